/*
 * Keeps one MongoDB document per device holding that device's most recent RFID event. save copies
 * the DTO fields into a LatestRfidData and upserts it by deviceId, using the filter from getQuery
 * and the update from getUpdate. It then logs the elapsed milliseconds and the saved model.
 */
package com.valdanix.vehicle.rfid.save.service;

import com.alibaba.fastjson.JSON;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.model.LatestRfidData;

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

/**
 * 最新闸机数据保存服务
 *
 */
@Service
public class LatestRfidDataSaveService {

	private static final Logger LOGGER = LoggerFactory.getLogger(LatestRfidDataSaveService.class);

	@Autowired
	private MongoTemplate mongoTemplate;

	public void save(VehicleRfidDto data) {
		long startTime = System.currentTimeMillis();

		String deviceId = data.getDeviceId();
		LatestRfidData model = new LatestRfidData();
		model.setOccurTime(data.getOccurTime());
		model.setDeviceId(deviceId);
		model.setSubDeviceId(data.getSubDeviceId());
		model.setTime(data.getTime());
		model.setCardNum(data.getCardNum());
		model.setAcsSource(data.getAcsSource());
		
		// Upsert means a device seen for the first time gets a new document, and every later event
		// for it overwrites that same document.
		mongoTemplate.upsert(getQuery(deviceId), getUpdate(model), LatestRfidData.class);

		LOGGER.info("saved latest record cost:{}. {}", (System.currentTimeMillis() - startTime), JSON.toJSONString(model));
	}

	private Query getQuery(String deviceId) {
		Criteria criteria = new Criteria();
		criteria.and("deviceId").is(deviceId);

		return Query.query(criteria);
	}

	@SuppressWarnings("deprecation")
	private UpdateDefinition getUpdate(LatestRfidData model) {
		Document setDoc = new Document();
		mongoTemplate.getConverter().write(model, setDoc);
		
		// createTime is dropped from $set because MongoDB rejects an update that touches one path
		// in both $set and $setOnInsert, and it should be written only on insert.
		setDoc.remove("createTime");
		// One timestamp feeds both fields. For example, the first event for device D1 at t1 gives
		// createTime=updateTime=t1, and a later event at t2 sets updateTime to t2 while createTime
		// stays t1.
		Date currDate = new Date();
		setDoc.append("updateTime", currDate.getTime());
		
		Document setOnInsertDoc = new Document();
		setOnInsertDoc.append("createTime", currDate.getTime());
		
		Document updateDoc = new Document("$set", setDoc)
				.append("$setOnInsert", setOnInsertDoc);
		return Update.fromDocument(updateDoc, "id");
	}
}
