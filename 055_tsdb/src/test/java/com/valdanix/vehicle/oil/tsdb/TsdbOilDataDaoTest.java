package com.valdanix.vehicle.oil.tsdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Filters;
import com.valdanix.vehicle.oil.tsdb.dao.TsdbOilDataDao;
import com.valdanix.vehicle.oil.tsdb.model.OilData;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;

/** The TSDB stand-in on 127.0.0.1:8686 keeps what TsdbOilDataDao finds: one device's points, in the order asked. */
@SpringBootTest(properties = {"vehicle.oil.save.storage.database=tsdb", "vehicle.oil.read.storage.cold.database=tsdb",
        "vehicle.oil.read.storage.hot.database=tsdb"})
class TsdbOilDataDaoTest {

    @SpringBootApplication
    static class App {
        @Bean
        TsdbClient tsdbClient() {
            // Client with fixed local credentials and the local endpoint; the DAO uses this bean.
            return new TsdbClient(new BceClientConfiguration().withCredentials(new DefaultBceCredentials("local", "local"))
                    .withEndpoint("http://127.0.0.1:8686"));
        }
    }

    @Autowired
    private TsdbOilDataDao dao;

    @Test
    void findReturnsTheDevicesPointsInTheAskedOrder() {
        String deviceId = "vehic" + System.currentTimeMillis();
        // One minute before now; the points use time to time + 2000, and the window runs to time +
        // 5000.
        long time = System.currentTimeMillis() - 60000;
        dao.save(Arrays.asList(oil(deviceId, time, 40f), oil(deviceId, time + 1000, 39f), oil(deviceId + "x", time + 500, 10f),
                oil(deviceId, time + 2000, 38f)));

        Filters filters = new Filters().withAbsoluteStart(time).withAbsoluteEnd(time + 5000);
        filters.addTag("deviceId", new String[] {deviceId});
        // Desc returns the newest first: time+2000 gives 38, time+1000 gives 39 and time gives 40,
        // and the 10 of deviceId+x is absent.
        assertEquals(Arrays.asList(38f, 39f, 40f),
                dao.find(filters, "Desc").stream().map(OilData::getRemainVal).collect(Collectors.toList()));
        OilData first = dao.find(filters, "Asc").get(0);
        // The saved millisecond time comes back unchanged.
        assertEquals(time, first.getTime().longValue());
        assertEquals("L", first.getRemainUnit());
        assertEquals(Boolean.TRUE, first.getNewVal());
    }

    private static OilData oil(String deviceId, long time, float remainVal) {
        OilData data = new OilData();
        data.setDeviceId(deviceId);
        data.setTime(time);
        data.setRemainVal(remainVal);
        data.setRemainUnit("L");
        data.setNewVal(true);
        return data;
    }
}
