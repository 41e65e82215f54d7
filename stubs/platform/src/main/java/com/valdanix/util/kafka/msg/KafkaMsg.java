/*
 * Stand-in for the maker's util library: one Kafka record to send; a value that is not a String is sent as JSON.
 */
package com.valdanix.util.kafka.msg;

import com.alibaba.fastjson.JSON;

public class KafkaMsg {

    private String topic;
    private String key;
    private String value;

    public static KafkaMsg buildMsg(String topic, String key, Object value) {
        KafkaMsg msg = new KafkaMsg();
        msg.topic = topic;
        msg.key = key;
        msg.value = value instanceof String ? (String) value : JSON.toJSONString(value);
        return msg;
    }

    public String getTopic() {
        return topic;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
