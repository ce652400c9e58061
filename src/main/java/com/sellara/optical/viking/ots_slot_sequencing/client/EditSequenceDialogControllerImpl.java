/*
 * Drives a Swing dialog for editing one slot sequence, either of an OTS (opened with shelf, OTS
 * instance, configuration and subtype) or a TID sequence (opened with an anchor equipment). The
 * constructor wires the dialog's buttons and the table's row and data listeners, and registers
 * with the sequencing model. Each showDialog overload records the sequence, shelf and mode in
 * fields that later steps read. It then fills the table with the sequence's add and drop cards as
 * checked by the sequence engine. Inserting a blank row asks the engine for candidates and narrows
 * them against cards used by other sequences. OK or Apply sends ADDSEQ, DROPSEQ or FIBERTYPE
 * through the model; the command listener then closes the dialog or, after Apply, the model-change
 * callback reloads the table on the event thread.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.client.EditSequenceDialogTableModel.COLUMN;
import com.sellara.optical.viking.ots_slot_sequencing.client.EditSequenceDialogTableModel.COMMITTED_TO_NE;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropCandidateNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropSequenceNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSpecUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.FiberType;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.TidSlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.ValidityInfo;
import com.sellara.optical.viking.photonics.common.DialogParentedPopups;
import com.sellara.optical.viking.photonics.common.EquipFacModelHelper;
import com.google.inject.Inject;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.DefaultComboBoxModel;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * View controller for the EditSequenceDialog.
 * 
 */
