/*
 * Drives the cart through the app's own screens against the test server. Each test launches to the
 * main screen and fills the cart from the recommendations or the home tab. It then checks what the
 * user sees: cart rows, sums, badges, dialogs, toasts and which screen was started next. Server
 * state set before launch or before a tab switch decides stock, prices, promotions and categories.
 * Leaving the cart tab and coming back makes the page check the cart with the server again. Each
 * action is followed by waitUntil on the visible result before the next step relies on it.
 */
package com.prinevo.customer.cart;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.CheckOutActivity;
import com.prinevo.customer.activity.LoginActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyCollectionOftenBuyActivity;
import com.prinevo.customer.activity.MyOrderActivity;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.global.SessionManager;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.fragment.ShoppingCartFragment;
import com.prinevo.customer.util.ServerTimeUtils;
import com.prinevo.customer.view.dialog.NoviceGiftDialogFragment;
import com.prinevo.customer.view.dialog.ProductBatchDescDialogFragment;
import com.prinevo.customer.view.dialog.ProductReserveDescDialogFragment;
import com.prinevo.customer.view.dialog.SelectActivityDialogFragment;

import org.junit.Test;


/** The cart jobs, each from the app's start. */
public class CartTest extends CartAppTest {

    /**
     * Product names exactly as the pages show them; cartRow, row and homeRow match rows by this
     * text, so any change must match the server's catalogue.
     */
    private static final String APPLE = "烟台红富士苹果 1kg";
    private static final String WATER = "天然矿泉水 550ml*12";
    /**
     * Server-side codes go with this store: p03 is the apple and p20 the water, as the price and
     * stock changes in serverCartCheck show.
     */
    private static final String STORE = "s1";
    /**
     * The phone number that logs in; server().lastCodeFor reads the SMS code the server sent to
     * it.
     */
    private static final String PHONE = "13800000001";
    private static final String BANANA = "海南香蕉 1kg";
    private static final String MILK = "鲜牛奶 950ml";
    private static final String CRAB = "阿拉斯加帝王蟹 预定";
    private static final String NOVICE_EGGS = "新人专享 土鸡蛋 6枚";

    @Test
    public void viewCartBySections() {
        MainPresenterActivity main = openCartTab();
        addRecommended(main, WATER);
        addRecommended(main, APPLE);

        // The apple goes under the 满30减5 header and the water under a plain header, although the
        // water was added first. The sum is 12.9 + 24 = 36.9 with no discount, since one apple is
        // below 30.
        waitUntil("promotion and normal sections", () -> cart(main).equals(
                asList("[满30减5]", APPLE + " x1", "[]", WATER + " x1")));
        assertEquals("¥36.9", text(main, R.id.tv_sum));
        assertFalse(main.findViewById(R.id.ll_empty_view).isShown());
    }

    @Test
    public void changeQuantitiesAndSelect() {
        MainPresenterActivity main = openCartTab();
        addRecommended(main, APPLE);
        addRecommended(main, WATER);

        tap(cartRow(main, APPLE), R.id.view_add);
        waitUntil("two apples", () -> cart(main).contains(APPLE + " x2"));
        // Two apples at 12.9 plus one water at 24 give 49.8. The apples' 25.8 is still under 30,
        // so the promotion takes nothing off.
        assertEquals("¥49.8", text(main, R.id.tv_sum));

        tap(cartRow(main, WATER), R.id.cb_select);
        // With the water deselected only the apples' 25.8 counts; the select-all box then brings
        // the sum back to 49.8.
        waitUntil("water not selected", () -> text(main, R.id.tv_sum).equals("¥25.8"));
        click(main.findViewById(R.id.cb_select_all));
        waitUntil("all selected", () -> text(main, R.id.tv_sum).equals("¥49.8"));

        // the promotion's box selects and deselects its lines
        click(list(main, R.id.rv_cart_item).getChildAt(0).findViewById(R.id.cb_select_activity));
        // Row 0 is the promotion header, so its box drops both apples and the sum falls to the
        // water's 24.
        waitUntil("apples not selected", () -> text(main, R.id.tv_sum).equals("¥24"));
        click(list(main, R.id.rv_cart_item).getChildAt(0).findViewById(R.id.cb_select_activity));
        waitUntil("apples selected", () -> text(main, R.id.tv_sum).equals("¥49.8"));

        tap(cartRow(main, APPLE), R.id.view_sub);
        waitUntil("one apple", () -> cart(main).contains(APPLE + " x1"));
        // A minus at quantity one does not reach zero; it asks in the delete dialog. Confirming
        // removes the line, and its promotion header goes with it, leaving only the plain section.
        tap(cartRow(main, APPLE), R.id.view_sub);
        DialogFragment confirm = dialog(main, ShoppingCartFragment.DELETE_WHOLE_ITEM_DIALOG_TAG);
        click(confirm.getDialog().findViewById(R.id.tv_positive));
        waitUntil("apple removed", () -> cart(main).equals(asList("[]", WATER + " x1")));
    }

