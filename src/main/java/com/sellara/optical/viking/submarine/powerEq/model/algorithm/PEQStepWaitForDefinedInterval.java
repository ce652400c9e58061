/*
 * A process step that waits a set time on a daemon timer and then reports success, firing a wait
 * status at the start and a done status at the end. The wait is stored in milliseconds. A step
 * that runs earlier, the NMCC state wait, can set it to zero so that the timer fires at once.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Waits a given time on a line, for example for the network element to settle after a change.
 */
public class PEQStepWaitForDefinedInterval extends PEQStepAbstract {

    private final PEQAlgoI algo;

    private long waitingTimeInMSec;

    public PEQStepWaitForDefinedInterval(PEQAlgoI algo, String lineTx, long waitingTimeInSec) {
        this.algo = algo;
        // Seconds become milliseconds: 30 gives 30000.
        this.waitingTimeInMSec = waitingTimeInSec * 1000;
    }

    @Override
    public void execute() {
        super.execute();
        algo.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT,
                PEQModelOperationStatus.STEP_WAIT.toString()));
        // A daemon timer does not keep the JVM running, and completed runs on the timer's thread
        // rather than on the caller's.
        new Timer(true).schedule(new TimerTask() {

            @Override
            public void run() {
                algo.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                        PEQModelOperationStatus.STEP_WAIT_DONE, PEQModelOperationStatus.STEP_WAIT_DONE.toString()));
                completed(true);
            }
        }, waitingTimeInMSec);
    }

    /**
     * The value is read only when execute schedules the timer, so a change takes effect only if
     * made before this step starts; zero makes the task run at once.
     */
    public void setWaitingTimeInMSec(long waitingTimeInMSec) {
        this.waitingTimeInMSec = waitingTimeInMSec;
    }
}
