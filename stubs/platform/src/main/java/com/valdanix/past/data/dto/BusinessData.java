/*
 * Stand-in for the maker's past-data SDK: the older name of the past-data notice (past.data.api.dto.BusinessData).
 */
package com.valdanix.past.data.dto;

public class BusinessData extends com.valdanix.past.data.api.dto.BusinessData {
}
