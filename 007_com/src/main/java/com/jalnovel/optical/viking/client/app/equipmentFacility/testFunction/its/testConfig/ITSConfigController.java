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

public class ITSConfigController implements CommandListenerI, ITSControllerI, ITSTestConfigResourcesI
{
    protected class ButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            JButton button = (JButton) e.getSource();
            // The panel hands out components by fixed index, so 28 to 31 must match the panel's
            // own numbering of its buttons.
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

    /**
     * enum for all user operation
     */
    enum UserOperation {
        refresh, stop, start, injecterror, genAselected, genBselected, monAselected, monBselected, clear, disableGenMon, autoRefresh, testChange, genAselect, genBselect, monAselect, monBselect
    }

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

    private static final ConstantI nopattern = new Constant(NO_PATTERN);

    private static final int INDEX_ITS_CONFIGURATION = 0;

    /** local data Map */
    private Map<String, ConstantI> errorTypeRate = null;

    private SonetSdhTranslatorI translator;

    private String rate;

    private String basicRate;

    private String lbStatus;

    private List<String> facilityList = new ArrayList<>();

    /** True when the equipment PEC is one of the OTN PECs */
    private boolean isOTN = false;

    /** The OTN pecs */
    public static final List<String> otnPecs = new ArrayList<String>();

    private EquipmentModel moEqpModel;

    private static final ConstantI opu340g = new Constant(OPU3_40GE);

    private static final ConstantI opu3OC768Inv = new Constant(OPU3_OC768_INVPRBS31);
    private static final ConstantI opu3OC768 = new Constant(OPU3_OC768_PRBS31);

    /**
     * Initialised per instance from the shared resources when the object is created.
     */
    String Loopback_Active = ITSConfigController.resources.getStringSafely("LOOPBACK_ACTIVE");

    boolean isStartOperation = Boolean.FALSE;

