/*
 * Binds the proc-side Kafka consumer settings under vehicle.rfid.proc.kafka.consumer and builds
 * the proc DataConsumer from them. The consumer is built only when a groupId is configured.
 */
package com.valdanix.vehicle.rfid.config;

import com.valdanix.vehicle.rfid.proc.config.KafkaConsumerProperties;
import com.valdanix.vehicle.rfid.proc.sub.DataConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 处理kafka consumer相关配置: 订阅设备上报的主题
 */
@Configuration
public class ProcConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProcConsumerCfg.class);

    @Bean
    @ConfigurationProperties(prefix = "vehicle.rfid.proc.kafka.consumer")
    public KafkaConsumerProperties procConsumerProperties() {
        return new KafkaConsumerProperties();
    }

    /**
     * With no havingValue, the condition holds when groupId is present and not "false". Without a
     * groupId, no proc consumer bean exists.
     */
    @Bean
    @ConditionalOnProperty(name = "vehicle.rfid.proc.kafka.consumer.groupId")
    public DataConsumer procConsumer() {
        LOGGER.info(">>>>> init consumer for proc");
        // Inside a @Configuration class this call goes through the bean proxy, so it returns the
        // same bound properties singleton rather than a fresh, unbound instance.
        return new DataConsumer(procConsumerProperties());
    }
}
