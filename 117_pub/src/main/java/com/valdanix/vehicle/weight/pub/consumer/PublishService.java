/*
 * Accepts published messages only from the vehicle-weight processed-data topic, parses each JSON
 * value into a WeightDataDto and passes it to VehicleWeightProcService. Messages on other topics
 * are dropped without a log beyond the receipt line.
 */
package com.valdanix.vehicle.weight.pub.consumer;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.pub.service.VehicleWeightProcService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PublishService {
	private final Logger logger = LoggerFactory.getLogger(PublishService.class);

    @Autowired
    private VehicleWeightProcService weightProcService;

    public void process(String topic, String value) {
        try {
            logger.info("received published msg. topic:{}, {}", topic, value);

    		// The match ignores case, against the topic name ProcedDataTopic gives for the
    		// VEHICLE_WEIGHT type.
    		if(!topic.equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT.name()))){
    			return;
    		}
    		
    		WeightDataDto data = JSON.parseObject(value, WeightDataDto.class);
    		// fastjson returns null for a null or empty value, so that case is logged instead of
    		// forwarded.
    		if(data != null){
    			weightProcService.onReceivedPublishedMsg(data);
    		}else{
    			logger.error("received msg is not WeightDataDto type");
    		}
    		
        } catch (Exception e) {
            // Parse and processing exceptions stop here and do not reach the consumer loop.
            logger.error("mps publish exception", e);
        }
    }
}
