/*
 * Turns incoming device messages into WeightData records and stores them through WeightDataDao. It
 * also reads them back by device and time range, and republishes stored records as messages.
 * msg2Data builds a record from the message's parameter map, using a device id made of the source
 * type followed by the source id. data2PublishedMsg reverses that by splitting the id after five
 * characters, so the type part is expected to be five characters long. Paged lists go through the
 * DAO, while counts and the publish scan use MongoTemplate directly.
 */
package com.valdanix.vehicle.data.service.impl;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.mps.MyMsg;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.dao.WeightDataDao;
import com.valdanix.vehicle.data.model.WeightData;
import com.valdanix.vehicle.data.service.IPublishDataService;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class WeightDataService implements IPublishDataService {
	private static final Logger LOGGER = LoggerFactory.getLogger(WeightDataService.class);
	@Autowired
	WeightDataDao dao;
	@Autowired
	private MongoTemplate mongoTemplate;
	@Autowired
	private VehicleConfig vehicleConfig;

	/**
	 * Example: a message with source type "ABCDE" and source id "123" produces deviceId
	 * "ABCDE123".
	 */
	public WeightData msg2Data(IMsg iMsg) {
		WeightData foo = getFromMap(iMsg.getParams());
		foo.setDeviceId(iMsg.getSourceDeviceType() + iMsg.getSourceDeviceId());
		return foo;
	}

	public void save(WeightData foo) {
		dao.save(foo);
	}

	public void save(List<WeightData> datas) {
		dao.saveAll(datas);
	}

	/**
	 * Results are ordered newest first. Begin always passes through Utils.adjustTimeLessThanNow.
	 * With no end, the range is open-ended from begin; otherwise it is [begin, end) after the span
	 * check. Paging applies only when both start and limit are given, and start is used by
	 * PageRequest.of as a page index, not a record offset.
	 */
	public List<WeightData> getWeightDatas(String deviceId, Long begin, Long end, Integer start, Integer limit) {
		Utils.checkDeviceId(deviceId);
		begin = Utils.adjustTimeLessThanNow(begin);

		Query query = Query.query(Criteria.where("deviceId").is(deviceId));

		if (end == null) {
			query = query.addCriteria(Criteria.where("time").gte(begin));
		} else {
			Utils.checkDateSpanParams(begin, end);
			end = Utils.adjustTimeLessThanNow(end);
			query = query.addCriteria(Criteria.where("time").gte(begin).lt(end));
		}

		query.with(Sort.by(Sort.Direction.DESC, "time"));

		Page<WeightData> page = null;

		if (start != null && limit != null) {
			Utils.checkPageParam(start, limit);
			page = dao.find(query, PageRequest.of(start, limit));
		} else {
			page = dao.find(query);
		}

		return page.getContent();
	}

	/**
	 * Each field is set only when its key maps to a non-null value. Numbers are parsed from
	 * toString, so the string "12.5" and the Double 12.5 both give 12.5, while a non-numeric
	 * string throws NumberFormatException. Note the renamed keys: subProtocolCode fills
	 * dataPacketCode and subProtocolTime fills time. A null or empty map returns a record with no
	 * fields set.
	 */
	private static WeightData getFromMap(Map<String, Object> weightMap) {
		WeightData weight = new WeightData();
		if (MapUtils.isEmpty(weightMap)) {
			return weight;
		}
		weight.setDataPacketCode(weightMap.get("subProtocolCode") == null ? null
				: String.valueOf(weightMap.get("subProtocolCode")));
		weight.setGrossWeight(
				weightMap.get("grossWeight") == null ? null : Double.valueOf(weightMap.get("grossWeight").toString()));
		weight.setTareWeight(
				weightMap.get("tareWeight") == null ? null : Double.valueOf(weightMap.get("tareWeight").toString()));
		weight.setTotalWeight(
				weightMap.get("totalWeight") == null ? null : Double.valueOf(weightMap.get("totalWeight").toString()));
		weight.setUpIntercept(
				weightMap.get("upIntercept") == null ? null : Double.valueOf(weightMap.get("upIntercept").toString()));
		weight.setUpSlope(weightMap.get("upSlope") == null ? null : Double.valueOf(weightMap.get("upSlope").toString()));
		weight.setDownIntercept(weightMap.get("downIntercept") == null ? null
				: Double.valueOf(weightMap.get("downIntercept").toString()));
		weight.setDownSlope(
				weightMap.get("downSlope") == null ? null : Double.valueOf(weightMap.get("downSlope").toString()));
		weight.setTime(weightMap.get("subProtocolTime") == null ? null
				: Long.valueOf(weightMap.get("subProtocolTime").toString()));
		weight.setTotalCount(
				weightMap.get("totalCount") == null ? null : Integer.valueOf(weightMap.get("totalCount").toString()));
		return weight;

	}

	/**
	 * Unlike getWeightDatas, the timestamps are used exactly as given, with no deviceId check and
	 * no adjustment against the current time.
	 */
	public Long getWeightDataCnt(String deviceId, Long beginTimestamp, Long endTimestamp) {
		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		if (endTimestamp == null) {
			query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
		}
		return mongoTemplate.count(query, WeightData.class);
	}

	/**
	 * Reads the matching records oldest first, in pages of at most 500, and queues each page for
	 * publishing. For example, totalCount 1200 gives pages of 500, 500 and 200. The loop ends
	 * early if a page comes back empty, such as when records disappear after the count.
	 */
	@Override
	public void publish(String deviceId, Long startTime, Long endTime) {
		Query query = Query.query(Criteria.where("deviceId").is(deviceId).and("time").gte(startTime).lt(endTime));
		query.with(Sort.by(Sort.Direction.ASC, "time"));
		long totalCount = mongoTemplate.count(query, WeightData.class);
		int pageSize = 500;
		int readCount = 0;
		while (readCount < totalCount) {
			long limit = (totalCount - readCount) > pageSize ? pageSize : (totalCount - readCount);
			// skip and limit are set on the same query object in every round, replacing the
			// previous round's values.
			Query pageQuery = query.skip(readCount).limit((int) limit);
			List<WeightData> pageList = mongoTemplate.find(pageQuery, WeightData.class);
			if (pageList.isEmpty()) {
				break;
			}
			readCount += pageList.size();
			publish(pageList);
		}

	}

	/**
	 * If queuing throws, the rest of this page is skipped and the error is only logged. The
	 * caller's loop still moves on to the next page.
	 */
	private void publish(List<WeightData> dataList) {
		try {
			for (WeightData data : dataList) {
				vehicleConfig.getMps().putToQueue(data2PublishedMsg(data));
			}
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}
	}

	/**
	 * The parameters are the record's bean properties from Utils.transBean2Map, tagged
	 * VEHICLE_WEIGHT. A deviceId shorter than five characters makes substring throw, and the
	 * calling publish(List) catches and logs that.
	 */
	private IMsg data2PublishedMsg(WeightData data) {
		String guid = data.getDeviceId();
		String deviceType = guid.substring(0, 5);
		String deviceCode = guid.substring(5);
		MyMsg myMsg = new MyMsg();
		myMsg.setSourceDeviceType(deviceType);
		myMsg.setSourceDeviceId(deviceCode);
		myMsg.setTag(BusinessDataEnum.VEHICLE_WEIGHT.name());
		myMsg.setParams(Utils.transBean2Map(data));
		return myMsg;
	}

}
