/*
 * Writes three weight points through the time-series DAO and checks getCount and getList over 1000
 * to 2500. It covers the filtered count, the second page, the mapped values and two rejected
 * requests.
 */
package com.valdanix.vehicle.rfid.weight.tsdb.read;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.vehicle.rfid.weight.tsdb.dao.RfidWeightDataDao;
import com.valdanix.vehicle.rfid.weight.tsdb.model.RfidWeightData;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TsdbRfidWeightReadTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private RfidWeightDataDao dao;

    @Test
    void recordsWrittenThroughTheOrmAreCountedAndPagedInTimeOrder() {
        String deviceId = "vehicT" + System.currentTimeMillis();
        // Points are written out of order, so the time order in the results comes from the read.
        for (long time : new long[] {3000, 1000, 2000}) {
            RfidWeightData data = new RfidWeightData();
            data.setDeviceId(deviceId);
            data.setTime(time);
            // Values follow from the time. For time 2000 the card id is "E2000" and the net weight
            // is 2000 / 100.0 = 20.0, which is what the check on the second page expects.
            data.setRfidCardId("E" + time);
            data.setNetWeight(time / 100.0);
            dao.save(data);
        }
        // The span 1000 to 2500 holds the points at 1000 and 2000 and leaves out 3000, so the
        // count is 2.
        String span = "deviceId=" + deviceId + "&beginTimestamp=1000&endTimestamp=2500";

        assertEquals(2, ((Map<?, ?>) get("getCount?" + span).get("ret")).get("count"));
        // With pageSize 1, pageIndex 1 is the second point in ascending time, the one at 2000.
        Map<?, ?> page = (Map<?, ?>) get("getList?" + span + "&pageIndex=1&pageSize=1").get("ret");
        assertEquals(2, page.get("rowCount"));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) page.get("items")).get(0);
        assertEquals(2000, item.get("time"));
        assertEquals("E2000", item.get("rfidCardId"));
        assertEquals(20.0, item.get("netWeight"));

        assertEquals("deviceId is required", get("getList?beginTimestamp=1000&endTimestamp=2500&pageIndex=0&pageSize=1").get("err"));
        // Here the reversed span goes to getCount, so both endpoints are covered across the two
        // read tests.
        assertEquals(1, get("getCount?deviceId=" + deviceId + "&beginTimestamp=2500&endTimestamp=1000").get("rc"));
    }

    private Map<?, ?> get(String path) {
        return rest.getForObject("/device/data/vehicle/rfidWeight/read/" + path, Map.class);
    }
}
