/*
 * Serves the description screen: text lookups and the like flag go through a DbHandler, while
 * adding and removing favorites go through a FavoriteDB opened in the constructor, so favorite
 * writes and text reads go to separate objects.
 */
package com.selrevel.mafatih.datamodel;

import android.content.Context;

import com.selrevel.mafatih.database.DbHandler;
import com.selrevel.mafatih.database.FavoriteDB;
import com.selrevel.mafatih.interfaces.Contract;
import com.selrevel.mafatih.model.DescriptionItemModel;

import java.util.List;

public class DescriptionDataModel {
    Context context;
    FavoriteDB favoriteDB;
    private DbHandler dbHandler;
    private Contract.DescriptionPresenter presentor;

    public DescriptionDataModel(Contract.DescriptionPresenter presentor, Context context) {
        this.presentor = presentor;
        this.context = context;
        dbHandler = DbHandler.getInstance(context);
        favoriteDB = new FavoriteDB(context, null, null, 2);
    }

    public List<DescriptionItemModel> getDescription(int id) {
        return dbHandler.getTextAye(id);
    }

    /**
     * The flag is forwarded unchanged to DbHandler.setFavorite and does not touch the FavoriteDB
     * that addFavorite and deleteDavorite edit.
     */
    public void setLike(int isLike) {
        dbHandler.setFavorite(isLike);
    }

    public void addFavorite(String menu_name, int menu_id) {
        favoriteDB.addFavoriteChannel(menu_id, menu_name, menu_name);
    }

    public void deleteDavorite(int menu_id) {
        favoriteDB.deleteFavoriteChannel(menu_id);
    }
}
