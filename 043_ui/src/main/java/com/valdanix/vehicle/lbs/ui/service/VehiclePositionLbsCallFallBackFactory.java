package com.valdanix.vehicle.lbs.ui.service;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dto.Result;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

@Component
public class VehiclePositionLbsCallFallBackFactory extends AbstractFallbackFactory implements FallbackFactory<IVehiclePositionLbsFeignClient> {

	@Override
	public IVehiclePositionLbsFeignClient create(Throwable cause) {
		logger.error(cause.getMessage(), cause);
		return new IVehiclePositionLbsFeignClient(){
			@Override
			public Result<?> getLonLatOfLbsWifi(DeviceMsg iMsg){
				// Each call reuses the cause captured by create, so the default result reflects
				// that failure.
				return getDefaultResult(cause);
			}
		};
	}

	
}
