/*
 * Tests the category tab end to end from launch, on a tall screen so whole lists fit and the
 * on-screen checks in Views see every row. openCategory is the common path (select the tab, wait
 * for the grid, tap the named cell, wait until products are listed), and most tests start from the
 * fruit category. The tests cover the grid and its subcategories, narrowing by second- and
 * third-level category, brand filtering with sorting, cart counts and sums from the list, and
 * arrival reminders both logged in and logged out. Rows and texts are found by their shown text,
 * so the assertions follow what a user sees, in screen order.
 */
package com.prinevo.customer.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.global.ProductBrandCache;
import com.prinevo.customer.global.SessionManager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Category tab jobs, each from the app's start. */
@Config(qualifiers = "w360dp-h2000dp")
public class CategoryTest extends AppTest {

    private static final String KIWI = "新西兰奇异果 6个装";
    private static final String ORANGE = "赣南脐橙 2kg";

    /** Category tab → taps the named category in the grid → its product list. */
    private CategoryActivity openCategory(MainPresenterActivity main, String name) {
        selectTab(main, MainPresenterActivity.TAB_INDEX_CATEGORY);
        waitUntil("category grid", () -> Views.find(main.findViewById(R.id.rv_category), name) != null);
        // Views.row climbs from the label to its grid item, which receives the tap.
        click(Views.row(Views.find(main.findViewById(R.id.rv_category), name)));
        CategoryActivity category = next(main);
        // The list counts as loaded once any product name is shown.
        waitUntil("products of " + name, () -> !names(category).isEmpty());
        return category;
    }

    private static List<String> names(CategoryActivity category) {
        // Texts come back in screen order, so the list comparisons in these tests also check the
        // sort order.
        return Views.texts(category.findViewById(R.id.recycler_view), R.id.tv_name);
    }

