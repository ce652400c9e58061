package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.sm.viking.sm_optnet_data_model.cards.CardType;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Pec;
import com.sellara.sm.viking.sm_optnet_data_model.cards.PhotonicPort;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Port;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Subport;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Variant;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

/**
 * This class is used to create a list of SLVFiberTopology group which contains
 * list of SLVFiberTopology.
 * 
 */
public class ShelfLevelViewFiberTopologyController {

    private EquipmentModelI eqpModel;
    private FacilityModelI facModel;
    private String tidName;
    Viking viking;
    SLVFiberTopologyView fiberTopologyView = null;

    // Stores the Subport pairs could be CST cable ends of the sub fibers.
    Map<String, String> mpoSubFiberPairMap = new HashMap<String, String>();

    // Stores the SLVFiberTopologyGroup of key Subport to show in the popup
    // graphic.
    Map<String, SLVFiberTopologyGroup> mapForGraphic = new HashMap<String, SLVFiberTopologyGroup>();

    private boolean fiberTopologySupported; // flag to indicate if fiber
                                           // topology is supported for the
                                           // mpotp card.

    // Constants used for FIM data model.
    private final static String CARD_FILE = "fim.xml";
    /**
     * This path is resolved on the classpath with a leading slash, and fim.xml is appended to the
     * resulting directory URL.
     */
    private static final String CARDS_DIRECTORY = "data_model/equipment/cards/";

    // Stores variant to pec map which is used to find port pair details of a
    // pec name
    private Map<String, String> varientToPecMap = new HashMap<String, String>();

    // Stores portpairs based on pec and portdir.
    private Map<String, String> pecWithPortPairMap = new HashMap<String, String>();

    private static final String HYPHON = "-";
    private static final String ADJ_LAYER_PHYS = "PHYS";
    private static final String ADJ_LAYER_SUBPORT = "SUBPORT";
    private static final String ADJ_STATUS = "ADJSTAT";
    private static final String ADJ_STATUS_DERIVED = "DERIVED";

    /**
     * The FIM data model is loaded on a background thread started at the end of construction.
     * Until it finishes, pecWithPortPairMap is empty or partly filled, and paired intermediate
     * modules have null ports.
     */
    public ShelfLevelViewFiberTopologyController(Viking viking) {

        this.viking = viking;

        eqpModel = ((VikingShelfModel) viking.getShelfModel())
                .getEquipmentModel();

        facModel = eqpModel.getFacilityModel();

        tidName = viking.getTID().toString();

        populateMpoSubfiberPairMap();

        initFimDataModel();

    }

    public void cleanUp() {
        mpoSubFiberPairMap.clear();
        varientToPecMap.clear();
        pecWithPortPairMap.clear();

        // The view is disconnected before the maps are nulled. Any call to getTopologyData after
        // cleanUp fails, because the fields it uses are now null.
        disconnect();
        mpoSubFiberPairMap = null;
        varientToPecMap = null;
        pecWithPortPairMap = null;
        viking = null;
        eqpModel = null;
        facModel = null;
        tidName = null;
    }

    /**
     * This method is used to populate map of key -->subfiber value-->subfiber
     * pair which is used to find port connected (CST cable) on other side of the
     * MPO port.
     */

    private void populateMpoSubfiberPairMap() {

        // On an MPO connector, subfiber n pairs with 13 - n, so 2 pairs with 11 and 6 pairs with
        // 7. Subfibers 1 and 12 have no entry, so their pair is null.
        mpoSubFiberPairMap.put("2", "11");
        mpoSubFiberPairMap.put("3", "10");
        mpoSubFiberPairMap.put("4", "9");
        mpoSubFiberPairMap.put("5", "8");
        mpoSubFiberPairMap.put("6", "7");
        mpoSubFiberPairMap.put("7", "6");
        mpoSubFiberPairMap.put("8", "5");
        mpoSubFiberPairMap.put("9", "4");
        mpoSubFiberPairMap.put("10", "3");
        mpoSubFiberPairMap.put("11", "2");

    }

    public SLVFiberTopologyView getFiberTopologyView(JFrame parent) {
        // Each call builds a new view. The previous one is dropped without being disconnected, so
        // disconnect only reaches the latest view.
        if (fiberTopologyView != null) {
            fiberTopologyView = null;
        }
        fiberTopologyView = new SLVFiberTopologyView(viking, parent);
        return fiberTopologyView;
    }

