/*
 * Keeps one latest-weight record per device. save validates the device id, looks the record up by
 * its deviceId field, and copies every matching DTO property onto it. It stamps an update time and
 * saves the record.
 */
package com.valdanix.vehicle.weight.save.service.impl.mongo;

import com.valdanix.device.util.bean.Utils;
import com.valdanix.vehicle.weight.dao.MongoLatestWeightDataDao;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.model.LatestWeightData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class LatestWeightDataSaveService {
    private final static Logger LOGGER = LoggerFactory.getLogger(LatestWeightDataSaveService.class);

    @Autowired
    private MongoLatestWeightDataDao dao;

    public void save(WeightDataDto dto) {
        try {
            // Whatever exception this check throws is caught below, so the record is not written.
            Utils.checkDeviceId(dto.getDeviceId());
            Criteria criteria = Criteria.where("deviceId").is(dto.getDeviceId());
            Query query = Query.query(criteria);
            LatestWeightData entity = dao.findOne(query);
            String dataId;
            // A new record takes the device id as its document id; an existing record keeps its
            // stored id.
            if (entity == null) {
                entity = new LatestWeightData();
                dataId = dto.getDeviceId();
            } else {
                dataId = entity.getId();
            }
            // copyProperties can overwrite the id with a same-named DTO property, so the id chosen
            // above is set back afterwards.
            BeanUtils.copyProperties(dto, entity);
            entity.setUpdateTime(System.currentTimeMillis());
            entity.setId(dataId);
            dao.save(entity);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }
}
