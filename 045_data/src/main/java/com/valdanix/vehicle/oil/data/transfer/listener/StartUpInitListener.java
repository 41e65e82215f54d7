/*
 * When the Spring context finishes a refresh, hands a data migration to a new background thread,
 * which runs the oil transfer and then the GPS oil transfer in order and logs the total elapsed
 * time.
 */
package com.valdanix.vehicle.oil.data.transfer.listener;

import com.valdanix.vehicle.oil.data.transfer.service.GpsOilTransferService;
import com.valdanix.vehicle.oil.data.transfer.service.OilTransferService;

import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class StartUpInitListener implements ApplicationListener<ContextRefreshedEvent> {

    protected final Logger LOG = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private OilTransferService oilTransferService;
    @Autowired
    private GpsOilTransferService gpsOilTransferService;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        // Run the migration in the background so context startup is not blocked
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LOG.info("数据迁移开始...");
                long beginTime = System.currentTimeMillis();
                oilTransferService.start();
                // Starts only after the oil transfer returns, because both run one after the other
                // on the same thread.
                gpsOilTransferService.start();
                // Integer division truncates to whole seconds; e.g. 125400 ms gives 125, logged as
                // 2 minutes and 5 seconds.
                long time = (System.currentTimeMillis() - beginTime) / 1000;
                LOG.info(String.format("数据迁移完成, 总计耗时: %s 分 %s 秒", time / 60, time % 60));
            }
        });
    }

}
