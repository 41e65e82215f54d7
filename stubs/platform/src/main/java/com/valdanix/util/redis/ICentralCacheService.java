/*
 * Stand-in for the maker's util library: the central cache shared by the services (Redis).
 */
package com.valdanix.util.redis;

public interface ICentralCacheService {

    boolean containsKey(String key);

    void putObject(String key, Object value);

    /** The cached value, or null when the key is not there. */
    <T> T getObject(String key, Class<T> clazz);
}
