/*
 * Stand-in for two outside services the position services call over HTTP (neither can be had here):
 * - the gpsdata service: GET original/gps/findPage pages the original GPS points of a device from the
 *   position store in MongoDB (the month collections raw_data_yyyyMM that position-base saves to);
 * - the base-station/WiFi positioning service: POST vortexapi/rest/lbs/getPointForGsm and getPointForCdma
 *   answer the position of the cells and WiFi hot spots in the request from its own table (lbs-table.csv):
 *   the mean of the known WiFi spots, else of the known cells; result "1" when it knows none of them.
 */
package com.valdanix.stubs.gpsdatalbs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class GpsdataLbsHost {

    private static final String COLLECTION_PREFIX = "raw_data_";

    /** Store field name -> gpsdata answer field name. */
    private static final String[][] FIELDS = {{"guid", "guid"}, {"gps_time", "gpsTime"}, {"gps_valid", "gpsValid"},
            {"gps_count", "gpsCount"}, {"gps_lat", "latitude"}, {"gps_lon", "longitude"}, {"gps_altitude", "altitude"},
            {"gps_speed", "gpsSpeed"}, {"gps_direction", "gpsDirection"}, {"gps_mileage", "gpsMileage"},
            {"ignition_status", "ignitionStatus"}, {"extendJson", "extendJson"}};

    @Autowired
    private MongoTemplate template;

    /** "gsm:mcc:mnc:lac:cellId", "cdma:mcc:sid:nid:bid" or "wifi:mac" -> {lon, lat} */
    private final Map<String, double[]> table = new HashMap<>();

    public static void main(String[] args) {
        SpringApplication.run(GpsdataLbsHost.class, args);
    }

    public GpsdataLbsHost() throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new ClassPathResource("lbs-table.csv").getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("#") || line.trim().isEmpty()) {
                    continue;
                }
                String[] cols = line.trim().split(",");
                String key = String.join(":", java.util.Arrays.copyOf(cols, cols.length - 2)).toLowerCase();
                table.put(key, new double[] {Double.parseDouble(cols[cols.length - 2]), Double.parseDouble(cols[cols.length - 1])});
            }
        }
    }

    @GetMapping("original/gps/findPage")
    public Map<String, Object> findPage(@RequestParam String deviceId, @RequestParam long startTime, @RequestParam long endTime,
            @RequestParam int pageNum, @RequestParam int pageSize, @RequestParam(defaultValue = "asc") String order,
            @RequestParam(required = false) String statusBinary) {
        Criteria criteria = Criteria.where("guid").is(deviceId).and("gps_time").gte(startTime).lte(endTime);
        if (statusBinary != null) {
            criteria = criteria.and("gps_valid").is("1".equals(statusBinary));
        }
        List<Document> points = new ArrayList<>();
        for (String collection : template.getCollectionNames()) {
            if (collection.startsWith(COLLECTION_PREFIX)) {
                points.addAll(template.find(Query.query(criteria), Document.class, collection));
            }
        }
        Comparator<Document> byTime = Comparator.comparing(d -> ((Number) d.get("gps_time")).longValue());
        points.sort("desc".equalsIgnoreCase(order) ? byTime.reversed() : byTime);
        List<Map<String, Object>> items = points.stream().skip((long) pageNum * pageSize).limit(pageSize)
                .map(GpsdataLbsHost::toFullDto).collect(Collectors.toList());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        page.put("rowCount", points.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rc", 0);
        result.put("ret", page);
        return result;
    }

    private static Map<String, Object> toFullDto(Document point) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", String.valueOf(point.get("_id")));
        for (String[] field : FIELDS) {
            dto.put(field[1], point.get(field[0]));
        }
        for (String name : point.keySet()) {
            if (name.startsWith("switching") || name.startsWith("analog")) {
                dto.put(name, point.get(name));
            }
        }
        return dto;
    }

    @PostMapping("vortexapi/rest/lbs/getPointForGsm")
    public Map<String, Object> getPointForGsm(@RequestBody Map<String, Object> request) {
        List<String> keys = new ArrayList<>();
        for (Map<String, Object> wifi : list(request.get("wifiList"))) {
            keys.add("wifi:" + wifi.get("mac"));
        }
        List<double[]> points = known(keys);
        if (points.isEmpty()) {
            for (Map<String, Object> cell : list(request.get("stationList"))) {
                keys.add("gsm:" + cell.get("mcc") + ":" + cell.get("mnc") + ":" + cell.get("lac") + ":" + cell.get("cellId"));
            }
            points = known(keys);
        }
        return answer(points);
    }

    @PostMapping("vortexapi/rest/lbs/getPointForCdma")
    public Map<String, Object> getPointForCdma(@RequestBody Map<String, Object> request) {
        List<String> keys = new ArrayList<>();
        for (Map<String, Object> cell : list(request.get("stationList"))) {
            keys.add("cdma:" + cell.get("mcc") + ":" + cell.get("sid") + ":" + cell.get("nid") + ":" + cell.get("bid"));
        }
        return answer(known(keys));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    private List<double[]> known(List<String> keys) {
        return keys.stream().map(k -> table.get(k.toLowerCase())).filter(p -> p != null).collect(Collectors.toList());
    }

    private static Map<String, Object> answer(List<double[]> points) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (points.isEmpty()) {
            result.put("result", "1");
            result.put("msg", "none of these cells or WiFi spots is in the table");
            return result;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("longitude", points.stream().mapToDouble(p -> p[0]).average().getAsDouble());
        data.put("latitude", points.stream().mapToDouble(p -> p[1]).average().getAsDouble());
        result.put("result", "0");
        result.put("data", data);
        return result;
    }
}
