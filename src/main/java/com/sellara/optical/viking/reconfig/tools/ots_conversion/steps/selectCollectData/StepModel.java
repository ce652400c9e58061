package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class defines the behaviour of the data (model) part of the step.
 */
class StepModel {
		
	/* Controller for handling interactions with the Viking Main Application and GUI */
	private ReconfigController controller = null;
	
	/* Common classes to facilitate getting/setting values in common classes
	 * for use in other step classes */
	private ReconfigToolCommon toolCommon = null;
	
	/* Top level parent view for this step */
	private StepView stepView = null;
	
	/* Listener which will handle responses from TL1 commands */
	private CommandListenerI cmdListener = null;
	
	/* Network model for the source node */
	private NetworkReconfigModelI reconfigModel = null;
	
	/* Number of models to which RTRV-OTS has been sent. */
	private int modelCounterForOtsRetrieval = 0;

		
	/**
	 * Constructor
	 * 
	 * @param controller - controller for handling interactions with the Viking Main Application and GUI
	 * @param view - top level parent view for this step
	 */
	StepModel(ReconfigController controller, StepView view) {
	
		this.controller = controller;
		// The cast assumes the controller's common object is this tool's ReconfigToolCommon.
		this.toolCommon = (ReconfigToolCommon)controller.getReconfigCommon();
		this.stepView = view;
	}
	
	/**
	 * Gets tool common classes to facilitate getting/setting values in common
	 * classes for use in other step classes.
	 *
	 * @return ReconfigToolCommon - common classes for use in other step classes
	 */
	public ReconfigToolCommon getToolCommon() {
		return this.toolCommon;
	}
	
	/**
	 * Clears old data from the view then executes commands to retrieve
	 * new data for the view.
	 */
	void refreshData() {
		
		/* Clear out old data and values */
		stepView.getTableModel_der().clearTable();
		// Both tables are emptied before retrieval because the responses append rows with addData.
		stepView.getTableModel_pro().clearTable();
		
		/* Retrieve OTS data */
		retrieveOTSs();
	}
	
	/**
	 * Initializes the model with data saved from the run tool environment file.
	 */
	void initializeModelFromSaved() {
		
		/* Initialize src NE model */
		String sourceTIDStr = toolCommon.getSourceShelfTid();
		// Throws NumberFormatException if the saved shelf id is missing or not numeric.
		int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());
		
		reconfigModel = controller.getNetworkReconfigModel(sourceTIDStr);
        
        if(reconfigModel != null) {
        	
            // Shelf and topology data are reloaded from the saved DOM, not retrieved from the
            // network element.
            TL1Response rtrvShelfResponse = 
            	reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, 
            			new RTRV_SHELF());
            
            reconfigModel.addResponseToModel(rtrvShelfResponse);
            
