package com.prinevo.customer.global;

import com.prinevo.adk.util.JsonUtil;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.List;

/**
 * Converts between a list and a JSON string. getDBValue turns the list into a string, and
 * getModelValue does the reverse.
 */
@TypeConverter
public class JsonListConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, List> {
    @Override
    public String getDBValue(List model) {
        return serialize(model);
    }

    @Override
    public List getModelValue(String db) {
        return deserialize(db);
    }

    /**
     * A null list is stored as null.
     */
    public String serialize(List list) {
        return list == null ? null : JsonUtil.toJson(list);
    }

    /**
     * Elements always come back as String, whatever type was serialized.
     */
    public List deserialize(String json) {
        return JsonUtil.fromJsonList(json, String.class);
    }
}
