/*
 * Imports only the Feign client configuration and its fallback, the transfer service, and the
 * cache and Mongo configuration it needs. Running as a CommandLineRunner, it queries one device's
 * water data three ways through the Feign client, starts the transfer, and then lists everything
 * the water store holds for the device, sorted by time.
 */
package com.valdanix.examples;

import com.alibaba.fastjson.JSON;
import com.valdanix.util.mongo.MongoRepositoryConfig;
import com.valdanix.util.redis.CentralCacheServiceImpl;
import com.valdanix.vehicle.water.data.dao.WaterDataDao;
import com.valdanix.vehicle.water.data.model.WaterData;
import com.valdanix.vehicle.water.data.read.ui.config.VehicleWaterFeignConfig;
import com.valdanix.vehicle.water.data.read.ui.service.IVehicleWaterReadFeignClient;
import com.valdanix.vehicle.water.data.read.ui.service.VehicleWaterReadFeignCallback;
import com.valdanix.vehicle.water.data.transfer.service.WaterTransferService;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * Reads a device's water records from vehicle-data through 107's Feign client (getWater, getWaterList,
 * getWaterRecordCnt), then runs 109's WaterTransferService, which moves the WATER records of vehicle-data's
 * oil/water store into the water store, and reads the device's moved records back.
 * Arguments: deviceId beginTimestamp endTimestamp.
 */
@SpringBootApplication
@Import({VehicleWaterFeignConfig.class, VehicleWaterReadFeignCallback.class, WaterTransferService.class,
        CentralCacheServiceImpl.class, MongoRepositoryConfig.class})
public class WaterExample implements CommandLineRunner {

    @Autowired
    private IVehicleWaterReadFeignClient client;
    @Autowired
    private WaterTransferService waterTransferService;
    @Autowired
    private WaterDataDao waterDataDao;

    // SpringApplication.exit closes the context, and the code it returns becomes the process
    // status.
    public static void main(String[] args) {
        // the transfer's worker threads do not end by themselves
        System.exit(SpringApplication.exit(SpringApplication.run(WaterExample.class, args)));
    }

    @Override
    public void run(String... args) {
        // Returning here queries nothing, but main still closes the context and exits.
        if (args.length < 3) {
            System.err.println("usage: java -jar example-water.jar <deviceId> <beginTimestamp ms> <endTimestamp ms>");
            return;
        }
        String deviceId = args[0];
        Long begin = Long.valueOf(args[1]);
        Long end = Long.valueOf(args[2]);
        // getWater takes a map whose deviceIdList holds the single device.
        Map<String, Object> params = Collections.singletonMap("deviceIdList", Collections.singletonList(deviceId));
        System.out.println("getWater: " + JSON.toJSONString(client.getWater(params)));
        // The last two arguments, 0 and 10, page the list, while getWaterRecordCnt takes no paging
        // and counts the whole span.
        System.out.println("getWaterList: " + JSON.toJSONString(client.getWaterList(deviceId, begin, end, 0, 10)));
        System.out.println("getWaterRecordCnt: " + JSON.toJSONString(client.getWaterRecordCnt(deviceId, begin, end)));

        // Called before the query below, so that records moved by the transfer can be among those
        // read back.
        waterTransferService.start();
        // Filters only on deviceId, not on begin or end, so every stored record of the device is
        // listed, in ascending time order.
        Query query = Query.query(Criteria.where("deviceId").is(deviceId)).with(Sort.by("time"));
        for (WaterData data : waterDataDao.find(query)) {
            System.out.println("water_data: " + JSON.toJSONString(data));
        }
    }
}
