/*
 * Binds the home screen's product groups, each a recommend or discovery row, and nests a product
 * RecyclerView inside every row. Recommend groups get a horizontal HorizontalProductAdapter over
 * all their products. Discovery groups get a vertical CartSyncProductAdapter with a trimmed list,
 * a see-more footer and a rounded thumbnail. A fresh child adapter is built on each bind, and its
 * click listeners route to product detail, batch or reserve dialogs, or ShoppingCartManager, with
 * the constructor's fragment as host. Cart changes made here reach the child adapters through
 * their own ShoppingCartChangeEvent subscriptions.
 */
package com.prinevo.customer.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.DiscoveryDetailActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.activity.RecommendProductListActivity;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.bean.home.ProductGroup;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.enums.ScenePositionEnum;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.AnimationHelper;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.RoundedCornerTransform;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.LinearDividerDecoration;
import com.prinevo.customer.view.RightSpaceDecoration;
import com.prinevo.customer.view.dialog.ProductBatchDescDialogFragment;
import com.prinevo.customer.view.dialog.ProductReserveDescDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品组列表适配器
 */

public class ProductGroupAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<ProductGroup, com.chad.library.adapter.base.BaseViewHolder> {

    //商品组类型：推荐
    public static final int TYPE_RECOMMEND = 0x00;
    //商品组类型：发现
    public static final int TYPE_DISCOVERY = 0x01;

    /**
     * Host for the dialogs, source of the Activity for cart calls and navigation, and the owner
     * passed to ImageLoader for discovery thumbnails.
     */
    private Fragment fragment;

