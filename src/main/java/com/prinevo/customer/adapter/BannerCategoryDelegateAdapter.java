/*
 * Shows one banner as a single item in a vlayout section. onCreateViewHolder inflates the banner
 * layout, and the binding happens in applyLayoutParams after the base call rather than in a bind
 * method. The same banner and activity are held for the adapter's whole life and used for every
 * position it is asked to lay out.
 */
package com.prinevo.customer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.ImageLoader;

public class BannerCategoryDelegateAdapter extends VirtualLayoutAdapter {

    private Activity activity;
    private BannerData banner;

    /**
     * count is handed to the base adapter together with the layout helper, and banner may be null.
     */
    public BannerCategoryDelegateAdapter(Activity activity, LayoutHelper layoutHelper, int count, BannerData banner) {
        super(activity, layoutHelper, count);
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder commonViewHolder = new CommonViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_banner_category_activity, parent, false));
        return commonViewHolder;
    }

    @Override
    public void applyLayoutParams(CommonViewHolder holder, int position) {
        super.applyLayoutParams(holder, position);
        // Any exception while binding is caught and only printed, so a bad banner leaves the item
        // without its image instead of crashing the list.
        try {
            if (banner != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                ImageView bannerImage = (ImageView) holder.itemView.findViewById(R.id.iv_banner);
                // The banner holds a relative image path, so the fixed image host prefix is
                // prepended before loading it rounded.
                String imgUrl = "https://img.shop.example/" + banner.getImgUrl();
                ImageLoader.loadImageRounded(activity, bannerImage, imgUrl);
                // The listener captures the banner field, so every click navigates through
                // BannerNavigator with this adapter's banner.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BannerNavigator.handleBannerClick(activity, banner);
                    }
                });
            } else {
                // With no banner the item is still made visible, but no image is loaded and no
                // listener is set.
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
