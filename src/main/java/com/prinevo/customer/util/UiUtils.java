/*
 * View-layer helpers that resolve resources through the App instance: lookups, dp/sp/px
 * conversions, price text from amounts divided by 100, span builders, AddressSexType labels,
 * cart-driven hint banners and small view setup routines. Several public static color and string
 * fields are read from resources when the class initializes, so the App instance must exist before
 * anything touches UiUtils. The hint methods read ShoppingCartManager and SessionManager state
 * afresh on every call, and pickReservationRule scans the selected reserve items for the latest
 * rule according to DateUtils.
 */
package com.prinevo.customer.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.InvoiceRequestOrder;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.home.ReservationRule;
import com.prinevo.customer.enums.AddressSexType;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.global.App;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.view.HintView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * UI相关工具类
 */
public class UiUtils {
    /**
     * Every resource lookup in this class goes through this application-wide Context, not an
     * Activity's, so Activity theme attributes are not applied.
     */
    public static Context getContext() {
        return App.getInstance();
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static Drawable getDrawable(int id) {
        return getContext().getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return getContext().getResources().getColorStateList(id);
    }

    public static int getDimensionPixelSize(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public static String[] getStringArray(int id) {
        return getContext().getResources().getStringArray(id);
    }

    public static String getSexDesc(int sex) {
        String result;
        // Only MAN and LADY produce a label; any other constant returned by getEnum falls to the
        // default and gives an empty string.
        switch (AddressSexType.getEnum(sex)) {
            case MAN:
                result = AddressSexType.MAN.getDesc();
                break;
            case LADY:
                result = AddressSexType.LADY.getDesc();
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * For MAN or LADY this returns the name followed by the label in parentheses with no space
     * between; any other value returns the name unchanged.
     */
    public static String appendSexDesc(int sex, String name) {
        String result;
        switch (AddressSexType.getEnum(sex)) {
            case MAN:
                result = name + "(" + AddressSexType.MAN.getDesc() + ")";
                break;
            case LADY:
                result = name + "(" + AddressSexType.LADY.getDesc() + ")";
                break;
            default:
                result = name;
                break;
        }
        return result;
    }

    public static int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: with density
        // 2.75, 10dp gives 27.5 + 0.5, which truncates to 28. Negative inputs truncate toward zero
        // instead.
        return (int) (dpValue * scale + 0.5);
    }

    public static int px2sp(float pxValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Unlike the three conversions above, this one returns an unrounded float.
     */
    public static float px2dp(final float pxValue) {
        final float density = getContext().getResources().getDisplayMetrics().density;
        return (pxValue / density);
    }

    public static View inflateView(int id) {
        return View.inflate(getContext(), id, null);
    }

    public static View inflateView(Context context, int id) {
        return View.inflate(context, id, null);
    }

    public static String formatNoDecimal(double value) {
        // Locale.US keeps a dot separator whatever the device locale, and %.0f rounds half up, so
        // 2.5 becomes "3".
        return String.format(Locale.US, "%.0f", value);
    }

    public static String formatIntNoDecimal(int value) {
        return String.format(Locale.US, "%.0f", (double) value);
    }

    public static String formatTwoDecimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatPrice(long fen) {
        return "¥" + formatPriceTrimmed(fen);// 不统一显示两位小数
    }

    /**
     * 格式化显示两位小数的金额格式，返回¥23.00
     */
    public static String formatPriceTwoDecimals(long fen) {
        // The quotient from DistanceFormatter.divide is always printed with two decimals; if it
        // returns 23.0, the result is "¥23.00".
        return "¥" + String.format(Locale.US, "%.2f", DistanceFormatter.divide(fen, 100.0));
    }

    public static String formatPriceTrimmed(long fen) {
        // String.valueOf(double) gives forms like "23.0" or "23.5". The trimming strips trailing
        // zeros and then a dangling dot, so "23.0" becomes "23" and "23.5" stays as it is. It runs
        // only when a dot is present, so integer text such as "100" keeps its zeros.
        String s = String.valueOf(DistanceFormatter.divide(fen, 100.0));
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    public static SpannableString formatPriceSpan(String str) {
        // Only the first character, the ¥ sign, is drawn at 60% size; the digits keep the
        // TextView's size.
        SpannableString spannableString = new SpannableString("¥" + str);
        RelativeSizeSpan sizeRelative = new RelativeSizeSpan(0.6f);
        spannableString.setSpan(sizeRelative, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 金额格式为带两位小数点的格式
     */
    public static SpannableString priceSpan(long fen) {
        SpannableString spannableString = new SpannableString(formatPriceTwoDecimals(fen));
        RelativeSizeSpan sizeRelative = new RelativeSizeSpan(0.6f);
        spannableString.setSpan(sizeRelative, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String formatDate(String pattern, Long ms) {
        // A new SimpleDateFormat is built on each call with the default locale, so the call is
        // thread-independent. A null ms throws when it is unboxed.
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /**
     * These fields are filled once, in order, when the class loads, so later theme or
     * configuration changes are not reflected in them.
     */
    public static int colorWhite = getColor(R.color.white);
    public static int colorGray = getColor(R.color.gray);
    public static int colorAccent = getColor(R.color.colorAccent);
    public static int colorPrimary = getColor(R.color.colorPrimary);
    public static int textColorPrimary = getColor(R.color.primary_text);
    public static int textColorSecondary = getColor(R.color.secondary_text);
    public static int colorLightGray = getColor(R.color.cor_b2b2b2);
    public static String moneySymbol = getString(R.string.str_money_symbol);

    public static void setColorSpan(SpannableString ss, String target, int color) {
        String str = ss.toString();
        // Only the first occurrence of target is colored; if it is absent, the span is left
        // untouched.
        int start = str.indexOf(target);
        if (start != -1) {
            int end = start + target.length();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 设置某个子字符串可点击
     *
     * @param ss      SpannableString
     * @param target  子字符串
     * @param onClick 点击监听
     */
    public static void setClickSpan(SpannableString ss, String target, View.OnClickListener onClick) {
        String str = ss.toString();
        int start = str.indexOf(target);
        if (start != -1) {
            int end = start + target.length();
            // Overriding updateDrawState with an empty body stops ClickableSpan from adding its
            // default link color and underline. The TextView still needs a movement method such as
            // LinkMovementMethod for the click to fire.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // 不修改文字样式
                }

                @Override
                public void onClick(View widget) {
                    onClick.onClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void setSizeSpan(SpannableString ss, String target, int size) {
        String str = ss.toString();
        int start = str.indexOf(target);
        if (start != -1) {
            int end = start + target.length();
            // AbsoluteSizeSpan(int) reads size as pixels, not dp or sp, so callers convert with
            // dp2px or sp2px first.
            ss.setSpan(new AbsoluteSizeSpan(size),// 设置文字大小
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static SpannableString buildOrderSummary(ArrayList<InvoiceRequestOrder> orderList) {
        if (orderList != null && orderList.size() > 0) {
            // Both bounds start at the first order's time and are widened by a min/max scan. An
            // empty or null list makes the method return null.
            long timeEarliest = orderList.get(0).getTimeCreate();
            long timeLate = orderList.get(0).getTimeCreate();
            for (InvoiceRequestOrder invoiceOrder : orderList) {
                long timeCreate = invoiceOrder.getTimeCreate();
                timeEarliest = (timeCreate < timeEarliest) ? timeCreate : timeEarliest;
                timeLate = (timeCreate > timeLate) ? timeCreate : timeLate;
            }
            String history = DateUtils.formatDateDots(timeEarliest) + " - " + DateUtils.formatDateDots(timeLate) + "  共 "
                    + orderList.size() + " 订单";
            SpannableString ss = new SpannableString(history);
            int last = history.length();
            int start = history.indexOf("共");
            if (start != -1) {
                // The text ends in "共 N 订单". Moving start two characters past "共" skips the
                // character and its space, and removing three characters from the end drops " 订单",
                // so only the count N is colored; for 12 orders, just "12".
                start += 2;
                last -= 3;
                ss.setSpan(new ForegroundColorSpan(colorAccent), start, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }
        return null;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The intrinsic width and height must be positive: drawables that report -1, such as plain
        // color drawables, make createBitmap throw. Opaque drawables use RGB_565 to save memory;
        // anything with transparency needs ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void showNoviceHint(HintView hint_view) {
        // 新手专享
        boolean hasNoviceProduct = ShoppingCartManager.getInstance().hasNoviceSelected();
        long shopCartAmount = ShoppingCartManager.getInstance().getSelectedAmount();
        // The hint shows only when a novice item is selected, the amount is below 10 yuan (1000
        // fen) and the view reports isShowing. Every other case hides it.
        if (hasNoviceProduct && shopCartAmount < 1000) {
            if (hint_view.isShowing()) {
                hint_view.setVisibility(View.VISIBLE);
                // For a selected amount of 650, dis = 10 - 6.5 = 3.5, shown as "3.50".
                double dis = 10.00 - shopCartAmount / 100.0;
                String s = UiUtils.formatTwoDecimal(dis);
                // The template is HTML-escaped, and the arguments are then inserted raw. The first
                // fromHtml unescapes the template back into markup text, and the second fromHtml
                // below renders its tags.
                Spanned sp = Html.fromHtml(String.format(TextUtils.htmlEncode(App.getInstance().getString(R.string.hint_str_novice)),
                        UiUtils.formatNoDecimal(10.00), s));
                hint_view.setText(Html.fromHtml(sp.toString()));
            } else {
                hint_view.setVisibility(View.GONE);
            }
        } else {
            hint_view.setVisibility(View.GONE);
        }
    }

    public static void showFreeDeliverHint(HintView hint_view) {
        // 免费送货
        long freeShippingThreshold = SessionManager.getInstance().getFreeShippingThreshold();
        long shopCartAmount = ShoppingCartManager.getInstance().getSelectedAmount();
        // An amount at or above the threshold hides the hint. Otherwise the gap is shown; for a
        // threshold of 3900 and an amount of 2500, the gap is 1400 and is trimmed by
        // formatPriceTrimmed.
        if (shopCartAmount >= freeShippingThreshold) {
            hint_view.setVisibility(View.GONE);
        } else {
            if (hint_view.isShowing()) {
                hint_view.setVisibility(View.VISIBLE);
                long threshold = freeShippingThreshold - shopCartAmount;
                String s = UiUtils.formatPriceTrimmed(threshold);
                // The escape, format and double fromHtml sequence matches showNoviceHint, so
                // markup in the string resource renders while the inserted prices stay plain text.
                Spanned sp = Html.fromHtml(String.format(TextUtils.htmlEncode(App.getInstance().getString(R.string.hint_str_free_deliver)),
                        UiUtils.formatPriceTrimmed(freeShippingThreshold), s));
                hint_view.setText(Html.fromHtml(sp.toString()));
            } else {
                hint_view.setVisibility(View.GONE);
            }
        }
    }

    public static ReservationRule pickReservationRule() {
        // The first item's rule is the starting choice, and a later item replaces it only when
        // DateUtils.isLaterThan reports its rule as later, so ties keep the earlier item. Null is
        // returned when nothing is selected.
        List<ShoppingCartItem> shoppingCartItemList = ShoppingCartManager.getInstance().getSelectedReserveItems();
        ReservationRule reservationRule = null;
        if (shoppingCartItemList.size() > 0) {
            reservationRule = shoppingCartItemList.get(0).getReservationRule();
            for (int i = 1; i < shoppingCartItemList.size(); i++) {
                ShoppingCartItem shoppingCartItem = shoppingCartItemList.get(i);
                if (DateUtils.isLaterThan(shoppingCartItem.getReservationRule(), reservationRule)) {
                    reservationRule = shoppingCartItem.getReservationRule();
                }
            }
        }
        return reservationRule;
    }


    public static void showEmptyView(Context context, int iconRes, String hint, BaseQuickAdapter subOrderListAdapter) {
        // The empty view is built only once per adapter, so later calls with a different icon or
        // hint have no effect.
        if (subOrderListAdapter.getEmptyView() == null) {
            View inflate = UiUtils.inflateView(context, R.layout.layout_empty_view);
            ((ImageView) inflate.findViewById(R.id.iv_empty)).setImageResource(iconRes);
            TextView viewById = (TextView) inflate.findViewById(R.id.tv_empty_hint);
            viewById.setText(hint);
            subOrderListAdapter.setEmptyView(inflate);
        }
    }

    /**
     * 截断字符串
     */
    public static String ellipsize(String text, int limit) {
        String result = "";
        if (!TextUtils.isEmpty(text)) {
            // The result is the first limit characters plus "...", limit + 3 characters in all.
            // Null or empty text gives "", and a negative limit throws.
            if (text.length() > limit) {
                result = text.substring(0, limit) + "...";
            } else {
                result = text;
            }
        }
        return result;
    }

    /**
     * 统计字符串有多少个数字
     */
    public static int countDigits(String text) {
        int count = 0;
        if(!TextUtils.isEmpty(text)) {
            for(int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Only the ASCII digits 0–9 are counted; full-width and other Unicode digits are
                // not.
                if(c >= '0' && c <= '9') {
                    count++;
                }
            }
        }
        return count;
    }

    public static void resetConfiguration(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration();
        // The resources are replaced with a default configuration, including fontScale 1, so text
        // sized in sp stops following the system font-size setting for this Context's Resources.
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


    /**
     * 应用标签
     */
    public static void applySpreadTag(ProductSpreadTag tag, ImageView iconSpreadTag) {
        // NOW_HOT and any tag without a case hide the icon; every other listed tag shows it with
        // its own background drawable.
        switch (tag) {
            case NEW:
                iconSpreadTag.setVisibility(View.VISIBLE);
                iconSpreadTag.setBackgroundResource(R.drawable.product_type_new_arrival);
                break;
            case LIMITED_TIME:
                iconSpreadTag.setVisibility(View.VISIBLE);
                iconSpreadTag.setBackgroundResource(R.drawable.product_type_flash_sale);
                break;
            case CRAZY_DISCOUNT:
                iconSpreadTag.setVisibility(View.VISIBLE);
                iconSpreadTag.setBackgroundResource(R.drawable.product_type_crazy_discount);
                break;
            case NOVICE_EXCLUSIVE:
                iconSpreadTag.setVisibility(View.VISIBLE);
                iconSpreadTag.setBackgroundResource(R.drawable.product_type_novice_exclusive);
                break;
            case TODAY_SPECIAL:
                iconSpreadTag.setVisibility(View.VISIBLE);
                iconSpreadTag.setBackgroundResource(R.drawable.product_type_today_special);
                break;
            case NOW_HOT:
                iconSpreadTag.setVisibility(View.GONE);
                break;
            case SAM_HOT:
                iconSpreadTag.setVisibility(View.VISIBLE);
                iconSpreadTag.setBackgroundResource(R.drawable.product_type_sam_hot);
                break;
            case SUPER_WEDNESDAY:
                iconSpreadTag.setVisibility(View.VISIBLE);
                iconSpreadTag.setBackgroundResource(R.drawable.product_type_super_wednesday);
                break;
            default:
                iconSpreadTag.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 通过反射修改TabLayout中tab的左右间距，单位DP
     * @param tabLayout
     * @param leftDip 左间距
     * @param rightDip 右间距
     */
    public static void setTabIndicatorPadding(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the exact runtime class. If tabLayout is a subclass,
            // or the private field has another name, this fails, and the method returns without
            // changing anything.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip != null) {
            tabStrip.setAccessible(true);
        } else {
            return;
        }

        LinearLayout llTab = null;
        try {
            // The cast assumes the field holds a LinearLayout; a field of another type would throw
            // ClassCastException here, which is not caught.
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (llTab != null) {
            int left = dp2px(leftDip);
            int right = dp2px(rightDip);

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Each tab's padding is cleared, and its layout params are replaced with width 0
                // and weight 1, so all tabs share the strip's width equally with the given dp
                // margins on each side. Any previous params on the tabs are discarded.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }
}
