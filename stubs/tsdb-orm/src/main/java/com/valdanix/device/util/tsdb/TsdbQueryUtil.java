// Stand-in for the maker's device util library: TsdbQueryUtil turns a paged query's filters (Condition)
// and sorts (SortInfo) into Baidu TSDB query filters and order, after the model class's TSDB ORM
// annotations: conditions on the @TimeField give the time span, on a @TagField tag filters, on a
// @ValueField field value filters. The TSDB orders by time only.
package com.valdanix.device.util.tsdb;

import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.TagFilter;
import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.SortInfo;
import com.valdanix.tool.tsdb.orm.BeanDescriber;
import com.valdanix.tool.tsdb.orm.BeanFieldDescriber;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TsdbQueryUtil {

    public static Filters getFiltersByCondition(List<Condition> conditions, Class<?> modelClass) {
        Filters filters = new Filters();
        if (conditions == null) {
            return filters;
        }
        for (Condition condition : conditions) {
            BeanFieldDescriber field = field(modelClass, condition.getCode());
            String operate = condition.getOperate() == null ? "EQ" : condition.getOperate().toUpperCase();
            Object value = condition.getValue();
            if (field.getKind() == BeanFieldDescriber.Kind.TIME) {
                addTime(filters, operate, value instanceof Date ? ((Date) value).getTime() : Long.parseLong(String.valueOf(value)));
            } else if (field.getKind() == BeanFieldDescriber.Kind.TAG) {
                addTag(filters, field.getName(), operate, value);
            } else {
                addField(filters, field.getName(), operate, value);
            }
        }
        return filters;
    }

    /** The TSDB order ("Asc"/"Desc") of the sort on the time field, or null when there is none. */
    public static String getSort(List<SortInfo> sorts, Class<?> modelClass) {
        String order = null;
        if (sorts != null) {
            for (SortInfo sort : sorts) {
                if (field(modelClass, sort.getCode()).getKind() != BeanFieldDescriber.Kind.TIME) {
                    throw new IllegalArgumentException("the TSDB orders by time only, not by " + sort.getCode());
                }
                order = Sort.getOrder(sort.getSort());
            }
        }
        return order;
    }

    private static void addTime(Filters filters, String operate, long time) {
        switch (operate) {
            case "EQ":
                filters.withAbsoluteStart(time).withAbsoluteEnd(time);
                break;
            case "GT":
                filters.withAbsoluteStart(time + 1);
                break;
            case "GTE":
                filters.withAbsoluteStart(time);
                break;
            case "LT":
                filters.withAbsoluteEnd(time - 1);
                break;
            case "LTE":
                filters.withAbsoluteEnd(time);
                break;
            default:
                throw new IllegalArgumentException("operate " + operate + " is not supported on the TSDB time");
        }
    }

    private static void addTag(Filters filters, String tag, String operate, Object value) {
        switch (operate) {
            case "EQ":
                filters.addTag(tag, String.valueOf(value));
                break;
            case "IN":
                filters.addTag(tag, strings(value));
                break;
            case "NIN":
                filters.addTagFilter(new TagFilter().withTag(tag).withNotIn(strings(value)));
                break;
            case "LIKE":
                filters.addTagFilter(new TagFilter().withTag(tag).like("%" + value + "%"));
                break;
            default:
                throw new IllegalArgumentException("operate " + operate + " is not supported on the TSDB tag " + tag);
        }
    }

    private static void addField(Filters filters, String field, String operate, Object value) {
        String text = value instanceof String ? "'" + value + "'" : String.valueOf(value);
        switch (operate) {
            case "EQ":
                filters.addField(field, "= " + text);
                break;
            case "NE":
                filters.addField(field, "!= " + text);
                break;
            case "GT":
                filters.addField(field, "> " + text);
                break;
            case "GTE":
                filters.addField(field, ">= " + text);
                break;
            case "LT":
                filters.addField(field, "< " + text);
                break;
            case "LTE":
                filters.addField(field, "<= " + text);
                break;
            default:
                throw new IllegalArgumentException("operate " + operate + " is not supported on the TSDB field " + field);
        }
    }

    private static BeanFieldDescriber field(Class<?> modelClass, String code) {
        for (BeanFieldDescriber field : new BeanDescriber<>(modelClass).getBeanFieldDescribers()) {
            if (field.getField().getName().equals(code) || field.getName().equals(code)) {
                return field;
            }
        }
        throw new IllegalArgumentException(code + " is no TSDB field of " + modelClass.getSimpleName());
    }

    private static List<String> strings(Object value) {
        List<String> strings = new ArrayList<>();
        if (value instanceof Collection) {
            ((Collection<?>) value).forEach(item -> strings.add(String.valueOf(item)));
        } else {
            strings.add(String.valueOf(value));
        }
        return strings;
    }
}
