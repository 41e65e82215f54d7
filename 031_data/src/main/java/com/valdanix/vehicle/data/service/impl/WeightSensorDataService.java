/*
 * Stores and lists weight sensor readings, converting between WeightSensorDataDto and the
 * WeightSensorData entity with Utils.copy. Failures while saving or while converting results are
 * logged rather than thrown.
 */
package com.valdanix.vehicle.data.service.impl;

import com.valdanix.device.data.util.Utils;
import com.valdanix.vehicle.data.dao.WeightSensorDataDao;
import com.valdanix.vehicle.data.dto.WeightSensorDataDto;
import com.valdanix.vehicle.data.model.WeightSensorData;
import com.valdanix.vehicle.data.service.IWeightSensorDataService;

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
import org.springframework.stereotype.Service;

@Service
public class WeightSensorDataService implements IWeightSensorDataService {
	private static final Logger logger = LoggerFactory.getLogger(WeightSensorDataService.class);
	
	@Autowired
	private WeightSensorDataDao dao;
	
	/**
	 * A failed copy or save is only logged, so the caller cannot tell that the record was not
	 * stored.
	 */
	@Override
	public void save(WeightSensorDataDto dto) {
		try {
			WeightSensorData data = Utils.copy(dto, WeightSensorData.class);
			dao.save(data);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}

	/**
	 * Time bounds are compared as Date objects built from millisecond timestamps, and results come
	 * oldest first. beginTimestamp is unboxed for new Date, so null throws. Only the end is
	 * checked and adjusted against the current time. Paging needs both start and limit, with start
	 * as a page index. The method returns null if converting the page fails.
	 */
	@Override
	public List<WeightSensorDataDto> getList(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start,
			Integer limit) {
		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		if (endTimestamp == null) {
			query = query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)));
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			endTimestamp = Utils.adjustTimeLessThanNow(endTimestamp);
			query = query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)).lt(new Date(endTimestamp)));
		}

		query.with(Sort.by(Sort.Direction.ASC, "time"));

		Page<WeightSensorData> page = null;

		if (start != null && limit != null) {
			Utils.checkPageParam(start, limit);
			page = dao.find(query, PageRequest.of(start, limit));
		} else {
			page = dao.find(query);
		}

		List<WeightSensorData> content = page.getContent();
		try {
			return Utils.copy(content, WeightSensorDataDto.class);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return null;
	}
	
}
