/*
 * Seeds MongoDB through the weight DAOs and calls the read deployment's HTTP endpoints on a random
 * port, with no storage property of its own. There are four cases. The first covers span listing,
 * counting, the latest record and reversed-span errors for weighings. The second covers status,
 * sensor and alarm reads, and the third weight sums over a condition and over its first page. The
 * fourth runs a condition query over the latest-weighing collection with an IN filter and paging,
 * and checks that a zero page size is refused. Device ids carry the clock, so each case reads only
 * its own records, and times start a minute back.
 */
package com.valdanix.vehicle.weight.read.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.vehicle.weight.dao.MongoLatestWeightAlarmDao;
import com.valdanix.vehicle.weight.dao.MongoLatestWeightDataDao;
import com.valdanix.vehicle.weight.dao.MongoWeightAlarmDao;
import com.valdanix.vehicle.weight.dao.MongoWeightDataDao;
import com.valdanix.vehicle.weight.dao.MongoWeightSensorDataDao;
import com.valdanix.vehicle.weight.dao.MongoWeightStatusDataDao;
import com.valdanix.vehicle.weight.model.LatestWeightAlarm;
import com.valdanix.vehicle.weight.model.LatestWeightData;
import com.valdanix.vehicle.weight.model.WeightAlarm;
import com.valdanix.vehicle.weight.model.WeightData;
import com.valdanix.vehicle.weight.model.WeightSensorData;
import com.valdanix.vehicle.weight.model.WeightStatusData;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class VehicleWeightReadTest {

    @Autowired
    private TestRestTemplate rest;
    /**
     * The DAOs write straight into the collections, so each case controls exactly which records
     * the endpoints can see.
     */
    @Autowired
    private MongoWeightDataDao weightDao;
    @Autowired
    private MongoLatestWeightDataDao latestDao;
    @Autowired
    private MongoWeightStatusDataDao statusDao;
    @Autowired
    private MongoWeightSensorDataDao sensorDao;
    @Autowired
    private MongoWeightAlarmDao alarmDao;
    @Autowired
    private MongoLatestWeightAlarmDao latestAlarmDao;

    @Test
    void weighingsOfASpanAreListedNewestFirstAndCounted() {
        String deviceId = "vehicR" + System.currentTimeMillis();
        long t = System.currentTimeMillis() - 60000;
        // Saved out of time order, so the listing has to sort them itself.
        for (long time : new long[] {t, t + 2000, t + 1000, t + 3000}) {
            WeightData data = new WeightData();
            data.setDeviceId(deviceId);
            data.setTime(time);
            // Only t + 2000 gets net weight 20.0, so the first listed item can be identified.
            data.setNetWeight(time == t + 2000 ? 20.0 : 1.0);
            weightDao.save(data);
        }
        // The latest record uses the device id as its id, so another save for the same device
        // replaces it.
        LatestWeightData latest = new LatestWeightData();
        latest.setId(deviceId);
        latest.setDeviceId(deviceId);
        latest.setTime(t + 3000);
        latestDao.save(latest);
        String span = "deviceId=" + deviceId + "&beginTimestamp=" + (t + 1000) + "&endTimestamp=" + (t + 2000);

        List<?> items = (List<?>) get("getVehicleWeightData?" + span).get("ret");
        // The inclusive span holds t + 1000 and t + 2000, which are listed newest first.
        assertEquals(Arrays.asList(t + 2000, t + 1000), items.stream().map(i -> ((Number) ((Map<?, ?>) i).get("time")).longValue()).collect(Collectors.toList()));
        assertEquals(20.0, ((Map<?, ?>) items.get(0)).get("netWeight"));
        assertEquals(2, ((Map<?, ?>) get("getWeightDataCnt?" + span).get("ret")).get("count"));
        // getLatest takes the device id under the parameter deviceCode and is expected to give
        // time t + 3000.
        assertEquals(t + 3000, ((Number) ((Map<?, ?>) get("getLatest?deviceCode=" + deviceId).get("ret")).get("time")).longValue());
        // getLatestList takes a JSON body with deviceIdList and gives one entry for the one
        // device.
        Map<?, ?> list = rest.postForObject("/device/data/vehicle/weight/read/getLatestList",
                Collections.singletonMap("deviceIdList", Arrays.asList(deviceId)), Map.class);
        assertEquals(1, ((List<?>) list.get("ret")).size());

        String reversed = "deviceId=" + deviceId + "&beginTimestamp=" + (t + 2000) + "&endTimestamp=" + (t + 1000);
        // A reversed span is refused: the listing answers with this error message and the count
        // with rc 1.
        assertEquals("beginTimestamp must be less than endTimestamp", get("getVehicleWeightData?" + reversed).get("err"));
        assertEquals(1, get("getWeightDataCnt?" + reversed).get("rc"));
    }

    @Test
    void statusSensorAndAlarmReads() {
        String deviceId = "vehicA" + System.currentTimeMillis();
        long t = System.currentTimeMillis() - 60000;
        // Two status records and two alarms, at t and t + 1000; the later status has a battery
        // voltage of 12.6.
        for (long time : new long[] {t, t + 1000}) {
            WeightStatusData status = new WeightStatusData();
            status.setDeviceId(deviceId);
            status.setDateTime(time);
            status.setCreateTime(time);
            status.setBatteryVoltage(time == t ? 11.0 : 12.6);
            statusDao.save(status);
            WeightAlarm alarm = new WeightAlarm();
            alarm.setDeviceId(deviceId);
            alarm.setTime(time);
            alarm.setAlarmState(3);
            alarmDao.save(alarm);
        }
        WeightSensorData sensor = new WeightSensorData();
        sensor.setDeviceId(deviceId);
        sensor.setTime(new Date(t));
        // The Mongo model holds the sensor values as a float list, and they return as JSON numbers
        // decoded as doubles.
        sensor.setSensorData(Arrays.asList(1.5f, 2.5f));
        sensorDao.save(sensor);
        LatestWeightAlarm latestAlarm = new LatestWeightAlarm();
        latestAlarm.setDeviceId(deviceId);
        latestAlarm.setTime(t + 1000);
        latestAlarm.setAlarmState(3);
        latestAlarmDao.save(latestAlarm);
        // The span t to t + 5000 covers both status records.
        String span = "deviceId=" + deviceId + "&beginTimestamp=" + t + "&endTimestamp=" + (t + 5000);

        Map<?, ?> statuses = (Map<?, ?>) get("getVehicleWeightStatusData?" + span).get("ret");
        assertEquals(2, statuses.get("rowCount"));
        // The latest status is the one at t + 1000, with a voltage of 12.6.
        assertEquals(12.6, ((Map<?, ?>) get("getLastestWeightStatusData?deviceId=" + deviceId).get("ret")).get("batteryVoltage"));
        Map<?, ?> sensors = (Map<?, ?>) get("getWeightSensorDataHistory?" + span).get("ret");
        assertEquals(Arrays.asList(1.5, 2.5), ((Map<?, ?>) ((List<?>) sensors.get("items")).get(0)).get("sensorData"));
        // Alarm paging takes beginTime and endTime rather than beginTimestamp. The span t to t +
        // 1000 holds both alarm times, yet rowCount 1 is expected, so one end of this span is not
        // included.
        Map<?, ?> alarms = (Map<?, ?>) get("findPageOfAlarm?deviceId=" + deviceId + "&beginTime=" + t + "&endTime=" + (t + 1000)
                + "&pageIndex=0&pageSize=10").get("ret");
        assertEquals(1, alarms.get("rowCount"));
        // Expected from the separately saved LatestWeightAlarm at t + 1000.
        assertEquals(t + 1000, ((Number) ((Map<?, ?>) get("findLatestOfAlarm?deviceId=" + deviceId).get("ret")).get("time")).longValue());
    }

    @Test
    void weighingsOfAConditionAreSummedInAllAndOnThePage() {
        String deviceId = "vehicS" + System.currentTimeMillis();
        long t = System.currentTimeMillis() - 60000;
        // Gross is 30.5 at t and 40.0 at t + 1000 and t + 2000, with a tare of 10.0 each, so net
        // is 20.5, 30.0 and 30.0.
        for (long time : new long[] {t + 2000, t, t + 1000}) {
            WeightData data = new WeightData();
            data.setDeviceId(deviceId);
            data.setTime(time);
            data.setGrossWeight(time == t ? 30.5 : 40.0);
            data.setTareWeight(10.0);
            data.setNetWeight(data.getGrossWeight() - 10.0);
            weightDao.save(data);
        }

        Map<?, ?> sum = (Map<?, ?>) rest.postForObject("/device/data/vehicle/weight/read/getSum",
                condition(Arrays.asList(filter("deviceId", "EQ", deviceId)), "time", "ASC", 2), Map.class).get("ret");
        // Over all rows the totals are gross 110.5, net 80.5 and tare 30.0, returned as strings.
        assertEquals("110.5", sum.get("grossWeightTotal"));
        assertEquals("80.5", sum.get("netWeightTotal"));
        assertEquals("30.0", sum.get("tareWeightTotal"));
        // The first page holds two rows by ascending time, t and t + 1000: gross 70.5, net 50.5
        // and tare 20.0.
        assertEquals("70.5", sum.get("grossWeightPageTotal"));
        assertEquals("50.5", sum.get("netWeightPageTotal"));
        assertEquals("20.0", sum.get("tareWeightPageTotal"));
    }

    @Test
    void latestWeighingsAreQueriedByCondition() {
        String prefix = "vehicL" + System.currentTimeMillis();
        long t = System.currentTimeMillis() - 60000;
        // Three latest records, one device each, with times t, t + 1000 and t + 2000 and net
        // weights 10, 11 and 12.
        for (int i = 0; i < 3; i++) {
            LatestWeightData latest = new LatestWeightData();
            latest.setId(prefix + i);
            latest.setDeviceId(prefix + i);
            latest.setTime(t + i * 1000);
            latest.setNetWeight(10.0 + i);
            latestDao.save(latest);
        }

        // IN on deviceId picks devices 0 and 2. rowCount counts both, while pageSize 1 with time
        // DESC returns only device 2, with a net weight of 12.0.
        Map<?, ?> result = (Map<?, ?>) rest.postForObject("/device/data/vehicle/weight/read/original/latest/get",
                condition(Arrays.asList(filter("deviceId", "IN", Arrays.asList(prefix + 0, prefix + 2))), "time", "DESC", 1), Map.class).get("ret");
        assertEquals(2, result.get("rowCount"));
        List<?> items = (List<?>) result.get("items");
        assertEquals(1, items.size());
        assertEquals(prefix + 2, ((Map<?, ?>) items.get(0)).get("deviceId"));
        assertEquals(12.0, ((Map<?, ?>) items.get(0)).get("netWeight"));
        // A page size of 0 is refused with rc 1.
        assertEquals(1, rest.postForObject("/device/data/vehicle/weight/read/original/latest/get",
                condition(Collections.emptyList(), "time", "DESC", 0), Map.class).get("rc"));
    }

    /**
     * Builds the condition body: a filter list, one sort entry of code and direction, page index 0
     * and the given page size.
     */
    private static Map<String, Object> condition(List<?> filters, String sortCode, String sort, int pageSize) {
        Map<String, Object> info = new HashMap<>();
        info.put("code", sortCode);
        info.put("sort", sort);
        Map<String, Object> condition = new HashMap<>();
        condition.put("filterPropertyMap", filters);
        condition.put("sortValueMap", Arrays.asList(info));
        condition.put("pageIndex", 0);
        condition.put("pageSize", pageSize);
        return condition;
    }

    /**
     * A filter entry holds a field code, an operator such as EQ, GT, GTE or IN, and the value.
     */
    private static Map<String, Object> filter(String code, String operate, Object value) {
        Map<String, Object> filter = new HashMap<>();
        filter.put("code", code);
        filter.put("operate", operate);
        filter.put("value", value);
        return filter;
    }

    /**
     * Sends a GET under the read path and decodes the answer into a raw map, so JSON integers
     * arrive as Integer and decimals as Double, which the assertions rely on.
     */
    private Map<?, ?> get(String path) {
        return rest.getForObject("/device/data/vehicle/weight/read/" + path, Map.class);
    }
}
