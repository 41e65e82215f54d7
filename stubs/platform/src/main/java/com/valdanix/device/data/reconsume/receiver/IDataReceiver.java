/*
 * Stand-in for the maker's device data re-consume library: what handles a record that a data
 * consumer read.
 */
package com.valdanix.device.data.reconsume.receiver;

import org.apache.kafka.clients.consumer.ConsumerRecord;

public interface IDataReceiver {

    void handleMessage(ConsumerRecord<String, String> record);
}
