package com.sellara.optical.viking.reconfig.tools.ots_conversion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigStateStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class provides the common data within the conversion tool 
 * to tell what data has passed and failed and allows these steps
 * across the conversion tool to share information and know the status
 * of the tool.
 * <p>
 * <b>Class dependencies:</b>
 * ResourceAdapter, ReconfigController
 * <p>
 * <b>Direct superclasses:</b>
 *    none
 */
public class ReconfigToolCommon
	implements ReconfigCommonI
{

	/**
	 * A direct tl1 path delimiter representing that
	 * a tnui path itemizes by tl1 commands using
	 * a dash.
	 */
	private static final String tl1Delimiter = "-";
	
	
	/**
	 * The OTS has not yet been validated.
	 */
	public static final String OTS_NOT_VALIDATED = "NOT VALIDATED";
	
	
	/**
	 * The OTS has been successfully validated.
	 */
	public static final String OTS_VALID_SUCCESS = "SUCCESS";	
	
	
	/**
	 * The OTS was not valid.
	 */
	public static final String OTS_VALID_FAILURE = "FAILURE";
	
	
	/**
	 * Holds the common resources for the reconfig in one total app.
	 */
	private ResourceAdapter commonResources = null;
	
	
	/**
	 * Holds the all the tool specific resources.  
	 */
	private ResourceAdapter toolResources = null;
	
	
	/**
	 * Points to the common controller to access the 
	 * message log and such.
	 * 
	 */
	private ReconfigController reconfigController = null;
	
	
	/**
	 * Holds the data that represents the reconfig step data.
	 */
	ReconfigStateStorageI stateData = null;
	
	
	/**
	 * Holds the reconfig state data file path and name.
	 */
	String reconfigStateDataPath = null;
	
	
	/**
	 * Holds the tool data directory inside the user configuration path.
	 */
	String directoryName = null;
	
	
	/**
	 * This is the source shelf location
	 */
	private ReconfigShelf  sourceShelf = null;
	
	
	/**
	 * This is the destination shelf location
	 */	
	private ReconfigShelf destShelf = null;
	
	
	/**
	 * Specifies whether the data has been fully collected.
	 */
	private boolean areDataCollected = false;
	
	
    /**
     * Specifies whether the data has been fully validated.
     */
    private boolean areDataValidated = false;
    
    
    /**
     * Specifies whether the data has been fully modified.
     */
    private boolean areDataModified = false;
	
	
    /**
     * This is a generic data reference to allow the steps
     * to share and compare information with other steps
     * that are completed.
     * <br>
     * <b>Constructor</b> ReconfigToolCommon
     * <p>
     * @param reconfigController the controller of the reconfig tool
     */
	public ReconfigToolCommon(ReconfigController reconfigController) {

		// Both bundles are loaded through the framework's class loader, so the resources must be
		// visible to it.
		commonResources = new ResourceAdapter("reconfig.fwk.general", ReconfigStateStorage.class.getClassLoader());
		
		toolResources	= new ResourceAdapter("reconfig.tools.ots_conversion.general", ReconfigStateStorage.class.getClassLoader());
		
		this.reconfigController = reconfigController;
				
	}


	
    /**
     * Verifies the state of the application and shows any visual messages
     * of the restart condition before starting or just sits at "ready to start"
     * or some very formal term, until the selectedStep state changes to allow user
     * initiated flow. 
     * Note that all the common data including previous tool choices like A or Z side
     * objects need to be retrieved during this initialization, to get back to the correct
     * state of the tool.
     */
	@Override
	public void initializeState() {
		
		// Resolves all tool files under the user configuration path; the layout is
		// userConfig/dataDirectory/fixed file names.
		String userConfigDir = WidgetUtilities.getUserConfigurationPath();

		// Sanity check for upstream changes
		if( !userConfigDir.endsWith( File.separator ) ){
			userConfigDir += File.separator;
		}
		
		String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
		
		String toolID = toolResources.getStringSafely("Tool.ID");
		
		directoryName = userConfigDir + toolDataDirectory;
		
		File tempFile = new File(directoryName);
		// Creates the data directory if it is missing; the return value is ignored, so a failure
		// shows up only later when files are read or written.
		tempFile.mkdirs();
		
		boolean decision = false;
		
		String stateFileName = "reconfigStateData.xml";
				
		String dataFileName = "reconfigNetworkData.xml";
		
		reconfigStateDataPath = directoryName + File.separator + stateFileName;
		
		String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;
		
		File reconfigStateData = new File(reconfigStateDataPath);
		
		File reconfigNetworkData = new File(reconfigNetworkDataPath); 
		
		
		// A resume is offered only when both the state file and the network file exist; if either
		// is missing the tool starts fresh.
		if ((reconfigStateData.exists()) && (reconfigNetworkData.exists()) )
		{
			decision = reconfigController.isYesNoPopUpButton("Reconfig In Progress\n Would you like to continue?", "Restart Reconfig");

		}
		if (decision)
		{
			// The resume path reloads the saved state and network data instead of the bundled
			// templates.
			stateData = ReconfigStateStorage.getInstance(toolID);		
			
			//Initialize the state data storage file to its saved specifications
			stateData.initNetworkStorageFile(reconfigStateDataPath);
			
			//The models rely on the information from the storage files so the ReconfigNetworkStorage Object and the ReconfigStateStorage
			//objects are retrieved then fill out the NetworkReconfigModel with that data
			NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDomToSavedData();
		}
		else
		{			
			//The process is archived and re-started here to re-cycle the reconfigData and to make 
			//sure that no re-cycled files are re-used. 
			this.archiveDataAndState();
			// The fresh path runs after archiving, so the template-based state never overwrites
			// the previous run's files.
			stateData = ReconfigStateStorage.getInstance(toolID);		
			
			/* Get the XML filename for the initial XML data. */
			String reconfigStateXmlFile = new String( "reconfig/xml/otsConversionToolState.xml" );
			/* Initialize the file to its specifications */
			stateData.initNetworkStorageFileResource( reconfigStateXmlFile );
			
			NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getNewReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDom();
			networkReconfigModel.writeDomToFile();
			
			// Clears cached model data and step panels so nothing from an earlier run survives the
			// restart.
			reconfigController.clearReconfigModelData(toolID);
			reconfigController.reinitializeSteps();
		}
		

		String currStepIdxStr = stateData.getCurrentReconfigStep();
		// The stored current step must be a decimal integer, otherwise parseInt throws and
		// initialization stops here.
		int currStepIdx = Integer.parseInt( currStepIdxStr );
		String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");

		// Pull each step state, which is stored in the XML file, and manipulate
		// the tab of the step based on its state.
		int stepIdx = ReconfigToolSteps.getNumberOfSteps() - 1;
		// Steps are restored from last to first and the method stops early when it runs out of
		// steps. The order assumed here is completion, convert, modify, validate, collect, login,
		// prerequisites, and it must match ReconfigToolSteps.
		if( stepIdx == -1 ) {
			return;
		}
		String stepState = stateData.getStepState( stepIdx );
		if( stepState.equals( "PASS" ) ) {
			reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
		} else if( stepState.equals( "FAIL" ) ) {
			reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
		}
		else {
			reconfigController.stepClear( stepIdx );

			/* If the current step is not this step, lock down this step for now: */
			if( stepIdx != currStepIdx ) {
				// An uncompleted step other than the current one is blocked, so the user cannot
				// skip ahead after a restore.
				reconfigController.blockStep( stepIdx, prevStepNotComplStr );
			}
		}

		stepIdx-- ;
		if( stepIdx == -1 ) {
			return;
		}
		/* Restore data modified state. */
		String modifiedStepState = stateData.getStepState( stepIdx );
		// Each flag is read before its step is evaluated, so the unblock decision uses the
		// persisted value rather than a stale field.
		getDataModifiedAttribute();
		if( modifiedStepState.equals( "PASS" ) ) {
			reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );

            /* Manually enable the next step if the data was modified. */
			if( areDataModified ) {
		        // Unblocks the following step, which would otherwise stay blocked because it was
		        // cleared and is not the current step.
		        reconfigController.unblockStep( stepIdx + 1 );
			}
		} else if( modifiedStepState.equals( "FAIL" ) ){
			reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
		} else {
			reconfigController.stepClear( stepIdx );

			/* If the current step is not this step, lock down this step for now: */
			if( stepIdx != currStepIdx ) {
				reconfigController.blockStep( stepIdx, prevStepNotComplStr );
			}
		}

		stepIdx-- ;
		if( stepIdx == -1 ) {
			return;
		}
		/* Restore data validation state. */
		String validatedStepState = stateData.getStepState( stepIdx );
		getDataValidatedAttribute();
		if( validatedStepState.equals( "PASS" ) ) {
			reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
			
            /* Manually enable the next step if we retrieved the validate data. */
			if( areDataValidated ) {
		        reconfigController.unblockStep( stepIdx + 1 );
			}
		} else if( validatedStepState.equals( "FAIL" ) ){
			reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
		} else {
			reconfigController.stepClear( stepIdx );

			/* If the current step is not this step, lock down this step for now: */
			if( stepIdx != currStepIdx ) {
				reconfigController.blockStep( stepIdx, prevStepNotComplStr );
			}
		}

		stepIdx-- ;
		if( stepIdx == -1 ) {
			return;
		}		
		/* Restore data collection state. */
		String collectedStepState = stateData.getStepState( stepIdx );
		getDataCollectedAttribute();
		if( collectedStepState.equals( "PASS" ) ) {
			reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
			
            /* Manually enable the next step if we retrieved valid data. */
			if( areDataCollected ) {
		        reconfigController.unblockStep( stepIdx + 1 );
			}
		} else if( collectedStepState.equals( "FAIL" ) ) {
			reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
		}
		else {
			reconfigController.stepClear( stepIdx );

			/* If the current step is not this step, lock down this step for now: */
			if( stepIdx != currStepIdx ) {
				reconfigController.blockStep( stepIdx, prevStepNotComplStr );
			}
		}

		stepIdx-- ;
		if( stepIdx == -1 ) {
			return;
		}
		
		/* Restore logged in shelves state. */
		String convertStepState = stateData.getStepState( stepIdx );
		if( convertStepState.equals( "PASS" ) ) {
			reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
			
		} else if( convertStepState.equals( "FAIL" ) ) {
			reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
		}
		else {
			reconfigController.stepClear( stepIdx );

			/* If the current step is not this step, lock down this step for now: */
			if( stepIdx != currStepIdx ) {
				reconfigController.blockStep( stepIdx, prevStepNotComplStr );
			}
		}
		
		stepIdx-- ;
		if( stepIdx == -1 ) {
			return;
		}		
		/* Restore prerequisites state. */
		String completionStepState = stateData.getStepState( stepIdx );
		if( completionStepState.equals( "PASS" ) ) {
			reconfigController.stepSuccess( getStepRecoveryString( "PASS", stepIdx ), stepIdx );
			
		} else if( completionStepState.equals( "FAIL" ) ) {
			reconfigController.stepFailure( getStepRecoveryString( "FAIL", stepIdx ), stepIdx );
		}
		else {
			// The first step is never blocked, so there is always a step the user can start from.
			reconfigController.stepClear( stepIdx );

		}		

		String currentStep = stateData.getCurrentReconfigStep();
		// The current step is set last so it follows all the block and unblock calls above.
		reconfigController.setCurrentStep( Integer.parseInt( currentStep ) );
	}

	private String getStepRecoveryString( String statusStr, int stepIdx ) {
		return "Step " + reconfigController.getStepTitle( stepIdx ) + " - recovery status: " + statusStr;
	}
	

    /**
     * This archives the files by appending the timestamp to the file names
     */
	@Override
	public void archiveDataAndState() {
		
		DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		Date date = new Date();
		String dateStr = dateFormat.format(date);
		
		String stateFileName = "reconfigStateData.xml";
		
		String reconfigStateDataPath = directoryName + File.separator + stateFileName;
		
		// The backup name carries a second-resolution timestamp such as
		// reconfigStateDataBackup_240131235959.xml, so two archives within the same second would
		// collide.
		String reconfigStateDataPathBackup = directoryName + File.separator + "reconfigStateDataBackup_" + dateStr + ".xml";
		
		File stateData = new File(reconfigStateDataPath);
		
		File stateDataBackup = new File(reconfigStateDataPathBackup);
		
		if ((stateData != null) && (stateDataBackup != null))
		{
			// The renameTo result is not checked, and a missing source file is simply not moved.
			stateData.renameTo(stateDataBackup);
		}
				
		String dataFileName = "reconfigNetworkData.xml";
		
		String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;

		
		String reconfigNetworkDataPathBackup = directoryName + File.separator + "reconfigNetworkDataBackup_" + dateStr + ".xml";
		
		
		
		File networkData = new File(reconfigNetworkDataPath); 
		
		File networkDataBackup = new File(reconfigNetworkDataPathBackup);
		
		if ((networkData != null) && (networkDataBackup != null))
		{
			networkData.renameTo(networkDataBackup);
		}
		
		// The log archive uses the same timestamp as the data files, so one run's files can be
		// matched by suffix.
		reconfigController.getReconfigLogFile().archiveFile(dateStr);
		
	}
	
	
	@Override
	public void setSourceShelf(ReconfigShelf sourceShelf) {
		this.sourceShelf = sourceShelf;
		
		// Needs stateData from initializeState; the shelf choice is written to disk straight away
		// so a restart can restore it.
		stateData.setFromNeTid( sourceShelf.getTidStr() );
		stateData.setFromNeShelfID( sourceShelf.getShelfIdStr() );
		stateData.writeDomToFile( this.reconfigStateDataPath );
		
	}




	@Override
	public ReconfigShelf getSourceShelf() {
		return sourceShelf;
	}




	@Override
	public void setDestShelf(ReconfigShelf destShelf) {
		this.destShelf = destShelf;
		
		stateData.setToNeTid( destShelf.getTidStr() );
		stateData.setToNeShelfID( destShelf.getShelfIdStr() );
		stateData.writeDomToFile( this.reconfigStateDataPath );

	}




	@Override
	public ReconfigShelf getDestShelf() {
		return destShelf;
	}
	
	@Override
	public String getSourceShelfTid() {

		return stateData.getFromNeTid();
	}
	
	@Override
	public String getSourceShelfId() {

		return stateData.getFromNeShelfID();
	}
	
	
    /**
     * Blocks all steps after the first one, for the case
     * where there is no state data yet.
     */
	@SuppressWarnings( "unused" )
	private void blockStepsWithNoStateData() {
		
		String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");

		for (int idx=1; idx<ReconfigToolSteps.getNumberOfSteps(); ++idx)
		{
			reconfigController.blockStep(idx, prevStepNotComplStr);
		}
	}
	
	@Override
	public void setStepSuccess( int index ) {
		// Every state change is flushed to disk at once so that a crash leaves the last recorded
		// state on disk.
		stateData.setStepState( index, "PASS" );
		stateData.writeDomToFile(reconfigStateDataPath);
		return;
	}
	
	@Override
	public void setStepFailed( int index ) {
		stateData.setStepState( index, "FAIL" );
		stateData.writeDomToFile(reconfigStateDataPath);
		return;
	}
	
	@Override
	public void setStepInit( int index ) {
		stateData.setStepState( index, "INIT" );
		stateData.writeDomToFile(reconfigStateDataPath);
		return;
	}
	
	@Override
	public String getStepState( int index ){
		return stateData.getStepState( index );
	}
	

    /**
     * Per the step, this data that has been marked complete. 
     */
    private void getDataCollectedAttribute() {

        String dataCollected = stateData.getAttribute(toolResources.getStringSafely("Storage.DataCollected"));
        // Only the exact string "TRUE" counts as set, so an absent or differently cased value
        // reads as false.
        if (dataCollected.equals("TRUE"))
        {
        	areDataCollected = true;
        }
        else
        {
        	areDataCollected = false;
        }

    }


	
    /**
     * Per the step, this data that has been marked validated. 
     */
    private void getDataValidatedAttribute() {

        String dataValidated = stateData.getAttribute(toolResources.getStringSafely("Storage.DataValidated"));
        if (dataValidated.equals("TRUE"))
        {
        	areDataValidated = true;
        }
        else
        {
        	areDataValidated = false;
        }

    }


	
    /**
     * Per the step, this data that has been marked modified. 
     */
    private void getDataModifiedAttribute() {

        String dataModified = stateData.getAttribute(toolResources.getStringSafely("Storage.DataModified"));
        if (dataModified.equals("TRUE"))
        {
        	areDataModified = true;
        }
        else
        {
        	areDataModified = false;
        }

    }
	
	
    @Override
    public String getSelectedStepState() {
        return stateData.getStepState( reconfigController.getSelectedStepIndex() );
    }
    

    @Override
    public void setSelectedStep( int index ) {
        // The step index is stored as a decimal string, which initializeState later parses back.
        stateData.setCurrentReconfigStep(Integer.toString(index));
    	stateData.writeDomToFile(reconfigStateDataPath);
    	return;
    }
    
    
    /**
     * Specifies that the entire required step data set has been collected.
     */
    public void setDataCollected(boolean areDataCollected) {
    	this.areDataCollected = areDataCollected;
    	// Setting a flag updates both the in-memory field and the persisted attribute, keeping the
    	// two in step.
    	stateData.setAttribute(toolResources.getStringSafely("Storage.DataCollected"), (areDataCollected ? "TRUE" : "FALSE"));
		stateData.writeDomToFile(reconfigStateDataPath);

    }
    

    /**
     * Used by post recovery processes during initialization,
     * fetches the completion state of the data collection
     * @return true if all the data has been collected and 
     * stored from the source 
     */
    public boolean areDataCollected() {
    	return areDataCollected;
    }
  

    /**
     * Specifies that the data within the entire set has been validated.
     */
    public void setDataValidated(boolean areDataValidated) {
    	this.areDataValidated = areDataValidated;
    	stateData.setAttribute(toolResources.getStringSafely("Storage.DataValidated"), (areDataValidated ? "TRUE" : "FALSE"));
		stateData.writeDomToFile(reconfigStateDataPath);

    }
    

    /**
     * Used by post recovery processes during initialization,
     * fetches the completion state of the data validation
     * @return true if all the data has been validated
     */
    public boolean areDataValidated() {
    	return areDataValidated;
    }
    

    /**
     * Specifies that the all the data has been modified
     */
    public void setDataModified(boolean areDataModified) {
    	this.areDataModified = areDataModified;
    	stateData.setAttribute(toolResources.getStringSafely("Storage.DataModified"), (areDataModified ? "TRUE" : "FALSE"));
		stateData.writeDomToFile(reconfigStateDataPath);

    }
    

    /**
     * Used by post recovery processes during initialization,
     * fetches the completion state of the data modification
     * @return true if all the data has been modified
     */
    public boolean areDataModified() {
    	return areDataModified;
    }
    
}
