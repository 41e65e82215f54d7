/*
 * Reads weight status records for one device from the time-series store and copies them into
 * WeightStatusDataDto objects. findPage applies a deviceId tag and an absolute time window, then
 * either pages with start and limit or returns all matches, both in descending order. findLatest
 * asks the DAO for the newest record after a fixed early start time.
 */
package com.valdanix.vehicle.weight.read.service.impl.tsdb;

import com.baidubce.services.tsdb.model.Filters;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.tool.tsdb.orm.constant.Sort;
import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;
import com.valdanix.vehicle.weight.read.service.IWeightStatusReadService;
import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightStatusDataDao;
import com.valdanix.vehicle.weight.tsdb.model.WeightStatusData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class TsdbWeightStatusReadServiceImpl implements IWeightStatusReadService {

    @Autowired
    private TsdbWeightStatusDataDao dao;

    @Override
    public List<WeightStatusDataDto> findPage(String deviceId, Long begin, Long end, Integer start, Integer limit) throws Exception {
        Utils.checkDeviceId(deviceId);

        begin = Utils.adjustTimeLessThanNow(begin);

        Filters filters = new Filters();
        filters.addTag("deviceId", deviceId);
        filters.withAbsoluteStart(begin);
        if (end != null) {
            // The span check sees the already adjusted begin, but the end before its own
            // adjustment.
            Utils.checkDateSpanParams(begin, end);

            end = Utils.adjustTimeLessThanNow(end);
            filters.withAbsoluteEnd(end);
        }

        List<WeightStatusData> list;
        // Paging happens only when both start and limit are given; if either is null, every record
        // in the window is returned.
        if (start != null && limit != null) {
            PageResult<WeightStatusData> pageResult = dao.find(filters, start, limit, Sort.DESC.getOrder());
            list = pageResult.getData();
        } else {
            list = dao.find(filters, Sort.DESC);
        }

        return BeanUtil.copy(list, WeightStatusDataDto.class);
    }

    @Override
    public WeightStatusDataDto findLatest(String deviceId) throws Exception {
        Filters filters = new Filters();
        // search from 2000-01-01 00:00 (UTC+8)
        filters.withAbsoluteStart(946656000000L);
        filters.addTag("deviceId", deviceId);
        // The single record returned by the DAO is copied into the DTO shape.
        return BeanUtil.copy(dao.findLatest(filters), WeightStatusDataDto.class);
    }
}
