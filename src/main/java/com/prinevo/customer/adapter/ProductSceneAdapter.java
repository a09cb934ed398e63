/*
 * Builds a product scene list with two row kinds: product rows wrapped in ProductSceneItem and a
 * more row represented by MoreProductSceneItem. The constructor registers a layout for each type
 * code from ItemType, and convert dispatches on the item's type, then confirms the class before
 * casting. Product rows show price, name and image; the more row only registers its ll_more
 * container for child clicks.
 */
package com.prinevo.customer.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.LabelTextView;

import java.util.ArrayList;

public class ProductSceneAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Wraps a ProductInfo so it can sit in the multi-type list; its type code always maps to the
     * scene product layout.
     */
    public static class ProductSceneItem implements MultiItemEntity {
        private ProductInfo product;

        public ProductSceneItem(ProductInfo product) {
            this.product = product;
        }

        public ProductInfo getProduct() {
            return product;
        }

        public void setProduct(ProductInfo product) {
            this.product = product;
        }

        @Override
        public int getItemType() {
            return ItemType.SCENE_PRODUCT_ITEM.getType();
        }
    }

    /**
     * Carries no data; its only role is the type code that selects the more layout.
     */
    public static class MoreProductSceneItem implements MultiItemEntity{

        @Override
        public int getItemType() {
            return ItemType.SCENE_MORE_PRODUCT_ITEM.getType();
        }
    }

    public ProductSceneAdapter(ArrayList<MultiItemEntity> data) {
        super(data);
        addItemType(ItemType.SCENE_PRODUCT_ITEM.getType(), ItemType.SCENE_PRODUCT_ITEM.getLayoutId());
        addItemType(ItemType.SCENE_MORE_PRODUCT_ITEM.getType(), ItemType.SCENE_MORE_PRODUCT_ITEM.getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == ItemType.SCENE_PRODUCT_ITEM.getType()) {
            if (item instanceof ProductSceneAdapter.ProductSceneItem) {
                ProductInfo product = ((ProductSceneItem)item).getProduct();
                // Price starts as the product's own and is replaced by the first sell batch's
                // price for multi-batch products when that batch is non-null; e.g. 1200 with a
                // first batch of 999 yields 999.
                int price = product.getPrice();
                if (product.isMultiBatch()) {
                    Batch batch = product.getSellBatches().get(0);
                    if (batch != null) {
                        price = batch.getPrice();
                    }
                }
                // The price view is a LabelTextView, so its text goes through setContentText
                // rather than helper.setText.
                LabelTextView productPrice = (LabelTextView) helper.getView(R.id.tv_price);
                productPrice.setContentText(UiUtils.formatPriceTrimmed((long) price));
                helper.setText(R.id.tv_item_name, product.getName());
                ImageView itemPic = (ImageView) helper.getView(R.id.iv_item_pic);
                ImageLoader.loadImage(mContext, itemPic, product.getMainImage());
                helper.addOnClickListener(R.id.iv_item_pic)
                        .addOnClickListener(R.id.tv_item_name)
                        .addOnClickListener(R.id.tv_price);
            }
        } else if (item.getItemType() == ItemType.SCENE_MORE_PRODUCT_ITEM.getType()) {
            if (item instanceof ProductSceneAdapter.MoreProductSceneItem) {
                helper.addOnClickListener(R.id.ll_more);
            }
        }
    }
}
