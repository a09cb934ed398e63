/*
 * Handles price text and delivery-window checks for products and cart items. getDeliveryWindow
 * turns each cart item into a time range based on its kind. conflicts compares two items' ranges,
 * and hasConflictingItems and getConflictingItemsMap apply it to every pair of items selected in
 * ShoppingCartManager. The price methods scan the sell batches of multi-batch products for the
 * lowest and highest price.
 */
package com.prinevo.customer.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.global.ShoppingCartManager;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;

public class ProductUtils {
    /**
     * The product is 345,600,000 ms, which fits in int even though it is computed in int before
     * widening.
     */
    public static final long FOUR_DAYS_MILLIS = 4 * 24 * 3600 * 1000;
    public static final long TWO_HOURS_MILLIS = 2 * 3600 * 1000;

    /**
     * 若为多批次产品且价格不一，返回最低价格加“起”
     *
     * @param productInfo 商品信息
     * @return 价格格式化字符串
     */
    public static CharSequence getPriceText(ProductInfo productInfo) {
        if (productInfo.isMultiBatch()) {
            List<Batch> batches = productInfo.getSellBatches();
            // A multi-batch product must have at least one sell batch, since get(0) is read
            // unchecked.
            Batch min = batches.get(0);
            Batch max = batches.get(0);
            // One pass tracks both extremes. A price cannot be below min and above max at once, so
            // else-if is enough.
            for (int i = 1; i < batches.size(); i++) {
                if (batches.get(i).getPrice() < min.getPrice()) {
                    min = batches.get(i);
                } else if (batches.get(i).getPrice() > max.getPrice()) {
                    max = batches.get(i);
                }
            }
            if (min.getPrice() != max.getPrice()) {
                // Reached only when batch prices differ: the text is the lowest price followed by
                // "起", so batches at 800 and 1200 are shown from the 800 price.
                String text = "¥" + UiUtils.formatPriceTrimmed((long) min.getPrice()) + "起";
                SpannableString spannable = new SpannableString(text);
                // Shrinks the currency sign to 0.6 and "起" to 0.5 of the surrounding size, leaving
                // the digits at full size.
                for (int i = 0; i < text.length(); i++) {
                    if (String.valueOf(text.charAt(i)).equals("¥")) {
                        spannable.setSpan(new RelativeSizeSpan(0.6f), i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if (String.valueOf(text.charAt(i)).equals("起")) {
                        spannable.setSpan(new RelativeSizeSpan(0.5f), i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                return spannable;
            } else {
                return UiUtils.formatPriceSpan(UiUtils.formatPriceTrimmed((long) max.getPrice()));
            }
        } else {
            return UiUtils.formatPriceSpan(UiUtils.formatPriceTrimmed((long) productInfo.getPrice()));
        }
    }

    public static int getMinPrice(ProductInfo productInfo) {
        if (productInfo.isMultiBatch()) {
            List<Batch> batches = productInfo.getSellBatches();
            Batch min = batches.get(0);
            Batch max = batches.get(0);
            for (int i = 1; i < batches.size(); i++) {
                if (batches.get(i).getPrice() < min.getPrice()) {
                    min = batches.get(i);
                } else if (batches.get(i).getPrice() > max.getPrice()) {
                    max = batches.get(i);
                }
            }
            // Returns the lowest sell-batch price; the batch list must be non-empty, as above.
            return min.getPrice();
        }
        return productInfo.getPrice();
    }

    public static int getSpreadTagCode(ProductInfo productInfo) {
        // A null product falls back to the code of ProductSpreadTag.ALL.
        return productInfo != null ? productInfo.getSpreadTag() : ProductSpreadTag.ALL.getCode();
    }

    /**
     * 两件商品的派送窗口不相交时返回 true
     */
    public static boolean conflicts(ShoppingCartItem x, ShoppingCartItem y) {
        if (x == y) {
            return false;
        }
        // The same product id with matching batch ids never conflicts; two null batch ids count as
        // a match.
        if (x.getProductId().equals(y.getProductId())
                && ((x.getBatchId() == null && y.getBatchId() == null)
                || (x.getBatchId() != null && x.getBatchId().equals(y.getBatchId())))
                ) {
            // same product
            return false;
        }
        Long[] xWindow = getDeliveryWindow(x);
        Long[] yWindow = getDeliveryWindow(y);
        // Windows that do not overlap, or only touch, conflict: [10, 20] and [20, 30] give max
        // start 20 >= min end 20, so the result is true.
        return Math.max(xWindow[0], yWindow[0]) >= Math.min(xWindow[1], yWindow[1]);
    }

    /**
     * @return [0] -> deliveryFrom, [1] -> deliveryTo [2] -> now
     */
    public static Long[] getDeliveryWindow(ShoppingCartItem item) {
        Long[] window = new Long[3];
        // Every bound uses this single server-time read, so all entries share the same now.
        long now = ServerTimeUtils.getServerTime(false);
        if (item.isAttachBatch()) {
            // 附加活动 distribution window 指定了活动的派送窗口
            window[0] = item.getTimeEarliestDelivery() == 0 ? now : item.getTimeEarliestDelivery();
            window[1] = item.getTimeLastDelivery() == 0 ? now + FOUR_DAYS_MILLIS : item.getTimeLastDelivery();
        } else if (item.isReserve()) {
            int reservationMinutes = ReservationHelper.getReservationMinutes(item.getReservationRule());
            // Earliest delivery is getTodayStartMillis() plus the rule's minutes, whatever the
            // current time: 540 minutes gives 32,400,000 ms after that base.
            window[0] = DateUtils.getTodayStartMillis() + reservationMinutes * 60 * 1000;
            window[1] = now + FOUR_DAYS_MILLIS;
        } else if(item.isCrazyDiscount()){
            // 默认派送窗口为 [now, now+2hours]
            window[0] = now;
            window[1] = now + TWO_HOURS_MILLIS;
        }else {
            // 默认派送窗口为 [now, now+4 days]
            window[0] = now;
            window[1] = now + FOUR_DAYS_MILLIS;
        }
        window[2] = now;
        return window;
    }

    public static boolean hasConflictingItems() {
        List<ShoppingCartItem> items = ShoppingCartManager.getInstance().getSelectedItems();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // Compares each unordered pair once and returns at the first conflict; an empty or
            // single-item selection gives false.
            for (int j = i + 1; j < size; j++) {
                if (conflicts(items.get(i), items.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static IdentityHashMap<String, String> getConflictingItemsMap() {
        IdentityHashMap<String, String> map = new IdentityHashMap<>();
        List<ShoppingCartItem> items = ShoppingCartManager.getInstance().getSelectedItems();
        int size = items.size();
        // A set, so an item that appears in several conflicting pairs is recorded once.
        HashSet<Integer> indexes = new HashSet<>();
        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (conflicts(items.get(i), items.get(j))) {
                    indexes.add(i);
                    indexes.add(j);
                }
            }
        }
        for (Integer id : indexes) {
            // A fresh String key keeps each entry distinct in the identity map, so two batches of
            // one product both stay. Values are batch ids and can be null, and the iteration order
            // of the index set is not defined.
            map.put(new String(items.get(id).getProductId()), items.get(id).getBatchId());
        }
        return map;
    }
}
