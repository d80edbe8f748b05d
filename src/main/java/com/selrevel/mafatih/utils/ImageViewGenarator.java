/*
 * Builds the three side-menu entries, each a SideMenuModel holding one drawable, in the fixed
 * order bookmark, privacy, rate.
 */
package com.selrevel.mafatih.utils;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.model.SideMenuModel;

import java.util.ArrayList;
import java.util.List;

public class ImageViewGenarator {

    /**
     * The loop runs i from 0 to 2 and the switch maps each value to one drawable, so a model's
     * position in the list equals its case number.
     */
    public static List<SideMenuModel> getList(Context context){

        List<SideMenuModel> list = new ArrayList<>();

        String language = new SharedManager(context).getLanguage();

        boolean language_is_en = language.toLowerCase().equalsIgnoreCase("en");

        for (int i = 0; i < 3; i++) {

            SideMenuModel model = new SideMenuModel();

            switch (i){

                case 0:
                    // A null theme makes ResourcesCompat resolve the drawable without theme
                    // attributes.
                    model.setImage_name(ResourcesCompat.getDrawable(
                            context.getResources(),
                            R.drawable.bookmark_btn,
                            null));
                    break;

                case 1:
                    model.setImage_name(ResourcesCompat.getDrawable(
                            context.getResources(),
                            R.drawable.privacy_btn,
                            null));
                    break;

                case 2:
                    model.setImage_name(ResourcesCompat.getDrawable(
                            context.getResources(),
                            R.drawable.rate_btn,
                            null));
                    break;
            }
            list.add(model);
        }

        return list;
    }
}
