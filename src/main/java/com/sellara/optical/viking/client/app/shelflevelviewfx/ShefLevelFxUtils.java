/*
 * Builds per-shelf lookup tables of provisioned equipment and inventory circuit packs, and turns
 * alarm counts into JavaFX border and stroke highlights for a shelf-level view. The constructor
 * blocks until both models report they are loaded for the shelf. The equipment and inventory maps
 * are then filled on the first lookup and reused. The lookup helpers search those cached maps by
 * slot, sub-slot, port and type, while the pluggable-port queries read the models directly and
 * fall back from equipment to inventory. Every highlight picks the most severe nonzero count from
 * the alarm model's four-element array, ordered critical, major, minor, warning.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFXAlarmModel;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.AlarmSeverity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public class ShefLevelFxUtils {
	/**
	 * Filled by populateInventoryCardsMap; once non-null it marks the inventory map as built,
	 * while callers receive tempCPTable, a clone taken at the end of that method.
	 */
	Hashtable<CircuitPackI, String> cpTable = null;
	/**
	 * Same role for equipment as cpTable: non-null means populateEquipCardsMap has run, and
	 * getEquipmentCardsMap hands out the tempEquipTable clone.
	 */
	Hashtable<VikingEquipmentI, String> equipTable = null;
	Hashtable<CircuitPackI, String> tempCPTable = null;
	Hashtable<VikingEquipmentI, String> tempEquipTable = null;
	String shelfAID;
	EquipmentModel theEqptModel;
	InventoryModel theInvModel;
	Viking product;
	/**
	 * Each color code is cut to its six hex digits, with or without the "0x" prefix, which are
	 * used as a hex color after "#" in CSS and passed to Color.web.
	 */
	public static String ALARM_COLOR_CRITICAL = AlarmSeverity.getColorCode("COLOR_ALARM_CRITICAL", 0, 6);
	public static String ALARM_COLOR_MAJOR = AlarmSeverity.getColorCode("COLOR_ALARM_MAJOR", 0, 6);
	public static String ALARM_COLOR_MINOR = AlarmSeverity.getColorCode("COLOR_ALARM_MINOR", 0, 6);
	public static String ALARM_COLOR_WARNING = AlarmSeverity.getColorCode("COLOR_ALARM_WARNING", 0, 6);
	public static String ALARM_COLOR_DEFAULT = AlarmSeverity.getColorCode("COLOR_ALARM_DEFAULT", 0, 6);
	/**
	 * Shelf number as text, taken from the second dash-separated field of the AID (an AID "X-3"
	 * yields "3") and parsed to int wherever a model query or Id needs it.
	 */
	String shelfNo;

	/**
	 * Read by every border method; when false they apply the plain, unalarmed style without
	 * querying alarm counts.
	 */
	private boolean isAlarmHighlightEnabled = true;
	/**
	 * Per-shelf alarm source; every count array it returns is read as {critical, major, minor,
	 * warning}.
	 */
	ShelfLevelViewFXAlarmModel slvAlarmModel ;
	/**
	 * Names matched exactly by isPluggable, so a port type string must use these upper-case
	 * spellings.
	 */
	private enum PORTType {
		SFP,XFP,CFP,QSFP,SFPPLUS
		
	}

	/**
	 * Obtains the shelf's equipment and inventory models from the product, then polls every 500 ms
	 * until equipment retrieval is complete and inventory is populated for this shelf number. This
	 * blocks the calling thread. An interruption is printed and polling continues. A shelfId
	 * without a dash throws when shelfNo is derived.
	 */
	public ShefLevelFxUtils(Viking prod, String shelfId){
		this.shelfAID=shelfId;
		this.product=prod;
		slvAlarmModel = new ShelfLevelViewFXAlarmModel(product, shelfAID);
		theEqptModel = (EquipmentModel) prod.getShelfModel().getEquipmentModel();
		theInvModel = (InventoryModel)((VikingShelfModel)prod.getShelfModel()).getInventoryModel();
		shelfNo = shelfAID.split("-")[1];
		// Wait until both the equipment and inventory models are populated
		while(!(theEqptModel.isRtrvEqptCmplted() && theInvModel.isPopulated(Integer.valueOf(shelfNo).intValue()))){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				System.err.println("SLV Launch: InterruptedException->in waiting to populate the eqipment Model and Inventory Model");
			}
		}
	}


	/**
	 * Builds the inventory map on the first call only; later calls return the clone made then, so
	 * inventory changes are not seen until populateInventoryCardsMap is called again.
	 */
	public Hashtable<CircuitPackI,String> getInventoryCardsMap() {
		if (cpTable != null)
		return tempCPTable;
		populateInventoryCardsMap(theInvModel);
		return tempCPTable;  
	}

	public  Hashtable<VikingEquipmentI,String> getEquipmentCardsMap() {

		if((equipTable != null)){
			return tempEquipTable;
		}
		populateEquipCardsMap(theEqptModel);
		return tempEquipTable;  
	}
	
	
	
	/**
	 * Maps each circuit pack on this shelf to its PEC text. A pack without a PEC is kept with "-"
	 * only when its base string is FILLER (any case). Any other pack without a PEC is left out, so
	 * the lookup methods never see it. Calling this again rebuilds both tables.
	 */
	public void populateInventoryCardsMap(InventoryModelI inventoryModel) {
		cpTable = new Hashtable<CircuitPackI, String>();

		List<CircuitPackI> circuitPecList = (List<CircuitPackI>) ((InventoryModel) inventoryModel).getData(Integer.parseInt(shelfNo));
		
		for (CircuitPackI cpl : circuitPecList) {
			Object pec = cpl.getAttributes().getPropertyValue("PEC");
			if (pec != null) {
				String pecID = pec.toString();
				cpTable.put(cpl,pecID);
			} else if (cpl.getBaseString().equalsIgnoreCase("FILLER")) {
				cpTable.put(cpl,"-");


			}
		}
		// Lookups are served from this copy rather than from cpTable itself.
		tempCPTable = (Hashtable<CircuitPackI,String>)cpTable.clone();
	}

	/**
	 * Same scheme as the inventory map but keyed by equipment, using the PROVPEC attribute and the
	 * equipment base string to detect fillers; the list comes from the model's shelf-level-view
	 * data for this shelf.
	 */
	@SuppressWarnings("unchecked")
	public void populateEquipCardsMap(EquipmentModelI equipModel) {
		equipTable = new Hashtable<VikingEquipmentI, String>();
		List<VikingEquipmentI> circuitPecList = ((EquipmentModel)equipModel).getDataForSLV(Integer.parseInt(shelfNo));

		for (VikingEquipmentI veI : circuitPecList) {
			Object pec = veI.getAttributes().getPropertyValue("PROVPEC");
			if (pec != null) {
				String pecID = pec.toString();
				equipTable.put(veI, pecID);

			} else if (veI.getEqpBaseString().equalsIgnoreCase("FILLER")) {
				equipTable.put(veI,"-");
			}

		}
		tempEquipTable = (Hashtable<VikingEquipmentI, String>)equipTable.clone();
	}
	
	
	/**
	 * Collects port numbers of pluggable equipment in the given slot and, only if none is found,
	 * of pluggable circuit packs from inventory. portType only gates the search. Unless it is one
	 * of the PORTType names, every candidate is rejected and the list is empty. Otherwise all
	 * pluggables in the slot are counted, whatever their own type.
	 */
	public  ArrayList<Integer> getUsedPluggabelPorts(int slot, String portType){
		ArrayList<Integer> usedPorts = new ArrayList<Integer>();
		VikingEquipmentI[] slotEqps = theEqptModel.getEquipmentforSlot(new Id(slot,Integer.parseInt(shelfNo),true));
		
		for( VikingEquipmentI eqp : slotEqps){
			if(eqp.getType().isPluggable() && isPluggable(portType)){
				usedPorts.add(eqp.getId().getPort());
			}
		}
		
		if(usedPorts.isEmpty()){
			//Search details from inventory	
			CircuitPackI[] slotCps = theInvModel.getSuGbCircuitPacks(new Id(slot,Integer.parseInt(shelfNo),true));
			
			for(CircuitPackI cp : slotCps){
				if(cp.isPluggable() && isPluggable(portType)){
					usedPorts.add(cp.getId().getPort());
				}
			}
		}
		
		return usedPorts;
	}
	
	
	/**
	 * Returns details for the pluggable at the given port. From equipment it gives PROVPEC, CTYPE
	 * and AID in that order, repeated per match. Only if equipment yields nothing does it read
	 * inventory, giving PEC and CTYPE with no AID, so a single match gives three entries or two.
	 * portType gates the search as in getUsedPluggabelPorts.
	 */
	public  ArrayList<String> getUsedPluggabelPortsDetails(int slot,int port, String portType){
		ArrayList<String> portsDetailList = new ArrayList<String>();
		VikingEquipmentI[] slotEqps = theEqptModel.getEquipmentforSlot(new Id(slot,Integer.parseInt(shelfNo),true));
		
		for( VikingEquipmentI eqp : slotEqps){
			if(eqp.getType().isPluggable() && isPluggable(portType)){
				if(eqp.getId().getPort() == port){
					portsDetailList.add(eqp.getAttributes().getPropertyValue("PROVPEC").toString());
					portsDetailList.add(eqp.getAttributes().getPropertyValue("CTYPE").toString());
					portsDetailList.add(eqp.getAID());
				}
			}
		}
		
		if(portsDetailList.isEmpty()){
			//Search details from inventory	
			CircuitPackI[] slotCps = theInvModel.getSuGbCircuitPacks(new Id(slot,Integer.parseInt(shelfNo),true));
			
			for(CircuitPackI cp : slotCps){
				if(cp.isPluggable() && isPluggable(portType)){
					if(cp.getId().getPort() == port){
						portsDetailList.add(cp.getAttributes().getPropertyValue("PEC").toString());
						portsDetailList.add(cp.getAttributes().getPropertyValue("CTYPE").toString());
					}
				}
			}
		}
		
		return portsDetailList;
	}
	
	/**
	 * Exact, case-sensitive comparison, so "SFP" is accepted while "sfp" and null are not.
	 */
	public boolean isPluggable(String pType){
		for(PORTType type : PORTType.values()) {
			if(type.name().equals(pType)) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Styles the shelf node with the default background and a 2-pixel border at inset 5, colored
	 * by the shelf's aggregated counts. For example, counts {0, 2, 5, 0} give the major color,
	 * since critical is zero and major is checked before minor. With no alarms, or with
	 * highlighting off, the border keeps the default color.
	 */
	Node getShelfAlarmBorderEffect(Node node){

		String cssBordering = "-fx-background-color: #"+ALARM_COLOR_DEFAULT+";"+
				"-fx-border-color:#"+ALARM_COLOR_DEFAULT+";"+
				"-fx-border-insets:5;"+
				"-fx-border-radius:0;"+
				"-fx-border-width:2.0;";
		
		if(!isAlarmHighlightEnabled) {
			node.setStyle(cssBordering);
			return node;
		}

		int[] alarmCount = getSlvAlarmModel().getShelfAlarmsCountsAggregated();
		int critical = alarmCount[0];
		int major = alarmCount[1];
		int minor = alarmCount[2];
		int warning =alarmCount[3];
		if(critical>0){
			cssBordering = "-fx-background-color: #"+ALARM_COLOR_DEFAULT+";"+
					"-fx-border-color:#"+ALARM_COLOR_CRITICAL+";"+
					"-fx-border-insets:5;"+
					"-fx-border-radius:0;"+
					"-fx-border-width:2.0";
		}else if(major>0){
			cssBordering = "-fx-background-color: #"+ALARM_COLOR_DEFAULT+";"+
					"-fx-border-color:#"+ALARM_COLOR_MAJOR+";"+
					"-fx-border-insets:5;"+
					"-fx-border-radius:0;"+
					"-fx-border-width:2.0";
		}else if(minor > 0){
			cssBordering = "-fx-background-color: #"+ALARM_COLOR_DEFAULT+";"+
					"-fx-border-color:#"+ALARM_COLOR_MINOR+";"+
					"-fx-border-insets:5;"+
					"-fx-border-radius:0;"+
					"-fx-border-width:2.0";
		}else if(warning > 0){
			cssBordering = "-fx-background-color: #"+ALARM_COLOR_DEFAULT+";"+
					"-fx-border-color:#"+ALARM_COLOR_WARNING+";"+
					"-fx-border-insets:5;"+
					"-fx-border-radius:0;"+
					"-fx-border-width:2.0";
		}

		if(cssBordering != null)
			node.setStyle(cssBordering);
		return node;
	}
	
	/**
	 * A null node is returned untouched; slot and subSlot must be decimal integers because they
	 * are parsed before the counts are looked up.
	 */
	Node getCardAlarmBorderEffect(String equipType, Node node,String slot, String subSlot, String port){
		
		if(node==null)
			return node;
		
		// The unalarmed style has zero border width, so no border is drawn.
		String cssBordering = "-fx-border-color:#"+ALARM_COLOR_DEFAULT+" ; \n"+
				"-fx-border-insets:-0;\n"+
				"-fx-border-radius:0;\n"+
				"-fx-border-width:0.0";

		if(!isAlarmHighlightEnabled) {
			node.setStyle(cssBordering);
			return node;
		}

		int[] alarmCount = getSlotAlarmCount(equipType, Integer.valueOf(slot), Integer.valueOf(subSlot));
		int critical = alarmCount[0];
		int major = alarmCount[1];
		int minor = alarmCount[2];
		int warning =alarmCount[3];

		// The alarmed styles use an inset of -2, which places the 2-pixel border just outside the
		// node's edge instead of over the card's content.
		if(critical>0){
			cssBordering = "-fx-border-color:#"+ALARM_COLOR_CRITICAL+" ; \n"+
					"-fx-border-insets:-2;\n"+
					"-fx-border-radius:0;\n"+
					"-fx-border-width:2.0";
		}
		else if (major>0){
			cssBordering="-fx-border-color:#"+ALARM_COLOR_MAJOR+" ; \n"+
					"-fx-border-insets:-2;\n"+
					"-fx-border-radius:0;\n"+
					"-fx-border-width:2.0";
		}
		else if(minor > 0){
			cssBordering="-fx-border-color:#"+ALARM_COLOR_MINOR+" ; \n"+
					"-fx-border-insets:-2;\n"+
					"-fx-border-radius:0;\n"+
					"-fx-border-width:2.0";
		}else if(warning > 0){
			cssBordering="-fx-border-color:#"+ALARM_COLOR_WARNING+" ; \n"+
					"-fx-border-insets:-2;\n"+
					"-fx-border-radius:0;\n"+
					"-fx-border-width:2.0";
		}


		node.setStyle(cssBordering);
		return node;
	}

	/**
	 * Uses this utility's own shelf number for the lookup.
	 */
	Node getPortAlarmBorderEffect(Rectangle node, String slot, String subSlot,String port){
		return getPortAlarmBorderEffect(node, shelfNo, slot, subSlot, port);
	}

	/**
	 * Rectangle variant: the stroke is set to the most severe alarm color with width 1, or removed
	 * with width 0 when there are no alarms or highlighting is off.
	 */
	Node getPortAlarmBorderEffect(Rectangle node, String shelf, String slot, String subSlot,String port){
		if(!isAlarmHighlightEnabled){ 
			node.setStroke(null);
			node.setStrokeWidth(0.0);
			return node;
		}
		int[] alarmCount = slvAlarmModel.getAlarmCount(shelf, slot, subSlot, port);
		int critical = alarmCount[0];
		int major = alarmCount[1];
		int minor = alarmCount[2];
		int warning =alarmCount[3];
		Color color = null;

		if(critical>0){
			color=Color.web(ALARM_COLOR_CRITICAL);
		}
		else if (major>0){
			color=Color.web(ALARM_COLOR_MAJOR);
		}else if(minor > 0){
			color=Color.web(ALARM_COLOR_MINOR);
		}else if(warning > 0){
			color=Color.web(ALARM_COLOR_WARNING);
		}else{
			node.setStroke(null);
			node.setStrokeWidth(0.0);
			return node;
		}

		node.setStroke(color);
		node.setStrokeWidth(1.0);


		return node;
	}

	/**
	 * Cases are tried in this order. On a CPL product, GMD, UOSC and DOSC types get card plus AP
	 * inventory counts. DS1TM types report zeros. Types in the alarm model's nonCardList use
	 * inventory counts for the slot. Everything else uses the card's slot and sub-slot counts with
	 * an empty port.
	 */
	public int[] getSlotAlarmCount(String equipType,int slot, int subslot){
		
		// Zeros until filled, so the DS1TM early return reports no alarms.
		int[] alamCount= new int[4];
		 if(isAlarmOnCPLOsc(equipType,slot,subslot,alamCount)){
				return alamCount;
			}
		 if(equipType.startsWith("DS1TM")){
			 return alamCount;
		 }
		
		 if(slvAlarmModel.nonCardList.contains(equipType)){
			return slvAlarmModel.getInventoryAlarmsCounts(equipType,String.valueOf(slot));
			
		}else{

			
			return  slvAlarmModel.getAlarmCount(String.valueOf(slot), String.valueOf(subslot),"");
		}

		
	}
	
	/**
	 * Counts are queried at sub-slot "0" for the given slot and port.
	 */
	public int[] getPortAlarmCount(String slot, String subSlot,String port){
		return slvAlarmModel.getAlarmCount(slot, "0",port);
	}
	
	/**
	 * Returns the first non-pluggable equipment at sub-slot 0 whose slot string equals slot
	 * ignoring case, or null. Only equipment kept in the cached map (with PROVPEC, or a filler)
	 * can be found. If several match, Hashtable iteration order decides which is returned.
	 */
	protected  VikingEquipmentI getEqpForSlot(String slot){
		VikingEquipmentI eqip = null;
		Hashtable<VikingEquipmentI,String> equipTable =getEquipmentCardsMap();
		for (VikingEquipmentI pack : equipTable.keySet()) {
			String slotNum = pack.getId().getSlotString();
		
			if (slotNum.equalsIgnoreCase(slot)) {
				if( !(pack.getType().isPluggable()) && pack.getId().getSubSlotForRelease11AndAbove() == 0 ){
					eqip = pack;
					break;
				}
			}
		}
		return eqip;
	}

	 /**
	  * Needs exact slot and sub-slot numbers plus a case-sensitive type key; returns the first
	  * match in map iteration order, or null.
	  */
	 protected  VikingEquipmentI getEqpForSlot(int slot,int subSlot,String eqptType){
		VikingEquipmentI eqip = null;
		Hashtable<VikingEquipmentI,String> equipTable =getEquipmentCardsMap();

		for (VikingEquipmentI pack : equipTable.keySet()) {

			int slotNum = pack.getId().getSlot();
			int subSlotNum = pack.getId().getSubSlotForRelease11AndAbove();
			if (slotNum == slot) {
				if( subSlotNum == subSlot && pack.getType().getKey().equals(eqptType)){
					eqip = pack;
					break;
				}
			}
		}
		return eqip;
	}
	 
	 /**
	  * First pluggable in the cached map whose slot and port strings both match ignoring case, or
	  * null.
	  */
	 protected  VikingEquipmentI getPluggableForPort(String slot,String port){
			VikingEquipmentI eqip = null;
			Hashtable<VikingEquipmentI,String> equipTable =getEquipmentCardsMap();

			for (VikingEquipmentI pack : equipTable.keySet()) {
				
				IdI eqpId = pack.getId();
				String eqpSlot = eqpId.getSlotString();
				String eqpPort = eqpId.getPortString();
				
				if(pack.getType().isPluggable()) {
					if( eqpSlot.equalsIgnoreCase(slot) && eqpPort.equalsIgnoreCase(port) ) {
						eqip = pack;
						break;
					}
				}
			}
			return eqip;
		}
		
	 /**
	  * Matches slot and port strings ignoring case and requires the Id's type to equal eqptType
	  * ignoring case; null when nothing in the cached map matches.
	  */
	 protected  VikingEquipmentI getEqpForPort(String slot,String port,String eqptType)
		{
			VikingEquipmentI eqip = null;
			Hashtable<VikingEquipmentI,String> equipTable =getEquipmentCardsMap();
		
			for (VikingEquipmentI pack : equipTable.keySet()) {
				String slotNum = pack.getId().getSlotString();
				String portNum = pack.getId().getPortString();
				if ( (slotNum.equalsIgnoreCase(slot)) && (port.equalsIgnoreCase(portNum)) ) {
					//if equip type is for same as of Circuit Pack type then only get details
					if(eqptType.equalsIgnoreCase(pack.getId().getType()))
					{
						eqip = pack;
						break;
					}
				}
			}
			return eqip;
		}

		/**
		 * Inventory counterpart of getEqpForPort, searching the cached circuit-pack map with the
		 * same case-insensitive slot, port and type tests.
		 */
		protected   CircuitPackI getCktPackPort(String slot,String port,String cktPackType)
		{
			CircuitPackI cktpack = null;
			Hashtable<CircuitPackI,String> invTable =getInventoryCardsMap();
			for (CircuitPackI pack : invTable.keySet()) {
				String slotNum = pack.getId().getSlotString();
				String portNum = pack.getId().getPortString();
				if ( (slotNum.equalsIgnoreCase(slot)) && (port.equalsIgnoreCase(portNum)) ) {
					//if equip type is for same as of Circuit Pack type then only get details
					if(cktPackType.equalsIgnoreCase(pack.getId().getType()))
					{
						cktpack = pack;
						break;
					}

				}

			}
			return cktpack;
		}

		/**
		 * Compares the pack's whole Id text against slotNum, not just a slot field, and only among
		 * packs whose slot type is CARD; returns null when none matches.
		 */
		protected  CircuitPackI getCKTPackForSlot(String slotNum){
			CircuitPackI cktpack = null;

			Hashtable<CircuitPackI,String> invTable =getInventoryCardsMap();
			for (CircuitPackI pack : invTable.keySet()) {

				String slot = pack.getId().toString(); 
				if(pack.getSlotType().equalsIgnoreCase("CARD")){
					if (slot.equalsIgnoreCase(slotNum)) {
						cktpack = pack;
						break;
					}
				}
			}
			return cktpack;
		}
		
		public ShelfLevelViewFXAlarmModel getSlvAlarmModel() {
			return slvAlarmModel;
		}

		/**
		 * Affects only later border calls; nodes already styled keep their look until restyled.
		 */
		public void setAlarmHighlightDisplayFlag(boolean isAlarmHighlight) {
			isAlarmHighlightEnabled = isAlarmHighlight;
		}
		
		/**
		 * Applies when the product is CPL and the type is GMD or UOSC (any case) or starts with
		 * DOSC. It then adds the AP inventory counts for the slot to the card counts, element by
		 * element, into alarmHolder and returns true. For example, card {1, 0, 2, 0} plus AP {0,
		 * 1, 0, 0} gives {1, 1, 2, 0}. Otherwise alarmHolder is left untouched and false is
		 * returned.
		 */
		private boolean isAlarmOnCPLOsc(String equipType, int slot, int subslot,int[] alarmHolder){
			
			if(product.isCPLShelf() && (equipType.equalsIgnoreCase("GMD") || equipType.equalsIgnoreCase("UOSC")||
					equipType.startsWith("DOSC") )){
				
				int[] finalEnvAlarmCounts = slvAlarmModel.getInventoryAlarmsCounts("AP",String.valueOf(slot));
				int[] finalCardAlarmCounts = slvAlarmModel.getAlarmCount(String.valueOf(slot), String.valueOf(subslot),"");
		        
				for(int indx=0;indx<4;indx++){
		        	alarmHolder[indx]=finalCardAlarmCounts[indx]+finalEnvAlarmCounts[indx];
		        }
				
				return true;				
			}
			return false;
		}
		
		/**
		 * Asks the member shelf for this shelf number; if that lookup throws for any reason, the
		 * product-level CPL flag decides instead.
		 */
		public boolean isCplShelf()
		{

			try {
				/* Get Member Shelf*/
				MemberShelf memberShelf=((VikingShelfModel)product.getShelfModel()).getMemberShelfModel().getMemberShelf(Integer.parseInt(shelfNo));
				if(memberShelf.isCPLShelf()){
					return true;
				}
			} catch (Exception e) {
				return product.isCPLShelf();
			}

			return false;
		}
		
		/**
		 * Null inputs give false. True for AIDs starting with DS1TM, for slots above 50, or for
		 * slots above 24 on shelf types starting with the two-slot prefix tested here. In the last
		 * two cases an AID whose first dash field is PPC6 (any case) is excluded. For example,
		 * slot 30 is passive on such a shelf but not on others.
		 */
		boolean isPassiveCircuitPack(String cardAid,IdI cardId){
			if(cardAid== null || cardId == null)
				return false;
			if(cardAid.startsWith("DS1TM") || ( cardId.getSlot() > 50 && 
					!cardAid.split("-")[0].equalsIgnoreCase("PPC6") ) || (product.getShelfType().startsWith("6500 2-SLOT") && 
							 !cardAid.split("-")[0].equalsIgnoreCase("PPC6") && cardId.getSlot() > 24 ))
					return true;
			
			return false;
		}
		
	/**
	 * Like getEqpForSlot(int, int, String), but searches the equipment model's list for the slot
	 * instead of the cached map, so equipment without PROVPEC can also be found; returns the first
	 * match in the model's order, or null.
	 */
	protected VikingEquipmentI getEqipForSlot(int slot,int subSlot,String eqptType) {
		VikingEquipmentI[] slotEqps = theEqptModel.getEquipmentforSlot(new Id(slot,Integer.parseInt(shelfNo),true));
		for( VikingEquipmentI eqp : slotEqps){
			if(eqp.getId().getSlot() == slot && eqp.getId().getSubSlotForRelease11AndAbove()==subSlot && eqp.getType().getKey().equals(eqptType)){
				return eqp;
			}
		}
		return null;
	}
}
