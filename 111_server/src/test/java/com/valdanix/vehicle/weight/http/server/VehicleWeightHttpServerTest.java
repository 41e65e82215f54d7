/*
 * Posts two weighings as JSON to the HTTP receive endpoint of a server on a random port. It then
 * reads the dms_device_vehic Kafka topic for the device and checks that the second weighing
 * arrived as a VEHICLE_WEIGHT device message. Field names change on the way: time becomes
 * subProtocolTime and weighNo becomes weightNo.
 */
package com.valdanix.vehicle.weight.http.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.test.TestHosts;
import com.valdanix.vehicle.weight.api.dto.WeightDataDto;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class VehicleWeightHttpServerTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void postedWeighingsBecomeVehicleWeightDeviceMessages() {
        String code = "H" + System.currentTimeMillis();
        Map<?, ?> answer = rest.postForObject("/device/data/acs/vehicle/weight/receive",
                Arrays.asList(weighing(code, 1000L, "N1"), weighing(code, 2000L, "N2")), Map.class);
        // rc 0 is the success answer, and the raw map holds it as an Integer.
        assertEquals(0, answer.get("rc"));

        // Waits for both messages; index 1 is expected to be the weighing at 2000, so posted order
        // is kept.
        List<String> thrown = TestHosts.readTopic("dms_device_vehic", "vehic" + code, 2);
        // Each record on the topic wraps the device message in a CacheMsgWrap.
        IMsg msg = JSON.parseObject(thrown.get(1), CacheMsgWrap.class).getMsg();
        assertEquals("VEHICLE_WEIGHT", msg.getTag());
        assertEquals(code, msg.getSourceDeviceId());
        assertEquals(2000L, ((Number) msg.get("subProtocolTime")).longValue());
        assertEquals("N2", msg.get("weightNo"));
        assertEquals("S1", msg.get("subDeviceId"));
        assertEquals(30.5, ((Number) msg.get("grossWeight")).doubleValue());
        assertEquals(10.5, ((Number) msg.get("tareWeight")).doubleValue());
    }

    private static WeightDataDto weighing(String code, Long time, String weighNo) {
        WeightDataDto dto = new WeightDataDto();
        dto.setDeviceType("vehic");
        dto.setDeviceCode(code);
        dto.setSubDeviceId("S1");
        dto.setTime(time);
        dto.setWeighNo(weighNo);
        dto.setGrossWeight(30.5);
        dto.setTareWeight(10.5);
        return dto;
    }
}
