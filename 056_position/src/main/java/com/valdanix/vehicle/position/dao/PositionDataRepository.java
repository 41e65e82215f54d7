/*
 * Stores and reads RawData records spread over one MongoDB collection per month, with ColNameUtil
 * turning a time value into the collection name. On save, each record's gpsTime picks its
 * collection, and a compound guid/gps_time index is built when that collection does not exist yet.
 * On read, findByCondition builds one Query and passes it through findPositonData to doMonthQuery.
 * doMonthQuery splits the time range into months and counts matches in each monthly collection.
 * PageUtil then turns those counts into per-month skip/limit slices, which are fetched and joined.
 * The same Query object is reused for every month, so its paging values change as months are read.
 */
package com.valdanix.vehicle.position.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.model.RawData;
import com.valdanix.vehicle.position.util.ColNameUtil;
import com.valdanix.vehicle.position.util.DateUtil;
import com.valdanix.vehicle.position.util.PageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.index.CompoundIndexDefinition;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class PositionDataRepository implements IPositionDataRepository {
	
	private static final Logger logger = LoggerFactory.getLogger(PositionDataRepository.class);

    /**
     * Used for every existence check, index build, save, count and find, always with a collection
     * name taken from ColNameUtil.
     */
    @Autowired
    private MongoTemplate template;
    
    /**
     * Collects each monthly collection name that getAndEnsureIndex has handled, whether or not the
     * collection already existed; as a copy-on-write set it takes adds from concurrent saveAll
     * calls without locking and drops duplicates.
     */
    private CopyOnWriteArraySet<String> ensuredIndexedColNames = new CopyOnWriteArraySet<>();
    
    
    /**
     * 确认该条数据对应集合中的索引
     * @param data
     */
    private String getAndEnsureIndex(RawData data) {
    		// Only the record's gpsTime picks the collection, so records of one batch can land in
    		// different monthly collections.
    		String colName = ColNameUtil.getColName(data.getGpsTime());
    		
    		// One existence check runs per record, even for consecutive records of the same month.
    		boolean collectionExists = template.collectionExists(colName);
    		
    		if(collectionExists){
    			ensuredIndexedColNames.add(colName);
    			return colName;
    		}
            // Reached only when the collection does not exist yet; an existing collection gets no
            // index call here, whatever indexes it has.
            ensureIndex(colName);
            ensuredIndexedColNames.add(colName);
        return colName;
    }
    
    /**
     * 几张表的相同索引:guid和gpsTime建立联合索引
     * @param colName
     */
    private void ensureIndex(String colName) {
		//联合索引定义
        Document deviceTimeObject = new Document();
        // Key order matters: guid first, then gps_time, both ascending, which suits lookups that
        // fix one guid and range over time, as findByCondition does.
        deviceTimeObject.put("guid", 1);
        deviceTimeObject.put("gps_time", 1);
        
        //mongodb 联合索引 + 索引名
        CompoundIndexDefinition deviceTimeIndexDefine = new CompoundIndexDefinition(deviceTimeObject);
        // A fixed name and the same definition mean that repeating the call for one collection
        // does not add a second index.
        deviceTimeIndexDefine.background();
        deviceTimeIndexDefine.named(RawData.GUID_GPSTIME_INDEX);
        template.indexOps(colName).ensureIndex(deviceTimeIndexDefine);
        logger.info("ensureIndex guid and gpsTime collection:{} index name:{} ", colName, RawData.GUID_GPSTIME_INDEX);
    }
    
    
    /**
     * 将多组数据保存到对应的范围时间按月轮询的集合中
     * @param list
     */
    @Override
    public void saveAll(List<RawData> list) {
    	// An empty list saves nothing; records are saved one by one, so a failure midway leaves
    	// the earlier ones stored.
    	for (RawData rawData : list) {
    		String colName = getAndEnsureIndex(rawData);
    		// save inserts when the id is null and otherwise replaces the document with that id,
    		// but only within this monthly collection.
    		template.save(rawData,colName);
    	}
    }

    /**
     * 按照条件（车辆GPS/时间）查询在规定时间范围内的数据信息
     * @param guid
     * @param gpsValid
     * @param startTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     * @param order
     */
	@Override
	public QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime,
			int pageNum, int pageSize, String order) {
		// Both time bounds are inclusive.
		Query query = Query.query(Criteria.where(RawData.GUID).is(guid).and("gpsTime").gte(startTime).lte(endTime));
		// A null gpsValid adds no filter, so records with either flag value are returned.
		if (gpsValid!=null) {
			query = query.addCriteria(Criteria.where("gpsValid").is(gpsValid));
		}
		// This sort and the month order in doMonthQuery both come from the same order string, so
		// rows within each month and the sequence of months run the same way.
		query.with(Sort.by(getDirection(order), "gpsTime"));
		return findPositonData(query,startTime,endTime,pageNum,pageSize,order);
	}

	@Override
	public Long getCount(Query query, long start, long end) {
        // Month order cannot change a sum, so ascending is used; each monthly collection is
        // counted with the query as given.
        List<DateUtil.TimeInMonth> timeInMonths = DateUtil.splitBetweenMonth(start, end, Sort.Direction.ASC);
		
		Long totalCount = 0L;
		for (int i = 0; i < timeInMonths.size(); i++) {
			totalCount += countHistory(query, ColNameUtil.getColName(timeInMonths.get(i).getStart()));
		}
		return totalCount;
	}
	
	/**
	 * 历史轨迹的分页查
	 * @param finalQuery
	 * @param startTime
	 * @param endTime
	 * @param pageNum
	 * @param pageSize
	 * @param order
	 * @return
	 */
	private QueryResult<RawData> findPositonData(final Query finalQuery, long startTime,long endTime, int pageNum, int pageSize, String order) {
        QueryResult<RawData> historyQueryResult = doMonthQuery(pageNum, pageSize, startTime,
        		endTime, getDirection(order), new IMonthQuery<RawData>() {
            // The adapter ignores the time and direction arguments it receives, because finalQuery
            // already carries the range and the sort.
            @Override
			public List<RawData> query(String colName, Long startTime, Long endTime, Integer skip, Integer pageSize,
									   Sort.Direction direction) {
				return queryHistory(finalQuery,colName,skip,pageSize);
			}
            
			@Override
			public int count(String colName, Long startTime, Long endTime) {
				// A count above Integer.MAX_VALUE does not fit and is cut by intValue.
				Long value = countHistory(finalQuery, colName);
				return value.intValue();
			}
        });
		return historyQueryResult;
	}
	
    /**
     * 查询历史轨迹某张List表中的相关数据
     * @param query
     * @param colName
     * @param skip
     * @param pageSize
     * @return
     */
    private List<RawData> queryHistory(final Query query, String colName, Integer skip, Integer pageSize) {

    	long beginTime = System.currentTimeMillis();
        // skip and limit are written onto the shared Query itself, so each monthly call overwrites
        // the previous values; doMonthQuery runs every count before the first of these calls.
        query.skip(skip).limit(pageSize);
        List<RawData> oilDatas = template.find(query, RawData.class, colName);
        logger.info("the Method[queryHistory] is cost[{}] ", System.currentTimeMillis() - beginTime);
        return oilDatas;
    }

    /**
     * 查询历史轨迹某张List表中的相关数据的数量
     * @param query
     * @param colName
     * @return
     */
	    protected Long countHistory(final Query query, String colName) {
	    	return template.count(query,RawData.class, colName);
	    }
	    
    /**
     * MONGODB分页查询
     * @param pageNum
     * @param pageSize
     * @param startTime
     * @param endTime
     * @param dir
     * @param monthQuery
     * @return
     */
    private <T> QueryResult<T> doMonthQuery(int pageNum, int pageSize,
			Long startTime,Long endTime,
                                            Sort.Direction dir,
                                            IMonthQuery<T> monthQuery) {
    	// Months come back in the requested direction, so with DESC the first entry is the latest
    	// month and paging starts from the newest records.
    	List<DateUtil.TimeInMonth> timeInMonths = DateUtil.splitBetweenMonth(startTime, endTime, dir);
		long totalCount = 0;
		// countArray stays index-aligned with timeInMonths for PageUtil; for example, counts {30,
		// 50} give a totalCount of 80.
		int[] countArray = new int[timeInMonths.size()];
		for (int i = 0; i < timeInMonths.size(); i++) {
			countArray[i] = monthQuery.count(ColNameUtil.getColName(timeInMonths.get(i).getStart()),
					 startTime, endTime);
			totalCount += countArray[i];
		}

		// ArrayList rejects a negative pageSize here with IllegalArgumentException.
		List<T> result = new ArrayList<T>(pageSize);
        // Each PageParam names a month by its index into timeInMonths, plus the skip and size to
        // read there; rows are appended in that order, so the page stays sorted across months.
        List<PageUtil.PageParam> pageParams = PageUtil.calPageParams(countArray, pageNum, pageSize);
		for (PageUtil.PageParam pageParam : pageParams) {
			DateUtil.TimeInMonth timeInMonth = timeInMonths.get(pageParam.getIndex());
			List<T> value = monthQuery.query(ColNameUtil.getColName(timeInMonth.getStart()),
					startTime, endTime, pageParam.getSkip(), pageParam.getPageSize(), dir);
			result.addAll(value);
		}
		
		// totalCount covers the whole time range, not just the returned page.
		return new QueryResult<T>(result, totalCount);
	}

	/**
	 * 解析排序方向,"desc"为降序,其余为升序
	 * @param order
	 * @return
	 */
	private Sort.Direction getDirection(String order) {
	    Sort.Direction direction = Sort.Direction.ASC;
	    String desc = "desc";
		// A null order also gives ASC, since equalsIgnoreCase(null) returns false.
		if (desc.equalsIgnoreCase(order)) {
	        direction = Sort.Direction.DESC;
	    }
		return direction;
	}

	/**
	 * Keeps the reading of one monthly collection apart from the month splitting and paging done
	 * in doMonthQuery.
	 */
	private interface IMonthQuery<T> {
		List<T> query(String colName,
					  Long startTime, Long endTime, Integer skip, Integer pageSize, Sort.Direction direction);

		int count(String colName, Long startTime, Long endTime);
	}
	
}
