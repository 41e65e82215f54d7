/*
 * Reads position records from a TSDB store through TsdbPositionRepository, filtering by the guid
 * tag, an optional gps_valid tag and an absolute time range, and copies each BaiduModel into a
 * RawDataDto with BeanUtil.copy. findByCondition either requests one page, or, when pageIndex is
 * -1, counts the matches and reads them in 1000-row pages. getCount builds the same filters and
 * returns the repository's count. countMultiDevice hands the whole device list to the repository
 * in one call.
 */
package com.valdanix.vehicle.position.read.imp.service;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.tsdb.dao.TsdbPositionRepository;
import com.valdanix.vehicle.position.tsdb.model.BaiduModel;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TsdbReadServiceImpl implements IReadService {
    private static final Logger LOGGER = LoggerFactory.getLogger(TsdbReadServiceImpl.class);

    @Autowired
    private TsdbPositionRepository tsdbPositionRepository;

    /**
     * A null or empty list returns an immutable empty list. A copy failure is rethrown wrapped in
     * a RuntimeException.
     */
    private List<RawDataDto> model2Dto(List<BaiduModel> modelList) {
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
    public QueryResult<RawDataDto> findByCondition(String deviceId, long startTime, long endTime, Boolean gpsValid, String sort, int pageIndex, int pageSize) {
        Utils.checkDeviceId(deviceId);

        Filters filters = new Filters();
        filters.addTag("guid", deviceId);

        String direction = "Asc";
        String directionDesc = "Desc";
        // The repository takes "Asc" or "Desc". Only "desc", in any letter case, gives descending
        // order. Any other value, null included, stays "Asc".
        if (directionDesc.equalsIgnoreCase(sort)) {
            direction = "Desc";
        }
        if (gpsValid != null) {
            // The tag value is the text "true" or "false". A null gpsValid adds no tag, so records
            // are not filtered on it.
            filters.addTag("gps_valid", String.valueOf(gpsValid));
        }

        // Full-range path: the page count is dataCount / 1000 + 1. For example, 2500 matches give
        // 3 pages, numbered 0, 1 and 2. The reported total is dataCount, not the length of the
        // list.
        if (pageIndex == -1) {
            List<RawDataDto> list = Lists.newArrayList();
            filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
            int tempPageSize = 1000;

            long dataCount = tsdbPositionRepository.count(filters);
            long pageCount = dataCount / tempPageSize + 1;
            for (int i = 0; i < pageCount; i++) {
                List<BaiduModel> modelList = tsdbPositionRepository.find(filters, i, tempPageSize, direction).getData();
                list.addAll(model2Dto(modelList));
            }

            return new QueryResult<>(list, dataCount);
        }

        // Page and date-span checks run only here, after the full-range branch has already
        // returned.
        Utils.checkPageParam(pageIndex, pageSize);
        Utils.checkDateSpanParams(startTime, endTime);

        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
        // The total comes from the PageResult and covers all matches, not just this page.
        PageResult<BaiduModel> result = tsdbPositionRepository.find(filters, pageIndex, pageSize, direction);
        return new QueryResult<>(model2Dto(result.getData()), result.getTotal());
    }

    @Override
    public long getCount(String deviceId, long startTime, long endTime, Boolean gpsValid) {
        Filters filters = new Filters();
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
        filters.addTag("guid", deviceId);
        if (gpsValid != null) {
            filters.addTag("gps_valid", String.valueOf(gpsValid));
        }
        return tsdbPositionRepository.count(filters);
    }

    @Override
    public Map<String, Long> countMultiDevice(List<String> deviceIdList, long startTime, long endTime) throws Exception {
        // The repository returns the device-to-count map directly, with no changes made here.
        return tsdbPositionRepository.getCount(deviceIdList, startTime, endTime);
    }
}
