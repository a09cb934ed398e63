/*
 * Keeps the store's item activities in an in-memory list backed by a DBFlow table, and answers id
 * lookups, validity checks and quantity or discount arithmetic. The list is loaded from the
 * database when the singleton is first built. fetchActivities or refresh replaces it from the
 * network. Each replacement deletes the rows of the previous list and saves the new ones. Instance
 * lookups, validity filters and type checks read that shared list. The static methods never touch
 * it, and queryMoneyDiscounts reads the table directly.
 */
package com.prinevo.customer.global;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.support.annotation.NonNull;

import com.prinevo.adk.util.LogCat;
import com.prinevo.customer.api.CustomerApi;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.api.ItemActivityListResponse;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ItemActivity_Table;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.bean.order.OrderItem;
import com.prinevo.customer.enums.DiscountType;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.ServerTimeUtils;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemActivityManager {
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static ItemActivityManager instance;
    /**
     * The initializer calls getActivities while this field is still null, so building the instance
     * loads every stored ItemActivity row; this class only ever replaces the list as a whole,
     * never edits it in place.
     */
    private List<ItemActivity> cachedActivities = getActivities();
    public CustomerApi api = CustomerApiHolder.getApi();

    public static ItemActivityManager getInstance() {
        if (instance == null) {
            instance = new ItemActivityManager();
        }
        return instance;
    }

    public void refresh() {
        fetchActivities(null);
    }

    /**
     * Reads the store id, requests that store's activities, writes them to the database and cache
     * on the io scheduler, then notifies the listener on the main thread; a null listener, as
     * refresh passes, just skips the notification.
     */
    public void fetchActivities(final OnCompleteListener listener) {
        Observable
                .<String>create(emitter -> emitOnSubscribe(emitter))
                .flatMap(storeId -> fetchPage(storeId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(response -> onFetched(response))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> notifyComplete(listener, response),
                        e -> notifyError(listener, e));
    }

    /**
     * Emits exactly one store id, read when the chain is subscribed, so each call makes one
     * request for whichever store is current at that moment.
     */
    private static void emitOnSubscribe(ObservableEmitter<String> emitter) throws Exception {
        emitter.onNext(SessionManager.getInstance().getCurrentServiceStoreId());
        emitter.onComplete();
    }

    /**
     * Asks for page 1 with a page size of 1000; no further pages are requested.
     */
    private ObservableSource<? extends ItemActivityListResponse> fetchPage(String storeId) throws Exception {
        return api.getStoreActivity(storeId, 1, 1000);
    }

    /**
     * doOnNext sits before the switch to the main thread, so the blocking transactions in
     * overwriteActivities run on the io scheduler.
     */
    private void onFetched(ItemActivityListResponse response) throws Exception {
        overwriteActivities(response.getDataList());
    }

    /**
     * The response is ignored; the cache has already been updated by onFetched.
     */
    private static void notifyComplete(OnCompleteListener listener, ItemActivityListResponse response) throws Exception {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * The error is dropped and the listener gets the same onComplete call as on success.
     */
    private static void notifyError(OnCompleteListener listener, Throwable e) throws Exception {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Asynchronous variant: the save transaction is started only from the delete transaction's
     * success callback, so new rows are never written before the old ones are removed.
     */
    public void replaceActivities(final List<ItemActivity> activities) {
        FlowManager.getDatabase(DatabaseConfig.class).beginTransactionAsync(new com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction.Builder<ItemActivity>(com.raizlabs.android.dbflow.structure.BaseModel::delete)
                .addAll(cachedActivities)
                .build()).success(new com.raizlabs.android.dbflow.structure.database.transaction.Transaction.Success() {
            @Override
            public void onSuccess(@NonNull com.raizlabs.android.dbflow.structure.database.transaction.Transaction transaction) {
                FlowManager.getDatabase(DatabaseConfig.class).beginTransactionAsync(new com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction.Builder<ItemActivity>(com.raizlabs.android.dbflow.structure.BaseModel::save)
                        .addAll(activities)
                        .build())
                        .execute();
            }
        }).execute();

        // Runs right after the delete is queued, before either transaction finishes, so lookups
        // see the new list while the table may still hold the old rows.
        cachedActivities = activities;
    }

    /**
     * Both transactions run synchronously on the caller's thread, delete before save, and the
     * cache is swapped only after both return.
     */
    public void overwriteActivities(List<ItemActivity> activities) {
        // Deletes exactly the rows of the current cached list; rows whose activities are not in
        // the cache stay in the table.
        FlowManager.getDatabase(DatabaseConfig.class).executeTransaction(new com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction.Builder<ItemActivity>(com.raizlabs.android.dbflow.structure.BaseModel::delete)
                .addAll(cachedActivities)
                .build());

        FlowManager.getDatabase(DatabaseConfig.class).executeTransaction(new com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction.Builder<ItemActivity>(com.raizlabs.android.dbflow.structure.BaseModel::save)
                .addAll(activities)
                .build());

        cachedActivities = activities;
    }

    /**
     * @param activityIds ids of activities
     * @return first valid one
     */
    public ItemActivity findValidActivity(List<String> activityIds) {
        // Ids are tried in list order, so the first active one wins even if later ones are also
        // active.
        if (activityIds != null && activityIds.size() > 0) {
            for (String id : activityIds) {
                ItemActivity activity = getActivityById(id);
                if (isActive(activity)) {
                    return activity;
                }
            }
        }

        // Reached for a null or empty list as well as when no id is active; the refresh is
        // asynchronous, so this call still returns null.
        refresh();
        return null;
    }

    /**
     * Lowers a quantity that has reached a gift threshold to one below it. Gift types add
     * discountAmount to conditionAmount to form one cycle. Other types and a null activity return
     * the count unchanged.
     */
    public static int adjustForActivity(ItemActivity itemActivity, int count) {
        if (itemActivity != null) {
            int threshold = itemActivity.getConditionAmount();
            int cycle = itemActivity.getDiscountAmount() + threshold;

            if (itemActivity.getDiscountType() == DiscountType.EACH_GIFT_PRODUCT.getType()) {
                // With threshold 3 and discount 1 the cycle is 4: count 7 gives 7 % 4 = 3, so it
                // returns 1 * 4 + 3 - 1 = 6; count 5 gives remainder 1 and stays 5.
                if (count % cycle >= threshold) {
                    return (count / cycle) * cycle + threshold - 1;
                } else {
                    return count;
                }
            } else if (itemActivity.getDiscountType() == DiscountType.GIFT_PRODUCT.getType()) {
                // Single gift with threshold 3 and discount 1: counts 3 become 2, while 2 or 4 and
                // above stay unchanged.
                if (threshold <= count && count < cycle) {
                    return threshold - 1;
                } else {
                    return count;
                }
            }
        }

        return count;
    }

    /**
     * Keeps the order of the ids and repeats an activity for a repeated id; unlike
     * findValidActivity it never triggers a refresh.
     */
    public ArrayList<ItemActivity> getValidActivities(List<String> activityIds) {
        ArrayList<ItemActivity> result = new ArrayList<>();
        if (activityIds != null && activityIds.size() > 0) {
            for (String id : activityIds) {
                ItemActivity activity = getActivityById(id);
                if (isActive(activity)) {
                    result.add(activity);
                }
            }
        }
        return result;
    }

    /**
     * Checks only that the id is cached, ignoring date and minute windows.
     */
    public ArrayList<ItemActivity> getExistingActivities(List<String> activityIds) {
        ArrayList<ItemActivity> result = new ArrayList<>();
        if (activityIds != null && activityIds.size() > 0) {
            for (String id : activityIds) {
                ItemActivity activity = getActivityById(id);
                if (activity != null) {
                    result.add(activity);
                }
            }
        }
        return result;
    }

    public boolean isValid(String itemActivityId) {
        return isActive(getActivityById(itemActivityId));
    }

    /**
     * Check if an activity is active
     *
     * @param itemActivity activity object
     * @return when the activity is active
     */
    public static boolean isActive(ItemActivity itemActivity) {
        if (itemActivity == null) {
            LogCat.e("itemActivity is null");
            return false;
        }

        // All four bounds are inclusive, and the minute-of-day window applies on every day inside
        // the date range.
        long now = ServerTimeUtils.getServerTime(false);
        int minuteOfDay = DateUtils.minuteOfDay(now);

        // check date range and daily minute window
        return now >= itemActivity.getTimeStart()
                && now <= itemActivity.getTimeEnd()
                && minuteOfDay >= itemActivity.getValidMinuteStart()
                && minuteOfDay <= itemActivity.getValidMinuteEnd();
    }

    /**
     * The outer loop runs over ids, so the order of ids, not of the order's activities, decides
     * which match is returned; order must not be null.
     */
    public static ItemActivity findActivityInOrder(Order order, ArrayList<String> ids) {
        ArrayList<ItemActivity> itemActivities = order.getActivities();
        if (ids != null && itemActivities != null) {
            for (String id : ids) {
                if (id != null) {
                    for (ItemActivity itemActivity : itemActivities) {
                        if (itemActivity.getId().equals(id)) {
                            return itemActivity;
                        }
                    }
                }
            }
        }
        return null;
    }

    public boolean isGiftActivity(String activityId) {
        ItemActivity activity = getActivityById(activityId);
        return activity != null && (activity.getDiscountType() == DiscountType.GIFT_PRODUCT.getType()
                || activity.getDiscountType() == DiscountType.EACH_GIFT_PRODUCT.getType());

    }

    /**
     * Goes through getActivityMap, so with duplicate ids the last cached entry is used, whereas
     * getActivityById returns the first.
     */
    public ItemActivity findFirstGift(List<String> activityIds) {
        Map<String, ItemActivity> idActivityMap = getActivityMap();
        if (activityIds != null && activityIds.size() > 0) {
            for (String id : activityIds) {
                ItemActivity activity = idActivityMap.get(id);
                if (activity != null && (activity.getDiscountType() == DiscountType.GIFT_PRODUCT.getType()
                        || activity.getDiscountType() == DiscountType.EACH_GIFT_PRODUCT.getType())) {
                    return activity;
                }
            }
        }

        return null;
    }

    /**
     * Linear scan of the cache; a null id matches nothing and yields null.
     */
    public ItemActivity getActivityById(String id) {
        if (cachedActivities != null) {
            for (ItemActivity activity : cachedActivities) {
                if (activity.getId().equals(id)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public boolean isMoneyDiscount(String id) {
        ItemActivity itemActivity = getActivityById(id);
        if (itemActivity != null) {
            return itemActivity.getDiscountType() == DiscountType.ABSOLUTE.getType()
                    || itemActivity.getDiscountType() == DiscountType.EACH_GIFT_MONEY.getType();
        } else {
            return false;
        }
    }

    /**
     * GIFT_PRODUCT grants discountAmount once storeCount reaches the threshold; EACH_GIFT_PRODUCT
     * grants it per full threshold, capped by itemCount. Other types give 0, as do a null activity
     * and itemCount of 0 or less.
     */
    public static int computeDiscount(ItemActivity activity, int storeCount, int itemCount) {
        if (activity != null && itemCount > 0) {
            int threshold = activity.getConditionAmount();
            int giftAmount = activity.getDiscountAmount();
            int discountType = activity.getDiscountType();

            int discount = 0;

            if (discountType == DiscountType.GIFT_PRODUCT.getType()) {
                if (storeCount >= threshold) {
                    discount = giftAmount;
                }
            } else if (discountType == DiscountType.EACH_GIFT_PRODUCT.getType()) {
                // With threshold 2 and discount 1, storeCount 5 and itemCount 3: the cap is 3 / 2
                // * 1 = 1 and the raw value is 5 / 2 * 1 = 2, so 1 is returned.
                final int maxDiscount = (itemCount / threshold) * giftAmount;
                discount = (storeCount / threshold) * giftAmount;
                if (discount > maxDiscount) {
                    discount = maxDiscount;
                }
            }
            return discount;
        }
        return 0;
    }

    /**
     * Builds a new map on each call; a later activity with the same id overwrites an earlier one.
     */
    public Map<String, ItemActivity> getActivityMap() {
        Map<String, ItemActivity> idActivityMap = new HashMap<>();
        if (cachedActivities != null) {
            for (ItemActivity activity : cachedActivities) {
                idActivityMap.put(activity.getId(), activity);
            }
        }

        return idActivityMap;
    }

    /**
     * Hits the database only while the cache is null and returns the cached list itself.
     */
    public List<ItemActivity> getActivities() {
        if (cachedActivities == null) {
            cachedActivities = com.raizlabs.android.dbflow.sql.language.SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
                    .from(ItemActivity.class)
                    .queryList();
        }
        return cachedActivities;
    }

    /**
     * Reads the table rather than the cache, so it can differ from isMoneyDiscount while the
     * asynchronous writes of replaceActivities are pending.
     */
    public static List<ItemActivity> queryMoneyDiscounts() {
        return com.raizlabs.android.dbflow.sql.language.SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0])
                .from(ItemActivity.class)
                .where(ItemActivity_Table.discountType.eq(DiscountType.ABSOLUTE.getType()))
                .or(ItemActivity_Table.discountType.eq(DiscountType.EACH_GIFT_MONEY.getType()))
                .queryList();
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Returns the non-gift items in their order and, for each gift item, writes its count into the
     * first non-gift item whose id equals its giftBelongTo; this mutates those items, and a gift
     * with no such owner is dropped.
     */
    public static ArrayList<OrderItem> applyGiftCounts(ArrayList<OrderItem> orderItems) {
        ArrayList<OrderItem> result = new ArrayList<>();
        for (OrderItem orderItem : orderItems) {
            if (!orderItem.isGift()) {
                result.add(orderItem);
            } else {
                for (OrderItem normalItem : orderItems) {
                    if (!normalItem.isGift() && orderItem.getGiftBelongTo().equals(normalItem.getId())) {
                        normalItem.setGiftCount(orderItem.getCount());
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Keeps the non-gift items in their order and, unlike applyGiftCounts, changes none of them.
     */
    public static ArrayList<OrderItem> filterNonGifts(ArrayList<OrderItem> orderItems) {
        ArrayList<OrderItem> result = new ArrayList<>();
        for (OrderItem orderItem : orderItems) {
            if (!orderItem.isGift()) {
                result.add(orderItem);
            }
        }

        return result;
    }

    /**
     * Counts gifts per full cycle of threshold plus discount. With threshold 3, discount 1 and
     * count 9, EACH_GIFT_PRODUCT gives 9 / 4 * 1 = 2. GIFT_PRODUCT gives 1 only from count 4 up.
     */
    public static int computeGiftValue(ItemActivity activity, int count) {
        if (activity != null) {
            int threshold = activity.getConditionAmount();
            int giftAmount = activity.getDiscountAmount();
            int cycle = threshold + giftAmount;

            if (activity.getDiscountType() == DiscountType.EACH_GIFT_PRODUCT.getType()) {
                return (count / cycle) * giftAmount;
            } else if (activity.getDiscountType() == DiscountType.GIFT_PRODUCT.getType()) {
                if (count >= cycle) {
                    return giftAmount;
                }
            }
        }

        return 0;
    }
}
