/*
 * Reads one device's oil records from the OilDataDao repository, filtered to a time window and
 * sorted by time ascending, with optional paging.
 */
package com.valdanix.vehicle.oil.mongo.dao;

import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.oil.mongo.model.OilData;

import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class MongoOilDataReadDaoImpl implements IOilDataReadDao {
    private OilDataDao dao;

    public MongoOilDataReadDaoImpl(OilDataDao dao) {
        this.dao = dao;
    }

    @Override
    public QueryResult<OilData> find1stPage(String deviceId, Integer pageSize) {
        return null;
    }

    @Override
    public QueryResult<OilData> getPage(String deviceId, Long beginTime, Long endTime, Integer pageIndex, Integer pageSize) {
        // The window includes beginTime and excludes endTime, so two adjacent windows sharing a
        // boundary never return the same record.
        Query query = Query.query(Criteria.where("deviceId").is(deviceId));
        query = query.addCriteria(Criteria.where("time").gte(new Date(beginTime)).lt(new Date(endTime)));
        query.with(Sort.by(Sort.Direction.ASC,"time"));

        Page<OilData> page = null;
        // Paging applies only when both the index and the size are given. PageRequest.of counts
        // pages from zero, so pageIndex 2 with pageSize 20 starts at record 40.
        if (pageIndex != null && pageSize != null) {
            page = dao.find(query, PageRequest.of(pageIndex, pageSize));
        } else {
            page = dao.find(query);
        }

        // The total is the Page's total element count, which can exceed the number of records on
        // this page.
        return new QueryResult<>( page.getContent(), page.getTotalElements());

    }

    @Override
    public QueryResult<OilData> getPage(String deviceId, Long beginTime, Long endTime) {
        // Passing null for both paging arguments sends the call down the unpaged repository
        // branch.
        return getPage( deviceId, beginTime, endTime, null, null );
    }
}
