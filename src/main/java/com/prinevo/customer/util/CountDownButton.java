/*
 * Runs a resend-style countdown on a TextView. start() records an end time on the elapsedRealtime
 * clock and posts a tick message, and the Handler reschedules itself until that time passes. While
 * it runs, each tick disables the view and shows the whole seconds left. Finishing re-enables the
 * view, sets canResend to true and notifies the listener. start, cancel and the message handler
 * all lock the same instance, so a cancel cannot interleave with a tick in progress.
 */
package com.prinevo.customer.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

public class CountDownButton {
    private long finishTimeMillis;
    /**
     * Starts true, drops to false in start and returns to true only in onFinish; cancel leaves it
     * unchanged.
     */
    private boolean canResend = true;
    private boolean cancelled = false;

    private final long millisInFuture;
    private final long countDownInterval;
    private static final int MSG_TICK = 1;
    private OnFinishListener listener;
    private TextView textView;

    public CountDownButton(TextView textView, long millisInFuture, long countDownInterval, OnFinishListener listener) {
        this.textView = textView;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.listener = listener;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized CountDownButton start() {
        cancelled = false;
        canResend = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        finishTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows 59.
        textView.setText("重新发送("+millisUntilFinished/1000+")");
        textView.setEnabled(false);
    }

    public void onFinish() {
        textView.setText("重新发送");
        textView.setClickable(true);
        textView.setEnabled(true);
        canResend = true;

        // listener must be non-null because it is called without a check. start also reaches this
        // directly when millisInFuture is 0 or less.
        listener.onFinish();
    }

    public boolean canResend() {
        return canResend;
    }


    public interface OnFinishListener {
        void onFinish();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownButton.this) {
                if (cancelled) return;
                final long millisLeft = finishTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // Subtracts the time onTick took. If onTick ran past a full interval, the loop
                    // skips the missed ticks: interval 1000 with onTick taking 1300 gives -300,
                    // which becomes 700.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
