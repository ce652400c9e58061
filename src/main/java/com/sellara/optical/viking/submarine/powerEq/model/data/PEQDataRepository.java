package com.sellara.optical.viking.submarine.powerEq.model.data;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.sm.viking.sm_optnet_data_model.submarine.tools.powerequalization.peqlookuptabledata.PeqLookupTableDataGroup;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.NetworkNodeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class acts as a database for all the viking network topology under Submarine Power Equalization application to store and access in
 * systematic way
 * 
 * @see PEQDataRepoI
 */
public class PEQDataRepository implements PEQDataRepoI, PEQConstantsI {

    /** Map of all the TIDs. Key = TID, Value = PEQDataTID */
    private Map<String, PEQDataTID> tidMap = new ConcurrentHashMap<String, PEQDataTID>();

    /** Reference containing Power Equalization model object */
    private PEQModel modelPowerEq;
    
    /**
     * Lookup table parsed from XML in the constructor. It stays null if loading yields nothing, so
     * callers of getLookupDataObject must handle null.
     */
    private PeqLookupTableDataGroup lookupDataObject = null;

    /**
     * Class constructor to initialize initial parameters
     */
    public PEQDataRepository(PEQModel modelPowerEq) {
        // The model must be set before any add or remove runs. Every add and remove records its
        // object in this model's changed-data lists.
        this.modelPowerEq = modelPowerEq;

        // The lookup table is loaded once, when the repository is built. A changed XML file is not
        // picked up until a new repository is created or setLookupDataObject is called again.
        setLookupDataObject();
    }
    
    /**
     * Adds one product keyed by its TID. Returns false when the product has no usable TID, when
     * the TID is already present, or when creation fails. The existing entry is never replaced.
     */
    public boolean addProduct(Viking product) {

        try {
            // A null key here also covers a null product and an unsupported shelf model, because
            // getProductTID folds all of those into null.
            String tidKey = getProductTID(product);

            if (tidKey == null) {
                return false;
            }

            /*
             * If product TID is already there in the MAP then do not add it to MAP again
             */
            if (getTidMap().containsKey(tidKey)) {
                // Duplicate TIDs are ignored rather than refreshed. A product that logs in again
                // under the same TID keeps its old PEQDataTID and listeners.
                return false;
            }

            // Create PEQDataTID object and add in repository
            PEQDataTID tidAdded = new PEQDataTID(product, modelPowerEq, this);

            // Add entry to TID MAP
            getTidMap().put(tidKey, tidAdded);

            // Record the added TID model obj in the changed data added objects
            getModelPowerEq().getChangedDataAddedObjs().add(tidAdded);

            // Only a genuinely new TID is reported as an add. updateProductsList relies on this to
            // decide whether anything changed.
            return true;
        } catch (Exception e) {
            // Any failure while building the PEQDataTID is logged and reported as false. Nothing
            // is put in the map in that case, because put comes after construction.
            Context.logError(e);
        }

        return false;
    }
    
    /**
     * Removes the product's TID entry, deregisters its listeners and records it as deleted.
     * Returns false if the TID is unknown or unusable.
     */
    public boolean removeProduct(Viking product) {

        try {

            // The key is derived the same way as in addProduct. A product whose shelf model has
            // since become unsupported cannot be removed by this method.
            String tidKey = getProductTID(product);

            if (tidKey == null) {
                return false;
            }

            /*
             * Remove the product from the MAP based on its TID key
             */
            if (getTidMap().containsKey(tidKey)) {
                // Remove powerEqTid product from the MAP
                PEQDataTID tidRemoved = getTidMap().remove(tidKey);

                // Deregister product from listeners
                tidRemoved.deregisterListenerOfOtherModels();

                // Record the removed TID model obj in the changed data deleted objects
                getModelPowerEq().getChangedDataDeletedObjs().add(tidRemoved);

                // Listeners are deregistered only after the entry leaves the map, so lookups no
                // longer see a TID that is being torn down.
                return true;
            }
        } catch (Exception e) {
            // If deregistration throws, the TID is already out of the map but is not recorded in
            // the deleted objects.
            Context.logError(e);
        }

        // Reached for an unknown TID or after a logged failure.
        return false;
    }