    /**
     * This method is used to populate data for the input on near end side
     * module.
     * 
     * @param cardType
     *            : Near end side card type.
     * @param shelf
     *            : Near end side shelf.
     * @param slot
     *            : Near end side slot.
     * @param port
     *            : Near end side MPO port.
     * @return It returns map of fiber routes for the given near end module.
     */
    public Map<String, SLVFiberTopologyGroup> getTopologyData(String cardType, int shelf, int slot, int port) {

        // The same map instance is cleared and returned on every call, so a map a caller got
        // earlier is emptied by the next call.
        mapForGraphic.clear();

        // The flag is reset to true on each call and then cleared by the adjacency-status check,
        // so isFiberTopologySupported reflects only the most recent call.
        fiberTopologySupported = true;
        SLVFiberTopology slvFiberTopologyTxPath = null;
        SLVFiberTopology slvFiberTopologyRxPath = null;
        SLVFiberTopologyGroup fiberTopologyGroup = null;

        // Near end side info
        EquipmentI nearEndEqpt = getEquipment(cardType + HYPHON + String.valueOf(shelf) + HYPHON + String.valueOf(slot));
        // This throws NullPointerException if the card AID has fewer than three parts or the
        // equipment is not found, because getEquipment returns null in that case.
        FacilityI[] nearEndEqptFacalities = facModel.getFacilities(nearEndEqpt
                .getId());
        FacilityI mpoPortPhysicalLayerFacility = getMpoPortPhysicalLayerFacility(
                nearEndEqptFacalities, port);
        // A port without a PHYS-layer adjacency has no fiber topology.
        if (mpoPortPhysicalLayerFacility == null) {
            fiberTopologySupported = false;
            return mapForGraphic;
        }
        upgateFiberTopologySupportValue(mpoPortPhysicalLayerFacility);

        if (!fiberTopologySupported) {
            return mapForGraphic;
        }

        // Intermediate module info
        EquipmentI intermediateEqptNearEndSide = getProvFarEndEquipment(mpoPortPhysicalLayerFacility);
        String intermediateEqptPortNearEndSide = getProvFarEndEquipmentPort(mpoPortPhysicalLayerFacility);

        // If the MPO adjacency has no provisioned far-end address, nothing is drawn and an empty
        // map is returned.
        if (intermediateEqptNearEndSide == null) {
            return mapForGraphic;
        }

        List<FacilityI> mpoPortSubFiberFacilities = getMpoPortSubFiberFacilities(
                nearEndEqptFacalities, port);

        for (FacilityI fac : mpoPortSubFiberFacilities) {

            IdI facId = fac.getId();

            /**
             * Check if the received card is OCXP Card, if yes get the PCX+
             * instance using this OCXPModules instance.
             */
            if (isPcxmModule(nearEndEqpt, String.valueOf(port))) {
                // Once this replaces nearEndEqpt, later loop passes test the replacement equipment
                // and no longer the original card.
                nearEndEqpt = getPcxmEquipment(nearEndEqpt);
            }

            // In each group, the Tx path runs from this subport to its paired subport on the
            // intermediate module. The Rx path runs from the paired subport back through this
            // subport, which matches the cable crossover in the pair map.
            String nearEndSubPort = String.valueOf(((VikingId) facId)
                    .getSubPort());

            // Near End Tx Module create
            SLVFiberTopologyModule nearEndModule = new SLVFiberTopologyModule(
                    nearEndEqpt, String.valueOf(port), nearEndSubPort);

            // Near End Rx Module create
            SLVFiberTopologyModule nearEndModuleRx = new SLVFiberTopologyModule(
                    nearEndEqpt, String.valueOf(port),
                    getPairedSubPort(nearEndSubPort));

            // intermediate Side near end Tx module create
            SLVFiberTopologyModule intermediateModuleNearEndSide = new SLVFiberTopologyModule(
                    intermediateEqptNearEndSide, intermediateEqptPortNearEndSide,
                    getPairedSubPort(nearEndSubPort));

            // intermediate Side near end Rx module create
            SLVFiberTopologyModule intermediateModuleNearEndSideRx = new SLVFiberTopologyModule(
                    intermediateEqptNearEndSide, intermediateEqptPortNearEndSide,
                    nearEndSubPort);

            // intermediate Side far end Tx module create
            SLVFiberTopologyModule intermediateModuleFarEndSide = getPairedFimModule(intermediateModuleNearEndSide);

            // intermediate Side far end Rx module create
            SLVFiberTopologyModule intermediateModuleFarEndSideRx = getPairedFimModule(intermediateModuleNearEndSideRx);

            // Far End Tx Side module create
            EquipmentI farEndEqpt = getProvFarEndEquipment(fac);
            String farEndEqptPort = getProvFarEndEquipmentPort(fac);
            String farEndEqptSubPort = getProvFarEndEquipmentSubPort(fac);

            // A subport without a provisioned far-end equipment is not drawn.
            if (farEndEqpt == null) {
                continue;
            }

            /**
             * Check if the received card is OCXP Card, if yes get the PCX+
             * instance using this OCXPModules instance.
             */
            if (isPcxmModule(farEndEqpt, farEndEqptPort)) {
                farEndEqpt = getPcxmEquipment(farEndEqpt);
            }

            // Far End Tx Module create
            SLVFiberTopologyModule farEndModule = new SLVFiberTopologyModule(
                    farEndEqpt, farEndEqptPort, farEndEqptSubPort);

            // Far End Rx Side module create
            SLVFiberTopologyModule farEndModuleRx = new SLVFiberTopologyModule(
                    farEndEqpt, farEndEqptPort,
                    getPairedSubPort(farEndEqptSubPort));

            // Tx path Topology create
            slvFiberTopologyTxPath = new SLVFiberTopology(nearEndModule,
                    intermediateModuleNearEndSide, intermediateModuleFarEndSide,
                    farEndModule, SLVFiberTopologyModule.FIBERTOPODIRECTION.TRANSMIT);

            // Rx path topology create
            slvFiberTopologyRxPath = new SLVFiberTopology(nearEndModuleRx,
                    intermediateModuleNearEndSideRx, intermediateModuleFarEndSideRx,
                    farEndModuleRx, SLVFiberTopologyModule.FIBERTOPODIRECTION.RECEIVE);

            fiberTopologyGroup = new SLVFiberTopologyGroup(slvFiberTopologyTxPath,
                    slvFiberTopologyRxPath);
            // Groups are keyed by the near-end subport number, so a later facility with the same
            // subport overwrites an earlier one.
            mapForGraphic.put(
                    String.valueOf(((VikingId) facId).getSubPort()),
                    fiberTopologyGroup);
        }
        return mapForGraphic;
    }

