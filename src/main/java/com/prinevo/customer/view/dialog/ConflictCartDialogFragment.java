/*
 * Builds a dialog that lists cart items named by a product-to-batch map and lets the user pick
 * among items that conflict with each other. createContentView resolves each map entry to a cart
 * item through ShoppingCartManager, then wraps, sorts and lists them, and each row tap toggles
 * selection. Every toggle runs updateSelectableState, which dims or re-enables the rows that
 * ProductUtils.conflicts reports against the toggled item. The shared cartItems list holds all of
 * this state for both the adapter and the button handler. Pressing the dialog's single button
 * marks the selected items as selected in the cart manager.
 */
package com.prinevo.customer.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.ShoppingCartItemWrap;
import com.prinevo.customer.bean.home.ReservationRule;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.ProductUtils;
import com.prinevo.customer.util.ReservationHelper;
import com.prinevo.customer.util.UiUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.prinevo.customer.view.ListRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class ConflictCartDialogFragment extends BaseDialogFragment<ConflictCartDialogFragment.ConflictCartBuilder> {
    private ConflictCartAdapter conflictAdapter;
    /**
     * Filled by createContentView and null before it runs. The adapter and onSingleButtonPressed
     * read this same list, so the flags that row taps set are exactly what the button press
     * applies.
     */
    private ArrayList<ShoppingCartItemWrap> cartItems;

    @Override
    protected void onSingleButtonPressed() {
        // Only selected wraps are written back; unselected items keep whatever state they already
        // have in the cart and are not cleared.
        for (ShoppingCartItemWrap wrap : cartItems) {
            if (wrap.isSelected()) {
                ShoppingCartItem item = wrap.getItem();
                ShoppingCartManager.getInstance().setItemSelected(getActivity(), item.getProductId(), item.getBatchId(), true);
            }
        }
    }

    /**
     * 初始化RecyclerView.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, ConflictCartBuilder conflictCartBuilder) {
        // IdentityHashMap compares keys by reference, so two product ID strings with equal text
        // but different objects stay separate entries, and each becomes its own row.
        IdentityHashMap<String, String> batchIds = conflictCartBuilder.getBatchIdsByProduct();
        Set<String> keys = batchIds.keySet();
        cartItems = new ArrayList<>();
        for (String key : keys) {
            String batchId = batchIds.get(key);
            ShoppingCartItem item = ShoppingCartManager.getInstance().findItem(key, batchId);
            ShoppingCartItemWrap itemWrap = new ShoppingCartItemWrap(item);
            cartItems.add(itemWrap);
        }
        // Ordering comes from ShoppingCartItemWrap's own comparison. The adapter is built on this
        // list later, so the sort has to happen first.
        Collections.sort(cartItems);

        ListRecyclerView recyclerView = new ListRecyclerView(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 1 is the vertical orientation constant, so a divider is drawn between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        itemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.app_common_divider));
        recyclerView.addItemDecoration(itemDecoration);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        conflictAdapter = new ConflictCartAdapter(cartItems);
        conflictAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                ShoppingCartItemWrap itemWrap = conflictAdapter.getItem(position);
                // Rows flagged not selectable ignore taps, and only updateSelectableState changes
                // that flag.
                if (itemWrap != null && itemWrap.isSelectAble()) {
                    itemWrap.setSelected(!itemWrap.isSelected());
                    updateSelectableState(itemWrap);
                    // The whole list is refreshed because one toggle can change the selectable
                    // flag on any number of other rows.
                    conflictAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(conflictAdapter);
        return recyclerView;
    }

    /**
     * 选择状态.
     */
    private void updateSelectableState(ShoppingCartItemWrap selectedItem) {
        // Only rows that conflict with the toggled item are touched. Selecting it disables all of
        // those rows. Deselecting re-enables each one only if no still-selected item conflicts
        // with it. Example: A and C both conflict with B and both are selected; deselecting A
        // leaves B disabled, because C is selected and still conflicts with B.
        boolean isSelected = selectedItem.isSelected();
        for (int i = 0; i < cartItems.size(); i++) {
            ShoppingCartItemWrap itemWrap = cartItems.get(i);
            if (!ProductUtils.conflicts(selectedItem.getItem(), itemWrap.getItem())) {
                continue;
            }
            //有重叠
            if (!isSelected) {
                boolean selectAble = true;
                for (int j = 0; j < cartItems.size(); j++) {
                    ShoppingCartItemWrap temp = cartItems.get(j);
                    if (temp.isSelected() && ProductUtils.conflicts(temp.getItem(), itemWrap.getItem())) {
                        selectAble = false;
                        break;
                    }
                }
                itemWrap.setSelectAble(selectAble);
            } else {
                itemWrap.setSelectAble(false);
            }

        }
    }


    /**
     * Returns null when there is no target fragment. Otherwise the target must be attached to an
     * activity, since that activity's fragment manager is used. The builder travels in the
     * arguments under "BUILDER" as a Serializable, so everything it holds has to serialize.
     */
    public static ConflictCartDialogFragment newInstance(Fragment target, DialogBuilder2 builder) {
        if (target == null) {
            return null;
        }
        ConflictCartDialogFragment frag = new ConflictCartDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("BUILDER", builder);
        frag.setArguments(args);
        frag.setTargetFragment(target, 0);
        FragmentManager mgr = target.getActivity().getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = mgr.beginTransaction();
        if (!frag.isAdded()) {
            ft.add(frag, builder.getTag());
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, but the dialog may then not be restored with it.
            ft.commitAllowingStateLoss();
        }
        return frag;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_base_dialog_large_version;
    }

    /**
     * Carries the product-to-batch map from the caller into createContentView, which turns each
     * entry into one row.
     */
    public static class ConflictCartBuilder extends DialogBuilder2 {
        private IdentityHashMap<String, String> batchIdsByProduct;

        public ConflictCartBuilder(String tag) {
            super(tag);
        }

        public ConflictCartBuilder setBatchIdsByProduct(IdentityHashMap<String, String> batchIdsByProduct) {
            this.batchIdsByProduct = batchIdsByProduct;
            return this;
        }

        public IdentityHashMap<String, String> getBatchIdsByProduct() {
            return batchIdsByProduct;
        }
    }

    public static class ConflictCartAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ShoppingCartItemWrap, com.chad.library.adapter.base.BaseViewHolder> {

        public ConflictCartAdapter(List<ShoppingCartItemWrap> data) {
            super(R.layout.dialog_list_conflict_cart_item, data);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ShoppingCartItemWrap itemWrap) {
            ShoppingCartItem item = itemWrap.getItem();

            ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);
            ImageView ivItemPic = (ImageView) helper.getView(R.id.iv_item_pic);
            //图片
            ImageLoader.loadImage(mContext, ivItemPic, item.getMainImage());
            //products type（product_spread_tag）
            ImageView icProductsType = (ImageView) helper.getView(R.id.iv_product_type);
            ProductSpreadTag spreadTag = ProductSpreadTag.getEnum(item.getSpreadTag());
            UiUtils.applySpreadTag(spreadTag, icProductsType);

            TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
            tvPrice.setText(UiUtils.formatPrice((long) item.getPrice()));
            TextView tvCount = (TextView) helper.getView(R.id.tv_num);
            tvCount.setText("x " + String.valueOf(item.getCount()));
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            tvName.setText(item.getProductName());

            TextView tvTime = (TextView) helper.getView(R.id.tv_time);
            // Views are recycled, so the text is cleared first; otherwise a row could keep the
            // previous item's time text.
            tvTime.setText(null);
            // Priority: a batch item shows the crazy-discount hint or else its description;
            // otherwise a reserve item shows its earliest delivery time; otherwise a
            // crazy-discount item shows the hint.
            if (item.isAttachBatch()) {
                if (item.isCrazyDiscount()) {
                    tvTime.setText(R.string.crazy_limit_hint);
                } else {
                    tvTime.setText(item.getDescription());
                }
            } else if (item.isReserve()) {
                //预定商品
                ReservationRule rule = item.getReservationRule();
                StringBuilder builder = new StringBuilder();
                builder.append("最早起送时间：");
                builder.append(ReservationHelper.getReserveDayLabel(rule));
                // Day label, then the time formatted from getEarliestSendMin. The reservation rule
                // must be non-null for reserve items.
                builder.append(DateUtils.formatAfterMinutes(rule.getEarliestSendMin()));
                tvTime.setText(builder.toString());
            } else if (item.isCrazyDiscount()) {
                //限时秒杀商品
                tvTime.setText(R.string.crazy_limit_hint);
            }
            // Any case that left the text empty, including a batch item with an empty description,
            // falls back to the subtitle.
            if (TextUtils.isEmpty(tvTime.getText())) {
                tvTime.setText(item.getSubTitle());
            }

            // On selectable rows, ivSelect's enabled flag mirrors whether the row is selected.
            // Unselectable rows show it disabled and dim all six views to 30% opacity.
            if (itemWrap.isSelectAble()) {
                ivSelect.setEnabled(itemWrap.isSelected());
                ivSelect.setAlpha(1f);
                ivItemPic.setAlpha(1f);
                tvName.setAlpha(1f);
                tvTime.setAlpha(1f);
                tvPrice.setAlpha(1f);
                tvCount.setAlpha(1f);

            } else {
                ivSelect.setEnabled(false);
                ivSelect.setAlpha(0.3f);
                ivItemPic.setAlpha(0.3f);
                tvName.setAlpha(0.3f);
                tvTime.setAlpha(0.3f);
                tvPrice.setAlpha(0.3f);
                tvCount.setAlpha(0.3f);
            }
        }
    }


}
