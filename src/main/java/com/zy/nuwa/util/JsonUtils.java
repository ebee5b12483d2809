/*
 * Thin wrappers over fastjson; the TypeReference keeps generic type arguments, such as
 * ApiResult<RelationshipModel>, when parsing.
 */
package com.zy.nuwa.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class JsonUtils {
    public static <T> T fromJson(String json, TypeReference<T> type) {
        return JSON.parseObject(json, type);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
