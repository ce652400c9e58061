/*
 * Runs an optical loopback test over one or more ADJ facilities, one ADJ at a time, and records
 * each step's outcome as rows in a log table and as PASS or FAIL in the available-ADJ table.
 * getAvailableADJ4Loopback scans an SMD's facilities to find candidate ADJs on CCMD12 far-end
 * equipment and to collect the port-26 links from each CCMD12 to an SMD. A Swing timer and the
 * operation callbacks then share the stepCount field as a state machine. Each timer tick starts
 * the retrieval for the current step, and the result comes back through handleRetrievedParameters,
 * handleEditOperationCompleted or the AO handlers into getTableData, which judges the step, logs
 * it, and then advances or fails the ADJ. releaseLoopback sets stepCount to -1, so the next tick
 * or edit completion takes the next queued ADJ from the controller.
 */
package com.sellara.optical.viking.opticalloopback;

import com.sellara.optical.viking.visualization.slg.view.ErrorDialog;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityLoopbackResource;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OpticalLoopbackModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OpticalLoopbackResources;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.EditRetrieveFacLoopbackOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.EventListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingTIDSplit;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

import net.jcip.annotations.GuardedBy;

/**
 * Serves as the shared model and Application for the loopback screen, and as a listener on the
 * OpticalLoopbackModel it creates. Several Application and listener callbacks here are empty or
 * return null or zero; the work sits in the step logic. getLogResultTableModel and
 * setAvailableADJModel must have run before a test starts, because the step code uses those fields
 * directly.
 */
