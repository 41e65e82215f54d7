/*
 * Keeps the newest GPS-valid record per device, first in the memory cache and later in Redis. save
 * picks a batch's newest valid record and, if it is not older than the cached one, writes its bean
 * properties as strings into the cached map. syncMemoryToRedis, called by the sync worker, merges
 * that map into the Redis hash under the same not-older rule. getData reads memory first, then
 * Redis, and rebuilds a RawData from the string map.
 */
package com.valdanix.vehicle.position.common.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.vehicle.position.common.cache.VehicleGpsLatestDataMemoryCache;
import com.valdanix.vehicle.position.common.cache.VehicleGpsLatestDataRedisCache;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleGpsRealTimeService {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(VehicleGpsRealTimeService.class);
	@Autowired
	private VehicleGpsLatestDataMemoryCache latestDataMemoryCache;

	@Autowired
	private VehicleGpsLatestDataRedisCache latestDataRedisCache;

	/**
	 * 保存最新一条数据到缓存中
	 * 
	 * @param dataList
	 */
	public synchronized void save(List<RawData> dataList) {
		//根据时间获取最新rawdata
		RawData latestData = getLatestRawData(dataList);	
		// Null when the batch has no GPS-valid record.
		if (latestData == null) {
			return;
		}
		//内存缓存中获取最新一条
		Map<String, String> preDataMap = latestDataMemoryCache
				.get(latestData.getGuid());

		// A device seen for the first time starts with an empty map, which isLatestGpsTime
		// accepts.
		if (preDataMap == null) {
			preDataMap = Maps.newHashMap();
		}

		//时间获取到的当前对象是否最新
		if (!isLatestGpsTime(preDataMap, latestData)) {
			return;
		}
		//将当前最新的数据放入内存缓存中
		Map<Object, Object> attrMap = new BeanMap(latestData);
		for(Map.Entry<Object, Object> entry : attrMap.entrySet()){
			preDataMap.put((String) entry.getKey(), String.valueOf(entry.getValue()));
		}
		
		// The map is put again even if it came from the cache, so the guid re-enters the device
		// set for the next sync.
		latestDataMemoryCache.put(latestData.getGuid(), preDataMap);
	}

	private RawData getLatestRawData(List<RawData> dataList) {
		RawData maxData = null;
		for (RawData data : dataList) {
			if (!data.isGpsValid()) {// 过滤有效数据
				continue;
			}
			if (maxData == null) {
				maxData = data;
			}else {
				//返回较大的值
				if (maxData.getGpsTime()<data.getGpsTime()) {
					maxData = data;
				}
			}
		}
		return maxData;
	}

	private boolean isLatestGpsTime(Map<String, String> preDataMap,
			RawData currRawData) {
		if (MapUtils.isEmpty(preDataMap)) {
			return true;
		}

		Long preTime = Long.parseLong(preDataMap.get("gpsTime").toString());
		if (preTime == null) {
			return true;
		}
		
		// Equal times pass: cached 100 with incoming 100 gives true, incoming 99 gives false and
		// logs a warning.
		if (preTime.compareTo(Long.valueOf(currRawData.getGpsTime())) <= 0) {
			return true;
		}
		
		LOGGER.warn("isLatestGpsTime, ccs cache = {} ,is not the latest gpsTime.", currRawData.getGuid());
		
		return false;
	}

	public void syncMemoryToRedis(String deviceId) {
		Map<String, String> memoryMap = latestDataMemoryCache.get(deviceId);
		// Nothing is written when the memory entry has expired or holds no fields.
		if (MapUtils.isEmpty(memoryMap)) {
			return;
		}
		long start = System.currentTimeMillis();
		Map<String, String> redisMap = latestDataRedisCache.get(deviceId);

		// Same rule as in save: Redis is updated only when the memory gpsTime is not older than
		// the Redis one.
		if (!isLatestData(memoryMap, redisMap)) {
			return;
		}
		//讲最新的map数据放入redisMap中
		for(Map.Entry<String, String> entry : memoryMap.entrySet()){
			redisMap.put(entry.getKey(), entry.getValue());
		}
		
		latestDataRedisCache.put(deviceId, redisMap);
		
		LOGGER.info("deviceId[{}] cached to redis success, cost:{}", deviceId,
				(System.currentTimeMillis() - start));
	}
	
	private boolean isLatestData(Map<String, String> currDataMap,
			Map<String, String> preDataMap) {

		if (MapUtils.isEmpty(preDataMap)) {
			return true;
		}

		Long preTime = Long.parseLong(preDataMap.get("gpsTime"));
		if (preTime == null) {
			return true;
		}
		
		Long currTime = Long.parseLong(currDataMap.get("gpsTime"));
		if (currTime == null) {
			return false;
		}

		if (preTime.compareTo(currTime) <= 0) {
			return true;
		}
		return false;
	}

	public RawData getData(String deviceId) throws Exception {
		Map<String, String> map = latestDataMemoryCache.get(deviceId);
		// Only a null memory entry falls back to Redis; an empty map returns null at once.
		if(map==null){
			map = latestDataRedisCache.get(deviceId);
		}
		if(MapUtils.isEmpty(map)){
			return null;
		}
		RawData one = new RawData(); 
		// populate converts the string values to the types of the RawData properties.
		BeanUtils.populate(one, map);
		return one;
	}

	public List<RawData> getRealtimeData(List<String> deviceIdList, Boolean gpsValid) throws Exception {
		List<RawData> list = Lists.newArrayList();
		if(deviceIdList!=null){
			for(String deviceId:deviceIdList){
				// A device with no data adds a null element, so the result always has one entry
				// per input ID.
				list.add(getData(deviceId));
			}
		}
		return list;
	}
	
}
