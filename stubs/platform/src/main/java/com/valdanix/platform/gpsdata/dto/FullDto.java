/*
 * Stand-in for the maker's gpsdata service API: one original GPS point as its findPage answers it.
 */
package com.valdanix.platform.gpsdata.dto;

public class FullDto {

    private String id;
    private String guid;
    private Long gpsTime;
    private Boolean gpsValid;
    private Integer gpsCount;
    private Double latitude;
    private Double longitude;
    private Double altitude;
    private Double gpsSpeed;
    private Double gpsDirection;
    private Double gpsMileage;
    private Boolean ignitionStatus;
    private Boolean switching0;
    private Boolean switching1;
    private Boolean switching2;
    private Boolean switching3;
    private Boolean switching4;
    private Boolean switching5;
    private Boolean switching6;
    private Boolean switching7;
    private Boolean switching8;
    private Boolean switching9;
    private Boolean switching10;
    private Boolean switching11;
    private Boolean switching12;
    private Boolean switching13;
    private Boolean switching14;
    private Integer analog0;
    private Integer analog1;
    private Integer analog2;
    private Integer analog3;
    private String extendJson;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(Long gpsTime) {
        this.gpsTime = gpsTime;
    }

    public Boolean getGpsValid() {
        return gpsValid;
    }

    public void setGpsValid(Boolean gpsValid) {
        this.gpsValid = gpsValid;
    }

    public Integer getGpsCount() {
        return gpsCount;
    }

    public void setGpsCount(Integer gpsCount) {
        this.gpsCount = gpsCount;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public Double getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(Double gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public Double getGpsDirection() {
        return gpsDirection;
    }

    public void setGpsDirection(Double gpsDirection) {
        this.gpsDirection = gpsDirection;
    }

    public Double getGpsMileage() {
        return gpsMileage;
    }

    public void setGpsMileage(Double gpsMileage) {
        this.gpsMileage = gpsMileage;
    }

    public Boolean getIgnitionStatus() {
        return ignitionStatus;
    }

    public void setIgnitionStatus(Boolean ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public Boolean getSwitching0() {
        return switching0;
    }

    public void setSwitching0(Boolean switching0) {
        this.switching0 = switching0;
    }

    public Boolean getSwitching1() {
        return switching1;
    }

    public void setSwitching1(Boolean switching1) {
        this.switching1 = switching1;
    }

    public Boolean getSwitching2() {
        return switching2;
    }

    public void setSwitching2(Boolean switching2) {
        this.switching2 = switching2;
    }

    public Boolean getSwitching3() {
        return switching3;
    }

    public void setSwitching3(Boolean switching3) {
        this.switching3 = switching3;
    }

    public Boolean getSwitching4() {
        return switching4;
    }

    public void setSwitching4(Boolean switching4) {
        this.switching4 = switching4;
    }

    public Boolean getSwitching5() {
        return switching5;
    }

    public void setSwitching5(Boolean switching5) {
        this.switching5 = switching5;
    }

    public Boolean getSwitching6() {
        return switching6;
    }

    public void setSwitching6(Boolean switching6) {
        this.switching6 = switching6;
    }

    public Boolean getSwitching7() {
        return switching7;
    }

    public void setSwitching7(Boolean switching7) {
        this.switching7 = switching7;
    }

    public Boolean getSwitching8() {
        return switching8;
    }

    public void setSwitching8(Boolean switching8) {
        this.switching8 = switching8;
    }

    public Boolean getSwitching9() {
        return switching9;
    }

    public void setSwitching9(Boolean switching9) {
        this.switching9 = switching9;
    }

    public Boolean getSwitching10() {
        return switching10;
    }

    public void setSwitching10(Boolean switching10) {
        this.switching10 = switching10;
    }

    public Boolean getSwitching11() {
        return switching11;
    }

    public void setSwitching11(Boolean switching11) {
        this.switching11 = switching11;
    }

    public Boolean getSwitching12() {
        return switching12;
    }

    public void setSwitching12(Boolean switching12) {
        this.switching12 = switching12;
    }

    public Boolean getSwitching13() {
        return switching13;
    }

    public void setSwitching13(Boolean switching13) {
        this.switching13 = switching13;
    }

    public Boolean getSwitching14() {
        return switching14;
    }

    public void setSwitching14(Boolean switching14) {
        this.switching14 = switching14;
    }

    public Integer getAnalog0() {
        return analog0;
    }

    public void setAnalog0(Integer analog0) {
        this.analog0 = analog0;
    }

    public Integer getAnalog1() {
        return analog1;
    }

    public void setAnalog1(Integer analog1) {
        this.analog1 = analog1;
    }

    public Integer getAnalog2() {
        return analog2;
    }

    public void setAnalog2(Integer analog2) {
        this.analog2 = analog2;
    }

    public Integer getAnalog3() {
        return analog3;
    }

    public void setAnalog3(Integer analog3) {
        this.analog3 = analog3;
    }

    public String getExtendJson() {
        return extendJson;
    }

    public void setExtendJson(String extendJson) {
        this.extendJson = extendJson;
    }
}
