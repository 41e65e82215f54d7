package com.valdanix.kelong.data.model;

import com.valdanix.kelong.data.dto.ObdDataDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * OBD历史数据
 */
@Document(collection = "obd_data")
public class ObdData extends ObdDataDto {

    @Id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
