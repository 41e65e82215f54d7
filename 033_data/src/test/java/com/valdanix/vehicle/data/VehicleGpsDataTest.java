/*
 * Runs the GPS data service end to end on shared hosts. Points go in as device messages through
 * the MsgThrower, or straight through the realtime and raw-data services, and are read back over
 * the REST endpoints, from the Redis hash of the latest point, and from the Kafka topics the
 * service publishes to. Each test uses its own guid built from GUID plus a letter, so runs and
 * tests don't read each other's rows. Reads that depend on the pipeline having finished are polled
 * with TestHosts.await until the expected rows appear.
 */
package com.valdanix.vehicle.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.test.TestHosts;
import com.valdanix.util.redis.ICentralCacheService;
import com.valdanix.vehicle.data.service.impl.RawDataService;
import com.valdanix.vehicle.position.common.service.VehicleGpsRealTimeService;
import com.valdanix.vehicle.position.model.RawData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * GpsPoints.send makes the first five characters of the guid the device type, and that is "GDTST"
 * for every guid here, so all test messages land on the one topic this consumer group reads.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"kafka.group.id=vehicle-gps-data-test", "kafka.topics=dms_device_GDTST"})
class VehicleGpsDataTest {

    // The time suffix keeps each run's guid new, so rows from earlier runs never match the
    // queries.
    private static final String GUID = "GDTSTT" + System.currentTimeMillis();

    @DynamicPropertySource
    static void limitList(DynamicPropertyRegistry registry) {
        // GUID is only known once the class loads, so the property is supplied at runtime rather
        // than in the annotation.
        registry.add("vehicle.limit-device.list", () -> GUID);
    }

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private MsgThrower thrower;
    @Autowired
    private VehicleGpsRealTimeService realTimeService;
    @Autowired
    private ICentralCacheService ccs;
    @Autowired
    private RawDataService rawDataService;

    // Responses carry their result under "ret"; the inverted-range check below reads a result code
    // under "rc".
    private JSONObject get(String path) {
        return JSON.parseObject(rest.getForObject("/device/data/" + path, String.class));
    }

    @Test
    void gpsMessagesAreFilteredSavedCachedAndPublished() throws Exception {
        // An hour back keeps the points in the past. The query window, t0-1000 to t0+60000, holds
        // the first four points but not the one dated 2001.
        long t0 = System.currentTimeMillis() - 3600_000;
        GpsPoints.send(thrower, GUID, t0, true, 120.1);
        GpsPoints.send(thrower, GUID, t0, true, 121.9);          // same time as the last one: dropped
        GpsPoints.send(thrower, GUID, t0 + 10_000, false, 0);    // no fix: kept, but not the realtime point
        GpsPoints.send(thrower, GUID, t0 + 20_000, true, 120.3);
        GpsPoints.send(thrower, GUID, 1_000_000_000_000L, true, 99); // 2001: not a valid time
        String span = "guid=" + GUID + "&startTime=" + (t0 - 1000) + "&endTime=" + (t0 + 60_000);

        // Of the five points sent, the repeated time and the 2001 time are expected to be dropped,
        // leaving t0, t0+10000 and t0+20000.
        JSONObject all = TestHosts.await(() -> get("vehicle/getHistoryGps?" + span + "&start=0&limit=10"),
                r -> r.getJSONObject("ret").getLongValue("rowCount") >= 3);
        JSONArray items = all.getJSONObject("ret").getJSONArray("items");
        assertEquals(3, items.size());
        assertEquals(t0, items.getJSONObject(0).getLongValue("gpsTime"));
        // The first point at t0 (120.1) is kept, not the later one with the same time (121.9).
        assertEquals(120.1, items.getJSONObject(0).getDoubleValue("longitude"));
        assertEquals(t0 + 20_000, items.getJSONObject(2).getLongValue("gpsTime"));
        // With gpsValid=true the no-fix point drops out, and sort=desc puts t0+20000 (120.3)
        // first.
        JSONArray valid = get("vehicle/getHistoryGps?" + span + "&gpsValid=true&start=0&limit=10&sort=desc")
                .getJSONObject("ret").getJSONArray("items");
        assertEquals(2, valid.size());
        assertEquals(120.3, valid.getJSONObject(0).getDoubleValue("longitude"));
        // Getting one item rather than two shows that start counts pages of size limit: page 1 of
        // three rows at two per page holds only the third row.
        assertEquals(1, get("vehicle/getHistoryGps?" + span + "&start=1&limit=2").getJSONObject("ret")
                .getJSONArray("items").size());
        // getCount takes the guid as deviceId and counts the same three kept points.
        assertEquals(3, get("vehicle/getCount?deviceId=" + GUID + "&startTime=" + (t0 - 1000) + "&endTime=" + (t0 + 60_000))
                .getIntValue("ret"));
        // An end time before the start time is expected to be refused with rc 1.
        assertEquals(1, get("vehicle/getHistoryGps?guid=" + GUID + "&startTime=" + (t0 + 60_000) + "&endTime=" + t0
                + "&start=0&limit=10").getIntValue("rc"));

        // The realtime point should be the latest point with a fix. The no-fix point at t0+10000
        // is never expected to appear there.
        JSONObject realtime = TestHosts.await(() -> get("vehicle/getRealtimeData?guid=" + GUID),
                r -> r.getJSONObject("ret") != null && r.getJSONObject("ret").getLongValue("gpsTime") == t0 + 20_000);
        assertEquals(120.3, realtime.getJSONObject("ret").getDoubleValue("gpsLongitude"));
        assertEquals(2, get("car/getHistoryGps?" + span + "&gpsValid=true&start=0&limit=10")
                .getJSONObject("ret").getJSONArray("items").size());
        // Changing only the guid must find nothing, so results are filtered by device and not just
        // by the time window.
        assertEquals(0, get("car/getHistoryGps?" + span.replace(GUID, GUID + "X") + "&start=0&limit=10")
                .getJSONObject("ret").getLongValue("rowCount"));

        // other pipelines on the shared hosts may publish the same device's points too, without its message code
        List<JSONObject> published = TestHosts.await(() -> TestHosts.readTopic("mps_VEHICLE_GPS", GUID, 1).stream()
                .map(JSON::parseObject).filter(m -> GpsPoints.CODE.equals(m.getString("msgCode")))
                .collect(Collectors.toList()), l -> l.size() >= 3);
        // The three kept points are published in time order, so index 2 is the last one, at 120.3.
        assertEquals(3, published.size());
        assertEquals(120.3, published.get(2).getJSONObject("params").getDoubleValue("gpsLongitude"));
        // A past_data notice is expected for each kept point. The set ignores their order and
        // collapses repeats.
        Set<Long> notices = TestHosts.readTopic("past_data", GUID, 3).stream()
                .map(n -> JSON.parseObject(n).getLong("timestamp")).collect(Collectors.toSet());
        assertEquals(new HashSet<>(Arrays.asList(t0, t0 + 10_000, t0 + 20_000)), notices);
    }

