package com.prinevo.customer.view.order;

import com.prinevo.customer.util.UiUtils;

/**
 * What CustomOrderHead draws for an order status. Type 1 is a progress ring with a main text (a
 * countdown or a time) and a sub text under it; type 2 is a static status image. The setters keep
 * the short names the order detail screen calls them by.
 */
public class HeadTypeStyle {

    private int type;
    private String text;
    private String subText;
    private float progress;
    private int textColor = UiUtils.textColorPrimary;
    private int subTextColor = UiUtils.textColorSecondary;
    private int progressColor = UiUtils.colorPrimary;
    private int imageRes;

    /**
     * Sets the type: 1 progress ring, 2 static image.
     */
    public void a(int type) {
        this.type = type;
    }

    /**
     * Sets the main text in the ring, e.g. "05:09" or "18:30".
     */
    public void a(String text) {
        this.text = text;
    }

    /**
     * Sets the ring's filled share, 0 to 1, drawn clockwise from the top.
     */
    public void a(float progress) {
        this.progress = progress;
    }

    /**
     * Sets the main text colour.
     */
    public void b(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Sets the sub text under the main text, e.g. "剩余时间".
     */
    public void b(String subText) {
        this.subText = subText;
    }

    /**
     * Sets the colour of the ring's progress arc and its end dot.
     */
    public void d(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * Sets the drawable resource shown by type 2.
     */
    public void f(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getSubText() {
        return subText;
    }

    public float getProgress() {
        return progress;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSubTextColor() {
        return subTextColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getImageRes() {
        return imageRes;
    }
}
