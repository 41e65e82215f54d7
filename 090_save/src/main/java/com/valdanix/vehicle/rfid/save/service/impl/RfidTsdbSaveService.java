/*
 * Writes each received message as a new RfidData entry through RfidRepository, keeping only the
 * device key, card number, reading time and creation time.
 */
package com.valdanix.vehicle.rfid.save.service.impl;

import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;
import com.valdanix.vehicle.rfid.save.service.IRfidDataSaveService;
import com.valdanix.vehicle.rfid.tsdb.dao.RfidRepository;
import com.valdanix.vehicle.rfid.tsdb.model.RfidData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RfidTsdbSaveService implements IRfidDataSaveService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RfidTsdbSaveService.class);

    @Autowired
    private RfidRepository rfidRepository;

    @Override
    public void save(RfidDataDto dto) {
        // Failures while mapping or saving are logged and swallowed, not rethrown to DataConsumer.
        try {
            RfidData data = new RfidData();
            data.setDeviceId(dto.getDeviceType() + dto.getDeviceCode());
            data.setCardNum(dto.getCardNum());
            data.setTime(dto.getTime());
            // createTime is the local clock in epoch milliseconds at processing time, separate
            // from the reading time carried in the DTO.
            data.setCreateTime(System.currentTimeMillis());

            rfidRepository.save(data);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }
}
