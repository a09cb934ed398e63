/*
 * Renders coupon cards whose styling depends on the couponStatus fixed at construction. Status 0
 * shows usable or unusable styling with a use label and card click, while 10 and 20 show greyed
 * cards with the label hidden. Each card has a collapsible description whose state lives in the
 * description row's tag: convert resets it to TRUE on every bind, and toggleDescription flips it
 * while rotating the arrow view. selectedCouponId marks which available coupon shows the
 * "selected" label.
 */
package com.prinevo.customer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.bean.coupon.Rule;
import com.prinevo.customer.util.AnimationHelper;
import com.prinevo.customer.util.CouponUtils;
import com.prinevo.customer.util.UiUtils;

public class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    /**
     * Only 0, 10 and 20 are handled in convert; any other value matches no case, so no status
     * styling is applied.
     */
    private int couponStatus;
    /**
     * Compared against each coupon's id with equals, so a null value matches no coupon.
     */
    private String selectedCouponId;

    public CouponAdapter(int couponStatus, String selectedCouponId) {
        super(R.layout.rv_item_coupon_1);
        this.couponStatus = couponStatus;
        this.selectedCouponId = selectedCouponId;
    }


    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        Rule rule = item.getRule();
        CouponUtils.showDiscountAmount(rule, (TextView) helper.getView(R.id.tv_coupon_discount));
        TextView tvCondition = (TextView) helper.getView(R.id.tv_condition);
        tvCondition.setText(CouponUtils.getMinimumSpendText(rule));

        TextView tvValidTime = (TextView) helper.getView(R.id.tv_valid_time);
        // A validity text supplied with the coupon takes priority; when it is null or empty,
        // CouponUtils fills the view instead.
        String periodOfValidity = item.getPeriodOfValidity();
        if (!TextUtils.isEmpty(periodOfValidity)) {
            tvValidTime.setText("有效期：" + periodOfValidity);
        } else {
            CouponUtils.showValidPeriod(item, tvValidTime);
        }
        updateExpiringHint(helper, item);

        LinearLayout llCouponDesc = (LinearLayout) helper.getView(R.id.ll_coupon_desc);
        View vDetail = helper.getView(R.id.v_coupon_detail);
        TextView tvCouponDesc = (TextView) helper.getView(R.id.tv_coupon_desc);
        tvCouponDesc.setText(CouponUtils.getRuleDescription(rule));
        // TRUE means the description row shows the rule text. It is reset here, and the arrow's
        // rotation is reset too, so a recycled view never keeps a previous coupon's expanded
        // state.
        llCouponDesc.setTag(Boolean.TRUE);
        vDetail.clearAnimation();
        vDetail.setRotation(0f);
        llCouponDesc.setOnClickListener((v) -> toggleDescription(item, tvCouponDesc, vDetail, v));

        RelativeLayout rlCoupon = (RelativeLayout) helper.getView(R.id.rl_coupon_item);
        TextView tvUseNow = (TextView) helper.getView(R.id.tv_use_now);
        switch (couponStatus) {
            case 0:
                // Only status 0 registers the card as a clickable child view, so card clicks are
                // reported only for that list.
                helper.addOnClickListener(R.id.rl_coupon_item);
                tvUseNow.setVisibility(View.VISIBLE);

                if (item.isAvailable()) {
                    // Available coupons limited to certain categories get a different pair of card
                    // backgrounds.
                    if (item.getRule().getLimitCategoriesStatus()) {
                        rlCoupon.setBackgroundResource(R.drawable.bg_coupon_usable_limit_categoy_top);
                        llCouponDesc.setBackgroundResource(R.drawable.bg_coupon_usable_limit_categoy_bottom);
                    } else {
                        rlCoupon.setBackgroundResource(R.drawable.bg_coupon_usable_top);
                        llCouponDesc.setBackgroundResource(R.drawable.bg_coupon_usable_bottom);
                    }
                    tvUseNow.setTextColor(UiUtils.getColor(R.color.cor_f2918c));
                    // The currently chosen coupon shows "selected" in the secondary text color,
                    // and any other available coupon shows "use now".
                    if (item.getId().equals(selectedCouponId)) {
                        tvUseNow.setText("已选择");
                        tvUseNow.setTextColor(UiUtils.textColorSecondary);
                    } else {
                        tvUseNow.setText("立即使用");
                        tvUseNow.setTextColor(UiUtils.getColor(R.color.cor_f2918c));
                    }
                } else{
                    // Unavailable coupons in status 0 keep the label visible but show it as
                    // temporarily unavailable on unusable backgrounds.
                    tvUseNow.setTextColor(UiUtils.textColorSecondary);
                    rlCoupon.setBackgroundResource(R.drawable.bg_coupon_unusable_top);
                    llCouponDesc.setBackgroundResource(R.drawable.bg_coupon_unusable_bottom);
                    tvUseNow.setText("暂不可用");
                }

                break;
            case 10:
            case 20:
                rlCoupon.setBackgroundResource(R.drawable.bg_coupon_unusable_top);
                llCouponDesc.setBackgroundResource(R.drawable.bg_coupon_unusable_bottom);
                tvUseNow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The method keeps no state of its own; it reads and flips the tag on v. When the tag is TRUE
     * it sets it to FALSE, turns the arrow half a turn and shows the coupon detail text. When the
     * tag is FALSE it sets it back to TRUE, returns the arrow upright and shows the rule
     * description.
     */
    private static void toggleDescription(Coupon item, TextView tvCouponDesc, View vDetail, View v) {
        String couponDetailText = CouponUtils.getCouponDetailText(item);
        String ruleDescription = CouponUtils.getRuleDescription(item.getRule());
        tvCouponDesc.setText(couponDetailText);

        if ((Boolean) v.getTag()) {
            v.setTag(Boolean.FALSE);
            AnimationHelper.rotateHalfTurn(vDetail);
            tvCouponDesc.setText(couponDetailText);
        } else {
            v.setTag(Boolean.TRUE);
            AnimationHelper.rotateToUpright(vDetail);
            tvCouponDesc.setText(ruleDescription);
        }
    }

    private void updateExpiringHint(BaseViewHolder helper, Coupon item) {
        TextView tvToBeExpired = (TextView) helper.getView(R.id.tv_to_be_expired);
        // The hint appears only for coupons expiring soon in status 0. The else branch clears both
        // background and text because a recycled row may have shown the hint for an earlier
        // coupon.
        if (couponStatus == 0 && item.isExpiringSoon()) {
            tvToBeExpired.setBackgroundResource(R.drawable.half_round_rec_white_stroke_transparent_bg);
            tvToBeExpired.setText(R.string.to_be_expired);
        } else {
            tvToBeExpired.setBackgroundDrawable(null);
            tvToBeExpired.setText("   ");
        }
    }
}
