/*
 * Reads vehicle position records, stored as BaiduModel points, through the Baidu TSDB client held
 * from construction. The paged lookup checks its inputs, then delegates to the inherited find with
 * a guid tag filter, an absolute time window and ascending order. The counting method builds its
 * own aggregated query against the metric from the inherited beanDescriber. It maps the grouped
 * results back to device ids and reports zero for ids with no points.
 */
package com.valdanix.vehicle.position.tsdb.dao;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Aggregator;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.Group;
import com.baidubce.services.tsdb.model.GroupBy;
import com.baidubce.services.tsdb.model.GroupInfo;
import com.baidubce.services.tsdb.model.Query;
import com.baidubce.services.tsdb.model.QueryDatapointsResponse;
import com.baidubce.services.tsdb.model.Result;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.tool.tsdb.orm.AbstractTsdbRepository;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.vehicle.position.tsdb.model.BaiduModel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TsdbPositionRepository extends AbstractTsdbRepository<BaiduModel> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TsdbPositionRepository.class);
    private TsdbClient tsdbClient;

    public TsdbPositionRepository(TsdbClient tsdbClient) {
        this.tsdbClient = tsdbClient;
    }

    public TsdbClient getTsdbClient() {
        return tsdbClient;
    }

    /**
     * Runs the three Utils checks before any query is built. It returns only the data list of the
     * page and drops the rest of the PageResult.
     */
    public List<BaiduModel> find(String guid, long startTime, long endTime, int start, int limit) {
        Utils.checkDeviceId(guid);
        Utils.checkDateSpanParams(startTime, endTime);
        Utils.checkPageParam(start, limit);
        Filters filters = new Filters();
        filters.addTag("guid", guid);
        filters.withAbsoluteStart(startTime).withAbsoluteEnd(endTime);
        PageResult<BaiduModel> result = this.find(filters, start, limit, "Asc");
        return result.getData();
    }


    /***
     * 统计每辆车在时间段内的数据条数，无数据的车辆计为0
     * @param deviceIdList 车辆列表
     * @return Map<devId,count> 统计结果
     */
    @SuppressWarnings("unchecked")
    public Map<String, Long> getCount(List<String> deviceIdList, long startTime, long endTime) throws Exception {
        LOGGER.info("the Method[getCount] receive parameter is [deviceIdList[{}],startTime[{}],endTime[{}]]", deviceIdList, startTime, endTime);
        long now = System.currentTimeMillis();
        Map<String, Long> resultMap = Maps.newHashMap();
        // One filter carries every requested guid, so a single query covers all devices over the
        // same absolute window.
        Filters filters = new Filters()
                .withAbsoluteStart(startTime)
                .withAbsoluteEnd(endTime)
                .addTag("guid", deviceIdList)
                ;
        // A Count aggregator combined with a group-by on the guid tag yields one group per device
        // that has points in the window.
        Aggregator aggregator = new Aggregator()
                .withName("Count");
        GroupBy groupBy = new GroupBy();
        groupBy.setName("Tag");
        groupBy.setTags(Arrays.asList("guid"));
        Query query = new Query();
        // The count is taken over the speed field of the metric.
        query.withMetric(beanDescriber.getMetric())
                .withFilters(filters)
                .withFields(Arrays.asList("speed"))
                .addAggregator(aggregator)
                .addGroupBy(groupBy);
        QueryDatapointsResponse queryResponse = getTsdbClient().queryDatapoints(Arrays.asList(query));

        // Starts with every requested id; each id found in the results is removed, and the ids
        // left over get 0 below. For example, ids [a, b, c] with groups a=5 and c=2 give {a=5,
        // c=2, b=0}. Duplicate ids collapse into one entry here and in the map.
        Set<String> set = Sets.newHashSet(deviceIdList);
        for (Result result : queryResponse.getResults()) {
            for (Group group : result.getGroups()) {
                // Only the first group info and the first time/value pair are read, taking the
                // single Count value per device group.
                GroupInfo groupInfo = group.getGroupInfos().get(0);
                String deviceId = groupInfo.getTags().get("guid");
                Group.TimeAndValue timeAndValue = group.getTimeAndValueList().get(0);
                // The aggregated value is converted with longValue, so any fractional part is
                // truncated.
                long count = timeAndValue.getValue().longValue();
                resultMap.put(deviceId, count);
                set.remove(deviceId);
            }
        }

        set.forEach(deviceId ->
                resultMap.put(deviceId, 0L)
        );
        // Elapsed time since the method started, in milliseconds.
        LOGGER.info("the Method[getCount] is cost[{}] ", System.currentTimeMillis() - now);
        return resultMap;
    }


}
