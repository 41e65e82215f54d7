/*
 * Stores and queries RawData through a repository that takes Spring Data MongoDB Query objects.
 * Every query matches guid and a gpsTime range inclusive at both ends, plus gpsValid when it is
 * given. findByCondition has two modes: a start of -1 loads all matching records in batches of
 * 500, and any other start returns one checked page. The count methods build the same kind of
 * query and pass it, with the time range, to the repository's getCount.
 */
package com.valdanix.vehicle.data.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.dao.IPositionDataRepository;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

/**
 * raw data 操作
 */
@Service
public class RawDataService extends AbstractRawDataService {

    private static Logger LOG = LoggerFactory.getLogger(RawDataService.class);

    @Autowired
    IPositionDataRepository rawDataRepository;

    @Override
    public void save(List<RawData> list) {
        LOG.info("the Method[save] receive parameter is [list[{}]]", list);
        long startTime = System.currentTimeMillis();

        // A null or empty list returns before touching the repository, so no cost line is logged.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        rawDataRepository.saveAll(list);
        LOG.info("the Method[save] is cost[{}] ", System.currentTimeMillis() - startTime);
    }

    @Override
    public QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime, int start,
                                                int limit) {
        // A null sort falls through to ascending order.
        return findByCondition(guid, gpsValid, startTime, endTime, start, limit, null);
    }

    @Override
    public QueryResult<RawData> findByCondition(String guid,
                                                Boolean gpsValid,
                                                long startTime,
                                                long endTime,
                                                int start,
                                                int limit,
                                                String sort) {
        Utils.checkDeviceId(guid);

        // Only "desc", in any case, sorts descending; null or any other value sorts ascending.
        Sort.Direction direction = Sort.Direction.ASC;
        if ("desc".equalsIgnoreCase(sort)) {
            direction = Sort.Direction.DESC;
        }

        // A start of -1 skips the page, span and time checks and gathers every matching record.
        if (start == -1) {
            // This query only feeds the count; the batches are fetched through the repository's
            // findByCondition with the raw parameters.
            Query query = Query.query(Criteria.where("guid").is(guid).and("gpsTime").gte(startTime).lte(endTime));

            if (gpsValid != null) {
                query = query.addCriteria(Criteria.where("gpsValid").is(gpsValid));
            }

            query.with(Sort.by(direction, "gpsTime"));

            long count = rawDataRepository.getCount(query, startTime, endTime);

            int pageSize = 500; // 每次分页的数量

            List<RawData> list = Lists.newArrayList();
            // Each batch skips the records already gathered and asks for at most 500, e.g. a count
            // of 1234 gives batches of 500, 500 and 234 at skips 0, 500 and 1000. An empty batch
            // ends the loop, so a count above what is returned cannot loop forever, and the
            // reported total stays the count even if the list is shorter.
            for (int index = 0; index < count;) {
                int skipNum = list.size();
                int limitNum = (count - skipNum) > pageSize ? pageSize : (int) count - skipNum; // 每批查询的数量
                QueryResult<RawData> qr = rawDataRepository.findByCondition(guid, gpsValid, startTime, endTime, skipNum, limitNum, sort);
                List<RawData> tmpList = qr.getItems();
                if (CollectionUtils.isEmpty(tmpList)) {
                    break;
                }
                list.addAll(tmpList);
                index += tmpList.size();
            }

            return new QueryResult<>(list, count);
        }

        // Paged mode validates start, limit and the date span, then passes both ends through
        // adjustTimeLessThanNow before querying.
        Utils.checkPageParam(start, limit);
        Utils.checkDateSpanParams(startTime, endTime);
        startTime = Utils.adjustTimeLessThanNow(startTime);
        endTime = Utils.adjustTimeLessThanNow(endTime);

        return rawDataRepository.findByCondition(guid, gpsValid, startTime, endTime, start, limit, sort);
    }

    @Override
    public long getCount(String deviceId, long startTime, long endTime, Boolean gpsValid) {
        LOG.info("the Method[getCount] receive parameter is [deviceId[{}],startTime[{}],endTime[{}],gpsValid[{}]]",
                deviceId, startTime, endTime, gpsValid);
        long beginTime = System.currentTimeMillis();

        // gpsValid is added as a separate criterion only when non-null, so null counts valid and
        // invalid records alike.
        Query query = Query.query(Criteria.where("guid").is(deviceId).and("gpsTime").gte(startTime).lte(endTime));

        if (gpsValid != null) {
            query = query.addCriteria(Criteria.where("gpsValid").is(gpsValid));
        }

        long count = rawDataRepository.getCount(query, startTime, endTime);
        LOG.info("the Method[getCount] is cost[{}] ", System.currentTimeMillis() - beginTime);

        return count;
    }

    @Override
    public long getCountForGds(String deviceId, Long startTime, Long endTime) {
        LOG.info("the Method[getCountForGds] receive parameter is [deviceId[{}],startTime[{}],endTime[{}]]",
                deviceId, startTime, endTime);
        long beginTime = System.currentTimeMillis();

        // Records whose longitude or latitude is 360 or more are left out of this count, since
        // both bounds are strict.
        Query query = Query.query(Criteria.where("guid").is(deviceId)
                .and("gpsTime").gte(startTime).lte(endTime)
                .and("gpsLongitude").lt(360).and("gpsLatitude").lt(360));
        long count = rawDataRepository.getCount(query, startTime, endTime);
        LOG.info("the Method[mongoTemplate.count] is cost[{}] ", System.currentTimeMillis() - beginTime);

        return count;
    }

    @Override
    public Map<String, Integer> getCount(List<String> deviceIdList, long startTime, long endTime)
            throws Exception {
        Map<String, Integer> resultMap = Maps.newHashMap();

        // One count query per device, with no gpsValid filter; each long count is narrowed to int,
        // a repeated id overwrites its earlier entry, and a null list throws NullPointerException.
        for (String deviceId : deviceIdList) {
            Query query = Query.query((Criteria.where("guid").is(deviceId).and("gpsTime").gte(startTime).lte(endTime)));
            Long count = rawDataRepository.getCount(query, startTime, endTime);
            resultMap.put(deviceId, count.intValue());
        }

        return resultMap;
    }
}
