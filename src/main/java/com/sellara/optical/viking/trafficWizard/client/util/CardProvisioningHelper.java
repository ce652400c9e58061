/*
 * Gathers the shared pieces of a card provisioning dialog: a check box that remembers its
 * position, enums of map keys and component descriptors, primary and secondary state enums that
 * turn display choices into TL1 values, and holders for card and plug PEC entries. Display strings
 * are read once from a ResourceAdapter while the class initializes. Static fields initialize in
 * textual order, so cardProvHelpResources must stay above every string that reads it. The
 * CardProvisioningComponents constants read those outer strings, and Java initializes the outer
 * class on that first access.
 */
package com.sellara.optical.viking.trafficWizard.client.util;

import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.jalnovel.common.widgets.ResourceAdapter;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JCheckBox;

public class CardProvisioningHelper {

	/**
	 * Check box which contains its index information
	 */
	public static class CardProvCheckBoxes extends JCheckBox {
		/**
		 * The -1 start value is always overwritten, because the only constructor assigns the
		 * index.
		 */
		int index = -1;

		public CardProvCheckBoxes(int index) {
			super();
			this.index = index;

		}

		/**
		 * Returns the position given at construction; the box keeps no other link to a row or
		 * list.
		 */
		public int getCheckBoxIndex() {
			return this.index;
		}
	}

	/**
	 * Constants used in the CardsViewPopulator and CardProvisioning Utility
	 * class
	 */

	public static enum CardProvisioningKeys {

		ADD_PLUG, ADD_ALL, CARD_PEC, PLUG_PEC_MAP, PLUG_PEC, HOST_SLOT, EQUIP_PROFILE_1, EQUIP_PROFILE_2,

		PROVISIOING_MODE, SITE_ADDRESS, CARD_AINS, PLUG_AINS, CARD_PRIMARY_STATE, PLUG_PRIMARY_STATE,

		THIRD_PARTY_MAP;

		/**
		 * Filled once in the static block with every constant name in declaration order, so the
		 * first entry is ADD_PLUG and the last is THIRD_PARTY_MAP.
		 */
		public static ArrayList<String> cardProvKeys;

		static {
			cardProvKeys = new ArrayList<String>();
			for (CardProvisioningKeys key : CardProvisioningKeys.values()) {
				cardProvKeys.add(key.toString());
			}
		}

		/**
		 * toArray with a zero-length array allocates a new array of the list's size on each call,
		 * so a caller editing the result leaves cardProvKeys unchanged.
		 */
		public static String[] getKeys() {

			return cardProvKeys.toArray(new String[0]);

		}

	}

	public static enum SecondaryState {
		AINS("AINS"), AINS_DEA("AINS-DEA");

		private String sState = null;

		private SecondaryState(String sState) {
			this.sState = sState;
		}

		public String getSState() {
			return sState;
		}

		/**
		 * true maps to "AINS" and false to "AINS-DEA".
		 */
		public static String getSState(boolean state) {
			return (state ? AINS.sState : AINS_DEA.sState);
		}

		/**
		 * Matching ignores case, so "ains" gives true, while "AINS-DEA" or any other text gives
		 * false; a null state throws NullPointerException.
		 */
		public static boolean getAINState(String state) {
			return (state.equalsIgnoreCase(AINS.sState));
		}
	}

	public static enum PrimaryStates {

		/**
		 * The display value and the TL1 value differ only for OOS, which is sent as "OOS-MA".
		 */
		IS("IS", "IS"), OOS("OOS", "OOS-MA");

		private String pState = null;
		private String tl1Param = null;

		private PrimaryStates(String pState, String tl1Param) {
			this.pState = pState;
			this.tl1Param = tl1Param;
		}

		/**
		 * Builds a new array on each call in the order IS then OOS; PSTATE uses it as its initial
		 * value.
		 */
		public static String[] getPrimaryStates() {
			return new String[] { IS.pState, OOS.pState };
		}