            TL1Response rtrvTopoResponse = 
            	reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, 
            			new RTRV_TOPO_OST());
            
            reconfigModel.addResponseToModel(rtrvTopoResponse);
        } else {
        	
            // Without a model for the source TID the step is marked failed.
            controller.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
            controller.currentStepFailure("Please verify login");
        }
    }//end initializeModelFromSaved
	
    /**
     * Sends RTRV-OTS to each logged in TID.
     */
    void retrieveOTSs() {
    	
        RTRV_OTS rtrvOtsCmd = new RTRV_OTS();
                
        // Get the list of logged in node models
        HashMap<String, NetworkReconfigModelI> modelList = getOtsModelList();                 
        
        if(modelList == null || modelList.entrySet() == null) {
        	
        	return;
        }
        
        // The counter is reset before the loop so that it counts only this round of requests.
        modelCounterForOtsRetrieval = 0;
        
        for(Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
        
        	 NetworkReconfigModelI model = modelMap.getValue();
        	 
        	 controller.showStatusMessage("Sending RTRV-OTS, TID: " + model.getTid());
             // Delete any previous response from the model
             model.deleteResponseFromModel(rtrvOtsCmd);
             model.deleteResponseFromDom(rtrvOtsCmd);
             
             // Clear all listeners and add our listener
             model.clearAllCommandListeners();
             model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
             
             modelCounterForOtsRetrieval++;
             
             // The request is asynchronous; results arrive through the listener and routeResult on
             // the Swing thread.
             model.retrieve(rtrvOtsCmd);
        }
    }
        
    
    /**
     * Marks the OTS entries from the selected rows as selected in each
     * appropriate TID and saves them.
     * 
     * @param selectedRowsList - List of selected row indices
     */
    void saveSelectedRows(List<Integer> selectedRowsList) {
    	
    	// Keep track of active TID
        ArrayList<String> tidList = stepView.getTidListFromProvOTSTable();
        // The TIDs come from the provisioned table, so only TIDs shown there are reset and saved.
        if(tidList == null) {
        	
        	return;
        }        
        
        for(String aTid : tidList) {
        	
        	NetworkReconfigModelI model = controller.getNetworkReconfigModel(aTid);
            
            if(model == null) {
            	controller.showStatusMessage(
                    "ERROR: Not logged into TID " + aTid);
            	
                continue;
            }
            
            TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
            if(response != null && response.getLines() != null) {
            	// Every line is reset to unselected and not validated before the chosen rows are
            	// marked, so earlier choices are cleared.
            	for(TL1ResponseLine aRespLine : response.getLines()) {
            		aRespLine.addParm(RTRV_OTS.OTS_SELECTED, "FALSE");
            		aRespLine.addParm(RTRV_OTS.OTS_VALID_STATUS, "NOT VALIDATED");
            	}
            }
        } // End for(String aTid : tidList) {
        
        // Exit if no rows selected
        if(selectedRowsList == null) {
            return;
        }
        
        for(int rowIdx : selectedRowsList) {
        	
        	// Column 0 is the TID and column 1 the AID, matching the order the table models fill.
        	String anOtsTid = (String)stepView.getTableModel_pro().getValueAt(rowIdx, 0);
            String anOtsAid = (String)stepView.getTableModel_pro().getValueAt(rowIdx, 1);
            
            // Mark the OTS from the selected row as selected in the corresponding TID
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(anOtsTid);
                
            if(model == null) {
            	controller.showStatusMessage(
                    "ERROR: Not logged into TID " + anOtsTid);
                    
                continue;
            }
            
            TL1Response response = model.getResponse(new RTRV_OTS().cmdStr);
            if(response != null && response.getLines() != null) {
            	for(TL1ResponseLine aRespLine : response.getLines()) {
            		// Every line whose AID matches is marked; lines without an AID would throw
            		// here.
            		if(aRespLine.getParm(RTRV_OTS.AID).equals(anOtsAid)) {
            			aRespLine.addParm(RTRV_OTS.OTS_SELECTED, "TRUE");
            		}
            	}
            }
        } // End for(int rowIdx : selectedRowsList) {
            
        // Save the DOM for each model
        for(String aTid : tidList) {
        	
        	NetworkReconfigModelI model = controller.getNetworkReconfigModel(aTid);
            
            if(model == null) {
                
                continue;
            }
            
            // The old DOM entry is replaced with the current model response and written to file.
            model.deleteResponseFromDom(new RTRV_OTS());
            model.addResponseToDom(new RTRV_OTS());
            model.writeDomToFile();
        }
        
        // Mark that data has been collected
        stepView.setDataCollected(true);
        
        stepView.validateScreen();
    }
    
    /**
     * Retrieve a HashMap containing the model of each logged in TID
     * 
     * @return HashMap - each logged in TID with its model
     */
	private HashMap<String, NetworkReconfigModelI> getOtsModelList() {
		
		HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
        
        // Start with all logged in NEs
        ArrayList<Viking> loggedInNEsList = controller.getAllLoggedInNEs();

        if(loggedInNEsList == null) {
        	
        	return modelList;
        }
        
        for (Viking anNE : loggedInNEsList) {
        	
            String tid = anNE.getTID().getTID();
            
            // One NE per TID, so later duplicates are ignored.
            if(modelList.containsKey(tid)) {
            	
            	continue;
            }
                        
            NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);
                
            if(model == null) {
            	
            	controller.showStatusMessage(
                    "ERROR: Not logged into TID " + tid);
                    
                continue;
            }
            
            modelList.put(tid, model);
        }
        
        return modelList;
	}    
    
    /**
     * Instantiate individual command listeners that intercept TL1 command responses
     */
    private CommandListenerI getCommandListener() {
	    
    	// One shared listener is created lazily so that every model reports to the same handler.
    	if(cmdListener == null) {
		    cmdListener = 
	            new CommandListenerI() {
				@Override
				public void operationCompleted(final Operation operation, final Object obj) {		
                    // Callbacks come from worker threads; results are passed to the Swing thread
                    // before the tables are touched.
                    if(operation.getClass() == ReconfigTL1Operation.class) {
                        
                        SwingUtilities.invokeLater(
                                new SwingRouter(true, operation, obj));
                    }			
                    if(operation.getClass() == ReconfigMultipleOperation.class) {
                        
                        SwingUtilities.invokeLater(
                                new SwingRouter(true, operation, obj));
                    }
				}

				@Override
				public void operationStarted(final Operation operation, final Object obj) { }

				@Override
				public void operationCancelled(final Operation operation, final Object obj) {
                    if(operation.getClass() == ReconfigTL1Operation.class) {
                        
                        SwingUtilities.invokeLater(
                                new SwingRouter(false, operation, obj));
                    }
				}

				@Override
				public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
					if(operation.getClass() == ReconfigTL1Operation.class) {
                        
                        SwingUtilities.invokeLater(
                                new SwingRouter(false, operation, operationError));
                    }
                    if(operation.getClass() == ReconfigMultipleOperation.class) {
                        
                        SwingUtilities.invokeLater(
                                new SwingRouter(false, operation, operationError));
                    }
				}

				@Override
				public void operationProgress(final Operation operation, final String progressText, final Object obj) {
                    if(operation.getClass() == ReconfigTL1Operation.class) {
                        
                    }
				}		
            };
    	}
	    return cmdListener;
	}

    /**
     * Private class that provides a new 'Runnable'.  This object is used 
     * in conjunction with 'javax.swing.SwingUtilities' to route TL1 command
     * results on the Swing event thread.
     */
    private class SwingRouter implements Runnable {

        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;
        public SwingRouter(boolean success, Operation operation, Object obj) {
        
            runBoolean = success;
            runOperation = operation;
            if(obj instanceof HashMap) {
                // A HashMap result is shallow-copied so that later changes by the sender don't
                // affect the queued copy.
                runObject = ((HashMap)obj).clone();
            }
            else {
                runObject = obj;
            }
        }
        /* 
         * Passes the stored operation and its result to routeResult.
         */
        @Override
        public void run() {
            
            routeResult(runBoolean, runOperation, runObject);
        }
    }
    
    void routeResult(boolean isSuccess, Operation operation, Object obj) {

        if(operation != null) {
        	
        	// Only RTRV-OTS results update the tables; other operations just revalidate the
        	// screen.
        	if(operation.getClass() == ReconfigTL1Operation.class &&
                    ((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-OTS")) {
        		
        		if(isSuccess) {
        			
                    // Update OTS tables with RTRV data
        			controller.showStatusMessage("RTRV-OTS complete, TID: " + 
                            ((NetworkReconfigModelI)operation.getModel()).getTid());
        			
        			// The same response feeds both tables, which split the lines by slot config
        			// mode.
        			stepView.getTableModel_pro().addData(((NetworkReconfigModelI)operation.getModel()));
        			stepView.getTableModel_der().addData(((NetworkReconfigModelI)operation.getModel()));
        			
        			// Saves the new response to the DOM file so that later steps can reload it.
        			RTRV_OTS rtrvOts = new RTRV_OTS();
        			
                    ((NetworkReconfigModelI)operation.getModel()).addResponseToDom(rtrvOts);
                    ((NetworkReconfigModelI)operation.getModel()).writeDomToFile();
        		} else {
                    controller.showStatusMessage("ERROR [" + 
                            ((ReconfigTL1Operation)operation).getCommand()
                            + "], AID: " + 
                            ((ReconfigTL1Operation)operation).getAID() + " - " +
                            ((ReconfigTL1Operation)operation).getErrorDescription());
        		}
        	} 
        	
        	stepView.validateScreen();
        } 
    }
}
