/*
 * Renders a shopping cart as activity header sections and product rows, asking the cart and
 * activity managers for selection, totals and discount checks. bindItem first stores the item's
 * sold-out flag in a field, then calls helpers that branch on it to hide or disable quantity
 * controls, change hints, extra info and the activity picker. Child views register click listeners
 * so the owning screen handles quantity, selection, activity choice and remark taps.
 */
package com.prinevo.customer.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.R.id;
import com.prinevo.customer.R.layout;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.ShoppingCartSection;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.ReservationHelper;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.LabelTextView;

import java.util.List;

public class ShoppingCartAdapter extends BaseSectionQuickAdapter {
    /**
     * Holds the sold-out flag of the row being bound; it is rewritten at the start of each
     * bindItem and only meaningful during that call.
     */
    private boolean soldOut;

    /**
     * The list is raw-typed; each element is cast to ShoppingCartSection in convert and
     * convertHead, so other element types fail there.
     */
    public ShoppingCartAdapter(List data) {
        super(layout.rv_item_shoppingcart, layout.view_shopping_cart_section_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, com.chad.library.adapter.base.entity.SectionEntity item) {
        // Header sections arrive here from the base section adapter; the cast assumes every header
        // is a ShoppingCartSection.
        bindHeader(helper, (ShoppingCartSection) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ShoppingCartSection) item);
    }

    /**
     * Registered child clicks reach the base adapter's item child click callback, keyed by these
     * view ids.
     */
    protected void bindItem(final BaseViewHolder helper, ShoppingCartSection shoppingCartSection) {
        helper.addOnClickListener(id.view_sub)
                .addOnClickListener(id.view_add)
                .addOnClickListener(id.cb_select)
                .addOnClickListener(id.tv_select_activity)
                .addOnClickListener(id.tv_desc);
        ShoppingCartItem shoppingCartItem = shoppingCartSection.t;

        // Must run before the helpers below, since setChangeInfo, setExtraInfo, setCount and
        // setActivityAndGift all branch on this field.
        soldOut = shoppingCartItem.isSoldOut(); //标记是否售罄

        setSpreadTag(helper, shoppingCartItem);

        // A sold-out item shows unchecked even if the cart marks it selected; setCount also
        // disables this checkbox.
        if (soldOut) {
            helper.setChecked(R.id.cb_select, false); //是否选中
        }
        else {
            helper.setChecked(R.id.cb_select, shoppingCartItem.isSelected()); //是否选中
        }

        helper.setText(id.tv_name, shoppingCartItem.getProductName()); //商品名称
        helper.getView(id.tv_name).setSelected(soldOut); //是否售罄
        setDetail(helper, shoppingCartItem); //商品介绍
        setChangeInfo(helper, shoppingCartItem);  //价格和库存变化
        setExtraInfo(helper, shoppingCartItem); //预定和送达时间提示
        helper.setText(id.tv_price, UiUtils.priceSpan(shoppingCartItem.getPrice())); //商品价格
        helper.getView(id.tv_price).setSelected(soldOut);//是否售罄
        setCount(helper, shoppingCartItem); //商品数量
        setActivityAndGift(helper, shoppingCartItem);//多活动
    }

    /**
     * Non-activity headers only hide the activity block; no listeners or texts are set for them.
     */
    protected void bindHeader(final BaseViewHolder helper, ShoppingCartSection item) {
        if (item.isActivityHeader()) {
            helper.addOnClickListener(R.id.cb_select_activity);
            helper.addOnClickListener(R.id.ll_activity);
            helper.setVisible(id.ll_activity, true);
            ItemActivity itemActivity = item.getItemActivity();
            helper.setText(id.tv_activity_name, itemActivity.getActivityDesc());
            helper.setText(id.tv_activity_content, itemActivity.getContent());
            setHeadHint(helper, item);

            // The header checkbox reflects whether the cart manager reports every item of this
            // activity as selected.
            helper.setChecked(R.id.cb_select_activity, ShoppingCartManager.getInstance().isActivityAllSelected(itemActivity.getId()));
        }
        else {
            helper.setVisible(id.ll_activity, false);
        }
    }