		/**
		 * Only a case-insensitive match on "IS" yields "IS"; every other string, such as "OOS" or
		 * "xyz", falls through to "OOS-MA", and null throws NullPointerException.
		 */
		public static String getTL1Param(String option) {
			return (option.equalsIgnoreCase(IS.pState) ? IS.tl1Param : OOS.tl1Param);
		}

		/**
		 * Reads the OOS constant directly, so IS.getOOSState() also returns "OOS".
		 */
		public String getOOSState() {
			return OOS.pState;
		}
	}

	// utility resources
	public static final ResourceAdapter cardProvHelpResources = new ResourceAdapter(
			"trafficWizard.client.view.cardProvisioning.general", CardProvisioningHelper.class.getClassLoader());

	// display labels
	public static final String DIALOG_TITLE = cardProvHelpResources.getStringSafely("DIALOG_TITLE");
	public static final String CARD_CONF_TITLE = cardProvHelpResources.getStringSafely("CARD_CONF_TITLE");
	public static final String PORT_CONF_TITLE = cardProvHelpResources.getStringSafely("PORT_CONF_TITLE");
	public static final String SUBSLOT_CONF_TITLE = cardProvHelpResources.getStringSafely("SUBSLOT_CONF_TITLE");
	public static final String SECONDRY_STATE_TITLE = cardProvHelpResources.getStringSafely("SECONDRY_STATE_TITLE");
	public static final String TOOLTIP_SEARCH_COMBO = cardProvHelpResources.getStringSafely("TOOLTIP_SEARCH_COMBO");
	public static final String NO_PLUG_MESG = cardProvHelpResources.getStringSafely("NO_PLUG_MESG");
	public static final String OK_TTIP = cardProvHelpResources.getStringSafely("OK_BUTTON_TOOLTIP");
	public static final String APPLY_TTIP = cardProvHelpResources.getStringSafely("APPLY_BUTTON_TOOLTIP");
	public static final String PEC_MISSING_MSG = cardProvHelpResources.getStringSafely("PEC_MISSING_MSG");

	// display item name

	public static final String SUBSLOT = cardProvHelpResources.getStringSafely("SUBSLOT");
	public static final String SELECT = cardProvHelpResources.getStringSafely("SELECT");
	public static final String SELECT_ALL = cardProvHelpResources.getStringSafely("SELECT_ALL");
	// buttons
	public static final String DISPLAY_ONLY_EMPTY_SLOTS = cardProvHelpResources
			.getStringSafely("DISPLAY_ONLY_EMPTY_SLOTS");
	public static final String AUTO_FILL_DOWN = cardProvHelpResources.getStringSafely("AUTO_FILL_DOWN");

	// labels
	public static final String SLOT_COMBO_LABEL = cardProvHelpResources.getStringSafely("SLOT_COMBO_LABEL");
	public static final String CARD_PEC_COMBO_LABEL = cardProvHelpResources.getStringSafely("CARD_PEC_COMBO_LABEL");
	public static final String PLUG_PEC_COMBO_LABEL = cardProvHelpResources.getStringSafely("PLUG_PEC_COMBO_LABEL");
	public static final String HOST_SLOT = cardProvHelpResources.getStringSafely("HOST_SLOT");
	public static final String EQUIPMENT_PROFILE_1 = cardProvHelpResources.getStringSafely("EQUIPMENT_PROFILE_1");
	public static final String EQUIPMENT_PROFILE_2 = cardProvHelpResources.getStringSafely("EQUIPMENT_PROFILE_2");
	public static final String PROV_MODE = cardProvHelpResources.getStringSafely("PROV_MODE");

