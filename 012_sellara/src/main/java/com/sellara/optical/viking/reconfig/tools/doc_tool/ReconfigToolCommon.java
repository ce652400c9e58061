package com.sellara.optical.viking.reconfig.tools.doc_tool;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.sellara.optical.viking.reconfig.tools.common.utils.CmnStepsUtils;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;

import java.io.File;

/**
 * This class provides Reconfig Tool specific info 
 * to allow the controller to interact with the steps
 */
public class ReconfigToolCommon extends CmnStepsUtils {
	
    
    /**
     * Constructor
     */
    public ReconfigToolCommon(ReconfigController controller) {
    	// The base class receives the controller, and the methods below use its controller field.
    	super(controller);
    }
    
    /**
     * InitializeState for the Reconfig Tool
     */
    public void initializeState() {
		boolean decision = false;
		int i = 0;
		String userConfigDir = "";
		// Check for previous instance of the tool
		int currStepIdx;
		
		// A separator is appended when missing so the data directory name concatenates correctly.
		userConfigDir = WidgetUtilities.getUserConfigurationPath();
		if (!userConfigDir.endsWith(File.separator))
			userConfigDir+=File.separator;
		
		String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
		String toolID = toolResources.getStringSafely("Tool.ID");
		directoryName = userConfigDir + toolDataDirectory;
		// Create directories if not already present
		File tempFile = new File(directoryName);
		// The result of mkdirs is ignored; if the directory is already there or cannot be made,
		// the file checks below simply find nothing.
		tempFile.mkdirs();
		
		String stateFileName = "reconfigStateData.xml";
		String dataFileName = "reconfigNetworkData.xml";
		reconfigStateDataPath = directoryName + File.separator + stateFileName;
		String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;
		File reconfigStateData = new File(reconfigStateDataPath);
		File reconfigNetworkData = new File(reconfigNetworkDataPath);
		
		decision = false;
		// Resuming is offered only when both saved files exist; if either is missing, prior data
		// is archived and the run starts fresh.
		if (reconfigStateData.exists() && reconfigNetworkData.exists()) {
			decision = controller.isYesNoPopUpButton( "Reconfig In Progress\n Would you like to continue?", "Restart Reconfig" );
		}
		if (decision == true) {
			
			// Initialize the objects which represent the data inside the saved XML files.
			stateData = ReconfigStateStorage.getInstance(toolID);
			stateData.initNetworkStorageFile(reconfigStateDataPath);
			NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(
					toolID, ReconfigController.getReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDomToSavedData();
		}
		else {
			// Old files are archived before new state is loaded and the new model DOM is written,
			// so a fresh start does not overwrite them in place.
			archiveDataAndState();	
			
			// Initialize the objects which represent the data inside the XML files.
			stateData = ReconfigStateStorage.getInstance(toolID);
			String reconfigStateXmlFile = new String(
					"reconfig/xml/reconfigDocToolState.xml");
			stateData.initNetworkStorageFileResource(reconfigStateXmlFile);
			// Initialize the Reconfig Tool State Model storage
			NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(
					toolID, ReconfigController.getNewReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDom();
			networkReconfigModel.writeDomToFile();

			// Clear any data which may already be contained in the model
			controller.clearReconfigModelData(toolID);
			
			// Fresh runs rebuild the steps after the model data is cleared, so no leftover step
			// status is shown.
			controller.reinitializeSteps();

		}
		
		// Check status of every step and set step status
		// Obtain the current step from the Common Tool State Model
		currStepIdx = Integer.parseInt(stateData.getCurrentReconfigStep());
		
		String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");
		
		
		// Steps are restored from the last one backwards, one block per step. Each block returns
		// as soon as the index passes zero, so tools with fewer steps stop early. With seven
		// steps, i runs from 6 down to 0.
		i = (controller.getStepsDataClass().getNumberOfSteps()) - 1;
		if(i == -1)
			return;

		// A step that is neither PASS nor FAIL is cleared, and it is blocked unless it is the
		// current step, so only the current step stays open for the user.
		String state = stateData.getStepState(i);
		if(state.equals("PASS"))
			controller.stepSuccess(getStepRecoveryString("PASS", i), i);
		else if(state.equals("FAIL"))
			controller.stepFailure(getStepRecoveryString("FAIL", i), i);
		else {
			controller.stepClear(i);
			if( i != currStepIdx )
     			controller.blockStep( i, prevStepNotComplStr );
		}
		
		i--;
		if(i == -1)
			return;
		state = stateData.getStepState(i);
		if(state.equals("PASS"))
			controller.stepSuccess(getStepRecoveryString("PASS", i), i);
		else if(state.equals("FAIL"))
			controller.stepFailure(getStepRecoveryString("FAIL", i), i);
		else {
			controller.stepClear(i);
			if( i != currStepIdx )
     			controller.blockStep( i, prevStepNotComplStr );
		}
		
		i--;
		if(i == -1)
			return;
		state = stateData.getStepState(i);
		if(state.equals("PASS"))
			controller.stepSuccess(getStepRecoveryString("PASS", i), i);
		else if(state.equals("FAIL"))
			controller.stepFailure(getStepRecoveryString("FAIL", i), i);
		else {
			controller.stepClear(i);
			if( i != currStepIdx )
     			controller.blockStep( i, prevStepNotComplStr );
		}
		
		i--;
		if(i == -1)
			return;
		state = stateData.getStepState(i);
		if(state.equals("PASS"))
			controller.stepSuccess(getStepRecoveryString("PASS", i), i);
		else if(state.equals("FAIL"))
			controller.stepFailure(getStepRecoveryString("FAIL", i), i);
		else {
			controller.stepClear(i);
			if( i != currStepIdx )
     			controller.blockStep( i, prevStepNotComplStr );
		}
		i--;
		if(i == -1)
			return;
		state = stateData.getStepState(i);
		if(state.equals("PASS"))
			controller.stepSuccess(getStepRecoveryString("PASS", i), i);
		else if(state.equals("FAIL"))
			controller.stepFailure(getStepRecoveryString("FAIL", i), i);
		else {
			controller.stepClear(i);
			if( i != currStepIdx )
     			controller.blockStep( i, prevStepNotComplStr );
		}
		
		// Update the controller navigation panel with the appropriate filter
		controller.setCommonInfo(getDocFilterString());
		
		i--;
		if(i == -1)
			return;
		state = stateData.getStepState(i);
		
		// At index 1 in a seven-step tool, the source shelf recorded in the state file is looked
		// up. The literal "NULL" marks that no shelf was chosen, and it must be checked before
		// parseInt.
		String fromNeShelfId = stateData.getFromNeShelfID();
		String fromNeTid = stateData.getFromNeTid();
		ReconfigShelf tempSourceShelf = null;
		if(!fromNeShelfId.equals("NULL")) {
			tempSourceShelf = controller.getReconfigShelf(fromNeTid, Integer.parseInt(fromNeShelfId));
		} 
		
		// A passed or failed selection needs the source shelf; if it cannot be found because that
		// shelf is not logged in, the user is told and the window closes.
		if(state.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", i), i);
			if (tempSourceShelf!=null) {
				sourceShelf = tempSourceShelf;
			}
			else {
			    controller.showPopUp("Please Login to source shelf and relaunch tool!");

				controller.getFrame().closeWindow();	    	
			}
            // Only a passed selection unblocks the step after it.
            controller.unblockStep( i + 1 );

		}
		else if(state.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", i), i);
			if (tempSourceShelf!=null) {
				sourceShelf = tempSourceShelf;
			}
			else {
			    controller.showPopUp("Please Login to source shelf and relaunch tool!");
				controller.getFrame().closeWindow();	    	
			}
		}
		else {
			controller.stepClear(i);
			// An incomplete selection clears any previous source shelf, so later steps do not use
			// a stale one.
			sourceShelf = null;
			if( i != currStepIdx )
     			controller.blockStep( i, prevStepNotComplStr );
		}
		
		i--;
		if(i == -1)
			return;
		// The first step is never blocked, since no earlier step can gate it.
		state = stateData.getStepState(i);
		if(state.equals("PASS"))
			controller.stepSuccess(getStepRecoveryString("PASS", i), i);
		else if(state.equals("FAIL"))
			controller.stepFailure(getStepRecoveryString("FAIL", i), i);
		else
			controller.stepClear(i);
		
		// The current step is set last, after every step status has been applied.
		String currentStep = stateData.getCurrentReconfigStep();
		controller.setCurrentStep(Integer.parseInt(currentStep));
    }

    /**
     * This method is used to set the destination shelf. Destinations are
     * not supported by this tool, so the call is only logged.
     * 
     * @param destShelf
     */
    public void setDestShelf(ReconfigShelf destShelf) {
    	// Placeholder - see above method javadoc
    	controller.writeReconfigLogToFile("SetDestShelf called. Destination not supported in this tool.");
    }


    /**
     * This method is used to retrieve the destination shelf. Destinations are
     * not supported by this tool, so the call is only logged.
     * 
     * @return null
     */
    public ReconfigShelf getDestShelf() {
    	// Placeholder - see above method javadoc
    	controller.writeReconfigLogToFile("GetDestShelf called. Destination not supported in this tool.");

    	// Callers must handle null, because this tool has no destination shelf.
    	return null;
    }


}
