/*
 * Abstract countdown driven by a Handler. start() fixes an end time on the elapsedRealtime clock.
 * Each message then either calls onTick with the time left and reschedules, or calls onFinish once
 * that time has passed. Subclasses supply onTick and onFinish, and cancel() stops further
 * messages.
 */
package com.prinevo.customer.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class TickCountDown {
    private boolean cancelled = false;
    private final long millisInFuture;
    private final long countDownInterval;
    private long finishTimeMillis;
    private static final int MSG_TICK = 1;

    public TickCountDown(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized TickCountDown start() {
        cancelled = false;
        // A non-positive length calls onFinish synchronously and posts no message.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        finishTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TickCountDown.this) {
                // Checked under the same lock as cancel, so a message already queued does nothing
                // after a cancel.
                if (cancelled) return;
                final long millisLeft = finishTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // Subtracts the time onTick took and skips any missed ticks, keeping later
                    // ticks on the original interval grid.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
