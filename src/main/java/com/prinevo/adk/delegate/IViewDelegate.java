/*
 * Contract for an object that owns a screen's view hierarchy apart from its hosting Activity or
 * Fragment. It covers creating and tearing down the views, binding the host, access to the toolbar
 * and loading states, hiding the keyboard on touch, and the per-screen menu and theme ids.
 */
package com.prinevo.adk.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prinevo.adk.view.LoadingLayout;

public interface IViewDelegate {
    void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void bindActivity(Activity activity);

    void bindFragment(Fragment fragment);

    void destroy();

    Toolbar getToolbar();

    void hideToolbar();

    void showToolbar();

    void initWidget();

    View getRootView();

    int getOptionsMenuId();

    void hideSoftInput(MotionEvent ev);

    LoadingLayout getLoadingLayout();

    int getThemeID();
}
