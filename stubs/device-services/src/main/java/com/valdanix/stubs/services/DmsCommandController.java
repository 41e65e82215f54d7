/*
 * Stand-in for the maker's DMS command API: a command for a device, {deviceId, msgCode, paramMap},
 * goes as a device message onto the downlink of the device's type (the DMS client, IDmsFeignClient),
 * where the DAS holding the device's connection sends it. deviceId is the 5-character device type and
 * the device code.
 */
package com.valdanix.stubs.services;

import com.valdanix.das.msg.DeviceMsg;
import com.valdanix.dms.ui.IDmsFeignClient;
import com.valdanix.dto.Result;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DmsCommandController {

    @Autowired
    private IDmsFeignClient dmsClient;

    @SuppressWarnings("unchecked")
    @PostMapping("/device/cmd/send")
    public Result<?> send(@RequestBody Map<String, Object> command) {
        String deviceId = (String) command.get("deviceId");
        String msgCode = (String) command.get("msgCode");
        if (deviceId == null || deviceId.length() <= 5 || msgCode == null) {
            return Result.newFaild("deviceId (type and code) and msgCode are required");
        }
        DeviceMsg msg = DeviceMsg.newMsgFromCloud(msgCode, deviceId.substring(0, 5), deviceId.substring(5));
        Map<String, Object> params = (Map<String, Object>) command.get("paramMap");
        msg.setParams(params == null ? new HashMap<>() : params);
        dmsClient.sendMsg(msg);
        return Result.newSuccess();
    }
}
