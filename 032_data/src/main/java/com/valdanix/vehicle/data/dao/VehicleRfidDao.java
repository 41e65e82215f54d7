/*
 * Stores RFID readings in the vehicle_rfid table and reads them back with native SQL through the
 * mySqlPersistenceUnit EntityManager. save inserts one entity, getLeastTimeRecord finds the newest
 * time for a device_code and esp_id pair, and getRfidList returns rows newer than a given time.
 * The class-level @Transactional runs every public method inside a transaction.
 */
package com.valdanix.vehicle.data.dao;

import com.valdanix.vehicle.data.model.VehicleRfid;

import java.math.BigInteger;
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
public class VehicleRfidDao {
	@PersistenceContext(unitName = "mySqlPersistenceUnit")
	private EntityManager entityManager;

	private static final Logger LOG = LoggerFactory.getLogger(VehicleRfidDao.class);
	
	public void save(VehicleRfid rfid) {
		// flush sends the INSERT right away, so database errors surface at this call instead of at
		// commit.
		entityManager.persist(rfid);
		entityManager.flush();
	}
	
	@SuppressWarnings("unchecked")
	public Long getLeastTimeRecord(String deviceCode,String espId){
		String sql = "select time from vehicle_rfid where device_code=:deviceCode and esp_id=:espId order by time desc limit 1";
		Query query = entityManager.createNativeQuery(sql);
		query.setParameter("deviceCode", deviceCode);
		query.setParameter("espId", espId);
		// The rows are read as BigInteger values, and longValue turns the first into a long.
		List<BigInteger> list = query.getResultList();
		if(list!=null && list.size()>0){
			return list.get(0).longValue();
		}
		return 0L;
	}

	@SuppressWarnings("unchecked")
	public List<VehicleRfid> getRfidList(Long time,String deviceCode,String espId){
		
		String sql = "select data_packet_code dataPacketCode,num,esp_id espId,time,device_id deviceId,device_type deviceType,device_code deviceCode "
				+ " from vehicle_rfid where time>:time ";
		// Each optional filter is appended only when its argument is non-null, and the
		// setParameter calls below use the same tests. That way every named parameter in the SQL
		// gets bound, and none is set that the SQL lacks.
		if(deviceCode!=null){
			sql += " AND device_code=:deviceCode ";
		}
		if(espId!=null){
			sql += " AND esp_id=:espId ";
		}
		sql += " order by time";
		Query query = entityManager.createNativeQuery(sql);
		if(deviceCode!=null){
			query.setParameter("deviceCode", deviceCode);
		}
		if(espId!=null){
			query.setParameter("espId", espId);
		}
		query.setParameter("time", time);
		((SQLQuery) query.unwrap(SQLQuery.class)).addScalar("dataPacketCode", StandardBasicTypes.STRING)
		.addScalar("num", StandardBasicTypes.INTEGER )
		.addScalar("espId", StandardBasicTypes.STRING )
		.addScalar("time", StandardBasicTypes.LONG )
		.addScalar("deviceId", StandardBasicTypes.STRING )
		.addScalar("deviceType", StandardBasicTypes.STRING )
		.addScalar("deviceCode", StandardBasicTypes.STRING )
		.setResultTransformer(Transformers.aliasToBean(VehicleRfid.class));
		// Because of the scalar types and the aliasToBean transformer set above, each row comes
		// back as a VehicleRfid whose properties are filled by the matching SELECT aliases, in
		// ascending time order.
		return query.getResultList();
	}
}