    @Test
    public void removeSoldOutAndClearCart() {
        MainPresenterActivity main = openCartTab();
        addRecommended(main, APPLE);
        addRecommended(main, WATER);

        // the water sells out; the cart page checks the cart with the server on each visit
        server().state().setStock(STORE, "p20", 0);
        // Leaving the cart tab and coming back is what makes the page run its server check.
        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("water sold out", () -> cart(main).equals(
                asList("[满30减5]", APPLE + " x1", "[]", WATER + " sold out x1")));
        // The clear-sold-out button is found by its label text, so renaming that label breaks this
        // step.
        click(withText(main.getWindow().getDecorView(), "清空售罄商品"));
        waitUntil("sold-out water removed", () -> cart(main).equals(asList("[满30减5]", APPLE + " x1")));

        // shown returns the visible menu item with that id and fails if none is visible.
        click(shown(main, R.id.menu_clear_cart));
        DialogFragment confirm = dialog(main, ShoppingCartFragment.CLEAR_CART_DIALOG_TAG);
        click(confirm.getDialog().findViewById(R.id.tv_positive));
        waitUntil("empty cart", () -> main.findViewById(R.id.ll_empty_view).isShown());
        assertTrue(cart(main).isEmpty());
    }

    @Test
    public void choosePromotionForLine() {
        // Lets the apple join two promotions, a1 and a2, so its line offers a choice; this must be
        // set before launch.
        server().state().setActivities(STORE, "p03", "a1", "a2");
        MainPresenterActivity main = openCartTab();
        addRecommended(main, APPLE);
        waitUntil("apple in 满30减5", () -> cart(main).equals(asList("[满30减5]", APPLE + " x1")));

        tap(cartRow(main, APPLE), R.id.tv_select_activity);
        DialogFragment choose = dialog(main, SelectActivityDialogFragment.TAG);
        RecyclerView promotions = choose.getDialog().findViewById(R.id.recycler_view);
        waitUntil("two promotions", () -> promotions.getChildCount() == 2);
        assertEquals("满30减5", text(promotions.getChildAt(0), R.id.tv_name));
        // Picks the second promotion; the negative button then confirms the choice, and the apple
        // moves to the 每满20减3 section.
        click(promotions.getChildAt(1));
        click(choose.getDialog().findViewById(R.id.tv_negative));
        waitUntil("apple in 每满20减3", () -> cart(main).equals(asList("[每满20减3]", APPLE + " x1")));
    }

    @Test
    public void serverCartCheck() {
        MainPresenterActivity main = openCartTab();
        addRecommended(main, APPLE);
        addRecommended(main, WATER);
        tap(cartRow(main, WATER), R.id.view_add);
        waitUntil("two waters", () -> cart(main).contains(WATER + " x2"));

        // 1190 shows as ¥11.90, so prices are sent in hundredths of a yuan. The old 12.9 stays on
        // the line as the old price, and a stock of 1 cuts the two waters to one with a hint. The
        // sum becomes 11.90 + 24 = 35.9.
        server().state().setPrice(STORE, "p03", 1190);
        server().state().setStock(STORE, "p20", 1);
        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("new price and stock", () -> cart(main).equals(
                asList("[满30减5]", APPLE + " x1", "[]", WATER + " x1")));
        View apple = cartRow(main, APPLE);
        assertTrue(apple.findViewById(R.id.tv_old_price).isShown());
        assertEquals("¥12.9", text(apple, R.id.tv_old_price));
        assertEquals("¥11.90", text(apple, R.id.tv_price));
        assertTrue(cartRow(main, WATER).findViewById(R.id.tv_stock_update_hint).isShown());
        assertEquals("¥35.9", text(main, R.id.tv_sum));
    }

