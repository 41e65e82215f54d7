/*
 * Stand-in for the maker's common library: publishes data to a topic of the message bus.
 */
package com.valdanix.common.service;

public interface ISubscribePublishService {

    void publishMessage(String topic, String key, Object data);
}
