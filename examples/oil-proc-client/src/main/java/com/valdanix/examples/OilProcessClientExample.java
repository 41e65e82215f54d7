/*
 * Boots a context with the oil-processing Feign client, sends three records of a fresh device in
 * one processBatch call and prints its rc and err. It then finds a vehicle-oil-read instance
 * through service discovery and queries getRange over plain HTTP for the same span.
 */
package com.valdanix.examples;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.oil.dto.OilDto;
import com.valdanix.vehicle.oil.proc.ui.service.IVehicleOilProcessFeignClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.client.RestTemplate;

/**
 * Sends three oil records of a new device to processBatch of the service vehicle-oil-proc through
 * 052's Feign client, then reads them back from getRange of vehicle-oil-read. Both names point at
 * oil-data (8111) in the settings; oil-data must be up.
 */
@SpringBootApplication(scanBasePackages = "com.valdanix.vehicle.oil.proc.ui")
public class OilProcessClientExample {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(OilProcessClientExample.class, args);
        String deviceId = "vehic" + System.currentTimeMillis();
        // Starts one minute in the past, so the three records at time, time+10000 and time+20000
        // all lie before now.
        long time = System.currentTimeMillis() - 60000;

        List<OilDto> records = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            OilDto dto = new OilDto();
            dto.setDeviceId(deviceId);
            dto.setTime(time + i * 10000L);
            // Gives 70.5, 68.5 and 66.5.
            dto.setRemainVal(70.5f - 2 * i);
            dto.setRemainUnit("L");
            dto.setNewVal(true);
            records.add(dto);
            System.out.println("send   " + deviceId + " time=" + dto.getTime() + " remainVal=" + dto.getRemainVal());
        }
        Result<?> result = context.getBean(IVehicleOilProcessFeignClient.class).processBatch(records);
        System.out.println("processBatch: rc=" + result.getRc() + " err=" + result.getErr());

        // Takes the first registered instance; an empty instance list makes get(0) throw
        // IndexOutOfBoundsException.
        URI read = context.getBean(DiscoveryClient.class).getInstances("vehicle-oil-read").get(0).getUri();
        // The end, time+30000, lies 10 s after the last record, so all three fall inside the
        // range; the response is read as an untyped Map.
        Map<?, ?> range = new RestTemplate().getForObject(read + "/device/data/vehicle/oil/getRange?deviceId=" + deviceId
                + "&beginTimestamp=" + time + "&endTimestamp=" + (time + 30000L), Map.class);
        System.out.println("getRange: " + range);
        SpringApplication.exit(context);
    }
}
