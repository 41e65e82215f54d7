/*
 * Appends each RFID punch to a time-series store through RfidRepository. save copies occurTime,
 * deviceId, time and cardNum, stamps createTime with the current millis, saves the model and logs
 * the elapsed time. Any exception is logged and not rethrown.
 */
package com.valdanix.vehicle.rfid.save.service.impl;

import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.save.service.IRfidDataSaveService;
import com.valdanix.vehicle.rfid.tsdb.dao.RfidRepository;
import com.valdanix.vehicle.rfid.tsdb.model.RfidData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 闸刀打卡数据保存服务
 *
 */
public class RfidTsdbSaveServiceImpl implements IRfidDataSaveService {

	private static final Logger LOGGER = LoggerFactory.getLogger(RfidTsdbSaveServiceImpl.class);

	@Autowired
	private RfidRepository rfidRepository;

	@Override
	public void save(VehicleRfidDto dto) {
		long startTime = System.currentTimeMillis();
		try {
			RfidData model = new RfidData();
			model.setOccurTime(dto.getOccurTime());
			// createTime records the moment of saving rather than the event's occurTime;
			// subDeviceId and acsSource are not carried into this model.
			model.setCreateTime(System.currentTimeMillis());
			model.setDeviceId(dto.getDeviceId());
			model.setTime(dto.getTime());
			model.setCardNum(dto.getCardNum());

			rfidRepository.save(model);
			LOGGER.info("save - tsdb cost:{}", (System.currentTimeMillis() - startTime));
		} catch (Exception ex) {
			LOGGER.error(ex.toString(), ex);
		}
	}
}
