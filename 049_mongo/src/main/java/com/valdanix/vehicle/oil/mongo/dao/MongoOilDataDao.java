/*
 * Stores oil readings and reads them back for one device, with records split across one MongoDB
 * collection per month; ColNameUtil derives the collection name from a reading's time. Writes
 * route each record to its month collection and make sure a compound deviceId/time index exists
 * there. Each read builds a single Query with device and time criteria, then doMonthQuery splits
 * the time range into months with DateUtil and runs that same Query against each month's
 * collection through a small callback interface. Paged reads count every month first, then let
 * PageUtil decide which months to read and with what skip and limit.
 */
package com.valdanix.vehicle.oil.mongo.dao;

import com.google.common.collect.Maps;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.oil.mongo.model.OilData;
import com.valdanix.vehicle.oil.mongo.util.ColNameUtil;
import com.valdanix.vehicle.oil.mongo.util.DateUtil;
import com.valdanix.vehicle.oil.mongo.util.PageUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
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
import org.springframework.util.CollectionUtils;

@Repository
public class MongoOilDataDao implements IMongoOilDataDao {
    private static final Logger logger = LoggerFactory.getLogger(MongoOilDataDao.class);
    @Autowired
    private MongoTemplate template;

    /**
     * 已建立索引的集合名
     */
    private CopyOnWriteArraySet<String> ensuredIndexedColNames = new CopyOnWriteArraySet<>();

    @Override
    public void save(OilData oilData) {
        if (null == oilData) {
            return;
        }

        // Index creation runs only when the month collection does not exist yet; an existing
        // collection is written to as it is.
        String colName = getAndEnsureIndex(oilData);
        template.save(oilData, colName);
    }

    @Override
    public void save(List<OilData> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // Groups the batch by month collection so that each collection gets one bulk insert. For
        // example, two January readings and one February reading give two inserts of two and one
        // records.
        Map<String, List<OilData>> colMap = Maps.newHashMap();
        for (OilData item : list) {
            String colName = ColNameUtil.getColName(item.getTime().getTime());
            if (!colMap.containsKey(colName)) {
                // Runs once per distinct month in this call, on the first item that maps to it,
                // whether or not the collection already exists.
                ensureIndex(colName);
                colMap.put(colName, new ArrayList<>());
            }

            colMap.get(colName).add(item);
        }

        for (Map.Entry<String, List<OilData>> entry : colMap.entrySet()) {
            template.insert(entry.getValue(), entry.getKey());
        }
    }

    @Override
    public QueryResult<OilData> findPage(String deviceId, Integer pageSize) {
        // Newest readings come first, and the window runs from DateUtil's last-year start up to
        // now.
        final Sort.Direction direction = Sort.Direction.DESC;
        Query queryOil = Query.query(Criteria.where("deviceId").is(deviceId));
        final Long beginTime = DateUtil.getLastYearStart(System.currentTimeMillis());
        final Long endTime = System.currentTimeMillis();
        queryOil = queryOil.addCriteria(Criteria.where("time").gte(new Date(beginTime)).lt(new Date(endTime)));
        final Query finalQueryOil = queryOil;

        // Page index 0 is passed, so this always returns the page that PageUtil treats as index 0.
        return this.findOilData(finalQueryOil, direction, beginTime, endTime, 0, pageSize);
    }

    @Override
    public QueryResult<OilData> findByDeviceId(String deviceId, Long beginTime, Long endTime, Integer pageIndex, Integer pageSize) {
        // A missing end time means up to the current moment. The begin time has no default: a null
        // begin time fails when it is unboxed for new Date.
        if (endTime == null) {
            endTime = System.currentTimeMillis();
        }
        Query query = Query.query(Criteria.where("deviceId").is(deviceId));
        query = query.addCriteria(Criteria.where("time").gte(new Date(beginTime)).lt(new Date(endTime)));
        final Query finalQueryOil = query;

        // Ascending order, so within the range the oldest reading comes first.
        return this.findOilData(finalQueryOil, Sort.Direction.ASC, beginTime, endTime, pageIndex, pageSize);
    }

    @Override
    public QueryResult<OilData> findByDeviceId(String deviceId, Long beginTime, Long endTime) {

        // Unlike the paged overload, neither time bound has a default here, so both must be
        // non-null.
        Query query = Query.query(Criteria.where("deviceId").is(deviceId));
        query = query.addCriteria(Criteria.where("time").gte(new Date(beginTime)).lt(new Date(endTime)));
        final Query finalQueryOil = query;

        return this.findOilData(finalQueryOil, Sort.Direction.ASC, beginTime, endTime);
    }

