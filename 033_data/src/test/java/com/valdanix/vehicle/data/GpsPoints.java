package com.valdanix.vehicle.data;

import com.google.common.collect.ImmutableMap;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends GPS points as the DAS does: one VEHICLE_GPS device message each, on the DAS topic of its device type,
 * with the message code CODE (which gps-data passes on to what it publishes).
 */
class GpsPoints {

    static final String CODE = "GDT";

    static void send(MsgThrower thrower, String guid, long gpsTime, boolean gpsValid, double lon) {
        send(thrower, guid, gpsTime, gpsValid, lon, Collections.emptyMap());
    }

    static void send(MsgThrower thrower, String guid, long gpsTime, boolean gpsValid, double lon, Map<String, Object> more) {
        Map<String, Object> point = new HashMap<>(ImmutableMap.of("gps_datetime", gpsTime, "gpsValid", gpsValid,
                "gps_longitude", lon, "gps_latitude", 30.5, "gps_speed", 12.5));
        point.putAll(more);
        DeviceMsg msg = DeviceMsg.newMsgToCloud(CODE);
        msg.setSourceDevice(guid.substring(0, 5), guid.substring(5));
        msg.setParams(new HashMap<>(Collections.singletonMap("dataContent", Collections.singletonList(point))));
        msg.setTag(BusinessDataEnum.VEHICLE_GPS);
        thrower.sendToQueue(msg);
    }
}
