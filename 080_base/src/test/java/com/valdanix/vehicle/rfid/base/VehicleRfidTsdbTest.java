/*
 * Runs the whole application on a random port with save storage set to the time-series database.
 * It runs the base class's three-read check for a fresh device, then asks publishData to republish
 * that device over t1 to t3.
 */
package com.valdanix.vehicle.rfid.base;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.test.TestHosts;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;

/**
 * The storage property sets this class apart from other test classes, and DirtiesContext drops the
 * context after the class so they never reuse it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "vehicle.rfid.save.storage=tsdb")
@DirtiesContext
class VehicleRfidTsdbTest extends AbstractRfidBaseTest {

    @Test
    void processedRecordsAreSavedInTheTsdbAndReadBackAndRepublished() throws InterruptedException {
        // The millisecond suffix gives each run a device id that earlier runs did not leave
        // behind.
        String deviceId = "vehicT" + System.currentTimeMillis();
        assertThreeReadsAreReadBack(deviceId, "deviceId");

        // An rc of 0 means the request over t1 to t3 succeeded.
        assertEquals(0, post("/device/data/vehicle/rfid/pub/publishData", "{\"deviceId\":\"" + deviceId
                + "\",\"dataType\":\"VEHICLE_RFID\",\"startTime\":" + t1 + ",\"endTime\":" + t3 + "}").get("rc"));
        // three from the pub consumer, three again from publishData
        assertEquals(6, TestHosts.readTopic("mps_VEHICLE_RFID", deviceId, 6).size());
    }
}
