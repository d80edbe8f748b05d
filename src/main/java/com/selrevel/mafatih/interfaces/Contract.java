/*
 * Groups view and presenter contracts by screen: main menu, second menu, third menu, description
 * and favorites. Every view interface declares the same init and setRecycler pair. Each presenter
 * declares how its screen loads its list, and most of them also declare how they react to clicks
 * or favorite changes.
 */
package com.selrevel.mafatih.interfaces;

import com.selrevel.mafatih.model.DescriptionItemModel;
import com.selrevel.mafatih.model.MainMenuModel;
import com.selrevel.mafatih.model.SecondMenuItemModel;

import java.util.List;

public interface Contract {

    interface View {
        void init();

        void setRecycler();
    }

    interface Presentor {
        List<MainMenuModel> getMenuItems();

        void OnRecyclerClick(int position);
    }

    interface SecondView {
        void init();

        void setRecycler();
    }

    interface SecondPresenter {
        List<SecondMenuItemModel> getSecondMenuItems(int position);

        void OnSecondRecyclerClick(int position,int main ,int submenu);
    }

    interface ThirdView {
        void init();

        void setRecycler();
    }

    interface ThirdPresenter {
        List<SecondMenuItemModel> getThirdMenuItem(int position,int title);

    }
    interface DescriptionView {
        void init();

        void setRecycler();
    }

    interface DescriptionPresenter {
        List<DescriptionItemModel> getDescriptionItem(int position);

        void OnRecyclerClick(int position);

        /**
         * DescriptionPresenter forwards these to its data model with the text first and the id
         * second.
         */
        void addFav(int position,String title);
        void deleteFav(int position);

        void setLke( int position);

    }

    interface FavoriteView {
        void init();

        void setRecycler();
    }

    interface FavoritePresenter {
        List<SecondMenuItemModel> getFavoriteMenu();

        void deleteFavorite(int position);


    }

}
