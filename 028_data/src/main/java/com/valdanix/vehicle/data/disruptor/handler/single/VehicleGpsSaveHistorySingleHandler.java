/*
 * Queues each valid RawData of an event on VehicleGpsSaveHistoryGpsWorker for the history store.
 * Null entries are skipped, and records whose GPS time falls outside a fixed window are logged
 * instead of saved.
 */
package com.valdanix.vehicle.data.disruptor.handler.single;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.disruptor.worker.VehicleGpsSaveHistoryGpsWorker;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * 保存相关定位信息
 * 
 * 
 */
@Component
@Scope(value = "singleton")
public class VehicleGpsSaveHistorySingleHandler extends AbstractDataEventHandler {

	@Autowired
	private VehicleGpsSaveHistoryGpsWorker saveWorker;
	
	@Override
	protected void process(IMsg iMsg, List<RawData> dataList) {
		for(RawData rawData : dataList) {
			if(rawData == null){
				continue;
			}
			
            // 过滤非法时间
			Long timeStamp = rawData.getGpsTime();
			if (isValidTime(timeStamp)) {
			    // The creation time is stamped just before queuing, so it records when the handler
			    // accepted the record.
			    rawData.setCreateTime(System.currentTimeMillis());
				try {
					saveWorker.put(rawData);
				} catch (Exception e) {
					logger.error(e.toString(), e);
				}
			} else {
				logger.warn("invalid gpsTime. deviceId[{}] gpsTime[{}]", rawData.getGuid(),
                        rawData.getGpsTime());
			}
		}
	}
	
	/** 是否是合法的时间, 在2016年与2040年之间 */
    private boolean isValidTime(long time) {
    	Long num1 = 2208960000000L;
		Long num2 = 1451577600000L;
        // The lower bound is exclusive and the upper inclusive: a time equal to num2 is rejected,
        // num2 + 1 is accepted, and num1 itself is accepted.
        if (time <= num1 && time > num2) { //2040年 ; 2016年
            return true;
        }
        return false;
    }
}
