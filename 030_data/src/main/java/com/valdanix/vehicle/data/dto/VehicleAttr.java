/*
 * VehicleAttr holds one device's telemetry snapshot: GPS fix, mileage and speed, switch and analog
 * inputs, serial-port states, alarms, oil readings and two timestamps. toMap flattens a subset of
 * the fields into a string-keyed map, and getFromMap rebuilds an instance from such a map, taking
 * the guid as a separate argument. The two methods share one set of key strings, so a key renamed
 * in one must be renamed in the other. Only the fields toMap writes survive a toMap/getFromMap
 * round trip. Device number, address, road names, deviation data, the work flag, several alarms,
 * the oil units and the filter flag come back null, false or 0.
 */
package com.valdanix.vehicle.data.dto;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * Both timestamp fields start at the construction time, not 0, so a fresh instance always carries
 * a plausible time even when no data was loaded.
 */
public class VehicleAttr implements Serializable {

	/**
	 * Java serialization compares this value, so changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 2059896614483177461L;
	/**
	 * 设备唯一号
	 */
	private String guid;
	/**
	 * 数据时间
	 */
	private long occurTime = System.currentTimeMillis();
	/**
	 * gps有效状态
	 */
	private boolean gpsValid; 
	/**
	 * gps有效卫星数量
	 */
	private int gpsCount;
	/**
	 * gps坐标（纬度）
	 */
	private double gpsLatitude;
	/**
	 * gps坐标（经度）
	 */
	private double gpsLongitude;
	/**
	 * GPS高度
	 */
	private float gpsAltitude;
	/**
	 * gps行驶速度
	 */
	private float gpsSpeed;
	/**
	 * gps行驶方向
	 */
	private float gpsDirection;
	/**
	 * gps里程
	 */
	private float gpsMileage;
	/**
	 * 实时航速
	 */
	private float speed;
	/**
	 * 里程
	 */
	private float vehicleMileage;
	/**
	 * 开关0
	 */
	private boolean switching0;
	/**
	 * 开关1
	 */
	private boolean switching1;
	/**
	 * 开关2
	 */
	private boolean switching2;
	/**
	 * 开关3
	 */
	private boolean switching3;
	/**
	 * 模拟量0
	 */
	private int analog0;
	/**
	 * 模拟量1
	 */
	private int analog1;
	/**
	 * 模拟量2
	 */
	private int analog2;
	/**
	 * 模拟量3
	 */
	private int analog3;
	/**
	 * （rs232状态1）
	 */
	private boolean rs232Statu1;
	/**
	 * （rs232状态2）
	 */
	private boolean rs232Statu2;
	/**
	 * （rs232状态3）
	 */
	private boolean rs232Statu3;
	/**
	 * （rs232状态4）
	 */
	private boolean rs232Statu4;
	/**
	 * （rs232状态5）
	 */
	private boolean rs232Statu5;
	/**
	 * （rs232状态6）
	 */
	private boolean rs232Statu6;
	/**
	 * 点火状态(ACC)
	 */
	private boolean ignitionStatus;
	/**
	 * 灭火报警
	 */
	private boolean fireStatus;
	/**
	 * gps故障报警
	 */
	private boolean gpsStatus;
	/**
	 * 卡故障报警
	 */
	private boolean sdStatus;
	/**
	 * gps异常报警
	 */
	private boolean isGpsAlarm;
	/**
	 * 工作异常报警
	 */
	private boolean isWorkAlarm;
	/**
	 * 车牌号
	 */
	private String vehicleId;
	/**
	 * 设备编号
	 */
	private String deviceNum;
	/**
	 * gps偏移
	 */
	private boolean isGpsDeviation;
	/**
	 * 偏移后或偏移前的经度
	 */
	private double gpsDeviationLongitude;
	/**
	 * 偏移后或偏移前的纬度
	 */
	private double gpsDeviationLatitude;
	/**
	 * gps位置地址（定位点完整地址）
	 */
	private String address;
	/**
	 * 定位点所在路段名称
	 */
	private String road0;
	/**
	 * 定位点所在路段名称
	 */
	private String road1;
	/**
	 * 定位点所在路段名称
	 */
	private String road2;
	/**
	 * 定位点所在路段名称
	 */
	private String road3;
	/**
	 * 作业状态
	 */
	private boolean isWork;
	/**
	 * （油位）油量
	 */
	private float oilLevel;
	/**
	 * （油位）采集方式
	 */
	private int oilGetType;
	/**
	 * （油位）单位
	 */
	private String oilLevelUnit;
	/**
	 * 厨余报警
	 */
	private boolean isKitchenAlarm;
	/**
	 * 是否过滤
	 */
	private boolean isFilter;
	/**
	 * 油量新值
	 */
	private boolean isOilNewValue;
	/**
	 * 油量计算次数
	 */
	private int oilCalcCount;
	/**
	 * (油温）
	 */
	private float oilTemperature;
	/**
	 * （油温）单位
	 */
	private String oilTempUnit;
	/**
	 * （油温）温度值
	 */
	private float oilTempValue;

