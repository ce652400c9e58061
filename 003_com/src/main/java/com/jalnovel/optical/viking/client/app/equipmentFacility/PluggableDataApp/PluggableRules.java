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

/**
 * hold all XML specific data infos
 * 
 */
public class PluggableRules implements PluggableDataResourcesI {

	private static final Map<String, Card> pecToCardMap = new HashMap<String, Card>();
	private static final List<String> userPecsSupported = new ArrayList<String>();
	private static final List<String> eqpNotSupportingPlug = Arrays.asList("NTK690PA");

	/**
	 * Get the Map of Card from XML file
	 * 
	 * @return
	 */
	private static Map<String, Card> getPlugRules() {
		// The XML is loaded lazily on the first query. If loading fails or yields no cards, the
		// map stays empty and every later call retries the load.
		if (pecToCardMap.isEmpty()) {
			StringBuilder xml = new StringBuilder("data_model/equipment/plugs/plugRules.xml");
			try {
				initialize(xml.toString());
			} catch (Exception ex) {
				System.err.print("Problem finding/reading XML File: ");
				System.err.println(xml.toString());
				ex.printStackTrace();
			}
		}
		return pecToCardMap;
	}

	/**
	 * Initialize the rules from the XML file
	 * 
	 * @param xmlFilePath
	 * @throws Exception
	 */
	private static final void initialize(final String xmlFilePath) throws Exception {
		// An instance is created only to reach this class's loader, which is used both for JAXB
		// and for locating the XML resource on the classpath.
		ClassLoader classloader = new PluggableRules().getClass().getClassLoader();
		JAXBContext context = JAXBContext.newInstance(PlugRules.class.getPackage().getName(), classloader);
		InputStream file = classloader.getResourceAsStream(xmlFilePath);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		PlugRules rules = (PlugRules) unmarshaller.unmarshal(file);

		// Cards are keyed by name, so if two cards share a name, the later one in the file
		// replaces the earlier one.
		for (Card aCard : rules.getCard()) {
			pecToCardMap.put(aCard.getName(), aCard);
		}
		// Drop the equipment that does not support plugs
		for (String pec : eqpNotSupportingPlug) {
			pecToCardMap.remove(pec);
		}
		// Optional user-configured list of enabled PECs
		try {
			ResourceAdapter userConfigResources = new ResourceAdapter("userConfig", PluggableRules.class.getClassLoader());
			String pecsenabledProp = userConfigResources.getString("ADD_PECS_ENABLED");

			// If the property is absent or the resource cannot be read, the exception is swallowed
			// and the list stays empty, which later means every supported plug is offered.
			userPecsSupported.addAll(StringParser.split(pecsenabledProp, ','));

		} catch (Exception e) {
			// We will forget about user choice, so all supported cards will be populated
		}

	}

	/**
	 * Check if the passed PEC is supported (specified in the XML) and have Plugs
	 * 
	 * @param carrierPEC
	 * @return
	 */
	public static boolean cardHasPlugs_Modules(final String carrierPEC) {
		// A carrier needs at least one port or subslot that lists a plug. Ports or subslots with
		// no plugs do not count.
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPEC);
		if (card != null && (!card.getPort().isEmpty() || (card.getSubSlot() != null && !card.getSubSlot().isEmpty()))) {
			// there is at least one port populated from the resource 
			for (Port aPort : card.getPort()) {
				if (!aPort.getPlug().isEmpty()) {
					return true;
				}
			}
			// there is at least one subslot populated from the resource 
			for (SubSlot subSlot : card.getSubSlot()) {
				if (!subSlot.getPlug().isEmpty()) {
					return true;
				}
			}
		}

