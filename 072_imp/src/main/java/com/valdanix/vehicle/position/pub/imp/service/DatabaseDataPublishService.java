/*
 * Re-publishes stored position records, device by device and page by page, through PublishService.
 * publish guards the run with an in-progress flag. It then delegates to publish0, which pages
 * through readService in ascending order and sends each record on. It keeps a running total that
 * it logs when the run ends.
 */
package com.valdanix.vehicle.position.pub.imp.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.read.imp.service.IReadService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DatabaseDataPublishService {
	private final static Logger LOGGER = LoggerFactory.getLogger(DatabaseDataPublishService.class);

	/**
	 * Set for the whole duration of a run. A second call made in the meantime is rejected.
	 */
	private Boolean isRunning = false;
	
	@Autowired
	private IReadService readService;
	
	@Autowired
	private PublishService publishService;
	
	public void publish(List<String> deviceIdList, Long startTime, Long endTime) throws Exception{
		if(isRunning){
			throw new RuntimeException("there is already a running task, pls try it later");
		}
		try {
			isRunning = true;
			publish0(deviceIdList, startTime, endTime);
		} catch (Exception e) {
			LOGGER.error("[publish] - exception: " + e.toString(), e);
			throw e;
		}finally {
			// Cleared in finally so that a failed run does not block every later request.
			isRunning = false;
		}
	}

	private void publish0(List<String> deviceIdList, Long startTime, Long endTime) throws Exception{
		LOGGER.info("publish - deviceIdList:{} startTime:{} endTime:{}", JSON.toJSONString(deviceIdList), startTime, endTime);
		
		long beginTime = System.currentTimeMillis();
		long totalCount = 0;
		
		int pageSize = 1000;
		// A null deviceIdList throws NullPointerException here. publish logs it and rethrows it.
		for (String deviceId : deviceIdList) {
			// Pages are zero-based and restart for each device.
			int pageIndex = 0;
			
			while(true){
				long time = System.currentTimeMillis();
				QueryResult<RawDataDto> qr = readService.findByCondition(deviceId, startTime, endTime, null, "asc", pageIndex, pageSize);
				LOGGER.info("publish - read data from db cost:{}. deviceId:{} startTime:{} endTime:{} pageIndex:{} pageSize:{}", System.currentTimeMillis()-time, deviceId, startTime, endTime, pageIndex, pageSize);
				// A null or empty page ends this device only. For example, 2000 rows give two full
				// pages, and a third query comes back empty.
				if(qr == null || CollectionUtils.isEmpty(qr.getItems())){
					LOGGER.info("publish - end for device, items is empty. totalCount:{} deviceId:{} startTime:{} endTime:{} pageIndex:{} pageSize:{}",totalCount, deviceId, startTime, endTime, pageIndex, pageSize);
					break;
				}

				time = System.currentTimeMillis();
				publish(qr.getItems());
				// totalCount is logged before this page is added to it.
				LOGGER.info("publish - cost:{} totalCount:{} pageList size:{} deviceId:{} startTime:{} endTime:{} pageIndex:{} pageSize:{}", System.currentTimeMillis() - time, totalCount, qr.getItems().size(), deviceId, startTime, endTime, pageIndex, pageSize);
				totalCount += qr.getItems().size();
				
				// A short page means there is no more data. For example, 2500 rows give pages of
				// 1000, 1000 and 500, and the loop stops after the third page without running
				// another query.
				if(qr.getItems().size() < pageSize){
					LOGGER.info("publish - end for device, last page. totalCount:{} deviceId:{} startTime:{} endTime:{} pageIndex:{} pageSize:{}",totalCount, deviceId, startTime, endTime, pageIndex, pageSize);
					break;
				}
				
				pageIndex++;
			}
			
		}
		
		LOGGER.info("publish - end cost:{} totalCount:{} deviceIdList:{} startTime:{} endTime:{}", System.currentTimeMillis()-beginTime, totalCount, JSON.toJSONString(deviceIdList), startTime, endTime);
		
	}
	
	private void publish(List<RawDataDto> dataList) throws Exception{
		for (RawDataDto dto : dataList) {
			publishService.process(dto);
		}
		
	}
	
}
