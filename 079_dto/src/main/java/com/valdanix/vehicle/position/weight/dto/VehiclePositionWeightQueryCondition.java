/*
 * Holds the filters, sort order, fields to sum and paging values for a vehicle position-weight
 * query as one mutable object, read and written through plain getters and setters.
 */
package com.valdanix.vehicle.position.weight.dto;

import com.valdanix.device.util.query.Condition;
import com.valdanix.device.util.query.SortInfo;

import java.util.ArrayList;
import java.util.List;

public class VehiclePositionWeightQueryCondition {

    /**
     * 查询条件
     */
    private List<Condition> filterPropertyMap = new ArrayList<>();

    /**
     * 排序条件
     */
    private List<SortInfo> sortValueMap = new ArrayList<>();

    public List<String> getSumFields() {
        return sumFields;
    }

    public void setSumFields(List<String> sumFields) {
        this.sumFields = sumFields;
    }

    /**
     * Package-private and not initialised, so it stays null after the no-arg constructor, unlike
     * the two lists above, which start empty.
     */
    List<String> sumFields;

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 页大小
     */
    private Integer pageSize;


    public List<Condition> getFilterPropertyMap() {
        return filterPropertyMap;
    }

    /**
     * Stores the given list reference as is, so passing null replaces the empty default list.
     */
    public void setFilterPropertyMap(List<Condition> filterPropertyMap) {
        this.filterPropertyMap = filterPropertyMap;
    }

    public List<SortInfo> getSortValueMap() {
        return sortValueMap;
    }

    public void setSortValueMap(List<SortInfo> sortValueMap) {
        this.sortValueMap = sortValueMap;
    }

    /**
     * Paging values have no default and no range check here, so both stay null until set.
     */
    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public VehiclePositionWeightQueryCondition() {
    }

    /**
     * Assigns each argument directly, so null lists passed here override the empty defaults.
     */
    public VehiclePositionWeightQueryCondition(List<Condition> filterPropertyMap, List<SortInfo> sortValueMap, List<String> sumFields, Integer pageIndex, Integer pageSize) {
        this.filterPropertyMap = filterPropertyMap;
        this.sortValueMap = sortValueMap;
        this.sumFields = sumFields;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
