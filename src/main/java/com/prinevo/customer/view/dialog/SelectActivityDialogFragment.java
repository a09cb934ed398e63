/*
 * Lets the user choose one activity entry for a cart item, and applies the choice when the single
 * button is pressed. show serializes a SelectActivityBuilder (entries, current selection, product
 * id and batch id) into the arguments. createContentView copies those values into fields and fills
 * a vertical RecyclerView through ActivityAdapter, which holds the selected id and redraws on each
 * tap. onSingleButtonPressed reads that id; if it differs from the cart item's current one, it
 * stores it and has ShoppingCartManager update gift counts and post a change event.
 */
package com.prinevo.customer.view.dialog;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.TopSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectActivityDialogFragment extends BaseDialogFragment<SelectActivityDialogFragment.SelectActivityBuilder> {

    public static final String TAG = "SELECT_ACTIVITY_DIALOG_FRAGMENT";

    private ArrayList<ItemActivity> activities;
    private String selectedActivityId;
    private String batchId;
    private String productId;
    private ActivityAdapter adapter;

    @Override
    protected void onSingleButtonPressed() {
        // The cart item is looked up again by product id and batch id at press time, so the change
        // lands on the item in the cart at that moment.
        ShoppingCartItem cartItem = ShoppingCartManager.getInstance().findItem(productId, batchId);
        String selectedId = adapter.getSelectedId();
        // Nothing happens when no entry was ever selected, or the choice equals the current id.
        // Example: current "A" and chosen "B" stores "B" and updates gifts with the item's count;
        // chosen "A" changes nothing.
        if (selectedId != null) {
            if (!selectedId.equals(cartItem.getCurActivityId())) {
                cartItem.setCurActivityId(selectedId);
                ShoppingCartManager.getInstance().updateGiftCount(cartItem, cartItem.getCurActivityId(), cartItem.getCount());
                ShoppingCartManager.getInstance().postChangeEvent();
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, SelectActivityBuilder builder) {
        // productId and batchId are kept in fields because onSingleButtonPressed needs them after
        // the view is built.
        activities = builder.getActivities();
        selectedActivityId = builder.getSelectedActivityId();
        batchId = builder.getBatchId();
        productId = builder.getProductId();
        View root = inflater.inflate(R.layout.layout_dialog_select_activity, container, false);

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds 10dp of spacing through TopSpaceDecoration and turns off the over-scroll effect.
        recyclerView.addItemDecoration(new TopSpaceDecoration(UiUtils.dp2px(10.0F)));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ActivityAdapter(activities, selectedActivityId);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // A tap always selects the tapped entry; tapping the selected entry again keeps it
                // selected, unlike a toggle.
                ItemActivity activity = SelectActivityDialogFragment.this.adapter.getItem(position);
                if (activity != null) {
                    SelectActivityDialogFragment.this.adapter.setSelectedId(activity.getId());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        return root;
    }

    /**
     * Returns null for a null target. No closing-activity check is made, and the target must be
     * attached to an activity.
     */
    public static SelectActivityDialogFragment show(Fragment targetFragment, DialogBuilder2 builder) {
        if (targetFragment != null) {
            SelectActivityDialogFragment fragment = new SelectActivityDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUILDER", builder);
            fragment.setArguments(bundle);
            fragment.setTargetFragment(targetFragment, 0);
            FragmentTransaction transaction = targetFragment.getActivity().getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.add(fragment, builder.getTag());
                transaction.commitAllowingStateLoss();
            }
            return fragment;
        }
        return null;
    }

    /**
     * Shows one row per ItemActivity and marks the row whose id equals the held selected id.
     */
    private static class ActivityAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ItemActivity, com.chad.library.adapter.base.BaseViewHolder> {

        /**
         * Holds the selected activity id, and rows are compared against it.
         */
        private String selectedActivityId;

        public ActivityAdapter(List<ItemActivity> items, String selectedActivityId) {
            super(R.layout.dialog_rv_item_activity_item, items);
            this.selectedActivityId = selectedActivityId;
        }


        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ItemActivity item) {
            // The selected id may be null when nothing is chosen yet; then no row shows selected. An
            // item with a null id just shows unselected.
            boolean selected = selectedActivityId != null && selectedActivityId.equals(item.getId());
            ((ConstraintLayout) helper.getView(R.id.cly)).setSelected(selected);
            ((TextView) helper.getView(R.id.tv_name)).setText(item.getActivityDesc());
            ((TextView) helper.getView(R.id.tv_content)).setText(item.getContent());
            helper.getView(R.id.v_select).setSelected(selected);
        }

        public void setSelectedId(String id) {
            this.selectedActivityId = id;
            // Every row is redrawn, so the previous selection loses its selected state as the new
            // one gains it.
            notifyDataSetChanged();
        }

        public String getSelectedId() {
            return this.selectedActivityId;
        }
    }

    @Override
    protected int getLayoutRes() {
        // Supplies the large-version base dialog layout for this dialog.
        return R.layout.fragment_base_dialog_large_version;
    }

    /**
     * Holds the dialog's inputs and travels in the arguments Bundle as a Serializable
     * DialogBuilder2. Its setters return the builder, so calls can be chained.
     */
    public static class SelectActivityBuilder extends DialogBuilder2 {
        private ArrayList<ItemActivity> activities;

        private String selectedActivityId;

        private String batchId;

        private String productId;

        public SelectActivityBuilder(String tag) {
            super(tag);
        }

        public SelectActivityBuilder setActivities(ArrayList<ItemActivity> activities) {
            this.activities = activities;
            return this;
        }

        public SelectActivityBuilder setSelectedActivityId(String selectActivityId) {
            this.selectedActivityId = selectActivityId;
            return this;
        }

        public SelectActivityBuilder setBatchId(String batchId) {
            this.batchId = batchId;
            return this;
        }

        public SelectActivityBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public ArrayList<ItemActivity> getActivities() {
            return activities;
        }

        public String getSelectedActivityId() {
            return selectedActivityId;
        }

        public String getBatchId() {
            return batchId;
        }

        public String getProductId() {
            return productId;
        }
    }
}
