/*
 * Codec for the 0x31 packet. packet0 writes a status byte followed by the server's current time.
 * unPack0 reads a status byte, then a 32-bit status word split into ten boolean flags, then the
 * GPS date-time, putting each into the parameter map.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.vehicle.das.util.ProtocolInputStream;
import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;
import java.util.Date;

/*
 * 0x31 导航仪应答
 */
public class Packet0x31 extends BasePacket{

	public Packet0x31() {
	}

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		// The cast needs status_code to be stored as an Integer.
		os.writeByte((int)super.get("status_code")); 
		os.writeTime(new Date()); 
	}

	@Override
	protected void unPack0(ProtocolInputStream is) throws IOException {
		int  status = is.readByte();  
		getParamMap().put("status_code", status);
		
        // Each of bits 0 to 9 becomes one flag. For example, 0x41 sets microphone and ignition and
        // leaves the rest false.
        int  statusInt = is.readInt();  
		getParamMap().put("microphone", ((statusInt&0x01)!=0)); //麦克风状态 
		getParamMap().put("obd", ((statusInt&0x02)!=0));  // OBD I/O口状态 
		getParamMap().put("camera", ((statusInt&0x04)!=0)); //摄像头状态 
		getParamMap().put("com4", ((statusInt&0x08)!=0)); // 串口4状态 
		getParamMap().put("com5", ((statusInt&0x10)!=0)); // 串口5状态
		getParamMap().put("com6", ((statusInt&0x20)!=0)); // 串口6状态 
		getParamMap().put("ignition", ((statusInt&0x40)!=0));  // 点火状态 
		getParamMap().put("fire", ((statusInt&0x80)!=0));   // 熄火状态 
		getParamMap().put("gps", ((statusInt&0x100)!=0));  // GPS状态 
		getParamMap().put("sd", ((statusInt&0x200)!=0));  // SD卡状态  
		
		getParamMap().put("gps_datetime", is.readDateTime());
	}

}
