/*
 * Holds one vehicle telemetry snapshot: GPS fix, raw alarm and status words, switch and analog
 * inputs, six serial-port flags, oil readings and a timestamp. toMap flattens part of these fields
 * into a map with mostly snake_case keys. The static getFromMap rebuilds an instance from such a
 * map, using private parsers that convert each value through its toString form. Both methods use
 * the same key names, so a map from toMap rebuilds every field it wrote. Address, roads,
 * deviation, device number, oil units and the alarm, work and filter flags are never written to
 * the map.
 */
package com.valdanix.vehicle.data.dto;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

public class VehicleAttr implements Serializable {

	/**
	 * Keeping this constant fixed lets previously serialized instances deserialize after
	 * recompiling; changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2059896614483177461L;

	/**
	 * Never written to the map; getFromMap takes it as a separate argument and sets it before
	 * checking the map.
	 */
	private String guid;
	
	/**
	 * Stored under the camelCase key "gpsValid", unlike the snake_case keys used for the other
	 * fields.
	 */
	private boolean gpsValid;
	
	private int gpsCount;
	/**
	 * Read back with Long.parseLong, so a stored value such as "3.0" throws NumberFormatException
	 * instead of becoming 3.
	 */
	private long alarm;
	private long status;
	private double gpsLatitude;
	private double gpsLongitude;
	private float gpsAltitude;
	private float gpsSpeed;
	
	private float gpsDirection;
	private float gpsMileage;
	private float speed;
	private float vehicleMileage;
	private boolean switching0;
	private boolean switching1;
	private boolean switching2;
	private boolean switching3;
	
	private int analog0;
	private int analog1;
	private int analog2;
	private int analog3;
	
	/**
	 * The six flags map, in order, to the keys "microphone", "obd", "camera", "com4", "com5" and
	 * "com6".
	 */
	private boolean rs232Statu1;
	private boolean rs232Statu2;
	private boolean rs232Statu3;
	private boolean rs232Statu4;
	private boolean rs232Statu5;
	private boolean rs232Statu6;
	
	private boolean ignitionStatus;
	private boolean fireStatus;
	private boolean gpsStatus;
	private boolean sdStatus;
	
	private boolean isGpsAlarm;
	private boolean isWorkAlarm;
	private String vehicleId;
	private String deviceNum;
	private boolean isGpsDeviation;
	/**
	 * This field, the deviation flag, address and the road fields are carried only through setters
	 * and never enter the map.
	 */
	private double gpsDeviationLongitude;
	private double gpsDeviationLatitude;
	private String address;
	private String road0;
	private String road1;
	private String road2;
	private String road3;
	private boolean isWork;
	private float oilLevel;
	private int oilGetType;
    /**
     * getFromMap reads this from "oil_unit", but toMap never writes that key, so a map from toMap
     * leaves it null.
     */
    private String oilLevelUnit;
    private boolean isKitchenAlarm;
    private boolean isFilter;
    private boolean isOilNewValue;
    private int oilCalcCount;
    private float oilTemperature;
    
    /**
     * Not part of either map conversion; only the setter changes it.
     */
    private String oilTempUnit;
    private float oilTempValue;
    
    /**
     * Epoch milliseconds, defaulting to the construction time. A rebuilt instance keeps that
     * default when "gps_datetime" is absent.
     */
    private long gpsTime=System.currentTimeMillis();
    
 
    
    /**
     * Builds a new HashMap on each call and autoboxes each primitive. vehicleId may be stored as a
     * null value, which HashMap permits. For a freshly built instance, "gps_num" holds Integer 0,
     * "gpsValid" holds Boolean false, and "gps_datetime" holds the creation millis.
     */
    public  Map<String,Object>  toMap(){
    	Map<String,Object> map = Maps.newHashMap();
    	
    	map.put("gpsValid", gpsValid);
    	map.put("vehicle_no", vehicleId);
    	map.put("mileage", vehicleMileage);
    	map.put("ct_speed", speed);
    	map.put("gps_num", gpsCount);
    	map.put("gps_latitude", gpsLatitude);
    	map.put("gps_longitude", gpsLongitude);
    	map.put("gps_altitude", gpsAltitude);
    	map.put("gps_speed", gpsSpeed);
    	map.put("gps_direction", gpsDirection);
    	map.put("gps_mileage", gpsMileage);
    	map.put("gps_status", status);
    	map.put("gps_alarm", alarm);
    	map.put("gps", gpsStatus);
    	map.put("sd", sdStatus);
    	map.put("fire", fireStatus);
    	map.put("microphone", rs232Statu1);
    	map.put("obd", rs232Statu2);
    	map.put("camera", rs232Statu3);
    	map.put("com4", rs232Statu4);
    	map.put("com5", rs232Statu5);
    	map.put("com6", rs232Statu6);
    	map.put("oil", oilLevel);
    	map.put("oil_new", isOilNewValue);
    	map.put("oil_calc_time", oilCalcCount);
    	map.put("temperature", oilTemperature);
    	map.put("temp_oil", oilTempValue);
    	map.put("ignition", ignitionStatus);
    	
    	map.put("analog0", analog0);
    	map.put("analog1", analog1);
    	map.put("analog2", analog2);
    	map.put("analog3", analog3);
    	
    	map.put("switch0", switching0);
    	map.put("switch1", switching1);
    	map.put("switch2", switching2);
    	map.put("switch3", switching3);
    	
    	// Stored as a Long of epoch milliseconds rather than a Date, which is the form getFromMap
    	// parses back.
    	map.put("gps_datetime", gpsTime);
    	
    	return map	; 	
    
    }
    
