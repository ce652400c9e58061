/*
 * Provisions client and line facilities for a connection service template and then builds two-way
 * cross-connections between the client (OCI) ports, the OCI card's backplane payloads and the OCLD
 * line card. A caller sets the start slot, OCI slot, rate and regen flag, then calls
 * applyConnectionServieTemplate. That method resolves the cards, queues one add-facility operation
 * per port through provisionFacilities, and either runs the batch or builds connections at once.
 * The inner listener reads back each added facility; when the read-back of the last queued AID
 * completes, createCrossConnections picks the regen, direct, intra-plus-backplane or 100G-client
 * builders, and all of them pass through addCrossConnectionToList. The builders share the
 * equipmentOCI, equipmentOCLD, shelfID and facRate fields, so these must be set before any builder
 * runs.
 */
package com.sellara.optical.viking.connections.templateService;

import com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionConnectionWizard;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;
import com.jalnovel.optical.viking.connections.common.ConnectionsModel;
import com.jalnovel.optical.viking.connections.common.CrossConnection;
import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.common.CrossConnectionLogic;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.equipment.facility.VikingPayloadRate;
import com.jalnovel.optical.viking.equipment.facility.operation.AddFacOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.optical.viking.equipment.operation.AddEqpOperation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javafx.application.Platform;

/**
 * One instance holds the state of one template run. The slot setters and setIs300REGEN must be
 * called before applyConnectionServieTemplate, because it reads startSlot and ociSlot, and the
 * later builders read the fields it fills.
 */
public class ConnectionsTemplateServiceController implements ConnectionsWizardConstantsI {
    /** The conn model. */
    private ConnectionsModel connModel;
    private Session session;
    private Application application;
    /**
     * Copied from the OCLD card's id in applyConnectionServieTemplate and zero until then. It is
     * used as the shelf for payload-AID lookups in addCrossConnectionToList and inside the regen
     * PAID string.
     */
    private int shelfID;
    /**
     * Only read and written through its accessors here; nothing in this class sets it during
     * provisioning.
     */
    private boolean isLastFacProvisioned = false;
    /** The port data map. */
    private Map<Integer, PortData> portDataMap;
    /** The eqpt model. */
    private EquipmentModelI eqptModel;
    /**
     * AID of the last facility queued by provisionFacilities. The listener compares each completed
     * add with it, ignoring case, to decide when to build the connections. It stays null until a
     * port is queued.
     */
    private String lastAID = null;
    /**
     * Registered on the equipment model for both add-equipment and add-facility operations, and
     * also handed to every queued add-facility operation.
     */
    private ConnectionWizardCommandListener commandListener;
    /**
     * Created in addCommandListener. provisionFacilities appends to this same batch and returns
     * it, so applyConnectionServieTemplate reassigns the same object.
     */
    private TemplateServiceOperations connOperation;
    /**
     * OCLD slot when it differs from ociSlot. The regen builder uses this slot and the next one,
     * and getCrossConnections reads the client card at this slot plus three.
     */
    private int startSlot = 0;
    private int ociSlot = 0;
    /**
     * Selects the backplane payload template in createOCIIntraConnections. getCrossConnections may
     * overwrite it with the first provisioned rate of a second OCI card.
     */
    private String facRate = null;
    /**
     * All equipment in the OCI slot. Index 0 is treated as the card that owns the backplane AIDs,
     * and the builders loop from index 1 over the port equipment. getCrossConnections can replace
     * the array with the second client card's equipment.
     */
    EquipmentI[] equipmentOCI;
    EquipmentI equipmentOCLD;
    /**
     * Chooses the two-card regen path in createCrossConnections and the slot arithmetic for PAID
     * in provisionFacilities.
     */
    private boolean is300REGEN = false;

    /**
     * Instantiates a new connections template service controller.
     *
     * @param model
     *            the model
     */
    public ConnectionsTemplateServiceController(ConnectionsModel model) {
        connModel = model;
        // The session is read before addCommandListener runs, because that method builds the
        // operation batch with it.
        session = connModel.session;
        eqptModel = connModel.getEquipmentModel();
        portDataMap = new HashMap<Integer, PortData>();
        // The listener and the batch exist from construction onward, so provisionFacilities can
        // append without further set-up.
        addCommandListener();
    }

    /**
     * Entry point: resolves the OCI equipment array and the OCLD card from the slots, queues
     * facility adds, and starts them. The connections are then built either immediately or later
     * by the listener.
     */
    public void applyConnectionServieTemplate(Map<String, Map<Integer, PortData>> eqptPortDataMap) {
        int ocldSlot;
        // When the OCI card sits in the start slot, the OCLD is the next slot. For example,
        // startSlot 3 and ociSlot 3 give OCLD slot 4, while startSlot 5 and ociSlot 7 give OCLD
        // slot 5.
        if (startSlot == ociSlot) {
            ocldSlot = startSlot + 1;
        } else {
            ocldSlot = startSlot;
        }
        equipmentOCI = connModel.getEquipmentModel().getEquipment(ociSlot);
        // Only the first equipment in the OCLD slot is used as the line card.
        equipmentOCLD = connModel.getEquipmentModel().getEquipment(ocldSlot)[0];
        shelfID = equipmentOCLD.getId().getShelfId();
        // provisionFacilities reads equipmentOCLD's profile, so the card fields above must be
        // assigned first.
        connOperation = provisionFacilities(eqptPortDataMap);
        // With nothing queued, no add completes to trigger the listener, so cross-connections are
        // built right away. Otherwise the listener builds them after the last read-back finishes.
        if (connOperation.getNumberOfOperations() != 0) {
            connOperation.execute();
        } else {
            createCrossConnections();
        }

    }

