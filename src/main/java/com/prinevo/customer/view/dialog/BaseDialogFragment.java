/*
 * Supplies the shared frame for the app's dialogs: a header, an optional title, a content area
 * filled by a subclass, and either one button or a negative/positive pair. Settings travel in a
 * serializable DialogBuilder2 stored in the arguments under BUILDER_KEY. onCreateView reads the
 * builder back, asks the subclass for its content through createContentView, and then styles the
 * header, title and buttons from the builder. Button clicks go to onClick, which dismisses the
 * dialog and forwards the press to a DialogCallback. That callback is taken from the target
 * fragment or, if the fragment does not implement it, from the host activity.
 */
package com.prinevo.customer.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;

import java.io.Serializable;

/**
 * <p><b>描述：</b><p> 对话框基类
 *
 */
public abstract class BaseDialogFragment<T extends BaseDialogFragment.DialogBuilder2> extends DialogFragment
        implements View.OnClickListener {

    public final static String DEFAULT_TEXT_FIRST = "确认";
    public final static String DEFAULT_TEXT_SECOND = "取消";
    public final static String DEFAULT_TEXT_THIRD = "退出";

    /**
     * Arguments key that the static show helpers must use when storing the builder; onCreateView
     * reads it back under this key.
     */
    protected final static String BUILDER_KEY = "BUILDER";

    /**
     * Null until onCreateView runs. onClick relies on it to decide whether callbacks fire and
     * which single- or two-button path applies.
     */
    protected DialogBuilder2 builder;

    private String tag;

    /**
     * Implemented by the target fragment or host activity to hear button presses. onMessage is the
     * positive-button callback, and the other two cover the single button and the negative button.
     */
    public interface DialogCallback {
        void onMessage(BaseDialogFragment dialog);
        void onSingleButtonClick(BaseDialogFragment dialog);
        void onNegativeButtonClick(BaseDialogFragment dialog);
    }

    /**
     * Holds every option of the dialog frame. It must stay Serializable because it is passed
     * through the fragment arguments Bundle and restored from it.
     */
    public static class DialogBuilder2 implements Serializable {
        private String title;
        private int titleColor;
        private int titleSize;
        private int titleGravity;

        /**
         * When false, every button only dismisses the dialog and no callback or press hook runs.
         */
        private boolean callbackEnabled = true;
        private boolean cancelable = true;
        /**
         * In single-button mode the negative view serves as the only button, shown with
         * singleButtonText, and the positive view is hidden.
         */
        private boolean singleButton = true; // 默认是单按钮只确定

        private CharSequence positiveText = DEFAULT_TEXT_FIRST;
        private CharSequence negativeText = DEFAULT_TEXT_SECOND;
        private CharSequence singleButtonText = DEFAULT_TEXT_FIRST;
        private DialogType type = DialogType.WARNING;

        private String tag;

        public DialogBuilder2() {

        }

        public DialogBuilder2(String tag) {
            this.tag = tag;
        }

        /**
         * Each type pairs the positive button's text color resource with the header background
         * drawable. negativeColor starts at 0, which onCreateView reads as "keep the layout's
         * color".
         */
        public enum DialogType implements Serializable {
            DELIVER     (R.color.colorPrimary, R.drawable.dialog_bg_top_delivery),
            INFO        (R.color.colorAccent, R.drawable.dialog_bg_top_hint),
            SUCCESS     (R.color.colorPrimary, R.drawable.dialog_bg_top_success),
            WARNING     (R.color.red_light, R.drawable.dialog_bg_top_warnning),
            QUERY       (R.color.colorAccent, R.drawable.dialog_bg_top_query),
            UPDATE      (R.color.colorAccent, R.drawable.dialog_bg_top_update);

            private DialogType(int positiveColor, int backgroundRes) {
                this.positiveColor = positiveColor;
                this.backgroundRes = backgroundRes;
            }

            /**
             * Enum constants are single shared instances, so these setters change the value for
             * every dialog that uses this type for the rest of the process. Java serializes enums
             * by name only, so the changed values are not carried in the Bundle; they survive only
             * as the shared constant's state.
             */
            public DialogType setPositiveColor(int positiveColor) {
                this.positiveColor = positiveColor;
                return this;
            }

            public DialogType setNegativeColor(int negativeColor) {
                this.negativeColor = negativeColor;
                return this;
            }

            public DialogType setBackgroundRes(int backgroundRes) {
                this.backgroundRes = backgroundRes;
                return this;
            }

            private int negativeColor;
            private int positiveColor;
            private int backgroundRes;

            public int getNegativeColor() {
                return negativeColor;
            }

            public int getPositiveColor() {
                return positiveColor;
            }

            public int getBackgroundRes() {
                return backgroundRes;
            }
        }

        /**
         * A null or empty text is ignored and the previous value, by default the constant above,
         * is kept. The other two text setters follow the same rule.
         */
        public DialogBuilder2 setPositiveText(CharSequence positiveText) {
            if (!TextUtils.isEmpty(positiveText))
                this.positiveText = positiveText;
            return this;
        }

        public DialogBuilder2 setNegativeText(CharSequence negativeText) {
            if (!TextUtils.isEmpty(negativeText))
                this.negativeText = negativeText;
            return this;
        }

        public DialogBuilder2 setSingleButtonText(CharSequence singleButtonText) {
            if (!TextUtils.isEmpty(singleButtonText))
                this.singleButtonText = singleButtonText;
            return this;
        }

        public DialogBuilder2 setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public DialogBuilder2 setType(DialogType type) {
            this.type = type;
            return this;
        }

        public DialogBuilder2 setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A value of 0 for the title color, size or gravity means "leave the layout's own value",
         * so 0 cannot be used to set a real zero.
         */
        public DialogBuilder2 setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public DialogBuilder2 setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public DialogBuilder2 setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        public DialogBuilder2 setCallbackEnabled(boolean callbackEnabled) {
            this.callbackEnabled = callbackEnabled;
            return this;
        }

        public DialogBuilder2 setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public boolean isCallbackEnabled() {
            return callbackEnabled;
        }

        public DialogType getType() {
            return type;
        }

        public String getTag() {
            return tag;
        }

        public CharSequence getPositiveText() {
            return positiveText;
        }

        public CharSequence getNegativeText() {
            return negativeText;
        }

        public CharSequence getSingleButtonText() {
            return singleButtonText;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getTitleSize() {
            return titleSize;
        }

        public int getTitleGravity() {
            return titleGravity;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public boolean isSingleButton() {
            return singleButton;
        }
    }

    /**
     * Only set once onCreateView has looked it up, which happens before createContentView is
     * called, so subclasses may read it from there on.
     */
    public TextView getPositiveButton() {
        return positiveButton;
    }

    private TextView positiveButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the platform title bar, since the layout draws its own header and title.
        this.setStyle(STYLE_NO_TITLE, R.style.transparent_dialog_borderless);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // 透明背景并设置背景变暗
        Window window = getDialog().getWindow();
        // A zero color makes the window background fully transparent, so only the inflated layout
        // is visible. The dim flag with amount 0.5 then darkens the screen behind it by half.
        window.setBackgroundDrawable(new ColorDrawable(0));
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }

        // Any layout returned by getLayoutRes must contain the ids linearLayout, top, tv_negative,
        // divider, tv_positive and title, because they are looked up below and used without null
        // checks.
        View rootView = inflater.inflate(getLayoutRes(), null);
        LinearLayout contentContainer = (LinearLayout) rootView.findViewById(R.id.linearLayout);

        // May be null if the arguments hold nothing under BUILDER_KEY. In that case the styling
        // block below is skipped, and the subclass receives null.
        builder = (DialogBuilder2) getArguments().get(BUILDER_KEY);

        // 对话框的顶部
        View top = ButterKnife.findById(rootView, R.id.top);
        TextView negativeButton = ButterKnife.findById(rootView, R.id.tv_negative);
        View divider = ButterKnife.findById(rootView, R.id.divider);
        positiveButton = ButterKnife.findById(rootView, R.id.tv_positive);

        // 子类的View在这里创建
        View contentView = createContentView(inflater, contentContainer, (T) builder);
        // Returning early leaves the layout's defaults in place. The title, cancelable flag, tag
        // and button texts from the builder are not applied, and no click listeners are set.
        if (contentView == null)
            return rootView;

        // 子类的View作为布局子视图进行添加
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content fills the width and wraps its height, centered in the vertical container.
        layoutParams.gravity = Gravity.CENTER;
        contentContainer.addView(contentView, layoutParams);

        TextView title = ButterKnife.findById(rootView, R.id.title);
        if (builder != null) {
            this.tag = builder.getTag();
            // Applies the builder's cancelable flag to the dialog, so back presses and outside
            // touches follow that setting.
            setCancelable(builder.isCancelable());
            DialogBuilder2.DialogType type = builder.getType();
            // 设置头部背景
            top.setBackgroundResource(type.getBackgroundRes());

            String _title = builder.getTitle();
            if (!TextUtils.isEmpty(_title)) {
                title.setVisibility(View.VISIBLE);
                title.setText(_title);
                if (builder.getTitleColor() != 0) {
                    title.setTextColor(builder.getTitleColor());
                }
                if (builder.getTitleSize() != 0) {
                    // TextView.setTextSize with one argument takes scaled pixels (sp).
                    title.setTextSize(builder.getTitleSize());
                }
                if (builder.getTitleGravity() != 0) {
                    title.setGravity(builder.getTitleGravity());
                }
            } else {
                title.setVisibility(View.GONE);
            }

            CharSequence singleButtonText = builder.getSingleButtonText();
            CharSequence positiveText = builder.getPositiveText();
            CharSequence negativeText = builder.getNegativeText();

            // The negative color is used only when a type's setter gave it a nonzero value;
            // otherwise the layout color stays. The color is resolved through UiUtils.getColor.
            if (type.getNegativeColor() != 0) {
                negativeButton.setTextColor(UiUtils.getColor(type.getNegativeColor()));
            }
            // Single mode shows only the negative view, which acts as the one button and carries
            // singleButtonText. The divider and positive view are hidden, so the positive view
            // never receives a click.
            if (builder.isSingleButton()) {
                negativeButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                positiveButton.setVisibility(View.GONE);
                negativeButton.setOnClickListener(this);
                if (!TextUtils.isEmpty(singleButtonText)) {
                    negativeButton.setText(singleButtonText);
                }
            } else {
                negativeButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                positiveButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(negativeText)) {
                    negativeButton.setText(negativeText);
                }
                negativeButton.setOnClickListener(this);
                // The positive color is applied together with the text. Because the setters reject
                // empty text and the default is nonempty, this branch runs in practice.
                if (!TextUtils.isEmpty(positiveText)) {
                    positiveButton.setTextColor(UiUtils.getColor(type.getPositiveColor()));
                    positiveButton.setText(positiveText);
                }
                positiveButton.setOnClickListener(this);
            }
        }
        return rootView;
    }

    public String getDialogTag() {
        return tag;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before callbacks run, so a callback that shows another dialog
        // does not stack it on top of this one.
        dismissAllowingStateLoss();
        if (builder != null && builder.isCallbackEnabled()) {
            DialogCallback dialogCallback = null;
            Fragment targetFragment = getTargetFragment();
            FragmentActivity activity = getActivity();
            // The target fragment wins when it implements DialogCallback. The activity is used
            // only as a fallback, so at most one receiver is notified.
            if (targetFragment != null && targetFragment instanceof DialogCallback) {
                dialogCallback = (DialogCallback) targetFragment;
            } else if (activity != null && activity instanceof DialogCallback) {
                dialogCallback = (DialogCallback) activity;
            }
            switch (view.getId()) {
                case R.id.tv_negative:
                    // 左或中按钮
                    if (builder.singleButton) {
                        if (dialogCallback != null) {
                            onSingleButtonPressed();
                            dialogCallback.onSingleButtonClick(this);
                        }
                    } else {
                        if (dialogCallback != null) {
                            onNegativePressed();
                            dialogCallback.onNegativeButtonClick(this);
                        }
                    }
                    break;
                case R.id.tv_positive:
                    // 右按钮
                    if (dialogCallback != null) {
                        onPositivePressed();
                        dialogCallback.onMessage(this);
                    }
                    break;
            }
        }
    }

    /**
     * Called once per onCreateView with the container the view will be added to and the builder
     * cast to the subclass's builder type. Returning null skips all frame styling.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup parent, final T builder);

    /**
     * Subclasses may override this to use another frame layout, as long as it keeps the view ids
     * that onCreateView looks up.
     */
    protected int getLayoutRes() {
        return R.layout.fragment_base_dialog;
    }

    protected void onDialogShown() {

    }

    protected void onDialogDismissed() {

    }

    protected void onSingleButtonPressed() {

    }

    protected void onPositivePressed() {

    }

    private void onNegativePressed() {

    }

}
