/*
 * Holds a single count filled from a query by ItemCount_QueryTable.
 */
package com.prinevo.customer.bean;

public class ItemCount {

    public int count;
}
