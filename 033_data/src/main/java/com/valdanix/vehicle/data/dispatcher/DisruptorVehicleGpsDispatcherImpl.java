/*
 * Feeds vehicle GPS messages into a Disruptor pipeline that is built once at startup. After
 * injection, init reads the configured wait strategy and ring buffer size, creates the
 * DisruptorMessagingProcess, and then start chains the handlers in stages: JSON parsing, a set of
 * translation handlers, a filter, and finally four handlers for history, real-time saving,
 * publishing and past-data processing. process wraps each topic and message string in a map and
 * publishes it into that pipeline, so it can only work after init has run. The bean exists when
 * vehicle.gps.disruptor.enabled is true or absent.
 */
package com.valdanix.vehicle.data.dispatcher;

import com.google.common.collect.Maps;
import com.lmax.disruptor.BlockingWaitStrategy;
import com.lmax.disruptor.SleepingWaitStrategy;
import com.lmax.disruptor.WaitStrategy;
import com.lmax.disruptor.YieldingWaitStrategy;
import com.valdanix.device.util.disruptor.handler.AbstractEventHandler;
import com.valdanix.device.util.disruptor.handler.JsonParseHandler;
import com.valdanix.device.util.disruptor.process.DisruptorMessagingProcess;
import com.valdanix.vehicle.data.disruptor.handler.multi.TransDataMutiHandler;
import com.valdanix.vehicle.data.disruptor.handler.single.VehicleGpsDataFilterHandler;
import com.valdanix.vehicle.data.disruptor.handler.single.VehicleGpsProcessPastDataSingleHandler;
import com.valdanix.vehicle.data.disruptor.handler.single.VehicleGpsPublishMsgSingleHandler;
import com.valdanix.vehicle.data.disruptor.handler.single.VehicleGpsSaveHistorySingleHandler;
import com.valdanix.vehicle.data.disruptor.handler.single.VehicleGpsSaveRealTimeSingleHandler;
import com.valdanix.vehicle.data.service.impl.TransferRawDataService;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(value = "vehicle.gps.disruptor.enabled", havingValue = "true", matchIfMissing = true)
public class DisruptorVehicleGpsDispatcherImpl implements IVehicleGpsDispatcher
{
	private static final Logger logger = LoggerFactory.getLogger(DisruptorVehicleGpsDispatcherImpl.class);
	
	/** disruptor 相关配置 */
	@Value("${vehicle.gps.disruptor.ringBufferSize}")
	private int ringBufferSize;
	
	/**
	 * Matched case-sensitively in getWaitStrategy; when the property is missing, the default
	 * BlockingWait applies.
	 */
	@Value("${vehicle.gps.disruptor.waitStrategy:BlockingWait}")
	private String waitStrategy;
	
	/**
	 * Number of TransDataMutiHandler instances built in start; the default is 2.
	 */
	@Value("${vehicle.gps.disruptor.handler.translateThreads: 2}")
	private int translateThreads;
	
	/** disruptor 核心 */
	private DisruptorMessagingProcess disruptor;
	
	/** 消息处理 handler */
	@Autowired
	private JsonParseHandler jsonParseHandler;
	@Autowired
	private TransferRawDataService transferDataService;
	@Autowired
	private VehicleGpsDataFilterHandler dataFilterHandler;
	@Autowired
	private VehicleGpsPublishMsgSingleHandler publishMsgSingleHandler;
	@Autowired
	private VehicleGpsSaveHistorySingleHandler saveHistoryTimeSingleHandler;
	@Autowired
	private VehicleGpsSaveRealTimeSingleHandler saveRealTimeSingleHandler;
	@Autowired
	private VehicleGpsProcessPastDataSingleHandler processPastDataSingleHandler;
	
	@PostConstruct
	public void init()
	{
		logger.info("begin to init....");
		logger.info("init config: ringBufferSize[{}] waitStrategy[{}]", ringBufferSize, waitStrategy);
		// ringBufferSize has no default in its @Value, so the property has to be set or the bean
		// cannot be created; the pipeline is wired and started straight away.
		disruptor = new DisruptorMessagingProcess(getWaitStrategy(waitStrategy), ringBufferSize);
		start();
	}
	
	private WaitStrategy getWaitStrategy(String waitStrategy)
	{
		logger.info("the Method[getWaitStrategy] receive parameter is [waitStrategy[{}]]", waitStrategy);
		// A blank value falls back to blocking waits, as does any name not listed below.
		if (StringUtils.isBlank(waitStrategy))
		{
			return new BlockingWaitStrategy();
		}
		WaitStrategy ws = null;
		switch (waitStrategy)
		{
			case "BlockingWait":
				ws = new BlockingWaitStrategy();
				break;
			case "SleepingWait":
				ws = new SleepingWaitStrategy();
				break;
			case "YieldingWait":
				ws = new YieldingWaitStrategy();
				break;
			// Covers misspellings and other casing, e.g. "blockingWait" or "Sleeping" both give a
			// BlockingWaitStrategy.
			default:
				ws = new BlockingWaitStrategy();
		}
		return ws;
	}
	
	private void start()
	{
		logger.info("disruptor....................................[start begin]");
		// Each instance gets the total count and its own index, so with 2 threads there are
		// instances 0 and 1, each told the count is 2, which lets them split events between them.
		AbstractEventHandler[] transHandlers = new AbstractEventHandler[translateThreads];
		for (int i = 0; i < translateThreads; i++) {
            transHandlers[i] = new TransDataMutiHandler(translateThreads, i, transferDataService);
		}
		
		// These four are passed together to the last then, after dataFilterHandler.
		AbstractEventHandler[] handlers = {saveHistoryTimeSingleHandler, saveRealTimeSingleHandler,
				publishMsgSingleHandler, processPastDataSingleHandler};
		
		// Connect the handlers
		disruptor.handleEventsWith(jsonParseHandler).then(transHandlers).then(dataFilterHandler).then(handlers);
		
		// Start the Disruptor, starts all threads running
		disruptor.start();
		logger.info("disruptor....................................[start successfully]");
	}
	
	public void process(String topic, String msg)
	{
		logger.info("the Method[process] receive parameter is [topic[{}],msg[{}]]", topic,msg);
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("topic", topic);
		paramMap.put("msgStr", msg);
		// The map carries only the keys topic and msgStr; disruptor is still null if this runs
		// before init.
		disruptor.publish(paramMap);
		logger.debug("published: {}", msg);
	}

	/**
	 * Returns the process created in init, or null before init has run.
	 */
	public DisruptorMessagingProcess getDisruptor()
	{
		return disruptor;
	}
}
