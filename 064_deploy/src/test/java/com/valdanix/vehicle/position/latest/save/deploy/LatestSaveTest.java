/*
 * Checks that the latest-position saver keeps only the newest point of each vehicle. Four points
 * for one guid go onto a topic of the test's own, and the Redis hash for that guid must end up
 * holding the point timed at now. The points are sent out of order, and one has no time at all.
 * Neither the missing time nor the older point sent last may replace the newest one.
 */
package com.valdanix.vehicle.position.latest.save.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.test.TestHosts;
import com.valdanix.util.kafka.msg.KafkaMsg;
import com.valdanix.util.kafka.producer.SharedProducer;
import com.valdanix.util.redis.ICentralCacheService;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;

/**
 * Each context start joins a new consumer group, so the saver reads the test topic as its own
 * group.
 */
@DirtiesContext
@SpringBootTest(properties = {"kafka.bootstrap.servers=127.0.0.1:9092",
        "vehicle.position.latest.topics=" + LatestSaveTest.TOPIC,
        "vehicle.position.latest.kafka.consumer.group-id=latest-test-${random.uuid}"})
class LatestSaveTest {

    static final String TOPIC = "t13_latest_proced_data_VEHICLE_GPS";

    @Autowired
    private SharedProducer producer;
    @Autowired
    private ICentralCacheService ccs;

    @Test
    void theNewestPointOfAVehicleReachesRedisAndAnOlderOneDoesNotReplaceIt() throws Exception {
        String guid = "vehicR" + System.currentTimeMillis();
        long now = System.currentTimeMillis();
        send(guid, null, 120.0);
        send(guid, now - 60000, 120.1);
        send(guid, now, 120.2);
        send(guid, now - 30000, 120.3);

        // the worker syncs memory to Redis every 30 s: wait for two rounds at most
        Predicate<Map<String, String>> newest = m -> String.valueOf(now).equals(m.get("gpsTime"));
        Map<String, String> latest = TestHosts.await(() -> ccs.getAll("vehicle:data:gps:" + guid), newest);
        // A second wait reads the hash again after the first match, so the newest value must still
        // be there on a later read.
        latest = TestHosts.await(() -> ccs.getAll("vehicle:data:gps:" + guid), newest);

        assertEquals(String.valueOf(now), latest.get("gpsTime"));
        // Redis holds every field as a string, so the double 120.2 is compared as its text.
        assertEquals("120.2", latest.get("gpsLongitude"));
    }

    private void send(String guid, Long gpsTime, double lon) throws Exception {
        RawDataDto dto = new RawDataDto();
        dto.setGuid(guid);
        dto.setGpsTime(gpsTime);
        dto.setGpsLongitude(lon);
        producer.get().send(KafkaMsg.buildMsg(TOPIC, guid, dto));
    }
}
