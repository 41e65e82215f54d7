/*
 * Codec for the 0x41 peripheral report. packet0 writes the reply's status byte and GPS time.
 * unPack0 reads the status, a GPS length, the date-time and a 32-bit status word split into ten
 * flags. It then reads two infrared channels and eight analog channels, each as a state byte and a
 * short value.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.vehicle.das.util.ProtocolInputStream;
import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;
import java.util.Date;

/*
 * 0x41 外设数据上报
 */
public class Packet0x41 extends BasePacket{

	public Packet0x41() {
	}

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		// The cast needs status_code to be stored as a Byte, and gps_datetime must be a non-null
		// Long.
		os.write((byte) super.get("status_code"));
		Long  time=(Long)super.get("gps_datetime"); 
		os.writeTime(new Date(time)); 
	}

	@Override
	protected void unPack0(ProtocolInputStream is) throws IOException {
		super.put("status_code",  is.readByte());
		// Stored as gps_length but never used to choose a layout: a date-time is always read next,
		// unlike in the 0x33 packet.
		byte gpsLength = is.readByte();
		
		super.put("gps_length",  gpsLength);
		super.put("gps_datetime",  is.readDateTime().getTime());
		
		int  statusInt = is.readInt(); 
		super.put("microphone", ((statusInt&0x01)!=0)); //麦克风状态 
		super.put("obd", ((statusInt&0x02)!=0));  // OBD I/O口状态 
		super.put("camera", ((statusInt&0x04)!=0)); //摄像头状态 
		super.put("com4", ((statusInt&0x08)!=0)); // 串口4状态 
		super.put("com5", ((statusInt&0x10)!=0)); // 串口5状态
		super.put("com6", ((statusInt&0x20)!=0)); // 串口6状态 
		super.put("ignition", ((statusInt&0x40)!=0));  // 点火状态 
		super.put("fire", ((statusInt&0x80)!=0));   // 熄火状态 
		super.put("gps", ((statusInt&0x100)!=0));  // GPS状态 
		super.put("sd", ((statusInt&0x200)!=0));  // SD卡状态 
		
		// Each channel is a state byte, where any nonzero value means true, followed by a 16-bit
		// value. Their order must match the wire layout.
		super.put("infrared_0_state",  is.readByte() != 0);
		super.put("infrared_0_value",  is.readShort());
		super.put("infrared_1_state",  is.readByte() != 0);
		super.put("infrared_1_value",  is.readShort());  
		
		super.put("analog_0_state",  is.readByte() != 0);
		super.put("analog_0_value",  is.readShort());
		super.put("analog_1_state",  is.readByte() != 0);
		super.put("analog_1_value",  is.readShort());  
		super.put("analog_2_state",  is.readByte() != 0);
		super.put("analog_2_value",  is.readShort());
		super.put("analog_3_state",  is.readByte() != 0);
		super.put("analog_3_value",  is.readShort());         
		super.put("analog_4_state",  is.readByte() != 0);
		super.put("analog_4_value",  is.readShort());
		super.put("analog_5_state",  is.readByte() != 0);
		super.put("analog_5_value",  is.readShort());  
		super.put("analog_6_state",  is.readByte() != 0);
		super.put("analog_6_value",  is.readShort());
		super.put("analog_7_state",  is.readByte() != 0);
		super.put("analog_7_value",  is.readShort());		
	}

}
