/*
 * Stores and reads vehicle report rows in MySQL, with one table per calendar day named from a
 * fixed prefix and the day's digits. createTable runs DDL for a day's table, and save
 * batch-inserts rows into it through JdbcTemplate. The insert binds values in the same order as
 * the static column list, and that list follows the same order as the DDL. Reads go through native
 * JPA queries against the day table picked from a start date. Each result row is turned into a DTO
 * by position, so the select * readers depend on the table's physical column order matching the
 * DDL.
 */
package com.valdanix.vehicle.data.dao;

import com.google.common.collect.Lists;
import com.valdanix.dto.QueryResult;
import com.valdanix.vehicle.data.dto.VehicleAttr;
import com.valdanix.vehicle.data.dto.VehicleAttrNew;
import com.valdanix.vehicle.data.dto.VehicleMiniAttr;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Spring repository whose writes use JdbcTemplate and whose reads use the JPA EntityManager. Both
 * share getTableName, so a write and a later read for the same day reach the same table.
 */
@Repository
public class VehicleRepository  {

    /**
     * Injected container-managed EntityManager for the named MySQL persistence unit; all reads
     * below are native SQL run through it.
     */
    @PersistenceContext(unitName = "mySqlPersistenceUnit")
    private EntityManager entityManager ;
    
    private static final Logger LOG = LoggerFactory.getLogger(VehicleRepository.class);

    /**
     * One formatter shared by every thread. SimpleDateFormat keeps mutable parse state, so it is
     * only touched inside parseDate's synchronized block.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Serializes parsing on the shared formatter. DateFormat.parse(String) need not consume the
     * whole text, so a value such as "... 12:30:05.0" is read up to the seconds and the trailing
     * fraction is ignored. Text whose start does not match the pattern throws ParseException,
     * which each public reader catches.
     */
    private static Date parseDate(String text) throws ParseException {
        synchronized (sdf) {
            return sdf.parse(text);
        }
    }
    
    /**
     * Day tables are this prefix followed by an eight-digit year-month-day stamp, built in
     * getTableName.
     */
    public static final String VEHICLE_TABLE_PREFIX = "vehicle_data_";
    
    /**
     * Column order for the insert statement. It must match both the bind order in save's setValues
     * and the DDL order in getCreateTableSql, because values are matched to columns only by
     * position.
     */
    private static List<String> COL_NAMES = null;
    
    static {
        // Filled once when the class loads; the list is never changed afterwards, so every insert
        // statement has the same column list.
        COL_NAMES = Lists.newArrayList();
        COL_NAMES.add("occur_time");
        COL_NAMES.add("guid");
        COL_NAMES.add("gps_valid");
        COL_NAMES.add("gps_count");
        COL_NAMES.add("gps_latitude");
        COL_NAMES.add("gps_longitude");
        COL_NAMES.add("gps_altitude");
        COL_NAMES.add("gps_speed");
        COL_NAMES.add("gps_direction");
        COL_NAMES.add("gps_mileage");
        COL_NAMES.add("speed");
        COL_NAMES.add("vehicle_mileage");
        COL_NAMES.add("switching0");
        COL_NAMES.add("switching1");
        COL_NAMES.add("switching2");
        COL_NAMES.add("switching3");
        COL_NAMES.add("analog0");
        COL_NAMES.add("analog1");
        COL_NAMES.add("analog2");
        COL_NAMES.add("analog3");
        COL_NAMES.add("rs232_status1");
        COL_NAMES.add("rs232_status2");
        COL_NAMES.add("rs232_status3");
        COL_NAMES.add("rs232_status4");
        COL_NAMES.add("rs232_status5");
        COL_NAMES.add("rs232_status6");
        COL_NAMES.add("ignition_status");
        COL_NAMES.add("fire_status");
        COL_NAMES.add("gps_status");
        COL_NAMES.add("sd_status");
        COL_NAMES.add("gps_alarm_done");
        COL_NAMES.add("work_alarm_done");
        COL_NAMES.add("vehicle_id");
        COL_NAMES.add("device_num");
        COL_NAMES.add("is_gps_deviation");
        COL_NAMES.add("gps_deviation_longitude");
        COL_NAMES.add("gps_deviation_latitude");
        COL_NAMES.add("address");
        COL_NAMES.add("road0");
        COL_NAMES.add("road1");
        COL_NAMES.add("road2");
        COL_NAMES.add("road3");
        COL_NAMES.add("is_work");
        COL_NAMES.add("oil_level");
        COL_NAMES.add("oil_get_type");
        COL_NAMES.add("oil_level_unit");
        COL_NAMES.add("kitchen_alarm_done");
        COL_NAMES.add("is_filter");
        COL_NAMES.add("oil_new_value");
        COL_NAMES.add("oil_calc_count");
        COL_NAMES.add("oil_temperature");
        COL_NAMES.add("oil_temp_unit");
        COL_NAMES.add("oil_temp_value");
        COL_NAMES.add("gps_time");
    }
    
