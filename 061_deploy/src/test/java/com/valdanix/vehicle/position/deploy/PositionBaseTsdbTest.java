/*
 * Runs the same save-and-read path as PositionBaseTest, but with both the save storage and the
 * read storage set to tsdb. Two points go through Kafka and come back from the history endpoint
 * with their order, longitude and speed unchanged.
 */
package com.valdanix.vehicle.position.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.valdanix.util.kafka.producer.SharedProducer;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.annotation.DirtiesContext;

@DirtiesContext
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        PositionBaseTestSupport.SAVE_TOPICS, "vehicle.position.save.kafka.consumer.group-id=save-test-${random.uuid}",
        "vehicle.position.save.storage.database=tsdb", "vehicle.position.read.storage.database=tsdb"})
class PositionBaseTsdbTest {

    @Autowired
    private SharedProducer producer;
    @Autowired
    private TestRestTemplate rest;

    @Test
    void pointsAreSavedToAndReadFromTheTsdb() throws Exception {
        String guid = "vehicT" + System.currentTimeMillis();
        long now = System.currentTimeMillis();
        PositionBaseTestSupport.sendPoint(producer, guid, now - 60000, 120.1);
        PositionBaseTestSupport.sendPoint(producer, guid, now, 120.2);

        // The span begins an hour back and ends a second past now, so it covers both points.
        Map<String, Object> page = PositionBaseTestSupport.historyGps(rest, guid, now - 3600000, now + 1000);

        List<?> items = (List<?>) page.get("items");
        assertEquals(2, items.size());
        // Item 1 is the newer point. The speed of 42.5 set by sendPoint must come back from the
        // time-series store as the same float.
        assertEquals(120.2, JSON.parseObject(JSON.toJSONString(items.get(1))).getDouble("longitude"));
        assertEquals(42.5f, JSON.parseObject(JSON.toJSONString(items.get(1))).getFloat("gpsSpeed"));
    }
}
