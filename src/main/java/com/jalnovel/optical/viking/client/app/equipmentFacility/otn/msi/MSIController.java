package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandListener;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JScrollPane;

/**
 * This class is responsible for interpreting the business logic for the
 * MSI dialog. It implements the functionality that makes the Presentation
 * (dialog) part of the MSI work. The controller is responsible for manipulating
 * the model objects according to instructions received from the view (MSI
 * dialog). The controller also registers itself with the model to get the
 * notification about the add/delete of an AO and then calls the
 * refresh method. Table view for MSI.
 */
public class MSIController implements Options, TL1CommandListener, MSIModelListenerI {
    /**
     * Help ID shared with MSIDialog, which passes it to the help system both when registering help
     * for the dialog and when showing it.
     */
    public static final String MSI_HELP = "sm.6500.r10.efp.msi.dialog";
    /**
     * Shared by every controller instance because it is static.
     */
    static HashMap<String, String> msiMap = new HashMap<String, String>();

    /**
     * an SMTable object for MSI dialog.
     */
    private SMTable table = null;

    /**
     * a model holding the list of MSI's.
     */
    public MSIModel msiModel = null;

    /**
     * facility instance.
     */
    private VikingFacilityI moFacility = null;

    /**
     * reference to the client application.
     */
    private Application myApp = null;

    /**
     * reference to the MSI dialog.
     */
    private MSIDialog msiDialog = null;

    /**
     * an action listener, mostly looks after the buttons placed in the dialog.
     */
    private DialogListener dialogButtonListener = null;

    /**
     * Table model for viewing the MSI.
     */
    private MSITableModel msiTableModel;

    /**
     * reference to session for helpsystem.
     */
    private Session session = null;

    /**
     * Resource adapter.
     */
    private ResourceAdapter bundle = new ResourceAdapter("client.app.equipmentFacility.otn.msi.general",
            MSIController.class.getClassLoader());

    /**
     * Creates an instance of MSIController.
     *
     * @param app : the client application object.
     * @param oModel : the MSIModel object.
     * @param session : reference to session for helpsystem.
     */
    public MSIController(Application app, MSIModel oModel, Session session) {
        this.myApp = app;
        this.msiModel = oModel;
        this.session = session;
        // Registering here means AO add and delete notifications reach this controller before any
        // dialog exists; deactivate() is the matching deregistration.
        msiModel.register(this);
    }

