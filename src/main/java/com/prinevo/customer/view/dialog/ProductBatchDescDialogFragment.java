/*
 * Shows a dialog where the user picks a quantity for each sell batch of one product, plus an
 * optional order remark, and writes the choices into the shopping cart. The static show helpers
 * first save the product to the local database on an IO thread, then open the dialog with only its
 * id. createContentView reads the row back, seeds each batch's count from the cart, and builds the
 * batch and remark lists. Add and remove taps change counts in place; the positive button sums
 * them, tells the host screen what changed, then writes every batch to the cart. The saved row is
 * deleted when the dialog goes for good.
 */
package com.prinevo.customer.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.adapter.ProductDescAdapter;
import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.bean.home.ProductInfo_Table;
import com.prinevo.customer.fragment.ProductListFragment;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.TopOffsetDecoration;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@SuppressWarnings({"ConstantConditions", "unchecked"})
public class ProductBatchDescDialogFragment extends BaseDialogFragment<ProductBatchDescDialogFragment.BatchDialogBuilder>
        implements BaseQuickAdapter.OnItemChildClickListener {

    // Used as the transaction tag when adding the dialog; showFromFragment also looks it up so it
    // does not open a second copy.
    public static final String FRAGMENT_TAG = "ProductBatchDescDialogFragment";

    // Arguments for the dialog, stored in the fragment's arguments with putSerializable under
    // "BUILDER", so its fields travel through that Bundle.
    public static class BatchDialogBuilder extends DialogBuilder2 {

        private String remark;

        /**
         * Id used to look the product row back up in the local database; the show helpers save
         * that row before building this.
         */
        private String productId;

        public BatchDialogBuilder(String mTag, String productId, String remark) {
            super(mTag);
            this.productId = productId;
            this.remark = remark;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductId() {
            return productId;
        }


        public String getRemark() {
            return remark;
        }

        /**
         * Position of the product in the host's list, forwarded to the ProductListFragment
         * callbacks; the three-argument constructor leaves it at zero.
         */
        private int position;

        public BatchDialogBuilder(String mTag, String productId, String remark, int position) {
            super(mTag);
            this.productId = productId;
            this.remark = remark;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    // Kept so setupBatchList and setupRemarks can find their child views inside the inflated
    // content.
    private View rootView;

    private View remarkLayout;

    // Remark sent to the cart with every batch; it is set from the cart's existing description or
    // a chip tap, and is null when none is chosen.
    private String remark;

    private BatchAdapter batchAdapter;

    private ProductDescAdapter remarkAdapter;

    // Row read from the database for the builder's product id; it is null when no row matched, and
    // then the dialog stays empty and onPositivePressed returns early.
    private ProductInfo productInfo;

    // Stays -1 until createContentView copies the builder's position.
    private int position = -1;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, BatchDialogBuilder builder) {
        String productId = builder.getProductId();
        position = builder.getPosition();
        // querySingle gives one matching row or null; the row is normally the one showForProductAt
        // or showFromFragmentAt saved just before showing the dialog.
        productInfo = SQLite.select()
                .from(ProductInfo.class).where(ProductInfo_Table.productId.eq(productId)).querySingle();
        rootView = inflater.inflate(R.layout.fragment_dialog_product_batch_desc, parent, false);
        remarkLayout = ButterKnife.findById(rootView, R.id.ll_product_remark);
        // Without a product row neither list is set up, and the remark layout keeps the visibility
        // it has in the layout file.
        if (productInfo != null) {
            List<Batch> dataList = productInfo.getSellBatches();
            // Counts are restored before the adapter is built, so the first bind already shows
            // what the cart holds.
            restoreSelectCounts(dataList);
            setupBatchList(dataList);
            setupRemarks();
        }
        return rootView;
    }

    // Overwrites each batch's selectCount with the cart's count for this product and batch id, so
    // reopening the dialog starts from the current cart and not from the saved row.
    private void restoreSelectCounts(List<Batch> dataList) {
        for (Batch batch : dataList) {
            String id = batch.getBatchId();
            int count = ShoppingCartManager.getInstance().getItemCount(productInfo.getProductId(), id);
            batch.setSelectCount(count);
        }
    }

    private void setupBatchList(List<Batch> dataList) {
        RecyclerView recyclerView = ButterKnife.findById(rootView, R.id.rv_batch);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new TopOffsetDecoration(UiUtils.dp2px(5.0F)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        batchAdapter = new BatchAdapter(dataList, productInfo);
        batchAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(batchAdapter);
    }

    // Binds one batch row: count, price, tag, description and the add and remove buttons. It keeps
    // the product so it can fall back to the product's subtitle and look up the stock limit.
    public static class BatchAdapter extends BaseQuickAdapter<Batch, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, Batch item) {
            // Layout positions start at 0, so pos is 1-based: row 0 gives pos 1 and the accent
            // style, row 1 gives pos 2 and the primary style, and so on.
            int pos = helper.getLayoutPosition() + 1;
            boolean isAlternate = (pos % 2) == 1;
            TextView tvNum = helper.getView(R.id.tv_num);
            int count = item.getSelectCount();
            tvNum.setText(String.valueOf(count));
            TextView tvPrice = helper.getView(R.id.tv_price);
            String sPrice = UiUtils.formatPrice((long) item.getPrice());
            SpannableString span = new SpannableString(sPrice);
            UiUtils.setSizeSpan(span, UiUtils.moneySymbol, UiUtils.dp2px(12.0F));
            tvPrice.setText(span);
            TextView tvTag = helper.getView(R.id.tv_tag);
            tvTag.setText(item.getSpreadTagDesc());
            TextView tvDesc = helper.getView(R.id.tv_desc);
            String desc = item.getDescription();
            // A null or empty batch description falls back to the product's subtitle.
            if (!TextUtils.isEmpty(desc)) {
                tvDesc.setText(desc);
            } else {
                tvDesc.setText(product.getSubTitle());
            }
            ImageView ivAdd = helper.getView(R.id.iv_add);
            ImageView ivRemove = helper.getView(R.id.iv_remove);
            // Add is shown unselected once the count reaches the addable stock (for example, count
            // 3 with stock 3). onItemChildClick applies the same limit, so the button state and
            // the click rule agree.
            int availableCount = product.getAddableStockQuantity(item);
            if (count >= availableCount) {
                ivAdd.setSelected(false);
            } else {
                ivAdd.setSelected(true);
            }
            // Remove is disabled at zero, which matches the count > 0 check in onItemChildClick.
            if (count <= 0) {
                ivRemove.setEnabled(false);
            } else {
                ivRemove.setEnabled(true);
            }
            // Rows alternate between the accent and the green style
            if (isAlternate) {
                tvPrice.setTextColor(UiUtils.colorAccent);
                tvTag.setTextColor(UiUtils.colorAccent);
                tvTag.setBackgroundResource(R.drawable.half_round_rec_accent_stroke_white_bg);
                ivAdd.setImageResource(R.drawable.selector_add);
                ivRemove.setImageResource(R.drawable.sub_able);
            } else {
                tvPrice.setTextColor(UiUtils.colorPrimary);
                tvTag.setTextColor(UiUtils.colorPrimary);
                tvTag.setBackgroundResource(R.drawable.half_round_rec_green_stroke_white_bg);
                ivAdd.setImageResource(R.drawable.selector_add);
                ivRemove.setImageResource(R.drawable.sub_able);
            }

            // Registers both buttons so their taps reach onItemChildClick, which the dialog sets
            // as the listener.
            helper.addOnClickListener(R.id.iv_add);
            helper.addOnClickListener(R.id.iv_remove);

        }

        private ProductInfo product;

        private BatchAdapter(@Nullable List<Batch> data, ProductInfo product) {
            super(R.layout.dialog_rv_item_batch_item, data);
            this.product = product;
        }
    }

    // Changes the tapped batch's count by one, keeping it between 0 and the product's addable
    // stock for that batch; taps at either limit do nothing. The whole list is redrawn so the
    // button states update. The cart is not touched until the positive button is pressed.
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Batch batch = batchAdapter.getItem(position);
        if (batch != null) {
            if (view.getId() == R.id.iv_remove) {
                int count = batch.getSelectCount();
                if (count > 0) {
                    batch.setSelectCount(--count);
                    batchAdapter.notifyDataSetChanged();
                }
            } else if (view.getId() == R.id.iv_add) {
                int count = batch.getSelectCount();
                int availableCount = productInfo.getAddableStockQuantity(batch);
                if (count < availableCount) {
                    batch.setSelectCount(++count);
                    batchAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // Totals the selected counts and compares the total with the cart's count for this product to
    // choose which host notifications to send, then writes all batches. Cart holds 0 and the user
    // picks 2: notifyAddProduct(2), then notifyCartUpdated. Cart holds 2 and the user picks 3:
    // only notifyCartUpdated. Cart holds 2 and the user picks 0: notifyRemoveProduct. Cart holds 3
    // and the user picks 1: no notification. The hosts are always called before the cart is
    // written.
    @Override
    protected void onPositivePressed() {
        super.onPositivePressed();
        // Nothing can be written when the product row was missing or the batch list was never
        // built.
        if (productInfo == null || batchAdapter == null) {
            return;
        }
        List<Batch> dataList = batchAdapter.getData();
        int totalSelectCount = 0;
        for (Batch b : dataList) {
            totalSelectCount += b.getSelectCount();
        }
        int categoryClickCount = ShoppingCartManager.getInstance().getProductCount(productInfo.getProductId());
        if (totalSelectCount > 0) {
            if (totalSelectCount > categoryClickCount) {
                if (categoryClickCount == 0) {
                    notifyAddProduct(totalSelectCount);
                }
                notifyCartUpdated();
            }
        } else if (totalSelectCount == 0) {
            if (categoryClickCount > 0) {
                notifyRemoveProduct();
            }
        }
        // Batches with a zero count are passed to the cart as well, so the cart gets the dialog's
        // count for every batch, zero included.
        if (totalSelectCount >= 0) {
            addBatchesToCart(dataList);
        }
    }

    // Checks the target fragment first, then the activity type; if neither matches, nothing is
    // called.
    private void notifyRemoveProduct() {
        if (getTargetFragment() != null && getTargetFragment() instanceof ProductListFragment) {
            ((ProductListFragment) getTargetFragment()).removeWithAnimation(productInfo, position, false);
        } else if (getActivity() != null && getActivity() instanceof CategoryActivity) {
            ((CategoryActivity) getActivity()).onProductRemoved();
        }
    }

    // Called only when the cart had none of this product; it hands the new total to the host's add
    // animation or count update.
    private void notifyAddProduct(int totalSelectCount) {
        if (getTargetFragment() != null && getTargetFragment() instanceof ProductListFragment) {
            ((ProductListFragment) getTargetFragment()).addWithAnimation(productInfo, position, totalSelectCount, false);
        } else if (getActivity() != null && getActivity() instanceof CategoryActivity) {
            ((CategoryActivity) getActivity()).updateCountAfterAnimation(totalSelectCount);
        }
    }

    // Called whenever the total grows past the cart's count. A ProductListFragment target plays
    // its cart animation for the stored position; otherwise a matching activity either refreshes
    // or clears its last clicked view.
    private void notifyCartUpdated() {
        if (getTargetFragment() != null && getTargetFragment() instanceof ProductListFragment) {
            ((ProductListFragment) getTargetFragment()).playAddCartAnimation(position);
        } else if (getActivity() != null && getActivity() instanceof ProductDetailActivity) {
            ((ProductDetailActivity) getActivity()).refreshView();
        } else if (getActivity() != null && getActivity() instanceof CategoryActivity) {
            ((CategoryActivity) getActivity()).clearLastClickedView();
        }
    }

    // Points the shared productInfo at each batch in turn before handing it to the cart with that
    // batch's count and the chosen remark, so afterwards the object holds the last batch.
    private void addBatchesToCart(List<Batch> dataList) {
        for (Batch b : dataList) {
            productInfo.setBatch(b);
            int selectCount = b.getSelectCount();
            ShoppingCartManager.getInstance().addProductInternal(getActivity(), productInfo, 0, null, selectCount, true, remark);
        }
    }

    public String getRemark() {
        return remark;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The row exists only to hand the product to this dialog, so it is deleted once the
        // dialog goes for good; a dialog rebuilt after the screen turns reads it again.
        if (productInfo != null && !getActivity().isChangingConfigurations()) {
            productInfo.async().delete();
        }
    }

    // Shows the remark chips only when the product has order remarks, and preselects the one whose
    // trimmed text equals the cart item's existing description. If several match, the last one
    // wins because the loop does not stop early. The adapter is built once; later calls only
    // update its selection.
    private void setupRemarks() {
        List<String> remarks = productInfo.getOrderRemarks();
        ShoppingCartItem item = ShoppingCartManager.getInstance().findItem(productInfo.getProductId());
        if (remarks != null && remarks.size() > 0) {
            remarkLayout.setVisibility(View.VISIBLE);
            String existed = null;
            if (item != null) {
                existed = item.getProductDesc();
            }
            int checkedPosition = -1;
            if (!TextUtils.isEmpty(existed)) {
                for (int i = 0; i < remarks.size(); i++) {
                    String remark = remarks.get(i).trim();
                    if (existed.equals(remark)) {
                        this.remark = remark;
                        checkedPosition = i;
                    }
                }
            }
            if (remarkAdapter == null) {
                RecyclerView rvRemarks = ButterKnife.findById(rootView, R.id.rv_remarks);
                FlexboxLayoutManager manager = new FlexboxLayoutManager(getActivity());
                manager.setFlexDirection(FlexDirection.ROW);
                manager.setJustifyContent(JustifyContent.FLEX_START);
                rvRemarks.setLayoutManager(manager);
                remarkAdapter = new ProductDescAdapter(remarks, checkedPosition);
                rvRemarks.setAdapter(remarkAdapter);
                // Chip taps go to onRemarkClicked, which keeps the remark field in step with the
                // selection.
                remarkAdapter.setOnItemClickListener((adapter, view, position) -> onRemarkClicked(adapter, view, position));
            } else {
                remarkAdapter.setSelectedPosition(checkedPosition);
            }
        } else {
            remarkLayout.setVisibility(View.GONE);
        }
    }

    // Tapping the chip that is already selected clears both the selection and the remark; tapping
    // another chip selects it and takes its text as the remark.
    private void onRemarkClicked(BaseQuickAdapter adapter, View view, int position) {
        int clickPosition = remarkAdapter.getSelectedPosition();
        if (clickPosition == position) {
            remarkAdapter.setSelectedPosition(-1);
            remark = null;
        } else {
            remarkAdapter.setSelectedPosition(position);
            remark = remarkAdapter.getSelectedItem();
        }
    }

    // Adds the dialog to the activity with a cancelable, two-button info builder, and returns null
    // when the activity is null or finishing. With no target fragment, host notifications go to
    // the activity. commitAllowingStateLoss lets the transaction go through even after the
    // activity has saved its state.
    public static ProductBatchDescDialogFragment showBatchDialog(FragmentActivity activity, String productId, String remark, int position) {
        if (activity != null && !activity.isFinishing()) {
            ProductBatchDescDialogFragment dialog = new ProductBatchDescDialogFragment();
            Bundle arguments = new Bundle();
            DialogBuilder2 builder = new BatchDialogBuilder(FRAGMENT_TAG, productId, remark, position)
                    .setCancelable(true).setType(DialogBuilder2.DialogType.INFO).setSingleButton(false)
                    .setNegativeText(UiUtils.getString(R.string.add_to_cart_dialog_negative_text));
            arguments.putSerializable("BUILDER", builder);
            dialog.setArguments(arguments);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            if (!dialog.isAdded()) {
                transaction.add(dialog, builder.getTag());
                transaction.commitAllowingStateLoss();
            }
            return dialog;
        }
        return null;
    }

    public static void showForProduct(FragmentActivity activity, ProductInfo productInfo) {
        showForProductAt(activity, productInfo, -1);
    }

    // On an IO thread, copies the product's storeProductId onto each sell batch and saves the
    // product so createContentView can read it by id. It then opens the dialog on the main thread
    // with no remark.
    public static void showForProductAt(FragmentActivity activity, ProductInfo productInfo, int pos) {
        Observable.just(productInfo).flatMap(new Function<ProductInfo, ObservableSource<ProductInfo>>() {
            @Override
            public ObservableSource<ProductInfo> apply(ProductInfo product) throws Exception {
                List<Batch> batches = product.getSellBatches();
                if (batches != null) {
                    for (Batch b : batches) {
                        b.setStoreProductId(product.getStoreProductId());
                    }
                }
                product.save();
                return Observable.just(product);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ProductInfo>() {
            @Override
            public void accept(ProductInfo product) throws Exception {
                showBatchDialog(activity, product.getProductId(), null, pos);
            }
        });
    }

    // Works like showBatchDialog but sets the calling fragment as the target, so the notify
    // methods reach it first. It adds nothing when a fragment with the same tag already exists.
    public static void showFromFragment(Fragment fragment, String productId, String remark, int position) {
        if (fragment != null && fragment.getActivity() != null) {
            ProductBatchDescDialogFragment dialog = new ProductBatchDescDialogFragment();
            Bundle arguments = new Bundle();
            DialogBuilder2 builder = new BatchDialogBuilder(FRAGMENT_TAG, productId, remark, position)
                    .setCancelable(true).setType(DialogBuilder2.DialogType.INFO).setSingleButton(false)
                    .setNegativeText(UiUtils.getString(R.string.add_to_cart_dialog_negative_text));
            arguments.putSerializable("BUILDER", builder);
            dialog.setArguments(arguments);
            dialog.setTargetFragment(fragment, 0);
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            Fragment oldFragment = fragment.getActivity().getSupportFragmentManager().findFragmentByTag(builder.getTag());
            if (!dialog.isAdded() && oldFragment == null) {
                transaction.add(dialog, builder.getTag());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public static void showFromFragmentForProduct(Fragment fragment, ProductInfo productInfo) {
        showFromFragmentAt(fragment, productInfo, -1);
    }

    // Uses the same save-then-show flow as showForProductAt, but ends in showFromFragment so the
    // fragment becomes the target.
    public static void showFromFragmentAt(Fragment fragment, ProductInfo productInfo, int pos) {
        Observable.just(productInfo).flatMap(new Function<ProductInfo, ObservableSource<ProductInfo>>() {
            @Override
            public ObservableSource<ProductInfo> apply(ProductInfo product) throws Exception {
                List<Batch> batches = product.getSellBatches();
                if (batches != null) {
                    for (Batch b : batches) {
                        b.setStoreProductId(product.getStoreProductId());
                    }
                }
                product.save();
                return Observable.just(product);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ProductInfo>() {
            @Override
            public void accept(ProductInfo product) throws Exception {
                showFromFragment(fragment, product.getProductId(), null, pos);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_base_dialog_large_version;
    }
}
