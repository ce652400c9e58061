/*
 * Drives the facility tab of an equipment view. It fills the inventory table with one row per
 * facility of the current rate, wires the default and rate-specific buttons to a shared listener,
 * and sends each press to an edit, delete, refresh, ranges, add-child or launched-application
 * flow. activate must run before the listeners, buttons and auto-refresh check box are used.
 * deactivate removes them, saves the column layout per equipment AID in columnData and stops
 * polling. Replies from asynchronous model operations arrive through the post... callbacks, which
 * keep or close dialogs, re-enable buttons and rebuild the table. A second path serves the JavaFX
 * shelf-level view, and add-child support derives a parent's rate, profile and children by parsing
 * facility ids and attributes.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityTableView;
import com.sellara.optical.viking.client.app.shelflevelviewfx.table.SLVFacilityRow;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.util.AidComparator;
import com.sellara.optical.viking.widgets.GenericEditPanel;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.HexEntryField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ProvisiongStatusControlPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.RangesControlPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.RefreshFacilityFromSLV;
import com.jalnovel.optical.viking.client.app.equipmentFacility.lanePower.LanePowerController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo.OsrpInfoController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo.OsrpInfoModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi.MSIController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi.MSIModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.trailTrace.OTNTrailTraceController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityDeleteDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityProvisionngStatusDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityRangesDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.TRMRangesDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.pollingfacility.FacilityPollingController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.pollingfacility.FacilityPollingUtilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.storm.StormController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.MainTestFunctionController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.equipment.facility.operation.RefreshFacOperation;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.lanePower.LanePowerModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeSet;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.GridPane;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

/**
 * Concrete facility controller. It invokes the FacilityControllerAdapter base
 * class constructor with the eqpFacModel passed as the parameter.
 *
 * This class is responsible for processing all the events on the Facility Tab
 */
