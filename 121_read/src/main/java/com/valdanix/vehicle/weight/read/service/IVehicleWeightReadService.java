package com.valdanix.vehicle.weight.read.service;

import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.weight.dto.WeightDataDto;

import java.util.List;
import java.util.Map;

/**
 * Read side for weight records: paged lists, match counts and weight totals.
 */
public interface IVehicleWeightReadService {
	
	/**
	 * 获取分页数据
	 * 
	 * @param deviceId
	 * @param beginTime 开始时间
	 * @param endTime 结束时间
	 * @param pageIndex
	 * @param pageSize
	 * @param timeField 时间类型，可选值：time(数据产生时间)， createTime(数据入库时间)
	 * @return
	 * @throws Exception
	 */
	List<WeightDataDto> getPage(String deviceId, Long beginTime, Long endTime,
								Integer pageIndex, Integer pageSize, String timeField) throws Exception;

	/**
	 *	指定时间内总数
	 */
	Long getCount(String deviceId, Long beginTime, Long endTime, String timeField);


	/**
	 * Returns one page picked by the condition's filters and sort, together with the total number
	 * of matches.
	 */
	QueryResult<WeightDataDto> get(QueryCondition condition) throws Exception;

	/**
	 *	计算吨数
	 */
	Map<String,Object> getSum(QueryCondition condition) throws Exception;
}
