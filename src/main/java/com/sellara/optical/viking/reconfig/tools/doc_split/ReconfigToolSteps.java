/*
 * Builds this tool's ordered step list. Each row of the steps table holds "0", a step title looked
 * up from the tool resources, and the class name of that step's view. A parallel table holds one
 * empty blocking reason per step. initializeSteps combines the two tables into StepXmlData objects
 * and passes them to the StepsData constructor.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.doc_split.resources.ReconfigToolResources;

/**
 * Reconfiguration tool steps data: titles, locations and blocking reasons.
 */
public class ReconfigToolSteps extends StepsData
{
    /* Locations and titles */
    private static String[][] thisToolStepsData =
    {
    { "0", ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.prerequisites.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.SelectOsid"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.selectOsidToSplit.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.DefineNewOsid"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.defineNewOsid.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.LogToAffected"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.logIntoAffected.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsOOS"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.setDocsOOS.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.SaveConn"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.saveConnections.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.SplitDoc"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.splitDoc.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.LogToBothOsidTids"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.logIntoBothOsidTIDs.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.CreateNewConn"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.createNewConn.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsIS"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.setDocsInService.StepView" },

    { "0", ReconfigToolResources.resources.getStringSafely("Step.Completion"),
            "com.sellara.optical.viking.reconfig.tools.doc_split.steps.completion.StepView" } };

    /* Initialize blocking reasons with empty strings */
    private static String[][] toolBlockReasons =
    { { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" } };

    /**
     * Create collection of steps objects
     */
    public ReconfigToolSteps()
    {
        // initializeSteps is static because it runs as the argument to super, before any instance
        // exists.
        super(initializeSteps());
    }

    /** Create collection of steps data objects using tools data strings. */
    private static StepXmlData[] initializeSteps()
    {

        // Stores this tool's table in the static field toolStepsData, so it is replaced on every
        // construction.
        toolStepsData = thisToolStepsData;
        // One StepXmlData per table row, which is eleven for the current table.
        reconfigSteps = new StepXmlData[toolStepsData.length];

        // toolBlockReasons is indexed with this same counter, so it needs at least as many rows as
        // thisToolStepsData. A step added to one table without a row in the other throws
        // ArrayIndexOutOfBoundsException here.
        for (int idx = 0; idx < reconfigSteps.length; idx++)
        {
            reconfigSteps[idx] = new StepXmlData(toolStepsData[idx][0], toolStepsData[idx][1], toolStepsData[idx][2],
                    toolBlockReasons[idx]);
        }

        // This array is also left in the static field reconfigSteps.
        return (reconfigSteps);
    }
}
