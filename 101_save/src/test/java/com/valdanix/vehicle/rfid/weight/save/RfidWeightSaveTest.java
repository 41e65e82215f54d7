/*
 * Publishes one processed weight record to proced_data_VEHICLE_RFID_WEIGHT and waits until the
 * save service writes exactly one MongoDB document for that device. It then checks the card id,
 * the net weight and a filled createTime.
 */
package com.valdanix.vehicle.rfid.weight.save;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.test.TestHosts;
import com.valdanix.vehicle.rfid.weight.dao.RfidWeightDataDao;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;
import com.valdanix.vehicle.rfid.weight.model.RfidWeightData;

import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * Points the application's Kafka client at the test broker.
 */
@SpringBootTest(properties = "kafka.bootstrap.servers=" + TestHosts.KAFKA)
class RfidWeightSaveTest {

    @Resource(name = "kafkaSPS")
    private ISubscribePublishService kafkaSps;

    @Autowired
    private RfidWeightDataDao dao;

    @Test
    void processedRecordsAreSavedInMongo() throws Exception {
        String deviceId = "vehicS" + System.currentTimeMillis();
        RfidWeightDataDto dto = new RfidWeightDataDto();
        dto.setDeviceId(deviceId);
        dto.setTime(1000L);
        dto.setRfidCardId("E2000017");
        dto.setNetWeight(10.0);
        kafkaSps.publishMessage("proced_data_VEHICLE_RFID_WEIGHT", deviceId, dto);

        Query query = Query.query(Criteria.where("deviceId").is(deviceId));
        // Saving happens after an asynchronous consume, so the query is repeated through
        // TestHosts.await with a size-one condition instead of being run once.
        List<RfidWeightData> saved = TestHosts.await(() -> dao.find(query).getContent(), l -> l.size() == 1);

        assertEquals(1, saved.size());
        assertEquals("E2000017", saved.get(0).getRfidCardId());
        assertEquals(10.0, saved.get(0).getNetWeight());
        // The test never sets createTime, so the value must be filled in on save.
        assertNotNull(saved.get(0).getCreateTime());
    }
}
