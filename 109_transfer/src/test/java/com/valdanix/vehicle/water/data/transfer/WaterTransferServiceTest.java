/*
 * Runs WaterTransferService against local MongoDB and Redis. Records are written into
 * oil_water_data in the form vehicle-data saves them, the transfer is started, and each device's
 * moved records are read back through WaterDataDao. The transfer keeps its progress in two Redis
 * keys, a finished flag and a processed count. Each test deletes both keys so the transfer starts
 * over. The second test swaps in a subclass that fails on one page.
 */
package com.valdanix.vehicle.water.data.transfer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.util.mongo.MongoRepositoryConfig;
import com.valdanix.util.redis.CentralCacheServiceImpl;
import com.valdanix.vehicle.water.data.dao.WaterDataDao;
import com.valdanix.vehicle.water.data.model.WaterData;
import com.valdanix.vehicle.water.data.transfer.model.OilWaterData;
import com.valdanix.vehicle.water.data.transfer.service.WaterTransferService;

import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.redis.core.StringRedisTemplate;

/** The transfer moves the WATER records of vehicle-data's oil/water store into the water store, once. */
@SpringBootTest(properties = {"spring.data.mongodb.uri=mongodb://127.0.0.1:27017/vehicle_data", "spring.redis.host=127.0.0.1"})
class WaterTransferServiceTest {

    // A minimal boot configuration for the test context that adds the cache service and the Mongo
    // repository setup.
    @SpringBootApplication
    @Import({CentralCacheServiceImpl.class, MongoRepositoryConfig.class})
    static class Transfer {
    }

    // A fresh device id per run keeps records left by earlier runs out of the counts.
    private static final String DEVICE = "vehicW" + System.currentTimeMillis();
    private static final long T = 1700000000000L;

    @Autowired
    private WaterTransferService waterTransferService;
    @Autowired
    private WaterDataDao waterDataDao;
    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Test
    void movesTheWaterRecordsOnce() {
        insert(DEVICE, "WATER", T, 12.5, 1, true);
        insert(DEVICE, "WATER", T + 60000, 11.0, 2, false);
        // Only the two WATER records are expected to move; the OIL record stays behind.
        insert(DEVICE, "OIL", T + 120000, 30.0, 3, true);
        redis.delete("db.transfer.water.oilWater.isFinished");
        redis.delete("db.transfer.water.oilWater.processedCnt");

        waterTransferService.start();

        List<WaterData> moved = moved(DEVICE);
        assertEquals(2, moved.size());
        // actualVal is stored as remainVal, a float, so 12.5 compares as 12.5f.
        assertEquals(12.5f, moved.get(0).getRemainVal());
        assertEquals(new Date(T), moved.get(0).getTime());
        assertEquals("m3", moved.get(0).getRemainUnit());
        assertEquals(Boolean.TRUE, moved.get(0).getNewVal());
        assertEquals(11.0f, moved.get(1).getRemainVal());
        assertEquals(Integer.valueOf(2), moved.get(1).getCount());
        assertEquals(Boolean.FALSE, moved.get(1).getNewVal());

        // finished: a later start moves nothing more
        insert(DEVICE, "WATER", T + 180000, 10.0, 4, true);
        // The first run set the finished flag, so this start skips the record added at T+180000
        // and the count stays at 2.
        waterTransferService.start();
        assertEquals(2, moved(DEVICE).size());
    }

    @Test
    void recordsWhoseSaveFailedAreMovedAtTheNextStart() {
        String device = DEVICE + "F";
        insert(device, "WATER", T, 9.5, 1, true);
        redis.delete("db.transfer.water.oilWater.isFinished");
        redis.delete("db.transfer.water.oilWater.processedCnt");

        // createBean injects the subclass's dependencies the same way as the real service bean.
        RefusesOnce transfer = beanFactory.createBean(RefusesOnce.class);
        transfer.deviceId = device;
        // The first start fails on the page holding this device. The second start moves the
        // record, which shows the failed page was not counted as done.
        transfer.start();
        assertEquals(0, moved(device).size());
        transfer.start();
        assertEquals(1, moved(device).size());
    }

    /** The water store refuses the page that holds a device's records, once, as when it is down. */
    static class RefusesOnce extends WaterTransferService {
        /**
         * Set after creation and cleared on the first refusal, so only one page is ever refused.
         */
        private String deviceId;

        @Override
        protected void onConsume(List<OilWaterData> list) throws Exception {
            // deviceId is cleared before throwing, so the next call with this device passes
            // through to the real save.
            if (deviceId != null && list.stream().anyMatch(record -> deviceId.equals(record.getDeviceId()))) {
                deviceId = null;
                throw new IllegalStateException("water store down");
            }
            super.onConsume(list);
        }
    }

    /** A record as vehicle-data saves it (OilWaterDataServiceImpl.save). */
    private void insert(String deviceId, String subProtocolCode, long time, double actualVal, int count, boolean newVal) {
        // Uses the field names and types the transfer reads, with measureType as a string and time
        // as a Date.
        Document record = new Document("createTime", new Date()).append("deviceId", deviceId).append("interfaceId", 1)
                .append("subProtocolCode", subProtocolCode).append("time", new Date(time)).append("measureType", "1")
                .append("remainUnit", "m3").append("actualVal", actualVal).append("temperature", 20.0)
                .append("count", count).append("newVal", newVal);
        mongoTemplate.insert(record, "oil_water_data");
    }

    private List<WaterData> moved(String deviceId) {
        // Sorted by time, so index 0 is the record at T.
        return waterDataDao.find(Query.query(Criteria.where("deviceId").is(deviceId)).with(Sort.by("time"))).getContent();
    }
}
