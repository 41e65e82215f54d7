/*
 * Stand-in for the maker's common library: the older name of the central cache (util.redis),
 * with its map values (a Redis hash per key).
 */
package com.valdanix.common.service;

import java.util.Map;

public interface ICentralCacheService extends com.valdanix.util.redis.ICentralCacheService {

    void putMapValue(String key, String field, Object value);

    /** All fields of the map under the key, as strings. */
    Map<String, String> getAll(String key);
}
