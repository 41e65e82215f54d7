/*
 * Hands out the platform service clients used by the vehicle data code. Each getter looks up the
 * message publishing, past data or file store service by the ZooKeeper connect string. The device
 * management service is injected by Spring instead.
 */
package com.valdanix.vehicle.data.config;

import com.valdanix.dms.IDeviceManageService;
import com.valdanix.fss.data.sdk.FssSdk;
import com.valdanix.fss.data.service.IFileStoreService;
import com.valdanix.mps.MPS;
import com.valdanix.mps.service.IMsgPubService;
import com.valdanix.past.data.PastSdk;
import com.valdanix.past.data.service.IPastDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class VehicleConfig {
	/**
	 * Read from the zookeeper.connectString property; no default is given, so the placeholder must
	 * resolve for the context to start.
	 */
	@Value("${zookeeper.connectString}")
	private String zkConnectString;

	@Autowired
	private IDeviceManageService dms;
	
	/**
	 * These getters are plain methods, not beans, so each call asks the SDK for its service again
	 * with the current connect string.
	 */
	public IMsgPubService getMps(){
		return MPS.getService(zkConnectString);
	}
	
	public IPastDataService getPastDataService(){
		return PastSdk.getService(zkConnectString);
	}
	
	public IFileStoreService getFileStoreService(){
		return FssSdk.getService(zkConnectString);
	}

	public IDeviceManageService getDms(){
		return dms;
	}
}
