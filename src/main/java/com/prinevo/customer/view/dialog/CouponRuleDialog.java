/*
 * Shows a coupon's usage rules in a small dialog and notifies the host activity when its button is
 * pressed. The Coupon comes from the "data" argument, and an optional "extra" string replaces the
 * button text. The dialog builds the condition line, the discount amount and a list of
 * restrictions from the coupon's Rule, falling back to a general-use label when no restriction
 * applies.
 */
package com.prinevo.customer.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinevo.customer.R;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.bean.coupon.Rule;
import com.prinevo.customer.util.UiUtils;

/**
 * <p><b>描述：</b><p> 优惠券详细
 *
 */
public class CouponRuleDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Reads its arguments without null checks, so "data" must hold a Coupon that has a Rule.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the platform title bar before the content is inflated; this has to happen before
        // the dialog window shows any content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_coupon_view, null);

        //我知道了的按钮
        TextView tvKnow = ButterKnife.findById(view, R.id.tv_know);
        tvKnow.setOnClickListener(this);
        //优惠金额
        TextView tvCouponDiscount = ButterKnife.findById(view, R.id.tv_coupon_discount);
        //使用条件
        TextView tvCondition = ButterKnife.findById(view, R.id.tv_condition);
        //指定商品/区域
        TextView tvCouponDesc = ButterKnife.findById(view, R.id.tv_coupon_desc);

        Coupon coupon = (Coupon) getArguments().get("data");
        String extraText = (String) getArguments().get("extra");
        // When "extra" is absent or empty, the button keeps the text from the layout.
        if (!TextUtils.isEmpty(extraText)) {
            tvKnow.setText(extraText);
        }

        Rule rule = coupon.getRule();
        //使用条件
        tvCondition.setText("仅限满" + rule.getConditionAmount() / 100 + "元可用");

        //优惠金额
        tvCouponDiscount.setText(UiUtils.formatPriceTrimmed((long) rule.getDiscountAmount()));

        //指定商品
        StringBuffer sb = new StringBuffer();
        if (rule.getLimitCategoriesStatus()) {
            sb.append("指定品类、");
        }
        //指定区域
        if (rule.getLimitAreaStatus()) {
            sb.append("指定区域、");
        }
        //特价除外
        if (rule.getExcludeSpecials()) {
            sb.append("特价除外、");
        }

        String rules = sb.toString();
        if (rules.length() != 0) {
            // Drops the final separator. For example, with only the area flag set, "指定区域、" becomes
            // "指定区域"; with both the category and area flags set, the text becomes "指定品类、指定区域".
            tvCouponDesc.setText(rules.substring(0, rules.length() - 1));
        } else {
            tvCouponDesc.setText("全场通用");
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, then tells the activity, but only if it implements
        // OnCouponKnowListener; target fragments are not consulted.
        dismiss();
        Activity activity = getActivity();
        if (activity != null && activity instanceof OnCouponKnowListener) {
            ((OnCouponKnowListener) activity).onKnowClick();
        }
    }

    public interface OnCouponKnowListener {
        void onKnowClick();
    }
}
