/*
 * Shows an order awaiting payment: its number, its formatted total, a countdown of the remaining
 * pay time and which of two payment options is selected. showOrder fills the order fields and
 * resets the selection to option 0. selectPayMethod only swaps the check-state backgrounds and
 * stores no selection itself.
 */
package com.prinevo.customer.delegate;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.util.UiUtils;

public class ContinuePayActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.tv_pay_remain_time)
    TextView mTvPayRemainTime;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_pay_sum)
    TextView mTvPaySum;
    @BindView(R.id.tv_wx_pay_state)
    TextView mTvWxPayState;
    @BindView(R.id.ll_wx_pay)
    LinearLayout mLlWxPay;
    @BindView(R.id.tv_zfb_pay_check_state)
    TextView mTvZfbPayCheckState;
    @BindView(R.id.ll_zfb_pay)
    LinearLayout mLlZfbPay;
    @BindView(R.id.tv_confirm_pay)
    TextView mTvConfirmPay;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("在线支付");
    }


    /**
     * order must be non-null; the int from getTotalPrice goes unchanged to UiUtils.formatPrice.
     */
    public void showOrder(Order order) {
        mTvOrderNum.setText(order.getOrderNum());
        int totalPrice = order.getTotalPrice();
        mTvPaySum.setText(UiUtils.formatPrice(totalPrice));
        selectPayMethod(0);
    }

    /**
     * Any position other than 0 selects the second option, so both 1 and -1 mark the zfb state as
     * selected.
     */
    public void selectPayMethod(int position){
        if (position == 0) {//微信支付
            mTvWxPayState.setBackgroundResource(R.drawable.selected_symbol);
            mTvZfbPayCheckState.setBackgroundResource(R.drawable.unselected_symbol);
        } else {//支付宝支付
            mTvWxPayState.setBackgroundResource(R.drawable.unselected_symbol);
            mTvZfbPayCheckState.setBackgroundResource(R.drawable.selected_symbol);
        }
    }

    /**
     * The values are concatenated without padding, so 3 minutes 5 seconds shows "3" and "5", not
     * "05".
     */
    public void showRemainTime(long minutes, long seconds) {
        mTvPayRemainTime.setText("支付剩余时间：" + minutes +"分钟"+seconds+"秒");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_continue_pay;
    }
}
