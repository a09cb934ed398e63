/*
 * Shows a grid of new-user coupons passed in the arguments, three per row, each cell giving the
 * discount amount and the minimum spend; tapping the button dismisses it.
 */
package com.prinevo.customer.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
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
import com.prinevo.customer.view.TopOffsetDecoration;

import java.util.ArrayList;

/**
 * 新人专享弹框
 */
public class NoviceViewDialogFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {
    public static final String TAG = "NoviceViewDialogFragment";
    public static final String ARG_DATA = "data";
    private com.chad.library.adapter.base.BaseQuickAdapter<Coupon, com.chad.library.adapter.base.BaseViewHolder> couponAdapter;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_novice_view, null);
        TextView tvKnow = (TextView) ButterKnife.findById(view, R.id.tv_know);
        tvKnow.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) ButterKnife.findById(view, R.id.rv_novice_view);
        // Three columns. The decoration added below gets the same count along with a 10dp offset.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        @SuppressWarnings("unchecked")
        ArrayList<Coupon> data = (ArrayList<Coupon>) getArguments().get(ARG_DATA);
        recyclerView.addItemDecoration(new TopOffsetDecoration(UiUtils.dp2px(10.0f),3));
        couponAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<Coupon, com.chad.library.adapter.base.BaseViewHolder>(R.layout.rv_item_coupon_2, data) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Coupon item) {
                TextView tv_amount = (TextView) helper.getView(R.id.tv_coupon_discount);
                TextView tv_condition = (TextView) helper.getView(R.id.tv_condition);
                // 获取优惠券规则
                Rule rule = item.getRule();
                // The amount is divided by 100 for the yuan figure, so a condition amount of 5000
                // shows as -满50元可用-.
                tv_condition.setText("-满" + rule.getConditionAmount() / 100 + "元可用-");
                String amount = UiUtils.formatPrice((long) rule.getDiscountAmount());//带货币符号的价格
                SpannableString topString = new SpannableString(amount);
                // Shrinks the ¥ sign in the formatted amount to an 8dp text size.
                UiUtils.setSizeSpan(topString, "¥", UiUtils.dp2px(8.0f));
                tv_amount.setText(topString);
            }
        };
        recyclerView.setAdapter(couponAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only tv_know has this listener, so it simply closes the dialog, and the dismiss is
        // allowed even after state has been saved.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog with a state-loss-tolerant commit and skips the add when this instance
        // is already added.
        android.support.v4.app.FragmentTransaction ft = manager.beginTransaction();
        if (!isAdded()) {
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

}
