/*
 * Wires the delegate's three view fields to views found by id inside a source view, and clears
 * them again on unbind.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class MainActivityViewDelegate_ViewBinding implements Unbinder {
    private MainActivityViewDelegate target;

    @UiThread
    public MainActivityViewDelegate_ViewBinding(MainActivityViewDelegate target, View source) {
        this.target = target;

        // The required lookups throw if an id is absent from source, and the typed ones also throw
        // if the view has the wrong class.
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.contentFrame, "field 'contentFrame'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivityViewDelegate target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.divider = null;
        target.contentFrame = null;
    }
}
