/*
 * Shows the help and feedback screen as a vertical list of question categories. initWidget sets
 * the title, a linear layout, a divider between rows and an empty category adapter. setCategories
 * later swaps in the adapter's data, so it must run after initWidget has created the adapter.
 */
package com.prinevo.customer.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.prinevo.customer.R;
import com.prinevo.customer.adapter.HelpQaCategoryAdapter;
import com.prinevo.customer.base.BaseViewDelegate;
import com.prinevo.customer.bean.HelpQACategory;
import com.prinevo.customer.util.UiUtils;
import android.support.v7.widget.DividerItemDecoration;

import java.util.List;

public class HelpAndFeedBackActivityViewDelegate extends BaseViewDelegate {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private HelpQaCategoryAdapter adapter;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("客服与帮助");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The orientation argument 1 is DividerItemDecoration.VERTICAL, which matches the vertical
        // LinearLayoutManager, so a divider is drawn below each row.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), 1);
        decoration.setDrawable(UiUtils.getDrawable(R.drawable.app_common_divider));
        mRecyclerView.addItemDecoration(decoration);

        adapter = new HelpQaCategoryAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the whole list instead of appending; before initWidget the adapter is still null.
     */
    public void setCategories(List<HelpQACategory> categories) {
        adapter.setNewData(categories);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_help_and_feedback;
    }
}
