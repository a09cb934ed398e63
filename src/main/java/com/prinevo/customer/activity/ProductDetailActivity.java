/*
 * Shows one product's detail page, lets the user change its cart quantity, mark it as a favourite,
 * share it, set or cancel an arrival reminder, and browse recommended products grouped into tabs.
 * The static start methods put the product and its source module into the intent. initViewData
 * reads them back and draws the product at once. fetchData then replaces the product with the
 * server copy and loads recommendation groups. Cart changes arrive through onCartChanged, which
 * recomputes the shown quantity and whether the add button is enabled. The product and id fields
 * are shared by every handler and are replaced when server data arrives.
 */
package com.prinevo.customer.activity;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.adk.bean.HttpDataResponse;
import com.prinevo.adk.bean.HttpResponse;
import com.prinevo.adk.http.NormalSubscriber;
import com.prinevo.adk.http.ProgressSubscriber;
import com.prinevo.adk.http.RxHttpUtil;
import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.adapter.CartRecommendListAdapter;
import com.prinevo.customer.base.BaseCartPresenter;
import com.prinevo.customer.bean.RecommendGroup;
import com.prinevo.customer.bean.ShoppingCartItem;
import com.prinevo.customer.bean.bus_event.CancelCollectedEvent;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.delegate.ProductDetailActivityViewDelegate;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.view.dialog.ProductBatchDescDialogFragment;
import com.prinevo.customer.view.dialog.ProductReserveDescDialogFragment;
import com.prinevo.customer.util.AnimationHelper;
import com.prinevo.customer.util.AppUtils;
import com.prinevo.customer.util.ArriveReminderManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 产品详情页
 */
public class ProductDetailActivity extends BaseCartPresenter<ProductDetailActivityViewDelegate> implements View.OnClickListener {

    /**
     * Intent extra that carries the ProductInfo as a Parcelable; the other extras use literal
     * keys, and "enabled" matches KEY_ENABLED.
     */
    public static final String KEY_PRODUCT = "intent_key_product";
    public static final String KEY_ENABLED = "enabled";

    /**
     * Preferred key for loading details; when it is empty it is filled in later from the product
     * fetched by storeProductId.
     */
    private String productId;
    private String storeProductId;
    /**
     * Service store of the current session, read once in initViewData and sent with the detail and
     * recommendation requests.
     */
    private String serviceStoreId;
    /**
     * Starts as the intent's copy and is swapped for the server copy once a detail request
     * succeeds.
     */
    private ProductInfo product;

    /**
     * Source module type and id, passed to the cart manager when items are added so the cart knows
     * where they came from; they default to 0 and null when absent.
     */
    private int fromModuleType;
    private String fromModuleId;
    /**
     * Passed to showProduct with every redraw; starts true and takes the intent value, which also
     * defaults to true.
     */
    private boolean enabled = true;

    /**
     * Opens the page with a shared-element transition from image, with no source module and
     * enabled set.
     */
    public static void start(Activity activity, View image, ProductInfo product) {
        start(activity, image, product, 0, "");
    }

    public static void start(Activity activity, View image, ProductInfo product, int fromModuleType, String fromModuleId) {
        start(activity, image, product, fromModuleType, fromModuleId, true);
    }

    /**
     * When image is non-null, the page opens with a scene transition that shares the view under
     * the name "image"; otherwise it opens with a plain startActivity.
     */
    public static void start(Activity activity, View image, ProductInfo product, int fromModuleType, String fromModuleId, boolean enabled) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra(KEY_PRODUCT, (Parcelable) product);
        intent.putExtra("from_module_type", fromModuleType);
        intent.putExtra("from_module_id", fromModuleId);
        intent.putExtra("enabled", enabled);
        if (image != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, image, "image");
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Plain launches without a shared-element view; these overloads fill in defaults the same way
     * as the image variants (type 0, id "", enabled true).
     */
    public static void start(Activity activity, ProductInfo product) {
        start(activity, product, 0, "", true);
    }

    public static void start(Activity activity, ProductInfo product, int fromModuleType, String fromModuleId){
        start(activity, product, fromModuleType, fromModuleId, true);
    }