    /**
     * Used for the DDL in createTable and the batch insert in save; all reads use entityManager
     * instead.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;
    
    /**
     * Creates the table for the day of the given date. The DDL has no IF NOT EXISTS, so MySQL
     * rejects a second call for the same day and the JdbcTemplate call throws.
     */
    public void createTable(Date date) {
        jdbcTemplate.execute(getCreateTableSql(date));
    }

    /**
     * Method getLastTableName.
     * @param tableName String
     * @return String
     */
    public String getLastTableName(String tableName) {
        // Finds the table created most recently whose name begins with the given text. For the
        // prefix "vehicle_data_", the bound LIKE pattern is "vehicle_data_%", and the rows are
        // ordered by CREATE_TIME newest first.
        StringBuffer sbSql = new StringBuffer(
                "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES where TABLE_NAME like :tableName");
        sbSql.append(" order by CREATE_TIME DESC");

        // setMaxResults(1) limits the result to the single newest match, so only one row can come
        // back.
        List<Object[]> tableNames = entityManager.createNativeQuery(sbSql.toString())
                .setParameter("tableName", tableName + "%").setMaxResults(1).getResultList();
        // Returns null when no table name matches the pattern.
        if (CollectionUtils.isEmpty(tableNames)) { 
            return null;
        }
        // Returns the string form of the only row fetched.
        return tableNames.toArray()[0].toString();
    }

    /**
     * 批量保存车辆上报数据
     * 
     * @param vehicleAttrs
     * @param date
     */
    public void save(final List<VehicleAttr> vehicleAttrs, Date date) {
        // Sends one parameterized insert for every element of the list as a single JDBC batch. The
        // target table comes from the date argument alone, so every row goes into that day's table
        // whatever its own occur time is, and the table must already exist.
        jdbcTemplate.batchUpdate(getInsertDataSql(date),
                new BatchPreparedStatementSetter() {
                    // Called once per batch entry with i from 0 to getBatchSize()-1. JDBC
                    // parameters are 1-based, so index starts at 1 and steps through the
                    // placeholders in COL_NAMES order. occurTime and gpsTime are dereferenced, so
                    // both must be non-null on every element.
                    public void setValues(PreparedStatement ps, int i)
                            throws SQLException {
                        VehicleAttr vehicleAttr = vehicleAttrs.get(i);
                        int index = 1;
                        // The Date becomes a Timestamp through its epoch millis, which keeps the
                        // time of day for the datetime column that forms part of the primary key.
                        ps.setTimestamp(index++, new Timestamp(vehicleAttr
                                .getOccurTime().getTime()));
                        ps.setString(index++, vehicleAttr.getGuid());
                        ps.setBoolean(index++, vehicleAttr.isGpsValid());
                        ps.setInt(index++, vehicleAttr.getGpsCount());
                        ps.setDouble(index++, vehicleAttr.getGpsLatitude());
                        ps.setDouble(index++, vehicleAttr.getGpsLongitude());
                        ps.setFloat(index++, vehicleAttr.getGpsAltitude());
                        ps.setFloat(index++, vehicleAttr.getGpsSpeed());
                        ps.setFloat(index++, vehicleAttr.getGpsDirection());
                        ps.setFloat(index++, vehicleAttr.getGpsMileage());
                        ps.setFloat(index++, vehicleAttr.getSpeed());
                        ps.setFloat(index++, vehicleAttr.getVehicleMileage());
                        ps.setBoolean(index++, vehicleAttr.isSwitching0());
                        ps.setBoolean(index++, vehicleAttr.isSwitching1());
                        ps.setBoolean(index++, vehicleAttr.isSwitching2());
                        ps.setBoolean(index++, vehicleAttr.isSwitching3());
                        ps.setInt(index++, vehicleAttr.getAnalog0());
                        ps.setInt(index++, vehicleAttr.getAnalog1());
                        ps.setInt(index++, vehicleAttr.getAnalog2());
                        ps.setInt(index++, vehicleAttr.getAnalog3());
                        // The six Rs232Statu flags go to rs232_status1 through rs232_status6 in
                        // that order.
                        ps.setBoolean(index++, vehicleAttr.isRs232Statu1());
                        ps.setBoolean(index++, vehicleAttr.isRs232Statu2());
                        ps.setBoolean(index++, vehicleAttr.isRs232Statu3());
                        ps.setBoolean(index++, vehicleAttr.isRs232Statu4());
                        ps.setBoolean(index++, vehicleAttr.isRs232Statu5());
                        ps.setBoolean(index++, vehicleAttr.isRs232Statu6());
                        ps.setBoolean(index++, vehicleAttr.isIgnitionStatus());
                        ps.setBoolean(index++, vehicleAttr.isFireStatus());
                        ps.setBoolean(index++, vehicleAttr.isGpsStatus());
                        ps.setBoolean(index++, vehicleAttr.isSdStatus());
                        // The gpsAlarm and workAlarm flags fill the gps_alarm_done and
                        // work_alarm_done columns, because those columns sit at these positions in
                        // COL_NAMES.
                        ps.setBoolean(index++, vehicleAttr.isGpsAlarm());
                        ps.setBoolean(index++, vehicleAttr.isWorkAlarm());
                        ps.setString(index++, vehicleAttr.getVehicleId());
                        ps.setString(index++, vehicleAttr.getDeviceNum());
                        ps.setBoolean(index++, vehicleAttr.isGpsDeviation());
                        ps.setDouble(index++,
                                vehicleAttr.getGpsDeviationLongitude());
                        ps.setDouble(index++,
                                vehicleAttr.getGpsDeviationLatitude());
                        ps.setString(index++, vehicleAttr.getAddress());
                        ps.setString(index++, vehicleAttr.getRoad0());
                        ps.setString(index++, vehicleAttr.getRoad1());
                        ps.setString(index++, vehicleAttr.getRoad2());
                        ps.setString(index++, vehicleAttr.getRoad3());
                        // is_work is an int column in the DDL, but it is written from a boolean.
                        // buildVehicleAttr reads it back by accepting either "1" or "true".
                        ps.setBoolean(index++, vehicleAttr.isWork());
                        ps.setFloat(index++, vehicleAttr.getOilLevel());
                        ps.setInt(index++, vehicleAttr.getOilGetType());
                        ps.setString(index++, vehicleAttr.getOilLevelUnit());
                        // kitchenAlarm fills kitchen_alarm_done, the next position after
                        // oil_level_unit.
                        ps.setBoolean(index++, vehicleAttr.isKitchenAlarm());
                        ps.setBoolean(index++, vehicleAttr.isFilter());
                        ps.setBoolean(index++, vehicleAttr.isOilNewValue());
                        ps.setInt(index++, vehicleAttr.getOilCalcCount());
                        ps.setFloat(index++, vehicleAttr.getOilTemperature());
                        ps.setString(index++, vehicleAttr.getOilTempUnit());
                        ps.setFloat(index++, vehicleAttr.getOilTempValue());
                        // gpsTime is bound last, matching the final entry of COL_NAMES.
                        ps.setTimestamp(index++, new Timestamp(vehicleAttr
                                .getGpsTime().getTime()));
                    }

                    // The batch has exactly as many entries as the list, so an empty list runs no
                    // inserts.
                    public int getBatchSize() {
                        return vehicleAttrs.size();
                    }
                });
    }