    /**
     * Missing keys fall back to the helper defaults: false, 0 or null. A present but unparsable
     * value throws NumberFormatException and no instance is returned. For example,
     * {"gps_num":"7","gpsValid":"TRUE"} gives gpsCount 7 and gpsValid true, with every other field
     * at its default.
     */
    public    static     VehicleAttr   getFromMap(String guid,Map<String,Object>   attributes){
    	VehicleAttr vehicleAttr =new VehicleAttr();
    	
    	vehicleAttr.setGuid(guid);
    	
    	// MapUtils.isEmpty is true for both null and empty maps, so either input returns an
    	// instance that has only guid set.
    	if(MapUtils.isEmpty(attributes)){
    		return vehicleAttr;
    	}
    	
    	vehicleAttr.setGpsValid(getBoolean(attributes, "gpsValid"));
    	vehicleAttr.setVehicleId(getString(attributes, "vehicle_no"));
    	vehicleAttr.setVehicleMileage(getFloat(attributes, "mileage"));
    	vehicleAttr.setSpeed(getFloat(attributes, "ct_speed"));
    	vehicleAttr.setGpsCount(getInt(attributes, "gps_num"));
    	vehicleAttr.setGpsLatitude(getDouble(attributes, "gps_latitude"));
    	vehicleAttr.setGpsLongitude(getDouble(attributes, "gps_longitude"));
    	vehicleAttr.setGpsAltitude(getFloat(attributes, "gps_altitude"));
    	vehicleAttr.setGpsSpeed(getFloat(attributes, "gps_speed"));
    	vehicleAttr.setGpsDirection(getFloat(attributes, "gps_direction"));
    	vehicleAttr.setGpsMileage(getFloat(attributes, "gps_mileage"));
    	vehicleAttr.setStatus(getLong(attributes, "gps_status"));
    	vehicleAttr.setAlarm(getLong(attributes, "gps_alarm"));
    	vehicleAttr.setRs232Statu1(getBoolean(attributes, "microphone"));
    	vehicleAttr.setRs232Statu2(getBoolean(attributes, "obd"));
    	vehicleAttr.setRs232Statu3(getBoolean(attributes, "camera"));
    	vehicleAttr.setRs232Statu4(getBoolean(attributes, "com4"));
    	vehicleAttr.setRs232Statu5(getBoolean(attributes, "com5"));
    	vehicleAttr.setRs232Statu6(getBoolean(attributes, "com6"));
    	vehicleAttr.setIgnitionStatus(getBoolean(attributes, "ignition"));
    	vehicleAttr.setFireStatus(getBoolean(attributes, "fire"));
    	vehicleAttr.setGpsStatus(getBoolean(attributes, "gps"));
    	vehicleAttr.setSdStatus(getBoolean(attributes, "sd"));
    	vehicleAttr.setOilLevel(getFloat(attributes, "oil"));
    	vehicleAttr.setOilLevelUnit(getString(attributes, "oil_unit"));
    	vehicleAttr.setOilNewValue(getBoolean(attributes, "oil_new"));
    	vehicleAttr.setOilCalcCount(getInt(attributes, "oil_calc_time"));
    	
    	vehicleAttr.setOilTemperature(getFloat(attributes, "temperature"));
    	vehicleAttr.setOilTempValue(getFloat(attributes, "temp_oil"));
    	
    	vehicleAttr.setAnalog0(getInt(attributes, "analog0"));
    	vehicleAttr.setAnalog1(getInt(attributes, "analog1"));
    	vehicleAttr.setAnalog2(getInt(attributes, "analog2"));
    	vehicleAttr.setAnalog3(getInt(attributes, "analog3"));
    	
    	vehicleAttr.setSwitching0(getBoolean(attributes, "switch0"));
    	vehicleAttr.setSwitching1(getBoolean(attributes, "switch1"));
    	vehicleAttr.setSwitching2(getBoolean(attributes, "switch2"));
    	vehicleAttr.setSwitching3(getBoolean(attributes, "switch3"));
    	
    	
    	// The field is overwritten only when the key is present, keeping the construction-time
    	// default otherwise. A Long or a digit string parses, but a Date value fails because its
    	// toString is not numeric.
    	if(attributes.get("gps_datetime")!=null){
    		vehicleAttr.setGpsTime(Long.parseLong(attributes.get("gps_datetime").toString()));
    	}
    	
    
    	
    	
    	return vehicleAttr;
    	
    }
    
