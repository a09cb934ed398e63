/*
 * Binds the six views of a ProductListDelegate from a root view and releases them again. The
 * constructor resolves each id with a required, type-checked lookup and writes the view into the
 * delegate's fields. unbind nulls those fields along with its own target, so it can be called only
 * once per binding.
 */
package com.prinevo.customer.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevo.customer.R;

public class ProductListDelegate_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here means the bindings are already
     * cleared.
     */
    private ProductListDelegate target;

    @UiThread
    public ProductListDelegate_ViewBinding(ProductListDelegate target, View source) {
        this.target = target;

        // If an id is absent, or the view is of another class, the lookup throws, and the quoted
        // text names the failing field.
        target.mRvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRvItems'", RecyclerView.class);
        target.mTvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'mTvCurrentPage'", TextView.class);
        target.mTvTotalPages = Utils.findRequiredViewAsType(source, R.id.tv_total_pages, "field 'mTvTotalPages'", TextView.class);
        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
        target.mLlPageIndicator = Utils.findRequiredViewAsType(source, R.id.ll_page_indicator, "field 'mLlPageIndicator'", LinearLayout.class);
        target.mFlIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.fl_indicator_container, "field 'mFlIndicatorContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductListDelegate target = this.target;
        // Calling unbind twice throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // ProductListDelegate.destroy also nulls mRvItems. Both paths only assign null, so either
        // one may run first.
        target.mRvItems = null;
        target.mTvCurrentPage = null;
        target.mTvTotalPages = null;
        target.mIvTop = null;
        target.mLlPageIndicator = null;
        target.mFlIndicatorContainer = null;
    }
}
