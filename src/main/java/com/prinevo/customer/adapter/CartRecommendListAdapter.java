/*
 * Binds a caller-supplied product list into the cart recommendation layout, showing name, price
 * and image, and registers the iv_item_pic, tv_item_name and ll_add_to_cart views as child click
 * targets.
 */
package com.prinevo.customer.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class CartRecommendListAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    public CartRecommendListAdapter(List<ProductInfo> data) {
        super(R.layout.rv_item_cart_recommended_for_shopping_cart, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        helper.setText(R.id.tv_item_name, item.getName());
        helper.setText(R.id.tv_price, UiUtils.formatPriceSpan(UiUtils.formatPriceTrimmed((long) item.getPrice())));
        ImageView ivPic = (ImageView) helper.getView(R.id.iv_item_pic);
        ImageLoader.loadImage(mContext, ivPic, item.getMainImage());
        // Registering these ids routes taps to the adapter's child-click listener, so the host
        // tells them apart by view id; unlike CartRecommendAdapter, v_cart is left as the layout
        // defines it.
        helper.addOnClickListener(R.id.iv_item_pic)
                .addOnClickListener(R.id.tv_item_name)
                .addOnClickListener(R.id.ll_add_to_cart);
    }
}
