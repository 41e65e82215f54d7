/*
 * Stand-in for the maker's past-data service API: takes the notices that a device has data of a
 * type at a time. Implemented by the past-data stand-in ProcessPastDataHandler.
 */
package com.valdanix.past.data.api.service;

import com.valdanix.past.data.api.dto.BusinessData;

import java.util.List;

public interface IPastDataApiService {

    void process(BusinessData data);

    void process(List<BusinessData> dataList);
}
