/*
 * A TextView that draws its text with a strike-through line; each setText call, including the one
 * made during construction, applies the paint flags again.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 描述:中划线的textview
 */

public class StrikeThruTextView extends AppCompatTextView {
    public StrikeThruTextView(Context context) {
        this(context, null);
    }

    public StrikeThruTextView(Context context, AttributeSet attrs) {
        // Falls back to the platform's default TextView style.
        super(context, attrs, android.R.attr.textViewStyle);
    }

    public StrikeThruTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        TextPaint paint = getPaint();
        // setFlags replaces all paint flags, so any flag set earlier, such as underline, is
        // dropped before anti-aliasing is added back.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);
    }
}
