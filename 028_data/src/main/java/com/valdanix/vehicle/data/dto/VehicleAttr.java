/*
 * Holds one vehicle's live status (GPS fix, speeds, mileages, ignition flags, eight switch inputs,
 * four analog inputs, terminal and alarm state) and converts it to and from a flat string-keyed
 * map. getFromMap builds an instance by reading each key through small typed parsers that turn a
 * missing key into false or zero. toMap writes most fields back under the same keys. The two
 * directions differ: toMap leaves out guid, createTime, terminalState and alarmState, so those
 * exist only on the object.
 */
package com.valdanix.vehicle.data.dto;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * 车辆状态属性
 *
 */
public class VehicleAttr implements Serializable {
    /**
     * Fixes the serialized form's version id instead of letting it be derived from the class
     * shape.
     */
    private static final long serialVersionUID = 2059896614483177461L;
    
    /**
     * Boxed, so it stays null until set; getFromMap stamps it with the current millis only when
     * the input map is non-empty.
     */
    private Long createTime;
    private String guid;
    /**
     * The constructor defaults this to System.currentTimeMillis(), and getFromMap replaces it only
     * when the gps_datetime key is present.
     */
    private long gpsTime;
    private boolean gpsValid;
    private int gpsCount;
    private double gpsLatitude;
    private double gpsLongitude;
    private float gpsAltitude;
    private float gpsSpeed;
    private float gpsDirection;
    private float gpsMileage;
    
    private float speed;
    private float vehicleMileage;
    /**
     * Both are boxed, but getFromMap fills them through getLong, so after a non-empty map they
     * hold 0 rather than null when gps_status or gps_alarm is absent.
     */
    private Long terminalState;
    private Long alarmState;

    private boolean ignitionStatus; //点火状态
    /**
     * Kept apart from ignitionStatus: this one travels under the "fire" key, while ignitionStatus
     * uses "ignition".
     */
    private boolean fireStatus; //点火状态

    private boolean switching0;
    private boolean switching1;
    private boolean switching2;
    private boolean switching3;
    private boolean switching4;
    private boolean switching5;
    private boolean switching6;
    private boolean switching7;

    private int analog0;
    private int analog1;
    private int analog2;
    private int analog3;

    /**
     * Because gpsTime is defaulted here, every instance carries a timestamp, including one built
     * from an empty map.
     */
    public VehicleAttr() {
        this.gpsTime = System.currentTimeMillis();
    }

