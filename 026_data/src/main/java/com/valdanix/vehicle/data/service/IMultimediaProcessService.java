/*
 * Declares one operation that takes multimedia data and returns a result.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.vehicle.data.dto.MultimediaData;

public interface IMultimediaProcessService {
    MultimediaData process(MultimediaData data);
}
