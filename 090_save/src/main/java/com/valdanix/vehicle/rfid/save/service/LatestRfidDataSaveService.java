/*
 * Keeps one record per device that holds the most recently processed RFID reading. It looks the
 * device up by key, creates or updates the entity in memory, then writes it back.
 */
package com.valdanix.vehicle.rfid.save.service;

import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;
import com.valdanix.vehicle.rfid.dao.LatestRfidDataDao;
import com.valdanix.vehicle.rfid.model.LatestRfidData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LatestRfidDataSaveService {

    @Autowired
    private LatestRfidDataDao dao;

    public void save(RfidDataDto data) {
        // The key is the device type followed by the device code, the same combination the other
        // save services store as the device identifier.
        String deviceId = data.getDeviceType() + data.getDeviceCode();
        LatestRfidData entity = dao.findById(deviceId).orElse(null);
        // A new entity gets a createTime and no updateTime; an existing one keeps its createTime
        // and has its updateTime refreshed.
        if (entity == null) {
            entity = new LatestRfidData();
            entity.setCreateTime(System.currentTimeMillis());
            entity.setDeviceId(deviceId);
            entity.setTime(data.getTime());
            entity.setSubDeviceId(data.getSubDeviceId());
            entity.setCardNum(data.getCardNum());
            entity.setAcsSource(data.getAcsSource());
        } else {
            entity.setTime(data.getTime());
            entity.setSubDeviceId(data.getSubDeviceId());
            entity.setCardNum(data.getCardNum());
            entity.setAcsSource(data.getAcsSource());
            entity.setUpdateTime(System.currentTimeMillis());
        }
        dao.save(entity);
    }
}
