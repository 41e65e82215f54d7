/*
 * Serves the same IRfidReadService queries from a time-series store through RfidRepository. Each
 * method builds a Filters object from the device id as a deviceId tag, an optional cardNum tag,
 * and an absolute start with an optional absolute end. It then asks the repository for a page, the
 * full match list or a count. Record lists go through TsdbDataUtil for conversion, while get maps
 * to VehicleRfidDto itself.
 */
package com.valdanix.vehicle.rfid.read.service.impl;

import com.baidubce.services.tsdb.model.Filters;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.device.util.tsdb.TsdbQueryUtil;
import com.valdanix.dto.QueryResult;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.tool.tsdb.orm.constant.Sort;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.api.dto.YeWuCustomVehicleRfidDto;
import com.valdanix.vehicle.rfid.read.service.IRfidReadService;
import com.valdanix.vehicle.rfid.read.util.ParamUtil;
import com.valdanix.vehicle.rfid.read.util.TsdbDataUtil;
import com.valdanix.vehicle.rfid.tsdb.dao.RfidRepository;
import com.valdanix.vehicle.rfid.tsdb.model.RfidData;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RfidTsdbReadServiceImpl implements IRfidReadService {
	private static final Logger LOGGER = LoggerFactory.getLogger(RfidTsdbReadServiceImpl.class);

	@Autowired
	private RfidRepository repository;

	@Override
	public QueryResult<VehicleRfidDto> get(QueryCondition qc) {
		ParamUtils.checkPage(qc.getPageIndex(), qc.getPageSize());
		ParamUtil.checkTime(qc);
		Filters filters = TsdbQueryUtil.getFiltersByCondition(qc.getFilterPropertyMap(), RfidData.class);
		String order = TsdbQueryUtil.getSort(qc.getSortValueMap(), RfidData.class);
		// When getSort returns null, because the condition names no sort, the query falls back to
		// ascending order.
		PageResult<RfidData> page = repository.find(filters, qc.getPageIndex(), qc.getPageSize(), order == null ? Sort.ASC.getOrder() : order);
		List<VehicleRfidDto> dtoList = Lists.newArrayList();
		// Only occurTime, createTime, deviceId, time and cardNum are copied; updateTime,
		// subDeviceId and acsSource, which the Mongo variant fills, stay unset. An empty page
		// gives an empty list here, not null.
		for (RfidData model : page.getData()) {
			VehicleRfidDto dto = new VehicleRfidDto();
			dto.setOccurTime(model.getOccurTime());
			dto.setCreateTime(model.getCreateTime());
			dto.setDeviceId(model.getDeviceId());
			dto.setTime(model.getTime());
			dto.setCardNum(model.getCardNum());
			dtoList.add(dto);
		}
		return new QueryResult<>(dtoList, page.getTotal());
	}

	@Override
	public List<YeWuCustomVehicleRfidDto> getByDeviceAndCard(String deviceId, String cardNum, Long beginTimestamp, Long endTimestamp, Integer pageIndex,
			Integer pageSize, String timeField) throws Exception {
		Utils.checkDeviceId(deviceId);
		Filters filters = new Filters();
		// The device is matched through the deviceId tag. A null or empty cardNum leaves out the
		// card tag, so every card read by that device is returned.
		filters.addTag("deviceId", deviceId);
		if (!Strings.isNullOrEmpty(cardNum)) {
			filters.addTag("cardNum", cardNum);
		}
		// With no end, the filter is bounded only by beginTimestamp; otherwise the span is checked
		// before both absolute bounds are set.
		if (endTimestamp == null) {
			filters.withAbsoluteStart(beginTimestamp);
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			filters.withAbsoluteStart(beginTimestamp).withAbsoluteEnd(endTimestamp);
		}
		
		List<RfidData> list = null;
		// With both paging values, the repository returns one ascending page, and a missing page
		// leaves list null, which is passed on as null. Without paging, the full match set is
		// fetched in ascending order.
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			PageResult<RfidData> page = repository.find(filters, pageIndex,
					pageSize, Sort.ASC.getOrder());
			if (page != null) {
				list = page.getData();
			}
		} else {
			list = repository.find(filters, Sort.ASC);
		}
		return TsdbDataUtil.get(list);
	}

	@Override
	public Long getCountByDevice(String deviceId, Long beginTimestamp, Long endTimestamp, String timeField) {
		// Counts a device's records in the window with the same tag and time filters as
		// getByDeviceAndCard, but with no card filter or paging.
		Filters filters = new Filters();
		filters.addTag("deviceId", deviceId);
		if (endTimestamp == null) {
			filters.withAbsoluteStart(beginTimestamp);
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			filters.withAbsoluteStart(beginTimestamp).withAbsoluteEnd(endTimestamp);
		}
		return repository.count(filters);
	}

	@Override
	public List<YeWuCustomVehicleRfidDto> getByDeviceListAndCardCode(List<String> deviceIdList, String cardNum,
			Long beginTimestamp, Long endTimestamp, Integer pageIndex, Integer pageSize, Integer sort) throws Exception {
		
		Filters filters = new Filters();
		// Every listed device is added as a value of the single deviceId tag.
		filters.addTag("deviceId", deviceIdList);
		if (!Strings.isNullOrEmpty(cardNum)) {
			filters.addTag("cardNum", cardNum);
		}
		if (endTimestamp == null) {
			filters.withAbsoluteStart(beginTimestamp);
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			filters.withAbsoluteStart(beginTimestamp).withAbsoluteEnd(endTimestamp);
		}
		//判断排序方式
		Sort s = Sort.DESC;
		// A non-null, nonzero sort, such as 1, selects ascending order; null or 0 selects
		// descending. The same constant goes in as its order string for paged queries and as
		// itself for the full fetch.
		if (sort != null && !sort.equals(0)) {
			s = Sort.ASC;
		} else {
			s = Sort.DESC;
		}
		List<RfidData> list = null;
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			PageResult<RfidData> page = repository.find(filters, pageIndex,
					pageSize, s.getOrder());
			if (page != null) {
				list = page.getData();
			}
		} else {
			list = repository.find(filters, s);
		}
		return TsdbDataUtil.get(list);
	}

	@Override
	public Long getCountByDeviceListAndCard(List<String> deviceIdList, String cardNum, Long beginTimestamp,
			Long endTimestamp) {
		// Mirrors the filters of getByDeviceListAndCardCode but returns only the match count.
		Filters filters = new Filters();
		filters.addTag("deviceId", deviceIdList);
		if (!Strings.isNullOrEmpty(cardNum)) {
			filters.addTag("cardNum", cardNum);
		}
		if (endTimestamp == null) {
			filters.withAbsoluteStart(beginTimestamp);
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			filters.withAbsoluteStart(beginTimestamp).withAbsoluteEnd(endTimestamp);
		}
		return repository.count(filters);
	}
	
	@Override
	public List<YeWuCustomVehicleRfidDto> getByDeviceListAndCardList(List<String> deviceIdList, List<String> cardNumList,
			Long beginTimestamp, Long endTimestamp, Integer pageIndex, Integer pageSize, Integer sort) throws Exception {
		
		Filters filters = new Filters();
		filters.addTag("deviceId", deviceIdList);
		// A null or empty card list leaves out the card tag, so all cards of the listed devices
		// match rather than none.
		if (CollectionUtils.isNotEmpty(cardNumList)) {
			filters.addTag("cardNum", cardNumList);
		}
		if (endTimestamp == null) {
			filters.withAbsoluteStart(beginTimestamp);
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			filters.withAbsoluteStart(beginTimestamp).withAbsoluteEnd(endTimestamp);
		}
		//判断排序方式
		Sort s = Sort.DESC;
		if (sort != null && !sort.equals(0)) {
			s = Sort.ASC;
		} else {
			s = Sort.DESC;
		}
		List<RfidData> list = null;
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			PageResult<RfidData> page = repository.find(filters, pageIndex,
					pageSize, s.getOrder());
			if (page != null) {
				list = page.getData();
			}
		} else {
			list = repository.find(filters, s);
		}
		return TsdbDataUtil.get(list);
	}

	@Override
	public Long getCountByDeviceListAndCardList(List<String> deviceIdList, List<String> cardNumList,
			Long beginTimestamp, Long endTimestamp) {
		// Same filters as getByDeviceListAndCardList, counted instead of fetched.
		Filters filters = new Filters();
		filters.addTag("deviceId", deviceIdList);
		if (CollectionUtils.isNotEmpty(cardNumList)) {
			filters.addTag("cardNum", cardNumList);
		}
		if (endTimestamp == null) {
			filters.withAbsoluteStart(beginTimestamp);
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			filters.withAbsoluteStart(beginTimestamp).withAbsoluteEnd(endTimestamp);
		}
		return repository.count(filters);
	}
	
}
