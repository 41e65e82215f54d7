package com.valdanix.vehicle.position.read.imp.controller.deprecated;

import com.valdanix.vehicle.position.read.imp.controller.AbstractHistoryRawDataReadController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 历史数据
 **/
@RestController
@RequestMapping(value = "/device/data/vehicle")
public class DeprecatedHistoryRawDataReadController extends AbstractHistoryRawDataReadController{

}