	/**
	 * gps时间
	 */
	private long gpsTime = System.currentTimeMillis();
	
	/**
	 * Builds a 36-entry map, boxing each primitive. Most keys differ from the field names, and
	 * guid is not written, which is why getFromMap needs it passed in.
	 */
	public Map<String, Object> toMap() {
		// A plain HashMap has no key order and accepts the null that vehicleId may hold.
		Map<String, Object> map = Maps.newHashMap();
		map.put("gpsValid", this.gpsValid);
		// vehicleId may be null here, and getFromMap turns a null value back into a null
		// vehicleId.
		map.put("vehicle_no", this.vehicleId);
		map.put("mileage", this.vehicleMileage);
		map.put("ct_speed", this.speed);
		map.put("gps_num", this.gpsCount);
		map.put("gps_latitude", this.gpsLatitude);
		map.put("gps_longitude", this.gpsLongitude);
		map.put("gps_altitude", this.gpsAltitude);
		map.put("gps_speed", this.gpsSpeed);
		map.put("gps_direction", this.gpsDirection);
		map.put("gps_mileage", this.gpsMileage);
		map.put("gps", this.gpsStatus);
		map.put("sd", this.sdStatus);
		map.put("fire", this.fireStatus);
		// The six rs232Statu flags are stored under device-specific keys: 1 as microphone, 2 as
		// obd, 3 as camera, and 4 to 6 as com4 to com6.
		map.put("microphone", this.rs232Statu1);
		map.put("obd", this.rs232Statu2);
		map.put("camera", this.rs232Statu3);
		map.put("com4", this.rs232Statu4);
		map.put("com5", this.rs232Statu5);
		map.put("com6", this.rs232Statu6);
		map.put("oil", this.oilLevel);
		map.put("oil_new", this.isOilNewValue);
		map.put("oil_calc_time", this.oilCalcCount);
		// Two separate oil temperature fields are stored: oilTemperature under "temperature" and
		// oilTempValue under "temp_oil"; oilTempUnit is not written.
		map.put("temperature", this.oilTemperature);
		map.put("temp_oil", this.oilTempValue);
		map.put("ignition", this.ignitionStatus);
		map.put("analog0", this.analog0);
		map.put("analog1", this.analog1);
		map.put("analog2", this.analog2);
		map.put("analog3", this.analog3);
		map.put("switch0", this.switching0);
		map.put("switch1", this.switching1);
		map.put("switch2", this.switching2);
		map.put("switch3", this.switching3);
		// Both timestamps go out as raw long epoch values, and getFromMap reads them back with
		// Long.parseLong.
		map.put("gps_datetime", this.gpsTime);
		map.put("updateTime", this.occurTime);
		return map;
	}
	
