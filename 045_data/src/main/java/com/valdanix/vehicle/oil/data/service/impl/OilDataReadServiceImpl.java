/*
 * Reads oil records from Mongo and copies them into OilDto objects. getList returns one device's
 * records in ascending time order from a begin time to an optional end time, optionally paged. The
 * single-record methods sort by time descending or ascending and take the first match. Copy
 * failures are logged and turned into null results instead of being thrown.
 */
package com.valdanix.vehicle.oil.data.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.device.data.util.Utils;
import com.valdanix.vehicle.oil.data.dao.OilDataDao;
import com.valdanix.vehicle.oil.data.dto.OilDto;
import com.valdanix.vehicle.oil.data.model.OilData;
import com.valdanix.vehicle.oil.data.service.IOilDataReadService;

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
public class OilDataReadServiceImpl implements IOilDataReadService {

    private static final Logger logger = LoggerFactory.getLogger(OilDataReadServiceImpl.class);

    @Autowired
    private OilDataDao dao;

    @Override
    public List<OilDto> getList(String deviceId, Long beginTime, Long endTime, Integer start, Integer limit) {
        // Any exception from the Utils checks and time adjustments propagates to the caller
        // instead of being caught here.
        Utils.checkDeviceId(deviceId);

        beginTime = Utils.adjustTimeLessThanNow(beginTime);
        Query query = Query.query(Criteria.where("deviceId").is(deviceId));
        // Without an end time the range is open-ended. With one, the range is half-open, including
        // begin and excluding end, after the span check.
        if (endTime == null) {
            query = query.addCriteria(Criteria.where("time").gte(new Date(beginTime)));
        } else {
            Utils.checkDateSpanParams(beginTime, endTime);
            endTime = Utils.adjustTimeLessThanNow(endTime);
            query = query.addCriteria(Criteria.where("time").gte(new Date(beginTime)).lt(new Date(endTime)));
        }
        query.with(Sort.by(Sort.Direction.ASC, "time"));

        Page<OilData> page = null;
        // Paging applies only when both values are given. PageRequest takes start as a page index,
        // not a row offset, so start 2 with limit 10 returns rows 20 to 29 of the sorted result.
        if ((start != null) && (limit != null)) {
            Utils.checkPageParam(start, limit);
            page = dao.find(query, PageRequest.of(start.intValue(), limit.intValue()));
        } else {
            page = dao.find(query);
        }
        List<OilData> content = page.getContent();
        try {
            return Utils.copy(content, OilDto.class);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        // Reached only when copying fails, so callers get null rather than an empty list.
        return null;
    }

    @Override
    public List<OilDto> getLatest(List<String> deviceIdList) {
        List<OilDto> list = Lists.newArrayList();
        OilDto dto = null;
        // Null results are logged and skipped, so the returned list can be shorter than the input
        // and its positions do not line up with deviceIdList.
        for (String deviceId : deviceIdList) {
            dto = getLatest(deviceId);
            if (dto == null) {
                logger.warn("no latest data for device[{}]", deviceId);
                continue;
            }
            list.add(dto);
        }
        return list;
    }

    @Override
    public OilDto getLatest(String deviceId) {
        // No time bound, so this fetches the newest record the device has ever stored.
        Criteria criteria = Criteria.where("deviceId").is(deviceId);
        Query query = Query.query(criteria);
        query.with(Sort.by(Sort.Direction.DESC, "time"));
        OilData oilWaterData = dao.findOne(query);
        try {
            return Utils.copy(oilWaterData, OilDto.class);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return null;
    }

    public OilDto getLatest(String deviceId, Long beginTime, Long endTime) {
        // Unlike getList, both bounds are inclusive here, and an empty window returns null before
        // any copy is attempted.
        Criteria criteria = Criteria.where("deviceId").is(deviceId).and("time").gte(new Date(beginTime)).lte(new Date(endTime));
        Query query = Query.query(criteria);
        query.with(Sort.by(Sort.Direction.DESC, "time"));
        OilData oilWaterData = dao.findOne(query);
        if (oilWaterData == null) {
            return null;
        }
        try {
            return Utils.copy(oilWaterData, OilDto.class);
        } catch (Exception e) {
            logger.error(e.toString(), e);
            return null;
        }
    }

    /**
     * Same inclusive window as the method above, sorted ascending so the oldest record in the
     * window is the one returned.
     */
    public OilDto getEarliest(String deviceId, Long beginTime, Long endTime) {
        Criteria criteria = Criteria.where("deviceId").is(deviceId).and("time").gte(new Date(beginTime)).lte(new Date(endTime));
        Query query = Query.query(criteria);
        query.with(Sort.by(Sort.Direction.ASC, "time"));
        OilData oilWaterData = dao.findOne(query);
        if (oilWaterData == null) {
            return null;
        }
        try {
            return Utils.copy(oilWaterData, OilDto.class);
        } catch (Exception e) {
            logger.error(e.toString(), e);
            return null;
        }
    }
}
