/*
 * Consumes Kafka records with string values, parses each value as JSON into an RfidDataDto, and
 * passes it to two save services. The injected IRfidDataSaveService stores the per-message record,
 * and LatestRfidDataSaveService keeps the latest state for each device. Server addresses, group id
 * and topics all come from the KafkaConsumerProperties given to the constructor, and config and
 * subscribe read them when the base receiver calls them.
 */
package com.valdanix.vehicle.rfid.save.dispather;

import com.alibaba.fastjson.JSON;
import com.valdanix.util.kafka.consumer.AbstractKafkaReceiver;
import com.valdanix.util.kafka.consumer.ReceiverConfig;
import com.valdanix.vehicle.rfid.api.dto.RfidDataDto;
import com.valdanix.vehicle.rfid.save.config.KafkaConsumerProperties;
import com.valdanix.vehicle.rfid.save.service.IRfidDataSaveService;
import com.valdanix.vehicle.rfid.save.service.LatestRfidDataSaveService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DataConsumer extends AbstractKafkaReceiver {
    private static final Logger log = LoggerFactory.getLogger(DataConsumer.class);

    private KafkaConsumerProperties consumerProperties;

    @Autowired
    private IRfidDataSaveService rfidDataService;

    @Autowired
    private LatestRfidDataSaveService latestRfidDataService;

    public DataConsumer(KafkaConsumerProperties consumerProperties) {
        this.consumerProperties = consumerProperties;
    }

    @Override
    protected void config(ReceiverConfig config) {
        config.setKafkaServers(consumerProperties.getBootstrapServers());
        config.setGroupId(consumerProperties.getGroupId());
    }

    @Override
    protected void subscribe(KafkaConsumer<String, String> consumer) {
        // With a null or empty topic list this method subscribes to no topics.
        if (CollectionUtils.isEmpty(consumerProperties.getTopics())) {
            return;
        }
        super.subscribeTopics(consumerProperties.getTopics().toArray(new String[0]));
    }

    @Override
    public void process(ConsumerRecord<String, String> record) {
        log.info("received published msg.  topic:{}\n{}", record.topic(), record.value());
        // Exceptions thrown while parsing are not caught here and propagate to the base receiver;
        // only a null parse result is logged and skipped.
        RfidDataDto data = JSON.parseObject(record.value(), RfidDataDto.class);
        if (data == null) {
            log.error("received msg is not RfidDataDto type");
            return;
        }

        onReceivedPublishedMsg(data);
    }

    /**
     * Each save runs in its own try block, so a failure in the history save still lets the
     * latest-state save run; errors from either are logged, not rethrown.
     */
    private void onReceivedPublishedMsg(RfidDataDto data) {
        try {
            rfidDataService.save(data);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }

        try {
            latestRfidDataService.save(data);
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
    }
}
