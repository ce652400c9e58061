package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.VikingEquipmentFlexibleType;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.PrimaryState;
import com.jalnovel.optical.viking.util.SecondaryState;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parse RTRV-EQPT responses. */
public class RetrieveEqpOperation extends BasicTL1Operation {

	// List of VikingEquipment objects read from RTRV-EQPT
	private List<VikingEquipmentI> eqpList;

	public String eqpProvPec;

	public String spPecType;

	public static final String SP_TWO = "2";

	public static final int TWO = 2;

	public static final String SP2 = "SP2";

	public static final String SP1 = "SP1";

	/** HashMap to bind the shelfId and the list of facility rate available */
	private HashMap<Integer, ArrayList<FacilityRateI>> facRates;

	private static final String UNDERSCORE = "_";

	private static final String HYPHEN = "-";

	/** Lines of the equipment already parsed, keyed by display id. */
	private Map<String, TL1Line> parsedEqpMap;

	/** Equipment lines whose parent is not parsed yet, keyed by the parent display id. */
	private Map<String, List<TL1Line>> pendingChildrenMap;

	/**
	 * Constructor.
	 * 
	 * @param session
	 *            the TL1 session to use.
	 * @param model
	 *            the Equipment Model
	 */
	public RetrieveEqpOperation(Session session, EquipmentModelI model) {
		super(session, model);
		//
		// Set TL1 command and parameters
		//
		setCommand("RTRV-EQPT");
		// Fault-record info is turned off for this retrieve.
		setParameter("FLTRECINFO", "NO");
		//
		// Validate model member
		//
		if (!(model instanceof EquipmentModel)) {
			// The check only logs. Every later cast to EquipmentModel will still throw
			// ClassCastException for any other model type.
			Context.logError(getClass().getName() + "Invalid equipment model");
			return;
		}
	}

	// --------------------------------------------------------------------
	// Overridden BasicTL1Operation methods
	// --------------------------------------------------------------------

	/**
	 * @see com.jalnovel.tnui.app.TL1Operation#commandCompleted()
	 */
	public void commandCompleted() {
		// The model is updated only when at least one line produced equipment. An empty response
		// leaves the model and its modified time untouched.
		if (eqpList != null) {
			((EquipmentModel) model).addEquipment(eqpList);
			((EquipmentModel) model).setModifiedTime(getCompletionTime());
		}

		// The ordering maps are cleared only after the superclass finishes, so the next ALL
		// retrieve starts with no parsed parents and no pending children.
		super.commandCompleted();

		if (parsedEqpMap != null) {
			parsedEqpMap.clear();
		}

		if (pendingChildrenMap != null) {
			pendingChildrenMap.clear();
		}
	}

	/**
	 * @see TL1Operation#commandCompleted(Object)
	 */
	public void commandCompleted(Object partialError) {
		// Close the operation normally, so that the
		// partially built equipment list is used to
		// update the model.
		commandCompleted();
	}

	/**
	 * Return the equipment specific command resource containing any localized
	 * command descriptors and completion messages.
	 */
	protected String getLocalizedCommand() {
		return CommandResourceAdapter.resources.getStringSafely(commandStr);
	}

	/**
	 * This method is used to get the displayId of the parent of a given
	 * equipment.
	 * 
	 * @param childDisplayId
	 * @return displayId
	 */

	private String getParentDisplayId(String childDisplayId) {
		// Builds the parent id by dropping the last hyphen-separated token, e.g. 02-74-01-20 gives
		// 02-74-01. An id with no hyphen, such as the shelf's, has no parent: the empty id.
		String tokens[] = childDisplayId.split(HYPHEN);
		String parentDisplayID = "";
		for (int i = 0; i < tokens.length - 1; i++) {
			parentDisplayID += tokens[i] + HYPHEN;
		}

		return parentDisplayID.isEmpty() ? parentDisplayID : parentDisplayID.substring(0, parentDisplayID.lastIndexOf(HYPHEN));
	}