    @Test
    void statusAndAlarmBitsAreSavedWhole() throws Exception {
        String guid = GUID + "B";
        long t0 = System.currentTimeMillis() - 7200_000;
        // 16777217 is 2^24+1 and 33554435 is 2^25+3. Values above 2^24 check that the high bits
        // survive storage along with the low ones.
        GpsPoints.send(thrower, guid, t0, true, 120.1, ImmutableMap.of("gps_status", 16777217L, "gps_alarm", 33554435L));
        JSONObject item = TestHosts.await(() -> get("vehicle/getHistoryData?guid=" + guid + "&startTime=" + (t0 - 1000)
                + "&endTime=" + (t0 + 1000) + "&start=0&limit=10"), r -> r.getJSONObject("ret").getLongValue("rowCount") >= 1)
                .getJSONObject("ret").getJSONArray("items").getJSONObject(0);
        assertEquals(16777217L, item.getLongValue("terminalState"));
        assertEquals(33554435L, item.getLongValue("alarmState"));
    }

    @Test
    void theLatestPointGoesToRedisAndIsReadFromThereWhenNotInMemory() throws Exception {
        String guid = GUID + "R";
        RawData data = new RawData();
        data.setGuid(guid);
        data.setGpsValid(true);
        data.setGpsTime(1_700_000_000_000L);
        data.setGpsLongitude(118.5);
        // save writes to the service's memory. syncMemoryToRedis then copies the point into the
        // hash "vehicle:data:gps:"+guid, which stores every field as a string.
        realTimeService.save(java.util.Collections.singletonList(data));
        realTimeService.syncMemoryToRedis(guid);
        assertEquals("1700000000000", ccs.getAll("vehicle:data:gps:" + guid).get("gpsTime"));

        String other = GUID + "S";
        // This guid is written only to Redis and never saved through the service, so the realtime
        // endpoint can answer only by reading the hash.
        ccs.putMapAll("vehicle:data:gps:" + other, ImmutableMap.of("guid", other, "gpsTime", "1700000000001",
                "gpsValid", "true", "gpsLatitude", "31.5"));
        JSONObject ret = get("vehicle/getRealtimeData?guid=" + other).getJSONObject("ret");
        assertEquals(1700000000001L, ret.getLongValue("gpsTime"));
        assertEquals(31.5, ret.getDoubleValue("gpsLatitude"));
    }

    @Test
    void historyWithStartMinusOneReadsEveryPointPageByPage() {
        String guid = GUID + "P";
        long t0 = 1_700_000_000_000L;
        List<RawData> list = new ArrayList<>();
        for (int i = 0; i < 600; i++) {
            RawData data = new RawData();
            data.setGuid(guid);
            data.setGpsTime(t0 + i * 1000L);
            list.add(data);
        }
        // 600 points one second apart are written straight to storage, skipping the message
        // pipeline, so no await is needed.
        rawDataService.save(list);

        // start=-1 with limit=0 asks for every point. The preemptive timeout fails the test
        // instead of hanging if the paging loop never ends.
        JSONObject all = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> get("vehicle/getHistoryData?guid="
                + guid + "&startTime=" + t0 + "&endTime=" + (t0 + 600_000) + "&start=-1&limit=0"));
        JSONArray items = all.getJSONObject("ret").getJSONArray("items");
        assertEquals(600, items.size());
        // Points come back in ascending time order, so the last one is t0 + 599 seconds.
        assertEquals(t0 + 599_000, items.getJSONObject(599).getLongValue("gpsTime"));
    }

    @Test
    void theRingBufferDiagnoseAnswersItsFreeSlots() {
        // With no message in flight, all 1024 slots of the ring buffer are expected to be free.
        assertEquals(1024, get("vehicle/disruptor/ringBuffer/getRemainingCapacity").getIntValue("ret"));
    }
}
