package com.prinevo.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class MainCategoryAdapter extends c_2<Categories, e_2> {
    private Context context;
    /**
     * The adapter position of the highlighted category. Each row compares its own position with it
     * while binding.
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
     * Only stores the value. Rows keep their current colors until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void a(e_2 diyViewHolder, Categories item) {
        TextView tvMainName = (TextView) diyViewHolder.e(R.id.tv_main_name);
        ImageView ivImage = (ImageView) diyViewHolder.e(R.id.iv_image);
        tvMainName.setText(item.getName());
        ImageLoader.loadImageSquare(context, ivImage, item.getImgUrl());
        int adapterPosition = diyViewHolder.getAdapterPosition();
        View dividerView = diyViewHolder.d();
        // The selected row gets primary-colored text on a white background. Every other row gets
        // the default text color on cor_11111111.
        if (adapterPosition == selectedPosition) {
            tvMainName.setTextColor(UiUtils.colorPrimary);
            dividerView.setBackgroundColor(UiUtils.colorWhite);
        } else {
            tvMainName.setTextColor(UiUtils.textColorPrimary);
            dividerView.setBackgroundColor(UiUtils.getColor2(R.color.cor_11111111));
        }
    }
}
