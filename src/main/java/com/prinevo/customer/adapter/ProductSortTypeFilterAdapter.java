/*
 * Renders product sort types as selectable filter rows and keeps one selected type, falling back
 * to DEFAULT. Matching is by type code. Selection changes go through selectTypeWithToggle, which
 * stores the type and rebinds every row.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R.id;
import com.prinevo.customer.R.layout;
import com.prinevo.customer.enums.ProductSortType;

import java.util.List;

public class ProductSortTypeFilterAdapter extends BaseQuickAdapter<ProductSortType, BaseViewHolder> {

    /**
     * DEFAULT is both the initial value and the value a toggle falls back to.
     */
    private ProductSortType selectedType = ProductSortType.DEFAULT;

    public ProductSortType getSelectedType() {
        return selectedType;
    }

    public void selectType(ProductSortType type) {
        selectTypeWithToggle(type, false);
    }

    /**
     * Types are compared by getCode, not by identity. With toggle, choosing the selected type
     * again resets it to DEFAULT. The selected type must not be null, since its code is read here
     * and in convert.
     */
    public void selectTypeWithToggle(ProductSortType type, boolean toggle) {
        if (toggle) {
            if (type.getCode() != this.selectedType.getCode()) {
                this.selectedType = type;
            }
            else {
                this.selectedType = ProductSortType.DEFAULT;
            }
        }
        else {
            this.selectedType = type;
        }

        this.notifyDataSetChanged();
    }

    /**
     * The passed type replaces the DEFAULT field value, so a null here would make later code
     * comparisons throw.
     */
    public ProductSortTypeFilterAdapter(ProductSortType selectedType, List<ProductSortType> data) {
        super(layout.rv_item_filter_product, data);

        this.selectedType = selectedType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSortType item) {
        TextView tvDesc = (TextView) helper.getView(id.tv_product_desc);
        tvDesc.setText(item.getDesc());

        // Both branches set both views so recycled rows drop a stale selected state.
        if (selectedType.getCode() == item.getCode()) {
            helper.getView(id.ll_select_product_tag).setSelected(true);
            tvDesc.setSelected(true);
        }
        else {
            helper.getView(id.ll_select_product_tag).setSelected(false);
            tvDesc.setSelected(false);
        }
    }

}
