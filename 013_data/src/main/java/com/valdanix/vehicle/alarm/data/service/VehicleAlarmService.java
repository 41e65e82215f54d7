/*
 * Wraps a batch of vehicle alarm DTOs into one DeviceMsg and sends it to a queue through
 * MsgThrower, with the list stored under the alarmDataList key.
 */
package com.valdanix.vehicle.alarm.data.service;

import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.vehicle.alarm.data.dto.VehicleAlarmDto;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleAlarmService {
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleAlarmService.class);

	@Autowired
	private MsgThrower msgThrower;

	public void addBatch(List<VehicleAlarmDto> vehicleAlarmDtos,String type) {


		Map<String, Object> map = Maps.newHashMap();
		map.put("alarmDataList", vehicleAlarmDtos);

		// The first element's device id stands for the whole batch; an empty list throws here.
		publish(vehicleAlarmDtos.get(0).getDeviceId(), map, type);
	}

	private void publish(String deviceId, Map<String, Object> map,String type) {
		DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");

		// The first five characters become the device type and the rest the code: ABCDE12345 gives
		// ABCDE and 12345; shorter ids throw.
		String deviceType = deviceId.substring(0, 5);
		String deviceCode = deviceId.substring(5);
		deviceMsg.setSourceDevice(deviceType, deviceCode);
		deviceMsg.setParams(map);
		deviceMsg.setOccurTime(System.currentTimeMillis());
		// Matching is case-sensitive; any other type value sends the message with no tag set.
		if ("EVIDENCE".equals(type)){
			deviceMsg.setTag(BusinessDataEnum.VEHICLE_EVIDENCE);
		} else if ("ALARM".equals(type)){
			deviceMsg.setTag(BusinessDataEnum.VEHICLE_ALARM);
		} else if ("COLLECTION".equals(type)) {
			deviceMsg.setTag(BusinessDataEnum.VEHICLE_COLLECTION_EVENT);
		}

		msgThrower.sendToQueue(deviceMsg);
	}

}
