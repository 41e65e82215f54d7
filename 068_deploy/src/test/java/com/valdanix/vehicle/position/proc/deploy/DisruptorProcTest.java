/*
 * Runs the processing app with the disruptor stage turned on and a ring buffer of 64 slots. It
 * checks that points are still filtered and published on this path, and that the capacity endpoint
 * reports a value within the buffer size.
 */
package com.valdanix.vehicle.position.proc.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.position.dto.RawDataDto;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.annotation.DirtiesContext;

@DirtiesContext
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "kafka.bootstrap.servers=127.0.0.1:9092", ProcTestSupport.TOPICS,
        "vehicle.position.proc.kafka.consumer.group-id=proc-test-${random.uuid}",
        "vehicle.position.proc.disruptor.enabled=true", "vehicle.position.proc.disruptor.ringBufferSize=64"})
class DisruptorProcTest {

    @Autowired
    private MsgThrower msgThrower;
    @Autowired
    private TestRestTemplate rest;

    @Test
    void theRingBufferStagesPublishTheValidPointsAndReportTheirCapacity() {
        String code = "PD" + System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // This time is before 2016, the same value ProcTest marks as out of range, so only the
        // point at now should be published.
        ProcTestSupport.sendGps(msgThrower, code, 1262304000000L);
        ProcTestSupport.sendGps(msgThrower, code, now);

        // Two records are awaited for this code. Their times are compared as a set, so repeated
        // copies of the point at now still match a set that holds only now.
        List<RawDataDto> points = ProcTestSupport.readProcessed(code, 2).stream()
                .map(json -> JSON.parseObject(json, RawDataDto.class)).collect(Collectors.toList());
        assertEquals(Collections.singleton(now), points.stream().map(RawDataDto::getGpsTime).collect(Collectors.toSet()));

        Result<?> capacity = rest.getForObject("/device/data/vehicle/position/proc/disruptor/ringBuffer/getRemainingCapacity", Result.class);
        assertEquals(0, capacity.getRc());
        // The remaining capacity must be above 0 and no more than the configured 64.
        assertTrue(((Number) capacity.getRet()).longValue() > 0 && ((Number) capacity.getRet()).longValue() <= 64);
    }
}
