/*
 * Text view that applies the Neirizi regular typeface from FontUtil whichever constructor creates
 * it, in code or from XML, and otherwise behaves as AppCompatTextView.
 */
package com.selrevel.mafatih.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selrevel.mafatih.utils.FontUtil;

public class NeiriziRegularTextview extends AppCompatTextView {

    public NeiriziRegularTextview(Context context) {
        super(context);
        this.setTypeface(FontUtil.getInstance(context).getNeiriziRegularFont());

    }

    /**
     * Layout inflation calls this constructor with the XML attributes.
     */
    public NeiriziRegularTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(FontUtil.getInstance(context).getNeiriziRegularFont());
    }

    /**
     * defStyleAttr names a theme attribute that supplies default styling.
     */
    public NeiriziRegularTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(FontUtil.getInstance(context).getNeiriziRegularFont());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

}
