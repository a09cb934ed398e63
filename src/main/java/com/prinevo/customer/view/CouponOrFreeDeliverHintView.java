/*
 * A HintView that tells the shopper how much more to buy to reach a coupon's spending condition or
 * the free-delivery threshold, using the selected items in the shopping cart. loadCoupon fetches
 * the unused coupon for a logged-in user and then calls refreshHint. refreshHint works out the
 * message from the ShoppingCartManager totals and passes it to showHint, which displays it only
 * when it is non-empty and the hint has not been closed. In coupon mode only the coupon message is
 * used; otherwise the coupon message wins and the free-delivery message is the fallback.
 */
package com.prinevo.customer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.bean.coupon.Coupon;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;

public class CouponOrFreeDeliverHintView extends HintView {

    private Coupon coupon;
    /**
     * Read once at construction, so a threshold changed later in the session is seen only by a
     * newly created view.
     */
    private long freeDeliverThreshold;
    private boolean couponMode;
    /**
     * loadCoupon casts this to a LifecycleProvider, so the view must be created with a context
     * that implements it.
     */
    private Context context2;

    public CouponOrFreeDeliverHintView(Context context) {
        super(context);
        initAttributes(context, context.obtainStyledAttributes(R.styleable.CouponOrFreeDeliverHintView));
    }

    public CouponOrFreeDeliverHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, context.obtainStyledAttributes(attrs, R.styleable.CouponOrFreeDeliverHintView));
    }

    public CouponOrFreeDeliverHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, context.obtainStyledAttributes(attrs, R.styleable.CouponOrFreeDeliverHintView, defStyleAttr, 0));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CouponOrFreeDeliverHintView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, context.obtainStyledAttributes(attrs, R.styleable.CouponOrFreeDeliverHintView, defStyleAttr, defStyleRes));
    }

    private void initAttributes(Context context, TypedArray typedArray) {
        // Index 0 of the styleable is the coupon-mode flag, false when the attribute is absent.
        couponMode = typedArray.getBoolean(0, false);
        typedArray.recycle();
        context2 = context;
        freeDeliverThreshold = SessionManager.getInstance().getFreeShippingThreshold();
    }

    public void loadCoupon() {
        if (SessionManager.getInstance().isLoggedIn()) {
            // The transformer ties the request to the hosting context's lifecycle.
            CustomerApiHolder.getApi().getUnusedCoupons()
                    .compose(RxHttpUtil.applyUnitaryTransformer((com.trello.rxlifecycle2.LifecycleProvider) context2))
                    .subscribe(new NormalSubscriber(context2) {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onNextResult(HttpResponse response) {
                            onCouponResponse((HttpDataResponse<Coupon>) response);
                        }

                        public void onCouponResponse(HttpDataResponse<Coupon> response) {
                            // The fetched coupon replaces the old one and the hint is recomputed
                            // at once.
                            coupon = response.getData();
                            refreshHint();
                        }

                        // On failure the previous coupon is kept and the hint is not refreshed.
                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        } else {
            // Clearing the coupon does not refresh the hint; a later refreshHint call is needed
            // for the change to show.
            coupon = null;
        }
    }

    public void refreshHint() {
        long itemCount = ShoppingCartManager.getInstance().getSelectedCount();
        long cartAmount = ShoppingCartManager.getInstance().getSelectedAmount();
        long discountAmount = ShoppingCartManager.getInstance().getActivityDiscount();
        // With nothing selected the hint is hidden whatever the coupon or threshold.
        if (itemCount == 0) {
            setVisibility(GONE);
            return;
        }

        String freeDeliverHintStr = null;
        if (coupon != null) {
            // Uses the cart total after the activity discount; e.g. condition 10000, cart 8000 and
            // discount 500 give 10000 - 7500 = 2500 still to buy, and zero or less means no coupon
            // message.
            long needBuy = coupon.getRule().getConditionAmount() - (cartAmount - discountAmount);
            if (needBuy > 0) {
                // The template is HTML-escaped before formatting, and showHint undoes this with
                // its double fromHtml.
                freeDeliverHintStr = String.format(
                        TextUtils.htmlEncode(context2.getString(R.string.hint_str_coupon)),
                        UiUtils.formatPriceTrimmed(needBuy));
            }
        }

        // Coupon mode never falls back to free delivery; with no coupon message the hint is
        // hidden.
        if (couponMode) {
            showHint(freeDeliverHintStr);
            return;
        }

        if (TextUtils.isEmpty(freeDeliverHintStr)) {
            // Compared against the raw cart amount, without the discount; e.g. threshold 5000 and
            // cart 3200 give 1800.
            long diff = freeDeliverThreshold - cartAmount;
            if (diff > 0) {
                freeDeliverHintStr = String.format(
                        TextUtils.htmlEncode(context2.getString(R.string.hint_str_free_deliver)),
                        UiUtils.formatPriceTrimmed(freeDeliverThreshold), UiUtils.formatPriceTrimmed(diff)
                );
            }
        }
        showHint(freeDeliverHintStr);
    }

    public void showHint(String hintStr) {
        if (!TextUtils.isEmpty(hintStr)) {
            // A hint the user has closed stays gone even when there is a message, until resetHint
            // is called.
            if (isShowing()) {
                setVisibility(VISIBLE);
                // The first fromHtml turns the escaped entities back into markup text and the
                // second renders that markup as styled text.
                setText(Html.fromHtml(Html.fromHtml(hintStr).toString()));
            } else {
                setVisibility(GONE);
            }

        } else {
            setVisibility(GONE);
        }
    }
}
