/*
 * Exposes the inherited latest-position read endpoints under the
 * /device/data/vehicle/position/latest base path as a REST controller.
 */
package com.valdanix.vehicle.position.read.imp.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/data/vehicle/position/latest")
public class LatestRawDataReadController extends AbstractLatestRawDataReadController {


}
