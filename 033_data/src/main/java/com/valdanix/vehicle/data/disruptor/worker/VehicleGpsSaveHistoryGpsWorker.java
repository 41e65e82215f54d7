/*
 * Batches RawData records for history storage on a single background thread started at bean init.
 * Producers call put, which blocks while the bounded queue is full. The thread drains the queue
 * into gpsList and calls SaveRawDataServiceImpl.save once gpsList reaches the configured batch
 * count or the configured interval has passed since the last flush. gpsList and lastPublishTime
 * are written only by that thread, while getStatus reads them from whichever thread calls it.
 */
package com.valdanix.vehicle.data.disruptor.worker;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.vehicle.data.config.HistorySaveConfig;
import com.valdanix.vehicle.data.service.impl.SaveRawDataServiceImpl;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleGpsSaveHistoryGpsWorker implements Runnable{
	private static final Logger LOGGER = LoggerFactory.getLogger(VehicleGpsSaveHistoryGpsWorker.class);

    private Long lastPublishTime = 0L;// 上次处理历史的时间

    @Autowired
    private SaveRawDataServiceImpl saveService;
    
    private BlockingQueue<RawData> queue;//存放待处理的队列
    
    private List<RawData> gpsList = Lists.newArrayList();//存放准备批量存历史的实体
    
    /**
     * 历史保存参数配置
     */
    @Autowired
    private HistorySaveConfig saveConfig;
    
	public Map<String, Object> getStatus() {
		Map<String,Object> map = Maps.newHashMap();
		map.put("queue.size", queue.size());
		map.put("queue.remainingCapacity", queue.remainingCapacity());
		map.put("gpsList.size", gpsList.size());
		map.put("lastPublishTime", lastPublishTime);
		return map;
	}

    @PostConstruct
    public void init() {
        // The queue has to exist before the thread starts, because run polls it straight away. Its
        // capacity comes from HistorySaveConfig.
        this.queue = new ArrayBlockingQueue<>(saveConfig.getQueueSize());
        new Thread(this).start();
    }
    
    public void put(RawData rawData) {
    	try {
			queue.put(rawData);
		} catch (InterruptedException e) {
			// When interrupted, the record is dropped after this log.
			LOGGER.error("put is error!!!" + e.getMessage(), e);
		}
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Because lastPublishTime starts at 0, the first pass skips this loop and only
                // sets the timestamp. After that, with batchCount 100 and intervalMs 1000, it
                // collects until 100 records arrive or 1000 ms pass. The 5-second poll can push a
                // flush up to about 5 s past the interval.
                while (gpsList.size() < saveConfig.getBatchCount()
                        && (System.currentTimeMillis() - lastPublishTime) < saveConfig.getIntervalMs()) {
                	RawData rawData = queue.poll(5, TimeUnit.SECONDS);//最多等待5秒取出队列数据
                	if(rawData != null){//有可能是poll(5, TimeUnit.SECONDS)超时产生的rawData 为null
                		gpsList.add(rawData);
                	}
                }
                try {
                    if (gpsList.size() > 0) {
                    	Long start = System.currentTimeMillis();
                        saveService.save(gpsList);
                        LOGGER.info("save {} gps history ,cost {} ,avgCost {}", gpsList.size(), System.currentTimeMillis() - start, (System.currentTimeMillis() - start)*1.0/gpsList.size());
                        gpsList.clear();
                    }
                    lastPublishTime = System.currentTimeMillis();
                } catch (Exception ex) {
                    // If save throws, gpsList is not cleared and lastPublishTime is not updated.
                    // After the sleep, the next pass therefore skips collection and retries the
                    // same batch.
                    String errMsg = "will sleep %s. save history exception: %s";
                    errMsg = String.format(errMsg, saveConfig.getExceptionSleepMs(), ex.toString());
                    LOGGER.error("run is error!!" + errMsg, ex);
                    TimeUnit.MILLISECONDS.sleep(saveConfig.getExceptionSleepMs());
                }
            } catch (Exception e) {
                LOGGER.error("run is error!!" + e.toString(), e);
            }
        }
    }
}