    /*
     * Returns boolean to specify if the card is OCXP Card.
     */
    private boolean isPcxmModule(EquipmentI eqpt, String port) {
        // The substitution applies only to a CCMD8X16 card reached on port 36.
        if (eqpt.getType().getKey().equals("CCMD8X16")
                && port.equals("36")) {
            return true;
        }
        return false;
    }

    /*
     * Returns EquipmentI of the PCX+ card using the OCXP Card EquipmentI.
     */
    private EquipmentI getPcxmEquipment(EquipmentI eqpt) {
        // The "-1" suffix addresses the first item at the same shelf and slot.
        VikingId eqId = new VikingId("XXX-" + eqpt.getId().getShelfId() + "-"
                + eqpt.getId().getSlotString() + "-1", true, true);
        return eqpModel.findEquipment(eqId);
    }

    /**
     * Get the EquipmentI of the AID provided as input.
     * 
     * @param CardAID
     *            - card AID string.
     * @return EquipmentI instance.
     */
    private EquipmentI getEquipment(String CardAID) {
        String[] tokens = CardAID.split(HYPHON);
        if (tokens.length < 3) {
            return null;
        }

        VikingId eqId = new VikingId(tokens[0] + HYPHON + tokens[1] + HYPHON
                + tokens[2], false, true);
        EquipmentI eqpt = eqpModel.findEquipment(eqId);
        return eqpt;
    }