	public static final String SITE_ADDRESS = cardProvHelpResources.getStringSafely("SITE_ADDRESS");
	public static final String AINS = cardProvHelpResources.getStringSafely("AINS");
	public static final String ADD_BUTTON_TEXT = cardProvHelpResources.getStringSafely("ADD_BUTTON_TEXT");
	public static final String SECONDARY_STATE_LABEL = cardProvHelpResources.getStringSafely("SECONDARY_STATE_LABEL");
	public static final String PRIMARY_STATE_LABEL = cardProvHelpResources.getStringSafely("PRIMARY_STATE_LABEL");

	/**
	 * Unlike the labels above, these are fixed keys and are not read from the resources.
	 */
	public static final String SECONDARY_STATE = "SECONDARY_STATE";
	public static final String PRIMARY_STATE = "PRIMARY_STATE";

	// constants used in the card provisioning helper dialog

	public final static String OP_NOT_COMPLETED = "NOT_COMPLETED";

	public final static String OP_COMPLETED = "COMPLETED";

	public final static String ADDING = cardProvHelpResources.getStringSafely("ADDING");
	public final static String DONE = cardProvHelpResources.getStringSafely("DONE");
	public static final String OPERATION_COMPLETED_MSG_TITLE = cardProvHelpResources
			.getStringSafely("OPERATION_COMPLETED_MSG_TITLE");
	public static final String OPERATION_ERROR_MSG_TITLE = cardProvHelpResources
			.getStringSafely("OPERATION_ERROR_MSG_TITLE");
	public static final String OPERATION_COMPLETED_MSG = cardProvHelpResources
			.getStringSafely("OPERATION_COMPLETED_MSG");

	// constants used by CardProvisioning Panel and dialog

	public static enum CardProvisioningComponents {
		/**
		 * Each constant holds a label, a component, a TL1 parameter name and an initial value.
		 * Only EQUIP_PROFILE1, EQUIP_PROFILE2, PROV_MODE and AINS set a TL1 name. The initial
		 * value is a String[] for the PEC combos and PSTATE, an empty String for SLOT_COMBO,
		 * HOST_SLOT, SITE_ADDRESS and ADD_BUTTON, and null for the rest.
		 */
		DISPLAY_ONLY_EMPTY_SLOTS(CardProvisioningHelper.DISPLAY_ONLY_EMPTY_SLOTS, null, null,null), AUTO_FILL_DOWN(CardProvisioningHelper.AUTO_FILL_DOWN, null, null,null), SLOT_COMBO(
				SLOT_COMBO_LABEL, null, null,""), CARD_PEC_COMBO(CARD_PEC_COMBO_LABEL, null, null,new String[]{""}), PLUG_PEC_COMBO(
						PLUG_PEC_COMBO_LABEL, null, null, new String[]{""}), HOST_SLOT(CardProvisioningHelper.HOST_SLOT, null, null,""), EQUIP_PROFILE1(EQUIPMENT_PROFILE_1,
								null, "EQPTPROFILE",null), EQUIP_PROFILE2(EQUIPMENT_PROFILE_2, null, "EQPTPROFILE2",null), PROV_MODE(CardProvisioningHelper.PROV_MODE, null,
										"PROVMODE",null), SITE_ADDRESS(CardProvisioningHelper.SITE_ADDRESS, null, null,""),  PSTATE(PRIMARY_STATE_LABEL,null,null,PrimaryStates.getPrimaryStates()),
										SSTATE(SECONDARY_STATE_LABEL,
												null, null,null), ADD_BUTTON(ADD_BUTTON_TEXT,null,null,""), SELECT_ALL(CardProvisioningHelper.SELECT_ALL,null,null,null),AINS(CardProvisioningHelper.AINS,null,"sst",null);

		private String labelName = null;
		private Component uiComp = null;
		private Object possibleValues =null;
		private String tl1Name = null;

		private CardProvisioningComponents(String lName, Component comp, String tl1Name,Object defaultValue) {
			this.labelName = lName;
			this.uiComp = comp;
			this.tl1Name = tl1Name;
			this.possibleValues = defaultValue;
		}