    /**
     * @param prodsLoggedIn
     *            List of products currently logged in
     * 
     * @return Return true if any product was added to or removed from the repository
     */
    public boolean updateProductsList(List prodsLoggedIn) {

        /*
         * Flag returns true if it has made any changes to product MAP
         */
        boolean isUpdated = false;
        // Reconciles the map with the full logged-in list. New TIDs are added first, then every
        // TID not in the list is removed. A null list throws inside the try and is logged,
        // returning false.
        try {

            // If no products are logged in then remove all products from the repository
            if (prodsLoggedIn.isEmpty() && getTidMap().isEmpty() == false) {

                // Empty-list shortcut: every entry is deregistered and recorded as deleted, then
                // the whole map is cleared. Always returns true, because the map was non-empty.
                for (Entry<String, PEQDataTID> tidEntrySet : getTidMap().entrySet()) {

                    // Each removed object is recorded individually so listeners of the changed
                    // data see one delete per TID.
                    PEQDataTID tidToRemove = tidEntrySet.getValue();

                    // Deregister product from listeners
                    tidToRemove.deregisterListenerOfOtherModels();

                    // Record the removed TID model obj in the changed data deleted objects
                    getModelPowerEq().getChangedDataDeletedObjs().add(tidToRemove);
                }

                // Clear the TID MAP as well
                getTidMap().clear();

                // All NEs are removed from the repository
                return true;
            }

            // Removals are collected first and applied after the scan. This keeps the scan over
            // map values separate from the map mutation.
            List<String> removePowerEqTids = new ArrayList<String>();

            // Only Viking entries are kept. Other objects in prodsLoggedIn are ignored for both
            // adding and the keep check.
            List<Viking> vikingProductsLoggedIn = new ArrayList<Viking>();

            // first find list of new products being logged in
            for (Object aProductLoggedIn : prodsLoggedIn) {

                // Non-Viking entries neither add nor keep a TID. A list holding only non-Viking
                // objects therefore removes every stored TID.
                if (aProductLoggedIn instanceof Viking) {
                    Viking aVikingProductLoggedIn = (Viking) aProductLoggedIn;
                    vikingProductsLoggedIn.add(aVikingProductLoggedIn);

                    // Adds run before the removal scan, so TIDs added in this call are also
                    // checked against the list. They always match, since they came from it.
                    boolean isAdded = addProduct(aVikingProductLoggedIn);

                    // isUpdated stays true once any add succeeds. Example: adds returning false,
                    // true, false give true.
                    isUpdated = isUpdated || isAdded;
                }
            }

            // Now find which existing PowerEq list got removed.
            for (PEQDataTID tidAlreadyAvailable : getTidMap().values()) {

                // A stored TID survives only if some logged-in Viking yields the same TID string
                // through getProductTID.
                boolean isTidStillExist = false;

                for (Viking aProduct : vikingProductsLoggedIn) {

                    // A product whose TID is now null (unsupported shelf model) never matches, so
                    // its earlier entry is removed.
                    String aProductTid = getProductTID(aProduct);

                    // Exact, case-sensitive comparison with the stored TID, unlike
                    // getTIDForLineIdentifier, which ignores case.
                    if (tidAlreadyAvailable.getTid().equals(aProductTid)) {
                        isTidStillExist = true;
                        // One match is enough; duplicates in the list do not matter.
                        break;
                    }
                }

                // No logged-in product carries this TID, so it is scheduled for removal.
                if (isTidStillExist == false) {
                    // The stored TID string is used as the removal key. This assumes getTid()
                    // equals the key under which addProduct stored the entry.
                    removePowerEqTids.add(tidAlreadyAvailable.getTid());
                }
            }

            // Update PowerEq list only if it is not empty list
            if (removePowerEqTids.isEmpty() == false) {

                // remove list of tids from the repository
                for (String tidKey : removePowerEqTids) {

                    // Removal uses the key collected above. A concurrent change between scan and
                    // removal would make this return null.
                    PEQDataTID tidRemoved = getTidMap().remove(tidKey);

                    // Deregister product from listeners
                    tidRemoved.deregisterListenerOfOtherModels();

                    // Record the removed TID model obj in the changed data deleted objects
                    getModelPowerEq().getChangedDataDeletedObjs().add(tidRemoved);

                    // Any removal marks the list as updated, regardless of whether adds occurred.
                    isUpdated = true;
                }
            }

        } catch (Exception e) {
            // A failure part way through leaves the adds and removals done so far in place. The
            // return value then reflects only those steps.
            Context.logError(e);
        }

        // False means no TID was added or removed.
        return isUpdated;
    }
    /**
     * @param product
     *            Viking product
     * @return TID of the product
     */
    public String getProductTID(Viking product) {

        // Returns the TID string for a product, or null when there is none or the shelf model is
        // not one of the three accepted types. Null here is what keeps a product out of the map.
        try {

            /*
             * Accept only products whose shelf model is a ShelfModel, VikingShelfModel or NetworkNodeModel
             */
            if (product == null || product.getTID() == null || product.getTID().toString() == null) {
                // The toString null check covers a TID object whose string form is null.
                return null;
            } else if (!(product.getShelfModel() instanceof ShelfModel) && !(product.getShelfModel() instanceof VikingShelfModel)
                    && !(product.getShelfModel() instanceof NetworkNodeModel)) {
                // Products with any other shelf model, including a null one, are treated as having
                // no TID and never enter the repository.
                return null;
            }

            // toString of the TID is the map key used everywhere in this class.
            return product.getTID().toString();

        } catch (Exception e) {
            // Any exception from the product is logged and treated as having no TID.
            Context.logError(e);
        }

        return null;
    }

    /*
     * Get all the TID from the Power Equalization application
     */
    @Override
    public Map<String, PEQDataTID> getAllTID() {
        // Returns the live backing map, not a copy. Changes made through it bypass the added and
        // deleted bookkeeping.
        return getTidMap();
    }

