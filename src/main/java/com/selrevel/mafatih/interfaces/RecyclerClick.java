/*
 * Callback that hands an implementer the int position of a clicked item.
 */
package com.selrevel.mafatih.interfaces;

public interface RecyclerClick {
    void onRecyclerClick(int position);
}
