/*
 * Spring configuration that builds and starts the proc Kafka producer bean. It reduces the
 * producer property map from the bound Kafka properties to a comma-joined bootstrap server string
 * and an optional client id, then wraps these in a SimpleProducerConfig.
 */
package com.valdanix.vehicle.weight.proc.config;

import com.google.common.base.Joiner;
import com.valdanix.util.kafka.IProducer;
import com.valdanix.util.kafka.producer.SimpleProcuder;
import com.valdanix.util.kafka.producer.SimpleProducerConfig;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(VehicleWeightProcKafkaProperties.class)
public class ProcProducerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProcProducerCfg.class);

    @Autowired
    private VehicleWeightProcKafkaProperties kafkaProperties;

    @Bean
    @Qualifier("vehicleWeightProcProducer")
    public IProducer procProducer() throws Exception {
        LOGGER.info(">>>>> init producer for proc");
        Map<String, Object> properties = kafkaProperties.getKafka().buildProducerProperties();
        // The cast expects bootstrap.servers to hold a List, e.g. [a:9092, b:9092] becomes
        // "a:9092,b:9092". If the entry is absent, join receives null and throws.
        String bootstrapServers = Joiner.on(",").join((List<String>) properties.get("bootstrap.servers"));
        Object value = properties.get("client.id");
        // A missing client.id stays null rather than becoming the string "null".
        String clientId = value == null ? null : value.toString();
        SimpleProducerConfig config = new SimpleProducerConfig(bootstrapServers, clientId);
        SimpleProcuder producer = new SimpleProcuder(config);
        // The producer is started before it is returned, so it can send as soon as it is injected.
        producer.start();
        return producer;
    }



}
