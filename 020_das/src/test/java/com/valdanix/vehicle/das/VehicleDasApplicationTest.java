/*
 * Plays one terminal over a real socket in a fixed order, because each answer is read from the
 * stream in turn. frame builds frames in Decoder's layout, cs builds 0x23 bodies, and readFrame
 * reads one answer, checks its head, code, id and check, and returns its body. The test then
 * checks the eight messages on dms_device_vehic and sends a downlink through Kafka.
 */
package com.valdanix.vehicle.das;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.das.pojo.CacheMsgWrap;
import com.valdanix.test.TestHosts;
import com.valdanix.util.kafka.msg.KafkaMsg;
import com.valdanix.util.kafka.producer.SharedProducer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * A terminal logs in, keeps alive and passes weight, RFID, oil/water and meter data through; it
 * gets 020's answers on its socket and the DAS topic gets the parsed, tagged messages. A bad check,
 * bytes before a head and a frame split in two writes harm nothing. A downlink from another
 * service (through Kafka) reaches the terminal as a frame.
 */
@SpringBootTest
class VehicleDasApplicationTest {

    private static final String DATE_TIME = "EA07010F0A1E00"; // 2026-01-15 10:30:00
    /**
     * Raw sub-protocol data, passed unchanged as the tail of 0x23 bodies through cs; the values
     * asserted later are parsed from these bytes.
     */
    private static final String WEIGHT = "AA55A55A260115103000B004C800E8038813000003000000C03F000020400000604000009040CED5";
    private static final String RFID = "1100EE0102030405060708090A0B0C0D00001100EE202122232425262728292A2B2C0000";
    private static final String METER = "FE55A55A1B0107003C000000015A00000048410000504001500000002842ECFE";
    /** A battery report: cell temperatures 150 and 20 (offset 40), cabin temperatures -50 and -100 (0.1 degrees). */
    private static final String HAIDE = String.join("", Collections.nCopies(38, "00")) + "9614000000FFCEFF9C"
            + String.join("", Collections.nCopies(22, "00"));

    @Autowired
    private Server server;
    @Autowired
    private SharedProducer producer;

