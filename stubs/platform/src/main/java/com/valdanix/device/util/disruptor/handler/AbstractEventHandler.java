/*
 * Stand-in for the maker's device util library: the base of the Disruptor stages. A stage's
 * failure is logged and the event goes on to the next stage, so that one bad message does not
 * stop the stage's thread.
 */
package com.valdanix.device.util.disruptor.handler;

import com.lmax.disruptor.EventHandler;
import com.valdanix.device.util.disruptor.event.ValueEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractEventHandler implements EventHandler<ValueEvent> {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void onEvent(ValueEvent event, long sequence, boolean endOfBatch) {
        try {
            process(event);
        } catch (Exception e) {
            logger.error("event " + sequence + " failed", e);
        }
    }

    protected abstract void process(ValueEvent event);
}
