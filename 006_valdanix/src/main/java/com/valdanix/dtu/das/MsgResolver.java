/*
 * Spring component that supplies SCDTU as the device type to the inherited UHF18 message resolver.
 */
package com.valdanix.dtu.das;

import com.valdanix.dtu.protocol.resolver.AbsRfidUhf18MsgResolver;

import org.springframework.stereotype.Component;

@Component
public class MsgResolver extends AbsRfidUhf18MsgResolver {

	@Override
	protected String getDeviceType() {
		return "SCDTU";
	}
}
