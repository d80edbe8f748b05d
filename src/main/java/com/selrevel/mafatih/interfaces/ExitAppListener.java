/*
 * Callback with a single no-argument onExit method for an implementing listener.
 */
package com.selrevel.mafatih.interfaces;

public interface ExitAppListener {
    void onExit();
}
