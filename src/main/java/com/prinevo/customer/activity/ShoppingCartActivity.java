/*
 * Shopping cart screen hosted in a generic fragment-container delegate under a transparent status
 * bar. Choosing the clear-cart menu item while the cart holds items shows a query dialog tagged
 * "ClearCartDataDialog". When onMessage receives a dialog carrying that tag, ShoppingCartManager
 * empties the cart. The tag literal must stay identical in the builder and in the switch.
 */
package com.prinevo.customer.activity;

import android.content.Context;
import android.view.MenuItem;

import com.jaeger.library.StatusBarUtil;
import com.prinevo.customer.R;
import com.prinevo.customer.base.BaseActivityPresenter;
import com.prinevo.customer.delegate.FragmentContainerDelegate;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.UiUtils;
import com.prinevo.customer.view.dialog.BaseDialogFragment;
import com.prinevo.customer.view.dialog.MessageDialogFragment;

/**
 * 购物车页面
 */
public class ShoppingCartActivity extends BaseActivityPresenter<FragmentContainerDelegate> {

    public static void start(Context context) {
        launch(context, ShoppingCartActivity.class);
    }

    @Override
    protected Class<FragmentContainerDelegate> getDelegateClass() {
        return FragmentContainerDelegate.class;
    }

    @Override
    public void setStatusBarColor() {
        // Alpha 0 makes the status bar fully transparent, and null means no view is offset below
        // it.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With a count of 0 the dialog is skipped. The item is still passed to super in every
        // case.
        if (item.getItemId() == R.id.menu_clear_cart
                && ShoppingCartManager.getInstance().getAllCount() > 0L) {
            showClearCartDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showClearCartDialog() {
        // The tag passed to the builder is what onMessage later reads back through getDialogTag to
        // choose the action.
        MessageDialogFragment.show(this,
                new MessageDialogFragment.MessageBuilder("ClearCartDataDialog")
                        .withText(UiUtils.getString(R.string.clear_cart))
                        .setSingleButton(false)
                        .setType(BaseDialogFragment.DialogBuilder2.DialogType.QUERY));
    }

    @Override
    public void onMessage(BaseDialogFragment dialog) {
        String tag = dialog.getDialogTag();
        // A String switch throws NullPointerException if the tag is null; any other tag falls
        // through with no action.
        switch (tag) {
            case "ClearCartDataDialog":
                //清空购物车数据
                ShoppingCartManager.getInstance().clearAllItems();
                break;
        }
    }

}
