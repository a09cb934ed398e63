/*
 * Exercises receiver addresses and the delivery place through the app's screens: a logged-in user
 * adds, edits, deletes and sets a default address, and picks a place from saved addresses, keyword
 * search or the map. Screens started by a tap are taken up in order, a finished screen's result is
 * handed to its caller with returnResult, and list contents are read off the laid-out rows as the
 * user reads them. openAddresses stores the main screen in a field, so it, or
 * pickCommunityOnTheMap, must run before reopen or any tab switch through main.
 */
package com.prinevo.customer.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.AddEditAddressActivity;
import com.prinevo.customer.activity.DeliverScopeWebActivity;
import com.prinevo.customer.activity.GuidePageActivity;
import com.prinevo.customer.activity.SplashActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.MyReceiverActivity;
import com.prinevo.customer.activity.SearchMyLocationOnMapActivity;
import com.prinevo.customer.activity.SelectPlaceActivity;
import com.prinevo.customer.global.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Receiver addresses and the delivery place. */
public class AddressTest extends AppTest {
    private static final String PHONE = "13800000001";
    /**
     * Set by openAddresses and pickCommunityOnTheMap; reopen and the place tests go back through
     * it to reach Mine and Home.
     */
    private MainPresenterActivity main;

    @After
    public void deviceBackHome() {
        // The location properties set by the out-of-area test are cleared after every test, so a
        // later test in the same JVM doesn't start with them.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    @Test
    public void firstAddressIsAddedFromTheEmptyList() {
        MyReceiverActivity receivers = openAddresses(launchToMain());
        // an empty list opens the add screen by itself
        AddEditAddressActivity add = next(receivers);
        fill(add, "张三", "13912345678", "3号楼101");
        shadowOf(add).clickMenuItem(R.id.menu_save_address);
        waitUntil("saved", add::isFinishing);
        waitUntil("listed", () -> rows(receivers).contains("张三 先生 金山碧水 3号楼101"));
        // Reopening loads the list afresh, so the row seen there was saved, not only shown.
        assertEquals("[张三 先生 金山碧水 3号楼101]", rows(reopen(receivers)).toString());
    }

    @Test
    public void editAddress() {
        MyReceiverActivity receivers = openAddresses(launchToMain());
        addFirst(receivers, "张三");
        AddEditAddressActivity edit = editRow(receivers, 0);
        assertEquals("张三", ((EditText) edit.findViewById(R.id.et_receiver)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_unit_number)).setText("5号楼202");
        shadowOf(edit).clickMenuItem(R.id.menu_save_address);
        waitUntil("saved", edit::isFinishing);
        // The edit shows in the open list at once, and again after a reopen, so it reached the
        // backend.
        assertEquals("[张三 先生 金山碧水 5号楼202]", rows(receivers).toString());
        assertEquals("[张三 先生 金山碧水 5号楼202]", rows(reopen(receivers)).toString());
    }

    @Test
    public void deleteAddressAfterConfirming() {
        MyReceiverActivity receivers = openAddresses(launchToMain());
        addFirst(receivers, "张三");
        AddEditAddressActivity edit = editRow(receivers, 0);
        shadowOf(edit).clickMenuItem(R.id.menu_clear_address);
        DialogFragment confirm = dialog(edit, "DeleteAddressDialog");
        click(confirm.getDialog().findViewById(R.id.tv_positive));
        waitUntil("deleted", edit::isFinishing);
        // The delete ends the edit screen with a result the list only acts on once it is handed
        // over, which empties the list.
        returnResult(edit, receivers);
        assertEquals("[]", rows(receivers).toString());
        // with no address left the list opens the add screen again
        MyReceiverActivity again = reopen(receivers);
        assertTrue(next(again) instanceof AddEditAddressActivity);
    }

    @Test
    public void setDefaultAddress() {
        MyReceiverActivity receivers = openAddresses(launchToMain());
        addFirst(receivers, "张三");
        addSecond(receivers);
        // the first address stays the default one until another is made default
        MyReceiverActivity list = reopen(receivers);
        // After a second address is added, the first one still heads the list.
        assertEquals("张三 先生 金山碧水 3号楼101", rows(list).get(0));
        AddEditAddressActivity edit = editRow(list, 1);
        shadowOf(edit).clickMenuItem(R.id.menu_set_default);
        waitUntil("made default", () -> edit.getString(R.string.set_default_ok).equals(ShadowToast.getTextOfLatestToast()));
        // Once the second address is made default, a fresh list shows it first.
        assertEquals("李四 先生 金山碧水 4号楼401", rows(reopen(list)).get(0));
    }

    @Test
    public void selectDeliveryPlaceFromSavedAddresses() {
        MyReceiverActivity receivers = openAddresses(launchToMain());
        AddEditAddressActivity add = next(receivers);
        click(add.findViewById(R.id.tv_place));
        SearchMyLocationOnMapActivity search = next(add);
        click(search.findViewById(R.id.ll_input_address_fake));
        ((EditText) search.findViewById(R.id.et_search)).setText("泰禾");
        tapRow(search, R.id.rv_key_word, "泰禾红树林");
        // The chosen community comes back to the add screen as a result and fills its place field.
        returnResult(search, add);
        assertEquals("泰禾红树林", ((TextView) add.findViewById(R.id.tv_place)).getText().toString());
        fill(add, "张三", "13912345678", "1号楼");
        shadowOf(add).clickMenuItem(R.id.menu_save_address);
        waitUntil("saved", add::isFinishing);

        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        click(main.findViewById(R.id.tv_place_name));
        SelectPlaceActivity select = next(main);
        waitUntil("the addresses", () -> rows(select).contains("张三 先生 泰禾红树林 1号楼"));
        // Taps the first laid-out row; choosing it closes the place screen and sets the session's
        // place.
        click(((RecyclerView) select.findViewById(R.id.rv_my_address)).getChildAt(0));
        assertTrue(select.isFinishing());
        assertEquals("泰禾红树林", SessionManager.getInstance().getPlace().getName());
    }

    /** On the place screen, an address edit left unsaved doesn't make the next added address replace a row. */
    @Test
    public void addressAddedAfterAnEditLeftUnsaved() {
        MyReceiverActivity receivers = openAddresses(launchToMain());
        addFirst(receivers, "张三");
        addSecond(receivers);

        selectTab(main, MainPresenterActivity.TAB_INDEX_HOME);
        click(main.findViewById(R.id.tv_place_name));
        SelectPlaceActivity select = next(main);
        waitUntil("the addresses", () -> rows(select).size() == 2);
        // The test keeps the adapter's own data list, which it expects to grow as the screen
        // updates, and copies it into before as a fixed snapshot of the two rows.
        List<?> shown = ((BaseQuickAdapter<?, ?>) ((RecyclerView) select.findViewById(R.id.rv_my_address)).getAdapter()).getData();
        List<Object> before = new ArrayList<>(shown);
        // Opens the second row for editing and closes it without saving.
        editRow(select, 1).finish();
        click(select.findViewById(R.id.tv_add));
        AddEditAddressActivity add = next(select);
        fill(add, "王五", "13912345670", "5号楼501");
        shadowOf(add).clickMenuItem(R.id.menu_save_address);
        waitUntil("saved", add::isFinishing);
        waitUntil("the new address listed", () -> shown.size() == 3);
        // The new address must go in front and leave the earlier rows alone: with before as [A,
        // B], the list must end as [C, A, B], whose positions 1 and 2 equal before; a replaced row
        // breaks the equality.
        assertEquals(before, shown.subList(1, 3));
    }

    @Test
    public void locatedOutsideTheServedCommunities() {
        // Location properties the test expects the app to treat as outside the communities it
        // serves; deviceBackHome clears them afterwards.
        System.setProperty("baidu.location.lat", "39.915119");
        System.setProperty("baidu.location.lng", "116.403963");
        SplashActivity splash = start(SplashActivity.class, launcherIntent());
        GuidePageActivity guide = next(splash);
        click(guide.findViewById(R.id.iv_guide));
        SelectPlaceActivity select = follow(guide);
        DialogFragment notServed = dialog(select, "cannot_get_location_dialog");
        // The dialog must hold a text view whose text equals the unsupported-community message
        // exactly.
        assertTrue(shows(notServed.getDialog().getWindow().getDecorView(), select.getString(R.string.unsupport_community)));
        // Dismissing with the negative button sends the user on to the map search.
        click(notServed.getDialog().findViewById(R.id.tv_negative));
        assertTrue(next(select) instanceof SearchMyLocationOnMapActivity);
        // without a place the user can't leave
        select.onBackPressed();
        idle();
        // Back with no place chosen shows a dialog asking for one instead of leaving.
        assertTrue(dialog(select, "choose_place_dialog").isAdded());
        assertFalse(select.isFinishing());
    }

    @Test
    public void pickCommunityOnTheMap() {
        main = launchToMain();
        click(main.findViewById(R.id.tv_place_name));
        SelectPlaceActivity select = next(main);
        click(select.findViewById(R.id.rv_relocate));
        SearchMyLocationOnMapActivity search = next(select);
        // the map centres on the device and lists the communities around it
        waitUntil("nearby", () -> rowTexts(search, R.id.rv_search_result).contains("金山碧水"));
        click(search.findViewById(R.id.tv_check_deliver_map));
        DeliverScopeWebActivity scope = next(search);
        // The delivery-scope screen loads the service-region page in its web view.
        assertEquals("https://m.shop.example/Map/Stores/ServiceRegion",
                shadowOf((WebView) scope.findViewById(R.id.webView)).getLastLoadedUrl());
        scope.finish();
        // back on the map, drag it about 8 km north-east, to the other community
        drag(search.findViewById(R.id.mv_location_map), -1510, 3560);
        // Equality with a one-item list means the other community is the only named row near the
        // new map centre.
        waitUntil("nearby", () -> rowTexts(search, R.id.rv_search_result).equals(Collections.singletonList("泰禾红树林")));
        tapRow(search, R.id.rv_search_result, "泰禾红树林");
        returnResult(search, select);
        assertTrue(select.isFinishing());
        assertEquals("泰禾红树林", SessionManager.getInstance().getPlace().getName());
    }

    /** The form itself catches a missing name and a wrong phone number. */
    @Test
    public void formWithoutNameOrWithBadPhoneIsNotSent() {
        MyReceiverActivity receivers = openAddresses(launchToMain());
        AddEditAddressActivity add = next(receivers);
        fill(add, "", "13912345678", "3号楼101");
        shadowOf(add).clickMenuItem(R.id.menu_save_address);
        assertEquals(add.getString(R.string.receiver_name_empty), ShadowToast.getTextOfLatestToast());
        fill(add, "张三", "1391234", "3号楼101");
        shadowOf(add).clickMenuItem(R.id.menu_save_address);
        assertEquals(add.getString(R.string.phone_not_valid), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    private MyReceiverActivity openAddresses(MainPresenterActivity main) {
        this.main = main;
        logIn(main, PHONE);
        selectTab(main, MainPresenterActivity.TAB_INDEX_MINE);
        click(main.findViewById(R.id.rl_receive_address));
        MyReceiverActivity list = next(main);
        // The wait ends either when rows appear or, for an empty list, when the list has started
        // the add screen by itself.
        waitUntil("the list", () -> !rows(list).isEmpty() || shadowOf(list).peekNextStartedActivity() != null);
        return list;
    }

    /** Adds the first address from the add screen that the empty list opened. */
    private void addFirst(MyReceiverActivity receivers, String name) {
        // Only valid while the list is empty, since it takes the add screen the empty list opened;
        // it then waits for exactly one row.
        AddEditAddressActivity add = next(receivers);
        fill(add, name, "13912345678", "3号楼101");
        shadowOf(add).clickMenuItem(R.id.menu_save_address);
        waitUntil("saved", add::isFinishing);
        waitUntil("listed", () -> rows(receivers).size() == 1);
    }

    /** Adds a second address from the list's add button. */
    private void addSecond(MyReceiverActivity receivers) {
        click(receivers.findViewById(R.id.tv_add_receiver));
        AddEditAddressActivity add = next(receivers);
        fill(add, "李四", "13912345679", "4号楼401");
        shadowOf(add).clickMenuItem(R.id.menu_save_address);
        // Unlike addFirst this doesn't wait for the list to show the row; callers reopen the list
        // to read it.
        waitUntil("saved", add::isFinishing);
    }

    /** Taps the edit icon of a row of the list. */
    private AddEditAddressActivity editRow(Activity list, int row) {
        RecyclerView rv = list.findViewById(R.id.rv_my_address);
        // The row index counts laid-out children of the list, and the address list and the place
        // screen share this list id, so this works on either.
        click(rv.getChildAt(row).findViewById(R.id.iv_edit));
        return next(list);
    }

    /** Leaves the address list and opens it again from Mine, so it shows what the backend holds. */
    private MyReceiverActivity reopen(MyReceiverActivity receivers) {
        // Finishing first and tapping the Mine entry again gives a new list loaded from the
        // backend; it needs main set by openAddresses.
        receivers.finish();
        click(main.findViewById(R.id.rl_receive_address));
        MyReceiverActivity list = next(main);
        waitUntil("the list", () -> !rows(list).isEmpty() || shadowOf(list).peekNextStartedActivity() != null);
        return list;
    }

    /** Hands the result a finished screen set to the screen that started it, as the system does. */
    private static void returnResult(Activity finished, Activity caller) {
        // Feeds the caller the finished screen's start intent, result code and result intent, then
        // idles the looper so the caller handles them.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** The names in a list of communities (rows with text only). */
    private static List<String> rowTexts(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an item text view or with blank text are skipped, and only laid-out
            // children are read, so off-screen rows are missing.
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item);
            if (name != null && !name.getText().toString().trim().isEmpty()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Waits for the row with the name in the list, then taps it with a finger. */
    private static void tapRow(Activity activity, int listId, String name) {
        // The wait first makes sure the named row is laid out, so the loop below finds it.
        waitUntil(name, () -> rowTexts(activity, listId).contains(name));
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_item)).getText())) {
                // getLeft and getTop are relative to the list, so this is the row's centre in the
                // list's own coordinates, where the touch events are dispatched.
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                touch(list, MotionEvent.ACTION_DOWN, x, y);
                touch(list, MotionEvent.ACTION_UP, x, y);
                return;
            }
        }
    }