    /**
     * returns EquipmentI instance of Far end equipment.
     * 
     * @param adjFacility
     *            - Adjacency fcility passed as input.
     * @return Returns equipmentI instance of destination.
     */
    private EquipmentI getProvFarEndEquipment(FacilityI adjFacility) {

        ConstantI provisionedFarEnd = (ConstantI) adjFacility.getAttributes()
                .getPropertyValue("PROVFEADDR");
        // This returns null when the address is empty, but throws NullPointerException if the
        // PROVFEADDR property itself is missing.
        if (provisionedFarEnd.getKey() == null
                || provisionedFarEnd.getKey().length() == 0) {
            return null;
        }

        // The node's own TID is replaced with "XXX" so the address parses like a local AID. Only
        // the shelf and slot are kept to find the card.
        VikingId vId = new VikingId(provisionedFarEnd.getKey().replaceFirst(
                tidName, "XXX"), false, true);
        VikingId eqId = new VikingId("XXX-" + vId.getShelfId() + "-"
                + vId.getSlotString(), false, true);
        return eqpModel.findEquipment(eqId);
    }

    /**
     * returns port number of the provisioned far end
     * 
     * @param adjFacility
     *            - adjacency facility passed as input
     * @return Returns string port number
     */
    private String getProvFarEndEquipmentPort(FacilityI adjFacility) {

        ConstantI provisionedFarEnd = (ConstantI) adjFacility.getAttributes()
                .getPropertyValue("PROVFEADDR");
        if (provisionedFarEnd.getKey() == null
                || provisionedFarEnd.getKey().length() == 0) {
            return null;
        }

        VikingId vId = new VikingId(provisionedFarEnd.getKey().replaceFirst(
                tidName, "XXX"), false, true);
        return vId.getPortString();
    }

    /**
     * returns subport of the provisioned far end
     * 
     * @param adjFacility
     *            - adjacency facility passed a iniput.
     * @return Returns sub port of destination.
     */
    private String getProvFarEndEquipmentSubPort(FacilityI adjFacility) {

        ConstantI provisionedFarEnd = (ConstantI) adjFacility.getAttributes()
                .getPropertyValue("PROVFEADDR");
        if (provisionedFarEnd.getKey() == null
                || provisionedFarEnd.getKey().length() == 0) {
            return null;
        }

        String provisionedFarEndFormat = provisionedFarEnd.getKey()
                .replaceFirst(tidName, "XXX");
        String[] tokens = provisionedFarEndFormat.split(HYPHON);

        // A subport exists only when the address has at least five hyphen-separated parts. It is
        // always the last one.
        if (tokens.length < 5) {
            return null;
        }
        return tokens[tokens.length - 1];
    }

    /**
     * Returns physical facility adjcency of the mpo port near end side. This
     * facility would be pointing Intermediate module near end side.
     * 
     * @param facalitiesFarEnd
     *            - list of facilities.
     * @param port
     *            - mpo port passed as input
     * @return Physical layer facility
     */
    private FacilityI getMpoPortPhysicalLayerFacility(
            FacilityI[] facalitiesFarEnd, int port) {

        FacilityI physLayerfacility = null;

        for (int i = 0; i < facalitiesFarEnd.length; i++) {
            FacilityI fac = facalitiesFarEnd[i];
            IdI facId = fac.getId();
            // Facilities whose text starts with ADJ-TX, ADJ-RX or ADJ-FIBER are excluded. If
            // several PHYS-layer adjacencies match the port, the last one wins.
            if (facId.getType().equals("ADJ") && facId.getPort() == port
                    && !fac.toString().startsWith("ADJ-TX")
                    && !fac.toString().startsWith("ADJ-RX")
                    && !fac.toString().startsWith("ADJ-FIBER")) {

                ConstantI adjLayer = (ConstantI) fac.getAttributes()
                        .getPropertyValue("LAYER");
                if (adjLayer.getKey().equals("PHYS")) {
                    physLayerfacility = fac;

                }
            }
        }
        return physLayerfacility;
    }

    /**
     * returns subfiber adjacency facilities of the input port on near end side.
     * 
     * @param facalitiesFarEnd
     *            - List of facilities
     * @param port
     *            - port passed as input.
     * @return Returns list of subports facilities.
     */
    private List<FacilityI> getMpoPortSubFiberFacilities(
            FacilityI[] facalitiesFarEnd, int port) {

        List<FacilityI> mpoPortSubFiberFacilities = new ArrayList<FacilityI>();

        for (int i = 0; i < facalitiesFarEnd.length; i++) {
            FacilityI fac = facalitiesFarEnd[i];
            IdI facId = fac.getId();
            if (facId.getType().equals("ADJ") && facId.getPort() == port
                    && !fac.toString().startsWith("ADJ-TX")
                    && !fac.toString().startsWith("ADJ-RX")
                    && !fac.toString().startsWith("ADJ-FIBER")) {

                ConstantI adjLayer = (ConstantI) fac.getAttributes()
                        .getPropertyValue("LAYER");
                if (adjLayer.getKey().equals("SUBPORT")) {
                    mpoPortSubFiberFacilities.add(fac);

                }
            }
        }
        return mpoPortSubFiberFacilities;
    }

