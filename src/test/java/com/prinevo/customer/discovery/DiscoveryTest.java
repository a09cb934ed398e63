/*
 * Walks the discovery tab and a scene's detail screen with DiscoveryScreens' helpers: the scene
 * list, one scene's product strip, and the detail's groups, add button, cart bar and "more" link.
 */
package com.prinevo.customer.discovery;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinevo.customer.R;
import com.prinevo.customer.activity.DiscoveryDetailActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductsListActivity;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.bean.ProductReqParam;

import org.junit.Test;

/** The discovery jobs: the list of scenes on tab 2 and a scene's detail. */
public class DiscoveryTest extends DiscoveryScreens {

    private DiscoveryDetailActivity openScene(MainPresenterActivity main, View from) {
        click(from);
        DiscoveryDetailActivity scene = next(main);
        // The detail fetches its groups after opening, so the test waits for a non-empty adapter
        // before returning.
        waitUntil("the scene's groups", () -> {
            RecyclerView list = scene.findViewById(R.id.rv_items);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return scene;
    }

    @Test
    public void discoveryList() {
        MainPresenterActivity main = launchToMain();
        RecyclerView scenes = openDiscovery(main);
        // The scene list holds exactly three scenes.
        assertEquals(3, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) scenes.getAdapter()).getData().size());
        RecyclerView products = row(scenes, 1).findViewById(R.id.rv_products);
        // rowWithText fails the test if no product in the strip reads this name, so the call
        // itself is the check.
        rowWithText(products, R.id.tv_item_name, "黑猪五花肉 500g");

        DiscoveryDetailActivity scene = openScene(main, row(scenes, 1));
        assertEquals("家常红烧肉", scene.getTitle().toString());
    }

    @Test
    public void sceneDetailWithGroupsCartAndMore() {
        MainPresenterActivity main = launchToMain();
        DiscoveryDetailActivity scene = openScene(main, row(openDiscovery(main), 0));
        RecyclerView list = scene.findViewById(R.id.rv_items);
        rowWithText(list, R.id.tv_group_title, "饮品");
        rowWithText(list, R.id.tv_group_title, "点心");

        click(rowWithText(list, R.id.tv_name, "鲜榨橙汁 1L").findViewById(R.id.iv_add));
        // The cart bar's count updates only after the add request, so the test waits for it.
        waitUntil("the cart bar counts it", () -> "1".contentEquals(((TextView) scene.findViewById(R.id.tv_cart_num)).getText()));
        click(scene.findViewById(R.id.rl_bottom));
        assertEquals(ShoppingCartActivity.class, next(scene).getClass());

        click(rowWithText(list, R.id.tv_more_product, "更多零食"));
        ProductsListActivity more = next(scene);
        // The "more" row opens the product list filtered on category c7, which arrives in a
        // ProductReqParam.
        assertEquals("c7", ((ProductReqParam) more.getIntent().getParcelableExtra("data")).category_id);
    }
}
