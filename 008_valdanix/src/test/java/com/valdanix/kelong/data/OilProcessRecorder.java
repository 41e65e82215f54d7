package com.valdanix.kelong.data;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/** Stands in for oil-data's processBatch: keeps what kelong-data sends. */
@RestController
@RequestMapping("/device/data/vehicle/oil")
public class OilProcessRecorder {

    private static final List<Map<String, Object>> RECEIVED = new CopyOnWriteArrayList<>();

    @PostMapping("processBatch")
    public Map<String, Object> processBatch(@RequestBody List<Map<String, Object>> dataList) {
        RECEIVED.addAll(dataList);
        return Collections.singletonMap("rc", 0);
    }

    static Map<String, Object> find(String deviceId) {
        return RECEIVED.stream().filter(o -> deviceId.equals(o.get("deviceId"))).findFirst().orElse(null);
    }
}
