/*
 * Builds a TL1 "RTRV-<verb>" facility retrieval and turns each response line into a
 * VikingFacility, merging them into the equipment model's FacilityModel when the command finishes.
 * The constructor chooses the AID and any extra parameters from the verb. parseLine finds the
 * equipment that owns the facility and a facility rate it supports, then creates or reuses the
 * facility in facList, keyed by the AID display string. parseAttributes turns each name=value item
 * into a domain constant, and parseLine then sets the facility's states. commandCompleted
 * reconciles WAVELENGTH between ADJ and ADJ-TX/ADJ-RX facilities before the merge, and cleanUp
 * discards the list.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.equipment.operation.RetrieveEqpOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.PrimaryState;
import com.jalnovel.optical.viking.util.SecondaryState;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RetrieveFacOperation
 * 
 */
public class RetrieveFacOperation extends BasicTL1Operation {

	/** list of facilities */
	protected HashMap<String, FacilityI> facList;
	/**
	 * Verb given to the constructor; it is read only there, to decide whether the AID needs
	 * CPSPORT handling.
	 */
	private String commandVerb;

	/**
	 * Prefix of the shelf-wide AID built for CPSPORT "ALL" retrievals, e.g. shelf 3 gives
	 * "SHELF-3-ALL".
	 */
	public static final String SHELF_STRING = "SHELF";
	private static final String UNDERSCORE = "_";

	/** The Hyphen String */
	protected static final String HYPHEN = "-";
	private static final Logger LOGGER = LogManager.getLogger(RetrieveFacOperation.class);
	/**
	 * Attribute keys whose unmatched values are always stored as one plain Constant of the raw
	 * text, even when the text contains '&' parts.
	 */
	private static final List<String> SKIP_MULTI_PART_ATTR_LIST = Arrays.asList("ADJTXTYPE", "REFTXRXTYPE"); 

	/**
	 * RetrieveFacOperation constructor.
	 * 
	 * @param session
	 *            TL1 session
	 * @param model
	 *            the model to update
	 * @param verb
	 *            command verb
	 * @param aid
	 *            AID
	 */
	public RetrieveFacOperation(Session session, EquipmentModelI model, String verb, String aid) {
		// Delegates with null extra parameters, so only the fixed parameters chosen for the verb
		// are sent.
		this(session, model, verb, aid, null);
	}

	public RetrieveFacOperation(Session session, EquipmentModelI model, String verb, String aid,
			List<TL1CommandParameter> extraParams) {
		super(session, model);
		// Later methods cast model to EquipmentModel; with any other model the error is logged and
		// construction stops before the command and AID are set.
		if (!(model instanceof EquipmentModel)) {
			Context.logError(getClass().getName() + "Invalid equipment model");
			return;
		}

		commandVerb = verb;

		// construct the command
		setCommand(new StringBuilder("RTRV-").append(verb).toString());
		// CPSPORT AIDs are rewritten. One containing "ALL" becomes "SHELF-<shelf>-ALL" from the
		// parsed shelf id. Any other is replaced by the display id that getCpsPortFac returns.
		if (commandVerb.equals("CPSPORT")) {
			if (aid.contains("ALL")) {
				Id id = new VikingId(aid, false, true);
				StringBuilder aidString=new StringBuilder(SHELF_STRING);
				aidString.append(HYPHEN);
				aidString.append(id.getShelfId());
				aidString.append(HYPHEN);
				aidString.append("ALL");
				setAID(aidString.toString());
			} else {
				String newAid = getCpsPortFac(model, aid).getDisplay();
				setAID(newAid);
			}
		} else {
			setAID(aid);
		}

		// check for any added params
		if ("OTM2".equals(verb) || "OTM3".equals(verb)
				|| "OTM".equals(verb)) {
			// OTM verbs always request TTIINFO=YES in parameter position 6, with any caller extras
			// appended after it.
			ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(3);
			parms.add(new TL1CommandParameter(6, "TTIINFO", "YES"));
			if (extraParams != null)
				parms.addAll(extraParams);
			setParameters(parms);
		} else if ("ETH10G".equals(verb) || "WAN".equals(verb)
				|| "ETHN".equals(verb) || "PTP".equals(verb)
				|| "ODUCTP".equals(verb) || "ODUTTP".equals(verb)
				|| "TCM".equals(verb) || "PATH".equals(verb)
				|| "PKTIWF".equals(verb)) {
			// For these verbs only caller-supplied parameters are set; with null extras no
			// parameters are set here.
			if (extraParams != null) {
				setParameters(extraParams);
			}
		}
		if ("STM1E".equals(verb)) {
			// STM1E requests STINFO and SSBITINFO only; caller extras are not included for this
			// verb.
			ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(2);
			parms.add(new TL1CommandParameter(6, "STINFO", "YES"));
			parms.add(new TL1CommandParameter(6, "SSBITINFO", "YES"));
			setParameters(parms);
		}
		if ("FLEX".equals(verb)) {
			// FLEX requests TRCINFO only, again without caller extras.
			ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(2);
			parms.add(new TL1CommandParameter(6, "TRCINFO", "YES"));
			setParameters(parms);
		}
		// Request TTI information for ODU
		if ("ODU".equals(verb)) {
			// ODU is built like the OTM case: TTIINFO first, then any caller extras.
			ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(2);
			parms.add(new TL1CommandParameter(6, "TTIINFO", "YES"));
			if (extraParams != null) {
				parms.addAll(extraParams);
			}
			setParameters(parms);
		}
	}

