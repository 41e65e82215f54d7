/*
 * Persists weighing records to the vehicle_weight table. It reads one device's records for a time
 * window back as VehicleWeight beans, using native SQL through the mySqlPersistenceUnit
 * EntityManager. The class-level @Transactional runs both methods in a transaction. save flushes
 * at once, and getList maps columns to bean properties by alias.
 */
package com.valdanix.vehicle.data.dao;

import com.valdanix.vehicle.data.model.VehicleWeight;
import com.valdanix.vehicle.data.service.VehicleWeightService;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class VehicleWeightDao {

	@PersistenceContext(unitName = "mySqlPersistenceUnit")
	private EntityManager entityManager;

	private static final Logger LOG = LoggerFactory.getLogger(VehicleWeightService.class);

	public void save(VehicleWeight weight) {
		entityManager.persist(weight);
		// Flushing sends the INSERT now, so a constraint or column error is thrown from save
		// rather than later at commit.
		entityManager.flush();
	}
	
	@SuppressWarnings("unchecked")
	public List<VehicleWeight> getList(String deviceId, Long beginTimestamp, Long endTimestamp) {
		// Each appended fragment starts and ends with spaces, so neighbouring pieces never run
		// together into one token when joined.
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT id, device_id deviceId, time,                  ");
		sql.append(" 	data_pack_code dataPacketCode,                       ");
		sql.append(" 	gross_weight grossWeight, tare_weight tareWeight,    ");
		sql.append(" 	total_count totalCount, total_weight totalWeight,    ");
		sql.append(" 	up_intercept upIntercept, up_slope upSlope,          ");
		sql.append(" 	down_intercept downIntercept, down_slope downSlope,  ");
		sql.append(" 	crc, pass_crc_check passCrcCheck                     ");
		sql.append(" FROM vehicle_weight                                   ");
		sql.append(" WHERE                                                 ");
		sql.append(" 	device_id = :deviceId                                ");
		// BETWEEN includes both ends: with beginTimestamp=100 and endTimestamp=200, rows at time
		// 100 and at time 200 are both returned, in ascending time.
		sql.append(" 	AND (time BETWEEN :beginTimestamp AND :endTimestamp) ");
		sql.append(" ORDER BY time                                          ");
		Query query = entityManager.createNativeQuery(sql.toString());
		query.setParameter("deviceId", deviceId);
		query.setParameter("beginTimestamp", beginTimestamp);
		query.setParameter("endTimestamp", endTimestamp);
		((SQLQuery)query.unwrap(SQLQuery.class))
		.addScalar("id", StandardBasicTypes.LONG)
		.addScalar("deviceId", StandardBasicTypes.STRING)
		.addScalar("time", StandardBasicTypes.LONG)
		.addScalar("dataPacketCode", StandardBasicTypes.STRING)
		.addScalar("grossWeight", StandardBasicTypes.DOUBLE)
		.addScalar("tareWeight", StandardBasicTypes.DOUBLE)
		.addScalar("totalCount", StandardBasicTypes.INTEGER)
		.addScalar("totalWeight", StandardBasicTypes.DOUBLE)
		.addScalar("upIntercept", StandardBasicTypes.DOUBLE)
		.addScalar("upSlope", StandardBasicTypes.DOUBLE)
		.addScalar("downIntercept", StandardBasicTypes.DOUBLE)
		.addScalar("downSlope", StandardBasicTypes.DOUBLE)
		.addScalar("crc", StandardBasicTypes.INTEGER)
		.addScalar("passCrcCheck", StandardBasicTypes.BOOLEAN)
		.setResultTransformer(Transformers.aliasToBean(VehicleWeight.class));
		// The addScalar calls fix the Java type of each alias, for example passCrcCheck as Boolean
		// and crc as Integer. aliasToBean then sets the VehicleWeight property with the same name.
		// An alias left out of the addScalar list is not returned, so a new column needs an alias,
		// an addScalar entry and a matching property.
		return query.getResultList();
	}
}
