/*
 * Renders one invoice request onto the invoice detail screen. showInvoice works in a fixed order:
 * the status picks the label text, icon, label colour and whether the check row and resubmit
 * button show; the title type picks between the personal fields and the company tax block; then
 * the email, amount, creation time and order summary are written. The view fields are
 * package-private so the companion _ViewBinding class can assign them, so showInvoice needs that
 * binding to have run first.
 */
package com.prinevo.customer.delegate;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.CommpayTaxInfo;
import com.prinevo.customer.bean.InvoiceRequest;
import com.prinevo.customer.enums.InvoiceHeadTitleType;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.UiUtils;

public class InvoiceDetailActivityViewDelegate extends BaseViewDelegate {
    @BindView(R.id.v_state_icon)
    View mVStateIcon;
    @BindView(R.id.tv_invoice_state)
    TextView mTvInvoiceState;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_time_1)
    TextView mTvTime1;
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;
    @BindView(R.id.rl_check)
    RelativeLayout mRlCheck;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_invoice_head)
    TextView mTvInvoiceHead;
    @BindView(R.id.tv_tax_num)
    TextView mTvTaxNum;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    /**
     * Holds the tax number, address, bank and account rows; it is made visible only when a
     * non-personal title has tax info.
     */
    @BindView(R.id.ll_company_type_extra)
    LinearLayout mLlCompanyTypeExtra;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.tv_time_2)
    TextView mTvTime2;
    @BindView(R.id.top)
    LinearLayout mTop;
    @BindView(R.id.tv_order_times)
    TextView mTvOrderTimes;
    @BindView(R.id.ll_check_orders)
    LinearLayout mLlCheckOrders;
    @BindView(R.id.tv_resubmit)
    TextView mTvResubmit;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("发票详情");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_invoice_detail;
    }

    /**
     * A null request leaves every view as it was. Each branch sets only the views it covers, so on
     * a repeat call the views outside the taken branch keep their earlier contents.
     */
    public void showInvoice(InvoiceRequest data) {
        if (data != null) {
            // 10: issued, 20: voided, any other status: still waiting
            switch (data.getStatus()) {
                // Written first but matched only when no case fits: any status other than 10 or
                // 20, including 0 or negative values, lands here and hides both the check row and
                // resubmit.
                default:
                    mTvInvoiceState.setText("等待开票");
                    mVStateIcon.setBackgroundResource(R.drawable.invoice_not_done);
                    mTvInvoiceState.setTextColor(UiUtils.colorAccent);
                    mRlCheck.setVisibility(View.GONE);
                    mTvResubmit.setVisibility(View.GONE);
                    break;
                case 20:
                    mTvInvoiceState.setText("已作废");
                    mVStateIcon.setBackgroundResource(R.drawable.invoice_invalid);
                    mTvInvoiceState.setTextColor(UiUtils.getColor(R.color.cor_ff3b30));
                    mRlCheck.setVisibility(View.GONE);
                    mTvResubmit.setVisibility(View.GONE);
                    break;
                case 10:
                    mTvInvoiceState.setText("已开票");
                    mVStateIcon.setBackgroundResource(R.drawable.invoice_done);
                    mTvInvoiceState.setTextColor(UiUtils.colorPrimary);
                    mRlCheck.setVisibility(View.VISIBLE);
                    // The issue moment is taken from the update timestamp and shown as the date,
                    // two spaces, then hour and minute.
                    long timeUpdate = data.getTimeUpdate();
                    String date = DateUtils.formatDateDots(timeUpdate);
                    String time = DateUtils.formatHourMinute(timeUpdate);
                    mTvTime1.setText(date + "  " + time);
                    mTvResubmit.setVisibility(View.VISIBLE);
                    break;
            }
            // Any title type other than PERSONAL, not only a company type, goes to the company
            // branch.
            if (data.getTitleType() == InvoiceHeadTitleType.PERSONAL.getType()) {
                mTvInvoiceHead.setText(data.getInvoiceTitleName());
                String phone = data.getPhone();
                mTvPhone.setText(phone);
                mLlCompanyTypeExtra.setVisibility(View.GONE);
            } else {
                CommpayTaxInfo info = data.getCommpayTaxInfo();
                // With null tax info nothing in this branch runs, so the head, the phone and the
                // extra rows' visibility stay as they were.
                if (info != null) {
                    String unitValue = data.getInvoiceTitleName();
                    // A null or empty name becomes an empty string.
                    mTvInvoiceHead.setText(TextUtils.isEmpty(unitValue) ? "" : unitValue);
                    String phone = info.getTelephone();
                    mTvPhone.setText(phone);
                    mLlCompanyTypeExtra.setVisibility(View.VISIBLE);
                    String taxNum = info.getTaxNum();
                    // Each null or empty company field shows the same fixed placeholder instead of
                    // a blank row.
                    mTvTaxNum.setText(TextUtils.isEmpty(taxNum) ? "无" : taxNum);
                    String tvAddress = info.getAddress();
                    mTvAddress.setText(TextUtils.isEmpty(tvAddress) ? "无" : tvAddress);
                    String bank = info.getBank();
                    mTvBank.setText(TextUtils.isEmpty(bank) ? "无" : bank);
                    String account = info.getBankAccount();
                    mTvAccount.setText(TextUtils.isEmpty(account) ? "无" : account);
                }
            }
            mTvEmail.setText(data.getEmail());

            // The amount is cast to long, then formatted and given a space and the unit character
            // as a suffix.
            String invoiceMoney = UiUtils.formatPriceTrimmed((long) data.getInvoiceAmount()) + " 元";
            SpannableString sp = new SpannableString(invoiceMoney);
            // The colour span stops two characters short of the end, leaving the space and the
            // unit uncoloured: for "12 元" (length 4) it covers indices 0 to 2, which is just "12".
            sp.setSpan(new ForegroundColorSpan(UiUtils.colorAccent), 0, invoiceMoney.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSum.setText(sp);

            long timeCreate = data.getTimeCreate();
            String date = DateUtils.formatDateDots(timeCreate);
            String time = DateUtils.formatHourMinute(timeCreate);
            mTvTime2.setText(date + "  " + time);

            SpannableString s = UiUtils.buildOrderSummary(data.getOrders());
            // A null summary leaves the previous order text in place.
            if (s != null) {
                mTvOrderTimes.setText(s);
            }
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_invoice_contact_us;
    }
}