    @Test
    public void checkoutGate() {
        MainPresenterActivity main = openCartTab();
        addRecommended(main, APPLE);
        addRecommended(main, WATER);

        // a guest is sent to log in first
        click(main.findViewById(R.id.ll_check));
        // A guest's checkout opens the login screen, which is logged into with the SMS code the
        // server issued.
        LoginActivity login = next(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        click(login.findViewById(R.id.btn_get_verify_code));
        waitUntil("the SMS code", () -> server().lastCodeFor(PHONE) != null);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server().lastCodeFor(PHONE));
        click(login.findViewById(R.id.btn_action));
        // Login counts as done only once the session is logged in and the login screen is
        // finishing, so the main screen is on top again.
        waitUntil("logged in", () -> SessionManager.getInstance().isLoggedIn() && login.isFinishing());

        // a new device is offered its new-user gift
        click(main.findViewById(R.id.ll_check));
        // The first checkout after login offers the new-user gift; adding it puts the eggs in the
        // cart as one more line.
        DialogFragment gift = dialog(main, NoviceGiftDialogFragment.TAG);
        click(gift.getDialog().findViewById(R.id.tv_add_cart));
        waitUntil("the gift in the cart", () -> cart(main).contains(NOVICE_EGGS + " x1"));

        // an unpaid order blocks a new one
        String unpaid = server().state().placeOrder(PHONE, STORE, "p05", 1);
        // the app asks for the orders up to its own clock, set from the server's at launch and
        // behind it by the launch answer's delay: the user comes back once it has passed the order
        long placed = System.currentTimeMillis();
        // Until the app's clock passes the order time, the order list it requests would leave the
        // unpaid order out, and checkout would not be blocked.
        waitUntil("the app's clock past the order", () -> ServerTimeUtils.getServerTime(true) >= placed);
        click(main.findViewById(R.id.ll_check));
        // The negative button of the continue-pay dialog opens the order list instead of checking
        // out.
        DialogFragment pay = dialog(main, ShoppingCartFragment.CONTINUE_PAY_DIALOG_TAG);
        click(pay.getDialog().findViewById(R.id.tv_negative));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        server().state().payOrder(unpaid);
        click(main.findViewById(R.id.ll_check));
        // peek leaves the started activity in place for the get on the next line.
        waitUntil("checkout", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CheckOutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noviceGiftAloneIsBelowThreshold() {
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        // Adds the novice eggs from the home tab's 新人专享 page; the cart then holds only this one
        // line under a plain header.
        click(homeRow(main, "新人专享", NOVICE_EGGS).findViewById(R.id.iv_add));
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("the gift in the cart", () -> cart(main).equals(asList("[]", NOVICE_EGGS + " x1")));
        // the cart says how much more the order needs (the gift costs 1 yuan of the 10)
        View novice = main.findViewById(R.id.hint_view_novice);
        waitUntil("the novice hint", novice::isShown);
        // The threshold is 10 yuan and the eggs cost 1, so the hint asks for 10 − 1 = 9.00 more.
        assertEquals("新人专享商品需订单满10元才可购买，还差9.00元", ((TextView) novice.findViewById(R.id.tv_hint)).getText().toString());

        click(main.findViewById(R.id.ll_check));
        waitForMessage(main, ShoppingCartManager.NOVICE_HINT_TEXT);
        // No screen was started: below the threshold, checkout stops at the message.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void deliveryTimeConflict() {
        // Set before launch, so the first loads of the home and recommendation pages already carry
        // these settings.
        server().state().setCategoryCommend("c4", true);
        server().state().setSpreadTag(STORE, "p17", 0);
        MainPresenterActivity main = openCartTab();
        // the milk that expires tomorrow can't wait for the crab's delivery day
        click(row(main, R.id.rv_rec, R.id.tv_item_name, MILK).findViewById(R.id.ll_add_to_cart));
        DialogFragment batches = dialog(main, ProductBatchDescDialogFragment.FRAGMENT_TAG);
        RecyclerView rows = batches.getDialog().findViewById(R.id.rv_batch);
        waitUntil("two batches", () -> rows.getChildCount() == 2);
        // Adds one from the second batch, then confirms the batch dialog.
        click(rows.getChildAt(1).findViewById(R.id.iv_add));
        click(batches.getDialog().findViewById(R.id.tv_positive));
        waitUntil("milk in the cart", () -> cart(main).contains(MILK + " x1"));
        logIn(main, PHONE);
        addCrab(main);

        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        // Three rows means both lines plus one header.
        waitUntil("milk and crab", () -> cart(main).size() == 3);
        click(main.findViewById(R.id.ll_check));
        DialogFragment gift = dialog(main, NoviceGiftDialogFragment.TAG);
        // Declining the gift lets checkout go on to the delivery check. That check lists both
        // products as conflicting and starts no screen.
        click(gift.getDialog().findViewById(R.id.tv_no_need));
        DialogFragment conflict = dialog(main, ShoppingCartFragment.DELIVER_CONFLICT_LIST_DIALOG_TAG);
        assertTrue(withText(conflict.getDialog().getWindow().getDecorView(), CRAB) != null);
        assertTrue(withText(conflict.getDialog().getWindow().getDecorView(), MILK) != null);
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void cartBadgeAndCartBar() {
        MainPresenterActivity main = openCartTab();
        addRecommended(main, APPLE);
        tap(cartRow(main, APPLE), R.id.view_add);
        waitUntil("two apples", () -> cart(main).contains(APPLE + " x2"));
        tap(cartRow(main, APPLE), R.id.view_add);
        waitUntil("three apples", () -> cart(main).contains(APPLE + " x3"));
        addRecommended(main, WATER);
        // The badge counts quantities, not lines: three apples and one water make 4.
        waitUntil("badge", () -> "4".equals(text(main, R.id.tv_count)));

        logIn(main, PHONE);
        click(main.findViewById(R.id.rl_my_collection_often_buy));
        MyCollectionOftenBuyActivity collection = next(main);
        assertEquals("4", text(collection, R.id.tv_cart_num));
        assertEquals("已选 4 ", text(collection, R.id.tv_select_num));
        // Three apples cost 38.7, over 30, so 满30减5 takes 5 off: 38.7 + 24 − 5 = 57.7.
        assertEquals("¥57.7", text(collection, R.id.tv_sum));
        assertEquals("已优惠5", text(collection, R.id.tv_discount));

        click(collection.findViewById(R.id.rl_shop_cart));
        ShoppingCartActivity cart = next(collection);
        // The cart screen opened from the collection page shows the same sections and quantities
        // as the cart tab.
        waitUntil("the same cart", () -> cart(cart).equals(asList("[满30减5]", APPLE + " x3", "[]", WATER + " x1")));
    }

    @Test
    public void recommendations() {
        MainPresenterActivity main = openCartTab();
        assertEquals("大家都在买", text(main, R.id.tv_label));
        addRecommended(main, APPLE);

        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        // Once the cart holds a product and the page is visited again, the label changes from the
        // everyone-buys list to the often-bought list.
        waitUntil("recommended for the cart", () -> text(main, R.id.tv_label).equals("我常买的"));
    }

    @Test
    public void goShoppingFromEmptyCart() {
        MainPresenterActivity main = openCartTab();
        assertTrue(main.findViewById(R.id.ll_empty_view).isShown());
        // The empty cart's hint sends the user to the home tab.
        click(main.findViewById(R.id.tv_pupu_hint));
        assertEquals(MainPresenterActivity.TAB_INDEX_HOME,
                ((android.support.design.widget.TabLayout) main.findViewById(R.id.tl_tabs)).getSelectedTabPosition());
        assertTrue(main.findViewById(R.id.tv_place_name).isShown());
    }

    @Test
    public void rule_oneNoviceItem() {
        MainPresenterActivity main = launchToMain();
        click(homeRow(main, "新人专享", NOVICE_EGGS).findViewById(R.id.iv_add));
        // Waits on the cart manager directly, because the home tab shows no cart list.
        waitUntil("the eggs in the cart", () -> ShoppingCartManager.getInstance().getTotalQuantity() == 1);
        click(homeRow(main, "新人专享", "新人专享 香蕉 500g").findViewById(R.id.iv_add));
        // The toast is read straight after the click: a second novice product is refused, and the
        // cart keeps only the eggs.
        assertEquals("新人专享商品每人限购1件", latestToast());

        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("only the eggs", () -> cart(main).equals(asList("[]", NOVICE_EGGS + " x1")));
    }

    @Test
    public void rule_crazyDiscountAndReserveExcludeEachOther() {
        server().state().setCategoryCommend("c4", true);
        MainPresenterActivity main = openCartTab();
        addRecommended(main, BANANA);

        // Reserving the crab while the banana is in the cart is refused with a message saying
        // these two kinds can't be ordered together.
        click(homeRow(main, "海鲜水产", CRAB).findViewById(R.id.tv_reminder));
        waitForMessage(main, "疯狂折扣商品不能与预订商品一起下单，请分开购买");

        // with the banana put aside the crab may come, but then the banana can't be selected
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("only the banana", () -> cart(main).equals(asList("[]", BANANA + " x1")));
        // the cart check that the tab sent has come back (it sets the old price), so its answer
        // can't reach the crab
        waitUntil("the cart checked", () -> ShoppingCartManager.getInstance().findItem("p05").getOldPrice() > 0);
        // With the banana deselected the crab can be reserved. Selecting the banana again brings
        // the same message, and its box stays unchecked.
        tap(cartRow(main, BANANA), R.id.cb_select);
        addCrab(main);
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("banana and crab", () -> cart(main).size() == 3);
        tap(cartRow(main, BANANA), R.id.cb_select);
        waitForMessage(main, "疯狂折扣商品不能与预订商品一起下单，请分开购买");
        waitUntil("the banana not selected", () -> !((CheckBox) cartRow(main, BANANA).findViewById(R.id.cb_select)).isChecked());
    }

    @Test
    public void rule_stockLimit() {
        server().state().setStock(STORE, "p03", 2);
        MainPresenterActivity main = openCartTab();
        addRecommended(main, APPLE);
        // Stock 2 allows exactly two adds; the third click below only shows the stock toast and
        // leaves the cart at two.
        addRecommended(main, APPLE);
        waitUntil("two apples", () -> cart(main).contains(APPLE + " x2"));
        click(row(main, R.id.rv_rec, R.id.tv_item_name, APPLE).findViewById(R.id.ll_add_to_cart));
        assertEquals("库存不足，不能再多买了", latestToast());
        assertEquals(asList("[满30减5]", APPLE + " x2"), cart(main));
        // At the stock limit the line's plus button is not in its selected state.
        assertFalse(cartRow(main, APPLE).findViewById(R.id.view_add).isSelected());
    }

    /** Reserves one crab (a reserve product) from the seafood page of the home tab. */
    private static void addCrab(MainPresenterActivity main) {
        // For a reserve product the reminder button opens the reserve dialog rather than adding
        // directly. One plus and the positive button put one crab in the cart.
        click(homeRow(main, "海鲜水产", CRAB).findViewById(R.id.tv_reminder));
        DialogFragment reserve = dialog(main, ProductReserveDescDialogFragment.TAG);
        click(reserve.getDialog().findViewById(R.id.view_add));
        click(reserve.getDialog().findViewById(R.id.tv_positive));
        // p16 is the crab's code; the cart manager is checked because the home tab shows no cart
        // list.
        waitUntil("the crab in the cart", () -> ShoppingCartManager.getInstance().findItem("p16") != null);
    }
}
