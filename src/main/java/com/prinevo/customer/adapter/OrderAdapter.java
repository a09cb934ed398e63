/*
 * Renders the order history list, in which order rows may be mixed with banner items. convert
 * dispatches by class to bindBanner or bindOrder. bindOrder turns a status code from
 * OrderStatusHelper into a status label and a matching action button. It then fills in the time,
 * image, quantity and amount, and builds a nested, non-scrolling preview of up to five products
 * whose rows open the order's detail screen. The action, rating and delete views are registered as
 * child clicks, so the hosting screen reacts to them.
 */
package com.prinevo.customer.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.OrderDetailActivity;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.order.Order;
import com.prinevo.customer.bean.order.OrderItem;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.global.ItemActivityManager;
import com.prinevo.customer.util.DateUtils;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.OrderStatusHelper;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {
    private Context context;

    /**
     * Starts with no data, which is set later through the base adapter. It registers one layout
     * for order rows and one for banners.
     */
    public OrderAdapter(@android.support.annotation.NonNull Context context) {
        super(null);
        this.context = context;
        addItemType(ItemType.ORDER_ITEM.getType(), ItemType.ORDER_ITEM.getLayoutId());
        addItemType(ItemType.BANNER.getType(), ItemType.BANNER.getLayoutId());
    }


    @Override
    protected void convert(BaseViewHolder diyViewHolder, com.chad.library.adapter.base.entity.MultiItemEntity o) {
        // Dispatch is by class, not by item type, so an item that is neither an Order nor
        // BannerData binds nothing.
        if (o instanceof Order) {
            Order order = (Order) o;
            bindOrder(diyViewHolder, order);
        } else if (o instanceof BannerData) {
            bindBanner(diyViewHolder, (BannerData) o);
        }

    }

    private void bindBanner(BaseViewHolder diyViewHolder, BannerData item) {
        RelativeLayout bannerLayout = (RelativeLayout) diyViewHolder.getView(R.id.rl_banner);
        // A missing banner collapses the whole banner layout instead of showing an empty image.
        if(item != null){
            ImageView imageView = (ImageView) diyViewHolder.getView(R.id.iv_banner);
            bannerLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImageRect(context, imageView, item.getImgUrl());
        }else{
            bannerLayout.setVisibility(View.GONE);
        }

    }

    private void bindOrder(BaseViewHolder diyViewHolder, Order item) {
        final Order order = item;

        // Registering child clicks lets the hosting screen's child click listener tell which of
        // these three views was tapped.
        diyViewHolder.addOnClickListener(R.id.tv_action);
        diyViewHolder.addOnClickListener(R.id.tv_rating);
        diyViewHolder.addOnClickListener(R.id.iftv_delete);

        TextView statusTextView = (TextView) diyViewHolder.getView(R.id.tv_order_state);
        TextView actionTextView = (TextView) diyViewHolder.getView(R.id.tv_action);

        // Codes 0 to 7 each have a label. A code outside that range matches no case, so the
        // recycled views keep their previous text and color.
        int orderStatusCode = OrderStatusHelper.getOrderStatusCode(order);
        switch (orderStatusCode) {
            case 0:
                statusTextView.setText("等待付款");
                statusTextView.setTextColor(UiUtils.colorAccent);
                break;
            case 1:
                statusTextView.setText("备货中");
                statusTextView.setTextColor(UiUtils.colorPrimary);
                break;
            case 2:
                statusTextView.setText("配送中");
                statusTextView.setTextColor(UiUtils.colorPrimary);
                break;
            case 3:
                statusTextView.setText("订单已完成");
                statusTextView.setTextColor(UiUtils.textColorPrimary);
                break;
            case 4:
                statusTextView.setText("订单已取消");
                statusTextView.setTextColor(UiUtils.textColorSecondary);
                break;
            case 5:
                statusTextView.setText("已申请退单");
                statusTextView.setTextColor(UiUtils.colorAccent);
                break;
            case 6:
                statusTextView.setText("正在退款");
                statusTextView.setTextColor(UiUtils.colorAccent);
                break;
            case 7:
                statusTextView.setText("退款成功");
                statusTextView.setTextColor(UiUtils.colorAccent);
                break;
        }

        // The action button groups the statuses: 0 asks the user to pay, 1 to 4 offer a reorder,
        // and 5 to 7 show details. Its tag records the group as -1, 0 or 1, a value that can be
        // read back from the view when it is clicked.
        switch (orderStatusCode) {
            case 0:
                actionTextView.setText("去支付");
                actionTextView.setTextColor(UiUtils.colorAccent);
                actionTextView.setBackgroundResource(R.drawable.shape_rec_bg_accent_stoke_white_bg);
                actionTextView.setTag(-1);
                break;

            case 1:
            case 2:
            case 3:
            case 4:
                actionTextView.setText("再来一单");
                actionTextView.setTextColor(UiUtils.colorPrimary);
                actionTextView.setBackgroundResource(R.drawable.shape_rec_bg_green_stoke_white_bg);
                actionTextView.setTag(0);
                break;

            case 5:
            case 6:
            case 7:
                actionTextView.setText("查看详情");
                actionTextView.setTextColor(UiUtils.textColorSecondary);
                actionTextView.setBackgroundResource(R.drawable.shape_rec_bg_gray_stoke_white_bg);
                actionTextView.setTag(1);

                break;
        }

        // Creation time is shown to the minute, in year-month-day hour:minute form.
        String timeCreate = DateUtils.formatWithPattern(order.getTimeCreate(), "yyyy-MM-dd HH:mm");
        TextView timeCreateTextView = (TextView) diyViewHolder.getView(R.id.tv_order_time);
        timeCreateTextView.setText(timeCreate);

        ArrayList<OrderItem> items = order.getOrderItems();

        // Everything below (the picture, the preview rows and the quantity sum) uses this filtered
        // list. It must still hold at least one item, because the first item's image is read.
        items = ItemActivityManager.filterNonGifts(items);

        String mainImage = items.get(0).getMainImage();
        ImageView imageView = (ImageView) diyViewHolder.getView(R.id.iv_image);
        ImageLoader.loadImage(context, imageView, mainImage);


        // Keeps at most the first five items. OrderItemPreviewAdapter draws the fifth as an
        // ellipsis when more items follow, so 7 items show four named rows and "......".
        ArrayList<OrderItem> preppareItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (i < 5) {
                preppareItems.add(items.get(i));
            } else {
                break;
            }
        }

        OrderItemPreviewAdapter orderItemPreviewAdapter = new OrderItemPreviewAdapter(preppareItems);
        // Must be set before setAdapter so that the first bind already knows whether to draw the
        // ellipsis. Exactly five products gives false, and all five are named.
        orderItemPreviewAdapter.truncated = items.size() > 5;

        RecyclerView recyclerView = (RecyclerView) diyViewHolder.getView(R.id.recycler_view);

        // Scrolling is disabled so the preview sizes to its content inside the outer row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // A tap on any preview row, the ellipsis row included, opens the detail screen for this
        // order's id.
        orderItemPreviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailActivity.start(context, OrderDetailActivity.class, order.getId());
            }
        });
        recyclerView.setAdapter(orderItemPreviewAdapter);


        // Sums quantities instead of counting lines. For example, items with counts 2, 1 and 3
        // show 共 6 份.
        int countSum = 0;
        for (OrderItem orderItem : items) {
            countSum = orderItem.getCount() + countSum;
        }

        TextView tvNum = (TextView) diyViewHolder.getView(R.id.tv_num);
        tvNum.setText("共 " + countSum + " 份，实付");

        // The full total price is shown as paid, with no refund subtracted here.
        int totalPrice = order.getTotalPrice();

        TextView textView = (TextView) diyViewHolder.getView(R.id.tv_total_pay);
        textView.setText(UiUtils.formatPrice(totalPrice));

        IconFontTextView iconFontTextView = (IconFontTextView) diyViewHolder.getView(R.id.iftv_delete);
        // Orders that can be hidden get a clickable delete icon. The others show a non-clickable
        // arrow.
        if (order.isCanHide()) {
            iconFontTextView.setIconRes(R.string.font_icon_delete);
            iconFontTextView.setClickable(true);
        } else {
            iconFontTextView.setClickable(false);
            iconFontTextView.setIconRes(R.string.font_icon_arrow_right);
        }
        // 评论
        TextView ratingTextView = (TextView) diyViewHolder.getView(R.id.tv_rating);
        // The rating button is visible only when the order allows comments. It is set in both
        // branches because rows are recycled.
        if (order.isCommentEnabled()) {
            ratingTextView.setVisibility(View.VISIBLE);
        } else {
            ratingTextView.setVisibility(View.GONE);
        }

    }

    private class OrderItemPreviewAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {
        /**
         * Set by bindOrder when there are more than five products. It tells convert to replace the
         * fifth row with an ellipsis.
         */
        private boolean truncated;

        private OrderItemPreviewAdapter(List<OrderItem> data) {
            super(R.layout.rv_item_order_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderItem item) {
            // The fifth preview row is shown as an ellipsis when more items follow
            if (truncated && holder.getAdapterPosition() == 4) {
                TextView tvItemName2 = (TextView) holder.getView(R.id.tv_item_name);
                tvItemName2.setText("......");
                TextView tvItemNum2 = (TextView) holder.getView(R.id.tv_item_num);
                tvItemNum2.setVisibility(View.GONE);

            } else {
                TextView tvItemName = (TextView) holder.getView(R.id.tv_item_name);
                tvItemName.setText(item.getProductName());
                TextView tvItemNum = (TextView) holder.getView(R.id.tv_item_num);
                // Visibility is restored here because a recycled holder may last have been the
                // ellipsis row.
                tvItemNum.setVisibility(View.VISIBLE);
                tvItemNum.setText("x " + item.getCount());
            }
        }
    }
}
