package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.ITSMaincontroller;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.ITSMultipleOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.RtrvLoopbackTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.RtrvTestSignalOperation;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.Timer;
import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.CONNTestSignalOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.INITTestOperation;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations.OPERTestSignalOperation;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSViewI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.VikingId;
import java.awt.Color;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * Implements the command-listener interface so that every operation it submits reports back to
 * operationCompleted and operationFailed. The unqualified constants used throughout (SPLTF, START,
 * GENATSTSIG, NO_PATTERN and so on) and the resources bundle are inherited from the implemented
 * interfaces.
 */
public class ITSConfigController implements CommandListenerI, ITSControllerI, ITSTestConfigResourcesI
{
    /**
     * Routes clicks from the four plain buttons by comparing the event source's identity with
     * panel objects 28 (clear results), 29 (disable generators and monitors), 31
     * (handleCloseButton) and 30 (help through the main controller). The identity test works
     * because initListeners registers this single instance on exactly those four buttons and on
     * nothing else.
     */
    protected class ButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The cast holds because this listener is only ever attached to JButton objects.
            JButton button = (JButton) e.getSource();
            if(button == (JButton) itsConfigPanel.getObject(28))
            {
                clearresultbuttonClicked();
            }
            else if(button == (JButton) itsConfigPanel.getObject(29))
            {
                DisableGENMONButtonClicked();
            }