	/**
	 * @see com.jalnovel.optical.viking.util.BasicTL1Operation#getLocalizedCommand()
	 */
	protected String getLocalizedCommand() {
		// Returns only the localized "RTRV-" prefix looked up in the command resources.
		return CommandResourceAdapter.resources.getStringSafely("RTRV-");
	}	

	/**
	 * @see com.jalnovel.optical.viking.util.BasicTL1Operation#commandCompleted()
	 */
	public void commandCompleted() {
		// Runs only if at least one response line produced a facility; otherwise it goes straight
		// to the superclass.
		if (facList != null) {		
			Iterator facIter = facList.values().iterator();
			FacilityModel facModel = ((EquipmentModel) model).getFacilityModel();			
			//Getting the ADJ facility and based on next hop ADJTYPE wavelength values will be set
			while (facIter.hasNext()) {
				// Each parsed facility is cast to VikingFacility, since parseLine only stores that
				// type.
				VikingFacility adjFac = (VikingFacility) facIter.next();			
				// For an ADJ facility, the model's current facility with exactly the same id
				// string is checked. If its ADJTYPE is TX or RX, its WAVELENGTH is copied onto the
				// new facility, so the merge keeps the model's wavelength.
				if (null != adjFac.getRate() && adjFac.getRate().toString().equals("ADJ")) {
					FacilityI[] facilities = facModel.getCurrentFacilities(adjFac.getId());
					for (FacilityI matching : facilities) {
						if (matching.getId().toString().equals(adjFac.getId().toString())) {
							if (null != matching.getAttributes().getPropertyValue("ADJTYPE")) {
								if (matching.getAttributes().getPropertyValue("ADJTYPE").toString().equals("TX") || matching
										.getAttributes().getPropertyValue("ADJTYPE").toString().equals("RX")) {
									adjFac.getAttributes().setPropertyValue("WAVELENGTH",
											matching.getAttributes().getPropertyValue("WAVELENGTH"));
								}						
							}
						}
					}					

				} else if (null != adjFac.getRate() && (adjFac.getRate().toString().equals("ADJ-TX") ||
						adjFac.getRate().toString().equals("ADJ-RX"))) {
					// For ADJ-TX and ADJ-RX the copy goes the other way. The model facility whose
					// AID is "ADJ-" plus this id takes this facility's WAVELENGTH, and only the
					// first match is updated.
					FacilityI[] facilities = facModel.getCurrentFacilities(adjFac.getId());
					String idToSearch = "ADJ"+HYPHEN+adjFac.getId();
					for (FacilityI matching : facilities) {				
							if (matching.getAID().equals(idToSearch)) {
								matching.getAttributes().setPropertyValue("WAVELENGTH",
										adjFac.getAttributes().getPropertyValue("WAVELENGTH"));
								break;
							}
					}
				}		
			}	
			// The merge comes after the wavelength fixes so the added facilities carry the
			// reconciled values; the model is then stamped with the completion time.
			facModel.addFacility(facList.values());
			facModel.setModifiedTime(getCompletionTime());
		}
		// The superclass completion runs in every case, including when no line was accepted.
		super.commandCompleted();
	}

