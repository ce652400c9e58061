package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.server.app.releasemanagement.SpaceObj;

public class ReleaseManagementTableData {

	private String shelf;

	private VikingRelease release;
	
	private SpaceObj spaceAvail;
	
	private boolean current;
	
	private boolean committed;
	
	private String status;
	
	final private String EMPTY_STRING = "";
	
	final private String NULL_VALUE = "null";
	
	/*
	 *  Service bundle (SRBD) release
	 */
	private String srbdDelivered; // SRBDs delivered
	
	private String srbdRecommended; // SRBDs recommended
	
	/**
     * Construct the ReleaseManagementTableData.
     */
	public ReleaseManagementTableData() {
		
		shelf = null;
		release = null;
		spaceAvail = null;
		current = false;
		committed = false;
		// Status and both bundle strings start empty, not null; shelf, release and space start
		// null.
		status = EMPTY_STRING;
		srbdDelivered = EMPTY_STRING;
		srbdRecommended = EMPTY_STRING;
	}

	/**
     * Construct the ReleaseManagementTableData.
     * @param shelf
     * @param release
     */
	public ReleaseManagementTableData(String shelf, VikingRelease release) {
		this();
		this.shelf = shelf;
		this.release = release;
	}
	
	/**
	 * Get whether the release is current or not.
	 * @return Whether the release is current or not.
	 */
	public boolean isCurrent() {
		return current;
	}

	/**
	 * Set whether the release is current or not.
	 * @param current Whether the release is current or not.
	 */
	public void setCurrent(boolean current) {
		this.current = current;
	}

	/**
	 * Get whether the release is committed or not.
	 * @return Whether the release is committed or not.
	 */
	public boolean isCommitted() {
		return committed;
	}

	/**
	 * Set whether the release is committed or not.
	 * @param committed Whether the release is committed or not.
	 */
	public void setCommitted(boolean committed) {
		this.committed = committed;
	}
	
	/**
	 * Get the release.
	 * @return The release.
	 */
	public VikingRelease getRelease() {
		return release;
	}

	/**
	 * Set the release.
	 * @param release The release.
	 */
	public void setRelease(VikingRelease release) {
		this.release = release;
	}
	
	/**
	 * Get the shelf.
	 * @return The shelf
	 */
	public String getShelf() {
		return shelf;
	}

	/**
	 * Set the shelf.
	 * @param shelf The shelf
	 */
	public void setShelf(String shelf) {
		this.shelf = shelf;
	}

	/**
	 * Get the space available data.
	 * @return The space available data
	 */
	public SpaceObj getSpaceAvail() {
		return spaceAvail;
	}

	/**
	 * Set the space available data.
	 * @param space The space available data
	 */
	public void setSpaceAvail(SpaceObj space) {
		this.spaceAvail = space;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	/*************************************************************************
	 * Function: setServiceBundlesRecommended()
	 * Purpose:  Set the recommended SRBD(s); null, empty or "null" clears it
	 * 
	 * Input:    srbdVer            - String, recommended SRBD(s)
	 *************************************************************************/
	public void setServiceBundlesRecommended(String srbdVer)
	{
		// null, a zero-length string or "null" in any case is stored as an empty string, so the
		// getter never returns null.
		if ((null == srbdVer) || (0 >= srbdVer.length()) || (NULL_VALUE.equalsIgnoreCase(srbdVer))) {
			srbdVer = EMPTY_STRING; // Reset
		}
		this.srbdRecommended = srbdVer;
	}

	/*************************************************************************
	 * Function: getServiceBundlesRecommended() 
	 * Purpose:  return the recommended SRBD(s) 
	 * 
	 * @return String:    srbdRecommended 
	 *         (EMPTY_STRING when not set)
	 *************************************************************************/
	public String getServiceBundlesRecommended() {
		return this.srbdRecommended;
	}
	/*************************************************************************
	 * Function: setServiceBundlesDelivered()
	 * Purpose:  Set the delivered SRBD(s); null, empty or "null" clears it
	 * 
	 * Input:    srbdVer            - String, delivered SRBD(s)
	 *************************************************************************/
	public void setServiceBundlesDelivered(String srbdVer)
	{
		// Same rule as the recommended value: null, empty or "null" in any case becomes an empty
		// string.
		if ((null == srbdVer) || (0 >= srbdVer.length()) || (NULL_VALUE.equalsIgnoreCase(srbdVer))) {
			srbdVer = EMPTY_STRING; // Reset
		}
		this.srbdDelivered = srbdVer;
	}

	/*************************************************************************
	 * Function: getServiceBundlesDelivered() 
	 * Purpose:  returns the delivered SRBD(s) 
	 * 
	 * @return String:    srbdDelivered 
	 *         (EMPTY_STRING when not set)
	 *************************************************************************/
	public String getServiceBundlesDelivered() {
		return this.srbdDelivered;
	}	
}
