/*
 * Stand-in for the maker's device message service (DMS): the Kafka topic that a DAS writes
 * the messages of one source device type to.
 */
package com.valdanix.dms;

public class KDmsTopics {

    public static final String DEVICE_TOPIC_PREFIX = "dms_device_";

    public static String getTopicByDeviceType(String deviceType) {
        return DEVICE_TOPIC_PREFIX + deviceType;
    }
}
