/*
 * Posts two alarms as one JSON array to addBatch with type EVIDENCE. It checks that they leave as
 * a single device message on dms_device_vehic, keyed by vehic plus the code, with both alarms
 * under alarmDataList.
 */
package com.valdanix.vehicle.alarm.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.dto.Result;
import com.valdanix.test.TestHosts;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class VehicleAlarmControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void addBatchPutsOneTaggedDeviceMessageOnTheDeviceTypeTopic() {
        String code = "A" + System.currentTimeMillis();
        String body = "[{\"deviceId\":\"vehic" + code + "\",\"alarmType\":\"SMOKING\",\"status\":1,\"time\":1000},"
                + "{\"deviceId\":\"vehic" + code + "\",\"alarmType\":\"PHONE\",\"status\":0,\"time\":2000}]";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);

        Result<?> result = rest.postForObject("/device/data/server/vehicle/alarm/addBatch?type=EVIDENCE",
                new HttpEntity<>(body, headers), Result.class);

        assertEquals(0, result.getRc());
        List<String> values = TestHosts.readTopic("dms_device_vehic", "vehic" + code, 1);
        assertEquals(1, values.size());
        IMsg msg = JSON.parseObject(values.get(0), CacheMsgWrap.class).getMsg();
        // The type parameter EVIDENCE shows up in the tag as VEHICLE_EVIDENCE.
        assertEquals("VEHICLE_EVIDENCE", msg.getTag());
        // The source device id is the code alone, while the body's deviceId and the topic key
        // carry vehic before it.
        assertEquals(code, msg.getSourceDeviceId());
        assertEquals(2, ((List<?>) msg.get("alarmDataList")).size());
    }
}
