/*
 * Holds one Drawable for a side-menu row, readable directly through the public field or through
 * its getter and setter.
 */
package com.selrevel.mafatih.model;

import android.graphics.drawable.Drawable;

public class SideMenuModel {

    public  Drawable image_name;

    public Drawable getImage_name() {
        return image_name;
    }

    public void setImage_name(Drawable image_name) {
        this.image_name = image_name;
    }
}
