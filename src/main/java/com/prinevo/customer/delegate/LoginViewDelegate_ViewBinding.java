/*
 * Connects each view field of LoginViewDelegate to its view in the inflated login layout by
 * resource ID, and clears them on unbind. Every lookup is typed and required, so a missing ID or a
 * view of another class throws, with a message naming the field, when binding runs on the UI
 * thread. unbind works only once: it nulls the stored target first, so a second call throws
 * IllegalStateException, and then it nulls every field.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class LoginViewDelegate_ViewBinding implements Unbinder {
    private LoginViewDelegate target;

    @UiThread
    public LoginViewDelegate_ViewBinding(LoginViewDelegate target, View source) {
        this.target = target;

        // Assigning straight into the fields from another class is why the delegate's view fields
        // must not be private.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        target.mBtnGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode'", Button.class);
        target.mBtnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mBtnAction'", Button.class);
        target.mIvWxLog = Utils.findRequiredViewAsType(source, R.id.iv_wx_login, "field 'mIvWxLog'", ImageView.class);
        target.mTvNoviceCode = Utils.findRequiredViewAsType(source, R.id.tv_novice_code, "field 'mTvNoviceCode'", TextView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
        target.mLlQuickLogin = Utils.findRequiredViewAsType(source, R.id.ll_quick_login, "field 'mLlQuickLogin'", LinearLayout.class);
        target.mLlProtocol = Utils.findRequiredViewAsType(source, R.id.ll_protocol, "field 'mLlProtocol'", LinearLayout.class);
        target.mIvWxHeader = Utils.findRequiredViewAsType(source, R.id.iv_wx_header, "field 'mIvWxHeader'", ImageView.class);
        target.mLlBindHead = Utils.findRequiredViewAsType(source, R.id.ll_bind_head, "field 'mLlBindHead'", LinearLayout.class);
        // The progress_bar ID binds to mWXLoginLoadingProgressBar, which setWxLoginLoading shows
        // and hides.
        target.mWXLoginLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mWXLoginLoadingProgressBar'", ProgressBar.class);
        target.mTvBindHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_hint, "field 'mTvBindHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginViewDelegate target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these are cleared, only bindVoiceCodeHint checks its view for null, so methods such
        // as setActionEnabled and getPhone would throw a NullPointerException.
        target.mEtPhone = null;
        target.mEtVerifyCode = null;
        target.mBtnGetVerifyCode = null;
        target.mBtnAction = null;
        target.mIvWxLog = null;
        target.mTvNoviceCode = null;
        target.mCardView = null;
        target.mLlQuickLogin = null;
        target.mLlProtocol = null;
        target.mIvWxHeader = null;
        target.mLlBindHead = null;
        target.mWXLoginLoadingProgressBar = null;
        target.mTvBindHint = null;
    }
}
