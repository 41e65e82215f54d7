/*
 * Holds one vehicle telemetry sample (position, speeds, mileages, ignition and load flags, eight
 * switch inputs and four analog inputs) and converts it to and from a flat string-keyed map. toMap
 * writes the sample fields under fixed keys. getFromMap builds a new instance from such a map,
 * parsing each value from its toString text through the private typed readers, which turn an
 * absent key into false or zero. The two are not exact mirrors: toMap never writes guid,
 * createTime or the terminal and alarm states, and getFromMap reads those states from gps_status
 * and gps_alarm, so a round trip yields 0 for both and a fresh createTime.
 */
package com.valdanix.vehicle.data.dto;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public class VehicleAttr implements Serializable {

	/**
	 * The explicit id keeps earlier serialized instances readable after compatible field changes;
	 * changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 2059896614483177461L;
	//创建时间
	private Long createTime;
	//车辆guid
	private String guid;
	//GPS时间
	private long gpsTime = System.currentTimeMillis();
	//GPS状态
	private boolean gpsValid;
	//GPS卫星颗数
	private int gpsCount;
	//纬度
	private double gpsLatitude;
	//经度
	private double gpsLongitude;
	//海拔
	private float gpsAltitude;
	//GPS速度
	private float gpsSpeed;
	//方向
	private float gpsDirection;
	//GPS行程数据
	private float gpsMileage;
	//ECU速度
	private float speed;
	//车辆里程
	private float vehicleMileage;
	//终端状态
	private Long terminalState;
	//终端报警
	private Long alarmState;
	//现在状态
	/**
	 * true处于点火状态,false处于熄灭状态
	 */
	private boolean ignitionStatus;
	/**
	 * true处于空载状态,false处于重载状态
	 */
	private boolean fireStatus;
	//扩展状态
	private boolean switching0;
	/**
	 * Switch inputs 0 to 7 map one to one onto the map keys switch0 to switch7 in both directions.
	 */
	private boolean switching1;
	private boolean switching2;
	private boolean switching3;
	private boolean switching4;
	private boolean switching5;
	private boolean switching6;
	private boolean switching7;
	
	/**
	 * Analog inputs are stored as ints, so getFromMap needs integer text under analog0 to analog3;
	 * a value such as "3.5" throws NumberFormatException.
	 */
	private int analog0;
	private int analog1;
	private int analog2;
	private int analog3;
	
	/**
	 * 转换map
	 */
	public Map<String,Object> toMap(){
		// Primitive fields are autoboxed into the HashMap, so a consumer gets Long, Boolean,
		// Float, Integer and Double values, and iteration order is not the insertion order.
		Map<String,Object> map = Maps.newHashMap();
		map.put("gps_datetime", gpsTime);
		map.put("gpsValid", gpsValid);
		map.put("mileage", vehicleMileage);
		map.put("ct_speed", speed);
		map.put("gps_num", gpsCount);
		map.put("gps_latitude", gpsLatitude);
		map.put("gps_longitude", gpsLongitude);
		map.put("gps_altitude", gpsAltitude);
		map.put("gps_speed", gpsSpeed);
		map.put("gps_direction", gpsDirection);
		map.put("gps_mileage", gpsMileage);
		
		// The load flag goes out under "fire" and the ignition flag under "ignition"; getFromMap
		// reads the same two keys back.
		map.put("fire", fireStatus);
		map.put("ignition", ignitionStatus);
		
		map.put("analog0", analog0);
		map.put("analog1", analog1);
		map.put("analog2", analog2);
		map.put("analog3", analog3);
		
		map.put("switch0", switching0);
		map.put("switch1", switching1);
		map.put("switch2", switching2);
		map.put("switch3", switching3);
		map.put("switch4", switching4);
		map.put("switch5", switching5);
		map.put("switch6", switching6);
		map.put("switch7", switching7);
		
		return map;
	}
	
	/**
	 * Always returns a new instance carrying the given guid, even when the attribute map is null
	 * or empty.
	 */
	public static VehicleAttr getFromMap(String guid,Map<String,Object> attributes){
		VehicleAttr vehicleAttr = new VehicleAttr();
		vehicleAttr.setGuid(guid);
		
		// MapUtils.isEmpty is true for both null and an empty map; the result then keeps gpsTime
		// at its construction time and leaves createTime, terminalState and alarmState null.
		if(MapUtils.isEmpty(attributes)){
			return vehicleAttr;
		}
		
		// gps_datetime is required in a non-empty map: if the key is absent, toString on null
		// throws NullPointerException, and non-integer text such as "1.5E12" throws
		// NumberFormatException.
		vehicleAttr.setGpsTime(Long.parseLong(attributes.get("gps_datetime").toString()));
		// createTime records when this conversion ran, not any value taken from the map.
		vehicleAttr.setCreateTime(new Date().getTime());
		
		// Boolean keys come through getBoolean, so only the text "true" in any letter case gives
		// true; "1" or "yes" give false.
		vehicleAttr.setGpsValid(getBoolean(attributes ,"gpsValid"));
		vehicleAttr.setVehicleMileage(getFloat(attributes,"mileage"));
		vehicleAttr.setSpeed(getFloat(attributes,"ct_speed"));
		vehicleAttr.setGpsCount(getInt(attributes,"gps_num"));
		vehicleAttr.setGpsLatitude(getDouble(attributes,"gps_latitude"));
		vehicleAttr.setGpsLongitude(getDouble(attributes,"gps_longitude"));
		vehicleAttr.setGpsAltitude(getFloat(attributes,"gps_altitude"));
		vehicleAttr.setGpsSpeed(getFloat(attributes,"gps_speed"));
		vehicleAttr.setGpsDirection(getFloat(attributes,"gps_direction"));
		vehicleAttr.setGpsMileage(getFloat(attributes,"gps_mileage"));
		vehicleAttr.setIgnitionStatus(getBoolean(attributes, "ignition"));
		vehicleAttr.setFireStatus(getBoolean(attributes, "fire"));
		// These two keys differ from the field names, and toMap never writes them, so a map
		// produced by toMap leaves both states at 0.
		vehicleAttr.setTerminalState(getLong(attributes,"gps_status"));
		vehicleAttr.setAlarmState(getLong(attributes,"gps_alarm"));
		
		vehicleAttr.setAnalog0(getInt(attributes, "analog0"));
		vehicleAttr.setAnalog1(getInt(attributes, "analog1"));
		vehicleAttr.setAnalog2(getInt(attributes, "analog2"));
		vehicleAttr.setAnalog3(getInt(attributes, "analog3"));
		
		vehicleAttr.setSwitching0(getBoolean(attributes,"switch0"));
		vehicleAttr.setSwitching1(getBoolean(attributes,"switch1"));
		vehicleAttr.setSwitching2(getBoolean(attributes,"switch2"));
		vehicleAttr.setSwitching3(getBoolean(attributes,"switch3"));
		vehicleAttr.setSwitching4(getBoolean(attributes,"switch4"));
		vehicleAttr.setSwitching5(getBoolean(attributes,"switch5"));
		vehicleAttr.setSwitching6(getBoolean(attributes,"switch6"));
		vehicleAttr.setSwitching7(getBoolean(attributes,"switch7"));

		return vehicleAttr;
	}
	
	/**
	 * Returns null for an absent key and otherwise the value's toString text.
	 */
	private static String getString(Map<String,Object> attributes,String paramName){
		Object value = attributes.get(paramName);
		if(value==null){
			return null;
		}
		return value.toString();
	}
	
	/**
	 * Boolean.parseBoolean never throws; any text other than "true" ignoring case, including "1",
	 * yields false.
	 */
	private static boolean getBoolean(Map<String, Object> attributes, String paramName) {
		boolean valBool = false;
		Object value = attributes.get(paramName);
		if(value==null){
			valBool = false;
		}else{
			valBool = Boolean.parseBoolean(value.toString());
		}
		return valBool;
	}
	
	
	/**
	 * An absent key yields the current time; a present value is cast directly, so a Long or String
	 * value throws ClassCastException.
	 */
	private static Date getDate(Map<String,Object> attributes,String paramName){
		Object value = attributes.get(paramName);
		if(value==null){
			return new Date();
		}
		return (Date)value;
	}
	
	/**
	 * A missing key gives 0, but a present value must be plain integer text: an Integer 7 gives 7,
	 * while a Double 7.0 has toString "7.0" and throws NumberFormatException.
	 */
	private static int getInt(Map<String,Object> attributes,String paramName){
		Object value = attributes.get(paramName);
		if(value==null){
			return 0;
		}
		return Integer.parseInt(value.toString());
	}
	

	/**
	 * A missing key returns 0, which the setters in getFromMap box into Long 0 instead of leaving
	 * null.
	 */
	private static long getLong(Map<String,Object> attributes,String paramName){
		Object value = attributes.get(paramName);
		if(value==null){
			return 0;
		}
		return Long.parseLong(value.toString());
	}	

	/**
	 * Float.parseFloat accepts decimal text, so "12.5" gives 12.5f and an Integer 12 gives 12.0f;
	 * double values may lose precision here.
	 */
	private static float getFloat(Map<String,Object> attributes,String paramName){
		Object value = attributes.get(paramName);
		if(value==null){
			return 0;
		}
		return Float.parseFloat(value.toString());
	}
	
	/**
	 * Latitude and longitude use this reader to keep double precision; a Double value of 31.2304
	 * survives unchanged through toString and parseDouble.
	 */
	private static double getDouble(Map<String,Object> attributes,String paramName){
		Object value = attributes.get(paramName);
		if(value==null){
			return 0d;
		}
		return Double.parseDouble(value.toString());
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public long getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(long gpsTime) {
		this.gpsTime = gpsTime;
	}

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

	public float getGpsMileage() {
		return gpsMileage;
	}

	public void setGpsMileage(float gpsMileage) {
		this.gpsMileage = gpsMileage;
	}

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

	public boolean isSwitching4() {
		return switching4;
	}

	public void setSwitching4(boolean switching4) {
		this.switching4 = switching4;
	}

	public boolean isSwitching5() {
		return switching5;
	}

	public void setSwitching5(boolean switching5) {
		this.switching5 = switching5;
	}

	public boolean isSwitching6() {
		return switching6;
	}

	public void setSwitching6(boolean switching6) {
		this.switching6 = switching6;
	}

	public boolean isSwitching7() {
		return switching7;
	}

	public void setSwitching7(boolean switching7) {
		this.switching7 = switching7;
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
	 * Null until a setter runs; getFromMap on a non-empty map always stores a value, 0 when
	 * gps_status is absent.
	 */
	public Long getTerminalState() {
		return terminalState;
	}

	public void setTerminalState(Long terminalState) {
		this.terminalState = terminalState;
	}

	/**
	 * Null until a setter runs; getFromMap on a non-empty map stores 0 when gps_alarm is absent.
	 */
	public Long getAlarmState() {
		return alarmState;
	}

	public void setAlarmState(Long alarmState) {
		this.alarmState = alarmState;
	}
	
	
}
