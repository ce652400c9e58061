package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.AidObjectWrapper;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class CommsUtilities {

	private CommsUtilities() {
	}

	/**
	 * The AID type OTM.
	 */
	private static final String AID_TYPE_OTM = "OTM";

	/**
	 * The AID type GRE.
	 */
	private static final String AID_TYPE_GRE = "GRE";

	/**
	 * The minimum shelf ID.
	 */
	private static final int MIN_SHELF_ID = 1;

	/**
	 * The maximum shelf ID.
	 */
	private static final int MAX_SHELF_ID = 992;

	/**
	 * The minimum tunnel ID.
	 */
	private static final int MIN_TUNNEL_ID = 1;

	/**
	 * The maximum tunnel ID.
	 */
	private static final int MAX_TUNNEL_ID = 4;

	/**
	 * The tunnel type IP.
	 */
	private static final String TUNNEL_TYPE_IP = "IP";

	/**
	 * The tunnel type OSI.
	 */
	private static final String TUNNEL_TYPE_OSI = "OSI";

	/**
	 * The AID prefix COLAN.
	 */
	private static final String COLAN = "COLAN";

	/**
	 * The AID prefix LAN.
	 */
	private static final String LAN = "LAN";
	
	private static final String AID_TYPE_OC = "OC";
	private static final String AID_TYPE_STM = "STM";
	/**
	 * The IP maximum.
	 */
	private final static String IP_MAX = "255.255.255.255";

	/**
	 * Lazily built list of service PECs.
	 */
	private static ArrayList<String> serPECList = null;
	public static List<String> tRMAndUSSMList=Arrays.asList("TRM","USSM");
	public static List<String> tRMEqptList=Arrays.asList("TRM");
        
	/**
	 * Determine whether or not the specified AID is a GRE tunnel AID.
	 * 
	 * @param aid
	 *            the AID
	 * @return boolean true if the AID is a GRE tunnel AID, false other wise.
	 */
	public static boolean isGreAid(String aid) {
		// This is a prefix test, so any AID starting with GRE matches, with or without a shelf ID.
		return (aid != null) && aid.startsWith(AID_TYPE_GRE);
	}


	/**
	 * Determine if the specified AID belongs to an OTM facility.
	 * 
	 * @param aid
	 *            the AID
	 * @return boolean true if the AID is an OTM facility, false otherwise.
	 */
	public static boolean isOTMFacility(Object aid) {
		boolean isOTMFacility = false;

		if (aid != null) {
			if (aid instanceof FacilityI) {
				FacilityI facility = (FacilityI) aid;
				int facFamily = facility.getFamily();
				// Facility families treated as OTM facilities.
				if (25 == facFamily	
						|| 26 == facFamily
                                                || 8 == facFamily
						|| 22 == facFamily
						|| 23 == facFamily
						|| 28 == facFamily
						|| 29 == facFamily) {
					isOTMFacility = true;
				}
				
			} else if (aid instanceof String) {
				// Need to parse the string id to determine facility type.
				Id id = new Id((String) aid);
				if ((id.getType() != null)
						&& id.getType().startsWith(AID_TYPE_OTM)) {
					isOTMFacility = true;
				}
			}
		}

		return isOTMFacility;
	}
	/**
	 * Like isOTMFacility, but a String AID is matched on the OTUTTP, ODUTTP, ODUCTP or FTTP prefix
	 * directly, without parsing.
	 */
	public static boolean isOTNFacility(Object aid) {
		boolean isOTNFacility = false;

		if (aid != null) {
			if (aid instanceof FacilityI) {
				FacilityI facility = (FacilityI) aid;
				int facFamily = facility.getFamily();
				// Facility families treated as OTN facilities.
				if (122 == facFamily	
						|| 123 == facFamily
                                                || 124 == facFamily
						|| 127 == facFamily
						) {
					isOTNFacility = true;
				}
				
			} else if (aid instanceof String) {
				// Determine the facility type from the AID prefix.
				
				if ((aid.toString().startsWith("OTUTTP")) ||
						(aid.toString().startsWith("ODUTTP")) ||
						(aid.toString().startsWith("ODUCTP")) ||
						(aid.toString().startsWith("FTTP"))) {
					isOTNFacility = true;
				}
			}
		}

		return isOTNFacility;
	}
	/**
	 * Family 0 marks an OCn facility object. String AIDs match on an OC or STM prefix.
	 */
	public static boolean isOCnFacility(Object aid) {
		boolean isOCnFacility = false;

		if (aid != null) {
			if (aid instanceof FacilityI) {
				FacilityI facility = (FacilityI) aid;
				 if (0 == facility.getFamily()) {
					isOCnFacility = true;
				}
				
			} else if (aid instanceof String) {
				String aidString = (String)aid;
				if (aidString.startsWith(AID_TYPE_OC)||aidString.startsWith(AID_TYPE_STM)) {
					isOCnFacility = true;
				}
			}
		}

		return isOCnFacility;
	}
	/**
	 * Matches on the toString of any object, so a facility object works as long as its string form
	 * starts with the AID.
	 */
	public static boolean isWSCFacility(Object aid) {
		if ((aid != null) && aid.toString().startsWith("WSC")) {
			return true;
		}
		return false;
	}
	
	

	public static boolean isSTTPFacility(Object aid) {
		if ((aid != null) && aid.toString().startsWith("STTP")) {
			return true;
		}
		return false;
	}


	/**
	 * Create a Vector of AIDs that can be assigned to Embedded Tunnels.
	 * 
	 * @param shelfID
	 *            the shelf ID (1-992)
	 * @param getIP
	 *            whether or not to include IP tunnels
	 * @param getOSI
	 *            whether or not to include OSI tunnels
	 * @return Vector of String the tunnel AIDs
	 */
	public static Vector<String> getGreAidVector(int shelfID, Product product,
			boolean getIP, boolean getOSI) {

		Vector<String> aidVector = new Vector<String>(8);

		// The order in which to add the tunnel types.
		Vector<String> tunnelTypeVector = new Vector<String>(2);
		if (getIP)
			tunnelTypeVector.add(TUNNEL_TYPE_IP);
		if (getOSI)
			tunnelTypeVector.add(TUNNEL_TYPE_OSI);

		String shelfStr = null;
		if (product instanceof Viking) {
			Viking viking = (Viking) product;
			if (viking.isShelfIDSupported() && viking.isShelfIDOn()) {
				shelfStr = Integer.toString(shelfID);
			}
		}

		// Loop through the tunnel types.
		for (Iterator<String> tunnelTypeIter = tunnelTypeVector.iterator(); tunnelTypeIter
				.hasNext();) {
			String tunnelTypeStr = tunnelTypeIter.next();

			// Include the shelf number only when shelf IDs are on and the
			// shelf ID is valid.
			for (int tunnel = MIN_TUNNEL_ID; tunnel <= MAX_TUNNEL_ID; tunnel++) {
				String tunnelStr = Integer.toString(tunnel);
				String aidNoShelf = AID_TYPE_GRE + "-" + tunnelTypeStr + "-"
						+ tunnelStr;
				String displayAid = null;
				// When shelf IDs are on and shelfID is within 1-992, each AID carries the shelf,
				// e.g. shelf 3 gives GRE-3-IP-1; otherwise the plain form GRE-IP-1 is used. The
				// range test runs per AID, but shelfStr is set once, before the loop.
				if ((shelfID >= MIN_SHELF_ID) && (shelfID <= MAX_SHELF_ID)
						&& shelfStr != null) {
					displayAid = AID_TYPE_GRE + "-" + shelfStr + "-"
							+ tunnelTypeStr + "-" + tunnelStr;
				} else {
					displayAid = aidNoShelf;
				}
				aidVector.add(displayAid);
			}
		}
		return aidVector;
	}

	/**
	 * The product must be a Viking whose shelf model is a VikingShelfModel; the result holds one
	 * SHELF-n AID per available member shelf, in the model's order.
	 */
	public static Vector<String> getGneAidVector(Product product) {
		final Vector<String> aidVector = new Vector<String>(8);

		final Viking viking = (Viking) product;
		final Object shelfModel = viking.getShelfModel();
		final MemberShelfModel memberShelfModel = ((VikingShelfModel) shelfModel)
				.getMemberShelfModel();

		final List<MemberShelf> memberShelfs = memberShelfModel.getAvailable();
		for (MemberShelf shelf : memberShelfs) {
			aidVector.add("SHELF" + "-"
					+ shelf.getShelfNumber());
		}

		return aidVector;
	}

	/**
	 * Add a shelf ID to the supplied GRE tunnel AID, returning the new AID. If
	 * the AID is not a GRE tunnel AID, or the shelf ID is not valid then the
	 * original, unmodified AID is returned.
	 * 
	 * @param aidNoShelf
	 *            a tunnel AID with no shelf ID, eg GRE-IP-2
	 * @param shelfID
	 *            the shelf ID to add
	 * @return String the AID with the shelf ID added
	 */
	public static String getGreShelfAid(String aidNoShelf, int shelfID) {
		String shelfIDStr = null;

		String aidType = null;
		String tunnelType = null;
		String tunnel = null;

		if (aidNoShelf == null) {
			return aidNoShelf;
		}

		StringTokenizer tokenizer = new StringTokenizer(aidNoShelf, "-");
		// Checking the token count first means the switch below never reaches its default branch.
		if (tokenizer.countTokens() != 3) {
			return aidNoShelf;
		}
		int tokenCount = 0;
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			switch (++tokenCount) {
			case 1:
				aidType = token;
				break;
			case 2:
				tunnelType = token;
				break;
			case 3:
				tunnel = token;
				break;
			default:
				return aidNoShelf;
			}

		}
		shelfIDStr = Integer.toString(shelfID);
		// The GRE check comes after tokenizing, so an AID such as OTM-IP-2 with three tokens still
		// comes back unchanged.
		if (!AID_TYPE_GRE.equals(aidType)) {
			return aidNoShelf;
		}
		if ((shelfID >= MIN_SHELF_ID) && (shelfID <= MAX_SHELF_ID)
				&& shelfIDStr != null) {
			if (!(TUNNEL_TYPE_IP.equals(tunnelType))
					&& !(TUNNEL_TYPE_OSI.equals(tunnelType))) {
				return aidNoShelf;
			}
			if (tunnel == null) {
				return aidNoShelf;
			} else if (tunnel != null) {
				int tunnelNumber = -1;
				// A tunnel token that is not a number, or is outside 1-4, leaves the AID unchanged
				// instead of throwing.
				try {
					tunnelNumber = Integer.parseInt(tunnel);
					if ((tunnelNumber < MIN_TUNNEL_ID)
							|| (tunnelNumber > MAX_TUNNEL_ID)) {
						return aidNoShelf;
					}
				} catch (Throwable throwable) {
					return aidNoShelf;
				}
			}

			return aidType + "-" + shelfIDStr + "-" + tunnelType + "-"
					+ tunnel;
		}
		return aidNoShelf;

	}

	/**
	 * Determine if the specified string is an IP of zeros.
	 * 
	 * @param ipString
	 *            An IP string in dotted-decimal notation.
	 * @return boolean true if the string is an IP of zeros, false otherwise.
	 */
	public static boolean isIPZero(String ipString) {
		return "0.0.0.0".equals(ipString);
	}

	/**
	 * Determine if the specified string is an IP of max value.
	 * 
	 * @param ipString
	 *            An IP string in dotted-decimal notation.
	 * @return boolean true if the string is an IP of max value, false otherwise
	 */
	public static boolean isIPMax(String ipString) {
		return IP_MAX.equals(ipString);
	}

	/**
	 * Determine whether or not the specified AID is that of a COLAN or LAN.
	 * 
	 * @param aidObject
	 *            an AID, or an AID with bay ID.
	 * @return boolean true if the AID is a COLAN or LAN, false otherwise.
	 */
	public static boolean isOpaqueOff(String aidObject) {
		if ((aidObject != null)
				&& (aidObject.startsWith(COLAN) || aidObject.startsWith(LAN))) {
			return true;
		}
		return false;
	}
	public static boolean is2SlotType2(Product product, int shelf) {
		// Looks up the equipment in slot 15 of the given shelf and tests whether its provisioned
		// PEC is one of the service PECs.
		VikingId slotId = new VikingId(15, shelf, true);
		EquipmentI spEquipment = ((VikingShelfModel) (Object) product.getShelfModel()).getEquipmentModel()
				.findEquipment(slotId);
		if (spEquipment == null) {
			return false;
		}

		return getServicePec().contains(spEquipment.getAttributes()
				.getPropertyValue("PROVPEC")
				.toString());

	}
	/**
	 * The list is built on first call and the same list is shared by every later caller; NTK555NA
	 * and NTK555NB are the only entries added here.
	 */
	public static List<String> getServicePec() {
		if (serPECList == null) {
			serPECList = new ArrayList<String>();
			serPECList.add("NTK555NA");
			serPECList.add("NTK555NB");
		}
		return serPECList;
	}
	/**
	 * True when any equipment in the facility's slot has a base string starting with TRM. An AID
	 * with no facility gives false.
	 */
	public static boolean isTRMFacility(Viking viking,String facilityAid) {
		FacilityI fac=viking
				.getShelfModel().getEquipmentModel()
				.getFacilityModel().getFacility(facilityAid);
		if(fac!=null){
		List<EquipmentI> eqpArray=Arrays.asList(viking
				.getShelfModel().getEquipmentModel().getEquipmentforSlot(fac.getId()));
		for (EquipmentI eqp : eqpArray) {
			if(eqp.getEqpBaseString().startsWith("TRM")){
				return true;
			}
		}
		}
		return false;
	}
	private static String toFacilityAid(Viking viking, String facAid) {
		Object aid = getAIDTypeWithoutBay(viking, facAid);
		if (aid instanceof VikingFacilityI) {
			return ((VikingFacilityI) aid).getAID();
		}
		return (aid instanceof String) ? (String) aid : facAid;
	}
	public static boolean checkFacilityByCarrierAndType(Viking viking,Object facilityAid,String carrier,String carrierType){
		String  facAid;
				// A String AID is first mapped back through the bay registry; a facility object
				// found there gives its AID.
				if (facilityAid instanceof VikingFacilityI) {
					facAid = ((VikingFacilityI) facilityAid).getAID();
				} else {
					facAid = (String) facilityAid;
					facAid = toFacilityAid(viking, facAid);
					
				}
				FacilityI fac=viking
						.getShelfModel().getEquipmentModel()
						.getFacilityModel().getFacility(facAid);
				
				if (fac != null) {
					EquipmentModel equipmentModel= (EquipmentModel) viking.getShelfModel().getEquipmentModel();
					EquipmentI tempEquipment = equipmentModel.getCarrierEquipment(fac.getId());
					// True only when the carrier's base string starts with the carrier prefix and
					// its type equals carrierType exactly. A facility that is not found, or that
					// has no carrier, gives false.
					if(tempEquipment!=null && (tempEquipment.getEqpBaseString().startsWith(carrier)) &&  (carrierType.equals(EquipmentAndFacilityUtil.getType(tempEquipment)))){
						return true;
					}
				}
		return false;
	}
	/**
	 * Checks whether the equipment supports LAPD Facilities.
	 *
	 * @param viking 
	 * @param aid for equipment or for facility
	 * @return true if the equipment supports LAPD facilities
	 */
	public static boolean isEquipmentSupportsLAPD(Viking viking, Object aid) {
		
		EquipmentI eqp = null;
		
		int shelf;
		int slot;
		
		if (aid instanceof VikingFacility) {

			shelf = ((VikingFacility) aid).getId().getShelfId();
			slot = ((VikingFacility) aid).getId().getSlot();

			// OCn facilities and PTSIF TYPE2 carrier facilities support LAPD, STTP facilities
			// never do, and any other facility supports it only when the equipment in its own
			// shelf and slot is SMUX, MRO or 40GXCIF. A non-VikingFacility argument always gives
			// false.
			if ( isOCnFacility((VikingFacility) aid) || CommsUtilities.isPTSMROCardFacility(viking, aid)) {

				return true;

			}
			else if (isSTTPFacility(aid)) {
				return false;

			} else {
				EquipmentModel equipmentModel = ((EquipmentModel) viking.getShelfModel().getEquipmentModel());
				if (equipmentModel != null) {

					VikingId eqpId = new VikingId(slot, shelf, true);
					eqp = equipmentModel.findEquipment(eqpId);
					
					return ((eqp != null) && (eqp.getId().getType().equals("SMUX") || eqp
				    		.getId().getType().equals("MRO") ||  eqp.getId().getType().equals("40GXCIF")));
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Checks whether the facility's carrier equipment is a PTSIF TYPE2 card.
	 * 
	 * @param viking
	 * @param facilityAid
	 *            a facility or a facility AID
	 * @return true if the carrier is a PTSIF TYPE2 card
	 */
	public static boolean isPTSMROCardFacility(Viking viking, Object facilityAid) {
		String facAid;
		if (facilityAid instanceof VikingFacilityI) {
			facAid = ((VikingFacilityI) facilityAid).getAID();
		} else {
			facAid = (String) facilityAid;
			facAid = toFacilityAid(viking, facAid);
		}
		FacilityI fac = viking.getShelfModel().getEquipmentModel()
				.getFacilityModel().getFacility(facAid);

		if (fac != null) {
			EquipmentModel equipmentModel = (EquipmentModel) viking
					.getShelfModel().getEquipmentModel();
			EquipmentI tempEquipment = equipmentModel
					.getCarrierEquipment(fac.getId());
			if (tempEquipment != null
					&& (tempEquipment.getEqpBaseString()
							.startsWith("PTSIF"))
					&& ("TYPE2".equals(EquipmentAndFacilityUtil
							.getType(tempEquipment)))) {
				return true;
			}
		}
		return false;
	}
	
	public static String getParentEquipmentPEC(Viking viking,Object facilityAid){
		String facAid;
		if (facilityAid instanceof VikingFacilityI) {
			facAid = ((VikingFacilityI) facilityAid).getAID();
		} else {
			facAid = (String) facilityAid;
			facAid = toFacilityAid(viking, facAid);
		}
		EquipmentModel equipmentModel= (EquipmentModel) viking.getShelfModel().getEquipmentModel();
		FacilityI fac = equipmentModel.getFacilityModel().getFacility(facAid);
		// A missing facility, carrier or PROVPEC gives null.
		if (fac == null) {
			return null;
		}
		EquipmentI tempEquipment = equipmentModel.getCarrierEquipment(fac.getId());
		if (tempEquipment == null) {
			return null;
		}
		ConstantI provPec= (ConstantI)tempEquipment.getAttributes().getPropertyValue("PROVPEC");
		if(provPec!=null){
			return provPec.getKey();
		}
		return null;
		
		
	}
	
	public static Object getAIDTypeWithBay(Viking viking, Object aid) {
		// When bay IDs are supported, the bay-qualified AID is registered on the Viking with a
		// wrapper around the original object, so getAIDTypeWithoutBay can map it back later.
		// Otherwise, or on null input, the AID is returned as given.
		if(viking!=null && viking.isBayIDSupported() && aid!=null){
			Object aidWithBay = viking.appendBayIdForEvents(aid.toString());
			AidObjectWrapper wrapper = new AidObjectWrapper(aid);
			viking.setAidWithBay(aidWithBay, wrapper);
			return aidWithBay;
		}
		return aid;
		
	}

	/**
	 * Reverses getAIDTypeWithBay: a wrapper registered for this AID is unwrapped to the original
	 * object, and any other lookup result is returned as it is. Without bay support the input is
	 * returned unchanged.
	 */
	public static Object getAIDTypeWithoutBay(Viking viking, Object aidWithBay) {
		if(viking!=null && viking.isBayIDSupported() && aidWithBay!=null){
			Object actualAid=viking.getAidWIthLogicalShelf(aidWithBay);
			if (actualAid instanceof AidObjectWrapper) {
				AidObjectWrapper wrapper = (AidObjectWrapper) actualAid;

				return wrapper.getOriginalObject();
			} else {
				return actualAid;
			}
		}
		
		else{
			return aidWithBay;
		}
		
	
	}
	/**
	 * An empty supported list always gives false. Otherwise the equipment must be non-null, not
	 * pluggable, and have a type key in the list, e.g. one of tRMAndUSSMList.
	 */
	public static boolean isLine(EquipmentI equipment,List<String> supportedEqpts){
		if(!(supportedEqpts.isEmpty())){
			if(equipment!=null && ( equipment.getType().isPluggable()==false) && ( supportedEqpts.contains(equipment.getType().getKey()))){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A facility object is used directly. Otherwise the AID is mapped back through the bay
	 * registry and resolved by name in the facility model; if nothing resolves, the result is
	 * null.
	 */
	public static VikingEquipmentI getParentEqpuipment (Viking viking,Object facilityAid){
		VikingEquipmentI equipment=null;
		if(  facilityAid instanceof VikingFacilityI ){
			 equipment= ((VikingFacility)facilityAid).getParentEqp();	
		}
		else{
			Object facAid=getAIDTypeWithoutBay(viking, facilityAid);
			if( facAid instanceof VikingFacilityI ){
				equipment= ((VikingFacility)facAid).getParentEqp();	
			}
			else{
				if(facAid!=null){
					FacilityI fac=viking
							.getShelfModel().getEquipmentModel()
							.getFacilityModel().getFacility(facAid.toString());
					if(fac!=null){
						equipment=((VikingFacility)fac).getParentEqp();
					}
				}
			}
		}
		return equipment;
	}
	
}
