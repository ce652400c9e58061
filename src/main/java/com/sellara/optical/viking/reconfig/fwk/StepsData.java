package com.sellara.optical.viking.reconfig.fwk;

/**
 * The steps of a reconfiguration tool. A tool's subclass fills the step table (availability,
 * title, panel class per row) and builds the steps from it.
 */
public class StepsData {

    protected static String[][] toolStepsData = {};
    protected static StepXmlData[] reconfigSteps = {};

    private final StepXmlData[] steps;

    public StepsData(StepXmlData[] steps) {
        this.steps = steps;
    }

    public StepXmlData[] getSteps() {
        return steps;
    }

    /**
     * Counts the rows of the static toolStepsData table, not the steps given to an instance.
     */
    public static int getNumberOfSteps() {
        return toolStepsData.length;
    }
}
