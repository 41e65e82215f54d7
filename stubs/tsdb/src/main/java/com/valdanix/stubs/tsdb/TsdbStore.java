// Stand-in for the Baidu Cloud TSDB server: answers the calls of the bce-java-sdk TsdbClient
// (writeDatapoints, queryDatapoints) from what was written to it, kept in memory. Not the real server.
package com.valdanix.stubs.tsdb;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory datapoints: metric -> field -> series (its tags) -> timestamp -> value (the JSON value as written,
 * so Long/Double/String/Bytes(base64)/BigDecimal(text) come back as they went in; a rewrite of the same
 * series and timestamp replaces the value). Queries support: field / fields, tags to return, filters
 * (start/end absolute or "N units ago", tags as a map or as TagFilter list with in/notIn/like, value,
 * fields, or), order Asc/Desc, limit, offset, marker, groupBy Tag, and the single aggregator Count
 * (with or without sampling). Anything else (other aggregators, groupBy Time/Value, fill) is refused.
 */
final class TsdbStore {

    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;
    private static final Pattern DURATION = Pattern.compile(
            "(\\d+)\\s*(millisecond|second|minute|hour|day|week|month|year)s?", Pattern.CASE_INSENSITIVE);
    private static final String[] OPERATORS = {">=", "<=", "!=", "=", ">", "<"};

    /**
     * Nothing is persisted: every datapoint is lost when the process ends, unlike the real TSDB
     * service, which keeps what was written.
     */
    private final Map<String, Map<String, Map<Map<String, String>, TreeMap<Long, JsonNode>>>> data = new HashMap<>();

    /** One row of a query: a series at a timestamp with the values of the queried fields. */
    private static final class Row {
        final long time;
        final Map<String, String> tags;
        final JsonNode[] values;

        Row(long time, Map<String, String> tags, JsonNode[] values) {
            this.time = time;
            this.tags = tags;
            this.values = values;
        }
    }

    synchronized void write(JsonNode body) {
        JsonNode datapoints = body.path("datapoints");
        if (!datapoints.isArray()) {
            throw new BadRequest("datapoints must be a list");
        }
        for (JsonNode dp : datapoints) {   // validate everything before storing anything
            if (dp.path("metric").asText("").isEmpty() || !dp.path("values").isArray()) {
                throw new BadRequest("a datapoint needs metric and values: " + dp);
            }
            for (JsonNode v : dp.get("values")) {
                if (!v.isArray() || v.size() != 2 || !v.get(0).canConvertToLong()) {
                    throw new BadRequest("a value must be [timestamp, value]: " + v);
                }
            }
        }
        for (JsonNode dp : datapoints) {
            String field = dp.hasNonNull("field") ? dp.get("field").asText() : "value";
            Map<String, String> tags = new TreeMap<>();
            dp.path("tags").fields().forEachRemaining(e -> tags.put(e.getKey(), e.getValue().asText()));
            TreeMap<Long, JsonNode> series = data.computeIfAbsent(dp.get("metric").asText(), k -> new HashMap<>())
                    .computeIfAbsent(field, k -> new HashMap<>())
                    .computeIfAbsent(tags, k -> new TreeMap<>());
            for (JsonNode v : dp.get("values")) {
                series.put(v.get(0).asLong(), v.get(1));
            }
        }
    }

    synchronized ObjectNode query(JsonNode body) {
        if (!body.path("queries").isArray()) {
            throw new BadRequest("queries must be a list");
        }
        ObjectNode response = NODES.objectNode();
        ArrayNode results = response.putArray("results");
        for (JsonNode q : body.get("queries")) {
            results.add(query1(q));
        }
        return response;
    }

