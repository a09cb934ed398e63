/*
 * Keeps a process-wide, in-memory shopping cart that mirrors a database table, and mediates every
 * add, remove, select and sync operation on it. The entries live in a copy-on-write list that the
 * constructor loads from the table. Most mutations touch only that list, while a few delete single
 * rows or rewrite the whole table through saveAllItems. Many entry points hop onto an Rx I/O
 * thread and reuse the synchronous helpers, such as findItem, canAddProduct, updateGiftCount and
 * postChangeEvent. Every visible change ends in a change event on the relay bus, which observers
 * use to refresh. Server check results and fresh product lists are merged back through the sync
 * methods, which clamp counts to stock, reassign activities and mark entries unavailable.
 */
package com.prinevo.customer.global;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Predicate;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.prinevo.adk.util.LogCat;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ItemCount;
import com.prinevo.customer.bean.ShoppingCartCheckResult;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.ShoppingCartItem_Table;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.bean.order.OrderItem;
import com.prinevo.customer.enums.DiscountType;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.util.ToastUtils;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.dialog.MessageDialogFragment;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding the cart; obtain it with getInstance, because the constructor is private and
 * reads the database when it runs.
 */
public class ShoppingCartManager extends BaseManager {
    /**
     * Returned by the count getters when no matching entry exists, and used as the starting sum.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * Volatile so that the unsynchronized null check in getInstance sees an instance that init has
     * fully constructed.
     */
    private static volatile ShoppingCartManager instance;

    public static final String FROM_MODULE_TYPE_KEY = "from_module_type";
    public static final String FROM_MODULE_ID_KEY = "from_module_id";

    /**
     * Origin codes for an entry, stored through setFromModule; clearOrderItems stamps re-added
     * entries with SOURCE_TYPE_SPECIAL.
     */
    public static final int SOURCE_TYPE_SEARCH = 310;
    public static final int SOURCE_TYPE_ACTIVITY = 210;
    public static final int SOURCE_TYPE_CATEGORY = 220;
    public static final int SOURCE_TYPE_BRAND = 200;
    public static final int SOURCE_TYPE_RECOMMEND = 120;
    public static final int SOURCE_TYPE_DETAIL = 100;
    public static final int SOURCE_TYPE_CART = 500;
    public static final int SOURCE_TYPE_ORDER = 600;
    public static final int SOURCE_TYPE_GIFT = 610;
    public static final int SOURCE_TYPE_PROMO = 400;
    public static final int SOURCE_TYPE_SPECIAL = 700;
    public static final int SOURCE_TYPE_BANNER = 800;
    public static final int SOURCE_TYPE_POPUP = 900;
    public static final int SOURCE_TYPE_OTHER = 1000;
    public static final int TYPE_HOME_BANNER = 500000 + 1;
    public static final int TYPE_HOME_FLASH = 500000 + 200 + 1;
    /**
     * In whole currency units; checkout multiplies it by 100 before comparing, so 10.00 becomes
     * 1000 against the selected amount.
     */
    public static final double noviceThreshold = 10.00;
    /**
     * Built once at class load, using the no-decimal form of noviceThreshold so the message
     * matches the checkout rule.
     */
    public static final String NOVICE_HINT_TEXT = "新手专享类商品仅限首单满" + UiUtils.formatNoDecimal(noviceThreshold) + "元可购买";

    /**
     * Copy-on-write, so each for-each below iterates a snapshot and may remove entries mid-loop
     * without a ConcurrentModificationException; every add or remove copies the backing array.
     */
    private List<ShoppingCartItem> cartItems = new CopyOnWriteArrayList<>();

    /**
     * The empty list from the field initializer is replaced at once by the loaded rows, and the
     * query runs on whichever thread first calls getInstance or init.
     */
    private ShoppingCartManager() {
        cartItems = loadItems();
    }

    /**
     * Double-checked lazy creation: the fast path skips locking, and init repeats the null check
     * under the class lock so only one instance is built.
     */
    public static ShoppingCartManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * Can also be called up front to pay the database load at a chosen time; repeated calls do
     * nothing once the instance exists.
     */
    public synchronized static void init() {
        if (instance == null) {
            instance = new ShoppingCartManager();
        }
    }

    /**
     * 全部商品回写到数据库
     */
    public void saveAllItems() {
        // Rewrites the whole table from the in-memory list: the table is emptied first, then each
        // entry is saved row by row, so the table ends up matching the list as it stood when
        // iteration began.
        io.reactivex.Observable.just(cartItems)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new io.reactivex.functions.Function<List<ShoppingCartItem>, ObservableSource<ShoppingCartItem>>() {
                    @Override
                    public ObservableSource<ShoppingCartItem> apply(List<ShoppingCartItem> data) throws Exception {
                        //先清空表
                        SQLite.delete(ShoppingCartItem.class).execute();
                        // fromIterable walks the copy-on-write snapshot, so entries added or
                        // removed while the save runs are not reflected in this pass.
                        return io.reactivex.Observable.fromIterable(data);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<ShoppingCartItem>() {
                    @Override
                    public void accept(ShoppingCartItem item) throws Exception {
                        // Each save is a separate write; if one throws, the stream ends, the error
                        // consumer swallows it, and later entries are not written.
                        item.save();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //忽略错误
                    }
                });
    }

    /**
     * Adds one more unit in the background with count -1, which means existing count plus one, or
     * one for a new entry. The true result is returned at once and says nothing about whether the
     * add succeeded.
     */
    public boolean addProductAsync(final FragmentActivity activity, ProductInfo productInfo) {
        io.reactivex.Observable.just(productInfo)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<ProductInfo>() {
                    @Override
                    public void accept(ProductInfo productInfo) throws Exception {
                        LogCat.d("---------------->" + Thread.currentThread().getName());
                        // Runs on an I/O thread, so any refusal from canAddProduct is reported
                        // from that thread.
                        addProductInternal(activity, productInfo, 0, null, -1, false, null);
                    }
                });
        return true;
    }


    /**
     * Count is an absolute target, not an increment: 0 deletes the product, a negative value means
     * one more, and a positive value is clamped to stock inside addProductInternal.
     */
    public void addProduct(final FragmentActivity activity, ProductInfo productInfo, int count) {
        addProductInternal(activity, productInfo, 0, null, count, false, null);
    }

    /**
     * Records the origin module and id on a new entry; -1 asks for one more unit than is already
     * in the cart.
     */
    public boolean addProduct(FragmentActivity activity, ProductInfo productInfo, int fromModule, String fromId) {
        return addProductInternal(activity, productInfo, fromModule, fromId, -1, false, null);
    }

    /**
     * Works on the first entry for the product, whatever its batch. Returns false both when
     * nothing is found and when the stock ceiling is reached.
     */
    public boolean increaseItemCount(FragmentActivity activity, String productId, int fromModule, String productDesc) {
        ShoppingCartItem item = findItem(productId);
        if (item != null) {
            // Refuses once the count has reached the addable stock; for example, count 5 with
            // addable 5 shows the cannot-buy-more toast and leaves the count at 5.
            if (item.getCount() >= item.getAddableStockQuantity()) {
                ToastUtils.showToastRes(R.string.cannot_buy_more);
                return false;
            }
            // Unlike increaseItemCountAsync, the gift count is not recomputed here.
            item.addOne();
            postChangeEvent(productId);
            return true;
        }
        return false;
    }

