/*
 * Stand-in for the maker's JCSS device list: answers {result: 0, data: [{deviceCode, tenantCode,
 * tenantName}, ...]} with the devices listed under jcss.devices in this app's settings.
 */
package com.valdanix.stubs.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ConfigurationProperties(prefix = "jcss")
public class JcssDeviceController {

    private List<Map<String, Object>> devices = new ArrayList<>();

    @GetMapping("/jcss/device/findDeviceId")
    public Map<String, Object> findDeviceId() {
        Map<String, Object> answer = new HashMap<>();
        answer.put("result", 0);
        answer.put("data", devices);
        return answer;
    }

    public List<Map<String, Object>> getDevices() {
        return devices;
    }

    public void setDevices(List<Map<String, Object>> devices) {
        this.devices = devices;
    }
}
