/*
 * Maps a weight terminal alarm message to a WeightAlarmDto holding the protocol time and alarm
 * state, publishes it to the VEHICLE_WEIGHT_TERMINAL_ALARM topic, and then logs the published data
 * as JSON.
 */
package com.valdanix.vehicle.weight.proc.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.weight.dto.WeightAlarmDto;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: VehicleWeightTerminalAlarmProcService 
 * @Description: 称重终端报警数据处理
 */
@Service
public class VehicleWeightTerminalAlarmProcService {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleWeightTerminalAlarmProcService.class);

	@Autowired
	private KafkaPublishService publishService;

	/**
	 * @Description: 处理称重终端报警数据
	 * @Param: [iMsg]
	 * @return: void
	 */
	public void process(IMsg iMsg) {
		LOGGER.info("the Method[process] receive parameter is [iMsg[{}]]", iMsg);
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
		Map<String, Object> param = iMsg.getParams();

		WeightAlarmDto data = new WeightAlarmDto();
		data.setOccurTime(iMsg.getOccurTime());
		data.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
		// Both subProtocolTime and alarmFlag are required. A missing one becomes the text "null",
		// so parsing throws NumberFormatException before anything is published.
		data.setTime(Long.parseLong(String.valueOf(param.get("subProtocolTime"))));
		data.setAlarmState(Integer.parseInt(String.valueOf(param.get("alarmFlag"))));

		String topic = ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_TERMINAL_ALARM.name());
		publishService.publishMessage(topic, deviceId, data);
		// This log runs even when the send failed, because KafkaPublishService swallows send
		// exceptions.
		LOGGER.info("published terminal alarm: {}", JSON.toJSONString(data));
	}

}
