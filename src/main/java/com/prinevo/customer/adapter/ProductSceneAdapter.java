package com.prinevo.customer.adapter;

import android.widget.ImageView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.e_2;
import com.b.a.a.a.c.c_2;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.Batch;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.LabelTextView;

import java.util.ArrayList;

/**
 * Product cards are mixed with a "more" entry. Each type's layout is registered in the
 * constructor, so items must use the two wrapper classes below.
 */
public class ProductSceneAdapter extends b_2<c_2, e_2> {

    /**
     * Wraps a ProductInfo so it can sit in the mixed list under the SCENE_PRODUCT_ITEM type.
     */
    public static class ProductSceneItem implements c_2 {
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
     * Carries no data; its type alone selects the "more" layout.
     */
    public static class MoreProductSceneItem implements c_2{

        @Override
        public int getItemType() {
            return ItemType.SCENE_MORE_PRODUCT_ITEM.getType();
        }
    }

    public ProductSceneAdapter(ArrayList<c_2> data) {
        super(data);
        e(ItemType.SCENE_PRODUCT_ITEM.getType(), ItemType.SCENE_PRODUCT_ITEM.getLayoutId());
        e(ItemType.SCENE_MORE_PRODUCT_ITEM.getType(), ItemType.SCENE_MORE_PRODUCT_ITEM.getLayoutId());
    }

    @Override
    protected void a(e_2 helper, c_2 item) {
        // Both the type and the class are checked, so an item that reports a scene type but has
        // another class is left unbound.
        if (item.getItemType() == ItemType.SCENE_PRODUCT_ITEM.getType()) {
            if (item instanceof ProductSceneAdapter.ProductSceneItem) {
                ProductInfo product = ((ProductSceneItem)item).getProduct();
                int price = product.getPrice();
                // Same price rule as ProductGridAdapter: the first sell batch's price for
                // multi-batch products, otherwise the product price.
                if (product.isMultiBatch()) {
                    Batch batch = (Batch) product.getSellBatches().get(0);
                    if (batch != null) {
                        price = batch.getPrice();
                    }
                }
                LabelTextView productPrice = (LabelTextView) helper.e(R.id.tv_price);
                // The price goes through the label view's content text rather than plain setText.
                productPrice.setContentText(UiUtils.formatPriceTrimmed((long) price));
                helper.a(R.id.tv_item_name, product.getName());
                ImageView itemPic = (ImageView) helper.e(R.id.iv_item_pic);
                ImageLoader.loadImage(p, itemPic, product.getMainImage());
                helper.b(R.id.iv_item_pic)
                        .b(R.id.tv_item_name)
                        .b(R.id.tv_price);
            }
        } else if (item.getItemType() == ItemType.SCENE_MORE_PRODUCT_ITEM.getType()) {
            if (item instanceof ProductSceneAdapter.MoreProductSceneItem) {
                helper.b(R.id.ll_more);
            }
        }
    }
}
