/*
 * Reads position records from a Baidu TSDB metric through the inherited ORM base class, using the
 * device id tag as the main filter. find validates its arguments, restricts the base class's paged
 * query to one device and an absolute time window, and returns only the page's records. getCount
 * sends one aggregate query that counts values per device, then fills in zero for every requested
 * device that the response leaves out.
 */
package com.valdanix.vehicle.position.dao.tsdb;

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
import com.valdanix.vehicle.position.model.RawData;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TsdbPositionRepository extends AbstractTsdbRepository<RawData> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TsdbPositionRepository.class);

    /**
     * Injected client; getCount sends its query through getTsdbClient, which returns this.
     */
    @Autowired
    private TsdbClient tsdbClient;

    public TsdbClient getTsdbClient() {
        return tsdbClient;
    }

    /**
     * The three Utils checks run before any query is built, and the base class's find is asked for
     * order "Asc".
     */
    public List<RawData> find(String guid, long start, long end, int pageIndex, int pageSize) {
        Utils.checkDeviceId(guid);
        Utils.checkDateSpanParams(start, end);
        Utils.checkPageParam(pageIndex, pageSize);
        Filters filters = new Filters();
        filters.addTag(RawData.GUID, guid);
        filters.withAbsoluteStart(start).withAbsoluteEnd(end);

        // Only the page's records are returned; anything else the PageResult carries is dropped.
        PageResult<RawData> result = find(filters, pageIndex, pageSize, "Asc");

        return result.getData();
    }

    /**
     * Returns one entry per distinct id in deviceIdList: the counted value for devices found, and
     * 0 for the rest. Example: for ids a, b and c where only a and c have points, the result is
     * {a: n, b: 0, c: m}.
     */
    public Map<String, Integer> getCount(List<String> deviceIdList, long start, long end) throws Exception {
        LOGGER.info(
            "the Method[getCount] receive parameter is [deviceIdList[{}],startTime[{}],endTime[{}]]",
            deviceIdList, start, end);
        long beginTime = System.currentTimeMillis();

        Map<String, Integer> resultMap = Maps.newHashMap();
        // filter
        Filters filters =
            new Filters().withAbsoluteStart(start).withAbsoluteEnd(end).addTag(RawData.GUID, deviceIdList);
        // aggregator
        Aggregator aggregator = new Aggregator().withName("Count");

        // groupby
        GroupBy groupBy = new GroupBy();
        // Grouping by the guid tag makes the response hold one group per device that has data.
        groupBy.setName("Tag");
        groupBy.setTags(Arrays.asList("guid"));

        Query query = new Query();
        // The Count aggregator is applied to the speed field of the metric the base class
        // describes, so the totals count speed values.
        query.withMetric(beanDescriber.getMetric()).withFilters(filters).withFields(Arrays.asList("speed"))
            .addAggregator(aggregator).addGroupBy(groupBy);
        QueryDatapointsResponse response = getTsdbClient().queryDatapoints(Arrays.asList(query));

        // Working set of ids not yet seen in the response; whatever is left gets a zero count.
        Set<String> set = Sets.newHashSet(deviceIdList);

        for (Result result : response.getResults()) {
            for (Group group : result.getGroups()) {
                // Only the first group info and the first time/value pair are read, as that
                // device's tag and total, and intValue truncates the value to int.
                GroupInfo groupInfo = group.getGroupInfos().get(0);
                String deviceId = (String)groupInfo.getTags().get("guid");
                Group.TimeAndValue timeAndValue = group.getTimeAndValueList().get(0);
                int count = timeAndValue.getValue().intValue();
                resultMap.put(deviceId, count);

                set.remove(deviceId);
            }
        }

        // Ids absent from every group are filled with 0, so callers get an entry for each
        // requested device.
        set.forEach(deviceId -> resultMap.put(deviceId, 0));

        LOGGER.info("the Method[getCount] is cost[{}] ",
            System.currentTimeMillis() - beginTime);

        return resultMap;
    }

}
