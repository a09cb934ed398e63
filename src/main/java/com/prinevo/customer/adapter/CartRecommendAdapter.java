/*
 * Binds recommended products into the cart recommendation layout, showing name, price and main
 * image with the v_cart view hidden; it starts with no data, so callers supply the list later.
 */
package com.prinevo.customer.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

public class CartRecommendAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    public CartRecommendAdapter() {
        super(R.layout.rv_item_cart_recommended_for_shopping_cart, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        helper.setText(R.id.tv_item_name, item.getName());
        helper.setText(R.id.tv_price, UiUtils.formatPriceSpan(UiUtils.formatPriceTrimmed((long) item.getPrice())));
        ImageView ivPic = (ImageView) helper.getView(R.id.iv_item_pic);
        ImageLoader.loadImage(mContext, ivPic, item.getMainImage());
        // CartRecommendListAdapter uses the same layout id, and hiding v_cart is what sets this
        // binding apart from it.
        helper.getView(R.id.v_cart).setVisibility(View.GONE);
    }
}
