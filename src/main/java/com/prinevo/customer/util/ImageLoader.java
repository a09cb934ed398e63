/*
 * Wraps Glide requests that load remote images into ImageViews. Most methods join a relative path
 * onto a fixed image host and append an image-processing query. That query resizes by a
 * screen-derived width or height at quality 50. The variants differ in that size, their
 * placeholder and error drawables, disk caching and bitmap transforms, and some take a full URL
 * instead. Each view loader except loadIcon catches and prints exceptions from its Glide chain.
 * downloadImage and cacheImage fetch files without a view.
 */
package com.prinevo.customer.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prinevo.adk.util.LogCat;
import com.prinevo.adk.util.UIUtils;
import com.prinevo.customer.R;

import java.io.File;

/**
 * 图片加载器
 */

public class ImageLoader {

    private static final String DEFAULT_BANNER_PATH = "common/ca_default_banner.png";

    /**
     * 通用加载图片
     *
     * @param context   上下文对象
     * @param imageView imageView
     * @param url       url
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        try {

            // The screen width in pixels is used as the target height. On a 1080px-wide screen the
            // query asks for h_1080. SOURCE caching keeps the downloaded original on disk.
            Glide.with(context)
                    .load("https://imgs.static.shop.example/" + url + "?x-oss-process=image/resize,h_" + UIUtils.getScreenWidthPx() + "/quality,Q_50")
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存
                    .error(R.drawable.default_image_pupu_square)
                    .placeholder(R.drawable.default_image_pupu_square)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageOriginal(Context context, ImageView imageView, String url) {
        try {

            // Same URL and caching as loadImage, but with no placeholder or error drawable.
            // dontTransform stops Glide from reshaping the bitmap to fit the view's scale type.
            Glide.with(context)
                    .load("https://imgs.static.shop.example/" + url + "?x-oss-process=image/resize,h_" + UIUtils.getScreenWidthPx() + "/quality,Q_50")
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE) //缓存
                    .dontTransform()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageDefaultSquare(Context context, ImageView imageView, String url) {
        try {

            // Only a placeholder is set. A failed load keeps showing it because no error drawable
            // is given, and disk caching is left at Glide's default.
            Glide.with(context)
                    .load("https://imgs.static.shop.example/" + url + "?x-oss-process=image/resize,h_" + UIUtils.getScreenWidthPx() + "/quality,Q_50")
                    .placeholder(R.drawable.default_image_pupu_square)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageRect(Context context, ImageView imageView, String url) {

        try {
            // Resizes by width (w_) to the full screen width, using the rectangular default
            // drawables.
            Glide.with(context)
                    .load("https://imgs.static.shop.example/" + url + "?x-oss-process=image/resize,w_" + UIUtils.getScreenWidthPx() + "/quality,Q_50")
                    .placeholder(R.drawable.default_image_pupu_rect)
                    .error(R.drawable.default_image_pupu_rect)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载在fragment上的图片
     */
    public static void loadImageForFragment(Fragment fragment, ImageView imageView, String url) {

        try {
            // The request is tied to the fragment's lifecycle. The width is the screen minus 40dp;
            // if dp2px(40) yields 120, a 1080px screen asks for w_960.
            Glide.with(fragment)
                    .load("https://imgs.static.shop.example/" + url + "?x-oss-process=image/resize,w_" + (UIUtils.getScreenWidthPx() - UiUtils.dp2px(40.0F)) + "/quality,Q_50")
                    .placeholder(R.drawable.default_image_pupu_rect)
                    .error(R.drawable.default_image_pupu_rect)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadImageWithTransform(Fragment fragment, ImageView imageView, String url, BitmapTransformation transformer) {

        try {
            // Same URL and drawables as loadImageForFragment, with the caller's transformation
            // applied to the bitmap.
            Glide.with(fragment)
                    .load("https://imgs.static.shop.example/" + url + "?x-oss-process=image/resize,w_" + (UIUtils.getScreenWidthPx() - UiUtils.dp2px(40.0F)) + "/quality,Q_50")
                    .placeholder(R.drawable.default_image_pupu_rect)
                    .error(R.drawable.default_image_pupu_rect)
                    .bitmapTransform(new Transformation[]{transformer})
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图片
     */
    public static void loadImageRounded(Context context, ImageView imageView, String url) {

        try {
            // The url is used as given, with no host prefix, and only the resize query is
            // appended. RoundedCornerTransform is applied with 10.0F.
            Glide.with(context).load(url + "?x-oss-process=image/resize,w_" + (UIUtils.getScreenWidthPx() - UiUtils.dp2px(40.0F)) + "/quality,Q_50")
                    .placeholder(R.drawable.default_image_pupu_rect)
                    .error(R.drawable.default_image_pupu_rect)
                    .bitmapTransform(new Transformation[]{new RoundedCornerTransform(context, 10.0F)})
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageSquare(Context context, ImageView imageView, String url) {
        try {
            // Loads the url exactly as given, with no host or resize query.
            Glide.with(context).load(url).placeholder(R.drawable.default_image_pupu_square).error(R.drawable.default_image_pupu_square).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载banner图片
     *
     * @param context   上下文信息
     * @param imageView 图片控件
     */
    public static void loadBanner(Context context, ImageView imageView) {
        try {
            // Always loads the same banner path, sized to the screen width minus 30dp. No
            // placeholder is set.
            Glide.with(context)
                    .load("https://imgs.static.shop.example/" + "common/ca_default_banner.png" + "?x-oss-process=image/resize,w_" + (UIUtils.getScreenWidthPx() - UiUtils.dp2px(30.0F)) + "/quality,Q_50")
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageBird(Context context, ImageView imageView, String url) {
        try {
            // Takes a full URL and applies LoadingBirdTransformation. The bird drawable covers
            // both the loading and the failed state.
            Glide.with(context).load(url)
                    .placeholder(R.drawable.default_image_pupu_bird)
                    .error(R.drawable.default_image_pupu_bird)
                    .bitmapTransform(new Transformation[]{new LoadingBirdTransformation(context)})
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cacheImage(Context context, String url) {
        // Prefetches the file into Glide's cache and logs on success. No callback handles failure.
        ImageLoader.downloadImage(context, url, new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> transition) {
                LogCat.d("缓存成功");
            }
        });
    }

    public static void downloadImage(Context context, String fileUrl, final SimpleTarget<File> target) {
        // Unlike the view loaders, this has no catch, so an exception from Glide.with reaches the
        // caller.
        Glide.with(context)
                .load(fileUrl)
                .downloadOnly(target);
    }


    public static void loadImageAllCache(Context context, final ImageView imageView, String path) {
        try {
            // The path gets the host prefix but no resize query. ALL caching keeps both the
            // original and the transformed result, and the image fades in over 800ms.
            Glide.with(context)
                    .load("https://imgs.static.shop.example/" + path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new Transformation[]{new RoundedCornerTransform(context, 20.0F)})
                    .crossFade(800)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void loadGif(Context context, ImageView imageView) {

        try {
            // Today's date string is appended as a query, so the URL and its cache entry change
            // once per day. The GIF is reused within a day and fetched again the next. dontAnimate
            // turns off Glide's fade-in.
            Glide.with(context)
                    .load("https://imgs.static.shop.example/common/index_ca_icon_background.gif" + "?t=" + DateUtils.getTodayDateString())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载新版的图标
     */
    public static void loadIcon(Context context, String iconPath, ImageView iconIv) {


        // Every ".png" is replaced, for example "a/icon/x.png" becomes "a/icon/x_banner.png", and
        // every "/icon/" becomes "/iconv3/". A null iconPath throws here, outside any catch. The
        // result goes to loadImageRounded, which treats it as a full URL.
        String path = iconPath.replace(".png", "_banner.png");

        if (!"YingYongBao".equals("staging")) {
            ImageLoader.loadImageRounded(context, iconIv, path.replace("/icon/", "/iconv3/"));
        } else {
            ImageLoader.loadImageRounded(context, iconIv, iconPath);
        }

    }
}
