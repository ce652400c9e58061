/*
 * Runs the slot sequencing window by listening to the OTS model, the slot sequencing topology
 * model, the shelf selector and several table selections, then refilling table models and enabling
 * or disabling buttons on the view. OTS rows come from otsModel filtered by the chosen shelf. Slot
 * sequence and TID sequence rows come from topoModel and are narrowed by table filter predicates
 * as rows are selected. start must run before the tables are filled: it waits for the sequence
 * engine and the equipment model to populate, then loads the tables. Model callbacks post their
 * work to the Swing event thread, and the inner OTSOperationControl shares _running, _busy and the
 * progress bar with dialogs and OTS operations.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSpecUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.CreateOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.sellara.optical.viking.ots_slot_sequencing.common.PhotonicConfMgmtView;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import com.sellara.optical.viking.util.CommonUtils;
import com.google.inject.Inject;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.otsMgmt.OTSOperations;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Security;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The Class OtsSlotSequencingControllerImpl.
 *
 */
public class OtsSlotSequencingControllerImpl implements
        OtsSlotSequencingController {

    /**
     * Help id that initialize assigns to every component of the main view.
     */
    private static String helpId = "sm.ome.r9.slotsequencing.window";

    /**Localized status messages*/
    private String RTRV_IN_PROGRESS = bundle
            .getStringSafely("Retrieve_In_Progress");

    /**
     * Status text shown at the end of a start that completes without error.
     */
    private String DONE = bundle.getStringSafely("Done");

    /**
     * Shown by handleRefresh as soon as the refresh requests are issued, before any data comes
     * back.
     */
    private String RTRV_DONE = bundle.getStringSafely("Retrieve_Done");

    /**
     * ShelfSelectorPanel object provides the utility to select the shelf
     */
    protected ShelfSelectorPanel shelfIdPanel;

    /**
     * Source of the slot sequence data, the TID sequence data and the SequenceEngine.
     * modelDisposed and disconnect set it to null, and start, isSeqModelPopulated and the table
     * setters read it without a null check.
     */
    private OtsSlotSequencingModel topoModel;

    /**
     * OTS records keyed by VikingId. updateFilter filters them by shelf, the convert action edits
     * them, and handleRefresh refreshes them.
     */
    private OTSModelI otsModel;

    /**
     * Its isReadOnly result is checked before enabling the create, edit, delete and sequence edit
     * buttons.
     */
    private VikingSecurity _security;
    
    /**
     * Supplies the equipment model used for anchor equipment and the shelf data used to build
     * otsParameters.
     */
    private final VikingShelfModel vikingShelfModel;

    /**
     * Reassigned from the view on every setTableData call.
     */
    private OtsSlotSequencingSummaryTableModel toposlotSeqTableModel;

    /**
     * Created lazily by its getter and kept so the getter keeps returning the same instance.
     */
    private TableRowListener otsSummaryTableRowListener;

    /**
     * Lazily created listener for the OTS tab slot sequence summary table.
     */
    private TableRowListener summaryTableRowListener;

    /**
     * Lazily created listener for the TID tab slot sequence summary table.
     */
    private TableRowListener tidSeqSummaryTableRowListener;

    // -- Data Members.

    private PhotonicConfMgmtView pcmAppMainView;

    /**
     * Receives _control and the selected shelf when the create button is pressed, and is
     * disconnected by closeApplicationDialogs.
     */
    private final CreateOtsDialogController createOtsDlogController;

    /**
     * Opens the OTS edit dialog. Its implementation also builds the OTS AID for the convert
     * action.
     */
    private final EditOtsDialogController editOtsDlogController;

    /**
     * Serves both the OTS tab and the TID tab sequence edit buttons, through two different
     * showDialog overloads.
     */
    private final EditSequenceDialogController editSeqDlogController;

    /***********************************************
     * Holds the anchor equipments shown on the
     * TID sequence tab.
     ***********************************************/
    private TidSeqAnchorEqptTableModel tidSeqAnchorEqptTableModel;

    /*****************************************************
     * Listens for row selection in the Anchor Equipment Table.
     *****************************************************/
    private TableRowListener tidSeqRootEqptTableRowListener;

    /*******************************************
     * The table model for TIdSequence table
     *******************************************/
    private TidSeqSummaryTableModel tidSeqSummaryTableModel;

    // -- Data Members
    private OptionDialog _errorDialog;

    /**
     * When true, start shows a one-time status and then resets the flag to false.
     */
    private boolean _showInitialStatusMsg;

    /**
     * Written by OTSOperationControl.setBusy. stop reads it to clear the activity indicator.
     */
    private boolean _busy;

    /**
     * True from start until stop. OTSOperationControl drops status and activity updates while it
     * is false.
     */
    private boolean _running;

    /**
     * CFGTYPE of the most recent single OTS selection, set in setTemplateFamily. It is not cleared
     * when the selection changes, so the edit dialogs receive the last single selection's value.
     */
    private String otsConfig = null;

    /**
     * SUBTYPE taken from the same OTS record as otsConfig and passed with it to the edit dialogs.
     */
    private String subtype = null;

    /**
     * Stays null until setManagerContext receives a non-null context. Dialogs reach it through
     * OTSOperationControl.getProgressBar.
     */
    private JProgressBar _appProgressBar;

    /**
     * One control instance shared by every dialog and OTS operation this controller launches.
     */
    private OTSOperationControl _control = new OTSOperationControl();

    /**
     * First sleep of the sequence engine wait in start. Each later sleep doubles it.
     */
    private final int MIN_SEQ_ENGINE_INIT_TIME = 1000; // Millisecond

    /**
     * Upper bound on the doubled sleep. Once the next sleep would exceed it, start stops waiting.
     */
    private final int MAX_SEQ_ENGINE_INIT_TIME = 4000; // Millisecond

    /**
     * Set through setStartedBySiteOtsApp. validateAndShowError consumes it by resetting it to
     * false, so it suppresses the error dialog for one start only.
     */
    private boolean isAppStartedBySiteOtsApp = false;

    /**
     * Outcome of the sequence engine wait in start, mapped to a message by validateAndShowError.
     */
    public enum ErrorCode {
        /**
         * NO_ERROR is the only value validateAndShowError treats as success.
         */
        TIME_OUT_ERROR, INTERRUPTED_ERROR, RETRIEVE_ERROR, NO_ERROR
    };

    /**
     * Reset to NO_ERROR at the beginning of each start, so a failure from a previous start does
     * not carry over.
     */
    ErrorCode seqEngineInitFailedError = ErrorCode.NO_ERROR;
    
    /**
     * Built once in initialize from the NE self-description data, the shelf type and the member
     * shelf whose number matches the shelf model.
     */
    OTSParameters otsParameters = null;
    
    // Equipment Model, used to look up equipment by shelf and slot.
    private static EquipmentModelI equipmentModel = null;

    /**
     * Fields are assigned before initialize runs, because initialize reads pcmAppMainView,
     * vikingShelfModel and otsModel and attaches listeners that use the dialog controllers.
     */
    @Inject
    public OtsSlotSequencingControllerImpl(final Security security,
            final OtsSlotSequencingModel model,
            final OTSModelI otsModel,
            final PhotonicConfMgmtView pcmAppMainView,
            final CreateOtsDialogController createOtsDlogController,
            final EditOtsDialogController editOtsDlogController,
            final EditSequenceDialogController editSeqDlogController,
            final VikingShelfModel vikingShelfModel) {

        // The injected Security must be a VikingSecurity, or this cast throws ClassCastException
        // during construction.
        _security = (VikingSecurity) security;
        this.topoModel = model;
        this.otsModel = otsModel;
        // From this point on, topoModel notifications reach this controller, even before
        // initialize has wired the view.
        this.topoModel.addModelListener(this);
        this.pcmAppMainView = pcmAppMainView;
        this.createOtsDlogController = createOtsDlogController;
        this.editOtsDlogController = editOtsDlogController;
        this.editSeqDlogController = editSeqDlogController;
        this.vikingShelfModel = vikingShelfModel;
        // Static, so every new controller overwrites it. getToolTipDisplayText looks up equipment
        // in whichever model was assigned most recently.
        OtsSlotSequencingControllerImpl.equipmentModel = vikingShelfModel.getEquipmentModel();
        // Runs last, once every field it reads has been assigned.
        this.initialize();
    }

    /**
     * Registers this controller for shelf changes of the shelf selector.
     */
    private void configureShelfCombo() {
        // The shelf selector that belongs to the OTS sequence tab.
        ShelfSelector shCombo = this.pcmAppMainView.getOtsSeqTabView()
                .getShelfSelector();
        // Enables change events on the combo before this controller subscribes. The shelf
        // callbacks, such as selectedShelfChanged, then reach this controller.
        shCombo.registerChanges();
        shCombo.addListener(this);
    }

    /**
     * Sets the filter based on the selected value from the shelf selection
     * combo box.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void updateFilter() {
        // Null when no shelf is selected, and then the OTS table is emptied instead of being
        // filtered.
        String selShelf = this.pcmAppMainView.getOtsSeqTabView()
                .getCurrentShelf();

        List<PropertiesI> tableForShelf;
        if (selShelf != null) {
            OTSFilter filter = new OTSFilter();
            // Keeps only OTS records whose Shelf property equals the selected shelf string.
            filter.addProperty("Shelf", selShelf);
            // Raw cast, because getData returns the model's own element list type.
            tableForShelf = (List) otsModel.getData((ModelFilterI) filter);
        }
        else {
            // An empty list rather than null, so populateTable receives a list and the table ends
            // up empty.
            tableForShelf = new ArrayList<PropertiesI>(0);
        }
        // Replaces the whole OTS summary table content with the filtered records.
        this.pcmAppMainView.getOtsSeqTabView().getOssOTSSummaryTableModel()
                .populateTable(tableForShelf);
    }

    /**
     * The listener interface for receiving refreshButton action events. The
     * class that is interested in processing a refreshButton action event
     * implements this interface, and the object created with that class is
     * registered with a component using the component's
     * addActionListener<code> method. When
     * the action event occurs, that object's appropriate method is
     * invoked.
     *
     * @see ActionEvent
     */
    private ActionListener _refreshButtonActionListener = new ActionListener() {
        // Shows the in-progress status first, then issues the refresh. The results arrive later
        // through modelRefreshed or modelError.
        public void actionPerformed(ActionEvent e) {
            showStatus(OtsSlotSequencingControllerImpl.this.RTRV_IN_PROGRESS);
            OtsSlotSequencingControllerImpl.this.handleRefresh(e);
            // Re-enables the refresh control right after the requests are issued, without waiting
            // for the data.
            OtsSlotSequencingControllerImpl.this.pcmAppMainView
                    .getRefreshPanel().setEnabled(true);
        }
    };

    /**
     * Selecting a slot sequence row refreshes the details table first and then the sequence edit
     * button. rowsVisible is ignored.
     */
    private TableRowListener getSlotSequenceSummaryTableRowListener() {
        if (this.summaryTableRowListener == null) {
            this.summaryTableRowListener = new TableRowListener() {
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    updateSlotSequenceDetailsPanel();
                    handleSlotSequenceEditButtonStates();
                }

                public void rowsVisible(int rowCount) {
                }
            };
        }
        return this.summaryTableRowListener;
    }

    /**
     * Same pairing as the OTS tab listener, but for the TID tab details and its edit button.
     */
    private TableRowListener getTidSlotSequenceSummaryTableRowListener() {
        if (this.tidSeqSummaryTableRowListener == null) {
            this.tidSeqSummaryTableRowListener = new TableRowListener() {
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    updateTidSlotSequenceDetailsPanel();
                    handleTidSlotSequenceEditButtonStates();
                }

                public void rowsVisible(int rowCount) {
                }
            };
        }
        return this.tidSeqSummaryTableRowListener;
    }

    /**
     * Every OTS row selection change, including deselection, goes through
     * handleOtsSummaryRowSelection.
     */
    private TableRowListener getOtsSummaryTableRowListener() {
        if (this.otsSummaryTableRowListener == null) {
            this.otsSummaryTableRowListener = new TableRowListener() {
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    handleOtsSummaryRowSelection();
                }

                public void rowsVisible(int rowCount) {
                }
            };
        }
        return this.otsSummaryTableRowListener;
    }

    /**
     * Gets the TIDSequenceRootEqpt table row listener.
     *
     * @return the TIDSequenceRootEqptTable table row listener
     */
    private TableRowListener getTIDSequenceRootEqptTableRowListener() {
        if (this.tidSeqRootEqptTableRowListener == null) {
            this.tidSeqRootEqptTableRowListener = new TableRowListener() {
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    handleRootEqptTableRowSelection();
                }

                public void rowsVisible(int rowCount) {
                }
            };
        }
        return this.tidSeqRootEqptTableRowListener;
    }

    /**
     * Updates the slot details when a new row is selected in the slot
     * sequence summary table. The list of slots selected is simply
     * placed in a list and that list is then populated into the table.
     */
    protected void updateSlotSequenceDetailsPanel() {
        // Only the first selected model row is used. Its index selects the matching SlotSeqData
        // from the summary model's data list, and that entry's ordered add/drop sequence fills the
        // details table.
        if (this.pcmAppMainView.getOtsSeqTabView()
                .getSlotSequenceSummaryTable().getSelectedModelRows().size() > 0) {
            this.pcmAppMainView
                    .getOtsSeqTabView()
                    .getSlotSequenceDetailsTableModel()
                    .populateTable(
                            (this.pcmAppMainView
                                    .getOtsSeqTabView()
                                    .getSeqSummaryTableModel()
                                    .getData()
                                    .get(this.pcmAppMainView
                                            .getOtsSeqTabView()
                                            .getSlotSequenceSummaryTable()
                                            .getSelectedModelRows().get(0)))
                                    .getOrderedAddDropSeq());
        }
        else {
            // With nothing selected, the details table is emptied so it never shows an unselected
            // sequence.
            this.pcmAppMainView.getOtsSeqTabView()
                    .getSlotSequenceDetailsTableModel().clearTable();
        }
    }

    /**
     * Updates the slot details based on TID
     * when a new row is selected in the slot sequence summary table.
     * The list of slots selected is simply
     * placed in a list and that list is then populated into the table.
     */
    protected void updateTidSlotSequenceDetailsPanel() {
        // Mirrors updateSlotSequenceDetailsPanel for the TID tab: the first selected row picks the
        // SlotSeqData whose ordered add/drop sequence is shown.
        if (this.pcmAppMainView.getTidSeqTabView()
                .getTidSlotSequenceSummaryTable().getSelectedModelRows().size() > 0) {
            this.pcmAppMainView
                    .getTidSeqTabView()
                    .getTidSlotSequenceDetailsTableModel()
                    .populateTable(
                            (this.pcmAppMainView
                                    .getTidSeqTabView()
                                    .getTidSeqSummaryTableModel()
                                    .getData()
                                    .get(this.pcmAppMainView
                                            .getTidSeqTabView()
                                            .getTidSlotSequenceSummaryTable()
                                            .getSelectedModelRows().get(0)))
                                    .getOrderedAddDropSeq());
        }
        else {
            // Empties the TID details table when no TID summary row is selected.
            this.pcmAppMainView.getTidSeqTabView()
                    .getTidSlotSequenceDetailsTableModel().clearTable();
        }
    }

    private ActionListener _createOtsButtonActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Passes whatever item the shelf selector currently holds, which may differ from
            // getCurrentShelf.
            createOtsDlogController.showDialog(_control, pcmAppMainView
                    .getOtsSeqTabView().getShelfSelector().getSelectedItem());
        }
    };

    private ActionListener _editOtsButtonActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Without a current shelf the dialog is not opened.
            String selShelf = pcmAppMainView.getOtsSeqTabView()
                    .getCurrentShelf();
            if (selShelf == null) {
                return;
            }
            // The configuration and subtype come from the last single OTS selection recorded by
            // setTemplateFamily.
            editOtsDlogController.showDialog(selShelf,
                    getSelectedOtsInstance(), otsConfig, subtype, _control);
        }
    };

    private ActionListener _deleteOtsButtonActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Deletes exactly one AID, built from the current shelf and the first selected OTS
            // row, not one AID per selected row.
            OTSOperations.deleteOTS(getDisplayedOTSAids(), null,
                    _control, otsModel);
        }
    };

    /**
     * Only failures are acted on, by showing the failure object's text in an error dialog. Cancel,
     * completion, progress and start are ignored.
     */
    private CommandListenerI _convertCommandListener = new CommandListenerI() {
        public void operationCancelled(Operation operation, Object obj) {
        }

        public void operationCompleted(Operation operation, Object obj) {
        }

        public void operationFailed(Operation operation,
                OperationError operationError, Object obj) {
            // Requires obj to be non-null, since toString is called on it.
            showError(
                    OtsSlotSequencingResourceAdapter.bundle
                            .getStringSafely("error.title"),
                    obj.toString());
        }

        public void operationProgress(Operation operation,
                String progressText, Object obj) {
        }

        public void operationStarted(Operation operation, Object obj) {
        }
    };

    private ActionListener _convertOtsButtonActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // The edit runs only when the user answers Yes to the confirmation.
            if (showConfirmationDialog(
                    OtsSlotSequencingResourceAdapter.bundle
                            .getStringSafely("confirm.title"),
                    OtsSlotSequencingResourceAdapter.bundle
                            .getStringSafely("confirm.convert.message"))) {
                // Properties that set both CFGTYPE and SUBTYPE to DGE.
                PropertiesI prop = getConversionProperties();
                // Requires the injected edit dialog controller to be EditOtsDialogControllerImpl,
                // which builds the AID from the current shelf and the selected OTS instance.
                String aid = ((EditOtsDialogControllerImpl) editOtsDlogController)
                        .getOtsAidString(pcmAppMainView.getOtsSeqTabView()
                                .getCurrentShelf(), getSelectedOtsInstance());
                otsModel.edit(aid, prop, _convertCommandListener, false);
            }
        }
    };

    private ActionListener _editSequenceButtonActionListener = new ActionListener() {
        @SuppressWarnings("rawtypes")
        public void actionPerformed(ActionEvent e) {
            // Returns without a dialog when no shelf is current.
            String selShelf = pcmAppMainView.getOtsSeqTabView()
                    .getCurrentShelf();
            if (selShelf == null) {
                return;
            }
            // Reads the first selected slot sequence row, so at least one row must be selected.
            // The edit button is enabled only in that case by handleSlotSequenceEditButtonStates.
            SlotSeqData seqData = pcmAppMainView.getOtsSeqTabView()
                    .getSeqSummaryTableModel()
                    .getData()
                    .get(pcmAppMainView.getOtsSeqTabView()
                            .getSlotSequenceSummaryTable()
                            .getSelectedModelRows().get(0));
            // The shelf, OTS instance, configuration and subtype let the dialog place the sequence
            // under its OTS.
            editSeqDlogController.showDialog(selShelf,
                    getSelectedOtsInstance(), otsConfig, subtype,
                    seqData, _control);
        }
    };

    private ActionListener _editTidSequenceButtonActionListener = new ActionListener() {
        @SuppressWarnings({ "rawtypes" })
        public void actionPerformed(ActionEvent e) {
            // Also requires a TID summary row to be selected, which the TID edit button state
            // enforces.
            SlotSeqData seqData = pcmAppMainView.getTidSeqTabView()
                    .getTidSeqSummaryTableModel()
                    .getData()
                    .get(pcmAppMainView.getTidSeqTabView()
                            .getTidSlotSequenceSummaryTable()
                            .getSelectedModelRows().get(0));

            // The anchor equipment can be null when no anchor row is selected.
            editSeqDlogController.showDialog(getSelectedEqptInRootEqptTable(),
                    seqData, _control);
        }
    };

    /**
     * Show template_family name on the OTS Sequence tab when OTS row is selected
     */
    @SuppressWarnings("rawtypes")
    private void setTemplateFamily(VikingProperties vp) {
        // Both CFGTYPE and SUBTYPE must be present on the record, because toString is called on
        // each of them directly.
        otsConfig = vp.getPropertyValue("CFGTYPE").toString();
        subtype = vp.getPropertyValue("SUBTYPE").toString();

        // They are stored before the engine check, so the edit dialogs get them even when the
        // template family cannot be shown.
        SequenceEngine seqEngine = topoModel.getSequenceEngine();

        // Until the engine is populated, the template field keeps the empty text that clearAll
        // set.
        if (!seqEngine.isPopulated())
            return;
        // Config specs matching this configuration and subtype. With an empty list the field stays
        // empty.
        List<ConfigSpecUI> listConfigSpec = seqEngine.getConfigSpecsFor(
                otsConfig, subtype);

        // Only the first matching config spec is shown
        Iterator iterator = listConfigSpec.iterator();
        if (iterator.hasNext()) {
            ConfigSpecUI confSpecUI = (ConfigSpecUI) iterator.next();
            pcmAppMainView.getOtsSeqTabView().getTemplateFamilyField()
                    .setText(confSpecUI.getGroupName());
        }
    }

    /**
     * Resets the OTS details table and template field. It filters the slot sequence summary on OTS
     * equal to NONE, which leaves the table empty unless a row carries that value.
     */
    private void clearAll() {
        ((OtsSlotSequencingViewImpl) pcmAppMainView.getOtsSeqTabView()).getOssOTSDetailsTableModel()
                .populateTable(null);
        pcmAppMainView.getOtsSeqTabView().getTemplateFamilyField().setText("");
        pcmAppMainView
                .getOtsSeqTabView()
                .getSlotSequenceSummaryTable()
                .setFilter(
                        new TableFilterPredicate("OTS",
                                TableFilterPredicate.Operator.EQUALS, "NONE",
                                TableFilterPredicate.Conjunction.NONE, null));
    }

    /**
     * Handle OTS row selection
     */
    public void handleOtsSummaryRowSelection() {
        // Clear slotsequence summary table, ots details table, template family
        // field.
        this.clearAll();

        // Button states are computed before the single-selection check, so they also cover zero or
        // multiple selected rows.
        this.handleOTSCreateButtonState();
        this.handleOTSEditButtonStates();
        this.handleOTSDeleteButtonStates();
        this.handleOTSConvertButtonState();

        // Do not do anything if more than one row is selected.
        List<VikingId> selectedOtsAid = this.getSelectedOtsAids();
        // With zero or multiple selections, the cleared state from clearAll is left in place.
        if (selectedOtsAid.size() != 1) {
            return;
        }
        // Fetches the full record of the single selected OTS for the details table and the
        // template family.
        VikingProperties vp = (VikingProperties) this.otsModel
                .getData(selectedOtsAid.get(0));
        ((OtsSlotSequencingViewImpl) this.pcmAppMainView.getOtsSeqTabView()).getOssOTSDetailsTableModel()
                .populateTable(vp);
        this.setTemplateFamily(vp);

        // filter the slot Sequence s based on the selected OTSs.
        TableFilterPredicate filter = null;
        // Starts with OTS equal to the selected instance. For example, AID OTS-1-3 gives instance
        // 3.
        filter = new TableFilterPredicate(
                "OTS",
                TableFilterPredicate.Operator.EQUALS,
                this.getSelectedOtsInstance(),
                TableFilterPredicate.Conjunction.NONE, null);

        // Apply filter on selected shelf.
        String selShelf = this.pcmAppMainView.getOtsSeqTabView()
                .getCurrentShelf();
        // Chains Shelf equal to the current shelf with AND. Shelf 1 and OTS 3 then keep only the
        // sequences of OTS-1-3.
        if (filter != null)
            filter = new TableFilterPredicate("Shelf",
                    TableFilterPredicate.Operator.EQUALS, selShelf,
                    TableFilterPredicate.Conjunction.AND, filter);

        // Finally set the filter for the list.
        this.pcmAppMainView.getOtsSeqTabView().getSlotSequenceSummaryTable()
                .setFilter(filter);
    }

    /**
     * Handles root equipment table row selection.
     */
    public void handleRootEqptTableRowSelection() {
        // Clear slotsequence summary table
        this.pcmAppMainView
                .getTidSeqTabView()
                .getTidSlotSequenceSummaryTable()
                .setFilter(
                        new TableFilterPredicate(TidSeqSummaryTableModel.SHELF,
                                TableFilterPredicate.Operator.EQUALS, "NONE",
                                TableFilterPredicate.Conjunction.NONE, null));

        // The filter above has already emptied the TID summary, so with no selection or several
        // selected anchors it stays empty.
        EquipmentI selectedRootEqpt = this.getSelectedEqptInRootEqptTable();
        if (selectedRootEqpt == null || this.getSelectedTIDCount() != 1) {
            return;
        }

        // filter the slot Sequence s based on the selected TID.
        TableFilterPredicate filter = null;
        // Matches the ROOT_EQUIPMENT column against the equipment's string form, so the table
        // model must store that same form.
        filter = new TableFilterPredicate(
                TidSeqSummaryTableModel.ROOT_EQUIPMENT,
                TableFilterPredicate.Operator.EQUALS,
                String.valueOf(selectedRootEqpt.toString()),
                TableFilterPredicate.Conjunction.NONE, null);

        // Finally set the filter for the list.
        this.pcmAppMainView.getTidSeqTabView().getTidSlotSequenceSummaryTable()
                .setFilter(filter);
    }

    /**
     * Returns how many rows are selected in the anchor equipment table, which is the size of the
     * selection list.
     */
    private int getSelectedTIDCount() {
        int selectedTIDs = 0;
        List<Integer> selectedViewRowIndices = this.pcmAppMainView
                .getTidSeqTabView().getTIDSequenceRootEqptTable()
                .getSelectedModelRows();
        for (@SuppressWarnings("unused")
        int rowIndex : selectedViewRowIndices) {
            selectedTIDs++;
        }
        return selectedTIDs;
    }

    /**
     * Gets the selected eqpt in root eqpt table.
     *
     * @return the selected eqpt in root eqpt table
     */
    private EquipmentI getSelectedEqptInRootEqptTable() {
        // Returns the equipment of the first selected anchor row, or null when no row is selected.
        List<EquipmentI> eqptList = new ArrayList<EquipmentI>();
        List<Integer> selectedViewRowIndices = this.pcmAppMainView
                .getTidSeqTabView().getTIDSequenceRootEqptTable()
                .getSelectedModelRows();
        for (int index : selectedViewRowIndices) {

            EquipmentI eqpt = this.pcmAppMainView.getTidSeqTabView()
                    .getTidSeqAnchorEqptTableModel().getRowData(index);
            return eqpt;
        }
        return null;
    }

    /**
     * Sets busy first. modelRefreshed or modelError clears it when topoModel answers.
     */
    public void handleRefresh(ActionEvent e) {
        this.setBusy(true);
        this.showStatus(RTRV_DONE);
        // The OTS model is refreshed with a null argument and the topology model through its own
        // refresh request.
        otsModel.refresh(null);
        topoModel.handleRefreshRequest();
    }

    /**
     * Shows the message in the status area that Context associates with this controller.
     */
    void showStatus(String message) {
        Context.showStatus(this, message);
    }

    /**
     * Add OTS Slot Sequence Data records to the table.
     */
    public void setTableData() {
        // slot sequence table
        this.toposlotSeqTableModel = this.pcmAppMainView.getOtsSeqTabView()
                .getSeqSummaryTableModel();
        // The OTS tab summary is loaded from the topology model's OTS slot sequence data before
        // the TID tab tables are filled.
        this.toposlotSeqTableModel.populateTable(this.getTopoSlotModel()
                .getOtsSlotSeqData());

        this.setTidSeqAnchorEqptTableData();
    }

    /**
     * Populate the Tid slot sequence anchor Equipments.
     */
    public void setTidSeqAnchorEqptTableData() {
        // tid sequence table
        this.tidSeqAnchorEqptTableModel = this.pcmAppMainView.getTidSeqTabView()
                .getTidSeqAnchorEqptTableModel();
        // The anchor list is recomputed from the whole equipment model on every call.
        this.tidSeqAnchorEqptTableModel.populateTable(this
                .getAnchorEqptForTidSeq());

        this.tidSeqSummaryTableModel = this.pcmAppMainView.getTidSeqTabView()
                .getTidSeqSummaryTableModel();
        // The TID summary table is refilled as a whole. Any active filter then narrows the new
        // content.
        this.tidSeqSummaryTableModel
                .populateTable(this.getTopoSlotModel().getTidSlotSeqData());
    }

    /**
     * Gets the anchor equipment list.
     *
     * @return the anchor equipment list
     */
    private List<EquipmentI> getAnchorEqptForTidSeq() {
        // Keeps the equipment model's iteration order, skipping equipment that isAnchorEquipment
        // rejects.
        List<EquipmentI> anchorEquipmentList = new ArrayList<EquipmentI>();
        Collection<? extends EquipmentI> eqpCol = this.vikingShelfModel.getEquipmentModel()
                .getData();
        for (EquipmentI currentEquipment : eqpCol) {
            if (this.isAnchorEquipment(currentEquipment)) {
                anchorEquipmentList.add(currentEquipment);
            }
        }
        return anchorEquipmentList;
    }

    /**
     * Determines whether given Equipment is an anchor equipment
     *
     * @param eqpt
     *            the eqpt
     * @return true, if it is an anchor equipment
     */
    public boolean isAnchorEquipment(EquipmentI eqpt) {
        // The type key is compared with the names of the anchor enum constants.
        String eqptType = eqpt.getType().getKey();

        for (OtsSlotSequencingModel.TIDSEQUENCEANCHOREQUIPMENTS type : OtsSlotSequencingModel.TIDSEQUENCEANCHOREQUIPMENTS
                .values()) {

            if (type.name().equals(eqptType)) {

                // A WSSOPM is an anchor only if its provisioned PEC qualifies. Every other
                // matching type is accepted at once.
                if ("WSSOPM"
                        .equals(eqptType)) {
                    if (this.isWssopmPecAnchorEquipment(eqpt)) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
                else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Determines whether the given WSSOPM has a PEC usable as anchor equipment.
     *
     * @param eqpt
     *            the eqpt
     * @return true, if the provisioned PEC is one of the anchor PECs
     */
    public boolean isWssopmPecAnchorEquipment(EquipmentI eqpt) {
        // Without a PROVPEC attribute pec stays null, no constant name equals null, and the method
        // returns false.
        String pec = null;
        Object wssopmPec = eqpt.getAttributes().getPropertyValue("PROVPEC");
        if (wssopmPec != null) {
            pec = wssopmPec.toString();
        }

        for (OtsSlotSequencingModel.WSSOPM_PEC_FOR_TIDSEQUENCE_ANCHOREQUIPMENT type : OtsSlotSequencingModel.WSSOPM_PEC_FOR_TIDSEQUENCE_ANCHOREQUIPMENT
                .values()) {

            // The PEC must equal a constant name exactly, with case respected.
            if (type.name().equals(pec)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the slot sequencing model holding the topology data.
     */
    public OtsSlotSequencingModel getTopoSlotModel() {
        // Returns the same model field that modelDisposed and disconnect set to null.
        return this.topoModel;
    }

    private void initialize() {
        // Selects the member shelf whose number equals the current shelf model's shelf number.
        otsParameters = OTSParameters.getInstance(
                vikingShelfModel.getNESelfDescriptionData(), vikingShelfModel
                        .getShelfType(), this.vikingShelfModel
                        .getMemberShelfModel()
                        .getMemberShelf(
                                vikingShelfModel.getShelfModel()
                                        .getShelfNumber()));

        // The shelf selector is registered before the table listeners are attached.
        this.configureShelfCombo();
        this.pcmAppMainView.getOtsSeqTabView().getOssOTSSummaryTable()
                .addTableRowListener(this.getOtsSummaryTableRowListener());
        this.pcmAppMainView.getOtsSeqTabView().getSlotSequenceSummaryTable()
                .addTableRowListener(this.getSlotSequenceSummaryTableRowListener());

        // Gives every component of the main view the same help id.
        HelpSystem.setHelpIDForAll(this.pcmAppMainView.getView(), helpId);

        /****** for Tool Bar ******/
        this.pcmAppMainView.getRefreshPanel().addActionListener(
                this._refreshButtonActionListener);
        // Connects the OTS tab's create, edit, delete, convert and sequence edit buttons to their
        // listeners.
        this.pcmAppMainView.getOtsSeqTabView().addCreateOtsButtonActionListener(
                this._createOtsButtonActionListener);
        this.pcmAppMainView.getOtsSeqTabView().addEditOtsButtonActionListener(
                this._editOtsButtonActionListener);
        this.pcmAppMainView.getOtsSeqTabView().addDeleteOtsButtonActionListener(
                this._deleteOtsButtonActionListener);
        this.pcmAppMainView
                .getOtsSeqTabView()
                .addConvertOtsButtonActionListener(
                        this._convertOtsButtonActionListener);
        this.pcmAppMainView.getOtsSeqTabView().addEditSequenceButtonActionListener(
                this._editSequenceButtonActionListener);
        // Registers this controller for OTS model change notifications.
        this.otsModel.addOTSModelChangeListener(this);

        // Connects the TID tab's anchor table, TID summary table and edit button.
        this.pcmAppMainView
                .getTidSeqTabView()
                .getTIDSequenceRootEqptTable()
                .addTableRowListener(
                        this.getTIDSequenceRootEqptTableRowListener());
        this.pcmAppMainView
                .getTidSeqTabView()
                .getTidSlotSequenceSummaryTable()
                .addTableRowListener(
                        this.getTidSlotSequenceSummaryTableRowListener());
        this.pcmAppMainView.getTidSeqTabView().addEditTidSequenceButtonActionListener(
                this._editTidSequenceButtonActionListener);
        // Registers an anchor equipment listener that holds this controller, so equipment model
        // events can reach it.
        this.vikingShelfModel.getEquipmentModel().addModelListener(new TidSeqAnchorEqptModelListner(this));
    }

    /**
     * Gets the selected OTS AIDs.
     *
     * @return the selected OTS AIDs
     */
    private List<VikingId> getSelectedOtsAids() {
        // Builds one VikingId for each selected OTS row, from the AID string held in that row.
        List<VikingId> selectedAids = new ArrayList<VikingId>();

        List<Integer> selectedViewRowIndices = this.pcmAppMainView
                .getOtsSeqTabView().getOssOTSSummaryTable().getSelectedModelRows();
        for (Integer rowIndex : selectedViewRowIndices) {
            int index = rowIndex.intValue();
            String aidString = this.pcmAppMainView.getOtsSeqTabView()
                    .getOssOTSSummaryTableModel().getAid(index);
            VikingId aid = new VikingId(aidString, false, true);
            selectedAids.add(aid);
        }

        return selectedAids;
    }

    /**
     *
     * Method to get the selected OTS instance
     *
     * @return String
     */
    private String getSelectedOtsInstance() {
        // Returns the text after the last hyphen of the first selected row's AID, for example 3
        // from OTS-1-3. Returns null when no row is selected.
        String selectedOtsAid = null;
        List<Integer> selectedViewRowIndices = this.pcmAppMainView
                .getOtsSeqTabView().getOssOTSSummaryTable().getSelectedModelRows();
        for (Integer rowIndex : selectedViewRowIndices) {
            int index = rowIndex.intValue();
            String aidString = this.pcmAppMainView.getOtsSeqTabView()
                    .getOssOTSSummaryTableModel().getAid(index);
            return aidString.substring(aidString.lastIndexOf("-") + 1);
        }

        return selectedOtsAid;
    }

    /**
     *
     * Method to check the selected OTS is a derived OTS
     *
     * @return boolean
     */
    private boolean isDerivedOtsSelected() {

        // Starts as true. Any selected row whose slot config mode is PROVISIONED, ignoring case,
        // makes the result false. For example, rows DERIVED and PROVISIONED give false.
        boolean isDerived = true;

        List<Integer> selectedViewRowIndices = this.pcmAppMainView
                .getOtsSeqTabView().getOssOTSSummaryTable().getSelectedModelRows();

        // With no selection the result is false, not the initial true.
        if (selectedViewRowIndices.size() < 1) { // no row selected
            return false;
        }

        for (Integer rowIndex : selectedViewRowIndices) {
            int index = rowIndex.intValue();
            String aidString = this.pcmAppMainView.getOtsSeqTabView()
                    .getOssOTSSummaryTableModel().getSlotCfgMode(index);
            if (aidString.equalsIgnoreCase("PROVISIONED")) {
                isDerived = false;
            }
        }

        return isDerived;
    }

    /**
     *
     * Method to check the selected OTS is a DGE
     *
     * @return boolean
     */
    private boolean isDGEOtsSelected() {

        // True as soon as one selected row has configuration type DGE, ignoring case.
        List<Integer> selectedViewRowIndices = this.pcmAppMainView
                .getOtsSeqTabView().getOssOTSSummaryTable().getSelectedModelRows();

        if (selectedViewRowIndices.size() < 1) { // no row selected
            return false;
        }

        for (Integer rowIndex : selectedViewRowIndices) {
            int index = rowIndex.intValue();
            String cfgTypeString = this.pcmAppMainView.getOtsSeqTabView()
                    .getOssOTSSummaryTableModel().getCfgtype(index);

            if (cfgTypeString.equalsIgnoreCase("DGE")) {
                return true;
            }

        }

        return false;
    }

    /**
     * The create button depends only on the read-only check, not on any selection.
     */
    private void handleOTSCreateButtonState() {
        if(this._security.isReadOnly()){
            this.pcmAppMainView.getOtsSeqTabView().getOTSCreateButton().setEnabled(false);
        }else{
            this.pcmAppMainView.getOtsSeqTabView().getOTSCreateButton().setEnabled(true);
        }

    }

    /**
     * Enabled only with exactly one selected OTS that is derived, not DGE, and not in read-only
     * mode.
     */
    private void handleOTSEditButtonStates() {
        List<VikingId> selectedOtsAid = this.getSelectedOtsAids();

        if (selectedOtsAid.size() == 1 && this.isDerivedOtsSelected()
                && !isDGEOtsSelected() && !this._security.isReadOnly()) {
            this.pcmAppMainView.getOtsSeqTabView().getOTSEditButton().setEnabled(
                    true);
        }
        else {
            this.pcmAppMainView.getOtsSeqTabView().getOTSEditButton().setEnabled(
                    false);
        }
    }

    /**
     * The button starts disabled. It is enabled only when the single selected OTS passes the edit
     * conditions and its Main sequence has no cards added.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void handleOTSDeleteButtonStates() {
        this.pcmAppMainView.getOtsSeqTabView().getOTSDeleteButton().setEnabled(
                false);
        List<VikingId> selectedOtsAid = this.getSelectedOtsAids();
        if (selectedOtsAid.size() == 1 && this.isDerivedOtsSelected()
                && !isDGEOtsSelected() && !this._security.isReadOnly()) {
            VikingProperties vp = (VikingProperties) this.otsModel
                    .getData(selectedOtsAid.get(0));
            // Works on a clone of the summary data list, which must be an ArrayList for these
            // casts.
            ArrayList<SlotSeqData> lst = (ArrayList) (((ArrayList) this.pcmAppMainView
                    .getOtsSeqTabView().getSeqSummaryTableModel().getData())
                    .clone());
            SlotSeqData data;
            Iterator<SlotSeqData> slotItr = lst.iterator();

            while (slotItr.hasNext()) {
                data = slotItr.next();
                // Each summary row must be an OtsSlotSeqData.
                String ots = ((OtsSlotSeqData) data).getOTSInstance();
                String shelf = data.getShelfId();

                // Matches the OTSAID suffix against -shelf-ots. For example, OTSAID OTS-1-3
                // matches shelf 1 and OTS 3 through the suffix -1-3.
                if (vp.getPropertyValue("OTSAID").toString()
                        .endsWith("-" + shelf + "-" + ots)
                        && data.getLabel().equals("Main")) {
                    Set<EquipmentI> equipments = (data.getCardsAddedInSeq());
                    /*
                     * No card added in the main add drop sequence, so OTS can
                     * be deleted
                     */
                    if (equipments.size() == 0) {
                        // Enables the button and stops at the first empty Main sequence found.
                        this.pcmAppMainView.getOtsSeqTabView()
                                .getOTSDeleteButton().setEnabled(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Hides the convert button whatever the selection is.
     */
    private void handleOTSConvertButtonState() {
        this.pcmAppMainView.getOtsSeqTabView().getOTSConvertButton().setVisible(
                false);
    }

    /**
     * Enabled only when a slot sequence row is selected, no DGE OTS is selected, and not in
     * read-only mode.
     */
    private void handleSlotSequenceEditButtonStates() {
        if (this.pcmAppMainView.getOtsSeqTabView().getSlotSequenceSummaryTable()
                .getSelectedModelRows().size() > 0) {
            if (!this.isDGEOtsSelected() && !this._security.isReadOnly()) {
                this.pcmAppMainView.getOtsSeqTabView().getSlotSequenceEditButton()
                        .setEnabled(true);
            }
            else {
                this.pcmAppMainView.getOtsSeqTabView().getSlotSequenceEditButton()
                        .setEnabled(false);
            }
        }
        else {
            this.pcmAppMainView.getOtsSeqTabView().getSlotSequenceEditButton()
                    .setEnabled(false);
        }
    }

    /**
     * The TID edit button needs a selected TID summary row and write access. DGE is not checked
     * here.
     */
    private void handleTidSlotSequenceEditButtonStates() {
        if (this.pcmAppMainView.getTidSeqTabView()
                .getTidSlotSequenceSummaryTable().getSelectedModelRows().size() > 0) {
            if (!this._security.isReadOnly()) {
                this.pcmAppMainView.getTidSeqTabView()
                        .getTidSlotSequenceEditButton().setEnabled(true);
            }
            else {
                this.pcmAppMainView.getTidSeqTabView()
                        .getTidSlotSequenceEditButton().setEnabled(false);
            }
        }
        else {
            this.pcmAppMainView.getTidSeqTabView()
                    .getTidSlotSequenceEditButton().setEnabled(false);
        }
    }

    /**
     * Returns the component of the OTS sequence tab, not the whole main view.
     */
    JComponent getViewComponent() {
        return this.pcmAppMainView.getOtsSeqTabView().getView();
    }

    /**
     * No dialog is shown when the OTS tab view is null. While shown, the dialog is held in
     * _errorDialog so closeWarningDialogs can dispose it.
     */
    private boolean showError(String title, String generalText) {
        if (this.pcmAppMainView.getOtsSeqTabView() != null) {
            this._errorDialog = new WarningDialog(Context.getFrame(this),
                    title, generalText, Options.OK, Options.ok,
                    OptionDialog.ERROR, false);
            this._errorDialog.show();
            // The field is set back to null once the result has been read.
            boolean result = this._errorDialog.getSelectedOption() == Options.yes;
            this._errorDialog = null;
            return result;
        }
        return false;
    }

    /*
     * If the confirmation is TRUE means YES pressed, else NO pressed
     */
    private boolean showConfirmationDialog(String title, String generalText) {
        // Returns true only when Yes is chosen. The second entry of YES_NO is the default option,
        // and a null OTS tab view gives false.
        OptionDialog confirmDialog = null;
        Object[] options = Options.YES_NO;
        if (this.pcmAppMainView.getOtsSeqTabView() != null) {
            confirmDialog = new WarningDialog(Context.getFrame(this),
                    title, generalText, options,
                    options[1], OptionDialog.WARNING, false);
            confirmDialog.show();
            boolean result = confirmDialog.getSelectedOption() == Options.yes;
            confirmDialog = null;
            return result;
        }
        return false;
    }

    /**
     * Posts the activity indicator change to the Swing event thread, so callers on other threads,
     * such as start, can use it. It does not update _busy.
     */
    public void setBusy(final boolean aBusy) {
        Runnable r = new Runnable() {
            public void run() {
                Context.showActivity(OtsSlotSequencingControllerImpl.this, aBusy);
            }
        };
        SwingUtilities.invokeLater(r);
    }

    /**
     * Returns the whole main view, covering both tabs.
     */
    public Component getView() {
        return this.pcmAppMainView.getView();
    }

    /**
     * Closing stops the controller, which clears running and any activity indicator.
     */
    public void closeApp() {
        this.stop();
    }

    /**
     * Refilters the OTS table for the new shelf, then redoes everything that depends on the OTS
     * selection.
     */
    public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
        updateFilter();
        handleOtsSummaryRowSelection();
    }

    /**
     * The other shelf callbacks have no effect on this controller.
     */
    public void shelfAdded(MemberShelf shelfAdded) {

    }

    public void shelfChanged(MemberShelf shelf) {

    }

    public void shelfGOA(MemberShelfSessionChanged sessionChange) {

    }

    public void shelfLOA(MemberShelfSessionChanged sessionChange) {

    }

    public void shelfRemoved(MemberShelf shelfRemoved) {

    }

    /**
     * On the event thread, table data is reloaded first so the filters, button states and details
     * that follow read the new rows.
     */
    public void modelChanged(Object model, Object obj) {
        // The table update is done on the Swing event thread.
        Runnable r = new Runnable() {
            public void run() {
                setTableData();
                updateFilter();
                handleOtsSummaryRowSelection();
                handleRootEqptTableRowSelection();
                handleOTSDeleteButtonStates();
                handleSlotSequenceEditButtonStates();
                updateSlotSequenceDetailsPanel();
                handleTidSlotSequenceEditButtonStates();

                updateTidSlotSequenceDetailsPanel();
            }
        };
        SwingUtilities.invokeLater(r);
    }

    /**
     * Drops the topology model, so later calls that read topoModel must not run after disposal.
     */
    public void modelDisposed(Object model, Object obj) {
        this.topoModel = null;
    }

    /**
     * Clears the busy indicator set by handleRefresh. The message comes from an
     * OperationErrorHash, otherwise a generic text is used.
     */
    public void modelError(Object model, Object error) {
        this.setBusy(false);
        this.setBusy(false);
        String errMsg;
        if ((error != null) && (error instanceof OperationErrorHash)) {
            errMsg = ((OperationErrorHash) error).toString();
        }
        else {
            errMsg = "Operation failed";
        }
        this.showError("ERROR", errMsg);
    }

    /**
     * Method called when otsSequenceModel is updated
     */
    public void modelRefreshed(Object model, Object obj) {
        // The table update is done on the Swing event thread.
        Runnable r = new Runnable() {
            public void run() {
                pcmAppMainView.getOtsSeqTabView().getSlotSequenceSummaryTable()
                        .clearSelection();
                setTableData();
                updateFilter();
                handleOtsSummaryRowSelection();
                handleRootEqptTableRowSelection();

                // Shows the refresh time reported by the topology model.
                pcmAppMainView.getRefreshPanel().setDate(
                        getTopoSlotModel().getRefreshTime());
                handleSlotSequenceEditButtonStates();
                handleTidSlotSequenceEditButtonStates();
                setBusy(false);
            }
        };
        SwingUtilities.invokeLater(r);
    }

    /**
     * Blocks the calling thread with sleeps while the engine and the equipment model populate, so
     * it should not run on the Swing event thread. Table loading happens only after both waits.
     */
    public void start() {
        _running = true;
        showStatus(RTRV_IN_PROGRESS);
        // It is requires to populate topo data in the model before populating the table
        // Time to wait to let stable the engine
        SequenceEngine engine = topoModel.getSequenceEngine();
        if (!engine.isPopulated()) {
            // init is called only when the engine has not yet populated.
            engine.init();
        }
        seqEngineInitFailedError = ErrorCode.NO_ERROR;
        // Engine wait uses exponential backoff: sleeps of 1000, 2000 and 4000 ms are allowed; when
        // the next value would be 8000 ms (over MAX_SEQ_ENGINE_INIT_TIME) and the engine is still
        // not populated, the loop gives up, so at most about 7 seconds are spent waiting before
        // the view is hidden.
        int time = MIN_SEQ_ENGINE_INIT_TIME;
        try {
            while (!engine.isPopulated()) {
                Thread.sleep(time);
                time *= 2;
                if (time > MAX_SEQ_ENGINE_INIT_TIME && !engine.isPopulated()) {
                    // Hide the slot sequencing application Main view
                    pcmAppMainView.getView().setVisible(false);
                    seqEngineInitFailedError = ErrorCode.TIME_OUT_ERROR;
                    break;
                }
            }
        }
        catch (InterruptedException e) {
            // Hide the slot sequencing application Main view
            pcmAppMainView.getView().setVisible(false);
            // An interruption ends the engine wait at once and is reported as an unexpected error.
            seqEngineInitFailedError = ErrorCode.INTERRUPTED_ERROR;
        }

        // Checked even after a timeout or an interruption. A failed engine init overrides the
        // earlier code with RETRIEVE_ERROR.
        if (engine.hasInitFailed()) {
            // Hide the slot sequencing application Main view
            pcmAppMainView.getView().setVisible(false);
            seqEngineInitFailedError = ErrorCode.RETRIEVE_ERROR;
        }

        // On any error, start returns after the dialog, with tables unfilled and busy not cleared.
        if (!validateAndShowError(seqEngineInitFailedError)) {
            return;
        }

        if (_showInitialStatusMsg) {
            _showInitialStatusMsg = false;
            // Shows the Error status once, then the flag is reset so later starts skip it.
            Context.showStatus(this, "Error");
        }

        // Ensure that the equipment is populated before populating the slot
        // sequencing table
        while (!this.vikingShelfModel.getEquipmentModel().isPopulated()) {
            try {
                // Polls every second with no upper limit. An interruption is only printed, and the
                // loop continues.
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (!topoModel.isPopulated()) {
            // The requested data arrives through modelRefreshed, which fills the tables again.
            topoModel.handleRefreshRequest();
        }

        // Loads the tables with whatever the topology model holds at this point, then applies the
        // shelf filter to the OTS table.
        this.setTableData();
        this.updateFilter();

        this.handleSlotSequenceEditButtonStates();
        this.handleTidSlotSequenceEditButtonStates();
        this.setBusy(false);
        this.showStatus(this.DONE);
    }

    /**
     * A pending Site OTS start returns true and resets the flag, even when an error occurred.
     * Otherwise each error code shows its dialog and returns false, and only NO_ERROR returns
     * true.
     */
    private boolean validateAndShowError(ErrorCode errorStatus) {
        boolean success = false;
        // If the application is started by Site OTS then error message
        // need not to be shown
        if (isAppStartedBySiteOtsApp) {
            isAppStartedBySiteOtsApp = false;
            return true;
        }
        switch (errorStatus) {
            case TIME_OUT_ERROR: {
                showError(bundle.getStringSafely("error.title"),
                        bundle.getStringSafely("error_timeout_message"));
                break;
            }
            case INTERRUPTED_ERROR: {
                showError(bundle.getStringSafely("error.title"),
                        bundle.getStringSafely("error_unexpected_message"));
                break;
            }
            case RETRIEVE_ERROR: {
                showError(bundle.getStringSafely("error.title"),
                        bundle.getStringSafely("error_retrieve_message"));
                break;
            }
            default: {
                success = true;
                break;
            }
        }
        return success;
    }

    /**
     * Clears the activity indicator only when OTSOperationControl last recorded busy.
     */
    public void stop() {
        _running = false;
        if (_busy) {
            Context.showActivity(this, false);
        }
    }

    /**
     * Stops topology callbacks before the model reference is cleared, then closes the warning
     * dialog and the application dialogs.
     */
    public void disconnect() {
        if (topoModel != null) {
            topoModel.removeModelListener(this);
        }
        this.topoModel = null;
        this.closeOpenDialogs();
    }

    private void closeOpenDialogs() {
        this.closeWarningDialogs();
        this.closeApplicationDialogs();
    }

    private void closeWarningDialogs()
    {
        // Only an error dialog that is still open is disposed.
        if ( this._errorDialog != null ) {
            this._errorDialog.dispose();
        }
    }

    private void closeApplicationDialogs()
    {
        // Disconnects all three dialog controllers in turn.
        this.editOtsDlogController.disconnect();
        this.editSeqDlogController.disconnect();
        this.createOtsDlogController.disconnect();
    }

    /**
     * The window title is always empty.
     */
    public String getTitle() {
        return "";
    }

    public void setManagerContext(ManagerContext aContext,
            NodalApplication aNodalApp) {
        // A null context leaves the progress bar unchanged.
        if (aContext != null) {
            _appProgressBar = aContext.getProgressBar(aNodalApp);
        }
    }

    /**
     * @return the List<VikingId> of the displayed AIDs
     */
    public List<VikingId> getDisplayedOTSAids() {
        // Builds one AID as OTS-shelf-instance. For example, shelf 2 and instance 5 give OTS-2-5.
        List<VikingId> selectedAids = new ArrayList<VikingId>();
        String selShelf = this.pcmAppMainView.getOtsSeqTabView()
                .getCurrentShelf();
        String selOTS = this.getSelectedOtsInstance();

        VikingId aid = new VikingId("OTS-"
                + selShelf + "-" + selOTS,
                false, true);
        selectedAids.add(aid);
        return selectedAids;
    }

    /**
     * Contains the controller specific interface to the
     * framework. Be aware that this interface may be used by other
     * components.
     */
    class OTSOperationControl implements AppControlI {

        /**
         * The frame that Context returns for this controller must be a JFrame.
         */
        public JFrame getParent() {
            return (JFrame) Context.getFrame(OtsSlotSequencingControllerImpl.this);
        }

        public JProgressBar getProgressBar() {
            return OtsSlotSequencingControllerImpl.this._appProgressBar;
        }

        public boolean isRunning() {
            return OtsSlotSequencingControllerImpl.this._running;
        }

        /**
         * Always records the busy flag, but shows activity only while the controller is running.
         */
        public void setBusy(boolean aBusy) {
            OtsSlotSequencingControllerImpl.this._busy = aBusy;
            if (this.isRunning()) {
                Context.showActivity(OtsSlotSequencingControllerImpl.this, aBusy);
            }
        }

        /**
         * Status messages are dropped while the controller is not running.
         */
        public void showStatus(String aStatus) {
            if (this.isRunning()) {
                Context.showStatus(OtsSlotSequencingControllerImpl.this, aStatus);
            }
        }
    }

    /**
     * @return the SMTable used for the slot sequence summary view.
     */
    public SMTable getSummaryTable() {
        // Builds a new table on every call, with a view definition read from the TOPO.Summary.
        // property prefix. If that construction throws, the table receives a null definition.
        ResourceAdapter bundle = new ResourceAdapter(
                "otsSlotSequencing.general", this.getClass().getClassLoader());

        TableViewDefinition viewDefinition = null;
        try {
            viewDefinition = new PropertiesTableView(bundle, "TOPO.Summary.");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        SMTable seqSummaryTable = new SiteManagerTable(viewDefinition,
                this.pcmAppMainView.getOtsSeqTabView()
                        .getSeqSummaryTableModel(), null);

        return seqSummaryTable;
    }

    /**
     * The flag is consumed by the next validateAndShowError call.
     */
    public void setStartedBySiteOtsApp(boolean isStartedBySiteOts) {
        this.isAppStartedBySiteOtsApp = isStartedBySiteOts;
    }

    /**
     * Method to check whether topological information is populated or not
     */
    public boolean isSeqModelPopulated() {
        // Requires topoModel to be set, so it must not be called after disconnect or
        // modelDisposed.
        return this.topoModel.isPopulated();
    }

    /**
     * Method to check whether requested OTS is derived mode or not
     */
    public boolean isDerivedSlotCfgMode(VikingId aid) {

        // True only when a record exists for the AID and CommonUtils classifies it as derived.
        PropertiesI tl1Line = this.otsModel.getData(aid);
        if (tl1Line != null && CommonUtils.isDerivedOts(tl1Line))
            return true;
        return false;
    }

    /**
     * Builds the properties for the convert action, setting both CFGTYPE and SUBTYPE to DGE.
     */
    PropertiesI getConversionProperties() {
        PropertiesI convProps = new VikingProperties();
        convProps.setPropertyValue("CFGTYPE", "DGE");
        convProps.setPropertyValue("SUBTYPE", "DGE");
        return convProps;
    }

    /**
     * Method to update anchor equipments after plug-in or pluggout of anchor
     * equipment
     */
    public void updateTidSequenceAnchorEquipment() {
        // Reloads the anchor table and the TID summary together, after an anchor equipment is
        // plugged in or out.
        this.setTidSeqAnchorEqptTableData();
    }

    /*******************************************************************
     * Gets the equipment at the given shelf-slot[-subslot] position
     *
     * @param value the position
     * @return the equipment, or null if no position is given
     *******************************************************************/
    @SuppressWarnings("unused")
    public static EquipmentI getToolTipDisplayText(final String value) {
        // Without a hyphen there is no shelf-slot pair, so null is returned.
        if (value == null || !value.contains("-")) {
            return null;
        }

        int shelfNo = 0;
        int slotNo = 0;
        int subSlotNo = -1;

        String[] shelfSlotArray = value.split("-");

        // Non-numeric parts throw NumberFormatException. For example, 1-4 gives shelf 1 and slot
        // 4.
        shelfNo = Integer.valueOf(shelfSlotArray[0]);
        slotNo = Integer.valueOf(shelfSlotArray[1]);

        // A third part is the subslot. For example, 1-4-2 gives subslot 2.
        if (shelfSlotArray.length > 2) {
            subSlotNo = Integer.valueOf(shelfSlotArray[2]);
        }

        // Builds 1-4- when there is no subslot, or 1-4-S2 when there is one, as the lookup id.
        VikingId contextId = new VikingId(shelfNo + "-" + slotNo + "-"
                + (subSlotNo == -1 ? "" : "S" + subSlotNo), true, true);

        // Uses the static equipment model from the most recently constructed controller.
        return OtsSlotSequencingControllerImpl.equipmentModel
                .findEquipment(contextId);
    }
}
