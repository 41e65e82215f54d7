/*
 * Re-consumer for the publish path that hands its Kafka properties, topic pattern and handler to
 * the base class and only supplies the running flag.
 */
package com.valdanix.vehicle.weight.pub.consumer;

import com.valdanix.device.data.reconsume.consumer.AbstractSimpleReConsumer;
import com.valdanix.device.data.reconsume.consumer.IHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public class PublishReConsumer extends AbstractSimpleReConsumer {

	/**
	 * Static, so every instance of this class shares one running flag, which isRunning() returns.
	 */
	private static final AtomicBoolean RUNNING = new AtomicBoolean(false);

	public PublishReConsumer(KafkaProperties consumerProperties, Pattern pattern, IHandler handler) {
		super(consumerProperties, pattern, handler);
	}

	@Override
	protected AtomicBoolean isRunning() {
		return RUNNING;
	}
}
