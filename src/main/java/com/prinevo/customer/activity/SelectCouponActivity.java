/*
 * Hosts a CouponFragment in frame_layout and hands it the receiver address and shop id string that
 * the launching intent carried under "data" and "extra". Every change of the radio group is
 * forwarded to the fragment as a sort code. The fragment is created in initViewData and used by
 * the listener set in bindEventListener, so that listener relies on initViewData having run first.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.delegate.SelectCouponActivityViewDelegate;
import com.prinevo.customer.fragment.CouponFragment;

public class SelectCouponActivity extends BaseActivityPresenter<SelectCouponActivityViewDelegate> {
    private CouponFragment couponFragment;
    public static final int SORT_TYPE_FIRST = 10;
    public static final int SORT_TYPE_SECOND = 20;
    @Override
    protected Class<SelectCouponActivityViewDelegate> getDelegateClass() {
        return SelectCouponActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        Intent intent = getIntent();
        ReceiverAddress address = (ReceiverAddress)intent.getSerializableExtra("data");
        String shopIds = intent.getStringExtra("extra");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        couponFragment = new CouponFragment();
        // The fragment reads its arguments under these keys: the address moves from the intent's
        // "data" to "extra_two", and the shop ids move from "extra" to "extra_three".
        Bundle bundle = new Bundle();
        bundle.putInt("data",0);
        bundle.putBoolean("extra_one",true);
        bundle.putParcelable("extra_two",address);
        bundle.putString("extra_three",shopIds);
        couponFragment.setArguments(bundle);
        if(!couponFragment.isAdded()) {
            transaction.add(R.id.frame_layout, couponFragment);
            transaction.commit();
        }


    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
       viewDelegate.getRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup group, int checkedId) {
               // The code comes from the delegate's current selection rather than from checkedId,
               // so it reflects whatever the delegate maps the checked button to.
               int sortType = viewDelegate.getSelectedSortCode();
               couponFragment.setSortType(sortType);
           }
       });
    }
}
