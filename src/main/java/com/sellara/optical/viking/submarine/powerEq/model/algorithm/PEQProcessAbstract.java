package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import java.util.ArrayList;
import java.util.List;

/**
 * A power equalization process: its steps run one after the other, and the first step that fails
 * ends the process.
 */
public abstract class PEQProcessAbstract {

    private final List<PEQStepAbstract> steps = new ArrayList<>();

    private PEQStepAbstract currentStep;

    /**
     * Not called by this class; a subclass must call it, for example from an initializer, before
     * begin.
     */
    public abstract void defineSteps();

    protected void addStep(PEQStepAbstract step) {
        step.setProcess(this);
        steps.add(step);
    }

    /**
     * A process with no steps completes at once with success.
     */
    public void begin() {
        runStep(0);
    }

    public PEQStepAbstract getCurrentStep() {
        return currentStep;
    }

    private void runStep(int index) {
        if (index < steps.size()) {
            currentStep = steps.get(index);
            currentStep.execute();
        } else {
            completed(true);
        }
    }

    /** A result of a step that is no longer the current one, such as a late reply, is ignored. */
    void stepCompleted(PEQStepAbstract step, boolean result) {
        if (step != currentStep) {
            return;
        }
        if (result) {
            // The next step is found by the position of this step, so a step added twice resumes
            // after its first position.
            runStep(steps.indexOf(step) + 1);
        } else {
            completed(false);
        }
    }

    /**
     * Overrides must call this so that results from the ended step are ignored.
     */
    public void completed(boolean success) {
        currentStep = null;
    }
}