	/**
	 * Starts from a new instance with the guid already set, then reads each key the same way: a
	 * missing or null value leaves the type's default (0, false or null), otherwise the value's
	 * toString() is parsed. Any value type works if its text parses. For example, a Float 12.5
	 * gives "12.5", which becomes 12.5, and a String "true" becomes true.
	 */
	public static VehicleAttr getFromMap(String guid, Map<String, Object> data) {
		VehicleAttr attr = new VehicleAttr();
		attr.setGuid(guid);
		// MapUtils.isEmpty is true for both a null and an empty map. In that case the caller gets
		// an instance holding only the guid and the construction-time timestamps.
		if (MapUtils.isEmpty(data)) {
			return attr;
		}
		
		// Boolean.parseBoolean gives true only for the text "true" in any letter case. A stored
		// "1" or "yes" therefore reads as false, with no exception.
		attr.setGpsValid(data.get("gpsValid") == null ? false: Boolean.parseBoolean(data.get("gpsValid").toString()));
		attr.setVehicleId(data.get("vehicle_no") == null ? null : data.get("vehicle_no").toString());
		attr.setVehicleMileage(data.get("mileage") == null ? 0 : Float.parseFloat(data.get("mileage").toString()));
		attr.setSpeed(data.get("ct_speed") == null ? 0: Float.parseFloat(data.get("ct_speed").toString()));
		// Integer.parseInt rejects decimal text. A value stored as the Double 7.0 gives "7.0" and
		// throws NumberFormatException, which escapes this method and loses the whole record.
		attr.setGpsCount(data.get("gps_num") == null ? 0: Integer.parseInt(data.get("gps_num").toString()));
		attr.setGpsLatitude(data.get("gps_latitude") == null ? 0: Double.parseDouble(data.get("gps_latitude").toString()));
		attr.setGpsLongitude(data.get("gps_longitude") == null ? 0: Double.parseDouble(data.get("gps_longitude").toString()));
		attr.setGpsAltitude(data.get("gps_altitude") == null ? 0: Float.parseFloat(data.get("gps_altitude").toString()));
		attr.setGpsSpeed(data.get("gps_speed") == null ? 0: Float.parseFloat(data.get("gps_speed").toString()));
		attr.setGpsDirection(data.get("gps_direction") == null ? 0: Float.parseFloat(data.get("gps_direction").toString()));
		attr.setGpsMileage(data.get("gps_mileage") == null ? 0: Float.parseFloat(data.get("gps_mileage").toString()));
		attr.setGpsStatus(data.get("gps") == null ? false: Boolean.parseBoolean(data.get("gps").toString()));
		attr.setSdStatus(data.get("sd") == null ? false: Boolean.parseBoolean(data.get("sd").toString()));
		attr.setFireStatus(data.get("fire") == null ? false: Boolean.parseBoolean(data.get("fire").toString()));
		attr.setRs232Statu1(data.get("microphone") == null ? false: Boolean.parseBoolean(data.get("microphone").toString()));
		attr.setRs232Statu2(data.get("obd") == null ? false: Boolean.parseBoolean(data.get("obd").toString()));
		attr.setRs232Statu3(data.get("camera") == null ? false: Boolean.parseBoolean(data.get("camera").toString()));
		attr.setRs232Statu4(data.get("com4") == null ? false: Boolean.parseBoolean(data.get("com4").toString()));
		attr.setRs232Statu5(data.get("com5") == null ? false: Boolean.parseBoolean(data.get("com5").toString()));
		attr.setRs232Statu6(data.get("com6") == null ? false: Boolean.parseBoolean(data.get("com6").toString()));
		// Float parsing accepts both integer and decimal text. For example, an Integer 30 gives
		// "30", which becomes 30.0.
		attr.setOilLevel(data.get("oil") == null ? 0: Float.parseFloat(data.get("oil").toString()));
		attr.setOilNewValue(data.get("oil_new") == null ? false: Boolean.parseBoolean(data.get("oil_new").toString()));
		attr.setOilCalcCount(data.get("oil_calc_time") == null ? 0: Integer.parseInt(data.get("oil_calc_time").toString()));
		attr.setOilTemperature(data.get("temperature") == null ? 0: Float.parseFloat(data.get("temperature").toString()));
		attr.setOilTempValue(data.get("temp_oil") == null ? 0: Float.parseFloat(data.get("temp_oil").toString()));
		attr.setIgnitionStatus(data.get("ignition") == null ? false: Boolean.parseBoolean(data.get("ignition").toString()));
		attr.setAnalog0(data.get("analog0") == null ? 0: Integer.parseInt(data.get("analog0").toString()));
		attr.setAnalog1(data.get("analog1") == null ? 0: Integer.parseInt(data.get("analog1").toString()));
		attr.setAnalog2(data.get("analog2") == null ? 0: Integer.parseInt(data.get("analog2").toString()));
		attr.setAnalog3(data.get("analog3") == null ? 0: Integer.parseInt(data.get("analog3").toString()));
		attr.setSwitching0(data.get("switch0") == null ? false: Boolean.parseBoolean(data.get("switch0").toString()));
		attr.setSwitching1(data.get("switch1") == null ? false: Boolean.parseBoolean(data.get("switch1").toString()));
		attr.setSwitching2(data.get("switch2") == null ? false: Boolean.parseBoolean(data.get("switch2").toString()));
		attr.setSwitching3(data.get("switch3") == null ? false: Boolean.parseBoolean(data.get("switch3").toString()));
		
		// Unlike the other fields, a missing timestamp is not reset to 0. It keeps the
		// creation-time value from the field initializer, so a record without "gps_datetime" looks
		// as if it was taken now.
		if (data.get("gps_datetime") != null) {
			attr.setGpsTime(Long.parseLong(data.get("gps_datetime").toString()));
		}
		// "updateTime" feeds occurTime. Numeric text with a decimal point, such as "1.7E12", makes
		// Long.parseLong throw.
		if (data.get("updateTime") != null) {
			attr.setOccurTime(Long.parseLong(data.get("updateTime").toString()));
		}
				
		return attr;
	}
	
