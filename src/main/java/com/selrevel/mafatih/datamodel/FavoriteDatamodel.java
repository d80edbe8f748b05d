/*
 * Backs the favorites screen by listing and deleting entries through a FavoriteDB built with the
 * same arguments DescriptionDataModel uses when an item is marked favorite.
 */
package com.selrevel.mafatih.datamodel;

import android.content.Context;

import com.selrevel.mafatih.database.DbHandler;
import com.selrevel.mafatih.database.FavoriteDB;
import com.selrevel.mafatih.interfaces.Contract;
import com.selrevel.mafatih.model.SecondMenuItemModel;

import java.util.List;

public class FavoriteDatamodel {
    Context context;
    private Contract.FavoritePresenter presentor;
    private DbHandler dbHandler;
    private FavoriteDB fav_db;

    public FavoriteDatamodel(Contract.FavoritePresenter presentor, Context context) {
        this.presentor = presentor;
        this.context = context;
        fav_db = new FavoriteDB(context, null, null, 2);
        dbHandler = DbHandler.getInstance(context);
    }

    /**
     * Returns the stored favorites as SecondMenuItemModel entries, the same type the menu lists in
     * DataModel return.
     */
    public List<SecondMenuItemModel> getFavoriteList() {
        return fav_db.getAllFavoriteChannels();
    }

    public void deleteDavorite(int id) {
        fav_db.deleteFavoriteChannel(id);
    }
}
