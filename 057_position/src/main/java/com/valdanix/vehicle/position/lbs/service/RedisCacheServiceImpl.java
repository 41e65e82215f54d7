/*
 * Keeps the position cache in the central cache service and is chosen when cache.type is redis.
 * Wifi and station entries share one store and are told apart by key prefixes. Every write carries
 * EXPIRE_TIME.
 */
package com.valdanix.vehicle.position.lbs.service;

import com.valdanix.util.redis.ICentralCacheService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

@ConditionalOnExpression("'${cache.type:guava}'.equals('redis')")
@Service
public class RedisCacheServiceImpl implements ICacheService {
	/**
	 * The prefixes stop a wifi key and a station key with the same text from overwriting each
	 * other.
	 */
	private static final String WIFI_CACHE_PREFIX = "w:";
	private static final String STATION_CACHE_PREFIX = "s:";
	public static final String LON = "lon";
	public static final String LAT = "lat";
	/**
	 * 3 * 60 * 60 = 10800, passed unchanged to putObjectWithExpireTime.
	 */
	public static final Long EXPIRE_TIME = 3 * 60 * 60L;

	@Autowired
	private ICentralCacheService ccs;

	@Override
	public Map<String, Object> getInfoByWifi(String key) {
		return (Map) ccs.getObject(WIFI_CACHE_PREFIX + key, Map.class);
	}

	@Override
	public void putWifiCache(String key, Map<String, Object> data) {
		ccs.putObjectWithExpireTime(WIFI_CACHE_PREFIX + key, data, EXPIRE_TIME);
	}

	/**
	 * Reads the map written by putStationCache and returns null on a miss. The lon and lat entries
	 * must be present and must parse as doubles from their string forms.
	 */
	@Override
	public double[] getLonLatByStation(String key) {
		Map<String, Object> map = (Map) ccs.getObject(STATION_CACHE_PREFIX + key, Map.class);
		if (map == null) {
			return null;
		}
		double lon = Double.parseDouble(map.get(LON).toString());
		double lat = Double.parseDouble(map.get(LAT).toString());
		return new double[]{lon, lat};
	}

	@Override
	public void putStationCache(String key, Map<String, Object> data) {
		ccs.putObjectWithExpireTime(STATION_CACHE_PREFIX + key, data, EXPIRE_TIME);
	}
}
