/*
 * Callback reporting a click on a view with its position.
 */
package com.prinevo.customer.global.ui;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
