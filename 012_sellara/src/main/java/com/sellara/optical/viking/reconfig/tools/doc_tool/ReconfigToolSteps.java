/*
 * Builds the seven steps of the tool from a table of rows, each holding a status string, a display
 * name read from the tool resources and the fully qualified class name of the step's view, and
 * passes them to the StepsData superclass as StepXmlData objects. The row order sets each step's
 * index. initializeSteps fills the inherited static fields toolStepsData and reconfigSteps before
 * the superclass constructor runs.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;

/**
 * This class initializes the steps specific to the
 * Reconfig Tool and the names for those steps
 */
public class ReconfigToolSteps extends StepsData {
	/**
	 * Steps Data to be displayed
	 * Make sure classnames below are correct when updating this file.
     */

    private static String thisToolStepsData[][] = {
		{
			"0",
			ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"),
            "com.sellara.optical.viking.reconfig.tools.doc_tool.steps.prerequisites.StepView"
		},
		{
			"0",
			ReconfigToolResources.resources.getStringSafely("Step.SelectPrimary"),
            "com.sellara.optical.viking.reconfig.tools.doc_tool.steps.selectPrimaryShelves.StepView"
		},
		{
			"0",
			ReconfigToolResources.resources.getStringSafely("Step.LogToOOSDocs"),
			"com.sellara.optical.viking.reconfig.tools.common.steps.logIntoOOSDocs.CmnStepView"
		},
		{
			"0",
			ReconfigToolResources.resources.getStringSafely("Step.SetDocsOOS"),
			"com.sellara.optical.viking.reconfig.tools.common.steps.setDocsOOS.CmnStepView"
		},
		{
			"0",
			ReconfigToolResources.resources.getStringSafely("Step.LogToISDocs"),
			"com.sellara.optical.viking.reconfig.tools.common.steps.logIntoISDocs.CmnStepView"
		},
		{
			"0",
			ReconfigToolResources.resources.getStringSafely("Step.SetDocsIS"),
			"com.sellara.optical.viking.reconfig.tools.common.steps.setDocsInService.CmnStepView"
		},
		{
			"0",
			ReconfigToolResources.resources.getStringSafely("Step.Completion"),
			"com.sellara.optical.viking.reconfig.tools.doc_tool.steps.completion.StepView"
		}
	};
    
	/**
	 * Holds one block-reason row per step, read by the same index as thisToolStepsData, so it must
	 * have at least as many rows or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private static String toolBlockReasons[][] = {
		{	""},
		{	""},
		{	""},
		{	""},
		{	""},
		{	""},		
		{	""}
	};

    
	public ReconfigToolSteps() {
		super(initializeSteps());
	}
	
    /**
     * Static because it must run as the argument to super(), before any instance exists. Each
     * construction overwrites the shared static arrays.
     */
    private static StepXmlData [] initializeSteps() {
        
        // Read the input data and generate the step XML data.
        toolStepsData = thisToolStepsData;
        reconfigSteps = new StepXmlData[toolStepsData.length];
        for (int idx = 0; idx < reconfigSteps.length; idx++) {
            // Column 0 is the status string, column 1 the name and column 2 the view class name.
            reconfigSteps[idx] = new StepXmlData(toolStepsData[idx][0],
                    toolStepsData[idx][1], toolStepsData[idx][2],
                    toolBlockReasons[idx]);
        }
        return reconfigSteps;
    }
}
