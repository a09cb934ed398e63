/*
 * Binds the horizontal product cards of a home recommend row with layout
 * rv_item_home_recommend_sub and redraws them when the cart changes. Cart syncing follows the
 * CartSyncProductAdapter pattern: a ShoppingCartChangeEvent subscription is made on attach and
 * disposed on detach, an empty product id redraws everything, and a set id redraws the matching
 * rows. convert builds a sized price label and reads the cart count from ShoppingCartManager to
 * show or hide the count and remove controls. It also registers child clicks, which the owning
 * ProductGroupAdapter handles.
 */
package com.prinevo.customer.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinevo.adk.util.RxRelayBus;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.bus_event.ShoppingCartChangeEvent;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.ProductUtils;
import com.prinevo.customer.util.UiUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class HorizontalProductAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ProductInfo, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Subscription to cart events for the current attachment; it is replaced on each attach and
     * disposed on detach.
     */
    private Disposable subscription;

    public HorizontalProductAdapter(List<ProductInfo> datas) {
        super(R.layout.rv_item_home_recommend_sub, datas);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        subscription = RxRelayBus.toObservable(ShoppingCartChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onCartChanged((ShoppingCartChangeEvent) o);
                    }

                    public void onCartChanged(ShoppingCartChangeEvent event) throws Exception {
                        if (TextUtils.isEmpty(event.getProductId())) {
                            //没有商品id时刷新全部
                            notifyDataSetChanged();
                        } else {
                            syncProductCount(event);
                        }
                    }
                });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (subscription != null && !subscription.isDisposed()) subscription.dispose();
    }

    private void syncProductCount(ShoppingCartChangeEvent event) {
        List<ProductInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            final ProductInfo appProduct = data.get(i);
            if (appProduct.getProductId().equals(event.getProductId())) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder h, final ProductInfo product) {
        final TextView numTv = (TextView) h.getView(R.id.tv_num);
        final View addV = h.getView(R.id.iv_add);
        final View removeV = h.getView(R.id.iv_remove);
        h.setText(R.id.tv_item_name, product.getName());
        h.setText(R.id.tv_sub_title, product.getSubTitle());
        TextView priceTv = (TextView) h.getView(R.id.tv_price);
        SpannableString ss;
        // Multi-batch products show the lowest batch price from ProductUtils.getMinPrice followed
        // by the 起 suffix, and single products show their own price. Both prices are cast to long
        // before UiUtils.formatPrice.
        if (product.isMultiBatch()) {
            // The size is reset to 20 dp on every bind because views are recycled, and a card
            // shrunk to 14 dp earlier would otherwise keep the small size. When
            // UiUtils.countDigits gives 4 or more, the label drops to 14 dp and both spans shrink:
            // a count of 3 gives a 10 dp suffix and a 13 dp symbol, while a count of 4 gives 7 dp
            // and 9 dp.
            priceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            String price = UiUtils.formatPrice((long) ProductUtils.getMinPrice(product)) + "起";
            int count = UiUtils.countDigits(price);
            if (count >= 4) {
                priceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            ss = new SpannableString(price);
            int spanIndex = price.indexOf("起");
            if (spanIndex != -1) {
                if (count >= 4) {
                    ss.setSpan(new AbsoluteSizeSpan(UiUtils.dp2px(7.0F)), spanIndex, spanIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(UiUtils.dp2px(10.0F)), spanIndex, spanIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            int i = price.indexOf(UiUtils.moneySymbol);
            if (i != -1) {
                if (count >= 4) {
                    ss.setSpan(new AbsoluteSizeSpan(UiUtils.dp2px(9.0F)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(UiUtils.dp2px(13.0F)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            priceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ss = new SpannableString(UiUtils.formatPrice((long) product.getPrice()));
            // Here digits are counted only when the money symbol is found, so a price string
            // without the symbol stays at 20 dp with no span.
            int i = ss.toString().indexOf(UiUtils.moneySymbol);
            if (i != -1) {
                int count = UiUtils.countDigits(ss.toString());
                if (count >= 4) {
                    priceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                if (count >= 4) {
                    ss.setSpan(new AbsoluteSizeSpan(UiUtils.dp2px(9.0F)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new AbsoluteSizeSpan(UiUtils.dp2px(13.0F)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        priceTv.setText(ss);
        // The count comes from ShoppingCartManager and not from ProductInfo, which is why a cart
        // event only needs notifyItemChanged to refresh it. At zero, the count and the remove
        // button are GONE.
        final int num = ShoppingCartManager.getInstance().getProductCount(product.getProductId());
        numTv.setText(String.valueOf(num));
        if (num > 0) {
            numTv.setVisibility(View.VISIBLE);
            removeV.setVisibility(View.VISIBLE);
        } else {
            numTv.setVisibility(View.GONE);
            removeV.setVisibility(View.GONE);
        }
        // The add button is selected only while the cart count is below getAddableStockQuantity.
        // For example, stock 5 with 5 in the cart deselects it, and 4 in the cart keeps it
        // selected.
        if (num >= product.getAddableStockQuantity()) {
            addV.setSelected(false);
        } else {
            addV.setSelected(true);
        }

        ImageLoader.loadImage(mContext, (ImageView) h.getView(R.id.iv_item_pic), product.getMainImage());

        UiUtils.applySpreadTag(ProductSpreadTag.getEnum(ProductUtils.getSpreadTagCode(product)),
                (ImageView) h.getView(R.id.iv_product_type));

        // These child clicks go to the OnItemChildClickListener that ProductGroupAdapter sets
        // after creating this adapter.
        h.addOnClickListener(R.id.tv_item_name)
                .addOnClickListener(R.id.iv_remove)
                .addOnClickListener(R.id.iv_add);
    }
}
