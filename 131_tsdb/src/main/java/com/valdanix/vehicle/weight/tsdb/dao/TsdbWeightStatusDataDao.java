/*
 * Spring repository that reads WeightStatusData points from Baidu TSDB. Each find call builds one
 * Query from the describer's metric, value names and tag names, adds the caller's filters and
 * order, and parses the response back into WeightStatusData objects.
 */
package com.valdanix.vehicle.weight.tsdb.dao;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.Query;
import com.baidubce.services.tsdb.model.QueryDatapointsResponse;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;
import com.valdanix.tool.tsdb.orm.constant.Sort;
import com.valdanix.vehicle.weight.tsdb.model.WeightStatusData;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.stereotype.Repository;

/**
 * Skipped entirely when no TsdbClient bean exists.
 */
@Repository
@ConditionalOnBean(TsdbClient.class)
public class TsdbWeightStatusDataDao extends AbstractTsdbRepository<WeightStatusData> {

    @Autowired
    private TsdbClient tsdbClient;

    /**
     * Returns the injected client for the base repository to use.
     */
    @Override
    public TsdbClient getTsdbClient() {
        return tsdbClient;
    }

    /**
     * A null sort throws NullPointerException before any request is sent; no overload here takes a
     * raw order string.
     */
    public List<WeightStatusData> find(Filters filters, Sort sort) {
        Query query = new Query();
        query.withMetric(beanDescriber.getMetric())
                .withFields(beanDescriber.getValueNames())
                .withTags(beanDescriber.getTagNames())
                .withFilters(filters)
                .withOrder(sort.getOrder());
        // Sends a one-element list so the single-query, single-group parser fits the response.
        QueryDatapointsResponse response = getTsdbClient().queryDatapoints(Arrays.asList(query));
        return parseSingleQueryAndSingleGroupResponse(response, beanDescriber.getBeanFieldDescribers());
    }
}
