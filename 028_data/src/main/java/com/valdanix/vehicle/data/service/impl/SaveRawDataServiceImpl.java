/*
 * Sends each batch of RawData to one or both storage services, chosen once at startup from
 * DataConfig's save pattern: 0 picks vehicleConfig's raw data service, 1 its TSDB service, and 2
 * both in that order. save then calls each chosen service with the same list.
 */
package com.valdanix.vehicle.data.service.impl;

import com.valdanix.tool.tsdb.orm.exception.NotSupportException;
import com.valdanix.vehicle.data.config.DataConfig;
import com.valdanix.vehicle.data.config.VehicleConfig;
import com.valdanix.vehicle.data.service.ISaveRawDataService;
import com.valdanix.vehicle.position.model.RawData;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SaveRawDataServiceImpl implements ISaveRawDataService {
	private static Logger LOG = LoggerFactory.getLogger(SaveRawDataServiceImpl.class);	
	@Autowired
	DataConfig dataConfig;
	@Autowired
	VehicleConfig vehicleConfig;
	private List<AbstractRawDataService> rawDataServices = new ArrayList<>();


	@Override
	public void save(List<RawData> list){
		// Logs the entire list at info level.
		LOG.info("begin to save list[{}]",list);
		long startTime = System.currentTimeMillis();
		try {
			// Services run in list order; an exception from one stops the ones after it and is
			// logged here, not rethrown.
			rawDataServices.forEach(rawDataService -> rawDataService.save(list));
			LOG.info("the Method[save] is cost[{}] ", System.currentTimeMillis() - startTime);
		} catch (Exception e) {
			LOG.error("rawDataService.save is error!!!" + e.getMessage(), e);
		}
	}

	@PostConstruct
	public void rawDataServices() {
		LOG.info("begin to ---->rawDataServices");
		Integer savePattern = dataConfig.getSavePattern();
		AbstractRawDataService rawDataService = vehicleConfig.getRawDataService();
		AbstractRawDataService rawDataTsdbService = vehicleConfig.getRawDataTsdbService();
		int pattern = 2;
		// Any pattern other than 0, 1 or 2 throws NotSupportException, so bean creation fails.
		if (savePattern == 0) {
			rawDataServices.add(rawDataService);
		} else if (savePattern == 1) {
			rawDataServices.add(rawDataTsdbService);
		} else if (savePattern == pattern) {
			rawDataServices.add(rawDataService);
			rawDataServices.add(rawDataTsdbService);
		} else {
			throw new NotSupportException(String.format("savePattern %s is not Support", savePattern));
		}
	}

}
