/*
 * Stand-in for the maker's util library: the central cache shared by the services (Redis).
 */
package com.valdanix.util.redis;

import java.util.Map;

public interface ICentralCacheService {

    boolean containsKey(String key);

    void putObject(String key, Object value);

    /** The cached value, or null when the key is not there. */
    <T> T getObject(String key, Class<T> clazz);

    /** Keeps the value for expireSeconds seconds. */
    void putObjectWithExpireTime(String key, Object value, Long expireSeconds);

    /** Puts the entries into the hash at the key. */
    void putMapAll(String key, Map<String, String> map);

    /** All entries of the hash at the key; empty when the key is not there. */
    Map<String, String> getAll(String key);
}
