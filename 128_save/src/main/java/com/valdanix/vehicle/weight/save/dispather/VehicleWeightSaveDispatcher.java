/*
 * Routes each published message to the weight persistence services according to its topic.
 * handleMessage compares the topic, ignoring case, with the topic names ProcedDataTopic returns
 * for four BusinessDataEnum data types. It then parses the JSON body with fastjson into the
 * matching DTO and passes it to the injected services. Weight data and terminal alarms are each
 * written twice: first to a history service, then to a per-device latest-value service. Sensor and
 * status data go only to their history service. A topic that matches none of the four is logged on
 * receipt and otherwise ignored.
 */
package com.valdanix.vehicle.weight.save.dispather;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleWeightSaveDispatcher {
    private final static Logger LOGGER = LoggerFactory.getLogger(VehicleWeightSaveDispatcher.class);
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


    /**
     * The branches are tested in order and at most one runs. If fastjson yields null, the message
     * is logged as an error and dropped without any write. An exception thrown by a history save
     * is not caught here, so it reaches the caller and the latest-value save after it never runs.
     */
    public void handleMessage(String topic, String jsonMsg) {
        LOGGER.info("received published msg.  topic:{}\n{}", topic, jsonMsg);
        // If getByDataType returns null, equalsIgnoreCase returns false and the next branch is
        // tried; a null topic throws a NullPointerException here instead.
        if (topic.equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT.name()))) {
            WeightDataDto data = JSON.parseObject(jsonMsg, WeightDataDto.class);
            if (data == null) {
                LOGGER.error("received msg is not WeightDataDto type");
                return;
            }
            // The history services accept lists, so the single DTO is wrapped in a one-element
            // list.
            weightDataService.save(Collections.singletonList(data));
            latestWeightDataSaveService.save(data);
        } else if (topic.equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_HZ_SENSOR_DATA.name()))) {
            WeightSensorDataDto data = JSON.parseObject(jsonMsg, WeightSensorDataDto.class);
            if (data == null) {
                LOGGER.error("received msg is not WeightSensorDataDto type");
                return;
            }
            sensorDataService.save(Collections.singletonList(data));
        } else if (topic.equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_STATUS.name()))) {
            WeightStatusDataDto data = JSON.parseObject(jsonMsg, WeightStatusDataDto.class);
            if (data == null) {
                LOGGER.error("received msg is not WeightStatusDataDto type");
                return;
            }
            weightStatusDataService.save(Collections.singletonList(data));
        } else if (topic.equalsIgnoreCase(ProcedDataTopic.getByDataType(BusinessDataEnum.VEHICLE_WEIGHT_TERMINAL_ALARM.name()))) {
            WeightAlarmDto data = JSON.parseObject(jsonMsg, WeightAlarmDto.class);
            if (data == null) {
                LOGGER.error("received msg is not WeightAlarmDto type");
                return;
            }
            // Both alarm services catch and log their own exceptions, so a failed history insert
            // still lets the latest-alarm record be updated.
            alarmService.save(data);
            latestWeightAlarmService.save(data);
        }

    }
}
