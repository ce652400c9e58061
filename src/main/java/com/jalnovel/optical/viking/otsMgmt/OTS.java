/*
 * Wraps one OTS record, found by its address, and derives from the shelf's OTS, equipment and
 * photonic connection models which cards the OTS holds and how they are wired. getEquipmentsInOts
 * reads the OTS properties, skips the non-equipment keys and resolves each remaining card address
 * to equipment. getAdjData then collects, per card, the far-end addresses of its family 103
 * facilities, and getConnectedCards and getAdjDataForEqpts turn those addresses into card-to-card
 * port links. getNeighbours, getPhotonicConnections and getPhotonicConnectionEndPoints read the
 * same OTS properties to reach other OTS records, connections and end-point equipment. Only the
 * subtype is cached at construction; every other call reads the models again.
 */
package com.jalnovel.optical.viking.otsMgmt;

import com.sellara.optical.viking.photonics.common.EquipFacModelHelper;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.util.StringParser;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OTS {

    /**
     * Address of this OTS; each lookup in the OTS model builds a VikingId from it with the same
     * (false, true) flags.
     */
    private String otsAid;

    private Viking product;

    private EquipmentModelI eqpModel;

    private OTSModel otsModel;

    private PhotonicConnectionModel connModel;

    // Separator between the segments of an address.
    private final String DASH = "-";

    // OTS properties whose values are not equipment.
    List commonAttr = Arrays.asList("SHELF", "INSTANCE", "OSID", "TXPATH", "SUBTYPE");

    /**
     * Read once by setSubtype; getPhotonicConnections and getPhotonicConnectionEndPoints use it as
     * the key into their subtype-to-property-names map.
     */
    private String subType;

    private Color color;

    /**
     * The product's shelf model is cast to VikingShelfModel to reach the three models, and
     * setSubtype runs last because it needs both otsModel and otsAid to be set.
     */
    public OTS(String aid, Viking product, Color color) {
        this.otsAid = aid;
        this.product = product;
        this.eqpModel = ((VikingShelfModel)product.getShelfModel()).getEquipmentModel();
        this.otsModel = ((VikingShelfModel)product.getShelfModel()).getOTSModel();
        this.connModel = ((VikingShelfModel)product.getShelfModel()).getPhotonicConnectionModel();
        this.color = color;
        setSubtype();
    }

    protected void setSubtype() {
        // Later changes to the SUBTYPE property are not seen until this method is called again.
        this.subType = (String)otsModel.getData(new VikingId(otsAid, false, true))
                .getPropertyValue("SUBTYPE");
    }

    public Color getColor() {
        return color;
    }

    /**
     * The method returns a list of EquipmentI available in the OTS. It discards
     * the common attributes that does not have equipment as a value.
     * 
     * @return List -> list of equipments parsed from OTS.
     */
    protected List<EquipmentI> getEquipmentsInOts() {
        // Property names are keys such as SHELF or card roles, and every non-common value is
        // expected to be a card address.
        PropertiesI props = otsModel.getData(new VikingId(otsAid, false, true));
        Enumeration names = props.propertyNames();
        List<EquipmentI> cards = new ArrayList<EquipmentI>();
        while (names.hasMoreElements()) {
            Object obj = names.nextElement();

            // Avoiding attributes that are not equipment.
            if (commonAttr.contains(obj)) {
                continue;
            }
            VikingId cardId = new VikingId(props.getPropertyValue((String)obj).toString(), false,
                                           true);
            // below block of code parse the actual card when parent OSC is
            // present
            if (cardId.getType().equals("OSC")) {
                EquipmentI eqps[] = EquipFacModelHelper.getEquipmentAtLocation(otsModel,
                                                                               cardId.getShelfId(),
                                                                               cardId.getSlot());
                for (EquipmentI eqp : eqps) {
                    if (eqp.getType().isPluggable()) {
                        continue;
                    }
                    if (((eqp.getType().toString().equals("UOSC")) || (eqp.getType().toString()
                            .equals("DOSC")))) {
                        cardId = (VikingId)eqp.getId();
                        break;
                    }
                    cardId.setType(eqp.getId().getType());
                    break;
                }
            }
            // Equipment is added only if one of the resolved type sits at that shelf and slot; a
            // nonzero subslot narrows the lookup to that subslot, otherwise every equipment in the
            // slot is added, so one property can add several cards and two properties naming the
            // same slot add them twice.
            if (EquipFacModelHelper.isEquipmentAt(otsModel, cardId.getType(), cardId.getShelfId(),
                                                  cardId.getSlot())) {
                if (cardId.getSubSlot() != 0) {
                    cards.addAll(Arrays.asList(EquipFacModelHelper.getEquipmentAtLocation(otsModel,
                                                                                          cardId.getShelfId(),
                                                                                          cardId.getSlot(),
                                                                                          cardId.getSubSlot())));
                } else {
                    cards.addAll(Arrays.asList(EquipFacModelHelper.getEquipmentAtLocation(otsModel,
                                                                                          cardId.getShelfId(),
                                                                                          cardId.getSlot())));
                }
            }

        }
        return cards;

    }

    /**
     * Each card is represented by a hashmap, where key - port and value is the
     * far-end address of the adjacent card connected.
     * 
     * @return map of card to its port/far-end address map
     */
    protected Map<EquipmentI, HashMap<String, String>> getAdjData() {
        // Result is keyed by equipment and maps each facility port, as a string, to the raw
        // far-end address that was kept.
        List<EquipmentI> cards = getEquipmentsInOts();
        HashMap<EquipmentI, HashMap<String, String>> adjMap = new HashMap<EquipmentI, HashMap<String, String>>();
        // Far end address is taken from PROVFEADDR, falling back to
        // DISCFEADDR when it is not provisioned
        boolean isSubslotinAddr = false;
        for (EquipmentI eqp : cards) {
            HashMap map = new HashMap<String, String>();
            for (FacilityI fac : eqp.getFacilities()) {
                // only facilities of family 103
                if (fac.getFamily() == 103) {
                    PropertiesI facAttributes = fac.getAttributes();
                    String provFarEndAddress = facAttributes.getPropertyValue("PROVFEADDR", "")
                            .toString();
                    facAttributes.getPropertyValue("ADJTYPE", "").toString();
                    String provFarEndFormat = facAttributes.getPropertyValue("PADDRFORM", "")
                            .toString();
                    if (provFarEndAddress.equals("")) {
                        provFarEndAddress = facAttributes.getPropertyValue("DISCFEADDR", "")
                                .toString();
                        provFarEndFormat = facAttributes.getPropertyValue("DADDRFORM", "")
                                .toString();
                    }
                    // The flag is set again for every facility, so one port's address format never
                    // carries over to the next.
                    if ((provFarEndFormat.equals("TID-SH-SL-SBSL-PRT"))) {
                        isSubslotinAddr = true;
                    } else {
                        isSubslotinAddr = false;
                    }

                    // Example: PROVFEADDR empty, DISCFEADDR "NODE1-1-5-2" and a DADDRFORM other
                    // than the subslot format give segments [NODE1, 1, 5, 2]; if the product TID
                    // is NODE1, port entry is stored with that address.
                    List addrSegment = convertFarEndAddressToAddressSegment(provFarEndAddress,
                                                                            isSubslotinAddr);
                    // Addresses with fewer than four dash-separated parts give null and are kept
                    // as well, while addresses whose TID differs from this product's are dropped.
                    if ((addrSegment == null) || (addrSegment.get(0).toString()
                            .equals((product.getTID()).toString()))) {
                        IdI facId = fac.getId();
                        String port = Integer.toString(facId.getPort());
                        map.put(port, provFarEndAddress);
                    }
                }
            }
            // Cards with no kept port are left out; for a subslot card, a 2XOSC found at the same
            // shelf and slot becomes the key, so if two subslot cards resolve to it, the later put
            // replaces the earlier port map.
            if (map.size() > 0) {
                if (eqp.getId().getSubSlot() != 0) {
                    EquipmentI[] eqpArray = EquipFacModelHelper.getEquipmentAtLocation(otsModel,
                                                                                       eqp.getId()
                                                                                               .getShelfId(),
                                                                                       eqp.getId()
                                                                                               .getSlot());
                    for (int i = 0; i < eqpArray.length; i++) {
                        if (eqpArray[i].getType().getKey().equals("2XOSC")) {
                            eqp = eqpArray[i];
                            break;
                        }
                    }
                }
                adjMap.put(eqp, map);
            }
        }
        return adjMap;
    }

    /**
     * This method returns the list of AIDs of the other OTSs that lie adjacent
     * to this OTS.
     * 
     * @return OTSAids
     */
    protected List<String> getNeighbours() {
        // An OTS aid is added once for every matching property and every adjacency, so the list
        // can hold the same aid several times.
        List<String> otsAids = new ArrayList<String>();
        Map<EquipmentI, HashMap<String, String>> adjMap = getAdjData();
        Set eqpSet = adjMap.keySet();
        int i = 0;
        for (Object eqp : eqpSet) {
            HashMap adjData = adjMap.get(eqp);
            Collection<String> list = adjData.values();
            for (String adjacency : list) {
                VikingId adjId = new VikingId("XXX-" + adjacency, false, true);
                // The whole OTS model is scanned again for each far-end address.
                Collection<PropertiesI> props = otsModel.getData();
                for (PropertiesI prop : props) {
                    String aid = (String)prop.getPropertyValue("OTSAID");
                    VikingId otsId = new VikingId(aid, false, true);
                    // Only other OTS records on the far end's shelf are checked; every one of
                    // their property values is then parsed as a card address.
                    if ((adjId.getShelfId() == otsId.getShelfId())
                            && !aid.equals(this.otsAid)) {
                        Enumeration names = prop.propertyNames();
                        while (names.hasMoreElements()) {
                            String card = (String)prop.getPropertyValue(names.nextElement()
                                    .toString());
                            VikingId cardId = new VikingId(card, false, true);
                            // A card matches on slot, on subslot only when its id supports S-link,
                            // and only if equipment of its type is present at that shelf and slot.
                            if (cardId.getSlot() == adjId.getSlot()
                                    && ((!cardId.isSLinkSupported()) || (cardId.getSubSlot() == adjId
                                            .getSubSlot()))
                                    && EquipFacModelHelper
                                            .isEquipmentAt(otsModel, cardId.getType(),
                                                           cardId.getShelfId(), cardId.getSlot())) {
                                otsAids.add((String)prop.getPropertyValue("OTSAID"));
                            }
                        }
                    }
                }
                i++;
            }
        }
        return otsAids;
    }

    /**
     * The method returns AddressSegment like Array list containing tid, shelf,
     * slot and port i.e [TID,SHELF,SLOT,PORT] if the address is in
     * TID-SHELF-SLOT-PORT Format Or [TID,SHELF,SLOT,SUBSLOT,PORT] if the
     * address has subslot present.
     * 
     * @param farEndAddress
     *            String
     * @param isSubslotPresent
     *            boolean
     * @return the address segments, or null if the address has fewer than four
     *         parts
     */
    private List<String> convertFarEndAddressToAddressSegment(String farEndAddress,
                                                              boolean isSubslotPresent) {
        // The TID may itself contain dashes, so the fixed fields are counted from the end of the
        // split address.
        List<String> tempList = StringParser.split(farEndAddress.trim(), '-');
        if (tempList.size() < 4) {
            return null;
        } else {
            List<String> addrSegment = new ArrayList<String>();
            int shelfSlotPortNum;
            // Four trailing fields (shelf, slot, subslot, port) when a subslot is present,
            // otherwise three.
            if (isSubslotPresent) {
                shelfSlotPortNum = 4;
            } else {
                shelfSlotPortNum = 3;
            }

            // Example: "A-B-1-5-2" without subslot splits into five parts, so the TID is "A-B" and
            // the segments become [A-B, 1, 5, 2].
            addrSegment.add(extractTidFromAddress(farEndAddress, shelfSlotPortNum));
            for (int i = shelfSlotPortNum; i >= 1; i--) {
                addrSegment.add(tempList.get(tempList.size() - i));
            }
            return addrSegment;
        }
    }

    private String extractTidFromAddress(String address, int shelfSlotPortNum) {
        if (address == null) {
            return "";
        }
        List<String> splitAddress = StringParser.split(address.trim(), '-');
        StringBuilder sb = new StringBuilder();
        // Compute the number of splits to be concatenated to get the
        // TID part of the address depending upon the shelfSlotPortNum
        int tidLength = splitAddress.size() - shelfSlotPortNum;
        if (tidLength > 0) {
            sb.append(splitAddress.get(0)); // no separator at beginning
            for (int i = 1; i < tidLength; i++) {
                sb.append(DASH);
                sb.append(splitAddress.get(i));
            }
        }
        return sb.toString();
    }

    protected String getSubType() {
        return subType;
    }

    protected PropertiesI getProperties() {
        // Fetched anew on each call, so it reflects the current state of the OTS model.
        return otsModel.getData(new VikingId(this.otsAid, false, true));
    }

    public List<PhotonicConnectionDataI> getPhotonicConnections(Map<String, List<String>> map) {
        PropertiesI props = getProperties();
        List<PhotonicConnectionDataI> connList = new ArrayList<PhotonicConnectionDataI>();
        // The map lists, per subtype, the OTS property names whose card addresses are wanted; an
        // unknown subtype yields an empty list.
        List<String> list = map.get(getSubType());
        if (list != null) {
            for (String idString : list) {
                // Property names that this OTS record does not have are skipped.
                String cardId = (String)props.getPropertyValue(idString);
                if (cardId == null) {
                    continue;
                }

                // filter on all connections of the card
                cardId = cardId + "-ALL";
                PhotonicConnectionDataFilter fromfilter = new PhotonicConnectionDataFilter();
                fromfilter.parseFilterString(cardId);
                // Connections from every listed card are appended in list order without removing
                // duplicates.
                connList.addAll(connModel.getData(fromfilter));
            }
        }
        return connList;
    }

    /**
     * Returns the equipment at the locations of the OTS properties listed in
     * the map for this OTS's subtype.
     * 
     * @param map
     *            subtype to property names
     * @return list of equipments
     */

    protected List<EquipmentI> getPhotonicConnectionEndPoints(Map<String, List<String>> map) {
        List<EquipmentI> eqpChoices = new ArrayList<EquipmentI>();
        PropertiesI props = getProperties();
        // An unknown subtype returns the empty list at once.
        List<String> list = map.get(getSubType());
        if (list == null) {
            return eqpChoices;
        }
        for (String idString : list) {
            EquipmentI eqp[];
            String cardAid = (String)props.getPropertyValue(idString);
            VikingId cardId = new VikingId(cardAid, false, true);
            // Subslot 0 means the whole slot, so all equipment there is returned; otherwise only
            // that subslot.
            if (cardId.getSubSlot() == 0) {
                eqp = EquipFacModelHelper.getEquipmentAtLocation(otsModel, cardId.getShelfId(),
                                                                 cardId.getSlot());
            } else {
                eqp = EquipFacModelHelper.getEquipmentAtLocation(otsModel, cardId.getShelfId(),
                                                                 cardId.getSlot(),
                                                                 cardId.getSubSlot());
            }
            if (eqp != null) {
                eqpChoices.addAll(Arrays.asList(eqp));
            }
        }
        return eqpChoices;
    }

    /**
     * Returns the adjacencies between the cards of this OTS that have
     * adjacency data and the given equipments.
     * 
     * @param equipments
     * @return list of adjacencies
     */
    public List<OTSAdjInfo> getConnectedCards(List<EquipmentI> equipments) {
        // Each OTSAdjInfo links a card holding kept adjacency data to a listed equipment whose
        // slot and subslot match the far end.
        List<OTSAdjInfo> otsAdjInfo = new ArrayList<OTSAdjInfo>();
        Map<EquipmentI, HashMap<String, String>> adjData = getAdjData();
        Set<EquipmentI> eqp = adjData.keySet();
        for (EquipmentI eq : eqp) {
            HashMap<String, String> portDetails = adjData.get(eq);
            Set<String> ports = portDetails.keySet();
            for (String port : ports) {
                String adj = portDetails.get(port);
                // Removing the own TID and dash leaves shelf-slot-port or shelf-slot-subslot-port;
                // for example "NODE1-1-5-2" becomes "1-5-2", giving slot 5, subslot 0 and port 2.
                adj = adj.replaceFirst(product.getTID().toString() + "-", "");
                List<String> add = StringParser.split(adj, '-');
                int slot = 0;
                int subSlot = 0;
                int otsPort = -1;
                // The shelf field is read but never compared, and any other part count leaves slot
                // 0, subslot 0 and port -1.
                if (add.size() == 3) {
                    otsPort = Integer.parseInt(add.get(add.size() - 1));
                    slot = Integer.parseInt(add.get(add.size() - 2));
                } else if (add.size() == 4) {
                    slot = Integer.parseInt(add.get(add.size() - 3));
                    subSlot = Integer.parseInt(add.get(add.size() - 2));
                    otsPort = Integer.parseInt(add.get(add.size() - 1));
                }
                for (EquipmentI e : equipments) {
                    // Matching uses slot and subslot only, and the stored port key is parsed back
                    // to an int for the adjacency.
                    if (slot == e.getId().getSlot() && subSlot == e.getId().getSubSlot()) {
                        otsAdjInfo.add(new OTSAdjInfo(eq, e, eq.getId().getSlot(), e.getId()
                                .getSlot(), eq.getId().getSubSlot(), e.getId().getSubSlot(),
                                Integer.parseInt(port), otsPort));
                    }
                }
            }
        }
        return otsAdjInfo;
    }

    /**
     * Map of equipment and the equipments adjacent to it.
     */
    protected Map<EquipmentI, HashMap<String, EndPoint>> getAdjDataForEqpts() {
        // Each link is recorded from both ends, so a card maps its own port to the far card and
        // port, and the far card maps back.
        HashMap<EquipmentI, HashMap<String, EndPoint>> adjMap = new HashMap<EquipmentI, HashMap<String, EndPoint>>();
        List<EquipmentI> eqpList = getEquipmentsInOts();
        List<OTSAdjInfo> otsAdjList = getConnectedCards(eqpList);

        HashMap endPointMap;
        for (EquipmentI eqp : eqpList) {
            for (OTSAdjInfo adjInfo : otsAdjList) {
                // A link is handled again for every listed equipment it touches, but it writes the
                // same keys each time, so the result does not change.
                if (eqp.equals(adjInfo.getFromEqp()) || eqp.equals(adjInfo.getToEqp())) {
                    if (adjMap.containsKey(adjInfo.getFromEqp())) {
                        endPointMap = adjMap.get(adjInfo.getFromEqp());
                    } else {
                        endPointMap = new HashMap<String, EndPoint>();
                        adjMap.put(adjInfo.getFromEqp(), endPointMap);
                    }
                    // One port holds one EndPoint; if several links share a port, the last one
                    // handled wins.
                    endPointMap.put(Integer.toString(adjInfo.getFromPort()),
                                    new EndPoint(adjInfo.getToEqp(), Integer.toString(adjInfo
                                            .getToPort())));

                    if (adjMap.containsKey(adjInfo.getToEqp())) {
                        endPointMap = adjMap.get(adjInfo.getToEqp());
                    } else {
                        endPointMap = new HashMap<String, EndPoint>();
                        adjMap.put(adjInfo.getToEqp(), endPointMap);
                    }
                    endPointMap.put(Integer.toString(adjInfo.getToPort()),
                                    new EndPoint(adjInfo.getFromEqp(), Integer.toString(adjInfo
                                            .getFromPort())));
                }
            }
        }
        return adjMap;
    }
}