		return false;
	}

	public static boolean isCardSupportModuleAndPluggable(final String carrierPec){
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPec);
		boolean supportPluggable = false;
		boolean supportModule = false;
		// Both conditions must hold: some port lists a plug and some subslot lists a plug. Having
		// only one kind returns false.
		if (card != null && (!card.getPort().isEmpty() || (card.getSubSlot() != null && !card.getSubSlot().isEmpty()))) {
			// there is at least one port populated from the resource 
			for (Port aPort : card.getPort()) {
				if (!aPort.getPlug().isEmpty()) {
					supportPluggable = true;
					break;
				}
			}
			// there is at least one subslot populated from the resource 
			for (SubSlot subSlot : card.getSubSlot()) {
				if (!subSlot.getPlug().isEmpty()) {
					supportModule = true;
					break;
				}
			}
			return supportModule && supportPluggable;
		}
		return false;
	}

	public static boolean isFullEditSupported(final String carrierPEC) {
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPEC);

		// A missing or null flag counts as false.
		return card != null && card.isFullEditSupported() != null && card.isFullEditSupported() == true;
	}

	public static List<Integer> getPorts(final String carrierPEC) {
		List<Integer> ports = new ArrayList<Integer>();
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPEC);
		if (card != null && !card.getPort().isEmpty()) {
			for (Port port : card.getPort()) {
				if (!port.getPlug().isEmpty()) {
					// Only ports that list plugs are returned. Port numbers must parse as
					// integers, otherwise NumberFormatException propagates.
					ports.add(Integer.parseInt(port.getPortNum()));
				}
			}
		}
		return ports;
	}

	public static List<Integer> getSubSlots(final String carrierPEC) {
		List<Integer> subSlots = new ArrayList<Integer>();
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPEC);
		if (card != null && card.getSubSlot() != null && !card.getSubSlot().isEmpty()) {
			for (SubSlot subSlot : card.getSubSlot()) {
				if (!subSlot.getPlug().isEmpty()) {
					subSlots.add(Integer.parseInt(subSlot.getSubSlotNum()));
				}
			}
		}
		return subSlots;
	}

	public static List<Integer> getAllPorts(final String carrierPEC) {
		List<Integer> ports = new ArrayList<Integer>();
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPEC);
		if (card != null && !card.getPort().isEmpty()) {
			for (Port port : card.getPort()) {
				// Unlike getPorts, this includes ports with no plugs and keeps the XML order
				// without duplicates.
				if (!ports.contains(Integer.parseInt(port.getPortNum()))) {
					// there might be duplicate entries for one port, but we don't need them
					ports.add(Integer.parseInt(port.getPortNum()));
				}
			}
		}
		return ports;
	}

	/**
	 * 
	 * @param carrierPEC
	 * @param portNumber
	 * @return Map<PEC, EquipmentDescriptionI>
	 */
	public static Map<String, EquipmentDescriptionI> getPlugs(final String carrierPEC, final Integer portNumber) {
		// The TreeMap keeps the plugs sorted by PEC name for display, and a repeated plug name
		// keeps a single entry.
		Map<String, EquipmentDescriptionI> plugsForPort = new TreeMap<String, EquipmentDescriptionI>();
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPEC);
		if (card != null && !card.getPort().isEmpty()) {
			for (Port port : card.getPort()) {
				// All port entries with the same number are merged, which allows duplicate port
				// elements to contribute plugs.
				if (Integer.valueOf(port.getPortNum()).intValue() == portNumber.intValue()) {
					for (Plug aPlug : port.getPlug()) {
						// A null unsupported flag means the plug is supported.
						if (null != aPlug.isUnsupported() && aPlug.isUnsupported()) {
							continue;
						}
						// We will show pluggables supported to populate the card
						// An empty list means the user did not choose something to populate
						// Populate *everything*
						if (userPecsSupported.isEmpty()) {
							// Every plug must also be marked supported in the EquipmentCatalog.
							// The user list can only narrow the set further, never widen it.
							if (EquipmentCatalog.getPecData(aPlug.getName()).isSupported()) {
								plugsForPort.put(aPlug.getName(), EquipmentCatalog.getPecData(aPlug.getName()));
							}
						}
						else if (userPecsSupported.contains(aPlug.getName())
								&& EquipmentCatalog.getPecData(aPlug.getName()).isSupported()) {
							// Populate only user-enabled supported pluggables
							plugsForPort.put(aPlug.getName(), EquipmentCatalog.getPecData(aPlug.getName()));
						}
					}
				}
			}
		}

		return plugsForPort;
	}

	public static boolean isEditSupported(final String carrierPEC) {
		// Always returns true, whatever the carrier.
		return true;
	}

	public static boolean isAinsSupported(final String carrierPEC) {
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPEC);

		return card != null && card.isPlugAinsSupported() != null && card.isPlugAinsSupported() == true;
	}

	public static Map<String, EquipmentDescriptionI> getModulesOnSubSlot(final String carrierPEC,
			final Integer subSlotNumber) {
		Map<String, EquipmentDescriptionI> modulesForSubSlot = new TreeMap<String, EquipmentDescriptionI>();
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPEC);
		// Unlike getSubSlots, there is no null check on the subslot list here.
		if (card != null && !card.getSubSlot().isEmpty()) {
			for (SubSlot subSlot : card.getSubSlot()) {
				if (Integer.valueOf(subSlot.getSubSlotNum()).intValue() == subSlotNumber.intValue()) {
					for (Plug aPlug : subSlot.getPlug()) {
						// We will not show unsupported pluggable
						if (null != aPlug.isUnsupported() && aPlug.isUnsupported()) {
							continue;
						}
						// An empty list means the user did not choose something to populate
						if (userPecsSupported.isEmpty()) {
							// Populate *everything*
							if (EquipmentCatalog.getPecData(aPlug.getName()).isSupported()) {
								modulesForSubSlot.put(aPlug.getName(), EquipmentCatalog.getPecData(aPlug.getName()));
							}
						}
						else if (userPecsSupported.contains(aPlug.getName())
								&& EquipmentCatalog.getPecData(aPlug.getName()).isSupported()) {
							// Populate only user-enabled supported modules
							modulesForSubSlot.put(aPlug.getName(), EquipmentCatalog.getPecData(aPlug.getName()));
						}
					}
				}
			}
		}
		return modulesForSubSlot;
	}

	public static String getAIDType(final String carrierPEC) {
		Map<String, Card> pecToCardMap = PluggableRules.getPlugRules();
		Card card = pecToCardMap.get(carrierPEC);
		if (card != null) {
			return card.getAidType();
		}
		// A null return means the PEC is unknown or was excluded above.
		return null;
	}
}
