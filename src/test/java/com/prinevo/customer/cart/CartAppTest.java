package com.prinevo.customer.cart;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.ArriveReminderManager;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the cart, collection and reminder tests: a fresh cart and reminder list for each test
 * (their managers keep them in memory for the whole run), and what the user reads off the pages.
 */
public abstract class CartAppTest extends AppTest {

    @Before
    public void forgetCartAndReminders() throws Exception {
        for (Class<?> manager : new Class<?>[]{ShoppingCartManager.class, ArriveReminderManager.class}) {
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The main screen on its cart tab, with the recommendations shown. */
    protected MainPresenterActivity openCartTab() {
        MainPresenterActivity main = launchToMain();
        selectTab(main, MainPresenterActivity.TAB_INDEX_CART);
        waitUntil("recommendations", () -> list(main, R.id.rv_rec).getChildCount() > 0);
        return main;
    }

    /** Leaves the top screen as the back key does: it finishes and the screen below comes back. */
    protected void back(Activity top, Activity below) {
        top.finish();
        for (org.robolectric.android.controller.ActivityController<?> controller : controllers) {
            if (controller.get() == below) {
                controller.pause().resume();
            }
        }
        idle();
    }

    protected static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The shown row of the list whose text view nameId reads name, or null. */
    protected static View row(Activity activity, int listId, int nameId, String name) {
        RecyclerView rv = list(activity, listId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView text = child.findViewById(nameId);
            if (text != null && text.isShown() && name.contentEquals(text.getText())) {
                return child;
            }
        }
        return null;
    }

    /** The cart line of the product. */
    protected static View cartRow(Activity activity, String name) {
        return row(activity, R.id.rv_cart_item, R.id.tv_name, name);
    }

    /** Adds a recommended product with the cart button under it. */
    protected static void addRecommended(Activity activity, String name) {
        waitUntil(name + " recommended", () -> row(activity, R.id.rv_rec, R.id.tv_item_name, name) != null);
        click(row(activity, R.id.rv_rec, R.id.tv_item_name, name).findViewById(R.id.ll_add_to_cart));
        waitUntil(name + " in the cart", () -> cartRow(activity, name) != null);
    }

    /**
     * The cart page as the user reads it, row by row: "[promotion desc]" for a promotion header,
     * "[]" for a plain header, "name xN" for a line, "name sold out xN" for a sold-out line.
     */
    protected static List<String> cart(Activity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView rv = list(activity, R.id.rv_cart_item);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_name);
            if (name != null) {
                rows.add(child.findViewById(R.id.tv_sold_out).isShown()
                        ? name.getText() + " sold out " + text(child, R.id.tv_sold_out_num)
                        : name.getText() + " x" + text(child, R.id.tv_num));
            } else if (child.findViewById(R.id.ll_activity) != null) {
                rows.add(child.findViewById(R.id.ll_activity).isShown() ? "[" + text(child, R.id.tv_activity_name) + "]" : "[]");
            }
        }
        return rows;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view with this id (a screen may hold hidden ones too). */
    protected static View shown(Activity activity, int id) {
        View found = shown(activity.getWindow().getDecorView(), id);
        assertTrue("no shown view " + activity.getResources().getResourceEntryName(id), found != null);
        return found;
    }

    /** The shown text view that reads text, or null. */
    protected static View withText(View root, String text) {
        return shown(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static View shown(View view, int id) {
        return shown(view, v -> v.getId() == id && v.getWidth() > 0);
    }

    private static View shown(View view, java.util.function.Predicate<View> test) {
        if (test.test(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row of a product on a page of the home tab (a promotion group or a category), scrolled
     * into view.
     */
    protected static View homeRow(MainPresenterActivity main, String page, String name) {
        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        waitUntil("home page " + page, () -> withText(main.findViewById(R.id.tab_category), page) != null);
        android.support.design.widget.TabLayout pages = main.findViewById(R.id.tab_category);
        for (int i = 0; i < pages.getTabCount(); i++) {
            if (page.contentEquals(pages.getTabAt(i).getText())) {
                pages.getTabAt(i).select();
            }
        }
        return rowIn(main.findViewById(R.id.vp_content), name);
    }

    /** The row of a product in the lists under root, scrolled into view. */
    protected static View rowIn(View root, String name) {
        View[] found = new View[1];
        waitUntil(name + " listed", () -> {
            View text = withText(root, name);
            if (text == null) {
                scrollLists(root);
                return false;
            }
            while (!(text.getParent() instanceof RecyclerView)) {
                text = (View) text.getParent();
            }
            found[0] = text;
            return true;
        });
        return found[0];
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, 300);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Waits until a dialog shows this message (dialogs of messages have no tag of their own). */
    protected static void waitForMessage(android.support.v4.app.FragmentActivity activity, String message) {
        waitUntil("message " + message, () -> {
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null
                        && withText(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView(), message) != null) {
                    return true;
                }
            }
            return false;
        });
    }

    protected static String latestToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static void tap(View row, int id) {
        View view = row.findViewById(id);
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        idle();
    }
}
