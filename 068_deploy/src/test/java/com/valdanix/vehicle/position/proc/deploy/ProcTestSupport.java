package com.valdanix.vehicle.position.proc.deploy;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.test.TestHosts;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends VEHICLE_GPS device messages as a DAS does and reads what proc published. The tests' device
 * type has a DAS topic of its own, so that the apps running on the shared hosts do not read it.
 */
class ProcTestSupport {

    /**
     * A device type whose DAS topic only these tests use. TOPICS points proc's subscription at it.
     */
    static final String DEVICE_TYPE = "tp13p";
    static final String TOPICS = "vehicle.position.proc.topics=dms_device_" + DEVICE_TYPE;

    static void sendGps(MsgThrower thrower, String code, long gpsTime) {
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        msg.setSourceDevice(DEVICE_TYPE, code);
        msg.setTag(BusinessDataEnum.VEHICLE_GPS);
        Map<String, Object> point = new HashMap<>();
        // These are the raw device field names. Proc publishes them under RawDataDto names such as
        // gpsLongitude and switching3.
        point.put("gps_datetime", gpsTime);
        point.put("gpsValid", true);
        point.put("gps_latitude", 30.25);
        point.put("gps_longitude", 120.16);
        point.put("switch3", true);
        Map<String, Object> params = new HashMap<>();
        // dataContent holds a list of points. Each message here carries exactly one.
        params.put("dataContent", Collections.singletonList(point));
        msg.setParams(params);
        thrower.sendToQueue(msg);
    }

    static List<String> readProcessed(String code, int count) {
        // Reads by DEVICE_TYPE + code, which is the guid proc gives the published point.
        return TestHosts.readTopic("proced_data_VEHICLE_GPS", DEVICE_TYPE + code, count);
    }
}
