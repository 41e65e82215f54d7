/*
 * Sends device messages through MsgThrower as a weighing terminal would. It then reads what the
 * processing deployment publishes on its proced_data_ Kafka topics, keyed by device id. The first
 * case sends weighings with times 1000, 2000, 2000 and 3000 and expects three out, in order, each
 * with a net weight of gross minus tare. The second sends one status, one alarm and one sensor
 * message and checks that each lands on its own topic with fields renamed or converted. Each case
 * makes a fresh device code from the clock, so records from earlier runs on the shared topics do
 * not mix in.
 */
package com.valdanix.vehicle.weight.base.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.common.protocol.BusinessDataEnum;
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

/**
 * A group id of its own keeps this context's consumer apart from other consumers of the same
 * topics.
 */
@SpringBootTest(properties = {"kafka.bootstrap.servers=" + TestHosts.KAFKA,
        "vehicle.weight.proc.kafka.consumer.groupId=vehicle-weight-proc-test"})
class VehicleWeightBaseTest {

    @Autowired
    private MsgThrower msgThrower;

    @Test
    void weighingsGetTheirNetWeightAndARepeatedTimeIsDropped() {
        String code = "B" + System.currentTimeMillis();
        // The time 2000 is sent twice, but only one message with that time is expected back.
        for (long time : new long[] {1000, 2000, 2000, 3000}) {
            throwMsg(code, BusinessDataEnum.VEHICLE_WEIGHT, params(time, "grossWeight", 30.5, "tareWeight", 10.5, "weightNo", "N" + time));
        }

        List<JSONObject> published = TestHosts.readTopic("proced_data_VEHICLE_WEIGHT", "vehic" + code, 3)
                .stream().map(JSON::parseObject).collect(Collectors.toList());
        // Three times in send order, because the repeated 2000 was dropped.
        assertEquals(Arrays.asList(1000L, 2000L, 3000L), published.stream().map(d -> d.getLong("time")).collect(Collectors.toList()));
        JSONObject first = published.get(0);
        // Gross 30.5 minus tare 10.5 gives 20.0.
        assertEquals(20.0, first.getDouble("netWeight"));
        // The weightNo parameter comes out under the name weighNo.
        assertEquals("N1000", first.getString("weighNo"));
        assertEquals("vehic" + code, first.getString("deviceId"));
        // deviceId is the device type joined to the code, and the two parts are also published
        // separately.
        assertEquals("vehic", first.getString("deviceType"));
        assertEquals(code, first.getString("deviceCode"));
    }

    @Test
    void statusAlarmAndSensorMessagesGoToTheirTopics() {
        String code = "B" + System.currentTimeMillis();
        // batteryVoltage goes in as the string 12.6 and comes out as a number.
        throwMsg(code, BusinessDataEnum.VEHICLE_WEIGHT_STATUS, params(1000, "batteryVoltage", "12.6", "framewireVersion", "F2"));
        throwMsg(code, BusinessDataEnum.VEHICLE_WEIGHT_TERMINAL_ALARM, params(2000, "alarmFlag", 3));
        throwMsg(code, BusinessDataEnum.VEHICLE_WEIGHT_HZ_SENSOR_DATA, params(3000, "sensorData", Arrays.asList(1.5, 2.5)));

        JSONObject status = read("VEHICLE_WEIGHT_STATUS", code);
        // The status record carries its time as dateTime, not time.
        assertEquals(1000L, status.getLong("dateTime"));
        assertEquals(12.6, status.getDouble("batteryVoltage"));
        assertEquals("F2", status.getString("framewireVersion"));
        JSONObject alarm = read("VEHICLE_WEIGHT_TERMINAL_ALARM", code);
        assertEquals(2000L, alarm.getLong("time"));
        // alarmFlag comes out as alarmState.
        assertEquals(3, alarm.getIntValue("alarmState"));
        JSONObject sensor = read("VEHICLE_WEIGHT_HZ_SENSOR_DATA", code);
        assertEquals(3000L, sensor.getLong("time"));
        // The double list comes back as floats; 1.5 and 2.5 are exact in float, so the lists
        // compare equal.
        assertEquals(Arrays.asList(1.5f, 2.5f), sensor.getJSONArray("sensorData").toJavaList(Float.class));
    }

    private void throwMsg(String code, BusinessDataEnum type, Map<String, Object> params) {
        // The source device is vehic with the code, the tag names the business type, and every
        // message gets subDeviceId S1.
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        msg.setSourceDevice("vehic", code);
        msg.setTag(type.name());
        params.put("subDeviceId", "S1");
        msg.setParams(params);
        msgThrower.sendToQueue(msg);
    }

    // Builds a mutable map, because throwMsg adds subDeviceId later, with subProtocolTime and then
    // the key-value pairs; an odd-length keyValues throws ArrayIndexOutOfBoundsException.
    private static Map<String, Object> params(long time, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        params.put("subProtocolTime", time);
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    // Reads one message for the device from proced_data_ plus the type.
    private static JSONObject read(String type, String code) {
        return JSON.parseObject(TestHosts.readTopic("proced_data_" + type, "vehic" + code, 1).get(0));
    }
}