    /**
     * 设置活动头部提示
     */
    private void setHeadHint(final BaseViewHolder helper, ShoppingCartSection item) {
        // The hint appears only for money discount activities and is hidden otherwise.
        TextView headHint = (TextView) helper.getView(id.tv_head_hint);
        ItemActivity itemActivity = item.getItemActivity();
        if (ItemActivityManager.getInstance().isMoneyDiscount(itemActivity.getId())) {
            headHint.setVisibility(View.VISIBLE);
            int activityDiscountAmount = ShoppingCartManager.getInstance().getActivityDiscountAmount(itemActivity);
            String str = "";
            String strPrice = "";
            // A positive discount shows the amount already saved. Otherwise the text shows how
            // much more is needed; for example, a condition of 5000 and an activity total of 3000
            // give 2000, formatted by formatPriceTrimmed.
            if (activityDiscountAmount > 0) {
                strPrice = UiUtils.formatPriceTrimmed(activityDiscountAmount);
                str = "已优惠" + strPrice + "元";
            }
            else {
                int activityTotal = ShoppingCartManager.getInstance().getActivityTotal(itemActivity);
                int condAmount = itemActivity.getConditionAmount();
                int difference = condAmount - activityTotal;
                strPrice = UiUtils.formatPriceTrimmed(difference);
                str = "还差" + strPrice + "元，快去凑单";
            }
            SpannableString spannableString = new SpannableString(str);//构建SpannableString,并设置它的样式

            // setColorSpan receives the price string so only that part of the text gets the accent
            // colour.
            UiUtils.setColorSpan(spannableString, strPrice, UiUtils.colorAccent);
            helper.setText(id.tv_head_hint, spannableString);
        }
        else {
            headHint.setVisibility(View.GONE);
        }
    }

    /**
     * 多活动和赠品
     */
    private void setActivityAndGift(final BaseViewHolder helper, ShoppingCartItem shoppingCartItem) {
        // The activity picker shows only when more than one of the item's activity ids is still
        // valid and the item is not sold out; for example, two valid activities show it, one hides
        // it.
        if (1 < ItemActivityManager.getInstance().getValidActivities(shoppingCartItem.getActivityIds()).size() && !soldOut) {
            helper.setVisible(id.tv_select_activity, true);
        }
        else {
            helper.setVisible(id.tv_select_activity, false);
        }

        // The five gift views are shown or hidden together; a gift count of 0 or less hides them
        // all.
        if (shoppingCartItem.getGiftCount() > 0) {
            helper.setVisible(id.iv_dash_line, true)
                    .setVisible(id.view_line, true)
                    .setVisible(id.iv_gift_pic, true)
                    .setVisible(id.tv_gift_num, true)
                    .setVisible(id.tv_gift_name, true);

            ImageView ivGiftPic = (ImageView) helper.getView(id.iv_gift_pic);
            // The gift picture and name use the cart item's own main image and product name.
            ImageLoader.loadImage(mContext, ivGiftPic, shoppingCartItem.getMainImage());

            LabelTextView giftTextView = (LabelTextView) helper.getView(id.tv_gift_name);
            giftTextView.setContentText(shoppingCartItem.getProductName());

            helper.setText(id.tv_gift_num, "x" + shoppingCartItem.getGiftCount());
        }
        else {
            helper.setVisible(id.iv_dash_line, false)
                    .setVisible(id.view_line, false)
                    .setVisible(id.iv_gift_pic, false)
                    .setVisible(id.tv_gift_num, false)
                    .setVisible(id.tv_gift_name, false);
        }
    }

    /**
     * 价格和库存变化提示
     */
    private void setChangeInfo(final BaseViewHolder helper, ShoppingCartItem shoppingCartItem) {
        // Sold-out rows hide the whole change block, so neither price nor stock hints appear.
        if (soldOut) {
            helper.setVisible(id.cl_change_info, false);
        }
        else {
            helper.setVisible(id.cl_change_info, true);
            // The old price shows only when it is positive and differs from the current price; for
            // example, old 1200 against current 990 shows it, while old 0 never does.
            if (shoppingCartItem.getOldPrice() != shoppingCartItem.getPrice() && shoppingCartItem.getOldPrice() > 0) {
                helper.setVisible(id.tv_old_price, true)
                        .setVisible(id.tv_price_update_hint, true)
                        .setText(id.tv_old_price, UiUtils.formatPrice(shoppingCartItem.getOldPrice()));
            }
            else {
                helper.setVisible(id.tv_old_price, false).setVisible(id.tv_price_update_hint, false);
            }

            // A count below the old count shows the stock hint and posts a change event from
            // within binding, so the event is posted again each time this row is rebound.
            if (shoppingCartItem.getCount() < shoppingCartItem.getOldCount()) {
                helper.setVisible(id.tv_stock_update_hint, true);
                ShoppingCartManager.postChangeEvent(shoppingCartItem.getProductId(), true);
            }
            else {
                helper.setVisible(id.tv_stock_update_hint, false);
            }
        }
    }

