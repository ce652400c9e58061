/*
 * Converts a Viking shelf, read through its shelf, inventory, equipment, member shelf and event
 * models, into a tree of C65 elements. The NE holds shelves, shelves hold sub shelves, sub shelves
 * hold slots or circuit packs, slots hold physical and provisioned circuit packs and ports, and
 * those hold facilities. createNE drives the build and calls the static create methods, each of
 * which makes one element keyed by its AID string, stores a CAID parsed from that string and, when
 * given a source object, copies its attributes into named properties. Each NE built is kept in a
 * static map against its Viking so that refreshNE can later find the source and refresh it on a
 * new thread.
 */
package com.sellara.optical.viking.client.proxy.c65;

import com.sellara.optical.viking.client.model.c65.C65Alarm;
import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackPhysical;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Facility;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.c65.C65Slot;
import com.sellara.optical.viking.client.model.c65.C65SubShelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

/**
 *
 * this class builds a C65NE and its elements from a Viking shelf.
 *
 *
 */
public class C65Proxy {

    /**
     * Alarm id counter shared by every createNE call; it is never reset, so ids keep rising across
     * shelves and NEs, e.g. the first alarm ever built gets "0" and the next "1".
     */
    protected static int ID = 0;

    /**
     * Links each NE built by createNE to the Viking it came from; refreshNE looks the NE up here,
     * so an NE not built by createNE has no entry.
     */
    static HashMap<C65NE, Viking> map = new HashMap<C65NE, Viking>();



    /**
     * Builds the full NE with its shelves, slots, equipment and alarms, and creates a
     * C65AOListener for it.
     */
    public static C65NE createNE(String key,Viking viking) {
        return createNE(key, viking, true, true);
    }