    public static void start(Activity activity, ProductInfo product, int fromModuleType, String fromModuleId, boolean enabled){
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra(KEY_PRODUCT, (Parcelable) product);
        intent.putExtra("from_module_type", fromModuleType);
        intent.putExtra("from_module_id", fromModuleId);
        intent.putExtra("enabled", enabled);
        activity.startActivity(intent);
    }

    @Override
    protected Class<ProductDetailActivityViewDelegate> getDelegateClass() {
        return ProductDetailActivityViewDelegate.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android needs requestFeature to be called before content is added to the window, so
        // these fade transitions are set ahead of super.onCreate; they exist only on Lollipop and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Fade());
            getWindow().setExitTransition(new Fade());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void ppResume() {
        // Each resume refreshes the cart figures, since the cart may have changed on another
        // screen.
        super.ppResume();
        onCartChanged(null);
        // Defers showPics by 500 ms and delivers it on the main thread; the DESTROY binding drops
        // the callback if the activity is destroyed first.
        Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        viewDelegate.showPics();
                    }
                });
    }

    @Override
    protected void onCartChanged(ShoppingCartChangeEvent event) {
        // Any exception here is printed and swallowed, including the one raised when product is
        // still null because the intent carried none.
        try {
            viewDelegate.updateCartNum();
            int count = 0;
            // Multi-batch products get a total count by product id and no single cart item, so no
            // item-specific remark is shown.
            if(product.isMultiBatch()){
                viewDelegate.showOrderRemark(product, null);
                count = ShoppingCartManager.getInstance().getProductCount(productId);
            }else {
                ShoppingCartItem cartItem = ShoppingCartManager.getInstance().findItem(productId);
                if(cartItem != null) {
                    count = cartItem.getCount();
                    viewDelegate.showOrderRemark(product, cartItem);
                }else{
                    viewDelegate.showOrderRemark(product, null);
                }
            }
            viewDelegate.showProductNum(count);
            // Multi-batch adds always go through the batch dialog, so the button stays on. A
            // single-batch product is capped by addable stock: with stock 3, a count of 3 disables
            // the button and a count of 2 leaves it enabled.
            if(product.isMultiBatch()){
                viewDelegate.setAddButtonEnabled(true);
            }else if(count >= product.getAddableStockQuantity()) {
                viewDelegate.setAddButtonEnabled(false);
            }else{
                viewDelegate.setAddButtonEnabled(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // With no product in the intent, the method returns early and leaves productId and
        // storeProductId null, so fetchData loads nothing.
        product = getIntent().getParcelableExtra(KEY_PRODUCT);
        if (product == null) {
            return;
        }
        fromModuleType = getIntent().getIntExtra("from_module_type", 0);
        fromModuleId = getIntent().getStringExtra("from_module_id");
        enabled = getIntent().getBooleanExtra("enabled", true);
        productId = product.getProductId();
        storeProductId = product.getStoreProductId();

        // Draws the intent's copy at once, so the page has content before the network reply
        // arrives.
        viewDelegate.showProduct(product, enabled);

        serviceStoreId = SessionManager.getInstance().getStoreInfo().getServiceStoreId();

        String mainImage = product.getMainImage();
        if (!TextUtils.isEmpty(mainImage)) {
            viewDelegate.loadItemImage(mainImage);
        }
    }

    @Override
    protected void fetchData() {
        super.fetchData();
        // A product id loads details and recommendations in parallel. With only a store product
        // id, recommendations wait until the detail reply supplies the product id.
        if (!TextUtils.isEmpty(productId)) {
            loadProductDetail(productId, serviceStoreId);
            loadRecommendGroups(productId, serviceStoreId);
        } else if (!TextUtils.isEmpty(storeProductId)) {
            loadProductByStoreId(storeProductId);
        }
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        TabLayout tabLayout = (TabLayout) viewDelegate.get(R.id.tl_recommend_title);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Finds the group whose name equals the tab text and shows its first nine items.
                // Clicks that arrive before the groups load, or tabs with no matching group,
                // change nothing.
                if (null != recommendGroups) {
                    for (RecommendGroup recommendGroup : recommendGroups) {
                        if (tab.getText().toString().equals(recommendGroup.getName())) {
                            List<ProductInfo> items = recommendGroup.getItems();
                            adapter.setNewData(limitRecommendItems(items));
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
        });

        RecyclerView rvRecommend = (RecyclerView) viewDelegate.get(R.id.rv_recommend);
        rvRecommend.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's product shadows the page's product field, and only these child views
                // are handled.
                int id = view.getId();
                ProductInfo product = (ProductInfo) adapter.getData().get(position);
                if(id == R.id.iv_item_pic){
                    // Opens a new detail page for the recommended item, with a shared-element
                    // transition from its picture. The current productId is passed as the source
                    // module id, with type 310.
                    ProductDetailActivity.start(ProductDetailActivity
                            .this, view, product, 310, productId);
                }else if(id == R.id.ll_add_to_cart || id == R.id.tv_item_name){
                    // Multi-batch items open the batch dialog and reserve items open the reserve
                    // dialog. Other items are added directly, and the fly-to-cart animation plays
                    // only when addProductAsync returns true.
                    if(product.isMultiBatch()){
                        ProductBatchDescDialogFragment.showForProduct(ProductDetailActivity.this, product);
                    }else {
                        if(product.isReserve()){
                            ProductReserveDescDialogFragment.show(ProductDetailActivity.this, product);
                        }else if(ShoppingCartManager.getInstance().addProductAsync(ProductDetailActivity
                                .this, product)) {
                            AnimationHelper.flyBallToTarget(ProductDetailActivity.this, view.findViewById(R.id.v_cart), viewDelegate.getShopcartView());
                        }
                    }
                }
            }
        });

        // This activity handles all these ids in onClick; only the share icon below has its own
        // listener.
        viewDelegate.setOnClickListener(this, R.id.fl_add, R.id.tv_add_shop_cart, R.id.fl_sub, R.id.iv_back, R.id.iv_home, R.id.tv_product, R.id.tv_detail, R.id.rl_collect, R.id.tv_extra_desc, R.id.rl_shop_cart);

        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares nothing until a product is loaded; the image address is a fixed prefix
                // joined to the product's main image path.
                if (product != null) {
                    AppUtils.showShareBoard(
                            ProductDetailActivity.this,
                            product.getShareTitle(),
                            "https://imgs.static.shop.example/" + product.getMainImage(),
                            product.getShareContent(),
                            product.getShareUrl());
                }
            }
        }, R.id.iv_share);
    }

    /**
     * Guests are sent to login. Products with the novice-exclusive spread tag cannot be favourited
     * and get a toast instead.
     */
    private void toggleCollect() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this, LoginActivity.class);
        } else {
            if (product != null) {
                if(product.getSpreadTag() != ProductSpreadTag
                        .NOVICE_EXCLUSIVE.getCode()) {
                    // Sends 1 to add a favourite and 0 to remove it, based on the current flag. On
                    // success the flag is flipped locally rather than re-read from the server.
                    boolean toCollect = !product.isLike();
                    apiService.updateProductCollection(toCollect?1:0, productId)
                            .compose(RxHttpUtil.applyUnitaryTransformer(this))
                            .subscribe(new ProgressSubscriber<HttpResponse>(this) {
                                @Override
                                public void onNextResult(HttpResponse response) {
                                    // The CancelCollectedEvent is posted after both adding and
                                    // removing a favourite, carrying the product id.
                                    RxRelayBus.post(new CancelCollectedEvent(product.getProductId()));
                                    product.setLike(!product.isLike());
                                    viewDelegate.setCollected(product.isLike(), true);
                                }
                            });
                }else{
                    showToast("新手礼包不支持收藏功能！");
                }
            }
        }
    }

    private void loadRecommendGroups(String productId, String serviceStoreId) {
        apiService.getRecommendGroups(serviceStoreId, productId)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber(this) {
                    @Override
                    public void onNextResult(HttpResponse response) {
                        // The cast assumes this endpoint's reply is a list response of
                        // recommendation groups.
                        HttpDataListResponse<RecommendGroup> listResponse = (HttpDataListResponse<RecommendGroup>) response;
                        handleRecommendGroups(listResponse);
                    }
                });
    }

    private void handleRecommendGroups(HttpDataListResponse<RecommendGroup> listResponse) {
        // The tabs are built from the full list, and setRecommendGroups then keeps it for tab
        // switching.
        viewDelegate.setRecommendTabs(listResponse.getDataList());
        setRecommendGroups(listResponse.getDataList());
    }

    /**
     * Created once from the first group; later tab switches only call setNewData on it.
     */
    private CartRecommendListAdapter adapter;
    /**
     * Null until a non-empty group list arrives; the tab listener checks for null before using it.
     */
    private List<RecommendGroup> recommendGroups;

    /**
     * A null or empty list changes nothing. A later non-empty list replaces the groups but does
     * not rebuild an adapter that already exists.
     */
    private void setRecommendGroups(List<RecommendGroup> dataList) {
        if (null != dataList && dataList.size() > 0) {
            recommendGroups = dataList;
            if (adapter == null) {
                List<ProductInfo> items = dataList.get(0).getItems();
                adapter = new CartRecommendListAdapter(limitRecommendItems(items));
                viewDelegate.setRecommendAdapter(adapter);
            }
        }
    }

    /**
     * Caps the shown items at nine: 12 items become indices 0 to 8 as a subList view of the
     * original list, while 5 items or null come back unchanged.
     */
    private List<ProductInfo> limitRecommendItems(List<ProductInfo> items) {
        if (items != null && items.size() > 9) {
            return items.subList(0, 9);
        }
        return items;
    }

    private void loadProductDetail(String productId, String serviceStoreId) {
        apiService.getStoreProduct(serviceStoreId, productId)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber(this) {
                    @Override
                    public void onNextResult(HttpResponse response) {
                        HttpDataResponse<ProductInfo> dataResponse = (HttpDataResponse<ProductInfo>) response;
                        handleProductDetail(dataResponse);
                    }
                });
    }

    private void handleProductDetail(HttpDataResponse<ProductInfo> dataResponse) {
        // The reminder flag and id are copied from the current product onto the fetched one before
        // it replaces it, so the page keeps the reminder state it already had.
        ProductInfo dataInfo = dataResponse.getData();
        dataInfo.setArriveReminder(product.isArriveReminder());
        dataInfo.setArriveReminderId(product.getArriveReminderId());
        product = dataInfo;
        viewDelegate.showProduct(product, enabled);
    }

    private void loadProductByStoreId(String storeProductId) {
        apiService.getProductDetail(storeProductId)
                .compose(RxHttpUtil.applyUnitaryTransformer(this))
                .subscribe(new NormalSubscriber(this) {
                    @Override
                    public void onNextResult(HttpResponse response) {
                        HttpDataResponse<ProductInfo> dataResponse = (HttpDataResponse<ProductInfo>) response;
                        handleProductByStoreId(dataResponse);
                    }
                });
    }

    /**
     * Same merge as handleProductDetail. It also adopts the fetched product id, which the
     * recommendation request needs, and only then starts that request.
     */
    private void handleProductByStoreId(HttpDataResponse<ProductInfo> dataResponse) {
        ProductInfo dataInfo = dataResponse.getData();
        dataInfo.setArriveReminder(product.isArriveReminder());
        dataInfo.setArriveReminderId(product.getArriveReminderId());
        product = dataInfo;
        viewDelegate.showProduct(product, enabled);

        productId = product.getProductId();
        loadRecommendGroups(productId, serviceStoreId);
    }

    @Override
    public void onBackPressed() {
        // Closes the image zoom pager before the normal back handling.
        viewDelegate.hideZoomPager();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.fl_add:
                // Multi-batch products must pick a batch in the dialog. Otherwise the count goes
                // up with the source module, and the cart badge pulses only when the increase
                // succeeded.
                if(product.isMultiBatch()){
                    ProductBatchDescDialogFragment.showForProduct(this, product);
                }else {
                    if(ShoppingCartManager.getInstance().increaseItemCount(this, productId, fromModuleType, fromModuleId)) {
                        viewDelegate.releaseResources();
                        AnimationHelper.pulseView(viewDelegate.getCartNumView());
                    }
                }
                break;
            case R.id.fl_sub:
                if(product.isMultiBatch()){
                    ProductBatchDescDialogFragment.showForProduct(this, product);
                }else {
                    // Single-batch decrease by product id; the displayed count updates through the
                    // cart-change event path, not here.
                    ShoppingCartManager.getInstance().decreaseProductCount(productId);
                }
                break;
            case R.id.tv_add_shop_cart:
                // The button state selects the action: 0 adds to cart, 1 subscribes to an arrival
                // reminder, and 2 cancels it. The reminder handlers switch between 1 and 2.
                switch (viewDelegate.getButtonState()){
                    case 0:
                        // After canAddProduct passes, products that need a choice go to a dialog:
                        // multi-batch to the batch dialog, and products with order remarks or
                        // reserve items to the reserve dialog. Only the rest are added directly.
                        if (ShoppingCartManager.getInstance().canAddProduct(this, product, 0)) {
                            List<String> remarks = product.getOrderRemarks();
                            if(product.isMultiBatch()) {
                                ProductBatchDescDialogFragment.showForProduct(this, product);
                            }else if(
                                    (remarks != null && remarks.size() > 0) ||
                                            product.isReserve()
                                    ){
                                ProductReserveDescDialogFragment.show(this, product);
                            }else {
                                if (ShoppingCartManager.getInstance().addProduct(ProductDetailActivity.this, product, fromModuleType, fromModuleId)) {
                                    viewDelegate.releaseResources();
                                }
                            }
                        }
                        break;
                    case 1:
                        ////到货提醒
                        subscribeArriveReminder();
                        break;
                    case 2:
                        cancelArriveReminder();
                        break;
                }
                break;
            case R.id.tv_product:
                viewDelegate.showProductTab();
                break;
            case R.id.tv_detail:
                viewDelegate.showDetailTab();
                break;
            case R.id.iv_home:
                MainPresenterActivity.start(this, 0);
                break;
            case R.id.rl_collect:
                toggleCollect();
                break;
            case R.id.rl_shop_cart:
                ShoppingCartActivity.start(this, ShoppingCartActivity.class);
                break;
            case R.id.tv_extra_desc:
                // The extra description opens the batch dialog for multi-batch products and the
                // reserve dialog for all others.
                if(product.isMultiBatch()){
                    ProductBatchDescDialogFragment.showForProduct(this, product);
                }else{
                    ProductReserveDescDialogFragment.show(this, product);
                }
                break;
        }
    }

    /**
     * Public hook that lets other components ask the view delegate to release its resources.
     */
    public void refreshView() {
        viewDelegate.releaseResources();
    }

    /**
     * Guests go to login first. The store id is read from the session again here, and the reminder
     * is keyed by store product id.
     */
    private void subscribeArriveReminder() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this, LoginActivity.class);
        } else {
            String storeId = SessionManager.getInstance().getStoreInfo().getServiceStoreId();
            apiService.addArrivalReminder(storeId, product.getStoreProductId())
                    .compose(RxHttpUtil.applyUnitaryTransformer(this))
                    .subscribe(new ProgressSubscriber<HttpResponse>(this){
                        @Override
                        public void onNextResult(HttpResponse response) {
                            // The text returned by getErrMsg is kept as the id stored with the
                            // local reminder record, and the button moves to state 2.
                            String id = response.getErrMsg();
                            viewDelegate.setButtonState(2);
                            ArriveReminderManager.getInstance().addReminder(product, id);
                        }
                    });
        }
    }

    /**
     * Cancels by the product's stored reminder id; on success the button goes back to state 1 and
     * the local reminder record is removed.
     */
    private void cancelArriveReminder() {
        if (!SessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start(this, LoginActivity.class);
        } else {
            apiService.updateArrivalReminder(product.getArriveReminderId())
                    .compose(RxHttpUtil.applyUnitaryTransformer(this))
                    .subscribe(new ProgressSubscriber<HttpResponse>(this){
                        @Override
                        public void onNextResult(HttpResponse response) {
                            viewDelegate.setButtonState(1);
                            ArriveReminderManager.getInstance().removeReminder(product);
                        }
                    });
        }
    }


}
