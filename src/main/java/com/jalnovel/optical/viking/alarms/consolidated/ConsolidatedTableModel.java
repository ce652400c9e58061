/*
 * Feeds the consolidated alarm table, with column headers taken from resource strings. Its rows
 * come either from this session's ConsolidatedAlarmsModel or from the shared model's combined
 * event list, and the showAllLogin flag picks which. The first time updatedModel runs, it queues
 * retrieve-condition and retrieve-environment commands in a ConsolidatedRetrieveAllNE and sends
 * them. Once the model has a last-update time, later calls redraw from the chosen list instead. On
 * success the model is marked complete and updatedModel runs again. Errors and timeouts open a
 * warning dialog built from the session's error text.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SimpleStringComparator;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmsAdapter;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmsTableModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.FilteredList;
import com.jalnovel.tnui.app.alarms.TL1EventList;

import java.util.Enumeration;
import java.util.Vector;

public class ConsolidatedTableModel extends VikingAlarmsTableModel
{
    /**
     * Taken from the controller at construction; refreshLoginNE walks its tid-to-model table to
     * queue commands for every logged-in NE.
     */
    protected ShareConsolidatedModel shareModel;
    protected ConsolidatedAlarmsModel model;
    private WarningDialog errorDlg;
    private ConsolidatedController cAlarmsController;
    /**
     * Created lazily by getRetrieveAllNE and dropped by cleanRetrieveAllNE, so the next retrieval
     * collects its commands in a new set.
     */
    protected ConsolidatedRetrieveAllNE cRetrieveAllNEs;

    protected ConsolidatedAlarmsModel getcAlarmsModel() {
        return model;
    }

    /**
     * Builds the headers once and caches them: twenty entries, with the Vector growing past its
     * initial capacity of 12. Index 3 (notification code) is the column initAlarmsTableModel sets
     * as SEVERITYCOLUMN.
     */
    public Vector getEventColumns()
    {
        if (eventColumns == null)
        {
            eventColumns = new Vector(12);
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.NetWElement"));
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.aid")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.aidtype")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.ntfcncde")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.srveff")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmTable.dateTimeRaise")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.conddescr")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.additionalinfo")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.cardtype")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.wavelength")); //$NON-NLS-1$
            eventColumns.addElement(VikingAlarmsAdapter.resources.getStringSafely("Alarms.alarmTable.key")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.baynum")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.fic")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.subnetname")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.locn")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.dirn")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.condtype")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.portmode")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.clfi")); //$NON-NLS-1$
            eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.docid")); //$NON-NLS-1$
        }
        return eventColumns;
    }
    protected void modelInitialize() {
        super.modelInitialize();
        // Comparators are keyed by the same resource strings used as header text, so these keys
        // must match the getEventColumns entries. The NE column sorts as plain strings and
        // bay/shelf sorts with IdComparator.
        String NETWORK_ELEMENT_KEY = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.NetWElement");
        setColumnComparator(NETWORK_ELEMENT_KEY, new SimpleStringComparator());
        String BAY_SHELF = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.baynum");
        setColumnComparator(BAY_SHELF, new IdComparator());
    }
    public Vector getEventFields()
    {
        // The field list is fetched once from ConsolidatedAlarms and cached.
        if (eventFields == null)
        {
            eventFields = ConsolidatedAlarms.getFields();
        }
        return eventFields;
    }

    public FilteredList getFilter()
    {
        if (filteredList == null)
        {
            // Created once, wrapping this model and the events list current at that time.
            filteredList = new ConsolidatedFilter(this, getEvents());
        }
        return filteredList;
    }

    /**
     * Replaces the events list with an empty one each call, while the column and field caches are
     * built only if still null.
     */
    public void initialize() {
        events = new TL1EventList();
        getEventColumns();
        getEventFields();
    }
    protected boolean showAllLogin = false;

	/**
	 * Leaving snapshot mode (flag false) first resyncs with the current source list, then clears
	 * the flag and cleans up the filter. Entering snapshot mode records the model's last update
	 * time.
	 */
	public void setSnapshot(boolean flag)
    {
        if (!flag)
        {
            resync(getNewEventList());
        }

        isSnapshot = flag;

        if (!isSnapshot)
        {
            filteredList.cleanup();
        }

        if (isSnapshot)
        {
            setLastUpdateTime(model.getLastUpdateTime());
        }

    }
    /**
     * The controller must be stored before initAlarmsTableModel runs, because that method reads
     * the shared and data models through getConsolidatedController.
     */
    public ConsolidatedTableModel(ConsolidatedController ctrl) {
        super(ctrl.getSession());
        cAlarmsController = ctrl;
        initAlarmsTableModel();
    }

    /**
     * Calls retrieve() and then adds two commands for aModel to the shared command set: all
     * conditions and environment. Nothing is sent here; sendTL1Command does that.
     */
    private void addCommandSet(ConsolidatedAlarmsModel aModel) {
        retrieve();

        ConsolidatedRetrieveAllNE retrieveAllNE = getRetrieveAllNE();

        retrieveAllNE.add(new ConsolidatedRetrieveConditionAll(aModel,
                true));

        retrieveAllNE.add(new ConsolidatedRetrieveEnv(aModel, true));
    }
    /**
     * With show-all on, the shared list combining every NE is used; otherwise only this session's
     * model's list.
     */
    private TL1EventList getNewEventList() {
        if (isShowAllLoggedInCheck()) {
            return getcAlarmsModel().getShareModel().getTL1EventList();
        } else {
            return getcAlarmsModel().getEventList();
        }
    }
    protected ConsolidatedRetrieveAllNE getRetrieveAllNE() {
        if (cRetrieveAllNEs == null) {
            cRetrieveAllNEs = new ConsolidatedRetrieveAllNE(this);
        }
        return cRetrieveAllNEs;
    }

    protected void cleanRetrieveAllNE() {
        cRetrieveAllNEs = null;
    }

    private void initAlarmsTableModel() {
    	// Points severity at column index 3 of getEventColumns.
    	SEVERITYCOLUMN = 3;
        shareModel = getConsolidatedController().getShareModel();
        model = (ConsolidatedAlarmsModel)getConsolidatedController().
                getDataModel();
    }

    protected boolean isShowAllLoggedInCheck() {
        return showAllLogin;
    }
    /**
     * Clears only this session's model. In show-all mode it then queues commands for every model
     * in the shared table, reusing aModel as the loop variable. All queued commands go out in one
     * send.
     */
    protected void refreshLoginNE() {
        ConsolidatedAlarmsModel aModel = getcAlarmsModel();
        aModel.clear(false);
        if (isShowAllLoggedInCheck()) {
            Enumeration obj = shareModel.getConsolidatedEvent().elements();
            while (obj.hasMoreElements()) {
                aModel = (ConsolidatedAlarmsModel)obj.nextElement();
                addCommandSet(aModel);
            }
        } else {
            addCommandSet(aModel);
        }
        sendTL1Command();
    }
    /**
     * The confirm flag decides whether later refreshes use all logged-in NEs or just this one.
     */
    public void retrieveAllAlarms(boolean confirm) {
        showAllLogin = confirm;
        updatedModel();
    }

    private void sendTL1Command() {
        getConsolidatedController().updatedStatusBar(true);
        getRetrieveAllNE().send();
    }

    /**
     * A null last-update time means no retrieval has started. Setting it to "" makes a second call
     * before completion take the refresh branch instead of queuing commands again.
     * cleanRetrieveAllNE runs first so the commands go into a new set.
     */
    public void updatedModel() {
        if (model.getLastUpdateTime() != null) {
            retrieve();
            alarmModelRefreshed(getNewEventList(), model.getLastUpdateTime());
        } else {
            model.setLastUpdateTime("");
            cleanRetrieveAllNE();
            addCommandSet(model);
            sendTL1Command();
        }
    }

    protected ConsolidatedController getConsolidatedController() {
        return cAlarmsController;
    }

    /**
     * Refreshes only after a retrieval has started. In single-NE mode it also requires the alarm's
     * model session id to match this session's id.
     */
    public void updatedModel(VikingAlarm alm) {
        if (model.getLastUpdateTime() != null) {
            if (isShowAllLoggedInCheck())
                retrieve();
            else
            if (((ConsolidatedAlarms)alm).aModel.getSession().getId() == this.
                    getSession().getId()) {
                retrieve();
            }
        }
    }

    /**
     * Records completion using the model's current last-update time. The following updatedModel
     * call then takes the refresh branch, because that time is non-null.
     */
    protected void handleSuccess() {
        model.retrieveCompletedSuccess(model.getLastUpdateTime());
        updatedModel();
    }

    protected void handlePartialSuccess() {
        updatedModel();
    }

    public void alarmModelError() {
        controller.retrieveCompleted();
    }

    /**
     * Non-null text from session.handleError is replaced by the generic retrieve-error message
     * with the session appended. Null text is only logged to stderr.
     */
    public void retrieveCompletedError(String errorCode)
    {
        String errorText = session.handleError(errorCode);
        if (errorText != null) {
            errorText = AlarmsAdapter.resources.getString("Dialog.retrieveErrorMessage");
            errorText += "\n" + session;
            showError(errorText);
        } else {
            System.err.println("ConsolidatedTableModel.retrieveCompletedError(): Couldn't cast to Session");
        }
    }

    /**
     * Shows the session's flow-control text with the session appended.
     */
    public void retrieveCompletedFlowControlled()
    {
        String errorText = session.handleFlowControl();
        if (errorText!=null)
        {
            errorText += "\n" + session;
            showError(errorText);
        }
        else
        {
            System.err.println("ConsolidatedTableModel.retrieveCompletedError(): Couldn't cast to Session");
        }
    }

    /**
     * Shows the session's timeout text unchanged.
     */
    public void retrieveCompletedTimeout()
    {
        String errorText = session.handleTimeout();
        if (errorText!=null)
        {
            showError(errorText);
        }
        else
        {
            System.err.println("ConsolidatedTableModel.retrieveCompletedError(): Couldn't cast to Session");
        }
    }

    /**
     * Opens a new error dialog with the resource title and an OK option on each call, owned by the
     * controller's frame.
     */
    public void showError(String errorText)
    {
        String errorTitle = AlarmsAdapter.resources.getString("Dialog.retrieveErrorTitle");
        errorDlg = new WarningDialog(Context.getFrame(
                    cAlarmsController), errorTitle,
                errorText, Options.OK, null, OptionDialog.ERROR);
        errorDlg.setVisible(true);
        // After displaying once get rid of the dialog
        // so next time new info is used
        errorDlg = null;
    }
}
