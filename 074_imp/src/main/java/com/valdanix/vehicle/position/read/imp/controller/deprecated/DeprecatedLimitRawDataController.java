package com.valdanix.vehicle.position.read.imp.controller.deprecated;

import com.valdanix.vehicle.position.read.imp.controller.AbstractLimitRawDataController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定位数据提取
 */
@RestController
@RequestMapping(value = "/device/data/car")
public class DeprecatedLimitRawDataController extends AbstractLimitRawDataController {

}
