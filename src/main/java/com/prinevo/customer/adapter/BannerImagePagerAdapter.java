/*
 * Pages through a list of uploaded images in a ViewPager. instantiateItem creates one full-size,
 * center-cropped ImageView per page on demand and starts its image load, and destroyItem cancels
 * that load and detaches the view. The ImageView itself is returned as the page key, so
 * isViewFromObject only has to compare identity.
 */
package com.prinevo.customer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinevo.customer.bean.home.UploadImage;
import com.prinevo.customer.util.ImageLoader;

import java.util.List;

public class BannerImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<UploadImage> images;

    public BannerImagePagerAdapter(Context context, List<UploadImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // One page per image; an empty list gives a pager with no pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is built each time a page is instantiated; page views are not reused.
        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewPager vp = (ViewPager) container;
        vp.addView(imageView);
        ImageLoader.loadImageDefaultSquare(context, imageView, images.get(position).getUrl());
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView iv = (ImageView) object;
        if (iv == null) return;
        // Glide.clear cancels any pending load for this view and releases its resource before
        // removal, so a page scrolled away does not keep loading into a detached view.
        Glide.clear(iv);
        ViewPager vp = (ViewPager) container;
        vp.removeView(iv);
    }
}
