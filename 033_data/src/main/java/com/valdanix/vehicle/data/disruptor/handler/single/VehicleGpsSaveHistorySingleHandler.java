/*
 * Stamps each GPS record with a creation time and hands it to the history-save worker. Null
 * records are dropped, as are records whose GPS time falls outside a fixed window. A failing put
 * is logged for that record alone, so the remaining records are still tried.
 */
package com.valdanix.vehicle.data.disruptor.handler.single;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.data.disruptor.worker.VehicleGpsSaveHistoryGpsWorker;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope(value = ConfigurableBeanFactory.SCOPE_SINGLETON)
public class VehicleGpsSaveHistorySingleHandler extends AbstractDataEventHandler{
    public static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsSaveHistorySingleHandler.class);
    
    @Autowired
    private VehicleGpsSaveHistoryGpsWorker saveWorker;

	@Override
	protected void process(IMsg iMsg, List<RawData> dataList) {
		LOGGER.info("the Method[process] receive parameter is [iMsg[{}],dataList[{}]]", iMsg, dataList);
        long startTime = System.currentTimeMillis();
		for(RawData rawData : dataList) {
			if(null == rawData){
				continue;
			}
			Long timeStamp = rawData.getGpsTime();//Gps采集时间
            if (!this.isValidTime(timeStamp)) {
            	LOGGER.warn("invalid gpsTime. deviceId[{}] gpsTime[{}]", rawData.getGuid(), rawData.getGpsTime());
                continue;
            }
            // createTime records when the record is queued here, not when the worker writes it.
            rawData.setCreateTime(System.currentTimeMillis());
            try {				
                saveWorker.put(rawData);
                // startTime is taken once before the loop, so each logged cost is cumulative
                // across all records put so far.
                LOGGER.info("the Method[saveWorker.put] is cost[{}] ", System.currentTimeMillis() - startTime);
            } catch (Exception ex) {
                LOGGER.error("process is error!!" + ex.toString(), ex);
            }
		}
    }
	// 1451577600000  2016年的第一天
    private boolean isValidTime(long time) {
        // The lower bound is exclusive and the upper inclusive. A gpsTime exactly equal to
        // 1451577600000 is rejected, while one equal to 2208960000000 is accepted.
        if (time <= 2208960000000L && time > 1451577600000L) {
            return true;
        }
        return false;
    }
}