    /**
     * 通过时间和条件 查询 油量历史数据
     * @param finalQueryOil
     * @param direction
     * @param beginTime
     * @param endTime
     * @param pageIndex
     * @param pageSize
     * @return
     */
    private QueryResult<OilData> findOilData(final Query finalQueryOil, final Sort.Direction direction, final Long beginTime, final Long endTime, Integer pageIndex, Integer pageSize) {
        // The callbacks ignore the month start and end arguments because finalQueryOil already
        // carries the full time criteria. Applying it to a month collection returns only that
        // month's records inside the range.
        return doMonthQuery(pageIndex, pageSize, beginTime, endTime, direction,
                new IMonthQuery<OilData>() {
                    @Override
                    public List<OilData> query(String colName, Long startTime, Long endTime, Integer skip, Integer pageSize, Sort.Direction direction) {
                        return queryHistory(finalQueryOil, colName, skip, pageSize, direction);
                    }

                    @Override
                    public int count(String colName, Long startTime, Long endTime) {
                        // The same Query is counted in every month collection. The long count is
                        // narrowed to int because the per-month count array holds ints.
                        Long value = countHistory(finalQueryOil, colName);
                        return value.intValue();
                    }
                }
        );
    }

    /**
     * 通过时间和条件 查询 油量历史数据(不分页)
     * @param finalQueryOil
     * @param direction
     * @param beginTime
     * @param endTime
     * @return
     */
    private QueryResult<OilData> findOilData(final Query finalQueryOil, final Sort.Direction direction, final Long beginTime, final Long endTime) {
        return doMonthQuery(beginTime, endTime, direction,
                new IMonthNoPageQuery<OilData>() {

                    @Override
                    public List<OilData> query(String colName, Long startTime, Long endTime, Sort.Direction direction) {
                        return queryHistory(finalQueryOil, colName, direction);
                    }
                }
        );
    }

    /**
     * 分页查询油量历史数据
     * @param query
     * @param colName
     * @param skip
     * @param pageSize
     * @param direction
     * @return
     */
    private List<OilData> queryHistory(Query query, String colName, Integer skip, Integer pageSize, Sort.Direction direction) {
        long beginTime = System.currentTimeMillis();
        // This changes the caller's Query object, which is shared across all month collections.
        // Each call sets its own skip and limit before finding, so values left from an earlier
        // month are replaced.
        query.with(Sort.by(new Sort.Order(direction, "time")));
        // The skip is relative to this one collection, not to the whole multi-month result.
        query.skip(skip).limit(pageSize);
        List<OilData> oilDatas = template.find(query, OilData.class, colName);
        logger.info("the Method[queryHistory] is cost[{}] ", System.currentTimeMillis() - beginTime);

        return oilDatas;
    }

    /**
     * 查询油量历史数据(不分页)
     * @param query
     * @param colName
     * @param direction
     * @return
     */
    private List<OilData> queryHistory(Query query, String colName,  Sort.Direction direction) {
        long beginTime = System.currentTimeMillis();
        // Only a sort is added, with no skip or limit, so every matching record in this collection
        // is loaded.
        query.with(Sort.by(new Sort.Order(direction, "time")));
        List<OilData> oilDatas = template.find(query, OilData.class, colName);
        logger.info("the Method[queryHistory] is cost[{}] ", System.currentTimeMillis() - beginTime);
        return oilDatas;
    }

    /**
     * 分页查询油量历史数据满足某个条件的记录总数
     * @param query
     * @param colName
     * @return 总数
     */
    protected Long countHistory(Query query, String colName) {
        // Counts use the same shared Query as the finds. In doMonthQuery every count runs before
        // any find sets skip and limit on it.
        return template.count(query, OilData.class, colName);
    }

    /**
     * 获取集合并判断索引是否存在
     * @param data
     * @return
     */
    private String getAndEnsureIndex(OilData data) {
        // Throws a NullPointerException if the reading has no time, because the collection name
        // depends on it.
        String colName = ColNameUtil.getColName(data.getTime().getTime());
        boolean collectionExists = template.collectionExists(colName);
        if (collectionExists) {
            return colName;
        }

        ensureIndex(colName);

        return colName;
    }

