/*
 * Binds products into a grid row whose layout the caller chooses, showing price, name and main
 * image and registering three views as child click targets.
 */
package com.prinevo.customer.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class ProductGridAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    public ProductGridAdapter(int layoutResId, List<ProductInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        // For a multi-batch product the first sell batch's price is shown, falling back to the
        // product price when that entry is null; e.g. product 1500 with a first batch at 1200
        // shows 1200. Single-batch products always use the product price.
        if (item.isMultiBatch()) {
            Batch batch = item.getSellBatches().get(0);
            if (batch != null) {
                helper.setText(R.id.tv_price, UiUtils.formatPriceTrimmed((long) batch.getPrice()));
            } else {
                helper.setText(R.id.tv_price, UiUtils.formatPriceTrimmed((long) item.getPrice()));
            }
        } else {
            helper.setText(R.id.tv_price, UiUtils.formatPriceTrimmed((long) item.getPrice()));
        }
        helper.setText(R.id.tv_item_name, item.getName());
        ImageView ivPic = (ImageView) helper.getView(R.id.iv_item_pic);
        ImageLoader.loadImage(mContext, ivPic, item.getMainImage());
        helper.addOnClickListener(R.id.iv_item_pic)
                .addOnClickListener(R.id.tv_item_name)
                .addOnClickListener(R.id.ll_add_to_cart);
    }
}
