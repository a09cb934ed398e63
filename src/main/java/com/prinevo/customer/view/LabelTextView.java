/*
 * Shows a styled label prefix in front of a content string, both in one TextView. The label's
 * text, colour and size come from the LabelTextView styleable attributes; the content starts as
 * the inflated text and is kept apart in contentText, so getContentText returns it without the
 * label. Each setter updates its part and rebuilds the displayed text through applyLabel.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.prinevo.customer.R;

public class LabelTextView extends AppCompatTextView {
    private CharSequence labelText;
    private int labelColor;
    private float labelPadding;
    private final float labelSize;
    private String contentText;

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        // Styleable indexes 0, 1 and 2 are the label text, colour and size; colour defaults to the
        // current text colour and size to 15 px.
        labelText = typedArray.getString(0);
        labelColor = typedArray.getColor(1, getCurrentTextColor());
        labelSize = typedArray.getDimensionPixelSize(2, 15);
        contentText = this.getText().toString();
        typedArray.recycle();
        applyLabel(getText());
    }

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public void setLabelText(CharSequence labelText) {
        this.labelText = labelText;
        applyLabel(getContentText());
    }


    public void setContentText(CharSequence contentText) {
        // Null is stored and shown as empty text.
        if (contentText == null) {
            contentText = "";
        }
        this.contentText = contentText.toString();
        applyLabel(contentText);
    }

    /**
     * Without a label the view shows the text alone. Example: label "¥" and content "12" give
     * [0,1) the label colour and size, and [1,3) the view's own text size.
     */
    private void applyLabel(CharSequence text) {
        if (labelText != null) {
            final String labelTextS = labelText.toString();
            // Concatenation goes through toString, so any spans already on text are dropped.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(labelTextS + text);
            stringBuilder.setSpan(new ForegroundColorSpan(labelColor), 0, labelTextS.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new AbsoluteSizeSpan(Math.round(labelSize)), 0, labelTextS.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Lengths differ only when the content is non-empty; for empty content the size span
            // is skipped.
            if (labelTextS.length() != stringBuilder.length()) {
                stringBuilder.setSpan(new AbsoluteSizeSpan(Math.round(getTextSize())), labelTextS.length(), stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(stringBuilder);
        } else {
            setText(text);
        }
    }

    public String getContentText() {
        return contentText;
    }
}
