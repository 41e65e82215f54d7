/*
 * Declares no constants or methods, so implementing it adds nothing.
 */
package com.valdanix.vehicle.common.protocol;

public interface MsgParamsHaide {


}
