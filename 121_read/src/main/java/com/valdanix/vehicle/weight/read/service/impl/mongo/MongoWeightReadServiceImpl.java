/*
 * Reads weight records by device id and time range, or by a generic QueryCondition. getPage and
 * getCount build the same device and time filter, so a count matches the rows the paged read can
 * return. getSum runs two aggregations over the weight_data collection: one totals gross, net and
 * tare weight over all matching records, the other over only the requested page.
 * getQueryByCondition and setCriteria turn the condition list into $match stages for those
 * aggregations.
 */
package com.valdanix.vehicle.weight.read.service.impl.mongo;

import com.google.common.collect.Maps;
import com.mongodb.BasicDBObject;
import com.valdanix.device.util.bean.BeanUtil;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.mongo.QueryUtil;
import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.query.SortInfo;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.weight.dao.MongoWeightDataDao;
import com.valdanix.vehicle.weight.dto.WeightDataDto;
import com.valdanix.vehicle.weight.model.WeightData;
import com.valdanix.vehicle.weight.read.service.IVehicleWeightReadService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.util.CollectionUtils;

public class MongoWeightReadServiceImpl implements IVehicleWeightReadService {

	private static final Logger LOGGER = LoggerFactory.getLogger(MongoWeightReadServiceImpl.class);

	@Autowired
	private MongoWeightDataDao dao;

	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public List<WeightDataDto> getPage(String deviceId, Long beginTime, Long endTime, Integer pageIndex, Integer pageSize, String timeField) throws Exception {
		Utils.checkDeviceId(deviceId);
		if (beginTime != null && endTime != null) {
			Utils.checkDateSpanParams(beginTime, endTime);
		}
		if (StringUtils.isBlank(timeField)) {
			timeField = "time";
		}
		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		// DateTime 类型
		if (timeField.equalsIgnoreCase("createTime")) {
			// Any casing of createTime is normalised to the exact field name and compared as a
			// Date; other time fields are compared as raw Long values.
			timeField = "createTime";
			if (endTime == null) {
				query = query.addCriteria(Criteria.where(timeField).gte(new Date(beginTime)));
			} else {
				query = query.addCriteria(Criteria.where(timeField).gte(new Date(beginTime)).lte(new Date(endTime)));
			}

		} // Long 类型
		else {
			if (endTime == null) {
				query = query.addCriteria(Criteria.where(timeField).gte(beginTime));
			} else {
				query = query.addCriteria(Criteria.where(timeField).gte(beginTime).lte(endTime));
			}
		}
		query.with(Sort.by(Sort.Direction.DESC, timeField));
		// 如果分页参数为null，则返回所有
		Page<WeightData> page = null;
		// Both paging values must be present to page; PageRequest.of is zero-based, so pageIndex 1
		// with pageSize 50 returns records 51 to 100.
		if (pageIndex != null && pageSize != null) {
			Utils.checkPageParam(pageIndex, pageSize);
			page = dao.find(query, PageRequest.of(pageIndex, pageSize));
		} else {
			page = dao.find(query);
		}
		return BeanUtil.copy(page.getContent(), WeightDataDto.class);
	}

	@Override
	public Long getCount(String deviceId, Long beginTime, Long endTime, String timeField) {
		if (beginTime != null && endTime != null) {
			Utils.checkDateSpanParams(beginTime, endTime);
		}
		if (StringUtils.isBlank(timeField)) {
			timeField = "time";
		}
		// Builds the same device and time filter as getPage, then counts matches without loading
		// them.
		Query query = Query.query(Criteria.where("deviceId").is(deviceId));
		// DateTime 类型
		if (timeField.equalsIgnoreCase("createTime")) {
			timeField = "createTime";
			if (endTime == null) {
				query = query.addCriteria(Criteria.where(timeField).gte(new Date(beginTime)));
			} else {
				query = query.addCriteria(Criteria.where(timeField).gte(new Date(beginTime)).lte(new Date(endTime)));
			}

		} // Long 类型
		else {
			if (endTime == null) {
				query = query.addCriteria(Criteria.where(timeField).gte(beginTime));
			} else {
				query = query.addCriteria(Criteria.where(timeField).gte(beginTime).lte(endTime));
			}
		}
		return mongoTemplate.count(query, WeightData.class);
	}

