/*
 * Reads stored RFID records from MongoDB behind IRfidReadService. Each finder builds one Criteria
 * query from three parts: device code equality or membership, an optional card filter on espId,
 * and a time window that stays open-ended when no end timestamp is given. It then either fetches
 * through RfidDataDao, paged or whole, or counts through MongoTemplate. Record finders hand the
 * entity list to MongoDataUtil for conversion, while get maps entities to VehicleRfidDto itself.
 */
package com.valdanix.vehicle.rfid.read.service.impl;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;
import com.valdanix.vehicle.rfid.dao.RfidDataDao;
import com.valdanix.vehicle.rfid.model.RfidData;
import com.valdanix.vehicle.rfid.read.service.IRfidReadService;
import com.valdanix.vehicle.rfid.read.util.MongoDataUtil;
import com.valdanix.vehicle.rfid.read.util.ParamUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class RfidMongoReadServiceImpl  implements IRfidReadService {
	private static final Logger LOGGER = LoggerFactory.getLogger(RfidMongoReadServiceImpl.class);
	/**
	 * Compared case-insensitively with a caller's timeField and also used as the Mongo field name,
	 * so the switch to creation-time filtering and the stored field share one spelling.
	 */
	public static final String CREATE_TIME = "createTime"; //创建时间

	/**
	 * Runs the record queries, paged or unpaged.
	 */
	@Autowired
	private RfidDataDao dao;
	/**
	 * Used by the count methods, which need only a match count rather than documents.
	 */
	@Autowired
	private MongoTemplate mongoTemplate;

	
	@Override
	public QueryResult<VehicleRfidDto> get(QueryCondition qc) throws Exception {
		// The page and time checks on the condition run before any query is built, so whatever
		// they throw reaches the caller without a database call.
		ParamUtils.checkPage(qc.getPageIndex(), qc.getPageSize());
		ParamUtil.checkTime(qc);
		Query query = QueryUtil.getQueryByCondition(qc.getFilterPropertyMap());
		QueryUtil.withSort(qc.getSortValueMap(), query);
		Page<RfidData> page = dao.find(query, PageRequest.of(qc.getPageIndex(), qc.getPageSize()));
		// A missing or empty page yields a null list with total 0 rather than an empty list, so
		// callers must handle a null data list.
		if (page == null || CollectionUtils.isEmpty(page.getContent())) {
			return new QueryResult<>(null, 0L);
		}
		VehicleRfidDto dto = null;
		List<VehicleRfidDto> dtoList = Lists.newArrayList();
		// Each record gets its own DTO; deviceCode becomes deviceId and espId becomes cardNum,
		// while the other fields keep their names.
		for (RfidData model : page.getContent()) {
			dto = new VehicleRfidDto();
			dto.setOccurTime(model.getOccurTime());
			dto.setCreateTime(model.getCreateTime());
			dto.setUpdateTime(model.getUpdateTime());
			dto.setDeviceId(model.getDeviceCode());
			dto.setSubDeviceId(model.getSubDeviceId());
			dto.setTime(model.getTime());
			dto.setCardNum(model.getEspId());
			dto.setAcsSource(model.getAcsSource());
			dtoList.add(dto);
		}
		return new QueryResult<>(dtoList, page.getTotalElements());
	}

	@Override
	public List<YeWuCustomVehicleRfidDto> getByDeviceListAndCardCode(List<String> deviceIdList, String cardCode, Long beginTimestamp, Long endTimestamp,
			Integer start, Integer limit, Integer sortDirection) throws Exception {
		
		// beginTimestamp is replaced by the value from Utils.adjustTimeLessThanNow before any
		// filter uses it.
		beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
        Query query = Query.query(Criteria.where("deviceCode").in(deviceIdList));
        // A null or empty card code drops the card filter, so every card read by the listed
        // devices matches.
        if (!Strings.isNullOrEmpty(cardCode)) {
            query = query.addCriteria(Criteria.where("espId").is(cardCode));
        }
        // Without an end the window runs open-ended from beginTimestamp. With one, the span is
        // checked and the end is exclusive, so begin 1000 and end 2000 match time values 1000
        // through 1999.
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        // Any non-null, nonzero direction, such as 1 or -1, sorts ascending by time; null or 0
        // sorts descending, newest first.
        if (sortDirection != null && !sortDirection.equals(0)) {
            query.with(Sort.by(Sort.Direction.ASC, "time"));
        }
        else {
            query.with(Sort.by(Sort.Direction.DESC, "time"));
        }
        Page<RfidData> page;
        // Paging applies only when both start and limit are given, and start is a zero-based page
        // number, so start 2 with limit 20 returns matches 41 to 60. If either is null, the whole
        // match set is fetched.
        if (start != null && limit != null) {
            Utils.checkPageParam(start, limit);
            page = dao.find(query, PageRequest.of(start, limit));
        }
        else {
            page = dao.find(query);
        }
        return MongoDataUtil.get(page.getContent());
	}
	
	@Override
	public List<YeWuCustomVehicleRfidDto> getByDeviceListAndCardList(List<String> deviceIdList, List<String> cardCodeList, Long beginTimestamp, Long endTimestamp,
			Integer start, Integer limit, Integer sortDirection) throws Exception {
		
		beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
        Query query = Query.query(Criteria.where("deviceCode").in(deviceIdList));
        // Cards are matched by membership here; a null or empty card list drops the card filter
        // rather than matching nothing.
        if (cardCodeList != null && cardCodeList.size() > 0) {
            query = query.addCriteria(Criteria.where("espId").in(cardCodeList));
        }
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        if (sortDirection != null && !sortDirection.equals(0)) {
            query.with(Sort.by(Sort.Direction.ASC, "time"));
        }
        else {
            query.with(Sort.by(Sort.Direction.DESC, "time"));
        }
        Page<RfidData> page;
        if (start != null && limit != null) {
            Utils.checkPageParam(start, limit);
            page = dao.find(query, PageRequest.of(start, limit));
        }
        else {
            page = dao.find(query);
        }
        return MongoDataUtil.get(page.getContent());
	}

	@Override
	public List<YeWuCustomVehicleRfidDto> getByDeviceAndCard(String deviceId, String cardCode, Long beginTimestamp, Long endTimestamp, Integer start,
			Integer limit, String timeField) throws Exception {
		// Unlike the list variants, the device id is checked first and matched by equality, and
		// the sort is always ascending by time.
		Utils.checkDeviceId(deviceId);
		beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
        Query query = Query.query(Criteria.where("deviceCode").is(deviceId));
        if (!Strings.isNullOrEmpty(cardCode)) {
            query = query.addCriteria(Criteria.where("espId").is(cardCode));
        }
		// A timeField equal to "createTime" in any letter case filters on the creation timestamp;
		// anything else, null included, filters on time. Here the end bound is inclusive, so end
		// 2000 also matches 2000.
		if (timeField != null && timeField.equalsIgnoreCase(CREATE_TIME)) {
			if (endTimestamp == null) {
				query = query.addCriteria(Criteria.where(CREATE_TIME).gte(beginTimestamp));
			} else {
				Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
				query = query.addCriteria(Criteria.where(CREATE_TIME).gte(beginTimestamp).lte(endTimestamp));
			}
		} else {
			if (endTimestamp == null) {
				query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
			} else {
				Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
				query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lte(endTimestamp));
			}
		}
		query.with(Sort.by(Sort.Direction.ASC, "time"));
        Page<RfidData> page = null;
        if (start != null && limit != null) {
            Utils.checkPageParam(start, limit);
            page = dao.find(query, PageRequest.of(start, limit));
        }
        else {
            page = dao.find(query);
        }
        return MongoDataUtil.get(page.getContent());
	}
	
	@Override
	public Long getCountByDevice(String deviceId, Long beginTimestamp, Long endTimestamp, String timeField) {
		// Counts one device's records in the window. beginTimestamp is used as passed, and the end
		// bound is exclusive, unlike in getByDeviceAndCard, where it is inclusive.
		Query query = Query.query(Criteria.where("deviceCode").is(deviceId));
		if (timeField != null && timeField.equalsIgnoreCase(CREATE_TIME)) {
			if (endTimestamp == null) {
				query = query.addCriteria(Criteria.where(CREATE_TIME).gte(beginTimestamp));
			} else {
				Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
				query = query.addCriteria(Criteria.where(CREATE_TIME).gte(beginTimestamp).lt(endTimestamp));
			}
		} else {
			if (endTimestamp == null) {
				query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
			} else {
				Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
				query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
			}
		}
		return mongoTemplate.count(query, RfidData.class);
	}

	@Override
	public Long getCountByDeviceListAndCard(List<String> deviceIdList,
			String cardCode, Long beginTimestamp, Long endTimestamp) {
		
		// Uses the same card and time filters as getByDeviceListAndCardCode, but without adjusting
		// beginTimestamp or sorting, and returns the match count instead of records.
		Query query = Query.query(Criteria.where("deviceCode").in(deviceIdList));
        if (!Strings.isNullOrEmpty(cardCode)) {
            query = query.addCriteria(Criteria.where("espId").is(cardCode));
        }
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
		return mongoTemplate.count(query, RfidData.class);
	}
	
	@Override
	public Long getCountByDeviceListAndCardList(List<String> deviceIdList, List<String> cardCodeList, Long beginTimestamp, Long endTimestamp) {
		
		Query query = Query.query(Criteria.where("deviceCode").in(deviceIdList));
        // Same filtering as getByDeviceListAndCardList; an empty card list counts reads from all
        // cards.
        if (cardCodeList != null && cardCodeList.size() > 0) {
            query = query.addCriteria(Criteria.where("espId").in(cardCodeList));
        }
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        return mongoTemplate.count(query, RfidData.class);
	}
}
