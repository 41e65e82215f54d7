/*
 * Defines two shared string keys: the terminal status cache name and a time key.
 */
package com.valdanix.vehicle.terminal.status.protocol;

public interface TerminalStatusConstants {
	
	/**
	 * 终端状态缓存
	 */
	String TERMINAL_STATUS_MAP = "terminalStatusMap";
	
	String TIME = "time";

}
