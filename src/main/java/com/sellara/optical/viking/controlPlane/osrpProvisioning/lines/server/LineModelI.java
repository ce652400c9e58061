package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.jalnovel.common.model.CommonModelI;

import java.util.Collection;
import java.util.List;

/**
 * Read and refresh access to the OSRP line cache, per shelf or across all shelves.
 */
public interface LineModelI extends CommonModelI
{

	/**
	 * @return data
	 */
	public Collection getData();
	
	/**
	 * 
	 * @param cpTypeInfo
	 * @return data
	 */
	public Collection getData(ControlPlaneHelper.CPTypeInfo cpTypeInfo);
	
	/**
	 * 
	 * @return Line data
	 */
	public List getLineData();
    
    /**
     * Refreshes the line data of all shelves
     */
    public void handleRefreshRequest();
     
    /**
     * Retrieve all the connectedLinkId's
     */
    public List<String> getContLinkId(ControlPlaneHelper.CPTypeInfo cpInfo);
    
    public void populateOSRPLineModel();
}
