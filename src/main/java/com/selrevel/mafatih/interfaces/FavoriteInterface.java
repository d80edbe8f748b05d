/*
 * Callbacks for a favorite item chosen by index, plus bookmark and relative clicks.
 */
package com.selrevel.mafatih.interfaces;

public interface FavoriteInterface {
    void OnFavoriteMenuItemClick(int index);

    void OnBookmarkClick();

    void OnRelativeClick();
}
