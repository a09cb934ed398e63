/*
 * Inflates a layout holding a text view and a close view into this FrameLayout and offers setters
 * that forward to the text view. The shown flag, cleared by onClick and restored by resetHint,
 * only records whether the user closed the hint. Subclasses such as CouponOrFreeDeliverHintView
 * read it through isShowing before deciding visibility. Each constructor stores context before
 * initView because initView inflates through this.context.
 */
package com.prinevo.customer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinevo.customer.R;

/**
 * A text hint with an optional close button. Closing it hides it until resetHint is called.
 */
public class HintView extends FrameLayout implements View.OnClickListener {

    /**
     * Starts true so a new hint may be displayed.
     */
    private boolean shown = true;
    private TextView textView;
    /**
     * Kept for subclasses, which use it for string resources and requests.
     */
    protected Context context;

    public HintView(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public HintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HintView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Used when no attributes are given: the close view is shown and no initial text is set.
        Boolean showDismiss = true;
        String tip = null;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.hint_view);
            // Index 1 of the styleable is the show-close flag, default true; index 0 is the
            // initial text.
            showDismiss = array.getBoolean(1, true);
            tip = array.getString(0);
            array.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so the layout's own root params are dropped and addView gives it
        // FrameLayout defaults.
        View view = inflater.inflate(R.layout.layout_hint, null);
        textView = (TextView) view.findViewById(R.id.tv_hint);
        // A missing or empty tip leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(tip)) {
            textView.setText(tip);
        }

        View closeHintV = view.findViewById(R.id.view_close_hint);
        // The listener is attached only when the close view is visible, so a hidden close view has
        // none.
        if (showDismiss) {
            closeHintV.setVisibility(View.VISIBLE);
            closeHintV.setOnClickListener(this);
        } else {
            closeHintV.setVisibility(View.GONE);
        }

        addView(view);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    public void setText(int rsid) {
        textView.setText(rsid);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    /**
     * Only resetHint sets shown back to true; until then subclasses relying on isShowing() keep
     * the view hidden.
     */
    @Override
    public void onClick(View v) {
        shown = false;
        // The view is hidden at once; the cleared flag is what stops a later refresh from showing
        // it again.
        this.setVisibility(GONE);
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * Undoes a close, so the next hint refresh may show the view again.
     */
    public void resetHint() {
        // Only resets the flag; visibility is unchanged until a subclass refreshes the hint.
        shown = true;
    }

    public void setTextGravity(int gravity) {
        textView.setGravity(gravity);
    }
}
