// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's listener.OnItemChildClickListener
// (com.chad.library), which the registry does not serve. Written from the project's callers: a
// RecyclerView touch listener whose onSimpleItemChildClick gets taps on the child views rows
// registered with addOnClickListener (see SimpleClickListener).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }
}
