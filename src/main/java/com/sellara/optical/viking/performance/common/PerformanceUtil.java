package com.sellara.optical.viking.performance.common;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.PerformanceApplication;
import com.sellara.optical.viking.performance.model.counts.PMCountsModel;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.data.common.ShelfLevelInput;
import com.sellara.optical.viking.performance.model.data.counts.PMCountsTypeData;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
import com.sellara.optical.viking.performance.model.graph.PMGraphModel;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphTypeTemplate;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import org.apache.commons.lang3.StringUtils;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.AnchorPane;

import javax.swing.SwingUtilities;

/**
 * PerformanceUtil is an utility class where util methods specific to Performance Monitoring are implemented.
 * 
 */
public class PerformanceUtil implements PerformanceConstantsI {

	/** The locale. */
	private static Locale locale = Locale.getDefault();
	
	/** The bundle. */
	public static ResourceBundle bundle =  ResourceBundle.getBundle("performance.general", locale, PerformanceUtil.class.getClassLoader());
	
	/** The wait cursor fx. */
	public static Cursor waitCursorFx = Cursor.WAIT;
	
	/** The default cursor fx. */
	public static Cursor defaultCursorFx = Cursor.DEFAULT;

	/**
	 * Method to parse the template file
	 * @param String pmType
	 * @return PMCountsTypeData
	 */
	public static PMCountsTypeData parsePMTypeTemplate(Session session, String pmType, PMTypeTemplate pmTypeTemplate) {

		// Only the session and type name are set. The template is checked for null but its content
		// is not read.
		if(pmTypeTemplate ==null||pmType == null){
			return null;
		}
		else{
			PMCountsTypeData pmTypeData = new PMCountsTypeData();
			pmTypeData.setSession(session);
			pmTypeData.setPmTypeName(pmType);
			return pmTypeData;
		}
	}
	/**
	 * Method for determining the the band of the selected facility's equipment type
	 * @param facility
	 * @return
	 */
	public static String findSelectedEqptTypeBand(FacilityI fac, PMGraphModel graphPMModel){
		EquipmentI cp = null;
		String key = null;
		if(fac != null){
			cp = ((VikingFacility)fac).getParentEqp();
			// The L-Band check comes first, so an L-Band card never reports a C-Band channel
			// count. Throws NullPointerException if the parent has no CTYPE attribute.
			if(cp.getAttributes().getPropertyValue("CTYPE").toString().contains("L-Band")){
				key = "L-Band";
			}
			else if (isSupport96Channels(fac, graphPMModel)){
				key = "C-Band_96_Channel";
			}
			else{
				key = "C-Band_88_Channel";
			}
		}
		else{
			// With no facility selected, the default key is the 88-channel C-Band key.
			key = "C-Band_88_Channel";
		}
		return key;
	}

	/**
	 * Method for determining if the selected facility is supporting 96 channels
	 * (RLA/XLA, WSS/OPM configured with a LIM, or SMD with a supported PEC).
	 * @param facility
	 * @return
	 */
	public static boolean isSupport96Channels(FacilityI fac,PMGraphModel graphPMModel){
		// Assumes the facility is a VikingFacility whose parent is a VikingEquipment. A null
		// facility throws NullPointerException here.
		VikingEquipmentI cp = ((VikingFacility)fac).getParentEqp();
		String pecEquipment = ((VikingEquipment)cp).getEquipmentPEC();

		if("RLA".equals(cp.getType().getKey()) || "XLA".equals(cp.getType().getKey()) )
			return true;
		else if(supportedWSSOPMPECFor96Channels(isWSSOPMConfiguredWithLIM(fac,cp, graphPMModel)))
			return true;

		else if("SMD".equals(cp.getType().getKey()) && supportedSMDPECFor96Channels(pecEquipment))
			return true;

		return false;
	}

	/**
	 * Method for determining if the equipment PEC is contained in the supported SMD PEC list for 96 channel support.
	 * @param pecEquipment
	 * @return
	 */
	public static boolean supportedSMDPECFor96Channels(String pecEquipment) {
		if(pecEquipment != null && SUPPORTED_SMD_PECS_FOR_96_CHANNELS.contains(pecEquipment))
			return true;
		return false;
	}

	/**
	 * Method for determining if the equipment PEC is contained in the supported WSS/OPM PEC list for 96 channel support.
	 * @param pecEquipment
	 * @return
	 */
	public static boolean supportedWSSOPMPECFor96Channels(String pecEquipment) {
			if(pecEquipment != null && SUPPORTED_WSSOPM_PECS_FOR_96_CHANNELS.contains(pecEquipment))
				return true;
			return false;
	}
	/**
	 * Get the PEC of the WSS/WSSOPM/OPM equipment addressed by the far end address of a LIM's ADJ facility.
	 * @param facility
	 * @param equipment
	 * @param graphPMModel
	 * @return
	 */
	public static String isWSSOPMConfiguredWithLIM(FacilityI facilty,VikingEquipmentI equipment, PMGraphModel graphPMModel){
		Constant equipmentPEC =null;
		if(graphPMModel==null){
			// Null from any branch means no PEC could be found, and the caller treats that as "not
			// a 96-channel WSS/OPM".
			return null; //If this method returns null from any branch then the PEC could not be found.
		}
		if(equipment != null){
			if("LIM".equalsIgnoreCase(equipment.getType().getKey())){
				FacilityI[] facilities = equipment.getFacilities();
				for(FacilityI fac : facilities){
					if(fac.getRate().toString().equals("ADJ")){ //Check attribute ADJTYPE
						Constant adjType = (Constant)fac.getAttributes().getPropertyValue("ADJTYPE");
						Constant provFeAddr = (Constant)fac.getAttributes().getPropertyValue("PROVFEADDR");
						// ADJ facilities without a provisioned far-end address cannot lead to an
						// equipment PEC, so they are skipped.
						if(provFeAddr == null || provFeAddr.getKey().trim().equals(""))
							continue;
						// Throws NullPointerException if an ADJ facility with a far-end address
						// has no ADJTYPE attribute.
						if(adjType.getKey().equals("WSS") || 
								adjType.getKey().equals("WSSOPM") || 
								adjType.getKey().equals("OPM")){
							String shelfId = graphPMModel.getSession().getId();
							// Strips the "<shelfId>-" session prefix and expects the remainder to
							// start with shelf and slot numbers, e.g. "1-5-..." gives shelf 1,
							// slot 5. A malformed address is logged and skipped instead of failing
							// the whole lookup.
							String eqpmtIdInProvFeAddr = StringUtils.removeStart(provFeAddr.getKey(), shelfId + "-");
							String [] eqpmtIdInProvFeAddrArray = eqpmtIdInProvFeAddr.split("-");
							EquipmentI[] equipmentInProvFeAddr;
							try{
							equipmentInProvFeAddr = graphPMModel.getModelEquipment().getEquipmentByShelf(Integer.parseInt(eqpmtIdInProvFeAddrArray[0]),
									Integer.parseInt(eqpmtIdInProvFeAddrArray[1]));
							}catch (ArrayIndexOutOfBoundsException e) {
								Context.logError("Could not parse Far end address="+provFeAddr+" for facility="+fac.toString());
								continue;
							}catch (NumberFormatException e) {
								Context.logError("Could not parse Far end address="+provFeAddr+" for facility="+fac.toString());
								continue;
							}
							// When several facilities or equipments match, the PROVPEC of the last
							// one visited wins.
							for(EquipmentI eqptProvFeAddr :equipmentInProvFeAddr){
								VikingEquipment vikingEqptProvFeAddr = (VikingEquipment) eqptProvFeAddr;
								equipmentPEC = (Constant)vikingEqptProvFeAddr.getAttributes().getPropertyValue("PROVPEC");
							}
						}
					}
				}
			}
		}
		if(null == equipmentPEC){
			return null;
		}

		return equipmentPEC.toString();
	}

	/**
	 * Create fake SDMON facilities for set of equipment with different ports
	 * @param equipment
	 * @param equipmentModel
	 * @return
	 */
	public static List<FacilityI> createFakeSdmonFacilities(EquipmentI equipment, EquipmentModelI equipmentModel, String... ports) {
		List<FacilityI> sdmonFacilities = new ArrayList<FacilityI>();
		for(String port: ports) {
			// The AID is built as "SDMON-<equipment id>-<port>". One facility is created per port,
			// and no ports gives an empty list.
			FacilityI sdmonFacility = createSdmonFacility(equipment, equipmentModel, "SDMON-" + equipment.getId() + "-" +port);
			sdmonFacilities.add(sdmonFacility);
		}
		return sdmonFacilities;
	}

	/**
	 * Create fake SDMON facility for specified equipment based on Cp and slot. 
	 * @param equipment
	 * @param equipmentModel
	 * @return
	 */
	private static FacilityI createSdmonFacility(EquipmentI equipment,
			EquipmentModelI equipmentModel, String sdmonAid) {

		VikingId id = new VikingId(sdmonAid,false,true);
		// Builds a rate whose key and names are all the given type, with every capability flag
		// off. These facilities exist only to give PM a target and are not read from the network
		// element.
		FacilityRateI vFacRate = new VikingFacilityRate(
				"SDMON", "SDMON", "SDMON", "SDMON",
				null, null, false, false, false, false, false, false, false,
				false, false, false, false, false, false, false, false, false,
				false, false, false, false, false, false, false, false, false,
				false, false, false, null, false, false, -1, null, null, null,
				null, null, -1, null, null, null, null, null, false, false,
				false);
		VikingEquipmentI eqp = (VikingEquipmentI) equipment;
		return new VikingFacility(id, vFacRate, eqp,
				(FacilityModel) equipmentModel.getFacilityModel());
	}

