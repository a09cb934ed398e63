/*
 * Shows a dialog whose content is a single TextView built from a MessageBuilder. The static show
 * methods put the builder into the fragment's arguments under the "BUILDER" key and add the
 * fragment through a support FragmentTransaction. showWarning, showInfo and showSuccess are
 * shortcuts that build a one-button, callback-disabled builder of a given DialogType.
 * createContentView reads gravity, pixel text size, color and text from that builder, and
 * onNegativePressed returns the separate Serializable payload kept on the same builder.
 */
package com.prinevo.customer.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;

import java.io.Serializable;

public class MessageDialogFragment extends BaseDialogFragment<MessageDialogFragment.MessageBuilder> {


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, MessageBuilder builder) {
        // Without a builder the TextView is returned empty, with platform defaults.
        TextView textView = new TextView(getActivity());
        if (builder != null) {
            textView.setGravity(builder.getGravity());
            // The builder stores the size in pixels, so COMPLEX_UNIT_PX is used; the 12dp default
            // is already converted to pixels when the builder is created.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getTextSize());
            int color = builder.getTextColor();
            // -1 means no color was chosen through withTextColor, so the primary_text resource
            // color is used instead.
            if (color != -1)
                textView.setTextColor(color);
            else textView.setTextColor(UiUtils.getColor(R.color.primary_text));
            textView.setText(builder.getText());
        }
        return textView;
    }

    /**
     * The three shortcuts differ only in DialogType, and each returns null under the same
     * conditions as show.
     */
    public static MessageDialogFragment showWarning(FragmentActivity fragment, String message) {
        return show(fragment, new MessageDialogFragment.MessageBuilder().withText(message)
                .setCallbackEnabled(false)
                .setSingleButton(true)
                .setType(DialogBuilder2.DialogType.WARNING));
    }

    public static MessageDialogFragment showInfo(FragmentActivity fragment, String message) {
        return show(fragment, new MessageDialogFragment.MessageBuilder().withText(message)
                .setCallbackEnabled(false)
                .setSingleButton(true)
                .setType(DialogBuilder2.DialogType.INFO));
    }

    public static MessageDialogFragment showSuccess(FragmentActivity fragment, String message) {
        return show(fragment, new MessageDialogFragment.MessageBuilder().withText(message)
                .setCallbackEnabled(false)
                .setSingleButton(true)
                .setType(DialogBuilder2.DialogType.SUCCESS));
    }

    public static MessageDialogFragment show(FragmentActivity activity, DialogBuilder2 builder) {
        // No fragment is added to an activity that is null or already closing; the caller gets
        // null instead.
        if (activity == null || activity.isFinishing())
            return null;

        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        // The builder travels in the arguments, so it comes back with the fragment when the
        // fragment is recreated. putSerializable accepting it means DialogBuilder2 is
        // Serializable.
        bundle.putSerializable("BUILDER", builder);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        if (!fragment.isAdded()) {
            transaction.add(fragment, builder.getTag());
            // commitAllowingStateLoss lets the dialog be shown even after the activity has saved
            // its state. The cost is that this transaction can be lost if the activity is then
            // recreated.
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    public static MessageDialogFragment show(Fragment targetFragment, DialogBuilder2 builder) {
        // Only a null target is rejected here. Unlike the activity overload, a closing activity is
        // not checked, and the target must be attached so getActivity() is non-null.
        if (targetFragment == null)
            return null;

        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUILDER", builder);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = targetFragment.getActivity().getSupportFragmentManager().beginTransaction();

        if (!fragment.isAdded()) {
            transaction.add(fragment, builder.getTag());
            transaction.commitAllowingStateLoss();
            // With the opening fragment set as target (request code 0), getTargetFragment() inside
            // the dialog returns it.
            fragment.setTargetFragment(targetFragment, 0);
        }
        return fragment;
    }

    /**
     * Returns the payload set by withContent or setContent, not the displayed text, or null if
     * neither was called.
     */
    public Serializable onNegativePressed() {
        return ((MessageBuilder) builder).getContent();
    }

    public static class MessageBuilder extends DialogBuilder2 {

        private CharSequence content;
        /**
         * Payload kept apart from the displayed content; only getContent and onNegativePressed
         * read it.
         */
        private Serializable content2;
        private int gravity = Gravity.CENTER;
        private int textSize = UiUtils.dp2px(12.0F);
        /**
         * -1 is the "not set" marker that createContentView checks before applying a color.
         */
        private int textColor = -1;

        public MessageBuilder() {
        }

        public MessageBuilder(String tag) {
            super(tag);
        }

        public Serializable getContent() {
            return content2;
        }

        public void setContent(Serializable content2) {
            this.content2 = content2;
        }

        public MessageBuilder withText(CharSequence content) {
            this.content = content;
            return this;
        }

        public MessageBuilder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public MessageBuilder withTextSize(int textSizePx) {
            this.textSize = textSizePx;
            return this;
        }

        public MessageBuilder withTextColor(int color) {
            this.textColor = color;
            return this;
        }


        public MessageBuilder withContent(Serializable content2) {
            this.content2 = content2;
            return this;
        }

        public CharSequence getText() {
            return content;
        }

        public int getGravity() {
            return gravity;
        }

        public int getTextSize() {
            return textSize;
        }

        public int getTextColor() {
            return textColor;
        }
    }
}
