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
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;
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
 * Algorithm step for ASE instantiation : Wait for NMCC to be in power control state.
 */
public class PEQStepWaitForNMCCStateForAse extends PEQStepAbstract implements ModelListenerI<PEQChangedType, PEQModelI>
{
	private PEQAlgoASEInstantiation algoASEInstantiation;
	private PEQProcessAbstract peqProcess;

	@SuppressWarnings("unused")
	private String lineTx;
	private PEQDataWSS wssTx;

	/**
	 * After this much time algorithm should terminate if any super channel's ASE facility remains in error
	 */
	private static long TIMEOUT_PERIOD_IN_MSEC = 2 * 60 * 1000l;

	/**
	 * A separate timer is used for the timeout and for polling, so each can be cancelled
	 * independently. Each one owns its own background thread.
	 */
	private Timer timeoutTimer = new Timer();
	private TimerTask timeoutTask;

	private Timer nmccRtrvTimer = new Timer();
	private TimerTask nmccRtrvTask;

	private String selectedTid;

	private String selectedWssopm;

	/**
	 * Constructor : 
	 *
	 * @param algoASEInstantiation
	 * @param peqProcess
	 * @param selectedTid
	 * @param selectedWssopm
	 */
	public PEQStepWaitForNMCCStateForAse(PEQAlgoASEInstantiation algoASEInstantiation, PEQProcessAbstract peqProcess, String selectedTid, String selectedWssopm)
	{
		this.algoASEInstantiation = algoASEInstantiation;
		this.peqProcess = peqProcess;
		this.selectedTid = selectedTid;
		this.selectedWssopm = selectedWssopm;
		// The WSS is resolved once at construction and reused by every poll and every state check.
		this.wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQStepAbstract#execute()
	 */
	@Override
	public void execute()
	{
		super.execute();

		getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE, PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE.toString()));

		// Start timer task for retrieving NMCC facilities till the time any NMCC remains in default control state
		scheduleNmccRtrvTask();

		// Start timeout timer
		scheduleTimoutTask();

		listenOnNmccStateChange(true);