	/**
	 * @see BasicTL1Operation#parseLine
	 */
	protected void parseLine(TL1Line line) {
		Id eqpSearchId = null;
		String current_aid = null;
		Id id = null;
		String eqpSearchIdStr = null;
		boolean isEqptSupportsPluggableFacility = false;
		// The AID is parsed with the session as the node. Lines whose AID is invalid, has no type,
		// or has slot 0 are logged and skipped.
		id = new VikingId(line.getAID(), false, true, (Viking) session);
		if (!id.isValidId() || id.getType() == null || id.getSlot() == 0) {
			Context.logError("Error parsing " + toString() + ". Invalid aid " + aid);
			return;
		}
		//Pluggable facility support is only looked up for AIDs that are neither SLink nor HLink ids
		if(!id.isSLinkSupported() && id.getHLinkId()==null){
		current_aid = id.getShelfId() + HYPHEN + id.getSlot() + HYPHEN + id.getPort();
		// For index-based special facilities or virtual ports, equipment is looked up at the
		// parent facility's shelf-slot-port when a parent is found. Otherwise the facility's own
		// position is used, e.g. "2-5-3".
		if (EquipmentAndFacilityUtil.isIndexBasedSpecialFacility(id.getType())
				|| EquipmentAndFacilityUtil.isVirtualPort(id.getPort())) {
				Id parentFacId = EquipmentAndFacilityUtil.getParentFacIdForIndexBasedFacility(line,
						((EquipmentModel) model).getFacilityModel());
			if (parentFacId != null) {
				eqpSearchIdStr = parentFacId.getShelfId() + HYPHEN + parentFacId.getSlot() + HYPHEN
						+ parentFacId.getPort();
			}
		}				
		if (eqpSearchIdStr == null) {
			eqpSearchIdStr = id.getShelfId() + HYPHEN + id.getSlot() + HYPHEN + id.getPort();
		}
			eqpSearchId = new VikingId(eqpSearchIdStr, false, true, (Viking) session);
		EquipmentI eqpt_id = ((EquipmentModel) model).findCurrentEquipment(eqpSearchId);
		// Pluggable-facility support is read from the type of the equipment at that position; if
		// no equipment is found, support is false.
		isEqptSupportsPluggableFacility = (eqpt_id == null)? false: ((VikingEquipmentTypeI) eqpt_id.getType()).getEqptSupportsPluggableFacility();
		}else{
			isEqptSupportsPluggableFacility =false;
		}
		// Picks the equipment search id. ETH100 on equipment without pluggable support searches by
		// slot when EQPT=IOP and by the facility id otherwise.
		if ("ETH100".equals(id.getType()) && !isEqptSupportsPluggableFacility) {
			// When the EQPT entity is IOP, search by slot; otherwise search by port.
			String eqptValue = line.getNamedItemValue("EQPT");
			if ("IOP".equals(eqptValue))
				eqpSearchId = VikingId.getSlotId(id);
			else
				eqpSearchId = id;
		} else if (isEqptSupportsPluggableFacility) {
			// With pluggable support, the model supplies the owning equipment, and its id replaces
			// the search id. If it returns null, the shelf-slot-port id built above is kept.
			EquipmentI eqpt = ((EquipmentModel) model).rtrvEqptSupportsPluggableFacs(eqpSearchId);
			if (null != eqpt) {
				eqpSearchId = (Id) eqpt.getId();
			}
		} else if (EquipmentAndFacilityUtil.isIndexBasedSpecialFacility(id.getType())
				|| EquipmentAndFacilityUtil.isVirtualPort(id.getPort())) {
			// Index-based and virtual-port facilities search equipment with the parent facility ID.
			Id parentFacId = EquipmentAndFacilityUtil.getParentFacIdForIndexBasedFacility(line,
					((EquipmentModel) model).getFacilityModel());
			if (parentFacId != null)
				eqpSearchId = parentFacId;
			else
				eqpSearchId = id;
		} else {
			// All other facilities search equipment by their own id.
			eqpSearchId = id;
		}

		// When no equipment is found, the line is dropped. If the member shelf is supported and
		// the type is not SSC, a full RTRV of all equipment runs first, then a new facility
		// retrieval for this type and AID. Both execute before returning.
		VikingEquipmentI eqp = ((EquipmentModel) model).findCurrentEquipment(eqpSearchId);
		if (eqp == null) {
			// If no equipment found for a facility port, re-retrieve equipment and facility
			// when the member shelf is supported and the facility is not SSC.
			if (((EquipmentModel) model).isMemberShelfSupported(eqpSearchId.getShelfId(), (Viking) session)
					&& !"SSC".equals(id.getType())) {
				// Get the rest of equipments and facility for the node as the model do not have the data yet.
				RetrieveEqpOperation retEqpOp = new RetrieveEqpOperation((Session) session, (EquipmentModelI) model);
				retEqpOp.setAID("ALL");
				retEqpOp.execute();
				String factype = id.getType().toString();
				String facAID = factype + HYPHEN + id.getId().toString();
				RetrieveFacOperation rtrvFac = new RetrieveFacOperation((Session) session, (EquipmentModelI) model, factype, facAID);
				rtrvFac.execute();
				return;
			}
			return;
		}
		// The facility type must match one of the equipment type's associated rates. If none
		// matches, the slot equipment is fetched. Only SRA, ESAM or SAM slot equipment gets a
		// second rate lookup; otherwise the line is dropped.
		FacilityRateI rate = getRate(eqp, id);
		if (rate == null) {
			// Fall back to the slot equipment
			eqp = ((EquipmentModel) model).findCurrentEquipment(VikingId.getSlotId(id));
			if (null == eqp) {
				return;
			}
			if ("SRA".equals(eqp.getId().getType())
					|| "ESAM".equals(eqp.getId().getType())
					|| "SAM".equals(eqp.getId().getType())) {
				rate = getRate(eqp, id);
			}
			// If no facility found for a facility port.
			if (null == rate) {
				return;
			}
		}

		VikingFacility fac = null;
		// The map is created lazily on the first accepted line, so it stays null if every line is
		// rejected.
		if (facList == null) {
			facList = new HashMap<String, FacilityI>();
		}

		// Lines with the same AID display string update one facility object, so their attributes
		// accumulate.
		fac = (VikingFacility) facList.get(id.getDisplay());
		if (fac == null) {
			fac = new VikingFacility(id, rate, eqp, ((EquipmentModel) model).getFacilityModel());
			facList.put(id.getDisplay(), fac);
		}

		VikingProperties attr = (VikingProperties) fac.getAttributes();

		// parse out any RTRV attributes
		parseAttributes(line, eqp, rate, attr);

		// set anything that hasn't been addressed by the attributes
		SecondaryStateI secondaryState = null;

		boolean containsMT = false;
		String[] ss = null;

		// Secondary states are '&'-separated values at item 3, position 1. This first conversion
		// only checks whether they contain MT, and it is skipped when the model has no adapter.
		ss = line.getCompoundItemsUsingDelimiter(3, 1, '&');
		if (ss.length > 0 && ((EquipmentModel) model).getAdapter() != null) {
			secondaryState = new SecondaryState(((EquipmentModel) model).getAdapter().convertSecondaryStates(ss));
		}

		if (secondaryState != null) {
			containsMT = secondaryState.contains("MT");
		}

		String tempStr = line.getItem(3, 0);
		if (tempStr.length() > 0) {
			// Item 3, position 0 holds the primary state key. An unknown key is logged and stored
			// as "Unknown". With MT present, the found state is rebuilt with its key in all three
			// text fields and an extra true argument.
			ConstantI ps = ((EquipmentModel) model).getAdapter().getPrimaryStates().find(tempStr);
			if (ps == null) {
				Context.logError("Error parsing " + toString() + ". Undefined primary state " + tempStr);
				ps = new PrimaryState("Unknown", "Unknown", "Unknown", true);
			} else if (containsMT) {
				ps = new PrimaryState(ps.getKey(), ps.getKey(), ps.getKey(),
						((PrimaryState) ps).isPrimaryStateInService(), true);
			}
			attr.setPropertyValue("PRIMARY_STATE", ps);
		} else {
			// An empty primary state field is stored as a PrimaryState with empty text rather than
			// left unset.
			attr.setPropertyValue("PRIMARY_STATE", new PrimaryState("", "", "", true));
		}

		// The stored secondary state is converted again here. An empty field stores an empty
		// SecondaryState, so the property is always present.
		ss = line.getCompoundItemsUsingDelimiter(3, 1, '&');
		if (ss.length > 0) {
			attr.setPropertyValue("SECONDARY_STATE",
					new SecondaryState(((EquipmentModel) model).getAdapter().convertSecondaryStates(ss)));
		} else {
			attr.setPropertyValue("SECONDARY_STATE", new SecondaryState(new ConstantI[0]));
		}
		// always set ainsTime, even if it doesn't exist
		if ("AMP".equals(id.getType()) || "OPTMON".equals(id.getType())
				|| "VOA".equals(id.getType())) {
			// For AMP, OPTMON and VOA, item 3, position 2 is stored as AINS-TIME even when that
			// item is empty.
			ConstantI cValue = new Constant(line.getItem(3, 2));
			attr.setPropertyValue("AINS-TIME", cValue);
		}

		// A parsed PORTMODE sets the facility's display mode. For SONET, SDH or SDHJ the UNEQMODE
		// constant also gets that mode, if it was parsed.
		Constant mode = (Constant) attr.getPropertyValue("PORTMODE");
		if (mode != null) {
			fac.setDisplayMode(ShelfOperationMode.findMode(mode.getKey()));
			if (mode.getKey().equalsIgnoreCase(ShelfOperationMode.SONET.getKey()) ||
					mode.getKey().equalsIgnoreCase(ShelfOperationMode.SDH.getKey()) ||
					mode.getKey().equalsIgnoreCase(ShelfOperationMode.SDHJ.getKey())) {
				Constant uneqmode = (Constant) attr.getPropertyValue("UNEQMODE");
				if (uneqmode != null) {
					uneqmode.setDisplayMode(ShelfOperationMode.findMode(mode.getKey()));
				}
			}
		}
	}

