/*
 * Saves four readings of one device, two on each side of a month start, into per-month
 * collections. It reads them back a page at a time, checking that the order runs by time across
 * both collections and that the total counts all four. singleTable=false selects the monthly
 * collections, and reads use only the cold MongoDB store.
 */
package com.valdanix.vehicle.oil.mongo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.oil.mongo.dao.IOilDataReadDao;
import com.valdanix.vehicle.oil.mongo.dao.IOilDataSaveDao;
import com.valdanix.vehicle.oil.mongo.model.OilData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;

/** Records of one device in two month collections are paged across them in time order. */
@SpringBootTest(properties = {"spring.data.mongodb.uri=mongodb://127.0.0.1:27017/vehicle_oil_test",
        "vehicle.oil.save.storage.database=mongodb", "vehicle.oil.read.storage.cold.database=mongodb",
        "vehicle.oil.read.storage.hot.database=none", "vehicle.oil.mongodb.singleTable=false"})
class MonthMongoOilDataTest {

    // Scans only the Mongo oil module and the shared Mongo utilities, so only their beans are
    // built.
    @SpringBootApplication(scanBasePackages = {"com.valdanix.vehicle.oil.mongo", "com.valdanix.util.mongo"})
    static class App {
    }

    @Autowired
    private IOilDataSaveDao saveDao;

    @Autowired
    private IOilDataReadDao readDao;

    @Test
    void pagesRunAcrossMonthCollectionsInTimeOrder() {
        String deviceId = "vehic" + System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Calendar.set keeps the milliseconds of the current time, so march may be up to 999 ms
        // past midnight; offsets of one and two seconds still put two readings on each side of the
        // month boundary.
        calendar.set(2025, Calendar.MARCH, 1, 0, 0, 0);
        long march = calendar.getTimeInMillis();
        List<OilData> records = new ArrayList<>();
        for (long time : new long[] {march + 2000, march - 2000, march + 1000, march - 1000}) {
            OilData data = new OilData();
            data.setDeviceId(deviceId);
            data.setTime(new Date(time));
            // remainVal is the offset from march, so the expected lists read directly as times,
            // with -2000 the earliest.
            data.setRemainVal((float) (time - march));
            records.add(data);
        }
        saveDao.save(records.get(0));
        // One single save and one list save, so both save overloads must write into the right
        // month.
        saveDao.save(records.subList(1, 4));

        QueryResult<OilData> first = readDao.getPage(deviceId, march - 5000, march + 5000, 0, 3);
        QueryResult<OilData> second = readDao.getPage(deviceId, march - 5000, march + 5000, 1, 3);
        assertEquals(4, first.getRowCount());
        assertEquals(Arrays.asList(-2000f, -1000f, 1000f), first.getItems().stream().map(OilData::getRemainVal).collect(Collectors.toList()));
        assertEquals(Arrays.asList(2000f), second.getItems().stream().map(OilData::getRemainVal).collect(Collectors.toList()));
        assertEquals(4, readDao.getPage(deviceId, march - 5000, march + 5000).getItems().size());
    }
}
