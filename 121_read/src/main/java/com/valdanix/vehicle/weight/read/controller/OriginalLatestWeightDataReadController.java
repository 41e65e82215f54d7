/*
 * Serves one POST endpoint that reads the latest original weight data matching a query condition
 * from the Mongo latest-data service and wraps the result in a Result.
 */
package com.valdanix.vehicle.weight.read.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.dto.LatestWeightDataDto;
import com.valdanix.vehicle.weight.read.service.impl.mongo.MongoLatestWeightDataReadService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("device/data/vehicle/weight/read/original/latest")
public class OriginalLatestWeightDataReadController {
    private static final Logger LOGGER = LoggerFactory.getLogger(OriginalLatestWeightDataReadController.class);

    /**
     * The concrete Mongo service class is injected rather than an interface, so this controller
     * depends on that class directly.
     */
    @Autowired
    private MongoLatestWeightDataReadService service;

    /**
     * 按查询条件获取最新的原始称重数据
     */
    @PostMapping("get")
    public Result<QueryResult<LatestWeightDataDto>> get(@RequestBody QueryCondition qc) {
        try {
            // The condition is logged as JSON before the query runs, so it is recorded even when
            // the query fails.
            LOGGER.info("get - {}", JSON.toJSONString(qc));
            QueryResult<LatestWeightDataDto> qr = this.service.get(qc);
            return Result.newSuccess(qr);
        } catch (IllegalArgumentException e) {
            LOGGER.warn(e.toString(), e);
            return Result.newFaild(e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
