package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingController;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.photonicconnections.common.PhotonicConnectionUtil;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingNodalModel;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.SiteOtsController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModelFacade;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.util.Constant;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * API for utilities to support cross connect Viking manager functions.
 */
public class PhotonicConnectionLogic 
  implements PhotonicConnectionResourcesI {

    private static final String ALL = "ALL";;

    private final static String EMPTY_STRING = "";


    static PhotonicConnectionModel photonicConnectionModel;
    
  
    /**
     * Controller of the slot sequencing application. It is kept static so that
     * all callers share the same instance.
     */
    public static OtsSlotSequencingController otsSlotSequencingController = null;
    /**
     * Reference to the OTS slot sequencing model, cached once it has been
     * initialised.
     */
    public static OtsSlotSequencingModel otsSlotSequencingModel = null;
    /* 
     * Sleep times used while waiting for the slot sequencing model to initialise.
     * Each wait grows by 1 second, and waiting stops after 30 seconds.
     **/
    private static final int MIN_OTS_MODEL_INIT_TIME=1000;
    private static final int MAX_OTS_MODEL_INIT_TIME=30000;
    
    
    
	/**
     * Generates a Vector of cross connect types supported by the equipment
     * of the given model.
     * 
     * @param ccmodel a <code>PhotonicConnectionModel</code> reference.
     * @return a Vector instance of CrossConnectType.
     */
    public  static Vector<Constant> getCrossConnectTypeChoices( 
			   PayloadRateI rate, 
			   PhotonicConnectionModel ccmodel ){

	
		Vector<Constant> crossConnectionTypes = 
	     new Vector<Constant>(5);
		
		/*
		 * One way connections are offered only if some supported equipment
		 * allows them.
		 */
		boolean onewayConnectionSupported = false;
		
		// Null entries are skipped defensively; only equipment whose type key is in the supported
		// list reaches this loop.
		ArrayList<EquipmentI> equipments = getEquipmentsHavingOchFacs(ccmodel);
		for (EquipmentI currentEquipment : equipments) {
			if ( currentEquipment == null ) {
				continue;
			}
	    	String eqpKey = currentEquipment.getType().getKey();
    		// A single supported equipment that is not two-way T-series equipment on a T-series
    		// shelf is enough to offer one way connections.
    		if((supportedEquipList.contains(eqpKey)) && !(isTseriesShelf(ccmodel) && twoWayTSeriesEqpt.contains(eqpKey))) {
	    		onewayConnectionSupported = true;
    		
    	}
    
    	
		}

		
		Constant[] allConnectionypes = 
			  ccmodel.getSupportedCrossConnectTypes().allValues;
		// Every supported type is kept except loopback, and one way only when some equipment
		// allows it.
		for( int i = 0; i < allConnectionypes.length; i++ ){
		    /* 
		     * Loopback is never offered; one way only when supported.
		     */
			if ( (onewayConnectionSupported ||
		     (! allConnectionypes[i].key.equals( CrossConnectionConstants.ONEWAY.type ))) &&
		     (! allConnectionypes[i].key.equals( CrossConnectionConstants.LPBK.type ))
		   ){
		      crossConnectionTypes.addElement( allConnectionypes[i] );
		    }
		}
		
		return( crossConnectionTypes );
	 }
    
    
    private static boolean isTseriesShelf(PhotonicConnectionModel ccmodel) {
		
    	
		// Assumes the session is a Viking session whose shelf model is a VikingShelfModel; any
		// other session fails the cast.
		VikingShelfModel vikingModel = (VikingShelfModel) ccmodel.getSession().getShelfModel();
		return vikingModel.isTSeriesShelf();
	}


	/**
     * Generates a Vector of EquipmentI that defines the equipment supported 
     * by this type of cross connect and connection.
     * @param model a <code>PhotonicConnectionModel</code> reference.
     * @param payloadRateI target payload rate.
     * @param cct the type for this cross connect.
     * @param fromToMate defines whether this is using the fromEndPoint end or the
     * toEndPoint end (mate): 0 for the from end, 1 for the mate.
     * @return a Vector instance of EquipmentI.
     */
    public static Vector<EquipmentI> getEquipmentChoices( 
             PhotonicConnectionModel model,
             PayloadRateI payloadRateI,
             CrossConnectType cct,
             int fromToMate, boolean isOch ){

        // The SlotComparator orders the set by slot, and any two entries it ranks as equal
        // collapse into one.
        TreeSet<EquipmentI> equipmentChoices = new TreeSet<EquipmentI>(new SlotComparator());
        ArrayList<EquipmentI> CardTypeList = new ArrayList<EquipmentI>();
        
        // Stored in a static field because the OTS and slot sequence lookups read the model from
        // there; the last caller's model wins for every later lookup, across all callers.
        photonicConnectionModel = model;
        
        OTSModelFacade otsFacade = ((VikingShelfModel) model.getSession().getShelfModel()).getOTSModelFacade();
        // The ends are numbered 0 (from) and 1 (to, the mate); any other value skips the OTS end
        // point lookup, and the list it fills is never read afterwards in this method.
        if(fromToMate == 0 && SiteOtsController.fromOtsAid != null) {
        	CardTypeList.addAll(otsFacade.getPhotonicConnectionEndPoints(SiteOtsController.fromOtsAid));

        } else if(fromToMate == 1 && SiteOtsController.toOtsAid != null) {
        	CardTypeList.addAll(otsFacade.getPhotonicConnectionEndPoints(SiteOtsController.toOtsAid));
        }

        List<VikingEquipmentI> equipments = (List<VikingEquipmentI>) model.getEquipmentModel().getData();
		for (EquipmentI currentEquipment : equipments) {

			if ( currentEquipment == null ) {
				continue;
			}
			String eqpKey = currentEquipment.getType().getKey();
			// SLIC equipment on the from end of a one way connection bypasses the supported list
			// and facility checks, but still has to pass the OTS validation in
			// addEquipmentChoices.
			if(eqpKey.contains("SLIC") && cct != null && cct.type.equals(CrossConnectionConstants.ONEWAY.type) && fromToMate == 0) {
				addEquipmentChoices( currentEquipment, equipmentChoices,isOch );
				continue;
			}
			// Equipment outside the supported list is skipped, except that NMC-only CMDs stay in
			// when the choice is not for an OCH connection.
			if(!(supportedEquipList.contains(eqpKey)) && (isOch || !(nmcOnlyCMDs.contains(eqpKey)))) {
				continue;
			}
			// Facility checking only applies to OCH connections; with a null payload id every OCH
			// facility of the equipment counts as valid.
			if(isOch && !hasValidFacilities( currentEquipment, payloadRateI, cct, fromToMate,model, null )) {
				continue;
			}
			// One way connections are not offered on two-way T-series equipment, matching the
			// filter in getCrossConnectTypeChoices.
			if(cct != null && cct.type.equals(CrossConnectionConstants.ONEWAY.type) && isTseriesShelf(model) && twoWayTSeriesEqpt.contains(eqpKey)) {
				continue;
			}

			addEquipmentChoices( currentEquipment, equipmentChoices, isOch);
		}      
        Iterator<EquipmentI> sortedList = equipmentChoices.iterator();
        Vector<EquipmentI> sortedEquipmentChoices = new Vector<EquipmentI>(equipmentChoices.size());
        while(sortedList.hasNext()){
        	sortedEquipmentChoices.addElement(sortedList.next());
        }
        return( sortedEquipmentChoices );
    }

    /**
     * method to add equipments to the tree set
     * 
     * @param currentEquipment which is to be added
     * @param equipmentChoices collection to which equipment has to be added
     * @param isOch whether the choices are for an OCH connection
     */
    private static void addEquipmentChoices(EquipmentI currentEquipment, TreeSet<EquipmentI> equipmentChoices, boolean isOch) {
		
		if(validateEquipments(currentEquipment, isOch)) {
			equipmentChoices.add(currentEquipment);			
		}
	}
    

    private static boolean validateEquipments(EquipmentI currentEquipment, boolean isOch) {
    	
	    // getOTSData returns null when no photonic connection model has been stored yet, so the
	    // loop below needs getEquipmentChoices or getFacilityChoices to have run first.
	    List<PropertiesI> allOTSData = null;
	    allOTSData	= getOTSData(currentEquipment);
//	    anyway we have to iterate through ROADM since it is valid for och and for dwdm
	    for (PropertiesI property : allOTSData) {
			// Each OTS property set is assumed to carry SUBTYPE and AUTOROUTE; a missing value
			// makes the equals call fail.
			String otsSubType = (String) property.getPropertyValue("SUBTYPE");
			String autoroute =  (String) property.getPropertyValue("AUTOROUTE");
			// DIOADM always qualifies; ROADM, TOADM and GOADM only when autoroute is DISABLE,
			// COADM regardless of autoroute.
			if(otsSubType.equals("DIOADM") || (otsSubType.equals("ROADM") && autoroute.equals("DISABLE"))) {
				// An L-band LIM or CCMD12 in an OCH choice stops the OTS scan entirely and falls
				// through to the card-type rules below.
				if((currentEquipment.getEqpBaseString().equalsIgnoreCase("LIM") || (currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD12"))) && 
					PhotonicConnectionUtil.isLbandEqpt(currentEquipment) && isOch) {
					break;
				}
				if(isEquipmentinOTS(property,currentEquipment) ) {
					return true;
				}
			} else if(otsSubType.equals("TOADM") && autoroute.equals("DISABLE")){
				if(isEquipmentinOTS(property,currentEquipment) ) {
					return true;
				}
			} else if(otsSubType.equals("GOADM") && autoroute.equals("DISABLE")){
				if(isEquipmentinOTS(property,currentEquipment) ) {
					return true;
				}
			} else if(otsSubType.equals("COADM")) {
				if(isEquipmentinOTS(property,currentEquipment) ) {
					return true;
				}
			} else if((otsSubType.equals("AMP") || supportedLimType.contains(currentEquipment.getEqpBaseString())) && 
						!((currentEquipment.getEqpBaseString().equalsIgnoreCase("LIM") && 
								PhotonicConnectionUtil.isLbandEqpt(currentEquipment) && isOch)) ) {
				if(isEquipmentinOTS(property,currentEquipment) ) {
					return true;
				}
			}
		}
		// When no OTS match is found, some mux/demux card types are accepted on type alone, and
		// others also need slot-sequence or OTS membership; CMD64, CMD42, CCMD64 and SLIC only for
		// non-OCH choices.
		if ((currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD8X16") || currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD8X4")
				|| currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD16X12") || (currentEquipment.getEqpBaseString().equalsIgnoreCase("OBMD8") && isEquipmentinSlotSequence(currentEquipment)) 
				|| (currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD12") && checkForLbandEqpt(currentEquipment,isOch)) || currentEquipment.getEqpBaseString().equalsIgnoreCase("CMD44") 
				|| (!isOch && currentEquipment.getEqpBaseString().equalsIgnoreCase("CMD64") && isEquipmentinSlotSequence(currentEquipment))
				|| (!isOch && currentEquipment.getEqpBaseString().equalsIgnoreCase("CMD42") && isEquipmentinSlotSequence(currentEquipment))
				|| (!isOch && currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD64")) 
				|| (!isOch && currentEquipment.getEqpBaseString().equalsIgnoreCase("SLIC") && isSlicInOTSSequence(allOTSData,currentEquipment)))) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean checkForLbandEqpt(EquipmentI currentEquipment, boolean isOch) {
		
		// L-band CCMD12 is rejected only for OCH; otherwise it is accepted.
		if(PhotonicConnectionUtil.isLbandEqpt(currentEquipment) && isOch) {
			return false;
		}
			
		return true;
	}


	/**
	 * This method is to check if equipment is inside ots Sequence.
	 * @param property
	 * @param currentEquipment
	 */
	private static boolean isEquipmentinOTS(PropertiesI property ,  EquipmentI currentEquipment) {
		
		// Every property value is compared with the equipment AID, so a match can come from any
		// key, including SUBTYPE-like entries.
		Enumeration otsProperty = property.propertyNames();
  	    while (otsProperty.hasMoreElements()) {
  	    		String key = otsProperty.nextElement().toString();
  	    		if ((property.getPropertyValue(key).equals(currentEquipment.getAID()))  ) {
  	    			 if(isValidLim(property,key,currentEquipment)) {
  	    				return true;
  	    			 }
  	    		}
  	    	}
  	    
  	    return false;
	}
	
	private static boolean isSlicInOTSSequence(List<PropertiesI> allOTSData ,  EquipmentI currentEquipment) {
		
	    for (PropertiesI property : allOTSData) {
			Enumeration otsProperty = property.propertyNames();
  	    while (otsProperty.hasMoreElements()) {
  	    		String key = otsProperty.nextElement().toString();
  	    		// A SLIC counts only when an OTS referencing its AID has provisioning control mode
  	    		// "12.5".
  	    		if ((property.getPropertyValue(key).equals(currentEquipment.getAID()))  && property.getPropertyValue("PROVCTRLMODE").equals("12.5")) {
  	    			return true;
  	    		}
  	    	}
	    }
  	    
  	    return false;
	}

	/**
	 * This method validates whether active parameter needs to be visible or not.
	 * @param currentEquipment
	 */
	public static boolean isActiveParamRequired(EquipmentI currentEquipment) {

		List<PropertiesI> allOTSData = null;
	    allOTSData	= getOTSData(currentEquipment);
		// These CCMD types never show the active parameter, whatever their OTS membership.
		if((currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD8X16") || currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD8X4")
				|| currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD16X12") || (currentEquipment.getEqpBaseString().equalsIgnoreCase("CCMD12")))) {
			return false;
		}
	    for (PropertiesI property : allOTSData) {
			String otsSubType = (String) property.getPropertyValue("SUBTYPE");
			String autoroute =  (String) property.getPropertyValue("AUTOROUTE");
			// Membership in an AMP OTS, or in an add/drop OTS with autoroute ENABLE, hides the
			// active parameter; any other OTS is ignored.
			if(otsSubType.equals("AMP")) {
				if(isEquipmentinOTS(property,currentEquipment) ) {
					return false;
				}
			} else if((otsSubType.equals("ROADM") || otsSubType.equals("COADM") || otsSubType.equals("DIOADM") || otsSubType.equals("TOADM")) && autoroute.equals("ENABLE")) {
				if(isEquipmentinOTS(property,currentEquipment) ) {
					return false;
				}
			} else {
				continue;
			}
		}
	    		return true;
	}

	/**
     * This method validates whether LIM is valid or not for cc creation
     * @param currentEquipment
     * @return
     */
	private static boolean isValidLim(PropertiesI property, String key, EquipmentI currentEquipment) {
		
		// A match on the CASLIM, DROPLIM or ASE* keys, or on a non-CMD key of a DIOADM, does not
		// count as the equipment being in the OTS.
		if((key.equalsIgnoreCase("CASLIM") || key.equalsIgnoreCase("DROPLIM") || (key.startsWith("ASE")) || (!key.startsWith("CMD") && property.getPropertyValue("SUBTYPE").equals("DIOADM")))) {
			if(property.getPropertyValue(key).equals(currentEquipment.getAID())) {
				return false;
			} 
		} else if(((Object)currentEquipment).toString().startsWith("SLIC")) {
			return false;
		} 
		return true;
	}


	private static boolean isClickAndClick(ArrayList<EquipmentI> limCardType , EquipmentI currentEquipment) {
		
		// An empty list lets every equipment through; the null check comes after size(), so a null
		// list fails before it is tested.
		if(limCardType.size() != 0 && limCardType != null) {
			for (EquipmentI cardType : limCardType) {
				if((((Object)cardType).equals(currentEquipment))) {
					return true;
				}
			}
		} else {
			return true;
		}
			
		return false;
	}
	
	private static boolean isClickAndClick(String  limCardType , EquipmentI currentEquipment) {
		
		// A null card type lets every equipment through; otherwise the equipment text must equal
		// it exactly.
		if(limCardType != null) {
			if(((Object)currentEquipment).toString().equals(limCardType)) {
				return true;
			}
		} else {
			return true;
		}
			
		return false;
	}

	/**
	 * This method is to get the OTS data based on shelf number
	 * @param currentEquipment
	 * @return
	 */
	private static List<PropertiesI> getOTSData(EquipmentI currentEquipment ) {

		// The OTS filter takes the shelf number as text, for example shelf 3 becomes "3".
		int   shelfId = currentEquipment.getId().getShelfId();
		String shelfNumber = String.valueOf(shelfId);

		// Returns null when no model has been stored yet; callers that iterate the result need it
		// set first.
		if(photonicConnectionModel != null) {
			OTSFilter filter = null;

			final OTSModel otsmodel = ((EquipmentModel) photonicConnectionModel.getEquipmentModel()).getAdapter().getShelfModel().getOTSModel();
			filter = new OTSFilter();  
			/*
			 * This property is set so that we filter based on 
			 * Shelf number.
			 */
			filter.addProperty("Shelf",shelfNumber);
			return (List<PropertiesI>) otsmodel.getData((ModelFilterI) filter);
		}
		return null;
	}
	
	
	/**
	 * Checks whether the equipment is used in the OTS slot sequence,
	 * initialising the slot sequencing model if needed.
	 * @param currentEquipment
	 * @return
	 */
	private static boolean isEquipmentinSlotSequence(EquipmentI currentEquipment) {

		if(photonicConnectionModel != null) {

			OtsSlotSequencingModel slotSeqModel  = ((EquipmentModel) photonicConnectionModel.getEquipmentModel()).getAdapter().getShelfModel().getOtsSlotSequencingModel();
			// The slot sequence model is only started once the equipment model is populated, so
			// early calls can see an empty card list.
			if(photonicConnectionModel.getEquipmentModel() != null && photonicConnectionModel.getEquipmentModel().isPopulated() && !slotSeqModel.isPopulated()) {
				initializeOtsSlotSeqModel();
			}
			List<EquipmentI> list = slotSeqModel.getAllCardsUsed();
			if(list.contains(currentEquipment)) {
				return true;
			}
		}

		return false;
	}
	
	
	/**
	 * This method initialises slotSeqModel.
	 *
	 */
	public static OtsSlotSequencingModel initializeOtsSlotSeqModel(){

		// Initialisation runs once per process; once the controller is set, later calls return the
		// cached model, which stays null if the first attempt did not set it.
		if (otsSlotSequencingController == null) {
			// Needs photonicConnectionModel to have been set; it is dereferenced without a null
			// check.
			NodalModel nodalModel = photonicConnectionModel.getSession().getModel();

			if (nodalModel instanceof VikingNodalModel ){
				Application  otsSlotSequencingApp = ((VikingNodalModel) nodalModel)
						.getOtsSlotSequencingApplication(((VikingNodalModel) nodalModel).SHARED_LEVEL_3_SECURITY_MANAGER);
				if(otsSlotSequencingApp instanceof OtsSlotSequencingController) {
					otsSlotSequencingController = (OtsSlotSequencingController) otsSlotSequencingApp;

//					If control comes here then it MAY be the case that the model
					//					is not populated.So it has to be started such that it could popuate the 
					//					model.
					if(!otsSlotSequencingController.isSeqModelPopulated()) {	
						// Started here only when its model is not populated yet, marked as started
						// by the site OTS application.
						otsSlotSequencingController.setStartedBySiteOtsApp(true) ;
						otsSlotSequencingController.start();
					}

					// Polls with growing sleeps of 1 s, 2 s, 3 s and so on; it stops once the next
					// wait would pass 30 s, after about 435 s of sleeping, then waits 2 s more.
					// This blocks the calling thread.
					int time = MIN_OTS_MODEL_INIT_TIME;
//					It has been added as we do not know when it will be populated.Also we do not have provision 
					//					to lay listeners at this stage.So sleep is the only provision for this.
					try {
						while(!otsSlotSequencingController.isSeqModelPopulated() ) {
							Thread.sleep(time);
//							if it is waiting for more than a specified time. then come back. 
							time +=MIN_OTS_MODEL_INIT_TIME;
							if(time > MAX_OTS_MODEL_INIT_TIME) {
								break;
							}
						} 
						/*
						 * Wait for an additional time to let the model populate
						 * changes. 
						 */
						Thread.sleep(2000);

					}catch( InterruptedException e) {
					}
					
					otsSlotSequencingModel = otsSlotSequencingController.getTopoSlotModel();

				}
			}
		}
		return otsSlotSequencingModel;
	}

    /**
     * Generates a Vector of EquipmentI that defines the equipment supported by this type of protect cross
     * connect and connection.
     * 
     * @param model a <code>PhotonicConnectionModel</code> reference.
     * @return a Vector instance of EquipmentI.
     */
    public static Vector<EquipmentI> getEquipmentChoices(
                                                               PhotonicConnectionModel model,
                                                               PayloadRateI payloadRateI,
                                                               CrossConnectType cct,
                                                               int fromToMate, PayloadIdI payloadId, boolean isOch) {

    	
    	TreeSet<EquipmentI> equipmentChoices = new TreeSet<EquipmentI>(new SlotComparator());
        photonicConnectionModel = model;
        // Filled but not read further in this method.
        HashSet<FacilityI> listOfOchFacilities = new HashSet();
        
        listOfOchFacilities.addAll(model.getAllOCHfacilities());
        
        String limCardType = null;
        
        // The LIM card chosen for the first or second OTS restricts which equipment may be offered
        // on that end.
        if(fromToMate == 0 && SiteOtsController.limCardFirstOTS != null) {
        	limCardType = SiteOtsController.limCardFirstOTS;

        } else if(fromToMate == 1 && SiteOtsController.limCardSecondOTS != null) {
        	limCardType = SiteOtsController.limCardSecondOTS;
            
            }

        ArrayList<EquipmentI> equipments = getEquipmentsHavingOchFacs(model);
        for (EquipmentI currentEquipment : equipments) {
			if ( currentEquipment == null ) {
				continue;
			}
          	String eqpKey = currentEquipment.getType().getKey();
          	if((supportedEquipList.contains(eqpKey))
          		&& (!isOch || hasValidFacilities(currentEquipment, payloadRateI, cct, fromToMate, model, payloadId))
          		&& ((isClickAndClick(limCardType,currentEquipment)) && !"".equals(limCardType))) {
      	    	addEquipmentChoices( currentEquipment, equipmentChoices, isOch);
          	}        
		}      
  
        Iterator<EquipmentI> sortedList = equipmentChoices.iterator();
        Vector<EquipmentI> sortedEquipmentChoices = new Vector<EquipmentI>(equipmentChoices.size());
        while(sortedList.hasNext()){
            sortedEquipmentChoices.addElement(sortedList.next());
        }
        return( sortedEquipmentChoices );
    }

	/**
	 * Returns supported equipment only, whether or not it actually has OCH facilities.
	 */
	private static ArrayList getEquipmentsHavingOchFacs(PhotonicConnectionModel model) {
		
		
		List<VikingEquipmentI> equList = (List<VikingEquipmentI>) model.getEquipmentModel().getData();
		
		ArrayList<EquipmentI> ochEquipments = new ArrayList<EquipmentI>();
		Iterator<VikingEquipmentI> equipment = equList.iterator();
		while (equipment.hasNext()){
		    EquipmentI nextEqp = equipment.next();
		    String nextEquipmentTypeKey = nextEqp.getType().getKey();
		    if(supportedEquipList.contains(nextEquipmentTypeKey)) {
		    	ochEquipments.add(nextEqp);
		    }
		}		
		return ochEquipments;
	}

	/**
     * Generates a Vector of FacilityI that defines the facilities.
     * 
     * @param equipment a <code>Equipment</code> reference.
     * @param payloadRateI target payload rate.
     * @param cct the type for this cross connect.
     * @param fromToMate defines whether this is using the fromEndPoint end or the
     * toEndPoint end (mate): 0 for the from end, 1 for the mate.
     * @param pxconModel a <code>PhotonicConnectionModel</code> reference.
     * @param payloadId the payload whose bandwidth availability is checked.
     * @return a Vector instance of FacilityI.
     */
    public static Vector<FacilityI> getFacilityChoices( 
                                                       EquipmentI equipment,
            PayloadRateI payloadRateI,
            CrossConnectType cct,
            int fromToMate,
            PhotonicConnectionModel pxconModel,
            PayloadIdI payloadId ){

        TreeSet<FacilityI> facilityChoices = new TreeSet<FacilityI>(new SlotComparator());
        FacilityI[] facArray = pxconModel.getOchFacilities( equipment.getId() );
        photonicConnectionModel = pxconModel;
        // An empty or missing facility list asks the model to refresh it, but this call still
        // works on the array it already read, so the refresh shows only on a later call.
        if ((facArray == null) || (facArray != null && facArray.length == 0)) {
   		 	pxconModel.updateOCHList(equipment);
   	 	}
        if( facArray != null ){ 
            for (int cnt = 0; cnt < facArray.length; cnt++){
                // With a payload id, a facility is offered only when the bandwidth for that
                // payload, rate and end is available; without one every facility is offered.
                if(payloadId != null) {
	                	 if (facArray[cnt].getBandwidth().isAvailable(payloadId, payloadRateI, fromToMate)) {
	 		                if(fromToMate == 0) {
	                	        facilityChoices.addAll(getfromEndFacilityChoices(equipment, facArray[cnt], pxconModel));
	                	        // Port 8 on the from end is offered in addition to the
	                	        // type-specific ingress ports.
	                	        if( facArray[cnt].getId().getPort() == 8) {
	                	        	facilityChoices.add(facArray[cnt]);
	                	        }
	    			        } else if(fromToMate == 1) {
	         				    facilityChoices.addAll(getToEndFacilityChoices(equipment, facArray[cnt], pxconModel));
	         				   // Port 5 on the to end is offered only for equipment outside the
	         				   // supported CMD list.
	         				   if( facArray[cnt].getId().getPort() == 5 && !(supportedCMDs.contains(equipment.getType().getKey()))) {
		                	        	facilityChoices.add(facArray[cnt]);
	         				   }
	    			     }
                	 }
	                	 
	            } else {
            	   facilityChoices.add(facArray[cnt]);
                }
            }
        }
        Iterator<FacilityI> sortedList = facilityChoices.iterator();
        Vector<FacilityI> sortedfacilityChoices = new Vector<FacilityI>(facilityChoices.size());
        while(sortedList.hasNext()){
        	sortedfacilityChoices.addElement(sortedList.next());
        }
     
        return( sortedfacilityChoices );
    }
	
	private static TreeSet getfromEndFacilityChoices(EquipmentI equipment, FacilityI facility, PhotonicConnectionModel pxconModel) {

		TreeSet<FacilityI> facilityChoices = new TreeSet<FacilityI>(new SlotComparator());
		
		// Each card type maps to its own ingress port list in the model; updatePorts refreshes an
		// empty list first and always returns true, so it never blocks a branch.
		if(   "CMD44".equals( equipment.getType().getKey() )
				&& updatePorts(photonicConnectionModel.getCmdIngressports(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmdIngressports().contains(facility.getId().getPort()))) {
			facilityChoices.add(facility);
		} else if(   "CMD96".equals( equipment.getType().getKey() )
				&& updatePorts(photonicConnectionModel.getCmd96Ingressports(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmd96Ingressports().contains(facility.getId().getPort()))) {
			facilityChoices.add(facility);
		}else if(   "CMD64".equals( equipment.getType().getKey() )
				&& updatePorts(photonicConnectionModel.getCmd64Ingressports(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmd64Ingressports().contains(facility.getId().getPort()))) {
			facilityChoices.add(facility);
		} else if( "CMD42".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCmd42Ingressports(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmd42Ingressports().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "CCMD64".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCcmd64Ingressports(),pxconModel,equipment)
				&& (photonicConnectionModel.getCcmd64Ingressports().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		}  else if( "CCMD12".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCCMD12Ingressports(),pxconModel,equipment)
				&& (photonicConnectionModel.getCCMD12Ingressports().contains(facility.getId().getPort()))){
			// CCMD12 ports already used by an existing connection on the same card are not offered
			// again.
			if(!(isFacilityOccupied(equipment, facility,pxconModel))){
				facilityChoices.add(facility);
			}
		} else if(( "CMD4".equals( equipment.getType().getKey() ) || "OMD".equals( equipment.getType().getKey() ))
				&& updatePorts(photonicConnectionModel.getCmd4Ingressports(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmd4Ingressports().contains(facility.getId().getPort()))) {
			facilityChoices.add(facility);
		} else if( "CMD8".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCmd8Ingressports(), pxconModel,equipment)
				&& (photonicConnectionModel.getCmd8Ingressports().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "CCMD8X16".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCcmd8x16IngressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getCcmd8x16IngressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "CCMD8X4".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCcmd8X4IngressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getCcmd8X4IngressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "CCMD16X12".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCcmd16x12IngressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getCcmd16x12IngressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "OMDF4".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getOmdf4IngressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getOmdf4IngressPorts().contains(facility.getId().getPort()))
				&& ( equipment.getId().getSubSlotForRelease11AndAbove() == facility.getId().getSubSlotForRelease11AndAbove())) {
			facilityChoices.add(facility);
		}else if( "OMDF8".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getOmdf8IngressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getOmdf8IngressPorts().contains(facility.getId().getPort()))
				&& ( equipment.getId().getSubSlotForRelease11AndAbove() == facility.getId().getSubSlotForRelease11AndAbove())) {
			facilityChoices.add(facility);
		}else if( "OBMD8".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getObmd8IngressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getObmd8IngressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "SLIC".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getSlicIngressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getSlicIngressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		}
		
		return facilityChoices;
	}

	private static TreeSet getToEndFacilityChoices(EquipmentI equipment, FacilityI facility, PhotonicConnectionModel pxconModel) {
		
		TreeSet<FacilityI> facilityChoices = new TreeSet<FacilityI>(new SlotComparator());
		
		

		if (    "CMD44".equals( equipment.getType().getKey() )
			    && updatePorts(photonicConnectionModel.getCmdEgressPorts(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmdEgressPorts().contains(facility.getId().getPort()))) {		

			facilityChoices.add(facility);
		} else if (    "CMD96".equals( equipment.getType().getKey() )
			    && updatePorts(photonicConnectionModel.getCmd96EgressPorts(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmd96EgressPorts().contains(facility.getId().getPort()))) {		

			facilityChoices.add(facility);
		}else if( "CMD64".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCmd64EgressPorts(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmd64EgressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "CMD42".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCmd42EgressPorts(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmd42EgressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "CCMD64".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCcmd64EgressPorts(),pxconModel,equipment)
				&& (photonicConnectionModel.getCcmd64EgressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		}  else if( "CCMD12".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCCMD12EgressPorts(),pxconModel,equipment)
				&& (photonicConnectionModel.getCCMD12EgressPorts().contains(facility.getId().getPort()))){
			if(!(isFacilityOccupied(equipment, facility,pxconModel))){
				facilityChoices.add(facility);
			}
		} else if(( "CMD4".equals( equipment.getType().getKey() ) || "OMD".equals( equipment.getType().getKey() ) )
				&& updatePorts(photonicConnectionModel.getCmd4Egressports(),pxconModel,equipment)
				&& (photonicConnectionModel.getCmd4Egressports().contains(facility.getId().getPort()))) {

			facilityChoices.add(facility);
		} else if( "CMD8".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCmd8Egressports(), pxconModel,equipment)
				&& (photonicConnectionModel.getCmd8Egressports().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "CCMD8X16".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCcmd8x16EgressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getCcmd8x16EgressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "CCMD8X4".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCcmd8X4EgressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getCcmd8X4EgressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "CCMD16X12".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getCcmd16x12EgressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getCcmd16x12EgressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} else if( "OMDF4".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getOmdf4EgressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getOmdf4EgressPorts().contains(facility.getId().getPort()))
				&& ( equipment.getId().getSubSlotForRelease11AndAbove() == facility.getId().getSubSlotForRelease11AndAbove())) {
			facilityChoices.add(facility);
		}else if( "OMDF8".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getOmdf8EgressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getOmdf8EgressPorts().contains(facility.getId().getPort()))
				&& ( equipment.getId().getSubSlotForRelease11AndAbove() == facility.getId().getSubSlotForRelease11AndAbove())) {
			facilityChoices.add(facility);
		}else if( "OBMD8".equals(equipment.getType().getKey()) 
				&& updatePorts(photonicConnectionModel.getObmd8EgressPorts(), pxconModel,equipment)
				&& (photonicConnectionModel.getObmd8EgressPorts().contains(facility.getId().getPort()))){
			facilityChoices.add(facility);
		} 
		
		
		return facilityChoices;
	}

	/**
	 * Always returns true; its only job is to refresh the OCH list when the port list is null or
	 * empty, so it can sit inside the branch conditions.
	 */
	private static boolean updatePorts(ArrayList<Integer> portsList, PhotonicConnectionModel pxconModel, EquipmentI equipment) {
		
		if((portsList == null) || (portsList!= null && portsList.size() == 0)) {
			pxconModel.updateOCHList(equipment);
		}
		
		return true;
	}

    /**
     * Generates a Vector of FacilityI that defines the facilities.
     * 
     * @param equipment a <code>Equipment</code> reference.
     * @param payloadRateI target payload rate.
     * @param cct the type for this cross connect.
     * @param fromToMate defines whether this is using the fromEndPoint end or the
     * toEndPoint end (mate): 0 for the from end, 1 for the mate.
     * @param pxconModel a <code>PhotonicConnectionModel</code> reference.
     * @return a Vector instance of FacilityI.
     */
    public static Vector<FacilityI> getFacilityChoices( 
                                                       EquipmentI equipment,
            PayloadRateI payloadRateI,
            CrossConnectType cct,
            int fromToMate,
            PhotonicConnectionModel pxconModel ){
       
        TreeSet<FacilityI> facilityChoices = new TreeSet<FacilityI>(new SlotComparator());
        FacilityI[] facArray = pxconModel.getOchFacilities( equipment.getId() );
        // Updates the static model used by the port lookups before they run.
        photonicConnectionModel = pxconModel;
        if( facArray != null ){
            for (FacilityI cnt : facArray){
	            if(fromToMate == 0) {
          	        facilityChoices.addAll(getfromEndFacilityChoices(equipment, cnt, pxconModel));
          	        // Here port 8 is excluded for supported CMDs and NMC-only equipment, unlike
          	        // the payload-id variant.
          	        if( cnt.getId().getPort() == 8 && !(supportedCMDs.contains(equipment.getType().getKey())) && !(nmcOnlyEquipList.contains(equipment.getType().getKey()))) {
          	        	facilityChoices.add(cnt);
          	        }
			        } else if(fromToMate == 1) {
 				    facilityChoices.addAll(getToEndFacilityChoices(equipment, cnt, pxconModel));
	    			    if( cnt.getId().getPort() == 5) {
	                	        	facilityChoices.add(cnt);
	    			    }
			     }
            }
        }
        Iterator<FacilityI> sortedList = facilityChoices.iterator();
        Vector<FacilityI> sortedfacilityChoices = new Vector<FacilityI>(facilityChoices.size());
        while(sortedList.hasNext()){
        	sortedfacilityChoices.addElement(sortedList.next());
        }
     
   
        return( sortedfacilityChoices );
    }


    /**
     * Checks whether the CCMD12 facility is already used by an existing
     * photonic connection on the given equipment.
     * @param equipment
     * @param cnt
     * @param pxconModel
     * @return
     */
    private static boolean isFacilityOccupied(EquipmentI equipment, FacilityI cnt, PhotonicConnectionModel pxconModel) {
        
        ArrayList<PhotonicConnectionDataI> photonicConnections = pxconModel.getData();
        for(int i = 0; i < photonicConnections.size(); i++) {
        	PhotonicConnectionData photonicConnection = (PhotonicConnectionData) photonicConnections.get(i); 
        	EquipmentI fromEquipment = photonicConnection.getFromEndPoint().getEquipment();
	    // Compares by AID and by the equipment text starting with CCMD12, on both ends of every
	    // connection.
	    if((fromEquipment.getAID().equals(equipment.getAID())) &&  ((Object)fromEquipment).toString().startsWith("CCMD12")
	    		&& ((Object)photonicConnection.getFromEndPoint().getFacility()).equals(cnt)) {
	    	return true;
	    }
	    
        	EquipmentI toEquipment = photonicConnection.getToEndPoint().getEquipment();
			if((toEquipment.getAID().equals(equipment.getAID())) && ((Object)toEquipment).toString().startsWith("CCMD12")
							&& (((Object)photonicConnection.getToEndPoint().getFacility()).equals(cnt))) {
				return true;
			}
		}
    
	return false;
    }    
    
    /**
     * Returns a boolean indicating whether there is at least one valid
     * selection for a Facility.
     * 
     * @param eqp a <code>Equipment</code> reference.
     * @param payloadRateI target payload rate.
     * @param cct the type for this cross connect.
     * @param fromToMate defines whether this is using the fromEndPoint end or the
     * toEndPoint end (mate): 0 for the from end, 1 for the mate.
     * @param pxconModel a <code>PhotonicConnectionModel</code> reference.
     * @return a boolean completion status.
     */
    public static boolean hasValidFacilities( EquipmentI eqp, PayloadRateI payloadRateI, CrossConnectType cct, int fromToMate, PhotonicConnectionModel pxconModel){

    	// Builds the full choice list only to test that it is non-empty.
    	return( (getFacilityChoices( eqp, payloadRateI, cct, fromToMate,pxconModel )).size() > 0 );
    }
    
    /**
     * Returns a boolean indicating whether there is at least one valid
     * selection for a Facility.
     * 
     * @param eqp a <code>Equipment</code> reference.
     * @param payloadRateI target payload rate.
     * @param cct the type for this cross connect.
     * @param fromToMate defines whether this is using the fromEndPoint end or the
     * toEndPoint end (mate): 0 for the from end, 1 for the mate.
     * @param pxconModel a <code>PhotonicConnectionModel</code> reference.
     * @param payloadId the payload whose bandwidth availability is checked.
     * @return a boolean completion status.
     */
    public static boolean hasValidFacilities( EquipmentI eqp, PayloadRateI payloadRateI, CrossConnectType cct, int fromToMate, PhotonicConnectionModel pxconModel, PayloadIdI payloadId){
        return( (getFacilityChoices( eqp, payloadRateI, cct, fromToMate,pxconModel,payloadId )).size() > 0 );
    }
    

    /**
     * Returns the third entry of the message block enclosed in the ( /* , *\/ )
     * markers, adding them when neither is present; null otherwise.
     * @param msgblock
     * @return msg
     */
    public static String buildErrorMessage( String[] msgblock ) {

	String msgText = null;
	String msg = null;
	int endIndex=-1;
	int startIndex=-1;

	// Needs at least three entries; the third one is the message.
	if ((msgblock != null) && (msgblock.length > 2)) {

	    if (msgblock[2] != null) {

		msgText = msgblock[2].toString();
		startIndex = msgText.indexOf("/*");
		endIndex = msgText.indexOf("*/");

		// Text already enclosed is returned as is; text with only one marker, or markers in the
		// wrong order, gives null.
		if (startIndex > -1 && endIndex > -1 && startIndex < endIndex && msgText != null) {

		    msg = msgText;

		} else if (startIndex == -1 && endIndex == -1 && msgText != null) {

		    msg = "/*" + msgText + "*/";

		}

	    }

	}

	return msg;

    }
    
    /** 
     * This method extracts the information enclosed between /* *\/ which
     * represents a detailed and formatted Error Message from the passed string.
     * (That is it reformats any error msg that is coming from the agent 
     * and has any string formatting inserted.)
     */
    public static String extractFormattedErrMsg(String Err){
        String retMsg = Err;
        String msgText = null;
        String msg = null;
        int endIndex=-1;
        int startIndex=-1;

        if (retMsg != null) {

            startIndex = retMsg.indexOf("/*");
            endIndex = retMsg.indexOf("*/");

            if (startIndex > -1 && endIndex > -1 && startIndex < endIndex) {

                if (startIndex > 0) {
                    msg = retMsg.substring(0, startIndex);
                }
                msgText = retMsg.substring(startIndex + "/*".length(), endIndex);
                if (msg != null) {
                    retMsg = " " + msg + "\n" + msgText;
                } else {
                    retMsg = msgText;
                }
            }

        }

        return retMsg;
    }    


    /**
     * This function returns the errorReasonField after stripping enclosing "/*" and "*\/".
     * @param Err
     * @return
     */
    public static String extractErrorReason( String Err ) {
    	
    	String retMsg = Err;
    	String msgText = Err;
    	int endIndex=-1;
    	int startIndex=-1;
    	
    	if ( msgText != null ) {

    		startIndex = msgText.indexOf("/*");
    		endIndex = msgText.indexOf("*/");

    		// Only the first marker pair is used; without a well-ordered pair the input comes back
    		// unchanged.
    		if (startIndex > -1 && endIndex > -1 && startIndex < endIndex) {
    			
    			retMsg = smBundle.getStringSafely("cc.add.reason") + msgText.substring( startIndex + "/*".length(), endIndex );
    			
    		}    	
    		
        }    
    	
    	return retMsg;
    }


    /**
     * @param aid
     * @param slot
     * @param port
     * @param channel
     * @return 1) true if slot and port,channel pair is same for slice
     * 2) false is slot and port, channel pair is different for slice
     */
    private static boolean matchSlotPortChannel(Id aid,
	    String slot, String port, String channel) {
    
    	boolean returnValue = false;
    
    	// "ALL" (any case) matches everything at this level; a null aid never matches a specific
    	// slot.
    	if (!(slot.equalsIgnoreCase(ALL))) {
    	    
    	    String aidSlot = null;
    	    if (aid != null) {
     	    	aidSlot = Integer.toString(aid.getSlot());
     	    	if (slot.equalsIgnoreCase(aidSlot)) {
     	    	    returnValue = matchPortandChannel(aid, port, channel);
     	    	} else {
     	    	    returnValue = false;
     	    	}
     	    } else {
     		returnValue = false;
     	    }
    	} else {
    	    returnValue = true;
    	}
    
    	return returnValue;
        }
        
        

    /**
     * @param aid
     * @param port
     * @param channel
     * @return 1) true if port and channel of slice2 matches and port , channel of slice3 matches
     * 2) false otherwise 
     */
    private static boolean matchPortandChannel(Id aid, String port, String channel) {
    
    	boolean returnValue;
    
    	if (!(port.equalsIgnoreCase(ALL))) {
    
    	    String aidPort = null;
    	    if (aid != null) {
    	    	aidPort = Integer.toString(aid.getPort());
    	    	if (port.equalsIgnoreCase(aidPort)) {
    		    	// An aid with no channels matches any channel value.
    		    	if (aid.getChannels().length != 0) {
    		    	    returnValue = matchChannel(aid, channel);
    		    	} else {
    		    	    returnValue = true;
    		    	}
    	    	} else {
    	    		returnValue = false;
    	    	}
    	    } else {
    	    	returnValue = false;
    	    }
    	} else {
    		returnValue = true;
    	}
    
    	return returnValue;
        }
        

        
        /*
         * This method matches the channel of slices
         */
    /**
     * @param aid
     * @param channel
     * @return 1) true if if channel of slice2 matches channel of slice3
     * 2) false otherwise
     */
    private static boolean matchChannel(Id aid, String channel) {
    
    	boolean returnValue;
    	String aidChannel = null;
    
    	if (!(channel.equalsIgnoreCase(ALL))) {
    
    	    if (aid != null) {
        		int[] channels = aid.getChannels();
        		if (channels.length != 0) {
        		    // Only the first channel of the aid is compared.
        		    aidChannel = Integer.toString(aid.getChannels()[0]);
        		    if (channel.equalsIgnoreCase(aidChannel)) {
        		    	returnValue = true;
        		    } else {
        		    	returnValue = false;
        		    }
        		} else {
        		    returnValue = true;
        		}
            } else {
            	returnValue = false;
            }
        } else {
        	returnValue = true;
        }
    
    	return returnValue;
        }



}
