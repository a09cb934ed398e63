/*
 * Routes a tapped banner to the screen its link type names. handleBannerClick records the tap with
 * StatEvents, then takes one of two paths. With isClearTop it asks buildBannerIntents for a
 * main-screen intent plus an optional target intent, starts them as one back stack and finishes
 * the caller. Otherwise it starts the target over the current screen, sending product-list links
 * through openCategoryOrList, which checks the local category table. Both paths turn urlParams
 * into request fields with parseProductParams, and any exception thrown along the way is printed
 * rather than passed to the caller.
 */
package com.prinevo.customer.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prinevo.customer.activity.BannerWebViewActivity;
import com.prinevo.customer.activity.CategoryActivity;
import com.prinevo.customer.activity.DiscoveryDetailActivity;
import com.prinevo.customer.activity.GoodNeighborActivity;
import com.prinevo.customer.activity.MainPresenterActivity;
import com.prinevo.customer.activity.ProductActivityActivity;
import com.prinevo.customer.activity.ProductDetailActivity;
import com.prinevo.customer.activity.ProductsListActivity;
import com.prinevo.customer.activity.QAActivity;
import com.prinevo.customer.bean.HelpQACategory;
import com.prinevo.customer.bean.ProductReqParam;
import com.prinevo.customer.bean.basedata.Categories;
import com.prinevo.customer.bean.basedata.SubCategory;
import com.prinevo.customer.bean.discovery.DiscoveryBriefInfo;
import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.bean.home.ProductInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/**
 * Banner页面跳转
 */
public class BannerNavigator {

    /**
     * 拉起Help QA界面
     */
    public static void openHelpQa(Context context){
        // The QA category is built here from a fixed name and id rather than loaded, and
        // QAActivity is opened on it.
        HelpQACategory helpQACategory = new HelpQACategory();
        helpQACategory.setName("发票问题");//发票问题
        helpQACategory.setId("bfa9b620-2c13-4c40-9d4f-5e6d7baaf077");
        QAActivity.start(context, QAActivity.class, helpQACategory);
    }

    /**
     * 点击Banner跳转
     * @param activity 当前Activity
     * @param data     banner数据
     */
    public static void handleBannerClick(Activity activity, BannerData data) {
        // Opens the target over the current screen and leaves the back stack as it is.
        handleBannerClick(activity, data, false);
    }

    public static final String EXTRA_FROM_CHECK_ORDER = "is_from_check_order";

    /**
     * 点击Banner跳转
     * @param activity   当前Activity
     * @param data       banner数据
     * @param isClearTop 是否先拉起首页再拉起目标页，并关闭当前页
     */
    public static void handleBannerClick(Activity activity, BannerData data, boolean isClearTop) {
        try {
            if (null != data) {
                // The tap is tracked before any navigation, so it is counted even when the link
                // type opens nothing.
                StatEvents.trackAdClick(data);
            }

            // A null banner skips tracking but still enters this branch; buildBannerIntents then
            // throws on it and the catch below ends the call with nothing started.
            if (isClearTop) {
                // A link type with no target here opens the main screen alone.
                Intent[] intents = buildBannerIntents(activity, data);
                // intents[0] is the main screen and intents[1] the target, so the target ends on
                // top and Back from it returns to the main screen.
                activity.startActivities(null != intents[1] ? intents : new Intent[]{intents[0]});
                // Finishing after the start removes the calling screen, leaving only the main
                // screen and the target in the stack.
                activity.finish();
                return;
            }

            // From here on the target opens over the current screen; a null banner opens nothing.
            if (null == data) return;
            String linkId = data.getLinkId();
            String urlParams = data.getUrlParams();
            String linkUrl = data.getLinkUrl();
            String title = data.getTitle();

            int linkType = data.getLinkType();
            // A link type without a case here, such as LINK_TYPE_200, reaches default and opens
            // nothing.
            switch (linkType) {
                case LINK_TYPE_PRODUCT_DETAIL:
                    // 拉起商品详情Activity
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.setStoreProductId(linkId);
                    // The module number 800 is the same one buildBannerIntents puts in
                    // from_module_type; only the label differs between the two paths.
                    ProductDetailActivity.start(activity, productInfo, 800, "首页banner");
                    break;
                case LINK_TYPE_WEB:
                    // 拉起H5 Activity，带链接和标题参数
                    BannerWebViewActivity.start(activity, title, linkUrl);
                    break;
                case LINK_TYPE_PRODUCT_LIST:
                    // 拉起商品品类Activity或商品列表Activity
                    openCategoryOrList(activity, linkId, urlParams);
                    break;
                case LINK_TYPE_DISCOVERY:
                    // 拉起发现详情Activity
                    DiscoveryBriefInfo briefInfo = new DiscoveryBriefInfo();
                    briefInfo.setId(linkId);
                    DiscoveryDetailActivity.start(activity, DiscoveryDetailActivity.class, briefInfo);
                    break;
                case LINK_TYPE_GOOD_NEIGHBOR:
                    // 拉起Good Neighbor活动页
                    GoodNeighborActivity.start(activity, GoodNeighborActivity.class);
                    break;
                case LINK_TYPE_ACTIVITY:
                    // 拉起商品列表Activity的活动页
                    if (!TextUtils.isEmpty(linkId)) {
                        String actTitle = TextUtils.isEmpty(title) ? "促销活动" : title;
                        ProductActivityActivity.start(activity, ProductActivityActivity.class, actTitle, linkId);
                    }
                    break;
                case LINK_TYPE_MAIN_TAB:
                    // 切换到首页的tab 1
                    if (null != activity) {
                        // When the caller already is the main screen its tab is switched in place
                        // instead of stacking a second main screen.
                        if (activity instanceof MainPresenterActivity) {
                            ((MainPresenterActivity)activity).selectTab(1);
                        } else {
                            MainPresenterActivity.start(activity, 1);
                        }
                    }
                    break;
                default:
                    // 其他类型，不跳转
                    break;
            }
        } catch (Exception e) {
            // Exceptions are printed, not rethrown; this also covers a NumberFormatException from
            // parseProductParams on a non-numeric value.
            e.printStackTrace();
        }
    }

