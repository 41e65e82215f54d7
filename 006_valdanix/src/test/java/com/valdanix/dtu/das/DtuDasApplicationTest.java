package com.valdanix.dtu.das;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.test.TestHosts;
import com.valdanix.das.common.ByteUtil;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * An SCDTU registers with its code and sends two RFID UHF18 frames, the first after garbage, the second
 * split inside a record over two writes: two VEHICLE_RFID messages with all the tag ids.
 */
@SpringBootTest
class DtuDasApplicationTest {

    private static final String ID1 = "6542895550C24E501CC5E23974002DE2";
    private static final String ID2 = "E22D00743974E21C504EC240555289E6";

    @Autowired
    private Server server;
    @Value("${das.tcp.port}")
    private int port;

    @Test
    void rfidFrames() throws Exception {
        server.start();
        String code = String.valueOf(10000000000L + System.currentTimeMillis() % 9000000000L);
        try (Socket dtu = new Socket("127.0.0.1", port)) {
            OutputStream out = dtu.getOutputStream();
            out.write(code.getBytes(StandardCharsets.US_ASCII));
            out.write(ByteUtil.hexStringToBytes("FF01" + "1100EE" + ID1 + "1A2B" + ID2 + "3C4D"));
            String split = "1100EE" + ID2 + "3C4D" + ID1 + "1A2B";
            out.write(ByteUtil.hexStringToBytes(split.substring(0, split.length() - 18)));
            out.flush();
            Thread.sleep(500);
            out.write(ByteUtil.hexStringToBytes(split.substring(split.length() - 18)));

            List<JSONObject> msgs = read("dms_device_SCDTU", code, 3);
            assertEquals(Boolean.TRUE, msgs.get(0).getBoolean("connected"));
            assertEquals("VEHICLE_RFID", msgs.get(1).getString("tag"));
            assertEquals("VEHICLE_RFID", msgs.get(2).getString("tag"));
            assertEquals("[\"" + ID1 + "\",\"" + ID2 + "\"]", msgs.get(1).getJSONObject("params").getString("epsIdList"));
            assertEquals("[\"" + ID2 + "\",\"" + ID1 + "\"]", msgs.get(2).getJSONObject("params").getString("epsIdList"));
        }
    }

    private List<JSONObject> read(String topic, String deviceId, int count) {
        return TestHosts.readTopic(topic, "SCDTU" + deviceId, count).stream()
                .map(json -> JSON.parseObject(json).getJSONObject("msg")).collect(Collectors.toList());
    }
}