@SuppressWarnings({ "unchecked", "static-access" })
public class GenericFacilityController extends FacilityControllerAdapter implements EquipFacResourcesI,
        ParentModel, FacilityPollingUtilityI {

    // Attribute key of the supporting facility. Its value is matched against AIDs to find children
    // and loopback siblings, and it is reformatted before display in the table.
    private static final String SUPPTP = "SUPPTP";
    private static final char HYPHEN = '-';
    private static final char PARENT_CHARACTER = 'P';
    private static final char TCM_CHARACTER = 'T';
    private static final String TCM_STRING = "T";
    private static final String ODU = "ODU";
    // Provisioning mode passed to FacProvPanelFx when the SLV edit panel is built. It is also the
    // value that addValuesWithSetDefaultForExtraAttribute compares getProvMode() with, literally
    // 1, to pre-select a facility's current value.
    public static final int EDIT_MODE = 1;
    protected static final int ADD_MODE = 2;
    private static final String EQPTMODE = "EQPTMODE";
    private static final String MATEEQPT1 = "MATEEQPT1";
    private static final String MXC = "MXC";
    // Minimum DS0MAP text length that validateDS0MAPField requires when the rate key is DS0. The
    // E1 value below applies to E1, and any other rate gets 0, so no length is enforced for it.
    private final int DS0MAP_VALID_LENGTH_FOR_DS1 = 6;
    private final int DS0MAP_VALID_LENGTH_FOR_E1 = 8;

    // Created in the constructor and added to the site manager table in activate. On a selection
    // change it updates the selected-count label and the button states.
    protected FacilityTableRowListener tableRowListener;
    // One instance is shared by every default and specific button and by the auto-refresh check
    // box. activate creates it and deactivate and cleanUp set it to null, so the listener must be
    // removed from those components before the reference is cleared.
    protected ButtonListener buttonListener = null;
    private MainTestFunctionController mainTestFunctionController = null;

    private OsrpInfoController osrpInfoController = null;

    private static final String NAME = "NAME";
    private static final String UNKNOWN = "UNKNOWN";
    private static final String UNAVAILABLE = "UNAVAILABLE";
    private static final String SLASH = "/";
    private static final String OTN = "OTN/";
    /**
     * OTN/SHELF_FAMILY/FACILITY_LEVEL
     */
    private static final String FACILITY_LEVEL_HIERARCHY = "/FACILITY_LEVEL";
    /**
     * OTN/<SHELF_FAMILY>/FACILITY_LEVEL/<RATE>/REFRESH_WARNING_PANEL
     */
    private static final String REFRESH_WARNING_PANEL = "REFRESH_WARNING_PANEL";

    // Static, so the value set by the three-argument constructor is shared by every instance of
    // this class and its subclasses; the most recently constructed controller decides what isOTN
    // returns for all of them.
    private static boolean _isOTN = true;

    // Built once by getDefaultButtons and then reused, so activate adds the listener to, and
    // deactivate removes it from, the same four buttons.
    protected List<JButton> defaultButtons = null;
    // Replaced by a new list on every getSpecificButtons call. The buttons themselves come from
    // EFPUtils, so each list holds the same button instances.
    protected List<JButton> specificButtons = null;

    // Taken from the filter panel in activate and null before that. setButtonStates,
    // setButtonsEnableState, handleFacRefreshCheckBox and postFacRefreshed dereference it, so they
    // rely on activate having run first.
    private JCheckBox chkAutoRefresh;
    private FacilityPollingController facilityPollingController;
    private FacilityTableMouseListener facilityTableMouseListener;
    // Holds the red refresh warning label that getSpecificPanel builds; activate shows the panel
    // and deactivate hides it.
    JPanel refreshWarningPanel = new JPanel();
    // Created on the first MSI button press and reused for later presses; deactivate deactivates
    // it and drops the reference.
    private MSIController msiController = null;
    // Panel currently being filled by an add child or edit flow. The rate, component and
    // validation helpers further down test it with instanceof against AddChildPanel and
    // FacProvPanel and return defaults for anything else.
    protected JPanel pPanel;
    // Set by handleEditButton when more than one facility is selected, and read by
    // isMultipleSelectionWithEditMode.
    protected boolean multipleSelection = false;
    // Facility whose values fill the edit panels. handleEditButton sets it only for a single
    // selection, and the SLV selection path sets it for the row picked there.
    protected FacilityI currentFac;
    protected FacilityRateI currentFacRate;

    // Both static, so the facility the STORM application was last launched with is remembered
    // across controller instances; selectFac is compared with launchFac to decide whether the
    // relaunch warning appears.
    private static String selectFac;
    private static String launchFac;
    private static boolean STORM_VISIBLE;

    // Saved column layouts, keyed first by table key (the equipment AID) and then by column header
    // text with html tags removed. updateColumnMap fills it and the table rebuilds use it to
    // restore each column's position and width.
    protected Map<String, Map<String, ColoumData>> columnData = null;

    // position is the zero-based index of the column in the table's column model at save time, and
    // size is its width in pixels.
    private class ColoumData {
        int position;
        int size;
    }

    /**
     * mapping property to get mapping property key.
     */
    final ResourceAdapter mappingProperties = new ResourceAdapter("equipment.MAPPING",
            GenericFacilityController.class.getClassLoader());

    // Keeps the selected-facility count and the button states in step with the table selection.
    private class FacilityTableRowListener implements TableRowListener {

      @Override
        public void rowsSelected(List<Integer> modelRowIndexes) {

          // The count is read from the table's current selection, so it also reflects a selection
          // made by code during refreshTableModel.
          eqpFacModel.getEFPUtils()
                    .getFacilityInventoryPanel()
                    .getFacilityFilterPanel()
                    .setNumberOfSelectedFacilitities(
                            Integer.toString(eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                                    .getTablePanel().getTable().getSelectedRowCount()));
            setButtonStates();

          // With a selection this calls setButtonStates a second time; with none it only disables
          // Delete after setButtonStates has already run above.
          setDeleteButtonState();
        }

      /**
       * A change in the visible row count needs no action here.
       */
      @Override
        public void rowsVisible(int rowCount) {
        }
    }

    // Single dispatcher for every button and the check box registered in activate.
    private class ButtonListener implements ActionListener {

    /**
      * ActionListener implementation that dispatches to the appropriate
      * handler method(s).
      *
      * @param e Event to be processed.
      */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Events reach this listener only from the components registered in activate, so the
            // cast to JComponent matches those sources.
            JComponent component = (JComponent) e.getSource();
            // This button will be re-enabled when the action is complete.
            component.setEnabled(false);

            // Edit, Delete, Refresh and the check box have dedicated handlers. Any other source is
            // cast to JButton and matched by identity in handleOtherButtons, and each handler then
            // re-enables its own button once its dialog or action has been started.
            if (component == eqpFacModel.getEFPUtils().getEditButton()) {
                handleEditButton();
            } else if (component == eqpFacModel.getEFPUtils().getDeleteButton()) {
              handleDeleteButton();
            } else if (component == eqpFacModel.getEFPUtils().getRefreshButton()) {
              handleFacRefreshButton();
            } else if (component == chkAutoRefresh) {
                handleFacRefreshCheckBox();
            } else {
                handleOtherButtons((JButton) component);
            }
        }
    }

    // Any click on the facility table re-evaluates polling, so selecting a row starts polling when
    // auto refresh is on and an empty selection stops it.
    private class FacilityTableMouseListener extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
             startFacilityAutoRefersh();
        }
    }

    // Builds the Add, Edit, Delete and Refresh list only on the first call and gives the four
    // buttons a common width through WidgetUtilities.matchBothWidth; later calls return the cached
    // list unchanged.
    private List<JButton> getDefaultButtons() {
        if (defaultButtons == null) {
            defaultButtons = new ArrayList<JButton>();
            defaultButtons.add(eqpFacModel.getEFPUtils().getAddButton());
            defaultButtons.add(eqpFacModel.getEFPUtils().getEditButton());
            defaultButtons.add(eqpFacModel.getEFPUtils().getDeleteButton());
            defaultButtons.add(eqpFacModel.getEFPUtils().getRefreshButton());
            // The array only supplies the element type and length that toArray fills.
            final JButton[] buttons = new JButton[defaultButtons.size()];
            WidgetUtilities.matchBothWidth(defaultButtons.toArray(buttons), 0, 21);
        }
        return defaultButtons;
    }

    /**
     * Returns the list of buttons which are specifically present for each
     * facility.
     *
     * @return List of buttons.
     */
    protected List<JButton> getSpecificButtons() {
        // Each call replaces the field with a new list of the same thirteen EFPUtils buttons, so
        // activate and deactivate, which call this separately, still reach the same button
        // instances.
        specificButtons = new ArrayList<JButton>();
        specificButtons.add(eqpFacModel.getEFPUtils().getAddChildButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getRangesButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getProvisioningStatusButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getPathTraceButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getSectionTraceButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getTrailTraceButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getTestButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getOsrpInfoButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getMSIButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getSTORMButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getLanePowerButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getLinkDataButton());
        specificButtons.add(eqpFacModel.getEFPUtils().getQBasedButton());
        return specificButtons;
    }

    // Nothing is set up here; the constructor and activate do all the wiring.
    @Override
    public void init() {
    }

    // Registers one ModelList on every model that implements CommonModelI so that deleting
    // equipment drops its saved column layout; cleanUp unregisters it from the same array. The
    // polling controller receives this instance as its FacilityPollingUtilityI callback, which is
    // how handleFacilityRefreshRequest is reached.
    public GenericFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
    	super(eqpFacModel, efpContext);
        tableRowListener = new FacilityTableRowListener();
        facilityPollingController = new FacilityPollingController(this);
        facilityTableMouseListener = new FacilityTableMouseListener();

        columnData = new HashMap<String, Map<String, ColoumData>>();

        // The model array is kept so that cleanUp removes the listener from exactly the models it
        // was added to here.
        models = eqpFacModel.getModels();
        modelListener = new ModelList();

        // Models that do not implement CommonModelI are skipped and never receive the listener.
        for(Object m : models){
            if(m instanceof CommonModelI){
                CommonModelI model = (CommonModelI) m;
                model.addModelListener(modelListener);
            }
        }
    }

    /**
     * Creates the controller and records whether it serves an OTN shelf.
     *
     * @param eqpFacModel
     * @param efpContext
     * @param isOTN
     */
    public GenericFacilityController(EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext, boolean isOTN) {
        // Delegating first runs all listener and polling setup before the OTN flag is recorded.
        this(eqpFacModel, efpContext);
        // The field is static, so this assignment changes isOTN for every controller instance, not
        // just this one.
        _isOTN = isOTN;
    }

  /**
   * activate the controller and its components.
   *
   * <ul>
   * <li>Adds the row listener and mouse listener to the facility table in
   * the inventory panel.</li>
   * <li>Adds action listeners to the default and specific buttons and loads
   * them in the inventory panel.</li>
   * <li>Sets up the auto refresh check box and shows the refresh warning
   * panel.</li>
   * <li>Upon the completion of all activities this will perform the facility
   * refresh.</li>
   * </ul>
   */
    @Override
    public void activate() {
        // Each activate adds one row listener and one mouse listener registration, matched by the
        // removals in deactivate.
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable()
                .addTableRowListener(tableRowListener);

        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable()
                .getTable().addMouseListener(facilityTableMouseListener);

        // A fresh listener per activation; deactivate removes this same instance from the buttons
        // before clearing the reference.
        buttonListener = new ButtonListener();

        // The default list is cached, while the specific list below is rebuilt on each call but
        // holds the same buttons.
        for (JButton button : getDefaultButtons()) {
            button.addActionListener(buttonListener);
        }
        for (JButton button : getSpecificButtons()) {
            button.addActionListener(buttonListener);
        }
      // The inventory panel receives both lists so it can lay the buttons out.
      eqpFacModel.getEFPUtils().getFacilityInventoryPanel().setFacilityDefaultButtons(
                getDefaultButtons());
      eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                .setFacilitySpecificButtons(getSpecificButtons());

        // The check box is fetched, given a tooltip that states the polling interval, and handed
        // back to the filter panel.
        chkAutoRefresh = eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                .getFacilityFilterPanel().getFacAutoRefreshComponent();
        // For example, an interval of 30 yields the tooltip resource text, a space, and then
        // "30Sec.".
        chkAutoRefresh.setToolTipText(EquipFacResourcesI.FACILITY_REFRESH_CHECKBOX_TOOLTIP + " "
                + facilityPollingController.getDelayTimeInterval() + "Sec.");
      eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel()
                .setFacAutoRefreshComponent(chkAutoRefresh);

        // The check box shares the button listener, which routes it to handleFacRefreshCheckBox.
        chkAutoRefresh.addActionListener(buttonListener);
        chkAutoRefresh.setVisible(true);
        refreshWarningPanel.setVisible(true);

        // After activation perform a refresh.
        refresh();
        // Runs after refresh so that the first row, which refreshTableModel selects when nothing
        // was selected, is in place when polling decides whether to start.
        startFacilityAutoRefersh();

    }

    /**
     * Cleanup the controller.
     *
     * <ul>
     * <li>Sets the listeners and the column data to null so that GC can
     * reclaim the memory.</li>
     * <li>Removes the model listener from all models.</li>
     * </ul>
     */
    @Override
    public void cleanUp() {
        // After cleanUp, activate recreates buttonListener but not the row listener, the mouse
        // listener or columnData, which only the constructor creates.
        buttonListener = null;
        tableRowListener = null;
        facilityTableMouseListener = null;
        columnData = null;

        // Mirrors the registration loop in the constructor.
        for(Object m : models){
            if(m instanceof CommonModelI){
                CommonModelI model = (CommonModelI) m;
                model.removeModelListener(modelListener);
            }
        }
    }

    /**
     * Deactivate the controller and its components
     *
     * <ul>
     * <li>Stores the current column layout and removes the table listeners,
     * columns and rows.</li>
     * <li>Removes the action listeners from the default and specific buttons
     * and hides the specific buttons.</li>
     * <li>Removes the auto refresh action listener and hides the check
     * box.</li>
     * <li>Hides the refresh warning panel and stops the polling.</li>
     * <li>Disposes open add child and facility operation dialogs.</li>
     * </ul>
     */
    @Override
    public void deactivate() {

        // With the rate cleared, any refreshTableModel call made during or after deactivation
        // returns at its first check.
        setFacilityRate(null);

        // The layout is saved only when the table panel, the view definition and the data model
        // all exist, since updateColumnMap reads the live column model.
        if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel() != null
                && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableViewDefenition() != null
                && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableDataModel() != null) {

            // Saved before removeAllColumns empties the column model; on an empty model
            // updateColumnMap would leave the earlier layout in place rather than record this one.
            updateColumnMap();

          eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable()
                    .removeTableRowListener(tableRowListener);

          eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable()
                    .getTable().removeMouseListener(facilityTableMouseListener);

          eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableViewDefenition()
                    .removeAllColumns();
          eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableDataModel().removeAllRows();
        }

        // getDefaultButtons returns the cached list, so the same buttons that received the
        // listener in activate lose it here.
        for (JButton button : getDefaultButtons()) {
            button.removeActionListener(buttonListener);
        }

        // Specific buttons lose the listener and are also hidden, while the default buttons stay
        // visible.
        if (getSpecificButtons() != null) {
            for (JButton button : getSpecificButtons()) {
                button.removeActionListener(buttonListener);
                button.setVisible(false);
            }
        }

        // The null check covers a deactivate that runs without a preceding activate, when the
        // check box was never fetched.
        if (chkAutoRefresh != null) {
            chkAutoRefresh.removeActionListener(buttonListener);
            chkAutoRefresh.setVisible(false);
        }

        // The MSI controller is deactivated and dropped, so the next MSI press builds a new one
        // for the equipment current at that time.
        if (msiController != null) {
            msiController.deactivate();
        }

        msiController = null;
        buttonListener = null;
        refreshWarningPanel.setVisible(false);
        // Stops the polling timer but leaves the model's polling flag as it is, so the next
        // activate resumes polling through startFacilityAutoRefersh when a facility is selected.
        facilityPollingController.stopPolling();

      // An add child dialog left open is disposed through the reference EFPUtils holds.
      if (eqpFacModel.getEFPUtils().getAddChildDialog() != null) {
          eqpFacModel.getEFPUtils().getAddChildDialog().disposeDialog();
      }

        // The shared edit or delete dialog is cleaned up and cleared, so post callbacks that
        // arrive afterwards find the field null and do nothing.
        if (facOperationsDialog != null) {
            facOperationsDialog.cleanUp();
            facOperationsDialog = null;
        }

    }

    /**
     * Returns the key under which the column layout of the equipment is
     * stored: the AID of the equipment.
     *
     * @param eqpt the equipment
     * @return the AID, or null if no equipment is given
     */
    protected String getTableKey(EquipmentI eqpt) {
        // Subclasses may override this to key layouts differently. A null key is allowed in the
        // HashMap, so every call without equipment shares one layout entry.
        if (null != eqpt) {
            return eqpt.getAID();
        }
        return null;

    }

    /**
     * Stores the position and width of the current table columns under the
     * table key of the current equipment.
     */
    protected void updateColumnMap() {
        // The map fetched here is discarded whenever the table has columns: a new map replaces the
        // entry, so columns no longer in the table drop out of the saved layout instead of being
        // merged.
        Map<String, ColoumData> colums = columnData.get(getTableKey(equipment));

        Enumeration<TableColumn> tcol = eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                .getTablePanel().getSiteManagerTable().getTable().getColumnModel().getColumns();
        int count = 0;
        // With no columns the stored layout for this key stays untouched.
        if (tcol.hasMoreElements()) {
            colums = new HashMap<String, ColoumData>();
            columnData.put(getTableKey(equipment), colums);
        }
        while (tcol.hasMoreElements()) {
            TableColumn tc = tcol.nextElement();
            ColoumData cd = new ColoumData();
            // Positions count from 0 in column model order, which reflects any column the user
            // dragged; a table showing NAME, RATE and SUPPTP saves positions 0, 1 and 2.
            cd.position = count++;
            cd.size = tc.getWidth();

            // Headers may be wrapped in html, so the tags are stripped to match the plain
            // column.toString() used when restoring; "<html>NAME</html>" is stored under "NAME".
            String r = tc.getHeaderValue().toString().replaceAll("<html>|</html>", "");
            colums.put(r, cd);
        }
    }

    // ------------------------------------------------------------
    // Prompt handling
    // ------------------------------------------------------------

  /**
   * postAddChildFacility process the facilities created from the add child
   * dialog
   *
   * <ul>
   * <li>This method checks if the addChild facility process is success or
   * Fail</li>
   *
   * <li>Sets the success and failure status messages.</li>
   *
   * <li>On failure an error is shown in the add child dialog.</li>
   * </ul>
   *
   * @param success - true or false (succeeded in processing
   *            facilities or failed).
   * @param error - error.
   */
    @Override
    public void postAddChildFacility(boolean success, Object error) {
      // EFPUtils holds the dialog that handleAddChildButton registered; it is null once deactivate
      // has disposed it or when none was opened.
      FacilityAddChildDialog addChildDialog = eqpFacModel.getEFPUtils().getAddChildDialog();

        // On success the status bar shows completion and the dialog runs its own post-add
        // handling.
        if (success) {
            efpContext.showStatusComplete();
            if (addChildDialog != null) {
                addChildDialog.postAddChildFacility();
            }
        } else {
            // On failure the status text is cleared and error.toString() is shown in the dialog,
            // so a failing call is expected to carry a non-null error.
            efpContext.showStatus("");
            if (addChildDialog != null) {
                addChildDialog.displayError(error.toString(), error);
            }

        }
    }

  /**
   * processes post delete operation on the selected facility and displays the
   * facility delete success or failure panels.
   */
    @Override
    public void postDeleteFacility(boolean success, Object error) {
        // Only acts while the open operation dialog is the delete dialog; callbacks arriving for
        // any other dialog are ignored.
        if (facOperationsDialog != null && facOperationsDialog instanceof FacilityDeleteDialog) {

            // A success that still carries an error shows it and re-enables Delete; the dialog is
            // cleaned up and the field cleared in either case.
            if (success) {
                efpContext.showStatusComplete();
                if (error != null) {
                    ((FacilityDeleteDialog) facOperationsDialog).displayError(error.toString(),
                            error);
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
                }
                ((FacilityDeleteDialog) facOperationsDialog).cleanUp();
                facOperationsDialog = null;
            } else {
                // On failure the dialog and the field are kept, and Delete is re-enabled only when
                // an error is supplied.
                efpContext.showStatus("");
                if (error != null) {
                    ((FacilityDeleteDialog) facOperationsDialog).displayError(error.toString(),
                            error);
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
                }
            }
        }
    }

  /**
   * processes post edit operation on the selected facilities and displays the
   * facilities edit success or failure panels.
   */
    @Override
    public void postEditFacility(boolean success, Object error) {
        // Edit is re-enabled first, before any other check, because ButtonListener disabled it
        // when the dialog was opened.
        eqpFacModel.getEFPUtils().getEditButton().setEnabled(true);
        // Everything below runs only while the shared dialog field holds an edit dialog.
        if (facOperationsDialog != null && facOperationsDialog instanceof FacilityEditDialog) {

            if (success) {
                efpContext.showStatusComplete();

                // Set Busy state to false
                if (((FacilityEditDialog) facOperationsDialog).getProvDialog() != null) {
                    ((FacilityEditDialog) facOperationsDialog).getProvDialog().setBusy(false);
                    // After the busy state is cleared, the provisioning dialog is hidden only when
                    // the user pressed OK rather than Apply and no error came back.
                    if (!facOperationsDialog.isApplyButtonClicked()
                            && error == null) {
                        ((FacilityEditDialog) facOperationsDialog).getProvDialog()
                                .setVisible(false);
                    }
                }

                // While the edit dialog reports an active warning, both the error display and the
                // cleanup are skipped.
                if (error != null
                        && !((FacilityEditDialog) facOperationsDialog).isWarningDiagActive()) {
                    ((FacilityEditDialog) facOperationsDialog).displayError(error.toString(),
                            error);
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
                } else if (!((FacilityEditDialog) facOperationsDialog).isWarningDiagActive()) {
                    ((FacilityEditDialog) facOperationsDialog).cleanUp();
                    // Keep the dialog when it was applied without closing
                    if (!((FacilityEditDialog) facOperationsDialog).isApplyButtonClicked()) {
                        // After OK the dialog reference is dropped; after Apply it is kept in the
                        // field so later callbacks still reach it.
                        facOperationsDialog = null;
                    }
                }

                // Need to refresh the data
                refreshTableModel();

            } else {
                // On failure the status text is cleared and the error shown; the dialog, the field
                // and the table stay as they are.
                efpContext.showStatus("");
                if (error != null) {
                    ((FacilityEditDialog) facOperationsDialog).displayError(error.toString(),
                            error);
                }
            }
        }

    }

    // The key is not used; this variant shares the handling of the two-argument form.
    @Override
    public void postEditFacility(Object key, boolean success, Object error) {
        postEditFacility(success, error);
    }

  /**
   * Re-evaluates the primary state of an open edit dialog after a facility
   * model change.
   */
    @Override
    public void updateAddEditDialog(FacilityModelChanged param) {

        // Only an edit dialog whose provisioning dialog holds a Swing FacProvPanel is updated; any
        // other dialog or content returns without change.
        if (facOperationsDialog != null && facOperationsDialog instanceof FacilityEditDialog) {
            GenericEditDialog provDialog = facOperationsDialog.getProvDialog();
            if (provDialog == null || provDialog.getContent() == null
                    || !(provDialog.getContent() instanceof FacProvPanel)) {
                return;
            }

            FacProvPanel facProvPanel = ((FacProvPanel) provDialog.getContent());

            // The primary state control is looked up by its parameter key and cast to JComboBox.
            final JComboBox comboBox = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
            if (comboBox != null) {
                // The panel first recomputes dependent fields from the primary state combo, and
                // only then may the loopback check remove the in-service choice.
                facProvPanel.handlePriValueChange(comboBox);
                checkAndUpdatePrimaryStateForLoopback(facProvPanel);
            }

        }
    }

    /**
     * Removes the in-service primary state from the combo box when a sibling
     * of a selected facility is in loopback.
     */
    @SuppressWarnings("unchecked")
    public void checkAndUpdatePrimaryStateForLoopback(FacProvPanel facProvPanel) {
        // The selection is read from EFPUtils each call, so it matches what the edit dialog was
        // opened for only while the table selection is unchanged.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();

        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        if (selectedFacs == null || facProvPanel == null || selectedFacs.length <= 0) {
            return;
        }
        // A sibling here is any facility of the equipment whose SUPPTP key equals the selected
        // AID, or the selected facility itself when it has a SUPPTP attribute.
        boolean hasAnySiblingInLoopback = false;
        for (FacilityI selectedFac : selectedFacs) {
            for (FacilityI sibling : getEquipment().getFacilities()) {
                ConstantI supptp = (ConstantI) sibling.getAttributes().getPropertyValue(
                        SUPPTP);
                if (supptp != null
                        && (selectedFac.getAID().equals(supptp.getKey()) || selectedFac.getAID()
                                .equals(sibling.getAID()))) {
                    // The break leaves only the secondary state loop; the outer loops keep
                    // scanning, which can only set the flag to true again.
                    for (ConstantI secState : sibling.getSecondaryState().getSecondaryStates()) {
                        if ("LPBK".equals(secState.getKey())) {
                            hasAnySiblingInLoopback = true;
                            break;
                        }
                    }
                }
            }
        }
        // Without a loopback sibling the combo is left unchanged.
        if (!hasAnySiblingInLoopback) {
            return;
        }
        // Only the first in-service entry found is considered, and at most one item is removed.
        JComboBox primaryCombo = ((JComboBox) facProvPanel.getObject("PRIMARY_STATE"));
        int size = primaryCombo.getItemCount();
        for (int i = 0; i < size; i++) {
            Object state = primaryCombo.getItemAt(i);
            if (state instanceof PrimaryStateI) {
                if (((PrimaryStateI) state).isInService()) {
                    // A single selected facility that is already in this in-service state keeps
                    // the entry so its current value stays selectable; with two or more selected
                    // facilities the entry is removed whatever their states.
                    if (selectedFacs.length == 1 && selectedFacs[0] != null
                            && state.equals(selectedFacs[0].getPrimaryState())) {
                        return;
                    }
                    // siblings are in loopback, so the in-service state is
                    // not offered
                    primaryCombo.removeItemAt(i);
                    return;
                }
            }
        }
    }

    // Listens on every CommonModelI registered in the constructor and reacts only to equipment
    // change events that report deletions.
    private class ModelList implements ModelListenerI {

      /**
       * Drops the stored column layout of deleted equipment.
       */
      @Override
      public void modelChanged(Object aModel, Object obj) {
        if (obj instanceof EquipmentModelChanged) {
          // Facility change events are excluded here even when they also pass the equipment change
          // test above.
          if (!(obj instanceof FacilityModelChanged)) {

            EquipmentModelChanged emc = (EquipmentModelChanged) obj;
            if (!emc.getDeletedObjs().isEmpty()) {
              List deletedList = emc.getDeletedObjs();
              for (Object delItem : deletedList) {
                if (delItem instanceof VikingEquipment) {
                  VikingEquipment ve = (VikingEquipment) delItem;
                  // The saved layout is removed under the deleted equipment's AID, so equipment
                  // later shown under that AID starts with the default column order and widths.
                  columnData.remove(getTableKey(ve));
                }
              }
            }

          }
        }
      }

      @Override
      public void modelDisposed(Object aModel, Object obj) {
      }

      @Override
      public void modelRefreshed(Object aModel, Object obj) {
      }

      @Override
      public void modelError(Object aModel, Object obj) {
      }
    }

    // Both fields are set in the constructor and read again by cleanUp to unregister the listener.
    private ModelList modelListener = null;
    Object[] models = null;

    // ------------------------------------------------------------
    // Event handling
    // ------------------------------------------------------------

  /**
   * post Facility refresh method updates the refreshed facility details on the
   * facility table view.
   *
   * <ul>
   * <li>Checks if the facility refresh is success or Fail.</li>
   *
   * <li>updates the table model and shows the status complete on
   * success.</li>
   *
   * <li>Shows the Fail status on failure.</li>
   * </ul>
   *
   * @param key - key.
   * @param success - true or false (succeeded in refreshing
   *            facilities or failed).
   * @param error - error.
   */
    @Override
    @SuppressWarnings("restriction")
  public void postFacRefreshed(Object key, boolean success, Object error) {
        // Handles replies to both manual and polled refreshes. It first undoes the busy state set
        // by handleFacRefreshButton, re-enabling this controller's buttons and, through the
        // equipment controller, the main buttons.
        efpContext.showActivity(false);
        setButtonsEnableState(true);
        if (efpContext instanceof DefaultEquipmentController) {
            ((DefaultEquipmentController) efpContext).setButtonStates();
        }

        // The table is rebuilt only on success; a failure keeps the previous rows and shows
        // REFRESH_FAILED with the error.
        if (success) {
            refreshTableModel();
            efpContext.showStatusComplete();

        } else {
            efpContext.showStatus("");
            efpContext.displayError(REFRESH_FAILED, error);

        }

    // Setting this after the rebuild keeps manual Refresh disabled while polling is on, overriding
    // the enable done by setButtonsEnableState above.
    eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(!eqpFacModel.isPolling());

        // The check box is re-enabled here because ButtonListener disabled it when it was clicked.
        chkAutoRefresh.setEnabled(true);
    }

  /**
   * Refresh method of the facility controller
   *
   * <ul>
   * <li>refreshes the inventory table model details of the ne.</li>
   * </ul>
   */
    @Override
    public void refresh() {
       // Rebuilds the table from the facilities already held by the equipment object; it sends no
       // refresh request, unlike handleFacRefreshButton.
       refreshTableModel();
    }

  // Picks the column list for the current rate. A submodule is its own carrier, otherwise the
  // carrier comes from the model by equipment id; an extra fetch key takes priority, and when it
  // is absent or yields nothing, pluggable equipment is looked up with itself as a second key and
  // other equipment with null.
  protected List<Constant> getDisplayParams() {

    List<Constant> displayParams = null;
    EquipmentI carrierEquipment = null;

    if (EquipmentAndFacilityUtil.isSubModule(equipment)) {
      carrierEquipment = equipment;
    } else {
      carrierEquipment = eqpFacModel.getCarrierEquipment(equipment.getId());
    }
    // The base getExtraToFetchParams may return null or empty, in which case only the lookups
    // below are used.
    String extra = getExtraToFetchParams();
    if (extra != null && !extra.isEmpty()) {
      displayParams = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, rate, extra);
    }

    // A null result here makes refreshTableModel return without touching the table.
    if (displayParams == null) {
      if (equipment.getType().isPluggable()) {
        displayParams = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, equipment, rate);
      } else {
        displayParams = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, null, rate);
      }
    }
    return displayParams;
  }

  /**
     * This method will refresh the Equipments Facility data model.
   */
  @Override
  @SuppressWarnings("restriction")
    public void refreshTableModel() {
        // Nothing happens until an equipment and a rate are set and the table panel exists; since
        // deactivate clears the rate, calls made after it do nothing.
        if (equipment == null || rate == null || eqpFacModel.getEFPUtils().getFacilityInventoryPanel()
                .getTablePanel() == null) {
            return;

        }

        // Selected row indexes are captured before the rows are replaced, so the selection can be
        // restored by index afterwards.
        int[] selectedRows =
          eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel()
                        .getTable().getSelectedRows();
        List<Constant> displayParams = null;
        eqpFacModel.getShelfMode(equipment.getId());
        eqpFacModel.getCarrierEquipment(equipment.getId());
        // A null column list returns before any column or row is changed.
        displayParams = getDisplayParams();
        if (displayParams == null) {
            return;
        }
        // columns receives definitions when no saved layout exists; tvc maps saved positions to
        // columns, and xtraColumns holds columns that have no saved position.
        List<TableViewColumn> columns = new ArrayList<TableViewColumn>();
        List<TableViewColumn> xtraColumns = new ArrayList<TableViewColumn>();
        Map<Integer, TableViewColumn> tvc = new HashMap<Integer, TableViewColumn>();

        List<Map<FacilityI, Map<String, Object>>> facilityRows =
                new ArrayList<Map<FacilityI, Map<String, Object>>>();
        Object value;

        // Saves the live layout first, so columns the user dragged or resized since the last save
        // come back in the same place after the rebuild.
        updateColumnMap();
        Map<String, ColoumData> cd = columnData.get((getTableKey(equipment)));
        ConstantI basicrate = null;

        // getPortFac narrows the facilities of the rate to the port chosen in the port combo box.
        for (final FacilityI facility : getPortFac(rate)) {
            // basicrate is overwritten for each facility and read by the MAPPING branch for the
            // same row.
            basicrate = (ConstantI) facility.getAttributes().getPropertyValue("RATE");
            final Map<String, Object> rowData = new HashMap<String, Object>();
            Map<FacilityI, Map<String, Object>> singlefacRow = new HashMap<FacilityI, Map<String, Object>>();

            for (final Constant column : displayParams) {

                // NAME shows the facility's string form, with the bay id appended when bay ids are
                // supported.
                if (NAME.equals(column.getKey())) {
                    rowData.put(column.getKey(), getFacilityAidForDialog(facility.toString()));
                } else if ("TSASSIGNMENT".equals(column.getKey()) || "RXTS".equals(column.getKey())
                        || "ACTAVAILTS".equals(column.getKey())) {
                    // Time slot columns use EFPUtils' string form; a null or empty result shows
                    // the character '-' (a Character, not a String).
                    final Object tsAssignment =
                            facility.getAttributes().getPropertyValue(column.getKey());
                    Object occupiedSlots = EFPUtils.getTsAssignmentAsString(tsAssignment);
                    if (occupiedSlots != null && !occupiedSlots.toString().isEmpty()) {
                      rowData.put(column.getKey(), occupiedSlots);
                    } else {
                    rowData.put(column.getKey(), '-');
                    }
                } else if ("OCHESTLENGTH".equals(column.getKey())) {
                    Object estdLenght = facility.getAttributes().getPropertyValue(column.getKey());

                    // formatEstimatedFibreLength divides by 1000 and keeps one decimal, so "12345"
                    // is shown as 12.3; null and UNKNOWN stay as they are.
                    estdLenght = formatEstimatedFibreLength(estdLenght);

                    rowData.put(column.getKey(), estdLenght);
                } else if ("OCHUNILATENCY".equals(column.getKey())) {
                    // Microsecond formatting for latency
                    Object latency = facility.getAttributes().getPropertyValue(column.getKey());
                    // Latency is rounded to a whole number, so "12.6" shows as 13; an UNKNOWN,
                    // null or unparsable value leaves the cell with no entry at all.
                    if (latency != null && !UNKNOWN.equalsIgnoreCase(latency.toString())) {
                        // Number without decimal points set
                        try {
                            @SuppressWarnings("deprecation")
                            Double d = new Double(latency.toString());
                            // Math.round on the unboxed double returns a long, which is what the
                            // cell holds.
                            rowData.put(column.getKey(), Math.round(d));
                        } catch (NumberFormatException e) {
                            // Do Nothing if the value is not as specified
                        }
                    }
                } else if ("MAPPING".equals(column.getKey()) && (null != basicrate)
                    && ("ETHFLEX".equals(basicrate.getKey()))) {

                  // For ETHFLEX facilities the MAPPING column shows the GFPSTDFLEX text from the
                  // mapping bundle instead of the facility's own attribute.
                  rowData.put(column.getKey(),
                            new Constant(column.getKey(), mappingProperties.getStringSafely(
                                    "GFPSTDFLEX")));
                } else if (bayIdSupported
                        && ("DADDRFORM".equals(column.getKey()) || "PADDRFORM".equals(column.getKey())
                                || "DISCFEADDR".equals(column.getKey())
                                || "PROVFEADDR".equals(column.getKey()) || "MAID".equals(column.getKey())
                                || "PAID".equals(column.getKey()))) {
                  // Reached only with bay ids supported, since the branch condition already
                  // requires it; without bay ids these keys fall through to the generic branch
                  // below.
                  if (bayIdSupported) {
                    value = facility.getAttributes().getPropertyValue(column.getKey());

                    // Far-end address formats get the bay added by EquipmentAndFacilityUtil.
                    if ("DADDRFORM".equals(column.getKey()) || "PADDRFORM".equals(column.getKey())) {
                      rowData.put(column.getKey(),
                                EquipmentAndFacilityUtil.addBayToFarEndAddressFormat(value));
                    }

                    else {
                      // Discovered and provisioned far-end addresses are expanded with bay and
                      // shelf details, using a shelf position derived from the column key and the
                      // facility; a null value stays null.
                      if ("DISCFEADDR".equals(column.getKey()) || "PROVFEADDR".equals(column.getKey())) {
                        // The discovered address is located through the DADDRFORM format
                        rowData.put(column.getKey(), value == null ? null : viking.getTidDetailsWithBayShelf(value
                                .toString(), EquipmentAndFacilityUtil.getLogicalShelfPositionInFEADDRFormatFromEnd(
                                        column.getKey(), facility)));
                      } else if ("MAID".equals(column.getKey())) {

                        // MAID and PAID get the bay id appended; a null value is first turned into
                        // an empty string.
                        value =
                              viking.appendBayIdForEvents(
                                        value == null ? "" : value.toString());
                        rowData.put(column.getKey(), value);

                      } else if ("PAID".equals(column.getKey())) {

                        value =
                              viking.appendBayIdForEvents(
                                        value == null ? "" : value.toString());
                        rowData.put(column.getKey(), value);

                      }

                    }
                  }
                } else {
                    // Generic columns first pass the raw attribute text through
                    // getSpecificParamStringSafely, and a non-null result is stored as a Constant
                    // with that text.
                    value = null;
                    if ((null != column) && (null != column.getKey()) && (null != facility)
                            && (null != facility.getAttributes().getPropertyValue(column.getKey()))) {
                        String columnValue =
                                facility.getAttributes().getPropertyValue(column.getKey())
                                        .toString();
                        value =
                              EquipmentAndFacilityUtil.getSpecificParamStringSafely(
                                        column.getKey(), columnValue);
                    }

                    // The cast to String assumes getSpecificParamStringSafely returns a String
                    // when it returns anything.
                    if (null != value) {

                      rowData.put(column.getKey(), new Constant(column.getKey(),
                                (String) value));
                    } else {
                    // Otherwise the raw attribute is shown. For SUPPTP, the last 'S' in its key
                    // becomes '-' only on subport facilities, so a key 1-5S2 shows as 1-5-2 with
                    // the bay id applied; keys without 'S' get only the bay id, and a key with 'S'
                    // on a facility whose subport is 0 keeps its raw value.
                    value = facility.getAttributes().getPropertyValue(column.getKey());
                    if (value != null && SUPPTP.equals(column.getKey())) {
                        final StringBuffer aidWithOutS = new StringBuffer(((ConstantI) value).getKey());
                        int lastIndexOfS = aidWithOutS.lastIndexOf("S");
                        if (lastIndexOfS != -1) {
                          if (0 != facility.getId().getSubPort()) {
                                aidWithOutS.replace(lastIndexOfS, lastIndexOfS + 1, "-");
                                value =
                                      getFacilityAidForDialog(aidWithOutS
                                                .toString());
                            }
                        } else {
                          value = getFacilityAidForDialog(value.toString());
                        }
                    }
                    rowData.put(column.getKey(), value);
                }
                }
                // Column definitions are collected only while the column list is shorter than the
                // parameter list, so normally the first facility row defines them and later rows
                // only supply data.
                if (columns.size() != displayParams.size()) {
                    if (NAME.equals(column.getKey())) {
                        if (cd != null) {
                            // With a saved layout the column goes to its saved position. NAME
                            // keeps an AID comparator for sorting and a width of 15 pixels per
                            // character of the facility name, so a 12-character name gives 180
                            // even when a saved width exists.
                            ColoumData tempCD = cd.get(column.toString());
                          if (null != tempCD) {
                              tvc.put(tempCD.position, new TableViewColumn(column.toString(), column
                                    .toString(), facility.toString().length() * 15, "-",
                                    new AidComparator(), null, column.getKey()));
                            } else {
                                columns.add(new TableViewColumn(column.toString(), column
                                    .toString(), facility.toString().length() * 15, "-",
                                    new AidComparator(), null, column.getKey()));
                            }
                        } else {

                            columns.add(new TableViewColumn(column.toString(), column.toString(),
                                    facility.toString().length() * 15, "-", new AidComparator(),
                                    null, column.getKey()));
                        }
                    } else if (SUPPTP.equals(column.getKey())
                            && facility.getAttributes().getPropertyValue(column.getKey()) != null) {
                        // SUPPTP gets a column only when the current facility has a value; its
                        // width is the saved one when a layout exists, otherwise 15 per character
                        // of that value.
                        if (cd != null) {
                            ColoumData tempCD = cd.get(column.toString());
                          if (null != tempCD) {
                              tvc.put(tempCD.position, new TableViewColumn(column.toString(), column
                                    .toString(), tempCD.size, "-", null, null, column.getKey()));
                            } else {
                                xtraColumns.add(new TableViewColumn(column.toString(), column
                                    .toString(), facility.getAttributes().getPropertyValue(
                                            column.getKey()).toString().length() * 15, "-", null,
                                    null, column.getKey()));
                            }
                        } else {

                            columns.add(new TableViewColumn(column.toString(), column.toString(),
                                    facility.getAttributes().getPropertyValue(column.getKey())
                                            .toString().length() * 15, "-", null, null, column
                                            .getKey()));
                        }
                    } else // Show remaining columns
                    {

                    // Other columns use the saved width when stored and 100 otherwise; those with
                    // no saved position are appended after the positioned ones.
                    if (cd != null) {
                        ColoumData tempCD = cd.get(column.toString());
                      if (null != tempCD) {
                          tvc.put(tempCD.position, new TableViewColumn(column.toString(), column
                                .toString(), tempCD.size, "-", null, null, column.getKey()));
                        }

                        else {

                            xtraColumns.add(new TableViewColumn(column.toString(), column
                                    .toString(), 100, "-", null, null, column.getKey()));
                    } }

                    else {
                      columns.add(new TableViewColumn(column.toString(), column.toString(), 100,
                                "-", null, null, column.getKey()));
                    }
                    }

                }
            }
            // With a saved layout the positioned columns are sorted by saved index and new ones
            // appended; saved positions {0: NAME, 2: RATE} plus a new STATE column give NAME,
            // RATE, STATE.
            if (cd != null && tvc != null && !tvc.isEmpty()) {

              columns = getColumnsOrderedList(tvc, xtraColumns);

            }
            singlefacRow.put(facility, rowData);
            facilityRows.add(singlefacRow);
        }

        // All column definitions are set first and the rows are then replaced in one call.
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableViewDefenition()
                .insertColumns(columns);

        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableDataModel().replaceAll(
                facilityRows);

        // Previous indexes are selected again. If one is now past the end, the selection becomes
        // row 0 alone, because setRowSelectionInterval replaces it, and the loop stops: {1, 5}
        // with three rows ends with only row 0 selected.
        if (selectedRows.length != 0 && facilityRows.size() != 0) {
            for (int rowCount = 0; rowCount < selectedRows.length; rowCount++) {
                if (selectedRows[rowCount] >= facilityRows.size()) {
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel()
                            .getTable().setRowSelectionInterval(0, 0);
                    break;
                }
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable()
                        .addRowSelectionInterval(selectedRows[rowCount], selectedRows[rowCount]);
            }
        } else {
            // With no earlier selection the first row is selected when the table has rows, which
            // fires the row listener and so updates the button states.
            if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable()
                    .getSelectedRow() == -1
                    && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel()
                            .getTable().getRowCount() > 0) {
              eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable()
                        .setRowSelectionInterval(0, 0);
            }
        }
        // The provisioned count is the number of rows built, so it reflects the port filter.
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel()
                .setNumberOfProvisionedFacilitities("" + facilityRows.size());
        // the rows selected are counted again too: a table left empty fires no selection
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().setNumberOfSelectedFacilitities(
                "" + eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRowCount());

    }

  // Returns the positioned columns in ascending saved order followed by the unpositioned ones;
  // null entries in tvc are skipped.
  private List<TableViewColumn> getColumnsOrderedList(
      Map<Integer, TableViewColumn> tvc, List<TableViewColumn> xtraColumns) {
    List<TableViewColumn> columns = new ArrayList<TableViewColumn>();

    // Walks the saved positions in ascending order, so gaps in them are passed over.
    for (Integer i : new TreeSet<Integer>(tvc.keySet())) {
      TableViewColumn tableViewColumn = tvc.get(i);
      if (null != tableViewColumn) {
        columns.add(tableViewColumn);
      }
    }

    // Columns without a saved place follow in the order the facility loop met them.
    if (null != xtraColumns && !xtraColumns.isEmpty()) {
      columns.addAll(xtraColumns);
    }
    return columns;

  }

  // Returns every facility of the rate when the port combo is missing, empty or set to "ALL".
  // Otherwise it keeps those whose port string matches the selection ignoring case, so selecting
  // "3" keeps facilities with port string "3", and no match yields an empty array.
  private FacilityI[] getPortFac(FacilityRateI rate) {

        FacilityI[] facs = equipment.getFacilities(rate);
        DefaultComboBoxModel facPortComboModel =
          eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getPortComboBoxModel();

        List<FacilityI> facArrList = new ArrayList<FacilityI>();

        if (facPortComboModel != null && facPortComboModel.getSize() > 0) {
            Object portSelected = facPortComboModel.getSelectedItem();
            if (portSelected.equals("ALL")) {
                return facs;
            }
            for (int i = 0; i < facs.length; i++) {
                String temp = facs[i].getId().getPortString();
                if (temp.equalsIgnoreCase(portSelected.toString())) {
                    facArrList.add(facs[i]);
                }
            }
            // The array is sized to the match count, so an empty match gives a zero-length array
            // rather than null.
            FacilityI[] fac = new FacilityI[facArrList.size()];
            if (facArrList.size() > 0) {
                for (int i = 0; i < facArrList.size(); i++) {
                    fac[i] = facArrList.get(i);
                }
            }
            return fac;
        } else {
            return facs;
        }
    }

  /**
     * SetButtonStates method will enable,disable the UI related Buttons.
   */
    @Override
    public void setButtonStates() {
      // EFPUtils sets the per-rate button states from the first selected facility's rate, or with
      // a null rate when nothing is selected.
      List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

      // With a selection the check box is enabled and manual Refresh only while not polling;
      // without one both are disabled.
      if (selectedFacs.size() > 0) {
        eqpFacModel.getEFPUtils().setButtonStates(shelf, equipment, selectedFacs.get(0).getRate());
            chkAutoRefresh.setEnabled(true);
        eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(!eqpFacModel.isPolling());
        } else {
        eqpFacModel.getEFPUtils().setButtonStates(shelf, equipment, null);
            chkAutoRefresh.setEnabled(false);
        eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(false);
        }
      // Add Child is checked only while the button is visible. With several facilities selected it
      // follows isMultipleAddChildSupported, otherwise the single-selection validity check.
      if (eqpFacModel.getEFPUtils().getAddChildButton().isVisible()) {
        // Add child is re-evaluated only when the button is visible, because the check parses
        // facility ids and can be costly. With several facilities selected it is enabled only
        // where adding children to all of them at once is supported.
        eqpFacModel.getEFPUtils().getAddChildButton().setEnabled(
            selectedFacs.size() > 1 ? isMultipleAddChildSupported() : addChildModelisValid());
      }

    }

    // The base answer is false, so with more than one selection Add Child stays disabled unless a
    // subclass overrides this.
    public boolean isMultipleAddChildSupported() {
        return false;
    }

    // With a selection it defers to setButtonStates; otherwise it only forces Delete off.
    private void setDeleteButtonState() {
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() > 0) {
            setButtonStates();
        } else {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
        }
    }

    // Opens the edit dialog for every selected facility. currentFac changes only for a single
    // selection, so a multi-facility edit leaves the previous currentFac in place.
    protected void handleEditButton() {
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable()
                .getSelectedRows();
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();

      FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
      // multipleSelection is recomputed on every edit, so isMultipleSelectionWithEditMode reflects
      // the latest Edit press.
      multipleSelection = selectedFacs.length > 1;
      if (selectedFacs.length == 1) {
        currentFac = selectedFacs[0];
      }
        // The new dialog replaces the shared facOperationsDialog field, which is how
        // postEditFacility and updateAddEditDialog reach it.
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
        ((FacilityEditDialog) facOperationsDialog).createDialog(selectedFacs);

    }

    // Same as handleEditButton but leaves multipleSelection and currentFac untouched.
    protected void handleEditButton2() {
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable()
                .getSelectedRows();
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();

        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
        ((FacilityEditDialog) facOperationsDialog).createDialog(selectedFacs);

    }

    // The model's polling flag follows the check box, so it survives deactivate and a later
    // activate.
    protected void handleFacRefreshCheckBox() {

      eqpFacModel.setPollingState(chkAutoRefresh.isSelected());

      // Manual Refresh is disabled while polling is on.
      eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(!eqpFacModel.isPolling());

        // Unchecking stops the timer and restores button states, which also re-enables the check
        // box that ButtonListener disabled.
        if (!chkAutoRefresh.isSelected()) {
            facilityPollingController.stopPolling();
            setButtonStates();
            return;
        }

        startFacilityAutoRefersh();
    }

  /**
   * Returns the facility polling state of the model.
   */
    @Override
    public boolean isPolling() {
      return eqpFacModel.isPolling();
    }

    // The delete dialog replaces the shared field; postDeleteFacility acts only while that field
    // holds a FacilityDeleteDialog.
    protected void handleDeleteButton() {
        facOperationsDialog = new FacilityDeleteDialog(eqpFacModel, this);
        ((FacilityDeleteDialog) facOperationsDialog).createDialog();
    }

    /**
     * handleFacilityRefreshRequest method will be calling from the refreshing
     * of Facility Polling
     */
    @Override
    public void handleFacilityRefreshRequest() {
        // Called by the polling controller. It requests a refresh keyed on the first facility of
        // the current rate, with the rate wrapped in a one-element array, and stops polling once
        // no equipment is set.
        if (equipment != null) {
            efpContext.showActivity(true);
            efpContext.showStatus(EquipFacResourcesI.REFRESH_FAC);
            FacilityRateI[] rates = new FacilityRateI[1];
            rates[0] = rate;
            FacilityI[] facilities = equipment.getFacilities(rate);
            // With no facilities of this rate the activity indicator is cleared and no request is
            // sent, while polling keeps running.
            if (facilities != null && facilities.length > 0) {
                // The slot, AID, rates order matches the lists built in handleFacRefreshButton,
                // handleOtherButtons and handleFacRefreshRequest.
                List<Object> params = new ArrayList<Object>(3);
                params.add(facilities[0].getId().getSlot());
                params.add(facilities[0].getAID());
                params.add(rates);
              eqpFacModel.refreshFac(this, EquipmentFacilityModelI.FAC_REFRESH, params);
            } else {
              efpContext.showActivity(false);
            }
        } else {
            facilityPollingController.stopPolling();
        }
    }

    /**
     * Checks the facility polling state on the facility selection changes in
     * the facility table view and other state changes that need update on the
     * facility panel.
     *
     */
    @Override
    public void startFacilityAutoRefersh() {

      // The check box mirrors the model flag in both branches. Polling starts only when the flag
      // is on and at least one facility is selected, and stops when the selection is empty.
      if (!eqpFacModel.isPolling()) {
            if (chkAutoRefresh != null) {
              chkAutoRefresh.setSelected(eqpFacModel.isPolling());
            }
            return;
        }

        if (chkAutoRefresh != null) {
          chkAutoRefresh.setSelected(eqpFacModel.isPolling());
        }

        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() > 0) {
            facilityPollingController.startPolling();
        } else {
            facilityPollingController.stopPolling();
        }

    }

    // Only clears the activity indicator; the polling controller state is left alone.
    @Override
    public void deactivateOnStop() {
        efpContext.showActivity(false);
    }

    // Sends one refresh request per selected facility, each with its own slot and AID but the
    // controller's current rate; postFacRefreshed then runs for each reply and re-enables the
    // buttons.
    protected void handleFacRefreshButton() {
        if (equipment != null) {
            efpContext.showActivity(true);
            efpContext.showStatus(EquipFacResourcesI.REFRESH_FAC);
            final FacilityRateI[] rates = new FacilityRateI[1];
            rates[0] = rate;
            // With equipment but no selection, only the activity indicator is reset and no request
            // is sent.
            List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacilities != null && !selectedFacilities.isEmpty()) {
                for (int i = 0; i < selectedFacilities.size(); i++) {
                    // Buttons are disabled before each request and re-enabled by postFacRefreshed
                    // when a reply arrives.
                    setButtonsEnableState(false);
                    List<Object> params = new ArrayList<Object>(3);
                    params.add(selectedFacilities.get(i).getId().getSlot());
                    params.add(selectedFacilities.get(i).getAID());
                    params.add(rates);
                  eqpFacModel.refreshFac(this,
                        EquipmentFacilityModelI.FAC_REFRESH, params);
                }
            } else {
              efpContext.showActivity(false);
            }
        } else {
            // Without equipment no request is made and polling is stopped.
            facilityPollingController.stopPolling();
        }
    }

  // Switches the check box, Refresh, EFPUtils' buttons, the equipment controller's buttons and
  // every specific button together.
  public void setButtonsEnableState(boolean b) {
        chkAutoRefresh.setEnabled(b);
    eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(b);
    eqpFacModel.getEFPUtils().setButtonsState(b);
        // The main equipment buttons follow the read-only security flag rather than b.
        if (efpContext instanceof DefaultEquipmentController) {
            ((DefaultEquipmentController) efpContext).setButtonsState(b);
            ((DefaultEquipmentController) efpContext).setMainButtonsState(!eqpFacModel
                  .getEFPUtils().getSecurity().isReadOnly());
        }
        List<JButton> buttons = getSpecificButtons();
        for (JButton button : buttons) {
            button.setEnabled(b);
        }
    }

    // Each if compares the source by identity with one EFPUtils button; the branches that
    // re-enable a button do it once their dialog or action has been launched.
    private void handleOtherButtons(JButton button) {

        if (button == eqpFacModel.getEFPUtils().getProvisioningStatusButton()) {
            handleProvisioningStatusButton();
        }
        // Ranges first requests a refresh keyed on the first facility of the current rate, then
        // opens the dialog at once without waiting; the reply comes back to this controller's
        // postFacRefreshed.
        if (button == eqpFacModel.getEFPUtils().getRangesButton()) {
            FacilityRateI[] rates = new FacilityRateI[1];
            rates[0] = rate;
            FacilityI[] facilities = equipment.getFacilities(rate);
            List<Object> params = new ArrayList<Object>(3);
            params.add(facilities[0].getId().getSlot());
            params.add(facilities[0].getAID());
            params.add(rates);
          eqpFacModel.refreshFac(this, EquipmentFacilityModelI.FAC_REFRESH, params);
            handleRangesButton();
        }

        // Lane power waits for the refresh reply before opening its dialog.
        if (button == eqpFacModel.getEFPUtils().getLanePowerButton()) {
            // Refresh first so that the dialog shows the latest actual
            // power values.
            class RefreshListener extends FacilityControllerAdapter {

            /**
             * The reply goes to this listener instead of the controller, so it rebuilds the table
             * and opens the lane power dialog; the controller's own postFacRefreshed, with its
             * status and button handling, does not run for this refresh.
             */
            @Override
              public void postFacRefreshed(Object key, boolean success, Object error) {
                    if (GenericFacilityController.this != null) {
                        GenericFacilityController.this.refresh();
                    }
                  GenericFacilityController.this.handleLanePowerButton();
                }
            }

            // handleFacRefreshRequest keys on the first selected facility and that facility's own
            // rate.
            handleFacRefreshRequest(new RefreshListener());

        }

        // The test dialog is opened for the first selected facility; the controller reference is
        // dropped after showDialog returns and the button is re-enabled.
        if (button == eqpFacModel.getEFPUtils().getTestButton()) {
          Session session = eqpFacModel.getSession();
          List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

            mainTestFunctionController =
              new MainTestFunctionController(session, eqpFacModel.getEFPUtils()
                        .getApplication(),
                        this, getEquipment(), selectedFacs.get(0), eqpFacModel.getEFPUtils()
                                .getSecurity(), eqpFacModel, true, false);
            mainTestFunctionController.showDialog(Context.getFrame());

            mainTestFunctionController = null;
          eqpFacModel.getEFPUtils().getTestButton().setEnabled(true);
        }

        // The trail trace application is looked up by action name, given the model and the first
        // selected facility as context, and started through its action with an event whose source
        // is this controller.
        if (button == eqpFacModel.getEFPUtils().getTrailTraceButton()) {
            ApplicationAction trailTraceAction = ((Viking) eqpFacModel.getSession())
                    .getApplicationAction("OTNTrailTrace");
            Application trailTrace = trailTraceAction.getApplication();
            // inject the otn model in the converter
            ((OTNTrailTraceController) trailTrace).setEquipmentFacilityModel(eqpFacModel);
            // set the facility as the context of the service
            ((Startable) trailTrace).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));

            trailTraceAction.actionPerformed(new ActionEvent(this, 0, ""));

          eqpFacModel.getEFPUtils().getTrailTraceButton().setEnabled(true);
        }

        // Path trace follows the same steps as trail trace but receives no equipment model.
        if (button == eqpFacModel.getEFPUtils().getPathTraceButton()) {
            ApplicationAction pathTraceAction = ((Viking) eqpFacModel.getSession())
                    .getApplicationAction("OTNPathTrace");
            Application pathTrace = pathTraceAction.getApplication();
            // set the facility as the context of the service
            ((Startable) pathTrace).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));

            pathTraceAction.actionPerformed(new ActionEvent(this, 0, ""));

          eqpFacModel.getEFPUtils().getPathTraceButton().setEnabled(true);
        }

        // Section trace receives only the first selected facility as context before its action
        // runs.
        if (button == eqpFacModel.getEFPUtils().getSectionTraceButton()) {
            final ApplicationAction sectionTraceAction = ((Viking) eqpFacModel.getSession())
                    .getApplicationAction("SectionTrace");
            final Application sectionTrace = sectionTraceAction.getApplication();
            // set the facility as the context of the service
            ((Startable) sectionTrace).setContext(eqpFacModel.getEFPUtils().getSelectedFacs()
                    .get(0));

            sectionTraceAction.actionPerformed(new ActionEvent(this, 0, ""));

          eqpFacModel.getEFPUtils().getSectionTraceButton().setEnabled(true);
        }

        // Link data is started the same way, with the first selected facility as context.
        if (button == eqpFacModel.getEFPUtils().getLinkDataButton()) {
            final ApplicationAction linkdataAction = ((Viking) eqpFacModel.getSession())
                    .getApplicationAction("LinkData");
            final Application linkData = linkdataAction.getApplication();
            ((Startable) linkData).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));

            linkdataAction.actionPerformed(new ActionEvent(this, 0, ""));

          eqpFacModel.getEFPUtils().getLinkDataButton().setEnabled(true);
        }

        // The QBasedScan application is started the same way, with the first selected facility as
        // context.
        if (button == eqpFacModel.getEFPUtils().getQBasedButton()) {
            final ApplicationAction qBasedAction = ((Viking) eqpFacModel.getSession())
                    .getApplicationAction("QBasedScan");
            final Application qBasedData = qBasedAction.getApplication();
            ((Startable) qBasedData).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));

            qBasedAction.actionPerformed(new ActionEvent(this, 0, ""));

          eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(true);
        }

        // handleAddChildButton returns early unless exactly one facility is selected.
        if (button == eqpFacModel.getEFPUtils().getAddChildButton()) {
            handleAddChildButton();
        }

        // The OSRP info model is built from the session, the equipment type and the first selected
        // facility; the controller reference is dropped after showDialog returns.
        if (button == eqpFacModel.getEFPUtils().getOsrpInfoButton()) {
          final Session session = eqpFacModel.getSession();
          osrpInfoController =
            new OsrpInfoController(eqpFacModel.getSession(), Context
                .getFrame(), new OsrpInfoModel(session, equipment.getType(),
                        (VikingFacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0)),
                        (VikingFacilityI) eqpFacModel.getEFPUtils().getSelectedFacs().get(0), true);
            osrpInfoController.showDialog(Context.getFrame());

            osrpInfoController = null;
          eqpFacModel.getEFPUtils().getOsrpInfoButton().setEnabled(true);
        }

        // The MSI controller is kept across presses, so its model stays bound to the equipment
        // that was current when it was first created, until deactivate clears it.
        if (button == eqpFacModel.getEFPUtils().getMSIButton()) {
          final Session session = eqpFacModel.getSession();

            if (null == msiController) {
              msiController =
                new MSIController(eqpFacModel.getEFPUtils().getApplication(),
                            new MSIModel(session, equipment), session);
            }

            msiController.showDialog(Context.getFrame(), (VikingFacilityI) eqpFacModel
              .getEFPUtils().getSelectedFacs().get(0));

          eqpFacModel.getEFPUtils().getMSIButton().setEnabled(true);
        }

        // selectFac is the first selected facility's string form. When STORM was already launched
        // for a different facility, the user must confirm before the new context replaces it;
        // otherwise the launch goes ahead directly.
        if (button == eqpFacModel.getEFPUtils().getSTORMButton()) {
            eqpFacModel.getSession();
            ApplicationAction stormAction = null;
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

            selectFac = selectedFacs.get(0).toString();
            stormAction = ((Viking) eqpFacModel.getSession()).getApplicationAction("Storm");
            if (launchFac != null && !selectFac.equals(launchFac)) {
                WarningDialog warningDialog =
                        new WarningDialog(Context.getFrame(eqpFacModel
                                .getEFPUtils().getApplication()), EquipFacResourcesI.WARNING_TITLE,
                                "The STORM application is currently open. Changes made in the open STORM application will be lost. Do you wish to open with the selected facility?",
                                new Object[] {
                                        Options.yes, Options.no }, Options.no,
                                OptionDialog.WARNING);

                warningDialog.setVisible(true);
                Object selOption = warningDialog.getSelectedOption();
                warningDialog = null;

                // Any choice other than Options.yes re-enables the button and returns without
                // launching.
                if (((selOption != Options.yes))) {
                  eqpFacModel.getEFPUtils().getSTORMButton().setEnabled(true);
                    return;
                }
                Application storm = stormAction.getApplication();

                ((StormController) storm).setEquipmentFacilityModel(this.eqpFacModel);

                // set the facility as the context of the service
                ((Startable) storm).setContext(selectedFacs.get(0));

                stormAction.actionPerformed(new ActionEvent(this, 0, ""));

              eqpFacModel.getEFPUtils().getSTORMButton().setEnabled(true);
                // launchFac is static, so the launched facility is shared by all controller
                // instances.
                launchFac = selectFac;
            } else {
                Application storm = stormAction.getApplication();

                ((StormController) storm).setEquipmentFacilityModel(this.eqpFacModel);

                // set the facility as the context of the service
                ((Startable) storm).setContext(selectedFacs.get(0));

                stormAction.actionPerformed(new ActionEvent(this, 0, ""));

              eqpFacModel.getEFPUtils().getSTORMButton().setEnabled(true);
                launchFac = selectFac;
                // STORM_VISIBLE is set only on the path that shows no warning.
                STORM_VISIBLE = true;
            }
        }
    }

  /**
   * Opens the lane power dialog for the first selected facility.
   */
  public void handleLanePowerButton() {
        // Requires at least one selected facility, since get(0) is called on the selection list.
        Session session = eqpFacModel.getSession();
        FacilityI facilityI = null;
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        facilityI = facList.get(0);

        // The lane power model receives the equipment type and the facility, and the controller
        // also receives the facility model.
        LanePowerController lanePowerController =
        new LanePowerController(eqpFacModel.getEFPUtils().getApplication(), new LanePowerModel(session, equipment.getType(),
                        (VikingFacilityI) facilityI), (VikingFacilityI) facilityI, eqpFacModel);
        lanePowerController.showDialog(Context.getFrame(eqpFacModel.getEFPUtils().getApplication()));

    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
    }

    // Builds the add child description of the facility whose AID equals parentAid: its rate,
    // equipment profile, time slot size, expected payload type, service state and existing
    // children. It returns null when the AID is not found or no parent rate can be derived, which
    // addChildModelisValid treats as unsupported.
    @Override
    public ParentData getParentData(String parentAid) {
        final FacilityI[] facs = equipment.getFacilities();
        FacilityI facilityI = null;

        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null) {
            return null;
        }

        // Profile keys are looked up with a leading underscore, so a key 10G maps to the _10G
        // constant; valueOf throws IllegalArgumentException for a key with no constant.
        Object eqptProfObj =
                equipment.getAttributes().getPropertyValue("EQPTPROFILE");
        // The equipment profile is ignored for PKTOTN equipment.
        if (equipment.getType().getKey().equals("PKTOTN")) {
            eqptProfObj = null;
        }

        AddChildModel.EQPT_PROFILE parentEqptProfile = null;
        if (eqptProfObj != null) {
            parentEqptProfile =
                    AddChildModel.EQPT_PROFILE.valueOf("_" + ((ConstantI) eqptProfObj).getKey());
        }

        // The RATE attribute's key names the PARENT_RATE constant directly; a key not in the enum
        // makes valueOf throw.
        Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
        AddChildModel.PARENT_RATE parentRate = null;
        if (rateObj != null) {
            parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
        }
        // Facilities of rate WAN always use the WAN parent rate, whatever their RATE attribute
        // says.
        if ("WAN".equals(facilityI.getRate().getKey())) {
            parentRate = AddChildModel.PARENT_RATE.WAN;
        }
        // Without a rate from the attributes, the profile supplies one: _10G gives OTU2, _40GNNI,
        // _40GUNI and _4X10G give OTU3, _ODU3E2 gives OTU3E2, and any other profile leaves it
        // null.
        if (parentRate == null) {
            if (AddChildModel.EQPT_PROFILE._10G.equals(parentEqptProfile)) {
                parentRate = AddChildModel.PARENT_RATE.OTU2;
            } else if (AddChildModel.EQPT_PROFILE._40GNNI.equals(parentEqptProfile)) {
                parentRate = AddChildModel.PARENT_RATE.OTU3;
            } else if (AddChildModel.EQPT_PROFILE._40GUNI.equals(parentEqptProfile)) {
                parentRate = AddChildModel.PARENT_RATE.OTU3;
            } else if (AddChildModel.EQPT_PROFILE._4X10G.equals(parentEqptProfile)) {
                parentRate = AddChildModel.PARENT_RATE.OTU3;
            } else if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentEqptProfile)) {
                parentRate = AddChildModel.PARENT_RATE.OTU3E2;
            }
        }
        // Time slot size comes from the TSSIZE key, null when absent.
        Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
        AddChildModel.TSSIZE parentTsSize = null;
        if (tsSizeObj != null) {
            parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());
        }

        // The EXPT key is passed on as plain text, null when the attribute is absent.
        Object expectedPTObj = facilityI.getAttributes().getPropertyValue("EXPT");
        String expectedPT = null;
        if (expectedPTObj != null) {
            expectedPT = ((ConstantI) expectedPTObj).getKey();
        }

        // A facility without a primary state counts as not in service.
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }

        // For this family the rate and state are taken from the mated equipment
        if (facilityI.getFamily() == 127) {
            EquipmentI eqp;
            Collection<VikingEquipmentI> eqpList = this.eqpFacModel.getEquipment();
            EquipmentI cardAndPlugs[] = null;
            FacilityI facsI[] = null;
            // The mate is found by AID among all model equipment. Its cards and plugs are scanned
            // for the facility named by this facility's SUPPTP value, which supplies the RATE, and
            // for a family 119 facility whose id equals the SUPPTP text after its first '-', which
            // supplies the service-type rate and the in-service flag.
            String matedEqp = getMatedEqp();

            for (Iterator it = eqpList.iterator(); it.hasNext();) {
                eqp = (EquipmentI) it.next();

                if (matedEqp != null && eqp.getAID().equals(matedEqp)) {
                    int i = 0;
                    FacilityI facility = null;
                    cardAndPlugs = eqpFacModel.getEquipmentforSlot(eqp.getId());
                    Object parentValue = facilityI.getAttributes().getPropertyValue("SUPPTP");
                    if (parentValue != null) {
                        // i is the index of the first '-', so for SUPPTP "AB-1-2" the tail
                        // compared with ids is "1-2"; without a '-' i stays -1 and the whole text
                        // is compared.
                        i = parentValue.toString().indexOf("-");
                    }

                    for (EquipmentI cardOrPlug : cardAndPlugs) {
                        facsI = cardOrPlug.getFacilities();
                        for (FacilityI fac : facsI) {
                            // Here the RATE value's toString, not its key, is passed to valueOf.
                            if (parentValue != null && parentValue.toString().equals(fac.toString())) {
                                rateObj = fac.getAttributes().getPropertyValue("RATE");
                                if (rateObj != null) {
                                    parentRate = AddChildModel.PARENT_RATE.valueOf(rateObj.toString());
                                }
                            }
                            if (fac.getFamily() == 119 && parentValue != null &&
                                    parentValue.toString().substring(i+1).equals(fac.getId().getId())) {
                                facility = fac;
                                parentRate = getParentRate(parentRate, parentEqptProfile, fac);
                            }
                        }
                        // Scanning stops at the first card or plug that holds the matching
                        // facility with a primary state.
                        if (facility != null && facility.getPrimaryState() != null) {
                            isInService = facility.getPrimaryState().isInService();
                            break;
                        }
                    }
                    // Once a matching facility has been found on the mate, no further equipment is
                    // examined.
                    if (facility != null) {
                        break;
                    }
                }
            }
        }

        // Children are collected even when the method then returns null for a missing rate.
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);

      if (null == parentRate) {
        return null;
      }
      ParentData pData = new ParentData(parentAid, isInService, parentRate, parentEqptProfile, parentTsSize, expectedPT,
                allSiblings, null);
        return pData;

    }

    /**
     * This method will return the associated Mated equipment
     *
     * @return : String - associated Mate equipment.
     */
    public String getMatedEqp() {
        // Only XCIF equipment whose base string contains OTNXCIF (which also covers PKTOTNXCIF)
        // and whose EQPTMODE text contains MXC has a mate here; all other equipment gives null.
        EquipmentI eqp = this.equipment;
        if ((eqp.getEqpBaseString().contains("PKTOTNXCIF") || eqp
                .getEqpBaseString().contains("OTNXCIF"))
                && eqp.getAttributes().getPropertyValue(EQPTMODE) != null
                && eqp.getAttributes().getPropertyValue(EQPTMODE).toString().contains(MXC)) {
            return this.eqpFacModel.getEFPUtils().getMatedEquipment(eqp);
        }
        return null;
    }

    protected boolean addChildModelisValid() {
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() != 1) // The length of the facility select array
                                      // will be 1 since this button comes only
                                      // when one facility is selected
        {
            return false;
        }
        return addChildModelisValid(selectedFacs.get(0));
    }

    // Valid when getParentData finds the parent, lists at least one supported child type, and
    // AddChildModel.getModel accepts the first of them; any exception from getModel counts as
    // unsupported.
    protected boolean addChildModelisValid(FacilityI facilityI) {
        if (facilityI == null) {
            return false;
        }
        ParentData parentInfo = getParentData(facilityI.getAID());
        if (parentInfo == null) {
            return false;
        }
        if (parentInfo.getSupportedFacilityTypes().length == 0) {
            return false;
        }
        try {
            AddChildModel.getModel(parentInfo, parentInfo.getSupportedFacilityTypes()[0],
                            null, null);
        } catch (Exception e) {
            // If a valid model could not be created, then the card does not
            // support add child functions
            return false;
        }
        return true;
    }

    // Stores the add child panel so the component, rate and validation helpers below work against
    // it.
    public void refreshAddChildDialogPanel(AddChildPanel addChildPanel) {
        pPanel = addChildPanel;
    }

    // Returns null for a null or empty selection list.
    public FacilityI getFirstSelectedFacility() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        return facList != null && !facList.isEmpty() ? facList.get(0) : null;
    }

    /** True when several facilities are selected for an edit operation. */
    public boolean isMultipleSelectionWithEditMode() {
        // True only when the last Edit press had several facilities selected and EFPUtils reports
        // the EDIT operation type.
        return multipleSelection
                && VikingEquipmentConstants.OPER_TYPE.EDIT.equals(eqpFacModel.getEFPUtils().getOperationType());
    }

    // Returns the children of the parent among the equipment's facilities: ETTP and WAN facilities
    // whose SUPPTP equals the parent, and facilities whose id extends the parent id by one
    // segment. A null equipment or parent gives an empty list.
    protected List<SiblingData> getAllSiblingData(String parentFacility) {
        List<SiblingData> allSiblings = new ArrayList<SiblingData>();

        if (equipment == null || parentFacility == null) {
            return allSiblings;
        }

        FacilityI[] facilities = equipment.getFacilities();
        for (final FacilityI facility : facilities) {
            // check the support
            String facId = facility.getId().toString();
            // ETTP and WAN children are recognised by their SUPPTP value matching the parent AID
            // exactly.
            if (facility.getRate().getKey().equalsIgnoreCase("ETTP")
                    || facility.getRate().getKey().equalsIgnoreCase("WAN")) {
                Object supPtp =
                        facility.getAttributes().getPropertyValue(SUPPTP);
                if (null != supPtp) {
                    if (supPtp.toString().equals(parentFacility)) {
                        SiblingData newSib =
                                new SiblingData(facility.getAID().toString(),
                                        AddChildModel.FACILITY_TYPE.valueOf(facility.getRate()
                                                .getKey()), null, facility.getId().getPort(), null,
                                        null);
                        allSiblings.add(newSib);
                    }
                }
            }
            // A child id is the parent id followed by -<rate>P<port>,
            // optionally followed by T<tcm>.
            int indexOf = parentFacility.indexOf(45);
            // Everything after the first occurrence of the character passed to indexOf is kept as
            // the parent id; when it is absent indexOf gives -1 and the whole AID is kept.
            String pId = parentFacility.substring(indexOf+1);

            // Every 'S' in the parent id becomes '-', so a parent id 1-5S2 is compared as 1-5-2.
            if((null != pId) && pId.contains("S")){
                pId = pId.replace("S", "-");
            }

            // Filter out other top level facilities first
            if (facId.startsWith(pId) && !pId.equals(facId)) {

                // Check if its a child or not
                String facIdSub = facId.substring(pId.length());
                // The child id must start with the parent id, differ from it, and leave a
                // remainder whose only '-' is at position 0. With parent 1-5, child 1-5-2P3 leaves
                // "-2P3", giving ODU2 and port 3, while a grandchild 1-5-2P3-1P1 has a second '-'
                // and is skipped.
                if (facIdSub.lastIndexOf('-') == 0) {
                    String rate = facIdSub.substring(1, facIdSub.indexOf('P'));
                    // A rate of F stands for FLEX, so "-FP1" gives ODUFLEX; rate text with no
                    // ODU_RATE constant makes valueOf throw.
                    rate = "F".equals(rate) ? "FLEX" : rate;
                    AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.valueOf("ODU" + rate);

                    // Extract the port
                    Integer tcm = 0;
                    String port;
                    // With a T the port lies between P and T and the tcm number follows T, so
                    // "-2P3T4" gives port 3 and tcm 4; without one tcm stays 0.
                    if (facIdSub.contains("T")) {
                        port =
                                facIdSub.substring(facIdSub.indexOf('P') + 1,
                                        facIdSub.indexOf('T'));
                        tcm = Integer.valueOf(facIdSub.substring(facIdSub.indexOf('T') + 1));
                    } else {
                        port = facIdSub.substring(facIdSub.indexOf('P') + 1);
                    }
                    List<Integer> usedTimeSlots = new ArrayList<Integer>();
                    Object tsAssignment;
                    if ((tsAssignment =
                            facility.getAttributes()
                                    .getPropertyValue("TSASSIGNMENT")) != null) {
                        // Slot numbers are 1-based: each set bit i of the decoded bitmap adds slot
                        // i+1.
                        BitSet tsBitSet = toBitSet(((ConstantI) tsAssignment).getKey());
                      for (int i = 0; i < tsBitSet.length(); i++) {
                        if (tsBitSet.get(i)) {
                            usedTimeSlots.add(i + 1);
                        }
                      }
                    }

                    // TSPROV is passed on as text, null when absent.
                    Object tsprovOBJ = null;
                    String tsprov = null;
                    if ((tsprovOBJ =
                            facility.getAttributes()
                                    .getPropertyValue("TSPROV")) != null) {
                        tsprov = tsprovOBJ.toString();
                    }

                    AddChildModel.TCM_MODE mode = null;

                  if (facIdSub.contains("TCM")) {
                    }
                    Object modeOBJ =
                          facility.getAttributes().getPropertyValue(
                                    "TCMMODE");
                    // The TCMMODE text is looked up in TCM_MODE and stays null when absent; an
                    // unknown text makes valueOf throw.
                    mode = (modeOBJ != null ? AddChildModel.TCM_MODE.valueOf(modeOBJ.toString()) : null);
                  SiblingData newSib =
                        new SiblingData(facId, AddChildModel.FACILITY_TYPE.valueOf(facility.getRate()
                                .getKey()), oduRate, Integer.valueOf(port), usedTimeSlots, tcm,
                                mode, tsprov);
                    allSiblings.add(newSib);
                }
            }
        }

        return allSiblings;
    }

    // Decodes a hex string, dashes ignored, into bits: each digit gives four bits, most
    // significant first, and index 0 is the first bit of the first digit. "A-1" becomes 1010 0001,
    // setting bits 0, 2 and 7, which getAllSiblingData reports as slots 1, 3 and 8; a non-hex
    // character throws NumberFormatException.
    protected static BitSet toBitSet(final String hexTribSlotString) {
        // The constructor argument and the builder capacity are only initial sizes; both grow as
        // needed.
        final BitSet bs = new BitSet(80);
        final String noDashBitString = hexTribSlotString.replaceAll("-", "");
        final StringBuilder binaryString = new StringBuilder(80);

        for (byte aHex : noDashBitString.getBytes()) {
            final int i = Integer.parseInt(Character.toString((char) aHex), 16);
            final String by = Integer.toBinaryString(i);
            int difference;

            // Pads each digit to four positions, so "1" becomes "0001" and keeps later bits
            // aligned.
            difference = 4 - by.length();

            for (int j = 0; j < difference; j++) {
                binaryString.append("0");
            }
            binaryString.append(by);
        }

        // Each '1' character of the padded string sets the bit at its index.
        int bitIndex = 0;
        for (byte aHexBin : binaryString.toString().getBytes()) {
            if (aHexBin == (byte) '1') {
                bs.set(bitIndex);
            }
            bitIndex++;
        }

        return bs;
    }

    // ------------------------------------------------------------
    // Dialog display methods
    // ------------------------------------------------------------

    protected void handleAddChildButton() {

        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

        if (selectedFacs.size() != 1) // The length of the facility select array
                                      // will be 1 since this button comes only
                                      // when one facility is selected
        {
            return;
        }

        // The single selected facility is the parent passed to the dialog.
        FacilityI facilityI = selectedFacs.get(0);
        FacilityAddChildDialog dialog1 = null;
        // OTUCn and ODUCn parents use the constructor that takes the extra true argument.
        if(EFPUtils.isFacRateOTUCnODUCn(facilityI)){
            dialog1 =new FacilityAddChildDialog(Context.getFrame(), true, eqpFacModel, this, this, facilityI.getAID(),true);
        } else{
            dialog1 =new FacilityAddChildDialog(Context.getFrame(), true, eqpFacModel, this, this, facilityI.getAID());
        }

      // Stored in EFPUtils before it is shown, so postAddChildFacility and deactivate can reach
      // it.
      eqpFacModel.getEFPUtils().setAddChildDialog(dialog1);

        dialog1.showDialog();

        // The subclass hook runs after showDialog returns, with the dialog's panel and the parent
        // facility.
        handleOtherDependencies(dialog1.getAddChildPanel(), facilityI);


    }

    /**
     * Hook for subclasses to set up dependencies in the add child panel.
     *
     * @param addChildPanel
     * @param parentFacility
     */
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {

    }

    // Builds the ranges panel for the current equipment and rate, points it at the first selected
    // facility when any, and shows it in a TRM-specific dialog when the equipment type's string is
    // TRM.
    protected void handleRangesButton() {

        // Create panel and load it in dialog

        RangesControlPanel rangesPanel =
                new RangesControlPanel(eqpFacModel, equipment, rate, true);
        // Without a selection the panel is shown with no current facility set.
        if (eqpFacModel != null && eqpFacModel.getEFPUtils() != null
          && eqpFacModel.getEFPUtils().getSelectedFacs().size() > 0) {
          rangesPanel
          .setCurrentFac(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));
        }
        FacilityRangesDialog facRangesDialog = null;

        if ("TRM".equals(equipment.getType().toString())) {
            facRangesDialog = new TRMRangesDialog(eqpFacModel, this);
        } else {
            facRangesDialog = new FacilityRangesDialog(eqpFacModel, this);
        }

        facRangesDialog.loadRangesView(rangesPanel);
        // Enable ranges button
      eqpFacModel.getEFPUtils().getRangesButton().setEnabled(true);
    }

    // Builds the provisioning status panel for the current equipment and rate, points it at the
    // first selected facility when any, and shows it in its dialog.
    protected void handleProvisioningStatusButton() {

        // Create panel and load it in dialog

        ProvisiongStatusControlPanel provisioningStatusPanel =
                new ProvisiongStatusControlPanel(eqpFacModel, equipment, rate);
        if (eqpFacModel != null && eqpFacModel.getEFPUtils() != null
          && eqpFacModel.getEFPUtils().getSelectedFacs().size() > 0) {
          provisioningStatusPanel.setCurrentFac(eqpFacModel.getEFPUtils().getSelectedFacs()
                    .get(0));
        }
        FacilityProvisionngStatusDialog facProvisioningStatusDialog =
                new FacilityProvisionngStatusDialog(eqpFacModel, this);

        facProvisioningStatusDialog.loadProvisioningStatusView(provisioningStatusPanel);
        // Enable provisioning Status button
      eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
    }

    // ------------------------------------------------------------
    // Other supporting methods
    // ------------------------------------------------------------

    /**
     * Returns the facility string; empty in this controller.
     */
    public String getFacilityString() {
        // The base returns an empty string; subclasses may supply their own.
        return ("");
    }

    // Stopping the application deactivates the tab through the same steps as switching away.
    @Override
    public void stop() {
        deactivate();
    }

    // The same panel instance is emptied and refilled on each call; the red bold label is added
    // only for OTN controllers whose configuration path requests it.
    protected JPanel getSpecificPanel() {
        // Shows the refresh warning when it is required
        refreshWarningPanel.removeAll();
        if (isOTN() && isRefreshWarningReq()) {
            JLabel comp = new JLabel(INFO_ACTUAL_POWER_RETRIEVE_LABEL);
            Font currentFont = comp.getFont();
            comp.setFont(new Font(currentFont.getFontName(), Font.BOLD, currentFont.getSize()));
            comp.setForeground(Color.red);
            refreshWarningPanel.add(comp);
        }

        return refreshWarningPanel;
    }

    // Builds a path like OTN/<carrier base string>/FACILITY_LEVEL/<rate
    // key>/REFRESH_WARNING_PANEL, so base X and rate ODU2 give
    // "OTN/X/FACILITY_LEVEL/ODU2/REFRESH_WARNING_PANEL"; it needs a carrier for the equipment id
    // and a set rate.
    private boolean isRefreshWarningReq() {
        StringBuilder path = new StringBuilder(OTN);
        path.append(eqpFacModel.getCarrierEquipment(equipment.getId()).getEqpBaseString());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH).append(rate.getKey());
        path.append(SLASH).append(REFRESH_WARNING_PANEL);
        return eqpFacModel.getAdapter().isRefreshWarnPanelReq(path.toString());
    }

    // Returns the shared static flag, which is true until some constructor sets it otherwise.
    protected static boolean isOTN() {
        return _isOTN;
    }

  // Variant driven by a caller-supplied column list instead of getDisplayParams. It ignores the
  // port filter, defines columns from the first facility alone, and formats TSASSIGNMENT itself
  // rather than through EFPUtils; a null list or a missing equipment or rate leaves the table as
  // is.
  @SuppressWarnings("restriction")
    protected void refreshTableModel(List<Constant> colParams) {
        if (equipment == null || rate == null) {
            return;
        }
        if (colParams == null) {
            return;
        }

        // Selected indexes are captured before the rows are replaced, as in the other variant.
        int[] selectedRows =
          eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel()
                        .getTable().getSelectedRows();
        List<Constant> displayParams = colParams;

        eqpFacModel.getShelfMode(equipment.getId());

        List<TableViewColumn> columns = new ArrayList<TableViewColumn>();
        List<TableViewColumn> xtraColumns = new ArrayList<TableViewColumn>();
        Map<Integer, TableViewColumn> tvc = new HashMap<Integer, TableViewColumn>();

        List<Map<FacilityI, Map<String, Object>>> facilityRows =
                new ArrayList<Map<FacilityI, Map<String, Object>>>();
        Object value;

        updateColumnMap();
        Map<String, ColoumData> cd = columnData.get(getTableKey(equipment));

        // All facilities of the rate are listed here, whatever port the combo box shows.
        for (final FacilityI facility : equipment.getFacilities(rate)) {
            final Map<String, Object> rowData = new HashMap<String, Object>();
            Map<FacilityI, Map<String, Object>> singlefacRow =
                    new HashMap<FacilityI, Map<String, Object>>();

            for (final Constant column : displayParams) {
                if (NAME.equals(column.getKey())) {
                    rowData.put(column.getKey(), getFacilityAidForDialog(facility.toString()));
                } else if ("OCHESTLENGTH".equals(column.getKey())) {
                    Object estdLength = facility.getAttributes().getPropertyValue(column.getKey());

                    estdLength = formatEstimatedFibreLength(estdLength);

                    rowData.put(column.getKey(), estdLength);
                } else if ("OCHTXWVLNGTHPROV".equals(column.getKey())) {
                    // The provisioned wavelength is shown as given unless null or UNKNOWN, which
                    // show '-'.
                    Object ochtxWvlngth = facility.getAttributes().getPropertyValue(column.getKey());
                    if (ochtxWvlngth != null && !UNKNOWN.equalsIgnoreCase(ochtxWvlngth.toString())) {
                        rowData.put(column.getKey(), ochtxWvlngth);
                    } else {
                        rowData.put(column.getKey(), '-');
                    }
                } else if ("TSASSIGNMENT".equals(column.getKey())) {

                    // Converts the hex bitmap into a comma list of 1-based slots, skipping dashes:
                    // each digit covers four slots and leading zeros only advance the counter.
                    // "A-1" gives 1,3 from A (1010) and 8 from 1 (padded 0001), so "1,3,8".
                    StringBuilder occupiedSlots = new StringBuilder();
                    int countTillMaxTS = 0;
                    char charInTsAssignment;
                    final Object tsAssignment =
                            facility.getAttributes().getPropertyValue(column.getKey());
                    // Null and UNKNOWN values are skipped.
                    for (int i = 0; tsAssignment != null && !UNKNOWN.equalsIgnoreCase(tsAssignment.toString())
                            && i < tsAssignment.toString().length(); i++) {
                        if ('-' != (charInTsAssignment = tsAssignment.toString().charAt(i))) {
                            Long tsAssignmentInLong = Long.parseLong(charInTsAssignment + "", 16);
                            String tsAssignmentInBinary = Long.toBinaryString(tsAssignmentInLong);
                            // The padding count is the number of slots before the first
                            // significant bit of this digit.
                            int numberOfLeadingZeroes = 4 - tsAssignmentInBinary.length();

                            while (numberOfLeadingZeroes > 0) {
                                numberOfLeadingZeroes--;
                                countTillMaxTS++;
                            }
                            for (int j = 0; j < tsAssignmentInBinary.length(); j++) {
                                countTillMaxTS++;
                                if (tsAssignmentInBinary.charAt(j) == '1') {
                                    if (occupiedSlots.toString().equals("")) {
                                        occupiedSlots.append("" + countTillMaxTS);
                                    } else {
                                        occupiedSlots.append("," + countTillMaxTS);
                                    }
                                }
                            }
                        }
                    }
                    // The builder itself is the cell value; a null, UNKNOWN or all-zero bitmap
                    // leaves it empty rather than '-'.
                    rowData.put(column.getKey(), occupiedSlots);

                } else {
                    value = facility.getAttributes().getPropertyValue(column.getKey());
                    // SUPPTP gets only the bay id here, without the 'S' replacement used by the
                    // other variant.
                    if (value != null && SUPPTP.equals(column.getKey())) {
                        value = getFacilityAidForDialog(value.toString());
                    }
                    rowData.put(column.getKey(), value);
                }
                // Columns are defined only while no row has been added, that is from the first
                // facility alone.
                if (facilityRows.isEmpty()) {
                    if (NAME.equals(column.getKey())) {
                        // In this variant NAME has no sort comparator, and with a layout but no
                        // saved position it goes to the appended columns.
                        if (cd != null) {
                            ColoumData tempCD = cd.get(column.toString());
                          if (null != tempCD) {
                              tvc.put(tempCD.position, new TableViewColumn(column.toString(), column
                                    .toString(), facility.toString().length() * 15, "-", null, null,
                                    column.getKey()));
                            }

                            else {

                                xtraColumns.add(new TableViewColumn(column.toString(), column
                                    .toString(), facility.toString().length() * 15, "-", null, null,
                                    column.getKey()));
                            }
                        } else {

                            columns.add(new TableViewColumn(column.toString(), column.toString(),
                                    facility.toString().length() * 15, "-", null, null, column
                                            .getKey()));
                        }
                    } else if (SUPPTP.equals(column.getKey())
                            && facility.getAttributes().getPropertyValue(column.getKey()) != null) {
                        if (cd != null) {
                            ColoumData tempCD = cd.get(column.toString());
                          if (null != tempCD) {
                              tvc.put(tempCD.position, new TableViewColumn(column.toString(), column
                                    .toString(), tempCD.size, "-", null, null, column.getKey()));
                            }

                            else {

                                xtraColumns.add(new TableViewColumn(column.toString(), column
                                    .toString(), facility.getAttributes()
                                    .getPropertyValue(column.getKey()).toString().length() * 15,
                                    "-", null, null, column.getKey()));
                            }
                        } else {

                            columns.add(new TableViewColumn(column.toString(), column.toString(),
                                    facility.getAttributes().getPropertyValue(column.getKey())
                                            .toString().length() * 15, "-", null, null, column
                                            .getKey()));
                        }
                    } else // Show remaining columns
                    {

                    if (cd != null) {
                        ColoumData tempCD = cd.get(column.toString());
                      if (null != tempCD) {
                          tvc.put(tempCD.position, new TableViewColumn(column.toString(), column
                                .toString(), tempCD.size, "-", null, null, column.getKey()));
                        }

                        else {

                            xtraColumns.add(new TableViewColumn(column.toString(), column
                                    .toString(), 100, "-", null, null, column.getKey()));
                        }
                    } else {

                      columns.add(new TableViewColumn(column.toString(), column.toString(), 100,
                                "-", null, null, column.getKey()));
                    }

                    }

                }
            }

            singlefacRow.put(facility, rowData);
            facilityRows.add(singlefacRow);
        }

        // The saved order is applied once, after all rows are built.
        if (cd != null && tvc != null && !tvc.isEmpty()) {

          columns = getColumnsOrderedList(tvc, xtraColumns);

        }

        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableViewDefenition()
                .insertColumns(columns);

        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableDataModel().replaceAll(
                facilityRows);

        // Restores the selection by index, falling back to the first row exactly as the other
        // variant does.
        if (selectedRows.length != 0 && facilityRows.size() > 0) {

            for (int rowCount = 0; rowCount < selectedRows.length; rowCount++) {
                if (selectedRows[rowCount] >= facilityRows.size()) {
                    eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel()
                            .getTable().setRowSelectionInterval(0, 0);
                    break;
                }
                eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable()
                        .addRowSelectionInterval(selectedRows[rowCount], selectedRows[rowCount]);

            }
        } else {

            if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable()
                    .getSelectedRow() == -1
                    && eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel()
                            .getTable().getRowCount() > 0) {
              eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable()
                        .setRowSelectionInterval(0, 0);
            }
        }
        // Only the provisioned count is updated; the selected count label is left as it was.
        eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel()
                .setNumberOfProvisionedFacilitities("" + facilityRows.size());

    }

    /**
     * Derives the parent rate from the service type of the given facility.
     *
     * @param parentRate
     * @param parentEqptProfile
     * @param fac
     * @return the resulting parent rate
     */
    private AddChildModel.PARENT_RATE getParentRate(AddChildModel.PARENT_RATE parentRate,
            AddChildModel.EQPT_PROFILE parentEqptProfile, FacilityI fac) {
        // For the _10G and _40GUNI profiles the SERVICETYPE key of the given facility selects the
        // rate; other service types or profiles return the rate passed in. The attribute must be
        // present, as its key is read without a null check.
        if (AddChildModel.EQPT_PROFILE._10G.equals(parentEqptProfile)) {
            if ("OTU2E".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
                parentRate = AddChildModel.PARENT_RATE.OTU2E;
            } else if ("OC192".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
                parentRate = AddChildModel.PARENT_RATE.OC192;
            } else if ("ETH10G".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
                parentRate = AddChildModel.PARENT_RATE.ETH10G;
            } else if ("STM64".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
                parentRate = AddChildModel.PARENT_RATE.STM64;
            }

        }

        // Checked separately from the _10G block, but a profile can match only one of them.
        if (AddChildModel.EQPT_PROFILE._40GUNI.equals(parentEqptProfile)) {
            if ("OTU3".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
                parentRate = AddChildModel.PARENT_RATE.OTU3;
            } else if ("ETH40G".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
                parentRate = AddChildModel.PARENT_RATE.ETH40G;
            } else if ("OC768".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
                parentRate = AddChildModel.PARENT_RATE.OC768;
            } else if ("STM256".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
                parentRate = AddChildModel.PARENT_RATE.STM256;
            }
        }

        return parentRate;
    }

    // Divides the numeric value by 1000 and formats it with one decimal in the default locale, so
    // "12345" becomes "12.3"; unparsable text and UNKNOWN come back unchanged and null stays null.
    private Object formatEstimatedFibreLength(Object estdLenght) {

        if (estdLenght != null && !UNKNOWN.equalsIgnoreCase(estdLenght.toString())) {
            // A leading zero is kept, so "500" gives "0.5".
            DecimalFormat nf = new DecimalFormat("#0.0");
            try {

                estdLenght =
                        nf.format((Double.parseDouble(estdLenght.toString()) / 1000.0));
            } catch (NumberFormatException e) {

            }
        }
        return estdLenght;
    }

  // Also replaces the controller's equipment with theEqpt, so later calls such as
  // refreshTableModel use that equipment.
  public FacProvPanelFx createProvPanelFx(FacilityRateI rate, EquipmentI theEqpt) {

    this.equipment = theEqpt;

        return new FacProvPanelFx(eqpFacModel, equipment, rate, shelf,
                EDIT_MODE, this);
    }

  /**
     * Get the display version of the Facility AID.
     *
     * If Bay ID is supported, this method returns the Facility AID with the Bay
     * ID appended. Otherwise it returns the given Facility AID.
     *
     * @param facilityAid
     *            the full TL1 AID of the facility
     * @return the string to use in the facility display or null if the AID for
     *         facility was null
     */
    protected String getFacilityAidForDialog(String facilityAid) {
        if (facilityAid != null && bayIdSupported) {
            return viking.appendBayIdForEvents(facilityAid);
        } else {
            return facilityAid;
        }
    }

    // Registered on the SLV table's selection in setupSLVFaclityTableView.
    private RowSelectionListener rowSelectionListener = new RowSelectionListener();
    // Dialog hidden by handleSLVFxShowFacilitiesDialogOKAPPLYButton; nothing here creates it.
    protected JBusyDialog currentRightClickSLVFxShowFacilitiesDialog;
    protected Node popupContentTabPane;
    // Facility selected in the SLV table. postFacilityRefreshOperationFromSLV reads it and swaps
    // in the refreshed instance with the same AID.
    private FacilityI currentFacInSLVTab = null;
    protected GenericEditPanel slvFxShowFacilitiesProvPanel;
    // Edit panel last built for the SLV selection; reused to reload values after a refresh.
    private FacProvPanelFx currentSLVFacProPanel;
    // Records whether the MT secondary state is set for the facility shown; set while parsing
    // secondary states in both the SLV and Swing edit paths.
    private boolean isMT = false;
    // Both maps are supplied by the SLV caller through the setters below.
    // postFacilityRefreshOperationFromSLV replaces the entry for the refreshed rate, so both must
    // be set before a refresh reply arrives.
    private Map<FacilityRateI, List<FacilityI>> samePortFacilityMap = null;
    private Map<String, List<FacilityI>> facilityMapForRefresh = null;

    public void setMTSelected(boolean sel) {
      isMT = sel;
    }

  // Builds one SLVFacilityRow per facility with cells keyed "0", "1", ... in column order, using
  // the same column lookup as getDisplayParams plus a getFacilityColumnData fallback; without a
  // column list it returns without setting data.
  public void populateSLVFaclityTable(List<FacilityI> theFacList,
      EquipmentI eqp, GenericEditPanel provPanel, FacilityRateI facRate,
      String subset) {

        List<SLVFacilityRow> tableViewDataBackingModel = new ArrayList<SLVFacilityRow>();

        if (provPanel != null && provPanel.getSlvFacilityTableView() != null) {
            SLVFacilityTableView slvFacilityTableView = provPanel.getSlvFacilityTableView();
            List<Object> columnInfo = null;
            eqpFacModel.getShelfMode(eqp.getId());
            EquipmentI carrierEquipment = null;
            // The carrier is derived from the controller's equipment field, while the pluggable
            // test below uses eqp.
            if (EquipmentAndFacilityUtil.isSubModule(equipment)) {
              carrierEquipment = equipment;
            } else {
              carrierEquipment = eqpFacModel.getCarrierEquipment(equipment.getId());
            }

            String extra = getExtraToFetchParams();

            if (extra != null && !extra.isEmpty()) {
              columnInfo =
                    eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment,
                            facRate, extra);
            }
            if (columnInfo == null) {
              if (eqp.getType().isPluggable()) {
                columnInfo =
                      eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment,
                                eqp, facRate);

                if (columnInfo == null) {
                  columnInfo =
                        eqpFacModel.getFacilityColumnData(eqp, facRate, null);
                }
              } else {
                columnInfo =
                          eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(
                                    carrierEquipment, null, facRate);

                if (columnInfo == null) {
                  columnInfo =
                            eqpFacModel.getFacilityColumnData(carrierEquipment,
                                facRate, null);
                }
              }
            }
            // With no column information at all, the table keeps its previous data.
            if (columnInfo == null) {
              return;
            }

            StringBuffer buf;
            for (int rowNum = 0; rowNum < theFacList.size(); rowNum++) {

                SLVFacilityRow nextFacilityRow = new SLVFacilityRow();
                nextFacilityRow.setCurrFac(theFacList.get(rowNum));

                for (int colNum = 0; colNum < columnInfo.size(); colNum++) {

                    // Cell keys are the column index as text, matching the keys
                    // setupSLVFaclityTableView gives the table columns.
                    nextFacilityRow.addColumn(String.valueOf(colNum));

                    String columnName = ((ConstantI) columnInfo.get(colNum)).getKey();

                    Object value = theFacList.get(rowNum).getAttributes().getPropertyValue(
                            columnName);

                    // Standard SLV stuff
                    if (colNum == 0) {
                        // Get the facility AID to show in the first column. In
                        // the Facility Level, the facility is a single facility
                        // with a family and an id.
                        // In the Port Level, the facility is a port with an
                        // type.
                        if (theFacList.get(rowNum).getFamily() == 103) {
                            // For family 103 the id type is prefixed, so type X and id 1-2 give
                            // "X-1-2"; column 0 always holds this name whatever the attribute
                            // lookup returned.
                            buf = new StringBuffer();
                            buf.append(theFacList.get(rowNum).getId().getType());
                            buf.append("-");
                            buf.append(theFacList.get(rowNum).getId().toString());
                            value = buf.toString();
                        } else {
                            value = theFacList.get(rowNum).toString();
                        }

                        if (bayIdSupported) {
                            value = viking.appendBayIdForEvents(value.toString());
                        }
                    }

                    // With bay ids, far-end addresses get bay and shelf details, INPOWSRC is
                    // expanded with the literal 3 as its shelf argument, address formats get the
                    // bay, and MAID and PAID the bay id.
                    if (bayIdSupported && value != null) {

                        if (("PROVFEADDR".equals(columnName)) || ("DISCFEADDR".equals(columnName))) {
                            value =
                                    viking.getTidDetailsWithBayShelf(
                                            value.toString(), EquipmentAndFacilityUtil.
                    getLogicalShelfPositionInFEADDRFormatFromEnd(columnName,
                      theFacList.get(rowNum)));
                        } else if ("INPOWSRC".equals(columnName)) {
                            value =
                                    viking.getTidDetailsWithBayShelf(
                                            value.toString(), 3);
                        }

                        if ("PADDRFORM".equals(columnName) || "DADDRFORM".equals(columnName)) {
                            value = EquipmentAndFacilityUtil.addBayToFarEndAddressFormat(value);
                        } else if ("MAID".equals(columnName) || "PAID".equals(columnName)) {
                            value = viking.appendBayIdForEvents(value.toString());
                        }

                    }

                    // Length, latency and time slots are formatted as in the main table, except
                    // that an unparsable latency shows '-' here instead of being left out.
                    if (value != null) {

                        if ("OCHESTLENGTH".equals(columnName)) {
                            value = formatEstimatedFibreLength(value);
                        } else if ("OCHUNILATENCY".equals(columnName)) {
                            // Microsecond formatting for latency
                            // Number without decimal points set
                            try {
                                @SuppressWarnings("deprecation")
                                Double d = new Double(value.toString());
                                value = Math.round(d);
                            } catch (NumberFormatException n) {
                                value = "-";
                            }
                        } else if ("TSASSIGNMENT".equals(columnName)
                                || "RXTS".equals(columnName)
                                || "ACTAVAILTS".equals(columnName)) {
                          value = EFPUtils.getTsAssignmentAsString(value);

                        }

                    }

                    // Null and empty values show "-", so every cell has text.
                    if (value == null || value.toString().isEmpty()) {
                        nextFacilityRow.setValue(String.valueOf(colNum), "-");
                    } else {
                        nextFacilityRow.setValue(String.valueOf(colNum), value.toString());
                    }

                }

                tableViewDataBackingModel.add(nextFacilityRow);
            }

            // setData replaces all rows of the table at once.
            slvFacilityTableView.setData(tableViewDataBackingModel);
        }
    }

    private class RowSelectionListener implements ChangeListener<SLVFacilityRow> {

        @Override
        public void changed(ObservableValue<? extends SLVFacilityRow> observable, SLVFacilityRow oldValue,
                SLVFacilityRow newValue) {

            // A null new value, as when the selection is cleared, keeps the previous facility and
            // edit panel.
            if (newValue != null) {
              currentFacInSLVTab = newValue.getCurrFac();
              populateSlvFxShowFacilitiesEditPanel(newValue.getCurrFac());
            }

        }

    }

    // Needs the panel holder set through setSlvFxShowFacilitiesProvPanel; without it, or without a
    // facility, nothing happens.
    private void populateSlvFxShowFacilitiesEditPanel(FacilityI currFac) {

      if (currFac != null && slvFxShowFacilitiesProvPanel != null) {

        currentFac = currFac;
        currentFacRate = currentFac.getRate();
            // The rate is cloned before its display mode is set to the facility's mode, so the
            // rate object held by the facility keeps its own mode.
            FacilityRateI facRateClone = (FacilityRateI) currentFacRate.clone();
        if (currentFac != null) {
          facRateClone.setDisplayMode(currentFac.getMode());
        }
            FacProvPanelFx ep = null;
            // createProvPanelFx also sets this.equipment; a runtime failure is logged and the
            // holder's content stays as it was.
            try {
              ep = createProvPanelFx(facRateClone, equipment);
          currentSLVFacProPanel = ep;
            } catch (RuntimeException e) {
                Context.logError(e);
                ep = null;
            }

            // -----------------------------------------------------------------
            // Build the dialog.
            // -----------------------------------------------------------------

            if (ep == null || ep.getParameterList() == null) {
                Context.logError("Could not create Edit Facility Dialog.");
                return;
            }
            // The title joins the edit title, the facility name with bay id and the equipment
            // name, then is formatted with the session id.
            final StringBuffer sbDialogTitle = new StringBuffer(EDIT_FACILITY_TITLE);
        String facilityEditTitle = getFacilityAidForDialog(currentFac.toString());

            sbDialogTitle.append(' ').append(facilityEditTitle);

            String equipmentEditTitle = "";
            equipmentEditTitle = equipment.toString();

            sbDialogTitle.append(' ').append(ON_TITLE).append(' ').append(equipmentEditTitle);

            String fullTitle = "";

            Object[] arguments =
            { sbDialogTitle, ((TL1Product) eqpFacModel.getSession()).getId() };
            try {
                fullTitle = EQPTFACSCR_TITLEFORMAT.format(arguments);
            } catch (MissingResourceException e) {
                Context.logError("DefaultFacilityController.handleAddButton() had errors.", e);
            }

        // Values are loaded into the new panel before it becomes the holder's content.
        loadSLVFxShowFacilitiesView(ep, currentFac);

            ep.getObject("PRIMARY_STATE");

        slvFxShowFacilitiesProvPanel.setContent(ep);
      }

    }

    // Adds one JavaFX column per entry of the OTN column info, keyed by index text and titled by
    // the entry's string form, then registers the selection listener on the table.
    public void setupSLVFaclityTableView(EquipmentI eqp, GenericEditPanel provPanel,
            FacilityRateI facRate, String subset) {

        if (provPanel != null && provPanel.getSlvFacilityTableView() != null) {
            SLVFacilityTableView slvFacilityTableView = provPanel.getSlvFacilityTableView();
            List<Object> columnInfo = null;
            eqpFacModel.getShelfMode(eqp.getId());
            eqpFacModel.getCarrierEquipment(eqp.getId());

            columnInfo =
                    EquipmentAndFacilityUtil.getOTNFacilityTableColumnInfo(this, eqpFacModel,
                            (VikingEquipmentI) eqp, facRate);

            // The column count must match the one populateSLVFaclityTable uses, since cells are
            // keyed by the same index text.
            int columnCount = columnInfo.size();
            for (int column = 0; column < columnCount; column++) {

                String columnTitle = columnInfo.get(column) + "";
                javafx.scene.control.TableColumn newColumn = new javafx.scene.control.TableColumn();
                slvFacilityTableView.addColumn(newColumn, String.valueOf(column), columnTitle);
            }
            slvFacilityTableView.getSelectionModel().selectedItemProperty().addListener(
                    rowSelectionListener);
        }
        return;
    }

    // Only hides the right-click dialog, and only when one is set.
    protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton() {

      if (currentRightClickSLVFxShowFacilitiesDialog != null) {
          currentRightClickSLVFxShowFacilitiesDialog.setVisible(false);
      }
    }

  // Copies theFac's attribute values into the JavaFX edit panel: text fields get formatted text,
  // the secondary state pane sets its check boxes, and PRIMARY_STATE is written last as plain
  // text. theFac must not be null, since its rate is read first.
  public void loadSLVFxShowFacilitiesView(FacProvPanelFx editPanel,
      FacilityI theFac) {
        Node editComp;

        currentFac = theFac;
        currentFacRate = currentFac.getRate();

      if (currentFac != null && editPanel.getAllParametersList() != null) {
        Iterator i = editPanel.getAllParametersList().iterator();
        ConstantI parm;
        String paramKey;
        ConstantI paramValue;
        TitledPane tPane = null;
        CheckBox ainsBox = null;
        CheckBox mtBox = null;
        CheckBox tsBox = null;

      currentFac.getPrimaryState();

        while (i.hasNext()) {
                parm = (ConstantI) i.next();
                paramKey = parm.getKey();

                // PRIMARY_STATE is skipped in this loop and written after it.
                if (!"PRIMARY_STATE".equals(paramKey)) {

                // Values are cast to ConstantI; a control whose facility value is absent keeps its
                // current content.
                paramValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);

                editComp = editPanel.getObject(paramKey);
                if (editComp != null && paramValue != null) {

                if (editComp instanceof TextField) {
                // With bay ids, address and AID fields get bay and shelf details like the table
                // cells and every other text field gets the raw text; the length, latency and time
                // slot formatting below applies only without bay ids.
                if (bayIdSupported) {
                        if (paramValue != null) {
                          if ("PROVFEADDR".equals(paramKey)
                                    || "DISCFEADDR".equals(paramKey)) {

                              ((TextField) editComp).setText(viking.getTidDetailsWithBayShelf(
                                      paramValue.toString(), EquipmentAndFacilityUtil.
                                      getLogicalShelfPositionInFEADDRFormatFromEnd(
                                      paramKey, currentFac)));

                        } else if ("INPOWSRC".equals(paramKey)) {
                            ((TextField) editComp).setText(viking.getTidDetailsWithBayShelf(
                                    paramValue.toString(), 3));
                        } else if ("PADDRFORM".equals(paramKey) || "DADDRFORM".equals(paramKey)) {

                            ((TextField) editComp).setText(EquipmentAndFacilityUtil
                                    .addBayToFarEndAddressFormat(paramValue).toString());

                        } else if ("MAID".equals(paramKey)) {
                              ((TextField) editComp).setText(viking.appendBayIdForEvents(paramValue
                                                .toString()));
                          } else if ("PAID".equals(paramKey)) {
                              ((TextField) editComp).setText(viking.appendBayIdForEvents(paramValue
                                                .toString()));
                          } else if (paramValue != null) {
                            ((TextField) editComp)
                                    .setText(paramValue.toString());
                          }
                        }

                      } else if (paramValue != null) {

                        if ("OCHESTLENGTH".equals(paramKey)) {

                      // Length and latency use the constant's key, not its string form: key
                      // "12345" shows 12.3, latency "7.5" shows 8, and an unparsable latency shows
                      // '-'.
                      Object value =
                      formatEstimatedFibreLength(paramValue.getKey());

                          ((TextField) editComp).setText(value.toString());
                        } else if ("OCHUNILATENCY".equals(paramKey)) {

                          Object value = null;
                          try {
                        // Number without decimal points set
                        @SuppressWarnings("deprecation")
                              Double d = new Double(paramValue.getKey());
                            value = Math.round(d);
                          } catch (NumberFormatException n) {
                            value = "-";
                          }
                            ((TextField) editComp).setText(value.toString());
                        } else {
                          // Time slot fields show EFPUtils' string form of the key.
                          if ("TSASSIGNMENT".equals(paramKey)
                                    || "RXTS".equals(paramKey)
                                    || "ACTAVAILTS".equals(paramKey)) {
                          Object value = EFPUtils.getTsAssignmentAsString(paramValue.getKey());
                                ((TextField) editComp).setText(value.toString());

                            } else {

                            ((TextField) editComp)
                                    .setText(paramValue.toString());
                      }
                  }
                }
              } else if (editComp instanceof TitledPane) {

                // The pane's grid is expected to hold the AINS, TS and MT check boxes as its first
                // three children. TS takes priority: when the state text contains TS, TS is
                // checked and MT disabled; otherwise MT checks MT and disables TS.
                if ("SECONDARY_STATE".equals(paramKey)) {
                  tPane = ((TitledPane) editComp);
                  ainsBox =
                        (CheckBox) ((GridPane) tPane
                      .getContent()).getChildren().get(0);
                  tsBox =
                        (CheckBox) ((GridPane) tPane
                      .getContent()).getChildren().get(1);
                  mtBox =
                        (CheckBox) ((GridPane) tPane
                      .getContent()).getChildren().get(2);

                  // AINS is checked when the state text contains AINS and cleared otherwise.
                  if (ainsBox != null) {
                    ainsBox.setSelected(paramValue.toString().contains("AINS"));
                  }

                  if (tsBox != null && mtBox != null) {
                    if (paramValue.toString().contains("TS")) {
                      tsBox.setSelected(true);
                      mtBox.setDisable(true);
                      setMTSelected(false);
                    } else if (paramValue.toString().contains("MT")) {
                      mtBox.setSelected(true);
                      setMTSelected(true);
                      tsBox.setDisable(true);
                    } else {
                      setMTSelected(false);
                    }
                  }
                }
              }
                }
                }

      // The primary state field, when it is a text field, shows the state's string form, or a
      // single space when the facility has none.
      editComp = editPanel.getObject("PRIMARY_STATE");
      PrimaryStateI currentPS = (PrimaryStateI) currentFac.getAttributes().getPropertyValue("PRIMARY_STATE");

      if (editComp instanceof TextField) {
            ((TextField) editComp).setText((currentPS == null) ? " " : currentPS.toString());
        }
      }
    }
    }

    // Sends a single-facility refresh for theFac's slot, AID and rate straight to the equipment
    // model, with a RefreshFacilityFromSLV built from this controller and the equipment added to
    // the operation.
    @Override
    public void refreshFacilityOperationFromSLV(final EquipmentI theEqp,
      FacilityI theFac) {

        final FacilityRateI[] rates = new FacilityRateI[1];
        rates[0] = theFac.getRate();
        final ArrayList<Object> params = new ArrayList<Object>(3);
        params.add(theFac.getId().getSlot());
        params.add(theFac.getAID());
        params.add(rates);
        RefreshFacOperation retrieveFacs;

        retrieveFacs = new RefreshFacOperation(eqpFacModel.getSession(), eqpFacModel.getEqpModel(),
            String.valueOf(theFac.getId().getSlot()), theFac
                .getAID(), rates);

        // Marks the operation as a refresh of this one facility.
        retrieveFacs.setSingleFacilityRefresh(true);

        retrieveFacs.add(new RefreshFacilityFromSLV(this, theEqp));

        eqpFacModel.getEqpModel().execute(retrieveFacs);

    }

    // Hands the reload to XFXUtil.runFXTask. The task reloads the facilities sharing the SLV
    // facility's port and rate, swaps them into both maps, rebuilds the SLV table and reloads the
    // edit panel with the refreshed instance of the same AID.
    @Override
    public void postFacilityRefreshOperationFromSLV(final EquipmentI theEqp) {

        Runnable task = new Runnable() {

          @Override
            public void run() {

            List<FacilityI> facList = getMatchingFacilitiesForPort(theEqp,
              currentFacInSLVTab.getId().getPort(), currentFacInSLVTab.getRate());
          // The old entries are removed under the rate of the facility before the swap; the same
          // rate is then read again from the refreshed facility to store the new list.
          samePortFacilityMap.remove(currentFacInSLVTab.getRate());
          facilityMapForRefresh.remove(currentFacInSLVTab.getRate().getKey());
                resetCurrentSLVFacility(facList);
          samePortFacilityMap.put(currentFacInSLVTab.getRate(), facList);
          facilityMapForRefresh.put(currentFacInSLVTab.getRate().getKey(), facList);

          // The table is filled from the map entry just stored, with no subset.
          populateSLVFaclityTable(samePortFacilityMap.get(currentFacInSLVTab.getRate()), theEqp,
          slvFxShowFacilitiesProvPanel, currentFacInSLVTab.getRate(), null);

          // Reloads the panel last built for the SLV selection, so setCurrentSLVFacProPanel or a
          // prior row selection must have set it.
          loadSLVFxShowFacilitiesView(currentSLVFacProPanel, currentFacInSLVTab);
            }
        };

        XFXUtil.runFXTask(task);
    }

    // Replaces the SLV facility with the refreshed instance that has the same AID; when none
    // matches the old instance stays.
    private void resetCurrentSLVFacility(List<FacilityI> facList) {
        for (FacilityI fac : facList) {
          if (currentFacInSLVTab.getAID().equals(fac.getAID())) {
            currentFacInSLVTab = fac;
          }
        }

    }

    // Returns the facilities of theEqp with the given port number and an equal rate, sorted by
    // IdComparator; a null equipment gives an empty list.
    private List<FacilityI> getMatchingFacilitiesForPort(EquipmentI theEqp, int portNumber,
            FacilityRateI rate) {
        List<FacilityI> matchingFac = new ArrayList<FacilityI>();

        if (theEqp != null) {
            FacilityI[] facArray = theEqp.getFacilities();

            for (int currentItem = 0; currentItem < facArray.length; currentItem++) {
                if ((facArray[currentItem].getId().getPort() == portNumber)
                        && facArray[currentItem].getRate().equals(rate)) {
                    matchingFac.add(facArray[currentItem]);
                }
            }
        }
        Collections.sort(matchingFac, new IdComparator());
        return matchingFac;
    }

    /**
     * @param samePortFacilityMap
     *            the samePortFacilityMap to set
     */
    public void setSamePortFacilityMap(Map<FacilityRateI, List<FacilityI>> samePortFacilityMap) {
        this.samePortFacilityMap = samePortFacilityMap;
    }

    /**
     * @param facilityMapForRefresh
     *            the facilityMapForRefresh to set
     */
    public void setFacilityMapForRefresh(Map<String, List<FacilityI>> facilityMapForRefresh) {
        this.facilityMapForRefresh = facilityMapForRefresh;
    }

    /**
     * @param currentFacInSLVTab
     *            the currentFacInSLVTab to set
     */
    public void setCurrentFacInSLVTab(FacilityI currentFacInSLVTab) {
        this.currentFacInSLVTab = currentFacInSLVTab;
    }

    /**
     * @param currentSLVFacProPanel
     *            the currentSLVFacProPanel to set
     */
    public void setCurrentSLVFacProPanel(FacProvPanelFx currentSLVFacProPanel) {
        this.currentSLVFacProPanel = currentSLVFacProPanel;
    }

    /**
     * @param slvFxShowFacilitiesProvPanel
     *            the slvFxShowFacilitiesProvPanel to set
     */
    public void setSlvFxShowFacilitiesProvPanel(
            GenericEditPanel slvFxShowFacilitiesProvPanel) {
        this.slvFxShowFacilitiesProvPanel = slvFxShowFacilitiesProvPanel;
    }

    // Requests a refresh for the first selected facility using that facility's own rate rather
    // than the controller's, with the reply going to facCtrl instead of this controller.
    protected void handleFacRefreshRequest(FacilityControllerI facCtrl) {

        efpContext.showStatus(EquipFacResourcesI.REFRESH_FAC);
        FacilityI facilityI = null;
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        facilityI = facList.get(0);
        final FacilityRateI[] rates = new FacilityRateI[1];
        rates[0] = facilityI.getRate();
        final ArrayList<Object> params = new ArrayList<Object>(3);
        params.add(facilityI.getId().getSlot());
        params.add(facilityI.getAID());
        params.add(rates);

        eqpFacModel.refreshFac(facCtrl, EquipmentFacilityModelI.FAC_REFRESH, params);
    }

    // Hook for subclasses; the base builds no AID and returns an empty string.
    public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog,
            Map<String, ConstantI> parmsMap) {
        return "";
    }

    // Hook for subclasses; the base leaves the parameter map unchanged.
    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,
            Map<String, ConstantI> parmsMap) {
    }

    // Hook for subclasses; the base returns an empty string.
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
      ParentData parentData) {
        return "";
    }

    // Fills an attribute's combo box in an add child or Swing edit panel with the domain values
    // sorted by SlotComparator, then selects a default: in edit mode the facility's current value,
    // otherwise the configured default for specificParam, falling back to the default without it.
    protected void
    addValuesWithSetDefaultForExtraAttribute(
      JPanel panel, FacilityRateI facRate,
      String attribute, String specificParam) {
        if (panel == null) {
            return;
        }

        List<Constant> values_list = null;
        Object values;
        ConstantI defaultValue = null;
        values =
                eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(
            getCarrierEquipment(), equipment, facRate, attribute, specificParam);

        // An empty domain list is treated like none, leaving the combo untouched.
        if (values != null && !((java.util.List) values).isEmpty()) {
          values_list = (java.util.List) values;
        }

        JComponent comboBox = null;
        // For an add child panel the combo comes from the extra components of the panel's facility
        // type; valueOf throws for a type string not in the enum.
        if (panel instanceof AddChildPanel) {

            AddChildModel.FACILITY_TYPE facType =
                    AddChildModel.FACILITY_TYPE.valueOf(((AddChildPanel) panel).getFacilityType());
        comboBox = ((AddChildPanel) panel).getExtraComponent(facType, attribute);
        }
    // added for edit dialog. getting the current values of the facility only if in edit mode.
        else if (panel instanceof FacProvPanel) {

      comboBox = (javax.swing.JComboBox) ((FacProvPanel) panel).getObject(attribute);

      // Mode 1 is EDIT_MODE, where the facility's current value becomes the preferred default.
      if (currentFac != null && ((FacProvPanel) panel).getProvMode() == 1) {

        defaultValue = (ConstantI) currentFac.getAttributes().getPropertyValue(attribute);
            }
        }

    if (values_list != null && ((comboBox instanceof JComboBox))) {
        ((JComboBox) comboBox).removeAllItems();
        Collections.sort(values_list, new SlotComparator());
      Iterator<Constant> itr = values_list.iterator();
        while (itr.hasNext()) {
            ((JComboBox) comboBox).addItem(itr.next());
        }

      if (defaultValue == null) {

        defaultValue =
        eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
                    getCarrierEquipment(), equipment, facRate, new Constant(attribute),
                    specificParam);
              if (defaultValue == null) {

          defaultValue =
          eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
                        getCarrierEquipment(), equipment, facRate, new Constant(attribute), null);
              }
            }

    // The default is selected only when it equals one of the listed values.
    if (defaultValue != null && values_list.contains(defaultValue)) {
        ((JComboBox) comboBox).setSelectedItem(defaultValue);
      }
    }
  }

    // True only for the PATH rate when the chosen rate, the ODU rate combo of an add child panel
    // or the current facility's RATE in an edit panel, does not start with the VT1 type prefix.
    public boolean isHigherOrderPathFacility() {

        if (currentFacRate != null && "PATH".equals(currentFacRate.getKey())) {
            ConstantI rate = null;
            if (pPanel instanceof AddChildPanel) {
                AddChildPanel addChildPanel = (AddChildPanel) pPanel;

                AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
                JComboBox rateCombo = addChildPanel.getOduRateCombo();
                if (rateCombo != null && rateCombo.getSelectedItem() != null) {
                    AddChildModel.ODU_RATE oduRate =
                            AddChildModel.ODU_RATE.findODURate(rateCombo.getSelectedItem()
                                    .toString());
                    if (oduRate != null) {
                        rate = new Constant(oduRate.name());
                    }
                }
            } else if (pPanel instanceof FacProvPanel) {

              if (currentFac != null) {
                rate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
            }
        }

            if (rate != null
                    && !rate.getKey().startsWith(AddChildModel.ODU_RATE.VT1.getType())) {
                return true;
            }
        }
        return false;
    }

    public boolean
    isLowerOrderPDHFacilityOnPATHorPDH() {
        // True for the PDH rate when the rate starts with the DS1 name and the supporting facility
        // is absent or starts with PATH or PDH; for an add child panel SUPPTP is never read, so
        // only the rate decides.
        if (currentFacRate != null && "PDH".equals(currentFacRate.getKey())) {
            ConstantI rate = null;
            ConstantI supptp = null;
            if (pPanel instanceof AddChildPanel) {
                AddChildPanel addChildPanel = (AddChildPanel) pPanel;

                AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
                JComboBox rateCombo = addChildPanel.getOduRateCombo();
                if (rateCombo != null && rateCombo.getSelectedItem() != null) {
                    AddChildModel.ODU_RATE oduRate =
                            AddChildModel.ODU_RATE.findODURate(rateCombo.getSelectedItem()
                                    .toString());
                    if (oduRate != null) {
                        rate = new Constant(oduRate.name());
                    }
                }
            } else if (pPanel instanceof FacProvPanel) {

              if (currentFac != null) {
                rate = (ConstantI) currentFac.getAttributes().getPropertyValue("RATE");
                supptp =
                        (ConstantI) currentFac.getAttributes().getPropertyValue(
                                SUPPTP);

            }
        }

            if (rate != null
                    && rate.getKey().startsWith(AddChildModel.ODU_RATE.DS1.toString())
                    && (supptp == null || supptp.getKey().startsWith("PATH") || supptp.getKey()
                            .startsWith("PDH"))) {

                return true;
            }
        }
        return false;
    }

    /*
     * This method will return the component against the key passed. It works
     * for the add child panel as well as for the edit panel.
     */
    public Object getPanelComponent(String param) {

        // A null key returns null without inspecting the panel.
        Object panelObject = null;
        if (param == null) {
            return panelObject;
        }
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;
            AddChildModel.FACILITY_TYPE facType =
                    AddChildModel.FACILITY_TYPE.valueOf(addChildPanel
                            .getFacilityType());
            // RATE maps to the ODU rate combo of an add child panel; other keys go through
            // getExtraComponent for the panel's facility type, and other panel types give null.
            if ("RATE".equals(param)) {
                panelObject = addChildPanel.getOduRateCombo();
            } else {
                panelObject = addChildPanel.getExtraComponent(facType, param);
            }
        } else if (pPanel instanceof FacProvPanel) {
            panelObject = ((FacProvPanel) pPanel).getObject(param);
        }
        return panelObject;
    }

    /**
     * @return the ODU rate selected as parent rate in the add child panel, or
     *         null
     */
    public AddChildModel.ODU_RATE getParentODURate() {

        // Null unless pPanel is an add child panel with a selected parent rate that findODURate
        // recognises.
        AddChildModel.ODU_RATE pOduRate = null;
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;

            JComboBox pRateCombo = addChildPanel.getPRateCombo();
            if (pRateCombo != null && pRateCombo.getSelectedItem() != null) {
                pOduRate = AddChildModel.ODU_RATE.findODURate(pRateCombo.getSelectedItem().toString());
            }
        }

        return pOduRate;
    }

    // Offers only unused PKTIWF indices in the IWFINDEX search combo; an empty result leaves the
    // combo's model as it was.
    protected void populatePktiwfIndexCombo(AddChildPanel childPanel) {
        SearchComboBoxPanel searchPanel;
        List<Constant> unusedPktiwfIndices;

        if (childPanel != null) {

            searchPanel =
                    (SearchComboBoxPanel) childPanel.getExtraComponent(
                            AddChildModel.FACILITY_TYPE.PKTIWF, "IWFINDEX");
            if (searchPanel != null) {
                unusedPktiwfIndices = getUnusedPKTIWFIndices(null);
                if (unusedPktiwfIndices != null && !unusedPktiwfIndices.isEmpty()) {
                    searchPanel.setModel(unusedPktiwfIndices);
                }
            }
        }

    }

    /**
     * @return the supported PKTIWF indices that are not yet used on the slot
     */
    protected List<Constant> getUnusedPKTIWFIndices(String specificParam) {
        // Starts empty, which is what callers get when the equipment has no PKTIWF rate or the
        // domain is not a non-empty searchable list.
        List<Constant> unusedPktiwfIndices = new ArrayList<Constant>();
        Object allSupportedIndices;
        FacilityI[] facilities;
        FacilityRateI pktiwfFacRate = getAssociatedFacRateForString(equipment, "PKTIWF");

        if (equipment != null && pktiwfFacRate != null) {
            Set<ConstantI> usedPKTIWFIndices = new HashSet<ConstantI>();

            EquipmentI[] eqpListOnSlot = null;

            // A submodule checks only itself; other equipment checks every card and plug in its
            // slot.
            if (EquipmentAndFacilityUtil.isSubModule(equipment)) {
              eqpListOnSlot = new EquipmentI[] { equipment };
            } else {
              eqpListOnSlot = eqpFacModel.getEquipmentforSlot(equipment.getId());
            }
            if (eqpListOnSlot != null && eqpListOnSlot.length > 0) {
                for (EquipmentI eqp : eqpListOnSlot) {
                    if (eqp != null) {
                        facilities = eqp.getFacilities();
                        if (facilities != null && facilities.length > 0) {
                            for (FacilityI facility : facilities) {
                                if (facility.getId().getType().equals("PKTIWF")) {
                                    // Used indices are wrapped in Constant objects, so removal
                                    // depends on Constant equality with the domain entries.
                                    usedPKTIWFIndices.add(new Constant(facility.getId()
                                            .getPortString()));
                                }
                            }
                        }
                    }
                }
            }
            allSupportedIndices =
                    eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(
                            getCarrierEquipment(), equipment, pktiwfFacRate, "IWFINDEX",
                            specificParam);
            if (allSupportedIndices instanceof EquipmentFacilityModel.SearchAbleAttributeParameter
                    && ((EquipmentFacilityModel.SearchAbleAttributeParameter) allSupportedIndices).getList() != null
                    && !((EquipmentFacilityModel.SearchAbleAttributeParameter) allSupportedIndices).getList().isEmpty()) {
                unusedPktiwfIndices =
                        ((EquipmentFacilityModel.SearchAbleAttributeParameter) allSupportedIndices).getList();
                // Entries equal to a used index are removed from the list getList returned.
                unusedPktiwfIndices.removeIf(item -> {
                    return usedPKTIWFIndices.contains(item);
                });
            }
        }
        return unusedPktiwfIndices;
    }

  /**
     * @param eqp
     * @param facRateStr
     * @return the associated facility rate of the equipment with the given
     *         name, or null
     */
    protected FacilityRateI getAssociatedFacRateForString(EquipmentI eqp, String facRateStr) {
        // Matches the rate by its string form and returns the first match.
        if (eqp != null) {
            for (FacilityRateI rate : eqp.getType().getAssociatedFacilityRate()) {
                if (rate.toString().equals(facRateStr)) {
                    return rate;
                }
            }
        }

        return null;
    }

    /**
     * This method will return the actual AID of the facility. . This method can
     * be overridden by its sub classes.
     *
     * @param port
     * @param subPort
     * @param currentEqpAid
     * @param selRate
     * @param aid
     *
     * @return AID of the Facility
     */
    public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort,
      String currentEqpAid,
            String selRate, String aid) {
        // The base returns the given AID unchanged; subclasses may rebuild it from the port,
        // subport and rate.
        return aid;
    }

    /**
     * This method will return true if the facility hierarcy is regen.
     *
     */
    protected boolean isRegenHiearchy() {
        // True only for pluggable equipment that has a PTP facility with a ROLE attribute.
        FacilityI[] facilities;

      if (equipment.getType().isPluggable()) {
        facilities = equipment.getFacilities();
        for (FacilityI fac : facilities) {
          if (fac.getRate().getKey().equals("PTP")) {
            if (fac.getAttributes().getPropertyValue("ROLE") != null) {
            return true;
          }
        }
        }
      }
        return false;
    }

    public boolean isChildFacilityExists() {

        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        // Unlike the overload taking a facility, this one expects a selection and parent data for
        // its first facility.
        List<SiblingData> getSibling =
                getParentData(selectedFacilities.get(0).getAID()).getAllSiblings();
        return !(getSibling.isEmpty());
    }

  // Only acts on an add child panel: the named combo gets the shelf property, upper-cased and
  // wrapped in a Constant, so a value "auto" selects Constant "AUTO"; a missing or empty property
  // leaves the selection.
  public void setSystemValuesForFacility(String comboBoxName,
      String systemParamName) {
        if (pPanel instanceof AddChildPanel) {
            AddChildPanel addChildPanel = (AddChildPanel) pPanel;

            AddChildModel.FACILITY_TYPE facType =
                    AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());

            JComponent comboBox = addChildPanel.getExtraComponent(facType, comboBoxName);

            if (null != comboBox && comboBox instanceof JComboBox) {

                String prop = shelf.getPropertyString(systemParamName);

                if (null != prop && !prop.isEmpty()) {
                    ((JComboBox) comboBox).setSelectedItem(new Constant(prop.toUpperCase()));
                }
            }
        }
    }

    // True when the rate is found in ODU_RATE and its type equals the type of STS1 or VT1.
    public boolean isSonetRate(String rate) {
        AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(rate);
        if (oduRate != null
                && (AddChildModel.ODU_RATE.STS1.getType().equals(oduRate.getType()) || AddChildModel.ODU_RATE.VT1
                        .getType().equals(oduRate.getType()))) {
            return true;
        }
        return false;
    }
    /*
     * Updates the secondary state check boxes of the edit facility dialog
     * and removes the in-service primary state while a test signal is active.
     */
    @SuppressWarnings("unchecked")
    public void UpdateSecondaryStateField(FacProvPanel editPanel) {

      // Only the SECONDARY_STATE parameter is processed, and the loop stops after it once its
      // control is a JPanel.
      if (currentFac != null && editPanel != null) {
          Iterator<ConstantI> i = editPanel.getParameterList().iterator();

          while (i.hasNext()) {
            ConstantI parm = i.next();
                if ("SECONDARY_STATE".equals(parm.getKey())) {
              Object primaryState = editPanel.getObject("PRIMARY_STATE");
              String paramKey = parm.getKey();

                    ConstantI paramValue =
                (ConstantI) currentFac.getAttributes().getPropertyValue(
                                        paramKey);

              Component editComp = editPanel.getObject(paramKey);
                    if (editComp instanceof JPanel) {

                        // The JPanel is expected to hold the AINS, TS and MT check boxes as its
                        // first three components.
                        JCheckBox ainsBox =
                                (JCheckBox) ((JPanel) editComp).getComponent(0);

                        JCheckBox tsBox =
                                (JCheckBox) ((JPanel) editComp).getComponent(1);

                        JCheckBox mtBox =
                                (JCheckBox) ((JPanel) editComp).getComponent(2);

                        if (mtBox != null) {
                            // TSGEN or TSMON checks TS and removes the first in-service entry from
                            // the primary state combo.
                            if ((paramValue.toString().contains("TSGEN") || paramValue.toString()
                                        .contains("TSMON"))) {
                                tsBox.setSelected(true);
                                if (null != primaryState && primaryState instanceof JComboBox) {
                                    JComboBox primaryStateCombo = (JComboBox) primaryState;

                                    if (primaryStateCombo != null) {
                                        int size = primaryStateCombo.getItemCount();
                                        // Every combo item is cast to PrimaryStateI.
                                        for (int j = 0; j < size; j++) {
                                            PrimaryStateI state = (PrimaryStateI) primaryStateCombo
                                                    .getItemAt(j);
                                            if (state.isInService()) {
                                                primaryStateCombo.removeItemAt(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // MT together with TSGEN or TSMON checks and locks MT; MT alone only
                            // records the MT flag, and neither clears it.
                            if ((paramValue.toString().contains("MT") && (paramValue
                                    .toString().contains("TSGEN") || paramValue.toString()
                                    .contains("TSMON")))) {
                                mtBox.setSelected(true);
                                mtBox.setEnabled(false);
                            } else if (paramValue.toString().contains("MT")) {
                                setMTSelected(true);
                            } else {
                                setMTSelected(false);
                            }
                        }
                        break;
                    }
                }
                continue;
            }
        }
    }

  // Compares the carrier's type string with eqpType; no carrier gives false.
  protected boolean isEquimentType(String eqpType) {

    EquipmentI carrierEquipment = eqpFacModel.getCarrierEquipment(equipment.getId());

    if (carrierEquipment != null && carrierEquipment.getType().toString().equals(eqpType)) {
            return true;
        }
        return false;
    }

  // Reads the rate and DS0MAP field from the current panel: the ODU rate of an add child panel, or
  // the first selected facility's RATE key in an edit panel.
  public boolean validateDS0MAPField(FacilityOperationsDialog provDialog) {

    if (pPanel != null) {
      String rate = null;
      Object ds0MapTextField = null;
      if (pPanel instanceof AddChildPanel) {
        rate = ((AddChildPanel) pPanel).getOduRate();
      ds0MapTextField =
        ((AddChildPanel) pPanel).getExtraComponent(AddChildModel.FACILITY_TYPE.PKTIWF,
            "DS0MAP");
      } else if (pPanel instanceof FacProvPanel) {
        List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
        Object rateObj =
            selectedFacilities.get(0).getAttributes().getPropertyValue("RATE");
        if (rateObj != null) {
          rate = ((ConstantI) rateObj).getKey();
        }
        ds0MapTextField = ((FacProvPanel) pPanel).getObject("DS0MAP");
        }
      if (ds0MapTextField instanceof HexEntryField && null != rate) {
        final String ds0MapValue = ((HexEntryField) ds0MapTextField).getText();
          // DS0 requires at least 6 characters and E1 at least 8; every other rate gets 0, so any
          // length passes.
          final int ds0ValidLength = ("DS0".equalsIgnoreCase(rate)) ? DS0MAP_VALID_LENGTH_FOR_DS1
                  : ("E1".equalsIgnoreCase(rate)) ? DS0MAP_VALID_LENGTH_FOR_E1 : 0;
          // A four-character DS0 value fails, showing DS0_MAP_WARNING with 6 filled in, and
          // returns false.
          if (null != ds0MapValue && ds0MapValue.length() < ds0ValidLength) {
            final String message = MessageFormat.format(EquipFacResourcesI.DS0_MAP_WARNING,
                    ds0ValidLength);
            provDialog.displayError(message, null);
            return false;
        }
        }
      }
    return true;
    }

  // Hook for subclasses; the base supplies no extra key.
  public String getExtraForParamValues(ConstantI parm,
      FacilityRateI facRate) {
    return null;
      }

    // Null-safe form: a null facility or missing parent data gives false.
    protected boolean isChildFacilityExists(FacilityI selectedFac) {
        if (null != selectedFac) {
            ParentData pData = getParentData(selectedFac.getAID());
            if (null != pData) {
                return !pData.getAllSiblings().isEmpty();
            }
        }
        return false;
    }

    // Applies the min, max, sign and decimal places of a ranged attribute's domain to its
    // JMarginTextField.
    protected void addRangesWithSetDefaultForExtraAttribute(JPanel panel, FacilityRateI facRate,
            String attribute, String specificParam) {
        if (panel == null) {
            return;
        }
        ConstantI defaultValue = null;
        Object paramDomain = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(
                getCarrierEquipment(), equipment, facRate, attribute, specificParam);
        boolean setDefaultValue = false;
        Double defaultParamVal = null;
        Object rangedTextField = null;
        if (panel instanceof AddChildPanel) {
            AddChildModel.FACILITY_TYPE facType =
                    AddChildModel.FACILITY_TYPE.findFacilityType(((AddChildPanel) panel).getFacilityType());
            rangedTextField = ((AddChildPanel) panel).getExtraComponent(facType, attribute);
            // Only add child panels get a default: the configured default for specificParam, else
            // the generic one, parsed as a double.
            setDefaultValue = true;
            defaultValue = eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
                    getCarrierEquipment(), equipment, facRate, new Constant(attribute), specificParam);
            if (defaultValue == null) {
                defaultValue = eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
                        getCarrierEquipment(), equipment, facRate, new Constant(attribute), null);
            }
            // An empty or unparsable default turns the default off; a parse failure is also
            // logged.
            if (defaultValue == null || defaultValue.toString().isEmpty()) {
                setDefaultValue = false;
            } else {
                try {
                    defaultParamVal = Double.parseDouble(defaultValue.toString());
                } catch (NumberFormatException nfe) {
                    Context.logError("Unable to parse Ranged Parameter [" + attribute + "] default value", nfe);
                    setDefaultValue = false;
                }
            }
        } else if (panel instanceof FacProvPanel) {
            // Edit panels get only the range, with no default value.
            rangedTextField = ((FacProvPanel) panel).getObject(attribute);
        }
        if (paramDomain != null && rangedTextField instanceof JMarginTextField) {
            // The domain is cast to RangedNumericParameter whenever it is non-null and the field
            // is a JMarginTextField.
            EquipmentFacilityModel.RangedNumericParameter rangeParam =
                    (EquipmentFacilityModel.RangedNumericParameter) paramDomain;
            EquipmentAndFacilityUtil.setRangeParamValues((JMarginTextField) rangedTextField,
                    rangeParam.getMinValue(), rangeParam.getMaxValue(), defaultParamVal,
                    rangeParam.isSupportsNegative(), rangeParam.getDecPlaces(), setDefaultValue);
        }
    }

    // Hooks with empty bodies for subclasses that react to payload or CAS changes.
    public void updateFieldOnPayloadSelectionChange(String tsAssignment) {
    }

    public void updatePayloadSelector(JPanel panel) {
    }

    public void updateFieldOnCasComboChange() {
    }

    // The base returns a new empty map, so no per-facility parameters are built for a multiple
    // selection.
    public Map<String, Map<String, ConstantI>> buildParamsMapForMultipleSelection(List<String> aidList,
            Map<String, ConstantI> paramsMap) {
        return new HashMap<String, Map<String, ConstantI>>();
    }

}
