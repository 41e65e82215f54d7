package com.valdanix.vehicle.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.das.bean.MsgThrower;
import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.test.TestHosts;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "kafka.bootstrap.servers=" + TestHosts.KAFKA)
class TerminalAlarmControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private MsgThrower msgThrower;

    @Test
    void gpsMessageWithActionAlarmsIsSavedAndPaged() throws Exception {
        String code = "T" + System.currentTimeMillis();
        DeviceMsg msg = DeviceMsg.newMsgToCloud("0200");
        msg.setSourceDevice("vehic", code);
        msg.setTag(BusinessDataEnum.VEHICLE_GPS);
        Map<String, Object> params = new HashMap<>();
        params.put("actionAlarmList", Arrays.asList(alarm("1", "SMOKING", 1000), alarm("2", "ON_THE_PHONE", 2000)));
        msg.setParams(params);
        msgThrower.sendToQueue(msg);

        String query = "{\"filterPropertyMap\":[{\"code\":\"deviceId\",\"operate\":\"EQ\",\"value\":\"vehic" + code + "\"}],"
                + "\"sortValueMap\":[{\"code\":\"time\",\"sort\":\"DESC\"}],\"pageIndex\":0,\"pageSize\":1}";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        Map<?, ?> page = TestHosts.await(() -> (Map<?, ?>) rest.postForObject("/device/data/vehicle/terminal/state/findPage",
                new HttpEntity<>(query, headers), Map.class).get("ret"), p -> ((Number) p.get("rowCount")).intValue() == 2);

        assertEquals(2, ((Number) page.get("rowCount")).intValue());
        List<?> items = (List<?>) page.get("items");
        assertEquals(1, items.size());
        assertEquals("ON_THE_PHONE", ((Map<?, ?>) items.get(0)).get("code"));
        assertEquals(2000, ((Number) ((Map<?, ?>) items.get(0)).get("time")).intValue());
    }

    private static Map<String, Object> alarm(String alarmId, String code, long time) {
        Map<String, Object> alarm = new HashMap<>();
        alarm.put("alarmId", alarmId);
        alarm.put("code", code);
        alarm.put("name", code);
        alarm.put("state", "start");
        alarm.put("time", time);
        return alarm;
    }
}