    /**
     * Codes compared against BannerData.getLinkType(). The direct path handles every code here
     * except 200; buildBannerIntents handles only 0, 10, 90, 220 and 250.
     */
    public static final int LINK_TYPE_PRODUCT_DETAIL = 0;
    public static final int LINK_TYPE_WEB = 10;
    public static final int LINK_TYPE_PRODUCT_LIST = 90;
    public static final int LINK_TYPE_200 = 200;
    public static final int LINK_TYPE_DISCOVERY = 220;
    public static final int LINK_TYPE_GOOD_NEIGHBOR = 250;
    public static final int LINK_TYPE_ACTIVITY = 400;
    public static final int LINK_TYPE_MAIN_TAB = 410;  //切到指定tab

    /**
     * 拉起商品品类Activity或商品列表Activity
     * @param activity  当前Activity
     * @param linkId    品类ID
     * @param urlParams 链接参数，含name参数时，在对应品类的subWords中查找该名称：找到则跳转品类界面，否则跳转商品列表界面
     */
    private static void openCategoryOrList(Activity activity, String linkId, String urlParams) {
        // linkId becomes category_id, so an empty linkId makes this method open nothing.
        ProductReqParam productReqParam = parseProductParams(linkId, urlParams);

        String category_id = productReqParam.category_id;

        if (!TextUtils.isEmpty(category_id)) {
            String name = productReqParam.name;
            // Without a name the category screen opens straight away, with no table lookup.
            if (!TextUtils.isEmpty(name)) {
                // Every category is read from the local DBFlow table on each call; an id that the
                // table doesn't hold opens the list screen.
                List<Categories> categories = SQLite.select(new IProperty[0]).from(Categories.class).queryList();
                boolean found = false;
                // Each category is matched on its own id first and, failing that, on its
                // subcategories. For example, with urlParams "name=Apples" and a matching
                // subcategory whose subWords are ["Apples","Pears"], the category screen opens
                // filtered by "Apples"; with ["Pears"] the list screen opens with all parsed
                // params.
                for (int i = 0; i < categories.size(); i++) {
                    Categories category = categories.get(i);
                    if (category_id.equals(category.getId())) {
                        found = true;
                        List<String> subWords = category.getSubWords();
                        boolean isExistLine = false;
                        if (null != subWords && subWords.size() > 0) {
                            for (int j = 0; j < subWords.size(); j++) {
                                if (name.equals(subWords.get(j))) {
                                    isExistLine = true;
                                    break;
                                }
                            }
                        }
                        if (isExistLine) {
                            CategoryActivity.start(activity, CategoryActivity.class, category_id, name);
                        } else {
                            ProductsListActivity.start(activity, ProductsListActivity.class, productReqParam);
                        }
                    } else {
                        List<SubCategory> subCategories = category.getSubCategory();
                        for (int j = 0; j < subCategories.size(); j++) {
                            SubCategory subCategory = subCategories.get(j);
                            if (category_id.equals(subCategory.getId())) {
                                found = true;
                                List<String> subWords = subCategory.getSubWords();
                                boolean isExistLine = false;
                                if (null != subWords && subWords.size() > 0) {
                                    for (int k = 0; k < subWords.size(); k++) {
                                        if (name.equals(subWords.get(k))) {
                                            isExistLine = true;
                                            break;
                                        }
                                    }
                                }
                                if (isExistLine) {
                                    CategoryActivity.start(activity, CategoryActivity.class, category_id, name);
                                } else {
                                    ProductsListActivity.start(activity, ProductsListActivity.class, productReqParam);
                                }
                            }
                        }
                    }
                }
                // Reached when category_id matched no category and no subcategory in the table.
                if (!found) {
                    ProductsListActivity.start(activity, ProductsListActivity.class, productReqParam);
                }
            } else {
                CategoryActivity.start(activity, CategoryActivity.class, category_id);
            }
        }
    }

