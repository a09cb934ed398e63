/*
 * Maps an order's three raw status fields (order, payment, logistics) to one display code for the
 * customer UI, and holds the numeric constants for order, cancellation, after-sale, review,
 * invoice and payment-channel states used across the app. Only getOrderStatusCode has logic: it
 * reads each field once and walks a fixed sequence of checks.
 */
package com.prinevo.customer.util;

import com.prinevo.customer.bean.order.Order;

public class OrderStatusHelper {
    /**
     * Order lifecycle values are compared by equality in getOrderStatusCode, so only these exact
     * numbers match a branch.
     */
    public static final int STATUS_CREATED = 10;
    public static final int STATUS_PAID = 20;
    public static final int STATUS_DONE = 30;

    public static final int PAY_STATUS_UNPAID = 0;
    public static final int PAY_STATUS_PAID = 10;
    public static final int PAY_STATUS_REFUNDING = 20;
    public static final int PAY_STATUS_REFUNDED = 30;

    /**
     * Logistics values rise as the parcel advances. getOrderStatusCode relies on this when it
     * tests logisticsStatus < LOGISTICS_STATUS_SHIPPED, which covers none, pending, preparing and
     * packaged together.
     */
    public static final int LOGISTICS_STATUS_NONE = 0;
    public static final int LOGISTICS_STATUS_PENDING = 110;
    public static final int LOGISTICS_STATUS_PREPARING = 115;
    public static final int LOGISTICS_STATUS_PACKAGED = 120;
    public static final int LOGISTICS_STATUS_SHIPPED = 130;
    public static final int LOGISTICS_STATUS_DELIVERING = 140;
    public static final int LOGISTICS_STATUS_RECEIVED = 150;

    /**
     * After-sale values sit in the 200 range, apart from the 100-range logistics values.
     */
    public static final int AFTER_SALE_APPLIED = 210;
    public static final int AFTER_SALE_APPROVED = 220;
    public static final int AFTER_SALE_REJECTED = 230;
    public static final int AFTER_SALE_RETURNING = 240;
    public static final int AFTER_SALE_CLOSED = 250;

    /**
     * Codes 4, 6 and 7 match the literals getOrderStatusCode returns for closed, refunding and
     * refunded orders.
     */
    public static final int CODE_CLOSED_UNPAID = 4; // 订单关闭-未支付
    public static final int CODE_COMPLETED = 5; // 订单完成
    public static final int CODE_REFUNDING = 6; //退款中
    public static final int CODE_REFUNDED = 7; // 已退款

    /**
     * -1 marks the absence of a value, distinct from the 0 values used as real states in several
     * groups below.
     */
    public static final int NO_PAY_CODE = -1;
    public static final int NO_ACTION_CODE = -1;

    public static final int NO_LOGISTICS_CODE = -1;

    public static final int CANCEL_WINDOW_MINUTES = 20;
    /**
     * User-facing texts for a manual cancel that failed or succeeded; the auto-cancel pair below
     * covers system cancellation and suggests cancelling by hand on failure.
     */
    public static final String CANCEL_FAILED_MESSAGE = "订单取消失败，您可以联系客服处理～";
    public static final String CANCELLED_MESSAGE = "您的订单已取消～";

    public static final String AUTO_CANCELLED_MESSAGE = "您的订单已自动取消～";
    public static final String AUTO_CANCEL_FAILED_MESSAGE = "订单自动取消失败，您还可以手动取消订单～";

    public static final int NO_CANCEL_TYPE = -1;
    public static final int CANCEL_TYPE_USER = 0;
    public static final int CANCEL_TYPE_SYSTEM = 10;

    public static final int REFUND_TYPE_NONE = 0;
    public static final int REFUND_TYPE_ONLY = 10;

    public static final int RETURN_TYPE_NONE = 0;
    public static final int RETURN_TYPE_GOODS = 20;

    public static final int EXCHANGE_TYPE_NONE = 0;
    public static final int EXCHANGE_TYPE_GOODS = 10;

    public static final int NO_REVIEW_STATUS = -1;
    public static final int REVIEW_PENDING = 0;
    public static final int REVIEW_DONE = 1;

    public static final int INVOICE_NONE = 0;
    public static final int INVOICE_ISSUED = 1;
    public static final int INVOICE_SENT = 2;
    public static final int INVOICE_RECEIVED = 3;

    public static final int NO_PAYMENT_CHANNEL = -1;
    public static final int PAYMENT_CHANNEL_NONE = 0;
    public static final int PAYMENT_CHANNEL_ALIPAY = 1;
    public static final int PAYMENT_CHANNEL_WECHAT = 2;
    public static final int PAYMENT_CHANNEL_UNION = 3;

    /**
     * The checks are order-sensitive, and the first match wins. For example, status 10, pay 10,
     * logistics 120 gives 1 because 120 < 130. Status 10, pay 10, logistics 140 gives 2.
     */
    public static int getOrderStatusCode(Order o) {
        // Each field is read once; the checks below never change it.
        int status = o.getStatus();
        int payStatus = o.getPayStatus();
        int logisticsStatus = o.getLogisticsStatus();
        if (status == STATUS_CREATED && payStatus == PAY_STATUS_UNPAID) {
            return 0; // 待付款
        }
        // Any logistics value below 130 counts as awaiting shipment, including 0 when nothing has
        // started.
        if (status == STATUS_CREATED && payStatus == PAY_STATUS_PAID && logisticsStatus < LOGISTICS_STATUS_SHIPPED) {
            return 1; // 待发货
        }
        if (status == STATUS_CREATED && payStatus == PAY_STATUS_PAID && logisticsStatus == LOGISTICS_STATUS_SHIPPED) {
            return 2; // 待收货
        }
        // Delivering (140) shares code 2 with shipped.
        if (status == STATUS_CREATED && payStatus == PAY_STATUS_PAID && logisticsStatus == LOGISTICS_STATUS_DELIVERING) {
            return 2; // 配送中
        }
        // The refund checks for status 20 come before the received check and do not look at
        // logistics.
        if (status == STATUS_PAID && payStatus == PAY_STATUS_REFUNDING) { // 退款受理成功
            return 6; // 退款中
        }
        if (status == STATUS_PAID && payStatus == PAY_STATUS_REFUNDED) { // 退款完成
            return 7; // 已退款
        }
        // Received (150) with status 10 and pay 10 gives 3.
        if (status == STATUS_CREATED && payStatus == PAY_STATUS_PAID && logisticsStatus == LOGISTICS_STATUS_RECEIVED) {
            return 3; // 订单完成
        }
        if (status == STATUS_CREATED && payStatus == PAY_STATUS_REFUNDING) {
            return 6; // 退款中
        }
        // Because the test is >= 20, both refunding and refunded give 7 for a done order.
        if (status == STATUS_DONE && payStatus >= PAY_STATUS_REFUNDING) {
            return 7; // 已退款
        }
        if (status == STATUS_DONE && payStatus == PAY_STATUS_UNPAID) { // 订单关闭
            return 4; // 已关闭
        }
        // Any combination not matched above falls through to 3, for example status 20 with pay 10,
        // or status 30 with pay 10.
        return 3;
    }
}
