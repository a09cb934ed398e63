/*
 * Sets up the coupon selection screen and turns the checked radio button into a
 * UsableCouponSortType code.
 */
package com.prinevo.customer.delegate;

import android.widget.RadioGroup;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.enums.UsableCouponSortType;

public class SelectCouponActivityViewDelegate extends BaseViewDelegate {
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(R.string.select_coupon);
    }

    /**
     * Falls back to MAX_MONEY's code when no button is checked, where the group reports -1, or
     * when the checked id matches none of the three cases, so callers always receive one of the
     * three enum codes.
     */
    public int getSelectedSortCode() {
        int sortCode = UsableCouponSortType.MAX_MONEY.getCode();
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_max_money:
                sortCode = UsableCouponSortType.MAX_MONEY.getCode();
                break;
            case R.id.rb_max_discount:
                sortCode = UsableCouponSortType.MAX_DISCOUNT.getCode();
                break;
            case R.id.rb_expiring_soon:
                sortCode = UsableCouponSortType.EXPIRING_SOON.getCode();
                break;
        }
        return sortCode;
    }

    public RadioGroup getRadioGroup() {
        return mRadioGroup;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_select_coupon;
    }
}
