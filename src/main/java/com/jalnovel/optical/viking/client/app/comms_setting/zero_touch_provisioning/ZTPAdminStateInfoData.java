package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning;

/**
 * This class stores the ZTP admin state for a particular shelf.
 */
public class ZTPAdminStateInfoData {
	/*
	 * Shelf identifier
	 */
	private String shelfId = null;

	/**
	 * Starts null and is set only through the constructor or the setter; null means no state
	 * known.
	 */
	private ZTPAdminStateData ztpAdminStateData = null;

	public ZTPAdminStateInfoData(String shelfId, ZTPAdminStateData adminState) {
		this.shelfId = shelfId;
		this.ztpAdminStateData = adminState;
	}

	/**
	 * Returns the Shelf Identifier.
	 * 
	 * @return The Shelf Identifier.
	 */
	public String getShelfId() {
		return shelfId;
	}

	/**
	 * Returns the ZTP admin state for particular shelf
	 * 
	 * @return ZTP admin state.
	 */
	public ZTPAdminStateData getZTPAdminStateValue() {
		return ztpAdminStateData;
	}

	/**
	 * Sets the new ZTP admin state for particular shelf
	 * 
	 * @param ztpAdminStateData the new ZTP admin state.
	 */
	public void setZTPAdminStateData(ZTPAdminStateData ztpAdminStateData) 
	{
		this.ztpAdminStateData =  ztpAdminStateData;
	}
}
