/*
 * Spring configuration that binds the consumer and Kafka property classes and, only when a
 * consumer group id property is present, builds a ProcConsumer from the Kafka settings and a topic
 * regex.
 */
package com.valdanix.vehicle.weight.proc.config;

import com.valdanix.vehicle.weight.proc.consumer.ProcConsumer;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({ProcConsumerProperties.class, ProcKafkaProperties.class})
public class ProcConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProcConsumerCfg.class);

    @Autowired
    private ProcConsumerProperties consumerProperties;
    @Autowired
    private ProcKafkaProperties kafkaProperties;

    // Without the groupId property this bean is not created at all, so no consumer exists in the
    // context.
    @Bean
    @ConditionalOnProperty(name = "vehicle.weight.proc.kafka.consumer.groupId")
    public ProcConsumer procConsumer() {
        LOGGER.info(">>>>> init consumer for vehicle-weight-proc");
        // The topics property is compiled as a regular expression, so a dot in a topic name
        // matches any character, and an invalid pattern throws during startup and fails context
        // creation.
        return new ProcConsumer(kafkaProperties.getKafka(), Pattern.compile(consumerProperties.getTopics()), "proc");
    }
}
