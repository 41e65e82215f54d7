package com.valdanix.vehicle.das.packet;

/*
 * 0x38 紧急情况报警: the same body and answer as 0x36.
 */
public class Packet0x38 extends Packet0x36 {
}
