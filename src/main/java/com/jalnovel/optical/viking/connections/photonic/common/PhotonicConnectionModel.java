/*
 * Keeps the photonic (OCH) connection list shown for one shelf, the OCH facilities per shelf that
 * connections can end on, and the ingress and egress ports of each supported card type. The
 * constructor fills the facility map from the equipment model, registers for REPT DBCHG
 * cross-connect events, and listens for equipment changes; those changes are handed to the Swing
 * thread, which adds or removes OCH facilities. Add, edit, delete and retrieve requests go out as
 * operations with this model as listener, and operationCompleted turns each finished operation
 * into a CommonModelChanged event. Two lists, data and dataCache, share the connection state.
 * Reads go to dataCache while the retrieveInProgress flag is set and to data otherwise.
 * applyFilter sets that flag and fireModelRefreshed clears it.
 */
package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionRequest;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.delegate.PhotonicConnectionEventDelegate;
import com.jalnovel.optical.viking.connections.delegate.PhotonicConnectionReptCrsOchEventDelegate;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicBandwidth;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionTableModel;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionsAddDialog;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicFacility;
import com.jalnovel.optical.viking.connections.photonic.server.AddPhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.DeletePhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.EditPhotonicConnectionOperation;
import com.jalnovel.optical.viking.connections.photonic.server.ReconfigRtrvPhotonicConnOperation;
import com.jalnovel.optical.viking.connections.photonic.server.RetrievePhotonicConnectionOperation;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.Domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;

