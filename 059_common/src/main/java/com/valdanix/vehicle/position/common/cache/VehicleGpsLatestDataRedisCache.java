/*
 * Reads and writes a device's latest GPS field map as one hash in the central cache, keyed by a
 * fixed prefix plus the device ID; put merges fields into the hash rather than replacing it.
 */
package com.valdanix.vehicle.position.common.cache;

import com.valdanix.util.redis.ICentralCacheService;

import java.nio.charset.Charset;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * gps实时数据
 *<br>
 * redis缓存，最新的gps实时数据
 * <br>
 * 
 * 对一个key进行累加的。 hash,field可以区分出具体是哪一个字段。
 */
@Service
public class VehicleGpsLatestDataRedisCache {

	@Autowired
	private ICentralCacheService ccs;

	private static final String CACHE_KEY = "vehicle:data:gps:";

	//存放map集合
	public void put(String guid, Map<String, String> ccsMap) {
		String key = getRedisKey(guid);
		ccs.putMapAll(key, ccsMap);
	}
	//根据主键获取对应的map集合
	public Map<String, String> get(String guid) {
		String key = getRedisKey(guid);
		return ccs.getAll(key);
	}

	/**
	 * For guid "abc" the key is "vehicle:data:gps:abc"; the bytes come from the platform default
	 * charset and are decoded as UTF-8.
	 */
	private static String getRedisKey(String guid) {
		return new String((CACHE_KEY + guid).getBytes(),
				Charset.forName("UTF-8"));
	}
}
