/*
 * Handles the generic RFID query: a POST body parsed into QueryCondition goes to
 * IRfidReadService.get, and the QueryResult comes back in a success Result, or in a failure Result
 * with the exception message.
 */
package com.valdanix.vehicle.rfid.read.controller;

import com.alibaba.fastjson.JSON;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.read.service.IRfidReadService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Shares its base path with OldRfidReadController, so its "get" mapping must not clash with the
 * legacy endpoint names under the same prefix.
 */
@RestController
@RequestMapping("device/data/vehicle/rfid/read")
public class RfidReadController {

    private static final Logger LOGGER = LoggerFactory.getLogger(RfidReadController.class);

    @Autowired
    private IRfidReadService rfidReadService;

    @PostMapping("get")
    public Result<QueryResult<VehicleRfidDto>> get(@RequestBody QueryCondition qc) {
        try {
            LOGGER.info("get - {}", JSON.toJSONString(qc));

            QueryResult<VehicleRfidDto> qr = rfidReadService.get(qc);

            return Result.newSuccess(qr);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
            return Result.newFaild(e.getMessage());
        }
    }
}
