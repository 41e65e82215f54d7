/*
 * Maintains one latest weight document per device id. Selected fields of an incoming record are
 * copied into a LatestWeightData model, which is upserted with a query on deviceId. The update
 * sets all converted fields plus updateTime, and sets createTime only when the upsert inserts, so
 * createTime records the first save for that device. Exceptions are not caught here and propagate
 * to the caller.
 */
package com.valdanix.vehicle.weight.save.service.impl.mongo;

import com.alibaba.fastjson.JSON;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.model.LatestWeightData;

import java.util.Date;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.mongodb.core.query.UpdateDefinition;
import org.springframework.stereotype.Service;

@Service
public class LatestWeightDataSaveService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LatestWeightDataSaveService.class);

    @Autowired
    private MongoTemplate mongoTemplate;


    public void save(WeightDataDto data) {
        long startTime = System.currentTimeMillis();

        String deviceId = data.getDeviceId();
        // Only the fields copied below reach the stored document; other fields of the incoming
        // record are not kept in the latest record.
        LatestWeightData model = new LatestWeightData();
        model.setOccurTime(data.getOccurTime());
        model.setDeviceId(deviceId);
        model.setSubDeviceId(data.getSubDeviceId());
        model.setTime( data.getTime());
        model.setWeighNo(data.getWeighNo());
        model.setGrossWeight(data.getGrossWeight());
        model.setTareWeight(data.getTareWeight());
        model.setNetWeight(data.getNetWeight());
        model.setAcsSource(data.getAcsSource());
        model.setTotalCount(data.getTotalCount());
        model.setTotalWeight(data.getTotalWeight());

        mongoTemplate.upsert(getQuery(deviceId), getUpdate(model), LatestWeightData.class);
        LOGGER.info("saved latest record mongo cost:{}. {}", System.currentTimeMillis() - startTime, JSON.toJSONString(model));

    }

    private Query getQuery(String deviceId) {
        Criteria criteria = new Criteria();
        criteria.and("deviceId").is(deviceId);
        return Query.query(criteria);
    }


    private UpdateDefinition getUpdate(LatestWeightData model){
        Document setDoc = new Document();
        mongoTemplate.getConverter().write(model, setDoc);
        // createTime is removed from $set so later updates never overwrite it; it is written only
        // through $setOnInsert.
        setDoc.remove("createTime");
        final Date currDate = new Date();
        setDoc.append("updateTime", currDate.getTime());

        Document setOnInsertDoc = new Document();
        // Both timestamps come from the same Date. A first save at 1000 ms stores createTime 1000
        // and updateTime 1000; a later save at 2000 ms changes only updateTime, to 2000.
        setOnInsertDoc.append("createTime", currDate.getTime());

        Document updateDoc = new Document("$set", setDoc).append("$setOnInsert", setOnInsertDoc);

        return Update.fromDocument(updateDoc, "id");
    }
}
