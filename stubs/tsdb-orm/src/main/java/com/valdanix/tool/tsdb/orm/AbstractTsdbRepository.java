// Stand-in for the maker's TSDB ORM library (com.valdanix.tool.tsdb.orm): AbstractTsdbRepository<T> saves
// beans of an annotated model class as Baidu TSDB datapoints and reads them back (paged find, count,
// findLatest) through the real bce-java-sdk TsdbClient that the subclass supplies.
package com.valdanix.tool.tsdb.orm;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.Aggregator;
import com.baidubce.services.tsdb.model.Datapoint;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.Group;
import com.baidubce.services.tsdb.model.Query;
import com.baidubce.services.tsdb.model.QueryDatapointsResponse;
import com.baidubce.services.tsdb.model.Result;
import com.fasterxml.jackson.databind.JsonNode;
import com.valdanix.tool.tsdb.orm.constant.Sort;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the TSDB repositories: one bean = one point of the metric named by {@code @Metric} at the time of
 * its {@code @TimeField}, with one TSDB field per non-null {@code @ValueField} and the {@code @TagField}s as
 * tags. Queries ask for all value fields at once and for the tags, so the beans come back whole.
 */
public abstract class AbstractTsdbRepository<T> {

    /** The annotations of the model class T. */
    protected final BeanDescriber<T> beanDescriber;

    protected AbstractTsdbRepository() {
        this.beanDescriber = new BeanDescriber<>(modelClass(getClass()));
    }

    /** The client the repository talks to the TSDB with. */
    public abstract TsdbClient getTsdbClient();

    public void save(T bean) {
        save(Collections.singletonList(bean));
    }

    /** Writes the beans; beans of the same tags share one datapoint per field. */
    public void save(List<T> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        Map<List<Object>, Datapoint> datapoints = new LinkedHashMap<>();
        for (T bean : beans) {
            long time = beanDescriber.getTimeDescriber().getTime(bean);
            Map<String, String> tags = new TreeMap<>();
            for (BeanFieldDescriber d : beanDescriber.getBeanFieldDescribers()) {
                if (d.getKind() == BeanFieldDescriber.Kind.TAG && d.getTag(bean) != null) {
                    tags.put(d.getName(), d.getTag(bean));
                }
            }
            for (BeanFieldDescriber d : beanDescriber.getBeanFieldDescribers()) {
                if (d.getKind() != BeanFieldDescriber.Kind.VALUE || d.get(bean) == null) {
                    continue;
                }
                Datapoint datapoint = datapoints.computeIfAbsent(Arrays.asList(d.getName(), tags),
                        k -> new Datapoint().withMetric(beanDescriber.getMetric()).withField(d.getName())
                                .withTags(new HashMap<>(tags)));
                d.addValue(datapoint, time, bean);
            }
        }
        if (!datapoints.isEmpty()) {
            getTsdbClient().writeDatapoints(new ArrayList<>(datapoints.values()));
        }
    }

    /**
     * One page of the points matching the filters.
     *
     * @param start page index (0 = first page), as the callers pass it (PageRequest style)
     * @param limit page size
     * @param order "Asc"/"Desc" in any case (null = Asc), ordered by time
     * @return the page and the total count of all matching points
     */
    public PageResult<T> find(Filters filters, Integer start, Integer limit, String order) {
        int page = start == null ? 0 : start;
        if (limit == null || limit <= 0 || page < 0) {
            throw new IllegalArgumentException("TSDB ORM: bad page " + start + " / size " + limit);
        }
        Query query = fullQuery(filters).withOrder(Sort.getOrder(order))
                .withOffset(Math.multiplyExact(page, limit)).withLimit(limit);
        List<T> data = parseSingleQueryAndSingleGroupResponse(query(query), beanDescriber.getBeanFieldDescribers());
        return new PageResult<>(count(filters), data);
    }

    /** The latest point matching the filters, or null. */
    public T findLatest(Filters filters) {
        Query query = fullQuery(filters).withOrder(Sort.DESC.getOrder()).withLimit(1);
        List<T> beans = parseSingleQueryAndSingleGroupResponse(query(query), beanDescriber.getBeanFieldDescribers());
        return beans.isEmpty() ? null : beans.get(0);
    }

