/*
 * Runs the read deployment with vehicle.weight.read.storage=tsdb, so the TSDB implementations
 * serve the read endpoints. It seeds weighings and sensor records through the TSDB DAOs and then
 * calls the HTTP API on a random port. The first case checks a paged span query, the count, the
 * refusal of a reversed span, a filtered and sorted condition query, and the sensor history. The
 * second checks getSum totals over all matching rows and over the first page. Device ids carry the
 * clock, so each run reads only its own records.
 */
package com.valdanix.vehicle.weight.read.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightDataDao;
import com.valdanix.vehicle.weight.tsdb.dao.TsdbWeightSensorDataDao;
import com.valdanix.vehicle.weight.tsdb.model.WeightData;
import com.valdanix.vehicle.weight.tsdb.model.WeightSensorData;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "vehicle.weight.read.storage=tsdb")
class TsdbWeightReadTest {

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private TsdbWeightDataDao weightDao;
    @Autowired
    private TsdbWeightSensorDataDao sensorDao;

    @Test
    void weighingsFromTheTsdbArePagedCountedAndQueried() {
        String deviceId = "vehicT" + System.currentTimeMillis();
        // Set one minute back, so all seeded times are in the past.
        long t = System.currentTimeMillis() - 60000;
        for (long time : new long[] {t, t + 2000, t + 1000, t + 3000}) {
            WeightData data = new WeightData();
            data.setDeviceId(deviceId);
            data.setTime(time);
            // Only the record at t + 1000 gets 42.0, so the paged read shows which row it
            // returned.
            data.setGrossWeight(time == t + 1000 ? 42.0 : 30.5);
            weightDao.save(Arrays.asList(data));
        }
        // The span t + 1000 to t + 2000 holds two of the four records, since both ends are
        // included.
        String span = "deviceId=" + deviceId + "&beginTimestamp=" + (t + 1000) + "&endTimestamp=" + (t + 2000);

        // start 1 skips one row, and getting the t + 1000 record back means rows come newest
        // first: t + 2000, then t + 1000.
        List<?> page = (List<?>) get("getVehicleWeightData?" + span + "&start=1&limit=1").get("ret");
        assertEquals(1, page.size());
        assertEquals(42.0, ((Map<?, ?>) page.get(0)).get("grossWeight"));
        assertEquals(2, ((Map<?, ?>) get("getWeightDataCnt?" + span).get("ret")).get("count"));
        // A begin after the end gets rc 1 instead of a count.
        assertEquals(1, get("getWeightDataCnt?deviceId=" + deviceId + "&beginTimestamp=" + (t + 2000) + "&endTimestamp=" + t).get("rc"));

        Map<String, Object> condition = new HashMap<>();
        // GT is strict: of t to t + 3000, only t + 2000 and t + 3000 exceed t + 1000, so rowCount
        // is 2, and DESC puts t + 3000 first.
        condition.put("filterPropertyMap", Arrays.asList(filter("deviceId", "EQ", deviceId), filter("time", "GT", t + 1000)));
        condition.put("sortValueMap", Arrays.asList(sort("time", "DESC")));
        condition.put("pageIndex", 0);
        condition.put("pageSize", 10);
        Map<?, ?> result = (Map<?, ?>) rest.postForObject("/device/data/vehicle/weight/read/get", condition, Map.class).get("ret");
        assertEquals(2, result.get("rowCount"));
        assertEquals(Arrays.asList(t + 3000, t + 2000), ((List<?>) result.get("items")).stream()
                .map(i -> ((Number) ((Map<?, ?>) i).get("time")).longValue()).collect(Collectors.toList()));

        WeightSensorData sensor = new WeightSensorData();
        sensor.setDeviceId(deviceId);
        sensor.setTime(new Date(t));
        // The TSDB model stores the sensor values as JSON text, and the endpoint returns them as a
        // number list.
        sensor.setSensorData("[1.5, 2.5]");
        sensorDao.save(sensor);
        // No endTimestamp is passed, yet the record at t is still found.
        Map<?, ?> sensors = (Map<?, ?>) get("getWeightSensorDataHistory?deviceId=" + deviceId + "&beginTimestamp=" + t).get("ret");
        assertEquals(Arrays.asList(1.5, 2.5), ((Map<?, ?>) ((List<?>) sensors.get("items")).get(0)).get("sensorData"));
    }

    @Test
    void weighingsFromTheTsdbAreSummedInAllAndOnThePage() {
        String deviceId = "vehicU" + System.currentTimeMillis();
        long t = System.currentTimeMillis() - 60000;
        for (long time : new long[] {t + 2000, t, t + 1000}) {
            WeightData data = new WeightData();
            data.setDeviceId(deviceId);
            data.setTime(time);
            // The record at t has a gross of 30.5 and the other two 40.0, each with a tare of
            // 10.0, and no net weight is stored.
            data.setGrossWeight(time == t ? 30.5 : 40.0);
            data.setTareWeight(10.0);
            weightDao.save(Arrays.asList(data));
        }
        Map<String, Object> condition = new HashMap<>();
        condition.put("filterPropertyMap", Arrays.asList(filter("deviceId", "EQ", deviceId), filter("time", "GTE", t)));
        condition.put("sortValueMap", Arrays.asList(sort("time", "ASC")));
        condition.put("pageIndex", 0);
        condition.put("pageSize", 2);

        Map<?, ?> sum = (Map<?, ?>) rest.postForObject("/device/data/vehicle/weight/read/getSum", condition, Map.class).get("ret");
        // Totals over all three are gross 30.5 + 40 + 40 = 110.5 and tare 30.0. Net is 80.5, gross
        // minus tare, since no net was stored. Totals come back as strings.
        assertEquals("110.5", sum.get("grossWeightTotal"));
        assertEquals("80.5", sum.get("netWeightTotal"));
        assertEquals("30.0", sum.get("tareWeightTotal"));
        // Page totals cover the first two rows by ascending time, t and t + 1000: gross 30.5 + 40
        // = 70.5, and net 20.5 + 30 = 50.5.
        assertEquals("70.5", sum.get("grossWeightPageTotal"));
        assertEquals("50.5", sum.get("netWeightPageTotal"));
    }

    private Map<?, ?> get(String path) {
        return rest.getForObject("/device/data/vehicle/weight/read/" + path, Map.class);
    }

    private static Map<String, Object> filter(String code, String operate, Object value) {
        Map<String, Object> filter = new HashMap<>();
        filter.put("code", code);
        filter.put("operate", operate);
        filter.put("value", value);
        return filter;
    }

    private static Map<String, Object> sort(String code, String sort) {
        Map<String, Object> info = new HashMap<>();
        info.put("code", code);
        info.put("sort", sort);
        return info;
    }
}
