/*
 * Runs the app's launch flow. On creation it sets up the window, the push and statistics services
 * and a free-storage check, then asks the server for base-data versions and stores the reply in
 * the session and the local database. The reply, or on failure an existing local row, leads to
 * navigateTo, which opens the guide page on a new app version, a timed ad image, place selection
 * or the main screen. The activity publishes its own lifecycle events through a subject for Rx
 * binding, and it answers update-download and dialog callbacks, telling dialog buttons apart by
 * the dialog's tag.
 */
package com.prinevo.customer.activity;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.push.TokenResult;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.exception.LocalHttpException;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.AppStatusManager;
import com.prinevo.adk.util.LogCat;
import com.prinevo.adk.view.DialogBuilder;
import com.prinevo.customer.R;
import com.prinevo.customer.api.CustomerApi;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.bean.UserToken;
import com.prinevo.customer.bean.basedata.BaseDataVersion;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.basedata.CityCategories;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.util.ActivityUtils;
import com.prinevo.customer.util.ApkUpdater;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.PreferenceUtils;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.AppStorageUtils;
import com.prinevo.customer.util.TickCountDown;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SplashActivity extends FragmentActivity implements View.OnClickListener, LifecycleProvider<ActivityEvent>, ApkUpdater.UpdateCallback, BaseDialogFragment.DialogCallback {

    /**
     * A BehaviorSubject replays the latest lifecycle event to each new subscriber, so a request
     * bound after onResume still knows the current state.
     */
    private final io.reactivex.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Seconds shown on the skip label; onTick decrements it, and the timer length is derived from
     * its starting value.
     */
    private int skipCountdown = 2;
    private BannerData mBannerData;
    private BaseDataVersion baseDataVersion;
    private TickCountDown countDownTimer;
    private ImageView ivAd;
    private TextView tvSkipGuide;
    /**
     * adClicked and skipClicked make each button act only once, so repeated taps cannot start two
     * navigations.
     */
    private boolean adClicked;
    private boolean skipClicked;
    private boolean updateChecked;
    public CustomerApi splashService;
    private ApkUpdater apkUpdater;
    private MaterialDialog updateDialog;
    private static final String CHECK_INTERNET_DIALOG = "CheckInternetDialog";
    private static final String UPDATE_HINT_DIALOG = "UpdateHintDialog";
    private static final String UPDATE_FAIL_DIALOG = "UpdateFailDialog";


    @Override
    @NonNull
    @CheckResult
    public LifecycleTransformer bindUntilEvent(@NonNull ActivityEvent event) {
        return bindToEvent(event);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so the splash becomes the
        // only root and the whole launch flow runs again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and configuration are applied before super.onCreate and setContentView, so
        // the first layout is drawn full screen.
        UiUtils.resetConfiguration(this);
        setStatusBarTransparent();
        super.onCreate(savedInstanceState);
        initHms();
        //标记首屏已经打开
        AppStatusManager.getInstance().setAppStatus(1);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        setContentView(R.layout.activity_splash);
        bindViews();
        // Opened again from the launcher on top of an existing task: just finish.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();

            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        splashService = CustomerApiHolder.getApi();
        initStatistics();
        checkStorageSpace();
        initGlobalData();
    }

    private void setStatusBarTransparent() {
        // From Lollipop on, the app draws the status bar itself and makes it transparent; older
        // versions fall back to the translucent status flag.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        int systemUiVisibility;
        // KitKat and later get sticky immersive mode; older versions use low-profile mode instead,
        // since the immersive flag is not available there.
        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    private void initGlobalData() {
        ItemActivityManager.getInstance().refresh();
    }

    /**
     * HMS Push and Agent Initialization
     */
    private void initHms() {
        // Both calls only log their result codes; startup does not wait for them or depend on
        // them.
        HMSAgent.connect(this, new com.huawei.android.hms.agent.common.handler.ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                LogUtils.debug("HMS connect end:" + rst);
            }
        });
        HMSAgent.Push.getToken(new com.huawei.android.hms.agent.push.handler.GetTokenHandler() {
            @Override
            public void onResult(int rtnCode, TokenResult obj) {
                LogUtils.debug("test", "rtnCode: " + rtnCode);
            }
        });
    }

    private void checkStorageSpace() {
        // The threshold is 5 * 1024 * 1024 = 5,242,880 bytes. Below it, the image disk cache is
        // cleared on an IO thread, because clearing it on the main thread is not allowed. A
        // confirm dialog then appears on the main thread, and only its positive button goes on to
        // requestBaseData.
        if (AppStorageUtils.getAvailableDataBytes() < 5 * 1024 * 1024L) {
            Observable.just(1)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(o -> {
                        Glide.get(getApplicationContext()).clearDiskCache();
                        return Observable.just(o);
                    })
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(o -> DialogBuilder
                                    .builder(SplashActivity.this)
                                    .content("手机内部存储空间不足，可能导致示例商城无法正常使用")
                                    .onPositive((dialog, action) -> {
                                        requestBaseData();
                                    })
                                    .buildConfirmDialog()
                                    .show(),
                            SplashActivity::ignoreError);
        } else {
            requestBaseData();
        }
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private void initStatistics() {
        // A failure to start statistics is only logged, and startup carries on.
        try {
            StatService.startStatService(this, null, "3.3.1");
            LogCat.d("MTA初始化成功");
        } catch (MtaSDkException e) {
            LogCat.d("MTA初始化失败" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy are emitted before the super call, and start and resume after
        // it, so Rx bindings end before the activity winds down and begin only once it is up.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void bindViews() {
        tvSkipGuide = findViewById(R.id.tv_skip);
        ivAd = findViewById(R.id.iv_ad);
    }

    private void showAdImage(String url) {
        // The banner's relative path is appended to a fixed image host.
        String fullImgUrl = "https://images.shop.example/" + url;
        ivAd.setOnClickListener(this);
        tvSkipGuide.setOnClickListener(this);
        // Runs for 2 * 1000 + 50 = 2050 ms with a tick every 1000 ms. Each tick shows the skip
        // label and, while skipCountdown is positive, writes it into the text before decrementing,
        // so the label reads 2 and then 1. When the timer ends, skipToNext runs.
        countDownTimer = new TickCountDown(skipCountdown * 1000 + 50, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.error("onTick");
                try {
                    if (tvSkipGuide.getVisibility() == View.GONE) {
                        tvSkipGuide.setVisibility(View.VISIBLE);
                    }
                    if (skipCountdown > 0 && tvSkipGuide != null)
                        tvSkipGuide.setText(getString(R.string.skip_guide, skipCountdown));
                    skipCountdown--;
                } catch (Exception e) {
                    LogUtils.error("SplashActivity", e.toString());
                }
            }

            @Override
            public void onFinish() {
                skipToNext();
            }
        };
        // the countdown starts once the image has loaded or failed
        Glide.with(this).load(fullImgUrl).crossFade(500).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String fullImgUrl, Target<GlideDrawable> target, boolean isFirstResource) {
                countDownTimer.start();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String fullImgUrl, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                countDownTimer.start();
                return false;
            }
        }).into(ivAd);
    }


    private void skipToNext() {
        if (countDownTimer != null) {
            // Cancels the timer so a skip tap and the timer's own onFinish cannot both navigate.
            countDownTimer.cancel();
        }
        navigateNext();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ad) {
            if (!adClicked) {
                adClicked = true;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Cancelling the countdown here keeps the splash from moving on by itself while
                // the banner target opens.
                BannerNavigator.handleBannerClick(this, mBannerData, true);
            }
        } else if (v.getId() == R.id.tv_skip) {
            if (!skipClicked) {
                skipClicked = true;
                skipToNext();
            }
        }
    }

    private void requestBaseData() {
        // The elapsed-realtime start time is captured so that reportFetchStat can log how long the
        // request took, whatever its outcome.
        final long startMillis = SystemClock.elapsedRealtime();
        Map<String, Object> versionParams = buildVersionParams();
        final Map<String, Object> deviceParams = buildDeviceParams();
        splashService.checkBaseDataVersion(versionParams, deviceParams)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber(this) {
                    @Override
                    public boolean onNextError(HttpResponse response) {
                        return handleNextError((HttpDataResponse) response);
                    }

                    @Override
                    public void onNextResult(HttpResponse response) {
                        handleNextResult((HttpDataResponse) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof LocalHttpException) {
                            int code = ((LocalHttpException) e).getCode();
                            reportFetchStat(startMillis, 1, code);
                        }
                        checkLocalBaseData();
                    }

                    public boolean handleNextError(HttpDataResponse<BaseDataVersion> response) {
                        reportFetchStat(startMillis, 2, response.getErrCode());
                        checkLocalBaseData();
                        // Returns true to the subscriber after the fallback has been started here.
                        return true;
                    }

                    public void handleNextResult(HttpDataResponse<BaseDataVersion> response) {
                        reportFetchStat(startMillis, 0, 0);
                        baseDataVersion = response.getData();
                        onBaseDataReady();
                    }
                });
    }

    /**
     * The result type comes from code alone: code 0 gives type 0 and any other code gives type 2.
     * The elapsed time is the end time minus startMillis.
     */
    private void reportFetchStat(long startMillis, int result, int code) {
        long endMillis = SystemClock.elapsedRealtime();
        StatAppMonitor baseDataVerStat = new StatAppMonitor("BaseDataVersionService");
        baseDataVerStat.setMillisecondsConsume(endMillis - startMillis);
        baseDataVerStat.setReturnCode(code);
        baseDataVerStat.setRespSize(2000L);
        baseDataVerStat.setSampling(2);

        if (code == 0) {
            baseDataVerStat.setResultType(0);
        } else {
            baseDataVerStat.setResultType(2);
        }
        StatService.reportAppMonitorStat(this, baseDataVerStat);
    }

    private void checkLocalBaseData() {
        // A stored BaseDataVersion row is what saveBaseData writes last; if one exists, the app
        // can start on old data without the server.
        BaseDataVersion localBaseDataVersion = SQLite.select(new IProperty[0]).from(BaseDataVersion.class).querySingle();
        if (localBaseDataVersion == null) {
            showNetworkErrorDialog();
        } else {
            navigateNext();
        }
    }

    private void onBaseDataReady() {
        // A null reply falls back to the session's copy; if that is also null, saving is skipped
        // and the user is sent to place selection.
        if (baseDataVersion == null) {
            baseDataVersion = SessionManager.getInstance().getBaseDataVersion();
        }

        if (baseDataVersion != null) {
            // Saving happens before navigation, so the next screen reads the new place, token and
            // categories from the session and the database.
            boolean toSelectPlace = baseDataVersion.getPlace() == null;
            saveBaseData(baseDataVersion);
            navigateTo(toSelectPlace, /* allowAd */ true);
        } else {
            navigateTo(true, /* allowAd */ true);
        }
    }

    private void navigateNext() {
        // Used on the fallback, skip and timer paths, so it passes allowAd false and an ad is
        // never shown twice or without fresh server data.
        boolean toSelectPlace = SessionManager.getInstance().getPlace() == null;
        navigateTo(toSelectPlace, /* allowAd */ false);
    }

    private void navigateTo(boolean toSelectPlace, boolean allowAd) {
        // The branches go in priority order: guide page, then ad, then place selection or the main
        // screen. Only the ad branch leaves this activity open; the countdown brings it back here
        // through navigateNext.
        if (isNewVersionLaunch()) {
            Intent intent = new Intent(this, GuidePageActivity.class);
            intent.putExtra("JUMP_TO_SELECT_PLACE", toSelectPlace);
            startActivity(intent);
            // Calling overridePendingTransition both after startActivity and after finish
            // suppresses the open and the close animations.
            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
        } else if (!TextUtils.isEmpty(getAdImageUrl()) && allowAd) {
            try {
                showAdImage(mBannerData.getImgUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (toSelectPlace) {
                final Intent intent = new Intent(this, SelectPlaceActivity.class);
                intent.putExtra("data", true);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
            } else {
                Intent intent = new Intent(this, MainPresenterActivity.class);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * This has a side effect: it stores the current version code whenever that differs from the
     * stored value. It is true only on the first call after install or upgrade. Example: stored -1
     * (never set) and current 12 give true and store 12, so the next call returns false.
     */
    private boolean isNewVersionLaunch() {
        int currentVersion = AppUtils.getAppVersionCode();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int existingVersion = sharedPreferences.getInt("key_version", -1);
        if (currentVersion != existingVersion) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("key_version", currentVersion);
            editor.apply();
            return true;
        }
        return false;
    }

    private String getAdImageUrl() {
        // Stores the picked banner in mBannerData, which showAdImage and the ad click handler then
        // use.
        mBannerData = AppUtils.pickRandomBanner(BannerPositionTypeEnum.APP_AD_PAGE);
        if (mBannerData != null) {
            return mBannerData.getImgUrl();
        }
        return null;
    }

    private Map<String, Object> buildDeviceParams() {
        // A ConcurrentHashMap rejects null values, so a null device id throws a
        // NullPointerException here.
        ConcurrentHashMap<String, Object> queryParams = new ConcurrentHashMap();
        int versionCode = AppUtils.getAppVersionCode();
        queryParams.put("device_os", 10);
        queryParams.put("device_id", AppUtils.getDeviceId());
        queryParams.put("device_token", "");
        queryParams.put("app_version", versionCode);
        return queryParams;
    }

    private Map<String, Object> buildVersionParams() {
        BaseDataVersion localBaseDataVersion = SQLite.select(new IProperty[0]).from(BaseDataVersion.class).querySingle();
        String placeId = "";
        long categoriesVersion = 0L;
        long placesVersion = 0L;
        int zip = 350100;
        Place place = SessionManager.getInstance().getPlace();
        // Without a local row, the server gets the default zip, version 0 and an empty place id.
        // The session place id is sent only when a local row exists.
        if (localBaseDataVersion != null) {
            zip = localBaseDataVersion.getZip();
            CityCategories cityCategories = SQLite.select(new IProperty[0]).from(CityCategories.class).querySingle();
            if (cityCategories != null) {
                // load() is called on the stored categories before their version is read.
                cityCategories.load();
                categoriesVersion = cityCategories.getVersion();
            }
            if (place != null) {
                placeId = place.getId();
            }
        }
        Map<String, Object> queryParams = new HashMap();
        queryParams.put("zip", zip);
        queryParams.put("categories_ver", categoriesVersion);
        queryParams.put("places_ver", placesVersion);
        queryParams.put("place_id", placeId);
        return queryParams;
    }

    private void saveBaseData(BaseDataVersion baseDataVersion) {
        SessionManager.getInstance().savePlace(baseDataVersion.getPlace());
        UserToken userToken = baseDataVersion.getUserToken();
        SessionManager.getInstance().saveUserToken(userToken);
        SessionManager.getInstance().saveAppVer(baseDataVersion.getAppVer());
        ServerTimeUtils.setServerTime(baseDataVersion.getServerTime());
        PreferenceUtils.putConfigBoolean("device_is_new", baseDataVersion.isNovice());

        CityCategories cityCategories = baseDataVersion.getCityCategories();
        if (cityCategories != null) {
            // The old category and subcategory tables are cleared only when the reply carries
            // categories, so no stale rows stay next to the new ones.
            Delete.tables(new Class[]{Categories.class});
            Delete.tables(new Class[]{SubCategory.class});
            cityCategories.save();
        }

        // The version row is saved last; checkLocalBaseData treats its presence as proof that
        // usable base data is stored.
        baseDataVersion.save();
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the subject only as an Observable, so callers can read events but not
        // emit them.
        return lifecycleSubject.hide();
    }

    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final LifecycleTransformer bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    private void showNetworkErrorDialog() {
        // The dialog cannot be cancelled, so the user must choose network settings or leave;
        // onMessage and onNegativeButtonClick handle the choice through the CHECK_INTERNET_DIALOG
        // tag.
        MessageDialogFragment.show(this, new MessageDialogFragment.MessageBuilder(CHECK_INTERNET_DIALOG)
                .withText("网络连接错误，请检查网络")
                .setSingleButton(false)
                .setPositiveText("设置网络")
                .setCancelable(false)
                .setType(BaseDialogFragment.DialogBuilder2.DialogType.WARNING));
    }

    private void showUpdateFailDialog() {
        MessageDialogFragment.show(this, new MessageDialogFragment.MessageBuilder(UPDATE_FAIL_DIALOG)
                .withText("自动更新失败!")
                .setSingleButton(false)
                .setPositiveText("重新下载")
                .setNegativeText("忍心放弃")
                .setCancelable(false)
                .setType(BaseDialogFragment.DialogBuilder2.DialogType.WARNING));
    }

    private void showUpdatingDialog() {
        // The progress dialog is built once and shown again later, so a retried download reuses
        // the same dialog.
        if(updateDialog == null){
            updateDialog = new MaterialDialog.Builder(this)
                    .content("自动更新中，请等待")
                    .contentGravity(GravityEnum.CENTER)
                    .progress(false,100,true)
                    .cancelable(false)
                    .backgroundColor(Color.WHITE)
                    .contentColor(UiUtils.colorPrimary)
                    .show();
        }else if(!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * ApkUpdater Callback
     */
    @Override
    public void onProgress(int progress) {
        // Progress is applied only while the dialog is visible; updates before the dialog is shown
        // or after it is dismissed are dropped.
        if(updateDialog!=null && updateDialog.isShowing()){
            updateDialog.setProgress(progress);
        }
    }

    @Override
    public void onResult(final Boolean success, CharSequence msg) {
        if(success){
            apkUpdater.installApk();
        }else {
            if(updateDialog!=null && updateDialog.isShowing()){
                updateDialog.dismiss();
            }
            showUpdateFailDialog();
        }
    }

    @Override
    public void onDownloadStart() {
        showUpdatingDialog();
    }

    /**
     * DialogCallback
     */
    @Override
    public void onSingleButtonClick(BaseDialogFragment fragment) { }

    @Override
    public void onMessage(BaseDialogFragment fragment) {
        // Dispatches on the dialog tag. A network error opens the system settings and closes the
        // splash, a failed update retries unless the activity is finishing, and the update hint
        // starts the download.
        switch(fragment.getTag()){
            case CHECK_INTERNET_DIALOG:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                finish();
                break;
            case UPDATE_FAIL_DIALOG:
                if (!isFinishing()) {// 先检查是否处于 Finishing 状态
                    showUpdatingDialog();
                    apkUpdater.downloadApk(); //重新下载
                }
                break;
            case UPDATE_HINT_DIALOG:
                showUpdatingDialog();
                apkUpdater.downloadApk();
                break;
            default:
        }
    }

    @Override
    public void onNegativeButtonClick(BaseDialogFragment fragment) {
        switch(fragment.getTag()){
            case CHECK_INTERNET_DIALOG:
                finish();
                break;
            case UPDATE_FAIL_DIALOG:
                // Declining a retry closes the app only when updateChecked is set and the activity
                // is still valid; otherwise startup carries on with the saved base data.
                if (updateChecked && ActivityUtils.isActivityValid(this)) {
                    finish();
                } else {
                    onBaseDataReady();
                }
                break;
            case UPDATE_HINT_DIALOG:
                onBaseDataReady();
                break;
            default:
        }
    }

}
