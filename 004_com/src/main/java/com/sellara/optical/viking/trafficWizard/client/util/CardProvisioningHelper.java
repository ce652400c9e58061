/*
 * Holds the shared constants and small value types for a card provisioning dialog: labels,
 * tooltips and messages, enum key sets, PEC entries shown in combo boxes, and the mapping from
 * displayed primary and secondary states to the strings sent as TL1 parameters.
 * CardProvisioningComponents ties each dialog control to its label, an optional TL1 attribute name
 * and, for some, its list of choices. The PSTATE entry takes its choices from PrimaryStates, so
 * both lists stay the same.
 */
package com.sellara.optical.viking.trafficWizard.client.util;

import com.sellara.optical.viking.trafficWizard.util.WizardConstants;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JCheckBox;

public class CardProvisioningHelper {

  public static String DIALOG_TITLE = "Equipment";
  public static String CARD_CONF_TITLE = "Card configuration";
  public static String PORT_CONF_TITLE = "Port configuration";
  public static String SECONDRY_STATE_TITLE = "Secondary state";
  public static String TOOLTIP_SEARCH_COMBO ="Click to search";
  public static String NO_PLUG_MESG = "No Plug applicable for the selected Card PEC.";
  /**
   * The OK and Apply tooltips are HTML so Swing renders the line breaks; the OK text adds that the
   * dialog closes afterwards.
   */
  public static String OK_TTIP = "<html>Equipment will be provisioned for the card and selected ports if not already created.<br>Primary state value and AINS setting in port configuration will be applied to all the selected ports.<br>The dialog will close after completion.</html>";
  public static String APPLY_TTIP = "<html>Equipment will be provisioned for the card and selected ports if not already created.<br>Primary state value and AINS setting in port configuration will be applied to all the selected ports.";

  /**
   * Check box that remembers its position, so a listener can map an event source back to its row
   * by getCheckBoxIndex; the -1 default is always replaced by the constructor argument.
   */
  public static class CardProvCheckBoxes extends JCheckBox{
    int index = -1;

    public CardProvCheckBoxes(int index){
      super();
      this.index = index;
    }

    public int getCheckBoxIndex(){
      return index;
    }
  }

  public static String SECONDARY_STATE = "SECONDARY_STATE";
  public static String OP_NOT_COMPLETED = "NOT_COMPLETED";
  public static String OP_COMPLETED = "COMPLETED";


  public static String PEC_MISSING_MSG = "No PEC Selected for provisioning.";

  public static String PRIMARY_STATE = "PRIMARY_STATE";

  /**
   * Names of the values gathered for provisioning; getKeys gives them as strings in declaration
   * order, twelve in all, from "ADD_PLUG" to "PLUG_PRIMARY_STATE".
   */
  public enum CardProvisioningKeys{
    ADD_PLUG,
    ADD_ALL,
    CARD_PEC,
    PLUG_PEC_MAP,
    PLUG_PEC,
    EQUIP_PROFILE_1,
    EQUIP_PROFILE_2,
    PROVISIOING_MODE,
    CARD_AINS,
    PLUG_AINS,
    CARD_PRIMARY_STATE,
    PLUG_PRIMARY_STATE;

    /**
     * Builds a new array on each call, so changing the returned array leaves cardProvKeys as it
     * was.
     */
    public static String[] getKeys(){
      return cardProvKeys.toArray(new String[0]);
    }

    /**
     * Filled by the static block below, which must stay after this declaration: static parts run
     * in textual order once all enum constants exist, so the list is created empty and then gets
     * one name per constant.
     */
    public static ArrayList<String> cardProvKeys = new ArrayList<String>();
    static{
      for(CardProvisioningKeys keys: values()){
        cardProvKeys.add(keys.toString());
      }
    }
  }

  public enum CardViewPopulationKeys{
    CARD_PECS_LIST,
    PLUG_PECS_LIST,
    PORTS_LIST,
    NO_OF_SLOTS,
    EQUIP_PROFILE1,
    PROFILE1_DEFULT_SELECTION,
    EQUIP_PROFILE2,
    PROFILE2_DEFULT_SELECTION,
    PROVISIONING_MODE,
    PMODE_DEFULT_SELECTION,
    CARD_ALREADY_PROVISIONED,
    CURRENT_EQUIPMENT,
    CARD_AINS,
    PLUG_AINS,
    CARD_PRIMARY_STATE;
  }

  /**
   * Entry for the card PEC combo; toString shows type, number, then display text, each joined by
   * WizardConstants.COLON and SPACE.
   */
  public static class CardPecInfo{
    String pecNo = null;
    String pecType= null;
    String pecInfo = null;
    public CardPecInfo(String pNo, String pType, String pDisplay){
      this.pecNo = pNo;
      this.pecType = pType;
      this.pecInfo = pDisplay;
    }

