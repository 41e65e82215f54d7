package com.valdanix.kelong.data.model;

import com.valdanix.kelong.data.dto.ObdDataDto;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * OBD实时数据: the latest data of each device, in the relational table obd_real_time_data, keyed by
 * deviceId; its columns are the fields of ObdDataDto (META-INF/orm.xml)
 */
@Entity
@Table(name = "obd_real_time_data")
public class ObdRealTimeData extends ObdDataDto {

}
