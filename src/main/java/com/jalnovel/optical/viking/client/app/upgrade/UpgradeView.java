package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.TabChangeListener;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;

/**
 * This class displays the GUI components.
 * 
 */
@SuppressWarnings("serial")
public final class UpgradeView extends JPanel {

    /**
     * This filter accepts every member shelf.
     */
    private ShelfSelectorFilterI shelfSelectorFilter = new ShelfSelectorFilterI() {

        public boolean includeShelf(MemberShelf shelf) {
            return true;
        }
    };

    private static final long serialVersionUID = 1L;

    public int maxSize;
    public int trimSize;

    private static final int UPGRADES_TAB_INDEX = 0;
    final static int SLOT_UPGRADES_TAB_INDEX = 1;
    private static final int IXP_UPGRADES_TAB_INDEX = 2;

    private static final int BUTTON_WIDTH = 90;
    private static final int FIELD_WIDTH = 184;
    private BasicTable upgradeTable;
    private UpgradeManagementTableModel upgradeTableModel;
    private JScrollPane upgradeTableScrollPane;
    // Added for Slot Upgrades Table
    private BasicTable slotTable;
    private BasicTable featureStatusTable;
    private BasicTable featureVersionTable;
    private BasicTable inventoryslotTable;
    private BasicSlotUpgradeTableModel slotTableModel;
    private InventorySlotUpgradeTableModel inventoryslotTableModel;
    public SlotUpgradeFeatureStatusTableModel featureStatusModel;
    public SlotUpgradeFeatureVersionTableModel featureVersionModel;
    private JScrollPane slotTableScrollPane;

    private BasicTable ixpTable;
    private IXPUpgradeTableModel ixpTableModel;
    private JScrollPane ixpTableScrollPane;

    private JButton checkButton = null; // the Check button
    private JButton loadButton = null; // the Load button
    private JButton saveReportButton = null; // the Save Report button
    private JButton upgradeInvokeButton = null;
    private JButton slotInvokeButton = null;
    private JButton applyFPGAUpgradeButton = null;
    private JButton viewFPGAUpgradeButton = null;
    private JButton viewFPGAInventoryUpgradeButton = null;
    private JButton commitButton = null; // the Commit button
    private JButton cancelButton = null; // the Cancel button
    private JButton applyButton = null;
    private JButton removeButton = null;
    private JPanel upgradeButtonPanel = null;
    private JPanel slotButtonPanel = null;
    private JPanel ixpApplyButtonPanel = null;
    private StatusPanel statusPanel = null;
    private JPanel upgradeToPanel = null;
    private JRefreshPanel refreshPanel = null;
    private JCheckBox alarmCheckBox = null;
    private JCheckBox manualInvokeCheckBox = null;
    private JLabel shelfLabel = null;
    private JLabel upgradeShelfLabel = null;
    private JLabel upgradeToLabel = null;
    private JPanel shelfSelectorPanel = null;
    private ShelfSelector shelfSelector = null;
    private JComboBox upgradeToComboBox = null;
    private DefaultComboBoxModel upgradeToComboBoxModel = null;
    int HORIZONTAL_SPACE = 4;
    private TabChangeListener tcl = new TabChangeListener();

    private JTabbedPane tabbedPane = null;

    private JPanel upgradeMainPanel = null;
    private JPanel slotMainPanel = null;
    private JPanel ixpMainPanel = null;

    private URLPanel urlPanel = null;

    private final String urlProtocols[] = { "ftp", "sftp" };

    private Viking vikingProduct;
    private static final String SHELF = "SHELF";

    private UpgradeController controller;

    private JPanel mainstatuspanel;

    private UpgradeManagementLogTerminal terminal;

    public UpgradeView(Viking vikingProduct, UpgradeController controller,
            LoadUtilities utils) {
        this.vikingProduct = vikingProduct;
        this.controller = controller;

        initializeView();
    } // end UpgradeView()

    /**
     * Lay out the GUI.
     * 
     */
    private void initializeView() {

        // User interface setup
        setName("UpgradeView");
        // Character buffer size depends on the operating system.
        String os = System.getProperty("os.name");

        // Any os.name containing "Windows" gets the larger buffer. Every other system gets the
        // smaller one.
        if (os.indexOf("Windows") != -1)      
            setCharacterBuffer(1000000); //windows limit is 1000000
        else
            setCharacterBuffer(75000); //UNIX
        
        // The main panel contains the tabbed pane.
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.insets = new Insets(4, 4, 4, 4);
        add(getTabbedPane(), constraints);

        // + + + + + Set JavaHelp Context for all components + + + + +
        HelpSystem.setHelpIDForAll(
                this,
                "tnui.express.r1.upgrademanagement.window");
        // + + + + + end JavaHelp Context settings + + + + +
        // Make the status panel visible. (Makes scrollbar available as well.)
        getStatusPanel().setShowing(true);

        // These components need the same size
        Component[] components = { getCheckButton(), getSaveReportButton(),
                getLoadButton(), getUpgradeInvokeButton(), getCommitButton(),
                getCancelButton(), getSlotInvokeButton(), getApplyButton(),
                getRemoveButton() };
        // All these buttons share one width, BUTTON_WIDTH, and a height of 21, so the rows line up
        // across tabs.
        WidgetUtilities.matchWidth(components, BUTTON_WIDTH, 21);

    } // end initializeView

    /**
     * Remove any links to other objects OTHER than contained class objects.
     * 
     */
    public void cleanUp() {

        // + + + + + Cleanup JavaHelp Context for all components + + + + +
        HelpSystem.setHelpIDForAll(this, null);

        // Only the shared TabChangeListener is removed here. Requires the tabbed pane to exist
        // already, which the constructor guarantees through initializeView.
        tabbedPane.removeChangeListener(tcl);

    } // end cleanUp

