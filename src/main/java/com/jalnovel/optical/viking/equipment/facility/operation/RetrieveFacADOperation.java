/*
 * Retrieves AD facilities. The constructor rewrites the aid the command sends, and parseLine turns
 * each response line into a VikingFacility stored in facList under its LAYER value plus its
 * display id. The rate is looked up with the id's type set to AD, and the line's own type is put
 * back before the facility is built. Primary and secondary states are always set empty rather than
 * parsed.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.PrimaryState;
import com.jalnovel.optical.viking.util.SecondaryState;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;
import java.util.List;

/**
 *Retrieves AD facilities. Each facility is stored under its layer and display id.
 */
public class RetrieveFacADOperation extends RetrieveFacOperation {
	public static final String SHELF_STRING = "SHELF";
	protected static final String HYPHEN = "-";
	
	/**
	 * Delegates with no extra command parameters.
	 */
	public RetrieveFacADOperation(Session session, EquipmentModelI model, String verb, String aid){
		
		this(session, model, verb, aid, null);
	}
	
	public RetrieveFacADOperation(Session session, EquipmentModelI model, String verb, String aid, List<TL1CommandParameter> extraParams){
		
		// Runs after the superclass constructor and overwrites this.aid with the adjusted value.
		super(session, model, verb, aid, extraParams);
		// Adjust the aid sent for the AD facility
		updateAIDForADFacility(aid);
	}
	
	/**
	 * Parses a line of the TL1 response to the AD retrieve command into a VikingFacility.
	 * ADJ lines are skipped.
	 */
	@Override
	protected void parseLine(TL1Line line){
		
		Id id = null;
		Id eqpSearchId= null;
		String current_aid = null;		
		id = new VikingId(line.getAID(),false,true, (Viking)session);			
		if(!id.isValidId() || id.getType()==null || id.getSlot()==0)
		{
			Context.logError("Error parsing "+toString()+". Invalid aid "+this.aid);
			return;
		}
		if("ADJ".equals(id.getType()))
		{
			return;
		}

		VikingEquipmentI eqp = ((EquipmentModel)model).findCurrentEquipment(id);

		  if(eqp==null){
		  	return;
		  }
		  String type = id.getType();
		  // Only the rate lookup sees type AD; the line's original type is kept in type.
		  id.setType("AD");
		  // Parse facility rate which is facility type
		FacilityRateI rate = getRate(eqp, id);
		if(rate==null){
			return;
		}
		
		if(facList==null){
			facList = new HashMap();
		}
		VikingFacility fac = (VikingFacility)facList.get(id);
		if(fac == null){
			// Restores the line's own type and uses it for all three display strings of the rate.
			id.setType(type);
			((VikingFacilityRate)rate).setDisplayStrings(id.getType(), id.getType(), id.getType());
			fac = new VikingFacility(id,rate,eqp,((EquipmentModel)model).getFacilityModel());
		}
		VikingProperties attr = (VikingProperties)fac.getAttributes();
		parseAttributes(line, eqp, rate, attr);
		
		// Only for RTRV-AD-ALL, the LAYER attribute is replaced by the first compound item of
		// block 1, field 1.
		if(commandStr!=null && commandStr.equalsIgnoreCase("RTRV-AD-ALL")){
			Object mechanism = attr.getPropertyValue("MECHANISM");
			if (mechanism == null || !(mechanism instanceof ConstantI) || !((ConstantI)mechanism).getKey().equals("MANUAL")){
				// Only entries with a MANUAL mechanism are kept
				return;
			}
			
			String valuesInBlocks[] = line.getCompoundItems(1, 1);
			if((valuesInBlocks != null) && (valuesInBlocks.length > 0)){
				attr.setPropertyValue("LAYER", new Constant(valuesInBlocks[0]));
			}
		}

		Object layer = attr.getPropertyValue("LAYER");
		// For example, layer X and display "AD-1-2" give the key "X_AD-1-2"; a missing layer gives
		// a key starting with "null_".
		facList.put(layer+"_"+id.getDisplay(),fac);
		
		// States are not read from the line; each facility gets an empty primary state and no
		// secondary states.
		attr.setPropertyValue("PRIMARY_STATE",new PrimaryState("","","", false));
		attr.setPropertyValue("SECONDARY_STATE", new SecondaryState(new ConstantI[]{}));
	}
	
	
	/**
	 * Sets the aid used by the retrieve command for an AD facility: blank for unsupported
	 * layers and -ALL requests, the part after '_' for layered aids.
	 * @param aid
	 */
	private void updateAIDForADFacility(String aid){
		
		// A null aid leaves this.aid untouched. A type outside ADSUPFACLAYER or an aid ending in
		// "-ALL" sends a single blank. Otherwise "X_Y" sends only "Y", and any text after a second
		// underscore is dropped.
		if(aid!=null){
			Id id = new VikingId(aid,false,true,(Viking)session);
			if(!VikingEquipmentConstants.ADSUPFACLAYER.containsKey(id.getType())){
				aid=" ";
			}else if(aid.endsWith("-ALL")){
				aid=" ";
			}
			else if(aid.contains("_")){
				String aidParamArray[]=aid.split("_");
				if (aidParamArray!=null && aidParamArray.length>1){
					aid=aidParamArray[1];
				}		
				
			}	
			this.aid=aid;
		}				
	}
}
