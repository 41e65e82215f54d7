/*
 * Declares two operations: publishing multimedia search results and processing one multimedia data
 * item.
 */
package com.valdanix.vehicle.data.service;

import com.valdanix.device.data.dto.MultimediaData;
import com.valdanix.vehicle.data.dto.MultimediaSearchResData;

public interface IMultimediaProcessService {

	public void publish(MultimediaSearchResData multimediaSearchResData);

	/**
	 * Takes a MultimediaData and returns a MultimediaData.
	 */
	public MultimediaData process(MultimediaData vehicleMultimediaData);
}