    /**
     * Returns the upgradeTable property value.
     * 
     * @return the JTable set up for the main table of upgrade managemant data.
     */
    BasicTable getUpgradeTable() {
        if (upgradeTable == null) {
            try {
                upgradeTable = new BasicTable(getUpgradeTableModel());
                upgradeTable.setName(UpgradeResource.upgradeBundle
                        .getStringSafely("TABLE_TITLE.UPGRADE"));
                upgradeTable.setRowSelectionAllowed(false);
                upgradeTable.setColumnSelectionAllowed(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return upgradeTable;
    }

    /**
     * Returns the upgradeTableModel property value.
     * 
     * @return the basic table model associated with the basic table for the upgrade
     *         management data
     */
    UpgradeManagementTableModel getUpgradeTableModel() {
        if (upgradeTableModel == null) {
            try {
                upgradeTableModel = new UpgradeManagementTableModel(vikingProduct);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }

        }
        return upgradeTableModel;
    }

    /**
     * Returns the SlotUpgrades table model.
     * 
     * @return the JTable set up for the main table of Slot upgrade data.
     */
    BasicTable getSlotTable() {
        if (slotTable == null) {
            try {
                slotTable = new BasicTable(getSlotTableModel());
                slotTable.setName(UpgradeResource.upgradeBundle
                        .getStringSafely("TABLE_TITLE.SLOT_UPGRADE"));
                slotTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return slotTable;
    }

    /**
     * Returns the table for Inventory Slot Upgades.
     * 
     * @return the JTable set up for the main table of Inventory Slots upgrades.
     */
    BasicTable getInventorySlotTable() {
        if (inventoryslotTable == null) {
            try {
                inventoryslotTable = new BasicTable(getInventorySlotTableModel());
                inventoryslotTable.setName("Inventory Slot Upgrade");
                inventoryslotTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return inventoryslotTable;
    }

    /**
     * Returns the feature status upgrades table.
     * 
     * @return the JTable set up for the Feature status Table for selected slot
     */
    BasicTable getFeatureStatusTable() {
        int selectedslot = 0;
        int selectedShelf = 0;
        String slotAid = "";
        try {
            // The table is built once. The feature status rows are refreshed on every call from
            // the controller's data for the selected slot.
            if (featureStatusTable == null) {
                featureStatusTable = new BasicTable(getSlotFeatureStatusTableModel());
                featureStatusTable.setName(UpgradeResource.upgradeBundle
                        .getStringSafely("TABLE_TITLE.SLOT_UPGRADE"));
                featureStatusTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }
            HashMap<String, Vector<String>> slotUpgradeTableData = controller.getSlotUpgradeTableData();
            // SlotUpgradeTableModel (most families) and CPLSlotUpgradeTableModel (the CPL family)
            // read the selected row the same way.
            if(((UpgradeView)controller.getView()).getSlotTableModel() instanceof SlotUpgradeTableModel
                    || ((UpgradeView)controller.getView()).getSlotTableModel() instanceof CPLSlotUpgradeTableModel) {
                // When no slot row is selected, the shelf, slot and AID keep their initial values.
                if (((UpgradeView)controller.getView()).getSelectedRowInSlotModel() != -1) {
                    SlotUpgradeTableData selectedslotUpgradeTableData = (SlotUpgradeTableData) ((UpgradeView)controller.getView()).getSlotTableModel().getRow(((UpgradeView)controller.getView()).getSelectedRowInSlotModel());
                    selectedShelf = selectedslotUpgradeTableData
                            .getShelf();
                    selectedslot = selectedslotUpgradeTableData
                            .getSlot();
                    slotAid = selectedslotUpgradeTableData.getSlotAid();
                }
                // The rows are replaced only when data exists for the AID. Otherwise the previous
                // rows stay, and only a change event is fired.
                if (slotUpgradeTableData != null && slotUpgradeTableData.get(slotAid) != null)
                    featureStatusModel.setRowData(slotUpgradeTableData.get(slotAid));
                // featureStatusModel is guaranteed to be non-null here, because building the table
                // above created it through getSlotFeatureStatusTableModel.
                featureStatusModel.fireTableDataChanged();
            }
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return featureStatusTable;
    }

    /**
     * Returns the feature version upgrades table. This reflects From and the final To
     * versions of the slot
     * 
     * @return the JTable set up for the Feature status Table for a selected slot
     */
    public BasicTable getFeatureVersionTable() {
        try {
            if (featureVersionTable == null) {
                featureVersionTable = new BasicTable(getSlotFeatureVersionTableModel());
                // Give a specific name for this table
                featureVersionTable.setName(UpgradeResource.upgradeBundle
                        .getStringSafely("TABLE_TITLE.SLOT_UPGRADE"));
                // Set the selection mode for the table to single-selection
                featureVersionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            }
            // The map must not be null, because entrySet is called on it directly. Each entry
            // becomes one row: the key, then its FROMSWVER and TOSWVER values. A missing version
            // gives a null cell.
            Map<String, HashMap<String, String>> slotUpgradeTableData = controller.getSlotUpgradeFeatureVersionData();
            Vector<Object> rowData = new Vector<Object>();
            Set<Map.Entry<String, HashMap<String, String>>> entryset = slotUpgradeTableData.entrySet();
            for (Map.Entry<String, HashMap<String, String>> item : entryset) {
                Vector vec = new Vector();
                vec.addElement(item.getKey());
                vec.addElement(item.getValue().get("FROMSWVER"));
                vec.addElement(item.getValue().get("TOSWVER"));
                rowData.addElement(vec);
            }
            // All rows are replaced on every call, not merged with the existing ones.
            featureVersionModel.setRowData(rowData);
            featureVersionModel.fireTableDataChanged();

        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return featureVersionTable;
    }

    /**
     * Enable or disable the IXP Management tab.
     */
    public void setIXPManagementTabEnabled(boolean enable) {
        // get around the order of operation problem
        if (tabbedPane != null) {
            if (!enable) {
                // Index 2 is the last tab, so removing it shifts no other tab index. The tabbed
                // pane must already exist, which is why the null check comes first.
                tabbedPane.remove(IXP_UPGRADES_TAB_INDEX);
            }
        }
    }

    /**
     * Returns the IXP upgrade table.
     * 
     * @return the basic table for the IXP upgrade data
     */
    BasicTable getIXPTable() {
        if (ixpTable == null) {
            try {
                ixpTable = new BasicTable(getIXPTableModel());
                ixpTable.setName(UpgradeResource.upgradeBundle
                        .getStringSafely("TABLE_TITLE.IXP_UPGRADE"));
                // Set the selection mode for the table to single-selection
                ixpTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }

        }
        return ixpTable;
    }

    /**
     * Returns the Slot Upgrades table model for Inventory slots.
     * 
     * @return the table model associated with the table for Inventory Slot Upgrades.
     */
    public BasicSlotUpgradeTableModel getInventorySlotTableModel() {
        if (inventoryslotTableModel == null) {
            try {
                inventoryslotTableModel = new InventorySlotUpgradeTableModel(controller, vikingProduct);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }

        }
        return inventoryslotTableModel;
    }

    /**
     * Returns the Slot Upgrades table model for installed slots.
     * 
     * @return the table model associated with the table for Slot Upgrades.
     */
    public BasicSlotUpgradeTableModel getSlotTableModel() {
        if (slotTableModel == null) {
            try {
                // The CPL family gets the CPL slot model. Every other family gets the standard
                // slot model, which also receives the product.
                if("CPL".equals(vikingProduct.getFamily())){
                    slotTableModel = new CPLSlotUpgradeTableModel(controller);
                }else{
                    slotTableModel = new SlotUpgradeTableModel(controller, vikingProduct);
                }
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }

        }
        return slotTableModel;
    }

    /**
     * Returns the feature status table model corresponding to the selected slot.
     * 
     * @return the table model associated with the table for Slot Upgrades.
     */
    BasicSlotUpgradeTableModel getSlotFeatureStatusTableModel() {
        try {
            if (featureStatusModel == null)
                featureStatusModel = new SlotUpgradeFeatureStatusTableModel(controller, vikingProduct);
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return featureStatusModel;
    }

    /**
     * Returns the feature version table model.
     * 
     * @return the table model associated with the table for Slot Upgrades.
     */
    BasicSlotUpgradeTableModel getSlotFeatureVersionTableModel() {
        try {
            if (featureVersionModel == null)
                featureVersionModel = new SlotUpgradeFeatureVersionTableModel(controller, vikingProduct);
        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return featureVersionModel;
    }

    /**
     * Returns the IXP upgrade table model.
     * 
     * @return the table model associated with the table for IXP upgrades.
     */
    IXPUpgradeTableModel getIXPTableModel() {
        if (ixpTableModel == null) {
            try {
                ixpTableModel = new IXPUpgradeTableModel(vikingProduct);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }

        }
        return ixpTableModel;
    }

    /**
     * Set the model data on the basic table used for display the upgrade information.
     * 
     * @param vector
     *            a Vector describing the IXP upgrade information
     */
    void setIXPUpgradeTableData(Vector<IXPUpgradeTableData> vector) {
        getIXPTableModel().setRowData(vector);
    } // end setIXPUpgradeTableData

    /**
     * Set the model data on the basic table used for display the upgrade information.
     * 
     * @param vector
     *            a Vector describing the upgrade information
     */
    void setUpgradeTableData(Vector<UpgradeManagementTableData> vector) {
        getUpgradeTableModel().setRowData(vector);
    } // end setUpgradeTableData

    /**
     * Get the full release name for the row currently selected in the upgrade table.
     * Returns <code> null </code> if there is no selection.
     */
    VikingRelease getSelectedReleaseInUpgradeTable() {

        int modelRow = getSelectedRowInUpgradeModel();

        if (modelRow == -1) {
            return null;
        }

        // get value from row
        Object release = getUpgradeTableModel().getValue(modelRow,
                UpgradeManagementTableColumns.CURRENT_RELEASE.getColumnNum());

        // A non-release value in the current-release column is treated the same as no selection.
        if (release instanceof VikingRelease) {
            return (VikingRelease) release;
        }

        return null;

    } // end getSelectedReleaseInUpgradeTable

    /**
     * Get the full shelf name for the row currently selected in the upgrade table.
     * Returns <code> null </code> if there is no selection.
     */
    String getSelectedShelfInUpgradeTable() {

        int modelRow = getSelectedRowInUpgradeModel();

        if (modelRow == -1) {
            return null;
        }

        Object shelf = null;
        shelf = getUpgradeTableModel().getValue(modelRow,
                UpgradeManagementTableColumns.SHELF.getColumnNum());

        // The shelf cell may hold either a plain AID string or a MemberShelf. Any other type gives
        // null.
        if (shelf instanceof String) {
            return (String) shelf;
        }

        if (shelf instanceof MemberShelf) {
            return ((MemberShelf) shelf).getAID();
        }

        return null;

    } // end getSelectedShelfInUpgradeTable

    /**
     * Return a scroll pane holding upgrades table.
     * 
     * @return the JScrollPane containing the table of upgrade management data
     */
    public JScrollPane getUpgradeTableScrollPane() {
        if (upgradeTableScrollPane == null) {
            try {
                upgradeTableScrollPane = new JScrollPane(getUpgradeTable());
                upgradeTableScrollPane.setName("upgradeTableScrollPane");
                upgradeTableScrollPane.setPreferredSize(new Dimension(400, 70));
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return upgradeTableScrollPane;
    }

    /**
     * Return a scroll pane holding the slot upgrades table.
     * 
     * @return the JScrollPane containing the table of Slot upgrade data
     */
    JScrollPane getSlotTableScrollPane() {
        if (slotTableScrollPane == null) {
            try {
                slotTableScrollPane = new JScrollPane(getSlotTable());
                slotTableScrollPane.setName("slotTableScrollPane");
                slotTableScrollPane.setPreferredSize(new Dimension(400, 70));
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return slotTableScrollPane;
    }

    /**
     * Return a scroll pane holding IXP upgrades table.
     * 
     * @return the JScrollPane containing the table of IXP upgrade data
     */
    private JScrollPane getIXPTableScrollPane() {
        if (ixpTableScrollPane == null) {
            try {
                ixpTableScrollPane = new JScrollPane(getIXPTable());
                ixpTableScrollPane.setName("ixpTableScrollPane");
                ixpTableScrollPane.setPreferredSize(new Dimension(400, 70));
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return ixpTableScrollPane;
    }

    /**
     * Returns the row index of the currently selected row in the upgrade management table
     * model, or -1 if there is no selection.
     */
    int getSelectedRowInUpgradeModel() {

        // Get the table selection
        int viewRow = getUpgradeTable().getSelectedRow();
        if (viewRow == -1) {
            return -1;
        }

        // The view and model indices differ once the table is sorted or filtered, so the selected
        // view row is converted before the model is read.
        return getUpgradeTableModel().convertRowIndexToModel(viewRow);
    } // end getSelectedRowInUpgradeModel

    /**
     * Returns the row index of the currently selected row in the slot upgrades table,
     * model, or -1 if there is no selection.
     */
    public int getSelectedRowInSlotModel() {

        // Get the Slot Upgrades table selection
        int viewRow = getSlotTable().getSelectedRow();
        if (viewRow == -1) {
            return -1;
        }

        // The view row is converted to a model row because the model and view orders can differ.
        return getSlotTableModel().convertRowIndexToModel(viewRow);
    } // end getSelectedRowInSlotModel

    /**
     * Returns the row index of the currently selected row in the IXP table model, or -1
     * if there is no selection.
     */
    int getSelectedRowInIXPModel() {

        // Get the table selection
        int viewRow = getIXPTable().getSelectedRow();
        if (viewRow == -1) {
            return -1;
        }

        return getIXPTableModel().convertRowIndexToModel(viewRow);
    }

    /**
     * Return the string representing the selected upgrade to release.
     */
    public String getUpgradeToReleaseName() {
        Object selection = getUpgradeToComboBox().getSelectedItem();
        if (selection == null)
            return null;

        // A VikingRelease returns its trimmed name. Any other item returns its trimmed string
        // form.
        if (selection instanceof VikingRelease) {
            VikingRelease vikingRelease = (VikingRelease) selection;
            return vikingRelease.getName().trim();
        } else {
            return selection.toString().trim();
        }
    }

    /**
     * Return if the alarm checkbox is checked.
     */
    public boolean isAlarmCheckboxChecked() {
        JCheckBox alarmBox = getAlarmCheckBox();
        return alarmBox.isSelected();
    }

    /**
     * Returns true if the selected release is supported.
     */
    public boolean isReleaseSupported() {
        return true;
    }

    /**
     * Return if the manual invoke checkbox is checked.
     */
    public boolean isManualInvokeChecked() {
        JCheckBox checkBox = getManualInvokeCheckBox();
        return checkBox.isSelected();
    }

    /**
     * Get the upgrade blocking alarms check box.
     **/
    private JCheckBox getAlarmCheckBox() {
        if (alarmCheckBox == null) {
            try {
                alarmCheckBox = new JCheckBox();
                alarmCheckBox.setName("AlarmCheckBox");
                alarmCheckBox.setText("Check upgrade blocking alarms");
                alarmCheckBox
                        .setActionCommand(UpgradeResource.ALARM_CHECKBOX_LABEL);
                // The alarm check starts selected and disabled. enableAlarmCheckbox controls
                // whether the user can change it.
                alarmCheckBox.setSelected(true);
                alarmCheckBox.setBorderPainted(false);
                alarmCheckBox.setMargin(new Insets(2, 2, 2, 2));
                alarmCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
                alarmCheckBox.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return alarmCheckBox;
    } // end getAlarmCheckBox

    /**
     * Provides access to the checkbox panel for manual invoke option.
     * 
     * @return the checkbox panel from which to obtain selection for manual invoke option.
     */
    JCheckBox getManualInvokeCheckBox() {

        if (manualInvokeCheckBox == null) {
            try {
                manualInvokeCheckBox = new JCheckBox();
                manualInvokeCheckBox.setName("ManualInvokeCheckBox");
                manualInvokeCheckBox
                        .setText(UpgradeResource.MANUAL_INVOKE_CHECKBOX_LABEL);
                manualInvokeCheckBox
                        .setActionCommand(UpgradeResource.MANUAL_INVOKE_CHECKBOX_LABEL);
                manualInvokeCheckBox.setSelected(true);
                manualInvokeCheckBox.setBorderPainted(false);
                manualInvokeCheckBox.setMargin(new Insets(2, 2, 2, 2));
                manualInvokeCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.RuntimeException e) {
                handleException(e);
            }
        }
        return manualInvokeCheckBox;
    } // end getManualInvokeCheckBox

    /**
     * Gets the status panel at the bottom of the dialog.
     * 
     * @return the status panel for this dialog
     **/
    public StatusPanel getStatusPanel() {
        if (statusPanel == null) {
            try {
                statusPanel = new StatusPanel(controller, this);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return statusPanel;
    } // end getStatusPanel

    /**
     * Get the Command Buttons panel.
     * 
     * @return the JPanel containing the command buttons
     */
    private JPanel getUpgradeButtonPanel() {
        if (upgradeButtonPanel == null) {
            try {
                upgradeButtonPanel = new JPanel();
                upgradeButtonPanel.setName("upgradeCommandButtonPanel");
                upgradeButtonPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsCheckButton = new GridBagConstraints();
                constraintsCheckButton.gridx = 0;
                constraintsCheckButton.gridy = 0;
                constraintsCheckButton.gridwidth = 1;
                constraintsCheckButton.gridheight = 1;
                constraintsCheckButton.anchor = GridBagConstraints.WEST;
                constraintsCheckButton.weightx = 0.0;
                constraintsCheckButton.weighty = 0.0;
                constraintsCheckButton.insets = new Insets(0, 0, 0, 4);
                upgradeButtonPanel.add(getCheckButton(), constraintsCheckButton);

                GridBagConstraints constraintsSaveReportButton = new GridBagConstraints();
                constraintsSaveReportButton.gridx = 1;
                constraintsSaveReportButton.gridy = 0;
                constraintsSaveReportButton.gridwidth = 1;
                constraintsSaveReportButton.gridheight = 1;
                constraintsSaveReportButton.anchor = GridBagConstraints.WEST;
                constraintsSaveReportButton.weightx = 0.0;
                constraintsSaveReportButton.weighty = 0.0;
                constraintsSaveReportButton.insets = new Insets(0, 0, 0, 4);
                upgradeButtonPanel.add(getSaveReportButton(), constraintsSaveReportButton);

                GridBagConstraints constraintsLoadButton = new GridBagConstraints();
                constraintsLoadButton.gridx = 2;
                constraintsLoadButton.gridy = 0;
                constraintsLoadButton.gridwidth = 1;
                constraintsLoadButton.gridheight = 1;
                constraintsLoadButton.anchor = GridBagConstraints.WEST;
                constraintsLoadButton.weightx = 0.0;
                constraintsLoadButton.weighty = 0.0;
                constraintsLoadButton.insets = new Insets(0, 0, 0, 4);
                upgradeButtonPanel.add(getLoadButton(), constraintsLoadButton);

                GridBagConstraints constraintsInvokeButton = new GridBagConstraints();
                constraintsInvokeButton.gridx = 3;
                constraintsInvokeButton.gridy = 0;
                constraintsInvokeButton.gridwidth = 1;
                constraintsInvokeButton.gridheight = 1;
                constraintsInvokeButton.anchor = GridBagConstraints.WEST;
                constraintsInvokeButton.weightx = 0.0;
                constraintsInvokeButton.weighty = 0.0;
                constraintsInvokeButton.insets = new Insets(0, 0, 0, 4);
                upgradeButtonPanel.add(getUpgradeInvokeButton(), constraintsInvokeButton);

                GridBagConstraints constraintsCommitButton = new GridBagConstraints();
                constraintsCommitButton.gridx = 4;
                constraintsCommitButton.gridy = 0;
                constraintsCommitButton.gridwidth = 1;
                constraintsCommitButton.gridheight = 1;
                constraintsCommitButton.anchor = GridBagConstraints.WEST;
                constraintsCommitButton.weightx = 0.0;
                constraintsCommitButton.weighty = 0.0;
                constraintsCommitButton.insets = new Insets(0, 0, 0, 4);
                upgradeButtonPanel.add(getCommitButton(), constraintsCommitButton);

                GridBagConstraints constraintsCancelButton = new GridBagConstraints();
                constraintsCancelButton.gridx = 5;
                constraintsCancelButton.gridy = 0;
                constraintsCancelButton.gridwidth = 1;
                constraintsCancelButton.gridheight = 1;
                constraintsCancelButton.anchor = GridBagConstraints.WEST;
                constraintsCancelButton.weightx = 1.0;
                constraintsCancelButton.weighty = 0.0;
                constraintsCancelButton.insets = new Insets(0, 0, 0, 0);
                upgradeButtonPanel.add(getCancelButton(), constraintsCancelButton);

            } catch (java.lang.RuntimeException e) {
                handleException(e);
            }
        }
        return upgradeButtonPanel;
    }

    /**
     * Enables the upgrade to combo box according to the state of the specified flag.
     * 
     * @param enableUpgradeToComboBox
     *            True if the Upgrade To Combo box is supposed to be enabled.
     */
    void enableUpgradeToComboBox(boolean enableUpgradeToComboBox) {
        getUpgradeToComboBox().setEnabled(enableUpgradeToComboBox);
    }

    /**
     * Enables the Check Button according to the state of the specified flag.
     * 
     * @param enableCheckButton
     *            True if the Check button is supposed to be enabled.
     */
    void enableCheckButton(boolean enableCheckButton) {
        getCheckButton().setEnabled(enableCheckButton);
    }

    /**
     * Enables the checkbox according to the state of the specified flag.
     * 
     * @param enableAlarmCheckbox
     *            True if the checkbox is supposed to be enabled.
     */
    void enableAlarmCheckbox(boolean enableAlarmCheckbox) {
        getAlarmCheckBox().setEnabled(enableAlarmCheckbox);
    }

    /**
     * Enables the Save Report Button according to the state of the specified flag.
     * 
     * @param enableSaveReportButton
     *            True if the Save Report button is supposed to be enabled.
     */
    void enableSaveReportButton(boolean enableSaveReportButton) {
        getSaveReportButton().setEnabled(enableSaveReportButton);
    }

    /**
     * Enables the Load Button according to the state of the specified flag.
     * 
     * @param enableLoadButton
     *            True if the Load button is supposed to be enabled.
     */
    void enableLoadButton(boolean enableLoadButton) {
        getLoadButton().setEnabled(enableLoadButton);
    }

    /**
     * Enables the Invoke Button according to the state of the specified flag.
     * 
     * @param enableUpgradeInvokeButton
     *            True if the Invoke button is supposed to be enabled.
     */
    void	enableUpgradeInvokeButton(boolean enableUpgradeInvokeButton) {
        getUpgradeInvokeButton().setEnabled(enableUpgradeInvokeButton);
    }

    /**
     * Enables the Slot Invoke Button according to the state of the specified flag.
     * 
     */
    void enableSlotInvokeButton(boolean enableslotInvokeButton, boolean fpgastate) {
        // In the FPGA state the button becomes the apply-FPGA button and is always enabled. The
        // first flag is ignored in that case.
        if (fpgastate){
            getSlotInvokeButton().setText(UpgradeResource.APPLY_FPGA_BUTTON);
            getSlotInvokeButton().setName("ApplyFPGAUpgradeButton");
            getSlotInvokeButton().setEnabled(fpgastate);
        } else {
            getSlotInvokeButton().setText(UpgradeResource.INVOKE_BUTTON);
                 getSlotInvokeButton().setName("InvokeButton");
             getSlotInvokeButton().setEnabled(enableslotInvokeButton);
        }
        // The text change can resize the button, so it is repainted here.
        getSlotInvokeButton().repaint();
    }

    /**
     * Enables the Commit Button according to the state of the specified flag.
     * 
     * @param enableCommitButton
     *            True if the Commit button is supposed to be enabled.
     */
    void enableCommitButton(boolean enableCommitButton) {
        getCommitButton().setEnabled(enableCommitButton);
    }

    /**
     * Enables the Cancel Button according to the state of the specified flag.
     * 
     * @param enableCancelButton
     *            True if the Cancel button is supposed to be enabled.
     */
    void enableCancelButton(boolean enableCancelButton) {
        getCancelButton().setEnabled(enableCancelButton);
    }

    /**
     * Enables the refresh button according to the state of the specified flag.
     * 
     * @param enableRefreshButton
     *            True if the refresh button is supposed to be enabled.
     */
    void enableRefreshButton(boolean enableRefreshButton) {
        getRefreshPanel().setEnabled(enableRefreshButton);
    }

    /**
     * Enables the clear button according to the state of the specified flag.
     * 
     * @param enableClearButton
     *            True if the clear button is supposed to be enabled.
     */
    void enableClearButton(boolean enableClearButton) {
        getStatusPanel().enableClearStatusButton(enableClearButton);
    }

    /**
     * Enables the apply button according to the state of the specified flag.
     * 
     * @param enableApplyButton
     *            True if the apply button is supposed to be enabled.
     */
    void enableApplyButton(boolean enableApplyButton) {
        getApplyButton().setEnabled(enableApplyButton);
    }

    /**
     * Enables the remove button according to the state of the specified flag.
     * 
     * @param enableRemoveButton
     *            True if the remove button is supposed to be enabled.
     */
    void enableRemoveButton(boolean enableRemoveButton) {
        getRemoveButton().setEnabled(enableRemoveButton);
    }

    /**
     * Get the Slot Upgrades command Buttons panel.
     * 
     * @return the JPanel containing the command buttons
     */
    private JPanel getSlotButtonPanel() {
        if (slotButtonPanel == null) {
            try {
                slotButtonPanel = new JPanel();
                slotButtonPanel.setName("CommandButtonPanel");
                slotButtonPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsapplyButton = new GridBagConstraints();
                constraintsapplyButton.gridx = 0;
                constraintsapplyButton.gridy = 0;
                constraintsapplyButton.gridwidth = 1;
                constraintsapplyButton.gridheight = 1;
                constraintsapplyButton.anchor = GridBagConstraints.WEST;
                constraintsapplyButton.fill = GridBagConstraints.NONE;
                constraintsapplyButton.weightx = 1.0;
                constraintsapplyButton.weighty = 0.0;
                constraintsapplyButton.insets = new Insets(0, 0, 0, 4);
                slotButtonPanel.add(getSlotInvokeButton(), constraintsapplyButton);

                GridBagConstraints constraintsviewButton = new GridBagConstraints();
                constraintsviewButton.gridx = 1;
                constraintsviewButton.gridy = 0;
                constraintsviewButton.gridwidth = 1;
                constraintsviewButton.gridheight = 1;
                constraintsviewButton.anchor = GridBagConstraints.WEST;
                constraintsviewButton.weightx = 1.0;
                constraintsviewButton.weighty = 0.0;
                constraintsviewButton.insets = new Insets(0, 0, 0, 0);
                slotButtonPanel.add(getViewFPGAUpgradeButton(), constraintsviewButton);

                GridBagConstraints constraintsinventoryviewButton = new GridBagConstraints();
                constraintsinventoryviewButton.gridx = 2;
                constraintsinventoryviewButton.gridy = 0;
                constraintsinventoryviewButton.gridwidth = 1;
                constraintsinventoryviewButton.gridheight = 1;
                constraintsinventoryviewButton.anchor = GridBagConstraints.WEST;
                constraintsinventoryviewButton.weightx = 1.0;
                constraintsinventoryviewButton.weighty = 0.0;
                constraintsinventoryviewButton.insets = new Insets(0, 0, 0, 0);
                slotButtonPanel.add(getViewFPGAInventoryUpgradeButton(), constraintsinventoryviewButton);

            } catch (java.lang.RuntimeException e) {
                handleException(e);
            }
        }
        return slotButtonPanel;
    }

    /**
     * Get the IXP command buttons panel.
     * 
     * @return the JPanel containing the command buttons
     */
    private JPanel getIXPButtonPanel() {
        if (ixpApplyButtonPanel == null) {
            try {
                ixpApplyButtonPanel = new JPanel();
                ixpApplyButtonPanel.setName("ixpApplyButtonPanel");
                ixpApplyButtonPanel.setLayout(new GridBagLayout());
                GridBagConstraints constraintsInvokeButton = new GridBagConstraints();
                constraintsInvokeButton.gridx = 0;
                constraintsInvokeButton.gridy = 0;
                constraintsInvokeButton.gridwidth = 1;
                constraintsInvokeButton.gridheight = 1;
                constraintsInvokeButton.anchor = GridBagConstraints.WEST;
                constraintsInvokeButton.fill = GridBagConstraints.NONE;
                constraintsInvokeButton.weightx = 1.0;
                constraintsInvokeButton.weighty = 0.0;
                constraintsInvokeButton.insets = new Insets(0, 0, 0, 4);
                ixpApplyButtonPanel.add(getApplyButton(), constraintsInvokeButton);

                GridBagConstraints constraintsRemoveButton = new GridBagConstraints();
                constraintsRemoveButton.gridx = 1;
                constraintsRemoveButton.gridy = 0;
                constraintsRemoveButton.gridwidth = 1;
                constraintsRemoveButton.gridheight = 1;
                constraintsRemoveButton.anchor = GridBagConstraints.WEST;
                constraintsRemoveButton.weightx = 0.0;
                constraintsRemoveButton.weighty = 0.0;
                constraintsRemoveButton.insets = new Insets(0, 0, 0, 0);
                ixpApplyButtonPanel.add(getRemoveButton(), constraintsRemoveButton);
            } catch (java.lang.RuntimeException e) {
                handleException(e);
            }
        }
        return ixpApplyButtonPanel;
    }

    /**
     * Handle exceptions that occur in this view. Print the exception to standard
     * error.
     * 
     * @param exception
     *            the exception that was thrown
     */
    private void handleException(Exception exception) {
        // Exceptions from the component builders are printed, and the builder then returns
        // whatever field value it had, possibly null.
        System.err.println("--------- CAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.err);
    }

    /**
     * Get the Load panel.
     * 
     * @return the JPanel containing the Load row
     */
    private JPanel getUpgradeToPanel() {
        if (upgradeToPanel == null) {
            try {
                upgradeToPanel = new JPanel();
                upgradeToPanel.setName("upgradeLoadPanel");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        // The layout is reset and the four children are added again on every call, not only on
        // creation.
        try {
            upgradeToPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            upgradeToPanel.add(getUpgradeShelfLabel(), constraints);

            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 1;
            constraints1.gridy = 0;
            constraints1.gridwidth = 1;
            constraints1.gridheight = 1;
            constraints1.fill = GridBagConstraints.NONE;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.weightx = 0.0;
            constraints1.weighty = 0.0;
            constraints1.insets = new Insets(0, 4, 0, 0);
            // The shelf selector added here is the same instance that getShelfSelectorPanel adds.
            // Whichever panel adds it last takes it from the other.
            upgradeToPanel.add(getShelfSelector(), constraints1);

            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 2;
            constraints2.gridy = 0;
            constraints2.gridwidth = 1;
            constraints2.gridheight = 1;
            constraints2.fill = GridBagConstraints.NONE;
            constraints2.anchor = GridBagConstraints.WEST;
            constraints2.weightx = 0.0;
            constraints2.weighty = 0.0;
            constraints2.insets = new Insets(0, 4, 0, 0);
            upgradeToPanel.add(getUpgradeToLabel(), constraints2);

            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 3;
            constraints3.gridy = 0;
            constraints3.gridwidth = 1;
            constraints3.gridheight = 1;
            constraints3.fill = GridBagConstraints.NONE;
            constraints3.anchor = GridBagConstraints.WEST;
            constraints3.weightx = 0.0;
            constraints3.weighty = 0.0;
            constraints3.insets = new Insets(0, 4, 0, 0);
            upgradeToPanel.add(getUpgradeToComboBox(), constraints3);

        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return upgradeToPanel;
    }

    /**
     * Method for launch combo box.
     */
    JComboBox getUpgradeToComboBox() {
        if (upgradeToComboBox == null) {
            try {
                upgradeToComboBox = new JComboBox();
                upgradeToComboBox.setName("LoadJComboBox");
                Dimension butSize = new Dimension(FIELD_WIDTH, 21);
                upgradeToComboBox.setPreferredSize(butSize);
                upgradeToComboBox.setMinimumSize(butSize);
                upgradeToComboBox.setModel(getUpgradeToComboBoxModel());

            } catch (java.lang.RuntimeException excep) {
                handleException(excep);
            }
        }
        return upgradeToComboBox;
    }

    /**
     * Method for launch combo box model.
     */
    private DefaultComboBoxModel getUpgradeToComboBoxModel() {
        if (upgradeToComboBoxModel == null) {
            upgradeToComboBoxModel = new DefaultComboBoxModel();
        }
        return upgradeToComboBoxModel;
    }

    /**
     * Adds a status message to the status panel.
     */
    synchronized void addStatusMessage(String msg) {
        // A null message is dropped. Calls are serialized on this view.
        if (msg == null) {
            return;
        }
        getStatusPanel().addStatusMessage(msg);
    }

    /**
     * Get the Cancel button.
     * 
     * @return the JButton containing the Cancel button
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            try {
                cancelButton = new JButton();
                cancelButton.setName("CancelButton");
                cancelButton.setText(UpgradeResource.CANCEL_BUTTON);
                cancelButton.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return cancelButton;
    }

    /**
     * Get the Check button.
     * 
     * @return the JButton containing the Check button
     */
    private JButton getCheckButton() {
        if (checkButton == null) {
            try {
                checkButton = new JButton();
                checkButton.setName("CheckButton");
                checkButton.setText(UpgradeResource.CHECK_BUTTON);
                checkButton.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return checkButton;
    }

    /**
     * Get the Load button.
     * 
     * @return the JButton containing the Load button
     */
    private JButton getLoadButton() {
        if (loadButton == null) {
            try {
                loadButton = new JButton();
                loadButton.setName("LoadButton");
                loadButton.setText(UpgradeResource.LOAD_BUTTON);
                loadButton.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return loadButton;
    }

    /**
     * Get the Save Report button.
     * 
     * @return the JButton containing the Save Report button
     */
    private JButton getSaveReportButton() {
        if (saveReportButton == null) {
            try {
                saveReportButton = new JButton();
                saveReportButton.setName("saveReportButton");
                saveReportButton.setText("Save Report...");
                saveReportButton.setEnabled(true);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return saveReportButton;
    }

    /**
     * Get the Invoke button.
     * 
     * @return the JButton containing the Invoke button
     */
    private JButton getUpgradeInvokeButton() {
        if (upgradeInvokeButton == null) {
            try {
                upgradeInvokeButton = new JButton();
                upgradeInvokeButton.setName("InvokeButton");
                upgradeInvokeButton.setText(UpgradeResource.INVOKE_BUTTON);
                upgradeInvokeButton.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return upgradeInvokeButton;
    }

    /**
     * Get the Slot Invoke button.
     * 
     * @return the JButton containing the Slot Invoke button
     */
    private JButton getSlotInvokeButton() {
        if (slotInvokeButton == null) {
            try {
                // Resizes itself to fit its text whenever the text changes.
                slotInvokeButton = new JButton() {
                    @Override
                    public void setText(String arg0) {
                        super.setText(arg0);
                        FontMetrics metrics = getFontMetrics(getFont());
                        int width = metrics.stringWidth(getText());
                        int height = metrics.getHeight();
                        Dimension newDimension = new Dimension(width + 40, height + 10);
                        setPreferredSize(newDimension);
                        // Setting the bounds directly applies the new size at once, keeping the
                        // current location.
                        setBounds(new Rectangle(getLocation(), getPreferredSize()));
                    }
                };

                slotInvokeButton.setName("InvokeButton");
                slotInvokeButton.setText(UpgradeResource.INVOKE_BUTTON);
                slotInvokeButton.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return slotInvokeButton;
    }

    /**
     * Get the ApplyFPGAUpgrade button.
     * 
     * @return the JButton containing the ApplyFPGAUpgrade button
     */
    private JButton getApplyFPGAUpgradeButton() {
        if (applyFPGAUpgradeButton == null) {
            try {
                applyFPGAUpgradeButton = new JButton();
                applyFPGAUpgradeButton.setName("ApplyFPGAUpgradeButton");
                applyFPGAUpgradeButton.setText(UpgradeResource.APPLY_FPGA_BUTTON);
                applyFPGAUpgradeButton.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return applyFPGAUpgradeButton;
    }

    /**
     * Get the ViewFPGAUpgrade button.
     * 
     * @return the JButton containing the ViewFPGAUpgrade button
     */
    public JButton getViewFPGAUpgradeButton() {
        if (viewFPGAUpgradeButton == null) {
            try {
                viewFPGAUpgradeButton = new JButton();
                viewFPGAUpgradeButton.setName("ViewFPGAUpgradeButton");
                viewFPGAUpgradeButton.setText(UpgradeResource.VIEW_FPGA_BUTTON);
                viewFPGAUpgradeButton.setEnabled(true);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return viewFPGAUpgradeButton;
    }

    /**
     * Get the ViewFPGAInventoryUpgrade button.
     * 
     * @return the JButton containing the ViewFPGAInventoryUpgrade button
     */
    JButton getViewFPGAInventoryUpgradeButton() {
        if (viewFPGAInventoryUpgradeButton == null) {
            try {
                viewFPGAInventoryUpgradeButton = new JButton();
                viewFPGAInventoryUpgradeButton.setName("ViewFPGAInventoryUpgradeButton");
                viewFPGAInventoryUpgradeButton.setText(UpgradeResource.VIEW_FPGA_INVENTORY_BUTTON);
                viewFPGAInventoryUpgradeButton.setEnabled(true);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return viewFPGAInventoryUpgradeButton;
    }

    /**
     * Get the Apply button.
     * 
     * @return the JButton containing the Apply button
     */
    private JButton getApplyButton() {
        if (applyButton == null) {
            try {
                applyButton = new JButton();
                applyButton.setName("ApplyButton");
                applyButton.setText(UpgradeResource.ACTIVATE_BUTTON);
                applyButton.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return applyButton;
    }

    /**
     * Get the Remove button.
     * 
     * @return the JButton containing the Remove button
     */
    private JButton getRemoveButton() {
        if (removeButton == null) {
            try {
                removeButton = new JButton();
                removeButton.setName("RemoveButton");
                removeButton.setText(UpgradeResource.DEACTIVATE_BUTTON);
                removeButton.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return removeButton;
    }

    /**
     * Get the Commit button.
     * 
     * @return the JButton containing the Commit button
     */
    private JButton getCommitButton() {
        if (commitButton == null) {
            try {
                commitButton = new JButton();
                commitButton.setName("CommitButton");
                commitButton.setText(UpgradeResource.COMMIT_BUTTON);
                commitButton.setEnabled(false);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return commitButton;
    }

    /**
     * Get the To label.
     * 
     * @return the JLabel containing the To label
     */
    private JLabel getUpgradeToLabel() {
        if (upgradeToLabel == null) {
            try {
                upgradeToLabel = new JLabel();
                upgradeToLabel.setName("UpgradeToLabel");
                upgradeToLabel.setText(UpgradeResource.TO_REL_LABEL);
                Dimension labelSize = upgradeToLabel.getPreferredSize();
                labelSize.height = 21;
                upgradeToLabel.setPreferredSize(labelSize);
                upgradeToLabel.setMinimumSize(labelSize);
                upgradeToLabel.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return upgradeToLabel;
    }

    /**
     * Get the upgrade shelf label.
     * 
     * @return the JLabel containing the shelf label
     */
    private JLabel getUpgradeShelfLabel() {
        if (upgradeShelfLabel == null) {
            try {
                upgradeShelfLabel = new JLabel();
                upgradeShelfLabel.setName("upgradeShelfLabel");
                upgradeShelfLabel.setText(UpgradeResource.UPGRADE_SHELF_LABEL);
                Dimension labelSize = upgradeShelfLabel.getPreferredSize();
                labelSize.height = 21;
                upgradeShelfLabel.setPreferredSize(labelSize);
                upgradeShelfLabel.setMinimumSize(labelSize);
                upgradeShelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return upgradeShelfLabel;
    }

    /**
     * Get the shelf label.
     * 
     * @return the JLabel containing the shelf label
     */
    private JLabel getShelfLabel() {
        if (shelfLabel == null) {
            try {
                shelfLabel = new JLabel();
                shelfLabel.setName("shelfLabel");
                shelfLabel.setText(ShelfSelector.SHELF_STRING);
                Dimension labelSize = shelfLabel.getPreferredSize();
                labelSize.height = 21;
                shelfLabel.setPreferredSize(labelSize);
                shelfLabel.setMinimumSize(labelSize);
                shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return shelfLabel;
    }

    /**
     * Get the refresh status panel.
     * 
     * @return The refresh status panel.
     */
    private JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            try {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("refreshPanel");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return refreshPanel;
    }

    /**
     * Adds an action listener to the check button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToCheckButton(ActionListener listener, boolean add) {
        if (add) {
            getCheckButton().addActionListener(listener);
        } else {
            getCheckButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the Save Report button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToSaveReportButton(ActionListener listener, boolean add) {
        if (add) {
            getSaveReportButton().addActionListener(listener);
        } else {
            getSaveReportButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the Inventory View button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToViewFPGAInventoryUpgradeButton(ActionListener listener, boolean add) {
        if (add) {
            getViewFPGAInventoryUpgradeButton().addActionListener(listener);
        } else {
            getViewFPGAInventoryUpgradeButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the Load button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToLoadButton(ActionListener listener, boolean add) {
        if (add) {
            getLoadButton().addActionListener(listener);

        } else {
            getLoadButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the Upgrade Invoke button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToUpgradeInvokeButton(ActionListener listener, boolean add) {
        if (add) {
            getUpgradeInvokeButton().addActionListener(listener);

        } else {
            getUpgradeInvokeButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the Slot Invoke button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToSlotInvokeButton(ActionListener listener, boolean add) {
        if (add) {
            getSlotInvokeButton().addActionListener(listener);

        } else {
            getSlotInvokeButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the View FPGA Upgrade button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToViewFPGAUpgradeButton(ActionListener listener, boolean add) {
        if (add) {
            getViewFPGAUpgradeButton().addActionListener(listener);

        } else {
            getViewFPGAUpgradeButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the Commit button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToCommitButton(ActionListener listener, boolean add) {
        if (add) {
            getCommitButton().addActionListener(listener);
        } else {
            getCommitButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the Cancel button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToCancelButton(ActionListener listener, boolean add) {
        if (add) {
            getCancelButton().addActionListener(listener);
        } else {
            getCancelButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the Alarm check checkbox.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToAlarmCheckBox(ActionListener listener, boolean add) {
        if (add) {
            getAlarmCheckBox().addActionListener(listener);
        } else {
            getAlarmCheckBox().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the status panel's clear status button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToClearStatusButton(ActionListener listener, boolean add) {
        if (add) {
            getStatusPanel().addListenerToClearStatusButton(listener);
        } else {
            getStatusPanel().removeListenerFromClearStatusButton(listener);
        }
    }

    /**
     * Adds an action listener to the refresh panel's refresh button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToRefreshButton(ActionListener listener, boolean add) {
        if (add) {
            getRefreshPanel().addActionListener(listener);
        } else {
            getRefreshPanel().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the remove button.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToRemoveButton(ActionListener listener, boolean add) {
        if (add) {
            getRemoveButton().addActionListener(listener);
        } else {
            getRemoveButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an action listener to the apply button in the IXP tab.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToIXPApplyButton(ActionListener listener, boolean add) {
        if (add) {
            getApplyButton().addActionListener(listener);
        } else {
            getApplyButton().removeActionListener(listener);
        }
    }

    /**
     * Adds an item listener to the upgrade to combo box.
     * 
     * @param upgradeToComboActionListener
     *            the item listener to add.
     * @param add
     *            true if adding, false if removing.
     */
    public void addListenerToUpgradeToComboBox(ItemListener upgradeToComboActionListener,
            boolean add) {
        if (add) {
            getUpgradeToComboBox().addItemListener(upgradeToComboActionListener);
        } else {
            getUpgradeToComboBox().removeItemListener(upgradeToComboActionListener);
        }
    }

    /**
     * Adds an action listener to the manual invoke checkbox.
     * 
     * @param listener
     *            the action listener to add.
     * @param add
     *            if true adds the listener, otherwise removes it.
     */
    public void addManualInvokeCheckBoxListener(ActionListener listener, boolean add) {
        if (add) {
            getManualInvokeCheckBox().addActionListener(listener);
        } else {
            getManualInvokeCheckBox().removeActionListener(listener);
        }
    }

    /**
     * Returns the title to display for this feature.
     * 
     * @return The feature title.
     */
    public String getTitle() {
        return UpgradeResource.LOAD_TITLE;
    }

    /**
     * Gets a set of the releases in the currently displayed list.
     * 
     * @return A set of the current releases.
     */
    private TreeSet<Object> getReleaseList() {
        JComboBox combo = getUpgradeToComboBox();
        int numReleases = combo.getItemCount();
        TreeSet<Object> list = new TreeSet<Object>();
        for (int i = 0; i < numReleases; i++) {
            Object release = combo.getItemAt(i);
            list.add(release);
        }
        return list;
    }

    /**
     * Sets the releases in the list if they have changed.
     * 
     * @param releaseList
     *            List of releases.
     */
    @SuppressWarnings("unchecked")
    void setReleaseList(TreeSet<VikingRelease> releaseList) {
        // If the list has changed, update it
        TreeSet<Object> oldReleaseList = getReleaseList();
        // The incoming set is copied before it is iterated, so the combo box is filled from a
        // snapshot of the caller's set.
        TreeSet newReleaseList = (TreeSet) releaseList.clone();
        
        // TreeSet equality ignores order and compares membership only. The combo box is rebuilt
        // only when the set of releases actually differs.
        if (!oldReleaseList.equals(releaseList)) {
            // Remove listeners
            ActionListener[] listeners = getUpgradeToComboBox().getActionListeners();
            for (int i = 0; i < listeners.length; i++) {
                getUpgradeToComboBox().removeActionListener(listeners[i]);
            }

            // Update the list
            @SuppressWarnings("unused")
			Object selRelease = getUpgradeToComboBoxModel().getSelectedItem();
            getUpgradeToComboBoxModel().removeAllElements();

            Iterator iterator = newReleaseList.iterator(); 
            VikingRelease comboRelease = null;
            
            while (iterator.hasNext()) {
                VikingRelease release = (VikingRelease) iterator.next();
                // The eighth character of the name marks a C release. Every name must therefore be
                // at least eight characters long, or charAt throws. When several releases qualify,
                // the last one in the set's order wins.
                if ('C' == release.getName().charAt(7))
                    comboRelease = release;

                getUpgradeToComboBoxModel().addElement(release);
            }
            
            int size = getUpgradeToComboBoxModel().getSize();
            // When the list is empty, nothing is selected.
            if (size >= 1 ) {
            	// We have at least one entry.
            	// If the selected shelf is not "all", set the selected item to the
            	// shelf's upgrade to release.  If its name is null,
            	// fall back to the C release or the most recent release.

                if (!getShelfSelector().getSelectedItem().getAID().
                        equalsIgnoreCase("All")) {
                	ShelfLoadData data = controller.getModel().getShelfUpgradeData
                	     (getShelfSelector().getSelectedShelf().getAID());
                	// getShelfUpgradeData and its upgrade-to release must not be null here. Only
                	// the release name is tested for null.
                	if (null != data.getToUpgradeRelease().getName())
                		getUpgradeToComboBoxModel().setSelectedItem(
                				data.getToUpgradeRelease());
                	else {
                		// If we have a C release, select it
                		if (null == comboRelease) {
                		    Object lastItem = 
                		    	getUpgradeToComboBoxModel().getElementAt(size - 1);
                		    getUpgradeToComboBoxModel().setSelectedItem(lastItem);
                		} else {
                		    getUpgradeToComboBoxModel().setSelectedItem(comboRelease);
                		}
                	}

                } else {
            		// If we have a C release, select it
            		if (null == comboRelease) {
            		    Object lastItem = 
            		    	getUpgradeToComboBoxModel().getElementAt(size - 1);
            		    getUpgradeToComboBoxModel().setSelectedItem(lastItem);
            		} else {
            		    getUpgradeToComboBoxModel().setSelectedItem(comboRelease);
            		}
                }
            }
            
            // Re-add listeners
            for (int i = 0; i < listeners.length; i++) {
                getUpgradeToComboBox().addActionListener(listeners[i]);
            }
        }
    }

    /**
     * Update the refresh status bar with the specified date.
     * 
     * @param date
     *            The date to be displayed.
     */
    public void setLastRefreshDate(Date date) {
        getRefreshPanel().setDate(date);
    }

    public void stop() {
        getStatusPanel().setShowing(false);
    }

    /**
     * Method for the shelf panel.
     */
    private JPanel getShelfSelectorPanel() {
        if (shelfSelectorPanel == null) {
            try {
                shelfSelectorPanel = new JPanel();
                shelfSelectorPanel.setName("shelfSelectorPanel");
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        // As with the upgrade-to panel, the layout and children are re-added on every call.
        // Calling this takes the shelf selector away from the upgrade-to panel.
        try {
            shelfSelectorPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.anchor = GridBagConstraints.WEST;
            shelfSelectorPanel.add(getShelfLabel(), constraints);

            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridwidth = 1;
            constraints1.gridheight = 1;
            constraints1.weightx = 1.0;
            constraints1.weighty = 1.0;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.gridx = 1;
            constraints1.gridy = 0;
            constraints1.insets = new Insets(0, 4, 0, 0);
            shelfSelectorPanel.add(getShelfSelector(), constraints1);

        } catch (java.lang.RuntimeException ivjExc) {
            handleException(ivjExc);
        }
        return shelfSelectorPanel;
    }

    /**
     * Method for shelf selector.
     */
    ShelfSelector getShelfSelector() {
        if (shelfSelector == null) {
            try {
                shelfSelector = new ShelfSelector(vikingProduct, shelfSelectorFilter);
                shelfSelector.setName("shelfSelector");
                // The selector offers an "All" entry. setReleaseList compares against that entry,
                // ignoring case.
                shelfSelector.setSupportsAllShelves(true);
                shelfSelector.setSupportMismatchedReleases(true);
                shelfSelector.registerChanges();
            } catch (java.lang.RuntimeException ivjExc) {
                handleException(ivjExc);
            }
        }
        return shelfSelector;
    }

    public UpgradeManagementLogTerminal getLogTerminal() {
        return terminal;
    }

    /**
     * Returns the tabbed pane that contains all subpanels.
     * 
     * @return the JTabbedPane containing a tab for each upgrade type.
     * 
     */
    JTabbedPane getTabbedPane() {

        // Need to create the log terminal first.
        if (terminal == null) {
            terminal = new UpgradeManagementLogTerminal(this, vikingProduct);
        }

        // This runs on every call, not just the first, so each lookup of the tabbed pane also
        // rebuilds the main status panel.
        buildMainStatusPanel();
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.addChangeListener(tcl);
            // Important: Make sure that these indices agree with the
            // ones defined in constants!

            tabbedPane.add(UpgradeResource.UPGRADE_TAB_LABEL,
                    getSubTabPanel(UPGRADES_TAB_INDEX));
            tabbedPane.add(UpgradeResource.SLOT_UPGRADE_LABEL,
                    getSubTabPanel(getSlotUpgradesTabIndex()));
            tabbedPane.add(UpgradeResource.IXP_UPGRADE_TAB_LABEL,
                    getSubTabPanel(IXP_UPGRADES_TAB_INDEX));
            // Only the first tab is filled at start-up. Other tabs receive their components when
            // they are selected.
            addComponentsToSubTabPanel(UPGRADES_TAB_INDEX); // display only the first

            // This listener moves the shared components into whichever tab becomes selected. It
            // also swaps the status viewport between the text area and the feature status table.
            tabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    int newTabIdx = getTabbedPane().getSelectedIndex();
                    // On the slot upgrades tab the feature status table is
                    // shown instead of the status text.

                    if (newTabIdx ==  getSlotUpgradesTabIndex()) {
                        // If the log file is not in view, display the table.
                        if ((getLogTerminal() != null)
                                && (getLogTerminal().isShowing())) {
                            getStatusPanel().getScrollPane().setViewportView(
                                    getStatusPanel().getStatusTextArea());
                        } else {
                            getStatusPanel().getScrollPane().setViewportView(
                                    getFeatureStatusTable());
                            // The clear button is disabled while the feature table fills the
                            // viewport, and re-enabled on the other tabs.
                            getStatusPanel().getClearStatusButton().setEnabled(false);
                        }
                    } else {
                        // Otherwise show the status text.
                        getStatusPanel().getScrollPane().setViewportView(
                                getStatusPanel().getStatusTextArea());
                        getStatusPanel().getClearStatusButton().setEnabled(true);
                    }
                    // The log file display should always be possible. Enable
                    // it here.
                    getStatusPanel().getSeparateWindowButton().setEnabled(true);
                    buildMainStatusPanel();
                    addComponentsToSubTabPanel(newTabIdx);
                }
            });
        }

        return tabbedPane;
    }

    /**
     * Adds each of the components of the StatusPanel.
     * 
     * @return the StatusPanel that the components were added to.
     **/
    public JPanel addComponentsToStatusPanel() {
        if (statusPanel != null) {
            GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
            GridBagConstraints constraintsClearStatusButton = new GridBagConstraints();

            statusPanel.setName("StatusPanel");
            statusPanel.setPreferredSize(new Dimension(120, 170));
            statusPanel.setLayout(new GridBagLayout());

            statusPanel.setMaximumSize(new Dimension(120, 170));
            statusPanel.setMinimumSize(new Dimension(120, 170));

            constraintsClearStatusButton.gridx = 0;
            constraintsClearStatusButton.gridy = 1;
            // A grid width of 0 means REMAINDER: the clear button spans to the end of its row.
            constraintsClearStatusButton.gridwidth = 0;
            constraintsClearStatusButton.fill = GridBagConstraints.NONE;
            constraintsClearStatusButton.anchor = GridBagConstraints.WEST;
            constraintsClearStatusButton.weightx = 0;
            constraintsClearStatusButton.weighty = 0;
            constraintsClearStatusButton.insets = new Insets(12, 0, 0, 0);
            statusPanel.add(getStatusPanel().getClearStatusButton(),
                    constraintsClearStatusButton);
            
            GridBagConstraints windowButtonConstraints = new GridBagConstraints();
            windowButtonConstraints.gridx = 1; 
            windowButtonConstraints.gridy = 1;
            windowButtonConstraints.gridheight = 0;
            windowButtonConstraints.weightx = 0;
            windowButtonConstraints.weighty = 0;
            windowButtonConstraints.anchor = GridBagConstraints.WEST;
            windowButtonConstraints.insets = new Insets(12, 0, 0, 0);
            statusPanel.add(getStatusPanel().getSeparateWindowButton());

            constraintsJScrollPane1.gridx = 0;
            constraintsJScrollPane1.gridy = 0;
            constraintsJScrollPane1.gridwidth = 1;
            constraintsJScrollPane1.gridheight = 1;
            constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
            constraintsJScrollPane1.anchor = GridBagConstraints.CENTER;
            constraintsJScrollPane1.weightx = 1.0;
            constraintsJScrollPane1.weighty = 1.0;
            constraintsJScrollPane1.insets = new Insets(0, 0, 0, 0);
            statusPanel.add(mainstatuspanel, constraintsJScrollPane1);

        }

        return statusPanel;
    } // end addComponentsToStatusPanel

    /**
     * Builds the main status panel from the status scroll pane and, depending on
     * whether the log terminal is showing, the basic status panel or the status buttons.
     */
    public void buildMainStatusPanel() {
        if (mainstatuspanel == null) {
            mainstatuspanel = new JPanel();
            mainstatuspanel.setLayout(new GridBagLayout());
            mainstatuspanel.setPreferredSize(new Dimension(120, 170));
            mainstatuspanel.setMaximumSize(new Dimension(120, 170));
            mainstatuspanel.setMinimumSize(new Dimension(120, 170));
        } else {
            // Rebuilding from scratch on every call keeps the status scroll pane and buttons from
            // being added twice. Swing moves a component that is added again, so each piece ends
            // up in exactly one place.
            mainstatuspanel.removeAll();
        }

        GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
        GridBagConstraints constraintsStatusButton = new GridBagConstraints();

        constraintsJScrollPane1.gridx = 0;
        constraintsJScrollPane1.gridy = 0;
        // A grid width of 0 (REMAINDER) lets the scroll pane span the full width above the
        // buttons.
        constraintsJScrollPane1.gridwidth = 0;
        constraintsJScrollPane1.gridheight = 1;
        constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
        constraintsJScrollPane1.anchor = GridBagConstraints.CENTER;
        constraintsJScrollPane1.weightx = 1.0;
        constraintsJScrollPane1.weighty = 1.0;
        constraintsJScrollPane1.insets = new Insets(0, 0, 0, 0);

        JScrollPane scroll = getStatusPanel().getScrollPane();
        mainstatuspanel.add(scroll, constraintsJScrollPane1);
        scroll.revalidate();
        scroll.repaint();

        // The log terminal must already exist here, because its visibility is read
        // unconditionally. getTabbedPane creates it before the first call for that reason.
        if (terminal.isShowing()) {
            constraintsStatusButton.gridx = 0;
            constraintsStatusButton.gridy = 1;
            constraintsStatusButton.gridwidth = 0;
            constraintsStatusButton.gridheight = 1;
            constraintsStatusButton.fill = GridBagConstraints.BOTH;
            constraintsStatusButton.anchor = GridBagConstraints.CENTER;
            constraintsStatusButton.weightx = 0;
            constraintsStatusButton.weighty = 0;
            constraintsStatusButton.insets = new Insets(12, 0, 0, 0);

            // While the log terminal is showing, the basic status panel takes the button row
            // instead of the clear and separate-window buttons.
            mainstatuspanel.add(getStatusPanel().basicstatusPanel, constraintsStatusButton);
        } else {
            // add clear status button

            GridBagConstraints constraintsClearStatusButton = new GridBagConstraints();
            constraintsClearStatusButton.gridx = 0;
            constraintsClearStatusButton.gridy = 1;
            constraintsClearStatusButton.gridheight = 1;
            constraintsClearStatusButton.fill = GridBagConstraints.NONE;
            constraintsClearStatusButton.anchor = GridBagConstraints.WEST;
            constraintsClearStatusButton.weightx = 0;
            constraintsClearStatusButton.weighty = 0;
            constraintsClearStatusButton.insets = new Insets(12, 0, 0, 5);
            mainstatuspanel.add(getStatusPanel().getClearStatusButton(),
                    constraintsClearStatusButton);

            //add separate window button
            GridBagConstraints constraintsClearStatusButton1 = new GridBagConstraints();
            constraintsClearStatusButton1.gridx = 1;
            constraintsClearStatusButton1.gridy = 1;
            constraintsClearStatusButton1.gridheight = 1;
            constraintsClearStatusButton1.fill = GridBagConstraints.NONE;
            constraintsClearStatusButton1.anchor = GridBagConstraints.WEST;
            constraintsClearStatusButton1.weightx = 0;
            constraintsClearStatusButton1.weighty = 0;
            constraintsClearStatusButton1.insets = new Insets(12, 0, 0, 0);
            mainstatuspanel.add(getStatusPanel().getSeparateWindowButton(),
                    constraintsClearStatusButton1);

        }

        mainstatuspanel.revalidate();
        mainstatuspanel.repaint();
    } // end buildMainStatusPanel

    public JPanel getMainstatuspanel() {
        return mainstatuspanel;
    }

    /**
     * Returns the sub tab panel for the tab index specified, creating it if necessary.
     * 
     * @param tabIdx
     *            the index of the tab
     * 
     * @return the JPanel for the specified tab, or null for an unknown index.
     */
    public JPanel getSubTabPanel(int tabIdx) {

        JPanel thePanel;

        if (tabIdx == UPGRADES_TAB_INDEX) {
            if (upgradeMainPanel == null) {
                upgradeMainPanel = new JPanel();
                upgradeMainPanel.setName("upgradeMainPanel");

            }
            thePanel = upgradeMainPanel;
        } else if (tabIdx == getSlotUpgradesTabIndex()) {
            if (slotMainPanel == null) {
                slotMainPanel = new JPanel();
                slotMainPanel.setName("slotMainPanel");
            }
            thePanel = slotMainPanel;
        } else if (tabIdx == IXP_UPGRADES_TAB_INDEX) {
            if (ixpMainPanel == null) {
                ixpMainPanel = new JPanel();
                ixpMainPanel.setName("ixpMainPanel");
            }
            thePanel = ixpMainPanel;
        } else {
            return null;
        }

        return thePanel;
    }

    /**
     * Adds any components required for the specified sub tab panel with the tab index
     * specified.
     * 
     * @param tabIdx
     *            the index of the sub tab panel in which components should be added.
     */
    public void addComponentsToSubTabPanel(int tabIdx) {

        // The tab panels are only null during initialization.

        if ((upgradeMainPanel == null) || (slotMainPanel == null)
                || (ixpMainPanel == null)) {
            return;
        }

        // All three panels are emptied, not only the target one. The shelf selector panel, status
        // panel and refresh panel are shared between tabs, and a Swing component can have only one
        // parent.
        upgradeMainPanel.removeAll();
        slotMainPanel.removeAll();
        ixpMainPanel.removeAll();

        JPanel thePanel;

        // Which type of upgrade?

        if (tabIdx == UPGRADES_TAB_INDEX) {
            thePanel = upgradeMainPanel;
        } else if (tabIdx == getSlotUpgradesTabIndex()) {
            thePanel = slotMainPanel;
        } else if (tabIdx == IXP_UPGRADES_TAB_INDEX) {
            thePanel = ixpMainPanel;
        } else {
            return;
        }

        int HORIZONTAL_SPACE = 4;

        GridBagLayout gridbag = new GridBagLayout();

        thePanel.setLayout(gridbag);

        // Rows on the upgrades tab are: table 0, upgrade-to panel 1, manual invoke 2, alarm 3,
        // buttons 4, status 5, refresh 6. On the slot and IXP tabs they are: shelf selector 0,
        // table 1, buttons 2, status 3, refresh 4.
        int gridy = 0;

        // Only the slot and IXP tabs show the separate shelf selector panel. The upgrades tab
        // places the selector inside its upgrade-to panel instead.
        if ((tabIdx == getSlotUpgradesTabIndex())
                || (tabIdx ==  IXP_UPGRADES_TAB_INDEX)) {

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = gridy++;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.NONE;
            constraints.weightx = 0;
            constraints.weighty = 0;
            constraints.insets = new Insets(6, HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
            thePanel.add(getShelfSelectorPanel(), constraints);

        }

        // Add the table

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = gridy++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        // The table takes half the vertical weight that the status panel takes (0.5 against 1.0),
        // so extra height is split one third to the table and two thirds to the status panel.
        constraints.weighty = 0.5;
        constraints.insets = new Insets(6, HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);

        if (tabIdx == UPGRADES_TAB_INDEX) {
            thePanel.add(getUpgradeTableScrollPane(), constraints);
        } else if (tabIdx == getSlotUpgradesTabIndex()) {
            thePanel.add(getSlotTableScrollPane(), constraints);
        } else if (tabIdx ==  IXP_UPGRADES_TAB_INDEX) {
            thePanel.add(getIXPTableScrollPane(), constraints);
        }

        // Add the combo box on its own row in place.
        if (tabIdx == UPGRADES_TAB_INDEX) {
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = gridy++;
            constraints1.gridwidth = 1;
            constraints1.gridheight = 1;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.fill = GridBagConstraints.NONE;
            constraints1.weightx = 0;
            constraints1.weighty = 0;
            constraints1.insets = new Insets(12, HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
            thePanel.add(getUpgradeToPanel(), constraints1);
        }

        if (tabIdx == UPGRADES_TAB_INDEX) {
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1 = null;
            constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = gridy++;
            constraints1.gridwidth = 1;
            constraints1.gridheight = 1;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.fill = GridBagConstraints.NONE;
            constraints1.weightx = 0;
            constraints1.weighty = 0;
            constraints1.insets = new Insets(8, HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
            thePanel.add(getManualInvokeCheckBox(), constraints1);
        }

        if (tabIdx == UPGRADES_TAB_INDEX) {
            GridBagConstraints constraints1 = new GridBagConstraints();
            constraints1 = null;
            constraints1 = new GridBagConstraints();
            constraints1.gridx = 0;
            constraints1.gridy = gridy++;
            constraints1.gridwidth = 1;
            constraints1.gridheight = 1;
            constraints1.anchor = GridBagConstraints.WEST;
            constraints1.fill = GridBagConstraints.NONE;
            constraints1.weightx = 0;
            constraints1.weighty = 0;
            constraints1.insets = new Insets(8, HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
            thePanel.add(getAlarmCheckBox(), constraints1);

        }

        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.gridx = 0;
        constraints1.gridy = gridy++;
        constraints1.gridwidth = 1;
        constraints1.gridheight = 1;
        constraints1.anchor = GridBagConstraints.WEST;
        constraints1.fill = GridBagConstraints.NONE;
        constraints1.weightx = 0;
        constraints1.weighty = 0;
        constraints1.insets = new Insets(8, HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);

        if (tabIdx == UPGRADES_TAB_INDEX) {
            thePanel.add(getUpgradeButtonPanel(), constraints1);
        } else if (tabIdx == getSlotUpgradesTabIndex()){
            thePanel.add(getSlotButtonPanel(), constraints1);
        }
        else if (tabIdx ==  IXP_UPGRADES_TAB_INDEX) {
            thePanel.add(getIXPButtonPanel(), constraints1);
        }

        // The status panel should only be displayed when it has components
        // and thus can be viewed.

        if (getStatusPanel() != null) {
            // The status panel is placed only when it already holds components. An empty status
            // panel is left out of the layout.
            if (getStatusPanel().getComponents().length != 0) {
                GridBagConstraints constraintsStatusPanel = new GridBagConstraints();
                constraintsStatusPanel.gridx = 0;
                constraintsStatusPanel.gridy = gridy++;
                constraintsStatusPanel.gridwidth = 1;
                constraintsStatusPanel.gridheight = 1;
                constraintsStatusPanel.fill = GridBagConstraints.BOTH;
                constraintsStatusPanel.anchor = GridBagConstraints.WEST;
                constraintsStatusPanel.weightx = 1.0;
                constraintsStatusPanel.weighty = 1.0;
                constraintsStatusPanel.insets = new Insets(8, HORIZONTAL_SPACE, 0,
                        HORIZONTAL_SPACE);
                thePanel.add(getStatusPanel(), constraintsStatusPanel);

                // mainstatuspanel must already have been built by buildMainStatusPanel, because it
                // is used here without a null check.
                mainstatuspanel.revalidate();
                mainstatuspanel.repaint();
            }
        } else {
            GridBagConstraints constraintsStatusPanel = new GridBagConstraints();
            constraintsStatusPanel.gridx = 0;
            constraintsStatusPanel.gridy = gridy++;
            constraintsStatusPanel.gridwidth = 1;
            constraintsStatusPanel.gridheight = 1;
            constraintsStatusPanel.fill = GridBagConstraints.BOTH;
            constraintsStatusPanel.anchor = GridBagConstraints.WEST;
            constraintsStatusPanel.weightx = 1.0;
            constraintsStatusPanel.weighty = 1.0;
            constraintsStatusPanel.insets = new Insets(8, HORIZONTAL_SPACE, 0,
                    HORIZONTAL_SPACE);
            thePanel.add(getStatusPanel(), constraintsStatusPanel);

            mainstatuspanel.revalidate();
            mainstatuspanel.repaint();
        }

        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = gridy++;
        constraints2.gridwidth = 1;
        constraints2.gridheight = 1;
        constraints2.anchor = GridBagConstraints.EAST;
        constraints2.weightx = 0;
        constraints2.weighty = 0;
        constraints2.insets = new Insets(8, HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
        thePanel.add(getRefreshPanel(), constraints2);
    }

    /**
     * Get the slot AID of the row selected in the slot table. Returns
     * <code>null</code> if there is no selection.
     */
    String getSelectedShelfAidSlotTable() {
        int modelRow = getSelectedRowInSlotModel();

        if (modelRow == -1) {
            return null;
        }
        return getSlotTableModel().getSlotAid(modelRow);

    } // getSelectedShelfAidSlotTable

    /**
     * Get the selected shelf number in the slot table by number. -1 if no selection.
     * 
     * @return the shelf number in the slot table.
     */
    public int getSelectedShelfInSlotTable() {
        int modelRow = getSelectedRowInSlotModel();
        if (modelRow == -1) {
            return -1;
        }
        return getSlotTableModel().getShelfNumber(modelRow);
    } // getSelectedShelfInSlotTable

    /**
     * Get the selected slot number in the slot table by number. -1 if no selection.
     * 
     * @return the slot number in the slot table.
     */
    public int getSelectedSlotInSlotTable() {
        int modelRow = getSelectedRowInSlotModel();
        if (modelRow == -1) {
            return -1;
        }
        return getSlotTableModel().getSlotNumber(modelRow);
    } // getSelectedSlotInSlotTable

    /**
     * Get the selected circuitPack from the slot table.
     * 
     * @return the selected circuit pack
     */
    public CircuitPackI getSelectedCircuitPack() {
        int modelRow = getSelectedRowInSlotModel();
        if (modelRow == -1) {
            return null;
        }
        return getSlotTableModel().getCircuitPack(modelRow);
    } // getSelectedCircuitPack

    /**
     * Get the selected upgrade state in the slot table by NEStage Stage. Returns
     * <code>null</code> if there is no selection.
     */
    public NEStage getSelectedUpgradeStateSlotTable() {

        int modelRow = getSelectedRowInSlotModel();

        if (modelRow == -1) {
            return null;
        }

        Object upgradeState = null;
       
        // The upgrade-state column number depends on the family, matching the model chosen in
        // getSlotTableModel.
        if("CPL".equals(vikingProduct.getFamily())){
            upgradeState = getSlotTableModel().getValue(
                    modelRow,
                    CPLSlotUpgradeTableColumns.UPGRADE_STATE.getColumnNum());
        }else{
            upgradeState = getSlotTableModel().getValue(
                    modelRow,
                    SlotUpgradeTableColumns.UPGRADE_STATE.getColumnNum());
        }

        if (upgradeState instanceof NEStage) {
            return (NEStage) upgradeState;
        }

        return null;

    }

    /**
     * Adds a listener to the shelf selector.
     * 
     * @param listener
     *            The shelf selector listener.
     * @param add
     *            Whether to add the listener or not.
     */
    public void addListenerToShelfSelector(ShelfSelectorListenerI listener,
            boolean add) {
        if (add) {
            getShelfSelector().addListener(listener);
        } else {
            getShelfSelector().removeListener(listener);
        }
    }

    /**
     * Adds a list selection listener to the list selection model for the slot table.
     * 
     * @param listener
     *            The list selection listener to add.
     * @param add
     *            Whether to add the listener.
     */
    public void addSlotTableSelectionListener(ListSelectionListener listener,
            boolean add) {
        ListSelectionModel selectionModel = getSlotTable().getSelectionModel();
        if (selectionModel != null) {
            if (add) {
                selectionModel.addListSelectionListener(listener);
            } else {
                selectionModel.removeListSelectionListener(listener);
            }
        }
    }

    /**
     * Sets the character buffer for the text pane.
     * 
     * @param newMaxSize
     *            The maximum number of characters in the buffer.
     */
    public void setCharacterBuffer(int newMaxSize) {
        maxSize = newMaxSize;

        // The trim size is 20% of the maximum size.
        Double newTrimSize = new Double(newMaxSize * 0.2);
        trimSize = newTrimSize.intValue();

    } // end setCharacterBuffer

    /**
     * Adds a list selection listener to the list selection model for the IXP table.
     * 
     * @param listener
     *            The list selection listener to add.
     * @param add
     *            Whether to add the listener.
     */
    public void addIXPTableSelectionListener(ListSelectionListener listener,
            boolean add) {
        ListSelectionModel selectionModel = getIXPTable().getSelectionModel();
        if (selectionModel != null) {
            if (add) {
                selectionModel.addListSelectionListener(listener);
            } else {
                selectionModel.removeListSelectionListener(listener);
            }
        }
    }

    public void enableManualInvokeCheckBox(boolean enabled) {
        getManualInvokeCheckBox().setEnabled(enabled);
    }
    
    

    public Viking getVikingProduct() {
        return vikingProduct;
    }

    /**
     * Returns the index of the slot upgrades tab. This can be used to
     * directly set which tab is active at any given time.
     */
    public static int getSlotUpgradesTabIndex() {
        // Tab index 1 must stay equal to the slot tab's position in the tabbed pane.
        return SLOT_UPGRADES_TAB_INDEX;
    }
    

} // end class