    /**
     * Background variant; an empty batchId falls back to the first entry of the product, whatever
     * its batch.
     */
    public void increaseItemCountAsync(FragmentActivity activity, final String productId, final String batchId) {
        io.reactivex.Observable.just(productId)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String productId) throws Exception {
                        ShoppingCartItem item;
                        if (!TextUtils.isEmpty(batchId)) {
                            item = findItem(productId, batchId);
                        } else {
                            item = findItem(productId);
                        }
                        if (item != null) {
                            if (item.getCount() >= item.getAddableStockQuantity()) {
                                ToastUtils.showToastRes(R.string.cannot_buy_more);
                                return;
                            }
                            item.addOne();
                            // Recomputes gifts from the new count so that a gift activity stays
                            // consistent with the quantity.
                            updateGiftCount(item, item.getCurActivityId(), item.getCount());
                            postChangeEvent(productId);
                        }
                    }
                });
    }

    /**
     * 添加或者更新批次商品
     */
    public void addBatchProduct(FragmentActivity activity, ProductInfo productInfo, Batch batch, int count) {
        // The batch is attached to the product first, so that addProductInternal takes its batch
        // branches and a count of 0 deletes only this batch's entry.
        productInfo.setBatch(batch);
        ShoppingCartItem existItem = findItem(productInfo.getProductId(), batch.getBatchId());
        if (existItem != null) {
            // For an existing entry the requested count is first capped at the entry's stored
            // stock; for example, a request of 8 against stored stock 6 passes 6, and
            // addProductInternal clamps again against the batch stock.
            addProductInternal(activity, productInfo, 0, null, count > existItem.getStockQuantity() ?
                    existItem.getStockQuantity() : count, false, null);
        } else {
            addProductInternal(activity, productInfo, 0, null, count, false, null);
        }
    }

    /**
     * Count semantics: 0 removes the product or the batch entry; a negative value means one more
     * than now, or 1 for a new entry; a positive value sets the count after clamping to stock.
     * isSkipCheck only controls whether productDesc overwrites an existing entry's description.
     * Returns false only when canAddProduct refuses.
     */
    public boolean addProductInternal(FragmentActivity activity, ProductInfo productInfo, int fromModule,
                                      String fromId, int count, boolean isSkipCheck, String productDesc) {
        // Deletion bypasses canAddProduct entirely and always reports success, even when nothing
        // was in the cart.
        if (count == 0) {
            Batch batch = productInfo.getBatch();
            if (batch != null) {
                deleteItem(productInfo.getProductId(), batch.getBatchId());
            } else {
                deleteProduct(productInfo.getProductId());
            }
            postChangeEvent();
            return true;
        }
        // May show a toast or dialog and return false, in which case the cart is left untouched.
        if (canAddProduct(activity, productInfo, count)) {
            ShoppingCartItem item;
            // Batched products are matched on product and batch id; otherwise the first entry of
            // the product is used.
            if (productInfo.hasBatch()) {
                item = findItem(productInfo.getProductId(), productInfo.getBatch().getBatchId());
            } else {
                item = findItem(productInfo.getProductId());
            }
            // An existing entry is updated in place; otherwise a new one is built below.
            if (item != null) {
                // A novice-exclusive entry is always reset to a single selected unit with fresh
                // stock and price, whatever count was requested.
                if (item.getSpreadTag() == ProductSpreadTag.NOVICE_EXCLUSIVE.getCode()) {
                    item.setSelected(true);
                    item.setCount(1);
                    item.setStoreCount(productInfo.getStockQuantity());
                    item.setPrice(productInfo.getPrice());
                    item.setSpreadTag(productInfo.getSpreadTag());
                    if (isSkipCheck) {
                        item.setProductDesc(productDesc);
                    }
                } else {
                    // For example, an existing count of 3 with count -1 becomes 4.
                    if (count <= 0) {
                        //使用存量+1
                        count = item.getCount() + 1;
                    }
                    if (productInfo.hasBatch()) {
                        Batch batch = productInfo.getBatch();
                        // Clamped to the batch's stock; for example, a request of 7 with batch
                        // stock 5 becomes 5.
                        if (count > batch.getStockQuantity()) {
                            count = batch.getStockQuantity();
                        }
                        // The entry is changed only if it already carries a batch id, and a zero
                        // result after clamping leaves the entry unchanged.
                        if (count > 0 && !TextUtils.isEmpty(item.getBatchId())) {
                            item.setSelected(true);
                            item.setCount(count);
                            item.setStoreCount(batch.getStockQuantity());
                            item.setPrice(batch.getPrice());
                            item.setSpreadTag(batch.getSpreadTag());
                            if (isSkipCheck) {
                                item.setProductDesc(productDesc);
                            }
                        }
                    } else {
                        // For example, a request of 12 with stock 10 becomes 10; if stock is 0 the
                        // count becomes 0 and the entry is left unchanged.
                        if (count > productInfo.getStockQuantity()) {
                            count = productInfo.getStockQuantity();
                        }
                        if (count > 0) {
                            item.setSelected(true);
                            item.setCount(count);
                            item.setStoreCount(productInfo.getStockQuantity());
                            item.setPrice(productInfo.getPrice());
                            item.setSpreadTag(productInfo.getSpreadTag());
                            if (isSkipCheck) {
                                item.setProductDesc(productDesc);
                            }
                        }
                    }
                    // Uses the clamped count, and this runs even when the entry itself was not
                    // updated above.
                    updateGiftCount(item, item.getCurActivityId(), count);
                }
            } else {
                // A new entry starts at one unit when no positive count was given.
                if (count <= 0) {
                    count = 1;
                }
                final ShoppingCartItem cartItem;
                if (productInfo.hasBatch()) {
                    Batch batch = productInfo.getBatch();
                    // Clamped to the batch stock before the entry is built, so the stored count
                    // never exceeds it.
                    if (count > batch.getStockQuantity()) {
                        count = batch.getStockQuantity();
                    }
                    // buildItem fills the product-level fields, and the batch fields below then
                    // override stock, price and tag with the batch's values.
                    cartItem = buildItem(count, productInfo, fromModule, fromId, productDesc);
                    // Stores the batch's own stock, replacing the product stock that buildItem
                    // set.
                    cartItem.setStoreCount(batch.getStockQuantity());
                    cartItem.setSellBatches(productInfo.getSellBatches());
                    cartItem.setCount(count);
                    cartItem.setProductDesc(productDesc);
                    cartItem.setPrice(batch.getPrice());
                    cartItem.setSpreadTag(batch.getSpreadTag());
                    cartItem.setSpreadTagDesc(batch.getSpreadTagDesc());
                    cartItem.setBatchId(batch.getBatchId());
                    cartItem.setTimeExpired(batch.getTimeExpired());
                    cartItem.setTimeEarliestDelivery(batch.getTimeEarliestDelivery());
                    cartItem.setTimeLastDelivery(batch.getTimeLastDelivery());
                    cartItem.setDescription(batch.getDescription());
                } else {
                    if (count > productInfo.getStockQuantity()) {
                        count = productInfo.getStockQuantity();
                    }
                    cartItem = buildItem(count, productInfo, fromModule, fromId, productDesc);
                }
                // May lower the count to the addable stock, which is why the size check below
                // reads the entry again instead of using count.
                updateGiftCount(cartItem, cartItem.getCurActivityId(), count);
                // An entry whose count ends at zero (for example, stock 0) is never added, yet a
                // change event is still posted below.
                if (cartItem.getCount() > 0) {
                    addItem(cartItem);
                }
            }
            // Posted for both updated and new entries, including the case where nothing was
            // stored.
            postChangeEvent(productInfo.getProductId());
            return true;
        }
        return false;
    }

    /**
     * Drops every entry of the product, across all batches, from memory only; table rows stay
     * until they are deleted or rewritten.
     */
    private void removeProduct(String productId) {
        removeItems(productId, null);
    }

    /**
     * With an empty batchId, every entry of the product matches; otherwise product and batch must
     * both match. Only the list changes here.
     */
    private void removeItems(String productId, String batchId) {
        // Removing while iterating works because the copy-on-write iterator walks the snapshot
        // taken at loop start.
        for (ShoppingCartItem item : cartItems) {
            if (!TextUtils.isEmpty(batchId)) {
                if (item.getProductId().equals(productId) && batchId.equals(item.getBatchId())) {
                    cartItems.remove(item);
                }
            } else if (item.getProductId().equals(productId)) {
                cartItems.remove(item);
            }
        }
    }

    /**
     * Used when a product has switched to batches: plain entries with no batch id are deleted from
     * both the table (asynchronously) and the list, while batch entries are kept.
     */
    private void removeItemsWithoutBatch(String productId) {
        for (ShoppingCartItem item : cartItems) {
            if (item.getProductId().equals(productId) && TextUtils.isEmpty(item.getBatchId())) {
                // Queues the row delete before the list removal; the row disappears later, on the
                // database's background queue.
                item.async().delete();
                cartItems.remove(item);
            }
        }
    }

    /**
     * Appends without checking for duplicates, so callers must look for an existing entry first.
     */
    private void addItem(ShoppingCartItem item) {
        cartItems.add(item);
    }

    /**
     * An empty batch id matches any entry of the product, so this returns the first entry in list
     * order, batched or not.
     */
    public ShoppingCartItem findItem(String productId) {
        return findItem(productId, null);
    }

    /**
     * The cast picks the String overload, since a bare null would be ambiguous with other
     * findItems overloads.
     */
    public List<ShoppingCartItem> findItems(String productId) {
        return findItems(productId, (String) null);
    }

    /**
     * Same matching rules as findItem, but collects every match; the result is a new list, and an
     * empty one means no match.
     */
    public List<ShoppingCartItem> findItems(String productId, String batchId) {
        List<ShoppingCartItem> items = new ArrayList<>();
        for (ShoppingCartItem item : cartItems) {
            // TextUtils.isEmpty treats null and "" alike, so both mean that any batch matches.
            if (!TextUtils.isEmpty(batchId)) {
                if (item.getProductId().equals(productId) && batchId.equals(item.getBatchId())) {
                    items.add(item);
                }
            } else if (item.getProductId().equals(productId)) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Returns the first match in list order, or null; list order is insertion order, since addItem
     * appends.
     */
    public ShoppingCartItem findItem(String productId, String batchId) {
        for (ShoppingCartItem item : cartItems) {
            // A batch id is compared with equals on the argument, so an entry whose own batch id
            // is null never matches a non-empty request.
            if (!TextUtils.isEmpty(batchId)) {
                if (item.getProductId().equals(productId) && batchId.equals(item.getBatchId())) {
                    return item;
                }
            } else if (item.getProductId().equals(productId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Static so that callers outside the manager can signal a change; the removed flag is carried
     * in the event.
     */
    public static void postChangeEvent(String productId, boolean removed) {
        RxRelayBus.post(new ShoppingCartChangeEvent(productId, removed));
    }

    public static void postChangeEvent(String productId) {
        RxRelayBus.post(new ShoppingCartChangeEvent(productId));
    }

    public static void postChangeEvent() {
        RxRelayBus.post(new ShoppingCartChangeEvent());
    }

    /**
     * Gift activities get a gift count from ItemActivityManager for the given count, and the
     * entry's count is capped at its addable stock. Any other activity id, including null, resets
     * gifts to zero.
     */
    public void updateGiftCount(ShoppingCartItem item, String activityId, int count) {
        if (ItemActivityManager.getInstance().isGiftActivity(activityId)) {
            ItemActivity itemActivity = ItemActivityManager.getInstance().getActivityById(activityId);
            // The count argument, not the entry's stored count, drives the gift calculation, so
            // callers can pass a value they just clamped.
            int giftCount = ItemActivityManager.computeDiscount(itemActivity, count, item.getAddableStockQuantity());
            // Caps only when the addable stock is positive; an addable stock of 0 leaves an
            // over-stock count unchanged.
            if (item.getCount() > item.getAddableStockQuantity() &&
                    item.getAddableStockQuantity() > 0) {
                item.setCount(item.getAddableStockQuantity());
            }
            item.setGiftCount(giftCount);
        } else {
            item.setGiftCount(0);
        }
    }

    /**
     * Never returns null. The entry starts selected and takes its stock, price and tag from the
     * product; batch callers override these afterwards.
     */
    @NonNull
    private ShoppingCartItem buildItem(int count, ProductInfo productInfo, int fromModule,
                                       String fromId, String productDesc) {
        // The new entry is not saved here; it is persisted when saveAllItems writes the list.
        ShoppingCartItem cartItem = new ShoppingCartItem();
        cartItem.setProductName(productInfo.getName());
        cartItem.setMainImage(productInfo.getMainImage());
        cartItem.setCount(count);
        cartItem.setStoreCount(productInfo.getStockQuantity());
        cartItem.setProductId(productInfo.getProductId());
        cartItem.setPrice(productInfo.getPrice());
        cartItem.setFromModule(fromModule);
        cartItem.setFromId(fromId);
        cartItem.setStoreProductId(productInfo.getStoreProductId());
        cartItem.setSpreadTag(productInfo.getSpreadTag());
        cartItem.setSelected(true);
        cartItem.setReserve(productInfo.isReserve());
        cartItem.setReservationRule(productInfo.getReservationRule());
        cartItem.setSubTitle(productInfo.getSubTitle());
        cartItem.setSpec(productInfo.getSpec());
        cartItem.setCustomTagText(productInfo.getCustomTagText());
        cartItem.setCustomTagIsEnabled(productInfo.isCustomTagIsEnabled());
        cartItem.setCustomTagBackgroundColor(productInfo.getCustomTagBackgroundColor());
        cartItem.setOrderRemarks(productInfo.getOrderRemarks());
        cartItem.setProductDesc(productDesc);
        // The first activity id becomes the current one; with no ids the entry keeps no activity,
        // so updateGiftCount zeroes its gifts.
        List<String> activityIds = productInfo.getActivityIds();
        if (activityIds != null && activityIds.size() > 0) {
            cartItem.setActivityIds(activityIds);
            cartItem.setCurActivityId(activityIds.get(0));
        }
        return cartItem;
    }

    /**
     * Sets the count with no stock check and no gift recalculation. productDesc is always written,
     * so passing null clears it.
     */
    public void updateItemCount(FragmentActivity activity, ShoppingCartItem cartItem, int count, String productDesc) {
        ShoppingCartItem item = findItem(cartItem.getProductId(), cartItem.getBatchId());
        if (item != null) {
            // A positive count replaces the current one; 0 or less adds one unit, for example 2
            // becomes 3.
            if (count > 0) {
                item.setCount(count);
            } else {
                //使用存量+1
                int countValue = item.getCount() + 1;
                // Guards against the incremented value not being positive.
                if (countValue > 0) {
                    item.setCount(countValue);
                }
            }
            // Written even though no change event names the product; the generic event below is
            // posted instead.
            item.setProductDesc(productDesc);
            postChangeEvent();
        }
    }

    /**
     * Returns false after showing a toast or dialog when a novice, discount-conflict or stock rule
     * fails. It does not change the cart, and count uses the same encoding as addProductInternal.
     */
    public boolean canAddProduct(FragmentActivity activity, ProductInfo productInfo, int count) {
        // Only one novice-exclusive product may be selected: if any selected, not-sold-out novice
        // units exist, another novice product is refused.
        if (getSelectedCountByTag(ProductSpreadTag.NOVICE_EXCLUSIVE) > 0) {
            if (productInfo.isNoviceExclusive()) {
                ToastUtils.showToastRes(R.string.novice_gift_only_one);
                return false;
            }
        }
        // Crazy-discount and reserve products cannot be selected together; each check looks at the
        // current selection.
        if (productInfo.isCrazyDiscount()) {
            if (hasReserveSelected()) {
                MessageDialogFragment.showInfo(activity, UiUtils.getString(R.string.crazy_reserve_conflict));
                return false;
            }
        }
        if (productInfo.isReserve()) {
            if (hasCrazyDiscountSelected()) {
                MessageDialogFragment.showInfo(activity, UiUtils.getString(R.string.crazy_reserve_conflict));
                return false;
            }
        }
        // Lookup mirrors addProductInternal so that the stock check applies to the entry that
        // would be changed.
        ShoppingCartItem cartItem;
        if (productInfo.getBatch() != null) {
            cartItem = findItem(productInfo.getProductId(), productInfo.getBatch().getBatchId());
        } else {
            cartItem = findItem(productInfo.getProductId());
        }
        // An existing novice-exclusive entry skips the stock check, because addProductInternal
        // resets it to one unit anyway.
        if (cartItem != null) {
            if (cartItem.getSpreadTag() != ProductSpreadTag.NOVICE_EXCLUSIVE.getCode()) {
                // For example, count 4 with addable stock 4 and count -1 becomes 5, which exceeds
                // 4, so the cannot-buy-more toast is shown.
                if (count <= 0) {
                    //使用存量+1
                    count = cartItem.getCount() + 1;
                }
                if (count < 0) {
                    ToastUtils.showToastRes(R.string.update_cart_fail);
                    return false;
                }
                // Compares the requested total with the addable stock for the attached batch,
                // which may be null for non-batch products.
                if (count > productInfo.getAddableStockQuantity(productInfo.getBatch())) {
                    ToastUtils.showToastRes(R.string.cannot_buy_more);
                    return false;
                }
            }
        } else {
            // A new entry needs at least one unit, so at least one must be addable.
            if (count <= 0) {
                count = 1;
            }
            if (count < 0) {
                ToastUtils.showToastRes(R.string.update_cart_fail);
                return false;
            }
            if (count > productInfo.getAddableStockQuantity(productInfo.getBatch())) {
                ToastUtils.showToastRes(R.string.cannot_buy_more);
                return false;
            }
        }
        return true;
    }

    /**
     * Decides whether an entry may become selected, showing the reason when it may not; a null
     * entry is always refused.
     */
    public boolean canSelectItem(FragmentActivity activity, ShoppingCartItem item) {
        if (item == null) {
            return false;
        }
        // Finds the first novice-exclusive entry in list order; if that one is selected and
        // available and belongs to another product, this entry is refused.
        if (item.isNoviceExclusive()) {
            ShoppingCartItem sltNoviceItem = null;
            // Only that first novice entry is examined, because the loop breaks on it whether or
            // not it is selected.
            for (ShoppingCartItem cartItem : cartItems) {
                if (cartItem.isNoviceExclusive()) {
                    if (!cartItem.isSoldOut() && cartItem.isSelected()) {
                        sltNoviceItem = cartItem;
                    }
                    break;
                }
            }
            // Reselecting the same product that is already the selected novice item is allowed.
            if (sltNoviceItem != null && !item.getProductId().equals(sltNoviceItem.getProductId())) {
                ToastUtils.showToastRes(R.string.novice_gift_only_one);
                return false;
            }
        }
        if (item.isCrazyDiscount()) {
            if (hasReserveSelected()) {
                MessageDialogFragment.showInfo(activity, UiUtils.getString(R.string.crazy_reserve_conflict));
                return false;
            }
        }
        if (item.isReserve()) {
            if (hasCrazyDiscountSelected()) {
                MessageDialogFragment.showInfo(activity, UiUtils.getString(R.string.crazy_reserve_conflict));
                return false;
            }
        }
        return true;
    }

    /**
     * 减少商品计数 为最后一个时 删除该商品
     */
    public void decreaseProductCount(String productId) {
        // An empty batch id lets findItem pick the first entry of the product.
        decreaseItemCount(productId, null);
    }

    /**
     * 减少商品计数 为最后一个时 删除该商品
     */
    public void decreaseItemCount(final String productId, final String batchId) {
        // Runs on an I/O thread; errors from the lookup or update are routed to ignoreError.
        io.reactivex.Observable.just(productId)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String productId) throws Exception {
                        // With an empty batchId this is the first entry of the product.
                        ShoppingCartItem item = findItem(productId, batchId);
                        if (item != null) {
                            // When removeOne returns false the entry stays and its gift count
                            // follows the new count; when it returns true, every entry matching
                            // the same product and batch filter leaves the list.
                            if (!item.removeOne()) {
                                updateGiftCount(item, item.getCurActivityId(), item.getCount());
                            } else {
                                // Only the in-memory list changes; the table row stays until
                                // saveAllItems rewrites the table.
                                removeItems(productId, batchId);
                            }
                            postChangeEvent(productId);
                        }
                    }
                }, e -> ignoreError(e));
    }

    /**
     * The queued row delete targets the first entry found, while removeProduct drops every entry
     * of the product from the list.
     */
    public void deleteProduct(String productId) {
        ShoppingCartItem cartItem = findItem(productId);
        if (cartItem != null) {
            cartItem.async().delete();
            removeProduct(productId);
            postChangeEvent(productId);
        }
    }

    /**
     * Posts no event; callers such as addProductInternal and syncProducts post their own.
     */
    public void deleteItem(String productId, String batchId) {
        ShoppingCartItem cartItem = findItem(productId, batchId);
        if (cartItem != null) {
            // Row deletion is queued asynchronously, while the list removal happens immediately.
            cartItem.async().delete();
            removeItems(productId, batchId);
        }
    }

    /**
     * Sums counts over every entry of the product, across batches and including sold-out entries;
     * for example, batch entries of 2 and 3 give 5.
     */
    @UiThread
    public int getProductCount(String productId) {
        int count = DEFAULT_VALUE;
        for (ShoppingCartItem item : cartItems) {
            if (item.getProductId().equals(productId)) {
                count += item.getCount();
            }
        }
        return count;
    }

    /**
     * Reads the sum from the table instead of the list, so unsaved in-memory changes are not
     * reflected. The query runs on an I/O thread and the callback runs on the main thread.
     */
    public void queryProductCount(final String productId, final ResultCallback<Integer> callback) {
        io.reactivex.Observable.just(productId)
                .flatMap(new io.reactivex.functions.Function<String, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(String productId) throws Exception {
                        // SUM over the matching rows, aliased as count so that it maps into the
                        // ItemCount field.
                        ItemCount itemCount = SQLite.select(
                                Method.sum(ShoppingCartItem_Table.count)
                                        .as("count"))
                                .from(ShoppingCartItem.class)
                                .where(ShoppingCartItem_Table.productId.eq(productId))
                                .queryCustomSingle(ItemCount.class);
                        // A null result falls back to 0, so the callback never receives null from
                        // this path.
                        if (itemCount != null) {
                            return io.reactivex.Observable.just(itemCount.count);
                        } else {
                            return io.reactivex.Observable.just(0);
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        callback.onResult(integer);
                    }
                });
    }

    /**
     * Like queryProductCount this reads the table, not the list, but it runs on the calling
     * thread.
     */
    @UiThread
    public int getGiftCount(String productId) {
        int count = DEFAULT_VALUE;
        // The aggregate is mapped back into a ShoppingCartItem, and only its giftCount field is
        // read.
        ShoppingCartItem result = SQLite.select(
                Method.sum(ShoppingCartItem_Table.giftCount)
                        .as("giftCount"))
                .from(ShoppingCartItem.class)
                .where(ShoppingCartItem_Table.productId.eq(productId))
                .querySingle();
        if (result != null) {
            count = result.getGiftCount();
        }
        return count;
    }

    /**
     * Returns the count of the single entry that findItem picks, not a sum; with an empty batch id
     * that is the first entry of the product.
     */
    @UiThread
    public int getItemCount(String productId, String batchId) {
        ShoppingCartItem cartItem = findItem(productId, batchId);
        if (cartItem != null) {
            return cartItem.getCount();
        } else {
            return DEFAULT_VALUE;
        }
    }

    @UiThread
    public int getCountOfProduct(String productId) {
        return getProductCount(productId);
    }

    /**
     * Returns the description of the first entry of the product, or null if the product is absent.
     */
    public String getProductDesc(String productId) {
        ShoppingCartItem item = findItem(productId);
        if (item != null) {
            return item.getProductDesc();
        }
        return null;
    }

    /**
     * Sold-out entries are taken out of the list and their rows deleted asynchronously; the event
     * is posted only when asked to and only if something was removed.
     */
    public void removeSoldOutItems(boolean post) {
        boolean hasSoldOutItem = false;
        for (ShoppingCartItem item : cartItems) {
            if (item.isSoldOut()) {
                hasSoldOutItem = true;
                cartItems.remove(item);
                item.async().delete();
            }
        }
        if (post && hasSoldOutItem) {
            postChangeEvent();
        }
    }

    /**
     * Returns available entries that are not tied to any activity, selected or not.
     */
    @android.support.annotation.MainThread
    public List<ShoppingCartItem> getNormalItems() {
        List<ShoppingCartItem> selectedItems = new ArrayList<>();
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut() && TextUtils.isEmpty(item.getCurActivityId())) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * activityId must not be null, because equals is called on it; sold-out entries are excluded.
     */
    @android.support.annotation.MainThread
    public List<ShoppingCartItem> getItemsByActivity(String activityId) {
        List<ShoppingCartItem> selectedItems = new ArrayList<>();
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut() && activityId.equals(item.getCurActivityId())) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * The subset used to compute an activity's threshold total in getActivityTotal.
     */
    @android.support.annotation.MainThread
    public List<ShoppingCartItem> getSelectedItemsByActivity(String activityId) {
        List<ShoppingCartItem> selectedItems = new ArrayList<>();
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut() && item.isSelected() && activityId.equals(item.getCurActivityId())) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * Same filter as getReserveItems: available, selected and reservation entries.
     */
    @android.support.annotation.MainThread
    public List<ShoppingCartItem> getSelectedReserveItems() {
        List<ShoppingCartItem> selectedItems = new ArrayList<>();
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut() && item.isSelected() && item.isReserve()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * The base for the price, amount and conflict checks; sold-out entries are never counted as
     * selected.
     */
    @android.support.annotation.MainThread
    public List<ShoppingCartItem> getSelectedItems() {
        List<ShoppingCartItem> selectedItems = new ArrayList<>();
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut() && item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * Collects entries that are sold out, whether or not they are selected.
     */
    public List<ShoppingCartItem> getSoldOutItems() {
        List<ShoppingCartItem> selectedItems = new ArrayList<>();
        for (ShoppingCartItem item : cartItems) {
            if (item.isSoldOut()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /**
     * Unit count over available entries only, unlike getAllCount, which includes sold-out ones.
     */
    public long getTotalQuantity() {
        int count = 0;
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut()) {
                count += item.getCount();
            }
        }
        return count;
    }

    /**
     * Sums units, not entries, of selected, available items whose spread tag code matches;
     * canAddProduct uses it with the novice tag.
     */
    public long getSelectedCountByTag(ProductSpreadTag spreadTag) {
        int count = 0;
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut() && item.isSelected() && item.getSpreadTag() == spreadTag.getCode()) {
                count += item.getCount();
            }
        }
        return count;
    }

    /**
     * Includes sold-out entries as well.
     */
    public long getAllCount() {
        int count = 0;
        for (ShoppingCartItem item : cartItems) {
            count += item.getCount();
        }
        return count;
    }

    /**
     * Units across selected, available entries; for example, selected entries of 2 and 3 units
     * give 5.
     */
    public long getSelectedCount() {
        int selectedCount = 0;
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut() && item.isSelected()) {
                selectedCount += item.getCount();
            }
        }
        return selectedCount;
    }

    /**
     * Delegates to getSelectedCount and returns the same unit count.
     */
    public long getSelectedTotal() {
        return getSelectedCount();
    }

    /**
     * Sums price times count over selected entries; for example, 2 × 450 plus 1 × 300 gives 1200.
     */
    public long getSelectedPrice() {
        long totalPrice = 0;
        List<ShoppingCartItem> selectedItems = getSelectedItems();
        for (ShoppingCartItem item : selectedItems) {
            totalPrice += item.getCount() * item.getPrice();
        }
        return totalPrice;
    }

    /**
     * Same calculation as getSelectedPrice; checkout compares its result with the novice threshold
     * in hundredths.
     */
    public long getSelectedAmount() {
        long totalPrice = 0;
        List<ShoppingCartItem> selectedItems = getSelectedItems();
        for (ShoppingCartItem item : selectedItems) {
            totalPrice += item.getCount() * item.getPrice();
        }
        return totalPrice;
    }

    //满减活动的优惠计算
    public long getActivityDiscount() {
        // Adds the discount of every money-discount activity; a null list gives 0.
        int discount = 0;
        List<ItemActivity> moneyActivities = ItemActivityManager.queryMoneyDiscounts();
        if (moneyActivities != null) {
            for (ItemActivity itemActivity : moneyActivities) {
                discount += getActivityDiscountAmount(itemActivity);
            }
        }
        return discount;
    }

    //优惠金额
    public int getActivityDiscountAmount(ItemActivity itemActivity) {
        int discount = 0;
        // Activities that are not money discounts give 0.
        if (ItemActivityManager.getInstance().isMoneyDiscount(itemActivity.getId())) {
            int total = getActivityTotal(itemActivity);
            int discountType = itemActivity.getDiscountType();
            int conditionAmount = itemActivity.getConditionAmount();
            int discountAmount = itemActivity.getDiscountAmount();
            // For example, with condition 1000, discount 200 and total 1200, the discount is 200;
            // a total of 999 gives 0.
            if (discountType == DiscountType.ABSOLUTE.getType()) {
                if (total >= conditionAmount) {
                    discount = discountAmount;
                }
            } else {
                // Integer division counts the full multiples reached; for example, total 2500 with
                // condition 1000 and discount 200 gives 2 × 200 = 400.
                int mod = total / conditionAmount;
                discount = mod * discountAmount;
            }
        }
        return discount;
    }

    /**
     * Price times count over the selected, available entries whose current activity is this one;
     * other activity types give 0.
     */
    public int getActivityTotal(ItemActivity itemActivity) {
        int total = 0;
        if (ItemActivityManager.getInstance().isMoneyDiscount(itemActivity.getId())) {
            List<ShoppingCartItem> items = getSelectedItemsByActivity(itemActivity.getId());
            for (ShoppingCartItem item : items) {
                total += item.getPrice() * item.getCount();
            }
        }
        return total;
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it affect the cart
     * directly.
     */
    public List<ShoppingCartItem> getItems() {
        return cartItems;
    }

    /**
     * Reads every row on the calling thread and wraps the rows in a new copy-on-write list.
     */
    public List<ShoppingCartItem> loadItems() {
        List<ShoppingCartItem> items = SQLite.select()
                .from(ShoppingCartItem.class).queryList();
        return new CopyOnWriteArrayList<>(items);
    }

    /**
     * Deletes every row in an asynchronous transaction; the in-memory list is cleared and the
     * event posted only when the transaction succeeds.
     */
    public void clearAllItems() {
        // The transaction gets its own list of the current entries; entries added after this point
        // are not deleted.
        FlowManager.getDatabase(DatabaseConfig.class)
                .beginTransactionAsync(new com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction.Builder<ShoppingCartItem>(com.raizlabs.android.dbflow.structure.BaseModel::delete)
                        .addAll(getItems())
                        .build())
                .success(new com.raizlabs.android.dbflow.structure.database.transaction.Transaction.Success() {
                    @Override
                    public void onSuccess(@NonNull com.raizlabs.android.dbflow.structure.database.transaction.Transaction transaction) {
                        // Clearing only after success keeps memory and table in step; on failure
                        // both keep their entries.
                        cartItems.clear();
                        postChangeEvent();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Removes selected, available entries from memory, then rewrites the table from what remains,
     * so removed rows disappear too.
     */
    public void removeSelectedItems() {
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut() && item.isSelected()) {
                cartItems.remove(item);
            }
        }
        // The rewrite runs in the background, so the event below can reach observers before the
        // table is updated.
        saveAllItems();
        postChangeEvent();
    }

    /**
     * Merges one server check result into the cart. If the batch status of the cart entries and of
     * the result disagree, the product is replaced; otherwise the matching entry is refreshed with
     * name, price, stock, reservation, remarks and activity data.
     */
    public void syncCheckResult(FragmentActivity fragmentActivity, ShoppingCartCheckResult checkResult) {
        String batchId = checkResult.getBatchId();
        ProductInfo productInfo = checkResult.getProductInfo();
        productInfo.setBatch(checkResult.getBatch());
        ShoppingCartItem cartItem;
        // The result has no batch, so the product is now sold without batches.
        if (TextUtils.isEmpty(batchId)) {
            //当前商品不分批次
            List<ShoppingCartItem> items = findItems(productInfo.getProductId());
            boolean isBatch = false;
            for (ShoppingCartItem item : items) {
                if (!TextUtils.isEmpty(item.getBatchId())) {
                    isBatch = true;
                    break;
                }
            }
            //删除老批次商品
            if (isBatch) {
                // Any batched leftover causes the whole product to be removed and re-added with
                // the result's count.
                replaceItem(fragmentActivity, checkResult, productInfo);
                return;
            } else {
                // Otherwise the first entry, if any, is refreshed; when the product is not in the
                // cart nothing happens.
                if (!items.isEmpty()) {
                    cartItem = items.get(0);
                } else {
                    cartItem = null;
                }
            }
        } else {
            // The result names a batch; an entry with that batch is refreshed, and if none exists
            // the product is replaced.
            cartItem = findItem(productInfo.getProductId(), batchId);
            if (cartItem == null) {
                //当前商品分批次
                replaceItem(fragmentActivity, checkResult, productInfo);
                return;
            } else {
                // Plain entries of the product are dropped, because it is now sold in batches.
                removeItemsWithoutBatch(productInfo.getProductId());
            }
        }

        if (cartItem != null) {
            cartItem.setProductName(productInfo.getName());
            // The old price is captured before the price is overwritten below, so the change can
            // be shown.
            cartItem.setOldPrice(cartItem.getPrice());
            cartItem.setMainImage(productInfo.getMainImage());
            // For a sold-out entry the previous old count is left as it was.
            if (!cartItem.isSoldOut()) {
                cartItem.setOldCount(cartItem.getCount());
            }
            updateReserveInfo(productInfo, cartItem);
            cartItem.setCustomTagText(productInfo.getCustomTagText());
            cartItem.setCustomTagIsEnabled(productInfo.isCustomTagIsEnabled());
            cartItem.setCustomTagBackgroundColor(productInfo.getCustomTagBackgroundColor());
            // Remarks are refreshed before the stock checks, and the description is kept only if
            // it is still offered.
            updateOrderRemarks(productInfo, cartItem);
            if (!TextUtils.isEmpty(batchId)) {
                Batch batch = checkResult.getBatch();
                cartItem.setPrice(batch.getPrice());
                cartItem.setSpreadTag(batch.getSpreadTag());
                cartItem.setSpreadTagDesc(batch.getSpreadTagDesc());
                cartItem.setBatchId(batch.getBatchId());
                cartItem.setStoreCount(batch.getStockQuantity());
                cartItem.setTimeExpired(batch.getTimeExpired());
                cartItem.setTimeEarliestDelivery(batch.getTimeEarliestDelivery());
                cartItem.setTimeLastDelivery(batch.getTimeLastDelivery());
                cartItem.setDescription(batch.getDescription());
                // Zero batch stock deselects the entry and clears gifts but keeps its count;
                // otherwise the count is capped, for example 6 becomes 4 against stock 4.
                if (batch.getStockQuantity() == 0) {
                    cartItem.setGiftCount(0);
                    cartItem.setSelected(false);
                } else {
                    if (cartItem.getCount() > batch.getStockQuantity()) {
                        cartItem.setCount(batch.getStockQuantity());
                    }
                }
            } else {

                cartItem.setPrice(productInfo.getPrice());
                cartItem.setStoreCount(productInfo.getStockQuantity());
                cartItem.setStoreProductId(productInfo.getStoreProductId());
                cartItem.setSpec(productInfo.getSpec());
                cartItem.setSubTitle(productInfo.getSubTitle());
                cartItem.setSpreadTag(productInfo.getSpreadTag());
                // Same rule as the batch case, applied to the product's stock.
                if (productInfo.getStockQuantity() == 0) {
                    cartItem.setGiftCount(0);
                    cartItem.setSelected(false);
                } else {
                    if (cartItem.getCount() > productInfo.getStockQuantity()) {
                        cartItem.setCount(productInfo.getStockQuantity());
                    }
                }
            }
            // Activity ids from the result decide whether the entry keeps, changes or loses its
            // activity.
            List<String> activityIds = productInfo.getActivityIds();
            //满送活动
            if (activityIds != null && activityIds.size() > 0) {
                ItemActivity activity = ItemActivityManager.getInstance().findValidActivity(activityIds);
                // The adjustment is computed against the product's stock, even when a batch is
                // involved.
                int giftCount = ItemActivityManager.adjustForActivity(activity, productInfo.getStockQuantity());
                // A result of 0 means the activity has no effect, so the entry drops its activity
                // links and gifts.
                if (giftCount == 0) { //活动未生效
                    cartItem.setActivityIds(null);
                    cartItem.setCurActivityId(null);
                    cartItem.setGiftCount(0);
                } else {//更新为活动ID
                    // The current activity is kept only if it is still in the list and still
                    // valid; otherwise the first valid one is chosen.
                    boolean notMatch = true;
                    cartItem.setActivityIds(activityIds);
                    for (String activityId : activityIds) {
                        if (activityId.equals(cartItem.getCurActivityId())) {
                            notMatch = false;
                        }
                    }
                    // When no valid activity remains, the entry is detached and its gifts are
                    // zeroed.
                    if (notMatch || !ItemActivityManager.getInstance().isValid(cartItem.getCurActivityId())) {
                        ItemActivity itemActivity = ItemActivityManager.getInstance().findValidActivity(activityIds);
                        if (itemActivity != null) {
                            cartItem.setCurActivityId(itemActivity.getId());
                        } else {
                            cartItem.setCurActivityId(null);
                            cartItem.setGiftCount(0);
                        }
                    }
                }
            } else {
                cartItem.setActivityIds(null);
                cartItem.setCurActivityId(null);
                cartItem.setGiftCount(0);
            }
            // Gifts are recomputed from the final count and activity; with no gift activity they
            // drop to zero.
            updateGiftCount(cartItem, cartItem.getCurActivityId(), cartItem.getCount());
        }
    }

    /**
     * Removal touches memory only; the re-add then runs through the normal checks with the
     * result's count, where 0 means the product simply stays out.
     */
    private void replaceItem(FragmentActivity activity, ShoppingCartCheckResult checkResult, ProductInfo productInfo) {
        removeProduct(productInfo.getProductId());
        addProduct(activity, productInfo, checkResult.getCount());
    }

    /**
     * Reservation flag and rule are copied verbatim from the product.
     */
    private void updateReserveInfo(ProductInfo productInfo, ShoppingCartItem cartItem) {
        cartItem.setReserve(productInfo.isReserve());
        cartItem.setReservationRule(productInfo.getReservationRule());
    }

    /**
     * orderRemarks must not be null, because size is called on it. A description survives only if
     * it equals one of the remarks; for example, remarks A and B with description C leave null.
     */
    private void updateOrderRemarks(ProductInfo productInfo, ShoppingCartItem cartItem) {
        List<String> orderRemarks = productInfo.getOrderRemarks();
        cartItem.setOrderRemarks(orderRemarks);
        // A null description stays null; an empty remark list always clears the description.
        if (orderRemarks.size() > 0) {
            String curDesc = cartItem.getProductDesc();
            if (curDesc != null) {
                for (String orderRemark : orderRemarks) {
                    if (curDesc.equals(orderRemark)) {
                        cartItem.setProductDesc(curDesc);
                        return;
                    }
                }
                // Reached when no remark matched.
                cartItem.setProductDesc(null);
            }
        } else {
            cartItem.setProductDesc(null);
        }
    }

    /**
     * Unselecting is always allowed; selecting goes through canSelectItem. The event is posted
     * whenever the entry exists, even if selection was refused.
     */
    public void setItemSelected(FragmentActivity activity, String productId, String batchId, boolean isChecked) {
        ShoppingCartItem item = findItem(productId, batchId);
        if (item != null) {
            // A refused selection leaves the entry as it was, which may already be unselected.
            if (isChecked) {
                if (canSelectItem(activity, item)) {
                    item.setSelected(true);
                }
            } else {
                item.setSelected(false);
            }
            postChangeEvent();
        }
    }

    /**
     * Background form of selectAllItemsSync.
     */
    public void selectAllItems(FragmentActivity activity, boolean selectAll) {
        // Selection is decided item by item in list order, and each canSelectItem call sees the
        // selections made earlier in the loop; for example, once a reserve entry is selected,
        // later crazy-discount entries are refused and set unselected.
        io.reactivex.Observable.just(selectAll)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean selectAll) throws Exception {
                        // The loop iterates the live list, whose copy-on-write iterator fixes the
                        // entry set at loop start.
                        for (ShoppingCartItem item : getItems()) {
                            if (selectAll) {
                                if (canSelectItem(activity, item)) {
                                    item.setSelected(true);
                                } else {
                                    item.setSelected(false);
                                }
                            } else {
                                item.setSelected(false);
                            }
                        }
                        postChangeEvent();
                    }
                });
    }

    /**
     * Same per-item logic on the calling thread; with selectAll false, canSelectItem is never
     * called, so a null activity is acceptable.
     */
    public void selectAllItemsSync(FragmentActivity activity, boolean selectAll) {
        for (ShoppingCartItem item : cartItems) {
            if (selectAll) {
                if (canSelectItem(activity, item)) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            } else {
                item.setSelected(false);
            }
        }
        postChangeEvent();
    }

    /**
     * Scans only the selected, available entries; it is used to keep crazy-discount and reserve
     * items apart.
     */
    public boolean hasCrazyDiscountSelected() {
        for (ShoppingCartItem item : getSelectedItems()) {
            if (item.isCrazyDiscount()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasReserveSelected() {
        for (ShoppingCartItem item : getSelectedItems()) {
            if (item.isReserve()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNoviceSelected() {
        for (ShoppingCartItem item : getSelectedItems()) {
            if (item.isNoviceExclusive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag argument does not affect the filter, so the result is always the selected,
     * available reserve entries.
     */
    public List<ShoppingCartItem> getReserveItems(boolean isChecked) {
        List<ShoppingCartItem> reserveItems = new ArrayList<>();
        for (ShoppingCartItem item : cartItems) {
            if (!item.isSoldOut() && item.isSelected() && item.isReserve()) {
                reserveItems.add(item);
            }
        }
        return reserveItems;
    }

    /**
     * Runs checks in order and stops at the first failure, showing its message: no selected
     * entries, zero selected units, the novice rules, then the discount/reserve conflict.
     */
    public boolean checkout(FragmentActivity activity) {
        // No selected, available entries at all.
        if (getSelectedItems().size() <= 0) {
            MessageDialogFragment.showWarning(activity, "您的购物车为空！");
            return false;
        }
        // Entries may be selected yet hold zero units in total.
        if (getSelectedCount() <= 0) {
            MessageDialogFragment.showWarning(activity, "已选商品为空！");
            return false;
        }
        // Always true at this point, since the check above returned when the count was not
        // positive.
        if (getSelectedCount() > 0) {
            double amount = getSelectedAmount();
            // Novice items require a device the session manager still counts as new, and a large
            // enough amount.
            if (hasNoviceSelected()) {
                if (!SessionManager.getInstance().isNewDevice()) {
                    MessageDialogFragment.showWarning(activity, "您已经不是新手用户，不能购买新手礼包，请重新确认购物车！");
                    return false;
                } else {
                    // The amount is in hundredths, so a selection of 950 is below 10.00 × 100 =
                    // 1000 and is refused with the hint text.
                    if (amount < noviceThreshold * 100) {
                        MessageDialogFragment.showInfo(activity, NOVICE_HINT_TEXT);
                        return false;
                    }
                }
            }
        }
        // Checked again at checkout, since selections can change after the add-time checks.
        if (hasCrazyDiscountSelected() && hasReserveSelected()) {
            MessageDialogFragment.showInfo(activity, UiUtils.getString(R.string.crazy_reserve_conflict));
            return false;
        }
        return true;
    }

    /**
     * After an order is placed, every entry is deselected in the table and in memory. Cart entries
     * for the ordered non-gift products are then replaced by one selected entry per product, built
     * from the order lines.
     */
    public void clearOrderItems(final Order order) {
        io.reactivex.Observable.just(order)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Order>() {
                    @Override
                    public void accept(Order order) throws Exception {
                        //清除已选中
                        SQLite.update(ShoppingCartItem.class)
                                .set(ShoppingCartItem_Table.isSelected.is(false))
                                .async().execute();
                        // Deselecting with selectAll false never reaches canSelectItem, so the
                        // null activity is not used.
                        ShoppingCartManager.this.selectAllItemsSync(null, false);
                        ArrayList<OrderItem> orderItems = order.getOrderItems();
                        // Gift lines are filtered out so that they are neither removed nor
                        // re-added as cart entries.
                        orderItems = ItemActivityManager.filterNonGifts(orderItems);
                        //删除已下单的行项目
                        for (OrderItem orderItem : orderItems) {
                            // Every cart entry of an ordered product goes, whatever its batch; the
                            // copy-on-write snapshot allows removal during iteration.
                            for (ShoppingCartItem item : cartItems) {
                                if (orderItem.getProductId().equals(item.getProductId())) {
                                    cartItems.remove(item);
                                }
                            }
                        }
                        // One order line per product is kept, the cheapest, so each product gets
                        // exactly one new entry.
                        Map<String, OrderItem> orderItemMap = groupByProduct(orderItems);
                        Collection<OrderItem> values = orderItemMap.values();
                        // Rebuilt entries carry no stock or activity data; they are added
                        // directly, without canAddProduct.
                        for (OrderItem orderItem : values) {
                            ShoppingCartItem cartItem = new ShoppingCartItem();
                            cartItem.setSelected(true);
                            cartItem.setFromModule(SOURCE_TYPE_SPECIAL);
                            // The origin id is a fixed label followed by the order's id.
                            cartItem.setFromId("订单id: " + order.getId());
                            cartItem.setStoreProductId(orderItem.getStoreProductId());
                            cartItem.setPrice(orderItem.getPrice());
                            cartItem.setProductName(orderItem.getProductName());
                            cartItem.setCount(orderItem.getCount());
                            cartItem.setMainImage(orderItem.getMainImage());
                            cartItem.setProductId(orderItem.getProductId());
                            cartItem.setSpec(orderItem.getProductUnitSale());
                            cartItem.setProductDesc(orderItem.getRemark());
                            cartItem.setBatchId(orderItem.getBatchId());
                            cartItems.add(cartItem);
                        }
                        postChangeEvent();
                    }
                });

    }

    /**
     * Keys by product id and keeps the line with the lowest price; for example, lines at 500 and
     * 450 keep the 450 line, and on a tie the first line stays.
     */
    private Map<String, OrderItem> groupByProduct(ArrayList<OrderItem> orderItems) {
        Map<String, OrderItem> orderItemMap = new HashMap<>();
        for (OrderItem orderItem : orderItems) {
            String productId = orderItem.getProductId();
            OrderItem existItem = orderItemMap.get(productId);
            if (existItem != null) {
                if (orderItem.getPrice() < existItem.getPrice()) {
                    orderItemMap.put(productId, orderItem);
                }
            } else {
                orderItemMap.put(productId, orderItem);
            }
        }
        return orderItemMap;
    }

    /**
     * Matching entries are selected or deselected without going through canSelectItem.
     */
    public void selectByActivity(final String activityId, boolean isSelect) {
        // activityId must not be null, because equals is called on it; sold-out entries are
        // changed too.
        io.reactivex.Observable.just(activityId)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String activityId) throws Exception {
                        // The loop iterates the live list, whose iterator walks a snapshot.
                        List<ShoppingCartItem> items = ShoppingCartManager.this.getItems();
                        for (ShoppingCartItem item : items) {
                            if (activityId.equals(item.getCurActivityId())) {
                                item.setSelected(isSelect);
                            }
                        }
                        postChangeEvent();
                    }
                });
    }

    /**
     * Returns true when the activity has no available entries, so an empty activity counts as all
     * selected.
     */
    public boolean isActivityAllSelected(String activityId) {
        List<ShoppingCartItem> activityItems = getItemsByActivity(activityId);
        if (activityItems != null && activityItems.size() > 0) {
            for (ShoppingCartItem activityItem : activityItems) {
                if (!activityItem.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reconciles the cart with fresh product data, one product at a time on an I/O thread. Batch
     * entries whose batch is no longer on sale are deleted, and their units are re-added to the
     * first batch on sale or to the plain product. Plain entries are dropped once the product is
     * sold in batches.
     */
    public void syncProducts(FragmentActivity activity, List<ProductInfo> products) {
        if (products == null) {
            return;
        }
        // Products are processed one after another on the scheduler thread, and a null list
        // returns before anything is scheduled.
        io.reactivex.Observable.fromIterable(products)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<ProductInfo>() {
                    @Override
                    public void accept(ProductInfo productInfo) throws Exception {
                        List<ShoppingCartItem> items = ShoppingCartManager.this.getItems();
                        if (items != null) {
                            // A null or empty batch list means the product is currently sold
                            // without batches.
                            List<Batch> sellBatches = productInfo.getSellBatches();
                            // Units taken from deleted batch entries are collected here so they
                            // can be moved; for example, entries of 2 and 3 give 5.
                            int shelvedCount = 0;
                            for (ShoppingCartItem cartItem : items) {
                                if (productInfo.getProductId().equals(cartItem.getProductId())) {
                                    // Each entry is judged by whether it carries a batch id.
                                    if (!TextUtils.isEmpty(cartItem.getBatchId())) {
                                        //批次商品是否还存在
                                        boolean batchExist = false;
                                        if (sellBatches != null) {
                                            for (Batch sellBatch : sellBatches) {
                                                if (cartItem.getBatchId().equals(sellBatch.getBatchId())) {
                                                    batchExist = true;
                                                    break;
                                                }
                                            }
                                        }
                                        // The batch has been withdrawn, so its units are kept for
                                        // re-adding and its entry is deleted.
                                        if (!batchExist) {
                                            shelvedCount += cartItem.getCount();
                                            deleteItem(cartItem.getProductId(), cartItem.getBatchId());
                                        }
                                    } else {
                                        //普通商品变成批次货物
                                        if (sellBatches != null && sellBatches.size() > 0) {
                                            // Removed plain units are not added to shelvedCount,
                                            // so they are not carried over.
                                            removeItemsWithoutBatch(cartItem.getProductId());
                                            postChangeEvent(cartItem.getProductId());
                                        }
                                    }
                                }
                            }
                            // Moved units go to the first batch on sale; for example, 5 units into
                            // a batch with stock 4 gives 4.
                            if (shelvedCount != 0) {
                                if (sellBatches != null && sellBatches.size() > 0) {
                                    // The first batch in the list is the target when several are
                                    // on sale.
                                    Batch batch = productInfo.getSellBatches().get(0);
                                    int count = shelvedCount > batch.getStockQuantity() ?
                                            batch.getStockQuantity() : shelvedCount;
                                    addBatchProduct(activity, productInfo, batch, count);
                                } else {
                                    // Without batches the units go back to the plain product,
                                    // capped at its stock, through the normal add path.
                                    int count = shelvedCount > productInfo.getStockQuantity() ?
                                            productInfo.getStockQuantity() : shelvedCount;
                                    addProduct(activity, productInfo, count);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Caps the first entry of the product at its addable stock and follows price changes,
     * recording old values for display; zero addable stock removes every entry of the product.
     */
    private void updateProductCount(ProductInfo productInfo) {
        ShoppingCartItem cartItem = findItem(productInfo.getProductId());
        if (cartItem != null) {
            boolean hasChanged = false;
            int countOld = cartItem.getCount();
            // An addable stock of 0 or less leads to removal instead of clamping.
            int count = productInfo.getAddableStockQuantity();
            // For example, count 6 with addable stock 4 becomes 4, with old count 6.
            if (count > 0) {
                if (countOld > count) {
                    cartItem.setCount(count);
                    cartItem.setOldCount(countOld);
                    hasChanged = true;
                }
                //价格变更检测
                int storePriceOld = cartItem.getPrice();
                int storePrice = productInfo.getPrice();
                if (storePriceOld != storePrice) {
                    cartItem.setPrice(storePrice);
                    cartItem.setOldPrice(storePriceOld);
                    hasChanged = true;
                }
            } else {
                // Only the in-memory list is changed.
                removeProduct(cartItem.getProductId());
                hasChanged = true;
            }

            if (hasChanged) {
                postChangeEvent(cartItem.getProductId());
            }
        }
    }

    /**
     * Batch form of updateProductCount: the batch's stock and price drive the clamp, the price
     * update and the removal.
     */
    private void updateBatchCount(ProductInfo productInfo, Batch batch) {
        ShoppingCartItem cartItem = findItem(productInfo.getProductId(), batch.getBatchId());
        if (cartItem != null) {
            boolean hasChanged = false;
            int countOld = cartItem.getCount();
            // The batch's raw stock quantity is used as the ceiling here.
            int count = batch.getStockQuantity();
            if (count > 0) {
                if (countOld > count) {
                    cartItem.setCount(count);
                    cartItem.setOldCount(countOld);
                    hasChanged = true;
                }
                //价格变更检测
                int storePriceOld = cartItem.getPrice();
                int storePrice = batch.getPrice();
                if (storePriceOld != storePrice) {
                    cartItem.setPrice(storePrice);
                    cartItem.setOldPrice(storePriceOld);
                    hasChanged = true;
                }
            } else {
                // Removes the entries with this product and batch from memory only.
                removeItems(productInfo.getProductId(), batch.getBatchId());
                hasChanged = true;
            }

            if (hasChanged) {
                postChangeEvent(cartItem.getProductId());
            }
        }
    }

    /**
     * use product list to sync shopping cart item
     */
    public void syncFromList(final FragmentActivity activity, List<com.chad.library.adapter.base.entity.MultiItemEntity> list) {
        // Only ProductInfo items are taken from the mixed display list; they are gathered into one
        // list and passed to syncProducts, which schedules its own I/O work.
        if (list != null) {
            // A null list does nothing.
            io.reactivex.Observable.fromIterable(list)
                    .filter(new Predicate<com.chad.library.adapter.base.entity.MultiItemEntity>() {
                        @Override
                        public boolean test(com.chad.library.adapter.base.entity.MultiItemEntity displayItem) throws Exception {
                            return displayItem instanceof ProductInfo;
                        }
                    })
                    .map(new io.reactivex.functions.Function<com.chad.library.adapter.base.entity.MultiItemEntity, ProductInfo>() {
                        @Override
                        public ProductInfo apply(com.chad.library.adapter.base.entity.MultiItemEntity displayItem) throws Exception {
                            return (ProductInfo) displayItem;
                        }
                    })
                    .toList()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new io.reactivex.functions.Consumer<List<ProductInfo>>() {
                        @Override
                        public void accept(List<ProductInfo> data) throws Exception {
                            // Called from an I/O thread; syncProducts then schedules its own
                            // pipeline.
                            ShoppingCartManager.this.syncProducts(activity, data);
                        }
                    });
        }
    }

    /**
     * Applies each check result, then marks entries unavailable when no result covers their batch
     * or their product. One change event is posted at the end.
     */
    public void syncCheckResults(FragmentActivity activity, List<ShoppingCartCheckResult> checkResults) {
        io.reactivex.Observable.just(checkResults)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<List<ShoppingCartCheckResult>>() {
                    @Override
                    public void accept(List<ShoppingCartCheckResult> checkResults) throws Exception {
                        // Each result may add, remove or refresh entries before the coverage
                        // checks below.
                        for (ShoppingCartCheckResult checkResult : checkResults) {
                            syncCheckResult(activity, checkResult);
                        }
                        //更新返回数据为null的商品
                        List<ShoppingCartItem> cartItems = ShoppingCartManager.getInstance().getItems();
                        // Reads the list after the merge, so entries replaced above are checked in
                        // their new form.
                        for (ShoppingCartItem cartItem : cartItems) {
                            String batchId = cartItem.getBatchId();
                            //检测批次商品
                            if (!TextUtils.isEmpty(batchId)) {
                                // A batch entry must have its exact batch id among the results;
                                // otherwise it is marked unavailable.
                                boolean found = false;
                                for (ShoppingCartCheckResult checkResult : checkResults) {
                                    if (batchId.equals(checkResult.getBatchId())) {
                                        found = true;
                                    }
                                }
                                // A batch entry whose product has a result but not its batch still
                                // ends up here.
                                if (!found) {
                                    markUnavailable(cartItem);
                                }
                            }
                        }
                        //检测普通商品
                        for (ShoppingCartItem cartItem : cartItems) {
                            // Every entry, batched or not, also needs a result for its product id;
                            // getProductInfo must not be null for any result.
                            boolean found = false;
                            for (ShoppingCartCheckResult checkResult : checkResults) {
                                if (checkResult.getProductInfo().getProductId().equals(cartItem.getProductId())) {
                                    found = true;
                                }
                            }
                            // The result is marked unavailable, not removed, so the entry stays
                            // visible.
                            if (!found) {
                                markUnavailable(cartItem);
                            }
                        }

                        // A single generic event is posted after all entries have been updated.
                        postChangeEvent();
                    }
                });
    }

    /**
     * Keeps the count as old count for display, zeroes stored stock and gifts, and deselects,
     * while the entry stays in the cart.
     */
    private void markUnavailable(ShoppingCartItem cartItem) {
        cartItem.setOldCount(cartItem.getCount());
        cartItem.setStoreCount(0);
        cartItem.setSelected(false);
        cartItem.setGiftCount(0);
    }


    private static void ignoreError(Throwable e) throws Exception {

    }

    public interface ResultCallback<T> {
        void onResult(@Nullable T result);
    }
}
