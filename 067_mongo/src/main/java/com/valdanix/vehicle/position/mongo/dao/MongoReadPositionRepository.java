/*
 * Reads positions stored in one MongoDB collection per month, each named by ColNameUtil from the
 * month's start. find builds a Query on device, time range and an optional gpsValid flag, sorted
 * by gpsTime. doMonthQuery splits the range into months, counts matches in each monthly
 * collection, asks PageUtil for a per-month skip and size, and joins the fetched slices. One Query
 * object serves every count and fetch in a call.
 */
package com.valdanix.vehicle.position.mongo.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.mongo.model.MongoModel;
import com.valdanix.vehicle.position.mongo.util.ColNameUtil;
import com.valdanix.vehicle.position.mongo.util.DateUtil;
import com.valdanix.vehicle.position.mongo.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class MongoReadPositionRepository implements IReadPositionRepository 
{
	private  static final Logger logger  = LoggerFactory.getLogger(MongoReadPositionRepository.class);
	
	@Autowired
    private MongoTemplate template;
    
    @Override
    public QueryResult<MongoModel> find(String deviceId, Boolean gpsValid, long startTime, long endTime, int pageIndex, int pageSize, Sort.Direction direction)
    {
        // Criteria use property names. Because MongoModel.class is passed to the template, Spring
        // Data maps gpsTime and gpsValid to the stored keys gps_time and gps_valid. Both ends of
        // the range are inclusive.
        Query query = Query.query(Criteria.where(MongoModel.GUID).is(deviceId).and("gpsTime").gte(startTime).lte(endTime));
        if(gpsValid!=null){
        	query = query.addCriteria(Criteria.where("gpsValid").is(gpsValid));
        }
        query.with(Sort.by(direction, "gpsTime"));
        return find(query, startTime, endTime,pageIndex, pageSize, direction);
    }
    
    @Override
    public Long getCount(Query q, long startTime, long endTime) {
    	// The range only picks which monthly collections to count. Documents are filtered by q
    	// alone, so q needs its own time criteria to respect the exact bounds.
    	List<DateUtil.TimeInMonth> timeInMonths = DateUtil.splitBetweenMonth(startTime, endTime, Sort.Direction.ASC);
        Long totalCount = 0L;
        for(int i=0;i< timeInMonths.size();i++)
        {
        	totalCount =totalCount+ countHistory(q,ColNameUtil.getColName(timeInMonths.get(i).getStart()));
        }
        return totalCount;
    }
    
	public QueryResult<MongoModel> find(Query query, long startTime, long endTime, int pageIndex, int pageSize, Sort.Direction direction)
    {
        // The adapter ignores the time and direction arguments it receives, because the query
        // already holds the range and the sort.
        return doMonthQuery(pageIndex, pageSize, startTime, endTime,direction, new IMonthQuery<MongoModel>(){
        	@Override
        	public List<MongoModel> query(String colName, Long startTime, Long endTime, Integer skip, Integer pageSize, Sort.Direction direction){
        		return queryHistory(query,colName, skip, pageSize);
        	}
        	@Override
        	public int count(String colName, Long startTime, Long endTime){
        		Long value = countHistory(query,colName);
        		// intValue narrows the long, so this path assumes each month's count fits in an
        		// int.
        		return value.intValue();
        	}
        });
    }
	
	/**
     * 分页查询
     */
    private List<MongoModel> queryHistory(Query query, String colName, Integer skip, Integer pageSize)
    {
    	long beginTime = System.currentTimeMillis();
        // Sets skip and limit on the shared Query in place, replacing the previous month's values;
        // the criteria and sort carry over.
        query.skip(skip.intValue()).limit(pageSize);
        List<MongoModel>  list= template.find(query, MongoModel.class,colName);
        logger.info("the Method[queryHistory] is cost[{}] ",System.currentTimeMillis()-beginTime);
        return list;
    }
    
    protected Long countHistory(Query query,String colName)
    {
        return template.count(query, MongoModel.class, colName);
    }
	
	private <T> QueryResult<T> doMonthQuery(int pageIndex, int pageSize, Long startTime, Long endTime, Sort.Direction direction,IMonthQuery<T> monthQuery)
    {
        // Months come back in the requested direction, so one index means the same month in
        // timeInMonths, countArray and each PageParam.
        List<DateUtil.TimeInMonth> timeInMonths = DateUtil.splitBetweenMonth(startTime, endTime, direction);
        long totalCount = 0L;
        int[] countArray = new int[timeInMonths.size()]; // 各月的总数
        for (int i = 0; i < timeInMonths.size(); i++) 
        {
            // Every month is counted before any fetch, because PageUtil needs all the counts to
            // place the page. totalCount is the unpaged total handed back to the caller.
            countArray[i] = monthQuery.count(ColNameUtil.getColName(timeInMonths.get(i).getStart()), startTime, endTime);
            totalCount += countArray[i];
        }

        List<T> result = new ArrayList<T>(pageSize);

        List<PageUtil.PageParam> pageParams = PageUtil.calPageParams(countArray, pageIndex, pageSize);
        // Months that PageUtil leaves out are never queried, and slices are appended in the order
        // it returns them.
        for (PageUtil.PageParam pageParam : pageParams) 
        {
            DateUtil.TimeInMonth tim = timeInMonths.get(pageParam.getIndex());
            List<T> list = monthQuery.query(ColNameUtil.getColName(tim.getStart()), startTime, endTime, pageParam.getSkip(),pageParam.getPageSize(), direction);
            result.addAll(list);
        }
        return new QueryResult<T>(result, totalCount);
    }
 	
	private interface IMonthQuery<T> {

        List<T> query(String colName,Long startTime, Long endTime, Integer skip, Integer pageSize,Sort.Direction direction);

        int count(String colName,Long startTime, Long endTime);
    }

}
