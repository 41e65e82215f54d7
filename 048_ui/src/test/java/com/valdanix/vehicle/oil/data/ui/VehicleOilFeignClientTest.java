/*
 * Starts a client-side context whose two oil-data Feign clients point at port 1 with Hystrix on.
 * It checks that each call returns the SERVICE_FUSING code instead of throwing.
 */
package com.valdanix.vehicle.oil.data.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.dto.Result;
import com.valdanix.platform.error.ErrorCode;
import com.valdanix.vehicle.oil.data.common.dto.OilDto;
import com.valdanix.vehicle.oil.data.ui.service.IVehicleOilProcessFeignClient;
import com.valdanix.vehicle.oil.data.ui.service.IVehicleOilReadFeignClient;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;

/** With oil-data out of reach (nothing listens on port 1), both clients answer with their fallback. */
@SpringBootTest(properties = {"feign.hystrix.enabled=true",
        "vehicle-oil-proc.ribbon.listOfServers=127.0.0.1:1", "vehicle-oil-read.ribbon.listOfServers=127.0.0.1:1"})
class VehicleOilFeignClientTest {

    // Configuration root of the test context; component scanning starts from this class's package.
    @SpringBootApplication
    static class Client {
    }

    @Autowired
    private IVehicleOilProcessFeignClient processClient;

    @Autowired
    private IVehicleOilReadFeignClient readClient;

    // processBatch must return both the fallback code and its message; for getRange only the code
    // is checked.
    @Test
    void unreachableOilDataGivesTheFusingAnswer() {
        Result<?> processed = processClient.processBatch(Collections.singletonList(new OilDto()));
        assertEquals(ErrorCode.SERVICE_FUSING.getCode(), processed.getRc());
        assertEquals(ErrorCode.SERVICE_FUSING.getMessage(), processed.getErr());
        assertEquals(ErrorCode.SERVICE_FUSING.getCode(), readClient.getRange("vehic1", 0L, 1L, null, null).getRc());
    }
}
