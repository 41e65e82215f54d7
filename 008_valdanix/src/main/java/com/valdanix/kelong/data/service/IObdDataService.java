package com.valdanix.kelong.data.service;

import com.valdanix.kelong.data.dto.ObdDataDto;

import java.util.List;

public interface IObdDataService {

    void save(List<ObdDataDto> dtoList);

    List<ObdDataDto> getList(String deviceId, Long beginTimestamp, Long endTimestamp, Integer start, Integer limit);

    List<ObdDataDto> getRealTimeList(String[] deviceIds, Long beginTime, Long endTime);
}
