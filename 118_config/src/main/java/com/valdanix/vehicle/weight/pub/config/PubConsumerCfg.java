/*
 * Creates the vehicle-weight pub subscriber bean, passing it the bound Kafka settings and the
 * configured topics compiled as a regular expression.
 */
package com.valdanix.vehicle.weight.pub.config;

import com.valdanix.vehicle.weight.pub.sub.VehicleWeightPubSubscriber;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({ConsumerProperties.class, VehicleWeightPubKafkaProperties.class})
public class PubConsumerCfg {

    private static final Logger LOGGER = LoggerFactory.getLogger(PubConsumerCfg.class);

    @Autowired
    private ConsumerProperties consumerProperties;
    @Autowired
    private VehicleWeightPubKafkaProperties kafkaProperties;

    // With no havingValue given, the bean is made whenever this property is set to anything but
    // false, and skipped when it is absent.
    @ConditionalOnProperty(name = "vehicle.weight.pub.kafka.consumer.groupId")
    @Bean
    public VehicleWeightPubSubscriber pubConsumer() {
        LOGGER.info(">>>>> init consumer for pub");
        // Topics is read as a regex, so an invalid value makes Pattern.compile throw and bean
        // creation fail.
        return new VehicleWeightPubSubscriber(kafkaProperties.getKafka(), Pattern.compile(consumerProperties.getTopics()));
    }


}
