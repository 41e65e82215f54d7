/*
 * Re-consumption consumer whose behaviour comes entirely from AbstractDataConsumer, set up with
 * the given KafkaReConsumeProperties.
 */
package com.valdanix.vehicle.rfid.proc.sub;

import com.valdanix.device.data.reconsume.config.KafkaReConsumeProperties;
import com.valdanix.device.data.reconsume.consumer.AbstractDataConsumer;

public class DataReConsumer extends AbstractDataConsumer {

	public DataReConsumer(KafkaReConsumeProperties reConsumeProperties) {
		super(reConsumeProperties);
	}

}
