/*
 * Builds rounded-rectangle GradientDrawables with a 0.5 dp gray border and pairs them into
 * StateListDrawables that switch on the pressed or enabled state. The two color selector methods
 * first create both bordered drawables and then hand them to the matching selector method.
 */
package com.prinevo.customer.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.prinevo.customer.R;

public class DrawableUtils {


    /**
     * cornerRadius goes straight to setCornerRadius, so it is in pixels. The stroke width is
     * converted from 0.5 dp with UiUtils.dp2px.
     */
    public static GradientDrawable createRoundedBorderDrawable(int backgroundColor, int cornerRadius) {

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(cornerRadius);
        normalDrawable.setColor(backgroundColor);
        normalDrawable.setStroke(UiUtils.dp2px(0.5f), UiUtils.getColor(R.color.gray));
        return normalDrawable;
    }

    public static StateListDrawable createPressedSelector(Drawable normalDrawable, Drawable pressedDrawable) {

        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, and the empty state set
        // matches everything. The pressed entry must therefore be added before the fallback.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }
    public static StateListDrawable createEnabledSelector(Drawable normalDrawable, Drawable enabledDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The same ordering rule applies here; normalDrawable is what shows while the view is
        // disabled.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    public static StateListDrawable createColorSelector(int backgroundColor, int pressColor, int cornerRadius) {
        Drawable normalDrawable = createRoundedBorderDrawable(backgroundColor, cornerRadius);
        Drawable pressedDrawable = createRoundedBorderDrawable(pressColor, cornerRadius);
        return createPressedSelector(normalDrawable, pressedDrawable);
    }

    public static StateListDrawable createEnabledColorSelector(int backgroundColor, int enabledColor, int cornerRadius) {
        Drawable normalDrawable = createRoundedBorderDrawable(backgroundColor, cornerRadius);
        Drawable enabledDrawable = createRoundedBorderDrawable(enabledColor, cornerRadius);
        return createEnabledSelector(normalDrawable, enabledDrawable);
    }
}
