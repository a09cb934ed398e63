package com.prinevo.customer.global;

import com.prinevo.adk.util.JsonUtil;
import com.raizlabs.android.dbflow.a.aa;

import java.util.List;

/**
 * Converts between a list and a JSON string. a turns the string into a list, and b does the
 * reverse.
 */
@aa
public class JsonListConverter extends com.raizlabs.android.dbflow.b.h {
    @Override
    public Object a(Object model) {
        return deserialize((String) model);
    }

    @Override
    public Object b(Object db) {
        return serialize((List) db);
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