    @Test
    void terminalUpAndDown() throws Exception {
        server.start();
        // T plus ten zero-padded digits makes 11 characters, the device id length Decoder reads,
        // and the modulo keeps the number to ten digits.
        String id = String.format("T%010d", System.currentTimeMillis() % 10000000000L);
        try (Socket socket = new Socket("127.0.0.1", 9103)) {
            socket.setSoTimeout(30000);
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());

            out.write(frame(0x00, id, ""));
            byte[] login = readFrame(in, 0x00, id);
            // The login answer is status_code (1 byte) plus the 7-byte date and time, whose first
            // two bytes hold the year, low byte first.
            assertEquals(8, login.length);
            assertEquals(0, login[0]);
            assertEquals(Calendar.getInstance().get(Calendar.YEAR), (login[1] & 0xFF) | (login[2] & 0xFF) << 8);

            // XOR with 0x55 changes the check byte, so Decoder drops this frame.
            byte[] bad = frame(0x10, id, "");
            bad[bad.length - 1] ^= 0x55;
            // The two junk bytes hold no head and are skipped, and the bad frame gets no answer,
            // so the next frame read answers the good keep-alive with status 01.
            out.write(concat(hex("0102"), bad, frame(0x10, id, "")));
            assertEquals("01", ByteUtil.bytesToHexString(readFrame(in, 0x10, id)));

            // The first write stops at 20 bytes, past the 16 header bytes: Decoder then knows the
            // length but holds only part of the body and must wait, and the pause makes the halves
            // arrive separately.
            byte[] weight = frame(0x23, id, cs("Weight", WEIGHT));
            out.write(Arrays.copyOf(weight, 20));
            out.flush();
            Thread.sleep(200);
            out.write(Arrays.copyOfRange(weight, 20, weight.length));
            out.write(concat(frame(0x23, id, cs("Rfid", RFID)), frame(0x23, id, cs("OilOrWater",
                    ByteUtil.bytesToHexString("VT,02466,248,00,0000,10000,244,1,*".getBytes(StandardCharsets.US_ASCII)))),
                    frame(0x23, id, cs("Haide", HAIDE))));
            // Each of the four frames before the meter gets an 8-byte answer: status 0x10 and the
            // same date and time, with no sub-protocol part.
            for (int i = 0; i < 4; i++) {
                assertEquals("10" + DATE_TIME, ByteUtil.bytesToHexString(readFrame(in, 0x23, id)));
            }

            // The meter frame gets two answers: the same plain acknowledgement, then one with
            // status 00 that carries the meter's own answer.
            out.write(frame(0x23, id, cs("WaterAndElectricity", METER)));
            assertEquals("10" + DATE_TIME, ByteUtil.bytesToHexString(readFrame(in, 0x23, id)));
            String ack = ByteUtil.bytesToHexString(readFrame(in, 0x23, id));
            assertEquals("00", ack.substring(0, 2));
            // interface echoed, then the meter's 0x02 answer carrying runNum 7, length 5 and its CRC
            assertEquals(cs("WaterAndElectricity", "FE55A55A050207002802").substring(16), ack.substring(16));

            // Eight messages are expected: the login's connection message and the login itself,
            // the keep-alive, and five 0x23 messages, with msg codes in decimal. The bad frame
            // adds none.
            List<JSONObject> msgs = TestHosts.readTopic("dms_device_vehic", "vehic" + id, 8).stream()
                    .map(json -> JSON.parseObject(json).getJSONObject("msg")).collect(Collectors.toList());
            assertEquals("[DeviceConnection, 0, 16, 35, 35, 35, 35, 35]",
                    msgs.stream().map(m -> m.getString("msgCode")).collect(Collectors.toList()).toString());
            // Only the weight, RFID and oil/water data carry a tag; the others stay null.
            assertEquals("[null, null, null, VEHICLE_WEIGHT, VEHICLE_RFID, VEHICLE_OIL_WATER, null, null]",
                    msgs.stream().map(m -> m.getString("tag")).collect(Collectors.toList()).toString());
            JSONObject w = msgs.get(3).getJSONObject("params");
            // Date(126, 0, 15, 10, 30) counts years from 1900 and months from 0, giving the same
            // local instant as DATE_TIME.
            assertEquals("Weight 1200 200 1000 5000 3 4.5 " + new Date(126, 0, 15, 10, 30).getTime(),
                    w.getString("subProtocolCode") + " " + w.get("grossWeight") + " " + w.get("tareWeight") + " " + w.get("netWeight")
                            + " " + w.get("totalWeight") + " " + w.get("totalCount") + " " + w.get("downIntercept") + " " + w.get("subProtocolTime"));
            assertEquals("[\"1100EE0102030405060708090A0B0C0D\",\"1100EE202122232425262728292A2B2C\"]",
                    msgs.get(4).getJSONObject("params").getString("epsIdList"));
            JSONObject oil = msgs.get(5).getJSONObject("params");
            assertEquals("246.6 mm ULTRASOUND 248.0", oil.get("remainVal") + " " + oil.get("remainUnit") + " "
                    + oil.get("measureType") + " " + oil.get("temperature"));
            JSONObject haide = msgs.get(6).getJSONObject("params");
            // Following the HAIDE note: 150 - 40 = 110, 20 - 40 = -20, -50 × 0.1 = -5.0 and -100 ×
            // 0.1 = -10.0.
            assertEquals("110 -20 -5.0 -10.0", haide.get("unitTopTemp") + " " + haide.get("unitBtmTemp") + " "
                    + haide.get("innerCarTemp") + " " + haide.get("outerCarTemp"));
            assertEquals("7 60 42.0", msgs.get(7).getJSONObject("params").get("runNum") + " "
                    + msgs.get(7).getJSONObject("params").get("interval") + " " + msgs.get(7).getJSONObject("params").get("wmTotalQuantity"));

            // another service sets the meter's upload interval (as 032's VehicleCsWeDataServiceImpl does)
            DeviceMsg down = DeviceMsg.newMsgFromCloud("35", "vehic", id);
            // Msg code 35 makes MsgResolver pack this message with Packet0x23, which writes
            // status_code through data_packet_code. It then passes the whole map to the
            // WaterAndElectricity packet for the meter request.
            down.getParams().put("interval", 300);
            down.getParams().put("head", "FE55A55A");
            down.getParams().put("msg_length", 7);
            down.getParams().put("msg_code", 3);
            down.getParams().put("status_code", 0);
            down.getParams().put("date_time", new Date(126, 0, 15, 10, 30));
            down.getParams().put("inter_type", 1);
            down.getParams().put("addr", 2);
            down.getParams().put("baud_rate", 3);
            down.getParams().put("data_packet_code", "WaterAndElectricity");
            // Sent on dms_downlink_vehic, keyed by the device and wrapped in CacheMsgWrap.
            producer.get().send(KafkaMsg.buildMsg("dms_downlink_vehic", "vehic" + id, new CacheMsgWrap(down)));
            // The expected body is cs's body with its leading status 10 replaced by 00, since
            // substring(2) drops the first byte's two hex digits.
            assertEquals("00" + cs("WaterAndElectricity", "FE55A55A07032C010000FBC7").substring(2),
                    ByteUtil.bytesToHexString(readFrame(in, 0x23, id)));
        }
    }

    /** The body of a 0x23 frame: collected data (0x10) at DATE_TIME from interface 1, address 2, baud rate 3. */
    private static String cs(String code, String data) {
        // The body is status 10, then DATE_TIME, then 01 02 03 for inter_type, addr and baud_rate,
        // then the code's length byte and its ASCII, then the data; for Rfid the length byte is
        // 04.
        return "10" + DATE_TIME + "010203" + ByteUtil.bytesToHexString(new byte[] { (byte) code.length() })
                + ByteUtil.bytesToHexString(code.getBytes(StandardCharsets.US_ASCII)) + data;
    }

    /**
     * Lays out the head '$$', the code, the 11-byte id, the body length (low byte first), the body
     * and a zeroed check slot, then XORs bytes 2 through the body into that slot, as Decoder
     * checks it.
     */
    private static byte[] frame(int code, String id, String bodyHex) {
        byte[] body = hex(bodyHex);
        byte[] frame = concat(new byte[] { '$', '$', (byte) code }, id.getBytes(StandardCharsets.US_ASCII),
                new byte[] { (byte) body.length, (byte) (body.length >> 8) }, body, new byte[1]);
        for (int i = 2; i < frame.length - 1; i++) {
            frame[frame.length - 1] ^= frame[i];
        }
        return frame;
    }

    /** The body of the next frame, which must be well formed, for this terminal and of this code. */
    private static byte[] readFrame(DataInputStream in, int code, String id) throws Exception {
        // The first 16 bytes hold the head, code and id, with the little-endian length at 14 and
        // 15; the rest is the body plus one check byte.
        byte[] head = new byte[16];
        in.readFully(head);
        byte[] rest = new byte[(head[14] & 0xFF) + ((head[15] & 0xFF) << 8) + 1];
        in.readFully(rest);
        byte[] frame = concat(head, rest);
        assertEquals("2424" + ByteUtil.bytesToHexString(new byte[] { (byte) code }) + ByteUtil.bytesToHexString(id.getBytes(StandardCharsets.US_ASCII)),
                ByteUtil.bytesToHexString(Arrays.copyOf(head, 14)));
        // Rebuilds a frame from the received body with frame() and compares its check byte with
        // the one that arrived.
        assertEquals(frame(code, id, ByteUtil.bytesToHexString(Arrays.copyOfRange(rest, 0, rest.length - 1)))[frame.length - 1],
                frame[frame.length - 1]);
        return Arrays.copyOfRange(rest, 0, rest.length - 1);
    }

    private static byte[] hex(String hex) {
        return ByteUtil.hexStringToBytes(hex);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