    /**
     * With initResources false only the NE-level properties are set and the NE is registered, with
     * no shelves or alarms; addListener only decides whether a C65AOListener is constructed from
     * the NE and the inventory and equipment models.
     */
    public static C65NE createNE(String key,Viking viking,boolean addListener,boolean initResources) {

        C65NE ne = new C65NE(key);
        ne.addProperty("Display String", viking.getId());
        ne.addProperty("IP", viking.getIPAddress());
        ne.addProperty("IsCPL", viking.isCPLShelf());
        ne.addProperty("LastRefresh", ((VikingShelfModel) (Object) viking.getShelfModel()).getEquipmentModel().getModifiedTime());
        ne.addProperty("Name", viking.getId());
        ne.addProperty("ReleaseMain", viking.getRelease());
        ne.addProperty("ReleaseSub", viking.getSubRelease());
        ne.addProperty("VersionSub", viking.getSubVersion());
        ne.addProperty("VersionMain", viking.getMajorVersion());
        ne.setRelease();
        ne.setVersion();

        // Registered before any child elements are built, so refreshNE can find the NE even when
        // initResources is false.
        map.put(ne, viking);

        if(initResources){
            InventoryModel imodel = (InventoryModel) ((VikingShelfModel) (Object) viking.getShelfModel()).getInventoryModel();
            EquipmentModel emodel = (EquipmentModel) viking.getShelfModel().getEquipmentModel();
            // The listener is built from the same inventory and equipment models that the loop
            // below reads.
            C65AOListener listener = addListener? new C65AOListener(ne, imodel, emodel) : null;
            MemberShelfModel memberShelfModel = ((VikingShelfModel) (Object) viking.getShelfModel()).getMemberShelfModel();

            // One C65Shelf is created per available member shelf, keyed by its shelf number as
            // text.
            for(MemberShelf memberShelf : memberShelfModel.getAvailable()){
                //get Shelf



                C65Shelf shelf = createShelf(memberShelf.getShelfNumber()+"", memberShelf);
                ne.addElement(shelf);

                // The inventory groups this shelf's circuit packs into lists under integer keys;
                // each key tested below adds a different kind of child to the shelf.
                HashMap<Integer, List<CircuitPackI>> mapCircuitPacks = imodel.getCircuitPacks(memberShelf.getShelfNumber());

                List<CircuitPackI> circuitPacks = null;

                // When a list exists under Integer.MAX_VALUE, its first entry becomes the sub
                // shelf that holds slots, and the slots themselves come from the list under key 1.
                if((circuitPacks = mapCircuitPacks.get(Integer.MAX_VALUE)) != null){
                    CircuitPackI circuitPackI = circuitPacks.get(0);

                    C65SubShelf subShelf;
                    shelf.addElement(subShelf = createSubShelf(
                            circuitPackI.getFullAID(),
                            circuitPackI));

                    // The equipment list for this shelf is fetched once and scanned again for
                    // every slot below.
                    ArrayList<?> eqps = (ArrayList<?>)emodel.getData(memberShelf.getShelfNumber());
                    CAID aid;
                    /* loop on slots */
                    for(CircuitPackI cp : mapCircuitPacks.get(1)){
                        C65Slot slot;
                        // The slot key is the shelf number, a hyphen and the circuit pack id; e.g.
                        // shelf 1 and id 5 give "1-5".
                        subShelf.addElement(slot = new C65Slot(memberShelf.getShelfNumber()+"-"+cp.getId().toString()));
                        /* create the entry in the slot for the circuit pack */
                        C65CircuitPack circuitPack;
                        // The physical circuit pack from inventory is always the first child of
                        // its slot, ahead of any provisioned equipment.
                        slot.addElement(circuitPack = createCircuitPack(cp.getFullAID(),cp));
                        /* process children containers */
                        CNEContainer containerLast = null;

                        // This value is replaced for every equipment entry in the loop, so it only
                        // matters before the first entry is read.
                        aid = circuitPack.getAID();
                        /* create the containers for the equipment of this slot */
                        for(Object object : eqps){
                            // Entries that are not VikingEquipmentI are ignored.
                            if(object instanceof VikingEquipmentI){
                                VikingEquipmentI eqp = (VikingEquipmentI)object;
                                CNEContainer container = null;

                                aid = new CAID(eqp.getAID());

                                // Equipment belongs to this slot only when both its shelf and
                                // circuit pack integers equal the slot's; the rest are left for
                                // the slot they match.
                                if(slot.getAID().getShelfInteger() != aid.getShelfInteger() ||
                                        slot.getAID().getCircuitPackInteger() != aid.getCircuitPackInteger()){
                                    continue;
                                }

                                /* a third AID integer marks a port, otherwise it is a provisioned circuit pack */

                                if(aid.getInteger(0) > 0 && aid.getInteger(1) >= 0){
                                    // The first integer must be above zero and the second
                                    // non-negative; e.g. integers 1, 5, 2 make a port, while 1, 5
                                    // and a negative third make a provisioned circuit pack.
                                    if(aid.getInteger(2) >= 0){
                                        container = createPort(eqp.getAID(), eqp);
                                    }else{
                                        container = createCircuitPack(eqp.getAID(), eqp);
                                    }
                                }

                                // Equipment that fails the first-integer or second-integer test
                                // gets no element at all.
                                if(container == null) continue;
                                /* create facilities */
                                for(FacilityI fac : eqp.getFacilities()){
                                    // Facilities are attached before the container is placed, so
                                    // they travel with it wherever it ends up.
                                    container.addElement(createFacility(fac.getAID(), fac));
                                }

                                /* add it to the slot */
                                if(container.getAID().getNumberOfIntegers() == slot.getAID().getNumberOfIntegers()){
                                    /* member of the slot */
                                    slot.addElement(container);
                                    // A container at slot depth goes straight into the slot and
                                    // becomes the parent for the deeper entries that follow it.
                                    containerLast =  container;
                                }else if (containerLast != null){
                                    /* member of higher up the hierarchy */
                                    containerLast.addElement((CNEContainer)container);
                                    // Placement depends on the order of the equipment list: a
                                    // deeper entry that comes before any slot-level one is not
                                    // placed because containerLast is still null, and when
                                    // isChildren of the new AID against the parent's AID is false
                                    // the new container becomes the parent for the entries after
                                    // it.
                                    if(!container.getAID().isChildren(containerLast.getAID())){
                                        containerLast = container;
                                    }
                                }

                            }
                        }

                    }//end loop on slots
                }
                /* create an element for the sub shelf */
                if((circuitPacks = mapCircuitPacks.get(2)) != null){
                    // The list under key 2 adds only a sub shelf built from its first entry, with
                    // no slots or circuit packs under it.
                    CircuitPackI circuitPackI = circuitPacks.get(0);

                    C65SubShelf subShelf;
                    shelf.addElement(subShelf = createSubShelf(
                            circuitPackI.getFullAID(),
                            circuitPackI));
                }

                /* create an element for the sub shelf and its circuit packs */
                if((circuitPacks = mapCircuitPacks.get(5)) != null){
                    // The list under key 5 gives a sub shelf from its first entry, and the circuit
                    // packs listed under key 0 are added straight into it without slots.
                    CircuitPackI circuitPackI = circuitPacks.get(0);
                    C65SubShelf subShelf;
                    shelf.addElement(subShelf = createSubShelf(
                            circuitPackI.getFullAID(),
                            circuitPackI));
                    for(CircuitPackI cp : mapCircuitPacks.get(0)){
                        C65CircuitPack circuitPack;
                        subShelf.addElement(circuitPack = createCircuitPack(cp.getFullAID(),cp));
                    }
                }

                /* create alarm entries for this shelf */
                ArrayList<CAlarm> alarms = new ArrayList<CAlarm>();

                // The event list belongs to the whole Viking, not to this member shelf.
                Enumeration<?> eventEnum = viking.getCountsMediator().getDataModel().getEventList().elements();

                while(eventEnum.hasMoreElements())
                {
                    Object event = eventEnum.nextElement();
                    if (!(event instanceof VikingAlarm)) continue;
                    // Because the list is not filtered by shelf, each shelf receives its own alarm
                    // for every VikingAlarm, each with a fresh ID; e.g. two shelves and three
                    // alarms use ids 0 to 5. Log entries also take an ID even though they get no
                    // properties.
                    alarms.add(createAlarm(""+(ID++),(VikingAlarm)event));
                }

                // The shelf's alarm list is set in one call after all its alarms are built.
                shelf.setAlarms(alarms);
            }
        }
        // The NE is returned whether or not its resources were built.
        return ne;
    }


