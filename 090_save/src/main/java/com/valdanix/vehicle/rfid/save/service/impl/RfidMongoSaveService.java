/*
 * Stores each received message as a new RfidData history record through RfidDataDao, copying the
 * DTO fields across.
 */
package com.valdanix.vehicle.rfid.save.service.impl;

import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;
import com.valdanix.vehicle.rfid.dao.RfidDataDao;
import com.valdanix.vehicle.rfid.model.RfidData;
import com.valdanix.vehicle.rfid.save.service.IRfidDataSaveService;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RfidMongoSaveService implements IRfidDataSaveService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RfidMongoSaveService.class);

    @Autowired
    private RfidDataDao dao;

    @Override
    public void save(RfidDataDto dto) {
        // Any exception thrown while mapping or saving is logged and swallowed, so DataConsumer's
        // own catch around this call is never reached from here.
        try {
            RfidData data = new RfidData();
            // Field names shift here: deviceCode receives the combined type-plus-code key,
            // deviceId the raw device code, and espId the card number.
            data.setDeviceCode(dto.getDeviceType() + dto.getDeviceCode());
            data.setDeviceId(dto.getDeviceCode());
            data.setDeviceType(dto.getDeviceType());
            data.setEspId(dto.getCardNum());
            data.setTime(dto.getTime());
            data.setSubDeviceId(dto.getSubDeviceId());
            data.setAcsSource(dto.getAcsSource());
            // createTime is a Date here, while the other save services store epoch milliseconds.
            data.setCreateTime(new Date());
            dao.save(data);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }
}
