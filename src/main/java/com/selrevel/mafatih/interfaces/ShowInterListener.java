/*
 * Callback passing one boolean result through onShowInterResult to its implementer.
 */
package com.selrevel.mafatih.interfaces;

public interface ShowInterListener {
    void onShowInterResult(boolean isShow);
}
