/*
 * Drives the app from launch through two shopper journeys, one test for each, against the test
 * server's state: collecting a product and seeing it on the collection and often-bought pages, and
 * setting arrival reminders from a category list, then acting on them on the reminder screen. Both
 * log in with the same phone, and the server state is seeded before the screens that read it (a
 * paid order, stock levels). Each journey ends by backing out and reopening its screen, so the
 * list is loaded again from the server rather than kept by the open screen. The private helpers
 * find product rows by name on the ViewPager pages of those screens, waiting for them to load.
 */
package com.prinevo.customer.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyCollectionOftenBuyActivity;
import com.prinevo.customer.activity.ProductArriveReminderActivity;
import com.prinevo.customer.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** My collection, often-bought products and arrival reminders, from the app's start. */
public class CollectionReminderTest extends CartAppTest {

    private static final String PHONE = "13800000002";
    private static final String STORE = "s1";
    private static final String WATER = "天然矿泉水 550ml*12";
    private static final String EGGS = "土鸡蛋 10枚";
    private static final String ORANGES = "赣南脐橙 2kg";
    private static final String CHERRIES = "智利车厘子 500g";
    private static final String NOTHING = "暂无相关商品";

    @Test
    public void myCollectionAndOftenBought() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        // A paid order of two of p12, placed after login and before any screen opens, gives this
        // user a purchase history for the often-bought page to list.
        server().state().payOrder(server().state().placeOrder(PHONE, STORE, "p12", 2));

        // collect the water from its detail page
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("recommendations", () -> row(main, R.id.rv_rec, R.id.tv_item_name, WATER) != null);
        // The tap goes to the item's picture inside the row, not to the row itself.
        click(row(main, R.id.rv_rec, R.id.tv_item_name, WATER).findViewById(R.id.iv_item_pic));
        ProductDetailActivity detail = next(main);
        // The check is by reference: it passes once the activity's field no longer holds the
        // object read from the launching intent, that is, once the backend's product has replaced
        // it.
        waitUntil("the detail from the backend", () -> ReflectionHelpers.getField(detail, "product")
                != detail.getIntent().getParcelableExtra(ProductDetailActivity.KEY_PRODUCT));
        // shown() returns the visible collect button, skipping any copy in a hidden layout.
        click(shown(detail, R.id.rl_collect));
        waitUntil("collected", () -> detail.findViewById(R.id.iv_collect).isSelected());
        back(detail, main);

        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        click(main.findViewById(R.id.rl_my_collection_often_buy));
        MyCollectionOftenBuyActivity collection = next(main);
        // The water row is kept and tapped after coming back to page 0; page 1 of the same pager
        // is where the eggs are expected.
        View water = productRow(collection, WATER);
        selectPage(collection, 1);
        productRow(collection, EGGS);

        // cancelling the collection on the detail page takes the row off the list
        selectPage(collection, 0);
        click(water);
        ProductDetailActivity again = next(collection);
        // the product the screen was opened with is replaced by the backend's before a tap counts
        waitUntil("the detail from the backend", () -> ReflectionHelpers.getField(again, "product")
                != again.getIntent().getParcelableExtra(ProductDetailActivity.KEY_PRODUCT));
        assertTrue(again.findViewById(R.id.iv_collect).isSelected());
        click(shown(again, R.id.rl_collect));
        waitUntil("not collected", () -> !again.findViewById(R.id.iv_collect).isSelected());
        back(again, collection);
        // The row disappears while the screen stays open, after returning from the detail page
        // with the collection cancelled.
        waitUntil("row gone", () -> listedRow(collection, WATER) == null);

