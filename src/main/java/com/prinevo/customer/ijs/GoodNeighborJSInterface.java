package com.prinevo.customer.ijs;

import android.webkit.JavascriptInterface;

import com.prinevo.adk.util.ToastUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.InviterInfo;
import com.prinevo.customer.bean.UserInfo;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.GsonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.b.c_2;
import com.umeng.socialize.media.f_2;
import com.umeng.socialize.media.i;
import com.umeng.socialize.shareboard.e_2;
import com.umeng.socialize.utils.ShareBoardlistener;

public class GoodNeighborJSInterface extends BaseJavaScriptInterface {

    private String mTag = getClass().getSimpleName();


    public GoodNeighborJSInterface(BaseActivityPresenter activity) {
        super(activity);
    }

    @JavascriptInterface
    public void share(final String title, final String content, final String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    shareToWx(title, content, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(c_2 platform) {
            if (platform == c_2.WEIXIN || platform == c_2.WEIXIN_CIRCLE) {
                ToastUtil.show(R.string.share_success);
            }
        }

        @Override
        public void onError(c_2 platform, Throwable t) {
        }

        @Override
        public void onCancel(c_2 platform) {
            ToastUtil.show(R.string.share_cancel);

        }

        @Override
        public void onStart(c_2 platform) {
        }
    };

    private void shareToWx(final String title, final String content, final String url) {
        com.umeng.socialize.shareboard.c_2 config = new com.umeng.socialize.shareboard.c_2();
        config.d(false);

        new ShareAction(mActivity).setDisplayList(
                c_2.WEIXIN_CIRCLE, c_2.WEIXIN)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(e_2 snsPlatform, c_2 share_media) {
                        String suffix;
                        if (url.contains("?")) {
                            suffix = "&sharefrom=";
                        } else {
                            suffix = "?sharefrom=";
                        }
                        switch (share_media) {
                            case WEIXIN_CIRCLE:
                                suffix += "wxtimeline";
                                break;
                            case WEIXIN:
                                suffix += "wxgroup";
                                break;
                        }

                        i share_url = new i(url + suffix);
                        share_url.b(title);
                        share_url.a(new f_2(mActivity, R.drawable.share_logo));
                        share_url.a(content);
                        new ShareAction(mActivity).withMedia(share_url)
                                .setPlatform(share_media)
                                .setCallback(mUMShareListener).share();
                    }
                })
                .open(config);
    }

    @Override
    @JavascriptInterface
    public String getUserInfo() {
        UserInfo info = SessionManager.getInstance().getUserInfo();
        String json = "";
        if (info != null) {
            InviterInfo inviterInfo = new InviterInfo();
            inviterInfo.setInvite_code(info.getInviteCode());
            inviterInfo.setNickname(info.getNickName());
            inviterInfo.setUser_id(info.getUserId());
            inviterInfo.setUser_token(SessionManager.getInstance().getToken());

            json = GsonUtils.toJson(inviterInfo);
        }
        return json;
    }
}
