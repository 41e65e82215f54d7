/*
 * Starts the application with storage=tsdb, publishes three weighings and one status message to
 * Kafka for a fresh device id, then polls the TSDB daos until the records show up. Of the
 * weighings, only the two recent ones are expected to be stored; the one stamped 1000 ms after the
 * epoch must be absent.
 */
package com.valdanix.vehicle.weight.save.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baidubce.services.tsdb.model.Filters;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.test.TestHosts;
import com.valdanix.tool.tsdb.orm.constant.Sort;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.dto.WeightStatusDataDto;
import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightDataDao;
import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightStatusDataDao;
import com.valdanix.vehicle.weight.tsdb.model.WeightData;

import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Its own consumer group id keeps its Kafka offsets apart from those of the Mongo test's group.
 */
@SpringBootTest(properties = {"kafka.bootstrap.servers=" + TestHosts.KAFKA, "vehicle.weight.save.storage=tsdb",
        "vehicle.weight.save.kafka.consumer.groupId=vehicle-weight-save-tsdb-test"})
class TsdbVehicleWeightSaveTest {

    @Resource(name = "kafkaSPS")
    private ISubscribePublishService kafkaSps;
    @Autowired
    private TsdbWeightDataDao weightDao;
    @Autowired
    private TsdbWeightStatusDataDao statusDao;

    @Test
    void theTsdbStorageSavesWeightAndStatusAndDropsTimesBefore2016() throws Exception {
        // The millisecond suffix gives each run a new device, so rows from earlier runs never
        // match the deviceId tag filter.
        String deviceId = "vehicT" + System.currentTimeMillis();
        long now = System.currentTimeMillis();
        for (long time : new long[] {1000, now - 2000, now - 1000}) {
            WeightDataDto weight = new WeightDataDto();
            weight.setDeviceId(deviceId);
            weight.setTime(time);
            // Gross weight 1.0 on the old record would make it stand out if it were saved.
            weight.setGrossWeight(time == 1000 ? 1.0 : 30.5);
            kafkaSps.publishMessage("proced_data_VEHICLE_WEIGHT", deviceId, weight);
        }
        WeightStatusDataDto status = new WeightStatusDataDto();
        status.setDeviceId(deviceId);
        status.setDateTime(now);
        status.setBatteryVoltage(12.6);
        kafkaSps.publishMessage("proced_data_VEHICLE_WEIGHT_STATUS", deviceId, status);

        Filters filters = new Filters().withAbsoluteStart(0).addTag("deviceId", deviceId);
        // Waits for exactly two rows; with ascending order, index 0 is the now-2000 weighing.
        List<WeightData> saved = TestHosts.await(() -> weightDao.find(filters, Sort.ASC), l -> l.size() == 2);
        assertEquals(2, saved.size());
        assertEquals(now - 2000, saved.get(0).getTime());
        assertEquals(30.5, saved.get(0).getGrossWeight());
        assertEquals(12.6, TestHosts.await(() -> statusDao.findLatest(filters), s -> s != null).getBatteryVoltage());
    }
}
