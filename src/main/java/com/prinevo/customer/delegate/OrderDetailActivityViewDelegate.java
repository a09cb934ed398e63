/*
 * Shows one delivery order on its detail screen: the item list, the price breakdown, receiver and
 * invoice details, a status header, action buttons, and a Baidu map with a distance tip and a
 * walking route. The host OrderDetailActivity drives it. setupViews prepares shared views and the
 * rating arrays. bindOrder turns the order's status code (0 to 7) into which views are shown and
 * how the header is styled, and bindComment fills the rating block. One HeadTypeStyle instance is
 * rebuilt on each bindOrder and then changed by the unpaid-order countdown and by
 * updateHeadProgress before it is pushed to the header view; map, route search and timer live
 * across calls until destroyViews releases them.
 */
package com.prinevo.customer.delegate;

import android.graphics.Point;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.OrderDetailActivity;
import com.prinevo.customer.adapter.OrderDetailItemAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.BannerData_Table;
import com.prinevo.customer.bean.order.CommentResult;
import com.prinevo.customer.bean.order.LogisticsTask;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.bean.order.OrderItem;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.enums.DiscountType;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.BannerNavigator;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.MapUtils;
import com.prinevo.customer.util.OrderStatusHelper;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.TickCountDown;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.FixedWHRatioEqual3RelativeLayout;
import com.prinevo.customer.view.map.WalkingRouteOverlay;
import com.prinevo.customer.view.order.CustomOrderHead;
import com.prinevo.customer.view.order.HeadTypeStyle;
import com.prinevo.customer.view.order.MaterialHeader;
import com.prinevo.customer.view.order.OrderDetailBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * Call order matters: setupViews must run before bindComment and showDistanceMarker, since it
 * loads the rating arrays and inflates the map tip view. getBehavior must run before
 * showDistanceMarker or collapseSheet, since behavior is assigned nowhere else.
 */
