/*
 * Stand-in for the maker's device data re-consume library: what handles a record that a
 * re-consumer read again; the same contract as a data receiver.
 */
package com.valdanix.device.data.reconsume.consumer;

import com.valdanix.device.data.reconsume.receiver.IDataReceiver;

public interface IHandler extends IDataReceiver {
}