	@Override
	public QueryResult<WeightDataDto> get(QueryCondition condition) throws Exception {
		Utils.checkPageParam(condition.getPageIndex(), condition.getPageSize());

		// Filters and sort order come entirely from the condition; unlike getPage, no device id is
		// required here.
		Query query = QueryUtil.getQueryByCondition(condition.getFilterPropertyMap());
		QueryUtil.withSort(condition.getSortValueMap(), query);
		Page<WeightData> page = dao.find(query, PageRequest.of(condition.getPageIndex(), condition.getPageSize()));
		
		List<WeightDataDto> dtoList = BeanUtil.copy(page.getContent(), WeightDataDto.class);

		return new QueryResult<WeightDataDto>(dtoList, page.getTotalElements());
	}
	
	@Override
	public Map<String,Object> getSum(QueryCondition condition) throws Exception {
		List<AggregationOperation> operations = new ArrayList();
		Map<String,Object> result = Maps.newHashMap();
		getQueryByCondition(condition.getFilterPropertyMap(),operations);
		// A group stage with no key sums over all matching documents, yielding a single result
		// document.
		operations.add(Aggregation.group().sum("grossWeight").as("grossWeightTotal").sum("netWeight").as("netWeightTotal").sum("tareWeight").as("tareWeightTotal"));
		Aggregation aggregation = Aggregation.newAggregation(operations);

		AggregationResults<BasicDBObject> arPage=mongoTemplate.aggregate(aggregation, "weight_data",BasicDBObject.class);
		List<BasicDBObject> listPage=arPage.getMappedResults();
		// No matching documents gives no group output, so an empty map is returned.
		if (CollectionUtils.isEmpty(listPage)) return result;
		BasicDBObject objPage = listPage.get(0);
		// Totals pass through BigDecimal to a plain string, so a sum read back as 1.0E7 becomes
		// "10000000" rather than scientific notation.
		result.put("grossWeightTotal",new BigDecimal(objPage.get("grossWeightTotal").toString()).toPlainString());
		result.put("netWeightTotal",new BigDecimal(objPage.get("netWeightTotal").toString()).toPlainString());
		result.put("tareWeightTotal",new BigDecimal(objPage.get("tareWeightTotal").toString()).toPlainString());

		// A fresh stage list is needed because the first one already ends in a group stage; the
		// same match stages are rebuilt so the page totals cover the same records.
		List<AggregationOperation> operationsNew = new ArrayList();
		getQueryByCondition(condition.getFilterPropertyMap(),operationsNew);
		//组装排序规则
		if(condition.getSortValueMap()!=null){
			// Each sort entry adds its own stage in list order; entries whose direction is neither
			// asc nor desc are skipped.
			for(SortInfo sortInfo :condition.getSortValueMap()){
				if("asc".equalsIgnoreCase(sortInfo.getSort())){
					operationsNew.add(Aggregation.sort(Sort.Direction.ASC, sortInfo.getCode()));
				}else if("desc".equalsIgnoreCase(sortInfo.getSort())){
					operationsNew.add(Aggregation.sort(Sort.Direction.DESC, sortInfo.getCode()));
				}
			}
		}
		// The multiplication is done in long so large page numbers do not overflow int; pageIndex
		// 2 with pageSize 20 skips 40 records and sums the next 20.
		operationsNew.add(Aggregation.skip((long) condition.getPageIndex() * condition.getPageSize()));
		operationsNew.add(Aggregation.limit(condition.getPageSize()));
		operationsNew.add(Aggregation.group().sum("grossWeight").as("grossWeightTotal").sum("netWeight").as("netWeightTotal").sum("tareWeight").as("tareWeightTotal"));
		Aggregation aggregationPage = Aggregation.newAggregation(operationsNew);

		AggregationResults<BasicDBObject> ar=mongoTemplate.aggregate(aggregationPage, "weight_data",BasicDBObject.class);
		List<BasicDBObject> list=ar.getMappedResults();
		// If the page lies past the last record, the result keeps only the overall totals.
		if (CollectionUtils.isEmpty(list)) return result;
		BasicDBObject obj = list.get(0);
		result.put("grossWeightPageTotal",new BigDecimal(obj.get("grossWeightTotal").toString()).toPlainString());
		result.put("netWeightPageTotal",new BigDecimal(obj.get("netWeightTotal").toString()).toPlainString());
		result.put("tareWeightPageTotal",new BigDecimal(obj.get("tareWeightTotal").toString()).toPlainString());
		return result;
	}