	/**
	 * Create fake NMCMON facilities for set of equipment with different ports
	 * @param equipment
	 * @param equipmentModel
	 * @return
	 */
	public static List<FacilityI> createFakeNmcmonFacilities(EquipmentI equipment, EquipmentModelI equipmentModel, String... ports) {
		List<FacilityI> nmcmonFacilities = new ArrayList<FacilityI>();
		for(String port: ports) {
			nmcmonFacilities.add(createStsFacility((VikingEquipmentI) equipment, equipmentModel, "NMCMON-" + equipment.getId() + "-" + port, "NMCMON"));
		}
		return nmcmonFacilities;
	}

	/**
	 * @param traceType a trace type of the historical graph
	 * @return whether the type is drawn as a trace ("Other" is drawn per monitor type)
	 */
	public static boolean isTraceSupported(String traceType) {
		return traceType != null && !"Other".equals(traceType);
	}

	/**
	 * Puts the text on the system clipboard.
	 */
	public static void copyDataToSystemClipboard(String data) {
		StringSelection selection = new StringSelection(data);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	/**
	 * Create fake CHMON facilities for set of equipment with different ports
	 * @param equipment
	 * @param equipmentModel
	 * @return
	 */
	public static List<FacilityI> createFakeChmonFacilities(EquipmentI equipment, EquipmentModelI equipmentModel, String... ports) {
		List<FacilityI> chmonFacilities = new ArrayList<FacilityI>();
		for(String port: ports) {
			FacilityI chmonFacility = createChmonFacility(equipment, equipmentModel, "CHMON-" + equipment.getId() + "-" +port);
			chmonFacilities.add(chmonFacility);
		}
		return chmonFacilities;
	}

	/**
	 * Create fake CHMON facility for specified equipment based on Cp and slot. 
	 * @param cp
	 * @param equipmentModel
	 * @return
	 */
	private static FacilityI createChmonFacility(EquipmentI cp,
			EquipmentModelI equipmentModel, String chmonAid) {

		VikingId id = new VikingId(chmonAid,false,true);
		FacilityRateI vFacRate = new VikingFacilityRate(
				"CHMON", "CHMON", "CHMON", "CHMON",
				null, null, false, false, false, false, false, false, false,
				false, false, false, false, false, false, false, false, false,
				false, false, false, false, false, false, false, false, false,
				false, false, false, null, false, false, -1, null, null, null,
				null, null, -1, null, null, null, null, null, false, false,
				false);
		VikingEquipmentI eqp = (VikingEquipmentI) cp;
		return new VikingFacility(id, vFacRate, eqp,
				(FacilityModel) equipmentModel.getFacilityModel());
	}
		
	    /**
	     * Method to create sts facilities for new STS192C facility aids
	     * @param cp
	     * @param equipmentModel
	     * @param stsAid
	     * @return FacilityI
	     */
	    public static FacilityI createStsFacility(VikingEquipmentI cp,
				EquipmentModelI equipmentModel, String stsAid,String type) {
	    
	    	VikingId id = new VikingId(stsAid,false,true);
			FacilityRateI vFacRate = new VikingFacilityRate(
					type, type, type, type,
					null, null, false, false, false, false, false, false, false,
					false, false, false, false, false, false, false, false, false,
					false, false, false, false, false, false, false, false, false,
					false, false, false, null, false, false, -1, null, null, null,
					null, null, -1, null, null, null, null, null, false, false,
					false);
			VikingEquipmentI eqp = cp;
			return new VikingFacility(id, vFacRate, eqp,
					(FacilityModel) equipmentModel.getFacilityModel());
	   }
	
	/**
	 * Method to create PMFacility data
	 * @param FacilityI facility
	 * @param String pmType
	 * @return PMFacilityData
	 */
	public static PMFacilityData createPMFacilityData(EquipmentI equipment, FacilityI facility, String pmType) {
		PMFacilityData pmFacilityData;
		

		if (facility == null) { 
			return null; 
		}

		pmFacilityData = new PMFacilityData(equipment, facility, pmType);

		return pmFacilityData;
	}

	/**
	 * Method to determine PM Type
	 * @param Object facility
	 * @return String pmType
	 */
	public static String findPMTypeForFacility(Viking session, VikingEquipmentI equipmentParent, FacilityI facility, Collection<String> pmTypes) throws PMTypeUnknownException{
		String pmType = new String();
		String facilityRate = null;

		// A facility without a rate yields an empty string rather than null. The same holds when
		// no branch matches.
		if (facility.getRate() == null || facility.getRate().getKey ()== null) {
			return pmType;
		}
			 facilityRate = SONETSDHTranslatorWrap.translateToManagementMode(session, facility.getRate().getKey ());
			 if (facilityRate.equals("DS1WAN") ) {
				pmType = "DS1";
			} else if (facilityRate.equals("DS3WAN")) {
				pmType = "DS3";
			}else if (facilityRate.equals("OTM")) {
				pmType = "OTM";
			}else if (facilityRate.equals("E1WAN") ) {
				pmType = "E1";
			} else if (facilityRate.equals("E3WAN")) {
				pmType = "E3";
			}else if (facilityRate.equals("DS1DS3") ) {
				pmType = "DS1";
			} else if (facilityRate.equals("E1DS3") ) {
				pmType = "E1";
			} else if (facilityRate.equals("E1E3") ) {
				pmType = "E1";
			} else if (facilityRate.equals("ETH") || facilityRate.equals("ETH100G") ||  facilityRate.equals("ETH40G")  ||  facilityRate.equals("ETH100G")  || (facilityRate.equals("ETH10G") && !"L2MOTR".equals(equipmentParent.getType().getKey()) ) ) {
				pmType = facilityRate;
			} else if((facilityRate.equals("ETH")|| (facilityRate.equals("ETH10G") && !"FLEXMOTR".equals(equipmentParent.getType().getKey()))|| facilityRate.equals("WAN")) && facility.getAttributes().getPropertyValue("IFTYPE") != null){
				if(equipmentParent==null || !equipmentParent.getType().toString().startsWith("20GL2SS"))
				pmType = "COS";
			} else if (pmTypes.contains(facilityRate)){
				pmType = facilityRate;
			}

		 return pmType;
	}

	/**
	 * Method to determine the facility type validation
	 * @param session 
	 * @param facilityType
	 * @param facility
	 * @return
	 */
	public static boolean isFacilityValidForPM(Viking session, String facilityType, FacilityI facility, EquipmentI equipmentParent,Collection<String> pmTypes){
		if(facility== null ||facilityType == null || facilityType.trim().equals("") )
			return false;

		// Sub-components of a 2150 are excluded from PM, except AMP4.
		if(equipmentParent!= null && equipmentParent.getType()!=null && ((VikingEquipmentType)equipmentParent.getType()).is2150SubComponent() && !"AMP4".equals(equipmentParent.getType().toString())) {
			return false;
		}

		if(facilityType.equalsIgnoreCase("STS192C") || facilityType.equalsIgnoreCase("VC4-64C") ){
			return true;
		}
		if(facilityType.startsWith("STS") || facilityType.startsWith("VC")){
			return true;
		}else if("OTM3".equalsIgnoreCase(facility.getId().getType())){
			return true;
		}else if("OTM".equalsIgnoreCase(facility.getId().getType())){
			return true;
		}else if(isFacilityNotHavingRegularAttributes(facilityType)){
			return true;
		}else if(isFibreChannelFacility(facilityType)){
			return true;
		}else if(isFacilityValidforMPOports(facility,facilityType,equipmentParent)){
			return false;
		}

		// Both the management-mode translation and the plain key translation are tried, so either
		// naming of the rate can match the supported PM types.
		String facilityKey = SONETSDHTranslatorWrap.translateToManagementMode(session, facility.getRate().getKey ());

		if(pmTypes.contains(facilityKey)){
			return true;
		}
		String facilityKey1 = getTranslatedKeyValue(facility.getRate().getKey ());

		if(pmTypes.contains(facilityKey1)){
			return true;
		}

		return false;
	}


	/**
	 * Method to identify the DS1DS3, E1DS3, and E1E3 type of facilities.
	 * 
	 * @param tempId
	 */
	public static boolean isFacilityNotHavingRegularAttributes(final Object tempId){
		if(tempId!= null){
			String tempAid = tempId.toString();
			if(tempAid.startsWith("DS1DS3") || tempAid.startsWith("E1DS3") || tempAid.startsWith("E1E3")){
				return true;
			}
		}
		return false;
	}
	
	/** Method to identify the Fiber channel type of facilities
	 * @param tempId
	 * @return true if FC facility
	 */
	public static boolean isFibreChannelFacility(final Object tempId){
		if(tempId!= null){
			String tempFacility = tempId.toString();
			// Any type starting with "FC" already matches here, so the more specific prefixes
			// below are never reached.
			if(tempFacility.startsWith("FC")){
				return true;
			}else if(tempFacility.startsWith("FC1200")){
				return true;
			}else if(tempFacility.startsWith("FC100")){
				return true;
			}else if(tempFacility.startsWith("FC200") ){
				return true;
			}
		}
		return false;
	}

	/**
	 * Methods to check if the facility type is valid for MPO ports.
	 * 
	 * @param fac the fac
	 * @param facType the fac type
	 * @return true, if is facility valid for mpo ports and its equipment type
	 */
	public static final boolean isFacilityValidforMPOports(final FacilityI fac,final String facType,final EquipmentI tempEqp){
		int port = fac.getId().getPort();
		// Throws NullPointerException if the equipment or its PEC is null, and ClassCastException
		// if the equipment is not a VikingEquipment. This happens before the null check on
		// facType.
		String pecEquipment = ((VikingEquipment)tempEqp).getEquipmentPEC();
		boolean isFacilityOnSubPort = ((VikingId)fac.getId()).isSubPort();
		
		if(facType == null){
			return false;
		}
		else if(tempEqp.getType().toString().equals("CCMD8X16") && facType.equals("OPTMON") && mpoPortsOptmonFacilityOnCCMD8X16.contains(port)){
			return true;
		}else if(pecEquipment.equals("NTK553MA")){
			if(facType.equals("AMP") && mpoPortsAmpFacilityOnWSSOPM.contains(port)){
				return true;
			} else if(facType.equals("OPTMON") && !isFacilityOnSubPort && mpoPortsOptmonFacilityOnWSSOPM.contains(port)){
				return true;
			}
		}
		if(tempEqp.getType().toString().equals("CCMD16X12") && facType.equals("OPTMON") && !isFacilityOnSubPort && mpoPortsOptmonFacilityOnCCMD16X12.contains(port)){
			return true;
		}

		return false;
	}
	
	/**
	 * Methods to check if the OPTMON facility type is valid for CMD96 ports.
	 * 
	 * @param fac the fac
	 * @param facType the fac type
	 * @return false for OPTMON facilities on unsupported ports of CMD96 (NTT862EA), true otherwise
	 */
	public static final boolean isFacilityValidforCMD96ports(final FacilityI fac,final String facType,final EquipmentI equipment){
		int facilityPort = fac.getId().getPort();
		String pecEquipment = ((VikingEquipment)equipment).getEquipmentPEC();
		String equipmentType = equipment.getType().toString();
		if(facType != null && ("CMD96").equals(equipmentType) && ("NTT862EA").equals(pecEquipment)){
			if(facType.equalsIgnoreCase("OPTMON") && portsOptmonFacilityNotSupportedOnCMD96.contains(facilityPort)){
				return false;
			}
		} 
		return true;
	}

	/**
	 * Method to sort facilityTypes in ShelfLevelInputs
	 * @param listToBeSorted
	 * return
	 */
	public static void sortListShelfLevelInputs(List<String> listToBeSorted){
		Collections.sort(listToBeSorted, new SortShelfLevelInputs());
	}

	/**
	 * Run fx task.
	 *
	 * @param task the task
	 */
	public static void runFXTask(Runnable task) {
		// Runs inline when already on the FX thread, so the task runs before this call returns.
		// From any other thread it is queued and runs later.
		if (Platform.isFxApplicationThread()) {
			task.run();
		} else {
			Platform.runLater(task);
		}
	}

	/**
	 * Run awt event task.
	 *
	 * @param task the task
	 */
	public static void runAwtEventTask(Runnable task) {
		SwingUtilities.invokeLater(task);
	}
	
	/**
	 * Method to group together following facility types in facType list
	 * OTM0
	 * OTM1
	 * OTM4
	 * OTMC2
	 * OTMFLEX to OTMn
	 * @param facTypes
	 */
	public static void groupOTMFacilityTypes(List<String> facTypes){
		try{
			if(facTypes != null){
				// Grouping happens only when every listed member is present. A partial set is left
				// ungrouped. A plain "OTM" entry is dropped as part of the group.
				if(facTypes.contains("OTM0") && facTypes.contains("OTM1") && 
						facTypes.contains("OTM4") && facTypes.contains("OTMC2") &&
						facTypes.contains("OTMFLEX") ){
					facTypes.remove("OTM0");
					facTypes.remove("OTM1");
					facTypes.remove("OTM4");
					facTypes.remove("OTMC2");
					facTypes.remove("OTMFLEX");
					facTypes.remove("OTM");
					facTypes.add("OTMn");
				}
			}
		}catch (Exception e){
			Context.logError(e);
		}
	}
	
	/**
	 * Method to group together following facility types in facType list
	 * TCMCTP
	 * TCMTTP to TCM
	 * @param facTypes
	 */
	public static void groupTCMFacilityTypes(List<String> facTypes){
		try{
			if(facTypes != null){
				if(facTypes.contains("TCMCTP") && facTypes.contains("TCMTTP")){
					facTypes.remove("TCMCTP");
					facTypes.remove("TCMTTP");
					facTypes.add("TCM");
				}
			}
		}catch (Exception e){
			Context.logError(e);
		}
	}
	
	/**
	 * Method to group together following facility types in facType list
	 * ODU0
	 * ODU1
	 * ODU4
	 * ODUFLEX to ODU
	 * @param facTypes
	 */
	public static void groupODUFacilityTypes(List<String> facTypes){
		try{
			if(facTypes != null){
				if(facTypes.contains("ODU0") && facTypes.contains("ODU1") && 
						facTypes.contains("ODU4") && facTypes.contains("ODUFLEX") ){
					facTypes.remove("ODU0");
					facTypes.remove("ODU1");
					facTypes.remove("ODU4");
					facTypes.remove("ODUFLEX");
					// Avoids adding a duplicate ODU entry when one is already in the list.
					if(!facTypes.contains("ODU")){
						facTypes.add("ODU");
					}
				}
			}
		}catch (Exception e){
			Context.logError(e);
		}
	}
	
	/**
	 * Method to remove etherchannel and SDmon facility types in facType list
	 * @param facTypes
	 */
	public static void removeUnsupportedFacilityTypes(List<String> facTypes){
		try{
			if(facTypes != null){
				// COS and SDMON are removed only when both are present together.
				if(facTypes.contains("COS")
						&& facTypes.contains("SDMON")){
					facTypes.remove("COS");
					facTypes.remove("SDMON");	
				}
			}
		}catch (Exception e){
			Context.logError(e);
		}
	}
	
	/**
	 * Method to group together following facility types in facType list
	 * ETH100G
	 * ETH40G to ETHn
	 * @param facTypes
	 */
	public static void groupETHFacilityTypes(List<String> facTypes){
		try{
			if(facTypes != null){
				if(facTypes.contains("ETH100G") && facTypes.contains("ETH40G") ){
					facTypes.remove("ETH100G");
					facTypes.remove("ETH40G");
					facTypes.add("ETHn");
				}
			}
		}catch (Exception e){
			Context.logError(e);
		}
	}
	
	/**
	 * Method to group together following facility types in facType list
	 * FC
	 * FC100
	 * FC200
	 * FC400
	 * FC1200 to FC
	 * @param facTypes
	 */
	public static void groupFCFacilityTypes(List<String> facTypes){
		try{
			if(facTypes != null){
				if(facTypes.contains("FC") && facTypes.contains("FC100") 
						&& facTypes.contains("FC200")
						&& facTypes.contains("FC400")
						&& facTypes.contains("FC1200")){
					facTypes.remove("FC100");
					facTypes.remove("FC200");
					facTypes.remove("FC400");
					facTypes.remove("FC1200");
				}
			}
		}catch (Exception e){
			Context.logError(e);
		}
	}

	/**
	 * Method to check if the monitor type is FEC-OTU
	 * @param monitorType
	 * @return
	 */
	public static boolean isFECLineMonType(final String monitorType) {
		if (monitorType.equals("FEC-OTU") || monitorType.equals("OTU-FEC"))
			return true;
		return false;
	}

	/**
	 * Method to check if the monitor type is FC-L
	 * @param monitorType
	 * @return
	 */
	public static boolean isFCLineMonType(final String monitorType) {
		if (monitorType.equals("FCL") || monitorType.equals("FC-L") || monitorType.equals("MS-FC") 
				|| monitorType.equals("FCSERR-E")|| monitorType.equals("E-FCSERR")
				|| monitorType.equals("FC-ODU")|| monitorType.equals("ODU-FC"))
			return true;
		return false;
	}

	/**
	 * Method to check if the monitor type is FCP
	 * @param monitorType
	 * @return
	 */
	public static boolean isFCPathMonType(final  String monitorType) {
		if (monitorType.equals("FCP") || monitorType.equals("FC-P"))
			return true;
		return false;
	}
	/**
	 * Method to check if the monitor type is FCCP
	 * @param monitorType
	 * @return
	 */
	public static boolean isFCCPathMonType(final  String monitorType) {
		if (monitorType.equals("FCCP") || monitorType.equals("FCC-P"))
			return true;
		return false; 
	}

	/**
	 * Method to check if the monitor type is OPR
	 * @param monitorType
	 * @return
	 */
	public static boolean isOPRMonType(final  String monitorType) {
		if (monitorType.equals("OPR") ||  monitorType.equals("OPR-OCH")  ||  monitorType.equals("OPRN-OCH")
				||  monitorType.equals("OCH-OPR")  ||  monitorType.equals("OCH-OPRN") 
				||  monitorType.equals("OPRLOW-OCH") || monitorType.equals("OCH-OPRLOW")
				||  monitorType.equals("OPRHIGH-OCH") ||  monitorType.equals("OCH-OPRHIGH")
				||  monitorType.equals("OPRNLOW-OCH") || monitorType.equals("OCH-OPRNLOW")
				||  monitorType.equals("OPRNHIGH-OCH") || monitorType.equals("OCH-OPRNHIGH")
				||  monitorType.equals("OPTLOW-OCH") || monitorType.equals("OCH-OPTLOW")
				||  monitorType.equals("OPTHIGH-OCH") || monitorType.equals("OCH-OPTHIGH")
				||  monitorType.equals("OPRN-OTS") || monitorType.equals("OTS-OPRN"))
					
		return true;
		return false; 
	}

/**
 * Method to check if the monitor type is SPANLOSS
 * @param monitorType
 * @return
 */
	public static boolean isSpanLossMonType(final  String monitorType) {
		if (monitorType.equals("SPANLOSS-OCH") || monitorType.equals("OCH-SPANLOSS"))
					
		return true;
		return false; 
	}


/**
 * Method to check if the monitor type is OPTN
 * @param monitorType
 * @return
 */
	public static boolean isOPTNMonType(final  String monitorType) {
		 if (monitorType.equals("OPTN-OCH") || monitorType.equals("OCH-OPTN"))
					
		return true;
		return false; 
	}

	/**
	 * Method to check if the monitor type is OPT
	 * @param monitorType
	 * @return
	 */
	public static boolean isOPTMonType(final  String monitorType) {
		if (monitorType.equals("OPT") || 
				monitorType.equals("OPT-OCH") || monitorType.equals("OCH-OPT") )
			return true;
		return false; 
	}

	/**
	 * Method to check if the monitor type is one of the OPR/ORL/OPT/GRP/DROPGAIN monitor types for OTS facility
	 * @param monitorType
	 * @return
	 */

	public static boolean isOTSMontype(String monitorType)
	{
		if(monitorType.equals("OPR-OTS") || monitorType.equals("OTS-OPR")
				|| monitorType.equals("ORL-OTS") || monitorType.equals("ORLOUT-OTS") || monitorType.equals("ORLIN-OTS")
				|| monitorType.equals("OPT-OTS") || monitorType.equals("OPIN-OTS") || monitorType.equals("OPOUT-OTS")
				|| monitorType.equals("GRPGAIN-OTS") || monitorType.equals("GRPOPT-OTS") || monitorType.equals("GRPOPIN-OTS")
				|| monitorType.equals("GRPOPOUT-OTS") || monitorType.equals("DROPGAIN-OTS")){
			return true;
		}
		return false;
	}
	/**
	 * Method to show Error Dialog
	 * @param title
	 * @param message
	 */
	public static void showErrorDialog(final String title, final String headerMessage, final String message) {
		// The dialog work is first handed to the Swing side through XFXUtil, then hopped onto the
		// FX thread where the JavaFX alert can be built. The last argument, 1, is the value passed
		// for an error dialog and 0 for a warning.
		XFXUtil.runSwingTask(new Runnable() {
			public void run() {
				runFXTask(new Runnable() {
					public void run() {
						PMFxAlertDialogs dialog = new PMFxAlertDialogs(title);
						dialog.showMessageDialog(message, headerMessage, 1);
					}
				});
			}
		});
	}
	
	/**
	 * Method to show warning dialog
	 * @param title
	 * @param message
	 */
	public static void showWarningDialog(final String title, final String headerMessage, final String message) {
		XFXUtil.runSwingTask(new Runnable() {
			public void run() {
				runFXTask(new Runnable() {
					public void run() {
						PMFxAlertDialogs dialog = new PMFxAlertDialogs(title);
						dialog.showMessageDialog(message, headerMessage, 0);
					}
				});
			}
		});
	}

	/**
	 * Method to show confirmation dialog
	 * @param control
	 * @param title
	 * @param message
	 */
	public static void showConfirmationDialog(final PerformOperationI control, final String title, final String headerMessage, final String message) {
		XFXUtil.runSwingTask(new Runnable() {
			public void run() {
				runFXTask(new Runnable() {
					public void run() {
						PMFxAlertDialogs dialog = new PMFxAlertDialogs(title);
						dialog.showConfirmDialog(control, message, headerMessage);
					}
				});
			}
		});
	}

	/**
	 * Method to check if the facility is low order facility
	 * @param tempAid
	 * @return true for VT1,VT2,VC12,VC11 facilities
	 */
	public static final boolean isFacilityLowOrder(final String tempAid){

		if(tempAid != null   && (tempAid.startsWith("VT1") || tempAid.startsWith("VT2") || tempAid.startsWith("VC12") || tempAid.startsWith("VC11"))){
			return true;
		}

		return false;

	}

	/**
	 * Method to create the command in the format RTRV-PM-<TYPE> from facility type
	 * @param type is the facilityType
	 * @return command verb
	 */
	public static final String getCommandVerb(final String type) {

		if(type == null) return null;

		if(type.equalsIgnoreCase("DS3")){
			return "T3";
		}
		else if(type.equalsIgnoreCase("DS1")){
			return "T1";
		}
		else if(type.equalsIgnoreCase("VT1.5")){
			return "VT1";
		}else if(type.equalsIgnoreCase("ETH100G") 
			|| type.equalsIgnoreCase("ETH40G")
			|| type.equalsIgnoreCase("ETHn")){
			return "ETHN";
		}else if(type.equalsIgnoreCase("TCMTTP")
				|| type.equalsIgnoreCase("TCMCTP")
				|| type.equalsIgnoreCase("TCM")){ 
			return "TCM";
		}
		else if(type.startsWith("FC")){
			return "FC";
		}else if(type.equalsIgnoreCase("ODU0") ||
				type.equalsIgnoreCase("ODU1") ||
				type.equalsIgnoreCase("ODU4") ||
				type.equalsIgnoreCase("ODUFLEX")) {
			return "ODU";
		}
		else if(type.equalsIgnoreCase("OTM0") ||
				type.equalsIgnoreCase("OTM1") ||
				type.equalsIgnoreCase("OTM1X") ||
				type.equalsIgnoreCase("OTMFLEX") ||
				type.equalsIgnoreCase("OTM4") ||
				type.equalsIgnoreCase("OTMC2") || 
				type.equalsIgnoreCase("OTMn") ||
				type.equalsIgnoreCase("OTMn") ) {
			return "OTM";
		}else if(type.equalsIgnoreCase("OSC")) {
			return "OC3";
		}
		else { 
			return type;
		}
	}
	
	/**
	 * Method to return the displayable monitor mode
	 * @param monitorMode
	 * @return
	 */
	public static String getDisplayMonitorMode(final String monitorMode){
		
		// Throws NullPointerException for a null mode. Any value other than ON or OFF is shown as
		// "-".
		if(monitorMode.equals("ON"))
		     return  getValueFromResource("performance.pmprofile.active.profiles.monitor.mode.on");
		 else if(monitorMode.equals("OFF"))
			 return  getValueFromResource("performance.pmprofile.active.profiles.monitor.mode.off");
		 else 
			 return  "-";
	}

	/**
	 * Method to get the message values for given keys.
	 * @param key
	 * @return
	 */
	public static String getValueFromResource(final String key){

		String value = null;
		try {   
			// A missing key, or a null key or bundle, falls back to returning the key itself, so
			// the UI shows the raw key instead of failing.
			value = bundle.getString(key);
		}catch (MissingResourceException e){
			value = key;
		} catch (NullPointerException ne){
			value = key;
		}
		return value;
	}

	/**
	 * Method to parse the template file for PM Graph
	 * @param String pmGraphType
	 * @param PMGraphTypeTemplate pmGraphTypeTemplate
	 * @return PMGraphTypeData
	 */
	public static PMGraphTypeData parsePMGraphTypeTemplate(String pmGraphType, PmGraphTypeTemplate pmGraphTypeTemplate){
		if(pmGraphTypeTemplate==null ||pmGraphType == null){
			return null;
		}
		else{
			PMGraphTypeData pmTypeData = new PMGraphTypeData();
			// Directions and locations are appended to the new data's lists, which are assumed to
			// start empty.
			pmTypeData.getDirections().addAll(pmGraphTypeTemplate.getDirection());
			pmTypeData.getLocations().addAll(pmGraphTypeTemplate.getLocation());
			pmTypeData.setSonetSDHpair(pmGraphTypeTemplate.getSonetSDHpair());
			pmTypeData.setSupportedMonitorType(pmGraphTypeTemplate.getSupportedMonitorType());
			pmTypeData.setPmGraphTypeName(pmGraphType);
			return pmTypeData;
		}
	}
	/**
	 * Method to construct facility type tab string
	 * @param Session sessionId
	 * @param String facilityType
	 * @return String
	 */
	public static String getFacilityTypeDisplayString(final Session sessionId, String facilityType){

		String sonetSdhDisplayString;
		String sdhPmTypeName=SONETSDHTranslatorWrap.translateToRequestedMode(sessionId, "SDH", facilityType);
		// When the SDH name equals the input, only one name is shown. Otherwise both are shown,
		// e.g. "STS1 / VC3" style.
		if(facilityType.equals(sdhPmTypeName)){
			sonetSdhDisplayString=facilityType;
		}else{
			sonetSdhDisplayString=facilityType+" / "+sdhPmTypeName;
		}

		return sonetSdhDisplayString;

	}
	/**
	 * Method to find the parent equipment of a facility
	 * @param facility
	 * @param modelEquipment
	 * @return
	 */
	public static VikingEquipmentI findParentEquipment(FacilityI facility, EquipmentModelI modelEquipment){

		VikingEquipmentI equipmentParent=null;
		if(facility!=null){
			equipmentParent = (VikingEquipmentI) modelEquipment.findEquipment(facility);
		}
		return equipmentParent;
	}
	/**
	 * Constructs key for a specific operation by concatenating the given parts.
	 * 
	 * @param param any variable number of parameters using which the key needs to be constructed
	 * @return key
	 */
	public static String constructKey(String...param){
		String key = "";
		// Plain concatenation with no separator, so ("A","BC") and ("AB","C") produce the same
		// key.
		for(int i =0;i<param.length;i++)
			key += param[i];

		return key;
	}
	/**
	 * Method to get the properties file name with prefix for counts table
	 * @param pmType
	 * @return
	 */
	
	public static String getPrefixCountsTableProperties(String pmType){
		
		String prefixTableProperties;
		
		if(pmType != null && "CHMON".equals(pmType))
		{
			 prefixTableProperties= "performance.pmcounts.wavelength.counts.table.";
		}
		else if(pmType != null && "SDMON".equals(pmType))
		{
			 prefixTableProperties="performance.pmcounts.frequency.counts.table.";
		}
		else {prefixTableProperties="performance.pmcounts.generic.counts.table.";}
		return prefixTableProperties;
		
	}
	
	
	/**
	 * Method to make an node fit to its parent.
	 * @param node the node that needs to fit to the parent
	 */
	public static void fitNodeToParent(Node node){
		
		AnchorPane.setBottomAnchor(node, 0.0);
		AnchorPane.setLeftAnchor(node, 0.0);
		AnchorPane.setRightAnchor(node, 0.0);
		AnchorPane.setTopAnchor(node, 0.0);
		
	}
	/**
	 * Returns true if facility is a subSlot facility, false otherwise
	 * @param facility the facility
	 * @return true or false
	 */
	public static Boolean isSubSlotFacilityAid(FacilityI facility)
	{
		Boolean isSubSlotAid = false;
		if(facility != null)
		{
			// A non-zero sub slot or sub port number marks the aid as a sub slot or sub port aid.
			// Zero means the level is absent.
			if( facility.getId().getSubSlotForRelease11AndAbove() != 0)
				isSubSlotAid = true;
		}
		return isSubSlotAid;
	}
	/**
	 * Returns true if facility is a subPort facility, false otherwise
	 * @param facility the facility
	 * @return true or false
	 */
	public static Boolean isSubPortFacilityAid(FacilityI facility)
	{
		Boolean isSubPortAid = false;
		if(facility != null)
		{
			if( facility.getId().getSubPort() != 0)
				isSubPortAid = true;
		}
		return isSubPortAid;
	}
	/**
	 * Returns true if facility is a subSlot facility, false otherwise
	 * @param facilityAid facility aid
	 * @return true or false
	 */
	public static Boolean isSubSlotFacility(String facilityAid, EquipmentModelI modelEquipment)
	{
		if(facilityAid != null && modelEquipment != null)
		{
			FacilityI facility = modelEquipment.getFacilityModel().getFacility(facilityAid);
			if(facility != null )
			{
				return isSubSlotFacilityAid(facility);
			}		
		}
		return false;	
	}
	/**
	 * Returns true if facility is a subPort facility, false otherwise
	 * @param facilityAid facility aid
	 * @return true or false
	 */
	public static Boolean isSubPortFacility(String facilityAid, EquipmentModelI modelEquipment)
	{
		if(facilityAid != null && modelEquipment != null)
		{
			FacilityI facility = modelEquipment.getFacilityModel().getFacility(facilityAid);
			if(facility != null)
			{
				return isSubPortFacilityAid(facility);
			}		
		}
		return false;	
	}
	/**
	 * Method to convert Sub wildcard fiber aid to TL1 display format.
	 * 
	 * @param facilityAid the facility aid
	 * @param wildcardFacAidToConvert the wildcard facility aid to convert
	 * @param modelEquipment the model equipment
	 * @return facility AID in TL1 format
	 */
	public static String convertWildcardFacilityAidToTL1Format(String facilityAid, String wildcardFacAidToConvert, EquipmentModelI modelEquipment){

		String tl1Aid;
		if(facilityAid != null && modelEquipment != null)
		{
			FacilityI facility = modelEquipment.getFacilityModel().getFacility(facilityAid);
			if(facility != null)
			{
				Boolean isSubPortFacility = isSubPortFacilityAid(facility);
				Boolean isSubSlotFacility = isSubSlotFacilityAid(facility);
				tl1Aid = convertSubFiberWildcardAidToTL1Format(wildcardFacAidToConvert, isSubSlotFacility, isSubPortFacility);		
				return tl1Aid;
			}
			else
			{
				return wildcardFacAidToConvert;
			}		
		}
		return wildcardFacAidToConvert;
	}
	
	/**
	 * Method to convert a facility TL1 aid to display format.
	 * 
	 * @param facilityTL1Aid the facility tl1 aid
	 * @param modelEquipment the model equipment
	 * @return facility AID in display format
	 */
	public static String convertFacilityTL1AidToDisplayFormat(String facilityTL1Aid, EquipmentModelI modelEquipment){

		String facilityDisplayAid;
		if(facilityTL1Aid != null && modelEquipment != null)
		{
			FacilityI facility = modelEquipment.getFacilityModel().getFacility(facilityTL1Aid);
			if(facility != null)
			{
				 facilityDisplayAid = facility.toString();
				return facilityDisplayAid;
			}
			else
			{
				return facilityTL1Aid;
			}		
		}
		return facilityTL1Aid;
	}
	/**
	 * This method is a helper method to convert a sub slot / sub port fac aid to a format
	 * which TL1 understands, by inserting the "S" token in front of the
	 * sub slot and sub port parts.
	 * 
	 * eg: 
	 *   Control/Display format: FAC-12-1-13-5-1
	 *   Input to TL1 (sub slot and sub port): FAC-12-1S13-5S1
	 *
	 * @param facilityAid
	 * @param isSubPortAid 
	 * @param isSubSlotAid 
	 * @return
	 */
	private static String convertSubFiberWildcardAidToTL1Format( String facilityAid, Boolean isSubSlotAid, Boolean isSubPortAid ){
		String tl1Token = "S";
		try
		{
			StringBuffer sBuffer = new StringBuffer();

			if( facilityAid == null )
				return null;

			// The result of toUpperCase is discarded, so the aid keeps its original case from here
			// on and the "ALL" checks below are case sensitive.
			facilityAid.toUpperCase();

			String [] facilityAidArray;
			facilityAidArray = facilityAid.split("-");
			if(isSubPortAid && isSubSlotAid)
			{
				// With both sub slot and sub port, a wildcard aid can be shorter than the full six
				// tokens. Six tokens get "S" before both sub parts, five tokens get it before the
				// sub slot only, and four tokens are passed through with dashes.
				if(facilityAid.contains("ALL")){
					if( facilityAidArray.length == 6 )
					{
						sBuffer
						.append( facilityAidArray[0] ).append("-")
						.append( facilityAidArray[1] ).append("-")
						.append( facilityAidArray[2] ).append(tl1Token)
						.append( facilityAidArray[3] ).append("-")
						.append( facilityAidArray[4] ).append(tl1Token)
						.append( facilityAidArray[5] );
					}
					else if( facilityAidArray.length == 5 )
					{
						sBuffer
						.append( facilityAidArray[0] ).append("-")
						.append( facilityAidArray[1] ).append("-")
						.append( facilityAidArray[2] ).append(tl1Token)
						.append( facilityAidArray[3] ).append("-")
						.append( facilityAidArray[4] );
					}
					else if( facilityAidArray.length == 4 )
					{
						sBuffer
						.append( facilityAidArray[0] ).append("-")
						.append( facilityAidArray[1] ).append("-")
						.append( facilityAidArray[2] ).append("-")
						.append( facilityAidArray[3] );
					}
					else
					{
						sBuffer.append(facilityAid);
					}
				}
				else{
					// A non-wildcard aid is assumed to have all six tokens. Fewer tokens throw
					// ArrayIndexOutOfBoundsException, which the catch below turns into returning
					// the input unchanged. Example: FAC-12-1-13-5-1 becomes FAC-12-1S13-5S1.
					sBuffer
					.append( facilityAidArray[0] ).append("-")
					.append( facilityAidArray[1] ).append("-")
					.append( facilityAidArray[2] ).append(tl1Token)
					.append( facilityAidArray[3] ).append("-")
					.append( facilityAidArray[4] ).append(tl1Token)
					.append( facilityAidArray[5] );
				}

			}

			else if(isSubPortAid && !isSubSlotAid)
			{
				if(facilityAid.contains("ALL")){
					if( facilityAidArray.length == 5 )
					{
						sBuffer
						.append( facilityAidArray[0] ).append("-")
						.append( facilityAidArray[1] ).append("-")
						.append( facilityAidArray[2] ).append("-")
						.append( facilityAidArray[3] ).append(tl1Token)
						.append( facilityAidArray[4] );
					}
					else
					{
						sBuffer.append(facilityAid);
					}
				}
				else{
					// A sub port without a sub slot joins only the last token with "S", e.g.
					// FAC-12-1-5-1 becomes FAC-12-1-5S1.
					sBuffer
					.append( facilityAidArray[0] ).append("-")
					.append( facilityAidArray[1] ).append("-")
					.append( facilityAidArray[2] ).append("-")
					.append( facilityAidArray[3] ).append(tl1Token)
					.append( facilityAidArray[4] );
				}
			}
			else if(!isSubPortAid && isSubSlotAid){
				if(facilityAid.contains("ALL")){
					if( facilityAidArray.length == 5 )
					{
						sBuffer
						.append( facilityAidArray[0] ).append("-")
						.append( facilityAidArray[1] ).append("-")
						.append( facilityAidArray[2] ).append(tl1Token)
						.append( facilityAidArray[3] ).append("-")
						.append( facilityAidArray[4] );
					}
					else if( facilityAidArray.length == 4 )
					{
						sBuffer
						.append( facilityAidArray[0] ).append("-")
						.append( facilityAidArray[1] ).append("-")
						.append( facilityAidArray[2] ).append("-")
						.append( facilityAidArray[3] );
					}
					else
					{
						sBuffer.append(facilityAid);
					}
				}
				else{
					// A sub slot without a sub port joins the third and fourth tokens with "S",
					// e.g. FAC-12-1-13-5 becomes FAC-12-1S13-5.
					sBuffer
					.append( facilityAidArray[0] ).append("-")
					.append( facilityAidArray[1] ).append("-")
					.append( facilityAidArray[2] ).append(tl1Token)
					.append( facilityAidArray[3] ).append("-")
					.append( facilityAidArray[4] );
				}
			}
			else if(!isSubPortAid && !isSubSlotAid){
				sBuffer.append(facilityAid);
			}

			return sBuffer.toString();
		}
		catch (Exception e) 
		{
			Context.logError("Exception in PerformanceUtil.parseAidToTL1Format().");
			// On any failure the aid is returned unchanged, so callers always get a usable string,
			// or null when the input was null.
			return facilityAid;
		}
	}
	/**
	 * Method to sort facilities by AID
	 * @param listToBeSorted
	 * @return
	 */
	public static void sortFacilityI(List<FacilityI> listToBeSorted){
		Collections.sort(listToBeSorted,  new AidComparator());
	}
	/**
	 * Method to determine the selected facility for creating counts command
	 * @param modelPMCounts
	 * @param viewShelfLevelInput
	 * @param selectedType
	 * @param selectedShelf
	 * @return
	 */
	public static String createFacilityAid(PMCountsModel modelPMCounts, ShelfLevelInput viewShelfLevelInput, String selectedType, MemberShelf selectedShelf){

		String facilityAid = createFacilityAidInTL1Format(viewShelfLevelInput, selectedType);

		// Cross-connect types are always widened to "-ALL" here, so the payload/XC branch below
		// never runs for them because the aid already ends with "-ALL".
		if ( facilityAid != null && facilityTypesCrossConnects.contains(selectedType) && ! facilityAid.endsWith("-ALL"))
			facilityAid = facilityAid + "-ALL";
		if(facilityAid != null && ! facilityAid.endsWith("-ALL"))
		{
			if(facilityTypesSupportFrequencyOrWavelength.contains(selectedType))
			    facilityAid = facilityAid+"-ALL";
			else if(facilityTypesSupportPayload.contains(selectedType) 
					|| facilityTypesCrossConnects.contains(selectedType))	
			{
				//According to design if the facility type is supporting the payload or XC facility type
				// and it is the only such facility type at the selected filter then use the
				// actual facility AID in the RTRV-PM-PTYPE command.
				Map<String, ArrayList<PMFacilityData>> facilitiesAtSelectedFilter = modelPMCounts.getFacilities(viewShelfLevelInput,selectedShelf);
				// With exactly one facility of this type at the filter, the command targets that
				// facility's AID instead of a wildcard.
				if(facilitiesAtSelectedFilter.get(selectedType) != null && 
						facilitiesAtSelectedFilter.get(selectedType).size() == 1){
					facilityAid =  facilitiesAtSelectedFilter.get(selectedType).get(0).getFacility().getAID();
				}
				else if(facilitiesAtSelectedFilter.get(selectedType) != null && 
						viewShelfLevelInput.getVikingId()!= null){

					for(PMFacilityData data :  facilitiesAtSelectedFilter.get(selectedType)){
						if(data.getFacility().getId().getId().equals(viewShelfLevelInput.getVikingId().getId()))
							return data.getFacility().getAID();
					}
				}
				else
					facilityAid = facilityAid+"-ALL";	
			}
		}


		return facilityAid;
	}
	/**
	 * Method to create the facility AID in TL1 format.
	 * 
	 * @param viewShelfInputs the view shelf inputs
	 * @param type the type
	 * @return the string
	 */
	public static String createFacilityAidInTL1Format(ShelfLevelInput viewShelfInputs,String type)
	{
		// Returns null after logging when the type or shelf is missing. Callers must handle a null
		// aid.
		if(type == null || viewShelfInputs== null || viewShelfInputs.getShelf()==null)
		{
			Context.logError("createFacilityAid() : Could not create facility AID for selected shelf filter and facility type=" + type);
			return null;
		}
		// Builds the aid as type-shelf-slot, then adds "S"+subslot, "-port" and "S"+subport where
		// present. The value "NONE" for sub slot or sub port means the level is absent. Example:
		// OTM4, shelf 1, slot 2, subslot NONE, port 3, subport NONE gives OTM4-1-2-3.
		StringBuffer facilityAid = new StringBuffer(type);
		facilityAid.append("-").append(viewShelfInputs.getShelf());

		if(viewShelfInputs.getSlot()!=null)
		{
			if(viewShelfInputs.getSubSlot()!=null)
			{
				facilityAid.append("-").append(viewShelfInputs.getSlot());

				if(viewShelfInputs.getSubSlot().equals("NONE"))
				{
					if(viewShelfInputs.getPort()!=null)
					{
						facilityAid.append("-").append(viewShelfInputs.getPort());
						if(viewShelfInputs.getSubPort() !=null)
						{
							if(viewShelfInputs.getSubPort().equals("NONE"))
								return facilityAid.toString();
							else
								return facilityAid.append("S").append(viewShelfInputs.getSubPort()).toString();
						}else
						{
							// Only for an explicit port (not ALL) of the E1/E3/DS1/DS3 family is
							// the type renamed to its WAN form for ports above 100 and "-ALL"
							// appended. A non-numeric port here throws NumberFormatException.
							if(!viewShelfInputs.getPort().equals("ALL") && e1e3Ds1Ds3FacilityList.contains(type))
								{
									return getTranslatedFacilityCommand(type, facilityAid,viewShelfInputs.getPort());
							}
							return facilityAid.toString();
						}
					}
					else
						return facilityAid.toString();
				}
				else // subslot exists
				{
					facilityAid.append("S").append(viewShelfInputs.getSubSlot());
					if(viewShelfInputs.getPort()!=null)
					{
						facilityAid.append("-").append(viewShelfInputs.getPort());
						if(viewShelfInputs.getSubPort() !=null)
						{
							if(viewShelfInputs.getSubPort().equals("NONE"))
								return facilityAid.toString();
							else
								return facilityAid.append("S").append(viewShelfInputs.getSubPort()).toString();
						}else
						{
							return facilityAid.toString();
						}
					}
					else
						return facilityAid.toString();
				}
			}
			else  
				return facilityAid.append("-").append(viewShelfInputs.getSlot()).toString();	
		}
		// A shelf without a slot is treated as an unusable filter, and null is returned just as
		// for missing inputs.
		Context.logError("createFacilityAid() : Could not create facility AID for selected shelf filter and facility type=" + type);
		return null;
	}
	
	/**
	 * Gets the performance application menu title.
	 *
	 * @return the performance application menu title
	 */public static String getPerformanceApplicationMenuTitle(){
			
			return VikingResourceAdapter.resources.getStringSafely("Menu.PerformanceMonitoring");
		
	}
	/**
	 * Method to get key from value of a map
	 * @param map
	 * @param value
	 * @return
	 */
	public static String getKeyByValue(LinkedHashMap<String, String> map, String value) {
		
		for ( Map.Entry<String, String> entry : map.entrySet() ) {
		    if ( value.equals( entry.getValue() ) ) {
		        return entry.getKey();
		    }
		}
		return null;
	}

	/**
	 * Gets the PM counts node.
	 *
	 * @param viking the viking
	 * @param filterPanelVisible the filter panel visible
	 * @param aid the aid
	 * @return the PM counts node
	 */
	public static Parent getPMCountsNode(Viking viking,boolean filterPanelVisible, String aid){
		return getPMCountsNode(viking, filterPanelVisible, aid, true);
	}

	/**
	 * Gets the PM counts node, with or without its text filter and refresh pane.
	 */
	public static Parent getPMCountsNode(Viking viking,boolean filterPanelVisible, String aid, boolean textFilterRefreshPaneVisible){
		VikingId vikingId;
		try {
			vikingId = convertAidStringToVikingId(aid);
			String shelf = vikingId.getShelfId() + "";
			String slot  = vikingId.getSlotString();
			String subSlot = vikingId.getSubSlotString();
			String port = vikingId.getPortString();
			String subPort  = vikingId.getSubPortString();
			return getPerformanceApplication(viking).getControlMainWindow().createCountsNode(filterPanelVisible,shelf,slot,subSlot,port,subPort,textFilterRefreshPaneVisible);
		} catch (Exception  e) {
			Context.logError(e);
			return null;
		}
	}
	
	/**
	 * Gets the PM counts specific node.
	 *
	 * @param viking the viking
	 * @param filterPanelVisible the filter panel visible
	 * @param aid the aid
	 * @param facility the facility
	 * @return the PM counts specific node
	 */
	public static Parent getPMCountsSpecificNode(Viking viking,boolean filterPanelVisible, String aid, String facility){
		
		VikingId vikingId;
		try {
			vikingId = convertAidStringToVikingId(aid);	
			return getPerformanceApplication(viking).getControlMainWindow().createSingleFacilityCountsNode(filterPanelVisible,facility,vikingId);
		} catch (Exception  e) {
			Context.logError(e);
			return null;
		}
	}
	
	/**
	 * Gets the PM graph node.
	 *
	 * @param viking the viking
	 * @param filterPanelVisible the filter panel visible
	 * @param aid the aid
	 * @return the PM graph node
	 */
	public static Parent getPMGraphNode(Viking viking,boolean filterPanelVisible, String aid){
		VikingId vikingId;
		try {
			vikingId = convertAidStringToVikingId(aid);
			String shelf = vikingId.getShelfId() + "";
			String slot  = vikingId.getSlotString();
			String subSlot = vikingId.getSubSlotString();
			String port = vikingId.getPortString();
			String subPort  = vikingId.getSubPortString();
			return getPerformanceApplication(viking).getControlMainWindow().createGraphNode(filterPanelVisible, shelf, slot, subSlot, port, subPort);
		} catch (Exception  e) {
			Context.logError(e);
			return null;
		}
	}
	
	/**
	 * Convert aid string to viking id.
	 *
	 * @param aid the aid
	 * @return the viking id
	 */
	public static VikingId convertAidStringToVikingId(String aid){
		VikingId vikingId;
		// The VikingId constructor may throw on a malformed aid. The node builders catch this, log
		// it and return null.
		vikingId = new VikingId(aid, true);
		return vikingId;
	}
	
	/**
	 * Gets the performance application.
	 *
	 * @param viking the viking
	 * @return the performance application
	 */
	public static PerformanceApplication getPerformanceApplication(Viking viking){
		// Assumes the "PerformanceMonitoring" action is registered and that its application is a
		// PerformanceApplication.
		return (PerformanceApplication)viking.getApplicationAction("PerformanceMonitoring").getApplication();
		
	}
	
	/**
	 * Convert facility type for PM profile.
	 *
	 * @param facilityType the facility type
	 * @return the string
	 */
	public static String  convertFacilityTypeForPMProfile(String facilityType){		 
		// Collapses member facility types to the profile-level group names, matching the grouping
		// done for the facility type lists.
		if(facilityType != null && facilityTypesTCM.contains(facilityType) )
		{
			return "TCM"  ;
		}
		else if(facilityType != null && facilityTypesOTM.contains(facilityType) ){
			return "OTMn";
		}
		else if(facilityType != null && facilityTypesODU.contains(facilityType) ){
			return "ODU";
		}
		else if(facilityType != null && facilityType.equals("VT1") ){
			return "VT1.5";
		}
		else if(facilityType != null && facilityType.startsWith("FC") ){
			return "FC";
		}
		else if(facilityType != null && facilityType.startsWith("ETH100G")){
			return "ETHn";
		}
		else if(facilityType != null && facilityType.startsWith("ETH40G")){
			return "ETHn";
		}else{
			return facilityType;
		}

	}
	
	/**
	 * Gets the wavelength from aid.
	 *
	 * @param aid the aid
	 * @return the wavelength from aid
	 */
	public static String getWavelengthFromAid(String aid)
	{
		String[] st = aid.split("-");
		String wavelength = null;
		wavelength = st[st.length-1];
		// Takes the last dash-separated token and puts a decimal point after its fourth character,
		// e.g. "...-153012" gives "1530.12". A last token shorter than six characters throws
		// StringIndexOutOfBoundsException, and a null aid throws NullPointerException.
		wavelength = wavelength.substring(0,4)+"."+wavelength.substring(4, 6);
		return wavelength;
	}
	
	/**
	 * Gets the centre frequency (THz) from the aid of a frequency channel, its last dash-separated
	 * field: "193.1" as it is, "193100" read as "193.100".
	 *
	 * @param aid the aid
	 * @return the centre frequency
	 */
	public static String getCenterFreqFromAid(String aid)
	{
		String[] st = aid.split("-");
		String freq = st[st.length-1];
		if(freq.indexOf('.') < 0 && freq.length() > 3)
			freq = freq.substring(0,3)+"."+freq.substring(3);
		return freq;
	}
	
	/**
	 * Workaround to explicitly trigger the combo box's action handler.
	 */
	public static void invokeComboOnActionWorkaround(ComboBox combo){
		// Fires the combo's handler directly and throws NullPointerException if no onAction
		// handler is set.
		combo.getOnAction().handle(new ActionEvent());
	}
	
	/**
	 * Checks whether the operation is allowed, i.e. the security is not read only.
	 */
	public static boolean isAllowedOperation(VikingSecurity security){
		try{
			if(!security.isReadOnly()){
				  return true;
			}
		}catch (Exception e){
		}
		// Any failure while reading security, including a null security, denies the operation.
		return false;
	}
	
	/**
	 * Gets the key from map.
	 *
	 * @param map the map
	 * @param value the value
	 * @return the key from map
	 */
	public static String getKeyFromMap(Map<String,String>map,String value){
			
		// Returns the value itself when no key maps to it. getKeyByValue returns null in that case
		// and throws NullPointerException for a null value.
		if(map.containsValue(value)){
			for (Map.Entry<String, String> mapData : map.entrySet()) {
			       if(mapData.getValue().equals(value))
			    	    return mapData.getKey();
			}
		}
		return value;
	 }

	
	
	/**
 * Creates the locations sort order depending upon pec.
 *
 * @param facilityType the facility type
 * @param facilityAid the facility aid
 * @param modelEquipment the model equipment
 * @param pmTypeTemplate the pm type template
 * @return the list
 */
public static List<String> getSupportedLocationsSortOrder(String facilityType,String facilityAid, EquipmentModelI modelEquipment, PMTypeTemplate pmTypeTemplate){
		
		List<String> locationsSortOrder = null;
		if( facilityAid != null && facilityType!= null && modelEquipment!=null && pmTypeTemplate!=null){
			FacilityI facility = modelEquipment.getFacilityModel().getFacility(facilityAid);
			VikingEquipmentI equipmentParent =  findParentEquipment(facility, modelEquipment);
		    String pecEquipment = equipmentParent == null ? null: equipmentParent.getEquipmentPEC();
			// PEC-specific template data takes priority. The template-wide defaults are used only
			// when no PEC-specific entry exists or its list is null. This method returns null if
			// any input is null.
			if(pmTypeTemplate.getDataForPecAndFacilityType(pecEquipment, facilityType)!=null){
			    locationsSortOrder = pmTypeTemplate.getDataForPecAndFacilityType(pecEquipment, facilityType).getLocationsSortOrder();
			}
			
			if(locationsSortOrder == null){
			    locationsSortOrder = pmTypeTemplate.getLocationsSortOrder();
			}
		}
		return locationsSortOrder;
	}
 	
	/**
	 * Creates the directions sort order depending upon pec.
	 *
	 * @param facilityType the facility type
	 * @param facilityAid the facility aid
	 * @param modelEquipment the model equipment
	 * @param pmTypeTemplate the pm type template
	 * @return the list
	 */
	public static List<String> getSupportedDirectionsSortOrder(String facilityType,String facilityAid, EquipmentModelI modelEquipment, PMTypeTemplate pmTypeTemplate){
		
		List<String> directionsSortOrder = null;
		if( facilityAid != null && facilityType!= null && modelEquipment!=null && pmTypeTemplate!=null){
			FacilityI facility = modelEquipment.getFacilityModel().getFacility(facilityAid);
			VikingEquipmentI equipmentParent =  findParentEquipment(facility, modelEquipment);
		    String pecEquipment = equipmentParent == null ? null: equipmentParent.getEquipmentPEC();
			if(pmTypeTemplate.getDataForPecAndFacilityType(pecEquipment, facilityType)!=null) {
				directionsSortOrder = pmTypeTemplate.getDataForPecAndFacilityType(pecEquipment, facilityType).getDirectionsSortOrder();
			}
			
			if(directionsSortOrder == null) {
				directionsSortOrder = pmTypeTemplate.getDirectionsSortOrder();
			}
		}
		return directionsSortOrder;
	} 
	
	/**
	 * Method to get the supported locations for a facility type by using the translation key and value pairs list
	 * 
	 * @param facilityType
	 * @param facilityAid
	 * @param modelEquipment
	 * @param pmTypeTemplate
	 * @return
	 */
	public static Map<String,String> getSupportedLocations(String facilityType,String facilityAid, EquipmentModelI modelEquipment, PMTypeTemplate pmTypeTemplate){
		
		Map<String,String> locations = null;
		if( facilityAid != null && facilityType!= null && modelEquipment!=null && pmTypeTemplate!=null){
			FacilityI facility = modelEquipment.getFacilityModel().getFacility(facilityAid);
			VikingEquipmentI equipmentParent =  findParentEquipment(facility, modelEquipment);
		    String pecEquipment = equipmentParent == null ? null: equipmentParent.getEquipmentPEC();
			if(pmTypeTemplate.getDataForPecAndFacilityType(pecEquipment, facilityType)!=null){
			    locations = pmTypeTemplate.getDataForPecAndFacilityType(pecEquipment, facilityType).getLocations();
			}
			
			if(locations == null){
			    locations = pmTypeTemplate.getLocations();
			}
		}
		return locations;
	}
	
	/**
	 * Method to get the supported directions for a facility type by using the translation key and value pairs list
	 * 
	 * @param facilityType
	 * @param facilityAid
	 * @param modelEquipment
	 * @param pmTypeTemplate
	 * @return
	 */
	public static Map<String,String> getSupportedDirections(String facilityType,String facilityAid, EquipmentModelI modelEquipment, PMTypeTemplate pmTypeTemplate){
		
		Map<String,String> directions = null;
		if( facilityAid != null && facilityType!= null && modelEquipment!=null && pmTypeTemplate!=null){
			FacilityI facility = modelEquipment.getFacilityModel().getFacility(facilityAid);
			VikingEquipmentI equipmentParent =  findParentEquipment(facility, modelEquipment);
		    String pecEquipment = equipmentParent == null ? null: equipmentParent.getEquipmentPEC();
			if(pmTypeTemplate.getDataForPecAndFacilityType(pecEquipment, facilityType)!=null) {
				directions = pmTypeTemplate.getDataForPecAndFacilityType(pecEquipment, facilityType).getDirections();
			}
			
			if(directions == null) {
				directions = pmTypeTemplate.getDirections();
			}
		}
		return directions;
	}
	
	/**
	 * Method to sort the facility types to get the associated ones at the top in order as in associated list.
	 * 
	 * @param facilityTypesToSort
	 * @param shelfLevelInputView
	 * @param modelEquipment
	 * @return
	 */
	public static List<String> sortFacilityTypes(List<String> facilityTypesToSort,
			                                     ShelfLevelInput shelfLevelInputView,
			                                     EquipmentModelI modelEquipment){
		        
		String shelf = shelfLevelInputView.getShelf();
		String slot = shelfLevelInputView.getSlot();
		
		return sortList(facilityTypesToSort,findAssociatedFacilityRates(shelf, slot, modelEquipment));
		
		
	}
	
	/**
	 * Find facility rates associated with the selected CP (shelf and slot).
	 *
	 * @param shelf the shelf
	 * @param slot the slot
	 * @param modelEquipment the model equipment
	 * @return the list
	 */
	public static List<String> findAssociatedFacilityRates(String shelf, String slot, EquipmentModelI modelEquipment){
		
		List<String> facilityRates = new ArrayList<String>();
		
		try{
			if(shelf != null && slot != null){
				// The Id constructor takes slot before shelf. Non-numeric input yields an empty
				// list.
				Id id = new Id(Integer.parseInt(slot), Integer.parseInt(shelf), true);
				
				EquipmentI equipment = modelEquipment.findEquipment(id);
				
				if(equipment != null){
					FacilityRateI[] facilityRatesArray = equipment.getType().getAssociatedFacilityRate();
					
					for(FacilityRateI rate : facilityRatesArray){
						facilityRates.add(rate.getKey());
					}
				}
			}
		}catch(NumberFormatException e){
			// Non numeric shelf or slot: no associated rates are returned
		}
		
		return facilityRates; 
	}
	
	/**
	 * Method to sort the values to be sorted so placed at top in order.
	 * 
	 * @param valuesToSort
	 * @param referenceListForSorting
	 * @return
	 */
	public static List<String> sortList(List<String> valuesToSort,List<String> referenceListForSorting){
		
		List<String> sortedValues = new ArrayList<String>();
		
		if(valuesToSort != null && referenceListForSorting != null){
			//First sort the values in alphabetical order
			Collections.sort(valuesToSort);
			
			//Iterate the values to be sorted and add elements from values to be sorted which matches values in reference list 
			for(String refer : referenceListForSorting){
				if(valuesToSort.contains(refer)){
					sortedValues.add(valuesToSort.remove(valuesToSort.indexOf(refer)));
				}
			}
			
			//Now add values left  in values to be sorted to the sorted values list.
			if(valuesToSort.size() != 0){
				
				sortedValues.addAll(valuesToSort);
				
			}
		}
		
		return sortedValues;
	}
	
	/**
	 * Method to select all if present in the combobox
	 * 
	 * @param comboBox
	 */
	public static void selectAllIfPresent(ComboBox<String> comboBox){
		if(comboBox.getItems()!= null && comboBox.getItems().contains("All"))
		{
			comboBox.getSelectionModel().select("All");
		}
		
		// When both "All" and "ALL" exist, "ALL" is selected last and wins.
		if(comboBox.getItems()!= null && comboBox.getItems().contains("ALL"))
		{
			comboBox.getSelectionModel().select("ALL");
		}
	}
	
	public static void contextLaunchFrom1C(PerformanceApplication application){
		graphContextLaunchFrom1C(application);
		countsContextLaunchFrom1C(application);
	}
	
	public static void graphContextLaunchFrom1C(PerformanceApplication application){
		try{
			if(application!= null && application.getControlMainWindow()!= null && 
					application.getControlMainWindow().getControlsGraphTabView()!= null){
				String contextString =  SiteManager.oneControlContextAid;
				// The 1C context aid must have exactly four dash-separated parts,
				// <facType>-<shelf>-<slot>-<port>. Anything else skips preselection, but the graph
				// tab is still selected.
				if( (contextString != null) && (!(contextString.isEmpty()) )){
					String[] parseContextString = contextString.split("-");
					if(parseContextString.length==4){
						//proceed only if there are 4 values, i.e, <facType>-<shelf>-<slot>-<port>
						String facType = parseContextString[0];
						String shelf = parseContextString[1];
						String slot = parseContextString[2];
						String port = parseContextString[3];
						
						Set<String> keysGraphTab = application.getControlMainWindow().getControlsGraphTabView().keySet();
						Iterator<String> itr = keysGraphTab.iterator();
						// Only the first tab control from the key set is driven. Which one that is
						// depends on the map's iteration order.
						if(itr.hasNext()){
							String graphTab = itr.next();
							// Clearing and reselecting the same shelf index re-fires the selection
							// listeners, so dependent slot and port combos are repopulated before
							// they are searched below.
							int indexLastSelectedShelf = application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboShelf().getSelectionModel().getSelectedIndex();
							application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboShelf().getSelectionModel().clearSelection();
							application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboShelf().getSelectionModel().select(indexLastSelectedShelf);
							
							if(!(shelf.equals(application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboShelf().getSelectionModel().getSelectedItem().getShelfNumber()+""))){
								MemberShelf shelfToSelect = null;
								for(MemberShelf memberShelf : application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboShelf().getItems()){
									if(shelf.equals(memberShelf.getShelfNumber()+"")){
										shelfToSelect = memberShelf;
										break;
									}
								}
									
								if(shelfToSelect != null){
									application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboShelf().getSelectionModel().select(shelfToSelect);
								}
							}
							
							if(application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboSlot().getItems().contains(slot)){
								application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboSlot().getSelectionModel().select(slot);
							}
							
							if(application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboPort().getItems().contains(port)){
								application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getComboPort().getSelectionModel().select(port);
							}
							
							application.getControlMainWindow().getControlsGraphTabView().get(graphTab).setLastSelectedFacilityTypeTabTitle(facType);
							application.getControlMainWindow().getControlsGraphTabView().get(graphTab).getButtonPlotGraph().fire();
						}
					}
				}
				
				application.getControlMainWindow().getTabPanePerformanceApp().getSelectionModel().select(application.getControlMainWindow().getTabPmGraph());
			}
		}catch (Exception e) {
			Context.logError(e);
		}
	}
	
	public static void countsContextLaunchFrom1C(PerformanceApplication application){
		try{
			if(application!= null && application.getControlMainWindow()!= null && 
					application.getControlMainWindow().getControlsCountsTabView()!= null){
				String contextString =  SiteManager.oneControlContextAid;
				if( (contextString != null) && (!(contextString.isEmpty()) )){
					String[] parseContextString = contextString.split("-");
					if(parseContextString.length==4){
						//proceed only if there are 4 values, i.e, <facType>-<shelf>-<slot>-<port>
						String facType = parseContextString[0];
						String shelf = parseContextString[1];
						String slot = parseContextString[2];
						String port = parseContextString[3];
						
						
						Set<String> keysCountTab = application.getControlMainWindow().getControlsCountsTabView().keySet();
						Iterator<String> itr = keysCountTab.iterator();
						if(itr.hasNext()){
							String countTab = itr.next();
							int index = application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboShelf().getSelectionModel().getSelectedIndex();
							application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboShelf().getSelectionModel().clearSelection();
							application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboShelf().getSelectionModel().select(index);
							
							if(!(shelf.equals(application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboShelf().getSelectionModel().getSelectedItem().getShelfNumber()+""))){
								MemberShelf shelfToSelect = null;
								for(MemberShelf memberShelf : application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboShelf().getItems()){
									if(shelf.equals(memberShelf.getShelfNumber()+"")){
										shelfToSelect = memberShelf;
										break;
									}
								}
									
								if(shelfToSelect != null){
									application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboShelf().getSelectionModel().select(shelfToSelect);
								}
							}
							
							if(application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboSlot().getItems().contains(slot)){
								application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboSlot().getSelectionModel().select(slot);
							}
							
							if(application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboPort().getItems().contains(port)){
								application.getControlMainWindow().getControlsCountsTabView().get(countTab).getComboPort().getSelectionModel().select(port);
							}
							
							application.getControlMainWindow().getControlsCountsTabView().get(countTab).setLastSelectedFacilityTypeTabTitle(facType);
						}
					}
				}
				
				// This selects the graph tab, not the counts tab.
				application.getControlMainWindow().getTabPanePerformanceApp().getSelectionModel().select(application.getControlMainWindow().getTabPmGraph());
			}
		}catch (Exception e) {
			Context.logError(e);
		}
	}
	
	/**
	 * Maps WAN and mixed-rate facility keys to the base PM type, e.g. E1DS3 to E1. Other keys are
	 * returned unchanged.
	 */
	static String getTranslatedKeyValue(String facType)
	{
		if(facType == null)
			return null;

		if("DS1WAN".equals(facType) || "DS1DS3".equals(facType))
			return "DS1";

		if("DS3WAN".equals(facType))
			return "DS3";

		if("E1WAN".equals(facType) || "E1E3".equals(facType) || "E1DS3".equals(facType) )
			return "E1";

		if("E3WAN".equals(facType))
			return "E3";

		return facType; 
	}

	static String getTranslatedFacilityCommand(String facType, StringBuffer facilityAid, String portNumber)
	{
		String facilityAidCmd = facilityAid.toString();
		// Ports numbered above 100 are addressed with the WAN variant of the type, e.g.
		// DS1-1-2-101 becomes DS1WAN-1-2-101-ALL. replaceAll treats the type as a regular
		// expression and replaces every occurrence in the aid, not only the prefix.
		if(Integer.parseInt(portNumber) > 100)
		{
			if("DS1".equals(facType))
				facilityAidCmd = facilityAidCmd.replaceAll("DS1", "DS1WAN");
			else if("DS3".equals(facType))
				facilityAidCmd = facilityAidCmd.replaceAll("DS3", "DS3WAN");
			else if("E1".equals(facType))
				facilityAidCmd = facilityAidCmd.replaceAll("E1", "E1WAN");
			else if("E3".equals(facType))
				facilityAidCmd = facilityAidCmd.replaceAll("E3", "E3WAN");
		}
		return facilityAidCmd.concat("-ALL");
	}
}
