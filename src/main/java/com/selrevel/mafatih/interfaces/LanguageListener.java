/*
 * Callback that passes a chosen language string and a separate dismiss notice.
 */
package com.selrevel.mafatih.interfaces;

public interface LanguageListener {
    void onClickLang(String lang);

    void onDismiss();
}
