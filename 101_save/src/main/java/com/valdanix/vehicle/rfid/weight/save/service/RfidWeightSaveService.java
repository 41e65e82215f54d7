/*
 * Saves an incoming DTO by copying it into a RfidWeightData model, stamping the current time as
 * its creation time and passing it to the injected DAO.
 */
package com.valdanix.vehicle.rfid.weight.save.service;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.vehicle.rfid.weight.base.save.service.IRfidWeightSaveService;
import com.valdanix.vehicle.rfid.weight.dao.RfidWeightDataDao;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;
import com.valdanix.vehicle.rfid.weight.model.RfidWeightData;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RfidWeightSaveService implements IRfidWeightSaveService {

	private static final Logger LOGGER = LoggerFactory.getLogger(RfidWeightSaveService.class);
	
	@Autowired
	private RfidWeightDataDao dao;

	@Override
	public void save(RfidWeightDataDto dto) {
		try {
			RfidWeightData data = BeanUtil.copy(dto, RfidWeightData.class);
			// Setting this after the copy means the server clock, not the caller, supplies the
			// creation time.
			data.setCreateTime(new Date());
			dao.save(data);
		} catch (Exception e) {
			// Any failure in copying or saving is logged with its stack trace and rethrown as an
			// unchecked RuntimeException wrapping the cause.
			LOGGER.error(e.toString(), e);
			throw new RuntimeException(e);
		}
	}	
	
	
}
