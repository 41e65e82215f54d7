/*
 * Validates a query condition before a read. Its filter list must be non-empty and must bound the
 * "time" field, either by an equality or by both a lower and an upper comparison. Matching
 * conditions are first grouped by field into sets of operators, and then each field's set is
 * checked.
 */
package com.valdanix.vehicle.rfid.read.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.QueryCondition;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class ParamUtil {

    private static Set<String> TIME_FIELD_SET = null;
    private static Set<String> TIME_RANGE_OPERATE_SET = null;

    static {
        TIME_FIELD_SET = Sets.newHashSet("time");
        TIME_RANGE_OPERATE_SET = Sets.newHashSet("EQ", "GT", "LT", "GTE", "LTE");
    }

    /**
     * Throws IllegalArgumentException when the rule fails; conditions on other fields or with
     * other operators are ignored.
     */
    public static void checkTime(QueryCondition qc) {
        List<Condition> conditionList = qc.getFilterPropertyMap();
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(conditionList), "filterPropertyMap cannot be empty");
        Map<String, Set<String>> fieldOperateMap = Maps.newHashMap();
        for (Condition con : conditionList) {
            if (!TIME_FIELD_SET.contains(con.getCode())) {
                continue;
            }
            if (!TIME_RANGE_OPERATE_SET.contains(con.getOperate())) {
                continue;
            }
            // Duplicate operators on one field collapse into the set, so only their presence
            // matters.
            Set<String> operateSet = fieldOperateMap.get(con.getCode());
            if (operateSet == null) {
                operateSet = Sets.newHashSet();
                fieldOperateMap.put(con.getCode(), operateSet);
            }
            operateSet.add(con.getOperate());
        }

        boolean hasTimeRange = false;
        for (Map.Entry<String, Set<String>> fieldEntry : fieldOperateMap.entrySet()) {
            if (fieldEntry.getValue().contains("EQ")) { // 包含等于时间范围
                hasTimeRange = true;
                break;
            }
            // GT and GTE count as a lower bound, and LT and LTE count as an upper bound. For
            // example, time GT plus time LTE passes, while time GT alone leaves hasTimeRange
            // false.
            boolean gt = fieldEntry.getValue().contains("GT") || fieldEntry.getValue().contains("GTE");
            boolean lt = fieldEntry.getValue().contains("LT") || fieldEntry.getValue().contains("LTE");
            if (gt && lt) { // 包含时间段
                hasTimeRange = true;
                break;
            }
        }
        Preconditions.checkArgument(hasTimeRange, "filterPropertyMap must have time range");
    }
}
