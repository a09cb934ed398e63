/*
 * Robolectric tests for search, each starting the app and reaching the search page from the
 * category tab's toolbar. openSearch and searchFor chain the search page into a results list
 * (ProductsListActivity). The tests check hot words, suggestions, history, stacked sort, category
 * and brand choices, the hit log the fake backend records, and page-by-page loading of a list
 * opened from a push notification. The 2000dp-tall screen qualifier lets long lists lay out more
 * rows at once.
 */
package com.prinevo.customer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductsListActivity;
import com.prinevo.customer.activity.SearchActivity;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.category.Views;

import com.xiaomi.mipush.sdk.MiPushServiceStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Search jobs, each from the app's start. */
@Config(qualifiers = "w360dp-h2000dp")
public class SearchTest extends AppTest {

    /** Category tab → the toolbar's search → the search page with its hot words. */
    private SearchActivity openSearch(MainPresenterActivity main) {
        // The search page opens as the next activity after main. Hot words come from the backend,
        // so the page is returned only once some are listed.
        selectTab(main, MainPresenterActivity.TAB_INDEX_CATEGORY);
        click(Views.shown(main.getWindow().getDecorView(), R.id.menu_search));
        SearchActivity search = next(main);
        waitUntil("hot words", () -> !hotWords(search).isEmpty());
        return search;
    }

    /** Types the keyword on the search page and taps search: the results list. */
    private ProductsListActivity searchFor(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        // Tapping the search icon starts the results screen. The helper waits until it lists at
        // least one product, so a keyword with no results would never return.
        click(search.findViewById(R.id.font_icon_search));
        ProductsListActivity list = next(search);
        waitUntil("results for " + keyword, () -> !names(list).isEmpty());
        return list;
    }

    private static List<String> hotWords(SearchActivity search) {
        return Views.texts(search.findViewById(R.id.rv_hot_search), R.id.tv_hot);
    }

    private static List<String> names(ProductsListActivity list) {
        return Views.texts(list.findViewById(R.id.rv_items), R.id.tv_name);
    }

