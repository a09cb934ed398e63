/*
 * Supplies a fixed number of items to a vlayout DelegateAdapter under one LayoutHelper, with an
 * optional VirtualLayoutManager.LayoutParams template copied onto each bound item view. Holder
 * creation and offset-aware binding go through the createCommonViewHolder and bindViewHolder
 * hooks, whose base versions return null and do nothing. CommonViewHolder adds view lookup and
 * chained text and visibility setters over itemView.
 */
package com.prinevo.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class VirtualLayoutAdapter extends DelegateAdapter.Adapter {
    Context context;
    private LayoutHelper layoutHelper;
    /**
     * The item count is set once at construction, and nothing here changes it.
     */
    private int count = 0;
    private VirtualLayoutManager.LayoutParams layoutParams;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder to be a CommonViewHolder, as produced by
        // createCommonViewHolder.
        applyLayoutParams((CommonViewHolder) holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetPosition) {
        // Passes both the position within this adapter and the offset position from the delegate
        // adapter to bindViewHolder.
        bindViewHolder((CommonViewHolder) holder, position, offsetPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommonViewHolder(parent, viewType);
    }

    public VirtualLayoutAdapter(Context context, LayoutHelper layoutHelper, int count) {
        // Passing null layout params makes applyLayoutParams leave item views untouched.
        this(context, layoutHelper, count, null);
    }

    public VirtualLayoutAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.layoutParams = layoutParams;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The same helper instance is returned on every call; it is supplied by the caller.
        return layoutHelper;
    }

    public void applyLayoutParams(CommonViewHolder holder, int position) {
        // A fresh copy is made on each bind so item views never share one LayoutParams object.
        if (layoutParams != null)
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void bindViewHolder(CommonViewHolder holder, int position, int offsetTotal) {
    }

    public static class CommonViewHolder extends RecyclerView.ViewHolder {

        public CommonViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The cast is unchecked; a wrong target type fails with ClassCastException where the
         * result is used.
         */
        public <T extends View> T findView(@IdRes int viewId) {
            return (T) itemView.findViewById(viewId);
        }

        /**
         * Requires the view to be a TextView; returns this for chaining.
         */
        public CommonViewHolder setText(@IdRes int viewId, CharSequence text) {
            TextView tv = findView(viewId);
            tv.setText(text);
            return this;
        }

        public CommonViewHolder setVisible(@IdRes int viewId, boolean visible) {
            View view = findView(viewId);
            // Hidden views use GONE, so they take no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);

            return this;
        }
    }

}
