/*
 * Reads vehicle weight records from the time-series store through TsdbWeightDataDao and copies
 * them into WeightDataDto objects. getPage and getCount build Filters by hand from a deviceId tag
 * and an absolute time window. get and getSum derive their filters and sort order from a
 * QueryCondition through TsdbQueryUtil, and fall back to ascending order when none is given.
 * getSum runs the same filtered query twice, once unpaged for grand totals and once paged for the
 * current page's totals. The methods share no state beyond the injected DAO.
 */
package com.valdanix.vehicle.weight.read.service.impl.tsdb;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.collect.Maps;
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
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class TsdbWeightReadServiceImpl implements IVehicleWeightReadService {
	private static final Logger LOGGER = LoggerFactory.getLogger(TsdbWeightReadServiceImpl.class);

	@Autowired
	private TsdbWeightDataDao dao;

	@Override
	public List<WeightDataDto> getPage(String deviceId, Long beginTime, Long endTime, Integer pageIndex, Integer pageSize, String timeField) throws Exception {
		Utils.checkDeviceId(deviceId);
		// The begin time is passed through adjustTimeLessThanNow before it becomes the lower
		// bound, so the span check below sees the adjusted begin but the end as the caller
		// supplied it.
		beginTime = Utils.adjustTimeLessThanNow(beginTime);
		Filters filters = new Filters();
		filters.addTag("deviceId", deviceId);
		filters.withAbsoluteStart(beginTime);
		if (endTime != null) {
			Utils.checkDateSpanParams(beginTime, endTime);
			endTime = Utils.adjustTimeLessThanNow(endTime);
			filters.withAbsoluteEnd(endTime);
		}
		List<WeightData> list = null;

		// Paging applies only when both pageIndex and pageSize are present; if either is null,
		// every record in the window is returned.
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			PageResult<WeightData> page = dao.find(filters, pageIndex, pageSize, Sort.DESC.getOrder());
			// If the DAO returns no page, list stays null and that null is what gets passed to
			// BeanUtil.copy.
			if (page != null) {
				list = page.getData();
			}
		} else {
			// The unpaged path passes the Sort enum itself, while the paged path above passes its
			// order string; both request descending order.
			list = dao.find(filters, Sort.DESC);
		}

		return BeanUtil.copy(list, WeightDataDto.class);
	}

	@Override
	public Long getCount(String deviceId, Long beginTime, Long endTime, String timeField) {
		Filters filters = new Filters();
		filters.addTag("deviceId", deviceId);
		// Here beginTime and endTime go into the filter as given, without the
		// adjustTimeLessThanNow step that getPage applies.
		filters.withAbsoluteStart(beginTime);
		if (endTime != null) {
			Utils.checkDateSpanParams(beginTime, endTime);
			filters.withAbsoluteEnd(endTime);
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
        // If the condition yields no sort, the query defaults to ascending order.
        if (sort == null) {
            sort = "ASC";
        }
        PageResult<WeightData> pageResult = dao.find(filters, pageIndex, pageSize, sort);
        List<WeightDataDto> dtoList = BeanUtil.copy(pageResult.getData(), WeightDataDto.class);
        // The total comes from the page result, so it counts all matches rather than only the rows
        // on this page.
        return new QueryResult<>(dtoList, pageResult.getTotal());
    }

    @Override
    public Map<String,Object> getSum(QueryCondition condition) throws Exception {
        Integer pageIndex = condition.getPageIndex();
        Integer pageSize = condition.getPageSize();
        Utils.checkPageParam(pageIndex, pageSize);
        Filters filters = TsdbQueryUtil.getFiltersByCondition(condition.getFilterPropertyMap(), WeightData.class);
        String sort = TsdbQueryUtil.getSort(condition.getSortValueMap(), WeightData.class);
        if (sort == null) {
            sort = "ASC";
        }
        List<WeightData> listResult = dao.find(filters, sort);
        Map<String,Object> result = Maps.newHashMap();
        // Net weight is derived per record as gross minus tare. For example, records (gross 10,
        // tare 3) and (gross 8, tare 2) give a gross total of 18.0, a tare total of 5.0 and a net
        // total of 13.0.
        Double grossWeightTotal = 0.0;
        Double netWeightTotal = 0.0;
        Double tareWeightTotal = 0.0;
        for(WeightData weightData:listResult){
            grossWeightTotal+=weightData.getGrossWeight();
            tareWeightTotal+=weightData.getTareWeight();
            netWeightTotal+=weightData.getGrossWeight()-weightData.getTareWeight();
        }
        // Totals are stored as Double.toString values, so 18 becomes "18.0" rather than a number.
        result.put("grossWeightTotal",grossWeightTotal.toString());
        result.put("netWeightTotal",netWeightTotal.toString());
        result.put("tareWeightTotal",tareWeightTotal.toString());
        // A second query with the same filters and sort fetches only the requested page, and the
        // page totals below are computed from that page alone.
        PageResult<WeightData> pageResult = dao.find(filters, pageIndex, pageSize, sort);
        List<WeightData> dtoList = BeanUtil.copy(pageResult.getData(), WeightData.class);
        Double grossWeightPageTotal = 0.0;
        Double netWeightPageTotal = 0.0;
        Double tareWeightPageTotal = 0.0;
        for(WeightData weightData:dtoList){
            grossWeightPageTotal+=weightData.getGrossWeight();
            tareWeightPageTotal+=weightData.getTareWeight();
            netWeightPageTotal+=weightData.getGrossWeight()-weightData.getTareWeight();
        }

        result.put("grossWeightPageTotal",grossWeightPageTotal.toString());
        result.put("netWeightPageTotal",netWeightPageTotal.toString());
        result.put("tareWeightPageTotal",tareWeightPageTotal.toString());
        return result;

    }


}