    private ObjectNode query1(JsonNode q) {
        String metric = q.path("metric").asText("");
        if (metric.isEmpty()) {
            throw new BadRequest("a query needs a metric");
        }
        boolean multi = q.path("fields").isArray() && q.get("fields").size() > 0;
        List<String> fields = multi ? strings(q.get("fields"))
                : Collections.singletonList(q.hasNonNull("field") ? q.get("field").asText() : "value");
        List<String> tagKeys = strings(q.path("tags"));
        JsonNode filters = q.path("filters");
        long now = System.currentTimeMillis();
        long start = time(filters.get("start"), now, Long.MIN_VALUE);
        long end = time(filters.get("end"), now, Long.MAX_VALUE);
        boolean desc = "Desc".equalsIgnoreCase(q.path("order").asText("Asc"));
        if (q.hasNonNull("fill")) {
            throw new BadRequest("the TSDB stand-in does not support fill");
        }
        List<String> groupTags = new ArrayList<>();
        for (JsonNode g : q.path("groupBy")) {
            if (!"Tag".equals(g.path("name").asText())) {
                throw new BadRequest("the TSDB stand-in only groups by Tag, not " + g.path("name").asText());
            }
            groupTags.addAll(strings(g.path("tags")));
        }
        JsonNode aggregators = q.path("aggregators");
        if (aggregators.size() > 1 || (aggregators.size() == 1
                && !"Count".equals(aggregators.get(0).path("name").asText()))) {
            throw new BadRequest("the TSDB stand-in only supports the single aggregator Count: " + aggregators);
        }
        boolean count = aggregators.size() == 1;
        Long sampling = count && aggregators.get(0).hasNonNull("sampling")
                ? duration(aggregators.get(0).get("sampling").asText()) : null;

        // gather the matching rows, grouped by the values of the groupBy tags
        Map<String, Map<Map<String, String>, TreeMap<Long, JsonNode>>> byField =
                data.getOrDefault(metric, Collections.emptyMap());
        Set<Map<String, String>> seriesSet = new LinkedHashSet<>();
        for (String field : fields) {
            seriesSet.addAll(byField.getOrDefault(field, Collections.emptyMap()).keySet());
        }
        TreeMap<String, List<Row>> groups = new TreeMap<>();
        Map<String, Map<String, String>> groupInfos = new HashMap<>();
        int rawCount = 0;
        for (Map<String, String> tags : seriesSet) {
            TreeMap<Long, JsonNode[]> rows = new TreeMap<>();
            for (int i = 0; i < fields.size(); i++) {
                TreeMap<Long, JsonNode> series = byField.getOrDefault(fields.get(i), Collections.emptyMap()).get(tags);
                if (series != null && start <= end) {
                    for (Map.Entry<Long, JsonNode> e : series.subMap(start, true, end, true).entrySet()) {
                        rows.computeIfAbsent(e.getKey(), k -> new JsonNode[fields.size()])[i] = e.getValue();
                    }
                }
            }
            for (Map.Entry<Long, JsonNode[]> e : rows.entrySet()) {
                if (!matches(filters, byField, fields, tags, e.getKey(), e.getValue())) {
                    continue;
                }
                Map<String, String> groupValues = new TreeMap<>();
                groupTags.forEach(t -> groupValues.put(t, tags.get(t)));
                String key = groupValues.toString();
                groupInfos.put(key, groupValues);
                groups.computeIfAbsent(key, k -> new ArrayList<>()).add(new Row(e.getKey(), tags, e.getValue()));
                rawCount++;
            }
        }
        if (groups.isEmpty() && groupTags.isEmpty()) {
            groups.put("", new ArrayList<>());
        }

        Comparator<Row> byTime = Comparator.comparingLong((Row r) -> r.time).thenComparing(r -> r.tags.toString());
        long skip = q.hasNonNull("offset") ? q.get("offset").asLong() : 0;
        if (q.hasNonNull("marker") && !q.get("marker").asText().isEmpty()) {
            try {
                skip = Long.parseLong(q.get("marker").asText());
            } catch (NumberFormatException e) {
                throw new BadRequest("unknown marker " + q.get("marker").asText());
            }
        }
        long limit = q.path("limit").asLong(0) > 0 ? q.get("limit").asLong() : Long.MAX_VALUE;
        long seen = 0;
        boolean truncated = false;

        ObjectNode result = NODES.objectNode();
        result.put("metric", metric);
        if (multi) {
            fields.forEach(result.putArray("fields")::add);
        } else {
            result.put("field", fields.get(0));
        }
        if (!tagKeys.isEmpty() && !count) {
            tagKeys.forEach(result.putArray("tags")::add);
        }
        result.put("rawCount", rawCount);
        ArrayNode groupsOut = result.putArray("groups");
        for (Map.Entry<String, List<Row>> g : groups.entrySet()) {
            if (truncated) {
                break;
            }
            List<Row> rows = g.getValue();
            rows.sort(desc ? byTime.reversed() : byTime);
            if (count) {
                rows = countRows(rows, fields.size(), start, sampling, desc);
            }
            ObjectNode groupOut = groupsOut.addObject();
            ArrayNode infos = groupOut.putArray("groupInfos");
            if (!groupTags.isEmpty()) {
                ObjectNode info = infos.addObject().put("name", "Tag");
                groupInfos.get(g.getKey()).forEach(info.putObject("tags")::put);
            }
            ArrayNode values = groupOut.putArray("values");
            for (Row row : rows) {
                if (seen++ < skip) {
                    continue;
                }
                if (seen - skip > limit) {
                    truncated = true;
                    break;
                }
                ArrayNode out = values.addArray().add(row.time);
                for (JsonNode v : row.values) {
                    out.add(v == null ? NODES.nullNode() : v);
                }
                if (!count) {
                    tagKeys.forEach(t -> out.add(row.tags.get(t)));
                }
            }
        }
        result.put("truncated", truncated);
        if (truncated) {
            result.put("nextMarker", String.valueOf(skip + limit));
        }
        return result;
    }

