/*
 * Builds a circular avatar from the source image by reusing RoundedCornerTransform's pooled crop
 * and bitmap helpers, then painting the cropped square through a shader onto a transparent pooled
 * bitmap. The intermediate square is handed back to Glide's pool or recycled.
 */
package com.prinevo.customer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation for avatars loaded with the round bird placeholder: the image is
 * centre-cropped to a square and cut to a circle, matching the placeholder's shape.
 */
public class LoadingBirdTransformation extends BitmapTransformation {

    public LoadingBirdTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The smaller side is used so the circle fits both bounds; for example a 200×120 target
        // gives a 120×120 result with radius 60.
        int size = Math.min(outWidth, outHeight);
        Bitmap square = RoundedCornerTransform.centerCrop(pool, toTransform, size, size);
        Bitmap result = RoundedCornerTransform.getBitmap(pool, size, size);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2F;
        canvas.drawCircle(radius, radius, radius, paint);
        // TransformationUtils.centerCrop returns the source itself when it already has the target
        // size, so only a separate crop is pooled or recycled here.
        if (square != toTransform && !pool.put(square)) {
            square.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as part of the cache key, and it is constant because the
        // transformation has no settings.
        return "LoadingBirdTransformation";
    }
}
