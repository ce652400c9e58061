/*
 * Builds the broadband view's navigator tree from the product's member shelves, equipment,
 * facility and OTS models, and answers lookups on it. The constructor fills siteIdMap first and
 * then runs initShelfDwdmData. For each shelf with equipment, that method calls
 * initializeOTSNavigatorData, and through it initCmdDwdmMap, before grouping shelves by bay and
 * bays by site. The order matters: the site step reads siteIdMap, and the CMD step reads tid and
 * the equipment and facility models set just before the shelf loop. cmdDwdmMap is shared scratch
 * state, filled for one OTS record and cleared once its entries are copied; the getters then serve
 * the finished maps until destroy releases them.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map.Entry;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Navigator data of the broadband view. Sites are mapped to their bays, bays to their
 * physical shelves and the DWDM (OTM) facilities of those shelves. Shelves are also
 * mapped to their OTS groups, each with its CMD cards and the DWDM facilities connected
 * to them.
 */
public class NavigatorData implements SiteEquipmentViewResourceAdapter,
        VikingVisualizationResource {

    private Viking product;
    MemberShelf loginShelf;
    /**
     * SITEID of the login shelf, or empty when it has none; populateSiteIdMap uses it as the site
     * of shelves lacking SITEID. It stays null when no login shelf is found.
     */
    private String loginSiteId;
    private String loginSiteName;
    /**
     * Site ID to bay IDs, built by populateSiteIdMap; a bay is appended once per shelf it holds,
     * so a list can repeat an ID.
     */
    private TreeMap<String, ArrayList<String>> siteIdMap;
    /**
     * Site ID to its bays; each bay entry maps the bay ID to shelf entries, and each shelf entry
     * maps a physical shelf to the OTM facilities found by the card scan, or to null.
     */
    private TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> siteBayMap;
    /**
     * Scratch map from a CMD card's toString() to the OTM facilities reached through its ADJ
     * far-end addresses, or null; filled by initCmdDwdmMap for one OTS record at a time and
     * cleared once copied.
     */
    private TreeMap<String, ArrayList<FacilityI>> cmdDwdmMap;
    /**
     * Shelf number, as a decimal string, to OTS entries; each OTS entry maps an OTS AID to CMD
     * entries shaped like those in cmdDwdmMap.
     */
    private TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> shelfOtsMap;
    private VikingShelfModel shelfModel;
    private MemberShelfModel memberModel;
    private OTSModel otsModel;
    private EquipmentModel eqptModel;
    private FacilityModelI facModel;
    /**
     * Target identifier of the product; it stays empty unless the constructor gets past both model
     * checks, and initCmdDwdmMap matches far-end addresses against it.
     */
    String tid = "";

    /**
     * Nine property names read from each OTS record, in this order, as the AIDs of up to nine CMD
     * cards.
     */
    private static final String AID_CMD44_1_OTS_NAME = "CMD1";
    private static final String AID_CMD44_2_OTS_NAME = "CMD2";
    private static final String AID_CMD44_3_OTS_NAME = "CMD3";
    private static final String AID_CMD44_4_OTS_NAME = "CMD4";
    private static final String AID_CMD44_5_OTS_NAME = "CMD5";
    private static final String AID_CMD44_6_OTS_NAME = "CMD6";
    private static final String AID_CMD44_7_OTS_NAME = "CMD7";
    private static final String AID_CMD44_8_OTS_NAME = "CMD8";
    private static final String AID_CMD44_9_OTS_NAME = "CMD9";

    /**
     * Login site data is read even when the product is not usable. When the model setup is skipped
     * or returns early, every map stays null. tid is set before initShelfDwdmData because
     * initCmdDwdmMap matches against it.
     */
    public NavigatorData(Viking product) {
        this.product = product;
        this.loginShelf = VisualizationUtils.getLoginShelf(product);

        if (loginShelf != null) {
            this.loginSiteId = getSiteIdString(loginShelf, "");
            this.loginSiteName = loginShelf.getPropertyString("SITENAME");
            if (loginSiteName == null) {
                loginSiteName = "";
            }
        }

        if (product != null && product.getTID() != null) {
            shelfModel = (VikingShelfModel) product.getShelfModel();
            if (shelfModel == null) {
                VisualizationLogger.fatal("Incorrect ShelfModel Type");
                return;
            }
            memberModel = shelfModel.getMemberShelfModel();
            otsModel = shelfModel.getOTSModel();
            if (otsModel == null) {
                VisualizationLogger.fatal("Incorrect otsModel Type");
                return;
            }
            tid = product.getTID().toString();
            populateSiteIdMap();
            initShelfDwdmData();
        } else {
            VisualizationLogger.warn("Product(Viking) is not initialized in NavigatorData.java");
        }

    }

    /**
     * Registers each member shelf with the product as bayId-physicalShelf to its shelf number,
     * then appends the shelf's bay ID to its site's list. Shelves without a bay ID are registered
     * but not listed. Example: three shelves with SITEID 7 in bays A, A and B give {7: [A, A, B]}.
     */
    private void populateSiteIdMap() {
        siteIdMap = new TreeMap<String, ArrayList<String>>();

        SortedSet<MemberShelf> shelves = memberModel.getData();

        String siteId = "";
        String bayId = "";

        for (MemberShelf shelf : shelves) {
            product.setLogicalShelf(
                shelf.getBayId() + "-" + shelf.getPhysicalShelf(),
                Integer.toString(shelf.getShelfNumber()));
            // A shelf without SITEID falls back to the login site id.
            siteId = getSiteIdString(shelf, loginSiteId);
            if (shelf.getBayId() != null) {
                bayId = shelf.getBayId();
                // One of the two branches runs for every shelf with a bay, creating the site's
                // list on its first bay.
                if (siteIdMap.size() > 0 && siteIdMap.containsKey(siteId)) {
                    siteIdMap.get(siteId).add(bayId);
                } else if (!siteIdMap.containsKey(siteId)) {
                    ArrayList<String> bayList = new ArrayList<String>();
                    bayList.add(bayId);
                    siteIdMap.put(siteId, bayList);
                }

            }
        }

    }

    /**
     * 
     * In this function, cards are traversed from member shelf. And checked whether cards
     * have facility rate as ADJ using facility model. All this data is mapped as
     * ArrayList<FacilityI>.
     * 
     * Map -> ShelfId { PortnumberList }
     * 
     * All shelves and this Shelf,PortNumbers Map are add into shelfMap: Map-> BayId {
     * ShelfPortMap}
     * 
     * Map -> SiteId {BayshelfMpap}
     */
    public void initShelfDwdmData() {

        // Reused for every shelf: it is cleared at the top of each pass and only ever keyed by the
        // current shelf's physical shelf, so it holds at most one entry when copied into
        // bayShelfMap.
        TreeMap<String, ArrayList<FacilityI>> tempShelfPortMap = new TreeMap<String, ArrayList<FacilityI>>();
        // Bay ID to shelf entries; it is local, and its entries stay reachable afterwards only
        // through siteBayMap.
        TreeMap<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> bayShelfMap = new TreeMap<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>();
        // The three result maps are recreated here, so calling this method again rebuilds them
        // rather than adding to old data.
        cmdDwdmMap = new TreeMap<String, ArrayList<FacilityI>>();
        shelfOtsMap = new TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>>();
        siteBayMap = new TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>>();

        try {
            IdI cardId = null;
            String aid;
            Collection<VikingEquipmentI> equipmentInfo;
            SortedSet<MemberShelf> shelves = memberModel.getData();
            // eqptModel and facModel are set before the shelf loop because
            // initializeOTSNavigatorData and initCmdDwdmMap read them.
            eqptModel = shelfModel.getEquipmentModel();
            // initialize the facility model
            facModel = eqptModel.getFacilityModel();
            boolean cardContainsADJ = false;
            boolean cardContainsOTM = false;

            for (MemberShelf shelf : shelves) {

                // For all the shelves Cards are retrieved and stored in the
                // equipmentInfo array.
                // The tempShelfPortMap is cleared before getting the new data
                tempShelfPortMap.clear();

                equipmentInfo = eqptModel.getData(shelf.getShelfNumber());

                Collection<VikingEquipmentI> cleanEquipmentInfo = VisualizationUtils.cleanCollectionOfNulls(
                    equipmentInfo, true);
                // Shelves with no equipment are skipped before the OTS step. They get no
                // shelfOtsMap entry, no null placeholder and no bay entry.
                if (cleanEquipmentInfo.isEmpty()) {
                    // This shelf has no equipment data yet,
                    // proceed to the next shelf.
                    continue;
                }
                // This fills shelfOtsMap under this shelf's number independently of the card scan
                // below.
                initializeOTSNavigatorData(shelf);

                for (Object currentObject : cleanEquipmentInfo) {
                    // verify that it is a Viking equipment and not a generic
                    // object
                    if (!(currentObject instanceof VikingEquipment)) {

                        VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.EQUIPMENT_NOT_VIKING"));
                        continue;
                    }

                    VikingEquipment card = (VikingEquipment) currentObject;

                    EquipmentTypeI eqptType = card.getType();
                    // When the card type is known, it must list a rate starting with OTM and one
                    // containing ADJ; an empty rate array skips the card. A card with a null type
                    // skips this filter and goes on to the ID checks.
                    if (eqptType != null) {
                        FacilityRateI[] associatedFacRate = eqptType.getAssociatedFacilityRate();
                        if (associatedFacRate.length <= 0)
                            continue;
                        // Both flags are reset per card because they are declared outside the
                        // loops.
                        cardContainsOTM = false;
                        cardContainsADJ = false;
                        for (FacilityRateI facRate : associatedFacRate) {
                            if (facRate.toString().startsWith("OTM"))
                                cardContainsOTM = true;
                            if (facRate.toString().contains("ADJ"))
                                cardContainsADJ = true;
                        }
                        // Not a OTM/ADJ card type
                        if (!(cardContainsADJ && cardContainsOTM))
                            continue;
                    }

                    cardId = card.getId();
                    if (cardId == null) {
                        VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.CARD_ID_NULL"));
                        continue;
                    }
                    aid = card.getAID();
                    if (aid == null) {
                        VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.CARD_AID_NULL"));
                        continue;
                    }
                    // Getting all the Faclities of this CARD
                    FacilityI[] facArray = facModel.getFacilities(cardId);
                    // A null facility array skips the card with a warning.
                    if (facArray == null) {
                        VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.FAC_NULL"));
                        continue;
                    } else {
                        FacilityI[] cleanFacArray = VisualizationUtils.cleanArrayOfNulls(
                            facArray, true);
                        if (cleanFacArray == null) {
                            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.FAC_NULL"));
                            continue;
                        }
                        //getting all OTM facilities 
                        for (FacilityI currentFac : cleanFacArray) {
                            // Only OTM facilities whose OCHTXWVLNGTHPROV attribute is set are
                            // considered; their child facilities are then searched for ADJ ones.
                            if (currentFac.toString().startsWith("OTM")) {
                                PropertiesI facAttributes = currentFac.getAttributes();
                                if (facAttributes == null
                                        || facAttributes.getPropertyValue("OCHTXWVLNGTHPROV") == null) {
                                    continue;
                                }
                                // Associated facilities are queried, the results are not used
                                currentFac.getAssociatedFacilites();
                                facModel.getFacilities(currentFac.getId());
                                // getting the facilities of dwdm        
                                FacilityI[] portSpecFacArray = VisualizationUtils.cleanArrayOfNulls(
                                    facModel.getFacilities(currentFac.getId()),
                                    true);
                                // The OTM facility is added once for every ADJ child carrying both
                                // PADDRFORM and PROVFEADDR, so a facility with two such children
                                // appears twice in the shelf's list.
                                for (FacilityI fac : portSpecFacArray) {
                                    //getting the ADJ facilities 
                                    if (fac.getAID().startsWith("ADJ")) {
                                        facAttributes = fac.getAttributes();
                                        if (facAttributes.getPropertyValue("PADDRFORM") != null
                                                && facAttributes.getPropertyValue("PROVFEADDR") != null) {
                                            //getting the tempShelfPortMap not null and the physicalshelf not null
                                            if (tempShelfPortMap.size() > 0
                                                    && shelf.getPhysicalShelf() != null
                                                    && tempShelfPortMap.containsKey(shelf.getPhysicalShelf())) {
                                                tempShelfPortMap.get(
                                                    shelf.getPhysicalShelf()).add(currentFac);
                                            }
                                            else {
                                                ArrayList<FacilityI> portList = new ArrayList<FacilityI>();
                                                portList.add(currentFac);
                                                //mapping the port list to the physical shelf
                                                if(shelf.getPhysicalShelf()!=null)
                                                    tempShelfPortMap.put(
                                                        shelf.getPhysicalShelf(), portList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //A shelf without dwdm ports is mapped to null
                if (shelf.getPhysicalShelf()!=null &&
                    !tempShelfPortMap.containsKey(shelf.getPhysicalShelf())) {
                    // This keeps such shelves in the bay lists, with a null value rather than an
                    // empty list.
                    tempShelfPortMap.put(shelf.getPhysicalShelf(), null);
                }

                // Shelves without a shelf number and physical shelf are skipped
                int shelfNumber = shelf.getShelfNumber();
                // Both conditions must hold. A shelf with a number but no physical shelf still
                // reaches the bay step, where its temporary map is empty and adds nothing.
                if (((shelfNumber == Integer.MAX_VALUE) && (shelf.getPhysicalShelf() == null))) {

                    continue;
                }
                String bayId = shelf.getBayId();
                if (bayId != null) {
                    // contains() compares entries by key and value, so the same shelf and port
                    // list is not added twice to one bay.
                    for (Entry<String, ArrayList<FacilityI>> entryset : tempShelfPortMap.entrySet()) {
                        if (bayShelfMap.containsKey(bayId) &&
                                !bayShelfMap.get(bayId).contains(entryset)) {
                            //mapping the shelf to its bay ID
                           if(bayId != null)
                            bayShelfMap.get(bayId).add(entryset);
                        }else if (!bayShelfMap.containsKey(bayId)) {
                            ArrayList<Entry<String, ArrayList<FacilityI>>> shelfMap = new ArrayList<Entry<String, ArrayList<FacilityI>>>();
                            shelfMap.add(entryset);
                            bayShelfMap.put(bayId, shelfMap);
                        }

                    }
                }

            }

            /*
             * iterate through all the bays and their shelf and port data and map it to
             * the site ID.
             */
            // mapping the site with the bays
            for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> bayShelfEntry : bayShelfMap.entrySet()) {
                for (String siteId : siteIdMap.keySet()) {
                    if (siteBayMap.containsKey(siteId) &&
                            !siteBayMap.get(siteId).contains(bayShelfEntry) &&
                            siteIdMap.get(siteId).contains(bayShelfEntry.getKey())) {
                        siteBayMap.get(siteId).add(bayShelfEntry);
                    } 
                    else if (!siteBayMap.containsKey(siteId) &&
                            siteIdMap.get(siteId).contains(bayShelfEntry.getKey())) {
                        ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>> entryList = new ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>();
                        entryList.add(bayShelfEntry);
                        siteBayMap.put(siteId, entryList);
                    }

                }
            }

        }
        catch (Exception e) {
            // Any exception ends the build where it happened, leaving the result maps partly
            // filled. Thread.dumpStack prints the current thread's stack, not the exception's.
            Thread.dumpStack();
        }
        // Only the local references are dropped; entries already copied into siteBayMap stay
        // reachable through it.
        tempShelfPortMap = null;
        bayShelfMap = null;
    }

    /**
     * Returns the shelf's SITEID property, or defaultString when it has none; null for a null shelf.
     */
    private String getSiteIdString(MemberShelf shelf, String defaultString) {
        if (shelf != null) {
            String siteIdString = shelf.getPropertyString("SITEID");
            return siteIdString != null ? siteIdString : defaultString;
        }
        return null;
    }

    /**
     * Orders numeric strings by value, so 9 comes before 10, unlike natural String order. A null
     * on either side compares as equal, and text that is not a decimal int throws
     * NumberFormatException.
     */
    public Comparator<String> getIntStringComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {

                if (o1 != null && o2 != null) {
                    int intO1 = Integer.parseInt(o1);
                    int intO2 = Integer.parseInt(o2);
                    if (intO1 > intO2) {
                        return 1;
                    }
                    else if (intO1 < intO2) {
                        return -1;
                    }
                }

                return 0;
            }
        };
    }

    /**
     * Orders shelves by physical shelf number, highest first: shelves 1 and 3 sort as 3, then 1.
     * Each physical shelf must parse as an int, or NumberFormatException is thrown.
     */
    public Comparator<MemberShelf> getBottomToTopComparator() {
        return new Comparator<MemberShelf>() {

            @Override
            public int compare(MemberShelf o1, MemberShelf o2) {
                if (Integer.parseInt(o1.getPhysicalShelf()) < Integer.parseInt(o2.getPhysicalShelf()))
                    return 1;
                else if (Integer.parseInt(o1.getPhysicalShelf()) > Integer.parseInt(o2.getPhysicalShelf()))
                    return -1;
                else
                    return 0;
            }
        };
    }

    /**
     * Builds the OTS entries for one shelf. Each OTS record of the shelf supplies up to nine CMD
     * AIDs, and initCmdDwdmMap expands each CMD card found into cmdDwdmMap. Those CMD entries are
     * then copied under the record's OTSAID. It needs cmdDwdmMap, eqptModel and facModel set, as
     * initShelfDwdmData does before calling it.
     */
    public void initializeOTSNavigatorData(MemberShelf shelf) {

        TreeMap<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> otsCmdMap = new TreeMap<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>();
        PropertiesI p;
        String otsAid;

        OTSFilter filter = new OTSFilter();
        // The OTS model is filtered under the Shelf property by the shelf number as a decimal
        // string.
        filter.addProperty("Shelf", new Integer(shelf.getShelfNumber()).toString());

        List<PropertiesI> otsDataList = (List<PropertiesI>) otsModel.getData((ModelFilterI) filter);

        for (PropertiesI p1 : otsDataList) {
            p = p1;
            otsAid = (String) p.getPropertyValue("OTSAID");

            ArrayList<String> cmdIdArray = new ArrayList<String>();

            if (p.getPropertyValue(AID_CMD44_1_OTS_NAME) != null)
                cmdIdArray.add(p.getPropertyValue(AID_CMD44_1_OTS_NAME).toString());
            if (p.getPropertyValue(AID_CMD44_2_OTS_NAME) != null)
                cmdIdArray.add(p.getPropertyValue(AID_CMD44_2_OTS_NAME).toString());
            if (p.getPropertyValue(AID_CMD44_3_OTS_NAME) != null)
                cmdIdArray.add(p.getPropertyValue(AID_CMD44_3_OTS_NAME).toString());
            if (p.getPropertyValue(AID_CMD44_4_OTS_NAME) != null)
                cmdIdArray.add(p.getPropertyValue(AID_CMD44_4_OTS_NAME).toString());
            if (p.getPropertyValue(AID_CMD44_5_OTS_NAME) != null)
                cmdIdArray.add(p.getPropertyValue(AID_CMD44_5_OTS_NAME).toString());
            if (p.getPropertyValue(AID_CMD44_6_OTS_NAME) != null)
                cmdIdArray.add(p.getPropertyValue(AID_CMD44_6_OTS_NAME).toString());
            if (p.getPropertyValue(AID_CMD44_7_OTS_NAME) != null)
                cmdIdArray.add(p.getPropertyValue(AID_CMD44_7_OTS_NAME).toString());
            if (p.getPropertyValue(AID_CMD44_8_OTS_NAME) != null)
                cmdIdArray.add(p.getPropertyValue(AID_CMD44_8_OTS_NAME).toString());
            if (p.getPropertyValue(AID_CMD44_9_OTS_NAME) != null)
                cmdIdArray.add(p.getPropertyValue(AID_CMD44_9_OTS_NAME).toString());

            // A CMD AID that matches no equipment is skipped and adds nothing to cmdDwdmMap.
            for (String cmdId : cmdIdArray) {

                Id id = new VikingId(cmdId, false, true);
                EquipmentI cmd = eqptModel.findEquipment(id);

                if (cmd != null) {
                    initCmdDwdmMap(cmd);
                }

            }

            // An OTS record whose CMD cards were all missing leaves cmdDwdmMap empty, so it gets
            // no otsCmdMap entry. Two records with the same OTSAID merge into one list.
            for (Entry<String, ArrayList<FacilityI>> entryset : cmdDwdmMap.entrySet()) {
                if (otsCmdMap.containsKey(otsAid) && !otsCmdMap.get(otsAid).contains(entryset)) {
                    if(otsAid != null)
                        otsCmdMap.get(otsAid).add(entryset);
                }else if (!otsCmdMap.containsKey(otsAid)) {
                    ArrayList<Entry<String, ArrayList<FacilityI>>> shelfMap = new ArrayList<Entry<String, ArrayList<FacilityI>>>();
                    shelfMap.add(entryset);
                    otsCmdMap.put(otsAid, shelfMap);
                }

            }

            // Clearing here keeps one record's CMD cards from being credited to the next; the
            // entries already copied stay in otsCmdMap.
            cmdDwdmMap.clear();

        }

        // Matches the key getShelfToOtsList expects, such as 3. As a String key it sorts in text
        // order, so shelf 10 comes before shelf 2.
        String shelfKey = Integer.toString(shelf.getShelfNumber());

        for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> entryset : otsCmdMap.entrySet()) {
            if (shelfOtsMap.containsKey(shelfKey) && !shelfOtsMap.get(shelfKey).contains(entryset)) {
                if(shelfKey != null)
                    shelfOtsMap.get(shelfKey).add(entryset);
            }else if (!shelfOtsMap.containsKey(shelfKey)) {
                ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>> shelfMap = new ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>();
                shelfMap.add(entryset);
                shelfOtsMap.put(shelfKey, shelfMap);
            }

        }
        otsCmdMap = null;
        otsDataList = null;

    }

    /**
     * Finds, for one CMD card, the OTM facilities at the far ends of its ADJ facilities. An ADJ
     * facility counts only when PADDRFORM is TID-SH-SL-PRT and PROVFEADDR starts with tid. The
     * address part before the first // plus tid plus - is looked up as a facility ID. Its OTM-rate
     * facilities go into cmdDwdmMap under the card's toString().
     */
    private void initCmdDwdmMap(EquipmentI card) {

        FacilityI[] allFacList = facModel.getFacilities(card.getId());
        if (allFacList == null) {
            allFacList = new FacilityI[0];
        }
        Pattern tidPatter = Pattern.compile("//" + tid + "-");
        String cardIdString = card.toString();

        for (FacilityI fac : allFacList) {
            if ((fac.getRate() != null) && "ADJ".equals(fac.getRate().toString())) {

                PropertiesI facAttributes = fac.getAttributes();

                if (facAttributes.getPropertyValue("PADDRFORM") != null
                        && facAttributes.getPropertyValue("PROVFEADDR") != null) {

                    String farEndAddrsFormat = facAttributes.getPropertyValue("PADDRFORM").toString();

                    if (!"NULL".equals(farEndAddrsFormat) && farEndAddrsFormat.length() > 0
                            && "TID-SH-SL-PRT".equals(farEndAddrsFormat)) {

                        String provisionedFarEndAddress = facAttributes.getPropertyValue("PROVFEADDR").toString();

                        if (provisionedFarEndAddress.startsWith(tid)) {

                            // Element 0 is the whole address when the pattern does not occur in
                            // it.
                            String aidString = tidPatter.split(provisionedFarEndAddress)[0];

                            Id id = new VikingId(aidString, false, true);
                            FacilityI[] facArray = facModel.getFacilities(id);
                            if (facArray == null) {
                                continue;
                            }

                            for (FacilityI tempFac : facArray) {
                                if (tempFac.getRate().toString().startsWith("OTM")) {

                                    // The first OTM facility creates the card's list, and later
                                    // ones are appended.
                                    if (cmdDwdmMap.size() > 0 && cardIdString != null
                                            && cmdDwdmMap.containsKey(cardIdString)) {
                                        cmdDwdmMap.get(cardIdString).add(tempFac);
                                    }
                                    else {
                                        ArrayList<FacilityI> portList = new ArrayList<FacilityI>();
                                        portList.add(tempFac);
                                        if(card.getId().toString()!=null)
                                            cmdDwdmMap.put(cardIdString, portList);
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }
        // This null entry lets an OTS record list a CMD card that has no DWDM facilities.
        if (!cmdDwdmMap.containsKey(cardIdString)) {
            cmdDwdmMap.put(cardIdString, null);
        }
    }

    /**
     * The key is the shelf number as a decimal string. Returns null for a shelf with no OTS
     * entries or no equipment.
     */
    public ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>> getShelfToOtsList(
        String ShelfKey) {
        return shelfOtsMap.get(ShelfKey);
    }

    /**
     * Returns the live map, not a copy, so a caller's changes are seen by the lookups here.
     */
    public TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> getShelfOtsMap() {
        return shelfOtsMap;
    }

    /**
     * Scans shelves in key order and returns the CMD entries of the first OTS entry whose AID
     * equals otsKey, or null when none matches. An OTS AID present under several shelves yields
     * only the first shelf's list.
     */
    public ArrayList<Entry<String, ArrayList<FacilityI>>> getOtsCmdMap(String otsKey) {
        for (Entry<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> entryset : shelfOtsMap.entrySet()) {
            ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>> shelfOtsData = shelfOtsMap.get(entryset.getKey());
            for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> otsMapEntry : shelfOtsData) {
                if (otsMapEntry.getKey().equals(otsKey)) {
                    return otsMapEntry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Returns the live map; a null port list marks a shelf without DWDM ports.
     */
    public TreeMap<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> getSiteBayMap() {
        return siteBayMap;
    }

    /**
     * Finds the CMD card whose DWDM list holds a facility with the same AID as dwdmFac, searching
     * shelves, OTS entries and CMD entries in order. The first match's key, the card's toString(),
     * becomes a VikingId and is looked up in the equipment model; null means no match.
     */
    public EquipmentI getAssociatedCmdForDwdmFac(FacilityI dwdmFac) {

        if (dwdmFac == null) {
            return null;
        }

        String associatedCmdString = "";
        EquipmentI associatedCmd = null;

        for (Entry<String, ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>>> entryset : shelfOtsMap.entrySet()) {
            // These guards, repeated at each loop level, stop all the nested loops once a match
            // has set associatedCmdString.
            if (!"".equals(associatedCmdString)) {
                break;
            }
            ArrayList<Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>>> shelfOtsData = shelfOtsMap.get(entryset.getKey());
            for (Entry<String, ArrayList<Entry<String, ArrayList<FacilityI>>>> otsMapEntry : shelfOtsData) {
                if (!"".equals(associatedCmdString)) {
                    break;
                }

                for (Entry<String, ArrayList<FacilityI>> cmd : otsMapEntry.getValue()) {
                    if (!"".equals(associatedCmdString)) {
                        break;
                    }

                    ArrayList<FacilityI> facList = cmd.getValue();

                    // CMD cards without DWDM facilities carry a null list and are skipped.
                    if (facList == null) {
                        continue;
                    }

                    for (FacilityI fac : facList) {

                        if (dwdmFac.getAID().equals(fac.getAID())) {

                            associatedCmdString = cmd.getKey();
                            break;
                        }
                    }

                }
            }
        }

        if (associatedCmdString != "") {
            Id id = new VikingId(associatedCmdString, false, true);
            associatedCmd = eqptModel.findEquipment(id);
        }

        return associatedCmd;
    }

    /**
     * Drops all references and empties the maps. Afterwards the getters return null, and the
     * object should not be used again.
     */
    public void destroy() {
        this.product = null;
        this.loginShelf = null;
        this.loginSiteId = null;
        this.loginSiteName = null;
        this.siteIdMap.clear();
        this.siteIdMap = null;
        this.siteBayMap.clear();
        this.siteBayMap = null;
        this.cmdDwdmMap.clear();
        this.cmdDwdmMap = null;
        this.shelfOtsMap.clear();
        this.shelfOtsMap = null;
        this.shelfModel = null;
        this.memberModel = null;
        this.otsModel = null;
        this.eqptModel = null;
        this.facModel = null;

    }

}
