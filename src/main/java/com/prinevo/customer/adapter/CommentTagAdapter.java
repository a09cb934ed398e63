package com.prinevo.customer.adapter;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.order.CommentTag;

import java.util.List;

public class CommentTagAdapter extends c_2<CommentTag, e_2> {

    public CommentTagAdapter(@android.support.annotation.ag List<CommentTag> data) {
        super(R.layout.rv_item_rating_tag, data);
    }

    @Override
    protected void a(e_2 helper, CommentTag item) {
        helper.a(R.id.tv_tag, item.getContent());
        // The selected state comes from the CommentTag itself, so toggling a tag means updating
        // the item and then rebinding.
        helper.e(R.id.tv_tag).setSelected(item.isSelected());
    }
}
