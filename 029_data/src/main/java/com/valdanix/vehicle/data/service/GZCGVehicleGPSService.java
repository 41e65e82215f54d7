/*
 * Turns each incoming location record into one location message and sends the messages to the
 * queue. All records are converted first; a record that fails conversion is logged and left out,
 * and only then are the built messages sent in order.
 */
package com.valdanix.vehicle.data.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.data.dto.GzcgGpsDto;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class GZCGVehicleGPSService {

	private static final Logger log = LoggerFactory
			.getLogger(GZCGVehicleGPSService.class);

	@Autowired
	private MsgThrower msgThrower;

	public void addGpsBatch(List<GzcgGpsDto> gpsDtos) {
		List<DeviceMsg> deviceMsgs = Lists.newArrayList();
		for (GzcgGpsDto gpsDto : gpsDtos) {
			try {
				// With getClhm() returning A123 the id is XACGZ_A123, which the substrings below
				// split into type XACGZ and code _A123, underscore included.
				String deviceId = "XACGZ_" + gpsDto.getClhm();
				// 封装上行消息
				DeviceMsg deviceMsg = DeviceMsg.newMsgToCloud("999");
				// 设置设备信息
				String deviceType = deviceId.substring(0, 5);
				String deviceCode = deviceId.substring(5);
				deviceMsg.setSourceDevice(deviceType, deviceCode);
				Map<String, Object> paramMap = Maps.newHashMap();
				Map<String, Object> gpsParamMap = Maps.newHashMap();
				// A bad time value is only logged; the message is still built, without
				// gps_datetime.
				try {
					gpsParamMap.put("gps_datetime",
							Long.parseLong(gpsDto.getXhsj()));
				} catch (Exception e) {
					log.error(e.getMessage(), e);				}
				// A failed number parse here throws to the outer catch, which drops only this
				// record.
				gpsParamMap.put("gps_longitude", Double.parseDouble(gpsDto.getJd()));
				gpsParamMap.put("gps_latitude", Double.parseDouble(gpsDto.getX()));
				gpsParamMap.put("gps_speed", Double.parseDouble(gpsDto.getSd()));
				// ct_speed repeats the reported speed.
				gpsParamMap.put("ct_speed", Double.parseDouble(gpsDto.getSd()));
				gpsParamMap.put("gpsValid", true);
				gpsParamMap.put("ignition", true);
				List<Map<String, Object>> gpsParamMapList = Lists
						.newArrayList();
				gpsParamMapList.add(gpsParamMap);
				paramMap.put("dataContent", gpsParamMapList);
				// Occur time is the time of receipt, not the record's own time.
				deviceMsg.setOccurTime(System.currentTimeMillis());
				deviceMsg.setParams(paramMap);
				deviceMsg.setTag(BusinessDataEnum.VEHICLE_GPS);
				deviceMsgs.add(deviceMsg);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		if (!CollectionUtils.isEmpty(deviceMsgs)) {
			for (DeviceMsg deviceMsg : deviceMsgs) {
				log.info("gpsDeviceMsg ;{}", deviceMsg);
				msgThrower.sendToQueue(deviceMsg);
			}
		}
	}
}
