/*
 * Shows a home-screen popup banner dialog. showIfNeeded skips it when the stored last show time
 * falls on today's date. Otherwise it picks a random popup banner and keeps it in the instance,
 * downloads the banner image, and shows the dialog only once the file is ready. The show time is
 * saved right after the download starts, not when the dialog appears. Tapping the ad hands the
 * banner to BannerNavigator and dismisses the dialog, and the close button fades in each time the
 * dialog resumes.
 */
package com.prinevo.customer.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prinevo.adk.util.SPUtils;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.enums.BannerPositionTypeEnum;

import java.io.File;

public class HomeAdDialog extends DialogFragment {

    public interface CancelListener {
        void onCancel(int position);
    }

    private boolean closeButtonShown;
    private boolean noDim;
    private ImageView closeButton;
    private HomeAdDialog.CancelListener cancelListener;

    private BannerData banner;

    /**
     * Preference key holding the server time recorded when a show was last started; the default 0
     * means never shown.
     */
    public static final String LATEST_SHOW_TIME_KEY = "key_latest_show_time";

    /**
     * getInstance creates this one shared dialog lazily, so the chosen banner and settings carry
     * over between calls.
     */
    public static HomeAdDialog instance;

    public static HomeAdDialog getInstance() {
        if (instance == null) {
            instance = new HomeAdDialog();
        }
        return instance;
    }

    public void showIfNeeded(FragmentActivity activity) {
        long latestShowTime = SPUtils.getInstance(activity).getLong(LATEST_SHOW_TIME_KEY, 0);
        // A stored value of 0 skips the date check, so the first ever call can always go on to
        // pick a banner.
        if (latestShowTime > 0) {
            String today = DateUtils.getTodayDateString();
            String lastTime = DateUtils.formatDateOnly(latestShowTime);
            if (today.equals(lastTime)) {
                return;
            }
        }
        banner = getBanner();
        // When there is no popup banner, nothing is downloaded or recorded.
        if (banner == null) {
            return;
        }

        try {
            ImageLoader.downloadImage(activity, "https://images.shop.example/" + banner.getImgUrl(), new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
                    // The dialog appears only after the image download has finished.
                    showDialog(activity);
                }
            });
            SPUtils.getInstance(activity).put(LATEST_SHOW_TIME_KEY, ServerTimeUtils.getServerTime(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(FragmentActivity activity) {
        // The isAdded check prevents a second show when the dialog is already attached.
        if (!isAdded()) {
            show(activity.getSupportFragmentManager(), HomeAdDialog.class.getSimpleName());
        }
    }

    /**
     * A banner is picked only once per instance, so the downloaded image, the displayed image and
     * the click target all refer to the same banner.
     */
    private BannerData getBanner() {
        if (banner == null) {
            banner = AppUtils.pickRandomBanner(BannerPositionTypeEnum.HOME_POPUP);
        }
        return banner;
    }

    /**
     * The setters return this so they can be chained on getInstance().
     */
    public HomeAdDialog setCloseButtonShown(boolean show) {
        this.closeButtonShown = show;
        return this;
    }

    public HomeAdDialog setNoDim(boolean noDim) {
        this.noDim = noDim;
        return this;
    }

    public HomeAdDialog dismissDialog() {
        getDialog().dismiss();
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No title and a transparent window leave only the ad image and close button visible;
        // touching outside the dialog cancels it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.view_home_ad, container);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_ad);
        imageView.setOnClickListener(v -> onAdClicked(v));
        ImageLoader.loadImageAllCache(getActivity(), imageView, getBanner().getImgUrl());

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        return view;
    }

    private void onAdClicked(View view) {
        BannerNavigator.handleBannerClick(getActivity(), getBanner());
        dismissDialog();
    }

    private void onCloseClicked(View view) {
        dismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Applied in onStart, once the dialog window exists; setting dimAmount to 0 removes the
        // dark backdrop.
        if (noDim) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fadeIn(closeButton);
    }

    private void fadeIn(View view) {
        try {
            // The close button fades from fully transparent to opaque over 1000 ms, with an
            // accelerating curve.
            Animation animation = new AlphaAnimation(0, 1);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(1000);
            view.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HomeAdDialog setCancelListener(HomeAdDialog.CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

}
