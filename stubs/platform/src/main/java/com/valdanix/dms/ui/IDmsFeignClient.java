/*
 * Stand-in for the maker's DMS Feign client: the newer name of the DMS client (IDeviceManageService).
 */
package com.valdanix.dms.ui;

import com.valdanix.dms.IDeviceManageService;

public interface IDmsFeignClient extends IDeviceManageService {
}
