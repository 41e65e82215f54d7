/*
 * Stand-in for the maker's device data API: the Kafka topic that processed data of one business data type goes to.
 */
package com.valdanix.device.data.api;

public class ProcedDataTopic {

    public static final String TOPIC_PREFIX = "proced_data_";

    public static String getByDataType(String dataType) {
        return TOPIC_PREFIX + dataType;
    }
}
