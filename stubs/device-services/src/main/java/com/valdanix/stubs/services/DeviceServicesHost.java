/*
 * Stand-in for three servers of the maker that the apps call over the network (not the real ones):
 * - the DMS command API: POST /device/cmd/send puts the command on the device's downlink (DmsCommandController);
 * - the JCSS device list: GET /jcss/device/findDeviceId answers the devices and tenants of its settings
 *   (JcssDeviceController);
 * - the device-upgrade provider "device-upgrade-provider": IDeviceUpgradeService and IDeviceFirmwareService
 *   exported over Dubbo, registered in ZooKeeper (device-upgrade-provider.xml), as 004's DusSdk finds them.
 */
package com.valdanix.stubs.services;

import com.valdanix.dms.impl.DeviceManageServiceImpl;
import com.valdanix.util.kafka.producer.SharedProducer;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

@SpringBootApplication
@Import({DeviceManageServiceImpl.class, SharedProducer.class})
@ImportResource("classpath:device-upgrade-provider.xml")
public class DeviceServicesHost {

    public static void main(String[] args) {
        SpringApplication.run(DeviceServicesHost.class, args);
    }
}
