// Stand-in for Meiqia 3.x's imageloader.ImageDownloader (not served), written from the project's
// caller (RichTextHelper): downloads a URL with OkHttp and decodes it into a Bitmap. The result is
// reported on the main thread; a network error, a non-2xx answer or data that is not an image
// reports onLoadFailed.
package com.meiqia.meiqiasdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloader {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void download(Context context, final String url, final BitmapLoader.LoadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            report(callback, url, null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(callback, url, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                try {
                    if (response.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } finally {
                    response.close();
                }
                report(callback, url, bitmap);
            }
        });
    }

    private static void report(final BitmapLoader.LoadCallback callback, final String url, final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    callback.onLoadSuccess(url, bitmap);
                } else {
                    callback.onLoadFailed(url);
                }
            }
        });
    }
}
