package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicSelectionEvent;
import com.jalnovel.common.widgets.table.BasicSelectionListener;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityOperationsDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.operation.InitPowerProfileCmd;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityTableView;
import com.sellara.optical.viking.client.app.shelflevelviewfx.table.SLVFacilityRow;
import com.sellara.optical.viking.widgets.GenericEditPanel;
import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.JTextComponent;

/**
 * Facility controller of the photonic equipment: the facilities of the selected equipment are shown
 * in the lower table of the Equipment &amp; Facility application, one facility type (rate) at a
 * time, chosen in the facility type combo above the table. Add, Edit and Delete open the
 * provisioning dialogs (a {@link FacProvPanel} per facility type) and send the ENT, ED and DLT
 * requests through the data model, which reports back through the post methods.
 * <p>
 * Subclasses adapt it to a card: they add buttons ({@link #getSpecificButtons()}), fill or check
 * fields of the dialogs ({@link #loadAddView(FacProvPanel)}, {@link #loadEditView(FacProvPanel)},
 * {@link #getChangedData(FacProvPanel)}), build the AIDs of new facilities
 * ({@link #buildAddAID(ConstantI, FacilityRateI)}) or pick another table
 * ({@link #createTableModel()}).
 * <p>
 * The shelf level view opens the same provisioning for the facilities of a port through
 * {@link #showSLVFxShowFacilitiesDialog(EquipmentI, List, Frame, boolean)}, with the JavaFX panel
 * {@link FacProvPanelFx}.
 */
public class DefaultFacilityController extends FacilityControllerAdapter {

    /** The provisioning dialog is editing facilities. */
    public static final int EDIT_MODE = 1;

    /** The provisioning dialog is adding facilities. */
    public static final int ADD_MODE = 2;

    /** The entry of the fields of a multiple edit meaning "leave the value as it is". */
    protected static final Constant BLANK_CONST = new Constant("Blank", BLANK_TEXT);

    /** The texts of the equipment and facility parameters (field labels and names). */
    protected static final ResourceAdapter esdBundle = new ResourceAdapter(
            "equipment.general", DefaultFacilityController.class.getClassLoader());

    private static final String BLANK_TABLE = "blank";

    private static final String PRIMARY_STATE = "PRIMARY_STATE";

    private static final String SECONDARY_STATE = "SECONDARY_STATE";

    /** The parameter that shuts the output of an amplifier off. */
    protected static final String FORCED_SHUTOFF = "FORCEDSHUTOFF";

    /**
     * Whether an application launched from a facility (Storm, lane power...) is open, and for which
     * facility; used so that it is not launched twice.
     */
    public static class LaunchStatus {

        private Object launchFacility;

        private boolean launched;

        public Object getLaunchFacility() {
            return launchFacility;
        }

        /**
         * @param launchFacility the facility the application was launched for, or null once it is
         *            closed
         */
        public void setLaunchFacility(Object launchFacility) {
            this.launchFacility = launchFacility;
            // Launched follows the facility: set for a facility, cleared for null.
            this.launched = launchFacility != null;
        }

        public boolean isLaunched() {
            return launched;
        }
    }

    // ---------------------------------------------------------------------------------------
    // The application and its tables
    // ---------------------------------------------------------------------------------------

    protected final DoubleTableControllerI viewController;

    protected final DefaultEquipmentController eqpController;

    /** The selected equipment, shelf and facility type, and the facility selected in the table. */
    protected EquipmentI currentEqp;

    protected MemberShelf currentShelf;

    protected FacilityRateI currentFacRate;

    protected FacilityI currentFac;

    /** Several facilities are selected: an edit changes them all. */
    protected boolean multipleSelection = false;

    /** The table models made so far, by {@link #getTableKey()}; "blank" is the empty one. */
    protected final Map<String, FacilityTableModel> tableModels = new HashMap<String, FacilityTableModel>();

    protected FacilityTableModel facTableModel;

    protected final BasicSelectionListener facTableListener = new BasicSelectionListener() {
        public void valueChanged(BasicSelectionEvent oEvent) {
            if (facTableModel != null) {
                handleFacilityChanged(facTableModel.getSelectedRows());
            }
        }
    };

    /** The facility types of the equipment; the selected one is shown in the table. */
    protected final DefaultComboBoxModel facTypeComboModel = new DefaultComboBoxModel();

    protected final ListDataListener facModelListener = new ListDataListener() {
        public void contentsChanged(ListDataEvent e) {
            // index -1 marks a change of the selected item
            if (e.getIndex0() == -1 && e.getIndex1() == -1) {
                handleFacTypeCombo(facTypeComboModel);
            }
        }

        public void intervalAdded(ListDataEvent e) {
        }

        public void intervalRemoved(ListDataEvent e) {
        }
    };

    protected final FacilityFilterPanel facFilterPanel = new FacilityFilterPanel();

    protected JButton addButton = new JButton(ADD_BUTTON);

    protected JButton editButton = new JButton(EDIT_BUTTON);

    protected JButton deleteButton = new JButton(DELETE_BUTTON);

    /** Resets the power profile of the selected facilities (cards with power profiles). */
    protected JButton resetPowerProfileButton = new JButton(resources.getStringSafely("RESET_POWER_PROFILE_BUTTON"));

    /** Commits the bias of the selected channel facilities (WSS cards). */
    protected JButton cmmtCHCBiasButton = new JButton(resources.getStringSafely("CMMT_CHC_BIAS_BUTTON"));

    /** The buttons shown for the current equipment besides Add, Edit and Delete. */
    protected List<JButton> currentSpecificButtons = new ArrayList<JButton>();

