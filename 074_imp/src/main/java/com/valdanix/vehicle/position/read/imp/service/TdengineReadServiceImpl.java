/*
 * Reads position records from TDengine through TdengineReadRepository and logs the elapsed
 * milliseconds of each public call. findByCondition always checks the page parameters, counts the
 * matches first, and asks for a page only when the count is positive. countMultiDevice gets every
 * device's count in a single repository call, then sets 0 for any requested device missing from
 * the result.
 */
package com.valdanix.vehicle.position.read.imp.service;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.tdengine.dao.TdengineReadRepository;
import com.valdanix.vehicle.position.tdengine.dto.PositionCount;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TdengineReadServiceImpl implements IReadService {
    private static Logger LOG = LoggerFactory.getLogger(TdengineReadServiceImpl.class);

    @Autowired
    private TdengineReadRepository readRepository;

    @Override
    public QueryResult<RawDataDto> findByCondition(String deviceId, long startTime, long endTime, Boolean gpsValid, String sort,
                                                   int pageIndex, int pageSize) {
        long currTime = System.currentTimeMillis();

        Utils.checkDeviceId(deviceId);
        Utils.checkDateSpanParams(startTime, endTime);
        Utils.checkPageParam(pageIndex, pageSize);
        // Any sort value other than "desc", null included, becomes "asc" before it is passed to
        // the repository.
        if (!"desc".equalsIgnoreCase(sort)) {
            sort = "asc";
        }

        //先获取总数
        Long totalCount = this.count(deviceId, startTime, endTime, gpsValid);
        // A null or zero count skips the page query and returns an empty list with a total of 0.
        if (totalCount != null && totalCount > 0) {
            List<RawDataDto> list = readRepository.findPage(deviceId, startTime, endTime, gpsValid, sort, pageIndex, pageSize);

            LOG.info("findByCondition - tdengine cost:{}", System.currentTimeMillis() - currTime);
            return new QueryResult<>(list, totalCount);
        }
        return new QueryResult<>(Collections.emptyList(), 0L);
    }


    @Override
    public long getCount(String deviceId, long startTime, long endTime, Boolean gpsValid) {
        long currTime = System.currentTimeMillis();

        // The Long from the shared helper is unboxed into this method's primitive long return
        // value.
        Long count = this.count(deviceId, startTime, endTime, gpsValid);

        LOG.info("getCount - tdengine cost:{}", System.currentTimeMillis() - currTime);
        return count;
    }

    /**
     * Shared by findByCondition and getCount, so both use the same count for the same filters.
     */
    private Long count(String deviceId, long startTime, long endTime, Boolean gpsValid) {
        return readRepository.count(deviceId, startTime, endTime, gpsValid);
    }

    /**
     * 统计多部车的定位数
     * @param deviceIdList
     * @param startTime
     * @param endTime
     * @return
     */
    @Override
    public Map<String, Long> countMultiDevice(List<String> deviceIdList, long startTime, long endTime) throws Exception {
        long currTime = System.currentTimeMillis();

        List<PositionCount> countList = readRepository.countMultiDevice(deviceIdList, startTime, endTime);

        LOG.info("countMultiDevice - tdengine cost:{}", System.currentTimeMillis() - currTime);
        // The requested ids start as a set, so duplicates collapse into one. Each returned row
        // records its count and removes its device from the set, and any device still in the set
        // gets 0. For example, a request for [a, b, c] with rows a=10 and c=3 gives {a:10, c:3,
        // b:0}. A row for a device that was not requested is still added to the map.
        Set<String> deviceIdSet = Sets.newHashSet(deviceIdList);
        Map<String, Long> countMap = Maps.newHashMap();

        for (PositionCount item : countList) {
            countMap.put(item.getDeviceId(), item.getCount());
            deviceIdSet.remove(item.getDeviceId());
        }

        //没有统计结果的设备默认置为0
        deviceIdSet.forEach(deviceId -> countMap.put(deviceId, 0L));
        return countMap;
    }
}
