/*
 * Integration tests that post vehicle data to HTTP endpoints of the app on a random port, then
 * read back what it publishes on the dms_device_<type> topic and check tags and per-point values.
 * Each test builds its device code or plate from the current time, so runs do not read each
 * other's messages.
 */
package com.valdanix.vehicle.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.msg.IMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.test.TestHosts;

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
class VehicleGpsOilHttpTest {

    @Autowired
    private TestRestTemplate rest;

    /**
     * Sends the body with a JSON content type and returns the raw response text, which each test
     * parses itself.
     */
    private String post(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(path, new HttpEntity<>(body, headers), String.class);
    }

    /**
     * Reads count messages from topic dms_device_<type> keyed by type plus code, and fails unless
     * exactly count come back. Each value is then unwrapped from its CacheMsgWrap into an IMsg.
     */
    private static List<IMsg> read(String deviceType, String deviceCode, int count) {
        List<String> values = TestHosts.readTopic("dms_device_" + deviceType, deviceType + deviceCode, count);
        assertEquals(count, values.size());
        return values.stream().map(v -> JSON.parseObject(v, CacheMsgWrap.class).getMsg())
                .collect(java.util.stream.Collectors.toList());
    }

    /**
     * Returns the i-th point of the dataContent list; the cast expects a list of maps.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> point(IMsg msg, int i) {
        return ((List<Map<String, Object>>) msg.get("dataContent")).get(i);
    }

    @Test
    void gpsOilAddBatchSendsOneGpsAndOneOilMessagePerItem() {
        String code = "O" + System.currentTimeMillis();
        // A single item for guid vehic plus code must produce two messages. The oil message keeps
        // remainVal 40.5, and the GPS point carries gpsTime and longitude under the gps_ keys.
        String answer = post("/device/data/vehicle/gpsOil/addBatch", "[{\"guid\":\"vehic" + code
                + "\",\"gpsTime\":1700000000000,\"gpsValid\":true,\"gpsLongitude\":120.5,\"gpsLatitude\":30.25,"
                + "\"remainVal\":40.5,\"usedVal\":2.5}]");

        assertEquals(0, JSON.parseObject(answer).getIntValue("rc"));
        List<IMsg> msgs = read("vehic", code, 2);
        // The two messages can arrive in either order, so the GPS one is picked by its tag and the
        // other one must then be tagged VEHICLE_OIL.
        IMsg gps = "VEHICLE_GPS".equals(msgs.get(0).getTag()) ? msgs.get(0) : msgs.get(1);
        IMsg oil = gps == msgs.get(0) ? msgs.get(1) : msgs.get(0);
        assertEquals("VEHICLE_OIL", oil.getTag());
        assertEquals(40.5, ((Number) oil.get("remainVal")).doubleValue());
        assertEquals(1700000000000L, ((Number) point(gps, 0).get("gps_datetime")).longValue());
        assertEquals(120.5, ((Number) point(gps, 0).get("gps_longitude")).doubleValue());
    }

    @Test
    void gpsAddBatchPutsTheWholeListInOneMessageOfTheGivenDevice() {
        String code = "G" + System.currentTimeMillis();
        // The device comes from the deviceId query parameter, and both points go into one message,
        // so point 1 holds the second gpsTime, 1700000010000.
        post("/device/data/vehicle/gps/addBatch?deviceId=vehic" + code,
                "[{\"gpsTime\":1700000000000,\"gpsLongitude\":120.5,\"gpsLatitude\":30.25},"
                        + "{\"gpsTime\":1700000010000,\"gpsLongitude\":120.6,\"gpsLatitude\":30.35}]");

        IMsg msg = read("vehic", code, 1).get(0);
        assertEquals("VEHICLE_GPS", msg.getTag());
        assertEquals(1700000010000L, ((Number) point(msg, 1).get("gps_datetime")).longValue());
    }

    @Test
    void gzcgAddBatchParsesTheTextFieldsForThePlateNumber() {
        String plate = "Z" + System.currentTimeMillis();
        post("/device/data/gzcg/vehicle/gps/addBatch",
                "[{\"clhm\":\"" + plate + "\",\"xhsj\":\"1700000000000\",\"jd\":\"113.25\",\"x\":\"23.125\",\"sd\":\"36.5\"}]");

        // Messages from this feed are keyed XACGZ_ plus the plate; the text fields xhsj, x and sd
        // must come back as numbers.
        IMsg msg = read("XACGZ", "_" + plate, 1).get(0);
        Map<String, Object> p = point(msg, 0);
        assertEquals(1700000000000L, ((Number) p.get("gps_datetime")).longValue());
        assertEquals(23.125, ((Number) p.get("gps_latitude")).doubleValue());
        assertEquals(36.5, ((Number) p.get("gps_speed")).doubleValue());
    }

    @Test
    void xaztReceiveReadsTheFixedWidthPointsAndSkipsOneWithin10Seconds() throws Exception {
        String terminal = "X" + System.currentTimeMillis();
        // Each point is a 14-digit time followed by these fixed-width fields. The assertions below
        // expect 116123456 as 116.123456, 39654321 as 39.654321, 0123 as speed 12.3, switch0 true
        // and 0042 as analog0 42.
        String rest = "116123456" + "39654321" + "0123" + "0000000" + "01000000" + "0042";
        String answer = post("/vehicle/data/xazt/gps/receive", "{\"data\":[{\"terminalId\":\"" + terminal
                + "\",\"gpsInfo\":\"20240102030405" + rest + ",20240102030409" + rest + ",20240102030420" + rest + "\"}]}");

        assertEquals("success", JSON.parseObject(answer).getString("returnMsg"));
        // Only two messages are expected. The second point is 4 seconds after the first and is
        // skipped, so the second message holds the third point, 15 seconds after the first.
        List<IMsg> msgs = read("XACGZ", "_" + terminal, 2);
        Map<String, Object> p = point(msgs.get(1), 0);
        // The expected time is parsed in the default time zone of the test JVM.
        long third = new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse("20240102030420").getTime();
        assertEquals(third, ((Number) p.get("gps_datetime")).longValue());
        assertEquals(116.123456, ((Number) p.get("gps_longitude")).doubleValue(), 1e-9);
        assertEquals(39.654321, ((Number) p.get("gps_latitude")).doubleValue(), 1e-9);
        assertEquals(12.3, ((Number) p.get("gps_speed")).doubleValue(), 1e-9);
        assertEquals(true, p.get("switch0"));
        assertEquals(42, ((Number) p.get("analog0")).intValue());
    }
}
