/*
 * Runs the modal dialog in which the user chooses the lines that belong to one OSRP link, moving
 * rows between an available table and an included table. The parent Add/Edit Links dialog opens it
 * through the add or edit entry point; each copies the link ID and label into the dialog and then
 * launches it. Launching fills both tables, attaches the listeners and shows the dialog. OK and
 * Apply push the included rows back to the parent dialog. The working lists oldLineData,
 * oldEditLineData and oldAddLineData stay in fields after the dialog closes, so reopening it
 * restores what the user chose before.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModelI;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Holds its state across dialog openings. The dialog reference is nulled on OK or Cancel, and
 * getAddLinesToLinkDialog then builds a new dialog on the next launch.
 */
class AddLinesToLinkController implements LinksContants, OsrpResourceAdapter {

    /**
     * Link being edited. It is null in add mode, and the move, rebuild and included-table methods
     * use that null to choose between the add list and the edit lists.
     */
    private LinksData link;
   
    /**
     * Created lazily by getAddLinesToLinkDialog. Other methods should go through that getter
     * rather than read this field, because the field is null until the first call and again after
     * OK or Cancel.
     */
    private LinksAddLinesToLinksDialog linesToLinkDialog;
    
    private JFrame parentFrame;

    private LineModelI linesModel;

    private ActionListener removeUpButtonListener;
    private ActionListener addDownButtonListener;
    private ActionListener addAllDownButtonListener;
    private ItemListener selectFromComboListener;

    private ActionListener okButtonListener;
    private ActionListener applyButtonListener;

    private ActionListener cancelButtonListener;

    private ActionListener addLinesToLinksHelpButtonListener;

    /**
     * Add/Edit Links dialog that receives the included rows on OK or Apply. It is set by the two
     * entry points and cleared on OK.
     */
    private LocalLinksDialog parentDialog;

    private LinksApplication appController = null;

    private LocalLinksView localLinksView;

   

    /**
     * Working list of lines shown as included for the current link. In edit mode it starts as the
     * lines whose OSRP link ends in the link's ID; when it is null, getAvailLinesForEdit subtracts
     * oldAddLineData instead.
     */
    List<LineData> oldLineData;
    /**
     * Edit-mode list of included lines, kept across openings for the same original link ID. It is
     * dropped when a different link is opened and when Cancel is pressed.
     */
    List<LineData> oldEditLineData;
    /**
     * Add-mode list of lines moved to the included table. It is kept across add-mode openings and
     * is not cleared by Cancel.
     */
    List<LineData> oldAddLineData;

    /**
     * Save the original Control Plane ID. This is so that when an ID cell is
     * selected for editing the original ID is saved in the case where it is
     * left unchanged, and the links lines don't need to be changed.
     */

    String oldOrigLinkId = null;

    private LocalLinksController lController = null;

