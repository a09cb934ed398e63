/*
 * Binds every annotated view field of the invoice delegate to the view with its id inside source,
 * and unbind sets them all back to null so the delegate no longer holds the views. The constructor
 * is marked to run on the UI thread, and it must run before any delegate method touches these
 * fields, since each one is null until bound and is null again after unbind.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;
import com.prinevo.customer.view.IconFontTextView;

public class MakeInvoiceActivityViewDelegate_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated unbind is detected.
     */
    private MakeInvoiceActivityViewDelegate target;

    @UiThread
    public MakeInvoiceActivityViewDelegate_ViewBinding(MakeInvoiceActivityViewDelegate target,
                                                       View source) {
        // Kept so that unbind can find the fields to clear.
        this.target = target;

        // Each lookup is required: it throws if the id is missing from source or the view is not
        // of the named class, and the quoted field name appears in that error message.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mFieldInvoiceTitleName = Utils.findRequiredViewAsType(source, R.id.field_invoice_title_name, "field 'mFieldInvoiceTitleName'", TextView.class);
        target.mEtInvoiceTitleName = Utils.findRequiredViewAsType(source, R.id.et_invoice_title_name, "field 'mEtInvoiceTitleName'", EditText.class);
        // IconFontTextView is the app's own view type, so the layout entries for the clear icons
        // must use that class for these casts to pass.
        target.mIcoClose1 = Utils.findRequiredViewAsType(source, R.id.ico_close_1, "field 'mIcoClose1'", IconFontTextView.class);
        target.mFieldTaxNum = Utils.findRequiredViewAsType(source, R.id.field_tax_num, "field 'mFieldTaxNum'", TextView.class);
        target.mFieldTelephone = Utils.findRequiredViewAsType(source, R.id.field_telephone, "field 'mFieldTelephone'", TextView.class);
        target.mEtTaxNum = Utils.findRequiredViewAsType(source, R.id.et_tax_num, "field 'mEtTaxNum'", EditText.class);
        target.mIcoClose2 = Utils.findRequiredViewAsType(source, R.id.ico_close_2, "field 'mIcoClose2'", IconFontTextView.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
        target.mIcoClose3 = Utils.findRequiredViewAsType(source, R.id.ico_close_3, "field 'mIcoClose3'", IconFontTextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mIcoClose4 = Utils.findRequiredViewAsType(source, R.id.ico_close_4, "field 'mIcoClose4'", IconFontTextView.class);
        target.mEtBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'mEtBank'", EditText.class);
        target.mIcoClose5 = Utils.findRequiredViewAsType(source, R.id.ico_close_5, "field 'mIcoClose5'", IconFontTextView.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
        target.mIcoClose6 = Utils.findRequiredViewAsType(source, R.id.ico_close_6, "field 'mIcoClose6'", IconFontTextView.class);
        target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
        target.mFieldEmail = Utils.findRequiredViewAsType(source, R.id.field_email, "field 'mFieldEmail'", TextView.class);
        target.mEtEmailAddress = Utils.findRequiredViewAsType(source, R.id.et_email_address, "field 'mEtEmailAddress'", EditText.class);
        target.mIcoClose7 = Utils.findRequiredViewAsType(source, R.id.ico_close_7, "field 'mIcoClose7'", IconFontTextView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        // The extra section must be a LinearLayout for this cast to pass.
        target.mLlNotPersonalExtra = Utils.findRequiredViewAsType(source, R.id.ll_not_personal_extra, "field 'mLlNotPersonalExtra'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MakeInvoiceActivityViewDelegate target = this.target;
        // A second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same 23 fields the constructor set, in the same order.
        target.mRadioGroup = null;
        target.mFieldInvoiceTitleName = null;
        target.mEtInvoiceTitleName = null;
        target.mIcoClose1 = null;
        target.mFieldTaxNum = null;
        target.mFieldTelephone = null;
        target.mEtTaxNum = null;
        target.mIcoClose2 = null;
        target.mEtAddress = null;
        target.mIcoClose3 = null;
        target.mEtPhone = null;
        target.mIcoClose4 = null;
        target.mEtBank = null;
        target.mIcoClose5 = null;
        target.mEtAccount = null;
        target.mIcoClose6 = null;
        target.mTvSum = null;
        target.mFieldEmail = null;
        target.mEtEmailAddress = null;
        target.mIcoClose7 = null;
        target.mTvHint = null;
        target.mTvSubmit = null;
        target.mLlNotPersonalExtra = null;
    }
}