            else if(button == (JButton) itsConfigPanel.getObject(31))
            {
                handleCloseButton();
            }
            else if(button == (JButton) itsConfigPanel.getObject(30))
            {
                itsMaincontroller.handleHelpButton();
            }

        }

    }

    // Different user operations which can happen on the property page
    enum UserOperation {
        /**
         * Each value is stored as the user object of a submitted operation, and operationCompleted
         * and operationFailed read it back to choose the status text and how much of the panel to
         * repaint. Values ending in "selected" mark a pattern combo change sent to the card.
         * Values ending in "select" mark a generator or monitor toggle being switched off, which
         * writes NO_PATTERN. testChange marks the mode and pattern push from initTestConfig.
         */
        refresh, stop, start, injecterror,
        genAselected, genBselected,
        monAselected, monBselected,
        clear, disableGenMon, autoRefresh, testChange,
        genAselect, genBselect, monAselect, monBselect
    };

    // *** INSTANCE DATA **************************************************************************************************************************************************
    /**
     * itsconfig panel
     */
    private ITSConfigPanel itsConfigPanel = null;

    /**
     * To check genA button is selected or not
     */
    private Boolean genAActive = false;

    /**
     * To check genB button is selected or not
     */
    private Boolean genBActive = false;

    /**
     * To check monA button is selected or not
     */
    private Boolean monAActive = false;

    /**
     * To check monB button is selected or not
     */
    private Boolean monBActive = false;

    /**
     * 1 Denoted Line LOOPBACK facilities
     */

    protected final String LINE_PORT = "1";

    /** The button listener. */
    protected ButtonListener buttonListener = null;

    /**
     * The three listeners are created once in the constructor and reused, so that initListeners
     * can attach the same instances and disconnectListeners, removeGenMonListeners and the
     * temporary detach calls can find and remove them again by identity.
     */
    protected RadioButtonListener radioButtonListener = null;

    protected ComboBoxListener comboBoxListener = null;

    protected ToggleButtonListener toggleButtonListener = null;

    /** model for facility based test configurations. */
    protected ITSConfigModel model = null;

    /** The session. */
    protected Session session = null;

    /** The equipment type. */
    protected EquipmentTypeI eqptType = null;

    /** The equipment. */
    protected EquipmentI eqpt = null;

    /**
     * Facility under test. Its AID addresses every test-signal command, and its rate and
     * attributes seed both rate and basicRate in the constructor.
     */
    protected FacilityI facility = null;

    /**
     * The facility rate.
     */
    protected FacilityRateI facrate = null;

    /**
     * Mondata list.
     */
    private ArrayList<MonData> mondataList = null;

    /**
     * The itsMaincontroller.
     */
    private ITSMaincontroller itsMaincontroller = null;

    /** The empty string */
    private String EMPTY = "";

    /**
     * Timer
     */
    private Timer autoRefreshTimer;

    /**
     * Time Interval
     */
    private Integer timerInterval = 30;

    /**
     * Current Test
     */
    private String currentTest = EMPTY;

    /**
     * Value that marks a generator or monitor as carrying no test signal. It is compared with
     * retrieved values and combo selections to tell whether a generator or monitor is in use,
     * written by the toggle-off requests, and used to decide the DISPLAY_DISABLED text in
     * getErrorState.
     */
    private static final ConstantI nopattern = new Constant(NO_PATTERN);

    private static final int INDEX_ITS_CONFIGURATION = 0;

    /** local data Map */
    private Map<String, ConstantI> errorTypeRate = null;

    /**
     * Converts rate and pattern names between SDH and SONET naming. It is used when the facility
     * rate is displayed in SDH mode, both to derive rate and to relabel pattern combo items.
     */
    private SonetSdhTranslatorI translator;

    /**
     * Facility rate key in SONET naming, set by setTranslatedRate. It is the rate argument of
     * every model lookup and selects the rate-specific branches in this class, such as OTM3,
     * ETH10G, ETTP or ODUCTP.
     */
    private String rate;

    /**
     * Finer rate key assembled in the constructor from facility attributes, the parent facility
     * and the carrier's provisioned type, for example ETH100G_ODU4 or ETH100G_ODU4_TYPE2. It is
     * passed to every model lookup and stays null when no constructor branch sets it.
     */
    private String basicRate;

    /**
     * Loopback direction last reported for this facility. Null or empty means no loopback; any
     * other value counts as active in getLBStatus, and the value FACILITY selects the
     * facility-side arrow layout in commonArrows.
     */
    private String lbStatus;

    /**
     * Holds only the string form of the facility under test, so setLBStatus can ignore loopback
     * reports that name other facilities.
     */
    private List<String> facilityList = new ArrayList<>();

    /** True when the equipment PEC is one of the OTN PECs */
    private boolean isOTN = false;

    /** The OTN pecs */
    public static final List<String> otnPecs = new ArrayList<String>();

    /**
     * Shelf equipment model, used to find the carrier equipment of pluggables and sub-modules and
     * to look up the parent facility named by the SUPPTP attribute.
     */
    private EquipmentModel moEqpModel;

    /**
     * The 40GE pattern and the two OC768 PRBS31 patterns are kept as constants because the OTM3
     * logic compares combo selections with them: setGenMONTypeComboData keeps them from being
     * offered together, and getErrorTypeDataForOTM3 picks error types by which one is selected.
     */
    private static final ConstantI opu340g = new Constant(OPU3_40GE);

    private static final ConstantI opu3OC768Inv = new Constant(OPU3_OC768_INVPRBS31);
    private static final ConstantI opu3OC768 = new Constant(OPU3_OC768_PRBS31);

    /**
     * Text appended under a facility name on the panel while a loopback is active; it is read from
     * the resource bundle once per controller.
     */
    String Loopback_Active = ITSConfigController.resources.getStringSafely("LOOPBACK_ACTIVE");

    /**
     * True between startState and stopState. While it is set, genA, genB, monA and monB only
     * enable or disable their widgets and leave visibility alone, so the layout stays as it was
     * while a test runs.
     */
    boolean isStartOperation = Boolean.FALSE;

    /**
     * Maps a pattern chosen on one side of a linked generator and monitor pair to the matching
     * pattern for the other side, used when the other combo does not offer the same item. For
     * example an OPU4 100GE pattern maps to the 100GE test pattern. Lookups use the combo's
     * selected item as the key, so they find an entry only when that item equals one of these
     * keys.
     */
    private static final Map<ConstantI, ConstantI> patternMap = new HashMap<ConstantI, ConstantI>();
    static
    {
        // Pattern selected with OPU4/OPU4E pattern
        patternMap.put(new Constant(OPU4_100GE), new Constant(GE100_TESTPATTERN));
        patternMap.put(new Constant(OPU4_INVPRBS31PATTERN), new Constant(GE100_TESTPATTERN));
        patternMap.put(new Constant(OPU4_PRBS31PATTERN), new Constant(GE100_TESTPATTERN));

        //OPU3
        patternMap.put(new Constant(OPU3_40GE), new Constant(GE40_TESTPATTERN));
        patternMap.put(new  Constant(OPU3_OC768_INVPRBS31), new  Constant(OC768_INVPRBS31));
        patternMap.put(new  Constant(OPU3_OC768_PRBS31), new  Constant(OC768_PRBS31));

        // Pattern selected with OPU2 pattern
        patternMap.put(new Constant(OPU2_OC192_PRBS23), new Constant(OC192_PRBS23));
        patternMap.put(new Constant(OPU2_OC192_PRBS31), new Constant(OC192_PRBS31));
        patternMap.put(new Constant(GE10_TESTPATTERN1), new Constant(OPU2_10GE1));
        patternMap.put(new Constant(GE10_TESTPATTERN2), new Constant(OPU2_10GE2));
    }

    static
    {
        // Equipment PEC codes that make the card count as OTN. The constructor checks the PEC of
        // the card, or of its carrier for pluggables and sub-modules, against this list to set
        // isOTN. Only contains is called on the list, so neither order nor a repeated entry
        // changes the result.
        otnPecs.add("NTK760AA");
        otnPecs.add("NTK760BA");
        otnPecs.add("NTK760ML");
        otnPecs.add("NTK760MM");
        otnPecs.add("NTK760MK");
        otnPecs.add("NTK760MJ");
        otnPecs.add("NTK761AA");

        otnPecs.add("NTK762MA");
        otnPecs.add("NTK762EA");

        otnPecs.add("NTK538DR");
        otnPecs.add("NTK538DZ");
        otnPecs.add("NTK538DS");
        otnPecs.add("NTK538FR");
        otnPecs.add("NTK538FS");
        otnPecs.add("NTK538GC");

        otnPecs.add("NTK538DD");
        otnPecs.add("NTK538DC");
        otnPecs.add("NTK538DB");
        otnPecs.add("NTK538DA");

        otnPecs.add("NTK538DE");
        otnPecs.add("NTK538DF");
        otnPecs.add("NTK538DP");
        otnPecs.add("NTK538DQ");

        otnPecs.add("NTK538GX");
        otnPecs.add("NTK538GA");
        otnPecs.add("NTK538GB");
        otnPecs.add("NTK538GC");

        otnPecs.add("NTK538DT");
        otnPecs.add("NTK538DV");
        otnPecs.add("NTK538DU");
        otnPecs.add("NTK538DW");
        otnPecs.add("NTK538FT");
        otnPecs.add("NTK538FV");
        otnPecs.add("NTK538FU");
        otnPecs.add("NTK538FW");

        otnPecs.add("NTK690AA");
        otnPecs.add("NTK691AA");
        otnPecs.add("NTK762VA");

        otnPecs.add("174-0610-900");
        otnPecs.add("174-0650-900");
        otnPecs.add("174-0651-900");
        otnPecs.add("174-0652-900");
        otnPecs.add("174-0621-900");
        otnPecs.add("174-0630-900");

        otnPecs.add("NTK532GA");

        otnPecs.add("NTK538CR");
        otnPecs.add("NTK538CS");
        otnPecs.add("NTK538CT");

        otnPecs.add("NTK532GN");

        otnPecs.add("NTK540AA");
        otnPecs.add("NTK540AB");
        otnPecs.add("NTK540AC");
        otnPecs.add("NTK540AD");
        otnPecs.add("NTK540AE");
        otnPecs.add("NTK540BC");
        otnPecs.add("NTK540BD");
        otnPecs.add("NTK540BE");
    }

    /**
     * Instantiates a new interface test suite configuration controller.
     *
     * @param session
     *            the session
     * @param facility
     *            the facility
     */
    public ITSConfigController(final Session session, EquipmentI eqp, final FacilityI facility, ITSMaincontroller itsMaincontroller)
    {
        // The constructor gathers everything the model lookups need in a fixed order: the view and
        // listeners, then the equipment type and OTN flag, then basicRate, then the model, timer,
        // error labels and translated rate. modeBasedOnFacility comes last because it reads both
        // rate and the panel.
        this.session = session;
        // Code to get the corresponding view
        this.itsConfigPanel = (ITSConfigPanel) ITSConfigController.this.getView();
        this.buttonListener = new ButtonListener();
        this.radioButtonListener = new RadioButtonListener();
        this.comboBoxListener = new ComboBoxListener();
        this.toggleButtonListener = new ToggleButtonListener();
        this.eqpt = eqp;
        // The session is used as the shelf session to reach the equipment model, which the carrier
        // and parent-facility lookups below need.
        moEqpModel = ((VikingShelfModel) ((Viking) session).getShelfModel()).getEquipmentModel();
        // For a pluggable or sub-module the carrier card decides. If the carrier's PEC is in
        // otnPecs, isOTN is set and the carrier's type is used, so the TRM checks below see the
        // carrier; otherwise the module keeps its own type and isOTN is false.
        if((null != eqp) && (eqp.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(eqp)))
        {

            VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqp.getId());
            String pecValue = carrierEqp.getEquipmentPEC();
            if(otnPecs.contains(pecValue))
            {
                isOTN = true;
                this.eqptType = carrierEqp.getType();
            }
            else
            {
                isOTN = false;
                this.eqptType = eqp.getType();
            }
        }
        else if(null != eqp)
        {
            // For other equipment both the PEC and the equipment type come from the equipment
            // itself.
            String pecValue = EquipmentAndFacilityUtil.getEquipmentPEC(eqp);
            if(otnPecs.contains(pecValue))
                isOTN = true;
            else
                isOTN = false;

            this.eqptType = eqp.getType();
        }
        this.facility = facility;
        this.facrate = facility.getRate();
        // For these four rate families the facility's RATE attribute becomes the first value of
        // basicRate, and the TRM branches below may extend or replace it. The test uses contains,
        // so any rate name that holds one of these substrings qualifies.
        if(facrate.toString().contains("ODUCTP") || facrate.toString().contains("OTUTTP") || facrate.toString().contains("ETTP") || facrate.toString().contains("STTP"))
        {
            Object br = facility.getAttributes().getPropertyValue("RATE");
            if(br != null)
            {
                this.basicRate = br.toString();
            }
        }
        // TRM equipment needs a finer key. The branches below combine the facility's own RATE with
        // its PROTOCOL, with its parent facility's RATE, or with a suffix from the carrier's
        // provisioned type.
        if("TRM".equals(eqptType.getKey()))
        {
            // For CBRTTP, basicRate becomes RATE_PROTOCOL, and it is set only when both attributes
            // exist.
            if("CBRTTP".equals(facrate.toString()))
            {
                Object br = facility.getAttributes().getPropertyValue("RATE");
                Object protocol = facility.getAttributes().getPropertyValue("PROTOCOL");
                if(br != null && protocol != null)
                {
                    this.basicRate = br.toString() + "_" + protocol.toString();
                }
            }
            // For ODUCTP, the parent facility named by SUPPTP supplies the leading rate. For
            // example, parent RATE ETH100G and own RATE ODU4 give ETH100G_ODU4. When the parent is
            // a CBRTTP facility its PROTOCOL is inserted in the middle, giving parent rate,
            // protocol and own rate joined by underscores.
            if("ODUCTP".equals(facrate.toString()))
            {
                Object br = facility.getAttributes().getPropertyValue("RATE");
                Object parentFacilityStr = facility.getAttributes().getPropertyValue("SUPPTP");
                if(parentFacilityStr != null)
                {
                    Object parentFacilityRate = moEqpModel.getFacilityModel().getFacility(parentFacilityStr.toString()).getAttributes().getPropertyValue("RATE");
                    if(br != null && parentFacilityRate != null)
                    {
                        if(!parentFacilityStr.toString().contains("CBRTTP"))
                        {
                            this.basicRate = parentFacilityRate.toString() + "_" + br.toString();
                        }
                        else
                        {
                            Object protocol = moEqpModel.getFacilityModel().getFacility(parentFacilityStr.toString()).getAttributes().getPropertyValue("PROTOCOL");
                            if(br != null && protocol != null)
                            {
                                this.basicRate = parentFacilityRate.toString() + "_" + protocol.toString() + "_" + br.toString();
                            }
                        }
                    }
                }
                // On a pluggable, the carrier's provisioned type adjusts the key. TYPE2 appends
                // _TYPE2 only to ETH100G_ODU4 or OTU4_ODU4, while TYPE4 and TYPE6 replace the
                // whole key with the type name itself.
                if(null != eqp && eqp.getType().isPluggable())
                {
                    VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqp.getId());
                    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                    if(curEqpProvPecType.equals("TYPE2"))
                    {
                        if(this.basicRate.equals("ETH100G_ODU4") || this.basicRate.equals("OTU4_ODU4"))
                        {
                            this.basicRate = this.basicRate + "_" + "TYPE2";
                        }
                    }
                    if(curEqpProvPecType.equals("TYPE4"))
                    {
                        this.basicRate = "TYPE4";
                    }
                    if(curEqpProvPecType.equals("TYPE6"))
                    {
                        this.basicRate = "TYPE6";
                    }
                }
            }
            // ETTP on a pluggable: TYPE2 appends _TYPE2 only when the key is ETH100G, while TYPE4
            // and TYPE6 always append their suffix; for example ETH10G becomes ETH10G_TYPE4. The
            // if has no braces, so its body is the inner pluggable check.
            if("ETTP".equals(facrate.toString()))
                if(null != eqp && eqp.getType().isPluggable())
                {
                    VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqp.getId());
                    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                    if(curEqpProvPecType.equals("TYPE2"))
                    {
                        if(this.basicRate.equals("ETH100G"))
                        {
                            this.basicRate = this.basicRate + "_" + "TYPE2";
                        }
                    }
                    if(curEqpProvPecType.equals("TYPE4"))
                    {
                        this.basicRate = this.basicRate + "_" + "TYPE4";
                    }
                    if(curEqpProvPecType.equals("TYPE6"))
                    {
                        this.basicRate = this.basicRate + "_" + "TYPE6";
                    }
                }
            // OTUTTP follows the same suffix rules, with OTU4 as the only key that TYPE2 extends.
            if("OTUTTP".equals(facrate.toString()))
                if(null != eqp && eqp.getType().isPluggable())
                {
                    VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqp.getId());
                    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                    if(curEqpProvPecType.equals("TYPE2"))
                    {
                        if(this.basicRate.equals("OTU4"))
                        {
                            this.basicRate = this.basicRate + "_" + "TYPE2";
                        }
                    }
                    if(curEqpProvPecType.equals("TYPE4"))
                    {
                        this.basicRate = this.basicRate + "_" + "TYPE4";
                    }
                    if(curEqpProvPecType.equals("TYPE6"))
                    {
                        this.basicRate = this.basicRate + "_" + "TYPE6";
                    }
                }

            // STTP reacts only to TYPE4 carriers, which append _TYPE4.
            if("STTP".equals(facrate.toString()))
            {
                if(null != eqp && eqp.getType().isPluggable())
                {
                    VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqp.getId());
                    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                    if(curEqpProvPecType.equals("TYPE4"))
                    {
                        this.basicRate = this.basicRate + "_" + "TYPE4";
                    }
                }
            }
        }

        // The model is given this controller so it can report back. The timer fires
        // autoRefreshAction every 30 * 1000 = 30000 ms once started, but a Swing Timer does not
        // run until start is called, which happens only in startTimer.
        this.itsMaincontroller = itsMaincontroller;
        this.model = new ITSConfigModel(session, facility, this, itsMaincontroller);
        this.autoRefreshTimer = new Timer(timerInterval * 1000, autoRefreshAction);
        mondataList = new ArrayList<MonData>();
        errorTypeRate = new HashMap<String, ConstantI>();
        // Fills errorTypeRate with the per-rate label for the generic ERROR1 error type.
        getErrorValueBasedOnRate(errorTypeRate);
        translator = ((VikingShelfModel) ((Viking) session).getShelfModel()).getTranslator();
        // rate must be set here before modeBasedOnFacility runs, because that method calls
        // toString on rate.
        setTranslatedRate();

        // Seeds the facility list with the facility under test, so setLBStatus reacts to loopback
        // reports for it.
        facilityList.add(facility.toString());

        // Hide the test modes the facility does not support.
        modeBasedOnFacility();

    }

    /**
     * Function to handle auto refresh for itsconfig tab
     */
    Action autoRefreshAction = new AbstractAction()
    {
        // A Swing Timer runs its action on the event dispatch thread, so the retrieve can read and
        // change panel state directly.
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            handleAutoRefresh();
        }
    };

    /**
     * When refresh button is clicked we need to retrieve the updated values of all the generator/monitor objects
     */
    @Override
    public void handleRefreshButton()
    {
        // Marks the tab busy and retrieves the facility's test signal. The refresh tag makes
        // operationCompleted mark the model populated and rebuild the whole view through
        // initViewDetails. Busy is cleared in operationCompleted or in handleOperationFailed.
        itsMaincontroller.setBusy(true);
        itsMaincontroller.setStatus(RETRIEVE_TSTSIG);

        final RtrvTestSignalOperation op = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
        op.setUserObject(UserOperation.refresh);
        op.add(this);
        model.execute(op);

    }

    /**
     * Reads the loopback state, only when the facility rate supports loopback, and then the test
     * signal, as one chain run one operation at a time. Abort-on-failure stops the chain at the
     * first failure, so a failed loopback read also skips the test-signal read. The refresh tag
     * sends completion through the same full view rebuild as the refresh button.
     */
    public void handleLoopBackAndRTRVOperation()
    {

        Map<String, String> map = new HashMap<String, String>();
        this.itsMaincontroller.setBusy(true);
        this.itsMaincontroller.setStatus(RETRIEVE_TSTSIG);

        ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null, true);
        if(this.facility.getRate().getSupportsLoopback())
        {
            RtrvLoopbackTestSignalOperation rtrv = new RtrvLoopbackTestSignalOperation(session, facility, this);
            multipleOps.addOperation(rtrv);

        }
        RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
        multipleOps.addOperation(rtrvop);
        multipleOps.setUserObject(UserOperation.refresh);
        multipleOps.add(this);
        multipleOps.setAbortOnFailure(true);
        multipleOps.setParallelOperations(1);
        this.model.execute(multipleOps);
    }

    /**
     * Hides the test mode radio buttons not supported for an ETH10G facility.
     */
    private void modeBasedOnFacility()
    {
        // Only ETH10G facilities are affected. The manual radio (7) is always hidden, and the
        // race-track radio (5) is also hidden when modeBasedOnFacilityMapping returns true.
        // initViewDetails later resets all four radios from the model's supported modes when that
        // lookup returns a domain.
        if(rate.toString().equals("ETH10G"))
        {
            if(modeBasedOnFacilityMapping())
            {
                ((JRadioButton) itsConfigPanel.getObject(5)).setVisible(false);
            }
            ((JRadioButton) itsConfigPanel.getObject(7)).setVisible(false);
        }
    }

    /**
     * Returns true for an ETH10G facility whose MAPPING attribute key is PROP237 or PROP238,
     * compared ignoring case. It returns false when the facility sits on a pluggable whose carrier
     * type is MOTR, or when there is no MAPPING attribute. initViewDetails uses a true result to
     * force test-set mode when there is no retrieved data.
     */
    private boolean modeBasedOnFacilityMapping()
    {
        Object mapping = null;
        EquipmentI slotEqp = null;
        if(eqptType.isPluggable())
            slotEqp = moEqpModel.getCarrierEquipment(facility.getId());

        if(rate.toString().equals("ETH10G") && (slotEqp == null || !"MOTR".equals(slotEqp.getType().toString())))
        {

            mapping = facility.getAttributes().getPropertyValue("MAPPING");
            if(mapping != null)
            {
                if("PROP237".equalsIgnoreCase(((Constant) mapping).getKey()) || "PROP238".equalsIgnoreCase(((Constant) mapping).getKey()))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Retrieves the test signal on each tick of the auto refresh timer.
     */
    public void handleAutoRefresh()
    {
        // Does the same retrieve as the refresh button but with the autoRefresh tag, so completion
        // only re-syncs the start button, the inject toggles, the error-state fields and the
        // duration fields instead of rebuilding the whole view.
        itsMaincontroller.setBusy(true);
        itsMaincontroller.setStatus(RETRIEVE_TSTSIG);
        final RtrvTestSignalOperation op = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
        op.setUserObject(UserOperation.autoRefresh);
        op.add(this);
        model.execute(op);

    }

    /**
     * Sets the loopback status.
     *
     * @param status
     *            the status
     */
    public void setLoopbackStatus(String status)
    {
        // Stores the direction without repainting; setLBStatus is the variant that also redraws
        // the name and arrows.
        this.lbStatus = status;
    }

    /**
     * Sets the Loopback status
     *
     * @param status
     *            the status
     */
    public void setLBStatus(String status, String facility)
    {
        // Ignores reports for any facility other than the one under test. Otherwise it updates the
        // facility name text and redraws the arrows for the mode radio that is selected, and uses
        // the manual layout when none of test set, race track or network mode is selected.
        if(this.facilityList.contains(facility))
        {
            this.lbStatus = status;
            setFaceplaandBackplaneName();
            if(((JRadioButton) itsConfigPanel.getObject(6)).isSelected())
            {
                testsetArrows();
            }
            else if(((JRadioButton) itsConfigPanel.getObject(5)).isSelected())
            {
                rackTraceArrows();
            }
            else if(((JRadioButton) itsConfigPanel.getObject(60)).isSelected())
            {
                networkModeArrows();
            }
            else
            {
                arrows();
            }
        }
    }

    /**
     * Gets the Loopback status
     *
     * @return the lb status
     */
    private String getLBStatus()
    {
        // Reduces the direction to Active or InActive. Any non-empty direction, including
        // FACILITY, counts as Active.
        if(this.lbStatus == null || this.lbStatus.equals(""))
        {
            return "InActive";
        }
        return "Active";
    }

    /**
     * Returns the raw direction; commonArrows compares it with FACILITY.
     */
    private String getLBDirection()
    {
        return this.lbStatus;
    }

    /**
     * Method to translate the rate
     *
     */
    private void setTranslatedRate()
    {
        // Rate keys in the model lookups and in this class use SONET names, so a rate displayed in
        // SDH is translated back to SONET. In SONET display mode the key is used unchanged.
        rate = facrate.toString();
        if(facrate.getDisplayMode() == ShelfOperationMode.SDH)
            rate = translator.translateSDHtoSonet(rate);
    }

    /**
     * Method to add the error value based on rate
     *
     */
    private void getErrorValueBasedOnRate(final Map<String, ConstantI> errorTypeRate)
    {
        // Gives each rate the label shown for the generic ERROR1 type. For example OC768 and OTM3
        // show a section error, ETH10G an FCS error and OC192 a path error. populateErrorTypeCombo
        // and the OTM3 and ETH40G helpers put this Constant in place of the model's ERROR1 entry.
        // For a rate missing from the map, get returns null.
        errorTypeRate.put("OC768", new Constant(ERROR1, SECTIONERROR));
        errorTypeRate.put("OTM3", new Constant(ERROR1, SECTIONERROR));
        errorTypeRate.put("ETH100G", new Constant(ERROR1, BITERROR));
        errorTypeRate.put("OTM4", new Constant(ERROR1, BITERROR));
        errorTypeRate.put("ETH10G", new Constant(ERROR1, FCSERROR));
        errorTypeRate.put("OC192", new Constant(ERROR1, PATHERROR));
        errorTypeRate.put("OTM2", new Constant(ERROR1, BITERROR));
        errorTypeRate.put("FLEX", new Constant(ERROR1, BITERROR));
        errorTypeRate.put("ETH40G", new Constant(ERROR1, BITERROR));
        errorTypeRate.put("ODUCTP", new Constant(ERROR1, BITERROR));
        errorTypeRate.put("ETTP", new Constant(ERROR1, BITERROR));
        errorTypeRate.put("STTP", new Constant(ERROR1, BITERROR));
        errorTypeRate.put("OTUTTP", new Constant(ERROR1, BITERROR));

        // PIP rate
        errorTypeRate.put("PATH", new Constant(ERROR1, BITERROR));
        errorTypeRate.put("PDH", new Constant(ERROR1, BITERROR));

    }


	    /**
	     * Fills the error-type combo at index errorCombo for card and rate combinations whose
	     * ERROR1 and FAULT labels differ from the generic table, and returns true when it has
	     * handled the combo. A false result tells populateErrorTypeCombo to use the generic lookup
	     * instead. It only adds items, so it relies on clearOntestChange having emptied the combo
	     * first.
	     */
	    private boolean populateErrorTypeBasedOnCard(int errorCombo){

	    	String mode = getSelectedMode();

	    	// Domain of the error types supported for this card, rate, mode and basic rate; each
	    	// entry below is either kept or relabelled by its key before it is added.
	    	Domain d = model.getSupportedTestConfigData(eqptType,rate,mode,"ERROR_TYPE",isOTN,basicRate);

			JComboBox combo = (JComboBox)itsConfigPanel.getObject(errorCombo);

			EquipmentI slotEqp=null;

			// Carrier of a pluggable's facility, used below to recognise MOTR and OCI carriers.
			if (eqptType.isPluggable()) {
			     slotEqp=  moEqpModel.getCarrierEquipment(facility.getId());
            }

			// The carrier's provisioned type, such as TYPE3 or TYPE5, chooses between label
			// variants in the TRM branches.
			VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqpt.getId());
			String curEqpProvPecType  =EquipmentAndFacilityUtil.getType(carrierEqp);


			// MOTR carrier with a PSFP module in network mode at OC192: only ERROR1 is relabelled,
			// as a bit error; all other entries pass through unchanged.
			if (slotEqp!=null && "MOTR".equals(slotEqp.getType().toString()) && "PSFP".equals(eqptType.toString()) && "NETWORK_MODE".equals(mode)  && "OC192".equals(rate)){

				for (ConstantI data : d.getValues())
	    		{
	    			if (data.getKey().equals(ERROR1))
	        		{
	    				data = new Constant(ERROR1, BITERROR);
	        		}
	    			combo.addItem(data);
	    		}

				return true;

			}//card is MOTR


			// TRM cards relabel by rate. Each rate branch returns true after filling the combo, so
			// a TRM card with a rate not listed here goes on to the OCI check and then returns
			// false.
			if("TRM".equals(eqptType.getKey()))
			{

				// ETTP: ERROR1 shows SINGLEBITERROR, or BITERROR on TYPE3 carriers, and FAULT1
				// shows IDLEERROR except on TYPE3. TYPE5 and TYPE6 then override these: on TYPE5,
				// ERROR1 in test-set mode becomes BURSTERROR and FAULT1 becomes LF; on TYPE6,
				// FAULT1 becomes LF and FAULT2 becomes RF.
				if ("ETTP".equals(rate))
				{
					for (ConstantI data : d.getValues())
					{
						if (data.getKey().equals(ERROR1) && !curEqpProvPecType.equals("TYPE3"))
				    		{
								data = new Constant(ERROR1, SINGLEBITERROR);

				    		}
						else if (data.getKey().equals(ERROR1) && curEqpProvPecType.equals("TYPE3"))
				    		{
								data = new Constant(ERROR1, BITERROR);

				    		}
						else if(data.getKey().equals("FAULT1") && !curEqpProvPecType.equals("TYPE3"))
						{
							data = new Constant("FAULT1",IDLEERROR);
						}

						if (curEqpProvPecType.equals("TYPE5"))
						{
							if(data.getKey().equals(ERROR1) && "TEST_SET".equals(mode))
							{
								data = new Constant(ERROR1, BURSTERROR);
							}//ERROR1

							else if(data.getKey().equals("FAULT1"))
							{
								data = new Constant("FAULT1",LF);
							}//Fault1

						}//Equipment Type 5

						if (curEqpProvPecType.equals("TYPE6"))
						{
							if(data.getKey().equals("FAULT1"))
							{
								data = new Constant("FAULT1",LF);
							}//Fault1

							else if(data.getKey().equals("FAULT2"))
							{
								data = new Constant("FAULT2",RF);
							}

						}//Equipment Type 6

						combo.addItem(data);
					}//for each data

					return true;
				}//ETTP

				else if ("OTUTTP".equals(rate))
				{
					// OTUTTP: FAULT2 shows PMBIPERROR and FAULT1 shows SMBIPERROR; ERROR1 shows
					// BITERROR on TYPE3 carriers and SINGLEBITERROR otherwise.
					for (ConstantI data : d.getValues())
					{
					  	if(data.getKey().equals("FAULT2"))
						{
							data = new Constant("FAULT2",PMBIPERROR);
						}
						else if(data.getKey().equals("FAULT1"))
					  	{
							data = new Constant("FAULT1",SMBIPERROR);
					  	}

					  	else if (data.getKey().equals("ERROR1") && !curEqpProvPecType.equals("TYPE3"))
				    		{
								data = new Constant("ERROR1", SINGLEBITERROR);

				    		}
						else if (data.getKey().equals("ERROR1") && curEqpProvPecType.equals("TYPE3"))
				    		{
								data = new Constant("ERROR1", BITERROR);

				    		}

						combo.addItem(data);
					}//for each data

					return true;
				}//OTUTTP

				else if ("ODUCTP".equals(rate))
				{
					// ODUCTP: FAULT1 shows BIP8ERROR, and ERROR1 follows the same TYPE3 rule as
					// OTUTTP.
					for (ConstantI data : d.getValues())
					{
						if(data.getKey().equals("FAULT1"))
						{
							data = new Constant("FAULT1",BIP8ERROR);
						}

						else if (data.getKey().equals("ERROR1") && !curEqpProvPecType.equals("TYPE3"))
			    		{
							data = new Constant("ERROR1", SINGLEBITERROR);

			    		}
						else if (data.getKey().equals("ERROR1") && curEqpProvPecType.equals("TYPE3"))
			    		{
							data = new Constant("ERROR1", BITERROR);

			    		}

						combo.addItem(data);
					}//for each data

					return true;
				}// ODUCTP


				else if ("CBRTTP".equals(rate))
				{
					// CBRTTP: ERROR1 always shows SINGLEBITERROR, whatever the carrier type.
					for (ConstantI data : d.getValues())
					{
						if (data.getKey().equals(ERROR1))
			    		{
							data = new Constant(ERROR1, SINGLEBITERROR);
			    		}
						combo.addItem(data);
					}//for each data

					return true;
				}// CBRTTP

				else if ("STTP".equals(rate))
				{
					// STTP: only TYPE4 carriers relabel ERROR1, as BITERROR; every other entry
					// passes through.
					for (ConstantI data : d.getValues())
					{
						if (data.getKey().equals(ERROR1) && curEqpProvPecType.equals("TYPE4"))
			    		{
							data = new Constant(ERROR1, BITERROR);

			    		}//for Equipment Type 4

						combo.addItem(data);
					}//for each data

					return true;
				}// STTP


			}//if(TRM TYp)


			// OCI carrier at ETH100G: an entry keyed FCSERROR is re-keyed as FAULT1 with the FCS
			// error label, so the FAULT1 key is what later reaches the operate command; ERROR1
			// shows BITERROR.
			if (slotEqp!=null && "OCI".equals(slotEqp.getType().toString()) && "ETH100G".equals(rate))
			{
				for(ConstantI data : d.getValues())
				{

					if (data.getKey().equals("FCSERROR"))
					{
						data =  new Constant("FAULT1",FCSERROR);
					}//FCSERROR

					else if (data.getKey().equals(ERROR1))
					{
						data =  new Constant(ERROR1,BITERROR);
					}

					combo.addItem(data);

				}//for each data

				return true;

			}//OCI carrier with ETH100G

			else //for any other equipment type
			{
				return false;
			}

	    } //populateErrorTypeBasedOnCard


	/**
	 *
	 * @return isStarted true if user has clicked on Start button
	 */
	public boolean isStartSelected()
    {
        // Reads the start and stop toggle (object 27), which stays pressed while a test runs.
        return ((JToggleButton)itsConfigPanel.getObject(27)).isSelected();
    }

	private void handleStartButtonState()
    {
        // Syncs the start toggle with the card after a clear or an auto refresh. An OPER value
        // containing START presses it and applies startState; any other value, or a missing OPER,
        // releases it and applies stopState. Nothing changes until the model holds retrieved data.
        if ( model.isPopulated() && model.getRetrivedData() != null)
        {
            ITSProperties itsProperties = model.getRetrivedData();
            ConstantI operationMode  = itsProperties.getValue(OPER);
            JToggleButton startButton = (JToggleButton)itsConfigPanel.getObject(27);
            if ( operationMode != null && operationMode.toString().contains(START) ) {
                startButton.setSelected(Boolean.TRUE);
                startState();
            }
            else {
                startButton.setSelected(Boolean.FALSE);
                stopState();
            }
        }
    }

	private void handleErrInjectButtonState(){

        // Shows each generator's inject toggle as pressed only when its retrieved error state is
        // INJECTING and its error type is FAULT1 or FAULT2. Other error types are released right
        // after they are sent (see aErrorInjectButtonClicked), so they never leave the toggle
        // pressed.
        if ( model.isPopulated() && model.getRetrivedData() != null)
        {
        	ITSProperties itsProperties = model.getRetrivedData();

        	JToggleButton genAButton = (JToggleButton)itsConfigPanel.getObject(16);

        	JToggleButton genBButton = (JToggleButton)itsConfigPanel.getObject(17);

        	//handle genA button
			if ( (itsProperties.getValue(GENAERRSTATE).toString().equals(INJECTING) &&
				(itsProperties.getValue(GENAERRTYPE).toString().equals("FAULT1") ||
				itsProperties.getValue(GENAERRTYPE).toString().equals("FAULT2") )))
			{
				genAButton.setSelected(Boolean.TRUE);
				genAButton.setText(STOP_ERRORINJ_LABLE);
			}
			else {
				genAButton.setSelected(Boolean.FALSE);
				genAButton.setText(START_ERRORINJ_LABLE);
			}

			//handle genB button
			if ( (itsProperties.getValue(GENBERRSTATE).toString().equals(INJECTING) &&
				(itsProperties.getValue(GENBERRTYPE).toString().equals("FAULT1") ||
				itsProperties.getValue(GENBERRTYPE).toString().equals("FAULT2") )))
			{
				genBButton.setSelected(Boolean.TRUE);
				genBButton.setText(STOP_ERRORINJ_LABLE);
			}
			else {
				genBButton.setSelected(Boolean.FALSE);
				genBButton.setText(START_ERRORINJ_LABLE);
			}
        }

	}

    /**
     * Builds the tab from scratch. It shows only the mode radios the model supports, then either
     * restores mode, duration and button states from retrieved data or, when there is none, picks
     * a default mode and pushes it to the card through initTestConfig. A null supported-mode
     * domain leads to cleanUp, which disposes the model and stops the timer.
     */
    public void initViewDetails()
    {

        Domain d = model.getSupportedMode(eqptType,rate,isOTN,basicRate);

        // All four mode radios are hidden first, and each one named in the domain is then shown
        // again.
        if(d != null) {
        	((JRadioButton)itsConfigPanel.getObject(6)).setVisible(Boolean.FALSE);

            ((JRadioButton)itsConfigPanel.getObject(5)).setVisible(Boolean.FALSE);

            ((JRadioButton)itsConfigPanel.getObject(7)).setVisible(Boolean.FALSE);

            ((JRadioButton)itsConfigPanel.getObject(60)).setVisible(Boolean.FALSE);

            for (ConstantI data : d.getValues())
            {
	           if(data.toString().equals("TEST_SET"))
	           {
	        	   ((JRadioButton)itsConfigPanel.getObject(6)).setVisible(Boolean.TRUE);
	           }

	           if(data.toString().equals("RACE_TRACK"))
	           {
	        	   ((JRadioButton)itsConfigPanel.getObject(5)).setVisible(Boolean.TRUE);
	           }

	           if(data.toString().equals("MANUAL"))
	           {
	        	   ((JRadioButton)itsConfigPanel.getObject(7)).setVisible(Boolean.TRUE);
	           }

	           if(data.toString().equals("NETWORK_MODE"))
	           {
	        	   ((JRadioButton)itsConfigPanel.getObject(60)).setVisible(Boolean.TRUE);
	           }

            }

            //to handle viewing data
            if ( model.isPopulated() && model.getRetrivedData() != null)
            {
                ITSProperties itsProperties = model.getRetrivedData();

                if (itsProperties.getValue(MODE) != null )
                {

                	String mode = itsProperties.getValue(MODE).toString();

                	if (mode.equals(SPLTF))
                	{
                		((JRadioButton)itsConfigPanel.getObject(6)).setSelected(Boolean.TRUE);
                		initMode(TESTSET);
                	}
                	else if (mode.equals(SPLTB))
                	{
                		((JRadioButton)itsConfigPanel.getObject(5)).setSelected(Boolean.TRUE);
                		initMode(RACETRACK);
                	}
                	else if (mode.equals(MANUAL))
                	{
                		((JRadioButton)itsConfigPanel.getObject(7)).setSelected(Boolean.TRUE);
                		initMode(MANUAL);

                	}
                	else if (mode.equals(SPLTE))
                	{
                		((JRadioButton)itsConfigPanel.getObject(60)).setSelected(Boolean.TRUE);
                		initMode(NETWORKMODE);

                	}//network mode

                	// Runs after initMode because the facility name text depends on which mode
                	// radio is selected.
                	setFaceplaandBackplaneName();

                	// UNTIMED selects the continuous radio (24) and any other duration selects the
                	// timed radio (47); handleContinousMode then fills the duration fields to
                	// match.
                	if (itsProperties.getValue(DUR) != null)
                	{
                		if(itsProperties.getValue(DUR).toString().equals(UNTIMED))
                		{
                			((JRadioButton)itsConfigPanel.getObject(24)).setSelected(Boolean.TRUE);

                		}
                		else
                		{
                			((JRadioButton)itsConfigPanel.getObject(47)).setSelected(Boolean.TRUE);
                		}

                		handleContinousMode();
                	}

                    // Last, the start toggle, the inject toggles and the error-state fields are
                    // set from the same retrieved data.
                    handleStartButtonState();
                    handleErrInjectButtonState();
                    handleErrorInjection();
                }//not null validation for Mode

            }
            //   FOR NEW DEFAULT DATA
            else
            {
            	// With no retrieved data, an ETH10G facility with a PROP237 or PROP238 mapping is
            	// forced into test-set mode. Otherwise the model's default mode is used, and only
            	// the first value of the default domain is read.
            	if(modeBasedOnFacilityMapping())
        		{
        			((JRadioButton)itsConfigPanel.getObject(6))
	     				.setSelected(Boolean.TRUE);
					initMode(TESTSET);

        		}
                else {

                	Domain defaultMode = model.getDefaultMode(eqptType,rate,isOTN,basicRate);

                	if(defaultMode != null)
                	{
                		if(defaultMode.getValues()[0].toString().equals("TEST_SET"))
	                    {
                			((JRadioButton)itsConfigPanel.getObject(6))
            					.setSelected(Boolean.TRUE);
							initMode(TESTSET);

	                    }
	                    else if(defaultMode.getValues()[0].toString().equals("RACE_TRACK"))
	                    {
	                    	((JRadioButton)itsConfigPanel.getObject(5))
	     					.setSelected(Boolean.TRUE);
							initMode(RACETRACK);

	                    }
	                    else if(defaultMode.getValues()[0].toString().equals("MANUAL"))
	                    {
	                    	((JRadioButton)itsConfigPanel.getObject(7))
	     					.setSelected(Boolean.TRUE);
							initMode(MANUAL);
	                        			
	                    }
	                    else if(defaultMode.getValues()[0].toString().equals("NETWORK_MODE"))
	                    {
	                    	((JRadioButton)itsConfigPanel.getObject(60))
	     		            .setSelected(Boolean.TRUE);
							initMode(NETWORKMODE);

	                    }
                	}//default mode is not null check


                }

                // A new configuration starts as continuous (radio 24), and initTestConfig then
                // sends the mode and selected patterns to the card as a testChange, whose
                // completion only updates the error state and the refresh date.
                setFaceplaandBackplaneName();

                ((JRadioButton)itsConfigPanel.getObject(24)).setSelected(Boolean.TRUE);
                handleContinousMode();
                handleErrorInjection();
                initTestConfig();

            }
        }
        else{
        	// Reached when the model returns no supported modes for this card and rate.
        	cleanUp();
        }


    }


	/**
	 * Writes the name of an ITS-capable or mapper facility of the equipment into the facility text
	 * area (object 33), adding the loopback text while a loopback is active. Where mapperSupported
	 * is false it sets the back-plane label (34) instead, or moves OTR line facilities to the LINE
	 * area. On non-OTN cards every qualifying facility is visited and the last one written stays;
	 * on OTN cards the loop returns once it reaches the facility under test.
	 */
	private void setFaceplaandBackplaneName()
    {
    	FacilityI[] facs = eqpt.getFacilities();
    	String lbkStatus = getLBStatus();

    	for (FacilityI temp : facs)
    	{
    		if(((VikingFacilityRateI)temp.getRate()).getSupportsIts() || ((VikingFacilityRateI)temp.getRate()).isMapperFacility())
    		{
	    		// The name is the rate followed by the display id from its first dash onward; for
	    		// example rate OTM4 with a display id of SHELF-1-5-1 gives OTM4-1-5-1.
	    		String faceplaandBackplaneName = ((VikingId)temp.getId()).toDisplayString();

	    		int indexOfChar = faceplaandBackplaneName.indexOf("-");

	    		faceplaandBackplaneName = temp.getRate() + faceplaandBackplaneName.substring(indexOfChar);

				//Showing the facility name according to use case.
				if(!mapperSupported(temp))
				{
					// In test-set and network mode the back-plane label is cleared; in the other
					// modes it shows BACK_PLANE_LABLE. OTR facilities that are not mapper
					// facilities go to the LINE area in every mode.
					if(!(((JRadioButton)itsConfigPanel.getObject(6)).isSelected()) &&
							!(((JRadioButton)itsConfigPanel.getObject(60)).isSelected()))
					{
						if("OTR".equals(eqptType.getKey()) && !((VikingFacilityRateI)temp.getRate()).isMapperFacility())
						{
							itsConfigPanel = valuesForItsConfigPanelLINE(itsConfigPanel, temp);
						}
						else if(!isOTN)	//Non OTN Card
						{
							itsConfigPanel.getLabel(34).setText(BACK_PLANE_LABLE);
						}
						else if(isOTN && facility.getAID().equals(temp.getAID()) )	//From here onwards we are handling OTN card facility
						{
							itsConfigPanel.getLabel(34).setText(BACK_PLANE_LABLE);
							return;
						}
					}
					else
					{
						if("OTR".equals(eqptType.getKey()) && !((VikingFacilityRateI)temp.getRate()).isMapperFacility())
						{
							itsConfigPanel = valuesForItsConfigPanelLINE(itsConfigPanel,temp);
						}
						else if(!isOTN)
						{
							itsConfigPanel.getLabel(34).setText("");
						}
						else if(isOTN && facility.getAID().equals(temp.getAID()))
						{
							itsConfigPanel.getLabel(34).setText("");
							return;
						}
					}
				}
				else if("OTR".equals(eqptType.getKey()) && isOTMLineProvisioned(temp)) //Checked if OTM4 is on LINE 1
				{
					itsConfigPanel = valuesForItsConfigPanelLINE(itsConfigPanel,temp);
				}
				else if(lbkStatus != null && "Active".equals(lbkStatus))
				{
					if(!isOTN)
					{
						((JTextArea)itsConfigPanel.getObject(33)).setText(faceplaandBackplaneName+"\n"+Loopback_Active);
						((JTextArea)itsConfigPanel.getObject(33)).setToolTipText(faceplaandBackplaneName+"\n"+Loopback_Active);
					}
					else if(isOTN && facility.getAID().equals(temp.getAID()))
					{
						((JTextArea)itsConfigPanel.getObject(33)).setText(faceplaandBackplaneName+"\n"+Loopback_Active);
						((JTextArea)itsConfigPanel.getObject(33)).setToolTipText(faceplaandBackplaneName+"\n"+Loopback_Active);
						return;
					}
				}
				else
				{
					if(!isOTN)
					{
						((JTextArea)itsConfigPanel.getObject(33)).setText(faceplaandBackplaneName);
						((JTextArea)itsConfigPanel.getObject(33)).setToolTipText(faceplaandBackplaneName);
					}
					else if(isOTN && facility.getAID().equals(temp.getAID()))
					{
						((JTextArea)itsConfigPanel.getObject(33)).setText(faceplaandBackplaneName);
						((JTextArea)itsConfigPanel.getObject(33)).setToolTipText(faceplaandBackplaneName);
						return;
					}
				}

				// On OTN cards this is reached only for facilities other than the one under test,
				// and it blanks the back-plane label.
				if(isOTN)
				{
					itsConfigPanel.getLabel(34).setText("");
				}

    		}//end if

    	}//end for
    }//end setFaceplaandBackplaneName

	/**
	 * Shows the LINE text area (53) and its labels (51, 52) in place of the back-plane label,
	 * naming the facility and adding the loopback text when its secondary state contains LPBK. It
	 * assigns the panel passed in to the field and returns it, so the caller's assignment leaves
	 * the same panel in place.
	 */
	private  ITSConfigPanel valuesForItsConfigPanelLINE(ITSConfigPanel itsConfigPanel_LINE,FacilityI temp) {

		itsConfigPanel = itsConfigPanel_LINE;

		itsConfigPanel.getLabel(34).setVisible(false);
		itsConfigPanel.getObject(53).setVisible(true);

		if(temp != null && temp.getSecondaryState() != null &&  temp.getSecondaryState().contains("LPBK")){
		((JTextArea)itsConfigPanel.getObject(53)).setText(temp.toString()+" \n"+Loopback_Active);
		}else{
		((JTextArea)itsConfigPanel.getObject(53)).setText(temp.toString());
		}

		itsConfigPanel.getLabel(51).setVisible(true);
		itsConfigPanel.getLabel(52).setVisible(true);

		return itsConfigPanel;
	}

	/**
	 * True for an OTM4 facility, with the rate key compared ignoring case, whose port is 1.
	 */
	private boolean isOTMLineProvisioned(FacilityI temp){

		boolean output = false;

		if("OTM4".equalsIgnoreCase(temp.getRate().getKey()) && temp.getId().getPort() == Integer.parseInt("1")){
			output = true;
		}

		return output;
	}

	//Checking Mapper supported or not.
	private boolean mapperSupported(FacilityI fac){

		ArrayList facListToLookFor = ((VikingFacilityRate)fac.getRate()).getFacilitiesToLookForToFindOutMapper();

		if(facListToLookFor != null){

			FacilityI[] facilities = ((VikingFacility)fac).getParentEqp().getFacilities();

			for(Object facFromSD : facListToLookFor){
				for(FacilityI facInEqp : facilities){
					if(facFromSD.toString().equals(facInEqp.getRate().toString())){
					  return false;
					}
				}
			}

		}

		return true;

	}

	/**
     * handles the error injection area
     */
    private void handleErrorInjection() {
    	ITSProperties itsProperties = model.getRetrivedData();
    	String errorGenState = null;
    	/*
    	 * genA handling
    	 */
    	//if user has already selected genA, then it takes precedence
		if(genAActive && isCurrentActualMode())
		{
		    if(itsProperties != null && itsProperties.getValue(GENAERRSTATE) != null){
		    		 errorGenState = getErrorState(itsProperties.getValue(GENAERRSTATE).toString(),itsProperties.getValue(GENATSTSIG).toString());
		    }
		}
		else if ( itsProperties != null)
		{
			errorGenState = getErrorState(itsProperties.getValue(GENAERRSTATE).toString(),itsProperties.getValue(GENATSTSIG).toString());
		}
		else
		{
			((JTextField)itsConfigPanel.getObject(14)).setText(UNKNOWN);
			((JTextField)itsConfigPanel.getObject(14)).setBackground(Color.WHITE);
		}

		//update the error status for genA
		if(errorGenState != null) {
			((JTextField)itsConfigPanel.getObject(14)).setText(errorGenState);
			((JTextField)itsConfigPanel.getObject(14)).setBackground(getErrorStateColor(errorGenState));
		}

		/*
		 * genB handling
		 */
		//if user has already selected genB, then it takes precedence
		if(genBActive && isCurrentActualMode() )
		{
			// Gen B follows the same rule, using GENBERRSTATE and GENBTSTSIG.
			if(itsProperties != null && itsProperties.getValue(GENBERRSTATE) != null){
				 errorGenState = getErrorState(itsProperties.getValue(GENBERRSTATE).toString(),itsProperties.getValue(GENBTSTSIG).toString());
			}
		}
		else if ( itsProperties != null)
		{
			errorGenState = getErrorState(itsProperties.getValue(GENBERRSTATE).toString(),itsProperties.getValue(GENBTSTSIG).toString());
		}
		else
		{
			((JTextField)itsConfigPanel.getObject(15)).setText(UNKNOWN);
			((JTextField)itsConfigPanel.getObject(15)).setBackground(Color.WHITE);
		}

		//update the error status for genB
		if(errorGenState != null) {
			((JTextField)itsConfigPanel.getObject(15)).setText(errorGenState);
			((JTextField)itsConfigPanel.getObject(15)).setBackground(getErrorStateColor(errorGenState));
		}
	}

    /**
     * This method returns the error string depending on error attribute and genvalue.
     */
    private String getErrorState(String errorState, String genValue) {

        // Maps the card's error state to display text: INJECTED gives TRUE, INJECTING gives
        // ACTIVE, and DISABLED gives DISPLAY_DISABLED when the generator carries NO_PATTERN and
        // FALSE otherwise. A null state or any other value gives UNKNOWN.
        if (errorState != null) {

            if (errorState.equals(INJECTED)) {

                return TRUE;
            } else if (errorState.equals(INJECTING)) {

                return ACTIVE;
            } else if (errorState.equals(DISABLED)) {

                if (genValue.equals(nopattern.toString())) {

                    return DISPLAY_DISABLED;
                } else {
                    return FALSE;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Colours the state field: TRUE is yellow, ACTIVE red and FALSE green; any other text, such as
     * UNKNOWN or DISPLAY_DISABLED, gets white.
     */
    private Color getErrorStateColor(String errorString) {

        if (errorString.equals(TRUE)) {

            return Color.YELLOW;
        } else if (errorString.equals(ACTIVE)) {

            return Color.RED;
        } else if (errorString.equals(FALSE)) {

            return Color.GREEN;
        }
        return Color.WHITE;
    }

    @Override
    public ITSModelI getModel() {
        return model;
    }

    @Override
    public void cleanUp() {
        // Disposes the model, drops the results list, and stops and discards the auto-refresh
        // timer. stopTimer checks for a null timer, so disconnectListeners can still run after
        // this.
        model.dispose();
        mondataList = null;
        stopTimer();
        autoRefreshTimer = null;
    }

    /**
     * ITS configuration main panel.
     *
     * @return ITS configuration main panel.
     */
    @Override
    public ITSViewI getView() {

        // Creates the panel on first use; the constructor calls this first, so the field is set
        // before anything else reads it.
        if ( itsConfigPanel == null ) {
            itsConfigPanel = new ITSConfigPanel();
        }
        return itsConfigPanel;
    }

    @Override
    public void initListeners() {

        // Each widget gets its listener only when it has no action listener at all, so repeated
        // calls (initMode calls this on every mode change) never stack duplicates. The same check
        // also skips any widget that already carries some other listener.
        if ( ((JButton)itsConfigPanel.getObject(28)).getActionListeners().length == 0 ) {
            ((JButton)itsConfigPanel.getObject(28)).addActionListener(buttonListener);
        }
        if ( ((JButton)itsConfigPanel.getObject(29)).getActionListeners().length == 0 ) {
            ((JButton)itsConfigPanel.getObject(29)).addActionListener(buttonListener);
        }
        if ( ((JButton)itsConfigPanel.getObject(31)).getActionListeners().length == 0 ) {
            ((JButton)itsConfigPanel.getObject(31)).addActionListener(buttonListener);
        }
        if ( ((JButton)itsConfigPanel.getObject(30)).getActionListeners().length == 0 ) {
            ((JButton)itsConfigPanel.getObject(30)).addActionListener(buttonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(16)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(16)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(17)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(17)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(1)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(1)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(2)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(2)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(3)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(3)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(4)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(4)).addActionListener(toggleButtonListener);
        }
        if ( ((JToggleButton)itsConfigPanel.getObject(27)).getActionListeners().length == 0 ) {
            ((JToggleButton)itsConfigPanel.getObject(27)).addActionListener(toggleButtonListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(8)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(8)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(10)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(10)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(9)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(9)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(11)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(11)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(18)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(18)).addActionListener(comboBoxListener);
        }
        if ( ((JComboBox)itsConfigPanel.getObject(19)).getActionListeners().length == 0 ) {
            ((JComboBox)itsConfigPanel.getObject(19)).addActionListener(comboBoxListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(7)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(7)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(5)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(5)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(6)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(6)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(60)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(60)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(24)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(24)).addActionListener(radioButtonListener);
        }
        if ( ((JRadioButton)itsConfigPanel.getObject(47)).getActionListeners().length == 0 ) {
            ((JRadioButton)itsConfigPanel.getObject(47)).addActionListener(radioButtonListener);
        }
        // If a test is already running when listeners come back, auto refresh resumes.
        if (((JToggleButton)itsConfigPanel.getObject(27)).isSelected()) {
            startTimer();
        }
    }

    @Override
    public void disconnectListeners() {

        ((JButton)itsConfigPanel.getObject(28)).removeActionListener(buttonListener);
        ((JButton)itsConfigPanel.getObject(29)).removeActionListener(buttonListener);
        ((JButton)itsConfigPanel.getObject(31)).removeActionListener(buttonListener);
        ((JButton)itsConfigPanel.getObject(30)).removeActionListener(buttonListener);
        ((JToggleButton)itsConfigPanel.getObject(16)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(17)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(1)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(2)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(3)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(4)).removeActionListener(toggleButtonListener);
        ((JToggleButton)itsConfigPanel.getObject(27)).removeActionListener(toggleButtonListener);
        ((JComboBox)itsConfigPanel.getObject(8)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(10)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(9)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(11)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(18)).removeActionListener(comboBoxListener);
        ((JComboBox)itsConfigPanel.getObject(19)).removeActionListener(comboBoxListener);
        ((JRadioButton)itsConfigPanel.getObject(7)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(5)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(6)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(60)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(24)).removeActionListener(radioButtonListener);
        ((JRadioButton)itsConfigPanel.getObject(47)).removeActionListener(radioButtonListener);
        stopTimer();
    }

    /**
     * Initializes radio button listener.
     * This class listens to the test mode radio buttons and to the
     * continuous / time duration radio buttons and handles their events.
     */
    protected class RadioButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            // A mode radio acts only when its mode differs from currentTest, so clicking the mode
            // already in use sends nothing. A real change rebuilds the widgets (initMode) and
            // pushes the new mode and patterns to the card (initTestConfig). The continuous and
            // timed radios only refresh the duration fields. The comparison uses each radio's
            // action command, which must equal these constants.
            if (ITSTestConfigResourcesI.RACETRACK.equals(e.getActionCommand()) &&
                !currentTest.equals(ITSTestConfigResourcesI.RACETRACK)) {

                initMode(ITSTestConfigResourcesI.RACETRACK);
                initTestConfig();
            } else if (ITSTestConfigResourcesI.TESTSET.equals(e.getActionCommand()) &&
                       !currentTest.equals(ITSTestConfigResourcesI.TESTSET)) {

                initMode(ITSTestConfigResourcesI.TESTSET);
                initTestConfig();
            } else if (ITSTestConfigResourcesI.MANUAL.equals(e.getActionCommand()) &&
                       !currentTest.equals(ITSTestConfigResourcesI.MANUAL)) {

                initMode(ITSTestConfigResourcesI.MANUAL);
                initTestConfig();
            } else if (ITSTestConfigResourcesI.NETWORKMODE.equals(e.getActionCommand()) &&
                       !currentTest.equals(ITSTestConfigResourcesI.NETWORKMODE)) {

                initMode(ITSTestConfigResourcesI.NETWORKMODE);
                initTestConfig();
            } else if (ITSTestConfigResourcesI.CONTINOUS.equals(e.getActionCommand()) ||
                       ITSTestConfigResourcesI.TIMEDUR.equals(e.getActionCommand())) {

                handleContinousMode();
            }
        }
    }

    /**
     * Initializes combo box listener
     * This class listens to the pattern and error type combo boxes on the panel.
     * depending upon the combo box that fired the action event
     * it handles the items aptly.
     */
    protected class ComboBoxListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            // Pattern combos for OTM3 rates, and the gen A pattern for TRM cards, first rebuild
            // the dependent error-type and error-rate combos and then run the pattern handler,
            // which may send the change. Error-type combos on TRM cards refresh their error-rate
            // combo. Indices pair as pattern 8 to type 10 to rate 12, 9 to 11 to 13, 18 to 20 and
            // 19 to 21.
            JComboBox button = (JComboBox)e.getSource();
            if (button == (JComboBox)itsConfigPanel.getObject(8)) {

                if ("OTM3".equals(rate) || "TRM".equals(eqptType.getKey())) {

                    getErrorTypeDataAndUpdateGenMonErrorType(8,
                                                             10);
                    updateErrorRateCombo(10, 12);
                }
                genAPatternActionPerformed(e);
            } else if (button == (JComboBox)itsConfigPanel.getObject(10)) {

                genAErrortypecomboActionPerformed(e);
                if ("TRM".equals(eqptType.getKey())) {
                    
                    updateErrorRateCombo(10, 12);
                }
            } else if (button == (JComboBox)itsConfigPanel.getObject(11)) {

                genBErrortypecomboActionPerformed(e);
                if ("TRM".equals(eqptType.getKey())) {
                    
                    updateErrorRateCombo(11, 13);
                }
            } else if (button == (JComboBox)itsConfigPanel.getObject(9)) {

                if ("OTM3".equals(rate)) {

                    getErrorTypeDataAndUpdateGenMonErrorType(9,
                                                             11);
                    updateErrorRateCombo(11, 13);
                }
                genBPatterncomboActionPerformed(e);
            } else if (button == (JComboBox)itsConfigPanel.getObject(18)) {

                if ("OTM3".equals(rate)) {
                    
                    getErrorTypeDataAndUpdateGenMonErrorType(18,
                                                             20);
                }
                monAPatterncomboActionPerformed(e);
            } else if (button == (JComboBox)itsConfigPanel.getObject(19)) {

                if ("OTM3".equals(rate)) {
                    
                    getErrorTypeDataAndUpdateGenMonErrorType(19,
                                                             21);
                }
                monBPatterncomboActionPerformed(e);
            }
        }
    }

    /**
     * Rebuilds the error-type combo errorCombo from the pattern selected in patternCombo, with the
     * generator and monitor combo listeners detached so that removeAllItems and addItem do not
     * re-enter ComboBoxListener. setGenMONTypeComboData runs first, so empty pattern combos are
     * refilled and the 40GE and OC768 exclusion applies before the error types are chosen.
     */
    private void getErrorTypeDataAndUpdateGenMonErrorType(int patternCombo, int errorCombo) {

        removeGenMonListeners();
        setGenMONTypeComboData();
        ArrayList<ConstantI> values = null;
        if ("TRM".equals(eqptType.getKey())) {

            values = getErrorTypeDataForTRM(patternCombo);
        } else {

            values = getErrorTypeDataForOTM3(patternCombo);
        }
        updateGenMonCombo(values, errorCombo);
        initGenMonListeners();
    }

    /**
     * Works the same way for an error-rate combo: the rates are filtered by the selected error
     * type, so for example a fault-style type keeps only CONTINUOUS.
     */
    private void updateErrorRateCombo(int errorTypeCombo, int errorRateCombo) {

        removeGenMonListeners();
        ArrayList<ConstantI> values = null;
        if ("TRM".equals(eqptType.getKey())) {
            
            values = getErrorRateDataForTRM(errorTypeCombo);
        } else {
            
            values = getErrorRateDataForOTM3(errorTypeCombo);
        }
        updateGenMonCombo(values, errorRateCombo);
        initGenMonListeners();
    }

    /**
     * Initializes toggle button listener
     * This class listens to toggle buttons present on the panel
     * depending upon the button which it is listening to ( actionperformed event)
     * it handles the items aptly.
     */
    protected class ToggleButtonListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            // Routes by source identity: toggles 1 to 4 switch gen A, gen B, mon A and mon B,
            // toggle 27 starts or stops the test, and toggles 16 and 17 inject errors on gen A and
            // gen B.
            JToggleButton button = (JToggleButton)e.getSource();
            if (button == (JToggleButton)itsConfigPanel.getObject(1)) {

                genAButtonClicked();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(2)) {

                genBButtonClicked();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(3)) {

                monAButtonClicked(e);
            } else if (button == (JToggleButton)itsConfigPanel.getObject(4)) {

                monBButtonClicked();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(27)) {

                startButtonActionPerformed();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(16)) {

                aErrorInjectButtonClicked();
            } else if (button == (JToggleButton)itsConfigPanel.getObject(17)) {

                bErrorInjectButtonClicked();
            }
        }
    }

    private void handleCloseButton() {
    }

    // True when radio button 5 is selected on an ETH10G rate.
    private boolean isEthRadioButton() {

        // In this case raceTrackEnabled pairs gen A with mon B, so gen A pattern changes are
        // mirrored to mon B instead of mon A.
        if (((JRadioButton)itsConfigPanel
                        .getObject(5)).isSelected() && "ETH10G".equals(rate)) {

            return true;
        }
        return false;
    }

    /**
     * Reacts to GEN A pattern action performed
     */
    private void genAPatternActionPerformed(ActionEvent evt) {

        // Handles a new gen A pattern. In test-set mode, or ETH10G race track, the paired monitor
        // combo follows: mon A normally, or mon B for ETH10G race track. It takes the same item
        // when the monitor offers it, and otherwise the patternMap counterpart. Unless there is no
        // retrieved data or the selection equals the card's value, the changed signals are then
        // sent as one connect-then-retrieve chain.
        JComboBox genAPattern = (JComboBox)evt.getSource();
        ITSProperties itsProperties = model.getRetrivedData();
        JComboBox genACombo = ((JComboBox)itsConfigPanel.getObject(8));
        JComboBox combo = ((JComboBox)itsConfigPanel.getObject(18));
        if (isEthRadioButton()) {

            combo = ((JComboBox)itsConfigPanel.getObject(19));
        }
        if ( ( (JRadioButton)itsConfigPanel.getObject(6) ).isSelected() || isEthRadioButton() ) {

            if ( itsProperties != null &&
                 !itsProperties.getValue(GENATSTSIG).equals( genACombo.getSelectedItem() ) ) {

                // The listener is removed while the paired combo changes, so the mirrored change
                // does not send a command of its own.
                combo.removeActionListener(comboBoxListener);
                if (matchPattern(genACombo, combo)) {

                    combo.setSelectedItem(genAPattern.getSelectedItem());
                } else {

                    combo.setSelectedItem(patternMap.get(genAPattern.getSelectedItem()));
                }
                combo.addActionListener(comboBoxListener);
            }
            // OTM3 rates and TRM cards rebuild the mon A error types (18 to 20), because the
            // allowed error types depend on the selected pattern.
            if ("OTM3".equals(rate) || "TRM".equals(eqptType.getKey())) {

                getErrorTypeDataAndUpdateGenMonErrorType(18,
                                                         20);

            }

        }

        if (itsProperties == null ||
            itsProperties.getValue(GENATSTSIG).equals(genACombo.getSelectedItem())) {

            return;
        }

        itsMaincontroller.setBusy(true);
        Map<String, ConstantI> data = new HashMap<String, ConstantI>();
        data.put(GENATSTSIG, (ConstantI)genACombo.getSelectedItem());
        // Monitor values are added only when they differ from the card, so the connect command
        // carries only real changes.
        if ( ((JRadioButton)itsConfigPanel.getObject(6)).isSelected() &&
             itsProperties != null &&
             !(itsProperties.getValue(MONATSTSIG)).equals(combo.getSelectedItem()) ) {

            data.put(MONATSTSIG, (ConstantI)combo.getSelectedItem());
        }
        if (isEthRadioButton()) {

            if (itsProperties != null &&
                !(itsProperties.getValue(MONBTSTSIG)).equals(combo.getSelectedItem())) {

                data.put(MONBTSTSIG, (ConstantI)combo.getSelectedItem());
            }
        }

        handleMultiOperationBasedOnUserOperation(data, UserOperation.genAselected);
    } 

	/**
	 * Sends a new mon A pattern once it differs from the card's value. Non-OTN cards send mon A
	 * alone. OTN TRM cards in race-track mode also add gen B when its selection differs from the
	 * card, and move the gen B combo to the matching pattern, either the same item or its
	 * patternMap counterpart. Other OTN cards copy the mon A pattern onto gen A and send both.
	 */
	private void monAPatterncomboActionPerformed(ActionEvent evt) {
		ITSProperties itsProperties=model.getRetrivedData();
		JComboBox monAPattern = (JComboBox)evt.getSource();
		JComboBox genACombo=(JComboBox)itsConfigPanel.getObject(8);
		JComboBox monACombo=(JComboBox)itsConfigPanel.getObject(18);
		JComboBox genBCombo=(JComboBox)itsConfigPanel.getObject(9);
		if((itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem()))&&!isOTN){
			itsMaincontroller.setBusy(true);
			Map<String,ConstantI> data =new HashMap<String,ConstantI>();
			data.put(MONATSTSIG,(ConstantI)((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem());
			handleMultiOperationBasedOnUserOperation(data,UserOperation.monAselected);

		}else		
			if((itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem()))&&isOTN&&"TRM".equals(eqptType.getKey())&&(itsConfigPanel!=null&&((JRadioButton) itsConfigPanel.getObject(5)).isSelected())){
				itsMaincontroller.setBusy(true);
				Map<String,ConstantI> data =new HashMap<String,ConstantI>();
				data.put(MONATSTSIG,(ConstantI)monACombo.getSelectedItem());
				if(itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals((genBCombo.getSelectedItem())))
					data.put(GENBTSTSIG,(ConstantI)genBCombo.getSelectedItem());
				genBCombo.removeActionListener(comboBoxListener);
				if(matchPattern(monACombo,genBCombo))
					genBCombo.setSelectedItem(monAPattern.getSelectedItem());
				else
					genBCombo.setSelectedItem(patternMap.get(monAPattern.getSelectedItem()));
				genBCombo.addActionListener(comboBoxListener);
				handleMultiOperationBasedOnUserOperation(data,UserOperation.monAselected);
			} else
				if((itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(((JComboBox)itsConfigPanel.getObject(18)).getSelectedItem()))&&isOTN){
					itsMaincontroller.setBusy(true);
					Map<String,ConstantI> data =new HashMap<String,ConstantI>();
					data.put(GENATSTSIG,(ConstantI)monACombo.getSelectedItem());
					data.put(MONATSTSIG,(ConstantI)monACombo.getSelectedItem());
					genACombo.removeActionListener(comboBoxListener);
					genACombo.setSelectedItem((ConstantI)monACombo.getSelectedItem());
					genACombo.addActionListener(comboBoxListener);
					handleMultiOperationBasedOnUserOperation(data,UserOperation.monAselected);

				}		

	}

	/**
	 * Mirror image of the mon A handler: non-OTN cards send mon B alone; OTN TRM cards in
	 * race-track mode also add a changed gen A and move the gen A combo to the matching pattern;
	 * other OTN cards copy mon B onto gen B and send both.
	 */
	private void monBPatterncomboActionPerformed(ActionEvent evt) {
		ITSProperties itsProperties=model.getRetrivedData();
		JComboBox monBPattern = (JComboBox)evt.getSource();
		JComboBox genBCombo=(JComboBox)itsConfigPanel.getObject(9);
		JComboBox monBCombo=(JComboBox)itsConfigPanel.getObject(19);
		JComboBox genACombo=(JComboBox)itsConfigPanel.getObject(8);
		if((itsProperties!=null && !itsProperties.getValue(MONBTSTSIG).equals(((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem()))&&!isOTN){
			itsMaincontroller.setBusy(true);
			Map<String,ConstantI> data =new HashMap<String,ConstantI>();
			data.put(MONBTSTSIG,(ConstantI)((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem());
			handleMultiOperationBasedOnUserOperation(data,UserOperation.monBselected);
		}else
			if((itsProperties!=null && !itsProperties.getValue(MONBTSTSIG).equals(((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem()))&&isOTN&&"TRM".equals(eqptType.getKey())&&(itsConfigPanel!=null&&((JRadioButton) itsConfigPanel.getObject(5)).isSelected())){
				itsMaincontroller.setBusy(true);
				Map<String,ConstantI> data =new HashMap<String,ConstantI>();

				data.put(MONBTSTSIG,(ConstantI)monBCombo.getSelectedItem());
				if(itsProperties!=null && !itsProperties.getValue(GENATSTSIG).equals((genACombo.getSelectedItem())))
					data.put(GENATSTSIG,(ConstantI)genACombo.getSelectedItem());
				genACombo.removeActionListener(comboBoxListener);
				if(matchPattern(monBCombo,genACombo))
					genACombo.setSelectedItem(monBPattern.getSelectedItem());
				else
					genACombo.setSelectedItem(patternMap.get(monBPattern.getSelectedItem()));
				genACombo.addActionListener(comboBoxListener);
				handleMultiOperationBasedOnUserOperation(data,UserOperation.monBselected);
			}else
				if((itsProperties!=null && !itsProperties.getValue(MONBTSTSIG).equals(((JComboBox)itsConfigPanel.getObject(19)).getSelectedItem()))&&isOTN){
					itsMaincontroller.setBusy(true);
					Map<String,ConstantI> data =new HashMap<String,ConstantI>();
					data.put(GENBTSTSIG,(ConstantI)monBCombo.getSelectedItem());
					data.put(MONBTSTSIG,(ConstantI)monBCombo.getSelectedItem());
					genBCombo.removeActionListener(comboBoxListener);
					genBCombo.setSelectedItem((ConstantI)monBCombo.getSelectedItem());
					genBCombo.addActionListener(comboBoxListener);
					handleMultiOperationBasedOnUserOperation(data,UserOperation.monBselected);

				}
	}

	// Sends the changed test signal settings and then retrieves the resulting state.
	private void handleMultiOperationBasedOnUserOperation(Map<String,ConstantI> data , UserOperation operation) {
		// Chains a connect carrying the given attribute map with a retrieve, run one at a time and
		// aborted on the first failure, so that the model's data shows the card after the change.
		// The user operation tag decides how completion or failure is shown; for example, a failed
		// genAselected puts the gen A combo back to the retrieved pattern.
		ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
		CONNTestSignalOperation config = new CONNTestSignalOperation(session, facility.getAID().toString(), data);
		multipleOps.addOperation(config);
		RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
		multipleOps.addOperation(rtrvop);
		multipleOps.setUserObject(operation);
		multipleOps.add(this);
		multipleOps.setAbortOnFailure(true);
		multipleOps.setParallelOperations(1);
		model.execute(multipleOps); 
	}


	private void genAErrortypecomboActionPerformed(ActionEvent evt) {
		// In test-set mode, mon A's error type (20) follows gen A's selection, matching that
		// mode's pairing of gen A with mon A.
		JComboBox genAErrortype = (JComboBox)evt.getSource();
		if(((JRadioButton) itsConfigPanel.getObject(6)).isSelected())
			((JComboBox)itsConfigPanel.getObject(20)).setSelectedItem(genAErrortype.getSelectedItem());


	}

	private void genBErrortypecomboActionPerformed(ActionEvent evt) {
		// In race-track mode, mon A's error type follows gen B's selection, matching that mode's
		// pairing of gen B with mon A.
		JComboBox genBErrortype = (JComboBox)evt.getSource();
		if(((JRadioButton) itsConfigPanel.getObject(5)).isSelected())
			((JComboBox)itsConfigPanel.getObject(20)).setSelectedItem(genBErrortype.getSelectedItem());


	}

	// Returns whether the item selected in fromCombo is also offered by toCombo.
	private boolean matchPattern(JComboBox fromCombo,JComboBox toCombo){

		// Compares by toString, so items of different classes with the same text still match, and
		// the loop stops at the first match. A true result lets callers select the same item; a
		// false result sends them to patternMap.
		boolean exists = false;
		for(int index = 0 ; index < toCombo.getItemCount() && exists == false; ++index){
			if(fromCombo.getSelectedItem().toString().equals(toCombo.getItemAt(index).toString())){
				exists = true;
			}   
		}
		return exists;
	}

	/**
	 * In race-track mode gen B is mirrored onto mon A, and for OTM3 or TRM the mon A error types
	 * are rebuilt; in network mode gen B is mirrored onto mon B. The sending rules then follow the
	 * same three cases as the monitor handlers: non-OTN cards send gen B plus any changed monitor,
	 * OTN TRM cards in race track send gen B plus a changed mon A, and other OTN cards copy gen B
	 * onto mon B and send both.
	 */
	private void genBPatterncomboActionPerformed(ActionEvent evt) {
		JComboBox genBPattern = (JComboBox)evt.getSource();
		ITSProperties itsProperties=model.getRetrivedData();
		JComboBox genBCombo=(JComboBox)itsConfigPanel.getObject(9);
		JComboBox monACombo=(JComboBox)itsConfigPanel.getObject(18);
		JComboBox monBCombo=(JComboBox)itsConfigPanel.getObject(19);
		if(((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
			if(itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem())){
				monACombo.removeActionListener(comboBoxListener);
				if(matchPattern(genBCombo,monACombo))
					monACombo.setSelectedItem(genBPattern.getSelectedItem());
				else
					monACombo.setSelectedItem(patternMap.get(genBPattern.getSelectedItem()));
				monACombo.addActionListener(comboBoxListener);
			}
			if("OTM3".equals(rate)||"TRM".equals(eqptType.getKey()))
				getErrorTypeDataAndUpdateGenMonErrorType(18,20);
		} else
			if(((JRadioButton) itsConfigPanel.getObject(60)).isSelected()){
				if(itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem())){
					monBCombo.removeActionListener(comboBoxListener);
					if(matchPattern(genBCombo,monBCombo))
						monBCombo.setSelectedItem(genBPattern.getSelectedItem());
					else
						monBCombo.setSelectedItem(patternMap.get(genBPattern.getSelectedItem()));
					monBCombo.addActionListener(comboBoxListener);
				}
			}

		if((itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem()))&&!isOTN){
			itsMaincontroller.setBusy(true);
			Map<String,ConstantI> data =new HashMap<String,ConstantI>();
			data.put(GENBTSTSIG,(ConstantI)genBCombo.getSelectedItem());
			if(((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
				if(itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(monACombo.getSelectedItem())){
					data.put(MONATSTSIG,(ConstantI)monACombo.getSelectedItem());}
			}
			if(((JRadioButton) itsConfigPanel.getObject(60)).isSelected()){
				if(itsProperties!=null && !itsProperties.getValue(MONBTSTSIG).equals(monBCombo.getSelectedItem())){data.put(MONBTSTSIG,(ConstantI)monBCombo.getSelectedItem());}
			}

			handleMultiOperationBasedOnUserOperation(data,UserOperation.genBselected);
		}else
			if((itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem()))&&isOTN&&"TRM".equals(eqptType.getKey())&&(itsConfigPanel!=null&&((JRadioButton) itsConfigPanel.getObject(5)).isSelected())){
				itsMaincontroller.setBusy(true);
				Map<String,ConstantI> data =new HashMap<String,ConstantI>();
				data.put(GENBTSTSIG,(ConstantI)genBCombo.getSelectedItem());

				if(itsProperties!=null && !itsProperties.getValue(MONATSTSIG).equals(monACombo.getSelectedItem()))      
					data.put(MONATSTSIG,(ConstantI)monACombo.getSelectedItem());

				handleMultiOperationBasedOnUserOperation(data,UserOperation.genBselected);
			}else
				if((itsProperties!=null && !itsProperties.getValue(GENBTSTSIG).equals(genBCombo.getSelectedItem()))&&isOTN){
					itsMaincontroller.setBusy(true);
					Map<String,ConstantI> data =new HashMap<String,ConstantI>();
					data.put(GENBTSTSIG,(ConstantI)genBCombo.getSelectedItem());
					data.put(MONBTSTSIG,(ConstantI)genBCombo.getSelectedItem());
					monBCombo.removeActionListener(comboBoxListener);
					monBCombo.setSelectedItem((ConstantI)genBCombo.getSelectedItem());
					monBCombo.addActionListener(comboBoxListener);
					handleMultiOperationBasedOnUserOperation(data,UserOperation.genBselected);

				}		

	}


	/**
	 * The toggle's new state decides: pressed locks the layout and sends the start commands,
	 * released restores the layout and sends stop. The widget state changes first, before the card
	 * answers, and handleOperationFailed reverses it if the command fails.
	 */
	private void startButtonActionPerformed() {
		if (((JToggleButton) itsConfigPanel.getObject(27)).isSelected()) {
			startState();
			startTestCommands();
		} else {
			stopState();
			stopTestCommands();
		}
	}

	/**
	 * The elapsed-time field (26) is always read-only and shows the retrieved ELAPSEDTIME, or
	 * 00-00-00-00 when there is none. In continuous mode the duration field (25) is blanked and
	 * disabled. In timed mode it is enabled only while the card's OPER is not START, and it shows
	 * the retrieved DUR, blank for UNTIMED.
	 */
	private void handleContinousMode() {
		ITSProperties itsProperties=model.getRetrivedData();
		((JTextField) itsConfigPanel.getObject(26)).setEditable(Boolean.FALSE);
		itsConfigPanel.getLabel(46).setEnabled(Boolean.TRUE);
		((JTextField) itsConfigPanel.getObject(26)).setEnabled(Boolean.TRUE);
		if(itsProperties!=null && itsProperties.getValue(ELAPSEDTIME)!=null)
			((JTextField) itsConfigPanel.getObject(26)).setText(itsProperties.getValue(ELAPSEDTIME).toString());
		else
			((JTextField) itsConfigPanel.getObject(26)).setText("00-00-00-00");

		if(((JRadioButton) itsConfigPanel.getObject(24)).isSelected()){
			((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.FALSE);
			((JTextField) itsConfigPanel.getObject(25)).setText(EMPTY);
		}
		else{
			if(itsProperties!=null && itsProperties.getValue(OPER).toString().equals(START))
				((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.FALSE);
			else
				((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.TRUE);

			if(itsProperties!=null && itsProperties.getValue(DUR)!=null)
			{
				if(itsProperties.getValue(DUR).toString().equals("UNTIMED"))
					((JTextField) itsConfigPanel.getObject(25)).setText(EMPTY);
				else
					((JTextField) itsConfigPanel.getObject(25)).setText(itsProperties.getValue(DUR).toString());
			}
			else
				((JTextField) itsConfigPanel.getObject(25)).setText("00-00-00-00");	
		}

	}

	/**
	 * True only when retrieved data exists and its MODE equals the code of the selected radio:
	 * SPLTF for test set, MANUAL, SPLTB for race track or SPLTE for network mode. populateCombo
	 * and handleErrorInjection use it to tell whether retrieved settings belong to the mode on
	 * screen. For example, a card in SPLTB while the user has just picked test set gives false, so
	 * defaults are shown.
	 */
	public boolean isCurrentActualMode(){		
		ITSProperties itsProperties=model.getRetrivedData();
		if(itsProperties!=null){			
			String currentMode=itsProperties.getValue(MODE)!=null?itsProperties.getValue(MODE).toString():null;
			String modeKey=EMPTY;
			if(((JRadioButton) itsConfigPanel.getObject(6)).isSelected()) {
				modeKey=SPLTF;
			}else if(((JRadioButton) itsConfigPanel.getObject(7)).isSelected()) {					
				modeKey=MANUAL;
			}else if(((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {				
				modeKey=SPLTB;
			}else if(((JRadioButton) itsConfigPanel.getObject(60)).isSelected()){			
				modeKey=SPLTE;
			}
			if(currentMode!=null &&currentMode.equals(modeKey))		
				return true;
			else
				return false;			
		}
		return false;					
	}

	/**
	 * Locks the panel for a running test: the mode radios, the duration controls, the disable
	 * button and, in manual mode, the four generator and monitor toggles are disabled.
	 * isStartOperation is set before the genA to monB calls, so they disable widgets without
	 * hiding them. Gen A's inject toggle, state field and error type stay enabled while genAActive
	 * is set, and gen B's likewise, so errors can still be injected during a test. Auto refresh
	 * then starts.
	 */
	private void startState() {
		((JToggleButton) itsConfigPanel.getObject(27)).setText("Stop Test");
		radioGroup(Boolean.FALSE);
		isStartOperation = Boolean.TRUE;
		genA(Boolean.FALSE);
		genB(Boolean.FALSE);
		monA(Boolean.FALSE);
		monB(Boolean.FALSE);
		if(((JRadioButton) itsConfigPanel.getObject(7)).isSelected()) {
			((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
			((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
			((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
			((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
		}
		((JRadioButton) itsConfigPanel.getObject(47)).setEnabled(Boolean.FALSE);
		((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.FALSE);
		((JRadioButton) itsConfigPanel.getObject(24)).setEnabled(Boolean.FALSE);
		((JButton) itsConfigPanel.getObject(29)).setEnabled(Boolean.FALSE);
		startTimer();
	}

	/**
	 * Sends one chain: a connect with OPER=START plus changed monitor settings and a duration,
	 * then an error-start operate for each active monitor, then a retrieve. The start tag makes
	 * completion refresh the fields and schedule the reports and logs refresh; on failure the tag
	 * makes handleOperationFailed send a STOP and reset the panel.
	 */
	private void startTestCommands() {
		ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
		itsMaincontroller.setBusy(true);
		itsMaincontroller.setStatus(START_TEST);
		CONNTestSignalOperation config = new CONNTestSignalOperation(session, facility.getAID().toString(), getStartConfigData());
		multipleOps.addOperation(config);
		if(monAActive){
			OPERTestSignalOperation operateMONA= new OPERTestSignalOperation(session,facility.getAID().toString(), getMONAOPRData());
			multipleOps.addOperation(operateMONA);
		}
		if(monBActive){
			OPERTestSignalOperation operateMONB= new OPERTestSignalOperation(session,facility.getAID().toString(), getMONBOPRData());
			multipleOps.addOperation(operateMONB);
		}
		RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
		multipleOps.addOperation(rtrvop);
		multipleOps.setUserObject(UserOperation.start);
		multipleOps.add(this);
		multipleOps.setAbortOnFailure(true);
		multipleOps.setParallelOperations(1);
		model.execute(multipleOps);
	}
    
    /**
     * Initialise test configuration details. Select operation mode based on options selected.
     */
    public void initTestConfig() {
        // Sends the selected mode code and all six pattern and BERTH selections as a testChange.
        // When no mode radio is selected, MODE is left out of the map.
        itsMaincontroller.setBusy(true);
        
        Map<String, ConstantI> data = new HashMap<String, ConstantI>();
        String mode = null;
        if (((JRadioButton) itsConfigPanel.getObject(6)).isSelected()) {
            mode = SPLTF;
        } else if (((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
            mode = SPLTB;
        } else if (((JRadioButton) itsConfigPanel.getObject(7)).isSelected()) {
            mode = MANUAL;
        } else if (((JRadioButton) itsConfigPanel.getObject(60)).isSelected()) {
            mode = SPLTE;
        }
        if (mode != null) {
            data.put(MODE, new Constant(mode));
        }
        data.put(GENATSTSIG, (ConstantI) ((JComboBox) itsConfigPanel.getObject(8)).getSelectedItem());
        data.put(GENBTSTSIG, (ConstantI) ((JComboBox) itsConfigPanel.getObject(9)).getSelectedItem());
        data.put(MONATSTSIG, (ConstantI) ((JComboBox) itsConfigPanel.getObject(18)).getSelectedItem());
        data.put(MONBTSTSIG, (ConstantI) ((JComboBox) itsConfigPanel.getObject(19)).getSelectedItem());
        data.put(MONABERTH, (ConstantI) ((JComboBox) itsConfigPanel.getObject(22)).getSelectedItem());
        data.put(MONBBERTH, (ConstantI) ((JComboBox) itsConfigPanel.getObject(23)).getSelectedItem());
        handleMultiOperationBasedOnUserOperation(data, UserOperation.testChange);
    }
    
    /**
     * Method that checks if a timer is running and if not, starts a timer.
     */
    private void startTimer() {
        // Does nothing if the timer is already running, so initListeners and startState can both
        // call it without restarting the interval.
        if (!autoRefreshTimer.isRunning()) {
            autoRefreshTimer.start();
        }
    }
    
    /**
     * Method that checks if a timer is running and if so, stops a timer.
     */
    private void stopTimer() {
        if (autoRefreshTimer != null && autoRefreshTimer.isRunning()) {
            autoRefreshTimer.stop();
        }
    }
    
    /**
     * State method for stop functionality.
     */
    private void stopState() {
        ((JToggleButton) itsConfigPanel.getObject(27)).setText("Start Test");
        // Reverses startState. isStartOperation is cleared before genA to monB, so visibility
        // follows the active flags again. In manual mode non-OTN cards get their four toggles
        // back, while OTN cards keep them disabled with gen B and mon B forced on.
        radioGroup(Boolean.TRUE);
        isStartOperation = Boolean.FALSE;
        genA(genAActive);
        genB(genBActive);
        monA(monAActive);
        monB(monBActive);
        if (((JRadioButton) itsConfigPanel.getObject(7)).isSelected()) {
            if (!isOTN) {
                ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.TRUE);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(2)).setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(4)).setSelected(Boolean.TRUE);
            }
        }
        // The duration field is re-enabled only when the timed radio is chosen; both duration
        // radios are re-enabled in either case.
        if (!((JRadioButton) itsConfigPanel.getObject(24)).isSelected()) {
            ((JRadioButton) itsConfigPanel.getObject(47)).setEnabled(Boolean.TRUE);
            ((JTextField) itsConfigPanel.getObject(25)).setEnabled(Boolean.TRUE);
            ((JRadioButton) itsConfigPanel.getObject(24)).setEnabled(Boolean.TRUE);
        } else {
            ((JRadioButton) itsConfigPanel.getObject(24)).setEnabled(Boolean.TRUE);
            ((JRadioButton) itsConfigPanel.getObject(47)).setEnabled(Boolean.TRUE);
        }
        ((JButton) itsConfigPanel.getObject(29)).setEnabled(Boolean.TRUE);
        stopTimer();
    }
    
    /**
     * Method to call STOP operation.
     */
    private void stopTestCommands() {
        // Sends OPER=STOP as a connect-then-retrieve tagged stop. The tag sets the stop status
        // text and, on completion, releases the inject toggles and schedules the reports and logs
        // refresh.
        itsMaincontroller.setBusy(true);
        itsMaincontroller.setStatus(STOP_TEST);
        Map<String, ConstantI> data = new HashMap<String, ConstantI>();
        data.put(OPER, new Constant(STOP));
        handleMultiOperationBasedOnUserOperation(data, UserOperation.stop);
    }
    
    /**
     * Method which clears various combo boxes. used on change of test.
     */
    private void clearOntestChange() {
        ((JComboBox) itsConfigPanel.getObject(18)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(19)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(8)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(9)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(22)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(23)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(10)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(11)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(20)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(21)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(12)).removeAllItems();
        ((JComboBox) itsConfigPanel.getObject(13)).removeAllItems();
    }
    
    /**
     * Method called on GENA button click.
     */
    private void genAButtonClicked() {
        // Ignored while the toggle is disabled. Switching gen A on only changes widgets locally;
        // switching it off also writes NO_PATTERN to the card through handleGenMonToggleSelection.
        // On switch-off the flag is cleared before genA(false), because genA keeps the inject
        // controls enabled while the flag is set. The arrows and section labels are redrawn either
        // way.
        if (((JToggleButton) itsConfigPanel.getObject(1)).isEnabled()) {
            if (((JToggleButton) itsConfigPanel.getObject(1)).isSelected()) {
                genA(Boolean.TRUE);
                genAActive = Boolean.TRUE;
            } else {
                genAActive = Boolean.FALSE;
                genA(Boolean.FALSE);
                handleGenMonToggleSelection(UserOperation.genAselect);
            }
            arrows();
            manualLabelHandling();
        }
    }
    
    /**
     * Method called on GENB button click.
     */
    private void genBButtonClicked() {
        // Same as gen A for toggle 2 and gen B's widgets.
        if (((JToggleButton) itsConfigPanel.getObject(2)).isEnabled()) {
            if (((JToggleButton) itsConfigPanel.getObject(2)).isSelected()) {
                genB(Boolean.TRUE);
                genBActive = Boolean.TRUE;
            } else {
                genBActive = Boolean.FALSE;
                genB(Boolean.FALSE);
                handleGenMonToggleSelection(UserOperation.genBselect);
            }
            arrows();
            manualLabelHandling();
        }
    }
    
    /**
     * Method called on MONB button click.
     */
    private void monBButtonClicked() {
        // Same as gen A for toggle 4 and mon B's widgets.
        if (((JToggleButton) itsConfigPanel.getObject(4)).isEnabled()) {
            if (((JToggleButton) itsConfigPanel.getObject(4)).isSelected()) {
                monB(Boolean.TRUE);
                monBActive = Boolean.TRUE;
            } else {
                monBActive = Boolean.FALSE;
                monB(Boolean.FALSE);
                handleGenMonToggleSelection(UserOperation.monBselect);
            }
            arrows();
            manualLabelHandling();
        }
    }
    
    /**
     * Method called on MONA button click.
     */
    private void monAButtonClicked(ActionEvent evt) {
        
        // Same as gen A for toggle 3 and mon A's widgets.
        if (((JToggleButton) itsConfigPanel.getObject(3)).isEnabled()) {
            if (((JToggleButton) itsConfigPanel.getObject(3)).isSelected()) {
                monA(Boolean.TRUE);
                monAActive = Boolean.TRUE;
            } else {
                monAActive = Boolean.FALSE;
                monA(Boolean.FALSE);
                handleGenMonToggleSelection(UserOperation.monAselect);
            }
            arrows();
            manualLabelHandling();
        }
    }
    
    /**
     * Common method to perform GEN/MON toggle operation.
     */
    public void handleGenMonToggleSelection(UserOperation operation) {
        // Builds a one-entry map that sets the switched-off generator or monitor to NO_PATTERN,
        // but only when the card does not already carry NO_PATTERN, and shows NO_PATTERN in its
        // combo with the listener detached. It reads the card's current value, so it needs
        // retrieved data.
        ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
        ITSProperties itsProperties = model.getRetrivedData();
        itsMaincontroller.setBusy(true);
        Map<String, ConstantI> data = new HashMap<String, ConstantI>();
        
        switch (operation) {
        case genAselect:
            if (!itsProperties.getValue(GENATSTSIG).equals(nopattern)) {
                data.put(GENATSTSIG, nopattern);
                multipleOps.setUserObject(UserOperation.genAselect);
                ((JComboBox) itsConfigPanel.getObject(8)).removeActionListener(comboBoxListener);
                ((JComboBox) itsConfigPanel.getObject(8)).setSelectedItem(nopattern);
                ((JComboBox) itsConfigPanel.getObject(8)).addActionListener(comboBoxListener);
            }
            break;
            
        case genBselect:
            if (!itsProperties.getValue(GENBTSTSIG).equals(nopattern)) {
                data.put(GENBTSTSIG, nopattern);
                multipleOps.setUserObject(UserOperation.genBselect);
                ((JComboBox) itsConfigPanel.getObject(9)).removeActionListener(comboBoxListener);
                ((JComboBox) itsConfigPanel.getObject(9)).setSelectedItem(nopattern);
                ((JComboBox) itsConfigPanel.getObject(9)).addActionListener(comboBoxListener);
            }
            break;
            
        case monAselect:
            if (!itsProperties.getValue(MONATSTSIG).equals(nopattern)) {
                data.put(MONATSTSIG, nopattern);
                multipleOps.setUserObject(UserOperation.monAselect);
                ((JComboBox) itsConfigPanel.getObject(18)).removeActionListener(comboBoxListener);
                ((JComboBox) itsConfigPanel.getObject(18)).setSelectedItem(nopattern);
                ((JComboBox) itsConfigPanel.getObject(18)).addActionListener(comboBoxListener);
            }
            break;
            
        case monBselect:
            if (!itsProperties.getValue(MONBTSTSIG).equals(nopattern)) {
                data.put(MONBTSTSIG, nopattern);
                multipleOps.setUserObject(UserOperation.monBselect);
                ((JComboBox) itsConfigPanel.getObject(19)).removeActionListener(comboBoxListener);
                ((JComboBox) itsConfigPanel.getObject(19)).setSelectedItem(nopattern);
                ((JComboBox) itsConfigPanel.getObject(19)).addActionListener(comboBoxListener);
            }
            break;
            
        default:
            break;
        }
        // An empty map means there is nothing to send, so busy is cleared at once. Otherwise the
        // chain runs under the matching select tag, and on failure that tag puts the combo back to
        // the retrieved value.
        if (!data.isEmpty()) {
            CONNTestSignalOperation config = new CONNTestSignalOperation(session, facility.getAID().toString(), data);
            multipleOps.addOperation(config);
            RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(),
                    this);
            multipleOps.addOperation(rtrvop);
            multipleOps.add(this);
            multipleOps.setAbortOnFailure(true);
            multipleOps.setParallelOperations(1);
            model.execute(multipleOps);
        } else {
            itsMaincontroller.setBusy(false);
        }
    }
    
    /**
     * called when the clear result button is clicked. After confirmation, perform INIT and RTRV test signal. Display appropriate message in BUSY panel.
     */
    private void clearresultbuttonClicked() {
        // The dialog's selected option is read right after showWarning. Only a yes answer sends
        // INIT followed by a retrieve, tagged clear, so that completion re-syncs the start and
        // inject toggles from the card.
        itsMaincontroller.showWarning(CLEAR_TEST_TITLE, CLEAR_TEST_MESSAGE);
        if ((null != itsMaincontroller.getWarningDialog())
                && (itsMaincontroller.getWarningDialog().getSelectedOption() == WarningDialog.yes)) {
            
            ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
            itsMaincontroller.setBusy(true);
            itsMaincontroller.setStatus(CLEARING_RESULT);
            INITTestOperation clear = new INITTestOperation(session, facility.getAID().toString());
            multipleOps.addOperation(clear);
            
            RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(),
                    this);
            multipleOps.addOperation(rtrvop);
            multipleOps.setUserObject(UserOperation.clear);
            multipleOps.add(this);
            multipleOps.setAbortOnFailure(true);
            multipleOps.setParallelOperations(1);
            model.execute(multipleOps);
        }
    }
    
    /**
     * called when the GENA error injection button is clicked. perform error injection.
     */
    private void aErrorInjectButtonClicked() {
        // FAULT1 and FAULT2 are held injections: pressing sends START with the selected type and
        // rate, releasing sends STOP (getGENAOPRData reads the toggle), and the label switches
        // between the start and stop texts. Other types are released at once: a START is sent,
        // then doClick(0) releases the toggle. That doClick fires this listener again with the
        // toggle released, and for a non-fault type that second call sends nothing.
        ConstantI temp = (ConstantI) ((JComboBox) itsConfigPanel.getObject(10)).getSelectedItem();
        
        if ((temp.getKey().equals("FAULT1")) || (temp.getKey().equals("FAULT2"))) {
            if (((JToggleButton) itsConfigPanel.getObject(16)).isSelected()) {
                ((JToggleButton) itsConfigPanel.getObject(16)).setText(STOP_ERRORINJ_LABLE);
                errorInjection(true);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(16)).setText(START_ERRORINJ_LABLE);
                errorInjection(true);
            }
        } else {
            if (((JToggleButton) itsConfigPanel.getObject(16)).isSelected()) {
                errorInjection(true);
                ((JToggleButton) itsConfigPanel.getObject(16)).doClick(0);
            }
        }
    }
    
    /**
     * perform error injection on input data fields from GUI call OPER and RTRV test signal.
     */
    private void errorInjection(boolean flag) {
        // A true flag targets gen A and false targets gen B. The maps choose START or STOP from
        // the toggle state at the moment this is called, so it must run before any doClick
        // releases the toggle.
        ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null);
        itsMaincontroller.setBusy(true);
        itsMaincontroller.setStatus(ERROR_INJECTION);
        Map<String, ConstantI> data;
        if (flag) {
            data = getGENAOPRData();
        } else {
            data = getGENBOPRData();
        }
        OPERTestSignalOperation operate = new OPERTestSignalOperation(session, facility.getAID().toString(), data);
        multipleOps.addOperation(operate);
        
        RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(),
                this);
        multipleOps.addOperation(rtrvop);
        multipleOps.setUserObject(UserOperation.injecterror);
        multipleOps.add(this);
        multipleOps.setAbortOnFailure(true);
        multipleOps.setParallelOperations(1);
        model.execute(multipleOps);
    }
    
    /**
     * called when the GENB error injection button is clicked. perform error injection.
     */
    private void bErrorInjectButtonClicked() {
        // Same as the gen A handler, for toggle 17 and error-type combo 11.
        ConstantI temp = (ConstantI) ((JComboBox) itsConfigPanel.getObject(11)).getSelectedItem();
        
        if ((temp.getKey().equals("FAULT1")) || (temp.getKey().equals("FAULT2"))) {
            if (((JToggleButton) itsConfigPanel.getObject(17)).isSelected()) {
                ((JToggleButton) itsConfigPanel.getObject(17)).setText(STOP_ERRORINJ_LABLE);
                errorInjection(false);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(17)).setText(START_ERRORINJ_LABLE);
                errorInjection(false);
            }
        } else {
            if (((JToggleButton) itsConfigPanel.getObject(17)).isSelected()) {
                errorInjection(false);
                ((JToggleButton) itsConfigPanel.getObject(17)).doClick(0);
            }
        }
    }
    
    /**
     * called when DisableGEN/MON button is clicked. After confirmation, disables the generators and monitors.
     */
    private void DisableGENMONButtonClicked() {
        // After a yes answer, sets all four generator and monitor signals to NO_PATTERN. The
        // disableGenMon tag makes completion rebuild the whole view, as a refresh does.
        itsMaincontroller.showWarning(DISABLE_TITLE, DISABLE_MESSAGE);
        if ((null != itsMaincontroller.getWarningDialog())
                && (itsMaincontroller.getWarningDialog().getSelectedOption() == WarningDialog.yes)) {
            itsMaincontroller.setBusy(true);
            itsMaincontroller.setStatus(DISABLE_GEN_MON);
            handleMultiOperationBasedOnUserOperation(getGENandMONDisableData(), UserOperation.disableGenMon);
        }
    }
    
    /**
     * Enables or disables the four mode radios together.
     */
    private void radioGroup(Boolean enable) {
        ((JRadioButton) itsConfigPanel.getObject(6)).setEnabled(enable);
        ((JRadioButton) itsConfigPanel.getObject(5)).setEnabled(enable);
        ((JRadioButton) itsConfigPanel.getObject(7)).setEnabled(enable);
        ((JRadioButton) itsConfigPanel.getObject(60)).setEnabled(enable);
    }
    
    /**
     * Initializes the panel for the given test mode.
     */
    private void initMode(String currentMode) {
        // Rebuilds the panel for a mode. Listeners are detached first so clearing and refilling
        // the combos fires no commands; then the combos are emptied, the mode's toggle layout is
        // applied, and the combos are refilled. The duration fields and results table are
        // refreshed and listeners re-attached. currentTest is updated last, and
        // RadioButtonListener compares against it.
        disconnectListeners();
        clearOntestChange();
        // The back-plane label stays only for race track and manual mode on non-OTN cards; test
        // set, network mode and any OTN card blank it below.
        itsConfigPanel.getLabel(34).setText(BACK_PLANE_LABLE);
        if (currentMode.equals(TESTSET)) {
            testsetEnabled();
            itsConfigPanel.getLabel(34).setText("");
        } else if (currentMode.equals(RACETRACK)) {
            raceTrackEnabled();
        } else if (currentMode.equals(MANUAL)) {
            manualEnabled();
        } else if (currentMode.equals(NETWORKMODE)) {
            networkModeEnabled();
            itsConfigPanel.getLabel(34).setText("");
        }
        if (isOTN) {
            itsConfigPanel.getLabel(34).setText("");
        }
        populateCombo();
        handleContinousMode();
        setListValues();
        initListeners();
        currentTest = currentMode;
    }

    /**
     * Disables the generator and monitor buttons for the race track mode and
     * selects Gen B / Mon A, or Gen A / Mon B for ETH10G on non-TRM equipment
     */
    private void raceTrackEnabled() {

        ((JToggleButton) itsConfigPanel.getObject(1))
                .setEnabled(Boolean.FALSE); // gen a
        ((JToggleButton) itsConfigPanel.getObject(1)).setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4))
                .setEnabled(Boolean.FALSE); // mon b
        ((JToggleButton) itsConfigPanel.getObject(4)).setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(3))
                .setEnabled(Boolean.FALSE); // mon a
        ((JToggleButton) itsConfigPanel.getObject(3))
                .setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(2))
                .setEnabled(Boolean.FALSE); // gen b
        ((JToggleButton) itsConfigPanel.getObject(2))
                .setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);

        // Race track uses gen B and mon A. The flags must match the toggles, because genA to monB
        // and the arrow methods read the flags rather than the toggles.
        genAActive = Boolean.FALSE;
        genBActive = Boolean.TRUE;
        monAActive = Boolean.TRUE;
        monBActive = Boolean.FALSE;

        rackTraceArrows();
        genA(Boolean.FALSE);
        genB(Boolean.TRUE);
        monA(Boolean.TRUE);
        monB(Boolean.FALSE);

        // ETH10G on a non-TRM card swaps to gen A and mon B, the same pairing isEthRadioButton
        // uses for the gen A pattern handler.
        if (rate.toString().equals("ETH10G")
                && !"TRM".equals(eqptType.getKey())) {

            ((JToggleButton) itsConfigPanel.getObject(1))
                    .setSelected(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(1))
                    .setVisible(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(4))
                    .setSelected(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(4))
                    .setVisible(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(3))
                    .setSelected(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(3))
                    .setVisible(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(2))
                    .setSelected(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(2))
                    .setVisible(Boolean.FALSE);

            genAActive = Boolean.TRUE;
            genBActive = Boolean.FALSE;
            monAActive = Boolean.FALSE;
            monBActive = Boolean.TRUE;

            rackTraceArrows();
            genA(Boolean.TRUE);
            genB(Boolean.FALSE);
            monA(Boolean.FALSE);
            monB(Boolean.TRUE);

        }
        manualLabelHandling();
    }

    /**
     * Sets the arrows to display in the Configuration Panel for the race
     * track mode
     */
    private void rackTraceArrows() {

        // Sets arrow labels 35 to 40 for the race-track path: ETH10G on non-TRM cards shows the
        // gen A and mon B arrows, other cards the gen B and mon A arrows. commonArrows then adds
        // the loopback indicators on top.
        if (rate.toString().equals("ETH10G")
                && !"TRM".equals(eqptType.getKey())) {

            itsConfigPanel.getLabel(39).setText(
                    SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(39).setVisible(
                    true);
            itsConfigPanel.getLabel(40).setText(
                    SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(40).setVisible(
                    false);
            itsConfigPanel.getLabel(35).setText(
                    BIG_LEFT_ARROW);
            itsConfigPanel.getLabel(36).setText(
                    "     ");
            itsConfigPanel.getLabel(38).setText(
                    SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(38).setVisible(
                    false);
            itsConfigPanel.getLabel(37).setText(
                    SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(37).setVisible(
                    true);
        } else {
            itsConfigPanel.getLabel(39).setText(
                    SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(39).setVisible(
                    false);
            itsConfigPanel.getLabel(40).setText(
                    SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(40).setVisible(
                    true);
            itsConfigPanel.getLabel(35).setText(
                    "     ");
            itsConfigPanel.getLabel(36).setText(
                    "     ");
            itsConfigPanel.getLabel(38).setText(
                    SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(38).setVisible(
                    true);
            itsConfigPanel.getLabel(37).setText(
                    SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(37).setVisible(
                    false);
        }
        commonArrows();
    }

    /**
     * Sets all the parameters in the Configuration Panel for the testset mode
     */
    private void testsetEnabled() {

        ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(1))
                .setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4))
                .setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(3))
                .setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(2))
                .setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.FALSE);

        // Test set fixes gen A and mon A on, with all four toggles disabled so the pairing cannot
        // be changed.
        genAActive = Boolean.TRUE;
        genBActive = Boolean.FALSE;
        monAActive = Boolean.TRUE;
        monBActive = Boolean.FALSE;

        testsetArrows();
        genA(Boolean.TRUE);
        genB(Boolean.FALSE);
        monA(Boolean.TRUE);
        monB(Boolean.FALSE);

        manualLabelHandling();
    }

    /**
     * Sets the arrows to display in the Configuration Panel for the testset
     * mode
     */
    private void testsetArrows() {

        // Test-set arrows show the gen A and mon A small arrows and blank both big arrows before
        // commonArrows adds loopback indicators.
        itsConfigPanel.getLabel(39).setText(
                SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(39).setVisible(
                true);
        itsConfigPanel.getLabel(40).setText(
                SMALL_LEFT_ARROW);
        itsConfigPanel.getLabel(40).setVisible(true);
        itsConfigPanel.getLabel(35).setText(
                "     ");
        itsConfigPanel.getLabel(36).setText(
                "     ");
        itsConfigPanel.getLabel(38).setText(
                SMALL_LEFT_ARROW);
        itsConfigPanel.getLabel(38).setVisible(
                false);
        itsConfigPanel.getLabel(37).setText(
                SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(37).setVisible(
                false);

        commonArrows();
    }

    /**
     * Sets all parameters in the Configuration Panel for the manual mode,
     * according to current ITS state in the model
     */
    private void manualEnabled() {

        // Manual mode follows the card. With no retrieved data, gen B and mon B start on and the
        // other two are hidden; with data, each generator or monitor is on when its retrieved
        // signal is not NO_PATTERN.
        ITSProperties itsProperties = model.getRetrivedData();
        if (itsProperties == null) { // no retrieved data: only Gen B and Mon B

            ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE); // Gen
            // A
            ((JToggleButton) itsConfigPanel.getObject(1))
                    .setSelected(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.FALSE);
            genAActive = Boolean.FALSE;
            genA(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE); // Mon
            // B
            ((JToggleButton) itsConfigPanel.getObject(4))
                    .setSelected(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
            monBActive = Boolean.TRUE;
            monB(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE); // Mon
            // A
            ((JToggleButton) itsConfigPanel.getObject(3))
                    .setSelected(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.FALSE);
            monAActive = Boolean.FALSE;
            monA(Boolean.FALSE);
            ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE); // GEN
            // B
            ((JToggleButton) itsConfigPanel.getObject(2))
                    .setSelected(Boolean.TRUE);
            ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
            genBActive = Boolean.TRUE;
            genB(Boolean.TRUE);

        } else {
            ConstantI nopattern = new Constant(NO_PATTERN);

            /* Gen/Mon A and B follow the retrieved test signals */
            ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.TRUE); // GEN
            // A
            ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.TRUE);

            // On OTN cards a gen A or mon A without a pattern is also disabled and hidden, while
            // gen B and mon B are always kept on and disabled, even when their pattern is
            // NO_PATTERN.
            if (itsProperties.getValue(GENATSTSIG).equals(
                    nopattern)) {
                // GenA has no pattern
                ((JToggleButton) itsConfigPanel.getObject(1))
                        .setSelected(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.TRUE);
                if (isOTN) {
                (((JToggleButton) itsConfigPanel.getObject(1)))
                .setEnabled(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.FALSE);
                }
                genAActive = Boolean.FALSE;
                genA(Boolean.FALSE);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(1))
                        .setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.TRUE);
                genAActive = Boolean.TRUE;
                genA(Boolean.TRUE);
            }
            ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.TRUE); // Mon
            // B
            ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);

            if (itsProperties.getValue(MONBTSTSIG).equals(
                    nopattern)) {
                if (isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(4))
				    .setEnabled(Boolean.FALSE);// MonB has NO pattern
                    ((JToggleButton) itsConfigPanel.getObject(4))
				    .setSelected(Boolean.TRUE);
                    ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
                    monBActive = Boolean.TRUE;
                    monB(Boolean.TRUE);
                } else {
                    ((JToggleButton) itsConfigPanel.getObject(4))
                        .setEnabled(Boolean.TRUE);// MonB has NO pattern
                    ((JToggleButton) itsConfigPanel.getObject(4))
                            .setSelected(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
                    monBActive = Boolean.FALSE;
                    monB(Boolean.FALSE);
                }
            } else {
                ((JToggleButton) itsConfigPanel.getObject(4))
                        .setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
                if (isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(4))
                        .setEnabled(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
                }
                monBActive = Boolean.TRUE;
                monB(Boolean.TRUE);
            }
            ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.TRUE); // MonA
            ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);

            if (itsProperties.getValue(MONATSTSIG).equals(
                    nopattern)) {
                ((JToggleButton) itsConfigPanel.getObject(3))
                        .setSelected(Boolean.FALSE);
                ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);
                if(isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(3))
                        .setVisible(Boolean.FALSE);
                }
                monAActive = Boolean.FALSE;
                monA(Boolean.FALSE);
            } else {
                ((JToggleButton) itsConfigPanel.getObject(3))
                        .setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.TRUE);
                monAActive = Boolean.TRUE;
                monA(Boolean.TRUE);

            }
            ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.TRUE); // Gen
            // B
            ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
            if (itsProperties.getValue(GENBTSTSIG).equals(
                    nopattern)) {
                if (isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(2))
				    .setEnabled(Boolean.FALSE);// GenB has NO pattern
                    ((JToggleButton) itsConfigPanel.getObject(2))
				    .setSelected(Boolean.TRUE);
                    ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
                    genBActive = Boolean.TRUE;
                    genB(Boolean.TRUE);
                } else {
                    ((JToggleButton) itsConfigPanel.getObject(2))
                        .setSelected(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
                    genBActive = Boolean.FALSE;
                    genB(Boolean.FALSE);
                }
            } else {
                ((JToggleButton) itsConfigPanel.getObject(2))
                        .setSelected(Boolean.TRUE);
                ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
                if (isOTN) {
                    ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE);
                    ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);
                }
                genBActive = Boolean.TRUE;
                genB(Boolean.TRUE);

            }

        }

        // Both the arrows and the labels depend on the toggle states set above.
        arrows(); /* sets arrows accordingly */
        manualLabelHandling(); /* controls other labels */

    }

    /**
     * Shows the generator labels when Gen A or Gen B is selected and the
     * monitor labels when Mon A or Mon B is selected
     */
    private void manualLabelHandling() {
        // Generator labels 54, 55 and 58 show when the gen A or gen B toggle is selected, and
        // monitor labels 56, 57 and 59 show when mon A or mon B is.
        if (!((JToggleButton) itsConfigPanel.getObject(1)).isSelected()
                && !((JToggleButton) itsConfigPanel.getObject(2)).isSelected()) {
            itsConfigPanel.getLabel(54).setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(55)
                    .setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(58).setVisible(
                    Boolean.FALSE);

        } else {
            itsConfigPanel.getLabel(54).setVisible(Boolean.TRUE);
            itsConfigPanel.getLabel(55).setVisible(
                    Boolean.TRUE);
            itsConfigPanel.getLabel(58).setVisible(
                    Boolean.TRUE);
        }

        if (!((JToggleButton) itsConfigPanel.getObject(4)).isSelected()
                && !((JToggleButton) itsConfigPanel.getObject(3)).isSelected()) {
            itsConfigPanel.getLabel(56).setVisible(
                    Boolean.FALSE);
            itsConfigPanel.getLabel(57)
                    .setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(59).setVisible(
                    Boolean.FALSE);

        } else {
            itsConfigPanel.getLabel(56).setVisible(Boolean.TRUE);
            itsConfigPanel.getLabel(57).setVisible(
                    Boolean.TRUE);
            itsConfigPanel.getLabel(59)
                    .setVisible(Boolean.TRUE);

        }
    }

    /**
     * Disables the generator and monitor buttons for the network mode and
     * selects Gen B and Mon B
     */
    private void networkModeEnabled() {
        ((JToggleButton) itsConfigPanel.getObject(1)).setEnabled(Boolean.FALSE); // gen
        // a
        ((JToggleButton) itsConfigPanel.getObject(1)).setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(1)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setEnabled(Boolean.FALSE); // mon
        // b
        ((JToggleButton) itsConfigPanel.getObject(4)).setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(4)).setVisible(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setEnabled(Boolean.FALSE); // mon
        // a
        ((JToggleButton) itsConfigPanel.getObject(3)).setSelected(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(3)).setVisible(Boolean.FALSE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setEnabled(Boolean.FALSE); // gen
        // b
        ((JToggleButton) itsConfigPanel.getObject(2)).setSelected(Boolean.TRUE);
        ((JToggleButton) itsConfigPanel.getObject(2)).setVisible(Boolean.TRUE);

        // Network mode fixes gen B and mon B on, with all four toggles disabled.
        genAActive = Boolean.FALSE;
        genBActive = Boolean.TRUE;
        monAActive = Boolean.FALSE;
        monBActive = Boolean.TRUE;

        networkModeArrows();
        genA(Boolean.FALSE);
        genB(Boolean.TRUE);
        monA(Boolean.FALSE);
        monB(Boolean.TRUE);

    }

    /**
     * Sets the arrows to display in the Configuration Panel for the network
     * mode
     */
    private void networkModeArrows() {

        // Network-mode arrows show only the gen B and mon B small arrows, and blank both big
        // arrows, before commonArrows.
        itsConfigPanel.getLabel(39).setText(
                SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(39).setVisible(
                false);
        itsConfigPanel.getLabel(40).setText(
                SMALL_LEFT_ARROW);
        itsConfigPanel.getLabel(40).setVisible(
                false);
        itsConfigPanel.getLabel(35).setText(
                "     ");
        itsConfigPanel.getLabel(36).setText(
                "     ");
        itsConfigPanel.getLabel(38).setText(
                SMALL_LEFT_ARROW);
        itsConfigPanel.getLabel(38).setVisible(true);
        itsConfigPanel.getLabel(37).setText(
                SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(37).setVisible(true);
        commonArrows();

    }

    /**
     * Manual-mode arrow layout. A big arrow (35 left, 36 right) shows beside an inactive generator
     * and is blanked for an active one; 36 is also blank for ETH10G in test-set mode. OTN cards
     * hide both big arrows. Small arrows 39, 38, 40 and 37 follow the visibility of the gen A, gen
     * B, mon A and mon B toggles.
     */
    private void arrows() {
        if (genAActive) {
            itsConfigPanel.getLabel(35).setText("     ");
        } else {
            itsConfigPanel.getLabel(35).setText(BIG_LEFT_ARROW);
        }

        if (genBActive) {
            itsConfigPanel.getLabel(36).setText("     ");
        } else if (facrate.getKey().equals("ETH10G") && ((JRadioButton) itsConfigPanel.getObject(6)).isSelected()) {
            itsConfigPanel.getLabel(36).setText("     ");
        } else {
            itsConfigPanel.getLabel(36).setText(BIG_RIGHT_ARROW);
        }

        if (isOTN) {
            itsConfigPanel.getLabel(35).setVisible(false);
            itsConfigPanel.getLabel(36).setVisible(false);
        }


        if (((JToggleButton) itsConfigPanel.getObject(1)).isVisible()) {
            itsConfigPanel.getLabel(39).setText(SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(39).setVisible(Boolean.TRUE);
        } else {
            itsConfigPanel.getLabel(39).setVisible(Boolean.FALSE);
        }

        if (((JToggleButton) itsConfigPanel.getObject(2)).isVisible()) {
            itsConfigPanel.getLabel(38).setText(SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(38).setVisible(Boolean.TRUE);
        } else {
            itsConfigPanel.getLabel(38).setVisible(Boolean.FALSE);
        }

        if (((JToggleButton) itsConfigPanel.getObject(3)).isVisible()) {
            itsConfigPanel.getLabel(40).setText(SMALL_LEFT_ARROW);
            itsConfigPanel.getLabel(40).setVisible(Boolean.TRUE);
        } else {
            itsConfigPanel.getLabel(40).setVisible(Boolean.FALSE);
        }
        if (((JToggleButton) itsConfigPanel.getObject(4)).isVisible()) {
            itsConfigPanel.getLabel(37).setText(SMALL_RIGHT_ARROW);
            itsConfigPanel.getLabel(37).setVisible(Boolean.TRUE);
        } else {
            itsConfigPanel.getLabel(37).setVisible(Boolean.FALSE);
        }

        commonArrows();
    }

    /**
     * Adds loopback indicators to whatever arrow layout ran before it. For an active FACILITY
     * loopback, ETH100G shows indicator 48 and OTM4 indicator 49 with redirected arrow text, and
     * other rates change nothing. Any other active direction shows indicator 50 with arrows ===
     * and ==>. An inactive loopback hides all three indicators. In race-track mode
     * loopBackArrowsActivate redraws that mode's arrows.
     */
    private void commonArrows() {
        String lbkDirection = getLBDirection();
        String lbkStatus = getLBStatus();

        if (lbkStatus != null && "Active".equals(lbkStatus)) {
            if (lbkDirection != null && "FACILITY".equals(lbkDirection)) {

                if (facrate.getKey().equals("ETH100G")) {

                    itsConfigPanel.getLabel(50).setVisible(Boolean.FALSE);
                    itsConfigPanel.getLabel(49).setVisible(Boolean.FALSE);
                    itsConfigPanel.getLabel(48).setVisible(Boolean.TRUE);
                    itsConfigPanel.getLabel(39).setText("<==");
                    itsConfigPanel.getLabel(40).setText("===");
                    //Loopback Arrows
                    if (((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
                        loopBackArrowsActivate();
                    }
                } else if (facrate.getKey().equals("OTM4")) {
                    itsConfigPanel.getLabel(50).setVisible(Boolean.FALSE);
                    itsConfigPanel.getLabel(49).setVisible(Boolean.TRUE);
                    itsConfigPanel.getLabel(48).setVisible(Boolean.FALSE);
                    itsConfigPanel.getLabel(35).setText("<==");
                    itsConfigPanel.getLabel(36).setText("===");
                    itsConfigPanel.getLabel(39).setText(SMALL_RIGHT_ARROW);
                    itsConfigPanel.getLabel(39).setVisible(Boolean.TRUE);

                }
            } else {
                itsConfigPanel.getLabel(50).setVisible(Boolean.TRUE);

                if (((JRadioButton) itsConfigPanel.getObject(5)).isSelected()) {
                    loopBackArrowsActivate();
                }
                itsConfigPanel.getLabel(49).setVisible(Boolean.FALSE);
                itsConfigPanel.getLabel(48).setVisible(Boolean.FALSE);
                itsConfigPanel.getLabel(39).setText("===");
                itsConfigPanel.getLabel(40).setText("==>");

            }
        } else {
            itsConfigPanel.getLabel(50).setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(49).setVisible(Boolean.FALSE);
            itsConfigPanel.getLabel(48).setVisible(Boolean.FALSE);

        }


    }

    /**
     * Puts back the race-track small arrows and the big left arrow that the loopback overlay
     * relies on.
     */
    private void loopBackArrowsActivate() {
        itsConfigPanel.getLabel(39).setText(SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(39).setVisible(Boolean.TRUE);
        itsConfigPanel.getLabel(37).setText(SMALL_RIGHT_ARROW);
        itsConfigPanel.getLabel(37).setVisible(Boolean.TRUE);
        itsConfigPanel.getLabel(35).setText(BIG_LEFT_ARROW);
    }

    /**
     * Enables gen A's label and pattern combo and, outside a running test, shows them. Its inject
     * toggle (16), state field (14) and error-type combo (10) follow enable too, but stay enabled
     * and visible whenever genAActive is set. The state field is always read-only.
     */
    private void genA(Boolean enable) {
    	itsConfigPanel.getLabel(41).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(8)).setEnabled(enable);

        if(!isStartOperation){
        	itsConfigPanel.getLabel(41).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(8)).setVisible(enable);
        }

        if (genAActive) {
        	((JToggleButton) itsConfigPanel.getObject(16)).setEnabled(Boolean.TRUE);
        	((JTextField) itsConfigPanel.getObject(14)).setEnabled(Boolean.TRUE);
        	((JComboBox) itsConfigPanel.getObject(10)).setEnabled(Boolean.TRUE);

            if(!isStartOperation){
	        	((JToggleButton) itsConfigPanel.getObject(16)).setVisible(Boolean.TRUE);
	        	((JComboBox) itsConfigPanel.getObject(10)).setVisible(Boolean.TRUE);
	        	((JTextField) itsConfigPanel.getObject(14)).setVisible(Boolean.TRUE);
            }
        } else {
            ((JToggleButton) itsConfigPanel.getObject(16)).setEnabled(enable);
            ((JTextField) itsConfigPanel.getObject(14)).setEnabled(enable);
            ((JComboBox) itsConfigPanel.getObject(10)).setEnabled(enable);

            if(!isStartOperation){
            	((JToggleButton) itsConfigPanel.getObject(16)).setVisible(enable);
            	((JTextField) itsConfigPanel.getObject(14)).setVisible(enable);
            	((JComboBox) itsConfigPanel.getObject(10)).setVisible(enable);
            }
        }

        ((JTextField) itsConfigPanel.getObject(14)).setEditable(Boolean.FALSE);
    }

    /**
     * Same as genA for gen B, with error-rate combo 13 included. In the active branch 13 is
     * enabled but its visibility is left as it was.
     */
    private void genB(Boolean enable) {
    	itsConfigPanel.getLabel(42).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(9)).setEnabled(enable);

        if(!isStartOperation){
        	itsConfigPanel.getLabel(42).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(9)).setVisible(enable);
        }

        if (genBActive) {
        	((JToggleButton) itsConfigPanel.getObject(17)).setEnabled(Boolean.TRUE);
        	((JTextField) itsConfigPanel.getObject(15)).setEnabled(Boolean.TRUE);
        	((JComboBox) itsConfigPanel.getObject(13)).setEnabled(Boolean.TRUE);
        	((JComboBox) itsConfigPanel.getObject(11)).setEnabled(Boolean.TRUE);

            if(!isStartOperation){
	        	((JToggleButton) itsConfigPanel.getObject(17)).setVisible(Boolean.TRUE);
	        	((JTextField) itsConfigPanel.getObject(15)).setVisible(Boolean.TRUE);
	        	((JComboBox) itsConfigPanel.getObject(11)).setVisible(Boolean.TRUE);
            }
        } else {
            ((JToggleButton) itsConfigPanel.getObject(17)).setEnabled(enable);
            ((JTextField) itsConfigPanel.getObject(15)).setEnabled(enable);
            ((JComboBox) itsConfigPanel.getObject(13)).setEnabled(enable);
            ((JComboBox) itsConfigPanel.getObject(11)).setEnabled(enable);

            if(!isStartOperation){
            	((JToggleButton) itsConfigPanel.getObject(17)).setVisible(enable);
            	((JTextField) itsConfigPanel.getObject(15)).setVisible(enable);
            	((JComboBox) itsConfigPanel.getObject(13)).setVisible(enable);
            	((JComboBox) itsConfigPanel.getObject(11)).setVisible(enable);
            }
        }

        ((JTextField) itsConfigPanel.getObject(15)).setEditable(Boolean.FALSE);

    }

    /**
     * Enables mon A's label and its pattern (18), error-type (20) and BERTH (22) combos, and shows
     * them outside a running test.
     */
    private void monA(Boolean enable) {
    	itsConfigPanel.getLabel(43).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(20)).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(18)).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(22)).setEnabled(enable);

        if(!isStartOperation){
        	itsConfigPanel.getLabel(43).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(20)).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(18)).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(22)).setVisible(enable);
        }
    }

    /**
     * Same as monA for mon B's label and combos 19, 21 and 23.
     */
    private void monB(Boolean enable) {
    	itsConfigPanel.getLabel(44).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(21)).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(19)).setEnabled(enable);
    	((JComboBox) itsConfigPanel.getObject(23)).setEnabled(enable);

        if(!isStartOperation){
        	itsConfigPanel.getLabel(44).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(21)).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(19)).setVisible(enable);
        	((JComboBox) itsConfigPanel.getObject(23)).setVisible(enable);
        }
    }

    /**
     * Fills every pattern, BERTH, error-type and error-rate combo for the selected mode. Retrieved
     * patterns and BERTH values are selected only when they belong to the mode on screen or the
     * mode is manual; otherwise model defaults are used. Error types and rates follow retrieved
     * values only when the modes match. Pattern combos are filled before error types, because OTM3
     * and TRM error types depend on the selected pattern.
     */
    private void populateCombo() {
        Domain d = null;
        ConstantI defaultVal = null;
        JComboBox combo = null;
        String sdhPatternDisplay = null;
        ITSProperties itsProperties = model.getRetrivedData();
        String mode = getSelectedMode();

        boolean isModeMatching=isCurrentActualMode();

        // An OTN card in manual mode with no retrieved data uses model defaults for every combo.
        if(itsProperties==null && mode.equals(MANUAL) && isOTN){
          	combo = populatePatternCombo(8, "GEN_A_PATTERN",d, mode, sdhPatternDisplay,combo);
          	d = model.getDefaultMode(eqptType, facility.getRate().toString(), true, basicRate);
          	defaultVal = populatePatternComboWithDefault("GEN_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
          	combo.setSelectedItem(defaultVal);

          	combo = populatePatternCombo(18, "MON_A_PATTERN", d, mode, sdhPatternDisplay, combo);
          	defaultVal = populatePatternComboWithDefault("MON_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
          	combo.setSelectedItem(defaultVal);

          	combo = populatePatternCombo(9, "GEN_B_PATTERN",d, mode, sdhPatternDisplay,combo);
          	defaultVal = populatePatternComboWithDefault("GEN_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
          	combo.setSelectedItem(defaultVal);

          	combo = populatePatternCombo(19, "MON_B_PATTERN", d, mode, sdhPatternDisplay, combo);
          	defaultVal = populatePatternComboWithDefault("MON_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
          	combo.setSelectedItem(defaultVal);

            d = model.getSupportedTestConfigData(eqptType, rate, mode,"MON_B_BERTH", isOTN, basicRate);
            combo = (JComboBox) itsConfigPanel.getObject(22);
            if (d != null) {
                for (ConstantI data : d.getValues()) {
                    combo.addItem(data);
                }
            }
            defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode, "MON_A_BERTH", isOTN, basicRate);
            combo.setSelectedItem(defaultVal);

            d = model.getSupportedTestConfigData(eqptType, rate, mode, "MON_B_BERTH", isOTN, basicRate);
            combo = (JComboBox) itsConfigPanel.getObject(23);
            if (d != null) {
                for (ConstantI data : d.getValues()) {
                    combo.addItem(data);
                }
            }
            defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode, "MON_B_BERTH", isOTN, basicRate);
            combo.setSelectedItem(defaultVal);
      	}
        else {
      	//Generator Section
        combo = populatePatternCombo(8, "GEN_A_PATTERN",d, mode, sdhPatternDisplay,combo);
        if(itsProperties != null && itsProperties.getValue(GENATSTSIG)!=null && (isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(GENATSTSIG));
        }else{
            defaultVal = populatePatternComboWithDefault("GEN_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
            combo.setSelectedItem(defaultVal);
        }

        combo = populatePatternCombo(18, "MON_A_PATTERN", d, mode, sdhPatternDisplay, combo);
        if(itsProperties != null && itsProperties.getValue(MONATSTSIG)!=null && (isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(MONATSTSIG));
        }else{
            defaultVal = populatePatternComboWithDefault("MON_A_PATTERN", mode, sdhPatternDisplay, defaultVal);
            combo.setSelectedItem(defaultVal);
        }

        combo = populatePatternCombo(9, "GEN_B_PATTERN",d, mode, sdhPatternDisplay,combo);
        if(itsProperties != null && itsProperties.getValue(GENBTSTSIG)!=null && (isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(GENBTSTSIG));
        }else{
            defaultVal = populatePatternComboWithDefault("GEN_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
            combo.setSelectedItem(defaultVal);
        }

        combo = populatePatternCombo(19, "MON_B_PATTERN", d, mode, sdhPatternDisplay, combo);
        if(itsProperties != null && itsProperties.getValue(MONBTSTSIG)!=null && (isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(MONBTSTSIG));
        }else{
            defaultVal = populatePatternComboWithDefault("MON_B_PATTERN", mode, sdhPatternDisplay, defaultVal);
            combo.setSelectedItem(defaultVal);
        }


        // For OTM3, refills empty pattern combos and drops patterns that conflict with a chosen
        // 40GE or OC768 pattern before the error types are built.
        if("OTM3".equals(rate)){
        	setGenMONTypeComboData();
        }
        //Monitor Section
        d = model.getSupportedTestConfigData(eqptType, rate, mode,"MON_A_BERTH", isOTN, basicRate);
        combo = (JComboBox) itsConfigPanel.getObject(22);
        if (d != null) {
            for (ConstantI data : d.getValues()) {
                combo.addItem(data);
            }
        }
        if(itsProperties != null && itsProperties.getValue(MONABERTH)!=null &&
        		(isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(MONABERTH));
        }else{
            defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode, "MON_A_BERTH", isOTN, basicRate);
            combo.setSelectedItem(defaultVal);
        }

        d = model.getSupportedTestConfigData(eqptType, rate, mode, "MON_B_BERTH", isOTN, basicRate);
        combo = (JComboBox) itsConfigPanel.getObject(23);
        if (d != null) {
            for (ConstantI data : d.getValues()) {
                combo.addItem(data);
            }
        }
        if(itsProperties != null && itsProperties.getValue(MONBBERTH)!=null &&
        		(isModeMatching || mode.equals(MANUAL))){
            combo.setSelectedItem(itsProperties.getValue(MONBBERTH));
        }else{
            defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode, "MON_B_BERTH", isOTN, basicRate);
            combo.setSelectedItem(defaultVal);
        }
       }
        //Error type
        combo = populateErrorTypeCombo(8,10, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(GENAERRTYPE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(GENAERRTYPE));
        }

        combo = populateErrorTypeCombo(9,11, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(GENBERRTYPE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(GENBERRTYPE));
        }

        combo = populateErrorTypeCombo(18,20, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(MONAERRTYPE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(MONAERRTYPE));
        }

        combo = populateErrorTypeCombo(19,21, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(MONBERRTYPE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(MONBERRTYPE));
        }

        combo = populateErrorRateCombo(10,12, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(GENAERRRATE)!=null && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(GENAERRRATE));
        }

        combo = populateErrorRateCombo(11,13, d, mode, combo);
        if(itsProperties != null && itsProperties.getValue(GENBERRRATE)!=null  && isModeMatching){
            combo.setSelectedItem(itsProperties.getValue(GENBERRRATE));
        }

    }

    /**
     * Chooses where error types come from. OTM3 filters by the selected pattern; ETH40G on a
     * non-OCI carrier splits generator and monitor types; card-specific relabelling is tried next.
     * Otherwise the model's domain is used with ERROR1 replaced by errorTypeRate's entry for the
     * rate, so for example ETH10G shows an FCS error.
     */
    private JComboBox populateErrorTypeCombo(int patternCombo, int errorCombo, Domain d, String mode,JComboBox combo){
    	if("OTM3".equals(rate)){
    		ArrayList<ConstantI> values = getErrorTypeDataForOTM3(patternCombo);
    		updateGenMonCombo(values, errorCombo);
    		combo = (JComboBox) itsConfigPanel.getObject(errorCombo);
    	}else if("ETH40G".equals(rate) && !moEqpModel.getCarrierEquipment(facility.getId()).getType().toString().equals("OCI") ){
    		combo = getErrorTypeDataForETH40G(errorCombo);
    	}else if(populateErrorTypeBasedOnCard(errorCombo)){
    		combo = (JComboBox)itsConfigPanel.getObject(errorCombo);
    	}
        else {
            d = model.getSupportedTestConfigData(eqptType, rate, mode, "ERROR_TYPE", isOTN, basicRate);
            combo = (JComboBox) itsConfigPanel.getObject(errorCombo);

            if (d != null) {
                for (ConstantI data : d.getValues()) {
                    if (data.getKey().equals(ERROR1)) {
                        data = errorTypeRate.get(rate);
                    }
                    combo.addItem(data);
                }
            }
        }
		return combo;

    }
	
	
	/**
	 * Populate Combo with the Data for Error Rate
	 * @param d 
	 * @param mode 
	 * @param errerTypeCombo
	 * @param errorRateCombo
	 * @return JComboBox
	 */
	private JComboBox populateErrorRateCombo(int errerTypeCombo, int errorRateCombo, Domain d,
			   String mode, JComboBox combo) {
		// OTM3 and TRM filter rates by the selected error type and clear the combo first; other
		// cards add the model's ERROR_RATE domain unfiltered, relying on clearOntestChange having
		// emptied the combo.
		if("OTM3".equals(rate)){
			ArrayList<ConstantI> values = getErrorRateDataForOTM3(errerTypeCombo);
			updateGenMonCombo(values,errorRateCombo);
			combo = (JComboBox) itsConfigPanel.getObject(errorRateCombo);
		} else if("TRM".equals(eqptType.getKey())){
			ArrayList<ConstantI> values = getErrorRateDataForTRM(errerTypeCombo);
			updateGenMonCombo(values,errorRateCombo);
			combo = (JComboBox) itsConfigPanel.getObject(errorRateCombo);
		} else {
			d = model.getSupportedTestConfigData(eqptType, rate, mode,
				"ERROR_RATE", isOTN, basicRate);
			combo = (JComboBox) itsConfigPanel.getObject(errorRateCombo);
			if (d != null) {
				for(ConstantI data :d.getValues()){
					combo.addItem(data);
				}
			}
		}
		return combo;
	}


	/**
	 * Populate Combo for the specific Pattern Type
	 * @param d 
	 * @param patternCombo 
	 * @param patternType 
	 * @param mode 
	 * @param sdhPatternDisplay 
	 * @param combo 
	 * @return JComboBox
	 */
	private JComboBox populatePatternCombo(int patternCombo,
			String patternType, Domain d, String mode,
			String sdhPatternDisplay, JComboBox combo) {
		// Adds the model's supported patterns for patternType. In SDH display mode each item is
		// relabelled with its SDH name while keeping its key.
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
				patternType, isOTN, basicRate);
		combo = (JComboBox) itsConfigPanel.getObject(patternCombo);
		if (d != null) {
			for (ConstantI data : d.getValues()) {
				if(facrate.getDisplayMode() == ShelfOperationMode.SDH){
					sdhPatternDisplay = translator.translateSonettoSDH(data.toString());
					data = new Constant(data.getKey(),sdhPatternDisplay);
				}
				combo.addItem(data);	
			}
		}
		return combo;
	}

	/**
	 * Gets the default pattern, translated for SDH display mode.
	 * @param patternType 
	 * @param mode 
	 * @param sdhPatternDisplay 
	 * @param defaultVal
	 * @return the default pattern
	 */
	private ConstantI populatePatternComboWithDefault(String patternType, String mode,
			 String sdhPatternDisplay, ConstantI defaultVal) {
			// Translates the default in the same way, so it carries the same SDH text as the
			// relabelled combo items.
			defaultVal = model.getDefaultTestConfigData(eqptType, rate, mode,
						patternType, isOTN, basicRate);
						
			if (facrate.getDisplayMode() == ShelfOperationMode.SDH) {
				sdhPatternDisplay = translator.translateSonettoSDH(defaultVal.toString());
			    defaultVal = new Constant(defaultVal.getKey(), sdhPatternDisplay);
			}
		return defaultVal;
	}
	
	/**
	 * Replaces the items of the given combo with the values.
	 * @param values
	 * @param GenMonCombo
	 */
	private void updateGenMonCombo(ArrayList<ConstantI> values,int GenMonCombo) {
		// Clears the combo before adding, so it holds exactly the given values. Callers detach
		// listeners around this, because removeAllItems and addItem fire combo events.
		JComboBox combo;
		combo = (JComboBox) itsConfigPanel.getObject(GenMonCombo);
		combo.removeAllItems();
		for(ConstantI data : values){
			combo.addItem(data);
		}
	
	}
 
	/**
	 * Gets the error types for OTM3 depending on the selected pattern.
	 * @param patternCombo 
	 * @return an array list
	 */
	private ArrayList<ConstantI> getErrorTypeDataForOTM3(int patternCombo) {
		// Filters ERROR_TYPE by the OTM3 pattern. OC768 PRBS31 patterns keep only ERROR1, as the
		// rate's label. The 40GE pattern keeps the non-ERROR1 types for generators, but gives
		// monitors (18, 19) a single bit-error entry and returns at once. NO_PATTERN keeps ERROR1,
		// preceded by a bit-error entry for monitors, and keeps the other types only for
		// generators (8, 9). Example: mon A on NO_PATTERN gives a bit error then a section error.
		// Any other pattern yields an empty list.
		String mode;
		Domain d;
		mode = getSelectedMode();
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
       "ERROR_TYPE", isOTN, basicRate);
		ArrayList<ConstantI> values = new ArrayList<ConstantI>();
		ConstantI data3 = new Constant(ERROR1,BITERROR);
		for (ConstantI data : d.getValues()) {
			if (((((JComboBox) itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(opu3OC768Inv))
					||
					(((JComboBox) itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(opu3OC768)))
					&& 
					(data.getKey().equals(ERROR1))) {
				data =  errorTypeRate.get(rate);
				values.add(data);
			} else if(((JComboBox) itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(opu340g)
					&&
			 !data.getKey().equals(ERROR1)){
				if(((patternCombo == 18)||
						(patternCombo == 19))){
					values.add(data3);
					return values;
				} 
				values.add(data);
			} else if(((JComboBox) itsConfigPanel.getObject(patternCombo)).getSelectedItem().equals(nopattern)){
				if(data.getKey().equals(ERROR1)){
					if(((patternCombo == 18)||
							(patternCombo == 19))){
						values.add(data3);
					}
					data =  errorTypeRate.get(rate);
					values.add(data);
				} else if(patternCombo == 8 || patternCombo == 9){
	            values.add(data);	
				}
			}
		}

		return values;
	}
	
	/**
	 * Populates the error type combo for 40G Ethernet.
	 * @param errorCombo
	 * @return the combo
	 */
	private JComboBox getErrorTypeDataForETH40G(int errorCombo){
		
			// Generator combos (10, 11) get every type except ERROR1; monitor combos (20, 21) get
			// only ERROR1, relabelled with ETH40G's bit error. Items are added without clearing
			// the combo first.
			String mode;
			Domain d;
			mode = getSelectedMode();
			d = model.getSupportedTestConfigData(eqptType, rate, mode,
	       "ERROR_TYPE", isOTN, basicRate);
			   JComboBox combo;
				combo = (JComboBox) itsConfigPanel.getObject(errorCombo);
				for (ConstantI data : d.getValues()) {
					if(((10 == errorCombo)||
							(11 == errorCombo)) && !data.getKey().equals(ERROR1)){					
						combo.addItem(data);
					}
					else if(( 20 == errorCombo||
							21 == errorCombo) && (data.getKey().equals(ERROR1))){
							data = errorTypeRate.get(rate);
							combo.addItem(data);
					}
				}
				return combo;
	}

	/**
	 * Gets the error types for TRM depending on the rate and the carrier type.
	 * @param patternCombo 
	 * @return an array list
	 */
	private ArrayList<ConstantI> getErrorTypeDataForTRM(int patternCombo) {
		// Builds the same relabelled lists as the TRM branches of populateErrorTypeBasedOnCard,
		// but returns them for updateGenMonCombo instead of adding them, so the two sets of rules
		// need to change together. The rate and the carrier's provisioned type decide the labels;
		// a rate outside these five yields an empty list.
		String mode;
		Domain d;
		mode = getSelectedMode(); 
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
       "ERROR_TYPE", isOTN, basicRate);
		ArrayList<ConstantI> values = new ArrayList<ConstantI>();
		JComboBox combo =(JComboBox) itsConfigPanel.getObject(patternCombo);
		VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqpt.getId());
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

		if("ETTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if((data.getKey().equals(ERROR1)) && (!(curEqpProvPecType.equals("TYPE3")))){
					data = new Constant(ERROR1,SINGLEBITERROR);
				}else if((data.getKey().equals(ERROR1)) && (curEqpProvPecType.equals("TYPE3"))){
					data = new Constant(ERROR1,BITERROR);
				}else if(data.getKey().equals("FAULT1") && (!(curEqpProvPecType.equals("TYPE3")))){
					data = new Constant("FAULT1",IDLEERROR);
				}
        if(curEqpProvPecType.equals("TYPE5")){
          if(data.getKey().equals(ERROR1) && "TEST_SET".equals(mode)){
            data = new Constant(ERROR1,BURSTERROR);
          } else if(data.getKey().equals("FAULT1")){
            data = new Constant("FAULT1", LF);  
          }
        }
        if(curEqpProvPecType.equals("TYPE6")){
          if(data.getKey().equals("FAULT1")){
            data = new Constant("FAULT1", LF);  
            } else if(data.getKey().equals("FAULT2")){
            data = new Constant("FAULT2", RF);  
            } 
         }
				values.add(data);
			}
		}
		if("OTUTTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if((data.getKey().equals("FAULT2"))){
					data = new Constant("FAULT2",PMBIPERROR);
				} else if((data.getKey().equals("FAULT1"))){
					data = new Constant("FAULT1", SMBIPERROR);
				} else if((data.getKey().equals("ERROR1")) && (curEqpProvPecType.equals("TYPE3"))){
					data = new Constant("ERROR1",BITERROR);
				} else if((data.getKey().equals("ERROR1")) && (!(curEqpProvPecType.equals("TYPE3")))){
					data = new Constant("ERROR1",SINGLEBITERROR);
				}
				 values.add(data);
			}
		}
		if("ODUCTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if((data.getKey().equals("FAULT1"))){
					data = new Constant("FAULT1", BIP8ERROR);
				} else if((data.getKey().equals("ERROR1")) && (curEqpProvPecType.equals("TYPE3"))){
					data = new Constant("ERROR1",BITERROR);
				} else if((data.getKey().equals("ERROR1")) && (!(curEqpProvPecType.equals("TYPE3")))){
					data = new Constant("ERROR1",SINGLEBITERROR);
				}
				 values.add(data);
			}
		}
		if("CBRTTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if(data.getKey().equals(ERROR1)){
					data = new Constant(ERROR1,SINGLEBITERROR);
				}
				values.add(data);
			}
		}
		if("STTP".equals(rate)){
			for(ConstantI data : d.getValues()){
				if((data.getKey().equals(ERROR1) && curEqpProvPecType.equals("TYPE4"))){
					data = new Constant(ERROR1,BITERROR);
				}
				values.add(data);
			}
		}
		return values;
	}


	/**
	 * Gets the error rates for OTM3 depending on the selected error type.
	 * @param errorTypeCombo
	 * @return an array list
	 */
	private ArrayList<ConstantI> getErrorRateDataForOTM3(int errorTypeCombo) {
		// When the selected type's text is FAULT1 or FAULT2, only CONTINUOUS is kept; any other
		// type gets every rate except CONTINUOUS. For example, selecting ERROR1 offers all the
		// non-continuous rates.
		String mode;
		Domain d;
		mode = getSelectedMode();
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
       "ERROR_RATE", isOTN, basicRate);
		ArrayList<ConstantI> values = new ArrayList<ConstantI>();
		for (ConstantI data : d.getValues()) {
			if((((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(FAULT1)) ||
					(((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(FAULT2)) ){
				if(data.toString().equals(CONTINUOUS)){
				values.add(data);
				}
			} else{
				if(((!(data.toString().equals(CONTINUOUS))))){
				values.add(data);
				}
			}
		}
		return values;
	}
	
	/**
	 * Gets the error rates for TRM depending on the selected error type.
	 * @param errorTypeCombo
	 * @return an array list
	 */
	private ArrayList<ConstantI> getErrorRateDataForTRM(int errorTypeCombo) {
		// Fault-style types, namely IDLEERROR, SMBIPERROR, PMBIPERROR, BIP8ERROR, LF and RF, allow
		// only CONTINUOUS; any other type, such as a bit or single-bit error, gets every rate
		// except CONTINUOUS.
		String mode;
		Domain d;
		mode = getSelectedMode();
		d = model.getSupportedTestConfigData(eqptType, rate, mode,
       "ERROR_RATE", isOTN, basicRate);
		ArrayList<ConstantI> values = new ArrayList<ConstantI>();
		for (ConstantI data : d.getValues()) {
			if((((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(IDLEERROR))||
			  (((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(SMBIPERROR)) ){
				if(data.toString().equals(CONTINUOUS)){
					values.add(data);
				}
			}else if( (((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(PMBIPERROR)))  
			{
				if(data.toString().equals(CONTINUOUS)){
					values.add(data);
				}
			}else if(((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(BIP8ERROR)){
				if(data.toString().equals(CONTINUOUS)){
					values.add(data);
				}
			} else if((((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(LF))||
               (((JComboBox) itsConfigPanel.getObject(errorTypeCombo)).getSelectedItem().toString().equals(RF))){
              if(data.toString().equals(CONTINUOUS)){
                values.add(data);
              }
            }else {     
				if(!(data.toString().equals(CONTINUOUS))){
				
				values.add(data);
				} 
			}
		}
		return values;
	}
	
	/**
	 * update mon combo items.
	 */
	private void setGenMONTypeComboData() {
		// Refills any enabled pattern combo that shows NO_PATTERN, then enforces mutual exclusion
		// across all four. If no combo shows an OC768 PRBS31 pattern but one shows 40GE, both
		// OC768 patterns are removed from every combo; if any combo shows an OC768 pattern, 40GE
		// is removed from every combo. Removed items return only when a combo is refilled.
		JComboBox combo, combo1, combo2, combo3;

		String mode = getSelectedMode();

		combo = ((JComboBox) itsConfigPanel.getObject(8));
		combo1 = ((JComboBox) itsConfigPanel.getObject(9));
		combo2 = ((JComboBox) itsConfigPanel.getObject(18));
		combo3 = ((JComboBox) itsConfigPanel.getObject(19));
		
		setGenMonComboData(combo, "GEN_A_PATTERN", mode);
		setGenMonComboData(combo1, "GEN_B_PATTERN", mode);
		setGenMonComboData(combo2, "MON_A_PATTERN", mode);
		setGenMonComboData(combo3, "MON_B_PATTERN", mode);
		
		// 40GE and OC768 patterns exclude each other across all combos
		if(!(combo.getSelectedItem().equals(opu3OC768Inv)) &&
				!(combo.getSelectedItem().equals(opu3OC768)) &&
				!(combo1.getSelectedItem().equals(opu3OC768Inv)) &&
				!(combo1.getSelectedItem().equals(opu3OC768))&&
				!(combo2.getSelectedItem().equals(opu3OC768Inv)) &&
				!(combo2.getSelectedItem().equals(opu3OC768))&&
				!(combo3.getSelectedItem().equals(opu3OC768Inv)) &&
				!(combo3.getSelectedItem().equals(opu3OC768))){
		if((combo.getSelectedItem().equals(opu340g))|| (combo1.getSelectedItem().equals(opu340g)) ||
				(combo2.getSelectedItem().equals(opu340g))|| (combo3.getSelectedItem().equals(opu340g))){
			combo.removeItem(opu3OC768Inv);
			combo.removeItem(opu3OC768);
			combo1.removeItem(opu3OC768Inv);
			combo1.removeItem(opu3OC768);
			combo2.removeItem(opu3OC768Inv);
			combo2.removeItem(opu3OC768);
			combo3.removeItem(opu3OC768Inv);
			combo3.removeItem(opu3OC768);
		} 
		} else if((combo.getSelectedItem().equals(opu3OC768Inv)) ||
				(combo.getSelectedItem().equals(opu3OC768))||
				(combo1.getSelectedItem().equals(opu3OC768Inv)) ||
				(combo1.getSelectedItem().equals(opu3OC768))||
				(combo2.getSelectedItem().equals(opu3OC768Inv)) ||
				(combo2.getSelectedItem().equals(opu3OC768))||
				(combo3.getSelectedItem().equals(opu3OC768Inv)) ||
				(combo3.getSelectedItem().equals(opu3OC768))){
				{
			combo.removeItem(opu340g);
			combo1.removeItem(opu340g);
			combo2.removeItem(opu340g);
			combo3.removeItem(opu340g);
		}
		}
	}

	/**
	 * Refills the combo with the supported patterns when no pattern is selected.
	 * @param combo
	 * @param pattern
	 * @param mode
	 */
	private void setGenMonComboData(JComboBox combo, String pattern, String mode) {
		// Refills only when the combo is enabled and currently shows NO_PATTERN, translating each
		// item to SDH text when the rate is displayed in SDH.
		Domain d;
		if(combo.getSelectedItem().equals(nopattern) && combo.isEnabled()){
			combo.removeAllItems();
			d = model.getSupportedTestConfigData(eqptType, rate, mode, pattern,
				isOTN, basicRate);
			for (ConstantI data : d.getValues()) {
				if (facrate.getDisplayMode() == ShelfOperationMode.SDH) {
					data = new Constant(data.getKey(), translator.translateSonettoSDH(data.toString()));
				}
				combo.addItem(data);
			}
		}
	}

	/**
	 * gets current selected mode.
	 * 
	 * @return the mode.
	 */
	private String getSelectedMode() {
		
		// Returns the model's mode names (TEST_SET, MANUAL, RACE_TRACK, NETWORK_MODE), which
		// differ from the card's mode codes checked in isCurrentActualMode; the result is empty
		// when no radio is selected.
		String mode = EMPTY;
		
		if (((JRadioButton) itsConfigPanel.getObject(6))
				.isSelected()) {
			mode = "TEST_SET";
		} else if (((JRadioButton) itsConfigPanel.getObject(7))
				.isSelected()) {
			mode = "MANUAL";
		} else if (((JRadioButton) itsConfigPanel.getObject(5))
				.isSelected()) {
			mode = "RACE_TRACK";
		} else if (((JRadioButton) itsConfigPanel.getObject(60))
				.isSelected()) {
			mode = "NETWORK_MODE";
		}
		return mode;
	}
	
	/**
	 * remove the gen mon listeners.
	 */
	private void removeGenMonListeners() {
		((JComboBox) itsConfigPanel.getObject(8))
			.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(9))
			.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(18))
			.removeActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(19))
			.removeActionListener(comboBoxListener);
		 ((JComboBox) itsConfigPanel.getObject(10))
		 .removeActionListener(comboBoxListener);
		 ((JComboBox) itsConfigPanel.getObject(11))
		 .removeActionListener(comboBoxListener);
	}

	/**
	 * add the gen mon listeners.
	 */
	private void initGenMonListeners() {
		((JComboBox) itsConfigPanel.getObject(8))
				.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(9))
				.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(18))
				.addActionListener(comboBoxListener);
		((JComboBox) itsConfigPanel.getObject(19))
				.addActionListener(comboBoxListener);
		 ((JComboBox) itsConfigPanel.getObject(10))
		 .addActionListener(comboBoxListener);
		 ((JComboBox) itsConfigPanel.getObject(11))
		 .addActionListener(comboBoxListener);
	}
	/**
	 * resets the error injection buttons.
	 */
	private void setErrorInjectionButton() {
		
			// Releases both inject toggles and restores their start label without sending
			// anything; it runs after a completed stop and after a failed injection.
			if (((JToggleButton) itsConfigPanel.getObject(16))
					.isSelected()) {
				((JToggleButton) itsConfigPanel.getObject(16))
						.setSelected(Boolean.FALSE);
				((JToggleButton) itsConfigPanel.getObject(16))
						.setText(START_ERRORINJ_LABLE);
			}
			if (((JToggleButton) itsConfigPanel.getObject(17))
					.isSelected()) {
				((JToggleButton) itsConfigPanel.getObject(17))
						.setSelected(Boolean.FALSE);
				((JToggleButton) itsConfigPanel.getObject(17))
						.setText(START_ERRORINJ_LABLE);
			}
	
	}
	
	private Map<String, ConstantI> getStartConfigData() {

		// The start map holds OPER=START, each active monitor's BERTH and pattern only where they
		// differ from the card, and a duration whenever a monitor is active. Without retrieved
		// data the monitor settings are left out.
		Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		data.put(OPER, new Constant(START));

		String time;
		ConstantI temp = new Constant(EMPTY);
		ITSProperties itsProperties = model.getRetrivedData();
		
		if (monAActive && itsProperties!=null) {
				temp = (ConstantI) ((JComboBox) itsConfigPanel
						.getObject(22)).getSelectedItem();
				if(!itsProperties.getValue(MONABERTH).equals(temp)) {
					data.put(MONABERTH, temp);
				}
				temp = (ConstantI) ((JComboBox) itsConfigPanel
						.getObject(18)).getSelectedItem();
				if(!itsProperties.getValue(MONATSTSIG).equals(temp)) {
					data.put(MONATSTSIG, temp);
				}
				
		}
		if (monBActive && itsProperties!=null) {
				temp = (ConstantI) ((JComboBox) itsConfigPanel
						.getObject(23)).getSelectedItem();
				if(!itsProperties.getValue(MONBBERTH).equals(temp)) {
					data.put(MONBBERTH, temp);
				}
				temp = (ConstantI) ((JComboBox) itsConfigPanel
						.getObject(19)).getSelectedItem();
				if(!itsProperties.getValue(MONBTSTSIG).equals(temp)) {
					data.put(MONBTSTSIG, temp);
				}
		}
		
		if (monAActive || monBActive) {
			// "-1" means unlimited duration
			if (((JRadioButton) itsConfigPanel.getObject(24))
					.isSelected()) {
				data.put(DUR, new Constant("-1"));
			} else {
				time = EMPTY;
				time = ((JTextField) itsConfigPanel
						.getObject(25)).getText();
				data.put(DUR, new Constant(time));
			}
		} 
		return data;
	}

	private Map<String, ConstantI> getMONAOPRData() {
		// Operate map with ERR=START at point MONA. TRM cards and OCI carriers send ERRTYPE ERROR1
		// whatever mon A's error-type combo shows; other cards send that selection.
		EquipmentI slotEqp = null;
		if (this.eqptType.isPluggable()) {
			slotEqp = moEqpModel.getCarrierEquipment(this.facility.getId());
		}
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		data.put(ERR, new Constant(START));
		ConstantI temp = new Constant(MONA);
		data.put(ERRPOINT, temp);
		temp = (ConstantI) ((JComboBox) this.itsConfigPanel.getObject(20))
				.getSelectedItem();

		if ("TRM".equals(this.eqptType.getKey())
				|| (slotEqp != null && "OCI".equals(slotEqp.getType().toString()))) {
			data.put(ERRTYPE, new Constant(ERROR1));
		} else {
			data.put(ERRTYPE, temp);
		}
		return data;
	}

	private Map<String, ConstantI> getMONBOPRData() {
		// Like mon A, but only TRM forces ERROR1. A FAULT1 selection on an OCI carrier sends
		// FAULT1 with ERRRATE CONTINUOUS.
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		data.put(ERR, new Constant(START));
		ConstantI temp = new Constant(MONB);
		data.put(ERRPOINT, temp);
		temp = (ConstantI) ((JComboBox) this.itsConfigPanel.getObject(21))
				.getSelectedItem();

		if ("TRM".equals(this.eqptType.getKey())) {
			data.put(ERRTYPE, new Constant(ERROR1));
		} else {
			Object selectedItem = ((ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(21))
					.getSelectedItem()).getKey();
			if (selectedItem.toString().equals("FAULT1")
					&& moEqpModel.getCarrierEquipment(this.facility.getId())
							.getType().toString().equals("OCI")) {
				data.put(ERRTYPE, new Constant("FAULT1"));
				data.put(ERRRATE, new Constant("CONTINUOUS"));
			} else {
				data.put(ERRTYPE, temp);
			}
		}

		return data;
	}

	private Map<String, ConstantI> getGENAOPRData() {
		// The toggle state at call time chooses between START with the selected error type (10)
		// and rate (12) and a bare STOP.
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();

		ConstantI temp = new Constant(GENA);
		data.put(ERRPOINT, temp);
		if (((JToggleButton) this.itsConfigPanel
				.getObject(16)).isSelected()) {
			data.put(ERR, new Constant(START));
			temp = (ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(10))
					.getSelectedItem();
			data.put(ERRTYPE, temp);
			temp = (ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(12))
					.getSelectedItem();
			data.put(ERRRATE, temp);
		} else {
			data.put(ERR, new Constant(STOP));
		}
		return data;
	}

	private Map<String, ConstantI> getGENBOPRData() {
		// As for gen A, except that a FAULT1 type is sent with the rate forced to CONTINUOUS,
		// replacing the error-rate selection.
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		ConstantI temp = new Constant(GENB);
		data.put(ERRPOINT, temp);

		if (((JToggleButton) this.itsConfigPanel
				.getObject(17)).isSelected()) {
			data.put(ERR, new Constant(START));
			temp = (ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(11))
					.getSelectedItem();
			data.put(ERRTYPE, temp);
			temp = (ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(13))
					.getSelectedItem();
			data.put(ERRRATE, temp);
			Object selectedItem = ((ConstantI) ((JComboBox) this.itsConfigPanel
					.getObject(11))
					.getSelectedItem()).getKey();
			if (selectedItem.toString().equals("FAULT1")) {
				data.put(ERRTYPE, new Constant("FAULT1"));
				data.put(ERRRATE, new Constant("CONTINUOUS"));

			}

		} else {
			data.put(ERR, new Constant(STOP));
		}

		return data;
	}

	private Map<String, ConstantI> getGENandMONDisableData() {
		// One shared NO_PATTERN Constant is used for all four generator and monitor signals.
		final Map<String, ConstantI> data = new HashMap<String, ConstantI>();
		ConstantI temp = new Constant(NO_PATTERN);
		data.put(GENATSTSIG, temp);
		data.put(GENBTSTSIG, temp);
		data.put(MONATSTSIG, temp);
		data.put(MONBTSTSIG, temp);
		return data;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel
	 * .common.model.Operation, java.lang.Object)
	 */
	/**
	 * Operation cancelled.
	 * @param operation the operation
	 * @param data the data
	 */
	@Override
	public void operationCancelled(final Operation operation, final Object data) {
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel
	 * .common.model.Operation, java.lang.Object)
	 */
	/**
	 * Operation completed.
	 * @param operation the operation
	 * @param data the data
	 */
	@Override
	public void operationCompleted(final Operation operation, final Object data) {
		// Removes itself as listener first, so the operation does not keep calling back, then
		// clears busy and posts the DONE status. The view update runs on the Swing event thread:
		// directly when already there, otherwise through invokeLater. Operations without a
		// UserOperation tag, such as the retrieve sent by refreshTestReportsAndLogs, only clear
		// busy and post no status.
		operation.remove(this);
		itsMaincontroller.setBusy(false);

		final Object opType = operation.getUserObject();

		// track the type of operation
		final UserOperation userOp;
		if (opType instanceof UserOperation) {
			userOp = (UserOperation) opType;
		} else {
			userOp = null;
		}
		
		setStatusBar(userOp, DONE);

		// actions to update after an operation completed
		if (SwingUtilities.isEventDispatchThread()) {
			handleOperationComplete(userOp);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					handleOperationComplete(userOp);
				}
			});
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.
	 * common.model.Operation, com.jalnovel.common.model.OperationError,
	 * java.lang.Object)
	 */
	/**
	 * Operation failed.
	 * @param operation the operation
	 * @param error the error
	 * @param data the data
	 */
	@Override
	public void operationFailed(final Operation operation,
			final OperationError error, final Object data) {
		// Only tagged operations pass their error text on to handleOperationFailed; untagged ones
		// pass null, which suppresses the error dialog. Busy is cleared at the end of
		// handleOperationFailed rather than here.
		operation.remove(this);

		final String errorObj = data.toString().trim();
		final String errorMsg;
		final Object opType = operation.getUserObject();

		// track the type of operation
		final UserOperation userOp;
		if (opType instanceof UserOperation) {
			errorMsg = errorObj;
			userOp = (UserOperation) opType;
		} else {
			errorMsg = null;
			userOp = null;
		}
		
		setStatusBar(userOp, FAILED);

		// actions to update after operation failed
		if (SwingUtilities.isEventDispatchThread()) {
			handleOperationFailed(errorMsg, userOp, error);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					handleOperationFailed(errorMsg, userOp, error);
				}
			});
		}
	}
	
	/**
	 * Appends DONE or FAILED to the status text for refresh, clear, start, stop, disable and
	 * inject operations; other tags, including autoRefresh and pattern changes, leave the status
	 * bar unchanged.
	 */
	protected void setStatusBar(final UserOperation userOp, final String status){
		if (userOp != null) {
			switch (userOp) {
			case refresh:
				itsMaincontroller.setStatus(RETRIEVE_TSTSIG + status);
				break;
			case clear:
				itsMaincontroller.setStatus(CLEARING_RESULT + status);
				break;
			case start:
				itsMaincontroller.setStatus(START_TEST + status);
				break;
			case stop:
				itsMaincontroller.setStatus(STOP_TEST + status);
				break;
			case disableGenMon:
				itsMaincontroller.setStatus(DISABLE_GEN_MON + status);
				break;
			case injecterror:
				itsMaincontroller.setStatus(ERROR_INJECTION + status);
				break;
			default:
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel
	 * .common.model.Operation, java.lang.String, java.lang.Object)
	 */
	/**
	 * Operation progress.
	 * @param operation the operation
	 * @param progress the progress
	 * @param data the data
	 */
	@Override
	public void operationProgress(final Operation operation,
			final String progress, final Object data) {
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel
	 * .common.model.Operation, java.lang.Object)
	 */
	/**
	 * Operation started.
	 * @param operation the operation
	 * @param data the data
	 */
	@Override
	public void operationStarted(final Operation operation, final Object data) {
	}

	/**
	 * Handles changes to view when an operation fails.
	 * @param errorMsg the error message
	 * @param opType operation type
	 * @param error the operation error
	 */
	private void handleOperationFailed(final String errorMsg,
			final UserOperation opType, final OperationError error) {
		// Shows an error dialog titled with the operation's resource text and the session unless
		// the error code is IENE, then reverts the panel according to the operation. A failed
		// refresh while connected still updates the refresh date.
		final ITSProperties itsProperties = model
				.getRetrivedData();

		if (errorMsg != null && opType != null && !error.errorLogText.equals("IENE")) {
			final String errorTitle = resources
					.getStringSafely(opType.toString()) + "-"
					+ session.toString();
			itsMaincontroller.showError(errorTitle, errorMsg);
		}

		// a failed refresh still updates the refresh date while connected
		if (!itsMaincontroller.isDisconnected()
				&& opType == UserOperation.refresh) {

			getView().getRefreshPanel().setDate(
					getModel().getRefreshTime());

		}

		// when retrieve test signal failed
		if (opType != null
				&& (opType == UserOperation.refresh || opType == UserOperation.autoRefresh)) {
			// For a failed refresh or auto refresh, IENE rebuilds the view through
			// initViewDetails, and any error other than SNVS or IDNV disables the mode radios and
			// every test button.
			if (error.errorLogText.equals("IENE")) {
				initViewDetails();
			} else if (!error.errorLogText.equals("SNVS")
					&& !error.errorLogText.equals("IDNV")) {

				// disable the test controls
				radioGroup(false);

				((JToggleButton) itsConfigPanel
						.getObject(27))
						.setEnabled(false);
				((JButton) itsConfigPanel
						.getObject(29))
						.setEnabled(false);
				((JButton) itsConfigPanel
						.getObject(28))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(16))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(17))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(1))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(2))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(3))
						.setEnabled(false);
				((JToggleButton) itsConfigPanel
						.getObject(4))
						.setEnabled(false);
			}

		} else if (opType != null && opType == UserOperation.stop) {
			// stopping test failed and the test is still running

			((JToggleButton) itsConfigPanel
					.getObject(27)).setSelected(true);
			startState();

		} else if (opType != null && opType == UserOperation.start) {
			// starting test failed and the test is still stopped
			Map<String, ConstantI> data = new HashMap<String, ConstantI>();
			data.put(OPER, new Constant(STOP));
			final CONNTestSignalOperation config = new CONNTestSignalOperation(
					session, facility.getAID().toString(), data);
			model.execute(config);

			((JToggleButton) itsConfigPanel
					.getObject(27))
					.setSelected(false);
			stopState();
		} else if (opType != null && opType == UserOperation.injecterror) {
			// error injection failed and the test is still running
			setErrorInjectionButton();
		} else if (opType != null && opType == UserOperation.genAselected) {
			if (itsProperties != null
					&& !itsProperties.getValue(GENATSTSIG).equals(
							((JComboBox) itsConfigPanel
									.getObject(8))
									.getSelectedItem())) {
				((JComboBox) itsConfigPanel
						.getObject(8))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(8))
						.setSelectedItem(itsProperties.getValue(GENATSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(8))
						.addActionListener(comboBoxListener);
			}
		} else if (opType != null && opType == UserOperation.genBselected) {
			if (itsProperties != null
					&& !itsProperties.getValue(GENBTSTSIG).equals(
							((JComboBox) itsConfigPanel
									.getObject(9))
									.getSelectedItem())) {
				((JComboBox) itsConfigPanel
						.getObject(9))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(9))
						.setSelectedItem(itsProperties.getValue(GENBTSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(9))
						.addActionListener(comboBoxListener);
			}
		} else if (opType != null && opType == UserOperation.monAselected) {

			if (itsProperties != null
					&& !itsProperties.getValue(MONATSTSIG).equals(
							((JComboBox) itsConfigPanel
									.getObject(18))
									.getSelectedItem())) {
				((JComboBox) itsConfigPanel
						.getObject(18))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(18))
						.setSelectedItem(itsProperties.getValue(MONATSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(18))
						.addActionListener(comboBoxListener);
			}

		} else if (opType != null && opType == UserOperation.monBselected) {

			if (itsProperties != null
					&& !itsProperties.getValue(MONBTSTSIG).equals(
							((JComboBox) itsConfigPanel
									.getObject(19))
									.getSelectedItem())) {
				((JComboBox) itsConfigPanel
						.getObject(19))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(19))
						.setSelectedItem(itsProperties.getValue(MONBTSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(19))
						.addActionListener(comboBoxListener);
			}

		}

		// Failed toggle-off requests restore their combo to the retrieved pattern in the same way.
		if (opType != null) {
			switch (opType) {
			case genAselect:
				((JComboBox) itsConfigPanel
						.getObject(8))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(8))
						.setSelectedItem(itsProperties.getValue(GENATSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(8))
						.addActionListener(comboBoxListener);

				break;
			case genBselect:
				((JComboBox) itsConfigPanel
						.getObject(9))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(9))
						.setSelectedItem(itsProperties.getValue(GENBTSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(9))
						.addActionListener(comboBoxListener);

				break;
			case monAselect:
				((JComboBox) itsConfigPanel
						.getObject(18))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(18))
						.setSelectedItem(itsProperties.getValue(MONATSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(18))
						.addActionListener(comboBoxListener);

				break;
			case monBselect:
				((JComboBox) itsConfigPanel
						.getObject(19))
						.removeActionListener(comboBoxListener);
				((JComboBox) itsConfigPanel
						.getObject(19))
						.setSelectedItem(itsProperties.getValue(MONBTSTSIG));
				((JComboBox) itsConfigPanel
						.getObject(19))
						.addActionListener(comboBoxListener);

				break;
			default:
				break;
			}
		}

		// set app busy false
		itsMaincontroller.setBusy(false);
	}

	/**
	 * Handles changes to view when an operation is completed.
	 * @param userOp operation type
	 */
	private void handleOperationComplete(final UserOperation userOp) {

		// Chooses how much to repaint by tag. Refresh and disable rebuild the whole view and mark
		// the model populated. Inject refreshes the error-state fields. Start and stop also
		// refresh the duration fields, stop releases the inject toggles, and both schedule
		// refreshTestReportsAndLogs. Pattern changes, test changes and toggle-offs refresh the
		// error state, and clear and auto refresh re-sync the start and inject toggles.
		if (userOp != null) {

			if (userOp == UserOperation.refresh
					|| userOp == UserOperation.disableGenMon) {
				if (model != null) {
					((ModelOperationI) model).setModelPopulated(true);
					((ModelOperationI) model).setRetrievalInProgress(false);

					getView().getRefreshPanel().setDate(
							getModel().getRefreshTime());
					initViewDetails();
					
					// disconnect listeners when another tab is selected
					if(itsMaincontroller.getView().getTabbedPane().getSelectedIndex() != 0){
						// initViewDetails may re-attach listeners through initMode; if another tab
						// than index 0 is selected, they are removed again.
						disconnectListeners();
					}

				}
			} else if (userOp == UserOperation.injecterror) {
				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleErrorInjection();

			} else if (userOp == UserOperation.stop
					|| userOp == UserOperation.start) {
				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleErrorInjection();
				handleContinousMode();

				if (userOp == UserOperation.stop) {
					setErrorInjectionButton();
				}

				refreshTestReportsAndLogs();

			} else if (userOp == UserOperation.genAselected
					|| userOp == UserOperation.genBselected
					|| userOp == UserOperation.monAselected
					|| userOp == UserOperation.monBselected
					|| userOp == UserOperation.testChange) {
				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleErrorInjection();
			} else if (userOp == UserOperation.clear
					|| userOp == UserOperation.autoRefresh) {
				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleStartButtonState();
				handleErrInjectButtonState();
				handleErrorInjection();
				handleContinousMode();
			} else if (userOp == UserOperation.genAselect
					|| userOp == UserOperation.genBselect
					|| userOp == UserOperation.monAselect
					|| userOp == UserOperation.monBselect) {

				getView().getRefreshPanel().setDate(
						getModel().getRefreshTime());
				handleErrorInjection();
			}

		}

	}

	/**
	 * Marks the tab busy at once. When the timer fires, it asks the report and log controllers,
	 * where present, to refresh, clears busy and re-reads the test signal. The synchronized lock
	 * covers only the scheduling, since the timer action runs after this method returns.
	 */
	public synchronized void refreshTestReportsAndLogs() {
		// stop application from other updates until refresh report and logs
		// completes

		itsMaincontroller.setBusy(true);
		// set status bar and wait before refreshing
		itsMaincontroller.setStatus(REFRESH_REPORT_AND_LOGS_START);
		// The two-second pause runs on a one-shot Swing timer, so the Swing event thread that
		// handleOperationComplete runs on is not blocked meanwhile.
		final Timer reportsAndLogsTimer = new Timer(2000, new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

		if (itsMaincontroller
				.getKeysController(ITSMaincontroller.KeysApplication.ITS_REPORT) != null) {
			itsMaincontroller
					.getKeysController(ITSMaincontroller.KeysApplication.ITS_REPORT).handleRefreshButton();
		}

		if (itsMaincontroller.getKeysController(ITSMaincontroller.KeysApplication.ITS_LOGS) != null) {
			itsMaincontroller
					.getKeysController(ITSMaincontroller.KeysApplication.ITS_LOGS).handleRefreshButton();
		}

		// release last status bar message
		itsMaincontroller.setBusy(false);
		itsMaincontroller.setStatus(REFRESH_REPORT_AND_LOGS_DONE);

		// update view
		final RtrvTestSignalOperation op = new RtrvTestSignalOperation(session,
				model, facility.getAID().toString(), ITSConfigController.this);
		// The retrieve carries no user object, so its completion only clears busy and does not
		// repaint.
		op.add(ITSConfigController.this);

		model.execute(op);
			}
		});
		reportsAndLogsTimer.setRepeats(false);
		reportsAndLogsTimer.start();

	}

	/**
	 * Sets the ListValues based on data from the real time data.
	 */
	public void setListValues() {

		// Rebuilds the results table from retrieved data, with one row for each active monitor, A
		// before B, built from its pattern errors, BER, BERTH resource text, status and sync
		// values. It then stores the list back on the retrieved properties. Without retrieved data
		// the table keeps its rows. For each row, the status, sync and payload-error cells
		// (columns 4, 5 and 1 of row 0) are rendered and added to the table component.
		if (model.getRetrivedData() == null) {
			return;
		}

		mondataList.clear();
		final JTable resultsTable = itsConfigPanel.getTable().getTable();

		if ((model.getRetrivedData().getValue(MONATSTSIG).toString() != null)
				&& monAActive) {
			MonData dataA = new MonData(MONA, model.getRetrivedData()
					.getValue(MONAPATTERNERRS).toString(),
					model.getRetrivedData().getValue(MONABER).toString(),
					resources.getStringSafely(model.getRetrivedData().ITSData
							.get(MONABERTH).toString()), model
							.getRetrivedData().getValue(MONASTATUS).toString(),
					model.getRetrivedData().getValue(MONASYNC).toString());

			mondataList.add(dataA);
			itsConfigPanel.tableModel.createList(mondataList);
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataA.getStatus(), false, false, 0, 4));
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataA.getPatternSync(), false, false, 0, 5));
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataA.getPayloadErrors(), false, false, 0, 1));
		}

		if ((model.getRetrivedData().getValue(MONBTSTSIG).toString() != null)
				&& monBActive) {
			final MonData dataB = new MonData(MONB, model.getRetrivedData()
					.getValue(MONBPATTERNERRS).toString(), model
					.getRetrivedData().getValue(MONBBER).toString(), resources
					.getStringSafely(model.getRetrivedData().ITSData.get(
							MONBBERTH).toString()), model.getRetrivedData()
					.getValue(MONBSTATUS).toString(), model.getRetrivedData()
					.getValue(MONBSYNC).toString());

			mondataList.add(dataB);
			itsConfigPanel.tableModel.createList(mondataList);
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataB.getStatus(), false, false, 0, 4));
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataB.getPatternSync(), false, false, 0, 5));
			resultsTable.add(itsConfigPanel.getRendere()
					.getTableCellRendererComponent(resultsTable,
							dataB.getPayloadErrors(), false, false, 0, 1));
		}
		model.getRetrivedData().setMONdata(mondataList);
	}


	public EquipmentI getEqpt() {
		return eqpt;
	}
}
