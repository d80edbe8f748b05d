/*
 * Single no-argument callback, OnClickRating, for a rating click handler.
 */
package com.selrevel.mafatih.interfaces;

public interface RatingApp {
    void OnClickRating();
}
