/*
 * End-to-end tests of the vehicle data service against local MySQL, Redis and message topics.
 * Before the context starts, a table with a per-run name is created from the schema file and
 * filled with two older rows, and the Redis transfer flags are cleared, so the start-up transfer
 * has rows to move; the table is dropped after all tests. Tests send device messages through
 * MsgThrower or call HTTP and SDK endpoints, and poll with TestHosts.await until the stored data
 * shows up.
 */
package com.valdanix.vehicle.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.test.TestHosts;
import com.valdanix.vehicle.data.dto.VehicleAttr;

import io.lettuce.core.RedisClient;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * A random consumer group means every run reads the topics afresh, and a dubbo.port of -1 lets
 * Dubbo pick an available port.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"kafka.consumer.group-id=vehicle-data-test-${random.uuid}", "dubbo.port=-1"})
class VehicleDataTest {

    // The URL names no database: the schema file runs as it is, and the cleanup connects to
    // vehicle_data directly.
    private static final String MYSQL = "jdbc:mariadb://127.0.0.1:3306/";
    // Fixed base gps time in milliseconds; new points are placed at offsets from it.
    private static final long T0 = 1700000000000L;
    // Both are built from the current time, so repeated runs do not collide with earlier rows or
    // tables.
    private static final String OLD_GUID = "vehicM" + System.currentTimeMillis();
    private static final String TABLE = "vehicle_data_" + System.currentTimeMillis();

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private MsgThrower msgThrower;

