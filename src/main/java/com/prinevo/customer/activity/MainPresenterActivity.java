/*
 * Hosts five bottom tabs (home, category, discovery, cart, mine), swapping each tab's fragment
 * into one content frame as the TabLayout selection changes, and runs an in-app update flow
 * alongside. The tab index travels through the intent extra "data", through saved state under the
 * same key, and through pendingTabIndex, which onResume applies once the page is visible. Every
 * tab switch and every resume asks the shown fragment to log that it is visible. For updates,
 * checkAppUpdate compares the session's AppVer with the installed version code. On Wi-Fi it binds
 * DownloadService and downloads silently; otherwise it asks first, and a finished download opens
 * an install dialog whose button hands the APK to the installer, with dialog buttons routed back
 * by tag.
 */
package com.prinevo.customer.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.event.NetworkChangeEvent;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.service.DownloadService;
import com.prinevo.adk.util.AppTools;
import com.prinevo.adk.util.LogCat;
import com.prinevo.customer.R;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.base.BaseCartPresenter;
import com.prinevo.customer.fragment.CategoryFragment;
import com.prinevo.customer.fragment.DiscoveryFragment;
import com.prinevo.customer.fragment.HomeFragment;
import com.prinevo.customer.fragment.MineFragment;
import com.prinevo.customer.fragment.PageLogFragment;
import com.prinevo.customer.fragment.ShoppingCartFragment;
import com.prinevo.customer.bean.basedata.AppVer;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.delegate.MainActivityViewDelegate;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.global.ProductBrandCache;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.NetworkUtils;
import com.prinevo.customer.util.ToastUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.util.fragment.FragmentPagerSource;
import com.prinevo.customer.util.fragment.FragmentSwitcher;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;

import java.io.File;
import java.util.List;

/**
 * 首页、分类、推荐、购物车、我的 Tab 切换页
 */
public class MainPresenterActivity extends BaseCartPresenter<MainActivityViewDelegate> implements TabLayout.OnTabSelectedListener {

  /** tab index of the home page. */
  public static final int TAB_INDEX_HOME = 0;

  /** tab index of the category page. */
  public static final int TAB_INDEX_CATEGORY = 1;

  /** tab index of the discovery page. */
  public static final int TAB_INDEX_DISCOVERY = 2;

  /** tab index of the cart page. */
  public static final int TAB_INDEX_CART = 3;

  /** tab index of the mine page. */
  public static final int TAB_INDEX_MINE = 4;

  /** whether the main activity is running. */
  public static boolean isForeground = false;

  /** now which tab page is showing. */
  private int currentTabIndex;

  /** switches the tab fragments in the content frame. */
  private FragmentSwitcher tabSwitcher;

  /**
   * Bound update service, set in onServiceConnected and cleared on disconnect; when non-null,
   * checkAppUpdate calls downloadApk directly instead of binding again.
   */
  private DownloadService downloadService;
  /**
   * Kept so onDestroy can unbind; once bindDownloadService has created it, it is never cleared.
   */
  private ServiceConnection downloadServiceConnection;
  /**
   * Set only after the user accepts the update dialog; it keeps a running download from being
   * paused off Wi-Fi and picks the install dialog's title.
   */
  private boolean isUpdateRequested; //用户是否已确认更新

  /**
   * Tab to switch to on the next onResume, or -1 for none; filled from restored state in onCreate
   * or from a new intent in onNewIntent.
   */
  private int pendingTabIndex = -1;
  /**
   * File from the last completed download, read by both install buttons.
   */
  private   File downloadedApkFile;

  /**
   * Time of the last back press that showed the exit toast; it starts at 0, so the first press
   * always shows the toast.
   */
  private long lastBackPressTime;

  /**
   * Dialog tags that onMessage and onSingleButtonClick compare against to tell the update prompt
   * from the install prompt.
   */
  private   final String updateType = "update";
  private   final String installType = "install";

  /**
   * start main activity from any outer page.
   * @param context context
   */
  public static void start(Context context) {
    start(context, TAB_INDEX_HOME);
  }

  /**
   * start main activity from any outer page.
   * @param context context
   * @param tabIndex which page to show
   */
  public static void start(Context context, int tabIndex) {
    // The chosen tab is read back from the intent extra "data" in initViewData and onNewIntent.
    launch(context, MainPresenterActivity.class, tabIndex);
  }

