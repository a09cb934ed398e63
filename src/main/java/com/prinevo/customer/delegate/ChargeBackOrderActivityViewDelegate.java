/*
 * Runs the order chargeback form. It shows the order amount, a non-scrolling list of reasons with
 * one marked as selected, and a text box that appears only for the reason whose sort number is
 * 999. setupViews must run before setReasons, buildRequest or getSelectedReason, because it
 * creates the adapter they all read. Clicks update the adapter's selected position and show or
 * hide the text box. buildRequest then turns the current selection into a ChargeBackOrderRequest,
 * using the typed text for that free-text reason and the reason's own name for any other.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.order.ChargeBackOrderReason;
import com.prinevo.customer.bean.order.ChargeBackOrderRequest;
import com.prinevo.customer.util.ToastUtils;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class ChargeBackOrderActivityViewDelegate extends BaseViewDelegate implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_text)
    EditText mEtText;
    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    private ReasonAdapter reasonAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_charge_back_order;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        setTitle("申请退单");
    }

    /**
     * Trimmed, so input made only of spaces yields an empty string.
     */
    public String getReasonInput() {
        return mEtText.getText().toString().trim();
    }

    public void setupViews(int orderMoney) {
        mTvOrderMoney.setText(UiUtils.formatPrice(orderMoney));

        // Vertical scrolling is turned off, so the reason list never scrolls on its own.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts with no data; rows appear only after setReasons.
        reasonAdapter = new ReasonAdapter(null);
        mRecyclerView.setAdapter(reasonAdapter);
        reasonAdapter.setOnItemClickListener(this);

        CharSequence tvHint = mTvHint.getText();
        // Wraps the hint text already set in the layout, so that UiUtils.setSizeSpan can apply a
        // 14dp size to the given label within it.
        SpannableString spannableString = new SpannableString(tvHint);
        UiUtils.setSizeSpan(spannableString, "退单原因：", UiUtils.dp2px(14));
        mTvHint.setText(spannableString);
    }

    public void setReasons(List<ChargeBackOrderReason> reasons) {
        reasonAdapter.setNewData(reasons);
    }

    public ChargeBackOrderRequest buildRequest() {
        ChargeBackOrderRequest chargeBackOrderRequest = new ChargeBackOrderRequest();
        // Null only when no reasons are loaded or the selected entry itself is null. Because
        // selectedPosition starts at 0, the first reason counts as chosen before any click.
        ChargeBackOrderReason reason = reasonAdapter.getSelectedReason();
        if (reason == null)
            return null;
        chargeBackOrderRequest.setReasonId(reason.getId());
        // For the free-text reason, the typed text becomes the reason, even if it is empty. The id
        // is still that reason's own id.
        if (reason.getSortNum() == 999) { //其他
            chargeBackOrderRequest.setReason(getReasonInput());
        } else {
            chargeBackOrderRequest.setReason(reason.getName());
        }
        return chargeBackOrderRequest;
    }

    public ChargeBackOrderReason getSelectedReason() {
        return reasonAdapter.getSelectedReason();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View ivContainer, int position) {
        // All rows are redrawn only when the choice changes, so that convert moves the selected
        // and unselected symbols. A click on the row that is already selected skips the refresh.
        if (reasonAdapter.getSelectedPosition() != position) {
            reasonAdapter.setSelectedPosition(position);
            reasonAdapter.notifyDataSetChanged();
        }
        // Shows and focuses the text box for the free-text reason, and any other choice hides it.
        // Text already typed stays in the box, so it is used again if that reason is picked again.
        if (reasonAdapter.getSelectedReason() != null && reasonAdapter.getSelectedReason().getSortNum() == 999) { //其他
            mEtText.setVisibility(View.VISIBLE);
            mEtText.requestFocus();
        } else {
            mEtText.setVisibility(View.GONE);
        }
    }

    public void showReasonEmptyTip() {
        ToastUtils.showToast("退单原因不为空");
    }

    private class ReasonAdapter extends BaseQuickAdapter<ChargeBackOrderReason,BaseViewHolder> {
        /**
         * Defaults to 0, so row 0 is drawn as selected as soon as data arrives.
         */
        private int selectedPosition;

        private void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        private int getSelectedPosition() {
            return selectedPosition;
        }

        private ReasonAdapter(List<ChargeBackOrderReason> data) {
            super(R.layout.rv_item_charge_back_order, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargeBackOrderReason item) {
            // Each bind picks the symbol by comparing with selectedPosition, so after a full
            // refresh only one row shows as selected.
            int position = helper.getAdapterPosition();
            TextView tvReason = (TextView) helper.getView(R.id.tv_reason);
            tvReason.setText(item.getName());
            TextView tvCheckState = (TextView) helper.getView(R.id.tv_check_state);
            if (selectedPosition == position) {
                tvCheckState.setBackgroundResource(R.drawable.selected_symbol);
            } else {
                tvCheckState.setBackgroundResource(R.drawable.unselected_symbol);
            }
        }

        private ChargeBackOrderReason getSelectedReason() {
            // Returns null for a missing or empty list instead of indexing into it.
            if (getData() == null || getData().size() <= 0) return null;
            return getData().get(selectedPosition);
        }
    }
}