    /** Rows of the older MySQL generation, there before the app starts (and its transfer flags cleared). */
    @BeforeAll
    static void mysqlRowsBeforeStart() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        String schema = new String(Files.readAllBytes(Paths.get("src/main/resources/mysql-schema.sql")), StandardCharsets.UTF_8);
        try (Connection connection = DriverManager.getConnection(MYSQL, "root", "");
             Statement statement = connection.createStatement()) {
            // Strips whole-line -- comments, puts the per-run table name in place of
            // vehicle_data_yyyyMMdd, and runs each statement split on semicolons, skipping blank
            // pieces such as the one after the last semicolon.
            for (String sql : schema.replaceAll("(?m)^--.*$", "").replace("vehicle_data_yyyyMMdd", TABLE).split(";")) {
                if (!sql.trim().isEmpty()) {
                    statement.execute(sql);
                }
            }
            // as the older generation wrote them: every number column filled
            String columns = " (occur_time, guid, gps_valid, gps_latitude, gps_longitude, gps_altitude, gps_direction,"
                    + " gps_deviation_longitude, gps_deviation_latitude, oil_get_type, oil_temperature, oil_temp_value, gps_time)";
            // Two rows for OLD_GUID, one minute apart, both with gps_valid 1;
            // mysqlRowsAreTransferredAtStart expects both back, the second with longitude 120.2.
            statement.execute("insert into " + TABLE + columns + " values"
                    + " ('2024-05-01 08:00:00', '" + OLD_GUID + "', 1, 30.1, 120.1, 5, 90, 120.1, 30.1, 0, 20, 0, '2024-05-01 08:00:00'),"
                    + " ('2024-05-01 08:01:00', '" + OLD_GUID + "', 1, 30.2, 120.2, 5, 90, 120.2, 30.2, 0, 20, 0, '2024-05-01 08:01:00')");
        }
        // Deleting these keys makes the app see the raw, RFID and weight transfers as not
        // finished, so they run again when it starts.
        RedisClient redis = RedisClient.create("redis://127.0.0.1:6379");
        redis.connect().sync().del("vehicle.transfer.raw.isFinished", "vehicle.transfer.rfid.isFinished",
                "vehicle.transfer.weight.isFinished");
        redis.shutdown();
    }

    @AfterAll
    static void dropTable() throws Exception {
        // Drops the per-run table from vehicle_data, where the schema script is expected to have
        // created it.
        try (Connection connection = DriverManager.getConnection(MYSQL + "vehicle_data", "root", "");
             Statement statement = connection.createStatement()) {
            statement.execute("drop table " + TABLE);
        }
    }

    @Test
    void gpsAndRfidMessagesAreSavedCachedAndPublished() throws Exception {
        // Sends GPS with two points 10 seconds apart, then the same RFID tag read twice, 5 seconds
        // apart.
        String code = "G" + System.currentTimeMillis();
        String guid = "vehic" + code;
        throwMsg(code, "VEHICLE_GPS", "dataContent", Arrays.asList(point(T0, 30.1), point(T0 + 10000, 30.2)));
        throwMsg(code, "VEHICLE_RFID", "epsIdList", Arrays.asList("E2000017"), T0);
        throwMsg(code, "VEHICLE_RFID", "epsIdList", Arrays.asList("E2000017"), T0 + 5000);

        String history = "/device/data/vehicle/getHistoryGps?guid=" + guid + "&startTime=" + (T0 - 1) + "&endTime=" + (T0 + 60000)
                + "&start=0&limit=10";
        // Polls until both points are stored. Item 1 must be the later point, with latitude 30.2.
        JSONObject gps = TestHosts.await(() -> get(history), r -> r.getJSONObject("ret").getIntValue("rowCount") == 2);
        assertEquals(30.2, gps.getJSONObject("ret").getJSONArray("items").getJSONObject(1).getDoubleValue("latitude"));
        // The realtime view must settle on the newest point, T0 + 10000, not the first one.
        JSONObject latest = TestHosts.await(() -> get("/device/data/vehicle/getRealtimeData?guid=" + guid),
                r -> r.getJSONObject("ret") != null && r.getJSONObject("ret").getLongValue("gpsTime") == T0 + 10000);
        assertEquals(T0 + 10000, latest.getJSONObject("ret").getLongValue("gpsTime"));
        // Each point must also be published on mps_VEHICLE_GPS, keyed by the guid.
        assertEquals(2, TestHosts.readTopic("mps_VEHICLE_GPS", guid, 2).size());

        // Only one RFID row is expected even though two reads were sent. The one-second sleep
        // gives the second read time to be processed before the list check confirms there is still
        // exactly one.
        JSONObject count = TestHosts.await(() -> get("/device/data/vehicle/getRfidDataCnt?deviceCodes=" + guid
                + "&beginTimestamp=" + (T0 - 1)), r -> r.getJSONObject("ret").getIntValue("count") == 1);
        Thread.sleep(1000);
        assertEquals(1, get("/device/data/vehicle/getVehicleRfidData?deviceCode=" + guid + "&timestamp=" + (T0 - 1))
                .getJSONArray("ret").size(), count.toString());
        // The published RFID message must carry the tag in params.espId.
        assertEquals("E2000017", JSON.parseObject(TestHosts.readTopic("mps_VEHICLE_RFID", guid, 1).get(0))
                .getJSONObject("params").getString("espId"));

        // Swapped start and end must be refused with rc 1 and this message, and an empty guid with
        // a required-field message.
        JSONObject reversed = get(history.replace("startTime=" + (T0 - 1) + "&endTime=" + (T0 + 60000),
                "startTime=" + (T0 + 60000) + "&endTime=" + (T0 - 1)));
        assertEquals(1, reversed.getIntValue("rc"));
        assertEquals("beginTimestamp must be less than endTimestamp", reversed.getString("err"));
        assertEquals("deviceId is required", get(history.replace("guid=" + guid, "guid=")).getString("err"));
    }

    @Test
    void interfaceParamsAreSavedOncePerInterface() {
        // The same interface is saved twice, with baud 4800 then 9600. One row must remain,
        // holding the later value.
        String deviceId = "vehicP" + System.currentTimeMillis();
        String param = "[{\"deviceId\":\"" + deviceId + "\",\"interfaceId\":1,\"baudRate\":%d,\"extendDeviceType\":\"OIL\"}]";
        assertEquals(0, post("/device/data/vehicle/saveInteraceParam", String.format(param, 4800)).getIntValue("rc"));
        assertEquals(0, post("/device/data/vehicle/saveInteraceParam", String.format(param, 9600)).getIntValue("rc"));
        JSONObject ret = get("/device/data/vehicle/getInterfaceParam?deviceId=" + deviceId).getJSONObject("ret");
        assertEquals(1, ret.getIntValue("rowCount"));
        assertEquals(9600, ret.getJSONArray("items").getJSONObject(0).getIntValue("baudRate"));
    }

    @Test
    void uploadIntervalGoesToTheDevicesDownlink() {
        // deviceIds holds the bare code. The downlink must appear on dms_downlink_vehic keyed
        // vehic plus code, as msgCode 35 with interval and baud_rate in params.
        String code = "C" + System.currentTimeMillis();
        JSONObject result = post("/device/data/vehicle/cs/we/setUploadInterval", "{\"deviceIds\":[\"" + code + "\"],"
                + "\"csParamDto\":{\"interType\":1,\"addr\":2,\"baudRate\":9600},\"uploadInterval\":60}");
        assertEquals(0, result.getIntValue("rc"));
        JSONObject msg = JSON.parseObject(TestHosts.readTopic("dms_downlink_vehic", "vehic" + code, 1).get(0))
                .getJSONObject("msg");
        assertEquals("35", msg.getString("msgCode"));
        assertEquals(60, msg.getJSONObject("params").getIntValue("interval"));
        assertEquals(9600, msg.getJSONObject("params").getIntValue("baud_rate"));
    }

    @Test
    void historyOverDubboThroughTheSdk() throws Exception {
        String code = "D" + System.currentTimeMillis();
        throwMsg(code, "VEHICLE_GPS", "dataContent", Arrays.asList(point(T0, 31.5)));
        Result<QueryResult<VehicleAttr>> result = TestHosts.await(() -> SDK.getService("127.0.0.1:2181")
                .getHistoryData("vehic" + code, null, T0 - 1, T0 + 1, 0, 10), r -> r.getRet().getRowCount() == 1);
        assertEquals(31.5, result.getRet().getItems().get(0).getGpsLatitude());
    }

    @Test
    void mysqlRowsAreTransferredAtStart() throws Exception {
        // The query window must contain the two MySQL rows inserted before start; their gps_valid
        // 1 must come back as gpsValid true.
        String history = "/device/data/vehicle/getHistoryData?guid=" + OLD_GUID + "&startTime=1714435200000"
                + "&endTime=1714694400000&start=0&limit=10";
        JSONObject ret = TestHosts.await(() -> get(history), r -> r.getJSONObject("ret").getIntValue("rowCount") == 2)
                .getJSONObject("ret");
        assertEquals(2, ret.getIntValue("rowCount"));
        List<?> items = ret.getJSONArray("items");
        assertEquals(120.2, ((JSONObject) items.get(1)).getDoubleValue("gpsLongitude"));
        assertTrue(((JSONObject) items.get(0)).getBooleanValue("gpsValid"));
    }

    private void throwMsg(String code, String tag, String key, List<?> value) {
        throwMsg(code, tag, key, value, null);
    }

    // A non-null time marks an RFID message and adds subProtocolCode RFID, num equal to the list
    // size, and subProtocolTime. Without a time, only the single key is sent.
    private void throwMsg(String code, String tag, String key, List<?> value, Long time) {
        DeviceMsg msg = DeviceMsg.newMsgToCloud("0200");
        // The source is type vehic with the given code, so queries see the guid as vehic plus
        // code.
        msg.setSourceDevice("vehic", code);
        msg.setTag(tag);
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        if (time != null) {
            params.put("subProtocolCode", "RFID");
            params.put("num", value.size());
            params.put("subProtocolTime", time);
        }
        msg.setParams(params);
        msgThrower.sendToQueue(msg);
    }

    // One point with a fixed longitude of 120.5 and speed of 35.5, where gps_datetime and
    // updateTime both equal the given gps time.
    private static Map<String, Object> point(long gpsTime, double latitude) {
        Map<String, Object> point = new HashMap<>();
        point.put("gpsValid", true);
        point.put("gps_latitude", latitude);
        point.put("gps_longitude", 120.5);
        point.put("gps_speed", 35.5);
        point.put("gps_datetime", gpsTime);
        point.put("updateTime", gpsTime);
        return point;
    }

    // Both helpers parse the response text as JSON; post sends its body with a JSON content type.
    private JSONObject get(String url) {
        return JSON.parseObject(rest.getForObject(url, String.class));
    }

    private JSONObject post(String url, String json) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject(url, new org.springframework.http.HttpEntity<>(json, headers), String.class));
    }
}
