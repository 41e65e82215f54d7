/*
 * Serves paged, filtered and sorted reads of latest weight records. The QueryCondition's filter
 * map and sort map become a Mongo query, and the DAO returns one page. The entities are then
 * copied into DTOs and returned with the total match count.
 */
package com.valdanix.vehicle.weight.read.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.weight.dao.MongoLatestWeightDataDao;
import com.valdanix.vehicle.weight.dto.LatestWeightDataDto;
import com.valdanix.vehicle.weight.model.LatestWeightData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class MongoLatestWeightDataReadService
{
	private static final Logger LOGGER = LoggerFactory.getLogger(MongoLatestWeightDataReadService.class);
	
	@Autowired
	private MongoLatestWeightDataDao dao;

	public QueryResult<LatestWeightDataDto> get(QueryCondition qc) throws Exception {
		ParamUtils.checkPage(qc.getPageIndex(), qc.getPageSize());

		Query query = QueryUtil.getQueryByCondition(qc.getFilterPropertyMap());
		QueryUtil.withSort(qc.getSortValueMap(), query);
		// PageRequest.of takes a zero-based page index, so pageIndex 0 with pageSize 10 returns
		// the first ten records; the Page's total counts every match, not only this page.
		Page<LatestWeightData> page =  dao.find(query, PageRequest.of(qc.getPageIndex(), qc.getPageSize()));
		List<LatestWeightDataDto> dtoList = BeanUtil.copy(page.getContent(), LatestWeightDataDto.class);
		return new QueryResult<LatestWeightDataDto>(dtoList, page.getTotalElements());
	}
	
	
}
