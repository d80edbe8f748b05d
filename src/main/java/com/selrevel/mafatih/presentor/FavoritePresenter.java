/*
 * Presenter for the favorites screen. It creates a FavoriteDatamodel from this presenter and the
 * context, returns that model's favorite list as SecondMenuItemModel rows, and passes deletions to
 * it by int.
 */
package com.selrevel.mafatih.presentor;

import android.content.Context;

import com.selrevel.mafatih.datamodel.FavoriteDatamodel;
import com.selrevel.mafatih.interfaces.Contract;
import com.selrevel.mafatih.model.SecondMenuItemModel;
import com.selrevel.mafatih.utils.SharedManager;

import java.util.List;

public class FavoritePresenter implements Contract.FavoritePresenter {

    private Context context;
    private SharedManager sharedManager;

    private FavoriteDatamodel dataModel;
    private Contract.FavoriteView ThirdView;

    public FavoritePresenter(Contract.FavoriteView ThirdView, Context context) {
        this.ThirdView = ThirdView;
        this.context = context;
        sharedManager = new SharedManager(context);
        // One data model is made per presenter, created at construction so that getFavoriteMenu
        // can be called right away.
        dataModel = new FavoriteDatamodel(this, context);
    }


    @Override
    public List<SecondMenuItemModel> getFavoriteMenu() {

        return dataModel.getFavoriteList();
    }

    public void deleteFavorite(int item) {
        dataModel.deleteDavorite(item);
    }
}
