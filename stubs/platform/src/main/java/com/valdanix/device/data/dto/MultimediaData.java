/*
 * Stand-in for the maker's device data library: a multimedia file (photo, audio, video) a device
 * uploaded; once stored in FSS it carries the file's id, and its result is what subscribers get.
 */
package com.valdanix.device.data.dto;

import java.io.Serializable;

public class MultimediaData implements Serializable {

    private String deviceId;
    private String fileName;
    private byte[] data;
    private String fileId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /** The stored file, without its bytes. */
    public MultimediaResultData getResultData() {
        return new MultimediaResultData(deviceId, fileName, fileId);
    }

    @Override
    public String toString() {
        return "MultimediaData{deviceId=" + deviceId + ", fileName=" + fileName + ", fileId=" + fileId + "}";
    }
}
