package com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp;

import com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules.Card;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules.Plug;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules.PlugRules;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules.Port;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules.SubSlot;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.tnui.util.StringParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

/**
 * The purpose of this class is to process plugRules.xml file. This file is
 * required to support Add Pluggable application.
 */
public class PluggableRules implements PluggableDataResourcesI {

    /**
     * Filled once on first use and shared by all callers; if loading fails it stays empty and
     * every lookup then finds no card.
     */
    private final static Map<String, Card> pecToCardMap =
        new HashMap<String, Card>();
    private static final List<String> userPecsSupported =
        new ArrayList<String>();
    /**
     * These carrier PECs are taken out of the map after loading, so they are treated as having no
     * plug rules.
     */
    private static final List<String> eqpNotSupportingPlug =
        Arrays.asList("NTK690PA");

    /**
     * Accessor Method
     * 
     * @return pecToCardMap - XSD Generated data object
     */
    private static Map<String, Card> getPlugRules() {
        // Lazy load with no synchronization; an empty map also triggers another load attempt on
        // each call, so a file with no cards is reread every time.
        if (pecToCardMap.isEmpty()) {
            StringBuilder xml = new StringBuilder("data_model/equipment/plugs/plugRules.xml");
            try {
                initialize(xml.toString());
            }
            catch (Exception ex) {
                System.err.print("Problem finding/reading XML File: ");
                System.err.println(xml.toString());
                ex.printStackTrace();
            }
        }
        return pecToCardMap;
    }

    /**
     * Method which populates the PlugRules object. This looks for the plugRules
     * XML file and binds it to the PlugRules object
     * 
     * @param xmlFilePath
     *            Classpath location of the XML file
     * @throws Exception
     *             File operations can throw so we need to declare it
     */
    private final static void initialize(String xmlFilePath) throws Exception {

        ClassLoader classloader = new PluggableRules().getClass().getClassLoader();
        JAXBContext context =
            JAXBContext.newInstance(PlugRules.class.getPackage().getName(),
                classloader);
        // getResourceAsStream returns null when the file is absent, which fails in
        // createXMLStreamReader and is reported by getPlugRules.
        InputStream file = classloader.getResourceAsStream(xmlFilePath);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // External entities are not resolved
        XMLInputFactory inputFactory = XMLInputFactory.newFactory();
        // External entity resolution is off for this reader, so the XML cannot pull in outside
        // files or URLs.
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        PlugRules rules = (PlugRules)unmarshaller.unmarshal(inputFactory.createXMLStreamReader(file));

        // Cards are keyed by name; a later card with the same name replaces an earlier one.
        for (Card aCard : rules.getCard()) {
            pecToCardMap.put(aCard.getName(), aCard);
        }

        for (String pec : eqpNotSupportingPlug) {
            pecToCardMap.remove(pec);
        }

        // Used to check if pec is exposed for user in Add Pluggable
        // UI.
        try {
            // Optional allow-list of plug PECs. If the resource or key is missing, the list stays
            // empty and every catalog-supported plug is offered.
            ResourceAdapter userConfigResources =
                new ResourceAdapter("userConfig", PluggableRules.class.getClassLoader());
            String pecsenabledProp = userConfigResources.getString("ADD_PECS_ENABLED");
            userPecsSupported.addAll(StringParser.split(pecsenabledProp, ','));
        }
        catch (Exception e) {
        }

    }

    /**
     * Check if the card has any port or subslot that accepts plugs or modules
     * 
     * @param carrierPEC
     *            product equipment code of the card
     * @return true if any port or subslot has plugs
     */
    public static boolean cardHasPlugs_Modules(String carrierPEC) {
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPEC);

