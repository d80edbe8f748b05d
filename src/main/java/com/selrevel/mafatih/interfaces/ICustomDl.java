/*
 * Callback with one no-argument onCancel method for an implementing listener.
 */
package com.selrevel.mafatih.interfaces;

public interface ICustomDl {

    void onCancel();
}
