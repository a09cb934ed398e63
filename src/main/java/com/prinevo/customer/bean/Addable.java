/*
 * Describes a product that can be added to an order: its id, price, subtitle, plain and
 * activity-dependent stock figures, gift limit, reservation flag and rule, sell batches and order
 * remarks. setProductDesc is its only setter.
 */
package com.prinevo.customer.bean;

import com.prinevo.customer.bean.home.ReservationRule;

import java.io.Serializable;
import java.util.List;

/**
 * 可以加购的商品
 *
 */

public interface Addable extends Serializable {
    String getProductId();


    /**
     * 获取商品的库存，此库存是与营销活动无关的
     */
    int getStockQuantity();

    /**
     * 获取可以加购的库存数，此数与营销活动有关
     */
    int getAddableStockQuantity();


    /**
     * 是否是预约商品
     */
    boolean isReserve();

    List<String> getOrderRemarks();

    List<Batch> getSellBatches();

    String getSubTitle();

    void setProductDesc(String desc);

    int getMaxGiftWithActivity();


    int getPrice();

    ReservationRule getReservationRule();

    int getStockQuantityWithActivity();


}
