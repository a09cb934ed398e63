/*
 * Location event that pairs a state code with a Place. Following the constant comments, the
 * negative codes mark failures (no coordinates, unsupported community) and the positive ones mark
 * progress (locating started, community found).
 */
package com.prinevo.customer.bean.bus_event;

import com.prinevo.customer.bean.basedata.Place;

/**
 * 描述：定位事件
 * <p>
 */

public class BaiduLocationEvent {

    /**
     * 无法获取用户定位经纬度
     */
    public static final int CANNOT_GET_USER_LOCATION_BASE_XY = -400;

    /**
     * 当前用户定位所在小区不支持
     */
    public static final int UNSUPPORT_COMMUNITY = -300;

    /**
     * 启动百度定位
     */
    public static final int START_LOCATE = 100;

    /**
     * 定位小区获取成功
     */
    public static final int LOCATE_COMMUNITY_SUCCESS = 200;

    /**
     * 当前定位状态
     */
    private int mLocateState;

    /**
     * 当前定位的位置信息
     */
    private Place mPlace;

    /**
     * The state is stored without checking it against the constants above, and the Place is kept
     * exactly as passed.
     */
    public BaiduLocationEvent(int state, Place mPlace) {
        this.mLocateState = state;
        this.mPlace = mPlace;
    }

    public int getLocateState() {
        return mLocateState;
    }

    public void setLocateState(int locateState) {
        this.mLocateState = locateState;
    }

    public Place getPlace() {
        return mPlace;
    }

    public void setPlace(Place place) {
        mPlace = place;
    }

}
