package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.enums.AddressTagEnum;

public class AddressTagAdapter extends c_2<String, e_2> {

    /**
     * -1 matches no adapter position, so no tag starts out selected.
     */
    private int selectedPosition = -1;

    public AddressTagAdapter() {
        super(R.layout.rv_item_address_tag, AddressTagEnum.getTagList());
    }

    @Override
    protected void a(e_2 helper, String item) {
        TextView tvTag = (TextView) helper.e(R.id.tv_tag);
        tvTag.setText(item);
        int i = helper.getAdapterPosition();
        // Rows compare their own adapter position with selectedPosition on every bind, so a
        // recycled row cannot keep a stale selection.
        if (i == selectedPosition) {
            tvTag.setSelected(true);
        } else {
            tvTag.setSelected(false);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        f();
    }
}
