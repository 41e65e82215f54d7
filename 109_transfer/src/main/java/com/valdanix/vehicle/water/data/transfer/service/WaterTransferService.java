/*
 * Copies MongoDB records whose subProtocolCode is WATER into WaterData storage, resuming from a
 * processed count kept in the central cache. procudeFunc pages through the source in ascending id
 * order, starting at the cached count, and hands each page to onProcude. onConsume maps each page
 * to WaterData, saves it, then advances the cached count by the page size.
 */
package com.valdanix.vehicle.water.data.transfer.service;

import com.google.common.collect.Lists;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.vehicle.water.data.dao.WaterDataDao;
import com.valdanix.vehicle.water.data.model.WaterData;
import com.valdanix.vehicle.water.data.transfer.model.OilWaterData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class WaterTransferService extends AbsTransferService<OilWaterData> {

	@Autowired
	private MongoTemplate mongoTemplate;
	@Autowired
	private WaterDataDao waterDataDao;
	@Autowired
	protected ICentralCacheService ccs;
	
	@Override
	protected String getFinishedCcsKey() {
		return KEY_FINISHED;
	}
	
	@Override
	protected void procudeFunc() throws Exception {
		// 读取已处理数量 查询待处理数据
		Integer processedCnt = ccs.getObject(KEY_INDEX, Integer.class);
		// With no cached count, the transfer starts from the first record.
		if(processedCnt == null) {
			processedCnt = 0;
		}

		// 分页处理对象
		Criteria criteria = Criteria.where("subProtocolCode").is("WATER");
		Query query = Query.query(criteria);
		// The total is fixed here, so the loop ends once the local count reaches the number of
		// matches counted at start.
		long total = mongoTemplate.count(query, OilWaterData.class);
		query.with(Sort.by(Sort.Direction.ASC, "id"));
		
		// 分页
		int pageSize = getPageSize();
		Query pageQuery = null;
		List<OilWaterData> pageList = null;
		while (processedCnt < total) {
			// Skip and limit are reset on the same query each pass; with processedCnt 200 and
			// pageSize 100, this reads records 201 to 300 in id order.
			pageQuery = query.skip(processedCnt).limit(pageSize);
			pageList = mongoTemplate.find(pageQuery, OilWaterData.class);
			onProcude(pageList);
			// This local count drives paging only; the cached count is advanced separately in
			// onConsume.
			processedCnt += pageList.size();
		}
		
		LOG.info("produce count:{}", count);
	}
	
	@Override
	protected void onConsume(List<OilWaterData> list) throws Exception {
		List<WaterData> oilList = Lists.newArrayList();
		WaterData model = null;
		for(OilWaterData oilWater : list) {
			model = new WaterData();
			// CreateTime
			model.setCreateTime(oilWater.getCreateTime());
			//DeviceId
			model.setDeviceId(oilWater.getDeviceId());
			//Time
			model.setTime(oilWater.getTime());
			//等同于Actual_val
			model.setRemainVal(oilWater.getActualVal());
			//剩余量单位
			model.setRemainUnit(oilWater.getRemainUnit());
			//新数据标志
			model.setNewVal(oilWater.getNewVal());
			//测量方式
			model.setMeasureType(oilWater.getMeasureType());
			//多站编号
			model.setCount(oilWater.getCount());
			
			oilList.add(model);
		}
		
		waterDataDao.saveAll(oilList);
		Integer processedCnt = ccs.getObject(KEY_INDEX, Integer.class);
		// A missing cached value counts as 0. A cached 300 plus a batch of 100 stores 400, so a
		// restart skips those records.
		ccs.putObject(KEY_INDEX, (processedCnt == null ? 0 : processedCnt) + list.size());
		
	}
	
	/**
	 * 迁移完成标志 缓存Key
	 */
	private static final String KEY_FINISHED = "db.transfer.water.oilWater.isFinished";
	/**
	 * 已处理数量 缓存Key
	 */
	private static final String KEY_INDEX = "db.transfer.water.oilWater.processedCnt";
}
