/*
 * Robolectric tests that walk through the product detail screen from the app's start, using the
 * launch, tap and wait helpers inherited from DiscoveryScreens and a fake backend reached through
 * server().state(). Each test opens a product from a discovery strip with openProduct, taps views,
 * and asserts on shown texts, selection state, toasts, started activities, the backend's stored
 * collections and reminders, and ShoppingCartManager. Replies from the backend arrive later than
 * the tap, so every check that depends on one sits behind a waitUntil. The shared helpers
 * openBatches and turnScreen chain into the batch and reserve dialog tests: the dialog is opened
 * first, then the screen is rebuilt before the dialog is looked up again.
 */
package com.prinevo.customer.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.discovery.DiscoveryScreens;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.view.dialog.ProductBatchDescDialogFragment;
import com.prinevo.customer.view.dialog.ProductReserveDescDialogFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The product detail jobs, each reached through the discovery tab's product strips. */
public class ProductDetailTest extends DiscoveryScreens {

    /**
     * Casts whatever sits at the id to TextView, so a missing id fails with a NullPointerException
     * and a view of another type fails with a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the window's whole decor view, so views outside the content area are found as well.
     */
    private static String text(ProductDetailActivity detail, int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    @Test
    public void viewProductDetail() {
        MainPresenterActivity main = launchToMain();
        // The price is set on the backend before the screen opens. The wait below expects 16.9 for
        // 1690, so the screen shows this value divided by 100.
        server().state().setPrice("s1", "p21", 1690);
        ProductDetailActivity detail = openProduct(main, 0, "鲜榨橙汁 1L");
        // The screen first shows the product it was opened with, so the assertion waits for the
        // backend's price to replace it.
        waitUntil("the backend's price", () -> text(detail, R.id.tv_actual_price).contains("16.9"));
        assertEquals("1L/瓶", text(detail, R.id.tv_spec));
        assertEquals("1/1", text(detail, R.id.tv_indicator));
        // The description HTML is whatever the WebView last received through loadDataWithBaseURL,
        // read from its shadow.
        String html = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>鲜榨橙汁 1L</p>"));
    }

    @Test
    public void addToCartAndChangeQuantity() {
        ProductDetailActivity detail = openProduct(launchToMain(), 0, "鲜榨橙汁 1L");
        click(detail.findViewById(R.id.tv_add_shop_cart));
        // The first tap on the add button puts one item in the cart, and the per-product counter
        // then shows 1.
        waitUntil("one in the cart", () -> "1".equals(text(detail, R.id.tv_product_num)));
        click(detail.findViewById(R.id.fl_add));
        click(detail.findViewById(R.id.fl_add));
        // Two more taps on the plus control bring the product's counter and the cart badge to 3
        // together.
        waitUntil("three in the cart", () -> "3".equals(text(detail, R.id.tv_product_num)) && "3".equals(text(detail, R.id.tv_cart_num)));
        // The minus control takes one away, leaving the cart badge at 2.
        click(detail.findViewById(R.id.fl_sub));
        waitUntil("two in the cart", () -> "2".equals(text(detail, R.id.tv_cart_num)));
    }

    @Test
    public void collectAndUncollect() {
        MainPresenterActivity main = launchToMain();
        // On the fake backend, collections are stored under the phone number used to log in.
        logIn(main, "13800000001");
        ProductDetailActivity detail = openProduct(main, 0, "鲜榨橙汁 1L");
        View collect = detail.findViewById(R.id.iv_collect);
        // the product the screen was opened with is replaced by the backend's before a tap counts
        waitUntil("the detail from the backend", () -> ReflectionHelpers.getField(detail, "product")
                != detail.getIntent().getParcelableExtra(ProductDetailActivity.KEY_PRODUCT));
        click(detail.findViewById(R.id.rl_collect));
        waitUntil("collected", () -> collect.isSelected());
        // toString of the stored collections must be exactly [p21], so one tap stores one id and
        // no duplicate.
        assertEquals("[p21]", server().state().collectionsOf("13800000001").toString());
        click(detail.findViewById(R.id.rl_collect));
        waitUntil("no longer collected", () -> !collect.isSelected());
        assertTrue(server().state().collectionsOf("13800000001").isEmpty());
    }

    /** A novice-only product can't be collected: the user is told so and nothing is sent. */
    @Test
    public void noviceProductIsNotCollected() {
        MainPresenterActivity main = launchToMain();
        logIn(main, "13800000001");
        selectTab(main, 0);
        TabLayout groups = main.findViewById(R.id.tab_category);
        // Group index 1 is selected next, so the test waits until at least two group tabs exist.
        waitUntil("the home's groups", () -> groups.getTabCount() > 1);
        groups.getTabAt(1).select();
        click(shownRow(main.getWindow().getDecorView(), "新人专享 土鸡蛋 6枚"));
        ProductDetailActivity detail = next(main);
        waitUntil("its detail", () -> "新人专享 土鸡蛋 6枚".equals(text(detail, R.id.tv_product_name)));
        click(detail.findViewById(R.id.rl_collect));
        // The toast is read right after the click without a wait, so the refusal happens in the
        // tap handler itself, before any reply.
        assertEquals("新手礼包不支持收藏功能！", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.iv_collect).isSelected());
        assertTrue(server().state().collectionsOf("13800000001").isEmpty());
    }