    /**
     * Builds a shelf keyed by id with an AID parsed from that id; with a null memberShelf only the
     * AID is set, and not even a Display String is added.
     */
    public static C65Shelf createShelf(String id, MemberShelf memberShelf) {
        C65Shelf shelf;
        shelf = new C65Shelf(id);

        shelf.addProperty("AID", new CAID(shelf.getKey()));
        if(memberShelf == null) return shelf;
        shelf.addProperty("Bay ID", memberShelf.getBayId());
        shelf.addProperty("Frame Identification Number", memberShelf.getPropertyString("FIC"));
        shelf.addProperty("Gateway", memberShelf.isGNE());
        shelf.addProperty("IP", memberShelf.getPropertyString("IP"));
        shelf.addProperty("Name", memberShelf.getName());
        shelf.addProperty("Primary", memberShelf.isPrimaryShelf());
        shelf.addProperty("Release", memberShelf.getRelease());
        shelf.addProperty("ReleaseSub", memberShelf.getSubRelease());
        shelf.addProperty("TIDc", memberShelf.getPropertyString("TIDC"));
        shelf.addProperty("TL1 Connection", memberShelf.isAvailable());
        shelf.setRelease();

        // The first matching shelf size wins, in the order 2, 7, 14, 32 slots and then CPL; a
        // shelf matching none gets no Type property.
        if(memberShelf.is2SlotShelf()               ){
            shelf.addProperty("Type", "2 Slot" );
        }else if(memberShelf.is7SlotShelf()         ){
            shelf.addProperty("Type", "7 Slot" );
        }else if(memberShelf.is14SlotShelf()        ){
            shelf.addProperty("Type", "14 Slot" );
        }else if(memberShelf.is32SlotShelf()        ){
            shelf.addProperty("Type", "32 Slot" );
        }else if(memberShelf.isCPLShelf()           ){
            shelf.addProperty("Type", "CPL" );
        }

        CAID aid = (CAID)shelf.getProperty("AID", CAID.class);

        // The display text is the first AID integer; e.g. id "3" gives "3". Since an int always
        // prints as non-empty text, "<undefined>" is used only when no AID is found.
        String display = aid != null? ""+aid.getInteger(0):null;

        if(display == null || display.isEmpty()){
            display = "<undefined>";
        }

        /* P = primary, G = gateway, ? = no TL1 connection */
        if(shelf.isPrimary() || shelf.isGateway() || !shelf.isTL1Connection()){
            // The flags are appended only when at least one applies; e.g. AID integer 1 with
            // isPrimary and isGateway true and a TL1 connection gives "1(PG)", while AID integer 3
            // with neither flag and no TL1 connection gives "3(?)".
            display += "("+(shelf.isPrimary()? "P": "")+(shelf.isGateway()? "G": "")+ (!shelf.isTL1Connection()? "?": "") + ")";
        }

        shelf.addProperty("Display String", display);
        return shelf;
    }


