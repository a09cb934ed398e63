/*
 * Lets the user pick a quantity and an optional remark for one product, and writes the result into
 * the shopping cart when the positive button is pressed. A static show overload serializes a
 * ProductReserveBuilder (product id, remark, whether it came from the cart, and list position)
 * into the arguments. createContentView resolves that into an Addable: either the matching
 * ShoppingCartItem, or a ProductInfo row that the ProductInfo overloads saved to the database
 * beforehand. The plus and minus buttons keep the quantity between zero and the addable stock, and
 * onRemarkSelected sets the remark. onPositivePressed reads both, updates the cart through
 * ShoppingCartManager, and calls back the target ProductListFragment or the host activity.
 */
package com.prinevo.customer.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.adapter.ProductDescAdapter;
import com.prinevo.customer.bean.Addable;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.bean.home.ProductInfo_Table;
import com.prinevo.customer.bean.home.ReservationRule;
import com.prinevo.customer.fragment.ProductListFragment;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.ToastUtils;
import com.prinevo.customer.util.UiUtils;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * 预定配置
 **/

public class ProductReserveDescDialogFragment extends BaseDialogFragment<ProductReserveDescDialogFragment.ProductReserveBuilder> {
    public static final String TAG = "ProductReserveDescDialogFragment";

    private View rootView;
    private TextView numberText;
    private ImageView subButton, addButton;
    private View remarkLayout;
    /**
     * Count being edited in the dialog. It starts at the cart count, and the buttons keep it
     * between 0 and the item's addable stock.
     */
    private int quantity;
    /**
     * Either the ShoppingCartItem found in the cart or the ProductInfo read from the database;
     * onPositivePressed and onDestroy branch on which type it holds.
     */
    private Addable item;
    private String productId;
    private ProductDescAdapter remarkAdapter;
    /**
     * Remark chosen in the remark list, or null when none is chosen; it is passed to the cart on
     * confirm.
     */
    private String remark;
    /**
     * Row index in the opening list, or -1 when there is none. It is copied from the builder and
     * passed to the ProductListFragment callbacks.
     */
    private int position = -1;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, ProductReserveBuilder builder) {

        // This local id only drives the lookup. The productId field is set later from the resolved
        // item, so the field stays null when no item is found.
        String productId = builder.getProductId();
        boolean fromCart = builder.isFromCart();
        position = builder.getPosition();

        // From the cart, the entry is matched by product id and remark. Otherwise the ProductInfo
        // row written by the show(..., ProductInfo ...) overloads is read by id; it is deleted
        // when the dialog goes for good (onDestroy), so a dialog rebuilt after the screen turns
        // reads it again.
        if (fromCart) {
            item = ShoppingCartManager.getInstance().findItem(productId, builder.getRemark());
        } else {
            // 读取 show() 时保存的商品
            ProductInfo productInfo = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(ProductInfo.class)
                    .where(new SQLOperator[]{(Operator<String>) ((com.raizlabs.android.dbflow.sql.language.property.Property) ProductInfo_Table.productId)
                    .eq((Object) productId)}).querySingle();

            if (productInfo != null) {
                item = productInfo;
            } else
                item = null;
        }

        // With no item there is nothing to edit, so no content view is built, and the buttons,
        // quantity and productId field stay unset.
        if (item == null)
            return null;


        rootView = inflater.inflate(R.layout.fragment_dialog_product_reserve_desc, container, false);

        remarkLayout = ButterKnife.findById(rootView, R.id.ll_product_remark);
        subButton = ButterKnife.findById(rootView, R.id.view_sub);
        numberText = ButterKnife.findById(rootView, R.id.tv_num);
        addButton = ButterKnife.findById(rootView, R.id.view_add);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_add:
                        if (item != null) {
                            // Example: with an addable stock of 3 and a quantity of 3, the tap
                            // shows the cannot_buy_more toast and the count stays 3; at 2 the
                            // count becomes 3.
                            int maxStockQuantity = item.getAddableStockQuantity();
                            if (quantity >= maxStockQuantity) {
                                ToastUtils.showToastRes(R.string.cannot_buy_more);
                            } else {
                                quantity++;
                                numberText.setText(String.valueOf(quantity));
                            }
                            refreshButtons();
                        }
                        break;
                    case R.id.view_sub:
                        if (item != null) {
                            // The count never drops below 0; a minus tap at 0 only refreshes the
                            // buttons.
                            if (quantity > 0) {
                                quantity--;
                                numberText.setText(String.valueOf(quantity));
                                // Going down always leaves room to add again, so plus is turned on
                                // before refreshButtons recomputes both states.
                                addButton.setSelected(true);
                            }
                            refreshButtons();
                        }
                        break;
                }
            }
        };

        subButton.setOnClickListener(listener);
        addButton.setOnClickListener(listener);

        this.productId = item.getProductId();
        ShoppingCartItem cartItem;
        // From the cart, the item itself is the cart entry. Otherwise the cart is searched by
        // product id alone, so the starting count reflects what is already in the cart.
        if (fromCart) {
            cartItem = (ShoppingCartItem) item;
        } else {
            cartItem = ShoppingCartManager.getInstance().findItem(this.productId);
        }
        // Example: a product already in the cart with count 2 opens at 2; one not in the cart
        // opens at 0.
        this.quantity = (cartItem != null) ? cartItem.getCount() : 0;
        numberText.setText(String.valueOf(quantity));

        if (item != null) {
            // bindReserveHint sets the button images first. setupRemarks then preselects the cart
            // entry's remark, and refreshButtons sets the selected look for the starting quantity.
            bindReserveHint(rootView);
            setupRemarks(cartItem);
            refreshButtons();
        }

        return rootView;
    }

    @Override
    protected void onPositivePressed() {
        super.onPositivePressed();
        // A ProductInfo item means the dialog was not opened from the cart, so the product is
        // added or removed as a whole; a ShoppingCartItem is edited in place.
        if (item instanceof ProductInfo) {
            ProductInfo productInfo = (ProductInfo) item;
            if (quantity > 0) {
                // Nothing changes in the cart when canAddProduct refuses this quantity.
                if (ShoppingCartManager.getInstance().canAddProduct(getActivity(), productInfo, quantity)) {
                    int productCount = ShoppingCartManager.getInstance().getProductCount(productInfo.getProductId());
                    // Callbacks fire only when the count grows. Example: cart count 0 and quantity
                    // 2 calls notifyCountChanged, then notifyRemoved; cart count 3 and quantity 2
                    // skips both. In either case addProductInternal then gets the new quantity and
                    // remark.
                    if (quantity > productCount) {
                        if (productCount == 0) {
                            notifyCountChanged(productInfo);
                        }
                        notifyRemoved();
                    }
                    ShoppingCartManager.getInstance().addProductInternal(getActivity(), productInfo, 0, null, quantity, true, remark);
                }
            } else if (quantity <= 0) {
                // Confirming at 0 removes the product. If the cart held any, notifyAdded is called
                // before deleteProduct removes it by id.
                int productCount = ShoppingCartManager.getInstance().getProductCount(productInfo.getProductId());
                if (productCount > 0) {
                    notifyAdded(productInfo);
                }

                ShoppingCartManager.getInstance().deleteProduct(productInfo.getProductId());
            }
        } else {
            ShoppingCartItem cartItem = (ShoppingCartItem) item;
            if (quantity > 0) {
                // A positive count updates the existing cart entry with the chosen remark; 0
                // deletes it by product id and batch id.
                ShoppingCartManager.getInstance().updateItemCount(getActivity(), cartItem, quantity, remark);
            } else if (quantity == 0) {
                ShoppingCartManager.getInstance().deleteItem(cartItem.getProductId(), cartItem.getBatchId());
            }
        }
    }

    /**
     * Runs when the product leaves the cart. It calls removeWithAnimation at the stored position
     * on a ProductListFragment target, otherwise onProductRemoved on a CategoryActivity host; any
     * other host gets no call.
     */
    private void notifyAdded(ProductInfo productInfo) {
        if (getTargetFragment() != null && getTargetFragment() instanceof ProductListFragment) {
            ProductListFragment fragment = (ProductListFragment) getTargetFragment();
            fragment.removeWithAnimation(productInfo, position, false);
        } else if (getActivity() != null && getActivity() instanceof CategoryActivity) {
            ((CategoryActivity) getActivity()).onProductRemoved();
        }
    }

    /**
     * Runs when a product goes from 0 to a positive count. It passes the new quantity to the
     * target list's addWithAnimation, or to a CategoryActivity host's updateCountAfterAnimation.
     */
    private void notifyCountChanged(ProductInfo productInfo) {
        if (getTargetFragment() != null && getTargetFragment() instanceof ProductListFragment) {
            ProductListFragment fragment = (ProductListFragment) getTargetFragment();
            fragment.addWithAnimation(productInfo, position, quantity, false);
        } else if (getActivity() != null && getActivity() instanceof CategoryActivity) {
            ((CategoryActivity) getActivity()).updateCountAfterAnimation(quantity);
        }
    }

    /**
     * Runs whenever the count grows. A ProductListFragment target plays playAddCartAnimation at
     * the stored position; failing that, a ProductDetailActivity host refreshes, or a
     * CategoryActivity host clears its last clicked view.
     */
    private void notifyRemoved() {
        if (getTargetFragment() != null && getTargetFragment() instanceof ProductListFragment) {
            ProductListFragment fragment = (ProductListFragment) getTargetFragment();
            fragment.playAddCartAnimation(position);
        } else if (getActivity() instanceof ProductDetailActivity) {
            ((ProductDetailActivity) (getActivity())).refreshView();
        } else if (getActivity() instanceof CategoryActivity) {
            ((CategoryActivity) (getActivity())).clearLastClickedView();
        }
    }


    /**
     * For a reserve item, this swaps the plus and minus images to the reserve set, shows the hint
     * block and fills three hints from the ReservationRule. Otherwise it hides the block and
     * restores the normal images.
     */
    private void bindReserveHint(View rootView) {
        LinearLayout reserveLayout = ButterKnife.findById(rootView, R.id.ll_reserve_hint);
        if (item.isReserve()) {
            addButton.setImageResource(R.drawable.selector_add_reserver);
            subButton.setImageResource(R.drawable.sub_able_reserver);
            reserveLayout.setVisibility(View.VISIBLE);

            TextView text1 = ButterKnife.findById(rootView, R.id.tv_reserve_hint_1);
            TextView text2 = ButterKnife.findById(rootView, R.id.tv_reserve_hint_2);
            TextView text3 = ButterKnife.findById(rootView, R.id.tv_reserve_hint_3);

            ReservationRule rule = item.getReservationRule();
            // Both minute values from the rule become display text through
            // DateUtils.formatAfterMinutes before the suffixes are added.
            String divisionMin = DateUtils.formatAfterMinutes(rule.getDivisionMin());
            String distributeMin = DateUtils.formatAfterMinutes(rule.getEarliestSendMin());

            String hint1 = String.format(UiUtils.getString(R.string.reserve_hint_3), divisionMin + "前", distributeMin + "后");
            String hint2 = String.format(UiUtils.getString(R.string.reserve_hint_4), divisionMin + "后", distributeMin + "后");
            String hint3 = String.format(UiUtils.getString(R.string.reserve_hint_5), divisionMin + "后");

            SpannableString spannableString1 = new SpannableString(hint1);
            SpannableString spannableString2 = new SpannableString(hint2);
            SpannableString spannableString3 = new SpannableString(hint3);

            // Each span call gets the same suffixed text that was put into the hint, so the format
            // arguments and span texts have to be changed together.
            UiUtils.setColorSpan(spannableString1, divisionMin + "前", UiUtils.colorAccent);
            UiUtils.setColorSpan(spannableString1, distributeMin + "后", UiUtils.colorAccent);

            UiUtils.setColorSpan(spannableString2, divisionMin + "后", UiUtils.colorAccent);
            UiUtils.setColorSpan(spannableString2, distributeMin + "后", UiUtils.colorAccent);

            UiUtils.setColorSpan(spannableString3, divisionMin + "后", UiUtils.colorAccent);

            text1.setText(spannableString1);
            text2.setText(spannableString2);
            text3.setText(spannableString3);
        } else {
            reserveLayout.setVisibility(View.GONE);
            addButton.setImageResource(R.drawable.selector_add);
            subButton.setImageResource(R.drawable.sub_able);
        }
    }

    @Override
    public void onDestroy() {
        // After the base cleanup, only a ProductInfo item's saved row is deleted, through DBFlow's
        // async wrapper; cart items are left in the cart.
        super.onDestroy();
        // 异步删除 show() 时保存的缓存
        if (item instanceof ProductInfo && !getActivity().isChangingConfigurations()) {
            ((ProductInfo) item).async().delete();
        }
    }

    /**
     * Returns the product id found in createContentView, or null if no view was built.
     */
    public String onNegativePressed() {
        return productId;
    }

    private void setupRemarks(ShoppingCartItem cartItem) {

        List<String> remarks = item.getOrderRemarks();

        // With no remark choices the block is hidden, and remark keeps its current value.
        if (remarks != null && remarks.size() > 0) {
            remarkLayout.setVisibility(View.VISIBLE);
            int selected = -1;

            String productDesc = null;

            if (cartItem != null)
                productDesc = cartItem.getProductDesc();

            // Each choice is trimmed before it is compared with the cart entry's description, and
            // if several match, the last one wins. Example: choices [" less salt", "spicy"] with
            // description "less salt" select index 0 and set remark to "less salt".
            if (!TextUtils.isEmpty(productDesc)) {
                for (int i = 0; i < remarks.size(); i++) {
                    String remark = remarks.get(i).trim();
                    if (productDesc.equals(remark)) {
                        this.remark = remark;
                        selected = i;
                    }
                }
            }
            // The adapter and its row-wise, start-aligned Flexbox layout are built once; later
            // calls only move the selection.
            if (remarkAdapter == null) {
                RecyclerView recyclerView = ButterKnife.findById(rootView, R.id.rv_remarks);
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
                layoutManager.setFlexDirection(FlexDirection.ROW);
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                recyclerView.setLayoutManager(layoutManager);

                remarkAdapter = new ProductDescAdapter(remarks, selected);
                recyclerView.setAdapter(remarkAdapter);

                remarkAdapter.setOnItemClickListener((com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener) this::onRemarkSelected);
            } else {
                remarkAdapter.setSelectedPosition(selected);
            }
        } else {
            remarkLayout.setVisibility(View.GONE);
        }
    }

    private void onRemarkSelected(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Tapping the selected remark clears it; tapping another selects it and takes the
        // adapter's selected item as the remark.
        if (remarkAdapter.getSelectedPosition() == position) {
            remarkAdapter.setSelectedPosition(-1);
            this.remark = null;
        } else {
            remarkAdapter.setSelectedPosition(position);
            this.remark = remarkAdapter.getSelectedItem();
        }
    }

    /**
     * Returns null for a missing or closing activity. The builder makes a cancelable, two-button
     * INFO dialog whose negative button uses the add_to_cart_dialog_negative_text label.
     */
    public static ProductReserveDescDialogFragment show(FragmentActivity activity, String productId, String remark, boolean isFromCart, int position) {
        if (activity == null || activity.isFinishing())
            return null;

        ProductReserveDescDialogFragment fragment = new ProductReserveDescDialogFragment();

        Bundle bundle = new Bundle();

        DialogBuilder2 builder = new ProductReserveBuilder(TAG, productId, remark, isFromCart, position);
        builder.setCancelable(true)
                .setType(DialogBuilder2.DialogType.INFO)
                .setSingleButton(false)
                .setNegativeText(UiUtils.getString(R.string.add_to_cart_dialog_negative_text));
        bundle.putSerializable("BUILDER", builder);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        if (!fragment.isAdded()) {
            transaction.add(fragment, builder.getTag());
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Saves the product first, because createContentView reads it back by id and deletes it. -1
     * means there is no list position.
     */
    public static ProductReserveDescDialogFragment show(FragmentActivity activity, ProductInfo item, int position) {
        item.save();
        return show(activity, item.getProductId(), null, false, position);
    }

    /**
     * Same as the overload above, with no list position (-1).
     */
    public static ProductReserveDescDialogFragment show(FragmentActivity activity, ProductInfo item) {
        item.save();
        return show(activity, item.getProductId(), null, false, -1);
    }

    /**
     * Same setup as the activity overload, but the opener is set as target before the commit, so
     * the notify methods can find a ProductListFragment. A closing activity is not checked, and
     * the target must be attached.
     */
    public static ProductReserveDescDialogFragment show(Fragment targetFragment, String productId, String remark, boolean isFromCart, int position) {
        if (targetFragment == null)
            return null;

        ProductReserveDescDialogFragment fragment = new ProductReserveDescDialogFragment();

        Bundle bundle = new Bundle();

        DialogBuilder2 builder = new ProductReserveBuilder(TAG, productId, remark, isFromCart, position);
        builder.setCancelable(true)
                .setType(DialogBuilder2.DialogType.INFO)
                .setSingleButton(false)
                .setNegativeText(UiUtils.getString(R.string.add_to_cart_dialog_negative_text));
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

    /**
     * Defaults the position to -1.
     */
    public static ProductReserveDescDialogFragment show(Fragment targetFragment, String productId, String remark, boolean isFromCart) {
        return show(targetFragment, productId, remark, isFromCart, -1);
    }

    /**
     * The row must be saved first, because createContentView looks the product up by id in the
     * database.
     */
    public static ProductReserveDescDialogFragment show(Fragment targetFragment, ProductInfo item, int position) {
        item.save();
        return show(targetFragment, item.getProductId(), null, false, position);
    }

    public static ProductReserveDescDialogFragment show(Fragment targetFragment, ProductInfo item) {
        item.save();
        return show(targetFragment, item.getProductId(), null, false, -1);
    }

    /**
     * Plus is selected while the quantity is under the addable stock, and minus while it is above
     * 0. Example: stock 5 with quantity 0 leaves plus selected and minus not; quantity 5 flips
     * both.
     */
    private void refreshButtons() {
        if (item != null) {
            int maxStockQuantity = item.getAddableStockQuantity();
            if (quantity >= maxStockQuantity) {
                if (addButton.isSelected())
                    addButton.setSelected(false);
            } else {
                addButton.setSelected(true);
            }
            if (quantity <= 0) {
                if (subButton.isSelected())
                    subButton.setSelected(false);
            } else {
                subButton.setSelected(true);
            }
        }
    }

    /**
     * Carries the dialog's inputs through the arguments Bundle. As a DialogBuilder2 it is
     * Serializable, so any field added here must be serializable too.
     */
    public static class ProductReserveBuilder extends DialogBuilder2 {
        private int position = -1;
        private String productId;
        private boolean fromCart;
        private String remark;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        ProductReserveBuilder(String tag, String productId, String remark, boolean isFromCart, int position) {
            super(tag);
            this.productId = productId;
            this.fromCart = isFromCart;
            // The remark is used only for the cart lookup when fromCart is true.
            this.remark = remark;
            this.position = position;
        }

        /**
         * Leaves position at -1, meaning no list position.
         */
        ProductReserveBuilder(String tag, String productId, String remark, boolean isFromCart) {
            super(tag);
            this.productId = productId;
            this.fromCart = isFromCart;
            this.remark = remark;
        }

        public String getProductId() {
            return productId;
        }

        boolean isFromCart() {
            return fromCart;
        }

        public String getRemark() {
            return remark;
        }
    }
}
