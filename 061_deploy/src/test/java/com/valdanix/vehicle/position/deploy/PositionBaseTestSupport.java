/*
 * Test helpers shared by the position tests. One publishes a processed point on a topic of the
 * tests' own. One polls the history endpoint until the points appear. One issues a GET request and
 * parses the reply into Result. Latitude and speed are fixed in each point, so the tests vary only
 * guid, time and longitude.
 */
package com.valdanix.vehicle.position.deploy;

import com.alibaba.fastjson.JSON;
import com.valdanix.dto.Result;
import com.valdanix.test.TestHosts;
import com.valdanix.util.kafka.msg.KafkaMsg;
import com.valdanix.util.kafka.producer.SharedProducer;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.List;
import java.util.Map;

import org.springframework.boot.test.web.client.TestRestTemplate;

/**
 * Feeds processed points as position-proc publishes them, on a topic of the tests' own (the
 * apps running on the shared hosts read proced_data_VEHICLE_GPS), and reads the history back.
 */
class PositionBaseTestSupport {

    static final String TOPIC = "t13_proced_data_VEHICLE_GPS";
    static final String SAVE_TOPICS = "vehicle.position.save.topics=" + TOPIC;

    static void sendPoint(SharedProducer producer, String guid, long gpsTime, double lon) throws Exception {
        RawDataDto dto = new RawDataDto();
        dto.setGuid(guid);
        dto.setGpsTime(gpsTime);
        dto.setOccurTime(gpsTime);
        dto.setGpsValid(true);
        dto.setGpsLatitude(30.25);
        dto.setGpsLongitude(lon);
        dto.setGpsSpeed(42.5f);
        producer.get().send(KafkaMsg.buildMsg(TOPIC, guid, dto));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> historyGps(TestRestTemplate rest, String guid, long start, long end) throws Exception {
        String url = "/device/data/vehicle/position/history/getHistoryGps?guid={g}&startTime={s}&endTime={e}&start=0&limit=10";
        // Points reach storage through Kafka asynchronously, so the first page is read again until
        // it exists and holds at least two items.
        return TestHosts.await(() -> (Map<String, Object>) rest.getForObject(url, Result.class, guid, start, end).getRet(),
                page -> page != null && ((List<?>) page.get("items")).size() >= 2);
    }

    static Result<?> get(TestRestTemplate rest, String url, Object... vars) {
        // Reads the body as a String and parses it with fastjson, so ret comes back as JSON maps
        // and lists that the tests cast to Map and List.
        return JSON.parseObject(rest.getForObject(url, String.class, vars), Result.class);
    }
}
