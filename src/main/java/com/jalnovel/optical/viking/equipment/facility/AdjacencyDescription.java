/*
 * Holds one adjacency tx-type record: the constructor converts the raw strings of an unmarshalled
 * ADJ into ConstantI values once, and final fields and getters expose them. List attributes are
 * built by convertToListOfConstants, which attaches looked-up text only for line system types.
 * When the record omits the supported flag, supported defaults to true. The getters return the
 * stored lists themselves rather than copies.
 */
package com.jalnovel.optical.viking.equipment.facility;

import com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency.ADJ;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class AdjacencyDescription implements AdjacencyDescriptionI {

	/**
	 * This should be considered a PK for the table.
	 */
	private final ConstantI adjTXType;

	private final ConstantI adjFEC;
	private final ConstantI lineRate;

	private final List<ConstantI> clientPort;

	private final List<ConstantI> lineSystemType;

	/**
	 * Can also be considered a FK, these are the many possible PEC codes that can fulfill this AdjTxType configuration.
	 */
	private final List<ConstantI> adjPEC;

	private final ConstantI modulationClass;

	private final ConstantI txMode;


	private final boolean supported;

	private final List<ConstantI> product;


	protected AdjacencyDescription(ADJ adj){
		// The type string becomes the key, and its display text is looked up under ADJTXTYPE using
		// the record's description.
		this.adjTXType			  = new Constant(adj.getType(), EquipmentAndFacilityUtil.getParamStringSafely("ADJTXTYPE", adj.getDescription()));
		this.adjPEC				  = convertToListOfConstants(null,adj.getPEC());
		this.clientPort               = convertToListOfConstants(null, adj.getClientPort());
		this.adjFEC				  = new Constant(adj.getFEC());
		this.lineRate			  = new Constant(adj.getLineRate());
		this.lineSystemType		  = convertToListOfConstants("OCHLINETYPE", adj.getLineSystemType());
		// The modulation class value serves both as the key and as the value looked up under
		// ADJTXMODCLASS.
		this.modulationClass	  = new Constant(adj.getModulationClass()
				,EquipmentAndFacilityUtil.getParamStringSafely("ADJTXMODCLASS", adj.getModulationClass()));
		this.txMode				  = new Constant(adj.getTxMode());
		// A product string such as "OME , CPL" splits into OME and CPL, with spaces around commas
		// dropped. A missing product becomes the empty string, which gives a one-element list
		// rather than an empty one.
		this.product              = convertToListOfConstants(null,Arrays.asList((adj.getProduct() == null ? "" : adj.getProduct()).split("\\s*,\\s*")));// product is given as a comma separated list

		// isSupported returns a Boolean here. Absence counts as supported, so only an explicit
		// false excludes the entry from catalogue queries.
		if(adj.isSupported() != null){
			this.supported = adj.isSupported();			
		}else{
			this.supported = true;
		}
	}

	@Override
	public ConstantI getAdjTXType() {
		return adjTXType;
	}

	@Override
	public ConstantI getAdjFEC() {
		return adjFEC;
	}

	@Override
	public ConstantI getLineRate() {
		return lineRate;
	}

	@Override
	public List<ConstantI> getClientPort() {
		return clientPort;
	}

	@Override
	public List<ConstantI> getLineSystemType() {
		return lineSystemType;
	}

	@Override
	public List<ConstantI> getAdjPEC() {
		return adjPEC;
	}

	@Override
	public ConstantI getModulationClass() {
		return modulationClass;
	}

	@Override
	public ConstantI getTxMode() {
		return txMode;
	}

	@Override
	public boolean isSupported() {
		return supported;
	}


	@Override
	public List<ConstantI> getProduct() {
		return product;
	}


	@Override
	public String toString() {
		return "ADJTxTypeData [adjTXType=" + adjTXType.getKey() + ", adjPEC=" + adjPEC + ", description="
				+ adjTXType.toString() + ", clientPort=" + clientPort + ", adjFEC=" + adjFEC 
				+ ", lineRate=" + lineRate + ", supported=" + supported + ", lineSystemType=" + lineSystemType 
				+ ", modulationClass=" + modulationClass + ", txMode=" + txMode + "]";
	}

	/**
	 * A null list gives an empty list, and order is kept. With a null or empty paramName each
	 * value becomes a key-only Constant; otherwise each value also gets the text looked up under
	 * paramName.
	 */
	private List<ConstantI> convertToListOfConstants(String paramName , List<String>paramList){

		List<ConstantI> newParamList = new ArrayList<ConstantI>();
		if(paramList != null){
			Iterator<String>  itr = paramList.iterator();
			while(itr.hasNext()){
				String paramValue = itr.next();
				if(paramName == null || paramName.isEmpty()){
					newParamList.add(new Constant(paramValue));		
				}else{

					newParamList.add(new Constant(paramValue,EquipmentAndFacilityUtil.getParamStringSafely(paramName,paramValue)));
				}
			}
		}
		return newParamList;
	}


}
