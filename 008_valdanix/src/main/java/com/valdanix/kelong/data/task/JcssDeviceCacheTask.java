/*
 * Fills the in-memory device-tenant cache from a remote device list, once at context startup and
 * again every ten minutes. start and run both call refresh, which fetches the list over HTTP,
 * checks the response and passes the data to DeviceTenantCache.refresh. The running flag only
 * reports lifecycle state to Spring, and the scheduled run does not read it.
 */
package com.valdanix.kelong.data.task;

import com.alibaba.fastjson.JSONObject;
import com.valdanix.device.util.rest.RestTemplateUtils;
import com.valdanix.kelong.data.cache.DeviceTenantCache;
import com.valdanix.kelong.data.config.UrlConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.SmartLifecycle;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 设备 - 内存缓存任务
 */
@Component
public class JcssDeviceCacheTask implements SmartLifecycle {
    private static final Logger LOGGER = LoggerFactory.getLogger(JcssDeviceCacheTask.class);

    protected AtomicBoolean running = new AtomicBoolean(false);

    @Autowired
    private UrlConfig urlConfig;
    
    @Autowired
    private DeviceTenantCache deviceTenantCache;

    @Override
    public boolean isAutoStartup() {
        return true;
    }

    /**
     * Spring's asynchronous shutdown waits for this callback, so it must always be run after stop.
     */
    @Override
    public void stop(Runnable callback) {
        stop();
        callback.run();
    }

    @Override
    public void start() {
        LOGGER.info("app start");
        // refresh catches its own exceptions, so running becomes true even if the first load
        // failed.
        try {
        	refresh();
            running.set(true);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }

    }

    /**
     * Fires at second 0 of every tenth minute, such as 10:00, 10:10 and 10:20.
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void run() {
    	long startTime = System.currentTimeMillis();
        LOGGER.info("task start");
        try {
        	refresh();
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
        LOGGER.info("task end. cost time[{}]ms", System.currentTimeMillis() - startTime);
    }

    @SuppressWarnings("unchecked")
	private void refresh() {
        try {
        	// http请求获取设备列表
        	JSONObject jsonObject = RestTemplateUtils.get(urlConfig.getFindDeviceIdUrl());
        	// Only a result of 0 counts as success, and a non-Integer value fails the cast and is
        	// logged below. Any rejected or empty response returns early and leaves the previous
        	// cache contents in place.
        	if (jsonObject.get("result") == null || (int) jsonObject.get("result") != 0 ) {
        		LOGGER.error("refresh, result is {}", jsonObject.get("result"));
        		return;
        	}
        	
        	if (jsonObject.get("data") == null) {
        		LOGGER.warn("refresh, data is null");
				return;
        	}

        	List<Map<String, Object>> data = (List<Map<String, Object>>) jsonObject.get("data");
        	
        	if (CollectionUtils.isEmpty(data)) {
				LOGGER.warn("refresh, data is empty");
				return;
			}
        	
        	// 本地更新缓存
        	deviceTenantCache.refresh(data);
        	
        	LOGGER.warn("refresh cache with size[{}]", data.size());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
    }

    @Override
    public void stop() {
        running.set(false);
    }

    @Override
    public boolean isRunning() {
        return running.get();
    }

    @Override
    public int getPhase() {
        return 1;
    }


}