    /**
     * Returns a new HashMap with primitives boxed and no defined key order; passing the result to
     * getFromMap restores every field written here.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = Maps.newHashMap();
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

    //车辆实时数据转 Bean
    public static VehicleAttr getFromMap(String guid, Map<String,Object> map) {
	    // guid is set before the empty check, so a null or empty map still yields an object with
	    // its guid and a current gpsTime, but with createTime left null.
	    VehicleAttr vehicleAttr = new VehicleAttr();
	    vehicleAttr.setGuid(guid);

	    // MapUtils.isEmpty is true for both a null and an empty map.
	    if (MapUtils.isEmpty(map)) return vehicleAttr;

	    if (map.get("gps_datetime") != null) {
	        // Going through toString lets a Long, an Integer or numeric text such as "123" all
	        // work; text like "12.5" throws NumberFormatException to the caller.
	        vehicleAttr.setGpsTime(Long.parseLong(map.get("gps_datetime").toString()));
	    }

        // Records when this conversion ran, which may differ from the fix time held in gpsTime.
        vehicleAttr.setCreateTime(System.currentTimeMillis());

	    // Every typed helper gives false or 0 for a missing key, so a vehicle lacking a field gets
	    // the default instead of an error; a present but malformed numeric value still throws.
	    vehicleAttr.setGpsValid(getBoolean(map, "gpsValid"));
	    vehicleAttr.setVehicleMileage(getFloat(map, "mileage"));
	    vehicleAttr.setSpeed(getFloat(map, "ct_speed"));
	    vehicleAttr.setGpsCount(getInt(map, "gps_num"));
	    vehicleAttr.setGpsLatitude(getDouble(map, "gps_latitude"));
        vehicleAttr.setGpsLongitude(getDouble(map, "gps_longitude"));
        vehicleAttr.setGpsAltitude(getFloat(map, "gps_altitude"));
        vehicleAttr.setGpsSpeed(getFloat(map, "gps_speed"));
        vehicleAttr.setGpsDirection(getFloat(map, "gps_direction"));
        vehicleAttr.setGpsMileage(getFloat(map, "gps_mileage"));

	    vehicleAttr.setIgnitionStatus(getBoolean(map, "ignition"));
	    vehicleAttr.setFireStatus(getBoolean(map, "fire"));

        // gps_status and gps_alarm are read here but are not among the keys toMap writes.
        vehicleAttr.setTerminalState(getLong(map, "gps_status"));
        vehicleAttr.setAlarmState(getLong(map, "gps_alarm"));

	    vehicleAttr.setAnalog0(getInt(map, "analog0"));
	    vehicleAttr.setAnalog1(getInt(map, "analog1"));
	    vehicleAttr.setAnalog2(getInt(map, "analog2"));
        vehicleAttr.setAnalog3(getInt(map, "analog3"));

	    vehicleAttr.setSwitching0(getBoolean(map, "switch0"));
	    vehicleAttr.setSwitching1(getBoolean(map, "switch1"));
	    vehicleAttr.setSwitching2(getBoolean(map, "switch2"));
	    vehicleAttr.setSwitching3(getBoolean(map, "switch3"));
	    vehicleAttr.setSwitching4(getBoolean(map, "switch4"));
        vehicleAttr.setSwitching5(getBoolean(map, "switch5"));
        vehicleAttr.setSwitching6(getBoolean(map, "switch6"));
        vehicleAttr.setSwitching7(getBoolean(map, "switch7"));

	    return vehicleAttr;
	}

    private static String getString(Map<String,Object> map, String paramName) {
        Object value = map.get(paramName);
        return value == null ? null : value.toString();
    }

    /**
     * Boolean.parseBoolean gives true only for the text "true" in any letter case, so "TRUE" gives
     * true while "1", "yes" or "on" give false, the same result as a missing key.
     */
    private static boolean getBoolean(Map<String,Object> map, String paramName) {
        boolean valBool = false;
        //键值不存在，说明该车无这字段，返回默认值
        Object value = map.get(paramName);
        if (value == null) {
            valBool = false;
        } else {
            valBool = Boolean.parseBoolean(value.toString());
        }
        return valBool;
    }

    private static Date getDate(Map<String,Object> map, String paramName) {
        Object value = map.get(paramName);
        return value == null ? new Date() : (Date) value;
    }

    /**
     * Parses the value's string form: an Integer 42 or the text "42" both give 42, while "42.0" or
     * a value beyond int range throws NumberFormatException.
     */
    private static int getInt(Map<String,Object> map,String paramName) {
        Object value = map.get(paramName);
        return value == null ? 0 : Integer.parseInt(value.toString());
    }

    /**
     * Same rule as getInt over the long range; the primitive 0 is boxed by the setter, so the Long
     * fields set from it are never null.
     */
    private static long getLong(Map<String,Object> map,String paramName) {
        Object value = map.get(paramName);
        return value == null ? 0 : Long.parseLong(value.toString());
    }

    /**
     * Float.parseFloat accepts both "63.5" and integer text such as "60"; a Double value passes
     * through its string and is rounded to the nearest float.
     */
    private static float getFloat(Map<String,Object> map, String paramName) {
        Object value = map.get(paramName);
        return value == null ? 0 : Float.parseFloat(value.toString());
    }

    /**
     * Only latitude and longitude are parsed at double precision; a missing key gives 0.0, so an
     * absent position reads as coordinates 0,0.
     */
    private static double getDouble(Map<String,Object> map, String paramName) {
        Object value = map.get(paramName);
        return value == null ? 0 : Double.parseDouble(value.toString());
    }

    /**
     * Null for an instance built from an empty or null map, or made directly with the constructor
     * and never set.
     */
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
	 * May be null when the instance was not filled from a non-empty map; unboxing the result into
	 * a long would then throw NullPointerException.
	 */
	public Long getTerminalState() {
		return terminalState;
	}

	public void setTerminalState(Long terminalState) {
		this.terminalState = terminalState;
	}

	/**
	 * Same null rule as getTerminalState; getFromMap fills it from the gps_alarm key, defaulting
	 * to 0.
	 */
	public Long getAlarmState() {
		return alarmState;
	}

	public void setAlarmState(Long alarmState) {
		this.alarmState = alarmState;
	}
}
