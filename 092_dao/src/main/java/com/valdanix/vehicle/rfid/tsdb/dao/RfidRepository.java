/*
 * Fetches RFID records from a time-series database through an injected client. One query is built
 * from the metric, value fields and tag names that the parent repository's bean describer
 * supplies, with the caller's filters and sort order. The response is parsed into RfidData beans
 * by the parent, and the elapsed time is logged.
 */
package com.valdanix.vehicle.rfid.tsdb.dao;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.Query;
import com.baidubce.services.tsdb.model.QueryDatapointsResponse;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;
import com.valdanix.tool.tsdb.orm.constant.Sort;
import com.valdanix.vehicle.rfid.tsdb.model.RfidData;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 实现 {@link com.valdanix.tool.tsdb.orm.AbstractTsdbRepository}
 */
@Repository
public class RfidRepository extends AbstractTsdbRepository<RfidData> {

    private static final Logger LOGGER = LoggerFactory.getLogger(RfidRepository.class);

    public TsdbClient getTsdbClient(){
        return tsdbClient;
    }
    @Autowired
    private TsdbClient tsdbClient;

    /**
     * The sort must be non-null because its order is read directly; filters are passed to the
     * query unchanged.
     */
    public List<RfidData> find(Filters filters,Sort sort){

        // Taken before the query is built, so the logged duration covers building, the remote call
        // and parsing.
        long startTime = System.currentTimeMillis();
        //创建查询对象
        Query query = new Query();
        query.withMetric(super.beanDescriber.getMetric())
                .withFields(super.beanDescriber.getValueNames())
                .withTags(super.beanDescriber.getTagNames())
                .withFilters(filters)
                .withOrder(sort.getOrder());
        //query 查询
        QueryDatapointsResponse response = getTsdbClient().queryDatapoints(Arrays.asList(query));
        // The request list holds exactly one query, which fits the parent's single-query,
        // single-group parser.
        List<RfidData> rfidData = super.parseSingleQueryAndSingleGroupResponse(response,super.beanDescriber.getBeanFieldDescribers());

        LOGGER.info("the Method[super.parseSingleQueryAndSingleGroupResponse] is cost[{}] ",System.currentTimeMillis()-startTime);

        return rfidData;
    }

}
