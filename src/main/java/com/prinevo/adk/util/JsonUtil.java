/*
 * Wraps Gson for converting between JSON strings and Java objects, sharing one lazily created Gson
 * for toJson and both fromJson overloads. fromJsonList parses a JSON array element by element into
 * a List of the given class, returning null for null or empty input.
 */
package com.prinevo.adk.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * json格式转换的工具
 */
public class JsonUtil {

    /**
     * Shared by toJson and the fromJson overloads, and created on first use.
     */
    private static Gson gson = null;

    /**
     * 获取gson
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtil.class) {
                // The second check inside the lock stops a thread that waited on the lock from
                // creating another instance.
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    /**
     * JavaBean转JSON
     *
     * @param model JavaBean
     * @return JSON
     */
    public static String toJson(Object model) {
        return getGson().toJson(model);
    }

    /**
     * JSON转JavaBean
     *
     * @param json     JSON
     * @param classOfT 要转成的实体类
     * @param <T>      泛型
     * @return 实体类
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getGson().fromJson(json, classOfT);
    }

    /**
     * The TypeToken carries the full generic type, for example new TypeToken<Map<String,
     * Integer>>(){} keeps type arguments that a Class cannot express.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken){
        return getGson().fromJson(json,typeToken.getType());
    }

    /**
     * JSON转List JavaBean
     *
     * @param jsonArray JSON数组
     * @param clazz     要转成的实体类
     * @param <T>       泛型
     * @return 实体List
     */
    public static <T> List<T> fromJsonList(String jsonArray, Class<T> clazz) {
        // Null or empty input returns null rather than an empty list; JSON that is not an array
        // makes getAsJsonArray throw IllegalStateException.
        if (TextUtils.isEmpty(jsonArray)) {
            return null;
        }
        List<T> list = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        JsonArray array = jsonParser.parse(jsonArray).getAsJsonArray();
        // Each element is converted on its own with clazz, because fromJson(json, List.class)
        // would yield maps instead; for example an array of two objects gives a two-item List<T>.
        Gson elementGson = new Gson();
        for (JsonElement o : array) {
            list.add(elementGson.fromJson(o, clazz));
        }
        return list;
    }
}
