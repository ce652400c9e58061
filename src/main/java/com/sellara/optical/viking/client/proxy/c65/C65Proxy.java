package com.sellara.optical.viking.client.proxy.c65;

import com.sellara.optical.viking.client.model.c65.C65Alarm;
import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackPhysical;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Facility;
import com.sellara.optical.viking.client.model.c65.C65LED;
import com.sellara.optical.viking.client.model.c65.C65LEDDataModel;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65PortPhysical;
import com.sellara.optical.viking.client.model.c65.C65PortProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.c65.C65Slot;
import com.sellara.optical.viking.client.model.c65.C65SubShelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSubShelf;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;
import com.sellara.optical.viking.client.proxy.common.CProxy;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableRules;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.util.PrimaryState;
import com.jalnovel.optical.viking.util.SecondaryState;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class C65Proxy extends CProxy
{
    private static final AtomicLong alarmID = new AtomicLong();

    /** The network element whose shelf level view was built last. */
    private static volatile Viking currentViking;

    /**
     * @return a new alarm identifier, unique in this client
     */
    public static long createAlarmID()
    {
        return alarmID.incrementAndGet();
    }

    /**
     * @return the network element whose shelf level view was built last
     */
    public static Viking getViking()
    {
        return currentViking;
    }

    /**
     * @return the LED data model of the network element, or null when its shelf model keeps none
     */
    public static C65LEDDataModel getLEDDataModel( Viking viking )
    {
        Object ledDataModel = viking == null ? null : viking.getShelfModel().getLEDDataModel();
        return ledDataModel instanceof C65LEDDataModel ? (C65LEDDataModel) ledDataModel : null;
    }

    /**
     * LED states are shown when the current network element keeps an LED data model.
     */
    public static void setLEDFeatureSupported()
    {
        CUtil.setLEDFeatureSupported( getLEDDataModel( currentViking ) != null );
    }

    /**
     * Gets the inventory model from the Viking object.
     *
     * @param viking The Viking object
     * @return the inventory model
     */
    public static InventoryModel getInventoryModel( Viking viking )
    {
        return (InventoryModel) ( (VikingShelfModel) viking.getShelfModel() ).getInventoryModel();
    }

    /**
     * Gets the equipment model from the Viking object.
     *
     * @param viking The Viking object
     * @return the equipment model
     */
    public static EquipmentModel getEquipmentModel( Viking viking )
    {
        return (EquipmentModel) viking.getShelfModel().getEquipmentModel();
    }

    /**
     * Gets the member shelf model from the Viking object.
     *
     * @param viking The Viking object
     * @return the member shelf model
     */
    public static MemberShelfModel getMemberShelfModel( Viking viking )
    {
        return ( (VikingShelfModel) viking.getShelfModel() ).getMemberShelfModel();
    }

    /**
     * Gets the alarm model from the Viking object.
     *
     * @param viking The Viking object
     * @return the alarm model
     */
    public static AlarmsModel getAlarmModel( Viking viking )
    {
        return ( viking.getCountsMediator().getDataModel() );
    }

    /**
     * Creates a new C65NE object from the Viking object.
     *
     * @param key The key used to identify the C65NE
     * @param viking The Viking object that is associated with this C65NE
     * @param initResources true will create all the sub objects that represent shelves, slots, etc. false will not
     * @param addListener true will create listeners for this C65NE object, false will not
     * @return created / updated C65NE
     */
    public static C65NE createNE( String key, Viking viking, boolean initResources, boolean addListener )
    {
        currentViking = viking;
        C65NE ne = new C65NE( key );
        ne.addProperty( "Object", viking );
        ne.addProperty( "AID", new CAID( viking.getId() ) );

        C65Proxy.updateNE( ne, initResources );

        // Now let's create the listeners
        if ( addListener )
            C65AOListener.addListener( ne, new C65AOListener( ne, getInventoryModel( viking ),
                                                              getEquipmentModel( viking ), getAlarmModel( viking ) ) );

        return ne;
    }

    /**
     * Updates a C65NE object.
     * 
     * When the initRescources boolean is set to true, it is flagging that all the objects / resources need to be
     * (re)created, otherwise this refresh call will operate on the current state and simply update the properties
     * and not add or remove anything that exists. This would mean that no shelves/slots/etc would get added or
     * removed because they already exist.
     *
     * @param ne <code>C65NE</code> to be updated
     * @param initResources boolean to indicate whether or not we are creating/updating or just creating
     */
    @SuppressWarnings({
                       "unchecked",
                       "rawtypes"
    })
    public static void updateNE( C65NE ne, boolean initResources )
    {
        // The lock on the NE serialises this rebuild with updateAlarms and updateAlarm, which lock
        // the same object.
        synchronized ( ne )
        {
            Object object = ne.getObject();
            if ( ne != null && object instanceof Viking )
            {
                // Network update events are held off while the NE is rebuilt and turned back on at
                // the end of this block. Listeners therefore do not see a half-built tree. An
                // exception thrown in between would leave them off.
                CNetwork.getInstance().setFireUpdates( false );
                Viking viking = (Viking) object;

                ne.addProperty( "Display String", viking.getId() );
                ne.addProperty( "IP", viking.getIPAddress() );
                ne.addProperty( "IsCPL", viking.isCPLShelf() );
                ne.addProperty( "LastRefresh",
                                ( (VikingShelfModel) viking.getShelfModel() ).getEquipmentModel().getModifiedTime() );
                ne.addProperty( "Name", viking.getId() );
                ne.addProperty( "ReleaseMain", viking.getRelease() );
                ne.addProperty( "ReleaseSub", viking.getSubRelease() );
                ne.addProperty( "VersionMain", viking.getMajorVersion() );
                ne.addProperty( "VersionSub", viking.getSubVersion() );

                // These rely on the Release and Version properties that were just stored, so they
                // must stay after the addProperty calls.
                ne.setRelease();
                ne.setVersion();

                // When initResources is false, only the NE-level properties above are refreshed.
                // Existing shelves, slots, cards and alarms stay as they are.
                if ( initResources )
                {
                    // We need to clear these, this will create multiple events
                    // but for now it is the safest.
                    ne.clearPortAndLED( true );
                    ne.clearAlarms( true );
                    ne.clearElements();

                    InventoryModel imodel = getInventoryModel( viking );
                    EquipmentModel emodel = getEquipmentModel( viking );
                    MemberShelfModel memberShelfModel = getMemberShelfModel( viking );

                    // Let's get the member shelves
                    for ( MemberShelf memberShelf : memberShelfModel.getData() )
                    {
                        // Create this C65Shelf
                        C65Shelf shelf = createShelf( "" + memberShelf.getShelfNumber(), memberShelf );
                        ne.addElement( shelf );

                        // An unavailable shelf is still added to the NE so it appears in the tree,
                        // but it gets no sub shelves, cards or alarms.
                        if ( !memberShelf.isAvailable() )
                            continue;

                        HashMap<Integer, List<CircuitPackI>> mapCircuitPacks =
                                imodel.getCircuitPacks( memberShelf.getShelfNumber() );

                        if ( !memberShelf.isCPLShelf() )
                        {
                            List<CircuitPackI> plist = null;

                            // Let's get the power shelf
                            plist = mapCircuitPacks.get( Integer.MAX_VALUE );
                            if ( plist != null )
                            {
                                CircuitPackI p = plist.get( 0 );
                                // Create this C65SubShelf, a.k.a. "Power Shelf"
                                C65SubShelf subShelf = null;
                                shelf.addElement( subShelf = C65Proxy.createSubShelf( p.getFullAID(), p ) );

                                // Now let's get, add the main cards to this C65SubShelf
                                plist = mapCircuitPacks.get( 1 );
                                if ( plist != null )
                                    for ( CircuitPackI c : plist )
                                    {
                                        IdI id = c.getId();
                                        if ( id == null )
                                            continue;
                                        // idSlot is built as "<shelf>-<slot>"; for example, shelf
                                        // 1 and slot 5 give "1-5". A pack counts as a card when
                                        // its slot type is "Card", or when it is empty and has no
                                        // port number. It is a sub card when it reports a sub slot
                                        // above zero.
                                        createSlotsAndCircuitPacks( c, subShelf, c.getFullAID(),
                                                                    id != null ? ( memberShelf.getShelfNumber() + "-" + id.getSlot() )
                                                                            : null,
                                                                    ( "Card".equals( c.getSlotType() ) )
                                                                            || ( ( c.isEmpty() )
                                                                                    && ( id.getPort() < 1 ) ),
                                                                    ( id.getSubSlotForRelease11AndAbove() > 0 ) );
                                    }

                                // Now let's get, add the passive electrical links
                                plist = mapCircuitPacks.get( 4 );
                                if ( plist != null )
                                    for ( CircuitPackI c : plist )
                                    {
                                        IdI id = c.getId();
                                        if ( id == null )
                                            continue;
                                        // For passive links, only "Virtual" and "External" slot
                                        // types are treated as cards. Every other link falls
                                        // through to the port path and is added as a physical port
                                        // on the card that owns its slot.
                                        createSlotsAndCircuitPacks( c, subShelf, c.getFullAID(),
                                                                    id != null ? ( memberShelf.getShelfNumber() + "-" + id.getSlot() )
                                                                            : null,
                                                                    ( "Virtual".equals( c.getSlotType() ) )
                                                                            || ( "External"
                                                                                    .equals( c.getSlotType() ) ),
                                                                    ( id.getSubSlotForRelease11AndAbove() > 0 ) );
                                    }

                                // Ports and LEDs are configured only after every physical card and
                                // sub card is attached. configurePortsAndLEDs walks the card's
                                // current children, so running it earlier would miss packs added
                                // later in the loop.
                                for ( C65CircuitPack cp : subShelf.getElements( C65CircuitPackPhysical.class, true ) )
                                    // Set the ports on the card
                                    cp.configurePortsAndLEDs();

                                // Now let's get the cards from the Equipment Model
                                for ( VikingEquipmentI e : emodel.getCurrentData( memberShelf.getShelfNumber() ) )
                                {
                                    IdI id = e.getId();
                                    if ( id == null )
                                        continue;

                                    if ( id.getShelfId() == 90 && id.getSlot() == 1 )
                                        System.out.println();

                                    // POPS and PCXM are always forced onto the card and sub card
                                    // path. Any other equipment is a card only when its type is
                                    // not pluggable, and a sub card only when it has a sub slot
                                    // above zero. Pluggables therefore become provisioned ports
                                    // under their card.
                                    CNEContainer neContainer =
                                            createSlotsAndCircuitPacks( e, subShelf, e.getAID(),
                                                                        id != null ? ( memberShelf.getShelfNumber() + "-"
                                                                                + id.getSlot() ) : null,
                                                                        "POPS".equals( id.getType() )
                                                                                || "PCXM".equals( id.getType() )
                                                                                || ( !e.getType().isPluggable() ),
                                                                        "POPS".equals( id.getType() )
                                                                                || "PCXM".equals( id.getType() )
                                                                                || ( id.getSubSlotForRelease11AndAbove() > 0 ) );
                                    // Facilities attach to whatever container was created, whether
                                    // card or port. A null return means no slot or parent card was
                                    // found, and the equipment's facilities are then dropped for
                                    // this refresh.
                                    if ( neContainer != null )
                                        for ( FacilityI fac : e.getFacilities() )
                                            neContainer.addElement( C65Proxy.createFacility( fac.getAID(), fac ) );
                                }

                                // This second configuration pass covers provisioned cards. It runs
                                // after all equipment is placed, so each card sees its own sub
                                // slots and ports.
                                for ( C65CircuitPack cp : subShelf.getElements( C65CircuitPackProvisioned.class, true ) )
                                    // Set the ports on the card
                                    cp.configurePortsAndLEDs();
                            }

                            //
                            // Get the backplane data
                            //
                            plist = mapCircuitPacks.get( 2 );
                            if ( plist != null )
                            {
                                CircuitPackI p = plist.get( 0 );
                                C65CircuitPack circuitPack = null;
                                // The backplane goes directly under the shelf as a top-level
                                // physical pack, not under the power sub shelf.
                                shelf.addElement( circuitPack =
                                        C65Proxy.createCircuitPackPhysical( p.getFullAID(), p, false ) );
                                circuitPack.configurePortsAndLEDs();

                                // When a provisioned pack has been linked to the backplane, it
                                // also needs its ports and LEDs configured. getProvisioned may
                                // return something other than a C65CircuitPackProvisioned, and the
                                // instanceof check guards against that.
                                CNEContainer neContainer = circuitPack.getProvisioned();
                                if ( neContainer instanceof C65CircuitPackProvisioned )
                                    ( (C65CircuitPackProvisioned) neContainer ).configurePortsAndLEDs();
                            }

                            //
                            // Get the Fan Housing data
                            //
                            plist = mapCircuitPacks.get( 5 );
                            CircuitPackI fanHousing = ( plist != null ? plist.get( 0 ) : null );

                            C65SubShelf subShelf = null;
                            // Only a pack whose AID starts with "FANHOUSING" is used as the real
                            // fan housing. Otherwise a placeholder sub shelf is made so the fan
                            // cards below always have a parent.
                            if ( fanHousing != null && ( fanHousing.getAID().startsWith( "FANHOUSING" ) ) )
                            {
                                // Fan housing or shelf was installed so let's set the AID/display string correctly
                                CircuitPackI p = fanHousing;
                                shelf.addElement( subShelf = C65Proxy.createSubShelf( p.getFullAID(), p ) );
                            }
                            else
                            {
                                // No fan housing reported, create a placeholder for it
                                String aid = "FANHOUSING-" + shelf.getAID().getID( 0 );
                                shelf.addElement( subShelf = new C65SubShelf( aid ) );
                                subShelf.addProperty( "AID", new CAID( aid ) );
                                subShelf.addProperty( "Display String", aid );
                                subShelf.addProperty( "Slot Type", "Fan Housing" );
                            }

                            //
                            // Get the Fan Cards
                            //
                            plist = mapCircuitPacks.get( 0 );
                            if ( plist != null )
                                for ( CircuitPackI p : plist )
                                    subShelf.addElement( C65Proxy.createCircuitPackPhysical( p.getFullAID(), p, false ) );
                        }
                        else if ( memberShelf.isCPLShelf() )
                        {
                            CNEContainer neContainer = null;
                            List<CircuitPackI> plist = null;

                            //
                            // Get the cards
                            //
                            plist = mapCircuitPacks.get( 0 );
                            if ( plist != null )
                                for ( CircuitPackI p : plist )
                                {
                                    IdI id = p.getId();
                                    neContainer =
                                            C65Proxy.createSlotsAndCircuitPacksForCPL( p, shelf, p.getFullAID(),
                                                                                       id != null ? ( memberShelf.getShelfNumber()
                                                                                               + "-" + id.getSlot() ) : null );
                                }

                            // Ports and LEDs are configured after the cards and again after the
                            // passive packs. This ensures packs added to existing physical cards
                            // are picked up. Repeated calls cover the same cards.
                            for ( C65CircuitPack cp : shelf.getElements( C65CircuitPackPhysical.class, true ) )
                                // Set the ports on the card
                                cp.configurePortsAndLEDs();

                            //
                            // Get the passive data
                            //
                            plist = mapCircuitPacks.get( 4 );
                            if ( plist != null )
                                for ( CircuitPackI p : plist )
                                {
                                    IdI id = p.getId();
                                    neContainer =
                                            C65Proxy.createSlotsAndCircuitPacksForCPL( p, shelf, p.getFullAID(),
                                                                                       id != null ? ( memberShelf.getShelfNumber()
                                                                                               + "-" + id.getSlot() ) : null );
                                }

                            for ( C65CircuitPack cp : shelf.getElements( C65CircuitPackPhysical.class, true ) )
                                // Set the ports on the card
                                cp.configurePortsAndLEDs();

                            // Now let's get the cards from the Equipment Model
                            for ( VikingEquipmentI e : emodel.getCurrentData( memberShelf.getShelfNumber() ) )
                            {
                                IdI id = e.getId();
                                neContainer =
                                        C65Proxy.createSlotsAndCircuitPacksForCPL( e, shelf, e.getAID(),
                                                                                   id != null ? ( memberShelf.getShelfNumber()
                                                                                           + "-" + id.getSlot() ) : null );
                                if ( neContainer != null )
                                    for ( FacilityI fac : e.getFacilities() )
                                        neContainer.addElement( C65Proxy.createFacility( fac.getAID(), fac ) );
                            }

                            for ( C65CircuitPack cp : shelf.getElements( C65CircuitPackProvisioned.class, true ) )
                                // Set the ports on the card
                                cp.configurePortsAndLEDs();
                        }

                        // Alarms are loaded per shelf and only for available shelves, because an
                        // unavailable shelf leaves the loop through the continue above and never
                        // reaches this call.
                        C65Proxy.initAlarm( ne, shelf, viking );
                    }
                }
                CNetwork.getInstance().setFireUpdates( true );
            }
        }
    }


    /**
     * Initializes the alarms for the <code>C65NE</code>.
     *
     * @param ne the C65NE for which the alarms will be initialized
     * @param shelf the Shelf for which the alarms will be processed
     * @param viking the Viking object associated with the C65NE
     */
    public static void initAlarm( C65NE ne, C65Shelf shelf, Viking viking )
    {
        // Now add the alarms
        Enumeration<?> eventEnum = viking.getCountsMediator().getDataModel().getEventList().elements();
        while ( eventEnum.hasMoreElements() )
        {
            Object event = eventEnum.nextElement();
            if ( event instanceof VikingAlarm )
            {
                // Regular VikingAlarm
                VikingAlarm alarm = (VikingAlarm) event;
                CAlarm.Severity severity =
                        CAlarm.getSeverityShortForm( C65Proxy.getVikingAlarmAttribute( alarm, 2 ) );

                // Log, Alert and Cleared severities are never shown. Only raised alarms become
                // C65Alarm objects.
                if ( severity.equals( CAlarm.Severity.Log ) || severity.equals( CAlarm.Severity.Alert ) ||
                     severity.equals( CAlarm.Severity.Cleared ) )
                    // We don't display these type of alarms.
                    continue;

                // Each alarm gets a fresh generated id as its key, so the same device alarm loaded
                // twice becomes two separate objects. This is why callers clear alarms before
                // reloading.
                ne.initializeAlarm( shelf, C65Proxy.createAlarm( String.valueOf( C65Proxy.createAlarmID() ), alarm ) );
            }
        }
    }

    /**
     * Update the alarms for this <code>C65NE</code>.
     *
     * @param ne The <code>C65NE</code> that will be updated
     */
    @SuppressWarnings( "unchecked" )
    public static void updateAlarms( C65NE ne )
    {
        synchronized ( ne )
        {
            Object object = ne.getObject();
            if ( ne != null && object instanceof Viking )
            {
                Viking viking = (Viking) object;

                // Alarms are cleared before updates are suppressed, so the clear itself may still
                // notify listeners.
                ne.clearAlarms( true );

                CNetwork.getInstance().setFireUpdates( false );
                MemberShelfModel memberShelfModel = getMemberShelfModel( viking );

                // Let's get the member shelves
                for ( MemberShelf memberShelf : memberShelfModel.getData() )
                {
                    // Shelves are found by the key "SHELF-<number>", such as "SHELF-3". A shelf
                    // missing from the tree is skipped, and this is reported only to super users.
                    C65Shelf shelf =
                            (C65Shelf) ne.getElement( "SHELF-" + memberShelf.getShelfNumber() );
                    if ( shelf != null )
                    {
                        C65Proxy.initAlarm( ne, shelf, viking );
                    }
                    else
                    {
                        if ( CUtil.isSuperUser() )
                            System.err.println( "C65Proxy:updateAlarms: shelf is null for: SHELF-" +
                                    memberShelf.getShelfNumber() );
                    }
                }
            }
        }
        // Updates are turned back on outside the lock. They are re-enabled even when the NE holds
        // no Viking.
        CNetwork.getInstance().setFireUpdates( true );

        // Now that we've updated all the alarms, let's fire the event.
        CNetwork.getInstance().fireNEChanged( ne );
    }

    /**
     * Updates the alarms in the given <code>C65NE</code> based on the <code>TL1Event</code> parameter.
     *
     * @param ne the <code>C65NE</code> to be updated
     * @param newAlarm the <code>TL1Event</code> that will be used in the update of given <code>C65NE</code>
     */
    public static void updateAlarm( C65NE ne, TL1Event newAlarm )
    {
        synchronized ( ne )
        {
            if ( newAlarm instanceof VikingAlarm )
            {
                CNetwork.getInstance().setFireUpdates( false );

                C65Alarm alarm = null;
                // Regular VikingAlarm
                CAlarm.Severity severity =
                        CAlarm.getSeverityShortForm( C65Proxy.getVikingAlarmAttribute( (VikingAlarm) newAlarm, 2 ) );

                if ( severity.equals( CAlarm.Severity.Log ) || severity.equals( CAlarm.Severity.Alert ) ||
                     severity.equals( CAlarm.Severity.Cleared ) )
                    // We don't display these type of alarms.
                    ;
                else
                    alarm =
                            C65Proxy.createAlarm( String.valueOf( C65Proxy.createAlarmID() ), (VikingAlarm) newAlarm );

                if ( alarm != null )
                {
                    List<C65Shelf> shelfList = ne.getElements( C65Shelf.class, false );

                    // The alarm is offered to one shelf after another until one accepts it. It is
                    // therefore stored on at most one shelf.
                    for ( C65Shelf shelf : shelfList )
                        if ( shelf != null )
                        {
                            if ( ne.updateAlarm( shelf, alarm ) )
                                break;
                        }
                        else
                        {
                            if ( CUtil.isSuperUser() )
                                System.err.println( "C65Proxy:updateAlarms: shelf is null." );
                        }
                }
            }
        }
        // Unlike updateAlarms, this fires no NE-changed event, so listeners depend on what
        // ne.updateAlarm itself reports.
        CNetwork.getInstance().setFireUpdates( true );
    }

    /**
     * Creates a new C65Shelf object and initializes it.
     *
     * @param id The identifier for the new shelf object
     * @param memberShelf The MemberShelf that represents the properties, etc. of the shelf
     * @return the C65Shelf object
     */
    public static C65Shelf createShelf( String id, MemberShelf memberShelf )
    {
        C65Shelf shelf = new C65Shelf( id );
        shelf.addProperty( "AID", new CAID( shelf.getKey() ) );

        C65Proxy.updateShelf( shelf, memberShelf );

        return shelf;
    }

    /**
     * Update the properties, etc. of the given C65Shelf object.
     *
     * @param shelf The C65Shelf to be updated
     * @param memberShelf The MemberShelf data
     */
    public static void updateShelf( C65Shelf shelf, MemberShelf memberShelf )
    {
        if ( memberShelf != null )
        {
            shelf.addProperty( "Object", memberShelf );
            shelf.addProperty( "Availability", memberShelf.isAvailable() );
            shelf.addProperty( "Bay ID", memberShelf.getBayId() );
            shelf.addProperty( "Frame Identification Number",
                               memberShelf.getPropertyString( "FIC" ) );
            shelf.addProperty( "Gateway", memberShelf.isGNE() );
            shelf.addProperty( "IP", memberShelf.getPropertyString( "IP" ) );
            shelf.addProperty( "Name", memberShelf.getName() );
            shelf.addProperty( "Primary", memberShelf.isPrimaryShelf() );
            shelf.addProperty( "Release", memberShelf.getRelease() );
            shelf.addProperty( "ReleaseSub", memberShelf.getSubRelease() );
            shelf.addProperty( "Site ID", memberShelf.getPropertyString( "SITEID" ) );
            shelf.addProperty( "Site Name", memberShelf.getPropertyString( "SITENAME" ) );
            shelf.addProperty( "Software Release", memberShelf.getPropertyString( "SWVER" ) );
            shelf.addProperty( "Subnet Name", memberShelf.getPropertyString( "SUBNETNAME" ) );
            shelf.addProperty( "TIDc", memberShelf.getPropertyString( "TIDC" ) );
            shelf.addProperty( "TL1 Connection", memberShelf.isAvailable() );
            // setRelease reads the Release properties stored just above.
            shelf.setRelease();

            // The first matching shelf kind wins. A shelf that matches none of these gets no
            // "Type" property.
            if ( memberShelf.isCPLShelf() )
                shelf.addProperty( "Type", "CPL" );
            else if ( memberShelf.is2SlotShelf() )
                shelf.addProperty( "Type", "6500 2 Slot" );
            else if ( memberShelf.is7SlotShelf() )
                shelf.addProperty( "Type", "6500 7 Slot" );
            else if ( memberShelf.is6500_7_PACKET_OPTICAL_Shelf() )
                shelf.addProperty( "Type", "6500-7 Slot" );
            else if ( memberShelf.is14SlotShelf() )
                shelf.addProperty( "Type", "6500 14 Slot" );
            else if ( memberShelf.is32SlotShelf() )
                shelf.addProperty( "Type", "6500 32 Slot" );
            else if ( memberShelf.is12SlotShelf() )
                shelf.addProperty( "Type", "6500T 12 Slot" );

            // An empty or missing AID id is shown as "<undefined>".
            CAID aid = shelf.getProperty( "AID", CAID.class );
            String display = aid != null ? aid.getID( 0 ) : null;
            if ( display == null || display.isEmpty() )
                display = "<undefined>";

            // Flags follow the id in brackets: P for primary, G for gateway, and ? for no TL1
            // connection. For example, a primary gateway shelf 1 shows as "1(PG)", and a
            // disconnected shelf 2 shows as "2(?)". A shelf with no flags shows only its id.
            if ( shelf.isPrimary() || shelf.isGateway() || !shelf.isTL1Connection() )
                display += "(" + ( shelf.isPrimary() ? "P" : "" ) + ( shelf.isGateway() ? "G" : "" ) +
                        ( !shelf.isTL1Connection() ? "?" : "" ) + ")";

            shelf.addProperty( "Display String", display );
        }
    }

    /**
     * Creates a new C65SubShelf object.
     *
     * @param aid The AID information for C65SubShelf
     * @param circuitPackI The CircuitPackI that contains the data/properties
     * @return the created C65SubShelf object
     */
    public static C65SubShelf createSubShelf( String aid, CircuitPackI circuitPackI )
    {
        C65SubShelf subShelf = new C65SubShelf( aid );
        subShelf.addProperty( "AID", new CAID( aid ) );

        if ( circuitPackI != null )
        {
            PropertiesI prop = circuitPackI.getAttributes();
            subShelf.addProperty( "Object", circuitPackI );
            subShelf.addProperty( "Age", prop.getPropertyValue( "AGE" ) );
            subShelf.addProperty( "CLEI", prop.getPropertyValue( "CLEI" ) );
            subShelf.addProperty( "Display String", subShelf.getKey() );
            subShelf.addProperty( "Manafactured Date", prop.getPropertyValue( "MDAT" ) );
            subShelf.addProperty( "Name", circuitPackI.getBaseString() );
            subShelf.addProperty( "Release", prop.getPropertyValue( "REL" ) );
            subShelf.addProperty( "Serial", prop.getPropertyValue( "SER" ) );
            subShelf.addProperty( "Slot Type", circuitPackI.getSlotType() );
            subShelf.addProperty( "Supports Cold Restart", circuitPackI.getSupportsColdRestart() );
            subShelf.addProperty( "Supports Lamp Flash Test", circuitPackI.getSupportsLampFlashTest() );
            subShelf.addProperty( "Supports Lamp Test", circuitPackI.getSupportsLampTest() );
            subShelf.addProperty( "Supports Warm Restart", circuitPackI.getSupportsWarmRestart() );

            Object object = prop.getPropertyValue( "CTYPE" );
            if ( object != null )
                subShelf.addProperty( "Type", object.toString().trim() );

            // Setting the PEC
            object = prop.getPropertyValue( "PEC" );
            if ( object != null )
            {
                String pec = object.toString().trim();
                subShelf.addProperty( "PEC", pec );

                // The description is looked up from the equipment catalog using the trimmed PEC.
                // The result is stored as returned, even when the catalog has no entry.
                EquipmentDescriptionI description = EquipmentCatalog.getPecData( pec );
                subShelf.addProperty( "Description", description );
            }
        }
        return subShelf;
    }

    /**
     * Creates Slots and CircuitPacks (Cards, Sub Cards, and Pluggables).
     *
     * @param cp The CircuitPackI or VikingEquipmentI Object
     * @param subShelf The C65SubShelf passed in - if passed in
     * @param aid The AID passed in
     * @param idSlot The ID Slot
     * @param isCard True if the parameter is considered a card, false is it is not
     * @param isSubCard True if the parameter is considered a sub card, false is it is not
     * @return The CNEContainer that was created by this call
     */
    public static CNEContainer createSlotsAndCircuitPacks( Object cp, C65SubShelf subShelf, String aid, String idSlot,
                                                           boolean isCard, boolean isSubCard )
    {
        CNEContainer neContainer = null;

        if ( cp instanceof CircuitPackI || cp instanceof VikingEquipmentI )
            if ( subShelf != null )
                if ( aid != null )
                    if ( idSlot != null )
                    {
                        // let's check to see if it is a card or a sub card
                        if ( isCard )
                        {
                            // Looks like we have to add at least a C65Slot and CircuitPacks.
                            if ( isSubCard )
                            {
                                // The sub slot id is everything after the first hyphen in the AID.
                                // For example, "CARD-1-3-2" gives "1-3-2". The lookup key then
                                // becomes "SLOT-PHYS-1-3-2" or "SLOT-PROV-1-3-2", matching the keys
                                // of slots made by createSlot with the PHYS or PROV extension.
                                String idSlotSub = aid.substring( aid.indexOf( "-" ) + 1 );
                                C65Slot slot = null;
                                CElement element = null;

                                if ( cp instanceof CircuitPackI )
                                    element =
                                            subShelf.findElementWithKey( "SLOT-PHYS-" + idSlotSub,
                                                                         true );
                                else if ( cp instanceof VikingEquipmentI )
                                    element =
                                            subShelf.findElementWithKey( "SLOT-PROV-" + idSlotSub,
                                                                         true );

                                if ( element instanceof C65Slot )
                                    // We found the C65Slot
                                    slot = (C65Slot) element;
                                else
                                {
                                    // A missing sub slot is created under the parent card for that
                                    // slot. Physical packs use the physical card and provisioned
                                    // packs use the provisioned card, so the two trees stay
                                    // separate.
                                    if ( cp instanceof CircuitPackI )
                                    {
                                        // Now we need to find the physical card that we'll need to add the
                                        // slot to.
                                        C65CircuitPackPhysical cpp =
                                                subShelf.findElementWithID( C65CircuitPackPhysical.class, idSlot, true );
                                        if ( cpp != null )
                                            cpp.addElement( slot =
                                                    C65Proxy.createSlot( "SLOT-" + idSlotSub,
                                                                         CAID.Extension.PHYS ) );
                                    }
                                    else if ( cp instanceof VikingEquipmentI )
                                    {
                                        // Now we need to find the provisioned card that we'll need to add the
                                        // slot to.
                                        C65CircuitPackProvisioned cpp =
                                                subShelf.findElementWithID( C65CircuitPackProvisioned.class, idSlot,
                                                                            true );
                                        if ( cpp != null )
                                            cpp.addElement( slot =
                                                    C65Proxy.createSlot( "SLOT-" + idSlotSub,
                                                                         CAID.Extension.PROV ) );
                                    }
                                }

                                // If neither an existing slot nor a parent card was found, the
                                // pack is dropped. Only a message on stderr records this.
                                if ( slot != null )
                                {
                                    if ( cp instanceof CircuitPackI )
                                    {
                                        // Now add a physical circuit pack
                                        slot.addElement( neContainer =
                                                C65Proxy.createCircuitPackPhysical( aid, (CircuitPackI) cp, true ) );
                                    }
                                    else if ( cp instanceof VikingEquipmentI )
                                    {
                                        // Now add a provisioned circuit pack
                                        slot.addElement( neContainer =
                                                C65Proxy.createCircuitPackProvisioned( aid, (VikingEquipmentI) cp,
                                                                                       true ) );

                                        // We also have to grab the physical from this slot and
                                        // add it as the physical equivalent of this provisioned.
                                        C65CircuitPackPhysical cpp =
                                                subShelf.findElementWithID( C65CircuitPackPhysical.class, idSlot,
                                                                            true );
                                        if ( cpp != null )
                                        {
                                            neContainer.addPhysicalCircuitPack( cpp );
                                            cpp.addProvisionedCircuitPack( neContainer );
                                        }
                                    }
                                }
                                else
                                    System.err.println( "C65Proxy Problem - Cannot find slot: " + idSlot );
                            }
                            else
                            {
                                // Let's find the Slot that we'll add this card to
                                CElement element = subShelf.findElementWithKey( "SLOT-" + idSlot, true );
                                C65Slot slot = null;

                                if ( element instanceof C65Slot ) // We found the C65Slot
                                    slot = (C65Slot) element;
                                else
                                    subShelf.addElement( slot =
                                            C65Proxy.createSlot( "SLOT-" + idSlot, CAID.Extension.NONE ) );

                                if ( cp instanceof CircuitPackI )
                                {
                                    // Now add a physical circuit pack
                                    slot.addElement( neContainer =
                                            C65Proxy.createCircuitPackPhysical( aid, (CircuitPackI) cp, false ) );
                                }
                                else if ( cp instanceof VikingEquipmentI )
                                {
                                    // Now add a provisioned circuit pack
                                    slot.addElement( neContainer =
                                            C65Proxy.createCircuitPackProvisioned( aid, (VikingEquipmentI) cp, false ) );

                                    // We also have to grab the physical from this slot and
                                    // add it as the physical equivalent of this provisioned.
                                    C65CircuitPackPhysical cpp =
                                            subShelf.findElementWithID( C65CircuitPackPhysical.class, idSlot, true );
                                    if ( cpp != null )
                                    {
                                        neContainer.addPhysicalCircuitPack( cpp );
                                        cpp.addProvisionedCircuitPack( neContainer );
                                    }
                                }
                            }
                        }
                        else
                        {
                            // A non-card physical pack becomes a port on the physical card in its
                            // slot. If no such card exists, nothing is added and null is returned.
                            if ( cp instanceof CircuitPackI ) // Will be an IM card with a port
                            {
                                // Now we need to find the physical card that we'll need to add the port
                                // to.
                                C65CircuitPackPhysical cpp =
                                        subShelf.findElementWithID( C65CircuitPackPhysical.class, idSlot, true );
                                if ( cpp != null )
                                {
                                    // Now create a port and add it to the physical card
                                    cpp.addElement( neContainer = C65Proxy.createPortPhysical( aid, (CircuitPackI) cp ) );
                                }
                            }
                            else if ( cp instanceof VikingEquipmentI ) // Will be an pluggable that belongs to a card or
                            // IM
                            {
                                // Now we need to find the provisioned card that we'll need to add the port
                                // to.
                                C65CircuitPackProvisioned cpp =
                                        subShelf.findElementWithID( C65CircuitPackProvisioned.class, idSlot, true );
                                // The provisioned port is attached only when the provisioned card
                                // exists. The physical link below is made only if a port was
                                // actually created.
                                if ( cpp != null )
                                    // Now create a port and add it to the
                                    // provisioned card
                                    cpp.addElement( neContainer =
                                            C65Proxy.createPortProvisioned( aid, (VikingEquipmentI) cp ) );

                                // We also have to grab the physical from this slot and put
                                // it as the physical equivalent of this provisioned.
                                C65CircuitPackPhysical cppp =
                                        subShelf.findElementWithID( C65CircuitPackPhysical.class, idSlot, true );
                                if ( cppp != null && neContainer != null )
                                {
                                    neContainer.addPhysicalCircuitPack( cppp );
                                    cppp.addProvisionedCircuitPack( neContainer );
                                }
                            }
                        }
                    }
        return neContainer;
    }

    /**
     * Creates Slots and CircuitPacks (Cards, Sub Cards, and Pluggables) for a CPL
     * shelf.
     * <p>
     * This will add the cards to the C65Shelf directly.
     *
     * @param cp The CircuitPackI or VikingEquipmentI Object
     * @param shelf The C65Shelf passed in - if passed in
     * @param aid The AID passed in
     * @param idSlot The ID slot
     * @return The CNEContainer that was created by this call
     */
    public static CNEContainer createSlotsAndCircuitPacksForCPL( Object cp, C65Shelf shelf, String aid, String idSlot )
    {
        CNEContainer neContainer = null;
        CElement element = shelf.findElementWithKey( "SLOT-" + idSlot, true );
        C65Slot slot = null;

        if ( element instanceof C65Slot ) // We found the C65Slot
            slot = (C65Slot) element;
        else
            shelf.addElement( slot = C65Proxy.createSlot( "SLOT-" + idSlot, CAID.Extension.NONE ) );

        if ( cp instanceof CircuitPackI )
        {
            // Now add a physical circuit pack
            slot.addElement( neContainer = C65Proxy.createCircuitPackPhysical( aid, (CircuitPackI) cp, false ) );
        }
        else if ( cp instanceof VikingEquipmentI )
        {
            // Now add a provisioned circuit pack
            slot.addElement( neContainer = C65Proxy.createCircuitPackProvisioned( aid, (VikingEquipmentI) cp, false ) );

            // We also have to grab the physical from this slot and put it as the
            // physical equivalent of this provisioned.
            C65CircuitPackPhysical cppp = shelf.findElementWithID( C65CircuitPackPhysical.class, idSlot, true );
            if ( cppp != null )
            {
                neContainer.addPhysicalCircuitPack( cppp );
                cppp.addProvisionedCircuitPack( neContainer );
            }
        }
        return neContainer;
    }

    /**
     * Creates a new C65Slot object.
     *
     * @param aid The AID information for the C65Slot
     * @param extension The Extension of the C65Slot
     * @return new C65Slot object
     */
    public static C65Slot createSlot( String aid, CAID.Extension extension )
    {
        // The extension becomes part of the CAID, which lets PHYS and PROV slots with the same
        // base AID live side by side.
        CAID cAid = new CAID( aid, extension );
        C65Slot slot = new C65Slot( cAid );
        slot.addProperty( "Display String", cAid.toDisplayString() );

        return slot;
    }

    /**
     * Creates a new C65CircuitPackPhysical object.
     *
     * @param aid The AID information for C65CircuitPackPhysical
     * @param circuitPackI The CircuitPackI contains the data
     * @param submodule false if this is a top tier C65CircuitPackPhysical, true if a daughter
     * @return the created C65CircuitPack object
     */
    public static C65CircuitPack createCircuitPackPhysical( String aid, CircuitPackI circuitPackI, boolean submodule )
    {
        CAID cAid = new CAID( aid, CAID.Extension.PHYS );
        C65CircuitPack circuitPack = new C65CircuitPackPhysical( cAid );
        circuitPack.addProperty( "Display String", cAid.toDisplayString() );

        if ( circuitPackI != null )
        {
            PropertiesI prop = circuitPackI.getAttributes();
            circuitPack.addProperty( "Object", circuitPackI );
            circuitPack.addProperty( "Age", prop.getPropertyValue( "AGE" ) );
            circuitPack.addProperty( "CLEI", prop.getPropertyValue( "CLEI" ) );
            circuitPack.addProperty( "Manafactured Date", prop.getPropertyValue( "MDAT" ) );
            circuitPack.addProperty( "Name", circuitPackI.getBaseString() );
            circuitPack.addProperty( "Release", prop.getPropertyValue( "REL" ) );
            circuitPack.addProperty( "Serial", prop.getPropertyValue( "SER" ) );
            circuitPack.addProperty( "Slot Type", circuitPackI.getSlotType() );
            circuitPack.addProperty( "SubModule", submodule );
            circuitPack.addProperty( "Supports Cold Restart", circuitPackI.getSupportsColdRestart() );
            circuitPack.addProperty( "Supports Lamp Flash Test", circuitPackI.getSupportsLampFlashTest() );
            circuitPack.addProperty( "Supports Lamp Test", circuitPackI.getSupportsLampTest() );
            circuitPack.addProperty( "Supports Warm Restart", circuitPackI.getSupportsWarmRestart() );
            circuitPack.addProperty( "Rotate", 0.0 );

            Object object = prop.getPropertyValue( "CTYPE" );
            if ( object != null )
                circuitPack.addProperty( "Type", object.toString().trim() );

            // Setting the PEC
            object = prop.getPropertyValue( "PEC" );
            if ( object != null )
            {
                String pec = object.toString().trim();

                circuitPack.addProperty( "PEC", pec );

                EquipmentDescriptionI description = EquipmentCatalog.getPecData( pec );
                circuitPack.addProperty( "Description", description );
            }
        }
        return circuitPack;
    }

    /**
     * Creates a new C65CircuitPackPhysical object.
     * <p>
     * This is a very simple creation of the key data, AID and PEC.
     *
     * @param aid The AID information for C65CircuitPackPhysical
     * @param pec info. to be used for the pluggables. (aka Name, Description, etc.)
     * @return the created C65CircuitPack object
     * @see EquipmentDescriptionI
     */
    public static C65CircuitPack createCircuitPackPhysical( String aid, String pec )
    {
        CAID cAid = new CAID( aid, CAID.Extension.PHYS );
        C65CircuitPack circuitPack = new C65CircuitPackPhysical( cAid );

        circuitPack.addProperty( "PEC", pec );
        circuitPack.addProperty( "Description", EquipmentCatalog.getPecData( pec ) );

        return circuitPack;
    }

    /**
     * Creates a new C65CircuitPackProvisioned object.
     *
     * @param aid The AID information for C65CircuitPackProvisioned
     * @param vikingEquipment The VikingEquipmentI that contains the data
     * @param submodule false if this is a top tier C65CircuitPackProvisioned, true if a daughter
     * @return the created C65CircuitPack object
     */
    public static C65CircuitPack createCircuitPackProvisioned( String aid, VikingEquipmentI vikingEquipment,
                                                               boolean submodule )
    {
        CAID cAid = new CAID( aid, CAID.Extension.PROV );
        C65CircuitPack circuitPack = new C65CircuitPackProvisioned( cAid );
        circuitPack.addProperty( "Display String", cAid.toDisplayString() );

        if ( vikingEquipment != null )
        {
            PropertiesI prop = vikingEquipment.getAttributes();
            circuitPack.addProperty( "Object", vikingEquipment );
            circuitPack.addProperty( "CARRIER 1", prop.getPropertyValue( "CARRIER1" ) );
            circuitPack.addProperty( "CARRIER 2", prop.getPropertyValue( "CARRIER2" ) );
            circuitPack.addProperty( "CLEI", prop.getPropertyValue( "CLEI" ) );
            circuitPack.addProperty( "Equipment Mode", prop.getPropertyValue( "EQPTMODE" ) );
            circuitPack.addProperty( "Equipment Profile",
                                     prop.getPropertyValue( "EQPTPROFILE" ) );
            circuitPack.addProperty( "Map Mode", prop.getPropertyValue( "MAPMODE" ) );
            circuitPack.addProperty( "Manafactured Date", prop.getPropertyValue( "MDAT" ) );
            circuitPack.addProperty( "Provisioned PEC", prop.getPropertyValue( "PROVPEC" ) );

            circuitPack.addProperty( "Serial", prop.getPropertyValue( "SER" ) );
            circuitPack.addProperty( "SubModule", submodule );

            circuitPack.addProperty( "SER", prop.getPropertyValue( "SER" ) );
            circuitPack.addProperty( "TMGID", prop.getPropertyValue( "TMGID" ) );
            circuitPack.addProperty( "Rotate", 0.0 );

            //
            // Set our state
            //
            PrimaryState statePrimary =
                    (PrimaryState) prop.getPropertyValue( "PRIMARY_STATE" );
            SecondaryState stateSecondary =
                    (SecondaryState) prop.getPropertyValue( "SECONDARY_STATE" );

            // Missing primary or secondary states are passed as null, not as empty strings.
            circuitPack.setState( ( statePrimary != null ? statePrimary.toString() : null ),
                                  ( stateSecondary != null ? stateSecondary.toString() : null ) );

            Object object = prop.getPropertyValue( "CTYPE" );
            if ( object != null )
                circuitPack.addProperty( "Type", object.toString().trim() );

            // Setting the PEC
            object = prop.getPropertyValue( "PROVPEC" );
            if ( object != null )
            {
                String pec = object.toString().trim();

                circuitPack.addProperty( "PEC", pec );

                EquipmentDescriptionI description = EquipmentCatalog.getPecData( pec );
                circuitPack.addProperty( "Description", description );
            }

            // Setting the inventory PEC
            object = prop.getPropertyValue( "PEC" );
            if ( object != null )
            {
                String pec = object.toString().trim();
                circuitPack.addProperty( "INVENTORY_PEC", pec );
            }

        }
        return circuitPack;
    }

    /**
     * Creates a new C65CircuitPackProvisioned object.
     *
     * @param aid The AID information for C65CircuitPackProvisioned
     * @param vikingEquipment The VikingEquipmentI that contains the data
     * @param submodule false if this is a top tier C65CircuitPackProvisioned, true if a daughter card
     * @return the created C65CircuitPack object
     */
    public static C65CircuitPack createCircuitPackProvisioned( CAID aid, VikingEquipmentI vikingEquipment,
                                                               boolean submodule )
    {
        C65CircuitPack circuitPack = new C65CircuitPackProvisioned( aid );
        circuitPack.addProperty( "Display String", aid.toDisplayString() );

        if ( vikingEquipment != null )
        {
            PropertiesI prop = vikingEquipment.getAttributes();
            circuitPack.addProperty( "Object", vikingEquipment );
            circuitPack.addProperty( "CARRIER 1", prop.getPropertyValue( "CARRIER1" ) );
            circuitPack.addProperty( "CARRIER 2", prop.getPropertyValue( "CARRIER2" ) );
            circuitPack.addProperty( "CLEI", prop.getPropertyValue( "CLEI" ) );
            circuitPack.addProperty( "Equipment Mode", prop.getPropertyValue( "EQPTMODE" ) );
            circuitPack.addProperty( "Equipment Profile",
                                     prop.getPropertyValue( "EQPTPROFILE" ) );
            circuitPack.addProperty( "Map Mode", prop.getPropertyValue( "MAPMODE" ) );
            circuitPack.addProperty( "Manafactured Date", prop.getPropertyValue( "MDAT" ) );
            circuitPack.addProperty( "Provisioned PEC", prop.getPropertyValue( "PROVPEC" ) );

            circuitPack.addProperty( "Serial", prop.getPropertyValue( "SER" ) );
            circuitPack.addProperty( "SubModule", submodule );
            circuitPack.addProperty( "SER", prop.getPropertyValue( "SER" ) );
            circuitPack.addProperty( "TMGID", prop.getPropertyValue( "TMGID" ) );

            //
            // Set our state
            //
            PrimaryState statePrimary =
                    (PrimaryState) prop.getPropertyValue( "PRIMARY_STATE" );
            SecondaryState stateSecondary =
                    (SecondaryState) prop.getPropertyValue( "SECONDARY_STATE" );

            circuitPack.setState( ( statePrimary != null ? statePrimary.toString() : null ),
                                  ( stateSecondary != null ? stateSecondary.toString() : null ) );

            Object object = prop.getPropertyValue( "CTYPE" );
            if ( object != null )
                circuitPack.addProperty( "Type", object.toString().trim() );

            // Setting the PEC
            object = prop.getPropertyValue( "PROVPEC" );
            if ( object != null )
            {
                String pec = object.toString().trim();

                circuitPack.addProperty( "PEC", pec );

                EquipmentDescriptionI description = EquipmentCatalog.getPecData( pec );
                circuitPack.addProperty( "Description", description );
            }

            // Setting the inventory PEC
            object = prop.getPropertyValue( "PEC" );
            if ( object != null )
            {
                String pec = object.toString().trim();
                circuitPack.addProperty( "INVENTORY_PEC", pec );
            }
        }
        return circuitPack;
    }

    /**
     * Creates a new C65CircuitPackProvisioned object.
     * <p>
     * This is a very simple creation of the key data, AID and PEC.
     *
     * @param aid The AID information for C65CircuitPackProvisioned
     * @param pec info. to be used for the pluggables. (aka Name, Description, etc.)
     * @return the created C65CircuitPack object
     * @see EquipmentDescriptionI
     */
    public static C65CircuitPack createCircuitPackProvisioned( String aid, String pec )
    {
        C65CircuitPack circuitPack = new C65CircuitPackProvisioned( new CAID( aid, CAID.Extension.PROV ) );

        circuitPack.addProperty( "PEC", pec );
        circuitPack.addProperty( "Description", EquipmentCatalog.getPecData( pec ) );

        return circuitPack;
    }

    /**
     * Creates a new C65Port object.
     *
     * @param type The type of port described by the C65Port, or null
     * @param portID The Card AID leading up to this port
     * @param portNumber The port number
     * @param isSubmodule false if this is a top tier port, true if a daughter/submodule port
     * @return a C65Port object
     */
    public static C65Port createPortFixed( CGraphicPort.Type type, String portID, String portNumber, boolean isSubmodule )
    {
        return createPortFixed( type, portID, portNumber, isSubmodule, false );
    }

    /**
     * Creates a new C65Port object, displayed with bay shelves when the NE supports them.
     */
    public static C65Port createPortFixed( CGraphicPort.Type type, String portID, String portNumber, boolean isSubmodule,
                                           boolean isBayIDSupported )
    {
        // First we need to setup the key details
        String s = ( type != null ? type.toString() + "-" : "PORT-" ) + portID + ( isSubmodule ? "S" : "-" ) + portNumber;

        CAID aid = new CAID( s, CAID.Extension.FIXED );
        C65Port port = new C65Port( aid );
        port.addProperty( "Display String", aid.toDisplayString( isBayIDSupported ) );

        return port;
    }

    /**
     * Creates a new C65PortPhysical object.
     *
     * @param portID The Card AID leading up to this port
     * @param circuitPackI The CircuitPackI that contains the data
     * @return a <code>C65PortPhysical</code> object
     */
    public static C65Port createPortPhysical( String portID, CircuitPackI circuitPackI )
    {
        CAID aid = new CAID( portID, CAID.Extension.PHYS );
        C65Port port = new C65PortPhysical( aid );
        port.addProperty( "Display String", aid.toDisplayString() );

        if ( circuitPackI != null )
        {
            PropertiesI prop = circuitPackI.getAttributes();
            port.addProperty( "Object", circuitPackI );
            port.addProperty( "CARRIER 1", prop.getPropertyValue( "CARRIER1" ) );
            port.addProperty( "CARRIER 2", prop.getPropertyValue( "CARRIER2" ) );
            port.addProperty( "CLEI", prop.getPropertyValue( "CLEI" ) );
            port.addProperty( "Type", prop.getPropertyValue( "CTYPE" ) );
            port.addProperty( "Equipment Mode", prop.getPropertyValue( "EQPTMODE" ) );
            port.addProperty( "Equipment Profile", prop.getPropertyValue( "EQPTPROFILE" ) );
            port.addProperty( "Map Mode", prop.getPropertyValue( "MAPMODE" ) );
            port.addProperty( "Manafactured Date", prop.getPropertyValue( "MDAT" ) );
            port.addProperty( "Provisioned PEC", prop.getPropertyValue( "PROVPEC" ) );
            port.addProperty( "Serial", prop.getPropertyValue( "SER" ) );
            port.addProperty( "Supports Lamp Flash Test", circuitPackI.getSupportsLampFlashTest() );
            port.addProperty( "Supports Lamp Test", circuitPackI.getSupportsLampTest() );
            port.addProperty( "SER", prop.getPropertyValue( "SER" ) );
            port.addProperty( "TMGID", prop.getPropertyValue( "TMGID" ) );

            //
            // Set our state
            //
            PrimaryState statePrimary =
                    (PrimaryState) prop.getPropertyValue( "PRIMARY_STATE" );
            SecondaryState stateSecondary =
                    (SecondaryState) prop.getPropertyValue( "SECONDARY_STATE" );

            port.setState( ( statePrimary != null ? statePrimary.toString() : null ),
                           ( stateSecondary != null ? stateSecondary.toString() : null ) );

            // Set the PEC
            Object object = prop.getPropertyValue( "PEC" );
            if ( object != null )
            {
                String pec = object.toString().trim();
                port.addProperty( "PEC", pec );
            }
        }
        return port;
    }

    /**
     * Creates a new C65PortProvisioned object.
     *
     * @param portID The Card AID leading up to this port
     * @param vikingEquipment The VikingEquipmentI that contains the data
     * @return a <code>C65PortProvisioned</code> object
     */
    public static C65Port createPortProvisioned( String portID, VikingEquipmentI vikingEquipment )
    {
        return createPortProvisioned( portID, vikingEquipment, false );
    }

    /**
     * Creates a new C65PortProvisioned object, displayed with bay shelves when the NE supports
     * them.
     */
    public static C65Port createPortProvisioned( String portID, VikingEquipmentI vikingEquipment,
                                                 boolean isBayIDSupported )
    {
        CAID aid = new CAID( portID, CAID.Extension.PROV );
        C65Port port = new C65PortProvisioned( aid );
        port.addProperty( "Display String", aid.toDisplayString( isBayIDSupported ) );

        if ( vikingEquipment != null )
        {
            PropertiesI prop = vikingEquipment.getAttributes();
            port.addProperty( "Object", vikingEquipment );
            port.addProperty( "CARRIER 1", prop.getPropertyValue( "CARRIER1" ) );
            port.addProperty( "CARRIER 2", prop.getPropertyValue( "CARRIER2" ) );
            port.addProperty( "CLEI", prop.getPropertyValue( "CLEI" ) );
            port.addProperty( "Type", prop.getPropertyValue( "CTYPE" ) );
            port.addProperty( "Equipment Mode", prop.getPropertyValue( "EQPTMODE" ) );
            port.addProperty( "Equipment Profile", prop.getPropertyValue( "EQPTPROFILE" ) );
            port.addProperty( "Map Mode", prop.getPropertyValue( "MAPMODE" ) );
            port.addProperty( "Manafactured Date", prop.getPropertyValue( "MDAT" ) );
            port.addProperty( "Provisioned PEC", prop.getPropertyValue( "PROVPEC" ) );
            port.addProperty( "Serial", prop.getPropertyValue( "SER" ) );
            port.addProperty( "SER", prop.getPropertyValue( "SER" ) );
            port.addProperty( "TMGID", prop.getPropertyValue( "TMGID" ) );

            // Set the PEC
            Object object = prop.getPropertyValue( "PROVPEC" );
            if ( object != null )
            {
                String pec = object.toString().trim();
                port.addProperty( "PEC", pec );
            }

            // Set the inventory PEC
            object = prop.getPropertyValue( "PEC" );
            if ( object != null )
            {
                String pec = object.toString().trim();
                port.addProperty( "INVENTORY_PEC", pec );
            }

            //
            // Set our state
            //
            PrimaryState statePrimary =
                    (PrimaryState) prop.getPropertyValue( "PRIMARY_STATE" );
            SecondaryState stateSecondary =
                    (SecondaryState) prop.getPropertyValue( "SECONDARY_STATE" );

            port.setState( ( statePrimary != null ? statePrimary.toString() : null ),
                           ( stateSecondary != null ? stateSecondary.toString() : null ) );
        }
        return port;
    }

    /**
     * Creates a new C65LED object.
     *
     * @param portID The Port AID leading up to this LED
     * @param number The LED number
     * @return a C65LED object
     */
    public static C65LED createLED( String portID, String number )
    {
        return createLED( "LED", portID, number );
    }

    /**
     * Creates a new C65LED object of an LED type, such as LEDFAN for the LEDs of a fan.
     *
     * @param type The LED type
     * @param portID The Port AID leading up to this LED
     * @param number The LED number
     * @return a C65LED object
     */
    public static C65LED createLED( String type, String portID, String number )
    {
        // For example, portID "1-5-3" and LED "2" give "LED-1-5-3-2". Every LED starts out OFF.
        String aid = type + "-" + portID + "-" + number;
        C65LED led = new C65LED( aid );
        led.addProperty( "AID", new CAID( led.getKey() ) );
        led.addProperty( "Display String", aid );
        led.addProperty( "LightState", CNEContainer.LightState.OFF );

        return led;
    }

    /**
     * Creates a new C65Facility object.
     *
     * @param port The AID of the facility
     * @param facilityI The FacilityI that has all of the data for this C65Facility
     * @return a C65Facility object
     */
    public static C65Facility createFacility( String port, FacilityI facilityI )
    {
        // The AID stays the plain port AID even when the key is suffixed.
        CAID aid = new CAID( port );
        C65Facility facility = null;

        // Special case here for AD rate
        if ( facilityI.getRate().getKey().equals( "AD" ) )
            facility = new C65Facility( port + "_" +
                    facilityI.getAttributes().getPropertyValue( "LAYER" ).toString() );
        // The transmit and receive sides of an adjacency share its AID: each is keyed by its name
        else if ( "ADJ-TX".equals( facilityI.getRate().getKey() ) || "ADJ-RX".equals( facilityI.getRate().getKey() ) )
            facility = new C65Facility( facilityI.toString() );
        else
            facility = new C65Facility( port );

        facility.addProperty( "AID", aid );
        facility.addProperty( "Display String", aid.toDisplayString() );

        if ( facilityI != null )
        {
            PropertiesI prop = facilityI.getAttributes();
            facility.addProperty( "Object", facilityI );
            facility.addProperty( "AINS", prop.getPropertyValue( "AINS" ) );
            facility.addProperty( "ALSODISABLED", prop.getPropertyValue( "ALSODISABLED" ) );
            facility.addProperty( "AMPPKMODE", prop.getPropertyValue( "AMPPKMODE" ) );
            facility.addProperty( "INPUTLOSS", prop.getPropertyValue( "INPUTLOSS" ) );
            facility.addProperty( "MAXTARGPOW", prop.getPropertyValue( "MAXTARGPOW" ) );
            facility.addProperty( "OUTPUTLOSS", prop.getPropertyValue( "OUTPUTLOSS" ) );
            facility.addProperty( "PATHID", prop.getPropertyValue( "PATHID" ) );
            facility.addProperty( "RATE", prop.getPropertyValue( "RATE" ) );
            facility.addProperty( "SHUTTHRES", prop.getPropertyValue( "SHUTTHRES" ) );
            facility.addProperty( "TARGGAINTILT", prop.getPropertyValue( "TARGGAINTILT" ) );

            //
            // Set our state
            //
            PrimaryState statePrimary =
                    (PrimaryState) prop.getPropertyValue( "PRIMARY_STATE" );
            SecondaryState stateSecondary =
                    (SecondaryState) prop.getPropertyValue( "SECONDARY_STATE" );

            facility.setState( ( statePrimary != null ? statePrimary.toString() : null ),
                               ( stateSecondary != null ? stateSecondary.toString() : null ) );
        }
        return facility;
    }

    /**
     * Return the <code>VikingAlarm</code> attribute as a string.
     *
     * @param vAlarm The <code>VikingAlarm</code> that the attribute will be retrieved from
     * @param attribute The attribute index to be retrieved
     * @return a String for the attribute of the VikingAlarm
     */
    public static String getVikingAlarmAttribute( VikingAlarm vAlarm, int attribute )
    {
        // Attributes are addressed by field index through VikingAlarm.getField. A missing value
        // becomes "", never null.
        Object object = vAlarm.getValue( VikingAlarm.getField( attribute ) );
        return object != null ? object.toString() : "";
    }

    /**
     * Creates a new <code>C65Alarm</code> object.
     *
     * @param key The key used by the <code>C65Alarm</code> to identify itself
     * @param vikingAlarm The VikingAlarm object describing the alarm
     * @return a C65Alarm object
     */
    public static C65Alarm createAlarm( String key, VikingAlarm vikingAlarm )
    {
        C65Alarm alarm = new C65Alarm( key );

        if ( vikingAlarm != null )
        {
            // The class is kept only when field 1 holds a String. Any other type is stored as "".
            Object o = vikingAlarm.getValue( VikingAlarm.getField( 1 ) );
            String s = ( o instanceof String ? (String) o : "" );

            alarm.addProperty( "Object", vikingAlarm );
            alarm.addProperty( "ID", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 20 ) );
            alarm.addProperty( "Unit", new CAID( C65Proxy.getVikingAlarmAttribute( vikingAlarm, 0 ) ) );
            alarm.addProperty( "Unit Raw", new CAID( vikingAlarm.getRawUnit() ) );
            alarm.addProperty( "Class", s );
            alarm.addProperty( "Severity",
                               CAlarm.getSeverityShortForm( C65Proxy.getVikingAlarmAttribute( vikingAlarm, 2 ) ) );
            alarm.addProperty( "Service", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 4 ) );
            alarm.addProperty( "Date", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 5 ) );
            alarm.addProperty( "Time", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 6 ) );
            alarm.addProperty( "Description", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 9 ) );
            alarm.addProperty( "Additional Info", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 32 ) );
            alarm.addProperty( "Card Type", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 24 ) );
            alarm.addProperty( "Wavelength", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 28 ) );
            alarm.addProperty( "Bay-Shelf", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 21 ) );
            alarm.addProperty( "Frame Identification Number", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 22 ) );
            alarm.addProperty( "Reporting Subnet", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 23 ) );
            alarm.addProperty( "Location", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 7 ) );
            alarm.addProperty( "Direction", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 8 ) );
            alarm.addProperty( "Condition Type", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 3 ) );
            alarm.addProperty( "Port Mode", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 16 ) );
            alarm.addProperty( "CLFI", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 31 ) );
            alarm.addProperty( "Documentation ID", C65Proxy.getVikingAlarmAttribute( vikingAlarm, 33 ) );
            alarm.addProperty( "ACTIVE_ALARM", vikingAlarm.isActive() );

        }
        return alarm;
    }

    /**
     * Creates a new <code>C65Alarm</code> object with the given severity and CAID (unit) value.
     *
     * @param severity The alarm severity
     * @param aid The AID of the unit to which the alarm is associated
     * @return a C65Alarm object
     */
    public static C65Alarm createAlarm( CAlarm.Severity severity, CAID aid )
    {
        C65Alarm alarm = new C65Alarm( String.valueOf( C65Proxy.createAlarmID() ) );

        if ( alarm != null )
        {
            alarm.addProperty( "Unit", aid );
            alarm.addProperty( "Unit Raw", aid );
            alarm.addProperty( "Severity", severity );
            alarm.addProperty( "Date", new Date() );
            alarm.addProperty( "Time", new Date() );
        }
        return alarm;
    }

    /**
     * Get an <code>EquipmentDescription</code> Map based on parameters.
     *
     * @param pec The PEC to be shared amongst the EquipmentDescriptions in the list
     * @param portNumber The port number to be shared amongst the EquipmentDescriptions in the list
     * @return A Map of <code>EquipmentDescription</code> objects that fit the given parameter data.
     */
    public static Map<String, EquipmentDescriptionI> getPlugs( String pec, int portNumber )
    {
        // This passes straight through to PluggableRules.
        Map<String, EquipmentDescriptionI> plugs = PluggableRules.getPlugs( pec, portNumber );

        return plugs;
    }


    /**
     * Refreshes the equipment and inventory data of the Viking behind the given <code>C65NE</code>
     * in a separate thread.
     * 
     * @param ne The ne to refresh
     * @param commandListener the <CODE>CommandListenerI</CODE> to be called on completion 
     * of the command
     */
    public static void refreshNE( C65NE ne, CommandListenerI commandListener )
    {
        // Execute this in another thread
        new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                if ( ne != null && ne.getObject() instanceof Viking )
                {
                    Viking viking = (Viking) ne.getObject();
                    RefreshMultipleOperation refreshMultipleOp = new RefreshMultipleOperation( viking )
                    {
                        // A null completion time is ignored, so any earlier completion time is
                        // kept.
                        public void setCompletionTime( Date completionTime )
                        {
                            if ( completionTime != null )
                                this.completionTime = completionTime;
                        }
                    };
                    // The equipment and inventory refreshes are grouped into one operation, so the
                    // listener hears once for both.
                    refreshMultipleOp.addOperation( new RefreshEqpFacOperation( viking, C65Proxy.getEquipmentModel( viking ) ) );
                    refreshMultipleOp.addOperation( new RefreshInventoryOperation( viking, C65Proxy.getInventoryModel( viking ) ) );
                    refreshMultipleOp.add( commandListener );
                    refreshMultipleOp.execute();
                }
            }
        } ).start();

    }

    /**
     * Returns a "stub" <code>C65NE</code> object for the 6500-T_12 slot shelf.
     * <p>
     * A shelf and a sub shelf are created and populated with a basic set of attributes.
     *
     * @param key the key of the network element (not used)
     * 
     * @return a stub <code>C65NE</code> object
     */
    public static C65NE createStub6500T_12Slot( String key )
    {
        C65NE ne = new C65NE( "6500T-A" );
        C65Shelf shelf = null;
        C65SubShelf subShelf = null;

        // The NE is replaced by what createStubAttributes returns, which is then cast back to
        // C65NE.
        ne = (C65NE) CNE.createStubAttributes( ne );
        ne.addElement( shelf = (C65Shelf) CShelf.createStubAttributes( new C65Shelf( "1" ), "NTK703HA", "6500T 12 Slot" ) );
        shelf.addElement( subShelf =
                (C65SubShelf) CSubShelf.createStubAttributes( new C65SubShelf( "1" ), "NTK703HA", CGraphicSubShelf.Type.PWR ) );

        return ne;
    }

    /**
     * Finds the Equipment for the given context id and portNumber.
     * If the equipment found for the context id has a different type, it iterates over
     * the model data and finds the equipment in the same shelf and slot which supports the portNumber.
     *
     * @param model Equipment Model
     * @param contextId Equipment id.
     * @param portNumber portNumber
     * 
     * @return VikingEquipmentI Object
     */
    public VikingEquipmentI findEquipForFacPort( EquipmentModel model, VikingId contextId, int portNumber )
    {
        VikingEquipmentI slotEqp = model.findCurrentEquipment( contextId );
        // When the equipment at the context id already has the context's type, or when nothing is
        // found there, that result is returned directly.
        if ( slotEqp == null || slotEqp.getType().getKey().equals( contextId.getType() ) )
            return slotEqp;
        else
        {
            Iterator<VikingEquipmentI> eqpItr = model.getCurrentData().iterator();
            VikingEquipmentI slotEqpTemp = null;
            int[] supportedFacilitiesRange = null;
            for ( ; eqpItr.hasNext(); )
            {
                slotEqpTemp = eqpItr.next();
                // Otherwise, the first equipment in the same shelf and slot that lists portNumber
                // among its supported facilities is returned. The supported range is checked value
                // by value, not as a from-to pair. If nothing matches, null is returned.
                if ( slotEqpTemp != null && slotEqpTemp.getId().getShelfId() == contextId.getShelfId()
                        && slotEqpTemp.getId().getSlot() == contextId.getSlot() )
                {
                    supportedFacilitiesRange = new int[] {};
                    EquipmentTypeI eqpType = slotEqpTemp.getType();
                    supportedFacilitiesRange = ((VikingEquipmentTypeI)eqpType).getSupportedFacilitiesRange();
                    for ( int j = 0; j < supportedFacilitiesRange.length; j++ )
                        if ( supportedFacilitiesRange[j] == portNumber )
                            return slotEqpTemp;
                }
            }
            return null;
        }
    }
}