        // A card with no port or subslot holding at least one plug returns false.
        if (card != null &&
            (!card.getPort().isEmpty() ||
                (card.getSubSlot() != null && !card.getSubSlot().isEmpty()))) {
            for (Port aPort : card.getPort()) {
                if (!aPort.getPlug().isEmpty()) {
                    return true;
                }
            }

            // getSubSlot is checked for null in the guard but iterated here without a check, so a
            // null list with ports present would fail.
            for (SubSlot subSlot : card.getSubSlot()) {
                if (!subSlot.getPlug().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check if carrier Pec supports both module and pluggable to plug.
     * 
     * @param carrierPec
     *            selected product equipment code
     * @return true card support both module and pluggable to plug. otherwise
     *         return false
     */
    public static boolean isCardSupportModuleAndPluggable(String carrierPec) {
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPec);
        boolean supportPluggable = false;
        boolean supportModule = false;
        if (card != null && (!card.getPort().isEmpty() ||
            (card.getSubSlot() != null && !card.getSubSlot().isEmpty()))) {
            for (Port aPort : card.getPort()) {
                if (!aPort.getPlug().isEmpty()) {
                    supportPluggable = true;
                    break;
                }
            }
            for (SubSlot subSlot : card.getSubSlot()) {
                if (!subSlot.getPlug().isEmpty()) {
                    supportModule = true;
                    break;
                }
            }
            // True only when at least one port takes plugs and at least one subslot takes modules.
            return (supportModule && supportPluggable);
        }
        return false;
    }

    /**
     * Check if full edit of Port provisioning data is supported.
     * 
     * @param carrierPEC
     *            selected product equipment code
     * @return full edit support flag.
     */
    public static boolean isFullEditSupported(String carrierPEC) {
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPEC);
        // An absent flag in the XML counts as not supported.
        if (card != null && card.isFullEditSupported() != null &&
            card.isFullEditSupported()) {
            return true;
        }
        return false;
    }

    /**
     * Gives the list of Ports that are Plug Pre-provisioned
     * 
     * @param carrierPEC
     *            product equipment code for which the list of ports will be
     *            given
     * @return List of Integer
     */
    public static List<Integer> getPorts(String carrierPEC) {
        List<Integer> ports = new ArrayList<Integer>();
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPEC);
        if (card != null && !card.getPort().isEmpty()) {
            for (Port port : card.getPort()) {
                if (!port.getPlug().isEmpty()) {
                    // Port numbers come from the XML as strings; a non-numeric value throws
                    // NumberFormatException.
                    ports.add(Integer.parseInt(port.getPortNum()));
                }
            }
        }
        return ports;
    }

