/*
 * Stores and reads RawData through IPositionDataRepository using Spring Data MongoDB queries on
 * guid and a gpsTime range. save writes a whole batch in one call. findByCondition returns either
 * a single page or, when start is -1, every matching record gathered by repeated page requests.
 * The count methods build a Criteria query and pass it to the repository together with the time
 * range.
 */
package com.valdanix.vehicle.data.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.position.dao.IPositionDataRepository;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class RawDataService  extends AbstractRawDataService {
   private static Logger LOG = LoggerFactory.getLogger(RawDataService.class);

    @Autowired
    IPositionDataRepository rawDataRepository;

    /**
     * 批量保存rawdata数据
     * @param list
     */
    @Override
    public void save(List<RawData> list){
        long start=System.currentTimeMillis();
        // A null or empty batch returns before the repository is touched, and nothing is logged.
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        rawDataRepository.saveAll(list);
        LOG.info("save - cost[{}] ",System.currentTimeMillis()-start);
    }
    @Override
    public QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime, int start, int limit)  {
        // A null sort falls through to ascending order below.
        return findByCondition(guid, gpsValid, startTime, endTime, start, limit, null);
    }


    @Override
    public  QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime, int start, int limit, String sort)  {
        Utils.checkDeviceId(guid);

        Sort.Direction direction = Sort.Direction.ASC;
        String desc = "desc";
        // Only "desc", in any letter case, gives descending; any other value, including null,
        // keeps ascending. The sort string itself is what the repository receives.
        if (desc.equalsIgnoreCase(sort)) {
            direction = Sort.Direction.DESC;
        }
        //如果为-1的话，循环查询，取到所有的数据
        if(start==-1){
            // This query is used only for the count; the pages come from
            // repository.findByCondition with the same guid, gpsValid, range and sort.
            Query query = Query.query(Criteria.where("guid").is(guid)
                    .and("gpsTime").gte(startTime).lte(endTime));
            if (gpsValid != null) {
                query = query.addCriteria(Criteria.where("gpsValid").is(gpsValid));
            }
            query.with(Sort.by(direction, "gpsTime"));
            long count = rawDataRepository.getCount(query,startTime,endTime);
            int pageSize = 500;
            List<RawData> list = Lists.newArrayList();
            List<RawData> tmpList ;
            // i advances by the size of each page, so the loop ends once count records are
            // gathered or an empty page comes back.
            for(int i=0;i<count;i+=tmpList.size()){
                int skipNum = list.size();
                int limitNum = (count-skipNum>pageSize) ? pageSize:(int)count-skipNum;

                // The page index is the number of records gathered so far divided by 500; for a
                // count of 1200, pages 0, 1 and 2 are requested and return 500, 500 and 200.
                QueryResult<RawData> qr = rawDataRepository.findByCondition(guid,  gpsValid, startTime, endTime, skipNum / pageSize, pageSize,sort);
                tmpList = qr.getItems();
                list.addAll(tmpList);
                if (tmpList.isEmpty()) {
                    break;
                }
            }
            // The total reported is the count from the query above, not the number of records
            // collected.
            return new QueryResult(list,count);
        }

        // Paging and date-span checks apply only here; the start == -1 branch returns before
        // reaching them.
        Utils.checkPageParam(start, limit);
        Utils.checkDateSpanParams(startTime, endTime);

        return rawDataRepository.findByCondition(guid,  gpsValid, startTime, endTime, start, limit,sort);
    }
    @Override
    public  long getCount(String deviceId, long startTime, long endTime, Boolean gpsValid){

        Query query = Query.query(Criteria.where("guid").is(deviceId)
                .and("gpsTime").gte(startTime).lte(endTime));
        if (gpsValid != null) {
            query = query.addCriteria(Criteria.where("gpsValid").is(gpsValid));
        }
        // With gpsValid null, records are counted whatever their gpsValid value.
        return rawDataRepository.getCount(query,startTime,endTime);
    }

    @Override
    public long getCountForGds(String deviceId, Long startTime, Long endTime) {
        // Counts only records whose gpsLongitude and gpsLatitude are both below 360.
        Query query = Query.query(Criteria.where("guid").is(deviceId)
                .and("gpsTime").gte(startTime).lte(endTime).and("gpsLongitude").lt(360).and("gpsLatitude").lt(360));
        return rawDataRepository.getCount(query,startTime,endTime);
    }

    @Override
    public Map<String, Integer> getCount(List<String> deviceIdList, long startTime, long endTime) throws Exception {
        Map<String, Integer> resultMap = Maps.newHashMap();
        // Runs one count query per device; a repeated id overwrites its earlier entry, and each
        // long count is narrowed to int.
        for(String deviceId:deviceIdList){
            Query query = Query.query(Criteria.where("guid").is(deviceId)
                    .and("gpsTime").gte(startTime).lte(endTime));

            Long count = rawDataRepository.getCount(query,startTime,endTime);
            resultMap.put(deviceId, count.intValue());
        }
        return resultMap;

}
}
