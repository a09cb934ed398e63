/*
 * Binds and fills the product detail screen: the image pager, name, prices, tags, reservation
 * hint, storage or delivery line, activity list, HTML detail and the add-to-cart button. A caller
 * first lets initWidget set up layout managers, the pager indicator and the scroll listener, then
 * passes a ProductInfo to showProduct, which fills every section and works out the button state
 * from the product flags. Two fields carry state across calls: buttonState, which updateAddButton
 * renders, and itemActivityAdapter, which is created once and then reused. Scroll position and the
 * two header tabs are kept in step through onScrolled, showProductTab and showDetailTab, all
 * measured against the top of the detail anchor view.
 */
package com.prinevo.customer.delegate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.adk.util.UIUtils;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.ProductActivityActivity;
import com.prinevo.customer.adapter.CartRecommendListAdapter;
import com.prinevo.customer.adapter.BannerImagePagerAdapter;
import com.prinevo.customer.adapter.ItemActivityAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.fragment.ProductDelegateFragment;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.RecommendGroup;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.bean.home.UploadImage;
import com.prinevo.customer.util.ReservationHelper;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.util.ProductUtils;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.view.HEWImageView;
import com.prinevo.customer.view.HEWViewPager;
import com.prinevo.customer.view.ZoomHeaderScrollView;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered as its own scroll listener in initWidget, so onScrolled receives every scroll of
 * mScrollView.
 */
public class ProductDetailActivityViewDelegate extends BaseViewDelegate implements ZoomHeaderScrollView.OnScrollViewListener {

