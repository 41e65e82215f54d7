/*
 * Starts the application with the default storage, which resolves to Mongo, on a random web port.
 * The first test publishes to four processed-data topics and polls each Mongo dao until the
 * expected documents appear, since the Kafka consumers save asynchronously. The second posts one
 * weighing to the update endpoint and reads it back at once without polling, so it expects the
 * save to be finished before the response returns.
 */
package com.valdanix.vehicle.weight.save.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.test.TestHosts;
import com.valdanix.vehicle.weight.dao.MongoLatestWeightAlarmDao;
import com.valdanix.vehicle.weight.dao.MongoLatestWeightDataDao;
import com.valdanix.vehicle.weight.dao.MongoWeightDataDao;
import com.valdanix.vehicle.weight.dao.MongoWeightSensorDataDao;
import com.valdanix.vehicle.weight.dao.MongoWeightStatusDataDao;
import com.valdanix.vehicle.weight.dto.WeightAlarmDto;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.dto.WeightSensorDataDto;
import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;
import com.valdanix.vehicle.weight.model.LatestWeightAlarm;
import com.valdanix.vehicle.weight.model.LatestWeightData;
import com.valdanix.vehicle.weight.model.WeightData;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {"kafka.bootstrap.servers=" + TestHosts.KAFKA,
        "vehicle.weight.save.kafka.consumer.groupId=vehicle-weight-save-test"})
class VehicleWeightSaveTest {

    @Resource(name = "kafkaSPS")
    private ISubscribePublishService kafkaSps;
    @Autowired
    private MongoWeightDataDao weightDao;
    @Autowired
    private MongoLatestWeightDataDao latestDao;
    @Autowired
    private MongoWeightStatusDataDao statusDao;
    @Autowired
    private MongoWeightSensorDataDao sensorDao;
    @Autowired
    private MongoLatestWeightAlarmDao latestAlarmDao;
    @Autowired
    private TestRestTemplate rest;

    @Test
    void processedDataOfTheFourTopicsIsSavedInMongo() throws Exception {
        // The timestamped device id keeps each run's documents separate, as every query filters on
        // deviceId.
        String deviceId = "vehicS" + System.currentTimeMillis();
        for (long time : new long[] {1000, 2000}) {
            WeightDataDto weight = new WeightDataDto();
            weight.setDeviceId(deviceId);
            weight.setTime(time);
            // Net weight is time/100, giving 10.0 for time 1000 and 20.0 for time 2000.
            weight.setNetWeight(time / 100.0);
            kafkaSps.publishMessage("proced_data_VEHICLE_WEIGHT", deviceId, weight);
        }
        WeightStatusDataDto status = new WeightStatusDataDto();
        status.setDeviceId(deviceId);
        status.setDateTime(3000L);
        status.setBatteryVoltage(12.6);
        kafkaSps.publishMessage("proced_data_VEHICLE_WEIGHT_STATUS", deviceId, status);
        WeightSensorDataDto sensor = new WeightSensorDataDto();
        sensor.setDeviceId(deviceId);
        sensor.setTime(new Date(4000));
        sensor.setSensorData(Arrays.asList(1.5f, 2.5f));
        kafkaSps.publishMessage("proced_data_VEHICLE_WEIGHT_HZ_SENSOR_DATA", deviceId, sensor);
        for (long time : new long[] {5000, 6000}) {
            WeightAlarmDto alarm = new WeightAlarmDto();
            alarm.setDeviceId(deviceId);
            alarm.setTime(time);
            // The cast binds to time before the division, so 5000 gives state 5 and 6000 gives
            // state 6.
            alarm.setAlarmState((int) time / 1000);
            kafkaSps.publishMessage("proced_data_VEHICLE_WEIGHT_TERMINAL_ALARM", deviceId, alarm);
        }

        // Sorting by time fixes the list order, so index 1 is the 2000 weighing in the assertions
        // below.
        Query byDevice = Query.query(Criteria.where("deviceId").is(deviceId)).with(Sort.by("time"));
        List<WeightData> weights = TestHosts.await(() -> weightDao.find(byDevice).getContent(), l -> l.size() == 2);
        assertEquals(20.0, weights.get(1).getNetWeight());
        // The test never sets createTime, so a non-null value shows the saving side filled it.
        assertNotNull(weights.get(1).getCreateTime());
        // The condition also checks the time, because the latest document may first hold the 1000
        // weighing before the 2000 one replaces it.
        LatestWeightData latest = TestHosts.await(() -> latestDao.findOne(byDevice), l -> l != null && l.getTime() == 2000L);
        assertEquals(20.0, latest.getNetWeight());
        assertEquals(12.6, TestHosts.await(() -> statusDao.find(byDevice).getContent(), l -> l.size() == 1).get(0).getBatteryVoltage());
        assertEquals(Arrays.asList(1.5f, 2.5f), TestHosts.await(() -> sensorDao.find(byDevice).getContent(), l -> l.size() == 1).get(0).getSensorData());
        // Looks up by an id equal to the device id, so the latest-alarm document is keyed by
        // device; waiting for time 6000 ensures the newer alarm replaced the older one.
        LatestWeightAlarm latestAlarm = TestHosts.await(() -> latestAlarmDao.findById(deviceId).orElse(null), a -> a != null && a.getTime() == 6000L);
        assertEquals(6, latestAlarm.getAlarmState());
        assertNotNull(latestAlarm.getUpdateTime());
    }

    @Test
    void updatePostSavesTheWeighings() {
        String deviceId = "vehicU" + System.currentTimeMillis();
        WeightDataDto weight = new WeightDataDto();
        weight.setDeviceId(deviceId);
        weight.setTime(1000L);
        weight.setGrossWeight(30.5);
        // Sends a JSON array with one weighing and reads the reply as a generic map.
        Map<?, ?> answer = rest.postForObject("/device/data/vehicle/weight/save/update", Arrays.asList(weight), Map.class);

        // rc 0 is the success code this test expects in the reply.
        assertEquals(0, answer.get("rc"));
        // There is no await here: this read runs right after the reply, relying on the endpoint
        // having saved synchronously.
        List<WeightData> saved = weightDao.find(Query.query(Criteria.where("deviceId").is(deviceId))).getContent();
        assertEquals(1, saved.size());
        assertEquals(30.5, saved.get(0).getGrossWeight());
    }
}