    /** Count aggregator: per field, the number of values in each sampling window (or in the whole range). */
    private static List<Row> countRows(List<Row> rows, int width, long start, Long sampling, boolean desc) {
        TreeMap<Long, long[]> buckets = new TreeMap<>();
        long base = start != Long.MIN_VALUE ? start
                : rows.stream().mapToLong(r -> r.time).min().orElse(0L);
        for (Row row : rows) {
            long bucket = sampling == null ? base : base + Math.floorDiv(row.time - base, sampling) * sampling;
            long[] counts = buckets.computeIfAbsent(bucket, k -> new long[width]);
            for (int i = 0; i < width; i++) {
                counts[i] += row.values[i] == null ? 0 : 1;
            }
        }
        List<Row> out = new ArrayList<>();
        for (Map.Entry<Long, long[]> b : (desc ? buckets.descendingMap() : buckets).entrySet()) {
            JsonNode[] values = new JsonNode[width];
            for (int i = 0; i < width; i++) {
                values[i] = NODES.numberNode(b.getValue()[i]);
            }
            out.add(new Row(b.getKey(), Collections.emptyMap(), values));
        }
        return out;
    }

    private boolean matches(JsonNode filters, Map<String, Map<Map<String, String>, TreeMap<Long, JsonNode>>> byField,
                            List<String> fields, Map<String, String> tags, long time, JsonNode[] values) {
        JsonNode tagFilter = filters.path("tags");
        if (tagFilter.isObject()) {
            for (Map.Entry<String, JsonNode> e : (Iterable<Map.Entry<String, JsonNode>>) tagFilter::fields) {
                List<String> allowed = e.getValue().isArray() ? strings(e.getValue())
                        : Collections.singletonList(e.getValue().asText());
                if (!allowed.contains(tags.get(e.getKey()))) {
                    return false;
                }
            }
        } else {
            for (JsonNode tf : tagFilter) {
                String actual = tags.get(tf.path("tag").asText());
                List<String> in = strings(tf.path("in"));
                if ((!in.isEmpty() && !in.contains(actual)) || strings(tf.path("notIn")).contains(actual)) {
                    return false;
                }
                if (tf.hasNonNull("like") && (actual == null || !actual.matches(likeRegex(tf.get("like").asText())))) {
                    return false;
                }
            }
        }
        if (filters.hasNonNull("value")) {
            for (JsonNode v : values) {
                if (v != null && !compare(v, filters.get("value").asText(), tags)) {
                    return false;
                }
            }
        }
        for (JsonNode ff : filters.path("fields")) {
            String field = ff.path("field").asText();
            int i = fields.indexOf(field);
            JsonNode v = i >= 0 ? values[i] : byField.getOrDefault(field, Collections.emptyMap())
                    .getOrDefault(tags, new TreeMap<>()).get(time);
            if (v == null || !compare(v, ff.path("value").asText(), tags)) {
                return false;
            }
        }
        if (filters.path("or").size() > 0) {
            for (JsonNode alternative : filters.get("or")) {
                if (matches(alternative, byField, fields, tags, time, values)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** Evaluates a filter such as "&lt; 360.0", "= 'text'" or "= tagKey" (compare with a tag of the series). */
    private static boolean compare(JsonNode value, String expression, Map<String, String> tags) {
        String expr = expression.trim();
        String op = null;
        for (String candidate : OPERATORS) {
            if (expr.startsWith(candidate)) {
                op = candidate;
                break;
            }
        }
        if (op == null) {
            throw new BadRequest("cannot read the value filter " + expression);
        }
        String operand = expr.substring(op.length()).trim();
        int cmp;
        if (operand.length() >= 2 && operand.startsWith("'") && operand.endsWith("'")) {
            cmp = value.asText().compareTo(operand.substring(1, operand.length() - 1));
        } else {
            BigDecimal number = number(operand);
            if (number == null) {               // an unquoted word names a tag of the series
                String tagValue = tags.get(operand);
                if (tagValue == null) {
                    return false;
                }
                cmp = value.asText().compareTo(tagValue);
            } else {
                BigDecimal actual = value.isNumber() ? value.decimalValue() : number(value.asText());
                if (actual == null) {
                    return false;
                }
                cmp = actual.compareTo(number);
            }
        }
        switch (op) {
            case "=": return cmp == 0;
            case "!=": return cmp != 0;
            case ">": return cmp > 0;
            case "<": return cmp < 0;
            case ">=": return cmp >= 0;
            default: return cmp <= 0;
        }
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String likeRegex(String like) {
        StringBuilder regex = new StringBuilder();
        for (char c : like.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return regex.toString();
    }

    /** A filter time: milliseconds, or relative such as "1 hour ago" / "now". */
    private static long time(JsonNode node, long now, long absent) {
        if (node == null || node.isNull()) {
            return absent;
        }
        if (node.canConvertToLong()) {
            return node.asLong();
        }
        String text = node.asText().trim();
        if ("now".equalsIgnoreCase(text)) {
            return now;
        }
        if (text.toLowerCase().endsWith("ago")) {
            return now - duration(text.substring(0, text.length() - 3));
        }
        throw new BadRequest("cannot read the time " + node);
    }

    private static long duration(String text) {
        Matcher m = DURATION.matcher(text.trim());
        if (!m.matches()) {
            throw new BadRequest("cannot read the duration " + text);
        }
        long n = Long.parseLong(m.group(1));
        switch (m.group(2).toLowerCase()) {
            case "millisecond": return n;
            case "second": return n * 1000L;
            case "minute": return n * 60_000L;
            case "hour": return n * 3_600_000L;
            case "day": return n * 86_400_000L;
            case "week": return n * 604_800_000L;
            case "month": return n * 30 * 86_400_000L;
            default: return n * 365 * 86_400_000L;
        }
    }

    private static List<String> strings(JsonNode array) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            array.forEach(n -> out.add(n.isNull() ? null : n.asText()));
        }
        return out;
    }
}
