/*
 * Posts a JSON array of two card reads to the receive endpoint and checks that each read becomes
 * its own message on dms_device_vehic. Each message must carry tag VEHICLE_RFID, the bare device
 * code, a one-card epsIdList and the read time as subProtocolTime.
 */
package com.valdanix.vehicle.rfid.http.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.test.TestHosts;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class VehicleRfidHttpServerTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void eachPostedReadBecomesAVehicleRfidDeviceMessage() {
        // A per-run code keeps this run's topic records apart from older ones.
        String code = "H" + System.currentTimeMillis();
        // Both reads share a device but differ in card and time. Example: card E2001 at 1000 and
        // card E2002 at 2000 must land in separate messages in that order.
        String body = "[{\"deviceType\":\"vehic\",\"deviceCode\":\"" + code + "\",\"cardNum\":\"E2001\",\"time\":1000},"
                + "{\"deviceType\":\"vehic\",\"deviceCode\":\"" + code + "\",\"cardNum\":\"E2002\",\"time\":2000}]";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The reply is deserialized into a Map, so rc arrives as an Integer and compares equal to
        // 0.
        Map<?, ?> answer = rest.postForObject("/device/data/acs/vehicle/rfid/receive",
                new HttpEntity<>(body, headers), Map.class);
        assertEquals(0, answer.get("rc"));

        // The key is deviceType followed by deviceCode, "vehic" plus the code, and two records are
        // awaited.
        List<String> wraps = TestHosts.readTopic("dms_device_vehic", "vehic" + code, 2);
        // Each topic record wraps the device message under "msg".
        JSONObject first = JSON.parseObject(wraps.get(0)).getJSONObject("msg");
        JSONObject second = JSON.parseObject(wraps.get(1)).getJSONObject("msg");
        assertEquals("VEHICLE_RFID", first.getString("tag"));
        // sourceDeviceId holds the code alone, without the "vehic" type prefix used in the key.
        assertEquals(code, first.getString("sourceDeviceId"));
        assertEquals(Arrays.asList("E2001"), first.getJSONObject("params").getJSONArray("epsIdList").toJavaList(String.class));
        // The posted time passes unchanged into subProtocolTime: 1000 in, 1000 out.
        assertEquals(1000L, first.getJSONObject("params").getLongValue("subProtocolTime"));
        assertEquals(Arrays.asList("E2002"), second.getJSONObject("params").getJSONArray("epsIdList").toJavaList(String.class));
        assertEquals(2000L, second.getJSONObject("params").getLongValue("subProtocolTime"));
    }
}
