/*
 * Reads the latest attribute map of a device from the central cache and returns it sorted by key.
 * getDeviceAttribute builds the cache key from the guid and loads the value as a Map. It then
 * hands the map to sortAttributes, which copies it into a key-ordered TreeMap.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.usual.CacheKeys;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections4.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceAttributeService {

	@Autowired
	ICentralCacheService ccs;

	/**
	 * 根据设备guid获取最新属性
	 * 
	 * @param guid
	 * @return
	 */
	public Map<String, Object> getDeviceAttribute(String guid) {
		String key = CacheKeys.getCcsKey(guid);
		// The raw Map.class gives an unchecked conversion to Map<String, Object>. Keys that are
		// not String would fail only later, when they are compared.
		Map<String, Object> attributes = ccs.getObject(key, Map.class);
		return sortAttributes(attributes);
	}

	/**
	 * Orders keys by String.compareTo, so "b10" sorts before "b2". A null key throws
	 * NullPointerException.
	 */
	private class MapKeyComparator implements Comparator<String> {

		@Override
		public int compare(String str1, String str2) {

			return str1.compareTo(str2);
		}
	}

	private Map<String, Object> sortAttributes(Map<String, Object> attributes) {
		// A null or empty map is returned as it is, so callers can get null back.
		if (MapUtils.isEmpty(attributes)) {
			return attributes;
		}
		// Builds a new sorted copy, and later changes to the cached map do not reach it. Equal
		// keys cannot occur because the source is already a map.
		Map<String, Object> sortMap = new TreeMap<String, Object>(new MapKeyComparator());
		sortMap.putAll(attributes);
		return sortMap;
	}

}
