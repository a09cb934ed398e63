/*
 * Shows a courier's logistics task, read from the "data" intent extra, on a map. It forwards the
 * activity's resume, pause and destroy events to the map held by the view delegate.
 */
package com.prinevo.customer.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.order.LogisticsTask;
import com.prinevo.customer.delegate.CourierMapActivityViewDelegate;

public class CourierMapActivity extends BaseActivityPresenter<CourierMapActivityViewDelegate> {
    @Override
    protected Class<CourierMapActivityViewDelegate> getDelegateClass() {
        return CourierMapActivityViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        Intent intent = getIntent();
        LogisticsTask task = intent.getParcelableExtra("data");

        viewDelegate.showCourierInfo(task);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook checks the delegate for null before calling the map.
        if (viewDelegate != null) {
            viewDelegate.resumeMap();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewDelegate != null) {
            viewDelegate.pauseMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the base class's onDestroy has run.
        if (viewDelegate != null) {
            viewDelegate.destroyMap();
        }
    }

    @OnClick(R.id.back)
    public void back() {
        // The back control only closes this screen.
        finish();
    }
}
