package com.prinevo.customer.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the add-receiver and update-receiver requests: the fields of the add/edit address form.
 * id is set only when an existing receiver is edited.
 */
public class AddOrEditReceiverRequestBody {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private int sex;
    @Expose
    private String mobile;
    @Expose
    @SerializedName("place_id")
    private String placeId;
    @Expose
    @SerializedName("building_room_num")
    private String buildingRoomNum;
    @Expose
    private int tag;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setBuildingRoomNum(String buildingRoomNum) {
        this.buildingRoomNum = buildingRoomNum;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
