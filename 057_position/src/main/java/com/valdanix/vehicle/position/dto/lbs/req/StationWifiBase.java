/*
 * Holds a location-lookup request that pairs a list of cell-station entries, whose type is T, with
 * a list of Wi-Fi entries. It also carries an extra parameter map and an optional last point. The
 * class has only getters and setters, so nothing ties the counts to the lists.
 */
package com.valdanix.vehicle.position.dto.lbs.req;

import com.valdanix.vehicle.position.dto.lbs.WifiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StationWifiBase<T> {

    private Map<String, Object> params;
    /**
     * 点串中的最后一个有效经纬度(若存在)
     */
    private BasicPoint lastPoint;

    /**
     * This count is stored apart from stationList, and nothing here updates it when the list
     * changes.
     */
    private int stationNum;

    /**
     * The list starts empty, so getStationList returns non-null unless a setter has stored null.
     */
    private List<T> stationList = new ArrayList<>(); // StationGsm StationCdma

    /**
     * This count is stored apart from wifiList and is not derived from its size.
     */
    private int wifiNum;

    private List<WifiParam> wifiList = new ArrayList<>();

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public BasicPoint getLastPoint() {
        return lastPoint;
    }

    public void setLastPoint(BasicPoint lastPoint) {
        this.lastPoint = lastPoint;
    }

    public int getStationNum() {
        return stationNum;
    }

    public void setStationNum(int stationNum) {
        this.stationNum = stationNum;
    }

    public List<T> getStationList() {
        return stationList;
    }

    public void setStationList(List<T> stationList) {
        this.stationList = stationList;
    }

    public int getWifiNum() {
        return wifiNum;
    }

    public void setWifiNum(int wifiNum) {
        this.wifiNum = wifiNum;
    }

    public List<WifiParam> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WifiParam> wifiList) {
        this.wifiList = wifiList;
    }

}
