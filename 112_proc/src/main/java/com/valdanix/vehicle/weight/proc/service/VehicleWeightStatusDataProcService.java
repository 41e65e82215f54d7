/*
 * Maps a weight terminal status message to a WeightStatusDataDto and publishes it to the
 * VEHICLE_WEIGHT_STATUS topic, keyed by device type plus device id. Only subProtocolTime is
 * mandatory. The id, firmware and hardware versions and battery voltage are copied as strings or a
 * double when present and left null otherwise.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: VehicleWeightStatusDataProcService 
 * @Description: 称重终端状态数据处理
 */
@Service
public class VehicleWeightStatusDataProcService {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightStatusDataProcService.class);

	@Autowired
	private KafkaPublishService publishService;

	/**
	 * @Description: 处理称重终端状态数据
	 * @Param: [iMsg]
	 * @return: void
	 */
	public void process(IMsg iMsg) {
		LOGGER.info("the Method[process] receive parameter is [iMsg[{}]]", iMsg);
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
		WeightStatusDataDto data = new WeightStatusDataDto();
		data.setOccurTime(iMsg.getOccurTime());
		data.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
		Map<String, Object> param = iMsg.getParams();
		data.setId(param.get("id") == null? null: String.valueOf(param.get("id")));
		// A missing subProtocolTime becomes the text "null", so Long.parseLong throws
		// NumberFormatException and the message is not published.
		data.setDateTime(Long.parseLong(String.valueOf(param.get("subProtocolTime"))));
		data.setFramewireVersion(param.get("framewireVersion") == null? null: String.valueOf(param.get("framewireVersion")));
		data.setHardwireVersion(param.get("hardwireVersion") == null? null: String.valueOf(param.get("hardwireVersion")));
		// Battery voltage must be numeric when present, so "3.7" gives 3.7 and other text throws
		// NumberFormatException.
		data.setBatteryVoltage(param.get("batteryVoltage") == null? null: Double.parseDouble(String.valueOf(param.get("batteryVoltage"))));
		// createTime is the processing time in epoch milliseconds, separate from the device's
		// dateTime.
		data.setCreateTime(System.currentTimeMillis());
		String topic = ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_STATUS.name());
		publishService.publishMessage(topic, deviceId, data);
		LOGGER.info("published weightStatus: device[{}] time[{}]", deviceId, data.getDateTime());
	}
	
}
