/*
 * Shows the shopping cart screen as a fragment. It turns the cart kept by ShoppingCartManager into
 * a sectioned list of activity groups, normal items and sold-out items, with a recommendation list
 * below it and a checkout flow. ShoppingCartManager holds the shared cart state: this fragment
 * reads it in loadCartItems, sends user edits back to it, and rebuilds the list on sync events and
 * on change events raised outside the cart. Each time the page becomes visible or fetches data, it
 * refreshes item activities, sends the whole cart to the server for checking and reloads
 * recommendations. Checkout runs as a chain: login check, manager checkout, optional novice gift
 * offer, pending-payment check, delivery-time conflict check, then the checkout screen.
 */
package com.prinevo.customer.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.CheckOutActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyOrderActivity;
import com.prinevo.customer.activity.ProductActivityActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.adapter.CartRecommendListAdapter;
import com.prinevo.customer.adapter.ShoppingCartAdapter;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.OrdersCount;
import com.prinevo.customer.bean.ShoppingCartCheckResult;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.ShoppingCartSection;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.bus_event.ShoppingCartSyncCompleteEvent;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.delegate.ShoppingCartFragmentViewDelegate;
import com.prinevo.customer.enums.ProductListStockType;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.enums.RecommendTypeEnum;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.ProductUtils;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.BaseDialogFragment.DialogBuilder2.DialogType;
import com.prinevo.customer.view.dialog.ConflictCartDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;
import com.prinevo.customer.view.dialog.NoviceGiftDialogFragment;
import com.prinevo.customer.view.dialog.ProductBatchDescDialogFragment;
import com.prinevo.customer.view.dialog.ProductReserveDescDialogFragment;
import com.prinevo.customer.view.dialog.SelectActivityDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Hosts the cart either as a tab of MainPresenterActivity or inside its own activity, chosen by
 * the isStandaloneActivity argument. It handles view clicks itself and, as
 * NoviceGiftDialogFragment's GiftSelectListener, receives the chosen novice gift.
 */