	/**
	 * Parse the data portion of an RTRV-EQPT TL1 response block. Lines with
	 * an invalid AID are reported here.
	 * 
	 * @param line
	 *            the TL1Line to process
	 */
	protected void parseLine(TL1Line line) {
		// When the AID is rejected, or its type is empty, the line is logged and dropped, so no
		// equipment is created for it.
		Id id = new VikingId(line.getAID(), false, true, (Viking) session);
		if (!id.isValidId() || (id.getType() == null) || (id.getType().length() == 0)) {
			Context.logError("Error parsing " + toString() + ". Invalid aid " + aid);
			return;
		}
		String displayId = null;
		// A DS1TM line that has an HLink id is keyed by that linked id rather than by its own
		// text.
		if (id.getType().equals("DS1TM") && id.getHLinkId() != null) {
			displayId = id.getHLinkId().getId();
		} else {
			displayId = id.toString();
		}
		String parentDisplayId = getParentDisplayId(displayId);
		// Ordering by parent is applied only to an ALL retrieve. For a single AID the line is
		// parsed right away, whatever its parent.
		if (aid.equals("ALL")) {
			if (parsedEqpMap == null) {
				parsedEqpMap = new HashMap<String, TL1Line>();
			}
			if (pendingChildrenMap == null) {
				pendingChildrenMap = new HashMap<String, List<TL1Line>>();
			}
			// A one- or two-token id such as 02-74 is top level and is parsed at once. A deeper id is
			// parsed only once its parent line has already been parsed, so the carrier lookup
			// below can find the parent in eqpList.
			if ((displayId.split(HYPHEN).length <= TWO) || (parsedEqpMap.get(parentDisplayId) != null)) {
				parseLine(id, line);
				// add it in the parsed map
				parsedEqpMap.put(displayId, line);
				// Children that arrived before this parent are replayed through the public
				// parseLine, so each one goes through the same parent check and in turn releases
				// its own waiting children. The pending list is not removed from the map here; it
				// is cleared only in commandCompleted.
				List<TL1Line> pendingChildren = pendingChildrenMap.get(displayId);
				if (pendingChildren != null) {
					for (TL1Line tl1Line : pendingChildren) {
						parseLine(tl1Line);
					}

				}
			} else {
				//
				// Split the given AID (e.g.)=02-74-01-20 and form the parentDisplayId. In the case above parent is 02-74-01
				List<TL1Line> pendingChildren = pendingChildrenMap.get(parentDisplayId);
				// A line whose parent never shows up in the response stays in this map and is
				// never added to eqpList.
				if ( pendingChildren == null) {
					pendingChildren = new ArrayList<TL1Line>();
				}
				pendingChildren.add(line);
				pendingChildrenMap.put(parentDisplayId, pendingChildren);
				
			}
		} else {
			parseLine(id, line);
		}
	}

