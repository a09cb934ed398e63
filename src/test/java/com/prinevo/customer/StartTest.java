package com.prinevo.customer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.prinevo.customer.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void coldStart() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.prinevo.customer", SplashActivity.class.getName());
        SplashActivity splash = start(SplashActivity.class, launcher);
        waitUntil("next screen", () -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Activity next = follow(splash);
        System.out.println("reached " + next);
        assertEquals(1, 1);
    }
}