	/**
	 * Conditions on the same field share one Criteria, so weight GTE 10 and weight LTE 20 become
	 * one match on weight between 10 and 20. Each distinct field then becomes its own match stage
	 * appended to operations. Every stage must pass, so the map's iteration order does not change
	 * which records match. An empty condition list adds no stages.
	 */
	public void getQueryByCondition(List<Condition> conditionList,List<AggregationOperation> operations)
	{
		Map<String, Criteria>  criteriaMap = Maps.newHashMap();
		Criteria criteria = null;
		for (Condition condition : conditionList)
		{
			if (!criteriaMap.containsKey(condition.getCode()))
			{
				criteria = Criteria.where(condition.getCode());
				criteriaMap.put(condition.getCode(), criteria);
			}
			else
			{
				criteria = criteriaMap.get(condition.getCode());
			}

			setCriteria(criteria, condition);
		}

		for (Map.Entry<String, Criteria> entry : criteriaMap.entrySet())
		{
			operations.add(Aggregation.match(entry.getValue()));
		}
	}

	/**
	 * EQ:相等
	 * NE:不等
	 * LIKE:包含
	 * NLIKE:不包含
	 * GT:大于
	 * GTE:大于等于
	 * LT:小于
	 * LTE:小于等于
	 * IN:包含，用于IN
	 * NIN:不包含，用于IN
	 * LLIKE:左模糊
	 * RLIKE:右模糊
	 * NULL:字段不存在
	 * NNULL:字段存在
	 * @param criteria
	 * @param con
	 */
	private void setCriteria(Criteria criteria, Condition con)
	{
		Pattern pattern = null;

		switch (con.getOperate())
		{
			case "EQ":
				criteria.is(con.getValue());
				break;
			case "NE":
				criteria.ne(con.getValue());
				break;
			case "LIKE":
				// Pattern.quote makes the value match literally, so dots or brackets in it are not
				// regex syntax; LIKE matches the value anywhere in the field.
				pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(con.getValue())) + ".*$");
				criteria.regex(pattern);
				break;
			case "NLIKE":
				pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(con.getValue())) + ".*$");
				criteria.regex(pattern).not();
				break;
			case "LLIKE":
				// LLIKE anchors the value at the start: value AB matches ABC but not XAB.
				pattern = Pattern.compile("^" + Pattern.quote(String.valueOf(con.getValue())) + ".*$");
				criteria.regex(pattern);
				break;
			case "RLIKE":
				// RLIKE anchors the value at the end: value AB matches XAB but not ABC.
				pattern = Pattern.compile("^.*" + Pattern.quote(String.valueOf(con.getValue())) + "$");
				criteria.regex(pattern);
				break;
			case "GT":
				criteria.gt(con.getValue());
				break;
			case "LT":
				criteria.lt(con.getValue());
				break;
			case "GTE":
				criteria.gte(con.getValue());
				break;
			case "LTE":
				criteria.lte(con.getValue());
				break;
			case "IN":
				// IN and NIN expect the condition value to be a List; its elements become the
				// allowed or excluded values.
				criteria.in(((List)con.getValue()).toArray());
				break;
			case "NIN":
				criteria.nin(((List)con.getValue()).toArray());
				break;
			case "NULL":
				criteria.exists(false);
				break;
			case "NNULL":
				criteria.exists(true);
				break;
			default:
				// An unknown operator is only logged, adding nothing to this field's criteria for
				// that condition.
				LOGGER.error("unsupported condition: {}", con);
				break;
		}
	}
}