    /**
     * creates the sub shelf element from the inventory of its circuit pack
     *
     * @return the sub shelf element
     */
    public static C65SubShelf createSubShelf(String aid, CircuitPackI circuitPackI) {
        // The sub shelf is keyed by the AID string, which also becomes its Display String below.
        C65SubShelf subShelf = new C65SubShelf(aid);

        subShelf.addProperty("AID", new CAID(aid));

        // Without a circuit pack only the AID property is set.
        if(circuitPackI == null) return subShelf;

        // Most values are added just as the attribute lookup returns them, while Type and PEC
        // below are added only when present and are trimmed.
        PropertiesI prop = circuitPackI.getAttributes();
        subShelf.addProperty("Age", prop.getPropertyValue("AGE"));
        subShelf.addProperty("CLEI", prop.getPropertyValue("CLEI"));
        subShelf.addProperty("Cold Restart", circuitPackI.getSupportsColdRestart());
        subShelf.addProperty("Display String", subShelf.getKey());
        subShelf.addProperty("Lamp Flash Test", circuitPackI.getSupportsLampFlashTest());
        subShelf.addProperty("Lamp Test", circuitPackI.getSupportsLampTest());
        subShelf.addProperty("Manafactured Date", prop.getPropertyValue("MDAT"));
        subShelf.addProperty("Name", circuitPackI.getBaseString());
        subShelf.addProperty("Release", prop.getPropertyValue("REL"));
        subShelf.addProperty("Serial", prop.getPropertyValue("SER"));

        subShelf.addProperty("Slot Type", circuitPackI.getSlotType());

        subShelf.addProperty("Warm Restart", circuitPackI.getSupportsWarmRestart());
        // CTYPE is converted to text and trimmed; e.g. a value of "SP " is stored as "SP".
        Object object = prop.getPropertyValue("CTYPE");
        if(object != null){
            subShelf.addProperty("Type", object.toString().trim() );
        }

        object = prop.getPropertyValue("PEC");
        if(object != null){
            subShelf.addProperty("PEC", object.toString().trim() );
        }

        return subShelf;
    }

