/*
 * Waits for the NMCC children of the selected CHC entry to reach a valid power control state,
 * within a two-minute limit. execute announces the step, starts a repeating equipment refresh of
 * one NMCC facility, pauses, arms the timeout, registers as a model listener, then checks the
 * states at once. The step ends in one of three ways: the immediate check finds them valid, a
 * later model change (handleModifiedNMCC) does, or the timeout task fires and reports an error.
 * The all-valid flag is shared state that each call to isAnyNmccHavingInvalidState rewrites before
 * anyone reads it.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityNMCC;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.equipment.facility.operation.RefreshFacOperation;
import com.jalnovel.tnui.app.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Class PEQStepWaitForNMCCStateAseReOptimization.
 */
public class PEQStepWaitForNMCCStateAseReOptimization extends PEQStepAbstract implements ModelListenerI<PEQChangedType, PEQModelI> {

    /**
     * Supplies the power eq model that all progress and error events go through and on which this
     * step registers as listener.
     */
    private PEQAlgoASEFaultMgmt algoASEFaultMgmt;

    private PEQProcessAbstract peqProcess;

    private String lineTx;

    private String selectedTid;

    private String selectedWssopm;

    /**
     * Resolved once in the constructor from the TID and WSSOPM. Its fault-management NMCC children
     * under the selected CHC are what the step refreshes and checks.
     */
    private PEQDataWSS wssTx;

    private ASEFaultMgmtDataFacilityCHC selectedChcEntry;

    /**
     * Starts false, so nothing completes until a check has run and found at least one counted NMCC
     * in a valid state.
     */
    private boolean isAllNmccHaveValidState = false;

    /**
     * 2 * 60 * 1000 = 120000 ms. The timeout task divides this by 60000 to put "2" into its error
     * text.
     */
    private static long TIMEOUT_PERIOD_IN_MSEC = 2 * 60 * 1000; // 2 mins

    /**
     * Each instance creates its own timers. A java.util.Timer that has been cancelled cannot
     * schedule again, so each step instance can only run once.
     */
    private Timer timeoutTimer = new Timer();

    private TimerTask timeoutTask;

    private Timer nmccRtrvTimer = new Timer();

    private TimerTask nmccRtrvTask;

    /**
     * The refresh repeats every 10000 ms until the polling timer is cancelled.
     */
    private static long POLLING_INTERVAL_RTRV_NMCC = 10 * 1000;

    private static long DELAY_BEGIN_RTRV_NMCC = 0;

    /**
     * execute blocks for this long after queuing the first refresh. Only after that pause does it
     * arm the timeout and make the first state check.
     */
    private static long SLEEP_AFTER_RTRV_NMCC_BEGIN = 5 * 1000;

    /**
     * Instantiates a new PEQStepWaitForNMCCStateAseReOptimization.
     *
     * @param algoASEFaultMgmt
     *            the ASE fault Management algorithm
     * @param peqProcess
     *            the PEQ process
     * @param selectedTid
     *            the selected TID
     * @param selectedWssopm
     *            the selected WSSOPM
     * @param selectedChcEntry
     *            the selected CHC entry
     */
    public PEQStepWaitForNMCCStateAseReOptimization(PEQAlgoASEFaultMgmt algoASEFaultMgmt, PEQProcessAbstract peqProcess, String selectedTid, String selectedWssopm,
            ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        this.algoASEFaultMgmt = algoASEFaultMgmt;
        this.peqProcess = peqProcess;
        this.selectedTid = selectedTid;
        this.selectedWssopm = selectedWssopm;
        this.selectedChcEntry = selectedChcEntry;
        // Later calls to setSelectedChcEntry do not change this lookup.
        this.wssTx = algoASEFaultMgmt.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute() {
        super.execute();

        getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(
                new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE, PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE
                        .toString()));

        // Polling starts first and includes the 5 s pause. The two-minute timeout therefore counts
        // from after the pause, about 125 s after execute begins. The listener is registered
        // before the immediate check, so a change that arrives after the check is still handled.
        scheduleNmccRtrvTask();
        scheduleTimoutTask();
        listenOnNmccStateChange(true);

        // The left operand must run first because it recomputes the flag that the right operand
        // reads. Java's && evaluates left to right.
        if (!isAnyNmccHavingInvalidState() && isAllNmccHaveValidState()) {

            // Stops both the timeout and the polling before reporting completion.
            cancelTimoutTask(true);
            getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE, PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE
                            .toString()));

