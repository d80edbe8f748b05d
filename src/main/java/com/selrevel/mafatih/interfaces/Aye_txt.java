/*
 * Callback pair through which a listener is told to zoom in or out.
 */
package com.selrevel.mafatih.interfaces;

public interface Aye_txt {
    void OnZoomIn();

    void OnZoomOut();
}
