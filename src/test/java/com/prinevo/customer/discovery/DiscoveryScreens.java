package com.prinevo.customer.discovery;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.global.ShoppingCartManager;
import com.prinevo.customer.util.ArriveReminderManager;

import org.junit.Before;

import java.lang.reflect.Field;

/** Ways through the discovery tab that the discovery and product tests share. */
public abstract class DiscoveryScreens extends AppTest {

    /**
     * A new process: the cart and reminder caches that an earlier test filled in this JVM are
     * read again from the app's (fresh) database.
     */
    @Before
    public void forgetCachedCart() throws ReflectiveOperationException {
        for (Class<?> cls : new Class<?>[] {ShoppingCartManager.class, ArriveReminderManager.class}) {
            Field instance = cls.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The discovery tab (2) once its scenes have come in. */
    protected static RecyclerView openDiscovery(MainPresenterActivity main) {
        selectTab(main, 2);
        waitUntil("the scenes", () -> {
            RecyclerView rv = main.findViewById(R.id.rv_discovery);
            return rv != null && rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > 0;
        });
        return main.findViewById(R.id.rv_discovery);
    }

    /** The row of a BaseQuickAdapter list showing its data item at index, scrolled into view. */
    protected static View row(RecyclerView rv, int index) {
        int position = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount() + index;
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + index + " is not shown", holder);
        return holder.itemView;
    }

    /** The row of the list whose view with this id reads the text. */
    protected static View rowWithText(RecyclerView rv, int id, String text) {
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size(); i++) {
            View row = row(rv, i);
            TextView view = row.findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row reads " + text);
    }

    /** Opens a product's detail from the product strip of the scene card at sceneIndex. */
    protected ProductDetailActivity openProduct(MainPresenterActivity main, int sceneIndex, String name) {
        View card = row(openDiscovery(main), sceneIndex);
        View product = rowWithText(card.findViewById(R.id.rv_products), R.id.tv_item_name, name);
        click(product.findViewById(R.id.iv_item_pic));
        ProductDetailActivity detail = next(main);
        waitUntil("the product's detail", () -> ((TextView) detail.findViewById(R.id.tv_product_name)).getText().length() > 0);
        return detail;
    }

    /** A finger's tap on a view inside a list that watches touches (not clicks). */
    protected static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }
}
