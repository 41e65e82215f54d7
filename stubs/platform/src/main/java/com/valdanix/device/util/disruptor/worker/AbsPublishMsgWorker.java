/*
 * Stand-in for the maker's device util library: the batch worker that hands messages to the MPS
 * (the subclass's putToQueueBatch).
 */
package com.valdanix.device.util.disruptor.worker;

import com.valdanix.mps.api.dto.MyMsg;

public abstract class AbsPublishMsgWorker extends AbsBatchWorker<MyMsg> {
}
