/*
 * Stand-in for the maker's data-acquisition (DAS) library: the device message that travels,
 * as JSON inside a CacheMsgWrap, from a DAS through Kafka to the services.
 */
package com.valdanix.das.msg;

import java.util.HashMap;
import java.util.Map;

public class DeviceMsg implements IMsg {

    private String msgCode;
    private Object tag;
    private Map<String, Object> params = new HashMap<>();
    private String sourceDeviceType;
    private String sourceDeviceId;
    private String targetDeviceType;
    private String targetDeviceId;
    private long occurTime = System.currentTimeMillis();

    /** A message that a device sends up to the cloud. */
    public static DeviceMsg newMsgToCloud(String msgCode) {
        DeviceMsg msg = new DeviceMsg();
        msg.setMsgCode(msgCode);
        return msg;
    }

    /** A message that the cloud sends down to a device (see MsgSender). */
    public static DeviceMsg newMsgFromCloud() {
        return new DeviceMsg();
    }

    public static DeviceMsg newMsgFromCloud(String msgCode, String targetDeviceType, String targetDeviceId) {
        DeviceMsg msg = newMsgFromCloud();
        msg.setMsgCode(msgCode);
        msg.setTargetDevice(targetDeviceType, targetDeviceId);
        return msg;
    }

    public void setSourceDevice(String deviceType, String deviceId) {
        this.sourceDeviceType = deviceType;
        this.sourceDeviceId = deviceId;
    }

    public void setTargetDevice(String deviceType, String deviceId) {
        this.targetDeviceType = deviceType;
        this.targetDeviceId = deviceId;
    }

    /** Sets one parameter of the message. */
    public void put(String key, Object value) {
        params.put(key, value);
    }

    @Override
    public Object get(String key) {
        return params == null ? null : params.get(key);
    }

    @Override
    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    /** An enum tag is kept by its name, so that it reads back the same from JSON. */
    public void setTag(Object tag) {
        this.tag = tag instanceof Enum ? ((Enum<?>) tag).name() : tag;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String getSourceDeviceType() {
        return sourceDeviceType;
    }

    public void setSourceDeviceType(String sourceDeviceType) {
        this.sourceDeviceType = sourceDeviceType;
    }

    @Override
    public String getSourceDeviceId() {
        return sourceDeviceId;
    }

    public void setSourceDeviceId(String sourceDeviceId) {
        this.sourceDeviceId = sourceDeviceId;
    }

    @Override
    public String getTargetDeviceType() {
        return targetDeviceType;
    }

    public void setTargetDeviceType(String targetDeviceType) {
        this.targetDeviceType = targetDeviceType;
    }

    @Override
    public String getTargetDeviceId() {
        return targetDeviceId;
    }

    public void setTargetDeviceId(String targetDeviceId) {
        this.targetDeviceId = targetDeviceId;
    }

    @Override
    public long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }
}
