package com.sellara.optical.viking.reconfig.tools.flexgrid_1110;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.resources.ReconfigToolResources;

/**
 * This class handles the steps for this Reconfig tool
 */
public class ReconfigToolSteps extends StepsData {

	// Data for this tool
	// [0]: Step number (as a String)
	// [1]: Step name
	// [2]: Step class path and name
	private static String[][] thisToolStepsData = {
			{ "0", ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"), "com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.prerequisites.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely("Step.SelectTids"), "com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.selectTIDs.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely("Step.LogIntoAffected"), "com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.logIntoAffected.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsOOS"), "com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.setDocsOOS.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely("Step.PrepareForConv"), "com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.prepareConv.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely("Step.ConvertToFlexGrid"), "com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.convert.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely("Step.ClearReconfigFlag"), "com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.clearReconfigFlag.StepView" },
			{ "0", ReconfigToolResources.resources.getStringSafely("Step.Completion"), "com.sellara.optical.viking.reconfig.tools.doc_split.steps.completion.StepView" }

	};

	// Reasons if this step is blocked
	private static String[][] toolBlockReasons = { { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" } };

	// @formatter:off
	/**
	 * Constructor for ReconfigToolSteps
	 */
	// @formatter:on
	public ReconfigToolSteps() {
		// initializeSteps must be static because it runs before the superclass constructor.
		super(initializeSteps());
	}

	private static StepXmlData[] initializeSteps() {

		// Writes the inherited static fields, so the last constructed steps object sets them for
		// every user of StepsData.
		toolStepsData = thisToolStepsData;

		reconfigSteps = new StepXmlData[toolStepsData.length];

		// Create each step.
		for (int idx = 0; idx < reconfigSteps.length; idx++) {
			// toolBlockReasons must have at least as many rows as thisToolStepsData (8 each here),
			// or this throws ArrayIndexOutOfBoundsException; each step's number column is "0".
			reconfigSteps[idx] = new StepXmlData(toolStepsData[idx][0], // step number
					toolStepsData[idx][1], // step name
					toolStepsData[idx][2], // step class path
					toolBlockReasons[idx]); // step blocked reason
		}

		// Return the array.
		return reconfigSteps;
	}

}
