package com.valdanix.vehicle.alarm.model;

import com.valdanix.vehicle.terminal.alarm.dto.AlarmDto;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 终端行为报警, 以 id 为主键
 */
@Document(collection = "terminal_alarm")
public class TerminalAlarm extends AlarmDto {
}
