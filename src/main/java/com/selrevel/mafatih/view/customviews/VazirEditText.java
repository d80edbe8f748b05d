/*
 * Edit text that sets the Vazir regular typeface from FontUtil in each constructor, so the font
 * holds for code-built and XML-inflated fields alike.
 */
package com.selrevel.mafatih.view.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.selrevel.mafatih.utils.FontUtil;

public class VazirEditText extends AppCompatEditText {

    public VazirEditText(Context context) {
        super(context);
        this.setTypeface(FontUtil.getInstance(context).getVazirRegularFont());

    }

    /**
     * Layout inflation uses this constructor.
     */
    public VazirEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(FontUtil.getInstance(context).getVazirRegularFont());

    }

    /**
     * defStyleAttr lets a theme attribute provide default styling.
     */
    public VazirEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(FontUtil.getInstance(context).getVazirRegularFont());

    }

}
