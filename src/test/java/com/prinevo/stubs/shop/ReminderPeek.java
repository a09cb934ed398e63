package com.prinevo.stubs.shop;

import java.util.ArrayList;
import java.util.List;

/** Test-side view of the arrival reminders the backend stand-in holds (its state is package-private). */
public final class ReminderPeek {
    private ReminderPeek() {
    }

    /** The store product ids of the user's pending (not yet done) reminders. */
    public static List<String> pendingReminders(ShopState state, String phone) {
        synchronized (state) {
            String userId = state.userIdFor(phone);
            List<String> ids = new ArrayList<>();
            for (ShopState.Reminder r : state.reminders.values()) {
                if (r.userId.equals(userId) && !r.done) {
                    ids.add(r.storeProductId);
                }
            }
            return ids;
        }
    }
}
