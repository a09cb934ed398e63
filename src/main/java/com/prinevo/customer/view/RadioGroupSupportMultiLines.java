/*
 * A RadioGroup that keeps one selection across RadioButtons placed directly in the group or inside
 * LinearLayout rows that are direct children. When a LinearLayout is added, each RadioButton
 * directly inside it gets a touch listener. On finger-up that listener checks the button, unchecks
 * every other button at either level, and reports the button id to the stored listener.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioGroupSupportMultiLines extends RadioGroup {

    private OnCheckedChangeListener checkedChangeListener;

    public RadioGroupSupportMultiLines(Context context) {
        super(context);
    }

    public RadioGroupSupportMultiLines(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is only stored here and not passed to RadioGroup, so it is called from the
        // touch path below.
        this.checkedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only buttons already in the row when the row is added get the listener; buttons nested
        // deeper than the row are skipped.
        if (child instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) child;

            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = layout.getChildAt(i);
                if (view instanceof RadioButton) {
                    final RadioButton button = (RadioButton) view;
                    button.setOnTouchListener((v, event) -> handleButtonTouch(button, v, event));
                }
            }

        }
        // The child is still added normally, so RadioButtons added directly keep RadioGroup's own
        // checking.
        super.addView(child, index, params);
    }

    /**
     * Returning true consumes every touch event, so the button's own click handling never runs.
     * Only the up event checks the button and calls the listener.
     */
    private boolean handleButtonTouch(RadioButton button, View v, MotionEvent event) {
        // Down, move and cancel events change nothing, so a press that is cancelled leaves the
        // selection as it was.
        if (event.getActionMasked() != MotionEvent.ACTION_UP)
            return true;
        button.setChecked(true);
        // Checking comes first, and only the other buttons are then cleared, so the touched button
        // always ends checked.
        uncheckOtherButtons(button);
        if (checkedChangeListener != null)
            checkedChangeListener.onCheckedChanged(this, button.getId());
        return true;
    }

    /**
     * Walks the direct children and one level of LinearLayout children; any RadioButton nested
     * deeper keeps its state.
     */
    private void uncheckOtherButtons(RadioButton button) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof RadioButton) {
                // Buttons are compared by identity, so two buttons that share an id are still told
                // apart.
                if (view != button)
                    ((RadioButton) view).setChecked(false);
            } else if (view instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) view;
                int layoutCount = layout.getChildCount();
                for (int j = 0; j < layoutCount; j++) {
                    View tempView = layout.getChildAt(j);
                    if (tempView instanceof RadioButton) {
                        RadioButton tempButton = (RadioButton) tempView;
                        if (tempButton != button)
                            tempButton.setChecked(false);
                    }
                }
            }
        }
    }
}
