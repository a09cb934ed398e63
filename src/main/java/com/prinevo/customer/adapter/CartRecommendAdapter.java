package com.prinevo.customer.adapter;

import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

public class CartRecommendAdapter extends c_2<ProductInfo, e_2> {

    public CartRecommendAdapter() {
        // Created with no initial list; products are supplied after construction.
        super(R.layout.rv_item_cart_recommended_for_shopping_cart, null);
    }

    @Override
    protected void a(e_2 helper, ProductInfo item) {
        helper.a(R.id.tv_item_name, item.getName());
        // The price is cast to long before it is formatted, trimmed and styled as a span.
        helper.a(R.id.tv_price, UiUtils.formatPriceSpan(UiUtils.formatPriceTrimmed((long) item.getPrice())));
        ImageView ivPic = (ImageView) helper.e(R.id.iv_item_pic);
        ImageLoader.loadImage(p, ivPic, item.getMainImage());
        // The cart view in the shared layout is always hidden here, unlike
        // CartRecommendListAdapter, which includes ll_add_to_cart instead.
        helper.e(R.id.v_cart).setVisibility(View.GONE);
    }
}
