/*
 * Boots a context with the oil Mongo DAOs, writes three records of a fresh device whose times
 * straddle the start of the current month, and reads them back as one page. The boundary matters
 * when the settings split data by month: the first record falls into last month's collection and
 * the other two into this month's, and the read must still return all three.
 */
package com.valdanix.examples;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.oil.mongo.dao.IOilDataReadDao;
import com.valdanix.vehicle.oil.mongo.dao.IOilDataSaveDao;
import com.valdanix.vehicle.oil.mongo.model.OilData;
import com.valdanix.vehicle.oil.mongo.util.ColNameUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Saves three oil records of a new device (one last month, two this month) through the DAOs that
 * 049's MongoDaoConfig selects by the settings, and reads them back. Mongo: 127.0.0.1:27017.
 */
@SpringBootApplication(scanBasePackages = {"com.valdanix.vehicle.oil.mongo", "com.valdanix.util.mongo"})
public class OilMongoExample {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(OilMongoExample.class, args);
        // Unboxed into a primitive, so the property must be set; when it is absent, getProperty
        // returns null and unboxing throws NullPointerException.
        boolean singleTable = context.getEnvironment().getProperty("vehicle.oil.mongodb.singleTable", Boolean.class);
        String deviceId = "vehic" + System.currentTimeMillis();
        Calendar month = Calendar.getInstance();
        // Seconds and milliseconds keep their run-time values, so thisMonth falls within the first
        // minute of the month, not exactly at midnight; one hour either side still crosses the
        // boundary.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        long thisMonth = month.getTimeInMillis();

        List<OilData> records = new ArrayList<>();
        // One hour before that point and one and two hours after it, for example 23:00 on last
        // month's final day, then 01:00 and 02:00 on the first.
        long[] times = {thisMonth - 3600000L, thisMonth + 3600000L, thisMonth + 7200000L};
        for (int i = 0; i < times.length; i++) {
            OilData data = new OilData();
            data.setDeviceId(deviceId);
            data.setTime(new Date(times[i]));
            data.setCreateTime(new Date());
            // Gives 60, 55 and 50, so each row read back can be matched to its save.
            data.setRemainVal(60f - 5 * i);
            data.setRemainUnit("L");
            data.setNewVal(true);
            records.add(data);
            System.out.println("save   " + deviceId + " " + data.getTime() + " remainVal=" + data.getRemainVal()
                    + " (collection " + (singleTable ? "oil_data" : ColNameUtil.getColName(times[i])) + ")");
        }
        context.getBean(IOilDataSaveDao.class).save(records);

        // Each bound is widened by 1 ms, so the first and last records lie inside the range
        // whether the DAO's test is inclusive or not; 0 and 10 ask for a page large enough for all
        // three.
        QueryResult<OilData> page = context.getBean(IOilDataReadDao.class).getPage(deviceId, times[0] - 1, times[2] + 1, 0, 10);
        System.out.println("read back " + page.getRowCount() + " records:");
        for (OilData data : page.getItems()) {
            System.out.println("read   " + data.getDeviceId() + " " + data.getTime() + " remainVal=" + data.getRemainVal() + " " + data.getRemainUnit());
        }
        SpringApplication.exit(context);
    }
}
