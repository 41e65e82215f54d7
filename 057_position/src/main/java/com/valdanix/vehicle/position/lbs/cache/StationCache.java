/*
 * Keeps cell-station coordinates keyed by string in a static Guava cache shared by every instance.
 * The cache holds up to 100,000 entries, each kept for 24 hours after it is written.
 */
package com.valdanix.vehicle.position.lbs.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

@Component
public class StationCache {

    private static Cache<String, Map<String, Object>> stationCache = CacheBuilder.newBuilder().maximumSize(100000)
            .concurrencyLevel(16).expireAfterWrite(24, TimeUnit.HOURS).build();

    public static final String LON = "lon";

    public static final String LAT = "lat";

    /**
     * Returns {lon, lat} parsed from the toString of the cached values, or null on a miss or after
     * expiry. A cached map that lacks either key throws NullPointerException.
     */
    public double[] getLonLat(String key){
        Map<String, Object> map = stationCache.getIfPresent(key);
        if (map==null){
            return null;
        }
        double lon = Double.parseDouble(map.get(LON).toString());
        double lat = Double.parseDouble(map.get(LAT).toString());
        return new double[]{lon,lat};
    }

    public void put(String key,Map<String, Object> data){
        stationCache.put(key,data);
    }
}
