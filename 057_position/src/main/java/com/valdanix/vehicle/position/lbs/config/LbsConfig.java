/*
 * Spring configuration for base-station and WiFi positioning. It binds the Kafka consumer settings
 * and creates the consumer only when a group id is configured. It also supplies a plain
 * RestTemplate and a Sender built on the MsgThrower from the context.
 */
package com.valdanix.vehicle.position.lbs.config;

import com.valdanix.das.bean.MsgThrower;
import com.valdanix.lib.acs.Sender;
import com.valdanix.vehicle.position.lbs.consumer.KafkaConsumerProperties;
import com.valdanix.vehicle.position.lbs.consumer.LbsConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 基站/WiFi 定位: 消息消费者, 定位服务的 http 客户端, 定位结果 (VEHICLE_GPS 设备消息) 的发送者
 */
@Configuration
@EnableConfigurationProperties({KafkaConsumerProperties.class})
public class LbsConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(LbsConfig.class);

    // Created when vehicle.position.lbs.kafka.consumer.group-id is set and not false; without it
    // the application starts with no positioning consumer.
    @Bean
    @ConditionalOnProperty(name = "vehicle.position.lbs.kafka.consumer.group-id")
    public LbsConsumer lbsConsumer(KafkaConsumerProperties consumerProperties) {
        LOGGER.info(">>>>> init consumer for lbs");
        return new LbsConsumer(consumerProperties);
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    @Bean
    public Sender sender(MsgThrower msgThrower) {
        return new Sender(msgThrower);
    }
}