		public String getLabelName() {
			return labelName;
		}

		/**
		 * Every constant passes null for the component and the enum has no setter, so this returns
		 * null.
		 */
		public Component getUIComp() {
			return uiComp;
		}

		public String getTL1Name() {
			return tl1Name;
		}
		/**
		 * A plain cast: it returns the array for CARD_PEC_COMBO, PLUG_PEC_COMBO and PSTATE, and
		 * null where the value is null. It throws ClassCastException for constants that hold an
		 * empty String.
		 */
		public String[] getPossibleValuesAsStringArray(){
			return (String[])possibleValues;
		}
	}

	// constants used for populating the cards on CARD prov panel and dialog
	public static enum CardViewPopulationKeys {
		/**
		 * The constants carry no data; they are only used as names.
		 */
		CARD_PECS_LIST, PLUG_PECS_LIST, SLOTS_LIST, PORTS_LIST, NO_OF_SLOTS, EQUIP_PROFILE1, PROFILE1_DEFULT_SELECTION, EQUIP_PROFILE2, PROFILE2_DEFULT_SELECTION, PROVISIONING_MODE, PMODE_DEFULT_SELECTION, CARD_ALREADY_PROVISIONED, CURRENT_EQUIPMENT, CARD_AINS, PLUG_AINS, CARD_PRIMARY_STATE,PORTS_SUBSLOTS_LIST
	}

	public static class CardPecInfo {

		String pecNo = null;
		String pecType = null;
		String pecInfo = null;

		public CardPecInfo(String pNo, String pType, String pDisplay) {

			pecNo = pNo;
			pecType = pType;
			pecInfo = pDisplay;

		}

		public String getPecNo() {
			return pecNo;
		}

		public String getPecType() {
			return pecType;
		}

		@Override
		public String toString() {

			// Prints type first, then number, then info, each separated by COLON and SPACE; a null
			// part prints as "null".
			return (pecType + WizardConstants.COLON + WizardConstants.SPACE + pecNo + WizardConstants.COLON
					+ WizardConstants.SPACE + pecInfo);
		}

	}

	public static class PlugPecInfo {
		String pecNo = null;
		String pecType = null;
		String pecInfo = null;
		boolean isPlugOnSubSlot;

		/**
		 * Leaves isPlugOnSubSlot at its default of false.
		 */
		public PlugPecInfo(String pNo, String pType, String pDisplay) {
			pecNo = pNo;
			pecType = pType;
			pecInfo = pDisplay;
		}
		public PlugPecInfo(String pNo, String pType, String pDisplay,boolean isplugOnSubSlot) {
			pecNo = pNo;
			pecType = pType;
			pecInfo = pDisplay;
			isPlugOnSubSlot = isplugOnSubSlot;
		}

		public String getPecNo() {
			return pecNo;
		}

		public String getPecType() {
			return pecType;
		}

		public String getPecInfo() {
			return pecInfo;
		}

		@Override
		public String toString() {

			// The order is the reverse of CardPecInfo, with number before type, followed by info.
			return  (pecNo + WizardConstants.COLON + WizardConstants.SPACE + pecType + WizardConstants.COLON + WizardConstants.SPACE + pecInfo);
		}
		/**
		 * Returns true only when the four-argument constructor was given true.
		 */
		public boolean isPlugOnSubSlot(){
			return isPlugOnSubSlot;
		}
		
		/**
		 * Equality compares pecNo alone, so two entries with the same number but a different type,
		 * info or subslot flag are equal. A null pecNo on this object throws NullPointerException
		 * when it is compared with another PlugPecInfo.
		 */
		@Override
		public boolean equals(Object obj) {
			if(obj != null && obj instanceof PlugPecInfo){
				return pecNo.equals(((PlugPecInfo)obj).getPecNo()); 
			}
			return false;
		}
		
	}

}
