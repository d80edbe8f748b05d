/*
 * Click callbacks for three menu levels; the second-level one also carries main and submenu
 * indexes.
 */
package com.selrevel.mafatih.interfaces;

public interface RecyclerItemClick {

    void OnMainMenuItemClick(int index, String title);

    void OnSecondMenuItemClick(int index, int main, int submenu, String title);

    void OnThirdMenuItemClick(int index, String title);


}
