/*
 * Consumes Kafka records for terminal alarms. Connection settings and topics come from
 * ConsumerProperties, and the value string of each record goes unchanged to the terminal alarm
 * service for parsing and storage.
 */
package com.valdanix.vehicle.alarm.kafka;

import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.alarm.config.ConsumerProperties;
import com.valdanix.vehicle.terminal.alarm.service.ITerminalAlarmService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@EnableConfigurationProperties({
    ConsumerProperties.class })
public class DataReceiver extends AbstractKafkaReceiver {

    public final static Logger log = LoggerFactory.getLogger(DataReceiver.class);

    @Autowired
    private ConsumerProperties consumerProperties;

    @Autowired
    private ITerminalAlarmService terminalAlarmService;

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(consumerProperties.getBootstrapServers());
        config.setGroupId(consumerProperties.getGroupId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // CollectionUtils.isEmpty is true for both null and empty, so a missing topic list leaves
        // the consumer unsubscribed and no records arrive.
        if (CollectionUtils.isEmpty(consumerProperties.getTopics())) {
            return;
        }
        // The consumer argument is not used here, because subscription goes through the inherited
        // subscribeTopics.
        String[] topics = consumerProperties.getTopics().toArray(new String[0]);
        this.subscribeTopics(topics);
    }

	@Override
	public void process(ConsumerRecord<String, String> record) {
		// Only the value is forwarded; the key, topic and offset of the record are ignored.
		terminalAlarmService.process(record.value());
	}
}
