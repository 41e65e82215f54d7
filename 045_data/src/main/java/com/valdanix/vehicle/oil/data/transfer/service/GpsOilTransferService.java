/*
 * Copies every RawData document from MongoDB into OilData records, in id order and one page at a
 * time. procudeFunc reads the resume offset from the central cache, counts the source documents
 * and passes each page to onProcude. onConsume converts a batch, saves it through OilDataDao and
 * then adds the batch size to the cached offset, so a later run starts after the documents already
 * saved.
 */
package com.valdanix.vehicle.oil.data.transfer.service;

import com.google.common.collect.Lists;
import com.valdanix.common.service.ICentralCacheService;
import com.valdanix.vehicle.oil.data.dao.OilDataDao;
import com.valdanix.vehicle.oil.data.model.OilData;
import com.valdanix.vehicle.oil.data.transfer.model.RawData;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class GpsOilTransferService extends AbsTransferService<RawData> {
	@Autowired
	private MongoTemplate mongoTemplate;
	@Autowired
	private OilDataDao oilDataDao;
	@Autowired
	protected ICentralCacheService ccs;// 统一缓存服务;

	private static final String KEY_FINISHED = "db.transfer.oil.gps.isFinished";
	/**
	 * Cache key for the count of saved documents. procudeFunc reads it once at start, and
	 * onConsume raises it after each save.
	 */
	private static final String KEY_INDEX = "db.transfer.oil.gps.processedCnt";

	@Override
	protected String getFinishedCcsKey() {
		return KEY_FINISHED;
	}

	@Override
	protected void procudeFunc() throws Exception {
		Integer processedCnt = ccs.getObject(KEY_INDEX, Integer.class);
		if (processedCnt == null) {
			processedCnt = 0;
		}
		Criteria criteria = new Criteria();
		Query query = Query.query(criteria);
		long total = mongoTemplate.count(query, RawData.class);

		// Sorting by id keeps skip-based paging stable, so an offset points at the same document
		// across pages and across runs.
		query.with(Sort.by(Sort.Direction.ASC, "id"));

		int pageSize = getPageSize();
		Query pageQuery = null;
		List<RawData> pageList = null;
		while (processedCnt < total) {
			// skip and limit change the one query object in place. With offset 200, total 450 and
			// page size 100, pages start at 200, 300 and 400, and the last page holds 50
			// documents.
			pageQuery = query.skip(processedCnt).limit(pageSize);
			pageList = mongoTemplate.find(pageQuery, RawData.class);
			onProcude(pageList);
			processedCnt += pageList.size();
		}
		LOG.info("produce count:{}", count);
	}

	@Override
	protected void onConsume(List<RawData> list) throws Exception {
		List<OilData> oilList = Lists.newArrayList();
		OilData model = null;
		for (RawData oilWater : list) {
			model = new OilData();
			// gpsTime is read as epoch milliseconds and fills both createTime and time.
			model.setCreateTime(new Date(oilWater.getGpsTime()));
			model.setDeviceId(oilWater.getGuid());
			model.setTime(new Date(oilWater.getGpsTime()));
			model.setRemainVal(oilWater.getOilLevel());
			model.setRemainUnit(oilWater.getOilLevelUnit());
			model.setNewVal(oilWater.isOilNewValue());
			model.setMeasureType(null);
			model.setCount(oilWater.getOilCalcCount());
			oilList.add(model);
		}
		oilDataDao.saveAll(oilList);
		// The counter is raised only after saveAll returns, so a save that throws leaves the
		// offset where it was.
		Integer processedCnt = ccs.getObject(KEY_INDEX, Integer.class);
		ccs.putObject(KEY_INDEX, (processedCnt == null ? 0 : processedCnt) + list.size());
	}
}