    /** The list row (a RecyclerView's child) that shows this text, once it is shown. */
    private static View shownRow(View root, String text) {
        // The found views are cleared on each check. Views that are not shown are removed, because
        // other tabs or pages can hold the same text. The first shown match is then used.
        ArrayList<View> found = new ArrayList<>();
        waitUntil(text, () -> {
            found.clear();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !v.isShown());
            return !found.isEmpty();
        });
        View row = found.get(0);
        // The loop climbs from the matched text view to the direct child of the RecyclerView, so
        // the text must sit inside one.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Collecting and reminding need a signed-in user: logged out, both open the login screen. */
    @Test
    public void loggedOutGoesToLogin() {
        ProductDetailActivity detail = openProduct(launchToMain(), 2, "基围虾 500g");
        click(detail.findViewById(R.id.rl_collect));
        // getNextStartedActivity takes the intent out of the shadow's queue, so the second check
        // below sees the start caused by the second tap and not this one again.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail.findViewById(R.id.tv_add_shop_cart));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // For this product the cart button reads 到货提醒, so its tap is the reminder action, and
        // logged out it opens the login screen instead.
        assertEquals("到货提醒", text(detail, R.id.tv_add_shop_cart));
    }

    @Test
    public void arrivalReminder() {
        MainPresenterActivity main = launchToMain();
        logIn(main, "13800000001");
        ProductDetailActivity detail = openProduct(main, 2, "基围虾 500g");
        assertEquals("到货提醒", text(detail, R.id.tv_add_shop_cart));
        click(detail.findViewById(R.id.tv_add_shop_cart));
        // The label changes to 已提醒 only after the backend answers, hence the wait.
        waitUntil("reminded", () -> "已提醒".equals(text(detail, R.id.tv_add_shop_cart)));
        // One tap leaves one pending reminder for the user. The second tap below takes it back to
        // zero, so the button toggles the reminder.
        assertEquals(1, server().state().pendingRemindersOf("13800000001"));
        click(detail.findViewById(R.id.tv_add_shop_cart));
        waitUntil("reminder cancelled", () -> "到货提醒".equals(text(detail, R.id.tv_add_shop_cart)));
        assertEquals(0, server().state().pendingRemindersOf("13800000001"));
    }