	/**
	 * Gets the facility rate
	 * 
	 * @param eqp
	 *            equipment
	 * @param id
	 *            id of facility
	 * @return supported facility rate
	 */
	protected FacilityRateI getRate(EquipmentI eqp, Id id) {
		// Linear search of the type's associated rates for a key equal to the facility type from
		// the AID. It returns a clone of the first match, or null if none match or the type has no
		// rates.
		FacilityRateI[] supportedRates = eqp.getType().getAssociatedFacilityRate();
		FacilityRateI rate = null;
		if (null != supportedRates) {
			for (int i = 0; i < supportedRates.length; i++) {
				if (supportedRates[i].getKey().equals(id.getType())) {
					rate = (FacilityRateI) supportedRates[i].clone();
					return rate;
				}
			}
		}
		return rate;
	}

	/**
	 * Parses the attributes
	 * 
	 * @param line
	 *            command response line
	 * @param eqp
	 *            equipment for this facility
	 * @param rate
	 *            facility rate
	 * @param attr
	 *            attributes of this facility
	 */
	protected void parseAttributes(TL1Line line, VikingEquipmentI eqp, FacilityRateI rate, VikingProperties attr) {
		Id id = null;
		// The AID is parsed again, here without the session. A line with an invalid id or an empty
		// type is logged and none of its attributes are read.
		id = new VikingId(line.getAID(), false, true);
		if (!id.isValidId() || id.getType() == null || id.getType().length() == 0) {
			Context.logError("Error parsing " + toString() + ". Invalid aid " + line.getAID());
			return;
		}
		IdI eqpId = eqp.getId();
		int shelf = eqpId.getShelfId();

		EquipmentTypeI eqpType = eqp.getType();
		EquipmentModel eqpModel = (EquipmentModel) model;
		EquipmentAdapter eqpAdapter = eqpModel.getAdapter();
		// for pluggables, the pluggable's facilities are determined by the pluggable's slot
		EquipmentI slotEqp = eqpModel.getCarrierEquipment(eqpId);
		if (slotEqp == null) {
			Context.logError("Error parsing " + toString() + ". Slot Equipment not found " + line.getAID());
			return;
		}
		String slotEqpKey = slotEqp.getEqpBaseString();

		String eqpKey = eqpType.getKey();
		String slotEqpType = eqpAdapter.getEquipmentPECType(slotEqpKey,
				((ConstantI) slotEqp.getAttributes().getPropertyValue("PROVPEC")).getKey(),
				slotEqp.getId().getShelfId());
		String pluggableEqpType = "";

		// specific is the qualifier passed to type and domain lookups. It is null for plain
		// equipment and the slot PEC type for non-pluggables with several PECs. Pluggables default
		// to the slot key; listed combinations use "<slotKey>_<slotPECType>", e.g. PSFP in an MRO
		// slot of PEC type X gives "MRO_X".
		String specific = null;
		if (eqpType.isPluggable()) {
			specific = slotEqpKey;
			pluggableEqpType = eqpAdapter.getEquipmentPECType(eqpKey,
					((ConstantI) eqp.getAttributes().getPropertyValue("PROVPEC")).getKey(),
					eqp.getId().getShelfId());

			if (eqpType.hasMultiplePECs() && eqpKey.equals("PCFP")) {
				if (slotEqpKey.equals("100GOCI")) {
					specific = slotEqpKey + UNDERSCORE + slotEqpType;
				}
			} else if ((("MRO".equals(slotEqpKey))
					|| ("100GMUX".equals(slotEqpKey)))
					&& ("PCWDMS".equals(eqpKey) || "PSFP".equals(eqpKey)
							|| "P10GEL".equals(eqpKey) || "P10GSOEL".equals(eqpKey)
							|| "P10GSEL".equals(eqpKey))) {
				specific = slotEqpKey + UNDERSCORE + slotEqpType;
			} else if ("MRO".equals(slotEqpKey)
					&& "P155622M".equals(eqpKey)) {
				specific = slotEqpKey + UNDERSCORE + slotEqpType;
			} else if (eqpType.hasMultiplePECs() && eqpKey.equals("PXFP")) {
				if (slotEqpKey.equals("100GMUX")
						|| slotEqpKey.equals("MRO")) {
					specific = slotEqpKey + UNDERSCORE + slotEqpType;
				}
			}
		} else if (eqpType.hasMultiplePECs()) {
			specific = slotEqpType;
		}

		StringBuilder eqpCacheKey= new StringBuilder();
		String rateKey = rate.getKey();

		boolean isOTNMode = false;

		EquipmentI carrierEqp = null;
		EquipmentI pluggable = null;
		// In POTS mode the type is converted to an OTN type from the carrier key and, for a
		// pluggable or sub-module, the pluggable key. isOTNMode then skips the cache lookup and
		// uses OTN facility domains.
		if ("POTS".equals(eqpModel.getMode(eqp))) {
			String pluggableStr = null;
			if (eqp.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(eqp)) {
				pluggable = eqp;
				pluggableStr = eqp.getType().getKey();
				carrierEqp = eqpModel.getCarrierEquipment(eqp.getId());
			} else {
				carrierEqp = eqp;
			}

			eqpType = eqpModel.getOTNDataWrapper().convertToOTNEquipmentType(carrierEqp.getType().getKey(),
					pluggableStr, shelf, (VikingEquipmentType) eqpType);
			isOTNMode = true;

		}

		// Each remaining name=value item of the line is resolved to a value and stored in attr
		// under its name.
		while (line.hasMoreNameItems()) {
			// The cache key is rebuilt for each item as "<shelf>-<eqpKey><specific>", e.g. shelf
			// 2, PSFP and "MRO_X" give "2-PSFPMRO_X". A cached type is reused; otherwise
			// findEqpType is called.
			eqpCacheKey.delete(0,eqpCacheKey.length());
			eqpCacheKey.append(shelf).append(HYPHEN);

			eqpCacheKey = (specific == null)?
					eqpCacheKey.append(eqpKey):eqpCacheKey.append(eqpKey).append(specific);

			if (!isOTNMode) {
				if (eqpAdapter.eqpTypeCache.containsKey(eqpCacheKey.toString())
						&& (shelf != Integer.MAX_VALUE || shelf != -1))
					eqpType = eqpAdapter.eqpTypeCache.get(eqpCacheKey.toString());
				else
					eqpType = eqpAdapter.findEqpType(eqpKey, specific, shelf);
			}
			TL1Token token = line.getNextNameItem();

			Object values = null;

			// find which facility rate values we should return
			if (eqpType != null) {
				// The domain comes from the matching rate's facDomainCache, which is filled on a
				// miss. That cache is keyed only by attribute name, so every use of the same rate
				// object shares its entries.
				FacilityRateI[] facMatrix = eqpType.getAssociatedFacilityRate();
				boolean facMatched = false;
				for (FacilityRateI fac : facMatrix) {
					if (fac.getKey().equals(rateKey)) {
						if (((VikingFacilityRate) fac).facDomainCache.containsKey(token.key)) {
							values = ((VikingFacilityRate) fac).facDomainCache.get(token.key);
						} else {
							if (isOTNMode) {
								values = eqpModel.getOTNDataWrapper().getFacilityDomain(carrierEqp, pluggable, fac,
										token.key, specific);
							} else {
								values = eqpAdapter.getFacilityDomain(eqpKey, rateKey, token.key, specific, null, eqpId);
							}
							((VikingFacilityRate) fac).facDomainCache.put(token.key, values);
						}
						facMatched = true;
						break;
					}
				}
				// With no rate match, or no equipment type, the adapter's domain lookup is used
				// with no caching.
				if (!facMatched) {
					// If no match is found for the specified facility rate,
					// Try a default, unspecified facility rate.
					values = eqpAdapter.getFacilityDomain(eqpKey, rateKey, token.key, specific, null, eqpId);
				}
			} else {
				// If no equipment type could be determined,
				// Try a default, unspecified equipment type.
				values = eqpAdapter.getFacilityDomain(eqpKey, rateKey, token.key, specific, null, eqpId);
			}

			ConstantI cValue = null;

			// Only a Domain result is searched; any other result leaves cValue null, so the value
			// is built from the raw text.
			if (values instanceof Domain) {
				cValue = ((Domain) values).find(token.key, token.value);
			} else {
				cValue = null;
			}

			if (cValue == null) {
				// no matches we create a new value, taking multivalued entities into account
				StringTokenizer ampToken = new StringTokenizer(token.value, "&");
				int multiAttribCount = ampToken.countTokens();

				if (multiAttribCount == 1 || multiAttribCount == 0) {

					try {
						ResourceAdapter paramResource = null;
						try {
							paramResource = new ResourceAdapter("equipment." + token.key,
									EquipmentAdapter.class.getClassLoader());
						} catch (Exception e) {
							paramResource = new ResourceAdapter("equipment.general",
									EquipmentAdapter.class.getClassLoader());
						}
						String val = paramResource.getStringSafely(token.value);

						if (val != null) {
							cValue = new Constant(token.value, val);
						} else {
							cValue = new Constant(token.value);
						}
					} catch (Exception e) {
						cValue = new Constant(token.value);
					}

				} else {
					// A multi-part value, e.g. "A&B&C", is split into three parts, each looked up
					// in the domain. With a domain, unmatched parts become plain constants and are
					// logged; without a domain any part fails and the whole raw string becomes one
					// Constant.
					ConstantI[] attList = new ConstantI[multiAttribCount];
					boolean attListValid = true;

					for (int i = 0; i < multiAttribCount; i++) {
						String multiVal = ampToken.nextToken();
						attList[i] = null;
						if (values instanceof Domain) {
							attList[i] = ((Domain) values).find(token.key, multiVal);
						}

						if ((attList[i] == null) && (values instanceof Domain)) {
							attList[i] = new Constant(multiVal);

							if (values instanceof Domain) {
								LOGGER.info("No facility domain value for " + token.key + ":"
										+ multiVal);
							}
						} else if (attList[i] == null) {
							attListValid = false;
						}
					}

					if (attListValid) {
						// All parts resolved, so the value is stored as a SecondaryState holding
						// the parts in order.
						cValue = new SecondaryState(attList);
					} else {
						if (values instanceof Domain) {
							LOGGER.info("No facility domain value for " + token.key + ":" + token.value);
						}

						cValue = new Constant(token.value);
					}

				}

				// Listed keys override the split result, keeping the raw text as one Constant.
				if (SKIP_MULTI_PART_ATTR_LIST.contains(token.key)) {
					cValue = new Constant(token.value);
				}
			}

			// TSASSIGNED for any rate, and RXTS, TSASSIGNMENT and EXTS only for ODU0, ODU1 and
			// ODUFLEX, are stored as a Constant whose key is the raw value and whose text comes
			// from EFPUtils.getOnesPositionFromLeft.
			if (token.key.equalsIgnoreCase("TSASSIGNED")) {
				String response = EFPUtils.getOnesPositionFromLeft(cValue.getKey());
				Constant constant = new Constant(cValue.getKey(), response);
				attr.setPropertyValue(token.key, constant);
			} else if (token.key.equalsIgnoreCase("RXTS") && (rate.getKey().equals("ODU0") || rate.getKey().equals("ODU1")
					|| rate.getKey().equals("ODUFLEX"))) {
				String response = EFPUtils.getOnesPositionFromLeft(cValue.getKey());
				Constant constant = new Constant(cValue.getKey(), response);
				attr.setPropertyValue(token.key, constant);
			} else if (token.key.equalsIgnoreCase("TSASSIGNMENT") && (rate.getKey().equals("ODU0") || rate.getKey().equals("ODU1")
					|| rate.getKey().equals("ODUFLEX"))) {
				String response = EFPUtils.getOnesPositionFromLeft(cValue.getKey());
				Constant constant = new Constant(cValue.getKey(), response);
				attr.setPropertyValue(token.key, constant);
			} else if (token.key.equalsIgnoreCase("EXTS") && (rate.getKey().equals("ODU0") || rate.getKey().equals("ODU1")
					|| rate.getKey().equals("ODUFLEX"))) {
				String response = EFPUtils.getOnesPositionFromLeft(cValue.getKey());
				Constant constant = new Constant(cValue.getKey(), response);
				attr.setPropertyValue(token.key, constant);
			} else {
				// Every other attribute is stored as resolved above.
				attr.setPropertyValue(token.key, cValue);
			}
		}
	}

