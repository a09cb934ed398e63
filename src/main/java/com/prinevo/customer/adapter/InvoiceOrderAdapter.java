/*
 * Binds a mixed list of invoice-eligible orders and month title rows, and tracks which orders the
 * user has ticked for invoicing. convert picks a branch by item type, and for an order it also
 * builds a nested, non-scrolling preview of its products. Selection is kept in two places that
 * have to stay in step: the selected flag on each InvoiceRequestOrder and the selectedOrders list.
 * The row click handler and selectAll both update these. getSelectedTotal then sums the
 * invoiceable amounts of the chosen orders, and the optional listener is told after each single
 * toggle.
 */
package com.prinevo.customer.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinevo.customer.R;
import com.prinevo.customer.bean.InvoiceRequestOrder;
import com.prinevo.customer.bean.order.OrderItem;
import com.prinevo.customer.enums.ItemType;
import com.prinevo.customer.util.ImageLoader;
import com.prinevo.customer.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceOrderAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {
    private Context context;
    /**
     * Orders currently ticked, in the order they were ticked. selectAll rebuilds it from scratch,
     * and the row click handler adds or removes one entry at a time.
     */
    private ArrayList<InvoiceRequestOrder> selectedOrders;
    /**
     * When null, rows hide the select control, so the list is shown read-only.
     */
    private OnSelectionChangedListener listener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Registers one layout per item type, so data items have to report INVOICE_ORDER_ITEM or
     * INVOICE_MONTH_TITLE as their type.
     */
    public InvoiceOrderAdapter(Context context, ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> data, OnSelectionChangedListener listener) {
        super(data);
        this.context = context;
        this.listener = listener;
        selectedOrders = new ArrayList<>();

        addItemType(ItemType.INVOICE_ORDER_ITEM.getType(), ItemType.INVOICE_ORDER_ITEM.getLayoutId());
        addItemType(ItemType.INVOICE_MONTH_TITLE.getType(), ItemType.INVOICE_MONTH_TITLE.getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder diyViewHolder, com.chad.library.adapter.base.entity.MultiItemEntity o) {
        // Both the item type and the concrete class are checked, so an item whose type matches but
        // whose class differs is left unbound.
        if (o.getItemType() == ItemType.INVOICE_ORDER_ITEM.getType()) {
            if (o instanceof InvoiceRequestOrder) {
                final InvoiceRequestOrder order = (InvoiceRequestOrder) o;

                ArrayList<OrderItem> items = order.getOrderItems();
                final View divider = diyViewHolder.getView(R.id.view_divider);
                TextView orderTime = (TextView) diyViewHolder.getView(R.id.tv_order_time);
                orderTime.setText(order.getTimeCreateStr());

                final View selectView = diyViewHolder.getView(R.id.tv_select);
                if(listener != null){
                    diyViewHolder.addOnClickListener(R.id.tv_select);
                    selectView.setVisibility(View.VISIBLE);
                    // Rows are recycled, so the selected state is restored from the order on every
                    // bind instead of being kept in the view.
                    selectView.setSelected(order.isSelected());
                    selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles from the order's own flag, then mirrors the result into the
                            // view and into selectedOrders before notifying, so the listener sees
                            // an up-to-date list and total.
                            boolean selected = !order.isSelected();
                            order.setSelected(selected);
                            selectView.setSelected(selected);
                            if(selected){
                                selectedOrders.add(order);
                            }else{
                                selectedOrders.remove(order);
                            }
                            listener.onSelectionChanged();
                        }
                    });

                }else{
                    selectView.setVisibility(View.GONE);
                }

                ImageView imageView = (ImageView) diyViewHolder.getView(R.id.iv_item_pic);
                // Expects at least one product, because the row picture is the first product's
                // main image.
                String mainImage = items.get(0).getMainImage();
                ImageLoader.loadImage(context, imageView, mainImage);

                RecyclerView rvItems = (RecyclerView) diyViewHolder.getView(R.id.rv_items);

                // Vertical scrolling is turned off so the nested list lays out at full height
                // inside the outer row instead of scrolling on its own.
                rvItems.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                int size = items.size();

                // More than two items: show the first two and an ellipsis row
                if (size > 2) {
                    // The first two products are copied, so adding the placeholder leaves the
                    // order's own list untouched. With four products the preview shows products
                    // one and two plus a "......" row. The placeholder's count of 0 makes
                    // InvoiceItemAdapter hide its quantity.
                    List<OrderItem> preppareItems = new ArrayList<>(items.subList(0, 2));
                    OrderItem item2 = new OrderItem();
                    item2.setProductName("......");
                    item2.setCount(0);
                    preppareItems.add(item2);
                    InvoiceItemAdapter orderItemPreviewAdapter = new InvoiceItemAdapter(preppareItems);
                    rvItems.setAdapter(orderItemPreviewAdapter);
                } else {
                    InvoiceItemAdapter orderItemPreviewAdapter = new InvoiceItemAdapter(items);
                    rvItems.setAdapter(orderItemPreviewAdapter);
                }


                int refundAmount = order.getRefundAmount();

                TextView tvNum = (TextView) diyViewHolder.getView(R.id.tv_num);
                // size is the number of product lines, not the summed quantities. The refunded
                // amount is mentioned only when it is nonzero.
                if(refundAmount == 0){
                    tvNum.setText("共 " + size + " 份，" + "可开票金额");
                }else{
                    tvNum.setText("共 " + size + " 份，已退 " + UiUtils.formatPriceTrimmed(refundAmount) + "，可开票金额");
                }

                TextView tvTotalPay = (TextView) diyViewHolder.getView(R.id.tv_total_pay);
                // The invoiceable amount is the total minus refunds. For example, a total of 5000
                // with 1200 refunded shows the formatted 3800. getSelectedTotal uses the same
                // formula.
                tvTotalPay.setText(UiUtils.formatPrice(order.getTotalPrice() - refundAmount));

                // The divider is hidden under the last row and under any order that is directly
                // followed by a month title, so separators appear only between orders of the same
                // month.
                int adapterPosition = diyViewHolder.getAdapterPosition();
                if (adapterPosition == getData().size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    com.chad.library.adapter.base.entity.MultiItemEntity nextItem = getData().get(adapterPosition + 1);
                    if (nextItem.getItemType() == ItemType.INVOICE_MONTH_TITLE.getType()) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else if (o.getItemType() == ItemType.INVOICE_MONTH_TITLE.getType()) {
            if (o instanceof MonthTitleItem) {
                MonthTitleItem monthTitleItem = (MonthTitleItem) o;
                TextView textView = (TextView) diyViewHolder.getView(R.id.tv_month_title);
                textView.setText(monthTitleItem.getTitle());
            }
        }

    }

    /**
     * Preview list for one order's products. A count of 0 marks a placeholder row and hides the
     * quantity text.
     */
    private class InvoiceItemAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {

        public InvoiceItemAdapter(List<OrderItem> data) {
            super(R.layout.rv_item_order_item, data);
        }

        @Override
        protected void convert(BaseViewHolder diyViewHolder, OrderItem item) {
            TextView tvItemName = (TextView) diyViewHolder.getView(R.id.tv_item_name);
            tvItemName.setText(item.getProductName());
            TextView tvItemNum = (TextView) diyViewHolder.getView(R.id.tv_item_num);
            int count = item.getCount();
            if(count != 0){
                tvItemNum.setVisibility(View.VISIBLE);
                tvItemNum.setText("x " + count);
            }else{
                tvItemNum.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the live list, not a copy. Later toggles show up in what callers hold, and changes
     * they make alter this adapter's selection.
     */
    public ArrayList<InvoiceRequestOrder> getSelectedOrders() {
        return selectedOrders;
    }
    /**
     * Sums total price minus refund over the selected orders. For example, (3000 − 500) + 2000 =
     * 4500. An empty selection gives 0.
     */
    public int getSelectedTotal(){
        int total = 0;
        for (InvoiceRequestOrder selectedOrder : selectedOrders) {
            total += selectedOrder.getTotalPrice() - selectedOrder.getRefundAmount();
        }
        return total;
    }

    /**
     * Sets every order's flag to isSelect and rebuilds selectedOrders to match, skipping month
     * titles. Unlike a row tap, it does not call the listener, so callers refresh their totals
     * themselves. notifyDataSetChanged redraws the select controls.
     */
    public void selectAll(boolean isSelect){
        selectedOrders.clear();
        List<com.chad.library.adapter.base.entity.MultiItemEntity> data = getData();

        if(data != null){
            for (com.chad.library.adapter.base.entity.MultiItemEntity o : data) {
                if(o instanceof InvoiceRequestOrder){
                    InvoiceRequestOrder order = (InvoiceRequestOrder) o;
                    order.setSelected(isSelect);
                    if(isSelect){
                        selectedOrders.add(order);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }


}
