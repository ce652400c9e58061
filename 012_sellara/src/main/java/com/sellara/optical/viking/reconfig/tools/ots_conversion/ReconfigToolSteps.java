/*
 * Declares the ordered steps of the OTS conversion tool and turns them into StepXmlData objects
 * for StepsData. Each row holds "0", a localised step title and the fully qualified StepView class
 * for that step. The order of the rows is the step order, so index 0 is the first step shown.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion;

import com.sellara.optical.viking.reconfig.fwk.StepXmlData;
import com.sellara.optical.viking.reconfig.fwk.StepsData;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.resources.ReconfigToolResources;

/**
 * Data class to define all the steps for the Tool operation
 */
@SuppressWarnings("serial") 
public class  ReconfigToolSteps extends StepsData
{
    /**
     * The rows here line up with toolBlockReasons by index. Adding a row needs a matching entry
     * there, or the build loop throws ArrayIndexOutOfBoundsException.
     */
    private static String[][] thisToolStepsData =
    {
        {"0", ReconfigToolResources.resources.getStringSafely("Step.Prerequisites"),
         "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.prerequisites.StepView"},
        {"0", ReconfigToolResources.resources.getStringSafely("Step.LoggedInShelves"),
         "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.loginToAffected.StepView"},
        {"0", ReconfigToolResources.resources.getStringSafely("Step.CollectOTSData"),
         "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.selectCollectData.StepView"},
        {"0", ReconfigToolResources.resources.getStringSafely("Step.ValidateOTSData"),
        "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData.StepView"},
        {"0", ReconfigToolResources.resources.getStringSafely("Step.ConvertOTSData"),
        "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.convertData.StepView"},
        {"0", ReconfigToolResources.resources.getStringSafely("Step.Completion"),
         "com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.completion.StepView"}
    };
 
    /**
     * This holds one empty block reason per step.
     */
    private static String[][] toolBlockReasons =
    {
        {""}, {""}, {""}, {""}, {""}, {""}
    };

    public ReconfigToolSteps()
    {
        // The array must be built by a static method because it has to exist before the super
        // constructor runs.
        super(initializeSteps());
    }
    
    private static StepXmlData[] initializeSteps()
    {
       	// This assigns the static fields inherited from StepsData. Every construction therefore
       	// rebuilds the shared step array.
       	toolStepsData = thisToolStepsData;
       	reconfigSteps = new StepXmlData[toolStepsData.length];
        for (int idx = 0; idx < reconfigSteps.length; idx++) {
            // Columns 0 to 2 of the row go in order, with that step's block reasons last.
            reconfigSteps[idx] =
                new StepXmlData(
                    toolStepsData[idx][0],
                    toolStepsData[idx][1],
                    toolStepsData[idx][2],
                    toolBlockReasons[idx]
                );
        }

        return(reconfigSteps);
    }
}