    /** A tap on the row of a ListView that shows the text (the list, not the row, handles it). */
    private static void tapListRow(ListView listView, String text) {
        // performItemClick hands the row, its position and its adapter id to the list's item-click
        // listener, as a user tap would. idle then lets the work that follows run.
        View row = Views.find(listView, text);
        while (row.getParent() != listView) {
            row = (View) row.getParent();
        }
        int position = listView.getPositionForView(row);
        listView.performItemClick(row, position, listView.getItemIdAtPosition(position));
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void searchPage() {
        SearchActivity search = openSearch(launchToMain());
        // Hot words are checked in the order the backend gives them.
        assertEquals(Arrays.asList("车厘子", "牛奶", "鸡蛋", "矿泉水", "坚果"), hotWords(search));

        ((EditText) search.findViewById(R.id.et_search)).setText("奇");
        waitUntil("suggestions", () -> !Views.texts(search.findViewById(R.id.rv_key_word), R.id.tv_item).isEmpty());
        assertEquals(Arrays.asList("奇异果", "新西兰奇异果 6个装"), Views.texts(search.findViewById(R.id.rv_key_word), R.id.tv_item));
        click(Views.row(Views.find(search.findViewById(R.id.rv_key_word), "奇异果")));
        ProductsListActivity list = next(search);
        waitUntil("results", () -> names(list).equals(Arrays.asList("新西兰奇异果 6个装")));
        // A chosen suggestion becomes the keyword shown on the results screen.
        assertEquals("奇异果", text(list.getWindow().getDecorView(), R.id.tv_search));
        // the cart bar under the results opens the cart
        click(list.findViewById(R.id.rl_bottom));
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // the search page keeps the keyword in its history, and clears it on confirmation
        assertEquals(Arrays.asList("奇异果"), Views.texts(search.findViewById(R.id.rv_history_search), R.id.tv_hot));
        // a keyword that ends an earlier one is kept beside it
        searchFor(search, "果");
        // The newer keyword comes first.
        assertEquals(Arrays.asList("果", "奇异果"), Views.texts(search.findViewById(R.id.rv_history_search), R.id.tv_hot));
        click(search.findViewById(R.id.iv_clear));
        // Clearing asks first. The confirmation dialog is found by its fragment tag, and only its
        // positive button hides the history.
        DialogFragment confirm = dialog(search, "delete_history_dialog");
        click(confirm.getDialog().findViewById(R.id.tv_positive));
        assertFalse(search.findViewById(R.id.rv_history_search).isShown());
    }

    @Test
    public void emptySearchIsRefused() {
        SearchActivity search = openSearch(launchToMain());
        click(search.findViewById(R.id.font_icon_search));
        // An empty field only shows a toast. assertNull proves that no results screen is started.
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void searchResultsWithSortCategoryAndFilter() {
        ProductsListActivity list = searchFor(openSearch(launchToMain()), "果");
        assertEquals(Arrays.asList("烟台红富士苹果 1kg", "新西兰奇异果 6个装", "每日坚果 25g*7", "智利车厘子 500g",
                "鲜榨橙汁 1L", "盐焗腰果 200g"), names(list));

        click(list.findViewById(R.id.ll_sort_tab));
        click(Views.row(Views.find(list.findViewById(R.id.fl_popup_sort), "价格最低")));
        // Sorting by lowest price reorders the same six products.
        waitUntil("cheapest first", () -> names(list).equals(Arrays.asList("烟台红富士苹果 1kg", "鲜榨橙汁 1L",
                "盐焗腰果 200g", "新西兰奇异果 6个装", "每日坚果 25g*7", "智利车厘子 500g")));
        assertEquals("价格最低", text(list.getWindow().getDecorView(), R.id.tv_sort_tab_name));

        click(list.findViewById(R.id.ll_category_tab));
        click(Views.row(Views.find(list.findViewById(R.id.rv_main_category), "水果")));
        tapListRow(list.findViewById(R.id.lv_sub_category), "全部");
        // Choosing 水果 with its 全部 sub-category keeps only the fruits. They stay in price order
        // (apple, kiwi, cherry), so the category choice stacks on the sort.
        waitUntil("fruit only", () -> names(list).equals(Arrays.asList("烟台红富士苹果 1kg", "新西兰奇异果 6个装", "智利车厘子 500g")));
        assertEquals("水果", text(list.getWindow().getDecorView(), R.id.tv_category_tab_name));

        click(list.findViewById(R.id.ll_filter_tab));
        waitUntil("brands", () -> Views.find(list.findViewById(R.id.rv_brand), "鲜果园") != null);
        click(Views.row(Views.find(list.findViewById(R.id.rv_brand), "鲜果园")));
        // The filter popup can hold more than one view with this id, so the one that is shown is
        // tapped.
        click(Views.shown(list.findViewById(R.id.fl_popup_filter), R.id.tv_confirm));
        // The brand 鲜果园 narrows the three fruits to two, on top of the sort and category.
        waitUntil("one brand", () -> names(list).equals(Arrays.asList("新西兰奇异果 6个装", "智利车厘子 500g")));
    }

    @Test
    public void searchHitLogging() {
        ProductsListActivity list = searchFor(openSearch(launchToMain()), "奇异果");
        // Tapping the row's add button both logs a search hit on the backend and adds the product
        // to the cart. Both arrive later, so each is waited for.
        click(Views.row(Views.find(list.findViewById(R.id.rv_items), "新西兰奇异果 6个装")).findViewById(R.id.iv_add));
        waitUntil("hit logged", () -> !server().state().searchHitLogs().isEmpty());
        JsonObject hit = server().state().searchHitLogs().get(0);
        assertEquals("奇异果", hit.get("keyword").getAsString());
        assertEquals("p01", hit.get("product_id").getAsString());
        assertEquals(0, hit.get("sort_num").getAsInt());
        waitUntil("in the cart", () -> "1".equals(text(list.getWindow().getDecorView(), R.id.tv_cart_num)));
    }

    @Test
    public void resultsLoadPageByPage() {
        launchToMain();
        // a pushed list of the whole store (30 products, 20 a page)
        Map<String, String> push = new HashMap<>();
        push.put("type", "PRODUCT_INDEX");
        push.put("value", "{\"name\":\"\",\"category_id\":\"\",\"sort\":\"0\",\"tag\":\"-1\",\"in_stock\":\"-1\",\"not_tag\":\"-1\"}");
        // Clicking the pushed notification starts the product list from the application, not from
        // an activity.
        MiPushServiceStandIn.clickNotification(RuntimeEnvironment.getApplication(), push);
        idle();
        // The started intent is taken from the application's shadow and run through start, so the
        // list screen actually launches.
        ProductsListActivity list = start(ProductsListActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil("first page", () -> !names(list).isEmpty());
        RecyclerView items = list.findViewById(R.id.rv_items);
        // 30 products at 20 a page give 2 pages.
        assertEquals("2", text(list.getWindow().getDecorView(), R.id.tv_total_pages));
        int firstPage = items.getAdapter().getItemCount();
        // Scrolling to the last row of the first page makes the list load the next page, seen as a
        // rise in the adapter's count.
        items.scrollToPosition(firstPage - 1);
        waitUntil("second page", () -> items.getAdapter().getItemCount() > firstPage);
        // The test scrolls to the end again and idles so the last rows are bound before the names
        // are read.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        idle();
        // the sold-out products close the list, after the stock divider
        List<String> shown = names(list);
        assertEquals(Arrays.asList("赣南脐橙 2kg", "基围虾 500g"), shown.subList(shown.size() - 2, shown.size()));
    }
}
