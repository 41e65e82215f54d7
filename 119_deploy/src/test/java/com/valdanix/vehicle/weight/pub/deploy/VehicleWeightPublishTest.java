/*
 * Checks two paths of the publishing deployment. First, a processed weighing put on
 * proced_data_VEHICLE_WEIGHT through the kafkaSPS service is expected on mps_VEHICLE_WEIGHT as a
 * message whose params carry the record. A past_data notice with the type and the record's time is
 * expected alongside it. Second, weighings saved straight into MongoDB are expected again on
 * mps_VEHICLE_WEIGHT when publishData is posted for their span, but only when dataType is
 * VEHICLE_WEIGHT. Each case uses a fresh device code from the clock.
 */
package com.valdanix.vehicle.weight.pub.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.test.TestHosts;
import com.valdanix.vehicle.weight.dao.MongoWeightDataDao;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.model.WeightData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "vehicle.weight.pub.kafka.consumer.groupId=vehicle-weight-pub-test"})
class VehicleWeightPublishTest {

    // Injected by the bean name kafkaSPS.
    @Resource(name = "kafkaSPS")
    private ISubscribePublishService kafkaSps;
    @Autowired
    private MongoWeightDataDao dao;
    @Autowired
    private TestRestTemplate rest;

    @Test
    void processedWeightIsPublishedThroughMpsWithAPastDataNotice() {
        String code = "P" + System.currentTimeMillis();
        WeightDataDto dto = new WeightDataDto();
        dto.setDeviceId("vehic" + code);
        dto.setDeviceType("vehic");
        dto.setDeviceCode(code);
        dto.setTime(1000L);
        dto.setNetWeight(20.0);
        // Keyed by device id, the same key the later reads filter on.
        kafkaSps.publishMessage("proced_data_VEHICLE_WEIGHT", dto.getDeviceId(), dto);

        JSONObject msg = JSON.parseObject(TestHosts.readTopic("mps_VEHICLE_WEIGHT", "vehic" + code, 1).get(0));
        assertEquals(code, msg.getString("sourceDeviceId"));
        assertEquals(20.0, msg.getJSONObject("params").getDouble("netWeight"));
        // The notice gives the data type and the record time, 1000, as its timestamp.
        JSONObject notice = JSON.parseObject(TestHosts.readTopic("past_data", "vehic" + code, 1).get(0));
        assertEquals("VEHICLE_WEIGHT", notice.getString("type"));
        assertEquals(1000L, notice.getLongValue("timestamp"));
    }

    @Test
    void publishDataRepublishesTheStoredSpanOfVehicleWeightOnly() {
        String code = "R" + System.currentTimeMillis();
        // Set a minute back, so the whole span lies in the past.
        long begin = System.currentTimeMillis() - 60000;
        // Saved out of time order, so the expected sorted output shows that the republish orders
        // by time.
        for (long time : new long[] {begin + 2000, begin, begin + 1000, begin + 3000}) {
            WeightData data = new WeightData();
            data.setDeviceId("vehic" + code);
            data.setDeviceType("vehic");
            data.setDeviceCode(code);
            data.setTime(time);
            dao.save(data);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", "vehic" + code);
        params.put("dataType", "VEHICLE_GPS");
        params.put("startTime", begin);
        params.put("endTime", begin + 3000);
        // Any other dataType is refused with this error.
        assertEquals("not VEHICLE_WEIGHT data type", post("publishData", params).get("err"));
        params.put("dataType", "VEHICLE_WEIGHT");
        // The read below takes the first three messages, expected at begin, begin + 1000 and begin
        // + 2000.
        assertEquals(0, post("publishData", params).get("rc"));

        List<Long> times = TestHosts.readTopic("mps_VEHICLE_WEIGHT", "vehic" + code, 3).stream()
                .map(json -> JSON.parseObject(json).getJSONObject("params").getLong("time")).collect(Collectors.toList());
        assertEquals(Arrays.asList(begin, begin + 1000, begin + 2000), times);
    }

    private Map<?, ?> post(String path, Map<String, Object> params) {
        // Posts a JSON body under the publish path, and the answer is decoded into a raw map.
        return rest.postForObject("/device/data/vehicle/weight/pub/" + path, params, Map.class);
    }
}
