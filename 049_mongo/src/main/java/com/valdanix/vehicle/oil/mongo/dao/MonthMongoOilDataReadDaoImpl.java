/*
 * Answers oil-record reads when the records are spread over one MongoDB collection per month. Each
 * read builds a single Query holding the device filter and the time-window filter. It then splits
 * the window into month segments with DateUtil and runs that same Query against each segment's
 * collection, whose name ColNameUtil derives from the segment start. Paged reads first count
 * matches in every month, then let PageUtil turn the global page into per-month skip and size
 * values and join the results. Unpaged reads fetch every month whole. queryHistory mutates the
 * Query it is given, so each public method builds a fresh one.
 */
package com.valdanix.vehicle.oil.mongo.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.oil.mongo.model.OilData;
import com.valdanix.vehicle.oil.mongo.util.ColNameUtil;
import com.valdanix.vehicle.oil.mongo.util.DateUtil;
import com.valdanix.vehicle.oil.mongo.util.PageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * 历史数据读取：数据按月份存放在不同的集合中
 */
public class MonthMongoOilDataReadDaoImpl implements IOilDataReadDao {
    private static final Logger logger = LoggerFactory.getLogger( MonthMongoOilDataReadDaoImpl.class);
    private MongoTemplate template;

    public MonthMongoOilDataReadDaoImpl(MongoTemplate mongoTemplate) {
        this.template = mongoTemplate;
    }

    @Override
    public QueryResult<OilData> find1stPage(String deviceId, Integer pageSize) {
        // Descending order puts the newest records of the window first, so page 0 holds the latest
        // data.
        Sort.Direction direction = Sort.Direction.DESC;

        Query queryOil = Query.query(Criteria.where("deviceId").is(deviceId));
        // The window runs from DateUtil.getLastYearStart of the current time up to now.
        Long beginTime = DateUtil.getLastYearStart( System.currentTimeMillis() );
        long endTime = System.currentTimeMillis();
        queryOil = queryOil.addCriteria(Criteria.where("time").gte(new Date(beginTime)).lt(new Date(endTime)));
        return findOilData( queryOil,direction,beginTime,endTime,0,pageSize );
    }

    @Override
    public QueryResult<OilData> getPage(String deviceId, Long beginTime, Long endTime, Integer pageIndex, Integer pageSize) {
        // A null endTime is taken as the current moment.
        if(endTime==null){
            endTime=System.currentTimeMillis();
        }
        Query query = Query.query( Criteria.where( "deviceId" ).is( deviceId ) );
        query = query.addCriteria( Criteria.where( "time" ).gte( new Date( beginTime ) ).lt( new Date( endTime ) ) );
        // Results come back oldest first, and pageIndex and pageSize are passed through to the
        // monthly paging.
        return findOilData( query, Sort.Direction.ASC,beginTime,endTime,pageIndex,pageSize );
    }

    @Override
    public QueryResult<OilData> getPage(String deviceId, Long beginTime, Long endTime) {
        Query query = Query.query( Criteria.where( "deviceId" ).is( deviceId ) );
        query = query.addCriteria( Criteria.where( "time" ).gte( new Date( beginTime ) ).lt( new Date( endTime ) ) );
        // Unpaged variant: it reads every matching record in each month, in ascending time order.
        return findOilData( query, Sort.Direction.ASC,beginTime,endTime );
    }

    /**
     * Adapts the paged month walk to this query. Both callbacks ignore their time arguments
     * because finalQueryOil already carries the filter, so per month only the collection name,
     * skip, size and direction change.
     */
    private QueryResult<OilData> findOilData(Query finalQueryOil,Sort.Direction direction, Long beginTime, Long endTime, Integer pageIndex, Integer pageSize){
        return doMonthQuery( pageIndex, pageSize, beginTime, endTime, direction, new IMonthQuery<OilData>() {
            @Override
            public List<OilData> query(String colName, Long startTime, Long endTime, Integer skip, Integer pageSize, Sort.Direction direction) {
                return queryHistory( finalQueryOil, colName, skip, pageSize, direction);
            }

            @Override
            public int count(String colName, Long startTime, Long endTime) {
                // The long count is narrowed with intValue because doMonthQuery keeps the
                // per-month counts in an int array.
                Long value = countHistory(finalQueryOil, colName);
                return value.intValue();
            }
        } );
    }

    /**
     * Unpaged adapter over the same captured query, which fetches each month's matches in full.
     */
    private QueryResult<OilData> findOilData(Query finalQueryOil,Sort.Direction direction, Long beginTime, Long endTime){
        return doMonthQuery( beginTime,endTime, direction,
                new IMonthNoPageQuery<OilData>() {
                    @Override
                    public List<OilData> query(String colName, Long startTime, Long endTime, Sort.Direction direction) {
                        return queryHistory( finalQueryOil, colName, direction);
                    }
                } );
    }

