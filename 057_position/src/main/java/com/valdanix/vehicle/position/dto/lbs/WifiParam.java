/*
 * One WiFi access point in a positioning request: network name, MAC address and signal strength;
 * the int strength reads 0 when never set.
 */
package com.valdanix.vehicle.position.dto.lbs;

/**
 * 定位请求中的一个 WiFi 热点
 */
public class WifiParam {

    private String ssid;

    private String mac;

    private int signalStrength;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