	/*
	 * Get facility list.
	 */
	public HashMap<String, FacilityI> getFacList() {
		// Returns the live map; it is null before the first accepted line and after cleanUp.
		return facList;
	}

	/**
	 * Override cleanUp method
	 */
	protected void cleanUp() {

		if (facList != null) {
			// Clearing before dropping the reference also empties the map for any caller still
			// holding it from getFacList.
			facList.clear();
			facList = null;
		}
		super.cleanUp();
	}
	
	/**
	 * Parses the AID and, for a CPSPORT type, scans the model's facilities at that id. It returns
	 * the last one whose type starts with OC, ETH or WAN, or the parsed id itself if none does.
	 */
	private  VikingId getCpsPortFac(EquipmentModelI eqptModel, String aid) {
		VikingId facAid = new VikingId(aid, false, true);
		if (null != facAid && facAid.getType().equals("CPSPORT") && null != eqptModel) {
			FacilityI[] facilities = eqptModel.getFacilityModel().getFacilities(facAid);
			if (null != facilities) {
				for (FacilityI facility : facilities) {
					if (null != facility.getId().getType()) {
						if (facility.getId().getType().startsWith("OC")
								|| facility.getId().getType().startsWith("ETH")
								|| facility.getId().getType().startsWith("WAN")
								) {
							facAid = (VikingId) facility.getId();
						}
					}
				}
			}
		}
		return facAid;
	}

}
