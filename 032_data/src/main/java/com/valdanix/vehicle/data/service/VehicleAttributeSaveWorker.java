/*
 * Buffers vehicle attributes and writes them to the repository in batches on a single background
 * thread. Callers hand records to putToQueue, which puts them in a bounded queue shared by every
 * instance. At startup, SaveThread is submitted to a one-thread executor; it drains the queue into
 * a list. The list is flushed when it reaches 200 records or when 10 seconds have passed since the
 * last save. Each flush drops records with a missing or out-of-range GPS time, groups the rest by
 * calendar day, and saves each day's group with that date.
 */
package com.valdanix.vehicle.data.service;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.valdanix.vehicle.data.dao.VehicleRepository;
import com.valdanix.vehicle.data.dto.VehicleAttr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;

@Service
public class VehicleAttributeSaveWorker {
	private static Logger LOG = LoggerFactory.getLogger(VehicleAttributeSaveWorker.class);
	/**
	 * SimpleDateFormat is not thread-safe. In this class it is used only by the single save
	 * thread.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	private static final int MAX_COUNT_PER = 200;
	private static final int MAX_DELAY_TIME_SECONDS = 10;
	private static final int QUEUE_SIZE = 100000;
	private static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	private static BlockingQueue<VehicleAttr> VEHICLE_QUEUE = new ArrayBlockingQueue<VehicleAttr>(QUEUE_SIZE);

    @Autowired
    private VehicleRepository vehicleRepository;
	/**
	 * Returns without blocking. When the queue is full, add throws IllegalStateException, the
	 * record is dropped and only an error is logged. A null record also throws and is logged in
	 * the same way.
	 */
	public void putToQueue(VehicleAttr vehicleAttr) {
		try {
			VEHICLE_QUEUE.add(vehicleAttr);
		} catch (Exception e) {
			LOG.error("put vehicle attributes to queue error:{},probably queue full with size:{}", e.getMessage(),
					QUEUE_SIZE);
		}
	}

	@PostConstruct
	private void startSaveExecutor() {
		// Runs once after injection. The executor has a single thread, so only one SaveThread
		// drains the queue.
		EXECUTOR.execute(new SaveThread());
	}

	private class SaveThread implements Runnable {
		/**
		 * Starts at 0, so the first non-empty list passes the 10-second test and is saved at once.
		 */
		private long lastSaveTime;

		@Override
		public void run() {
			List<VehicleAttr> vehicleAttrs = Lists.newArrayList();
			VehicleAttr vehicleAttr = null;
			while (true) {
				try {
					// 最多等待3秒获取数据
					vehicleAttr = VEHICLE_QUEUE.poll(3, TimeUnit.SECONDS);
					if (null != vehicleAttr) {
						vehicleAttrs.add(vehicleAttr);
					}
					// 列表中没有数据，直接下一次循环
					if (vehicleAttrs.isEmpty()) {
						continue;
					}
					// 数据满直接保存
					if (vehicleAttrs.size() == MAX_COUNT_PER) {
						save(vehicleAttrs, new Date());
						vehicleAttrs.clear();
						continue;
					}
					// 超过指定时间，直接保存
					Date now = new Date();
					// 10 × 1000 = 10000 ms. For example, if the last save was at t=5000 and now is
					// 15000, the batch is flushed.
					if (now.getTime() - lastSaveTime >= MAX_DELAY_TIME_SECONDS * 1000) {
						save(vehicleAttrs, now);
						vehicleAttrs.clear();
					}
				} catch (Exception e) {
					// On any failure, the whole pending batch is dropped rather than retried.
					vehicleAttrs.clear();
					LOG.error("save vehicle attribute error:{}", e.getMessage());
				}
			}
		}

		private void save(List<VehicleAttr> vehicleAttrs, Date time) throws ParseException {
			if (vehicleAttrs.isEmpty()) {
				return;
			}

			// 统一更新最后保存时间
			lastSaveTime = time.getTime();

			// 按天归类
			Multimap<String, VehicleAttr> groupMap = ArrayListMultimap.create();
			for (VehicleAttr vehicleAttr : vehicleAttrs) {
				if (vehicleAttr == null || vehicleAttr.getGpsTime()==null) {
					continue;
				}
				Long timeStamp = vehicleAttr.getGpsTime().getTime();
				// Timestamps outside the accepted millisecond range are skipped and are not saved.
				if (timeStamp > 2208960000000L||timeStamp<=1451577600000L) {
					// time err
					continue;
				}
				// The day key uses the default time zone of the JVM, so records near midnight can
				// fall on a different day depending on that setting.
				String date = sdf.format(vehicleAttr.getGpsTime());
				groupMap.put(date, vehicleAttr);
			}
			
			for (String strDate : groupMap.keySet()) {
				// Copies each group into a separate list. A failure in one day's save does not
				// stop the other days.
				doSave(new ArrayList<VehicleAttr>(groupMap.get(strDate)), strDate);
			}
		}

		private void doSave(List<VehicleAttr> vehicleAttrs, String strDate) throws ParseException {
			// Parses the key back into a Date at midnight. A ParseException reaches run, which
			// logs it and clears the batch.
			Date date = sdf.parse(strDate);
			try {
				vehicleRepository.save(vehicleAttrs, date);
			} catch (DataAccessException e) {
				// When the repository fails, only that day's records are lost, and the error is
				// logged.
				LOG.error("do save vehicle attribute error:{}", e.getMessage());
			}
		}
	}
}
