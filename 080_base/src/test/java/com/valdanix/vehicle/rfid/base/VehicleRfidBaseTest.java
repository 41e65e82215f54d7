/*
 * Runs the RFID pipeline end to end: a device message goes through the proc stage's repeat-read
 * filter, processed records go through saving and the read and count APIs, and one record goes
 * through publishing and span republishing. Each test makes its device id unique with the clock,
 * so records from earlier runs do not match.
 */
package com.valdanix.vehicle.rfid.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.util.BusinessDataEnumUtil;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.test.TestHosts;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@DirtiesContext
class VehicleRfidBaseTest extends AbstractRfidBaseTest {

    @Autowired
    private MsgThrower msgThrower;

    @Test
    void procDropsAReadOfTheSameCardWithinTheDuration() {
        String code = "P" + System.currentTimeMillis();
        // vehicle.rfid.duration is 60000: the second read repeats the first, the third is 60 s after the second
        for (long time : new long[] {t1, t1 + 5000, t1 + 65001}) {
            DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
            msg.setSourceDevice("vehic", code);
            // The tag joins VEHICLE_GPS and VEHICLE_RFID, and the card list holds only "A", so all
            // three messages are reads of the same card.
            msg.setTag(BusinessDataEnumUtil.joinType(BusinessDataEnum.VEHICLE_GPS, BusinessDataEnum.VEHICLE_RFID));
            Map<String, Object> params = new HashMap<>();
            params.put("subProtocolTime", time);
            params.put("epsIdList", Arrays.asList("A"));
            params.put("subDeviceId", "S1");
            msg.setParams(params);
            msgThrower.sendToQueue(msg);
        }

        // The processed device id is the source type and code run together, "vehic" + code, and
        // the key appends ":A" for the card.
        List<JSONObject> published = TestHosts.readTopic("proced_data_VEHICLE_RFID", "vehic" + code + ":A", 2)
                .stream().map(JSON::parseObject).collect(Collectors.toList());
        // The read at t1 + 5000 is 5000 ms after t1, so it is dropped. The read at t1 + 65001 is
        // 65001 ms after t1 and 60001 ms after the dropped read, more than 60000 either way, so it
        // is kept.
        assertEquals(Arrays.asList(t1, t1 + 65001), published.stream().map(p -> p.getLong("time")).collect(Collectors.toList()));
        assertEquals("vehic" + code, published.get(0).getString("deviceId"));
        assertEquals("S1", published.get(0).getString("subDeviceId"));
    }

    @Test
    void processedRecordsAreSavedInMongoAndReadBack() throws InterruptedException {
        String deviceId = "vehicM" + System.currentTimeMillis();
        // Passes deviceCode as the field that the POST get filters on.
        assertThreeReadsAreReadBack(deviceId, "deviceCode");

        Map<?, ?> latest = items(post("original/latest/get", "{\"filterPropertyMap\":[{\"code\":\"deviceId\",\"operate\":\"EQ\",\"value\":\""
                + deviceId + "\"}],\"pageIndex\":0,\"pageSize\":10}")).get(0);
        // The latest record is the t3 read of card B.
        assertEquals(t3, ((Number) latest.get("time")).longValue());
        assertEquals("B", latest.get("cardNum"));

        String span = "&beginTimestamp=" + t1 + "&endTimestamp=" + t3;
        assertEquals(1, ((Map<?, ?>) get("getMultiRfidDataCnt?deviceIds=" + deviceId + "&cardCode=B" + span).get("ret")).get("count"));
        long now = System.currentTimeMillis();
        // Counts by createTime over a two-minute window around the current clock rather than t1 to
        // t3, and all three records are expected.
        assertEquals(3, ((Map<?, ?>) get("getRfidDataCnt?deviceCodes=" + deviceId + "&timeType=createTime&beginTimestamp="
                + (now - 60000) + "&endTimestamp=" + (now + 60000)).get("ret")).get("count"));

        Map<?, ?> reversed = get("getVehicleRfidData?deviceCode=" + deviceId + "&timestamp=" + t3 + "&endTimestamp=" + t1);
        // A begin timestamp after its end is answered with rc 1 and this message instead of data.
        assertEquals(1, reversed.get("rc"));
        assertEquals("beginTimestamp must be less than endTimestamp", reversed.get("err"));
    }

    @Test
    void processedRecordIsPublishedAndRepublishedForItsSpan() throws InterruptedException {
        String deviceId = "vehicU" + System.currentTimeMillis();
        publish(deviceId, "A", t1);

        // sourceDeviceType is the first five characters of the device id, "vehic" from
        // "vehicU...", and the card appears in params as espId.
        JSONObject msg = JSON.parseObject(TestHosts.readTopic("mps_VEHICLE_RFID", deviceId, 1).get(0));
        assertEquals("VEHICLE_RFID", msg.getString("tag"));
        assertEquals("vehic", msg.getString("sourceDeviceType"));
        assertEquals("A", msg.getJSONObject("params").getString("espId"));
        assertEquals(t1, msg.getJSONObject("params").getLongValue("time"));
        JSONObject notice = JSON.parseObject(TestHosts.readTopic("past_data", deviceId, 1).get(0));
        assertEquals(t1, notice.getLongValue("timestamp"));

        // Waits until the record can be read back before the republish of its span is requested.
        TestHosts.await(() -> list(get("getVehicleRfidData?deviceCode=" + deviceId + "&timestamp=" + t1)), list -> !list.isEmpty());
        // The window from t1 - 1000 to t1 + 1000 holds only the t1 read.
        Map<?, ?> answer = post("/device/data/vehicle/rfid/pub/publishData", "{\"deviceId\":\"" + deviceId
                + "\",\"dataType\":\"VEHICLE_RFID\",\"startTime\":" + (t1 - 1000) + ",\"endTime\":" + (t1 + 1000) + "}");
        assertEquals(0, answer.get("rc"));
        List<String> msgs = TestHosts.readTopic("mps_VEHICLE_RFID", deviceId, 2);
        // The topic now holds two messages for this device, the original and the republished one,
        // and the second must carry the same params as the first.
        assertTrue(msgs.size() == 2 && JSON.parseObject(msgs.get(1)).getJSONObject("params").equals(msg.getJSONObject("params")));
    }
}