    /**
     * 分页查询
     */
    private List<OilData> queryHistory(Query query, String colName, Integer skip, Integer pageSize, Sort.Direction direction) {
        // This beginTime only times the find for the log line; it is not a filter.
        long beginTime = System.currentTimeMillis();
        // The sort is applied inside each monthly collection. Order across months comes from the
        // order of the segments being walked.
        query.with(Sort.by(new Sort.Order(direction, "time")));
        // The skip and limit come from PageUtil's per-month parameters and are set on the shared
        // Query just before the find.
        query.skip(skip).limit(pageSize);
        List<OilData> oilDatas = template.find(query, OilData.class, colName);
        logger.info("the Method[queryHistory] is cost[{}] ",(System.currentTimeMillis() - beginTime));
        return oilDatas;
    }

    private List<OilData> queryHistory(Query query, String colName, Sort.Direction direction) {
        long beginTime = System.currentTimeMillis();
        query.with(Sort.by(new Sort.Order(direction, "time")));
        List<OilData> oilDatas = template.find(query, OilData.class, colName);
        logger.info("the Method[queryHistory] is cost[{}] ",(System.currentTimeMillis() - beginTime));
        return oilDatas;
    }

    /**
     * 统计总数
     */
    protected Long countHistory(Query query, String colName) {
        // Counts the query's matches in the named collection only. It is protected, so a subclass
        // can replace how counting is done.
        return template.count(query, OilData.class, colName);
    }

    /**
     * 分页查询
     */
    private <T> QueryResult<T> doMonthQuery(int pageIndex, int pageSize, Long startTime, Long endTime,
                                            Sort.Direction direction, IMonthQuery<T> monthQuery) {
        // 1、拆分跨月时间的区间
        List<DateUtil.TimeInMonth> timeInMonths = DateUtil.splitBetweenMonth(startTime, endTime, direction);

        // 2、统计每个月的数据总数
        int[] countArray = new int[timeInMonths.size()];
        // totalCount is the sum of the counts for every month in the window, not just the months
        // on the current page. All counts run before any query call, so the skip and limit that
        // queryHistory later sets on the shared Query are not on it during counting.
        long totalCount = 0;
        for (int i = 0; i < timeInMonths.size(); i++) {
            // countArray[i] lines up with timeInMonths.get(i), and the index that PageUtil returns
            // in each PageParam refers back to that same position.
            countArray[i] = monthQuery.count(ColNameUtil.getColName(timeInMonths.get(i).getStart()), startTime, endTime);
            totalCount += countArray[i];
        }

        // 3、计算出跨越月份的区间
        List<T> pageList = new ArrayList<>( pageSize );
        // PageUtil spreads the global pageIndex and pageSize over the per-month counts. Each
        // returned parameter names a segment index, a skip within that month and a size to read
        // there.
        List<PageUtil.PageParam> pageParamList = PageUtil.calPageParams(countArray, pageIndex, pageSize);
        for (PageUtil.PageParam pageParam : pageParamList) {
            DateUtil.TimeInMonth timeInMonth = timeInMonths.get(pageParam.getIndex());
            // Months are read in the order of pageParamList, and each month's slice is appended,
            // so one page can join the tail of one month with the head of the next.
            List<T> monthPageList = monthQuery.query(ColNameUtil.getColName(timeInMonth.getStart()),
                    startTime, endTime, pageParam.getSkip(), pageParam.getPageSize(), direction);
            pageList.addAll(monthPageList);
        }
        // The list holds only the requested page, while the total covers the whole window.
        return new QueryResult<>(pageList, totalCount);
    }


    /**
     * 查询（不分页）
     */
    private <T> QueryResult<T> doMonthQuery(Long startTime, Long endTime,
                                            Sort.Direction direction, IMonthNoPageQuery<T> monthQuery) {
        // 拆分跨月时间的区间
        List<DateUtil.TimeInMonth> timeList = DateUtil.splitBetweenMonth(startTime, endTime, direction);

        // No size limit applies here, so the result holds every match in the window.
        List<T> pageList = new ArrayList<>();
        long totalCount = 0L;
        // Segments are read in the order DateUtil returns for the given direction, and each
        // month's rows are appended after the previous month's.
        for (int i = 0; i < timeList.size(); i++) {
            List<T> monthPageList = monthQuery.query(ColNameUtil.getColName(timeList.get(i).getStart()),
                    startTime, endTime, direction);
            pageList.addAll(monthPageList);
            // Because totalCount is built from the list sizes, it always equals pageList.size()
            // once the loop ends.
            totalCount += monthPageList.size();
        }
        return new QueryResult<>(pageList, totalCount);
    }

    /**
     * Per-month callback used by the paged walk: one fetch with skip and size, plus one count, for
     * a single collection.
     */
    private interface IMonthQuery <T> {
        List<T> query(String colName, Long startTime, Long endTime, Integer skip, Integer pageSize, Sort.Direction direction);

        int count(String colName, Long startTime, Long endTime);
    }

    /**
     * Per-month callback used by the unpaged walk: a single fetch with no skip or limit.
     */
    private interface IMonthNoPageQuery<T> {
        List<T> query(String colName, Long startTime, Long endTime, Sort.Direction direction);
    }

}
