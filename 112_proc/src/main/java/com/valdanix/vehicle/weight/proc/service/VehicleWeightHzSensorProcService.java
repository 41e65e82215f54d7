/*
 * Converts weight sensor readings from a device message into a WeightSensorDataDto and publishes
 * it to the VEHICLE_WEIGHT_HZ_SENSOR_DATA topic, keyed by device type plus device id.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.alibaba.fastjson.JSONObject;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: VehicleWeightHzSensorProcService 
 * @Description: 称重传感器数据处理
 */
@Service
public class VehicleWeightHzSensorProcService {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightDataProcService.class);

	@Autowired
	private KafkaPublishService publishService;

	/**
	 * @Description: 处理称重传感器数据
	 * @Param: [iMsg]
	 * @return: void
	 */
	public void process(IMsg iMsg) {
		LOGGER.info("the Method[process] receive parameter is [iMsg[{}]]", iMsg);
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
		// Serializing the sensorData value to JSON and parsing it back turns the list it arrives
		// as into Floats, so [12, 13.5] becomes [12.0, 13.5].
		List<Float> sensorData = JSONObject.parseArray(JSONObject.toJSONString(iMsg.get("sensorData")), Float.class);
		WeightSensorDataDto dto = new WeightSensorDataDto();
		// createTime is the moment of processing, while occurTime comes from the message.
		dto.setCreateTime(new Date());
		dto.setOccurTime(iMsg.getOccurTime());
		// subProtocolTime is required and read as epoch milliseconds. If it is missing, toString
		// throws NullPointerException, and a non-numeric value throws NumberFormatException;
		// either way the exception reaches the dispatcher's caller and nothing is published.
		Long time = Long.valueOf(iMsg.get("subProtocolTime").toString());
		dto.setTime(new Date(time));
		dto.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
		dto.setSensorData(sensorData);
		String topic = ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_HZ_SENSOR_DATA.name());
		publishService.publishMessage(topic, deviceId, dto);
		LOGGER.info("published weight sensor: device[{}] time[{}]", deviceId, dto.getTime());
	}
}