public class AutomaticLoopbackModel extends SharedModel implements Application,
        EventListenerI {
    private ErrorDialog errorDailog = null;
    private String otmType = null;
    /**
     * Maps each plain ADJ offered for loopback to its ADJ-TX facility on the same CCMD12. Every
     * getAvailableADJ4Loopback call rebuilds it from scratch.
     */
    private HashMap<FacilityI, FacilityI> loopbackFacility = null;
    /**
     * Row data for the available-ADJ table, keyed by the same ADJ facilities as loopbackFacility.
     * The two maps always get their entries together.
     */
    private HashMap<FacilityI, Map<String, String>> adjTableData = null;
    /**
     * The ADJ currently under test. Every step, log row and status update refers to it, so it must
     * be set before the timer or any callback reaches getTableData.
     */
    private FacilityI loopBackInitiatedOnAdj;
    private LoopBackTableModel availableADJTableModle;
    /**
     * Maps the bay-qualified far-end address shown in the table to a stored address. It is cleared
     * at the start of each scan and by clearData.
     */
    private HashMap<String, String> bayIdExpectedFarEndAdd = new HashMap<String, String>();
    /**
     * Current step of the run. It is 1 to 9 while an ADJ is under test and -1 between ADJs, as set
     * by releaseLoopback. It is 0 at start, after clearData, or when a failure leaves nothing
     * queued. Both the timer listener and the result callbacks branch on it.
     */
    private int stepCount = 0;
    /**
     * The last ADJ the scan found with secondary state Loopback active, or null if there was none.
     */
    private FacilityI secondaryStateADJ = null;
    /**
     * Maps a CCMD12 key to an SMD aid. The key is ADJ followed by the equipment string from its
     * first dash. The scan fills it from port-26 ADJs, and steps 6 and 7 look up the ADJ under
     * test by its string cut before the last dash.
     */
    Map<String, String> ccmdToSMDMap = new HashMap<String, String>();
    private String optmonAid = null;
    /**
     * Only handleOPTMONAOOperation sets this, and only for an automatic run at step 3 or a manual
     * run at step 4. Steps 3 and 4 and the failure rows read it. It is cleared when the next ADJ
     * starts or when the queue runs out.
     */
    private boolean isOptmonAoReceived = false;
    /**
     * Port of the ADJ whose far-end address links a CCMD12 to an SMD, and of the ADJ-FIBER read in
     * step 6.
     */
    public static final int PORTTWENTYSIX = 26;
    private LogResultTableModel logResultTableModle = null;
    private ResourceAdapter resources = null;
    private String optmonAidForSMD = null;
    /**
     * Created in the constructor. The retrieve helpers use this field directly, without its
     * null-checking getter.
     */
    private EditRetrieveFacLoopbackOperation editRtvFacLoopbackOperation;
    /**
     * Drives the step sequence, and its listener starts each step's retrieval. The steps change
     * its initial delay to set how long the first tick after a restart waits.
     */
    private Timer stepTimer;
    private boolean isBayIdSupported = false;
    private Viking product = null;

    /**
     * Created lazily by the synchronized getLoopbackModel; the constructor also assigns it through
     * that getter.
     */
    @GuardedBy("this")
    private OpticalLoopbackModel loopBackModel;
    private String farEndAddressSMD;
    /**
     * Far-end address of the ADJ under test. Each timer tick rereads it from the ADJ's PROVFEADDR,
     * and getDataVectorForTable sets it to the bay-qualified form when bay ids are supported.
     */
    private String expectedFarEndAddress = null;
    /**
     * Resource text for the last loopback-ready CHC facility seen in the scan. The controller
     * receives it each time an ADJ is started.
     */
    private String lpbkWavelength = null;
    private AutomaticLoopbackControler controller = null;
    /**
     * Step labels keyed STEP_1, STEP_2 and so on. Each log row takes its Step text from the entry
     * for the current stepCount.
     */
    protected HashMap<String, String> stepMap = FacilityLoopbackResource
            .getStepConstants();

    public AutomaticLoopbackModel(Viking product,
            AutomaticLoopbackControler automaticLoopbackControler) {
        // product must be assigned before getLoopbackModel runs, because that method passes it,
        // together with this, to the new OpticalLoopbackModel.
        this.product = product;
        this.controller = automaticLoopbackControler;
        // Ticks every 2000 ms by default. initiateMultipleLoopback and the steps in getTableData
        // reset the delays.
        this.stepTimer = new Timer(2000, new TimerActionListener());
        this.loopBackModel = getLoopbackModel();
        if (loopBackModel == null) {
            throw new IllegalArgumentException(
                    "Optical loopback needs a valid loopBack Model");
        }
        this.loopBackModel.addEventListener(this, true);
        this.resources = OpticalLoopbackResources.resources;
        isBayIdSupported = product.isBayIDSupported();
        // Called for its side effect of creating editRtvFacLoopbackOperation, which
        // retrieveFacilityValue and retrieveFacilityValues use without a null check.
        getEditRtvFacLoopbackOperation();
    }

    /**
     * This method will provide the isBayIdSupported value true if it is
     * supported else false
     */
    public boolean isbayIdSupported() {
        return isBayIdSupported;
    }

    /**
     * This method will provide the resources
     */
    public ResourceAdapter getResourceAdapter() {
        return resources;
    }

    /**
     * This method will provide ADJ facility on which loopback is initiated
     * (Current step only)
     */
    public FacilityI getFacilityUnderLoopback() {
        return loopBackInitiatedOnAdj;
    }

    public void setFacilityUnderLoopback(FacilityI fac) {
        loopBackInitiatedOnAdj = fac;
    }

    /**
     * This method will provide the table model for the log result
     */
    public LogResultTableModel getLogResultTableModel() {
        // Created lazily. The step code writes to logResultTableModle directly, so this getter
        // must have run before any step logs a row.
        if (logResultTableModle == null) {
            logResultTableModle = new LogResultTableModel();
        }
        return logResultTableModle;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getStepCount() {
        return stepCount;
    }

    /**
     * Gets an EditRetrieveFacLoopbackOperation object, which will be used to do retrieve operation.
     * 
     * @return EditRetrieveFacLoopbackOperation
     */
    protected EditRetrieveFacLoopbackOperation getEditRtvFacLoopbackOperation() {
        // Created once and reused for every later edit and retrieve operation of this model.
        if (editRtvFacLoopbackOperation == null) {
            editRtvFacLoopbackOperation = new EditRetrieveFacLoopbackOperation(
                    this);
        }
        return editRtvFacLoopbackOperation;
    }

    /**
     * This method return the list of ADJ facility that has loopback possible i.e. ADJ Tx port is at wavelength
     * 1528.77 with primary state IS, or loopback is already active. Also data vector is returned for each ADJ that
     * will be used in table.
     * 
     * @param smdAID
     * @param modle
     */
    public HashMap<FacilityI, Map<String, String>> getAvailableADJ4Loopback(
            String smdAID, EquipmentModelI modle) {

        // Each scan resets all per-scan state, including the controller's in-progress flag. The
        // flag is set again below only if an ADJ with a loopback already active is found.
        bayIdExpectedFarEndAdd.clear();
        secondaryStateADJ = null;
        controller.setLoopbackInProgressFlag(false);
        farEndAddressSMD = smdAID;
        ccmdToSMDMap.clear();
        // New maps replace the old ones, so callers holding the previous maps from
        // getLpbkFacilities or getADJTableData keep the old results.
        this.loopbackFacility = new HashMap<FacilityI, FacilityI>();
        this.adjTableData = new HashMap<FacilityI, Map<String, String>>();
        Id id = new VikingId(smdAID, false, true);
        FacilityI[] facArray = modle.getFacilityModel()
                .getFacilities(id);
        for (int i = 0; i < facArray.length; i++) {
            FacilityI fac = facArray[i];

            // Only plain ADJ facilities of the SMD are scanned, and the prefix checks are
            // case-sensitive.
            if (fac.toString().startsWith("ADJ")
                    && !fac.toString().startsWith("ADJ-Tx")
                    && !fac.toString().startsWith("ADJ-Rx")
                    && !fac.toString().startsWith("ADJ-FIBER")) {
                Object farEndAddr = fac.getAttributes().getPropertyValue(
                        "PROVFEADDR");

                // ADJs without a provisioned far-end address are skipped.
                if (farEndAddr == null
                        || farEndAddr.toString().equalsIgnoreCase("")) {
                    continue;
                }
                // The far-end address is split on dashes. The second-to-last field becomes the
                // slot id and the third-to-last the shelf id, so T-1-5-3 gives slot 5 on shelf 1.
                // A non-numeric field there makes Integer.parseInt throw NumberFormatException.
                String[] splitFarEndAddr = farEndAddr.toString().split("-");
                Id ccmd12Id = new Id(Integer.parseInt(splitFarEndAddr[splitFarEndAddr.length - 2]));
                ccmd12Id.setShelfId(Integer.parseInt(splitFarEndAddr[splitFarEndAddr.length - 3]));
                // The first equipment returned for that slot is taken, and the ADJ is skipped
                // unless that equipment's type starts with CCMD12.
                EquipmentI farendEqpt = modle.getEquipmentforSlot(ccmd12Id)[0];
                if (farendEqpt == null
                        || !farendEqpt.getType().toString().startsWith("CCMD12")) {
                    continue;
                }
                FacilityI[] ccmdFacility = farendEqpt.getFacilities();
                String wavelength = null;
                Object lbpkWavelength = null;
                String primaryState = null;

                // Walks every facility of the far-end CCMD12. ADJ-TX facilities are judged for
                // loopback, and other ADJ facilities on port 26 record the link from the CCMD12 to
                // an SMD.
                for (FacilityI adjTxFacility : ccmdFacility) {
                    String secondaryState = null;
                    FacilityI adjFacility = null;
                    if (adjTxFacility != null
                            && adjTxFacility.toString().startsWith("ADJ-TX")) {
                        wavelength = adjTxFacility.getAttributes()
                                .getPropertyValue("WAVELENGTH").toString();

                        lbpkWavelength = adjTxFacility.getAttributes()
                                .getPropertyValue("LPBKWVL");

                        // A loopback wavelength that is set and is not the default 1528.77 means a
                        // loopback was tuned on this port. In that case, or when the Tx is at
                        // 1528.77, the matching plain ADJ is looked up to read its secondary state.
                        if ((lbpkWavelength != null
                                && !lbpkWavelength.toString().startsWith("1528.77")
                                && !"".equals(lbpkWavelength))
                                || (wavelength != null && wavelength.startsWith("1528.77"))) {
                            Id facilityId = new VikingId(
                                    adjTxFacility.getAID().toString(), false,
                                    true);
                            // Builds the plain ADJ aid from the first dash-separated part of the
                            // Tx facility's type plus its id. It then finds the CCMD12 facility
                            // with that aid, ignoring case, to read its secondary state.
                            String ADJAidForFac = StringParser.split(facilityId.getType(), '-').get(0) + "-" + facilityId.getId();
                            for (FacilityI AdjfacI : ccmdFacility) {
                                if (AdjfacI.toString().startsWith("ADJ")
                                        && !AdjfacI.toString().startsWith("ADJ-TX")
                                        && !AdjfacI.toString().startsWith("ADJ-RX")
                                        && AdjfacI.getAID().equalsIgnoreCase(
                                                ADJAidForFac)) {

                                    secondaryState = AdjfacI.getAttributes().getPropertyValue("SECONDARY_STATE").toString();
                                    adjFacility = AdjfacI;
                                    break;
                                }

                            }
                        }
                        // PRIMARY_STATE is read for each ADJ-TX and decides the in-service half of
                        // the test below.
                        primaryState = adjTxFacility.getAttributes().getPropertyValue("PRIMARY_STATE").toString();

                        // An ADJ is offered for loopback when its Tx is at 1528.77 and in service,
                        // or when a loopback is already active on it. adjFacility is set by the
                        // lookup above on both paths.
                        if ((wavelength != null && wavelength.startsWith("1528.77") && primaryState.startsWith("IS"))
                                || (!"".equals(lbpkWavelength) && "Loopback active".equalsIgnoreCase(secondaryState))) {
                            // If the matching plain ADJ was not found, adjFacility is null and the
                            // ADJ is not offered.
                            if (adjFacility != null && adjTxFacility != null) {
                                String expectedFarEndAd = adjFacility.getAttributes().getPropertyValue("PROVFEADDR").toString();

                                // Only ADJs whose own far-end address is set get a row, and both
                                // maps receive the same key.
                                if (expectedFarEndAd != null && !expectedFarEndAd.equalsIgnoreCase("")) {
                                    loopbackFacility.put(adjFacility, adjTxFacility);
                                    Map<String, String> dataVector = getDataVectorForTable(adjFacility, adjTxFacility, expectedFarEndAd);
                                    adjTableData.put(adjFacility, dataVector);
                                }
                            }
                        }
                        // An active loopback marks the controller as in progress and remembers
                        // this ADJ; when several are active, the last one wins.
                        if ("Loopback active".equalsIgnoreCase(secondaryState)) {
                            this.secondaryStateADJ = adjFacility;
                            controller.setLoopbackInProgressFlag(true);
                        }

                    } else if (adjTxFacility != null
                            && adjTxFacility.toString().startsWith("ADJ")) {
                        Id idd = new VikingId(adjTxFacility.getAID().toString(),
                                false, true);
                        // Of the other ADJ facilities, only the one on port 26 can link this
                        // CCMD12 to an SMD.
                        if (idd.getPort() == PORTTWENTYSIX) {

                            String farEndAddress = adjTxFacility.getAttributes().getPropertyValue("PROVFEADDR").toString();

                            Object farEndAddressFormat = adjTxFacility.getAttributes().getPropertyValue("PADDRFORM");
                            // Only a far-end address in TID-SH-SL-PRT form is mapped. The value is
                            // SMD followed by the address from its first dash, and the key is ADJ
                            // followed by the equipment text from its first dash. For example,
                            // address T-1-7-26 with equipment text CCMD12-1-5 maps ADJ-1-5 to
                            // SMD-1-7-26.
                            if (farEndAddressFormat != null
                                    && farEndAddressFormat.toString().equals("TID-SH-SL-PRT")
                                    && adjTxFacility != null) {
                                String smdAid = "SMD" + farEndAddress.substring(farEndAddress.indexOf("-"), farEndAddress.length());
                                String ccmd12ADJ = "ADJ" + farendEqpt.toString().substring(farendEqpt.toString().indexOf("-"), farendEqpt.toString().length());
                                ccmdToSMDMap.put(ccmd12ADJ, smdAid);
                            }
                        }
                    }
                }

            } else if (fac.toString().startsWith("CHC")
                    && fac.toString().startsWith("CHC")
                    && fac.getAttributes().getPropertyValue("LPBKRDY")
                            .toString().equalsIgnoreCase("TRUE")) {
                // A CHC facility marked loopback-ready supplies the loopback wavelength: the text
                // after its last dash is the resource key. If several CHC facilities qualify, the
                // last one seen wins.
                String wavelengthI = fac.toString().substring(fac.toString().lastIndexOf('-') + 1);
                lpbkWavelength = resources.getStringSafely(wavelengthI);
            }
        }
        // This is the same map that getADJTableData returns afterwards.
        return adjTableData;
    }

    public FacilityI getSecondaryStateADJ() {
        return secondaryStateADJ;
    }

    public HashMap<FacilityI, Map<String, String>> getADJTableData() {
        return adjTableData;
    }

    public HashMap<FacilityI, FacilityI> getLpbkFacilities() {
        return loopbackFacility;
    }

    public String getLpbkWavelength() {
        return lpbkWavelength;
    }

    /**
     * Builds one row of the available-ADJ table from the ADJ aid, an Automatic or Manual flag, the
     * far-end address, the Tx facility's LPBKSTATUS as the last result, and an empty current
     * status.
     */
    private Map<String, String> getDataVectorForTable(FacilityI adjFacility,
            FacilityI adjTxFacility, String expectedFarEndAd) {

        Map<String, String> datavector = new HashMap<String, String>();
        String lastLoopback = adjTxFacility.getAttributes()
                .getPropertyValue("LPBKSTATUS").toString();
        String supportBayId = expectedFarEndAd;

        // With bay ids supported, the displayed far-end address is the bay-qualified form that
        // getTidDetailsWithBayShelf returns.
        if (isBayIdSupported) {
            supportBayId = product.getTidDetailsWithBayShelf(expectedFarEndAd,
                    3);
            bayIdExpectedFarEndAdd.put(supportBayId, expectedFarEndAddress);

        }

        String loopBackType = "Automatic";
        // The TID part of the address is everything before its last three dash fields when there
        // are more than four fields, otherwise just the first field. For example, A-B-1-5-3 gives
        // A-B, and T-1-5-3 gives T.
        String[] aidSplit = expectedFarEndAd.split("-");
        String aid = null;
        StringBuffer buffer = new StringBuffer();
        if (aidSplit.length > 4) {
            for (int i = 0; i < (aidSplit.length - 3); i++) {
                buffer.append(aidSplit[i]);
                if (i < aidSplit.length - 4) {
                    buffer.append("-");
                }
            }
            aid = buffer.toString();
        } else {
            aid = aidSplit[0];
        }

        // The loopback is automatic only when that TID equals this product's name, ignoring case;
        // any other far end makes it manual.
        if (product.toString().equalsIgnoreCase(aid)) {
            loopBackType = "Automatic";
        } else {
            loopBackType = "Manual";
        }
        if (isBayIdSupported) {
            expectedFarEndAddress = supportBayId;
        }
        datavector.put("ADJ", adjFacility.getAID());
        datavector.put("Loopback Type", loopBackType);
        datavector.put("Far End Address", supportBayId);
        datavector.put("Last Loopback", lastLoopback);
        datavector.put("Current Loopback Status", "");
        return datavector;
    }

    /**
     * This method will increment the step count and add the table row in GUI
     * 
     * @param stepString
     *            some additional string to be added in Step column
     */
    private void incrementRowInTable(String stepString) {
        // Advances stepCount first, so the new In Progress row carries the label of the step that
        // is starting. stepString is prefixed to the label, for example a CCMD12 or SMD aid.
        // loopBackInitiatedOnAdj and the log table model must already be set.
        stepCount++;
        Map<String, String> step1Map = new HashMap<String, String>();
        step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step1Map.put("Step", (stepString + stepMap.get("STEP_" + stepCount)));
        step1Map.put("Action", "In Progress");
        logResultTableModle.addRow(step1Map);

    }

    /**
     * Schedules the next queued ADJ: the tick that follows, with stepCount at -1, takes it from
     * the controller's list. When nothing is queued, it puts the start button back and returns
     * false.
     */
    private boolean initiateMultipleLoopback() {
        if (controller.getselectedLoopbackAdjList().size() > 0) {
            // If no OPTMON AO was seen for the previous ADJ, the first tick waits 150000 ms, which
            // is 150 seconds, and the start button stays disabled until then; otherwise it waits 2
            // seconds.
            if (!isOptmonAoReceived) {
                stepTimer.setInitialDelay(150000);
                controller.getStartTestButton().setEnabled(false);
            } else {
                stepTimer.setInitialDelay(2000);
            }

            stepTimer.start();
            return true;
        } else {
            // Empty queue: the button returns to Start Test and the OPTMON flag is reset for the
            // next run.
            controller.setIsStartButton(true);
            controller.setStartTestButtonText("Start Test");
            controller.getStartTestButton().setEnabled(true);
            isOptmonAoReceived = false;
            return false;
        }
    }

    /**
     * To populate Table
     * 
     * @param isCompleted
     * @param obj
     * @param isAOReceived
     */
    private void getTableData(boolean isCompleted,
            HashMap<String, String> obj, boolean isAOReceived) {
        // Judges the current step from obj, logs the outcome, and either advances stepCount or
        // fails the ADJ. The edit, retrieve and AO callbacks and getTxTuningForBBCard all lead
        // here. At the end, a passed step restarts the timer so its next tick starts the next
        // retrieval, and a failure stops it.
        boolean isOperationSuccess = false;
        // The available-ADJ table's boolean for the Loopback Type column chooses the automatic or
        // the manual path for every step.
        boolean isAutomatic = controller.getAvailableADJTableModle()
                .getValueAt(loopBackInitiatedOnAdj, "Loopback Type");

        // Step -1 with data means the edit that released the previous ADJ has completed, so the
        // next queued ADJ is scheduled.
        if (stepCount == -1 && obj != null) {
            isOperationSuccess = initiateMultipleLoopback();
        } else if (stepCount == 1) {
            controller.setStartTestButtonText("Stop Test");
            controller.setIsStartButton(false);
            Map<String, String> step1Map = new HashMap<String, String>();
            step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
            step1Map.put("Step",
                    stepMap.get("STEP_" + Integer.toString(stepCount)));
            step1Map.put("Action", "Initiated");
            logResultTableModle.addRow(step1Map);
            isOperationSuccess = true;
            // Automatic runs move straight to step 2. Manual runs log steps 2 and 3 as not
            // verifiable and jump to step 4, whose first tick waits 300 seconds.
            if (isAutomatic) {
                incrementRowInTable("");
            } else {
                stepTimer.stop();
                stepTimer.setInitialDelay(300000);
                getDataForManualLoopback();
            }
        } else if (stepCount == 2) {
            stepTimer.stop();
            stepTimer.setInitialDelay(300000);
            isOperationSuccess = true;
            incrementRowInTable("");
        } else if (stepCount == 3) {
            stepTimer.stop();
            stepTimer.setInitialDelay(2000);
            if (isAOReceived) {
                if (isOptmonAoReceived
                        && obj.get("OTMNACTIVITY").toString()
                                .equalsIgnoreCase("Tx Tuning Complete")) {
                    isOperationSuccess = getStatusOfTxTuningStep(true,
                            isOptmonAoReceived, isAOReceived);
                } else {
                    isOperationSuccess = getStatusOfTxTuningStep(false,
                            isOptmonAoReceived, isAOReceived);
                }
            } else {
                String OCHTXWVLNGTHPROV = obj.get("OCHTXWVLNGTHPROV");
                if (controller.getSelectedWavelength().equalsIgnoreCase(
                        OCHTXWVLNGTHPROV)) {
                    isOperationSuccess = getStatusOfTxTuningStep(true,
                            isOptmonAoReceived, isAOReceived);
                } else {
                    isOperationSuccess = getStatusOfTxTuningStep(false,
                            isOptmonAoReceived, isAOReceived);
                    isOperationSuccess = false;
                }
            }
        } else if (stepCount == 4) {
            // Step 4 passes only if an OPTMON AO was received and the retrieved PRIMARY_STATE is
            // IS. Without the AO, the failure row points at the fibering.
            stepTimer.stop();
            stepTimer.setInitialDelay(2000);
            String PRIMARYSTATE = obj.get("PRIMARY_STATE");
            if (isOptmonAoReceived && "IS".equalsIgnoreCase(PRIMARYSTATE)) {
                logResultTableModle.updateRow(
                        logResultTableModle.getRowCount() - 1, "Action",
                        "Completed");
                isOperationSuccess = true;
                incrementRowInTable("");

            } else {
                if (isOptmonAoReceived) {
                    logResultTableModle.updateRow(
                            logResultTableModle.getRowCount() - 1, "Action",
                            "Failed");
                } else {
                    logResultTableModle
                            .updateRow(
                                    logResultTableModle.getRowCount() - 1,
                                    "Action",
                                    "Failed. (OPTMON LOS not detected. Please check fibering)");
                }

                isOperationSuccess = false;
            }
        } else if (stepCount == 5) {
            stepTimer.stop();
            stepTimer.setDelay(5000);
            String stringOCHTXACTPWR = obj.get("OCHTXACTPWR");
            String stringOPROTS = obj.get("OPR-OTS");
            String stringExcessLoss = obj.get("EXCESSLOSS");
            String stringFiberLoss = obj.get("FIBERLOSSMINORTHRESH");

            if (isAutomatic) {
                try {

                    // Any empty value fails the step. A missing key makes equalsIgnoreCase throw,
                    // and an unparsable number makes parseFloat throw; the catch below turns both
                    // into a failure row.
                    if (!stringOPROTS.equalsIgnoreCase("")
                            && !stringExcessLoss.equalsIgnoreCase("")
                            && !stringFiberLoss.equalsIgnoreCase("")
                            && !stringOCHTXACTPWR.equalsIgnoreCase("")) {

                        // Passes when Tx power minus OPR-OTS is at most the provisioned excess
                        // loss plus the fiber loss minor threshold. For example, Tx 2.0 and
                        // OPR-OTS -3.0 give 5.0, which passes against excess 2.0 plus threshold
                        // 4.0, that is 6.0.
                        if ((Float.parseFloat(stringOCHTXACTPWR) - Float
                                .parseFloat(stringOPROTS)) <= (Float
                                .parseFloat(stringExcessLoss) + Float
                                .parseFloat(stringFiberLoss))) {
                            Map<String, String> step1Map = new HashMap<String, String>();
                            step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
                            step1Map.put(
                                    "Step",
                                    stepMap.get("STEP_"
                                            + Integer.toString(stepCount)));
                            step1Map.put("Action", "Completed, (Tx Pwr ="
                                    + stringOCHTXACTPWR
                                    + ", OPR-OTS ="
                                    + stringOPROTS + ", Provisioned Excess Loss ="
                                    + stringExcessLoss + ")");
                            logResultTableModle.updateRow(
                                    logResultTableModle.getRowCount() - 1,
                                    step1Map);
                            isOperationSuccess = true;
                            incrementRowInTable("");
                        } else {
                            stepFiveFailed(stringOCHTXACTPWR, stringOPROTS);
                            isOperationSuccess = false;
                        }

                    } else {
                        stepFiveFailed(stringOCHTXACTPWR, stringOPROTS);
                        isOperationSuccess = false;
                    }

                } catch (Exception e) {

                    stepFiveFailed(stringOCHTXACTPWR, stringOPROTS);
                    isOperationSuccess = false;
                }
            } else {
                Map<String, String> step1Map = new HashMap<String, String>();
                step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
                step1Map.put("Step",
                        stepMap.get("STEP_" + Integer.toString(stepCount)));
                step1Map.put("Action", "Can not be verified");
                logResultTableModle.updateRow(
                        logResultTableModle.getRowCount() - 1, step1Map);
                isOperationSuccess = true;
                incrementRowInTable("");
            }
        } else if (stepCount == 6) {
            stepTimer.stop();
            stepTimer.setDelay(2000);
            // Step 6 reads the fiber loss. N/A counts as 0.00, and the step passes for values from
            // 0 to 3 inclusive, so 2.5 passes and 3.1 fails.
            String fiberLosee = obj.get("FIBERLOSS");
            if ("N/A".equals(fiberLosee)) {
                fiberLosee = "0.00";
            }

            float fiberLossFloat = 0;
            if (fiberLosee != null && !fiberLosee.equalsIgnoreCase("")) {
                fiberLossFloat = Float.parseFloat(fiberLosee);
            }
            if ((fiberLosee != null) && !fiberLosee.equalsIgnoreCase("")
                    && fiberLossFloat >= 0 && fiberLossFloat <= 3) {
                logResultTableModle.updateRow(
                        logResultTableModle.getRowCount() - 1, "Action",
                        "Completed");
                isOperationSuccess = true;
                // Proceed to step 7 on the SMD side.
                farEndAddressSMD = ccmdToSMDMap.get(loopBackInitiatedOnAdj.toString().substring(0, loopBackInitiatedOnAdj.toString().lastIndexOf("-")));
                VikingTIDSplit tidSplit = new VikingTIDSplit(farEndAddressSMD, product);

                String smdAid = "SMD-" + tidSplit.getShelfSlotPort();
                String finalSMDAid = smdAid;
                if (isBayIdSupported) {
                    finalSMDAid = product.appendBayId(smdAid);
                }
                incrementRowInTable(finalSMDAid);
            } else {
                logResultTableModle.updateRow(
                        logResultTableModle.getRowCount() - 1, "Action",
                        "Failed");
                isOperationSuccess = false;
            }
        } else if (stepCount == 7) {
            stepTimer.stop();
            stepTimer.setDelay(2000);
            String PRIMARYSTATE = obj.get("PRIMARY_STATE");
            // Step 7 passes when the SMD-side OPTMON is in service. With no SMD mapping, the timer
            // passes an empty map, and that fails here.
            if ("IS".equalsIgnoreCase(PRIMARYSTATE)) {
                logResultTableModle.updateRow(
                        logResultTableModle.getRowCount() - 1, "Action",
                        "Completed");
                isOperationSuccess = true;
                incrementRowInTable("");
            } else {
                logResultTableModle.updateRow(
                        logResultTableModle.getRowCount() - 1, "Action",
                        "Failed");
                isOperationSuccess = false;
            }
        } else if (stepCount == 8) {
            stepTimer.stop();
            stepTimer.setDelay(2000);
            String stringOCHRXACTPWR = obj.get("OCHRXACTPWR");
            String stringOPROTS = obj.get("OPT-OTS");
            String stringExcessLoss = obj.get("EXCESSLOSS");
            String stringFiberLoss = obj.get("FIBERLOSSMINORTHRESH");

            if (isAutomatic) {
                try {
                    if (!stringOPROTS.equalsIgnoreCase("")
                            && !stringExcessLoss.equalsIgnoreCase("")
                            && !stringFiberLoss.equalsIgnoreCase("")
                            && !stringOCHRXACTPWR.equalsIgnoreCase("")) {

                        if ((Float.parseFloat(stringOPROTS) - Float
                                .parseFloat(stringOCHRXACTPWR)) <= (Float
                                .parseFloat(stringExcessLoss) + Float
                                .parseFloat(stringFiberLoss))) {
                            Map<String, String> step1Map = new HashMap<String, String>();
                            step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
                            step1Map.put(
                                    "Step",
                                    stepMap.get("STEP_"
                                            + Integer.toString(stepCount)));
                            step1Map.put("Action", "Completed, (OPT-OTS ="
                                    + stringOPROTS
                                    + ", Rx Pwr ="
                                    + stringOCHRXACTPWR + ", Provisioned Excess Loss ="
                                    + stringExcessLoss + ")");
                            logResultTableModle.updateRow(
                                    logResultTableModle.getRowCount() - 1, step1Map);
                            isOperationSuccess = true;
                            incrementRowInTable("");
                        } else {
                            stepSevenFailed(stringOPROTS, stringOCHRXACTPWR);
                            isOperationSuccess = false;
                        }

                    } else {
                        stepSevenFailed(stringOPROTS, stringOCHRXACTPWR);
                        isOperationSuccess = false;
                    }
                } catch (Exception e) {

                    stepSevenFailed(stringOPROTS, stringOCHRXACTPWR);
                    isOperationSuccess = false;
                }
            } else {
                Map<String, String> step1Map = new HashMap<String, String>();
                step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
                step1Map.put("Step",
                        stepMap.get("STEP_" + Integer.toString(stepCount)));
                step1Map.put("Action", "Can not be verified");
                logResultTableModle.updateRow(
                        logResultTableModle.getRowCount() - 1, step1Map);
                isOperationSuccess = true;
                incrementRowInTable("");
            }
        } else if (stepCount == 9) {
            stepTimer.stop();
            stepTimer.setDelay(5000);
            boolean isStepEightSuccess = false;

            String OCHTXTRACE = obj.get("OCHTXTRACE");
            String OCHTXASSOCFARENDRX = obj.get("OCHTXASSOCFARENDRX");

            if (isAutomatic) {
                if ((OCHTXTRACE != null && OCHTXASSOCFARENDRX != null)
                        && OCHTXTRACE.equalsIgnoreCase(OCHTXASSOCFARENDRX)) {
                    Map<String, String> step1Map = new HashMap<String, String>();
                    step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
                    step1Map.put(
                            "Step",
                            stepMap.get("STEP_" + Integer.toString(stepCount)));
                    step1Map.put("Action", "Completed");
                    logResultTableModle.updateRow(
                            logResultTableModle.getRowCount() - 1, step1Map);
                    isOperationSuccess = false;
                    isStepEightSuccess = true;
                    getTableValueForStepEight(OCHTXTRACE, OCHTXASSOCFARENDRX);
                } else {
                    Map<String, String> step1Map = new HashMap<String, String>();
                    step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
                    step1Map.put(
                            "Step",
                            stepMap.get("STEP_" + Integer.toString(stepCount)));
                    step1Map.put("Action", "Failed");
                    logResultTableModle.updateRow(
                            logResultTableModle.getRowCount() - 1, step1Map);
                    isOperationSuccess = false;
                    isStepEightSuccess = false;
                    Map<String, String> step3Map = new HashMap<String, String>();
                    step3Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
                    step3Map.put("Step", "");
                    step3Map.put("Action", "Trace Tx=" + OCHTXTRACE);
                    logResultTableModle.addRow(step3Map);
                    Map<String, String> step2Map = new HashMap<String, String>();
                    step2Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
                    step2Map.put("Step", "");
                    step2Map.put("Action", "Associated Far End Id Rx="
                            + OCHTXASSOCFARENDRX);
                    logResultTableModle.addRow(step2Map);

                    setFailureEntryInTable();
                    Map<String, Constant> parametersHash = new HashMap<String, Constant>();
                    parametersHash.put("LPBKSTATUS", new Constant("FAIL"));
                    controller.loopBackInitiated(loopBackInitiatedOnAdj, parametersHash, true);
                }

            } else {
                getManualLPBKValueForStepEight();
            }

            // A blank row separates this ADJ's log from the next. The loopback is then released,
            // which sets stepCount to -1, and the ADJ row gets PASS or FAIL. With stepCount at -1,
            // the failure block below is skipped and the final else stops the timer.
            Map<String, String> step1Map = new HashMap<String, String>();
            step1Map.put("ADJ", "");
            step1Map.put("Step", "");
            step1Map.put("Action", "");
            logResultTableModle.addRow(step1Map);
            releaseLoopback();
            markAvailableADJResult(isStepEightSuccess);
        }
        // Handles a failure in steps 0 to 9: it logs the summary rows, marks the ADJ as FAIL,
        // releases the loopback and reports FAIL. Because releaseLoopback sets stepCount to -1,
        // the -1 path starts the next ADJ.
        if (!isOperationSuccess && stepCount < 10 && stepCount >= 0) {
            setFailureEntryInTable();
            markAvailableADJResult(isOperationSuccess);
            releaseLoopback();
            Map<String, Constant> parametersHash = new HashMap<String, Constant>();
            parametersHash.put("LPBKSTATUS", new Constant("FAIL"));
            controller.loopBackInitiated(loopBackInitiatedOnAdj, parametersHash, true);
        }
        // A passed step restarts the timer only if it was stopped, so the next tick comes after
        // the initial delay set above.
        if (isOperationSuccess) {
            if (!stepTimer.isRunning()) {
                stepTimer.start();
            }
        } else {
            stepTimer.stop();
        }
    }

    /**
     * Ends the current ADJ's run: stops the timer, sets stepCount to -1, and asks the controller
     * to set LPBKWVL to 0 on the ADJ. The -1 value lets handleEditOperationCompleted and the next
     * tick move on to the next queued ADJ.
     */
    private void releaseLoopback() {
        stepCount++;
        stepTimer.stop();
        Map<String, Constant> parametersHash = new HashMap<String, Constant>();
        parametersHash.put("LPBKWVL", new Constant("0"));
        setStepCount(-1);
        getStepTimer().stop();
        controller.loopBackInitiated(loopBackInitiatedOnAdj, parametersHash,
                false);
    }

    /**
     * Empties the log table by repopulating it with an empty list, and resets the step counter and
     * two per-scan maps. The candidate maps and the ADJ under test are left as they are.
     */
    public void clearData() {
        List<Map<String, String>> parameterList = new ArrayList<Map<String, String>>();
        controller.getModel().getLogResultTableModel()
                .populateTable(parameterList);
        bayIdExpectedFarEndAdd.clear();
        stepCount = 0;
        ccmdToSMDMap.clear();
    }

    /**
     * This method will set the result to pass or fail
     * 
     * @param isOperationSuccess
     */
    private void markAvailableADJResult(boolean isOperationSuccess) {
        String result = "FAIL";
        if (isOperationSuccess) {
            result = "PASS";
        }
        availableADJTableModle.updateRow(loopBackInitiatedOnAdj,
                "Current Loopback Status", result);
    }

    @Override
    public Enumeration getData() {
        return null;
    }

    public int getSize() {
        return 0;
    }

    protected void retrieve() {
    }

    /**
     * This method will call the retrieve operation for several facilities at once
     */
    protected void retrieveFacilityValues(HashMap<String, String> facAndAIDMap,
            int stepCount, HashSet<String> paramKey,
            ArrayList<String> commParam) {
        // Retrieves several facilities in one operation. facAndAIDMap maps each facility type to
        // its aid, paramKey names the values wanted, and commParam is passed through. Results
        // return through handleRetrievedParameters.
        editRtvFacLoopbackOperation.retrieveFacOperation(product,
                facAndAIDMap, ((VikingShelfModel) product.getShelfModel()).getEquipmentModel(),
                stepCount, paramKey, commParam);
    }

    /**
     * Manual runs cannot read the far-end trace. The current row is marked not verifiable, and
     * instruction rows name the far-end TID and the OTM aid to check by hand.
     */
    private void getManualLPBKValueForStepEight() {
        Map<String, String> step1Map = new HashMap<String, String>();
        step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step1Map.put("Step", stepMap.get("STEP_" + Integer.toString(stepCount)));
        step1Map.put("Action", "Can not be verified");
        logResultTableModle.updateRow(logResultTableModle.getRowCount() - 1,
                step1Map);
        VikingTIDSplit tidSplit = new VikingTIDSplit(expectedFarEndAddress,
                product);

        Map<String, String> step2Map = new HashMap<String, String>();
        step2Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step2Map.put("Step", stepMap.get("STEP_" + 1));
        step2Map.put(
                "Action",
                "Please verify manually by launching a separate Site Manager session and logging into the N.E with TID \""
                        + tidSplit.getTIDName() + "\"");
        logResultTableModle.addRow(step2Map);

        Map<String, String> step3Map = new HashMap<String, String>();
        step3Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step3Map.put("Step", "");
        step3Map.put("Action",
                "Check value of parameter \"Trace Tx\" and \"Associated Far End Rx ID\"");
        logResultTableModle.addRow(step3Map);

        Map<String, String> step4Map = new HashMap<String, String>();
        step4Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step4Map.put("Step", "");
        step4Map.put("Action", "on OTMAID=" + expectedFarEndAddress);
        logResultTableModle.addRow(step4Map);
    }

    /**
     * Logs the next step as in progress for a manual run.
     */
    protected void getDataForManualLoopbackStepTwo() {
        incrementRowInTable("");
    }

    /**
     * Logs the matching trace values and a Successful summary row, then reports PASS to the
     * controller and marks the ADJ as PASS.
     */
    private void getTableValueForStepEight(String ochtxtrace,
            String ochtxassocfarendrx) {
        Map<String, String> step1Map = new HashMap<String, String>();
        step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step1Map.put("Step", "");
        step1Map.put("Action", "Trace Tx=" + ochtxtrace);
        logResultTableModle.addRow(step1Map);
        Map<String, String> step2Map = new HashMap<String, String>();
        step2Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step2Map.put("Step", "");
        step2Map.put("Action", "Associated Far End Id Rx="
                + ochtxassocfarendrx);
        logResultTableModle.addRow(step2Map);
        Map<String, String> step3Map = new HashMap<String, String>();
        step3Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step3Map.put("Step", stepMap.get("STEP_" + 1));
        step3Map.put("Action", "Successful");
        logResultTableModle.addRow(step3Map);

        Map<String, Constant> parametersHash = new HashMap<String, Constant>();
        parametersHash.put("LPBKSTATUS", new Constant("PASS"));
        controller.loopBackInitiated(loopBackInitiatedOnAdj, parametersHash, true);
        markAvailableADJResult(true);
    }

    /**
     * Overwrites the step's In Progress row with a failure that shows both power values compared.
     */
    private void stepFiveFailed(String stringOCHTXACTPWR, String stringOPROTS) {
        Map<String, String> step1Map = new HashMap<String, String>();
        step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step1Map.put("Step", stepMap.get("STEP_" + Integer.toString(stepCount)));
        step1Map.put("Action", "Failed, (Tx Pwr =" + stringOCHTXACTPWR
                + ", OPT-OTS =" + stringOPROTS + ")");
        logResultTableModle.updateRow(logResultTableModle.getRowCount() - 1,
                step1Map);
    }

    /**
     * Same as stepFiveFailed, for the receive-leg values of step 8.
     */
    private void stepSevenFailed(String stringOPROTS, String stringOCHRXACTPWR) {
        Map<String, String> step1Map = new HashMap<String, String>();
        step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step1Map.put("Step", stepMap.get("STEP_" + Integer.toString(stepCount)));
        step1Map.put("Action", "Failed, (OPR-OTS =" + stringOPROTS
                + ", Rx Pwr =" + stringOCHRXACTPWR + ")");
        logResultTableModle.updateRow(logResultTableModle.getRowCount() - 1,
                step1Map);
    }

    /**
     * Adds the Failed summary row under the step 1 label. Without an OPTMON AO, a note row about
     * the OCLD tuning back follows, then a blank separator; otherwise only the separator follows.
     */
    private void setFailureEntryInTable() {
        Map<String, String> step1Map = new HashMap<String, String>();
        step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step1Map.put("Step", stepMap.get("STEP_" + 1));
        step1Map.put("Action", "Failed");
        logResultTableModle.addRow(step1Map);
        Map<String, String> step2Map = new HashMap<String, String>();
        if (isOptmonAoReceived) {
            step2Map.put("ADJ", "");
            step2Map.put("Step", "");
            step2Map.put("Action", "");
            logResultTableModle.addRow(step2Map);
        } else {
            step2Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
            step2Map.put("Step", "");
            step2Map.put(
                    "Action",
                    "(OCLD will now tune back to wavelength 1528.77(93). Please be patient.)");
            logResultTableModle.addRow(step2Map);
            Map<String, String> step3Map = new HashMap<String, String>();
            step3Map.put("ADJ", "");
            step3Map.put("Step", "");
            step3Map.put("Action", "");
            logResultTableModle.addRow(step3Map);
        }
    }

    /**
     * Rewrites the last two rows, which are the step 2 and step 3 rows logged before step 3, with
     * the tuning result. On success, it logs step 4 as in progress with a CCMD12 prefix.
     * isTxTuningSuccess decides the outcome. isAOReceived changes only the success text, and the
     * OPTMON flag changes only the failure text.
     */
    private boolean getStatusOfTxTuningStep(boolean isTxTuningSuccess,
            boolean isOptmonAoReceived2, boolean isAOReceived) {
        boolean isOperationSuccess = false;
        Map<String, String> wavelengthProv = new HashMap<String, String>();
        wavelengthProv.put("ADJ", loopBackInitiatedOnAdj.getAID());
        wavelengthProv.put("Step",
                (stepMap.get("STEP_" + Integer.toString(2))));
        Map<String, String> txTuning = new HashMap<String, String>();
        txTuning.put("ADJ", loopBackInitiatedOnAdj.getAID());
        txTuning.put("Step", (stepMap.get("STEP_" + Integer.toString(3))));

        if (isTxTuningSuccess) {
            wavelengthProv.put("Action", "Completed");
            if (isAOReceived) {
                txTuning.put("Action", "Completed");
            } else {
                txTuning.put("Action",
                        "Completed (Please manually verify OTM provisioning)");
            }
            isOperationSuccess = true;
        } else {
            wavelengthProv.put("Action", "Failed");
            if (isOptmonAoReceived2) {
                txTuning.put("Action", "Failed");
            } else {
                txTuning.put("Action",
                        "Failed. (OPTMON LOS not detected. Please check fibering)");
            }
            isOperationSuccess = false;
        }
        logResultTableModle.updateRow(logResultTableModle.getRowCount() - 2,
                wavelengthProv);
        logResultTableModle.updateRow(logResultTableModle.getRowCount() - 1,
                txTuning);
        if (isOperationSuccess) {
            String tempAid = loopBackInitiatedOnAdj.getAID();
            if (isBayIdSupported) {
                tempAid = product.appendBayId(loopBackInitiatedOnAdj.getAID());
            }
            incrementRowInTable("CCMD12-" + tempAid + " ");
        }
        return isOperationSuccess;
    }

    /**
     * This method will get called for manual loopback to update the result
     */
    protected void getDataForManualLoopback() {

        // Manual runs skip the wavelength and tuning checks: steps 2 and 3 get not-verifiable
        // rows, and stepCount is set to 3 so the next row becomes step 4, labeled with the CCMD12
        // aid.
        Map<String, String> step1Map = new HashMap<String, String>();
        step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step1Map.put("Step", stepMap.get("STEP_" + 2));
        step1Map.put("Action", "Can not be verified");
        logResultTableModle.addRow(step1Map);
        Map<String, String> step2Map = new HashMap<String, String>();
        step2Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
        step2Map.put("Step", stepMap.get("STEP_" + 3));
        step2Map.put("Action", "Can not be verified");
        logResultTableModle.addRow(step2Map);
        stepCount = 3;
        String tempAid = loopBackInitiatedOnAdj.toString();
        if (isBayIdSupported) {
            tempAid = product.appendBayId(loopBackInitiatedOnAdj.toString());
        }
        incrementRowInTable("CCMD12-" + tempAid + " ");
    }

    /**
     * Creates a new timer only when the field is null.
     */
    protected Timer getStepTimer() {
        if (stepTimer == null) {
            stepTimer = new Timer(2000, new TimerActionListener());
        }
        return stepTimer;
    }

    /**
     * Always replaces the field with a new 2000 ms timer; later uses in this class go to the new
     * one.
     */
    protected Timer getStepTimerInstance() {
        stepTimer = null;
        stepTimer = new Timer(2000, new TimerActionListener());
        return stepTimer;
    }

    /**
     * Feeds step 2 a fixed result that says Tx Tuning Complete, so getTableData moves on to step
     * 3.
     */
    public void getTxTuningForBBCard(String expectedFarEndAddress, int stepCount) {
        HashMap<String, String> temp = new HashMap<String, String>();
        temp.put("OTMNACTIVITY", "Tx Tuning Complete");
        getTableData(true, temp, false);
    }

    /**
     * Starts a single-facility retrieve. Except at step 6, the aid is rebuilt as facType plus the
     * shelf-slot-port part that VikingTIDSplit extracts, so a far-end address can be passed in.
     * Step 6 passes a full ADJ-FIBER aid, which is used unchanged.
     */
    protected void retrieveFacilityValue(String facType, String aid,
            int stepCount, HashSet<String> paramKey) {
        Context.logError("RTRV-" + aid + " " + facType);
        VikingTIDSplit tidSplit = new VikingTIDSplit(aid, product);
        if (stepCount != 6) {
            aid = facType + "-" + tidSplit.getShelfSlotPort();
        }
        ArrayList<String> aidList = new ArrayList<String>(1);
        aidList.add(aid);
        editRtvFacLoopbackOperation.retrieveFacOperation(product, facType, aidList,
                ((VikingShelfModel) product.getShelfModel()).getEquipmentModel(),
                stepCount, paramKey);
    }

    /**
     * Derives the OPTMON aid by replacing the part of the ADJ aid before its first dash, so
     * ADJ-1-5-3 becomes OPTMON-1-5-3, and retrieves it as step 4.
     */
    public void retrieveOPTMONForCCMD12() {
        optmonAid = "OPTMON-"
                + loopBackInitiatedOnAdj.getAID().split("-", 2)[1];
        retrieveFacilityValue("OPTMON", optmonAid, 4, new HashSet<String>());
    }

    /**
     * Starts the work for the current step on each tick. Most branches stop the timer and start a
     * retrieval, and the result returns through the callbacks to getTableData, which restarts the
     * timer when the step passes.
     */
    private class TimerActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            expectedFarEndAddress = loopBackInitiatedOnAdj.getAttributes()
                    .getPropertyValue("PROVFEADDR").toString();
            boolean isAutomaticLoopback = controller.getAvailableADJTableModle()
                    .getValueAt(loopBackInitiatedOnAdj, "Loopback Type");
            VikingId otmAID = null;
            // Automatic runs need the far end's OTM type. If none is found, the ADJ fails at once,
            // and because releaseLoopback sets stepCount to -1, the same tick goes on to start the
            // next queued ADJ.
            if (isAutomaticLoopback) {
                otmAID = getOTMAID(expectedFarEndAddress);

                if (otmAID != null) {
                    otmType = otmAID.getType();
                } else {
                    String error = "Can not determine the OTM type on far end facility for ADJ "
                            + loopBackInitiatedOnAdj;
                    errorDailog = new ErrorDialog(Context.getFrame(), "Error",
                            error);
                    errorDailog.show();
                    markAvailableADJResult(false);
                    updateManualLoopbackStatus("Failed");
                    releaseLoopback();
                    Map<String, Constant> parametersHash = new HashMap<String, Constant>();
                    parametersHash.put("LPBKSTATUS", new Constant("FAIL"));
                    controller.loopBackInitiated(loopBackInitiatedOnAdj, parametersHash, true);
                }
            }
            if (isBayIdSupported) {
            }

            // Between ADJs: the next ADJ is removed from the front of the controller's list and
            // started at step 1 with the scanned loopback wavelength. If the list is empty, the
            // timer stops.
            if (stepCount == -1) {
                isOptmonAoReceived = false;
                controller.getStartTestButton().setEnabled(true);
                if (controller.getselectedLoopbackAdjList().size() > 0) {
                    controller.initiateLoopback(controller.getselectedLoopbackAdjList().remove(0), 1, getLpbkWavelength());
                } else {
                    stepTimer.stop();
                }
            } else if (stepCount == 2) {
                // On automatic runs, step 2 needs no retrieval and goes straight to getTableData.
                if (isAutomaticLoopback) {
                    getTxTuningForBBCard(expectedFarEndAddress, 2);
                }
            } else if (stepCount == 3) {
                // Step 3 retrieves the OTM's provisioned Tx wavelength and power values. The timer
                // is stopped so that the result drives the run, not the next tick. If the OTM type
                // or the far-end address is missing, nothing starts and the timer keeps ticking.
                if ((isAutomaticLoopback) && otmType != null
                        && expectedFarEndAddress != null && !expectedFarEndAddress.equalsIgnoreCase("")) {

                    HashSet<String> paramKey = new HashSet<String>();
                    paramKey.add("OCHTXWVLNGTHPROV");
                    paramKey.add("OCHTXACTPWR");
                    paramKey.add("OCHTXMINPWR");
                    stepTimer.stop();
                    retrieveFacilityValue(otmType, expectedFarEndAddress, 3,
                            paramKey);
                }
            } else if (stepCount == 4) {
                // Both branches retrieve the OPTMON whose aid keeps the rest of the ADJ aid after
                // its first dash.
                stepTimer.stop();
                if (isAutomaticLoopback) {
                    optmonAid = "OPTMON-"
                            + loopBackInitiatedOnAdj.getAID().split("-", 2)[1];
                    retrieveFacilityValue("OPTMON", optmonAid, 4,
                            new HashSet<String>());
                } else {
                    retrieveOPTMONForCCMD12();
                }
            } else if (stepCount == 5) {
                // Step 5 reads the Tx leg from three facilities at once: the far-end OTM, the
                // OPTMON performance data and the ADJ's own ADJ-FIBER.
                if (isAutomaticLoopback) {
                    HashMap<String, String> facTypeAID = new HashMap<String, String>();
                    String otmId = null;
                    VikingTIDSplit tidSplit = new VikingTIDSplit(
                            expectedFarEndAddress, product);
                    otmId = otmType + "-" + tidSplit.getShelfSlotPort();
                    facTypeAID.put(otmType, otmId);

                    facTypeAID.put("PM-OPTMON", optmonAid);

                    facTypeAID.put("ADJ-FIBER", loopBackInitiatedOnAdj.getAID());

                    HashSet<String> paramKey = new HashSet<String>();
                    paramKey.add("OCHTXACTPWR");
                    paramKey.add("OPR-OTS");
                    paramKey.add("EXCESSLOSS");
                    paramKey.add("FIBERLOSSMINORTHRESH");

                    ArrayList<String> commParam = new ArrayList<String>();
                    commParam.add("OPR-OTS");
                    commParam.add("1-UNT");
                    stepTimer.stop();
                    retrieveFacilityValues(facTypeAID, 5, paramKey, commParam);
                } else {
                    getManualLpbkValue(5);
                }
            } else if (stepCount == 6) {
                // Step 6 reads FIBERLOSS on the port-26 ADJ-FIBER of the same CCMD12, so ADJ-1-5-3
                // gives ADJ-1-5-26.
                String adj = loopBackInitiatedOnAdj.getAID();
                String adjTwentySix = adj.substring(0, adj.lastIndexOf("-")) + "-" + PORTTWENTYSIX;
                HashSet<String> paramKey = new HashSet<String>();
                paramKey.add("FIBERLOSS");
                Context.logError("OpticalLoopbackConstant.STEP_SIX_CONSTANT == "
                        + stepCount);
                stepTimer.stop();
                retrieveFacilityValue("ADJ-FIBER", adjTwentySix, 6, paramKey);
            } else if (stepCount == 7) {
                String smdPort = ccmdToSMDMap
                        .get(loopBackInitiatedOnAdj.toString().substring(0,
                                loopBackInitiatedOnAdj.toString().lastIndexOf("-")));
                // Needs the port 26 mapping for this CCMD12. Without it, smdPort is null and the
                // step fails.
                stepTimer.stop();
                if (smdPort == null) {
                    getTableData(true, new HashMap<String, String>(), false);
                } else {
                    // The SMD's OPTMON aid keeps the SMD aid after its first dash, so SMD-1-7-26
                    // gives OPTMON-1-7-26.
                    optmonAidForSMD = "OPTMON-" + smdPort.split("-", 2)[1];
                    retrieveFacilityValue("OPTMON", optmonAidForSMD, 7, new HashSet<String>());
                }
            } else if (stepCount == 8) {
                // Step 8 reads the receive leg one port above the Tx leg. If the OPTMON port is 3,
                // OPTMON-1-5-3 becomes OPTMON-1-5-4, and the ADJ-FIBER aid built from ADJ-1-5-3
                // becomes ADJ-1-5-4.
                if (isAutomaticLoopback) {
                    HashMap<String, String> facTypeAID = new HashMap<String, String>();
                    VikingTIDSplit tidSplit = new VikingTIDSplit(
                            expectedFarEndAddress, product);
                    String otmAid = otmType + "-" + tidSplit.getShelfSlotPort();

                    facTypeAID.put(otmType, otmAid);

                    VikingId id = new VikingId(optmonAid, false, true);
                    int portValue = id.getPort() + 1;
                    String newOptmonValue = optmonAid.substring(0, optmonAid.lastIndexOf("-") + 1)
                            + Integer.toString(portValue);
                    facTypeAID.put("PM-OPTMON", newOptmonValue);

                    String newADJFiberValue = loopBackInitiatedOnAdj.getAID()
                            .substring(0, loopBackInitiatedOnAdj.getAID().lastIndexOf("-") + 1)
                            + Integer.toString(portValue);

                    facTypeAID.put("ADJ-FIBER", newADJFiberValue);

                    HashSet<String> paramKey = new HashSet<String>();
                    paramKey.add("OCHRXACTPWR");
                    paramKey.add("OPT-OTS");
                    paramKey.add("EXCESSLOSS");
                    paramKey.add("FIBERLOSSMINORTHRESH");
                    ArrayList<String> commParam = new ArrayList<String>();
                    commParam.add("OPT-OTS");
                    commParam.add("1-UNT");
                    stepTimer.stop();
                    retrieveFacilityValues(facTypeAID, 8, paramKey, commParam);
                } else {
                    getManualLpbkValue(8);
                }
            } else if (stepCount == 9) {
                HashSet<String> paramKey = new HashSet<String>();
                paramKey.add("OCHTXASSOCFARENDRX");
                stepTimer.stop();
                // For step 9, automatic runs retrieve both trace values from the far-end OTM.
                // Manual runs log instructions and ask the user whether the loopback worked.
                if (isAutomaticLoopback) {
                    paramKey.add("OCHTXTRACE");
                    retrieveFacilityValue(otmType, expectedFarEndAddress, 9,
                            paramKey);
                } else {
                    getManualLPBKValueForStepEight();
                    VikingTIDSplit tidSplit = new VikingTIDSplit(
                            expectedFarEndAddress, product);
                    String message = "Please verify manually by launching a separate Site Manager session and logging into the N.E with TID \""
                            + tidSplit.getTIDName()
                            + "\"."
                            + " "
                            + "Check value of parameter \"Trace Tx\" and \"Associated Far End Rx ID\""
                            + "on OTMAID=" + expectedFarEndAddress
                            + ". Is loopback successful?";
                    WarningDialog warrDialog = new WarningDialog(
                    			Context.getFrame(),
                            "Check for loopback result manually", message,
                            WarningDialog.YES_NO, OptionDialog.WARNING);
                    warrDialog.show();
                    // Yes records PASS and any other answer records FAIL. In both cases, the
                    // loopback is released and the status is sent to the controller.
                    if (WarningDialog.yes.equalsIgnoreCase((warrDialog
                            .getSelectedOption()).toString())) {
                        markAvailableADJResult(true);
                        updateManualLoopbackStatus("Successful");
                        releaseLoopback();
                        Map<String, Constant> parametersHash = new HashMap<String, Constant>();
                        parametersHash.put("LPBKSTATUS", new Constant("PASS"));
                        controller.loopBackInitiated(loopBackInitiatedOnAdj, parametersHash, true);
                    } else {
                        markAvailableADJResult(false);
                        updateManualLoopbackStatus("Failed");
                        releaseLoopback();
                        Map<String, Constant> parametersHash = new HashMap<String, Constant>();
                        parametersHash.put("LPBKSTATUS", new Constant("FAIL"));
                        controller.loopBackInitiated(loopBackInitiatedOnAdj, parametersHash, true);
                    }

                }
            }
        }

        /**
         * Adds the final result row and a blank separator, for a manual answer or a failed OTM
         * lookup.
         */
        private void updateManualLoopbackStatus(String successFailureString) {
            Map<String, String> step1Map = new HashMap<String, String>();
            step1Map.put("ADJ", loopBackInitiatedOnAdj.toString());
            step1Map.put("Step", stepMap.get("STEP_" + 1));
            step1Map.put("Action", successFailureString);
            logResultTableModle.addRow(step1Map);
            Map<String, String> step2Map = new HashMap<String, String>();
            step2Map.put("ADJ", "");
            step2Map.put("Step", "");
            step2Map.put("Action", "");
            logResultTableModle.addRow(step2Map);
        }

        /**
         * Marks the given step as not verifiable for manual loopback and moves on to the next step
         */
        private void getManualLpbkValue(int stepCount) {
            Map<String, String> step1Map = new HashMap<String, String>();
            step1Map.put("ADJ", loopBackInitiatedOnAdj.getAID());
            step1Map.put("Step",
                    stepMap.get("STEP_" + Integer.toString(stepCount)));
            step1Map.put("Action", "Can not be verified");
            logResultTableModle.updateRow(
                    logResultTableModle.getRowCount() - 1, step1Map);
            incrementRowInTable("");
            // No retrieval follows a manual step 5 or 8, so the timer is restarted here to reach
            // the next step.
            stepTimer.stop();
            stepTimer.setDelay(2000);
            stepTimer.start();
        }
    }

    @Override
    public void disconnect() {

    }

    public String getTitle() {

        return null;
    }

    public void eventReceived(String condType, String condDescr, Date receivedTime) {

    }

    public void eventReceived(String shelfAid, String condType, String condDescr, Date receivedTime) {

    }

    @Override
    public Component getView() {
        return null;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    public void handleOperationCancelled(Operation operation, Object obj) {
    }

    public void handleOperationProgress(Operation operation,
            String progressText, Object obj) {

    }

    public void handleOperationStarted(Operation operation, Object obj) {

    }

    /**
     * On a failed operation, the user sees the error text, the last log row becomes Failed and the
     * ADJ is marked as FAIL.
     */
    public void handleOperationFailed(Operation operation,
            OperationError operationError, Object obj) {

        String errorText = operationError.userErrorText
                + "\nPlease refres the list before initiating loopback.";
        errorDailog = new ErrorDialog(Context.getFrame(), "Error", errorText);
        errorDailog.show();
        // The size check keeps updateRow from running on an empty log.
        if (logResultTableModle.getData().size() != 0) {
            logResultTableModle.updateRow(
                    logResultTableModle.getData().size() - 1, "Action",
                    "Failed");
        }
        markAvailableADJResult(false);
        setFailureEntryInTable();
        // If ADJs are still queued, an ADJ in Loopback active is released, which sets stepCount to
        // -1; otherwise stepCount goes to -1 and the next ADJ is scheduled. If nothing is queued,
        // stepCount is reset to 0 and initiateMultipleLoopback only restores the start button.
        if (controller.getselectedLoopbackAdjList().size() > 0
                && ((Object) loopBackInitiatedOnAdj.getSecondaryState())
                        .equals("Loopback active")) {
            releaseLoopback();
        } else if (controller.getselectedLoopbackAdjList().size() > 0) {

            setStepCount(-1);
            getStepTimer().stop();
            initiateMultipleLoopback();

        } else {
            setStepCount(0);
            getStepTimer().stop();
            initiateMultipleLoopback();
        }

    }

    public ErrorDialog getErrorDailog() {
        return errorDailog;
    }

    /**
     * Every retrieve result is judged by getTableData against the current stepCount field.
     */
    public void handleRetrievedParameters(int stepCount,
            HashMap<String, String> paramMap) {
        getTableData(true, paramMap, false);
    }

    public void handleRetrieveOperationCompleted(
            RetrieveFacOperation operation, Object obj) {
    }

    /**
     * This method will return the aid of the OTM facility on the far end equipment
     * 
     * @param expectedFarEndAddress
     * @return the OTM aid, or null if none is found
     */
    private VikingId getOTMAID(String expectedFarEndAddress) {
        VikingId otmAID = null;
        if (expectedFarEndAddress == null
                || expectedFarEndAddress.equalsIgnoreCase("")) {
            return otmAID;
        }
        EquipmentI broadBandEquipment = null;
        // Finds the far-end equipment by the shelf and slot that VikingTIDSplit extracts, and
        // returns the first facility whose string starts with OTM, as a VikingId. It returns null
        // for an empty address, a missing equipment list for that shelf, no equipment in that
        // slot, or no facilities.
        VikingTIDSplit tidSplit = new VikingTIDSplit(expectedFarEndAddress,
                product);
        Collection<VikingEquipmentI> eqptList = (
        		((VikingShelfModel) product.getShelfModel())
                .getEquipmentModel()).getCurrentData(Integer.parseInt(tidSplit
                .getShelfNumber()));
        if (eqptList == null) {
            return otmAID;
        } else {
            Iterator<VikingEquipmentI> it = eqptList.iterator();
            EquipmentI  equipmentI = null;
            while (it.hasNext()) {
                equipmentI = it.next();
                if (equipmentI.getId().getSlot() == (Integer.parseInt(tidSplit
                        .getSlotNumber()))) {
                    broadBandEquipment = equipmentI;
                    break;

                }
            }

            FacilityI[] farEndEquipment = null;
            if (broadBandEquipment != null) {
                farEndEquipment = broadBandEquipment.getFacilities();
            } else {
                return otmAID;
            }
            if (farEndEquipment != null) {
                for (int i = 0; i < farEndEquipment.length; i++) {
                    String OTMString = farEndEquipment[i].toString();
                    if (OTMString.startsWith("OTM")) {
                        otmAID = new VikingId(OTMString, false, true);
                        break;
                    }
                }
            } else {
                return otmAID;
            }
        }
        return otmAID;
    }

    /**
     * On request, create the optical loopback model
     */
    public synchronized OpticalLoopbackModel getLoopbackModel() {
        // Synchronized so that concurrent callers cannot create two models.
        if (loopBackModel == null) {
            loopBackModel = new OpticalLoopbackModel(product, this);
        }
        return loopBackModel;
    }

    /**
     * Gives the selected TID
     */

    public String getCurrentSelectedTID() {
        // Returns the far-end OTM's type and aid joined by a dash, or null when no ADJ is under
        // test or no OTM is found.
        String value = null;
        if (loopBackInitiatedOnAdj != null) {
            String expFarEndAddress = loopBackInitiatedOnAdj.getAttributes()
                    .getPropertyValue("PROVFEADDR").toString();
            VikingId aid = getOTMAID(expFarEndAddress);
            if (aid != null) {
                value = aid.getType() + "-" + aid.toString();
            }
        }
        return value;

    }

    /**
     * Returns the OTM type resolved on the last automatic tick.
     */
    public String getTID() {

        return otmType;
    }

    /**
     * Only steps 1 and -1 act on an edit completion: step 1 is the edit that starts the loopback,
     * and -1 the one sent by releaseLoopback. obj must be a HashMap of strings.
     */
    public void handleEditOperationCompleted(EditFacOperation operation,
            Object obj) {
        if (stepCount == 1 || stepCount == -1) {
            getTableData(true, (HashMap<String, String>) obj, false);
        }
    }

    /**
     * The AO map is passed as data for whichever step stepCount names; step 3 is the only branch
     * that reads the isAOReceived flag.
     */
    public void handleAOOperation(HashMap<String, String> obj) {
        getTableData(false, obj, true);
    }

    /**
     * It will be called when OPTMONAO received
     */
    public void handleOPTMONAOOperation(HashMap<String, String> obj) {
        // Only an OPTMON AO during step 3 of an automatic run or step 4 of a manual run sets the
        // flag; any other arrival clears it.
        boolean isAutomatic = controller.getAvailableADJTableModle().getValueAt(loopBackInitiatedOnAdj, "Loopback Type");
        if (isAutomatic && stepCount == 3) {
            isOptmonAoReceived = true;
        } else if (!isAutomatic && stepCount == 4) {
            isOptmonAoReceived = true;
        } else {
            isOptmonAoReceived = false;
        }
    }

    /**
     * Must be set before a run, because markAvailableADJResult writes to this table model.
     */
    public void setAvailableADJModel(LoopBackTableModel availableADJTableModle) {
        this.availableADJTableModle = availableADJTableModle;
    }
}
