/*
 * Stores each RFID punch as a MongoDB RfidData document, upserting on device code, sub-device id
 * and time, so a repeated event updates its document instead of adding another. save maps the DTO,
 * with deviceId becoming deviceCode and cardNum becoming espId. It builds the filter with getQuery
 * and the $set/$setOnInsert update with getUpdate, then logs the cost. Any exception, including
 * one raised by a null DTO, is logged and swallowed here, so callers never see it.
 */
package com.valdanix.vehicle.rfid.save.service.impl;

import com.alibaba.fastjson.JSON;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.model.RfidData;
import com.valdanix.vehicle.rfid.save.service.IRfidDataSaveService;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.mongodb.core.query.UpdateDefinition;

/**
 * 闸刀打卡数据保存服务
 *
 */
public class RfidMongoSaveServiceImpl implements IRfidDataSaveService{

    private static final Logger LOGGER = LoggerFactory.getLogger(RfidMongoSaveServiceImpl.class);

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public void save(VehicleRfidDto dto) {
        long startTime = System.currentTimeMillis();
        try {
            RfidData model = new RfidData();
            model.setOccurTime(dto.getOccurTime());
            model.setDeviceCode(dto.getDeviceId());
            model.setSubDeviceId(dto.getSubDeviceId());
            model.setTime(dto.getTime());
            model.setEspId(dto.getCardNum());
            model.setAcsSource(dto.getAcsSource());
            // Two events with the same deviceCode, subDeviceId and time resolve to one document,
            // and the later event overwrites that document's other fields and its updateTime.
            mongoTemplate.upsert(getQuery(model), getUpdate(model), RfidData.class);
            LOGGER.info("saved cost:{}. {}", (System.currentTimeMillis() - startTime), JSON.toJSONString(model));
        }catch (Exception ex) {
            LOGGER.error(ex.toString(), ex);
        }
    }

    private Query getQuery(RfidData model) {
        Criteria criteria = new Criteria();
        // Blank or null keys are left out of the filter, so matching narrows only on the values
        // present; when all three are missing, the query has no conditions.
        if (StringUtils.isNotBlank(model.getDeviceCode())) {
            criteria.and("deviceCode").is(model.getDeviceCode());
        }
        if (StringUtils.isNotBlank(model.getSubDeviceId())) {
            criteria.and("subDeviceId").is(model.getSubDeviceId());
        }
        if (model.getTime() != null) {
            criteria.and("time").is(model.getTime());
        }

        return Query.query(criteria);
    }

    @SuppressWarnings("deprecation")
    private UpdateDefinition getUpdate(RfidData model) {
        Document setDoc = new Document();
        mongoTemplate.getConverter().write(model, setDoc);

        // createTime must not appear in both $set and $setOnInsert, because MongoDB rejects that
        // path conflict; keeping it only in $setOnInsert preserves the first-insert time.
        setDoc.remove("createTime");
        // The same millisecond value is used for updateTime and for createTime on insert, so a new
        // document starts with the two equal.
        Date currDate = new Date();
        setDoc.append("updateTime", currDate.getTime());

        Document setOnInsertDoc = new Document();
        setOnInsertDoc.append("createTime", currDate.getTime());

        Document updateDoc = new Document("$set", setDoc)
            .append("$setOnInsert", setOnInsertDoc);
        return Update.fromDocument(updateDoc, "id");
    }
}