	/**
	 * Parse one equipment line and add the resulting equipment to the list.
	 */
	private void parseLine(Id id, TL1Line line) {

		// Exclude the equipment in shelf members that
		// are not supported.
		if (!((EquipmentModel) model).isMemberShelfSupported(id.getShelfId(), (Viking) session)) {
			return;
		}
		// This is written on every parsed line, so after a full retrieve the field holds the
		// PROVPEC of the last equipment parsed.
		eqpProvPec = line.getNamedItemValue("PROVPEC");
		((EquipmentModel) model).setProvpec(eqpProvPec);
		// get the PROVMODE item
		String eqpProvMode = line.getNamedItemValue("PROVMODE");
		// hasOTNMode means a PROVMODE item is present on the line, and isOTNMode means its value
		// is POTS. The carrier searches below can set both from the carrier equipment, since a
		// plug carries no PROVMODE of its own.
		boolean hasOTNMode = (eqpProvMode != null);
		boolean isOTNMode = "POTS".equals(eqpProvMode);

		// found either PROVMODE or CARRIER
		// find the carrier equipment if the current equipment is a plug
		// determine if we can find it from cache
		String carrier = id.getType();
		String pluggable = null;
		String carrierEqpPecCode = null;
		EquipmentI[] slotEpqList = null;
		// A line with both a subslot and a port is looked up by subslot, and every other line is
		// looked up by slot.
		if (id.getSubSlotForRelease11AndAbove() > 0 && id.getPort() != 0) {
			slotEpqList = ((EquipmentModel) model).getEquipmentforSubSlot(id);
		} else {
			slotEpqList = ((EquipmentModel) model).getEquipmentforSlot(id);
		}
		if (slotEpqList != null) {
			for (EquipmentI slotEqpt : slotEpqList) {
				// A carrier is a non-pluggable card that is not this line itself. For a
				// subslot-only id it must not be a submodule, for subslot plus port it must be a
				// submodule, and for a port with no subslot it must not be a submodule.
				if (!slotEqpt.getAID().equals(line.getAID()) && !slotEqpt.getType().isPluggable()
						&& ((id.getSubSlotForRelease11AndAbove() > 0 && id.getPort() == 0 && !EquipmentAndFacilityUtil
								.isSubModule(slotEqpt))
						|| (id.getSubSlotForRelease11AndAbove() > 0 && id.getPort() > 0 && EquipmentAndFacilityUtil
								.isSubModule(slotEqpt))
						|| (id.getSubSlotForRelease11AndAbove() == 0 && id.getPort() > 0 && !EquipmentAndFacilityUtil
								.isSubModule(slotEqpt)))) {
					// we found the carrier equipment from cache
					if (slotEqpt.getAttributes().getPropertyValue("PROVMODE") != null) {
						// get the PROVMODE item if it is already set.
						hasOTNMode = true;
						carrier = slotEqpt.getType().toString();
						pluggable = id.getType();
						if ("POTS".equals(((Constant) slotEqpt.getAttributes().getPropertyValue("PROVMODE")).getKey())) {
							isOTNMode = true;
						}
					} else {
						if ("POTS".equals(((EquipmentModel) model).getMode(slotEqpt))) {
							hasOTNMode = true;
							carrier = slotEqpt.getType().getKey();
							pluggable = id.getType();
							isOTNMode = true;
						}
					}
					// break when we found the carrier
					carrierEqpPecCode = ((VikingEquipmentI) slotEqpt).getEquipmentDescription().getPecCode();
					break;
				}
			}
		}

		// otherwise, look for the carrier in the equipment parsed so far
		if ((eqpProvMode == null) && (eqpList != null)) {
			for (int i = eqpList.size() - 1; i >= 0; i--) {
				EquipmentI equipmentI = eqpList.get(i);
				if ((id.getShelfId() != equipmentI.getId().getShelfId()) || equipmentI.getType().isPluggable())
					continue;
				if (id.getSlot() == equipmentI.getId().getSlot()
						&& ((id.getSubSlotForRelease11AndAbove() > 0 && id.getPort() == 0 && !EquipmentAndFacilityUtil
								.isSubModule(equipmentI))
								|| (id.getSubSlotForRelease11AndAbove() > 0 && id.getPort() > 0 && EquipmentAndFacilityUtil
										.isSubModule(equipmentI)) || (id.getSubSlotForRelease11AndAbove() == 0
								&& id.getPort() > 0 && !EquipmentAndFacilityUtil.isSubModule(equipmentI)))) {
					// find the carrier
					if (equipmentI.getAttributes().getPropertyValue("PROVMODE") != null) {
						// get the PROVMODE item if it is already set.
						hasOTNMode = true;
						carrier = equipmentI.getType().getKey();
						pluggable = id.getType();
						if ("POTS".equals(((Constant) equipmentI.getAttributes().getPropertyValue("PROVMODE")).getKey())) {
							isOTNMode = true;
						} else {
							isOTNMode = false;
						}
					} else {
						if ("POTS".equals(((EquipmentModel) model).getMode(equipmentI))) {
							hasOTNMode = true;
							carrier = equipmentI.getType().getKey();
							pluggable = id.getType();
							isOTNMode = true;
						}
					}
					carrierEqpPecCode = ((VikingEquipmentI) equipmentI).getEquipmentDescription().getPecCode();
					break;
				}
			}
		}
		// Assigned only on the pluggable and specific-type branches, and read only there.
		EquipmentTypeI eqpTypeSpecific;

		/* Find equipment type. */
		VikingEquipmentType eqpType = (VikingEquipmentType) ((EquipmentModel) model).findEquipmentType(id);
		VikingEquipmentType bbType = eqpType;
		VikingEquipmentType otnType = null;
		// no equipment type found, use the default type
		if (eqpType == null) {
			eqpType = (VikingEquipmentType) ((EquipmentModel) model).getAdapter().getDefaultEquipmenType();
			bbType = eqpType;
		} else {
			if (hasOTNMode) {
				// find the corresponding otn type
				otnType = getOTNEquipmentType(carrier, pluggable, id, eqpType, carrierEqpPecCode, eqpProvPec);
			}
			// swap the eqpType as needed
			if (isOTNMode) {
				eqpType = otnType;
			}
			// get the equipment description for SP
			if (eqpType.toString().equals("SP") && id.getSlot() % 2 != 0) {
				String specificPec = line.getNamedItemValue("PROVPEC");
				if (eqpType.hasMultiplePECs()) {
					specificPec = ((EquipmentModel) model).getAdapter().getEquipmentPECType(id.getType(), specificPec);
					if (specificPec.endsWith(SP_TWO)) {
						spPecType = SP2;
					} else {
						spPecType = SP1;
					}
				}
			}
			if (eqpType.toString().equals("DOSC2")) {
				((EquipmentModel) model).getAdapter().setDOSC2Shelf(id.getShelfId());
			}
		}

		// 2nd check for null equipment type.
		if (eqpType == null) {
			// use default equipment type
			eqpType = (VikingEquipmentType) ((EquipmentModel) model).getAdapter().getDefaultEquipmenType();
			bbType = eqpType;
			// find the corresponding otn type
			if (hasOTNMode) {
				otnType = getOTNEquipmentType(carrier, pluggable, id, eqpType, carrierEqpPecCode, eqpProvPec);
			}
			// swap the eqpType as needed
			if (isOTNMode) {
				eqpType = otnType;
			}
		} else {
			if (hasOTNMode) {
				// find the corresponding otn type
				otnType = getOTNEquipmentType(carrier, pluggable, id, eqpType, carrierEqpPecCode, eqpProvPec);
			}
			// swap the eqpType as needed
			if (isOTNMode) {
				eqpType = otnType;
			}

			// pluggable equipment have a specific type
			EquipmentAdapter equipAdapter = ((EquipmentModel) model).getAdapter();
			// A plug's specific type depends on its carrier card. The carrier is looked up at slot
			// level among the equipment already parsed, and the plug keeps the generic type if no
			// carrier is found.
			if (eqpType.isPluggable()) {
				eqpTypeSpecific = null;
				// see if we can find the equipment in cache
				if (eqpList != null) {
					Id testId = VikingId.getSlotId(id);
					StringBuilder eqpKey = new StringBuilder();
					for (EquipmentI eqpSpecific : eqpList) {
						if (!eqpSpecific.getType().isPluggable() && eqpSpecific.getId().equals(testId)) {
							String specific = eqpSpecific.getType().getKey();
							String specificType = ((EquipmentModel) model).getAdapter()
									.getEquipmentPECType(specific,
											((ConstantI) eqpSpecific.getAttributes().getPropertyValue("PROVPEC"))
													.getKey());
							if (("MRO".equals(specific) || "100GMUX".equals(specific))
									&& ("PCWDMS".equals(eqpType.getKey()) || "PSFP".equals(eqpType.getKey())
											|| "P10GEL".equals(eqpType.getKey())
											|| "P10GSOEL".equals(eqpType.getKey())
											|| "P10GSEL".equals(eqpType.getKey()) || "PQSFP".equals(eqpType.getKey()))) {
								// For these carrier and plug pairs the carrier key also gets its
								// PEC type, e.g. MRO becomes MRO_<pectype>, so the cache key
								// becomes shelf-type-carrier_pectype.
								specific = specific + UNDERSCORE + specificType;
							} else if ("MRO".equals(specific) && "P155622M".equals(eqpType.getKey())) {
								specific = specific + UNDERSCORE + specificType;
							} else if (eqpType.hasMultiplePECs() && eqpType.getKey().equals("PXFP")) {
								if (specific.equals("100GMUX") || specific.equals("MRO")) {
									specific = specific + UNDERSCORE + specificType;
								}
							} else if (eqpType.hasMultiplePECs()
									&& eqpType.getKey().equals("PCFP")) {
								if (specific.equals("40GOCI") || specific.equals("100GOCI")) {
									specific = specific + UNDERSCORE + specificType;
								}
							}
							eqpKey.delete(0, eqpKey.length());
							// The cache key is shelf number, hyphen, AID type and then the
							// specific suffix, e.g. 3-PSFPMRO_<pectype>.
							eqpKey.append(id.getShelfId()).append(HYPHEN);
							if (specific == null) {
								eqpKey.append(id.getType());
							} else {
								eqpKey.append(id.getType()).append(specific);
							}
							if (equipAdapter.eqpTypeCache.containsKey(eqpKey.toString())
									&& (id.getShelfId() != Integer.MAX_VALUE || id.getShelfId() != -1)) {
								eqpTypeSpecific = (VikingEquipmentType) equipAdapter.eqpTypeCache.get(eqpKey.toString());
							} else {
								eqpTypeSpecific = (VikingEquipmentType) equipAdapter.findEqpType(id.getType(), specific,
										id.getShelfId());
							}
							break;
						}
					}
				}
				if (eqpTypeSpecific != null) {
					eqpType = (VikingEquipmentType) eqpTypeSpecific;
					bbType = eqpType;
					if (hasOTNMode) {
						// find the corresponding otn type
						otnType = getOTNEquipmentType(carrier, pluggable, id, eqpType, carrierEqpPecCode, eqpProvPec);
					}
					// swap the eqpType as needed
					if (isOTNMode) {
						eqpType = otnType;
					}
					// provide list of provisionable payloads for these ppt
					FacilityRateI[] rateArray = eqpType.getAssociatedFacilityRate();
					List<ConstantI> rates = ((EquipmentModel) model).getProvisionablePayloads();
					for (int i = 0; i < rateArray.length; i++) {
						((VikingFacilityRate) rateArray[i]).setProvisionablePayloads(rates);
					}
				}
			} else if (!eqpType.isCommonAid() && !eqpType.hasMultiplePECs()) {
				if ("FE".equals(eqpType.getKey()) || "DS3E3EC1".equals(eqpType.getKey())
						|| "DS3E3EC1P".equals(eqpType.getKey())) {
					StringBuilder eqpKey = new StringBuilder();
					eqpKey.append(id.getShelfId()).append(HYPHEN).append(id.getType());
					if (equipAdapter.eqpTypeCache.containsKey(eqpKey.toString())
							&& (id.getShelfId() != Integer.MAX_VALUE || id.getShelfId() != -1)) {
						eqpTypeSpecific = (VikingEquipmentType) equipAdapter.eqpTypeCache.get(eqpKey.toString());
					} else {
						// get specific type
						eqpTypeSpecific = ((EquipmentModel) model).getAdapter().findEqpType(
								id.getType(), null, id.getShelfId());
					}
					// For DS3E3EC1P, the PEC-based lookup always overrides the cache or plain
					// lookup above.
					if ("DS3E3EC1P".equals(eqpType.getKey())) {
						String specificPec = line.getNamedItemValue("PROVPEC");
						eqpTypeSpecific = (VikingEquipmentType) equipAdapter.findEqpType(id.getType(), specificPec,
								id.getShelfId());
					}
					if (eqpTypeSpecific != null) {
						eqpType = (VikingEquipmentType) eqpTypeSpecific;
						bbType = eqpType;
						if (hasOTNMode) {
							// find the corresponding otn type
							otnType = getOTNEquipmentType(carrier, pluggable, id, eqpType, carrierEqpPecCode,
									eqpProvPec);
						}
						// swap the eqpType as needed
						if (isOTNMode) {
							eqpType = otnType;
						}
						FacilityRateI[] rateArray = eqpType.getAssociatedFacilityRate();
						List rates = ((EquipmentModel) model).getProvisionablePayloads();
						for (int i = 0; i < rateArray.length; i++) {
							((VikingFacilityRate) rateArray[i]).setProvisionablePayloads(rates);
						}
					}
				}
			} else {
				eqpTypeSpecific = null;
				String specificPec = line.getNamedItemValue("PROVPEC");
				String specificPecType = null;
				if (eqpType.hasMultiplePECs()) {
					specificPecType = ((EquipmentModel) model).getAdapter().getEquipmentPECType(id.getType(),
							specificPec, id.getShelfId());
				}
				if (specificPec != null) {
					// An equipment profile can map the provisioned PEC to another PEC, and that
					// PEC is then used for the cache key and for the common-AID lookup.
					String eqpProfile = line.getNamedItemValue("EQPTPROFILE");
					if (eqpProfile != null) {
						String pecForProfile = ((EquipmentModel) model).getAdapter().getPecForEquipmentProfile(
								specificPec, eqpProfile);
						if (pecForProfile != null) {
							specificPec = pecForProfile;
						}
					}
				}
				StringBuilder eqpKey;
				if (specificPec == null) {
					eqpKey = new StringBuilder();
					eqpKey.append(id.getShelfId()).append(HYPHEN).append(id.getType());
				} else {
					eqpKey = new StringBuilder();
					eqpKey.append(id.getShelfId()).append(HYPHEN).append(id.getType()).append(specificPec);
				}
				if (specificPecType != null) {
					eqpKey.append(specificPecType);
				}
				if (equipAdapter.eqpTypeCache.containsKey(eqpKey.toString())
						&& (id.getShelfId() != Integer.MAX_VALUE || id.getShelfId() != -1)) {
					eqpTypeSpecific = (VikingEquipmentType) equipAdapter.eqpTypeCache.get(eqpKey.toString());
				} else if (eqpType.isCommonAid()) {
					eqpTypeSpecific = (VikingEquipmentType) equipAdapter
							.findEqpType(id.getType(), specificPec, id.getShelfId());
				} else if (eqpType.hasMultiplePECs()) {
					eqpTypeSpecific = (VikingEquipmentType) equipAdapter.findEqpType(id.getType(), specificPecType, id
							.getShelfId());
				}
				if (eqpTypeSpecific != null) {
					eqpType = (VikingEquipmentType) eqpTypeSpecific;
					bbType = eqpType;
					if (hasOTNMode) {
						// find the corresponding otn type
						otnType = getOTNEquipmentType(carrier, pluggable, id, eqpType, carrierEqpPecCode, eqpProvPec);
					}
					// swap the eqpType as needed
					if (isOTNMode) {
						eqpType = otnType;
					}
					FacilityRateI[] rateArray = eqpType.getAssociatedFacilityRate();
					List rates = ((EquipmentModel) model).getProvisionablePayloads();
					for (int i = 0; i < rateArray.length; i++) {
						((VikingFacilityRate) rateArray[i]).setProvisionablePayloads(rates);
					}
				}
			}
			// The type is cloned so that setting the shelf number and attributes per equipment
			// does not change the shared cached type. Default types taken on the first branch are
			// not cloned.
			eqpType = (VikingEquipmentType) eqpType.clone();
		}

		id.setShelfNumber(eqpType.getShelfNumber());

		/* Parse attributes (name-value pairs). */
		VikingProperties attr = new VikingProperties();
		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			ConstantI cValue = null;
			if ("CTYPE".equals(token.key) || "TMGID".equals(token.key)) {
				cValue = new Constant(token.value);
			} else if ("PROVPEC".equalsIgnoreCase(token.key)) {
				cValue = ((EquipmentModel) model).getAdapter().getDomainForProvisionedPEC(eqpType.getKey(), token.value);
			} else {
				// A key or value that the equipment domain does not hold falls back to a raw Constant.
				cValue = ((EquipmentModel) model).getAdapter().getEquipmentDomain(eqpType.getKey(), token.key).find(
						token.value);
			}
			if (cValue == null) {
				Context.logError("No equipment domain value for " + token.key + ":" + token.value);
				cValue = new Constant(token.value);
			}
			attr.setPropertyValue(token.key, cValue);
		}

