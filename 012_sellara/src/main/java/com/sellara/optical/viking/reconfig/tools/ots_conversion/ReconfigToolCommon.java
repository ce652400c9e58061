/*
 * Prepares the OTS conversion tool at startup by setting up its data directory and two XML files.
 * If both files already exist and the user agrees, it resumes the earlier run; otherwise it
 * archives the old data and starts fresh from a bundled state template. It then replays each saved
 * step state onto the controller, so that steps show as passed, failed or cleared, and are blocked
 * or unblocked to match. The three flag pairs at the end read and write attributes in the same
 * state data. Each setter saves the file at once, and they rely on initializeState having set
 * stateData and reconfigStateDataPath first.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.sellara.optical.viking.reconfig.tools.common.utils.CmnStepsUtils;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.resources.ReconfigToolResources;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;

import java.io.File;

public class  ReconfigToolCommon extends CmnStepsUtils
{
	/**
	 * These status texts are looked up once, when the class loads.
	 */
	public static final String OTS_NOT_VALIDATED = ReconfigToolResources.resources.getStringSafely("TL1.OtsNotValidated");
	public static final String OTS_VALID_SUCCESS = ReconfigToolResources.resources.getStringSafely("TL1.OtsValidSuccess");
	public static final String OTS_VALID_FAILURE = ReconfigToolResources.resources.getStringSafely("TL1.OtsValidFailure");
	
	public ReconfigToolCommon(ReconfigController controller)
	{
		super(controller);
	}
	
	/**
	 * Initialize the tool state and data storage if needed and enable/disable panels accordingly.
	 * If state information for the tool is available then use that to display the awaiting user
	 * verification mode (basically here to load the mode on startup of the tool).
	 * 
	 */
	@Override
	public void initializeState()
	{
		// Get state Information and direct relavent panel for state
		String userConfigDir = WidgetUtilities.getUserConfigurationPath();
		// A trailing separator is added so that appending the data directory gives a valid path,
		// for example "/home/u/cfg" becomes "/home/u/cfg/" before the directory name is joined on.
		if (!userConfigDir.endsWith(File.separator)) {
			userConfigDir = userConfigDir + File.separator;
		}
		String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
	    String toolID = toolResources.getStringSafely("Tool.ID");
	    directoryName = userConfigDir + toolDataDirectory;

	    File tempFile = new File(directoryName);
	    // The result of mkdirs is ignored; it is false when the directory already exists.
	    tempFile.mkdirs();

	    String stateFileName = "reconfigStateData.xml";
	    String dataFileName = "reconfigNetworkData.xml";
	    reconfigStateDataPath = directoryName + File.separator + stateFileName;
	    String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;
	    
	    File reconfigStateData = new File(reconfigStateDataPath);
	    File reconfigNetworkData = new File(reconfigNetworkDataPath);
	    boolean decision = false;
	    // The user is only asked when both files exist. If either is missing, decision stays false
	    // and a fresh run starts.
	    if (reconfigStateData.exists() && reconfigNetworkData.exists()) {
	    	decision = 
	    		controller.isYesNoPopUpButton("Reconfig In Progress\n Would you like to continue?",
			                                  "Restart Reconfig");
	    }
	    
	    // This is the resume path. It reloads the saved state file and the existing network
	    // storage into the DOM.
	    if (decision == true) {
			// Continue with last reconfig that was started
	    	stateData = ReconfigStateStorage.getInstance(toolID);
			stateData.initNetworkStorageFile(reconfigStateDataPath);
	    	NetworkReconfigModel networkReconfigModel = 
				new NetworkReconfigModel(toolID,
										 ReconfigController.getReconfigNetworkStorage(toolID));
	    	networkReconfigModel.initializeDomToSavedData();
		} else {
			// Start new reconfig - clear any old data
			archiveDataAndState();
			stateData = ReconfigStateStorage.getInstance(toolID);
			// A new run takes its initial state from a classpath resource. The new network DOM is
			// written to disk straight away, then the controller's model data and steps are reset.
			String reconfigStateXmlFile = new String("reconfig/xml/otsConversionToolState.xml");
			stateData.initNetworkStorageFileResource(reconfigStateXmlFile);
	    	NetworkReconfigModel networkReconfigModel = 
				new NetworkReconfigModel(toolID,
		    							 ReconfigController.getNewReconfigNetworkStorage(toolID));
	    	networkReconfigModel.initializeDom();
	    	networkReconfigModel.writeDomToFile();
	    	controller.clearReconfigModelData(toolID);
	    	controller.reinitializeSteps();
		}
	    
	    String currStepIdxStr = stateData.getCurrentReconfigStep();
	    // The saved current step is parsed as an int. A non-numeric value throws
	    // NumberFormatException here.
	    int currStepIdx = Integer.parseInt(currStepIdxStr);
	    String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");
	    String stepState;
   	    String prevStepState;
   	    
	    // Set step states based on last tool operation state data, walking back from the last step
	    int stepIdx = controller.getStepsDataClass().getNumberOfSteps() - 1;
	    if (stepIdx == -1) {
	    	return;
	    }
   	    // For PASS the step is marked successful and for FAIL it is marked failed. Any other value
   	    // clears the step and blocks it, unless it is the saved current step.
   	    stepState = stateData.getStepState(stepIdx);
	    if (stepState.equals("PASS")) {
			// Step was completed
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
	    } else if (stepState.equals("FAIL")) {
			// Step was was completed but failed
	    	controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
	    } else {
			// Step wasn't/isn't completed
	    	controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
	    		controller.blockStep(stepIdx, prevStepNotComplStr);
			}
	    }
	    
	    // The pre-decrement moves to the previous step, and the walk stops once index 0 has been
	    // handled.
	    if (--stepIdx == -1) {
	    	return;
	    }
   	    
	    prevStepState = stateData.getStepState(stepIdx);
	    if (prevStepState.equals("PASS")) {
			// Step was completed
	    	controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
			// When the step before the last passed, the last step is unblocked only if the
			// modified flag is set. For example, with six steps, step 4 PASS plus modified TRUE
			// unblocks step 5.
			if (areDataModified() == true) {
	    		controller.unblockStep(stepIdx + 1);
			}
	    } else if (prevStepState.equals("FAIL")) {
			// Step was was completed but failed
	    	controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
	    } else {
			// Step wasn't/isn't completed
	    	controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
	    		controller.blockStep(stepIdx, prevStepNotComplStr);
			}
	    }
   	    
	    if (--stepIdx == -1) {
	    	return;
	    }
   	    
	    prevStepState = stateData.getStepState(stepIdx);
	    if (prevStepState.equals("PASS")) {
			// Step was completed
	    	controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
			// This works like the block above, but the step after this one is unblocked only when
			// the data-validated flag is TRUE.
			if (areDataValidated() == true) {
	    		controller.unblockStep(stepIdx + 1);
			}
	    } else if (prevStepState.equals("FAIL")) {
			// Step was was completed but failed
	    	controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
	    } else {
			// Step wasn't/isn't completed
	    	controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
	    		controller.blockStep(stepIdx, prevStepNotComplStr);
			}
	    }
   	    
	    if (--stepIdx == -1) {
	    	return;
	    }
   	    
	    prevStepState = stateData.getStepState(stepIdx);
	    if (prevStepState.equals("PASS")) {
			// Step was completed
	    	controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
			// The step after this one is unblocked only when the data-collected flag is TRUE.
			if (areDataCollected() == true) {
	    		controller.unblockStep(stepIdx + 1);
			}
	    } else if (prevStepState.equals("FAIL")) {
			// Step was completed but failed
	    	controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
	    } else {
			// Step wasn't completed
	    	controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
	    		controller.blockStep(stepIdx, prevStepNotComplStr);
			}
	    }
   	    
	    if (--stepIdx == -1) {
	    	return;
	    }
   	    
	    // Blocks from here on restore the state without checking any flag before unblocking.
	    prevStepState = stateData.getStepState(stepIdx);
	    if (prevStepState.equals("PASS")) {
			// Step was completed
	    	controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
	    } else if (prevStepState.equals("FAIL")) {
			// Step was completed but failed
	    	controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
	    } else {
			// Step wasn't completed
	    	controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
	    		controller.blockStep(stepIdx, prevStepNotComplStr);
			}
	    }
   	    
	    if (--stepIdx == -1) {
	    	return;
	    }
   	    
	    // This is the lowest index handled. An unfinished step here is cleared but never blocked.
	    prevStepState = stateData.getStepState(stepIdx);
	    if (prevStepState.equals("PASS")) {
			// Step was completed
	    	controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
	    } else if (prevStepState.equals("FAIL")) {
			// Step was completed but failed
	    	controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
	    } else {
			// Step wasn't completed
	    	controller.stepClear(stepIdx);
	    }
	    
	    // Set the current step
	    String currentStep = stateData.getCurrentReconfigStep();
		// The current step is set last, after every step state has been applied.
		controller.setCurrentStep(Integer.parseInt(currentStep));
	}
	
	public void setDataCollected(boolean areDataCollected) {
	    // The whole state DOM is rewritten to disk on each set, so the flag survives a restart of
	    // the tool.
	    stateData.setAttribute(toolResources.getStringSafely("Storage.DataCollected"), areDataCollected ? "TRUE" : "FALSE");
	    stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	public boolean areDataCollected() {
	    String areDataCollectedStr = stateData.getAttribute(toolResources.getStringSafely("Storage.DataCollected"));
	    // Only "TRUE", in any letter case, gives true; any other stored text gives false.
	    return(areDataCollectedStr.equalsIgnoreCase("TRUE"));
	}
	
	public void setDataValidated(boolean areDataValidated) {
	    stateData.setAttribute(toolResources.getStringSafely("Storage.DataValidated"), areDataValidated ? "TRUE" : "FALSE");
	    stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	public boolean areDataValidated() {
	    String areDataValidatedStr = stateData.getAttribute(toolResources.getStringSafely("Storage.DataValidated"));
	    return(areDataValidatedStr.equalsIgnoreCase("TRUE"));
	}
	
	public void setDataModified(boolean areDataModified) {
	    stateData.setAttribute(toolResources.getStringSafely("Storage.DataModified"), areDataModified ? "TRUE" : "FALSE");
	    stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	public boolean areDataModified() {
	    String areDataModifiedStr = stateData.getAttribute(toolResources.getStringSafely("Storage.DataModified"));
	    // Because the constant is on the left, an absent attribute returns false instead of
	    // throwing.
	    return("TRUE".equalsIgnoreCase(areDataModifiedStr));
	}
}
