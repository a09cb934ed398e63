package com.prinevo.customer.adapter;

import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class ProductGridAdapter extends c_2<ProductInfo, e_2> {

    /**
     * The caller chooses the layout, which must contain tv_price, tv_item_name, iv_item_pic and
     * ll_add_to_cart.
     */
    public ProductGridAdapter(int layoutResId, List<ProductInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(e_2 helper, ProductInfo item) {
        // Multi-batch products show the first sell batch's price and fall back to the product
        // price when that entry is null. getSellBatches must be non-empty here.
        if (item.isMultiBatch()) {
            Batch batch = (Batch) item.getSellBatches().get(0);
            if (batch != null) {
                helper.a(R.id.tv_price, UiUtils.formatPriceTrimmed((long) batch.getPrice()));
            } else {
                helper.a(R.id.tv_price, UiUtils.formatPriceTrimmed((long) item.getPrice()));
            }
        } else {
            helper.a(R.id.tv_price, UiUtils.formatPriceTrimmed((long) item.getPrice()));
        }
        helper.a(R.id.tv_item_name, item.getName());
        ImageView ivPic = (ImageView) helper.e(R.id.iv_item_pic);
        ImageLoader.loadImage(p, ivPic, item.getMainImage());
        helper.b(R.id.iv_item_pic)
                .b(R.id.tv_item_name)
                .b(R.id.ll_add_to_cart);
    }
}
