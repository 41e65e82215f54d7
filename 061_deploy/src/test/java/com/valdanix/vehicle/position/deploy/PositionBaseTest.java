/*
 * Starts the position app on a random port against a local MongoDB database and checks saving,
 * history reading and cell or wifi positioning from end to end. Points arrive in one of two ways:
 * they are published to Kafka through PositionBaseTestSupport and stored by the app, or they are
 * written straight into the repository. They are then read back through the HTTP endpoints. Each
 * guid or device code carries the current time, so a run never sees points left by an earlier one.
 * DirtiesContext closes the Spring context after the class, so its consumers stop with it.
 */
package com.valdanix.vehicle.position.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.test.TestHosts;
import com.valdanix.util.kafka.producer.SharedProducer;
import com.valdanix.vehicle.position.mongo.dao.ISavePositionRepository;
import com.valdanix.vehicle.position.mongo.model.MongoModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.annotation.DirtiesContext;

/**
 * Both consumer group ids get a random suffix, so each context start reads as a new group. The LBS
 * consumer listens on dms_device_tl13b, which is the topic the last test reads back.
 */
@DirtiesContext
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.data.mongodb.uri=mongodb://127.0.0.1:27017/t13_vehicle_position", PositionBaseTestSupport.SAVE_TOPICS,
        "vehicle.position.save.kafka.consumer.group-id=save-test-${random.uuid}",
        "vehicle.position.lbs.kafka.consumer.group-id=lbs-test-${random.uuid}",
        "vehicle.position.lbs.kafka.consumer.topics=dms_device_tl13b"})
class PositionBaseTest {

    // Publishes processed points onto the save topic through PositionBaseTestSupport.sendPoint.
    @Autowired
    private SharedProducer producer;
    // Sends device messages onto the queue; the LBS-to-GPS test uses it.
    @Autowired
    private MsgThrower msgThrower;
    // Writes MongoModel rows straight into storage and skips Kafka, for tests that need many
    // points, or points in chosen months, in place at once.
    @Autowired
    private ISavePositionRepository saveRepository;
    // Resolves the relative URLs below against the random port the app was started on.
    @Autowired
    private TestRestTemplate rest;

    @Test
    void savedPointsAreReadBackAndAPointBefore2016IsNotSaved() throws Exception {
        // The time suffix keeps this run's vehicle apart from points stored by earlier runs.
        String guid = "vehicB" + System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // This time lies before 2016, as the test's name says, and the assertions expect the point
        // not to be stored.
        PositionBaseTestSupport.sendPoint(producer, guid, 1262304000000L, 120.0);
        PositionBaseTestSupport.sendPoint(producer, guid, now - 60000, 120.1);
        PositionBaseTestSupport.sendPoint(producer, guid, now, 120.2);

        // The span starts below the first point's time, so only a drop can leave that point out.
        // historyGps waits until two items are returned.
        Map<String, Object> page = PositionBaseTestSupport.historyGps(rest, guid, 1000000000000L, now + 1000);

        // A rowCount of 2 out of three points sent. Items come in ascending time, so item 0 is the
        // point from a minute ago and item 1 is the point at now.
        assertEquals(2, ((Number) page.get("rowCount")).intValue());
        List<?> items = (List<?>) page.get("items");
        assertEquals(120.1, ((JSONObject) JSON.toJSON(items.get(0))).getDouble("longitude"));
        assertEquals(now, ((JSONObject) JSON.toJSON(items.get(1))).getLong("gpsTime"));
    }

    @Test
    void aReversedSpanIsRefused() {
        Result<?> result = PositionBaseTestSupport.get(rest,
                "/device/data/vehicle/position/history/getHistoryGps?guid=vehicX&startTime=2000&endTime=1000&start=0&limit=10");
        // The error text is compared exactly, so changing the server's wording breaks this test.
        assertEquals(1, result.getRc());
        assertEquals("beginTimestamp must be less than endTimestamp", result.getErr());
    }

    @Test
    void theUnpagedModeReadsMoreThanOneInnerPage() {
        String guid = "vehicU" + System.currentTimeMillis();
        long start = System.currentTimeMillis() - 3600000;
        List<MongoModel> models = new ArrayList<>();
        // There are 600 points one second apart. The last one sits at start + 599000, inside a
        // span that ends at start + 600000.
        for (int i = 0; i < 600; i++) {
            MongoModel model = new MongoModel();
            model.setGuid(guid);
            model.setGpsTime(start + i * 1000L);
            models.add(model);
        }
        saveRepository.saveAll(models);

        // start=-1 with limit=0 asks for every point in the span without paging. The 600 points
        // are meant to need more than one inner page, and the preemptive 30 s timeout fails the
        // test if the reading loop does not end.
        Result<?> result = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> PositionBaseTestSupport.get(rest,
                "/device/data/vehicle/position/history/getHistoryData?guid={g}&startTime={s}&endTime={e}&start=-1&limit=0",
                guid, start, start + 600000));