    private static View productRow(CategoryActivity category, String name) {
        return Views.row(Views.find(category.findViewById(R.id.recycler_view), name));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryGrid() {
        MainPresenterActivity main = launchToMain();
        selectTab(main, MainPresenterActivity.TAB_INDEX_CATEGORY);
        waitUntil("category grid", () -> Views.find(main.findViewById(R.id.rv_category), "水果") != null);
        assertEquals(Arrays.asList("水果", "蔬菜", "肉禽蛋", "海鲜水产", "乳品烘焙", "酒水饮料", "休闲零食", "粮油调味"),
                Views.texts(main.findViewById(R.id.rv_category), R.id.tv_subcategory_name));

        click(Views.row(Views.find(main.findViewById(R.id.rv_category), "蔬菜")));
        CategoryActivity category = next(main);
        // center_view in the decor view is the title bar's text, which here shows the chosen
        // category.
        assertEquals("蔬菜", text(category.getWindow().getDecorView(), R.id.center_view));
        // The subcategory column repeats the category itself as its first entry, ahead of the
        // subcategories.
        assertEquals(Arrays.asList("蔬菜", "叶菜", "根茎"), Views.texts(category.findViewById(R.id.rv_category), R.id.tv_category_name));
    }

    @Test
    public void browseCategoryProducts() {
        CategoryActivity category = openCategory(launchToMain(), "水果");
        // in-stock products first, the sold-out orange last
        assertEquals(Arrays.asList("烟台红富士苹果 1kg", KIWI, "智利车厘子 500g", "新人专享 香蕉 500g", "海南香蕉 1kg", ORANGE),
                names(category));
        View decor = category.getWindow().getDecorView();
        // The page indicator reads 1 of 1, so all six fruits sit on a single page.
        assertEquals("1/1", text(decor, R.id.tv_current_page) + "/" + text(decor, R.id.tv_total_pages));

        click(Views.find(category.findViewById(R.id.rv_category), "进口水果"));
        // The wait compares the whole list, so it passes only once the imported subset has
        // replaced the full list.
        waitUntil("imported fruit", () -> names(category).equals(Arrays.asList(KIWI, "智利车厘子 500g")));

        click(Views.find(category.findViewById(R.id.rv_third_category), "车厘子"));
        waitUntil("cherries only", () -> names(category).equals(Collections.singletonList("智利车厘子 500g")));
    }

    @Test
    public void filterByBrandAndSort() {
        CategoryActivity category = openCategory(launchToMain(), "水果");
        String storeId = SessionManager.getInstance().getPlaceServiceStoreId();
        // The brands are cached per store and category id, and the test waits until those for c1
        // are present before the filter panel opens.
        waitUntil("brands cached", () -> ProductBrandCache.findBrandWrap(storeId, "c1") != null);

        click(category.findViewById(R.id.iv_filter));
        View panel = category.findViewById(R.id.rv_brand);
        waitUntil("brands shown", () -> Views.find(panel, "鲜果园") != null);
        // In the brand panel, brand names are held in tv_product_desc views.
        assertEquals(Arrays.asList("绿野农场", "鲜果园"), Views.texts(panel, R.id.tv_product_desc));
        click(Views.row(Views.find(panel, "鲜果园")));
        click(Views.row(Views.find(category.findViewById(R.id.rv_sort_product), "价格最高")));
        // The brand and the price sort are chosen first, then applied together by the confirm tap.
        click(category.findViewById(R.id.tv_confirm));

        waitUntil("brand, dearest first", () -> names(category).equals(Arrays.asList("智利车厘子 500g", KIWI)));
        // The selected state of the filter icon marks a filter in force.
        assertTrue("filter marked as on", category.findViewById(R.id.iv_filter).isSelected());
    }

    @Test
    public void cartFromCategoryList() {
        CategoryActivity category = openCategory(launchToMain(), "水果");
        click(productRow(category, KIWI).findViewById(R.id.iv_add));
        waitUntil("one kiwi in the cart", () -> "1".equals(text(category.getWindow().getDecorView(), R.id.tv_cart_num)));
        click(productRow(category, KIWI).findViewById(R.id.iv_add));
        // tv_num in the row counts that product; tv_cart_num in the bottom bar counts the whole
        // cart.
        waitUntil("two kiwis", () -> "2".equals(text(productRow(category, KIWI), R.id.tv_num)));
        assertEquals("2", text(category.getWindow().getDecorView(), R.id.tv_cart_num));
        // the fruit promotion takes 5 off 30
        assertEquals("¥54.8", text(category.getWindow().getDecorView(), R.id.tv_sum));

        click(productRow(category, KIWI).findViewById(R.id.iv_remove));
        waitUntil("back to one", () -> "1".equals(text(productRow(category, KIWI), R.id.tv_num)));
        assertEquals("1", text(category.getWindow().getDecorView(), R.id.tv_cart_num));

        click(category.findViewById(R.id.rl_shop_cart));
        ShoppingCartActivity cart = next(category);
        // Only checks that the cart screen was started.
        assertTrue(cart != null);
    }

    @Test
    public void arrivalReminderFromCategoryList() {
        MainPresenterActivity main = launchToMain();
        logIn(main, "13800000001");
        CategoryActivity category = openCategory(main, "水果");
        TextView reminder = productRow(category, ORANGE).findViewById(R.id.tv_reminder);
        assertEquals("到货提醒", reminder.getText().toString());

        click(reminder);
        waitUntil("reminded", () -> "已提醒".equals(text(productRow(category, ORANGE), R.id.tv_reminder)));
        // The server counts the phone's pending reminders, so the tap must have reached the
        // backend, not only the label.
        assertEquals(1, server().state().pendingRemindersOf("13800000001"));

        click(productRow(category, ORANGE).findViewById(R.id.tv_reminder));
        waitUntil("reminder cancelled", () -> "到货提醒".equals(text(productRow(category, ORANGE), R.id.tv_reminder)));
        assertEquals(0, server().state().pendingRemindersOf("13800000001"));
    }

    @Test
    public void reminderAsksToLogInFirst() {
        CategoryActivity category = openCategory(launchToMain(), "水果");
        click(productRow(category, ORANGE).findViewById(R.id.tv_reminder));
        // A logged-out tap on the reminder starts the login screen instead.
        LoginActivity login = next(category);
        assertTrue(login != null);
        // The label stays unchanged, since nothing was registered without a login.
        assertEquals("到货提醒", text(productRow(category, ORANGE), R.id.tv_reminder));
    }
}