  @Override
  protected Class<MainActivityViewDelegate> getDelegateClass() {
    return MainActivityViewDelegate.class;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ItemActivityManager.getInstance().refresh();
    if (savedInstanceState != null) {
      // Read before super.onCreate and queued as pending, so onResume switches to this tab after
      // the views are rebuilt.
      pendingTabIndex = savedInstanceState.getInt("data");
      LogCat.d("restore tab index -->" + pendingTabIndex);
    }
    super.onCreate(savedInstanceState);
    if (!isRestoreInstanceState()) {
      return;
    }
    setStatusBarColor();
    isForeground = true;
    loadCouponBadge();
    Place place = SessionManager.getInstance().getPlace();
    if (place != null) {
      // The store service groups are fetched only when the session already has a place.
      SessionManager.fetchStoreServiceGroup(place, null);
    }
    ProductBrandCache.clearExpired();
    //检测apk更新
    checkAppUpdate();
  }

  @Override
  public void setStatusBarColor() {
    StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Uses the same key that onCreate reads with getInt("data") when restoring.
    outState.putInt("data", currentTabIndex);
    LogCat.d("save tab index -->" + currentTabIndex);
    super.onSaveInstanceState(outState);
  }

  //获取即将过期的优惠券数量提示
  private void loadCouponBadge() {
    // Guests skip the coupon request, so no hint is ever shown for them.
    if (!SessionManager.getInstance().isLoggedIn()) {
      return;
    }
    CustomerApiHolder.getApi().getAllCoupons()
        .compose(RxHttpUtil.<HttpDataListResponse<Coupon>>applyUnitaryTransformer(this))
        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new NormalSubscriber<HttpDataListResponse<Coupon>>(this) {
          @Override
          public void onNextResult(HttpDataListResponse<Coupon> response) {
            onCouponsLoaded(response);
          }

          public void onCouponsLoaded(HttpDataListResponse<Coupon> responses) {
            // A null response or an empty list leaves the hint hidden.
            if (responses == null || responses.getDataList() == null || responses.getDataList().size() <= 0) {
              return;
            }
            List<Coupon> dataList = responses.getDataList();
            //统计即将过期的优惠券个数,有则显示提示
            int expirating = 0;
            // Counts coupons flagged as expiring soon; for example, 5 coupons with 2 expiring show
            // a hint of 2, while a count of 0 shows nothing.
            for (Coupon coupon : dataList) {
              if (coupon.isExpiringSoon()) {
                expirating++;
              }
            }
            if (expirating > 0) {
              viewDelegate.showExpireHint(expirating);
            }
          }
        });
  }

  @Override
  protected void onDestroy() {
    // Cleared before teardown so code reading the static flag sees the page as gone.
    isForeground = false;
    super.onDestroy();
    // Unbinds after super.onDestroy; a connection exists only if bindDownloadService ran.
    unbindDownloadService();
  }

  private void unbindDownloadService() {
    if (downloadServiceConnection != null) {
      unbindService(downloadServiceConnection);
    }
  }

  @Override
  protected void initViewData() {
    super.initViewData();
    // Titles and icons come from parallel arrays; the title array also sets the adapter's tab
    // count, and each title doubles as its fragment's tag.
    String[] indicators = getResources().getStringArray(R.array.main_indicators_name);
    int[] ids = AppUtils.getResourceIdArray(this, R.array.main_indicators_icon);
    viewDelegate.setTabs(indicators, ids);
    TabLayout tabLayout = viewDelegate.get(R.id.tl_tabs);
    tabLayout.addOnTabSelectedListener(this);
    tabSwitcher = new FragmentSwitcher(getSupportFragmentManager(), new MainPagerAdapter(indicators), R.id.contentFrame);
    // The intent's tab is shown first, falling back to currentTabIndex, which is 0 (home) on a
    // fresh instance.
    currentTabIndex = getIntent().getIntExtra("data", currentTabIndex);
    tabSwitcher.select(currentTabIndex);
    // 设置购物车角标
    onCartChanged(null);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    LogUtils.error("onNewIntent");
    // setIntent makes getIntent return the new intent; the tab is only recorded as pending here
    // and applied in the following onResume.
    setIntent(intent);
    pendingTabIndex = getIntent().getIntExtra("data", TAB_INDEX_HOME);
  }

  @Override
  protected void onCartChanged(ShoppingCartChangeEvent event) {
    // Events can arrive before the delegate exists; the event is ignored and the badge reads
    // totals straight from the cart manager, which is why initViewData can pass null.
    if (viewDelegate != null) {
      viewDelegate.setCartCount(ShoppingCartManager.getInstance().getTotalQuantity(),
          ShoppingCartManager.getInstance().getSelectedPrice());
    }
  }

  /**
   * On tab selected, switch to its page and refresh the current fragment.
   * @param tab which tab fragment showing
   */
  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Runs for user taps and for selectTab, which sets currentTabIndex first; both paths swap the
    // fragment and refresh it here.
    currentTabIndex = tab.getPosition();
    viewDelegate.hideTabIndicator(currentTabIndex);
    tabSwitcher.select(tab.getPosition());
    LogUtils.verbose("onTabSelected");
    //刷新当前tab页
    refreshCurrentFragment();
  }

  /**
   * Back key pressed twice within 2 seconds exits the app.
   * @param keyCode key code
   * @param event  key event
   * @return whether the key was handled
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      //判断时间间隔
      if (System.currentTimeMillis() - lastBackPressTime > 2000) {
        ShoppingCartManager.getInstance().saveAllItems();
        ToastUtils.showToast("再按一次退出示例商城");
        lastBackPressTime = System.currentTimeMillis();
      } else {//完全退出应用
        isForeground = false;
        finish();
        // Reports process exit to the analytics agent after finishing the page.
        com.umeng.analytics.MobclickAgent.onKillProcess(this);
      }
      // Back is always consumed here, so the default back handling never runs on this page.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  /**
   * Reselecting the current tab does nothing; tab refreshes come only from selection and onResume.
   */
  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  protected void onResume() {
    super.onResume();
    LogUtils.verbose("onResume");
    //有待切换的tab时切换过去, 已在该tab则直接刷新
    if (pendingTabIndex != -1) {
      // Already on the pending tab, so no selection event would fire and the fragment is refreshed
      // directly.
      if (currentTabIndex == pendingTabIndex) {
        refreshCurrentFragment();
        pendingTabIndex = -1;
      } else {
        // tab.select() fires onTabSelected, which swaps and refreshes; the pending value is reset
        // in both branches so the switch happens once.
        selectTab(pendingTabIndex);
        pendingTabIndex = -1;
      }
    } else {
      //刷新当前tab页数据
      refreshCurrentFragment();
    }
  }

  @Override
  protected void onNetworkChange(NetworkChangeEvent event) {
    super.onNetworkChange(event);
    // 非WIFI且用户未确认更新时暂停下载, 否则继续检测更新
    if (!event.isWifi() && (downloadService != null && !isUpdateRequested)) {
      downloadService.onPause();
    } else if (downloadService != null) {
      checkAppUpdate();
    }
  }

  //检测app更新
  private void checkAppUpdate() {
    // AppVer in the session describes the latest release; when it is null the check is skipped.
    AppVer appVer = SessionManager.getInstance().getAppVer();
    if (appVer == null) {
      return;
    }
    appVer.isForceUpdate();
    try {
      // Only a value higher than the installed version code starts the flow; for example, a value
      // of 12 against installed 11 updates, while 11 does not.
      if (appVer.getValue() > AppUtils.getAppVersionCode()) {
        if (downloadService != null) {
          downloadApk(appVer.getUrl());
          return;
        }
        // On Wi-Fi the APK downloads without asking; on other networks the update dialog asks
        // first.
        if (NetworkUtils.isWifi(this)) {
          bindDownloadService(appVer.getUrl());//绑定下载服务
        } else {
          showUpdateDialog(appVer);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //绑定下载服务
  private void bindDownloadService(final String downUrl) {
    // Binds only when no service is held; the download starts in onServiceConnected once the
    // binder arrives, using the URL captured here.
    if (downloadService == null) {
      downloadServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName compname, IBinder service) {
          DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
          downloadService = binder.getService();
          downloadApk(downUrl);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
          downloadService = null;
        }
      };
      // BIND_AUTO_CREATE creates the service if it is not already running.
      bindService(new Intent(this, DownloadService.class), downloadServiceConnection, Context.BIND_AUTO_CREATE);
    }
  }

  //下载apk
  private void downloadApk(String url) {
    // Needs both a bound service and a non-empty URL.
    if (downloadService == null || TextUtils.isEmpty(url)) {
      return;
    }
    // Only onComplete acts; prepare, progress and failure callbacks are left empty.
    downloadService.downloadApk(url, new DownloadService.DownloadListener() {
      @Override
      public void onPrepare() {
      }

      @Override
      public void onFail(String msg) {
      }

      @Override
      public void onComplete(File apkFile) {
        //下载完成, 提示安装
        downloadedApkFile = apkFile;
        // Re-reads AppVer from the session for the dialog text and the force flag.
        showInstallDialog(SessionManager.getInstance().getAppVer());
      }

      @Override
      public void onProgress(long progress) {
      }
    });
  }

  //显示安装dialog
  private void showInstallDialog(final AppVer appVer) {
    if (appVer == null) {
      return;
    }
    // A silent Wi-Fi download gets a different title from one the user explicitly asked for.
    String   title = isUpdateRequested ? "新版本来袭，开始安装吧!" : "新版本来袭，0流量安装!";
    BaseDialogFragment.DialogBuilder2 builder =
        new MessageDialogFragment.MessageBuilder(installType)
            .withText(appVer.getContent()).withTextSize(UiUtils.dp2px(12)).withGravity(Gravity.LEFT).setTitle(title).setSingleButton(false)
            .setPositiveText("立即安装").setNegativeText("忍心放弃").setCancelable(false).setType(BaseDialogFragment.DialogBuilder2.DialogType.UPDATE);
    // A forced update switches to a single install button, and like every install dialog it cannot
    // be cancelled.
    if (appVer.isForceUpdate()) {
      builder.setSingleButton(appVer.isForceUpdate()).setSingleButtonText("立即安装").setType(BaseDialogFragment.DialogBuilder2.DialogType.UPDATE.setNegativeColor(R.color.colorPrimary));
    }
    MessageDialogFragment.show(this, builder);
  }

  //显示更新dialog
  private void showUpdateDialog(final AppVer appVer) {
    // A non-cancelable two-button prompt tagged updateType; accepting it is handled in onMessage.
    MessageDialogFragment.show(this, new MessageDialogFragment.MessageBuilder(updateType)
        .withText(appVer.getContent()).withTextSize(UiUtils.dp2px(12)).withGravity(Gravity.LEFT)
        .setTitle("新版本V" + appVer.getName() + "来袭!").setSingleButton(false)
        .setPositiveText("立即更新").setNegativeText("忍心放弃").setCancelable(false)
        .setType(BaseDialogFragment.DialogBuilder2.DialogType.UPDATE));
  }

  @Override
  public void onMessage(BaseDialogFragment dialog) {
    // The tag identifies which dialog's positive button was pressed.
    String tag = dialog.getDialogTag();
    if (tag.equals(installType)) {
      AppTools.installAPk(this, downloadedApkFile);//立即安装
    } else if (tag.equals(updateType)) {
      //立即更新
      AppVer appVer = SessionManager.getInstance().getAppVer();
      if (appVer == null) {
        return;
      }
      // Binding starts the download once connected; the confirmed flag then keeps it running off
      // Wi-Fi and selects the install title.
      bindDownloadService(appVer.getUrl());
      isUpdateRequested = true;//用户已确认更新
    }
  }

  @Override
  public void onSingleButtonClick(BaseDialogFragment dialog) {
    // Only the forced-update install dialog uses a single button, so pressing it installs
    // directly.
    if (dialog.getDialogTag().equals(installType)) {
      AppTools.installAPk(this, downloadedApkFile);//立即安装
    }
  }

  //刷新当前tab页
  private void refreshCurrentFragment() {
    if (tabSwitcher != null) {
      Fragment currentFragment = tabSwitcher.getCurrentFragment();
      // Every fragment from MainPagerAdapter must be a PageLogFragment, or this cast throws
      // ClassCastException.
      if (currentFragment != null) {
        ((PageLogFragment) currentFragment).logPageVisible();
      }
    }
  }

  /**
   * 跳转到指定的tab.
   * @param activeIndex  要选中的tab
   */
  public void selectTab(int activeIndex) {
    if (viewDelegate != null) {
      // currentTabIndex is updated even when getTabAt returns null for an out-of-range index; in
      // that case no tab changes.
      currentTabIndex = activeIndex;
      TabLayout tabLayout = viewDelegate.get(R.id.tl_tabs);
      TabLayout.Tab tab = tabLayout.getTabAt(currentTabIndex);
      if (tab != null) {
        tab.select();
      }
    }
  }

  public void refreshViewDelegate() {
    // Hides the expiring-coupon hint that loadCouponBadge shows.
    viewDelegate.hideExpireHint();
  }

  /**
   * Maps tab positions, numbered as in the TAB_INDEX constants, to new fragment instances.
   */
  public static class MainPagerAdapter implements FragmentPagerSource {

    //底部Tab按钮标题
    private String[] titles = null;

    public MainPagerAdapter(String[] indicators) {
      this.titles = indicators;
    }

    @Override
    public Fragment getFragment(int index) {
      switch (index) {
        case TAB_INDEX_HOME:
          return HomeFragment.newInstance();
        case TAB_INDEX_CATEGORY:
          return CategoryFragment.newInstance();
        case TAB_INDEX_DISCOVERY:
          return DiscoveryFragment.newInstance();
        case TAB_INDEX_CART:
          return ShoppingCartFragment.newInstance(false);
        case TAB_INDEX_MINE:
          return MineFragment.newInstance();
        // Indexes past the five known tabs yield no fragment.
        default:
          return null;
      }
    }

    @Override
    public String getTag(int index) {
      // Titles double as fragment tags, so the index must be below titles.length.
      return titles[index];
    }

    @Override
    public int getCount() {
      // The title array sets the count, so it must not exceed the five indexes getFragment
      // handles.
      return titles.length;
    }

  }

  @Override
  public View getCartIcon() {
    return viewDelegate.getCartIcon();
  }
}