    public static C65CircuitPack createCircuitPack(String aid, CircuitPackI circuitPackI) {
        // Inventory circuit packs become the physical variant and get the same property set as
        // createSubShelf.
        C65CircuitPack circuitPack = new C65CircuitPackPhysical(aid);
        circuitPack.addProperty("AID", new CAID(aid));
        if(circuitPackI == null) return circuitPack;
        // Only CTYPE and PEC are skipped when missing; every other attribute is added even when
        // the lookup returns nothing.
        PropertiesI prop = circuitPackI.getAttributes();
        circuitPack.addProperty("Age", prop.getPropertyValue("AGE"));
        circuitPack.addProperty("CLEI", prop.getPropertyValue("CLEI"));
        circuitPack.addProperty("Cold Restart", circuitPackI.getSupportsColdRestart());
        circuitPack.addProperty("Display String", circuitPack.getKey());
        circuitPack.addProperty("Lamp Flash Test", circuitPackI.getSupportsLampFlashTest());
        circuitPack.addProperty("Lamp Test", circuitPackI.getSupportsLampTest());
        circuitPack.addProperty("Manafactured Date", prop.getPropertyValue("MDAT") );
        circuitPack.addProperty("Name", circuitPackI.getBaseString());
        circuitPack.addProperty("Release", prop.getPropertyValue("REL"));
        circuitPack.addProperty("Serial", prop.getPropertyValue("SER") );

        circuitPack.addProperty("Slot Type", circuitPackI.getSlotType());

        circuitPack.addProperty("Warm Restart", circuitPackI.getSupportsWarmRestart());
        Object object = prop.getPropertyValue("CTYPE");
        if(object != null){
            circuitPack.addProperty("Type", object.toString().trim() );
        }

        object = prop.getPropertyValue("PEC");
        if(object != null){
            circuitPack.addProperty("PEC", object.toString().trim() );
        }
        return circuitPack;
    }

    /**
     * Provisioned equipment becomes the provisioned variant; unlike the inventory overload, its
     * CTYPE is stored untrimmed and no PEC property is added.
     */
    public static C65CircuitPack createCircuitPack(String aid,VikingEquipmentI vikingEquipment) {
        //built from the provisioned equipment.
        C65CircuitPack circuitPack = new C65CircuitPackProvisioned(aid);
        circuitPack.addProperty("AID", new CAID(aid));
        if(vikingEquipment == null) return circuitPack;
        // The SER attribute is stored twice, under "Serial" and under "SER".
        PropertiesI prop = vikingEquipment.getAttributes();
        circuitPack.addProperty("CARRIER 1", prop.getPropertyValue("CARRIER1"));
        circuitPack.addProperty("CARRIER 2", prop.getPropertyValue("CARRIER2"));
        circuitPack.addProperty("CLEI", prop.getPropertyValue("CLEI"));
        circuitPack.addProperty("Type", prop.getPropertyValue("CTYPE") );
        circuitPack.addProperty("Equipment Mode", prop.getPropertyValue("EQPTMODE"));
        circuitPack.addProperty("Equipment Profile", prop.getPropertyValue("EQPTPROFILE") );
        circuitPack.addProperty("Map Mode", prop.getPropertyValue("MAPMODE"));
        circuitPack.addProperty("Manafactured Date", prop.getPropertyValue("MDAT") );
        circuitPack.addProperty("Primary State", prop.getPropertyValue("PRIMARY_STATE"));
        circuitPack.addProperty("Provisioned PEC", prop.getPropertyValue("PROV_PEC") );
        circuitPack.addProperty("Serial", prop.getPropertyValue("SER"));
        circuitPack.addProperty("Secondary State", prop.getPropertyValue("SECONDARY_STATE"));
        circuitPack.addProperty("SER",prop.getPropertyValue("SER") );
        circuitPack.addProperty("TMGID", prop.getPropertyValue("TMGID"));

        return circuitPack;
    }

    /**
     * Ports get the same provisioned property set as createCircuitPack for equipment, with SER
     * likewise stored under two names.
     */
    public static C65Port createPort(String aid,VikingEquipmentI vikingEquipment) {
        //built from the provisioned equipment.
        C65Port port = new C65Port(aid);
        port.addProperty("AID", new CAID(aid));
        if(vikingEquipment == null) return port;
        PropertiesI prop = vikingEquipment.getAttributes();
        port.addProperty("CARRIER 1", prop.getPropertyValue("CARRIER1"));
        port.addProperty("CARRIER 2", prop.getPropertyValue("CARRIER2"));
        port.addProperty("CLEI", prop.getPropertyValue("CLEI"));
        port.addProperty("Type", prop.getPropertyValue("CTYPE") );
        port.addProperty("Equipment Mode", prop.getPropertyValue("EQPTMODE"));
        port.addProperty("Equipment Profile", prop.getPropertyValue("EQPTPROFILE") );
        port.addProperty("Map Mode", prop.getPropertyValue("MAPMODE"));
        port.addProperty("Manafactured Date", prop.getPropertyValue("MDAT") );
        port.addProperty("Primary State", prop.getPropertyValue("PRIMARY_STATE"));
        port.addProperty("Provisioned PEC", prop.getPropertyValue("PROV_PEC") );
        port.addProperty("Serial", prop.getPropertyValue("SER"));
        port.addProperty("Secondary State", prop.getPropertyValue("SECONDARY_STATE"));
        port.addProperty("SER",prop.getPropertyValue("SER") );
        port.addProperty("TMGID", prop.getPropertyValue("TMGID"));
        return port;
    }

