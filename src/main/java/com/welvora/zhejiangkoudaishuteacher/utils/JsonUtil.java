package com.welvora.zhejiangkoudaishuteacher.utils;

import com.google.gson.Gson;

/**
 * 对象与 json 字符串互转
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * json 为 null 或空串时返回 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
