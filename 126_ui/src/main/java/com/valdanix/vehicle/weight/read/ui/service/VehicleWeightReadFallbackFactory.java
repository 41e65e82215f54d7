package com.valdanix.vehicle.weight.read.ui.service;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import feign.hystrix.FallbackFactory;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class VehicleWeightReadFallbackFactory extends AbstractFallbackFactory
		implements FallbackFactory<IVehicleWeightReadFeignClient> {
	@Override
	public IVehicleWeightReadFeignClient create(Throwable throwable) {
		logger.error(throwable.getMessage(), throwable);
		return new IVehicleWeightReadFeignClient() {
			@Override
			public Result<List<WeightDataDto>> getVehicleWeightData(String vehicleId, Long startTime, Long endTime,
																	Integer type ,Integer workType,String logicDelete) {
				// All arguments are ignored, so the result depends only on the throwable captured
				// when create ran.
				return getDefaultResult(throwable);
			}

			@Override
			public Result<Map<String, Long>> getWeightDataCnt(String vehicleId, Long startTime, Long endTime,
															  String logicDelete) {
				return getDefaultResult(throwable);
			}


		};
	}
}
