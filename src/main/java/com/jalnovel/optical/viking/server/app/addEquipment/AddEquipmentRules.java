/*
 * Answers where equipment cards may go in a shelf, using per-backplane slotting rules read once
 * from an XML resource with JAXB and cached in a static map keyed by backplane PEC. Most queries
 * look up one backplane, walk its aid types and their PECs, and skip entries flagged as sunset.
 * They either collect catalog descriptions from EquipmentCatalog or expand slot entries, which are
 * a single number or an inclusive "start..end" range. parseSlotRange turns one slot entry into the
 * start slots where a card of a given width fits entirely within the caller's available slots.
 */
package com.jalnovel.optical.viking.server.app.addEquipment;

import com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules.AidType;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules.Backplane;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules.Pec;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules.SlottingRules;
import com.jalnovel.optical.viking.ReleaseResources;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.tnui.util.StringParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class AddEquipmentRules {

    /**
     * Lazy cache filled by getBackpaneRules on first use; if two backplanes in the XML share a
     * PEC, the later one replaces the earlier.
     */
    private static Map<String,Backplane> rulesPerBackplane = new HashMap<String,Backplane>();
    
    private static Map<String,Backplane> getBackpaneRules() {
        // An empty map means "not loaded yet", so a load that fails before storing any entry is
        // tried again on the next call.
        if(rulesPerBackplane.isEmpty()) {
            StringBuilder xml = new StringBuilder("data_model/equipment/slottingRules/slotRulesPerBackplane.xml");
            try {
                    // The same class loader both builds the JAXB context and finds the resource,
                    // so the generated model classes and the XML come from one loader.
                    ClassLoader classloader = (new AddEquipmentRules()).getClass().getClassLoader();
                    // The context is built from the package name of SlottingRules, so the
                    // unmarshaller can produce the classes of that package.
                    JAXBContext context = JAXBContext.newInstance(SlottingRules.class.getPackage().getName(),classloader);
                    InputStream file = classloader.getResourceAsStream(xml.toString());
                    Unmarshaller unmarshaller = context.createUnmarshaller();
                    SlottingRules rules = (SlottingRules) unmarshaller.unmarshal(file);
                    for (Backplane aBP:rules.getBackplane())
                        rulesPerBackplane.put(aBP.getPec(), aBP);
              } catch (Exception ex ) {
                // Failures are printed and swallowed, so callers then work with an empty map
                // rather than an exception.
                System.err.print("Problem finding/reading XML File: ");
                System.err.println(xml.toString());
                ex.printStackTrace();
            }
        }
        return rulesPerBackplane;
    }
    
    /**
     * Returns a list of PECs that support the given aid type.
     * @param cardAidType
     * @return
     * @throws Exception
     */
    public static List<EquipmentDescriptionI> getPecsForShelf(String backPlanePEC,
                                                              String cardAidType) 
        throws Exception  {
        // Slots are ignored here: a PEC is listed when its aid type and the PEC itself are not
        // sunset and the catalog knows the PEC, and an unknown backplane yields an empty list.
        List<EquipmentDescriptionI> pecResult = new ArrayList<EquipmentDescriptionI>();
        Map<String,Backplane> rules = AddEquipmentRules.getBackpaneRules();
        Backplane bp = rules.get(backPlanePEC);
        if(null != bp){
            for (AidType aidType:bp.getAidType())
                if((aidType.getName().equals(cardAidType)) && !aidType.isIsEqptTypeSunset())
                    for(Pec aPec:aidType.getPec())
                        if(EquipmentCatalog.getPecData(aPec.getName()) != null && !aPec.isIsPecSunset())
                            pecResult.add(EquipmentCatalog.getPecData(aPec.getName()));
        }
        return pecResult;
    }
    
    /**
     * Returns the PECs of the given aid type that fit in at least one of the available slots.
     * @param cardAidType the aid type of the card
     * @param backplanePEC the PEC of the backplane
     * @param availableSlots the list of available slots
     * @return the list of PECs supported
     */
    public static List<EquipmentDescriptionI> getPecsForAidType(String cardAidType, String backplanePEC, List<String> availableSlots) {
        // The backplane PEC must be present in the rules, because bp is used without a null check.
        List<EquipmentDescriptionI> pecsSupported = new ArrayList<EquipmentDescriptionI>();
        Map<String,Backplane> rules = AddEquipmentRules.getBackpaneRules();
        Backplane bp = rules.get(backplanePEC);
        for (AidType aidType : bp.getAidType()) {
            if ((cardAidType.equals(aidType.getName()) && (!aidType.isIsEqptTypeSunset()))) {
                for (Pec aPec : aidType.getPec()) {
                    if(!aPec.isIsPecSunset()){
                        for (String slotRange : aPec.getSlot()) {
                            // Card width is stored as text and parsed here; for example, the range
                            // "2..6" with width 2 and available slots 2, 3 and 4 yields start
                            // slots 2 and 3.
                            List<String> slots = AddEquipmentRules.parseSlotRange(slotRange, Integer.parseInt(aPec.getCardWidth()),availableSlots);
                            EquipmentDescriptionI pecData = EquipmentCatalog.getPecData(aPec.getName());
                            // A PEC with several matching slot ranges is added only once, and PECs
                            // unknown to the catalog are left out.
                            if ((pecData != null) && !slots.isEmpty() && !pecsSupported.contains(pecData))
                                pecsSupported.add(pecData);
                        }
                    }
                }
                //aid types are unique in the XML -- returning now is finished with this method.
                return pecsSupported;
            }
        }
        return pecsSupported;
    }
    
    /**
     * Keeps each non-sunset aid type for which the catalog has any PEC at all, not only PECs
     * listed on this backplane; an unknown backplane gives an empty list.
     */
    public static List<String> getAidTypesForBackplane(String backPlanePEC) {
        List<String> aidTypes = new ArrayList<String>();
        Map<String,Backplane> rules = AddEquipmentRules.getBackpaneRules();
        Backplane bp = rules.get(backPlanePEC);
        if(bp==null) {
            return aidTypes;
        }
        for (AidType aidType : bp.getAidType()) {
            if ((aidType != null) && AddEquipmentRules.doesPecExistForEquipment(aidType.getName())) {
                if(!aidType.isIsEqptTypeSunset())
                    aidTypes.add(aidType.getName());
            }
        }
        return aidTypes;
    }
    
    /**
     * Both a null and an empty catalog list count as "no PEC".
     */
    public static boolean doesPecExistForEquipment(String aidType) {
        List<EquipmentDescriptionI> pecListForEqpt = EquipmentCatalog.getAllPecs(aidType);
        if(pecListForEqpt==null || pecListForEqpt.isEmpty()) {
            return false;
        }else{
            return true;
        }
    }
    
    /**
     * Finds the PECs of one aid type that can start at the given slot, adding each getPecData
     * result without the null filter or de-duplication of the three-argument overload; the
     * backplane PEC must be known.
     */
    public static List<EquipmentDescriptionI> getPecsForAidType(String slot,
                                                                String cardAidType,
                                                                String backplanePEC,
                                                                List<String> availableSlots) {
        Map<String,Backplane> rules = AddEquipmentRules.getBackpaneRules();
        Backplane bp = rules.get(backplanePEC);
        
        List<EquipmentDescriptionI> pecsSupported = new ArrayList<EquipmentDescriptionI>();
        for (AidType aidType : bp.getAidType()) {
            if ((cardAidType.equals(aidType.getName())) && (!aidType.isIsEqptTypeSunset())){
                for (Pec aPec : aidType.getPec()) {
                    if(!aPec.isIsPecSunset()){
                        for (String slotRange : aPec.getSlot()) {
                            List<String> slots = AddEquipmentRules.parseSlotRange(slotRange, Integer.parseInt(aPec.getCardWidth()),availableSlots);                      
                            // The slot must be a start slot where the whole card fits, not just
                            // any slot the card would cover.
                            if (slots.contains(slot)){
                                pecsSupported.add(EquipmentCatalog.getPecData(aPec.getName()));
                            }
                        }
                    }
                }
                //aid types are unique in the XML -- returning now is finished with this method.
                return pecsSupported;
            }
        }
        return pecsSupported;
    }
    
    /**
     * Collects the fitted start slots of cardPEC, stopping at its first non-sunset entry found
     * under a non-sunset aid type; overlapping ranges can give repeated slots.
     */
    public static List<String> getSlotsForPEC(String cardPEC, String backplanePEC, List<String> availableSlots){
        Map<String,Backplane> rules = AddEquipmentRules.getBackpaneRules();
        Backplane bp = rules.get(backplanePEC);
        List<String> slotsSupported = new ArrayList<String>();
        for (AidType aidType : bp.getAidType()) {
            if(!aidType.isIsEqptTypeSunset()){
                for (Pec aPec : aidType.getPec()) {
                    if(aPec.getName().equals(cardPEC) && !aPec.isIsPecSunset()){
                        for (String slotRange : aPec.getSlot()) {
                            List<String> slots = AddEquipmentRules.parseSlotRange(slotRange, Integer.parseInt(aPec.getCardWidth()),availableSlots);
                            slotsSupported.addAll(slots);                    
                        }
                        // Returning here means a PEC listed under several aid types contributes
                        // only the slots of its first listing.
                        return slotsSupported;
                    }
                }
            }
        }
        return slotsSupported;        
    }    
    
    
    /**
     * Gives every slot named by any non-sunset PEC of a non-sunset aid type, ignoring card width
     * and availability; the HashSet drops repeats.
     */
    public static Set<String> getSlotsForBackplane(String backplanePEC){
        Map<String,Backplane> rules = AddEquipmentRules.getBackpaneRules();
        Backplane bp = rules.get(backplanePEC);
        Set<String> slotsSupported = new HashSet<String>();
        for (AidType aidType : bp.getAidType()) {
            if((!aidType.isIsEqptTypeSunset())){
                for (Pec aPec : aidType.getPec()) {
                    if(!aPec.isIsPecSunset()){
                        for (String slotRange : aPec.getSlot()) {
                            if (slotRange.contains("..")) {                               
                                // The start is the text before the first '.', and the end the text
                                // after ".."; for example, "10..14" adds 10, 11, 12, 13 and 14,
                                // while single entries are added as written.
                                int slotStart = Integer.parseInt(slotRange.substring(0,slotRange.indexOf('.')));
                                int slotEnd = Integer.parseInt(slotRange.substring(slotRange.indexOf("..",0) + 2));
                                for(int i=slotStart;i<=slotEnd;i++)
                                    slotsSupported.add(Integer.toString(i));
                            } else {
                                slotsSupported.add(slotRange);
                            }
                        }
                    }
                }
            }
        }
        return slotsSupported;
    }
    
    /**
     * Method returns the list of parsed slots from a slot range
     * e.g.: "2..6" will return a list containing the numbers 2,3,4,5,6
     * Only start slots where the card fits into available slots are returned.
     * @param slotRange single slot or range of slots.
     * @param cardWidth 
     * @param availableSlots the list of available slots
     * @return the list of slots supported
     */
    public static List<String> parseSlotRange(String slotRange, int cardWidth, List<String> availableSlots){
        List<String> slotsAsList = new ArrayList<String>();
        if (slotRange.contains("..")) {
            int slotStart = Integer.parseInt(slotRange.substring(0,
                    slotRange.indexOf('.')));
            int slotEnd = Integer.parseInt(slotRange.substring(slotRange.indexOf("..",
                    0) + 2));
            // The last start is slotEnd - cardWidth + 1, so the card never runs past the range
            // end; with "2..6" and width 2, starts 2 to 5 are tried.
            for (int i = slotStart; i <= (slotEnd - cardWidth)+1; i++) {
                boolean allSlotsAvailable = true;
                for (int j = 0; j < cardWidth; j++) {
                    // Availability is compared as strings built by Integer.toString, so available
                    // slots must be plain decimal with no leading zeros to match.
                    if (!availableSlots.contains(Integer.toString(i+j)))
                        allSlotsAvailable = false;
                }
               // now, see if all the slots that this card will consume are
                // available
               if (allSlotsAvailable)
                   slotsAsList.add(Integer.toString(i));
            }
        } else {
            // A single slot is not bounded by a range end: the slot "5" with width 3 needs 5, 6
            // and 7 available, and the entry is returned as written.
            boolean allSlotsAvailable = true;
            for (int j = 0; j < cardWidth; j++) {
                if (!availableSlots.contains(Integer.toString(Integer.valueOf(slotRange)+j))){
                   allSlotsAvailable = false;
                }
            }
            // now, see if all the slots that this card will consume are available
            if (allSlotsAvailable)
               slotsAsList.add(slotRange);
        }
        return slotsAsList;
    }
    
    /**
     * Returns a list of PECs for a given slot.
     * @param backplanePEC - the PEC of the Backplane.
     * @param slot - the name of the slot we are adding to.
     * @param availableSlots - the list of Slots available.  This is required to check the widths of the cards to ensure they fit in the slot.
     * @return the List of EqptDescr objects found for that slot.
     */
    public static List<EquipmentDescriptionI> getPecsForSlot(String backplanePEC, 
                                                             String slot,
                                                             List<String> availableSlots){
        // For each non-sunset aid type in XML order, appends the PECs that can start at the slot,
        // sorted by PEC name within that aid type.
        List<EquipmentDescriptionI> returnList = new ArrayList<EquipmentDescriptionI>();
        // The disabled list is read from release resources once per call.
        List<String> disabledPecList = getDisabledPECs();

        Map<String,Backplane> rules = AddEquipmentRules.getBackpaneRules();
        Backplane bp = rules.get(backplanePEC);
        for (AidType aidType : bp.getAidType()) {
            if(!aidType.isIsEqptTypeSunset()){
                TreeMap<String,EquipmentDescriptionI> addablePecs = new TreeMap<String,EquipmentDescriptionI>();
                for (Pec aPec : aidType.getPec()) {
                    if(!aPec.isIsPecSunset()){
                        // eqipDescrp is used without a null check, so every non-sunset PEC here
                        // must be in the catalog.
                        EquipmentDescriptionI eqipDescrp = EquipmentCatalog.getPecData(aPec.getName());
                        //exclude TYPE3 (ADP7S) & TYPE4(ADM1S) from being added to even slots..
                        if(("PKTOTN".equals(aidType.getName()) && "TYPE3".equalsIgnoreCase(eqipDescrp.getSmType()))||
                           ("TRM".equals(aidType.getName()) && "TYPE4".equalsIgnoreCase(eqipDescrp.getSmType()))){
                            // For PKTOTN cards of SM type TYPE3 and TRM cards of SM type TYPE4, an
                            // even slot such as "4" skips the PEC and an odd slot such as "5" goes
                            // on; the slot must then be numeric.
                            if(slot != null){
                                int slotNo = Integer.parseInt(slot);
                                //skip EVEN slot no
                                if(slotNo%2 == 0){
                                    continue;                                  
                                }
                            }
                        }
                        //The slots can be singular or ranges, so check each slot entry.
                        for (String slotRange : aPec.getSlot()) {
                            // A null slot never matches, because contains(null) is false on these
                            // lists of parsed slots.
                            List<String> slotsSupported = AddEquipmentRules.parseSlotRange(slotRange,Integer.parseInt(aPec.getCardWidth()),availableSlots);
                            // Beyond fitting, the catalog entry must be supported and not
                            // deprecated.
                            if (slotsSupported.contains(slot) && eqipDescrp.isSupported() && !eqipDescrp.isDeprecated()) {
                                //Skip PECs that are disabled in the product
                                if(!disabledPecList.contains(eqipDescrp.getPecCode())){
                                    // Keying by PEC name collapses a PEC that matches through
                                    // several slot ranges into one entry.
                                    addablePecs.put(aPec.getName(),
                                            eqipDescrp); 
                                }
                            }                     
                        }
                    }
                }
                // Each aid type contributes its own sorted block, so the overall list is not
                // sorted across aid types.
                returnList.addAll(addablePecs.values());
            }
        }
        return returnList;
    }
    
    /**
     * Uses the first PEC with this name under any aid type, sunset or not; a null flag or an
     * absent PEC gives false.
     */
    public static boolean isAinsSupported(String backplanePEC, String cardPEC){
        Map<String, Backplane> rules = AddEquipmentRules.getBackpaneRules();
        Backplane bp = rules.get(backplanePEC);
        for (AidType aidType : bp.getAidType()) {
            for (Pec aPec : aidType.getPec()) {
                if (aPec.getName().equals(cardPEC)) {
                    return ((aPec.isAinsSupported() != null) && aPec.isAinsSupported());
                }
            }
        }
        return false;
    }
    
    /**
     * Returns whole-number slots for one aid type without checking card width or availability,
     * keeping first-seen order and dropping repeats through the contains checks.
     */
    public static List<Integer> getSlotsForAidType(String cardAidType, String backplanePEC, String cardPec){
        Map<String,Backplane> rules = AddEquipmentRules.getBackpaneRules();
        Backplane bp = rules.get(backplanePEC);
        List<Integer> supportedSlots = new ArrayList<Integer>(); 
        for (AidType aidType : bp.getAidType()) {
            if ((cardAidType.equals(aidType.getName()) && (!aidType.isIsEqptTypeSunset()))) {
                for (Pec aPec:aidType.getPec()) {
                    // A non-sunset PEC matches when cardPec is null or names that PEC. Only the
                    // first PEC that passes supplies slots.
                    if((cardPec==null || cardPec.equalsIgnoreCase(aPec.getName())) && !aPec.isIsPecSunset()){
                        for (String slotRange : aPec.getSlot()) {
                            if (slotRange.contains("..")) {
                                int slotStart = Integer.parseInt(slotRange.substring(0,slotRange.indexOf('.')));
                                int slotEnd = Integer.parseInt(slotRange.substring(slotRange.indexOf("..", 0) + 2));
                                for (int i = slotStart; i <= slotEnd; i++) {
                                    if (!supportedSlots.contains(i))
                                        supportedSlots.add(i);
                                }
                            } else {
                                if (!supportedSlots.contains(Integer.parseInt(slotRange)))
                                    supportedSlots.add(Integer.parseInt(slotRange));
                            }
                        }
                        // only the first matching PEC is used
                        break;
                    }
                }
                // Only the first aid type with this name is looked at, even if no PEC under it
                // matched.
                return supportedSlots;
            }
        }
        return supportedSlots;
    }
    
    //Method to return PECs that are disabled in the product
    private static List<String> getDisabledPECs() {
        // An absent ADD_EQUIPMENT_PECS_DISABLED property leaves the list empty, so no PEC is
        // filtered.
        List<String> pecsDisabled = new ArrayList<String>();
        try {
            String pecsDisabledProp = ReleaseResources.resources.getString("ADD_EQUIPMENT_PECS_DISABLED");
            // The property holds PEC codes separated by commas.
            pecsDisabled = StringParser.split(pecsDisabledProp, ',');
        } catch (MissingResourceException e) {
        }
        return pecsDisabled;
}

    /*
     * Main method for testing the API
     */
    public static void main(String[] args) throws Exception {
        // Runs two sample queries against one backplane and prints the results to standard error.
        String shelfPEC = "NTK503MA"; // Makes it simple to test with 2 slots
        
        // First, build the list of available slots.
        List<String> availableSlots = new ArrayList<String>();
        availableSlots.add("1");
        availableSlots.add("2");
        
        // Only slots 1 and 2 are available, so the printed slots are limited to starts whose whole
        // card width falls within them.
        List<String> slotRanges = AddEquipmentRules.getSlotsForPEC("NTK530AB", shelfPEC, availableSlots);
        System.err.println("slotRanges=" + slotRanges);
        
        // This sample ignores slot availability, because getPecsForShelf never checks slots.
        List<EquipmentDescriptionI> pecs = AddEquipmentRules.getPecsForShelf(shelfPEC, "10GELWT");


        System.err.println("pecs=" + pecs);
    }



}
