/*
 * Holds the state shared by the state change panel, its controller and the loopback manager. That
 * state is the equipment and its facility list, the chosen facility, the JavaFX controls that
 * StateChangePanel lays out, the Swing busy dialog that shows them, and the localized labels and
 * titles. The localized strings are read once, when the class is initialized, and are exposed
 * through instance getters, several of them under two names. StateChangePanel fills the grid and
 * sets isCombobox and currentFac. The controller is then registered with setStateChangeController,
 * and once the equipment and facility model and the provisioning panel are set, editFacility
 * forwards the edit to that model.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfxLoopback;

import com.sellara.optical.viking.widgets.GenericEditPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Frame;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class StateChangePanelModel {
    private EquipmentI theEqp;
    /**
     * Stored as given, not copied, so the panel's sort also reorders the caller's list; it must
     * not be empty when the panel lays out the controls.
     */
    private List<FacilityI> theFacList;
    public static final String EMPTY_STRING = "";
    /**
     * Set to true by StateChangePanel.getDisplayGridPane; nothing shown here resets it.
     */
    private boolean initialized = false;
    private EquipmentI currentEqp;
    /**
     * Set by the panel only when the list holds a single facility; otherwise the combo box
     * selection holds the choice.
     */
    private FacilityI currentFac;
    private String State;
    private FacilityRateI currentFacRate;
    /**
     * Static, so the bundle is loaded once for the class, and every resource constant below is
     * read during class initialization, through getStringSafely for strings and getFormat for the
     * title format.
     */
    private static final ResourceAdapter resources = new ResourceAdapter("client.app.equipmentFacility.general", EquipFacResourcesI.class.getClassLoader());
    public static final String EDIT_FACILITY_TITLE = resources.getStringSafely("EDIT_FACILITY_TITLE");
    public static final MessageFormat EQPTFACSCR_TITLEFORMAT = resources.getFormat("EQPTFACSCR_TITLEFORMAT");
    public static final String WARNING_OOS = resources.getStringSafely("WARNING_OOS");
    public static final String WARNING_SLV_MASTHEAD = resources.getStringSafely("WARNING_SLV_MASTHEAD");
    public static final String OOS_LABLE_SLV = resources.getStringSafely("OOS_LABLE_SLV");
    public static final String LOSS_IN_TRAFFIC_SLV = resources.getStringSafely("LOSS_IN_TRAFFIC_SLV");


    public static final String IS_LABLE_SLV = resources.getStringSafely("IS_LABLE_SLV");
    public static final String OOS_TITLE_SLV = resources.getStringSafely("OOS_TITLE_SLV");
    public static final String IS_TITLE_SLV = resources.getStringSafely("IS_TITLE_SLV");
    public static final String FACILITY_RELEASE_LABLE_SLV = resources.getStringSafely("FACILITY_RELEASE_LABLE_SLV");
    public static final String FACILITY_RELEASE_TITLE_SLV = resources.getStringSafely("FACILITY_RELEASE_TITLE_SLV");
    public static final String FACILITY_OPERATE_LABLE_SLV = resources.getStringSafely("FACILITY_OPERATE_LABLE_SLV");
    public static final String FACILITY_OPERATE_TITLE_SLV = resources.getStringSafely("FACILITY_OPERATE_TITLE_SLV");
    public static final String TERMINAL_OPERATE_LABLE_SLV = resources.getStringSafely("TERMINAL_OPERATE_LABLE_SLV");
    public static final String TERMINAL_OPERATE_TITLE_SLV = resources.getStringSafely("TERMINAL_OPERATE_TITLE_SLV");
    public static final String TERMINAL_RELEASE_LABLE_SLV = resources.getStringSafely("TERMINAL_RELEASE_LABLE_SLV");
    public static final String TERMINAL_RELEASE_TITLE_SLV = resources.getStringSafely("TERMINAL_RELEASE_TITLE_SLV");
    /**
     * Made when first asked for: a Stage must be made on the JavaFX application thread, and the
     * loopback manager builds this model on the Swing thread.
     */
    Stage stage;

    /**
     * Instance fields, unlike the resource strings, so each model holds its own three Constant
     * objects, each built from the same text passed twice.
     */
    final Constant IS = new Constant("IS", "IS");
    final Constant OOS = new Constant("OOS", "OOS");
    final Constant OOS_MS = new Constant("OOS-MS", "OOS-MS");


    /**
     * Created with the model and reused; the panel adds the facilities to its items, so laying out
     * the same model twice lists them twice.
     */
    private final ComboBox<FacilityI> FacilityComboBox = new ComboBox<>();
    private final CheckBox selectAllCheckBox = new CheckBox();
    private final TextField FacilityTextField = new TextField();
    private String fullTitle = "";

    private EquipmentFacilityModelI eqpFacModel;
    private String header;

    private FacProvPanelFx currentSLVFacProPanel;
    Label OOSLabel = new Label();
    private GenericEditPanel slvFxShowFacilitiesProvPanel;
    private boolean provPanelOK;
    private Frame parent;
    private Label WarningLabel = new Label();
    private JBusyDialog currentRightClickSLVFxShowFacilitiesDialog = new JBusyDialog(parent);

    /**
     * The panel adds the header label, the warning label and the facility control to this grid.
     */
    GridPane grid = new GridPane();
    public static final String WARNING_TITLE = resources.getStringSafely("WARNING_TITLE");
    public static final String RELEASE_FACILITY_LOOPBACK = resources.getStringSafely("RELEASE_FACILITY_LOOPBACK");
    public static final String OPERATE_FACILITY_LOOPBACK = resources.getStringSafely("OPERATE_FACILITY_LOOPBACK");
    public static final String OPERATE_TERMINAL_LOOPBACK = resources.getStringSafely("OPERATE_TERMINAL_LOOPBACK");
    public static final String RELEASE_TERMINAL_LOOPBACK = resources.getStringSafely("RELEASE_TERMINAL_LOOPBACK");
    protected WarningDialog warningDialog;
    /**
     * True when the panel placed the combo box, for two or more facilities, and false when it
     * placed the read-only text field.
     */
    private boolean isCombobox = false;
    /**
     * Set through setStateChangeController and passed to the equipment and facility model by
     * editFacility; it stays null until it is set.
     */
    StateChangeController SCC = null;

    public StateChangePanelModel() {

    }

    /**
     * Keeps references to the arguments as given; the controls, grid and dialog were already built
     * by the field initializers.
     */
    public StateChangePanelModel(EquipmentI theEqp, List<FacilityI> theFacList, Frame parent) {

        this.theEqp = theEqp;
        this.theFacList = theFacList;
        this.parent = parent;
    }

    public String getRELEASE_FACILITY_LOOPBACK() {
        return RELEASE_FACILITY_LOOPBACK;
    }

    public String getOPERATE_FACILITY_LOOPBACK() {
        return OPERATE_FACILITY_LOOPBACK;
    }

    public String getOPERATE_TERMINAL_LOOPBACK() {
        return OPERATE_TERMINAL_LOOPBACK;
    }

    public String getRELEASE_TERMINAL_LOOPBACK() {
        return RELEASE_TERMINAL_LOOPBACK;
    }


    public boolean getisCombobox() {
        return isCombobox;
    }

    public void setisCombobox(boolean isCombobox) {
        this.isCombobox = isCombobox;
    }

    public EquipmentI gettheEqp() {
        return theEqp;
    }

    public EquipmentI getcurrentEqp() {
        return currentEqp;
    }

    public String getWARNING_TITLE() {
        return WARNING_TITLE;
    }

    public void setcurrentEqp(EquipmentI currentEqp) {
        this.currentEqp = currentEqp;
    }

    public List<FacilityI> gettheFacList() {
        return theFacList;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public WarningDialog getwarningDialog() {
        return warningDialog;
    }

    public String getEMPTY_STRING() {
        return EMPTY_STRING;
    }

    public boolean getinitialized() {
        return initialized;
    }

    public void setinitialized(boolean initialized) {
        this.initialized = initialized;
    }


    public void setcurrentFac(FacilityI currentFac) {
        this.currentFac = currentFac;
    }

    public FacilityI getcurrentFac() {
        return currentFac;
    }

    public FacilityRateI getcurrentFacRate() {
        return currentFacRate;
    }

    public void setcurrentFacRate(FacilityRateI currentFacRate) {
        this.currentFacRate = currentFacRate;
    }


    public String getEDIT_FACILITY_TITLE() {
        return EDIT_FACILITY_TITLE;
    }

    public MessageFormat getEQPTFACSCR_TITLEFORMAT() {
        return EQPTFACSCR_TITLEFORMAT;
    }

    public String getWARNING_OOS() {
        // With exactly one facility, the warning names it. The first five characters of the
        // resource text are kept, then " operation on " and the facility's toString are added,
        // followed by the text from index 12 onward. The resource string must have at least 12
        // characters, or substring throws StringIndexOutOfBoundsException. With zero or several
        // facilities, the resource text is returned unchanged.
        if (theFacList.size() == 1) {

            return WARNING_OOS.substring(0, 5) + " operation on " + theFacList.get(0).toString()+ WARNING_OOS.substring(12);
        }
        return WARNING_OOS;
    }

    public ComboBox<FacilityI> getFacilityComboBox() {
        return FacilityComboBox;
    }

    public CheckBox getselectAllCheckBox() {
        return selectAllCheckBox;
    }

    public TextField getFacilityTextField() {
        return FacilityTextField;
    }

    public String getfullTitle() {
        return fullTitle;
    }


    public EquipmentFacilityModelI geteqpFacModel() {
        return eqpFacModel;
    }

    public void seteqpFacModel(EquipmentFacilityModelI eqpFacModel) {
        this.eqpFacModel = eqpFacModel;
    }


    public FacProvPanelFx getcurrentSLVFacProPanel() {
        return currentSLVFacProPanel;
    }

    public GenericEditPanel getslvFxShowFacilitiesProvPanel() {
        return slvFxShowFacilitiesProvPanel;
    }

    public void setslvFxShowFacilitiesProvPanel(GenericEditPanel slvFxShowFacilitiesProvPanel) {
        this.slvFxShowFacilitiesProvPanel = slvFxShowFacilitiesProvPanel;
    }

    public boolean getprovPanelOK() {
        return provPanelOK;
    }

    public void setprovPanelOK(boolean provPanelOK) {
        this.provPanelOK = provPanelOK;
    }


    public Frame getparent() {
        return parent;
    }


    public JBusyDialog getcurrentRightClickSLVFxShowFacilitiesDialog() {
        return currentRightClickSLVFxShowFacilitiesDialog;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public GridPane getgrid() {
        return grid;
    }

    public Label getOOSLabel() {
        return OOSLabel;
    }

    /**
     * Changes the text of the existing label instead of replacing it, so a label already on the
     * grid updates in place.
     */
    public void setOOSLabel(String header) {
        OOSLabel.setText(header);


    }

    public Label getWarningLabel() {
        return WarningLabel;
    }

    /**
     * Like setOOSLabel, this only changes the text of the label that the panel may already have
     * added to the grid.
     */
    public void setWarningLabel(String WarningLabel) {
        this.WarningLabel.setText(WarningLabel);

    }


    public String getOOS_LABLE_SLV() {
        return OOS_LABLE_SLV;
    }

    public String getLOSS_IN_TRAFFIC_SLV() {
        return LOSS_IN_TRAFFIC_SLV;
    }

    public String getIS_LABLE_SLV() {
        return IS_LABLE_SLV;
    }

    public String getOOS_TITLE_SLV() {
        return OOS_TITLE_SLV;
    }

    public String getIS_TITLE_SLV() {
        return IS_TITLE_SLV;
    }

    public String getFACILITY_RELEASE_LABLE_SLV() {
        return FACILITY_RELEASE_LABLE_SLV;
    }

    public String getFACILITY_RELEASE_TITLE_SLV() {
        return FACILITY_RELEASE_TITLE_SLV;
    }

    public String getFACILITY_OPERATE_LABLE_SLV() {
        return FACILITY_OPERATE_LABLE_SLV;
    }

    public String getFACILITY_OPERATE_TITLE_SLV() {
        return FACILITY_OPERATE_TITLE_SLV;
    }

    public String getTERMINAL_OPERATE_LABLE_SLV() {
        return TERMINAL_OPERATE_LABLE_SLV;
    }

    public String getTERMINAL_OPERATE_TITLE_SLV() {
        return TERMINAL_OPERATE_TITLE_SLV;
    }

    public String getTERMINAL_RELEASE_LABLE_SLV() {
        return TERMINAL_RELEASE_LABLE_SLV;
    }

    public String getTERMINAL_RELEASE_TITLE_SLV() {
        return TERMINAL_RELEASE_TITLE_SLV;
    }

    public Constant getIS() {
        return IS;
    }

    public Constant getOOS() {
        return OOS;
    }

    public Constant getOOS_MS() {
        return OOS_MS;
    }

    /**
     * Later calls return the same Stage instance.
     */
    public Stage getstage() {
        if (stage == null) {
            stage = new Stage();
        }
        return stage;
    }

    public String getWARNING_SLV_MASTHEAD() {
        return WARNING_SLV_MASTHEAD;
    }

    public void setStateChangeController(StateChangeController SCC) {
        this.SCC = SCC;
    }

    /** Sends the edit of the facilities through the equipment and facility model, for the controller. */
    public void editFacility(String baseAid, List paramList, int facilityCount, Map addParams) {
        // Needs eqpFacModel, the controller and the provisioning panel to be set first. The
        // panel's content must be a FacProvPanelFx, or the cast throws ClassCastException. The
        // rate passed is the one associated with the equipment's type, not currentFacRate.
        eqpFacModel.editFacility(SCC, theEqp.getType(), baseAid, paramList, facilityCount, addParams,
                theEqp.getType().getAssociatedFacilityRate(),
                (FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent());
    }

    public StateChangeController getStateChangeController() {
        return SCC;
    }


    // The accessors under the names the state change controller and the loopback manager use.

    public FacilityI getCurrentFac() {
        return getcurrentFac();
    }

    public void setCurrentFac(FacilityI currentFac) {
        setcurrentFac(currentFac);
    }

    public void setCurrentEqp(EquipmentI currentEqp) {
        setcurrentEqp(currentEqp);
    }

    public EquipmentI getTheEqp() {
        return gettheEqp();
    }

    public List<FacilityI> getTheFacList() {
        return gettheFacList();
    }

    public JBusyDialog getCurrentRightClickSLVFxShowFacilitiesDialog() {
        return getcurrentRightClickSLVFxShowFacilitiesDialog();
    }

    public void setProvPanelOK(boolean provPanelOK) {
        setprovPanelOK(provPanelOK);
    }

    public GridPane getGrid() {
        return getgrid();
    }

    public GenericEditPanel getSLVFxShowFacilitiesProvPanel() {
        return getslvFxShowFacilitiesProvPanel();
    }

    public void setSLVFxShowFacilitiesProvPanel(GenericEditPanel slvFxShowFacilitiesProvPanel) {
        setslvFxShowFacilitiesProvPanel(slvFxShowFacilitiesProvPanel);
    }

    public void setEqpFacModel(EquipmentFacilityModelI eqpFacModel) {
        seteqpFacModel(eqpFacModel);
    }

    /**
     * Same flag as getisCombobox; it is true only after the panel has placed the combo box.
     */
    public boolean isCombobox() {
        return getisCombobox();
    }

    public WarningDialog getWarningDialog() {
        return getwarningDialog();
    }

    /**
     * Fixed literal that getDisplayGridPane matches by prefix for its branch that adds the warning
     * row.
     */
    public String getStringPrimaryStateIS() {
        return "primary_State_IS";
    }

    /**
     * The other fixed literal that getDisplayGridPane matches by prefix; its branch uses the 150
     * height and has no warning row.
     */
    public String getStringPrimaryStateOOS() {
        return "primary_State_OOS";
    }

    public String getStringPrimaryState() {
        return "Primary_state";
    }

    public String getStringWarningTitle() {
        return WARNING_TITLE;
    }

    /**
     * Returns the resource text unchanged, without the single-facility rewrite that getWARNING_OOS
     * applies.
     */
    public String getStringWarningOOS() {
        return WARNING_OOS;
    }

    /**
     * These four getters return the resource strings that the panel matches as prefixes for its
     * four loopback branches, so a state built from one of them selects that branch's header and
     * title.
     */
    public String getStringOperateFacilityLoopback() {
        return OPERATE_FACILITY_LOOPBACK;
    }

    public String getStringReleaseFacilityLoopback() {
        return RELEASE_FACILITY_LOOPBACK;
    }

    public String getStringOperateTerminalLoopback() {
        return OPERATE_TERMINAL_LOOPBACK;
    }

    public String getStringReleaseTerminalLoopback() {
        return RELEASE_TERMINAL_LOOPBACK;
    }
}
