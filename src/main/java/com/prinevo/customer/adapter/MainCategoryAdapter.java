/*
 * Lists categories, each with a name and a square image. The row at selectedPosition is
 * highlighted with primary-colored text and a white background, and the other rows get the regular
 * text color and a tinted background.
 */
package com.prinevo.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class MainCategoryAdapter extends BaseQuickAdapter<Categories, BaseViewHolder> {
    private Context context;
    /**
     * Adapter position of the highlighted row, compared against each holder's position during
     * binding.
     */
    private int selectedPosition;

    public MainCategoryAdapter(Context context, List<Categories> data, int selectedPosition) {
        super(R.layout.rv_item_main_category_product_list_activity, data);
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value. Rows change color when they are next bound, so callers must notify
     * the adapter after changing it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder diyViewHolder, Categories item) {
        TextView tvMainName = (TextView) diyViewHolder.getView(R.id.tv_main_name);
        ImageView ivImage = (ImageView) diyViewHolder.getView(R.id.iv_image);
        tvMainName.setText(item.getName());
        ImageLoader.loadImageSquare(context, ivImage, item.getImgUrl());
        int adapterPosition = diyViewHolder.getAdapterPosition();
        // Despite its name, this is the whole row view, and its background marks the selection.
        View dividerView = diyViewHolder.getConvertView();
        if (adapterPosition == selectedPosition) {
            tvMainName.setTextColor(UiUtils.colorPrimary);
            dividerView.setBackgroundColor(UiUtils.colorWhite);
        } else {
            tvMainName.setTextColor(UiUtils.textColorPrimary);
            dividerView.setBackgroundColor(UiUtils.getColor(R.color.cor_11111111));
        }
    }
}
