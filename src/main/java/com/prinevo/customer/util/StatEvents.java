/*
 * Reports user actions to the StatService analytics library as custom key-value events. Each
 * method fills a Properties object with fixed keys and sends it under a fixed event name with the
 * application context. Click methods send at once. scheduleItemSliderTrack delays slider events
 * through one shared Disposable, so only the last index given within three seconds is sent.
 * trackValueEvent and trackEvent have empty bodies and send nothing.
 */
package com.prinevo.customer.util;

import com.prinevo.customer.bean.home.BannerData;
import com.prinevo.customer.enums.CategoryPositionEnum;
import com.prinevo.customer.enums.FilterPositionEnum;
import com.prinevo.customer.enums.ProductSortType;
import com.prinevo.customer.enums.ScenePositionEnum;
import com.prinevo.customer.enums.SearchWordPositionEnum;
import com.prinevo.customer.global.App;
import com.prinevo.customer.global.SessionManager;
import com.tencent.stat.StatService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 统计事件
 */

public class StatEvents {

    public static final String BANNER_CLICK = "Banner_Click";

    /**
     * The pending delayed slider event; each scheduleItemSliderTrack call replaces it.
     */
    private static Disposable delayedTask;

    public static void trackAdClick(BannerData data){
        String id = data.getId();
        int positionType = data.getPositionType();
        String title = data.getTitle();
        Properties props = new Properties();
        // Properties rejects null values with a NullPointerException, so the banner id, title and
        // the session's store id must all be non-null before this call.
        props.setProperty("ad_id", id);
        // The int position type is sent as text; for example, 3 becomes "3".
        props.setProperty("position", String.valueOf(positionType));
        props.setProperty("store_id", SessionManager.getInstance().getPlaceServiceStoreId());
        props.setProperty("ad_name", title);
        StatService.trackCustomKVEvent(App.getApplication(), "ad_click", props);
    }

    public static void trackCategoryClick(CategoryPositionEnum categoryPosition, String caId, String caName){
        Properties props = new Properties();
        // The position string comes from the enum's getPosition, so names and ids must also be
        // non-null for setProperty.
        props.setProperty("position", categoryPosition.getPosition());
        props.setProperty("ca_name", caName);
        props.setProperty("ca_id", caId);
        StatService.trackCustomKVEvent(App.getApplication(), "ca_click", props);
    }

    public static void trackSceneClick(ScenePositionEnum scenePosition, String sceneId, String sceneName){
        Properties props = new Properties();
        props.setProperty("position", scenePosition.getPosition());
        props.setProperty("scene_name", sceneName);
        props.setProperty("scene_id", sceneId);
        StatService.trackCustomKVEvent(App.getApplication(), "scene_click", props);
    }

    public static void trackTopNavClick(String navName, int index){
        Properties props = new Properties();
        props.setProperty("nav_name", navName);
        // The index is sent as text; for example, 2 becomes "2".
        props.setProperty("nav_index", String.valueOf(index));
        StatService.trackCustomKVEvent(App.getApplication(), "top_nav_click", props);
    }

    public static void scheduleItemSliderTrack(int itemIndex){
        // Cancelling the earlier task first means that calls with 1 and then 2 within three
        // seconds send only 2, because the first delay never finishes.
        if(delayedTask != null && !delayedTask.isDisposed()){
            delayedTask.dispose();
        }
        delayedTask = Observable.just(itemIndex)
                    .delay(3,  TimeUnit.SECONDS)
                    .subscribe(
                            index -> trackItemSlider(index),
                            throwable -> handleError(throwable)
                    );
    }

    private static void trackItemSlider(Integer index) throws Exception{
        Properties props = new Properties();
        props.setProperty("item_index", String.valueOf(index));
        StatService.trackCustomKVEvent(App.getApplication(), "top_item_slider", props);
    }

    /**
     * Errors from the delayed slider event end here and are dropped.
     */
    private static void handleError(Throwable throwable) throws Exception{

    }

    public static void trackItemSliderMoreClick(int itemIndex){
        Properties props = new Properties();
        props.setProperty("item_index", String.valueOf(itemIndex));
        StatService.trackCustomKVEvent(App.getApplication(), "top_item_slider_more_click", props);
    }

    public static void trackFilterClick(FilterPositionEnum filterPosition){
        Properties props = new Properties();
        props.setProperty("position", filterPosition.getPosition());
        StatService.trackCustomKVEvent(App.getApplication(), "filter_click", props);
    }

    public static void trackSortFilterClick(FilterPositionEnum filterPositionEnum,
                                            ProductSortType sortType){
        Properties props = new Properties();
        props.setProperty("position", filterPositionEnum.getPosition());
        // Adds the sort type's numeric code. The event name matches trackFilterClick, so both send
        // filter_click and differ only by this key.
        props.setProperty("sorter_type", String.valueOf(sortType.getCode()));
        StatService.trackCustomKVEvent(App.getApplication(), "filter_click", props);
    }

    public static void trackSearchWordClick(SearchWordPositionEnum searchWordPositionEnum,
                                            String word){
        Properties props = new Properties();
        props.setProperty("position", searchWordPositionEnum.getPosition());
        props.setProperty("word", word);
        StatService.trackCustomKVEvent(App.getApplication(), "search_word_click", props);
    }

    /**
     * Empty body; calling it sends no event.
     */
    public static void trackValueEvent(int eventId, String aLable, double iValue){

    }

    /**
     * Empty body; calling it sends no event.
     */
    public static void trackEvent(String event){

    }
}