    /**
     * returns subPort instance which is paired with input subport. Each subport
     * on MPO port is paired with only 1 subport.
     * 
     * @param subPort
     * @return Returns port pair of subport.
     */
    private String getPairedSubPort(String subPort) {
        return mpoSubFiberPairMap.get(subPort);
    }

    /**
     * This method sets the value of flag fiberTopologySupported. This will be
     * checked before trying to get fiber route data. If the physical layer
     * adjacency facility is not derived, then we could not run the algorithm
     * for the fiber route.
     * 
     * @param adjFacility
     *            : Facility of the MPOTP port passed as input.
     */
    private void upgateFiberTopologySupportValue(FacilityI adjFacility) {

        ConstantI facType = (ConstantI) adjFacility.getAttributes()
                .getPropertyValue(ADJ_STATUS);
        // Fiber routes can only be built from a derived physical adjacency. A missing status also
        // disables them.
        if (facType == null || !facType.getKey().equals(ADJ_STATUS_DERIVED)) {
            fiberTopologySupported = false;
        }
    }

    /**
     * Getter for flag fiberTologySupported.
     * 
     * @return Boolean
     */
    public boolean isFiberTopologySupported() {
        return fiberTopologySupported;
    }

    /**
     * Returns the module with the paired port and sub port on the intermediate
     * module for the module passed as input.
     * 
     * @param intermediateModuleNearEndSide
     *            - Intermediate module passed as input.
     * @return Paired module
     */
    private SLVFiberTopologyModule getPairedFimModule(SLVFiberTopologyModule intermediateModuleNearEndSide) {
        EquipmentI intermediateEqptNearEndSide = intermediateModuleNearEndSide.getEqpt();
        String intermediateEqptPortNearEndSide = intermediateModuleNearEndSide.getPort();
        String intermediateEqptSubPortNearEndSide = intermediateModuleNearEndSide.getSubPort();

        PropertiesI eqptProperties = intermediateEqptNearEndSide
                .getAttributes();
        Object fimPec = eqptProperties.getPropertyValue("PROVPEC");
        // The key has the form "PEC-port-subport", the same format stored by populateDataModelMap.
        // When no subport is known, "null" ends up in the key and the lookup misses.
        String pairedPortAndSubPort = pecWithPortPairMap.get(fimPec + HYPHON
                + intermediateEqptPortNearEndSide + HYPHON
                + intermediateEqptSubPortNearEndSide);

        String pairedPort = null;
        String pairedSubPort = null;
        if (pairedPortAndSubPort != null) {
            String[] token = pairedPortAndSubPort.split(HYPHON);
            // A value without a hyphen is a plain port. A value with one hyphen is port-subport.
            // If there is no match, both stay null.
            if (token.length == 1) {
                pairedPort = token[0];
            } else if (token.length == 2) {
                pairedPort = token[0];
                pairedSubPort = token[1];
            }

        }
        SLVFiberTopologyModule pairedModule = new SLVFiberTopologyModule(
                intermediateEqptNearEndSide, pairedPort, pairedSubPort);
        
        return pairedModule;
    }

