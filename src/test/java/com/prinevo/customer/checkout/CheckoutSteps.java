package com.prinevo.customer.checkout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.AddEditAddressActivity;
import com.prinevo.customer.activity.CheckOutActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyReceiverActivity;
import com.prinevo.customer.activity.SelectCouponActivity;
import com.prinevo.customer.view.dialog.MessageDialogFragment;

import java.util.Calendar;

/**
 * The steps a shopper takes to reach the checkout screen and pay, shared by the checkout and
 * payment tests (some of which sit in the payment stand-ins' packages to set them paid).
 */
public abstract class CheckoutSteps extends AppTest {
    protected static final String PHONE = "13800000015";
    protected static final String APPLE = "烟台红富士苹果 1kg";
    protected static final String KIWI = "新西兰奇异果 6个装";

    /**
     * From the start at 10:00 (the store delivers then, outside its rush hours): log in, add the
     * products from the home tab's recommended lists, and check out from the cart tab. A new user has no
     * address yet: the checkout screen opens the address list, which opens the add screen.
     */
    protected CheckOutActivity checkout(String... products) {
        return checkoutFrom(toCart(products));
    }

    /** checkout(...) up to the cart tab, with the products in the cart. */
    protected MainPresenterActivity toCart(String... products) {
        MainPresenterActivity main = loggedIn();
        for (String name : products) {
            addFromHome(main, name);
        }
        return cartTab(main);
    }

    /** Adds the product from the home tab's recommended lists, scrolling down to it. */
    protected static void addFromHome(MainPresenterActivity main, String name) {
        RecyclerView home = main.findViewById(R.id.rv_recommend);
        waitUntil("the home lists", () -> home.getAdapter() != null && home.getAdapter().getItemCount() > 1);
        for (int i = 0; findText(home, name) == null && i < home.getAdapter().getItemCount(); i++) {
            home.scrollToPosition(i);
            idle();
        }
        click(near(findText(home, name), R.id.iv_add));
    }

    /** From the start at 10:00, logged in, on the home tab. */
    protected MainPresenterActivity loggedIn() {
        serverClockAt(10, 0);
        MainPresenterActivity main = launchToMain();
        logIn(main, PHONE);
        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        return main;
    }

    protected MainPresenterActivity cartTab(MainPresenterActivity main) {
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("checkout button", () -> main.findViewById(R.id.ll_check) != null && main.findViewById(R.id.ll_check).isShown());
        return main;
    }

    /** Checks out from the cart tab (the novice gift declined). */
    protected CheckOutActivity checkoutFrom(MainPresenterActivity main) {
        click(main.findViewById(R.id.ll_check));
        // a new device without a novice product in the cart is offered one first
        waitUntil("checkout or the novice gift", () -> shadowOf(main).peekNextStartedActivity() != null
                || main.getSupportFragmentManager().findFragmentByTag("NoviceGiftDialogFragment") != null);
        if (shadowOf(main).peekNextStartedActivity() == null) {
            click(dialog(main, "NoviceGiftDialogFragment").getView().findViewById(R.id.tv_no_need));
        }
        return next(main);
    }

    /** checkout(...), then the new user's first address added from there. */
    protected CheckOutActivity checkoutWithAddress(String... products) {
        CheckOutActivity checkout = checkout(products);
        addAddress(checkout);
        return checkout;
    }

    /** On a checkout screen that opened the address list for a new user: adds an address there. */
    protected void addAddress(CheckOutActivity checkout) {
        MyReceiverActivity receivers = next(checkout);
        AddEditAddressActivity add = next(receivers);
        ((EditText) add.findViewById(R.id.et_receiver)).setText("王小明");
        ((EditText) add.findViewById(R.id.et_telnum)).setText(PHONE);
        ((EditText) add.findViewById(R.id.et_unit_number)).setText("3号楼1201");
        shadowOf(add).clickMenuItem(R.id.menu_save_address);
        waitUntil("the address list closed", receivers::isFinishing);
        loaded(checkout);
    }

    /** Waits until the checkout screen shows the address, its delivery times and coupons. */
    protected static void loaded(CheckOutActivity checkout) {
        waitUntil("the address, delivery times and coupons", () -> text(checkout, R.id.tv_address).contains("3号楼1201")
                && !text(checkout, R.id.tv_arrive_time).isEmpty() && !text(checkout, R.id.tv_coupon_desc).isEmpty());
    }

    /** Chooses the first usable coupon from the checkout screen. */
    protected void chooseCoupon(CheckOutActivity checkout) {
        click(checkout.findViewById(R.id.ll_coupon));
        SelectCouponActivity select = next(checkout);
        RecyclerView coupons = select.findViewById(R.id.recycler_view);
        waitUntil("the usable coupons", () -> findText(coupons, "立即使用") != null);
        click(near(findText(coupons, "立即使用"), R.id.rl_coupon_item));
        deliverResult(checkout, select);
    }

    /**
     * The pay answer has been handed to the app (it started the next screen): the payment
     * provider tells the backend too, then the app's next screen opens.
     */
    protected <T extends Activity> T paidThen(Activity payingScreen) {
        waitUntil("the pay answer", () -> shadowOf(payingScreen).peekNextStartedActivity() != null);
        server().state().payOrder(server().state().lastOrderId(PHONE));
        return next(payingScreen);
    }

    /** Taps pay; a shopper with usable coupons and none chosen is asked first, and uses none. */
    protected void payWithoutCoupon(CheckOutActivity checkout) {
        click(checkout.findViewById(R.id.ll_go_pay));
        click(dialog(checkout, "ChooseCouponDialog").getDialog().findViewById(R.id.tv_negative));
    }

    /** The backend's day (midnight) set by serverClockAt. */
    protected Calendar serverDay;

    /** Moves the backend's clock on to the next hour:minute of the day (the app takes it at start). */
    protected void serverClockAt(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        long now = at.getTimeInMillis();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        if (at.getTimeInMillis() <= now) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        server().state().advanceClock(at.getTimeInMillis() - now);
        serverDay = (Calendar) at.clone();
        serverDay.set(Calendar.HOUR_OF_DAY, 0);
        serverDay.set(Calendar.MINUTE, 0);
    }

    /** A screen's answer to the one that started it for a result, as the system delivers it. */
    protected static void deliverResult(Activity caller, Activity finished) {
        assertTrue(finished + " is still open", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** The text of the message dialog shown on the screen (with or without a tag). */
    protected static String message(FragmentActivity activity) {
        waitUntil("a message dialog", () -> shownMessage(activity) != null);
        return ((TextView) ((ViewGroup) shownMessage(activity).getDialog().findViewById(R.id.linearLayout)).getChildAt(0))
                .getText().toString();
    }

    /** Taps a button (R.id.tv_positive / tv_negative) of the message dialog shown on the screen. */
    protected static void tapMessageButton(FragmentActivity activity, int button) {
        waitUntil("a message dialog", () -> shownMessage(activity) != null);
        click(shownMessage(activity).getDialog().findViewById(button));
    }

    private static DialogFragment shownMessage(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown TextView with exactly this text under root, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id in the nearest ancestor (list row) of the given view that has one. */
    protected static View near(View view, int id) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " near " + view);
    }

    protected static void assertShown(View root, String text) {
        assertTrue("\"" + text + "\" is not shown", findText(root, text) != null);
    }
}
