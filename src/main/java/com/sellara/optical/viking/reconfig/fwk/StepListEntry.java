package com.sellara.optical.viking.reconfig.fwk;

import java.lang.reflect.Constructor;

/**
 * A step in the step list of the framework's view: its data, its state, whether it is blocked,
 * and its panel, made from the step's class on first use.
 */
public class StepListEntry {

    /**
     * The view compares states with equals and mirrors them into ReconfigCommonI.
     */
    public static final String INIT = "INIT";
    public static final String PASS = "PASS";
    public static final String FAIL = "FAIL";

    private final int index;
    private final StepXmlData stepData;
    private final ReconfigController controller;
    private ReconfigInterface stepObject;
    private boolean initialized = false;
    private boolean blocked = false;
    private String toolTipText;
    private String state = INIT;

    StepListEntry(int index, StepXmlData stepData, ReconfigController controller) {
        this.index = index;
        this.stepData = stepData;
        this.controller = controller;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return stepData.getTitle();
    }

    /**
     * @return the panel of the step, made from the step's class with the tool's controller
     */
    public ReconfigInterface getStepObject() {
        if (stepObject == null) {
            try {
                // The step class needs a public constructor taking ReconfigController; any
                // reflective failure becomes an IllegalStateException naming the class.
                Constructor<?> constr = Class.forName(stepData.getClassName()).getConstructor(ReconfigController.class);
                stepObject = (ReconfigInterface) constr.newInstance(controller);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Step class " + stepData.getClassName(), e);
            }
        }
        return stepObject;
    }

    /**
     * Initializes the step's panel the first time it is shown.
     */
    void initialize() {
        if (!initialized) {
            // Set before initializeStep runs, so a step whose initialization throws is not
            // initialized again.
            initialized = true;
            getStepObject().initializeStep(controller);
        }
    }

    void setNotInitialized() {
        // Dialogs are closed before the panel is dropped; the next getStepObject builds a new one.
        if (stepObject != null) {
            stepObject.closeDialogs();
        }
        stepObject = null;
        initialized = false;
    }

    public boolean isBlocked() {
        return blocked;
    }

    void setBlocked(boolean blocked, String toolTipText) {
        this.blocked = blocked;
        this.toolTipText = toolTipText;
    }

    public String getToolTipText() {
        return toolTipText;
    }

    void setToolTipText(String toolTipText) {
        this.toolTipText = toolTipText;
    }

    public String getState() {
        return state;
    }

    void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Numbered from 1: the entry at index 0 reads "1. " followed by its title.
        return (index + 1) + ". " + getTitle();
    }
}
