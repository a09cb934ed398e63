/*
 * Drives the login screen: the phone and code inputs, the get-code and main action buttons, a
 * quick-login image and an avatar-based bind mode. initWidget hides the toolbar and schedules an
 * entrance: after 250 ms, on the main thread, three panels slide up from one screen height below
 * through a chained spring. showBindHead switches to bind mode and scales the avatar in, showing
 * the bind hint only once that scale ends. The other methods let the owner read the inputs and
 * toggle the enabled and loading states.
 */
package com.prinevo.customer.delegate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.facebook.rebound.SpringConfig;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.WX.login.OAuthUserInfo;
import com.prinevo.customer.global.GuideManager;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginViewDelegate extends BaseViewDelegate {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button mBtnGetVerifyCode;
    @BindView(R.id.btn_action)
    Button mBtnAction;
    @BindView(R.id.iv_wx_login)
    ImageView mIvWxLog;
    @BindView(R.id.tv_novice_code)
    TextView mTvNoviceCode;
    @BindView(R.id.cardView)
    CardView mCardView;
    @BindView(R.id.ll_quick_login)
    LinearLayout mLlQuickLogin;
    @BindView(R.id.ll_protocol)
    LinearLayout mLlProtocol;
    @BindView(R.id.iv_wx_header)
    ImageView mIvWxHeader;
    @BindView(R.id.ll_bind_head)
    LinearLayout mLlBindHead;
    @BindView(R.id.progress_bar)
    ProgressBar mWXLoginLoadingProgressBar;
    @BindView(R.id.tv_bind_hint)
    TextView mTvBindHint;
    private ScaleAnimation headAnimation;

    /**
     * userInfo is dereferenced, so it must not be null. The quick-login rows go INVISIBLE rather
     * than GONE, so the layout keeps their space.
     */
    public void showBindHead(OAuthUserInfo userInfo) {
        mLlBindHead.setVisibility(View.VISIBLE);
        mBtnAction.setText(R.string.bind);
        ImageLoader.loadImageBird(getActivity(), mIvWxHeader, userInfo.getHeadimgurl());
        setQuickLoginVisible(false);
        startHeaderAnimation();
    }

    private void startHeaderAnimation() {
        // Scales both axes from 0 to full size around the view's centre (pivots of 0.5 relative to
        // itself) over 500 ms.
        headAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, .5f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f);
        headAnimation.setDuration(500);
        headAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hint waits until the scale has finished.
                mTvBindHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A tension of 1.5 makes the avatar grow past full size before it settles back.
        headAnimation.setInterpolator(new OvershootInterpolator(1.5f));
        mIvWxHeader.startAnimation(headAnimation);
    }

    @Override
    public boolean isWrapRootLayout() {
        return false;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(R.string.login_reg);
        mBtnAction.setText(R.string.login);
        hideToolbar();
        scheduleSpringEntrance();
    }

    public void scheduleSpringEntrance() {
        // delay runs on RxJava's default computation scheduler, so observeOn brings the callback
        // back to the main thread before any view is touched. Errors go to ignoreError.
        Observable.just(1).delay(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSpringDelay, LoginViewDelegate::ignoreError);
    }

    /**
     * Discards every error, including one thrown inside onSpringDelay, because RxJava routes that
     * here, so a failed entrance passes silently.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private void onSpringDelay(Integer integer) throws Exception {
        animateViewsIn();
    }

    private void animateViewsIn() {
        int screenHeight = AppUtils.getScreenHeight();
        SpringChain springChain = SpringChain.create();
        // Order matters: index 0 becomes the control spring, so the card moves first and the
        // quick-login and protocol rows follow it along the chain.
        View[] views = new View[]{mCardView, mLlQuickLogin, mLlProtocol};
        for (int i = 0; i < 3; i++) {
            View view = views[i];
            view.setVisibility(View.VISIBLE);
            springChain.addSpring(
                    new SimpleSpringListener() {
                        @Override
                        public void onSpringUpdate(Spring spring) {
                            if (view != null) {
                                // Each spring's value is applied as a vertical offset, in pixels,
                                // from the view's laid-out position.
                                view.setTranslationY((float) spring.getCurrentValue());
                            }
                        }
                    }
            );
        }
        List<Spring> spring = springChain.getAllSprings();
        for (int i = 0; i < spring.size(); i++) {
            Spring s = spring.get(i);
            // Starting every spring at the screen height puts each view one full screen below its
            // place, e.g. 1920 px down on a screen 1920 px high.
            s.setCurrentValue(screenHeight);
        }
        Spring mControlSpring = springChain.setControlSpringIndex(0).getControlSpring();
        // Driving only the control spring to 0 is enough: the chain makes each following spring
        // chase the one before it, which gives the staggered slide-in.
        mControlSpring.setEndValue(0);
        // Bounciness 6 and speed 3 set how far the card overshoots and how quickly it settles.
        mControlSpring.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(6f, 3f));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_login;
    }

    public void bindVoiceCodeHint(View.OnClickListener onClickListener) {
        // Skipped silently when unbind has cleared the field.
        if (mTvNoviceCode != null) {
            mTvNoviceCode.setVisibility(View.VISIBLE);
            mTvNoviceCode.setHighlightColor(UiUtils.getColor(android.R.color.transparent));
            SpannableString highlightString = new SpannableString(getActivity().getString(R.string.novice_code_hint));
            String voiceHighLight = "语音验证码";
            UiUtils.setColorSpan(highlightString, voiceHighLight, UiUtils.colorAccent);
            UiUtils.setClickSpan(highlightString, voiceHighLight, onClickListener);
            mTvNoviceCode.setText(highlightString);
            // A TextView needs LinkMovementMethod before its clickable spans can receive taps.
            mTvNoviceCode.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    public void setGetCodeEnabled(boolean enabled) {
        mBtnGetVerifyCode.setEnabled(enabled);
    }

    public void setActionEnabled(boolean enabled) {
        mBtnAction.setEnabled(enabled);
    }

    public String getVerifyCode() {
        return mEtVerifyCode.getText().toString();
    }

    public void focusVerifyCode() {
        mEtVerifyCode.requestFocus();
    }

    public String getPhone() {
        return mEtPhone.getText().toString();
    }

    public void showLoginGuide() {
        GuideManager.getInstance().showGuideNow(mIvWxLog,
                "key_guide_login", R.drawable.guide_login, getActivity(), "1000", null);
    }

    public void setWxLoginLoading(boolean loading) {
        // While loading, the quick-login image ignores taps. The progress bar turns INVISIBLE
        // rather than GONE when loading ends, so the layout doesn't shift.
        mIvWxLog.setEnabled(!loading);
        mWXLoginLoadingProgressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    public void setQuickLoginVisible(boolean visible) {
        mLlQuickLogin.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mLlProtocol.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public EditText getVerifyCodeInput() {
        return mEtVerifyCode;
    }

    public TextView getGetCodeButton() {
        return mBtnGetVerifyCode;
    }
}
