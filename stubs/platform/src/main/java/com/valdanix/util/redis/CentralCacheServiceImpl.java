/*
 * Stand-in for the maker's util library: the central cache on Redis, values kept as JSON.
 * Active only where the app has Spring Data Redis on its classpath.
 */
package com.valdanix.util.redis;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnClass(name = "org.springframework.data.redis.core.StringRedisTemplate")
public class CentralCacheServiceImpl implements ICentralCacheService, com.valdanix.common.service.ICentralCacheService {

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Override
    public boolean containsKey(String key) {
        return Boolean.TRUE.equals(redisTemplate.hasKey(key));
    }

    @Override
    public void putObject(String key, Object value) {
        redisTemplate.opsForValue().set(key, JSON.toJSONString(value));
    }

    @Override
    public <T> T getObject(String key, Class<T> clazz) {
        String json = redisTemplate.opsForValue().get(key);
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    @Override
    public void putMapValue(String key, String field, Object value) {
        if (value == null) {
            redisTemplate.opsForHash().delete(key, field);
            return;
        }
        redisTemplate.opsForHash().put(key, field, value instanceof String ? value : JSON.toJSONString(value));
    }

    @Override
    public void putObjectWithExpireTime(String key, Object value, Long expireSeconds) {
        redisTemplate.opsForValue().set(key, JSON.toJSONString(value), expireSeconds, TimeUnit.SECONDS);
    }

    @Override
    public void putMapAll(String key, Map<String, String> map) {
        redisTemplate.opsForHash().putAll(key, map);
    }

    @Override
    public Map<String, String> getAll(String key) {
        return redisTemplate.<String, String>opsForHash().entries(key);
    }
}
