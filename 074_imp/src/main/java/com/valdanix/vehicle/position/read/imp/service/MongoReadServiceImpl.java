/*
 * Reads a device's raw position records from MongoDB through IReadPositionRepository and copies
 * each MongoModel into a RawDataDto with BeanUtil.copy. findByCondition turns the sort text into a
 * Sort.Direction, then either asks the repository for one page or, when pageIndex is -1, counts
 * the matches and fetches all of them in 500-row pages. The full-range path and getCount build the
 * same Query: guid equal to the device id, gpsTime within the inclusive range, and gpsValid when
 * it is given.
 */
package com.valdanix.vehicle.position.read.imp.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.mongo.dao.IReadPositionRepository;
import com.valdanix.vehicle.position.mongo.model.MongoModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * 从 mongoDB 读取
 **/
public class MongoReadServiceImpl implements IReadService {
    private static Logger LOG = LoggerFactory.getLogger(MongoReadServiceImpl.class);
    @Autowired
    private IReadPositionRepository rawDataRepository;

    /**
     * A null or empty list returns an immutable empty list. A copy failure is rethrown wrapped in
     * a RuntimeException.
     */
    private List<RawDataDto> model2Dto(List<MongoModel> modelList) {
        if (CollectionUtils.isEmpty(modelList)) {
            return Collections.emptyList();
        }
        try {
            return BeanUtil.copy(modelList, RawDataDto.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public QueryResult<RawDataDto> findByCondition(String deviceId, long startTime, long endTime, Boolean gpsValid,
                                                     String sort, int pageIndex, int pageSize) {
        Utils.checkDeviceId(deviceId);
        Utils.checkDateSpanParams(startTime, endTime);

        Sort.Direction direction = Sort.Direction.ASC;
        String desc = "desc";
        // Only "desc", in any letter case, gives descending order. Any other value, null included,
        // stays ascending.
        if (desc.equalsIgnoreCase(sort)) {
            direction = Sort.Direction.DESC;
        }

        if (pageIndex == -1) {
            return findForOldVersion(deviceId, gpsValid, startTime, endTime, direction);
        }

        Utils.checkPageParam(pageIndex, pageSize);
        // rowCount comes from the repository and is the total number of matches, not the size of
        // this page.
        QueryResult<MongoModel> qr = rawDataRepository.find(deviceId, gpsValid, startTime, endTime, pageIndex, pageSize, direction);
        return new QueryResult<>(model2Dto(qr.getItems()), qr.getRowCount());
    }

    /**
     * Counts the matches first, then pages through them. The page number is derived from the rows
     * already collected divided by 500. For example, with 1200 matches it requests page 0, page 1
     * and then page 2, which returns 200 rows and ends the loop. The reported total is the count,
     * not the length of the list.
     */
    private QueryResult<RawDataDto> findForOldVersion(String deviceId, Boolean gpsValid, long startTime, long endTime, Sort.Direction direction) {
        Query query = Query.query(Criteria.where("guid").is(deviceId).and("gpsTime").gte(startTime).lte(endTime));
        if (gpsValid != null) {
            query = query.addCriteria(Criteria.where("gpsValid").is(gpsValid));
        }
        query.with(Sort.by(direction, "gpsTime"));
        long count = rawDataRepository.getCount(query, startTime, endTime);
        int onePageSize = 500;
        List<RawDataDto> list = Lists.newArrayList();
        for (int index = 0; index < count; ) {
            int skipNum = list.size();
            int limitNum = (count - skipNum) > onePageSize ? onePageSize : ((int) count - skipNum);
            QueryResult<MongoModel> qr = rawDataRepository.find(deviceId, gpsValid, startTime, endTime, skipNum / onePageSize, onePageSize, direction);
            List<MongoModel> modelList = qr.getItems();
            list.addAll(model2Dto(modelList));

            // index climbs toward count, so the loop also ends once as many rows as were counted
            // have been read.
            index += modelList.size();
            if (modelList.size() < onePageSize) {
                break;
            }
        }
        return new QueryResult<>(list, count);
    }

    @Override
    public long getCount(String deviceId, long startTime, long endTime, Boolean gpsValid) {
        // The same criteria as the full-range path, with both time bounds inclusive.
        Query query = Query.query(Criteria.where("guid").is(deviceId).and("gpsTime").gte(startTime).lte(endTime));
        if (gpsValid != null) {
            query = query.addCriteria(Criteria.where("gpsValid").is(gpsValid));
        }
        return rawDataRepository.getCount(query, startTime, endTime);
    }

    /**
     * One getCount per device, with gpsValid left unfiltered. A repeated id overwrites its own
     * entry.
     */
    @Override
    public Map<String, Long> countMultiDevice(List<String> deviceIdList, long startTime, long endTime) {
        Map<String, Long> resultMap = Maps.newHashMap();
        for (String deviceId : deviceIdList) {
            Long count = this.getCount(deviceId, startTime, endTime, null);
            resultMap.put(deviceId, count);
        }
        return resultMap;
    }
}
