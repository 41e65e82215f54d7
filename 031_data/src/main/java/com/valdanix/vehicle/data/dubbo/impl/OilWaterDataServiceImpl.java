/*
 * Turns incoming device messages into oil/water measurement DTOs, stores them in MongoDB, and
 * answers history, count, latest and earliest queries over the stored records. msg2Data reads the
 * message's param map and takes the sub-protocol code from InterfaceParamService when a parameter
 * record exists. For non-continuous measurements it compares the change counter with the newest
 * stored record to decide whether the value is new. save persists DTOs. Every query goes through
 * OilWaterDataDao except the count, which uses MongoTemplate, and stored records are copied back
 * into DTOs with Utils.copy.
 */
package com.valdanix.vehicle.data.dubbo.impl;

import com.alibaba.dubbo.config.annotation.Service;
import com.google.common.collect.Lists;
import com.valdanix.das.msg.IMsg;
import com.valdanix.device.data.util.Utils;
import com.valdanix.vehicle.data.dao.OilWaterDataDao;
import com.valdanix.vehicle.data.dto.InterfaceParamDto;
import com.valdanix.vehicle.data.dto.VehicleOilWaterDto;
import com.valdanix.vehicle.data.model.OilWaterData;
import com.valdanix.vehicle.data.service.IOilWaterDataService;
import com.valdanix.vehicle.data.service.InterfaceParamService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

@Service
@org.springframework.stereotype.Service
public class OilWaterDataServiceImpl implements IOilWaterDataService {

	private static final Logger logger = LoggerFactory.getLogger(OilWaterDataServiceImpl.class);

	@Autowired
	private OilWaterDataDao dao;

	@Autowired 
	private MongoTemplate mongoTemplate;
	
	@Autowired
	private InterfaceParamService interfaceParamService; 

	@Override
	public VehicleOilWaterDto msg2Data(IMsg msg) {
		
		VehicleOilWaterDto data = new VehicleOilWaterDto();
		// 设备编号
		data.setDeviceId(msg.getSourceDeviceType() + msg.getSourceDeviceId());
		Map<String, Object> map = msg.getParams();
		// With no params the returned DTO carries only deviceId, and newVal is never set.
		if(MapUtils.isEmpty(map)) {
			return data;
		}
		
		// 接口编号
		Object val = map.get("interfaceId");
		// Converting to a string first lets numeric and string values parse alike, and a
		// non-numeric value makes Integer.valueOf throw out of msg2Data.
		val = val==null?null:val.toString();
		data.setInterfaceId(val==null?null: Integer.valueOf(val.toString()));
		// Must run after interfaceId is set, because the parameter lookup is keyed on device and
		// interface.
		setSubProtocolCode(data.getDeviceId(), data.getInterfaceId(), map, data); // 子协议号
		// 时间
		val = map.get("subProtocolTime");
		// The value is read as epoch milliseconds.
		data.setTime(val==null?null: new Date(Long.parseLong(val.toString())));
		// 检测类型
		val = map.get("measureType");
		data.setMeasureType(val==null?null:val.toString());
		// remainUnit：实际值的可用单位
		val = map.get("remainUnit");
		data.setRemainUnit(val==null?null:val.toString());
		// 实际值
		val = map.get("actualVal");
		data.setActualVal(val==null?null:Float.valueOf(val.toString()));
		// 温度值
		val = map.get("temperature");
		data.setTemperature(val==null?null:Float.valueOf(val.toString()));
		// 检测值变化计数器
		val = map.get("count");
		data.setCount(val==null?null:Integer.valueOf(val.toString()));
		// 上次检测到液位/油位值/气液比
		val = map.get("tempVal");
		data.setTempVal(val==null?null:Float.valueOf(val.toString()));
		
		// 是否是新的值
		Boolean isNewVal = true;
		String measureType = data.getMeasureType();
		// 0(连续检测):每检测一次处理一次，每次处理都是新的值
		if("0".equalsIgnoreCase(measureType)) {
			isNewVal = true;
		}
		// 1(非连续检测):每检测一次处理一次,"检测值变化计数器"不变化的检测无意义，视为旧的值
		else if("1".equalsIgnoreCase(measureType)) {
			// 获取最后一条数据
			OilWaterData latestRecord = getLatestRecord(data.getDeviceId(), data.getInterfaceId(), data.getSubProtocolCode());
			if(latestRecord == null) { // 最后一条数据为空
				isNewVal = true;
			} else {
				// Integer equality on the change counter: if the stored count is 5, an incoming 5
				// is marked old and an incoming 6 is marked new.
				if(data.getCount().equals(latestRecord.getCount())) {
					isNewVal = false;
				} else {
					isNewVal = true;
				}
			}
		}
		else { // 非预期
			// Any other measureType, including null, is only logged, and the value is still
			// flagged as new.
			logger.error("unsupported measureType[{}]", measureType);
		}
		data.setNewVal(isNewVal);
		
		
		return data;
	}
	
