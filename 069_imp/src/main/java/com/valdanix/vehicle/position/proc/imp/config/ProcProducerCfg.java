/*
 * Creates and starts the producer for processed data, using the proc Kafka settings and the bean
 * name held in KafkaPublishService.BEAN_NAME_KAFKA_PRODUCER. Unlike the proc consumer, it is made
 * whether or not a consumer group is configured.
 */
package com.valdanix.vehicle.position.proc.imp.config;

import com.google.common.base.Joiner;
import com.valdanix.util.kafka.IProducer;
import com.valdanix.util.kafka.producer.SimpleProcuder;
import com.valdanix.util.kafka.producer.SimpleProducerConfig;
import com.valdanix.vehicle.position.proc.imp.service.KafkaPublishService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 处理后数据的 kafka producer 配置
 */
@Configuration
@EnableConfigurationProperties({ProcKafkaProperties.class})
public class ProcProducerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProcProducerCfg.class);

    @Autowired
    private ProcKafkaProperties kafkaProperties;

    @Bean(KafkaPublishService.BEAN_NAME_KAFKA_PRODUCER)
    public IProducer procProducer() {
        LOGGER.info(">>>>> init producer for proc");
        Map<String, Object> properties = kafkaProperties.getKafka().buildProducerProperties();
        // Spring Boot keeps bootstrap.servers as a list, so the entries are joined with commas:
        // ["k1:9092", "k2:9092"] becomes "k1:9092,k2:9092".
        String bootstrapServers = Joiner.on(",").join((List<String>) properties.get("bootstrap.servers"));
        // client.id is in the map only when it is configured, and a missing one is passed on as
        // null.
        Object clientId = properties.get("client.id");
        SimpleProcuder producer = new SimpleProcuder(new SimpleProducerConfig(bootstrapServers, clientId == null ? null : clientId.toString()));
        // The producer is started here, so whatever injects this bean gets one that is already
        // running.
        producer.start();
        return producer;
    }
}