    /**
     * 根据Banner，构造对应的Intents
     * @param context 用于构造Intent
     * @param data    banner数据
     * @return 对应的Intents
     */
    private static Intent[] buildBannerIntents(Context context, BannerData data) {
        String linkId = data.getLinkId();
        String urlParams = data.getUrlParams();
        String linkUrl = data.getLinkUrl();
        String title = data.getTitle();
        // Index 1 stays null for link types without a case below; handleBannerClick checks for
        // that before starting.
        Intent[] intents = new Intent[2];
        // makeMainActivity gives a launcher-style intent for the main screen, which becomes the
        // root of the new stack.
        intents[0] = Intent.makeMainActivity(
                new ComponentName(context, MainPresenterActivity.class));
        int linkType = data.getLinkType();
        switch (linkType) {
            case LINK_TYPE_PRODUCT_DETAIL:
                // 拉起商品详情Activity
                intents[1] = new Intent(context, ProductDetailActivity.class);
                ProductInfo productInfo = new ProductInfo();
                productInfo.setStoreProductId(linkId);
                // The extra keys must match the ones the target screens read; the Parcelable cast
                // picks that overload of putExtra.
                intents[1].putExtra("intent_key_product", (Parcelable) productInfo);
                intents[1].putExtra("from_module_type", 800);
                intents[1].putExtra("from_module_id","启动页广告");
                intents[1].putExtra("enabled", true);
                break;
            case LINK_TYPE_WEB:
                // 拉起H5 Activity，带链接和标题参数
                intents[1] = new Intent(context, BannerWebViewActivity.class);
                intents[1].putExtra("intent_key_title", title);
                intents[1].putExtra("intent_key_url", linkUrl);
                break;
            case LINK_TYPE_PRODUCT_LIST:
                // 拉起商品列表Activity，带解析出的请求参数
                intents[1] = new Intent(context, ProductsListActivity.class);
                // Unlike the direct path, this path always opens the list screen and never checks
                // the category table.
                ProductReqParam page = parseProductParams(linkId, urlParams);
                intents[1].putExtra("data", (Parcelable) page);
                break;
            case LINK_TYPE_DISCOVERY:
                // 拉起发现详情Activity
                intents[1] = new Intent(context, DiscoveryDetailActivity.class);
                DiscoveryBriefInfo briefInfo = new DiscoveryBriefInfo();
                briefInfo.setId(linkId);
                intents[1].putExtra("data", briefInfo);
                break;
            case LINK_TYPE_GOOD_NEIGHBOR:
                // 拉起Good Neighbor活动页
                intents[1] = new Intent(context, GoodNeighborActivity.class);
                break;

        }
        // Flags go only on the root intent; with SINGLE_TOP an existing main screen on top of the
        // task gets the intent instead of a new copy.
        intents[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intents;
    }

    /**
     * 解析banner参数
     * @param linkId    品类ID
     * @param urlParams 以&分隔的key=value参数
     */
    private static ProductReqParam parseProductParams(String linkId, String urlParams) {
        // Defaults before urlParams are applied: category and source id are both linkId, and the
        // module is 800.
        ProductReqParam reqParam = new ProductReqParam.Builder()
                .categoryId(linkId)
                .fromModule(800)
                .fromId(linkId)
                .build();
        if (!TextUtils.isEmpty(urlParams)) {
            // Example: "name=Fruit&sort=2&foo=1" sets name "Fruit" and sort 2 and ignores foo. The
            // value is everything after the first '=', so "name=a=b" gives "a=b"; "not_tag=3" does
            // not match "tag=" because of startsWith, and a non-numeric number value throws
            // NumberFormatException.
            String[] paramsArr = urlParams.split("&");
            for (String param : paramsArr)
                if (param.startsWith("name=")) {
                    reqParam.name = param.substring(param.indexOf("=") + 1);
                } else if (param.startsWith("sort=")) {
                    reqParam.sort = Integer.parseInt(param.substring(param.indexOf("=") + 1));
                } else if (param.startsWith("tag=")) {
                    reqParam.tag = Integer.parseInt(param.substring(param.indexOf("=") + 1));
                } else if (param.startsWith("not_tag=")) {
                    reqParam.not_tag = Integer.parseInt(param.substring(param.indexOf("=") + 1));
                } else if (param.startsWith("is_commend=")) {
                    reqParam.is_commend = Integer.parseInt(param.substring(param.indexOf("=") + 1));
                } else if (param.startsWith("in_stock=")) {
                    reqParam.in_stock = Integer.parseInt(param.substring(param.indexOf("=") + 1));
                } else if (param.startsWith("is_top=")) {
                    reqParam.is_top = Integer.parseInt(param.substring(param.indexOf("=") + 1));
                }
        }
        return reqParam;
    }

}
