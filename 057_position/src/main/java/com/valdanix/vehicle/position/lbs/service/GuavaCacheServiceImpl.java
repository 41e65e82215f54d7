/*
 * Backs ICacheService with in-process station and wifi cache components. This bean is chosen when
 * cache.type is guava or unset, and each call goes straight through to the matching component with
 * no logic of its own.
 */
package com.valdanix.vehicle.position.lbs.service;

import com.valdanix.vehicle.position.lbs.cache.StationCache;
import com.valdanix.vehicle.position.lbs.cache.WifiCache;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The expression defaults cache.type to guava, so guava or no value creates this bean and redis
 * creates the Redis one instead.
 */
@ConditionalOnExpression("'${cache.type:guava}'.equals('guava')")
@Service
public class GuavaCacheServiceImpl implements ICacheService {
	@Autowired
	private StationCache stationCache;
	@Autowired
	private WifiCache wifiCache;

	@Override
	public Map<String, Object> getInfoByWifi(String key) {
		return wifiCache.get(key);
	}

	@Override
	public void putWifiCache(String key, Map<String, Object> data) {
		wifiCache.put(key, data);
	}

	@Override
	public double[] getLonLatByStation(String key) {
		return stationCache.getLonLat(key);
	}

	@Override
	public void putStationCache(String key, Map<String, Object> data) {
		stationCache.put(key, data);
	}
}
