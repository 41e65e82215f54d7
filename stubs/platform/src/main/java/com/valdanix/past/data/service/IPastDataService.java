/*
 * Stand-in for the maker's past-data SDK: the older client interface of the past-data service.
 */
package com.valdanix.past.data.service;

import com.valdanix.past.data.dto.BusinessData;

public interface IPastDataService {

    void process(BusinessData data);
}
