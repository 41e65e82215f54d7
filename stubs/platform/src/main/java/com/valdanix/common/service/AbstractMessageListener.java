/*
 * Stand-in for the maker's common library: the base of a service that handles the JSON messages
 * read from a topic of the message bus (the subclass's Kafka receiver hands each one on).
 */
package com.valdanix.common.service;

public abstract class AbstractMessageListener {

    protected abstract void handleMessage(String topic, String jsonMsg);
}
