/*
 * Opens product lists three ways from launch (the category grid's header banner, the more link of
 * a home product group, and a push notification click) and checks each list's title and products
 * in screen order. The banner test also adds a product and follows the cart bar. The push test
 * builds the notification's payload, hands it to MiPushServiceStandIn.clickNotification, reads the
 * intent the application started, and starts the list screen with that intent itself.
 */
package com.prinevo.customer.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prinevo.customer.AppTest;
import com.prinevo.customer.R;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductActivityActivity;
import com.prinevo.customer.activity.ProductsListActivity;
import com.prinevo.customer.activity.RecommendProductListActivity;
import com.prinevo.customer.activity.ShoppingCartActivity;
import com.prinevo.customer.enums.BannerPositionTypeEnum;
import com.prinevo.customer.util.AppUtils;
import com.xiaomi.mipush.sdk.MiPushServiceStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Product lists opened from banners, groups and pushes, each from the app's start. */
@Config(qualifiers = "w360dp-h2000dp")
public class ProductListsTest extends AppTest {

    private static List<String> names(Activity activity) {
        // The three list screens here show their products in an rv_items list.
        return Views.texts(activity.findViewById(R.id.rv_items), R.id.tv_name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void promotionProductList() {
        MainPresenterActivity main = launchToMain();
        // home stores the banners it loads; the category tab reads its header from them once
        waitUntil("banners stored", () -> AppUtils.pickRandomBanner(BannerPositionTypeEnum.MAIN_CATEGORY) != null);
        selectTab(main, MainPresenterActivity.TAB_INDEX_CATEGORY);
        waitUntil("category grid", () -> Views.find(main.findViewById(R.id.rv_category), "水果") != null);
        // the grid's header banner (the tap on its image reaches the header)
        View header = (View) main.findViewById(R.id.rv_category).findViewById(R.id.iv_banner).getParent();
        // its banner is read after the grid; a tap before it arrives does nothing
        waitUntil("the header banner opens its promotion", () -> {
            header.performClick();
            // peekNextStartedActivity leaves the intent queued, so the first tap that starts a
            // screen ends the loop and follow(main) can still find it.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        ProductActivityActivity promotion = follow(main);
        waitUntil("the promotion's products", () -> !names(promotion).isEmpty());
        assertEquals("分类头图", promotion.getTitle().toString());
        assertEquals(Arrays.asList("新西兰奇异果 6个装", "智利车厘子 500g", "烟台红富士苹果 1kg", "赣南脐橙 2kg"), names(promotion));

        click(Views.row(Views.find(promotion.findViewById(R.id.rv_items), "烟台红富士苹果 1kg")).findViewById(R.id.iv_add));
        waitUntil("cart bar counts it", () -> "1".equals(text(promotion, R.id.tv_cart_num)));
        click(promotion.findViewById(R.id.rl_bottom));
        // Only the class of the started screen is checked; the cart screen itself is not opened.
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(promotion).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productGroupList() {
        MainPresenterActivity main = launchToMain();
        waitUntil("today's group", () -> Views.find(main.findViewById(R.id.contentFrame), "今日推荐") != null);
        // The group's title and its more link share a parent.
        View group = (View) Views.find(main.findViewById(R.id.contentFrame), "今日推荐").getParent();
        click(group.findViewById(R.id.tv_more));
        RecommendProductListActivity list = next(main);
        waitUntil("the group's products", () -> !names(list).isEmpty());
        assertEquals("今日推荐", list.getTitle().toString());
        assertEquals(Arrays.asList("新西兰奇异果 6个装", "烟台红富士苹果 1kg", "黑猪五花肉 500g", "天然矿泉水 550ml*12",
                "每日坚果 25g*7", "土鸡蛋 10枚"), names(list));
    }

    @Test
    public void productListOpenedWithParameters() {
        launchToMain();
        Map<String, String> push = new HashMap<>();
        push.put("type", "PRODUCT_INDEX");
        // The value is JSON text, so the quotes are escaped inside the Java string.
        push.put("value", "{\"name\":\"\",\"category_id\":\"c7\",\"sort\":\"20\",\"tag\":\"-1\",\"in_stock\":\"-1\",\"not_tag\":\"-1\"}");
        MiPushServiceStandIn.clickNotification(RuntimeEnvironment.getApplication(), push);
        idle();
        // The push starts its screen from the application, so the intent is read from the
        // application's shadow rather than an activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductsListActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the list screen is
        // started here with the recorded intent.
        ProductsListActivity list = start(ProductsListActivity.class, opened);
        // the snacks, cheapest first
        waitUntil("snacks", () -> names(list).equals(Arrays.asList("苏打饼干 400g", "盐焗腰果 200g", "每日坚果 25g*7")));
        assertEquals("休闲零食", text(list, R.id.tv_category_tab_name));
    }
}