	/**
	 * The message's subProtocolCode is applied first, then replaced by the configured
	 * extendDeviceType whenever a parameter record exists, even if that field is null.
	 */
	private void setSubProtocolCode(String deviceId, Integer interfaceId, Map<String, Object> map, VehicleOilWaterDto data) {
		// 子协议号
		Object val = map.get("subProtocolCode");
		data.setSubProtocolCode(val==null?null: val.toString());
		InterfaceParamDto paramDto = interfaceParamService.getByDeviceInterface(deviceId, interfaceId);
		if(paramDto != null) {
			data.setSubProtocolCode(paramDto.getExtendDeviceType());
		}
	}
	
	/**
	 * 获取最后一条数据
	 */
	private OilWaterData getLatestRecord(String deviceId, Integer interfaceId, String subProtocolCode) {
		// Matches device, interface and sub-protocol exactly, then sorts by time descending with
		// limit 1, so the newest record for that channel is returned, or null if there is none.
		Utils.checkDeviceId(deviceId);
		
		Criteria criteria = Criteria.where("deviceId").is(deviceId)
				.and("interfaceId").is(interfaceId)
				.and("subProtocolCode").is(subProtocolCode);
		
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.DESC, "time")).limit(1);
		return dao.findOne(query);
	}
	
	@Override
	public void save(VehicleOilWaterDto data) {
		
		// createTime records server time at storage, separate from the device-reported time.
		data.setCreateTime(new Date());
		
		try {
			dao.save(Utils.copy(data, OilWaterData.class));
		} catch (Exception e) {
			logger.error(e.toString(), e);
			// Wraps the failure in an unchecked exception, so the batch save stops at the first
			// failing item while earlier items stay stored.
			throw new RuntimeException(e);
		}
		
	}

	@Override
	public void save(List<VehicleOilWaterDto> dataList) {
		
		for(VehicleOilWaterDto data : dataList) {
			
			this.save(data);
		}
		
	}

	@Override
	public List<VehicleOilWaterDto> getList(String deviceId, String subProtocolCode, Long beginTime, Long endTime,
			Integer start, Integer limit) {
		
		Utils.checkDeviceId(deviceId);
		
		// 调整开始时间不超过当前时间
		beginTime = Utils.adjustTimeLessThanNow(beginTime);
		
		
		Query query = Query.query(Criteria.where("deviceId").is(deviceId).and("subProtocolCode").is(subProtocolCode));
		if(endTime == null) { // 结束时间为空
			
			// Without an end time, only the inclusive lower bound applies.
			query = query.addCriteria(Criteria.where("time").gte(new Date(beginTime)));
		} else {
			
			// 验证日期合法性
			Utils.checkDateSpanParams(beginTime, endTime);
			
			// 调整结束时间不超过当前时间
			endTime = Utils.adjustTimeLessThanNow(endTime);
			
			// Half-open window: records at beginTime are included, records at endTime are not.
			query = query.addCriteria(Criteria.where("time").gte(new Date(beginTime)).lt(new Date(endTime)));
		}
		
		query.with(Sort.by(Sort.Direction.DESC, "time"));

		Page<OilWaterData> page = null;
		// 启用分页查询
		if(start!=null && limit!=null) {
			
			Utils.checkPageParam(start, limit);
			// PageRequest.of takes start as a zero-based page number, so start 2 with limit 20
			// asks for the third page of 20 records.
			page = dao.find(query, PageRequest.of(start, limit));
		}
		// 不分页查询
		else {
			
			page = dao.find(query);
		}
		List<OilWaterData> content = page.getContent();
		
		try {
			// If the copy fails, the caller receives null rather than an empty list.
			return Utils.copy(content, VehicleOilWaterDto.class);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return null;
		}
	}

	@Override
	public Long getOilWaterDataCnt(String deviceId, String subProtocolCode,
			Long beginTimestamp, Long endTimestamp) {
		

		// Unlike getList, this skips the device id check and does not clamp either timestamp to
		// the current time.
		Query query = Query.query(Criteria.where("deviceId").is(deviceId).and("subProtocolCode").is(subProtocolCode));
		if(endTimestamp == null) { // 结束时间为空
			
			query = query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)));
		} else {
			
			// 验证日期合法性
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			
			query = query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)).lt(new Date(endTimestamp)));
		}
		
		return mongoTemplate.count(query, OilWaterData.class);
	}
	
	@Override
	public List<VehicleOilWaterDto> getLatest(List<String> deviceIdList, String subProtocolCode) {
		
		List<VehicleOilWaterDto> list = Lists.newArrayList();
		for(String deviceId : deviceIdList) {
			
			// The result holds one entry per device id, in input order.
			list.add(getLatest(deviceId, subProtocolCode));
		}
		
		return list;
	}

	@Override
	public VehicleOilWaterDto getLatest(String deviceId, String subProtocolCode) {
		
		Criteria criteria = Criteria.where("deviceId").is(deviceId).and("subProtocolCode").is(subProtocolCode);
		
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.DESC, "time"));
		
		// With no limit set, findOne takes the first document of the descending sort, which is the
		// newest. There is no null check before copying here.
		OilWaterData oilWaterData = dao.findOne(query);
		
		try {
			return Utils.copy(oilWaterData, VehicleOilWaterDto.class);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return null;
		}
	}

	@Override
	public VehicleOilWaterDto getLatest(String deviceId, Long beginTime, Long endTime) {
		
		// Both bounds are inclusive, and only deviceId is filtered, so records from any
		// sub-protocol can match.
		Criteria criteria = Criteria.where("deviceId").is(deviceId)
				.and("time").gte(new Date(beginTime)).lte(new Date(endTime));
		
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.DESC, "time"));
		
		OilWaterData oilWaterData = dao.findOne(query);
		if(oilWaterData == null) {
			return null;
		}
		
		try {
			return Utils.copy(oilWaterData, VehicleOilWaterDto.class);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return null;
		}
	}

	@Override
	public VehicleOilWaterDto getEarliest(String deviceId, Long beginTime,
			Long endTime) {
		
		Criteria criteria = Criteria.where("deviceId").is(deviceId)
				.and("time").gte(new Date(beginTime)).lte(new Date(endTime));
		
		Query query = Query.query(criteria);
		// The ascending sort makes findOne return the oldest record in the window.
		query.with(Sort.by(Sort.Direction.ASC, "time"));
		
		OilWaterData oilWaterData = dao.findOne(query);
		if(oilWaterData == null) {
			return null;
		}
		
		try {
			return Utils.copy(oilWaterData, VehicleOilWaterDto.class);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return null;
		}
	}

}
