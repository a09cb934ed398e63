/*
 * Drives the coupon code entry screen. As the user types, the exchange button is enabled only when
 * the trimmed code is non-empty, and a clear icon appears whenever the raw text is non-empty.
 * Callers read the trimmed code with getCode, and fill or empty the field with setCode and
 * clearCode, which also pass through the same watcher.
 */
package com.prinevo.customer.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.util.SimpleTextWatcher;

public class ExchangeCouponActivityDelegate extends BaseViewDelegate {

    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.v_exchange)
    View mVExchange;
    @BindView(R.id.et_exchange_code)
    EditText mEtExchangeCode;
    @BindView(R.id.ico_close)
    View mIcoClose;

    @Override
    public void initWidget() {
        super.initWidget();
        mEtExchangeCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String exchangeCode = s.toString().trim();
                // Whitespace-only input such as two spaces trims to empty, so the button stays
                // disabled. The clear icon checks the untrimmed length, so it still shows.
                if (!TextUtils.isEmpty(exchangeCode) && exchangeCode.length() > 0) {
                    mTvExchange.setEnabled(true);
                } else {
                    mTvExchange.setEnabled(false);
                }
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field
                // does not shift as the icon toggles.
                if (s.length() > 0) mIcoClose.setVisibility(View.VISIBLE);
                else mIcoClose.setVisibility(View.INVISIBLE);
            }
        });
    }

    public String getCode() {
        return mEtExchangeCode.getText().toString().trim();
    }

    public void setCode(String code) {
        mEtExchangeCode.setText(code);
    }

    public void clearCode() {
        mEtExchangeCode.setText("");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_exchange_coupon;
    }
}
