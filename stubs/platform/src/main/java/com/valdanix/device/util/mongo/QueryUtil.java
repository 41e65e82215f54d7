/*
 * Stand-in for the maker's device util library: builds a MongoDB Query from a paged query's
 * filters (Condition: code, operate, value) and sorts (SortInfo: code, ASC/DESC).
 */
package com.valdanix.device.util.mongo;

import com.valdanix.device.util.bean.Utils;
import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.QueryCondition;
import com.valdanix.device.util.query.SortInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class QueryUtil {

    public static Query getQuery(QueryCondition condition) {
        Query query = getQueryByCondition(condition.getFilterPropertyMap());
        withSort(condition.getSortValueMap(), query);
        return query;
    }

    public static Query getQueryByCondition(List<Condition> conditions) {
        Query query = new Query();
        if (conditions == null) {
            return query;
        }
        // conditions on the same field (e.g. time GTE and LT) make one criteria: a Query takes one per field
        Map<String, Criteria> byField = new LinkedHashMap<>();
        for (Condition condition : conditions) {
            Criteria criteria = byField.get(condition.getCode());
            byField.put(condition.getCode(), toCriteria(criteria == null ? Criteria.where(condition.getCode()) : criteria, condition));
        }
        byField.values().forEach(query::addCriteria);
        return query;
    }

    public static Query withSort(List<SortInfo> sorts, Query query) {
        if (sorts == null) {
            return query;
        }
        for (SortInfo sort : sorts) {
            Sort.Direction direction = "DESC".equalsIgnoreCase(sort.getSort()) ? Sort.Direction.DESC : Sort.Direction.ASC;
            query.with(Sort.by(direction, sort.getCode()));
        }
        return query;
    }

    public static void checkPageParam(int pageIndex, int pageSize) {
        Utils.checkPageParam(pageIndex, pageSize);
    }

    private static Criteria toCriteria(Criteria criteria, Condition condition) {
        Object value = condition.getValue();
        String operate = condition.getOperate() == null ? "EQ" : condition.getOperate().toUpperCase();
        switch (operate) {
            case "EQ":
                return criteria.is(value);
            case "NE":
                return criteria.ne(value);
            case "GT":
                return criteria.gt(value);
            case "GTE":
                return criteria.gte(value);
            case "LT":
                return criteria.lt(value);
            case "LTE":
                return criteria.lte(value);
            case "IN":
                return criteria.in(asCollection(value));
            case "NIN":
                return criteria.nin(asCollection(value));
            case "LIKE":
                return criteria.regex(Pattern.quote(String.valueOf(value)));
            case "NLIKE":
                return criteria.not().regex(Pattern.quote(String.valueOf(value)));
            case "LLIKE":
                return criteria.regex("^" + Pattern.quote(String.valueOf(value)));
            case "RLIKE":
                return criteria.regex(Pattern.quote(String.valueOf(value)) + "$");
            case "NULL":
                return criteria.is(null);
            case "NNULL":
                return criteria.ne(null);
            default:
                throw new IllegalArgumentException("unknown operate: " + condition.getOperate());
        }
    }

    private static Collection<?> asCollection(Object value) {
        return value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
    }
}
