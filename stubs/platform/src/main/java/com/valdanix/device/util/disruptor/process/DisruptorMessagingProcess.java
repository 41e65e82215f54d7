/*
 * Stand-in for the maker's device util library: a Disruptor (the real com.lmax:disruptor) of
 * ValueEvents. The dispatcher chains its stages with handleEventsWith(..).then(..), starts it and
 * publishes one value per message.
 */
package com.valdanix.device.util.disruptor.process;

import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.dsl.EventHandlerGroup;
import com.lmax.disruptor.dsl.ProducerType;
import com.valdanix.device.util.disruptor.event.ValueEvent;
import com.valdanix.device.util.thread.NamedThreadFactory;

public class DisruptorMessagingProcess {

    private final Disruptor<ValueEvent> disruptor;

    /** ringBufferSize must be a power of 2. */
    public DisruptorMessagingProcess(WaitStrategy waitStrategy, int ringBufferSize) {
        disruptor = new Disruptor<>(ValueEvent.FACTORY, ringBufferSize, new NamedThreadFactory("disruptor"),
                ProducerType.MULTI, waitStrategy);
    }

    @SafeVarargs
    public final EventHandlerGroup<ValueEvent> handleEventsWith(EventHandler<? super ValueEvent>... handlers) {
        return disruptor.handleEventsWith(handlers);
    }

    public void start() {
        disruptor.start();
    }

    /** Waits for a free slot when the ring buffer is full. */
    public void publish(Object value) {
        disruptor.getRingBuffer().publishEvent((event, sequence, v) -> event.setValue(v), value);
    }

    public long getRemainBufferSize() {
        return disruptor.getRingBuffer().remainingCapacity();
    }
}
