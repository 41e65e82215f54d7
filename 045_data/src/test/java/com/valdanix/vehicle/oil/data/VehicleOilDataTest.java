/*
 * Drives the running application end to end: oil readings arrive as device messages, through the
 * Feign client, through a Dubbo reference found in ZooKeeper, or from old MongoDB collections
 * moved at start-up. Each test then polls the HTTP range or latest endpoint until the saved
 * records appear. Every device id carries the RUN suffix, so records that earlier runs left in
 * topics or Redis do not match this run's queries. All times are offsets from T. The static set-up
 * seeds MongoDB and clears Redis before the Spring context starts, because the start-up transfer
 * reads that state.
 */
package com.valdanix.vehicle.oil.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;
import com.valdanix.test.TestHosts;
import com.valdanix.vehicle.oil.data.common.dto.OilDto;
import com.valdanix.vehicle.oil.data.service.IOilDataProcessService;
import com.valdanix.vehicle.oil.data.ui.service.IVehicleOilProcessFeignClient;

import java.lang.management.ManagementFactory;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.bson.Document;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Points the app at its own test database and Kafka group, and lists the app's own random port as
 * the server of vehicle-oil-proc, so the Feign process client calls back into this same
 * application.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.data.mongodb.uri=mongodb://127.0.0.1:27017/vehicle_oil_data_test",
        "kafka.group.id=vehicle-oil-data-test",
        "dubbo.protocol.port=-1",
        "vehicle-oil-proc.ribbon.listOfServers=127.0.0.1:${local.server.port}"})
class VehicleOilDataTest {

    // Start time of the test class in milliseconds, appended to every device code.
    private static final String RUN = String.valueOf(System.currentTimeMillis());
    // Fixed base time in milliseconds; every message and record time is T plus an offset, and each
    // range query covers T to T + 5000.
    private static final long T = 1767000000000L;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private MsgThrower msgThrower;

    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private IVehicleOilProcessFeignClient processFeignClient;

    /** Old records that the start-up transfer moves into oil_data, and no trace of an earlier transfer. */
    @BeforeAll
    static void oldRecords() {
        // Runs before the test instance exists, so the data is in place when the Spring context
        // starts and its transfer reads these collections.
        try (MongoClient mongo = MongoClients.create("mongodb://127.0.0.1:27017")) {
            MongoDatabase db = mongo.getDatabase("vehicle_oil_data_test");
            // Dropping the database removes records of earlier runs, so the transfer test can
            // expect exactly one moved record per device.
            db.drop();
            db.getCollection("oil_water_data").insertOne(new Document("deviceId", "vehicW" + RUN).append("subProtocolCode", "OIL")
                    .append("time", new Date(T)).append("actualVal", 30.5f).append("remainUnit", "L").append("count", 2));
            // A WATER record of the same device one second later; the transfer test finds only the
            // OIL record under vehicW, so this one must not become oil data.
            db.getCollection("oil_water_data").insertOne(new Document("deviceId", "vehicW" + RUN).append("subProtocolCode", "WATER")
                    .append("time", new Date(T + 1000)));
            // A raw_data record keyed by guid with gps_time in milliseconds, expected to come out
            // as device vehicG + RUN with remainVal 12.5 and unit mm.
            db.getCollection("raw_data").insertOne(new Document("guid", "vehicG" + RUN).append("gps_time", T)
                    .append("oil_level", 12.5f).append("oil_level_unit", "mm").append("is_oil_new_value", true));
        }
        io.lettuce.core.RedisClient client = io.lettuce.core.RedisClient.create("redis://127.0.0.1:6379");
        try {
            // Both transfers, oilWater and gps, keep a finished flag and a processed count; all
            // four keys go.
            client.connect().sync().del("db.transfer.oil.oilWater.isFinished", "db.transfer.oil.oilWater.processedCnt",
                    "db.transfer.oil.gps.isFinished", "db.transfer.oil.gps.processedCnt");
        } finally {
            client.shutdown();
        }
    }