    /**
     * 集合索引
     * @param colName
     */
    private void ensureIndex(String colName) {
        Document deviceTimeObject = new Document();
        deviceTimeObject.put("deviceId", 1);
        deviceTimeObject.put("time", 1);
        // An ascending compound index on deviceId then time matches the queries here, which filter
        // on deviceId equality plus a time range and sort by time.
        CompoundIndexDefinition deviceTimeIndexDefine = new CompoundIndexDefinition(deviceTimeObject);
        // The index is built in the background, which avoids blocking the collection while it is
        // created.
        deviceTimeIndexDefine.background();
        deviceTimeIndexDefine.named("deviceId_time");
        // Creating an index with the same definition again has no effect in MongoDB, so repeated
        // calls for the same collection are harmless.
        template.indexOps(colName).ensureIndex(deviceTimeIndexDefine);
        logger.info("ensureIndex deviceId and time collection:{} index name:{} ", colName, "deviceId_time");
    }

    /**
     * 分页查询
     * @param pageIndex
     * @param pageSize
     * @param startTime
     * @param endTime
     * @param direction
     * @param monthQuery
     * @param <T>
     * @return
     */
    private <T> QueryResult<T> doMonthQuery(int pageIndex, int pageSize, Long startTime, Long endTime, Sort.Direction direction, IMonthQuery<T> monthQuery) {

        // The month list follows the requested direction, so for a descending query the latest
        // month is counted and read first.
        List<DateUtil.TimeInMonth> timeInMonths = DateUtil.splitBetweenMonth(startTime, endTime, direction);
        int[] countArray = new int[timeInMonths.size()];
        long totalCount = 0;
        for (int i = 0; i < timeInMonths.size(); i++) {
            // Counts for all months are collected before any page is read, because PageUtil needs
            // every count to place the requested page across month boundaries. For example, counts
            // of 30 and 20 give a totalCount of 50.
            countArray[i] = monthQuery.count(ColNameUtil.getColName(timeInMonths.get(i).getStart()), startTime, endTime);
            totalCount += countArray[i];
        }

        // pageSize is unboxed to int by this method's signature, so a null page size fails when
        // the call is made.
        List<T> pageList = new ArrayList<>(pageSize);

        List<PageUtil.PageParam> pageParamList = PageUtil.calPageParams(countArray, pageIndex, pageSize);
        for (PageUtil.PageParam pageParam : pageParamList) {
            DateUtil.TimeInMonth timeInMonth = timeInMonths.get(pageParam.getIndex());
            // Each PageParam names one month by its index and gives the skip and size to use
            // inside that month's collection. Results are appended in order, so a page that spans
            // two months holds the end of the first month followed by the start of the next.
            List<T> monthPageList = monthQuery.query(ColNameUtil.getColName(timeInMonth.getStart()), startTime, endTime, pageParam.getSkip(), pageParam.getPageSize(), direction);
            pageList.addAll(monthPageList);
        }

        return new QueryResult<T>(pageList, totalCount);
    }

    /**
     * 无分页
     * @param startTime
     * @param endTime
     * @param direction
     * @param monthQuery
     * @param <T>
     * @return
     */
    private <T> QueryResult<T> doMonthQuery(Long startTime, Long endTime, Sort.Direction direction, IMonthNoPageQuery<T> monthQuery) {
        // Every month in the range is read in full, with no count step beforehand.
        List<DateUtil.TimeInMonth> timeList = DateUtil.splitBetweenMonth(startTime, endTime, direction);
        List<T> pageList = new ArrayList<>();
        long totalCount = 0;
        for (int i = 0; i < timeList.size(); i++) {
            List<T> monthPageList = monthQuery.query(ColNameUtil.getColName(timeList.get(i).getStart()), startTime, endTime, direction);
            pageList.addAll(monthPageList);
            // totalCount here is simply the number of records returned, not a separate count
            // query.
            totalCount += monthPageList.size();
        }
        return new QueryResult<T>(pageList, totalCount);
    }

    /**
     * Callback for the paged month walk: count sizes each month's share of the result, and query
     * fetches one slice of one month collection.
     */
    private interface IMonthQuery<T> {
        List<T> query(
                String colName,
                Long startTime,
                Long endTime,
                Integer skip,
                Integer pageSize, Sort.Direction direction);

        int count(String colName, Long startTime, Long endTime);
    }

    /**
     * Callback for the unpaged month walk, which needs no count because all records of each month
     * are read.
     */
    private interface IMonthNoPageQuery<T>{
        List<T> query(String colName, Long startTime, Long endTime, Sort.Direction direction);
    }
}
