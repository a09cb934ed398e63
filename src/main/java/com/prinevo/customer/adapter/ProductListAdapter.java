/*
 * Binds a mixed list of product rows, group titles, stock dividers and more-products footers, each
 * type registered with its layout from ItemType. convert sends ProductInfo items through four
 * binders in turn: images, text and price, cart controls, then promotion labels; other rows are
 * matched by type code. Cart state comes from ShoppingCartManager and promotions from
 * ItemActivityManager at bind time, so after either changes the host has to rebind rows to show
 * it. The priceEnabled flag switches rows between normal pricing with cart buttons and a
 * hidden-price hint state.
 */
package com.prinevo.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.DiscoveryGroupTitle;
import com.prinevo.customer.bean.ItemActivity;
import com.prinevo.customer.bean.MoreProductItemEntity;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.enums.DiscountType;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.enums.ProductSpreadTag;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.ArriveReminderManager;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.ProductUtils;
import com.prinevo.customer.util.ReservationHelper;
import com.prinevo.customer.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-item product list adapter.
 */
public class ProductListAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    private Context context;
    /**
     * When false, prices show a fixed placeholder and the cart buttons give way to a hint button
     * with the please_expect string; true by default.
     */
    private boolean priceEnabled = true;

    /**
     * Registers only the PRODUCT_ITEM layout, which suits lists holding only product rows.
     */
    public ProductListAdapter(Context context) {
        super(null);
        this.context = context;
        addItemType(ItemType.PRODUCT_ITEM.getType(), ItemType.PRODUCT_ITEM.getLayoutId());
    }

    /**
     * Registers a layout for every ItemType given, letting one adapter mix product rows with
     * titles, dividers and footers.
     */
    public ProductListAdapter(Context context, ArrayList<ItemType> itemTypes) {
        super(null);
        this.context = context;
        for (ItemType type : itemTypes) {
            addItemType(type.getType(), type.getLayoutId());
        }
    }

    public boolean getPriceEnabled() {
        return priceEnabled;
    }

    public void setPriceEnabled(boolean priceEnabled) {
        // Takes effect only for rows bound afterwards; existing rows keep their look until
        // rebound.
        this.priceEnabled = priceEnabled;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Set Views Value according Object Type
        if (item instanceof ProductInfo) {
            ProductInfo productInfo = (ProductInfo) item;
            bindImages(helper, productInfo);

            bindProductInfo(helper, productInfo);

            bindCartControls(helper, productInfo);
            bindActivity(helper, productInfo);
        } else if (item.getItemType() == ItemType.DISCOVERY_TITLE.getType()) {
            bindGroupTitle(helper, item);
        } else if (item.getItemType() == ItemType.DIVIDER_OF_STOCK.getType()) {
            // nothing to bind for the divider
        }else if (item.getItemType() == ItemType.FOOT_MORE_PRODUCT.getType()) {
            bindMoreProduct(helper , item);
        }
    }

    /**
     * Shows the promotion description and a type label only when a listed activity is found and
     * passes isActive; otherwise both views stay hidden.
     */
    private void bindActivity(BaseViewHolder helper, ProductInfo productInfo) {
        List<String> activityIds = productInfo.getActivityIds();

        // Both views are hidden first so a recycled row never keeps a previous product's
        // promotion.
        helper.setVisible(R.id.tv_activity, false);
        helper.setVisible(R.id.tv_activity_type, false);
        if (null != activityIds && activityIds.size() > 0) {
            // findValidActivity picks one activity from the product's ids; its fields are read
            // below only when isActive accepts it.
            ItemActivity bizActivity = ItemActivityManager.getInstance().findValidActivity(activityIds);
            // The type label text is set only for the two discount groups below; other discount
            // types hide the label.
            if (ItemActivityManager.isActive(bizActivity)) {
                helper.setVisible(R.id.tv_activity, true);
                helper.setVisible(R.id.tv_activity_type, true);
                helper.setText(R.id.tv_activity, bizActivity.getActivityDesc());
                TextView activityTxt = (TextView) helper.getView(R.id.tv_activity_type);
                int discountType = bizActivity.getDiscountType();
                // 满减
                if (discountType == DiscountType.ABSOLUTE.getType() || discountType == DiscountType.EACH_GIFT_MONEY.getType()) {
                    activityTxt.setText("满减");
                } else if (discountType == DiscountType.EACH_GIFT_PRODUCT.getType() || discountType == DiscountType.GIFT_PRODUCT.getType()) {
                    // 买赠
                    activityTxt.setText("买赠");
                } else {
                    helper.setVisible(R.id.tv_activity_type, false);
                }
            }
        }
    }

    private void bindGroupTitle(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof DiscoveryGroupTitle) {
            DiscoveryGroupTitle groupTitle = (DiscoveryGroupTitle) item;
            ((TextView) helper.getView(R.id.tv_group_title)).setText(groupTitle.getName());
        }
    }

    /**
     * Fills name, price, market price, subtitle or reservation hint, unit and custom tag; each
     * view gets an explicit value or visibility on every bind because row views are recycled.
     */
    private void bindProductInfo(BaseViewHolder helper, ProductInfo productInfo) {
        // With prices disabled the price view shows the literal '??.??' placeholder instead of
        // ProductUtils.getPriceText.
        helper.setText(R.id.tv_name, productInfo.getName())
                .setText(R.id.tv_price, priceEnabled ? ProductUtils.getPriceText(productInfo) : "??.??");

        TextView markerPriceView = (TextView) helper.getView(R.id.tv_market_price);
        // The market price appears only for single-batch products priced below it: price 800 with
        // market price 1000 shows the formatted 1000, while equal prices or any multi-batch
        // product hide it.
        if (productInfo.isMultiBatch()) {
            markerPriceView.setVisibility(View.GONE);
        } else if (productInfo.getPrice() < productInfo.getMarketPrice()) {
            markerPriceView.setVisibility(View.VISIBLE);
            markerPriceView.setText(UiUtils.formatPrice((long) (productInfo.getMarketPrice())));
        } else {
            markerPriceView.setVisibility(View.GONE);
        }

        TextView detailView = (TextView) helper.getView(R.id.tv_detail);
        String subTitle = productInfo.getSubTitle();
        detailView.setTextColor(UiUtils.colorGray);
        if (!TextUtils.isEmpty(subTitle)) {
            detailView.setText(subTitle);
        } else {
            detailView.setText("  ");
        }

        // For an in-stock reservable product the reservation hint replaces the subtitle in accent
        // colour; if getReserveHint returns null the view falls back to blank grey text, dropping
        // the subtitle.
        if (productInfo.isPositiveStock()) {
            if (productInfo.isReserve()) {
                String desc = ReservationHelper.getReserveHint(productInfo.getReservationRule(), false);
                if (desc != null) {
                    detailView.setTextColor(UiUtils.colorAccent);
                    detailView.setText(desc);
                } else {
                    detailView.setTextColor(UiUtils.colorGray);
                    detailView.setText("  ");
                }
            }
        }

        TextView unitView = (TextView) helper.getView(R.id.tv_unit);
        if (!TextUtils.isEmpty(productInfo.getSpec())) {
            String unit = productInfo.getSpec().trim();
            unitView.setText(unit);
            unitView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the unit's space in the layout when there is no
            // spec.
            unitView.setVisibility(View.INVISIBLE);
        }

        // 设置自定义标签
        TextView customTagView = (TextView) helper.getView(R.id.tv_custom_tag);
        String customTagText = productInfo.getCustomTagText();
        String bgColor = productInfo.getCustomTagBackgroundColor();
        // White doubles as the no-colour marker: an empty or unparsable colour string leaves it
        // white, and a white result hides the tag below.
        int bgColorValue = Color.WHITE; // by default is white
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                bgColorValue = Color.parseColor(bgColor);
            }
        } catch (Exception e) {
            // A bad colour string such as 'blue-ish' makes parseColor throw; the trace is printed
            // and white is kept, so the tag ends up hidden.
            e.printStackTrace();
        }
        // The tag shows only when enabled, with text, and with a non-white colour; e.g. '#FF0000'
        // gives a red outline and red text, while '#FFFFFF' hides it just like a missing colour.
        if (!productInfo.isCustomTagIsEnabled() || TextUtils.isEmpty(customTagText) || bgColorValue == Color.WHITE) { // if white--invalid color
            customTagView.setVisibility(View.GONE);
        } else {
            customTagView.setVisibility(View.VISIBLE);
            customTagView.setText(customTagText);
            // Requires the layout to give tv_custom_tag a GradientDrawable background, otherwise
            // this cast throws ClassCastException.
            GradientDrawable.class.cast(customTagView.getBackground()).setStroke(UiUtils.dp2px(1.0F), bgColorValue);// 外圈 颜色和宽度
            customTagView.setTextColor(bgColorValue);
        }
    }

    //查看更多商品
    private void bindMoreProduct(BaseViewHolder helper, MultiItemEntity item) {
        // Only MoreProductItemEntity carries button data; other footer items leave the view as it
        // was.
        if (item instanceof MoreProductItemEntity) {
            MoreProductItemEntity data = ((MoreProductItemEntity)item);
            String more_btn_name = data.getMore_btn_name();
            TextView view = (TextView) helper.getView(R.id.tv_more_product);
            view.setText(more_btn_name);
            // The button parameter is stored as the view's tag, where a click handler can read it
            // back with getTag.
            view.setTag(data.getMore_btn_parameter());
        }

    }

    /**
     * Loads the main picture and maps the product's spread tag code to a ProductSpreadTag, which
     * UiUtils.applySpreadTag draws onto the type icon.
     */
    private void bindImages(BaseViewHolder helper, ProductInfo productInfo) {
        ImageView productPicView = (ImageView) helper.getView(R.id.iv_item_pic);
        ImageView productTypeView = (ImageView) helper.getView(R.id.iv_product_type);
        // set product image
        ImageLoader.loadImage(context, productPicView, productInfo.getMainImage());
        // set product spread tag
        UiUtils.applySpreadTag(ProductSpreadTag.getEnum(ProductUtils.getSpreadTagCode(productInfo)), productTypeView);
    }

    /**
     * binding cart related widgets.
     */
    private void bindCartControls(BaseViewHolder helper, final ProductInfo product) {
        // 刷新到货提醒状态
        ArriveReminderManager.getInstance().refreshReminderState(product);
        // These four ids report taps through the adapter's child-click listener, so the host
        // identifies the action by view id.
        helper.addOnClickListener(R.id.tv_reminder);
        helper.addOnClickListener(R.id.iv_remove);
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.tv_desc);

        TextView tvReminder = (TextView) helper.getView(R.id.tv_reminder);
        ImageView ivAdd = (ImageView) helper.getView(R.id.iv_add);
        // Add defaults to selected; bindCartCount may later clear it when the product cannot take
        // more units.
        ivAdd.setSelected(true);
        TextView tvNum = (TextView) helper.getView(R.id.tv_num);
        ImageView ivRemove = (ImageView) helper.getView(R.id.iv_remove);
        TextView soldOutTip = (TextView) helper.getView(R.id.tv_product_backup);
        TextView stockLabel = (TextView) helper.getView(R.id.tv_desc);
        // Three layouts result: out of stock shows the sold-out tip and a 65dp reminder button; in
        // stock shows the cart controls, in reserve style when reservation applies; prices
        // disabled hides the cart controls and shows a 65dp hint button.
        if (priceEnabled) {
            if (!product.isPositiveStock()) {/** if we have no stock */
                soldOutTip.setVisibility(View.VISIBLE);// tell users this item has no stock now.
                tvReminder.setVisibility(View.VISIBLE);// show alert button
                ivRemove.setVisibility(View.INVISIBLE);// disable remove-from-cart button
                tvNum.setVisibility(View.INVISIBLE);// disable cart number widget.
                ivAdd.setVisibility(View.INVISIBLE);// disable add-to-cart button.
                // Width differs by state: 65dp here and in the hidden-price state, 45dp for the
                // reservation button.
                tvReminder.setWidth(UiUtils.dp2px(65.0F));
                bindReminderButton(tvReminder, product.isArriveReminder());
            } else {/** if we have stock */
                soldOutTip.setVisibility(View.GONE);// clear the out of stock tips
                if (product.isReserve()) {/** if this products support reservation */
                    tvReminder.setWidth(UiUtils.dp2px(45.0F));
                    tvReminder.setVisibility(View.VISIBLE);// show the "make reservation" hint
                    tvReminder.setText(R.string.reserve_now);
                    tvReminder.setTextColor(UiUtils.colorWhite);
                    tvReminder.setBackgroundResource(R.drawable.half_round_rec_46a2df_stroke_46a2df_bg);// use the reservation theme
                    ivAdd.setImageResource(R.drawable.selector_add_reserver);// reservation style add button
                    ivRemove.setImageResource(R.drawable.sub_able_reserver);// reservation style remove button
                } else {/** cart related buttons use the default theme */
                    tvReminder.setVisibility(View.GONE);// hide the reminder button
                    ivAdd.setImageResource(R.drawable.selector_add);// cart ui
                    ivRemove.setImageResource(R.drawable.sub_able);// cart ui
                }
                // bindCartCount runs after the theme is set and overrides the visibility chosen
                // above; e.g. a reservable product already in the cart ends with the reminder
                // INVISIBLE and add, remove and count shown.
                bindCartCount(product, helper);
            }

            bindStockLabel(stockLabel, product);
        } else {
            // 价格隐藏
            soldOutTip.setVisibility(View.GONE);
            ivRemove.setVisibility(View.INVISIBLE);// disable remove-from-cart button
            tvNum.setVisibility(View.INVISIBLE);// disable cart number widget.
            ivAdd.setVisibility(View.INVISIBLE);// disable add-to-cart button.
            tvReminder.setVisibility(View.VISIBLE);
            tvReminder.setWidth(UiUtils.dp2px(65.0F));
            tvReminder.setTextColor(UiUtils.colorWhite);
            // The stock label is hidden here because bindStockLabel is skipped in this branch.
            stockLabel.setVisibility(View.GONE);
            tvReminder.setText(UiUtils.getString(R.string.please_expect));
            tvReminder.setBackgroundResource(R.drawable.half_round_rec_no_stroke_light_gray_bg);

        }
    }

    /**
     * Shows the label only for an in-stock single-batch product already in the cart that has order
     * remarks, using the cart's stored description or the product_desc string when that is empty;
     * every other case hides it.
     */
    private void bindStockLabel(TextView helper, final ProductInfo product) {
        if (!product.isPositiveStock()) {/** no stock for this product */
            helper.setVisibility(View.GONE);// hide stock label
        } else {
            if (product.isMultiBatch()) {/** if product has multiple batches */
                helper.setVisibility(View.GONE);
            } else {/** we have stock */
                int productCount = ShoppingCartManager.getInstance().getProductCount(product.getProductId());
                if (productCount == 0) {
                    helper.setVisibility(View.GONE);// if this product is not added to the cart, then hide
                } else {
                    String stockLabel = ShoppingCartManager.getInstance().getProductDesc(product.getProductId());
                    List<String> tags = product.getOrderRemarks();
                    if (tags != null && tags.size() > 0) {
                        helper.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(stockLabel)) {
                            helper.setText(stockLabel);
                        } else {
                            helper.setText(R.string.product_desc);
                        }
                    } else {
                        helper.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    /**
     * Chooses between the empty state (reserve button or add button alone) and the in-cart state
     * (remove, count and add), and decides from the cart count whether add stays selected.
     */
    private void bindCartCount(  ProductInfo product , BaseViewHolder helper) {
        TextView tvReminder = (TextView) helper.getView(R.id.tv_reminder);
        ImageView ivAdd = (ImageView) helper.getView(R.id.iv_add);
        ImageView ivRemove = (ImageView) helper.getView(R.id.iv_remove);
        TextView tvNum = (TextView) helper.getView(R.id.tv_num);

        // Read from ShoppingCartManager at bind time, so the count shown is only as current as the
        // last rebind.
        int cartCount = ShoppingCartManager.getInstance().getProductCount(product.getProductId());

        if (cartCount == 0) {/** if current item is not added to cart */
            if (product.isReserve()) {/** if product support reservation */
                tvReminder.setVisibility(View.VISIBLE);// make the "reserve" button visible
                ivAdd.setVisibility(View.INVISIBLE);// make the add-to-cart button invisible
            } else {
                tvReminder.setVisibility(View.INVISIBLE);// hide the "reserve" button
                ivAdd.setVisibility(View.VISIBLE);// make the add-to-cart button visible
            }
            ivRemove.setVisibility(View.INVISIBLE);// make the remove-from-cart button invisible
            tvNum.setVisibility(View.INVISIBLE);// make the cart count widget invisible
        } else {
            tvReminder.setVisibility(View.INVISIBLE);// disable the alert button
            ivRemove.setVisibility(View.VISIBLE);// enable the remove-from-cart button
            ivAdd.setVisibility(View.VISIBLE);// enable the add-to-cart button.
            tvNum.setVisibility(View.VISIBLE);// show the cart count widget.
            tvNum.setText(String.valueOf(cartCount));// set the cart count in widget

            // Novice-exclusive products always clear add's selection and multi-batch products
            // always set it; single-batch products clear it once the cart holds the addable stock,
            // e.g. with addable stock 5 a count of 4 keeps it selected and 5 clears it.
            if (product.isNoviceExclusive()) {/** if this product is for NOVICE */
                ivAdd.setSelected(false);
            } else if (product.isMultiBatch()) {/** if the product came from multiple batches */
                ivAdd.setSelected(true);
            } else {/** if single batch is used */
                if (cartCount >= product.getAddableStockQuantity()) {/** if current product count in cart >= addable stock, then treat it as out of stock */
                    ivAdd.setSelected(false);
                } else {/** cart count < addable stock -> can add */
                    ivAdd.setSelected(true);
                }
            }
        }
    }

    @Override
    public void setNewData(List<T> newData) {
        super.setNewData(newData);
    }

    /**
     * Two looks for the out-of-stock button: reminding uses the remind_already text on one
     * background, otherwise the backup_product text on another; the text is white either way.
     */
    private void bindReminderButton(TextView reminderButton, boolean reminding) {
        if (reminding) {
            reminderButton.setText(UiUtils.getString(R.string.remind_already));
            reminderButton.setBackgroundResource(R.drawable.half_round_rec_cccccc_stroke_cccccc_bg);
            reminderButton.setTextColor(UiUtils.colorWhite);
        } else {
            reminderButton.setText(UiUtils.getString(R.string.backup_product));
            reminderButton.setBackgroundResource(R.drawable.half_round_rec_f4c41e_stroke_f4c41e_bg);
            reminderButton.setTextColor(UiUtils.colorWhite);
        }
    }
}
