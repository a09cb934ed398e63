/*
 * Renders product spread tags as selectable filter rows and keeps one selected tag, falling back
 * to ALL. Matching is by tag code. Every change passes through selectTagWithToggle, which rebinds
 * all rows.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R.id;
import com.prinevo.customer.R.layout;
import com.prinevo.customer.enums.ProductSpreadTag;

import java.util.List;

public class ProductSpreadTagFilterAdapter extends BaseQuickAdapter<ProductSpreadTag, BaseViewHolder> {

    /**
     * ALL is the starting value and the value a repeated toggle resets to.
     */
    private ProductSpreadTag selectedTag = ProductSpreadTag.ALL;

    public ProductSpreadTag getSelectedTag() {
        return selectedTag;
    }

    public void selectTag(ProductSpreadTag tag) {
        selectTagWithToggle(tag, false);
    }

    /**
     * Tags are compared by code. With toggle, picking the current tag again gives ALL; for
     * example, toggling a selected tag twice ends on that tag then ALL. The selected tag must be
     * non-null because its code is read here and in convert.
     */
    public void selectTagWithToggle(ProductSpreadTag tag, boolean toggle) {
        if (toggle) {
            if (tag.getCode() != this.selectedTag.getCode()) {
                this.selectedTag = tag;
            }
            else {
                this.selectedTag = ProductSpreadTag.ALL;
            }
        }
        else {
            this.selectedTag = tag;
        }
        this.notifyDataSetChanged();
    }

    /**
     * The given tag overrides the ALL default, so passing null would break later comparisons.
     */
    public ProductSpreadTagFilterAdapter(ProductSpreadTag selectedTag, List<ProductSpreadTag> data) {
        super(layout.rv_item_filter_product, data);

        this.selectedTag = selectedTag;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSpreadTag item) {
        TextView tvDesc = (TextView) helper.getView(id.tv_product_desc);
        tvDesc.setText(item.getDesc());

        // Both views get the flag in each branch so a recycled row never keeps an old selection.
        if (selectedTag.getCode() == item.getCode()) {
            helper.getView(id.ll_select_product_tag).setSelected(true);
            tvDesc.setSelected(true);
        }
        else {
            helper.getView(id.ll_select_product_tag).setSelected(false);
            tvDesc.setSelected(false);
        }
    }
}