    @Test
    void gpsOilIsSavedPublishedAndRead() throws Exception {
        String code = "A" + RUN;
        // Sent out of time order, so the range answer shows it is sorted by time and not by
        // arrival.
        for (long offset : new long[] {2000, 1000, 3000}) {
            Map<String, Object> gps = new HashMap<>();
            gps.put("gps_datetime", T + offset);
            // Remaining oil falls by one per second: offsets 2000, 1000 and 3000 give 38, 39 and
            // 37.
            gps.put("oil", 40 - offset / 1000);
            gps.put("oil_unit", "L");
            gps.put("oil_new", true);
            gps.put("oilType", "0");
            throwMsg(code, BusinessDataEnum.VEHICLE_GPS, Collections.singletonMap("dataContent", Arrays.asList(gps)));
        }

        String range = "/device/data/vehicle/oil/getRange?deviceId=vehic" + code + "&beginTimestamp=" + T + "&endTimestamp=" + (T + 5000);
        // Polls until at least three items are back, since saving happens after the queue and not
        // within throwMsg.
        List<Map<String, Object>> items = await(range, 3);
        // Ascending by time: T+1000 gives 39.0, T+2000 gives 38.0 and T+3000 gives 37.0; numbers
        // come back from JSON as Double.
        assertEquals(Arrays.asList(39.0, 38.0, 37.0), items.stream().map(i -> i.get("remainVal")).collect(Collectors.toList()));

        Map<String, Object> latest = rest.postForObject("/device/data/vehicle/oil/getLatest",
                Collections.singletonMap("deviceIdList", Arrays.asList("vehic" + code)), Map.class);
        // The latest record is the one at T+3000.
        assertEquals(37.0, items(latest).get(0).get("remainVal"));
        // Each of the three readings is also published on the mps_VEHICLE_OIL topic under the
        // device id.
        assertEquals(3, TestHosts.readTopic("mps_VEHICLE_OIL", "vehic" + code, 3).size());
        // other apps send their own notices of these GPS messages
        assertEquals(3L, (long) TestHosts.await(() -> TestHosts.readTopic("past_data", "vehic" + code, 3).stream()
                .filter(notice -> notice.contains("\"VEHICLE_OIL\"")).count(), n -> n == 3));

        // Begin and end swapped: the endpoint refuses with rc 1 and an error text instead of
        // returning an empty list.
        Map<?, ?> reversed = rest.getForObject("/device/data/vehicle/oil/getRange?deviceId=vehic" + code
                + "&beginTimestamp=" + (T + 5000) + "&endTimestamp=" + T, Map.class);
        assertEquals(1, reversed.get("rc"));
        assertEquals("beginTimestamp must be less than endTimestamp", reversed.get("err"));
    }

    @Test
    void oilWaterCountsOnlyOnAConfiguredInterfaceAndARepeatedUltrasonicCountIsNotNew() throws Exception {
        String code = "B" + RUN;
        // Maps oil interface 3 of vehicB to the device itself, so only messages from interface 3
        // are counted.
        redis.opsForHash().put("device_config:data_type:vehic" + code + ":VEHICLE_OIL", "3", "vehic" + code);
        // Maps interface 0 of the truck device to vehicB; getLatest for the truck is expected to
        // answer with vehicB's record.
        redis.opsForHash().put("device_config:data_type:truck" + code + ":VEHICLE_OIL", "0", "vehic" + code);
        // Interface 4 has no mapping, so this message produces no item.
        throwMsg(code, BusinessDataEnum.VEHICLE_OIL_WATER, oilWater(4, T + 500, 5));
        throwMsg(code, BusinessDataEnum.VEHICLE_OIL_WATER, oilWater(3, T + 1000, 5));
        // Same count 5 as the previous message; with measureType 1 (ultrasonic) the repeated count
        // is saved with newVal false.
        throwMsg(code, BusinessDataEnum.VEHICLE_OIL_WATER, oilWater(3, T + 2000, 5));

        List<Map<String, Object>> items = await("/device/data/vehicle/oil/getRange?deviceId=vehic" + code
                + "&beginTimestamp=" + T + "&endTimestamp=" + (T + 5000), 2);
        // The T+1000 reading is new; the T+2000 reading repeats count 5 and is not.
        assertEquals(Arrays.asList(true, false), items.stream().map(i -> i.get("newVal")).collect(Collectors.toList()));

        Map<String, Object> latest = rest.postForObject("/device/data/vehicle/oil/getLatest",
                Collections.singletonMap("deviceIdList", Arrays.asList("truck" + code)), Map.class);
        // The answer's deviceId is vehicB, not the truck id that was asked for.
        assertEquals("vehic" + code, items(latest).get(0).get("deviceId"));
    }

    @Test
    void processBatchThroughTheFeignClientIsSaved() throws Exception {
        String code = "C" + RUN;
        OilDto dto = new OilDto();
        dto.setDeviceId("vehic" + code);
        dto.setTime(new Date(T + 1000));
        dto.setRemainVal(25.5f);
        dto.setUsedVal(1.5f);
        dto.setNewVal(true);
        // Goes over HTTP through the Feign client to this application on the random port set
        // above.
        Result<?> result = processFeignClient.processBatch(Arrays.asList(dto));
        assertEquals(0, result.getRc());

        List<Map<String, Object>> items = await("/device/data/vehicle/oil/getRange?deviceId=vehic" + code
                + "&beginTimestamp=" + T + "&endTimestamp=" + (T + 5000), 1);
        // 25.5 is exact in float, so it still equals 25.5 after the JSON round trip.
        assertEquals(25.5, items.get(0).get("remainVal"));
    }

