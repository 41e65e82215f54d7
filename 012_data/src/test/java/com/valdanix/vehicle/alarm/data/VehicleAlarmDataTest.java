/*
 * Feeds device messages for vehicle alarms and faults to the queue through MsgThrower, then checks
 * the outcome over the REST API of the running service. The records appear only after the message
 * is consumed, so each test polls its query with TestHosts.await before asserting. The alarm test
 * also checks the messages on mps_VEHICLE_ALARM, the rejection of bad time ranges and a filtered
 * findPage query. The fault test checks that the message's position and timestamp reach the stored
 * fault.
 */
package com.valdanix.vehicle.alarm.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.test.TestHosts;

import java.util.Arrays;
import java.util.HashMap;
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
class VehicleAlarmDataTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private MsgThrower msgThrower;

    @Test
    void alarmsAreSavedPublishedAndQueried() throws Exception {
        // A time-based code gives each run its own device id, so records from earlier runs cannot
        // raise the expected counts of 2 alarms and 1 fault.
        String code = "D" + System.currentTimeMillis();
        throwMsg(code, BusinessDataEnum.VEHICLE_ALARM, "alarmDataList",
                Arrays.asList(alarm(code, "SMOKING", 1000), alarm(code, "PHONE", 2000)));

        // Both alarm times, 1000 and 2000, lie inside the window 500 to 3000, and start=0&limit=10
        // returns them in one page.
        String getData = "/device/data/vehicle/alarm/getData?deviceId=vehic" + code
                + "&startTime=500&endTime=3000&start=0&limit=10&businessType=VEHICLE_ALARM";
        List<?> items = TestHosts.await(() -> (List<?>) get(getData).get("ret"), l -> l.size() == 2);
        // The expected order, SMOKING then PHONE, is both their time order and their order in the
        // message.
        assertEquals("SMOKING", ((Map<?, ?>) items.get(0)).get("alarmType"));
        assertEquals("PHONE", ((Map<?, ?>) items.get(1)).get("alarmType"));
        assertEquals(2, TestHosts.readTopic("mps_VEHICLE_ALARM", "vehic" + code, 2).size());

        // Swapped bounds, 3000 to 500, fail with rc 1 and this error text.
        Map<?, ?> reversed = get(getData.replace("startTime=500&endTime=3000", "startTime=3000&endTime=500"));
        assertEquals(1, reversed.get("rc"));
        assertEquals("beginTimestamp must be less than endTimestamp", reversed.get("err"));
        // Replacing only endTime gives 500 to 500, so equal bounds are rejected as well.
        assertEquals(1, get(getData.replace("endTime=3000", "endTime=500")).get("rc"));

        // Two EQ filters, on the device id and on alarmType PHONE, match one of the two alarms, so
        // rowCount is 1.
        String query = "{\"filterPropertyMap\":[{\"code\":\"deviceId\",\"operate\":\"EQ\",\"value\":\"vehic" + code + "\"},"
                + "{\"code\":\"alarmType\",\"operate\":\"EQ\",\"value\":\"PHONE\"}],\"pageIndex\":0,\"pageSize\":10}";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        Map<?, ?> page = (Map<?, ?>) rest.postForObject("/device/data/vehicle/alarm/findPage", new HttpEntity<>(query, headers),
                Map.class).get("ret");
        assertEquals(1, ((Number) page.get("rowCount")).intValue());
    }

    @Test
    void faultsAreSavedAndQueried() throws Exception {
        String code = "F" + System.currentTimeMillis();
        Map<String, Object> fault = new HashMap<>();
        fault.put("faultCode", "P0101");
        fault.put("faultDescribe", "air flow");
        Map<String, Object> params = throwMsg(code, BusinessDataEnum.VEHICLE_FAULT, "faultCodeList", Arrays.asList(fault));

        List<?> items = TestHosts.await(() -> (List<?>) get("/device/data/vehicle/fault/getData?deviceId=vehic" + code
                + "&startTime=500&endTime=3000&start=0&limit=10").get("ret"), l -> l.size() == 1);
        Map<?, ?> item = (Map<?, ?>) items.get(0);
        assertEquals("P0101", item.get("faultCode"));
        // Neither value comes from the fault map: 120.5 and 1500 are the shared parameters that
        // throwMsg adds, and 1500 lies inside the queried window.
        assertEquals(120.5, item.get("gpsLongtitude"));
        assertEquals(params.get("timestamp"), ((Number) item.get("time")).longValue());
    }

    /**
     * Builds an uplink message from type vehic with number code, msg code 999 and the given tag.
     * It puts the list under listKey beside fixed GPS and timestamp values and returns the
     * parameters so callers can compare them.
     */
    private Map<String, Object> throwMsg(String code, BusinessDataEnum tag, String listKey, List<?> list) {
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        msg.setSourceDevice("vehic", code);
        msg.setTag(tag);
        Map<String, Object> params = new HashMap<>();
        params.put(listKey, list);
        params.put("gps_longitude", 120.5);
        params.put("gps_latitude", 30.25);
        params.put("timestamp", 1500L);
        msg.setParams(params);
        msgThrower.sendToQueue(msg);
        return params;
    }

    private Map<?, ?> get(String url) {
        return rest.getForObject(url, Map.class);
    }

    private static Map<String, Object> alarm(String code, String alarmType, long time) {
        Map<String, Object> alarm = new HashMap<>();
        alarm.put("deviceId", "vehic" + code);
        alarm.put("alarmType", alarmType);
        alarm.put("status", 1);
        alarm.put("time", time);
        return alarm;
    }
}
