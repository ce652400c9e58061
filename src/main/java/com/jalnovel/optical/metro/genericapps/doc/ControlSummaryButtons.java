/*
 * Backs a panel of seven action buttons that act on DOC instances selected elsewhere. setViewData
 * stores a snapshot of the selection. getView builds the panel on its first call and wires one
 * lazily created listener to each button, and each listener hands the stored selection to the
 * matching abstract action method that a subclass implements. If an action throws a
 * RuntimeException, the listener prints it, clears the busy state and re-enables the clicked
 * button. cleanUp detaches the listeners and drops the view, so a later getView builds a fresh
 * panel.
 */
package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class ControlSummaryButtons extends
		ControlBase<List<DOCInstance>> {

	/**
	 * Passed to createView when the view is built; cleanUp sets it to null, so a getView after
	 * cleanUp passes a null bundle.
	 */
	private ResourceAdapter bundle;

	/**
	 * Each of the seven listener fields is created on first use by its getter and reused
	 * afterwards, so the instance added in getView is the same one that cleanUp removes.
	 */
	private ActionListener clearLogsActionListener;

	private ActionListener clearAlarmsActionListener;

	private ActionListener logsActionListener;

	private ActionListener reoptimizeActionListener;

	private ActionListener resetTCAActionListener;

	private ActionListener powerAuditActionListener;

	private ActionListener stopDOCActionListener;

	private ViewSummaryButtonsPanel view;

	/**
	 * Starts as an empty list, so an action clicked before any setViewData receives an empty list
	 * rather than null.
	 */
	private List<DOCInstance> currentSelections = Collections.emptyList();

	/**
	 * @param appControl
	 */
	protected ControlSummaryButtons(AppControlI appControl,
			ResourceAdapter aBundle) {
		super(appControl);
		bundle = aBundle;
	}

	/**
	 * Derived classes that require additional cleanup should call
	 * super.cleanUp() AFTER their cleanup.
	 * 
	 * @see com.jalnovel.optical.metro.genericapps.control.ControlBase#cleanUp()
	 */
	@Override
	protected void cleanUp() {
		// When getView was never called, no listener was attached, so the whole cleanup is
		// skipped, the bundle included.
		if (view != null) {
			// The fields are still set at this point, so the getters return the same instances
			// that getView attached; nulling the fields only afterwards keeps that match.
			checkAndRemoveActionListener(view.getLogsButton(),
					getLogsActionListener());
			checkAndRemoveActionListener(view.getReoptimizeButton(),
					getReoptimizeActionListener());
			checkAndRemoveActionListener(view.getResetTCAButton(),
					getResetTCAActionListener());
			checkAndRemoveActionListener(view.getPowerAuditButton(),
					getPowerAuditActionListener());
			checkAndRemoveActionListener(view.getStopDOCButton(),
					getStopDOCActionListener());
			checkAndRemoveActionListener(view.getClearAlarmButton(),
					getClearAlarmsActionListener());
			checkAndRemoveActionListener(view.getClearLogsButton(),
					getClearLogsActionListener());
			logsActionListener = null;
			reoptimizeActionListener = null;
			resetTCAActionListener = null;
			powerAuditActionListener = null;
			stopDOCActionListener = null;
			clearAlarmsActionListener = null;
			clearLogsActionListener = null;
			bundle = null;
			view = null;
		}
	}

	/**
	 * @param aBundle
	 * @param isWriteAllowed
	 * @return
	 */
	protected ViewSummaryButtonsPanel createView(final ResourceAdapter aBundle,
			boolean isWriteAllowed) {
		return new ViewSummaryButtonsPanel(aBundle, isWriteAllowed);
	}

	/**
	 * @return the clearAlarmsActionListener
	 */
	protected final ActionListener getClearAlarmsActionListener() {
		if (clearAlarmsActionListener == null) {
			clearAlarmsActionListener = new ActionListener() {

				// The inner class reads currentSelections through the outer instance at click
				// time, so the action gets the latest selection rather than the one present when
				// the listener was created.
				public void actionPerformed(ActionEvent aE) {
					try {
						clearAlarms(aE, currentSelections);
					} catch (RuntimeException e) {
						e.printStackTrace();
						handleException(aE);
					}
				}
			};
		}
		return clearAlarmsActionListener;
	}

	/**
	 * @return the clearLogsActionListener
	 */
	protected final ActionListener getClearLogsActionListener() {
		if (clearLogsActionListener == null) {
			clearLogsActionListener = new ActionListener() {

				public void actionPerformed(ActionEvent aE) {
					try {
						clearLogs(aE, currentSelections);
					} catch (RuntimeException e) {
						e.printStackTrace();
						handleException(aE);
					}
				}
			};
		}
		return clearLogsActionListener;
	}

	/**
	 * @param aE 
	 * @param aSelections
	 * 
	 */
	protected abstract void clearAlarms(ActionEvent aE,
			List<DOCInstance> aSelections);

	/**
	 * @param aE 
	 * @param aSelections
	 */
	protected abstract void clearLogs(ActionEvent aE,
			List<DOCInstance> aSelections);

	/**
	 * @return the logsActionListener
	 */
	protected final ActionListener getLogsActionListener() {
		if (logsActionListener == null) {
			logsActionListener = new ActionListener() {

				public void actionPerformed(ActionEvent aE) {
					try {
						logs(aE, currentSelections);
					} catch (RuntimeException e) {
						e.printStackTrace();
						handleException(aE);
					}
				}
			};
		}
		return logsActionListener;
	}

	/**
	 * @param aE 
	 * @param aSelections
	 * 
	 */
	protected abstract void logs(ActionEvent aE,
			List<DOCInstance> aSelections);

	/**
	 * @return the reoptimizeActionListener
	 */
	protected final ActionListener getReoptimizeActionListener() {
		if (reoptimizeActionListener == null) {
			reoptimizeActionListener = new ActionListener() {

				public void actionPerformed(ActionEvent aE) {
					try {
						reoptimize(aE, currentSelections);
					} catch (RuntimeException e) {
						e.printStackTrace();
						handleException(aE);
					}

				}
			};
		}
		return reoptimizeActionListener;
	}

	/**
	 * @param aE 
	 * @param aSelections
	 * 
	 */
	protected abstract void reoptimize(ActionEvent aE,
			List<DOCInstance> aSelections);

	/**
	 * @return the resetTCAActionListener
	 */
	protected final ActionListener getResetTCAActionListener() {
		if (resetTCAActionListener == null) {
			resetTCAActionListener = new ActionListener() {

				public void actionPerformed(ActionEvent aE) {
					try {
						resetTCA(aE, currentSelections);
					} catch (RuntimeException e) {
						e.printStackTrace();
						handleException(aE);
					}

				}
			};
		}
		return resetTCAActionListener;
	}

	/**
	 * @param aE 
	 * @param aSelections
	 * 
	 */
	protected abstract void resetTCA(ActionEvent aE,
			List<DOCInstance> aSelections);

	/**
	 * @return the powerAuditActionListener
	 */
	protected final ActionListener getPowerAuditActionListener() {
		if (powerAuditActionListener == null) {
			powerAuditActionListener = new ActionListener() {

				public void actionPerformed(ActionEvent aE) {
					try {
						powerAudit(aE, currentSelections);
					} catch (RuntimeException e) {
						e.printStackTrace();
						handleException(aE);
					}
				}
			};
		}
		return powerAuditActionListener;
	}

	/**
	 * @param aE 
	 * @param aSelections
	 * 
	 */
	protected abstract void powerAudit(ActionEvent aE,
			List<DOCInstance> aSelections);

	/**
	 * @return the stopDOCActionListener
	 */
	protected final ActionListener getStopDOCActionListener() {
		if (stopDOCActionListener == null) {
			stopDOCActionListener = new ActionListener() {

				public void actionPerformed(ActionEvent aE) {
					try {
						stopDOC(aE, currentSelections);
					} catch (RuntimeException e) {
						e.printStackTrace();
						handleException(aE);
					}
				}
			};
		}
		return stopDOCActionListener;
	}

	/**
	 * @param aE 
	 * @param aSelections
	 * 
	 */
	protected abstract void stopDOC(ActionEvent aE,
			List<DOCInstance> aSelections);

	/**
	 * Recovery after a failed action: the busy state is cleared and, when the event came from a
	 * button, that button is enabled again so it stays clickable. The event must not be null.
	 */
	private void handleException(ActionEvent aE) {
		setBusy(false);
		if (aE.getSource() instanceof JButton) {
			((JButton) aE.getSource()).setEnabled(true);
		}
	}

	/**
	 * @return ViewSummaryButtonsPanel
	 * 
	 * <br><b>WARNING:</b> Creates view if not already created.
	 */
	protected final JPanel getView() {
		// Built once; later calls return the same panel until cleanUp clears it. Write permission
		// is read only here, so a later change in it does not rebuild the panel.
		if (view == null) {
			view = createView(bundle, getControl().isWriteAllowed());
			checkAndAddActionListener(view.getLogsButton(),
					getLogsActionListener());
			checkAndAddActionListener(view.getReoptimizeButton(),
					getReoptimizeActionListener());
			checkAndAddActionListener(view.getResetTCAButton(),
					getResetTCAActionListener());
			checkAndAddActionListener(view.getPowerAuditButton(),
					getPowerAuditActionListener());
			checkAndAddActionListener(view.getStopDOCButton(),
					getStopDOCActionListener());
			checkAndAddActionListener(view.getClearAlarmButton(),
					getClearAlarmsActionListener());
			checkAndAddActionListener(view.getClearLogsButton(),
					getClearLogsActionListener());
		}
		return view;
	}

	@Override
	public void setViewEnable(boolean enable) {
		// Before the view exists there are no buttons to change, so this does nothing rather than
		// forcing the panel into existence.
		if (view == null) {
			return;
		}
		checkAndEnable(view.getLogsButton(), enable);
		checkAndEnable(view.getReoptimizeButton(), enable);
		checkAndEnable(view.getResetTCAButton(), enable);
		checkAndEnable(view.getPowerAuditButton(), enable);
		checkAndEnable(view.getStopDOCButton(), enable);
		checkAndEnable(view.getClearAlarmButton(), enable);
		checkAndEnable(view.getClearLogsButton(), enable);
	}
	/**
	 * Unlike setViewEnable, this calls getView, so it builds the panel if needed. It touches only
	 * four buttons; logs, clear alarms and clear logs keep their state. The cast holds because
	 * getView returns the view field.
	 */
	public void setButtonsState(boolean enable) {
		checkAndEnable(((ViewSummaryButtonsPanel) getView()).getReoptimizeButton(), enable);
        checkAndEnable(((ViewSummaryButtonsPanel) getView()).getResetTCAButton(), enable);
        checkAndEnable(((ViewSummaryButtonsPanel) getView()).getStopDOCButton(), enable);
        checkAndEnable(((ViewSummaryButtonsPanel) getView()).getPowerAuditButton(), enable);
    }
	/**
	 * @see com.jalnovel.optical.metro.genericapps.control.ControlBase#setViewData(
	 *      java.lang.Object)
	 */
	@Override
	public void setViewData(List<DOCInstance> aData) {
		// A null selection is stored as an empty list, so the action methods never receive null.
		if (aData == null) {
			currentSelections = Collections.emptyList();
		} else {
			// The copy keeps later changes to the caller's list from altering what an action
			// receives, and the wrapper stops the action methods from changing it. For example,
			// passing a list of two instances and then clearing that list still leaves both
			// instances here.
			currentSelections = Collections.unmodifiableList(new ArrayList<DOCInstance>(
					aData));
		}
	}

}
