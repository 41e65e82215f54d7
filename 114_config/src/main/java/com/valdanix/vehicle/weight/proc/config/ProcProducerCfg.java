/*
 * Spring configuration that builds and starts one producer bean. It reads Spring's Kafka producer
 * property map, passes only the broker list and the optional client id into a
 * SimpleProducerConfig, and returns a started SimpleProcuder.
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
@EnableConfigurationProperties({ProcKafkaProperties.class})
public class ProcProducerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProcProducerCfg.class);

    @Autowired
    private ProcKafkaProperties kafkaProperties;

    @Qualifier("vehicleWeightProcProducer")
    @Bean
    public IProducer procProducer() throws Exception {
        LOGGER.info(">>>>> init producer for vehicle-weight-proc");
        // Only bootstrap.servers and client.id are read from this map, so other producer settings
        // configured here do not reach the producer.
        Map<String, Object> properties = kafkaProperties.getKafka().buildProducerProperties(null);
        // The cast expects bootstrap.servers to be a list of strings, for example ["a:9092",
        // "b:9092"], which is joined to "a:9092,b:9092".
        String brokerList = Joiner.on(",").join((List<String>)properties.get("bootstrap.servers"));
        Object clientIdObj = properties.get("client.id");
        // When client.id is not configured, a null client id is passed on.
        String clientId = clientIdObj == null ? null : clientIdObj.toString();
        SimpleProducerConfig config = new SimpleProducerConfig(brokerList, clientId);
        SimpleProcuder producer = new SimpleProcuder(config);
        // The producer is started before it is returned, so code that receives the bean gets a
        // running producer, and any exception from start fails creation of the bean.
        producer.start();
        return producer;
    }
}
