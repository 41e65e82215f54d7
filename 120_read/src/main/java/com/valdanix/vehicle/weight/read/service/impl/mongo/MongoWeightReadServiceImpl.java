/*
 * Implements the vehicle weight read interface over MongoDB: it lists a device's weight records in
 * a time range, counts them, and runs a generic filtered, sorted, paged query. The list and count
 * methods pick the time field from timeType. A value of createTime compares that field as a Date,
 * and any other value, including null, compares time as a raw number. Both build the same range
 * filter, but only the list checks the device id and passes the times through
 * adjustTimeLessThanNow.
 */
package com.valdanix.vehicle.weight.read.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.weight.dao.MongoWeightDataDao;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.model.WeightData;
import com.valdanix.vehicle.weight.read.service.IVehicleWeightReadService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class MongoWeightReadServiceImpl implements IVehicleWeightReadService {
	private static final Logger LOGGER = LoggerFactory.getLogger(MongoWeightReadServiceImpl.class);
	/**
	 * Matched case-insensitively against timeType, so "CREATETIME" also selects this field.
	 */
	private static final String CREATE_TIME = "createTime";
	@Autowired
	private MongoWeightDataDao dao;
	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public List<WeightDataDto> getWeightDatas(String deviceId, Long begin, Long end, Integer start, Integer limit, String timeType)
			throws Exception {
		Utils.checkDeviceId(deviceId);
		begin = Utils.adjustTimeLessThanNow(begin);

		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		String resTimeType = "time";
		// createTime is compared as a Date, time as a raw timestamp
		if (timeType != null && timeType.equalsIgnoreCase(CREATE_TIME)) {
			resTimeType = CREATE_TIME;
			// With no end the range has no upper limit (>= begin). With an end both bounds are
			// inclusive, unlike the half-open windows in the alarm, sensor and status reads.
			if (end == null) {
				query = query.addCriteria(Criteria.where(resTimeType).gte(new Date(begin)));
			} else {
				Utils.checkDateSpanParams(begin, end);
				end = Utils.adjustTimeLessThanNow(end);
				query = query.addCriteria(Criteria.where(resTimeType).gte(new Date(begin)).lte(new Date(end)));
			}
		} else {
			if (end == null) {
				query = query.addCriteria(Criteria.where(resTimeType).gte(begin));
			} else {
				Utils.checkDateSpanParams(begin, end);
				end = Utils.adjustTimeLessThanNow(end);
				query = query.addCriteria(Criteria.where(resTimeType).gte(begin).lte(end));
			}
		}

		// Newest first on whichever field was chosen, so when paging, page 0 holds the most recent
		// records.
		query.with(Sort.by(Sort.Direction.DESC, resTimeType));
		Page<WeightData> page = null;
		// Paging applies only when both start and limit are given. start is a page index, not a
		// row offset, so start 1 with limit 50 returns rows 50 to 99. Otherwise every match is
		// returned.
		if (start != null && limit != null) {
			Utils.checkPageParam(start, limit);
			page = dao.find(query, PageRequest.of(start, limit));
		} else {
			page = dao.find(query);
		}
		return BeanUtil.copy(page.getContent(), WeightDataDto.class);
	}

	@Override
	public Long getWeightDataCnt(String deviceId, Long beginTimestamp, Long endTimestamp, String timeType) {
		// Builds the same filter as getWeightDatas but uses the timestamps as given, without
		// adjustTimeLessThanNow, and counts through MongoTemplate instead of the DAO.
		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		String resTimeType = "time";
		if (timeType != null && timeType.equalsIgnoreCase(CREATE_TIME)) {
			resTimeType = CREATE_TIME;
			if (endTimestamp == null) {
				query = query.addCriteria(Criteria.where(resTimeType).gte(new Date(beginTimestamp)));
			} else {
				Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
				query = query.addCriteria(Criteria.where(resTimeType).gte(new Date(beginTimestamp)).lte(new Date(endTimestamp)));
			}
		} else {
			if (endTimestamp == null) {
				query = query.addCriteria(Criteria.where(resTimeType).gte(beginTimestamp));
			} else {
				Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
				query = query.addCriteria(Criteria.where(resTimeType).gte(beginTimestamp).lte(endTimestamp));
			}
		}
		return mongoTemplate.count(query, WeightData.class);
	}

	@Override
	public QueryResult<WeightDataDto> get(QueryCondition condition) throws Exception {
		// Page bounds are checked first. The filter and sort come from the condition's maps
		// through QueryUtil, and the result carries the total match count with the page.
		Utils.checkPageParam(condition.getPageIndex(), condition.getPageSize());
		Query query = QueryUtil.getQueryByCondition(condition.getFilterPropertyMap());
		QueryUtil.withSort(condition.getSortValueMap(), query);
		Page<WeightData> page = dao.find(query, PageRequest.of(condition.getPageIndex(), condition.getPageSize()));
		List<WeightDataDto> dtoList = BeanUtil.copy(page.getContent(), WeightDataDto.class);
		return new QueryResult<WeightDataDto>(dtoList, page.getTotalElements());
	}
}
