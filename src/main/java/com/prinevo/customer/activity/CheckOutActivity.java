/*
 * Drives the checkout screen for the cart items the user has selected. It computes the price
 * summary from the selected items, the chosen coupon and the logistics fee. On start it fetches
 * the default receiver address, and each address update fetches delivery periods and coupons. The
 * delivery periods set the delivery hints, the day/time picker options and the `canDeliver` flag,
 * and all of these share the fields below. Paying checks the distance from the device location to
 * the address, asks about unused coupons, then creates a WeChat or Alipay order. Dialog button
 * callbacks are routed by dialog tag.
 */
package com.prinevo.customer.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.adk.util.ToastUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.base.WeChatPayPresenter;
import com.prinevo.customer.bean.DeliveryTimeLogs;
import com.prinevo.customer.bean.DeliveryTimePeriodWrapper;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.bean.ReqParamAvailableCoupon;
import com.prinevo.customer.bean.ReqParamGenOrder;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.WeChatPayParam;
import com.prinevo.customer.bean.basedata.BaseDataVersion;
import com.prinevo.customer.bean.basedata.DeliveryTimePeriod;
import com.prinevo.customer.bean.basedata.DeliveryTimePeriodGroup;
import com.prinevo.customer.bean.basedata.Place;
import com.prinevo.customer.bean.bus_event.UpdateAddressEvent;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.bean.home.ReservationRule;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.bean.order.OrderCartItem;
import com.prinevo.customer.delegate.CheckOutActivityViewDelegate;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.LogUtils;
import com.prinevo.customer.util.MapUtils;
import com.prinevo.customer.util.ReservationHelper;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.StatEvents;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.NestRadioGroup;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物结算页
 */
