/*
 * Keeps each device's latest GPS field map in an in-process Guava cache and separately records
 * which keys were written since the last clear, so a periodic sync can find them; put feeds both,
 * while getAllDevices then clearDeviceList drain only the key set.
 */
package com.valdanix.vehicle.position.common.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 本地内存缓存： -key：GPS唯一标虚拟ID -value：map对象
 */
@Component
public class VehicleGpsLatestDataMemoryCache {
	/**
	 * Bounded at 200000 entries and expiring four hours after the last write, so get can return
	 * null for a key still listed in deviceCodeSet.
	 */
	private Cache<String, Map<String, String>> cache;

	/**
	 * Concurrent set, so a key put many times between drains appears once.
	 */
	private Set<String> deviceCodeSet;

	public VehicleGpsLatestDataMemoryCache() {
		// 设置缓存救策略，作为一个兜底保护，4小时过期
		cache = CacheBuilder.newBuilder().concurrencyLevel(16)
				.maximumSize(200000).expireAfterWrite(4, TimeUnit.HOURS)
				.build();

		deviceCodeSet = Sets.newConcurrentHashSet();
	}

	public void put(String key, Map<String, String> map) {
		deviceCodeSet.add(key);
		cache.put(key, map);
	}

	public Map<String, String> get(String key) {
		return cache.getIfPresent(key);
	}

	public List<String> getAllDevices() {
		return new ArrayList<>(deviceCodeSet);
	}

	public void clearDeviceList() {
		this.deviceCodeSet.clear();
	}

}
