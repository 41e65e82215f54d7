/*
 * Disruptor stage that hands parsed messages to TransferRawDataService, with several instances
 * sharing the stage. Each instance receives every event but acts only on those that
 * SeedUtil.calcSeed assigns to it, based on the device key, the instance count and the instance's
 * own id.
 */
package com.valdanix.vehicle.data.disruptor.handler.multi;

import com.valdanix.das.msg.IMsg;
import com.valdanix.device.util.disruptor.SeedUtil;
import com.valdanix.device.util.disruptor.event.ValueEvent;
import com.valdanix.device.util.disruptor.handler.AbstractEventHandler;
import com.valdanix.vehicle.data.service.impl.TransferRawDataService;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 解析原始数据，多例handler
 */
public class TransDataMutiHandler extends AbstractEventHandler
{
	
	private static final Logger LOGGER = LoggerFactory.getLogger(TransDataMutiHandler.class);
	// 多线程handler实例号 小于 multiHandlerInstanceNums
	private int multiHandlerId;
	// 产生的多线程handler实例数量
	private int multiHandlerInstanceNums;
	
	private TransferRawDataService transferdataservice;
	
	/**
	 * MultiThreadHandler
	 * 
	 * @param threadNums 产生的多线程handler实例数量
	 * @param index 多线程handler实例号
	 * @param transferDataService 数据转换服务
	 */
	public TransDataMutiHandler(int threadNums, int index, TransferRawDataService transferDataService) {
		this.multiHandlerInstanceNums = threadNums;
		this.multiHandlerId = index;
		this.transferdataservice = transferDataService;
	}
	
	@Override
	protected void process(ValueEvent event)
	{
		LOGGER.info("the Method[process] receive parameter is [event[{}]]", event);
		long startTime = System.currentTimeMillis();
		// The event value must be a map holding an IMsg under the key message, which the
		// dispatcher's process does not put, so an earlier stage has to add it.
		Map<String,Object> paramMap = (Map<String, Object>) event.getValue();
		IMsg msg = (IMsg) paramMap.get("message");
		
	    // Type and id are joined without a separator, so type "A" with id "12" gives the key A12,
	    // the same key as type "A1" with id "2".
	    String deviceId = msg.getSourceDeviceType() + msg.getSourceDeviceId();
		try
		{
			if (SeedUtil.calcSeed(deviceId, multiHandlerInstanceNums, multiHandlerId))
			{
				transferdataservice.getOtherDataService(paramMap);
			}
			// Reached for skipped events too, so every instance logs a cost for every event.
			LOGGER.info("the Method[process] is cost[{}] ",
					System.currentTimeMillis() - startTime);
		} catch (UnsupportedEncodingException e)
		{
			// The encoding failure is logged and not rethrown from process.
			LOGGER.error("process is error!!"+e.toString(), e);
		}
	}
}
