/*
 * Reuses the promotion list screen, including its refresh wrapper and cart bar, to show a product
 * group passed in as a Parcelable argument instead of fetching it from the network. loadData reads
 * the group from the arguments each time it runs, so pull-to-refresh redisplays the same items.
 */
package com.prinevo.customer.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.prinevo.customer.bean.home.ProductGroup;

public class ProductGroupFragment extends ActivityProductListFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String KEY_GROUP = "key_group";
    private ProductGroup group;

    public static ProductGroupFragment newInstance(ProductGroup group) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_GROUP, group);
        ProductGroupFragment fragment = new ProductGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        refreshLayout.setRefreshing(true);
        // The group is read here, not in newInstance, so it stays null until the first load; until
        // then getSourceTag returns an empty string.
        group = getArguments().getParcelable(KEY_GROUP);

        if (group != null) {
            getActivity().setTitle(group.getName());
            adapter.setNewData(group.getItems());
            refreshLayout.setRefreshing(false);
            updateLoadMoreState();
        }
    }

    @Override
    public String getSourceTag() {
        if (group != null) {
            return group.getName();
        }
        return "";
    }

    @Override
    public int getFromModule() {
        return 100;
    }
}