		// The flag is only recomputed inside isAnyNmccHavingInvalidState, so that call must come
		// before isAllNmccHaveValidState. If no NMCC is invalid but not all are valid yet, the
		// step stays open and waits for model changes or the timeout.
		if (!isAnyNmccHavingInvalidState())
		{
			if (isAllNmccHaveValidState())
			{
				cancelTimoutTask(true);
				getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE, PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE.toString()));
				// Complete this step
				completed(true);
			}
		}
	}

	private static long POLLING_INTERVAL_RTRV_NMCC = 10000;
	private static long DELAY_BEGIN_RTRV_NMCC = 0;
	private static long SLEEP_AFTER_RTRV_NMCC_BEGIN = 5000;

	private void scheduleNmccRtrvTask()
	{
		nmccRtrvTask = createNmccRtrvTask();

		nmccRtrvTimer.schedule(nmccRtrvTask, DELAY_BEGIN_RTRV_NMCC, POLLING_INTERVAL_RTRV_NMCC);

		try
		{
			// This blocks the calling thread for 5 s after the first refresh is queued at delay 0.
			// It gives that first retrieve time to land before execute checks the states.
			Thread.sleep(SLEEP_AFTER_RTRV_NMCC_BEGIN);
		}
		catch (InterruptedException e)
		{
			Context.logError(e);
		}
	}

	private TimerTask createNmccRtrvTask()
	{
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				try
				{
					getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE, PEQUtils.getValueFromEqResource("power.eq.status.message.wait.for.nmcc.send.rtrv.nmcc")));

					/**
					 * Refresh the NMCC facility of a selected ASE,
					 * so that Algorithm will come to know when NMCC goes to power control.
					 */

					FacilityI nmccFac = null;
					// Only the first selected ASE's NMCC is refreshed on each 10 s poll. If no ASE
					// is selected, nmccFac stays null, and the NPE below is caught and logged on
					// every tick.
					for (Map.Entry<Integer, PEQDataFacilityASE> entry : getWssTx().getAseFacilities().entrySet())
					{
						if (entry.getValue().isSelected())
						{
							String nmccAid = entry.getValue().getNmccAid();
							PEQDataFacilityNMCC nmcc = getWssTx().getNmccFacilities().get(nmccAid);
							nmccFac = nmcc.getFacilityNMCC();

							// Here Break the loop as we have to refresh any one of the NMCC.
							break;
						}
					}

					FacilityRateI[] rates = { nmccFac.getRate() };
					RefreshFacOperation refreshOper = new RefreshFacOperation(getWssTx().getOtsPowerEq().getTidPowerEq().getProduct(), getWssTx().getOtsPowerEq().getTidPowerEq().getModelEquipment(), nmccFac.getId().getSlot() + "", nmccFac.getAID(), rates);
					refreshOper.setSingleFacilityRefresh(true);
					getWssTx().getOtsPowerEq().getTidPowerEq().getModelEquipment().execute(refreshOper);

				}
				catch (Exception e)
				{
					Context.logError(e);
				}
			}
		};
		return task;
	}

	private void scheduleTimoutTask()
	{
		timeoutTask = createTimeoutTask();

		timeoutTimer.schedule(timeoutTask, TIMEOUT_PERIOD_IN_MSEC);
	}

	private TimerTask createTimeoutTask()
	{
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				// The polling is stopped before reporting, so no further refreshes are sent after
				// the step has failed.
				cancelNmccRtrvTask(false);

				if (getPeqProcess() != null && getPeqProcess() instanceof PEQProcessStartEqCycleFlexGrid)
				{
					// Set the waiting time to zero.
					((PEQProcessStartEqCycleFlexGrid) getPeqProcess()).getStepWaitForDefinedInterval().setWaitingTimeInMSec(0);
				}
				else if (getPeqProcess() != null && getPeqProcess() instanceof PEQProcessRollbackEqCycleFlexGrid)
				{
					// Set the waiting time to zero.
					((PEQProcessRollbackEqCycleFlexGrid) getPeqProcess()).getStepWaitForDefinedInterval().setWaitingTimeInMSec(0);
				}

				getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE, PEQUtils.getValueFromEqResource("ase.error.nmcc.invalid.power.state")));
				// The timeout is reported in whole minutes: 2 * 60 * 1000 ms / 60000 = 2.
				getAlgoASEInstantiation().getModelPowerEq().fireModelError(new PEQModelError(String.format(PEQUtils.getValueFromEqResource("ase.error.wait.for.nmcc.state.timeout"), (TIMEOUT_PERIOD_IN_MSEC / (60 * 1000)) + ""), PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));

				// The timeout still completes the step with true. The failure is signalled only
				// through the model error fired above.
				completed(true);
			}
		};
		return task;
	}

	private void cancelTimoutTask(boolean success)
	{
		// Timer.cancel ends the timer thread for good, so a step instance cannot reschedule its
		// timers after this. The timeout timer is not cancelled on the timeout path itself.
		getTimeoutTask().cancel();
		getTimeoutTimer().cancel();

		cancelNmccRtrvTask(success);
	}

	private void cancelNmccRtrvTask(boolean success)
	{
		getNmccRtrvTask().cancel();
		getNmccRtrvTimer().cancel();
	}

	private boolean isAnyNmccHavingInvalidState()
	{
		// Starts at -1 and is raised by each checked NMCC in a valid or unknown state, so only a
		// valid NMCC met first resets the flag to true. Each later valid NMCC then keeps whatever the flag already
		// holds, so one earlier non-valid NMCC leaves the flag false for the rest of the scan.
		int count = -1;
		try
		{
			for (Map.Entry<Integer, PEQDataFacilityASE> aseEntry : getWssTx().getAseFacilities().entrySet())
			{
				if (aseEntry.getValue().isSelected() && aseEntry.getValue().getNmccAid() != null)
				{
					String nmccAid = aseEntry.getValue().getNmccAid();
					PEQDataFacilityNMCC facilityNMCC = getWssTx().getNmccFacilities().get(nmccAid);

					String nmccControlState = PEQUtils.parseNmccControlState(facilityNMCC.getFacilityNMCC());

					if (nmccControlState != null && PEQUtils.NMCC_INVALID_POWER_STATE.contains(nmccControlState))
					{
						// An invalid state ends the scan at once and clears the flag. The caller
						// then does not complete, and the step stays open until a later change or
						// the timeout.
						setAllNmccInValidState(false);
						return true;
					}
					else if (facilityNMCC.getIsOpaque())
					// Opaque NMCC has no power control state, so no need for checking
					{
					}
					else if (nmccControlState != null && PEQUtils.NMCC_VALID_POWER_STATE.contains(nmccControlState))
					{
						if (++count == 0)
							setAllNmccInValidState(true);
						else
							setAllNmccInValidState(isAllNmccHaveValidState());
					}
					else
					{
						// A state that is null or in neither list clears the flag. This keeps the
						// step waiting rather than failing it.
						++count;
						setAllNmccInValidState(false);
					}
				}
			}
		}
		catch (Exception e)
		{
			Context.logError(e);
			// Any failure during the scan, such as a missing NMCC entry for an AID, is logged. It
			// then counts as "not all valid" rather than as an invalid state.
			setAllNmccInValidState(false);
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQStepAbstract#completed(boolean)
	 */
	@Override
	public void completed(boolean success)
	{
		// The listener is removed before the base completion runs, so later NMCC changes no longer
		// reach this step.
		listenOnNmccStateChange(false);
		super.completed(success);
	}

	private void listenOnNmccStateChange(boolean isListen)
	{
		if (isListen)
			getAlgoASEInstantiation().getModelPowerEq().addModelListener(this);
		else
			getAlgoASEInstantiation().getModelPowerEq().removeModelListener(this);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.jalnovel.common.model.ModelListenerI#modelChanged(com.jalnovel.common.model.ModelI , com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType)
	 */
	@Override
	public void modelChanged(PEQModelI aModel, PEQChangedType changedType)
	{
		handleModelModifiedObjects(changedType.getModifiedObjs());
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.jalnovel.common.model.ModelListenerI#modelDisposed(com.jalnovel.common.model.ModelI , java.lang.Object)
	 */
	@Override
	public void modelDisposed(PEQModelI aModel, Object obj)
	{

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.jalnovel.common.model.ModelListenerI#modelRefreshed(com.jalnovel.common.model.ModelI , java.lang.Object)
	 */
	@Override
	public void modelRefreshed(PEQModelI aModel, Object obj)
	{

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.jalnovel.common.model.ModelListenerI#modelError(com.jalnovel.common.model.ModelI , java.lang.Object)
	 */
	@Override
	public void modelError(PEQModelI aModel, Object obj)
	{

	}

	private void handleModelModifiedObjects(List<PEQDataI> modifiedList)
	{
		// A null or empty change list carries nothing to check.
		if (modifiedList == null || modifiedList.isEmpty())
			return;

		for (Object object : modifiedList)
		{
			if (object instanceof PEQDataFacilityNMCC)
			{
				handleModifiedNMCC((PEQDataFacilityNMCC) object);
			}
		}
	}

	/**
	 * This is only meaningful right after isAnyNmccHavingInvalidState has run, because that method
	 * alone sets it.
	 */
	private boolean isAllNmccHaveValidState = false;

	/**
	 * Completes this step when the modified NMCC is not in an invalid power state
	 * and all selected NMCC are in a valid power state.
	 * 
	 * @param nmcc
	 */
	private void handleModifiedNMCC(PEQDataFacilityNMCC nmcc)
	{
		if (nmcc != null)
		{
			String nmccControlState = PEQUtils.parseNmccControlState(nmcc.getFacilityNMCC());

			// A change reporting an invalid state is ignored here. The step then relies on later
			// changes or the timeout to finish.
			if (nmccControlState != null && PEQUtils.NMCC_INVALID_POWER_STATE.contains(nmccControlState))
			{
				return;
			}

			// This rescans every selected NMCC, not just the modified one, so completion reflects
			// the current state of the whole set.
			if (!isAnyNmccHavingInvalidState())
			{

				if (isAllNmccHaveValidState())
				{
					cancelTimoutTask(true);
					getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE, PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE.toString()));
					// Complete this step
					completed(true);
				}
			}
		}

	}

	/**
	 * This reports an invalid NMCC power state as a terminating error. Unlike the timeout, it does
	 * not complete the step.
	 */
	private void fireModelError()
	{

		getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_WAIT_NMCC_STATE_CHANGE_DONE, PEQUtils.getValueFromEqResource("ase.error.nmcc.invalid.power.state")));
		getAlgoASEInstantiation().getModelPowerEq().fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("ase.error.nmcc.invalid.power.state"), PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));
	}

	/**
	 * @return the algoASEInstantiation
	 */
	public PEQAlgoASEInstantiation getAlgoASEInstantiation()
	{
		return algoASEInstantiation;
	}

	/**
	 * @return the peqProcess
	 */
	public PEQProcessAbstract getPeqProcess()
	{
		return peqProcess;
	}

	/**
	 * @return the lineTx
	 */
	public String getLineTx()
	{
		return lineTx;
	}

	/**
	 * @return the wssTx
	 */
	public PEQDataWSS getWssTx()
	{
		return wssTx;
	}

	/**
	 * Return true if all NMCC are in valid state, false otherwise.
	 */
	public boolean isAllNmccHaveValidState()
	{
		return isAllNmccHaveValidState;
	}

	/**
	 * @param isAllNmccHaveValidState the isAllNmccHaveValidState to set
	 */
	public void setAllNmccInValidState(boolean isAllNmccHaveValidState)
	{
		this.isAllNmccHaveValidState = isAllNmccHaveValidState;
	}

	public Timer getTimeoutTimer()
	{
		return timeoutTimer;
	}

	public TimerTask getTimeoutTask()
	{
		return timeoutTask;
	}

	/**
	 * @return the nmccRtrvTimer
	 */
	public Timer getNmccRtrvTimer()
	{
		return nmccRtrvTimer;
	}

	/**
	 * @return the nmccRtrvTask
	 */
	public TimerTask getNmccRtrvTask()
	{
		return nmccRtrvTask;
	}

	public String getSelectedTid()
	{
		return selectedTid;
	}

	public String getSelectedWssopm()
	{
		return selectedWssopm;
	}

}