    @Test
    public void recommendationTabs() {
        MainPresenterActivity main = launchToMain();
        ProductDetailActivity detail = openProduct(main, 0, "原味酸奶 4杯");
        TabLayout tabs = detail.findViewById(R.id.tl_recommend_title);
        // Recommendation tabs are built from a backend reply, so the test waits for at least one
        // tab.
        waitUntil("recommendation tabs", () -> tabs.getTabCount() > 0);
        assertEquals("相似推荐", tabs.getTabAt(0).getText());
        RecyclerView list = detail.findViewById(R.id.rv_recommend);
        rowWithText(list, R.id.tv_item_name, "鲜牛奶 950ml");
        tabs.getTabAt(1).select();
        // Selecting tab 1 swaps the list's rows. idle lets the swap finish before the new row is
        // looked up.
        idle();
        View other = rowWithText(list, R.id.tv_item_name, "全麦吐司 400g");
        // A tap on the row's picture opens another detail screen for that product, found through
        // next(detail).
        tap(list, other.findViewById(R.id.iv_item_pic));
        ProductDetailActivity next = next(detail);
        waitUntil("its detail", () -> "全麦吐司 400g".equals(text(next, R.id.tv_product_name)));
    }

    @Test
    public void shareProduct() {
        ProductDetailActivity detail = openProduct(launchToMain(), 0, "鲜榨橙汁 1L");
        click(detail.findViewById(R.id.iv_share));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share board is an AlertDialog with four items. Item 1 is tapped, and its success
        // toast comes later, so it is waited for.
        assertEquals(4, board.getItems().length);
        board.clickOnItem(1);
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Goes from the yogurt's detail to the milk through the yogurt's recommendations. On the milk,
     * the cart button opens the batch dialog rather than adding directly, and the dialog is
     * returned by its fragment tag.
     */
    private DialogFragment openBatches(MainPresenterActivity main) {
        ProductDetailActivity yogurt = openProduct(main, 0, "原味酸奶 4杯");
        RecyclerView list = yogurt.findViewById(R.id.rv_recommend);
        // rowWithText needs the list to have an adapter, which is set once the recommendations
        // arrive.
        waitUntil("recommendations", () -> list.getAdapter() != null);
        tap(list, rowWithText(list, R.id.tv_item_name, "鲜牛奶 950ml").findViewById(R.id.iv_item_pic));
        ProductDetailActivity milk = next(yogurt);
        waitUntil("milk's detail", () -> "鲜牛奶 950ml".equals(text(milk, R.id.tv_product_name)));
        click(milk.findViewById(R.id.tv_add_shop_cart));
        return dialog(milk, ProductBatchDescDialogFragment.FRAGMENT_TAG);
    }

    @Test
    public void chooseQuantitiesPerBatch() {
        DialogFragment batches = openBatches(launchToMain());
        View root = batches.getDialog().getWindow().getDecorView();
        RecyclerView rows = root.findViewById(R.id.rv_batch);
        // Batch 0 gets one tap and batch 1 gets two, so confirming adds 1 + 2 = 3 milks. Row 1's
        // counter shows its own 2.
        click(row(rows, 0).findViewById(R.id.iv_add));
        click(row(rows, 1).findViewById(R.id.iv_add));
        click(row(rows, 1).findViewById(R.id.iv_add));
        assertEquals("2", text(row(rows, 1), R.id.tv_num));
        // The activity is taken before confirming, while the dialog fragment is still attached to
        // it.
        ProductDetailActivity milk = (ProductDetailActivity) batches.getActivity();
        click(root.findViewById(R.id.tv_positive));
        waitUntil("three milks in the cart", () -> "3".equals(text(milk, R.id.tv_product_num)));
    }

    /** Turns the top screen, as a rotation does, and returns the detail screen that comes back. */
    private ProductDetailActivity turnScreen() {
        // The last controller in the inherited controllers list is the top screen. recreate
        // destroys and rebuilds its activity, and controller.get then returns the new instance,
        // which is cast on the assumption that a detail screen is on top.
        ActivityController<?> controller = controllers.get(controllers.size() - 1);
        controller.recreate();
        idle();
        return (ProductDetailActivity) controller.get();
    }

    /** The batch dialog that a turned screen brings back still lists the product's batches. */
    @Test
    public void batchDialogAfterTheScreenTurns() {
        openBatches(launchToMain());
        // The dialog is looked up on the rebuilt activity, so it has to come back through the
        // fragment manager and not be opened again.
        View root = dialog(turnScreen(), ProductBatchDescDialogFragment.FRAGMENT_TAG).getDialog().getWindow().getDecorView();
        click(row(root.findViewById(R.id.rv_batch), 0).findViewById(R.id.iv_add));
        click(root.findViewById(R.id.tv_positive));
        // Read right after confirming without a wait, so the cart count for the milk (p17) is
        // updated synchronously by the dialog.
        assertEquals(1, ShoppingCartManager.getInstance().getProductCount("p17"));
    }

    /** A batch takes no more than its stock: the 7th tap on a batch of 6 is ignored. */
    @Test
    public void batchQuantityStopsAtStock() {
        DialogFragment batches = openBatches(launchToMain());
        RecyclerView rows = batches.getDialog().getWindow().getDecorView().findViewById(R.id.rv_batch);
        // Seven taps on row 1 against a stock of 6 leave the counter at 6.
        for (int i = 0; i < 7; i++) {
            click(row(rows, 1).findViewById(R.id.iv_add));
        }
        assertEquals("6", text(row(rows, 1), R.id.tv_num));
    }

    @Test
    public void reserveWithQuantityAndRemark() {
        // The product from strip 1 opens the reserve dialog from its cart button instead of being
        // added directly.
        ProductDetailActivity detail = openProduct(launchToMain(), 1, "黑猪五花肉 500g");
        click(detail.findViewById(R.id.tv_add_shop_cart));
        DialogFragment reserve = dialog(detail, ProductReserveDescDialogFragment.TAG);
        View root = reserve.getDialog().getWindow().getDecorView();
        click(root.findViewById(R.id.view_add));
        click(root.findViewById(R.id.view_add));
        RecyclerView remarks = root.findViewById(R.id.rv_remarks);
        // Remark row 1 is chosen, and its text 切片 then shows on the detail screen as the extra
        // description.
        click(row(remarks, 1));
        click(root.findViewById(R.id.tv_positive));
        // Two taps on the plus control make a quantity of 2, which reaches the detail counter
        // after confirming.
        waitUntil("two in the cart", () -> "2".equals(text(detail, R.id.tv_product_num)));
        assertEquals("切片", text(detail, R.id.tv_extra_desc));
    }

    /** The reserve dialog that a turned screen brings back still adds the product. */
    @Test
    public void reserveDialogAfterTheScreenTurns() {
        click(openProduct(launchToMain(), 1, "黑猪五花肉 500g").findViewById(R.id.tv_add_shop_cart));
        View root = dialog(turnScreen(), ProductReserveDescDialogFragment.TAG).getDialog().getWindow().getDecorView();
        click(root.findViewById(R.id.view_add));
        click(root.findViewById(R.id.tv_positive));
        // One tap after the rebuild, then confirming, leaves exactly one of p10 in the cart, read
        // without a wait.
        assertEquals(1, ShoppingCartManager.getInstance().getProductCount("p10"));
    }

    /** A reserved product takes no more than can be sold: one more tap only warns. */
    @Test
    public void reserveQuantityStopsAtStock() {
        ProductDetailActivity detail = openProduct(launchToMain(), 2, "阿拉斯加帝王蟹 预定");
        click(detail.findViewById(R.id.tv_add_shop_cart));
        View root = dialog(detail, ProductReserveDescDialogFragment.TAG).getDialog().getWindow().getDecorView();
        for (int i = 0; i < 6; i++) {
            click(root.findViewById(R.id.view_add));
        }
        // Six taps stop at 5, and the last tap only shows the stock toast.
        assertEquals("库存不足，不能再多买了", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(root, R.id.tv_num));
    }
}
