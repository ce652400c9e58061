/*
 * Builds the Swing view for manual loopback validation: a filter row for shelf, equipment and
 * default degree sits above a vertical split of two tables, a row of three test buttons and a
 * refresh panel. The constructor stores the product, controller and equipment model, then runs
 * createView before initialize, because initialize adds the panel that createView builds. Shelf
 * changes and app activation go through updateEquipmentComboDetails, which waits for the equipment
 * model, rebuilds the two card sets and reloads both combos. It also passes the chosen equipment
 * and degree to the controller. The selected equipment and degree strings, the two card sets and
 * bayIdMap are state shared by these methods.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterPanel;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

@SuppressWarnings(value = { "unused", "unchecked", "rawtypes", "serial" })
public class ManualValidationView extends JPanel {
    // Built once by createView and added to this view by initialize; it holds the split pane at
    // row 0, the button row at row 1 and the refresh panel at row 2.
    JPanel manualValidationPanel = null;
    SMTable manualValidationADJTable = null;

    JPanel buttonMVLeftPanel = null;
    private JButton startMVTestButton;
    private JButton stopMVTestButton;
    private JButton cancelMVTestButton;
    private JPanel activeCrsAdjPanel = null;
    private JPanel mvAdjpanel = null;

    private ManualValidationController controller = null;

    private JSplitPane jsp;

    private JRefreshPanel refreshPanel = null;
    private SMTable activeCrsTable;
    // Both selections use the empty string for "nothing chosen" after a shelf change or
    // clearManualValidationData; they are null only before the first update.
    private String selectedEquipment = null;
    private String selectedDeafualtDegree = null;

    // These label strings also serve as the keys that setValue, setEnabled, setSelection and
    // getSelectedValue use to reach each combo in the filter panel, so the text and the key must
    // stay the same value.
    private final String SHELF = "Shelf:";
    private final String EQUIPMENT_LABEL = "Equipment: ";
    private final String DEFAULT_DEGREE = "Default Degree: ";

    private WarningDialog warrDialog = null;
    private MemberShelf selectedShelf = null;
    private boolean isBayidSupported = false;

    private ManualValidationTableModel mvActiveCRSAdjTableModle;
    private ManualValidationTableModel manualValidationAdjTableModle;

    // Maps an AID with the bay id appended to the plain AID; populateWSSCards adds entries only
    // when the product reports bay-id support, and no method in this class removes them.
    private Map<Object, Object> bayIdMap = new HashMap<>();
    // isAppClosed is set by clearManualValidationData; isTabChanged is set by
    // handleTabSelectionChange and makes initializedAppData do nothing until
    // clearManualValidationData resets it.
    boolean isAppClosed = false;
    boolean isTabChanged = false;
    ShelfSelectorListenerI shelfListener = null;

    private MemberShelf currentShelf;
    protected JFilterPanel filterPanel;
    private EquipmentModelI equipModle = null;
    Viking viking = null;
    protected ShelfSelectorFilterPanel shelfSelectionFp = null;

    public ShelfSelectorFilterPanel getShelfSelectionFp() {
        return shelfSelectionFp;
    }

    public void setShelfSelectionFp(
            ShelfSelectorFilterPanel shelfSelectionFp) {
        this.shelfSelectionFp = shelfSelectionFp;
    }

    private ShelfSelectorFilterI shelfFilter = null;

    // supported equipment
    private Set<String> supportedCCMDCards = new LinkedHashSet<String>();
    // LinkedHashSet drops duplicate entries and keeps discovery order, so the combos list cards in
    // scan order, and toArray()[0] in equipmentComboChanged is the first WSSOPM or RLA card found.
    private Set<String> supportedWssopmRLACards = new LinkedHashSet<String>();

    public Set<String> getSupportedCCMDCards() {
        return supportedCCMDCards;
    }

    // Replaces the set object; later clear() and add() calls in this class then act on the set the
    // caller passed in.
    public void setSupportedCCMDCards(Set<String> supportedCCMDCards) {
        this.supportedCCMDCards = supportedCCMDCards;
    }

    public Set<String> getSupportedWssopmRLACards() {
        return supportedWssopmRLACards;
    }

    public void setSupportedWssopmRLACards(Set<String> supportedWssopmRLACards) {
        this.supportedWssopmRLACards = supportedWssopmRLACards;
    }

    private ResourceAdapter bundle = null;

    // Fields are assigned before createView and initialize because getShelfSelectorPanel reads
    // viking and shelfFilter; the cast requires the product's shelf model to be a
    // VikingShelfModel.
    ManualValidationView(Viking product, ShelfSelectorFilterI shelfFilter,
            ManualValidationController controller) {
        viking = product;
        this.controller = controller;
        equipModle = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        this.shelfFilter = shelfFilter;
        createView();
        initialize();

    }

    public String getSelectedDeafualtDegree() {
        return selectedDeafualtDegree;
    }

    public void setSelectedDeafualtDegree(String selectedDeafualtDegree) {
        this.selectedDeafualtDegree = selectedDeafualtDegree;
    }

    public String getSelectedEquipment() {
        return selectedEquipment;
    }

    public void setSelectedEquipment(String selectedEquipment) {
        this.selectedEquipment = selectedEquipment;
    }

    /**
     * This method initializes the available adjacency panel
     * 
     * @return JPanel
     */
    private JPanel getMvAdjPanel() {
        // Built lazily; a RuntimeException here is caught with no output, so a partly filled panel
        // can be returned and is kept for later calls.
        if (mvAdjpanel == null) {

            try {
                mvAdjpanel = new JPanel();
                mvAdjpanel.setName("AdjacencyPanel");
                mvAdjpanel.setLayout(new GridBagLayout());
                JLabel availableAdjLabel = new JLabel();
                availableAdjLabel.setText("Available Adjacency");

                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(5, 3, 0, 0);
                mvAdjpanel.add(availableAdjLabel, gridBagConstraints);

                // gridy is left at its RELATIVE default, so with gridx 0 the table lands in the
                // cell below the label and takes all extra space through its weights.
                GridBagConstraints constraintsAdjacenyScrollPane = new GridBagConstraints();
                constraintsAdjacenyScrollPane.gridx = 0;
                constraintsAdjacenyScrollPane.fill = GridBagConstraints.BOTH;
                constraintsAdjacenyScrollPane.anchor = GridBagConstraints.NORTHWEST;
                constraintsAdjacenyScrollPane.weightx = 1.0;
                constraintsAdjacenyScrollPane.weighty = 1.0;
                mvAdjpanel.add(getManualValidationAdjTable().getComponent(), constraintsAdjacenyScrollPane);
            } catch (RuntimeException e) {
            }
        }
        return mvAdjpanel;
    }

    /**
     * This method initializes the loopback photonic connection panel
     * 
     * @return JPanel
     */
    private JPanel getActiveCrsAdjPanel() {
        if (activeCrsAdjPanel == null) {
            try {
                activeCrsAdjPanel = new JPanel();
                // Uses the same component name as the available-adjacency panel.
                activeCrsAdjPanel.setName("AdjacencyPanel");
                activeCrsAdjPanel.setLayout(new GridBagLayout());
                JLabel fimSeqLabel = new JLabel();
                fimSeqLabel.setText("Loopback Photonic Connection");

                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(5, 3, 0, 0);
                activeCrsAdjPanel.add(fimSeqLabel, gridBagConstraints);

                GridBagConstraints constraintsAdjacenyScrollPane = new GridBagConstraints();
                constraintsAdjacenyScrollPane.gridx = 0;
                constraintsAdjacenyScrollPane.gridy = 1;
                constraintsAdjacenyScrollPane.fill = GridBagConstraints.BOTH;
                constraintsAdjacenyScrollPane.anchor = GridBagConstraints.WEST;
                constraintsAdjacenyScrollPane.weightx = 1.0;
                constraintsAdjacenyScrollPane.weighty = 1.0;
                activeCrsAdjPanel.add(getActiveCrsAdjTable().getComponent(), constraintsAdjacenyScrollPane);
            } catch (RuntimeException exception) {
                // If getActiveCrsAdjTable returned null, getComponent throws a
                // NullPointerException that lands here and is printed.
                handleException(exception);
            }
        }
        return activeCrsAdjPanel;
    }

    /**
     * This method initializes manualValidationPanel
     */
    private void createView() {
        // The top half of the split pane is the available-adjacency table and the bottom half is
        // the loopback-connection table, with the divider starting 250 pixels from the top.
        if (manualValidationPanel == null) {

            try {
                manualValidationPanel = new JPanel();
                manualValidationPanel.setName("ManualValPanel");
                manualValidationPanel.setLayout(new GridBagLayout());

                GridBagConstraints splitPanePanel = new GridBagConstraints();
                splitPanePanel.gridx = 0;
                splitPanePanel.gridy = 0;

                splitPanePanel.fill = GridBagConstraints.BOTH;
                splitPanePanel.anchor = GridBagConstraints.WEST;
                splitPanePanel.weightx = 1.0;
                splitPanePanel.weighty = 1.0;
                jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, getMvAdjPanel(),
                        getActiveCrsAdjPanel());

                jsp.setOneTouchExpandable(true);
                jsp.setDividerLocation(250);
                jsp.setOneTouchExpandable(true);
                manualValidationPanel.add(jsp, splitPanePanel);

                GridBagConstraints constraintsButtonLeftPanel = new GridBagConstraints();
                constraintsButtonLeftPanel.gridx = 0;
                constraintsButtonLeftPanel.gridy = 1;

                manualValidationPanel.add(getMVButtonPanel(), constraintsButtonLeftPanel);

                // Goes through the lazy getter so the same refresh panel is returned from later
                // getRefreshPanel calls.
                refreshPanel = getRefreshPanel();
                GridBagConstraints gbc_contraint = new GridBagConstraints();
                gbc_contraint.gridx = 0;
                gbc_contraint.gridy = 2;
                gbc_contraint.fill = GridBagConstraints.NONE;
                gbc_contraint.anchor = GridBagConstraints.SOUTHEAST;
                // Anchored at the bottom-right of row 2 with no fill and an 8 pixel bottom gap.
                gbc_contraint.insets.bottom = 8;
                manualValidationPanel.add(refreshPanel, gbc_contraint);
            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
    }

    /**
     * This method returns the refresh panel.
     * 
     * @return JRefreshPanel
     */
    public JRefreshPanel getRefreshPanel() {
        // Created on first call; a failure is printed and null is returned, and the next call
        // tries again.
        if (refreshPanel == null) {
            try {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("ManualValidation.updatePanel");
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }

        return refreshPanel;
    }

    /**
     * This method returns the activeCrsAdjTable Table.
     * 
     * @return SMTable
     */
    public SMTable getActiveCrsAdjTable() {
        if (activeCrsTable == null) {
            // This local bundle hides the bundle field, which stays null; column definitions come
            // from keys prefixed "MV_Active_Crs_Test." in that resource.
            ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general",
                    ManualValidationView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                // If the view definition cannot be read, viewDefinition stays null and is still
                // passed to SiteManagerTable below.
                viewDefinition = new PropertiesTableView(bundle, "MV_Active_Crs_Test.");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {

                // The table is bound to the model from getMvActiveCRSAdjTableModle, so rows put in
                // that model appear here; on failure activeCrsTable stays null and the next call
                // rebuilds.
                activeCrsTable = new SiteManagerTable(viewDefinition,
                        getMvActiveCRSAdjTableModle(), null);

                activeCrsTable.getTable().setShowGrid(false);
                activeCrsTable.getTable().getTableHeader().setReorderingAllowed(true);
                // Only the loopback-connection table limits selection to one row; the
                // available-adjacency table keeps the default mode.
                activeCrsTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                activeCrsTable.getTable().setRowHeight(20);

            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return activeCrsTable;
    }

    public JPanel getManualValidationAdjacenyPanel() {
        return manualValidationPanel;
    }

    // Every builder in this class, except getMvAdjPanel and the two print-only catch blocks,
    // reports failures here by printing the stack trace to standard error.
    private void handleException(RuntimeException exception) {
        exception.printStackTrace(System.err);
    }

    /**
     * This method initializes buttonLeftPanel
     * 
     * @return JPanel
     */
    public JPanel getMVButtonPanel() {

        // The three buttons sit on one row in columns 0 to 2, each with a 15 pixel top gap and a 6
        // pixel gap to its right.
        if (buttonMVLeftPanel == null) {

            try {
                buttonMVLeftPanel = new JPanel();
                buttonMVLeftPanel.setName("ButtonLeftPanel");
                buttonMVLeftPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsStartButton = new GridBagConstraints();
                constraintsStartButton.gridx = 0;
                constraintsStartButton.gridy = 0;

                constraintsStartButton.anchor = GridBagConstraints.CENTER;
                constraintsStartButton.insets = new Insets(15, 0, 0, 6);
                buttonMVLeftPanel.add(getStartMVTestButton(), constraintsStartButton);

                GridBagConstraints constraintsStopButton = new GridBagConstraints();
                constraintsStopButton.gridx = 1;
                constraintsStopButton.gridy = 0;

                constraintsStopButton.anchor = GridBagConstraints.CENTER;
                constraintsStopButton.insets = new Insets(15, 0, 0, 6);
                buttonMVLeftPanel.add(getStopMVTestButton(), constraintsStopButton);

                GridBagConstraints constraintsCancelAllButton = new GridBagConstraints();
                constraintsCancelAllButton.gridx = 2;
                constraintsCancelAllButton.gridy = 0;

                constraintsCancelAllButton.anchor = GridBagConstraints.CENTER;
                constraintsCancelAllButton.insets = new Insets(15, 0, 0, 6);
                buttonMVLeftPanel.add(getCancelMVTestButton(), constraintsCancelAllButton);

            } catch (RuntimeException exception) {
                handleException(exception);

            }
        }
        return buttonMVLeftPanel;
    }

    /**
     * This method returns the Adjacency Table.
     * 
     * @return SMTable
     */
    public SMTable getManualValidationAdjTable() {
        if (manualValidationADJTable == null) {
            ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general",
                    ManualValidationView.class.getClassLoader());
            TableViewDefinition viewDefinition = null;
            try {
                // Column definitions come from keys prefixed "MV_Avialable_Adj." in the same
                // resource as the other table.
                viewDefinition = new PropertiesTableView(bundle, "MV_Avialable_Adj.");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {

                // Bound to the model from getManualValidationAdjTableModle; a failure leaves the
                // field null so the next call retries.
                manualValidationADJTable = new SiteManagerTable(viewDefinition,
                        getManualValidationAdjTableModle(), null);
                manualValidationADJTable.getTable().setShowGrid(false);
                manualValidationADJTable.getTable().getTableHeader().setReorderingAllowed(true);
                manualValidationADJTable.getTable().setRowHeight(20);
                manualValidationADJTable.getTable().setRowMargin(1);

            } catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return manualValidationADJTable;
    }

    // Buttons are created on first use; this class adds no listeners to them and only changes
    // their enabled state in clearManualValidationData.
    public JButton getStartMVTestButton() {
        if (startMVTestButton == null) {
            startMVTestButton = new JButton("Start Test");
        }
        return startMVTestButton;
    }

    public JButton getStopMVTestButton() {
        if (stopMVTestButton == null) {
            stopMVTestButton = new JButton("Stop Test");
        }
        return stopMVTestButton;
    }

    public JButton getCancelMVTestButton() {
        if (cancelMVTestButton == null) {
            cancelMVTestButton = new JButton("Cancel All Tests");
        }
        return cancelMVTestButton;
    }

    // Requires both tables to exist; they are built during construction, so this throws
    // NullPointerException only if building one of them failed.
    public void clearSelection() {
        activeCrsTable.getTable().getSelectionModel().clearSelection();
        manualValidationADJTable.getTable().getSelectionModel().clearSelection();
    }

    /**
     * Initializes the view.
     */
    private void initialize() {
        // Row 0 holds the filter panel, stretched horizontally with no vertical weight; row 1
        // holds manualValidationPanel, which takes all remaining height and gets 90 extra pixels
        // of minimum height through ipady.
        try {
            this.setName("OpticalLoopbackView");
            this.setLayout(new GridBagLayout());

            GridBagConstraints shelfSelectorPanel = new GridBagConstraints();
            shelfSelectorPanel.gridx = 0;
            shelfSelectorPanel.gridy = 0;
            shelfSelectorPanel.weightx = 1.0;
            shelfSelectorPanel.weighty = 0.0;
            shelfSelectorPanel.fill = GridBagConstraints.HORIZONTAL;
            shelfSelectorPanel.ipady = 10;
            add(getShelfSelectorPanel(), shelfSelectorPanel);

            GridBagConstraints constraintsManualValidationPanel = new GridBagConstraints();
            constraintsManualValidationPanel.gridx = 0;
            constraintsManualValidationPanel.gridy = 1;
            constraintsManualValidationPanel.weightx = 1.0;
            constraintsManualValidationPanel.weighty = 1.0;
            constraintsManualValidationPanel.fill = GridBagConstraints.BOTH;
            constraintsManualValidationPanel.anchor = GridBagConstraints.WEST;
            constraintsManualValidationPanel.ipady = 90;
            add(manualValidationPanel, constraintsManualValidationPanel);

            setHelpTag();
        } catch (RuntimeException exception) {
            handleException(exception);
        }
    }

    /**
     * Set the help tag Identifier to realize onLine help service
     */
    private void setHelpTag() {
        // Registers the online help identifier for this view with HelpSystem.
        HelpSystem.setHelpIDForAll(this, "sm.6500.r9.automaticloopbackview.dialog");
    }

    // Built once; at construction both card sets are still empty, so the equipment and degree
    // combos start empty and disabled, and the filter button is disabled until a shelf with CCMD
    // cards is found.
    public JFilterPanel getShelfSelectorPanel() {
        if (shelfSelectionFp == null) {

            // The labels array gives the filter panel one field per label, and these same strings
            // are used as keys for every later combo call.
            shelfSelectionFp = new ManualValidationShelfShelector(viking, shelfFilter,
                    "Loopback Filter: ",
                    new Object[] { SHELF, EQUIPMENT_LABEL, DEFAULT_DEGREE }, true, true);
            shelfSelectionFp.setEnabled(EQUIPMENT_LABEL, false);
            filterPanel = shelfSelectionFp;
            shelfSelectionFp.setButtonEnable(false);

            /*** populate equipment ***/
            filterPanel.setValue(EQUIPMENT_LABEL, supportedCCMDCards.toArray());
            filterPanel.setEnabled(EQUIPMENT_LABEL, false);

            filterPanel.setValue(DEFAULT_DEGREE, supportedWssopmRLACards.toArray());
            filterPanel.setEnabled(DEFAULT_DEGREE, false);
        }

        return filterPanel;
    }

    public WarningDialog getWarrDialog() {
        return warrDialog;
    }

    // Resets the view for a closed app: all three test buttons are disabled, the refresh button is
    // enabled, selections and card sets are emptied, and clearing isTabChanged lets the next
    // initializedAppData run again. Table rows and bayIdMap are left untouched.
    public void clearManualValidationData() {
        getStartMVTestButton().setEnabled(false);
        getStopMVTestButton().setEnabled(false);
        getCancelMVTestButton().setEnabled(false);
        getRefreshPanel().getButton().setEnabled(true);
        selectedEquipment = "";
        selectedDeafualtDegree = "";
        supportedCCMDCards.clear();
        supportedWssopmRLACards.clear();
        isAppClosed = true;
        isTabChanged = false;
    }

    // Runs only when the filter panel exists and no tab change is pending. It lets the shelf
    // selector offer all shelves and return to the user's choice, then rebuilds the combos for the
    // selected shelf and asks the controller to retrieve data even when no shelf is selected.
    public void initializedAppData() {
        if (shelfSelectionFp != null && !isTabChanged) {
            shelfSelectionFp.getShelfSelector().setSupportsAllShelves(true);
            shelfSelectionFp.getShelfSelector().resetToUserSelectionOnNextRefresh();
            shelfSelectionFp.getShelfSelector().registerChanges();

            if (filterPanel != null) {
                MemberShelf newlySelectedShelf = shelfSelectionFp.getShelfSelector()
                        .getSelectedShelf();
                if (newlySelectedShelf != null) {
                    // shelfSelectionChanged already calls updateEquipmentComboDetails, so the card
                    // sets are rebuilt twice here, each time after waiting for the equipment
                    // model.
                    shelfSelectionChanged(newlySelectedShelf);
                    updateEquipmentComboDetails();
                    Object selectedCard = filterPanel.getSelectedValue(EQUIPMENT_LABEL);
                    selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
                    // Entries starting with "CCMD12" disable the degree combo; for example
                    // "CCMD8X16-2-All" with two WSSOPM/RLA AIDs found enables it with those two
                    // entries, while "CCMD12-All" disables it.
                    if (!selectedEquipment.isEmpty() && !selectedEquipment.startsWith("CCMD12")) {

                        filterPanel.setEnabled(DEFAULT_DEGREE, true);
                        if (supportedWssopmRLACards.size() > 0) {
                            filterPanel.setValue(DEFAULT_DEGREE, supportedWssopmRLACards.toArray());
                            filterPanel.setEnabled(DEFAULT_DEGREE, true);
                        } else {

                            filterPanel.setEnabled(DEFAULT_DEGREE, false);
                        }

                    } else {

                        filterPanel.setEnabled(DEFAULT_DEGREE, false);
                    }

                }

            }

            controller.handleRetrieveAction();
        }

    }

    // Only sets the flag; it blocks initializedAppData until clearManualValidationData clears it.
    public void handleTabSelectionChange() {
        isTabChanged = true;
    }

    public void shelfSelectionChanged(MemberShelf newlySelectedShelf) {
        // Clearing both selections makes updateEquipmentComboDetails take whatever the combos
        // select after reloading and report it to the controller.
        selectedShelf = newlySelectedShelf;
        selectedEquipment = "";
        selectedDeafualtDegree = "";
        updateEquipmentComboDetails();
    }

    // Rebuilds both card sets for selectedShelf, which must already be set or populateCCMDCards
    // throws a NullPointerException. When CCMD entries exist, it fills and enables the equipment
    // combo and settles the degree combo. When none exist, it disables both combos and sends empty
    // selections to the controller.
    public void updateEquipmentComboDetails() {
        supportedCCMDCards.clear();
        supportedWssopmRLACards.clear();
        populateLoopBackSupportedCards();
        if (supportedCCMDCards.size() > 0) {
            shelfSelectionFp.setButtonEnable(true);
            filterPanel.setEnabled(EQUIPMENT_LABEL, true);
            filterPanel.setValue(EQUIPMENT_LABEL, supportedCCMDCards.toArray());

            // With no remembered equipment, the combo's current selection after reloading becomes
            // the selection and is passed to the controller.
            if (selectedEquipment == null || selectedEquipment.length() == 0) {
                String selectedCard = (String) filterPanel.getSelectedValue(EQUIPMENT_LABEL);
                selectedEquipment = selectedCard != null ? selectedCard.toString() : "";
                controller.setCurrentSelectedEquipment(selectedEquipment);
            }

            if (selectedEquipment.length() > 0) {
                // If the remembered equipment is no longer listed, the combo is left as loaded and
                // selectedEquipment keeps its old value.
                if (supportedCCMDCards.contains(selectedEquipment)) {
                    filterPanel.setSelection(EQUIPMENT_LABEL, selectedEquipment);
                }
                if (!selectedEquipment.startsWith("CCMD12")) {
                    if (supportedWssopmRLACards.size() > 0) {
                        filterPanel.setValue(DEFAULT_DEGREE, supportedWssopmRLACards.toArray());
                        filterPanel.setEnabled(DEFAULT_DEGREE, true);

                        // With no remembered degree, the combo's current entry is taken, reported
                        // to the controller and selected again.
                        if (selectedDeafualtDegree == null || selectedDeafualtDegree.length() == 0) {

                            Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
                            selectedDeafualtDegree = selectedDegree != null ? selectedDegree
                                    .toString() : "";
                            controller.setCurrentSelectedDeafualtDegree(selectedDeafualtDegree);
                            filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
                        }
                        if (selectedDeafualtDegree != null && selectedDeafualtDegree.length() > 0) {

                            // A remembered degree that is still listed is selected again;
                            // otherwise the combo's current entry replaces it without notifying
                            // the controller.
                            if (containsCDCDegree(selectedDeafualtDegree)) {
                                filterPanel.setEnabled(DEFAULT_DEGREE, true);
                                filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
                            } else {
                                Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
                                selectedDeafualtDegree = selectedDegree != null ? selectedDegree
                                        .toString() : "";
                                filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
                            }
                        }
                    } else {

                        // Without any WSSOPM or RLA card the degree is cleared and its combo
                        // disabled; the controller's degree is not changed in this branch.
                        selectedDeafualtDegree = "";
                        filterPanel.setEnabled(DEFAULT_DEGREE, false);

                    }

                } else {

                    selectedDeafualtDegree = "";
                    filterPanel.setEnabled(DEFAULT_DEGREE, false);

                }
            }
        } else {
            shelfSelectionFp.setButtonEnable(false);

            filterPanel.setValue(EQUIPMENT_LABEL, supportedCCMDCards.toArray());
            filterPanel.setEnabled(EQUIPMENT_LABEL, false);
            filterPanel.setEnabled(DEFAULT_DEGREE, false);
            controller.setCurrentSelectedEquipment("");
            controller.setCurrentSelectedDeafualtDegree("");
        }

    }

    // Blocks the calling thread, polling every 100 ms with no time limit until the equipment model
    // reports it is populated; an interrupt is printed and the wait goes on.
    private void populateLoopBackSupportedCards() {

        // wait until the equipment model has been populated
        while (!equipModle.isPopulated()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Each call scans the whole equipment list, so the equipment combo lists all CCMD12
        // entries first, then CCMD8X16, then CCMD16X12.
        populateCCMDCards("CCMD12");
        populateCCMDCards("CCMD8X16");
        populateCCMDCards("CCMD16X12");
        Collection<VikingEquipmentI> eqptList = ((EquipmentModel) equipModle).getData();
        Iterator<VikingEquipmentI> it = eqptList.iterator();
        // Null entries in the equipment data are skipped.
        while (it.hasNext()) {
            VikingEquipmentI eqpt = it.next();
            if (eqpt != null) {
                populateWSSCards(eqpt);
            }
        }
    }

    // For each non-null card on the selected shelf, or on any shelf when all shelves are selected,
    // whose base string starts with cardType, this adds a group entry and then the card's AID. For
    // a base string such as CCMD8X16 on shelf 2, the entry is "CCMD8X16-2-All"; with all shelves
    // it is "CCMD8X16-All". A second card of that type repeats the group entry, which the set
    // drops.
    private void populateCCMDCards(String cardType) {
        Collection<VikingEquipmentI> eqptList = ((EquipmentModel) equipModle).getData();
        Iterator<VikingEquipmentI> it = eqptList.iterator();
        while (it.hasNext()) {
            VikingEquipmentI eqpt = it.next();
            if (eqpt != null
                    && (selectedShelf.isAllShelves() || selectedShelf.getShelfNumber() == eqpt
                            .getId().getShelfId()) && eqpt.getEqpBaseString().startsWith(cardType)) {
                if (selectedShelf.isAllShelves()) {
                    supportedCCMDCards.add((eqpt.getEqpBaseString() + "-" + "All").intern());
                } else {
                    supportedCCMDCards.add((eqpt.getEqpBaseString() + "-" + eqpt.getId().getShelfId()
                            + "-" + "All").intern());
                }
                supportedCCMDCards.add(eqpt.getAID());
            }
        }
    }

    // A card qualifies when its base string starts with WSSOPM and its PEC equals "NTK553MA", or
    // when its base string starts with RLA with any PEC; the PEC is read only in the WSSOPM case,
    // where a null PEC would throw.
    private void populateWSSCards(VikingEquipmentI eqpt) {
        String eqptPec = eqpt.getEquipmentPEC();
        if ((eqpt.getEqpBaseString().startsWith("WSSOPM") && eqptPec.equals("NTK553MA"))
                || eqpt.getEqpBaseString().startsWith("RLA")) {

            if (viking.isBayIDSupported()) {
                // With bay-id support, the AID with the bay id appended is mapped back to the
                // plain AID so callers can translate between the two forms.
                String equipmentCheckBayFic = viking.appendBayId(eqpt.getAID());
                bayIdMap.put(equipmentCheckBayFic, eqpt.getAID());
            }
            supportedWssopmRLACards.add(eqpt.getAID());
        }
    }

    // Compares with equals against each WSSOPM/RLA entry, giving the same result as contains on
    // the set; a null argument returns false.
    private boolean containsCDCDegree(String selectedDeafualtDegree) {
        for (String wssopmcard : supportedWssopmRLACards) {
            if (wssopmcard.equals(selectedDeafualtDegree)) {
                return true;
            }
        }
        return false;
    }

    private void clearFields() {
    }

    // Reads both combos before reloading the degree list, so the prior degree survives the reload.
    // With degrees "A" and "B" and a prior "B", "B" stays selected; with a prior "C" the first
    // entry "A" is selected. A CCMD12 entry disables the degree combo. The controller is not
    // notified here.
    public void equipmentComboChanged() {
        String selectedCard = (String) filterPanel.getSelectedValue(EQUIPMENT_LABEL);
        selectedEquipment = selectedCard != null ? selectedCard.toString() : "";

        Object selectedDegree = filterPanel.getSelectedValue(DEFAULT_DEGREE);
        selectedDeafualtDegree = selectedDegree != null ? selectedDegree.toString() : "";
        if (!selectedEquipment.isEmpty() && selectedEquipment.startsWith("CCMD12")) {

            filterPanel.setEnabled(DEFAULT_DEGREE, false);
        } else if (supportedWssopmRLACards.size() > 0) {

            filterPanel.setValue(DEFAULT_DEGREE, supportedWssopmRLACards.toArray());
            filterPanel.setEnabled(DEFAULT_DEGREE, true);
            if (!selectedDeafualtDegree.isEmpty()
                    && supportedWssopmRLACards.contains(selectedDeafualtDegree)) {
                filterPanel.setSelection(DEFAULT_DEGREE, selectedDeafualtDegree);
            } else {
                filterPanel.setSelection(DEFAULT_DEGREE, supportedWssopmRLACards.toArray()[0]);
            }

        } else {
            filterPanel.setEnabled(DEFAULT_DEGREE, false);
        }

    }

    // Each table gets its own model, created on first call; the table getters use these same
    // getters, so a model and its table share one instance.
    public ManualValidationTableModel getMvActiveCRSAdjTableModle() {
        if (mvActiveCRSAdjTableModle == null)
            mvActiveCRSAdjTableModle = new ManualValidationTableModel();
        return mvActiveCRSAdjTableModle;
    }

    public ManualValidationTableModel getManualValidationAdjTableModle() {
        if (manualValidationAdjTableModle == null)
            manualValidationAdjTableModle = new ManualValidationTableModel();
        return manualValidationAdjTableModle;
    }

    // Returns the live map, so changes made by callers are seen by populateWSSCards and the other
    // way round.
    public Map<Object, Object> getBayIdMap() {
        return bayIdMap;
    }

    public void setBayIdMap(Map<Object, Object> bayIdMap) {
        this.bayIdMap = bayIdMap;
    }

    // currentShelf is only read and written through these accessors; the card filtering uses
    // selectedShelf instead.
    public MemberShelf getCurrentShelf() {
        return currentShelf;
    }

    public void setCurrentShelf(MemberShelf currentShelf) {
        this.currentShelf = currentShelf;
    }

}
