package com.valdanix.dtu.sly2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.test.TestHosts;
import com.valdanix.das.bean.MsgSender;
import com.valdanix.das.msg.DeviceMsg;

import java.io.DataInputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

/** A DTU logs in, sends a heartbeat and two data frames, and gets a downlink; another client's garbage harms nothing. */
@SpringBootTest
class DtuSly2DasApplicationTest {

    @Autowired
    private Server server;
    @Autowired
    private MsgSender msgSender;
    @Value("${das.tcp.port}")
    private int port;

    @Test
    void upAndDown() throws Exception {
        server.start();
        String code = String.valueOf(10000000000L + System.currentTimeMillis() % 9000000000L);
        try (Socket other = new Socket("127.0.0.1", port); Socket device = new Socket("127.0.0.1", port)) {
            other.getOutputStream().write("*abc\r\u0001\u0002".getBytes(StandardCharsets.US_ASCII));
            device.getOutputStream().write(("test" + code + "000000").getBytes(StandardCharsets.US_ASCII));
            device.getOutputStream().write(0xFE);
            device.getOutputStream().write("*+12.5\r*-3.75\r".getBytes(StandardCharsets.US_ASCII));

            List<JSONObject> msgs = read("dms_device_DTSLY", code, 6);
            assertEquals("[DeviceConnection, LG, LG, HB, DA, DA]",
                    msgs.stream().map(m -> m.getString("msgCode")).collect(Collectors.toList()).toString());
            assertEquals("SLY_DATA", msgs.get(5).getString("tag"));
            assertEquals(12.5, msgs.get(4).getJSONObject("params").getDoubleValue("slyData"));
            assertEquals(-3.75, msgs.get(5).getJSONObject("params").getDoubleValue("slyData"));

            DeviceMsg down = DeviceMsg.newMsgFromCloud("uploadSly", "DTSLY", code);
            down.getParams().put("command", "A1B2C3");
            msgSender.sendMsg(down);
            device.setSoTimeout(30000);
            byte[] got = new byte[3];
            new DataInputStream(device.getInputStream()).readFully(got);
            assertArrayEquals(new byte[] {(byte) 0xA1, (byte) 0xB2, (byte) 0xC3}, got);
        }
    }

    private List<JSONObject> read(String topic, String deviceId, int count) {
        return TestHosts.readTopic(topic, "DTSLY" + deviceId, count).stream()
                .map(json -> JSON.parseObject(json).getJSONObject("msg")).collect(Collectors.toList());
    }
}