    /**
     * Gives the list of SubSlots that are Plug pre-provisioned
     * 
     * @param carrierPEC
     *            product equipment code for which this list will be given
     * @return List of Integer
     */
    public static List<Integer> getSubSlots(String carrierPEC) {
        List<Integer> subSlots = new ArrayList<Integer>();
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPEC);
        if (card != null && card.getSubSlot() != null &&
            !card.getSubSlot().isEmpty()) {
            for (SubSlot subSlot : card.getSubSlot()) {
                if (!subSlot.getPlug().isEmpty()) {
                    subSlots.add(Integer.parseInt(subSlot.getSubSlotNum()));
                }
            }
        }
        return subSlots;
    }

    /**
     * Gets all the port numbers for the given carrierPec
     * 
     * 
     * @param carrierPEC
     *            product equipment code for which this list will be given
     * @return List of Integer
     */
    public static List<Integer> getAllPorts(String carrierPEC) {
        List<Integer> ports = new ArrayList<Integer>();
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPEC);
        if (card != null && !card.getPort().isEmpty()) {
            for (Port port : card.getPort()) {
                // Ports that appear more than once in the XML are listed once, in first-seen
                // order, whether or not they take plugs.
                if (!ports.contains(Integer.parseInt(port.getPortNum()))) {
                    ports.add(Integer.parseInt(port.getPortNum()));
                }
            }
        }
        return ports;
    }

    /**
     * Gives the list of Plugs that can be provisioned on the given port of the
     * card
     * 
     * @param carrierPEC
     *            product equipment code of the card
     * @param portNumber
     *            the port for which the list of compatible plugs will be given
     * 
     * @return Map of Pecs to EquipmentDescriptionI which are compatible for the
     *         port
     */
    public static Map<String, EquipmentDescriptionI> getPlugs(
        String carrierPEC, Integer portNumber) {
        // A TreeMap, so the plugs come back sorted by PEC name.
        Map<String, EquipmentDescriptionI> plugsForPort =
            new TreeMap<String, EquipmentDescriptionI>();
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPEC);
        if (card != null && !card.getPort().isEmpty()) {
            for (Port port : card.getPort()) {
                // Every port entry with a matching number is scanned, so duplicate port entries
                // add their plugs together.
                if (Integer.valueOf(port.getPortNum()).intValue() == portNumber.intValue()) {
                    for (Plug aPlug : port.getPlug()) {
                        if (null != aPlug.isUnsupported() &&
                            aPlug.isUnsupported()) {
                            continue;
                        }

                        // With no allow-list, the catalog's supported flag alone decides; with
                        // one, a plug must pass both checks.
                        if (userPecsSupported.isEmpty()) {
                            if (EquipmentCatalog.getPecData(aPlug.getName())
                                .isSupported()) {
                                plugsForPort.put(aPlug.getName(),
                                    EquipmentCatalog.getPecData(aPlug.getName()));
                            }
                        }
                        else if (userPecsSupported.contains(aPlug.getName()) &&
                            EquipmentCatalog.getPecData(aPlug.getName())
                                .isSupported()) {
                            plugsForPort.put(aPlug.getName(),
                                EquipmentCatalog.getPecData(aPlug.getName()));
                        }
                    }
                }
            }
        }
        return plugsForPort;
    }

    /**
     * Check if edit is supported. Always returns true.
     * 
     * @param carrierPEC
     *            product equipment code for which edit support will be checked
     * @return true if cards allows modification
     */
    public static boolean isEditSupported(String carrierPEC) {
        // Ignores the PEC and always returns true.
        return true;
    }

    /**
     * Check if AINS is supported
     * 
     * @return AINS support flag.
     */
    public static boolean isAinsSupported(String carrierPEC) {
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPEC);
        if (card != null && card.isPlugAinsSupported() != null &&
            card.isPlugAinsSupported()) {
            return true;
        }
        return false;
    }

    /**
     * Gets the list of pluggable modules that are compatible with given
     * subslot. Plugs marked unsupported in the XML file are skipped.
     * 
     * @param carrierPEC
     *            product equipment code of the card
     * @param subSlotNumber
     *            the subSlot number of the card
     * 
     * @return Map of plugs compatible for the given subSlot
     */
    public static Map<String, EquipmentDescriptionI> getModulesOnSubSlot(
        String carrierPEC, Integer subSlotNumber) {
        Map<String, EquipmentDescriptionI> modulesForSubSlot =
            new TreeMap<String, EquipmentDescriptionI>();
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPEC);

        // Unlike getSubSlots, there is no null check on getSubSlot here.
        if (card != null && !card.getSubSlot().isEmpty()) {
            for (SubSlot subSlot : card.getSubSlot()) {
                if (Integer.valueOf(subSlot.getSubSlotNum()).intValue() == subSlotNumber.intValue()) {
                    for (Plug aPlug : subSlot.getPlug()) {
                        if (null != aPlug.isUnsupported() &&
                            aPlug.isUnsupported()) {
                            continue;
                        }
                        if (userPecsSupported.isEmpty()) {
                            if (EquipmentCatalog.getPecData(aPlug.getName())
                                    .isSupported()) {
                                modulesForSubSlot.put(aPlug.getName(),
                                    EquipmentCatalog.getPecData(aPlug.getName()));
                            }
                        }
                        else if (userPecsSupported.contains(aPlug.getName()) &&
                            EquipmentCatalog.getPecData(aPlug.getName())
                                .isSupported()) {
                            modulesForSubSlot.put(aPlug.getName(),
                                EquipmentCatalog.getPecData(aPlug.getName()));
                        }
                    }
                }
            }
        }
        // Exclusions for one carrier are applied after the XML filtering, so they win over the
        // rules file.
        return removeUnsupportedPecsOnSubslot(carrierPEC, subSlotNumber,
            modulesForSubSlot);
    }

    /**
     * Gets the pluggable type from XML file for given pec. This will pick the
     * pec data from XML file and return the AID Type.
     * 
     * @param carrierPEC
     *            select carrier pec to check AID format.
     * @return returns AID type string to construct AID depending on capability
     */
    public static String getAIDType(String carrierPEC) {
        Map<String, Card> pecToCardMap = getPlugRules();
        Card card = pecToCardMap.get(carrierPEC);
        if (card != null) {
            // May return null when the card has no AID type; an unknown PEC also returns null.
            return card.getAidType();
        }
        return null;
    }

    /*
     * Method to remove unsupported plugs on Card.
     * 
     * @param carrier
     * 
     * @param Map(Object)
     * 
     * @return Map(Object)
     */
    private static Map<String, EquipmentDescriptionI>
        removeUnsupportedPecsOnSubslot(String carrier, int subslot,
            Map<String, EquipmentDescriptionI> modulesForSubSlot) {
        // Only the listed carrier is changed; for any other carrier the map is returned as it came
        // in.
        switch (carrier) {

            /*
             * Removes PEC 174-0610-900 on subslots 1 and 2, and 174-0650-900,
             * 174-0651-900, 174-0652-900, 174-0653-900, 174-0660-900,
             * 174-0661-900, 174-0662-900, 174-0663-900, 174-0664-900 on
             * subslot 3, for the NTK763VA
             */
            case "NTK763VA":
                if (subslot == 1 || subslot == 2) {
                    modulesForSubSlot.remove("174-0610-900");
                }
                else if (subslot == 3) {
                    modulesForSubSlot.remove("174-0660-900");
                    modulesForSubSlot.remove("174-0661-900");
                    modulesForSubSlot.remove("174-0662-900");
                    modulesForSubSlot.remove("174-0663-900");
                    modulesForSubSlot.remove("174-0664-900");
                    modulesForSubSlot.remove("174-0650-900");
                    modulesForSubSlot.remove("174-0651-900");
                    modulesForSubSlot.remove("174-0652-900");
                    modulesForSubSlot.remove("174-0653-900");
                }
                break;
        }
        return modulesForSubSlot;
    }
}
