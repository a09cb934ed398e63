/*
 * Lists comment tags as text chips whose selected state mirrors each CommentTag's own isSelected
 * flag, so toggling a tag means changing the item and rebinding that row.
 */
package com.prinevo.customer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.order.CommentTag;

import java.util.List;

public class CommentTagAdapter extends BaseQuickAdapter<CommentTag, BaseViewHolder> {

    public CommentTagAdapter(@android.support.annotation.Nullable List<CommentTag> data) {
        super(R.layout.rv_item_rating_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentTag item) {
        helper.setText(R.id.tv_tag, item.getContent());
        helper.getView(R.id.tv_tag).setSelected(item.isSelected());
    }
}
