/*
 * Refreshes ADJ-family facilities of the equipment model through TL1 retrieve operations that run
 * one at a time, in up to two batches. The constructor sorts the requested AIDs. Plain AIDs and
 * ADJ-ALL go to generic RetrieveFacOperation instances, while ADJ-LINE, ADJ-TX, ADJ-RX, ADJ-FIBER
 * and single ADJPEER AIDs go to the inner RetrieveFacADJSPFOperation. When a generic batch exists
 * it runs first, and allOperationsCompleted then starts the ADJ-specific batch. The inner
 * operation turns response lines into VikingFacility objects. On completion it copies attributes
 * and parent equipment from the matching ADJ facility already in the facility model, or removes
 * ADJ-LINE facilities when a line retrieve returned nothing.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.PrimaryState;
import com.jalnovel.optical.viking.util.SecondaryState;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RetrieveADJOperation extends RefreshMultipleOperation
{
	/**
	 * Second-phase batch of ADJ-specific operations, filled by the constructor.
	 */
	private ArrayList adjOperations = new ArrayList(1);
	/**
	 * Keeps the ADJ-specific batch from being sent more than once. The constructor sets it when
	 * that batch is the only one.
	 */
	private boolean adjSpecificSent = false;

	/**
	 * Retrieve for one ADJ variant. It differs from RetrieveFacOperation in how it finds the
	 * owning equipment and picks the rate, and in how it merges results into the model.
	 */
	private class RetrieveFacADJSPFOperation extends RetrieveFacOperation
	{

		public RetrieveFacADJSPFOperation(Session session, EquipmentModelI model, String verb, String modifier)
		{
			super(session, model, verb, modifier);
		}

		/**
		 * Attribute names copied from the model's ADJ facility onto each retrieved facility in
		 * commandCompleted.
		 */
		public static final String ADJTYPE = "ADJTYPE";
		public static final String PADDRFORM = "PADDRFORM";
		public static final String PROVFEADDR = "PROVFEADDR";
		public static final String OPSFEADDR = "OPSFEADDR";
		public static final String CLFI = "CLFI";
		public static final String DADDRFORM = "DADDRFORM";
		public static final String DISCFEADDR = "DISCFEADDR";
		public static final String ADJSTAT="ADJSTAT";
		/**
		 * This method is called when the command is complete. Can be overriden
		 * in subclass as necessary.
		 */
		public void commandCompleted()
		{
			// facList is filled by parseLine; when it is null no facility was built from the
			// response.
			if(facList != null)
			{
				Iterator i = facList.values().iterator();
				FacilityModel facModel = (FacilityModel) ((EquipmentModelI) model).getFacilityModel();
				while (i.hasNext())
				{
					VikingFacility adjFac = (VikingFacility) i.next();
					ConstantI adjFacPriState=adjFac.getPrimaryState();
					ConstantI adjFacSecondaryState= adjFac.getSecondaryState();
					// UpdateAttributes
					// ADJTYPE,PADDRFORM,PROVFEADDR,OPSFEADDR,CLFI,DADDRFORM,DISCFEADDR,ADJSTAT
					FacilityI[] matchingFacs = facModel.getCurrentFacilities(adjFac.getId());
					for (int j = 0; j < matchingFacs.length; j++)
					{
						// The only sources are model facilities of rate ADJ whose rate differs
						// from the retrieved one, and they must also match the id exactly.
						if(!adjFac.getRate().equals(matchingFacs[j].getRate()) && "ADJ".equals(matchingFacs[j].getRate().getKey()))
						{
							if(matchingFacs[j].getId().equals(adjFac.getId()))
							{
							    // ADJPEER facilities keep their own attributes and parent
							    // equipment.
							    if(!"ADJPEER".equals(adjFac.getRate().getKey())) 
							    {
    							    // The primary state is inherited only when the retrieved one
    							    // is missing or its key is not among the adapter's known
    							    // primary states.
    							    if (adjFacPriState == null || ((EquipmentModel)model).getAdapter().getPrimaryStates().find(adjFacPriState.getKey()) == null)
    							    {
    								    adjFac.getAttributes().setPropertyValue(
    								    		"PRIMARY_STATE",matchingFacs[j].getPrimaryState());
    							    }
    								
    								adjFac.getAttributes().setPropertyValue(
    										ADJTYPE, matchingFacs[j].getAttributes().getPropertyValue(ADJTYPE));
    								adjFac.getAttributes().setPropertyValue(
    										PADDRFORM, matchingFacs[j].getAttributes().getPropertyValue(PADDRFORM));
    								adjFac.getAttributes().setPropertyValue(
    										PROVFEADDR, matchingFacs[j].getAttributes().getPropertyValue(PROVFEADDR));
    								adjFac.getAttributes().setPropertyValue(
    										OPSFEADDR, matchingFacs[j].getAttributes().getPropertyValue(OPSFEADDR));
    								adjFac.getAttributes().setPropertyValue(
    										DADDRFORM, matchingFacs[j].getAttributes().getPropertyValue(DADDRFORM));
    								adjFac.getAttributes().setPropertyValue(
    										DISCFEADDR, matchingFacs[j].getAttributes().getPropertyValue(DISCFEADDR));
    								adjFac.getAttributes().setPropertyValue(
    										CLFI, matchingFacs[j].getAttributes().getPropertyValue(CLFI));
    								adjFac.getAttributes().setPropertyValue(
    										ADJSTAT, matchingFacs[j].getAttributes().getPropertyValue(ADJSTAT));
					            
    								//Fetch the WaveLength for ADJ-TX or ADJ-RX from corresponding ADJ facility.
    								Object adjType = adjFac.getAttributes().getPropertyValue(ADJTYPE);
    								// For TX and RX the wavelength flows the other way, from the
    								// retrieved facility into the model's ADJ facility. Example:
    								// with rate ADJ-TX and an id that prints as X, aid is "ADJ-X",
    								// and it matches the facility whose rate prints "ADJ" and
    								// whose id prints X.
    								if ( adjType != null && (adjType.toString().equals("TX") || adjType.toString().equals("RX")))
    								{
    									//retrieved ADJ-TX or ADJ-RX fetch the corresponding ADJ AID
    									String aid = null;
    									if( null != adjFac.getRate() && (adjFac.getRate().toString().equals("ADJ-TX") || adjFac.getRate().toString().equals("ADJ-RX")))
    									{
    										aid = "ADJ-" + adjFac.getId().toString();
    									}
    									//using ADJ AID fetch the value for WAVELENGTH field and update in main fac object.
    									if(aid != null)
    									{
    										for(FacilityI matching : matchingFacs)
    										{
    											String matchingFac = matching.getRate().toString() + "-" + matching.getId().toString();
    											if(matchingFac.equals(aid))
    											{
    												matching.getAttributes().setPropertyValue("WAVELENGTH", adjFac.getAttributes().getPropertyValue("WAVELENGTH"));
    												break;
    											}
    										}
    									}						
    								}
								
    								//Set the parent equipment to ADJ or ADJ-TX or ADJ-RX or ADJ_LINE.
    								adjFac.setParentEqp(((VikingFacility)matchingFacs[j]).getParentEqp());
							    }
							}
						}
					}
				}
			}
			else
			{
				// Nothing was parsed. For RTRV-ADJ-LINE, the model's ADJ-LINE facilities under
				// this operation's aid are deleted, since the network element reported none.
				FacilityModel facModel = (FacilityModel) ((EquipmentModelI) model).getFacilityModel();
				Id id = null;
				FacilityI[] matchingFacs=null;
				if(commandStr.equals("RTRV-ADJ-LINE"))
				{
	            	id = new VikingId(aid, true);
		            id.setType("ADJ-LINE");
	            	matchingFacs = facModel.getCurrentFacilities(id);
				}
				if ( id !=null && matchingFacs != null && matchingFacs.length > 0)
				{
					List<String> delList = new ArrayList<String>(10);
	               	for(FacilityI facility:matchingFacs)
	               	{
	               		FacilityRateI rate=facility.getRate();
	               		// Only facilities whose rate key equals ADJ-LINE are deleted; others that
	               		// share the id stay.
	               		if(rate.getKey().equals(id.getType()))
	               		{
	               			String facAid = facility.getAID();
	               			delList.add(facAid);
	               		}
	               	}
	               	facModel.deleteFac(delList);
				}
			}
			// Runs after the model updates above.
			super.commandCompleted();
		}

		//This is similar to RetrieveFacOperation's parseLine() except the logic to find Eqp from slot alone.
		protected void parseLine(TL1Line line)
		{
			String aid = line.getAID();
			// Lines whose AID is invalid, has no type or has slot 0 are logged and dropped.
			Id id = new VikingId(aid,false,true);

			if (!id.isValidId() || id.getType() == null || id.getSlot()==0 )
			{
				// error invalid id
				Context.logError("Error\tparsing\t" + this.toString() + ". Invalid aid " + aid);
				return;
			}
			Id eqpSearchId = id;
			VikingEquipmentI eqp = ((EquipmentModel) model).findCurrentEquipment(eqpSearchId);
			if (eqp == null)
			{
				return;
			}
			FacilityRateI rate = getRate(eqp);

			// No matching rate on the equipment found by the full id. Fall back to the equipment
			// of the slot alone, which is accepted only for SRA, ESAM, SAM and CCMD8X16 types. Any
			// other type, or no rate there either, drops the line.
			if(rate == null )
			{
				eqp = ((EquipmentModel) model).findCurrentEquipment(VikingId.getSlotId(id));
				if(null == eqp)
				{
					return;
				}
				if("SRA".equals(eqp.getId().getType()) || "ESAM".equals(eqp.getId().getType()) || "SAM".equals(eqp.getId().getType()) || "CCMD8X16".equals(eqp.getId().getType()))
				{
					rate = getRate(eqp);
				}
				else
				{
					return;
				}
				if(null == rate)
				{
					return;
				}
			}
			if (facList == null)
			{
				facList = new HashMap();
			}
			VikingFacility fac = (VikingFacility) facList.get(id);
			if (fac == null)
			{
				fac = new VikingFacility(id, rate, eqp, ((EquipmentModel) model)
						.getFacilityModel());
				facList.put(id.getDisplay(), fac);
			}

			/*
			 * Parse AID key, this determines which the object's properties are.
			 * The possible properties for an equipment include:
			 * STATE SECONDARY STATE
			 */
			VikingProperties attr = (VikingProperties) fac.getAttributes();
			parseAttributes(line, eqp, rate, attr);

			// Item 3,0 is the primary state. An empty value becomes a blank state; an unknown key
			// is logged and stored as an "Unknown" state.
			String tempStr = line.getItem(3, 0);
			if (tempStr.length() > 0)
			{
				ConstantI ps = ((EquipmentModel) model).getAdapter().getPrimaryStates().find(tempStr);
				if (ps == null)
				{
					Context.logError("Error parsing " + this.toString()
							+ ". Undefined primary state " + tempStr);
					ps = new PrimaryState("Unknown", "Unknown", "Unknown", true);
				}
				attr.setPropertyValue("PRIMARY_STATE", ps);
			}
			else
			{
				attr.setPropertyValue("PRIMARY_STATE", new PrimaryState(
						"", "", "", true));
			}
			// Item 3,1 lists secondary states separated by '&'. None gives an empty
			// SecondaryState.
			String[] ss = line.getCompoundItemsUsingDelimiter(3, 1, '&');
			if (ss.length > 0)
			{
				attr.setPropertyValue("SECONDARY_STATE", new SecondaryState(
						((EquipmentModel) model).getAdapter().convertSecondaryStates(ss)));
			}
			else
			{
				attr.setPropertyValue("SECONDARY_STATE", new SecondaryState(
						new ConstantI[0]));
			}
			
			// If the PORTMODE attribute is set then set the same in the display mode attribute. Also set the UNEQMODE.
			Constant mode = (Constant) attr.getPropertyValue("PORTMODE");
			// For SONET, SDH and SDHJ port modes the UNEQMODE constant also receives the display
			// mode.
			if (mode != null)
			{
				fac.setDisplayMode(ShelfOperationMode.findMode(mode.getKey()));
				if (mode.getKey().equalsIgnoreCase(ShelfOperationMode.SONET.getKey()) || mode.getKey().equalsIgnoreCase(ShelfOperationMode.SDH.getKey()) || mode.getKey().equalsIgnoreCase(ShelfOperationMode.SDHJ.getKey()))
				{
					Constant uneqmode = (Constant) attr.getPropertyValue("UNEQMODE");
					if (uneqmode != null)
					{
						uneqmode.setDisplayMode(ShelfOperationMode.findMode(mode.getKey()));
					}
				}
			}
		}

		/**
		 * Scans the equipment type's associated rates and returns a clone of the first one
		 * matching the variant this operation targets. An ADJPEER AID is tested before the command
		 * string on each rate. The result is null when nothing matches or the type lists no rates.
		 */
		private FacilityRateI getRate(EquipmentI eqp)
		{
			FacilityRateI rate = null;
			FacilityRateI supportedRates[] = eqp.getType().getAssociatedFacilityRate();
			if (null != supportedRates)
			{
				for (int i = 0; i < supportedRates.length; i++)
				{
					if (getAID().contains("ADJPEER") && "ADJPEER".equals(supportedRates[i].getKey()))
					{
						rate = (FacilityRateI) supportedRates[i].clone();
						break;
					}
					else if (commandStr.startsWith("RTRV-ADJ-LINE") && "ADJ-LINE".equals(supportedRates[i].getKey()))
					{
						rate = (FacilityRateI) supportedRates[i].clone();
						break;
					}
					else if (commandStr.startsWith("RTRV-ADJ-TX") && "ADJ-TX".equals(supportedRates[i].getKey()))
					{
						rate = (FacilityRateI) supportedRates[i].clone();
						break;
					}
					else if (commandStr.startsWith("RTRV-ADJ-RX") && "ADJ-RX".equals(supportedRates[i].getKey()))
					{
						rate = (FacilityRateI) supportedRates[i].clone();
						break;
					}
					else if (commandStr.startsWith("RTRV-ADJ-FIBER") && "ADJ-FIBER".equals(supportedRates[i].getKey()))
					{
						rate = (FacilityRateI) supportedRates[i].clone();
						break;
					}

				}
			}
			return rate;
		}
	}

	/**
	 * Constructor, allocates the operations based on the list of aids.
	 * @param session Comm session for communicating with the NE.
	 * @param eqpModel EquipmentModel containing all facilities.
	 * @param aids List of AID's as String objects.
	 */
	public RetrieveADJOperation(Session session, EquipmentModelI eqpModel, List aids)
	{
		super(session);
		setParallelOperations(1);

		ArrayList facOperations = new ArrayList(2);
		Iterator i = aids.iterator();
		while (i.hasNext())
		{
			Id id = null;
			String retrievalAID = i.next().toString();
			if(retrievalAID != null)
			{
				id = new VikingId(retrievalAID, false,true);
			}
			String commandverb = id.getType();
			if(retrievalAID.contains("ADJ-LINE-ALL") || retrievalAID.contains("ADJ-TX-ALL") || retrievalAID.contains("ADJ-RX-ALL") || retrievalAID.contains("ADJ-FIBER-ALL"))
			{
			    adjOperations.add(new RetrieveFacADJSPFOperation(session, eqpModel, commandverb, "ALL"));
			}
			else if(retrievalAID.contains("ADJ-ALL"))
			{
				facOperations.add(new RetrieveFacOperation(session, eqpModel, commandverb, "ALL"));
			}
			else if(retrievalAID.contains("ADJ-LINE") || retrievalAID.contains("ADJ-TX") || retrievalAID.contains("ADJ-RX") || retrievalAID.contains("ADJ-FIBER"))
			{
				adjOperations.add(new RetrieveFacADJSPFOperation(session, eqpModel, commandverb, getADJdisplayAID(retrievalAID)));
			}
			else if(retrievalAID.contains("ADJPEER"))
			{
				if(retrievalAID.contains("ADJPEER-ALL"))
					continue;
				else
					adjOperations.add(new RetrieveFacADJSPFOperation(session, eqpModel, "ADJ", retrievalAID));
			}
			else
			{
				facOperations.add(new RetrieveFacOperation(session, eqpModel, commandverb, retrievalAID));
			}
		}

		// The generic batch goes first when it exists; otherwise the ADJ batch is the only one and
		// is marked as sent.
		if (facOperations.size() > 0)
		{
			setOperations(facOperations);
		}
		else
		{
			setOperations(adjOperations);
			adjSpecificSent = true;
		}
	}

	/**
	 * This method is called when all the current equipment operations have
	 * complete.  As such this operation can send out the next one.
	 */
	public void allOperationsCompleted()
	{
		// The ADJ batch starts only if it has not been sent, holds operations and at least one
		// operation of the first batch completed. Otherwise completion passes to the base class.
		if ( !adjSpecificSent && atLeastOneOperationComplete && adjOperations.size() > 0)
		{
			setOperations(adjOperations);
			adjSpecificSent = true;
			doOperation();
		}
		else
		{
			super.allOperationsCompleted();
		}
	}

	/**
	 * Replaces the first matching variant in the order LINE, RX, TX, FIBER, changing every
	 * occurrence of it to "ADJ". Example: "ADJ-RX-1-5-3" becomes "ADJ-1-5-3". An AID with no
	 * variant is returned unchanged.
	 */
	public String getADJdisplayAID(String adjAid)
	{
		String aidtype = adjAid ;
		if(adjAid.contains("ADJ-LINE"))
		{
			aidtype = adjAid.replace("ADJ-LINE", "ADJ");
		}
		else if(adjAid.contains("ADJ-RX"))
		{
			aidtype = adjAid.replace("ADJ-RX", "ADJ");
		}
		else if(adjAid.contains("ADJ-TX"))
		{
			aidtype = adjAid.replace("ADJ-TX", "ADJ");
		}
		else if(adjAid.contains("ADJ-FIBER"))
		{
			aidtype = adjAid.replace("ADJ-FIBER", "ADJ");
		}
		return aidtype;
	}
}