		/* Parse primary state. */
		String tempStr = line.getItem(3, 0);
		if (tempStr.length() > 0) {
			ConstantI ps = ((EquipmentModel) model).getAdapter().getPrimaryStates().find(tempStr);
			if (ps == null) {
				Context.logError("Error parsing " + toString() + ".Undefined primary state " + tempStr);
				ps = new PrimaryState("Unknown", "Unknown", "Unknown", "Unknown", true);
			}
			attr.setPropertyValue("PRIMARY_STATE", ps);
		} else {
			attr.setPropertyValue("PRIMARY_STATE", new PrimaryState("", "", "", "", true));
		}

		/* Parse secondary states. */
		String[] secStates = line.getCompoundItemsUsingDelimiter(3, 1, '&');
		if (secStates.length > 0) {
			attr.setPropertyValue("SECONDARY_STATE", new SecondaryState(((EquipmentModel) model).getAdapter()
					.convertSecondaryStates(secStates)));
		} else {
			attr.setPropertyValue("SECONDARY_STATE", new SecondaryState(new ConstantI[0]));
		}

		/* Specific type might have associated facility rate */
		if (facRates == null)
			facRates = new HashMap<Integer, ArrayList<FacilityRateI>>();
		FacilityRateI[] typeRates = eqpType.getAssociatedFacilityRate();
		// The facility rates are collected per shelf without duplicates, whatever order the
		// equipment arrives in.
		for (int i = 0; (typeRates != null) && (i < typeRates.length); i++) {
			if (facRates.get(id.getShelfId()) == null) {
				facRates.put(id.getShelfId(), new ArrayList<FacilityRateI>());
			}
			if (!(facRates.get(id.getShelfId()).contains(typeRates[i]))) {
				facRates.get(id.getShelfId()).add(typeRates[i]);
			}
		}