    @Test
    void dubboServiceIsRegisteredAndProcesses() throws Exception {
        String code = "D" + RUN;
        String provider;
        // ZooKeeper at the local default port, with one retry after a second.
        try (CuratorFramework zk = CuratorFrameworkFactory.newClient("127.0.0.1:2181", new RetryOneTime(1000))) {
            zk.start();
            // Provider entries are URL-encoded. Keeping only the one whose pid matches this JVM's
            // avoids calling another running instance's provider; the pid is the part of the
            // runtime name before the @.
            provider = zk.getChildren().forPath("/dubbo/" + IOilDataProcessService.class.getName() + "/providers").stream()
                    .map(p -> URLDecoder.decode(p)).filter(p -> p.contains("&pid=" + ManagementFactory.getRuntimeMXBean().getName().split("@")[0] + "&"))
                    .findFirst().orElse(null);
        }
        // Fails if this application registered no Dubbo provider.
        assertNotNull(provider);

        ReferenceConfig<IOilDataProcessService> reference = new ReferenceConfig<>();
        reference.setApplication(new ApplicationConfig("vehicle-oil-data-test"));
        reference.setInterface(IOilDataProcessService.class);
        // Cutting at the ? keeps protocol, host, port and path, so the reference connects directly
        // to that provider.
        reference.setUrl(provider.substring(0, provider.indexOf('?')));
        // The Dubbo interface takes the service-module OilDto, the parent of the common-module one
        // used by Feign.
        com.valdanix.vehicle.oil.data.dto.OilDto dto = new com.valdanix.vehicle.oil.data.dto.OilDto();
        dto.setDeviceId("vehic" + code);
        dto.setTime(new Date(T + 1000));
        dto.setRemainVal(18.0f);
        try {
            reference.get().process(Arrays.asList(dto));
        } finally {
            // Destroying in finally closes the reference even when process throws.
            reference.destroy();
        }

        List<Map<String, Object>> items = await("/device/data/vehicle/oil/getRange?deviceId=vehic" + code
                + "&beginTimestamp=" + T + "&endTimestamp=" + (T + 5000), 1);
        assertEquals(18.0, items.get(0).get("remainVal"));
    }

    @Test
    void startUpTransferMovesOldOilRecords() throws Exception {
        // The OIL record's actualVal 30.5 becomes remainVal 30.5.
        List<Map<String, Object>> oilWater = await("/device/data/vehicle/oil/getRange?deviceId=vehicW" + RUN
                + "&beginTimestamp=" + T + "&endTimestamp=" + (T + 5000), 1);
        assertEquals(30.5, oilWater.get(0).get("remainVal"));
        assertEquals(1, oilWater.size());
        // The raw_data record of guid vehicG keeps its millimetre unit.
        List<Map<String, Object>> gps = await("/device/data/vehicle/oil/getRange?deviceId=vehicG" + RUN
                + "&beginTimestamp=" + T + "&endTimestamp=" + (T + 5000), 1);
        assertEquals(12.5, gps.get(0).get("remainVal"));
        assertEquals("mm", gps.get(0).get("remainUnit"));
    }

    private void throwMsg(String code, BusinessDataEnum tag, Map<String, Object> params) {
        // Message to cloud from source type vehic with the given code; the queries read it back as
        // device vehic + code.
        DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
        msg.setSourceDevice("vehic", code);
        msg.setTag(tag);
        // Copied into a HashMap so the message carries a mutable map even when params is an
        // immutable singleton map.
        msg.setParams(new HashMap<>(params));
        msgThrower.sendToQueue(msg);
    }

    // Oil-water params for one reading: ultrasonic measure type 1, actual value 50.5 L, and the
    // given interface, time and count.
    private static Map<String, Object> oilWater(int interfaceId, long time, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("interfaceId", interfaceId);
        params.put("subProtocolTime", time);
        params.put("measureType", "1");
        params.put("actualVal", 50.5);
        params.put("remainUnit", "L");
        params.put("count", count);
        return params;
    }

    // Hands TestHosts.await a supplier that reruns the GET and a predicate of at least count
    // items, and returns the list it accepts.
    private List<Map<String, Object>> await(String url, int count) throws InterruptedException {
        return TestHosts.await(() -> items(rest.getForObject(url, Map.class)), l -> l.size() >= count);
    }

    // Reads ret.items from a Result JSON body; a body without ret throws NullPointerException.
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<?, ?> result) {
        return (List<Map<String, Object>>) ((Map<?, ?>) result.get("ret")).get("items");
    }
}
