/*
 * Exposes a POST endpoint that passes a multi-device upgrade request body to KeLongUpgradeService
 * and wraps the outcome in a Result.
 */
package com.valdanix.kelong.data.controller;

import com.valdanix.device.upgrade.data.dto.MultiDeviceUpgradeDto;
import com.valdanix.dto.Result;
import com.valdanix.kelong.data.service.impl.KeLongUpgradeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 柯珑升级控制器
 */
@RestController
@RequestMapping("/device/data/kelong")
public class KeLongUpgradeController {

	private static final Logger LOGGER = LoggerFactory.getLogger(KeLongUpgradeController.class);

	@Autowired
	private KeLongUpgradeService upgradeService;

	@PostMapping("gotoUpgrade")
	public Result<?> gotoUpgrade(@RequestBody MultiDeviceUpgradeDto dto) {
		try {
			upgradeService.gotoUpgrade(dto);
			return Result.newSuccess();
		} catch (Exception e) {
			// Any exception becomes a failure Result carrying only its message, so the caller gets
			// no error response, and the exception is not logged here.
			return Result.newFaild(e.getMessage());
		}
	}

}
