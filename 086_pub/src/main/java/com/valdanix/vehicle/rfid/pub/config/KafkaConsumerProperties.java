package com.valdanix.vehicle.rfid.pub.config;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;

/**
 * 发布kafka consumer的配置: 服务器(bootstrapServers)、组id(groupId)与订阅的主题(topics)
 */
public class KafkaConsumerProperties extends KafkaReConsumeProperties {
}
