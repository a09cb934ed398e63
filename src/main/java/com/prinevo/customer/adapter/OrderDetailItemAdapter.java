/*
 * Binds the product lines of one order on its detail screen: picture, name, unit price, quantity
 * and an optional remark, followed by a promotion section. bindActivity looks up the promotion
 * that applies to the line within the order given at construction. If it is a gift promotion, a
 * second row repeats the product with its gift count. The order is held only for that lookup.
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
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.bean.order.OrderItem;
import com.prinevo.customer.enums.DiscountType;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.LabelTextView;

import java.util.List;

public class OrderDetailItemAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {
    private Order order;


    public OrderDetailItemAdapter(List<OrderItem> data, Order order) {
        super(R.layout.rv_item_order_cart_item_order_detail, data);
        this.order = order;
    }

    @Override
    protected void convert(BaseViewHolder diyViewHolder, OrderItem item) {
        ImageView imageView = (ImageView) diyViewHolder.getView(R.id.iv_item_pic);
        ImageLoader.loadImage(mContext, imageView, item.getMainImage());
        TextView tvName = (TextView) diyViewHolder.getView(R.id.tv_product_name);
        tvName.setText(item.getProductName());
        TextView tvSpec = (TextView) diyViewHolder.getView(R.id.tv_product_spec);
        // The spec line is always blanked.
        tvSpec.setText("");

        LabelTextView labelTextView = (LabelTextView) diyViewHolder.getView(R.id.tv_product_price);
        LabelTextView labelTextViewNum = (LabelTextView) diyViewHolder.getView(R.id.tv_product_num);

        TextView tvRemark = (TextView) diyViewHolder.getView(R.id.tv_remark);
        String remark = item.getRemark();
        // An empty or null remark hides the view, so no blank line is left.
        if (!TextUtils.isEmpty(remark)) {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(remark);
        } else {
            tvRemark.setVisibility(View.GONE);
        }

        // The price uses the trimmed price format, and the count uses a whole-number format.
        labelTextView.setContentText(UiUtils.formatPriceTrimmed(item.getPrice()));
        labelTextViewNum.setContentText(UiUtils.formatIntNoDecimal(item.getCount()));

        bindActivity(diyViewHolder, item);
    }


    /**
     * Every view in the promotion section gets an explicit visibility in each branch. Holders are
     * reused, and a row that once showed a gift must not keep showing it.
     */
    private void bindActivity(BaseViewHolder viewHolder, OrderItem item) {

        TextView tvActivityName = (TextView) viewHolder.getView(R.id.tv_activity_name);
        View lineDivider = viewHolder.getView(R.id.line_divider);
        View dash = viewHolder.getView(R.id.dash);
        ImageView ivItemPic2 = (ImageView) viewHolder.getView(R.id.iv_item_pic_2);
        LabelTextView tvNameGift = (LabelTextView) viewHolder.getView(R.id.tv_name_gift);
        LabelTextView tvProductNumGift = (LabelTextView) viewHolder.getView(R.id.tv_product_num_gift);

        // The item's activity ids are resolved against the order. A null result means no promotion
        // applies to this line.
        ItemActivity promotionItemActivity = ItemActivityManager.findActivityInOrder(order, item.getActivityIds());


        if (promotionItemActivity != null) {
            tvActivityName.setVisibility(View.VISIBLE);
            tvActivityName.setText(promotionItemActivity.getActivityDesc());

            // 赠品
            if (promotionItemActivity.getDiscountType() == DiscountType.GIFT_PRODUCT.getType() || promotionItemActivity.getDiscountType() == DiscountType.EACH_GIFT_PRODUCT.getType()) {

                // Both GIFT_PRODUCT and EACH_GIFT_PRODUCT show the gift row. It reuses this item's
                // own image and name, with giftCount as the number given.
                lineDivider.setVisibility(View.VISIBLE);
                dash.setVisibility(View.VISIBLE);
                ivItemPic2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, ivItemPic2, item.getMainImage());
                tvNameGift.setVisibility(View.VISIBLE);
                tvNameGift.setContentText(item.getProductName());


                tvProductNumGift.setVisibility(View.VISIBLE);
                int giftCount = item.getGiftCount();
                tvProductNumGift.setContentText(String.valueOf(giftCount));
            } else {
                // Promotions of other discount types show only their description.
                lineDivider.setVisibility(View.GONE);
                dash.setVisibility(View.GONE);
                ivItemPic2.setVisibility(View.GONE);
                tvNameGift.setVisibility(View.GONE);
                tvProductNumGift.setVisibility(View.GONE);
            }

        } else {
            tvActivityName.setVisibility(View.GONE);
            lineDivider.setVisibility(View.GONE);
            dash.setVisibility(View.GONE);
            ivItemPic2.setVisibility(View.GONE);
            tvNameGift.setVisibility(View.GONE);
            tvProductNumGift.setVisibility(View.GONE);
        }

    }

}
