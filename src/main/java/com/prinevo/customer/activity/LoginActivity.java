/*
 * Drives the login screen, which offers two sign-ins: a phone number with an SMS code, and WeChat
 * through the Umeng share API. A third step binds a phone to a WeChat account when the server asks
 * for one. Text-change handlers enable the get-code and action buttons, and a 60-second countdown
 * decides when a code may be sent again; when it ends, it offers a voice-code link. Every login
 * path saves the returned UserToken in SessionManager before it requests UserInfo, and
 * onLoginSuccess then finishes the login. The needBindPhone flag, set by a 405 reply to the WeChat
 * update, makes the action button run bindPhone instead of signIn.
 */
package com.prinevo.customer.activity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaeger.library.StatusBarUtil;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.exception.LocalHttpException;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.adk.util.UIUtils;
import com.prinevo.customer.R;
import com.prinevo.customer.api.LoginExpiredErrorHandler;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.ArrivalReminderDTO;
import com.prinevo.customer.bean.BindBody;
import com.prinevo.customer.bean.LoginParam;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.bean.UserToken;
import com.prinevo.customer.bean.WX.login.OAuthUserInfo;
import com.prinevo.customer.bean.WX.login.UserDevice;
import com.prinevo.customer.bean.bus_event.LoginSuccessEvent;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.delegate.LoginViewDelegate;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.ArriveReminderManager;
import com.prinevo.customer.util.CountDownButton;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.util.StringUtils;
import com.prinevo.customer.view.dialog.MessageDialogFragment;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivityPresenter<LoginViewDelegate> implements CountDownButton.OnFinishListener {

    /**
     * Length at which a phone input that still fails StringUtils.isPhoneNumber shows the error
     * toast, so the message appears once all digits are typed rather than on every keystroke.
     */
    public static final int PHONE_NUMBER_LENGTH = 11;
    /**
     * Code that handleWeChatLoginResult writes into a token reply with no token, and that
     * onNextError reads as a request to bind a phone first.
     */
    public static final int ERROR_CODE_BIND_REQUIRED = 405;
    /**
     * Minimum code length for submitting from the keyboard's Done action; the text watchers
     * compare against the literal 4.
     */
    public static final int PASSWORD_MIN_LENGTH = 4;

    /**
     * Runs the get-code button countdown; its canResend result decides whether the phone watcher
     * may enable the button, and this activity receives its onFinish.
     */
    private CountDownButton countDownTimer;
    /**
     * Profile built from the WeChat reply and kept so bindPhone can send its openid; null until
     * onWeChatInfoReceived runs.
     */
    private OAuthUserInfo oauthUserInfo;
    private UMShareAPI shareApi;

    /**
     * Becomes true only when the WeChat update reply carries code 405; from then on the action
     * button binds a phone instead of signing in, and nothing here sets it back.
     */
    private boolean needBindPhone;

    @Override
    protected Class<LoginViewDelegate> getDelegateClass() {
        return LoginViewDelegate.class;
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        setHideInputOnTouch(false);
        // Counts 60000 ms in 1000 ms ticks, i.e. 60 one-second steps before onFinish fires.
        countDownTimer = new CountDownButton(viewDelegate.getGetCodeButton(), 60000L, 1000L, this);
        shareApi = UMShareAPI.get(this);
        // Lets Done on the code keyboard submit after the same phone and length checks the button
        // state uses; only the Done action is consumed (true), other actions pass through.
        viewDelegate.getVerifyCodeInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!StringUtils.isPhoneNumber(viewDelegate.getPhone())) {
                        showToast("请输入正确的手机号");
                    } else if (viewDelegate.getVerifyCode().length() >= PASSWORD_MIN_LENGTH) {
                        signIn();
                    } else {
                        showToast("请输入验证码");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Asks the server to deliver the code by phone call, offered once the countdown ends; an
     * invalid number stops here with a toast and no request.
     */
    private void requestVoiceCode() {
        String phone = viewDelegate.getPhone();
        if (!StringUtils.isPhoneNumber(phone)) {
            viewDelegate.toast(UIUtils.getString(R.string.phone_not_valid));
            return;
        }
        // type 1 asks for the code by voice call
        apiService.getPhoneVerifyCode(phone, AppUtils.getDeviceId(), 1)
                .compose(RxHttpUtil.<HttpResponse>applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpResponse>(this) {
                    @Override
                    public void onNextResult(HttpResponse httpResponse) {
                        MessageDialogFragment.showInfo(LoginActivity.this, UIUtils.getString(R.string.voice_code_dialog_hint));
                    }
                });
    }

    /**
     * Runs on each edit of the phone field. An 11-character input that fails isPhoneNumber shows a
     * toast. A valid number enables get-code only if the countdown allows a resend, and it enables
     * the action button only when the code already has 4 or more characters. In every other case
     * both buttons are disabled.
     */
    @OnTextChanged(R.id.et_phone)
    public void onPhoneNumInputComplete(Editable text) {
        if (!StringUtils.isPhoneNumber(text.toString()) && text.length() == PHONE_NUMBER_LENGTH) {
            showToast("请输入正确的手机号");
        }
        if (StringUtils.isPhoneNumber(text.toString())
                && countDownTimer.canResend()) {
            viewDelegate.setGetCodeEnabled(true);
            if (viewDelegate.getVerifyCode().length() >= 4) {
                viewDelegate.setActionEnabled(true);
            } else {
                viewDelegate.setActionEnabled(false);
            }
        } else {
            viewDelegate.setGetCodeEnabled(false);
            viewDelegate.setActionEnabled(false);
        }
    }

    @OnTextChanged(R.id.et_verify_code)
    public void onVerifyCodeInputComplete(Editable text) {
        // The action button is enabled only if the current phone is valid and this text has at
        // least 4 characters; for example "123" keeps it disabled.
        viewDelegate.setActionEnabled(StringUtils.isPhoneNumber(viewDelegate.getPhone()) && text.toString().length() >= 4);
    }

    /**
     * Starts the countdown before the request, so the button stays locked even if sending fails;
     * type 0 here versus 1 in requestVoiceCode. The number is taken as is, because the phone
     * watcher enables this button only for a valid number.
     */
    @OnClick(R.id.btn_get_verify_code)
    public void getVerifyCode() {
        viewDelegate.focusVerifyCode();
        countDownTimer.start();
        apiService.getPhoneVerifyCode(viewDelegate.getPhone(), AppUtils.getDeviceId(), 0)
                .compose(RxHttpUtil.<HttpResponse>applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber<HttpResponse>(this) {
                    @Override
                    public void onNextResult(HttpResponse result) {
                        LoginActivity.this.showToast("获取验证码成功");
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * If a WeChat account still needs a phone, hands off to bindPhone. Otherwise it sends the
     * phone, code and device info, and flatMap replaces the token reply with the UserInfo request
     * from handleLoginResult, so the subscriber only ever sees the user info.
     */
    @OnClick(R.id.btn_action)
    public void signIn() {
        if (needBindPhone) {
            bindPhone();
            return;
        }
        LoginParam loginParam = new LoginParam(
                viewDelegate.getPhone(), viewDelegate.getVerifyCode(), AppUtils.buildUserDevice()
        );
        apiService.signIn(loginParam)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(response -> handleLoginResult(response))
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpDataResponse<UserInfo>>(this) {
                    @Override
                    public void onNextResult(HttpDataResponse<UserInfo> result) {
                        onLoginSuccess(result.getData());
                    }
                });
    }

    /**
     * Turns a failed sign-in reply into a stream error that carries the server's message, so the
     * subscriber's error path runs instead of onNextResult.
     */
    private static void emitLoginError(HttpDataResponse<UserToken> result, ObservableEmitter emitter)
            throws Exception {
        emitter.onError(new LocalHttpException(result.getErrMsg()));
    }

    /**
     * Code 0 means success, and the token is saved before the getUserInfo request is returned to
     * be subscribed. Any other code becomes an error stream through emitLoginError.
     */
    private ObservableSource handleLoginResult(HttpDataResponse<UserToken> result)
            throws Exception {
        if (result.getErrCode() == 0) {
            // 保存UserToken
            SessionManager.getInstance().saveUserToken(result.getData());
            // loginResult执行成功后，请求UserInfo
            return apiService.getUserInfo();
        } else {
            return Observable.create(emitter -> emitLoginError(result, emitter));
        }
    }

    /**
     * Shows a loading state, then asks Umeng for the WeChat profile. Error and cancel clear the
     * loading state; completion passes the map on and leaves the loading state on until the server
     * replies.
     */
    @OnClick(R.id.iv_wx_login)
    public void weChatOauth() {
        viewDelegate.setWxLoginLoading(true);
        shareApi.getPlatformInfo(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Map<String, String> map) {
                onWeChatInfoReceived(map);
            }

            @Override
            public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, int i, Throwable throwable) {
                viewDelegate.setWxLoginLoading(false);
            }

            @Override
            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform, int i) {
                viewDelegate.setWxLoginLoading(false);
            }
        });
    }

    @OnClick(R.id.ll_protocol)
    public void toProtocolActivity() {
        ProtocolActivity.launch(this, ProtocolActivity.class);
    }

    /**
     * Copies the WeChat profile map into oauthUserInfo and sends it together with this device's
     * info. The reply goes through handleWeChatLoginResult; a 405 switches the screen into phone
     * binding instead of finishing the login.
     */
    public void onWeChatInfoReceived(Map<String, String> map) {
        oauthUserInfo = new OAuthUserInfo();
        String gender = map.get("gender");
        // Sex becomes 1 for "男" and 2 for "女", and stays unset for any other or missing gender
        // value.
        if ("男".equals(gender)) {
            oauthUserInfo.setSex(1);
        } else if ("女".equals(gender)) {
            oauthUserInfo.setSex(2);
        }
        oauthUserInfo.setOpenid(map.get("openid"));
        oauthUserInfo.setUnionid(map.get("unionid"));
        oauthUserInfo.setCountry(map.get("country"));
        oauthUserInfo.setProvince(map.get("prvinice"));
        oauthUserInfo.setCity(map.get("city"));
        oauthUserInfo.setHeadimgurl(map.get("iconurl"));
        oauthUserInfo.setNickname(map.get("name"));
        UserDevice userDevice = AppUtils.buildUserDevice();
        oauthUserInfo.setUserDevice(userDevice);

        apiService.updateWechatUserInfo(oauthUserInfo)
                .flatMap(response -> handleWeChatLoginResult(response))
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewDelegate.setWxLoginLoading(false);
                    }
                })
                .subscribe(new NormalSubscriber<HttpDataResponse<UserInfo>>(this) {
                    @Override
                    public void onNextResult(HttpDataResponse<UserInfo> result) {
                        viewDelegate.setWxLoginLoading(false);
                        onLoginSuccess(result.getData());
                    }

                    /**
                     * @return true if the error was handled here
                     */
                    @Override
                    public boolean onNextError(HttpDataResponse<UserInfo> result) {
                        viewDelegate.setWxLoginLoading(false);
                        if (result.getErrCode() == ERROR_CODE_BIND_REQUIRED) {
                            needBindPhone = true;
                            viewDelegate.showBindHead(oauthUserInfo);
                            return true;
                        } else {
                            return super.onNextError(result);
                        }
                    }
                });
    }

    /**
     * Passes a non-zero reply on unchanged, so it reaches the subscriber as a value rather than as
     * a stream error.
     */
    private static void emitResponse(HttpDataResponse<UserToken> result, ObservableEmitter emitter)
            throws Exception {
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Rewrites a successful reply that has no token to code 405, so it reaches the subscriber the
     * same way a server-side bind request does.
     */
    private static void emitBindRequired(HttpDataResponse<UserToken> result, ObservableEmitter emitter) throws Exception {
        result.setErrCode(ERROR_CODE_BIND_REQUIRED);
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * There are three cases. Code 0 with a non-empty token saves the token and chains getUserInfo.
     * Code 0 with a null or empty token is rewritten to 405. Any non-zero code passes through as
     * it is, and the last two cases both reach the subscriber as values.
     */
    private ObservableSource handleWeChatLoginResult(HttpDataResponse<UserToken> result) throws Exception {
        if (result.getErrCode() == 0) {
            UserToken userToken = result.getData();
            if (userToken == null || TextUtils.isEmpty(userToken.getToken())) {
                return Observable.create(emitter -> emitBindRequired(result, emitter));

            } else {
                // 保存UserToken
                SessionManager.getInstance().saveUserToken(result.getData());
                // loginResult执行成功后，请求UserInfo
                return apiService.getUserInfo();
            }
        } else {
            return Observable.create(emitter -> emitResponse(result, emitter));
        }
    }

    /**
     * Depends on oauthUserInfo from an earlier WeChat reply, and needBindPhone is only set after
     * that reply arrives. It sends the openid with the typed phone and code, saves the returned
     * token, and only then requests the user info that completes the login.
     */
    private void bindPhone() {
        BindBody bindBody = new BindBody();
        bindBody.setOpen_id(oauthUserInfo.getOpenid());
        bindBody.setUser_device(oauthUserInfo.getOpenid());
        bindBody.setPhone(viewDelegate.getPhone());
        bindBody.setVercode(viewDelegate.getVerifyCode());
        apiService.updateUserSocietyInfo(bindBody)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpDataResponse<UserToken>>(this) {
                    @Override
                    public void onNextResult(HttpDataResponse<UserToken> result) {
                        SessionManager.getInstance().saveUserToken(result.getData());
                        apiService.getUserInfo()
                                .compose(RxHttpUtil.applyUnitaryTransformer(LoginActivity.this))
                                .subscribe(new ProgressSubscriber<HttpDataResponse<?>>(LoginActivity.this) {
                                    @Override
                                    public void onNextResult(HttpDataResponse<?> result) {
                                        onLoginSuccess((UserInfo) result.getData());
                                    }
                                });
                    }
                });
    }

    /**
     * Stores the user in the session, clears LoginExpiredErrorHandler.dialogShowing and posts
     * LoginSuccessEvent. It then fetches pending arrival reminders for the session's store. The
     * screen finishes on a result, on an error reply or on a stream error; a null result skips the
     * reminder sync and the cart event.
     */
    private void onLoginSuccess(UserInfo userInfo) {
        if (userInfo.isNovice()) {
            // The stat event is sent only for novice users, keyed by their user id.
            StatEvents.trackEvent(userInfo.getUserId());
        }
        SessionManager.getInstance().saveUserInfo(userInfo);
        LoginExpiredErrorHandler.dialogShowing = false;
        RxRelayBus.post(new LoginSuccessEvent());
        apiService.getPendingArrivalReminders(SessionManager.getInstance().getPlaceServiceStoreId())
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnError(throwable -> onLoginError(throwable))
                .subscribe(new ProgressSubscriber<HttpDataListResponse<ArrivalReminderDTO>>(this) {

                    @Override
                    public void onNextResult(HttpDataListResponse<ArrivalReminderDTO> result) {
                        if (result != null) {
                            List<ArrivalReminderDTO> arrivalReminderDTOs = result.getDataList();
                            ArriveReminderManager.getInstance().syncReminders(arrivalReminderDTOs);
                            RxRelayBus.post(new ShoppingCartChangeEvent());
                        }
                        LoginActivity.this.finish();
                    }

                    @Override
                    public boolean onNextError(HttpDataListResponse<ArrivalReminderDTO> result) {
                        LoginActivity.this.finish();
                        return true;
                    }
                });
    }

    private void onLoginError(Throwable throwable) throws Exception {
        finish();
    }

    /**
     * Cancels the countdown before teardown; the null check covers an activity destroyed before
     * bindEventListener created it.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * When the countdown ends, shows the voice-code option; clicking it calls requestVoiceCode.
     */
    @Override
    public void onFinish() {
        viewDelegate.bindVoiceCodeHint(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.requestVoiceCode();
            }
        });
    }
}
