/*
 * Text view that sets the Vazir regular typeface from FontUtil in each constructor. Unlike the
 * Neirizi subtitle view, it leaves text color as set in code or XML.
 */
package com.selrevel.mafatih.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selrevel.mafatih.utils.FontUtil;

public class VazirSubtitleTextView extends AppCompatTextView {
    public VazirSubtitleTextView(Context context) {
        super(context);
        this.setTypeface(FontUtil.getInstance(context).getVazirRegularFont());
    }

    public VazirSubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(FontUtil.getInstance(context).getVazirRegularFont());
    }

    /**
     * defStyleAttr names a theme attribute that supplies default styling.
     */
    public VazirSubtitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(FontUtil.getInstance(context).getVazirRegularFont());
    }

    /**
     * Only calls the base drawing, so rendering matches AppCompatTextView.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
