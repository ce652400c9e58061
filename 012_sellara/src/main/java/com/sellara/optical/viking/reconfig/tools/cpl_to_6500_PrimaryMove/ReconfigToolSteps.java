/*
 * Defines the ordered list of twelve steps for the primaryship move tool and hands it to the
 * StepsData base class. Each row of the step table holds a leading "0", a localized step title and
 * the fully qualified class name of that step's view. Rows become steps in table order, from
 * prerequisites through completion, and a parallel table supplies each step's block reasons by the
 * same index. The titles are looked up once, when the class is initialized.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;

public class ReconfigToolSteps extends StepsData {
    private static String[][] thisToolStepsData = { { "0",
            ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"),
            "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.prerequisites.StepView" },
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.SelectPrimary"),
                    "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.selectPrimaryShelves.StepView" },
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.LogToOOSDocs"),
                    "com.sellara.optical.viking.reconfig.tools.common.steps.logIntoOOSDocs.CmnStepView" },
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.SetDocsOOS"),
                    "com.sellara.optical.viking.reconfig.tools.common.steps.setDocsOOS.CmnStepView" },
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.SaveConn"),
                    "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections.StepView" },
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.DeleteConn"),
                    "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.deleteConnections.StepView" },
                    
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.MovePrimary"),
                    "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.changeTidcPrimaryship.StepView" },
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.MoveCDCData"),
                    "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.moveSavedCdcToDest.StepView" },
                    
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.RecreateConn"),
                    "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections.StepView" },
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.LogToISDocs"),
                    "com.sellara.optical.viking.reconfig.tools.common.steps.logIntoISDocs.CmnStepView" },
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.SetDocsIS"),
                    "com.sellara.optical.viking.reconfig.tools.common.steps.setDocsInService.CmnStepView" },
            { "0",
                    ReconfigToolResources.resources.getStringSafely("Step.Completion"),
                    "com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.completion.StepView" } };
    /**
     * Must have at least as many rows as thisToolStepsData, because initializeSteps reads it with
     * the same index; a shorter table throws ArrayIndexOutOfBoundsException. Each row is a
     * one-element array holding an empty string.
     */
    private static String[][] toolBlockReasons = 
                    { { "" },
                      { "" },
                      { "" },
                      { "" },
                      { "" },
                      { "" },
                      { "" },
                      { "" },
                      { "" },
                      { "" },
                      { "" },
                      { "" } };
    
    public ReconfigToolSteps() {
        // initializeSteps is static because the argument to super has to be computed before this
        // object exists.
        super(initializeSteps());
    }

    private static StepXmlData[] initializeSteps() {
        // Writes the inherited static fields toolStepsData and reconfigSteps, so every
        // construction replaces them with a new array built from this tool's table.
        toolStepsData = thisToolStepsData;
        reconfigSteps = new StepXmlData[toolStepsData.length];
		for (int idx = 0; idx < reconfigSteps.length; idx++) {
			// Example: for idx 6 the step gets the "Step.MovePrimary" title, the
			// changeTidcPrimaryship view class and toolBlockReasons[6] as its reasons.
			reconfigSteps[idx] = new StepXmlData(toolStepsData[idx][0], toolStepsData[idx][1], toolStepsData[idx][2],toolBlockReasons[idx]);
		}
		return reconfigSteps;
	}
}
