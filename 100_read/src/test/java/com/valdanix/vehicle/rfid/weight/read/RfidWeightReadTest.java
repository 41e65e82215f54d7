/*
 * Saves three MongoDB weight records for a fresh device and checks the getCount and getList
 * endpoints. It covers span filtering, paging in ascending time, a missing deviceId and a reversed
 * span.
 */
package com.valdanix.vehicle.rfid.weight.read;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.vehicle.rfid.weight.dao.RfidWeightDataDao;
import com.valdanix.vehicle.rfid.weight.model.RfidWeightData;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RfidWeightReadTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private RfidWeightDataDao dao;

    @Test
    void savedRecordsAreCountedAndPagedInTimeOrder() {
        String deviceId = "vehicR" + System.currentTimeMillis();
        // Records are inserted out of order, so any ascending order in the results comes from the
        // query, not from insertion.
        for (long time : new long[] {3000, 1000, 2000}) {
            RfidWeightData data = new RfidWeightData();
            data.setDeviceId(deviceId);
            data.setTime(time);
            dao.save(data);
        }
        // Over times 1000, 2000 and 3000, the expected count of 2 with pages 1000 then 2000 shows
        // that begin is inclusive and end exclusive.
        String span = "deviceId=" + deviceId + "&beginTimestamp=1000&endTimestamp=3000";

        assertEquals(2, ((Map<?, ?>) get("getCount?" + span).get("ret")).get("count"));
        Map<?, ?> page = (Map<?, ?>) get("getList?" + span + "&pageIndex=0&pageSize=1").get("ret");
        // rowCount is the total matching rows, 2, even though the page holds one item.
        assertEquals(2, page.get("rowCount"));
        // pageIndex counts from 0.
        assertEquals(1000, ((Map<?, ?>) ((List<?>) page.get("items")).get(0)).get("time"));
        page = (Map<?, ?>) get("getList?" + span + "&pageIndex=1&pageSize=1").get("ret");
        assertEquals(2000, ((Map<?, ?>) ((List<?>) page.get("items")).get(0)).get("time"));

        assertEquals("deviceId is required", get("getCount?beginTimestamp=1000&endTimestamp=3000").get("err"));
        // A begin after the end is rejected with rc 1.
        assertEquals(1, get("getList?deviceId=" + deviceId + "&beginTimestamp=3000&endTimestamp=1000&pageIndex=0&pageSize=1").get("rc"));
    }

    private Map<?, ?> get(String path) {
        return rest.getForObject("/device/data/vehicle/rfidWeight/read/" + path, Map.class);
    }
}
