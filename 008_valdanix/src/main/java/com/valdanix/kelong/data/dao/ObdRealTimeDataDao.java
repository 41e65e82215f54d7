/*
 * Repository over ObdRealTimeData with String ids, built on BaseRepository.
 */
package com.valdanix.kelong.data.dao;

import com.valdanix.kelong.data.model.ObdRealTimeData;
import com.valdanix.util.jpa.BaseRepository;

public interface ObdRealTimeDataDao extends BaseRepository<ObdRealTimeData, String> {
}
