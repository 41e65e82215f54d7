/*
 * Records are put on Kafka through the kafkaSPS service, then read back over HTTP with
 * TestRestTemplate. Answers arrive as plain maps, so the helpers unwrap "ret" and convert numbers
 * to Long before comparing them with the expected values.
 */
package com.valdanix.vehicle.rfid.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.test.TestHosts;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/** What the rfid-base tests share: processed records fed to the save and pub consumers, and the read APIs. */
abstract class AbstractRfidBaseTest {

    protected static final String READ = "/device/data/vehicle/rfid/read/";

    @Autowired
    protected TestRestTemplate rest;

    @Resource(name = "kafkaSPS")
    private ISubscribePublishService kafkaSps;

    /**
     * The three times are 30 s back and one second apart, so t1 < t2 < t3 all lie in the past.
     * JUnit 5 creates a new instance for each test method by default, so every test gets fresh
     * values.
     */
    protected final long t1 = System.currentTimeMillis() - 30000;
    protected final long t2 = t1 + 1000;
    protected final long t3 = t1 + 2000;

    /** Puts a processed record on the processed-data topic, as the proc stage does. */
    protected void publish(String deviceId, String cardNum, long time) {
        VehicleRfidDto dto = new VehicleRfidDto();
        dto.setDeviceId(deviceId);
        dto.setCardNum(cardNum);
        dto.setTime(time);
        // The key joins device and card, for example "vehic123:A".
        kafkaSps.publishMessage("proced_data_VEHICLE_RFID", deviceId + ":" + cardNum, dto);
    }

    /** Card A at t1, card B at t2 and t3 are saved and read back by the old GET and the POST get. */
    protected void assertThreeReadsAreReadBack(String deviceId, String deviceField) throws InterruptedException {
        publish(deviceId, "A", t1);
        publish(deviceId, "B", t2);
        publish(deviceId, "B", t3);

        // Polls until the old GET answer holds all three records. Its window runs from t1 to t3
        // and still includes the record at t3.
        List<Map<?, ?>> records = TestHosts.await(
                () -> list(get("getVehicleRfidData?deviceCode=" + deviceId + "&timestamp=" + t1 + "&endTimestamp=" + t3)),
                list -> list.size() == 3);
        assertEquals(Arrays.asList(t1, t2, t3), values(records, "time"));
        assertEquals(Arrays.asList("A", "B", "B"), values(records, "espId"));

        // Filters on deviceField, time >= t1 and time < t3, newest first. The t3 record falls out,
        // so rowCount is 2 and the items come back as t2, then t1.
        Map<?, ?> answer = post("get", "{\"filterPropertyMap\":[{\"code\":\"" + deviceField + "\",\"operate\":\"EQ\",\"value\":\""
                + deviceId + "\"},{\"code\":\"time\",\"operate\":\"GTE\",\"value\":" + t1 + "},{\"code\":\"time\",\"operate\":\"LT\",\"value\":"
                + t3 + "}],\"sortValueMap\":[{\"code\":\"time\",\"sort\":\"DESC\"}],\"pageIndex\":0,\"pageSize\":10}");
        assertEquals(2, ((Number) ((Map<?, ?>) answer.get("ret")).get("rowCount")).intValue());
        assertEquals(Arrays.asList(t2, t1), values(items(answer), "time"));
        assertEquals(deviceId, items(answer).get(0).get("deviceId"));
    }

    protected Map<?, ?> get(String path) {
        return rest.getForObject(READ + path, Map.class);
    }

    protected Map<?, ?> post(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // Paths that start with "/" are used as given; any other path is appended to READ, so
        // "get" becomes /device/data/vehicle/rfid/read/get.
        return rest.postForObject(path.startsWith("/") ? path : READ + path, new HttpEntity<>(json, headers), Map.class);
    }

    @SuppressWarnings("unchecked")
    protected static List<Map<?, ?>> list(Map<?, ?> answer) {
        // A missing "ret" gives an empty list, so the await loop keeps polling instead of failing
        // on null.
        return answer.get("ret") == null ? Collections.emptyList() : (List<Map<?, ?>>) answer.get("ret");
    }

    /** The items of a paged answer (QueryResult). */
    @SuppressWarnings("unchecked")
    protected static List<Map<?, ?>> items(Map<?, ?> answer) {
        return (List<Map<?, ?>>) ((Map<?, ?>) answer.get("ret")).get("items");
    }

    protected static List<Object> values(List<Map<?, ?>> records, String field) {
        // Numbers are converted to Long so they compare equal to the long timestamps. For example,
        // a value parsed as Integer 5 would not equal Long 5.
        return records.stream().map(r -> r.get(field) instanceof Number ? (Object) ((Number) r.get(field)).longValue() : r.get(field))
                .collect(Collectors.toList());
    }
}
