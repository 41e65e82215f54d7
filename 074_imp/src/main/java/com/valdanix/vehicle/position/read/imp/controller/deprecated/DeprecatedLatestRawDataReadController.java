package com.valdanix.vehicle.position.read.imp.controller.deprecated;

import com.valdanix.vehicle.position.read.imp.controller.AbstractLatestRawDataReadController;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 最新定位数据提取服务
 **/
@RestController
@RequestMapping(value = "/device/data/vehicle")
public class DeprecatedLatestRawDataReadController extends AbstractLatestRawDataReadController{

}
