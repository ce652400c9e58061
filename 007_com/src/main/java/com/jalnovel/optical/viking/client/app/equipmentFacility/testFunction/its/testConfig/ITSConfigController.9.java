package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.ITSMaincontroller;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.CONNTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.RtrvTestSignalOperation;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

public class ITSConfigController implements CommandListenerI,
		ITSControllerI, ITSTestConfigResourcesI {

	/** The tnui session. */
	protected Session session = null;

	/** model specific to the test signal configuration (ITS). */
	protected ITSConfigModel model = null;

	/** Equipment type. */
	protected EquipmentTypeI eqptType = null;

	/** Equipment. */
	protected EquipmentI eqpt = null;

	/** Facility. */
	protected FacilityI facility = null;

	/** list of monitor data. */
	private ArrayList<MonData> mondataList = null;

	/**
	 * Builds the error-injection request for monitor A. The ERRTYPE comes from combo 20 unless the
	 * equipment key is "TRM" or the facility's carrier is of type "OCI". In those cases ERROR1 is
	 * sent no matter what the user picked.
	 */
	private Map<String, ConstantI> getMONAOPRData() {
		EquipmentI slotEqp = null;
		// Only pluggable equipment has a carrier looked up. For other equipment slotEqp stays
		// null, so only the "TRM" test can force ERROR1.
		if (this.eqptType.isPluggable()) {
			slotEqp = moEqpModel.getCarrierEquipment(this.facility.getId());
		}
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		data.put(ERR, new Constant(START));
		ConstantI temp = new Constant(MONA);
		data.put(ERRPOINT, temp);
		temp = (ConstantI) ((JComboBox) this.itsConfigPanel.getObject(20))
				.getSelectedItem();

		if ("TRM".equals(this.eqptType.getKey())
				|| (slotEqp != null && "OCI".equals(slotEqp.getType().toString()))) {
			data.put(ERRTYPE, new Constant(ERROR1));
		} else {
			data.put(ERRTYPE, temp);
		}
		return data;
	}

	/**
	 * Builds the error-injection request for monitor B from combo 21. For "TRM" the type is always
	 * ERROR1.
	 */
	private Map<String, ConstantI> getMONBOPRData() {
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		data.put(ERR, new Constant(START));
		ConstantI temp = new Constant(MONB);
		data.put(ERRPOINT, temp);
		temp = (ConstantI) ((JComboBox) this.itsConfigPanel.getObject(21))
				.getSelectedItem();

		if ("TRM".equals(this.eqptType.getKey())) {
			data.put(ERRTYPE, new Constant(ERROR1));
		} else {
			Object selectedItem = ((ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(21))
					.getSelectedItem()).getKey();
			// A "FAULT1" selection on an "OCI" carrier also pins ERRRATE to "CONTINUOUS". Every
			// other selection sends no ERRRATE key at all. The carrier is looked up here whatever
			// isPluggable() returns.
			if (selectedItem.toString().equals("FAULT1")
					&& moEqpModel.getCarrierEquipment(this.facility.getId())
							.getType().toString().equals("OCI")) {
				data.put(ERRTYPE, new Constant("FAULT1"));
				data.put(ERRRATE, new Constant("CONTINUOUS"));
			} else {
				data.put(ERRTYPE, temp);
			}
		}

		return data;
	}

	/**
	 * Builds the generator A request. When toggle 16 is off, only ERRPOINT and ERR=STOP are sent,
	 * with no type or rate.
	 */
	private Map<String, ConstantI> getGENAOPRData() {
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();

		ConstantI temp = new Constant(GENA);
		data.put(ERRPOINT, temp);
		if (((JToggleButton) this.itsConfigPanel
				.getObject(16)).isSelected()) {
			data.put(ERR, new Constant(START));
			temp = (ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(10))
					.getSelectedItem();
			data.put(ERRTYPE, temp);
			temp = (ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(12))
					.getSelectedItem();
			data.put(ERRRATE, temp);
		} else {
			data.put(ERR, new Constant(STOP));
		}
		return data;
	}

	/**
	 * Builds the generator B request from toggle 17 and combos 11 and 13, mirroring generator A.
	 */
	private Map<String, ConstantI> getGENBOPRData() {
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		ConstantI temp = new Constant(GENB);
		data.put(ERRPOINT, temp);

		if (((JToggleButton) this.itsConfigPanel
				.getObject(17)).isSelected()) {
			data.put(ERR, new Constant(START));
			temp = (ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(11))
					.getSelectedItem();
			data.put(ERRTYPE, temp);
			temp = (ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(13))
					.getSelectedItem();
			data.put(ERRRATE, temp);
			Object selectedItem = ((ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(11))
					.getSelectedItem()).getKey();
			// "FAULT1" replaces the type and rate read from the combos just above. Whatever rate
			// combo 13 shows, the request carries "CONTINUOUS".
			if (selectedItem.toString().equals("FAULT1")) {
				data.put(ERRTYPE, new Constant("FAULT1"));
				data.put(ERRRATE, new Constant("CONTINUOUS"));

			}

		} else {
			data.put(ERR, new Constant(STOP));
		}

		return data;
	}

	/**
	 * One NO_PATTERN constant is shared by all four test-signal keys, which turns every generator
	 * and monitor pattern off in a single request.
	 */
	private Map<String, ConstantI> getGENandMONDisableData() {
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		ConstantI temp = new Constant(NO_PATTERN);
		data.put(GENATSTSIG, temp);
		data.put(GENBTSTSIG, temp);
		data.put(MONATSTSIG, temp);
		data.put(MONBTSTSIG, temp);
		return data;
	}

	/**
	 * Carried as the operation's user object so the completion and failure callbacks know which
	 * action they belong to. The "...selected" and "...select" values are distinct and are handled
	 * differently on failure.
	 */
	enum UserOperation {
		refresh, stop, start, injecterror, genAselected, genBselected, monAselected, monBselected, clear, disableGenMon, autoRefresh, testChange, genAselect, genBselect, monAselect, monBselect
	}

	/** The config panel. */
	private ITSConfigPanel itsConfigPanel = null;

	/** Whether monitor A is active. */
	private Boolean monAActive = false;

	/** Whether monitor B is active. */
	private Boolean monBActive = false;

	/** The ITS Combobox listener. */
	protected ComboBoxListener comboBoxListener = null;

	/** The main controller. */
	private ITSMaincontroller itsMaincontroller = null;

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel
	 * .common.model.Operation, java.lang.Object)
	 */
	/**
	 * Operation cancelled.
	 * @param operation the operation
	 * @param data the data
	 */
	@Override
	public void operationCancelled(final Operation operation, final Object data) {
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel
	 * .common.model.Operation, java.lang.Object)
	 */
	/**
	 * Operation completed.
	 * @param operation the operation
	 * @param data the data
	 */
	@Override
	public void operationCompleted(final Operation operation, final Object data) {
		// Detaches this listener first, so each operation reports to this controller only once.
		operation.remove(this);
		itsMaincontroller.setBusy(false);

		// Operations whose user object is not a UserOperation still clear busy, but they set no
		// status text and trigger no view update.
		final Object opType = operation.getUserObject();

		// track the type of operation
		final UserOperation userOp;
		if (opType instanceof UserOperation) {
			userOp = (UserOperation) opType;
		} else {
			userOp = null;
		}
		
		setStatusBar(userOp, DONE);

		// actions to update after an operation completed
		if (SwingUtilities.isEventDispatchThread()) {
			handleOperationComplete(userOp);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					handleOperationComplete(userOp);
				}
			});
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.
	 * common.model.Operation, com.jalnovel.common.model.OperationError,
	 * java.lang.Object)
	 */
	/**
	 * Operation failed.
	 * @param operation the operation
	 * @param error the error
	 * @param data the data
	 */
	@Override
	public void operationFailed(final Operation operation,
			final OperationError error, final Object data) {
		// Unlike completion, busy is cleared at the end of handleOperationFailed, on the event
		// thread.
		operation.remove(this);

		// data must not be null here, because it is dereferenced before any check.
		final String errorObj = data.toString().trim();
		final String errorMsg;
		final Object opType = operation.getUserObject();

		// track the type of operation
		final UserOperation userOp;
		// An error text is kept only for UserOperation requests. Any other failure shows no error
		// dialog.
		if (opType instanceof UserOperation) {
			errorMsg = errorObj;
			userOp = (UserOperation) opType;
		} else {
			errorMsg = null;
			userOp = null;
		}
		
		setStatusBar(userOp, FAILED);

		// actions to update after operation failed
		if (SwingUtilities.isEventDispatchThread()) {
			handleOperationFailed(errorMsg, userOp, error);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					handleOperationFailed(errorMsg, userOp, error);
				}
			});
		}
	}
	
	/**
	 * Only refresh, clear, start, stop, disableGenMon and injecterror change the status bar. Other
	 * operations leave the last message in place.
	 */
	protected void setStatusBar(final UserOperation userOp, final String status){
		if (userOp != null) {
			switch (userOp) {
			case refresh:
				itsMaincontroller.setStatus(RETRIEVE_TSTSIG + status);
				break;
			case clear:
				itsMaincontroller.setStatus(CLEARING_RESULT + status);
				break;
			case start:
				itsMaincontroller.setStatus(START_TEST + status);
				break;
			case stop:
				itsMaincontroller.setStatus(STOP_TEST + status);
				break;
			case disableGenMon:
				itsMaincontroller.setStatus(DISABLE_GEN_MON + status);
				break;
			case injecterror:
				itsMaincontroller.setStatus(ERROR_INJECTION + status);
				break;
			default:
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel
	 * .common.model.Operation, java.lang.String, java.lang.Object)
	 */
	/**
	 * Operation progress.
	 * @param operation the operation
	 * @param progress the progress
	 * @param data the data
	 */
	@Override
	public void operationProgress(final Operation operation,
			final String progress, final Object data) {
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel
	 * .common.model.Operation, java.lang.Object)
	 */
	/**
	 * Operation started.
	 * @param operation the operation
	 * @param data the data
	 */
	@Override
	public void operationStarted(final Operation operation, final Object data) {
	}

	/**
	 * Handles changes to view when an operation fails.
	 * @param errorMsg the error message
	 * @param opType operation type
	 * @param error the operation error
	 */
	private void handleOperationFailed(final String errorMsg,
			final UserOperation opType, final OperationError error) {
		// This may be null if nothing has been retrieved yet. The genAselect to monBselect cases
		// further down use it without a null check.
		final ITSProperties itsProperties = ((ITSConfigModel) model)
				.getRetrivedData();

		// An "IENE" error never produces a dialog. For a refresh or autoRefresh it instead
		// re-initialises the view below.
		if (errorMsg != null && opType != null && !error.errorLogText.equals("IENE")) {
			final String errorTitle = resources
					.getStringSafely(opType.toString()) + "-"
					+ session.toString();
			itsMaincontroller.showError(errorTitle, errorMsg);
		}

		// a failed refresh still updates the refresh date while connected
		if (!itsMaincontroller.isDisconnected()
				&& opType == UserOperation.refresh) {

			getView().getRefreshPanel().setDate(
					getModel().getRefreshTime());

		}

		// when retrieve test signal failed
		if (opType != null
				&& (opType == UserOperation.refresh || opType == UserOperation.autoRefresh)) {
			if (error.errorLogText.equals("IENE")) {
				initViewDetails();
			} else if (!error.errorLogText.equals("SNVS")
					&& !error.errorLogText.equals("IDNV")) {

				// disable the test controls
				radioGroup(false);

				((JToggleButton) itsConfigPanel
						.getObject(27))
						.setEnabled(false);
				((JButton) itsConfigPanel
						.getObject(29))
						.setEnabled(false);
				((JButton) itsConfigPanel
						.getObject(28))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(16))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(17))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(1))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(2))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(3))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(4))
						.setEnabled(false);
			}

		} else if (opType != null && opType == UserOperation.stop) {
			// stopping test failed and the test is still running

			((JToggleButton) itsConfigPanel
					.getObject(27)).setSelected(true);
			// The stop was rejected, so the start toggle is put back on and the controls return to
			// their running state.
			startState();

		} else if (opType != null && opType == UserOperation.start) {
			// starting test failed and the test is still stopped
			Map<String, ConstantI> data = new HashMap<String, ConstantI>();
			// The start was rejected, so an explicit STOP is sent to the facility before the view
			// is put in its stopped state. No listener is attached to that request.
			data.put(OPER, new Constant(STOP));
			final CONNTestSignalOperation config = new CONNTestSignalOperation(
					session, facility.getAID().toString(), data);
			((ITSConfigModel) model).execute(config);

			((JToggleButton) itsConfigPanel
					.getObject(27))
					.setSelected(false);
			stopState();
		} else if (opType != null && opType == UserOperation.injecterror) {
			// error injection failed and the test is still running
			setErrorInjectionButton();
		} else if (opType != null && opType == UserOperation.genAselected) {
			// Reverts combo 8 to the last retrieved pattern when the rejected choice differs from
			// it. The listener is taken off around setSelectedItem so the programmatic change does
			// not fire a new operation, and is put back afterwards.
			if (itsProperties != null
					&& !itsProperties.getValue(GENATSTSIG).equals(
							((JComboBox) itsConfigPanel
									.getObject(8))
									.getSelectedItem())) {
				((JComboBox) itsConfigPanel
						.getObject(8))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(8))
						.setSelectedItem(itsProperties.getValue(GENATSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(8))
						.addActionListener(comboBoxListener);
			}
		} else if (opType != null && opType == UserOperation.genBselected) {
			if (itsProperties != null
					&& !itsProperties.getValue(GENBTSTSIG).equals(
							((JComboBox) itsConfigPanel
									.getObject(9))
									.getSelectedItem())) {
				((JComboBox) itsConfigPanel
						.getObject(9))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(9))
						.setSelectedItem(itsProperties.getValue(GENBTSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(9))
						.addActionListener(comboBoxListener);
			}
		} else if (opType != null && opType == UserOperation.monAselected) {

			if (itsProperties != null
					&& !itsProperties.getValue(MONATSTSIG).equals(
							((JComboBox) itsConfigPanel
									.getObject(18))
									.getSelectedItem())) {
				((JComboBox) itsConfigPanel
						.getObject(18))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(18))
						.setSelectedItem(itsProperties.getValue(MONATSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(18))
						.addActionListener(comboBoxListener);
			}

		} else if (opType != null && opType == UserOperation.monBselected) {

			if (itsProperties != null
					&& !itsProperties.getValue(MONBTSTSIG).equals(
							((JComboBox) itsConfigPanel
									.getObject(19))
									.getSelectedItem())) {
				((JComboBox) itsConfigPanel
						.getObject(19))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(19))
						.setSelectedItem(itsProperties.getValue(MONBTSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(19))
						.addActionListener(comboBoxListener);
			}

		}

		// The "...select" operations always reset their combo to the retrieved value, with the
		// same listener removal. Unlike the "...selected" branch above, they do not first compare
		// it with the current selection.
		if (opType != null) {
			switch (opType) {
			case genAselect:
				((JComboBox) itsConfigPanel
						.getObject(8))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(8))
						.setSelectedItem(itsProperties.getValue(GENATSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(8))
						.addActionListener(comboBoxListener);

				break;
			case genBselect:
				((JComboBox) itsConfigPanel
						.getObject(9))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(9))
						.setSelectedItem(itsProperties.getValue(GENBTSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(9))
						.addActionListener(comboBoxListener);

				break;
			case monAselect:
				((JComboBox) itsConfigPanel
						.getObject(18))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(18))
						.setSelectedItem(itsProperties.getValue(MONATSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(18))
						.addActionListener(comboBoxListener);

				break;
			case monBselect:
				((JComboBox) itsConfigPanel
						.getObject(19))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(19))
						.setSelectedItem(itsProperties.getValue(MONBTSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(19))
						.addActionListener(comboBoxListener);

				break;
			default:
				break;
			}
		}

		// set app busy false
		itsMaincontroller.setBusy(false);
	}

	/**
	 * Handles changes to view when an operation is completed.
	 * @param userOp operation type
	 */
	private void handleOperationComplete(final UserOperation userOp) {

		// Every branch re-stamps the refresh date from the model. The operation type only decides
		// which button and mode handlers run after that.
		if (userOp != null) {

			if (userOp == UserOperation.refresh
					|| userOp == UserOperation.disableGenMon) {
				// Marks the model populated and no longer retrieving before the view is rebuilt
				// from it.
				if (model != null) {
					((ModelOperationI) model).setModelPopulated(true);
					((ModelOperationI) model).setRetrievalInProgress(false);

					getView().getRefreshPanel().setDate(
							getModel().getRefreshTime());
					initViewDetails();
					
					// disconnect listeners when another tab is selected
					if(itsMaincontroller.getView().getTabbedPane().getSelectedIndex() != 0){
						disconnectListeners();
					}

				}
			} else if (userOp == UserOperation.injecterror) {
				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleErrorInjection();

			} else if (userOp == UserOperation.stop
					|| userOp == UserOperation.start) {
				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleErrorInjection();
				handleContinousMode();

				// Only a successful stop resets the error-injection button. A start leaves it as
				// handleErrorInjection set it.
				if (userOp == UserOperation.stop) {
					setErrorInjectionButton();
				}

				refreshTestReportsAndLogs();

			} else if (userOp == UserOperation.genAselected
					|| userOp == UserOperation.genBselected
					|| userOp == UserOperation.monAselected
					|| userOp == UserOperation.monBselected
					|| userOp == UserOperation.testChange) {
				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleErrorInjection();
			} else if (userOp == UserOperation.clear
					|| userOp == UserOperation.autoRefresh) {
				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleStartButtonState();
				handleErrInjectButtonState();
				handleErrorInjection();
				handleContinousMode();
			} else if (userOp == UserOperation.genAselect
					|| userOp == UserOperation.genBselect
					|| userOp == UserOperation.monAselect
					|| userOp == UserOperation.monBselect) {

				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleErrorInjection();
			}

		}

	}

	/**
	 * The call is synchronized, so two overlapping calls run one after the other. Busy is held
	 * while the report and log views refresh, then a fresh test-signal retrieve is queued.
	 */
	public synchronized void refreshTestReportsAndLogs() {
		// stop application from other updates until refresh report and logs
		// completes

		itsMaincontroller.setBusy(true);
		// set status bar and wait before refreshing
		itsMaincontroller.setStatus(REFRESH_REPORT_AND_LOGS_START);
		try {
			// The two-second pause blocks the calling thread. When reached from
			// handleOperationComplete, that thread is the Swing event thread. An interruption is
			// swallowed and the refresh continues.
			Thread.sleep(2000);
		} catch (final Exception exception) {
			// ignored
		}

		// The report and log controllers may not exist. Each refresh runs only when its controller
		// is present.
		if (itsMaincontroller
				.getKeysController(ITSMaincontroller.KeysApplication.ITS_REPORT) != null) {
			itsMaincontroller
					.getKeysController(ITSMaincontroller.KeysApplication.ITS_REPORT).handleRefreshButton();
		}

		if (itsMaincontroller.getKeysController(ITSMaincontroller.KeysApplication.ITS_LOGS) != null) {
			itsMaincontroller
					.getKeysController(ITSMaincontroller.KeysApplication.ITS_LOGS).handleRefreshButton();
		}

		// release last status bar message
		itsMaincontroller.setBusy(false);
		itsMaincontroller.setStatus(REFRESH_REPORT_AND_LOGS_DONE);

		// update view
		final RtrvTestSignalOperation op = new RtrvTestSignalOperation(session,
				model, facility.getAID().toString(), this);
		// This controller listens to the follow-up retrieve. Its result therefore comes back
		// through operationCompleted or operationFailed with whatever user object
		// RtrvTestSignalOperation sets.
		op.add(this);

		((ITSConfigModel) model).execute(op);

	}

	/** The moEqpModel. */
	private EquipmentModel moEqpModel;

	/**
	 * Sets the ListValues based on data from the real time data.
	 */
	public void setListValues() {

		// With no retrieved data, the table and the model's monitor list are left untouched.
		if (model.getRetrivedData() == null) {
			return;
		}

		// The list is rebuilt from scratch on every call, so when both monitors are active it
		// holds at most two rows, monitor A first, then monitor B.
		mondataList.clear();
		final JTable resultsTable = itsConfigPanel.getTable().getTable();

		// A monitor's row is added only while its active flag is set. The test on toString() is
		// always true, so the active flag alone decides.
		if ((model.getRetrivedData().getValue(MONATSTSIG).toString() != null)
				&& monAActive) {
			// MonData takes pattern errors, BER, threshold, status and sync, in that order. Only
			// the threshold goes through resources, so it is shown as a localized string.
			MonData dataA = new MonData(MONA, model.getRetrivedData()
					.getValue(MONAPATTERNERRS).toString(),
					model.getRetrivedData().getValue(MONABER).toString(),
					resources.getStringSafely(model.getRetrivedData().ITSData
							.get(MONABERTH).toString()), model
							.getRetrivedData().getValue(MONASTATUS).toString(),
					model.getRetrivedData().getValue(MONASYNC).toString());

			mondataList.add(dataA);
			// The table model is refreshed after each row is added, so it reflects the list as it
			// stands so far.
			itsConfigPanel.tableModel.createList(mondataList);
			// Renders row 0 of the table in columns 4 (status), 5 (pattern sync) and 1 (payload
			// errors). The monitor B block below renders into row 0 as well.
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataA.getStatus(), false, false, 0, 4));
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataA.getPatternSync(), false, false, 0, 5));
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataA.getPayloadErrors(), false, false, 0, 1));
		}

		if ((model.getRetrivedData().getValue(MONBTSTSIG).toString() != null)
				&& monBActive) {
			// Builds monitor B's row from the B keys, with the same field order as monitor A.
			final MonData dataB = new MonData(MONB, model.getRetrivedData()
					.getValue(MONBPATTERNERRS).toString(), model
					.getRetrivedData().getValue(MONBBER).toString(), resources
					.getStringSafely(model.getRetrivedData().ITSData.get(
							MONBBERTH).toString()), model.getRetrivedData()
					.getValue(MONBSTATUS).toString(), model.getRetrivedData()
					.getValue(MONBSYNC).toString());

			mondataList.add(dataB);
			itsConfigPanel.tableModel.createList(mondataList);
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataB.getStatus(), false, false, 0, 4));
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataB.getPatternSync(), false, false, 0, 5));
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataB.getPayloadErrors(), false, false, 0, 1));
		}
		((ITSConfigModel) model).getRetrivedData().setMONdata(mondataList);
	}


	public EquipmentI getEqpt() {
		return eqpt;
	}


}
