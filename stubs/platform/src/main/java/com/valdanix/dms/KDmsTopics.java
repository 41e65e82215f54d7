/*
 * Stand-in for the maker's device message service (DMS): the Kafka topic that a DAS writes
 * the messages of one source device type to, and the downlink topic of one target device type,
 * which the DAS holding the device's connection reads.
 */
package com.valdanix.dms;

public class KDmsTopics {

    public static final String DEVICE_TOPIC_PREFIX = "dms_device_";
    public static final String DOWNLINK_TOPIC_PREFIX = "dms_downlink_";

    public static String getTopicByDeviceType(String deviceType) {
        return DEVICE_TOPIC_PREFIX + deviceType;
    }

    public static String getDownlinkTopicByDeviceType(String deviceType) {
        return DOWNLINK_TOPIC_PREFIX + deviceType;
    }
}
