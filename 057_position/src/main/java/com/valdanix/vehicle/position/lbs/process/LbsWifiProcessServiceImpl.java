/*
 * Fills a message's parameter map with a position derived from cell or Wi-Fi data, so it can be
 * published as GPS data. It sets the time and the location mode first, then asks
 * LbsWifiServiceImpl for coordinates. On success it adds fixed values for speed, satellite count,
 * ignition and validity.
 */
package com.valdanix.vehicle.position.lbs.process;

import com.valdanix.das.msg.IMsg;
import com.valdanix.vehicle.position.lbs.service.LbsWifiServiceImpl;
import com.valdanix.vehicle.position.utils.ParamMapUtil;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service(LbsWifiProcessServiceImpl.BEAN_NAME)
public class LbsWifiProcessServiceImpl {

    public static final String BEAN_NAME = "LbsWifiProcessService";

    @Autowired
    private LbsWifiServiceImpl lbsWifiService;


    public void process(IMsg iMsg, Map<String, Object> businessParamMap) {
        long time = System.currentTimeMillis();
        // String.valueOf turns a missing key into the text "null", hence the check against
        // nullStr. The shown caller passes a new empty map, so the time is taken from the message
        // params.
        String timeStr = String.valueOf(businessParamMap.get("gps_datetime"));
        String nullStr = "null";
        // If gps_datetime is present, it is replaced by the current time rather than kept.
        if (StringUtils.isEmpty(timeStr) || nullStr.equals(timeStr)) {
            time = ParamMapUtil.parseWorldSeconds2Time(iMsg.getParams());
        }
        businessParamMap.put("gps_datetime", time);
        businessParamMap.put("locationMode","2");

        double[] lonLat = lbsWifiService.getLonLat(iMsg);
        // Clearing the map is how the caller learns the lookup failed; it checks the map with
        // isEmpty and skips publishing.
        if (lonLat == null) {
            businessParamMap.clear();
            return;
        }
        // lonLat holds longitude at index 0 and latitude at index 1.
        businessParamMap.put("gps_longitude", lonLat[0]);
        businessParamMap.put("gps_latitude", lonLat[1]);
        businessParamMap.put("gps_speed", 0);
        businessParamMap.put("ct_speed", 0);
        businessParamMap.put("gps_num", 0); // todo 定位上星
        businessParamMap.put("ignition", true);
        businessParamMap.put("gpsValid", true);
    }
}
