/*
 * Supplies each page view for a ConvenientBanner: createView builds one ImageView and keeps it in
 * a field, and UpdateUI then loads the BannerData's image URL into that same view through
 * ImageLoader.loadImageRect.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.util.ImageLoader;

public class BannerImageHolder implements Holder<BannerData> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // Kept in a field because UpdateUI has no view parameter, so createView must run before
        // UpdateUI.
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill both dimensions, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerData data) {
        // Any exception here, including one from a null data, is printed and swallowed rather than
        // thrown.
        try {
            ImageLoader.loadImageRect(context, imageView, data.getImgUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
