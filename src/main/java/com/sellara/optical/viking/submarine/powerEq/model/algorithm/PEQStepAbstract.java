package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

/**
 * A step of a power equalization process. A step does its work in execute and reports the result
 * through completed, which hands it to the process that runs the step.
 */
public abstract class PEQStepAbstract {

    private PEQProcessAbstract process;

    void setProcess(PEQProcessAbstract process) {
        this.process = process;
    }

    /**
     * The default does nothing, so a step that does not override it and call completed never ends
     * its process.
     */
    public void execute() {
    }

    /**
     * A step that was never added to a process has no process, and its result is dropped.
     */
    public void completed(boolean result) {
        if (process != null) {
            process.stepCompleted(this, result);
        }
    }
}
