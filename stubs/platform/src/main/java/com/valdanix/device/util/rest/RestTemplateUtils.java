/*
 * Stand-in for the maker's device util library: one shared RestTemplate for calls to other
 * services, and GETs whose JSON answer is read as a Result (getFromAcs) or as a JSON object (get).
 */
package com.valdanix.device.util.rest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.dto.Result;

import org.springframework.web.client.RestTemplate;

public class RestTemplateUtils {

    private static final RestTemplate INSTANCE = new RestTemplate();

    public static RestTemplate getInstance() {
        return INSTANCE;
    }

    public static Result<?> getFromAcs(String url) {
        return JSON.parseObject(INSTANCE.getForObject(url, String.class), Result.class);
    }

    public static JSONObject get(String url) {
        return JSON.parseObject(INSTANCE.getForObject(url, String.class));
    }
}
