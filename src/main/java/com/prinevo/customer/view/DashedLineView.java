/*
 * Draws a horizontal dashed line across the view's full width at its vertical centre. The setters
 * convert their dp arguments to pixels and call invalidate so the next onDraw uses the new values.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prinevo.customer.R;
import com.prinevo.customer.util.UiUtils;

public class DashedLineView extends View {

    /**
     * Defaults of 10 are raw pixels; only values passed through the setters are converted from dp.
     */
    private int gapLength = 10;

    private int dashLength = 10;

    // 画笔
    private Paint paint = new Paint();
    private final int lineColor = UiUtils.getColor(R.color.white);

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(lineColor);
        // Default stroke is 4 px; setHeight replaces it with a dp-based width.
        paint.setStrokeWidth(4);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The cast truncates, so at density 2.75, 3 dp gives 8 px, not 8.25.
     */
    private int dpToPx(int dp){
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    public void setHeight(int height) {
        this.paint.setStrokeWidth(dpToPx(height));
        invalidate();
    }

    public void setOffset(int offset) {
        this.gapLength = dpToPx(offset);
        invalidate();
    }

    public void setDashWidth(int dashWidth) {
        this.dashLength = dpToPx(dashWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Each step advances one dash plus one gap. With width 100 and both lengths 10, dashes
        // start at 0, 20, 40, 60 and 80. The last dash can run past the right edge.
        for (int left = 0; left < width; left += gapLength + dashLength) {
            canvas.drawLine(
                    left,
                    height / 2,
                    left + dashLength,
                    height / 2,
                    paint);
        }
    }
}