	/**
	 * Returns null for an absent key; any other value is rendered through toString, so Integer 5
	 * becomes "5".
	 */
	private  static  String  getString(Map<String,Object> attributes,String paramName){
	      Object value=attributes.get(paramName);
	    
	      return value==null?null:value.toString();
	}
	/**
	 * Boolean.parseBoolean accepts only "true" in any letter case. Every other text, including "1"
	 * or "yes", yields false, as does an absent key.
	 */
	private  static  boolean  getBoolean(Map<String,Object> attributes,String paramName)
	{
	      boolean valBool=false;
	      Object value=attributes.get(paramName);
	      if(value==null){
	    	  valBool=false;
	      }
	      else{
	    	  valBool= Boolean.parseBoolean(value.toString());
	      }
	    
	      return  valBool;
	}
	
	/**
	 * An absent key yields the current time. A present value that is not a Date throws
	 * ClassCastException, because it is cast without conversion.
	 */
	private  static  Date  getDate(Map<String,Object> attributes,String paramName){
	      Object value=attributes.get(paramName);
	    
	      return value==null?new Date():(Date)value;
	}
	/**
	 * Parses the value's toString. A Double such as 7.0 renders as "7.0" and throws
	 * NumberFormatException, as does a number outside the int range.
	 */
	private  static  int  getInt(Map<String,Object> attributes,String paramName){
	      Object value=attributes.get(paramName);
	    
	      return value==null?0:Integer.parseInt(value.toString());
	}
	
	
	/**
	 * Same approach as getInt but with long range; an absent key gives 0.
	 */
	private  static  long  getLong(Map<String,Object> attributes,String paramName){
	      Object value=attributes.get(paramName);
	    
	      return value==null?0l:Long.parseLong(value.toString());
	}
	/**
	 * Float.parseFloat accepts integer or decimal text. A Double value is rounded to the nearest
	 * float, so 0.1 comes back as 0.1f, not the exact double.
	 */
	private  static  float  getFloat(Map<String,Object> attributes,String paramName){
	      Object value=attributes.get(paramName);
	    
	      return value==null?0:Float.parseFloat(value.toString());
	}
	
	/**
	 * An absent key gives 0.0; Double's own toString output parses back to the same value.
	 */
	private  static  double  getDouble(Map<String,Object> attributes,String paramName){
	      Object value=attributes.get(paramName);
	    
	      return value==null?0:Double.parseDouble(value.toString());
	}
	    
	
	
	
	
	
	
	
	
	
	
	
	

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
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

	public String getDeviceNum() {
		return deviceNum;
	}

	public void setDeviceNum(String deviceNum) {
		this.deviceNum = deviceNum;
	}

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

	public void setOilNewValue(boolean isOilNewValue) {
		this.isOilNewValue = isOilNewValue;
	}

	public int getOilCalcCount() {
		return oilCalcCount;
	}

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

	/**
	 * Epoch milliseconds, matching the System.currentTimeMillis default and the Long stored under
	 * "gps_datetime".
	 */
	public long getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(long gpsTime) {
		this.gpsTime = gpsTime;
	}

	public long getAlarm() {
		return alarm;
	}

	public void setAlarm(long alarm) {
		this.alarm = alarm;
	}

	/**
	 * Kept as one raw long; no bits are decoded here, and it round-trips through the map as
	 * "gps_status".
	 */
	public long getStatus() {
		return status;
	}

	public void setStatus(long status) {
		this.status = status;
	}
	
	
	
}
