package com.valdanix.vehicle.rfid.proc.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;

/**
 * 处理kafka consumer的配置: 服务器(bootstrapServers)、组id(groupId)与订阅的主题(topics)
 */
public class KafkaConsumerProperties extends KafkaReConsumeProperties {
}
