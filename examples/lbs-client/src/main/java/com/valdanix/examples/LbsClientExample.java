/*
 * Starts a Spring Boot context that scans the position Feign client, turns each non-option
 * argument into a cell or WiFi entry of a device message, and prints the position the client
 * returns. Arguments that start with -- are left to Spring as options; the rest are split at their
 * first colon.
 */
package com.valdanix.examples;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.vehicle.lbs.ui.service.IVehiclePositionLbsFeignClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;

/**
 * Asks position-base (through the 044 Feign client) for the position of a device that sees the cells
 * given as arguments (lac:cid, e.g. 22801:12001 22801:12002) or a WiFi spot (wifi:mac), and prints it.
 */
@SpringBootApplication
@ComponentScan({"com.valdanix.examples", "com.valdanix.vehicle.lbs.ui"})
public class LbsClientExample {

    public static void main(String[] args) {
        // try-with-resources closes the context, and with it the Feign client, once the position
        // has been printed.
        try (ConfigurableApplicationContext context = SpringApplication.run(LbsClientExample.class, args)) {
            DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
            msg.setSourceDevice("vehic", "example1");
            Map<String, Object> params = new HashMap<>();
            params.put("gps_datetime", System.currentTimeMillis());
            // mcc 460 and mnc 0 are fixed, so every cell given is sent as part of that network.
            params.put("mcc", 460);
            params.put("mnc", 0);
            List<Map<String, Object>> cells = new ArrayList<>();
            List<Map<String, Object>> wifis = new ArrayList<>();
            for (String arg : args) {
                if (arg.startsWith("--")) {
                    continue;
                }
                Map<String, Object> spot = new HashMap<>();
                // The limit of 2 keeps later colons in the value, so wifi:aa:bb:cc:dd:ee:ff yields
                // the whole MAC as parts[1]. Every argument needs a colon; without one, parts[1]
                // is out of range.
                String[] parts = arg.split(":", 2);
                if ("wifi".equals(parts[0])) {
                    spot.put("ssid", "example");
                    spot.put("mac", parts[1]);
                    spot.put("signalStrength", -50);
                    wifis.add(spot);
                } else {
                    // For example, 22801:12001 gives lac 22801 and cid 12001L; a non-numeric part
                    // throws NumberFormatException.
                    spot.put("lac", Integer.parseInt(parts[0]));
                    spot.put("cid", Long.parseLong(parts[1]));
                    spot.put("rx", -70);
                    cells.add(spot);
                }
            }
            // Both lists are always set, even when empty, so a WiFi-only or cell-only request
            // still carries the other key.
            params.put("stationParams", cells);
            params.put("wifiParams", wifis);
            msg.setParams(params);
            System.out.println("cells " + JSON.toJSONString(cells) + " wifi " + JSON.toJSONString(wifis));
            System.out.println("position: " + JSON.toJSONString(context.getBean(IVehiclePositionLbsFeignClient.class).getLonLatOfLbsWifi(msg)));
        }
    }
}
