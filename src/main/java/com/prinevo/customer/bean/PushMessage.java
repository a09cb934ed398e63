package com.prinevo.customer.bean;

import java.util.Map;

/**
 * A tapped push notification as PushHandler reads it from the Xiaomi (engine 10) or Huawei
 * (engine 20) payload: the target type, the action and the remaining key/value pairs.
 */
public class PushMessage {
    private int engineType;
    private String type;
    private String action;
    private Map<String, String> otherKeyValue;

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Map<String, String> getOtherKeyValue() {
        return otherKeyValue;
    }

    public void setOtherKeyValue(Map<String, String> otherKeyValue) {
        this.otherKeyValue = otherKeyValue;
    }
}
