/*
 * Drives the invoice form: it binds the title, tax number, address, phone, bank, account and email
 * fields. It shows each field's clear icon only while that field has text and applies the accent
 * colour to "*" in several labels. The activity switches the form between personal and other title
 * types through updateTitleType. For other types this shows the extra company section and fills it
 * from CommpayTaxInfo; for personal it hides the section and fills only the title and phone.
 * Values are read back trimmed through the getters and cleared through clearInput, keyed by the
 * clear icon's id.
 */
package com.prinevo.customer.delegate;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.CommpayTaxInfo;
import com.prinevo.customer.enums.InvoiceHeadTitleType;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.SimpleTextWatcher;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.IconFontTextView;

public class MakeInvoiceActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.field_invoice_title_name)
    TextView mFieldInvoiceTitleName;
    @BindView(R.id.et_invoice_title_name)
    EditText mEtInvoiceTitleName;
    /**
     * Each mIcoCloseN sits beside one input; clearInput maps icons 1 to 7 to title name, tax
     * number, address, phone, bank, account and email, in that order.
     */
    @BindView(R.id.ico_close_1)
    IconFontTextView mIcoClose1;
    @BindView(R.id.field_tax_num)
    TextView mFieldTaxNum;
    @BindView(R.id.field_telephone)
    TextView mFieldTelephone;
    @BindView(R.id.et_tax_num)
    EditText mEtTaxNum;
    @BindView(R.id.ico_close_2)
    IconFontTextView mIcoClose2;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.ico_close_3)
    IconFontTextView mIcoClose3;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ico_close_4)
    IconFontTextView mIcoClose4;
    @BindView(R.id.et_bank)
    EditText mEtBank;
    @BindView(R.id.ico_close_5)
    IconFontTextView mIcoClose5;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.ico_close_6)
    IconFontTextView mIcoClose6;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.field_email)
    TextView mFieldEmail;
    @BindView(R.id.et_email_address)
    EditText mEtEmailAddress;
    @BindView(R.id.ico_close_7)
    IconFontTextView mIcoClose7;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Holds the fields shown only for non-personal title types; updateTitleType toggles its
     * visibility.
     */
    @BindView(R.id.ll_not_personal_extra)
    LinearLayout mLlNotPersonalExtra;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_make_invoice;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(R.string.make_invoice);

        // Each watcher shows its field's clear icon while the text is non-empty and makes it
        // INVISIBLE when empty, which keeps the icon's space in the layout.
        mEtInvoiceTitleName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIcoClose1.setVisibility(View.VISIBLE);
                } else {
                    mIcoClose1.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEtInvoiceTitleName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIcoClose1.setVisibility(View.VISIBLE);
                } else {
                    mIcoClose1.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEtTaxNum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIcoClose2.setVisibility(View.VISIBLE);
                } else {
                    mIcoClose2.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEtAddress.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIcoClose3.setVisibility(View.VISIBLE);
                } else {
                    mIcoClose3.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIcoClose4.setVisibility(View.VISIBLE);
                } else {
                    mIcoClose4.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEtBank.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIcoClose5.setVisibility(View.VISIBLE);
                } else {
                    mIcoClose5.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEtAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIcoClose6.setVisibility(View.VISIBLE);
                } else {
                    mIcoClose6.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEtEmailAddress.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIcoClose7.setVisibility(View.VISIBLE);
                } else {
                    mIcoClose7.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Prefills the email from the stored "invoice_email" setting and puts the cursor after its
        // last character.
        String emailAddress = SessionManager.getInstance().getSetting("invoice_email");
        mEtEmailAddress.setText(emailAddress);
        mEtEmailAddress.setSelection(emailAddress.length());

        // Each label below becomes a span, with the accent colour passed for "*", before it is
        // set.
        SpannableString span = new SpannableString(UiUtils.getString(R.string.hint1));
        UiUtils.setColorSpan(span, "*", UiUtils.colorAccent);
        mTvHint.setText(span);

        span = new SpannableString(UiUtils.getString(R.string.field_invoice_title_name));
        UiUtils.setColorSpan(span, "*", UiUtils.colorAccent);
        mFieldInvoiceTitleName.setText(span);

        span = new SpannableString(UiUtils.getString(R.string.field_telephone));
        UiUtils.setColorSpan(span, "*", UiUtils.colorAccent);
        mFieldTelephone.setText(span);

        span = new SpannableString(UiUtils.getString(R.string.field_email));
        UiUtils.setColorSpan(span, "*", UiUtils.colorAccent);
        mFieldEmail.setText(span);
    }

    public String getInvoiceTitleName() {
        return mEtInvoiceTitleName.getText().toString().trim();
    }

    /**
     * type is compared with the InvoiceHeadTitleType codes: any type other than PERSONAL shows the
     * extra section and fills it from commpayTaxInfo, and the tax-number label is marked required
     * only for COMPANY. PERSONAL hides the section and sets only the title name and phone.
     */
    public void updateTitleType(int type, CommpayTaxInfo commpayTaxInfo, String invoiceTitleName, String phone) {
        if (InvoiceHeadTitleType.PERSONAL.getType() != type) {
            mLlNotPersonalExtra.setVisibility(View.VISIBLE);
            // Focus goes to the title-name field in both branches.
            mEtInvoiceTitleName.requestFocus();
            String taxNum = UiUtils.getString(R.string.field_tax_num);
            // So a type that is neither PERSONAL nor COMPANY shows the extra section with an
            // optional tax-number label.
            boolean required = type == InvoiceHeadTitleType.COMPANY.getType();
            setFieldLabel(mFieldTaxNum, taxNum, required);
            fillTaxInfo(commpayTaxInfo);
        } else {
            // The hidden extra fields keep whatever text they had; only the title name and phone
            // are overwritten here.
            mEtInvoiceTitleName.requestFocus();
            mLlNotPersonalExtra.setVisibility(View.GONE);
            mEtInvoiceTitleName.setText(invoiceTitleName);
            if (!TextUtils.isEmpty(invoiceTitleName)) {
                mEtInvoiceTitleName.setSelection(invoiceTitleName.length());
            }
            mEtPhone.setText(phone);
        }
    }

    /**
     * A null argument leaves every field untouched; otherwise six fields are overwritten, and the
     * cursor moves to the end of a non-empty company name.
     */
    public void fillTaxInfo(CommpayTaxInfo commpayTaxInfo) {
        if (commpayTaxInfo != null) {
            String commpayName = commpayTaxInfo.getCommpayName();
            mEtInvoiceTitleName.setText(commpayName);
            if (!TextUtils.isEmpty(commpayName)) {
                mEtInvoiceTitleName.setSelection(commpayName.length());
            }
            String taxNum = commpayTaxInfo.getTaxNum();
            mEtTaxNum.setText(taxNum);
            String address = commpayTaxInfo.getAddress();
            mEtAddress.setText(address);
            String telephone = commpayTaxInfo.getTelephone();
            mEtPhone.setText(telephone);
            String bankAccount = commpayTaxInfo.getBankAccount();
            mEtAccount.setText(bankAccount);
            String bank = commpayTaxInfo.getBank();
            mEtBank.setText(bank);
        }
    }

    /**
     * The required form keeps the label text and passes "*" for colouring. The optional form drops
     * the label's first character and prefixes two spaces, so a five-character label becomes two
     * spaces plus its last four characters.
     */
    private void setFieldLabel(TextView fieldTaxNum, String taxNum, boolean required) {
        if (required) {
            SpannableString span = new SpannableString(taxNum);
            UiUtils.setColorSpan(span, "*", UiUtils.colorAccent);
            fieldTaxNum.setText(span);
        } else {
            mFieldTaxNum.setText("  " + taxNum.substring(1, taxNum.length()));
        }
    }

    /**
     * Colours every character except the last two, so sum needs at least two characters; for a
     * six-character string, indices 0 to 3 get the accent colour.
     */
    public void setSum(String sum) {
        SpannableString span = new SpannableString(sum);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the colour.
        span.setSpan(new ForegroundColorSpan(UiUtils.colorAccent), 0, sum.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSum.setText(span);
    }

    /**
     * Like the other getters, returns the field text with leading and trailing whitespace removed.
     */
    public String getAddress() {
        return mEtAddress.getText().toString().trim();
    }

    public String getBank() {
        return mEtBank.getText().toString().trim();
    }

    public String getAccount() {
        return mEtAccount.getText().toString().trim();
    }

    public String getTaxNum() {
        return mEtTaxNum.getText().toString().trim();
    }

    public String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    public String getEmailAddress() {
        return mEtEmailAddress.getText().toString().trim();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_make_invoice_hint;
    }

    /**
     * id is a clear icon's view id; emptying a field also fires its watcher, which hides that
     * icon. Any other id does nothing.
     */
    public void clearInput(int id) {
        switch (id) {
            case R.id.ico_close_1:
                mEtInvoiceTitleName.setText("");
                break;
            case R.id.ico_close_2:
                mEtTaxNum.setText("");
                break;
            case R.id.ico_close_3:
                mEtAddress.setText("");
                break;
            case R.id.ico_close_4:
                mEtPhone.setText("");
                break;
            case R.id.ico_close_5:
                mEtBank.setText("");
                break;
            case R.id.ico_close_6:
                mEtAccount.setText("");
                break;
            case R.id.ico_close_7:
                mEtEmailAddress.setText("");
                break;
        }
    }

    /**
     * Maps an input's view id to its trimmed text; the title-name field and any other id give
     * null, so callers must handle null.
     */
    public String getInputText(int id) {
        switch (id) {
            case R.id.et_tax_num:
                return getTaxNum();
            case R.id.et_address:
                return getAddress();
            case R.id.et_phone:
                return getPhone();
            case R.id.et_bank:
                return getBank();
            case R.id.et_account:
                return getAccount();
            case R.id.et_email_address:
                return getEmailAddress();
        }
        return null;
    }
}
