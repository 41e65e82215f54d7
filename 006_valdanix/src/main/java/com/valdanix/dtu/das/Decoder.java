/*
 * Sets the inherited UHF18 frame decoder's device code length to 11.
 */
package com.valdanix.dtu.das;

import com.valdanix.dtu.protocol.decoder.AbsDtuRfidUhf18Decoder;

public class Decoder extends AbsDtuRfidUhf18Decoder {
	private static final int DEVICE_CODE_LENGTH = 11;

	@Override
	protected int getDeviceCodeLength() {
		return DEVICE_CODE_LENGTH;
	}
}
