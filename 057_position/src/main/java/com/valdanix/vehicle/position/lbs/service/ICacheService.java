/*
 * Defines the position cache, keyed by a wifi key or a station key, with the backend chosen by
 * configuration.
 */
package com.valdanix.vehicle.position.lbs.service;

import java.util.Map;

public interface ICacheService {

	Map<String, Object> getInfoByWifi(String key);

	void putWifiCache(String key, Map<String, Object> data);

	double[] getLonLatByStation(String key);

	void putStationCache(String key, Map<String, Object> data);
	

}
