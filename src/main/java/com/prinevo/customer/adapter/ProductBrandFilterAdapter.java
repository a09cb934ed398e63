/*
 * Renders product brands as selectable filter rows and keeps one selected brand code. Rows whose
 * code equals it get the selected state on both the tag container and its label. Every selection
 * change goes through selectBrandWithToggle, which rebinds all rows.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R.id;
import com.prinevo.customer.R.layout;
import com.prinevo.customer.bean.ProductBrand;

public class ProductBrandFilterAdapter extends BaseQuickAdapter<ProductBrand, BaseViewHolder> {

    public static final int DEFAULT_CODE = 0;
    /**
     * 0 equals DEFAULT_CODE and is the value a toggle resets to.
     */
    private int selectedCode = 0;

    public int getSelectedCode() {
        return selectedCode;
    }

    public void selectBrand(int code) {
        selectBrandWithToggle(code, false);
    }

    /**
     * With toggle, choosing the already selected code clears it to 0. For example, with 3
     * selected, toggling 3 gives 0 and toggling 5 gives 5. Without toggle the code is stored as
     * given.
     */
    public void selectBrandWithToggle(int code, boolean toggle) {
        if (toggle) {
            if (this.selectedCode != code) {
                this.selectedCode = code;
            }
            else {
                this.selectedCode = 0;
            }
        }
        else {
            this.selectedCode = code;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only the layout reaches the base constructor, with no data list; the initial selected code
     * comes from the caller.
     */
    public ProductBrandFilterAdapter(int selectedBrandCode) {
        super(layout.rv_item_filter_product);

        selectedCode = selectedBrandCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBrand item) {
        TextView tvDesc = (TextView) helper.getView(id.tv_product_desc);
        tvDesc.setText(item.getName());

        // Both branches set the state on both views, so a recycled row never keeps a stale
        // selection.
        if (selectedCode == item.getCode()) {
            helper.getView(id.ll_select_product_tag).setSelected(true);
            tvDesc.setSelected(true);
        }
        else {
            helper.getView(id.ll_select_product_tag).setSelected(false);
            tvDesc.setSelected(false);
        }
    }
}
