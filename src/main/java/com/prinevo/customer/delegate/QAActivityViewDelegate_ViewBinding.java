/*
 * Binds the RecyclerView of a QAActivityViewDelegate and releases it. The constructor does a
 * required, type-checked lookup and throws if the view is absent or of another class. unbind nulls
 * the field and may be called only once.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class QAActivityViewDelegate_ViewBinding implements Unbinder {
    private QAActivityViewDelegate target;

    @UiThread
    public QAActivityViewDelegate_ViewBinding(QAActivityViewDelegate target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QAActivityViewDelegate target = this.target;
        // A repeated unbind throws, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