    /**
     * Builds the connection list for the current mode and adds each one to the connections model
     * through addCC.
     */
    public void createCrossConnections() {
        CrossConnection[] xcons;
        if (is300REGEN) {
            xcons = getCrossConnectionsFor4SlotRegen();
        } else {
            xcons = getCrossConnections();
        }
        // A null or empty result adds nothing to the model.
        if (xcons != null && xcons.length > 0) {
            for (int i = 0; i < xcons.length; i++) {
                getConnectionsModel().addCC(xcons[i]);
            }
        }
    }

    /**
     * Builds ODU2 connections from port-3 sub-ports to the OCI card's backplane payloads.
     * Sub-ports run 1 to 2 or 3 to 4 for a 100G service or a QPSK100G OCLD, and 1 to 4 otherwise.
     * The template entry for the facility's port must hold an element for every sub-port in that
     * range.
     */
    private List<CrossConnection> getPort3SubConnections(EquipmentI currentEqpt, String ocldProfile, FacilityI fac,
            Map<Integer, String[]> payloadIndexTemplate, boolean is100Gservice) {
        VikingPayloadRate payloadRate = new VikingPayloadRate("ODU2", "ODU2", "ODU2", null);
        List<CrossConnection> xConns = new ArrayList<CrossConnection>();
        int startSubPort = 0;
        int endSubPort = 0;
        if (is100Gservice || ocldProfile.equals("QPSK100G")) {
            // When every port in supportedOCIportsFor101BP is in use, the low sub-ports 1 and 2
            // are taken; otherwise sub-ports 3 and 4 are used.
            if (CFX65ActionConnectionWizard.getUsedPorts(equipmentOCI).containsAll(supportedOCIportsFor101BP)) {
                startSubPort = 1;
                endSubPort = 2;
            } else {
                startSubPort = 3;
                endSubPort = 4;
            }
        } else {
            if (is100Gservice) {
                startSubPort = 1;
                endSubPort = 2;
            } else {
                startSubPort = 1;
                endSubPort = 4;
            }
        }
        for (int i = startSubPort; i <= endSubPort; i++) {
            // The sub-port AID is the port equipment's AID plus "-" and the sub-port number, so
            // sub-port 2 of AID A becomes "A-2".
            FacilityI port3subFacility = getFakeFacility((VikingEquipment) currentEqpt,
                    currentEqpt.getAID() + "-" + (i), "ODU2");
            // Sub-port i takes template element i-1. With the ETH10G template, port 3 sub-port 2
            // gives the card AID plus "-101-10".
            String backPlaneAID = equipmentOCI[0].getAID() + payloadIndexTemplate.get(fac.getId().getPort())[i - 1];
            FacilityI backplaneFac = getFakeFacility((VikingEquipment) equipmentOCI[0], backPlaneAID, "ODU2");
            ConnectionEndPoint fromEndPoint = new ConnectionEndPoint(currentEqpt, port3subFacility, null, payloadRate);
            ConnectionEndPoint toEndPoint = new ConnectionEndPoint(equipmentOCI[0], backplaneFac, null, payloadRate);

            addCrossConnectionToList(xConns, fromEndPoint, toEndPoint);
        }
        return xConns;
    }

    /**
     * Builds a facility object from an AID string, with every rate name set to facRate, attached
     * to the given equipment and the model's facility model. The builders use it as an end point
     * for sub-port, backplane and OCLD sub-facility AIDs that are not taken from the equipment's
     * facility list.
     */
    private VikingFacility getFakeFacility(VikingEquipment eqpt, String aid, String facRate) {
        VikingId id = new VikingId(aid, false, true);
        FacilityRateI vFacRate = new VikingFacilityRate(facRate, facRate, facRate, facRate, null, null, false, false,
                false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                false, false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                null, null, false, false, -1, null, null, null, null, null, -1, null, null, null, null, null, false,
                true, false, null, null, false, false, false, false, false, false, false, false, false, false);
        return new VikingFacility(id, vFacRate, eqpt,
                (FacilityModel) connModel.getEquipmentModel().getFacilityModel());
    }

    public void cleanUp() {
    }

    public void setLastAID(String lastAID) {
        this.lastAID = lastAID;
    }

    public boolean isLastFacProvisioned() {
        return isLastFacProvisioned;
    }

    public void setLastFacProvisioned(boolean isLastFacProvisioned) {
        this.isLastFacProvisioned = isLastFacProvisioned;
    }

    public String getLastAID() {
        return lastAID;
    }

    public ConnectionsModel getConnectionsModel() {
        return connModel;
    }

    /**
     * Returns the shelf ID.
     *
     * @return The id for the shelf.
     */
    public int getShelf() {
        return shelfID;
    }

    /**
     * Gets the application.
     *
     * @return the application
     */
    public Application getApplication() {
        return application;
    }

    /**
     * Gets the port data map.
     *
     * @return the portDataMap
     */
    public Map<Integer, PortData> getPortDataMap() {
        return portDataMap;
    }

    public void setOciSlot(int ociSlot) {
        this.ociSlot = ociSlot;
    }