    /**
     * 爆款标识
     */
    private void setSpreadTag(final BaseViewHolder helper, ShoppingCartItem shoppingCartItem) {
        ImageView iconType = (ImageView) helper.getView(id.iv_product_type);
        // The spread tag code is mapped to the enum. ALL and NOW_HOT hide the icon, and each other
        // listed tag shows its own drawable.
        ProductSpreadTag spreadTag = ProductSpreadTag.getEnum(shoppingCartItem.getSpreadTag());
        switch (spreadTag) {
            case ALL:
                iconType.setVisibility(View.GONE);
                break;
            case NEW:
                iconType.setVisibility(View.VISIBLE);
                iconType.setBackgroundResource(R.drawable.product_type_new_arrival);
                break;
            case LIMITED_TIME:
                iconType.setVisibility(View.VISIBLE);
                iconType.setBackgroundResource(R.drawable.product_type_flash_sale);
                break;
            case CRAZY_DISCOUNT:
                iconType.setVisibility(View.VISIBLE);
                iconType.setBackgroundResource(R.drawable.product_type_crazy_discount);
                break;
            case NOVICE_EXCLUSIVE:
                iconType.setVisibility(View.VISIBLE);
                iconType.setBackgroundResource(R.drawable.product_type_novice_exclusive);
                break;
            case TODAY_SPECIAL:
                iconType.setVisibility(View.VISIBLE);
                iconType.setBackgroundResource(R.drawable.product_type_today_special);
                break;
            case NOW_HOT:
                iconType.setVisibility(View.GONE);
                break;
            case SAM_HOT:
                iconType.setVisibility(View.VISIBLE);
                iconType.setBackgroundResource(R.drawable.product_type_sam_hot);
                break;
            case SUPER_WEDNESDAY:
                iconType.setVisibility(View.VISIBLE);
                iconType.setBackgroundResource(R.drawable.product_type_super_wednesday);
                break;
        }


        // The main product picture is loaded on every bind, whatever the tag.
        ImageView ivItemPic = (ImageView) helper.getView(id.iv_item_pic);
        ImageLoader.loadImage(mContext, ivItemPic, shoppingCartItem.getMainImage());

    }

