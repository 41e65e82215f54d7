/*
 * Builds client handles for remote services from one ZooKeeper connect string taken from
 * configuration: a message publishing service, a past-data service and device-config services. The
 * methods are not Spring beans, so callers invoke a getter each time they need a service, and each
 * call goes back to the SDK factory.
 */
package com.valdanix.vehicle.oil.data.config;

import com.valdanix.device.config.data.sdk.DeviceConfigSdk;
import com.valdanix.device.config.data.service.IDeviceDataTypeService;
import com.valdanix.device.config.data.service.IDeviceInterfaceService;
import com.valdanix.mps.MPS;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.past.data.PastSdk;
import com.valdanix.past.data.service.IPastDataService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class VehicleOilConfig {

    /**
     * Every getter passes this same address to its SDK factory, so a wrong value breaks
     * publishing, past-data reporting and device-config lookups together.
     */
    @Value("${zookeeper.connectString}")
    private String zkConnectString;

    public IMsgPubService getMps() {
        return MPS.getService(zkConnectString);
    }

    public IPastDataService getPastDataService() {
        return PastSdk.getService(zkConnectString);
    }

    public IDeviceInterfaceService getInterfaceParamService() {
        return DeviceConfigSdk.getInterfaceParamService(zkConnectString);
    }

    public IDeviceDataTypeService getBusinessTypeService() {
        return DeviceConfigSdk.getBusinessTypeService(zkConnectString);
    }

    public IDeviceDataTypeService getDataTypeService() {
        return DeviceConfigSdk.getBusinessTypeService(zkConnectString);
    }


}
