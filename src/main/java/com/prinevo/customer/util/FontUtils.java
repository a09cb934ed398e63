package com.prinevo.customer.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Loads the app's icon font (assets/iconfont.ttf) once and applies it to icon text views, whose
 * text is the icon's code point from the font_icon_* strings.
 */
public class FontUtils {

    private static final String ICON_FONT_PATH = "iconfont.ttf";

    private static Typeface iconTypeface;

    private static synchronized Typeface getIconTypeface(Context context) {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ICON_FONT_PATH);
        }
        return iconTypeface;
    }

    public static void setIconTypeface(TextView textView) {
        textView.setTypeface(getIconTypeface(textView.getContext()));
    }
}
