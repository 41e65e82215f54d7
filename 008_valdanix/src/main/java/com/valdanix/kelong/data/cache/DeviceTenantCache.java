/*
 * Holds an in-memory concurrent map from device code to tenant, filled by refresh from row maps
 * and read by getTenant. Entries are only added or overwritten, never removed, so a device missing
 * from later input keeps its old tenant.
 */
package com.valdanix.kelong.data.cache;

import com.google.common.collect.Maps;
import com.valdanix.kelong.data.config.TenantInfo;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class DeviceTenantCache {

    private Map<String, TenantInfo> deviceTenantMap = Maps.newConcurrentMap();

    public void refresh(List<Map<String, Object>> mapList) {
        if (CollectionUtils.isEmpty(mapList)) {
            return;
        }

        for (Map<String, Object> map : mapList) {
            // A missing key becomes the string "null" through String.valueOf instead of failing.
            deviceTenantMap.put(String.valueOf(map.get("deviceCode")),
                    new TenantInfo(String.valueOf(map.get("tenantCode")), String.valueOf(map.get("tenantName"))));
        }
    }

    public TenantInfo getTenant(String deviceId) {
        if (StringUtils.isBlank(deviceId)) {
            return null;
        }

        if (!deviceTenantMap.containsKey(deviceId)) {
            return null;
        }

        return deviceTenantMap.get(deviceId);
    }

}
