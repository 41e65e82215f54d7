/*
 * Parses a fixed-width text payload into level fields, then records a scaled reading, a timestamp
 * and the oil-water business type through the parent's put.
 */
package com.valdanix.vehicle.das.packet.nc;

import com.valdanix.das.common.BusinessDataEnum;
import com.valdanix.das.common.util.BusinessDataEnumUtil;
import com.valdanix.vehicle.das.packet.PacketLiquidNanCe;

import java.util.Date;

public class PacketE extends PacketLiquidNanCe {

	private Integer percent;
	private Integer height;
	private Float val;
	private String fix;
	private String reservd;

	public PacketE() {}
	@Override
	protected void unpack0(String content) {
		// Content needs at least 19 characters, and numeric slices must parse as integers or
		// Integer.valueOf throws.
		percent = Integer.valueOf(content.substring(0, 5));
		height = Integer.valueOf(content.substring(5, 9));
		// Six digits with two implied decimals, so "012345" gives 123.45.
		val = Integer.valueOf(content.substring(9, 15)) / 100f;
		fix = content.substring(15, 16);
		reservd = content.substring(16, 19);
		super.put("subProtocolTime", new Date());
		// Scaled by 10000, so "05000" gives 0.5.
		super.put("actualVal", percent.intValue() / 10000f);
		BusinessDataEnum[] types = new BusinessDataEnum[1];
		types[0] = BusinessDataEnum.VEHICLE_OIL_WATER;
		super.put("businessDataType", BusinessDataEnumUtil.joinType(types));
	}
}
