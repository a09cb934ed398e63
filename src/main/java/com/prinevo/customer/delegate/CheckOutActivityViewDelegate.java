/*
 * Drives the checkout screen's views. It fills in the receiver address card, the price summary,
 * the cart item list, the payment choice, the coupon label, the delivery-time and reservation
 * hints, and the order remarks. Each is filled through a setter that the owning screen calls with
 * data it already holds. initWidget must run before showReceiverAddress, because the runnable and
 * animator that method uses are created only there. Showing an address posts a delayed runnable.
 * After one second it reveals the left cover and animates the horizontal address row to its end
 * over two seconds, hiding the right cover on arrival. The coupon label is chosen from applied,
 * unused, near-threshold and none states, partly from the cart totals held by ShoppingCartManager.
 */
package com.prinevo.customer.delegate;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.ShoppingCartCheckAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.ReceiverAddress;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.bean.home.ReservationRule;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.ReservationHelper;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.enums.AddressTagEnum;
import com.prinevo.customer.global.GuideManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.view.HintView;
import com.prinevo.customer.view.IconFontTextView;
import com.prinevo.customer.view.LabelTextView;

import java.util.ArrayList;
import java.util.List;

public class CheckOutActivityViewDelegate extends BaseViewDelegate {

    /**
     * The cover on the left edge of the address row stays hidden until the delayed runnable fires
     * and the row starts moving.
     */
    @BindView(R.id.iv_cover_left)
    View mIvCoverLeft;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    /**
     * The address row's scroll range is its first child's measured width minus its own width.
     */
    @BindView(R.id.hs_address)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    /**
     * The cover on the right edge of the address row is made visible whenever an address is shown.
     * It is hidden once the animated scroll reaches the row's end.
     */
    @BindView(R.id.iv_cover_right)
    View mIvCoverRight;
    @BindView(R.id.tv_product_num)
    LabelTextView mTvProductNum;
    @BindView(R.id.rv_cart_item)
    RecyclerView mRvCartItem;
    @BindView(R.id.tv_item_price_total)
    TextView mTvItemPriceTotal;
    @BindView(R.id.tv_fee_shipping)
    TextView mTvFeeShipping;
    @BindView(R.id.tv_pay_total)
    TextView mTvPayTotal;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.rb_wechat_pay)
    RadioButton mRbWechatPay;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.ll_arrive_time)
    LinearLayout mLlArriveTime;
    @BindView(R.id.tv_arrive_date)
    TextView mTvArriveDate;
    @BindView(R.id.tv_arrive_time)
    TextView mTvArriveTime;
    @BindView(R.id.iftv_arrow_time)
    IconFontTextView mIftvArrowTime;
    @BindView(R.id.iftv_arrow_product_num)
    IconFontTextView mIftvArrowProductNum;
    @BindView(R.id.hv_crazy_discount_hint)
    HintView mHvCrazyDiscountHint;
    @BindView(R.id.hv_only_tomorrow_hint)
    HintView mHvOnlyTomorrowHint;
    @BindView(R.id.tv_remarks_desc)
    TextView mTvRemarksDesc;
    @BindView(R.id.sv_content_view)
    NestedScrollView mSvContentView;
    @BindView(R.id.hv_reserve)
    HintView mHvReserve;
    @BindView(R.id.hv_special_deliver_time_hint)
    HintView mHvSpecialDeliverTimeHint;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_receiver_type)
    TextView mTvReceiverType;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.hv_deliver_address)
    HintView mHvDeliverAddress;
    @BindView(R.id.ll_coupon_desc)
    LinearLayout mLlCouponDesc;
    @BindView(R.id.tv_coupon_desc)
    TextView mTvCouponDesc;
    @BindView(R.id.iftv_arrow)
    IconFontTextView mIftvArrow;
    @BindView(R.id.tv_discount_2)
    TextView mTvDiscount2;
    @BindView(R.id.divider_coupon_discount)
    View mDividerCouponDiscount;
    @BindView(R.id.ll_coupon_discount)
    LinearLayout mLlCouponDiscount;
    @BindView(R.id.tv_coupon_discount)
    TextView mTvCouponDiscount;
    @BindView(R.id.divider_activity_discount)
    View mDividerActivityDiscount;
    @BindView(R.id.ll_activity_discount)
    LinearLayout mLlActivityDiscount;
    @BindView(R.id.tv_activity_discount)
    TextView mTvActivityDiscount;

    /**
     * Posted on the address row with a 1000 ms delay. It is removed before each re-post, so
     * repeated address updates keep at most one pending run.
     */
    private Runnable showCoverRunnable;
    /**
     * Runs from 0 to 1 over 2000 ms. Each value is the fraction of the maximum horizontal scroll
     * to apply.
     */
    private ValueAnimator scrollAnimator;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("订单结算");
        hideToolbar();

        initAnimators();

        // Vertical scrolling is turned off here and nested scrolling is disabled below. This
        // leaves scrolling of the cart list to the enclosing NestedScrollView rather than the list
        // itself.
        mRvCartItem.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvCartItem.setNestedScrollingEnabled(false);
    }

    // Slowly scrolls the address row to its end, then hides the right cover.
    private void initAnimators() {
        showCoverRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mIvCoverLeft.setVisibility(View.VISIBLE);
                    scrollAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        scrollAnimator = ValueAnimator.ofFloat(0, 1);
        scrollAnimator.setDuration(2000);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Updates are skipped when the row is unbound or the activity is finishing, since
                // animator ticks can still arrive while the screen closes.
                if (mHorizontalScrollView != null && !getActivity().isFinishing()) {
                    // Max is clamped at zero. For example, a 900 px child in a 600 px row gives
                    // max 300, and progress 0.5 scrolls to 150. A 500 px child gives max 0, so the
                    // first tick matches and ends the sequence at once.
                    int max = Math.max(0, mHorizontalScrollView.getChildAt(0).getMeasuredWidth() - mHorizontalScrollView.getWidth());
                    mHorizontalScrollView.scrollTo((int) (max * progress), 0);
                    // Reaching the end cancels the animator early and uncovers the right edge. At
                    // the latest this happens when progress hits 1 and the scroll equals max.
                    if (mHorizontalScrollView.getScrollX() == max) {
                        scrollAnimator.cancel();
                        if (mIvCoverRight != null) {
                            mIvCoverRight.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * With an address, it resets any running scroll sequence and the layout offsets, fills the
     * name, phone, address and tag, and schedules the scroll. With null, it shows the empty state
     * with add and warning icons and hides the delivery hint; that branch does not cancel a
     * pending runnable or animator.
     */
    public void showReceiverAddress(ReceiverAddress receiverAddress) {
        if (receiverAddress != null) {
            String buildingRoom = receiverAddress.getBuilding_room_num();
            String placeName = receiverAddress.getPlace().getName();

            // The pending runnable and the running animation are stopped before the restart, so a
            // previous sequence cannot keep scrolling the newly filled row.
            mHorizontalScrollView.removeCallbacks(showCoverRunnable);
            scrollAnimator.cancel();
            mIvCoverLeft.setVisibility(View.GONE);
            mIvCoverRight.setVisibility(View.VISIBLE);
            mIvArrow.setVisibility(View.VISIBLE);
            // The address block is pinned to the top and the content is placed directly below it
            // at the block's current height. Before the first layout pass that height is 0.
            mLlAddress.setY(0);
            mSvContentView.setY(mLlAddress.getHeight());
            mSvContentView.fullScroll(View.FOCUS_UP);
            mHorizontalScrollView.setVisibility(View.VISIBLE);
            // Returning the row to its left end makes the next animation start from scroll 0. The
            // following lines restore full opacity on the row, the title and the phone text.
            mHorizontalScrollView.fullScroll(View.FOCUS_LEFT);
            mHorizontalScrollView.setAlpha(1f);
            mTvTitle.setAlpha(1f);
            mTvPhone.setAlpha(1f);

            String name = receiverAddress.getName();
            // The phone line is the name with its sex suffix, two spaces, then the mobile number.
            String nameAndSex = UiUtils.appendSexDesc(receiverAddress.getSex(), name);
            mTvPhone.setText(nameAndSex + "  " + receiverAddress.getMobile());
            String addressAndBuildingRoom = receiverAddress.getAddress() + " " + buildingRoom;
            mTvAddress.setText(addressAndBuildingRoom);

            // The address tag is mapped through AddressTagEnum, and the enum's description is
            // shown as the label.
            AddressTagEnum receiverType = AddressTagEnum.getEnum(receiverAddress.getTag());
            mTvReceiverType.setText(receiverType.getDesc());

            mHorizontalScrollView.postDelayed(showCoverRunnable, 1000);

            mTvPhone.setVisibility(View.VISIBLE);
            mTvReceiverType.setVisibility(View.VISIBLE);
            mTvAddress.setVisibility(View.VISIBLE);
            mTvAdd.setVisibility(View.GONE);
            // Clears the warning icon that the null branch puts on the address text.
            mTvAddress.setCompoundDrawables(null, null, null, null);
            mHvDeliverAddress.setVisibility(View.VISIBLE);

            // Only the leading "配送到：" prefix is coloured with the accent colour. The place name
            // and building/room follow it in the default colour.
            String s = "配送到：" + placeName + "  " + buildingRoom;
            SpannableString spannableString = new SpannableString(s);
            UiUtils.setColorSpan(spannableString, "配送到：", UiUtils.getColor(R.color.colorAccent));
            mHvDeliverAddress.setText(spannableString);
            mHvDeliverAddress.setTextGravity(Gravity.CENTER);
            mHvDeliverAddress.setTextSize(13.0F);
        } else {
            mIvCoverLeft.setVisibility(View.GONE);
            mTvAddress.setText("未添加收货地址");
            mIvArrow.setVisibility(View.GONE);
            mHorizontalScrollView.setVisibility(View.INVISIBLE);
            mTvPhone.setVisibility(View.GONE);
            mTvReceiverType.setVisibility(View.GONE);
            mTvAdd.setVisibility(View.VISIBLE);
            // setCompoundDrawables draws with the drawable's own bounds, so bounds are set
            // explicitly: 10 dp for the add icon and 14 dp for the warning icon.
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.add);
            drawable.setBounds(0, 0, UiUtils.dp2px(10.0F), UiUtils.dp2px(10.0F));
            mTvAdd.setCompoundDrawables(drawable, null, null, null);

            drawable = getActivity().getResources().getDrawable(R.drawable.warning);
            drawable.setBounds(0, 0, UiUtils.dp2px(14.0F), UiUtils.dp2px(14.0F));
            mTvAddress.setCompoundDrawables(drawable, null, null, null);
            mHvDeliverAddress.setVisibility(View.GONE);
        }
    }
    /**
     * Once set, it stops showGuide from requesting the guide again for this delegate instance.
     */
    private boolean guideShown;

    public void showGuide() {
        if (!guideShown) {
            // The guide is anchored on the arrive-time row and identified by the key
            // "key_guide_check_order".
            GuideManager.getInstance().showGuideDelayed(getActivity(), mLlArriveTime, R.drawable.guide_check_order, "key_guide_check_order", "1000", null);
            guideShown = true;
        }
    }

    /**
     * Each discount row is shown only when its amount is above zero. The combined header uses
     * formatPrice rather than the two-decimal format. For example, a coupon of 500 and a reserve
     * discount of 0 show the coupon row, hide the activity row, and set the header to "| 已优惠 "
     * plus formatPrice(500).
     */
    public void showPriceSummary(long totalPrice, long payPrice, long couponDiscount, long reserveDiscount, long feeShipping) {
        String totalItemPrice = UiUtils.formatPriceTwoDecimals(totalPrice);
        mTvItemPriceTotal.setText(totalItemPrice);
        String shippingFee = UiUtils.formatPriceTwoDecimals(feeShipping);
        mTvFeeShipping.setText(shippingFee);

        if (couponDiscount > 0) {
            mDividerCouponDiscount.setVisibility(View.VISIBLE);
            mLlCouponDiscount.setVisibility(View.VISIBLE);
            String couponDiscountStr = UiUtils.formatPriceTwoDecimals(couponDiscount);
            mTvCouponDiscount.setText("- " + couponDiscountStr);
        } else {
            mDividerCouponDiscount.setVisibility(View.GONE);
            mLlCouponDiscount.setVisibility(View.GONE);
        }

        if (reserveDiscount > 0) {
            mDividerActivityDiscount.setVisibility(View.VISIBLE);
            mLlActivityDiscount.setVisibility(View.VISIBLE);
            String activityDiscountStr = UiUtils.formatPriceTwoDecimals(reserveDiscount);
            mTvActivityDiscount.setText("- " + activityDiscountStr);
        } else {
            mDividerActivityDiscount.setVisibility(View.GONE);
            mLlActivityDiscount.setVisibility(View.GONE);
        }

        // The header appears only for a positive sum. Zero or negative amounts hide both their row
        // and, if the sum is not positive, the header.
        long discountTotal = couponDiscount + reserveDiscount;
        if (discountTotal > 0) {
            mTvDiscount2.setVisibility(View.VISIBLE);
            String discount = UiUtils.formatPrice(discountTotal);
            mTvDiscount2.setText("| 已优惠 " + discount);
        } else {
            mTvDiscount2.setVisibility(View.GONE);
        }

        // The same pay total fills both the summary row and the bottom sum.
        String payTotal = UiUtils.formatPriceTwoDecimals(payPrice);
        mTvPayTotal.setText(payTotal);
        mTvSum.setText(payTotal);
    }

    public void setCartItems(List<ShoppingCartItem> itemList) {
        // A new adapter is built on every call and replaces whatever list was shown before.
        ShoppingCartCheckAdapter adapter = new ShoppingCartCheckAdapter(itemList);
        mRvCartItem.setAdapter(adapter);
    }

    /**
     * A hidden (GONE) list becomes visible with a down arrow. Any other state, visible or
     * invisible, becomes GONE with a right arrow.
     */
    public void toggleCartItems() {
        if (mRvCartItem.getVisibility() == View.GONE) {
            mIftvArrowProductNum.setText(R.string.font_icon_arrow_down);
            mRvCartItem.setVisibility(View.VISIBLE);
        } else {
            mIftvArrowProductNum.setText(R.string.font_icon_arrow_right);
            mRvCartItem.setVisibility(View.GONE);
        }
    }

    public void setProductNum(long productNum) {
        mTvProductNum.setLabelText(String.valueOf(productNum));
    }

    /**
     * Only checks this button. Nothing here unchecks the other payment button.
     */
    public void selectWechatPay() {
        mRbWechatPay.setChecked(true);
    }

    public void selectAlipay() {
        mRbAlipay.setChecked(true);
    }

    /**
     * Precedence is: applied coupon, then unused coupons, then the nearest threshold among
     * available coupons, then none. Every branch sets the margin, background, text and both
     * colours, because the label is reused across states and any skipped property would keep the
     * previous state's look.
     */
    public void showCouponInfo(List<Coupon> availableCoupons, List<Coupon> notUsedCoupons, Coupon usedCoupon) {
        if (usedCoupon != null) {
            long discount = usedCoupon.getRule().getDiscountAmount();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlCouponDesc.getLayoutParams();
            layoutParams.rightMargin = 0;
            mLlCouponDesc.setLayoutParams(layoutParams);
            mLlCouponDesc.setBackgroundDrawable(null);
            mTvCouponDesc.setText("减免 " + UiUtils.formatPrice(discount));
            mTvCouponDesc.setTextColor(UiUtils.colorPrimary);
            mIftvArrow.setTextColor(UiUtils.colorGray);
            return;
        }

        // An unused coupon count shows a red badge with a 10 dp right margin. For example, three
        // unused coupons give "3 张可用".
        if (notUsedCoupons != null && notUsedCoupons.size() > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlCouponDesc.getLayoutParams();
            layoutParams.rightMargin = UiUtils.dp2px(10.0F);
            mLlCouponDesc.setLayoutParams(layoutParams);
            mLlCouponDesc.setBackgroundResource(R.drawable.half_round_rec_red_light_stroke_red_light_bg);
            mTvCouponDesc.setText(notUsedCoupons.size() + " 张可用");
            mTvCouponDesc.setTextColor(UiUtils.colorWhite);
            mIftvArrow.setTextColor(UiUtils.colorWhite);
            return;
        }

        if (availableCoupons != null && availableCoupons.size() > 0) {
            Coupon bestCoupon = findBestCoupon(availableCoupons);
            // The price checked against the coupon threshold is the selected price minus the
            // activity discount. For example, 4500 minus 500 gives 4000; against a threshold of
            // 5000 the gap is 1000, shown as "再凑" + formatPrice(1000) + "即可使用". No best coupon, or
            // a met threshold, falls to the gray "0 张可用" badge.
            long selectedPrice = ShoppingCartManager.getInstance().getSelectedPrice();
            long finalPrice = selectedPrice - ShoppingCartManager.getInstance().getActivityDiscount();
            if (bestCoupon != null && bestCoupon.isAvailable() && finalPrice < bestCoupon.getRule().getConditionAmount()) {
                long gap = bestCoupon.getRule().getConditionAmount() - finalPrice;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlCouponDesc.getLayoutParams();
                layoutParams.rightMargin = 0;
                mLlCouponDesc.setLayoutParams(layoutParams);
                mLlCouponDesc.setBackgroundDrawable(null);
                mTvCouponDesc.setText("再凑" + UiUtils.formatPrice(gap) + "即可使用");
                mTvCouponDesc.setTextColor(UiUtils.colorPrimary);
                mIftvArrow.setTextColor(UiUtils.colorGray);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlCouponDesc.getLayoutParams();
                layoutParams.rightMargin = UiUtils.dp2px(10.0F);
                mLlCouponDesc.setLayoutParams(layoutParams);
                mLlCouponDesc.setBackgroundResource(R.drawable.half_round_rec_gray_808080_stroke_gray_808080_bg);
                mTvCouponDesc.setText("0 张可用");
                mTvCouponDesc.setTextColor(UiUtils.colorWhite);
                mIftvArrow.setTextColor(UiUtils.colorWhite);
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlCouponDesc.getLayoutParams();
            layoutParams.rightMargin = UiUtils.dp2px(10.0F);
            mLlCouponDesc.setLayoutParams(layoutParams);
            mLlCouponDesc.setBackgroundResource(R.drawable.half_round_rec_gray_808080_stroke_gray_808080_bg);
            mTvCouponDesc.setText("0 张可用");
            mTvCouponDesc.setTextColor(UiUtils.colorWhite);
            mIftvArrow.setTextColor(UiUtils.colorWhite);
        }
    }

    // Among coupons valid right now without category limits, picks the one with the lowest threshold.
    private Coupon findBestCoupon(List<Coupon> coupons) {
        // Filtering keeps coupons whose start and end times both include the current server time,
        // that have no category limit, and that report themselves available.
        List<Coupon> validCouponByTime = new ArrayList<>();
        for (int i = 0; i < coupons.size(); i++) {
            Coupon coupon = coupons.get(i);
            // Server time is read again for each coupon inside the loop.
            long currentTime = ServerTimeUtils.getServerTime(false);
            long dateStart = coupon.getDateStart();
            long dateEnd = coupon.getDateEnd();
            if (dateStart <= currentTime && currentTime <= dateEnd && !coupon.getRule().getLimitCategoriesStatus() && coupon.isAvailable()) {
                validCouponByTime.add(coupon);
            }
        }

        Coupon bestCoupon = null;
        // A linear scan for the smallest threshold. The strict comparison keeps the earlier coupon
        // on ties, so thresholds [3000, 2000, 2000] pick index 1. It returns null when nothing
        // passes the filter.
        if (validCouponByTime.size() != 0) {
            bestCoupon = validCouponByTime.get(0);
            Coupon temp;
            for (int i = 1; i < validCouponByTime.size(); i++) {
                temp = validCouponByTime.get(i);
                if (temp.getRule().getConditionAmount() < bestCoupon.getRule().getConditionAmount()) {
                    bestCoupon = temp;
                }
            }
        }
        return bestCoupon;
    }

    public void showSpecialDeliverTimeHint(String specialDeliverTimeHint) {
        // A null or empty hint hides the view.
        if (!TextUtils.isEmpty(specialDeliverTimeHint)) {
            mHvSpecialDeliverTimeHint.setVisibility(View.VISIBLE);
            mHvSpecialDeliverTimeHint.setText(specialDeliverTimeHint);
        } else {
            mHvSpecialDeliverTimeHint.setVisibility(View.GONE);
        }
    }

    public void setArriveTime(String arriveDate, String arriveTime) {
        mTvArriveDate.setText(arriveDate);
        mTvArriveTime.setText(arriveTime);
    }

    public void setCrazyDiscountHintVisible(boolean visible) {
        mHvCrazyDiscountHint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * This method only ever makes the hint visible; nothing in this class hides it again.
     */
    public void showOnlyTomorrowHint(String earliestSendMinStr) {
        mHvOnlyTomorrowHint.setVisibility(View.VISIBLE);
        mHvOnlyTomorrowHint.setText("预计立即送达时间已超过" + earliestSendMinStr + "，您可预约明日配送");
    }

    /**
     * Returns the displayed text as it stands. After setRemarks with empty input, that is the
     * placeholder resource text.
     */
    public String getRemarks() {
        return mTvRemarksDesc.getText().toString();
    }

    public void setRemarks(String remarks) {
        // The primary text colour marks entered remarks, and the secondary colour marks the
        // placeholder.
        if (!TextUtils.isEmpty(remarks)) {
            mTvRemarksDesc.setTextColor(UiUtils.getColor(R.color.primary_text));
            mTvRemarksDesc.setText(remarks);
        } else {
            mTvRemarksDesc.setTextColor(UiUtils.getColor(R.color.secondary_text));
            mTvRemarksDesc.setText(R.string.please_input_order_remark);
        }
    }

    /**
     * The hint is hidden when ReservationHelper finds no reservation rule.
     */
    public void showReserveHint() {
        ReservationRule reservationRule = ReservationHelper.findEarliestReservationRule();
        if (reservationRule != null) {
            mHvReserve.setVisibility(View.VISIBLE);
            String sendDateTip = DateUtils.getReservationDayLabel(reservationRule);
            int sendStartTime = reservationRule.getEarliestSendMin();
            int divisionTime = reservationRule.getDivisionMin();
            String sendStartTimeStr = DateUtils.formatAfterMinutes(sendStartTime);
            String divisionStr = DateUtils.formatAfterMinutes(divisionTime);
            String divisionDateTip;
            int currentMin = DateUtils.getCurrentMinuteOfDay();
            // The current minute of day is compared with the rule's division minute. For example,
            // with a division of 1320, minute 1350 gives "明天", while exactly 1320 still gives "今天"
            // because the test is strict.
            if (currentMin > divisionTime) {
                divisionDateTip = "明天";
            } else {
                divisionDateTip = "今天";
            }

            String format = UiUtils.getString(R.string.reserve_hint_2);
            // The format is HTML-encoded before the values are inserted. The inner fromHtml
            // decodes the entities back into tag text, and the outer fromHtml renders those tags
            // as styling.
            String formatAfterEncode = String.format(TextUtils.htmlEncode(format), sendDateTip, sendStartTimeStr, divisionDateTip, divisionStr);
            mHvReserve.setText(Html.fromHtml(Html.fromHtml(formatAfterEncode).toString()));
        } else {
            mHvReserve.setVisibility(View.GONE);
        }
    }

    public void showUndeliverable() {
        // The "cannot deliver" message reuses the arrive date and time fields instead of a
        // separate view.
        setArriveTime("抱歉", "无法配送");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_check_out;
    }

    /**
     * The down and right icons let callers show whether the delivery-time choice is open.
     */
    public void setTimeArrowDown() {
        mIftvArrowTime.setText(R.string.font_icon_arrow_down);
    }

    public void setTimeArrowRight() {
        mIftvArrowTime.setText(R.string.font_icon_arrow_right);
    }
}
