/*
 * Stores and queries RawData in a time-series database through RawDataRepository, selecting data
 * with Baidu TSDB Filters. Every query uses a guid tag and an absolute time range, adds a
 * gps_valid tag when gpsValid is given, and one count also filters on coordinate field values.
 * Queries run in two modes: a single page, or every page when start is -1.
 */
package com.valdanix.vehicle.data.service.impl;

import com.baidubce.services.tsdb.TsdbClient;
import com.baidubce.services.tsdb.model.FieldFilter;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.ValueFilter;
import com.google.common.collect.Lists;
import com.valdanix.device.util.bean.Utils;
import com.valdanix.dto.QueryResult;
import com.valdanix.tool.tsdb.orm.PageResult;
import com.valdanix.vehicle.data.dao.RawDataRepository;
import com.valdanix.vehicle.position.model.RawData;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("rawDataTsdbService")
public class RawDataTsdbService extends AbstractRawDataService{
	
    private static final Logger LOGGER = LoggerFactory.getLogger(RawDataTsdbService.class);
	
    @Autowired
	RawDataRepository rawDataRepository;
    
	@Autowired
	protected TsdbClient tsdbClient;
    
    @Override
    public void save(List<RawData> list){
        try{
        	// A failure is logged and rethrown, so the caller's save fails as well.
        	rawDataRepository.save(list);
        }catch (Exception e){
            LOGGER.error("保存数据出错",e);
            throw new IllegalStateException("保存数据出错", e);
        }
    }
    
	@Override
    public QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime, int start, int limit)  {
        return findByCondition(guid, gpsValid, startTime, endTime, start, limit, null);
    }
	
	@Override
	public QueryResult<RawData> findByCondition(String guid, Boolean gpsValid, long startTime, long endTime, int start,
			int limit, String sort)  {
		    Utils.checkDeviceId(guid);
		 
		    Filters filters = new Filters();
		    filters.addTag("guid",  guid); 
		    
		    // The direction is passed to the repository as a string; only "desc" in any letter
		    // case gives "Desc".
		    String direction = "Asc";
	        String directionDesc = "Desc";
	        
	        if (directionDesc.equalsIgnoreCase(sort)) {
	            direction = "Desc";
	        }
	        
		    if (gpsValid != null) {
		    	 // The tag value is "true" or "false", from String.valueOf.
		    	 filters.addTag("gps_valid", String.valueOf(gpsValid));  
		    }
		    if(start==-1){//如果为-1的话，循环查询，取到所有的数据
		    	List<RawData> list = Lists.newArrayList();
		    	// The range is set before counting, so the count and the page fetches cover the
		    	// same span.
		    	filters.withAbsoluteStart(startTime)
				.withAbsoluteEnd(endTime);
		    	int pageSize = 1000;
		    	long dataCount = rawDataRepository.count(filters);
		    	// pageCount is dataCount / 1000 + 1, so 2500 and 2000 both give 3 requests and 0
		    	// still gives 1.
		    	long pageCount =(dataCount/pageSize)+1;
		    	for(int i=0;i<pageCount;i++){
		    		List<RawData> tmpList = rawDataRepository.find(filters, i,pageSize,direction).getData();
		    		list.addAll(tmpList);
		    	}
		    	// The total reported is the count from the first call, whatever the pages
		    	// returned.
		    	return new QueryResult(list, dataCount);
		    }
		    // Paging and date-span checks apply only to the single-page path.
		    Utils.checkPageParam(start, limit);
	        Utils.checkDateSpanParams(startTime, endTime);
	        filters.withAbsoluteStart(startTime)
					.withAbsoluteEnd(endTime);
	       // start and limit go to the repository unchanged, and the total comes from its result.
	       PageResult<RawData> result= rawDataRepository.find(filters,start, limit,direction);
		    return new QueryResult(result.getData(), result.getTotal());
	}
	
	@Override
	public long getCount(String deviceId, long startTime, long endTime, Boolean gpsValid){
		Filters filters = new Filters();
	    filters.withAbsoluteStart(startTime)
				.withAbsoluteEnd(endTime);
	    filters.addTag("guid", deviceId);
		if (gpsValid != null) {
	   	 filters.addTag("gps_valid", String.valueOf(gpsValid));  
	    }
		return rawDataRepository.count(filters);
	}
	@Override
	public long getCountForGds(String deviceId, Long startTime, Long endTime)
	{
		Filters filters = new Filters();
	    filters.withAbsoluteStart(startTime)
				.withAbsoluteEnd(endTime);
	    filters.addTag("guid", deviceId);
	    // Together with the next line, keeps only points whose gps_lon and gps_lat are both below
	    // 360.0.
	    filters.addField(new FieldFilter("gps_lon", ValueFilter.createValueFilter("<", 360.0)));
	    filters.addField(new FieldFilter("gps_lat", ValueFilter.createValueFilter("<", 360.0)));
		return rawDataRepository.count(filters);
	}

	@Override
	public Map<String, Integer> getCount(List<String> deviceIdList,long startTime, long endTime) throws Exception {
		// Per-device counting is done entirely by the repository.
		return rawDataRepository.getCount(deviceIdList, startTime, endTime);
	}

}