public class PhotonicConnectionModel
        extends
        CommonFilterModel<PhotonicConnectionDataI, CommonModelChanged, Object, Viking, PhotonicConnectionModel>
        implements CommandListenerI, PhotonicConnectionModelI, PhotonicConnectionResourcesI {

    private enum AmpIngEgrInfo {
        // internal enum mapping amplifier card types to their ingress and
        // egress ports
        LimIngEgrInfo(5, 8), RlaIngEgrInfo(5, 8), SamIngEgrInfo(5, 8), EsamIngEgrInfo(
                5, 8), SraIngEgrInfo(5, 8);

        int egressPort; // to map the egress port
        int ingressPort;// to map the ingress port

        // enum constructor to initialize the parameters
        AmpIngEgrInfo(int egressPort, int ingressPort) {
            // The first constructor argument is the egress port and the second the ingress port,
            // so every constant declared as (5, 8) gives egress port 5 and ingress port 8.
            this.egressPort = egressPort;
            this.ingressPort = ingressPort;
        }

        public int getEgressPort() {
            return egressPort;
        }

        public int getIngressPort() {
            return ingressPort;
        }
    };

    /**
     * Maps an equipment type key ("LIM", "RLA", "SAM", "ESAM", "SRA") to its amplifier port pair.
     * A non-null lookup is how the rest of the class decides a card is an amplifier. The map is
     * filled in the constructor before intialize runs.
     */
    private HashMap<String, AmpIngEgrInfo> limTypecardInfoMap = new HashMap<String, AmpIngEgrInfo>();

    /**
     * Holds OCH facilities grouped by shelf id, one HashSet per shelf. Facilities with a null
     * value or a negative shelf id are never stored. Every lookup first picks the shelf set and
     * then relies on FacilityI equality inside it.
     */
    private class OchFacilityDataMap {
        private static final long serialVersionUID = 1L;
        /**
         * Third argument given to PhotonicFacility: LINE is used for amplifier ports and ADJ-LINE
         * ports, RX for ADJ-RX ports and TX for ADJ-TX ports.
         */
        private static final int LINE = 0;
        private static final int RX = 1;
        private static final int TX = 2;
        /**
         * Rate keys of CMD card facilities, compared ignoring case in addOchFacility to pick RX,
         * TX or LINE.
         */
        private static final String CMD_ADJRX_PORT = "ADJ-RX";
        private static final String CMD_ADJTX_PORT = "ADJ-TX";
        private static final String CMD_ADJLN_PORT = "ADJ-LINE";
        /**
         * Shelf id to the set of facilities on that shelf. A key can stay in the map with an empty
         * set after clear(int) or remove.
         */
        @GuardedBy("this")
        private Map<Integer, HashSet<FacilityI>> facilityList = new HashMap<Integer, HashSet<FacilityI>>();

        /**
         * Drops one facility from its shelf set by equality. A null facility, a negative shelf id
         * or an unknown shelf is ignored, and the shelf key is kept even when its set becomes
         * empty.
         */
        private void remove(FacilityI aFacility) {
            if (aFacility == null) {
                return;
            }
            int key = aFacility.getId().getShelfId();
            if (key < 0) {
                return;
            }
            HashSet<FacilityI> keyFacilities = facilityList.get(key);
            if (keyFacilities != null) {
                keyFacilities.remove(aFacility);
            }
        }

        /**
         * The list must not be null. Each element goes through the single-facility remove, so null
         * elements and unknown shelves are skipped.
         */
        private void remove(ArrayList<FacilityI> aFacilityArray) {

            Iterator<FacilityI> i = aFacilityArray.iterator();

            while (i.hasNext()) {
                remove(i.next());
            }
        }

        /**
         * Files the facility under its shelf id, creating the shelf set on first use. When an
         * equal facility is already stored, the new one takes over the old bandwidth and replaces
         * it, so the stored instance is always the latest one while its bandwidth survives
         * re-adding.
         */
        void add(FacilityI aFacility) {
            if (aFacility == null) {
                return;
            }
            int key = aFacility.getId().getShelfId();
            if (key < 0) {
                return;
            }
            HashSet<FacilityI> keyFacilities = facilityList.get(key);
            if (keyFacilities == null) {
                keyFacilities = new HashSet<FacilityI>();
                keyFacilities.add(aFacility);
                facilityList.put(key, keyFacilities);
            } else {
                // HashSet.add does not replace an element that is already equal, so the old
                // instance is removed first; otherwise the new object and its copied bandwidth
                // would be thrown away.
                FacilityI oldFac = getMatchingFacility(aFacility);
                if ((oldFac != null) && (oldFac.equals(aFacility))) {
                    aFacility.setBandwidth(oldFac.getBandwidth());
                    keyFacilities.remove(oldFac);
                    keyFacilities.add(aFacility);
                }
                // When an equal facility was swapped in above, this add finds it present and
                // changes nothing; it inserts only when no equal facility was stored.
                keyFacilities.add(aFacility);
            }
        }

        private void add(ArrayList<FacilityI> aFacilityArray) {
            if (aFacilityArray == null) {
                return;
            }

            Iterator<FacilityI> i = aFacilityArray.iterator();

            while (i.hasNext()) {
                add(i.next());
            }
        }

        /**
         * Equality test within the facility's shelf set. Null, a negative shelf id or an unknown
         * shelf gives false.
         */
        private boolean contains(FacilityI theFacility) {
            if (theFacility == null) {
                return false;
            }
            int key = theFacility.getId().getShelfId();
            if (key < 0) {
                return false;
            }
            HashSet<FacilityI> keyFacilities = facilityList.get(key);

            if (keyFacilities != null) {
                return keyFacilities.contains(theFacility);
            }
            return false;
        }

        /**
         * Returns the stored instance equal to theFacility, which may carry a different bandwidth
         * from the argument, or null when there is none. add uses it to recover the old bandwidth.
         */
        private FacilityI getMatchingFacility(FacilityI theFacility) {
            FacilityI selected = null;
            if (theFacility == null) {
                return selected;
            }
            // The set is looked up by getShelfNumber, while add and remove file facilities under
            // getShelfId; the two must give the same value for a stored facility to be found.
            int key = theFacility.getId().getShelfNumber();
            if (key < 0) {
                return selected;
            }
            HashSet<FacilityI> keyFacilities = facilityList.get(key);

            if ((keyFacilities == null)
                    || (!keyFacilities.contains(theFacility))) {
                return null;
            }
            for (Iterator<FacilityI> j = keyFacilities.iterator(); j.hasNext();) {

                FacilityI existingFacility = j.next();
                if (existingFacility.equals(theFacility)) {
                    selected = existingFacility;
                    break;
                }
            }
            return selected;
        }

        /**
         * Finds a facility by position rather than equality: shelf id, slot, sub-slot and port
         * must all match. The id must have a non-negative shelf and a slot and port of at least 1,
         * otherwise null is returned. Example: shelf 1, slot 3, port 5 returns the first facility
         * in shelf 1's set with slot 3, port 5 and the same sub-slot.
         */
        private FacilityI get(IdI id) {
            if ((id == null) || (id.getShelfId() < 0) || (id.getSlot() <= 0)
                    || (id.getPort() <= 0)) {
                return null;
            }
            int key = id.getShelfId();
            HashSet<FacilityI> keyFacilities = facilityList.get(key);

            if (keyFacilities == null) {
                return null;
            }
            Iterator<FacilityI> i = keyFacilities.iterator();
            FacilityI fac = null;
            // fac stays null until a candidate passes every field test, so the loop stops at the
            // first match. Which match comes first depends on HashSet order.
            while ((i.hasNext()) && (fac == null)) {

                fac = i.next();

                if ((fac.getId().getShelfId() != id.getShelfId())
                        || ((fac.getId().getSlot() != id.getSlot()))
                        || (fac.getId().getSubSlotForRelease11AndAbove() != id
                                .getSubSlotForRelease11AndAbove())
                        || (fac.getId().getPort() != id.getPort())) {
                    fac = null;
                }
            }
            return fac;
        }

        /**
         * Gathers every facility in the id's shelf whose slot matches, whatever its port or
         * sub-slot. It returns null for an invalid id or an unknown shelf, but an empty array when
         * the shelf is known and no facility sits in that slot.
         */
        private FacilityI[] getFacs(IdI id) {
            if ((id == null) || (id.getShelfId() < 0) || (id.getSlot() <= 0)) {
                return null;
            }
            int key = id.getShelfId();
            HashSet<FacilityI> keyFacilities = facilityList.get(key);
            if (keyFacilities == null) {
                return null;
            }
            ArrayList<FacilityI> facs = new ArrayList<FacilityI>(0);
            Iterator<FacilityI> facIterator = keyFacilities.iterator();
            while (facIterator.hasNext()) {
                FacilityI currentFac = facIterator.next();
                if (currentFac.getId().getSlot() == id.getSlot()) {
                    facs.add(currentFac);
                }
            }
            FacilityI[] tempArray = new FacilityI[facs.size()];
            for (int i = 0; i < facs.size(); i++) {
                tempArray[i] = facs.get(i);
            }
            return tempArray;
        }

        /**
         * Flattens all shelf sets into a new list. The list is new, but it holds the same facility
         * objects that are stored in the map.
         */
        private ArrayList<FacilityI> getAllFacs() {
            ArrayList<FacilityI> facs = new ArrayList<FacilityI>();
            Iterator ikeyset = facilityList.keySet().iterator();
            while (ikeyset.hasNext()) {
                facs.addAll(facilityList.get(ikeyset.next()));
            }
            return facs;
        }

        /**
         * Empties each set before dropping the map entries, so a set reference held by a caller is
         * emptied too.
         */
        private void clear() {
            for (Iterator<Map.Entry<Integer, HashSet<FacilityI>>> allfacilities = facilityList
                    .entrySet().iterator(); allfacilities.hasNext();) {
                allfacilities.next().getValue().clear();
            }
            facilityList.clear();
        }

        /**
         * Empties only the set of the given shelf and keeps its key in the map.
         */
        private void clear(int ShelfId) {
            for (Iterator<Map.Entry<Integer, HashSet<FacilityI>>> allfacilities = facilityList
                    .entrySet().iterator(); allfacilities.hasNext();) {
                Map.Entry<Integer, HashSet<FacilityI>> facilityISet = allfacilities
                        .next();
                if (facilityISet.getKey().intValue() == ShelfId) {
                    facilityISet.getValue().clear();
                }
            }
        }

        /**
         * Returns the map's live entry set, so removals through it or through the sets it exposes
         * change the map itself. routeRemoveData iterates it directly.
         */
        private Set<Map.Entry<Integer, HashSet<FacilityI>>> getOchFacilitListEntrySet() {
            return facilityList.entrySet();
        }

        /**
         * Runs every facility of the card through addOchFacility, which keeps only the ADJ
         * facilities of a supported CMD card.
         */
        private void addOchForCMDEquipment(EquipmentI vkEqp) {
            FacilityI[] cmdFacilities = vkEqp.getFacilities();
            for (FacilityI selFac : cmdFacilities) {
                addOchFacility(vkEqp, selFac);
            }
        }

        /**
         * Builds and stores the line ingress and line egress facilities of an amplifier card from
         * its limTypecardInfoMap entry, with the card's band wavelengths as bandwidth. Cards whose
         * type key is not in the map are ignored. No OTS check is made here, unlike
         * intializeOCHfacilities.
         */
        private void addOchForAmpEquipment(EquipmentI theEquipment) {
            String eqpKey = theEquipment.getType().getKey();
            List<Constant> wavelengthList = getCorrectWaveLength(theEquipment);
            if (limTypecardInfoMap.get(eqpKey) != null) {
                PhotonicFacility ingressFacility = new PhotonicFacility(
                        theEquipment, limTypecardInfoMap.get(eqpKey)
                                .getIngressPort(), LINE);
                ingressFacility.setBandwidth(new PhotonicBandwidth(
                        ingressFacility.getpayloadRate(), wavelengthList));

                getOCHfacilityList().add(ingressFacility);

                PhotonicFacility egressFacility = new PhotonicFacility(
                        theEquipment, limTypecardInfoMap.get(eqpKey)
                                .getEgressPort(), LINE);
                egressFacility.setBandwidth(new PhotonicBandwidth(
                        egressFacility.getpayloadRate(), wavelengthList));

                getOCHfacilityList().add(egressFacility);
            }
        }

        /**
         * Turns a CMD card facility into an OCH facility on the same port. The card's base string
         * must be in supportedCMDs and the facility must be of family 103. Its rate key then picks
         * the kind: ADJ-RX gives RX, ADJ-TX gives TX and ADJ-LINE gives LINE. Any other rate key
         * adds nothing. Storing goes through add, so an equal facility already present keeps its
         * bandwidth.
         */
        private void addOchFacility(EquipmentI vkEqp, FacilityI selFac) {
            List<Constant> wavelengthList = getCorrectWaveLength(vkEqp);
            if (supportedCMDs.contains(vkEqp.getEqpBaseString())) {
                if (103 == selFac.getFamily()) {
                    if (CMD_ADJRX_PORT.equalsIgnoreCase(
                            selFac.getRate().getKey())) {
                        PhotonicFacility rxFacility = new PhotonicFacility(vkEqp,
                                selFac.getId().getPort(), RX);
                        rxFacility.setBandwidth(new PhotonicBandwidth(rxFacility
                                .getpayloadRate(), wavelengthList));
                        add(rxFacility);
                    } else if (CMD_ADJTX_PORT
                            .equalsIgnoreCase(selFac.getRate().getKey())) {
                        PhotonicFacility txFacility = new PhotonicFacility(vkEqp,
                                selFac.getId().getPort(), TX);
                        txFacility.setBandwidth(new PhotonicBandwidth(txFacility
                                .getpayloadRate(), wavelengthList));
                        add(txFacility);
                    } else if (CMD_ADJLN_PORT
                            .equalsIgnoreCase(selFac.getRate().getKey())) {
                        PhotonicFacility lineFacility = new PhotonicFacility(vkEqp,
                                selFac.getId().getPort(), LINE);
                        lineFacility.setBandwidth(new PhotonicBandwidth(
                                lineFacility.getpayloadRate(), wavelengthList));
                        add(lineFacility);
                    }
                }
            }
        }
    }

    /**
     * Reads the OCH cross-connect types from the shelf's self-description data and maps the names
     * onto CrossConnectionConstants.allCrossConnectTypes.
     */
    protected class OCHConnectTypeRequest {
        private List xconTypeList = null;

        /**
         * Filled by the self-description request set up in getPhotonicCrossConnectTypes; that
         * request names this method and its List parameter by string.
         */
        public void setSupportedTypes(List xconTypes) {
            this.xconTypeList = xconTypes;
        }

        /**
         * Returns a Domain of the known types, or null when no self-description data exists or no
         * list was delivered. getSupportedCrossConnectTypes turns null and any thrown exception
         * into an empty domain.
         */
        public Domain getPhotonicCrossConnectTypes() throws Exception {
            SelfDescriptionRequest ochXconTypeRequest = new SelfDescriptionRequest(
                    this);
            // The method name and the parameter type here are plain strings, so renaming
            // setSupportedTypes or changing its parameter type must be matched in this call.
            ochXconTypeRequest
                    .addRequest(
                            "NE_LEVEL_INFO/CONNECTION/CONNECTION_TYPE_OCH",
                            ochXconTypeRequest
                                    .createMethodForRequest(
                                            "setSupportedTypes",
                                            "java.util.List"));
            // The request is built before this check but is never run when the shelf had no
            // self-description data.
            if (selfDescData == null) {
                return null;
            }
            // xconTypeList is only set by the callback, so it stays null when the data holds
            // nothing under the requested path.
            selfDescData.getData(ochXconTypeRequest);
            if (xconTypeList != null) {
                // The array is sized to the full list. Type names that are not found in
                // allCrossConnectTypes are skipped, and the domain keeps only the filled slots.
                CrossConnectType[] xconTypes = new CrossConnectType[xconTypeList
                        .size()];
                int index = 0;
                for (Iterator iterate = xconTypeList.iterator(); iterate
                        .hasNext();) {
                    String curXconType = iterate.next().toString();
                    if (CrossConnectionConstants.allCrossConnectTypes
                            .find(curXconType) != null) {
                        xconTypes[index] = (CrossConnectType) CrossConnectionConstants.allCrossConnectTypes
                                .find(curXconType);
                        index++;
                    }
                }
                // Example: names [A, B, C] where only A and C are known fill slots 0 and 1, index
                // ends at 2, and the domain holds two types.
                return new Domain(Arrays.copyOf(xconTypes, index));
            }
            return null;
        }
    }

    /** list of photonic connection specific to photonicconnection view */
    private ArrayList<PhotonicConnectionDataI> data = new ArrayList<PhotonicConnectionDataI>();

    /** cache of photonic connection data currently on the view */
    private ArrayList<PhotonicConnectionDataI> dataCache = new ArrayList<PhotonicConnectionDataI>();

    /**
     * Records whether the equipment listener is registered, so enableEvents adds or removes it
     * only once per change of state.
     */
    private boolean eventsActive = false;

    // private object to hold equipment adapter
    private EquipmentAdapter eqpAdapter;

    /**
     * The equipment model for the shelf.
     */
    private EquipmentModelI eqpModel;

    private OTSModel otsModel;

    /**
     * Only stored and handed back through setAddDialog and getAddDialog.
     */
    private PhotonicConnectionsAddDialog addDialog = null;

    // /// commands used to detect change in network
    private String[] actionKeys = { "ENT-CRS", "DLT-CRS", "RTRV-CRS",
            "ED-CRS" };

    /**
     * Session used for every operation and for shelf model lookups. It is null after dispose.
     */
    private Viking curSession;

    public ApplicationI App;

    /** The event code for equipment configuration changed events. */
    private static final String EVENT_CODE = "REPT DBCHG";

    private static final String EVENT_CODE_OLD = "REPT EVENT";

    private static final String CBandWAVELENGTH = "C_BAND_WAVELENGTH";
    private static final String CBandWAVELENGTH_96 = "C_BAND_WAVELENGTH_96";
    private static final String LBandWAVELENGTH = "L_BAND_WAVELENGTH";

    /**
     * This contains the self description data returned from the network.
     */
    private NESelfDescription selfDescData;

    /** cross connect types supported on photonic connection view */
    private Domain supportedConnectionTypes;

    /**
     * OCH facilities known on this shelf, filled at start-up and updated from equipment events. It
     * is null after dispose.
     */
    private OchFacilityDataMap ochFacilityList = new OchFacilityDataMap();

    /**
     * Created on first use by getEqpFacRetrievalListener and reused, so enableEvents removes the
     * same instance it added.
     */
    private ModelListenerI eqptFacListener;

    private ModelListenerI otsModelListener;

    private boolean isManualRefresh = false;

    private ArrayList CurrentFilters = null;

    /**
     * Set by initializeWavelength from the equipment adapter, one list per band key.
     * getCorrectWaveLength hands them to new PhotonicBandwidth objects.
     */
    private List<Constant> wavelengthListCBand = null;
    private List<Constant> wavelengthListCBand96 = null;
    private List<Constant> wavelengthListLBand = null;

    /**
     * Equipment type key to the card's ADJ ports. fillPortsMap writes it, and
     * addIngressEgressFacility and the port getters read it.
     */
    private Map<String, PortsClass> portsMap = new HashMap<String, PortsClass>();

    /**
     * Created last in the constructor with this model, once all state is set up.
     */
    private PhotonicConnectionReptCrsOchEventDelegate pcReptCrsOchEventDelegate;

    // PECs of the L band cards
    private List<String> lBandPECList = Arrays.asList("NTK552FL", "NTK552DM",
            "NTT862BL", "NTT862BM");

    private boolean operationSuccess;

    /**
     * Copied into each AddPhotonicConnectionOperation at the moment add is called.
     */
    private boolean isActiveRequired = false;

    /**
     * Held as Object and cast back to ModelListenerI in getInvModelListener.
     */
    private Object invModelListener;
    private InventoryModelI invModel = null;

    /**
     * Constructs the <code>PhotonicConnectionModel</code>.
     * 
     * @param eqpModel
     *            the equipment model for this shelf.
     */
    public PhotonicConnectionModel(EquipmentModelI eqpModel,
            OTSModel theOTSModel, Viking session) {
        // The session's shelf model must be a VikingShelfModel; the casts below fail otherwise.
        super(session);
        // The amplifier entries must exist before intialize, because intializeOCHfacilities looks
        // cards up in this map.
        limTypecardInfoMap.put("LIM", AmpIngEgrInfo.LimIngEgrInfo);
        limTypecardInfoMap.put("RLA", AmpIngEgrInfo.RlaIngEgrInfo);
        limTypecardInfoMap.put("SAM", AmpIngEgrInfo.SamIngEgrInfo);
        limTypecardInfoMap.put("ESAM", AmpIngEgrInfo.EsamIngEgrInfo);
        limTypecardInfoMap.put("SRA", AmpIngEgrInfo.SraIngEgrInfo);

        this.eqpModel = eqpModel;
        this.invModel = ((VikingShelfModel) session.getShelfModel()).
                getInventoryModel();
        this.otsModel = theOTSModel;
        this.curSession = session;

        VikingShelfModel shelfModel = (VikingShelfModel) session.getShelfModel();
        // Set before intialize because getSupportedCrossConnectTypes, called from it, reads
        // selfDescData.
        selfDescData = shelfModel.getNESelfDescriptionData();

        intialize();
        // Event registration uses actionKeys, which the field initializer set before this
        // constructor body ran.
        shelfModel.getAutoEventHandler().registerForEvents(
                PhotonicConnectionEventDelegate.class, getRequestCriteria());
        pcReptCrsOchEventDelegate = new PhotonicConnectionReptCrsOchEventDelegate(
                session, this);
    }

    public NetworkNodeModel getShelfModel() {
        return curSession.getShelfModel();
    }

    /**
     * Order matters: setEqpAdapter must run before initializeWavelength, which calls the adapter,
     * and initilizeIngressEgressPorts must run before intializeOCHfacilities, whose CMD branch
     * reads portsMap. The cross-connect type domain is cached last.
     */
    private void intialize() {
        enableEvents(true);
        setEqpAdapter();
        initializeWavelength();
        initilizeIngressEgressPorts();
        intializeOCHfacilities();
        getSupportedCrossConnectTypes();
    }

    /**
     * Records ADJ ports for each card whose type key is in supportedEquipList. portsMap has one
     * entry per type key, so with two cards of the same type the later card in the equipment list
     * decides the ports.
     */
    private void initilizeIngressEgressPorts() {
        List<VikingEquipmentI> vkEqp = (List<VikingEquipmentI>) eqpModel
                .getData();
        Iterator<VikingEquipmentI> equipment = vkEqp.iterator();
        while (equipment.hasNext()) {
            EquipmentI nextEqp = equipment.next();
            String nextEquipmentTypeKey = nextEqp.getType().getKey();
            FacilityI[] facilities = nextEqp.getFacilities();
            if (supportedEquipList.contains(nextEquipmentTypeKey)) {
                fillPortsMap(nextEquipmentTypeKey, facilities);
            }
        }
    }

    /**
     * Splits the card's facilities by the prefix of their toString. ADJ-TX facilities give ingress
     * ports and ADJ-RX facilities give egress ports; other facilities are skipped. Both lists are
     * always set, empty if nothing matched, and the entry replaces any earlier one for the same
     * type key.
     */
    private void fillPortsMap(String equipment, FacilityI[] facilities) {
        PortsClass portClassObj = new PortsClass();
        ArrayList<Integer> ingressPorts = null;
        ArrayList<Integer> egressPorts = null;
        for (FacilityI fac : facilities) {
            String facilityAid = fac.toString();

            // Example: facilities "ADJ-TX-1-2-3" and "ADJ-RX-1-2-4" give ingress [3] and egress
            // [4].
            if (facilityAid.startsWith("ADJ-TX")) {
                if (ingressPorts == null) {
                    ingressPorts = new ArrayList<Integer>();
                }
                ingressPorts.add(getPortFromAdj(facilityAid));
            } else if (facilityAid
                    .startsWith("ADJ-RX")) {
                if (egressPorts == null) {
                    egressPorts = new ArrayList<Integer>();
                }
                egressPorts.add(getPortFromAdj(facilityAid));
            }
        }
        if (ingressPorts == null) {
            ingressPorts = new ArrayList<Integer>();
        }
        if (egressPorts == null) {
            egressPorts = new ArrayList<Integer>();
        }
        portClassObj.setIngressPorts(ingressPorts);
        portClassObj.setEgressPorts(egressPorts);
        portsMap.put(equipment, portClassObj);
    }

    /**
     * True when some OTS entry's "LIM" property equals the card's string ignoring case, meaning
     * the card is used as a line LIM. The OTS model must be set and its data must be
     * VikingProperties.
     */
    private boolean checkForValidEndPointEqptAsLineLim(String vkEqp) {
        Collection<PropertiesI> otsValue = getOtsModel().getData();
        Iterator<PropertiesI> it = otsValue.iterator();

        while (it.hasNext()) {
            VikingProperties model = (VikingProperties) it.next();
            String otsLIM = model.getProperty("LIM");
            if (otsLIM != null && otsLIM.equalsIgnoreCase(vkEqp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the digits after the last '-'. For example "ADJ-RX-1-2-7" gives 7. A suffix that is
     * not a whole number throws NumberFormatException.
     */
    private Integer getPortFromAdj(String facilityAid) {
        int lastIndex = facilityAid.lastIndexOf("-");
        return Integer.parseInt(facilityAid.substring(lastIndex + 1));
    }

    /**
     * Loads the wavelength lists for each band from the equipment adapter.
     * 
     */
    private void initializeWavelength() {
        // eqpAdapter must be set; intialize calls setEqpAdapter first.
        wavelengthListCBand = eqpAdapter
                .getAllCBandWavelength(PhotonicConnectionModel.CBandWAVELENGTH);
        wavelengthListCBand96 = eqpAdapter
                .getAllCBandWavelength(PhotonicConnectionModel.CBandWAVELENGTH_96);
        wavelengthListLBand = eqpAdapter
                .getAllLBandWavelength(PhotonicConnectionModel.LBandWAVELENGTH);
    }

    /**
     * Builds the start-up OCH facilities. An amplifier card gets its two line facilities only when
     * the OTS data names it as a LIM. A card whose type key is in supportedCMDs gets one line
     * facility per ADJ port from portsMap. Other cards are skipped.
     */
    private void intializeOCHfacilities() {
        List<VikingEquipmentI> vkEqp = (List<VikingEquipmentI>) eqpModel
                .getData();
        Iterator<VikingEquipmentI> equipment = vkEqp.iterator();
        while (equipment.hasNext()) {
            EquipmentI nextEqp = equipment.next();
            List<Constant> wavelengthList = getCorrectWaveLength(nextEqp);
            String nextEquipmentTypeKey = nextEqp.getType().getKey();
            if (limTypecardInfoMap.get(nextEquipmentTypeKey) != null) {
                boolean validEqp = checkForValidEndPointEqptAsLineLim(nextEqp
                        .toString());
                // Amplifier cards not listed as an OTS LIM add nothing and fall through to the
                // next card.
                if (!validEqp) {
                    continue;
                }
                PhotonicFacility ingressFacility = new PhotonicFacility(
                        nextEqp, limTypecardInfoMap.get(nextEquipmentTypeKey)
                                .getIngressPort(), OchFacilityDataMap.LINE);
                ingressFacility.setBandwidth(new PhotonicBandwidth(
                        ingressFacility.getpayloadRate(), wavelengthList));
                getOCHfacilityList().add(ingressFacility);

                PhotonicFacility egressFacility = new PhotonicFacility(nextEqp,
                        limTypecardInfoMap.get(nextEquipmentTypeKey)
                                .getEgressPort(), OchFacilityDataMap.LINE);
                egressFacility.setBandwidth(new PhotonicBandwidth(
                        egressFacility.getpayloadRate(), wavelengthList));
                getOCHfacilityList().add(egressFacility);
            } else if (supportedCMDs.contains(nextEquipmentTypeKey)) {
                // Needs the portsMap entry that initilizeIngressEgressPorts made for this type
                // key.
                addIngressEgressFacility(nextEqp);
            }
        }
    }

    /**
     * Adds one line facility for every ingress port and every egress port recorded for the card's
     * type key, each carrying the card's band wavelengths.
     */
    private void addIngressEgressFacility(EquipmentI equipment) {
        String equipmentString = equipment.getType().getKey();
        List<Constant> wavelengthList = getCorrectWaveLength(equipment);

        // There must already be a portsMap entry for this type key, or the loops below throw
        // NullPointerException.
        PortsClass portObj = portsMap.get(equipmentString);

        for (int port : portObj.getIngressPorts()) {
            PhotonicFacility ingressFacility = new PhotonicFacility(equipment,
                    port, OchFacilityDataMap.LINE);
            ingressFacility.setBandwidth(new PhotonicBandwidth(ingressFacility
                    .getpayloadRate(), wavelengthList));
            getOCHfacilityList().add(ingressFacility);
        }
        for (int port : portObj.getEgressPorts()) {
            PhotonicFacility egressFacility = new PhotonicFacility(equipment,
                    port, OchFacilityDataMap.LINE);
            egressFacility.setBandwidth(new PhotonicBandwidth(egressFacility
                    .getpayloadRate(), wavelengthList));
            getOCHfacilityList().add(egressFacility);
        }
    }

    /**
     * Reads the PROVPEC attribute as a string. The attribute must be present, because toString is
     * called on its value.
     */
    private String getPec(EquipmentI eqp) {

        return eqp.getAttributes().getPropertyValue(
                "PROVPEC").toString();

    }

    /**
     * Exact, case-sensitive match of the PEC against lBandPECList.
     */
    private boolean isLBandCard(EquipmentI eqp) {
        if (lBandPECList.contains(getPec(eqp))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Cards whose PEC is in lBandPECList get the L-band list; every other card gets the
     * C_BAND_WAVELENGTH_96 list.
     */
    private List<Constant> getCorrectWaveLength(EquipmentI theEquipment) {
        if (PhotonicConnectionModel.this.isLBandCard(theEquipment))
            return wavelengthListLBand;
        return wavelengthListCBand96;
    }

    /**
     * Returns the Equipment Adapter associated with the Facility.
     * 
     * @return The Equipment Adapter.
     */
    public EquipmentAdapter getAdapter() {
        return eqpAdapter;
    }

    /**
     * Returns the shelf display mode.
     * 
     * @return the shelf display mode.
     */
    public ShelfOperationMode getDisplayMode() {
        // The session's shelf model must be a VikingShelfModel.
        return ((VikingShelfModel) curSession.getShelfModel())
                .getDisplayMode();
    }

    /**
     * Enables or disables events/listeners on the photonicconnection model. If
     * <code>activate</code> is <code>true</code> then the listener will be
     * added to the equipment model. Otherwise, the listener will be removed.
     * This method is a no-op if called twice with the same value of
     * <code>activate</code>.
     * 
     * @param activate
     *            <code>true</code> if events should be enabled,
     *            <code>false</code> otherwise.
     */
    public void enableEvents(boolean activate) {
        // short circuit if already on/off
        if (eventsActive == activate) {
            return;
        }

        eventsActive = activate;

        if (activate) {
            // getEqpFacRetrievalListener returns a cached instance, so removal finds the exact
            // listener that was added.
            eqpModel.addModelListener(getEqpFacRetrievalListener());
        } else {
            eqpModel.removeModelListener(getEqpFacRetrievalListener());
        }

    }

    /**
     * Restores data from dataCache and fires a model error.
     * 
     * @param obj
     *            an object associated with the error that occurred. May be
     *            <code>null</code>.
     */

    @Override
    public void fireModelError(Object obj) {
        // Points data back at the list dataCache refers to, so the view reverts to the snapshot
        // taken at applyFilter. This assigns a reference and makes no copy.
        data = dataCache;
        super.fireModelError(obj);

    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        super.operationCancelled(operation, obj);
    }

    /**
     * Adds photonic connection data to the photonicconnectionmodel or updates if
     * photonicConnection was already there based on equals method.
     * 
     * @param photonicConnection
     *            photonic connection data to be added.
     */
    public void addPhotonicConnectionData(
            PhotonicConnectionDataI photonicConnection) {
        // Invalid or null connections are ignored. An entry equal to the argument is replaced by
        // the argument and moved to the end of the list; otherwise the argument is appended. The
        // write goes to data even while a retrieve is in progress.
        if (photonicConnection != null && photonicConnection.isValid()) {
            if (data.contains(photonicConnection)) {
                if (data.remove(photonicConnection)) {
                    data.add(photonicConnection);
                }
            } else {
                data.add(photonicConnection);
            }
        }

    }

    /**
     * Removes photonic connection data from the photonicconnection model.
     * 
     * @param photonicConnection
     *            photonic connection data to be removed.
     */

    public void removePhotonicConnectionData(
            PhotonicConnectionDataI photonicConnection) {
        // Removes the first entry equal to the argument from the active store, then the first
        // remaining entry paired with it, so a two-way pair goes in one call. No event is fired
        // here.
        if (photonicConnection != null && photonicConnection.isValid()) {
            ArrayList<PhotonicConnectionDataI> list = getdataStore();
            list.remove(photonicConnection);
            PhotonicConnectionDataI temp2;
            for (int j = 0; j < list.size(); j++) {
                temp2 = list.get(j);
                // The return stops the scan after one paired entry; list.remove then drops the
                // first entry equal to that partner.
                if (temp2.isPaired(photonicConnection)) {
                    list.remove(temp2);
                    return;
                }
            }
        }

    }

    /**
     * Removes a photonic connection from the data when a database change reports its deletion:
     * the connection kept with the same from and to AIDs (case ignored) is removed, with its
     * paired entry when it is two way. The listeners are told of the deletion in any case.
     * 
     * @param photonicConnection
     *            the photonicConnection for removal
     */
    public void removePhotonicConnectionDataForDBCHG(PhotonicConnectionDataI photonicConnection) {
        // Matching is by from and to AID, ignoring case, rather than by equals. When a match is
        // found, only the first match is removed.
        if (photonicConnection != null && photonicConnection.isValid()) {
            ArrayList<PhotonicConnectionDataI> list = getdataStore();
            for (int i = 0; i < list.size(); i++) {
                PhotonicConnectionDataI temp = list.get(i);
                if (photonicConnection.getFromAid().equalsIgnoreCase(temp.getFromAid())
                        && photonicConnection.getToAid().equalsIgnoreCase(temp.getToAid())) {
                    // From here on the stored entry is used in place of the argument, so its type
                    // is the one checked and it is the object reported as deleted.
                    photonicConnection = temp;
                    if (photonicConnection.getType() != null
                            && com.jalnovel.optical.viking.connections.common.CrossConnectionConstants.TWOWAY.getType()
                                    .equalsIgnoreCase(photonicConnection.getType().getKey())) {
                        for (int j = 0; j < list.size(); j++) {
                            PhotonicConnectionDataI temp2 = list.get(j);
                            if (temp2.isPaired(photonicConnection)) {
                                list.remove(temp2);
                                break;
                            }
                        }
                    }
                    list.remove(photonicConnection);
                    break;
                }
            }
        }
        // When nothing matched, the event still reports the argument as deleted, even if it is
        // null or invalid.
        ArrayList<PhotonicConnectionDataI> added = new ArrayList<PhotonicConnectionDataI>(0);
        ArrayList<PhotonicConnectionDataI> changed = new ArrayList<PhotonicConnectionDataI>(0);
        ArrayList<PhotonicConnectionDataI> deleted = new ArrayList<PhotonicConnectionDataI>();
        deleted.add(photonicConnection);
        fireModelChanged(new CommonModelChanged(added, changed, deleted));
    }

    /**
     * Returns a copy of the photonic connection data in the current view.
     * 
     * @return the list of photonic connection data.
     * 
     */
    @Override
    public ArrayList<PhotonicConnectionDataI> getData() {
        // The copy means changes to the returned list never reach the model.
        return getPhotonicConnectionData();
    }

    /**
     * Returns photonicconnection data at a given index.
     * 
     * @param index
     *            the index to return
     * @return the photonic connection data at a given index
     */

    public PhotonicConnectionDataI getData(int index) {
        return getPhotonicConnectionData().get(index);
    }

    /**
     * Returns the current view of the photonic connection data in the model
     * 
     * @return the current photonic connection data in model in the current view
     */
    private ArrayList<PhotonicConnectionDataI> getPhotonicConnectionData() {
        // Returns a new list built from dataCache during a retrieve and from data otherwise.
        // Callers can change the result freely.
        ArrayList<PhotonicConnectionDataI> returnData;
        if (isRetrieveInProgress()) {
            returnData = dataCache;
        } else {
            returnData = data;
        }
        return new ArrayList<PhotonicConnectionDataI>(returnData);
    }

    /**
     * Gets the equipment model associated with this model.
     * 
     * @return equipment model associated with this model
     */
    public EquipmentModelI getEquipmentModel() {
        return eqpModel;
    }

    /**
     * @return the cmdIngressports
     */
    public ArrayList<Integer> getCmdIngressports() {

        // Each port getter reads the portsMap entry for a fixed type key and returns the live list
        // stored there, not a copy. The key must have been filled by fillPortsMap first.
        return getIngressPortListFromMap("CMD44");

    }

    /**
     * @return the cmdEgressports
     */
    public ArrayList<Integer> getCmdEgressPorts() {
        return getEgressPortListFromMap("CMD44");
    }

    public ArrayList<Integer> getCmd96Ingressports() {
        return getIngressPortListFromMap("CMD96");
    }

    public ArrayList<Integer> getCmd96EgressPorts() {
        return getEgressPortListFromMap("CMD96");
    }

    public ArrayList<Integer> getCCMD12Ingressports() {
        return getIngressPortListFromMap("CCMD12");
    }

    public ArrayList<Integer> getCCMD12EgressPorts() {
        return getEgressPortListFromMap("CCMD12");
    }

        /**
     * @return the cmd4Ingressports
     */
    public ArrayList<Integer> getCmd4Ingressports() {
        return getIngressPortListFromMap("CMD4");
    }

    /**
     * @return the cmd4Egressports
     */
    public ArrayList<Integer> getCmd4Egressports() {
        return getEgressPortListFromMap("CMD4");
    }

    public ArrayList<Integer> getCmd8Ingressports() {
        return getIngressPortListFromMap("CMD8");
    }

    public ArrayList<Integer> getCmd8Egressports() {
        return getEgressPortListFromMap("CMD8");
    }

    public ArrayList<Integer> getCcmd8x16IngressPorts() {
        return getIngressPortListFromMap("CCMD8X16");
    }

    public ArrayList<Integer> getCcmd8x16EgressPorts() {
        return getEgressPortListFromMap("CCMD8X16");
    }

    public ArrayList<Integer> getOmdf4IngressPorts() {
        return getIngressPortListFromMap("OMDF4");
    }

    public ArrayList<Integer> getOmdf4EgressPorts() {
        return getEgressPortListFromMap("OMDF4");
    }

    public ArrayList<Integer> getOmdf8IngressPorts() {
        return getIngressPortListFromMap("OMDF8");
    }

    public ArrayList<Integer> getOmdf8EgressPorts() {
        return getEgressPortListFromMap("OMDF8");
    }

    public ArrayList<Integer> getObmd8IngressPorts() {
        return getIngressPortListFromMap("OBMD8");
    }

    public ArrayList<Integer> getObmd8EgressPorts() {
        return getEgressPortListFromMap("OBMD8");
    }

    public ArrayList<Integer> getCcmd16x12IngressPorts() {
        return getIngressPortListFromMap("CCMD16X12");
    }

    public ArrayList<Integer> getCcmd16x12EgressPorts() {
        return getEgressPortListFromMap("CCMD16X12");
    }

    /**
     * The cast holds because fillPortsMap, the only writer of portsMap, always stores ArrayLists.
     * A type key with no entry throws NullPointerException.
     */
    private ArrayList<Integer> getEgressPortListFromMap(String eqpt) {
        PortsClass portObj = portsMap.get(eqpt);
        return (ArrayList<Integer>) portObj.getEgressPorts();
    }

    private ArrayList<Integer> getIngressPortListFromMap(String eqpt) {
        PortsClass portObj = portsMap.get(eqpt);
        return (ArrayList<Integer>) portObj.getIngressPorts();
    }

    /**
     * Clean Up function for the photonic connection model
     */
    @Override
    public void dispose() {
        // The listener is removed first, while eqpModel is still set; eqpModel is nulled below.
        enableEvents(false);

        if (limTypecardInfoMap != null) {
            limTypecardInfoMap.clear();
        }
        limTypecardInfoMap = null;

        if (data != null) {
            data.clear();
        }
        data = null;

        if (dataCache != null) {
            dataCache.clear();
        }
        dataCache = null;

        eqpModel = null;
        eqpAdapter = null;
        otsModel = null;
        actionKeys = null;
        curSession = null;
        App = null;
        selfDescData = null;
        supportedConnectionTypes = null;
        selfDescData = null;

        if (ochFacilityList != null) {
            getOCHfacilityList().clear();
        }
        ochFacilityList = null;

        if (CurrentFilters != null) {
            CurrentFilters.clear();
        }
        if (wavelengthListCBand != null) {
            wavelengthListCBand.clear();
        }
        if (wavelengthListCBand96 != null) {
            wavelengthListCBand96.clear();
        }
        if (wavelengthListLBand != null) {
            wavelengthListLBand.clear();
        }
        if (portsMap != null) {
            portsMap.clear();
        }
        pcReptCrsOchEventDelegate = null;
        lBandPECList = null;
        invModel = null;
        // The superclass is disposed last, after all local references are cleared.
        super.dispose();
    }

    /*
     * Removes the given collection of photonic connection data.
     * 
     * @param List
     */
    public void removePhotonicConnectionData(
            Collection<PhotonicConnectionDataI> List) {
        // Removes each element from the active store by equality, without removing paired entries
        // and without firing an event.
        if (List != null) {
            for (Iterator<PhotonicConnectionDataI> i = List.iterator(); i
                    .hasNext();) {
                getdataStore().remove(i.next());
            }
        }
    }

    /**
     * Deletes the given photonic connection data.
     * 
     * @param removeData
     *            the photonic connection data to be deleted.
     */
    public void remove(PhotonicConnectionDataI removeData) {
        // Only sends the delete request. The store changes when operationCompleted gets the
        // finished DeletePhotonicConnectionOperation with a PhotonicConnectionDataI as obj.
        DeletePhotonicConnectionOperation op = new DeletePhotonicConnectionOperation(
                curSession, removeData);
        op.setUserObject(removeData);
        op.add(this);
        op.execute();
    }

    /**
     * Deletes xcon from photonic connection model.
     * 
     * @param xcon
     *            the photonic connection data to be removed.
     */
    public synchronized boolean removeXcon(PhotonicConnectionDataI xcon) {
        // Synchronized on this model, so calls such as cleanUp's removals do not interleave with
        // one another.
        return remove(xcon, true);
    }

    /**
     * Finds the argument by equality in the active store. The stored instance, not the argument,
     * has its bandwidth freed when freeBandwidth is true, and it is then removed by index. Returns
     * false when nothing equal is stored.
     */
    private boolean remove(PhotonicConnectionDataI xcon, boolean freeBandwidth) {
        ArrayList data = getdataStore();
        int index = data.indexOf(xcon);

        if (index >= 0) {
            PhotonicConnectionDataI temp = (PhotonicConnectionDataI) data
                    .get(index);
            if (freeBandwidth) {
                temp.freeBandwidth();
            }
            getdataStore().remove(index);
            return true;
        }

        return false;
    }

    /**
     * Requests the given OCH connection be added to the network for the current
     * session.
     * 
     * @param addData
     *            the photonic connection data to be added.
     */
    public void add(PhotonicConnectionDataI addData) {
        // The request takes the current isActiveRequired value. Completion is reported to
        // operationCompleted, which fires an added event but leaves data unchanged.
        AddPhotonicConnectionOperation op = new AddPhotonicConnectionOperation(
                curSession, addData);
        op.setUserObject(addData);
        op.setActiveRequired(isActiveRequired);
        op.add(this);
        op.execute();
    }

    /**
     * Returns a criteria for event requests which will send all CRS DLT ENT ED
     * events to this object.
     */
    private EventRequestCriteria getRequestCriteria() {
        // Selects REPT DBCHG reports whose keys are ENT-CRS, DLT-CRS, RTRV-CRS or ED-CRS, parsed
        // by DBCHGEventParser, with this model as caller.
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType(EVENT_CODE);
        criteria.setKeys(actionKeys);
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);

        return criteria;
    }

    /**
     * Returns <code>true</code> if an photonic connection retrieve operation is in
     * progress.
     * 
     * @return <code>true</code> if an photonic connection retrieve operation is in
     *         progress, and <code>false</code> otherwise.
     */
    public boolean isRetrieveInProgress() {
        return retrieveInProgress;
    }

    /**
     * Get all of the photonic connection data that match the given filter both
     * from and to endpoint as part of operationxcon
     * 
     * 
     * @param fromfilter
     *            filter used to retrieve from endpoint
     * @param tofilter
     *            filter used to retrieve to endpoint
     * @return an array of all of the photonic connection data that match the
     *         given filter.
     */
    public Collection<PhotonicConnectionDataI> getData(ModelFilterI fromfilter,
            ModelFilterI tofilter) {
        // The from-filter picks candidates from the whole view, and the to-filter then narrows
        // those candidates. The HashSet drops entries equal to one another and loses list order.
        HashSet<PhotonicConnectionDataI> connections = new HashSet<PhotonicConnectionDataI>();
        ArrayList<PhotonicConnectionDataI> filteredData = getData(fromfilter,
                true, false);
        connections.addAll(getFilteredData(filteredData, tofilter, false, true));
        return connections;
    }

    /**
     * Gets the number of connections in the data store corresponding to the
     * given filter strings.
     * 
     * @param fromFilterString
     *            the filter string for the from endpoint
     * @param toFilterString
     *            the filter string for the to endpoint
     * @return The number of PhotonicConnectionDataI entries matching the given
     *         filters in the data store.
     */
    @Override
    public int getCount(String fromFilterString, String toFilterString) {
        // Parses both strings into new filters and counts what getPhotonicConnections returns for
        // them.
        PhotonicConnectionDataFilter fromfilter = new PhotonicConnectionDataFilter();
        fromfilter.parseFilterString(fromFilterString);
        PhotonicConnectionDataFilter tofilter = new PhotonicConnectionDataFilter();
        tofilter.parseFilterString(toFilterString);
        ArrayList connections = getPhotonicConnections(fromfilter, tofilter);
        return connections.size();
    }

    /**
     * Passes the failed operation on to the superclass.
     * 
     * @param operation
     *            the failed operation
     * @param error
     *            the operation error
     * @param obj
     *            optional temporary object associated with the failed operation
     *            to set in the connection model.
     */

    @Override
    public void operationFailed(Operation operation, OperationError error,
            Object obj) {
        super.operationFailed(operation, error, obj);
    }

    /**
     * Fires an model changed event reporting which connections, if any, have
     * been added, removed or updated by the operation
     * 
     * @param operation
     *            the completed operation
     * @param obj
     *            optional temporary object associated with the completed
     *            operation to set in the connection model.
     */
    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // Each branch tests the exact class with ==, so subclasses of these operations match none
        // of them. Since getClass names one class, at most one branch runs per call. A finished
        // retrieve points dataCache at data, fires an empty change event and then lets the
        // superclass finish the operation.
        if ((operation != null)
                && (operation
                        .getClass() == RetrievePhotonicConnectionOperation.class)) {
            dataCache = data;
            ArrayList<PhotonicConnectionDataI> added = new ArrayList<PhotonicConnectionDataI>(
                    0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList<PhotonicConnectionDataI>(0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList<PhotonicConnectionDataI>(0);

            CommonModelChanged changedObj = new CommonModelChanged(added,
                    changed, deleted);
            fireModelChanged(changedObj);
            super.operationCompleted(operation, obj);
        }

        // Handled the same way as a plain retrieve.
        if ((operation != null)
                && (operation
                        .getClass() == ReconfigRtrvPhotonicConnOperation.class)) {
            dataCache = data;
            ArrayList<PhotonicConnectionDataI> added = new ArrayList<PhotonicConnectionDataI>(
                    0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList<PhotonicConnectionDataI>(
                    0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList<PhotonicConnectionDataI>(
                    0);
            CommonModelChanged changedObj = new CommonModelChanged(added,
                    changed, deleted);
            fireModelChanged(changedObj);
            super.operationCompleted(operation, obj);
        }

        // Reports obj as added but does not insert it into data; the entry arrives through
        // updatePhotonicConnectionEvent or a later retrieve.
        if ((operation != null)
                && (operation
                        .getClass() == AddPhotonicConnectionOperation.class)
                && (obj != null) && (obj instanceof PhotonicConnectionDataI)) {

            PhotonicConnectionDataI addedPxcon = (PhotonicConnectionDataI) obj;
            ArrayList<PhotonicConnectionDataI> added = new ArrayList<PhotonicConnectionDataI>(
                    0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList<PhotonicConnectionDataI>(
                    0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList<PhotonicConnectionDataI>();
            added.add(addedPxcon);
            CommonModelChanged changedObj = new CommonModelChanged(added,
                    changed, deleted);
            fireModelChanged(changedObj);

            super.operationCompleted(operation, obj);
        }

        // Reports obj as changed without touching the stored lists.
        if ((operation != null)
                && (operation
                        .getClass() == EditPhotonicConnectionOperation.class)
                && (obj != null) && (obj instanceof PhotonicConnectionDataI)) {

            PhotonicConnectionDataI addedPxcon = (PhotonicConnectionDataI) obj;
            ArrayList<PhotonicConnectionDataI> added = new ArrayList<PhotonicConnectionDataI>(
                    0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList<PhotonicConnectionDataI>(
                    0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList<PhotonicConnectionDataI>();

            changed.add(addedPxcon);
            CommonModelChanged changedObj = new CommonModelChanged(added,
                    changed, deleted);
            fireModelChanged(changedObj);

            super.operationCompleted(operation, obj);
        }

        // Unlike add and edit, this branch changes the store first: the connection and its paired
        // entry are removed before the deleted event is fired.
        if ((operation != null)
                && (operation
                        .getClass() == DeletePhotonicConnectionOperation.class)
                && (obj != null) && (obj instanceof PhotonicConnectionDataI)) {
            PhotonicConnectionDataI deletedPxcon = (PhotonicConnectionDataI) obj;
            removePhotonicConnectionData(deletedPxcon);
            ArrayList<PhotonicConnectionDataI> added = new ArrayList<PhotonicConnectionDataI>(
                    0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList<PhotonicConnectionDataI>(
                    0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList<PhotonicConnectionDataI>();
            deleted.add(deletedPxcon);
            CommonModelChanged changedObj = new CommonModelChanged(added,
                    changed, deleted);
            fireModelChanged(changedObj);
            super.operationCompleted(operation, obj);
        }

    }

    /**
     * This returns the session this resource is associated with.
     * 
     * @return the current session.
     */
    public Session getCurSession() {
        return curSession;
    }

    /**
     * Computed once and cached. When the self-description gives no types or the lookup throws, an
     * empty domain is cached, so the lookup is not tried again until dispose clears the field.
     */
    public Domain getSupportedCrossConnectTypes() {
        if (supportedConnectionTypes == null) {
            try {
                supportedConnectionTypes = new OCHConnectTypeRequest()
                        .getPhotonicCrossConnectTypes();

                if (supportedConnectionTypes == null) {
                    Context
                            .logError(this.getClass().getName()
                                    + " No Cross Connect types defined in self description data");
                    supportedConnectionTypes = new Domain(
                            new com.jalnovel.tnui.util.Constant[0]);
                }
            } catch (Exception e) {
                Context.logError(this.getClass().getName()
                        + " Unable to get Cross Connect types from self description data");
                supportedConnectionTypes = new Domain(
                        new com.jalnovel.tnui.util.Constant[0]);
            }
        }

        return supportedConnectionTypes;
    }

    /**
     * Gets the collection of <code>PhotonicConnectionDataI</code> corresponding to
     * the given filter.
     * 
     * @param fromfilter
     *            filtrer used to retrieve
     * @param tofilter
     *            filter used to retrieve
     * @return filtered collection of photonic connection data from photonic connection
     *         data store based on given filter.
     */
    @Override
    public ArrayList<PhotonicConnectionDataI> getPhotonicConnections(
            ModelFilterI fromfilter, ModelFilterI tofilter) {
        // Both filters set gives getData(from, to); one filter set applies it to its own endpoint.
        // Both null gives an empty list.
        ArrayList<PhotonicConnectionDataI> data = new ArrayList<PhotonicConnectionDataI>();

        if ((fromfilter != null) && (tofilter != null)) {
            data.addAll(getData(fromfilter, tofilter));
        } else if ((fromfilter != null) && (tofilter == null)) {

            data.addAll(getData(fromfilter, true, false));
        } else if ((fromfilter == null) && (tofilter != null)) {
            data.addAll(getData(tofilter, false, true));
        }
        return data;
    }

    /**
     * Returns a table model of the connections matching the given filters.
     * 
     * @param fromfilter
     * @param tofilter
     * @return the table model holding the matching connections
     */
    @Override
    public PhotonicConnectionTableModel getConnectionTableModel(
            ModelFilterI fromfilter, ModelFilterI tofilter) {
        // A new table model is built on every call and filled with a snapshot of the matching
        // connections.
        ArrayList connections = getPhotonicConnections(fromfilter, tofilter);
        // Populate the model with the connection data
        PhotonicConnectionTableModel tableModel = new PhotonicConnectionTableModel(
                curSession);
        tableModel.setData(connections);

        return tableModel;

    }

    /**
     * Gets the photonic connection table model associated with the filtered
     * cross connection model.
     * 
     * @return the photonic connection table model associated with the filtered
     *         photonic connection model.
     */
    @Override
    public PhotonicConnectionTableModel getConnections(String fromFilterString,
            String toFilterString) {
        PhotonicConnectionDataFilter fromfilter = new PhotonicConnectionDataFilter();
        fromfilter.parseFilterString(fromFilterString);

        PhotonicConnectionDataFilter tofilter = new PhotonicConnectionDataFilter();
        tofilter.parseFilterString(toFilterString);

        ArrayList connections = getPhotonicConnections(fromfilter, tofilter);
        // Populate the model with the connection data
        PhotonicConnectionTableModel tableModel = new PhotonicConnectionTableModel(
                curSession);
        tableModel.setData(connections);

        return tableModel;
    }

    public OTSModel getOtsModel() {
        return otsModel;
    }

    /**
     * Gets the collection of <code>PhotonicConnectionDataI</code> corresponding to
     * the given filter.
     * 
     * @param filter
     *            An EntityFilterI instance which is used to determine which
     *            collection items should be included in the returned
     *            collection.
     * @return filtered collection of photonic connection data from photonic connection
     *         data store based on given filter.
     */
    @Override
    public Collection<PhotonicConnectionDataI> getData(ModelFilterI filter) {

        // A null filter or one that is not a PhotonicConnectionDataFilterI gives an empty list,
        // because instanceof is false for both.
        ArrayList<PhotonicConnectionDataI> connections = getPhotonicConnectionData();
        ArrayList<PhotonicConnectionDataI> filteredConnections = new ArrayList<PhotonicConnectionDataI>(
                0);

        Iterator<PhotonicConnectionDataI> i = connections.iterator();
        if (filter instanceof PhotonicConnectionDataFilterI) {
            PhotonicConnectionDataFilterI tempFilter = (PhotonicConnectionDataFilterI) filter;

            while (i.hasNext()) {
                PhotonicConnectionDataI selected = i.next();
                if (tempFilter.isMatched(selected)) {
                    filteredConnections.add(selected);
                }
            }
        }
        return filteredConnections;
    }

    /**
     * 
     * Gets the collection of <code>PhotonicConnectionDataI</code> corresponding to
     * the given filter.
     * 
     * @param filter
     *            An EntityFilterI instance which is used to determine which
     *            collection items should be included in the returned
     *            collection.
     * @param findFrom
     *            Specify if Data has to be retrieved from the from datapoint
     * 
     * @param findTo
     *            Specify if Data has to be retrieved from the to datapoint
     * 
     * @return filtered collection of photonic connection data from photonic
     *         connection data store based on given filter. If the filter is
     *         either <code>null</code> or not an instance of the appropriate
     *         PhotonicConnectionDataFilterI type, then this returns an empty
     *         collection.
     */
    public ArrayList<PhotonicConnectionDataI> getData(ModelFilterI filter,
            boolean findFrom, boolean findTo) {
        // Same as the one-argument getData, but findFrom and findTo are passed on so the filter
        // checks only the chosen endpoint.
        ArrayList<PhotonicConnectionDataI> connections = getPhotonicConnectionData();
        ArrayList<PhotonicConnectionDataI> filteredConnections = new ArrayList<PhotonicConnectionDataI>(
                0);

        Iterator<PhotonicConnectionDataI> i = connections.iterator();
        if (filter instanceof PhotonicConnectionDataFilterI) {
            PhotonicConnectionDataFilterI tempFilter = (PhotonicConnectionDataFilterI) filter;

            while (i.hasNext()) {
                PhotonicConnectionDataI selected = i.next();
                if (tempFilter.isMatched(selected, findFrom, findTo)) {
                    filteredConnections.add(selected);
                }
            }
        }

        return filteredConnections;
    }

    /**
     * Applies the filter to a list the caller supplies instead of the model's view, so
     * getData(from, to) can chain two filters.
     */
    private Collection<PhotonicConnectionDataI> getFilteredData(
            ArrayList<PhotonicConnectionDataI> connections, ModelFilterI filter,
            boolean findFrom, boolean findTo) {
        ArrayList<PhotonicConnectionDataI> filteredConnections = new ArrayList<PhotonicConnectionDataI>(
                0);
        Iterator<PhotonicConnectionDataI> i = connections.iterator();
        if (filter instanceof PhotonicConnectionDataFilterI) {
            PhotonicConnectionDataFilterI tempFilter = (PhotonicConnectionDataFilterI) filter;

            while (i.hasNext()) {
                PhotonicConnectionDataI selected = i.next();
                if (tempFilter.isMatched(selected, findFrom, findTo)) {
                    filteredConnections.add(selected);
                }
            }
        }
        return filteredConnections;
    }

    /**
     * Creates one RetrievePhotonicConnectionOperation per AID of each rate in the filter's
     * retrieve map, with a null to-AID. For example {rateA: [a1, a2], rateB: [b1]} gives three
     * operations. They are created but not executed here. A filter of another type gives an empty
     * list.
     */
    public ArrayList getRetrieveOperations(ModelFilterI filter) {

        if (filter instanceof PhotonicConnectionDataFilterI) {
            HashMap aids = ((PhotonicConnectionDataFilterI) filter)
                    .getRetrieveAids();
            ArrayList operations = new ArrayList();

            for (Iterator rates = aids.keySet().iterator(); rates.hasNext();) {
                PayloadRateI cmdRate = (PayloadRateI) rates.next();

                for (Iterator rateAids = ((Collection) aids.get(cmdRate))
                        .iterator(); rateAids.hasNext();) {

                    String aid = rateAids.next().toString();

                    operations.add(new RetrievePhotonicConnectionOperation(
                            this, cmdRate, aid, null,
                            (PhotonicConnectionDataFilterI) filter));
                }
            }
            return operations;
        }
        return new ArrayList(0);
    }

    /**
     * 
     * This function returns the OCH facility list of this model
     * 
     * @return OchFacilitList
     */
    private OchFacilityDataMap getOCHfacilityList() {
        return ochFacilityList;
    }

    /**
     * Looks up by shelf, slot, sub-slot and port.
     */
    public FacilityI getOchfacility(Id id) {
        return getOCHfacilityList().get(id);
    }

    /**
     * The IdI is cast to Id, so callers must pass an Id instance.
     */
    public FacilityI[] getOchFacilities(IdI id) {
        return getOCHfacilityList().getFacs((Id)id);
    }

    /**
     * ModelListener for VikingEquipmentI objects
     * 
     * @return the model listener
     */
    public ModelListenerI<EquipmentModelChanged, EquipmentModelI> getEqpFacRetrievalListener() {
        // Built once and reused. Each callback only decides what to route and queues the work with
        // SwingUtilities.invokeLater, so facility updates and the events they fire run on the
        // Swing thread.
        if (eqptFacListener == null) {
            eqptFacListener = new ModelListenerI<EquipmentModelChanged, EquipmentModelI>() {
                @Override
                public void modelChanged(EquipmentModelI aModel,
                        EquipmentModelChanged obj) {

                    List addedObjects = obj.getAddedObjs();
                    List attChangedObjects = obj.getAttributesChangesObjs();
                    List deletedObjects = obj.getDeletedObjs();

                    // Only the first list that passes doRefresh is routed, tested in the order
                    // added, attribute-changed, deleted. An event carrying both additions and
                    // deletions of supported equipment therefore routes only the additions.
                    if (doRefresh(addedObjects)) {
                        SwingUtilities.invokeLater(new SwingRouter(
                                addedObjects, true, false));
                    } else if (doRefresh(attChangedObjects)) {
                        SwingUtilities.invokeLater(new SwingRouter(
                                attChangedObjects, true, false));
                    } else if (doRefresh(deletedObjects)) {
                        SwingUtilities.invokeLater(new SwingRouter(
                                deletedObjects, false, true));
                    }
                }

                @Override
                public void modelDisposed(EquipmentModelI aModel, Object obj) {
                }

                @Override
                public void modelError(EquipmentModelI aModel, Object obj) {
                }

                @Override
                public void modelRefreshed(EquipmentModelI aModel, Object obj) {
                    // A full refresh uses the no-argument router, which rebuilds portsMap and the
                    // OCH facilities.
                    SwingUtilities.invokeLater(new SwingRouter());
                }
            };
        }

        return eqptFacListener;
    }

    /**
     * Turns inventory changes into routed equipment lists. obj must be an ArrayList of
     * VikingCircuitPack.
     */
    public ModelListenerI<Object, InventoryModelI> getInvModelListener() {
        if (invModelListener == null) {
            invModelListener = new ModelListenerI<Object, InventoryModelI>() {
                @Override
                public void modelChanged(InventoryModelI aModel, Object obj) {
                    ArrayList<VikingCircuitPack> vcp = (ArrayList<VikingCircuitPack>) obj;
                    ArrayList<VikingEquipmentI> addedObjects = new ArrayList<VikingEquipmentI>(0);
                    ArrayList<VikingEquipmentI> deletedObject = new ArrayList<VikingEquipmentI>(0);
                    // Iterates a clone, so the caller's list is not walked directly.
                    ArrayList<VikingCircuitPack> tmpVcp = (ArrayList<VikingCircuitPack>) vcp
                            .clone();
                    if (!tmpVcp.isEmpty()) {
                        Iterator<VikingCircuitPack> itr = tmpVcp.iterator();
                        while (itr.hasNext()) {
                            VikingCircuitPack cvcp = itr.next();
                            if (cvcp.isAdded()) {
                                // addedObjects and deletedObject keep growing across packs. The
                                // same list instance is given to every router queued in the loop,
                                // and one router is queued per pack that passes doRefresh.
                                addedObjects.add(((VikingEquipmentI)eqpModel.findEquipment(cvcp)));
                                if (doRefresh(addedObjects)) {
                                    SwingUtilities.invokeLater(new SwingRouter(
                                            addedObjects, true, false));
                                }
                            } else {
                                deletedObject.add(((VikingEquipmentI)eqpModel.findEquipment(cvcp)));
                                if (doRefresh(deletedObject)) {
                                    SwingUtilities.invokeLater(new SwingRouter(
                                            deletedObject, false, true));
                                }
                            }
                        }
                    }
                }

                @Override
                public void modelDisposed(InventoryModelI aModel, Object obj) {
                }

                @Override
                public void modelRefreshed(InventoryModelI aModel, Object obj) {
                }

                @Override
                public void modelError(InventoryModelI aModel, Object obj) {
                }
            };
        }
        return (ModelListenerI) invModelListener;
    }

    /**
     * True as soon as one element is supported equipment by base string or a facility of family
     * 103. An empty list gives false, and any other object is ignored.
     */
    private boolean doRefresh(List changedObjects) {
        if (changedObjects.isEmpty()) {
            return false;
        }
        Iterator i = changedObjects.iterator();
        boolean doRefresh = false;
        while (i.hasNext()) {
            Object obj = i.next();
            // check for support equipment and Optical facility
            if (obj instanceof VikingEquipmentI
                    && supportedEquipList
                            .contains(((VikingEquipmentI) obj)
                                    .getEqpBaseString())) {
                doRefresh = true;
                break;
            } else if (obj instanceof FacilityI
                    && 103 == ((FacilityI) obj)
                            .getFamily()) {
                doRefresh = true;
                break;
            }
        }
        return doRefresh;
    }

    /**
     * private class implemented as Runnable to implement the SWING SignleThread
     * routing for Model update handling (non-Javadoc)
     */
    private class SwingRouter implements Runnable {
        /**
         * The no-argument constructor leaves both flags false and the list null, which run()
         * treats as a full refresh.
         */
        private List changedObjects;
        private boolean isUpdate = false;
        private boolean isRemoval = false;

        public SwingRouter(List obj, boolean update, boolean remove) {
            this.isUpdate = update;
            this.isRemoval = remove;
            this.changedObjects = obj;
        }

        public SwingRouter() {
            this.isUpdate = false;
            this.isRemoval = false;
            this.changedObjects = null;
        }

        @Override
        public void run() {
            // isUpdate is checked before isRemoval, so a router built with both true only updates.
            if (isUpdate) {
                routeUpdateData(changedObjects);
            } else if (isRemoval) {
                routeRemoveData(changedObjects);
            } else {
                routeRefreshData();
            }
        }
    }

    /**
     * Adds OCH facilities for added or changed cards and facilities. Amplifier cards are added
     * through addOchForAmpEquipment. Supported CMD cards and facilities are added through
     * addOchForCMDEquipment or addOchFacility. A single null change event is fired at the end when
     * any CMD card or facility was handled.
     */
    void routeUpdateData(List changedObjects) {
        if (changedObjects.isEmpty()) {
            return;
        }
        Iterator i = changedObjects.iterator();
        boolean modelChanged = false;

        while (i.hasNext()) {
            Object obj = i.next();
            // check for support equipment and Optical facility
            if (obj instanceof EquipmentI) {
                EquipmentI theEquipment = (EquipmentI) obj;

                String eqpKey = theEquipment.getType().getKey();
                // The amplifier branch does not set modelChanged, so adding amplifier facilities
                // alone fires no event.
                if (limTypecardInfoMap.get(eqpKey) != null) {
                    getOCHfacilityList().addOchForAmpEquipment(theEquipment);
                } else if (supportedCMDs.contains(theEquipment.getType()
                        .getKey())) {
                    getOCHfacilityList().addOchForCMDEquipment(theEquipment);
                    modelChanged = true;
                }
            } else if (obj instanceof FacilityI) {
                // For a facility, every card reported for its slot is checked, and only CMD cards
                // in supportedCMDs contribute. modelChanged is set even when addOchFacility adds
                // nothing for the given rate.
                FacilityI theFacility = (FacilityI) obj;

                EquipmentI[] theEquipment = getEquipmentModel()
                        .getEquipmentforSlot(theFacility.getId());
                for (EquipmentI selEqp : theEquipment) {
                    if (supportedCMDs.contains(selEqp.getEqpBaseString())) {
                        getOCHfacilityList().addOchFacility(selEqp, theFacility);
                        modelChanged = true;
                    }
                }
            }
        }
        // fireModelChanged gets null, so listeners learn only that something changed, not what.
        if (modelChanged) {
            fireModelChanged(null);
        }
    }

    /**
     * @param deletedObjects
     *            the objects removed from the equipment model
     */
    void routeRemoveData(List deletedObjects) {
        // For each removed card in supportedEquipList, drops every stored facility on the same
        // shelf and slot. It fires one null change event per card that had facilities to remove.
        if (deletedObjects.isEmpty())
            return;
        Iterator i = deletedObjects.iterator();
        while (i.hasNext()) {
            Object eqp = i.next();
            if (eqp instanceof EquipmentI) {
                EquipmentI theEquipment = (EquipmentI) eqp;
                int shelfNumber = theEquipment.getId().getShelfId();

                ArrayList<FacilityI> removableFacs = new ArrayList<FacilityI>(
                        0);
                // Facilities are collected first and removed after the loop, because removing
                // while iterating the live sets would throw ConcurrentModificationException.
                if (supportedEquipList.contains(theEquipment.getEqpBaseString())) {
                    for (Iterator<Map.Entry<Integer, HashSet<FacilityI>>> allfacilities = getOCHfacilityList()
                            .getOchFacilitListEntrySet().iterator(); allfacilities
                            .hasNext();) {
                        Map.Entry<Integer, HashSet<FacilityI>> facilityISet = allfacilities
                                .next();
                        if (facilityISet.getKey().intValue() == shelfNumber) {
                            for (Iterator<FacilityI> facs = facilityISet
                                    .getValue().iterator(); facs.hasNext();) {
                                FacilityI afacility = facs.next();
                                if ((afacility.getId().getShelfNumber() == shelfNumber)
                                        && (afacility.getId().getSlot() == theEquipment
                                                .getId().getSlot()))
                                    removableFacs.add(afacility);
                            }
                        }
                    }
                }
                // Example: removing the card in shelf 1 slot 4 collects all facilities filed under
                // shelf 1 whose shelf number is 1 and whose slot is 4, then removes them all in
                // one call.
                if (!removableFacs.isEmpty()) {
                    getOCHfacilityList().remove(removableFacs);
                    fireModelChanged(null);
                }
            }

        }

    }

    /**
     * Rebuilds portsMap before the facilities because the CMD branch of intializeOCHfacilities
     * reads it. Existing facilities are not cleared; add replaces equal ones and keeps their
     * bandwidth.
     */
    void routeRefreshData() {
        initilizeIngressEgressPorts();
        intializeOCHfacilities();
    }

    /*
     * Function that sets the equipment adapter
     */
    private void setEqpAdapter() {
        // The equipment model must be an EquipmentModel for the cast to succeed.
        if (eqpModel != null) {
            this.eqpAdapter = ((EquipmentModel) eqpModel).getAdapter();
        } else {
            eqpAdapter = null;
        }
    }

    /**
     * Removes all data/resources associated with the given filters.
     * 
     * @param appliedfilters
     *            the filters whose data is to be deleted.
     */

    public void disposeFilterAndData(ArrayList appliedfilters) {
        // Cleans up only the filters the superclass still knows through containsFilter. A null
        // list is just logged.
        if (appliedfilters != null) {
            for (Iterator<PhotonicConnectionDataFilterI> it = appliedfilters
                    .iterator(); it.hasNext();) {
                PhotonicConnectionDataFilterI filter = it.next();
                if (containsFilter(filter)) {
                    cleanUp(filter);
                }
            }
        } else {
            Context.logError(this.getClass().toString()
                    + " No filters matching the failed retrieval found");
        }

    }

    /**
     * Cleans the photonic connection Data Store when photonic connection Retrieval
     * fails
     */

    public void cleanUp(PhotonicConnectionDataFilterI filter) {
        // Iterates a copy because removeXcon changes the store during the loop. Each connection
        // matching the filter has its bandwidth freed and is removed, with no event fired.
        if (filter != null) {
            List<PhotonicConnectionDataI> copy = new ArrayList<PhotonicConnectionDataI>(
                    getdataStore());
            for (Iterator<PhotonicConnectionDataI> crossConnects = copy
                    .iterator(); crossConnects.hasNext();) {
                PhotonicConnectionDataI conn = crossConnects.next();

                if (filter.isMatched(conn)) {
                    conn.freeBandwidth();
                    removeXcon(conn);
                }
            }
        }
    }

    @Override
    public ArrayList<PhotonicFacility> getOCHfacilities(int ShelfId) {
        return null;
    }

    public ArrayList<FacilityI> getAllOCHfacilities() {
        return getOCHfacilityList().getAllFacs();
    }

    /**
     * Marks a retrieve as in progress, caches the current data and applies the
     * photonic connection data filter.
     * 
     * @param key
     *            an unique identifier for the caller
     * @param filter
     *            the photonic connection data filter.
     * @param forced
     *            <code>true</code> if it is a manual refresh
     */

    public void applyFilter(Object key, PhotonicConnectionDataFilterI filter,
            boolean forced) {
        // Sets the flag before pointing dataCache at data, so reads from here on use dataCache. It
        // also marks the model populated before the superclass applies the filter.
        retrieveInProgress = true;
        dataCache = data;
        populated = true;
        super.applyFilter(key, filter, forced);
    }

    /**
     * @return if the filter has been cached
     */
    @Override
    public synchronized boolean isPopulated() {
        // Set by applyFilter and read under this model's lock.
        return populated;
    }

    /**
     * Ends the retrieve in progress, resets the cache to the current data and
     * fires the model refreshed event.
     * 
     * @param obj
     *            the temporary object associated with the model.
     */
    @Override
    public void fireModelRefreshed(Object obj) {
        // Clears the flag before firing, so listeners that read data during the event get data
        // rather than dataCache.
        retrieveInProgress = false;
        dataCache = data;
        super.fireModelRefreshed(obj);
    }

    /**
     * Returns the datastore containing the data.
     * 
     * @return the data collection.
     */

    ArrayList<PhotonicConnectionDataI> getdataStore() {
        // Used by every method that removes connections, so writes go to dataCache during a
        // retrieve. After applyFilter, data and dataCache name the same list unless one has been
        // reassigned.
        if (retrieveInProgress) {
            return dataCache;
        } else {
            return data;
        }

    }

    /**
     * Both refresh helpers apply the "ALL" filter. This one passes manual=true and
     * refreshFromSiteOTS passes false.
     */
    public void refreshFromPhotonicNetwork(Object key) {
        String filter = "ALL";
        refresh(key, filter, true);
    }

    public void refreshFromSiteOTS(Object key) {
        String filter = "ALL";
        refresh(key, filter, false);
    }

    @Override
    public void refresh(Object key, String filter, boolean manual) {
        // Parses the filter string into a fresh filter and starts the retrieve through
        // applyFilter.
        PhotonicConnectionDataFilter allFilter = new PhotonicConnectionDataFilter();
        allFilter.parseFilterString(filter);
        applyFilter(key, allFilter, manual);
    }

    @Override
    public void addConnectionModelListener(ModelListenerI listener) {
        addModelListener(listener);
    }

    @Override
    public void removeConnectionModelListener(ModelListenerI listener) {
        removeModelListener(listener);
    }

    /**
     * Requests an retrieve operation be executed for the given data filter.
     * 
     * @param model
     *            the model which requested the retrieval.
     * @param aRate
     *            the rate of the CMD card
     * @param aFromAid
     *            the aid of the CMD card
     * @param aToAid
     *            the aid of the CMD card
     * @param theFilter
     *            the filter that caused the retrieval.
     */
    public void retrieve(PhotonicConnectionModel model, PayloadRateI aRate,
            String aFromAid, String aToAid, PhotonicConnectionDataFilterI theFilter) {
        // The model is set as user object and as listener, so operationCompleted handles the
        // finished retrieve.
        RetrievePhotonicConnectionOperation op = new RetrievePhotonicConnectionOperation(
                model, aRate, aFromAid, aToAid, theFilter);
        op.setUserObject(this);
        op.add(this);
        op.execute();
    }

    /**
     * Requests an reconfig retrieve operation be executed.
     * 
     * @param model
     *            the model which requested the retrieval.
     * @param aRate
     *            the rate of the CMD card
     * @param aFromAid
     *            the aid of the CMD card
     * @param aToAid
     *            the aid of the CMD card
     * @param theFilter
     *            the filter that caused the retrieval.
     */
    public void reconfigRetrieve(PhotonicConnectionModel model,
            PayloadRateI aRate, String aFromAid, String aToAid,
            PhotonicConnectionDataFilterI theFilter) {

        // Completion takes the reconfig branch of operationCompleted, which works like a plain
        // retrieve.
        ReconfigRtrvPhotonicConnOperation op = new ReconfigRtrvPhotonicConnOperation(
                model, aRate, aFromAid, aToAid, theFilter);
        op.setUserObject(this);
        op.add(this);
        op.execute();
    }

    /**
     * Return the list of current applicable filters.
     * 
     * @return the list of current applicable filters
     */

    protected ArrayList getApplicableFilters() {
        // Returns the list given to setApplicableFilters itself, not a copy; null until it is set.
        return CurrentFilters;
    }

    public void setApplicableFilters(ArrayList currentFilters) {
        CurrentFilters = currentFilters;
    }

    /**
     * @return the operationSuccess
     */
    public boolean isOperationSuccess() {
        return operationSuccess;
    }

    /*
     * Sets whether add operations are sent as active-required operations.
     */
    public void setActiveRequired(boolean isActiveRequired) {
        // Affects only add requests made after this call.
        this.isActiveRequired = isActiveRequired;
    }

    /*
     * 
     * @return if the operations was an active operation
     */
    public boolean isActiveRequired() {
        return isActiveRequired;
    }

    public void setAddDialog(PhotonicConnectionsAddDialog addDialog) {
        this.addDialog = addDialog;
    }

    public PhotonicConnectionsAddDialog getAddDialog() {
        return addDialog;
    }
    
    /**
     * Sends the changed parameters with the request. Listeners get a changed event for
     * photonicData when operationCompleted sees the finished edit.
     */
    public void editCommand(PhotonicConnectionDataI photonicData, Map<String, String> parameterMap) {
        EditPhotonicConnectionOperation op = new EditPhotonicConnectionOperation(
                curSession, photonicData);
        op.setChangedParam(parameterMap);
        op.setUserObject(photonicData);
        op.add(this);
        op.execute();

    }

    /**
     * Handle the Photonic connection event updates
     * 
     * @param actionType
     * @param obj
     */
    public void updatePhotonicConnectionEvent(String actionType, Object obj) {
        // ADD and UPDATE (case ignored) both upsert into data and then point dataCache at data;
        // they differ only in whether the event lists the connection as added or changed. DELETE
        // uses the pair-aware removal. Any other action type fires an event with all three lists
        // empty. Objects that are not PhotonicConnectionDataI are ignored.
        if (obj != null && obj instanceof PhotonicConnectionDataI) {
            ArrayList<PhotonicConnectionDataI> added = new ArrayList<PhotonicConnectionDataI>(0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList<PhotonicConnectionDataI>(0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList<PhotonicConnectionDataI>();
            
            PhotonicConnectionDataI photonicXConData = (PhotonicConnectionDataI) obj;
            if (actionType != null && actionType.equalsIgnoreCase("ADD")) {
                addPhotonicConnectionData(photonicXConData);
                // Assigns the reference, so dataCache shows the upserted entry even if a retrieve
                // is in progress.
                dataCache = data;
                added.add(photonicXConData);
            } else if (actionType != null && actionType.equalsIgnoreCase("UPDATE")) {
                addPhotonicConnectionData(photonicXConData);
                dataCache = data;
                changed.add(photonicXConData);
            } else if ( actionType != null && actionType.equalsIgnoreCase("DELETE")) {
                removePhotonicConnectionData(photonicXConData);
                deleted.add(photonicXConData);
            }
            CommonModelChanged changedObj = new CommonModelChanged(added, changed, deleted);
            fireModelChanged(changedObj);
        }
    }

    /**
     * Runs updateOCHList for every card in the equipment model; unlike initilizeIngressEgressPorts
     * it does not first check supportedEquipList.
     */
    public void updateAddConnectionDialog() {
        List<VikingEquipmentI> vkEqp = (List<VikingEquipmentI>) eqpModel
                .getData();
        Iterator<VikingEquipmentI> equipment = vkEqp.iterator();
        while (equipment.hasNext()) {
            updateOCHList(equipment.next());
        }
    }

    public void updateOCHList(EquipmentI eqpt) {
        // Ports must be recorded before facilities, because the CMD branch of
        // populateOCHFacilities reads portsMap.
        populateIngressEgressPort(eqpt);
        populateOCHFacilities(eqpt);
    }

    private void populateIngressEgressPort(EquipmentI nextEqp) {

        String nextEquipmentTypeKey = nextEqp.getType().getKey();
        FacilityI[] facilities = nextEqp.getFacilities();
        fillPortsMap(nextEquipmentTypeKey, facilities);
    }

    /**
     * Like intializeOCHfacilities, but for one card and in both directions. An amplifier card
     * listed as an OTS LIM gets its two line facilities added, and one not listed has equal
     * facilities removed. A supported CMD card gets one facility per recorded port.
     */
    private void populateOCHFacilities(EquipmentI nextEqp) {
        List<Constant> wavelengthList = getCorrectWaveLength(nextEqp);
        String nextEquipmentTypeKey = nextEqp.getType().getKey();
        if (limTypecardInfoMap.get(nextEquipmentTypeKey) != null) {
            boolean validEqp = checkForValidEndPointEqptAsLineLim(nextEqp
                    .toString());

            PhotonicFacility ingressFacility = new PhotonicFacility(nextEqp,
                    limTypecardInfoMap.get(nextEquipmentTypeKey)
                            .getIngressPort(), OchFacilityDataMap.LINE);
            ingressFacility.setBandwidth(new PhotonicBandwidth(ingressFacility
                    .getpayloadRate(), wavelengthList));

            PhotonicFacility egressFacility = new PhotonicFacility(nextEqp,
                    limTypecardInfoMap.get(nextEquipmentTypeKey)
                            .getEgressPort(), OchFacilityDataMap.LINE);
            egressFacility.setBandwidth(new PhotonicBandwidth(egressFacility
                    .getpayloadRate(), wavelengthList));
            // Removal relies on the newly built facilities being equal to the stored ones.
            if (!validEqp) {
                checkFacilityMapandRemove(ingressFacility);
                checkFacilityMapandRemove(egressFacility);
            } else {
                getOCHfacilityList().add(ingressFacility);
                getOCHfacilityList().add(egressFacility);
            }
        } else if (supportedCMDs.contains(nextEquipmentTypeKey)) {
            // The portsMap entry was just written by populateIngressEgressPort in updateOCHList.
            addIngressEgressFacility(nextEqp);
        }
    }

    /**
     * Removes the facility by equality from its shelf set only when it is present.
     */
    private void checkFacilityMapandRemove(FacilityI facility) {
        if (getOCHfacilityList().contains(facility)) {
            getOCHfacilityList().remove(facility);
        }
    }

    /**
     * These three getters expose the band keys passed to the equipment adapter in
     * initializeWavelength.
     */
    public static String getCbandwavelength() {
        return CBandWAVELENGTH;
    }

    public static String getCbandwavelength96() {
        return CBandWAVELENGTH_96;
    }

    public static String getLbandwavelength() {
        return LBandWAVELENGTH;
    }

    /**
     * Ports of one card type. fillPortsMap always sets both lists, as ArrayLists that may be
     * empty.
     */
    class PortsClass {

        private List<Integer> ingressPorts;

        private List<Integer> egressPorts;

        public List<Integer> getIngressPorts() {
            return ingressPorts;
        }

        public List<Integer> getEgressPorts() {
            return egressPorts;
        }

        public void setIngressPorts(List<Integer> ingressPorts) {
            this.ingressPorts = ingressPorts;
        }

        public void setEgressPorts(List<Integer> egressPorts) {
            this.egressPorts = egressPorts;
        }

    }

}
