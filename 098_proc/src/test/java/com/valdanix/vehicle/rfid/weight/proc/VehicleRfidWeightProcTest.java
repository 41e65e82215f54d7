/*
 * Sends four weight device messages for one fresh device, with the time 2000 sent twice. It checks
 * that only three processed records reach proced_data_VEHICLE_RFID_WEIGHT, in time order, with the
 * first card, net weight and total count mapped.
 */
package com.valdanix.vehicle.rfid.weight.proc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.test.TestHosts;
import com.valdanix.vehicle.rfid.weight.dto.RfidWeightDataDto;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class VehicleRfidWeightProcTest {

    @Autowired
    private MsgThrower msgThrower;

    @Test
    void deviceMessagesAreMappedAndARepeatedTimeIsDropped() {
        String code = "W" + System.currentTimeMillis();
        // The repeated 2000 is the case under test: four messages go in, three records must come
        // out.
        for (long time : new long[] {1000, 2000, 2000, 3000}) {
            DeviceMsg msg = DeviceMsg.newMsgToCloud("999");
            // Type "vehic" plus the code forms the key the published records are read back under.
            msg.setSourceDevice("vehic", code);
            msg.setTag(BusinessDataEnum.VEHICLE_RFID_WEIGHT);
            Map<String, Object> params = new HashMap<>();
            params.put("subProtocolTime", time);
            // Two cards are sent, but the record's rfidCardId must be the first one, E2000017.
            params.put("epsIdList", Arrays.asList("E2000017", "E2000018"));
            params.put("grossWeight", 15.5);
            params.put("tareWeight", 5.5);
            params.put("netWeight", 10.0);
            // totalCount 3 must reappear as weightTotalCount.
            params.put("totalCount", 3);
            msg.setParams(params);
            msgThrower.sendToQueue(msg);
        }

        // If the duplicate were kept, the first three records would read 1000, 2000, 2000 and the
        // list check would fail.
        List<RfidWeightDataDto> published = TestHosts.readTopic("proced_data_VEHICLE_RFID_WEIGHT", "vehic" + code, 3)
                .stream().map(json -> JSON.parseObject(json, RfidWeightDataDto.class)).collect(Collectors.toList());

        assertEquals(Arrays.asList(1000L, 2000L, 3000L), published.stream().map(RfidWeightDataDto::getTime).collect(Collectors.toList()));
        RfidWeightDataDto first = published.get(0);
        assertEquals("E2000017", first.getRfidCardId());
        assertEquals(10.0, first.getNetWeight());
        assertEquals(3, first.getWeightTotalCount());
    }
}
