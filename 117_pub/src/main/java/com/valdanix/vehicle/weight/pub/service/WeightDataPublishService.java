/*
 * Replays stored WeightData from MongoDB for one device and time window through
 * VehicleWeightProcService, reading in pages of 500 sorted by time. publish counts the matches
 * first, then fetches pages until that many are read or a page comes back empty. Each document is
 * copied into a WeightDataDto before it is handed on.
 */
package com.valdanix.vehicle.weight.pub.service;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.model.WeightData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class WeightDataPublishService {
    private static final Logger LOGGER = LoggerFactory.getLogger(WeightDataPublishService.class);

    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private VehicleWeightProcService weightProcService;

    public void publish(String deviceId, Long startTime, Long endTime) {
        // The window is half-open: time at or after startTime and before endTime.
        Query query = Query.query(Criteria.where("deviceId").is(deviceId).and("time").gte(startTime).lt(endTime));
        query.with(Sort.by(Sort.Direction.ASC, "time"));

        long totalCount = mongoTemplate.count(query, WeightData.class);
        int pageSize = 500;
        int readCount = 0;
        while(readCount < totalCount){
            long limit = (totalCount - readCount) > pageSize ? pageSize : (totalCount - readCount);
            // skip and limit change query itself, so each pass overwrites the previous bounds; for
            // 1,234 matches the pages are 500, 500, then 234.
            Query pageQuery = query.skip(readCount).limit((int)limit);
            List<WeightData> pageList = mongoTemplate.find(pageQuery, WeightData.class);
            // An empty page stops the loop if documents disappeared after the count.
            if(pageList.isEmpty()){
                break;
            }
            readCount += pageList.size();
            publish(pageList);
        }
    }

    /**
     * An exception aborts the rest of this page but is only logged, so the caller's loop moves on
     * to the next page.
     */
    private void publish(List<WeightData> dataList) {
        try {
            for(WeightData data : dataList){
                weightProcService.onReceivedPublishedMsg((WeightDataDto) BeanUtil.copy(data, WeightDataDto.class));
            }
        } catch (Exception e) {
            LOGGER.error("publish is error!!" + e.toString(), e);
        }
    }
}