    /**
     * Read by applyConnectionServieTemplate, getCrossConnections and
     * getCrossConnectionsFor4SlotRegen, so it must be set before those run.
     */
    public void setStartSlot(int startSlot) {
        this.startSlot = startSlot;
    }

    public void setFacRate(String facRate) {
        this.facRate = facRate;
    }

    /**
     * adds the Command Listener.
     *
     */
    private void addCommandListener() {
        commandListener = new ConnectionWizardCommandListener();
        connOperation = new TemplateServiceOperations(session);
        // Both operation types reach operationFailed and show the error dialog, but
        // operationCompleted acts only on add-facility operations.
        eqptModel.addCommandListener(AddEqpOperation.class, commandListener);
        eqptModel.addCommandListener(AddFacOperation.class, commandListener);
    }

    /**
     * The Command listener class which listens to Add Facility operation and call
     * create crossconnections.
     */
    class ConnectionWizardCommandListener implements CommandListenerI {

        /**
         * Code to handle AddFacOperation on OperationComplete Invokes
         * createCrossConnections() on retrieval of last facility on added card.
         *
         * @param operation
         * @param data
         * @see com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel.common.model.Operation,
         *      java.lang.Object)
         */
        @Override
        public void operationCompleted(Operation operation, Object data) {
            // Completed add-equipment operations fall through here and do nothing.
            if (operation instanceof AddFacOperation) {
                String aid = ((AddFacOperation) operation).getAID();
                // Each facility added is read back, so the equipment model holds it; only the
                // read-back of the last AID queued by provisionFacilities builds the
                // cross-connections, once, after the final facility exists.
                {
                    // The facility verb is the AID's first dash-separated segment. For example,
                    // "ETH100G-..." maps to "ETHN", "OTMC2-..." maps to "OTM", and "ETH10G-..."
                    // stays as it is.
                    String facVerb = aid.split("-")[0];
                    String facilityVerb = facVerb;
                    if (facVerb.equalsIgnoreCase("ETH100G") || facVerb.equalsIgnoreCase("ETH40G")) {
                        facilityVerb = "ETHN";
                    }
                    if (facVerb.equalsIgnoreCase("OTM4") || facVerb.equalsIgnoreCase("OTMC2")) {
                        facilityVerb = "OTM";
                    }
                    Operation retrieveOp = new RetrieveFacOperation(connModel.getProduct(), eqptModel, facilityVerb,
                            aid);
                    // Only the read-back of the last queued AID gets the one-shot listener below.
                    // If lastAID is null, the comparison is false and no connections are built
                    // from here.
                    if (aid.equalsIgnoreCase(getLastAID())) retrieveOp.add(new CommandListenerI() {

                        @Override
                        public void operationStarted(Operation operation, Object data) {
                        }

                        @Override
                        public void operationProgress(Operation operation, String message, Object data) {
                        }

                        @Override
                        public void operationFailed(Operation operation, OperationError operationError, Object data) {
                        }

                        @Override
                        public void operationCompleted(Operation operation, Object data) {
                            // The listener removes itself before building, so one read-back
                            // triggers createCrossConnections once.
                            operation.remove(this);
                            createCrossConnections();
                        }

                        @Override
                        public void operationCancelled(Operation operation, Object data) {
                        }
                    });
                    // The listener is attached before execute, so it cannot miss the completion.
                    retrieveOp.execute();
                }
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.common.
         * model.Operation, com.jalnovel.common.model.OperationError, java.lang.Object)
         */
        @Override
        public void operationFailed(Operation op, final OperationError operationError, Object arg2) {
            // Hands the logging and dialog to the JavaFX application thread. Nothing here cancels
            // or rolls back the rest of the queued batch.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    Context.logError("------------------" + operationError.userErrorText + "------------------");
                    CFXDialog.showSwingMessageDialogError(CFX65Application.getMainFrame(), operationError.userErrorText,
                            "Service Template - Error");
                }
            });
        }

        @Override
        public void operationCancelled(Operation operation, Object data) {
        }

        @Override
        public void operationProgress(Operation operation, String message, Object data) {
        }

        @Override
        public void operationStarted(Operation operation, Object data) {
        }
    }

    /**
     * Add facilities listed in the facilities map.
     *
     */

    public TemplateServiceOperations provisionFacilities(Map<String, Map<Integer, PortData>> eqptPortDataList) {
        // Copies the per-equipment port map into AID order, derives each port's facility AIDs,
        // type and family, and queues one add operation per port on the shared batch, recording
        // the last AID for the listener. family and facType are declared outside the loops, so a
        // port whose rate matches no branch reuses the previous port's values. Before any match,
        // facType is null and the port is skipped.
        int family = 0;
        String facType = null;
        String parentAID = null;
        // The single listed error code is passed as allowable with every add operation queued
        // here.
        ArrayList allowableErrs = new ArrayList(1);
        allowableErrs.add("IEAE");
        // The TreeMap with AidComparator fixes the processing order, which decides which AID ends
        // up last and whether a PRIME entry is seen before its members.
        Map<String, Map<Integer, PortData>> eqptPortDataMap = new TreeMap<String, Map<Integer, PortData>>(
                new AidComparator());
        eqptPortDataMap.putAll(eqptPortDataList);
        // Requires equipmentOCLD to be set, which applyConnectionServieTemplate does before
        // calling here.
        String ocldProfile =
                equipmentOCLD.getAttributes().getPropertyValue("EQPTPROFILE").toString();
        for (Map.Entry<String, Map<Integer, PortData>> entry : eqptPortDataMap.entrySet()) {
            Map<Integer, PortData> portDataMap = entry.getValue();
            String aid = entry.getKey();
            for (Map.Entry<Integer, PortData> portEntry : portDataMap.entrySet()) {
                PortData portInfo = portEntry.getValue();
                int portNumber = portEntry.getKey();
                List<String> aidList = new ArrayList<String>(1);
                String rate = portInfo.getFacilityType();
                // ETH100G and ETH40G are both added as ETHN, and OTM, OTMC2 and OTM4 are all added
                // as OTM. Each gets its own family number.
                if (rate.equalsIgnoreCase("ETH100G")) {
                    family = 115;
                    facType = "ETHN";
                } else if (rate.equalsIgnoreCase("ETH40G")) {
                    facType = "ETHN";
                    family = 116;
                } else if (rate.equalsIgnoreCase("ETH10G")) {
                    family = 9;
                    facType = "ETH10G";
                } else if (rate.equalsIgnoreCase("OTM")) {
                    family = 29;
                    facType = "OTM";
                } else if (rate.equalsIgnoreCase("OTMC2")) {
                    family = 28;
                    facType = "OTM";
                } else if (rate.equalsIgnoreCase("OTM4")) {
                    family = 23;
                    facType = "OTM";
                }
                // ETH10G on an OCI card is added per sub-port. For example, port 2 yields AIDs
                // ending "-2S1" through "-2S4", each built from the rate, the id's string form and
                // the port.
                if (rate.equalsIgnoreCase("ETH10G") && aid.startsWith("OCI")) {
                    int startSubPort = 0;
                    int endSubPort = 0;
                    // Port 3 with a QPSK100G OCLD, or a port that needs only 100G with the 101
                    // backplane, gets two sub-ports: 1 to 2 when all supportedOCIportsFor101BP
                    // ports are used, else 3 to 4.
                    if ((portNumber == 3)
                            && ("QPSK100G".equals(ocldProfile) || (portInfo.isOnly100GrequiredWith101BP()))) {
                        if (CFX65ActionConnectionWizard.getUsedPorts(equipmentOCI)
                                .containsAll(supportedOCIportsFor101BP)) {
                            startSubPort = 1;
                            endSubPort = 2;
                        } else {
                            startSubPort = 3;
                            endSubPort = 4;
                        }
                        // The 100G-only flag wins over the used-port check and always picks
                        // sub-ports 1 and 2.
                        if (portInfo.isOnly100GrequiredWith101BP()) {
                            startSubPort = 1;
                            endSubPort = 2;
                        }

                    } else {
                        startSubPort = 1;
                        endSubPort = 4;
                    }
                    for (int i = startSubPort; i <= endSubPort; i++) {
                        aidList.add(portInfo.getFacilityType() + "-" + new VikingId(entry.getKey(), true) + "-"
                                + portNumber + "S" + i);
                    }
                } else {
                    // Any other rate or card gives one AID per port: type, id and port number.
                    aidList.add(
                            portInfo.getFacilityType() + "-" + new VikingId(entry.getKey(), true) + "-" + portNumber);
                }
                if (facType != null && !aidList.isEmpty()) {
                    Map<String, ConstantI> parameters = new HashMap<String, ConstantI>();
                    // ROLE and PAID are set only on 2X8QAM300G ports that carry a role; other
                    // ports get an empty parameter map.
                    if (portInfo.getEqptProfile() != null && portInfo.getEqptProfile().equals("2X8QAM300G")) {
                        if (portInfo.getRole() != null) {
                            // A PRIME port records its equipment key as parentAID. That value
                            // carries over to later entries in AID order, and a member seen before
                            // any PRIME gets neither ROLE nor PAID.
                            if (portInfo.getRole().equalsIgnoreCase("PRIME")) {
                                parameters.put("ROLE", new Constant(portInfo.getRole()));
                                parentAID = entry.getKey();
                            } else {
                                if (parentAID != null) {
                                    parameters.put("ROLE", new Constant(portInfo.getRole()));
                                    if (is300REGEN) {
                                        int memberSlot = portInfo.getEquipment().getId().getSlot();
                                        // In regen mode the prime is two slots below the member,
                                        // except for slots 9 and 10, which use four. For example,
                                        // member slot 6 gives prime 4, so PAID becomes
                                        // type-shelf-4-1, and slot 10 gives 6.
                                        int primeSlot = memberSlot - 2;
                                        if (memberSlot == 9 || memberSlot == 10) {
                                            primeSlot = memberSlot - 4;
                                        }
                                        parameters.put("PAID", new Constant(portInfo.getFacilityType() + "-" + shelfID
                                                + "-" + primeSlot + "-" + 1));
                                    } else {
                                        // Outside regen, PAID points at port 1 of the recorded
                                        // PRIME equipment.
                                        parameters.put("PAID", new Constant(portInfo.getFacilityType() + "-"
                                                + new VikingId(parentAID, true) + "-" + 1));
                                    }
                                }

                            }
                        }
                    }
                    connOperation.addFacOperation(session, facType, aidList, family, parameters, allowableErrs,
                            eqptModel, commandListener);

                    // Updated on every queued port, so after the loop it holds the final AID of
                    // the last port queued, which is the one the listener waits for.
                    setLastAID(aidList.get(aidList.size() - 1));

                }
            }

        }
        return connOperation;
    }

    /**
     * Regen mode connects the first equipment of startSlot to the first equipment of the next
     * slot, with no OCI involved.
     */
    public CrossConnection[] getCrossConnectionsFor4SlotRegen() {
        List<CrossConnection> xConns = new ArrayList<CrossConnection>();
        EquipmentI equipmentOCLD1 = connModel.getEquipmentModel().getEquipment(startSlot)[0];
        EquipmentI equipmentOCLD2 = connModel.getEquipmentModel().getEquipment(startSlot + 1)[0];

        xConns.addAll(createOCLDConnectionsForRegen(equipmentOCLD1, equipmentOCLD2));
        return xConns.toArray(new CrossConnection[xConns.size()]);
    }

    /**
     * Builds the normal service. An OCI card with a 100G plug connects its ports straight to the
     * OCLD; otherwise it connects ports to backplane payloads and the backplane to the OCLD. For
     * 2X8QAM300G, the card at startSlot plus three is then connected as a second client.
     */
    public CrossConnection[] getCrossConnections() {
        String eqptProfile;
        List<CrossConnection> xConns = new ArrayList<CrossConnection>();
        // Read for every profile, but indexed only in the 2X8QAM300G branch.
        EquipmentI[] equipments100GClient = connModel.getEquipmentModel().getEquipment(startSlot + 3);
        eqptProfile = equipmentOCLD.getAttributes().getPropertyValue("EQPTPROFILE").toString();
        if (CFX65ActionConnectionWizard.has100gPlug(equipmentOCI)) {
            xConns.addAll(createOCIDirectConnectionsWithOCLD(eqptProfile, false));
        } else {
            xConns.addAll(createOCIIntraConnections(eqptProfile, false));
            xConns.addAll(createOCIBackplaneConnectionsWithOCLD(false));
        }
        if (eqptProfile.equalsIgnoreCase("2X8QAM300G")) {
            if (equipments100GClient[0].getEqpBaseString().startsWith("100G")) {
                xConns.addAll(create100GClientConnectionsWithOCLD(equipments100GClient));
            } else if (equipments100GClient[0].getEqpBaseString().startsWith("OCI")) {
                // Replacing the field points every later builder, and any later run, at this
                // second OCI card.
                equipmentOCI = equipments100GClient;
                if (CFX65ActionConnectionWizard.has100gPlug(equipmentOCI)) {
                    xConns.addAll(createOCIDirectConnectionsWithOCLD(eqptProfile, true));
                } else {
                    Map<Integer, String> provisionedFacList =
                            CFX65ActionConnectionWizard.getFacilityRateProvisioned(equipments100GClient);

                    List<String> provisionedFacTypes = provisionedFacList.values().stream().distinct()
                            .collect(Collectors.toList());
                    // Only the first distinct provisioned rate is used to choose the backplane
                    // template. When nothing is provisioned, no intra-connections are built.
                    if (!provisionedFacTypes.isEmpty()) {
                        // Overwrites the field, so the second card's template also stays in effect
                        // afterwards.
                        facRate = provisionedFacTypes.get(0);
                        xConns.addAll(createOCIIntraConnections(eqptProfile, true));
                    }
                    xConns.addAll(createOCIBackplaneConnectionsWithOCLD(true));
                }
            }
        }
        return xConns.toArray(new CrossConnection[xConns.size()]);
    }

    private List<CrossConnection> createOCLDConnectionsForRegen(EquipmentI ocldEqpt1, EquipmentI ocldEqpt2) {
        ConnectionEndPoint fromEndPoint = null;
        ConnectionEndPoint toEndPoint = null;
        List<CrossConnection> xConns = new ArrayList<CrossConnection>();
        // If either OCLD has no first facility, both end points stay null and
        // addCrossConnectionToList adds nothing. The payload rate of the first OCLD facility is
        // used for both ends.
        if (ocldEqpt1.getFacilities().length > 0 && ocldEqpt1.getFacilities()[0] != null
                && ocldEqpt2.getFacilities().length > 0 && ocldEqpt2.getFacilities()[0] != null) {
            PayloadRateI[] rates = CrossConnectionLogic
                    .getVikingFacilityRateIObject(ocldEqpt1.getFacilities()[0].getRate()).getSupportedODUPayloads();
            // The OCLD end is a built facility whose AID is the first facility's AID plus "-" and
            // its port, with rate OTM4. Port 1 of AID A gives "A-1".
            FacilityI fakeToFacility1 = getFakeFacility((VikingEquipment) ocldEqpt1,
                    ocldEqpt1.getFacilities()[0].getAID() + "-" + ocldEqpt1.getFacilities()[0].getId().getPort(),
                    "OTM4");
            fromEndPoint = new ConnectionEndPoint(ocldEqpt1, fakeToFacility1, null, rates[0]);

            FacilityI fakeToFacility2 = getFakeFacility((VikingEquipment) ocldEqpt2,
                    ocldEqpt2.getFacilities()[0].getAID() + "-" + ocldEqpt2.getFacilities()[0].getId().getPort(),
                    "OTM4");
            toEndPoint = new ConnectionEndPoint(ocldEqpt2, fakeToFacility2, null, rates[0]);
        }
        addCrossConnectionToList(xConns, fromEndPoint, toEndPoint);
        return xConns;
    }

    /**
     * For each OCI port facility and each payload it supports, pairs it with the first OCLD
     * facility that has payloads and fits the profile. For 2X8QAM300G that is an OTM facility,
     * split into a built sub-facility; for 16QAM200G, the facility whose third id value equals the
     * OCI port; for QPSK100G, the first one.
     */
    private List<CrossConnection> createOCIDirectConnectionsWithOCLD(String ocldProfile, boolean is100Gservice) {
        ConnectionEndPoint fromEndPoint = null;
        ConnectionEndPoint toEndPoint = null;
        List<CrossConnection> xConns = new ArrayList<CrossConnection>();
        // Starts at 1 because index 0 is the card itself.
        for (int i = 1; i < (equipmentOCI.length); i++) {
            for (FacilityI fac : equipmentOCI[i].getFacilities()) {
                PayloadRateI[] rates =
                        CrossConnectionLogic.getVikingFacilityRateIObject(fac.getRate()).getSupportedODUPayloads();
                if (rates != null) {
                    for (PayloadRateI rate : rates) {
                        fromEndPoint = new ConnectionEndPoint(equipmentOCI[i], fac, null, rate);
                        for (FacilityI ocldFac : equipmentOCLD.getFacilities()) {
                            PayloadRateI[] ocldFacRate = CrossConnectionLogic
                                    .getVikingFacilityRateIObject(ocldFac.getRate()).getSupportedODUPayloads();
                            if (ocldFacRate != null && ocldFacRate.length != 0) {
                                if (ocldProfile.equalsIgnoreCase("2X8QAM300G")
                                        && ocldFac.getRate().toString().equals("OTM")) {
                                    // The sub-facility suffix is the OCI port number, so port 2
                                    // connects to OCLD AID plus "-2". A 100G service always uses
                                    // "-3".
                                    FacilityI fakeToFacility = getFakeFacility((VikingEquipment) equipmentOCLD,
                                            ocldFac.getAID() + "-" + fac.getId().getPort(), "OTM4");
                                    if (is100Gservice) {
                                        fakeToFacility = getFakeFacility((VikingEquipment) equipmentOCLD,
                                                ocldFac.getAID() + "-3", "OTM4");
                                    }
                                    toEndPoint = new ConnectionEndPoint(equipmentOCLD, fakeToFacility, null, rate);
                                    break;

                                } else if (ocldProfile.equalsIgnoreCase("16QAM200G")
                                        && ocldFac.getId().getValue()[2] == fac.getId().getPort()) {
                                    toEndPoint = new ConnectionEndPoint(equipmentOCLD, ocldFac, null, rate);
                                    break;
                                } else if (ocldProfile.equalsIgnoreCase("QPSK100G")) {
                                    toEndPoint = new ConnectionEndPoint(equipmentOCLD, ocldFac, null, rate);
                                    break;
                                }
                            }
                        }
                        // toEndPoint is declared outside the loops and not cleared, so it carries
                        // the last match forward. Before any match it is null and nothing is
                        // added.
                        addCrossConnectionToList(xConns, fromEndPoint, toEndPoint);
                    }
                }
            }
            // For QPSK100G or a 100G service, only the first port equipment is connected.
            if (ocldProfile.equalsIgnoreCase("QPSK100G") || is100Gservice) {
                break;
            }
        }
        return xConns;
    }

    /**
     * Connects each OCI port facility payload to a backplane payload AID on the card at index 0,
     * looked up in the facRate template. Port-3 ODU3 payloads are handed to getPort3SubConnections
     * instead.
     */
    private List<CrossConnection> createOCIIntraConnections(String ocldProfile, boolean is100Gservice) {
        EquipmentI cardOCI = equipmentOCI[0];
        List<CrossConnection> xConns = new ArrayList<CrossConnection>();
        Map<Integer, String[]> payloadIndexTemplate = getPayloadAIDIndexTemplate(facRate);
        for (int i = 1; i < (equipmentOCI.length); i++) {
            for (FacilityI fac : equipmentOCI[i].getFacilities()) {
                PayloadRateI[] rates =
                        CrossConnectionLogic.getVikingFacilityRateIObject(fac.getRate()).getSupportedODUPayloads();
                if (rates != null) {
                    for (PayloadRateI rate : rates) {
                        // After the port-3 sub-connections are built, the break skips this
                        // facility's remaining payload rates.
                        if (fac.getId().getPort() == 3 && rate.toString().equals("ODU3")) {
                            xConns.addAll(getPort3SubConnections(equipmentOCI[i], ocldProfile, fac, payloadIndexTemplate,
                                    is100Gservice));
                            break;
                        } else if ((ocldProfile.equals("QPSK100G")
                                && ((CFX65ActionConnectionWizard.getUsedPorts(equipmentOCI)
                                        .containsAll(supportedOCIportsFor101BP)
                                        && equipmentOCI[i].getId().getPort() > 3)
                                        || ((equipmentOCI.length < 6) && (equipmentOCI[i].getId().getPort() < 3))
                                        || ((equipmentOCI[i].getId().getPort() == 3)
                                                && ((CFX65ActionConnectionWizard.getUsedPorts(equipmentOCI)
                                                        .containsAll(supportedOCIportsFor101BP)
                                                        && ((fac.getId().getSubPort() == 3)
                                                                || (fac.getId().getSubPort() == 4)))
                                                        || ((equipmentOCI.length < 6)
                                                                && ((fac.getId().getSubPort() == 1)
                                                                        || (fac.getId().getSubPort() == 2)))))))

                                        || ((is100Gservice)
                                                && ((equipmentOCI[i].getId().getPort() > 3)
                                                        || ((equipmentOCI[i].getId().getPort() == 3)
                                                                && ((fac.getId().getSubPort() == 3)
                                                                        || (fac.getId().getSubPort() == 4)))))) {
                            continue;
                        } else {
                            ConnectionEndPoint fromEndPoint =
                                    new ConnectionEndPoint(equipmentOCI[i], fac, null, rate);
                            String backPlaneAID;
                            // Sub-port n takes template element n-1, and a facility without a
                            // sub-port takes the first. With ETH10G, port 2 sub-port 3 gives
                            // "-101-7".
                            if (fac.getId().getSubPort() != 0) {
                                backPlaneAID = cardOCI.getAID()
                                        + payloadIndexTemplate.get(fac.getId().getPort())[fac.getId().getSubPort() - 1];
                            } else {
                                backPlaneAID =
                                        cardOCI.getAID() + payloadIndexTemplate.get(fac.getId().getPort())[0];
                            }

                            // The backplane end uses the source facility's own rate.
                            FacilityI backplaneFac = getFakeFacility((VikingEquipment) cardOCI, backPlaneAID,
                                    fac.getRate().toString());
                            ConnectionEndPoint toEndPoint = new ConnectionEndPoint(cardOCI, backplaneFac, null, rate);
                            addCrossConnectionToList(xConns, fromEndPoint, toEndPoint);
                        }
                    }
                }
            }
        }
        return xConns;

    }

    /**
     * Connects OCI backplane facilities to OCLD facilities, using the first payload each OCLD
     * facility supports. Profiles other than QPSK100G, 2X8QAM300G and 16QAM200G yield nothing
     * unless this is a 100G service.
     */
    private List<CrossConnection> createOCIBackplaneConnectionsWithOCLD(boolean is100Gservice) {
        FacilityI backplaneFacility;
        ConnectionEndPoint fromEndPoint = null;
        ConnectionEndPoint toEndPoint = null;
        List<CrossConnection> xConns = new ArrayList<CrossConnection>();
        String eqptProfile = equipmentOCLD.getAttributes().getPropertyValue("EQPTPROFILE")
                .toString();
        String backPlanePort = "";
        for (FacilityI ocldFac : equipmentOCLD.getFacilities()) {
            PayloadRateI[] ocldFacRate = CrossConnectionLogic.getVikingFacilityRateIObject(ocldFac.getRate())
                    .getSupportedODUPayloads();
            if (ocldFacRate != null && ocldFacRate.length != 0) {
                PayloadRateI rate = ocldFacRate[0];
                // Backplane -101 is used when all 101BP ports are in use, else -102. A 100G
                // service forces -101 and targets the OCLD AID plus "-3".
                if (is100Gservice || eqptProfile.equalsIgnoreCase("QPSK100G")) {
                    if (CFX65ActionConnectionWizard.getUsedPorts(equipmentOCI)
                            .containsAll(supportedOCIportsFor101BP)) {
                        backPlanePort = "-101";
                    } else {
                        backPlanePort = "-102";
                    }
                    if (is100Gservice) {
                        backPlanePort = "-101";
                    }
                    backplaneFacility = getFakeFacility((VikingEquipment) equipmentOCI[0],
                            equipmentOCI[0].getAID() + backPlanePort, "OTM4");
                    fromEndPoint = new ConnectionEndPoint(equipmentOCI[0], backplaneFacility, null, rate);
                    if (is100Gservice) {
                        ocldFac = getFakeFacility((VikingEquipment) equipmentOCLD, ocldFac.getAID() + "-3", "OTM4");
                    }
                    toEndPoint = new ConnectionEndPoint(equipmentOCLD, ocldFac, null, rate);
                    addCrossConnectionToList(xConns, fromEndPoint, toEndPoint);
                } else {
                    if (eqptProfile.equalsIgnoreCase("2X8QAM300G") && ocldFac.getRate().toString().equals("OTM")) {
                        // Makes two pairs: backplane -101 with OCLD sub-facility -1, and -102 with
                        // -2. The return means later OCLD facilities are not examined.
                        for (int index = 1; index < 3; index++) {
                            backplaneFacility = getFakeFacility((VikingEquipment) equipmentOCI[0],
                                    equipmentOCI[0].getAID() + "-10" + index, "OTM4");
                            fromEndPoint = new ConnectionEndPoint(equipmentOCI[0], backplaneFacility, null, rate);
                            FacilityI fakeToFacility = getFakeFacility((VikingEquipment) equipmentOCLD,
                                    ocldFac.getAID() + "-" + index, "OTM4");
                            toEndPoint = new ConnectionEndPoint(equipmentOCLD, fakeToFacility, null, rate);
                            addCrossConnectionToList(xConns, fromEndPoint, toEndPoint);
                        }
                        return xConns;
                    } else if (eqptProfile.equalsIgnoreCase("16QAM200G")) {
                        // The backplane number comes from the OCLD facility's third id value, so 2
                        // gives "-102".
                        backplaneFacility = getFakeFacility((VikingEquipment) equipmentOCI[0],
                                equipmentOCI[0].getAID() + "-10" + ocldFac.getId().getValue()[2], "OTM4");
                        fromEndPoint = new ConnectionEndPoint(equipmentOCI[0], backplaneFacility, null, rate);
                        toEndPoint = new ConnectionEndPoint(equipmentOCLD, ocldFac, null, rate);
                        addCrossConnectionToList(xConns, fromEndPoint, toEndPoint);
                    }
                }
            }
        }
        return xConns;
    }

    /**
     * Connects a 100G client card to the OCLD's first OTM facility, using its sub-facility "-3".
     * The source defaults to the last facility of the second equipment whose AID contains OTM4;
     * the first equipment's first facility replaces it when that equipment has any facilities.
     */
    private List<CrossConnection> create100GClientConnectionsWithOCLD(EquipmentI[] equipments100GClient) {
        List<CrossConnection> xConns = new ArrayList<CrossConnection>();
        ConnectionEndPoint fromEndPoint = null;
        ConnectionEndPoint toEndPoint = null;
        if (equipmentOCLD.getFacilities().length == 0) {
            return xConns;
        }
        for (FacilityI ocldFac : equipmentOCLD.getFacilities()) {
            PayloadRateI[] ocldFacRate = CrossConnectionLogic.getVikingFacilityRateIObject(ocldFac.getRate())
                    .getSupportedODUPayloads();
            if (ocldFacRate != null && ocldFacRate.length != 0) {
                PayloadRateI rate = ocldFacRate[0];
                if (ocldFac.getRate().toString().equals("OTM")) {
                    FacilityI facility = null;
                    for (FacilityI fac : equipments100GClient[1].getFacilities()) {
                        if (fac.getAID().contains("OTM4")) {
                            facility = fac;
                        }
                    }
                    EquipmentI eqpt = equipments100GClient[1];
                    if (equipments100GClient[0].getFacilities().length > 0) {
                        facility = equipments100GClient[0].getFacilities()[0];
                        eqpt = equipments100GClient[0];
                    }
                    fromEndPoint = new ConnectionEndPoint(eqpt, facility, null, rate);
                    FacilityI fakeToFacility =
                            getFakeFacility((VikingEquipment) equipmentOCLD, ocldFac.getAID() + "-3", "OTM4");

                    toEndPoint = new ConnectionEndPoint(equipmentOCLD, fakeToFacility, null, rate);
                    addCrossConnectionToList(xConns, fromEndPoint, toEndPoint);
                    // Only the first OTM facility with payloads is connected.
                    break;
                }
            }
        }
        return xConns;
    }

    /**
     * Adds one two-way, unnamed connection unless either end is null or either end's payload AID
     * already has a connection on this shelf in the model. It is also skipped when an equal
     * connection is already in the list, as judged by CrossConnection equality.
     */
    private void addCrossConnectionToList(List<CrossConnection> xConns, ConnectionEndPoint fromEndPoint,
            ConnectionEndPoint toEndPoint) {
        if (fromEndPoint == null || toEndPoint == null ||

                (connModel.getConnectionForPayloadAID(fromEndPoint.getPayloadAID(), shelfID) != null) ||

                (connModel.getConnectionForPayloadAID(toEndPoint.getPayloadAID(), shelfID) != null)) {
            return;
        }
        CrossConnection xcon =
                new CrossConnection("", fromEndPoint, toEndPoint, CrossConnectionConstants.TWOWAY);
        if (!xConns.contains(xcon)) {
            xConns.add(xcon);
        }

    }

    /**
     * Maps an OCI port number to the backplane payload suffixes appended to the card AID. ETH10G
     * gives four per port, filling payloads 1 to 10 of -101 and then -102, with port 3 split
     * across both. ETH40G gives one per port, except four for port 3. A rate containing ETH100G,
     * or any other value, gives an empty map.
     */
    public Map<Integer, String[]> getPayloadAIDIndexTemplate(String configType) {
        Map<Integer, String[]> payloadIndexTemplate = new HashMap<Integer, String[]>();
        if (configType.contains("ETH100G")) {

        } else if (configType.equals("ETH40G")) {
            payloadIndexTemplate.put(1, new String[] { "-101-1" });
            payloadIndexTemplate.put(2, new String[] { "-101-5" });
            payloadIndexTemplate.put(3, new String[] { "-101-9", "-101-10", "-102-1", "-102-2" });
            payloadIndexTemplate.put(4, new String[] { "-102-3" });
            payloadIndexTemplate.put(5, new String[] { "-102-7" });

        } else if (configType.equals("ETH10G")) {
            payloadIndexTemplate.put(1, new String[] { "-101-1", "-101-2", "-101-3", "-101-4" });
            payloadIndexTemplate.put(2, new String[] { "-101-5", "-101-6", "-101-7", "-101-8" });
            payloadIndexTemplate.put(3, new String[] { "-101-9", "-101-10", "-102-1", "-102-2" });
            payloadIndexTemplate.put(4, new String[] { "-102-3", "-102-4", "-102-5", "-102-6" });
            payloadIndexTemplate.put(5, new String[] { "-102-7", "-102-8", "-102-9", "-102-10" });

        }

        return payloadIndexTemplate;
    }

    /**
     * Must be set before applyConnectionServieTemplate to take effect in both provisioning and
     * connection building.
     */
    public void setIs300REGEN(boolean is300regen) {
        is300REGEN = is300regen;

    }
}
