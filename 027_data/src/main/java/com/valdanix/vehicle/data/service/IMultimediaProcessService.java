package com.valdanix.vehicle.data.service;

import com.valdanix.device.data.dto.MultimediaData;

/**
 * 多媒体数据处理
 */
public interface IMultimediaProcessService {

    /**
     * 处理多媒体数据
     * @param data
     */
    MultimediaData process(MultimediaData data);
}
