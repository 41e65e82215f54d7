/*
 * Stand-in for the maker's common library: the older name of the central cache (util.redis),
 * with its map values (a Redis hash per key, read back whole by getAll).
 */
package com.valdanix.common.service;

public interface ICentralCacheService extends com.valdanix.util.redis.ICentralCacheService {

    void putMapValue(String key, String field, Object value);
}
