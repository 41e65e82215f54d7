/*
 * Runs as an ApplicationRunner once the context and its web server are up. It reads RFID records
 * and their count for one reader through the Feign client, then calls the facade endpoint in this
 * same process over HTTP with the same device and span. The non-option arguments give deviceCode,
 * begin and end, in that order.
 */
package com.valdanix.examples;

import com.valdanix.dto.Result;
import com.valdanix.vehicle.rfid.api.dto.VehicleRfidDto;
import com.valdanix.vehicle.rfid.ui.service.IVehiclelRfidReadFeignClient;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.env.Environment;
import org.springframework.web.client.RestTemplate;

/**
 * Reads the RFID records of one reader from rfid-base (127.0.0.1:8116) through the read Feign client
 * (095's IVehiclelRfidReadFeignClient, enabled by 094's VehicleRfidFeignConfig), then asks 095's facade
 * controller, which this example hosts, for the same span, and prints what it reads.
 * Arguments: deviceCode (type + code, e.g. vehicR0001), beginTimestamp, endTimestamp (ms).
 */
@SpringBootApplication(scanBasePackages = "com.valdanix.vehicle.rfid.ui")
public class RfidReadExample implements ApplicationRunner {

    @Autowired
    private IVehiclelRfidReadFeignClient client;

    @Autowired
    private Environment environment;

    /**
     * SpringApplication.exit closes the context and returns the exit code, which System.exit turns
     * into the process status.
     */
    public static void main(String[] args) {
        System.exit(SpringApplication.exit(SpringApplication.run(RfidReadExample.class, args)));
    }

    @Override
    public void run(ApplicationArguments args) {
        // Options such as --server.port=... are skipped, so they can appear anywhere; fewer than
        // three values make get throw IndexOutOfBoundsException.
        List<String> values = args.getNonOptionArgs();
        String deviceCode = values.get(0);
        Long begin = Long.valueOf(values.get(1));
        Long end = Long.valueOf(values.get(2));

        // Only deviceCode and the span are given; the other parameters are passed as null.
        Result<List<VehicleRfidDto>> result = client.getVehicleRfidData(deviceCode, null, begin, end, null, null, null);
        System.out.println("getVehicleRfidData rc=" + result.getRc() + " err=" + result.getErr());
        // The loop runs only when ret is non-null; otherwise the rc and err printed above are the
        // only output of this call.
        if (result.getRet() != null) {
            for (VehicleRfidDto record : result.getRet()) {
                System.out.println("  time=" + record.getTime() + " deviceId=" + record.getDeviceId()
                        + " subDeviceId=" + record.getSubDeviceId() + " createTime=" + record.getCreateTime());
            }
        }
        System.out.println("getRfidDataCnt " + client.getRfidDataCnt(deviceCode, begin, end, null).getRet());

        // local.server.port is the port the embedded server actually bound, which matters when
        // server.port is 0; getForObject fills {d}, {b} and {e} in argument order and URL-encodes
        // them.
        String facade = "http://127.0.0.1:" + environment.getProperty("local.server.port")
                + "/device/data/vehicle/getVehicleRfidData?deviceCode={d}&timestamp={b}&endTimestamp={e}";
        System.out.println("facade " + new RestTemplate().getForObject(facade, String.class, deviceCode, begin, end));
    }
}
