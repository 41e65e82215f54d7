-- MySQL tables of the older vehicle-data generation, which the transfer services (service.transfer) read once
-- into MongoDB at start. Raw data has one table per day, vehicle_data_<yyyyMMdd> (replace yyyyMMdd, e.g. with
-- sed), in the layout 032's VehicleRepository created; RFID and weight have one table each.
CREATE DATABASE IF NOT EXISTS vehicle_data;
USE vehicle_data;

CREATE TABLE IF NOT EXISTS vehicle_data_yyyyMMdd (
  occur_time datetime NOT NULL, guid varchar(255) NOT NULL, gps_valid bit(1) NOT NULL DEFAULT b'0',
  gps_count int NOT NULL DEFAULT 0, gps_latitude double, gps_longitude double, gps_altitude double,
  gps_speed double NOT NULL DEFAULT 0, gps_direction double, gps_mileage double NOT NULL DEFAULT 0,
  speed double NOT NULL DEFAULT 0, vehicle_mileage double NOT NULL DEFAULT 0,
  switching0 bit(1) NOT NULL DEFAULT b'0', switching1 bit(1) NOT NULL DEFAULT b'0',
  switching2 bit(1) NOT NULL DEFAULT b'0', switching3 bit(1) NOT NULL DEFAULT b'0',
  analog0 int NOT NULL DEFAULT 0, analog1 int unsigned NOT NULL DEFAULT 0, analog2 int NOT NULL DEFAULT 0,
  analog3 int NOT NULL DEFAULT 0, rs232_status1 bit(1) NOT NULL DEFAULT b'0', rs232_status2 bit(1) NOT NULL DEFAULT b'0',
  rs232_status3 bit(1) NOT NULL DEFAULT b'0', rs232_status4 bit(1) NOT NULL DEFAULT b'0',
  rs232_status5 bit(1) NOT NULL DEFAULT b'0', rs232_status6 bit(1) NOT NULL DEFAULT b'0',
  ignition_status bit(1) NOT NULL DEFAULT b'0', fire_status bit(1) NOT NULL DEFAULT b'0',
  gps_status bit(1) NOT NULL DEFAULT b'0', sd_status bit(1) NOT NULL DEFAULT b'0',
  gps_alarm_done bit(1) NOT NULL DEFAULT b'0', work_alarm_done bit(1) NOT NULL DEFAULT b'0',
  vehicle_id varchar(255), device_num varchar(255), is_gps_deviation bit(1) NOT NULL DEFAULT b'0',
  gps_deviation_longitude double, gps_deviation_latitude double, address varchar(255),
  road0 varchar(255), road1 varchar(255), road2 varchar(255), road3 varchar(255), is_work int NOT NULL DEFAULT 0,
  oil_level double NOT NULL DEFAULT 0, oil_get_type int, oil_level_unit varchar(255),
  kitchen_alarm_done bit(1) NOT NULL DEFAULT b'0', is_filter bit(1) NOT NULL DEFAULT b'0',
  oil_new_value bit(1) NOT NULL DEFAULT b'0', oil_calc_count int NOT NULL DEFAULT 0, oil_temperature double,
  oil_temp_unit varchar(255), oil_temp_value double, gps_time datetime NOT NULL,
  PRIMARY KEY (occur_time, guid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE IF NOT EXISTS vehicle_rfid (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY, data_packet_code varchar(255), num int, esp_id varchar(255),
  time bigint, device_id varchar(255), device_type varchar(255), device_code varchar(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;

CREATE TABLE IF NOT EXISTS vehicle_weight (
  id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY, device_type varchar(255), device_id varchar(255),
  data_pack_code varchar(255), gross_weight double, tare_weight double, total_weight double, up_intercept double,
  up_slope double, down_intercept double, down_slope double, crc int, pass_crc_check bit(1), time bigint,
  total_count int
) ENGINE=InnoDB DEFAULT CHARSET=utf8;
