/*
 * Keeps the client-side list of photonic OCH cross-connections for one Viking session, together
 * with a per-shelf table of the OCH facilities that those connections can use. Add, edit, delete
 * and retrieve requests run as operations that report back to operationCompleted. That method
 * updates the list, fires a CommonModelChanged and, when an end point is on a CCMD12, asks for the
 * ADJ facilities again. While a filtered retrieve is running, the lookups and removals that use
 * getdataStore and getPhotonicConnectionData go to dataCache, and fireModelRefreshed switches them
 * back to data. Equipment-model events that pass doRefresh are queued to the Swing event thread,
 * where SwingRouter adds, removes or rebuilds OCH facilities.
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
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.crossconnects.common.Constants;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.delegate.PhotonicConnectionEventDelegate;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicBandwidth;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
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
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveADJOperation;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.Constant;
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

/**
 * Manages all photonicConnectionData and model for the Connections Panel class.
 */
public class PhotonicConnectionModel
        extends
        CommonFilterModel<PhotonicConnectionDataI, CommonModelChanged, Object, Viking, PhotonicConnectionModel>
        implements CommandListenerI, PhotonicConnectionModelI,
        PhotonicConnectionResourcesI {

    /**
     * AmpIngEgrInfo enum providing ingress and egress port infomation
     * on basis of equipment type
     */
    public static enum AmpIngEgrInfo {
        /**
         * All four amplifier types share one port pair. The constructor takes the egress port
         * first, so (5, 8) means egress port 5 and ingress port 8.
         */
        LimIngEgrInfo(5, 8), SamIngEgrInfo(5, 8), EsamIngEgrInfo(5, 8), SraIngEgrInfo(
                5, 8);

        AmpIngEgrInfo(int egressPort, int ingressPort) {
            this.egressPort = egressPort;
            this.ingressPort = ingressPort;
        }

        int egressPort, ingressPort;

        /**
         * gets the Egress port of Amplifier card
         * 
         * @return int
         */
        public int getEgressPort() {
            return egressPort;
        }

        /**
         * gets the Ingress port of Amplifier card
         * 
         * @return int
         */
        public int getIngressPort() {
            return ingressPort;
        }

    };
    /**
     * static map with key as equipment type and AmpIngEgrInfo enum that holds
     * ingress and egress port information
     */
    public static HashMap<String, AmpIngEgrInfo> limTypecardInfoMap = new HashMap<String, AmpIngEgrInfo>();
    static {
        // Keys are equipment type keys as returned by getType().getKey(). Any type found here is
        // treated as an amplifier and gets exactly one ingress and one egress LINE facility, both
        // in intializeOCHfacilities and in addOchForAmpEquipment.
        limTypecardInfoMap.put("LIM", AmpIngEgrInfo.LimIngEgrInfo);
        limTypecardInfoMap.put("SAM", AmpIngEgrInfo.SamIngEgrInfo);
        limTypecardInfoMap.put("ESAM", AmpIngEgrInfo.EsamIngEgrInfo);
        limTypecardInfoMap.put("SRA", AmpIngEgrInfo.SraIngEgrInfo);
    }

    /** Class to help classify OCH facilties by the shelfId */
    private class OchFacilityDataMap {

        private static final long serialVersionUID = 1L;

        /**
         * Port roles handed to the PhotonicFacility constructor. ADJ-LINE facilities, amplifier
         * facilities and fixed-port card facilities use LINE, ADJ-RX facilities use RX and ADJ-TX
         * facilities use TX.
         */
        private static final int LINE = 0;
        private static final int RX = 1;
        private static final int TX = 2;
        /** Rate key of a CMD receive port facility */
        private static final String CMD_ADJRX_PORT = "ADJ-RX";
        /** Rate key of a CMD transmit port facility */
        private static final String CMD_ADJTX_PORT = "ADJ-TX";
        /** Rate key of a CMD line port facility */
        private static final String CMD_ADJLN_PORT = "ADJ-LINE";

        /** A map of photonic facilties by the shelf number */
        @GuardedBy("this")
        private Map<Integer, HashSet<FacilityI>> facilityList;

        /**
         * Starts with no shelves. A shelf's set is created by the first add for that shelf id and
         * then stays in the map, even when it is empty, until clear() removes every key.
         */
        OchFacilityDataMap() {
            this.facilityList = new HashMap<Integer, HashSet<FacilityI>>();
        }

        /**
         * Remove the facility from the list
         * 
         * @param aFacility
         *            the facility to remove from the list
         */
        private void remove(FacilityI aFacility) {
            // Null facilities and negative shelf ids are ignored here, matching the checks in add,
            // so anything add would have rejected is simply skipped.
            if (aFacility == null) {
                return;
            }
            int key = aFacility.getId().getShelfId();
            if (key < 0) {
                return;
            }
            // A shelf that has no set yet has nothing to remove. The set stays in the map even
            // when this removal leaves it empty.
            HashSet<FacilityI> keyFacilities = facilityList.get(key);
            if (keyFacilities == null) {
                return;
            }
            keyFacilities.remove(aFacility);
        }

        /**
         * Each element goes through the single-facility remove, so null elements and elements with
         * negative shelf ids are skipped one at a time.
         */
        private void remove(ArrayList<FacilityI> aFacilityArray) {
            Iterator<FacilityI> i = aFacilityArray.iterator();
            while (i.hasNext()) {
                remove(i.next());
            }
        }

        /**
         * Add the facility to the list.
         * 
         * @param aFacility
         *            the facility to add to the list
         */
        void add(FacilityI aFacility) {
            // A null facility or a negative shelf id is dropped without any error.
            if (aFacility == null) {
                return;
            }
            int key = aFacility.getId().getShelfId();
            if (key < 0) {
                return;
            }

            // The first facility seen for a shelf creates that shelf's set and is its only member.
            HashSet<FacilityI> keyFacilities = facilityList.get(key);
            if (keyFacilities == null) {
                keyFacilities = new HashSet<FacilityI>();
                keyFacilities.add(aFacility);
                facilityList.put(key, keyFacilities);
            } else {
                // getMatchingFacility returns the stored instance that equals the new facility, or
                // null. Because it only returns elements that pass that same equals test, the
                // check here holds whenever the result is non-null.
                FacilityI oldFac = getMatchingFacility(aFacility);
                if (oldFac != null && oldFac.equals(aFacility)) {
                    // check if there are previously added Bandwidth and
                    // carry that forward
                    aFacility.setBandwidth(oldFac.getBandwidth());
                    // HashSet.add keeps an equal element that is already present. The old instance
                    // is therefore removed first; otherwise the new object, with the bandwidth
                    // just carried over to it, would be thrown away.
                    keyFacilities.remove(oldFac);
                    keyFacilities.add(aFacility);
                }
                // When no equal facility was found, this is the plain insert. After the swap above
                // it finds the new object already present and changes nothing.
                keyFacilities.add(aFacility);
            }
        }

        /**
         * A null list is accepted and ignored. Each element goes through the single-facility add,
         * so the bandwidth carry-forward applies to every element separately.
         */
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
         * Test to see if the list contains the particular facility.
         * 
         * @param theFacility
         *            the facility to check for
         * @return true if the list contains the facility
         */
        private boolean contains(FacilityI theFacility) {
            // Returns false for null input, for a negative shelf id and for a shelf that was never
            // added. Otherwise the shelf's HashSet answers using the facility's equals and
            // hashCode.
            if (theFacility == null) {
                return false;
            }

            int key = theFacility.getId().getShelfId();
            if (key < 0) {
                return false;
            }
            HashSet<FacilityI> keyFacilities = facilityList.get(key);
            if (keyFacilities == null) {
                return false;
            }

            return keyFacilities.contains(theFacility);

        }

        /**
         * Gets the facility with the same id out of the list.
         * 
         * @param theFacility
         *            the facility to get
         * @return the facility with the same id from the list.
         */
        private FacilityI getMatchingFacility(FacilityI theFacility) {
            // Scans the shelf's set for the stored element that equals the argument, so the caller
            // gets the stored instance, with its current bandwidth, rather than the probe object
            // it passed in. The contains test first skips the scan when there is no equal element.
            FacilityI selected = null;
            if (theFacility == null) {
                return selected;
            }
            int key = theFacility.getId().getShelfNumber();
            if (key < 0) {
                return selected;
            }

            HashSet<FacilityI> keyFacilities = facilityList.get(key);
            if (keyFacilities == null) {
                return selected;
            }
            if (keyFacilities.contains(theFacility)) {
                FacilityI existingFacility = null;
                for (Iterator<FacilityI> j = keyFacilities.iterator(); j
                        .hasNext();) {
                    existingFacility = j.next();
                    if (existingFacility.equals(theFacility)) {
                        selected = existingFacility;
                        break;
                    }
                }
            }
            return selected;
        }

        /**
         * Gets the facility with the same shelf, slot, subslot and port as the id.
         * 
         * @param id
         * @return the matching facility, or null if there is none
         */
        private FacilityI get(IdI id) {
            // The id must have a shelf id of 0 or more and a slot and port above 0. The sub-slot
            // is compared in the scan but has no range check.
            FacilityI fac = null;
            if (id == null || id.getShelfId() < 0 || id.getSlot() <= 0
                    || id.getPort() <= 0) {
                return fac;
            }

            int key = id.getShelfId();
            HashSet<FacilityI> keyFacilities = facilityList.get(key);
            if (keyFacilities == null) {
                return fac;
            }
            // Linear scan of the shelf's set. For example, an id for shelf 1, slot 3, sub-slot 0,
            // port 5 returns the first stored facility with all four of those values, or null if
            // there is none.
            for (Iterator<FacilityI> i = keyFacilities.iterator(); i.hasNext();) {
                fac = i.next();

                if (fac.getId().getShelfId() == id.getShelfId()
                        && fac.getId().getSlot() == id.getSlot()
                        && fac.getId().getSubSlot() == id.getSubSlot()
                        && fac.getId().getPort() == id.getPort()) {

                    return fac;
                }
            }

            return null;

        }

        /**
         * Returns every facility in the id's shelf and slot, whatever its sub-slot or port. It
         * returns null for a null id, a negative shelf, a slot of 0 or less, or a shelf with no
         * set. It returns an empty array when the shelf has nothing in that slot.
         */
        private FacilityI[] getFacs(IdI id) {
            FacilityI[] tempArray;

            if (id == null || id.getShelfId() < 0 || id.getSlot() <= 0) {
                return null;
            }

            int key = id.getShelfId();
            HashSet<FacilityI> keyFacilities = facilityList.get(key);
            if (keyFacilities == null) {
                return null;
            }
            ArrayList<FacilityI> facs = new ArrayList<FacilityI>(0);
            for (Iterator<FacilityI> facIterator = keyFacilities.iterator(); facIterator
                    .hasNext();) {
                FacilityI currentFac = facIterator.next();

                if (currentFac.getId().getSlot() == id.getSlot()) {
                    facs.add(currentFac);
                }
            }

            // Copies the matches into an array of exactly that size. The HashSet's iteration order
            // decides the element order, so callers cannot rely on port order.
            tempArray = new FacilityI[facs.size()];
            for (int i = 0; i < facs.size(); i++) {
                tempArray[i] = facs.get(i);
            }
            return tempArray;
        }

        /**
         * Flattens every shelf's set into one new list. Changing that list does not touch the map,
         * but the facility objects are the same ones the map holds.
         */
        private ArrayList<FacilityI> getAllFacs() {

            ArrayList<FacilityI> facs = new ArrayList<FacilityI>();
            for (Iterator ikeyset = facilityList.keySet().iterator(); ikeyset
                    .hasNext();) {
                facs.addAll(facilityList.get(ikeyset.next()));
            }
            return facs;
        }

        /** Clears the list of all the facilities */
        private void clear() {

            // Each set is emptied before the map is cleared, so a caller still holding a set taken
            // from getOchFacilitListEntrySet sees it empty as well.
            Iterator<Map.Entry<Integer, HashSet<FacilityI>>> allfacilities = facilityList
                    .entrySet().iterator();
            while (allfacilities.hasNext()) {
                allfacilities.next().getValue().clear();
            }

            facilityList.clear();

        }

        /**
         * Empties the set for one shelf but leaves that shelf's key in the map, unlike clear(),
         * which drops all keys.
         */
        private void clear(int ShelfId) {

            Iterator<Map.Entry<Integer, HashSet<FacilityI>>> allfacilities = facilityList
                    .entrySet().iterator();
            while (allfacilities.hasNext()) {
                Map.Entry<Integer, HashSet<FacilityI>> facilityISet = allfacilities
                        .next();
                if (facilityISet.getKey().intValue() == ShelfId)
                    facilityISet.getValue().clear();
            }

        }

        /**
         * Returns the live entry set. routeRemoveData therefore walks the real per-shelf sets and
         * must not change them while iterating.
         */
        private Set<Map.Entry<Integer, HashSet<FacilityI>>> getOchFacilitListEntrySet() {
            return facilityList.entrySet();
        }

        /**
         * Builds OCH facilities from the facilities the equipment already reports. addOchFacility
         * decides which of them qualify and which role each one gets.
         */
        private void addOchForCMDEquipment(EquipmentI vkEqp) {
            FacilityI[] cmdFacilities = vkEqp.getFacilities();
            for (FacilityI selFac : cmdFacilities) {
                addOchFacility(vkEqp, selFac);
            }
        }

        /**
         * Creates the two LINE facilities of an amplifier card from limTypecardInfoMap. For
         * example, a SAM gets ingress port 8 and egress port 5, each with a bandwidth over the
         * card's C-band or L-band wavelength list. Types that are not in the map get nothing.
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
                // getOCHfacilityList returns this same map, so this is the ordinary add, including
                // its bandwidth carry-forward.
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
         * Only equipment whose base string is in supportedCMDs and facilities of family 103
         * qualify. The rate key then picks RX, TX or LINE, and any other rate key adds nothing.
         * The new facility keeps the source facility's port but gets a fresh bandwidth, which add
         * replaces with the stored one when an equal facility is already in the map.
         */
        private void addOchFacility(EquipmentI vkEqp, FacilityI selFac) {
            List<Constant> wavelengthList = getCorrectWaveLength(vkEqp);
            if (supportedCMDs
                    .contains(vkEqp.getEqpBaseString())) {
                // 103 is the OCH facility family
                if (selFac.getFamily() == 103) {
                    // Rate keys are compared ignoring case, so adj-rx and ADJ-RX both select RX.
                    if (CMD_ADJRX_PORT.equalsIgnoreCase(selFac.getRate()
                            .getKey())) {
                        PhotonicFacility rxFacility = new PhotonicFacility(
                                vkEqp, selFac.getId().getPort(), RX);
                        rxFacility.setBandwidth(new PhotonicBandwidth(
                                rxFacility.getpayloadRate(), wavelengthList));
                        add(rxFacility);
                    } else if (CMD_ADJTX_PORT.equalsIgnoreCase(selFac.getRate()
                            .getKey())) {
                        PhotonicFacility txFacility = new PhotonicFacility(
                                vkEqp, selFac.getId().getPort(), TX);
                        txFacility.setBandwidth(new PhotonicBandwidth(
                                txFacility.getpayloadRate(), wavelengthList));
                        add(txFacility);
                    } else if (CMD_ADJLN_PORT.equalsIgnoreCase(selFac.getRate()
                            .getKey())) {
                        PhotonicFacility lineFacility = new PhotonicFacility(
                                vkEqp, selFac.getId().getPort(), LINE);
                        lineFacility.setBandwidth(new PhotonicBandwidth(
                                lineFacility.getpayloadRate(), wavelengthList));
                        add(lineFacility);
                    }
                }
            }
        }

    }

    /**
     * Collects the OCH connection types from the self-description data through a setter that the
     * request calls by name, then turns them into a Domain of CrossConnectType values.
     */
    protected class OCHConnectTypeRequest {
        /**
         * Filled by setSupportedTypes during selfDescData.getData. It stays null if that setter is
         * never called.
         */
        private List xconTypeList = null;

        public OCHConnectTypeRequest() {
        }

        /**
         * Called reflectively by the request built in getPhotonicCrossConnectTypes, which looks it
         * up as setSupportedTypes with one java.util.List parameter. Renaming it or changing the
         * parameter type means the lookup no longer finds it.
         */
        public void setSupportedTypes(List xconTypes) {
            xconTypeList = xconTypes;

        }

        /**
         * Returns null when the enclosing model has no self-description data or when no list was
         * delivered. Otherwise it returns a Domain of the known CrossConnectType values, in the
         * order of the delivered list.
         */
        public Domain getPhotonicCrossConnectTypes() throws Exception {
            // Check if the NE self description data supports the types
            SelfDescriptionRequest ochXconTypeRequest = new SelfDescriptionRequest(
                    this);
            ochXconTypeRequest.addRequest("NE_LEVEL_INFO/CONNECTION/CONNECTION_TYPE_OCH",
                    ochXconTypeRequest.createMethodForRequest(
                            "setSupportedTypes", "java.util.List"));

            // selfDescData belongs to the enclosing model. The constructor sets it before
            // intialize calls this method through getSupportedCrossConnectTypes.
            if (selfDescData == null) {
                return null;
            } else {
                // The list is read straight after this call, so the result depends on getData
                // invoking setSupportedTypes before it returns.
                selfDescData.getData(ochXconTypeRequest);

                if (xconTypeList != null) {
                    // The array is sized to the full list. Types not found in allCrossConnectTypes
                    // are skipped without moving index, and the domain keeps only the filled slots.
                    CrossConnectType[] xconTypes = new CrossConnectType[xconTypeList
                            .size()];
                    int index = 0;
                    Iterator iterate = xconTypeList.iterator();
                    while (iterate.hasNext()) {
                        // Each entry is matched through its toString against
                        // Constants.allCrossConnectTypes.
                        String curXconType = iterate.next().toString();
                        if (Constants.allCrossConnectTypes.find(curXconType) != null) {
                            xconTypes[index] = (CrossConnectType) Constants.allCrossConnectTypes
                                    .find(curXconType);
                            index++;
                        }
                    }
                    // For example, three listed types of which one is unknown give an array of
                    // length 3; index ends at 2, and the Domain holds the two known types.
                    return new Domain(Arrays.copyOf(xconTypes, index));
                }

            }
            return null;
        }

    }

    /** The data for the Photonic Connections */
    private ArrayList<PhotonicConnectionDataI> data = new ArrayList<PhotonicConnectionDataI>();
    /** The cached data for the Photonic Connections */
    private ArrayList<PhotonicConnectionDataI> dataCache = new ArrayList<PhotonicConnectionDataI>();
    /** The flag to indicate if listening to equipment model changes */
    private boolean eventsActive = false;
    /** The equipment adapter */
    private EquipmentAdapter eqpAdapter;
    /**
     * Supplies the equipment used to build OCH facilities and is the model whose change events
     * this class listens to. It must be set before intialize runs.
     */
    private EquipmentModelI eqpModel;
    private OTSModel otsModel;
    /**
     * Stored and handed back through setAddDialog and getAddDialog; the model itself does not read
     * it.
     */
    private PhotonicConnectionsAddDialog addDialog = null;
    /*
     * These are commands the Photonic Connection model is interested in; ENT,
     * DLT, RTRV, ED
     */
    private String[] actionKeys = { "ENT-CRS", "DLT-CRS", "RTRV-CRS", "ED-CRS" };

    /**
     * The session every operation is created with. It is also the source of the shelf model, the
     * display mode and the auto-event handler.
     */
    private Viking curSession;
    public ApplicationI App;
    /**
     * Report type placed in the criteria built by getRequestCriteria.
     */
    private static final String EVENT_CODE = "REPT DBCHG";
    private static final String EVENT_CODE_OLD = "REPT EVENT";
    /**
     * Prefixes used in intializeOCHfacilities as the fallback for CMD and OMDF types that have no
     * fixed port list.
     */
    private static final String CMD = "CMD";
    private static final String OMDF = "OMDF";
    /**
     * Keys passed to the equipment adapter to fetch the full C-band and L-band wavelength lists.
     */
    private static final String CBandWAVELENGTH = "C_BAND_WAVELENGTH";
    private static final String LBandWAVELENGTH = "L_BAND_WAVELENGTH";
    /**
     * Self-description data of the shelf, read in the constructor and queried for OCH connection
     * types. dispose sets it to null.
     */
    private NESelfDescription selfDescData;
    /**
     * Cached result of getSupportedCrossConnectTypes. Once it is set, even to an empty Domain, the
     * self-description data is not asked again.
     */
    private Domain supportedConnectionTypes;
    /**
     * OCH facilities grouped per shelf. It is filled in intialize and then kept up to date by
     * equipment events handled on the Swing thread.
     */
    private OchFacilityDataMap ochFacilityList = new OchFacilityDataMap();

    private ModelListenerI eqptFacListener;
    private ModelListenerI otsModelListener;
    private boolean isManualRefresh = false;
    /**
     * Filters set by setApplicableFilters and returned by getApplicableFilters. It may be null
     * when nothing has been set.
     */
    private ArrayList CurrentFilters = null;
    /**
     * Filled once by initializeWavelength. getCorrectWaveLength hands one of the two lists to
     * every facility bandwidth built here.
     */
    private List<Constant> wavelengthListCBand = null;
    private List<Constant> wavelengthListLBand = null;

    /**
     * Fixed port numbers per card type, built once by initilizeIngressEgressPorts. Ingress ports
     * are odd and egress ports are even; for example, CMD44 gets 1, 3, ..., 87 and 2, 4, ..., 88,
     * which is 44 of each.
     */
    private ArrayList<Integer> cmdIngressPorts;
    private ArrayList<Integer> cmdEgressPorts;

    private ArrayList<Integer> ccmd12IngressPorts;
    private ArrayList<Integer> ccmd12EgressPorts;

    private ArrayList<Integer> cmd4IngressPorts;
    private ArrayList<Integer> cmd4EgressPorts;

    private ArrayList<Integer> cmd8IngressPorts;
    private ArrayList<Integer> cmd8EgressPorts;

    private ArrayList<Integer> ccmd8x16EgressPorts;
    private ArrayList<Integer> ccmd8x16IngressPorts;

    private ArrayList<Integer> omdf4IngressPorts;
    private ArrayList<Integer> omdf4EgressPorts;

    private ArrayList<Integer> omdf8IngressPorts;
    private ArrayList<Integer> omdf8EgressPorts;

    private ArrayList<Integer> obmd8IngressPorts;
    private ArrayList<Integer> obmd8EgressPorts;

    /**
     * Reference the PhotonicConnectionEventDelegate that handles the photonic
     * connection events for this model.
     */
    private PhotonicConnectionEventDelegate photonicConnEventDeligate;

    /**
     * pec list of l-band enabled equipment
     */
    private List<String> lBandPECList = Arrays.asList("NTK552FL", "NTK552DM",
            "NTT862BL", "NTT862BM");
    private boolean operationSuccess;
    /**
     * Copied into each AddPhotonicConnectionOperation when add is called, so a later
     * setActiveRequired does not change operations that were already built.
     */
    private boolean isActiveRequired = false;
    /**
     * Built lazily by getInvModelListener and held as Object, so it is cast back when it is
     * returned.
     */
    private Object invModelListener;
    private InventoryModelI invModel = null;

    /**
     * eqpModel, curSession and selfDescData are all assigned before intialize because it uses
     * every one of them. The session's shelf model is cast to VikingShelfModel, so it must be one.
     */
    public PhotonicConnectionModel(EquipmentModelI eqpModel,
            OTSModel theOTSModel, Viking session) {
        super(session);
        this.eqpModel = eqpModel;
        this.invModel = ((VikingShelfModel) session.getShelfModel())
                .getInventoryModel();
        this.otsModel = theOTSModel;
        this.curSession = session;
        VikingShelfModel shelfModel = (VikingShelfModel) (session
                .getShelfModel());
        this.selfDescData = shelfModel.getNESelfDescriptionData();
        intialize();
        ((VikingShelfModel) curSession.getShelfModel()).getAutoEventHandler()
                .registerForEvents(PhotonicConnectionEventDelegate.class,
                        getRequestCriteria());
        // The registration above is by delegate class together with the criteria from
        // getRequestCriteria. This instance is given the model as its caller.
        photonicConnEventDeligate = new PhotonicConnectionEventDelegate();
        photonicConnEventDeligate.setCaller(this);

    }

    public NetworkNodeModel getShelfModel() {
        return curSession.getShelfModel();
    }

    /** Perform any initialization required. */
    private void intialize() {
        // Enable events
        enableEvents(true);
        // Order matters here. The adapter must exist before the wavelength lists are read from it,
        // and both the wavelength lists and the port lists must exist before the OCH facilities
        // are built from them.
        setEqpAdapter();
        initializeWavelength();
        initilizeIngressEgressPorts();
        intializeOCHfacilities();
        // Fills the cached connection-type Domain now; the return value is not needed here.
        this.getSupportedCrossConnectTypes();
    }

    /**
     * Each list is built only while it is still null, so a second call keeps the first lists.
     * Ingress ports are the odd numbers and egress ports the even numbers of each range; for
     * example, CMD4 gets ingress 3, 5, 7, 9 and egress 4, 6, 8, 10.
     */
    private void initilizeIngressEgressPorts() {
        if (cmdIngressPorts == null) {
            cmdIngressPorts = new ArrayList<Integer>();
            // Ports 1 to 87 in steps of 2 give 44 ingress ports.
            for (int port = 1; port < 88; port = port + 2) {
                cmdIngressPorts.add(port);
            }
        }

        if (cmdEgressPorts == null) {
            cmdEgressPorts = new ArrayList<Integer>();
            // The bound is inclusive here, so 88 is the last of the 44 egress ports.
            for (int port = 2; port <= 88; port = port + 2) {
                cmdEgressPorts.add(port);
            }
        }

        if (cmd4IngressPorts == null) {
            cmd4IngressPorts = new ArrayList<Integer>();
            for (int port = 3; port < 10; port = port + 2) {
                cmd4IngressPorts.add(port);
            }
        }

        if (cmd4EgressPorts == null) {
            cmd4EgressPorts = new ArrayList<Integer>();
            for (int port = 4; port <= 10; port = port + 2) {
                cmd4EgressPorts.add(port);
            }
        }

        // CMD8 ports: ingress 3 to 17 and egress 4 to 18, eight of each.
        if (cmd8IngressPorts == null) {
            cmd8IngressPorts = new ArrayList<Integer>();
            for (int port = 3; port < 18; port = port + 2) {
                cmd8IngressPorts.add(port);
            }
        }

        if (cmd8EgressPorts == null) {
            cmd8EgressPorts = new ArrayList<Integer>();
            for (int port = 4; port <= 18; port = port + 2) {
                cmd8EgressPorts.add(port);
            }
        }

        // CCMD12 ports: twelve ingress ports from 1 to 23 and twelve egress ports from 2 to 24.
        if (ccmd12IngressPorts == null) {
            ccmd12IngressPorts = new ArrayList<Integer>();
            for (int port = 1; port < 24; port = port + 2) {
                ccmd12IngressPorts.add(port);
            }
        }

        if (ccmd12EgressPorts == null) {
            ccmd12EgressPorts = new ArrayList<Integer>();
            for (int port = 2; port <= 24; port = port + 2) {
                ccmd12EgressPorts.add(port);
            }
        }

        // CCMD8X16 ports: sixteen ingress ports from 1 to 31 and sixteen egress ports from 2 to
        // 32.
        if (ccmd8x16IngressPorts == null) {
            ccmd8x16IngressPorts = new ArrayList<Integer>();
            for (int port = 1; port < 32; port = port + 2) {
                ccmd8x16IngressPorts.add(port);
            }
        }

        if (ccmd8x16EgressPorts == null) {
            ccmd8x16EgressPorts = new ArrayList<Integer>();
            for (int port = 2; port <= 32; port = port + 2) {
                ccmd8x16EgressPorts.add(port);
            }
        }

        // OMDF4 ports: ingress 5, 7, 9, 11 and egress 6, 8, 10, 12.
        if (omdf4IngressPorts == null) {
            omdf4IngressPorts = new ArrayList<Integer>();
            for (int port = 5; port < 12; port = port + 2) {
                omdf4IngressPorts.add(port);
            }
        }

        if (omdf4EgressPorts == null) {
            omdf4EgressPorts = new ArrayList<Integer>();
            for (int port = 6; port <= 12; port = port + 2) {
                omdf4EgressPorts.add(port);
            }
        }

        // OMDF8 has the same numbers as CMD8: ingress 3 to 17 and egress 4 to 18, eight of each.
        if (omdf8IngressPorts == null) {
            omdf8IngressPorts = new ArrayList<Integer>();
            for (int port = 3; port < 18; port = port + 2) {
                omdf8IngressPorts.add(port);
            }
        }

        if (omdf8EgressPorts == null) {
            omdf8EgressPorts = new ArrayList<Integer>();
            for (int port = 4; port <= 18; port = port + 2) {
                omdf8EgressPorts.add(port);
            }
        }

        // OBMD8 ports: ingress 1 to 15 and egress 2 to 16, eight of each.
        if (obmd8IngressPorts == null) {
            obmd8IngressPorts = new ArrayList<Integer>();
            for (int port = 1; port < 16; port = port + 2) {
                obmd8IngressPorts.add(port);
            }
        }

        if (obmd8EgressPorts == null) {
            obmd8EgressPorts = new ArrayList<Integer>();
            for (int port = 2; port <= 16; port = port + 2) {
                obmd8EgressPorts.add(port);
            }
        }

    }

    /**
     * Both lists are read through eqpAdapter, so setEqpAdapter must already have run; a null
     * adapter throws a NullPointerException here.
     */
    private void initializeWavelength() {
        wavelengthListCBand = eqpAdapter.getAllCBandWavelength(CBandWAVELENGTH);
        wavelengthListLBand = eqpAdapter.getAllLBandWavelength(LBandWAVELENGTH);
    }

    /** Builds the OCH facilities for the equipment of the equipment model. */
    private void intializeOCHfacilities() {
        // The equipment model's data goes through a raw cast to a list of VikingEquipmentI, so
        // each element is expected to be one.
        List<VikingEquipmentI> vkEqp = (List) eqpModel
                .getData();
        Iterator<VikingEquipmentI> equipment = vkEqp.iterator();
        while (equipment.hasNext()) {
            EquipmentI nextEqp = equipment.next();
            // The band comes from the card's PROVPEC. PECs listed in lBandPECList get the L-band
            // wavelengths and every other card gets the C-band list.
            List<Constant> wavelengthList = getCorrectWaveLength(nextEqp);
            String nextEquipmentTypeKey = nextEqp.getType().getKey();

            // Exact type keys are tested first and the CMD and OMDF prefixes last. CMD44, CMD4 and
            // CMD8 therefore get their fixed port lists instead of the prefix fallback.
            if (limTypecardInfoMap.get(nextEquipmentTypeKey) != null) {
                // For example, a LIM gets an ingress facility on port 8 and an egress facility on
                // port 5, both with the LINE role.
                PhotonicFacility ingressFacility = new PhotonicFacility(
                        nextEqp, limTypecardInfoMap.get(nextEquipmentTypeKey)
                                .getIngressPort(), OchFacilityDataMap.LINE);
                ingressFacility.setBandwidth(new PhotonicBandwidth(
                        ingressFacility.getpayloadRate(), wavelengthList));
                // Goes through add, so rebuilding after an equipment-model refresh keeps the
                // bandwidth of an equal facility that is already in the map.
                getOCHfacilityList().add(ingressFacility);

                PhotonicFacility egressFacility = new PhotonicFacility(nextEqp,
                        limTypecardInfoMap.get(nextEquipmentTypeKey)
                                .getEgressPort(), OchFacilityDataMap.LINE);
                egressFacility.setBandwidth(new PhotonicBandwidth(
                        egressFacility.getpayloadRate(), wavelengthList));
                getOCHfacilityList().add(egressFacility);

            } else if ("CMD44".equals(nextEquipmentTypeKey)) {
                // A CMD44 gets 88 LINE facilities: 44 on the odd ingress ports and 44 on the even
                // egress ports.
                for (int port : cmdIngressPorts) {
                    PhotonicFacility ingressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    ingressFacility.setBandwidth(new PhotonicBandwidth(
                            ingressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(ingressFacility);
                }

                for (int port : cmdEgressPorts) {
                    PhotonicFacility egressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    egressFacility.setBandwidth(new PhotonicBandwidth(
                            egressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(egressFacility);
                }
            } else if ("CCMD12".equals(nextEquipmentTypeKey)) {
                for (int port : ccmd12IngressPorts) {
                    PhotonicFacility ingressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    ingressFacility.setBandwidth(new PhotonicBandwidth(
                            ingressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(ingressFacility);
                }

                for (int port : ccmd12EgressPorts) {
                    PhotonicFacility egressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    egressFacility.setBandwidth(new PhotonicBandwidth(
                            egressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(egressFacility);
                }
            } else if ("CMD4".equals(nextEquipmentTypeKey)
                    || "OMD".equals(nextEquipmentTypeKey)) {
                // OMD uses the CMD4 port lists too, giving four ingress and four egress
                // facilities.
                for (int port : cmd4IngressPorts) {
                    PhotonicFacility ingressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    ingressFacility.setBandwidth(new PhotonicBandwidth(
                            ingressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(ingressFacility);
                }

                for (int port : cmd4EgressPorts) {
                    PhotonicFacility egressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    egressFacility.setBandwidth(new PhotonicBandwidth(
                            egressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(egressFacility);
                }
            } else if ("CMD8".equals(nextEquipmentTypeKey)) {
                for (int port : cmd8IngressPorts) {
                    PhotonicFacility ingressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    ingressFacility.setBandwidth(new PhotonicBandwidth(
                            ingressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(ingressFacility);
                }

                for (int port : cmd8EgressPorts) {
                    PhotonicFacility egressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    egressFacility.setBandwidth(new PhotonicBandwidth(
                            egressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(egressFacility);
                }
            } else if ("CCMD8X16".equals(nextEquipmentTypeKey)) {
                for (int port : ccmd8x16IngressPorts) {
                    PhotonicFacility ingressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    ingressFacility.setBandwidth(new PhotonicBandwidth(
                            ingressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(ingressFacility);
                }

                for (int port : ccmd8x16EgressPorts) {
                    PhotonicFacility egressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    egressFacility.setBandwidth(new PhotonicBandwidth(
                            egressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(egressFacility);
                }
            } else if ("OBMD8".equals(nextEquipmentTypeKey)) {
                for (int port : obmd8IngressPorts) {
                    PhotonicFacility ingressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    ingressFacility.setBandwidth(new PhotonicBandwidth(
                            ingressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(ingressFacility);
                }

                for (int port : obmd8EgressPorts) {
                    PhotonicFacility egressFacility = new PhotonicFacility(
                            nextEqp, port, OchFacilityDataMap.LINE);
                    egressFacility.setBandwidth(new PhotonicBandwidth(
                            egressFacility.getpayloadRate(), wavelengthList));
                    getOCHfacilityList().add(egressFacility);
                }
            } else if (nextEquipmentTypeKey.startsWith(CMD)) {
                // Other CMD and OMDF cards take their facilities from the ones the equipment
                // reports, filtered by addOchFacility.
                getOCHfacilityList().addOchForCMDEquipment(nextEqp);
            } else if (nextEquipmentTypeKey.startsWith(OMDF)) {
                getOCHfacilityList().addOchForCMDEquipment(nextEqp);
            }
        }
    }

    /**
     * Uses the string form of the card's PROVPEC attribute.
     */
    private String getPec(EquipmentI eqp) {
        return eqp.getAttributes().getPropertyValue("PROVPEC").toString();
    }

    /**
     * A card counts as L-band only for the four PECs in lBandPECList. The comparison uses
     * String.equals, so it is exact and case-sensitive.
     */
    private boolean isLBandCard(EquipmentI eqp) {
        if (lBandPECList.contains(getPec(eqp))) {
            return true;
        }
        return false;
    }

    /**
     * Gets the wavelength list matching the band of the equipment.
     * 
     * @param theEquipment
     * @return the L-band list for L-band cards, otherwise the C-band list
     */
    private List<Constant> getCorrectWaveLength(EquipmentI theEquipment) {
        if (isLBandCard(theEquipment)) {
            return wavelengthListLBand;
        } else {
            return wavelengthListCBand;
        }
    }

    public EquipmentAdapter getAdapter() {
        return eqpAdapter;
    }

    public ShelfOperationMode getDisplayMode() {
        return ((VikingShelfModel) curSession.getShelfModel()).getDisplayMode();
    }

    /**
     * Enables or disables listening to equipment model changes.
     * 
     * @param activate
     *            if true will add the listener, otherwise remove it
     */
    public void enableEvents(boolean activate) {
        // Calling with the current state does nothing, so the listener is never added twice and
        // never removed when it was not added.
        if (eventsActive == activate) {
            return;
        }
        eventsActive = activate;
        if (activate) {

            // Add model listener to EquipmentModelI for installation removal
            // of
            // eqp and facilities
            eqpModel.addModelListener(getEqpFacRetrievalListener());

        } else {
            // getEqpFacRetrievalListener returns the cached instance that was added earlier, which
            // is what lets this removal find it.
            eqpModel.removeModelListener(getEqpFacRetrievalListener());
        }
    }

    /**
     * Makes data refer to the same list as dataCache before listeners are told of the error.
     */
    @Override
    public void fireModelError(Object obj) {
        data = dataCache;
        super.fireModelError(obj);
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        super.operationCancelled(operation, obj);
    }

    /**
     * Add the PhotonicConnectionData to the end of the data list.
     * 
     * @param photonicConnection
     *            the PhotonicConnectionData to be added
     */
    public void addPhotonicConnectionData(PhotonicConnectionDataI photonicConnection) {
        // Null or invalid connections are ignored. An equal entry is removed and the new object
        // appended, so a repeat moves the connection to the end and replaces the stored instance.
        // This method always writes to data, not to getdataStore.
        if (photonicConnection != null && (photonicConnection).isValid()) {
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
     * This method removes the PhotonicConnectionData from the data list.
     * 
     * @param photonicConnection
     *            the photonicConnection for removal
     */
    public void removePhotonicConnectionData(PhotonicConnectionDataI photonicConnection) {
        // Removes the connection from the active store, then the first remaining entry that
        // isPaired reports as its partner. At most one partner is removed, and no event is fired.
        if (photonicConnection != null && (photonicConnection).isValid()) {

            ArrayList<PhotonicConnectionDataI> list = getdataStore();
            list.remove(photonicConnection);
            for (int j = 0; j < list.size(); j++) {
                PhotonicConnectionDataI temp2 = (PhotonicConnectionDataI) list
                        .get(j);

                if (temp2.isPaired(photonicConnection)) {
                    list.remove(temp2);
                    break;
                }
            }
        }
    }

    /**
     * This method removes the PhotonicConnectionData from the data list only
     * when dbchg is_triggered.
     * 
     * @param photonicConnection
     *            the photonicConnection for removal
     */
    public void removePhotonicConnectionDataForDBCHG(PhotonicConnectionDataI photonicConnection) {
        if (photonicConnection != null && (photonicConnection).isValid()) {

            ArrayList<PhotonicConnectionDataI> list = getdataStore();
            PhotonicConnectionDataI temp = null;
            for (int i = 0; i < list.size(); i++) {
                temp = (PhotonicConnectionDataI) list.get(i);
                // Entries match on their from and to AIDs, ignoring case. The stored match then
                // replaces the argument, so the event below carries the model's own instance.
                if (photonicConnection
                        .getFromAid()
                        .equalsIgnoreCase(
                                temp.getFromAid())
                        && photonicConnection.getToAid()
                                .equalsIgnoreCase(temp.getToAid())) {
                    photonicConnection = temp;
                    // Only a TWOWAY connection also drops its paired entry, and only the first one
                    // found.
                    if (photonicConnection
                            .getType()
                            .type
                            .equalsIgnoreCase(
                                    CrossConnectionConstants.TWOWAY.type)) {
                        for (int j = 0; j < list.size(); j++) {
                            PhotonicConnectionDataI temp2 = (PhotonicConnectionDataI) list
                                    .get(j);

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

        // The deletion event is fired on every call. When nothing matched, or the input was null
        // or invalid, it carries the argument exactly as it was passed in.
        ArrayList<PhotonicConnectionDataI> added = new ArrayList<PhotonicConnectionDataI>(
                0);
        ArrayList<PhotonicConnectionDataI> changed = new ArrayList<PhotonicConnectionDataI>(
                0);
        ArrayList<PhotonicConnectionDataI> deleted = new ArrayList<PhotonicConnectionDataI>();
        deleted.add(photonicConnection);
        CommonModelChanged changedObj = new CommonModelChanged(added, changed,
                deleted);
        fireModelChanged(changedObj);
    }

    /**
     * Returns a copy, taken from dataCache while a retrieve is in progress and from data
     * otherwise.
     */
    @Override
    public ArrayList<PhotonicConnectionDataI> getData() {
        return getPhotonicConnectionData();
    }

    /**
     * Get the photonicConnection with the specific index.
     * 
     * @param index
     *            the index of the photonicConnection to return
     * @return the photonicConnection with the specific index
     */
    public PhotonicConnectionDataI getData(int index) {
        // Indexes a fresh copy on each call, so an index that was valid a moment ago can be out of
        // range after the list changes.
        return (getPhotonicConnectionData().get(index));
    }

    /**
     * Get the data
     * 
     * @return the data
     */
    private ArrayList<PhotonicConnectionDataI> getPhotonicConnectionData() {
        ArrayList<PhotonicConnectionDataI> returnData;
        if (isRetrieveInProgress()) {
            returnData = dataCache;
        } else {
            returnData = data;
        }
        // The new list is a shallow copy. Callers may change it freely, but the connection objects
        // are shared with the model.
        return new ArrayList<PhotonicConnectionDataI>(returnData);
    }

    /**
     * @return the eqpModel
     */
    public EquipmentModelI getEquipmentModel() {
        return eqpModel;
    }

    /** Gets the list of cmdIngress Ports **/
    public ArrayList<Integer> getCmdIngressports() {
        return cmdIngressPorts;
    }

    /** Gets the list of cmdEgressPorts **/
    public ArrayList<Integer> getCmdEgressPorts() {
        return cmdEgressPorts;
    }

    /** Gets the list of ccmd12Ingress Ports **/
    public ArrayList<Integer> getCCMD12Ingressports() {
        return ccmd12IngressPorts;
    }

    /** Gets the list of ccmd12EgressPorts **/
    public ArrayList<Integer> getCCMD12EgressPorts() {
        return ccmd12EgressPorts;
    }

    /** Gets the list of cmd4Ingress Ports **/
    public ArrayList<Integer> getCmd4Ingressports() {
        return cmd4IngressPorts;
    }

    /** Gets the list of cmd4EgressPorts **/
    public ArrayList<Integer> getCmd4Egressports() {
        return cmd4EgressPorts;
    }

    /** Gets the list of cmd8Ingress Ports **/
    public ArrayList<Integer> getCmd8Ingressports() {
        return cmd8IngressPorts;
    }

    /** Gets the list of cmd8EgressPorts **/
    public ArrayList<Integer> getCmd8Egressports() {
        return cmd8EgressPorts;
    }

    /** Gets the list of ccmd8x16EgressPorts **/
    public ArrayList<Integer> getCcmd8x16EgressPorts() {
        return ccmd8x16EgressPorts;
    }

    /** Gets the list of ccmd8x16Ingress Ports **/
    public ArrayList<Integer> getCcmd8x16IngressPorts() {
        return ccmd8x16IngressPorts;
    }

    /** Gets the list of Ingress Ports for omdf4 **/
    public ArrayList<Integer> getOmdf4IngressPorts() {
        return omdf4IngressPorts;
    }

    /** Gets the list of EgressPorts for omdf4 **/
    public ArrayList<Integer> getOmdf4EgressPorts() {
        return omdf4EgressPorts;
    }

    /** Gets the list of Ingress Ports for omdf8 **/
    public ArrayList<Integer> getOmdf8IngressPorts() {
        return omdf8IngressPorts;
    }

    /** Gets the list of EgressPorts for omdf8 **/
    public ArrayList<Integer> getOmdf8EgressPorts() {
        return omdf8EgressPorts;
    }

    public ArrayList<Integer> getObmd8IngressPorts() {
        return obmd8IngressPorts;
    }

    public ArrayList<Integer> getObmd8EgressPorts() {
        return obmd8EgressPorts;
    }

    /**
     * Events are switched off first, so the equipment model stops notifying this model. The
     * connection lists and the OCH map are then emptied before the superclass disposes.
     */
    @Override
    public void dispose() {
        enableEvents(false);
        selfDescData = null;
        eqpAdapter = null;
        if (data != null) {
            data.clear();
        }
        if (dataCache != null) {
            dataCache.clear();
        }
        getOCHfacilityList().clear();
        super.dispose();
    }

    /**
     * Remove a set of photonicConnection from the photonicConnection data list.
     * 
     * @param List
     *            set of photonicConnection
     */
    public void removePhotonicConnectionData(
            Collection<PhotonicConnectionDataI> List) {
        // Removes each given connection from the active store by equals. Paired entries are not
        // removed, no bandwidth is freed and no event is fired.
        if (List != null) {
            Iterator<PhotonicConnectionDataI> i = List.iterator();
            while (i.hasNext()) {
                getdataStore().remove(i.next());
            }
        }
    }

    /**
     * Issue a remove request to remove the specified photonicConnection.
     * 
     * @param removeData
     */
    public void remove(PhotonicConnectionDataI removeData) {

        // Only sends the delete request. The list changes when operationCompleted receives the
        // DeletePhotonicConnectionOperation with removeData as its object.
        DeletePhotonicConnectionOperation op = new DeletePhotonicConnectionOperation(
                curSession, removeData);
        op.setUserObject(removeData);
        op.add(this);
        op.execute();
    }

    /**
     * Removes the stored entry equal to xcon and frees that entry's bandwidth. Returns false, with
     * nothing changed, when no equal entry is stored.
     */
    public synchronized boolean removeXcon(
            PhotonicConnectionDataI xcon) {
        return remove(xcon, true);
    }

    private boolean remove(PhotonicConnectionDataI xcon,
            boolean freeBandwidth) {
        // This local list hides the data field; it is whichever list getdataStore picks at the
        // time of the call.
        ArrayList<PhotonicConnectionDataI> data = getdataStore();
        int index = data.indexOf(xcon);
        if (index >= 0) {
            // Bandwidth is freed on the stored instance, which may be a different object from xcon
            // that only compares equal to it.
            PhotonicConnectionDataI temp = data.get(index);
            if (freeBandwidth) {
                temp.freeBandwidth();
            }
            this.getdataStore().remove(index);
            return true;
        }
        return false;
    }

    /**
     * Issue a add request to add the specified data.
     * 
     * @param addData
     */
    public void add(PhotonicConnectionDataI addData) {

        // Only sends the request. operationCompleted fires the added event and asks for ADJ
        // facilities again once the operation finishes.
        AddPhotonicConnectionOperation op = new AddPhotonicConnectionOperation(
                curSession, addData);
        op.setUserObject(addData);
        op.setActiveRequired(isActiveRequired);
        op.add(this);
        op.execute();
    }

    /**
     * Returns the criteria of the autonomous events this model is interested
     * in: DBCHG reports of ENT-CRS, DLT-CRS, RTRV-CRS and ED-CRS.
     * 
     * @return the EventRequestCriteria of this model.
     */
    private EventRequestCriteria getRequestCriteria() {
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType(EVENT_CODE);
        criteria.setKeys(actionKeys);
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);
        return criteria;
    }

    /**
     * Indicates that data is being retrieved.
     * 
     * @return true if data retrieve.
     */
    public boolean isRetrieveInProgress() {
        return retrieveInProgress;
    }

    /**
     * Get the photonicConnection with the filter matching the photonic end
     * point of the connection.
     * 
     * @param fromfilter
     *            the ModelFilterI from filter
     * @param tofilter
     *            the ModelFilterI to filter
     * @return the connection data with the filter matching the end point of the
     *         connection
     */
    public Collection<PhotonicConnectionDataI> getData(ModelFilterI fromfilter,
            ModelFilterI tofilter) {

        // Applies the from filter with the connections taken as from end points, then the to
        // filter to that result with them taken as to end points, so only connections that match
        // both remain. The HashSet drops duplicates and loses list order.
        HashSet<PhotonicConnectionDataI> connections = new HashSet<PhotonicConnectionDataI>();
        ArrayList<PhotonicConnectionDataI> filteredData = getData(fromfilter,
                true, false);
        connections.addAll(getFilteredData(filteredData, tofilter, false, true));
        return connections;
    }

    /**
     * Gets the count of the FromTo filter
     */
    public int getCount(String fromFilterString, String toFilterString) {
        // Both strings are parsed into fresh filters. The count is the size of the combined result
        // from getPhotonicConnections, so a null filter is never passed in from here.
        PhotonicConnectionDataFilter fromfilter = new PhotonicConnectionDataFilter();
        fromfilter.parseFilterString(fromFilterString);
        PhotonicConnectionDataFilter tofilter = new PhotonicConnectionDataFilter();
        tofilter.parseFilterString(toFilterString);
        ArrayList<PhotonicConnectionDataI> connections = this
                .getPhotonicConnections(fromfilter, tofilter);
        return connections.size();
    }

    /**
     * This method is called by a operation that has failed to inform the model
     * the operation is done.
     * 
     * @param operation
     *            the operation that has failed
     * @param error
     *            the error object is embedded in an OperationError object
     * @param obj
     *            The data object associated with this operation.
     */
    @Override
    public void operationFailed(Operation operation, OperationError error,
            Object obj) {
        super.operationFailed(operation, error, obj);
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // Each branch tests the exact class, so a subclass of these operations matches none of
        // them. An operation of any other class never reaches super.operationCompleted from this
        // method.
        if (operation != null
                && operation.getClass() == RetrievePhotonicConnectionOperation.class) {

            // The retrieve has finished filling the store, so dataCache is pointed at data. An
            // event with three empty lists is then fired before the superclass is told the
            // operation completed.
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
        if (operation != null
                && operation.getClass() == ReconfigRtrvPhotonicConnOperation.class) {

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
        // An added connection is reported as a one-item added list, and an edited one as a
        // one-item changed list. The branch is skipped unless obj is a PhotonicConnectionDataI.
        if (operation != null
                && operation.getClass() == AddPhotonicConnectionOperation.class
                && obj != null && obj instanceof PhotonicConnectionDataI) {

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
            // refreshFacility casts obj to PhotonicConnectionData, so the object must be of that
            // concrete class.
            refreshFacility(obj);
            super.operationCompleted(operation, obj);
        }
        if (operation != null
                && operation.getClass() == EditPhotonicConnectionOperation.class
                && obj != null && obj instanceof PhotonicConnectionDataI) {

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
            refreshFacility(obj);
            super.operationCompleted(operation, obj);
        }
        if (operation != null
                && operation.getClass() == DeletePhotonicConnectionOperation.class
                && obj != null && obj instanceof PhotonicConnectionDataI) {

            // The connection and its paired entry leave the store before listeners are told, so
            // anything they read from the model no longer holds them.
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
            refreshFacility(obj);
            super.operationCompleted(operation, obj);
        }

    }

    /**
     * Retrieves the ADJ facilities of a CCMD12 end point of the connection.
     * 
     * @param obj
     */
    public void refreshFacility(Object obj) {

        // Needs obj to be a PhotonicConnectionData, because of the casts below.
        List<String> aidRetrival = new ArrayList<String>();

        String fromEndPoint = ((PhotonicConnectionData) obj)
                .getFromEndPointWithChannelId();
        String toEndPoint = ((PhotonicConnectionData) obj)
                .getToEndPointWithChannelId();

        StringBuffer adjString = new StringBuffer();
        StringBuffer adjTxString = new StringBuffer();
        // The from end point is checked first. The to end point is used only when the from end
        // point does not start with CCMD12.
        if (fromEndPoint != null && fromEndPoint.startsWith("CCMD12")) {
            adjString.append("ADJ");
            adjTxString.append("ADJ-TX");
            String fromFacility = ((PhotonicConnectionData) obj).getFromEndPoint().getFacility().getAID();
            // For example, a facility AID of CCMD12-1-3-5 gives the text from the first dash up to
            // and including the last dash, -1-3-, which produces the AIDs ADJ-1-3-ALL and
            // ADJ-TX-1-3-ALL.
            String fromRetrivalString = fromFacility.substring(fromFacility.indexOf("-"), fromFacility.lastIndexOf("-") + 1);

            adjString.append(fromRetrivalString);
            adjTxString.append(fromRetrivalString);
            adjString.append("ALL");
            adjTxString.append("ALL");
        } else if (toEndPoint != null && toEndPoint.startsWith("CCMD12")) {
            adjString.append("ADJ");
            adjTxString.append("ADJ-TX");
            String toFacility = ((PhotonicConnectionData) obj).getToEndPoint().getFacility().getAID();
            String toRetrivalString = toFacility.substring(toFacility.indexOf("-"), toFacility.lastIndexOf("-") + 1);
            adjString.append(toRetrivalString);
            adjTxString.append(toRetrivalString);
            adjString.append("ALL");
            adjTxString.append("ALL");

        }

        // Both buffers stay empty when neither end point starts with CCMD12, so no retrieval is
        // sent. Otherwise both AIDs go into one RetrieveADJOperation run by the facility model.
        if (adjString.length() > 1 && adjTxString.length() > 1) {
            aidRetrival.add(adjString.toString());
            aidRetrival.add(adjTxString.toString());
            eqpModel.getFacilityModel().execute(
                    new RetrieveADJOperation(curSession, eqpModel, aidRetrival));
        }
    }

    /**
     * @return the session
     */
    public Session getCurSession() {
        return curSession;
    }

    /**
     * Gets the photonic cross connection types supported by the shelf. If the
     * supported cross connection types goes unavoidably null, an empty domain
     * will be returned indicating that photonic crossconnections are not
     * supported.
     * 
     * @return photonic cross connection types supported by shelf, may be an
     *         empty domain but not null
     */
    public Domain getSupportedCrossConnectTypes() {
        // Resolved only once. A null result or an exception is logged and cached as an empty
        // Domain, so this method never returns null after it runs.
        if (supportedConnectionTypes == null) {
            try {
                supportedConnectionTypes = new OCHConnectTypeRequest()
                        .getPhotonicCrossConnectTypes();
                if (supportedConnectionTypes == null) {
                    Context.logError(getClass().getName()
                            + " No Cross Connect types defined in self description data");
                    supportedConnectionTypes = new Domain(
                            new com.jalnovel.tnui.util.Constant[0]);
                }

            } catch (Exception e) {
                Context.logError(getClass().getName()
                        + " Unable to get Cross Connect types from self description data");
                supportedConnectionTypes = new Domain(
                        new com.jalnovel.tnui.util.Constant[0]);
            }
        }
        return supportedConnectionTypes;
    }

    /**
     * Get the photonic connections from the model using the specified filters.
     */
    public ArrayList<PhotonicConnectionDataI> getPhotonicConnections(ModelFilterI fromfilter,
            ModelFilterI tofilter) {
        ArrayList<PhotonicConnectionDataI> data = new ArrayList<PhotonicConnectionDataI>();

        // When both filters are null, the result is an empty list.
        if (fromfilter != null && tofilter != null) {
            data.addAll(getData(fromfilter, tofilter));
        } else if (fromfilter != null && tofilter == null) {
            data.addAll(getData(fromfilter, true, false));
        } else if (fromfilter == null && tofilter != null) {
            data.addAll(getData(tofilter, false, true));
        }

        return data;

    }

    /**
     * Get the Table model for the photonic connections using the filter for the
     * connections that are displayed.
     * 
     * @param fromfilter
     *            the filter to apply to the connections
     * @param tofilter
     *            Filter for the to model
     * @return PhotonicConnectionTableModel for the table filtered by the
     *         specific filter.
     */
    public PhotonicConnectionTableModel getConnectionTableModel(ModelFilterI fromfilter,
            ModelFilterI tofilter) {

        // Each call builds a new table model from a snapshot of the filtered connections.
        ArrayList<PhotonicConnectionDataI> connections = this
                .getPhotonicConnections(fromfilter, tofilter);

        PhotonicConnectionTableModel tableModel = new PhotonicConnectionTableModel(
                curSession);
        tableModel.setData(connections);
        return tableModel;
    }

    /**
     * Works like getConnectionTableModel, except the two filters are first parsed from strings
     * into PhotonicConnectionDataFilter objects.
     */
    public PhotonicConnectionTableModel getConnections(String fromFilterString,
            String toFilterString) {
        PhotonicConnectionDataFilter fromfilter = new PhotonicConnectionDataFilter();
        fromfilter.parseFilterString(fromFilterString);
        PhotonicConnectionDataFilter tofilter = new PhotonicConnectionDataFilter();
        tofilter.parseFilterString(toFilterString);
        ArrayList<PhotonicConnectionDataI> connections = this
                .getPhotonicConnections(fromfilter, tofilter);

        PhotonicConnectionTableModel tableModel = new PhotonicConnectionTableModel(
                curSession);
        tableModel.setData(connections);
        return tableModel;
    }

    /**
     * Gets the <code>OTSModel</code> for this model.
     * <p>
     * 
     * @return the <code>OTSModel</code>
     */
    public OTSModel getOtsModel() {
        return otsModel;
    }

    /**
     * Filters a copy of the current list. A filter that is not a PhotonicConnectionDataFilterI,
     * including null, gives an empty result.
     */
    @Override
    public Collection<PhotonicConnectionDataI> getData(ModelFilterI filter) {
        ArrayList<PhotonicConnectionDataI> connections = this
                .getPhotonicConnectionData();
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
     * Gets the data for use with the filter.
     * 
     * @param filter
     *            the filter to filter out the connection data from the overall
     *            list
     * @param findFrom
     *            indicates if the from need to be searched
     * @param findTo
     *            indicates if the to need to be searched
     * @return ArrayList<PhotonicConnectionData> that is part of the data
     *         filtered by the filter
     */
    public ArrayList<PhotonicConnectionDataI> getData(ModelFilterI filter, boolean findFrom,
            boolean findTo) {
        // Works like the single-filter getData, but findFrom and findTo choose which end points
        // the filter tests.
        ArrayList<PhotonicConnectionDataI> connections = this
                .getPhotonicConnectionData();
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
     * Filter data that may already have been filtered.
     * 
     * @param connections
     * @param filter
     * @param findFrom
     * @param findTo
     * @return the connections matching the filter
     */
    private Collection<PhotonicConnectionDataI> getFilteredData(
            ArrayList<PhotonicConnectionDataI> connections, ModelFilterI filter,
            boolean findFrom, boolean findTo) {

        // Works on the list it is given instead of the model's copy, which lets getData(from, to)
        // chain two filters.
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
     * get retrieve operations.
     * 
     * @param filter
     * @return operations
     */
    public ArrayList getRetrieveOperations(ModelFilterI filter) {
        // The filter maps each payload rate to a collection of AIDs. One retrieve operation is
        // built per AID, with no to-AID; for example, two AIDs under one rate and one AID under
        // another give three operations. The operations are built here but not run.
        if (filter instanceof PhotonicConnectionDataFilterI) {
            HashMap aids = ((PhotonicConnectionDataFilterI) filter)
                    .getRetrieveAids();
            ArrayList operations = new ArrayList();
            Iterator rates = aids.keySet().iterator();
            while (rates.hasNext()) {
                PayloadRateI cmdRate = (PayloadRateI) rates.next();
                Iterator rateAids = ((Collection) aids.get(cmdRate)).iterator();
                while (rateAids.hasNext()) {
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
     * @return the ochFacilityList
     */
    private OchFacilityDataMap getOCHfacilityList() {
        return ochFacilityList;
    }

    /**
     * Exact lookup by shelf, slot, sub-slot and port. Returns null when there is no match or when
     * the id fails the range checks in get.
     */
    public FacilityI getOchfacility(Id id) {
        return getOCHfacilityList().get(id);
    }

    /**
     * The id is cast to Id, so any other IdI implementation causes a ClassCastException.
     */
    public FacilityI[] getOchFacilities(IdI id) {
        return getOCHfacilityList().getFacs((Id) id);
    }

    /**
     * Gets the ModelListener for listening the EquipModelChanged Objects
     */
    public ModelListenerI<EquipmentModelChanged, EquipmentModelI> getEqpFacRetrievalListener() {
        // Created on first use and reused after that, so enableEvents adds and removes one and the
        // same listener object.
        if (eqptFacListener == null) {
            eqptFacListener = new ModelListenerI<EquipmentModelChanged, EquipmentModelI>() {
                @Override
                public void modelChanged(EquipmentModelI aModel,
                        EquipmentModelChanged obj) {
                    List addedObjects = obj.getAddedObjs();
                    List attChangedObjects = obj.getAttributesChangesObjs();
                    List deletedObjects = obj.getDeletedObjs();

                    // Only the first non-empty relevant group is handled for each event. Attribute
                    // changes go through the update path, deletions through the removal path. All
                    // the work runs later on the Swing event thread.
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

                    // A full refresh of the equipment model leads to a rebuild of the OCH
                    // facilities, run later on the Swing thread.
                    SwingUtilities.invokeLater(new SwingRouter());
                }

            };
        }

        return eqptFacListener;
    }

    /**
     * Gets the ModelListener for listening to inventory model changes
     */
    public ModelListenerI<Object, InventoryModelI> getInvModelListener() {
        // The change object must be an ArrayList of VikingCircuitPack. Each pack is looked up as
        // equipment, and the result is routed as added or deleted according to isAdded.
        if (invModelListener == null) {
            invModelListener = new ModelListenerI<Object, InventoryModelI>() {

                @Override
                public void modelChanged(InventoryModelI aModel, Object obj) {
                    ArrayList<VikingCircuitPack> vcp = (ArrayList<VikingCircuitPack>) obj;
                    ArrayList<VikingEquipmentI> addedObjects = new ArrayList<VikingEquipmentI>(
                            0);
                    ArrayList<VikingEquipmentI> deletedObject = new ArrayList<VikingEquipmentI>(
                            0);
                    // Iterates a shallow clone of the list that was passed in.
                    ArrayList<VikingCircuitPack> tmpVcp = (ArrayList<VikingCircuitPack>) vcp
                            .clone();
                    if (!tmpVcp.isEmpty()) {
                        Iterator<VikingCircuitPack> itr = tmpVcp.iterator();
                        VikingCircuitPack cvcp;
                        while (itr.hasNext()) {
                            cvcp = itr.next();
                            if (cvcp.isAdded()) {
                                // The added and deleted lists grow across the loop, and the same
                                // list object goes to every SwingRouter posted. Each router
                                // therefore processes whatever the list holds when it runs on the
                                // Swing thread.
                                addedObjects
                                        .add((VikingEquipmentI) eqpModel
                                                .findEquipment(cvcp));
                                if (doRefresh(addedObjects)) {
                                    SwingUtilities
                                            .invokeLater(new SwingRouter(
                                                    addedObjects, true, false));
                                }
                            } else {
                                deletedObject
                                        .add((VikingEquipmentI) eqpModel
                                                .findEquipment(cvcp));
                                if (doRefresh(deletedObject)) {
                                    SwingUtilities
                                            .invokeLater(new SwingRouter(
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

        return (ModelListenerI<Object, InventoryModelI>) invModelListener;
    }

    /**
     * Checks whether any of the changed objects is a supported equipment or
     * an OCH facility.
     * 
     * @param changedObjects
     *            List of changed objects from baseModel
     * @return true if a changed object is a supported equipment or an OCH
     *         facility.
     */
    private boolean doRefresh(List changedObjects) {
        // An empty list never causes a refresh.
        if (changedObjects.isEmpty()) {
            return false;
        }
        boolean doRefresh = false;
        for (Iterator i = changedObjects.iterator(); i.hasNext();) {
            Object obj = i.next();
            // Equipment counts when its base string is in supportedEquipList, and a facility
            // counts when its family is 103. The first match ends the scan.
            if (obj instanceof VikingEquipmentI
                    && supportedEquipList
                            .contains(((VikingEquipmentI) obj).getEqpBaseString())) {
                doRefresh = true;
                break;
            }
            if (obj instanceof FacilityI) {
                // 103 is the OCH facility family
                if (((FacilityI) obj).getFamily() == 103) {
                    doRefresh = true;
                    break;
                }
            }
        }
        return doRefresh;
    }

    /**
     * Carries one batch of changed objects to the Swing event thread. The constructor with no
     * arguments sets up a full rebuild instead of a batch.
     */
    private class SwingRouter implements Runnable {

        private List changedObjects;
        private boolean isUpdate = false;
        private boolean isRemoval = false;

        public SwingRouter(List obj, boolean update, boolean remove) {
            this.isUpdate = update;
            this.isRemoval = remove;
            changedObjects = obj;
        }

        public SwingRouter() {
            this.isUpdate = false;
            this.isRemoval = false;
            changedObjects = null;
        }

        public void run() {
            // isUpdate takes priority when both flags are set. When neither is set, the router
            // runs a refresh.
            if (this.isUpdate) {
                routeUpdateData(changedObjects);
            } else if (this.isRemoval) {
                routeRemoveData(changedObjects);
            } else {
                routeRefreshData();
            }
        }
    }

    /*
     * Adds the OCH facilities of the added or changed equipment and
     * facilities to the model.
     */
    void routeUpdateData(final List changedObjects) {
        // Runs on the Swing thread, queued by SwingRouter. An empty batch changes nothing.
        if (changedObjects.isEmpty()) {
            return;
        }

        boolean modelChanged = false;
        for (Iterator i = changedObjects.iterator(); i.hasNext();) {
            Object obj = i.next();
            if (obj instanceof EquipmentI) {
                EquipmentI theEquipment = (EquipmentI) obj;
                String eqpKey = theEquipment.getType().getKey();

                // Amplifier cards add their two LINE facilities but leave modelChanged false, so
                // by themselves they fire no event.
                if (limTypecardInfoMap.get(eqpKey) != null) {
                    getOCHfacilityList().addOchForAmpEquipment(theEquipment);
                } else if (supportedCMDs
                        .contains(theEquipment.getType().getKey())) {
                    getOCHfacilityList().addOchForCMDEquipment(theEquipment);
                    modelChanged = true;
                }
            } else if (obj instanceof FacilityI) {
                FacilityI theFacility = (FacilityI) obj;
                // A changed facility is matched to the equipment in its slot. It is then added
                // through addOchFacility once for each such equipment whose base string is in
                // supportedCMDs.
                EquipmentI[] theEquipment = getEquipmentModel().getEquipmentforSlot(theFacility.getId());
                for (EquipmentI selEqp : theEquipment) {
                    if (supportedCMDs
                            .contains(selEqp
                                    .getEqpBaseString())) {
                        getOCHfacilityList().addOchFacility(selEqp,
                                theFacility);
                        modelChanged = true;
                    }
                }
            }
        }
        // At most one change event, carrying null, is fired per batch, however many facilities
        // were added.
        if (modelChanged) {
            fireModelChanged(null);
        }
    }

    /* Remove data from the model. */
    void routeRemoveData(final List deletedObjects) {
        if (deletedObjects.isEmpty()) {
            return;
        }
        for (Iterator i = deletedObjects.iterator(); i.hasNext();) {
            Object eqp = i.next();
            if (eqp instanceof EquipmentI) {
                EquipmentI theEquipment = (EquipmentI) eqp;
                // Facilities are collected first and removed afterwards, because removing from the
                // shelf's HashSet while iterating it would throw a
                // ConcurrentModificationException.
                int shelfNumber = theEquipment.getId().getShelfId();
                // List of removable facilities
                ArrayList<FacilityI> removableFacs = new ArrayList<FacilityI>(
                        0);
                if (supportedEquipList.contains(theEquipment.getEqpBaseString())) {
                    Iterator<Map.Entry<Integer, HashSet<FacilityI>>> allfacilities = getOCHfacilityList()
                            .getOchFacilitListEntrySet().iterator();
                    while (allfacilities.hasNext()) {
                        Map.Entry<Integer, HashSet<FacilityI>> facilityISet = allfacilities
                                .next();
                        // Only the set for the equipment's shelf id is searched. Within it,
                        // facilities in the same slot are removed, whatever their port.
                        if (facilityISet.getKey().intValue() == shelfNumber) {
                            Iterator<FacilityI> facs = facilityISet.getValue()
                                    .iterator();
                            while (facs.hasNext()) {
                                FacilityI afacility = facs.next();
                                if (afacility.getId().getShelfNumber() == shelfNumber
                                        && afacility.getId().getSlot() == theEquipment
                                                .getId().getSlot()) {
                                    removableFacs.add(afacility);
                                }
                            }
                        }
                    }
                }
                // remove all the facility list from ochfacilityList
                if (!removableFacs.isEmpty()) {
                    getOCHfacilityList().remove(removableFacs);
                    // An event is fired for each deleted equipment that had facilities in the map,
                    // so one batch can fire several events.
                    fireModelChanged(null);
                }
            }
        }

    }

    /** Rebuilds the OCH facilities when the equipment model is refreshed. */
    void routeRefreshData() {
        // Adds facilities for the current equipment without clearing the map first. Facilities
        // already in the map stay there, and equal ones keep their bandwidth through add.
        intializeOCHfacilities();
    }

    private void setEqpAdapter() {
        if (eqpModel != null) {
            // The adapter is taken from the concrete EquipmentModel, so eqpModel must be one when
            // it is not null.
            eqpAdapter = ((EquipmentModel) eqpModel).getAdapter();
        } else {
            eqpAdapter = null;
        }
    }

    /**
     * Clean up any cross connections as well what what they used. This should
     * be done in the case of an errored reconfiguration retrieve.
     * 
     * @param appliedfilters
     */
    public void disposeFilterAndData(ArrayList appliedfilters) {

        // Only filters that containsFilter reports are cleaned up. A null list is only logged.
        if (appliedfilters != null) {
            for (Iterator<PhotonicConnectionDataFilterI> it = appliedfilters
                    .iterator(); it.hasNext();) {
                PhotonicConnectionDataFilterI filter = it.next();
                if (containsFilter(filter)) {
                    cleanUp(filter);
                }
            }

        } else {
            Context.logError(getClass().toString()
                    + " No filters matching the failed retrieval found");
        }
    }

    /**
     * Removes the connections matching the filter and frees their bandwidth.
     * 
     * @param filter
     */
    public void cleanUp(PhotonicConnectionDataFilterI filter) {
        if (filter != null) {
            // Look through the new data in case the retrieve was not complete.
            List<PhotonicConnectionDataI> copy = new ArrayList<PhotonicConnectionDataI>(
                    this.getdataStore());
            PhotonicConnectionDataI conn;
            for (Iterator<PhotonicConnectionDataI> crossConnects = copy
                    .iterator(); crossConnects.hasNext();) {
                conn = crossConnects.next();
                if (filter.isMatched(conn)) {
                    // Remove from Model
                    conn.freeBandwidth();
                    // Iterating the copy lets removeXcon change the store while the loop is
                    // running.
                    this.removeXcon(conn);
                }
            }

        }
    }

    public ArrayList<PhotonicFacility> getOCHfacilities(int ShelfId) {
        return null;
    }

    /**
     * Returns a new flat list of every OCH facility on every shelf.
     */
    public ArrayList<FacilityI> getAllOCHfacilities() {
        return getOCHfacilityList().getAllFacs();
    }

    public void applyFilter(Object key, PhotonicConnectionDataFilterI filter,
            boolean forced) {
        // The flag is set before dataCache is pointed at data, so from here on getdataStore and
        // getPhotonicConnectionData use dataCache. After the assignment both fields refer to the
        // same list until one of them is reassigned. populated records that a filter has been
        // applied at least once.
        retrieveInProgress = true;
        dataCache = data;
        populated = true;
        super.applyFilter(key, filter, forced);
    }

    public synchronized boolean isPopulated() {
        return populated;
    }

    @Override
    public void fireModelRefreshed(Object obj) {
        // Ends the retrieve state and points dataCache at data again before listeners are told of
        // the refresh.
        retrieveInProgress = false;
        dataCache = data;
        super.fireModelRefreshed(obj);
    }

    /**
     * @return the ArrayList being used for photonic connection data.
     */
    ArrayList<PhotonicConnectionDataI> getdataStore() {
        // Chooses the list that removals apply to: dataCache while a filtered retrieve is running,
        // data otherwise.
        if (retrieveInProgress) {
            return dataCache;
        } else {
            return data;
        }
    }

    /*
     * Refreshes all photonic connection data.
     * 
     * @param key The key that is used to indicate whom to notify of completion
     */
    public void refreshFromPhotonicNetwork(Object key) {
        // Refreshes with the ALL filter and forced set to true. refreshFromSiteOTS does the same
        // with forced set to false.
        String filter = "ALL";
        refresh(key, filter, true);
    }

    public void refreshFromSiteOTS(Object key) {
        String filter = "ALL";
        refresh(key, filter, false);
    }

    /**
     * Refresh the model using the filter string provided.
     * 
     * @param key
     * @param filter
     */
    public void refresh(Object key, String filter, boolean manual) {

        // The manual flag is passed to applyFilter as its forced argument.
        PhotonicConnectionDataFilter allFilter = new PhotonicConnectionDataFilter();
        allFilter.parseFilterString(filter);
        applyFilter(key, allFilter, manual);
    }

    public void addConnectionModelListener(ModelListenerI listener) {
        super.addModelListener(listener);

    }

    public void removeConnectionModelListener(ModelListenerI listener) {
        super.removeModelListener(listener);
    }

    /**
     * The operation reports back to this model. Its operationCompleted then points dataCache at
     * data and fires an event with empty lists.
     */
    public void retrieve(PhotonicConnectionModel model, PayloadRateI aRate, String aFromAid,
            String aToAid, PhotonicConnectionDataFilterI theFilter) {

        RetrievePhotonicConnectionOperation op = new RetrievePhotonicConnectionOperation(
                model, aRate, aFromAid, aToAid, theFilter);
        op.setUserObject(this);
        op.add(this);
        op.execute();
    }

    /**
     * Works like retrieve but uses the reconfiguration operation, which operationCompleted handles
     * in its own branch in the same way.
     */
    public void reconfigRetrieve(PhotonicConnectionModel model, PayloadRateI aRate,
            String aFromAid, String aToAid, PhotonicConnectionDataFilterI theFilter) {

        ReconfigRtrvPhotonicConnOperation op = new ReconfigRtrvPhotonicConnOperation(
                model, aRate, aFromAid, aToAid, theFilter);
        op.setUserObject(this);
        op.add(this);
        op.execute();
    }

    protected ArrayList getApplicableFilters() {
        return CurrentFilters;
    }

    /**
     * @param currentFilters
     *            the applicableFilters to set
     */
    public void setApplicableFilters(ArrayList currentFilters) {
        this.CurrentFilters = currentFilters;
    }

    /**
     * @return the operationSuccess
     */
    public boolean isOperationSuccess() {
        return operationSuccess;
    }

    public void setActiveRequired(boolean isActiveRequired) {
        this.isActiveRequired = isActiveRequired;
    }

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
     * Sends the changed parameters with the edit. The changed event and the ADJ retrieval follow
     * in operationCompleted once the operation finishes.
     */
    public void editCommand(PhotonicConnectionDataI photonicData, Map<String, String> parameterMap) {
        EditPhotonicConnectionOperation op = new EditPhotonicConnectionOperation(curSession, photonicData);
        op.setChangedParam(parameterMap);
        op.setUserObject(photonicData);
        op.add(this);
        op.execute();

    }

}