    /**
     * 数量
     */
    private void setCount(final BaseViewHolder helper, ShoppingCartItem shoppingCartItem) {
        // Sold-out rows hide the quantity controls and disable the checkbox, so neither can be
        // changed.
        helper.setVisible(id.view_sub, !soldOut);
        helper.setVisible(id.tv_num, !soldOut);
        helper.setVisible(id.view_add, !soldOut);

        helper.getView(id.cb_select).setEnabled(!soldOut);


        if (!soldOut) {
            // The count feeds the number label and the add button's selected state. That state is
            // true while the count is below the addable stock; for example, 3 of 5 is selected and
            // 5 of 5 is not.
            int shoppingCartItemCount = shoppingCartItem.getCount();
            helper.setText(id.tv_num, shoppingCartItemCount + "");

            //是否可以继续添加
            helper.getView(id.view_add).setSelected(shoppingCartItemCount < shoppingCartItem.getAddableStockQuantity());

            List<String> orderRemarks = shoppingCartItem.getOrderRemarks();
            final TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);
            // The description view shows only when the item has order remarks. It falls back to
            // the product_desc string resource when the product description is empty.
            if (null != orderRemarks && orderRemarks.size() > 0) {
                tvDesc.setVisibility(View.VISIBLE);
                String productDesc = shoppingCartItem.getProductDesc();
                if (!TextUtils.isEmpty(productDesc)) {
                    tvDesc.setText(productDesc);
                }
                else {
                    tvDesc.setText(R.string.product_desc);
                }
            }
            else {
                tvDesc.setVisibility(View.GONE);
            }
        }
        else {
            // Sold-out rows show the old count next to the sold-out label in place of the quantity
            // controls, and hide the description.
            helper.setText(id.tv_sold_out_num, "x" + shoppingCartItem.getOldCount());
            helper.setVisible(id.tv_desc, !soldOut);
        }
        helper.setVisible(id.tv_sold_out, soldOut);
        helper.setVisible(id.tv_sold_out_num, soldOut);
    }

    /**
     * 商品介绍
     */
    private void setDetail(final BaseViewHolder helper, ShoppingCartItem shoppingCartItem) {

        TextView tvDetail = (TextView) helper.getView(id.tv_detail);
        // When there is no subtitle, a run of spaces is used instead, so the detail view is always
        // given non-empty text.
        String mProductSpec = "      ";
        mProductSpec = !TextUtils.isEmpty(shoppingCartItem.getSubTitle())
                ? shoppingCartItem.getSubTitle() : mProductSpec;
        tvDetail.setText(mProductSpec);
    }

    /**
     * 预定和送达时间提示
     */
    private void setExtraInfo(final BaseViewHolder helper, final ShoppingCartItem shoppingCartItem) {
        // Sold-out rows hide the whole extra info block.
        if (soldOut) {
            helper.setVisible(id.cl_extra_info, false);
        }
        else {
            //类型标识
            helper.setVisible(id.cl_extra_info, true);
            // The custom tag is bound before the type checks and does not depend on which type
            // label follows.
            setCustomTag(helper, shoppingCartItem);
            //预订标识
            TextView tvReserve = (TextView) helper.getView(id.tv_deliver_hint);

            TextView tvType = (TextView) helper.getView(id.tv_type);

            // Only one type label is shown, checked in this order: reserve, attach batch, crazy
            // discount. For example, an item flagged both reserve and crazy discount shows the
            // reserve label and its reservation hint.
            if (shoppingCartItem.isReserve()) {
                tvReserve.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("预定");
                tvType.setTextColor(UiUtils.colorPrimary);
                tvType.setBackgroundResource(R.drawable.round_rec_small_green_stoke_white_bg);
                // The reserve hint text comes from ReservationHelper, built from the item's
                // reservation rule.
                tvReserve.setText(ReservationHelper.getReserveHint(shoppingCartItem.getReservationRule(), true));
            }
            else if (shoppingCartItem.isAttachBatch()) {
                tvReserve.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.VISIBLE);
                tvType.setText(shoppingCartItem.getSpreadTagDesc());
                tvType.setTextColor(UiUtils.colorAccent);
                tvType.setBackgroundResource(R.drawable.round_rec_small_pink_stoke_white_bg);
                tvReserve.setText(shoppingCartItem.getDescription());
            }
            else if (shoppingCartItem.isCrazyDiscount()) {
                //疯狂折扣
                tvReserve.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.VISIBLE);

                tvType.setText("疯狂折扣");
                tvType.setTextColor(UiUtils.colorAccent);
                tvType.setBackgroundResource(R.drawable.round_rec_small_pink_stoke_white_bg);

                tvReserve.setText(R.string.crazy_limit_hint);
            }
            else {
                // When none of the three flags is set, both the hint and the type label are
                // hidden.
                tvReserve.setVisibility(View.GONE);
                tvType.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 自定义标签
     */

    private void setCustomTag(final BaseViewHolder helper, final ShoppingCartItem shoppingCartItem) {
        TextView tvSuport = (TextView) helper.getView(id.tv_customer_tag);
        String customTagTextStr = shoppingCartItem.getCustomTagText();
        String customTagBackgroundColorStr = shoppingCartItem.getCustomTagBackgroundColor();
        // -1 marks a missing or unparsable colour; a bad string makes Color.parseColor throw,
        // which is caught below. Opaque white also parses to -1 and is handled the same way,
        // hiding the tag.
        int color;
        try {
            color = !TextUtils.isEmpty(customTagBackgroundColorStr)
                    ? Color.parseColor(customTagBackgroundColorStr)
                    : -1;
        } catch (Exception e) {
            e.printStackTrace();
            color = -1;
        }
        boolean isShow = shoppingCartItem.isCustomTagIsEnabled();
        // The tag shows only when it is enabled, its text is non-empty and the colour is usable.
        if (!isShow || TextUtils.isEmpty(customTagTextStr) || color == -1) {
            tvSuport.setVisibility(View.GONE);
        }
        else {
            tvSuport.setVisibility(View.VISIBLE);
            tvSuport.setText(customTagTextStr);

            // The background is cast to GradientDrawable, so the tag view's background must be
            // one. The 1dp stroke and the text share the parsed colour.
            GradientDrawable gd = (GradientDrawable) tvSuport.getBackground();
            gd.setStroke(UiUtils.dp2px(1.0F), color);
            tvSuport.setTextColor(color);
        }
    }
}
