package com.valdanix.vehicle.alarm.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 终端报警kafka消费配置: 服务器(bootstrapServers)、组id(groupId)与订阅的主题(topics)
 */
@ConfigurationProperties(prefix = "vehicle.alarm.consumer")
public class ConsumerProperties extends KafkaReConsumeProperties {
}
