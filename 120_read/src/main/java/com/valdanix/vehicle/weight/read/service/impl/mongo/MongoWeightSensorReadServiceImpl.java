/*
 * Lists a device's weight sensor records in a time window, oldest first, optionally paged, and
 * copies them to DTOs. The time field is compared as a Date built from the millisecond timestamps.
 * A failure while copying is logged and returns null.
 */
package com.valdanix.vehicle.weight.read.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.vehicle.weight.dao.MongoWeightSensorDataDao;
import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;
import com.valdanix.vehicle.weight.model.WeightSensorData;
import com.valdanix.vehicle.weight.read.service.IWeightSensorReadService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class MongoWeightSensorReadServiceImpl implements IWeightSensorReadService {
	private static final Logger logger = LoggerFactory.getLogger(MongoWeightSensorReadServiceImpl.class);

	@Autowired
	private MongoWeightSensorDataDao dao;

	@Override
	public List<WeightSensorDataDto> getList(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start,
			Integer limit) {

		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		// With no end, every record from begin onward matches. With an end, the window is
		// half-open (>= begin, < end), end is checked against begin, and end is passed through
		// adjustTimeLessThanNow.
		if (endTimestamp == null) {
			query = query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)));
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			endTimestamp = Utils.adjustTimeLessThanNow(endTimestamp);
			query = query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)).lt(new Date(endTimestamp)));
		}
		query.with(Sort.by(Sort.Direction.ASC, "time"));
		Page<WeightSensorData> page = null;
		// Paging happens only when both start and limit are set, and start is a zero-based page
		// index.
		if (start != null && limit != null) {
			Utils.checkPageParam(start, limit);
			page = dao.find(query, PageRequest.of(start, limit));
		} else {
			page = dao.find(query);
		}

		List<WeightSensorData> content = page.getContent();
		// Only the copy is guarded here, so errors from the query still propagate to the caller.
		try {
			return BeanUtil.copy(content, WeightSensorDataDto.class);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return null;
	}

}
