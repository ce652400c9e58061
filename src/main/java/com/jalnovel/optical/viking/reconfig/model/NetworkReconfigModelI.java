package com.jalnovel.optical.viking.reconfig.model;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Interface into the data model
 */
public interface NetworkReconfigModelI {

	/**
	 * Returns the current Viking session
	 * @return Session
	 */
	public Object getCurSession();

	/**
	 * Returns the current tid
	 * @return TID
	 */
	public String getTid();

	/**
	 * Returns the current shelf id
	 * @return ShelfID
	 */
	public int getShelfId();

	/**
	 * Returns the list of commands mapped from command strings to Command objects
	 * @return command set
	 */
	public HashMap<String, TL1Cmd> getCmds();

	/**
	 * Returns the list of responses mapped from command string to resposne data
	 * @return response set
	 */
	public HashMap<String, TL1Response> getResponses();

	/**
	 * Returns the current data storage module
	 * @return storage module
	 */
	public ReconfigNetworkStorageI getStorage();

	/**
	 * Writes the data model to file aby saving off the DOM that
	 * corresponds to the model
	 */
	public void writeModelToFile();

	/**
	 * Writes the current network dom to the default XML file
	 */
	public void writeDomToFile();

	/**
	 * Writes the current network dom to a specified XML file
	 * @param fileName Name to use
	 */
	public void writeDomToFile(String fileName);

	/**
	 * Initializes the current network dom from the default XML file
	 */
	public void initializeDomToSavedData();

	/**
	 * Initializes the current network dom
	 */
	public void initializeDom();

	/**
	 * Clears all commands and responses held in the model
	 * @param storage Data storage module to use from now on
	 */
	public void clearModelData(ReconfigNetworkStorageI storage);

	/**
	 * Clears all data held in the current network dom specified by the command set
	 * @param cmdSet Commands used to used to identify data to clear
	 */	
	public void clearCmdSet(HashMap<String, TL1Cmd> cmdSet);

	/**
	 * Clears all data held in the current network dom specified by the command set
	 * expects immediate write to dom
	 * @param cmdSet Commands used to used to identify data to clear
	 */
	public void clearCmdSetFromDom(HashMap<String, TL1Cmd> cmdSet);

	/**
	 * Clears all data held in the current dom specified by the TL1Cmd
	 * @param cmd Command used to identify data to clear
	 */
	public void clearCmd(TL1Cmd cmd);

	/**
	 * Clears all data held in the current dom specified by the TL1Cmd
	 * expects immediate write to dom
	 * @param cmd Command used to identify data to clear
	 */
	public void clearCmdFromDom(TL1Cmd cmd);

	/**
	 * Queues up tl1 operations to process in a multiple operation
	 * @param opSet The operations to queue up
	 */
	public void sendCmdSet(HashMap<String, ReconfigTL1Operation> opSet);

	/**
	 * Queues up tl1 operations to process in a multiple operation
	 * @param opSet The operations to queue up
	 * @param userTag User tag for later reference
	 */
	public void sendCmdSet(HashMap<String, ReconfigTL1Operation> opSet, String userTag);

	/**
	 * Retrieves the list of commands specified and queues them up as a multiple operation
	 * 
	 * @param cmdSet List of commands which will be used to retrieve network data
	 */
	public void retrieveCmdSet(HashMap<String, TL1Cmd> cmdSet);

	/**
	 * Retrieves the list of command specified and queues them up as a multiple operation
	 * 
	 * @param cmdSet List of commands which will be used to retrieve network data
	 * @param userTag User tag for later reference
	 */
	public void retrieveCmdSet(HashMap<String, TL1Cmd> cmdSet, String userTag);

	/**
	 * Retrieves all data needed to rebuild the model
	 */
	public void retrieveAll();

	/**
	 * Retrieves the data specified by the command
	 * 
	 * @param cmd The networks command that will be retrieved
	 */
	public void retrieve(TL1Cmd cmd);

	/**
	 * Gets the operation to retrieve data specified by the TL1Cmd
	 * 
	 * @param cmd The network command that will be retrieved
	 * @return Retrieve operation
	 */
	public ReconfigTL1Operation getRetrieveOp(TL1Cmd cmd);

	/**
	 * Sends a command to the network and applies the command to the network
	 * 
	 * @param cmd The command to be sent
	 * @param line The parameter values of the command to be sent
	 */
	public void sendCommand(TL1Cmd cmd, TL1ResponseLine line);

	/**
	 * Gets the operation to apply command to the network element
	 * 
	 * @param cmd The command to be sent
	 * @param line The parameter values of the command to be sent
	 * @return Send operation
	 */
	public ReconfigTL1Operation getSendOperation(TL1Cmd cmd, TL1ResponseLine line);

	/**
	 * Sends all commands included in the response to the network as a multiple operation and applies all included changes
	 * 
	 * @param cmd Nominal command used with each response.
	 * @param response Response data to be used to generate commands and their 
	 * 				corresponding parameter values
	 */
	public void sendCommandResponseList(TL1Cmd cmd, TL1Response response);

	/**
	 * Gets the response held in the data model for the command
	 * 
	 * @param cmd The command to be retrieved
	 * @return Requests TL1 response
	 */
	public TL1Response getResponse(String cmd);

	/**
	 * Clears the response corresponding to command from the data model.
	 * 
	 * @param cmd Command whose response is to be removed
	 */
	public void deleteResponseFromModel(TL1Cmd cmd);

	/**
	 * Places the new response in the data model
	 * 
	 * @param response TL1 response to add
	 */
	public void addResponseToModel(TL1Response response);

	/**
	 * Clears the response related to the command from the data model/dom
	 * 
	 * @param cmd Command whose response is to be removed
	 */
	public void deleteResponseFromDom(TL1Cmd cmd);

	/**
	 * Adds the response related to the command from the data model/dom
	 * 
	 * @param cmd Command whose response is to be added
	 */
	public void addResponseToDom(TL1Cmd cmd);

	/**
	 * Adds the response related to the parameter from the data model/dom
	 * 
	 * @param response The response data to add to the dom.
	 * @param cmd The command used to identify the dom entry
	 */
	public void addResponseToDom(TL1Response response, TL1Cmd cmd);

	/**
	 * Places all data in the model into the dom
	 */
	public void addAllResponsesToDom();

	/**
	 * Returns a field specified for the specified command and shelf 
	 * 
	 * @param tid Network element target of interest
	 * @param shelf Shelf id of interest
	 * @param cmd The command whose response is to be retrieved
	 * @param field The field of interest 
	 * @return Field data for specified field
	 */
	public ArrayList<String> getFields(String tid, int shelf, String cmd,
			String field);

	/**
	 * Returns a field specified for the current command and shelf 
	 * 
	 * @param cmd The command whose response is to be retrieved
	 * @param field The field of interest 
	 * @return Field data for specified field
	 */
	public ArrayList getFields(String cmd, String field);

	/**
	 * Called by responses when an operation has completed. Notifies listeners
	 * of any changes to the data model.
	 * @param operation Operation completed
	 * @param result Response from operation
	 */
	public void operationCompleted(Operation operation, Object result);

	/**
	 * Removes all listeners from all operations
	 */
	public void clearAllCommandListeners();

	/**
	 * Adds a response listener which allows modules to get notified when any operation
	 * is completed by the model.
	 *  
	 * @param operationClass An operation in the model
	 * @param listener Module which will hanled responses
	 */
	public void addCommandListener(Class operationClass,
			CommandListenerI listener);
}
