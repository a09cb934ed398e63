package com.prinevo.customer.activity;

import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.delegate.AccountManagerViewDelegate;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The user's account: change the nickname, take the avatar from WeChat, change the phone (with a
 * code sent to the new one), unbind WeChat, delete the account.
 */
public class AccountManagerActivity extends BaseActivityPresenter<AccountManagerViewDelegate> {

    @Override
    protected Class<AccountManagerViewDelegate> getDelegateClass() {
        return AccountManagerViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        setTitle(R.string.account_manager);
        UserInfo cached = SessionManager.getInstance().getUserInfo();
        if (cached != null) {
            viewDelegate.bindUserInfo(cached);
        }
    }

    @Override
    protected void fetchData() {
        apiService.getUserInfo()
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpDataResponse<UserInfo>>(this, false) {
                    @Override
                    public void onNextResult(HttpDataResponse<UserInfo> response) {
                        SessionManager.getInstance().saveUserInfo(response.getData());
                        viewDelegate.bindUserInfo(response.getData());
                    }
                });
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        viewDelegate.setOnClickListener(this::onRowClick, R.id.header_img, R.id.tv_nickname, R.id.tv_phone, R.id.tv_wx);
    }

    private void onRowClick(View view) {
        switch (view.getId()) {
            case R.id.header_img:
                takeWechatAvatar();
                break;
            case R.id.tv_nickname:
                askText(R.string.account_nickname, InputType.TYPE_CLASS_TEXT, this::updateNickName);
                break;
            case R.id.tv_phone:
                askText(R.string.account_new_phone, InputType.TYPE_CLASS_PHONE, this::changePhone);
                break;
            case R.id.tv_wx:
                confirm(R.string.account_unbind_wx_confirm, () -> request(apiService.unbindWechat(), this::fetchData));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_delete_user, Menu.NONE, R.string.account_delete);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete_user) {
            confirm(R.string.account_delete_confirm, () -> request(apiService.deleteUser(), () -> {
                SessionManager.getInstance().logout();
                finish();
            }));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateNickName(String name) {
        request(apiService.updateNickName(name), this::fetchData);
    }

    /**
     * The new phone is checked, a code is sent to it, and the code the user types confirms it.
     */
    private void changePhone(String phone) {
        if (!StringUtils.isPhoneNumber(phone)) {
            showToast(R.string.phone_not_valid);
            return;
        }
        request(apiService.checkPhoneUpdate(phone), () -> request(apiService.updatePhone(phone, phone),
                () -> askText(R.string.account_verify_code, InputType.TYPE_CLASS_NUMBER,
                        code -> request(apiService.confirmPhoneUpdate(code), this::fetchData))));
    }

    private void takeWechatAvatar() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                String avatar = data.get("iconurl");
                if (!TextUtils.isEmpty(avatar)) {
                    request(apiService.updateAvatar(avatar), AccountManagerActivity.this::fetchData);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast(R.string.share_failed);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    private void request(Observable<HttpResponse> call, Runnable onOk) {
        call.compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpResponse>(this) {
                    @Override
                    public void onNextResult(HttpResponse response) {
                        onOk.run();
                    }
                });
    }

    private interface TextCallback {
        void onText(String text);
    }

    private void askText(int title, int inputType, TextCallback callback) {
        final EditText input = new EditText(this);
        input.setInputType(inputType);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (!text.isEmpty()) {
                        callback.onText(text);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void confirm(int message, Runnable onOk) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> onOk.run())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
