/*
 * Handles weight measurement messages: it skips those without parameters, converts the rest to a
 * WeightDataDto through VehicleWeightMsgService and publishes the result to the topic registered
 * for VEHICLE_WEIGHT.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: VehicleWeightDataProcService 
 * @Description: 处理称重数据
 */
@Service
public class VehicleWeightDataProcService {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightDataProcService.class);
	
    @Autowired
    private VehicleWeightMsgService msgService;
    @Autowired
    private KafkaPublishService publishService;

    /**
     * @Description: 处理称重数据
     * @Param: [iMsg]
     * @return: void
     */
	public void process(IMsg iMsg) {
		// The device id is the device type followed by the device id, so type "WB" and id "1001"
		// give "WB1001"; the other services build the same key.
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
	    // An empty or absent parameter map leaves nothing to convert, so nothing is published.
	    if(MapUtils.isEmpty(iMsg.getParams())) {
	        return;
        }
	    WeightDataDto dto = msgService.msg2Data(iMsg);
        dto.setOccurTime(iMsg.getOccurTime());
	    String topic = ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT.name());
        publishService.publishMessage(topic, deviceId, dto);
	}
}
