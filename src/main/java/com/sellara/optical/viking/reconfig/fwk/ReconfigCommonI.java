package com.sellara.optical.viking.reconfig.fwk;

/**
 * The state a reconfiguration tool keeps across its steps and across restarts of the tool.
 */
public interface ReconfigCommonI {

    void initializeState();

    void archiveDataAndState();

    void setSourceShelf(ReconfigShelf sourceShelf);

    ReconfigShelf getSourceShelf();

    void setDestShelf(ReconfigShelf destShelf);

    ReconfigShelf getDestShelf();

    String getSourceShelfTid();

    String getSourceShelfId();

    /**
     * The view calls this, setStepFailed and setStepInit with the step's 0-based list index each
     * time it marks a step.
     */
    void setStepSuccess(int index);

    void setStepFailed(int index);

    void setStepInit(int index);

    String getStepState(int index);

    String getSelectedStepState();

    void setSelectedStep(int index);
}
