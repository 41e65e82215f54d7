/*
 * Spring configuration that binds consumer and Kafka settings and, when a consumer group id is
 * configured, builds the save subscriber from the Kafka settings and a topic pattern.
 */
package com.valdanix.vehicle.weight.save.config;

import com.valdanix.vehicle.weight.save.sub.VehicleWeightSaveSubscriber;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({
        ConsumerProperties.class,
        VehicleWeightSaveKafkaProperties.class
})
public class SaveConsumerCfg {
    private final static Logger LOGGER = LoggerFactory.getLogger(SaveConsumerCfg.class);

    @Autowired
    private ConsumerProperties consumerProperties;
    @Autowired
    private VehicleWeightSaveKafkaProperties kafkaProperties;

    // The bean exists only if the groupId property is present, so leaving it unset starts no save
    // consumer.
    @Bean
    @ConditionalOnProperty(name = "vehicle.weight.save.kafka.consumer.groupId")
    public VehicleWeightSaveSubscriber mySaveConsumer() {
        LOGGER.info(">>>>> init consumer for save");
        // The topics value is compiled as a regular expression, and an invalid expression throws
        // PatternSyntaxException, failing bean creation.
        return new VehicleWeightSaveSubscriber(kafkaProperties.getKafka(), Pattern.compile(consumerProperties.getTopics()));
    }
}
