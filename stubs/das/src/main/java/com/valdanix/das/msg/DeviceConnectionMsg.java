/*
 * Stand-in for the maker's data-acquisition (DAS) library: a device has connected (logged in)
 * to or disconnected from a DAS node. The TCP server binds the device to its channel on a
 * connected one and throws a disconnected one when a logged-in channel closes.
 */
package com.valdanix.das.msg;

public class DeviceConnectionMsg extends DeviceMsg {

    public static final String MSG_CODE = "DeviceConnection";

    private boolean connected;
    private String dasNodeId;
    private String terminalIp;

    public DeviceConnectionMsg() {
        setMsgCode(MSG_CODE);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getDasNodeId() {
        return dasNodeId;
    }

    public void setDasNodeId(String dasNodeId) {
        this.dasNodeId = dasNodeId;
    }

    public String getTerminalIp() {
        return terminalIp;
    }

    public void setTerminalIp(String terminalIp) {
        this.terminalIp = terminalIp;
    }
}
