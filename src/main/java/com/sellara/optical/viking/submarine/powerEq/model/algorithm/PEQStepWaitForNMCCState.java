/*
 * Ends its step once the NMCCs of the line's WSS reach a control state, or once time runs out.
 * execute starts the polling timer, pauses, arms the timeout and registers the step as a model
 * listener, so that any model change carrying an NMCC leads to a new check. checkStates and
 * timedOut share the finished flag under the object lock, so whichever runs first completes the
 * step and the other returns. A timeout raises an error for the user but still reports success to
 * the process.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.equipment.facility.operation.RefreshFacOperation;
import com.jalnovel.tnui.app.Context;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Equalization cycle step: wait until the selected NMCCs of the WSS of the line are in a power
 * control state. The NMCCs are retrieved every ten seconds while the step waits, and the step
 * gives up after two minutes; the wait that follows it in the process is then cut to nothing.
 */
public class PEQStepWaitForNMCCState extends PEQStepAbstract implements ModelListenerI<PEQChangedType, PEQModelI> {

    /**
     * 120000 ms. timedOut divides it by 60000 to put 2 into the error text.
     */
    private static final long TIMEOUT_PERIOD_IN_MSEC = 2 * 60 * 1000L;
    private static final long POLLING_INTERVAL_RTRV_NMCC = 10000L;
    /**
     * Shorter than the polling interval, so the first check comes after the first retrieve and
     * before the second.
     */
    private static final long SLEEP_AFTER_RTRV_NMCC_BEGIN = 5000L;

    private final PEQAlgoI algo;
    private final PEQProcessAbstract peqProcess;
    private final String lineTx;
    private final PEQDataWSS wssTx;

    /**
     * Daemon timers, so a pending poll or timeout does not keep the JVM running.
     */
    private final Timer timeoutTimer = new Timer(true);
    private TimerTask timeoutTask;
    private final Timer nmccRtrvTimer = new Timer(true);
    private TimerTask nmccRtrvTask;
    /**
     * Set by checkStates or timedOut while holding the object lock. It is volatile because
     * completed writes it without the lock and the timer threads read it.
     */
    private volatile boolean finished;

    /**
     * @param algo the equalization cycle the step belongs to
     * @param peqProcess the process running the step
     * @param lineTx the transmit line
     */
    public PEQStepWaitForNMCCState(PEQAlgoI algo, PEQProcessAbstract peqProcess, String lineTx) {
        this.algo = algo;
        this.peqProcess = peqProcess;
        this.lineTx = lineTx;
        // Looked up once, when the step is built. A null WSS makes every check fail and every poll
        // do nothing, so only the timeout ends the step.
        this.wssTx = algo.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
    }

