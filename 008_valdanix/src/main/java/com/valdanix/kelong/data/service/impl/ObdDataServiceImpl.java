/*
 * Stores each incoming OBD reading twice: as a history row in the dao queried with Mongo Query
 * objects, and as one snapshot per device in the JPA-style real-time dao. Both save overloads
 * update the snapshot first and then write history. History reads filter by deviceId and time,
 * while getRealTimeList reads snapshots either by id or by a time Specification. Failures are
 * logged and swallowed, so saves return normally and reads return null.
 */
package com.valdanix.kelong.data.service.impl;

import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.kelong.data.dao.ObdDataDao;
import com.valdanix.kelong.data.dao.ObdRealTimeDataDao;
import com.valdanix.kelong.data.dto.ObdDataDto;
import com.valdanix.kelong.data.model.ObdData;
import com.valdanix.kelong.data.model.ObdRealTimeData;
import com.valdanix.kelong.data.service.IObdDataService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class ObdDataServiceImpl implements IObdDataService {
	private static final Logger logger = LoggerFactory.getLogger(ObdDataServiceImpl.class);
	
	@Autowired
	private ObdDataDao dao;
	
	@Autowired
	private ObdRealTimeDataDao obdRealTimeDataDao;
	
	public void save(ObdDataDto dto) {
		
		// A failure inside saveRealTimeObdData is caught there, so the history row is still saved.
		// A copy failure here skips both writes.
		try {
			//保存实时数据
			ObdRealTimeData obdRealTimeData = BeanUtil.copy(dto, ObdRealTimeData.class);
			List<ObdRealTimeData> obdRealTimeDataList = Lists.newArrayList();
			obdRealTimeDataList.add(obdRealTimeData);
			this.saveRealTimeObdData(obdRealTimeDataList);
			
			//保存历史数据
			ObdData obdData = BeanUtil.copy(dto, ObdData.class);
			dao.save(obdData);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}

	@Override
	public void save(List<ObdDataDto> dtoList) {

		try {
			//保存实时数据
			List<ObdRealTimeData> obdRealTimeDataList = BeanUtil.copy(dtoList, ObdRealTimeData.class);
			this.saveRealTimeObdData(obdRealTimeDataList);
			
			//保存历史数据
			List<ObdData> obdDataList = BeanUtil.copy(dtoList, ObdData.class);
			dao.saveAll(obdDataList);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}
	
	/**
	 * 查询OBD设备按时间监测数据
	 * @param deviceId 设备id
	 * @param beginTimestamp 开始时间(按监测时间)
	 * @param endTimestamp 结束时间(按监测时间)
	 * @param start 页码
	 * @param limit 页大小
	 * @return
	 */
	@Override
	public List<ObdDataDto> getList(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit) {

		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		// The result covers [beginTimestamp, endTimestamp), oldest first. beginTimestamp must be
		// non-null because it is unboxed into a Date. With no end, the range stays open.
		if (endTimestamp == null) {
			query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)));
		} else {
			Utils.checkDateSpanParams(beginTimestamp, endTimestamp);
			// The exclusive upper limit is built from Utils.adjustTimeLessThanNow's result, not
			// from the raw argument.
			endTimestamp = Utils.adjustTimeLessThanNow(endTimestamp);
			query.addCriteria(Criteria.where("time").gte(new Date(beginTimestamp)).lt(new Date(endTimestamp)));
		}
		
		query.with(Sort.by(Sort.Direction.ASC, "time"));

		Page<ObdData> page = null;
		// Paging applies only when both start and limit are given. PageRequest.of treats start as
		// a zero-based page index, so start=2 with limit=50 yields the 101st to 150th matches.
		// Otherwise every match is returned.
		if ((start != null) && (limit != null)) {
			Utils.checkPageParam(start, limit);
			page = dao.find(query, PageRequest.of(start, limit));
		} else {
			page = dao.find(query);
		}

		List<ObdData> content = page.getContent();
		
		try {
			return BeanUtil.copy(content, ObdDataDto.class);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return null;
		}
	}

    public ObdDataDto getLatest(String deviceId, Long beginTime, Long endTime) {
		// Both bounds are inclusive here, unlike getList. The descending sort makes findOne return
		// the newest record in the window.
		Criteria criteria = Criteria.where("deviceId").is(deviceId).and("time").gte(new Date(beginTime)).lte(new Date(endTime));
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.DESC, "time"));
		ObdData data = dao.findOne(query);
        
        if (data == null) {
            return null;
        }
      	
		try {
			return BeanUtil.copy(data, ObdDataDto.class);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return null;
		}
    }
    
	public ObdDataDto getEarliest(String deviceId, Long beginTime, Long endTime) {

		Criteria criteria = Criteria.where("deviceId").is(deviceId).and("time").gte(new Date(beginTime)).lte(new Date(endTime));
		Query query = Query.query(criteria);
		// The ascending sort makes findOne return the oldest record in the inclusive window.
		query.with(Sort.by(Sort.Direction.ASC, "time"));
		ObdData data = dao.findOne(query);
		if (data == null) {
			return null;
        }
      	
		try {
			return BeanUtil.copy(data, ObdDataDto.class);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return null;
		}
	}
	
	/**
	 * 保存实时数据
	 * @param obdRealTimeDataList
	 */
	private void saveRealTimeObdData(List<ObdRealTimeData> obdRealTimeDataList) {

		try {
			// Snapshots are keyed by device id, taken from the first element. An empty list throws
			// here, and that error is only logged.
			String deviceCode = obdRealTimeDataList.get(0).getDeviceId();
			
			ObdRealTimeData realTimeData = obdRealTimeDataDao.findById(deviceCode).orElse(null);
			
			// Because the scan starts at epoch 0, only records of the same device with later times
			// can be picked. The strict comparison keeps the first of equal times. For 10:00,
			// 10:05 and 10:03, the 10:05 record wins.
			Date time = new Date(0L);
			//obdRealTimeDataList取出最新数据
			ObdRealTimeData lastestData = null;
			for (ObdRealTimeData obdRealTimeData : obdRealTimeDataList) {
				//取出最新数据
				if (deviceCode.equals(obdRealTimeData.getDeviceId()) && obdRealTimeData.getTime().getTime() > time.getTime()) {
					time = obdRealTimeData.getTime();
					lastestData = obdRealTimeData;
				}
			}
			
			// An existing snapshot is overwritten property by property from the newest record and
			// flushed at once. Otherwise the newest record is inserted as the device's first
			// snapshot.
			if (realTimeData != null) {
				BeanUtils.copyProperties(lastestData, realTimeData);
				obdRealTimeDataDao.saveAndFlush(realTimeData);
			} else {
				//没有该实时数据，则save
				obdRealTimeDataDao.saveAndFlush(lastestData);
			}
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
	}
	
	/**
	 * 查询实时数据
	 * @param deviceIds
	 * @return List<ObdDataDto>
	 */
	@Override
	public List<ObdDataDto> getRealTimeList(String[] deviceIds, Long beginTime, Long endTime) {
		
		List<ObdRealTimeData> obdRealTimeDataList = Lists.newArrayList();
		// Without ids, all snapshots are filtered by strict, optional time bounds. With neither
		// bound, the empty conjunction matches every snapshot.
		if (deviceIds == null || deviceIds.length == 0) {
			//设备Id为空
			Specification querySpecifi = new Specification<ObdRealTimeData>() {
				@Override
		        public Predicate toPredicate(Root<ObdRealTimeData> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
		            List<Predicate> predicates = new ArrayList<>();
		            //时间过滤
		            if (null != beginTime) {
		                predicates.add(criteriaBuilder.greaterThan(root.get("time"), new Date(beginTime)));
		            }
		            if (null != endTime) {
		            	predicates.add(criteriaBuilder.lessThan(root.get("time"), new Date(endTime)));
		            }            
		            return criteriaBuilder.and(predicates.toArray(new Predicate[predicates.size()]));
		        }
			};
			
			obdRealTimeDataList = obdRealTimeDataDao.findAll(querySpecifi, Sort.by(Sort.Direction.ASC, "time"));
		} else {
			//设备Id不为空
			for (String deviceId : deviceIds) {
				obdRealTimeDataList.add(obdRealTimeDataDao.findById(deviceId).orElse(null));
			}
		}
		
		try {
			List<ObdDataDto> obdDataDtoList = BeanUtil.copy(obdRealTimeDataList, ObdDataDto.class);
			return obdDataDtoList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 不晚于当前时间30分钟，且在2016年1月1日以后
	 * @param time
	 */
	@SuppressWarnings("unused")
	private boolean isValidTime(long time) {
		return time <= System.currentTimeMillis() + 30 * 60 *1000
				&& time > 1451577600000L; // 2016年1月1日
	}
}
