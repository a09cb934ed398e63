/*
 * A TextView that draws icon glyphs in the typeface FontUtils.setIconTypeface installs. Every
 * constructor chains to the three-argument one, which applies that typeface, and setIconText
 * applies it again after each text change; setIconRes resolves a string resource through
 * UiUtils.getString and passes it on.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.util.FontUtils;

public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyIconFont();
    }

    private void applyIconFont() {
        FontUtils.setIconTypeface(this);
    }

    public void setIconRes(int resId) {
        this.setIconText(UiUtils.getString(resId));
    }

    public void setIconText(CharSequence iconText) {
        setText(iconText);
        applyIconFont();
    }
}