    /**
     * The facility is keyed by its AID string; a null facilityI leaves only the AID property.
     */
    public static C65Facility createFacility(String aid,FacilityI facilityI) {
        //built from the provisioned facility.
        C65Facility facility = new C65Facility(aid);
        facility.addProperty("AID", new CAID(aid));
        if(facilityI == null) return facility;
        // Attribute names are copied as they stand, except the two state attributes, which are
        // renamed to "Primary State" and "Secondary State".
        PropertiesI prop = facilityI.getAttributes();
        facility.addProperty("AINS", prop.getPropertyValue("AINS"));
        facility.addProperty("ALSODISABLED", prop.getPropertyValue("ALSODISABLED"));
        facility.addProperty("AMPPKMODE", prop.getPropertyValue("AMPPKMODE"));
        facility.addProperty("INPUTLOSS", prop.getPropertyValue("INPUTLOSS"));
        facility.addProperty("MAXTARGPOW", prop.getPropertyValue("MAXTARGPOW"));
        facility.addProperty("OUTPUTLOSS", prop.getPropertyValue("OUTPUTLOSS"));
        facility.addProperty("PATHID", prop.getPropertyValue("PATHID"));
        facility.addProperty("Primary State", prop.getPropertyValue("PRIMARY_STATE"));
        facility.addProperty("RATE", prop.getPropertyValue("RATE"));
        facility.addProperty("Secondary State", prop.getPropertyValue("SECONDARY_STATE"));
        facility.addProperty("SHUTTHRES", prop.getPropertyValue("SHUTTHRES"));
        facility.addProperty("TARGGAINTILT", prop.getPropertyValue("TARGGAINTILT"));

        return facility;
    }



    /**
     * Returns true for an AID starting with DS1TM, for a slot above 50 unless the AID's first
     * hyphen-separated part is PPC6, or for a shelf type with the 2-slot prefix below whose slot
     * is above 24, again unless that part is PPC6; e.g. "PPC6-1" in slot 51 gives false, while
     * "XYZ-1" in slot 30 of such a shelf gives true.
     */
    boolean isPassiveCircuitPack(String shelfType, String cardAid, IdI cardId){

        // A null AID or card id is never treated as passive.
        if (cardAid==null || cardId==null) return false;
        if(cardAid.startsWith("DS1TM") ||
                cardId.getSlot()>50 && !cardAid.split("-")[0].equalsIgnoreCase("PPC6")||
                shelfType.startsWith("6500 2-SLOT") && !cardAid.split("-")[0].equalsIgnoreCase("PPC6") && cardId.getSlot()>24) return true;
        return false;
    }
    /**
     * An alarm is a log entry when field 2 prints as exactly "Log"; a null alarm is never a log.
     */
    public static boolean isLog(VikingAlarm vAlarm) {
        return vAlarm != null? "Log".equals(vAlarm.getValue(VikingAlarm.getField(2)).toString()) : false;
    }

    /**
     * Reads a field of the alarm by index and turns a missing value into an empty string, so the
     * alarm properties never store null.
     */
    public static String getVikingAlarmAttribute(VikingAlarm vAlarm,int attribute) {
        Object object = vAlarm.getValue(VikingAlarm.getField(attribute));
        return object != null? object.toString():"";
    }

