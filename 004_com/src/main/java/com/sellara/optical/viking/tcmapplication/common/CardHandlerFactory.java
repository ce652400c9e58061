/*
 * Maps the product equipment code (PEC) of a facility's parent card to the CardHandler that
 * answers TCM questions for that card. getCardHandler asks TCMUtils for the parent PEC and
 * switches on it. It creates one handler per card family on first demand and keeps it in a field,
 * so later calls for any PEC of the same family reuse that instance. Every handler except the
 * unsupported-card one is given the equipment model passed to the constructor.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;

public class CardHandlerFactory{
	/**
	 * Passed to TCMUtils for the PEC lookup and to each handler that is built; set once in the
	 * constructor.
	 */
	private EquipmentModelI equipmentModel;
	
	/**
	 * Each handler field starts null and is filled on first demand, so one factory holds at most
	 * one handler of each kind.
	 */
	private CardHandlerFor40GMUX cardHandlerFor40GMUX;
	private CardHandlerFor100GMUX cardHandlerFor100GMUX;
	private CardHandlerForOTSC cardHandlerForOTSC;
	private CardHandlerFor40GOCI cardHandlerFor40GOCI;
	private CardHandlerFor100GOCI cardHandlerFor100GOCI;
	private CardHandlerForOTNFLEX cardHandlerForOTNFLEX;
	private CardHandlerForOTNXCIF cardHandlerForOTNXCIF;
	private CardHandlerForOTNFMOTR cardHandlerForOTNFMOTR;
	private CardHandlerForPKTOTN cardHandlerForPKTOTN;
	private CardHandlerForPKTOTNXCIF cardHandlerForPKTOTNXCIF;
	private CardHandlerForUnsupportedCard cardHandlerForUnsupportedCard;
	
	public CardHandlerFactory(EquipmentModelI equipmentModel){
		this.equipmentModel = equipmentModel;
	}
	
	public CardHandler getCardHandler(FacilityI facility){
		String cardPec = TCMUtils.getParentEquipmentPEC(this.equipmentModel, facility);
		CardHandler cardHandler = null;
		
		// A facility whose parent PEC cannot be found gets null rather than the unsupported-card
		// handler, so callers must allow for both outcomes.
		if (cardPec != null){
			switch (cardPec){
				case "NTK525CF":
					if (cardHandlerFor40GMUX == null){
						cardHandlerFor40GMUX = new CardHandlerFor40GMUX(equipmentModel);
					}
					cardHandler = cardHandlerFor40GMUX;
					break;
				case "NTK529BB":
					if (cardHandlerFor100GMUX == null){
						cardHandlerFor100GMUX = new CardHandlerFor100GMUX(equipmentModel);
					}
					cardHandler = cardHandlerFor100GMUX;
					break;
				case "NTK529SJ":
					if (cardHandlerFor40GOCI == null){
						cardHandlerFor40GOCI =  new CardHandlerFor40GOCI(equipmentModel);
					}
					cardHandler = cardHandlerFor40GOCI;
					break;
				case "NTK529AC":
					if (cardHandlerFor100GOCI == null){
						cardHandlerFor100GOCI =  new CardHandlerFor100GOCI(equipmentModel);
					}
					cardHandler = cardHandlerFor100GOCI;
					break;
				// Five PECs share one handler, so a facility on NTK530PM and one on NTK530QE
				// receive the same cached object.
				case "NTK530PM":
				case "NTK530PG":
				case "NTK530QA":
				case "NTK530QM":
				case "NTK530QE":
					if (cardHandlerForOTSC == null){
						cardHandlerForOTSC = new  CardHandlerForOTSC(equipmentModel);
					}
					cardHandler = cardHandlerForOTSC;
					break;
				case "NTK622AA":
					if (cardHandlerForOTNFLEX == null){
						cardHandlerForOTNFLEX = new CardHandlerForOTNFLEX(equipmentModel);
					}
					cardHandler = cardHandlerForOTNFLEX;
					break;
				case "NTK532DE":
				case "NTK532DA":
					if (cardHandlerForOTNFMOTR == null){
						cardHandlerForOTNFMOTR = new CardHandlerForOTNFMOTR(equipmentModel);
					}
					cardHandler = cardHandlerForOTNFMOTR;
					break;
					
				case "NTK620AA":
					if (cardHandlerForOTNXCIF == null){
						cardHandlerForOTNXCIF = new CardHandlerForOTNXCIF(equipmentModel);
					}
					cardHandler = cardHandlerForOTNXCIF;
					break;
				case "NTK627AA":
				case "NTK667AA":
					if (cardHandlerForPKTOTN == null){
						cardHandlerForPKTOTN = new CardHandlerForPKTOTN(equipmentModel);
					}
					cardHandler = cardHandlerForPKTOTN;
					break;
				case "NTK665AA":
					if (cardHandlerForPKTOTNXCIF == null){
						cardHandlerForPKTOTNXCIF = new CardHandlerForPKTOTNXCIF(equipmentModel);
					}
					cardHandler = cardHandlerForPKTOTNXCIF;
					break;
				// Any non-null PEC not listed above falls through to a handler that is built
				// without the equipment model.
				default:
					if (cardHandlerForUnsupportedCard == null){
						cardHandlerForUnsupportedCard = new CardHandlerForUnsupportedCard();
					}
					cardHandler = cardHandlerForUnsupportedCard;
					break;
			}
			
			
			return cardHandler;
		}
		return null;
	}
}
