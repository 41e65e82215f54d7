/*
 * Turns each topic and message pair into a map event and publishes it onto a disruptor ring
 * buffer. The chain is built in this order: JSON parsing, a set of parallel translate handlers, a
 * filter, then a produce handler. The bean exists only when
 * vehicle.position.proc.disruptor.enabled is true, and otherwise VehicleGpsDispatcherImpl takes
 * its place. init builds the process from the configured size and wait strategy and starts the
 * chain after injection, so process depends on init having run. The same process instance is
 * exposed through getDisruptor for the diagnose controller.
 */
package com.valdanix.vehicle.position.proc.imp.dispatcher;

import com.google.common.collect.Maps;
import com.lmax.disruptor.BlockingWaitStrategy;
import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.SleepingWaitStrategy;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.YieldingWaitStrategy;
import com.valdanix.device.util.disruptor.handler.AbstractEventHandler;
import com.valdanix.device.util.disruptor.handler.JsonParseHandler;
import com.valdanix.device.util.disruptor.process.DisruptorMessagingProcess;
import com.valdanix.vehicle.position.proc.imp.handler.multi.TransDataMutiHandler;
import com.valdanix.vehicle.position.proc.imp.handler.single.FilterHandler;
import com.valdanix.vehicle.position.proc.imp.handler.single.ProduceHandler;
import com.valdanix.vehicle.position.proc.imp.service.TransferRawDataService;

import javax.annotation.PostConstruct;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * 设备数据分发
 */
@Component
@ConditionalOnProperty(value = "vehicle.position.proc.disruptor.enabled", havingValue = "true")
public class DisruptorVehicleGpsDispatcherImpl implements IVehicleGpsDispatcher {

    private final static Logger logger = LoggerFactory.getLogger(DisruptorVehicleGpsDispatcherImpl.class);

    /**
     * RingBuffer大小，必须是2的N次方
     */
    @Value("${vehicle.position.proc.disruptor.ringBufferSize}")
    private int ringBufferSize;
    /**
     * 等待策略
     */
    @Value("${vehicle.position.proc.disruptor.waitStrategy:BlockingWait}")
    private String waitStrategy;
    /**
     * This sets how many TransDataMutiHandler instances the translate stage gets. Each instance
     * receives an index from 0 to this value minus one.
     */
    @Value("${vehicle.position.proc.disruptor.handler.translateThreads: 2}")
    private int translateThreads;

    /**
     * Created in init and read by process and getDisruptor, so it is null until init has run.
     */
    private DisruptorMessagingProcess disruptor;

    @Autowired
    private JsonParseHandler jsonParseHandler;
    @Autowired
    private TransferRawDataService transferDataService;
    @Autowired
    private FilterHandler dataFilterHandler;
    @Autowired
    private ProduceHandler produceHandler;


    @PostConstruct
    public void init() {
        logger.info("begin to init....");
        logger.info("init config: ringBufferSize[{}] waitStrategy[{}]", ringBufferSize, waitStrategy);
        // The ringBufferSize placeholder has no default, so the property must be configured for
        // this bean to be created.
        disruptor = new DisruptorMessagingProcess(getWaitStrategy(waitStrategy), ringBufferSize);
        start();
    }

    /**
     * Maps the configured name to a strategy by exact, case-sensitive match. Blank, unknown or
     * differently cased names all fall back to blocking, so "SleepingWait" gives sleeping but
     * "sleepingwait" gives blocking.
     */
    private WaitStrategy getWaitStrategy(String waitStrategy) {
        logger.info("the Method[getWaitStrategy] receive parameter is [waitStrategy[{}]]", waitStrategy);
        if (StringUtils.isBlank(waitStrategy)) {
            return new BlockingWaitStrategy();
        }
        WaitStrategy ws = null;
        switch (waitStrategy) {
            case "BlockingWait":
                ws = new BlockingWaitStrategy();
                break;
            case "SleepingWait":
                ws = new SleepingWaitStrategy();
                break;
            case "YieldingWait":
                ws = new YieldingWaitStrategy();
                break;
            default:
                ws = new BlockingWaitStrategy();
                break;
        }
        return ws;
    }


    private void start() {
        logger.info("disruptor....................................[start begin]");
        // a woker has one handler
        AbstractEventHandler[] transHandlers = new AbstractEventHandler[translateThreads];
        for (int i = 0; i < translateThreads; i++) {
            // Each handler gets the total count and its own index. It uses them to decide, per
            // event, whether that event is its share to transfer.
            transHandlers[i] = new TransDataMutiHandler(translateThreads, i, transferDataService);
        }
        AbstractEventHandler[] handlers = new AbstractEventHandler[]{produceHandler};

        // The stages are chained in a fixed order: the JSON parser, then all translate handlers,
        // then the filter, then the producer. Later stages rely on map entries that earlier ones
        // add.
        disruptor
                .handleEventsWith(new AbstractEventHandler[]{jsonParseHandler})
                .then(transHandlers)
                .then(new EventHandler[]{dataFilterHandler})
                .then(handlers);
        disruptor.start();
        logger.info("disruptor....................................[start successfully]");
    }

    @Override
    public void process(String topic, String msg) {
        // The published event holds only the topic and the raw text, under the keys topic and
        // msgStr. Later stages read other keys, such as message, which a stage earlier in the
        // chain must add.
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("topic", topic);
        paramMap.put("msgStr", msg);
        disruptor.publish(paramMap);
        logger.debug("published: {}", msg);
    }

    public DisruptorMessagingProcess getDisruptor() {
        return disruptor;
    }

}
