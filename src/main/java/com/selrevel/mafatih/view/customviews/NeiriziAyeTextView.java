/*
 * Text view that sets the Neirizi regular typeface from FontUtil in every constructor, so
 * code-built and XML-inflated instances get the same font. Each draw also forces the text color to
 * subtitle_txt_color.
 */
package com.selrevel.mafatih.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.utils.FontUtil;

public class NeiriziAyeTextView extends AppCompatTextView {
    public NeiriziAyeTextView(Context context) {
        super(context);
        this.setTypeface(FontUtil.getInstance(context).getNeiriziRegularFont());
    }

    public NeiriziAyeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(FontUtil.getInstance(context).getNeiriziRegularFont());
    }

    public NeiriziAyeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(FontUtil.getInstance(context).getNeiriziRegularFont());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Because this runs after drawing, any color set elsewhere is overwritten, but the frame
        // just drawn still used the old color. A changed color triggers one more redraw, after
        // which the color matches and no further redraw is requested.
        this.setTextColor(getResources().getColor(R.color.subtitle_txt_color));
    }
}