public class OrderDetailActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.textView4)
    TextView mTextView4;
    @BindView(R.id.ll_center_indicator)
    LinearLayout mLlCenterIndicator;
    @BindView(R.id.ico_back)
    View mIcoBack;
    @BindView(R.id.icon_refresh)
    View mIconRefresh;
    @BindView(R.id.mapView)
    TextureMapView mMapView;
    @BindView(R.id.custom_order_head)
    CustomOrderHead mCustomOrderHead;
    @BindView(R.id.tv_go_pay)
    TextView mTvGoPay;
    @BindView(R.id.tv_contact_ride)
    TextView mTvContactRide;
    @BindView(R.id.iv_service)
    ImageView mIvService;
    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.v_pull_down)
    View mVPullDown;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.tv_courier_name)
    TextView mTvCourierName;
    @BindView(R.id.tv_courier_phone)
    TextView mTvCourierPhone;
    @BindView(R.id.divider1)
    View mDivider1;
    @BindView(R.id.tv_receiver_name_and_phone)
    TextView mTvReceiverNameAndPhone;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_order_state)
    TextView mTvOrderState;
    @BindView(R.id.tv_order_state_desc)
    TextView mTvOrderStateDesc;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_remarks)
    TextView mTvRemarks;
    @BindView(R.id.tv_invoice)
    TextView mTvInvoice;
    @BindView(R.id.tv_pay_way)
    TextView mTvPayWay;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    @BindView(R.id.tv_one_more_order)
    TextView mTvOneMoreOrder;
    @BindView(R.id.tv_rating)
    TextView mTvRating;
    @BindView(R.id.tv_should_pay)
    TextView mTvShouldPay;
    @BindView(R.id.tv_logistics_fee)
    TextView mTvLogisticsFee;
    @BindView(R.id.tool_bar)
    LinearLayout mToolBar;
    @BindView(R.id.tv_promise_time)
    TextView mTvPromiseTime;
    @BindView(R.id.tv_discount_num)
    TextView mTvDiscountNum;
    @BindView(R.id.tv_order_time)
    TextView mTv_order_time;
    @BindView(R.id.ll_coupon_discount)
    View mLlCouponDiscount;
    @BindView(R.id.iv_refresh)
    MaterialHeader mIvRefresh;
    @BindView(R.id.sv_content)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_courier_info)
    LinearLayout mLlCourierInfo;
    @BindView(R.id.ll_content_view)
    LinearLayout mLlContentView;
    @BindView(R.id.ll_tip)
    LinearLayout mLlTip;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.divider_activity_discount)
    View mDividerActivityDiscount;          // 满减分隔线
    @BindView(R.id.ll_activity_discount)
    View mLlActivityDiscount;               // 满减布局
    @BindView(R.id.divider_coupon_discount)
    View mDividerCouponDiscount;            // 优惠券分隔线
    @BindView(R.id.tv_activity_discount)
    TextView mTvActivityDiscount;           // 满减金额
    @BindView(R.id.rl_banner)
    FixedWHRatioEqual3RelativeLayout mRLBanner;
    @BindView(R.id.bannerView)
    ConvenientBanner mBanner;
    @BindView(R.id.line_divider_order_time)
    View mLineDividerOrderTime;
    @BindView(R.id.line_divider_pay_way)
    View mLineDividerPayWay;
    @BindView(R.id.line_divider_invoice)
    View mLineDividerInvoice;
    @BindView(R.id.line_divider_remarks)
    View mLineDividerRemarks;
    @BindView(R.id.ll_rating)
    LinearLayout mLlRating;
    @BindView(R.id.rb_shipping)
    RatingBar mRbShipping;
    @BindView(R.id.tv_shipping_rating_desc)
    TextView mTvShippingRatingDesc;
    @BindView(R.id.tv_shipping_comment)
    TextView mTvShippingComment;
    @BindView(R.id.rb_quality)
    RatingBar mRbQuality;
    @BindView(R.id.tv_quality_rating_desc)
    TextView mTvQualityRatingDesc;
    @BindView(R.id.tv_quality_comment)
    TextView mTvQualityComment;
    @BindView(R.id.tv_label_quality)
    TextView mTvLabelQuality;
    @BindView(R.id.rv_rating_tag)
    RecyclerView mRvRatingTag;
    @BindView(R.id.iv_invite_neighbor)
    ImageView mIvInviteNeighbor;
    @BindView(R.id.close)
    ImageView mClose;

    /**
     * Loaded by setupViews. bindComment picks a label at score minus one, so a score of 5 reads
     * index 4, and scores must stay between 1 and the array length.
     */
    private String[] deliveryRatings;
    private String[] qualityRatings;

    /**
     * Every callback is an empty no-op, so planWalkingRoute can subclass it anonymously and
     * override only the walking result; results for other route types are ignored.
     */
    public class RoutePlanListener implements OnGetRoutePlanResultListener {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }

    /**
     * At most one route search is kept: planWalkingRoute destroys the previous instance before
     * creating a new one, and destroyViews destroys the last one.
     */
    private RoutePlanSearch routeSearch;

    /**
     * The last status code bindOrder got from OrderStatusHelper; it stays 0 until the first bind
     * because it is an int field.
     */
    private int orderStatus;

    /**
     * Replaced by each bindOrder status branch, then changed in place by updateHeadProgress and by
     * every OrderCountDownTimer tick, which uses whichever instance is current at that moment.
     */
    private HeadTypeStyle headStyle;

    /**
     * Assigned from the map view in showDistanceMarker before planWalkingRoute runs, and used by
     * the route callback to build its overlay.
     */
    BaiduMap baiduMap;

    /**
     * Null until a walking search succeeds and replaced on each success. showRouteMap,
     * showNeighborMap and the delayed map step pass it to MapUtils.moveMapTo.
     */
    WalkingRouteOverlay routeOverlay;

    /**
     * Colors are resolved once when the delegate is constructed. styleActionButton compares its
     * int argument by value against accentColor and primaryColor to pick a background.
     */
    private int accentColor = UiUtils.getColor(R.color.colorAccent);
    private int grayColor = UiUtils.getColor(R.color.gray);
    private int whiteColor = UiUtils.getColor(R.color.white);
    private int primaryColor = UiUtils.getColor(R.color.colorPrimary);
    private int primaryTextColor = UiUtils.getColor(R.color.primary_text);
    private int redColor = UiUtils.getColor(R.color.red_light);

    /**
     * Non-null only while an unpaid order is being counted down; cancelCountDown nulls it so that
     * the next status-0 bind creates a fresh timer.
     */
    private OrderCountDownTimer countDownTimer;

    /**
     * Also serves as the first-bind flag. bindOrder fills items, prices, receiver, remarks and
     * invoice only while this is null, so later binds refresh only the status-dependent parts.
     */
    private OrderDetailItemAdapter orderItemAdapter;
    /**
     * Inflated once in setupViews and reused as the content of every distance info window;
     * mapTipText is rewritten each time.
     */
    private View mapTipView;
    private TextView mapTipText;

    /**
     * Created on the first startRefreshAnimation call and reused afterwards.
     */
    private RotateAnimation refreshAnimation;

    /**
     * Cached by getBehavior from the scroll view's CoordinatorLayout params. showDistanceMarker
     * and collapseSheet use it without a null check.
     */
    private OrderDetailBehavior behavior;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        hideBackIcon();
        hideToolbar();
    }

    /**
     * Must run after the views are bound and before bindOrder, bindComment or showDistanceMarker,
     * because it creates the tip view and the rating arrays those methods use.
     */
    public void setupViews() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The item list sits inside the NestedScrollView, so turning off its own nested scrolling
        // lets the whole page scroll as one.
        mRecyclerView.setNestedScrollingEnabled(false);
        mapTipView = View.inflate(getActivity(), R.layout.map_tip, null);
        mapTipText = (TextView) mapTipView.findViewById(R.id.tv_map_tip);
        loadBanners();
        deliveryRatings = getActivity().getResources().getStringArray(R.array.delivery_rating);
        qualityRatings = getActivity().getResources().getStringArray(R.array.quality_rating);
        // Rating tags wrap row by row, and each row is centered.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        mRvRatingTag.setLayoutManager(layoutManager);
    }


    /**
     * Reads the stored banners whose positionType matches the order detail position through
     * DBFlow. A null or empty result hides the banner container; otherwise the pages are bound
     * with the holder from HomeFragmentViewDelegate.
     */
    private void loadBanners() {
        final List<BannerData> banners = com.raizlabs.android.dbflow.sql.language.SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(BannerData.class)
                .where(new com.raizlabs.android.dbflow.sql.language.SQLOperator[]{BannerData_Table.positionType.eq(Integer.valueOf(BannerPositionTypeEnum.ORDER_DETAIL.getTypeId()))})
                .queryList();
        if (banners != null && banners.size() > 0) {
            mRLBanner.setVisibility(View.VISIBLE);
            // The click position indexes the same final list that is passed to setPages, so the
            // clicked page and the banner handed to BannerNavigator match.
            mBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //响应点击
                    BannerData banner = banners.get(position);
                    BannerNavigator.handleBannerClick(getActivity(), banner);
                }
            });
            mBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<HomeFragmentViewDelegate.BannerImageHolder>() {
                @Override
                public HomeFragmentViewDelegate.BannerImageHolder createHolder() {
                    return new HomeFragmentViewDelegate.BannerImageHolder();
                }
            }, banners);
        } else {
            mRLBanner.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the behavior attached to the NestedScrollView's layout params and caches it; the cast
     * needs the layout to declare an OrderDetailBehavior on that view.
     */
    public OrderDetailBehavior getBehavior() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mNestedScrollView.getLayoutParams();
        behavior = (OrderDetailBehavior) params.getBehavior();
        return behavior;
    }

    /**
     * Both map methods call MapUtils.moveMapTo with the current route overlay. This one passes
     * true and hides the invite button, while showNeighborMap passes false and shows it.
     */
    public void showRouteMap(double startLatitude, double startLongitude, LatLng endLatLng) {
        MapUtils.moveMapTo(mMapView, startLatitude, startLongitude, true, routeOverlay, endLatLng);
        mIvInviteNeighbor.setVisibility(View.GONE);
    }

    public void showNeighborMap(double startLatitude, double startLongitude, LatLng endLatLng) {
        MapUtils.moveMapTo(mMapView, startLatitude, startLongitude, false, routeOverlay, endLatLng);
        mIvInviteNeighbor.setVisibility(View.VISIBLE);
    }

    /**
     * Can be called many times for the same screen. Static order details are bound only on the
     * first call, while visibility, header style, buttons and the countdown are recomputed on
     * every call from the status code and server time.
     */
    public void bindOrder(Order order) {
        mLlCenterIndicator.setVisibility(View.VISIBLE);
        long orderCreateTime = order.getTimeCreate();
        // Every deadline and remaining-time figure below is measured against this time from
        // ServerTimeUtils, not against the device clock.
        long systemTime = ServerTimeUtils.getServerTime(false);
        int deliveryPromiseType = order.getDeliveryTimeType();
        long deliveryPromiseTime = order.getTimeDeliveryPromise();
        long deliveryPromiseStartTime = order.getTimeDeliveryPromiseStart();
        long deliveryPromiseEndTime = order.getTimeDeliveryPromiseEnd();
        // Promise texts are prepared once and reused by every status branch: the start with month,
        // day and time, the end with time only, and the single promise time as hour and minute.
        String deliveryPromiseStart = DateUtils.formatWithPattern(deliveryPromiseStartTime, "MM月dd日 HH:mm");
        String deliveryPromiseEnd = DateUtils.formatWithPattern(deliveryPromiseEndTime, "HH:mm");
        String deliveryPromiseTimeHHmm = DateUtils.formatHourMinute(deliveryPromiseTime);
        long paySuccessTime = order.getTimePaySuccessed();
        // 下单后10分钟内未支付的订单将自动取消
        long orderWaitPayDeadline = orderCreateTime + 600000L;

        // The pay time is formatted even for unpaid orders; each status branch decides whether
        // mTvPayTime is visible.
        mTvPayTime.setText("支付时间：" + DateUtils.formatWithPattern(paySuccessTime, "yyyy-MM-dd HH:mm"));

        if (orderItemAdapter == null) {
            final ArrayList<OrderItem> orderItems = order.getOrderItems();
            // The adapter gets the gift-adjusted list, while the activity discount loop below
            // walks the original orderItems.
            final ArrayList<OrderItem> orderItems2 = ItemActivityManager.applyGiftCounts(orderItems);
            orderItemAdapter = new OrderDetailItemAdapter(orderItems2, order);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(orderItemAdapter);

            int logisticsFee = order.getLogisticsFee();
            mTvLogisticsFee.setText(UiUtils.formatPriceTwoDecimals(logisticsFee));

            int couponDiscount = order.getDiscountAmount();
            // A coupon discount of zero or below hides both the coupon row and its divider.
            if (couponDiscount > 0) {
                mLlCouponDiscount.setVisibility(View.VISIBLE);
                mDividerCouponDiscount.setVisibility(View.VISIBLE);
                mTvDiscountNum.setText("- " + UiUtils.formatPriceTwoDecimals(couponDiscount));
            } else {
                mLlCouponDiscount.setVisibility(View.GONE);
                mDividerCouponDiscount.setVisibility(View.GONE);
            }

            int activityDiscount = 0;

            // Sums the per-item activity discounts. It skips items with no activity found in the
            // order and items whose activity is either gift type; for example, items discounted
            // 300 and 200 by non-gift activities give 500.
            for (OrderItem item : orderItems) {
                ItemActivity activity = ItemActivityManager.findActivityInOrder(order, item.getActivityIds());
                // 赠品类活动不计入活动优惠
                if (activity != null && (activity.getDiscountType() != DiscountType.GIFT_PRODUCT.getType() && activity.getDiscountType() != DiscountType.EACH_GIFT_PRODUCT.getType())) {
                    activityDiscount += item.getActivityDiscount();
                }
            }
            if (activityDiscount > 0) {
                mLlActivityDiscount.setVisibility(View.VISIBLE);
                mDividerActivityDiscount.setVisibility(View.VISIBLE);
                mTvActivityDiscount.setText("- " + UiUtils.formatPriceTwoDecimals(activityDiscount));
            } else {
                mLlActivityDiscount.setVisibility(View.GONE);
                mDividerActivityDiscount.setVisibility(View.GONE);
            }

            // The combined saving shown in the total line: a coupon of 500 plus an activity
            // discount of 300 gives 800. When it is 0, the saving prefix is left out entirely.
            int totalDiscount = couponDiscount + activityDiscount;

            int totalPrice = order.getTotalPrice();
            String totalPriceStr = UiUtils.formatPriceTwoDecimals(totalPrice);
            String orderAmountStr = "合计：" + totalPriceStr + "";
            if (totalDiscount > 0) {
                String totalDiscountStr = UiUtils.formatPriceTwoDecimals(totalDiscount);
                String discountStr = "已优惠 " + totalDiscountStr + " 元  ";
                // The saving prefix comes first and the total second. The prefix is gray with the
                // amount given its own color span, and the total part is enlarged to 15sp with the
                // price in the accent color.
                SpannableString spannableString = new SpannableString(discountStr + orderAmountStr);
                UiUtils.setColorSpan(spannableString, discountStr, UiUtils.getColor(R.color.gray));
                UiUtils.setColorSpan(spannableString, totalDiscountStr, UiUtils.getColor(R.color.cor_ea4d3d));
                UiUtils.setSizeSpan(spannableString, orderAmountStr, UiUtils.sp2px(15f));
                UiUtils.setColorSpan(spannableString, totalPriceStr, UiUtils.getColor(R.color.colorAccent));
                mTvShouldPay.setText(spannableString);
            } else {
                SpannableString spannableString = new SpannableString(orderAmountStr);
                UiUtils.setColorSpan(spannableString, totalPriceStr, UiUtils.getColor(R.color.colorAccent));
                UiUtils.setSizeSpan(spannableString, orderAmountStr, UiUtils.sp2px(15f));
                mTvShouldPay.setText(spannableString);
            }

            mTvOrderNum.setText("订  单  号：" + order.getOrderNum());
            LogUtils.error("currentTextColor:  ", String.valueOf(mTvOrderNum.getCurrentTextColor()));

            ReceiverAddress receiver = order.getReceiver();
            // The receiver line joins the sex-adjusted name and the mobile number; the address
            // line adds the building and room number.
            String receiverNameAndPhone = UiUtils.appendSexDesc(receiver.getSex(), receiver.getName());
            mTvReceiverNameAndPhone.setText("收  货  人：" + receiverNameAndPhone + "    " + receiver.getMobile());
            mTvAddress.setText(receiver.getAddress() + "  " + receiver.getBuilding_room_num());

            mTv_order_time.setText("下单时间：" + DateUtils.formatWithPattern(orderCreateTime, "yyyy-MM-dd HH:mm"));

            if (TextUtils.isEmpty(order.getRemark())) {
                mTvRemarks.setVisibility(View.GONE);
                mLineDividerRemarks.setVisibility(View.GONE);
            } else {
                mTvRemarks.setVisibility(View.VISIBLE);
                mLineDividerRemarks.setVisibility(View.VISIBLE);
                mTvRemarks.setText("备注：" + order.getRemark());
            }

            // Invoice type 0 hides the row. Type 20 shows it, with title type 0 as personal or 10
            // as company plus the title name. Any other type hides it, and a title type other than
            // 0 or 10 leaves the text as it was.
            if (order.getInvoiceType() == 0) {
                mTvInvoice.setVisibility(View.GONE);
                mLineDividerInvoice.setVisibility(View.GONE);
            } else if (order.getInvoiceType() == 20) {
                mTvInvoice.setVisibility(View.VISIBLE);
                mLineDividerInvoice.setVisibility(View.VISIBLE);
                if (order.getInvoiceTitleType() == 0) {
                    mTvInvoice.setText("发票：个人");
                } else if (order.getInvoiceTitleType() == 10) {
                    mTvInvoice.setText("发票：公司" + "/" + order.getInvoiceTitleName());
                }
            } else {
                mTvInvoice.setVisibility(View.GONE);
                mLineDividerInvoice.setVisibility(View.GONE);
            }
        }
        // The rating button starts hidden on every bind and is shown only if the order allows
        // commenting; every status branch except 3 hides it again.
        mTvRating.setVisibility(View.GONE);
        // 已评价则显示评价内容
        boolean commented = order.isComment();
        // Only the block's visibility is set here; its scores and texts are filled by bindComment.
        if (commented) {
            mLlRating.setVisibility(View.VISIBLE);
        } else {
            mLlRating.setVisibility(View.GONE);
        }
        if (order.isCommentEnabled()) {
            mTvRating.setVisibility(View.VISIBLE);
        }
        // Cancel visibility comes from the chargeback flag before the switch. Branches 0 and 1
        // force the button visible again through styleActionButton, while branch 2 checks this
        // visibility first.
        int canChargeback = order.isAllowChargeback() ? View.VISIBLE : View.GONE;
        mTvCancelOrder.setVisibility(canChargeback);
        int payType = order.getPayType();
        // Pay type 10 shows the Alipay text; 0 and any other value show the WeChat text.
        switch (payType) {
            case 0:
                mTvPayWay.setText("支付方式：微信支付");
                break;
            case 10:
                mTvPayWay.setText("支付方式：支付宝支付");
                break;
            default:
                mTvPayWay.setText("支付方式：微信支付");
                break;
        }


        String riderName = null;
        String riderPhone = null;

        // Without a logistics task, rider name and phone stay null, and showCourierInfo then hides
        // the courier row.
        LogisticsTask logisticsTasks = order.getLogisticsTasks();
        if (logisticsTasks != null) {
            riderName = logisticsTasks.getExecuterName();
            riderPhone = String.valueOf(logisticsTasks.getExecuterPhone());
        }

        // Codes 0 to 7 select a branch below; any other value leaves the status views as the
        // previous bind set them.
        orderStatus = OrderStatusHelper.getOrderStatusCode(order);

        switch (orderStatus) {
            case 0:

                // Time left before the ten-minute payment deadline; it is negative once the
                // deadline has passed.
                long millisUntilFinished = orderWaitPayDeadline - systemTime;

                mTvOrderState.setText("等待支付");
                mTvOrderStateDesc.setText("逾期未支付订单将自动取消");

                // Only the first status-0 bind starts a timer. Later binds leave the running one
                // alone, and startCountDown is the way to restart it.
                if (countDownTimer == null) {
                    countDownTimer = new OrderCountDownTimer(millisUntilFinished, 1000L);
                    countDownTimer.start();
                }

                // The remaining fraction of the 600000 ms window: 150000 ms left gives 0.25.
                float canceledProgress = millisUntilFinished / (float) 600000L;

                headStyle = new HeadTypeStyle();
                headStyle.a(1);

                // Example: 125000 ms left gives 125 seconds, so minute 2 and second 5, formatted
                // below as 02:05.
                long seconds = millisUntilFinished / 1000;
                long minute = seconds / 60;
                long second = seconds % 60;

                // Past the deadline, Java division gives negatives: -5000 ms gives minute 0 and
                // second -5. Both are clamped, so the text reads 00:00.
                minute = minute < 0 ? 0 : minute;
                second = second < 0 ? 0 : second;

                String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
                String secondStr = second < 10 ? "0" + second : String.valueOf(second);


                headStyle.a(minuteStr + ":" + secondStr);
                headStyle.a(canceledProgress);
                headStyle.b(accentColor);
                headStyle.d(accentColor);
                headStyle.b("剩余时间");

                mCustomOrderHead.setHeadTypeStyle(headStyle);

                // -1 selects the gray outlined style and accentColor the filled accent style;
                // styleActionButton also makes each of these buttons visible.
                styleActionButton(mTvCancelOrder, -1);
                styleActionButton(mTvService, -1);
                styleActionButton(mTvGoPay, accentColor);

                mTvOneMoreOrder.setVisibility(View.GONE);
                mTvContactRide.setVisibility(View.GONE);
                mTvRating.setVisibility(View.GONE);
                mLineDividerOrderTime.setVisibility(View.GONE);
                mTvPayTime.setVisibility(View.GONE);
                mTvPayWay.setVisibility(View.GONE);
                mLineDividerPayWay.setVisibility(View.GONE);

                // Promise type 0 shows the single estimated time and type 10 shows the
                // start-to-end window; any other type leaves the promise text unchanged. The same
                // block repeats in every branch.
                if (deliveryPromiseType == 0) {
                    mTvPromiseTime.setText("尽快送达（预计 " + deliveryPromiseTimeHHmm + " 送达）");
                } else if (deliveryPromiseType == 10) {
                    mTvPromiseTime.setText(deliveryPromiseStart + " ～ " + deliveryPromiseEnd + " 送达");
                }

                // Unpaid orders show no courier row and none of the map views.
                mLlCourierInfo.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mIcoBack.setVisibility(View.GONE);
                mIconRefresh.setVisibility(View.GONE);
                mMapView.setVisibility(View.GONE);
                mVPullDown.setVisibility(View.GONE);

                break;

            case 1:
                cancelCountDown();
                mTvOrderState.setText("正在备货");
                // Shares the delivery description with status 2, but header progress here is
                // measured against the promise end time, while status 2 uses the single promise
                // time.
                showDeliveryStateDesc(systemTime, deliveryPromiseTime, deliveryPromiseStartTime, deliveryPromiseEndTime);

                headStyle = new HeadTypeStyle();
                headStyle.a(1);

                updateHeadProgress(systemTime, deliveryPromiseEndTime, order.getTimePaySuccessed());

                styleActionButton(mTvCancelOrder, -1);
                styleActionButton(mTvService, -1);
                styleActionButton(mTvOneMoreOrder, primaryColor);
                mTvGoPay.setVisibility(View.GONE);
                mTvContactRide.setVisibility(View.GONE);
                mTvRating.setVisibility(View.GONE);

                mTvPayTime.setVisibility(View.VISIBLE);
                mLineDividerOrderTime.setVisibility(View.VISIBLE);
                mTvPayWay.setVisibility(View.VISIBLE);
                mLineDividerPayWay.setVisibility(View.VISIBLE);

                if (deliveryPromiseType == 0) {
                    mTvPromiseTime.setText("尽快送达（预计 " + deliveryPromiseTimeHHmm + " 送达）");
                } else if (deliveryPromiseType == 10) {
                    mTvPromiseTime.setText(deliveryPromiseStart + " ～ " + deliveryPromiseEnd + " 送达");
                }

                mLlCourierInfo.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mIcoBack.setVisibility(View.GONE);
                mIconRefresh.setVisibility(View.GONE);
                mMapView.setVisibility(View.GONE);
                mVPullDown.setVisibility(View.GONE);

                break;

            case 2:
                cancelCountDown();
                mTvOrderState.setText("骑手 " + riderName + " 正在配送");
                showDeliveryStateDesc(systemTime, deliveryPromiseTime, deliveryPromiseStartTime, deliveryPromiseEndTime);

                headStyle = new HeadTypeStyle();
                headStyle.a(1);

                updateHeadProgress(systemTime, deliveryPromiseTime, order.getTimePaySuccessed());

                // styleActionButton would force the cancel button visible, so it is styled only
                // when the chargeback flag has already shown it.
                if (mTvCancelOrder.getVisibility() == View.VISIBLE) {
                    styleActionButton(mTvCancelOrder, -1);
                }
                styleActionButton(mTvService, -1);
                styleActionButton(mTvContactRide, primaryColor);
                mTvGoPay.setVisibility(View.GONE);
                mTvOneMoreOrder.setVisibility(View.GONE);
                mTvRating.setVisibility(View.GONE);

                mLineDividerOrderTime.setVisibility(View.VISIBLE);
                mTvPayTime.setVisibility(View.VISIBLE);
                mTvPayWay.setVisibility(View.VISIBLE);
                mLineDividerPayWay.setVisibility(View.VISIBLE);

                if (deliveryPromiseType == 0) {
                    mTvPromiseTime.setText("尽快送达（预计 " + deliveryPromiseTimeHHmm + " 送达）");
                } else if (deliveryPromiseType == 10) {
                    mTvPromiseTime.setText(deliveryPromiseStart + " ～ " + deliveryPromiseEnd + " 送达");
                }

                // Shows the courier row when both name and phone exist, then asks the host
                // activity to load the courier location. This branch does not hide the map views.
                showCourierInfo(riderName, riderPhone);
                ((OrderDetailActivity) getActivity()).loadCourierLocation(false);

                break;

            case 3:
                cancelCountDown();
                mTvOrderState.setText("订单已完成");
                long updateTime = order.getTimeUpdate();
                mTvOrderStateDesc.setText(DateUtils.formatDateMinute(updateTime) + " 已确认送达");

                headStyle = new HeadTypeStyle();
                // The finished, canceled, after-sale and refund branches build the head from 2 and
                // a state icon, with no time text or progress value.
                headStyle.a(2);
                headStyle.f(R.drawable.icon_order_state_head_finished);
                mCustomOrderHead.setHeadTypeStyle(headStyle);

                styleActionButton(mTvService, -1);

                // The rating button is visible here only if isCommentEnabled showed it above. Then
                // it gets the primary style and the reorder button drops to gray; otherwise the
                // reorder button gets the primary style.
                if (mTvRating.getVisibility() == View.VISIBLE) {
                    styleActionButton(mTvRating, primaryColor);
                    styleActionButton(mTvOneMoreOrder, -1);
                } else {
                    styleActionButton(mTvOneMoreOrder, primaryColor);
                }

                mTvContactRide.setVisibility(View.GONE);
                mTvGoPay.setVisibility(View.GONE);
                mTvCancelOrder.setVisibility(View.GONE);

                mLineDividerOrderTime.setVisibility(View.VISIBLE);
                mTvPayTime.setVisibility(View.VISIBLE);
                mTvPayWay.setVisibility(View.VISIBLE);
                mLineDividerPayWay.setVisibility(View.VISIBLE);

                if (deliveryPromiseType == 0) {
                    mTvPromiseTime.setText("尽快送达（预计 " + deliveryPromiseTimeHHmm + " 送达）");
                } else if (deliveryPromiseType == 10) {
                    mTvPromiseTime.setText(deliveryPromiseStart + " ～ " + deliveryPromiseEnd + " 送达");
                }

                showCourierInfo(riderName, riderPhone);

                mIcoBack.setVisibility(View.GONE);
                mIconRefresh.setVisibility(View.GONE);
                mMapView.setVisibility(View.GONE);
                mVPullDown.setVisibility(View.GONE);

                break;
            case 4:
                cancelCountDown();
                mTvOrderState.setText("订单已取消");
                mTvOrderStateDesc.setText("10分钟内未支付的订单将自动取消");

                headStyle = new HeadTypeStyle();
                headStyle.a(2);
                headStyle.f(R.drawable.icon_order_state_head_canceled);
                mCustomOrderHead.setHeadTypeStyle(headStyle);

                styleActionButton(mTvService, -1);
                styleActionButton(mTvOneMoreOrder, primaryColor);

                mTvContactRide.setVisibility(View.GONE);
                mTvGoPay.setVisibility(View.GONE);
                mTvCancelOrder.setVisibility(View.GONE);
                mTvRating.setVisibility(View.GONE);

                // Unlike statuses 5 to 7, this branch hides the pay time and pay way rows and
                // their dividers.
                mLineDividerOrderTime.setVisibility(View.GONE);
                mTvPayTime.setVisibility(View.GONE);
                mTvPayWay.setVisibility(View.GONE);
                mLineDividerPayWay.setVisibility(View.GONE);

                if (deliveryPromiseType == 0) {
                    mTvPromiseTime.setText("尽快送达（预计 " + deliveryPromiseTimeHHmm + " 送达）");
                } else if (deliveryPromiseType == 10) {
                    mTvPromiseTime.setText(deliveryPromiseStart + " ～ " + deliveryPromiseEnd + " 送达");
                }

                mLlCourierInfo.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mIcoBack.setVisibility(View.GONE);
                mIconRefresh.setVisibility(View.GONE);
                mMapView.setVisibility(View.GONE);
                mVPullDown.setVisibility(View.GONE);

                break;
            case 5:
                cancelCountDown();
                // Statuses 5, 6 and 7 share one layout and differ only in their texts and head
                // icon: reorder is primary, service is gray, and the pay rows are shown.
                mTvOrderState.setText("等待售后处理");
                mTvOrderStateDesc.setText("您已经申请退单，禾禾正在处理，请稍后...");

                headStyle = new HeadTypeStyle();
                headStyle.a(2);
                headStyle.f(R.drawable.icon_order_state_head_wait_after_sale_service);
                mCustomOrderHead.setHeadTypeStyle(headStyle);

                styleActionButton(mTvService, -1);
                styleActionButton(mTvOneMoreOrder, primaryColor);

                mTvContactRide.setVisibility(View.GONE);
                mTvGoPay.setVisibility(View.GONE);
                mTvCancelOrder.setVisibility(View.GONE);
                mTvRating.setVisibility(View.GONE);

                mLineDividerOrderTime.setVisibility(View.VISIBLE);
                mTvPayTime.setVisibility(View.VISIBLE);
                mTvPayWay.setVisibility(View.VISIBLE);
                mLineDividerPayWay.setVisibility(View.VISIBLE);

                if (deliveryPromiseType == 0) {
                    mTvPromiseTime.setText("尽快送达（预计 " + deliveryPromiseTimeHHmm + " 送达）");
                } else if (deliveryPromiseType == 10) {
                    mTvPromiseTime.setText(deliveryPromiseStart + " ～ " + deliveryPromiseEnd + " 送达");
                }

                mLlCourierInfo.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mIcoBack.setVisibility(View.GONE);
                mIconRefresh.setVisibility(View.GONE);
                mMapView.setVisibility(View.GONE);
                mVPullDown.setVisibility(View.GONE);

                break;
            case 6:
                cancelCountDown();
                mTvOrderState.setText("正在退款");
                mTvOrderStateDesc.setText("将在3个工作日内，原路退回账户");

                headStyle = new HeadTypeStyle();
                headStyle.a(2);
                headStyle.f(R.drawable.icon_order_state_head_refunding);
                mCustomOrderHead.setHeadTypeStyle(headStyle);

                styleActionButton(mTvService, -1);
                styleActionButton(mTvOneMoreOrder, primaryColor);

                mTvContactRide.setVisibility(View.GONE);
                mTvGoPay.setVisibility(View.GONE);
                mTvCancelOrder.setVisibility(View.GONE);
                mTvRating.setVisibility(View.GONE);

                mLineDividerOrderTime.setVisibility(View.VISIBLE);
                mTvPayTime.setVisibility(View.VISIBLE);
                mTvPayWay.setVisibility(View.VISIBLE);
                mLineDividerPayWay.setVisibility(View.VISIBLE);

                if (deliveryPromiseType == 0) {
                    mTvPromiseTime.setText("尽快送达（预计 " + deliveryPromiseTimeHHmm + " 送达）");
                } else if (deliveryPromiseType == 10) {
                    mTvPromiseTime.setText(deliveryPromiseStart + " ～ " + deliveryPromiseEnd + " 送达");
                }

                mLlCourierInfo.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mIcoBack.setVisibility(View.GONE);
                mIconRefresh.setVisibility(View.GONE);
                mMapView.setVisibility(View.GONE);
                mVPullDown.setVisibility(View.GONE);

                break;
            case 7:
                cancelCountDown();
                mTvOrderState.setText("退款成功");
                mTvOrderStateDesc.setText("已原路退回账户，请注意查收");

                headStyle = new HeadTypeStyle();
                headStyle.a(2);
                headStyle.f(R.drawable.icon_order_state_head_finished);
                mCustomOrderHead.setHeadTypeStyle(headStyle);

                styleActionButton(mTvService, -1);
                styleActionButton(mTvOneMoreOrder, primaryColor);

                mTvContactRide.setVisibility(View.GONE);
                mTvGoPay.setVisibility(View.GONE);
                mTvCancelOrder.setVisibility(View.GONE);
                mTvRating.setVisibility(View.GONE);

                mLineDividerOrderTime.setVisibility(View.VISIBLE);
                mTvPayTime.setVisibility(View.VISIBLE);
                mTvPayWay.setVisibility(View.VISIBLE);
                mLineDividerPayWay.setVisibility(View.VISIBLE);

                if (deliveryPromiseType == 0) {
                    mTvPromiseTime.setText("尽快送达（预计 " + deliveryPromiseTimeHHmm + " 送达）");
                } else if (deliveryPromiseType == 10) {
                    mTvPromiseTime.setText(deliveryPromiseStart + " ～ " + deliveryPromiseEnd + " 送达");
                }

                mLlCourierInfo.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mIcoBack.setVisibility(View.GONE);
                mIconRefresh.setVisibility(View.GONE);
                mMapView.setVisibility(View.GONE);
                mVPullDown.setVisibility(View.GONE);

                break;
        }
    }


    /**
     * Cancels any running timer and starts a new one from the given creation time, with the same
     * ten-minute deadline and server time as bindOrder. An order created 4 minutes ago gives
     * 360000 ms left.
     */
    public void startCountDown(long orderCreateTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        long orderWaitPayDeadline = orderCreateTime + 600000L;
        long systemTime = ServerTimeUtils.getServerTime(false);
        long millisUntilFinished = orderWaitPayDeadline - systemTime;
        countDownTimer = new OrderCountDownTimer(millisUntilFinished, 1000L);
        countDownTimer.start();
    }

    /**
     * Resets and locks the map and shows the map controls. After 200 ms it places the distance tip
     * at the start point, positions the camera, plans the walking route and, if the sheet is
     * expanded, moves the map through MapUtils. Passing reset as true skips behavior.relayout.
     */
    public void showDistanceMarker(final int distance, final double startLat, final double startLon, final LatLng endLatLng, final boolean reset) {

        baiduMap = mMapView.getMap();
        // Removes earlier overlays so that repeated calls do not stack tips or routes.
        baiduMap.clear();
        // Map clicks go to the host activity, which must implement Baidu's map click listener for
        // this cast to compile.
        baiduMap.setOnMapClickListener((OrderDetailActivity) getActivity());
        UiSettings settings = baiduMap.getUiSettings();
        // With gestures and the compass off, the user cannot pan, zoom or rotate this map.
        settings.setAllGesturesEnabled(false);
        settings.setCompassEnabled(false);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        mIcoBack.setVisibility(View.VISIBLE);
        mIconRefresh.setVisibility(View.VISIBLE);
        mMapView.setVisibility(View.VISIBLE);
        mVPullDown.setVisibility(View.VISIBLE);

        // Any exception in the delayed work is printed and dropped, so a failure leaves the map
        // without its tip or route.
        mMapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    if (!reset) {
                        behavior.relayout();
                    }

                    LatLng ll = new LatLng(startLat, startLon);
                    // The format string is HTML-encoded before String.format fills in the
                    // distance. The inner fromHtml decodes that back into markup, and the outer
                    // fromHtml parses the markup into styled text.
                    String tipFormat = getString(R.string.tip_distance);
                    String encodedFormat = TextUtils.htmlEncode(tipFormat);
                    String formattedTip = String.format(encodedFormat, distance);
                    mapTipText.setText(Html.fromHtml(Html.fromHtml(formattedTip).toString()));
                    // The info window is anchored at the start point with no vertical offset.
                    InfoWindow infoWindow = new InfoWindow(mapTipView, ll, 0);
                    baiduMap.showInfoWindow(infoWindow);

                    LatLng targetLatLng = new LatLng(startLat, startLon);
                    Point point = new Point();
                    // Puts the start point at the horizontal center and at 22.5 percent of the
                    // screen height (0.45 times 0.5); a 1920 px screen gives y 432, at zoom 16.
                    point.x = AppUtils.getScreenWidth() / 2;
                    int h = (int) (AppUtils.getScreenHeight() * 0.45 * 0.5);
                    point.y = h;
                    MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(targetLatLng).targetScreen(point).zoom(16).build());
                    baiduMap.animateMapStatus(statusUpdate);

                    // The route is drawn later in the search callback, so the moveMapTo below uses
                    // whichever overlay an earlier search left, or null.
                    planWalkingRoute(startLat, startLon, endLatLng);

                    if (behavior.isMapExpanded()) {
                        MapUtils.moveMapTo(mMapView, startLat, startLon, true, routeOverlay, endLatLng);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);

    }

    /**
     * A null end point skips routing. Otherwise the old search is destroyed, a new one is
     * registered with a listener for walking results only, and a walking search from start to end
     * is issued.
     */
    private void planWalkingRoute(double startLatitude, double startLongitude, LatLng endLatLng) {
        if (endLatLng != null) {
            PlanNode stNode = PlanNode.withLocation(new LatLng(startLatitude, startLongitude));
            PlanNode enNode = PlanNode.withLocation(endLatLng);
            if (routeSearch != null) {
                routeSearch.destroy();
            }
            routeSearch = RoutePlanSearch.newInstance();
            routeSearch.setOnGetRoutePlanResultListener(new RoutePlanListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult result) {
                    // Null or failed results draw nothing and keep the earlier overlay reference.
                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        // A fresh overlay is created for each successful result; errors while
                        // drawing are printed and swallowed.
                        routeOverlay = new WalkingRouteOverlay(baiduMap);
                        // 只展示第一条步行路线
                        routeOverlay.setRoute(result.getRouteLines().get(0));
                        try {
                            routeOverlay.draw();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            routeSearch.walkingSearch(new WalkingRoutePlanOption()
                    .from(stNode)
                    .to(enNode));
        }
    }

    /**
     * Both name and phone must be non-empty to show the courier row and its divider; otherwise
     * both are hidden.
     */
    private void showCourierInfo(String riderName, String riderPhone) {
        if (TextUtils.isEmpty(riderName) || TextUtils.isEmpty(riderPhone)) {
            mDivider1.setVisibility(View.GONE);
            mLlCourierInfo.setVisibility(View.GONE);
        } else {
            mLlCourierInfo.setVisibility(View.VISIBLE);
            mDivider1.setVisibility(View.VISIBLE);
            mTvCourierName.setText(riderName);
            mTvCourierPhone.setText(riderPhone);
        }
    }


    /**
     * Picks one of four texts: minutes late past the promise end, an arriving-soon text once the
     * promise time is reached, minutes left when within an hour, or the booked time or window for
     * later deliveries.
     */
    private void showDeliveryStateDesc(final long systemTime, final long deliveryPromiseTime, final long deliveryPromiseStartTime, final long deliveryPromiseEndTime) {
        if (systemTime > deliveryPromiseEndTime) {
            // Whole minutes late, truncated: 125000 ms past the end shows 2.
            long max = (systemTime - deliveryPromiseEndTime) / 1000l / 60l;
            mTvOrderStateDesc.setText("超时" + max + "分钟，请稍等片刻");
        } else {
            if (systemTime >= deliveryPromiseTime) {
                mTvOrderStateDesc.setText("稍等片刻，马上送达");
            } else {
                // For example, 45 minutes left is 2700000 ms, inside the 3600000 ms limit, and
                // shows 45; more than an hour shows the booked date instead.
                long max = deliveryPromiseTime - systemTime;
                if (max <= 3600000l) {
                    max = max / 1000l / 60l;
                    mTvOrderStateDesc.setText("预计 " + max + " 分钟后送达");
                } else {
                    String deliveryPromiseTimeHHmm = DateUtils.formatWithPattern(deliveryPromiseTime, "MM月dd日 HH:mm");
                    // Equal start and end mean a single booked time, shown with the promise time;
                    // otherwise the start date and end hour form a window.
                    if (deliveryPromiseStartTime == deliveryPromiseEndTime) {
                        mTvOrderStateDesc.setText("您预约 " + deliveryPromiseTimeHHmm + " 送达");
                    } else {
                        String startStr = DateUtils.formatWithPattern(deliveryPromiseStartTime, "MM月dd日 HH:mm");
                        String endStr = DateUtils.formatWithPattern(deliveryPromiseEndTime, "HH:mm");
                        mTvOrderStateDesc.setText("您预约 " + startStr + " ～ " + endStr + " 送达");
                    }
                }
            }
        }
    }

    // 按送达时间更新头部文字与进度，超时以30分钟为一段
    private void updateHeadProgress(long systemTime, long deliveryPromiseTime, long payTime) {
        // The promise time goes in first as hour and minute; the branch below then supplies a
        // label, two colors and a progress value before the style is pushed to the header.
        headStyle.a(DateUtils.formatHourMinute(deliveryPromiseTime));
        if (systemTime > deliveryPromiseTime) {
            headStyle.b("已超时");
            long overTime = systemTime - deliveryPromiseTime;

            // The first 30 minutes late use the accent color as a fraction of 1800000 ms: 15
            // minutes over is 900000 ms and gives 0.5.
            if (overTime <= 1800000L) {
                headStyle.b(accentColor);
                headStyle.d(accentColor);
                headStyle.a(overTime / 1.8E06F);
            } else {
                headStyle.b(redColor);
                headStyle.d(redColor);
                // Beyond 30 minutes the color is red and the fraction restarts. 45 minutes over
                // gives 1.5 minus 1, which is 0.5, and 75 minutes gives 1.5, clamped to 1.
                headStyle.a(Math.min(overTime / 1.8E06F - 1.0F, 1.0F));
            }

        } else {
            headStyle.b(primaryTextColor);
            headStyle.d(primaryColor);
            // Compares calendar-day starts, not raw gaps, so a promise at 08:00 tomorrow seen at
            // 23:00 today counts as one day ahead and gets the tomorrow label.
            long systemDayStart = DateUtils.startOfDayMillis(systemTime);
            long promiseDayStart = DateUtils.startOfDayMillis(deliveryPromiseTime);
            long dayStartMillisDiff = promiseDayStart - systemDayStart;

            if (dayStartMillisDiff >= 172800000L) {
                headStyle.b("后天送达");
            } else if (dayStartMillisDiff >= 86400000L) {
                headStyle.b("明天送达");
            } else {
                headStyle.b("预计送达");
            }
            // The share of the pay-to-promise interval already gone: paid at 12:00 with a 13:00
            // promise, seen at 12:15, gives 0.25. Equal pay and promise times make the float
            // division yield NaN or infinity rather than throw.
            float percent = (systemTime - payTime) / (float) (deliveryPromiseTime - payTime);
            headStyle.a(percent);
        }
        mCustomOrderHead.setHeadTypeStyle(headStyle);
    }


    /**
     * Always shows the view. -1 gives gray text on the gray outline, accentColor or primaryColor
     * give white text on the matching filled shape, and any other color changes only the
     * visibility.
     */
    private void styleActionButton(TextView textView, int color) {
        textView.setVisibility(View.VISIBLE);
        if (color == -1) {
            textView.setTextColor(grayColor);
            textView.setBackgroundResource(R.drawable.half_round_rec_gray_cccccc_stroke_white_bg);
        } else if (color == accentColor) {
            textView.setTextColor(whiteColor);
            textView.setBackgroundResource(R.drawable.half_round_rec_accent_stroke_accent_bg);
        } else if (color == primaryColor) {
            textView.setTextColor(whiteColor);
            textView.setBackgroundResource(R.drawable.half_round_rec_green_stroke_green_bg);
        }
    }

    /**
     * The host activity must forward its resume and pause to the texture map view through these
     * two methods.
     */
    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    /**
     * Releases the map view, stops banner paging, cancels the countdown and destroys the route
     * search; the host calls this when the screen is torn down.
     */
    public void destroyViews() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (routeOverlay != null) {
            routeOverlay = null;
        }
        if (mBanner != null) {
            mBanner.stopTurning();
        }
        cancelCountDown();
        if (routeSearch != null) {
            routeSearch.destroy();
        }
    }

    /**
     * Does nothing once the timer is null; nulling it lets the next unpaid bind create a new
     * timer.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Drives the unpaid-order header. Each tick recomputes the fraction and the mm:ss text from
     * the time left and refreshes the header, and finishing asks the host activity to cancel the
     * order.
     */
    private class OrderCountDownTimer extends TickCountDown {

        OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The same 600000 ms window as bindOrder: 300000 ms left gives 0.5.
            float percent = millisUntilFinished / 600000.0F;

            try {

                headStyle.a(percent);

                // Example: 61000 ms left gives 61 seconds, formatted as 01:01.
                long seconds = millisUntilFinished / 1000;
                long minute = seconds / 60;
                long second = seconds % 60;

                String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
                String secondStr = second < 10 ? "0" + second : String.valueOf(second);

                headStyle.a(minuteStr + ":" + secondStr);

                // The current headStyle was changed in place, so the header is refreshed rather
                // than given a new style.
                mCustomOrderHead.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides the cancel button, drops the timer, then calls cancelOrder(true) on the host
         * activity; any exception is printed and swallowed.
         */
        @Override
        public void onFinish() {
            try {
                mTvCancelOrder.setVisibility(View.GONE);
                cancelCountDown();
                ((OrderDetailActivity) getActivity()).cancelOrder(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Hides the same four map-related views that the non-delivery status branches hide.
     */
    public void hideMapViews() {
        mIcoBack.setVisibility(View.GONE);
        mIconRefresh.setVisibility(View.GONE);
        mMapView.setVisibility(View.GONE);
        mVPullDown.setVisibility(View.GONE);
    }

    /**
     * Only stops a refresh in progress on the behavior; getBehavior must have run first.
     */
    public void collapseSheet() {
        if (behavior.isRefreshing()) {
            behavior.stopRefreshing();
        }
    }

    /**
     * A null commentResult hides the rating block. Otherwise it fills scores, labels, comments and
     * tags, and leaves a comment text view untouched when its text is empty.
     */
    public void bindComment(CommentResult commentResult, com.chad.library.adapter.base.BaseQuickAdapter ratingTagAdapter) {
        if (commentResult != null) {
            mLlRating.setVisibility(View.VISIBLE);

            int deliveryScore = commentResult.getScoreDelivery();
            int qualityScore = commentResult.getScoreProduct();
            // A missing score of 0 or below defaults to 5, so the label lookup never gets a
            // negative index; a delivery score of 0 reads deliveryRatings[4].
            if (deliveryScore <= 0) {
                deliveryScore = 5;
            }
            if (qualityScore <= 0) {
                qualityScore = 5;
            }
            mRbShipping.setRating(deliveryScore);
            mRbQuality.setRating(qualityScore);

            mTvShippingRatingDesc.setText(deliveryRatings[deliveryScore - 1]);
            mTvQualityRatingDesc.setText(qualityRatings[qualityScore - 1]);

            String deliveryContent = commentResult.getContentDelivery();
            if (!TextUtils.isEmpty(deliveryContent)) {
                mTvShippingComment.setText(deliveryContent);
            }

            String productContent = commentResult.getContentProduct();
            if (!TextUtils.isEmpty(productContent)) {
                mTvQualityComment.setText(productContent);
            }

            // A null tag adapter hides the tag list. A later non-null adapter is set but does not
            // make the list visible again.
            if (ratingTagAdapter != null) {
                mRvRatingTag.setAdapter(ratingTagAdapter);
            } else {
                mRvRatingTag.setVisibility(View.GONE);
            }
        } else {
            mLlRating.setVisibility(View.GONE);
        }
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Builds once a full turn around the icon's center lasting 300 ms and repeating forever, and
     * starts it on each call.
     */
    public void startRefreshAnimation() {
        if (refreshAnimation == null) {
            refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mIconRefresh.setAnimation(refreshAnimation);
            refreshAnimation.setRepeatCount(Animation.INFINITE); //设置重复次数
            refreshAnimation.setFillAfter(false);
            refreshAnimation.setRepeatMode(Animation.RESTART);
            refreshAnimation.setDuration(300);
        }
        mIconRefresh.startAnimation(refreshAnimation);
    }

    /**
     * Cancels the rotation if one was ever created; otherwise does nothing.
     */
    public void stopRefreshAnimation() {
        if (refreshAnimation != null) {
            refreshAnimation.cancel();
        }
    }
}