    /**
     * @param tid
     *            TID of the NE
     * @return PowerEq model object of particular TID
     */
    @Override
    public PEQDataTID getTID(String tid) {

        try {

            // ConcurrentHashMap rejects null keys, so a null TID is answered here instead of
            // reaching get.
            if (tid == null) {
                return null;
            }

            // Exact key lookup, so case must match the stored TID.
            return getTidMap().get(tid);

        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    /**
     * @return List of all the OTS present in the PowerEq repository
     */
    @Override
    public List<PEQDataOTS> getAllOTS() {

        // Flattens the OTS maps of all TIDs into one list. The order follows map iteration and is
        // not guaranteed.
        List<PEQDataOTS> allOTS = new ArrayList<PEQDataOTS>();
        try {

            // Always returns a list, possibly empty, never null.
            for (PEQDataTID tidPowerEq : getTidMap().values()) {
                allOTS.addAll(tidPowerEq.getOtsMap().values());
            }
        } catch (Exception e) {
            Context.logError(e);
        }

        return allOTS;
    }

    /**
     * @param tid
     *            TID of the NE
     * @return MAP containing list of OTS present in the NE by providing TID
     */
    @Override
    public Map<String, PEQDataOTS> getAllOTSWithinTID(String tid) {

        try {

            // Returns the TID's own OTS map, not a copy, or null if the TID is unknown or null.
            PEQDataTID tidPowerEq = getTID(tid);

            if (tidPowerEq == null) {
                return null;
            }

            return tidPowerEq.getOtsMap();

        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    /**
     * @return List of all the WSS present in the PowerEq repository of all NE
     */
    @Override
    public List<PEQDataWSS> getAllWSS() {

        // Collects the WSS of every OTS in every TID. An OTS without a WSS is skipped, so the list
        // can be shorter than getAllOTS.
        List<PEQDataWSS> allWSS = new ArrayList<PEQDataWSS>();
        try {

            for (PEQDataTID tidPowerEq : getTidMap().values()) {

                for (PEQDataOTS otsPowerEq : tidPowerEq.getOtsMap().values()) {

                    if (otsPowerEq.getWssPowerEq() != null) {
                        allWSS.add(otsPowerEq.getWssPowerEq());
                    }
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }

        return allWSS;
    }

    /**
     * @param tid
     *            TID of the NE
     * @return Returns all the WSS present in the particular TID NE.Return empty list if not found
     */
    @Override
    public List<PEQDataWSS> getAllWSSWithinTID(String tid) {

        // Returns an empty list, never null, for a null or unknown TID.
        List<PEQDataWSS> allWSSWithinTID = new ArrayList<PEQDataWSS>();

        try {

            if (tid == null) {
                return allWSSWithinTID;
            }

            // The match uses each entry's getTid() rather than a map key lookup, so it scans all
            // TIDs.
            for (PEQDataTID tidPowerEq : getTidMap().values()) {

                // All TIDs with an equal getTid() contribute. Normally there is at most one, since
                // the map key is the TID.
                if (tidPowerEq.getTid().equals(tid)) {

                    for (PEQDataOTS otsPowerEq : tidPowerEq.getOtsMap().values()) {

                        if (otsPowerEq.getWssPowerEq() != null) {
                            allWSSWithinTID.add(otsPowerEq.getWssPowerEq());
                        }

                    }
                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }
        return allWSSWithinTID;
    }

    /**
     * @param otsId
     *            AID of the OTS facility
     * @return Returns WSS facility for particular ots
     */
    @Override
    public PEQDataWSS getWSSWithinOTS(String otsId) {

        // Returns the WSS of the first OTS whose AID equals otsId, searching every TID. The result
        // can be null either when no OTS matches or when the matching OTS has no WSS.
        try {

            if (otsId == null) {
                return null;
            }

            for (PEQDataTID tidPowerEq : getTidMap().values()) {

                for (PEQDataOTS otsPowerEq : tidPowerEq.getOtsMap().values()) {

                    // OTS AIDs are compared across all NEs. If two NEs share an AID, whichever map
                    // iteration reaches first wins.
                    if (otsPowerEq.getOtsAid().equals(otsId)) {
                        return otsPowerEq.getWssPowerEq();
                    }

                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    /**
     * @param lineProvFeAddr
     *            Provisioned far-end address of the LINE
     * 
     * @return Return OTS grid for particular line
     */
    @Override
    public TypeGridConfiguration getGridType(String lineProvFeAddr) {

        // The OTS lookup runs twice, once to test and once to read, so each call scans the
        // topology two times.
        if (lineProvFeAddr != null && getOTSForLine(lineProvFeAddr) != null) {
            return getOTSForLine(lineProvFeAddr).getGridType();
        }

        // NONE covers a null address, an address that matches no OTS, and lookup failures.
        return TypeGridConfiguration.NONE;
    }

    /**
     * @param lineProvFeAddrTx
     *            TX port provisioned far-end address
     * @param lineProvFeAddrRx
     *            RX port provisioned far-end address
     * @return true if grid type of TX and RX port grid is not same
     */
    @Override
    public boolean isMixedGrid(String lineProvFeAddrTx, String lineProvFeAddrRx) {

        // Returns true when either side has no known grid or when the two grids differ. An unknown
        // side counts as mixed.
        TypeGridConfiguration gridTypeTx = getGridType(lineProvFeAddrTx);

        TypeGridConfiguration gridTypeRx = getGridType(lineProvFeAddrRx);

        // Example: TX resolves to FIXED_GRID and RX matches no OTS; RX is NONE, so the result is
        // true.
        if (gridTypeTx == TypeGridConfiguration.NONE || gridTypeRx == TypeGridConfiguration.NONE) {
            return true;
        } else if (gridTypeTx.equals(gridTypeRx) == false) {
            return true;
        }

        return false;
    }

    /**
     * @param lineProvFeAddrTx
     *            TX port provisioned far-end address
     * @param lineProvFeAddrRx
     *            RX port provisioned far-end address
     * @return true if grid type of TX and RX port grid is Fixed Grid
     */
    @Override
    public boolean isFixedGrid(String lineProvFeAddrTx, String lineProvFeAddrRx) {

        // True only when both sides resolve to FIXED_GRID. An unknown side gives false here, while
        // isMixedGrid gives true.
        TypeGridConfiguration gridTypeTx = getGridType(lineProvFeAddrTx);

        TypeGridConfiguration gridTypeRx = getGridType(lineProvFeAddrRx);

        if (gridTypeTx == TypeGridConfiguration.FIXED_GRID && gridTypeTx.equals(gridTypeRx)) {
            return true;
        }

        return false;
    }

    /**
     * @param lineProvFeAddrTx
     *            TX port provisioned far-end address
     * @param lineProvFeAddrRx
     *            RX port provisioned far-end address
     * @return true if grid type of TX and RX port grid is Flexible Grid
     */
    @Override
    public boolean isFlexibleGrid(String lineProvFeAddrTx, String lineProvFeAddrRx) {

        // True only when both sides resolve to FLEXIBLE_GRID.
        TypeGridConfiguration gridTypeTx = getGridType(lineProvFeAddrTx);

        TypeGridConfiguration gridTypeRx = getGridType(lineProvFeAddrRx);

        if (gridTypeTx == TypeGridConfiguration.FLEXIBLE_GRID && gridTypeTx.equals(gridTypeRx)) {
            return true;
        }

        return false;
    }

    /**
     * @param lineProvFeAddr
     *            Provisioned far-end address of the LINE
     * @return Returns true if the LIM of the line has computed powers for the line's grid type, false otherwise
     */
    @Override
    public boolean isPowersComputed(String lineProvFeAddr) {

        // The LIM and grid type are looked up separately from the same address, each with its own
        // scan of the topology.
        PEQDataLIM lim = getLIMForLine(lineProvFeAddr);

        if (lim != null) {

            // The grid type picks which computed flag is read: CHMON for fixed grid, SDMON for
            // flexible grid.
            switch (getGridType(lineProvFeAddr)) {

                case FIXED_GRID:
                    return lim.isPowersComputedChmon();
                case FLEXIBLE_GRID:
                    return lim.isPowersComputedSdmon();
                default:
                    // NONE or any other grid type is reported as not computed even when a LIM
                    // exists.
                    return false;
            }
        }

        return false;
    }

    @Override
    public List<PEQDataFacilityCHC> getFacilitiesCHC(String tid, String wssId) {

        return null;
    }

    @Override
    public List<PEQDataFacilityNMCC> getFacilitiesNMCC(String tid, String wssId) {

        return null;
    }

    @Override
    public List<PEQDataFacilitySSC> getFacilitiesSSC(String tid, String wssId) {

        return null;
    }

    /**
     * @param tid
     *            TID of the NE
     * @param wssId
     *            AID of the WSS facility
     * @return Returns WSS facility object using WSS AID
     */
    public PEQDataWSS getWSS(String tid, String wssId) {

        // A null or unknown TID gives an empty list, so the method returns null without throwing.
        List<PEQDataWSS> allWssInTid = getAllWSSWithinTID(tid);

        for (PEQDataWSS wss : allWssInTid) {

            // The match is exact on the WSS AID. A null wssId never matches.
            if (wss.getWssAid().equals(wssId)) {
                return wss;
            }
        }

        return null;
    }

    @Override
    public List<PEQDataFacilitySDMON> getFacilitiesSDMON(String tid, String wssId) {

        return null;
    }

    /**
     * @param lineProvFeAddr
     *            Provisioned far-end address of the LINE facility
     * @return PEQDataOTS model class for particular LINE using provisioned far-end addr
     */
    @Override
    public PEQDataOTS getOTSForLine(String lineProvFeAddr) {

        // Finds the OTS whose LIM or ISS owns an ADJ line or ADJ peer with this provisioned
        // far-end address. The first match in map iteration order is returned.
        try {

            // The empty-string check in each condition below means a blank far-end address can
            // never match.
            if (lineProvFeAddr == null) {
                return null;
            }

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    // Per OTS, the LIM is checked before the ISS, and for each the ADJ line is
                    // checked before its peers.
                    PEQDataLIM limPowerEq = otsEntrySet.getValue().getLimPowerEq();

                    if (limPowerEq != null) {

                        // Far-end addresses are compared exactly. Trimming is used only to reject
                        // blank values, not to normalise the match.
                        PEQDataFacilityADJLine adjLine = limPowerEq.getAdjLinePowerEq();

                        // check if the passed far-end address belongs to the LIM ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                            return otsEntrySet.getValue();
                        } else {
                            // check among adj peer list
                            for (PEQDataFacilityADJPeer adjPeer : limPowerEq.getAdjPeerPowerEq()) {

                                if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                        && adjPeer.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                                    return otsEntrySet.getValue();
                                }
                            }
                        }
                    }

                    // The ISS is checked even when the LIM exists but did not match.
                    PEQDataISS issPowerEq = otsEntrySet.getValue().getIssPowerEq();

                    if (issPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = issPowerEq.getAdjLinePowerEq();

                        // check if the passed far-end address belongs to the ISS ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                            return otsEntrySet.getValue();

                        } else {
                            // check if the passed far-end address belongs to the ISS ADJ peer list
                            for (PEQDataFacilityADJPeer adjPeer : issPowerEq.getAdjPeerPowerEq()) {

                                if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                        && adjPeer.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                                    return otsEntrySet.getValue();
                                }
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    /**
     * @param lineProvFeAddr
     *            Provisioned far-end address of the LINE facility
     * @return WSS port topology map of the OTS the LINE belongs to, or null if not found
     */
    @Override
    public Map<String, PEQDataWSSPortTopology> getWssPortTopologyForLine(String lineProvFeAddr) {

        // Returns the same OTS's live WSS port topology map, or null when the address is null or
        // unmatched.
        if (lineProvFeAddr != null) {

            PEQDataOTS otsPowerEq = getOTSForLine(lineProvFeAddr);

            if (otsPowerEq != null) {
                return otsPowerEq.getWssPortsTopologyMap();
            }
        }

        return null;
    }

    /**
     * @param lineProvFeAddr
     *            Provisioned far-end address of the LINE facility
     * @return PEQDataWSS model class for particular LINE using provisioned far-end addr
     */
    @Override
    public PEQDataWSS getWSSForLine(String lineProvFeAddr) {

        // Uses the same search order and match rules as getOTSForLine. It returns the matching
        // OTS's WSS, which may be null even when a line matched.
        try {

            if (lineProvFeAddr == null) {
                return null;
            }

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    PEQDataLIM limPowerEq = otsEntrySet.getValue().getLimPowerEq();

                    if (limPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = limPowerEq.getAdjLinePowerEq();

                        // check if the passed far-end address belongs to the LIM ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {

                            return otsEntrySet.getValue().getWssPowerEq();
                        } else {
                            // check among adj peer list
                            for (PEQDataFacilityADJPeer adjPeer : limPowerEq.getAdjPeerPowerEq()) {

                                if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                        && adjPeer.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                                    return otsEntrySet.getValue().getWssPowerEq();
                                }
                            }
                        }
                    }

                    PEQDataISS issPowerEq = otsEntrySet.getValue().getIssPowerEq();

                    if (issPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = issPowerEq.getAdjLinePowerEq();

                        // check if the passed far-end address belongs to the ISS ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                            return otsEntrySet.getValue().getWssPowerEq();

                        } else {
                            // check if the passed far-end address belongs to the ISS ADJ peer list
                            for (PEQDataFacilityADJPeer adjPeer : issPowerEq.getAdjPeerPowerEq()) {

                                if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                        && adjPeer.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                                    return otsEntrySet.getValue().getWssPowerEq();
                                }
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    /**
     * @param lineProvFeAddr
     *            Provisioned far-end address of the LINE facility
     * @return PEQDataLIM model class for particular LINE using provisioned far-end addr
     */
    @Override
    public PEQDataLIM getLIMForLine(String lineProvFeAddr) {

        // Uses the same search as getOTSForLine but returns the OTS's LIM. A match on the ISS side
        // still returns the LIM, which may be null.
        try {

            if (lineProvFeAddr == null) {
                return null;
            }

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    PEQDataLIM limPowerEq = otsEntrySet.getValue().getLimPowerEq();

                    if (limPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = limPowerEq.getAdjLinePowerEq();

                        // check if the passed far-end address belongs to the LIM ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {

                            return otsEntrySet.getValue().getLimPowerEq();

                        } else {
                            // check among adj peer list
                            for (PEQDataFacilityADJPeer adjPeer : limPowerEq.getAdjPeerPowerEq()) {

                                if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                        && adjPeer.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                                    return otsEntrySet.getValue().getLimPowerEq();
                                }
                            }
                        }
                    }

                    PEQDataISS issPowerEq = otsEntrySet.getValue().getIssPowerEq();

                    if (issPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = issPowerEq.getAdjLinePowerEq();

                        // check if the passed far-end address belongs to the ISS ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                            // Matched via the ISS, yet the LIM of the same OTS is returned.
                            return otsEntrySet.getValue().getLimPowerEq();
                        } else {
                            // check if the passed far-end address belongs to the ISS ADJ peer list
                            for (PEQDataFacilityADJPeer adjPeer : issPowerEq.getAdjPeerPowerEq()) {

                                if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                        && adjPeer.getLineOutProvFarEndAddr().equals(lineProvFeAddr) == true) {
                                    return otsEntrySet.getValue().getLimPowerEq();
                                }
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    @Override
    public List<PEQDataFacilityADJLine> getAllADJLine() {

        // Includes ADJ lines whose far-end address is blank or null.
        // getAllADJLineProvFarEndAddrPEQ filters those out.
        List<PEQDataFacilityADJLine> allADJLines = new ArrayList<PEQDataFacilityADJLine>();

        try {

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    // Put LIM ADJ line in the list
                    if (otsEntrySet.getValue().getLimPowerEq() != null) {
                        PEQDataFacilityADJLine adjLineLIM = otsEntrySet.getValue().getLimPowerEq().getAdjLinePowerEq();

                        if (adjLineLIM != null) {
                            allADJLines.add(adjLineLIM);
                        }
                    }

                    // Put ISS ADJ line in the list
                    if (otsEntrySet.getValue().getIssPowerEq() != null) {
                        PEQDataFacilityADJLine adjLineISS = otsEntrySet.getValue().getIssPowerEq().getAdjLinePowerEq();

                        if (adjLineISS != null) {
                            allADJLines.add(adjLineISS);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return allADJLines;
    }

    @Override
    public List<String> getAllADJLineProvFarEndAddr() {

        // Returns far-end address strings for LIM and ISS ADJ lines that have a non-blank address.
        // Duplicates are kept.
        List<String> allADJProvFarEndAddr = new ArrayList<String>();

        try {

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    if (otsEntrySet.getValue().getLimPowerEq() != null) {

                        PEQDataFacilityADJLine adjLine = otsEntrySet.getValue().getLimPowerEq().getAdjLinePowerEq();

                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false) {
                            allADJProvFarEndAddr.add(adjLine.getLineOutProvFarEndAddr());
                        }
                    }

                    if (otsEntrySet.getValue().getIssPowerEq() != null) {

                        PEQDataFacilityADJLine adjLine = otsEntrySet.getValue().getIssPowerEq().getAdjLinePowerEq();

                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false) {
                            allADJProvFarEndAddr.add(adjLine.getLineOutProvFarEndAddr());
                        }
                    }
                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return allADJProvFarEndAddr;
    }

    @Override
    public List<PEQDataFacilityADJPeer> getAllADJPeerProvFarEndAddrPEQ() {

        // Returns peer objects, not address strings, and only those with a non-blank far-end
        // address.
        List<PEQDataFacilityADJPeer> allADJProvFarEndAddr = new ArrayList<PEQDataFacilityADJPeer>();

        try {

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    if (otsEntrySet.getValue().getLimPowerEq() != null) {

                        for (PEQDataFacilityADJPeer adjPeer : otsEntrySet.getValue().getLimPowerEq().getAdjPeerPowerEq()) {

                            if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false) {
                                allADJProvFarEndAddr.add(adjPeer);
                            }
                        }
                    }

                    if (otsEntrySet.getValue().getIssPowerEq() != null) {

                        for (PEQDataFacilityADJPeer adjPeer : otsEntrySet.getValue().getIssPowerEq().getAdjPeerPowerEq()) {

                            if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false) {
                                allADJProvFarEndAddr.add(adjPeer);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return allADJProvFarEndAddr;
    }

    @Override
    public PEQDataFacilityADJLine getADJLinePEQForTxLine(String txLineId) {

        // Finds the ADJ line whose TX line identifier equals txLineId. A line without a non-blank
        // far-end address is skipped even if its identifier matches.
        try {

            if (txLineId == null) {
                return null;
            }

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    PEQDataLIM limPowerEq = otsEntrySet.getValue().getLimPowerEq();

                    if (limPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = limPowerEq.getAdjLinePowerEq();

                        // check if the passed txLineId belongs to the LIM ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getTxLineIdentifier() != null && adjLine.getTxLineIdentifier().equals(txLineId) == true) {
                            return adjLine;
                        }
                    }

                    PEQDataISS issPowerEq = otsEntrySet.getValue().getIssPowerEq();

                    if (issPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = issPowerEq.getAdjLinePowerEq();

                        // check if the passed txLineId belongs to the ISS ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getTxLineIdentifier() != null && adjLine.getTxLineIdentifier().equals(txLineId) == true) {
                            return adjLine;
                        }
                    }

                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    /**
     * @param feAddr
     *            FE address of the ADJ LINE
     * 
     * @return ADJ LINE facility with the given provisioned FE address
     */
    public PEQDataFacilityADJLine getADJLinePEQForFEAddr(String feAddr) {

        // Matches only ADJ lines, never peers, by exact far-end address. A blank address never
        // matches.
        try {

            if (feAddr == null) {
                return null;
            }

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    PEQDataLIM limPowerEq = otsEntrySet.getValue().getLimPowerEq();

                    if (limPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = limPowerEq.getAdjLinePowerEq();

                        // check if the passed FE address belongs to the LIM ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getLineOutProvFarEndAddr().equals(feAddr) == true) {
                            return adjLine;
                        }
                    }

                    PEQDataISS issPowerEq = otsEntrySet.getValue().getIssPowerEq();

                    if (issPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = issPowerEq.getAdjLinePowerEq();

                        // check if the passed FE address belongs to the ISS ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getLineOutProvFarEndAddr().equals(feAddr) == true) {
                            return adjLine;
                        }
                    }

                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    /**
     * @param feAddr
     *            FE address of the ADJ PEER
     * 
     * @return ADJ PEER facility with the given provisioned FE address
     */
    public PEQDataFacilityADJPeer getADJPeerPEQForFEAddr(String feAddr) {

        // Peer counterpart of getADJLinePEQForFEAddr. It searches LIM peers before ISS peers in
        // each OTS.
        try {

            if (feAddr == null) {
                return null;
            }

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    PEQDataLIM limPowerEq = otsEntrySet.getValue().getLimPowerEq();

                    if (limPowerEq != null) {

                        for (PEQDataFacilityADJPeer adjPeer : limPowerEq.getAdjPeerPowerEq()) {
                            // check if the passed FE address belongs to the LIM ADJ peer
                            if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                    && adjPeer.getLineOutProvFarEndAddr().equals(feAddr) == true) {
                                return adjPeer;
                            }
                        }
                    }

                    PEQDataISS issPowerEq = otsEntrySet.getValue().getIssPowerEq();

                    if (issPowerEq != null) {

                        for (PEQDataFacilityADJPeer adjPeer : issPowerEq.getAdjPeerPowerEq()) {
                            // check if the passed FE address belongs to the ISS ADJ peer
                            if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                    && adjPeer.getLineOutProvFarEndAddr().equals(feAddr) == true) {
                                return adjPeer;
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }
    
    @Override
    public PEQDataFacilityADJPeer getADJPeerPEQForTxLine(String txLineId) {

        // Finds the ADJ peer by TX line identifier. A peer is considered only when it has a
        // non-blank far-end address.
        try {

            if (txLineId == null) {
                return null;
            }

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    PEQDataLIM limPowerEq = otsEntrySet.getValue().getLimPowerEq();

                    if (limPowerEq != null) {

                        for (PEQDataFacilityADJPeer adjPeer : limPowerEq.getAdjPeerPowerEq()) {
                            // check if the passed txLineId belongs to the LIM ADJ peer
                            if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                    && adjPeer.getTxLineIdentifier() != null && adjPeer.getTxLineIdentifier().equals(txLineId) == true) {
                                return adjPeer;
                            }
                        }
                    }

                    PEQDataISS issPowerEq = otsEntrySet.getValue().getIssPowerEq();

                    if (issPowerEq != null) {

                        for (PEQDataFacilityADJPeer adjPeer : issPowerEq.getAdjPeerPowerEq()) {
                            // check if the passed txLineId belongs to the ISS ADJ peer
                            if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false
                                    && adjPeer.getTxLineIdentifier() != null && adjPeer.getTxLineIdentifier().equals(txLineId) == true) {
                                return adjPeer;
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    @Override
    public String getFarEndAddrForTxLineId(String txLineId) {

        // Returns the far-end address of the ADJ line or peer whose TX line identifier equals
        // txLineId. Candidates without a non-blank address are skipped.
        try {

            if (txLineId == null) {
                return null;
            }

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    PEQDataLIM limPowerEq = otsEntrySet.getValue().getLimPowerEq();

                    if (limPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = limPowerEq.getAdjLinePowerEq();

                        // check if the passed txLineId belongs to the LIM ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getTxLineIdentifier() != null && adjLine.getTxLineIdentifier().equals(txLineId) == true) {
                            return adjLine.getLineOutProvFarEndAddr();
                        }
                        
                        for (PEQDataFacilityADJPeer adjPeer : limPowerEq.getAdjPeerPowerEq()) {
                            
                            // check if the passed txLineId belongs to the LIM ADJ PEER
                            if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false) {
                                
                                // Unlike the ADJ line check above, there is no null guard on the
                                // peer's TX identifier; an exception here is logged and the method
                                // returns null.
                                if (adjPeer.getTxLineIdentifier().equals(txLineId) == true) {
                                    return adjPeer.getLineOutProvFarEndAddr();
                                }
                            }
                        }
                    }

                    PEQDataISS issPowerEq = otsEntrySet.getValue().getIssPowerEq();

                    if (issPowerEq != null) {

                        PEQDataFacilityADJLine adjLine = issPowerEq.getAdjLinePowerEq();

                        // check if the passed txLineId belongs to the ISS ADJ line
                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false
                                && adjLine.getTxLineIdentifier() != null && adjLine.getTxLineIdentifier().equals(txLineId) == true) {
                            return adjLine.getLineOutProvFarEndAddr();
                        }

                        for (PEQDataFacilityADJPeer adjPeer : issPowerEq.getAdjPeerPowerEq()) {
                            
                            // check if the passed txLineId belongs to the ISS ADJ PEER
                            if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false) {
                                
                                if (adjPeer.getTxLineIdentifier().equals(txLineId) == true) {
                                    return adjPeer.getLineOutProvFarEndAddr();
                                }
                            }
                        }
                    }

                }
                
            }
        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    @Override
    public String getFarEndAddrForRxLineId(String rxLineId) {

        // Maps an RX line identifier to a far-end address. It searches only the NE parsed from the
        // identifier, converting the ID to TX format before comparing.
        try {

            if (rxLineId == null) {
                return null;
            }

            // The NE comes from parsing the line identifier, so an identifier whose TID is not in
            // the repository returns null without scanning.
            PEQDataTID tid = getTIDForLineIdentifier(rxLineId);

            if (tid == null) {
                return null;
            }

            for (Entry<String, PEQDataOTS> otsEntrySet : tid.getOtsMap().entrySet()) {

                PEQDataLIM limPowerEq = otsEntrySet.getValue().getLimPowerEq();

                /*
                 * Operation is considered only if the passed rxLineId belongs to the respective LIM
                 */
                if (limPowerEq != null && rxLineId.contains(limPowerEq.getLimAid()) == true) {

                    PEQDataFacilityADJLine adjLine = limPowerEq.getAdjLinePowerEq();

                    if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false) {

                        // Convert the Rx line Id into the Tx line format used for ADJ LINE
                        String convertedRxLineIdToTxLineIdFormat = PEQUtils.convertRxLineToTxLineFormatForAdjLine(rxLineId);

                        if (convertedRxLineIdToTxLineIdFormat.equals(adjLine.getTxLineIdentifier()) == true) {
                            return adjLine.getLineOutProvFarEndAddr();
                        }
                    }

                    // check among adj peer list if any of the adjpeer tx line identifier is matching
                    for (PEQDataFacilityADJPeer adjPeer : limPowerEq.getAdjPeerPowerEq()) {

                        if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false) {

                            // Convert the Rx line Id into the Tx line format used for ADJ PEER
                            String convertedRxLineIdToTxLineIdFormat = PEQUtils.convertRxLineToTxLineFormatForAdjPeer(rxLineId);

                            // The converted ID is recomputed for every peer even though it depends
                            // only on rxLineId.
                            if (adjPeer.getTxLineIdentifier().equals(convertedRxLineIdToTxLineIdFormat) == true) {
                                return adjPeer.getLineOutProvFarEndAddr();
                            }
                        }
                    }
                }

                // The ISS is searched for every OTS of the NE, whether or not the LIM block ran.
                PEQDataISS issPowerEq = otsEntrySet.getValue().getIssPowerEq();

                if (issPowerEq != null) {

                    PEQDataFacilityADJLine adjLine = issPowerEq.getAdjLinePowerEq();

                    if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false) {

                        // Convert the Rx line Id into the Tx line format used for ADJ LINE
                        String convertedRxLineIdToTxLineIdFormat = PEQUtils.convertRxLineToTxLineFormatForAdjLine(rxLineId);

                        if (convertedRxLineIdToTxLineIdFormat.equals(adjLine.getTxLineIdentifier()) == true) {
                            return adjLine.getLineOutProvFarEndAddr();
                        }
                    }

                    // check among adj peer list if any of the adjpeer tx line identifier is matching
                    for (PEQDataFacilityADJPeer adjPeer : issPowerEq.getAdjPeerPowerEq()) {

                        if (adjPeer != null && adjPeer.getLineOutProvFarEndAddr() != null && adjPeer.getLineOutProvFarEndAddr().trim().equals("") == false) {

                            // Convert the Rx line Id into the Tx line format used for ADJ PEER
                            String convertedRxLineIdToTxLineIdFormat = PEQUtils.convertRxLineToTxLineFormatForAdjPeer(rxLineId);

                            if (adjPeer.getTxLineIdentifier().equals(convertedRxLineIdToTxLineIdFormat) == true) {
                                return adjPeer.getLineOutProvFarEndAddr();
                            }
                        }

                    }
                }

            }
        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    @Override
    public List<PEQDataFacilityADJLine> getAllADJLineProvFarEndAddrPEQ() {

        // Same traversal as getAllADJLine, but keeps only ADJ lines with a non-blank far-end
        // address.
        List<PEQDataFacilityADJLine> allADJProvFarEndAddr = new ArrayList<PEQDataFacilityADJLine>();

        try {

            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                for (Entry<String, PEQDataOTS> otsEntrySet : tidEntrySet.getValue().getOtsMap().entrySet()) {

                    if (otsEntrySet.getValue().getLimPowerEq() != null) {

                        PEQDataFacilityADJLine adjLine = otsEntrySet.getValue().getLimPowerEq().getAdjLinePowerEq();

                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false) {
                            allADJProvFarEndAddr.add(adjLine);
                        }
                    }

                    if (otsEntrySet.getValue().getIssPowerEq() != null) {

                        PEQDataFacilityADJLine adjLine = otsEntrySet.getValue().getIssPowerEq().getAdjLinePowerEq();

                        if (adjLine != null && adjLine.getLineOutProvFarEndAddr() != null && adjLine.getLineOutProvFarEndAddr().trim().equals("") == false) {
                            allADJProvFarEndAddr.add(adjLine);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }

        return allADJProvFarEndAddr;
    }

    @Override
    public PEQDataTID getTIDForLineIdentifier(String lineId) {

        // Resolves a line identifier to its NE by parsing the TID out of the identifier. Returns
        // null when the identifier is null or no NE matches.
        if (lineId == null) {
            return null;
        }

        // variable for TID present in passed Line Id
        String tidInLineId = PEQUtils.parseTidUsingLineIdentifier(lineId);

        try {
            for (Entry<String, PEQDataTID> tidEntrySet : getAllTID().entrySet()) {

                String tid = tidEntrySet.getValue().getTid();

                // The comparison ignores case, unlike getTID's exact key lookup. A null parsed TID
                // never matches.
                if (tid != null && tid.equalsIgnoreCase(tidInLineId) == true) {
                    return tidEntrySet.getValue();
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }

        return null;
    }

    /**
     * @return the tidMap
     */
    public Map<String, PEQDataTID> getTidMap() {
        // Returns the live map itself; getAllTID exposes the same object.
        return tidMap;
    }

    /**
     * @return the modelPowerEq
     */
    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }
    
    /*
     * Load the peq lookup table data file
     */
    public void setLookupDataObject() {
        
        // The cast assumes the XML root is a PeqLookupTableDataGroup. Any other type throws
        // ClassCastException out of the constructor.
        lookupDataObject = (PeqLookupTableDataGroup)PEQUtils.loadXml("submarine/tools/powerEqualization/peqLookupTableData.xml");
    }
    
    /*
     * Get the loaded submarine power equalization lookup table data
     */
    public PeqLookupTableDataGroup getLookupDataObject() {
        // Null until setLookupDataObject succeeds.
        return lookupDataObject;
    }
}
