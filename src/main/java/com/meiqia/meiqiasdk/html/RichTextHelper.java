/*
 * Renders an HTML string into a TextView whose inline images can be tapped. display() parses the
 * HTML through the image getter and tag handler, covers each image span with a click span that
 * reports the image source to the listener, trims a trailing blank paragraph and sets the text.
 * The image getter looks first in a process-wide soft-reference cache, then in ImageUtils' stored
 * copy, and otherwise downloads the image while returning an empty placeholder. When a download
 * succeeds, the image is scaled and cached, and display() runs again with the same html, listener
 * and view, so the new spans find the image in the cache. The getter reads the textView field,
 * which display() sets before parsing.
 */
package com.meiqia.meiqiasdk.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.XMLReader;

import com.meiqia.meiqiasdk.imageloader.BitmapLoader;
import com.meiqia.meiqiasdk.imageloader.ImageDownloader;

public class RichTextHelper {
    private String html;
    private TextView textView;
    /**
     * 用来缓存已显示的Drawable
     */
    private static Map<String, SoftReference<Drawable>> drawableCache = new HashMap<>();

    private OnImageClickListener imageClickListener;
    /**
     * Both the memory cache and the stored copy return a drawable already sized by scaleDrawable.
     * The network path returns a placeholder whose bounds are never set here. It therefore keeps
     * the default empty bounds and takes no room until the re-display replaces it.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(final String url) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // Soft references can be cleared by the garbage collector, so both the map entry and
            // its referent are checked before using the cached drawable.
            if (drawableCache.get(url) != null && drawableCache.get(url).get() != null) {
                return drawableCache.get(url).get();
            } else {
                Drawable drawable = ImageUtils.loadCachedDrawable(textView.getContext(), url);
                if (drawable != null) {
                    scaleDrawable(drawable);
                    drawableCache.put(url, new SoftReference<>(drawable));
                    return drawable;
                } else {
                    final DelegateBitmapDrawable delegateDrawable = new DelegateBitmapDrawable();
                    ImageDownloader.download(textView.getContext(), url, new BitmapLoader.LoadCallback() {
                        @Override
                        public void onLoadSuccess(String loadedUrl, Bitmap bitmap) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            scaleDrawable(bitmapDrawable);
                            // The bitmap is cached under the URL reported by the callback, while
                            // the background save below uses the URL that was requested.
                            drawableCache.put(loadedUrl, new SoftReference<Drawable>(bitmapDrawable));
                            // Pointing the placeholder at the real bitmap lets a span that is
                            // still on screen draw it. The re-display that follows builds fresh
                            // spans that take the bitmap from the cache.
                            delegateDrawable.delegate = bitmapDrawable;
                            // 重新设置Html内容以刷新Drawable
                            setHtml(html).setOnImageClickListener(imageClickListener).display(textView);
                            // 将下载的图片添加到缓存
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageUtils.saveBitmap(textView.getContext(), url, bitmap);
                                }
                            }).start();
                        }

                        @Override
                        public void onLoadFailed(String loadedUrl) {
                            // do nothing
                        }
                    });
                    // Returned at once, so parsing never waits on the network.
                    return delegateDrawable;
                }
            }
        }
    };

    /**
     * Sets the bounds to the intrinsic size times the screen density. Above 2 the density is
     * damped to d/2 + d/4, so 3.0 becomes 2.25. If the scaled width passes 205 dp, the width is
     * clamped and the height is recomputed as iconHeight * maxWidth / iconWidth, which keeps the
     * aspect ratio. For example, a 400x200 image with maxWidth 600 px gives zoomRatio 0.667 and
     * bounds of 600x300.
     */
    private void scaleDrawable(Drawable drawable) {
        float displayDensity = textView.getResources().getDisplayMetrics().density;
        if (displayDensity > 2.0F) {
            displayDensity = displayDensity / 2.0F + 0.25F * displayDensity;
        }
        int iconWidth = drawable.getIntrinsicWidth();
        int iconHeight = drawable.getIntrinsicHeight();
        int newIconWidth = (int) (iconWidth * displayDensity);
        int newIconHeight = (int) (iconHeight * displayDensity);
        int maxWidth = ImageUtils.dp2px(textView.getContext(), 205F);
        if (newIconWidth > maxWidth) {
            float zoomRatio = iconWidth / (float) maxWidth;
            newIconHeight = (int) (iconHeight / zoomRatio);
            newIconWidth = maxWidth;
        }
        drawable.setBounds(0, 0, newIconWidth, newIconHeight);
    }

    private Html.TagHandler tagHandler = new ImageTagHandler();

    public RichTextHelper setHtml(String html) {
        this.html = html;
        return this;
    }

    public RichTextHelper setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
        return this;
    }

    /**
     * LinkMovementMethod is needed for the ClickableSpans added below to receive taps.
     */
    public void display(TextView textView) {
        this.textView = textView;
        this.textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spanned = new SpannableStringBuilder(Html.fromHtml(html, imageGetter, tagHandler));
        // 使图片可点击并监听点击事件
        for (ImageSpan image : spanned.getSpans(0, spanned.length(), ImageSpan.class)) {
            // Each ImageSpan produced by fromHtml gets an ImageClickSpan over the same range,
            // built through the handler instance because the span class is an inner class of it.
            spanned.setSpan(((ImageTagHandler) tagHandler).new ImageClickSpan(image.getSource()),
                    spanned.getSpanStart(image), spanned.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        CharSequence s = spanned;
        try {
            // Html.fromHtml ends a paragraph with two newlines, so a trailing "\n\n" is cut off.
            // For example, "<p>hi</p>" becomes "hi\n\n" and then "hi".
            if (spanned.length() >= 2) {
                if (spanned.charAt(spanned.length() - 1) == '\n' &&
                        spanned.charAt(spanned.length() - 2) == '\n') {
                    s = spanned.subSequence(0, spanned.length() - 2);
                }
            }
        } catch (Exception e) {
        }
        this.textView.setText(s);
        this.textView.setVisibility(View.VISIBLE);
        this.textView.invalidate();
    }

    /**
     * Non-static, so its spans can reach the outer helper's current imageClickListener.
     */
    public class ImageTagHandler implements Html.TagHandler {

        @Override

        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // 处理标签<img>
            String lowerCaseTag = tag.toLowerCase(Locale.getDefault());
            if (lowerCaseTag.equals("img")) {
                // 获取长度
                int len = output.length();
                // Expects an ImageSpan on the last character of output. If there is none,
                // images[0] throws.
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                // 使图片可点击并监听点击事件
                output.setSpan(new ImageClickSpan(imgURL), len - 1, len, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        private class ImageClickSpan extends ClickableSpan {
            private String imageUrl;

            public ImageClickSpan(String imgURL) {
                this.imageUrl = imgURL;
            }

            @Override
            public void onClick(View widget) {
                // The listener is read when the tap happens, so it may be set after display(). A
                // null listener makes taps do nothing.
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(imageUrl);
                }
            }
        }
    }

    /**
     * 委托{@link BitmapDrawable}
     * 用于在图片加载完成时通过重新setText的方式刷新Drawable
     */
    private class DelegateBitmapDrawable extends BitmapDrawable {
        /**
         * Null until the download succeeds. Until then draw() paints nothing. Once set, the
         * delegate draws with the bounds scaleDrawable gave it.
         */
        protected Drawable delegate;

        @Override
        public void draw(Canvas canvas) {
            if (delegate != null) {
                delegate.draw(canvas);
            }
        }
    }

    public interface OnImageClickListener {
        void onImageClick(String url);
    }
}
