package com.sellara.optical.viking.reconfig.tools.tid_change;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.tid_change.resources.ReconfigToolResources;

/**
 * Stores the captions and steps of this tool
 *
 */
public class ReconfigToolSteps extends StepsData{

	/**
	 * Each row holds a step number, its caption and the fully qualified class name of the step
	 * view. Row order is the order the steps run in, and this array must keep the same row count
	 * as toolBlockReasons and reconfigSteps.
	 */
	private static String[][]	toolStepsData  = {
		// put here: number of step, caption (title), the class
		{"0", ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"),
			"com.sellara.optical.viking.reconfig.tools.tid_change.steps.prerequisites.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.DefineNewTIDName"),
				"com.sellara.optical.viking.reconfig.tools.tid_change.steps.defineNewTIDName.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.LoginToAffected"),
				"com.sellara.optical.viking.reconfig.tools.tid_change.steps.logIntoAffected.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.ChangeTID"),
				"com.sellara.optical.viking.reconfig.tools.tid_change.steps.changeTID.StepView"},
		{"0", ReconfigToolResources.resources.getStringSafely("Step.Completion"),
				"com.sellara.optical.viking.reconfig.tools.tid_change.steps.completion.StepView"}
		
	};

	// Reasons why user can not enter the step.
	private static String[][]	toolBlockReasons  = {
		{""}, // default reason
		{""}, // default reason
		{""}, // default reason
		{""}, // default reason
		{""} // default reason
	};


	/**
	 * Fixed at 5 entries; initializeSteps walks this length and indexes both data arrays, so
	 * adding a step means growing all three together.
	 */
	private static StepXmlData[] reconfigSteps = new StepXmlData[5];

	public ReconfigToolSteps(){
		super(initializeSteps());
	}
	
	/**
	 * Loads the reconfigure steps list with information in the internal arrays and returns the static variable.
	 * 
	 * @return the filled steps list
	 */
	private static StepXmlData[] initializeSteps(){
		
		for (int idx = 0; idx < reconfigSteps.length; idx++){
			reconfigSteps[idx] = new StepXmlData(toolStepsData[idx][0],
						toolStepsData[idx][1],
						toolStepsData[idx][2],
						toolBlockReasons[idx]);
		}
		
		return reconfigSteps;
	}
	
	/**
	 * Returns null for any index outside 0..getNumberOfSteps()-1, for example -1 or 5.
	 */
	public static String getStepTitle(int stepIdx){
		
		for (int idx = 0; idx < toolStepsData.length; idx++){
			if (idx == stepIdx){
				return toolStepsData[stepIdx][1];
			}
		}
		
		return null;
	}
	
	public static int getNumberOfSteps(){
		return toolStepsData.length;
	}


}
