package com.jalnovel.optical.viking.reconfig.dataStorage;

import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Storage of TL1 responses in an XML network document organised as Network, then Node by SiteId,
 * then Shelf by LogicalShelfNumber, then command element, then Line elements.
 */
public interface ReconfigNetworkStorageI {

	/**
	 * Sets up the ReconfigCmdToDOM DOM for write access.
	 * @param initFileName							The name of the XML file to read from.
	 */
	void initNetworkStorageFileLocal(String initFileName);

	/**
	 * Sets up the ReconfigCmdToDOM DOM for write access.
	 * @param initFileName							The name of the resource file to read from.
	 */
	void initNetworkStorageFileLocalResource(String initFileName);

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
	 * This method searches for the specific node for the shelf and if it is not defined, 
	 * it will create a new node for it. 
	 * @param tid									Site ID (String)
	 * @param shelfID								Logical shelf number Int. 
	 * @return										Element corresponding to the specified shelf in the Doc.
	 */
	public Element getDefineShelfElement(String tid, int shelfID);

	/**
	 * This method searches for the specific node for the shelf in the network file. 
	 * @param tid									Site ID (String)
	 * @param shelfID								Logical shelf number Int. 
	 * @return										Element corresponding to the specified shelf, or null if it is not defined.
	 */
	public Element getShelfElement(String tid, int shelfID);

	/**
	 * This method searches for the fields label for the TL1Cmd and return the LIST of the matched values. 
	 * @param tid									Site ID (String)
	 * @param shelfID								Logical shelf number (int). 
	 * @param cmdStr								String containing the command.
	 * @param fieldName								String containing the field for which we are searching.
	 * @return 										null if the shelf could not be found.
	 * 												Node list corresponding to the matched field values.
	 */
	public NodeList getFields(String tid, int shelfID, String cmdStr, String fieldName);

	/** This method adds the elements on the DOM for the response for the give cmd.
	 * @param cmd									Name of tl1 command.
	 * @param response 								Response
	 * @param tid
	 * @param logicalShelfID
	 */
	public void addResponseToShelfElement(String tid, 
			int logicalShelfID, 
			TL1Response response,
			TL1Cmd cmd);

	/**
	 * Using tid, shelfID and tl1cmd, gets a response from the network DOM.
	 * @param tid									Site ID (String)
	 * @param logicalShelfID						Logical shelf ID. 
	 * @param cmd 									TL1Cmd which contains the name of the desired command.
	 * @return null if the command could not be found. 
	 * A reconfig TL1Response response from Dom. 
	 */
	public TL1Response getResponseFromDom (String tid, 
			int logicalShelfID, 
			TL1Cmd cmd);

	/**
	 * Using tid, and shelfID, gets all the information the doc has on a shelf.
	 * @param tid									Site ID (String)
	 * @param logicalShelfID						Logical shelf ID. 
	 * @return null if the shelf could not be found. 
	 * The reconfig TL1Responses of the shelf from Dom. 
	 */
	public ArrayList<TL1Response> getShelfResponsesFromDom (String tid, 
			int logicalShelfID);

	/**
	 * Removes the all the information related to a given command.
	 * @param tid									Site ID (String)
	 * @param logicalShelfID						Logical shelf ID. 
	 * @param cmd 									TL1Cmd to be cleared
	 */
	public void clearResponseFromDom(String tid, 
			int logicalShelfID, 
			TL1Cmd cmd);

	/**
	 * Returns all TIDs in document.
	 * @return Array of TIDs.
	 */
	public ArrayList<String> getTids();
	
	/**
	 * Returns the TIDs in document that have a shelf defining the command.
	 * @return Array of TIDs.
	 */
	public ArrayList<String> getTidsThatDefineCmd(TL1Cmd cmd);
	
	/**
	 * Returns all shelves in a tid.
	 * @param tidId - The site id the shelves will be returned from.
	 * @return Array of shelves.
	 */
	public ArrayList<Integer> getTidShelves(String tidId);
	
	/**
	 * Returns the shelves in a tid that define the command.
	 * @param tidId - The site id the shelves will be returned from.
	 * @return Array of shelves.
	 */
	public ArrayList<Integer> getTidShelvesThatDefineCmd(String tidId, TL1Cmd cmd);

}
