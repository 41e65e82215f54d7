/*
 * Stand-in for the maker's device util library: the batch worker that hands past-data notices to
 * the past-data service (the subclass's putToQueueBatch).
 */
package com.valdanix.device.util.disruptor.worker;

import com.valdanix.past.data.api.dto.BusinessData;

public abstract class AbsProcessPastDataWorker extends AbsBatchWorker<BusinessData> {
}