public class ShoppingCartFragment extends PageLogFragment<ShoppingCartFragmentViewDelegate>
        implements View.OnClickListener, NoviceGiftDialogFragment.GiftSelectListener {

    /**
     * Dialog tags tell callbacks which dialog fired: onSingleButtonClick and onMessage switch on
     * them, so each value must differ from the others for those switches to tell the dialogs
     * apart.
     */
    public static final String CONTINUE_PAY_DIALOG_TAG = "ContinuePayDialog";
    public static final String CLEAR_CART_DIALOG_TAG = "ClearCartDataDialog";
    public static final String DELETE_WHOLE_ITEM_DIALOG_TAG = "DeleteWholeItemDialog";
    /**
     * Tag of the delivery-time conflict dialog opened by showDeliverConflictDialog.
     */
    public static final String DELIVER_CONFLICT_LIST_DIALOG_TAG =
            "DELIVER_CONFLICT_LIST_DIALOG_FRAGMENT";
    public static final String SHOPPING_CART_FRAGMENT_TAG = "ShoppingCartFragment";
    /**
     * Bundle key under which newInstance stores the hosting mode that onCreate reads back.
     */
    private static final String IS_STANDALONE_ACTIVITY_KEY = "is_standalone_activity";
    /**
     * Items from getNormalItems at the last reload; the list is replaced, not updated, each time
     * loadCartItems runs.
     */
    private List<ShoppingCartItem> cartItems;
    /**
     * Sold-out items from the last reload; when this list is not empty, it adds a section before
     * them and the footer that removes them.
     */
    private List<ShoppingCartItem> disabledItems;
    /**
     * Adapter data built by loadCartItems, in order: activity groups, then normal items, then
     * sold-out items.
     */
    private List<ShoppingCartSection> sections;
    private CartRecommendListAdapter recommendAdapter;
    private ShoppingCartAdapter cartAdapter;
    /**
     * Item whose minus button was tapped at a count of one. It is held until the delete
     * confirmation reaches onMessage, which then decrements it.
     */
    private ShoppingCartItem pendingDeleteItem;
    /**
     * True when the fragment runs in its own activity. It decides the toolbar setup and what the
     * shopping hint does in onClick.
     */
    private boolean isStandaloneActivity = false;

    /**
     * Factory that puts the hosting mode in the arguments. The fragment should be built this way
     * because onCreate reads getArguments() without a null check.
     */
    public static ShoppingCartFragment newInstance(boolean isStandaloneActivity) {
        ShoppingCartFragment instance = new ShoppingCartFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_STANDALONE_ACTIVITY_KEY, isStandaloneActivity);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the mode stored by newInstance before initViewData uses it for the toolbar.
        isStandaloneActivity = getArguments().getBoolean(IS_STANDALONE_ACTIVITY_KEY);
        // Needed so the clear-cart menu item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Asks the manager to save all cart items whenever the fragment's state is saved;
        // logPageVisible and onDestroy make the same call.
        ShoppingCartManager.getInstance().saveAllItems();
    }

    @Override
    public void logPageVisible() {
        super.logPageVisible();
        // Each time the page is shown, the cart is saved first and then fully refreshed through
        // refreshCartData.
        ShoppingCartManager.getInstance().saveAllItems();
        refreshCartData();
    }

    /**
     * Shared refresh used by logPageVisible and fetchData. The cart check and recommendation
     * requests run asynchronously, so their results arrive in no fixed order relative to each
     * other.
     */
    private void refreshCartData() {
        ItemActivityManager.getInstance().refresh();
        checkNewUserAndCart();
        loadRecommendProducts();
        viewDelegate.updateCouponHint(true);
    }

    @Override
    protected Class<ShoppingCartFragmentViewDelegate> getDelegateClass() {
        return ShoppingCartFragmentViewDelegate.class;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        viewDelegate.setupToolbar(isStandaloneActivity);
        // Both adapters start with no data. loadCartItems and the recommendation callbacks fill
        // them later through setNewData.
        recommendAdapter = new CartRecommendListAdapter(null);
        cartAdapter = new ShoppingCartAdapter(null);
        viewDelegate.setAdapters(cartAdapter, recommendAdapter);
        // First fill of the cart list from the manager's current state, before any server refresh
        // has answered.
        loadCartItems();
    }

    @Override
    protected void fetchData() {
        super.fetchData();
        refreshCartData();
    }

    @Override
    public void onSingleButtonClick(BaseDialogFragment dialog) {
        switch (dialog.getDialogTag()) {
            case CONTINUE_PAY_DIALOG_TAG:
                // Only the continue-pay dialog has a single button here. Its button opens
                // MyOrderActivity with the fixed argument 1.
                MyOrderActivity.start(getActivity(), MyOrderActivity.class, Integer.valueOf(1));
                break;
            default:
                break;
        }

    }

    @Override
    public void onMessage(BaseDialogFragment dialog) {
        switch (dialog.getDialogTag()) {
            case DELETE_WHOLE_ITEM_DIALOG_TAG:
                // The null check covers a confirmation that arrives when no minus tap has stored
                // an item. Otherwise the item at count one is decremented once more.
                if (pendingDeleteItem != null) {
                    ShoppingCartManager.getInstance().decreaseItemCount(
                            pendingDeleteItem.getProductId(), pendingDeleteItem.getBatchId());
                }
                break;
            case CLEAR_CART_DIALOG_TAG:
                // Empties the cart only after the user confirms the clear dialog.
                ShoppingCartManager.getInstance().clearAllItems();
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_clear_cart) {
            // The clear dialog opens only when the cart holds at least one unit. With an empty
            // cart the tap does nothing here beyond the superclass handling.
            if (ShoppingCartManager.getInstance().getAllCount() > 0) {
                showClearCartDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Two-button query dialog. A positive answer reaches onMessage under CLEAR_CART_DIALOG_TAG.
     */
    private void showClearCartDialog() {
        MessageDialogFragment
                .show(
                        this,
                        new MessageDialogFragment.MessageBuilder(CLEAR_CART_DIALOG_TAG)
                                .withText("您确定要清空购物车吗？")
                                .setSingleButton(false)
                                .setType(DialogType.QUERY)
                );
    }

    /**
     * Asks before removing an item at count one. The answer goes to onMessage under
     * DELETE_WHOLE_ITEM_DIALOG_TAG, which reads pendingDeleteItem.
     */
    private void showDeleteItemDialog() {
        MessageDialogFragment
                .show(
                        this,
                        new MessageDialogFragment.MessageBuilder(DELETE_WHOLE_ITEM_DIALOG_TAG)
                                .withText("是否从购物车删除？")
                                .setSingleButton(false)
                                .setType(DialogType.QUERY)
                );
    }

    /**
     * Non-cancelable one-button warning, so it can only be left by its button, which opens the
     * order list in onSingleButtonClick.
     */
    private void showContinuePayDialog() {
        MessageDialogFragment
                .show(
                        this,
                        new MessageDialogFragment.MessageBuilder(CONTINUE_PAY_DIALOG_TAG)
                                .withText("您还有未支付订单，请先支付或者取消订单后，再重新下单!")
                                .setCancelable(false)
                                .setSingleButton(true)
                                .setType(DialogType.WARNING)
                );
    }

    @Override
    protected void subscribeEvent() {
        super.subscribeEvent();
        // Both event streams are bound to this fragment through RxRelayBus and delivered on the
        // main thread, because their handlers rebuild adapter data and views.
        RxRelayBus.toObservable(ShoppingCartChangeEvent.class, this)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCartChangeEvent);
        RxRelayBus.toObservable(ShoppingCartSyncCompleteEvent.class, this)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSyncCompleteEvent);
    }

    private void onCartChangeEvent(ShoppingCartChangeEvent event) throws Exception {
        // Change events raised by the cart screen itself are skipped; a change from any other
        // source triggers a full rebuild of the sections.
        if (!event.isFromShoppingCart()) {
            loadCartItems();
        }
    }

    private void onSyncCompleteEvent(ShoppingCartSyncCompleteEvent event) throws Exception {
        // After a sync completes, the list is always rebuilt, whatever caused the sync.
        loadCartItems();
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        // In the toolbar menu, any menu item opens the clear-cart dialog when the cart is not
        // empty, and the click is always reported as handled.
        viewDelegate.getCartToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (ShoppingCartManager.getInstance().getAllCount() > 0) {
                    showClearCartDialog();
                }
                return true;
            }
        });
        // One listener for all row child views. The row's section supplies the cart item through
        // section.t and, for activity headers, its ItemActivity.
        cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view,
                    int position) {
                int id = view.getId();
                ShoppingCartSection section = (ShoppingCartSection) adapter.getItem(position);
                if (section != null) {
                    ShoppingCartItem item = section.t;
                    if (id == R.id.view_sub) {
                        // At a count of one the minus button asks for confirmation first; above
                        // one it decrements directly. For example, a count of 3 becomes 2 with no
                        // dialog.
                        if (item.getCount() <= 1) {
                            pendingDeleteItem = item;
                            showDeleteItemDialog();
                        } else {
                            ShoppingCartManager.getInstance()
                                    .decreaseItemCount(item.getProductId(), item.getBatchId());
                        }
                    } else if (id == R.id.view_add) {
                        // Increments through the manager's async call, which takes the activity as
                        // context.
                        ShoppingCartManager.getInstance()
                                .increaseItemCountAsync(getActivity(), item.getProductId(),
                                        item.getBatchId());
                    } else if (id == R.id.cb_select) {
                        // Sends the opposite of the item's stored selection, so the item's flag,
                        // not the checkbox view, decides the new state.
                        ShoppingCartManager.getInstance()
                                .setItemSelected(getActivity(), item.getProductId(),
                                        item.getBatchId(), !item.isSelected());
                    } else if (id == R.id.tv_desc) {
                        ProductReserveDescDialogFragment.show(ShoppingCartFragment.this,
                                item.getProductId(), item.getBatchId(), true);
                    } else if (id == R.id.cb_select_activity) {
                        // The header checkbox has already toggled when the click arrives, so its
                        // new checked state is applied to the items of that activity.
                        updateActivitySelected(section.getItemActivity(),
                                ((CheckBox) view).isChecked());
                    } else if (id == R.id.tv_select_activity) {
                        // The picker opens only when the item lists activity ids.
                        // ItemActivityManager narrows them to valid activities, and the current
                        // activity id marks the entry already chosen.
                        List<String> activityIds = item.getActivityIds();
                        if (activityIds != null && activityIds.size() > 0) {
                            ArrayList<ItemActivity> activities = ItemActivityManager.getInstance()
                                    .getValidActivities(
                                            activityIds);
                            showSelectActivityDialog(item.getProductId(), item.getBatchId(),
                                    activities, item.getCurActivityId());
                        }
                    } else if (id == R.id.ll_activity) {
                        // Opens the activity page; openActivityDetail ignores a section without an
                        // activity.
                        openActivityDetail(section.getItemActivity());
                    }
                }
            }
        });

        cartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                    int position) {
                ShoppingCartSection section = (ShoppingCartSection) adapter.getItem(position);
                if (section != null) {
                    // Header rows carry no product, so a tap on them does nothing.
                    if (section.isHeader) {
                        return;
                    }
                    ShoppingCartItem item = section.t;
                    List<Batch> sellBatches = item.getSellBatches();

                    // Copies the cart row's fields into a ProductInfo so the detail page gets
                    // name, subtitle, batches, price, image and stock from the cart.
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.setProductId((item.getProductId()));
                    productInfo.setName(item.getProductName());
                    productInfo.setSubTitle(item.getSubTitle());
                    productInfo.setSellBatches(sellBatches);
                    productInfo.setPrice(item.getPrice());
                    productInfo.setMainImage(item.getMainImage());
                    productInfo.setStockQuantity(item.getStockQuantity());
                    // The row's picture view is looked up in the cart RecyclerView at this
                    // position and passed along, together with the item's source module and id.
                    ProductDetailActivity.start(
                            getActivity(),
                            adapter.getViewByPosition((RecyclerView) viewDelegate.get(R.id.rv_cart_item), position,
                                    R.id.iv_item_pic),
                            productInfo,
                            item.getFromModule(), item.getFromId());
                }
            }
        });
        recommendAdapter
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter,
                            View view,
                            int position) {
                        int id = view.getId();
                        ProductInfo productInfo = (ProductInfo) adapter.getItem(position);
                        if (id == R.id.iv_item_pic) {
                            // A tap on the picture opens the detail page with the fixed module
                            // value 400 and an empty source id, the same values used when adding
                            // from this list below.
                            ProductDetailActivity.start(
                                    getActivity(),
                                    adapter.getViewByPosition((RecyclerView) viewDelegate.get(R.id.rv_rec),
                                            position, R.id.iv_item_pic),
                                    productInfo,
                                    400,
                                    "");
                        } else {
                            if (productInfo != null) {
                                List<String> orderRemarks = productInfo.getOrderRemarks();
                                // Buying from the recommendation list picks a path by product
                                // type. Multi-batch products open the batch dialog; products with
                                // order remarks or a reservation open the reserve dialog; only the
                                // rest are added straight to the cart.
                                if (productInfo.isMultiBatch()) {
                                    ProductBatchDescDialogFragment
                                            .showFromFragmentForProduct(ShoppingCartFragment.this,
                                                    productInfo);
                                } else if ((orderRemarks != null && orderRemarks.size() > 0)
                                        || productInfo
                                        .isReserve()) {
                                    ProductReserveDescDialogFragment
                                            .show(ShoppingCartFragment.this, productInfo);
                                } else {
                                    ShoppingCartManager.getInstance()
                                            .addProduct(getActivity(), productInfo, 400, "");
                                }
                            }
                        }
                    }
                });
        // Select-all, checkout and the shopping hint are all routed to onClick.
        viewDelegate
                .setOnClickListener(this, R.id.cb_select_all, R.id.ll_check, R.id.tv_pupu_hint);
        viewDelegate.getFooterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer is only attached while sold-out items exist, and it removes all of
                // them, passing true to the manager.
                ShoppingCartManager.getInstance().removeSoldOutItems(true);
            }
        });
    }

    /**
     * Opens a single-button picker that lists the given activities, passing the product, batch and
     * currently chosen activity id to the dialog.
     */
    private void showSelectActivityDialog(String productId, String batchId,
            ArrayList<ItemActivity> activities, String selectedActivityId) {
        SelectActivityDialogFragment.show(
                this,
                new SelectActivityDialogFragment.SelectActivityBuilder(
                        "SELECT_ACTIVITY_DIALOG_FRAGMENT"
                )
                        .setProductId(productId)
                        .setBatchId(batchId)
                        .setProductId(productId)
                        .setActivities(activities)
                        .setSelectedActivityId(selectedActivityId)
                        .setSingleButton(true)
                        .setType(DialogType.QUERY)
        );
    }

    /**
     * Does nothing for a null activity, so sections without one are ignored.
     */
    private void openActivityDetail(ItemActivity itemActivity) {
        if (itemActivity != null) {
            ProductActivityActivity.start(getActivity(), ProductActivityActivity.class,
                    itemActivity.getContent(), itemActivity.getId());
        }
    }

    /**
     * Selects or clears the cart items tied to the activity id. The activity must be non-null
     * because it is dereferenced directly.
     */
    private void updateActivitySelected(ItemActivity activity, boolean selected) {
        ShoppingCartManager.getInstance().selectByActivity(activity.getId(), selected);
    }

    /**
     * Rebuilds the whole section list from the manager. For each activity with cart items it adds
     * an activity header and then those items, followed by a section and the normal items, then a
     * section, the sold-out items and the footer. Example: activity A with 2 items, activity B
     * with none, 3 normal items and no sold-out items give A's header, 2 rows, a section, 3 rows
     * (7 entries), and the footer is removed.
     */
    private void loadCartItems() {
        try {
            sections = new ArrayList<>();
            boolean hasActivityItem = false;
            List<ItemActivity> activities = ItemActivityManager.getInstance().getActivities();
            if (activities != null && !activities.isEmpty()) {
                for (ItemActivity activity : activities) {
                    List<ShoppingCartItem> activityItems = ShoppingCartManager.getInstance()
                            .getItemsByActivity(activity.getId());
                    // Activities without cart items get no header, so empty groups never appear.
                    if (!activityItems.isEmpty()) {
                        sections.add(new ShoppingCartSection(true
                                , true, activity));
                        for (ShoppingCartItem activityItem : activityItems) {
                            sections.add(new ShoppingCartSection(activityItem));
                        }
                        hasActivityItem = true;
                    }
                }
            }
            cartItems = ShoppingCartManager.getInstance().getNormalItems();
            if (!cartItems.isEmpty()) {
                // A section built with no arguments goes before the normal items, and another goes
                // before the sold-out items below.
                sections.add(new ShoppingCartSection());
                for (ShoppingCartItem cartItem : cartItems) {
                    sections.add(new ShoppingCartSection(cartItem));
                }
            }
            disabledItems = ShoppingCartManager.getInstance().getSoldOutItems();

            if (!disabledItems.isEmpty()) {
                sections.add(new ShoppingCartSection());
                for (ShoppingCartItem disableItem : disabledItems) {
                    sections.add(new ShoppingCartSection(disableItem));
                }
                // The footer is added only when sold-out items exist and is removed otherwise, so
                // its remove action never shows for an empty group.
                viewDelegate.addFooter(cartAdapter);
            } else {
                cartAdapter.removeAllFooterView();
            }
            // Adapter data is swapped in one call. The price summary, empty view, select-all
            // state, checkout button and hints are then redrawn from the new state.
            showSections(sections);
            viewDelegate.updatePriceSummary();
            // The empty view shows only when all three groups are empty; activity items alone keep
            // the list visible.
            if (cartItems.isEmpty() && disabledItems.isEmpty() && !hasActivityItem) {
                viewDelegate.showEmptyView();
            } else {
                viewDelegate.hideEmptyView();
            }
            viewDelegate.updateSelectAll();
            viewDelegate.updateCheckoutButton();
            viewDelegate.hideHints();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSections(List<ShoppingCartSection> sections) {
        cartAdapter.setNewData(sections);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_select_all:
                onSelectAllClick((CheckBox) v);
                break;
            case R.id.ll_check:
                onCheckoutClick();
                break;
            case R.id.tv_pupu_hint:
                // In its own activity, the hint finishes that activity and opens the main screen
                // on tab 0. As a tab, the host must be MainPresenterActivity because of the cast,
                // and tab 0 is selected in place.
                if (isStandaloneActivity) {
                    getActivity().finish();
                    MainPresenterActivity.start(getActivity(), 0);
                } else {
                    ((MainPresenterActivity) getActivity())
                            .selectTab(0);
                }
                break;
            default:
                break;
        }
    }

    private void onSelectAllClick(CheckBox checkBox) {
        // The checkbox has already toggled on click, so its new checked state is sent for all
        // items.
        ShoppingCartManager.getInstance().selectAllItemsSync(getActivity(), checkBox.isChecked());
    }

    /**
     * Entry point of the checkout chain. Guests are sent to login; for logged-in users, the
     * manager's checkout must return true before the novice gift and order checks run.
     */
    private void onCheckoutClick() {
        ShoppingCartManager shoppingCart = ShoppingCartManager.getInstance();
        if (SessionManager.getInstance().isLoggedIn()) {
            if (shoppingCart.checkout(getActivity())) {
                checkNewUserGift();
            }
        } else {
            BaseActivityPresenter.start(getActivity(), LoginActivity.class);
        }
    }

    /********************新用户礼包********************/
    private void checkNewUserGift() {
        final SessionManager session = SessionManager.getInstance();
        // The gift offer applies only on a new device whose cart holds no novice item yet; every
        // other case goes straight to the pending-order check.
        if (session.isNewDevice() && !ShoppingCartManager.getInstance().hasNoviceSelected()) {//是新用户
            Map<String, Object> params = new HashMap<>();
            // The gift query asks for the first page of up to 50 in-stock, novice-exclusive
            // products of the current store.
            params.put("store_id", session.getPlaceServiceStoreId());           //门店id
            params.put("p", Integer.valueOf(1));                                //第1页
            params.put("size", Integer.valueOf(50));                            //每页大小
            params.put("tag", ProductSpreadTag.NOVICE_EXCLUSIVE.getCode());     //专享商品
            params.put("in_stock", ProductListStockType.ONLY_STOCK_ABLE.getCode());     //有库存

            // A transport error reaches checkPendingOrders through doOnError, and a failed
            // response does the same through handleProductListError, so checkout continues without
            // the gift offer.
            apiService.getStoreProductsByQuery(params)
                    .compose(RxHttpUtil.applyUnitaryTransformer(this))
                    .doOnError(this::onNewUserCheckError)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<HttpDataListResponse<ProductInfo>>(
                            getActivity()) {
                        @Override
                        public boolean onNextError(
                                HttpDataListResponse<ProductInfo> response) {
                            return handleProductListError(response);
                        }

                        @Override
                        public void onNextResult(
                                HttpDataListResponse<ProductInfo> response) {
                            handleProductList(response);
                        }

                        void handleProductList(HttpDataListResponse<ProductInfo> response) {
                            List<ProductInfo> productInfos = response.getDataList();
                            if (productInfos != null && productInfos.size() > 0) {
                                // A non-empty list opens the gift dialog and pauses the chain
                                // until onGiftSelected; an empty list goes on to the order check.
                                showNoviceGiftDialog(productInfos);
                            } else {
                                checkPendingOrders();
                            }
                        }

                        boolean handleProductListError(
                                HttpDataListResponse<ProductInfo> response) {
                            checkPendingOrders();
                            return true;
                        }
                    });
        } else {
            checkPendingOrders();
        }
    }

    private void onNewUserCheckError(Throwable throwable) throws Exception {
        checkPendingOrders();
    }

    /**
     * Asks the server for order counts and continues only from the entry whose name is the
     * pending-payment label. A positive count blocks checkout with the continue-pay dialog; a
     * count of zero moves on to the delivery conflict check.
     */
    private void checkPendingOrders() {
        apiService.getOrdersCount(0L, ServerTimeUtils.getServerTime(true))
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new ProgressSubscriber<HttpDataListResponse<OrdersCount>>(getActivity()) {
                    @Override
                    public void onNextResult(HttpDataListResponse<OrdersCount> response) {
                        handleOrdersCount(response);
                    }

                    void handleOrdersCount(HttpDataListResponse<OrdersCount> response) {
                        List<OrdersCount> countList = response.getDataList();
                        if (countList != null && countList.size() > 0) {
                            for (OrdersCount count : countList) {
                                String name = count.getName();
                                // Entries with other names are skipped, so if no pending-payment
                                // entry comes back, nothing further happens.
                                if (name.equals("待支付")) {
                                    if (count.getValue() > 0) {//有未支付订单
                                        showContinuePayDialog();
                                    } else {
                                        // Keys are product ids and values are their batch ids, as
                                        // restoreCartItems reads them. The map compares keys by
                                        // identity, so the same product id can appear more than
                                        // once.
                                        IdentityHashMap<String, String> deliverMap = ProductUtils
                                                .getConflictingItemsMap();
                                        // When conflicts exist, the conflicting items are
                                        // unselected before the dialog opens; when none exist, the
                                        // checkout screen opens.
                                        if (deliverMap.size() > 0) {
                                            //时间段冲突的商品取消勾选
                                            restoreCartItems(deliverMap);
                                            //提示时间段冲突弹窗
                                            showDeliverConflictDialog(deliverMap);
                                        } else {
                                            CheckOutActivity.startCheckOut(getActivity());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Unselects each conflicting product and batch pair in the cart.
     */
    private void restoreCartItems(IdentityHashMap<String, String> overlappingItemsMap) {
        Iterator iter = overlappingItemsMap.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            // For a String key, toString() returns the same instance, so the identity-based get
            // below finds this exact entry.
            String productId = key.toString();
            ShoppingCartManager.getInstance()
                    .setItemSelected(getActivity(), productId,
                            overlappingItemsMap.get(productId), false);
        }
    }

    /**
     * Non-cancelable one-button dialog that receives the conflicting product-to-batch map and
     * shows the conflict message as its title.
     */
    private void showDeliverConflictDialog(IdentityHashMap<String, String> deliverMap) {
        ConflictCartDialogFragment.newInstance(
                this,
                new ConflictCartDialogFragment.ConflictCartBuilder(
                        DELIVER_CONFLICT_LIST_DIALOG_TAG
                )
                        .setBatchIdsByProduct(deliverMap)
                        .setTitle("非常抱歉，以下商品配送时间冲突，请选择本次需要结算的商品：")
                        .setCancelable(false)
                        .setSingleButton(true)
                        .setTitleColor(R.color.cor_333333)
                        .setTitleSize(12)
                        .setTitleGravity(Gravity.START)
                        .setPositiveText("确定")
                        .setType(DialogType.INFO.setNegativeColor(
                                R.color.colorAccent
                        ))
        );
    }

    /**
     * Passes the gift list under "data" and sets this fragment as the dialog's target fragment.
     * The cast requires the list object to be Serializable at runtime.
     */
    private void showNoviceGiftDialog(List<ProductInfo> dataList) {
        NoviceGiftDialogFragment fragment = new NoviceGiftDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", (Serializable) dataList);
        fragment.setArguments(arguments);
        fragment.setTargetFragment(this, 0);
        fragment.show(getActivity().getSupportFragmentManager(),
                "NoviceGiftDialogFragment");
    }

    @Override
    public void onGiftSelected(ProductInfo product) {
        if (product != null) {
            ShoppingCartManager.getInstance().addProductAsync(getActivity(), product);
        } else {
            checkPendingOrders();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the cart one last time when the fragment is destroyed.
        ShoppingCartManager.getInstance().saveAllItems();
    }

    /********************新用户礼包END********************/

    /********************推荐列表********************/

    /**
     * 获取推荐商品列表，包括购物车内商品所属门店、下单推荐的规则，
     * isNotSegment:是否拆分：true-按sp_id拆分，false-按门店拆分
     */
    public void loadRecommendProducts() {
        // Requests purchase-type recommendations for the store, built from the cart's store
        // product ids. An empty result, a failed response or a transport error switches to the
        // hot-selling fallback.
        final SessionManager session = SessionManager.getInstance();
        apiService.getProductRecommendations(
                session.getPlaceServiceStoreId(),
                buildStoreProductIds(),
                RecommendTypeEnum.BUY.getTypeId(),
                true,
                9)  //推荐规则id,true：按sp_id拆分
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .doOnError(this::onRecommendError)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NormalSubscriber<HttpDataListResponse<ProductInfo>>(getActivity()) {
                    @Override
                    public boolean onNextError(HttpDataListResponse<ProductInfo> response) {
                        return handleRecommendError(response);
                    }

                    @Override
                    public void onNextResult(HttpDataListResponse<ProductInfo> response) {
                        handleRecommendResult(response);
                    }

                    // A non-empty list is shown with isWholeCart true; an empty one goes to the
                    // fallback.
                    void handleRecommendResult(HttpDataListResponse<ProductInfo> response) {
                        List<ProductInfo> dataList = response.getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            showRecommendList(dataList, true);
                        } else {
                            loadFallbackRecommend();
                        }
                    }

                    boolean handleRecommendError(HttpDataListResponse<ProductInfo> response) {
                        loadFallbackRecommend();
                        return true;
                    }
                });
    }

    /**
     * Transport errors reach the fallback through doOnError, in addition to the failed-response
     * path.
     */
    private void onRecommendError(Throwable throwable) throws Exception {
        loadFallbackRecommend();
    }

    /**
     * Second source: the store's hot-selling list, shown with isWholeCart false. On failure or an
     * empty list nothing is shown, so the recommendation list keeps its earlier data.
     */
    private void loadFallbackRecommend() {
        apiService.getHotSelling(SessionManager.getInstance().getPlaceServiceStoreId(),
                                     9,
                                     -1)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber<HttpDataListResponse<ProductInfo>>(getActivity()) {
                    @Override
                    public boolean onNextError(HttpDataListResponse<ProductInfo> response) {
                        return handleFallbackError(response);
                    }

                    @Override
                    public void onNextResult(HttpDataListResponse<ProductInfo> response) {
                        handleFallbackResult(response);
                    }

                    void handleFallbackResult(HttpDataListResponse<ProductInfo> response) {
                        List<ProductInfo> dataList = response.getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            showRecommendList(dataList, false);
                        }
                    }

                    boolean handleFallbackError(HttpDataListResponse<ProductInfo> response) {
                        return true;
                    }
                });
    }

    /**
     * Joins each cart item's store product id with commas, in cart order. Ids a, b, c give
     * "a,b,c", because the comma is left out after the last item.
     */
    private String buildStoreProductIds() {
        StringBuilder sb = new StringBuilder();
        List<ShoppingCartItem> cartItems = ShoppingCartManager.getInstance().getItems();
        for (int i = 0; i < cartItems.size(); i++) {
            sb.append(cartItems.get(i).getStoreProductId());
            if (i != cartItems.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    //判断新用户并封装购物车参数提交校验活动
    private void checkNewUserAndCart() {
        //判断新用户活动
        Observable.create(ShoppingCartFragment::emitNewUserState)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showNotNewUserToast);

        //封装提交参数校验活动
        Observable.create(ShoppingCartFragment::emitCartCheckData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(map -> submitCartCheck(map));
    }

    /**
     * Runs on the io scheduler. It emits true only when the cart holds a selected novice item but
     * the device is no longer new.
     */
    private static void emitNewUserState(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(Boolean.valueOf(ShoppingCartManager.getInstance().hasNoviceSelected()
                && !SessionManager.getInstance().isNewDevice()));
        emitter.onComplete();
    }

    /**
     * Shows the warning only for true; a false emission does nothing.
     */
    private void showNotNewUserToast(Boolean notNewUser) throws Exception {
        if (notNewUser) {
            MessageDialogFragment
                    .showWarning(getActivity(), "您已经不是新手用户，不能购买新手礼包，请重新确认购物车！");
        }
    }

    /**
     * Builds the server check request on the io scheduler: one ShoppingCartCheckResult per cart
     * item, with price, count, source, store product id, batch and existing activities, plus the
     * store id under "store". A null or empty cart emits nothing and never completes, so no check
     * request is sent.
     */
    private static void emitCartCheckData(ObservableEmitter<Map> emitter) throws Exception {
        List<ShoppingCartItem> cartAllItems = ShoppingCartManager.getInstance().getItems();
        if (cartAllItems != null && cartAllItems.size() > 0) {
            Map<String, Object> params = new HashMap<>();
            List<ShoppingCartCheckResult> checkResults = new ArrayList<>();
            for (ShoppingCartItem item : cartAllItems) {
                ShoppingCartCheckResult checkResult = new ShoppingCartCheckResult();
                checkResult.setPrice(item.getPrice());
                checkResult.setCount(item.getCount());
                checkResult.setFromId(item.getFromId());
                checkResult.setFromModule(item.getFromModule());
                checkResult.setStoreProductId(item.getStoreProductId());
                checkResult.setBatchId(item.getBatchId());
                checkResult.setActivitys(ItemActivityManager.getInstance()
                        .getExistingActivities(item.getActivityIds()));
                checkResults.add(checkResult);
            }
            params.put("base_items", checkResults);
            params.put("store", SessionManager.getInstance().getPlaceServiceStoreId());//门店id
            emitter.onNext(params);
            emitter.onComplete();
        }
    }

    /**
     * Sends the check for the store taken from params. Both the success path and the
     * failed-response path pass the returned list to syncCheckResults, so the manager applies the
     * server's result either way.
     */
    private void submitCartCheck(Map params) throws Exception {
        apiService.checkShoppingCart((String) params.get("store"), params)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(
                        new ProgressSubscriber<HttpDataListResponse<ShoppingCartCheckResult>>(
                                getContext()) {
                            @Override
                            public boolean onNextError(
                                    HttpDataListResponse<ShoppingCartCheckResult> response) {
                                return handleCheckError(response);
                            }

                            @Override
                            public void onNextResult(
                                    HttpDataListResponse<ShoppingCartCheckResult> response) {
                                handleCheckResult(response);
                            }

                            private boolean handleCheckError(
                                    HttpDataListResponse<ShoppingCartCheckResult> response) {
                                ShoppingCartManager.getInstance()
                                        .syncCheckResults(getActivity(), response.getDataList());
                                return true;
                            }

                            void handleCheckResult(
                                    HttpDataListResponse<ShoppingCartCheckResult> response) {
                                ShoppingCartManager.getInstance()
                                        .syncCheckResults(getActivity(), response.getDataList());
                            }
                        });
    }

    /**
     * Shows recommendations; isWholeCart is true for cart-based results and false for the
     * hot-selling fallback. The section update is skipped when viewDelegate is null, while the
     * adapter gets the data either way.
     */
    public void showRecommendList(List<ProductInfo> data, boolean isWholeCart) {
        if (viewDelegate != null) {
            viewDelegate.updateRecommendSection(0, isWholeCart);
        }
        recommendAdapter.setNewData(data);
    }
}
