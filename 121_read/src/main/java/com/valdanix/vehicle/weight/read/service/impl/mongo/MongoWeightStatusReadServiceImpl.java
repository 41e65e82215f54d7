/*
 * Reads weight status records for one device. findPage returns records in a time window, newest
 * first, either paged or all at once. findLatest returns the single most recently stored record,
 * or null if there is none.
 */
package com.valdanix.vehicle.weight.read.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.vehicle.weight.dao.MongoWeightStatusDataDao;
import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;
import com.valdanix.vehicle.weight.model.WeightStatusData;
import com.valdanix.vehicle.weight.read.service.IWeightStatusReadService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class MongoWeightStatusReadServiceImpl implements IWeightStatusReadService{
	@Autowired
	private MongoWeightStatusDataDao dao;
	
	@Override
	public List<WeightStatusDataDto> findPage(String deviceId, Long begin, Long end, Integer start, Integer limit) throws Exception {
		Utils.checkDeviceId(deviceId);
		// begin always goes through adjustTimeLessThanNow, while end is adjusted only when given,
		// after the span check has run on the unadjusted end.
		begin = Utils.adjustTimeLessThanNow(begin);
		
		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		if(end == null){
			query = query.addCriteria(Criteria.where("dateTime").gte(begin));
		}else{
			Utils.checkDateSpanParams(begin, end);
			end = Utils.adjustTimeLessThanNow(end);
			// Unlike getPage in the weight reader, the upper bound here is exclusive.
			query = query.addCriteria(Criteria.where("dateTime").gte(begin).lt(end));
		}
		query.with(Sort.by(Sort.Direction.DESC, "dateTime"));
		
		// 如果分页参数为null，则返回所有
		Page<WeightStatusData> page = null;
		// start is a zero-based page index, not a record offset: start 2 with limit 10 returns
		// records 21 to 30.
		if(start != null && limit != null){
			Utils.checkPageParam(start, limit);
			page = dao.find(query, PageRequest.of(start, limit));
		}else{
			page = dao.find(query);
		}
		return BeanUtil.copy(page.getContent(), WeightStatusDataDto.class);
	}

	@Override
	public WeightStatusDataDto findLatest(String deviceId) throws Exception {
		Utils.checkDeviceId(deviceId);
		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		// The latest record is chosen by createTime, not by the dateTime field findPage filters
		// on, and only a one-record first page is fetched.
		query.with(Sort.by(Sort.Direction.DESC, "createTime"));
		Page<WeightStatusData> page = dao.find(query, PageRequest.of(0, 1));
		List<WeightStatusData> list = page.getContent();
		if(CollectionUtils.isEmpty(list)){
			return null;
		}
		return BeanUtil.copy(list.get(0), WeightStatusDataDto.class);
	}

}