    /**
     * Builds the listeners once here; launchAddLinesToLinkButtonDialog attaches them to the dialog
     * each time it is shown.
     */
    public AddLinesToLinkController(final LocalLinksView lView, final LinksApplication appController, final LineModelI linesModel,
            final LocalLinksController lController) {
        localLinksView = lView;
        this.linesModel = linesModel;
        this.appController = appController;
        this.lController = lController;

        removeUpButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                // Each of the three move actions runs its move and then re-enables OK, which Apply
                // disables.
                removeUpButtonActionPerformed(evt);
                getAddLinesToLinkDialog().getOkButton().setEnabled(true);
            }
        };

        addDownButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                addDownButtonActionPerformed(evt);
                getAddLinesToLinkDialog().getOkButton().setEnabled(true);
            }

        };

        addAllDownButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                addAllDownButtonActionPerformed(evt);
                getAddLinesToLinkDialog().getOkButton().setEnabled(true);
            }

        };

        selectFromComboListener = new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent event) {
                selectFromComboAction();
            }
        };

        okButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // When the included model has no data, OK does nothing and the dialog stays open.
                if (getAddLinesToLinkDialog().getIncludedLinesTabelModel().getData() != null) {
                    parentDialog.setIncludedLinesData((getAddLinesToLinkDialog().getIncludedLinesTabelModel().getData()));

                    linesToLinkDialog.setVisible(false);

                    // Drops the parent, link and dialog references but keeps the line lists, so a
                    // later launch can restore them.
                    cleanUpDialogSpecifics();
                }
            }
        };

        applyButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {

                if (getAddLinesToLinkDialog().getIncludedLinesTabelModel().getData() != null) {
                    parentDialog.setIncludedLinesData((getAddLinesToLinkDialog().getIncludedLinesTabelModel().getData()));
                    // Apply pushes the same data as OK but keeps the dialog open. It disables OK
                    // until the next move re-enables it.
                    getAddLinesToLinkDialog().getOkButton().setEnabled(false);
                    linesToLinkDialog.setVisible(true);

                }
            }
        };

        cancelButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Cancel sends nothing to the parent and forgets the edit-mode list.
                // oldAddLineData survives, so add-mode choices come back on the next add launch.
                linesToLinkDialog.dispose();
                linesToLinkDialog = null;
                oldEditLineData = null;
            }
        };

        addLinesToLinksHelpButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                // Uses the same help key that launchAddLinesToLinkButtonDialog assigns to every
                // component of the dialog.
                HelpSystem.showHelpFor(bundle.getStringSafely("addLinesToLinkDialog"), linesToLinkDialog);
            }
        };
    }

    private void populateSelectFromCombo() {

    }

    private void selectFromComboAction() {

        // Re-applies the table's current data before deciding on a filter, so each combo change
        // starts from a fresh model.
        setAvailableTableData();

        if (linesToLinkDialog.getSelectFromCombo().getSelectedItem() != null) {
            final String selectFrom = linesToLinkDialog.getSelectFromCombo().getSelectedItem().toString();

            // Any combo value other than "ALL" (case-insensitive) keeps only rows whose "Cont.
            // Link ID" column equals that value. "ALL" clears the filter and repopulates the
            // table.
            if (!"ALL".equalsIgnoreCase(selectFrom)) {
                // Filter the table
                final TableFilterPredicate selFromFilter =
                        new TableFilterPredicate("Cont. Link ID", TableFilterPredicate.Operator.EQUALS, selectFrom,
                                TableFilterPredicate.Conjunction.NONE, null);
                linesToLinkDialog.getAvailLinesTable().setFilter(selFromFilter);
            } else {
                linesToLinkDialog.getAvailLinesTable().setFilter(null);
                setAvailableTableData();
            }
        }

    }

    /**
     * Leaves oldLineData, oldEditLineData and oldAddLineData untouched; only the references tied
     * to one opening are released.
     */
    void cleanUpDialogSpecifics() {
        parentDialog = null;
        link = null;

        // Free up the dialogs memory.
        linesToLinkDialog = null;
    }

    /**
     * The ID comes from the parent's ID combo when an item is selected there. Otherwise it comes
     * from the parent's edit ID field when that field exists. If neither applies, the ID text
     * field is left as it is.
     */
    void addLinesToLinkButtonAddClicked(final LinksData link, final LocalLinksDialog parentDialog, final String dialogType) {

        this.link = link;
        // Set the parent, which is the Add/Edit Links dialog
        this.parentDialog = parentDialog;

        String linkId = null;

        if (parentDialog.getIdCombo().getComponent().getSelectedItem() != null) {
            linkId = parentDialog.getIdCombo().getComponent().getSelectedItem().toString();
            getAddLinesToLinkDialog().getIdTextField().setText(linkId);
        }

        else if (parentDialog.getEditLinkIdText() != null) {
            linkId = parentDialog.getEditLinkIdText().getText();
            getAddLinesToLinkDialog().getIdTextField().setText(linkId);
        }

        getAddLinesToLinkDialog().getLabelTextField().setText(parentDialog.getLabelText().getText());

        launchAddLinesToLinkButtonDialog(dialogType);
    }

    /**
     * Fills the dialog the same way as the add entry point. Only the dialogType passed in decides
     * between add and edit behaviour.
     */
    void addLinesToLinkButtonEditClicked(final LinksData link, final LocalLinksDialog parentDialog, final String dialogType) {

        this.link = link;
        // Set the parent, which is the Add/Edit Links dialog
        this.parentDialog = parentDialog;

        String linkId = null;

        if (parentDialog.getIdCombo().getComponent().getSelectedItem() != null) {
            linkId = parentDialog.getIdCombo().getComponent().getSelectedItem().toString();
            getAddLinesToLinkDialog().getIdTextField().setText(linkId);
        }

        else if (parentDialog.getEditLinkIdText() != null) {
            linkId = parentDialog.getEditLinkIdText().getText();
            getAddLinesToLinkDialog().getIdTextField().setText(linkId);
        }

        getAddLinesToLinkDialog().getLabelTextField().setText(parentDialog.getLabelText().getText());

        launchAddLinesToLinkButtonDialog(dialogType);
    }

    @SuppressWarnings("unchecked")
    void launchAddLinesToLinkButtonDialog(final String dialogType) {

        final LinksAddLinesToLinksDialog linesToLinksDialog = getAddLinesToLinkDialog();

        // This getter call creates the dialog on the first launch, which also sets the
        // linesToLinkDialog field used on the next line.
        WidgetUtilities.center(Context.getFrame(appController), getAddLinesToLinkDialog());

        HelpSystem.setHelpIDForAll(linesToLinkDialog, bundle.getStringSafely("addLinesToLinkDialog"));

        // In add mode any link passed in is ignored, so every later test of link != null sees add
        // mode as null.
        if ("ADD".equalsIgnoreCase(dialogType)) {
            link = null;
        }

        if (link != null) {
            final String newOrigLinkId = link.getOrigLinkId();

            // Opening a different link than last time drops both edit lists. For example, going
            // from link "7" to link "9" discards the choices made for "7". Calling equals on
            // newOrigLinkId requires the link's original ID to be non-null.
            if (!newOrigLinkId.equals(oldOrigLinkId)) {
                oldEditLineData = null;
                oldLineData = null;
            }
            oldOrigLinkId = link.getOrigLinkId();
        }

        // ADD Links dialog
        if ("ADD".equalsIgnoreCase(dialogType)) {
            oldLineData = null;
            linesToLinksDialog.setDialogType(dialogType, oldLineData);

            if (link != null) {
                oldEditLineData = null;
                oldLineData = null;
            }

            // Add mode first shows every line from the model of the current control-plane type. It
            // is then narrowed to exclude oldAddLineData when earlier add choices exist.
            getAddLinesToLinkDialog().getAvailLinesTabelModel().populateLinksLinesTable(getAllLines());

            if (oldAddLineData != null) {
                // Restores the earlier add choices. oldLineData points at the same list object, so
                // later changes to either one show up in both.
                oldLineData = oldAddLineData;

                setAvailableTableDataForEdit();
                setIncludedTableData(link);

            } else {

                oldAddLineData = null;
                oldLineData = null;

                // A fresh add session starts with the move buttons disabled and an empty included
                // table.
                getAddLinesToLinkDialog().getRemoveUpButton().setEnabled(false);
                getAddLinesToLinkDialog().getAddAllDownButton().setEnabled(false);
                getAddLinesToLinkDialog().getAddDownButton().setEnabled(false);

                if (linesToLinkDialog.getIncludedLinesTabelModel().getData() != null) {
                    linesToLinkDialog.getIncludedLinesTabelModel().clearLinksLinesTable();
                }

            }

        }

        // EDIT Links Dialog
        else {
            localLinksView.getLinksView().getLinksTableModel().getData();

            // The edit path reads link.getOrigLinkId() straight away, so it requires a non-null
            // link. It starts from the lines the model already assigns to this link.
            oldLineData = getSelectedLinksLine(link.getOrigLinkId());

            linesToLinksDialog.setDialogType(dialogType, oldLineData, link);

            // A cached edit list for this same link wins over the model's assignment, so unsaved
            // moves from an earlier opening reappear.
            if (oldEditLineData != null) {

                oldLineData = oldEditLineData;

                setAvailableTableDataForEdit();
                setIncludedTableData(link);

            }

            else if (link == null) {
                oldEditLineData = null;
                oldLineData = null;
            }

            else {
                getAddLinesToLinkDialog().getRemoveUpButton().setEnabled(false);
                getAddLinesToLinkDialog().getAddAllDownButton().setEnabled(false);
                getAddLinesToLinkDialog().getAddDownButton().setEnabled(false);

                // Loads two separate lists from the model here, so changes to one do not show in
                // the other until a move method points them at the same list.
                oldLineData = getSelectedLinksLine(link.getOrigLinkId());
                oldEditLineData = getSelectedLinksLine(link.getOrigLinkId());

                
                setAvailableTableDataForEdit();
                setIncludedTableData(link);
            }
        }

        getAddLinesToLinkDialog().getAddDownButton().addActionListener(addDownButtonListener);
        getAddLinesToLinkDialog().getRemoveUpButton().addActionListener(removeUpButtonListener);
        getAddLinesToLinkDialog().getAddAllDownButton().addActionListener(addAllDownButtonListener);
        getAddLinesToLinkDialog().getSelectFromCombo().addItemListener(selectFromComboListener);
        getAddLinesToLinkDialog().getOkButton().addActionListener(okButtonListener);
        getAddLinesToLinkDialog().getApplyButton().addActionListener(applyButtonListener);
        getAddLinesToLinkDialog().getCancelButton().addActionListener(cancelButtonListener);
        getAddLinesToLinkDialog().getHelpButton().addActionListener(addLinesToLinksHelpButtonListener);

        populateSelectFromCombo();
        // Runs the combo logic once so the available table starts out populated and filtered to
        // the combo's current item.
        selectFromComboAction();
        getAddLinesToLinkDialog().setVisible(true);

    }

    private void addDownButtonActionPerformed(final ActionEvent evt) {

      
        // Adding a single row disables "add all"; only the OK button is re-enabled afterwards.
        getAddLinesToLinkDialog().getAddAllDownButton().setEnabled(false);

        final List<Integer> selectedIndex = getAddLinesToLinkDialog().getAvailLinesTable().getSelectedModelRows();
        if (!selectedIndex.isEmpty()) {
            // Only the first selected model row is moved, even when several rows are selected.
            final int index = selectedIndex.get(0);

            final List<LineData> temp = getAddLinesToLinkDialog().getAvailLinesTabelModel().getData();
            final LineData ldata = temp.get(index);

            getAddLinesToLinkDialog().getIncludedLinesTabelModel().addRow(ldata);
            getAddLinesToLinkDialog().getAvailLinesTabelModel().removeRow(ldata);

            // In edit mode the row is recorded only when the edit list exists, and without
            // duplicates. In add mode the add list is created on first use.
            if (link != null && oldEditLineData != null) {
                if (!oldEditLineData.contains(ldata)) {
                    oldEditLineData.add(ldata);
                }

            } else if (link == null) {
                if (oldAddLineData == null) {
                    oldAddLineData = new ArrayList<LineData>();
                    oldAddLineData.add(ldata);
                } else {
                    if (!oldAddLineData.contains(ldata)) {
                        oldAddLineData.add(ldata);
                    }
                }
            }

            getAddLinesToLinkDialog().getAvailLinesTable().clearSelection();
            getAddLinesToLinkDialog().getIncludedLinesTable().clearSelection();

        }
    }

    private void addAllDownButtonActionPerformed(final ActionEvent evt) {

        final List<LineData> lineDataTemp = new ArrayList<LineData>();
        // Selected model rows are deduplicated and sorted through a TreeSet. For example,
        // selections [5, 2, 5] become [2, 5].
        final List<Integer> selectedIndex = getAddLinesToLinkDialog().getAvailLinesTable().getSelectedModelRows();
        final List<LineData> availAllLines = getAddLinesToLinkDialog().getAvailLinesTabelModel().getData();
        final Set<Integer> tempInt = new TreeSet<Integer>(selectedIndex);

        final List<Integer> selectedIndexSorted = new ArrayList<Integer>();
        selectedIndexSorted.addAll(tempInt);

        // For an existing link, the chosen lines are added to the edit cache, which is loaded from
        // the lines stored in the model if it is not set yet.
        if (link != null && oldEditLineData == null) {
            oldEditLineData = getSelectedLinksLine(link.getOrigLinkId());
        }

        // All rows are read from availAllLines by index before any of them is removed. Removing
        // them after the loop keeps indices 2 and 5 pointing at the rows that were selected.
        for (int i = 0; i < selectedIndexSorted.size(); i++) {
            final LineData lineData = (availAllLines.get(selectedIndexSorted.get(i)));

            getAddLinesToLinkDialog().getIncludedLinesTabelModel().addRow(lineData);
            lineDataTemp.add(lineData);

            if (link != null) {
                // Unlike the single add, the edit list is appended to without a duplicate check.
                oldEditLineData.add(lineData);

            } else {

                if (oldAddLineData == null) {
                    oldAddLineData = new ArrayList<LineData>();
                    oldAddLineData.add(lineData);
                } else {
                    if (!oldAddLineData.contains(lineData)) {
                        oldAddLineData.add(lineData);
                    }
                }

            }
        }

        for (final LineData lData : lineDataTemp) {
            getAddLinesToLinkDialog().getAvailLinesTabelModel().removeRow(lData);

        }
   
        // Rebuilds the available table from the model minus the included lists. For an existing
        // link, oldLineData first takes the edit cache. Afterwards the edit cache is pointed at
        // oldLineData.
        if (link != null) {
            // Makes the available-table rebuild subtract the edit list. In add mode oldLineData is
            // used as it stands: if it is null, the rebuild falls back to oldAddLineData.
            oldLineData = oldEditLineData;
        }
        setAvailableTableDataForEdit();
        // After this line oldEditLineData and oldLineData refer to the same list.
        oldEditLineData = oldLineData;

        getAddLinesToLinkDialog().getAvailLinesTable().clearSelection();

    }

    private void removeUpButtonActionPerformed(final ActionEvent evt) {

        // Only the first selected row of the included table is moved back.
        if (!(getAddLinesToLinkDialog().getIncludedLinesTable().getSelectedModelRows().isEmpty())) {

            final Object selectedLine = getAddLinesToLinkDialog().getIncludedLinesTabelModel().getData().get(
                    getAddLinesToLinkDialog().getIncludedLinesTable().getSelectedModelRows().get(0));

            if (link != null) {
                // Edit mode removes the line from both edit lists. Add mode removes it from
                // oldAddLineData, which must already exist whenever the included table has rows in
                // add mode.
                oldLineData.remove(selectedLine);
                oldEditLineData.remove(selectedLine);

            } else {
                oldAddLineData.remove(selectedLine);

            }

            // The row is found again from the current selection, so it must be added to the
            // available table before it is removed from the included one. Once removed, the
            // selected index no longer points at it.
            getAddLinesToLinkDialog().getAvailLinesTabelModel().addRow(
                    getAddLinesToLinkDialog().getIncludedLinesTabelModel().getData().get(
                            getAddLinesToLinkDialog().getIncludedLinesTable().getSelectedModelRows().get(0)));

            getAddLinesToLinkDialog().getIncludedLinesTabelModel().removeRow(
                    getAddLinesToLinkDialog().getIncludedLinesTabelModel().getData().get(
                            getAddLinesToLinkDialog().getIncludedLinesTable().getSelectedModelRows().get(0)));

        }

    }

    LinksAddLinesToLinksDialog getAddLinesToLinkDialog() {

        if (linesToLinkDialog == null) {
            // The dialog is modal, and its owner is the root window of the Local Links view cast
            // to JFrame.
            linesToLinkDialog = new LinksAddLinesToLinksDialog((JFrame) SwingUtilities.getRoot(localLinksView), true);
        }
        return linesToLinkDialog;
    }

    @SuppressWarnings("unchecked")
    public void setAvailableTableData() {
        // Re-populates the available table with its own current data. It adds no lines from the
        // model.
        getAddLinesToLinkDialog().getAvailLinesTabelModel().populateLinksLinesTable(
                getAddLinesToLinkDialog().getAvailLinesTabelModel().getData());

    }

    public void setAvailableTableDataForEdit() {
        // Replaces the available rows with all model lines minus the link's assigned lines and the
        // current included list; see getAvailLinesForEdit.
        getAddLinesToLinkDialog().getAvailLinesTabelModel().populateLinksLinesTable(getAvailLinesForEdit());
    }

    public void setIncludedTableData(final LinksData link) {

        // A null link means add mode, so the included table shows oldAddLineData; otherwise it
        // shows oldLineData.
        if (link == null) {
            getAddLinesToLinkDialog().getIncludedLinesTabelModel().populateLinksLinesTable(oldAddLineData);
        } else {
            getAddLinesToLinkDialog().getIncludedLinesTabelModel().populateLinksLinesTable(oldLineData);
        }
    }

    private List<LineData> getAllLines() {
        final List<LineData> allLines = new ArrayList<LineData>();

        // Copies the model's lines for the control-plane type reported by the Local Links
        // controller into a new list.
        allLines.addAll(linesModel.getData(lController.getCPTypeInfo()));

        return allLines;
    }

    /**
     * Builds the available list as all model lines of the current type minus the lines assigned to
     * the link (edit mode only). It then subtracts oldLineData, or oldAddLineData when oldLineData
     * is null. For example, with lines {A, B, C, D}, A assigned to the link and oldLineData = [A,
     * C], the result is [B, D].
     */
    private List<LineData> getAvailLinesForEdit() {
        final List<LineData> allLines = new ArrayList<LineData>();
        allLines.addAll(linesModel.getData(lController.getCPTypeInfo()));
        final List<LineData> includedLines = new ArrayList<LineData>();
        final List<LineData> availableLines = new ArrayList<LineData>();

        if (link != null) {
            includedLines.addAll(getSelectedLinksLine(link.getOrigLinkId()));

            for (final LineData availLine : allLines) {
                if (!(includedLines.contains(availLine))) {
                    availableLines.add(availLine);
                }
            }
        }

        if (link == null) {
            for (final LineData availLine : allLines) {
                if (!(includedLines.contains(availLine))) {
                    availableLines.add(availLine);
                }
            }
        }

        // Only one list is subtracted: oldLineData takes precedence, and oldAddLineData is used
        // only when oldLineData is null.
        if (oldLineData != null) {
            for (final LineData incluLine : oldLineData) {
                if (availableLines.contains(incluLine)) {
                    availableLines.remove(incluLine);
                }
            }

        } else if (oldAddLineData != null) {
            for (final LineData incluLine : oldAddLineData) {
                if (availableLines.contains(incluLine)) {
                    availableLines.remove(incluLine);
                }
            }
        }

        return availableLines;
    }

    /**
     * Collects every model line of the current type whose OSRP link ends in the given ID, compared
     * case-insensitively. An ID matching no line gives an empty list. A null ID throws.
     */
    private List<LineData> getSelectedLinksLine(final String selectedLinkId) {
        final List<LineData> lineData = new ArrayList<LineData>();

        final Iterator<LineData> it = linesModel.getData(lController.getCPTypeInfo()).iterator();
        while (it.hasNext()) {
            final LineData lndata = it.next();

            // Just checked the regular link column.
            if (selectedLinkId.equalsIgnoreCase(getLinesLinks(lndata))) {
                lineData.add(lndata);
            }
        }
        return lineData;
    }

    /**
     * Takes the last '-'-separated part of the line's OSRP link. For example, "N1-3-12" gives
     * "12". When the split gives nothing, it returns "".
     */
    public String getLinesLinks(LineData lineData) {
        final List<String> linksList = StringParser.split((lineData.getOsrpLink()), '-');
        if ((linksList != null) && (!linksList.isEmpty())) {
            return String.valueOf(linksList.get((linksList.size()) - 1));
        }

        return "";
    }

}
