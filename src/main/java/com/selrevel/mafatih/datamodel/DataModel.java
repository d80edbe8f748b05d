/*
 * Gives presenters read access to menu and text data by passing each call straight to a DbHandler
 * obtained from the context at construction, with no caching or change to the returned lists.
 */
package com.selrevel.mafatih.datamodel;

import android.content.Context;

import com.selrevel.mafatih.database.DbHandler;
import com.selrevel.mafatih.interfaces.Contract;
import com.selrevel.mafatih.model.DescriptionItemModel;
import com.selrevel.mafatih.model.MainMenuModel;
import com.selrevel.mafatih.model.SecondMenuItemModel;

import java.util.List;

public class DataModel {
    Context context;
    private DbHandler dbHandler;
    private Contract.Presentor presentor;

    public DataModel(Contract.Presentor presentor, Context context) {
        this.presentor = presentor;
        this.context = context;
        dbHandler = DbHandler.getInstance(context);
    }

    public List<MainMenuModel> getMainItem() {
        return dbHandler.getMainMenuItem();
    }

    public List<SecondMenuItemModel> getThirdMenuItem(int parent_id, int menu_id) {
        return dbHandler.getThirdMenuItem(parent_id, menu_id);
    }

    /**
     * Reads the text entries for one item id through getTextAye; DescriptionDataModel holds the
     * same lookup.
     */
    public List<DescriptionItemModel> getDescription(int id) {
        return dbHandler.getTextAye(id);
    }
}