            completed(true);
        }
    }

    /**
     * Schedule NMCC RTRV task.
     */
    private void scheduleNmccRtrvTask() {
        nmccRtrvTask = createNmccRtrvTask();
        // Timer.schedule with a period is fixed-delay: the first run is immediate (delay 0), then
        // each later run is 10 s after the previous one.
        nmccRtrvTimer.schedule(nmccRtrvTask, DELAY_BEGIN_RTRV_NMCC, POLLING_INTERVAL_RTRV_NMCC);
        try {
            // This pause runs on the thread that called execute. An interrupt is only logged, and
            // execute carries on.
            Thread.sleep(SLEEP_AFTER_RTRV_NMCC_BEGIN);
        } catch (InterruptedException e) {
            Context.logError(e);
        }
    }

    /**
     * Creates the NMCC RTRV TimerTask.
     */
    private TimerTask createNmccRtrvTask() {
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                try {
                    getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE, PEQUtils
                                    .getValueFromEqResource("power.eq.status.message.wait.for.nmcc.send.rtrv.nmcc")));

                    FacilityI nmccFac = null;

                    // Only the first child NMCC is refreshed, because the loop breaks after one
                    // item. With no children, nmccFac stays null, the lines below throw, and the
                    // catch logs the exception while the timer keeps running.
                    for (Iterator iterator = wssTx.findFaultMgmtChildNMCCs(getSelectedChcEntry()).iterator(); iterator.hasNext();) {
                        final ASEFaultMgmtDataFacilityNMCC nmccObj = (ASEFaultMgmtDataFacilityNMCC) iterator.next();
                        nmccFac = nmccObj.getFacilityNMCC();
                        // one iteration is enough
                        break;
                    }

                    FacilityRateI[] rates = new FacilityRateI[1];
                    rates[0] = nmccFac.getRate();
                    // Sends a single-facility refresh of that NMCC AID, on its slot, through the
                    // equipment model of the WSS's TID.
                    RefreshFacOperation refreshOper = new RefreshFacOperation(wssTx.getOtsPowerEq().getTidPowerEq().getProduct(), wssTx.getOtsPowerEq().getTidPowerEq()
                            .getModelEquipment(), nmccFac.getId().getSlot() + "", nmccFac.getAID(), rates);
                    refreshOper.setSingleFacilityRefresh(true);
                    wssTx.getOtsPowerEq().getTidPowerEq().getModelEquipment().execute(refreshOper);
                } catch (Exception e) {
                    // Catching here keeps the exception inside run(). An uncaught exception in a
                    // TimerTask would end the Timer thread and stop all later polling.
                    Context.logError(e);
                }
            }
        };

        return task;
    }

    /**
     * Schedule timeout task.
     */
    private void scheduleTimoutTask() {
        timeoutTask = createTimeoutTask();
        // A one-shot task that runs once after 120000 ms unless it is cancelled first.
        timeoutTimer.schedule(timeoutTask, TIMEOUT_PERIOD_IN_MSEC);
    }

    /**
     * Creates the timeout TimerTask.
     */
    private TimerTask createTimeoutTask() {
        TimerTask task = new TimerTask() {

            @Override
            public void run() {

                // Only polling is stopped here. The timeout task itself has already run, and its
                // timer holds no other task.
                cancelNmccRtrvTask(false);

                getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(
                        new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE, PEQUtils
                                .getValueFromEqResource("ase.error.nmcc.invalid.power.state")));
                // The minute count is 120000 / 60000 = 2, formatted as a string into the timeout
                // message. The header text marks the reoptimization as terminating.
                getAlgoASEFaultMgmt().getModelPowerEq().fireModelError(
                        new PEQModelError(String.format(PEQUtils.getValueFromEqResource("ase.error.wait.for.nmcc.state.timeout"), (TIMEOUT_PERIOD_IN_MSEC / (60 * 1000))
                                + ""), PEQUtils.getValueFromEqResource("ase.fault.mgmt.header.terminating.reoptimization")));

                // Calls completed with true on this path as well, after the DONE status and the
                // error event.
                completed(true);
            }

        };

        return task;
    }

    /**
     * Cancel timeout task.
     *
     * @param success
     *            the success
     */
    private void cancelTimoutTask(boolean success) {
        // Cancelling the task and then its timer discards any pending run and lets the timer
        // thread end.
        getTimeoutTask().cancel();
        getTimeoutTimer().cancel();
        // Stopping the timeout also stops the periodic refresh.
        cancelNmccRtrvTask(success);
    }

    /**
     * Cancel NMCC RTRV task.
     *
     * @param success
     *            the success
     */
    private void cancelNmccRtrvTask(boolean success) {
        getNmccRtrvTask().cancel();
        getNmccRtrvTimer().cancel();
    }

    /**
     * Checks the child NMCCs of the selected CHC entry and updates the
     * all-valid flag for the non-opaque ones.
     *
     * @return true, if any child NMCC is in invalid state.
     */
    private boolean isAnyNmccHavingInvalidState() {

        // count starts at -1 so that the first counted NMCC brings it to 0. If that NMCC is valid,
        // it seeds the flag to true; each later valid one keeps the flag, and any non-valid one
        // clears it. Example: valid, valid, unknown gives true, true, then false. Unknown then
        // valid gives false, and the flag stays false.
        int count = -1;
        try {
            for (ASEFaultMgmtDataFacilityNMCC nmccObj : wssTx.findFaultMgmtChildNMCCs(getSelectedChcEntry())) {
                // NMCCs without an AID are ignored entirely.
                if (nmccObj.getAidNMCC() != null) {

                    String nmccControlState = PEQUtils.parseNmccControlState(nmccObj.getFacilityNMCC());
                    // An invalid state ends the scan at once, clears the flag and returns true,
                    // even for an opaque NMCC.
                    if ((nmccControlState != null) && PEQUtils.NMCC_INVALID_POWER_STATE.contains(nmccControlState)) {
                        setAllNmccInValidState(false);
                        return true;
                    }
                    // Opaque NMCCs count only for the invalid check above, never toward the
                    // all-valid flag.
                    if (nmccObj.getIsOpaque()) {
                        continue;
                    }
                    if ((nmccControlState != null) && PEQUtils.NMCC_VALID_POWER_STATE.contains(nmccControlState)) {
                        count++;
                        if (count == 0) {
                            setAllNmccInValidState(true);
                        } else {
                            setAllNmccInValidState(isAllNmccHaveValidState());
                        }
                    } else {
                        // A null state, or one in neither set, counts as not valid.
                        count++;
                        setAllNmccInValidState(false);
                    }
                }
            }
        } catch (Exception e) {
            Context.logError(e);
            // On any failure the method reports no invalid NMCC but clears the flag, so callers do
            // not complete.
            setAllNmccInValidState(false);
        }

        // If no non-opaque NMCC with an AID was seen, the flag keeps its previous value, which
        // starts as false.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void completed(boolean success) {
        // Unregistering first stops further model events from reaching this step once it has
        // finished.
        listenOnNmccStateChange(false);
        super.completed(success);
    }

    /**
     * Registers or unregisters this step as listener on the power eq model to
     * follow NMCC state changes.
     *
     * @param isListen
     *            the isListen to enable the model listener
     */
    private void listenOnNmccStateChange(boolean isListen) {
        if (isListen) {
            // This registration is what routes model changes into modelChanged.
            getAlgoASEFaultMgmt().getModelPowerEq().addModelListener(this);
        } else {
            getAlgoASEFaultMgmt().getModelPowerEq().removeModelListener(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void modelChanged(PEQModelI aModel, PEQChangedType changedType) {
        handleModelModifiedObjects(changedType.getModifiedObjs());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void modelDisposed(PEQModelI aModel, Object obj) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void modelRefreshed(PEQModelI aModel, Object obj) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void modelError(PEQModelI aModel, Object obj) {

    }

    /**
     * Handle the model modified objects.
     *
     * @param modifiedList
     *            the modifiedList from model
     */
    private void handleModelModifiedObjects(List<PEQDataI> modifiedList) {

        // A null list and an empty list are both ignored.
        if (modifiedList != null) {

            if (modifiedList.isEmpty()) {
                return;
            }

            for (final Object object : modifiedList) {
                // Any modified NMCC triggers a recheck of all children of the selected CHC, not
                // just the changed one.
                if (object instanceof ASEFaultMgmtDataFacilityNMCC) {
                    handleModifiedNMCC((ASEFaultMgmtDataFacilityNMCC) object);
                }
            }
        }
    }

    /**
     * Handle the modified NMCC.
     *
     * @param nmcc
     *            the NMCC object
     */
    private void handleModifiedNMCC(ASEFaultMgmtDataFacilityNMCC nmcc) {
        if (nmcc != null) {

            final String nmccControlState = PEQUtils.parseNmccControlState(nmcc.getFacilityNMCC());

            // If the changed NMCC itself is in an invalid state, nothing happens. Otherwise the
            // full recheck below decides.
            if ((nmccControlState == null) || !PEQUtils.NMCC_INVALID_POWER_STATE.contains(nmccControlState)) {

                // Completion needs no invalid NMCC and the freshly recomputed flag set to true.
                if (isAnyNmccHavingInvalidState() || !isAllNmccHaveValidState()) {
                    return;
                }

                // The order is: stop the timers, announce DONE, then complete, which also removes
                // the listener.
                cancelTimoutTask(true);

                getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(
                        new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE, PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE
                                .toString()));

                completed(true);
            }
        }
    }

    /**
     * @return the algoASEFaultMgmt
     */
    public PEQAlgoASEFaultMgmt getAlgoASEFaultMgmt() {
        return algoASEFaultMgmt;
    }

    /**
     * @return the peqProcess
     */
    public PEQProcessAbstract getPeqProcess() {
        return peqProcess;
    }

    /**
     * @return the lineTx
     */
    public String getLineTx() {
        return lineTx;
    }

    /**
     * @return the wssTx
     */
    public PEQDataWSS getWssTx() {
        return wssTx;
    }

    /**
     * @return the isAllNmccHaveValidState
     */
    public boolean isAllNmccHaveValidState() {
        // Meaningful only right after isAnyNmccHavingInvalidState has recomputed it.
        return isAllNmccHaveValidState;
    }

    /**
     * @param isAllNmccHaveValidState
     *            the isAllNmccHaveValidState to set
     */
    public void setAllNmccInValidState(boolean isAllNmccHaveValidState) {
        // Despite the "InValid" in its name, this stores the given value into the all-valid flag.
        this.isAllNmccHaveValidState = isAllNmccHaveValidState;
    }

    /**
     * @return the timeoutTimer
     */
    public Timer getTimeoutTimer() {
        return timeoutTimer;
    }

    /**
     * @return the timeoutTask
     */
    public TimerTask getTimeoutTask() {
        return timeoutTask;
    }

    /**
     * @return the nmccRtrvTimer
     */
    public Timer getNmccRtrvTimer() {
        return nmccRtrvTimer;
    }

    /**
     * @return the nmccRtrvTask
     */
    public TimerTask getNmccRtrvTask() {
        return nmccRtrvTask;
    }

    /**
     * @return the selectedTid
     */
    public String getSelectedTid() {
        return selectedTid;
    }

    /**
     * @return the selectedWssopm
     */
    public String getSelectedWssopm() {
        return selectedWssopm;
    }

    /**
     * @return the selectedChcEntry
     */
    public ASEFaultMgmtDataFacilityCHC getSelectedChcEntry() {
        return selectedChcEntry;
    }

    /**
     * set the selectedChcEntry
     */
    public void setSelectedChcEntry(ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        // Changes the CHC used by later refreshes and checks. wssTx stays as resolved in the
        // constructor.
        this.selectedChcEntry = selectedChcEntry;
    }
}
