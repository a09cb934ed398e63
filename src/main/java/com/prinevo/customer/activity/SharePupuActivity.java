/*
 * Shows a screen with two tappable rows: one opens a Umeng share board offering WeChat Moments,
 * WeChat, SMS and email, and the other launches GoodNeighborActivity. Picking a platform on the
 * board starts a second ShareAction that sends a web card built from string and drawable
 * resources. The shared shareListener reports the outcome by toast. Activity results are forwarded
 * to UMShareAPI, which the Umeng SDK needs to deliver results of shares that return through
 * another app.
 */
package com.prinevo.customer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.delegate.SharePupuDelegate;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class SharePupuActivity extends BaseActivityPresenter<SharePupuDelegate> implements View.OnClickListener {

    @Override
    protected Class<SharePupuDelegate> getDelegateClass() {
        return SharePupuDelegate.class;
    }

    /**
     * Runs the base binding first, then routes taps on both rows to this activity, where onClick
     * dispatches on the view id.
     */
    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        ((RelativeLayout) viewDelegate.get(R.id.rl_share)).setOnClickListener(this);
        ((RelativeLayout) viewDelegate.get(R.id.rl_invite_friend)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_share:
                openShareBoard();
                break;
            case R.id.rl_invite_friend:
                GoodNeighborActivity.launch(this, GoodNeighborActivity.class);
                break;
        }
    }

    /**
     * Builds the card once each time the board opens; the final local is captured by the board
     * callback, so whichever platform is tapped receives this same card.
     */
    private void openShareBoard() {
        final UMWeb shareMedia = new UMWeb(getString(R.string.share_url));
        shareMedia.setTitle(getString(R.string.share_title));
        shareMedia.setThumb(new UMImage(this, R.drawable.share_logo));
        // The description is the content text with the share URL appended, so the link also
        // appears in the plain text.
        shareMedia.setDescription(getString(R.string.share_content).concat(getString(R.string.share_url)));

        //分享面板
        new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.SMS,
                SHARE_MEDIA.EMAIL)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A fresh ShareAction per tap targets only the chosen platform, and its
                        // result is reported to shareListener.
                        new ShareAction(SharePupuActivity.this).withMedia(shareMedia)
                                .setPlatform(share_media)
                                .setCallback(shareListener).share();
                    }
                }).open();
    }

    /**
     * Single listener instance used by every share started from this activity.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The success toast appears only for the two WeChat targets; a successful SMS or email
            // share shows nothing.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                showToast(getString(R.string.share_success));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(getString(R.string.share_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast(getString(R.string.share_cancel));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the SDK would not get the results of shares that return through
        // another app, so shareListener might never be called for them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
