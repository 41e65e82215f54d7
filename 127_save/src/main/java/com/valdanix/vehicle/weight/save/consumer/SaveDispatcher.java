/*
 * Routes one Kafka record to the Mongo save services by comparing its topic, ignoring case, with
 * the topic name looked up for each weight-related business data type. Vehicle weight and terminal
 * alarm records are written twice: first to the history store, then to the per-device latest
 * record. Sensor and status records go only to history. The JSON value is parsed into the DTO for
 * the matched type. Records on any other topic are dropped, and the receive line is their only log
 * entry.
 */
package com.valdanix.vehicle.weight.save.consumer;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.device.data.api.ProcedDataTopic;
import com.valdanix.vehicle.weight.dto.WeightAlarmDto;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;
import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightSaveService;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightSensorSaveService;
import com.valdanix.vehicle.weight.save.service.IVehicleWeightStatusSaveService;
import com.valdanix.vehicle.weight.save.service.impl.mongo.LatestWeightAlarmService;
import com.valdanix.vehicle.weight.save.service.impl.mongo.LatestWeightDataSaveService;
import com.valdanix.vehicle.weight.save.service.impl.mongo.WeightAlarmSaveService;

import java.util.Collections;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * message dispatcher
 *
 */
@Service
public class SaveDispatcher {
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveDispatcher.class);

    @Autowired
    private IVehicleWeightSaveService weightDataService;

    @Autowired
    private IVehicleWeightSensorSaveService sensorDataService;

    @Autowired
    private IVehicleWeightStatusSaveService weightStatusDataService;

    @Autowired
    private WeightAlarmSaveService alarmService;

    @Autowired
    private LatestWeightDataSaveService latestWeightDataSaveService;

    @Autowired
    private LatestWeightAlarmService latestWeightAlarmService;


    public void handleMessage(ConsumerRecord<String, String> record) {
        LOGGER.info("received published msg. topic:{} value:{}", record.topic(), record.value());
        // Taken before the topic checks, so the first cost logged for each type also includes
        // topic lookup and JSON parsing.
        long time = System.currentTimeMillis();
        if (record.topic().equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT.name()))) {
            final WeightDataDto dto = JSON.parseObject(record.value(), WeightDataDto.class);
            // A null parse result ends handling of this record with a warning and saves nothing.
            // The consumer still moves on to the next record in its batch.
            if (dto == null) {
                LOGGER.warn("received msg is not WeightDataDto type");
                return;
            }

            // Wrapped as a one-element list because the history service takes a batch. If this
            // save throws, the latest-record update below is skipped and the exception leaves
            // handleMessage, ending the consumer's loop over the rest of the batch.
            weightDataService.save(Collections.singletonList(dto));
            LOGGER.debug("VEHICLE_WEIGHT save cost[{}]", System.currentTimeMillis() - time);

            // Reset so the next debug line reports only the cost of the latest-record upsert.
            time = System.currentTimeMillis();
            latestWeightDataSaveService.save(dto);
            LOGGER.debug("VEHICLE_WEIGHT save latest cost[{}]", System.currentTimeMillis() - time);
        } else if (record.topic().equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_HZ_SENSOR_DATA.name()))) {
            final WeightSensorDataDto data = JSON.parseObject(record.value(), WeightSensorDataDto.class);
            if (data == null) {
                LOGGER.warn("received msg is not WeightSensorDataDto type");
                return;
            }
            // Sensor data has no latest-record store, so only this one-element history batch is
            // written.
            sensorDataService.save(Collections.singletonList(data));
            LOGGER.debug("VEHICLE_WEIGHT_HZ_SENSOR_DATA save cost[{}]", System.currentTimeMillis() - time);
        } else if (record.topic().equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_STATUS.name()))) {
            final WeightStatusDataDto data = JSON.parseObject(record.value(), WeightStatusDataDto.class);
            if (data == null) {
                LOGGER.warn("received msg is not WeightSensorDataDto type");
                return;
            }
            weightStatusDataService.save(Collections.singletonList(data));
            LOGGER.debug("VEHICLE_WEIGHT_STATUS save cost[{}]", System.currentTimeMillis() - time);
        } else if (record.topic().equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_TERMINAL_ALARM.name()))) {
            final WeightAlarmDto data = JSON.parseObject(record.value(), WeightAlarmDto.class);
            if (data == null) {
                LOGGER.warn("received msg is not WeightAlarmDto type");
                return;
            }
            // The alarm history save runs first and the latest-alarm update second. Both services
            // shown catch their own exceptions, so a failed history write does not stop the
            // latest-alarm write.
            alarmService.save(data);
            LOGGER.debug("VEHICLE_WEIGHT_TERMINAL_ALARM save cost[{}]", System.currentTimeMillis() - time);
            time = System.currentTimeMillis();
            latestWeightAlarmService.save(data);
            LOGGER.debug("VEHICLE_WEIGHT_TERMINAL_ALARM save latest cost[{}]", System.currentTimeMillis() - time);
        }
    }

}