    /**
     * Number of points matching the filters: the Count aggregator over the value field marked
     * {@code isCount} when the model has one, otherwise by paging through the points (following the marker).
     */
    public Long count(Filters filters) {
        BeanFieldDescriber countField = beanDescriber.getCountDescriber();
        long total = 0;
        if (countField != null) {
            Query query = new Query().withMetric(beanDescriber.getMetric()).withField(countField.getName())
                    .withFilters(filters).addAggregator(new Aggregator().withName("Count"));
            for (Result result : query(query).getResults()) {
                for (Group group : groups(result)) {
                    for (List<JsonNode> row : values(group)) {
                        total += row.get(1).asLong();
                    }
                }
            }
            return total;
        }
        String marker = null;
        do {
            Query query = new Query().withMetric(beanDescriber.getMetric())
                    .withFields(beanDescriber.getValueNames()).withFilters(filters);
            if (marker != null) {
                query.withMarker(marker);
            }
            Result result = query(query).getResults().get(0);
            for (Group group : groups(result)) {
                total += values(group).size();
            }
            marker = result.isTruncated() ? result.getNextMarker() : null;
        } while (marker != null && !marker.isEmpty());
        return total;
    }

    /**
     * Turns the rows of the first group of the first result of a query (one with the value fields as
     * {@code fields} and the tags requested) into beans, in the order of the answer.
     */
    protected List<T> parseSingleQueryAndSingleGroupResponse(QueryDatapointsResponse response,
                                                             List<BeanFieldDescriber> describers) {
        List<T> beans = new ArrayList<>();
        if (response == null || response.getResults() == null || response.getResults().isEmpty()) {
            return beans;
        }
        Result result = response.getResults().get(0);
        List<Group> groups = groups(result);
        if (groups.isEmpty()) {
            return beans;
        }
        List<String> fields = result.getFields() != null && !result.getFields().isEmpty() ? result.getFields()
                : Collections.singletonList(result.getField());
        List<String> tags = result.getTags() == null ? Collections.<String>emptyList() : result.getTags();
        Map<String, BeanFieldDescriber> valueByName = new HashMap<>();
        Map<String, BeanFieldDescriber> tagByName = new HashMap<>();
        BeanFieldDescriber time = null;
        for (BeanFieldDescriber d : describers) {
            if (d.getKind() == BeanFieldDescriber.Kind.VALUE) {
                valueByName.put(d.getName(), d);
            } else if (d.getKind() == BeanFieldDescriber.Kind.TAG) {
                tagByName.put(d.getName(), d);
            } else {
                time = d;
            }
        }
        for (List<JsonNode> row : values(groups.get(0))) {
            T bean = beanDescriber.newBean();
            if (time != null) {
                time.set(bean, row.get(0));
            }
            for (int i = 0; i < fields.size() && 1 + i < row.size(); i++) {
                BeanFieldDescriber d = valueByName.get(fields.get(i));
                if (d != null) {
                    d.set(bean, row.get(1 + i));
                }
            }
            for (int j = 0; j < tags.size() && 1 + fields.size() + j < row.size(); j++) {
                BeanFieldDescriber d = tagByName.get(tags.get(j));
                if (d != null) {
                    d.set(bean, row.get(1 + fields.size() + j));
                }
            }
            beans.add(bean);
        }
        return beans;
    }

    private Query fullQuery(Filters filters) {
        return new Query().withMetric(beanDescriber.getMetric()).withFields(beanDescriber.getValueNames())
                .withTags(beanDescriber.getTagNames()).withFilters(filters);
    }

    private QueryDatapointsResponse query(Query query) {
        return getTsdbClient().queryDatapoints(Collections.singletonList(query));
    }

    private static List<Group> groups(Result result) {
        return result.getGroups() == null ? Collections.<Group>emptyList() : result.getGroups();
    }

    private static List<List<JsonNode>> values(Group group) {
        return group.getValues() == null ? Collections.<List<JsonNode>>emptyList() : group.getValues();
    }

    /** The T of the first AbstractTsdbRepository<T> above the given (sub)class. */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> modelClass(Class<?> repositoryClass) {
        for (Class<?> c = repositoryClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == AbstractTsdbRepository.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        throw new IllegalStateException("TSDB ORM: " + repositoryClass.getName()
                + " must extend AbstractTsdbRepository<ModelClass>");
    }
}
