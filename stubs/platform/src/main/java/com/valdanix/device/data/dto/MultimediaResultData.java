/*
 * Stand-in for the maker's device data library: a stored multimedia file as subscribers get it.
 */
package com.valdanix.device.data.dto;

import java.io.Serializable;

public class MultimediaResultData implements Serializable {

    private final String deviceId;
    private final String fileName;
    private final String fileId;

    public MultimediaResultData(String deviceId, String fileName, String fileId) {
        this.deviceId = deviceId;
        this.fileName = fileName;
        this.fileId = fileId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileId() {
        return fileId;
    }
}
