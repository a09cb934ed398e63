// Stand-in for Meiqia 3.x's imageloader.BitmapLoader (not served), written from the project's
// caller (RichTextHelper), which only uses its LoadCallback.
package com.meiqia.meiqiasdk.imageloader;

import android.graphics.Bitmap;

public interface BitmapLoader {

    interface LoadCallback {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed(String url);
    }
}
