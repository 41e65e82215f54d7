/*
 * Reads position records that are spread over one MongoDB collection per month, picking each
 * collection name from a month's start time. The public find builds a query on device id and an
 * inclusive gpsTime range, sorts it, and hands it to doMonthQuery. doMonthQuery counts month by
 * month until the requested page is covered, asks PageUtil which slices of which months make up
 * the page, then fetches them in turn. One Query object is shared by every count and fetch of a
 * call, and each fetch rewrites its skip and limit. getCount sums plain counts over every month in
 * the range.
 */
package com.valdanix.vehicle.position.dao.mongo;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.dao.IReadPositionRepository;
import com.valdanix.vehicle.position.model.RawData;
import com.valdanix.vehicle.position.util.ColNameUtil;
import com.valdanix.vehicle.position.util.DateUtil;
import com.valdanix.vehicle.position.util.PageUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class MongoReadPositionRepository implements IReadPositionRepository {

    private static final Logger logger = LoggerFactory.getLogger(MongoReadPositionRepository.class);

    @Autowired
    private MongoTemplate template;

    /**
     * Both range ends are inclusive, and a null gpsValid returns records whatever their validity
     * flag.
     */
    @Override
    public QueryResult<RawData> find(String guid, Boolean gpsValid, long begin, long end, int pageIndex, int pageSize,
        Sort.Direction direction) {
        Long startTime = begin, endTime = end;
        Query query =
            Query.query(Criteria.where(RawData.GUID).is(guid).and("gpsTime").gte(startTime).lte(endTime));
        if (null != gpsValid) {
            query = query.addCriteria(Criteria.where("gpsValid").is(gpsValid));
        }
        // Sorting orders records inside each month collection; order across months comes from the
        // month list, which is split with the same direction.
        query.with(Sort.by(direction, "gpsTime"));
        return find(query, startTime, endTime, pageIndex, pageSize, direction);
    }

    /**
     * Counts matches of the caller's query in every month collection touched by start to end and
     * adds them up, and unlike doMonthQuery it never stops early. The months only choose
     * collections, so any time bounds must already be in the query.
     */
    @Override
    public Long getCount(Query query, long start, long end) {
        Long startTime = start, endTime = end;
        List<DateUtil.TimeInMonth> timeInMonths = DateUtil.splitBetweenMonth(startTime, endTime, Sort.Direction.ASC);
        Long totalCount = 0l;
        for (int i = 0; i < timeInMonths.size(); i++) {
            totalCount += countHistory(query, ColNameUtil.getColName(timeInMonths.get(i).getStart()));
        }
        return totalCount;

    }

    /**
     * Adapts the shared query to IMonthQuery so doMonthQuery can run it against any month
     * collection.
     */
    private QueryResult<RawData> find(final Query query, long start, long end, int pageIndex, int pageSize,
        Sort.Direction direction) {
        Long startTime = start, endTime = end;

        QueryResult<RawData> findRaw =
            doMonthQuery(pageIndex, pageSize, startTime, endTime, direction, new IMonthQuery<RawData>() {

                @Override
                public List<RawData> query(String colName, Long startTime, Long endTime, Integer start,
                    Integer pageSize, Sort.Direction direction) {

                    // The time range and sort already live in the shared query, so only the
                    // collection, offset and size vary per month.
                    return queryHistory(query, colName, start, pageSize);
                }

                @Override
                public int count(String colName, Long startTime, Long endTime) {
                    // The long count is narrowed to int, so a single month with more than
                    // Integer.MAX_VALUE matches would wrap.
                    Long value = countHistory(query, colName);
                    return value.intValue();
                }
            });
        return findRaw;
    }

    /**
     * Fetches at most pageSize records after skipping start in one month collection, and logs the
     * elapsed milliseconds.
     */
    private List<RawData> queryHistory(final Query query, String colName, Integer start, Integer pageSize) {
        long beginTime = System.currentTimeMillis();
        // This mutates the shared query in place, so each later fetch overwrites the skip and
        // limit. All counting in doMonthQuery happens before the first fetch, so the counts never
        // see these values.
        query.skip(start).limit(pageSize);
        List<RawData> list = template.find(query, RawData.class, colName);
        logger.info("the Method[queryHistory] is cost[{}] ", System.currentTimeMillis() - beginTime);
        return list;
    }

    /**
     * Counts matches of the query in the given collection, mapped as RawData.
     */
    protected Long countHistory(Query query, String colName) {
        return template.count(query, RawData.class, colName);
    }

    /**
     * Pages across month collections: it counts month by month, then fetches only the slices that
     * fall on page pageIndex.
     */
    private <T> QueryResult<T> doMonthQuery(int pageIndex, int pageSize, Long startTime, Long endTime,
        Sort.Direction direction, IMonthQuery<T> monthQuery) {
        List<DateUtil.TimeInMonth> timeInMonths = DateUtil.splitBetweenMonth(startTime, endTime, direction);

        long totalCount = 0;
        // Holds one slot per month; months left uncounted after an early break stay 0, so PageUtil
        // sees them as empty.
        int[] countArray = new int[timeInMonths.size()];
        for (int i = 0; i < timeInMonths.size(); i++) {
            countArray[i] = monthQuery.count(ColNameUtil.getColName(timeInMonths.get(i).getStart()), startTime, endTime);
            totalCount += countArray[i];
            // Integer division makes this true once the counted records fill pages 0 through
            // pageIndex, so pageIndex is zero-based. Example: with pageSize 10, pageIndex 1 and
            // month counts 15 then 8, the first month gives 15/10 = 1 < 2 and the second gives
            // 23/10 = 2, so counting stops and any third month is skipped. A pageSize of 0 throws
            // ArithmeticException here.
            if (totalCount / pageSize >= pageIndex + 1) {
                // 已统计的数据足够满足分页条件
                break;
            }
        }
        List<T> result = new ArrayList<T>(pageSize);
        // 计算pageparam
        List<PageUtil.PageParam> pageParams = PageUtil.calPageParams(countArray, pageIndex, pageSize);
        for (PageUtil.PageParam pageParam : pageParams) {
            DateUtil.TimeInMonth timeInMonth = timeInMonths.get(pageParam.getIndex());
            List<T> value = monthQuery.query(ColNameUtil.getColName(timeInMonth.getStart()), startTime, endTime,
                pageParam.getSkip(), pageParam.getPageSize(), direction);
            // Slices are appended in PageParam order, so the page keeps the month order of the
            // split.
            result.addAll(value);
        }
        // totalCount is the running sum at the point counting stopped, which is the whole range's
        // count only when no early break happened.
        return new QueryResult<T>(result, totalCount);
    }

    /**
     * Per-month strategy used by doMonthQuery: count returns how many matches a month collection
     * holds, and query returns one slice of them.
     */
    private interface IMonthQuery<T> {
        List<T> query(String colName, Long startTime, Long endTime, Integer start, Integer pageSize,
            Sort.Direction direction);

        int count(String colName, Long startTime, Long endTime);
    }

}
