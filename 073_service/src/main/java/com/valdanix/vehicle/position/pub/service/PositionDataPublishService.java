/*
 * Replays stored vehicle position records for a list of devices over a time range. Each record is
 * sent twice: as a message through the Kafka publish handler and as a VEHICLE_GPS notice to the
 * past-data handler. The public publish reads each device's records from the TSDB service page by
 * page and hands every page to the per-record publish. A flag lets only one replay run at a time
 * on an instance.
 */
package com.valdanix.vehicle.position.pub.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.past.ProcessPastDataHandler;
import com.valdanix.device.data.publish.KafkaPublishHandler;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.mps.api.dto.MyMsg;
import com.valdanix.past.data.api.dto.BusinessData;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PositionDataPublishService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PositionDataPublishService.class);
    
    /**
     * Read and written only inside synchronized(this), so a second concurrent call sees true and
     * gets a RuntimeException.
     */
    private Boolean isRuning = false;
    
    @Autowired
    private RawDataTsdbService rawDateTsdbService;
    
    @Autowired
    private ProcessPastDataHandler processPastDataHandler;
    
    @Autowired
    private KafkaPublishHandler kafkaPublishHandler;

	/**
	 * 推送数据主方法
	 * 一次sync过程中只有一个占用者, 否则抛出RuntimeException, 当执行完成后需手动置位.
	 * @param guidList
	 * @param startTime
	 * @param endTime
	 * @throws java.lang.InterruptedException
	 */
	public void publish(List<String> guidList, Long startTime, Long endTime) throws RuntimeException, InterruptedException {
        // Check and set share one lock so that two callers cannot both see false.
        synchronized (this) {
        if(isRuning){
        	throw new RuntimeException();
        }
        isRuning = true;
        }
        // With 1200 records, pages 0, 1 and 2 hold 500, 500 and 200, and empty page 3 ends that
        // device.
        int pageSize = 500;
        try {
		for (String guid : guidList) {
            int page = 0;
            for (;;page++) {
                List<RawData> pageList = rawDateTsdbService.findByCondition(guid, startTime, endTime, page, pageSize);
                if(pageList.isEmpty()||"null".equals(pageList))
                	break;
            	publish(pageList);
            	// Waits one second after each non-empty page, so N pages take at least N seconds.
            	Thread.sleep(1000);
            	LOGGER.info("设备号:[{}]推送第:[{}]页:[{}]条消息数据(publish data)", guid, page, pageList.size());
			}
            LOGGER.info("第[{}]页消息为空!", page);
		}
        } finally {
        synchronized (this) {
        isRuning = false;
        }
        }
	}

	/**
	 * 循环推送
	 * @param dataList
	 */
	private void publish(List<RawData> dataList) {
		LOGGER.info("the Method[publish] receive parameter is [dataList[{}]]", dataList);
		//单条推送
		try {
			// An exception from one record ends this loop, so the rest of the page is skipped.
			for (RawData data : dataList)
				publish(data);
		} catch (Exception e) {
			LOGGER.error("publish is error!!"+e.toString(),e);
		}
	}

	/**
	 * 单条推送
	 * @param data
	 */
	private void publish(RawData data) {
		//调用mps服务(通知实时接口服务)
		try {
			// A failure here is only logged, so the past-data call below still runs for this
			// record.
			kafkaPublishHandler.asyncHandle(data2PublishedMsg(data));
			LOGGER.info("调取mps完成!");
		} catch (Exception e) {
			LOGGER.error("publish is error!!"+e.toString(),e);
		}
		
		//调用past数据服务(通知轨迹/历史报警等接口服务)
		String deviceType = data.getGuid().substring(0,5);//设备类型编码
		String deviceCode = data.getGuid().substring(5);//设备编码
		processPastData(deviceType, deviceCode, BusinessDataEnum.VEHICLE_GPS, data.getGpsTime());
	}
	
	/**
	 * 转换为推送消息
	 * @param data
	 * @return
	 */
	private MyMsg data2PublishedMsg(RawData data){
		String guid = data.getGuid();
		String deviceType = guid.substring(0,5);//设备类型编码
		String deviceCode = guid.substring(5);//设备编码
		
		MyMsg myMsg = new MyMsg();
		myMsg.setSourceDeviceType(deviceType);
		myMsg.setSourceDeviceId(deviceCode);
		myMsg.setTag(BusinessDataEnum.VEHICLE_GPS.name());
		myMsg.setParams(BeanUtil.transBean2Map(data));

		return myMsg;
	}
	
	/**
	 * 调用past数据服务(通知轨迹/历史报警等接口服务)
	 * @param deviceType
	 * @param deviceCode
	 * @param dataEnum
	 * @param timestamp
	 */
	private void processPastData(String deviceType, String deviceCode, BusinessDataEnum dataEnum, Long timestamp){
		try {
			BusinessData data = new BusinessData();
			data.setDeviceType(deviceType);
			data.setDeviceCode(deviceCode);
			data.setType(dataEnum.name());
			data.setTimestamp(timestamp);
			processPastDataHandler.asyncHandle(data);
			LOGGER.info("数据发到past data service!");
		} catch (Exception e) {
			LOGGER.error("processPastData is error!!!"+e.toString(), e);
		}
	}
	
}