public class CheckOutActivity extends WeChatPayPresenter<CheckOutActivityViewDelegate>
    implements View.OnClickListener, NumberPicker.OnScrollListener,
    NumberPicker.OnValueChangeListener {

  private static final String chooseCouponDialogTag = "ChooseCouponDialog";
  /**
   * Used when no delivery-time log came back: the estimate is server time plus this many minutes.
   */
  public static final int defaultDeliveryMinutes = 30; // 默认配送时间为30分钟
  /**
   * Starting value of `undeliverableMessage`; `showCannotDeliver` replaces it with a string
   * resource.
   */
  public static final String noDeliveryMessage = "暂无法配送";
  /**
   * Dialog tags are compared in the button callbacks below, so each dialog must be shown with a
   * distinct tag.
   */
  public static final String orderFailDialogTag = "OrderFailDialog";
  public static final String cannotOrderDialogTag = "CannotOrderDialog";

  public static void startCheckOut(Context context) {
    start(context, CheckOutActivity.class);
  }

  @Override protected Class<CheckOutActivityViewDelegate> getDelegateClass() {
    return CheckOutActivityViewDelegate.class;
  }

  /**
   * Set once in `initViewData`; `cartItems` is the selected subset and is the source for the
   * delivery-period request.
   */
  private ShoppingCartManager cartManager;
  private List<ShoppingCartItem> cartItems;
  private ReceiverAddress receiverAddress;

  /**
   * Exactly one of the two coupon lists is non-null after a coupon load: usable when the server
   * returned matches, unusable when it fell back to the full list.
   */
  private List<Coupon> unusableCoupons;
  private List<Coupon> usableCoupons;
  private Coupon selectedCoupon;

  /**
   * Holds the checked radio id of the pay group; only `R.id.rb_wechat_pay` is tested, and any
   * other id is treated as Alipay.
   */
  private int payMethodId;
  /**
   * Recomputed by `updatePriceSummary`; it includes `logisticsFee` and is reported to the stats
   * call after a successful payment.
   */
  private long payAmount;
  private int logisticsFee;

  // 预约标签
  private boolean hasReservation;
  /**
   * True when a crazy-discount item is selected; it switches the out-of-hours path in
   * `updateDeliveryTimeText` from suggesting tomorrow to either today's first slot or refusing
   * delivery.
   */
  private boolean canChooseTime;
  private ReservationRule reservationRule;

  // 时间选择
  private List<DeliveryTimePeriodGroup> deliveryTimeGroups;
  /**
   * Optional server estimate; when null, `defaultDeliveryMinutes` stands in for its delivery time
   * everywhere.
   */
  private DeliveryTimeLogs deliveryTimeLog;
  /**
   * True only when today's options start with the "deliver now" entry, so picker index (0,0) means
   * instant delivery.
   */
  private boolean hasDeliveryTimes = false;

  private Dialog deliverTimeDialog;
  private NumberPicker dayPicker, timePicker;
  private String[] dayNames, timeNames;
  private List<String> dayLabels;
  /**
   * Parallel to `dayLabels`: entry i holds the time names shown for day i, built by
   * `buildTimeOptions`.
   */
  private List<String[]> timeSlots;

  private List<String[]> pendingTimeSlots;

  private int selectedDayIndex = 0, selectedTimeIndex = 0;
  /**
   * The pending indices track the picker while it is open; they are copied to the selected indices
   * only on confirm.
   */
  private int pendingDayIndex = 0, pendingTimeIndex = 0;
  /**
   * Minute of day of the estimated arrival, e.g. 610 for 10:10; `createOrder` turns it back into a
   * timestamp for instant orders.
   */
  private int deliveryMinutes;
  private String deliveryDateText;
  private int deliveryTimeType;
  /**
   * Set by `createOrder` and passed to the pay-success screen as its create time.
   */
  private long promiseTime;
  private boolean canDeliver = true;
  private String undeliverableMessage = noDeliveryMessage;
  /**
   * Server time captured on each resume; `baseTimeMinute` is the same instant as minute of day.
   */
  private long baseTime;
  private int baseTimeMinute;

  /**
   * Set once the delivery-period response arrives; until then tapping the arrive-time row only
   * shows a toast.
   */
  private boolean timeLoaded = false;
  public boolean timeRequested = false;

  private LocationClient locationClient;
  private BDLocationListener locationListener;
  /**
   * -1 marks "no valid fix yet"; `checkDeliveryDistance` skips the distance check while either
   * value is still -1.
   */
  private double latitude = -1, longitude = -1;

  /**
   * Reads the selection from the cart singleton once, so later cart changes are not reflected
   * until the screen is reopened. The reservation rule is looked up only when a reserve item is
   * selected, and `updateDeliveryTimeText` uses it only in that case.
   */
  @Override protected void initViewData() {
    super.initViewData();
    payMethodId = R.id.rb_wechat_pay;
    cartManager = ShoppingCartManager.getInstance();
    cartItems = cartManager.getSelectedItems();
    viewDelegate.setCartItems(cartItems);
    viewDelegate.setProductNum(cartManager.getSelectedCount());
    updatePriceSummary();
    hasReservation = cartManager.hasReserveSelected();
    if (hasReservation) {
      viewDelegate.showReserveHint();
      reservationRule = ReservationHelper.findEarliestReservationRule();
    }
    canChooseTime = cartManager.hasCrazyDiscountSelected();
  }

  /**
   * Pay amount = items − activity discount − coupon discount + logistics fee, where the fee is
   * waived when items reach the exemption threshold. Example: items 5000, activity 1000, coupon
   * 5000 gives −1000. With a zero fee the amount becomes 1; with a fee of 500 it becomes 0 + 500 =
   * 500. In both cases the shown coupon discount is cut to 4000.
   */
  private void updatePriceSummary() {
    long discount = selectedCoupon == null ? 0 : selectedCoupon.getRule().getDiscountAmount();
    long totalPrice = cartManager.getSelectedPrice();
    BaseDataVersion dataVersion = SessionManager.getInstance().getBaseDataVersion();
    logisticsFee = dataVersion.getLogisticsFee();
    if (totalPrice >= dataVersion.getLogisticsFeeExemptionConditions()) {
      logisticsFee = 0;
    }
    long activityDiscount = cartManager.getActivityDiscount();
    payAmount = totalPrice - activityDiscount - discount;
    // The zero-fee case keeps at least 1 so the order never has a zero total; with a fee the fee
    // alone is charged.
    if (payAmount <= 0) {
      if (logisticsFee == 0) {
        payAmount = 1;
      } else if (logisticsFee > 0) {
        payAmount = 0;
      }
      // 优惠金额不超过应付金额
      discount = totalPrice - activityDiscount;
    }
    // The fee is added after the clamp, so it is never absorbed by discounts.
    payAmount += logisticsFee;
    viewDelegate.showPriceSummary(totalPrice, payAmount, discount, activityDiscount, logisticsFee);
  }

  /**
   * Runs on every resume, so the delivery estimate moves forward when the user returns to the
   * screen.
   */
  @Override protected void onResume() {
    super.onResume();
    baseTime = ServerTimeUtils.getServerTime(timeRequested);
    baseTimeMinute = DateUtils.minuteOfDayFromMillis(baseTime);
  }

  @Override protected void subscribeEvent() {
    super.subscribeEvent();
    // Address picks or deletions made in the address list come back through this bus event.
    RxRelayBus.toObservable(UpdateAddressEvent.class, this).subscribe(this::onAddressUpdated);
  }

  @Override protected void bindEventListener() {
    super.bindEventListener();
    NestRadioGroup radioGroup = (NestRadioGroup) viewDelegate.get(R.id.rg_pay);
    radioGroup.setOnCheckedChangeListener(new NestRadioGroup.CheckedChangeListener() {
      @Override public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        payMethodId = checkedId;
      }
    });
    // All four address views open the same address list; see `onClick`.
    viewDelegate.setOnClickListener(this, R.id.iv_back, R.id.ll_product, R.id.ll_wechat_pay,
        R.id.ll_alipay, R.id.ll_address, R.id.tv_add, R.id.fl_address, R.id.tv_address,
        R.id.ll_arrive_time, R.id.ll_go_pay, R.id.ll_coupon, R.id.ll_remarks);
  }

  /**
   * Locating runs alongside the address request; its result is needed only later, when the user
   * pays.
   */
  @Override protected void fetchData() {
    fetchDefaultAddress();
    startLocating();
  }

  /**
   * Requests a fix with GPS in bd09ll coordinates. The listener stops the client after the first
   * callback, so only one fix is taken per screen.
   */
  private void startLocating() {
    locationClient = new LocationClient(this);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    option.setCoorType("bd09ll");
    LogUtils.error("locationMode: " + option.getLocationMode());
    locationClient.setLocOption(option);
    locationListener = new BDLocationListener() {
      @Override public void onReceiveLocation(BDLocation bdLocation) {
        if (locationClient != null) {
          locationClient.stop();
        }
        // Invalid fixes are ignored, leaving the -1 sentinels so the distance check is skipped.
        if (MapUtils.isLocationValid(bdLocation)) {
          latitude = bdLocation.getLatitude();
          longitude = bdLocation.getLongitude();
        }
      }
    };
    locationClient.registerLocationListener(locationListener);
    locationClient.start();
  }

  private void openAddressList() {
    MyReceiverActivity.start(this, MyReceiverActivity.class, true);
  }

  /**
   * A null event re-shows the address already stored in `receiverAddress`. A non-null event
   * replaces it and saves its place to the session, or clears it when the address was deleted.
   * Delivery periods and coupons are reloaded only while an address is set.
   */
  protected void onAddressUpdated(UpdateAddressEvent event) {
    if (event != null) {
      if (event.isDeleted()) {
        receiverAddress = null;
      } else {
        receiverAddress = event.getReceiverAddress();
        // Assumes a non-deleted event always carries an address with a place.
        Place place = receiverAddress.getPlace();
        SessionManager.getInstance().savePlace(place);
      }
    }
    viewDelegate.showReceiverAddress(receiverAddress);
    if (receiverAddress != null) {
      fetchDeliveryTimes();
      loadCoupons();
    }
  }

  /**
   * The request is scoped by the session place's store id and place id. Both a failed response and
   * an empty one clear the address and send the user to the address list.
   */
  private void fetchDefaultAddress() {
    Place place = SessionManager.getInstance().getPlace();
    apiService.getDefaultReceiver(place.getServiceStoreId(), place.getId())
        .compose(RxHttpUtil.applyUnitaryTransformer(this))
        .subscribe(new ProgressSubscriber(this) {

          // Returning true from the error hook marks the error as handled here, so the base
          // subscriber's default handling is not run.
          @Override public boolean onNextError(HttpResponse response) {
            HttpDataResponse<ReceiverAddress> res = (HttpDataResponse<ReceiverAddress>) response;
            return handleAddressError(res);
          }

          @Override public void onNextResult(HttpResponse response) {
            handleAddressResult((HttpDataResponse<ReceiverAddress>) response);
          }

              private boolean handleAddressError(HttpDataResponse<ReceiverAddress> response) {
                receiverAddress = null;
                viewDelegate.showReceiverAddress((ReceiverAddress) null);
                openAddressList();
                return true;
              }

              private void handleAddressResult(HttpDataResponse<ReceiverAddress> response) {
                receiverAddress = response.getData();
                if (receiverAddress == null) {
                  viewDelegate.showReceiverAddress((ReceiverAddress) null);
                  openAddressList();
                } else {
                  // Passing null makes `onAddressUpdated` keep the address just stored, then show
                  // it and trigger the delivery-period and coupon loads.
                  onAddressUpdated(null);
                }
              }
            });
  }

  /**
   * Marker code written onto the coupon response by the `flatMap` below and read back in
   * `handleCouponError`.
   */
  private static final int okErrCode = 200;

  /**
   * Asks for the coupons that apply to this store, receiver and cart. If none apply, it shows the
   * user's whole coupon list as unusable instead.
   */
  private void loadCoupons() {
    ReqParamAvailableCoupon req = new ReqParamAvailableCoupon();
    req.setStoreId(receiverAddress.getService_store_id());
    req.setReceiverId(receiverAddress.getId());
    req.setOrderItems(SessionManager.getInstance().buildOrderCartItems());
    // A non-empty available list is tagged with `okErrCode` and passed on. An empty one is
    // replaced by a second request for all coupons, so the subscriber gets exactly one list either
    // way.
    Observable<HttpDataListResponse<Coupon>> ob =
        apiService.getAvailableCoupons(req).flatMap(new Function<HttpDataListResponse<Coupon>, Observable<HttpDataListResponse<Coupon>>>() {

          @Override public Observable<HttpDataListResponse<Coupon>> apply(
              @NonNull HttpDataListResponse<Coupon> couponListRes) throws Exception {
            if (couponListRes.getDataList().size() > 0) {
              couponListRes.setErrCode(okErrCode);
              return Observable.just(couponListRes);
            } else {
              return apiService.getAllCoupons();
            }
          }
        });

    ob.compose(RxHttpUtil.applyUnitaryTransformer(this))
        .subscribe(new ProgressSubscriber(this) {
          @Override public boolean onNextError(HttpResponse response) {
            HttpDataListResponse<Coupon> couponListRes = (HttpDataListResponse<Coupon>) response;
            return handleCouponError(couponListRes);
          }

          @Override public void onNextResult(HttpResponse response) {
            handleCouponResult((HttpDataListResponse<Coupon>) response);
          }

          // Reached by the all-coupons response: every coupon goes to the unusable list and any
          // selection is dropped.
          private void handleCouponResult(HttpDataListResponse<Coupon> response) {
            usableCoupons = null;
            selectedCoupon = null;
            unusableCoupons = response.getDataList();
            viewDelegate.showCouponInfo(unusableCoupons, usableCoupons, selectedCoupon);
            updatePriceSummary();
          }

          // Reached for the available-coupon list tagged with `okErrCode`, which is treated as the
          // usable set. Any other code falls through to the default error handling.
          private boolean handleCouponError(HttpDataListResponse<Coupon> response) {
            if (response.getErrCode() == okErrCode) {
              unusableCoupons = null;
              usableCoupons = response.getDataList();
              if (selectedCoupon != null) {
                // Keeps the previous choice only if a coupon with the same id is still in the new
                // usable list. Matching by id is needed because each reload brings new objects.
                if (usableCoupons == null || usableCoupons.size() <= 0) {
                  selectedCoupon = null;
                } else {
                  Coupon previous = selectedCoupon;
                  selectedCoupon = null;
                  for (Coupon coupon : usableCoupons) {
                    if (previous.getId().equals(coupon.getId())) {
                      selectedCoupon = coupon;
                      break;
                    }
                  }
                }
              }
              viewDelegate.showCouponInfo(unusableCoupons, usableCoupons, selectedCoupon);
              updatePriceSummary();
              return true;
            } else {
              return super.onNextError(response);
            }
          }
        });
  }

  /**
   * Sends one order item per selected cart item, built field by field, so the server can compute
   * periods for this cart at the address's store and place. It also clears `timeRequested`, which
   * the time helpers read when taking the current time.
   */
  public void fetchDeliveryTimes() {
    timeRequested = false;
    ArrayList<OrderCartItem> orderItems = new ArrayList<>();
    for (ShoppingCartItem item : cartItems) {
      OrderCartItem orderItem = new OrderCartItem();
      orderItem.setCount(item.getCount());
      orderItem.setFromId(item.getFromId());
      orderItem.setFromModule(item.getFromModule());
      orderItem.setPrice(item.getPrice());
      orderItem.setStoreProductId(item.getStoreProductId());
      orderItem.setRemark(item.getProductDesc());
      orderItem.setBatchId(item.getBatchId());
      orderItems.add(orderItem);
    }
    apiService.getDeliveryTimePeriods(receiverAddress.getService_store_id(),
        receiverAddress.getPlace().getId(), orderItems)
        .compose(RxHttpUtil.applyUnitaryTransformer(this))
        .subscribe(new ProgressSubscriber(this) {
          @Override public void onNextResult(HttpResponse response) {
            handleDeliveryTimes((HttpDataResponse<DeliveryTimePeriodWrapper>) response);
          }

          private void handleDeliveryTimes(
              HttpDataResponse<DeliveryTimePeriodWrapper> response) {
            // The groups and log are stored before any check, and every helper below reads them
            // from these fields.
            timeLoaded = true;
            DeliveryTimePeriodWrapper periodWrapper = response.getData();
            deliveryTimeGroups = periodWrapper.getDeliveryTimePeriodGroups();
            deliveryTimeLog = periodWrapper.getDeliveryTimeLog();
            // The special hint is shown only when the server log exists and the now-window still
            // reaches today's first period.
            if (deliveryTimeLog != null && isWithinNowWindow()) {
              viewDelegate.showSpecialDeliverTimeHint(deliveryTimeLog.getSummary());
            } else {
              viewDelegate.showSpecialDeliverTimeHint((String) null);
            }
            // When no group has any period the screen is marked undeliverable and the picker
            // options are not built. `dayLabels` then stays null and `createOrder` returns early.
            if (!hasDeliveryTimeGroups()) {
              canDeliver = false;
              viewDelegate.showUndeliverable();
              viewDelegate.setCrazyDiscountHintVisible(canChooseTime);
              if (canChooseTime) {
                showCannotDeliver();
              }
            } else {
              canDeliver = true;
              // Picker options are built only on this path, at the end of
              // `updateDeliveryTimeText`.
              updateDeliveryTimeText();
            }
          }
        });
  }

  /**
   * True if any group, not only today's, has at least one period.
   */
  private boolean hasDeliveryTimeGroups() {
    if (deliveryTimeGroups == null || deliveryTimeGroups.size() == 0) {
      return false;
    }
    for (DeliveryTimePeriodGroup group : deliveryTimeGroups) {
      if (group.getTimes() != null && group.getTimes().size() > 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the arrive-time label and shows the timing dialog, then builds the picker options. It has
   * three main branches: reserved items, deliverable now, and outside the first group's hours. The
   * last of these splits on whether a crazy-discount item is selected.
   */
  private void updateDeliveryTimeText() {
    // Guards against calls before the delivery-period response has filled the groups.
    if (!timeLoaded) {
      return;
    }
    // A reservation always shows the earliest reservable day and time from the rule, whatever the
    // current time is.
    if (hasReservation) {
      String reservationDate = DateUtils.getReservationDayLabel(reservationRule);
      String time = DateUtils.formatAfterMinutes(reservationRule.getEarliestSendMin());
      String deliveryText = reservationDate + time;
      SpannableString reserveTime = new SpannableString("您最早可预约" + deliveryText + "后配送\n若有急用商品，建议分单支付");
      UiUtils.setColorSpan(reserveTime, deliveryText, UiUtils.colorAccent);
      showTimeWarning("结算清单中有预定商品", reserveTime);
      updateDeliveryLabel();
    } else {
      long deliverTimeMillis;
      // Example: a log time of 25 minutes adds 25 × 60 × 1000 = 1,500,000 ms to the server time.
      if (deliveryTimeLog != null) {
        deliverTimeMillis = baseTime + deliveryTimeLog.getDeliveryTime() * 60 * 1000;
      } else {
        deliverTimeMillis = baseTime + defaultDeliveryMinutes * 60 * 1000;
      }
      deliveryMinutes = DateUtils.minuteOfDayFromMillis(deliverTimeMillis);
      deliveryDateText = DateUtils.formatHourMinute(deliverTimeMillis);
      // Deliverable now means the arrival estimate is within the first group's end and the current
      // minute is not before its start.
      if (canDeliverNow()) {
        // Without a log, or when the estimate falls before today's first period, only the guide is
        // shown and no timing dialog appears.
        if (deliveryTimeLog == null || !isWithinNowWindow()) {
          viewDelegate.showGuide();
        } else {
          String highTime = deliveryTimeLog.getDeliveryTime() + "分钟";
          String deliveryText = deliveryTimeLog.getSummary();
          if (TextUtils.isEmpty(deliveryText)) {
            deliveryText = "配送高峰期，大约需要" + highTime;
          }
          // Each full-width comma becomes a line break so the summary wraps inside the dialog. The
          // estimate minutes ("N分钟") are then enlarged and coloured wherever they appear.
          deliveryText = deliveryText.replace("，", "\n");
          SpannableString highDeliveryText = new SpannableString(deliveryText);
          UiUtils.setSizeSpan(highDeliveryText, highTime, UiUtils.dp2px(16));
          UiUtils.setColorSpan(highDeliveryText, highTime, UiUtils.colorAccent);
          String time = deliveryDateText;
          SpannableString nowArriveText =
              new SpannableString("现在下单，预计" + time + "送达");
          UiUtils.setColorSpan(nowArriveText, time, UiUtils.colorAccent);
          showTimeWarning(highDeliveryText, nowArriveText);
        }
        viewDelegate.setCrazyDiscountHintVisible(canChooseTime);
        updateDeliveryLabel();
      } else {
        viewDelegate.setCrazyDiscountHintVisible(canChooseTime);
        // Crazy-discount orders are never moved to tomorrow: they are allowed only when today's
        // first slot can still be booked, otherwise a blocking dialog is shown.
        if (canChooseTime) {
          int baseTimeMinutes = DateUtils.getMinuteOfDay(timeRequested);
          if (isBeforeBusinessStart()) {
            // Example: at 7:00 (420) with the first group starting at 8:00 (480), 420 + 120 = 540
            // is not before 480, so today's first slot is offered. At 5:00 the sum 420 is before
            // 480 and delivery is refused.
            baseTimeMinutes += 120;
            if (!isBeforeFirstSlot(baseTimeMinutes)) {
              canDeliver = true;
              String todaySlot = getFirstSlotName();
              SpannableString startDeliver = new SpannableString("您最早可预约" + todaySlot + "配送");
              viewDelegate.setArriveTime(DateUtils.getTodayLabel(), todaySlot);
              UiUtils.setColorSpan(startDeliver, todaySlot, UiUtils.colorAccent);
              showTimeWarning("现暂未到配送营业时间", startDeliver);
            } else {
              canDeliver = false;
              showCannotDeliver();
            }
          } else {
            canDeliver = false;
            showCannotDeliver();
          }
        } else {
          String gotDeliveryBegin;
          String hintText;
          SpannableString hintContent;
          // Before opening, the earliest slot today is the first one ending at or after the
          // estimated arrival minute.
          if (isBeforeBusinessStart()) {// 现在时间是否在第一组配送时间之前
            String deliveryBegin = findSlotNameAfter(deliveryMinutes);
            gotDeliveryBegin = deliveryBegin;
            hintText = "现暂未到配送营业时间";
            hintContent = new SpannableString("您最早可预约" + deliveryBegin + "配送");
            viewDelegate.setArriveTime(DateUtils.getTodayLabel(), deliveryBegin);
          } else {
            // After opening, with the estimate past the first group's end, the next slot offered
            // is the first period of group index 1, labelled as tomorrow. This needs at least two
            // groups.
            String tomorrowSlot = getSecondGroupFirstSlotName();
            gotDeliveryBegin = tomorrowSlot;
            if (isPastBusinessEnd()) {// 是否已经超出配送时间
              hintText = "现已超出配送营业时间";
              hintContent = new SpannableString("您最早可预约明日" + tomorrowSlot + "配送");
            } else {
              // Still within hours but too late for today: the server summary is used when
              // present, otherwise a fixed message.
              hintText = deliveryTimeLog != null ? deliveryTimeLog.getSummary() : "预计送达时间超出营业时间";
              hintContent = new SpannableString("您最早可预约明日" + tomorrowSlot + "配送");
            }
            viewDelegate.setArriveTime(DateUtils.getTomorrowLabel(), tomorrowSlot);
            viewDelegate.showOnlyTomorrowHint(formatFirstGroupEnd());
          }
          UiUtils.setColorSpan(hintContent, gotDeliveryBegin,
              UiUtils.colorAccent);
          showTimeWarning(hintText, hintContent);
        }
      }
    }
    // Runs on every path above, including the ones that set `canDeliver` to false.
    buildTimeOptions();
  }

  /**
   * Uses the string resource as the stored message, so later taps on the time row or pay button
   * repeat it in a plain warning.
   */
  private void showCannotDeliver() {
    String message = UiUtils.getString(R.string.cannot_order_for_cannot_deliver);
    undeliverableMessage = message;
    viewDelegate.showUndeliverable();
    showNoticeDialog(message, true);
  }

  /**
   * Uses the "deliver now" label when the estimate reaches today's first period. Otherwise it uses
   * the first non-empty group's date and first period, and with no such group it marks the screen
   * undeliverable.
   */
  private void updateDeliveryLabel() {
    if (isWithinNowWindow()) {
      viewDelegate.setArriveTime(getString(R.string.deliver_now), "预计" + deliveryDateText + "送达");
    } else {
      DeliveryTimePeriodGroup group = firstNonEmptyGroup();
      if (group != null) {
        viewDelegate.setArriveTime(DateUtils.formatDateLabel(group.getDate()),
            group.getTimes().get(0).getName());
      } else {
        canDeliver = false;
      }
    }
  }

  private DeliveryTimePeriodGroup firstNonEmptyGroup() {
    for (DeliveryTimePeriodGroup group : deliveryTimeGroups) {
      if (group.getTimes() != null && group.getTimes().size() > 0) {
        return group;
      }
    }
    return null;
  }

  /**
   * The blocking variant uses `cannotOrderDialogTag`, whose only button leads back to the main
   * screen (see `onSingleButtonClick`). The plain variant is a dismissible warning.
   */
  private void showNoticeDialog(String message, boolean cannotDeliver) {
    if (cannotDeliver) {
      MessageDialogFragment.show(this,
          new MessageDialogFragment.MessageBuilder(cannotOrderDialogTag).withText(message)
              .setCancelable(false)
              .setSingleButton(true)
              .setType(BaseDialogFragment.DialogBuilder2.DialogType.WARNING));
    } else {
      MessageDialogFragment.showWarning(this, message);
    }
  }

  /**
   * Both checks use group 0's start and end minutes, so they assume today's group is first in the
   * list.
   */
  private boolean canDeliverNow() {
    return !isAfterLastSlot() && !isBeforeBusinessStart();
  }

  /**
   * True when the current minute plus the delivery estimate reaches the start of today's first
   * period. Example: 9:40 (580) + 30 = 610 ≥ 600 (10:00) gives true. It is false when there are no
   * groups or group 0 has no periods.
   */
  private boolean isWithinNowWindow() {
    if (deliveryTimeGroups != null && deliveryTimeGroups.size() > 0) {
      DeliveryTimePeriodGroup periodGroup = deliveryTimeGroups.get(0);
      List<DeliveryTimePeriod> periods = periodGroup.getTimes();
      if (periods != null && periods.size() > 0) {
        DeliveryTimePeriod period = periods.get(0);
        int nowDeliveryBegin = period.getStartTotalMin();
        // The fallback is the literal 30 and not `defaultDeliveryMinutes`; both are 30, so they
        // only diverge if one is changed.
        int deliveryMinutes = 30;
        if (deliveryTimeLog != null) {
          deliveryMinutes = deliveryTimeLog.getDeliveryTime();
        }
        int deliverEnd = DateUtils.getMinuteOfDay(timeRequested) + deliveryMinutes;
        return deliverEnd >= nowDeliveryBegin;
      }
    }
    return false;
  }

  /**
   * Builds one label and one time list per non-empty group. Indices 0, 1 and 2 and above are
   * labelled today, tomorrow and the day after, and the picker rows stay parallel to `dayLabels`.
   */
  private void buildTimeOptions() {
    dayLabels = new ArrayList<>();
    timeSlots = new ArrayList<>();
    for (int i = 0; i < deliveryTimeGroups.size(); ++i) {
      DeliveryTimePeriodGroup group = deliveryTimeGroups.get(i);
      List<DeliveryTimePeriod> times = group.getTimes();
      if (times == null || times.size() <= 0) { // 跳过空分组
        continue;
      }
      List<String> timeList = new ArrayList<>();
      // The index checked is the group's position in the server list, so an empty first group
      // shifts no labels: group 1 is still called tomorrow.
      if (i == 0) { // 当天
        dayLabels.add(DateUtils.getTodayLabel());
        if (isWithinNowWindow()) { // 从现在开始配送
          timeList.add(getString(R.string.deliver_now));
          hasDeliveryTimes = true;
          // Replaces today's first period with the "deliver now" entry by deleting it from the
          // shared group list itself. Any later read of group 0's first period, including another
          // call to this method, sees the next period.
          times.remove(0); // 移除今天第一个配送时间
        } else {
          hasDeliveryTimes = false;
        }
      } else if (i == 1) { // 明天
        dayLabels.add(DateUtils.getTomorrowLabel());
      } else { // 后天
        dayLabels.add(DateUtils.getDayAfterTomorrowLabel());
      }
      for (DeliveryTimePeriod time : times) {
        timeList.add(time.getName());
      }
      timeSlots.add(timeList.toArray(new String[timeList.size()]));
    }
    // Re-applies the undeliverable state after the branches above, which may have cleared
    // `canDeliver`.
    if (!canDeliver) {
      viewDelegate.showUndeliverable();
    }
  }

  /**
   * Compares the estimated arrival minute against group 0's end. Example: 21:10 (1270) + 30 = 1300
   * > 1290 (21:30) gives true.
   */
  private boolean isAfterLastSlot() {
    int nowMinutes = DateUtils.getMinuteOfDay(timeRequested);
    int deliverTime = defaultDeliveryMinutes;
    if (deliveryTimeLog != null) {
      deliverTime = deliveryTimeLog.getDeliveryTime();
    }
    int delivery = nowMinutes + deliverTime;
    int firstGroupEndMin = getFirstGroupEndMin();
    return delivery > firstGroupEndMin;
  }

  /**
   * Compares the plain current minute, without the delivery estimate, against group 0's end; it
   * uses a different clock helper than the other checks.
   */
  private boolean isPastBusinessEnd() {
    int nowMinutes = DateUtils.getCurrentMinuteOfDayAlt();
    int firstGroupEndMin = getFirstGroupEndMin();
    return nowMinutes > firstGroupEndMin;
  }

  private boolean isBeforeBusinessStart() {
    int nowMinutes = DateUtils.getMinuteOfDay(timeRequested);
    int firstStartMin = getFirstGroupStartMin();
    return nowMinutes < firstStartMin;
  }

  /**
   * Same test as `isBeforeBusinessStart` but on a caller-supplied minute, used with the two-hour
   * offset.
   */
  private boolean isBeforeFirstSlot(int nowMinutes) {
    int firstStartMin = getFirstGroupStartMin();
    return nowMinutes < firstStartMin;
  }

  private int getFirstGroupEndMin() {
    DeliveryTimePeriodGroup group = deliveryTimeGroups.get(0);
    return group.getEndMin();
  }

  /**
   * Formats an end minute as H:mm without a leading hour zero. Example: 1290 gives "21:30" and 545
   * gives "9:05".
   */
  private String formatFirstGroupEnd() {
    DeliveryTimePeriodGroup group = deliveryTimeGroups.get(0);
    int hour = group.getEndMin() / 60;
    int minute = group.getEndMin() % 60;
    return hour + ":" + (minute < 10 ? "0" + minute : minute);
  }

  /**
   * Returns the first period in group 0 ending at or after the given minute, else the group's
   * first period (the one held in `lastSlot`). Example: periods ending at 600 and 660 with minute
   * 620 give the second period.
   */
  private String findSlotNameAfter(int deliveryMinutes) {
    DeliveryTimePeriodGroup group = deliveryTimeGroups.get(0);
    DeliveryTimePeriod lastSlot = group.getTimes().get(0);
    for (DeliveryTimePeriod period : group.getTimes()) {
      if (period.getEndTotalMin() >= deliveryMinutes) {
        return period.getName();
      }
    }
    return lastSlot.getName();
  }

  private String getFirstSlotName() {
    DeliveryTimePeriodGroup group = deliveryTimeGroups.get(0);
    return group.getTimes().get(0).getName();
  }

  private int getFirstGroupStartMin() {
    DeliveryTimePeriodGroup group = deliveryTimeGroups.get(0);
    return group.getStartMin();
  }

  /**
   * Like the other group helpers, these index into the list directly and need group 1 to exist
   * with at least one period.
   */
  private int getSecondGroupStartMin() {
    DeliveryTimePeriodGroup group = deliveryTimeGroups.get(1);
    return group.getStartMin();
  }

  private String getSecondGroupFirstSlotName() {
    DeliveryTimePeriodGroup group = deliveryTimeGroups.get(1);
    return group.getTimes().get(0).getName();
  }

  /**
   * Shows a fixed-size dialog that cannot be cancelled; its second button leads straight to the
   * time picker.
   */
  public void showTimeWarning(CharSequence warning, SpannableString time) {
    View view = LayoutInflater.from(this).inflate(R.layout.view_time_warning_dialog, null);
    TextView reason = (TextView) view.findViewById(R.id.tv_reason);
    TextView arriveTime = (TextView) view.findViewById(R.id.tv_now_deliver_time);
    reason.setText(warning);
    arriveTime.setText(time);

    final Dialog dialog = new Dialog(this, R.style.time_warning_dialog);
    dialog.setCancelable(false);
    dialog.setContentView(view, new LinearLayout.LayoutParams(UiUtils.dp2px(255), UiUtils.dp2px(260)));
    dialog.show();

    view.findViewById(R.id.tv_action_see).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    view.findViewById(R.id.tv_action_select_time).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        showTimePickerDialog();
      }
    });
  }

  /**
   * Each opening resets the pending choice to the first day and time. The dialog and pickers are
   * created once and reused, and only their values and ranges are refreshed each time.
   */
  private void showTimePickerDialog() {
    pendingDayIndex = 0; // 默认初始化选中第一天
    pendingTimeIndex = 0; // 默认初始化选中第一个时间段
    // Nothing opens until `buildTimeOptions` has produced at least one day.
    if (dayLabels == null || dayLabels.size() <= 0 || timeSlots == null
        || timeSlots.size() <= 0) {
      return;
    }
    viewDelegate.setTimeArrowDown();
    if (deliverTimeDialog == null) {
      deliverTimeDialog = new Dialog(this, R.style.custom_dialog_style);
      View customDateView =
          LayoutInflater.from(this).inflate(R.layout.dialog_deliver_time, null);

      TextView tv_left = (TextView) customDateView.findViewById(R.id.tv_time_cancel);
      tv_left.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          deliverTimeDialog.dismiss();
        }
      });

      TextView tv_right = (TextView) customDateView.findViewById(R.id.tv_time_confirm);
      // Confirm copies the pending indices. Index (0,0) with a "deliver now" entry shows the
      // instant estimate; any other choice shows the day label and slot name.
      tv_right.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          deliverTimeDialog.dismiss();
          selectedDayIndex = pendingDayIndex;
          selectedTimeIndex = pendingTimeIndex;
          if (hasDeliveryTimes && selectedDayIndex == 0 && selectedTimeIndex == 0) {
            viewDelegate.setArriveTime(getString(R.string.deliver_now),
                "预计" + deliveryDateText + "送达");
          } else {
            String time = timeSlots.get(selectedDayIndex)[selectedTimeIndex];
            String day = dayLabels.get(selectedDayIndex);
            viewDelegate.setArriveTime(day, time);
          }
        }
      });

      dayPicker = (NumberPicker) customDateView.findViewById(R.id.datePicker);
      timePicker = (NumberPicker) customDateView.findViewById(R.id.timePicker);
      deliverTimeDialog.setContentView(customDateView);
      Window dialogWindow = deliverTimeDialog.getWindow();
      dialogWindow.setGravity(Gravity.BOTTOM);
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.width = AppUtils.getScreenWidth();
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      dialogWindow.setAttributes(lp);

      deliverTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
          viewDelegate.setTimeArrowRight();
        }
      });
    }

    // Clearing the displayed values before changing the range lets the new array length differ
    // from the old one. NumberPicker requires the displayed array to cover the whole min–max
    // range.
    dayPicker.setValue(0);
    dayPicker.setMinValue(0);
    dayPicker.setDisplayedValues(null);
    dayPicker.setMaxValue(dayLabels.size() - 1);
    dayNames = dayLabels.toArray(new String[dayLabels.size()]);
    dayPicker.setDisplayedValues(dayNames);
    dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    setDividerColor(dayPicker, UiUtils.getColor(R.color.gray));
    setDividerHeight(dayPicker, UiUtils.dp2px(1));
    dayPicker.setOnValueChangedListener(this);
    dayPicker.setOnScrollListener(this);
    dayPicker.setWrapSelectorWheel(false);

    timePicker.setValue(0);
    timePicker.setMinValue(0);
    // The time picker always opens on day 0's slots, matching the reset pending indices.
    timeNames = timeSlots.get(0);
    timePicker.setDisplayedValues(null);
    timePicker.setMaxValue(timeNames.length - 1);
    timePicker.setDisplayedValues(timeNames);

    timePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    setDividerColor(timePicker, UiUtils.getColor(R.color.gray));
    setDividerHeight(timePicker, UiUtils.dp2px(1));
    timePicker.setOnValueChangedListener(this);
    timePicker.setOnScrollListener(this);
    timePicker.setWrapSelectorWheel(false);

    // Showing a dialog on a finishing activity would fail, so the show is skipped then.
    if (!isFinishing()) {
      deliverTimeDialog.show();
    }
  }

  /**
   * Sets the private divider drawable by reflection, looking the field up by name. If the platform
   * has no such field, the loop ends without changing anything.
   */
  private void setDividerColor(NumberPicker picker, int color) {
    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
    for (Field field : pickerFields) {
      if (field.getName().equals("mSelectionDivider")) {
        field.setAccessible(true);
        try {
          field.set(picker, new ColorDrawable(color));
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

  /**
   * Same reflective lookup, for the divider height in pixels.
   */
  private void setDividerHeight(NumberPicker picker, int height) {
    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
    for (Field field : pickerFields) {
      if (field.getName().equals("mSelectionDividerHeight")) {
        field.setAccessible(true);
        try {
          field.set(picker, height);
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

  private void openMainActivity() {
    MainPresenterActivity.start(CheckOutActivity.this, 3);
  }

  @Override public void onScrollStateChange(NumberPicker view, int scrollState) {

  }

  /**
   * Changing the day swaps in that day's slot names and resets the time to the first slot. Moving
   * the time wheel only updates the pending time index.
   */
  @Override public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    if (picker == dayPicker) {
      timeNames = timeSlots.get(newVal);
      int displayedNum = timePicker.getMaxValue() - timePicker.getMinValue() + 1;
      int maxIndex = timeNames.length - 1;
      // When the new list is longer than the current range, the values are set before widening.
      // When it is shorter or equal, the maximum is reduced first. Either order keeps the
      // displayed array at least as long as the range.
      if (maxIndex - timePicker.getMinValue() + 1 > displayedNum) {
        timePicker.setDisplayedValues(timeNames);
        timePicker.setMinValue(0);
        timePicker.setMaxValue(maxIndex);
        timePicker.setValue(0);
      } else {
        timePicker.setMaxValue(maxIndex);
        timePicker.setMinValue(0);
        timePicker.setDisplayedValues(timeNames);
        timePicker.setValue(0);
      }
      pendingDayIndex = newVal;
      pendingTimeIndex = 0;
      timePicker.setWrapSelectorWheel(false);
    } else {
      pendingTimeIndex = newVal;
    }
  }

  /**
   * A failed or unfinished payment still has a created order, so the dialog offers to view it or
   * continue paying.
   */
  @Override protected void onPayResult(boolean success) {
    if (success) {
      openPaySuccess();
    } else {
      showOrderSuccessDialog();
    }
  }

  private void openPaySuccess() {
    // Payment channel tag for the stats event: 0 for WeChat and 10 for any other method.
    int tag = payMethodId == R.id.rb_wechat_pay ? 0 : 10;
    StatEvents.trackValueEvent(tag, orderId, payAmount);
    PayOkActivity.PayResultInfo payResultInfo = new PayOkActivity.PayResultInfo();
    payResultInfo.orderId = orderId;
    // The flag is true exactly when the order was placed as instant delivery (type 0).
    payResultInfo.isGift = (deliveryTimeType == 0);
    payResultInfo.createTime = promiseTime;
    payResultInfo.backToMain = true;
    PayOkActivity.start(this, PayOkActivity.class, payResultInfo);
    finish();
  }

  private void clearCartCache() {
    ShoppingCartManager.getInstance().removeSelectedItems();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.ll_product:
        viewDelegate.toggleCartItems();
        break;
      case R.id.ll_wechat_pay:
        viewDelegate.selectWechatPay();
        break;
      case R.id.ll_alipay:
        viewDelegate.selectAlipay();
        break;
      case R.id.ll_address:
      case R.id.tv_add:
      case R.id.fl_address:
      case R.id.tv_address:
        openAddressList();
        break;
      case R.id.ll_coupon:
        if (receiverAddress != null) {
          openCouponSelect();
        } else {
          showAddressRequired();
        }
        break;
      // Picking a time needs an address, then a delivery-period response, then at least one
      // deliverable option, in that order.
      case R.id.ll_arrive_time:
        if (receiverAddress != null) {
          if (timeLoaded) {
            if (canDeliver) {
              showTimePickerDialog();
            } else {
              showNoticeDialog(undeliverableMessage, false);
            }
          } else {
            ToastUtil.show("获取配送时间失败，请尝试重新进入页面加载");
          }
        } else {
          showAddressRequired();
        }
        break;
      case R.id.ll_remarks:
        String hint = viewDelegate.getRemarks();
        OrderRemarkActivity.start(this, OrderRemarkActivity.class, hint, 1);
        break;
      case R.id.ll_go_pay:
        if (receiverAddress != null) {
          handleGoPay();
        } else {
          showAddressRequired();
        }
        break;
    }
  }

  private void showAddressRequired() {
    MessageDialogFragment.showWarning(this, "请先选择或者添加地址！");
  }

  private static final String noviceDialogTag = "NoviceDialog";
  private static final String soldOutDialogTag = "SoldOutDialog";
  private static final String cartDataChangeDialogTag = "CartDataChangeDialog";

  private void showSoldOutDialog() {
    MessageDialogFragment.show(this,
        new MessageDialogFragment.MessageBuilder(soldOutDialogTag).withText(
            "抱歉，您选择的购物车商品都已经卖光了～")
            .setCancelable(false)
            .setSingleButton(true)
            .setType(BaseDialogFragment.DialogBuilder2.DialogType.WARNING));
  }

  private void showCartChangedDialog() {
    MessageDialogFragment.show(this,
        new MessageDialogFragment.MessageBuilder(cartDataChangeDialogTag).withText(
            "部分商品价格或数量已发生变化，该订单需要您的重新确认!").setCancelable(false).setSingleButton(true).setType(
            BaseDialogFragment.DialogBuilder2.DialogType.INFO));
  }

  private void showNoviceGiftFailed() {
    MessageDialogFragment.show(this, new MessageDialogFragment.MessageBuilder(noviceDialogTag)
        .withText("购买新手礼包失败!")
        .setCancelable(false)
        .setSingleButton(true)
        .setType(BaseDialogFragment.DialogBuilder2.DialogType.WARNING));
  }

  private void showAvailableCouponDialog(int couponNum) {
    MessageDialogFragment.show(this,
        new MessageDialogFragment.MessageBuilder(chooseCouponDialogTag).withText(
            "您有 " + couponNum + " 张优惠券可用，确认本单不使用任何优惠券？")
            .setPositiveText("去看看")
            .setNegativeText("不使用")
            .setSingleButton(false)
            .setCancelable(false)
            .setType(BaseDialogFragment.DialogBuilder2.DialogType.QUERY));
  }

  private static final String genOrderOkDialogTag = "GenOrderOkDialog";

  public static final String confirmAddressDialogTag = "confirm_address_dialog";

  private void showAddressConfirmDialog() {
    MessageDialogFragment.show(this, new MessageDialogFragment.MessageBuilder(
        confirmAddressDialogTag).withText(
        "您似乎不在 “" + receiverAddress.getPlace().getName() + "” 附近，确定配送到该地址？")
        .setCancelable(false)
        .setSingleButton(false)
        .setNegativeText("更换地址")
        .setType(BaseDialogFragment.DialogBuilder2.DialogType.QUERY));
  }

  /**
   * Routes single-button dialogs by tag. The sold-out, cart-changed, novice-gift and cannot-order
   * dialogs return to the main screen; order failure just closes.
   */
  @Override public void onSingleButtonClick(BaseDialogFragment dialog) {
    switch (dialog.getDialogTag()) {
      case noviceDialogTag:
      case soldOutDialogTag:
      case cartDataChangeDialogTag:
        openMainActivity();
        break;
      case cannotOrderDialogTag:
        openMainActivity();
        break;
      case orderFailDialogTag:
        break;
    }
  }

  /**
   * Positive button: view coupons, open the created order, or accept the far-away address and
   * continue.
   */
  @Override public void onMessage(BaseDialogFragment dialog) {
    String tag = dialog.getDialogTag();
    switch (tag) {
      case chooseCouponDialogTag:
        openCouponSelect();
        break;
      case genOrderOkDialogTag:
        openOrderDetail();
        break;
      case confirmAddressDialogTag:
        confirmOrder();
        break;
    }
  }

  /**
   * Negative button: place the order without a coupon, continue paying the created order, or pick
   * another address.
   */
  @Override public void onNegativeButtonClick(BaseDialogFragment dialog) {
    String tag = dialog.getDialogTag();
    switch (tag) {
      case chooseCouponDialogTag:
        createOrder();
        break;
      case genOrderOkDialogTag:
        openContinuePay();
        break;
      case confirmAddressDialogTag:
        openAddressList();
        break;
    }
  }

  private void handleGoPay() {
    if (receiverAddress != null) {
      checkDeliveryDistance();
    } else {
      showAddressRequired();
    }
  }

  /**
   * Asks for confirmation when the device is more than 1000 m from the address. Without a valid
   * fix it proceeds directly.
   */
  private void checkDeliveryDistance() {
    if (latitude == -1 || longitude == -1) {
      confirmOrder();
      return;
    }
    LatLng current = new LatLng(latitude, longitude);
    double addressLat = receiverAddress.getLat_y();
    double addressLng = receiverAddress.getLng_x();
    LatLng addressLatLng = new LatLng(addressLat, addressLng);
    double distanceMeters = MapUtils.getDistanceMeters(current, addressLatLng);
    if (distanceMeters > 1000) {
      showAddressConfirmDialog();
    } else {
      confirmOrder();
    }
  }

  /**
   * Unused usable coupons trigger a reminder first. An order is created only while `orderId` is
   * empty, so once an order exists, tapping pay does nothing here.
   */
  private void confirmOrder() {
    if (usableCoupons != null && usableCoupons.size() > 0 && selectedCoupon == null) {
      showAvailableCouponDialog(usableCoupons.size());
    } else {
      if (TextUtils.isEmpty(orderId)) {
        if (canDeliver) {
          createOrder();
        } else {
          showNoticeDialog(undeliverableMessage, false);
        }
      }
    }
  }

  /**
   * Builds the order from the address, remarks, fee, coupon and chosen time, then creates it
   * through the selected pay channel. Success stores the order id from the response message,
   * empties the selected cart items and starts payment.
   */
  private void createOrder() {
    // Returns silently when the picker options were never built, for example when no group had any
    // period.
    if (dayLabels == null || timeSlots == null) {
      return;
    }
    ReqParamGenOrder order = new ReqParamGenOrder();
    order.setBuyerId(SessionManager.getInstance().getUserId());
    order.setStoreId(receiverAddress.getService_store_id());
    order.setReceiverId(receiverAddress.getId());
    String remarks = viewDelegate.getRemarks();
    if (!TextUtils.isEmpty(remarks) && !remarks.equals(
        UiUtils.getString(R.string.please_input_order_remark))) {
      order.setRemark(remarks);
    }
    order.setSupportReplace(true);
    order.setLogisticsFee(logisticsFee);
    long fromPromise, toPromise;
    if (hasDeliveryTimes && selectedDayIndex == 0 && selectedTimeIndex == 0) { // 即时配送
      // Instant orders promise today's start plus the estimated arrival minute. Example: 610 gives
      // 10:10 today, used as both start and end.
      promiseTime = DateUtils.getTodayStartMillis() + deliveryMinutes * 60 * 1000;
      fromPromise = promiseTime;
      toPromise = promiseTime;
      deliveryTimeType = 0;
      order.setDeliveryTimeType(0L);
    } else {
      deliveryTimeType = 10;
      order.setDeliveryTimeType(10L);
      String day = dayLabels.get(selectedDayIndex);
      // Day labels starting with today, tomorrow or the day after are replaced with a full date in
      // "yyyy年MM月dd日" form before parsing.
      if (day.startsWith("今天")) {
        day = DateUtils.getTodayChineseDate();
      } else if (day.startsWith("明天")) {
        day = DateUtils.getTomorrowChineseDate();
      } else if (day.startsWith("后天")) {
        day = DateUtils.getDayAfterTomorrowChineseDate();
      }
      String timeScope = timeSlots.get(selectedDayIndex)[selectedTimeIndex];
      // Slot names are expected as "start-end". Example: "09:00-10:00" on a given date yields
      // start and end timestamps, and the promise time is the start.
      String[] startEnd = timeScope.split("-");
      String from = startEnd[0].trim();
      String to = startEnd[1].trim();
      fromPromise = DateUtils.parseWithPattern(day + " " + from, "yyyy年MM月dd日 HH:mm");
      toPromise = DateUtils.parseWithPattern(day + " " + to, "yyyy年MM月dd日 HH:mm");
      promiseTime = fromPromise;
    }
    order.setTimeDeliveryPromise(promiseTime);
    order.setTimeDeliveryPromiseStart(fromPromise);
    order.setTimeDeliveryPromiseEnd(toPromise);
    order.setOrderItems(SessionManager.getInstance().buildOrderCartItems());
    List<String> couponIds = new ArrayList<>();
    if (selectedCoupon != null) {
      couponIds.add(selectedCoupon.getId());
    }
    order.setDiscountEntityIds(couponIds);
    if (payMethodId == R.id.rb_wechat_pay) {
      order.setPayType(0L);
      apiService.createWeChatPayOrder(AppUtils.getDeviceId(), order)
          .compose(RxHttpUtil.applyUnitaryTransformer(this))
          .doOnError(e -> LogUtils.error(e.toString()))
          .subscribeOn(AndroidSchedulers.mainThread())
          .subscribe(new ProgressSubscriber(this) {
            @Override public boolean onNextError(HttpResponse response) {
              HttpDataResponse<WeChatPayParam> res = (HttpDataResponse<WeChatPayParam>) response;
              return handleWeChatPayError(res);
            }

            @Override public void onNextResult(HttpResponse response) {
              onWeChatPayResponse((HttpDataResponse<WeChatPayParam>) response);
            }

            private void onWeChatPayResponse(HttpDataResponse<WeChatPayParam> response) {
              // The order id arrives in the response's message field, not in its data.
              orderId = response.getErrMsg();
              clearCartCache();
              sendWeChatRequest(CheckOutActivity.this, response.getData());
            }

            private boolean handleWeChatPayError(HttpDataResponse<WeChatPayParam> response) {
              int errCode = response.getErrCode();
              String message = response.getErrMsg();
              boolean handled = handleOrderError(errCode, message);
              if (handled) {
                return true;
              }
              return super.onNextError(response);
            }
          });
    } else {
      order.setPayType(10L);
      apiService.createAlipayOrder(AppUtils.getDeviceId(), order)
          .compose(RxHttpUtil.applyUnitaryTransformer(this))
          .doOnError(e -> LogUtils.error(e.toString()))
          .subscribeOn(AndroidSchedulers.mainThread())
          .subscribe(new ProgressSubscriber(this) {
            @Override public boolean onNextError(HttpResponse response) {
              HttpDataResponse<String> res = (HttpDataResponse<String>) response;
              return handleAliPayError(res);
            }

            @Override public void onNextResult(HttpResponse response) {
              onAliPayResponse((HttpDataResponse<String>) response);
            }

            private void onAliPayResponse(HttpDataResponse<String> response) {
              orderId = response.getErrMsg();
              clearCartCache();
              requestAliPay(CheckOutActivity.this, response.getData());
            }

            private boolean handleAliPayError(HttpDataResponse<String> response) {
              try {
                int errCode = response.getErrCode();
                String message = response.getErrMsg();
                boolean handled = handleOrderError(errCode, message);
                if (handled) {
                  return true;
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
              return super.onNextError(response);
            }
          });
    }
  }

  /**
   * Maps known order-creation error codes to dialogs and returns false for any other code so the
   * caller falls back to default handling. Code 600001 clears the cart and shows the
   * order-submitted dialog.
   */
  private boolean handleOrderError(int errCode, String message) {
    switch (errCode) {
      case -1:
        showOrderFailDialog(message);
        return true;
      case 500001:
        showCartChangedDialog();
        return true;
      case 500201:
        showNoviceGiftFailed();
        return true;
      case 600001:
        clearCartCache();
        showOrderSuccessDialog();
        return true;
      default:
        return false;
    }
  }

  private void showOrderFailDialog(String message) {
    MessageDialogFragment.show(this,
        new MessageDialogFragment.MessageBuilder(orderFailDialogTag).withText(message)
            .setCancelable(false)
            .setSingleButton(true)
            .setType(BaseDialogFragment.DialogBuilder2.DialogType.WARNING));
  }

  /**
   * Loads the full order so the continue-pay screen receives it, then closes checkout.
   */
  private void openContinuePay() {
    apiService.getOrderDetail(orderId).compose(RxHttpUtil.applyUnitaryTransformer(this))
        .subscribe(new NormalSubscriber(this) {
          @Override public void onNextResult(HttpResponse response) {
            onOrderLoaded((HttpDataResponse<Order>) response);
          }

          private void onOrderLoaded(HttpDataResponse<Order> response) {
            Order order = response.getData();
            ContinuePayActivity.start(CheckOutActivity.this, ContinuePayActivity.class, order);
            CheckOutActivity.this.finish();
          }
        });
  }

  private void openOrderDetail() {
    OrderDetailActivity.start(CheckOutActivity.this, OrderDetailActivity.class, orderId, true);
    finish();
  }

  /**
   * Request code 0 matches the coupon branch of `onActivityResult`; the current coupon id is
   * passed so that screen can mark it.
   */
  private void openCouponSelect() {
    String couponId = selectedCoupon != null ? selectedCoupon.getId() : null;
    SelectCouponActivity.start(this, SelectCouponActivity.class, receiverAddress, couponId, 0);
  }

  /**
   * Request 0 is the coupon screen: result 10 carries a chosen coupon id and result 20 clears the
   * choice. Request 1 is the remark screen, which returns its text on success.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 0) {
      if (resultCode == 10) {
        if (data != null) {
          String couponId = data.getStringExtra("data");
          // An id not found in the usable list leaves no coupon selected, since the previous
          // choice is cleared first.
          if (!TextUtils.isEmpty(couponId)) {
            if (selectedCoupon != null) {
              selectedCoupon = null;
            }
            if (usableCoupons != null && usableCoupons.size() > 0) {
              for (Coupon item : usableCoupons) {
                if (couponId.equals(item.getId())) {
                  selectedCoupon = item;
                  break;
                }
              }
            }
            updatePriceSummary();
            viewDelegate.showCouponInfo(unusableCoupons, usableCoupons, selectedCoupon);
          }
        }
      } else if (resultCode == 20) {
        selectedCoupon = null;
        updatePriceSummary();
        viewDelegate.showCouponInfo(unusableCoupons, usableCoupons, selectedCoupon);
      }
    } else if (requestCode == 1) {
      if (resultCode == Activity.RESULT_OK) {
        if (data != null) {
          String remarks = data.getStringExtra("data");
          if (remarks != null) {
            viewDelegate.setRemarks(remarks);
          }
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Uses `genOrderOkDialogTag`, so its buttons go to order detail or continue-pay through the
   * callbacks above.
   */
  private void showOrderSuccessDialog() {
    MessageDialogFragment.show(this,
        new MessageDialogFragment.MessageBuilder(genOrderOkDialogTag).withText("订单已成功提交！")
            .setPositiveText("查看详情")
            .setNegativeText("继续支付")
            .setCancelable(false)
            .setSingleButton(false)
            .setType(BaseDialogFragment.DialogBuilder2.DialogType.SUCCESS));
  }

  /**
   * Unregisters the listener and stops the client so location callbacks cannot reach a destroyed
   * screen.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (locationClient != null) {
      if (locationListener != null) {
        locationClient.unRegisterLocationListener(locationListener);
      }
      locationClient.stop();
      locationClient = null;
    }
  }
}
