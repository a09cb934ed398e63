package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.enums.AddressTagEnum;
import com.prinevo.customer.util.UiUtils;

public class MyAddressAdapter extends c_2<ReceiverAddress, e_2> {

    public MyAddressAdapter() {
        super(R.layout.rv_item_my_address_in_select_place);
    }

    @Override
    protected void a(e_2 diyViewHolder, ReceiverAddress item) {
        diyViewHolder.b(R.id.iv_edit);

        TextView tvName = (TextView) diyViewHolder.e(R.id.tv_name);
        TextView tvTelnum = (TextView) diyViewHolder.e(R.id.tv_telnum);
        TextView tvCategory = (TextView) diyViewHolder.e(R.id.tv_category);
        TextView tvDetail = (TextView) diyViewHolder.e(R.id.tv_detail);

        tvName.setText(item.getName() + " " + UiUtils.getSexDesc(item.getSex()));
        tvTelnum.setText(item.getMobile());

        // The tag's label, text color and background all come from this one enum entry, so they
        // always match.
        AddressTagEnum tagEnum = AddressTagEnum.getEnum(item.getTag());

        tvCategory.setText(tagEnum.getDesc());
        tvCategory.setTextColor(UiUtils.getColor2(tagEnum.getTextColorId()));
        tvCategory.setBackgroundResource(tagEnum.getBackgroundColorId());

        // The place name and the room number are joined with a space, so getPlace() must not be
        // null.
        tvDetail.setText(item.getPlace().getName() + " " + item.getBuilding_room_num());
    }
}
