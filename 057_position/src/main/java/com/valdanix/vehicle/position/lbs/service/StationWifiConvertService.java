/*
 * Turns a device's nearby Wi-Fi access points or cell stations into an approximate
 * longitude/latitude pair, checking a cache first and otherwise asking an HTTP location service.
 * convert uses Wi-Fi whenever any Wi-Fi entry is present and uses stations only when there is
 * none. It builds an order-independent key, looks it up through cacheService, and on a miss calls
 * getFromHttp. getFromHttp sends both lists plus the device's last GPS point. The parsed answer is
 * then stored by cache under the same key, so key building and storing must stay in step.
 */
package com.valdanix.vehicle.position.lbs.service;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.valdanix.common.protocol.DateUtil;
import com.valdanix.vehicle.position.dto.RawDataDto;
import com.valdanix.vehicle.position.dto.lbs.WifiParam;
import com.valdanix.vehicle.position.dto.lbs.req.BasicPoint;
import com.valdanix.vehicle.position.dto.lbs.req.StationGsm;
import com.valdanix.vehicle.position.dto.lbs.req.StationWifiGsm;
import com.valdanix.vehicle.position.dto.lbs.res.RestResultDto;
import com.valdanix.vehicle.position.latest.read.imp.service.LatestPositionReadService;
import com.valdanix.vehicle.position.lbs.config.LbsAddressConfig;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class StationWifiConvertService {

    private static final Logger logger = LoggerFactory.getLogger(StationWifiConvertService.class);

    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private LbsAddressConfig lbsAddrCfg;
    @Autowired
    private LatestPositionReadService latestPositionReadService;

    /**
     * Type tags that record which path convert took, so cache knows which store to write.
     */
    private static final Integer WIFI = 1;
    private static final Integer STATION = 2;

    @Autowired
    private ICacheService cacheService;

    /**
     * Returns {longitude, latitude}, or null when both lists are empty or the remote call fails.
     * stationParams entries need "cid", "lac" and "rx". wifiParams entries need "mac" and
     * "signalStrength".
     */
    public double[] convert(String deviceId, long time, int mcc, int mnc, List<Map> stationParams, List<Map> wifiParams) {
        // timeStr is used only in log messages.
        String timeStr = DateUtil.format(new Date(time), "yyyy-MM-dd HH:mm:ss");
        int type = STATION;
        String key;
        if (wifiParams != null && wifiParams.size() > 0) {
            type = WIFI;
            key = getWifiKey(wifiParams);
            // The Wi-Fi key holds only the MACs, so a cache hit also needs every current signal
            // strength to be close to the stored one.
            Map<String, Object> map = cacheService.getInfoByWifi(key);
            if (map != null) {
                boolean isMatch = true;
                for (Map<String, Object> wifiParam : wifiParams) {
                    String mac = wifiParam.get("mac").toString();
                    Integer signalStrength = Integer.parseInt(wifiParam.get("signalStrength").toString());
                    // The cached map stores each MAC's strength as a string next to the "lon" and
                    // "lat" entries, as cache writes it.
                    Integer cachedRx = Integer.parseInt(map.get(mac).toString());
                    if (!match(signalStrength, cachedRx)) {
                        isMatch = false;
                        break;
                    }
                }
                if (isMatch) {
                    double lon = Double.parseDouble(map.get("lon").toString());
                    double lat = Double.parseDouble(map.get("lat").toString());
                    logger.info("convert, wifi matched cache. deviceId[{}] timeStr[{}] lng[{}] lat[{}]", deviceId, timeStr, lon, lat);
                    return new double[]{lon, lat};
                }
            }
        } else if (stationParams != null && stationParams.size() > 0) {
            // The station key already includes each rx value, so a hit needs exactly the same
            // signal strengths and no closeness check is done.
            key = getStationKey(mnc, mcc, stationParams);
            double[] lonlat = cacheService.getLonLatByStation(key);
            if (lonlat != null) {
                logger.info("convert, station matched cache. deviceId[{}] timeStr[{}] lng[{}] lat[{}]", deviceId, timeStr, lonlat[0], lonlat[1]);
                return lonlat;
            }
        } else {
            logger.error("convert, no wifi nor station. deviceId[{}] timeStr[{}]", deviceId, timeStr);
            return null;
        }

        // Reached on any cache miss or Wi-Fi mismatch. Both lists are sent, even when only Wi-Fi
        // chose the key.
        RestResultDto resultDto = getFromHttp(deviceId, time, mcc, mnc, stationParams, wifiParams);
        if (resultDto == null) {
            return null;
        }
        logger.info("convert, end. deviceId[{}] timeStr[{}] result is: {}", deviceId, timeStr, JSON.toJSONString(resultDto));

        //解析
        Object data = resultDto.getData();
        double[] result = null;
        if (data != null && data instanceof Map) {
            Map dataMap = (Map) data;
            // The service's data map is expected to carry "longitude" and "latitude"; their string
            // forms are parsed as doubles.
            result = new double[]{Double.parseDouble(String.valueOf(dataMap.get("longitude"))), Double.parseDouble(String.valueOf(dataMap.get("latitude")))};
        } else {
            // A non-map data payload yields {0.0, 0.0}, and that value is still cached below.
            result = new double[]{0.0, 0.0};
        }

        // key is always assigned here, because the branch with neither list returns early.
        cache(type, result, key, wifiParams);

        return result;
    }

    /**
     * Builds a StationWifiGsm request from the raw maps and posts it as JSON. Returns null when
     * the result code is not RESULT_SUCC, and convert then caches nothing.
     */
    private RestResultDto getFromHttp(String deviceId, long time, int mcc, int mnc, List<Map> stationParams, List<Map> wifiParams) {
        String timeStr = DateUtil.format(new Date(time), "yyyy-MM-dd HH:mm:ss");
        StationWifiGsm request = new StationWifiGsm();
        Map<String, Object> params = Maps.newHashMap();
        params.put("deviceId", deviceId);
        request.setParams(params);

        // 最后一个定位点
        request.setLastPoint(getLastPoint(deviceId));

        // Null lists become empty ones so the counts below are 0 rather than failing.
        if (stationParams == null) {
            stationParams = Lists.newArrayList();
        }
        if (wifiParams == null) {
            wifiParams = Lists.newArrayList();
        }

        // 基站数量
        request.setStationNum(stationParams.size());
        // 基站信息
        List<StationGsm> stationList = Lists.newArrayList();
        StationGsm station = null;
        for (Map param : stationParams) {
            station = new StationGsm();
            // Every station shares the single mcc/mnc passed in. Only lac, cid and rx come from
            // each map.
            station.setMcc(mcc);
            station.setMnc(mnc);
            station.setLac(Integer.valueOf(String.valueOf(param.get("lac"))));
            station.setCellId(Long.valueOf(String.valueOf(param.get("cid"))));
            station.setSignalStrength(Integer.valueOf(String.valueOf(param.get("rx"))));
            stationList.add(station);
        }
        request.setStationList(stationList);

        // WiFi数量
        request.setWifiNum(wifiParams.size());
        // wifi信息
        List<WifiParam> wifiList = Lists.newArrayList();
        WifiParam wifiParam = null;
        for (Map param : wifiParams) {
            wifiParam = new WifiParam();
            wifiParam.setSsid(String.valueOf(param.get("ssid")));
            wifiParam.setMac(String.valueOf(param.get("mac")));
            wifiParam.setSignalStrength(Integer.parseInt(param.get("signalStrength").toString()));
            wifiList.add(wifiParam);
        }
        request.setWifiList(wifiList);

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        HttpEntity httpEntity = new HttpEntity(request, headers);
        String url = lbsAddrCfg.getLbsAddr() + "/vortexapi/rest/lbs/getPointForGsm";
        RestResultDto resultDto = restTemplate.postForObject(url, httpEntity, RestResultDto.class);
        if (!RestResultDto.RESULT_SUCC.equals(resultDto.getResult())) {
            logger.error("getFromHttp, deviceId[{}] timeStr[{}], url[{}] invoke error: {}", deviceId, timeStr, url, JSON.toJSONString(resultDto));
            return null;
        }

        return resultDto;
    }

    /**
     * Accepts when the relative difference from the cached value is under 10%. For example, with
     * cached -60, rx -65 gives -5/-60 ≈ 0.083, which matches. rx -66 gives exactly 0.1, which does
     * not. A cached 0 matches only an rx of 0, which avoids dividing by zero.
     */
    private boolean match(Integer rx, Integer cachedRx) {
        if (cachedRx == 0) {
            if (rx == 0) {
                return true;
            }
            return false;
        }

        int differ = rx - cachedRx;
        double rate = differ * 1.0 / cachedRx;
        double diff = 0.1;
        if (Math.abs(rate) < diff) {
            return true;
        }
        return false;
    }

    /**
     * Each station becomes cid+lac+rx. The strings are sorted so list order does not matter, then
     * joined after mnc and mcc. For example, stations (cid 12, lac 3, rx 40) and (cid 7, lac 3, rx
     * 50) give "12340" and "7350", so the key is mnc+mcc+"12340"+"7350" whatever order they
     * arrived in.
     */
    private String getStationKey(int mnc, int mcc, List<Map> params) {
        List<String> list = Lists.newArrayList();
        for (Map param : params) {
            StringBuilder sb = new StringBuilder();
            list.add(sb.append(param.get("cid").toString()).append(param.get("lac").toString()).append(param.get("rx")).toString());
        }
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(mnc)).append(String.valueOf(mcc));
        for (String str : list) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Sorted MACs joined with no separator, so the same set of access points always gives the same
     * key.
     */
    private String getWifiKey(List<Map> params) {
        List<String> macs = Lists.newArrayList();
        for (Map param : params) {
            macs.add(param.get("mac").toString());
        }
        Collections.sort(macs);

        StringBuilder sb = new StringBuilder();
        for (String mac : macs) {
            sb.append(mac);
        }
        return sb.toString();
    }

    /**
     * Fetches the device's latest stored position as a hint for the service. Read errors are
     * logged and swallowed. Null is returned when there is no data or either coordinate is
     * missing.
     */
    private BasicPoint getLastPoint(String deviceId) {
        RawDataDto realtimeData = null;
        try {
            realtimeData = latestPositionReadService.getData(deviceId);
        } catch (Exception e) {
            logger.error("getLastPoint error : {}", e.toString());
        }

        if (realtimeData == null) {
            return null;
        }
        Double lng = realtimeData.getGpsLongitude();
        Double lat = realtimeData.getGpsLatitude();
        if (lng != null && lat != null) {
            BasicPoint point = new BasicPoint();
            point.setLongitude(lng);
            point.setLatitude(lat);
            return point;
        }
        return null;
    }

    /**
     * Wi-Fi entries store lon/lat plus each MAC's strength, for the closeness check in convert.
     * Station entries store only lon/lat, because their strengths are already part of the key.
     */
    private void cache(int type, double[] result, String cacheKey, List<Map> wifiParams) {
        if (type == WIFI) {
            Map<String, Object> wifiData = Maps.newHashMap();
            wifiData.put("lon", result[0]);
            wifiData.put("lat", result[1]);
            for (Map param : wifiParams) {
                String mac = param.get("mac").toString();
                String signalStrength = param.get("signalStrength").toString();
                wifiData.put(mac, signalStrength);
            }
            cacheService.putWifiCache(cacheKey, wifiData);
        } else if (type == STATION) {
            Map<String, Object> dataMap = Maps.newHashMap();
            dataMap.put("lon", result[0]);
            dataMap.put("lat", result[1]);
            cacheService.putStationCache(cacheKey, dataMap);
        }
    }
}
