/*
 * Reads RFID weight records for one device within a time window from MongoDB. The paged lookup
 * validates its inputs, builds a query on device and time, and hands it to the DAO. The DTO
 * variant wraps that lookup and converts the page into a result carrying the overall match count.
 * The count method repeats the same filter without paging and queries the template directly.
 */
package com.valdanix.vehicle.rfid.weight.read.service;

import com.google.common.base.Preconditions;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.rfid.weight.base.read.service.IRfidWeightReadService;
import com.valdanix.vehicle.rfid.weight.dao.RfidWeightDataDao;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;
import com.valdanix.vehicle.rfid.weight.model.RfidWeightData;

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
import org.springframework.stereotype.Service;

@Service
public class RfidWeightReadService implements IRfidWeightReadService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RfidWeightReadService.class);

    /**
     * Runs the paged query in get; its page also supplies the total used by the DTO result.
     */
    @Autowired
    private RfidWeightDataDao dao;
    /**
     * Used in this class only by getCount.
     */
    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public Page<RfidWeightData> get(String deviceId, Long beginTimestamp, Long endTimestamp,
    		Integer start, Integer limit) {
    	// Every check runs before any query is built, so invalid input fails here and never
    	// reaches the database.
    	Utils.checkDeviceId(deviceId);
        Preconditions.checkNotNull(beginTimestamp, "开始时间不可为空");
        Preconditions.checkNotNull(endTimestamp, "结束时间不可为空");
        Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
        Utils.checkPageParam(start, limit);

        Query query = Query.query(Criteria.where("deviceId").is(deviceId));
        // The range is half-open: a record stamped exactly at endTimestamp is excluded, so
        // back-to-back windows never return it twice.
        query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        // Ascending time order keeps each page's slice stable across calls.
        query.with(Sort.by(Sort.Direction.ASC, "time"));

        // PageRequest.of takes a zero-based page index, not an offset: start=2, limit=10 returns
        // the 21st to 30th matching records.
        Page<RfidWeightData> page = dao.find(query, PageRequest.of(start, limit));
        return page;
    }
    
	@Override
	public QueryResult<?> getRfidWeightDataDto(String deviceId, Long beginTimestamp, 
    		Long endTimestamp, Integer start, Integer limit) throws Exception {
		// Reusing get keeps validation and filtering identical to the raw page.
		Page<RfidWeightData> page = this.get(deviceId, beginTimestamp, endTimestamp, start, limit);
    	List<RfidWeightDataDto> dtoList = BeanUtil.copy(page.getContent(), RfidWeightDataDto.class);
    	// The second argument counts all matching records, not just this page.
    	return new QueryResult<>(dtoList, page.getTotalElements());
	}

    @Override
    public Long getCount(String deviceId, Long beginTimestamp, Long endTimestamp) {
    	Utils.checkDeviceId(deviceId);
        Preconditions.checkNotNull(beginTimestamp, "开始时间不可为空");
        Preconditions.checkNotNull(endTimestamp, "结束时间不可为空");
        Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
        // Same filter as get, so this count matches the page totals.
        Query query = Query.query(Criteria.where("deviceId").is(deviceId));
        query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        long count = mongoTemplate.count(query, RfidWeightData.class);
        return count;
    }
}