    @BindView(R.id.ll_item_activity)
    LinearLayout mLlItemActivity;
    @BindView(R.id.rv_item_activity)
    RecyclerView mRvItemActivity;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_product)
    TextView mTvProduct;
    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_product_desc)
    TextView mTvProductDesc;
    @BindView(R.id.tv_custom_tag)
    TextView mTvCustomerTag;
    @BindView(R.id.tv_extra_desc)
    TextView mTvExtraDesc;
    @BindView(R.id.ico_symbol)
    View mIcoSymbol;
    @BindView(R.id.tv_actual_price)
    TextView mTvActualPrice;
    @BindView(R.id.tv_market_price)
    TextView mTvMarketPrice;
    @BindView(R.id.ll_reserve_hint)
    LinearLayout mLlReserveHint;
    @BindView(R.id.tv_reserve_hint)
    TextView mTvReserveHint;
    @BindView(R.id.tv_transport)
    TextView mTvTransport;
    @BindView(R.id.rl_right_change)
    RelativeLayout mRlRightChange;
    @BindView(R.id.v_detail_anchor)
    View mVDetailAnchor;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tl_recommend_title)
    TabLayout mTlRecommendTitle;
    @BindView(R.id.iv_transport)
    ImageView mIvTransport;
    @BindView(R.id.view_zoomview)
    HEWViewPager mViewZoomviewPager;
    @BindView(R.id.ll_spec)
    LinearLayout mLlSpec;
    @BindView(R.id.tv_spec)
    TextView mTvSpec;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_item_pic)
    HEWImageView mIvItemPic;
    @BindView(R.id.ll_transport)
    LinearLayout mLlTransport;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.scroll_view)
    ZoomHeaderScrollView mScrollView;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;
    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.fl_sub)
    FrameLayout mFlSub;
    @BindView(R.id.fl_add)
    FrameLayout mFlAdd;
    @BindView(R.id.tv_product_num)
    TextView mTvProductNum;
    @BindView(R.id.fl_pics)
    FrameLayout mFlPics;
    @BindView(R.id.view_sub)
    ImageView mViewSub;
    @BindView(R.id.view_add)
    ImageView mViewAdd;
    @BindView(R.id.tv_add_shop_cart)
    TextView mTvAddShopCart;
    @BindView(R.id.v_shopcart)
    View mVShopcart;

    /**
     * Null until setupActivityList first runs; later calls swap data into this same adapter rather
     * than building a new one.
     */
    private ItemActivityAdapter itemActivityAdapter;

    /**
     * Button mode rendered by updateAddButton: -1, 0, 1 and 2 each have a text and background; any
     * other value leaves the button as it was.
     */
    private int buttonState = 0;

    /**
     * Lets a caller change the mode after showProduct and redraws the button at once.
     */
    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
        updateAddButton();
    }

    public int getButtonState() {
        return buttonState;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Relies on the base class's hideToolbar, so this screen draws its own back, home and
        // collect icons.
        hideToolbar();
        // The shared-element transition name "image" must match the one the calling screen uses
        // for the animated item picture.
        ViewCompat.setTransitionName(mIvItemPic, "image");

        // Three-column grid for recommendations; turning off its vertical scrolling leaves every
        // scroll gesture to the outer ZoomHeaderScrollView.
        mRvRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                //内嵌的RecyclerView禁止滚动
                return false;
            }
        });

        List fragments = new ArrayList<>();
        fragments.add(ProductDelegateFragment.newInstance());
        fragments.add(ProductDelegateFragment.newInstance());

        mViewZoomviewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions start at 0, so selecting position 1 of a 3-image adapter shows
                // "2/3".
                mTvIndicator.setText(position + 1 + "/" + mViewZoomviewPager.getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // The product tab is highlighted at start because the scroll view begins at the top, above
        // the detail anchor.
        mTvProduct.setSelected(true);
        mTvDetail.setSelected(false);

        mScrollView.setScrollViewListener(this);
    }

    public void loadItemImage(String url) {
        ImageLoader.loadImageOriginal(getActivity(), mIvItemPic, url);
    }

    public void showPics() {
        mFlPics.setVisibility(View.VISIBLE);
    }

    /**
     * Fills all sections from one product; sellOut decides whether the real price, the custom tag
     * and a cart-enabled button are shown, and button modes 0 to 2 are reached only when it is
     * true.
     */
    public void showProduct(ProductInfo product, boolean sellOut) {
        List<UploadImage> uploadImages = product.getUploadImages();
        // With no uploaded images the main image becomes the single pager page, so the adapter and
        // the "1/n" indicator always have at least one entry.
        if (uploadImages == null || uploadImages.size() == 0) {
            uploadImages = new ArrayList<>();
            UploadImage uploadImage = new UploadImage();
            uploadImage.setUrl(product.getMainImage());

            uploadImages.add(uploadImage);
        }

        // The extra remark line is shown only when sellOut is true, the product is not multi-batch
        // and it has at least one order remark; its text is set later by showOrderRemark.
        if (sellOut == false) {
            mTvExtraDesc.setVisibility(View.GONE);
        } else {
            if (product.isMultiBatch()) {
                mTvExtraDesc.setVisibility(View.GONE);
            } else {
                List<String> orderRemarks = product.getOrderRemarks();
                if (orderRemarks == null || orderRemarks.size() <= 0) {
                    mTvExtraDesc.setVisibility(View.GONE);
                } else {
                    mTvExtraDesc.setVisibility(View.VISIBLE);
                }
            }
        }

        showReserveHint(product);

        // The indicator is reset to the first page here because setting a new adapter moves the
        // pager back to page 0 without calling onPageSelected.
        mTvIndicator.setText("1/" + uploadImages.size());
        mViewZoomviewPager.setAdapter(new BannerImagePagerAdapter(getActivity(), uploadImages));
        mTvProductName.setText(product.getName());
        mTvProductDesc.setText(product.getSubTitle());
        // When sellOut is false the price is masked with a fixed placeholder instead of the value
        // from ProductUtils.
        mTvActualPrice.setText(sellOut ? ProductUtils.getPriceText(product) : "??.??");
        // The market price and its symbol are shown only for single-batch products that are
        // cheaper than market; the cast to long drops any fraction before formatting.
        if (product.isMultiBatch()) {
            mTvMarketPrice.setVisibility(View.GONE);
            mIcoSymbol.setVisibility(View.GONE);
        } else if (product.getPrice() < product.getMarketPrice()) {
            mTvMarketPrice.setVisibility(View.VISIBLE);
            mIcoSymbol.setVisibility(View.VISIBLE);
            mTvMarketPrice.setText(UiUtils.formatPrice((long) product.getMarketPrice()));
        } else {
            mTvMarketPrice.setVisibility(View.GONE);
            mIcoSymbol.setVisibility(View.GONE);
        }
        mTvSpec.setText(product.getSpec());
        mTvLocation.setText(product.getOrigin());

        String detail = product.getDetail();
        // The WebView is only loaded when detail HTML exists; otherwise whatever it showed before
        // stays.
        if (!TextUtils.isEmpty(detail)) {
            String detailHtml = resizeDetailImages(detail);
            loadDetailHtml(detailHtml);
        }

        String storageCondition = product.getStorageCondition();

        // A storage condition takes priority; without one the line shows a delivery icon and a
        // text built from the session's free-shipping threshold placed between two fixed strings.
        if (!TextUtils.isEmpty(storageCondition)) {
            mIvTransport.setBackgroundResource(R.drawable.icon_save_condition);
            mTvTransport.setText(storageCondition);
        } else {
            mIvTransport.setBackgroundResource(R.drawable.icon_delivery);
            String freeDeliveryText = "\u6ee1" + UiUtils.formatPriceTrimmed(SessionManager.getInstance().getFreeShippingThreshold()) + "\u5143\u514d\u914d\u9001\u8d39";
            mTvTransport.setText(freeDeliveryText);
        }

        // Mode order matters: an arrival reminder already set (2) wins over out of stock (1), and
        // only a product with stock and no reminder gets normal add-to-cart (0).
        if (sellOut) {
            if (product.isArriveReminder()) {
                buttonState = 2;
            } else if (!product.isPositiveStock()) {
                buttonState = 1;
            } else {
                buttonState = 0;
            }
        } else {
            buttonState = -1;
        }

        updateAddButton();

        // Collect state is set without animation here; the particle effect is kept for
        // user-triggered calls.
        setCollected(product.isLike(), false);

        showCustomTag(product,sellOut);

        showActivities(product);
    }

    public TextView getCartNumView() {
        return mTvCartNum;
    }

    /**
     * Shows only the product's activities that exist in the global activity map and are active
     * now.
     */
    private void showActivities(ProductInfo product) {
        List<String> activityIds = product.getActivityIds();

        // 商品没配置活动
        if (activityIds == null || activityIds.size() <= 0) {
            mLlItemActivity.setVisibility(View.GONE);
            return;
        }

        // 用户当前的活动不存在
        Map<String, ItemActivity> activityMap = ItemActivityManager.getInstance().getActivityMap();
        if (activityMap == null) {
            mLlItemActivity.setVisibility(View.GONE);
            return;
        }

        ArrayList<ItemActivity> dataList = new ArrayList<>();
        // Ids with no entry in the map are skipped; server time is read again for each id.
        for (int i = 0; i < activityIds.size(); i++) {
            ItemActivity itemActivity = activityMap.get(activityIds.get(i));
            long serverTime = ServerTimeUtils.getServerTime(false);
            // minute is compared to the activity's daily window, while serverTime is compared to
            // its overall start and end.
            int minute = DateUtils.minuteOfDay(serverTime);
            // 如果活动存在并且还在活动时间
            if (itemActivity != null && serverTime >= itemActivity.getTimeStart() && serverTime <= itemActivity.getTimeEnd()) {
                if (minute >= itemActivity.getValidMinuteStart() && minute <= itemActivity.getValidMinuteEnd()) {
                    dataList.add(itemActivity);
                }
            }
        }

        if (dataList.size() > 0) {
            mLlItemActivity.setVisibility(View.VISIBLE);
            setupActivityList(dataList);
        } else {
            mLlItemActivity.setVisibility(View.GONE);
        }
    }

    /**
     * The layout manager is set up again on every call. The divider is added only on the first.
     */
    private void setupActivityList(ArrayList<ItemActivity> dataList) {
        // Vertical list with overscroll glow turned off.
        mRvItemActivity.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvItemActivity.setOverScrollMode(View.OVER_SCROLL_NEVER);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.app_common_divider));
        if (itemActivityAdapter == null) {
            mRvItemActivity.addItemDecoration(dividerItemDecoration);
        }

        if (itemActivityAdapter == null) {
            itemActivityAdapter = new ItemActivityAdapter(dataList);
            // A click opens ProductActivityActivity for that activity, passing its content and id;
            // the item is read from the adapter's current data, so it stays right after
            // setNewData.
            itemActivityAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    ItemActivity item = itemActivityAdapter.getItem(position);

                    if (item != null) {
                        ProductActivityActivity.start(getActivity(), ProductActivityActivity.class, item.getContent(), item.getId());
                    }
                }
            });
            mRvItemActivity.setAdapter(itemActivityAdapter);
        } else {
            itemActivityAdapter.setNewData(dataList);
        }
    }

    /**
     * Each image URL in the detail HTML gets resize and quality parameters appended. For example,
     * on a 1080 px wide screen "a.jpg" becomes
     * "a.jpg?x-oss-process=image/resize,w_1080/quality,Q_50". Each replacement covers a single
     * occurrence, taken in order through the HTML string.
     */
    private String resizeDetailImages(String detailHtml) {
        // URLs come in the order they appear in the HTML, which the forward-only search below
        // depends on.
        List<String> imgUrls = extractImageUrls(detailHtml);

        int from = 0;
        for (int i = 0; i < imgUrls.size(); i++) {
            String imgUrl = imgUrls.get(i);

            //图校详情图片大小裁切
            String newImgUrl = imgUrl + "?x-oss-process=image/resize,w_" + UIUtils.getScreenWidthPx() + "/quality,Q_50";
            // Searching from the end of the last rewrite stops the new URL, which still starts
            // with the old one, from being matched and rewritten again; two identical URLs are
            // therefore rewritten once each, in turn.
            int pos = detailHtml.indexOf(imgUrl, from);
            // A URL not found after the current position is left unchanged and the search position
            // stays where it was.
            if (pos < 0) {
                continue;
            }
            detailHtml = detailHtml.substring(0, pos) + newImgUrl + detailHtml.substring(pos + imgUrl.length());
            // Moves the search past the inserted text, e.g. a rewrite at 10 that inserts a
            // 60-character URL sets from to 70.
            from = pos + newImgUrl.length();
        }
        return detailHtml;
    }

    private List<String> extractImageUrls(String detailHtml) {
        List<String> matchedImgs = new ArrayList<>();
        // Captures the src value only when it is quoted with ' or "; case is ignored, so <IMG
        // alt="x" SRC='a.jpg'> yields a.jpg, while an unquoted src is not matched.
        Pattern p = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(detailHtml);
        while (m.find()) {
            String match = m.group(1);
            matchedImgs.add(match);
        }
        return matchedImgs;
    }

    /**
     * The hint row appears only for reservable products whose rule gives a non-null hint from
     * ReservationHelper.
     */
    private void showReserveHint(ProductInfo product) {
        if (product.isReserve()) {
            String reserveHint = ReservationHelper.getReserveHint(product.getReservationRule(), false);
            if (reserveHint != null) {
                mLlReserveHint.setVisibility(View.VISIBLE);
                mTvReserveHint.setText(reserveHint);
            } else {
                mLlReserveHint.setVisibility(View.GONE);
            }
        } else {
            mLlReserveHint.setVisibility(View.GONE);
        }
    }


    /**
     * The tag is shown only when sellOut is true, tagging is enabled, the text is non-empty and
     * the color string parses.
     */
    private void showCustomTag(ProductInfo product,boolean sellOut) {
        if(sellOut){
            String customTagBefore = product.getCustomTagText();
            String customTagBeforeColor = product.getCustomTagBackgroundColor();
            // -1 marks "no usable color"; it stays -1 when the string is empty or parseColor
            // throws on a bad format.
            int customTagBeforeBgColor =-1;
            try {
                if(!TextUtils.isEmpty(customTagBeforeColor)){
                    customTagBeforeBgColor =Color.parseColor(customTagBeforeColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean isValid = product.isCustomTagIsEnabled() && !TextUtils.isEmpty(customTagBefore) && customTagBeforeBgColor!=-1;
            if(isValid){
                mTvCustomerTag.setVisibility(View.VISIBLE);
                mTvCustomerTag.setText(customTagBefore);
                // Requires the tag view's background to be a GradientDrawable, or this cast
                // throws; the 1 dp border and the text both take the tag color.
                GradientDrawable gradientDrawable = (GradientDrawable) mTvCustomerTag.getBackground();
                gradientDrawable.setStroke(UiUtils.dp2px(1.0F),customTagBeforeBgColor);
                mTvCustomerTag.setTextColor(customTagBeforeBgColor);
            }else {
                mTvCustomerTag.setVisibility(View.GONE);
            }
        }else{
            mTvCustomerTag.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the remark line's visibility and text together; a cart item's own description wins, and
     * with no cart item or an empty description the default product_desc string is used.
     */
    public void showOrderRemark(ProductInfo product, ShoppingCartItem cartItem) {
        // Multi-batch products never show the remark line, the same rule showProduct applies.
        if (product.isMultiBatch()) {
            mTvExtraDesc.setVisibility(View.GONE);
        } else {
            List<String> orderRemarks = product.getOrderRemarks();
            if (orderRemarks == null || orderRemarks.size() <= 0) {
                mTvExtraDesc.setVisibility(View.GONE);
            } else {
                mTvExtraDesc.setVisibility(View.VISIBLE);
                if (cartItem != null) {
                    String content = cartItem.getProductDesc();
                    if (!TextUtils.isEmpty(content)) {
                        mTvExtraDesc.setText(content);
                    } else {
                        mTvExtraDesc.setText(R.string.product_desc);
                    }
                } else {
                    mTvExtraDesc.setText(R.string.product_desc);
                }
            }
        }
    }

    private void updateAddButton() {
        // Each mode pairs a label with a background color resource; the button's visibility is
        // handled separately by showProductNum.
        switch (buttonState) {
            case -1:
                mTvAddShopCart.setText(R.string.please_expect);
                mTvAddShopCart.setBackgroundResource(R.color.cor_d9d9d9);
                break;
            case 0:
                mTvAddShopCart.setText(R.string.add_shop_cart);
                mTvAddShopCart.setBackgroundResource(R.color.colorPrimary);
                break;
            case 1:
                mTvAddShopCart.setText(R.string.backup_product);
                mTvAddShopCart.setBackgroundResource(R.color.cor_f4ba1e);
                break;
            case 2:
                mTvAddShopCart.setText(R.string.remind_already);
                mTvAddShopCart.setBackgroundResource(R.color.cor_cccccc);
                break;
        }
    }

    private void loadDetailHtml(String detailHtml) {
        // Does nothing when the view is not bound or the HTML is empty.
        if (mWebView != null && !TextUtils.isEmpty(detailHtml)) {
            WebSettings webSettings = mWebView.getSettings();

            webSettings.setDefaultTextEncodingName("UTF-8");
            // Single-column layout makes the WebView fit the content to the screen width instead
            // of laying it out wider.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });

            // 图片宽度铺满
            String newDetailStr = "<html> \n<head> \n" + "<style type=\"text/css\"> \n" + "body {margin:0}\n" + "img {width:100%}\n" + "</style> \n" + "</head> \n<body>" + detailHtml + "</body> \n</html>";

            // With a null base URL, only absolute image URLs in the detail HTML can load.
            mWebView.loadDataWithBaseURL(null, newDetailStr, "text/html", "utf-8", null);
        }
    }

    public void hideZoomPager() {
        // INVISIBLE rather than GONE keeps the pager's space, so the header layout does not shift.
        mViewZoomviewPager.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_product_detail;
    }

    public void releaseResources() {

    }

    /**
     * Tabs are appended to any already in the TabLayout, one per group in list order; a null list
     * adds none.
     */
    public void setRecommendTabs(List<RecommendGroup> recommendGroups) {
        if (recommendGroups != null) {
            for (RecommendGroup group : recommendGroups) {
                TabLayout.Tab tab = mTlRecommendTitle.newTab();
                tab.setText(group.getName());
                mTlRecommendTitle.addTab(tab);
            }
        }
    }

    public void setRecommendAdapter(CartRecommendListAdapter adapter) {
        mRvRecommend.setAdapter(adapter);
    }

    /**
     * Shows the total quantity held by ShoppingCartManager, not the quantity of this product.
     */
    public void updateCartNum() {
        long totalQuantity = ShoppingCartManager.getInstance().getTotalQuantity();
        mTvCartNum.setText(String.valueOf(totalQuantity));
    }

    /**
     * A quantity above zero hides the add-to-cart label; zero or a negative value shows it again.
     */
    public void showProductNum(int quantity) {
        mTvProductNum.setText(String.valueOf(quantity));
        if (quantity > 0) {
            mTvAddShopCart.setVisibility(View.GONE);
        } else {
            mTvAddShopCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With animated true, a newly liked state plays the particle burst and the scale effect;
     * un-liking or animated false only changes the selected state.
     */
    public void setCollected(boolean isLike, boolean animated) {
        if (isLike) {
            mIvCollect.setSelected(true);
            if (animated) {
                playCollectAnimation();
                animateScale(mIvCollect);
            }
        }
        mIvCollect.setSelected(isLike);
    }

    /**
     * Scales the view from half to full size on both axes together over 250 ms.
     */
    private void animateScale(View iv) {
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv, "scaleY", 0.5f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv, "scaleX", 0.5f, 1f);

        AnimatorSet arSet = new AnimatorSet();
        arSet.play(scaleYAnimator).with(scaleXAnimator);
        arSet.setDuration(250);
        arSet.start();

    }

    private void playCollectAnimation() {
        // Particle burst from the Leonids library: at most 30 particles of the collect drawable,
        // each living 250 ms and fading out over its last 150 ms.
        com.plattysoft.leonids.ParticleSystem animPlayer = new com.plattysoft.leonids.ParticleSystem(getActivity(), 30, R.drawable.icon_collect_animator, 250L);
        animPlayer.setScaleRange(0.7F, 1.3F);
        animPlayer.setSpeedRange(0.1F, 0.15F);
        animPlayer.setRotationSpeedRange(90.0F, 180.0F);
        animPlayer.setFadeOut(150L, new AccelerateInterpolator());
        // Emits all 30 particles at once from the collect icon's position.
        animPlayer.oneShot(mIvCollect, 30);
    }

    /**
     * Changes only the background color of the add control; clicks are not turned off here.
     */
    public void setAddButtonEnabled(boolean enabled) {
        if (enabled) {
            mFlAdd.setBackgroundResource(R.color.colorPrimary);
        } else {
            mFlAdd.setBackgroundResource(R.color.cor_cccccc);
        }
    }

    public void showProductTab() {
        mTvProduct.setSelected(true);
        mTvDetail.setSelected(false);
        // Scrolling to the top also makes onScrolled keep the product tab selected.
        mScrollView.smoothScrollTo(0, 0);
    }


    public void showDetailTab() {
        mTvDetail.setSelected(true);
        mTvProduct.setSelected(false);
        // Scrolls so the detail anchor sits at the top; onScrolled then sees y at or past the
        // anchor top and keeps the detail tab selected.
        mScrollView.smoothScrollTo(0, mVDetailAnchor.getTop());

    }

    @Override
    public void onScrolled(ScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Above the anchor top the product tab is active, at or below it the detail tab; selection
        // changes only when it differs, so repeated scroll events do not redraw the tabs.
        if (y < mVDetailAnchor.getTop()) {
            if (!mTvProduct.isSelected()) {
                mTvProduct.setSelected(true);
                mTvDetail.setSelected(false);
            }
        } else {
            if (!mTvDetail.isSelected()) {
                mTvDetail.setSelected(true);
                mTvProduct.setSelected(false);
            }
        }
    }

    /**
     * Exposes the cart icon view so a caller can use it, for example as the target of an
     * add-to-cart effect.
     */
    public View getShopcartView() {
        return mVShopcart;
    }

}
