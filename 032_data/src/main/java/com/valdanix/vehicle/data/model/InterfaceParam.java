/*
 * MongoDB document for the interface_param collection. It inherits its data fields from
 * InterfaceParamDto and adds only the key.
 */
package com.valdanix.vehicle.data.model;

import com.valdanix.vehicle.data.dto.InterfaceParamDto;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 设备接口参数
 */
@Document(collection = "interface_param")
public class InterfaceParam extends InterfaceParamDto {

    /**
     * Mapped to the document's _id.
     */
    @Id
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
