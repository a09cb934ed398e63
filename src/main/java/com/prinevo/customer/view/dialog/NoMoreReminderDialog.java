/*
 * Shows an overlay dialog that places a text label and a tappable guide view at screen offsets
 * given by the caller. newInstance stores a serializable NoMoreReminderArgs under KEY_BUILDER, and
 * onCreateView reads those args back to set the label's text, color and margins. It also positions
 * the guide relative to the same offsets. Tapping the guide dismisses the dialog.
 */
package com.prinevo.customer.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;

import java.io.Serializable;

/**
 * <p><b>描述：</b><p> 不再提示对话框
 *
 */
public class NoMoreReminderDialog extends DialogFragment implements DialogInterface.OnShowListener {
    private static final String KEY_BUILDER = "key_builder";

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL keeps the platform title area, unlike the base dialog class, while the
        // theme supplies the borderless transparent look.
        this.setStyle(STYLE_NORMAL, R.style.transparent_dialog_borderless);
    }

    /**
     * The dialog is cancelable, so back presses and outside touches also close it, not only a tap
     * on the guide.
     */
    public static NoMoreReminderDialog newInstance(NoMoreReminderArgs args) {
        NoMoreReminderDialog dialog = new NoMoreReminderDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BUILDER, args);
        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The args must have been set through newInstance; there is no fallback when the arguments
        // are missing.
        NoMoreReminderArgs args = (NoMoreReminderArgs) getArguments().get(KEY_BUILDER);
        CharSequence positiveText = args.getText();
        int positiveColor = args.getTextColor();
        int x = args.getMarginLeft();
        int y = args.getMarginTop();

        FrameLayout rootView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_address_no_more_reminder, null, false);

        TextView tvPositiveAbove = (TextView) rootView.findViewById(R.id.tv_positive_above);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvPositiveAbove.getLayoutParams();
        // The margins are taken as pixels measured from the layout's top-left, so the caller must
        // pass pixel offsets in the dialog window's coordinates.
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        tvPositiveAbove.setLayoutParams(layoutParams);
        tvPositiveAbove.setVisibility(View.VISIBLE);
        // 设置按钮文字
        tvPositiveAbove.setText(positiveText);
        // 设置文字颜色
        tvPositiveAbove.setTextColor(positiveColor);

        View vGuide = rootView.findViewById(R.id.v_guide);
        FrameLayout.LayoutParams guideLayoutParams = (FrameLayout.LayoutParams) vGuide.getLayoutParams();
        // The guide is anchored to the top-right corner, so its horizontal offset is a right
        // margin derived from the same x used as the label's left margin.
        guideLayoutParams.gravity = Gravity.END | Gravity.TOP;
        // The guide is shifted by fixed dp amounts relative to the label's offsets. For example,
        // if dp2px(54f) and dp2px(70f) give 162 and 210, then x = 300 and y = 400 yield a right
        // margin of 138 and a top margin of 190.
        guideLayoutParams.rightMargin = x - UiUtils.dp2px(54f);
        guideLayoutParams.topMargin = y - UiUtils.dp2px(70f);
        vGuide.setLayoutParams(guideLayoutParams);

        vGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vGuide.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * Carries the label text, its color as a color int, and its left and top offsets in pixels. It
     * is Serializable so it can travel in the arguments Bundle.
     */
    public static class NoMoreReminderArgs implements Serializable {

        private CharSequence text;
        private int textColor;
        private int marginLeft;
        private int marginTop;

        public CharSequence getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getMarginLeft() {
            return marginLeft;
        }

        public int getMarginTop() {
            return marginTop;
        }

        public NoMoreReminderArgs(CharSequence text, int textColor, int marginLeft, int marginTop) {
            this.text = text;
            this.textColor = textColor;
            this.marginLeft = marginLeft;
            this.marginTop = marginTop;
        }
    }
}
