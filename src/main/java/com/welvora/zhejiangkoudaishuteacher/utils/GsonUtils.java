/*
 * Keeps one lazily created Gson behind a singleton. It uses that Gson to serialise objects and to
 * turn JSON arrays into typed lists.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 共用一个 Gson 的对象与 json 互转
 */
public class GsonUtils {
    private static GsonUtils gsonUtils;
    private Gson gson;

    private GsonUtils() {
        gson = new Gson();
    }

    public static GsonUtils init() {
        if (gsonUtils == null) {
            synchronized (GsonUtils.class) {
                // Checked again inside the lock, so two threads that both pass the first check
                // still create only one instance.
                if (gsonUtils == null) {
                    gsonUtils = new GsonUtils();
                }
            }
        }
        return gsonUtils;
    }

    public String obJtoJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * json 数组转成 cls 的列表,json 为空时得到空列表
     */
    public <T> List<T> fromJsonArray(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        // Each element is converted with cls on its own, since Gson cannot read the element type
        // from List<T> at runtime. A non-array document makes getAsJsonArray throw.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
