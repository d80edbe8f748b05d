/*
 * Presenter for the description screen. It owns one DescriptionDataModel, built with this
 * presenter and the context, and forwards every request to it: loading the description list for an
 * item, adding or removing a favorite, and setting a like by id. The view and context are kept
 * from the constructor, and a SharedManager is created from the same context.
 */
package com.selrevel.mafatih.presentor;

import android.content.Context;

import com.selrevel.mafatih.database.FavoriteDB;
import com.selrevel.mafatih.datamodel.DescriptionDataModel;
import com.selrevel.mafatih.interfaces.Contract;
import com.selrevel.mafatih.model.DescriptionItemModel;
import com.selrevel.mafatih.utils.SharedManager;

import java.util.List;

public class DescriptionPresenter implements Contract.DescriptionPresenter {

    private Context context;
    private SharedManager sharedManager;
    FavoriteDB favoriteChannelDA;
    private Contract.DescriptionView contractview;
    private Contract.DescriptionView secondViewview;
    private DescriptionDataModel datamodel;


    public DescriptionPresenter(Contract.DescriptionView contractview, Context context) {
        this.contractview = contractview;
        this.context = context;
        sharedManager = new SharedManager(context);
        datamodel = new DescriptionDataModel(this, context);
    }

    public List<DescriptionItemModel> getDescriptionItem(int item) {
        return datamodel.getDescription(item);
    }

    @Override
    public void OnRecyclerClick(int index) {

    }

    public void addFav(int id, String txt) {
        // Arguments are swapped to match the model's text-then-id order.
        datamodel.addFavorite(txt, id);
    }

    public void deleteFav(int id) {
        datamodel.deleteDavorite(id);
    }
    public  void setLke( int _id)
    {
        datamodel.setLike(_id);
    }


}
