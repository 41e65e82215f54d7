/*
 * Minimal serializable real-time record carrying just a timestamp and a GPS speed; the timestamp
 * defaults to construction time and the speed to 0 until set.
 */
package com.valdanix.vehicle.data.dto;

import java.io.Serializable;
import java.util.Date;

/***
 * 实时数据<br>
 */
public class VehicleMiniAttr implements Serializable, JsonPoJo {

	private Date	occurTime		= new Date();

	private float	gpsSpeed;

	public Date getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(Date occurTime) {
		this.occurTime = occurTime;
	}

	public float getGpsSpeed() {
		return gpsSpeed;
	}

	public void setGpsSpeed(float gpsSpeed) {
		this.gpsSpeed = gpsSpeed;
	}

}
