/*
 * Callback that handles one received Kafka record, given as its topic name and raw text.
 */
package com.valdanix.vehicle.data.dispatcher;

/**
 * 车辆gps消息分发: 处理从kafka收到的设备消息(CacheMsgWrap json)
 */
public interface IVehicleGpsDispatcher {

    void process(String topic, String msg);
}
