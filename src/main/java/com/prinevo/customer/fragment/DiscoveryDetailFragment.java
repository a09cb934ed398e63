/*
 * Shows a discovery detail page by wrapping the base product list in a layout with a header image,
 * an HTML description, group tabs, pull-to-refresh and a cart summary bar. loadData requests the
 * detail for the bundle's id and the current service store. handleDetailResponse applies the
 * server colors, builds the tabs, then flattens the groups into title, product and more-button
 * rows, tagging each tab with the row index where its group starts. Tapping a tab smooth-scrolls
 * the list to that index. Plain list scrolling selects the tab whose row range holds the first
 * visible row. Pull-to-refresh is enabled only while the list is at its top and the app bar is
 * fully expanded.
 */
package com.prinevo.customer.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.DiscoveryDetailActivity;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.adapter.ProductListAdapter;
import com.prinevo.customer.bean.DiscoveryGroupTitle;
import com.prinevo.customer.bean.FragmentTypeBundle;
import com.prinevo.customer.bean.MoreProductItemEntity;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.bean.discovery.DiscoveryDetail;
import com.prinevo.customer.bean.discovery.Group;
import com.prinevo.customer.bean.discovery.GroupItem;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.delegate.ProductListDelegate;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.view.CouponOrFreeDeliverHintView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DiscoveryDetailFragment extends ProductListFragment<com.chad.library.adapter.base.entity.MultiItemEntity> implements
    TabLayout.OnTabSelectedListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

  // outlets
  private AppBarLayout appBarLayout;
  private ImageView itemImage;
  private WebView descWebView;
  private TabLayout tabLayout;
  private SwipeRefreshLayout refreshLayout;
  private CouponOrFreeDeliverHintView hintView;

  // cart bottom UI
  private TextView cartNumText;
  private View cartView;
  private TextView sumText;
  private TextView discountText;
  private TextView selectNumText;
  private LinearLayout checkLayout;

  // styles
  private int backgroundColor = UiUtils.colorPrimary;
  /**
   * These style fields start with the theme defaults and are overwritten one at a time from the
   * server's color codes in handleDetailResponse.
   */
  private int naviBackgroundColor = UiUtils.colorWhite;
  private int naviHighlightColor = UiUtils.colorPrimary;
  private int naviTextColor = UiUtils.colorWhite;

  // constants
  private static final String TAB_VIEW_TAG = "tabView";

  /**
   * Set from the bundle name when loading starts, then replaced by the detail's name; getSourceTag
   * returns whichever value is current.
   */
  private String title;
  /**
   * True from a tab tap until the list goes idle, so scroll callbacks during the tap-driven smooth
   * scroll do not reselect tabs for the groups passed on the way.
   */
  private boolean tabClicked;
  /**
   * appBarExpanded and atTop are combined in updateRefreshEnabled; both must be true for refresh
   * to be allowed.
   */
  private boolean appBarExpanded = true;
  private boolean atTop = true;

  // Adds a discovery detail fragment to the activity's frame layout
  public static DiscoveryDetailFragment attachTo(FragmentActivity activity,
                                                 DiscoveryBriefInfo detail) {
    FragmentTransaction transaction = activity.getSupportFragmentManager()
        .beginTransaction();
    // Type 0 with the brief info's name and id; the id becomes the bundle data that loadData sends
    // with the request.
    ProductListFragment listFragment = ProductListFragment.newInstance(
        new FragmentTypeBundle(0, detail.getName(), detail.getId()), null);
    if (!listFragment.isAdded()) {
      transaction.add(R.id.frame_layout, listFragment);
      transaction.commit();
    }
    return (DiscoveryDetailFragment) listFragment;
  }

  @Override
  protected void initAdapter() {
    // One view type for each of the three entity kinds that buildListItems emits: more-button
    // footer, product row and group title.
    ArrayList<ItemType> mTypes = new ArrayList<>();
    mTypes.add(ItemType.FOOT_MORE_PRODUCT);
    mTypes.add(ItemType.PRODUCT_ITEM);
    mTypes.add(ItemType.DISCOVERY_TITLE);
    // Initialize the adapter and disable product adding ability
    adapter = new ProductListAdapter<>(getActivity(), mTypes);
    // Prices stay off until a detail response arrives and sets them from detail.isEnabled().
    adapter.setPriceEnabled(false);
  }

  @Override
  protected void onDelegateReady(ProductListDelegate delegate) {
    // Swaps the delegate's list view into the discovery layout. The view is removed from its
    // parent and placed inside the new layout's frame_layout, then the new layout takes its place
    // with the same layout params. Both null checks throw because this swap cannot be done without
    // the view and its parent.
    View originalView = delegate.getRootView();
    if (originalView == null) {
      throw new RuntimeException("content view can not be null");
    }

    ViewGroup parentView = (ViewGroup) originalView.getParent();
    if (parentView == null) {
      throw new RuntimeException("parent view can not be null");
    }

    // A view can have only one parent, so it must be detached before frameLayout.addView, which
    // would otherwise throw.
    parentView.removeView(originalView);
    // Captured before the swap so the wrapper layout can fill the slot the list view occupied.
    ViewGroup.LayoutParams lps = originalView.getLayoutParams();

    LayoutInflater inflater = getActivity().getLayoutInflater();
    View contentView = inflater.inflate(
        R.layout.fragment_discovery_detail, parentView, false);

    refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout);
    refreshLayout.setColorSchemeColors(
        UiUtils.getColor(R.color.pullToRefreshColor));
    refreshLayout.setOnRefreshListener(this);
    appBarLayout = (AppBarLayout) contentView.findViewById(R.id.appBarLayout);
    FrameLayout frameLayout = (FrameLayout) contentView.findViewById(
        R.id.frame_layout);
    frameLayout.addView(originalView);
    itemImage = (ImageView) contentView.findViewById(R.id.iv_item_pic);
    descWebView = (WebView) contentView.findViewById(R.id.wv_desc);
    tabLayout = (TabLayout) contentView.findViewById(R.id.tabLayout);

    // This must run after appBarLayout and refreshLayout are assigned, because the listeners it
    // adds use both fields.
    setupListeners();

    hintView = ButterKnife.findById(contentView, R.id.hint_view);
    cartNumText = ButterKnife.findById(contentView, R.id.tv_cart_num);
    RelativeLayout rlCart = ButterKnife.findById(contentView, R.id.rl_shop_cart);
    cartView = ButterKnife.findById(contentView, R.id.v_shopcart);
    rlCart.setOnClickListener(this);
    sumText = ButterKnife.findById(contentView, R.id.tv_sum);
    discountText = ButterKnife.findById(contentView, R.id.tv_discount);
    View rlBottom = ButterKnife.findById(contentView, R.id.rl_bottom);
    rlBottom.setOnClickListener(this);
    selectNumText = ButterKnife.findById(contentView, R.id.tv_select_num);
    checkLayout = ButterKnife.findById(contentView, R.id.ll_check);
    checkLayout.setOnClickListener(this);

    // The layout was inflated with attachToRoot false, so it is attached here explicitly using the
    // original params.
    parentView.addView(contentView, lps);
  }

  private void scrollToTab(TabLayout.Tab tab) {
    // The tag is the row index of the group's title, assigned in buildListItems; a tab with no
    // integer tag is ignored.
    Object value = tab.getTag();
    if (value == null || !(value instanceof Integer)) {
      return;
    }
    int position = (int) value;
    RecyclerView recyclerView = viewDelegate.getRecyclerView();
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
      @Override
      protected int getVerticalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START, so the group title comes to rest at the top of
        // the list instead of merely scrolling into view.
        return -1;
      }
    };
    smoothScroller.setTargetPosition(position);
    layoutManager.startSmoothScroll(smoothScroller);
  }


  @Override
  protected void initViewData() {
    super.initViewData();
    // Called after the base setup so the bottom bar matches the cart manager as soon as the page
    // opens.
    refreshCartSummary();
  }

  private void setupListeners() {
    // We need to know if the appBar is expanded to enable or disable our pull to refresh
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is 0 when the bar is fully expanded and negative while collapsing, so any
        // collapse disables refresh.
        appBarExpanded = offset >= 0;
        updateRefreshEnabled();
      }
    });
    // Reset the tab click flag when scrolling stops and follow the visible group
    viewDelegate.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          tabClicked = false;
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstCompletelyVisiblePosition = layoutManager
            .findFirstCompletelyVisibleItemPosition();
        // If row 0 is even partly scrolled off, the first completely visible row is 1 or later and
        // refresh is disabled.
        atTop = firstCompletelyVisiblePosition == 0;
        updateRefreshEnabled();
        // only select tabs base on visible item when not tab clicked
        int startPosition = layoutManager.findFirstVisibleItemPosition();
        if (!tabClicked) {
          selectTabForPosition(startPosition);
        }
      }
    });
  }

  /**
   * Each tab covers the rows from its own tag up to, but not including, the next tab's tag; the
   * last tab runs to the end of the data, and the first match is selected. Example: tags 0, 5 and
   * 9 over 12 rows with first visible row 7 give 5 <= 7 < 9, so the second tab is selected. If the
   * next tab is null, end becomes 0 and that range matches nothing.
   */
  private void selectTabForPosition(int startPosition) {
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        int start = (int) tab.getTag();
        int end;
        if (i != tabLayout.getTabCount() - 1) {
          TabLayout.Tab nextTab = tabLayout.getTabAt(i + 1);
          end = nextTab != null ? (int) nextTab.getTag() : 0;
        } else {
          end = adapter.getData().size();
        }
        if (start <= startPosition && startPosition < end) {
          tab.select();
          break;
        }
      }
    }

  }

  private void updateRefreshEnabled() {
    refreshLayout.setEnabled(atTop && appBarExpanded);
  }

  @Override
  public View getAddCartAnchor() {
    // Returns the cart icon view in the bottom bar.
    return cartView;
  }

  @Override
  public void onClick(View v) {
    // handle tab clicked
    if (v.getTag(R.id.id_view_type) instanceof String
        && ((String) v.getTag(R.id.id_view_type)).equals(TAB_VIEW_TAG)) {
      int position = (int) v.getTag(R.id.id_tab_position);
      TabLayout.Tab tab = tabLayout.getTabAt(position);
      if (tab != null) {
        tab.select();
        tabClicked = true;
        scrollToTab(tab);
      }
      return;
    }
    // All three bottom-bar ids open the cart, because the first two cases fall through. ll_check
    // only receives clicks while refreshCartSummary has made it clickable.
    switch (v.getId()) {
      case R.id.ll_check:
      case R.id.rl_bottom:
        // cart
      case R.id.rl_shop_cart:
        openShopCart();
        break;
    }
  }

  private void openShopCart() {
    ShoppingCartActivity.start(getActivity(),
        ShoppingCartActivity.class);
  }


  @Override
  public void ppResume() {
    super.ppResume();
    // The coupon hint is reloaded each time the base class calls ppResume.
    hintView.loadCoupon();
  }

  @Override
  protected void loadData() {
    // The spinner is shown for every load, including the first one and pull-to-refresh; onComplete
    // or onLoadError hides it.
    refreshLayout.setRefreshing(true);
    // The bundle data is the id passed in by attachTo, and the bundle name serves as the title
    // until the response replaces it.
    String id = (String) fragmentTypeBundle.getData();
    title = fragmentTypeBundle.getName();
    getActivity().setTitle(title);

    // The transformer binds the request to this fragment. A successful response goes to
    // handleDetailResponse, and an error goes to onLoadError.
    apiService.getSceneDetail(id, SessionManager.getInstance().getCurrentServiceStoreId())
        .compose(RxHttpUtil.applyUnitaryTransformer(this))
        .doOnError(this::onLoadError)
        .subscribe(new NormalSubscriber(
            getActivity()) {
          @Override
          public void onNextResult(HttpResponse response) {
            handleDetailResponse((HttpDataResponse<DiscoveryDetail>) response);
          }

          @Override
          public void onComplete() {
            refreshLayout.setRefreshing(false);
          }
        });
  }

  private void onLoadError(Throwable throwable) throws Exception {
    refreshLayout.setRefreshing(false);
  }

  /**
   * If the response has no data, the page is left unchanged. Colors are parsed in order, so when
   * one code is malformed or missing, parseColor throws and the catch keeps every later color at
   * its previous value. Example: if the navi background code is invalid, the new background color
   * is kept while the other three are not updated. The page background then tints the toolbar,
   * status bar, tab bar and description.
   */
  private void handleDetailResponse(HttpDataResponse<DiscoveryDetail> response) {
    DiscoveryDetail detail = response.getData();
    if (detail == null) {
      return;
    }
    title = detail.getName();
    getActivity().setTitle(title);
    ImageLoader.loadImage(getActivity(), itemImage, detail.getImgUrl());
    String backgroundColorCode = detail.getColorBackground();
    String naviBackgroundColorCode = detail.getColorNaviBackground();
    String naviHighlightColorCode = detail.getColorNaviHighlight();
    String naviTextColorCode = detail.getColorNaviText();
    try {
      backgroundColor = Color.parseColor(backgroundColorCode);
      naviBackgroundColor = Color.parseColor(naviBackgroundColorCode);
      naviHighlightColor = Color.parseColor(naviHighlightColorCode);
      naviTextColor = Color.parseColor(naviTextColorCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
    ((DiscoveryDetailActivity) getActivity()).setToolbarColor(backgroundColor);
    com.jaeger.library.StatusBarUtil.setColor(
        getActivity(), backgroundColor,
        0);

    loadDescription(detail.getDetail());

    // Initialize the tab layout
    if (detail.getGroups() != null && detail.getGroups().size() >= 3) {
      tabLayout.setVisibility(View.VISIBLE);
      tabLayout.setMinimumHeight(UiUtils.dp2px(45.0F));
      tabLayout.setBackgroundColor(backgroundColor);
      tabLayout.addOnTabSelectedListener(this);
      tabLayout.setTabTextColors(naviTextColor, naviHighlightColor);
      tabLayout.removeAllTabs();

      for (int i = 0; i < detail.getGroups().size(); i++) {
        String name = detail.getGroups().get(i).getName();
        TabLayout.Tab tab = tabLayout.newTab();
        tabLayout.addTab(tab.setText(name));
        // The tab's internal view is fetched by reflection and tagged so that its clicks are sent
        // to onClick, which selects the tab and scrolls to it.
        View tabView = getTabView(i);
        tabView.setTag(R.id.id_view_type, TAB_VIEW_TAG);
        tabView.setTag(R.id.id_tab_position, Integer.valueOf(i));
        tabView.setOnClickListener(this);
      }
      if (detail.getGroups().size() >= 5) {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      } else {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
      }
    } else {
      tabLayout.setMinimumHeight(0);
      tabLayout.setVisibility(View.GONE);
    }
    // addEnabled is inherited from the base class; prices are shown only when the detail is
    // enabled.
    addEnabled = detail.isEnabled();
    adapter.setPriceEnabled(addEnabled);
    // This must come after the tabs are created, because buildListItems writes each group's start
    // row into the matching tab; when there is no tab at an index, getTabAt returns null and
    // tagging is skipped.
    ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> items = buildListItems(detail.getGroups());

    // sync cart global
    ShoppingCartManager.getInstance().syncFromList(getActivity(), items);
    // Set items
    adapter.setNewData(items);
  }

  @Override
  protected String getSourceTag() {
    // The label used for products on this page is the current title.
    return title;
  }

  private void loadDescription(String detailContent) {
    // When the content is null or empty, the web view is hidden.
    if (TextUtils.isEmpty(detailContent)) {
      descWebView.setVisibility(View.GONE);
    } else {
      String html = wrapHtml(detailContent);
      descWebView.setVisibility(View.VISIBLE);
      WebSettings settings = descWebView.getSettings();
      settings.setJavaScriptEnabled(true);
      descWebView.setBackgroundColor(backgroundColor);
      // JavaScript is enabled and the background matches the page color; a null base URL means
      // relative links have no base.
      descWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
  }

  /**
   * The CSS removes the body margin and stretches every image to the full width of the view.
   */
  private String wrapHtml(String content) {
    return "<html> \n" +
        "<head> \n" +
        "<style type=\"text/css\"> \n" +
        "body {margin:0}\n" +
        "img {width:100%}\n" +
        "</style> \n" +
        "</head> \n" +
        "<body>" + content + "</body> \n" +
        "</html>";
  }

  /**
   * Returns null when groups is null. For each group, the list gets a title row, then its
   * products, then a more-button footer if the group has one. Example: group A with two products
   * and a more button fills rows 0 to 3, so group B's title is row 4 and tab 1 is tagged 4. A
   * blank button name falls back to the fixed text.
   */
  private ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> buildListItems(ArrayList<Group> groups) {
    if (groups == null) {
      return null;
    }
    ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();
    for (int i = 0; i < groups.size(); i++) {
      Group group = groups.get(i);
      // Add tag to tabs
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        tab.setTag(Integer.valueOf(items.size()));
      }
      // Add section title
      DiscoveryGroupTitle groupTitle = new DiscoveryGroupTitle();
      groupTitle.setName(group.getName());
      items.add(groupTitle);

      // Add group items
      for (GroupItem item : group.getItems()) {
        items.add(item.getStoreProduct());
      }

      // Add footing
      if (group.isMoreBtnOpen()) {
        MoreProductItemEntity moreEntity = new MoreProductItemEntity();
        String btnName = group.getMoreBtnName();
        if (TextUtils.isEmpty(btnName)) {
          btnName = "\u66f4\u591a\u7cbe\u9009\u5546\u54c1";
        }
        moreEntity.setMore_btn_name(btnName);
        moreEntity.setMore_btn_parameter(group.getMoreBtnParameter());
        moreEntity.setMore_btn_href(group.getMoreBtnHref());
        items.add(moreEntity);
      }
    }
    return items;
  }

  /**
   * All values are read from the shared cart manager. The check area is accented and clickable
   * only when the selected count is above 0.
   */
  public void refreshCartSummary() {
    cartNumText.setText(String.valueOf(ShoppingCartManager.getInstance().getTotalQuantity()));
    long selectCount = ShoppingCartManager.getInstance().getSelectedCount();
    if (selectCount > 0) {
      checkLayout.setBackgroundColor(UiUtils.colorAccent);
      checkLayout.setClickable(true);
    } else {
      checkLayout.setBackgroundColor(UiUtils.colorLightGray);
      checkLayout.setClickable(false);
    }
    // The leading label is tinted gray with setColorSpan, and the count keeps the default color.
    String text = "已选 " + String.valueOf(selectCount) + " ";
    SpannableString tStr = new SpannableString(text);
    UiUtils.setColorSpan(tStr, "已选", UiUtils.getColor(R.color.gray));
    selectNumText.setText(tStr);
    long sumPrice = ShoppingCartManager.getInstance().getSelectedAmount();
    long discount = ShoppingCartManager.getInstance().getActivityDiscount();
    // The total shows the selected amount minus the activity discount; for example, 5000 selected
    // with 500 off passes 4500 to formatPrice.
    sumText.setText(UiUtils.formatPrice(sumPrice - discount));
    hintView.refreshHint();
    // The discount line is shown only when there is a discount greater than 0.
    if (discount > 0) {
      discountText.setVisibility(View.VISIBLE);
      discountText.setTextColor(UiUtils.getColor(R.color.gray));
      discountText.setText(
          "已优惠" + UiUtils.formatPrice(discount));
    } else {
      discountText.setVisibility(View.GONE);
    }
  }

  @Override
  public void onRefresh() {
    // Refreshing reruns the whole load, which rebuilds the tabs, the rows and the colors.
    loadData();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binds ButterKnife to the view that the base class creates.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Only selection needs work, because updateTabStyles restyles every tab; the unselect and
    // reselect callbacks stay empty.
    updateTabStyles(tab);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  /**
   * The selected tab gets the half-rounded drawable tinted with the navi background color, and
   * every other tab gets a plain page-background fill. setBackgroundDrawable is used below API 16
   * because setBackground was added in that release.
   */
  private void updateTabStyles(TabLayout.Tab tab) {
    int index = tab.getPosition();
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      View tabView = getTabView(i);
      if (tabView != null) {
        if (i == index) {
          GradientDrawable drawable = (GradientDrawable) UiUtils
              .getDrawable(R.drawable.half_round_rec_no_stroke_gray_bg);
          drawable.setColor(naviBackgroundColor);
          if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            tabView.setBackgroundDrawable(drawable);
          } else {
            tabView.setBackground(drawable);
          }
        } else {
          // Unselected tabs use the page background color
          ColorDrawable drawable = new ColorDrawable(backgroundColor);
          if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            tabView.setBackgroundDrawable(drawable);
          } else {
            tabView.setBackground(drawable);
          }
        }
      }
    }
  }

  // Reads the view of a tab through reflection
  public View getTabView(int position) {
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    Field tabViewField;
    try {
      tabViewField = TabLayout.Tab.class.getDeclaredField("mView");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
      tabViewField = null;
    }
    if (tabViewField != null) {
      tabViewField.setAccessible(true);
    }
    View tabView;
    try {
      tabView = (View) tabViewField.get(tab);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      tabView = null;
    }
    return tabView;
  }

}
