/*
 * Binds each category to a grid cell showing its name and a square icon. The quick-adapter base
 * inflates the cell layout and calls convert for each bound row.
 */
package com.prinevo.customer.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.util.ImageLoader;

import java.util.List;

public class CategoryGridAdapter extends BaseQuickAdapter<Categories, BaseViewHolder> {

    public CategoryGridAdapter(@Nullable List<Categories> data) {
        super(R.layout.gv_item_category_pager, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Categories item) {
        helper.setText(R.id.tv_subcategory_name, item.getName());
        // The category's image URL is loaded as given, with no host prefix added.
        String imgUrl = item.getImgUrl();
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_subcategory_icon);
        ImageLoader.loadImageSquare(mContext, ivIcon, imgUrl);
    }
}
