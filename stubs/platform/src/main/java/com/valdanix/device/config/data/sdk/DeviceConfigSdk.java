/*
 * Stand-in for the maker's device-config service: the SDK entry that finds the clients through
 * ZooKeeper. Here the client is the app's own RedisDeviceConfigService, which reads the
 * configuration from Redis; it registers itself here when the Spring context makes it.
 */
package com.valdanix.device.config.data.sdk;

import com.valdanix.device.config.data.service.IDeviceDataTypeService;
import com.valdanix.device.config.data.service.IDeviceInterfaceService;
import com.valdanix.device.config.data.service.impl.RedisDeviceConfigService;

public class DeviceConfigSdk {

    private static volatile RedisDeviceConfigService service;

    public static void register(RedisDeviceConfigService configService) {
        service = configService;
    }

    public static IDeviceInterfaceService getInterfaceParamService(String zkConnectString) {
        return get(zkConnectString);
    }

    public static IDeviceDataTypeService getBusinessTypeService(String zkConnectString) {
        return get(zkConnectString);
    }

    private static RedisDeviceConfigService get(String zkConnectString) {
        if (service == null) {
            throw new IllegalStateException("no device-config client in this app (zookeeper " + zkConnectString + ")");
        }
        return service;
    }
}
