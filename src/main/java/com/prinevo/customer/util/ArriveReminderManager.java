/*
 * Keeps an in-memory list of arrival reminders, each a reminder id plus a store product id,
 * mirrored in a DBFlow table, and uses it to flag ProductInfo objects. The singleton loads the
 * table when it is created. syncReminders replaces the list from server DTOs and then rewrites the
 * table. addReminder and removeReminder change one entry in memory, change the table
 * asynchronously, and post a ShoppingCartChangeEvent. clearReminders drops the list and empties
 * the table. After that, getReminders reloads from the table, and it returns null while no user is
 * logged in, so every product then reads as having no reminder.
 */
package com.prinevo.customer.util;

import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.bean.ArrivalReminderDTO;
import com.prinevo.customer.bean.ArriveReminderCacheModel;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.global.BaseManager;
import com.prinevo.customer.global.SessionManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ArriveReminderManager extends BaseManager {
    public static final int STATE_INVALID = -1,
            STATE_IDLE = 0,
            STATE_ACTIVE = 1,
            STATE_PENDING = 2;

    /**
     * Copy-on-write lets removeReminder remove while iterating, and lets readers iterate while the
     * io thread refills the list. clearReminders may set the field to null, so readers go through
     * getReminders.
     */
    private List<ArriveReminderCacheModel> reminders = new CopyOnWriteArrayList<>();

    private ArriveReminderManager() {
        // A synchronous database query on whichever thread first calls getInstance.
        reminders = loadReminders();
    }

    private List<ArriveReminderCacheModel> loadReminders() {
        return new CopyOnWriteArrayList<>(SQLite.select().from(ArriveReminderCacheModel.class).queryList());
    }

    private static volatile ArriveReminderManager instance;

    /**
     * Double-checked locking. The volatile field guarantees other threads see a fully constructed
     * instance.
     */
    public static ArriveReminderManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new ArriveReminderManager();
        }
    }

    public void syncReminders(List<ArrivalReminderDTO> reminders) {
        if (reminders != null) {
            // observeOn moves the rebuild to an io thread. The list is cleared in place, or
            // recreated after clearReminders, and then refilled, so readers may briefly see it
            // empty or partly filled.
            Observable.just(reminders)
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<List<ArrivalReminderDTO>>() {
                        @Override
                        public void accept(List<ArrivalReminderDTO> reminders) throws Exception {
                            if (ArriveReminderManager.this.reminders != null) {
                                ArriveReminderManager.this.reminders.clear();
                            } else {
                                ArriveReminderManager.this.reminders = new CopyOnWriteArrayList<>();
                            }
                            for (ArrivalReminderDTO dto : reminders) {
                                ProductInfo info = dto.getProduct();
                                ArriveReminderCacheModel model = new ArriveReminderCacheModel();
                                model.setId(dto.getId());
                                model.setStore_product_id(info.getStoreProductId());
                                ArriveReminderManager.this.reminders.add(model);
                            }
                            // The event is posted from the io thread, before the table rewrite
                            // begins.
                            RxRelayBus.post(new ShoppingCartChangeEvent());
                            saveReminders();
                        }
                    });
        }
    }

    public void clearReminders() {
        // Nulling the field instead of clearing it lets getReminders reload from the table on the
        // next read. The table delete runs on an io thread.
        reminders = null;
        Observable.just(1)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Delete.table(ArriveReminderCacheModel.class);
                    }
                });
    }

    public void saveReminders() {
        //先清空原来的数据，然后再保存
        Observable.just(reminders)
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<ArriveReminderCacheModel>, ObservableSource<ArriveReminderCacheModel>>() {
                    @Override
                    public ObservableSource<ArriveReminderCacheModel> apply(List<ArriveReminderCacheModel> arriveReminderCacheModels) throws Exception {
                        SQLite.delete(ArriveReminderCacheModel.class).execute();
                        return Observable.fromIterable(arriveReminderCacheModels);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ArriveReminderCacheModel>() {
                               @Override
                               public void accept(ArriveReminderCacheModel model) throws Exception {
                                   model.save();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }

    public List<ArriveReminderCacheModel> getReminders() {
        // Returns null while logged out, whatever is cached.
        if (SessionManager.getInstance().isLoggedIn()) {
            if (reminders == null) {
                reminders = loadReminders();
            }
            return reminders;
        }
        return null;
    }

    public void refreshReminderState(ProductInfo product) {
        // Flags are reset first, so a product with no match ends unflagged with a null id. If
        // several entries match, the last one wins.
        product.setArriveReminder(false);
        product.setArriveReminderId(null);

        List<ArriveReminderCacheModel> models = getReminders();
        String storeProductId = product.getStoreProductId();
        if (models != null && models.size() > 0) {
            for (ArriveReminderCacheModel model : models) {
                if (storeProductId.equals(model.getStore_product_id())) {
                    product.setArriveReminder(true);
                    product.setArriveReminderId(model.getId());
                }
            }
        }
    }

    public void removeReminder(ProductInfo product) {
        product.setArriveReminder(false);
        // The id is reset to "" here, but to null in refreshReminderState.
        product.setArriveReminderId("");

        String storeProductId = product.getStoreProductId();
        List<ArriveReminderCacheModel> models = getReminders();
        if (models != null && models.size() > 0) {
            for (ArriveReminderCacheModel model : models) {
                // Only the first matching entry is removed from memory and deleted from the table
                // asynchronously.
                if (storeProductId.equals(model.getStore_product_id())) {
                    models.remove(model);
                    model.async().delete();
                    break;
                }
            }
        }
        // The event carries the product id, unlike the one posted by syncReminders.
        RxRelayBus.post(new ShoppingCartChangeEvent(product.getProductId()));
    }

    public void addReminder(ProductInfo product, String reminderId) {
        product.setArriveReminder(true);
        product.setArriveReminderId(reminderId);

        ArriveReminderCacheModel model = new ArriveReminderCacheModel();
        model.setId(reminderId);
        model.setStore_product_id(product.getStoreProductId());
        // Reads the field once into a local, so a concurrent null from clearReminders can't strike
        // between the check and the add. This bypasses getReminders, so after clearReminders the
        // new list holds only this entry rather than the table's rows.
        List<ArriveReminderCacheModel> list = reminders;
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            reminders = list;
        }
        list.add(model);
        model.async().save();
        RxRelayBus.post(new ShoppingCartChangeEvent(product.getProductId()));
    }
}
