/*
 * Main-menu presenter that builds a DataModel from itself and the context and serves the menu rows
 * by returning that model's getMainItem list. The view, the context and a SharedManager are kept
 * from construction.
 */
package com.selrevel.mafatih.presentor;

import android.content.Context;

import com.selrevel.mafatih.datamodel.DataModel;
import com.selrevel.mafatih.interfaces.Contract;
import com.selrevel.mafatih.model.MainMenuModel;
import com.selrevel.mafatih.utils.SharedManager;

import java.util.List;

public class Presenter implements Contract.Presentor {

    private Context context;
    private SharedManager sharedManager;

    private DataModel datamodel;
    private Contract.View contractview;
    private Contract.SecondView secondViewview;

    public Presenter(Contract.View contractview, Context context) {
        this.contractview = contractview;
        this.context = context;
        sharedManager = new SharedManager(context);
        datamodel = new DataModel(this, context);
    }

    @Override
    public List<MainMenuModel> getMenuItems() {
        // Each call asks the data model again; the list is not cached in this presenter.
        return datamodel.getMainItem();
    }


    public void OnRecyclerClick(int index) {

    }


}
