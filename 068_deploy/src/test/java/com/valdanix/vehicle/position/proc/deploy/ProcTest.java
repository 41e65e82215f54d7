/*
 * Runs the processing app without the ring buffer and sends four GPS messages for one device code,
 * then reads what proc publishes. Points dated before 2016 or more than 30 minutes ahead must be
 * dropped. The points kept must carry the device's guid, the longitude sent and the switch flag.
 */
package com.valdanix.vehicle.position.proc.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;

@DirtiesContext
@SpringBootTest(properties = {"kafka.bootstrap.servers=127.0.0.1:9092", ProcTestSupport.TOPICS,
        "vehicle.position.proc.kafka.consumer.group-id=proc-test-${random.uuid}"})
class ProcTest {

    @Autowired
    private MsgThrower msgThrower;

    @Test
    void gpsMessagesArePublishedAsPointsAndTimesOutOfRangeAreDropped() {
        String code = "PP" + System.currentTimeMillis();
        long now = System.currentTimeMillis();
        ProcTestSupport.sendGps(msgThrower, code, 1262304000000L); // 2010: before 2016
        ProcTestSupport.sendGps(msgThrower, code, now + 3600000L); // an hour ahead: past now + 30 min
        ProcTestSupport.sendGps(msgThrower, code, now - 60000);
        ProcTestSupport.sendGps(msgThrower, code, now);

        // Three records are awaited although only two points are valid; the set comparison below
        // takes in a repeated one.
        List<RawDataDto> points = ProcTestSupport.readProcessed(code, 3).stream()
                .map(json -> JSON.parseObject(json, RawDataDto.class)).collect(Collectors.toList());

        // another consumer of the shared hosts may publish a point twice: the times count
        assertEquals(new TreeSet<>(Arrays.asList(now - 60000, now)),
                points.stream().map(RawDataDto::getGpsTime).collect(Collectors.toCollection(TreeSet::new)));
        // guid is the device type directly followed by the device code, with no separator.
        assertEquals(ProcTestSupport.DEVICE_TYPE + code, points.get(0).getGuid());
        assertEquals(120.16, points.get(0).getGpsLongitude());
        // switch3 in the device point comes back as switching3.
        assertEquals(true, points.get(0).getSwitching3());
    }
}
