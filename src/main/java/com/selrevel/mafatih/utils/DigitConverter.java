package com.selrevel.mafatih.utils;

/**
 * Shows numbers in Persian digits.
 */
public class DigitConverter {

    /**
     * Replaces each Latin digit 0-9 with the Persian digit of the same value; other characters
     * stay.
     */
    public static String PerisanNumber(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            builder.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + (c - '0')) : c);
        }
        return builder.toString();
    }
}