    public ProductGroupAdapter(Fragment fragment, ArrayList<ProductGroup> data) {
        super(data);
        this.fragment = fragment;
        // Each group's getItemType picks the layout registered here.
        addItemType(TYPE_RECOMMEND, R.layout.rv_item_home_recommend);
        addItemType(TYPE_DISCOVERY, R.layout.rv_item_home_discovery);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder h, final ProductGroup group) {
        h.addOnClickListener(R.id.tv_more)
                .addOnClickListener(R.id.tv_title);
        final List<ProductInfo> products = group.getItems();
        // Change animations are switched off on the child list so the notifyItemChanged calls from
        // cart events redraw a row in place instead of cross-fading it.
        RecyclerView rv = (RecyclerView) h.getView(R.id.rv_products);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // A null or empty product list hides the child list, but the discovery image below is
        // still bound.
        if (products != null && products.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            rv.setHasFixedSize(true);
            rv.setNestedScrollingEnabled(false);
            rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            com.chad.library.adapter.base.BaseQuickAdapter<ProductInfo, com.chad.library.adapter.base.BaseViewHolder> adapter;
            if (group.getItemType() == TYPE_RECOMMEND) {
                ((TextView) h.getView(R.id.tv_title)).setText(group.getName());
                //横向列表
                rv.setLayoutManager(new LinearLayoutManager(mContext, 0, false));
                adapter = new HorizontalProductAdapter(products);
                // Recycled rows keep their earlier decoration, so the one at index 0 is removed
                // before a new one is added; without this, each rebind would stack more spacing.
                if (rv.getItemDecorationCount() > 0) {
                    rv.removeItemDecorationAt(0);
                }
                rv.addItemDecoration(new RightSpaceDecoration(UiUtils.dp2px(10.0F)));
                rv.invalidateItemDecorations();
            } else {
                // Discovery rows use a vertical list. In the trim below, 5 products show the first
                // 3 and exactly 4 show all 4; subList is a view over the group's own list.
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                //商品多于4个时只显示前3个
                List<ProductInfo> data = (products.size() > 4) ? products.subList(0, 3) : products;
                // Only this branch adds the see-more footer, and it is added before setNewData.
                adapter = new CartSyncProductAdapter(mContext);
                if (rv.getItemDecorationCount() > 0) {
                    rv.removeItemDecorationAt(0);
                }
                rv.addItemDecoration(new LinearDividerDecoration(mContext, 1, 1));
                //设置数据
                ((CartSyncProductAdapter) adapter).addFooterView(createGetMoreView());
                ((CartSyncProductAdapter) adapter).setNewData(data);
            }
            rv.setAdapter(adapter);
            // bindToRecyclerView lets getViewByPosition find the add button used as the start
            // point of the fly animation.
            adapter.bindToRecyclerView(rv);
            adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    ProductInfo product = (ProductInfo) adapter.getData().get(position);
                    // Add, name and iv_add_now clicks share one path, and multi-batch products
                    // open the batch dialog. The next test evaluates as (count is 0 and order
                    // remarks non-empty) or isReserve, so a reserve product opens the reserve
                    // dialog even when it is already in the cart. Otherwise the product is added
                    // only if canAddProduct allows it.
                    if (id == R.id.iv_add || id == R.id.tv_item_name || id == R.id.iv_add_now) {
                        if (product.isMultiBatch()) {
                            ProductBatchDescDialogFragment.showFromFragmentForProduct(fragment, product);
                        } else if (ShoppingCartManager.getInstance().getProductCount(product.getProductId()) == 0 && (product.getOrderRemarks() != null && product.getOrderRemarks().size() > 0) || product.isReserve()) {
                            ProductReserveDescDialogFragment.show(fragment, product);
                        } else {
                            if (ShoppingCartManager.getInstance().canAddProduct(fragment.getActivity(), product, -1)) {
                                if (ShoppingCartManager.getInstance().getProductCount(product.getProductId()) == 0) {
                                    //添加到列表
                                    ShoppingCartManager.getInstance().addProductAsync(fragment.getActivity(), product);
                                } else {
                                    ShoppingCartManager.getInstance().addProductAsync(fragment.getActivity(), product);
                                }
                                // The cast requires the hosting Context to be
                                // MainPresenterActivity, whose cart icon is the target of the ball
                                // that flies from the clicked row's add button.
                                MainPresenterActivity mainPresenterActivity = (MainPresenterActivity) mContext;
                                AnimationHelper.flyBallToTarget(fragment.getActivity(), adapter.getViewByPosition(position, R.id.iv_add), mainPresenterActivity.getCartIcon());
                            }
                        }
                    } else if (id == R.id.iv_remove) {
                        // Multi-batch removal goes to the batch dialog, and single-batch removal
                        // is one decreaseProductCount call for the product id.
                        if (product.isMultiBatch()) {
                            ProductBatchDescDialogFragment.showFromFragmentForProduct(fragment, product);
                        } else {
                            if (ShoppingCartManager.getInstance().getProductCount(product.getProductId()) == 1) {
                                ShoppingCartManager.getInstance().decreaseProductCount(product.getProductId());
                            } else {
                                ShoppingCartManager.getInstance().decreaseProductCount(product.getProductId());
                            }
                        }
                    } else if (view.getId() == R.id.tv_desc) {
                        // Only single-batch products pass the row position to the reserve dialog.
                        if (product.isMultiBatch()) {
                            ProductBatchDescDialogFragment.showFromFragmentForProduct(fragment, product);
                        } else {
                            ProductReserveDescDialogFragment.show(fragment, product, position);
                        }
                    }
                }
            });
            adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                    // Tapping a card opens ProductDetailActivity, passing the card's image view
                    // along with the product and its id.
                    ProductInfo product = (ProductInfo) adapter.getData().get(i);
                    View picView = view.findViewById(R.id.iv_item_pic);
                    ProductDetailActivity.start(fragment.getActivity(), picView, product, 310, product.getProductId());
                }
            });
            //查看更多
            if (adapter.getFooterLayout() != null) {
                adapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Groups without a discoveryId open the recommend list for the whole
                        // group. Otherwise, a DiscoveryBriefInfo carrying only the id and name
                        // opens the discovery detail with the HOME_REC_MORE scene.
                        if (TextUtils.isEmpty(group.getDiscoveryId())) {
                            RecommendProductListActivity.start(mContext, RecommendProductListActivity.class, group);
                        } else {
                            DiscoveryBriefInfo info = new DiscoveryBriefInfo();
                            info.setId(group.getDiscoveryId());
                            info.setName(group.getName());
                            DiscoveryDetailActivity.start(mContext, DiscoveryDetailActivity.class, info, ScenePositionEnum.HOME_REC_MORE);
                        }
                    }
                });
            }
        } else {
            rv.setVisibility(View.GONE);
        }
        // Every non-recommend type binds the clickable thumbnail, loaded with 10-unit rounded
        // corners through the fragment.
        if (group.getItemType() != TYPE_RECOMMEND) {
            h.addOnClickListener(R.id.iv_discovery_image);
            ImageView thumbnail = (ImageView) h.getView(R.id.iv_discovery_image);
            RoundedCornerTransform transform = new RoundedCornerTransform(mContext, 10.0F);
            ImageLoader.loadImageWithTransform(fragment, thumbnail, group.getImgUrl(), transform);
        }
    }

    private View createGetMoreView() {
        // Inflated without a parent, because the adapter places it in its own footer layout.
        View getMoreView = LayoutInflater.from(mContext).inflate(R.layout.view_home_recommend_get_more, null);
        return getMoreView;
    }

    /**
     * Exit animation for the remove button. The count is hidden at once, and the add button is
     * disabled until the animation ends. Views are found among clickView's siblings, so clickView
     * must share a parent with iv_remove, tv_num and iv_add; a position below 0 does nothing.
     */
    private void animateRemoveOut(int position, View clickView) {
        if (position > -1) {
            final View removeButton = ((ViewGroup) clickView.getParent()).findViewById(R.id.iv_remove);
            final View numView = ((ViewGroup) clickView.getParent()).findViewById(R.id.tv_num);
            final View addButton = ((ViewGroup) clickView.getParent()).findViewById(R.id.iv_add);
            if (numView != null) numView.setVisibility(View.INVISIBLE);
            if (removeButton != null) {
                if (addButton != null) addButton.setEnabled(false);
                Animation animation = AnimationHelper.createExitAnimationSet();
                animation.setAnimationListener(new AnimationHelper.EmptyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (addButton != null) addButton.setEnabled(true);
                    }
                });
                removeButton.startAnimation(animation);
            }
        }
    }

    /**
     * Enter animation for a product's first unit: add rotates by -90 degrees, and remove appears
     * and plays the enter set while the count is hidden and add is disabled. When it ends, the
     * count shows 1, add is re-enabled, and only then, if shouldAdd is true, is the product added,
     * so the cart change follows the animation. A position below 0 does nothing, and with no
     * remove button only the rotation runs.
     */
    public void animateAddItem(final ProductInfo product, int position, View clickView, final boolean shouldAdd) {
        if (position > -1) {
            final View removeButton = ((ViewGroup) clickView.getParent()).findViewById(R.id.iv_remove);
            final TextView numView = (TextView) ((ViewGroup) clickView.getParent()).findViewById(R.id.tv_num);
            final View addButton = ((ViewGroup) clickView.getParent()).findViewById(R.id.iv_add);
            if (addButton != null) AnimationHelper.rotateMinus90(addButton);
            if (removeButton != null) {
                removeButton.setVisibility(View.VISIBLE);
                if (addButton != null) addButton.setEnabled(false);
                if (numView != null) numView.setVisibility(View.GONE);
                Animation animation = AnimationHelper.createEnterAnimationSet();
                animation.setAnimationListener(new AnimationHelper.EmptyAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (numView != null) {
                            numView.setText(1 + "");
                            numView.setVisibility(View.VISIBLE);
                        }
                        if (addButton != null) addButton.setEnabled(true);
                        if (shouldAdd) {
                            ShoppingCartManager.getInstance().addProductAsync(fragment.getActivity(), product);
                        }
                    }
                });
                removeButton.startAnimation(animation);
            }
        }
    }
}
