/*
 * Starts a JDK HttpServer on a free loopback port and points the Feign client's Ribbon server list
 * at it. The server answers every path with one fixed water-list JSON and records the method and
 * URI of the last request. The case calls getWaterList first and checks both the URL the client
 * built and the parsed result. It then stops the server and expects getWater to return through the
 * Hystrix fallback with the SERVICE_FUSING code and message. The server is static so the property
 * source, the case and the teardown share it, and the fallback step must come after the list step.
 */
package com.valdanix.vehicle.water.data.read.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.valdanix.common.protocol.protocol.ErrorCode;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.water.data.dto.WaterDto;
import com.valdanix.vehicle.water.data.read.ui.service.IVehicleWaterReadFeignClient;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The client asks vehicle-data's water calls (here a listener on a free port that answers a getWaterList as
 * vehicle-data does and keeps the request) and reads the answer; when the service is gone it gives the fallback.
 */
@SpringBootTest(properties = "feign.hystrix.enabled=true")
class VehicleWaterReadFeignClientTest {

    /**
     * Empty application class that gives the Spring Boot test context a configuration rooted in
     * this package.
     */
    @SpringBootApplication
    static class Client {
    }

    /**
     * Holds the method and URI of the most recent request; each request overwrites it, so the
     * assertion sees only the last call.
     */
    private static final AtomicReference<String> REQUEST = new AtomicReference<>();
    private static HttpServer server;

    @DynamicPropertySource
    static void vehicleData(DynamicPropertyRegistry registry) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            REQUEST.set(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // The same body is sent for any path or query, so only the recorded request shows
            // which endpoint the client chose.
            byte[] body = ("{\"rc\":0,\"ret\":[{\"deviceId\":\"vehic1\",\"subProtocolCode\":\"WATER\",\"time\":1700000000000,"
                    + "\"remainUnit\":\"m3\",\"actualVal\":12.5,\"count\":1,\"newVal\":true}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The content length is set from the byte count, so the whole body has to be written
            // before the stream closes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Registered before the context starts, so the vehicle-water-read Ribbon client resolves
        // to this listener's port.
        registry.add("vehicle-water-read.ribbon.listOfServers", () -> "127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterAll
    static void stop() {
        // Closes the listener after all cases, including when the case fails before its own stop.
        server.stop(0);
    }

    @Autowired
    private IVehicleWaterReadFeignClient client;

    @Test
    void readsTheWaterListThenFallsBackWhenTheServiceIsGone() {
        Result<List<WaterDto>> list = client.getWaterList("vehic1", 1000L, null, 0, 10);
        // The null end time is left out of the query string, so the expected URI has no
        // endTimestamp parameter.
        assertEquals("GET /device/data/vehicle/getWaterList?deviceId=vehic1&beginTimestamp=1000&start=0&limit=10", REQUEST.get());
        assertEquals(Result.RC_SUCCESS, list.getRc());
        assertEquals(Long.valueOf(1700000000000L), list.getRet().get(0).getTime());
        assertEquals(Boolean.TRUE, list.getRet().get(0).getNewVal());

        // With the listener gone the call fails, and Hystrix, switched on in the test properties,
        // answers from the fallback instead of throwing.
        server.stop(0);
        Result<?> water = client.getWater(Collections.singletonMap("deviceIdList", Collections.singletonList("vehic1")));
        // The fallback result carries the SERVICE_FUSING code and message rather than a success
        // code.
        assertEquals(ErrorCode.SERVICE_FUSING.getCode(), water.getRc());
        assertEquals(ErrorCode.SERVICE_FUSING.getMessage(), water.getErr());
    }
}
