/*
 * One fuel sample from a terminal: oil quantity, sample time, speed, ignition, the raw oil level
 * value, two coordinate pairs, an abnormal-reading flag, four switch states and the fix time. The
 * class has no no-argument constructor, so each instance is made through the 16-argument
 * constructor, and the setters change single fields afterwards. Every field is primitive, so no
 * field can hold null.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;

public class OilDataNew  implements Serializable {
    private String guid;
    private float oil; //油量
    private long occurTime;//时间
    private float speed;//速度
    private boolean ignitionStatus;//点火信号
    /**
     * Being a primitive float, this cannot mark that no resistance value was sent; the caller must
     * pass some number, such as 0, in that case.
     */
    private float oilLevel;//油阻上传的值，如有
    private double gpsLatitude;// 纬度
    private double gpsLongitude;// 经度
    private double gpsDeviationLongitude;// 经度
    private double gpsDeviationLatitude;// 纬度
    private boolean oilNewValue; //仪表油量异常
    /**
     * The four switch inputs are taken in index order, switching0 to switching3, at constructor
     * positions 12 to 15.
     */
    private boolean switching0;//开关状态
    private boolean switching1;//开关状态
    private boolean switching2;//开关状态
    private boolean switching3;//开关状态
    private long gpsTime;//定位时间

    /**
     * Argument order matters: the raw pair is latitude then longitude, but the deviation pair is
     * longitude then latitude. The four coordinates are adjacent doubles, so a swapped pair
     * compiles without error and only shows up as wrong positions. The same holds for the two
     * longs, occurTime third and gpsTime last.
     */
    public OilDataNew(String guid, float oil, long occurTime, float speed, boolean ignitionStatus, float oilLevel, double gpsLatitude, double gpsLongitude, double gpsDeviationLongitude, double gpsDeviationLatitude, boolean oilNewValue, boolean switching0, boolean switching1, boolean switching2, boolean switching3, long gpsTime) {
        this.guid = guid;
        this.oil = oil;
        this.occurTime = occurTime;
        this.speed = speed;
        this.ignitionStatus = ignitionStatus;
        this.oilLevel = oilLevel;
        this.gpsLatitude = gpsLatitude;
        this.gpsLongitude = gpsLongitude;
        this.gpsDeviationLongitude = gpsDeviationLongitude;
        this.gpsDeviationLatitude = gpsDeviationLatitude;
        this.oilNewValue = oilNewValue;
        this.switching0 = switching0;
        this.switching1 = switching1;
        this.switching2 = switching2;
        this.switching3 = switching3;
        this.gpsTime = gpsTime;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public float getOil() {
        return oil;
    }

    public void setOil(float oil) {
        this.oil = oil;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(boolean ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public float getOilLevel() {
        return oilLevel;
    }

    public void setOilLevel(float oilLevel) {
        this.oilLevel = oilLevel;
    }

    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(double gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(double gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public double getGpsDeviationLongitude() {
        return gpsDeviationLongitude;
    }

    public void setGpsDeviationLongitude(double gpsDeviationLongitude) {
        this.gpsDeviationLongitude = gpsDeviationLongitude;
    }

    public double getGpsDeviationLatitude() {
        return gpsDeviationLatitude;
    }

    public void setGpsDeviationLatitude(double gpsDeviationLatitude) {
        this.gpsDeviationLatitude = gpsDeviationLatitude;
    }

    public boolean isOilNewValue() {
        return oilNewValue;
    }

    public void setOilNewValue(boolean oilNewValue) {
        this.oilNewValue = oilNewValue;
    }

    public boolean isSwitching0() {
        return switching0;
    }

    public void setSwitching0(boolean switching0) {
        this.switching0 = switching0;
    }

    public boolean isSwitching1() {
        return switching1;
    }

    public void setSwitching1(boolean switching1) {
        this.switching1 = switching1;
    }

    public boolean isSwitching2() {
        return switching2;
    }

    public void setSwitching2(boolean switching2) {
        this.switching2 = switching2;
    }

    public boolean isSwitching3() {
        return switching3;
    }

    public void setSwitching3(boolean switching3) {
        this.switching3 = switching3;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
    }
}
