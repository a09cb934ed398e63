// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's listener.OnItemClickListener (com.chad.library),
// which the registry does not serve. Written from the project's callers: a RecyclerView touch
// listener whose onSimpleItemClick gets taps on data rows (see SimpleClickListener).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
