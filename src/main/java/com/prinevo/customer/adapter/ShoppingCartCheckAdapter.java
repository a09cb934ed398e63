/*
 * Shows cart items on the order check screen. convert fills the item's image, name, spec, price,
 * count and optional remark. bindGiftActivity then looks up the item's current activity in the
 * shared ItemActivityManager singleton to show the activity description and, when the item carries
 * gifts, a gift line. The divider under each row is hidden for the last row.
 */
package com.prinevo.customer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.LabelTextView;

import java.util.List;

public class ShoppingCartCheckAdapter extends BaseQuickAdapter<ShoppingCartItem, BaseViewHolder> {

    public ShoppingCartCheckAdapter(List<ShoppingCartItem> data) {
        super(R.layout.rv_item_order_cart_item_check_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartItem item) {
        ImageView itemImage = (ImageView) helper.getView(R.id.iv_item_pic);
        TextView nameText = (TextView) helper.getView(R.id.tv_product_name);
        TextView specText = (TextView) helper.getView(R.id.tv_product_spec);
        LabelTextView priceText = (LabelTextView) helper.getView(R.id.tv_product_price);
        LabelTextView countText = (LabelTextView) helper.getView(R.id.tv_product_num);
        TextView remarkText = (TextView) helper.getView(R.id.tv_remark);
        String productDesc = item.getProductDesc();
        // TextUtils.isEmpty covers both null and empty, so the remark row is hidden in either
        // case.
        if (!TextUtils.isEmpty(productDesc)) {
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText(productDesc);
        } else {
            remarkText.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(mContext, itemImage, item.getMainImage());
        nameText.setText(item.getProductName());
        specText.setText(item.getSpec());
        priceText.setContentText(UiUtils.formatPriceTrimmed((long)item.getPrice()));
        countText.setContentText(UiUtils.formatIntNoDecimal(item.getCount()));
        bindGiftActivity(helper, item);
        // With three items, the row at adapter position 2 equals getItemCount() - 1 and hides its
        // divider, while positions 0 and 1 show it.
        helper.getView(R.id.divider).setVisibility(helper.getAdapterPosition() == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    private void bindGiftActivity(BaseViewHolder helper, ShoppingCartItem item) {
        TextView tvActivityName = (TextView) helper.getView(R.id.tv_activity_name);
        View lineDivider = helper.getView(R.id.line_divider);
        View dash = helper.getView(R.id.dash);
        //礼品
        ImageView ivItemPicGift = (ImageView) helper.getView(R.id.iv_item_pic_2);
        LabelTextView tvGiftName = (LabelTextView) helper.getView(R.id.tv_name_gift);
        LabelTextView tvProductNumGift = (LabelTextView) helper.getView(R.id.tv_product_num_gift);

        ItemActivityManager mgr = ItemActivityManager.getInstance();
        // The lookup yields null when the item has no matching activity, and then all activity and
        // gift views are hidden.
        ItemActivity itemActivity = mgr.getActivityById(item.getCurActivityId());
        if (null != itemActivity) {
            tvActivityName.setVisibility(View.VISIBLE);
            tvActivityName.setText(itemActivity.getActivityDesc());

            // The gift line reuses the item's own image and name and shows the gift count. It
            // appears only when that count is above zero.
            if (item.getGiftCount() > 0) {
                lineDivider.setVisibility(View.VISIBLE);
                dash.setVisibility(View.VISIBLE);
                ivItemPicGift.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, ivItemPicGift, item.getMainImage());
                tvGiftName.setVisibility(View.VISIBLE);
                tvGiftName.setContentText(item.getProductName());
                tvProductNumGift.setVisibility(View.VISIBLE);
                tvProductNumGift.setContentText(String.valueOf(item.getGiftCount()));
            } else {
                lineDivider.setVisibility(View.GONE);
                dash.setVisibility(View.GONE);
                ivItemPicGift.setVisibility(View.GONE);
                tvGiftName.setVisibility(View.GONE);
                tvProductNumGift.setVisibility(View.GONE);
            }

        } else {
            // Every activity and gift view is hidden explicitly because a recycled row may have
            // shown them for an earlier item.
            tvActivityName.setVisibility(View.GONE);
            lineDivider.setVisibility(View.GONE);
            dash.setVisibility(View.GONE);
            ivItemPicGift.setVisibility(View.GONE);
            tvGiftName.setVisibility(View.GONE);
            tvProductNumGift.setVisibility(View.GONE);
        }
    }
}
