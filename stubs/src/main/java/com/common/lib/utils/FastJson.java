package com.common.lib.utils;

import com.alibaba.fastjson.JSON;

/** Stand-in for the SDK's JSON helper: hands on to fastjson. */
public class FastJson {
    public static <T> T pareseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
