/*
 * End-to-end tests of the pub stage against Kafka and a MongoDB on 127.0.0.1. One test sends a
 * processed point to the subscribed topic and checks what appears on mps_VEHICLE_GPS and
 * past_data. The other stores points in Mongo and asks the publishData HTTP API to publish a time
 * span again. The properties point the pub consumer at TOPIC, give it a consumer group unique to
 * each run through ${random.uuid}, and select mongodb storage.
 */
package com.valdanix.vehicle.position.pub.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.dto.Result;
import com.valdanix.test.TestHosts;
import com.valdanix.util.kafka.msg.KafkaMsg;
import com.valdanix.util.kafka.producer.SharedProducer;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.mongo.dao.ISavePositionRepository;
import com.valdanix.vehicle.position.mongo.model.MongoModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.annotation.DirtiesContext;

/**
 * The context is discarded after the class, so these overridden properties are not reused by other
 * test classes that would share the cached context.
 */
@DirtiesContext
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "vehicle.position.pub.topics=" + PublishTest.TOPIC,
        "vehicle.position.pub.kafka.consumer.group-id=pub-test-${random.uuid}",
        "spring.data.mongodb.uri=mongodb://127.0.0.1:27017/t13_vehicle_position",
        "vehicle.position.save.storage.database=mongodb"})
class PublishTest {

    static final String TOPIC = "t13_pub_proced_data_VEHICLE_GPS";

    @Autowired
    private SharedProducer producer;
    @Autowired
    private ISavePositionRepository saveRepository;
    @Autowired
    private TestRestTemplate rest;

    @Test
    void eachProcessedPointIsPublishedThroughMpsWithItsPastDataNotice() throws Exception {
        // The first five characters of the guid become the source device type and the rest becomes
        // its id. For example, "tpubA1700000000000" gives type "tpubA" and id "1700000000000".
        String guid = "tpubA" + System.currentTimeMillis();
        long now = System.currentTimeMillis();
        RawDataDto dto = new RawDataDto();
        dto.setGuid(guid);
        dto.setGpsTime(now);
        dto.setGpsLongitude(120.2);
        producer.get().send(KafkaMsg.buildMsg(TOPIC, guid, dto));

        JSONObject mps = JSON.parseObject(TestHosts.readTopic("mps_VEHICLE_GPS", guid, 1).get(0));
        assertEquals("tpubA", mps.getString("sourceDeviceType"));
        assertEquals(guid.substring(5), mps.getString("sourceDeviceId"));
        assertEquals(120.2, mps.getJSONObject("params").getDoubleValue("gpsLongitude"));
        JSONObject notice = JSON.parseObject(TestHosts.readTopic("past_data", guid, 1).get(0));
        assertEquals("VEHICLE_GPS", notice.getString("type"));
        // The past-data notice carries the point's gpsTime as its timestamp.
        assertEquals(now, notice.getLongValue("timestamp"));
    }

    @Test
    void aStoredSpanIsPublishedAgain() {
        String guid = "tpubB" + System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Two points lie inside the one-hour window requested below, at 60 s and 30 s back. The
        // third, at 7,200,000 ms (two hours) back, lies outside it.
        saveRepository.saveAll(Arrays.asList(model(guid, now - 60000), model(guid, now - 30000), model(guid, now - 7200000)));

        Map<String, Object> request = new HashMap<>();
        request.put("deviceIdList", Collections.singletonList(guid));
        request.put("startTime", now - 3600000);
        request.put("endTime", now);
        assertEquals(0, rest.postForObject("/device/data/vehicle/position/pub/publishData", request, Result.class).getRc());

        List<String> published = TestHosts.readTopic("mps_VEHICLE_GPS", guid, 3);
        // Collecting into a TreeSet ignores arrival order and repeats, so the check is that
        // exactly the two in-window gpsTimes were published.
        Set<Long> times = published.stream().map(json -> JSON.parseObject(json).getJSONObject("params").getLong("gpsTime"))
                .collect(Collectors.toCollection(TreeSet::new));
        assertEquals(new TreeSet<>(Arrays.asList(now - 60000, now - 30000)), times);
    }

    private static MongoModel model(String guid, long gpsTime) {
        MongoModel model = new MongoModel();
        model.setGuid(guid);
        model.setGpsTime(gpsTime);
        return model;
    }
}