		/* Initialize the list on first call. */
		if (eqpList == null) {
			eqpList = new ArrayList<VikingEquipmentI>();
		}
		/* Track whether the module is supported for the specific type. */
		((EquipmentModel) model).getAdapter().setModuleSupportedForSpecificType(eqpType,
				attr.getPropertyValue("PROVPEC"));

		/* Create the equipment instance. */
		if (otnType != null) {
			eqpList.add(new VikingEquipmentFlexibleType(id, eqpType, bbType, otnType, attr, (EquipmentModel) model));
		} else {
			eqpList.add(new VikingEquipment(id, eqpType, attr, ((EquipmentModel) model).getFacilityModel()));
		}
	}

	protected Map<Integer, ArrayList<FacilityRateI>> getFacilityRates() {
		if (facRates == null) {
			return null;
		}
		// The map is read-only, but the lists inside it are the live, changeable lists.
		return Collections.unmodifiableMap(facRates);
	}

	// --------------------------------------------------------------------
	// Overridden TL1Operation methods
	// --------------------------------------------------------------------

	/**
	 * @see com.jalnovel.tnui.app.TL1Operation#cleanUp()
	 */
	protected void cleanUp() {
		// The per-response state is dropped. The ordering maps are cleared in commandCompleted
		// instead.
		if (eqpList != null) {
			eqpList.clear();
			eqpList = null;
		}
		if (facRates != null) {
			facRates.clear();
			facRates = null;
		}
		super.cleanUp();
	}

	public String pecValue() {
		return spPecType;
	}

	/**
	 * This method gets the OTN equipment type from the OTN data wrapper of
	 * the model.
	 * 
	 * @param carrier
	 * @param pluggable
	 * @param id
	 * @param bbEquipmentType
	 * @param carrierEqpPecCode
	 * @param eqpPecCode
	 * @return equipmentType
	 */
	private VikingEquipmentType getOTNEquipmentType(String carrier, String pluggable, Id id,
			VikingEquipmentType bbEquipmentType, String carrierEqpPecCode, String eqpPecCode) {
		// find the corresponding otn type
		VikingEquipmentType otnEquipmentType = ((EquipmentModel) model).getOTNDataWrapper()
				.convertToOTNEquipmentTypeWithSpecificType(carrier, pluggable, id.getShelfNumber(), bbEquipmentType,
						carrierEqpPecCode, eqpPecCode);
		return otnEquipmentType;
	}
}
