/*
 * Lists categories as filter rows with at most one marked selected. The selection is held as a
 * Categories object and matched by id, so another instance with the same id still shows as
 * selected.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.basedata.Categories;

import java.util.List;

public class FilterCategoryAdapter extends BaseQuickAdapter<Categories, BaseViewHolder> {

    private Categories selectedCategory;

    public Categories getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(Categories selectedCategory) {
        this.selectedCategory = selectedCategory;
        // Rebinds every row, so the previously selected row is cleared as well as the new one
        // marked.
        notifyDataSetChanged();
    }

    public FilterCategoryAdapter(List<Categories> data) {
        super(R.layout.rv_item_filter_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Categories item) {
        TextView tvDesc = (TextView) helper.getView(R.id.tv_product_desc);
        tvDesc.setText(item.getName());

        // A null selection marks no row. Both branches set the selected state explicitly because
        // rows are recycled.
        if (selectedCategory!=null && item.getId().equals(selectedCategory.getId())) {
            helper.getView(R.id.ll_select_product_tag).setSelected(true);
            tvDesc.setSelected(true);
        }else{
            helper.getView(R.id.ll_select_product_tag).setSelected(false);
            tvDesc.setSelected(false);
        }
    }

}
