/*
 * Tests the home tab of the main screen on a tall 360×1600 dp configuration: its category tabs and
 * pager pages, the recommend list with its banners and groups, adding to the cart, sorting and
 * filtering a category page, arrival reminders, place changes, the home dialogs and back-to-exit.
 * Views are found by walking the hierarchy with shown, texts and row, which see only visible,
 * attached views, so most steps wait with waitUntil until the replies have been laid out. frames
 * advances the main looper in 16 ms steps while calling computeScroll on every view, so pagers and
 * sliding drawers settle. relaunch closes the app and starts it again through the splash screen,
 * to check what a later start does.
 */
package com.prinevo.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.BannerWebViewActivity;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.activity.DiscoveryDetailActivity;
import com.prinevo.customer.activity.GoodNeighborActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductActivityActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.activity.ProductsListActivity;
import com.prinevo.customer.activity.RecommendProductListActivity;
import com.prinevo.customer.activity.SearchActivity;
import com.prinevo.customer.activity.SelectPlaceActivity;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.activity.SplashActivity;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.category.Views;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.bean.home.ProductGroup;
import com.prinevo.customer.bean.home.ProductInfo;
import com.prinevo.customer.fragment.HomeFragment;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.ijs.BannerWebViewJSInterface;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home tab's jobs, from the app's start. A tall screen, so the home lists show
 * several rows.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest extends AppTest {
    /**
     * One phone number for every logged-in test here; the backend's reminders, coupons and orders
     * are looked up by it.
     */
    private static final String PHONE = "13800000010";

    @After
    public void forgetLocation() {
        // Several tests set these coordinates; clearing them after each test returns the next one
        // to the default location.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    // ------------------------------------------------------------------ helpers

    /** The shown views with this id under root, in layout order. */
    static List<View> shown(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // A hidden view hides its whole subtree, so nothing under it is collected, including
        // matches inside an off-screen pager page.
        if (!view.isShown()) {
            return;
        }
        // Each view is checked before its children, so matches come out in layout order.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : shown(root, id)) {
            // Each match is cast to TextView, so the id must belong to text views, or a
            // ClassCastException fails the test.
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The row of a list (a direct child of the RecyclerView) in which the text view id shows text. */
    static View row(RecyclerView list, int id, String text) {
        // Only children attached now are searched; rows scrolled out of a RecyclerView are not
        // found, and the null returned lets callers keep waiting inside waitUntil.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // texts walks the whole row subtree, so text in a nested list inside the row also
            // matches this row.
            if (texts(child, id).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /** The page a pager shows now, once it has scrolled there. */
    static View currentPage(ViewPager pager) {
        // frames runs first so the pager's scroll reaches its target before a page is chosen.
        frames(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one in view; if the
            // scroll stops between pages, none matches and null is returned.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without a title into "null" instead of failing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    static RecyclerView recommendList(MainPresenterActivity main) {
        waitUntil("the recommend page's groups", () -> {
            RecyclerView rv = main.findViewById(R.id.rv_recommend);
            // The recommend page counts as loaded once a row with the 今日推荐 title is attached.
            return rv != null && row(rv, R.id.tv_title, "今日推荐") != null;
        });
        return main.findViewById(R.id.rv_recommend);
    }

    /** Selects a home tab and waits until its page lists the product. */
    static View homePage(MainPresenterActivity main, int tab, String product) {
        TabLayout tabs = main.findViewById(R.id.tab_category);
        // Tabs come from the backend, so the test waits until the requested index exists before
        // selecting it.
        waitUntil("home tabs", () -> tabs.getTabCount() > tab);
        tabs.getTabAt(tab).select();
        ViewPager pages = main.findViewById(R.id.vp_content);
        waitUntil("home page " + tab + " with " + product, () -> currentPage(pages) != null
                && texts(currentPage(pages), R.id.tv_name).contains(product));
        return currentPage(pages);
    }

    /**
     * Lets the screen draw its frames for a while: Robolectric draws none, so a drawer that slides
     * open (which moves on with each frame) would never arrive.
     */
    static void frames(View root) {
        // 30 steps of 16 ms advance about 480 ms of main looper time, with one computeScroll pass
        // per step in place of a drawn frame.
        for (int i = 0; i < 30; i++) {
            computeScroll(root);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void computeScroll(View view) {
        // computeScroll is where Scroller-driven views move one step, so it is called on every
        // view in the tree.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Opens a category page's filter drawer as the user does. */
    static void openFilter(View page) {
        // The first shown filter button on the page is tapped; frames then lets the drawer slide
        // fully open.
        click(shown(page, R.id.ll_filter).get(0));
        frames(page);
    }

    private static void back(MainPresenterActivity main) {
        // The key goes through onKeyDown, the same path backTwiceToExit uses for the exit warning
        // and finish.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Leaves the app with back twice, then starts it again from the launcher. */
    private MainPresenterActivity relaunch(MainPresenterActivity main) {
        back(main);
        // Two quick presses finish the main screen, as backTwiceToExit shows.
        back(main);
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == main) {
                // The finished activity is taken through pause, stop and destroy by hand so its
                // lifecycle ends before the new start.
                controller.pause().stop().destroy();
            }
        }
        idle();
        // A launcher intent starts the splash screen fresh, and next() returns the main screen
        // that it opens.
        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        return next(splash);
    }

    private static Fragment homeFragment(MainPresenterActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f;
            }
        }
        // Fails the test if the main screen holds no HomeFragment.
        throw new AssertionError("no home fragment");
    }

    /** The screen the activity started last, without opening it. */
    private static Intent started(MainPresenterActivity main) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each start is
        // returned once and a later call returns null if nothing else started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    @Test
    public void browseHomeTabs() {
        MainPresenterActivity main = launchToMain();
        TabLayout tabs = main.findViewById(R.id.tab_category);
        // The tabs appear after the home data loads and can be used only once shown.
        waitUntil("home tabs", () -> tabs.getTabCount() > 0 && tabs.isShown());
        // the recommend page, the home page's other groups (a new device also gets the novice
        // one), then the recommended categories
        assertEquals("[推 荐, 新人专享, 下午茶, 水果, 肉禽蛋, 酒水饮料]", tabTitles(tabs).toString());
        // The place name starts at the default community.
        assertEquals("金山碧水", ((TextView) main.findViewById(R.id.tv_place_name)).getText().toString());
        // Page 2 must list this product; homePage waits until it does.
        homePage(main, 2, "全麦吐司 400g");
    }

    @Test
    public void homeThatFailedToLoadRetriesOnTap() throws Exception {
        MainPresenterActivity main = launchToMain();
        // The home loads once so the base data is kept before the backend goes away.
        recommendList(main);
        // the next start finds the shop unreachable: the kept base data lets it in, the home fails
        server().stop();
        main = relaunch(main);
        View retry = main.findViewById(R.id.tv_error_tip);
        waitUntil("the error", retry::isShown);
        // The home request failed, so no category tabs were built.
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tab_category)).getTabCount());
        // The backend restarts on the port read from the prinevo.test.port property, so the
        // address the app keeps still reaches it.
        server().start(Integer.getInteger("prinevo.test.port"));
        click(retry);
        recommendList(main);
        // After the retry succeeds, the error tip is hidden.
        assertFalse(retry.isShown());
    }

    @Test
    public void recommendPage() {
        MainPresenterActivity main = launchToMain();
        RecyclerView list = recommendList(main);
        // the category entries (HOME_CATEGORY banners): all 10, so no "more"
        assertEquals("[水果, 蔬菜, 肉禽蛋, 海鲜, 牛奶, 饮料, 零食, 米面, 特价, 新品]",
                texts(list, R.id.gv_name).toString());
        // With all 10 entries shown, the "more" button stays hidden.
        assertFalse(main.findViewById(R.id.iv_more).isShown());
        // the home page's first group, then the scenes (the first one's drinks and snacks)
        assertEquals("今日推荐", texts(list.getChildAt(1), R.id.tv_title).get(0));
        assertEquals("[新西兰奇异果 6个装, 烟台红富士苹果 1kg, 黑猪五花肉 500g]",
                texts(list.getChildAt(1), R.id.tv_item_name).subList(0, 3).toString());
        assertEquals("[鲜榨橙汁 1L, 天然矿泉水 550ml*12, 原味酸奶 4杯]", texts(list.getChildAt(2), R.id.tv_name).toString());
        // the side ad
        assertTrue(main.findViewById(R.id.iv_side).isShown());
        // the carousel turns through the two current HOME banners; a tap opens the one shown
        ViewPager carousel = ((com.bigkoo.convenientbanner.ConvenientBanner<?>) main.findViewById(R.id.banner)).getViewPager();
        View page = currentPage(carousel);
        // With two banners, the current item's parity picks the banner: even is the fruit one,
        // which opens a category, and odd opens a discovery scene.
        boolean fruitShown = carousel.getCurrentItem() % 2 == 0;
        // The page in view is tapped, not a fixed one, since the carousel may have turned.
        click(page);
        assertEquals(fruitShown ? CategoryActivity.class.getName() : DiscoveryDetailActivity.class.getName(),
                started(main).getComponent().getClassName());
    }

    @Test
    public void addToCartFromHome() {
        MainPresenterActivity main = launchToMain();
        View today = row(recommendList(main), R.id.tv_title, "今日推荐");
        // The first add button in the 今日推荐 row adds one of its first product.
        click(shown(today, R.id.iv_add).get(0));
        waitUntil("the cart badge", () -> main.findViewById(R.id.tv_count).isShown());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_count)).getText().toString());
        // The row's own count shows 1 as well.
        assertEquals("1", texts(today, R.id.tv_num).get(0));
        click(shown(today, R.id.iv_add).get(0));
        waitUntil("2 in the cart", () -> "2".equals(((TextView) main.findViewById(R.id.tv_count)).getText().toString()));
        // The remove button takes one off, and the badge goes back to 1.
        click(shown(today, R.id.iv_remove).get(0));
        waitUntil("1 in the cart", () -> "1".equals(((TextView) main.findViewById(R.id.tv_count)).getText().toString()));
    }

    @Test
    public void productWithRemarksAsksHowFirst() {
        MainPresenterActivity main = launchToMain();
        View today = row(recommendList(main), R.id.tv_title, "今日推荐");
        View pork = row((RecyclerView) today.findViewById(R.id.rv_products), R.id.tv_item_name, "黑猪五花肉 500g");
        click(shown(pork, R.id.iv_add).get(0));
        // A product with remarks opens this dialog instead of going straight into the cart.
        DialogFragment how = dialog(main, "ProductReserveDescDialogFragment");
        View content = how.getDialog().getWindow().getDecorView();
        RecyclerView remarks = content.findViewById(R.id.rv_remarks);
        assertEquals("[整块, 切片, 切丁]", texts(remarks, R.id.tv_product_desc).toString());
        // view_add raises the quantity in the dialog before a remark is chosen.
        click(content.findViewById(R.id.view_add));
        click(row(remarks, R.id.tv_product_desc, "切片"));
        click(content.findViewById(R.id.tv_positive));
        waitUntil("the cart badge", () -> main.findViewById(R.id.tv_count).isShown());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_count)).getText().toString());
        // The chosen remark is stored in the cart against product p10.
        assertEquals("切片", ShoppingCartManager.getInstance().getProductDesc("p10"));
    }

    @Test
    public void categoryPageSortAndFilter() {
        MainPresenterActivity main = launchToMain();
        View fruit = homePage(main, 3, "新西兰奇异果 6个装");
        // in stock only, top and recommended first
        assertFalse(texts(fruit, R.id.tv_name).contains("赣南脐橙 2kg"));
        // The first tap on the price sort orders cheapest first; a second tap on the same button
        // reverses the order.
        click(shown(fruit, R.id.rb_money).get(0));
        waitUntil("cheapest first", () -> texts(fruit, R.id.tv_name).get(0).equals("新人专享 香蕉 500g"));
        assertEquals("[新人专享 香蕉 500g, 海南香蕉 1kg, 烟台红富士苹果 1kg, 新西兰奇异果 6个装, 智利车厘子 500g]",
                texts(fruit, R.id.tv_name).toString());
        click(shown(fruit, R.id.rb_money).get(0));
        waitUntil("dearest first", () -> texts(fruit, R.id.tv_name).get(0).equals("智利车厘子 500g"));
        // the filter: brand 鲜果园
        openFilter(fruit);
        RecyclerView brands = fruit.findViewById(R.id.rv_brand);
        waitUntil("the brands", () -> row(brands, R.id.tv_product_desc, "鲜果园") != null);
        // Only the 鲜果园 brand is ticked before confirming, which leaves two products.
        click(row(brands, R.id.tv_product_desc, "鲜果园"));
        click(fruit.findViewById(R.id.tv_confirm));
        waitUntil("only 鲜果园", () -> texts(fruit, R.id.tv_name).size() == 2);
        // The filtered list keeps the price-descending order chosen before it.
        assertEquals("[智利车厘子 500g, 新西兰奇异果 6个装]", texts(fruit, R.id.tv_name).toString());
    }

    @Test
    public void arrivalReminderAsksToLogInFirst() {
        MainPresenterActivity main = launchToMain();
        View fruit = homePage(main, 3, "新西兰奇异果 6个装");
        // show the out-of-stock ones too
        openFilter(fruit);
        // Ticking the stock switch brings out-of-stock products into the list.
        click(fruit.findViewById(R.id.cb_switch_stock));
        click(fruit.findViewById(R.id.tv_confirm));
        waitUntil("the orange (out of stock)", () -> texts(fruit, R.id.tv_name).contains("赣南脐橙 2kg"));
        RecyclerView list = fruit.findViewById(R.id.rv_product);
        View orange = row(list, R.id.tv_name, "赣南脐橙 2kg");
        // An out-of-stock row offers an arrival reminder.
        assertEquals("到货提醒", texts(orange, R.id.tv_reminder).get(0));
        click(shown(orange, R.id.tv_reminder).get(0));
        // When logged out, the reminder tap starts the login screen instead of setting a reminder.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void arrivalReminder() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        // The home tab is selected again after login before its pages are read.
        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        View fruit = homePage(main, 3, "新西兰奇异果 6个装");
        openFilter(fruit);
        click(fruit.findViewById(R.id.cb_switch_stock));
        click(fruit.findViewById(R.id.tv_confirm));
        waitUntil("the orange (out of stock)", () -> texts(fruit, R.id.tv_name).contains("赣南脐橙 2kg"));
        RecyclerView list = fruit.findViewById(R.id.rv_product);
        click(shown(row(list, R.id.tv_name, "赣南脐橙 2kg"), R.id.tv_reminder).get(0));
        // The row is looked up again on every check, since rebinding may replace the row's view.
        waitUntil("reminded", () -> texts(row(list, R.id.tv_name, "赣南脐橙 2kg"), R.id.tv_reminder).contains("已提醒"));
        // One pending reminder is now stored on the backend for this phone.
        assertEquals(1, server().state().pendingRemindersOf(PHONE));
        // A second tap cancels it, and the backend's count falls back to zero.
        click(shown(row(list, R.id.tv_name, "赣南脐橙 2kg"), R.id.tv_reminder).get(0));
        waitUntil("not reminded", () -> texts(row(list, R.id.tv_name, "赣南脐橙 2kg"), R.id.tv_reminder).contains("到货提醒"));
        assertEquals(0, server().state().pendingRemindersOf(PHONE));
    }

    @Test
    public void moreOfAGroup() {
        MainPresenterActivity main = launchToMain();
        RecyclerView list = recommendList(main);
        // a home page group opens its own list
        click(shown(row(list, R.id.tv_title, "今日推荐"), R.id.tv_more).get(0));
        RecommendProductListActivity more = next(main);
        assertEquals("今日推荐", ((ProductGroup) more.getIntent().getParcelableExtra("data")).getName());
        waitUntil("the group's products", () -> texts(more.getWindow().getDecorView(), R.id.tv_name).contains("土鸡蛋 10枚"));
        // a scene's group opens the scene
        click(shown(list.getChildAt(2), R.id.tv_more).get(0));
        Intent scene = started(main);
        assertEquals(DiscoveryDetailActivity.class.getName(), scene.getComponent().getClassName());
        assertEquals("sc1", ((DiscoveryBriefInfo) scene.getExtras().get("data")).getId());
    }

    @Test
    public void changeDeliveryPlaceFromHome() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        // the user has an address in 泰禾红树林 (store s2), left there by an order
        server().state().placeOrder(PHONE, "s2", "p20", 1);
        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        click(main.findViewById(R.id.tv_place_name));
        SelectPlaceActivity select = next(main);
        RecyclerView addresses = select.findViewById(R.id.rv_my_address);
        // The address list loads from the backend after opening.
        waitUntil("the address", () -> row(addresses, R.id.tv_detail, "泰禾红树林 1号楼101") != null);
        click(row(addresses, R.id.tv_detail, "泰禾红树林 1号楼101"));
        // Picking an address finishes the place screen.
        assertTrue(select.isFinishing());
        // the home shows the new place and the new store's goods (its 车厘子 are sold out)
        waitUntil("the new place", () -> "泰禾红树林".equals(((TextView) main.findViewById(R.id.tv_place_name)).getText().toString()));
        View fruit = homePage(main, 3, "新西兰奇异果 6个装");
        // The new store has the cherries sold out, so the fruit page stops listing them once it
        // reloads.
        waitUntil("the new store's fruit", () -> !texts(fruit, R.id.tv_name).contains("智利车厘子 500g"));
    }

    @Test
    public void locationRecheckOffersNearbyPlaces() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        // first start logged in: the novice coupons, not the location
        main = relaunch(main);
        DialogFragment novice = noviceDialog(main);
        click(novice.getDialog().findViewById(R.id.tv_know));
        // the user is now in 泰禾红树林, far from the place kept; both communities are in range
        server().state().setSetting("place_range_m", 20000);
        System.setProperty("baidu.location.lat", "26.1251");
        System.setProperty("baidu.location.lng", "119.3049");
        main = relaunch(main);
        // On this later start the novice dialog is not shown again.
        assertNull(homeFragment(main).getChildFragmentManager().findFragmentByTag("NoviceViewDialogFragment"));
        DialogFragment change = dialog(main, HomeFragment.CHANGE_PLACE_TAG);
        // The place rows are reached by climbing two parents up from the first text view: its row,
        // then the RecyclerView.
        RecyclerView places = (RecyclerView) ((ViewGroup) change.getDialog().findViewById(R.id.textView).getParent()).getParent();
        // The new community comes before the kept one, and an entry for another location ends the
        // list.
        assertEquals("[泰禾红树林, 金山碧水, 其他位置]", texts(places, R.id.textView).toString());
        click(row(places, R.id.textView, "泰禾红树林"));
        // main was reassigned above, so a final copy is taken for the lambda.
        MainPresenterActivity home = main;
        waitUntil("the new place", () -> "泰禾红树林".equals(((TextView) home.findViewById(R.id.tv_place_name)).getText().toString()));
        // The session's place becomes pl2.
        assertEquals("pl2", SessionManager.getInstance().getPlace().getId());
    }

    private DialogFragment noviceDialog(MainPresenterActivity main) {
        // The dialog is a child fragment of HomeFragment, so it is looked up in that fragment's
        // child manager.
        waitUntil("the novice dialog", () -> homeFragment(main).getChildFragmentManager()
                .findFragmentByTag("NoviceViewDialogFragment") != null);
        // idle lets the found fragment show its dialog before the caller reads it.
        idle();
        return (DialogFragment) homeFragment(main).getChildFragmentManager().findFragmentByTag("NoviceViewDialogFragment");
    }

    @Test
    public void noviceCouponDialog() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        main = relaunch(main);
        DialogFragment novice = noviceDialog(main);
        View content = novice.getDialog().getWindow().getDecorView();
        // The novice coupon is 5 off from 10.
        assertEquals("[-满10元可用-]", texts(content, R.id.tv_condition).toString());
        assertEquals("[¥5]", texts(content, R.id.tv_coupon_discount).toString());
        click(novice.getDialog().findViewById(R.id.tv_know));
        // The button dismisses the dialog and removes its fragment.
        assertFalse(novice.isAdded());
    }

    @Test
    public void dailyHomePopupAd() {
        MainPresenterActivity main = launchToMain();
        // the first start had no home banners yet; the next start shows the popup
        recommendList(main);
        main = relaunch(main);
        // On the second start the popup ad's fragment is added under this tag.
        DialogFragment ad = dialog(main, "HomeAdDialog");
        click(ad.getDialog().findViewById(R.id.iv_ad));
        Intent activity = started(main);
        assertEquals(ProductActivityActivity.class.getName(), activity.getComponent().getClassName());
        // The ad opens ProductActivityActivity, with a1 in the "extra" string.
        assertEquals("a1", activity.getStringExtra("extra"));
        // once a day
        main = relaunch(main);
        recommendList(main);
        // A third start on the same day loads the list but adds no popup.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("HomeAdDialog"));
    }

    @Test
    public void freeDeliveryHint() {
        MainPresenterActivity main = launchToMain();
        View hint = main.findViewById(R.id.hint_view);
        // With an empty cart there is no hint.
        assertFalse(hint.isShown());
        View today = row(recommendList(main), R.id.tv_title, "今日推荐");
        click(shown(today, R.id.iv_add).get(0));
        waitUntil("the hint", hint::isShown);
        // The first product costs 29.90, so 39 - 29.90 = 9.10 is still missing, shown as 9.1.
        assertEquals("订单满39元免配送费，还差9.1元", texts(hint, R.id.tv_hint).get(0));
        click(shown(today, R.id.iv_add).get(0));
        // Two of it make 59.80, above 39, and the hint goes away.
        waitUntil("free delivery", () -> !hint.isShown());
    }

    @Test
    public void openSearchFromHome() {
        MainPresenterActivity main = launchToMain();
        click(main.findViewById(R.id.ll_edit_text));
        SearchActivity search = next(main);
        // The search screen opens and stays open.
        assertFalse(search.isFinishing());
    }

    @Test
    public void bannerRouting() {
        // Each banner's link is set before launch, so the app receives these links with the home
        // data.
        server().state().setBannerLink("bn17", 0, "s1-p06", "", "");
        server().state().setBannerLink("bn18", 10, "", "", server().baseUrl() + "pages/fruit-week");
        server().state().setBannerLink("bn19", 220, "sc3", "", "");
        server().state().setBannerLink("bn21", 250, "", "", "");
        server().state().setBannerLink("bn22", 400, "a2", "", "");
        server().state().setBannerLink("bn23", 410, "1", "", "");
        server().state().setBannerLink("bn25", 90, "c1", "name=榴莲&sort=20", "");
        server().state().setBannerLink("bn1", 90, "c9", "name=榴莲", "");
        server().state().setBannerLink("bn2", 90, "c9", "name=榴莲", "");
        MainPresenterActivity main = launchToMain();
        RecyclerView grid = recommendList(main).findViewById(R.id.rv_category_banner);

        click(row(grid, R.id.gv_name, "水果"));
        Intent category = started(main);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // The 水果 entry opens the category by its id, c1.
        assertEquals("c1", category.getStringExtra("data"));

        click(row(grid, R.id.gv_name, "牛奶"));
        category = started(main);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // 牛奶 opens the category with the word in "extra" instead of an id.
        assertEquals("牛奶", category.getStringExtra("extra"));
        // the category opens on that word's products
        CategoryActivity milk = start(CategoryActivity.class, category);
        waitUntil("the word's products", () -> !Views.texts(milk.findViewById(R.id.recycler_view), R.id.tv_name).isEmpty());
        assertEquals(Arrays.asList("鲜牛奶 950ml", "原味酸奶 4杯"), Views.texts(milk.findViewById(R.id.recycler_view), R.id.tv_name));

        // a word the category doesn't have: the product list, with the banner's parameters
        click(row(grid, R.id.gv_name, "新品"));
        Intent list = started(main);
        assertEquals(ProductsListActivity.class.getName(), list.getComponent().getClassName());
        ProductReqParam search = list.getParcelableExtra("data");
        // The fields carry the banner's c1 and its parameter string name=榴莲&sort=20, split into
        // name and sort.
        assertEquals("c1 榴莲 20", search.category_id + " " + search.name + " " + search.sort);
        // no category to open (特价 names only a tag): nothing opens
        click(row(grid, R.id.gv_name, "特价"));
        // Because started() consumed each earlier intent, null here proves this tap started
        // nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // a word in a category that the local table doesn't hold: the product list
        click(((com.bigkoo.convenientbanner.ConvenientBanner<?>) main.findViewById(R.id.banner)).getViewPager().getChildAt(0));
        assertEquals(ProductsListActivity.class.getName(), started(main).getComponent().getClassName());

        click(row(grid, R.id.gv_name, "蔬菜"));
        Intent product = started(main);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // A product link opens the detail with a ProductInfo whose store product id is s1-p06.
        assertEquals("s1-p06", ((ProductInfo) product.getParcelableExtra("intent_key_product")).getStoreProductId());

        click(row(grid, R.id.gv_name, "肉禽蛋"));
        Intent web = started(main);
        assertEquals(BannerWebViewActivity.class.getName(), web.getComponent().getClassName());
        // A URL link opens the web page screen with that URL.
        assertEquals(server().baseUrl() + "pages/fruit-week", web.getStringExtra("intent_key_url"));

        click(row(grid, R.id.gv_name, "海鲜"));
        Intent scene = started(main);
        assertEquals(DiscoveryDetailActivity.class.getName(), scene.getComponent().getClassName());
        assertEquals("sc3", ((DiscoveryBriefInfo) scene.getExtras().get("data")).getId());

        click(row(grid, R.id.gv_name, "饮料"));
        assertEquals(GoodNeighborActivity.class.getName(), started(main).getComponent().getClassName());

        click(row(grid, R.id.gv_name, "零食"));
        Intent activity = started(main);
        assertEquals(ProductActivityActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("a2", activity.getStringExtra("extra"));

        click(row(grid, R.id.gv_name, "米面"));
        // The 米面 entry starts no screen; it switches the main screen's bottom tabs to the category
        // tab.
        assertEquals(MainPresenterActivity.TAB_INDEX_CATEGORY,
                ((TabLayout) main.findViewById(R.id.tl_tabs)).getSelectedTabPosition());
    }

    @Test
    public void bannerWebPageWithShopBridge() {
        server().state().setBannerLink("bn18", 10, "", "", server().baseUrl() + "pages/fruit-week");
        MainPresenterActivity main = launchToMain();
        RecyclerView grid = recommendList(main).findViewById(R.id.rv_category_banner);
        click(row(grid, R.id.gv_name, "肉禽蛋"));
        BannerWebViewActivity page = next(main);
        // The web screen takes the tapped entry's name as its title.
        assertEquals("肉禽蛋", page.getTitle().toString());
        WebView web = shadowWebView(page);
        assertEquals(server().baseUrl() + "pages/fruit-week", shadowOf(web).getLastLoadedUrl());
        // The page talks to the app through the object registered as "mobile", fetched here from
        // the shadow WebView.
        BannerWebViewJSInterface bridge = (BannerWebViewJSInterface) shadowOf(web).getJavascriptInterface("mobile");
        // what the page asks the app
        assertEquals("s1", bridge.getStoreId());
        // No user is logged in, so user info is null.
        assertNull(bridge.getUserInfo());
        assertEquals(0, bridge.getProductCount("p01"));
        // the page puts 2 of a product in the cart
        bridge.addToCart("{\"product_id\":\"p01\",\"id\":\"s1-p01\",\"name\":\"新西兰奇异果 6个装\",\"price\":2990,"
                + "\"stock_quantity\":40,\"count\":2}");
        // idle runs the cart update the bridge posts before the counts are read.
        idle();
        assertEquals(2, bridge.getProductCount("p01"));
        assertEquals(2, bridge.getAllProductCount());
        // After the add, the app passes the new total to the page's updateCount through a
        // javascript: URL.
        assertEquals("javascript:updateCount(2)", shadowOf(web).getLastLoadedUrl());
        // a call without a product changes nothing
        bridge.addToCart("");
        idle();
        assertEquals(2, bridge.getAllProductCount());
        bridge.checkOut();
        // checkOut starts the cart screen.
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static WebView shadowWebView(BannerWebViewActivity page) {
        List<View> webs = new ArrayList<>();
        collectWebViews(page.getWindow().getDecorView(), webs);
        // Exactly one WebView must be in the page.
        assertEquals(1, webs.size());
        return (WebView) webs.get(0);
    }

    private static void collectWebViews(View view, List<View> found) {
        // A WebView's own children are not searched; any other group is walked recursively.
        if (view instanceof WebView) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWebViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void backTwiceToExit() {
        MainPresenterActivity main = launchToMain();
        back(main);
        // The first press only warns with a toast.
        assertEquals("再按一次退出示例商城", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // a second press more than 2 s later only warns again
        long first = System.currentTimeMillis();
        // The test waits more than 2 s of wall-clock time, so the first press falls out of the
        // window.
        waitUntil("2 s", () -> System.currentTimeMillis() - first > 2000);
        back(main);
        // This press counts as a new first press and only warns again.
        assertFalse(main.isFinishing());
        back(main);
        // A press right after it finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiringCouponBadge() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        // the novice coupon (7 days) ends tomorrow
        server().state().advanceClock(6L * 24 * 3600 * 1000);
        main = relaunch(main);
        // The badge is a PopupWindow, found through the application's shadow once it has been
        // shown.
        waitUntil("the badge", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow badge = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(badge.isShowing());
        assertEquals("您有1张优惠券即将过期", texts(badge.getContentView(), R.id.tv_count).get(0));
        // leaving the home tab takes it away
        selectTab(main, MainPresenterActivity.TAB_INDEX_CATEGORY);
        // Switching to the category tab dismisses the popup.
        assertFalse(badge.isShowing());
    }
}
