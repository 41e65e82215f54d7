/*
 * Stores and reads interface parameter records for each device through a MongoDB-backed DAO,
 * converting between DTOs and models with Utils.copy. Saving works as an upsert keyed on the pair
 * of device id and interface id. A record without an id takes the id of the stored record for the
 * same pair, so the DAO save replaces that record instead of adding a second one. Reads either
 * list every record of one device or fetch the single record for one device and interface, and the
 * single fetch and the upsert both go through the private lookup at the end.
 */
package com.valdanix.vehicle.data.service.impl;

import com.valdanix.device.data.util.Utils;
import com.valdanix.vehicle.data.dao.InterfaceParamDao;
import com.valdanix.vehicle.data.dto.InterfaceParamDto;
import com.valdanix.vehicle.data.model.InterfaceParam;
import com.valdanix.vehicle.data.service.InterfaceParamService;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.CriteriaDefinition;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Service;

@Service(InterfaceParamServiceImpl.BEAN_NAME)
public class InterfaceParamServiceImpl implements InterfaceParamService {

	public static final String BEAN_NAME = "InterfaceParamServiceImpl";
	
	private static final Logger LOGGER = LoggerFactory.getLogger(InterfaceParamServiceImpl.class);
	
	@Autowired
	private InterfaceParamDao interfaceParamDao;
	
	@Override
	public void save(List<InterfaceParamDto> dtoList) {
		
		if(CollectionUtils.isEmpty(dtoList)){
			return;
		}

		List<InterfaceParam> list = null;
		try {
			// A failed conversion ends the call, so nothing from the batch is saved.
			list = Utils.copy(dtoList, InterfaceParam.class);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
			return;
		}
		
		String deviceId = null;
		Integer interfaceId = null;
		InterfaceParam modelInDb = null;
		
		for (InterfaceParam interfaceParam : list) {
			// Only records that arrive without an id are matched against the store; a record that
			// already has an id is saved as given.
			if(StringUtils.isBlank(interfaceParam.getId())){
				deviceId = interfaceParam.getDeviceId();
				interfaceId = interfaceParam.getInterfaceId();
				
				// If no stored record matches the pair, the id stays blank and the DAO save adds a
				// new record.
				modelInDb = findByDeviceInterface(deviceId, interfaceId);
				if(modelInDb != null){
					interfaceParam.setId(modelInDb.getId());
				}
			}
			
			interfaceParamDao.save(interfaceParam);
		}
	}

	@Override
	public List<InterfaceParamDto> getByDeviceId(String deviceId) {
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId);
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "interfaceId"));
		
		Page<InterfaceParam> page = interfaceParamDao.find(query);
		// Returns null, not an empty list, when the DAO gives no page; a failed copy also ends in
		// a null return.
		if(page == null){
			return null;
		}
		List<InterfaceParam> list = page.getContent();
		
		List<InterfaceParamDto> dtoList = null;
		try {
			dtoList = Utils.copy(list, InterfaceParamDto.class);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}
		return dtoList;
	}

	@Override
	public InterfaceParamDto getByDeviceInterface(String deviceId, Integer interfaceId) {
		InterfaceParam param = findByDeviceInterface(deviceId, interfaceId);
		try {
			return Utils.copy(param, InterfaceParamDto.class);
		} catch (Exception e) {
			LOGGER.error(e.toString(), e);
		}
		return null;
	}
	
	private InterfaceParam findByDeviceInterface(String deviceId, Integer interfaceId){
		CriteriaDefinition criteria = Criteria.where("deviceId").is(deviceId)
					.and("interfaceId").is(interfaceId);

		Query query = Query.query(criteria);
		// If several stored records share the pair, only one is returned, and no sort decides
		// which one.
		query.limit(1);
		return interfaceParamDao.findOne(query);
	}

}
