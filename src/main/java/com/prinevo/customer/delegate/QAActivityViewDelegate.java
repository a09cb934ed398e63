/*
 * Shows question-and-answer items in a vertical RecyclerView separated by divider lines.
 * initWidget builds the list and creates its QaAdapter, and setQaItems passes new data into that
 * adapter. Because the adapter field is assigned only in initWidget, setQaItems must not be called
 * before it.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.QaAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.QAItem;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

public class QAActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private QaAdapter adapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_qa;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Disabling over-scroll removes the edge glow when the user drags past either end of the
        // list.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // Setting an explicit drawable replaces the divider that DividerItemDecoration would
        // otherwise take from the theme.
        itemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.app_common_divider));
        mRecyclerView.addItemDecoration(itemDecoration);

        adapter = new QaAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    public void setQaItems(List<QAItem> list) {
        // Throws NullPointerException if initWidget has not run yet, because adapter is still
        // null.
        adapter.setNewData(list);
    }
}