    public String getPecNo(){
      return pecNo;
    }

    public String getPecType(){
      return pecType;
    }

    public String toString(){
      return pecType + WizardConstants.COLON + WizardConstants.SPACE +
              pecNo + WizardConstants.COLON + WizardConstants.SPACE +
              pecInfo;
    }
  }

  /**
   * Same fields as CardPecInfo, but toString puts the number before the type, and getPecInfo
   * exposes the display text.
   */
  public static class PlugPecInfo{
    String pecNo = null;
    String pecType= null;
    String pecInfo = null;
    public PlugPecInfo(String pNo, String pType, String pDisplay){
      this.pecNo = pNo;
      this.pecType = pType;
      this.pecInfo = pDisplay;
    }

    public String getPecNo(){
      return pecNo;
    }

    public String getPecType(){
      return pecType;
    }

    public String getPecInfo(){
      return pecInfo;
    }

    public String toString(){
      return pecNo + WizardConstants.COLON + WizardConstants.SPACE +
              pecType + WizardConstants.COLON + WizardConstants.SPACE +
              pecInfo;
    }
  }

  public enum SecondaryState{
    AINS("AINS"),
    AINS_DEA("AINS-DEA");

    private String sState = null;
    SecondaryState(String sState){
      this.sState = sState;
    }

    public String getSState(){
      return sState;
    }

    /**
     * true gives "AINS" and false gives "AINS-DEA"; getAINState reverses this ignoring case, so
     * "ains" is true and "AINS-DEA" or any other text is false, while a null state throws
     * NullPointerException.
     */
    public static String getSState(boolean state){
      return (state)? AINS.sState : AINS_DEA.sState;
    }

    public static boolean getAINState(String state){
      return state.equalsIgnoreCase(AINS.sState);
    }
  }


  /**
   * Each state pairs the text shown to the user with the text sent as a TL1 parameter; only OOS
   * differs, becoming "OOS-MA".
   */
  public enum PrimaryStates{
    IS("IS", "IS"),
    OOS("OOS", "OOS-MA");

    private String pState = null;
    private String tl1Param = null;
    PrimaryStates(String pState, String tl1Param){
      this.pState = pState;
      this.tl1Param =tl1Param;
    }

    public static String[] getPrimaryStates(){
      String[] pStates = new String[]{IS.pState, OOS.pState};
      return pStates;
    }

    /**
     * Anything other than "IS" in any case falls back to OOS: "is" gives "IS", while "OOS" or
     * unknown text gives "OOS-MA".
     */
    public static String getTL1Param(String option){
      return (option.equalsIgnoreCase(IS.pState))? IS.tl1Param : OOS.tl1Param;
    }

    /**
     * Returns OOS's shown text whichever constant it is called on.
     */
    public String getOOSState(){
      return OOS.pState;
    }
  }

  /**
   * One entry per dialog control: its label, a Component slot every entry here leaves null, the
   * TL1 attribute name where there is one (EQPTPROFILE, EQPTPROFILE2, PROVMODE, sst) and its
   * choices.
   */
  public enum CardProvisioningComponents{
    SLOT_COMBO("Slot no:",null, null, ""),
    CARD_PEC_COMBO("Card PEC:", null, null, new String[]{""}),
    PLUG_PEC_COMBO("Port", null, null, new String[]{""}),
    EQUIP_PROFILE1("Equipment profile 1:",  null,"EQPTPROFILE", null),
    EQUIP_PROFILE2("Equipment profile 2:", null, "EQPTPROFILE2", null),
    PROV_MODE("Provisioning mode:", null, "PROVMODE", null),
    PSTATE("Primary state:", null, null, PrimaryStates.getPrimaryStates()),
    ADD_ALL_BUTTON("Add all", null, null, ""),
    ADD_BUTTON("Add", null, null, ""),
    ADD_CARD_BUTTON("Add card", null, null, ""),
    SELECT_ALL("Select all", null, null, null),
    AINS("Auto in-service", null, "sst", null);

    private String labelName = null;
    private Component uiComp = null;
    private Object possibleValues = null;
    private String tl1Name = null;

    /**
     * The fourth argument is stored as possibleValues, the choices the control offers.
     */
    CardProvisioningComponents(String lName, Component comp, String tl1Name, Object defaultValue){
      this.labelName = lName;
      this.uiComp = comp;
      this.tl1Name = tl1Name;
      this.possibleValues = defaultValue;
    }

    public String getLabelName(){
      return labelName;
    }

    public Component getUIComp(){
      return uiComp;
    }

    public String getTL1Name(){
      return tl1Name;
    }

    /**
     * Casts the stored choices; CARD_PEC_COMBO, PLUG_PEC_COMBO and PSTATE hold String arrays, and
     * entries built with null return null.
     */
    public String[] getPossibleValuesAsStringArray(){
      return (String[])possibleValues;
    }
  }
}