        // the server forgot it too
        back(collection, main);
        click(main.findViewById(R.id.rl_my_collection_often_buy));
        MyCollectionOftenBuyActivity reopened = next(main);
        // The placeholder marks a loaded but empty collection; waiting for it keeps the null check
        // below from passing on a list that has not loaded yet.
        waitUntil("no collection", () -> withText(reopened.findViewById(R.id.ViewPager), NOTHING) != null);
        assertEquals(null, listedRow(reopened, WATER));
    }

    @Test
    public void arrivalReminders() {
        // Set before launch so the category list loads this product sold out. The restock of p04
        // after the reminders are set is what moves a reminder onto the arrived page.
        server().state().setStock(STORE, "p02", 0);
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);

        // ask to be told when the oranges and the cherries are back
        selectTab(main, MainPresenterActivity.TAB_INDEX_CATEGORY);
        waitUntil("categories", () -> withText(main.findViewById(R.id.rv_category), "水果") != null);
        // The tap goes to the parent of the category's label, the grid cell.
        click((View) withText(main.findViewById(R.id.rv_category), "水果").getParent());
        CategoryActivity fruit = next(main);
        click(rowIn(fruit.findViewById(R.id.recycler_view), ORANGES).findViewById(R.id.tv_reminder));
        waitUntil("oranges reminded", () -> "已提醒".equals(text(rowIn(fruit.findViewById(R.id.recycler_view), ORANGES), R.id.tv_reminder)));
        click(rowIn(fruit.findViewById(R.id.recycler_view), CHERRIES).findViewById(R.id.tv_reminder));
        waitUntil("cherries reminded", () -> "已提醒".equals(text(rowIn(fruit.findViewById(R.id.recycler_view), CHERRIES), R.id.tv_reminder)));
        back(fruit, main);
        server().state().setStock(STORE, "p04", 10);

        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        click(main.findViewById(R.id.rl_product_arrive_reminder));
        ProductArriveReminderActivity reminders = next(main);
        // arrived: the oranges, which go into the cart from here
        click(productRow(reminders, ORANGES).findViewById(R.id.iv_add));
        // The reminder screen has its own cart counter, which shows the added oranges.
        waitUntil("oranges in the cart", () -> "1".equals(text(reminders, R.id.tv_cart_num)));

        // pending: the cherries, whose reminder is cancelled
        selectPage(reminders, 1);
        View cherries = productRow(reminders, CHERRIES);
        assertEquals("已提醒", text(cherries, R.id.tv_reminder));
        click(cherries.findViewById(R.id.tv_reminder));
        waitUntil("reminder cancelled", () -> "到货提醒".equals(text(productRow(reminders, CHERRIES), R.id.tv_reminder)));

        // the server forgot it too
        back(reminders, main);
        click(main.findViewById(R.id.rl_product_arrive_reminder));
        ProductArriveReminderActivity reopened = next(main);
        productRow(reopened, ORANGES);
        selectPage(reopened, 1);
        // As with the collection, the empty placeholder proves the pending page has loaded before
        // the cherries' absence is checked.
        waitUntil("nothing pending", () -> withText(reopened.findViewById(R.id.ViewPager), "暂无数据") != null);
        assertEquals(null, listedRow(reopened, CHERRIES));
    }

    /**
     * getTabAt returns null for an index outside the tabs, so the index must be a real page;
     * idle() lets the pager switch before rows are looked up.
     */
    private static void selectPage(android.app.Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.TabLayout)).getTabAt(index).select();
        idle();
    }

    /** The row of the product on the pages of a product-list screen, once it is listed. */
    private static View productRow(android.app.Activity activity, String name) {
        // Polls until the row is present, then looks it up once more to return it, since the
        // lambda can only answer true or false.
        waitUntil(name + " listed", () -> listedRow(activity, name) != null);
        return listedRow(activity, name);
    }

    /**
     * Searches every page in the screen's ViewPager for the name, then climbs from the text view
     * to the ancestor whose parent is a RecyclerView, which is the item row. A name that is shown
     * but not inside a list item is not handled here.
     */
    private static View listedRow(android.app.Activity activity, String name) {
        ViewPager pager = activity.findViewById(R.id.ViewPager);
        View text = withText(pager, name);
        if (text == null) {
            return null;
        }
        while (!(text.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            text = (View) text.getParent();
        }
        return text;
    }
}
