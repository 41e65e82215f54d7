/*
 * Registers a default RedisLock bean, backing off when the application context already holds a
 * RedisLock bean from elsewhere.
 */
package com.valdanix.vehicle.weight.pub.config;

import com.valdanix.util.redis.lock.RedisLock;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PubConfig {

	@Bean
    @ConditionalOnMissingBean(RedisLock.class)
	public RedisLock redisLock(){
		return new RedisLock();
	}
}