    /**
     * Displays the MSI dialog based upon the specified facility
     *
     * @param oParent : The parent frame for this dialog; may be null.
     * @param oFac : The ViKING facility that is used to populate the dialog.
     */
    public void showDialog(Frame oParent, VikingFacilityI oFac) {
        try {
            moFacility = oFac;

            // Clears any earlier status message before the dialog is built.
            Context.showStatus(myApp, "");

            String dialogTitle = "";

            // Assumes the facility id is a VikingId; any other id type throws ClassCastException,
            // which the catch below logs, and no dialog is shown.
            dialogTitle = MSIResourcesI.MSI_TITLE + " " + ((VikingId)moFacility.getId()).toDisplayString();

            msiDialog = new MSIDialog(myApp, dialogTitle.toString(), session);

            // A zero OPU value (non-ODUC rate) makes init skip the OPUC combo, so the rest of the
            // controller branches on getOpuCombo() being null.
            msiDialog.init(getOpuValue());
            dialogButtonListener = new DialogListener();
            msiDialog.setListener(dialogButtonListener);

            if (msiDialog.getOpuCombo() != null) {
                // Add Action Listener to Opu Combo
                msiDialog.getOpuCombo().addActionListener(new ActionListener() {

                    /*
                     * (non-Javadoc)
                     *
                     * @see
                     * java.awt.event.ActionListener#actionPerformed(java.awt
                     * .event.ActionEvent)
                     */
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The table model is created only in loadMSITable(), after the first
                        // retrieval completes, so a combo selection made before then reaches a
                        // null msiTableModel.
                        msiTableModel.handleTable(msiModel.getMSIData(),
                                (Integer)msiDialog.getOpuCombo().getSelectedItem());

                        // Re-adding the table makes the dialog show the rows for the selected
                        // OPUC.
                        msiDialog.setMSITable(table);
                    }
                });

            }

            // Asynchronous; the dialog is made visible later in handleTL1Complete, not here.
            msiModel.retrieveMSI(this, moFacility);

        } catch(Throwable exception) {
            // log the exception.
            Context.logError(MSIResourcesI.MSI_EXCEPTION, exception);

        }
    }

    /**
     * Loads the MSI table with a table model.
     *
     * @return SMTable : The table loaded with model data.
     */
    private SMTable loadMSITable() {

        // The table is built only once per controller; later calls return the cached table, and
        // deactivate() clears it.
        if(table == null) {
            try {
                TableViewDefinition viewDefinition = new PropertiesTableView(bundle, "MSI.");
                msiTableModel = new MSITableModel();
                // OPUC 1 is the default until the combo selection is applied by the caller.
                msiTableModel.handleTable(msiModel.getMSIData(), 1);
                // Initialize Table.
                table = new SiteManagerTable(viewDefinition, msiTableModel, null);
                // Column widths are fixed, so resizing and the horizontal scroll bar are turned
                // off together.
                table.getTable().getTableHeader().setResizingAllowed(false);
                ((JScrollPane)table.getComponent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            } catch(Throwable exception) {
                // log the exception.
                Context.logError(MSIResourcesI.MSI_EXCEPTION, exception);
            }
        }
        return table;
    }

    /**
     * Handles completion of the MSI retrieval and populates the table.
     *
     * @param oResult : the result of the query.
     */
    @Override
    public void handleTL1Complete(TL1CommandResult oResult) {
        // isShowing() only checks that the dialog was not disposed, so a result arriving after
        // close or deactivate is dropped here.
        if(msiDialog != null && msiDialog.isShowing()) {
            // If table creation failed, table stays null and the dialog is never shown below.
            table = loadMSITable();

            if (msiDialog.getOpuCombo() != null) {
                // Rows are filtered by the selected OPUC; without the combo, OPUC 1 is always
                // used.
                msiTableModel.handleTable(msiModel.getMSIData(),
                        (Integer)msiDialog.getOpuCombo().getSelectedItem());
            } else {
                msiTableModel.handleTable(msiModel.getMSIData(), 1);
            }

            msiTableModel.replaceAll();

            // Refresh was disabled in refresh(), so it is enabled again only after retrieval
            // completes.
            msiDialog.setRefreshButtonEnable(true);
            msiDialog.setCloseButtonEnable(true);

            // Shown only on the first completion; later refreshes update the model of a dialog
            // that is already open.
            if(table != null && !msiDialog.isVisible()) {
                msiDialog.setMSITable(table);
                // The dialog is modal (GenericEditDialog is created with true), so this call may
                // block until the dialog closes.
                msiDialog.show();
            }
        }

    }

    /**
     * Retrieves the MSI table data from the model when user clicks on the
     * Refresh button.
     */
    public void refresh() {
        if(msiDialog != null && msiDialog.isShowing()) {
            msiDialog.setRefreshButtonEnable(false);
            msiDialog.setRefreshButtonEnable(false);
            msiModel.retrieveMSI(this, moFacility);
        }
    }

    /**
     * This method is called when an AO has been added.
     *
     * @param aid - AO aid string.
     */
    @Override
    public void handleAddAOUpdateModel(String aid) {
        // add operation.
        if(msiModel != null && moFacility != null) {
            // Keeps the AID from its first '-' onward, e.g. "X-1-2" gives "-1-2"; an AID without
            // '-' makes substring(-1) throw.
            String sFPartOFAID = moFacility.getAID().substring(moFacility.getAID().indexOf("-"));
            // Any AO whose AID contains this suffix triggers a refresh, not only an exact match.
            if(aid.contains(sFPartOFAID)) {
                refresh();
            }
        }
    }

    /**
     * This method is called when an AO has been deleted.
     * If the user has opened MSI dialog for the same facility then
     * close the dialog.
     *
     * @param aid of the AO which can be deleted.
     */
    @Override
    public void handleDltAOUpdateModel(String aid) {
        // Check to see if it is the aid of the current facility being viewed
        if((moFacility != null) && (aid.equals(moFacility.getAID()))) {
            // Inform the user about the deletion of the current facility that
            // is being viewed by disabling the refresh button and showing the
            // warning message.
            if(msiDialog != null) {
                // Disabled before the warning so no refresh can be started against the deleted
                // facility.
                msiDialog.setRefreshButtonEnable(false);
                msiDialog.showWarning(moFacility.getAID() + " " + MSIResourcesI.WARNING_TEXT);
                // closeDialog leaves msiDialog set, so later notifications still reach it, but
                // isShowing() now returns false.
                closeDialog();
            }

        } else {
            // this method will refresh the model.
            handleAddAOUpdateModel(aid);
        }
    }

    /**
     * This method is responsible for closing the MSI dialog when the user
     * clicks on the close button.
     */
    public void closeDialog() {

        // Throws NullPointerException if called before showDialog or after deactivate, when
        // msiDialog is null.
        msiDialog.dispose();
        // Cleared so that later AO add and delete notifications are ignored for this dialog.
        moFacility = null;

    }

    /**
     * Releases the dialog, model and facility references.
     */
    public void deactivate() {
        if(msiModel != null) {
            // Deregister first so no model callback runs while the fields below are being cleared.
            msiModel.deregister(this);
        }

        if(msiDialog != null) {
            msiDialog.removeListener(dialogButtonListener);
            msiDialog.dispose();
        }

        msiDialog = null;
        dialogButtonListener = null;
        table = null;
        // Unlike the deregister call above, this is not null-guarded, so a second deactivate()
        // throws.
        msiModel.dispose();
        msiModel = null;
        moFacility = null;
        myApp = null;
    }

    /**
     * This class acts as a listener to all the button events that exist on the
     * MSI dialog.
     */
    public class DialogListener implements ActionListener {

        /**
         * This is an event handler for all of the button actions within
         * MSI dialog. Depending on which button was selected, other actions are
         * called upon.
         *
         * @param e the action event.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Only JButton sources are expected; any other source throws ClassCastException.
            JButton button = (JButton)e.getSource();

            // getButtonType maps every unrecognised button to CLOSE_BUTTON.
            switch(msiDialog.getButtonType(button)) {
            case MSIDialog.REFRESH_BUTTON:
                refresh();
                break;
            case MSIDialog.CLOSE_BUTTON:
                closeDialog();
                break;
            case MSIDialog.HELP_BUTTON:
                msiDialog.showHelp();
                break;
            default:
                break;
            }
        }
    }


    /**
     * Gets the OPUC count from an ODUC rate key, e.g. "ODUC4" gives 4; returns 0 for a missing or
     * non-ODUC rate.
     */
    private int getOpuValue() {
        if(moFacility != null && moFacility.getAttributes().getPropertyValue("RATE") != null) {
            if(((Constant)moFacility.getAttributes().getPropertyValue("RATE")).getKey().contains("ODUC")) {
                // Assumes the key ends with digits right after "ODUC"; anything else throws
                // NumberFormatException.
                return Integer.parseInt(((Constant)moFacility.getAttributes().getPropertyValue("RATE")).getKey().substring("ODUC".length()));
            }
        }
        return 0;
    }

}
