/*
 * Turns an RFID IMsg into an RfidDataDto and reads the last time cached for the same device,
 * sub-device and card. It then stores the new time and publishes the record to the VEHICLE_RFID
 * processed-data topic, unless the record falls within the configured duplicate window.
 */
package com.valdanix.vehicle.rfid.proc.service;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;
import com.valdanix.vehicle.rfid.proc.config.VehicleRfidConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleRfidDataProcService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleRfidDataProcService.class);

	@Autowired
	private VehicleRfidConfig rfidConfig;
	@Autowired
	private VehicleRfidLatestDataService latestDataService;
	@Autowired
	private VehicleRfidMsgService rfidMsgService;
	@Autowired
	private KafkaPublishService kafkaPublishService;
	
	public void processRfid(IMsg iMsg) {
		// The device id joins source type and source id, which matches the deviceType + deviceCode
		// prefix used when the record is saved.
		String deviceId = iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId();
		RfidDataDto data = rfidMsgService.msg2Data(iMsg);

		//获取最新记录
		Long latestTime = latestDataService.getLatestRecord(deviceId, data.getCardNum(), data.getSubDeviceId());
		//更新最新记录
		latestDataService.saveLatestRecord(data);
		LOGGER.info("save latest record done: device[{}] card[{}] time[{}] latestTime[{}]",
				deviceId, data.getCardNum(), data.getTime(), latestTime);

		//最近间隔认为是重复记录 不用发往kafka
		if (latestTime != null && Math.abs(data.getTime() - latestTime) <= Long.parseLong(rfidConfig.getRfidDuration())) {
			LOGGER.warn("duplicate record: device[{}] card[{}] time[{}] latestTime[{}]",
					deviceId, data.getCardNum(), data.getTime(), latestTime);
			return;
		}
		
		//推送到kafka
		String topic = ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_RFID.name());
		// Records for one card on one device share this key.
		String key = deviceId + ":" + data.getCardNum();
		kafkaPublishService.publishMessage(topic, key, data);
		LOGGER.info("published rfid: device[{}] card[{}] time[{}]",
				data.getDeviceCode(), data.getCardNum(), data.getTime());
	}
	
}
