/*
 * Re-consumes records from topics matching a pattern through the given handler. All behaviour
 * comes from the base class except the running flag it is given.
 */
package com.valdanix.vehicle.weight.save.consumer;

import com.valdanix.device.data.reconsume.consumer.AbstractSimpleReConsumer;
import com.valdanix.device.data.reconsume.consumer.IHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

/**
 * 重新消费
 *
 */
public class SaveReConsumer extends AbstractSimpleReConsumer {

    /**
     * Static, so every instance of this class returns the same flag object from isRunning.
     */
    private static final AtomicBoolean RUNNING = new AtomicBoolean(false);

    public SaveReConsumer(KafkaProperties consumerProperties, Pattern pattern, IHandler handler) {
        super(consumerProperties, pattern, handler);
    }

    @Override
    protected AtomicBoolean isRunning() {
        return RUNNING;
    }

}
