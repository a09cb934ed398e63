/*
 * Typed list response of ItemActivity items, adding nothing to HttpDataListResponse.
 */
package com.prinevo.customer.api;

import com.prinevo.adk.bean.HttpDataListResponse;
import com.prinevo.customer.bean.ItemActivity;

public class ItemActivityListResponse extends HttpDataListResponse<ItemActivity> {

}
