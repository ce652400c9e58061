package com.sellara.optical.viking.reconfig.tools.ots_conversion;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.resources.ReconfigToolResources;

/**
 * This class manages the instantiation and initiation lifespan of  
 * managing the steps for reconfig and creates the lookup table entries
 * for the reconfig view(ToolFrame) to figure out. 
 * <p>
 * <b>Class dependencies:</b>
 * StepXmlData, StepsData
 * <p>
 * <b>Direct superclasses:</b>
 * 	@see StepsData
 * <p>
 * <b>Immediate subclasses:</b>
 * NONE
 */
public class ReconfigToolSteps
	extends StepsData
{

	/**
	 * Row order is the step index used everywhere else, and initializeState assumes exactly this
	 * order. Each row holds availability, title and the panel class name.
	 */
	private static String[][] toolStepsData = 
		{
			// Step Availability                  Step Title                             Class for panel
			{ "0", ReconfigToolResources.resources.getStringSafely( "Step.Prerequisites" ), "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.prerequisites.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely( "Step.LoggedInShelves" ), "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.loginToAffected.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely( "Step.CollectOTSData" ), "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely( "Step.ValidateOTSData" ), "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely( "Step.ConvertOTSData" ), "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely( "Step.Completion" ), "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.completion.StepView" },

		};
	
	
	
	/**
	 * There must be one row per step, because initializeSteps indexes this array in parallel with
	 * toolStepsData.
	 */
	private static String[][]toolBlockReasons =
		{ 
			// Support for multiple reasons, 
			// by default has no visual impact
			{ "" },
			{""},
			{""},
			{""},
			{""},
			{""},
		};

	
    // One step data entry per step defined above, filled in by initializeSteps().
	private static StepXmlData[] reconfigSteps = new StepXmlData[toolStepsData.length];
	
	
	
	/**
	 * A support class to fill out the menu panel of steps to choose from:
	 * Constructor for ReconfigToolSteps
	 * <p>
	 * <b>Constructor</b> ReconfigToolSteps
	 */
	public ReconfigToolSteps() {
		
		// The static array is refilled on every construction, so all instances share the same
		// StepXmlData objects.
		super( initializeSteps() );
			
	}

	
	
	
	/**
	 * This loads the step constants stored in this class
	 * into the array
	 * <p>
	 * <b>Method</b> initializeSteps
	 */
	private static StepXmlData[] initializeSteps() {
		
		StepXmlData otsReconfigStep;
		
		for( int idx=0; idx < reconfigSteps.length; ++idx )
		{

			otsReconfigStep = new StepXmlData(
					toolStepsData[idx][0],
					toolStepsData[idx][1],
					toolStepsData[idx][2],
					toolBlockReasons[idx]
			);	
			
		
			reconfigSteps[idx] = otsReconfigStep; 
		
		}	
		
		return reconfigSteps;
		
	}

	
	/**
	 * Returns null for an index outside 0 to length-1, for example -1 or 6.
	 */
	public static String getStepTitle( int stepIdx ) {
		
		for( int idx=0; idx < toolStepsData.length; ++idx ){
			if( idx == stepIdx ){
				return toolStepsData[stepIdx][1];
			}
		}
		return null;
	}
	
	
	public static int getNumberOfSteps() {
		return toolStepsData.length;
	}

}