    /** Drags a view by dx, dy pixels in small steps. */
    private static void drag(View view, float dx, float dy) {
        float x = 100;
        float y = 100;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Each move adds a tenth of the distance: with dx of -1510 from x 100 the moves reach -51,
        // -202 and so on to -1410 at the tenth, where the up event lands.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event takes the current uptime as both its down time and event time; it is recycled
        // after dispatch and the looper idled, so the view has handled it before the next one.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static boolean shows(View view, String text) {
        // Matches exact text depth-first over the view tree, with no check that the view is
        // visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void fill(Activity add, String name, String phone, String room) {
        ((EditText) add.findViewById(R.id.et_receiver)).setText(name);
        ((EditText) add.findViewById(R.id.et_telnum)).setText(phone);
        ((EditText) add.findViewById(R.id.et_unit_number)).setText(room);
        // Always checks rb_man, so every address these tests fill in has the same choice there.
        add.findViewById(R.id.rb_man).performClick();
        idle();
    }

    /** The rows of the address list as the user reads them: name, sex, place and room. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_my_address);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null) {
                // A row is its name and its detail text joined by one space; rows without a name
                // view are left out.
                rows.add(name.getText() + " " + ((TextView) row.findViewById(R.id.tv_detail)).getText());
            }
        }
        return rows;
    }
}
