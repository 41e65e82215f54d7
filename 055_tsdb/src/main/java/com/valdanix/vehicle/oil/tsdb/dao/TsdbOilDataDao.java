/*
 * Runs filtered, sorted TSDB queries for OilData through a client passed in at construction. The
 * beanDescriber inherited from AbstractTsdbRepository provides the metric, field and tag names,
 * and the field mappings used to turn the response back into objects.
 */
package com.valdanix.vehicle.oil.tsdb.dao;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.Query;
import com.baidubce.services.tsdb.model.QueryDatapointsResponse;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;
import com.valdanix.tool.tsdb.orm.constant.Sort;
import com.valdanix.vehicle.oil.tsdb.model.OilData;

import java.util.Arrays;
import java.util.List;

public class TsdbOilDataDao extends AbstractTsdbRepository<OilData> {

    /**
     * Set only by the constructor; find reaches it through getTsdbClient.
     */
    private TsdbClient tsdbClient;

    public TsdbOilDataDao(TsdbClient tsdbClient){
        this.tsdbClient = tsdbClient;
    }

    public TsdbClient getTsdbClient() {
        return tsdbClient;
    }


    /**
     * 按传入的filters，以及排序条件进行查询
     * @param filters 过滤参数
     * @param order 排序参数
     * @return List<T>
     */
    public List<OilData> find(Filters filters, String order) {

        // Requests every value field and tag the describer lists for the bean, so a query returns
        // whole OilData records; the order text is mapped by Sort.getOrder.
        Query query = new Query()
                .withMetric(this.beanDescriber.getMetric())
                .withFields(this.beanDescriber.getValueNames())
                .withTags(this.beanDescriber.getTagNames())
                .withFilters(filters)
                .withOrder(Sort.getOrder(order));

        // Exactly one query is sent, which is why the response goes to the single-query,
        // single-group parser below.
        QueryDatapointsResponse response = getTsdbClient().queryDatapoints(Arrays.asList(query));

        return parseSingleQueryAndSingleGroupResponse(response, this.beanDescriber.getBeanFieldDescribers());
    }

}
