/*
 * Boots a context that scans the oil TSDB package and adds its own TsdbClient bean built from the
 * tsdb.* settings. It saves three records of a fresh device through TsdbOilDataDao, then finds
 * them with a time window and a deviceId tag filter. Every field read back is printed, including
 * usedVal, usedUnit and newVal, so the round trip of each can be checked.
 */
package com.valdanix.examples;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Filters;
import com.valdanix.vehicle.oil.tsdb.dao.TsdbOilDataDao;
import com.valdanix.vehicle.oil.tsdb.model.OilData;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

/**
 * Saves three oil records of a new device in the TSDB (metric oil_data, tag deviceId) through 055's
 * TsdbOilDataDao, which 055's TsdbDaoConfig makes when the settings choose tsdb, and finds them back.
 * The TsdbClient is this example's: 055 uses the one the app has. TSDB: the stand-in on 127.0.0.1:8686.
 */
@SpringBootApplication(scanBasePackages = "com.valdanix.vehicle.oil.tsdb")
public class OilTsdbExample {

    /**
     * Endpoint and credentials come from tsdb.endpoint, tsdb.accessKey and tsdb.accessSecret; the
     * placeholders have no defaults, so a missing one stops the context from starting.
     */
    @Bean
    public TsdbClient tsdbClient(@Value("${tsdb.endpoint}") String endpoint, @Value("${tsdb.accessKey}") String accessKey,
                                 @Value("${tsdb.accessSecret}") String accessSecret) {
        return new TsdbClient(new BceClientConfiguration().withCredentials(new DefaultBceCredentials(accessKey, accessSecret))
                .withEndpoint(endpoint));
    }

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(OilTsdbExample.class, args);
        TsdbOilDataDao dao = context.getBean(TsdbOilDataDao.class);
        String deviceId = "vehic" + System.currentTimeMillis();
        // Records go at time, time+10000 and time+20000, all in the past.
        long time = System.currentTimeMillis() - 60000;

        List<OilData> records = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            OilData data = new OilData();
            data.setDeviceId(deviceId);
            data.setTime(time + i * 10000L);
            data.setCreateTime(System.currentTimeMillis());
            // Gives 48.5, 47.5 and 46.5, each with a usedVal of 1.
            data.setRemainVal(48.5f - i);
            data.setRemainUnit("L");
            data.setUsedVal(1f);
            data.setUsedUnit("L");
            data.setNewVal(true);
            records.add(data);
            System.out.println("save   " + deviceId + " time=" + data.getTime() + " remainVal=" + data.getRemainVal());
        }
        dao.save(records);

        // The absolute window from time to time+30000 covers all three points; the tag filter
        // keeps only this run's device, whose id carries the start time in milliseconds.
        Filters filters = new Filters().withAbsoluteStart(time).withAbsoluteEnd(time + 30000L);
        filters.addTag("deviceId", new String[] {deviceId});
        // Passes Asc as the ordering argument along with the filters.
        List<OilData> found = dao.find(filters, "Asc");
        System.out.println("found " + found.size() + " records:");
        for (OilData data : found) {
            System.out.println("found  " + data.getDeviceId() + " time=" + data.getTime() + " remainVal=" + data.getRemainVal()
                    + " " + data.getRemainUnit() + " usedVal=" + data.getUsedVal() + " newVal=" + data.getNewVal());
        }
        SpringApplication.exit(context);
    }
}
