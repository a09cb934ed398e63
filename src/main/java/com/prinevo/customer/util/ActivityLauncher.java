/*
 * Starts activities by class and keeps one follow-up activity and its extras in static fields, so
 * a later relaunchPending call can open it. The expected order is launchActivity or
 * launchActivityWithBundle to open an intermediate screen, then relaunchPending once that screen
 * is done. Each new launch overwrites the remembered target. The class also sets or clears the
 * window fullscreen flag and adds fragments to a container.
 */
package com.prinevo.customer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class ActivityLauncher {

    /**
     * Process-wide state holding the last target passed in. It is not cleared by relaunchPending,
     * so calling relaunchPending twice starts the target twice.
     */
    private static Class<? extends AppCompatActivity> pendingActivity;
    private static Bundle pendingBundle;

    public static void launchActivity(Context context,
                                      Class<? extends AppCompatActivity> pendingActivity,
                                      Class<? extends AppCompatActivity> activity){
        // Stores a null bundle, which also drops any extras kept from an earlier launch, so the
        // follow-up opens without extras.
        launchActivityWithBundle(context, pendingActivity, null, activity);
    }

    public static void launchActivityWithBundle(Context context,
                                                Class<? extends AppCompatActivity> pendingActivity,
                                                Bundle pendingBundle,
                                                Class<? extends AppCompatActivity> activity){
        ActivityLauncher.pendingActivity = pendingActivity;
        ActivityLauncher.pendingBundle = pendingBundle;
        // The pending bundle is attached to the intermediate activity as well, so both screens
        // receive the same extras.
        startActivityInternal(context, activity, pendingBundle);
    }

    public static void relaunchPending(Context context){
        startActivityInternal(context, pendingActivity, pendingBundle);
    }

    private static void startActivityInternal(Context context,
                                              Class<? extends AppCompatActivity> activity,
                                              Bundle bundle){
        Intent intent = new Intent(context, activity);
        // Extras are copied into the intent only when a bundle exists; a null bundle gives an
        // intent with no extras.
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 进入全屏模式
     */
    public static void enterFullScreen(Activity activity){
        // Passing the same flag as value and mask turns fullscreen on without changing any other
        // window flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏模式
     */
    public static void exitFullScreen(Activity activity){
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void addFragment(@NonNull FragmentManager fragmentManager,
                                   @NonNull Fragment fragment, int frameId) {
        // Adds and commits only when the fragment is not yet added, so repeated calls with the
        // same instance do not add it twice.
        if(fragment != null && !fragment.isAdded()){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment);
            transaction.commit();
        }
    }

}
