/*
 * Stand-in for the maker's device util library: the slot of the Disruptor ring buffer; it carries
 * the value a producer published (the dispatchers publish a Map of "topic" and "msgStr", to which
 * the handlers add "message" and "dataList").
 */
package com.valdanix.device.util.disruptor.event;

import com.lmax.disruptor.EventFactory;

public class ValueEvent {

    public static final EventFactory<ValueEvent> FACTORY = ValueEvent::new;

    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
