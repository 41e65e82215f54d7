/*
 * Reads stored vehicle fault records from MongoDB for the fault query endpoint, filtering by
 * device and time range, optionally paging, and ordering the results by time ascending.
 */
package com.valdanix.vehicle.alarm.data.service;

import com.valdanix.device.util.bean.Utils;
import com.valdanix.vehicle.alarm.data.dao.FaultDataDao;
import com.valdanix.vehicle.alarm.data.model.FaultData;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class VehicleFaultService {

    @Autowired
    private FaultDataDao faultDataDao;
    /**
     * A blank deviceCode matches all devices. A null end leaves the range open above begin;
     * otherwise Utils.checkDateSpanParams checks the span first, and time must be at least begin
     * and below end.
     */
    public List<FaultData> getDatas(String deviceCode, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit) {
        beginTimestamp = Utils.adjustTimeLessThanNow(beginTimestamp);
        Query query = new Query();
        if (StringUtils.isNotBlank(deviceCode)) {
            query.addCriteria(Criteria.where("deviceId").is(deviceCode));
        }
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp));
        } else {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(beginTimestamp).lt(endTimestamp));
        }
        query.with(Sort.by(Sort.Direction.ASC, "time"));
        Page<FaultData> page = null;
        // Both start and limit are needed to page. start counts pages, so start 0 with limit 50
        // gives the first 50 faults; omitting either returns all matches.
        if (start != null && limit != null) {
            Utils.checkPageParam(start, limit);
            page = faultDataDao.find(query, PageRequest.of(start, limit));
        } else {
            page = faultDataDao.find(query);
        }
        return page.getContent();
    }
}
