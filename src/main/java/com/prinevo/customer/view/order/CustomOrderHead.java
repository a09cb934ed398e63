/*
 * Draws a square-ish circular header: a white filled disc, then, depending on the type reported by
 * the style object, either a grey ring with a coloured progress arc, a dot marking the arc's end
 * and two centred lines of text, or a bitmap resource inset by the ring stroke. All geometry is
 * derived from the measured width alone, and every circle is centred at (width/2, width/2), so the
 * drawing assumes a view at least as tall as it is wide. One Paint is shared by every layer and
 * reset before each one. Until setHeadTypeStyle supplies a style, only the white disc is drawn.
 */
package com.prinevo.customer.view.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.prinevo.customer.R;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.UiUtils;

public class CustomOrderHead extends View {

    private static final String TAG = "CustomOrderHead";
    private float width;
    private Paint paint;
    /**
     * Ring thickness in pixels; the ring, arc and dot all sit on radius width/2 - 2*ringStroke,
     * and the bitmap is inset by this amount.
     */
    private int ringStroke = 5;
    /**
     * Vertical gap between the centre line and each of the two text lines.
     */
    private int textGap = 5;
    private int ringColor = UiUtils.getColor(R.color.cor_e5e5e5);
    /**
     * Main text size; for example a width of 200 gives 50px main text and about 33.3px sub-text.
     */
    private float textSize;

    private HeadTypeStyle headStyle;

    public CustomOrderHead(Context context) {
        this(context, null);
    }

    public CustomOrderHead(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomOrderHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and text size are recomputed on every size change, so both stay 0 until the first
        // layout.
        width = getMeasuredWidth();
        textSize = width / 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        // Any type other than 1 or 2 leaves only the white background.
        if (headStyle != null) {
            // 1: 进度环, 2: 静态图片
            switch (headStyle.getType()) {
                case 1:
                    drawProgressRing(canvas);
                    break;
                case 2:
                    drawResourceImage(canvas);
                    break;
            }
        }
    }

    private void drawResourceImage(Canvas canvas) {
        // 在这里重点查看如何在画布上绘制图片
        Bitmap mBackgroundMap = BitmapFactory.decodeResource(getContext().getResources(), headStyle.getImageRes());
        if (mBackgroundMap != null) {
            // The whole bitmap is scaled into a square inset by ringStroke on each side; for width
            // 200 and stroke 5 the target is (5,5)-(195,195).
            canvas.drawBitmap(
                    mBackgroundMap,
                    new Rect(0, 0, mBackgroundMap.getWidth(), mBackgroundMap.getHeight()),
                    new Rect(ringStroke, ringStroke, (int) (width - ringStroke), (int) (width - ringStroke)),
                    null);
        }
    }

    private void drawProgressRing(Canvas canvas) {

        // ****************Step1 : 画背景底色层 方式：Paint.Style.STROKE ringColor*******************
        // 注意这步恢复画笔的默认设置
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE); // 绘制空心圆 ↑↑↑
        // The ring and arc are stroked, so half the stroke width falls on each side of the radius.
        paint.setStrokeWidth(ringStroke); // 空心圆 环的宽度

        // 环的颜色 背景底色
        paint.setColor(ringColor);
        // (x,y,r,paint)
        canvas.drawCircle(width / 2, width / 2, width / 2 - ringStroke * 2, paint);

        // ****************Step2 : 画表示百分比进度 动态 Paint.Style.STROKE*******************
        paint.setColor(headStyle.getProgressColor());

        float progress = headStyle.getProgress();
        // The arc's bounds use the same radius as the grey ring, so the coloured arc lies exactly
        // over it.
        RectF rectF = new RectF(ringStroke * 2, ringStroke * 2, width - ringStroke * 2, width - ringStroke * 2);
        // Progress is treated as a fraction of a full turn, starting at 12 o'clock (-90 degrees)
        // and sweeping clockwise; 0.25 gives a 90 degree quarter arc.
        canvas.drawArc(rectF, -90, 360 * progress, false, paint);

        // ****************Step3 : 画进度小球 ********************
        LogUtils.debug(TAG, "progress : " + progress);
        // The reset clears the stroke style so the dot is filled; its centre uses angle
        // 2*PI*progress - PI/2 on the ring radius to land on the arc's end. For width 200, stroke
        // 5 and progress 0.25: radius 90, angle 0, so the dot is at (190, 100).
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(headStyle.getProgressColor());

        //减去PI/2,表示从90度开始
        float x = (float) (width / 2 + (width / 2 - ringStroke * 2)
                * Math.cos(2 * progress * Math.PI - Math.PI / 2));
        LogUtils.debug(TAG, "progress * 360 : " + 360 * progress);
        float y = (float) (width / 2 + (width / 2 - ringStroke * 2)
                * Math.sin(2 * progress * Math.PI - Math.PI / 2));
        //画小实心圆
        canvas.drawCircle(x, y, ringStroke, paint);

        // ****************Step4 : 画文字层 ***************
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL); //FILL填充内部,FILL_AND_STROKE 描边
        paint.setStrokeWidth(2);
        paint.setColor(headStyle.getTextColor());

        paint.setTextSize(textSize);
        String progressStr = headStyle.getText();
        if (!TextUtils.isEmpty(progressStr)) {
            Rect bounds = new Rect();
            paint.getTextBounds(progressStr, 0, progressStr.length(), bounds);
            paint.getFontMetrics();
            float textWidth = bounds.width();
            // The text is centred horizontally by its measured bounds, and its baseline sits
            // textGap above the centre so it reads as the upper line.
            canvas.drawText(progressStr, (width - textWidth) / 2, width / 2 - textGap, paint);
        }

        String subText = headStyle.getSubText();
        // Colour and size are set before the emptiness check, so they apply only if sub-text is
        // drawn.
        paint.setColor(headStyle.getSubTextColor());
        paint.setTextSize(textSize / 1.5f);
        if (!TextUtils.isEmpty(subText)) {
            Rect bounds = new Rect();
            paint.getTextBounds(subText, 0, subText.length(), bounds);
            float textWidth = bounds.width();
            float textHeight = bounds.height();
            // The baseline is pushed down by the text's own height, so its top sits roughly
            // textGap below the centre line.
            canvas.drawText(subText, (width - textWidth) / 2, width / 2 + textGap + textHeight, paint);
        }
    }

    /**
     * A full-radius white disc drawn first, so every other layer paints on top of it.
     */
    private void drawBackground(Canvas canvas) {
        // ****************Step0 : 画背景
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);// 重点 设置属性为填充
        paint.setColor(Color.WHITE);
        // (x,y,r,paint)
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
    }

    /**
     * The style is kept by reference; postInvalidate lets the redraw be requested from any thread.
     */
    public void setHeadTypeStyle(HeadTypeStyle style) {
        headStyle = style;
        postInvalidate();
    }

    /**
     * Redraws after the caller has changed the values inside the current style object.
     */
    public void refresh() {
        postInvalidate();
    }

}
