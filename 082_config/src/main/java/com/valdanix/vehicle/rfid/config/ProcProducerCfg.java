/*
 * Creates and starts the Kafka producer for processed data from a single bootstrapServers
 * property, registering it under the name that KafkaPublishService defines.
 */
package com.valdanix.vehicle.rfid.config;

import com.valdanix.util.kafka.IProducer;
import com.valdanix.util.kafka.producer.SimpleProcuder;
import com.valdanix.util.kafka.producer.SimpleProducerConfig;
import com.valdanix.vehicle.rfid.proc.service.KafkaPublishService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 处理后数据的kafka producer配置
 */
@Configuration
public class ProcProducerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProcProducerCfg.class);

    /**
     * There is no default in the placeholder, so startup fails when the property is absent.
     */
    @Value("${vehicle.rfid.proc.kafka.producer.bootstrapServers}")
    private String bootstrapServers;

    /**
     * The bean name comes from KafkaPublishService's constant, so renaming it there renames this
     * bean.
     */
    @Bean(KafkaPublishService.KAFKA_PRODUCER_BEAN_NAME)
    public IProducer procProducer() {
        LOGGER.info(">>>>> init producer for proc");
        SimpleProcuder producer = new SimpleProcuder(new SimpleProducerConfig(bootstrapServers, null));
        // The producer is started here, before any bean is handed it.
        producer.start();
        return producer;
    }
}
