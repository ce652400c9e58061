package com.jalnovel.optical.viking.reconfig.dataStorage;

/**
 * Persistent state for a reconfig run: the current step, the source and destination TIDs and shelf
 * IDs, per-step states, and free-form attributes.
 */
public interface ReconfigStateStorageI {
	
	/**
	 * Sets up the ReconfigCmdToDOM DOM for write access.
	 * @param initFileName							The name of the XML file to read from.
	 */
	void initNetworkStorageFile(String initFileName);
	
	/**
	 * Sets up the ReconfigCmdToDOM DOM for write access.
	 * @param initFileName							The name of the  resource file to read from.
	 */
	void initNetworkStorageFileResource(String initFileName);
	

	/**
	 * Unloads the xml file from the DOM
	 */
	void unloadXmlFile();
	
	
	/**
	 * Write the current xml object to file.
	 * @param xmlFileNameOut						The name of the XML file to write to.
	 */
	void writeDomToFile(String xmlFileNameOut);


	/**
	 * Will get the current reconfig step from the proper storage location
	 * @return The step as a string.
	 */
	String getCurrentReconfigStep();


	/**
	 * Set the current reconfig step to the proper storage location
	 * @param step - The current step, in string form
	 */
	void setCurrentReconfigStep(String step);

	
	/**
	 * Get the source shelf id for the upgrade.
	 * @return The shelf id in string form.
	 */
	String getFromNeShelfID();
	
	
	/**
	 * Set the source shelf id for the upgrade.
	 * @param sourceShelfID - The shelf id in string form.
	 */
	void setFromNeShelfID(String sourceShelfID);
	
	
	/**
	 * Get the destination shelf id for the upgrade.
	 * @return The shelf id in string form.
	 */
	String getToNeShelfID();
	
	
	/**
	 * Set the destination shelf id for the upgrade.
	 * @param destShelfID - The shelf id in string form.
	 */
	void setToNeShelfID(String destShelfID);
	
		
	/**
	 * Get the from NE Tid for the upgrade.
	 * @return The tid in string form.
	 */
	String getFromNeTid();
	
	
	/**
	 * Set the from NE Tid for the upgrade.
	 * @param fromNeTid - The tid in string form.
	 */
	void setFromNeTid(String fromNeTid);

	
	/**
	 * Get the to NE Tid for the upgrade.
	 * @return The tid in string form.
	 */
	String getToNeTid();
	
	
	/**
	 * Set the to NE Tid for the upgrade.
	 * @param toNeTid - The tid in string form.
	 */
	void setToNeTid(String toNeTid);
	
	
	/**
	 * Set a single element attribute in the work file.
	 * @param name - The name of the attribute to set the value of.
	 * @param value - The value to set for the attribute.
	 */
	void setAttribute(String name, String value);
	
	
	/**
	 * Set an attribute in a work file's element.
	 * @param elementName - The name of the element to set the attribute of.
	 * @param attributeName - The name of the attribute to set the value of.
	 * @param attributeValue - The value to set for the attribute.
	 */
	void setAttribute(String elementName, String attributeName, String attributeValue);


	/**
	 * Return an attribute from a work file.
	 * @param name - The name of the attribute to return.
	 * @return The value of the attribute in the work file.
	 */
	String getAttribute(String name);
	
	
	/**
	 * Return an attribute from a work file's element.
	 * @param elementName - The name of the element to return an attribute of.
	 * @param attributeName - The name of the attribute to return the value of.
	 * @return The value of the attribute in the work file.
	 */
	String getAttribute(String elementName, String attributeName);
	
	
	/**
	 * Get the state information for a step. State character is:
	 * 0 - not started, 1 - in progress, 2 - failed, 3 - complete.
	 * If attribute is not set, returns 0 (not started)
	 * @param step - The step to return the state information for.
	 * @return The state character.
	 */
	public String getStepState(int step);
	
	
	/**
	 * Set the state information for a step. State character is:
	 * 0 - not started, 1 - in progress, 2 - failed, 3 - complete.
	 * @param step - The step to set the state information for.
	 * @param state - The state character.
	 */
	public void setStepState(int step, String state);

}
