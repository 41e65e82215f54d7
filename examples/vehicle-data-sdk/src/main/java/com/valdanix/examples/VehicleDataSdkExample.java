/*
 * Checks the arguments, asks the SDK service at the given or default ZooKeeper address for the
 * first page of up to 100 history records, and prints the total and each record as JSON. Exit
 * status 2 means bad usage, 1 a failed call and 0 success.
 */
package com.valdanix.examples;

import com.alibaba.fastjson.JSON;
import com.valdanix.dto.QueryResult;
import com.valdanix.dto.Result;
import com.valdanix.vehicle.data.SDK;
import com.valdanix.vehicle.data.dto.VehicleAttr;

/**
 * Reads a vehicle's GPS history from vehicle-data over Dubbo, through the 036 SDK, and prints it.
 * Arguments: guid startTime endTime [zookeeper address, default 127.0.0.1:2181].
 */
public class VehicleDataSdkExample {

    public static void main(String[] args) {
        if (args.length < 3) {
            System.err.println("usage: java -jar example-vehicle-data-sdk.jar <guid> <startTime ms> <endTime ms> [zookeeper]");
            System.exit(2);
        }
        String zk = args.length > 3 ? args[3] : "127.0.0.1:2181";
        // Page 0 of size 100, so rowCount can be larger than the number of records printed; the
        // second argument is passed as null.
        Result<QueryResult<VehicleAttr>> result = SDK.getService(zk)
                .getHistoryData(args[0], null, Long.parseLong(args[1]), Long.parseLong(args[2]), 0, 100);
        if (result.getRc() != Result.RC_SUCCESS) {
            System.out.println("failed: " + result.getErr());
            System.exit(1);
        }
        System.out.println("rowCount " + result.getRet().getRowCount());
        for (VehicleAttr attr : result.getRet().getItems()) {
            System.out.println(JSON.toJSONString(attr));
        }
        System.exit(0);
    }
}
