/*
 * Shows a dialog of recommended products grouped into tabs, from which the user can open a
 * product's detail page or add it to the cart. createContentView sets up a three-column grid, then
 * requests the groups for the session's service store and the builder's group name; the loading
 * view stays until the response arrives. On success each group becomes a tab and the first group's
 * products fill the grid; picking a tab swaps in that group's products, capped at six. Grid taps
 * go to onItemChildClick, which passes the selected group's name along to the detail page and the
 * cart.
 */
package com.prinevo.customer.view.dialog;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.ToastUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.adapter.ProductGridAdapter;
import com.prinevo.customer.api.CustomerApiHolder;
import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.RecommendGroup;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ProductRecMoreDialogFragment extends BaseDialogFragment<BaseDialogFragment.DialogBuilder2> implements TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Passed in by callers through their builder's tag and used by the show helpers as the
     * transaction tag.
     */
    public static final String FRAGMENT_TAG = "ProductRecMoreDialogBuild";

    private TabLayout tabLayout;

    private ProductGridAdapter recommendAdapter;

    /**
     * Null until the request succeeds; tab selection searches this list by name.
     */
    private List<RecommendGroup> recommendGroups;

    private LinearLayout contentLayout, loadingLayout;

    /**
     * Group whose products fill the grid. Its name is sent with detail opens and cart adds, or an
     * empty string is sent before any group is set.
     */
    private RecommendGroup selectedGroup;

    /**
     * Carries the group name sent with the recommendation request. createContentView casts its
     * builder to this type, so every caller must pass one.
     */
    public static class RecMoreDialogBuilder extends DialogBuilder2 {

        public RecMoreDialogBuilder() {
        }

        public RecMoreDialogBuilder(String mTag) {
            super(mTag);
        }

        public RecMoreDialogBuilder setGroupName(String mGroupName) {
            this.groupName = mGroupName;
            return this;
        }

        public String getGroupName() {
            return groupName;
        }

        private String groupName;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, DialogBuilder2 builder) {
        View rootView = inflater.inflate(R.layout.product_rec_more, null, false);
        contentLayout = rootView.findViewById(R.id.ll_content);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        tabLayout = rootView.findViewById(R.id.tl_recommend_title);
        RecyclerView rvRecommend = rootView.findViewById(R.id.rv_recommend);
        // The grid reports that it cannot scroll vertically, so it does not scroll on its own
        // inside the dialog.
        rvRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recommendAdapter = new ProductGridAdapter(R.layout.rv_item_cart_recommended_product_more, null);
        rvRecommend.setAdapter(recommendAdapter);
        tabLayout.addOnTabSelectedListener(this);
        recommendAdapter.setOnItemChildClickListener(this);
        loadRecommendGroups(((RecMoreDialogBuilder) builder).getGroupName());
        return rootView;
    }

    /**
     * Requests the groups with the target fragment as the lifecycle provider when one is set,
     * otherwise the activity; whichever is used must implement LifecycleProvider or the cast
     * fails. Stream errors and error responses both hide the loading view, and only a successful
     * response shows the content.
     */
    private void loadRecommendGroups(String groupName) {
        Object tag = getTargetFragment();
        com.trello.rxlifecycle2.LifecycleProvider target;
        if (tag != null) {
            target = (com.trello.rxlifecycle2.LifecycleProvider) tag;
        } else {
            target = (com.trello.rxlifecycle2.LifecycleProvider) getActivity();
        }
        String serviceStoreId = SessionManager.getInstance().getPlace().getServiceStoreId();
        CustomerApiHolder.getApi().getRecommendGroups(serviceStoreId, groupName)
                .compose(RxHttpUtil.applyUnitaryTransformer(target))
                .doOnError(e -> hideLoading(e))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber<HttpDataListResponse<RecommendGroup>>(getActivity()) {

                    // Hides the loading view before the base error handling runs and returns its
                    // result.
                    public boolean hideLoadingOnError(HttpDataListResponse<RecommendGroup> response) {
                        loadingLayout.setVisibility(View.GONE);
                        return super.onNextError(response);
                    }

                    @Override
                    public boolean onNextError(HttpDataListResponse<RecommendGroup> response) {
                        return hideLoadingOnError(response);
                    }

                    @Override
                    public void onNextResult(HttpDataListResponse<RecommendGroup> response) {
                        showGroups(response);
                    }

                    // Shows the content, hides loading, stores the groups and builds the tabs from
                    // them.
                    public void showGroups(HttpDataListResponse<RecommendGroup> response) {
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        recommendGroups = response.getDataList();
                        setupTabs();
                    }
                });
    }

    private void hideLoading(Throwable e) throws Exception {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Adds one tab per group in list order, then makes the first group selected and shows its
     * products. An empty list leaves no tabs and an empty grid.
     */
    public void setupTabs() {
        if (recommendGroups != null) {
            for (RecommendGroup g : recommendGroups) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(g.getName());
                tabLayout.addTab(tab);
            }
            if (recommendGroups.size() > 0) {
                RecommendGroup firstGroup = recommendGroups.get(0);
                selectedGroup = firstGroup;
                showProducts(firstGroup.getItems());
            }
        }
    }

    /**
     * Shows at most six products: a list of 10 shows items 0 to 5 through subList, which is a view
     * of the group's own list. A null list leaves the grid unchanged.
     */
    private void showProducts(List<ProductInfo> products) {
        if (products != null) {
            if (products.size() > 6) {
                List<ProductInfo> subProducts = products.subList(0, 6);
                recommendAdapter.setNewData(subProducts);
            } else {
                recommendAdapter.setNewData(products);
            }
        }
    }

    /**
     * Finds the group by comparing the tab's text with each group name; when names repeat, the
     * first match wins.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (recommendGroups != null) {
            for (RecommendGroup group : recommendGroups) {
                if (tab.getText().toString().equals(group.getName())) {
                    selectedGroup = group;
                    showProducts(group.getItems());
                    break;
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_base_dialog_large_version;
    }

    /**
     * Picture taps open the detail page; name or add-to-cart taps add the product. A multi-batch
     * product first gets its first sell batch set, and a toast appears only when addProduct
     * returns true.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        ProductInfo product = (ProductInfo) adapter.getData().get(position);
        String groupName = "";
        if (selectedGroup != null) {
            groupName = selectedGroup.getName();
        }
        if (id == R.id.iv_item_pic) {
            ProductDetailActivity.start(getActivity(), view, product, 220, groupName);
        } else if (id == R.id.tv_item_name || id == R.id.ll_add_to_cart) {
            if (product.isMultiBatch()) {
                Batch batch = product.getSellBatches().get(0);
                if (batch != null) {
                    product.setBatch(batch);
                }
            }
            if (ShoppingCartManager.getInstance().addProduct(getActivity(), product, 220, groupName)) {
                ToastUtil.show(R.string.add_ok);
            }
        }
    }

    /**
     * Sets the fragment as the target so the request uses it as the lifecycle provider; the
     * fragment must already be attached to an activity.
     */
    public static ProductRecMoreDialogFragment showAsTarget(Fragment fragment, DialogBuilder2 builder) {
        if (fragment != null) {
            ProductRecMoreDialogFragment dialog = new ProductRecMoreDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("BUILDER", builder);
            dialog.setArguments(arguments);
            dialog.setTargetFragment(fragment, 0);
            FragmentTransaction fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            if (!dialog.isAdded()) {
                fragmentTransaction.add(dialog, builder.getTag());
                fragmentTransaction.commitAllowingStateLoss();
            }
            return dialog;
        }
        return null;
    }

    /**
     * Returns null when the activity is null or finishing. With no target set, the activity
     * becomes the lifecycle provider for the request.
     */
    public static ProductRecMoreDialogFragment showFromActivity(FragmentActivity activity, DialogBuilder2 dialogBuilder) {
        if (activity != null && !activity.isFinishing()) {
            ProductRecMoreDialogFragment dialog = new ProductRecMoreDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("BUILDER", dialogBuilder);
            dialog.setArguments(arguments);
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            if (!dialog.isAdded()) {
                fragmentTransaction.add(dialog, dialogBuilder.getTag());
                fragmentTransaction.commitAllowingStateLoss();
            }
            return dialog;
        }
        return null;
    }

}
