/*
 * Runs a CountDownButton on a bare TextView with a 60-second total and 1-second step, advancing
 * the main looper with Robolectric, and checks the text, enabled state, canResend and the finish
 * callback before and after the countdown.
 */
package com.prinevo.customer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.prinevo.customer.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The verify-code button counts down and only then lets the user ask again. */
public class CountDownButtonTest extends AppTest {

    @Test
    public void countsDownThenAllowsResend() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda record the finish callback.
        final boolean[] finished = {false};
        CountDownButton button = new CountDownButton(view, 60_000, 1_000, () -> finished[0] = true).start();
        // Runs the work start posts, so the first tick's text is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新发送(60)", view.getText().toString());
        assertFalse(view.isEnabled());
        assertFalse(button.canResend());

        // 61 seconds is one past the total, so the last tick and the finish both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", view.getText().toString());
        assertTrue(view.isEnabled());
        assertTrue(button.canResend());
        assertTrue(finished[0]);
    }
}