    @Override
    public void execute() {
        super.execute();
        finished = false;
        algo.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE,
                PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE.toString()));

        nmccRtrvTask = new TimerTask() {
            @Override
            public void run() {
                refreshOneSelectedNmcc();
            }
        };
        // A zero delay sends the first retrieve at once, then one every ten seconds until the
        // timers are cancelled.
        nmccRtrvTimer.schedule(nmccRtrvTask, 0, POLLING_INTERVAL_RTRV_NMCC);
        try {
            // Gives the first retrieve time to land before the states are checked.
            Thread.sleep(SLEEP_AFTER_RTRV_NMCC_BEGIN);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and goes on without the full pause.
            Thread.currentThread().interrupt();
        }

        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                timedOut();
            }
        };
        // The two minutes start after the five second pause, so the step gives up about 125
        // seconds after execute begins.
        timeoutTimer.schedule(timeoutTask, TIMEOUT_PERIOD_IN_MSEC);

        // Listening starts before the first check, so an NMCC change that lands between the two
        // still triggers checkStates.
        listenOnNmccStateChange(true);
        // Completes at once if the states are already valid; otherwise a model change or the
        // timeout ends the step.
        checkStates();
    }

    /**
     * Completes the step when every selected NMCC that is not opaque is in a valid power control
     * state.
     */
    private synchronized void checkStates() {
        if (finished) {
            return;
        }
        if (areAllSelectedNmccsValid()) {
            // Setting finished before completed makes a timeout that fires during completion
            // return early.
            finished = true;
            cancelTimers();
            algo.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE,
                    PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE.toString()));
            completed(true);
        }
    }

    private boolean areAllSelectedNmccsValid() {
        if (wssTx == null) {
            return false;
        }
        try {
            for (Map.Entry<String, PEQDataFacilityNMCC> entry : wssTx.getNmccFacilities().entrySet()) {
                PEQDataFacilityNMCC nmcc = entry.getValue();
                // Unselected and opaque NMCCs are skipped. A WSS with no selected NMCC therefore
                // counts as valid, and the step completes on its first check.
                if (!Boolean.TRUE.equals(nmcc.getIsSelected()) || Boolean.TRUE.equals(nmcc.getIsOpaque())) {
                    continue;
                }
                String state = PEQUtils.parseNmccControlState(nmcc.getFacilityNMCC());
                // A state that cannot be parsed (null) counts as invalid, so the wait goes on.
                if (state == null || !PEQUtils.NMCC_VALID_POWER_STATE.contains(state)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // A failure while reading counts as not yet valid rather than ending the step.
            Context.logError(e);
            return false;
        }
    }

    private void refreshOneSelectedNmcc() {
        try {
            if (wssTx == null) {
                return;
            }
            algo.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(
                    PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE,
                    PEQUtils.getValueFromEqResource("power.eq.status.message.wait.for.nmcc.send.rtrv.nmcc")));
            // When no NMCC is selected the loop sends no retrieve.
            for (Map.Entry<String, PEQDataFacilityNMCC> entry : wssTx.getNmccFacilities().entrySet()) {
                if (Boolean.TRUE.equals(entry.getValue().getIsSelected())) {
                    FacilityI nmccFac = entry.getValue().getFacilityNMCC();
                    // The operation takes an array of rates; only the NMCC's own rate is passed.
                    FacilityRateI[] rates = { nmccFac.getRate() };
                    RefreshFacOperation refresh = new RefreshFacOperation(
                            wssTx.getOtsPowerEq().getTidPowerEq().getProduct(),
                            wssTx.getOtsPowerEq().getTidPowerEq().getModelEquipment(),
                            nmccFac.getId().getSlot() + "", nmccFac.getAID(), rates);
                    refresh.setSingleFacilityRefresh(true);
                    wssTx.getOtsPowerEq().getTidPowerEq().getModelEquipment().execute(refresh);
                    // One NMCC is enough: the retrieve of the slot brings all of them.
                    return;
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    private synchronized void timedOut() {
        if (finished) {
            return;
        }
        finished = true;
        // Only the polling is stopped here, since the timeout task is the one now running and
        // fires only once.
        nmccRtrvTask.cancel();
        nmccRtrvTimer.cancel();
        // Only the two flex grid process types have their following wait cut to zero; any other
        // process keeps its wait.
        if (peqProcess instanceof PEQProcessStartEqCycleFlexGrid) {
            ((PEQProcessStartEqCycleFlexGrid) peqProcess).getStepWaitForDefinedInterval().setWaitingTimeInMSec(0);
        } else if (peqProcess instanceof PEQProcessRollbackEqCycleFlexGrid) {
            ((PEQProcessRollbackEqCycleFlexGrid) peqProcess).getStepWaitForDefinedInterval().setWaitingTimeInMSec(0);
        }
        // Fires the done status with an error message as its text, then an error event that names
        // the two minute limit.
        algo.getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE,
                PEQUtils.getValueFromEqResource("power.eq.error.nmcc.invalid.power.state")));
        algo.getModelPowerEq().fireModelError(new PEQModelError(
                String.format(PEQUtils.getValueFromEqResource("power.eq.error.wait.for.nmcc.state.timeout"),
                        (TIMEOUT_PERIOD_IN_MSEC / (60 * 1000)) + ""),
                PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
        // As for the ASE wait, the timeout ends the step normally; the error above tells the user.
        completed(true);
    }

    private void cancelTimers() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTimer.cancel();
        if (nmccRtrvTask != null) {
            nmccRtrvTask.cancel();
        }
        nmccRtrvTimer.cancel();
    }

    @Override
    public void completed(boolean success) {
        // The listener is removed on every completion, success or failure, so later NMCC changes
        // no longer reach this step.
        listenOnNmccStateChange(false);
        // A failure report, such as a new request cancelling the running step, also stops further
        // checks and both timers. The success paths did this already in checkStates or timedOut.
        if (!success) {
            finished = true;
            cancelTimers();
        }
        super.completed(success);
    }

    private void listenOnNmccStateChange(boolean listen) {
        if (listen) {
            algo.getModelPowerEq().addModelListener(this);
        } else {
            algo.getModelPowerEq().removeModelListener(this);
        }
    }

    @Override
    public void modelChanged(PEQModelI aModel, PEQChangedType changedType) {
        List<PEQDataI> modified = changedType == null ? null : changedType.getModifiedObjs();
        // A null change, or one without modified objects, is ignored.
        if (modified == null) {
            return;
        }
        // One NMCC among the modified objects is enough to recheck every selected NMCC; the other
        // objects are not looked at.
        for (Object object : modified) {
            if (object instanceof PEQDataFacilityNMCC) {
                checkStates();
                return;
            }
        }
    }

    @Override
    public void modelDisposed(PEQModelI aModel, Object obj) {
    }

    @Override
    public void modelRefreshed(PEQModelI aModel, Object obj) {
    }

    @Override
    public void modelError(PEQModelI aModel, Object obj) {
    }

    public PEQAlgoI getAlgo() {
        return algo;
    }

    public PEQProcessAbstract getPeqProcess() {
        return peqProcess;
    }

    public String getLineTx() {
        return lineTx;
    }

    public PEQDataWSS getWssTx() {
        return wssTx;
    }
}
