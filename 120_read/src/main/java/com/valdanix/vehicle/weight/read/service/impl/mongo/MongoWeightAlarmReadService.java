/*
 * Returns one page of a device's weight alarms inside a time window, oldest first, together with
 * the total number of alarms that match the device and window.
 */
package com.valdanix.vehicle.weight.read.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.weight.dao.MongoWeightAlarmDao;
import com.valdanix.vehicle.weight.dto.WeightAlarmDto;
import com.valdanix.vehicle.weight.model.WeightAlarm;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class MongoWeightAlarmReadService {

    @Autowired
    private MongoWeightAlarmDao dao;

    public QueryResult<WeightAlarmDto> findPage(
            String deviceId, Long beginTime, Long endTime,
            Integer pageIndex, Integer pageSize) throws Exception {

        Utils.checkDeviceId(deviceId);
        Utils.checkDateSpanParams(beginTime, endTime);
        Utils.checkPageParam(pageIndex, pageSize);

        Query query = Query.query(Criteria.where("deviceId").is(deviceId));

        // The window is half-open, time >= beginTime and < endTime. With begin 1000 and end 2000,
        // an alarm at 1999 is included and one at 2000 is not.
        query = query.addCriteria(
                Criteria.where("time").gte(beginTime).lt(endTime));

        query.with(Sort.by(Sort.Direction.ASC, "time"));
        Page<WeightAlarm> page = dao.find(query, PageRequest.of(pageIndex, pageSize));
        List<WeightAlarmDto> dtoList = BeanUtil.copy(page.getContent(), WeightAlarmDto.class);

        // getTotalElements counts every match for the device and window, not only the rows on this
        // page.
        return new QueryResult<>(dtoList, page.getTotalElements());
    }

}