    /**
     * Keys are OPU-level patterns and values the matching client test patterns; several OPU4
     * patterns share GE100_TESTPATTERN, so this mapping cannot be reversed one to one.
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
        // For the 10GE entries the direction is reversed: the GE pattern is the key and the OPU2
        // pattern the value.
        patternMap.put(new Constant(GE10_TESTPATTERN1), new Constant(OPU2_10GE1));
        patternMap.put(new Constant(GE10_TESTPATTERN2), new Constant(OPU2_10GE2));
    }

    static
    {
        otnPecs.add("NTK760AA");
        otnPecs.add("NTK760BA");
        otnPecs.add("NTK760ML");
        otnPecs.add("NTK760MM");
        otnPecs.add("NTK760MK");
        otnPecs.add("NTK760MJ");
        otnPecs.add("NTK761AA");

        otnPecs.add("NTK762MA");
        otnPecs.add("NTK762EA");

        // NTK538GC is listed twice; contains() gives the same result either way.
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
        this.session = session;
        // Code to get the corresponding view
        this.itsConfigPanel = (ITSConfigPanel) ITSConfigController.this.getView();
        this.buttonListener = new ButtonListener();
        this.radioButtonListener = new RadioButtonListener();
        this.comboBoxListener = new ComboBoxListener();
        this.toggleButtonListener = new ToggleButtonListener();
        this.eqpt = eqp;
        moEqpModel = (EquipmentModel) ((VikingShelfModel) ((Viking) session).getShelfModel()).getEquipmentModel();
        if((null != eqp) && (eqp.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(eqp)))
        {

            // Pluggables and sub-modules are classified by their carrier's PEC, and the carrier's
            // type is used as the equipment type only when that PEC is an OTN one.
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
            String pecValue = EquipmentAndFacilityUtil.getEquipmentPEC(eqp);
            if(otnPecs.contains(pecValue))
                isOTN = true;
            else
                isOTN = false;

            this.eqptType = eqp.getType();
        }
        this.facility = facility;
        this.facrate = facility.getRate();
        // Only these four rates read the facility's RATE attribute into basicRate; for any other
        // rate basicRate stays null unless the TRM branches below set it.
        if(facrate.toString().contains("ODUCTP") || facrate.toString().contains("OTUTTP") || facrate.toString().contains("ETTP") || facrate.toString().contains("STTP"))
        {
            Object br = facility.getAttributes().getPropertyValue("RATE");
            if(br != null)
            {
                this.basicRate = br.toString();
            }
        }
        // eqptType is only set when eqp is non-null, so a null equipment makes this line throw.
        if("TRM".equals(eqptType.getKey()))
        {
            if("CBRTTP".equals(facrate.toString()))
            {
                Object br = facility.getAttributes().getPropertyValue("RATE");
                Object protocol = facility.getAttributes().getPropertyValue("PROTOCOL");
                if(br != null && protocol != null)
                {
                    // Builds a rate key from rate and protocol, for example RATE "ETH100G" and
                    // PROTOCOL "X" give "ETH100G_X".
                    this.basicRate = br.toString() + "_" + protocol.toString();
                }
            }
            if("ODUCTP".equals(facrate.toString()))
            {
                Object br = facility.getAttributes().getPropertyValue("RATE");
                Object parentFacilityStr = facility.getAttributes().getPropertyValue("SUPPTP");
                if(parentFacilityStr != null)
                {
                    // Assumes the SUPPTP value names a facility known to the facility model;
                    // getFacility returning null here would throw.
                    Object parentFacilityRate = moEqpModel.getFacilityModel().getFacility(parentFacilityStr.toString()).getAttributes().getPropertyValue("RATE");
                    if(br != null && parentFacilityRate != null)
                    {
                        if(!parentFacilityStr.toString().contains("CBRTTP"))
                        {
                            // Combines the parent's rate with this ODU rate, for example parent
                            // "OTU4" and RATE "ODU4" give "OTU4_ODU4", which the TYPE2 check below
                            // matches.
                            this.basicRate = parentFacilityRate.toString() + "_" + br.toString();
                        }
                        else
                        {
                            Object protocol = moEqpModel.getFacilityModel().getFacility(parentFacilityStr.toString()).getAttributes().getPropertyValue("PROTOCOL");
                            if(br != null && protocol != null)
                            {
                                // A CBRTTP parent also contributes its protocol, giving
                                // parentRate_protocol_rate.
                                this.basicRate = parentFacilityRate.toString() + "_" + protocol.toString() + "_" + br.toString();
                            }
                        }
                    }
                }
                if(null != eqp && eqp.getType().isPluggable())
                {
                    VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqp.getId());
                    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                    if(curEqpProvPecType.equals("TYPE2"))
                    {
                        // basicRate may still be null here if RATE or SUPPTP was absent, and
                        // equals would then throw; the TYPE2 suffix is added only for the two 100G
                        // ODU4 combinations.
                        if(this.basicRate.equals("ETH100G_ODU4") || this.basicRate.equals("OTU4_ODU4"))
                        {
                            this.basicRate = this.basicRate + "_" + "TYPE2";
                        }
                    }
                    if(curEqpProvPecType.equals("TYPE4"))
                    {
                        // TYPE4 and TYPE6 replace the derived ODUCTP rate outright instead of
                        // appending to it, unlike the ETTP, OTUTTP and STTP branches below.
                        this.basicRate = "TYPE4";
                    }
                    if(curEqpProvPecType.equals("TYPE6"))
                    {
                        this.basicRate = "TYPE6";
                    }
                }
            }
            if("ETTP".equals(facrate.toString()))
                if(null != eqp && eqp.getType().isPluggable())
                {
                    VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqp.getId());
                    String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
                    if(curEqpProvPecType.equals("TYPE2"))
                    {
                        // basicRate here comes from the RATE attribute read above; a null value
                        // would throw on equals.
                        if(this.basicRate.equals("ETH100G"))
                        {
                            this.basicRate = this.basicRate + "_" + "TYPE2";
                        }
                    }
                    if(curEqpProvPecType.equals("TYPE4"))
                    {
                        // Unlike ODUCTP, ETTP, OTUTTP and STTP keep their rate and only gain a
                        // TYPE4 or TYPE6 suffix, for example "ETH100G" becomes "ETH100G_TYPE4".
                        this.basicRate = this.basicRate + "_" + "TYPE4";
                    }
                    if(curEqpProvPecType.equals("TYPE6"))
                    {
                        this.basicRate = this.basicRate + "_" + "TYPE6";
                    }
                }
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

        this.itsMaincontroller = itsMaincontroller;
        this.model = new ITSConfigModel(session, facility, this, itsMaincontroller);
        // timerInterval is in seconds; 30 gives a 30000 ms Swing timer period. The timer is
        // created here but not started.
        this.autoRefreshTimer = new Timer(timerInterval * 1000, autoRefreshAction);
        mondataList = new ArrayList<MonData>();
        errorTypeRate = new HashMap<String, ConstantI>();
        // Must run before the rate is used to look up error types, since it fills the map the
        // lookups read.
        getErrorValueBasedOnRate(errorTypeRate);
        translator = ((VikingShelfModel) ((Viking) session).getShelfModel()).getTranslator();
        // Must precede modeBasedOnFacility, which calls rate.toString() and would throw while rate
        // is still null.
        setTranslatedRate();

        // setLBStatus ignores updates for facilities not in this list, so this facility has to be
        // registered here.
        facilityList.add(facility.toString());

        // Hide the test modes the facility does not support.
        modeBasedOnFacility();

    }

    /**
     * Function to handle auto refresh for itsconfig tab
     */
    Action autoRefreshAction = new AbstractAction()
    {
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
        itsMaincontroller.setBusy(true);
        itsMaincontroller.setStatus(RETRIEVE_TSTSIG);

        final RtrvTestSignalOperation op = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
        // Tagged as a refresh so the completion callback knows which user action started it.
        op.setUserObject(UserOperation.refresh);
        op.add(this);
        model.execute(op);

    }

