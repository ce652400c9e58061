/*
 * Declares what a client-side model provides for equipment and facility provisioning: equipment
 * lookups by bay, slot or id; the parameters, domains and defaults behind add, edit, ranges, PM
 * and TR control screens; and the add, edit, delete, operate and release actions on facilities. It
 * also exposes shared state through refresh and modified times, an event switch, a polling flag
 * and a Swing progress model. It hands out related models such as the OTS, slot sequencing and
 * photonic profile ones. The interface holds only constants and abstract methods, so all behaviour
 * lives in implementations.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxModel;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.OTNDataWrapper;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.tnui.protocol.Session;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultBoundedRangeModel;

public interface EquipmentFacilityModelI
{
  /**
   * Interface fields are implicitly static and final, so these String literals are compile-time
   * constants inlined into the classes that use them; changing a value means recompiling those
   * classes as well.
   */
  public static final String TL1_IS = "IS";
  public static final String TL1_OOS = "OOS-MA";

  /**
   * Several key strings differ from their constant names: SDCC holds "DCC", MACADDRESS holds "MAC"
   * and DESTADDR holds "DSTADDR", so a search by value and a search by name find different places.
   */
  public static final String TIMING_REF_KEY = "TMGREF";
  public static final String YES = "Y";
  public static final String SDCC = "DCC";
  public static final String VCAT = "VCAT";
  public static final String LCAS = "LCAS";
  public static final String FCS = "FCS";
  public static final String LACP = "LACP";
  public static final String MACOPTION = "MACOPTION";
  public static final String MACADDRESS = "MAC";
  public static final String MANUAL = "MANUAL";
  public static final String AUTO = "AUTO";
  public static final String DESTADDR = "DSTADDR";
  public static final String CLFI = "CLFI";

  /**
   * The help tag ids are ints, like the tagId argument of getHelpTag. They run from 1 to 7 without
   * gaps, though not in declaration order: ADD is 1, EDIT 2, RANGES 3, TRCONTROL 4, PM 5,
   * ADD_CHILD 6 and PROVISIONING_STATUS 7. A new tag stays distinct by taking 8 or more.
   */
  public static final int ADD_HELP_TAG = 1;
  public static final int ADD_CHILD_HELP_TAG = 6;
  public static final int EDIT_HELP_TAG = 2;
  public static final int RANGES_HELP_TAG = 3;
  public static final int PM_HELP_TAG = 5;
  public static final int TRCONTROL_HELP_TAG = 4;
  public static final int PROVISIONING_STATUS_HELP_TAG = 7;

  /**
   * These codes are Integer objects rather than ints, so they fit Object-typed parameters such as
   * data and extra of refreshFac. Integer.valueOf caches values from -128 to 127, so each constant
   * is the same instance Integer.valueOf returns for that number anywhere else.
   */
  public static final Integer FAC_REFRESH = Integer.valueOf(1);
  public static final Integer INIT_DISP_SCAN = Integer.valueOf(2);
  public static final Integer TR_CONTROL_FAC_REFRESH = Integer.valueOf(3);
  public static final Integer TR_CONTROL_COMBO_REFRESH = Integer.valueOf(4);
  public static final Integer ADDING_PORT = Integer.valueOf(5);
  public static final Integer REMOVING_PORT = Integer.valueOf(6);

  /* Links to the class of service, queue group and bandwidth profile models */
  public static final Integer LINK_RXCOS_PROFILES_MODEL = Integer.valueOf(7);
  /**
   * The link codes carry on from the refresh codes at 7 through 10, so all ten Integer constants
   * hold different numbers; a new code stays distinct by taking 11 or more.
   */
  public static final Integer LINK_TXCOS_PROFILES_MODEL = Integer.valueOf(8);
  public static final Integer LINK_QUEUE_GROUP_PROFILES_MODEL = Integer.valueOf(9);
  public static final Integer LINK_BW_PROFILES_MODEL = Integer.valueOf(10);

  /**
   * Overloaded on the argument's static type: a FacilityI reference selects this form and an
   * EquipmentI reference the next one.
   */
  public boolean usedInProtection(FacilityI facility);

  public boolean usedInProtection(EquipmentI equipment);

  public void enableEvents(boolean state);

  /**
   * Methods here that return a raw List fix no element type, so callers must cast each element;
   * those typed List<ConstantI> guarantee ConstantI elements at compile time.
   */
  public List getEditableEquipmentParameters(EquipmentI equip);

  public List getEditableFacilityParameters(EquipmentI equip, FacilityRateI facRate);

  public List<ConstantI> getEditableMandatoryFacilityParameters(EquipmentI equip,
                                                                FacilityRateI facRate);

  public List<ConstantI> getAddableMandatoryFacilityParameters(EquipmentI equip,
                                                               FacilityRateI facRate);

  public List<ConstantI> getAddableAdvancedFacilityParameters(EquipmentI equip,
                                                              FacilityRateI facRate);

  public List<ConstantI> getEditableFacilityAdvParameters(EquipmentI equip, FacilityRateI facRate);

  /**
   * Takes a portSpec besides the equipment and rate, like the portSpec overloads of
   * getAddableFacilityParameters and getEditableFacilityParameters; the port-basis ranges method
   * below takes an aid string instead.
   */
  public List getTRControlFacilityParameters(EquipmentI equip,
                                             FacilityRateI facRate,
                                             String portSpec);

  public List getRangesFacilityParameters(EquipmentI equip, FacilityRateI facRate);

  public List getRangesFacilityParameterPortBasis(EquipmentI equip,
                                                  FacilityRateI facRate,
                                                  String aid);

  public List getPMFacilityParameters(EquipmentI equip, FacilityRateI facRate);

  public List getAddableFacilityParameters(EquipmentI equip, FacilityRateI facRate);

  public List getAddableFacilityParameters(EquipmentI equip,
                                           FacilityRateI facRate,
                                           String portSpec);

  public List getEditableFacilityParameters(EquipmentI equip,
                                            FacilityRateI facRate,
                                            String portSpec);

  public List getAddableEquipmentParameters(EquipmentTypeI equipType);

  public List getParamUnsupportedPECS(EquipmentI editEquip,
                                      final FacilityRateI facRate,
                                      final String paramKey);

  /**
   * Besides equipment, rate, key and value, this takes an EquipmentFacilityModelI argument, so an
   * implementation can be handed a model other than itself to consult.
   */
  public List getParamValueUnsupportedPECS(EquipmentI equip,
                                           FacilityRateI facRate,
                                           final String paramKey,
                                           String paramValue,
                                           EquipmentFacilityModelI model);

  /**
   * Returns Object, unlike getTestableTypes which returns Domain, so callers must check the
   * runtime type of the result before using it.
   */
  public Object getDomainForFacilityParameter(EquipmentI equip,
                                              FacilityRateI facRate,
                                              final ConstantI param,
                                              String portSpec);

  public List getDomainForEquipmentParameter(EquipmentTypeI equipType,
                                             final ConstantI param);

  public Domain getTestableTypes(EquipmentI equip, final FacilityRateI facRate);

  public void editEquipment(final String aid, Map paramMap);

  public ConstantI getDefaultFacilityParameter(EquipmentI equip,
                                               FacilityRateI facRate,
                                               final ConstantI param,
                                               String portSpec);

  public List getEquipmentColumnData();

  public List getFacilityColumnData(EquipmentI equip,
                                    FacilityRateI facRate,
                                    String portSpec);

  /**
   * The getEquipment overloads with no argument and with an int bay number return collections,
   * while the IdI form returns a single VikingEquipmentI; isPopulated has matching no-argument and
   * bay forms.
   */
  public Collection<VikingEquipmentI> getEquipment();

  public Collection<VikingEquipmentI> getEquipment(int bayNum);

  public List<Constant> getEquipmentPECsReleaseType(final EquipmentTypeI equipType,
                                                    List<Constant> pecs);

  public VikingEquipmentI[] getEquipmentforSlot(final IdI slotAid);

  public IdI getStartUpEquipment();

  public VikingEquipmentI getEquipment(final IdI id);

  public VikingEquipmentI getCarrierEquipment(final IdI id);

  public boolean isPopulated();

  public boolean isPopulated(int bayNum);

  public void refresh();

  public Date getRefreshTime();

  public Date getModifiedTime();

  /**
   * The two editFacility overloads with a sourcePanel differ only in its type, FacProvPanel or
   * FacProvPanelFx, so the static type of that argument decides which runs.
   */
  public void editFacility(FacilityControllerI facCtrlrI,
                           EquipmentTypeI equipType,
                           String baseAid,
                           List paramList,
                           int facilityCount,
                           Map addParams,
                           FacilityRateI[] faccilityRates,
                           final FacProvPanel sourcePanel);

  public void editFacility(FacilityControllerI facCtrlrI,
                           EquipmentTypeI equipType,
                           String baseAid,
                           List paramList,
                           int facilityCount,
                           Map addParams,
                           FacilityRateI[] faccilityRates,
                           final FacProvPanelFx sourcePanel);

  /**
   * Here and in refreshFac, data and extra are typed Object, so the compiler checks nothing about
   * what is passed.
   */
  public void editFacility(FacilityControllerI controller, Object data, Object extra);

  public void editFacility(FacilityControllerI facCtrlrI,
                           EquipmentTypeI equipType,
                           FacilityRateI facRate,
                           List paramMap);

  public void refreshFac(final FacilityControllerI facCtrlrI,
                         Object data,
                         Object extra);

  /**
   * facilities is a raw List and addParams a raw Map, so neither their elements nor their keys and
   * values are checked at compile time; paramIndex is a plain int.
   */
  public void addFacility(FacilityControllerI facCtrlrI,
                          EquipmentTypeI equipType,
                          String equipAid,
                          List facilities,
                          int paramIndex,
                          Map addParams,
                          FacilityRateI[] faccilityRates);

  public void addChildFacility(FacilityControllerI facCtrlrI,
                               EquipmentTypeI provisionedType,
                               String containmentAid,
                               String cctType,
                               Map paramMap);

  public void deleteFacility(FacilityControllerI facCtrlrI,
                             EquipmentTypeI equipType,
                             final String facAid,
                             List paramMap);

  public void operateFacility(FacilityControllerI facCtrlrI,
                              EquipmentTypeI equipType,
                              final String facAid,
                              List paramMap);

  public void releaseFacility(FacilityControllerI facCtrlrI,
                              EquipmentTypeI equipType,
                              final String facAid,
                              List paramMap);

  public void deleteEquipment(final String equipAid);

  public PrimaryStateI convertToPrimaryState(final ConstantI osst);

  public String[] getHelpReference();

  public String getHelpTag(Object item, final int tagId);

  public void cleanUp();

  /**
   * DefaultBoundedRangeModel keeps minimum <= value <= value + extent <= maximum, adjusting values
   * that would break this, and fires its ChangeEvents on whichever thread changes it.
   */
  public DefaultBoundedRangeModel getProgressModel();

  public Session getSession();

  public Object[] getModels();

  public boolean hasReplacementProtection(EquipmentI equip);

  public EquipmentAdapter getAdapter();

  public ShelfOperationMode getShelfMode(IdI shelfId);

  public Constant getShelfValueForLOLFEF(IdI shelfId);

  public List<ConstantI> getEqptEditWithFacs(EquipmentI vikingEquip);

  public List<ConstantI> getEqptDeleteWithFacs(EquipmentI vikingEquip);

  public List<ConstantI> getEqptDeleteWithFacOOS(EquipmentI vikingEquip);

  public EquipmentModelI getEqpModel();

  public List<ConstantI> getInServiceEditEquipmentParameters(EquipmentI equip);

  public List<ConstantI> getEditSpecificPecs(VikingEquipmentI equip);

  public List<ConstantI> getOOSEditEquipment(EquipmentI equip);

  public List<ConstantI> getSpecificEquipmentType(EquipmentI equip);

  public boolean isMappingGfpStd64Or192(EquipmentI equip);

  public List getCommonPorts(EquipmentI equip);

  public List getCommonPortFacs(EquipmentI equip);

  public OTSModel getOTSModel();

  public OtsSlotSequencingModel initializeOtsSlotSeqModel();

  public PhotonicProfilesTxRxModel getPhotonicProfileTxRxModel();

  public List<ConstantI> getNonEditablePecs(EquipmentI equip);

  public List<ConstantI> getNonOTM_MappingPecs(EquipmentI equip);

  public List<ConstantI> getNonOTM_MappingFacRates(EquipmentI equip, String portspec);

  public boolean isOC768Available(FacilityI[] alm);

  public List<ConstantI> getTrafficImpactingParameters(EquipmentI equip,
                                                       FacilityRateI facRate);

  public boolean isAdjPresent(EquipmentI eqpt);

  public List<ConstantI> getRangeableNumberSplParams(EquipmentI equip,
                                                     FacilityRateI facRate);

  public List getAddableProtocolValue(EquipmentI equip, FacilityRateI facRate);

  public OTNDataWrapper getOTNDataWrapper();

  public EFPUtils getEFPUtils();

  public String getMode(EquipmentI eqp);

  public List getEqptProfList(EquipmentI equip);

  public int getNonTCMFacilitiesCount(EquipmentI equipment);

  /**
   * Declared without public, yet public and abstract like every interface method, as are
   * getAllSubPortsDeatil, isSMDelDependOnEqpDel and getEditableRangesParam.
   */
  boolean checkP2G5AsPSFPSupport(Object obj);

  public List getEditableFacilityParametersForISS(EquipmentI equip,
                                                  FacilityRateI facRate,
                                                  String portSpec);

  public List getEditableFacilityISSAdvParameters(EquipmentI equip,
                                                  FacilityRateI facRate,
                                                  String portSpec);

  public Object getDomainForISSFacilityParameter(EquipmentI equip,
                                                 FacilityRateI facRate,
                                                 ConstantI param,
                                                 String facilityAid,
                                                 String portProt);

  public void setPollingState(boolean state);

  public boolean isPolling();

  public boolean isApplySupportedWithAddFacility(EquipmentI equip, String portspec);

  public int getSubPortCount(EquipmentI equip, FacilityRateI facRate);

  List<ConstantI> getAllSubPortsDeatil(EquipmentI equip, FacilityRateI facilityRate);

  /**
   * Returns a Set, so no FacilityI appears twice under equals; the iteration order depends on the
   * Set the implementation returns.
   */
  public Set<FacilityI> getADSupFacilities(EquipmentI equipment,
                                           FacilityRateI supportingRate);

  /**
   * Whether deleting the SM depends on the equipment delete parameters.
   * 
   * @param equipment
   * @return true if the SM delete depends on the equipment delete
   */
  boolean isSMDelDependOnEqpDel(EquipmentI equipment);

  /**
   * Takes the same equipment, rate and portSpec arguments as getEditableFacilityParameters, and
   * also returns a raw List whose elements callers must cast.
   */
  List getEditableRangesParam(EquipmentI equip, FacilityRateI facRate, String portSpec);

}
