package com.prinevo.customer.adapter;

import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class CartRecommendListAdapter extends c_2<ProductInfo, e_2> {

    /**
     * This shares the row layout with CartRecommendAdapter. It leaves the cart area visible and
     * includes ll_add_to_cart in the chained calls below.
     */
    public CartRecommendListAdapter(List<ProductInfo> data) {
        super(R.layout.rv_item_cart_recommended_for_shopping_cart, data);
    }

    @Override
    protected void a(e_2 helper, ProductInfo item) {
        helper.a(R.id.tv_item_name, item.getName());
        helper.a(R.id.tv_price, UiUtils.formatPriceSpan(UiUtils.formatPriceTrimmed((long) item.getPrice())));
        ImageView ivPic = (ImageView) helper.e(R.id.iv_item_pic);
        ImageLoader.loadImage(p, ivPic, item.getMainImage());
        helper.b(R.id.iv_item_pic)
                .b(R.id.tv_item_name)
                .b(R.id.ll_add_to_cart);
    }
}
