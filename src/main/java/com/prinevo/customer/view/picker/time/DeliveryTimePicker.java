package com.prinevo.customer.view.picker.time;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * Dialog with two NumberPickers, hour × minute, for correcting the delivery time on the rating
 * screen. The choice can be limited to a range of the day; on confirm the listener gets the hour
 * and minute as two-digit strings.
 */
public class DeliveryTimePicker {

    /**
     * Mode for a 24-hour clock (hours 00 to 23), the only clock this picker draws.
     */
    public static final int HOUR_24 = 3;

    /**
     * Receives the confirmed time, e.g. "09" and "05" for 09:05.
     */
    public interface TimeCorrectionListener {
        void onDeliveryTimeCorrected(String hour, String minute);
    }

    private final Activity activity;
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 23;
    private int endMinute = 59;
    private int selectedHour = -1;
    private int selectedMinute = -1;
    private boolean canLoop = true;
    private boolean cancelable = true;
    private TimeCorrectionListener listener;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public DeliveryTimePicker(Activity activity, int mode) {
        if (mode != HOUR_24) {
            throw new IllegalArgumentException("Only HOUR_24 is supported: " + mode);
        }
        this.activity = activity;
    }

    /**
     * Earliest time that can be picked.
     */
    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    /**
     * Latest time that can be picked.
     */
    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Time the wheels start on; it is moved into the range if it falls outside. Without it they
     * start on the range start.
     */
    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimeSelectListener(TimeCorrectionListener listener) {
        this.listener = listener;
    }

    public void show() {
        hourPicker = new NumberPicker(activity);
        minutePicker = new NumberPicker(activity);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return pad(value);
            }
        };
        hourPicker.setFormatter(twoDigits);
        minutePicker.setFormatter(twoDigits);

        hourPicker.setMinValue(startHour);
        hourPicker.setMaxValue(endHour);
        hourPicker.setWrapSelectorWheel(canLoop);
        int hour = selectedHour < 0 ? startHour : Math.max(startHour, Math.min(endHour, selectedHour));
        hourPicker.setValue(hour);
        int minute = selectedMinute < 0 ? startMinute : selectedMinute;
        updateMinuteRange(hour, minute);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMinuteRange(newVal, minutePicker.getValue());
            }
        });

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(hourPicker, lp);
        content.addView(minutePicker, lp);

        new AlertDialog.Builder(activity)
                .setView(content)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDeliveryTimeCorrected(pad(hourPicker.getValue()), pad(minutePicker.getValue()));
                        }
                    }
                })
                .show();
    }

    /**
     * Minutes run 00 to 59, cut to the range at its first and last hour; the current minute is
     * kept when it is still allowed.
     */
    private void updateMinuteRange(int hour, int minute) {
        int min = hour == startHour ? startMinute : 0;
        int max = hour == endHour ? endMinute : 59;
        minutePicker.setMinValue(min);
        minutePicker.setMaxValue(max);
        minutePicker.setWrapSelectorWheel(canLoop);
        minutePicker.setValue(Math.max(min, Math.min(max, minute)));
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
