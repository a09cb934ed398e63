/*
 * Bridge for the good-neighbor page that lets its scripts share a link to WeChat and fetch the
 * inviter's details. share hops to the UI thread, and shareToWx opens a share board limited to
 * WeChat chat and WeChat moments. A tap on either builds a tagged link and shares it, and
 * mUMShareListener toasts the outcome. getUserInfo replaces the inherited sign-map JSON with an
 * InviterInfo built from the session user and token.
 */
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class GoodNeighborJSInterface extends BaseJavaScriptInterface {

    private String mTag = getClass().getSimpleName();


    public GoodNeighborJSInterface(BaseActivityPresenter activity) {
        super(activity);
    }

    @JavascriptInterface
    public void share(final String title, final String content, final String url) {
        // Bridge methods run on WebView's background bridge thread, so the share board has to be
        // opened on the UI thread. Any exception there is printed rather than passed back to the
        // page.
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
        public void onResult(SHARE_MEDIA platform) {
            // Success is toasted only for the two WeChat targets. A cancel always toasts, while
            // errors and starts stay silent.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                ToastUtil.show(R.string.share_success);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(R.string.share_cancel);

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private void shareToWx(final String title, final String content, final String url) {
        com.umeng.socialize.shareboard.ShareBoardConfig config = new com.umeng.socialize.shareboard.ShareBoardConfig();
        config.setIndicatorVisibility(false);

        new ShareAction(mActivity).setDisplayList(
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        String suffix;
                        // The separator is chosen so the tag joins any existing query. For a chat,
                        // "/invite" becomes "/invite?sharefrom=wxgroup"; for moments,
                        // "/invite?a=1" becomes "/invite?a=1&sharefrom=wxtimeline".
                        if (url.contains("?")) {
                            suffix = "&sharefrom=";
                        } else {
                            suffix = "?sharefrom=";
                        }
                        // Only the two listed platforms are offered on the board. Any other
                        // platform would leave just "?sharefrom=" or "&sharefrom=" on the link.
                        switch (share_media) {
                            case WEIXIN_CIRCLE:
                                suffix += "wxtimeline";
                                break;
                            case WEIXIN:
                                suffix += "wxgroup";
                                break;
                        }

                        UMWeb share_url = new UMWeb(url + suffix);
                        share_url.setTitle(title);
                        share_url.setThumb(new UMImage(mActivity, R.drawable.share_logo));
                        share_url.setDescription(content);
                        // This second ShareAction does the actual share for the tapped platform;
                        // the first one only shows the board.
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
        // With no session user the page gets an empty string, not null or "{}".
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