    public void handleLoopBackAndRTRVOperation()
    {

        Map<String, String> map = new HashMap<String, String>();
        this.itsMaincontroller.setBusy(true);
        this.itsMaincontroller.setStatus(RETRIEVE_TSTSIG);

        // Both retrievals run one at a time and the sequence stops at the first failure, so the
        // test signal is fetched only after a loopback retrieval that succeeded.
        ITSMultipleOperation multipleOps = new ITSMultipleOperation(session, null, true);
        // Loopback state is retrieved only for rates that support loopback; otherwise only the
        // test signal is fetched.
        if(this.facility.getRate().getSupportsLoopback())
        {
            RtrvLoopbackTestSignalOperation rtrv = new RtrvLoopbackTestSignalOperation(session, facility, this);
            multipleOps.addOperation(rtrv);

        }
        RtrvTestSignalOperation rtrvop = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
        multipleOps.addOperation(rtrvop);
        // Tagged as a refresh so completion handling treats it the same as a Refresh button click.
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
        // For ETH10G the radio button at index 7 is always hidden, and the one at index 5 only
        // when the mapping check holds.
        if(rate.toString().equals("ETH10G"))
        {
            if(modeBasedOnFacilityMapping())
            {
                ((JRadioButton) itsConfigPanel.getObject(5)).setVisible(false);
            }
            ((JRadioButton) itsConfigPanel.getObject(7)).setVisible(false);
        }
    }

    private boolean modeBasedOnFacilityMapping()
    {
        Object mapping = null;
        EquipmentI slotEqp = null;
        // A carrier is looked up only for pluggables; a non-pluggable keeps slotEqp null and is
        // treated like a non-MOTR carrier.
        if(eqptType.isPluggable())
            slotEqp = moEqpModel.getCarrierEquipment(facility.getId());

        if(rate.toString().equals("ETH10G") && (slotEqp == null || !"MOTR".equals(slotEqp.getType().toString())))
        {

            mapping = facility.getAttributes().getPropertyValue("MAPPING");
            if(mapping != null)
            {
                // Assumes the MAPPING attribute is a Constant; any other type makes the cast
                // throw.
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
        itsMaincontroller.setBusy(true);
        itsMaincontroller.setStatus(RETRIEVE_TSTSIG);
        final RtrvTestSignalOperation op = new RtrvTestSignalOperation(session, model, facility.getAID().toString(), this);
        // Tagged autoRefresh so completion handling can tell timer-driven retrievals from user
        // refreshes.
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
        // Loopback notifications for other facilities are ignored.
        if(this.facilityList.contains(facility))
        {
            this.lbStatus = status;
            setFaceplaandBackplaneName();
            // Arrow drawing follows the selected mode, with arrows() used when none of the three
            // radio buttons is selected.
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
        // A null or empty status counts as inactive; any other value, whatever its direction,
        // counts as active.
        if(this.lbStatus == null || this.lbStatus.equals(""))
        {
            return "InActive";
        }
        return "Active";
    }

    private String getLBDirection()
    {
        // Returns the raw status, which may be null.
        return this.lbStatus;
    }

    /**
     * Method to translate the rate
     *
     */
    private void setTranslatedRate()
    {
        rate = facrate.toString();
        // SDH-mode rates are mapped to SONET names so that later string comparisons such as
        // "ETH10G" and the error-type keys only need SONET forms.
        if(facrate.getDisplayMode() == ShelfOperationMode.SDH)
            rate = translator.translateSDHtoSonet(rate);
    }

    /**
     * Method to add the error value based on rate
     *
     */
    private void getErrorValueBasedOnRate(final Map<String, ConstantI> errorTypeRate)
    {
        // Keys are translated rate names; every entry shares the ERROR1 key and differs only in
        // the error kind it names.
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
}
