/*
 * Binds invoice request history rows, showing the update time, the amount with its number coloured
 * in the accent colour, and a status label.
 */
package com.prinevo.customer.adapter;

import android.text.SpannableString;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.bean.InvoiceRequest;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.UiUtils;

public class InvoiceHistoryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<InvoiceRequest, com.chad.library.adapter.base.BaseViewHolder> {

    public InvoiceHistoryAdapter() {
        super(R.layout.rv_item_invoice_history);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, InvoiceRequest item) {
        TextView timeTv = (TextView) helper.getView(R.id.tv_time);
        timeTv.setText(DateUtils.formatDateTimeSeconds(item.getTimeUpdate()));
        TextView sumTypeTv = (TextView) helper.getView(R.id.tv_sum_type);
        // The amount is cast to long and formatted by UiUtils.formatPriceTrimmed. That formatted
        // sum is passed to setColorSpan as the text to colour inside the longer " 元 电子发票" label.
        String sum = UiUtils.formatPriceTrimmed((long) item.getInvoiceAmount());
        SpannableString sumText = new SpannableString(sum + " 元 电子发票");
        UiUtils.setColorSpan(sumText, sum, UiUtils.colorAccent);
        sumTypeTv.setText(sumText);
        TextView stateTv = (TextView) helper.getView(R.id.tv_state);
        // Status 20 shows 已作废 (voided) in cor_ff3b30, and 10 shows 已开票 (invoiced) in the primary
        // colour. Any other value, including unknown codes, falls to 等待开票 (awaiting invoicing) in
        // the accent colour.
        switch (item.getStatus()) {
            case 20:
                stateTv.setTextColor(UiUtils.getColor(R.color.cor_ff3b30));
                stateTv.setText("已作废");
                break;
            case 10:
                stateTv.setTextColor(UiUtils.colorPrimary);
                stateTv.setText("已开票");
                break;
            default:
                stateTv.setTextColor(UiUtils.colorAccent);
                stateTv.setText("等待开票");
                break;
        }
    }
}
