package com.prinevo.customer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that centre-crops the image to the target size and rounds its corners,
 * for banners, group thumbnails and icons.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    private final float radiusDp;
    private final float radiusPx;

    /**
     * @param radiusDp corner radius in dp
     */
    public RoundedCornerTransform(Context context, float radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
        this.radiusPx = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = getBitmap(pool, cropped.getWidth(), cropped.getHeight());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radiusPx, radiusPx, paint);
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        return "RoundedCornerTransform(radius=" + radiusDp + ")";
    }

    /**
     * The image scaled and cropped to fill outWidth × outHeight, reusing a pooled bitmap where
     * one fits.
     */
    static Bitmap centerCrop(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap toReuse = pool.get(outWidth, outHeight, config(toTransform));
        Bitmap cropped = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
        if (toReuse != null && toReuse != cropped && !pool.put(toReuse)) {
            toReuse.recycle();
        }
        return cropped;
    }

    /**
     * A transparent ARGB bitmap of the given size, from the pool when it has one.
     */
    static Bitmap getBitmap(BitmapPool pool, int width, int height) {
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap.eraseColor(0);
        }
        return bitmap;
    }

    private static Bitmap.Config config(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }
}
