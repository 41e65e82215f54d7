/*
 * Reads the latest GPS position record of one device from the central cache, where it is stored as
 * a field-to-value map under a prefixed key.
 */
package com.valdanix.vehicle.position.latest.read.imp.dao;

import com.valdanix.util.redis.ICentralCacheService;

import java.nio.charset.Charset;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LatestPositionReadDao {

    @Autowired
    private ICentralCacheService ccs;

    private final static String CACHE_KEY = "vehicle:data:gps:";

    public Map<String, String> get(String guid) {
        String key = getRedisKey(guid);
        return ccs.getAll(key);
    }

    private static String getRedisKey(String guid) {
        // The key is the prefix followed by the id, so id abc gives vehicle:data:gps:abc.
        return new String((CACHE_KEY + guid).getBytes(), Charset.forName("UTF-8"));
    }
}