    /**
     * Builds an alarm keyed by id; for a log entry only the bare alarm is returned, and otherwise
     * each property is filled from a numbered field of the alarm.
     */
    public static C65Alarm createAlarm(String id,VikingAlarm vikingAlarm) {
        C65Alarm alarm = new C65Alarm(id);

        /* log entries get no alarm properties */
        if(alarm == null || isLog(vikingAlarm)) return alarm;

        Object classObject = vikingAlarm.getValue(VikingAlarm.getField(1));

        // Class keeps field 1 only when it is a String; any other value, including null, becomes
        // an empty string.
        String theClass = (classObject instanceof String)? (String)classObject : "";

        alarm.addProperty("ID", getVikingAlarmAttribute(vikingAlarm,20));
        alarm.addProperty("Unit", getVikingAlarmAttribute(vikingAlarm,0));
        alarm.addProperty("Class", theClass);
        alarm.addProperty("Severity", getVikingAlarmAttribute(vikingAlarm,2));
        alarm.addProperty("Service", getVikingAlarmAttribute(vikingAlarm,4));
        alarm.addProperty("Date", getVikingAlarmAttribute(vikingAlarm,5));
        alarm.addProperty("Time", getVikingAlarmAttribute(vikingAlarm,6));
        alarm.addProperty("Description", getVikingAlarmAttribute(vikingAlarm,9));
        alarm.addProperty("Additional Info", getVikingAlarmAttribute(vikingAlarm,32));
        alarm.addProperty("Card Type", getVikingAlarmAttribute(vikingAlarm,24));
        alarm.addProperty("Wavelength", getVikingAlarmAttribute(vikingAlarm,28));
        alarm.addProperty("Bay-Shelf", getVikingAlarmAttribute(vikingAlarm,21));
        alarm.addProperty("Frame Identification Number", getVikingAlarmAttribute(vikingAlarm,22));
        alarm.addProperty("Reporting Subnet", getVikingAlarmAttribute(vikingAlarm,23));
        alarm.addProperty("Location", getVikingAlarmAttribute(vikingAlarm,7));
        alarm.addProperty("Direction", getVikingAlarmAttribute(vikingAlarm,8));
        alarm.addProperty("Condition Type", getVikingAlarmAttribute(vikingAlarm,3));
        alarm.addProperty("Port Mode", getVikingAlarmAttribute(vikingAlarm,16));
        alarm.addProperty("CLFI", getVikingAlarmAttribute(vikingAlarm,31));
        alarm.addProperty("Documentation ID", getVikingAlarmAttribute(vikingAlarm,33));
        return alarm;
    }

    /**
     * refreshes the equipment, facilities and inventory of the NE in a background thread
     *
     * @param ne the NE to refresh
     * @param commandListener listener notified by the refresh operation
     */
    public static void refreshNE(final C65NE ne,final CommandListenerI commandListener) {
        // The refresh runs on a new thread, so this method returns at once and the outcome reaches
        // the caller only through commandListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Viking is found through the map filled by createNE.
                Viking viking = map.get(ne);
                VikingShelfModel vikingShelfModel = (VikingShelfModel) (Object) viking.getShelfModel();

                // The anonymous subclass ignores a null completion time, so a previous completion
                // time is kept instead of being cleared.
                RefreshMultipleOperation refreshMultipleOp = new RefreshMultipleOperation(viking){
                    public void setCompletionTime(Date completionTime){
                        if (completionTime!=null) this.completionTime=completionTime;
                    }
                };

                // Equipment and facilities are queued before inventory, and both use the same
                // Viking and shelf model that createNE read from.
                refreshMultipleOp.addOperation( new RefreshEqpFacOperation(viking,vikingShelfModel.getEquipmentModel()) );
                refreshMultipleOp.addOperation( new RefreshInventoryOperation(viking,vikingShelfModel.getInventoryModel()) );
                // The listener is registered before execute so it is notified about this run.
                refreshMultipleOp.add(commandListener);
                refreshMultipleOp.execute();
            }
        }).start();
    }
}
