/*
 * Carries the state of one traffic wizard run in a string-keyed map, mostly filled and read under
 * the names of the Keys constants. The typed getters cast the stored value to the expected type.
 * The text getters return "" when a key is absent, while the object getters return null. CardId
 * maps card AID type strings to enum constants through a lookup table built once, when the enum is
 * initialized.
 */
package com.sellara.optical.viking.trafficWizard;

import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.jalnovel.tnui.product.Product;

import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class MetroWizardContext {

	public enum ContextType {
		CARD, PLUG, SERVICE;
	}

	public enum CardId {
		MUX100G("100GMUX"), MUX40G("40GMUX"), OCI100G("100GOCI"), OCI40G("40GOCI"), OCLD100G("100GOCLD"), OCLD40G("40GOCLD"), OTSC(
				"OTSC"), SMUX("SMUX"), OTNFMOTR("OTNFMOTR");

		/**
		 * Filled by the static block below, which runs after all constants exist, so every
		 * constant's AID string is present.
		 */
		static HashMap<String, CardId> aidTypeToCardIdMap = null;

		private String aidString = null;

		static {
			aidTypeToCardIdMap = new HashMap<String, CardId>();
			for (CardId cId : CardId.values()) {
				aidTypeToCardIdMap.put(cId.aidString, cId);
			}
		}

		private CardId(String cardAid) {
			this.aidString = cardAid;
		}

		public String getAIDString() {
			return (this.aidString);
		}

		/**
		 * Exact-match lookup; for example "100GMUX" gives MUX100G, and an unknown or null type
		 * gives null.
		 */
		public static CardId getCardId(String aidType) {
			return (aidTypeToCardIdMap.get(aidType));
		}
	}

	public enum Keys {
		SHELF_NO, SLOT_NO, PORT_NO, NO_PORTS_IN_CARD, CARD_PEC, SESSION, CARDID, TL1ATTRIB_MAP, PARENT_APP, PARENT_DIALOG, IS_READ_ONLY,
		/** Where the wizard was started from, such as "SLV Slot" (the shelf level view). */
		LAUNCHED_CONTEXT
	}

	private ContextType ctxtType = null;

	/**
	 * Keys are strings, so enum keys must be stored under Keys.X.toString() for the typed getters
	 * to find them.
	 */
	private HashMap<String, Object> dataInfoMap = null;

	public MetroWizardContext(ContextType ctxtType) {
		dataInfoMap = new HashMap<String, Object>();
		this.ctxtType = ctxtType;
	}

	public ContextType getContextType() {
		return (ctxtType);
	}

	public void setAttributeInInfoMap(String key, Object value) {
		dataInfoMap.put(key, value);
	}

	/**
	 * Puts the empty string only under keys whose value is absent or null, leaving any value
	 * already stored.
	 */
	public void setInfoMapWithDefault(String[] keys) {
		for (String key : keys) {
			if (dataInfoMap.get(key) == null) {
				dataInfoMap.put(key, WizardConstants.EMPTY_STR);
			}
		}
	}

	public Object getAttributeValue(String key) {
		return (dataInfoMap.get(key));
	}

	public String getSlotNo() {
		Object slotNo = dataInfoMap.get(Keys.SLOT_NO.toString());
		return (slotNo == null ? "" : slotNo.toString());
	}

	public String getPortNo() {
		Object portNo = dataInfoMap.get(Keys.PORT_NO.toString());
		return (portNo == null ? "" : portNo.toString());
	}

	public String getShelfNo() {
		Object shelfNo = dataInfoMap.get(Keys.SHELF_NO.toString());
		return (shelfNo == null ? "" : shelfNo.toString());
	}

	public String getNoOfPorts() {
		Object noOfPortsInCard = dataInfoMap.get(Keys.NO_PORTS_IN_CARD.toString());
		return (noOfPortsInCard == null ? "" : noOfPortsInCard.toString());
	}

	public String getCardPEC() {
		Object cardPEC = dataInfoMap.get(Keys.CARD_PEC.toString());
		return (cardPEC == null ? "" : cardPEC.toString());
	}

	/**
	 * Unchecked cast: an entry stored under TL1ATTRIB_MAP that is not a HashMap throws
	 * ClassCastException here.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getTL1Map() {
		return ((HashMap<String, String>) dataInfoMap.get(Keys.TL1ATTRIB_MAP.toString()));
	}

	public CardId getCardId() {
		return ((CardId) dataInfoMap.get(Keys.CARDID.toString()));
	}

	public Product getProduct() {
		return ((Product) dataInfoMap.get(Keys.SESSION.toString()));
	}

	public JFrame getParentApp() {
		return ((JFrame) dataInfoMap.get(Keys.PARENT_APP.toString()));
	}

	public JDialog getParentDialog() {
		return ((JDialog) dataInfoMap.get(Keys.PARENT_DIALOG.toString()));
	}

	public void remove(String key) {
		dataInfoMap.remove(key);
	}
}
