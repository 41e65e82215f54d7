/*
 * Decodes one fixed-layout binary body of vehicle telemetry into typed fields, then copies every
 * bean property as a string into the parameter map inherited from AbstractPacket. The layout
 * covers a 16-bit validity bitmask, battery pack and cell voltages, current and temperatures, a
 * battery alarm byte, cabin and drive readings, and a charger block that ends with its own alarm
 * byte. unpack reads these in one fixed order from a Netty buffer, scales raw integers to units,
 * and splits each bitmask into Boolean flags. Every field is read whatever the bitmask says. The
 * GPS fields are never filled by unpack and keep their defaults unless a caller sets them.
 */
package com.valdanix.vehicle.das.packet;

import com.valdanix.common.protocol.packet.AbstractPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PacketHaide extends AbstractPacket{
	public static final int DiaoDu = 0xFF;
	/**
	 * Passes the fixed name "Haide" to the parent; the fields stay unset (null for the boxed ones)
	 * until unpack runs.
	 */
	public PacketHaide(){
		super("Haide");
	}
	/**
	 * Per-instance logger; unpack uses it to record the message of any exception instead of
	 * rethrowing.
	 */
	private final Logger logger = LoggerFactory.getLogger(PacketHaide.class);
	/**
	 * The GPS fields are not read by unpack, so after decoding they still hold false, null, 0 or
	 * 0.0 unless set through their setters, and BeanUtils.describe still reports them.
	 */
	private boolean gpsValid = false;
	private Date gpsTime = null;
	private int gpsCount = 0;
	private double gpsLatitude = 0.0;
	private double gpsLongitude = 0.0;
	private double gpsSpeed = 0.0;
	private double gpsDirection = 0.0;
	private double gpsAltitude = 0.0;
	
	/**
	 * Raw 16-bit validity word read first by unpack; bits 0 to 12 are copied into the thirteen
	 * Boolean flags below, and bits 13 to 15 are kept only here.
	 */
	private Integer allStatus;
	//bit0
	private Boolean voltageTotalStatus;
	//bit1
	private Boolean voltage03Status;
	//bit2
	private Boolean voltage47Status;
	//bit3
	private Boolean voltage811Status;
	//bit4
	private Boolean voltage1215Status;
	//bit5
	private Boolean topAndBtmTempStatus;
	//bit6
	private Boolean onChargeStatus;
	//bit7
	private Boolean carSpeedMileageStatus;
	//bit8
	private Boolean batteryConsValueStatus;
	//bit9
	private Boolean walkingMotorTempStatus;
	//bit10
	private Boolean slopeAngleStatus;
	//bit11
	private Boolean batteryAlarmStatus;
	//bit12
	private Boolean chargerStatus;

	//电池总电压
	private Integer voltageTotal;
	//电池0电压
	private Integer voltage0;
	/**
	 * Cell voltages 1 to 15 follow voltage0 in the packet as consecutive unsigned 16-bit raw
	 * values with no scaling applied, so each ranges 0 to 65535.
	 */
	private Integer voltage1;
	private Integer voltage2;
	private Integer voltage3;
	private Integer voltage4;
	private Integer voltage5;
	private Integer voltage6;
	private Integer voltage7;
	private Integer voltage8;
	private Integer voltage9;
	private Integer voltage10;
	private Integer voltage11;
	private Integer voltage12;
	private Integer voltage13;
	private Integer voltage14;
	private Integer voltage15;
	//电池总电流：0.1A
	private Double currentTotal;
	//单体电池最高温度：偏移-40
	private Integer unitTopTemp;
	//单体电池最低温度：偏移-40
	private Integer unitBtmTemp;

	
	/**电池报警**/
	//加热指令设置状态
	private Boolean heatingStatus;
	/**
	 * Raw battery alarm byte (0 to 255); each of its eight bits is copied into one of the eight
	 * fault flags below.
	 */
	private Integer batteryAlarmTotalStatus;
	//bit0 电箱电流故障
	private Boolean currentFaultStatus;
	//bit1 温度传感器故障
	private Boolean tempFaultStatus;
	//bit2 单体电池过压
	private Boolean unitOverVoltageStatus;
	//bit3 单体电池低压
	private Boolean unitLowVoltageStatus;
	//bit4 总电压高故障
	private Boolean voltageTotalHighFaultStatus;
	//bit5 总电压低故障
	private Boolean voltageTotalLowFaultStatus;
	//bit6 绝缘报警
	private Boolean isolationAlarmStatus;
	//bit7 BMS内部通信故障
	private Boolean bmsInnerComFaultStatus;	
	
	//是否在充电状态
	private Boolean onCharge;
	//车内温度：0.1
	private Double innerCarTemp;
	//车外温度：0.1
	private Double outerCarTemp;
	//车速：0.01Km/h
	private Double carSpeed;
	//车里程: 0.1Km
	private Double carMileage;
	//行走控制器故障码
	private Integer walkingControllerCodeFault;
	//电池能耗值
	private Integer batteryConsValue;
	//行走电机温度：0.1
	private Double walkingMotorTemp;
	//行走控制器温度：0.1
	private Double walkingControllerTemp;
	//左右坡度角: 0.01°
	private Double leftAndRightSlopeAngle;
	//前后坡度角：0.01°
	private Double frontAndBackSlopeAngle;
	//DC故障  1 故障 0 正常
	private Boolean dcFault;
	
	//充电机输出电压：0.1V
	private Double chargerOutVoltage;
	//直流输出电流：0.1A
	private Double chargerOutCurrent;
	//充电机状态
	private Integer chargerStatusInfo;
	
	/**充电机报警**/
	//bit0 硬件故障
	private Boolean hardwareFaultStatus;
	//bit1 充电机温度过高
	private Boolean chargerTempStatus;
	//bit2 输入电压与电池电压不匹配
	private Boolean inputVoltageStatus;
	//bit3 启动状态
	private Boolean startStatus;
	//bit4 通信超时
	private Boolean comStatus;
			

	/**
	 * Static accessor for the constant 0xFF; being static, it reads no instance state.
	 */
	public static int getDiaoDu() {
		return DiaoDu;
	}

	/**
	 * Exposing the logger through a getter makes it a readable bean property, so
	 * BeanUtils.describe in unpack also emits an entry for it.
	 */
	public Logger getLogger() {
		return logger;
	}

	public boolean isGpsValid() {
		return gpsValid;
	}

	public void setGpsValid(boolean gpsValid) {
		this.gpsValid = gpsValid;
	}

	public Date getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(Date gpsTime) {
		this.gpsTime = gpsTime;
	}

	public int getGpsCount() {
		return gpsCount;
	}

	public void setGpsCount(int gpsCount) {
		this.gpsCount = gpsCount;
	}

	public double getGpsLatitude() {
		return gpsLatitude;
	}

	public void setGpsLatitude(double gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}

	public double getGpsLongitude() {
		return gpsLongitude;
	}

	public void setGpsLongitude(double gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}

	public double getGpsSpeed() {
		return gpsSpeed;
	}

	public void setGpsSpeed(double gpsSpeed) {
		this.gpsSpeed = gpsSpeed;
	}

	public double getGpsDirection() {
		return gpsDirection;
	}

	public void setGpsDirection(double gpsDirection) {
		this.gpsDirection = gpsDirection;
	}

	public double getGpsAltitude() {
		return gpsAltitude;
	}

	public void setGpsAltitude(double gpsAltitude) {
		this.gpsAltitude = gpsAltitude;
	}

	public Integer getAllStatus() {
		return allStatus;
	}

	/**
	 * Setting the raw word here does not re-derive the bit flags; only unpack keeps allStatus and
	 * the thirteen Boolean flags consistent.
	 */
	public void setAllStatus(Integer allStatus) {
		this.allStatus = allStatus;
	}

	public Boolean getVoltageTotalStatus() {
		return voltageTotalStatus;
	}

	public void setVoltageTotalStatus(Boolean voltageTotalStatus) {
		this.voltageTotalStatus = voltageTotalStatus;
	}

	public Boolean getVoltage03Status() {
		return voltage03Status;
	}

	public void setVoltage03Status(Boolean voltage03Status) {
		this.voltage03Status = voltage03Status;
	}

	public Boolean getVoltage47Status() {
		return voltage47Status;
	}

	public void setVoltage47Status(Boolean voltage47Status) {
		this.voltage47Status = voltage47Status;
	}

	public Boolean getVoltage811Status() {
		return voltage811Status;
	}

	public void setVoltage811Status(Boolean voltage811Status) {
		this.voltage811Status = voltage811Status;
	}

	public Boolean getVoltage1215Status() {
		return voltage1215Status;
	}

	public void setVoltage1215Status(Boolean voltage1215Status) {
		this.voltage1215Status = voltage1215Status;
	}

	public Boolean getTopAndBtmTempStatus() {
		return topAndBtmTempStatus;
	}

	public void setTopAndBtmTempStatus(Boolean topAndBtmTempStatus) {
		this.topAndBtmTempStatus = topAndBtmTempStatus;
	}

	public Boolean getOnChargeStatus() {
		return onChargeStatus;
	}

	public void setOnChargeStatus(Boolean onChargeStatus) {
		this.onChargeStatus = onChargeStatus;
	}

	public Boolean getCarSpeedMileageStatus() {
		return carSpeedMileageStatus;
	}

	public void setCarSpeedMileageStatus(Boolean carSpeedMileageStatus) {
		this.carSpeedMileageStatus = carSpeedMileageStatus;
	}

	public Boolean getBatteryConsValueStatus() {
		return batteryConsValueStatus;
	}

	public void setBatteryConsValueStatus(Boolean batteryConsValueStatus) {
		this.batteryConsValueStatus = batteryConsValueStatus;
	}

	public Boolean getWalkingMotorTempStatus() {
		return walkingMotorTempStatus;
	}

	public void setWalkingMotorTempStatus(Boolean walkingMotorTempStatus) {
		this.walkingMotorTempStatus = walkingMotorTempStatus;
	}

	public Boolean getSlopeAngleStatus() {
		return slopeAngleStatus;
	}

	public void setSlopeAngleStatus(Boolean slopeAngleStatus) {
		this.slopeAngleStatus = slopeAngleStatus;
	}

	public Boolean getBatteryAlarmStatus() {
		return batteryAlarmStatus;
	}

	public void setBatteryAlarmStatus(Boolean batteryAlarmStatus) {
		this.batteryAlarmStatus = batteryAlarmStatus;
	}

	public Boolean getChargerStatus() {
		return chargerStatus;
	}

	public void setChargerStatus(Boolean chargerStatus) {
		this.chargerStatus = chargerStatus;
	}

	public Integer getVoltageTotal() {
		return voltageTotal;
	}

	public void setVoltageTotal(Integer voltageTotal) {
		this.voltageTotal = voltageTotal;
	}

	public Integer getVoltage0() {
		return voltage0;
	}

	public void setVoltage0(Integer voltage0) {
		this.voltage0 = voltage0;
	}

	public Integer getVoltage1() {
		return voltage1;
	}

	public void setVoltage1(Integer voltage1) {
		this.voltage1 = voltage1;
	}

	public Integer getVoltage2() {
		return voltage2;
	}

	public void setVoltage2(Integer voltage2) {
		this.voltage2 = voltage2;
	}

	public Integer getVoltage3() {
		return voltage3;
	}

	public void setVoltage3(Integer voltage3) {
		this.voltage3 = voltage3;
	}

	public Integer getVoltage4() {
		return voltage4;
	}

	public void setVoltage4(Integer voltage4) {
		this.voltage4 = voltage4;
	}

	public Integer getVoltage5() {
		return voltage5;
	}

	public void setVoltage5(Integer voltage5) {
		this.voltage5 = voltage5;
	}

	public Integer getVoltage6() {
		return voltage6;
	}

	public void setVoltage6(Integer voltage6) {
		this.voltage6 = voltage6;
	}

	public Integer getVoltage7() {
		return voltage7;
	}

	public void setVoltage7(Integer voltage7) {
		this.voltage7 = voltage7;
	}

	public Integer getVoltage8() {
		return voltage8;
	}

	public void setVoltage8(Integer voltage8) {
		this.voltage8 = voltage8;
	}

	public Integer getVoltage9() {
		return voltage9;
	}

	public void setVoltage9(Integer voltage9) {
		this.voltage9 = voltage9;
	}

	public Integer getVoltage10() {
		return voltage10;
	}

	public void setVoltage10(Integer voltage10) {
		this.voltage10 = voltage10;
	}

	public Integer getVoltage11() {
		return voltage11;
	}

	public void setVoltage11(Integer voltage11) {
		this.voltage11 = voltage11;
	}

	public Integer getVoltage12() {
		return voltage12;
	}

	public void setVoltage12(Integer voltage12) {
		this.voltage12 = voltage12;
	}

	public Integer getVoltage13() {
		return voltage13;
	}

	public void setVoltage13(Integer voltage13) {
		this.voltage13 = voltage13;
	}

	public Integer getVoltage14() {
		return voltage14;
	}

	public void setVoltage14(Integer voltage14) {
		this.voltage14 = voltage14;
	}

	public Integer getVoltage15() {
		return voltage15;
	}

	public void setVoltage15(Integer voltage15) {
		this.voltage15 = voltage15;
	}

	public Double getCurrentTotal() {
		return currentTotal;
	}

	public void setCurrentTotal(Double currentTotal) {
		this.currentTotal = currentTotal;
	}

	public Integer getUnitTopTemp() {
		return unitTopTemp;
	}

	public void setUnitTopTemp(Integer unitTopTemp) {
		this.unitTopTemp = unitTopTemp;
	}

	public Integer getUnitBtmTemp() {
		return unitBtmTemp;
	}

	public void setUnitBtmTemp(Integer unitBtmTemp) {
		this.unitBtmTemp = unitBtmTemp;
	}

	public Boolean getHeatingStatus() {
		return heatingStatus;
	}

	public void setHeatingStatus(Boolean heatingStatus) {
		this.heatingStatus = heatingStatus;
	}

	public Integer getBatteryAlarmTotalStatus() {
		return batteryAlarmTotalStatus;
	}

	/**
	 * As with allStatus, this setter leaves the eight battery fault flags unchanged; they follow
	 * the raw byte only when unpack runs.
	 */
	public void setBatteryAlarmTotalStatus(Integer batteryAlarmTotalStatus) {
		this.batteryAlarmTotalStatus = batteryAlarmTotalStatus;
	}

	public Boolean getCurrentFaultStatus() {
		return currentFaultStatus;
	}

	public void setCurrentFaultStatus(Boolean currentFaultStatus) {
		this.currentFaultStatus = currentFaultStatus;
	}

	public Boolean getTempFaultStatus() {
		return tempFaultStatus;
	}

	public void setTempFaultStatus(Boolean tempFaultStatus) {
		this.tempFaultStatus = tempFaultStatus;
	}

	public Boolean getUnitOverVoltageStatus() {
		return unitOverVoltageStatus;
	}

	public void setUnitOverVoltageStatus(Boolean unitOverVoltageStatus) {
		this.unitOverVoltageStatus = unitOverVoltageStatus;
	}

	public Boolean getUnitLowVoltageStatus() {
		return unitLowVoltageStatus;
	}

	public void setUnitLowVoltageStatus(Boolean unitLowVoltageStatus) {
		this.unitLowVoltageStatus = unitLowVoltageStatus;
	}

	public Boolean getVoltageTotalHighFaultStatus() {
		return voltageTotalHighFaultStatus;
	}

	public void setVoltageTotalHighFaultStatus(Boolean voltageTotalHighFaultStatus) {
		this.voltageTotalHighFaultStatus = voltageTotalHighFaultStatus;
	}

	public Boolean getVoltageTotalLowFaultStatus() {
		return voltageTotalLowFaultStatus;
	}

	public void setVoltageTotalLowFaultStatus(Boolean voltageTotalLowFaultStatus) {
		this.voltageTotalLowFaultStatus = voltageTotalLowFaultStatus;
	}

	public Boolean getIsolationAlarmStatus() {
		return isolationAlarmStatus;
	}

	public void setIsolationAlarmStatus(Boolean isolationAlarmStatus) {
		this.isolationAlarmStatus = isolationAlarmStatus;
	}

	public Boolean getBmsInnerComFaultStatus() {
		return bmsInnerComFaultStatus;
	}

	public void setBmsInnerComFaultStatus(Boolean bmsInnerComFaultStatus) {
		this.bmsInnerComFaultStatus = bmsInnerComFaultStatus;
	}

	public Boolean getOnCharge() {
		return onCharge;
	}

	public void setOnCharge(Boolean onCharge) {
		this.onCharge = onCharge;
	}

	public Double getInnerCarTemp() {
		return innerCarTemp;
	}

	public void setInnerCarTemp(Double innerCarTemp) {
		this.innerCarTemp = innerCarTemp;
	}

	public Double getOuterCarTemp() {
		return outerCarTemp;
	}

	public void setOuterCarTemp(Double outerCarTemp) {
		this.outerCarTemp = outerCarTemp;
	}

	public Double getCarSpeed() {
		return carSpeed;
	}

	public void setCarSpeed(Double carSpeed) {
		this.carSpeed = carSpeed;
	}

	public Double getCarMileage() {
		return carMileage;
	}

	public void setCarMileage(Double carMileage) {
		this.carMileage = carMileage;
	}

	public Integer getWalkingControllerCodeFault() {
		return walkingControllerCodeFault;
	}

	public void setWalkingControllerCodeFault(Integer walkingControllerCodeFault) {
		this.walkingControllerCodeFault = walkingControllerCodeFault;
	}

	public Integer getBatteryConsValue() {
		return batteryConsValue;
	}

	public void setBatteryConsValue(Integer batteryConsValue) {
		this.batteryConsValue = batteryConsValue;
	}

	public Double getWalkingMotorTemp() {
		return walkingMotorTemp;
	}

	public void setWalkingMotorTemp(Double walkingMotorTemp) {
		this.walkingMotorTemp = walkingMotorTemp;
	}

	public Double getWalkingControllerTemp() {
		return walkingControllerTemp;
	}

	public void setWalkingControllerTemp(Double walkingControllerTemp) {
		this.walkingControllerTemp = walkingControllerTemp;
	}

	public Double getLeftAndRightSlopeAngle() {
		return leftAndRightSlopeAngle;
	}

	public void setLeftAndRightSlopeAngle(Double leftAndRightSlopeAngle) {
		this.leftAndRightSlopeAngle = leftAndRightSlopeAngle;
	}

	public Double getFrontAndBackSlopeAngle() {
		return frontAndBackSlopeAngle;
	}

	public void setFrontAndBackSlopeAngle(Double frontAndBackSlopeAngle) {
		this.frontAndBackSlopeAngle = frontAndBackSlopeAngle;
	}

	public Boolean getDcFault() {
		return dcFault;
	}

	public void setDcFault(Boolean dcFault) {
		this.dcFault = dcFault;
	}

	public Double getChargerOutVoltage() {
		return chargerOutVoltage;
	}

	public void setChargerOutVoltage(Double chargerOutVoltage) {
		this.chargerOutVoltage = chargerOutVoltage;
	}

	public Double getChargerOutCurrent() {
		return chargerOutCurrent;
	}

	public void setChargerOutCurrent(Double chargerOutCurrent) {
		this.chargerOutCurrent = chargerOutCurrent;
	}

	public Integer getChargerStatusInfo() {
		return chargerStatusInfo;
	}

	/**
	 * Setting the charger status byte here does not update hardwareFaultStatus, chargerTempStatus,
	 * inputVoltageStatus, startStatus or comStatus.
	 */
	public void setChargerStatusInfo(Integer chargerStatusInfo) {
		this.chargerStatusInfo = chargerStatusInfo;
	}

	public Boolean getHardwareFaultStatus() {
		return hardwareFaultStatus;
	}

	public void setHardwareFaultStatus(Boolean hardwareFaultStatus) {
		this.hardwareFaultStatus = hardwareFaultStatus;
	}

	public Boolean getChargerTempStatus() {
		return chargerTempStatus;
	}

	public void setChargerTempStatus(Boolean chargerTempStatus) {
		this.chargerTempStatus = chargerTempStatus;
	}

	public Boolean getInputVoltageStatus() {
		return inputVoltageStatus;
	}

	public void setInputVoltageStatus(Boolean inputVoltageStatus) {
		this.inputVoltageStatus = inputVoltageStatus;
	}

	public Boolean getStartStatus() {
		return startStatus;
	}

	public void setStartStatus(Boolean startStatus) {
		this.startStatus = startStatus;
	}

	public Boolean getComStatus() {
		return comStatus;
	}

	public void setComStatus(Boolean comStatus) {
		this.comStatus = comStatus;
	}

	public void unpack(byte[] buffer) {
		// Wraps the caller's array without allocating a new one, so the array must not change
		// during decoding; Netty buffers read big-endian, so each multi-byte field is high byte
		// first.
		ByteBuf buf = Unpooled.wrappedBuffer(buffer);
		try{
			// The body is 69 bytes: 40 for the status word, voltages, current and cell
			// temperatures, 2 for heating and battery alarm, 22 for the drive block and 5 for the
			// charger block. A shorter array makes a read throw IndexOutOfBoundsException part way
			// through.
			this.allStatus = buf.readUnsignedShort();
			// Each flag tests one bit of the status word; for example raw 0x0105 sets bits 0, 2
			// and 8, so voltageTotalStatus, voltage47Status and batteryConsValueStatus become true
			// and the rest false.
			this.voltageTotalStatus = (this.allStatus & 1) != 0;
			this.voltage03Status = (this.allStatus & (1<<1)) != 0;
			this.voltage47Status = (this.allStatus & (1<<2)) != 0;
			this.voltage811Status = (this.allStatus & (1<<3)) != 0;
			this.voltage1215Status = (this.allStatus & (1<<4)) != 0;
			this.topAndBtmTempStatus = (this.allStatus & (1<<5)) != 0;
			this.onChargeStatus = (this.allStatus & (1<<6)) != 0;
			this.carSpeedMileageStatus = (this.allStatus & (1<<7)) != 0;
			this.batteryConsValueStatus = (this.allStatus & (1<<8)) != 0;
			this.walkingMotorTempStatus = (this.allStatus & (1<<9)) != 0;
			this.slopeAngleStatus = (this.allStatus & (1<<0xA)) != 0;
			this.batteryAlarmStatus = (this.allStatus & (1<<0xB)) != 0;
			this.chargerStatus = (this.allStatus & (1<<0xC)) != 0;
			
			// The pack voltage and the sixteen cell voltages are stored as unsigned raw counts
			// with no scale factor, unlike the current on the next lines.
			this.voltageTotal = buf.readUnsignedShort();
			this.voltage0 = buf.readUnsignedShort();
			this.voltage1 = buf.readUnsignedShort();
			this.voltage2 = buf.readUnsignedShort();
			this.voltage3 = buf.readUnsignedShort();
			this.voltage4 = buf.readUnsignedShort();
			this.voltage5 = buf.readUnsignedShort();
			this.voltage6 = buf.readUnsignedShort();
			this.voltage7 = buf.readUnsignedShort();
			this.voltage8 = buf.readUnsignedShort();
			this.voltage9 = buf.readUnsignedShort();
			this.voltage10 = buf.readUnsignedShort();
			this.voltage11 = buf.readUnsignedShort();
			this.voltage12 = buf.readUnsignedShort();
			this.voltage13 = buf.readUnsignedShort();
			this.voltage14 = buf.readUnsignedShort();
			this.voltage15 = buf.readUnsignedShort();
			// Unsigned count in 0.1 A steps, so raw 1234 gives 123.4, and this value can never be
			// negative.
			this.currentTotal = buf.readUnsignedShort()*0.1;
			// Both cell temperatures are one unsigned byte offset by 40, so raw 65 gives 25 and
			// the range is -40 to 215.
			this.unitTopTemp = buf.readUnsignedByte()-40;
			this.unitBtmTemp = buf.readUnsignedByte()-40;
			
			// Only a byte equal to exactly 1 counts as true; 0, 2 or 0xFF all give false. The same
			// rule applies to onCharge and dcFault.
			this.heatingStatus = (buf.readByte()==1);
			// Read unsigned so all eight bits, including bit 7, can be tested with the masks
			// below.
			this.batteryAlarmTotalStatus = (int) buf.readUnsignedByte();
			this.currentFaultStatus = (this.batteryAlarmTotalStatus&1) != 0;
			this.tempFaultStatus = (this.batteryAlarmTotalStatus&(1<<1)) != 0;
			this.unitOverVoltageStatus = (this.batteryAlarmTotalStatus&(1<<2)) != 0;
			this.unitLowVoltageStatus = (this.batteryAlarmTotalStatus&(1<<3)) != 0;
			this.voltageTotalHighFaultStatus = (this.batteryAlarmTotalStatus&(1<<4)) != 0;
			this.voltageTotalLowFaultStatus = (this.batteryAlarmTotalStatus&(1<<5)) != 0;
			this.isolationAlarmStatus = (this.batteryAlarmTotalStatus&(1<<6)) != 0;
			this.bmsInnerComFaultStatus = (this.batteryAlarmTotalStatus&(1<<7)) != 0;
			
			this.onCharge = (buf.readByte() == 1);
			// Cabin temperatures are signed 16-bit in 0.1 steps, so raw 0xFF9C (-100) gives -10.0.
			this.innerCarTemp = buf.readShort()*0.1;
			this.outerCarTemp = buf.readShort()*0.1;
			// Unsigned 16-bit in 0.01 km/h steps, so raw 3600 gives 36.00.
			this.carSpeed = buf.readUnsignedShort()*0.01;
			// Mileage is a signed 32-bit count in 0.1 km steps, so raw 123456 gives 12345.6.
			this.carMileage = buf.readInt()*0.1;
			// The controller fault code and the battery consumption value are single unsigned
			// bytes kept unscaled.
			this.walkingControllerCodeFault = (int) buf.readUnsignedByte();
			this.batteryConsValue = (int) buf.readUnsignedByte();
			// Motor and controller temperatures are signed 16-bit in 0.1 steps, the same scheme as
			// the cabin temperatures.
			this.walkingMotorTemp = buf.readShort()*0.1;
			this.walkingControllerTemp = buf.readShort()*0.1;
			// Slope angles are signed 16-bit in 0.01 degree steps, so raw -150 gives -1.5.
			this.leftAndRightSlopeAngle = buf.readShort()*0.01;
			this.frontAndBackSlopeAngle = buf.readShort()*0.01;
			this.dcFault = (buf.readByte() == 1);
			
			// Output voltage is read signed in 0.1 V steps, unlike the sign-and-magnitude current
			// read next.
			this.chargerOutVoltage = buf.readShort()*0.1;
			// sign-magnitude: low 15 bits are the value, the top bit marks a negative current
			short rawCurrent = buf.readShort();
			// Masking keeps the 15-bit magnitude, so 0x8005 and 0x0005 both give 5.
			int current = rawCurrent &0x7FFF;
			// The short widens to int with sign extension before the OR. Raw 0x8005 becomes a
			// negative int and stays negative, while 0x0005 becomes 0x8005 as a positive int, so
			// the test on the next line sees the top bit of the raw value.
			int currentSign = (rawCurrent| 0x8000);
			currentSign = currentSign>0? 1:(-1);
			// With the two cases above, 0x8005 gives 5 * -1 * 0.1 = -0.5 and 0x0005 gives 0.5;
			// 0x8000 gives 0.0.
			this.chargerOutCurrent = current*currentSign*0.1;
			// Read as a signed byte, so a raw value with bit 7 set is stored as a negative
			// Integer; bits 0 to 4, tested below, are the same either way.
			this.chargerStatusInfo = (int) buf.readByte();
			
			// Only bits 0 to 4 of the charger byte are turned into flags; bits 5 to 7 remain only
			// in chargerStatusInfo.
			this.hardwareFaultStatus = (this.chargerStatusInfo&1) != 0;
			this.chargerTempStatus = (this.chargerStatusInfo&(1<<1)) != 0;
			this.inputVoltageStatus = (this.chargerStatusInfo&(1<<2)) != 0;
			this.startStatus = (this.chargerStatusInfo&(1<<3)) != 0;
			this.comStatus = (this.chargerStatusInfo&(1<<4)) != 0;
			
			// Runs only after every read has succeeded, so the map reflects one fully decoded
			// packet. BeanUtils.describe turns each readable property, including the GPS fields
			// and the logger, into a name-to-string entry, and it also adds a "class" entry.
			Map<String, String> map  =BeanUtils.describe(this);
			// putAll overwrites entries with the same key, so decoding a second packet into the
			// same instance replaces the earlier values in the parent's map.
			super.getParamMap().putAll(map);
		}catch(Exception ex){
			// Any failure, such as a too-short buffer or a reflection error from describe, is
			// logged and swallowed. Fields decoded before the failure keep their new values, later
			// fields keep their old ones, and nothing is added to the parameter map.
			logger.error(ex.getMessage());
		}
	}

	@Override
	public byte[] pack() {
		return null;
	}
}
