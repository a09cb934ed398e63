// Stand-in for Meiqia 3.x's html.ImageUtils (not served), written from the project's in-tree
// caller RichTextHelper (same package): a disk cache of downloaded rich-text images in the app's
// cache directory ("mq_rich_text_images", one PNG per URL, named by the URL's MD5), and dp to px.
package com.meiqia.meiqiasdk.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageUtils {
    private static final String CACHE_DIR = "mq_rich_text_images";

    /** The cached image for url, or null when it has not been saved yet. */
    public static Drawable loadCachedDrawable(Context context, String url) {
        File file = cacheFile(context, url);
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }

    /** Failures to write only mean the image is downloaded again next time. */
    public static void saveBitmap(Context context, String url, Bitmap bitmap) {
        File file = cacheFile(context, url);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static File cacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), CACHE_DIR), md5(url) + ".png");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
