/*
 * Loads two typefaces from the app's assets once and hands out the cached objects through a lazily
 * created singleton.
 */
package com.selrevel.mafatih.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {
    private Typeface font_regular;
    private Typeface font_bold;
    private Context context;
    private static FontUtil ourInstance ;

    private FontUtil(Context context) {
        this.context=context;
        font_regular = Typeface.createFromAsset(context.getAssets(), getPathRegularFont());
        font_bold = Typeface.createFromAsset(this.context.getAssets(), getPathBoldFont());
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static FontUtil getInstance(Context context) {
        if(ourInstance==null) {
            ourInstance = new FontUtil(context) ;
        }
        return ourInstance;
    }

     public Typeface getNeiriziRegularFont() {
        return font_regular;
    }
     /**
      * Returns the typeface loaded from getPathBoldFont, the Vazir_Medium file.
      */
     public Typeface getVazirRegularFont() {
        return font_bold;
    }
    /**
     * Paths are relative to the assets folder, as Typeface.createFromAsset expects.
     */
    public String getPathRegularFont(){
         return "font/Neirizi.ttf";
    }
    public String getPathBoldFont(){
        return "font/Vazir_Medium.ttf";
    }
}
