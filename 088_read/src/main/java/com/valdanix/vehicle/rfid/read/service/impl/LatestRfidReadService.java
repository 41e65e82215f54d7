/*
 * Serves paged queries over the latest RFID data. It checks the page arguments, turns the
 * condition's filter and sort maps into a Mongo query, and fetches one page through the DAO. The
 * results are copied into DTOs and returned with the overall match count.
 */
package com.valdanix.vehicle.rfid.read.service.impl;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.rfid.api.dto.LatestRfidDataDto;
import com.valdanix.vehicle.rfid.dao.LatestRfidDataDao;
import com.valdanix.vehicle.rfid.model.LatestRfidData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class LatestRfidReadService {

	private static final Logger LOGGER = LoggerFactory.getLogger(LatestRfidReadService.class);

	@Autowired
	private LatestRfidDataDao dao;

	public QueryResult<LatestRfidDataDto> get(QueryCondition condition) throws Exception {
		ParamUtils.checkPage(condition.getPageIndex(), condition.getPageSize());
		Query query = QueryUtil.getQueryByCondition(condition.getFilterPropertyMap());
		QueryUtil.withSort(condition.getSortValueMap(), query);
		// PageRequest.of takes a zero-based page number, not a row offset, so pageIndex 2 with
		// pageSize 10 returns matches 21 to 30 of the sorted result.
		Page<LatestRfidData> page = dao.find(query, PageRequest.of(condition.getPageIndex(), condition.getPageSize()));
		List<LatestRfidDataDto> dtoList = BeanUtil.copy(page.getContent(), LatestRfidDataDto.class);
		// The total counts every match of the query, not just the rows on this page.
		return new QueryResult<>(dtoList, page.getTotalElements());
	}

}