    private final ActionListener buttonListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == addButton) {
                handleAddButton();
            } else if (source == editButton) {
                handleEditButton();
            } else if (source == deleteButton) {
                handleDeleteButton();
            } else if (source instanceof JButton) {
                handleOtherButtons((JButton) source);
            }
        }
    };

    private boolean active = false;

    // ---------------------------------------------------------------------------------------
    // The provisioning dialog
    // ---------------------------------------------------------------------------------------

    /** The add or edit dialog open, or null. */
    protected GenericEditDialog provDialog;

    /** {@link #ADD_MODE} or {@link #EDIT_MODE}: what the dialog open does. */
    protected int provMode = 0;

    /** OK (rather than Apply) was pressed: the dialog closes once the request completes. */
    protected boolean provDialogOK = false;

    /** The mandatory parameters of the panel last loaded. */
    protected List<ConstantI> mandatoryParams = new ArrayList<ConstantI>();

    /** The confirmation dialog open, or null. */
    protected WarningDialog warningDialog;

    /** The warning dialog was shown and answered. */
    protected boolean initialized = false;

    /** The result messages of a request on several facilities, by AID. */
    protected Map<String, String> messageMap = new HashMap<String, String>();

    /** The AIDs whose power profile reset was sent and has not reported yet. */
    protected List<String> selectedResetPowerProfileAID = new ArrayList<String>();

    private List<ConstantI> quotedStringParams = new ArrayList<ConstantI>();

    private boolean mtSelected = false;

    // ---------------------------------------------------------------------------------------
    // The shelf level view dialog
    // ---------------------------------------------------------------------------------------

    /** The panel of the shelf level view dialog; its content is the {@link FacProvPanelFx} shown. */
    protected GenericEditPanel slvFxShowFacilitiesProvPanel;

    protected JBusyDialog currentRightClickSLVFxShowFacilitiesDialog;

    private boolean slvFxEventsEnabled = false;

    private List<FacilityI> slvFacilities = new ArrayList<FacilityI>();

    /** Whether the change sent from the shelf level view dialog closes it once done (OK, not Apply). */
    private boolean slvDialogOK = false;

    /**
     * @param view the tables of the application; the facilities go in the lower one
     * @param model the data model of the equipment and facilities
     * @param eqpControl the application
     */
    public DefaultFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
            DefaultEquipmentController eqpControl) {
        super(model, eqpControl);
        this.viewController = view;
        this.eqpController = eqpControl;
        // The empty model is made once and shared by every type without facilities.
        tableModels.put(BLANK_TABLE, new FacilityTableModel());
        facFilterPanel.setPrimaryFacilityComboModel(facTypeComboModel);
        facFilterPanel.setSecondaryFacilityComboVisible(false);
    }

    // ---------------------------------------------------------------------------------------
    // Life cycle
    // ---------------------------------------------------------------------------------------

    /**
     * Puts the facility type choice over the lower table and the buttons under it, and shows the
     * facilities of the current equipment.
     */
    @Override
    public void activate() {
        active = true;
        if (viewController != null) {
            viewController.setPanelOverLowerTable(facFilterPanel);
            List<JButton> defaults = new ArrayList<JButton>();
            defaults.add(addButton);
            defaults.add(editButton);
            defaults.add(deleteButton);
            viewController.setDefaultLowerTableButtons(defaults);
        }
        for (JButton button : new JButton[] { addButton, editButton, deleteButton }) {
            // The listener is removed before it is added, so calling activate again does not
            // register it twice.
            button.removeActionListener(buttonListener);
            button.addActionListener(buttonListener);
        }
        updateSpecificButtons();
        facTypeComboModel.removeListDataListener(facModelListener);
        facTypeComboModel.addListDataListener(facModelListener);
        refresh();
    }

    @Override
    public void deactivate() {
        active = false;
        facTypeComboModel.removeListDataListener(facModelListener);
        for (JButton button : new JButton[] { addButton, editButton, deleteButton }) {
            button.removeActionListener(buttonListener);
        }
        for (JButton button : currentSpecificButtons) {
            button.removeActionListener(buttonListener);
            button.setVisible(false);
        }
        if (facTableModel != null) {
            facTableModel.removeRowSelectionListener(facTableListener);
        }
        disposeProvDialog();
    }

    @Override
    public void stop() {
        disposeProvDialog();
    }

    @Override
    public void cleanUp() {
        // deactivate runs first, so the listeners are off the models before they are cleaned up.
        deactivate();
        for (FacilityTableModel model : tableModels.values()) {
            model.cleanUp();
        }
        tableModels.clear();
        facTableModel = null;
        currentFac = null;
        currentEqp = null;
    }

    @Override
    public void setEquipment(EquipmentI eqp) {
        super.setEquipment(eqp);
        // The selection is only forgotten when the equipment changes. Showing the same equipment
        // again keeps it.
        if (eqp != currentEqp) {
            currentFac = null;
            multipleSelection = false;
        }
        currentEqp = eqp;
    }

    @Override
    public void setShelf(MemberShelf shelf) {
        super.setShelf(shelf);
        currentShelf = shelf;
    }

    public boolean isActive() {
        return active;
    }

    /** The session of the NE. */
    public Viking getProduct() {
        return eqpController.getVikingModel();
    }

    public FacilityI getCurrentFac() {
        return currentFac;
    }

    public boolean isMTSelected() {
        return mtSelected;
    }

    public void setMTSelected(boolean selected) {
        mtSelected = selected;
    }

    /** The calendar of the NE, for the times shown in the dialogs. */
    protected Calendar getMgmtCalendar() {
        Viking product = getProduct();
        // Without a session the local calendar is used.
        return product == null ? Calendar.getInstance() : product.getMgmtCalendar();
    }

    // ---------------------------------------------------------------------------------------
    // Buttons
    // ---------------------------------------------------------------------------------------

    /**
     * The buttons of the equipment besides Add, Edit and Delete; none here.
     */
    protected List getSpecificButtons() {
        return new ArrayList<JButton>();
    }

    /**
     * The previous buttons are hidden and unhooked before the new list replaces them, so no button
     * answers twice.
     */
    private void updateSpecificButtons() {
        for (JButton button : currentSpecificButtons) {
            button.removeActionListener(buttonListener);
            button.setVisible(false);
        }
        currentSpecificButtons = new ArrayList<JButton>();
        List specific = getSpecificButtons();
        if (specific != null) {
            for (Object button : specific) {
                // Items that are not JButtons are ignored.
                if (button instanceof JButton) {
                    currentSpecificButtons.add((JButton) button);
                    ((JButton) button).addActionListener(buttonListener);
                }
            }
        }
        if (viewController != null) {
            viewController.setSpecificLowerTableButtons(currentSpecificButtons);
        }
    }

    /**
     * A button of {@link #getSpecificButtons()} was pressed; subclasses handle their own.
     */
    protected void handleOtherButtons(JButton button) {
        // no specific buttons here
    }

    /**
     * Add is enabled when the facility type can be added; Edit and Delete when facilities are
     * selected and the type allows it. A read-only user, or a shelf that is not available, gets
     * none of them.
     */
    @Override
    public void setButtonStates() {
        // Everything starts disabled. The early return leaves it that way, with specific buttons
        // visible but disabled.
        addButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        for (JButton button : currentSpecificButtons) {
            button.setVisible(true);
            button.setEnabled(false);
        }
        if (currentEqp == null || currentFacRate == null || eqpController.security.isReadOnly()
                || (currentShelf != null && !currentShelf.isAvailable())) {
            return;
        }
        // Edit, Delete and the specific buttons need at least one selected row.
        boolean selected = facTableModel != null && facTableModel.getSelectedRows().length > 0;
        addButton.setEnabled(currentFacRate.getSupportsAdd());
        editButton.setEnabled(selected && currentFacRate.getSupportsEdit());
        deleteButton.setEnabled(selected && currentFacRate.getSupportsDelete());
        for (JButton button : currentSpecificButtons) {
            button.setEnabled(selected);
        }
    }

    @Override
    public void setCurrentSpecificButtonsEnable(boolean enable) {
        for (JButton button : currentSpecificButtons) {
            button.setEnabled(enable);
        }
    }

    // ---------------------------------------------------------------------------------------
    // The facility table
    // ---------------------------------------------------------------------------------------

    /**
     * The facility types shown in the combo: those of the equipment, or what a subclass leaves of
     * them.
     */
    FacilityRateI[] getFacilityRates() {
        if (currentEqp == null) {
            return new FacilityRateI[0];
        }
        FacilityRateI[] rates = currentEqp.getType().getAssociatedFacilityRate();
        return rates == null ? new FacilityRateI[0] : rates;
    }

    /**
     * Fills the facility type combo with the types that have facilities or can be added, keeping
     * the type selected when it is still there.
     */
    protected void populateFacilityTypeModel() {
        Object selected = facTypeComboModel.getSelectedItem();
        // The listener is off while the combo is emptied and filled. Otherwise removeAllElements
        // and setSelectedItem would each run handleFacTypeCombo on a half-filled list. refresh
        // sets the current type itself right after.
        facTypeComboModel.removeListDataListener(facModelListener);
        facTypeComboModel.removeAllElements();
        for (FacilityRateI rate : getFacilityRates()) {
            // A type is listed when facilities of it can be added or some exist.
            if (rate.getSupportsAdd() || currentEqp.getFacilities(rate).length > 0) {
                facTypeComboModel.addElement(rate);
            }
        }
        // The previous type stays selected if it is still listed; else the first type is selected,
        // and with none the selection is left as it is.
        if (selected != null && facTypeComboModel.getIndexOf(selected) >= 0) {
            facTypeComboModel.setSelectedItem(selected);
        } else if (facTypeComboModel.getSize() > 0) {
            facTypeComboModel.setSelectedItem(facTypeComboModel.getElementAt(0));
        }
        facFilterPanel.updateView();
        facTypeComboModel.addListDataListener(facModelListener);
        // The choice is only enabled when there is more than one type.
        facFilterPanel.setPrimaryFacilityComboEnabled(facTypeComboModel.getSize() > 1);
    }

    /** The facility type selected in the combo becomes the current one. */
    protected void setCurrentFacilityRate() {
        Object selected = facTypeComboModel.getSelectedItem();
        // Anything in the combo that is not a facility type leaves no current type.
        currentFacRate = selected instanceof FacilityRateI ? (FacilityRateI) selected : null;
        setFacilityRate(currentFacRate);
    }

    /**
     * Another facility type was chosen: its facilities are shown.
     */
    protected void handleFacTypeCombo(Object model) {
        if (currentEqp == null) {
            return;
        }
        if (facTableModel != null) {
            facTableModel.removeRowSelectionListener(facTableListener);
        }
        setCurrentFacilityRate();
        showTableOfCurrentRate();
    }

    /**
     * The key under which the table of the current equipment type and facility type is kept: one
     * table (with its columns) per pair.
     */
    protected String getTableKey() {
        // The two keys are joined without a separator. For example, an equipment type key A and a
        // rate key B give AB.
        StringBuilder key = new StringBuilder();
        if (currentEqp != null) {
            key.append(currentEqp.getType().getKey());
        }
        if (currentFacRate != null) {
            key.append(currentFacRate.getKey());
        }
        return key.toString();
    }

    /**
     * The table of the facilities of the current type, with the columns the self-description lists.
     */
    protected FacilityTableModel createTableModel() {
        FacilityTableModel model = new FacilityTableModel(eqpFacModel, currentEqp, currentFacRate, null);
        model.setVikingModel(getProduct());
        return model;
    }

    /** Reads the facilities into the table again. */
    protected void refreshFacilityTable() {
        if (facTableModel != null) {
            facTableModel.refresh();
        }
    }

    /**
     * Shows the facilities of the current equipment: the facility types are listed again and the
     * table of the selected type is filled.
     */
    @Override
    public void refresh() {
        if (currentEqp == null) {
            return;
        }
        // The selection listener is taken off the old table before it is swapped out.
        // showTableOfCurrentRate adds it back on the new one after selecting the first row, so
        // that selection does not run handleFacilityChanged a second time.
        if (facTableModel != null) {
            facTableModel.removeRowSelectionListener(facTableListener);
        }
        populateFacilityTypeModel();
        facFilterPanel.repaint();
        setCurrentFacilityRate();
        showTableOfCurrentRate();
    }

    private void showTableOfCurrentRate() {
        String tableTitle = FACILITY_TITLE + ": ";
        if (currentFacRate != null) {
            tableTitle = tableTitle.concat(currentFacRate.toString());
        }
        if (viewController != null && viewController.getLowerTable() != null) {
            viewController.getLowerTable().setName(tableTitle);
        }
        facFilterPanel.setFacTypeLabel(FACILITY_LABEL);

        // A type without facilities, or no type at all, shows the shared empty model kept under
        // "blank". No per-type model is made for it.
        if (currentFacRate == null || currentEqp.getFacilities(currentFacRate).length == 0) {
            facTableModel = tableModels.get(BLANK_TABLE);
        } else {
            String tableKey = getTableKey();
            facTableModel = tableModels.get(tableKey);
            if (facTableModel == null) {
                facTableModel = createTableModel();
                tableModels.put(tableKey, facTableModel);
            }
            facTableModel.setEquipment(currentEqp);
        }
        refreshFacilityTable();
        setNumberOfProvisionedFacilitities();
        if (viewController != null) {
            viewController.setLowerTableModel(facTableModel);
        }
        // A table with rows always has a selection after a switch, so Edit and Delete work without
        // a click. The first row becomes currentFac through the explicit call below.
        if (facTableModel.getSelectedRow() == -1 && facTableModel.getRowCount() > 0) {
            facTableModel.setSelectedRow(0);
        }
        handleFacilityChanged(facTableModel.getSelectedRows());
        facTableModel.addRowSelectionListener(facTableListener);
    }

    @Override
    public void refreshTableModel() {
        refreshFacilityTable();
        setNumberOfProvisionedFacilitities();
    }

    /** Shows how many facilities of the type there are, and how many are selected. */
    protected void setNumberOfProvisionedFacilitities() {
        int rows = facTableModel == null ? 0 : facTableModel.getRowCount();
        facFilterPanel.setNumberOfProvisionedFacilitities(Integer.toString(rows));
        int selected = facTableModel == null ? 0 : facTableModel.getSelectedRows().length;
        facFilterPanel.setNumberOfSelectedFacilitities(Integer.toString(selected));
    }

    /**
     * The facilities selected in the table changed: the first is the current one, and the buttons
     * follow the selection.
     */
    protected void handleFacilityChanged(int[] rows) {
        // The first selected row is the current facility. Several rows mark a multiple edit.
        multipleSelection = rows != null && rows.length > 1;
        currentFac = (rows == null || rows.length == 0 || facTableModel == null) ? null : facTableModel.getFac(rows[0]);
        setNumberOfProvisionedFacilitities();
        setButtonStates();
    }

    /** The AIDs of the facilities selected in the table. */
    protected List getSelectedAIDs() {
        List<String> aids = new ArrayList<String>();
        if (facTableModel != null) {
            for (Object fac : facTableModel.getSelectedFacs()) {
                aids.add(((FacilityI) fac).getAID());
            }
        }
        return aids;
    }

    /** The facilities selected in the table. */
    protected List<FacilityI> getSelectedFacilities() {
        List<FacilityI> facs = new ArrayList<FacilityI>();
        if (facTableModel != null) {
            for (Object fac : facTableModel.getSelectedFacs()) {
                facs.add((FacilityI) fac);
            }
        }
        return facs;
    }

    // ---------------------------------------------------------------------------------------
    // Add
    // ---------------------------------------------------------------------------------------

    /**
     * Opens the add dialog: one page per facility type of the equipment that can be added, the
     * current type first.
     */
    protected void handleAddButton() {
        if (currentEqp == null) {
            return;
        }
        provMode = ADD_MODE;
        provDialogOK = false;
        SelectionPanel selPanel = new SelectionPanel();
        List<FacilityRateI> addable = new ArrayList<FacilityRateI>();
        // The current type comes first, so its page is the one shown when the dialog opens.
        if (currentFacRate != null && currentFacRate.getSupportsAdd()) {
            addable.add(currentFacRate);
        }
        for (FacilityRateI rate : getFacilityRates()) {
            if (rate.getSupportsAdd() && !addable.contains(rate)) {
                addable.add(rate);
            }
        }
        // createProvPanel, loadAddView and the mandatory parameter lookup read currentFacRate
        // rather than taking the rate as an argument. So each addable type is made current while
        // its page is built. The type shown in the table is put back at 690 once all pages are
        // built.
        FacilityRateI shownRate = currentFacRate;
        for (FacilityRateI rate : addable) {
            currentFacRate = rate;
            FacProvPanel panel = createProvPanel(rate);
            if (panel != null) {
                loadAddView(panel);
                selPanel.addSelectionType(rate, panel);
            }
        }
        currentFacRate = shownRate;
        // With no addable type no dialog opens; currentFacRate was already put back.
        if (addable.isEmpty()) {
            return;
        }
        selPanel.init(FACILITY_LABEL);
        openProvDialog(ADD_FACILITY_TITLE + " " + ON_TITLE + " " + currentEqp, selPanel);
    }

    /**
     * Fills the defaults of an add page: the self-description defaults of the parameters and the
     * ports still free.
     */
    protected void loadAddView(FacProvPanel pPanel) {
        if (pPanel == null) {
            return;
        }
        // The list holds the mandatory parameters of the page last loaded.
        mandatoryParams = new ArrayList<ConstantI>(eqpFacModel.getAddableMandatoryFacilityParameters(currentEqp,
                currentFacRate));
        Component portComp = pPanel.getObject(PORT);
        if (portComp instanceof JComboBox && currentFacRate != null) {
            JComboBox portCombo = (JComboBox) portComp;
            for (FacilityI fac : currentEqp.getFacilities(currentFacRate)) {
                // Ports already used by a facility of this type are taken out of the choice,
                // matched through equals on a Constant made from the port number. The first item
                // left is then the first free port.
                portCombo.removeItem(new Constant(Integer.toString(fac.getId().getPort())));
            }
            if (portCombo.getItemCount() > 0) {
                portCombo.setSelectedIndex(0);
            }
        }
        // This only acts on a dialog that is already open, as after Apply through
        // setRefreshDialog. When the page is built before the dialog exists,
        // setOkApplyButtonEnable has nothing to change.
        handleOkApplyButton(pPanel);
    }

    /**
     * The values of an add page: every field that is shown, enabled and not empty.
     */
    protected HashMap getAddData(FacProvPanel editPanel) {
        HashMap<Object, ConstantI> data = new HashMap<Object, ConstantI>();
        if (editPanel == null || editPanel.getParameterList() == null) {
            return data;
        }
        loadQuotedStringParameters();
        for (Object p : editPanel.getParameterList()) {
            ConstantI param = (ConstantI) p;
            String key = param.getKey();
            Component comp = editPanel.getObject(key);
            // Only fields that are shown and enabled are sent.
            if (comp == null || !comp.isVisible() || !comp.isEnabled()) {
                continue;
            }
            ConstantI value = getFieldValue(comp);
            // Blank entries are matched by identity. They are only the BLANK_CONST instance put
            // into the combos of a multiple edit. Empty texts are dropped as well, so they are
            // never sent as a value on an add.
            if (value == null || value == BLANK_CONST || value.getKey() == null || value.getKey().isEmpty()) {
                continue;
            }
            if (requiresQuotes(key)) {
                value = new Constant(getProduct().stringToTL1(value.getKey()));
            }
            data.put(key, value);
        }
        return data;
    }

    /**
     * The AID of a new facility: type-shelf-slot-port of the equipment (the port chosen, else the
     * port of the equipment, else 1).
     */
    protected String buildAddAID(ConstantI port, FacilityRateI selRate) {
        Id id = new VikingId(currentEqp.getAID(), false, true);
        // The AID is the rate key, shelf, slot and port, joined by HYPHEN. For a rate key K, shelf
        // 1, slot 3, no port chosen and an equipment port of 0, the fields are K, 1, 3 and 1.
        StringBuilder aid = new StringBuilder(selRate.getKey()).append(HYPHEN);
        aid.append(id.getShelfId()).append(HYPHEN).append(id.getSlot()).append(HYPHEN);
        if (port != null && port.getKey() != null && !port.getKey().isEmpty()) {
            aid.append(port.getKey());
        } else if (id.getPort() > 0) {
            aid.append(id.getPort());
        } else {
            aid.append(1);
        }
        return aid.toString();
    }

    /**
     * The AIDs of new facilities on a port and sub-port (a sub-port of 0 or none gives the port
     * AID).
     */
    protected List<String> buildAddAID(ConstantI port, ConstantI subPort, FacilityRateI selRate) {
        List<String> aids = new ArrayList<String>();
        String aid = buildAddAID(port, selRate);
        if (subPort != null && subPort.getKey() != null && !subPort.getKey().isEmpty()
                && !"0".equals(subPort.getKey())) {
            aid = aid + HYPHEN + subPort.getKey();
        }
        aids.add(aid);
        return aids;
    }

    /**
     * The AIDs of new facilities on a port, within a parent facility index, at an index.
     */
    protected List<String> buildAddAID(ConstantI port, ConstantI parentIndex, ConstantI index,
            FacilityRateI selRate) {
        List<String> aids = new ArrayList<String>();
        StringBuilder aid = new StringBuilder(buildAddAID(port, selRate));
        if (parentIndex != null && parentIndex.getKey() != null && !parentIndex.getKey().isEmpty()) {
            aid.append(HYPHEN).append(parentIndex.getKey());
        }
        if (index != null && index.getKey() != null && !index.getKey().isEmpty()) {
            aid.append(HYPHEN).append(index.getKey());
        }
        aids.add(aid.toString());
        return aids;
    }

    /**
     * Sends the ENT requests of the add page shown: one AID per port chosen.
     */
    private void addFacilities(FacProvPanel pPanel, FacilityRateI selRate) {
        HashMap<Object, ConstantI> data = getAddData(pPanel);
        // The mandatory parameters are read again for the type of the page sent. Building the
        // pages left the list of the last page loaded, not necessarily the one chosen.
        mandatoryParams = new ArrayList<ConstantI>(eqpFacModel.getAddableMandatoryFacilityParameters(currentEqp,
                selRate));
        // validateMandatoryParameters returns true when all is well, while validatePanelRanges
        // returns true on an error. The two tests are negated differently for that reason. Both
        // clear the busy state themselves, because no request will report back.
        if (!validateMandatoryParameters(pPanel, data)) {
            provDialog.setBusy(false);
            return;
        }
        if (validatePanelRanges(pPanel, data)) {
            provDialog.setBusy(false);
            return;
        }
        // The port and sub-port become part of the AID and are not sent as parameters.
        // validateMandatoryParameters skips them for the same reason.
        ConstantI port = data.remove(PORT);
        ConstantI subPort = data.remove(SUBPORT);
        List<String> aids = buildAddAID(port, subPort, selRate);
        eqpController.showStatus(ADD_FAC);
        eqpFacModel.addFacility(this, currentEqp.getType(), selRate.getCommandVerb(), aids, selRate.getFamily(),
                data, getFacilityRates());
        // Progress is only shown for a request on several AIDs. The list built by buildAddAID here
        // holds one AID, though an override may return more.
        if (aids.size() > 1) {
            setProgress(true);
        }
    }

    /**
     * @return whether the mandatory parameters all have a value; a missing one is reported
     */
    protected boolean validateMandatoryParameters(FacProvPanel pPanel, Map data) {
        for (ConstantI param : mandatoryParams) {
            if (PORT.equals(param.getKey()) || SUBPORT.equals(param.getKey())) {
                continue;
            }
            Component comp = pPanel.getObject(param.getKey());
            if (comp != null && comp.isVisible() && comp.isEnabled() && !data.containsKey(param.getKey())) {
                displayError(MANDATORYPARAM_FORMAT.format(new Object[] { param.toString() }));
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------------------------------
    // Edit
    // ---------------------------------------------------------------------------------------

    /**
     * Opens the edit dialog of the facilities selected: the values of the first (a single one) or
     * no values (several: only what is changed is sent to all of them).
     */
    protected void handleEditButton() {
        if (currentEqp == null || currentFac == null || currentFacRate == null) {
            return;
        }
        provMode = EDIT_MODE;
        provDialogOK = false;
        FacProvPanel editPanel = createProvPanel(currentFacRate);
        if (editPanel == null || editPanel.getParameterList() == null) {
            Context.logError("Could not create Edit Facility Dialog.");
            return;
        }
        loadEditView(editPanel);
        String facility = multipleSelection ? currentFacRate.toString() : getFacilityAidForDialog(currentFac.toString());
        openProvDialog(EDIT_FACILITY_TITLE + " " + facility + " " + ON_TITLE + " " + currentEqp, editPanel);
        setEditDialogAttributeState();
    }

    /**
     * Shows the values of the current facility in the fields (only for a single facility: the
     * fields of a multiple edit offer the "no change" entry).
     */
    protected void loadEditView(FacProvPanel editPanel) {
        if (editPanel == null) {
            return;
        }
        mandatoryParams = new ArrayList<ConstantI>(eqpFacModel.getEditableMandatoryFacilityParameters(currentEqp,
                currentFacRate));
        for (Object p : editPanel.getParameterList()) {
            String key = ((ConstantI) p).getKey();
            Component comp = editPanel.getObject(key);
            if (comp == null) {
                continue;
            }
            if (multipleSelection) {
                // For several facilities each combo gets the blank entry on top, selected, and
                // text fields are emptied. Left as they are, these read back as no change.
                if (comp instanceof JComboBox) {
                    ((JComboBox) comp).insertItemAt(BLANK_CONST, 0);
                    ((JComboBox) comp).setSelectedIndex(0);
                } else if (comp instanceof JTextField) {
                    ((JTextField) comp).setText("");
                }
                continue;
            }
            Object value = currentFac.getAttributes().getPropertyValue(key);
            // The primary state comes from the facility's own state, not from its attributes.
            if (PRIMARY_STATE.equals(key)) {
                value = currentFac.getPrimaryState();
            }
            setFieldValue(comp, value);
        }
        handleOkApplyButton(editPanel);
    }

    /**
     * Sets the enabled state of the fields of the edit dialog; all stay as the panel made them.
     */
    protected void setEditDialogAttributeState() {
        // fields keep the state the panel gives them
    }

    /**
     * The values of the edit dialog that differ from the current facility (or, for several
     * facilities, every field that is not left at "no change"), ready for the ED request.
     */
    protected HashMap<String, ConstantI> getChangedData(FacProvPanel editPanel) {
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
        if (editPanel == null || editPanel.getParameterList() == null) {
            return data;
        }
        loadQuotedStringParameters();
        for (Object p : editPanel.getParameterList()) {
            String key = ((ConstantI) p).getKey();
            Component comp = editPanel.getObject(key);
            // The secondary state is never sent on an edit.
            if (comp == null || !comp.isVisible() || !comp.isEnabled() || SECONDARY_STATE.equals(key)) {
                continue;
            }
            ConstantI newValue = getFieldValue(comp);
            Object oldValue = null;
            // For several facilities there is no old value. Every field not left at the blank
            // entry and not empty is then sent to all of them.
            if (currentFac != null && !multipleSelection) {
                oldValue = PRIMARY_STATE.equals(key) ? currentFac.getPrimaryState()
                        : currentFac.getAttributes().getPropertyValue(key);
            }
            putIfChanged(data, key, oldValue, newValue);
        }
        return data;
    }

    /**
     * Adds the new value of a parameter to the data of an ED request when it is a change: not the
     * "no change" entry, not empty for a parameter that had no value, and not the old value.
     */
    protected void putIfChanged(Map<String, ConstantI> data, String key, Object oldValue, ConstantI newValue) {
        // The order of the tests matters. The blank entry means no change. An empty value for a
        // parameter that had none is no change. A value equal to the old one, by equals or by key,
        // is no change either.
        if (newValue == null || newValue == BLANK_CONST) {
            return;
        }
        boolean emptyNew = newValue.getKey() == null || newValue.getKey().isEmpty();
        if (oldValue == null && emptyNew) {
            return;
        }
        if (oldValue != null && (oldValue.equals(newValue)
                || (oldValue instanceof ConstantI && ((ConstantI) oldValue).getKey().equals(newValue.getKey())))) {
            return;
        }
        try {
            // Emptying a quoted-string parameter that had a value sends an empty quoted value so
            // the NE clears it. It is passed through stringToTL1 when the parameter requires
            // quotes, else it is the Constant whose key is two double quotes.
            if (emptyNew && isQuotedStringPresent(key)) {
                data.put(key, requiresQuotes(key) ? new Constant(getProduct().stringToTL1(""))
                        : new Constant("\"\"", ""));
            } else if (requiresQuotes(key)) {
                data.put(key, new Constant(getProduct().stringToTL1(newValue.getKey())));
            } else if (newValue instanceof PrimaryStateI) {
                data.put(key, newValue);
            } else {
                data.put(key, new Constant(newValue.getKey()));
            }
        } catch (RuntimeException e) {
            Context.logError("Could not properly quote facility parameter: " + key, e);
        }
    }

    /**
     * @param trafficImpactData the parameters whose change affects the traffic
     * @param changedData the changes of the edit
     * @return whether one of the changes affects the traffic
     */
    protected boolean isTrafficImpactParamsChanged(List<ConstantI> trafficImpactData, HashMap changedData) {
        if (trafficImpactData == null || changedData == null) {
            return false;
        }
        for (ConstantI param : trafficImpactData) {
            if (changedData.containsKey(param.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether the changed values may be sent; subclasses check their own rules
     */
    protected boolean validateChangedValues(HashMap<String, ConstantI> data) {
        return true;
    }

    /**
     * Asks before an edit that takes the facilities out of service.
     *
     * @return whether to go on with the edit
     */
    protected boolean handleWarningDialog(FacProvPanel editPanel) {
        Component comp = editPanel.getObject(PRIMARY_STATE);
        if (comp instanceof JComboBox && currentFac != null) {
            Object selected = ((JComboBox) comp).getSelectedItem();
            if (selected instanceof PrimaryStateI && !((PrimaryStateI) selected).isInService()
                    && currentFac.getPrimaryState() != null && currentFac.getPrimaryState().isInService()) {
                return showWarningDialog(WARNING_OOS);
            }
        }
        return true;
    }

    /**
     * Lets a subclass hold an edit back while it deals with a target power change; true when the
     * subclass sends the edit itself.
     */
    protected boolean handleTargetPower(HashMap<String, ConstantI> data) {
        return false;
    }

    /**
     * Sends the ED request of the edit dialog to every facility selected.
     */
    private void editFacilities(FacProvPanel editPanel) {
        HashMap<String, ConstantI> data = getChangedData(editPanel);
        // The out-of-service question comes before the subclass checks, then the traffic impact
        // question, then the ranges. A "no" at any step clears the busy state and leaves the
        // dialog open with its values.
        if (!handleWarningDialog(editPanel) || !validateChangedValues(data)) {
            provDialog.setBusy(false);
            return;
        }
        List<ConstantI> trafficImpacting = eqpFacModel.getTrafficImpactingParameters(currentEqp, currentFacRate);
        if (isTrafficImpactParamsChanged(trafficImpacting == null ? null : new ArrayList<ConstantI>(trafficImpacting),
                data) && !showWarningDialog(resources.getStringSafely("WARNING_TRAFFIC_IMPACT"))) {
            provDialog.setBusy(false);
            return;
        }
        if (validatePanelRanges(editPanel, data)) {
            provDialog.setBusy(false);
            return;
        }
        // Nothing changed and the maintenance choice is left at no change: the dialog closes
        // without a request.
        if (data.isEmpty() && editPanel.getMTValue() == FacProvPanel.NO_CHANGE) {
            closeProvDialog();
            return;
        }
        // When a subclass takes the edit over it sends the request itself. The dialog stays busy
        // until the post method of that request reports.
        if (handleTargetPower(data)) {
            return;
        }
        eqpController.showStatus(EDIT_FAC);
        List<FacilityI> facs = getSelectedFacilities();
        // With no row selected, as after a table refresh, the edit falls back to the current
        // facility.
        if (facs.isEmpty() && currentFac != null) {
            facs.add(currentFac);
        }
        eqpFacModel.editFacility(this, currentEqp.getType(), currentFacRate.getCommandVerb(), facs,
                currentFacRate.getFamily(), data, getFacilityRates(), editPanel);
        if (facs.size() > 1) {
            setProgress(true);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Delete
    // ---------------------------------------------------------------------------------------

    /**
     * Asks, then sends the DLT request of the facilities selected.
     */
    protected void handleDeleteButton() {
        List aids = getSelectedAIDs();
        if (aids.isEmpty() || currentFacRate == null) {
            return;
        }
        // A single facility is named in the question; several get the general warning.
        String message = aids.size() > 1 ? MULTI_DELETE_WARNING
                : resources.getStringSafely("DELETE_CONFIRM") + " " + getFacilityAidForDialog(aids.get(0).toString());
        if (!showWarningDialog(message)) {
            return;
        }
        eqpController.showStatus(DELETE_FAC);
        for (Object aid : aids) {
            List<ConstantI> params = new ArrayList<ConstantI>();
            // One DLT request per AID. Each reports separately through postDeleteFacility, which
            // refreshes the table every time.
            eqpFacModel.deleteFacility(this, currentEqp.getType(), aid.toString(), params);
        }
        if (aids.size() > 1) {
            setProgress(true);
        }
    }

    // ---------------------------------------------------------------------------------------
    // The dialog and its buttons
    // ---------------------------------------------------------------------------------------

    /**
     * The panel of a facility type: the parameters the self-description lists for it, in the mode
     * of the dialog.
     */
    protected FacProvPanel createProvPanel(FacilityRateI rate) {
        return new FacProvPanel(eqpFacModel, currentEqp, rate, currentShelf, provMode, this);
    }

    /** The JavaFX panel of a facility type, for the shelf level view. */
    public FacProvPanelFx createProvPanelFx(FacilityRateI rate, EquipmentI theEqpt) {
        // The shelf level view panel only edits.
        return new FacProvPanelFx(eqpFacModel, theEqpt, rate, currentShelf, EDIT_MODE, this);
    }

    private void openProvDialog(String title, JPanel content) {
        // disposeProvDialog resets provMode to 0, so the mode set by the caller is saved here and
        // put back at 1101. Without this the new dialog would be neither add nor edit, and OK
        // would send nothing.
        int mode = provMode;
        disposeProvDialog();
        provMode = mode;
        provDialog = new GenericEditDialog(Context.getFrame(eqpController.myApplication), title, false);
        provDialog.setContent(content);
        addDialogListener(GenericEditDialog.OK_BUT, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag is set before the request is sent. requestDone reads it when the result
                // comes back, to close the dialog (OK) or keep it open for another change (Apply).
                provDialogOK = true;
                handleDialogOKAPPLYButton();
            }
        });
        addDialogListener(GenericEditDialog.APPLY_BUT, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                provDialogOK = false;
                handleDialogOKAPPLYButton();
            }
        });
        addDialogListener(GenericEditDialog.CANCEL_BUT, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeProvDialog();
            }
        });
        addDialogListener(GenericEditDialog.HELP_BUT, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Help only logs the help tag of the type and mode.
                Context.logInfo("Help: " + eqpFacModel.getHelpTag(currentFacRate,
                        provMode == ADD_MODE ? EquipmentFacilityModelI.ADD_HELP_TAG : EquipmentFacilityModelI.EDIT_HELP_TAG));
            }
        });
        provDialog.setVisible(true);
    }

    private void addDialogListener(int button, ActionListener listener) {
        Component comp = provDialog.getObject(button);
        if (comp instanceof AbstractButton) {
            ((AbstractButton) comp).addActionListener(listener);
        }
    }

    /**
     * OK or Apply of the dialog: the add of the page shown, or the edit of the facilities
     * selected, is sent.
     */
    protected void handleDialogOKAPPLYButton() {
        if (provDialog == null) {
            return;
        }
        // The dialog stays busy until a post method reports, or until a check stops the request.
        provDialog.setBusy(true);
        try {
            if (provMode == ADD_MODE && provDialog.getContent() instanceof SelectionPanel) {
                SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();
                FacilityRateI selRate = (FacilityRateI) selPanel.getSelectedItem();
                // addFacilities reads the quoted parameters and the ranges through currentFacRate,
                // so the page's type is made current for the request. The type of the table is put
                // back afterwards.
                FacilityRateI shownRate = currentFacRate;
                currentFacRate = selRate;
                addFacilities((FacProvPanel) selPanel.getSelectedPanel(), selRate);
                currentFacRate = shownRate;
            } else if (provDialog.getContent() instanceof FacProvPanel) {
                editFacilities((FacProvPanel) provDialog.getContent());
            } else {
                // Content that is neither an add page nor an edit panel sends nothing.
                provDialog.setBusy(false);
            }
        } catch (RuntimeException e) {
            Context.logError("The facility request could not be sent", e);
            provDialog.setBusy(false);
        }
    }

    /** The panel of the edit dialog open, or null. */
    protected FacProvPanel getEditPanel() {
        if (provDialog != null && provDialog.getContent() instanceof FacProvPanel) {
            return (FacProvPanel) provDialog.getContent();
        }
        return null;
    }

    /** Enables OK and Apply of the dialog when the values can be sent. */
    protected void setOkApplyButtonEnable(boolean enable) {
        if (provDialog != null) {
            provDialog.getObject(GenericEditDialog.OK_BUT).setEnabled(enable);
            provDialog.getObject(GenericEditDialog.APPLY_BUT).setEnabled(enable);
        }
    }

    /**
     * Enables OK and Apply when the mandatory fields of the panel have a value.
     */
    protected void handleOkApplyButton(FacProvPanel pPanel) {
        boolean complete = true;
        // Only an add can be incomplete; edits always enable OK and Apply.
        if (pPanel != null && provMode == ADD_MODE) {
            for (ConstantI param : mandatoryParams) {
                Component comp = pPanel.getObject(param.getKey());
                // Only enabled text fields can leave an add incomplete, since combos always carry
                // a selection. Edits are never held back here.
                if (comp instanceof JTextComponent && comp.isEnabled()
                        && ((JTextComponent) comp).getText().trim().isEmpty()) {
                    complete = false;
                }
            }
        }
        setOkApplyButtonEnable(complete);
    }

    /**
     * After Apply the dialog stays open: the add page is filled again for the next facility.
     */
    protected void setRefreshDialog() {
        if (provDialog != null && provMode == ADD_MODE && provDialog.getContent() instanceof SelectionPanel) {
            SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();
            if (selPanel.getSelectedPanel() instanceof FacProvPanel) {
                FacilityRateI shownRate = currentFacRate;
                currentFacRate = (FacilityRateI) selPanel.getSelectedItem();
                loadAddView((FacProvPanel) selPanel.getSelectedPanel());
                currentFacRate = shownRate;
            }
        }
    }

    private void closeProvDialog() {
        disposeProvDialog();
        setButtonStates();
    }

    private void disposeProvDialog() {
        if (provDialog != null) {
            provDialog.setVisible(false);
            provDialog.dispose();
            provDialog = null;
        }
        // The other child dialogs are closed with the provisioning dialog, so none outlives it.
        for (javax.swing.JDialog child : otherChildDialogs) {
            child.dispose();
        }
        otherChildDialogs.clear();
        // No dialog is open, so no mode is in force. openProvDialog depends on this reset
        // happening here.
        provMode = 0;
    }

    // ---------------------------------------------------------------------------------------
    // Results of the requests
    // ---------------------------------------------------------------------------------------

    private void requestDone(boolean success, Object error) {
        setProgress(false);
        eqpController.showStatusComplete();
        if (!success) {
            displayError(error);
            if (provDialog != null) {
                provDialog.setBusy(false);
            }
        } else if (provDialog != null) {
            // After a successful OK the dialog closes. After Apply it stays, no longer busy, and
            // an add page is filled again with the next free port. A failure leaves it open with
            // the values entered.
            if (provDialogOK) {
                closeProvDialog();
            } else {
                provDialog.setBusy(false);
                setRefreshDialog();
            }
        }
        // While the shelf level view dialog is showing, the change came from it. It is updated in
        // place and the application's tables are not refreshed.
        if (currentRightClickSLVFxShowFacilitiesDialog != null && currentRightClickSLVFxShowFacilitiesDialog.isShowing()) {
            // a change sent from the shelf level view dialog, which shows it (this application's tables are not made)
            if (success && slvDialogOK) {
                currentRightClickSLVFxShowFacilitiesDialog.dispose();
            } else {
                // The table and panel are JavaFX nodes, so they are rebuilt on the JavaFX thread.
                // currentFac is read when the runnable runs, not when it is queued.
                Platform.runLater(() -> {
                    showSLVFacilityTable();
                    showSLVFacility(currentFac);
                });
            }
            return;
        }
        refresh();
    }

    @Override
    public void postAddFacility(boolean success, Object error) {
        requestDone(success, error);
    }

    @Override
    public void postEditFacility(boolean success, Object error) {
        requestDone(success, error);
    }

    @Override
    public void postEditFacility(Object facility, boolean success, Object error) {
        requestDone(success, error);
    }

    @Override
    public void postDeleteFacility(boolean success, Object error) {
        // Delete, operate and release have no dialog to close. They only report an error and show
        // the table again.
        setProgress(false);
        eqpController.showStatusComplete();
        if (!success) {
            displayError(error);
        }
        refresh();
    }

    @Override
    public void postOperateFacility(boolean success, Object error) {
        postDeleteFacility(success, error);
    }

    @Override
    public void postReleaseFacility(boolean success, Object error) {
        postDeleteFacility(success, error);
    }

    @Override
    public void postFacRefreshed(Object facility, boolean success, Object result) {
        if (!success) {
            displayError(result);
        }
        // Only the rows are read again. The type combo is not rebuilt, so the selected type stays.
        refreshTableModel();
    }

    // ---------------------------------------------------------------------------------------
    // Fields of the panels
    // ---------------------------------------------------------------------------------------

    /** The value of a field: a combo's item, a text, a check box (Y or N). */
    protected ConstantI getFieldValue(Component comp) {
        if (comp instanceof SearchComboBoxPanel) {
            comp = ((SearchComboBoxPanel) comp).getFilterComboBox();
        }
        if (comp instanceof JComboBox) {
            Object item = ((JComboBox) comp).getSelectedItem();
            if (item instanceof ConstantI) {
                return (ConstantI) item;
            }
            // Items that are not constants are wrapped in a Constant of their text, so callers can
            // always compare by key.
            return item == null ? null : new Constant(item.toString());
        }
        if (comp instanceof JTextComponent) {
            String text = ((JTextComponent) comp).getText();
            // The text is trimmed, so a field of spaces reads as an empty value, which callers
            // drop.
            return text == null ? null : new Constant(text.trim());
        }
        if (comp instanceof JCheckBox) {
            return new Constant(((JCheckBox) comp).isSelected() ? "Y" : "N");
        }
        return null;
    }

    /** Shows a value in a field. */
    protected void setFieldValue(Component comp, Object value) {
        if (value == null) {
            return;
        }
        if (comp instanceof SearchComboBoxPanel) {
            comp = ((SearchComboBoxPanel) comp).getFilterComboBox();
        }
        if (comp instanceof JComboBox) {
            JComboBox combo = (JComboBox) comp;
            // The combo's model must be a DefaultComboBoxModel. A constant missing from the
            // choices is added so the facility's current value can still be shown and selected.
            if (((DefaultComboBoxModel) combo.getModel()).getIndexOf(value) < 0 && value instanceof ConstantI) {
                combo.addItem(value);
            }
            combo.setSelectedItem(value);
        } else if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).setText(value instanceof ConstantI ? ((ConstantI) value).getKey() : value.toString());
        } else if (comp instanceof JCheckBox) {
            String key = value instanceof ConstantI ? ((ConstantI) value).getKey() : value.toString();
            ((JCheckBox) comp).setSelected("Y".equalsIgnoreCase(key) || "YES".equalsIgnoreCase(key)
                    || "ON".equalsIgnoreCase(key) || "TRUE".equalsIgnoreCase(key));
        }
    }

    /** The combo of a searchable field (or the field itself when it is a plain combo). */
    protected JComboBox getSearchableCombo(FacProvPanel panel, String paramKey) {
        Component comp = panel.getObject(paramKey);
        if (comp instanceof SearchComboBoxPanel) {
            return ((SearchComboBoxPanel) comp).getFilterComboBox();
        }
        return comp instanceof JComboBox ? (JComboBox) comp : null;
    }

    /**
     * The qualifier under which the self-description gives the values of a parameter for the
     * dialog (for example the port the facility is on); none here.
     */
    protected String getParamSpecificData(FacProvPanel pPanel, String paramName) {
        return null;
    }

    /**
     * Sets the range of numeric fields from the self-description (with the qualifier of
     * {@link #getParamSpecificData(FacProvPanel, String)}) and, when a field is empty, its default.
     */
    protected void addRangeValuesAndSetDefault(FacProvPanel pPanel, String... paramNames) {
        for (String paramName : paramNames) {
            addRangeValueAndSetDefault(pPanel, paramName);
        }
    }

    private void addRangeValueAndSetDefault(FacProvPanel pPanel, String paramName) {
        Component comp = pPanel.getObject(paramName);
        if (!(comp instanceof JTextField)) {
            return;
        }
        String specific = getParamSpecificData(pPanel, paramName);
        Constant param = new Constant(paramName);
        Object domain = eqpFacModel.getDomainForFacilityParameter(currentEqp, pPanel.facRate, param, specific);
        ConstantI defValue = eqpFacModel.getDefaultFacilityParameter(currentEqp, pPanel.facRate, param, specific);
        // The default is also shown in the tool tip of the range.
        Double def = defValue == null ? null : EquipmentAndFacilityUtil.changeConstantToDouble(defValue);
        if (domain instanceof EquipmentFacilityModel.RangedNumericParameter) {
            EquipmentFacilityModel.RangedNumericParameter range = (EquipmentFacilityModel.RangedNumericParameter) domain;
            EquipmentAndFacilityUtil.setRangedParameterToolTipText((JTextField) comp, range.getMinValue(),
                    range.getMaxValue(), def);
        }
        // The default only goes into an empty field, so a value typed or loaded from the facility
        // is kept.
        if (defValue != null && ((JTextField) comp).getText().trim().isEmpty()) {
            ((JTextField) comp).setText(defValue.getKey());
        }
    }

    /**
     * Fills a combo with the values the self-description gives for the parameter (with the
     * qualifier), less the values excluded, and selects the default.
     */
    protected void addValuesWithSetDefault(FacProvPanel pPanel, ConstantI param, String paramSpecific,
            List<ConstantI> excluded) {
        Component comp = pPanel.getObject(param.getKey());
        if (comp instanceof SearchComboBoxPanel) {
            comp = ((SearchComboBoxPanel) comp).getFilterComboBox();
        }
        if (!(comp instanceof JComboBox)) {
            return;
        }
        Object domain = eqpFacModel.getDomainForFacilityParameter(currentEqp, pPanel.facRate, param, paramSpecific);
        if (!(domain instanceof List)) {
            return;
        }
        JComboBox combo = (JComboBox) comp;
        Object selected = combo.getSelectedItem();
        combo.removeAllItems();
        for (Object value : (List) domain) {
            if (excluded == null || !excluded.contains(value)) {
                combo.addItem(value);
            }
        }
        ConstantI defValue = eqpFacModel.getDefaultFacilityParameter(currentEqp, pPanel.facRate, param, paramSpecific);
        // An edit keeps the value that was selected if the new list still holds it. An add, or an
        // edit whose value is gone, gets the default; with no default, the combo's own first
        // selection stays.
        if (provMode == EDIT_MODE && selected != null
                && ((DefaultComboBoxModel) combo.getModel()).getIndexOf(selected) >= 0) {
            combo.setSelectedItem(selected);
        } else if (defValue != null) {
            combo.setSelectedItem(defValue);
        }
    }

    /**
     * Listens to a field: an item listener to the choices of a combo or check box, an action
     * listener to its actions.
     */
    public void addFieldListener(Component comp, EventListener listener) {
        FacilityOperationsDialog.setFieldListener(comp, listener, true);
    }

    public void removeFieldListener(Component comp, EventListener listener) {
        FacilityOperationsDialog.setFieldListener(comp, listener, false);
    }

    // ---------------------------------------------------------------------------------------
    // Quoting and ranges
    // ---------------------------------------------------------------------------------------

    private void loadQuotedStringParameters() {
        // The list is read again for currentFacRate on each call. Callers must make the type of
        // the page current first.
        quotedStringParams = new ArrayList<ConstantI>();
        if (eqpFacModel.getEqpModel() != null && currentFacRate != null
                && eqpFacModel.getEqpModel().getFacilityModel() instanceof FacilityModel) {
            List<ConstantI> quoted = ((FacilityModel) eqpFacModel.getEqpModel().getFacilityModel())
                    .getQuotedStringFacilityParameters(currentEqp, currentFacRate);
            if (quoted != null) {
                quotedStringParams.addAll(quoted);
            }
        }
    }

    /** Whether the self-description sends the parameter as a quoted string. */
    protected boolean isQuotedStringPresent(String paramKey) {
        // An empty list is read again on each call, so a type without quoted parameters costs a
        // lookup every time.
        if (quotedStringParams.isEmpty()) {
            loadQuotedStringParameters();
        }
        for (ConstantI param : quotedStringParams) {
            if (param.getKey().equals(paramKey)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the value of the parameter is sent quoted: the self-description says so. */
    protected boolean requiresQuotes(String param) {
        return isQuotedStringPresent(param);
    }

    /**
     * Checks the numeric fields against their ranges.
     *
     * @return true when a value is out of range (reported), so nothing may be sent
     */
    protected boolean validatePanelRanges(FacProvPanel pPanel, Map data) {
        // Only the first value out of range is reported. The others are not checked until it is
        // corrected.
        for (Object key : data.keySet()) {
            Object value = data.get(key);
            Object domain = eqpFacModel.getDomainForFacilityParameter(currentEqp, pPanel.facRate,
                    new Constant(key.toString()), getParamSpecificData(pPanel, key.toString()));
            if (domain instanceof EquipmentFacilityModel.RangedNumericParameter && value instanceof ConstantI) {
                EquipmentFacilityModel.RangedNumericParameter range = (EquipmentFacilityModel.RangedNumericParameter) domain;
                if (isRangeErrorDialogRequired(key.toString(), (ConstantI) value, range.getMinValue(),
                        range.getMaxValue())) {
                    String label = esdBundle.getStringSafely(key.toString()).replaceAll("<br>", " ");
                    // A range with decimal places is shown with decimals; otherwise the limits are
                    // shown as whole numbers. For example, min 0.0 and max 20.0 show as 0 - 20.
                    if (range.getDecPlaces() > 0) {
                        showErrorDialog(label, range.getMinValue(), range.getMaxValue());
                    } else {
                        showErrorDialog(label, (long) range.getMinValue(), (long) range.getMaxValue());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the value is outside the range (an empty or non-numeric value is left to the NE). */
    protected boolean isRangeErrorDialogRequired(String param, ConstantI paramValue, double paramMin, double paramMax) {
        // Only numbers outside the limits are errors. With a range of 0 to 10, "10.5" is an error,
        // while "", "abc" and "10" are not.
        if (paramValue == null || paramValue.getKey() == null || paramValue.getKey().trim().isEmpty()) {
            return false;
        }
        try {
            double value = Double.parseDouble(paramValue.getKey().trim());
            return value < paramMin || value > paramMax;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    protected void showErrorDialog(String paramLabel, double paramMin, double paramMax) {
        displayError(INVALID_PARAMETER_RANGE + " " + paramLabel + ": " + paramMin + " - " + paramMax);
    }

    protected void showErrorDialog(String paramLabel, long paramMin, long paramMax) {
        displayError(INVALID_PARAMETER_RANGE + " " + paramLabel + ": " + paramMin + " - " + paramMax);
    }

    /**
     * The parameters of the data that are empty or out of range, for the warning that offers to
     * use their defaults; none here.
     */
    protected List<String> getEmptyOrRangeErrorParamCheckList(HashMap data) {
        return new ArrayList<String>();
    }

    // ---------------------------------------------------------------------------------------
    // Far-end addresses
    // ---------------------------------------------------------------------------------------

    /**
     * The expected far-end address of an edit, as sent: a changed address gets the TID in double
     * quotes; clearing the format to NULL clears the address.
     */
    protected void updateChangeDataForEFEA(FacProvPanel editPanel, HashMap<String, ConstantI> changedData,
            ConstantI oldParamValue, ConstantI newParamValue) {
        Component fmtComp = editPanel.getObject("PADDRFORM");
        ConstantI newFmt = fmtComp instanceof JComboBox && ((JComboBox) fmtComp).getSelectedItem() instanceof ConstantI
                ? (ConstantI) ((JComboBox) fmtComp).getSelectedItem() : null;
        // A format of NULL clears the address, but only when the facility had one. No address is
        // sent otherwise.
        if (newFmt != null && "NULL".equals(newFmt.getKey())) {
            if (oldParamValue != null && !oldParamValue.getKey().isEmpty()) {
                changedData.put("PROVFEADDR", new Constant("\"\"", ""));
            }
            return;
        }
        // The address is only sent when it is a real value, not the blank entry or an empty pair
        // of quotes, and differs from the old one.
        if (newParamValue != null && newParamValue != BLANK_CONST && !newParamValue.getKey().isEmpty()
                && !newParamValue.getKey().equals("\"\"")
                && (oldParamValue == null || !oldParamValue.getKey().equals(newParamValue.getKey()))) {
            changedData.put("PROVFEADDR", new Constant(getProduct().stringToTL1(
                    addDoubleQuotesToTIDNameInFEAddress(newFmt, newParamValue))));
        }
    }

    /**
     * The far-end address of an add, as sent (as for an edit).
     */
    protected HashMap<Object, ConstantI> checkAndUpdatePaddrformatAndAddressValue(HashMap<Object, ConstantI> data) {
        ConstantI fmt = data.get("PADDRFORM");
        ConstantI addr = data.get("PROVFEADDR");
        if (fmt != null && "NULL".equals(fmt.getKey())) {
            data.remove("PROVFEADDR");
        } else if (addr != null && !addr.getKey().isEmpty()) {
            String unquoted = addr.getKey();
            // Quotes around the whole address are taken off first, so the TID is quoted once
            // rather than inside an already quoted value.
            if (unquoted.startsWith("\"") && unquoted.endsWith("\"") && unquoted.length() > 1) {
                unquoted = unquoted.substring(1, unquoted.length() - 1);
            }
            data.put("PROVFEADDR", new Constant(getProduct().stringToTL1(
                    addDoubleQuotesToTIDNameInFEAddress(fmt, new Constant(unquoted)))));
        }
        return data;
    }

    /**
     * The address with its TID in double quotes: the TID is what the format leaves before the
     * shelf, slot and port fields (for TID-SH-SL-PRT, all but the last three fields).
     */
    protected String addDoubleQuotesToTIDNameInFEAddress(ConstantI format, ConstantI address) {
        String value = address.getKey();
        // An address already starting with a quote, plain or escaped, is left as it is.
        if (format == null || value == null || value.startsWith("\\\"") || value.startsWith("\"")) {
            return value;
        }
        String[] fmtFields = format.getKey().split(HYPHEN);
        // Only formats that start with TID and have at least one field after it are rewritten.
        if (fmtFields.length < 2 || !"TID".equals(fmtFields[0])) {
            return value;
        }
        // Every field of the address but the format's trailing count belongs to the TID, so a TID
        // that itself holds separators stays whole. For a format with the fields TID, SH, SL and
        // PRT, trailing is 3. An address with the fields N, A, 1, 2 and 3 gets the TID N and A
        // joined by HYPHEN, in quotes, followed by 1, 2 and 3.
        int trailing = fmtFields.length - 1;
        String[] parts = value.split(HYPHEN);
        // An address with no more fields than the format's trailing ones has no TID to quote and
        // is returned unchanged.
        if (parts.length <= trailing) {
            return value;
        }
        StringBuilder tid = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length - trailing; i++) {
            tid.append(HYPHEN).append(parts[i]);
        }
        StringBuilder quoted = new StringBuilder("\"").append(tid).append("\"");
        for (int i = parts.length - trailing; i < parts.length; i++) {
            quoted.append(HYPHEN).append(parts[i]);
        }
        return quoted.toString();
    }

    /**
     * Adds to the transmitter and receiver type combos of an adjacency the profiles the NE knows
     * and the value of the facility.
     */
    protected void addDynamicAdjTypes(FacProvPanel editPanel) {
        for (String key : new String[] { "ADJTXTYPE", "ADJRXTYPE" }) {
            JComboBox combo = getSearchableCombo(editPanel, key);
            // Skipped for several facilities, whose combos show the blank entry instead of a
            // value.
            if (combo == null || currentFac == null || multipleSelection) {
                continue;
            }
            Object value = currentFac.getAttributes().getPropertyValue(key);
            if (value instanceof ConstantI && ((DefaultComboBoxModel) combo.getModel()).getIndexOf(value) < 0) {
                combo.addItem(value);
            }
            if (value != null) {
                combo.setSelectedItem(value);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Power profiles, channels
    // ---------------------------------------------------------------------------------------

    /**
     * Sends the power profile reset (INIT-PWRPROF) of every facility selected, after asking; the
     * results come back through {@code displayResetPowerProfileError} of the photonic controller.
     */
    protected void handelResetPowerProfileButton(DefaultFacilityController controller) {
        List aids = getSelectedAIDs();
        if (aids.isEmpty() || !showWarningDialog(resources.getStringSafely("RESET_POWER_PROFILE_CONFIRM"))) {
            setButtonStates();
            return;
        }
        // Fresh collections for each reset. Results are matched to the AIDs of this round, and
        // messages from an earlier round are dropped.
        messageMap = new HashMap<String, String>();
        selectedResetPowerProfileAID = new ArrayList<String>();
        for (Object aid : aids) {
            selectedResetPowerProfileAID.add(aid.toString());
        }
        for (String aid : selectedResetPowerProfileAID) {
            // One command per AID. The controller given, not this one, receives the results.
            new InitPowerProfileCmd(eqpFacModel.getSession(), aid, controller).send();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Messages
    // ---------------------------------------------------------------------------------------

    /** How a facility is named in the titles of the dialogs: with its bay when bays are used. */
    public String getFacilityAidForDialog(String facilityAid) {
        // The bay is added only when bays are supported and a session is known.
        if (bayIdSupported && viking != null) {
            return viking.appendBayIdForEvents(facilityAid);
        }
        return facilityAid;
    }

    /**
     * Asks the user to confirm.
     *
     * @return whether the user answered yes
     */
    protected boolean showWarningDialog(String message) {
        Frame frame = Context.getFrame(eqpController.myApplication);
        // The question is placed on the provisioning dialog when that is showing, else on the
        // application frame. The answer is read once setVisible returns.
        if (provDialog != null && provDialog.isShowing()) {
            warningDialog = new WarningDialog(provDialog, WARNING_TITLE, message,
                    new Object[] { Options.yes, Options.no }, Options.no, OptionDialog.WARNING);
        } else {
            warningDialog = new WarningDialog(frame, WARNING_TITLE, message,
                    new Object[] { Options.yes, Options.no }, Options.no, OptionDialog.WARNING);
        }
        warningDialog.setVisible(true);
        initialized = true;
        boolean yes = warningDialog.getSelectedOption() == Options.yes;
        // warningDialog is only set while a question is open.
        warningDialog = null;
        return yes;
    }

    protected void displayError(Object error) {
        // Empty or blank errors are not shown.
        if (error != null && !error.toString().trim().isEmpty()) {
            eqpController.displayError(ERROR_TITLE, error);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Shelf level view
    // ---------------------------------------------------------------------------------------

    /**
     * While enabled, the shelf level view dialog follows the changes of the facilities it shows.
     */
    public void enableEventsForSLVFxShowFacilitiesDialog(boolean enable) {
        slvFxEventsEnabled = enable;
        eqpFacModel.enableEvents(enable);
    }

    /**
     * Opens the dialog of the shelf level view on the facilities of a port: the first is shown in
     * the JavaFX provisioning panel, and the others can be chosen from its table.
     *
     * @param eqp the equipment of the port
     * @param facilities the facilities of the port
     * @param parent the window of the shelf level view
     * @param virtualPort whether the port is virtual (facilities without a port on the card)
     */
    public void showSLVFxShowFacilitiesDialog(final EquipmentI eqp, List<FacilityI> facilities, Frame parent,
            boolean virtualPort) {
        if (eqp == null || facilities == null || facilities.isEmpty()) {
            return;
        }
        // setEquipment keeps currentFac only when the equipment is the same. currentFac is set
        // right after anyway.
        setEquipment(eqp);
        provMode = EDIT_MODE;
        slvFacilities = new ArrayList<FacilityI>(facilities);
        // Sorted by Id, so the facility shown first is the lowest of the port.
        Collections.sort(slvFacilities, new com.jalnovel.common.widgets.table.IdComparator());
        currentFac = slvFacilities.get(0);
        currentFacRate = currentFac.getRate();
        final String title = EDIT_FACILITY_TITLE + " " + getFacilityAidForDialog(currentFac.toString()) + " "
                + ON_TITLE + " " + eqp;
        // Only one shelf level view dialog is open at a time; the previous one is closed.
        if (currentRightClickSLVFxShowFacilitiesDialog != null) {
            currentRightClickSLVFxShowFacilitiesDialog.dispose();
        }
        currentRightClickSLVFxShowFacilitiesDialog = new JBusyDialog(parent, title, false);
        final JFXPanel fxPanel = new JFXPanel();
        currentRightClickSLVFxShowFacilitiesDialog.getContentPane().add(fxPanel);
        // The JavaFX content is built on the JavaFX thread. The Swing dialog is packed and shown
        // on the Swing thread only after the scene is set, so it takes the size of its content.
        Platform.runLater(new Runnable() {
            public void run() {
                slvFxShowFacilitiesProvPanel = new GenericEditPanel(title);
                Button ok = (Button) slvFxShowFacilitiesProvPanel.getObject(1);
                Button cancel = (Button) slvFxShowFacilitiesProvPanel.getObject(2);
                Button apply = (Button) slvFxShowFacilitiesProvPanel.getObject(3);
                // slvDialogOK tells requestDone whether to close the dialog once the edit
                // succeeds.
                ok.setOnAction(e -> { slvDialogOK = true; handleSLVFxShowFacilitiesDialogOKAPPLYButton(); });
                apply.setOnAction(e -> { slvDialogOK = false; handleSLVFxShowFacilitiesDialogOKAPPLYButton(); });
                // The dialog is a Swing window, so it is closed on the Swing thread.
                cancel.setOnAction(e -> SwingUtilities.invokeLater(() -> currentRightClickSLVFxShowFacilitiesDialog.dispose()));
                slvFxShowFacilitiesProvPanel.setBottom(new HBox(8, ok, cancel, apply));
                slvFxShowFacilitiesProvPanel.getSlvFacilityTableView().getSelectionModel().selectedItemProperty()
                        .addListener((o, old, row) -> {
                            // Selecting the facility already shown does nothing. The selection
                            // made in showSLVFacilityTable therefore does not reload the panel.
                            if (row != null && row.getCurrFac() != currentFac) {
                                showSLVFacility(row.getCurrFac());
                            }
                        });
                // The panel is shown before the table, because the table selects currentFac, which
                // showSLVFacility sets.
                showSLVFacility(currentFac);
                showSLVFacilityTable();
                Scene scene = new Scene(slvFxShowFacilitiesProvPanel);
                fxPanel.setScene(scene);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        currentRightClickSLVFxShowFacilitiesDialog.pack();
                        currentRightClickSLVFxShowFacilitiesDialog.setLocationRelativeTo(
                                currentRightClickSLVFxShowFacilitiesDialog.getOwner());
                        currentRightClickSLVFxShowFacilitiesDialog.setVisible(true);
                    }
                });
            }
        });
    }

    /**
     * Lists the facilities of the shelf level view dialog in its table, as the model now holds them, and
     * selects the one shown (on the JavaFX thread).
     */
    private void showSLVFacilityTable() {
        List<FacilityI> facs = new ArrayList<FacilityI>();
        for (FacilityI shown : slvFacilities) {
            // Each facility is replaced by the object the equipment now holds under the same name,
            // so the table shows values after an edit. currentFac is swapped the same way. A
            // facility no longer found keeps its old object.
            FacilityI now = shown;
            for (FacilityI fac : currentEqp.getFacilities()) {
                now = fac.toString().equals(shown.toString()) ? fac : now;
            }
            facs.add(now);
            currentFac = shown.toString().equals(currentFac.toString()) ? now : currentFac;
        }
        slvFacilities = facs;
        // The table model is only used for its columns and cell values; it is never shown.
        FacilityTableModel model = createTableModel();
        model.refresh(facs.toArray(new FacilityI[0]));
        SLVFacilityTableView table = slvFxShowFacilitiesProvPanel.getSlvFacilityTableView();
        // Columns are only added past those the view already has. A view with more columns than
        // the model keeps them.
        for (int c = table.getColumns().size(); c < model.getColumnCount(); c++) {
            table.addColumn(new TableColumn<SLVFacilityRow, String>(), String.valueOf(c), model.getColumnName(c));
        }
        List<SLVFacilityRow> rows = new ArrayList<SLVFacilityRow>();
        for (int r = 0; r < facs.size(); r++) {
            SLVFacilityRow row = new SLVFacilityRow();
            row.setCurrFac(facs.get(r));
            for (int c = 0; c < model.getColumnCount(); c++) {
                row.setValue(String.valueOf(c), String.valueOf(model.getValue(r, c)));
            }
            rows.add(row);
        }
        table.setData(rows);
        // Selects the facility shown; currentFac already points at the object now in the list.
        table.getSelectionModel().select(facs.indexOf(currentFac));
    }

    /** Shows a facility of the shelf level view dialog in its panel (on the JavaFX thread). */
    protected void showSLVFacility(FacilityI fac) {
        currentFac = fac;
        currentFacRate = fac.getRate();
        // The display mode is set on the clone rather than on currentFacRate.
        FacilityRateI rate = (FacilityRateI) currentFacRate.clone();
        rate.setDisplayMode(fac.getMode());
        FacProvPanelFx panel;
        // If the panel cannot be built, the error is logged and the panel shown before stays.
        try {
            panel = createProvPanelFx(rate, currentEqp);
        } catch (RuntimeException e) {
            Context.logError(e);
            return;
        }
        if (panel == null || panel.getParameterList() == null) {
            Context.logError("Could not create Edit Facility Dialog.");
            return;
        }
        loadSLVFxShowFacilitiesView(panel, fac);
        slvFxShowFacilitiesProvPanel.setContent(panel);
        ((Label) slvFxShowFacilitiesProvPanel.getObject(0)).setText(EDIT_FACILITY_TITLE + " "
                + getFacilityAidForDialog(fac.toString()) + " " + ON_TITLE + " " + currentEqp);
        setEditDialogAttributeStateForSLVFxShowFacilitiesDialog();
    }

    /**
     * Shows the values of the facility in the JavaFX panel.
     */
    public void loadSLVFxShowFacilitiesView(FacProvPanelFx editPanel, FacilityI theFac) {
        currentFac = theFac;
        currentFacRate = theFac.getRate();
        for (Object p : editPanel.getParameterList()) {
            String key = ((ConstantI) p).getKey();
            Node node = editPanel.getObject(key);
            Object value = PRIMARY_STATE.equals(key) ? theFac.getPrimaryState()
                    : theFac.getAttributes().getPropertyValue(key);
            if (node == null || value == null) {
                continue;
            }
            if (node instanceof ComboBox) {
                ComboBox combo = (ComboBox) node;
                if (!combo.getItems().contains(value)) {
                    combo.getItems().add(value);
                }
                combo.getSelectionModel().select(value);
            } else if (node instanceof TextField) {
                ((TextField) node).setText(value instanceof ConstantI ? ((ConstantI) value).getKey() : value.toString());
            } else if (node instanceof CheckBox) {
                String v = value instanceof ConstantI ? ((ConstantI) value).getKey() : value.toString();
                ((CheckBox) node).setSelected("Y".equalsIgnoreCase(v) || "ON".equalsIgnoreCase(v));
            }
        }
    }

    /** Sets the enabled state of the fields of the shelf level view panel; all stay as made. */
    protected void setEditDialogAttributeStateForSLVFxShowFacilitiesDialog() {
        // fields keep the state the panel gives them
    }

    /**
     * The values of the shelf level view panel that differ from the facility shown.
     */
    protected HashMap<String, ConstantI> getChangedDataForSLVFxShowFacilitiesDialog(FacProvPanelFx editPanel) {
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
        loadQuotedStringParameters();
        for (Object p : editPanel.getParameterList()) {
            String key = ((ConstantI) p).getKey();
            Node node = editPanel.getObject(key);
            // Disabled, hidden and secondary state fields are never sent.
            if (node == null || node.isDisabled() || !node.isVisible() || SECONDARY_STATE.equals(key)) {
                continue;
            }
            ConstantI newValue = null;
            if (node instanceof ComboBox) {
                Object item = ((ComboBox) node).getSelectionModel().getSelectedItem();
                newValue = item instanceof ConstantI ? (ConstantI) item : item == null ? null : new Constant(item.toString());
            } else if (node instanceof TextField) {
                newValue = new Constant(((TextField) node).getText().trim());
            } else if (node instanceof CheckBox) {
                newValue = new Constant(((CheckBox) node).isSelected() ? "Y" : "N");
            }
            // One facility only, so each value is always compared with the facility's own.
            Object oldValue = currentFac == null ? null
                    : PRIMARY_STATE.equals(key) ? currentFac.getPrimaryState()
                    : currentFac.getAttributes().getPropertyValue(key);
            putIfChanged(data, key, oldValue, newValue);
        }
        return data;
    }

    /**
     * Enables the OK of the shelf level view panel; it may always be sent.
     */
    protected void handleOkApplyButtonForSLVFxShowFacilitiesDialog(FacProvPanelFx pPanel) {
        // the shelf level view panel is always complete
    }

    /**
     * OK of the shelf level view dialog: the changes of the facility shown are sent.
     */
    protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton() {
        if (slvFxShowFacilitiesProvPanel == null || !(slvFxShowFacilitiesProvPanel.getContent() instanceof FacProvPanelFx)) {
            return;
        }
        final FacProvPanelFx panel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent();
        final HashMap<String, ConstantI> data = getChangedDataForSLVFxShowFacilitiesDialog(panel);
        // With nothing changed nothing is sent, and the dialog stays open. A subclass that takes
        // the change over sends it itself.
        if (data.isEmpty() || currentFac == null || handleTargetPower(data)) {
            return;
        }
        final List<FacilityI> facs = new ArrayList<FacilityI>();
        facs.add(currentFac);
        // The handler runs on the JavaFX thread, while the request and status go through the Swing
        // side. The result comes back through requestDone.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                eqpController.showStatus(EDIT_FAC);
                eqpFacModel.editFacility(DefaultFacilityController.this, currentEqp.getType(),
                        currentFacRate.getCommandVerb(), facs, currentFacRate.getFamily(), data, getFacilityRates(),
                        panel);
            }
        });
    }

    @Override
    public JBusyDialog getCurrentRightClickSLVFxShowFacilitiesDialog() {
        return currentRightClickSLVFxShowFacilitiesDialog;
    }
}
