/*
 * Runs the GPS service with vehicle.data.save-pattern=1, which per the test name keeps history in
 * a time-series database, and checks queries against it. Its own consumer group lets it read
 * dms_device_GDTST alongside the other test context.
 */
package com.valdanix.vehicle.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.test.TestHosts;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {"vehicle.data.save-pattern=1",
        "kafka.group.id=vehicle-gps-data-tsdb-test", "kafka.topics=dms_device_GDTST"})
class VehicleGpsDataTsdbTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private MsgThrower thrower;

    @Test
    void withTheTsdbSavePatternTheHistoryIsSavedAndReadInTheTsdb() throws Exception {
        // GDTSTS plus the clock gives a fresh device on each run, with device type GDTST for the
        // subscribed topic.
        String guid = "GDTSTS" + System.currentTimeMillis();
        long t0 = System.currentTimeMillis() - 3600_000;
        GpsPoints.send(thrower, guid, t0 + 10_000, false, 0);
        GpsPoints.send(thrower, guid, t0 + 20_000, true, 120.3);
        String span = "&startTime=" + (t0 - 1000) + "&endTime=" + (t0 + 60_000);

        // Polls until both points arrive. sort=desc puts the valid t0 + 20000 point first and the
        // no-fix t0 + 10000 point second.
        JSONObject all = TestHosts.await(() -> get("vehicle/getHistoryGps?guid=" + guid + span + "&start=0&limit=10&sort=desc"),
                r -> r.getJSONObject("ret").getJSONArray("items").size() >= 2);
        JSONArray items = all.getJSONObject("ret").getJSONArray("items");
        assertEquals(2, items.size());
        assertEquals(120.3, items.getJSONObject(0).getDoubleValue("longitude"));
        assertEquals(t0 + 10_000, items.getJSONObject(1).getLongValue("gpsTime"));
        // Only one of the two points has a fix, so the count with gpsValid=true is 1.
        assertEquals(1, get("vehicle/getCount?deviceId=" + guid + span + "&gpsValid=true").getIntValue("ret"));

        // POSTs a JSON body naming two devices. The answer maps each device to its count in the
        // span: 2 for the device that was sent points, 0 for the unknown X one.
        JSONObject counts = JSON.parseObject(rest.postForObject("/device/data/vehicle/getGpsCount",
                JSON.parseObject("{\"deviceIdList\":" + JSON.toJSONString(Arrays.asList(guid, guid + "X"))
                        + ",\"startTime\":" + (t0 - 1000) + ",\"endTime\":" + (t0 + 60_000) + "}"), String.class));
        assertEquals(2, counts.getJSONObject("ret").getIntValue(guid));
        assertEquals(0, counts.getJSONObject("ret").getIntValue(guid + "X"));
    }

    private JSONObject get(String path) {
        return JSON.parseObject(rest.getForObject("/device/data/" + path, String.class));
    }
}
