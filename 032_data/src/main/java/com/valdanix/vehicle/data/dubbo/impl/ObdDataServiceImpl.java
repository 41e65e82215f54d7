/*
 * Stores and queries OBD records in MongoDB, copying between ObdDataDto and the ObdData document
 * through Utils.copy in both directions. The save methods wrap any failure in a RuntimeException
 * and rethrow it. The three reads log a copy failure and return null instead. Every read filters
 * by deviceId and a window on the time field; they differ in how the window is bounded, how
 * results are sorted and how many documents come back.
 */
package com.valdanix.vehicle.data.dubbo.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.valdanix.device.data.util.Utils;
import com.valdanix.vehicle.data.dao.ObdDataDao;
import com.valdanix.vehicle.data.dto.ObdDataDto;
import com.valdanix.vehicle.data.model.ObdData;
import com.valdanix.vehicle.data.service.IObdDataService;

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

/**
 * The Dubbo annotation exposes the class as a remote service, and the Spring stereotype registers
 * it as a local bean.
 */
@Service
@org.springframework.stereotype.Service
public class ObdDataServiceImpl implements IObdDataService{
    private static final Logger logger = LoggerFactory.getLogger(ObdDataServiceImpl.class);

    @Autowired
    private ObdDataDao dao;

    public void save(ObdDataDto dto) {
        try {
            ObdData obdData = Utils.copy(dto, ObdData.class);
            dao.save(obdData);
        } catch (Exception e) {
            logger.error(e.toString(), e);
            throw new RuntimeException(e);
        }
    }

    public void save(List<ObdDataDto> dtoList) {
        try {
            List<ObdData> obdDataList = Utils.copy(dtoList, ObdData.class);
            dao.saveAll(obdDataList);
        } catch (Exception e) {
            logger.error(e.toString(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * beginTimestamp is unboxed into a Date, so it must not be null. Without endTimestamp, the
     * filter is time >= begin with no upper bound and no span check.
     */
    @Override
    public List<ObdDataDto> getList(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit) {
        Query query = Query.query(Criteria.where("deviceId").is(deviceId));
        if (endTimestamp == null) {
            query = query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)));
        } else {
            // The pair is validated before the end is adjusted, and the adjusted end becomes an
            // exclusive upper bound.
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            endTimestamp = Utils.adjustTimeLessThanNow(endTimestamp);
            query = query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)).lt(new Date(endTimestamp)));
        }
        query.with(Sort.by(Sort.Direction.ASC, "time"));
        Page<ObdData> page = null;
        // Paging applies only when both values are given. PageRequest.of reads start as a
        // zero-based page number, not an offset, so start 2 with limit 10 asks for the third block
        // of ten in ascending time order.
        if (start != null && limit != null) {
        	Utils.checkPageParam(start, limit);
            page = dao.find(query, PageRequest.of(start, limit));
        } else {
            page = dao.find(query);
        }
        List<ObdData> content = page.getContent();
        try {
            return Utils.copy(content, ObdDataDto.class);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Both ends of the window are inclusive here, unlike getList. Sorting newest first means the
     * single document from findOne is the latest one in the window, and null is returned when
     * nothing matches.
     */
    public ObdDataDto getLatest(String deviceId, Long beginTime, Long endTime) {
        Criteria criteria = Criteria.where("deviceId").is(deviceId);
        criteria = criteria.and("time").gte(new Date(beginTime)).lte(new Date(endTime));
        Query query = Query.query(criteria);
        query.with(Sort.by(Sort.Direction.DESC, "time"));
        ObdData data = dao.findOne(query);
        if (data == null) {
            return null;
        }
        try {
            return Utils.copy(data, ObdDataDto.class);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Same as getLatest but sorted ascending, so the oldest document in the inclusive window is
     * returned, or null if there is none.
     */
    public ObdDataDto getEarliest(String deviceId, Long beginTime, Long endTime) {
        Criteria criteria = Criteria.where("deviceId").is(deviceId);
        criteria = criteria.and("time").gte(new Date(beginTime)).lte(new Date(endTime));
        Query query = Query.query(criteria);
        query.with(Sort.by(Sort.Direction.ASC, "time"));
        ObdData data = dao.findOne(query);
        if (data == null) {
            return null;
        }

        try {
            return Utils.copy(data, ObdDataDto.class);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return null;
    }
}