        List<?> items = (List<?>) ((Map<?, ?>) result.getRet()).get("items");
        assertEquals(600, items.size());
        // The last item carries the last time, which shows the inner pages were joined in
        // ascending order with no point lost.
        assertEquals(start + 599000, ((JSONObject) JSON.toJSON(items.get(599))).getLong("gpsTime"));
    }

    @Test
    void cellsAndWifiSpotsArePositionedByTheLookupService() {
        DeviceMsg msg = lbsMessage("L" + System.currentTimeMillis(), System.currentTimeMillis());
        // Two known cells and no wifi: the reply is rc 0, with a longitude taken from both cells.
        JSONObject gsm = JSON.parseObject(rest.postForObject("/device/data/vehicle/position/lbs/getLonLatOfLbsWifi", msg, String.class));
        assertEquals(0, gsm.getIntValue("rc"));
        // the mean of the stand-in's two cells 22801/12001 and 22801/12002
        assertEquals(120.1577, gsm.getJSONObject("ret").getDoubleValue("gps_longitude"), 1e-9);

        Map<String, Object> wifi = new HashMap<>();
        wifi.put("ssid", "shop");
        wifi.put("mac", "a4:56:02:11:22:34");
        wifi.put("signalStrength", -50);
        // msg is changed in place, so each later request keeps every earlier change. This one
        // sends the same two cells plus one wifi spot.
        msg.getParams().put("wifiParams", Collections.singletonList(wifi));
        JSONObject byWifi = JSON.parseObject(rest.postForObject("/device/data/vehicle/position/lbs/getLonLatOfLbsWifi", msg, String.class));
        assertEquals(30.2764, byWifi.getJSONObject("ret").getDoubleValue("gps_latitude"), 1e-9);

        msg.getParams().put("wifiParams", Collections.emptyList());
        // No wifi and only a cell the lookup does not know: rc 1 is expected.
        msg.getParams().put("stationParams", Collections.singletonList(cell(9999, 9999)));
        JSONObject unknown = JSON.parseObject(rest.postForObject("/device/data/vehicle/position/lbs/getLonLatOfLbsWifi", msg, String.class));
        assertEquals(1, unknown.getIntValue("rc"));

        // An mcc that is not a number. The unknown cell from the previous step is still in the
        // message.
        msg.getParams().put("mcc", "x");
        JSONObject unreadable = JSON.parseObject(rest.postForObject("/device/data/vehicle/position/lbs/getLonLatOfLbsWifi", msg, String.class));
        assertEquals(1, unreadable.getIntValue("rc"));
    }

    @Test
    void aPageOfOneCountsThePointsOfEveryMonth() {
        String guid = "vehicM" + System.currentTimeMillis();
        long now = System.currentTimeMillis();
        List<MongoModel> models = new ArrayList<>();
        // Two points 40 days apart. No month is longer than 31 days, so they always fall in
        // different monthly collections.
        for (long gpsTime : new long[] {now - 40L * 86400000, now}) {
            MongoModel model = new MongoModel();
            model.setGuid(guid);
            model.setGpsTime(gpsTime);
            models.add(model);
        }
        saveRepository.saveAll(models);

        Result<?> result = PositionBaseTestSupport.get(rest,
                "/device/data/vehicle/position/history/getHistoryGps?guid={g}&startTime={s}&endTime={e}&start=0&limit=1",
                guid, now - 41L * 86400000, now + 1000);

        // rowCount is 2 even though limit is 1, so the count adds up every month's collection
        // instead of stopping at the one-row page.
        assertEquals(2, ((Number) ((Map<?, ?>) result.getRet()).get("rowCount")).intValue());
    }

    @Test
    void anLbsMessageBecomesAGpsMessageAndOneThatCannotBePositionedNone() {
        String code = "L" + System.currentTimeMillis();
        // This message is sent first and has an unreadable mcc; the test's name expects it to
        // produce no GPS message.
        DeviceMsg unreadable = lbsMessage(code, System.currentTimeMillis() - 6000);
        unreadable.getParams().put("mcc", "x");
        DeviceMsg msg = lbsMessage(code, System.currentTimeMillis() - 5000);
        for (DeviceMsg each : new DeviceMsg[] {unreadable, msg}) {
            each.setSourceDevice("tl13b", code);
            // setSourceDevice replaces the vehic type that lbsMessage gave, and the tag joins
            // VEHICLE_GPS with VEHICLE_LBS_WIFI into one combined type.
            each.setTag(BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_GPS, BusinessDataEnum.VEHICLE_LBS_WIFI));
            msgThrower.sendToQueue(each);
        }

        // Three records under the key tl13b plus code are awaited, and the assertions take the
        // third one as the republished VEHICLE_GPS message.
        List<String> sent = TestHosts.readTopic("dms_device_tl13b", "tl13b" + code, 3);
        JSONObject gps = JSON.parseObject(sent.get(2)).getJSONObject("msg");
        assertEquals("VEHICLE_GPS", gps.getString("tag"));
        JSONObject point = gps.getJSONObject("params").getJSONArray("dataContent").getJSONObject(0);
        assertEquals(30.2764, point.getDoubleValue("gps_latitude"), 1e-9);
        // The GPS point keeps the LBS message's own gps_datetime.
        assertEquals(msg.get("gps_datetime"), point.getLong("gps_datetime"));
    }

    // Builds an LBS message with two cells that share lac 22801 and an empty wifi list. Callers
    // then change its params map.
    private static DeviceMsg lbsMessage(String code, long time) {
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        msg.setSourceDevice("vehic", code);
        Map<String, Object> params = new HashMap<>();
        params.put("gps_datetime", time);
        params.put("mcc", 460);
        params.put("mnc", 0);
        List<Map<String, Object>> cells = new ArrayList<>();
        cells.add(cell(22801, 12001));
        cells.add(cell(22801, 12002));
        params.put("stationParams", cells);
        params.put("wifiParams", Collections.emptyList());
        msg.setParams(params);
        return msg;
    }

    // One station entry; every cell built here has the same rx of -70.
    private static Map<String, Object> cell(int lac, int cid) {
        Map<String, Object> cell = new HashMap<>();
        cell.put("lac", lac);
        cell.put("cid", cid);
        cell.put("rx", -70);
        return cell;
    }
}
