/*
 * Names the places a scene can be shown, each with a numeric string position of "0", "10" or "20".
 */
package com.prinevo.customer.enums;

import java.io.Serializable;

/**
 * desc   :场景的可显示位置
 */

public enum ScenePositionEnum implements Serializable{

    //场景icon
    HOME_REC_BANNER("0"),

    HOME_REC_MORE("10"),

    //场景页面
    SCENE_PAGE("20");

    private String position;

    ScenePositionEnum(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
