package com.sellara.optical.viking.reconfig.fwk;

/**
 * A step of a reconfiguration tool, shown by the framework's view when the step is selected.
 */
public interface ReconfigInterface {

    /**
     * Called once when the step is first shown, with the tool's controller.
     */
    void initializeStep(ReconfigController aReconfigContainer);

    /**
     * Reads the data again and redraws the step.
     */
    void refreshScreen();

    /**
     * Sets the step's buttons for its current state.
     */
    void refreshButtons();

    /**
     * Checks the step's input and state and tells the framework whether the step passed.
     */
    void validateScreen();

    /**
     * Closes the dialogs the step opened, as when another step is selected.
     */
    void closeDialogs();
}
