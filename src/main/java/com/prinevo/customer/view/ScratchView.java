package com.prinevo.customer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch card layer. Laid over the prize content, it paints a cover drawable that the finger
 * wipes away. After each stroke it reports the erased share in percent; once that reaches
 * {@link #COMPLETE_PERCENT} the rest of the cover is cleared and completion is reported once.
 */
public class ScratchView extends View {

    /**
     * Erased share, in percent, at which the card counts as scratched.
     */
    private static final int COMPLETE_PERCENT = 50;
    /**
     * The erased share is estimated from every SAMPLE_STEP-th pixel in both directions.
     */
    private static final int SAMPLE_STEP = 4;

    public interface EraseStatusListener {
        /**
         * Called after each stroke with the erased share of the cover, 0 to 100.
         */
        void onScratchProgress(int percent);

        /**
         * Called once, when the erased share first reaches the completion threshold.
         */
        void onScratchComplete(View v);
    }

    private Drawable coverDrawable;
    private Bitmap coverBitmap;
    private Canvas coverCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path erasePath = new Path();
    private float lastX;
    private float lastY;
    private boolean completed;
    private EraseStatusListener eraseStatusListener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the cover, stretched over the whole view, and restores a fully covered card.
     */
    public void setCoverLayerDrawable(int drawableRes) {
        coverDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        completed = false;
        drawCover();
        invalidate();
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        eraseStatusListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (coverBitmap != null) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
        if (w > 0 && h > 0) {
            coverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(coverBitmap);
            drawCover();
        }
    }

    private void drawCover() {
        if (coverBitmap == null) {
            return;
        }
        coverBitmap.eraseColor(0);
        if (coverDrawable != null && !completed) {
            coverDrawable.setBounds(0, 0, coverBitmap.getWidth(), coverBitmap.getHeight());
            coverDrawable.draw(coverCanvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (coverBitmap != null) {
            canvas.drawBitmap(coverBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (completed || coverBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                erasePath.reset();
                erasePath.moveTo(x, y);
                // A tap alone wipes a dot.
                erasePath.lineTo(x + 0.1F, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                erasePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                erasePath.lineTo(x, y);
                coverCanvas.drawPath(erasePath, erasePaint);
                erasePath.reset();
                invalidate();
                checkErased();
                return true;
            default:
                return true;
        }
        coverCanvas.drawPath(erasePath, erasePaint);
        invalidate();
        return true;
    }

    private void checkErased() {
        int width = coverBitmap.getWidth();
        int height = coverBitmap.getHeight();
        int total = 0;
        int erased = 0;
        for (int y = 0; y < height; y += SAMPLE_STEP) {
            for (int x = 0; x < width; x += SAMPLE_STEP) {
                total++;
                if (coverBitmap.getPixel(x, y) >>> 24 == 0) {
                    erased++;
                }
            }
        }
        int percent = total == 0 ? 0 : erased * 100 / total;
        if (eraseStatusListener != null) {
            eraseStatusListener.onScratchProgress(percent);
        }
        if (percent >= COMPLETE_PERCENT) {
            completed = true;
            coverBitmap.eraseColor(0);
            invalidate();
            if (eraseStatusListener != null) {
                eraseStatusListener.onScratchComplete(this);
            }
        }
    }
}
