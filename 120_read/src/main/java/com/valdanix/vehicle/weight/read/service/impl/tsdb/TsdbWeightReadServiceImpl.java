/*
 * Reads vehicle weight records for one device, or for a generic query condition, from a
 * time-series store through the injected TsdbWeightDataDao, and copies the model rows into
 * WeightDataDto objects with BeanUtil. getWeightDatas and getWeightDataCnt build the same kind of
 * Filters: a deviceId tag, an absolute start and an optional absolute end. getWeightDatas returns
 * rows newest first, paged only when start and limit are both given. get builds filters and sort
 * from a QueryCondition and returns one page together with the total match count.
 */
package com.valdanix.vehicle.weight.read.service.impl.tsdb;

import com.baidubce.services.tsdb.model.Filters;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.tsdb.TsdbQueryUtil;
import com.valdanix.dto.QueryResult;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.tool.tsdb.orm.constant.Sort;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.read.service.IVehicleWeightReadService;
import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightDataDao;
import com.valdanix.vehicle.weight.tsdb.model.WeightData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TsdbWeightReadServiceImpl implements IVehicleWeightReadService {

    private static final Logger LOGGER = LoggerFactory.getLogger(TsdbWeightReadServiceImpl.class);

    @Autowired
    private TsdbWeightDataDao dao;

    @Override
    public List<WeightDataDto> getWeightDatas(String deviceId, Long begin, Long end,
                                              Integer start, Integer limit, String timeType) throws Exception {
        Utils.checkDeviceId(deviceId);
        begin = Utils.adjustTimeLessThanNow(begin);

        Filters filters = new Filters();
        filters.addTag("deviceId", deviceId);
        // The begin value is passed through Utils.adjustTimeLessThanNow before it becomes the
        // start bound. When end is null, the filter has only this lower bound.
        filters.withAbsoluteStart(begin);
        if (end != null) {
            Utils.checkDateSpanParams(begin, end);
            end = Utils.adjustTimeLessThanNow(end);
            filters.withAbsoluteEnd(end);
        }

        List<WeightData> list = null;
        // Paging applies only when both start and limit are non-null. If either is missing, the
        // unpaged find returns every matching row.
        if (start != null && limit != null) {
            Utils.checkPageParam(start, limit);
            PageResult<WeightData> page = dao.find(filters, start, limit, Sort.DESC.getOrder());
            // A null page leaves list null, and that null is what gets passed to BeanUtil.copy.
            if (page != null) {
                list = page.getData();
            }
        } else {
            list = dao.find(filters, Sort.DESC);
        }
        return BeanUtil.copy(list, WeightDataDto.class);
    }

	@Override
	public Long getWeightDataCnt(String deviceId, Long beginTimestamp, Long endTimestamp, String timeType) {
		// Unlike getWeightDatas, no Utils check runs on deviceId or beginTimestamp here. Neither
		// timestamp goes through adjustTimeLessThanNow; both are used exactly as given.
		Filters filters = new Filters();
        filters.addTag("deviceId", deviceId);
        filters.withAbsoluteStart(beginTimestamp);
        if (endTimestamp != null) {
            Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
            filters.withAbsoluteEnd(endTimestamp);
        }
        return dao.count(filters);
	}

	@Override
	public QueryResult<WeightDataDto> get(QueryCondition condition) throws Exception {
		Integer pageIndex = condition.getPageIndex();
        Integer pageSize = condition.getPageSize();
        Utils.checkPageParam(pageIndex, pageSize);
        Filters filters = TsdbQueryUtil.getFiltersByCondition(condition.getFilterPropertyMap(), WeightData.class);
        String sort = TsdbQueryUtil.getSort(condition.getSortValueMap(), WeightData.class);
        // With no sort in the condition, rows come back in ascending order, the reverse of the
        // DESC default in getWeightDatas.
        if (sort == null) {
            sort = "ASC";
        }
        PageResult<WeightData> pageResult = this.dao.find(filters, pageIndex, pageSize, sort);
        List<WeightDataDto> dtoList = BeanUtil.copy(pageResult.getData(), WeightDataDto.class);
        // The total comes from the page result, so callers get the full match count alongside this
        // page.
        return new QueryResult<>(dtoList, pageResult.getTotal());
	}
}
