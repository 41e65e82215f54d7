/*
 * Imports the Feign configuration and fallback beans of both weight client libraries. Running as a
 * CommandLineRunner, it asks each client for the same device and span and prints every response as
 * JSON: weighings and their count through one client, and weighings and sensor history through the
 * other.
 */
package com.valdanix.examples;

import com.alibaba.fastjson.JSON;
import com.valdanix.vehicle.weight.read.ui.config.VehicleWeightReadFeignConfig;
import com.valdanix.vehicle.weight.read.ui.service.IVehicleWeightReadFeignClient;
import com.valdanix.vehicle.weight.read.ui.service.VehicleWeightReadFallbackFactory;
import com.valdanix.vehicle.weight.ui.config.FeignConfig;
import com.valdanix.vehicle.weight.ui.service.IVehiclelWeightPubFallCallback;
import com.valdanix.vehicle.weight.ui.service.IVehiclelWeightReadFallCallback;
import com.valdanix.vehicle.weight.ui.service.IVehiclelWeightReadFeignClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

/**
 * Reads the weighings of a device from weight-read through both weight client libraries:
 * 125's Feign client (with 126's Hystrix fallback) and 132's. Arguments: deviceId beginTimestamp endTimestamp.
 */
@SpringBootApplication
@Import({VehicleWeightReadFeignConfig.class, VehicleWeightReadFallbackFactory.class,
        FeignConfig.class, IVehiclelWeightReadFallCallback.class, IVehiclelWeightPubFallCallback.class})
public class WeightReadClientExample implements CommandLineRunner {

    @Autowired
    private IVehicleWeightReadFeignClient readClient;
    @Autowired
    private IVehiclelWeightReadFeignClient uiReadClient;

    public static void main(String[] args) {
        // close() ends the context once run has returned, so the program stops after the four
        // calls.
        SpringApplication.run(WeightReadClientExample.class, args).close();
    }

    @Override
    public void run(String... args) {
        // Exactly three positional arguments are read; with fewer, args[...] throws
        // ArrayIndexOutOfBoundsException and the context fails to start.
        String deviceId = args[0];
        Long begin = Long.valueOf(args[1]);
        Long end = Long.valueOf(args[2]);
        // The trailing nulls leave this client's other parameters unset.
        System.out.println("125 getVehicleWeightData: " + JSON.toJSONString(readClient.getVehicleWeightData(deviceId, begin, end, null, null, null)));
        System.out.println("125 getWeightDataCnt: " + JSON.toJSONString(readClient.getWeightDataCnt(deviceId, begin, end, null)));
        // This call passes 0 and 10 where the other client's call passes nulls, so the two outputs
        // can hold different numbers of records.
        System.out.println("132 getVehicleWeightData: " + JSON.toJSONString(uiReadClient.getVehicleWeightData(deviceId, begin, end, 0, 10, null)));
        System.out.println("132 getWeightSensorDataHistory: " + JSON.toJSONString(uiReadClient.getWeightSensorDataHistory(deviceId, begin, end, null, null)));
    }
}
