/*
 * Reads latest-weight-data documents from MongoDB three ways: one device by its deviceId field,
 * several devices from an id list, and a filtered, sorted, paged query built from a
 * QueryCondition. The single and list reads map to LastWeightDataDto, log copy failures and return
 * null. The paged read maps to LatestWeightDataDto, reports the total match count and lets
 * exceptions propagate.
 */
package com.valdanix.vehicle.weight.read.service.impl.mongo;

import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.rest.ParamUtils;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.weight.dao.MongoLatestWeightDataDao;
import com.valdanix.vehicle.weight.dto.LastWeightDataDto;
import com.valdanix.vehicle.weight.dto.LatestWeightDataDto;
import com.valdanix.vehicle.weight.model.LatestWeightData;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service
public class MongoLatestWeightDataReadService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MongoLatestWeightDataReadService.class);
    @Autowired
    private MongoLatestWeightDataDao dao;

    public LastWeightDataDto getWeightData(String deviceId) {
        Utils.checkDeviceId(deviceId);
        Criteria criteria = Criteria.where("deviceId").is(deviceId);
        Query query = Query.query(criteria);
        // The filter is on the deviceId field, so the match depends on that field's value and not
        // on the document id.
        LatestWeightData entity = dao.findOne(query);
        try {
            return BeanUtil.copy(entity, LastWeightDataDto.class);
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
        return null;
    }

    public List<LastWeightDataDto> getWeightDataList(List<String> deviceIdList) {
        // A null or empty list returns null, not an empty list, so callers must check for null.
        if (CollectionUtils.isEmpty(deviceIdList)) {
            return null;
        }
        Criteria criteria = Criteria.where("deviceId").in(deviceIdList);
        Query query = Query.query(criteria);
        // No page request is passed here, unlike in get. Ids with no stored document produce no
        // entry, so the result can be shorter than the input list.
        Page<LatestWeightData> page = dao.find(query);
        try {
            return page.getContent().stream().map(this::transformEntity).collect(Collectors.toList());
        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }
        return null;
    }

    public QueryResult<LatestWeightDataDto> get(QueryCondition qc) throws Exception {
        // Page bounds are checked before any query is built. PageRequest.of counts pages from
        // zero, so pageIndex 2 with pageSize 20 skips the first 40 documents.
        ParamUtils.checkPage(qc.getPageIndex(), qc.getPageSize());
        Query query = QueryUtil.getQueryByCondition(qc.getFilterPropertyMap());
        QueryUtil.withSort(qc.getSortValueMap(), query);
        Page<LatestWeightData> page = dao.find(query, PageRequest.of(qc.getPageIndex(), qc.getPageSize()));
        List<LatestWeightDataDto> dtoList = BeanUtil.copy(page.getContent(), LatestWeightDataDto.class);
        return new QueryResult<LatestWeightDataDto>(dtoList, page.getTotalElements());
    }

    /**
     * Uses Spring BeanUtils.copyProperties, which copies properties with matching names, instead
     * of the BeanUtil.copy used by the other methods.
     */
    private LastWeightDataDto transformEntity(LatestWeightData latestWeightData) {
        LastWeightDataDto dataDto = new LastWeightDataDto();
        BeanUtils.copyProperties(latestWeightData, dataDto);
        return dataDto;
    }

}
