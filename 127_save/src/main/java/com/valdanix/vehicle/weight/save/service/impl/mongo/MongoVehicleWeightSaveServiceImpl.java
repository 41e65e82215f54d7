/*
 * Stores weight history in Mongo by upserting each record with a query built from its device id,
 * sub-device id and time. A record with the same three values replaces the earlier one rather than
 * adding a duplicate. The update sets every converted field and updateTime, and writes createTime
 * only on insert. Records are upserted one at a time; on the first failure the error is logged and
 * rethrown, and records already upserted stay saved.
 */
package com.valdanix.vehicle.weight.save.service.impl.mongo;

import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.model.WeightData;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightSaveService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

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

public class MongoVehicleWeightSaveServiceImpl implements IVehicleWeightSaveService {
	private static final Logger LOGGER = LoggerFactory.getLogger(MongoVehicleWeightSaveServiceImpl.class);
	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public void save(List<WeightDataDto> dtoList) {
		//保存创建时间
		dtoList = dtoList.stream().peek(item->item.setCreateTime(System.currentTimeMillis())).collect(Collectors.toList());
		try {
			for(WeightDataDto dto :dtoList){
				mongoTemplate.upsert(getQuery(dto),getUpdate(dto),WeightData.class);
			}
		} catch (Exception e) {
			LOGGER.error("save is error"+e.toString(),e);
			// For example, with three records and a failure on the second, the first stays stored
			// and the third is never attempted.
			throw e;
		}

		
	}


	private Query getQuery(WeightDataDto data) {
		Criteria criteria = new Criteria();

		// Each key is added only when present, so a missing field widens the match. With all three
		// absent the criteria are empty and match any document, so the upsert rewrites one
		// existing document instead of inserting.
		if (StringUtils.isNotBlank(data.getDeviceId())) {
            criteria.and("deviceId").is(data.getDeviceId());
        }

        if (StringUtils.isNotBlank(data.getSubDeviceId())) {
            criteria.and("subDeviceId").is(data.getSubDeviceId());
        }

        if (data.getTime() != null) {
            criteria.and("time").is(data.getTime());
        }

		return Query.query(criteria);
	}

	private UpdateDefinition getUpdate(WeightDataDto data){
		Document setDoc = new Document();
		mongoTemplate.getConverter().write(data, setDoc);
		setDoc.remove("createTime");
		final Date currDate = new Date();
		setDoc.append("updateTime", currDate.getTime());

		Document setOnInsertDoc = new Document();
		setOnInsertDoc.append("createTime", currDate.getTime());

		Document updateDoc = new Document("$set", setDoc).append("$setOnInsert", setOnInsertDoc);

		return Update.fromDocument(updateDoc, "id");
	}

}