    /**
     * This method is used to load data model for the FIM cards in a thread.
     */
    public void initFimDataModel() {
        Runnable initRun = new Runnable() {
            @Override
            public void run() {
                try {
                    loadDataModel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        // Errors during loading are only printed, which leaves the pair map empty or partly
        // filled.
        new Thread(initRun).start();
    }

    /**
     * This method is used to load the FIM Data model in fim.xml file.
     */
    private void loadDataModel() {
        URL fullDirUrl = getClass().getResource("/" + CARDS_DIRECTORY);
        String cardModelDirUrlStr = fullDirUrl.toString();
        JAXBContext context;
        try {
            context = JAXBContext.newInstance(CardType.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();

            URL fullFileUrl = new URL(cardModelDirUrlStr + CARD_FILE);

            // Read the card file
            InputStream inputStream = fullFileUrl.openStream();
            InputStream bufferedInputStream = new BufferedInputStream(
                    inputStream);
            CardType fimCard = (CardType) unmarshaller
                    .unmarshal(bufferedInputStream);

            // Populate FIM Data model into Map.
            populateDataModelMap(fimCard);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Populates the FIM Data model stored in variables.
     * 
     * @param fimCard
     */
    private void populateDataModelMap(CardType fimCard) {

        // Populates Variant to Pec map.
        List<Pec> pecList = fimCard.getPecList().getPec();
        for (Pec pec : pecList) {
            varientToPecMap.put(pec.getVariantName(), pec.getPecCode());
        }

        // Store EquipmentDirection port pairs for each variant in a map.
        List<Variant> varients = fimCard.getVariantList().getVariant();

        for (Variant varient : varients) {
            List<Port> ports = varient.getPortList().getPort();
            Map<String, EqptDirPortsPair> eqptDirMap = new HashMap<String, EqptDirPortsPair>();

            for (Port port : ports) {
                List<Subport> subports = port.getSubportList().getSubport();

                // Ports without subports are keyed by port number alone. Otherwise each subport is
                // keyed as "port-subport". Both are grouped by equipment direction, so one in-port
                // and one out-port meet in each pair.
                if (subports.isEmpty()) {
                    PhotonicPort aPhotonicPort = port.getPhotonicPort();
                    String eqptDirection = aPhotonicPort.getEqptDir();

                    if (eqptDirMap.containsKey(eqptDirection)) {
                        EqptDirPortsPair eqptDirPortsPair = eqptDirMap
                                .get(eqptDirection);
                        eqptDirPortsPair.update(aPhotonicPort.getPortDir(),
                                String.valueOf(port.getPortNumber()));

                    } else {
                        EqptDirPortsPair eqptDirPortsPair = new EqptDirPortsPair(
                                eqptDirection);
                        eqptDirPortsPair.update(aPhotonicPort.getPortDir(),
                                String.valueOf(port.getPortNumber()));
                        eqptDirMap.put(eqptDirection, eqptDirPortsPair);
                    }
                } else {
                    for (Subport subport : subports) {
                        PhotonicPort aPhotonicPort = subport.getPhotonicPort();
                        String eqptDirection = aPhotonicPort.getEqptDir();
                        if (eqptDirMap.containsKey(eqptDirection)) {
                            EqptDirPortsPair eqptDirPortsPair = eqptDirMap
                                    .get(eqptDirection);
                            eqptDirPortsPair.update(
                                    aPhotonicPort.getPortDir(),
                                    String.valueOf(port.getPortNumber())
                                            + HYPHON
                                            + String.valueOf(subport
                                                    .getPortNumber()));
                        } else {
                            EqptDirPortsPair eqptDirPortsPair = new EqptDirPortsPair(
                                    eqptDirection);
                            eqptDirPortsPair.update(
                                    aPhotonicPort.getPortDir(),
                                    String.valueOf(port.getPortNumber())
                                            + HYPHON
                                            + String.valueOf(subport
                                                    .getPortNumber()));
                            eqptDirMap.put(eqptDirection, eqptDirPortsPair);
                        }
                    }
                }
            }
            // A variant with no PEC entry gives null, so its keys start with "null".
            String pec = varientToPecMap.get(varient.getVariantName());
            Iterator itr = eqptDirMap.keySet().iterator();

            while (itr.hasNext()) {
                EqptDirPortsPair eqptDirPortsPair = eqptDirMap.get(itr.next());
                // Each pair is stored in both directions, so a lookup from either side finds the
                // other. Suppose an in-port is 3-1 and an out-port is 5-2 for PEC P: then "P-3-1"
                // maps to "5-2" and "P-5-2" maps to "3-1".
                pecWithPortPairMap.put(pec + HYPHON
                        + eqptDirPortsPair.getInDirectionPort(),
                        eqptDirPortsPair.getOutDirectionPort());
                pecWithPortPairMap.put(pec + HYPHON
                        + eqptDirPortsPair.getOutDirectionPort(),
                        eqptDirPortsPair.getInDirectionPort());
            }
        }
    }
    
    
    public void disconnect(){
        if( fiberTopologyView != null ){
            fiberTopologyView.disconnect();
        }
    }
}
