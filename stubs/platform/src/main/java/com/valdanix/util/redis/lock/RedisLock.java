/*
 * Stand-in for the maker's util library: the Redis lock bean. Its one caller (117's PubConfig) only
 * makes the bean and nothing calls a member of it, so it has none.
 */
package com.valdanix.util.redis.lock;

public class RedisLock {
}
