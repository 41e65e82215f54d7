/*
 * Holds one reported sample for a vehicle. It is mapped to MongoDB documents through the Spring
 * Data @Field names. It is also given the metric name raw_data and tag, value and time field names
 * through the Metric, TagField, ValueField and TimeField annotations. The string constants are
 * shared with PositionDataRepository for index and query field names. Fields without @Field are
 * stored under their Java property names. Apart from accessors there is no logic, and the only
 * initialised field is gpsTime, which defaults to the moment the object is built.
 */
package com.valdanix.vehicle.position.model;

import com.valdanix.tool.tsdb.orm.annotation.Metric;
import com.valdanix.tool.tsdb.orm.annotation.TagField;
import com.valdanix.tool.tsdb.orm.annotation.TimeField;
import com.valdanix.tool.tsdb.orm.annotation.ValueField;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 单条上报信息
 */
@Metric(name = "raw_data")
@Document(collection = "raw_data")
public class RawData implements Serializable{
	
	public static final String COLLECTION_NAME = "raw_data";
	/**
	 * Name of the compound guid/gps_time index that PositionDataRepository.ensureIndex creates in
	 * each new monthly collection.
	 */
	public static final String GUID_GPSTIME_INDEX = "guid_gpsTime";
	/**
	 * Serves as both the Mongo field name and the TagField name; ensureIndex writes the literal
	 * "guid" as its first key, so a change here must be matched there.
	 */
	public static final String GUID = "guid";
	/**
	 * Mongo field name for gpsTime; ensureIndex writes the literal "gps_time" as its second key,
	 * so a change here must be matched there.
	 */
	public static final String GPSTIME = "gps_time";

	/**
	 * 记录id
	 */
	@Id
	private String id;
	/**
	 * 创建时间
	 */
	@ValueField(name = "create_time")
	private long createTime;
	
	@Field("occur_time")
	@ValueField(name = "occur_time")
	private long occurTime;
	
	/**
	 * 车辆gps
	 */
	@Field(value = GUID)
	@TagField(name = GUID)
	private String guid;
	//gpsTime
	@TimeField
	@Field(value=GPSTIME)
	private long gpsTime = System.currentTimeMillis();
	
	/**
	 * A TagField as well as a Mongo field; findByCondition filters on it only when its gpsValid
	 * argument is non-null, and as a primitive it is false when never set.
	 */
	@TagField(name = "gps_valid")
	@Field("gps_valid")
	private boolean gpsValid;
	
	@ValueField(name = "gps_count")
	@Field("gps_count")
	private int gpsCount;
	
	/**
	 * The only value field here that sets isCount=true.
	 */
	@ValueField(name = "gps_lat",isCount=true)
	@Field("gps_lat")
	private double gpsLatitude;
	
	@ValueField(name = "gps_lon")
	@Field("gps_lon")
	private double gpsLongitude;
	
	@ValueField(name = "gps_altitude")
	@Field("gps_altitude")
	private float gpsAltitude;
	
	@ValueField(name = "gps_speed")
	@Field("gps_speed")
	private float gpsSpeed;
	
	@ValueField(name = "gps_direction")
	@Field("gps_direction")
	private float gpsDirection;
	
	@ValueField(name = "gps_mileage")
	@Field("gps_mileage")
	private float gpsMileage;
	
	@ValueField(name = "speed")
	@Field("speed")
	private float speed;
	
	@ValueField(name = "vehicle_mileage")
	@Field("vehicle_mileage")
	private float vehicleMileage;
	
	@ValueField(name = "terminal_state")
	private Long terminalState;
	
	@ValueField(name = "alarm_state")
	private Long alarmState;
	
	@ValueField(name = "ignition_status")
	@Field("ignition_status")
	private boolean ignitionStatus;
	
	@ValueField(name = "fire_status")
	@Field("fire_status")
	private boolean fireStatus;
	
	@ValueField(name = "switching0")
	private boolean switching0;
	
	@ValueField(name = "switching1")
	private boolean switching1;
	
	@ValueField(name = "switching2")
	private boolean switching2;
	
	@ValueField(name = "switching3")
	private boolean switching3;
	
	@ValueField(name = "switching4")
	private boolean switching4;
	
	@ValueField(name = "switching5")
	private boolean switching5;
	
	@ValueField(name = "switching6")
	private boolean switching6;
	
	@ValueField(name = "switching7")
	private boolean switching7;
	
	@ValueField(name = "analog0")
	private int analog0;
	
	@ValueField(name = "analog1")
	private int analog1;
	
	@ValueField(name = "analog2")
	private int analog2;
	
	@ValueField(name = "analog3")
	private int analog3;
	
	


	/**
	 * Null until the first save, which assigns one; once set, later saves replace the document
	 * with this id in the chosen monthly collection.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(long occurTime) {
		this.occurTime = occurTime;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * saveAll passes this value to ColNameUtil.getColName to choose the monthly collection, and
	 * findByCondition filters and sorts on it.
	 */
	public long getGpsTime() {
		return gpsTime;
	}

	/**
	 * If this is never called, the value stays at the construction time, so an object built on the
	 * last millisecond of a month and saved after midnight still goes to the earlier month's
	 * collection.
	 */
	public void setGpsTime(long gpsTime) {
		this.gpsTime = gpsTime;
	}

	/**
	 * Absent and false read the same here, because the field is primitive.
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

	/**
	 * May return null, unlike the primitive getters around it.
	 */
	public Long getTerminalState() {
		return terminalState;
	}

	public void setTerminalState(Long terminalState) {
		this.terminalState = terminalState;
	}

	public Long getAlarmState() {
		return alarmState;
	}

	public void setAlarmState(Long alarmState) {
		this.alarmState = alarmState;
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
	
	
	
}
