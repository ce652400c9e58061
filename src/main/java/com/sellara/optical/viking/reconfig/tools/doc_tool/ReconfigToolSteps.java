/*
 * Defines the fixed sequence of seven tool steps and hands them to StepsData. Each row of the
 * static table holds a leading "0", a step title read from the resource bundle when the class
 * loads, and the fully qualified class name of that step's view. The constructor turns the rows
 * into StepXmlData objects, and the static lookups read the same table by index.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;

/**
 * This class holds information about, and generates, all of the reconfiguration tool's
 * steps.
 * 
 *
 */
public class ReconfigToolSteps extends StepsData {

    /**
     * Row order is the step order, from prerequisites through completion; index 0 is the first
     * step.
     */
    private static String[][] toolStepsData = {
            {"0", ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"),
                    "com.sellara.optical.viking.reconfig.tools.doc_tool.steps.prerequisites.StepView"},
            {"0", ReconfigToolResources.resources.getStringSafely("Step.SelectPrimary"),
                    "com.sellara.optical.viking.reconfig.tools.doc_tool.steps.selectPrimaryShelves.StepView"},
            {"0", ReconfigToolResources.resources.getStringSafely("Step.LogToOOSDocs"),
                    "com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoOOSDocs.StepView"},
            {"0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsOOS"),
                    "com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsOOS.StepView"},
            {"0", ReconfigToolResources.resources.getStringSafely("Step.LogToISDocs"),
                    "com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoISDocs.StepView"},
            {"0", ReconfigToolResources.resources.getStringSafely("Step.SetDocsIS"),
                    "com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsInService.StepView"},
            {"0", ReconfigToolResources.resources.getStringSafely("Step.Completion"),
                    "com.sellara.optical.viking.reconfig.tools.doc_tool.steps.completion.StepView"}};

    private static String[][] toolBlockReasons = { {""}, {""}, {""}, {""}, {""}, {""}, {""}, {""},
            {""}, {""}, {""},};

    /**
     * Sized to the seven rows above; initializeSteps loops over this length, so adding a row also
     * requires growing this array.
     */
    private static StepXmlData[] reconfigSteps = new StepXmlData[7];

    /**
     * Constructor.
     */
    public ReconfigToolSteps() {
        super(initializeSteps());
    }

    /**
     * Refills the same static array on every call, so each construction overwrites its entries
     * with new StepXmlData objects.
     */
    private static StepXmlData[] initializeSteps() {
        for (int idx = 0; idx < reconfigSteps.length; idx++) {
            reconfigSteps[idx] = new StepXmlData(toolStepsData[idx][0], toolStepsData[idx][1],
                    toolStepsData[idx][2], toolBlockReasons[idx]);
        }
        return reconfigSteps;
    }

    /**
     * Get the step title for the step specified.
     * 
     * @param stepIdx (int) Reconfig step index
     * @return stepTitle (String) Reconfig step title
     */
    public static String getStepTitle(final int stepIdx) {
        // Returns the title column for an index from 0 to 6; any other index, such as -1 or 7,
        // yields null.
        for (int idx = 0; idx < toolStepsData.length; idx++) {
            if (idx == stepIdx) {
                return toolStepsData[stepIdx][1];
            }
        }
        return null;
    }

    /**
     * Get the total number of reconfig steps.
     * 
     * @return (int) Total number of reconfig steps
     */
    public static int getNumberOfSteps() {
        // Counts the rows of the step table, which is 7.
        return toolStepsData.length;
    }
}
