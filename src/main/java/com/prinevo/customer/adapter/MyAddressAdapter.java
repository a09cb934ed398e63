/*
 * Binds the user's saved receiver addresses. Each row shows the name with a sex description, the
 * phone number, a tag badge, and the place name followed by the building and room. The edit icon
 * is registered as a child click so the hosting screen can handle it.
 */
package com.prinevo.customer.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.enums.AddressTagEnum;
import com.prinevo.customer.util.UiUtils;

public class MyAddressAdapter extends BaseQuickAdapter<ReceiverAddress, BaseViewHolder> {

    /**
     * No data is passed in here, so the list is supplied later through the base adapter.
     */
    public MyAddressAdapter() {
        super(R.layout.rv_item_my_address_in_select_place);
    }

    @Override
    protected void convert(BaseViewHolder diyViewHolder, ReceiverAddress item) {
        diyViewHolder.addOnClickListener(R.id.iv_edit);

        TextView tvName = (TextView) diyViewHolder.getView(R.id.tv_name);
        TextView tvTelnum = (TextView) diyViewHolder.getView(R.id.tv_telnum);
        TextView tvCategory = (TextView) diyViewHolder.getView(R.id.tv_category);
        TextView tvDetail = (TextView) diyViewHolder.getView(R.id.tv_detail);

        tvName.setText(item.getName() + " " + UiUtils.getSexDesc(item.getSex()));
        tvTelnum.setText(item.getMobile());

        // The tag enum supplies the badge text, text color and background drawable together, so
        // each tag is always styled the same way.
        AddressTagEnum tagEnum = AddressTagEnum.getEnum(item.getTag());

        tvCategory.setText(tagEnum.getDesc());
        tvCategory.setTextColor(UiUtils.getColor(tagEnum.getTextColorId()));
        tvCategory.setBackgroundResource(tagEnum.getBackgroundColorId());

        tvDetail.setText(item.getPlace().getName() + " " + item.getBuilding_room_num());
    }
}
