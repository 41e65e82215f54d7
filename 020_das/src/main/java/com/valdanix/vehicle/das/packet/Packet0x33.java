/*
 * Decodes the 0x33 report into the parameter map and encodes a reply of a status byte plus the GPS
 * time. unPack0 reads each field in order, so the read sequence must match the wire layout
 * exactly. It reads the status, a GPS block, speed and mileage, switch bits, four analog shorts,
 * the status word, and then two oil readings.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.vehicle.das.util.ProtocolInputStream;
import com.valdanix.vehicle.das.util.ProtocolOutputStream;

import java.io.IOException;
import java.util.Date;

/*
 * 0x33 导航仪数据上报
 */
public class Packet0x33 extends BasePacket{

	public Packet0x33() {
	}

	@Override
	protected void packet0(ProtocolOutputStream os) throws IOException {
		os.writeByte((int)super.get("status_code")); 
		// gps_datetime must be a Long in milliseconds; a missing value throws NullPointerException
		// when it is unboxed.
		Long  time=(Long)super.get("gps_datetime"); 
		os.writeTime(new Date(time)); 
	}

	@Override
	protected void unPack0(ProtocolInputStream is) throws IOException {
		getParamMap().put("status_code", is.readByte());
		// A length of 8 means the block holds only the date-time. Any other value reads a full fix
		// with satellite count, latitude, longitude, speed, direction and altitude. The length is
		// not used to skip bytes.
		int GPSLength = is.readByte();
		if  (GPSLength==8)
			 getParamMap().put("gps_datetime", is.readDateTime().getTime());
		else {
			getParamMap().put("gps_datetime", is.readDateTime().getTime());    
			getParamMap().put("gps_num", is.readByte());    
			getParamMap().put("gps_latitude", is.readLatOrLon());    
			getParamMap().put("gps_longitude", is.readLatOrLon());     
			getParamMap().put("gps_speed", is.readInt());    
			getParamMap().put("gps_direction", is.readShort());   
            getParamMap().put("gps_altitude", is.readInt());    		
		}
		getParamMap().put("ct_speed", is.readShort());  //CP机当前速度
		getParamMap().put("gps_mileage", is.readInt());    //gps里程
		getParamMap().put("mileage", is.readInt());    //自定义里程
		
              /*开关量定义：
                D0：车门：0，车门打开；1，车门关闭；
                D1：车门锁：0，车门开锁；1，车门锁死；
                D2：ACC：0，ACC关；1，ACC开；
                D3：油路：0，油路正常；1，断开油路；
                D4：电路：0，电路正常；1，断开电路；
                D5：喇叭：0，喇叭关；1，喇叭开；
                D6：空调：0，空调关；1，空调开；
                D7：测速：0，测速正常；1，测速异常；*/
		byte  switching = is.readByte();  // 4个开关量数据
		// Only bits D0 to D3 of the switch byte are kept. For example, 0x05 sets switch0 and
		// switch2.
		boolean switchings[] = new boolean[4];
		
		switchings[0]=((switching&0x01)!=0);
		switchings[1]=((switching&0x02)!=0);
		switchings[2]=((switching&0x04)!=0);
		switchings[3]=((switching&0x08)!=0);
		
		getParamMap().put("switch0", switchings[0]); 
		getParamMap().put("switch1", switchings[1]);  
		getParamMap().put("switch2", switchings[2]); 
		getParamMap().put("switch3", switchings[3]);
		
		short  analog[] = new short[4];  // 4个模拟量数据 
		analog[0] = is.readShort();
		analog[1] = is.readShort();
		analog[2] = is.readShort();
		analog[3] = is.readShort();
		getParamMap().put("analog0", analog[0]); 
		getParamMap().put("analog1", analog[1]);  
		getParamMap().put("analog2", analog[2]); 
		getParamMap().put("analog3", analog[3]);
		
         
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
		
        short  oil = is.readShort();  // 油量
        // The low 15 bits hold the reading, and 0x7FFF marks no reading, so the oil keys are then
        // left out. With bit 15 clear the value is in mm. With it set the value is tenths of a
        // litre: 0x8064 gives 100, stored as 10.0 L.
        int value = oil & 0x7FFF;
        if (value != 0x7FFF){
        	if ((oil & 0x8000) == 0){
        		getParamMap().put("oil_unit", "mm");
        		getParamMap().put("oil", oil & 0x7FFF);
        	}else {
        		getParamMap().put("oil_unit", "L");
        		getParamMap().put("oil", (oil & 0x7FFF)*0.1f);
        	}
        }
        
        
		int   oilNew=is.readByte();
		// True only when the byte is exactly 1.
		getParamMap().put("oil_new", oilNew==1? true:false);
		getParamMap().put("oil_calc_time", is.readInt());
		getParamMap().put("temperature", is.readShort());   //温度
		
		// The second reading uses the same encoding but is stored as oil_temp. When it is valid it
		// overwrites oil_unit, so that key reflects the last valid reading.
		short  oilTemp = is.readShort();  // 油量
        int valueTemp = oilTemp & 0x7FFF;
        if (valueTemp != 0x7FFF){
        	if ((oilTemp & 0x8000) == 0){
        		getParamMap().put("oil_unit", "mm");
        		getParamMap().put("oil_temp", oilTemp & 0x7FFF);
        	}else {
        		getParamMap().put("oil_unit", "L");
        		getParamMap().put("oil_temp", (oilTemp & 0x7FFF)*0.1f);
        	}
        }
	}

}