    /**
     * @param objectArr
     * @return
     * @throws ParseException 
     */
    private VehicleAttr buildVehicleAttr(Object[] objectArr) throws ParseException {
        // A null or zero-length row gives null, and the buildQueryResult loop skips it instead of
        // adding it to the result.
        if (ArrayUtils.isEmpty(objectArr)) { 
            return null;
        }
        
        VehicleAttr vehicleAttr = new VehicleAttr();
        
        // Reads columns purely by position, 0 to 53, in DDL order. It is only correct for select *
        // on a table built by getCreateTableSql; a reordered or extra column would shift every
        // later field.
        int index = 0;
        // Date columns go through their text form and parseDate; a null column leaves the field
        // null.
        vehicleAttr.setOccurTime(objectArr[index] == null ? null : parseDate(objectArr[index].toString()));
        vehicleAttr.setGuid(objectArr[++index] == null ? null : objectArr[index].toString());
        // Boolean.valueOf is true only for the text "true", ignoring case. A bit value returned as
        // Boolean true becomes "true" and maps to true, and a null column maps to false.
        vehicleAttr.setGpsValid(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        // Numeric columns are parsed from their text, and a null column becomes 0. The double DDL
        // columns can be NULL, so 0 here can mean either a stored zero or a missing value.
        vehicleAttr.setGpsCount(objectArr[++index] == null ? 0 : Integer.parseInt(objectArr[index].toString()));
        vehicleAttr.setGpsLatitude(objectArr[++index] == null ? 0 : Double.parseDouble(objectArr[index].toString()));
        vehicleAttr.setGpsLongitude(objectArr[++index] == null ? 0 : Double.parseDouble(objectArr[index].toString()));
        vehicleAttr.setGpsAltitude(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttr.setGpsSpeed(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttr.setGpsDirection(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttr.setGpsMileage(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttr.setSpeed(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttr.setVehicleMileage(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttr.setSwitching0(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setSwitching1(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setSwitching2(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setSwitching3(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setAnalog0(objectArr[++index] == null ? 0 : Integer.parseInt(objectArr[index].toString()));
        vehicleAttr.setAnalog1(objectArr[++index] == null ? 0 : Integer.parseInt(objectArr[index].toString()));
        vehicleAttr.setAnalog2(objectArr[++index] == null ? 0 : Integer.parseInt(objectArr[index].toString()));
        vehicleAttr.setAnalog3(objectArr[++index] == null ? 0 : Integer.parseInt(objectArr[index].toString()));
        vehicleAttr.setRs232Statu1(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setRs232Statu2(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setRs232Statu3(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setRs232Statu4(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setRs232Statu5(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setRs232Statu6(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setIgnitionStatus(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setFireStatus(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setGpsStatus(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setSdStatus(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setGpsAlarm(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setWorkAlarm(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        // String columns keep null as null instead of defaulting.
        vehicleAttr.setVehicleId(objectArr[++index] == null ? null : objectArr[index].toString());
        vehicleAttr.setDeviceNum(objectArr[++index] == null ? null : objectArr[index].toString());
        vehicleAttr.setGpsDeviation(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setGpsDeviationLongitude(objectArr[++index] == null ? 0 : Double.parseDouble(objectArr[index].toString()));
        vehicleAttr.setGpsDeviationLatitude(objectArr[++index] == null ? 0 : Double.parseDouble(objectArr[index].toString()));
        vehicleAttr.setAddress(objectArr[++index] == null ? null : objectArr[index].toString());
        vehicleAttr.setRoad0(objectArr[++index] == null ? null : objectArr[index].toString());
        vehicleAttr.setRoad1(objectArr[++index] == null ? null : objectArr[index].toString());
        vehicleAttr.setRoad2(objectArr[++index] == null ? null : objectArr[index].toString());
        vehicleAttr.setRoad3(objectArr[++index] == null ? null : objectArr[index].toString());
        // is_work is an int column, so its text is "0" or "1" rather than "true"/"false". "1"
        // gives true, "0" gives false, and "true" is also accepted for a boolean-typed value.
        vehicleAttr.setWork(objectArr[++index] == null ? false : ("1".equals(objectArr[index].toString()) || Boolean.valueOf(objectArr[index].toString())));
        vehicleAttr.setOilLevel(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttr.setOilGetType(objectArr[++index] == null ? 0 : Integer.parseInt(objectArr[index].toString()));
        vehicleAttr.setOilLevelUnit(objectArr[++index] == null ? null : objectArr[index].toString());
        vehicleAttr.setKitchenAlarm(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setFilter(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setOilNewValue(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttr.setOilCalcCount(objectArr[++index] == null ? 0 : Integer.parseInt(objectArr[index].toString()));
        vehicleAttr.setOilTemperature(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttr.setOilTempUnit(objectArr[++index] == null ? null : objectArr[index].toString());
        vehicleAttr.setOilTempValue(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        // Position 53 is gps_time, the last column; an array shorter than 54 entries throws
        // ArrayIndexOutOfBoundsException before this point.
        vehicleAttr.setGpsTime(objectArr[++index] == null ? null : parseDate(objectArr[index].toString()));
        return vehicleAttr;
    }
    
    /**
     * Positional reader for the 15-column select in findByConditionNew, covering positions 0 to
     * 14. Changing that select list means changing this order too, or fields will receive
     * neighbouring columns. Nulls default the same way as in buildVehicleAttr.
     */
    private VehicleAttrNew buildVehicleAttrNew(Object[] objectArr) throws ParseException {
        if (ArrayUtils.isEmpty(objectArr)) { 
            return null;
        }
        
        VehicleAttrNew vehicleAttrNew = new VehicleAttrNew();
        
        int index = 0;
        vehicleAttrNew.setOccurTime(objectArr[index] == null ? null : parseDate(objectArr[index].toString()));
        vehicleAttrNew.setGuid(objectArr[++index] == null ? null : objectArr[index].toString());
        vehicleAttrNew.setGpsLatitude(objectArr[++index] == null ? 0 : Double.parseDouble(objectArr[index].toString()));
        vehicleAttrNew.setGpsLongitude(objectArr[++index] == null ? 0 : Double.parseDouble(objectArr[index].toString()));
        vehicleAttrNew.setSpeed(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttrNew.setSwitching0(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttrNew.setSwitching1(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttrNew.setSwitching2(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttrNew.setSwitching3(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttrNew.setIgnitionStatus(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttrNew.setGpsDeviationLongitude(objectArr[++index] == null ? 0 : Double.parseDouble(objectArr[index].toString()));
        vehicleAttrNew.setGpsDeviationLatitude(objectArr[++index] == null ? 0 : Double.parseDouble(objectArr[index].toString()));
        vehicleAttrNew.setOilLevel(objectArr[++index] == null ? 0 : Float.parseFloat(objectArr[index].toString()));
        vehicleAttrNew.setOilNewValue(objectArr[++index] == null ? false : Boolean.valueOf(objectArr[index].toString()));
        vehicleAttrNew.setGpsTime(objectArr[++index] == null ? null : parseDate(objectArr[index].toString()));
        return vehicleAttrNew;
    }
    
    
    /**
     * Method buildQueryResult
     * @param datas List<Object[]>
     * @param count 
     * @return QueryResult<VehicleAttr>
     */
    private QueryResult<VehicleAttr> buildQueryResult(List<Object[]> datas, long count) throws ParseException {
        // Converts each raw row in order, dropping rows that come back null. The count is passed
        // through unchanged, so it stays the total from the separate count query, not the size of
        // this page.
        List<VehicleAttr> vehicleAttrs = Lists.newArrayList();
        VehicleAttr vehicleAttr = null;
        for (Object[] array : datas) {
            vehicleAttr = buildVehicleAttr(array);
            if (vehicleAttr == null) { continue; }
            vehicleAttrs.add(vehicleAttr);
        }
  
        return new QueryResult<VehicleAttr>(vehicleAttrs, count);
    }
    
    /**
     * Method buildQueryResultNew
     * @param datas List<Object[]>
     * @param count 
     * @return QueryResult<VehicleAttrNew>
     */
    private QueryResult<VehicleAttrNew> buildQueryResultNew(List<Object[]> datas, long count) throws ParseException {
        // Same loop as buildQueryResult but through buildVehicleAttrNew; empty rows are skipped
        // and count is kept as given.
        List<VehicleAttrNew> vehicleAttrNews = Lists.newArrayList();
        VehicleAttrNew vehicleAttrnew = null;
        for (Object[] array : datas) {
            vehicleAttrnew = buildVehicleAttrNew(array);
            if (vehicleAttrnew == null) { continue; }
            vehicleAttrNews.add(vehicleAttrnew);
        }
  
        return new QueryResult<VehicleAttrNew>(vehicleAttrNews, count);
    }    
 
    /**
     * 根据guid, tableName, gpsValid 获取最近一条数据
     * @param guid
     * @param tableName
     * @param gpsValid
     * @return
     */
    public VehicleAttr getLastData(String guid, String tableName, Boolean gpsValid) {
        // The table name is spliced into the SQL text because an identifier cannot be a bound
        // parameter; guid and gpsValid are bound normally.
        StringBuffer sbSql = new StringBuffer("select * from " + tableName);
        sbSql.append(" where guid=:guid ");
        
        // The gps_valid filter is added only for a non-null argument, and the matching parameter
        // is bound below under the same condition. JPA rejects binding a name that is absent from
        // the SQL.
        if (gpsValid != null) {
            sbSql.append(" and gps_valid=:gpsValid ");
        }
        // Orders newest gps_time first, so the first row is the latest report.
        sbSql.append(" order by gps_time desc");

        Query query = entityManager.createNativeQuery(sbSql.toString());
        query.setParameter("guid", guid);
        if (gpsValid != null) {
            query.setParameter("gpsValid", gpsValid);
        }
        
        // The whole matching result is fetched, but only the first row is used.
        List<Object[]> datas = query.getResultList();
        if (CollectionUtils.isEmpty(datas)) { return null; }
        VehicleAttr vehicleAttr = null;
        // A ParseException is logged and null is returned, which the caller sees the same as
        // finding no row.
        try {
           vehicleAttr = buildVehicleAttr((Object[]) datas.get(0));
        } catch (ParseException e) {
            LOG.error("get gps time error:{}", e.getCause());
        }
        return vehicleAttr;

    }
    
    /**
     * 查询车辆的详细数据信息
     * @param guid
     * @param startTime
     * @param endTime
     * @param start
     * @param limit
     * @return
     */
    public QueryResult<VehicleMiniAttr> findByConditionMini(String guid, Date startTime, Date endTime, int start, int limit) {

        // The table is chosen from startTime's day only, so rows held in later days' tables are
        // not searched even when endTime falls on a later day. The count query uses the same
        // filter without ordering or paging.
        StringBuffer sqlQuery = new StringBuffer("select occur_time, gps_speed, gps_time from " + getTableName(startTime))
                .append(" where guid=:guid and gps_time>=:startTime and gps_time<=:endTime order by gps_time");
        StringBuffer sqlCount = new StringBuffer("select count(*) from " + getTableName(startTime))
                .append(" where guid=:guid and gps_time>=:startTime and gps_time<=:endTime");
        Query querySelect = entityManager.createNativeQuery(sqlQuery.toString());
        Query queryCount = entityManager.createNativeQuery(sqlCount.toString());
        
        // -1 in either argument means "no paging": both must be other than -1 for the offset and
        // limit to apply. The count query is never paged, so it gives the total for the whole
        // range.
        if (start != -1 && limit != -1) {
            querySelect.setFirstResult(start);
            querySelect.setMaxResults(limit);
        }
        
        querySelect.setParameter("guid", guid);
        querySelect.setParameter("startTime", startTime);
        querySelect.setParameter("endTime", endTime);
        
        queryCount.setParameter("guid", guid);
        queryCount.setParameter("startTime", startTime);
        queryCount.setParameter("endTime", endTime);
        
        
        List<Object[]> datas = querySelect.getResultList();
        
        // count(*) yields a single row. Its text is parsed into a long, so a result of 42 gives
        // count 42.
        long count = Long.parseLong(queryCount.getResultList().get(0).toString());
        QueryResult<VehicleMiniAttr> queryResult = null;
        try {
            List<VehicleMiniAttr> vehicleAttrs = Lists.newArrayList();
            VehicleMiniAttr vehicleMiniAttr = null;
            // Indices follow the select list: 0 is occur_time, 1 is gps_speed and 2 is gps_time. A
            // null speed becomes 0.
            for (Object[] objects : datas) {
                vehicleMiniAttr = new VehicleMiniAttr();
                vehicleMiniAttr.setGpsTime(objects[2] == null ? null : parseDate(String.valueOf(objects[2])));
                vehicleMiniAttr.setGpsSpeed(objects[1] == null ? 0 : Float.parseFloat(String.valueOf(objects[1])));
                vehicleMiniAttr.setOccurTime(objects[0] == null ? null : parseDate(String.valueOf(objects[0])));
                vehicleAttrs.add(vehicleMiniAttr);
            }
            queryResult = new QueryResult<VehicleMiniAttr>(vehicleAttrs, count);
        } catch (ParseException e) {
            LOG.error("get gps time error:{}", e.getMessage());
            queryResult = new QueryResult<VehicleMiniAttr>(new ArrayList<VehicleMiniAttr>(), 0L);
        }        
        return queryResult;
    }
    
    /**
     * 查询车辆的详细数据信息
     * @param guid
     * @param gpsValid
     * @param startTime
     * @param endTime
     * @param start
     * @param limit
     * @return
     */
    public QueryResult<VehicleAttr> findByCondition(String guid, Boolean gpsValid, Date startTime, Date endTime, int start, int limit) {

        // Same shape as findByConditionMini but selects every column, for buildVehicleAttr, and
        // has an optional gps_valid filter. The table is again taken from startTime's day only.
        StringBuffer sqlQuery = new StringBuffer("select * from " + getTableName(startTime))
                .append(" where guid=:guid ");
        
        // The optional clause is appended to both the select and the count query so that the total
        // matches the filtered rows.
        if (gpsValid != null) {
        	sqlQuery.append(" and gps_valid=:gpsValid ");
        }
        
        sqlQuery.append(" and gps_time>=:startTime and gps_time<=:endTime order by gps_time ");
        
        StringBuffer sqlCount = new StringBuffer("select count(*) from " + getTableName(startTime))
                .append(" where guid=:guid ");
        
        if (gpsValid != null) {
        	sqlCount.append(" and gps_valid=:gpsValid ");
        }
        
        sqlCount.append(" and gps_time>=:startTime and gps_time<=:endTime ");

        Query querySelect = entityManager.createNativeQuery(sqlQuery.toString());
        Query queryCount = entityManager.createNativeQuery(sqlCount.toString());
        
        // Paging applies only when both start and limit differ from -1; otherwise every matching
        // row is returned.
        if (start != -1 && limit != -1) {
            querySelect.setFirstResult(start);
            querySelect.setMaxResults(limit);
        }
        
        querySelect.setParameter("guid", guid);
        if (gpsValid != null) {
        	querySelect.setParameter("gpsValid", gpsValid);
        }
        querySelect.setParameter("startTime", startTime);
        querySelect.setParameter("endTime", endTime);
        
        queryCount.setParameter("guid", guid);
        if (gpsValid != null) {
        	queryCount.setParameter("gpsValid", gpsValid);
        }
        queryCount.setParameter("startTime", startTime);
        queryCount.setParameter("endTime", endTime);
        
        List<Object[]> datas = querySelect.getResultList();
        // The total comes from the unpaged count query, so with paging it can exceed the number of
        // rows returned.
        long count = Long.parseLong(queryCount.getResultList().get(0).toString());
        QueryResult<VehicleAttr> queryResult = null;
        try {
            // buildQueryResult throws on the first unparsable date, and the catch below then
            // replaces the whole result.
            queryResult = buildQueryResult(datas, count);
        } catch (ParseException e) {
            LOG.error("get gps time error:{}", e.getMessage());
            queryResult = new QueryResult<VehicleAttr>(new ArrayList<VehicleAttr>(), 0L);
        }        
        return queryResult;
    }
    
    /**
     * 查询车辆的详细数据信息
     * @param guid
     * @param startTime
     * @param endTime
     * @return
     */
    public QueryResult<VehicleAttrNew> findByConditionNew(String guid, Date startTime, Date endTime) {

        // The explicit column order here is the one buildVehicleAttrNew reads by position,
        // occur_time first and gps_time last.
        StringBuffer sqlQuery = new StringBuffer("select occur_time,guid,gps_latitude,gps_longitude,speed,switching0,switching1,switching2,switching3,ignition_status,gps_deviation_longitude,gps_deviation_latitude,oil_level,oil_new_value,gps_time from " + getTableName(startTime))
                .append(" where guid=:guid and gps_time>=:startTime and gps_time<=:endTime order by gps_time");
        StringBuffer sqlCount = new StringBuffer("select count(*) from " + getTableName(startTime))
                .append(" where guid=:guid and gps_time>=:startTime and gps_time<=:endTime");
        Query querySelect = entityManager.createNativeQuery(sqlQuery.toString());
        Query queryCount = entityManager.createNativeQuery(sqlCount.toString());
        // No paging is set, so every row of startTime's day table within the range is loaded.
        querySelect.setParameter("guid", guid);
        querySelect.setParameter("startTime", startTime);
        querySelect.setParameter("endTime", endTime);
        queryCount.setParameter("guid", guid);
        queryCount.setParameter("startTime", startTime);
        queryCount.setParameter("endTime", endTime);
        List<Object[]> datas = querySelect.getResultList();
        long count = Long.parseLong(queryCount.getResultList().get(0).toString());
        QueryResult<VehicleAttrNew> queryResult = null;
        try {
            queryResult = buildQueryResultNew(datas, count);
        } catch (ParseException e) {
            // As in the other readers, a parse failure yields an empty list with count 0.
            LOG.error("get occur time error:{}", e.getMessage());
            queryResult = new QueryResult<VehicleAttrNew>(new ArrayList<VehicleAttrNew>(), 0L);
        }
        return queryResult;
    }    
    

    /**
     * Formats the date with Joda's yyyyMMdd in the JVM default time zone and appends it to the
     * prefix; month 3, day 5 gives the suffix "…0305". Writers and readers agree on the table only
     * while they run in the same time zone.
     */
    private String getTableName(Date date) {
        return VEHICLE_TABLE_PREFIX + new DateTime(date).toString("yyyyMMdd");
    }
    
    /**
     * Builds the DDL for one day's table. The column order here must stay identical to COL_NAMES,
     * because the select * reader maps columns by position.
     */
    private String getCreateTableSql(Date date) {
        StringBuffer sbSql = new StringBuffer("create table `"
                + getTableName(date) + "`(");
        // Non-null columns get defaults, so a row with missing values still satisfies the
        // constraints; the zero datetime default depends on the server's SQL mode allowing it.
        sbSql.append("`occur_time` datetime NOT NULL DEFAULT '0000-00-00 00:00:00' COMMENT '上传时间',");
        sbSql.append("`guid` varchar(255) NOT NULL DEFAULT '' COMMENT '设备编号',");
        sbSql.append("`gps_valid` bit(1) NOT NULL DEFAULT b'0' COMMENT '经纬度是否正常',");
        sbSql.append("`gps_count` int(11) NOT NULL DEFAULT '0' COMMENT '定位卫星的数量',");
        sbSql.append("`gps_latitude` double DEFAULT NULL COMMENT '纬度',");
        sbSql.append("`gps_longitude` double DEFAULT NULL COMMENT '经度',");
        sbSql.append("`gps_altitude` double DEFAULT NULL COMMENT '海拔',");
        sbSql.append("`gps_speed` double NOT NULL DEFAULT '0' COMMENT 'GPS信息中的速度',");
        sbSql.append("`gps_direction` double DEFAULT NULL COMMENT '方向',");
        sbSql.append("`gps_mileage` double NOT NULL DEFAULT '0' COMMENT '里程',");
        sbSql.append("`speed` double NOT NULL DEFAULT '0' COMMENT '速度',");
        sbSql.append("`vehicle_mileage` double NOT NULL DEFAULT '0' COMMENT '里程',");
        sbSql.append("`switching0` bit(1) NOT NULL DEFAULT b'0' COMMENT '开关量0',");
        sbSql.append("`switching1` bit(1) NOT NULL DEFAULT b'0' COMMENT '开关量1',");
        sbSql.append("`switching2` bit(1) NOT NULL DEFAULT b'0' COMMENT '开关量2',");
        sbSql.append("`switching3` bit(1) NOT NULL DEFAULT b'0' COMMENT '开关量3',");
        sbSql.append("`analog0` int(11) NOT NULL DEFAULT '0' COMMENT '模拟量0',");
        sbSql.append("`analog1` int(11) unsigned NOT NULL DEFAULT '0' COMMENT '模拟量1',");
        sbSql.append("`analog2` int(11) NOT NULL DEFAULT '0' COMMENT '模拟量2',");
        sbSql.append("`analog3` int(11) NOT NULL DEFAULT '0' COMMENT '模拟量3',");
        sbSql.append("`rs232_status1` bit(1) NOT NULL DEFAULT b'0' COMMENT '麦克、音响（RS232串口1）状态',");
        sbSql.append("`rs232_status2` bit(1) NOT NULL DEFAULT b'0' COMMENT 'OBD接口（RS232串口2）状态',");
        sbSql.append("`rs232_status3` bit(1) NOT NULL DEFAULT b'0' COMMENT '摄像头1（RS232串口3）状态',");
        sbSql.append("`rs232_status4` bit(1) NOT NULL DEFAULT b'0' COMMENT 'RS232串口4状态',");
        sbSql.append("`rs232_status5` bit(1) NOT NULL DEFAULT b'0' COMMENT 'RS232串口5状态',");
        sbSql.append("`rs232_status6` bit(1) NOT NULL DEFAULT b'0' COMMENT 'RS232串口6状态',");
        sbSql.append("`ignition_status` bit(1) NOT NULL DEFAULT b'0' COMMENT '车辆点火状态。置位为已点火。',");
        sbSql.append("`fire_status` bit(1) NOT NULL DEFAULT b'0' COMMENT '常火，置位为有。此标识只有在车辆点火状态为熄火时才有效。',");
        sbSql.append("`gps_status` bit(1) NOT NULL DEFAULT b'0' COMMENT 'GPS天线状态。置位为有。',");
        sbSql.append("`sd_status` bit(1) NOT NULL DEFAULT b'0' COMMENT 'SD卡是否正常。 置位为正常。',");
        sbSql.append("`gps_alarm_done` bit(1) NOT NULL DEFAULT b'0' COMMENT '是否已经报过警(GPS)',");
        sbSql.append("`work_alarm_done` bit(1) NOT NULL DEFAULT b'0' COMMENT '是否已经报过警(作业清扫)',");
        sbSql.append("`vehicle_id` varchar(255) DEFAULT NULL COMMENT '车辆编号',");
        sbSql.append("`device_num` varchar(255) DEFAULT NULL COMMENT '设备编号',");
        sbSql.append("`is_gps_deviation` bit(1) NOT NULL DEFAULT b'0' COMMENT '经纬度是否偏转',");
        sbSql.append("`gps_deviation_longitude` double DEFAULT NULL COMMENT '偏转后的经度',");
        sbSql.append("`gps_deviation_latitude` double DEFAULT NULL COMMENT '偏转后的纬度',");
        sbSql.append("`address` varchar(255) DEFAULT NULL COMMENT '地址',");
        sbSql.append("`road0` varchar(255) DEFAULT NULL COMMENT '所在路段0',");
        sbSql.append("`road1` varchar(255) DEFAULT NULL COMMENT '所在路段1',");
        sbSql.append("`road2` varchar(255) DEFAULT NULL COMMENT '所在路段2',");
        sbSql.append("`road3` varchar(255) DEFAULT NULL COMMENT '所在路段3',");
        sbSql.append("`is_work` int(11) NOT NULL DEFAULT '0' COMMENT '作业与非作业',");
        sbSql.append("`oil_level` double NOT NULL DEFAULT '0' COMMENT '油位',");
        sbSql.append("`oil_get_type` int(11) DEFAULT NULL COMMENT '获取方式',");
        sbSql.append("`oil_level_unit` varchar(255) DEFAULT NULL COMMENT '油位单位',");
        sbSql.append("`kitchen_alarm_done` bit(1) NOT NULL DEFAULT b'0' COMMENT '是否已经报过警(餐厨)',");
        sbSql.append("`is_filter` bit(1) NOT NULL DEFAULT b'0' COMMENT '是否已用滤波方法过滤过',");
        sbSql.append(" `oil_new_value` bit(1) NOT NULL DEFAULT b'0' COMMENT '是否新值',");
        sbSql.append("`oil_calc_count` int(11) NOT NULL DEFAULT '0' COMMENT '计算次数',");
        sbSql.append("`oil_temperature` double DEFAULT NULL COMMENT '温度',");
        sbSql.append("`oil_temp_unit` varchar(255) DEFAULT NULL COMMENT '油量临时值单位',");
        sbSql.append("`oil_temp_value` double DEFAULT NULL COMMENT '临时值',");
        sbSql.append("`gps_time` datetime NOT NULL DEFAULT '0000-00-00 00:00:00' COMMENT 'gps时间',");
        // The composite key (occur_time, guid) allows one report per device per timestamp; a
        // duplicate pair in a save batch makes the batch insert fail.
        sbSql.append(" PRIMARY KEY (`occur_time`,`guid`)");
        // InnoDB with utf8 as the table's default charset.
        sbSql.append(") ENGINE=InnoDB DEFAULT CHARSET=utf8;");
        return sbSql.toString();
    }
    
    /**
     * Builds "insert into <day table>(cols) values(?,...)" for the given date's table, with one
     * placeholder per entry of COL_NAMES.
     */
    private String getInsertDataSql(Date date) {
        StringBuffer sbSql = new StringBuffer("insert into ")
                .append(getTableName(date)).append("(");
        // Joins the column names with commas, in list order.
        sbSql.append(StringUtils.join(COL_NAMES, ','));
        sbSql.append(") values(");
        // Adds one "?" per column, with a comma after each except the last; three columns would
        // give "?,?,?", and the full list gives as many placeholders as save binds.
        for (short i=0; i<COL_NAMES.size(); i++) {
        	sbSql.append("?");
        	if (i != COL_NAMES.size() - 1){
        		sbSql.append(",");
        	}
        }
        sbSql.append(")");
        return sbSql.toString();
    }
    
}