public class EditSequenceDialogControllerImpl implements
        EditSequenceDialogController {

    /**
     * Cast to JDialog for help, the visibility check in updateViewData and the error popup, so the
     * injected implementation must also be a JDialog.
     */
    private final com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialog theDialog; // the dialog we control
    /**
     * Registered as a model listener in the constructor, so modelChanged can reload the table
     * after an Apply.
     */
    private final OtsSlotSequencingModel model; // the model backing our
    // view/controller
    private final VikingShelfModel vikingShelfModel;
    private final OTSModelI otsModel;
    /**
     * Set when a row already saved to the NE is deleted. While it is true, setButtonsState keeps
     * both insert buttons disabled for a single selection. It is cleared when the dialog is shown,
     * when the view is reloaded after Apply, and when an Apply completes.
     */
    private boolean isCommittedCardDeleted = false;
    /**
     * Picks where getConfigName takes the configuration name from and which model command
     * editSequence sends. Each showDialog overload sets it.
     */
    boolean isOtsSequence = true;
    /**
     * One listener instance serves both the OTS and the TID edit commands.
     */
    CommandListenerI editCmdListener = new EditOtsSlotSeqCommandListener();

    /**
     * Replaced by a fresh copy from the model, looked up by its AID, when the view reloads after
     * an Apply.
     */
    private SlotSeqData selectedSeq; // slot sequence this instance is operating
    // on
    private final SequenceEngine seqEngine; // sequence engine
    private TableRowListener slotSeqTableRowListener;
    private TableDataModelListener slotSeqTableDataModelListener;
    /**
     * OK clears it and Apply sets it. On completion it decides whether the dialog closes or stays
     * open, and whether modelChanged reloads the table.
     */
    private boolean isApplyPressed = false;
    /**
     * Stays -1 for TID sequences. It is passed as is to the sequence engine and compared with card
     * shelf ids.
     */
    private int selectedShelf = -1;
    /**
     * Set only by the OTS overload of showDialog. It is matched against OtsSlotSeqData instances
     * to find sequences of the same OTS.
     */
    private String selectedOtsIntance = "";
    private String otsCfgType = "";
    /**
     * The value PASSIVE shows the fiber type controls and lets editSequence send FIBERTYPE. The
     * TID overload resets it to an empty string, so those checks fail there.
     */
    private String otsSubtype = "";

    private AppControlI appControl;
    private WarningDialog errorDlg; // Popup error dialogue

    private static final String _helpId = "sm.ome.r9.slotsequencing.editslotsequencedialog";
    /**
     * Shown in the application status bar from the moment editSequence hands the command to the
     * model.
     */
    private String EDIT_IN_PROGRESS = bundle
            .getStringSafely("Edit_in_Progress");
    /**
     * Shown once the command listener reports completion on the event thread.
     */
    private String EDIT_DONE = bundle.getStringSafely("Edit_Done");

    private final ActionListener okListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // Cleared before editSequence runs, so the completion handler hides the dialog instead
            // of keeping it open.
            isApplyPressed = false;
            editSequence();
        }
    };

    private final ActionListener cancelListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // Only hides the dialog; nothing is sent, and the controller stays registered for the
            // next showDialog.
            theDialog.setVisible(false);
        }
    };

    /**
     * Apply teh updates to process
     */
    private final ActionListener applyListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // Set before editSequence, so that on completion the dialog stays open and
            // modelChanged reloads the table from the model.
            isApplyPressed = true;
            editSequence();
        }
    };

    private final ActionListener helpListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // The dialog is the help owner, so the help window opens relative to it.
            HelpSystem.showHelpFor(_helpId, (JDialog) theDialog);
        }
    };

    private final ActionListener insertAboveListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // Inserts a blank row at each selected model row, pushing the selected row down.
            // setButtonsState enables this button only for a single selection.
            List<Integer> selectedRows = theDialog.getPanel()
                    .getSlotSequenceTable().getSelectedModelRows();
            for (int row : selectedRows) {
                addRowHandle(row);
            }
        }
    };

    private final ActionListener insertBelowListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // Only the first selected row gets a new row, inserted right after it; the break ends
            // the loop after one insertion.
            List<Integer> selectedRows = theDialog.getPanel()
                    .getSlotSequenceTable().getSelectedModelRows();
            for (int row : selectedRows) {
                addRowHandle(row + 1);
                break;
            }
            // With an empty table and an empty stored sequence, nothing is selected, so the loop
            // did nothing. This branch seeds the first blank row at index 0 and switches the
            // button label from "new row" to "below selection".
            if ((selectedSeq.getCardsAddedInSeq().size() == 0)
                    && (theDialog.getPanel().getSlotSeqSuenceTableModel()
                            .getRowCount() == 0)) {
                addRowHandle(0);
                theDialog
                        .getPanel()
                        .getInsertBelowButton()
                        .setText(
                                slotBundle
                                        .getStringSafely("INSERT_ROW_BELOW_SELECTION_BUTTON"));
            }

        }
    };

    private final ActionListener deleteRowListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            List<Integer> selectedRows = theDialog.getPanel()
                    .getSlotSequenceTable().getSelectedModelRows();
            // Delete is enabled only for a single selection, so this normally runs once.
            for (int row : selectedRows) {
                // The committed flag is read before removeRow, because afterwards the index would
                // point at a different row or past the end.
                COMMITTED_TO_NE selectedValue =
                        (COMMITTED_TO_NE) theDialog.getPanel()
                                .getSlotSeqSuenceTableModel()
                                .getValueAt(row, "SAVED_TO_NE");
                theDialog.getPanel().getSlotSeqSuenceTableModel()
                        .removeRow(row);
                // Removing a row already on the NE locks both insert buttons until the next Apply
                // completes or the dialog is reopened.
                if (selectedValue == COMMITTED_TO_NE.YES) {
                    isCommittedCardDeleted = true;
                }
            }
            // Once the table is empty, the Insert Below button becomes the "insert new row" button
            // again, as in updateCommonComponents.
            if (theDialog.getPanel().getSlotSeqSuenceTableModel().getRowCount() == 0) {
                theDialog.getPanel().getInsertBelowButton().setEnabled(false);
                theDialog
                        .getPanel()
                        .getInsertBelowButton()
                        .setText(
                                slotBundle
                                        .getStringSafely("INSERT_NEW_ROW_BUTTON"));
            }
            setButtonsState();
            // Runs after setButtonsState, so Insert Below is disabled after every delete. It is
            // enabled again only by a later setButtonsState call, for example from a selection
            // change.
            theDialog.getPanel().getInsertBelowButton().setEnabled(false);
        }
    };

    /**
     * Constructor.
     */
    @Inject
    public EditSequenceDialogControllerImpl(
            final com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialog dlg,
            final OtsSlotSequencingModel model,
            final VikingShelfModel vikingShelfModel, final OTSModelI otsModel) {
        theDialog = dlg;
        this.model = model;
        // Registering here means every model change from then on schedules updateViewData on the
        // event thread.
        this.model.addModelListener(this);

        this.vikingShelfModel = vikingShelfModel;
        this.otsModel = otsModel;
        // The engine is taken once from the model and used for all candidate and validity queries.
        seqEngine = model.getSequenceEngine();
        theDialog.addOkActionListener(okListener);
        theDialog.addCancelActionListener(cancelListener);
        theDialog.addApplyActionListener(applyListener);
        theDialog.addHelpActionListener(helpListener);
        theDialog.getPanel().getInsertAboveButton()
                .addActionListener(insertAboveListener);
        theDialog.getPanel().getInsertBelowButton()
                .addActionListener(insertBelowListener);
        theDialog.getPanel().getDeleteButton().addActionListener(deleteRowListener);

        // A selection change refreshes the button states, the validity text and, for a single
        // uncommitted row, the candidate combo lists.
        theDialog.getPanel().getSlotSequenceTable()
                .addTableRowListener(this.getSlotSeqTableRowListener());
        // Edits and removals in the table model rerun validation of the whole sequence.
        theDialog
                .getPanel()
                .getSlotSeqSuenceTableModel()
                .addDataModelListener(this.getTableDataModelListener());

    }

    private TableRowListener getSlotSeqTableRowListener() {
        // Created on first use and then reused, so the constructor registers a single instance.
        if (slotSeqTableRowListener == null) {
            slotSeqTableRowListener = new TableRowListener() {
                public void rowsVisible(final int visibleRowCount) {
                }

                public void rowsSelected(final List<Integer> modelRowIndexes) {
                    // The buttons are updated first; the validity text and the candidate lists
                    // then read the same selection.
                    setButtonsState();
                    updateValidityText();
                    updateCardsInCellEditor();
                }
            };
        }
        return slotSeqTableRowListener;
    }

    private TableDataModelListener getTableDataModelListener() {
        if (slotSeqTableDataModelListener == null) {
            slotSeqTableDataModelListener = new TableDataModelListener() {
                @Override
                public void rowUpdated(final Integer modelRowIndex) {
                    setButtonsState();
                    // updateValidity checks every row again; the row index is passed but not used
                    // there.
                    updateValidity(modelRowIndex);
                }

                @Override
                public void rowAdded(final Integer modelRowIndex) {
                }

                @Override
                public void rowRemoved(final Integer modelRowIndex) {
                    setButtonsState();
                    updateValidity(modelRowIndex);
                }

                @Override
                public void modelChanged() {
                }
            };
        }
        return slotSeqTableDataModelListener;
    }

    /**
     * Show the slot sequence dialog
     * 
     * @param data
     *            the slot sequence data to be displayed
     */
    @Override
    public void showDialog(final String shelf, final String otsInstance,
            final String otsConfig, final String subtype,
            final SlotSeqData data, final AppControlI appControl) {
        // All fields are set before populateAndSetInitialTemplateValue and updateCommonComponents
        // run, because getConfigName, getAnchor and the engine calls read them.
        isOtsSequence = true;
        selectedSeq = data;
        // A shelf string that is not a number throws NumberFormatException here, before the dialog
        // is filled.
        selectedShelf = Integer.parseInt(shelf);
        selectedOtsIntance = otsInstance;
        otsCfgType = otsConfig;
        otsSubtype = subtype;
        this.appControl = appControl;
        isApplyPressed = false;
        theDialog.showDialog(shelf, otsInstance, otsConfig, subtype, data);

        // The template combo must hold a selection before updateCommonComponents fills the table,
        // because getConfigName reads the selected template for OTS sequences.
        populateAndSetInitialTemplateValue();
        updateCommonComponents();

    }

    @Override
    public void showDialog(final EquipmentI anchorEquipment,
            final SlotSeqData data, final AppControlI appControl) {
        // TID mode: the shelf stays -1 and no template combo is filled, because getConfigName
        // takes the anchor equipment type instead.
        selectedShelf = -1;
        isOtsSequence = false;
        otsSubtype = "";
        selectedSeq = data;
        this.appControl = appControl;
        isApplyPressed = false;
        theDialog.showDialog(anchorEquipment, data);
        updateCommonComponents();
    }

    private void updateCommonComponents() {
        // The title joins the bundle text, the sequence AID and the TL1 session id.
        String dlgTitle = WidgetUtilities.getDialogTitleWithContext(
                slotBundle.getStringSafely("EDIT_SEQ_DIALOG_TITLE") + " "
                        + selectedSeq.getAid(), otsModel.getTL1Session()
                        .getId());
        theDialog.getViewDialog().setTitle(dlgTitle);
        // The table is filled before setButtonsState so the button rules see the loaded rows.
        populateTable();
        setButtonsState();
        setFiberTypeState();
        // The Insert Below label depends on whether the stored sequence already holds cards.
        if (selectedSeq.getCardsAddedInSeq().size() > 0) {
            theDialog
                    .getPanel()
                    .getInsertBelowButton()
                    .setText(
                            slotBundle
                                    .getStringSafely("INSERT_ROW_BELOW_SELECTION_BUTTON"));
        } else {
            theDialog
                    .getPanel()
                    .getInsertBelowButton()
                    .setText(
                            slotBundle
                                    .getStringSafely("INSERT_NEW_ROW_BUTTON"));
        }
        isCommittedCardDeleted = false;
        // Caps the preferred size at the screen minus 50 pixels in width and 100 in height. For
        // example, on a 1280x800 screen a preferred size of 1400x760 becomes 1230x700.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension panelSize = theDialog.getViewDialog().getPreferredSize();
        if (panelSize.width > (screenSize.width - 50)) {
            panelSize.width = screenSize.width - 50;
        }
        if (panelSize.height > (screenSize.height - 100)) {
            panelSize.height = screenSize.height - 100;
        }
        theDialog.getViewDialog().setPreferredSize(panelSize);
        // The dialog is shown only after it has been filled and sized.
        theDialog.setVisible(true);
    }

    private void updateViewData() {
        // Reloads only while the dialog is open after an Apply. An OK completion has already
        // hidden the dialog, and changes from elsewhere do not overwrite edits in progress.
        if (((JDialog) theDialog).isVisible() && isApplyPressed) {
            // Takes the updated copy of the sequence from the model, looked up by its AID, so
            // later comparisons use what the NE now holds.
            selectedSeq = model.getData(selectedSeq.getAid());
            // Once the reloaded rows are all committed, deleted committed rows no longer block
            // insertion.
            isCommittedCardDeleted = false;
            populateTable();
            if (selectedSeq.getCardsAddedInSeq().size() > 0) {
                theDialog
                        .getPanel()
                        .getInsertBelowButton()
                        .setText(
                                slotBundle
                                        .getStringSafely("INSERT_ROW_BELOW_SELECTION_BUTTON"));
            } else {
                theDialog
                        .getPanel()
                        .getInsertBelowButton()
                        .setText(
                                slotBundle
                                        .getStringSafely("INSERT_NEW_ROW_BUTTON"));
            }
            setButtonsState();
        }
    }

    private void populateAndSetInitialTemplateValue() {
        JComboBox templateCombo = theDialog.getPanel().getTemplateCombobox();
        // The templates depend on both the OTS configuration type and its subtype.
        List<ConfigSpecUI> listConfigSpec = seqEngine.getConfigSpecsFor(
                otsCfgType, otsSubtype);
        templateCombo.setModel(new DefaultComboBoxModel(listConfigSpec.toArray()));
        // The first template is selected when the list has any. With an empty list nothing is
        // selected.
        if (templateCombo.getItemCount() > 0) {
            templateCombo.setSelectedIndex(0);
        }

        // Defaults to no help references when there is no OTS model or the session is not a
        // ProductI.
        String[] helpReferences = new String[0];
        if (otsModel != null) {
            Object sessionObj = otsModel.getTL1Session();
            if (sessionObj instanceof ProductI) {
                ProductI product = (ProductI) sessionObj;
                helpReferences = product.getHelpReference();
            }
        }

        // Sets the same help id on the dialog and its components together with the product's help
        // references.
        HelpSystem.setHelpIDForAll(theDialog.getViewDialog(), helpReferences,
                _helpId);
    }

    private void setFiberTypeState() {
        JLabel fiberTypeLabel = theDialog.getPanel().getFiberTypeLabel();
        JComboBox fiberTypeCombo = theDialog.getPanel().getFiberTypeCombo();
        // Only PASSIVE sequences let the user choose a fiber type; editSequence checks the same
        // condition before sending FIBERTYPE.
        if (otsSubtype.equals("PASSIVE")) {
            fiberTypeLabel.setVisible(true);
            fiberTypeCombo.setVisible(true);
        } else {
            fiberTypeLabel.setVisible(false);
            fiberTypeCombo.setVisible(false);
        }
    }

    private AddDropCandidateNodes getAddDropNodesfromSE(final int index) {
        String configName = getConfigName();
        // The table model's data is a list of columns indexed by COLUMN ordinal; the ADD and DROP
        // columns hold CandidateNodeUI entries, with null for blank cells.
        List<EquipmentI> addSequence = convertCandidateNodeUIToEquipmentI((List<CandidateNodeUI>) theDialog
                .getPanel()
                .getSlotSeqSuenceTableModel()
                .getData()
                .get(COLUMN.ADD.ordinal()));
        List<EquipmentI> dropSequence = convertCandidateNodeUIToEquipmentI((List<CandidateNodeUI>) theDialog
                .getPanel()
                .getSlotSeqSuenceTableModel()
                .getData()
                .get(COLUMN.DROP.ordinal()));
        AddDropCandidateNodes addDropNodes = null;
        try {
            // The engine receives the current add and drop cards in row order, with null left at
            // blank positions, together with the row index being filled. convertToArray passes
            // null for an empty column.
            addDropNodes = seqEngine.getCandidates(selectedShelf, configName,
                    getAnchor(), getAnchorPort(),
                    convertToArray(addSequence), convertToArray(dropSequence),
                    index);
        } catch (Exception e) {
        }
        // Null after any engine exception; setEditorAndRendererItems then empties the editor
        // combos.
        return addDropNodes;
    }

    private EquipmentI getAnchor() {
        EquipmentI anchor = null;
        String acnhorVal = selectedSeq.getAnchor();
        if ((acnhorVal != null) && (acnhorVal.length() > 0)) {

            // Parses the anchor as at least four dash-separated parts: part two is the shelf and
            // part three the slot. As an example, "EQ-1-3S2-4" gives shelf 1 and slot text "3S2",
            // which splits on S into slot 3 and subslot 2.
            StringTokenizer tokens = new StringTokenizer(acnhorVal, "-");
            // Anchors with three or fewer parts give a null anchor.
            if (tokens.countTokens() > 3) {
                tokens.nextToken();
                String shelf = tokens.nextToken();
                String slot = tokens.nextToken(); // slot & subslot Name
                EquipmentI[] eqpt = null;
                try {
                    // StringTokenizer splits on every S character, so exactly two pieces are read
                    // as slot and subslot; anything else goes to the single-slot lookup.
                    StringTokenizer slotTokens = new StringTokenizer(slot, "S");
                    if (slotTokens.countTokens() == 2) {
                        eqpt = EquipFacModelHelper.getEquipmentAtLocation(vikingShelfModel,
                                Integer.parseInt(shelf),
                                Integer.parseInt(slotTokens.nextToken()),
                                Integer.parseInt(slotTokens.nextToken()));
                    } else { // if master slot
                        eqpt = EquipFacModelHelper.getEquipmentAtLocation(vikingShelfModel,
                                Integer.parseInt(shelf),
                                Integer.parseInt(slot));
                    }
                } catch (Exception ex) {
                    // A number parse failure or a lookup failure is printed and leaves the anchor
                    // null instead of propagating.
                    System.err.println(ex.getMessage());
                }

                // When several pieces of equipment sit at the location, the first one is used.
                if ((eqpt != null) && (eqpt.length > 0)) {
                    anchor = eqpt[0];
                }
            }
            return anchor;
        } else {
            return null;
        }
    }

    private int getAnchorPort() {
        int anchorPort = -1;
        String acnhorVal = selectedSeq.getAnchor();
        if ((acnhorVal != null) && (acnhorVal.length() > 0)) {
            // The port is the text after the last dash; "EQ-1-3S2-4" gives 4. An anchor without a
            // dash is parsed whole, and text that is not a number throws NumberFormatException.
            anchorPort = Integer.parseInt(acnhorVal.substring(acnhorVal
                    .lastIndexOf("-") + 1));
            return anchorPort;
        } else {
            return anchorPort;
        }
    }

    /**
     * Same rule as getAnchorPort, applied to any sequence instead of the selected one.
     * isEdgeCardOrNotInSequence uses it to find a TID sequence's direction.
     */
    private int getAnchorPortForSequence(final SlotSeqData sequence) {
        int anchorPort = -1;
        String acnhorVal = sequence.getAnchor();
        if ((acnhorVal != null) && (acnhorVal.length() > 0)) {
            anchorPort = Integer.parseInt(acnhorVal.substring(acnhorVal
                    .lastIndexOf("-") + 1));
            return anchorPort;
        } else {
            return anchorPort;
        }
    }

    private EquipmentI getAnchorEqptForSequence(final SlotSeqData sequence) {
        String acnhorVal = sequence.getAnchor();
        if ((acnhorVal != null) && (acnhorVal.length() > 0)) {
            // Unlike getAnchor, this resolves the whole anchor string through VikingId and the
            // shelf equipment model instead of splitting it by hand.
            VikingId eqId = new VikingId(acnhorVal, true, true);
            return vikingShelfModel.getEquipmentModel().findEquipment(eqId);
        } else {
            return null;
        }
    }

    private EquipmentI[] convertToArray(final List<EquipmentI> cardsList) {
        // An empty list becomes null rather than an empty array, so the engine sees null whenever
        // a column has no rows.
        if (cardsList.size() > 0) {
            EquipmentI[] cards = cardsList.toArray(new EquipmentI[cardsList
                    .size()]);
            return cards;
        } else {
            return null;
        }
    }

    private List<EquipmentI> convertCandidateNodeUIToEquipmentI(
            final List<CandidateNodeUI> cardsList) {
        // Null entries are kept so each list index still matches its table row.
        List<EquipmentI> items = new ArrayList<EquipmentI>();
        for (CandidateNodeUI itemCard : cardsList) {
            if (itemCard == null) {
                items.add(null);
                continue;
            }
            items.add(itemCard.getCard());
        }
        return items;
    }

    private List<CandidateNodeUI> addAvailableCardAtIndex(
            final List<CandidateNodeUI> cardsList, final int index) {
        // Adds back the candidate the table model reports for this row index. removeExistingCards
        // drops every card already in the table, and this puts that row's entry back into the
        // combo.
        CandidateNodeUI cardAtIndex = theDialog.getPanel()
                .getSlotSeqSuenceTableModel().getCandidateAtIndex(index);

        if (cardAtIndex != null) {
            cardsList.add(cardAtIndex);
        }
        return cardsList;
    }

    private List<CandidateNodeUI> removeExistingCards(
            final List<CandidateNodeUI> cardsList) {
        // Builds a new list and leaves the input untouched; null entries and cards already in the
        // table are left out.
        ArrayList<CandidateNodeUI> cards = new ArrayList<CandidateNodeUI>();
        Iterator<CandidateNodeUI> itr = cardsList.iterator();
        while (itr.hasNext()) {
            CandidateNodeUI card = itr.next();
            if ((card != null) && !isCardPresentInTable(card)) {
                cards.add(card);
            }
        }
        return cards;
    }

    private boolean isCardPresentInTable(final CandidateNodeUI card) {
        for (CandidateNodeUI existingCard : theDialog
                .getPanel().getSlotSeqSuenceTableModel().getAddDropCardList()) {
            // Compares with CandidateNodeUI.equals, not with the display string used by
            // isCardAlreadyInUse.
            if (card.equals(existingCard)) {
                return true;
            }
        }
        return false;
    }

    private List<CandidateNodeUI> removeCardUsedByAnotherOTS(
            List<CandidateNodeUI> cardsList) {
        ArrayList<CandidateNodeUI> cards = new ArrayList<CandidateNodeUI>();
        Iterator<CandidateNodeUI> itr = cardsList.iterator();
        while (itr.hasNext()) {
            CandidateNodeUI card = itr.next();

            // A card passes when no sequence in the model uses it and its role is not
            // intersecting, or when it is intersecting and passes isValidIntersectingNode. A used
            // non-intersecting card and null entries are dropped.
            if ((card != null)
                    && (!model.getAllCardsUsed().contains(card.getCard()) && !isIntersectingEqips(card))) {
                cards.add(card);
            } else if ((card != null)
                    && ((isValidIntersectingNode(card)))) {
                cards.add(card);
            }
        }
        return cards;
    }

    private boolean isCardPresentIntheCurrentOTSSequence(final EquipmentI card) {
        List<SlotSeqData> sequences = model.getOtsSlotSeqData();
        for (SlotSeqData sequence : sequences) {
            boolean valid = false;
            // Only OTS sequences of the selected OTS instance on the selected shelf count; TID
            // sequences never match because valid stays false.
            if (sequence instanceof OtsSlotSeqData) {
                valid = ((OtsSlotSeqData) sequence).getOTSInstance().equals(
                        selectedOtsIntance)
                        && (((OtsSlotSeqData) sequence).getShelfId()
                                .equals(String.valueOf(selectedShelf)));
            }
            Set<EquipmentI> usedCards = sequence.getCardsAddedInSeq();
            if (valid && usedCards.contains(card)) {
                return true;
            }
        }
        return false;
    }

    private boolean isInvalidForOTSMainSequence(final EquipmentI card) {
        String anchor = selectedSeq.getAnchor();
        // Applies only when the selected sequence has no anchor; sequences with an anchor always
        // get false.
        if ((anchor == null) || (anchor.length() <= 0)) {
            // A card on another shelf is always rejected for this sequence.
            if (selectedShelf != card.getId().getShelfId()) { // Card is not
                // in the same
                // shelf.
                return true;
            } else {
                List<SlotSeqData> sequences = model.getOtsSlotSeqData();
                // A card already in any OTS sequence is rejected.
                for (SlotSeqData sequence : sequences) {
                    Set<EquipmentI> usedCards = sequence.getCardsAddedInSeq();
                    if (usedCards.contains(card)) {
                        return true;
                    }
                }
                List<SlotSeqData> tidSequences = model.getTidSlotSeqData();
                for (SlotSeqData sequence : tidSequences) {
                    Set<EquipmentI> usedCards = sequence.getCardsAddedInSeq();
                    if (usedCards.contains(card)) {
                        List<String> listStr = sequence.getDropSeqAsList();
                        // A card in a TID sequence is rejected when that sequence's drop list has
                        // more than one entry and the card's text does not end with its first
                        // entry.
                        if ((listStr.size() > 1)
                                && (listStr.get(0) != null)
                                && !card.toString().endsWith(listStr.get(0))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns whether the given equipment is present both in any of the OTS sequences and in any of the TID sequences
     */
    private boolean isPresentInBothTypeSeq(final EquipmentI card) {
        // Both conditions must hold; a card found in only one kind of sequence passes this check.
        return (isPresentInOtsSeq(card) && isPresentInTidSeq(card));
    }

    /**
     * Returns whether the given equipment is present in any of the OTS sequences
     */
    private boolean isPresentInOtsSeq(final EquipmentI card) {
        List<SlotSeqData> sequences = model.getOtsSlotSeqData();
        for (SlotSeqData sequence : sequences) {
            Set<EquipmentI> usedCards = sequence.getCardsAddedInSeq();
            if (usedCards.contains(card)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the given equipment is present in any of the TID sequences
     */
    private boolean isPresentInTidSeq(final EquipmentI card) {
        List<SlotSeqData> sequences = model.getTidSlotSeqData();
        for (SlotSeqData sequence : sequences) {
            Set<EquipmentI> usedCards = sequence.getCardsAddedInSeq();
            if (usedCards.contains(card)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the given equipment is the first card of an OTS sequence having more than one card, or the LIM card of an OTS
     * sequence holding only that card.
     */
    private boolean isFirstCardInOtsSeqHavingMoreCards(final EquipmentI card) {
        List<SlotSeqData> sequences = model.getOtsSlotSeqData();
        for (SlotSeqData sequence : sequences) {
            Set<EquipmentI> usedCards = sequence.getCardsAddedInSeq();
            if (usedCards.contains(card)) {
                String dropEquipments = sequence.getDropSeq();
                // The drop sequence is stored as entries joined by &, the same separator
                // getSeqAsTL1String writes.
                String equipments[] = dropEquipments.split("&");
                if (equipments.length < 2) { // if sequence has only first card
                    // of OTS in the dropseq

                    // check if the card is same as LIM card for this OTS
                    String otsInstance = ((OtsSlotSeqData) sequence)
                            .getOTSInstance();
                    String ShelfId = sequence.getShelfId();
                    // Builds the OTS AID as OTS-shelf-instance to read that OTS's LIM and SUBTYPE
                    // properties from the OTS model.
                    VikingId otsAid = new VikingId("OTS-" + ShelfId + "-"
                            + otsInstance, false, true);
                    PropertiesI otsProperties = otsModel.getData(otsAid);
                    String otsLim = (String) otsProperties
                            .getPropertyValue("LIM");

                    if (card.toString().equals(otsLim)) {
                        // TOADM OTS card may still be used by a TID sequence
                        String otsSubType = (String) otsProperties
                                .getPropertyValue("SUBTYPE");
                        // A TOADM OTS whose only card is its LIM card can still give that card to
                        // a TID sequence being edited.
                        if (otsSubType.equals("TOADM")
                                && (selectedSeq instanceof TidSlotSeqData)) {
                            return false;
                        }
                        return true;
                    }
                } else if (isShelfSlotMatched(equipments[0], card)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPresentInSameRootTypeTidSequences(final EquipmentI card) {
        List<SlotSeqData> sequences = model.getTidSlotSeqData();
        for (SlotSeqData sequence : sequences) {
            Set<EquipmentI> usedCards = sequence.getCardsAddedInSeq();
            if (usedCards.contains(card)) {
                // The root type is the label text before the first space. For example, a sequence
                // labelled "ABC 2" gives "ABC", which matches any selected label starting with
                // "ABC".
                String rootType = sequence.getLabel().split(" ")[0];
                if (selectedSeq.getLabel().startsWith(rootType)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isCardPresentInCurrentAnchorEqptSequences(
            final EquipmentI card) {
        List<SlotSeqData> sequences = model.getTidSlotSeqData();
        for (SlotSeqData sequence : sequences) {
            boolean valid = false;
            String anchor = sequence.getAnchor();
            // Only anchors of exactly four dash-separated parts are compared, by shelf (part two)
            // and slot text (part three), with the selected sequence's anchor equipment.
            String[] tokens = anchor.split("-");
            if (tokens.length == 4) {
                EquipmentI selectedSequenceAnchorEqpt = getAnchor();
                if ((selectedSequenceAnchorEqpt.getId().getShelfId() == Integer
                        .parseInt(tokens[1]))
                        && (selectedSequenceAnchorEqpt.getId().getSlotString()
                                .equals(tokens[2]))) {
                    valid = true;
                }
            }
            Set<EquipmentI> usedCards = sequence.getCardsAddedInSeq();
            if (valid && usedCards.contains(card)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accept the card if it's in no sequence or on the edge of a sequence, i.e. the card is the only card of the sequence, or the
     * first card (add direction) or last card (otherwise) of a sequence with more than one card
     */
    private boolean isEdgeCardOrNotInSequence(final EquipmentI card) {
        // Searches every sequence list held by the model, OTS and TID alike.
        List<List<SlotSeqData>> sequencesList = model.getData();
        boolean isPartOfAnySequence = false;
        for (List<SlotSeqData> sequences : sequencesList) {
            for (SlotSeqData sequence : sequences) {
                Set<EquipmentI> usedCards = sequence.getCardsAddedInSeq();
                if (usedCards.contains(card)) {
                    isPartOfAnySequence = true;
                    boolean isAddDirectionSequence = false;
                    // Only TID sequences can be add-direction; for OTS sequences the flag stays
                    // false, so the last drop entry is the edge checked.
                    if (sequence instanceof TidSlotSeqData) {
                        isAddDirectionSequence = seqEngine
                                .isTidSeqForAddDirection(
                                        getAnchorEqptForSequence(sequence),
                                        getAnchorPortForSequence(sequence));
                    }
                    String dropEquipments = sequence.getDropSeq();
                    String equipments[] = dropEquipments.split("&");
                    // With several cards, an add-direction sequence accepts only its first drop
                    // entry and any other sequence only its last. For example, with drop
                    // "1-3&1-5&1-7" a non-add sequence accepts only the card at shelf 1, slot 7.
                    if (equipments.length > 1) {
                        if (isAddDirectionSequence
                                && isShelfSlotMatched(equipments[0], card)) {
                            return true;
                        } else if (!isAddDirectionSequence
                                && isShelfSlotMatched(
                                        equipments[equipments.length - 1], card)) {
                            return true;
                        }
                    } else { // if sequence has only one card
                        // A single-card sequence accepts its card at once, whatever other
                        // sequences hold it.
                        return true;
                    }
                }
            }
        }
        // Reaching here means no sequence accepted the card, so being in any sequence rejects it
        // and being in none accepts it.
        if (isPartOfAnySequence) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isShelfSlotMatched(final String shelfAndSlot,
            final EquipmentI card) {
        // Expects exactly "shelf-slot". For example, "1-3" matches a card on shelf 1 whose slot
        // text is "3". A shelf that is not a number throws NumberFormatException.
        String[] shelfAndSlotTokens = shelfAndSlot.split("-");
        IdI eqptId = card.getId();
        if ((shelfAndSlotTokens.length == 2)
                && (eqptId.getShelfId() == Integer
                        .parseInt(shelfAndSlotTokens[0]))
                && eqptId.getSlotString().equals(shelfAndSlotTokens[1])) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isIntersectingEqips(final CandidateNodeUI card) {
        // indexOf must be greater than 0, so a role that is exactly "_INTERSECTING", with nothing
        // before the suffix, counts as not intersecting.
        if (card.getRole().indexOf("_INTERSECTING") > 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidIntersectingNode(final CandidateNodeUI card) {
        List<SlotSeqData> sequencesForEqpt = null;
        if (!isIntersectingEqips(card)) {
            return false;
        } else {
            EquipmentI eqpt = card.getCard();
            // An intersecting card must be on a sequence edge or in no sequence, not be in both an
            // OTS and a TID sequence, and not be an OTS's leading card. It then has to pass the
            // test for the kind of sequence being edited.
            if (isEdgeCardOrNotInSequence(eqpt)
                    && !isPresentInBothTypeSeq(eqpt)
                    && !isFirstCardInOtsSeqHavingMoreCards(eqpt)) {
                if (selectedSeq instanceof OtsSlotSeqData) {
                    // OTS edits reject cards already in this OTS or ruled out for an unanchored
                    // main sequence.
                    if (isCardPresentIntheCurrentOTSSequence(eqpt)
                            || isInvalidForOTSMainSequence(eqpt)) {
                        return false;
                    }
                } else {
                    // TID edits reject cards already used under the same anchor equipment or in
                    // TID sequences of the same root type.
                    if (isCardPresentInCurrentAnchorEqptSequences(eqpt)
                            || isPresentInSameRootTypeTidSequences(eqpt)) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    private void setEditorAndRendererItems(
            final AddDropCandidateNodes addDropNodes, final int index) {
        // No engine result leaves both editor combos empty; the renderers keep their previous
        // values.
        if (addDropNodes == null) {
            CandidateNodeUI[] blank = new CandidateNodeUI[0];
            // Editors and renderers are fetched with row 0, so one instance per column serves
            // every row.
            getColumnCellEditor(0, COLUMN.ADD.ordinal())
                    .setAddComboValues(blank);
            getColumnCellEditor(0, COLUMN.DROP.ordinal()).setDropComboValues(
                    blank);
        } else {
            // Cards already in the table are removed first, the row's own card is added back, and
            // then cards held by other sequences are filtered out. Both lists end sorted by
            // display text.
            List<CandidateNodeUI> addItems = removeExistingCards(addDropNodes
                    .getAddCandidates());
            List<CandidateNodeUI> dropItems = removeExistingCards(addDropNodes
                    .getDropCandidates());
            addItems = addAvailableCardAtIndex(addItems, index);
            dropItems = addAvailableCardAtIndex(dropItems, index);
            addItems = removeCardUsedByAnotherOTS(addItems);
            dropItems = removeCardUsedByAnotherOTS(dropItems);
            // to sort cards
            Collections.sort(addItems, new EquipmentComparator());
            Collections.sort(dropItems, new EquipmentComparator());

            getColumnCellEditor(0, COLUMN.ADD.ordinal())
                    .setAddComboValues(
                            addItems.toArray(new CandidateNodeUI[addItems
                                    .size()]));
            getColumnCellEditor(0, COLUMN.DROP.ordinal())
                    .setDropComboValues(
                            dropItems.toArray(new CandidateNodeUI[dropItems
                                    .size()]));
            // Renderers get the wider set of table cards plus all raw candidates, so any value a
            // row can hold can be drawn.
            List<CandidateNodeUI> cards = getCardsForRenderer(addDropNodes);
            getColumnCellRenderer(0, COLUMN.ADD.ordinal())
                    .setComboValues(cards.toArray(new CandidateNodeUI[cards.size()]));
            getColumnCellRenderer(0, COLUMN.DROP.ordinal())
                    .setComboValues(cards.toArray(new CandidateNodeUI[cards.size()]));

        }
    }

    private List<CandidateNodeUI> getCardsForRenderer(
            final AddDropCandidateNodes addDropNodes) {
        // The set removes duplicates between the table cards and the add and drop candidates
        // before sorting.
        Set<CandidateNodeUI> existingCards = new HashSet<CandidateNodeUI>(
                theDialog
                        .getPanel()
                        .getSlotSeqSuenceTableModel().getAddDropCardList());
        for (CandidateNodeUI itemCard : addDropNodes.getAddCandidates()) {
            existingCards.add(itemCard);
        }
        for (CandidateNodeUI itemCard : addDropNodes.getDropCandidates()) {
            existingCards.add(itemCard);
        }
        List<CandidateNodeUI> cards = new ArrayList<CandidateNodeUI>(
                existingCards);
        Collections.sort(cards, new EquipmentComparator()); // sort
        // The null entry goes on after sorting, so the blank choice is always the last entry.
        cards.add(null); // placeholder is included
        return cards;
    }

    private void addRowHandle(final int index) {
        // The blank row is inserted first so that the engine, reading the table columns, sees the
        // new empty position at this index.
        theDialog
                .getPanel()
                .getSlotSeqSuenceTableModel()
                .addRow(null, COMMITTED_TO_NE.NO, null, null, index);
        AddDropCandidateNodes addDropNodes = getAddDropNodesfromSE(index);
        setEditorAndRendererItems(addDropNodes, index);
        // Clearing the selection makes setButtonsState fall into its no-selection rules.
        theDialog.getPanel().getSlotSequenceTable().clearSelection();
        setButtonsState();
    }

    private List<CandidateNodeUI> getAllCardsInSequence() {
        // Sorts the list returned by the table model in place and appends a null blank entry.
        List<CandidateNodeUI> cards = theDialog.getPanel()
                .getSlotSeqSuenceTableModel().getAddDropCardList();
        Collections.sort(cards, new EquipmentComparator()); // sort
        cards.add(null); // placeholder is included
        return cards;
    }

    private void populateTable() {
        // Rows come from the stored sequence, checked by the engine; the renderers then get the
        // resulting table cards.
        List<List> tabledata = getOrderedAddDropSeqWithValidation(selectedSeq
                .getOrderedAddDropSeq());
        theDialog.getPanel().getSlotSeqSuenceTableModel()
                .populateTable(tabledata);
        List<CandidateNodeUI> cardsInSequence = getAllCardsInSequence();
        CandidateNodeUI[] cards = cardsInSequence
                .toArray(new CandidateNodeUI[cardsInSequence.size()]);
        getColumnCellRenderer(0, COLUMN.ADD.ordinal()).setComboValues(cards);
        getColumnCellRenderer(0, COLUMN.DROP.ordinal()).setComboValues(cards);
    }

    private String getConfigName() {
        String configName = "";
        // OTS sequences use the name of the selected template; TID sequences use the anchor
        // equipment's type.
        if (isOtsSequence) {
            configName = ((ConfigSpecUI) theDialog.getPanel()
                    .getTemplateCombobox().getSelectedItem()).getName();
        } else { // For Tid Sequence
            configName = getAnchor().getId().getType(); // anchor equpment type
            // will be the config
            // name
        }
        return configName;
    }

    private List<List> getOrderedAddDropSeqWithValidation(
            final List<List<EquipmentI>> orderedAddDropList) {
        // The result is a list of four column lists, which the table model reads by COLUMN
        // ordinal.
        ArrayList orderedAddDropSeqWithValidation = new ArrayList(4);
        AddDropSequenceNodes addDropSeq = null;
        List<ValidityInfo> validityList = null;
        List<COMMITTED_TO_NE> commitedCardsList = new ArrayList<COMMITTED_TO_NE>();
        List<CandidateNodeUI> addSeqCandidateNodeUIList = null;
        List<CandidateNodeUI> dropSeqCandidateNodeUIList = null;
        String configName = getConfigName();

        List<EquipmentI> addSeqList = orderedAddDropList.get(0);
        List<EquipmentI> dropSeqList = orderedAddDropList.get(1);
        // The engine is called only when the add and drop lists have the same length. An engine
        // exception leaves the three lists empty, and the table loads no rows.
        if (addSeqList.size() == dropSeqList.size()) {
            try {
                addDropSeq = seqEngine.getSequenceValidity(selectedShelf,
                        configName, getAnchor(), getAnchorPort(), convertToArray(addSeqList),
                        convertToArray(dropSeqList));
                validityList = addDropSeq.getValiditySequence();
                addSeqCandidateNodeUIList = addDropSeq.getAddSequence();
                dropSeqCandidateNodeUIList = addDropSeq.getDropSequence();
            } catch (Exception ex) {
                validityList = new ArrayList<ValidityInfo>();
                addSeqCandidateNodeUIList = new ArrayList<CandidateNodeUI>();
                dropSeqCandidateNodeUIList = new ArrayList<CandidateNodeUI>();
            }
        }
        // Every loaded row comes from the stored sequence, so each is marked as saved to the NE,
        // one entry per validity result.
        for (ValidityInfo valInfo : validityList) {
            commitedCardsList.add(COMMITTED_TO_NE.YES);
        }
        // Positional add shifts elements already present, so the final column order depends on
        // these four calls running in this order.
        orderedAddDropSeqWithValidation.add(COLUMN.VALIDITY.ordinal(),
                validityList);
        orderedAddDropSeqWithValidation.add(COLUMN.SAVED_TO_NE.ordinal(),
                commitedCardsList);
        orderedAddDropSeqWithValidation.add(COLUMN.DROP.ordinal(),
                dropSeqCandidateNodeUIList);
        orderedAddDropSeqWithValidation.add(COLUMN.ADD.ordinal(),
                addSeqCandidateNodeUIList);
        return orderedAddDropSeqWithValidation;
    }

    private void updateValidity(final Integer modelRowIndex) {

        String configName = getConfigName();
        // Validation reads the cells as they are now in the table, blank rows included.
        List<CandidateNodeUI> addSequence = (List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData()
                .get(COLUMN.ADD.ordinal());
        List<CandidateNodeUI> dropSequence = (List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData()
                .get(COLUMN.DROP.ordinal());
        AddDropSequenceNodes addDropSeq;
        try {
            addDropSeq = seqEngine.getSequenceValidity(selectedShelf,
                    configName, getAnchor(), getAnchorPort(), addSequence.toArray(new CandidateNodeUI[addSequence.size()]),
                    dropSequence.toArray(new CandidateNodeUI[dropSequence.size()]));
            List<ValidityInfo> validityList = addDropSeq.getValiditySequence();
            // New validity is applied only when the engine returns one entry per table row.
            // Otherwise, or after an exception, the old validity stays.
            if (validityList.size() == addSequence.size()) {
                theDialog.getPanel().getSlotSeqSuenceTableModel()
                        .updateValidity(validityList);
            }
        } catch (Exception ex) {

        }

    }

    private SlotSeqEquipmentCellRenderer getColumnCellRenderer(final int row,
            final int column) {
        // Assumes the column uses a SlotSeqEquipmentCellRenderer; any other renderer causes a
        // ClassCastException.
        TableCellRenderer columnRenderer = theDialog.getPanel()
                .getSlotSequenceTable().getTable().getCellRenderer(row, column);
        return (SlotSeqEquipmentCellRenderer) columnRenderer;
    }

    private SlotSeqEquipmentCellEditor getColumnCellEditor(final int row,
            final int column) {
        TableCellEditor columnEditor = theDialog.getPanel()
                .getSlotSequenceTable().getTable().getCellEditor(row, column);
        return (SlotSeqEquipmentCellEditor) columnEditor;
    }

    /**
     * Possible candidates for suggestions
     */
    private void updateCardsInCellEditor() {
        List<Integer> selectedRows = theDialog.getPanel()
                .getSlotSequenceTable().getSelectedModelRows();
        // Candidates are refreshed only for a single selected row not yet on the NE; committed
        // rows keep their current combo lists.
        if (selectedRows.size() == 1) {
            COMMITTED_TO_NE selectedValue =
                    (COMMITTED_TO_NE) theDialog.getPanel()
                            .getSlotSeqSuenceTableModel()
                            .getValueAt(selectedRows.get(0), "SAVED_TO_NE");
            if (selectedValue == COMMITTED_TO_NE.NO) {
                AddDropCandidateNodes addDropNodes =
                        getAddDropNodesfromSE(selectedRows.get(0));
                setEditorAndRendererItems(addDropNodes, selectedRows.get(0));
            }
        }
    }

    private void setButtonsState() {
        // The delete state is set first; then the insert buttons follow the selection, and last
        // the two dialog controls handled by setOkApplyButtonState.
        setDeleteButtonsState();
        List<Integer> selectedRows = theDialog.getPanel()
                .getSlotSequenceTable().getSelectedModelRows();
        if (selectedRows.size() == 1) {
            // One selected row enables both insert buttons, unless the table already holds a blank
            // row or a committed row has been deleted.
            if (!theDialog.getPanel().getSlotSeqSuenceTableModel()
                    .isTableWithBlankRow() && !isCommittedCardDeleted) {
                theDialog.getPanel().getInsertAboveButton().setEnabled(true);
                theDialog.getPanel().getInsertBelowButton().setEnabled(true);
            } else {
                theDialog.getPanel().getInsertAboveButton().setEnabled(false);
                theDialog.getPanel().getInsertBelowButton().setEnabled(false);
            }
        } else {
            theDialog.getPanel().getInsertAboveButton().setEnabled(false);
            // With nothing selected in a non-empty table, Insert Below is off. With several rows
            // selected, or an empty table, it is on; in the empty case it acts as the
            // insert-new-row button.
            if ((theDialog.getPanel().getSlotSequenceTable()
                    .getSelectedModelRows().size() == 0)
                    && (theDialog.getPanel().getSlotSeqSuenceTableModel()
                            .getRowCount() > 0)) {
                theDialog.getPanel().getInsertBelowButton().setEnabled(false);
            } else {
                theDialog.getPanel().getInsertBelowButton().setEnabled(true);
            }
        }
        setOkApplyButtonState();
    }
    
    private void setOkApplyButtonState(){
    	// The view dialog controls at positions 1 and 3 switch together. They are disabled when
    	// the table and the stored sequence are both empty, enabled when the table's cards differ
    	// from the stored ones, and otherwise disabled.
    	if ((theDialog.getPanel().getSlotSeqSuenceTableModel()
                .getRowCount() <= 0)
                && (selectedSeq.getAddSeqAsList().size()<=0)
                && (selectedSeq.getDropSeqAsList().size()<=0)){
            theDialog.getViewDialog().getObject(1)
                    .setEnabled(false);
            theDialog.getViewDialog().getObject(3)
                    .setEnabled(false);
    	}
    	else if (!checkIfModelSame()){
    		 theDialog.getViewDialog().getObject(1)
             		.setEnabled(true);
    		 theDialog.getViewDialog().getObject(3)
    		 		.setEnabled(true);
    	}
    	else{
    		theDialog.getViewDialog().getObject(1)
             		.setEnabled(false);
    		theDialog.getViewDialog().getObject(3)
    				.setEnabled(false);
    	}
    }

    private boolean checkIfModelSame() {
    	// Compares the two sides as sets of display strings, so order and duplicates are ignored.
    	// A table holding B, A matches a stored sequence holding A, B.
    	Set<String> addDropSequenceSetFromDialog = new HashSet<String>();
        List<CandidateNodeUI> listFromPanel =  theDialog.getPanel().getSlotSeqSuenceTableModel().getAddDropCardList();
        Set<String> cardSetFromPanel = new HashSet<>();
        for(Object obj : listFromPanel){
        	cardSetFromPanel.add(obj.toString());
        }
        for(Object obj : selectedSeq.getCardsAddedInSeq()){
        	addDropSequenceSetFromDialog.add(obj.toString());
        }
        // Equal sizes plus one-way containment is enough for equal sets.
        if(addDropSequenceSetFromDialog.size() != cardSetFromPanel.size() ){
        	return false;
        }
        else{
        	if(addDropSequenceSetFromDialog.containsAll(cardSetFromPanel)){
        		return true;
        	}
        	else{
        		return false;
        	}
        }
	}

	private void setDeleteButtonsState() {
        List<Integer> selectedRows = theDialog.getPanel()
                .getSlotSequenceTable().getSelectedModelRows();
        if (selectedRows.size() == 1) {
            COMMITTED_TO_NE selectedValue =
                    (COMMITTED_TO_NE) theDialog.getPanel()
                            .getSlotSeqSuenceTableModel()
                            .getValueAt(selectedRows.get(0), "SAVED_TO_NE");
            // One selected row can be deleted, except a committed row while the table still holds
            // an uncommitted card. With no selection or several rows selected, delete is disabled.
            if ((theDialog.getPanel().getSlotSeqSuenceTableModel()
                    .isUnCommittedCardPresent())
                    && (selectedValue == COMMITTED_TO_NE.YES)) {
                theDialog.getPanel().getDeleteButton().setEnabled(false);
            } else {
                theDialog.getPanel().getDeleteButton().setEnabled(true);
            }
        } else {
            theDialog.getPanel().getDeleteButton().setEnabled(false);
        }
    }

    private void updateValidityText() {
        JTextArea validityTextField = theDialog.getPanel()
                .getValidityTextField();
        List<Integer> selectedRows = theDialog.getPanel()
                .getSlotSequenceTable().getSelectedModelRows();
        if (selectedRows.size() == 1) {
            List<ValidityInfo> validity = (List<ValidityInfo>) theDialog
                    .getPanel().getSlotSeqSuenceTableModel().getData()
                    .get(COLUMN.VALIDITY.ordinal());
            // Text is shown only when the validity column has an entry for the selected row;
            // otherwise the field is cleared.
            if ((validity.size() > selectedRows.get(0))
                    && validity.get(selectedRows.get(0)) != null) {
                StringBuilder validityText = new StringBuilder();
                String addMsg =
                        validity.get(selectedRows.get(0)).getAddMessage();
                String dropMsg =
                        validity.get(selectedRows.get(0)).getDropMessage();
                if ((addMsg != null) && (addMsg.length() > 0)) {
                    String header =
                            bundle.getStringSafely("OSS.EditSlotSequenceDialog.AddSeqValidHeader");
                    validityText.append(header);
                    validityText.append(updateValidityMessage(addMsg));
                }
                if ((dropMsg != null) && (dropMsg.length() > 0)) {
                    // A newline separates the two parts only when both add and drop messages are
                    // present.
                    if ((addMsg != null) && (addMsg.length() > 0)) {
                        validityText.append("\n");
                    }
                    String header =
                            bundle.getStringSafely("OSS.EditSlotSequenceDialog.DropSeqValidHeader");
                    validityText.append(header);
                    validityText.append(updateValidityMessage(dropMsg));
                }
                validityTextField.setText(validityText.toString());
            } else {
                validityTextField.setText("");
            }
        } else {
            validityTextField.setText("");
        }
    }

    private String updateValidityMessage(final String validityMessage) {
        StringBuffer buffer = new StringBuffer(200);
        StringTokenizer newLineTokens = new StringTokenizer(validityMessage,
                "\n");
        // Each line of the engine message is copied with a trailing newline. Lines starting with
        // one of the two English prefixes below have their card lists filtered.
        while (newLineTokens.hasMoreTokens()) {
            String token = newLineTokens.nextToken();
            String predecessors = "Possible predecessors: ";
            String successors = "Possible successors: ";

            if (token.startsWith(predecessors)) {
                buffer.append(removeExrtaCardFromMessage(token, predecessors)
                        + "\n");
            } else if (token.startsWith(successors)) {
                buffer.append(removeExrtaCardFromMessage(token, successors)
                        + "\n");
            } else {
                buffer.append(token + "\n");
            }
        }
        return buffer.toString();
    }

    /**
     * Removes cards already in use from the given message
     * 
     * @param messageWithCards
     *            the message followed by the list of cards
     * @param message
     *            the message prefix
     * @return the message prefix followed by the cards not yet in use
     */
    private String removeExrtaCardFromMessage(final String messageWithCards,
            String message) {
        // The card list follows the prefix and is split on commas. Each token is checked after
        // trimming but appended untrimmed. For example, "Possible successors: 1-3, 1-5" with 1-3
        // in use becomes "Possible successors:  1-5".
        String cards = messageWithCards.substring(message.length());
        StringTokenizer tokens = new StringTokenizer(cards, ",");
        boolean isFirst = true;
        while (tokens.hasMoreTokens()) {
            String tokenStr = tokens.nextToken();
            if (!isCardAlreadyInUse(tokenStr.trim())) {
                if (isFirst == true) {
                    message += tokenStr;
                    isFirst = false;
                } else {
                    message += "," + tokenStr;
                }
            }
        }
        // When every listed card is in use, the bundle's no-valid text follows the prefix instead.
        if (isFirst == true) { // Meaning no unused message is present in list
            message += bundle.getStringSafely("OSS.NoValidMessage");
        }

        return message;
    }

    /**
     * Check whether given card is already in use either in current sequence or in an OTS of the selected shelf
     * 
     * @param card
     *            the card name
     * @return true if the card is in use
     */
    private boolean isCardAlreadyInUse(final String card) {
        for (CandidateNodeUI existingCard : theDialog
                .getPanel().getSlotSeqSuenceTableModel().getAddDropCardList()) {
            // Compares by display string, because the message holds card names rather than
            // objects.
            if (card.equals(existingCard.toString())) {
                return true;
            }
        }
        // Any property value of any OTS on the selected shelf that equals the card name also
        // counts as in use.
        List<Id> otsAids = otsModel.getAidsForShelf(selectedShelf);
        for (Id otsId : otsAids) {
            PropertiesI otsProp = otsModel.getData(otsId);
            Enumeration namesEnumeration = otsProp.propertyNames();
            while (namesEnumeration.hasMoreElements()) {
                Object value = otsProp
                        .getPropertyValue((String) namesEnumeration
                                .nextElement());
                if (card.equals(value.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void disconnect() {
        if (theDialog != null) {
            // Disposes the dialog; the instance is not reused after this.
            theDialog.dispose();
        }
    }

    class EditOtsSlotSeqCommandListener implements CommandListenerI {

        @Override
        public void operationCancelled(final Operation aOperation,
                final Object aObj) {
            appControl.setBusy(false);
            theDialog.getViewDialog().setBusy(false);
            if (aOperation != null) {
                // Only cancellation removes this listener from the operation.
                aOperation.remove(this);
            }
        }

        @Override
        public void operationCompleted(final Operation aOperation,
                final Object aObj) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    appControl.setBusy(false);
                    theDialog.getViewDialog().setBusy(false);
                    showStatus(EDIT_DONE);
                    // After Apply the dialog stays open with no selection and an unlocked insert
                    // state; after OK it is hidden.
                    if (isApplyPressed) {
                        theDialog.getPanel().getSlotSequenceTable()
                                .clearSelection();
                        isCommittedCardDeleted = false;
                        setButtonsState();
                    } else {
                        theDialog.setVisible(false);
                    }
                }
            };
            SwingUtilities.invokeLater(r);
        }

        @Override
        public void operationFailed(final Operation aOperation,
                final OperationError aOperationError, final Object aObj) {
            appControl.setBusy(false);
            // No error dialog is shown here; only the busy state is cleared.
            theDialog.getViewDialog().setBusy(false);

        }

        @Override
        public void operationStarted(final Operation aOperation,
                final Object aObj) {
        }

        @Override
        public void operationProgress(final Operation operation,
                final String progressText, final Object obj) {
        }

    }

    private void editSequence() {
        VikingProperties editProperties = new VikingProperties();
        // Card lists are rebuilt only when the table data differs from the stored ordered add and
        // drop lists.
        if (!theDialog.getPanel().getSlotSeqSuenceTableModel().getData()
                .equals(selectedSeq.getOrderedAddDropSeq())) {
            List<CandidateNodeUI> addListCandidateNodeUI =
                    (List<CandidateNodeUI>) theDialog.getPanel()
                            .getSlotSeqSuenceTableModel().getData()
                            .get(COLUMN.ADD.ordinal());
            List<CandidateNodeUI> dropListCandidateNodeUI =
                    (List<CandidateNodeUI>) theDialog.getPanel()
                            .getSlotSeqSuenceTableModel().getData()
                            .get(COLUMN.DROP.ordinal());
            List<EquipmentI> addList = convertCandidateNodeUIToEquipmentI(addListCandidateNodeUI);
            List<EquipmentI> dropList = convertCandidateNodeUIToEquipmentI(dropListCandidateNodeUI);

            int index = 0;
            for (EquipmentI eqp : addList) {
                // A row with neither an add nor a drop card stops the edit with an error popup
                // before anything is sent. This assumes the drop column has at least as many rows
                // as the add column.
                if ((eqp == null) && (dropList.get(index) == null)) {
                    showErrorMessage();
                    return;
                }
                index++;
            }
            // ADDSEQ goes out in the reverse of the table order and DROPSEQ in table order. For
            // example, an add column of A, B, C is sent as C&B&A.
            Collections.reverse(addList); // Reverse the add List
            editProperties.put("ADDSEQ",
                    new Constant(getSeqAsTL1String(addList)));
            editProperties.put("DROPSEQ",
                    new Constant(getSeqAsTL1String(dropList)));
        }
        // FIBERTYPE is sent only for PASSIVE sequences, and only when the selected type's TL1 name
        // differs from the stored one.
        if (otsSubtype.equals("PASSIVE")
                && !((FiberType) theDialog.getPanel().getFiberTypeCombo()
                        .getSelectedItem()).getTl1Name().equals(
                        selectedSeq.getFiberType())) {
            editProperties.put(
                    "FIBERTYPE",
                    new Constant(((FiberType) theDialog.getPanel()
                            .getFiberTypeCombo().getSelectedItem())
                            .getTl1Name()));
        }
        // With nothing to change, both OK and Apply just close the dialog; no command is sent and
        // no completion callback follows.
        if (editProperties.isEmpty()) {
            theDialog.setVisible(false);
            return;
        }
        // The busy state set here is cleared by the command listener on completion, failure or
        // cancel.
        appControl.setBusy(true);
        theDialog.getViewDialog().setBusy(true);
        this.showStatus(EDIT_IN_PROGRESS);
        // OTS and TID sequences use different model commands but share the same properties and
        // listener.
        if (isOtsSequence) {
            model.editSlotSeqCommand(editProperties, selectedSeq.getAid(),
                    editCmdListener);
        } else {
            model.editTidSlotSeqCommand(editProperties, selectedSeq.getAid(),
                    editCmdListener);
        }

    }

    /**
     * Shows an error message
     */
    protected void showErrorMessage() {
        String title = bundle.getStringSafely("error.title");
        String message = bundle.getStringSafely("error.message");
        // The popup is parented to this dialog and uses the bundle's error title and message.
        DialogParentedPopups.showError(errorDlg,
                (JDialog) theDialog, title, message);
    }

    private void showStatus(final String message) {
        appControl.showStatus(message);
    }

    private String getSeqAsTL1String(final List<EquipmentI> list) {
        // Joins card ids with & and skips null (blank) cells. For example, ids X, null, Y give
        // "X&Y", and an all-blank list gives an empty string.
        StringBuilder seq = new StringBuilder();
        for (EquipmentI card : list) {
            if (card == null) {
                continue;
            }
            seq.append(card.getId().getId());
            seq.append("&");
        }

        // Removes the trailing & left by the loop.
        if (seq.length() > 0) {
            seq.deleteCharAt(seq.length() - 1);
        }

        return seq.toString();
    }

    private static class EquipmentComparator implements
            Comparator<CandidateNodeUI> {
        @Override
        public int compare(final CandidateNodeUI o1, final CandidateNodeUI o2) {
            // Null sorts after every card, so the blank choice ends up last. Other cards sort by
            // display string, so "1-10" comes before "1-2".
            if (o1 == null) {
                return 1; // 'blank'
            }
            if (o2 == null) {
                return -1; // 'blank'
            }
            return o1.toString().compareTo(o2.toString());
        }
    }

    @Override
    public void modelRefreshed(final Object model, final Object obj) {
    }

    @Override
    public void modelDisposed(final Object model, final Object obj) {
    }

    @Override
    public void modelError(final Object model, final Object obj) {
    }

    @Override
    public void modelChanged(final Object model, final Object obj) {
        // Model events may come from any thread, so the reload is posted to the Swing event
        // thread.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                updateViewData();
            }
        };
        SwingUtilities.invokeLater(r);
    }
}