	// get/set
	public String getGuid() {
		return guid;
	}
	/**
	 * guid never passes through toMap; it only comes in through this setter or the getFromMap
	 * argument.
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public long getOccurTime() {
		return occurTime;
	}
	/**
	 * Fed from the "updateTime" key by getFromMap, and written back under that same key by toMap.
	 */
	public void setOccurTime(long occurTime) {
		this.occurTime = occurTime;
	}
	/**
	 * "gpsValid" is the only key in the map that matches its field name exactly.
	 */
	public boolean isGpsValid() {
		return gpsValid;
	}
	public void setGpsValid(boolean gpsValid) {
		this.gpsValid = gpsValid;
	}
	public int getGpsCount() {
		return gpsCount;
	}
	public void setGpsCount(int gpsCount) {
		this.gpsCount = gpsCount;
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
	public float getGpsAltitude() {
		return gpsAltitude;
	}
	public void setGpsAltitude(float gpsAltitude) {
		this.gpsAltitude = gpsAltitude;
	}
	public float getGpsSpeed() {
		return gpsSpeed;
	}
	public void setGpsSpeed(float gpsSpeed) {
		this.gpsSpeed = gpsSpeed;
	}
	public float getGpsDirection() {
		return gpsDirection;
	}
	public void setGpsDirection(float gpsDirection) {
		this.gpsDirection = gpsDirection;
	}
	/**
	 * gpsMileage is kept apart from vehicleMileage. The two go to "gps_mileage" and "mileage"
	 * respectively.
	 */
	public float getGpsMileage() {
		return gpsMileage;
	}
	public void setGpsMileage(float gpsMileage) {
		this.gpsMileage = gpsMileage;
	}
	/**
	 * The speed field maps to "ct_speed", distinct from gpsSpeed under "gps_speed".
	 */
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public float getVehicleMileage() {
		return vehicleMileage;
	}
	public void setVehicleMileage(float vehicleMileage) {
		this.vehicleMileage = vehicleMileage;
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
	public int getAnalog0() {
		return analog0;
	}
	public void setAnalog0(int analog0) {
		this.analog0 = analog0;
	}
	public int getAnalog1() {
		return analog1;
	}
	public void setAnalog1(int analog1) {
		this.analog1 = analog1;
	}
	public int getAnalog2() {
		return analog2;
	}
	public void setAnalog2(int analog2) {
		this.analog2 = analog2;
	}
	public int getAnalog3() {
		return analog3;
	}
	public void setAnalog3(int analog3) {
		this.analog3 = analog3;
	}
	/**
	 * Reads back the flag exchanged under the "microphone" key.
	 */
	public boolean isRs232Statu1() {
		return rs232Statu1;
	}
	public void setRs232Statu1(boolean rs232Statu1) {
		this.rs232Statu1 = rs232Statu1;
	}
	public boolean isRs232Statu2() {
		return rs232Statu2;
	}
	public void setRs232Statu2(boolean rs232Statu2) {
		this.rs232Statu2 = rs232Statu2;
	}
	public boolean isRs232Statu3() {
		return rs232Statu3;
	}
	public void setRs232Statu3(boolean rs232Statu3) {
		this.rs232Statu3 = rs232Statu3;
	}
	public boolean isRs232Statu4() {
		return rs232Statu4;
	}
	public void setRs232Statu4(boolean rs232Statu4) {
		this.rs232Statu4 = rs232Statu4;
	}
	public boolean isRs232Statu5() {
		return rs232Statu5;
	}
	public void setRs232Statu5(boolean rs232Statu5) {
		this.rs232Statu5 = rs232Statu5;
	}
	public boolean isRs232Statu6() {
		return rs232Statu6;
	}
	public void setRs232Statu6(boolean rs232Statu6) {
		this.rs232Statu6 = rs232Statu6;
	}
	public boolean isIgnitionStatus() {
		return ignitionStatus;
	}
	public void setIgnitionStatus(boolean ignitionStatus) {
		this.ignitionStatus = ignitionStatus;
	}
	public boolean isFireStatus() {
		return fireStatus;
	}
	public void setFireStatus(boolean fireStatus) {
		this.fireStatus = fireStatus;
	}
	public boolean isGpsStatus() {
		return gpsStatus;
	}
	public void setGpsStatus(boolean gpsStatus) {
		this.gpsStatus = gpsStatus;
	}
	public boolean isSdStatus() {
		return sdStatus;
	}
	public void setSdStatus(boolean sdStatus) {
		this.sdStatus = sdStatus;
	}
	/**
	 * The field is named isGpsAlarm, so the bean property exposed by this getter and setter is
	 * "gpsAlarm". Neither this nor isWorkAlarm is written by toMap.
	 */
	public boolean isGpsAlarm() {
		return isGpsAlarm;
	}
	public void setGpsAlarm(boolean isGpsAlarm) {
		this.isGpsAlarm = isGpsAlarm;
	}
	public boolean isWorkAlarm() {
		return isWorkAlarm;
	}
	public void setWorkAlarm(boolean isWorkAlarm) {
		this.isWorkAlarm = isWorkAlarm;
	}
	public String getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
	/**
	 * deviceNum is not part of the map, so a value set here is lost after a toMap/getFromMap round
	 * trip.
	 */
	public String getDeviceNum() {
		return deviceNum;
	}
	public void setDeviceNum(String deviceNum) {
		this.deviceNum = deviceNum;
	}
	/**
	 * The deviation flag and its two coordinates are not written by toMap, so they must be set
	 * again after getFromMap.
	 */
	public boolean isGpsDeviation() {
		return isGpsDeviation;
	}
	public void setGpsDeviation(boolean isGpsDeviation) {
		this.isGpsDeviation = isGpsDeviation;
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
	/**
	 * The address and road0 to road3 are only held in memory; toMap does not include them.
	 */
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getRoad0() {
		return road0;
	}
	public void setRoad0(String road0) {
		this.road0 = road0;
	}
	public String getRoad1() {
		return road1;
	}
	public void setRoad1(String road1) {
		this.road1 = road1;
	}
	public String getRoad2() {
		return road2;
	}
	public void setRoad2(String road2) {
		this.road2 = road2;
	}
	public String getRoad3() {
		return road3;
	}
	public void setRoad3(String road3) {
		this.road3 = road3;
	}
	/**
	 * Bean property "work". The flag is not in the map and comes back false after getFromMap.
	 */
	public boolean isWork() {
		return isWork;
	}
	public void setWork(boolean isWork) {
		this.isWork = isWork;
	}
	public float getOilLevel() {
		return oilLevel;
	}
	public void setOilLevel(float oilLevel) {
		this.oilLevel = oilLevel;
	}
	/**
	 * oilGetType and oilLevelUnit describe oilLevel but travel outside the map. Only the bare
	 * "oil" number is stored.
	 */
	public int getOilGetType() {
		return oilGetType;
	}
	public void setOilGetType(int oilGetType) {
		this.oilGetType = oilGetType;
	}
	public String getOilLevelUnit() {
		return oilLevelUnit;
	}
	public void setOilLevelUnit(String oilLevelUnit) {
		this.oilLevelUnit = oilLevelUnit;
	}
	/**
	 * The kitchen alarm and the filter flag below are also absent from toMap, so they reset to
	 * false after a round trip.
	 */
	public boolean isKitchenAlarm() {
		return isKitchenAlarm;
	}
	public void setKitchenAlarm(boolean isKitchenAlarm) {
		this.isKitchenAlarm = isKitchenAlarm;
	}
	public boolean isFilter() {
		return isFilter;
	}
	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
	public boolean isOilNewValue() {
		return isOilNewValue;
	}
	/**
	 * getFromMap sets this from the "oil_new" key, and toMap writes it back there.
	 */
	public void setOilNewValue(boolean isOilNewValue) {
		this.isOilNewValue = isOilNewValue;
	}
	public int getOilCalcCount() {
		return oilCalcCount;
	}
	/**
	 * Stored under "oil_calc_time" and parsed as an int. As with the other int keys, decimal text
	 * makes the parse throw.
	 */
	public void setOilCalcCount(int oilCalcCount) {
		this.oilCalcCount = oilCalcCount;
	}
	public float getOilTemperature() {
		return oilTemperature;
	}
	public void setOilTemperature(float oilTemperature) {
		this.oilTemperature = oilTemperature;
	}
	public String getOilTempUnit() {
		return oilTempUnit;
	}
	public void setOilTempUnit(String oilTempUnit) {
		this.oilTempUnit = oilTempUnit;
	}
	public float getOilTempValue() {
		return oilTempValue;
	}
	public void setOilTempValue(float oilTempValue) {
		this.oilTempValue = oilTempValue;
	}
	public long getGpsTime() {
		return gpsTime;
	}
	/**
	 * Fed from the "gps_datetime" key. When that key is absent, the value stays at the time the
	 * instance was created.
	 */
	public void setGpsTime(long gpsTime) {
		this.gpsTime = gpsTime;
	}
	
	
	
}
