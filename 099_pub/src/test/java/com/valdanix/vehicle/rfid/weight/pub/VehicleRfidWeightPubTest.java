/*
 * Publishes one processed weight record through the Kafka publish service and checks two outputs.
 * The mps_VEHICLE_RFID_WEIGHT message must carry the bare code and the gross weight, and a
 * past_data notice must carry the data type and the record time.
 */
package com.valdanix.vehicle.rfid.weight.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.common.service.ISubscribePublishService;
import com.valdanix.test.TestHosts;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;

import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class VehicleRfidWeightPubTest {

    /**
     * Injection by name selects the kafkaSPS implementation of ISubscribePublishService.
     */
    @Resource(name = "kafkaSPS")
    private ISubscribePublishService kafkaSps;

    @Test
    void processedRecordIsPublishedThroughMpsWithAPastDataNotice() {
        String code = "P" + System.currentTimeMillis();
        RfidWeightDataDto dto = new RfidWeightDataDto();
        // The id is type prefix plus code. The check on sourceDeviceId expects the code alone, so
        // "vehic" must be dropped on publish.
        dto.setDeviceId("vehic" + code);
        // This time of 1000 must come back as the past_data notice's timestamp.
        dto.setTime(1000L);
        dto.setGrossWeight(15.5);
        kafkaSps.publishMessage("proced_data_VEHICLE_RFID_WEIGHT", dto.getDeviceId(), dto);

        List<String> published = TestHosts.readTopic("mps_VEHICLE_RFID_WEIGHT", "vehic" + code, 1);
        JSONObject msg = JSON.parseObject(published.get(0));
        assertEquals(code, msg.getString("sourceDeviceId"));
        assertEquals(15.5, msg.getJSONObject("params").getDouble("grossWeight"));
        JSONObject notice = JSON.parseObject(TestHosts.readTopic("past_data", "vehic" + code, 1).get(0));
        assertEquals("VEHICLE_RFID_WEIGHT", notice.getString("type"));
        assertEquals(1000L, notice.getLongValue("timestamp"));
    }
}
