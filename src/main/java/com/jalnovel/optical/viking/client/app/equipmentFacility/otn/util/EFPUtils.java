/*
 * Drives the facility part of the equipment-and-facility screens: it owns the facility table's
 * toolbar buttons, a lazily built inventory panel and the widgets used to edit facility
 * parameters. setButtonStates reads the shelf, equipment, facility rate and the table selection
 * (through getSelectedFacs) and decides which buttons are visible and which are enabled.
 * getParamDomain picks an "extra" qualifier from the carrier type, plug PEC, selected facility or
 * active facility controller, then asks the model's OTN data wrapper for the domain. getComponent
 * turns that domain into a combo box, text field, hex field, search panel or secondary-state panel
 * with its default filled in, and refreshComponent rebuilds one of these later. Other helpers
 * parse facility ids and hexadecimal slot masks to report used tributary ports and free slots, and
 * the model and controller passed to the constructor are shared by all of this until cleanUp drops
 * them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.HexEntryField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipmentFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SecondaryStatePanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.ranges.PluggableRanges;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.PlugRateCatalog;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.CharLimitField;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Implements EquipFacResourcesI, which is where the unqualified constants used here, such as the
 * button labels, HYPHEN and CLICK_TO_SEARCH, come from.
 */
public class EFPUtils implements EquipFacResourcesI {

  private JButton add = new JButton(ADD_BUTTON);

  private JButton edit = new JButton(EDIT_BUTTON);

  private JButton delete = new JButton(DELETE_BUTTON);

  private JButton refresh = new JButton(FACILITY_REFRESH_BUTTON);

  private JButton test = new JButton(TEST_BUTTON);

  private JButton trail_trace = new JButton(TRAIL_TRACE_BUTTON);

  private JButton ranges = new JButton(RANGES_BUTTON);

  private JButton provisioningStatus = new JButton(PROVISIONING_STATUS);

  private JButton path_trace = new JButton(TRACE_PROV_BUTTON);

  private JButton section_trace = new JButton(SECTION_TRACE_BUTTON);

  private JButton osrpInfo = new JButton(OSRPINFO_BUTTON);

  private JButton add_child = new JButton(ADD_CHILD_BUTTON);
  
  private JButton msiButton = new JButton(MSI_BUTTON);
  
  private JButton stormButton = new JButton(STORM_BUTTON);

  private JButton lanePowerButton = new JButton(LANEPOWER_BUTTON);

  private JButton linkDataButton = new JButton(LINK_DATA_BUTTON);
  
  private JButton qBasedScanButton = new JButton(Q_BASED_SCAN_BUTTON);

  private JButton remoteLoopbackButton = new JButton(REMOTE_LOOPBACK_BUTTON);

  /**
   * Holds every button above so that setButtonsState and setButtonStates can reset them in one
   * loop; a button missing from this array would keep its previous state from one selection to the
   * next.
   */
  private JButton[] allButtons = new JButton[] { add, edit, delete, refresh, test, trail_trace,
      ranges, provisioningStatus, path_trace, section_trace, osrpInfo, add_child, msiButton, stormButton, lanePowerButton, linkDataButton, qBasedScanButton, remoteLoopbackButton };

  /**
   * Built on the first call to getFacilityInventoryPanel; removeFacilityInventoryPanel and cleanUp
   * set it to null, so the next call builds a new one.
   */
  private FacilityInventoryPanel facilityPanel;

  /**
   * Supplies carrier equipment, the OTN data wrapper and the equipment model; getSelectedFacs also
   * reaches the inventory panel through this model's getEFPUtils rather than through this object.
   */
  private EquipmentFacilityModelI eqptFacModel;

  /**
   * Supplies the Security object that decides read-only mode in setButtonStates and getSecurity;
   * getApplication casts this controller to Application.
   */
  private EquipmentFacilityControllerI eqptFacController;

  /**
   * Only stored and returned here; the caller sets it.
   */
  private FacilityAddChildDialog addChildDialog;

  /**
   * Set and read only through setMTSelected and isMTSelected; nothing else in this class reads it.
   */
  private boolean isMT = false;

  /**
   * TSASSIGNMENT values equal to this or UNAVAILABLE, ignoring case, are skipped by both slot
   * decoders; as a wavelength key, UNKNOWN counts as non-zero in isNonZeroWaveLenght.
   */
  protected static final String UNKNOWN = "UNKNOWN";

  protected static final String UNAVAILABLE = "UNAVAILABLE";

  /**
   * Skipped inside a TSASSIGNMENT string, so a mask such as "F-0" decodes as though the hyphen
   * were not there.
   */
  public static final char HYPHEN_CHAR = '-';
  
  /**
   * Searched in this order by getMatedEquipment; the first attribute naming some other equipment
   * wins.
   */
  public static final String[] MATEEQPT_CONSTANTS ={"MATEEQPT1", "MATEEQPT2", "MATEEQPT3", "MATEEQPT4", "MATEEQPT5", "MATEEQPT6"};

  /**
   * Neither argument is checked; a null model or controller only shows up when a method first uses
   * it.
   */
  public EFPUtils(EquipmentFacilityModelI eqptFacModel,
      EquipmentFacilityControllerI eqptFacController) {
    this.eqptFacModel = eqptFacModel;
    this.eqptFacController = eqptFacController;
  }

  /**
   * Drops the references held for the screen while the buttons stay. getFacilityInventoryPanel
   * would build a new panel afterwards, but setButtonStates, getSelectedFacs and the widget
   * builders need the model or controller, so they must run before this.
   */
  public void cleanUp() {
    this.eqptFacModel = null;
    this.eqptFacController = null;
    this.facilityPanel = null;
  }

  /**
   * Returns on the first rate that supports add. An empty array gives false, and the array itself
   * is not checked for null.
   */
  public boolean hasAnyAddableFacility(FacilityRateI[] rates) {
    for (int i = 0; i < rates.length; i++) {
      if ((rates[i]).getSupportsAdd()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Keeps the type's associated rates that support add, in their original order; an empty list
   * means nothing can be added to this equipment type.
   */
  public List<FacilityRateI> getAddableFacilityRates(EquipmentTypeI equipmentType) {
    List<FacilityRateI> addableFacRates = new ArrayList<FacilityRateI>();
    FacilityRateI[] rates = equipmentType.getAssociatedFacilityRate();
    for (int i = 0; i < rates.length; i++) {
      if ((rates[i]).getSupportsAdd()) {
        addableFacRates.add(rates[i]);
      }
    }
    return addableFacRates;
  }

  /**
   * If the constructor throws, the error is logged and null is returned; the next call tries to
   * build the panel again.
   */
  public FacilityInventoryPanel getFacilityInventoryPanel() {
    if (this.facilityPanel == null) {
      try {
        this.facilityPanel = new FacilityInventoryPanel();
      }
      catch (Exception exception) {
        Context.logError("Couldnot create FacilityInventoryPanel", exception);
      }
    }
    return facilityPanel;
  }

  public void removeFacilityInventoryPanel() {
    this.facilityPanel = null;
  }

  /**
   * Changes only the enabled state of every button and leaves visibility untouched.
   */
  public void setButtonsState(boolean b) {
    for (JButton button : allButtons) {
      button.setEnabled(b);
    }
  }

  /**
   * Recomputes every button from scratch: all are first hidden and disabled, then Add, Edit and
   * Delete are shown again. Add depends on free ports and a writable session. Every other button
   * needs a non-null rate and an available shelf, and most also need at least one selected table
   * row. Edit, Delete, Test and Add Child are further held back in read-only sessions.
   */
  public void setButtonStates(MemberShelf shelf, EquipmentI equipment, FacilityRateI facilityRate) {
    for (JButton button : allButtons) {
      button.setVisible(false);
      button.setEnabled(false);
    }
    // These three are the only buttons visible before any rate check, so they appear, disabled,
    // even when no equipment is selected.
    getAddButton().setVisible(true);
    getEditButton().setVisible(true);
    getDeleteButton().setVisible(true);

    // With no equipment, the method stops at three visible, disabled buttons.
    if (equipment == null)
      return;
    
    // Add can be enabled only in a session that is not read-only.
    boolean readOnly = eqptFacController.getSecurity().isReadOnly();

    if (!readOnly) {
      if (facilityRate == null) {
        // With no rate chosen, the limit counts every facility on the card. Example: 3 facilities
        // against getMaxFacilityPorts() of 4 leaves room, so Add is enabled if any associated rate
        // supports add; at 4 of 4 it stays disabled.
        int noOfPortsInUse = equipment.getFacilities().length;

        if (noOfPortsInUse < equipment.getMaxFacilityPorts()) {
          FacilityRateI[] supportedFacRates = equipment.getType().getAssociatedFacilityRate();
          for (FacilityRateI rate : supportedFacRates) {
            if (rate.getSupportsAdd()) {
              getAddButton().setEnabled(true);
              break;
            }
          }
        }
      }
      else {
        // With a rate chosen, only facilities of that same rate are counted against that rate's
        // own maximum. Example: 2 used against a per-rate maximum of 2 keeps Add disabled even if
        // the card has other free ports.
        long noOfPortsInUse = Stream.of(equipment.getFacilities())
            .filter(facRate -> facRate.getRate().equals(facilityRate)).count();

        if (noOfPortsInUse < equipment.getMaxFacilityPorts(facilityRate)
            && facilityRate.getSupportsAdd()) {

          getAddButton().setEnabled(true);
        }
      }
    }

    // Everything below needs a rate and an available shelf; when either is missing only the Add
    // decision above applies.
    if (facilityRate != null && (shelf != null && shelf.isAvailable())) {
      if (getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows().length > 0) {

        // Ranges appears when the rate supports ranges, or when the rate key is not in the
        // unsupported-ranges list and the equipment PEC has pluggable range data; the cast
        // requires a VikingEquipmentI.
        if (facilityRate.getSupportsRanges()
            || (!EquipmentAndFacilityUtil.getUnSupportedRangesFacList()
                .contains(facilityRate.getKey())
                && PluggableRanges.pecExists(((VikingEquipmentI) equipment).getEquipmentPEC()))) {
          getRangesButton().setVisible(true);
          getRangesButton().setEnabled(true);
        }

        if (facilityRate.getSupportsTrailTrace()) {
          getTrailTraceButton().setVisible(true);
          getTrailTraceButton().setEnabled(true);
        }

        if (facilityRate.getSupportsSectionTrace()) {
          getSectionTraceButton().setVisible(true);
          getSectionTraceButton().setEnabled(true);
        }

        if (facilityRate.getSupportsPathTrace()) {
          getPathTraceButton().setVisible(true);
          getPathTraceButton().setEnabled(true);
        }

        // The OsrpInfo button needs exactly one selected row, whereas the trace buttons above
        // accept several.
        if (getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows().length == 1
            && isOSRPInfoSupported(equipment, facilityRate, true)) {
          getOsrpInfoButton().setVisible(true);
          getOsrpInfoButton().setEnabled(true);
        }

        // MSI is shown whenever the rate supports it but is enabled only for a single selected
        // facility whose CLIENTTYPE key is not ETH; a facility with no CLIENTTYPE keeps it
        // enabled.
        if (facilityRate.getSupportsMSI()) {
          List<FacilityI> facList = getSelectedFacs();
          getMSIButton().setVisible(true);
          getMSIButton().setEnabled(facList.size() == 1);
          if (facList.size() == 1) {
            ConstantI clientType = (ConstantI) facList.get(0).getAttributes().getPropertyValue("CLIENTTYPE");
            if(null!= clientType && clientType.getKey().toString().equals("ETH")) {
              getMSIButton().setEnabled(false);  	
            }
                	  
          }
        }
        
        // STORM needs the rate flag and a card type of 100GOCLD, TRM, or PKTOTN with sub-type
        // TYPE9. It is hidden in read-only sessions and enabled only when exactly one facility is
        // selected.
        if (((VikingFacilityRateI) facilityRate).getSupportsStorm()
            && ("100GOCLD".equals(equipment.getType().toString())
                || ("PKTOTN".equals(equipment.getType().toString())
                    && "TYPE9".equals(EquipmentAndFacilityUtil.getType(equipment)))
                || "TRM".equals(equipment.getType().toString()))) {
          
          getSTORMButton().setVisible(!getSecurity().isReadOnly());
          List<FacilityI> facList = getSelectedFacs();
          getSTORMButton().setEnabled(facList.size() == 1);
      }

        // On 100GOCLD, or on PKTOTN of TYPE9 or TYPE6, Link Data is enabled only for one selected
        // facility that is in service. On TRM or USSM it is enabled whatever the selection. Either
        // way it is hidden in read-only sessions.
        if (((VikingFacilityRateI) facilityRate).getSupportsLinkData()) {
          List<FacilityI> facList = getSelectedFacs();
          if (null != equipment && null != equipment.getType()) {
            if ("100GOCLD".equals(equipment.getType().toString())
                || ("PKTOTN".equals(equipment.getType().toString())
                    && ("TYPE9".equals(EquipmentAndFacilityUtil.getType(equipment))
                        || "TYPE6".equals(EquipmentAndFacilityUtil.getType(equipment))))) {
              getLinkDataButton().setVisible(!getSecurity().isReadOnly());
              if(facList.size() == 1 && facList.get(0).getPrimaryState().isInService()) {
                getLinkDataButton().setEnabled(true);
              }
            }
            if("TRM".equals(equipment.getType().toString()) || "USSM".equals(equipment.getType().toString())) {
              getLinkDataButton().setVisible(!getSecurity().isReadOnly());
              getLinkDataButton().setEnabled(true);
            }
          }
        }
        
        // Q-based scan is considered only for one selected facility, and the cast requires the
        // concrete VikingFacilityRate class. It is enabled for an out-of-service facility whose
        // OCHTXMODE is MANUAL and whose wavelength or frequency is non-zero. Failing that, on USSM
        // or TRM it also needs OCHTXMODE FIXEDTX and a TRANSMODE that is present and is none of
        // the three values listed.
        if (((VikingFacilityRate) facilityRate).getSupportsQBasedScan()) {
          List<FacilityI> facList = getSelectedFacs();
          if (facList.size() == 1) {
            qBasedScanButton.setVisible(!getSecurity().isReadOnly());
            Object ochTxMode= facList.get(0).getAttributes().getPropertyValue("OCHTXMODE");
            // Both helpers read the selection again, so they judge the same single facility that
            // facList holds.
            if(!facList.get(0).getPrimaryState().isInService() && ochTxMode!=null && ((Constant) ochTxMode).getKey().toString().equals("MANUAL") && (isNonZeroWaveLenght()|| isNonZeroFrequency())) {
              qBasedScanButton.setEnabled(true);
            }else if(null != equipment && null != equipment.getType() && ("USSM".equals(equipment.getType().toString()) || "TRM".equals(equipment.getType().toString())) && !facList.get(0).getPrimaryState().isInService()) {
              if( (isNonZeroWaveLenght() || isNonZeroFrequency()) && ochTxMode!=null && ((Constant) ochTxMode).getKey().toString().equals("FIXEDTX")) {
                Object transmode = facList.get(0).getAttributes().getPropertyValue("TRANSMODE");
                if(transmode!=null && !"56GBAUD_400G".equals(transmode.toString()) 
                    && !"35GBAUD_200G".equals(transmode.toString()) 
                    && !"35GBAUD_250G".equals(transmode.toString())) {
                  qBasedScanButton.setEnabled(true);
                }
              }
            }
          }
        }
        // Lane Power is first shown and enabled. It is hidden again for a pluggable whose carrier
        // is PKTOTN of TYPE13, or for a non-pluggable TRM card as isLine defines it.
        if (((VikingFacilityRateI) facilityRate).getSupportsLanePower()) {
          getLanePowerButton().setVisible(true);
          getLanePowerButton().setEnabled(true);
          if (equipment.getType().isPluggable()) {
            EquipmentI carrierEquip = eqptFacModel.getCarrierEquipment(equipment.getId());
            String equipmentType = EquipmentAndFacilityUtil.getType(carrierEquip);
            if ("PKTOTN".equals(carrierEquip.getType().toString()) && "TYPE13".equals(equipmentType)) {
              getLanePowerButton().setVisible(false);
              getLanePowerButton().setEnabled(false);
            }
          }
          else if (isLine(equipment, facilityRate)) {
            getLanePowerButton().setVisible(false);
            getLanePowerButton().setEnabled(false);
          }
        }
        // Refresh is offered for any selection once the rate and shelf checks pass, read-only
        // sessions included.
        getRefreshButton().setVisible(true);
        getRefreshButton().setEnabled(true);
      }
      // Read-only sessions stop here, so Edit, Delete, Test and Add Child stay disabled, and Test
      // and Add Child stay hidden.
      if (eqptFacController.getSecurity().isReadOnly()) {
        return;
      }

      // Edit, Delete and Test depend on a selection; Add Child, further down, does not.
      if (getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows().length > 0) {
        if (facilityRate.getSupportsEdit()) {
          getEditButton().setEnabled(true);
        }

        // Ends true unless some selected facility reports in service; a facility with no primary
        // state counts as out of service.
        boolean allOOS = true;
        List<FacilityI> selectedFacilities = getSelectedFacs();
        for (FacilityI facility : selectedFacilities) {
          if (facility.getPrimaryState() != null && facility.getPrimaryState().isInService()) {
            allOOS = false;
            break;
          }
        }

        // Ends true only when no selected facility has a secondary state containing LPBK; a single
        // such facility sets it false and so disables Delete.
        boolean allLBActive = true;
        for (FacilityI facility : selectedFacilities) {
          if (facility.getSecondaryState() != null && facility.getSecondaryState().contains("LPBK")) {
            allLBActive = false;
            break;
          }
        }
        if (facilityRate.getSupportsDelete()) {
          // Delete needs every selected facility out of service, or a pluggable or sub-module on a
          // PTSIF or XC carrier where in-service delete is allowed; in both cases no selected
          // facility may be in loopback.
          getDeleteButton().setEnabled((allOOS || isISorOOSdeleteSupported(equipment, facilityRate))&&allLBActive);
        }

        // Test appears for loopback-capable rates but is enabled only when every selected facility
        // is out of service.
        if (facilityRate.getSupportsLoopback()) {
          getTestButton().setVisible(true);
          getTestButton().setEnabled(allOOS);
        }
      }

      // Add Child depends only on the rate flag, so it is enabled even when no row is selected.
      if (facilityRate != null && ((VikingFacilityRateI) facilityRate).getSupportsAddChild()) {
        getAddChildButton().setVisible(true);
        getAddChildButton().setEnabled(true);
      }
    }
  }

  public void setMTSelected(boolean sel) {
    isMT = sel;
  }

  public boolean isMTSelected() {
    return isMT;
  }

  /** The operation the facility dialog open now runs: add, edit, delete... */
  private VikingEquipmentConstants.OPER_TYPE operationType;

  public VikingEquipmentConstants.OPER_TYPE getOperationType() {
    return operationType;
  }

  public void setOperationType(VikingEquipmentConstants.OPER_TYPE operationType) {
    this.operationType = operationType;
  }

  /**
   * The AIDs of the selected facilities, as the edit commands take them.
   */
  public List<String> getSelectedTL1AidList() {
    // The AIDs follow the order of getSelectedFacs; an empty selection gives an empty list.
    List<String> aids = new ArrayList<String>();
    for (FacilityI fac : getSelectedFacs()) {
      aids.add(fac.getAID());
    }
    return aids;
  }

  /**
   * Reads the table of the panel held by the model's EFPUtils. Each selected view row is turned
   * into a model row through getSelectedModelRows before the data model maps rows to facilities; i
   * only counts how many to take. With no table panel the result is empty, and both branches
   * return a FacilityList so that toArray() yields a FacilityI[].
   */
  public List<FacilityI> getSelectedFacs() {
    if (eqptFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel() != null) {
      int[] selectedRowsTemp = eqptFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();
      List<Integer> selectedRow = new ArrayList<Integer>();

      for (int i = 0; i < selectedRowsTemp.length; i++) {
        selectedRow.add(
            eqptFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable().getSelectedModelRows().get(i));
      }
      // Unboxes the indices into the int[] that getFacilitiesFromRowIndices takes.
      int[] selectedRows = new int[selectedRow.size()];

      Iterator<Integer> iterator = selectedRow.iterator();
      for (int i = 0; i < selectedRows.length; i++) {
        selectedRows[i] = iterator.next();
      }

      FacilityI[] selectedFacs = eqptFacModel.getEFPUtils().getFacilityInventoryPanel()
          .getTableDataModel().getFacilitiesFromRowIndices(selectedRows);
      return new FacilityList(Arrays.asList(selectedFacs));
    }
    else {
      return new FacilityList(new ArrayList<FacilityI>());
    }
  }

  /** The facilities selected; the callers cast its toArray() to FacilityI[], which it gives. */
  private static class FacilityList extends ArrayList<FacilityI> {
    private static final long serialVersionUID = 1L;

    FacilityList(List<FacilityI> facilities) {
      super(facilities);
    }

    /**
     * Uses the typed toArray, so the runtime array class is FacilityI[]; a plain ArrayList would
     * return Object[], and a caller's cast to FacilityI[] would throw ClassCastException.
     */
    @Override
    public Object[] toArray() {
      return toArray(new FacilityI[size()]);
    }
  }

  public Security getSecurity() {
    return eqptFacController.getSecurity();
  }

  /**
   * The controller must also be an Application, or this cast throws ClassCastException.
   */
  public Application getApplication() {
    return (Application) eqptFacController;
  }

  public FacilityAddChildDialog getAddChildDialog() {
    return addChildDialog;
  }

  public void setAddChildDialog(FacilityAddChildDialog addChildDialog) {
    this.addChildDialog = addChildDialog;
  }

  /**
   * Groups the tributary port numbers already used under a parent by each child's RATE. A facility
   * counts as a child when its family matches, it has one more hyphen part than the parent, and
   * either its SUPPTP equals the parent AID or, with no SUPPTP, its id starts with the parent id.
   * Returns null for a missing argument or family -1; children without RATE or with a non-numeric
   * port are skipped.
   */
  public Map<Rates, List<Integer>> getUsedTributaryPorts(EquipmentI equipment,
      FacilityI parentFacility, int childFacilityFamily) {
    if (equipment == null || parentFacility == null || childFacilityFamily == -1) {
      return null;
    }
    Map<Rates, List<Integer>> usedTribPorts = new HashMap<Rates, List<Integer>>();

    // Level is the number of hyphen parts in the parent's string form. Example: a parent with 3
    // parts only takes children with 4 parts, so grandchildren are ignored.
    int parentFacilityLevel = parentFacility.toString().split(HYPHEN).length;
    for (FacilityI facility : equipment.getFacilities()) {
      if (childFacilityFamily == facility.getRate().getFamily()) {
        String[] childFacilityIdSplits = null;
        if ((parentFacilityLevel
            + 1 == (childFacilityIdSplits = facility.toString().split(HYPHEN)).length)) {

          // Child is supported by the parent, either via SUPPTP or by its id prefix
          if (((facility.getAttributes().getPropertyValue("SUPPTP") != null
              && facility.getAttributes().getPropertyValue("SUPPTP").toString()
                  .equals(parentFacility.getAID()))
              || (facility.getAttributes().getPropertyValue("SUPPTP") == null && (facility.getId()
                  .toString().startsWith(parentFacility.getId().toString())))))
          {
            String lastItem = childFacilityIdSplits[childFacilityIdSplits.length - 1];

            // The port is whatever follows the first P of the last part. Example: "P5" gives 5.
            // Without a P, indexOf is -1 and the whole part is parsed, so "12" gives 12.
            int indexOfP = lastItem.indexOf("P");

            try {
              Object rateValue = facility.getAttributes().getPropertyValue("RATE");
              if (rateValue != null) {
                // Rates.valueOf throws IllegalArgumentException for a name that is not a constant,
                // and only NumberFormatException is caught below, so such a name propagates to the
                // caller.
                Rates rate = Rates.valueOf(rateValue.toString());
                if (usedTribPorts.get(rate) != null) {
                  usedTribPorts.get(rate)
                      .add(Integer.parseInt(lastItem.substring(indexOfP + 1)));
                }
                else {
                  List<Integer> rateList = new ArrayList<Integer>();
                  rateList.add(Integer.parseInt(lastItem.substring(indexOfP + 1)));
                  usedTribPorts.put(rate, rateList);
                }
              }
            }
            catch (NumberFormatException e) {
              // Skips a child whose port text is not a number and keeps the ports found so far.
              continue;
            }
          }
        }
      }
    }
    return usedTribPorts;
  }
  
  /**
   * True only for exactly one selected facility whose provisioned wavelength key is UNKNOWN or
   * parses to a positive number; no selection, several selections or no value give false. The
   * value must be a Constant, and a key that is neither UNKNOWN nor numeric makes Double.valueOf
   * throw NumberFormatException.
   */
  protected boolean isNonZeroWaveLenght() {
    List<FacilityI> facList = getSelectedFacs();
    if(facList.size() == 1 && (facList.get(0).getAttributes().getPropertyValue("OCHTXWVLNGTHPROV")!=null)) {
      String waveLenght = ((Constant) facList.get(0).getAttributes().getPropertyValue("OCHTXWVLNGTHPROV")).getKey();
      if(waveLenght.equals(UNKNOWN)) {
        return true;
      }
      if(Double.valueOf(waveLenght)>0) {
        return true;
      }
    }    
    return false;
  }
  
  /**
   * Same rule for the provisioned frequency, read from the value's trimmed string form and without
   * the UNKNOWN case. Example: "12.5" gives true and "0" gives false.
   */
  protected boolean isNonZeroFrequency() {
    List<FacilityI> facList = getSelectedFacs();
    if(facList.size() == 1 && (facList.get(0).getAttributes().getPropertyValue("OCHTXFREQPROV")!=null)) {
      String frequency = facList.get(0).getAttributes().getPropertyValue("OCHTXFREQPROV").toString().trim();
      if(Double.valueOf(frequency)>0) {
        return true;
      }
    }    
    return false;
  }

  /**
   * Marks every slot used by direct children of the parent and returns the free ones numbered from
   * 1. The slot count comes from the parent's RATE, so the parent must carry a RATE that Rates
   * knows. Each child's TSASSIGNMENT is read as hex, one digit per 4 slots, most significant bit
   * first. Children are matched by family, level and id prefix only, without the SUPPTP test of
   * getUsedTributaryPorts. Returns null for a missing argument or family -1.
   */
  public List<Integer> getAvailableTributarySlots(EquipmentI equipment,
      FacilityI parentFacility, int childFacilityFamily) {

    if (equipment == null || parentFacility == null || childFacilityFamily == -1) {
      return null;
    }
    List<Integer> availableTimeSlots = new ArrayList<Integer>();
    Object rate = parentFacility.getAttributes().getPropertyValue("RATE");

    int maximumNoOfTS = Rates.getNumberOfTributarySlots(Rates.valueOf(rate.toString()));
    // One entry per slot, where 1 means occupied; children claiming the same slot just mark it
    // again.
    int[] occupiedTSBits = new int[maximumNoOfTS];
    int parentFacilityLevel = parentFacility.toString().split(HYPHEN).length;

    for (FacilityI facility : equipment.getFacilities()) {
      if (childFacilityFamily == facility.getRate().getFamily()) {

        if (parentFacilityLevel
            + 1 == facility.toString().split(HYPHEN).length) {

          if (facility.getId().toString().startsWith(parentFacility.getId().toString())) {

            Object tsAssignment = facility.getAttributes().getPropertyValue("TSASSIGNMENT");
            if (tsAssignment != null && !UNKNOWN.equalsIgnoreCase(tsAssignment.toString())
                && !UNAVAILABLE.equalsIgnoreCase(tsAssignment.toString())) {
              // The position restarts at 0 for each child, so every child's mask is aligned to the
              // first slot.
              int countTillMaxTS = 0;
              for (int i = 0; i < tsAssignment.toString().length(); i++) {
                char charInTsAssignment;
                if (HYPHEN_CHAR != (charInTsAssignment = tsAssignment.toString().charAt(i))) {
                  // Example: digit "6" is binary 110, three digits long, so one leading zero moves
                  // the position to 1. Bits 1,1,0 then mark indexes 1 and 2, which are slots 2 and
                  // 3. A mask with more bits than the parent has slots indexes past the array and
                  // throws.
                  Long tsAssignmentInLong = Long.parseLong(charInTsAssignment + "", 16);
                  String tsAssignmentInBinary = Long.toBinaryString(tsAssignmentInLong);
                  int numberOfLeadingZeroes = 4 - tsAssignmentInBinary.length();

                  while (numberOfLeadingZeroes > 0) {
                    numberOfLeadingZeroes--;
                    countTillMaxTS++;
                  }
                  for (int j = 0; j < tsAssignmentInBinary.length(); j++) {
                    if (tsAssignmentInBinary.charAt(j) == '1') {
                      occupiedTSBits[countTillMaxTS] = 1;
                    }
                    countTillMaxTS++;
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: with 4 slots and a child mask "6", indexes 1 and 2 are taken, so the result is [1,
    // 4].
    for (int i = 0; i < maximumNoOfTS; i++) {
      if (occupiedTSBits[i] == 0) {
        availableTimeSlots.add(i + 1);
      }
    }
    return availableTimeSlots;
  }
  
  /**
   * Works like getUsedTributaryPorts but accepts only families 126 and 125 and returns null for
   * any other. Children match by id prefix without the SUPPTP test, the number follows the first T
   * in the last id part, and the numbers come back as one flat list in facility order rather than
   * grouped by rate.
   */
  public List<Integer> getUsedTributaryPortsForTCMs(EquipmentI equipment, FacilityI parentFacility,
      int childFacilityFamily) {
    if (equipment == null || parentFacility == null
        || !(childFacilityFamily == 126 || childFacilityFamily == 125)) {
      return null;
    }
    List<Integer> usedTribPortsForTCM = new ArrayList<Integer>();

    int parentFacilityLevel = parentFacility.toString().split(HYPHEN).length;
    for (FacilityI facility : equipment.getFacilities()) {
      if (childFacilityFamily == facility.getRate().getFamily()) {
        String[] childFacilityIdSplits = null;
        if ((parentFacilityLevel
            + 1 == (childFacilityIdSplits = facility.toString().split(HYPHEN)).length)) {

          if (facility.getId().toString().startsWith(parentFacility.getId().toString())) {

            String lastItem = childFacilityIdSplits[childFacilityIdSplits.length - 1];

            // Example: a last part "T2" gives 2; a part without a T is parsed whole, and a part
            // that is not numeric is skipped.
            int indexOfT = lastItem.indexOf("T");

            try {
              usedTribPortsForTCM.add(Integer.parseInt(lastItem.substring(indexOfT + 1)));
            }
            catch (NumberFormatException e) {
              continue;
            }
          }
        }
      }
    }
    return usedTribPortsForTCM;
  }

  public JButton getAddButton() {
    return add;
  }

  public JButton getEditButton() {
    return edit;
  }

  public JButton getDeleteButton() {
    return delete;
  }

  public JButton getRefreshButton() {
    return refresh;
  }

  public JButton getTestButton() {
    return test;
  }

  public JButton getTrailTraceButton() {
    return trail_trace;
  }

  public JButton getRangesButton() {
    return ranges;
  }

  public JButton getProvisioningStatusButton() {
    return provisioningStatus;
  }

  public JButton getSectionTraceButton() {
    return section_trace;
  }

  public JButton getPathTraceButton() {
    return path_trace;
  }

  public JButton getAddChildButton() {
    return add_child;
  }

  public JButton getOsrpInfoButton() {
    return osrpInfo;
  }
  
  public JButton getMSIButton() {
    return msiButton;
  }
  
  public JButton getSTORMButton() {
    return stormButton;
  }
  
  public JButton getLinkDataButton() {
    return linkDataButton;
  }
  
  public JButton getQBasedButton() {
    return qBasedScanButton;
  }

  public JButton getRemoteLoopbackButton() {
    return remoteLoopbackButton;
  }

  /**
   * Returns the field itself, so a change made through this array affects the set that
   * setButtonsState and setButtonStates loop over.
   */
  public JButton[] getAllButtons() {
    return allButtons;
  }

  public JButton getLanePowerButton() {
    return lanePowerButton;
  }

  /**
   * Shows or hides a field together with its label, and also enables or disables the field. The
   * field is looked up by name but its label by fieldName.hashCode(). A null panel, or a missing
   * field or label, is skipped without error.
   */
  public void setFieldVisibility(boolean state, String fieldName, FacProvPanel facProvPanel) {
    if (facProvPanel != null) {
      Component field = facProvPanel.getObject(fieldName);
      Component fieldLabel = facProvPanel.getLabel(fieldName.hashCode());

      if (field != null) {
        field.setEnabled(state);
        field.setVisible(state);
      }
      if (fieldLabel != null) {
        fieldLabel.setVisible(state);
      }
    }
  }
  
  /**
   * Changes only the enabled state; visibility and the label are left alone.
   */
  public void setFieldEnabled(boolean state, String fieldName, FacProvPanel facProvPanel) {
    if (facProvPanel != null) {
      Component field = facProvPanel.getObject(fieldName);

      if (field != null) {
        field.setEnabled(state);
      }
    }
  }
  
  /**
   * On a FacProvPanel each name goes through setFieldVisibility. On an AddChildPanel the panel's
   * facility type string becomes a FACILITY_TYPE through valueOf, which throws if it names no
   * constant, and the panel handles the names itself. Any other panel type is ignored.
   */
  public void setFieldsVisibility(boolean state, JPanel pPanel, String... params) {
    if (params != null) {
      if (pPanel instanceof FacProvPanel) {
        Stream.of(params).forEach(param -> setFieldVisibility(state, param, (FacProvPanel)pPanel));
      } else if(pPanel instanceof AddChildPanel) {
        AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.valueOf(((AddChildPanel)pPanel).getFacilityType());
        ((AddChildPanel)pPanel).setVisibleExtraAttributes(facType, state, params);
      }
      
    }
  }
  
  /**
   * Twin of setFieldsVisibility for the enabled state, with the same dispatch on panel type.
   */
  public void setFieldsEnabled(boolean state, JPanel pPanel, String... params) {
    if (params != null) {
      if (pPanel instanceof FacProvPanel) {
        Stream.of(params).forEach(param -> setFieldEnabled(state, param, (FacProvPanel)pPanel));        
      } else if(pPanel instanceof AddChildPanel) {
        AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.valueOf(((AddChildPanel)pPanel).getFacilityType());
        ((AddChildPanel)pPanel).setEnabledExtraAttribute(facType, state, params);
      }
    }
  }

  /**
   * True when the AID has more than four hyphen-separated parts and the rate key is ETTP or WAN;
   * example "A-B-C-D-E" has five parts. The facility must not be null.
   */
  public boolean isFacilityMETTPorMWAN(FacilityI facility) {
    boolean output = false;
    if ((facility.getAID().split("-").length>4) && 
    		("ETTP".equals(facility.getRate().getKey()) || "WAN".equals(facility.getRate().getKey()))) {
      output = true;
    }
    return output;
  }
  
  /**
   * Static ETTP-only form that returns false for a null facility instead of failing.
   */
  public static boolean isFacilityMETTPFacility(FacilityI facility) {
    if ((facility != null) && facility.getAID().split("-").length > 4
        && "ETTP".equals(facility.getRate().getKey())) {
      return true;
    }
    return false;
  }
  
  /**
   * Tests whether the EQPTPROFILE2 key contains MEMBER anywhere; the value must be a ConstantI.
   */
  public boolean isMemberEqp(EquipmentI currentEqp) {
    if (currentEqp != null) {
      Object eqptProfile = currentEqp.getAttributes().getPropertyValue("EQPTPROFILE2");
      return eqptProfile != null && (((ConstantI) eqptProfile).getKey().contains("MEMBER"));
    }
    return false;
  }

  /**
   * True when zero or one facility is selected. With several, each RATE string, the first one's
   * included, is compared with the first one's, so every selected facility must have a RATE value.
   */
  public boolean isSameRateFacilitySelected() {
    boolean output = true;
    List<FacilityI> facList = getSelectedFacs();
    if ((null != facList) && (!facList.isEmpty()) && (facList.size() > 1)) {
      Object rate = facList.get(0).getAttributes().getPropertyValue("RATE");
      String rateS = rate == null ? null : rate.toString();
      for (FacilityI fac : facList) {
        String temp = fac.getAttributes().getPropertyValue("RATE").toString();
        if (temp.equals(rateS))
          continue;
        output = false;
        break;
      }
    }
    return output;
  }

  /**
   * Returns the first MATEEQPT1 to MATEEQPT6 value whose string differs from this equipment's own,
   * so an attribute naming the equipment itself is skipped; null when none qualifies.
   */
  public String getMatedEquipment(EquipmentI eqp) {
    String mateEquipment = null;
    for (int i = 0; i < MATEEQPT_CONSTANTS.length; i++) {
      Object mateEqpObject = eqp.getAttributes().getPropertyValue(MATEEQPT_CONSTANTS[i]);
      if (mateEqpObject != null && !(mateEqpObject.toString().equals(eqp.toString()))) {
        mateEquipment = mateEqpObject.toString();
        break;
      }
    }
    return mateEquipment;
  }

  /**
   * False when the model, its equipment model, the rate or the equipment is missing; otherwise
   * EquipmentModel decides, and the cast requires that concrete class.
   */
  private boolean isOSRPInfoSupported(EquipmentI eqpt, FacilityRateI facRate, boolean isOtn) {
    boolean supports = false;
    if ((eqptFacModel != null) && (eqptFacModel.getEqpModel() != null) && (facRate != null)
        && (eqpt != null)) {
      supports = ((EquipmentModel) eqptFacModel.getEqpModel()).isOsrpLineInfoSupported(eqpt,
          facRate, isOtn);
    }
    return supports;
  }

  /**
   * Looks up the PROVPEC key in EquipmentCatalog and returns the entry's SM type; null comes back
   * at each missing step: no equipment, no PROVPEC, or no catalog entry.
   */
  public String getType(EquipmentI equipment) {
    ConstantI eqptPEC = equipment != null
        ? (ConstantI) equipment.getAttributes().getPropertyValue("PROVPEC") : null;
    EquipmentDescriptionI eqpDesc = eqptPEC != null
        ? EquipmentCatalog.getPecData(eqptPEC.getKey()) : null;
    return eqpDesc != null ? eqpDesc.getSmType() : null;

  }

  /**
   * Unlike isMemberEqp, this compares the whole string form with PRIME, ignoring case.
   */
  public boolean isPrimeEqp(EquipmentI equipment) {
    if (equipment != null) {
      Object eqptProfile = equipment.getAttributes().getPropertyValue("EQPTPROFILE2");
      if ((eqptProfile != null) && ("PRIME".equalsIgnoreCase(eqptProfile.toString()))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Follows SUPPTP links from the given facility until one of family 119 is found and returns it,
   * which may be the input itself. Returns null for a null input, for a chain ending at a facility
   * without SUPPTP, or for an AID the facility model does not return.
   */
  public FacilityI getPTPFacility(FacilityI fac) {
    FacilityI ptpFac = null;
    if (null != fac) {
      if (fac.getFamily() == 119) {
        return fac;
      }
      if (null != fac.getAttributes().getPropertyValue("SUPPTP")) {
        String facStr = fac.getAttributes().getPropertyValue("SUPPTP").toString();

        if (null != facStr && facStr != null) {
          FacilityI facility = eqptFacModel.getEqpModel().getFacilityModel().getFacility(facStr);

          if (null != facility) {
            if (facility.getFamily() == 119) {
              ptpFac = facility;
            }
            else if (null != facility) {
              ptpFac = getPTPFacility(facility);
            }
          }
        }
      }
    }
    return ptpFac;
  }

  /**
   * True when eqp is pluggable and the carrier's type key is TRM; carrierEqp must not be null when
   * eqp is a pluggable.
   */
  public static boolean isClient(EquipmentI carrierEqp, EquipmentI eqp, FacilityRateI facRate) {
    if (eqp != null && eqp.getType().isPluggable() && "TRM".equals(carrierEqp.getType().getKey())) {
      return true;
    }
    return false;
  }

  /**
   * The counterpart of isClient: a non-pluggable equipment whose own type key is TRM.
   */
  public static boolean isLine(EquipmentI equipment, FacilityRateI facRate) {
    if (equipment != null && !equipment.getType().isPluggable()
        && "TRM".equals(equipment.getType().getKey())) {
      return true;
    }
    return false;
  }

  /**
   * True only for an ODUCTP rate whose CTPMODE is a ConstantI keyed TERMINATED; other values, or a
   * CTPMODE of another type, give false.
   */
  public static boolean isTerminatedODUCTP(FacilityI facility) {
    if ("ODUCTP".equals(facility.getRate().toString())) {
      Object ctpMode = facility.getAttributes().getPropertyValue("CTPMODE");
      if (ctpMode instanceof ConstantI) {
        return "TERMINATED".equals(((ConstantI) ctpMode).getKey());
      }
    }
    return false;
  }

  /**
   * Chooses an extra qualifier for one parameter and asks the OTN data wrapper for its domain. For
   * a pluggable or sub-module the branches are tested in order on carrier type, rate and parameter
   * key, the first match wins, and the lookup gets both carrier and plug. Otherwise the mapping,
   * line-rate and PTP rules apply and the lookup gets the equipment alone. When nothing sets
   * extra, the facility controller is asked, which requires eqpFacModel to be an
   * EquipmentFacilityModel.
   */
  public Object getParamDomain(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp,
      FacilityRateI facRate, ConstantI parm) {
    Object parmDomain;
    String extra = null;
    if (eqp.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(eqp)) {
      EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());

      if ("100GOCI".equals(carrierEqp.getType().getKey()) && "PTP".equals(facRate.getKey())
          && "SERVICETYPE".equalsIgnoreCase(parm.getKey())) {
        Object eqptProfObj = carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE");
        if (eqptProfObj != null) {
          extra = ((ConstantI) eqptProfObj).getKey();
        }
      }
      else if ("PTSIF".equals(carrierEqp.getType().getKey())) {
        // The PTSIF and XC helpers return "" rather than null when nothing matches, so the
        // controller fallback below never runs for those carriers.
        extra = getExtraForPTSIFCard(carrierEqp, eqp, facRate, parm);
      }
      else if ("XC".equals(carrierEqp.getType().getKey())) {
        extra = getExtraForXCCard(carrierEqp, eqp, facRate, parm);
      }
      else if ("PKTOTN".equals(carrierEqp.getType().getKey())
          && "SERVICETYPE".equalsIgnoreCase(parm.getKey())) {
        // For PKTOTN the plug's PROVPEC string becomes the qualifier; for USSM below a blank
        // PROVPEC leaves extra null, so the controller fallback runs.
        String psfpPEC = eqp.getAttributes().getPropertyValue("PROVPEC").toString();
        extra = psfpPEC;
      }
      else if ("USSM".equals(carrierEqp.getType().getKey())
          && "SERVICETYPE".equalsIgnoreCase(parm.getKey())) {
        String plugPEC = eqp.getAttributes().getPropertyValue("PROVPEC").toString();
        if (plugPEC != null && !"".equals(plugPEC.trim())) {
          extra = plugPEC;
        }
      }

      else if ("ETTP".equals(facRate.getKey()) && parm.getKey().equals("MAPPING")) {
        extra = getMappingPath(eqp);
      }
      else if (isClient(carrierEqp, eqp, facRate) && "SECONDARY_STATE".equalsIgnoreCase(parm.getKey())) {
        extra = "CLIENT";
      }
      else if (isClient(carrierEqp, eqp, facRate) && "HOLDOFF".equalsIgnoreCase(parm.getKey())) {
        extra = "CLIENT";
      }
      else if("TRM".equals(carrierEqp.getType().getKey()) && EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2") && eqp.getAttributes().getPropertyValue("PROVPEC").toString().equals("160-9201-900")
          && isClient(carrierEqp,eqp,facRate) && "OCHTXWVLNGTHPROV".equalsIgnoreCase(parm.getKey())) {
        extra = "160-9201-900";
      }
      else if("PKTOTN".equals(carrierEqp.getType().getKey()) && EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE16") &&  "OCHTXWVLNGTHPROV".equalsIgnoreCase(parm.getKey())) {
        extra = "NTK668AM";  
      }

      if (extra == null) {
        extra = getExtraForParam((EquipmentFacilityModel) eqpFacModel, parm, facRate);
      }
      parmDomain = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, eqp,
          facRate, parm.getKey(), extra);
    }
    else {
      // Non-pluggable path: the ETTP mapping rule runs first, and the rules after it may overwrite
      // its result.
      if ("ETTP".equals(facRate.getKey()) && parm.getKey().equals("MAPPING")) {
        extra = getMappingPath(eqp);
      }
      List<FacilityI> facList = eqptFacModel.getEFPUtils().getSelectedFacs();
      // A TRM line card's OTUTTP RATE takes its qualifier from the supporting PTP's TRANSMODE;
      // get(0) is called here without a size check, so at least one facility must be selected.
      if (isLine(eqp, facRate) && "OTUTTP".equals(facRate.getKey())
          && parm.getKey().equals("RATE")) {
        FacilityI ptpFacility = getPTPFacility(facList.get(0));
        if (ptpFacility != null) {
          Object transmode = ptpFacility.getAttributes().getPropertyValue("TRANSMODE");
          if (transmode != null) {
            extra = transmode.toString();
          }
        }
        String curEqpProvPecType=EquipmentAndFacilityUtil.getType(eqp);
    
        if(null != ptpFacility) {
          Object transMode = ptpFacility.getAttributes().getPropertyValue("TRANSMODE");
          if(transMode != null) {
            transMode = transMode.toString();
            // On a TYPE3 card, a PTP whose MAID is set, is not "Unknown" and is not blank raises
            // ptpCount to 2, and the qualifier becomes "2_" followed by the TRANSMODE; example
            // TRANSMODE X gives "2_X". Otherwise the bare TRANSMODE is used, as on TYPE2.
            if("TYPE3".equals(curEqpProvPecType)) {
              Object value = null;
              int ptpCount = 1;
                value = ptpFacility.getAttributes().getPropertyValue("MAID");
              if (transMode!=null) {
                if (value != null && !"Unknown".equals(value.toString())) {              
                  if(value.toString().trim().length() > 0) {
                    ptpCount = 2;
                  } 
                } else {
                  ptpCount = 1;
                }
                if(ptpCount==2) {
                  extra= ptpCount+"_"+transMode;
                } else {
                  extra = transMode.toString();
                }
                
              }
            }
            if ("TYPE2".equals(curEqpProvPecType)) {
              extra = transMode.toString();
            }
          }
        }
      }

      // For exactly one selected PTP, these parameters take their qualifier from TRANSMODE or
      // MODEMCLASS, overwriting any earlier value; with no selection or several, this step is
      // skipped.
      if ("PTP".equals(facRate.getKey()) && facList.size()==1) {
        switch (parm.getKey()) {
          case "PATHDISPPROV":
            extra = EquipmentAndFacilityUtil.getParamValue(facList.get(0), "TRANSMODE");
            break;
          case "REACHCLASS":
            extra = EquipmentAndFacilityUtil.getParamValue(facList.get(0), "MODEMCLASS");
            break;
          case "OCHTXDISPPROV":
            extra = EquipmentAndFacilityUtil.getParamValue(facList.get(0), "TRANSMODE");
            break;
          case "OCHCARRIERCENTERINGMODE":
            extra = EquipmentAndFacilityUtil.getParamValue(facList.get(0), "MODEMCLASS");
            break;
          default:
            break;
        }
      }

      // Falls back to the active facility controller only when no rule produced a qualifier.
      if (extra == null) {
        extra = getExtraForParam((EquipmentFacilityModel) eqpFacModel, parm, facRate);
      }

      parmDomain = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(eqp, null, facRate,
          parm.getKey(), extra);
    }

    return parmDomain;
  }

  /**
   * Starts from the controller's facility controller and, when that is a card controller, uses its
   * current facility controller instead. Only a GenericFacilityController can supply a value;
   * anything else, null included, yields null.
   */
  private String getExtraForParam(EquipmentFacilityModel eqpFacModel, ConstantI parm, FacilityRateI facRate) {
    FacilityControllerI facController = ((EquipmentFacilityController) eqpFacModel.getEqpFacController()).getFacilityController();
    if (facController instanceof GenericCardController) {
      facController = ((GenericCardController) facController).getCurrentFacController();
    }
    if (facController instanceof GenericFacilityController) {
      return ((GenericFacilityController) facController).getExtraForParamValues(parm, facRate);
    }
    return null;    
  }
  
  /**
   * Walks up from the first selected facility through its SUPPTP links, matching each against this
   * equipment's facility AIDs, until an AID containing ODUTTP is reached, and returns that
   * facility's RATE string. Returns null with no selection or when the chain ends first. A SUPPTP
   * naming an AID not on the equipment throws a RuntimeException carrying that AID. The SUPPTP
   * values must be Constant objects.
   */
  private String getMappingPath(EquipmentI eqp) {
    // this will get you the selected facility
    List<FacilityI> facList = eqptFacModel.getEFPUtils().getSelectedFacs();
    FacilityI selectedFac = null;
    if ((null != facList) && (!facList.isEmpty())) {
      selectedFac = facList.get(0);
      if (selectedFac == null) {
        return null;
      }
      Constant parentFac = (Constant) selectedFac.getAttributes().getPropertyValue("SUPPTP");
      while (parentFac != null) {
        FacilityI[] facs = eqp.getFacilities();
        boolean facilityFound = false;
        for (FacilityI fac : facs) {
          if (fac.getAID().equals(parentFac.toString())) {
            facilityFound = true;
            if (fac.getAID().contains("ODUTTP")) {
              return ((Constant) fac.getAttributes().getPropertyValue("RATE")).toString();
            }
            parentFac = (Constant) fac.getAttributes().getPropertyValue("SUPPTP");
            break;
          }
        }
        if (!facilityFound) {
          throw new RuntimeException(
              "Supporting PTP facility (" + parentFac.toString() + ") not found");
        }
      }
    }
    return null;
  }

  /**
   * Picks the editor by the domain's runtime type: a list becomes a combo box, or a
   * SecondaryStatePanel for SECONDARY_STATE, and each ranged class and the searchable class get
   * their own field. Any other domain, null included, gives an empty CharLimitField.
   */
  public JComponent getComponent(EquipmentI equipment, FacilityRateI facilityRate,
      ConstantI param, Object parmDomain) {
    if (parmDomain instanceof List<?>) {
      if ("SECONDARY_STATE".equals(param.getKey())) {
        return getSecondaryStatePanel(equipment, facilityRate, param, parmDomain);
      }
      else {
        return (JComponent) getComboBox(equipment, facilityRate, param, parmDomain);
      }
    }
    else if (parmDomain instanceof EquipmentFacilityModel.RangedNumericParameter) {
      return getRangedNumberTextField(equipment, facilityRate, param, parmDomain);
    }
    else if (parmDomain instanceof EquipmentFacilityModel.RangedStringParameter) {
      return getRangedStringTextField(equipment, facilityRate, param, parmDomain);
    }
    else if (parmDomain instanceof EquipmentFacilityModel.RangedNumericHexaDecimalParameter) {
      return getRangedNumericHexaDecimalTextField(equipment, facilityRate, param, parmDomain);
    }
    else if (parmDomain instanceof EquipmentFacilityModel.SearchAbleAttributeParameter) {
      return getSearchablePanelObject(equipment, facilityRate, param, parmDomain);
    }

    return new CharLimitField();
  }

  /**
   * Each state's string form labels one checkbox. The default comes from the carrier and plug for
   * a pluggable or sub-module, else from the equipment alone, and in both cases it is looked up
   * without an extra qualifier.
   */
  private JPanel getSecondaryStatePanel(EquipmentI equipment, FacilityRateI facilityRate,
      ConstantI param, Object parmDomain) {
    List<?> secondaryStates = (List<?>) parmDomain;
    String[] secondaryStatesArray = new String[secondaryStates.size()];
    for (int i = 0; i < secondaryStates.size(); i++) {
      secondaryStatesArray[i] = secondaryStates.get(i).toString();
    }
    SecondaryStatePanel secondaryStatePanel = new SecondaryStatePanel(secondaryStatesArray);
    ConstantI defSecParm = null;
    if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
      EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(equipment.getId());
      defSecParm = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp,
          equipment, facilityRate, param, null);
    } else {
      defSecParm = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(equipment, null,
          facilityRate, param, null);
    }
    // Only one of TS, AINS and MT can start selected, and a null default selects none.
    secondaryStatePanel.getTsCheckBox().setSelected(defSecParm != null && defSecParm.toString().equals("TS"));
    secondaryStatePanel.getAinsCheckBox().setSelected(defSecParm != null && defSecParm.toString().equals("AINS"));
    secondaryStatePanel.getMtCheckBox().setSelected(defSecParm != null && defSecParm.toString().equals("MT"));

    return secondaryStatePanel;
  }

  /**
   * Creates an ASCII field limited to the parameter's maximum length and, when given, its
   * restricted characters. The controller's extra goes into the default lookup, and a null default
   * leaves the field empty.
   */
  private ASCIIEntryField getRangedStringTextField(EquipmentI equipment,
      FacilityRateI facilityRate, ConstantI param, Object parmDomain) {
    EquipmentFacilityModel.RangedStringParameter rangeParam = (EquipmentFacilityModel.RangedStringParameter) parmDomain;
    ASCIIEntryField asciiEntryField = new ASCIIEntryField(5);
    ASCIIEntryField paramMaxString = asciiEntryField;
    paramMaxString.setMaxCharacters(rangeParam.getMaxLength());
    if (null != rangeParam.getRestrictedChars()) {
      paramMaxString.setRestricted(rangeParam.getRestrictedChars());
    }
    ConstantI defValue = null;
    String extra = null;
    extra = getExtraForParam((EquipmentFacilityModel) eqptFacModel, param, facilityRate);
    if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
      EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(equipment.getId());
      defValue = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, equipment,
          facilityRate, param, extra);
    } else {
      defValue = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(equipment, null,
          facilityRate, param, extra);
    }
    if (defValue != null)
      paramMaxString.setText(defValue.toString());
    return paramMaxString;
  }

  /**
   * Same flow for hexadecimal values: the field is sized by the parameter's maximum length and
   * filled with the default when one exists.
   */
  private HexEntryField getRangedNumericHexaDecimalTextField(EquipmentI equipment,
      FacilityRateI facilityRate, ConstantI param, Object parmDomain) {
    EquipmentFacilityModel.RangedNumericHexaDecimalParameter rangeParam = (EquipmentFacilityModel.RangedNumericHexaDecimalParameter) parmDomain;
    HexEntryField paramMaxString = new HexEntryField(rangeParam.getMaxLength());
    ConstantI defValue = null;
    String extra = getExtraForParam((EquipmentFacilityModel) eqptFacModel, param, facilityRate);
    if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
      EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(equipment.getId());
      defValue = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, equipment,
          facilityRate, param, extra);
    } else {
      defValue = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(equipment, null,
          facilityRate, param, extra);
    }
    if (defValue != null)
      paramMaxString.setText(defValue.toString());
    return paramMaxString;
  }

  /**
   * Numeric field whose document filters input by the parameter's range, with a tooltip built from
   * the minimum, maximum and default. The document is set before the default text is placed into
   * it.
   */
  private JMarginTextField getRangedNumberTextField(EquipmentI equipment,
      FacilityRateI facilityRate, ConstantI param, Object parmDomain) {
    EquipmentFacilityModel.RangedNumericParameter rangeParam = (EquipmentFacilityModel.RangedNumericParameter) parmDomain;
    JMarginTextField textField = new JMarginTextField(5);
    textField.setDocument(getFilterDocument(rangeParam));
    ConstantI defValue = null;
    String extra = null;
    extra = getExtraForParam((EquipmentFacilityModel) eqptFacModel, param, facilityRate);
    if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
      EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(equipment.getId());
      defValue = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp, equipment,
          facilityRate, param, extra);
    } else {
      defValue = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(equipment, null,
          facilityRate, param, extra);
    }
    Double defaultParamVal = EquipmentAndFacilityUtil.changeConstantToDouble(defValue);
    EquipmentAndFacilityUtil.setRangedParameterToolTipText(textField, rangeParam.getMinValue(),
        rangeParam.getMaxValue(), defaultParamVal);
    if (defValue != null)
      textField.setText(defValue.toString());

    return textField;
  }

  /**
   * Uses a double filter when the parameter has decimal places, else a long filter with both
   * bounds truncated to long. When both bounds are positive the minimum drops to 0, and when both
   * are negative the maximum rises to 0. Example: 10..50 becomes 0..50, -50..-10 becomes -50..0,
   * and a range spanning zero is kept. Negative entry is allowed only when the parameter supports
   * it.
   */
  public FilterDocument getFilterDocument(EquipmentFacilityModel.RangedNumericParameter rangeParam) {
    FilterDocument doc;
    if (rangeParam.getDecPlaces() > 0) {
      DoubleFilterDocument ddoc = new DoubleFilterDocument();
      ddoc.setMinValue(rangeParam.getMinValue());
      ddoc.setMaxValue(rangeParam.getMaxValue());
      if (rangeParam.getMinValue() > 0 && rangeParam.getMaxValue() > 0) {
        ddoc.setMinValue(0.0);
      }
      else if (rangeParam.getMinValue() < 0 && rangeParam.getMaxValue() < 0) {
        ddoc.setMaxValue(0.0);
      }
      ddoc.setDecPlaces(rangeParam.getDecPlaces());
      ddoc.setPositiveOnly(!rangeParam.isSupportsNegative());
      doc = ddoc;
    }
    else {
      LongFilterDocument ldoc = new LongFilterDocument();
      // Example: bounds 2.9 and 7.9 truncate to 2 and 7, and since both are positive the filter
      // becomes 0..7.
      ldoc.setMinValue((long) rangeParam.getMinValue());
      ldoc.setMaxValue((long) rangeParam.getMaxValue());

      if ((long) rangeParam.getMinValue() > 0 && (long) rangeParam.getMaxValue() > 0) {
        ldoc.setMinValue(0);
      }
      else if ((long) rangeParam.getMinValue() < 0 && (long) rangeParam.getMaxValue() < 0) {
        ldoc.setMaxValue(0);
      }
      ldoc.setPositiveOnly(!rangeParam.isSupportsNegative());

      doc = ldoc;
    }
    return doc;
  }

  /**
   * Items are sorted with SlotComparator through a TreeSet, so items the comparator treats as
   * equal appear once. The default is looked up with the controller's extra, then selected; a
   * non-editable JComboBox ignores setSelectedItem for an object not in its list.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private JComboBox getComboBox(EquipmentI equipment, FacilityRateI facilityRate, ConstantI param,
      Object parmDomain) {
    TreeSet orderedSet = new TreeSet<Object>(new SlotComparator());

    orderedSet.addAll((List) parmDomain);
    JComboBox comboBox = new JComboBox<Object>();
    for (Object object : orderedSet) {
      comboBox.addItem(object);
    }
    Object defaultparam = null;

    String extra = null;
    extra = getExtraForParam((EquipmentFacilityModel) eqptFacModel, param, facilityRate);
    if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
      EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(equipment.getId());
      // CLIENT is used only when the controller gave no extra and the plug is a client on a TRM
      // carrier.
      if((extra == null) && ("TRM".equals(carrierEqp.getType().getKey()) && (isClient(carrierEqp,equipment,facilityRate)))) {
        extra = "CLIENT";
      }
      defaultparam = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp,
          equipment, facilityRate, param, extra);
      // When the qualified lookup finds no default, a second lookup without extra is tried.
      if (defaultparam == null) {
        defaultparam = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(carrierEqp,
            equipment, facilityRate, param, null);
      }
    } 

    else {
      defaultparam = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(equipment,
          null, facilityRate, param, extra);
    }
    if (defaultparam != null)
      comboBox.setSelectedItem(defaultparam);
    return comboBox;
  }

  /**
   * Copies the domain's list into the search panel, selects its first item and fixes the combo's
   * preferred size; an empty list makes get(0) throw IndexOutOfBoundsException. The prototype
   * display value is the whole list's string form.
   */
  private SearchComboBoxPanel getSearchablePanelObject(EquipmentI equipment,
      FacilityRateI facilityRate, ConstantI param, Object parmDomain) {
    SearchComboBoxPanel searchAbleAttribute = new SearchComboBoxPanel(CLICK_TO_SEARCH);
    JComboBox serachAbleAttributeCombo = searchAbleAttribute.getFilterComboBox();
    // Creating new ComboItemsList to get it in required manner
    List newComboItemList = new ArrayList();
    newComboItemList.addAll(
        ((EquipmentFacilityModel.SearchAbleAttributeParameter) parmDomain).getList());
    searchAbleAttribute.setModel(newComboItemList);
    serachAbleAttributeCombo.setPreferredSize(new Dimension(350, 21));
    searchAbleAttribute.setSelectedItem(newComboItemList.get(0));
    serachAbleAttributeCombo = searchAbleAttribute.getFilterComboBox();
    serachAbleAttributeCombo.setPrototypeDisplayValue(
        ((EquipmentFacilityModel.SearchAbleAttributeParameter) parmDomain).getList()
            .toString());
    return searchAbleAttribute;

  }

  /**
   * Rebuilds a combo box or a ranged numeric field for a new extra; other component types are left
   * unchanged. Both refreshers query with the equipment alone, never a plug.
   */
  public void refreshComponent(Component component, String param, EquipmentI eqpt,
      FacilityRateI facRate, String extra) {
    if (component instanceof JComboBox<?>) {
      refreshComboBox((JComboBox<?>) component, param, eqpt, facRate, extra);
    }
    if (component instanceof JMarginTextField) {
      refreshRangedNumericTextField((JMarginTextField) component, param, eqpt, facRate, extra);
    }
  }

  /**
   * Unlike getComboBox, items keep the domain's own order rather than slot order, and only a list
   * domain replaces them; any other domain leaves the box as it was.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  private void refreshComboBox(JComboBox comboBox, String param, EquipmentI eqpt,
      FacilityRateI facRate, String extra) {
    Object parmDomain = eqptFacModel.getOTNDataWrapper().getFacilityDomainAsList(eqpt, null,
        facRate, param, extra);
    if (parmDomain instanceof List<?>) {
      comboBox.removeAllItems();
      for (Object object : (List) parmDomain) {
        comboBox.addItem(object);
      }
      ConstantI parameterDefault = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
          eqpt, null, facRate, getConstant(param), extra);
      if (parameterDefault != null) {
        comboBox.setSelectedItem(parameterDefault);
      }
    }
  }

  /**
   * Only a RangedNumericParameter domain is applied. The new filter document replaces the old one,
   * so any typed text is gone before the default, if any, is set.
   */
  private void refreshRangedNumericTextField(JMarginTextField textField, String param,
      EquipmentI eqpt, FacilityRateI facRate, String extra) {
    Object parmDomain = eqptFacModel.getOTNDataWrapper().getFacilityDomain(eqpt, null, facRate,
        param, extra);
    if (parmDomain instanceof EquipmentFacilityModel.RangedNumericParameter) {
      EquipmentFacilityModel.RangedNumericParameter rangeParam = (EquipmentFacilityModel.RangedNumericParameter) parmDomain;
      textField.setDocument(eqptFacModel.getEFPUtils().getFilterDocument(rangeParam));
      ConstantI parameterDefault = eqptFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
          eqpt, null, facRate, getConstant(param), extra);
      Double defaultParamVal = EquipmentAndFacilityUtil.changeConstantToDouble(parameterDefault);
      EquipmentAndFacilityUtil.setRangedParameterToolTipText(textField, rangeParam.getMinValue(),
          rangeParam.getMaxValue(), defaultParamVal);
      if (parameterDefault != null) {
        textField.setText(parameterDefault.toString());
      }
    }
  }

  /**
   * Wraps the raw parameter name in a Constant because the default lookup takes a ConstantI.
   */
  private static ConstantI getConstant(String param) {
    return new Constant(param);
  }

  /**
   * True for a pluggable with any PTP facility whose ROLE attribute is set; a non-pluggable gives
   * false without its facilities being read.
   */
  public static boolean isRegenHiearchy(EquipmentI equipment) {
    if (equipment.getType().isPluggable()) {
      FacilityI[] facilities = equipment.getFacilities();
      for (FacilityI fac : facilities) {
        if (fac.getRate().getKey().equals("PTP")
            && fac.getAttributes().getPropertyValue("ROLE") != null) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * A MAID that is present, not exactly "Unknown" and not blank gives true; the comparison is
   * case-sensitive, so "UNKNOWN" counts as set.
   */
  public boolean isPrimeMatedFacility(FacilityI ptpFacility) {
    if (null != ptpFacility) {
      Object value = ptpFacility.getAttributes().getPropertyValue("MAID");
      if (null != value && !"Unknown".equals(value.toString())) {
        return (value.toString().trim().length() > 0);
      }
    }
    return false;
  }

  /**
   * Same test as isPrimeMatedFacility, applied to the PAID attribute.
   */
  public static boolean isMemberMatedFacility(FacilityI ptpFacility) {
    if (null != ptpFacility) {
      Object value = ptpFacility.getAttributes().getPropertyValue("PAID");
      if (null != value && !"Unknown".equals(value.toString())) {
        return (value.toString().trim().length() > 0);
      }
    }
    return false;
  }
  
  /**
   * True when the type is TYPE2 or TYPE3 and the AID starts with PQSFP; a null type gives false.
   */
  public boolean isAocDacPlug(EquipmentI equipment) {
    String type = EquipmentAndFacilityUtil.getType(equipment);
    if((null != type) && equipment.getAID().startsWith("PQSFP") && (type.equals("TYPE3") || type.equals("TYPE2"))) {
      return true;
    }
    return false;
  }
  
  /**
   * The list comes from Arrays.asList, so it has a fixed size and callers cannot add or remove
   * entries.
   */
  public List<String> fetchWL3OcldPecList() {
    return Arrays.asList("NTK539UH", "NTK539UA", "NTK539UB", "NTK539UC","NTK539UD","NTK539UE","NTK539UJ","NTK539UK","NTK539UL","NTK539UM","NTK539UN",
        "NTK539US","NTK539UX","NTK539UY","NTK539BH","NTK539BB","NTK539BE","NTK539BN","NTK539QJ","NTK539QK","NTK539QL","NTK539QM","NTK539QN",
        "NTK539QG","NTK539QS","NTK539QW","NTK539QV","NTK539FJ","NTK539FK","NTK539FL","NTK539FM","NTK539FN");
  }
  
  /**
   * Returns "" when no rule matches. Selection-based branches leave it "" when no facility is
   * selected.
   */
  private String getExtraForPTSIFCard(EquipmentI carrierEqp, EquipmentI eqp, FacilityRateI facRate, ConstantI parm) {
    // Starts as "", which getParamDomain treats as a qualifier already found.
    String extra = "";
    if (eqp != null && facRate != null) {
      List<FacilityI> facList = eqptFacModel.getEFPUtils().getSelectedFacs();
      
      if ("PTP".equals(facRate.getKey())) {
        
        if("PORT".equals(parm.getKey())
            || "LINECDE".equals(parm.getKey())
            || "LBO".equals(parm.getKey())) {
          // PORT, LINECDE and LBO on a PTP get a qualifier only on a DIM plug: its type key, an
          // underscore and its sub-type, for example DIM_TYPE1.
          if("DIM".equals(eqp.getType().getKey())) {
            extra = eqp.getType().getKey() + "_" + EquipmentAndFacilityUtil.getType(eqp);
          }
        }
        
        else if("OCHTXWVLNGTHPROV".equals(parm.getKey())) {
          Object psfpPEC = eqp.getAttributes().getPropertyValue("PROVPEC");
          if (psfpPEC != null) {
            extra = psfpPEC.toString();
          }
        }
      }
      
      else if ("PDH".equals(facRate.getKey())) {
        // For FRFMT on a PDH rate, the first selected facility's RATE string becomes the
        // qualifier.
        if ("FRFMT".equals(parm.getKey())) {
          if (facList != null && !facList.isEmpty() && facList.get(0) != null) {
            ConstantI rate = ((ConstantI)facList.get(0).getAttributes().getPropertyValue("RATE"));
            if (rate != null) {
              extra = rate.toString();
            }
          }
        }
      }
      // Maps the selected facility's rate to its ODU rate name
      else if("PKTIWF".equals(facRate.getKey())) {
        if ("MAPPING".equals(parm.getKey()) || "CLKMD".equals(parm.getKey())
            || "JBFFRDPTH".equals(parm.getKey())) {
          if (facList != null && !facList.isEmpty() && facList.get(0) != null) {
            ConstantI rate = (ConstantI) facList.get(0).getAttributes().getPropertyValue("RATE");
            if (rate != null) {
              // A RATE key with no matching ODU_RATE leaves the qualifier empty.
              AddChildModel.ODU_RATE oduRate = AddChildModel.ODU_RATE.findODURate(rate.getKey());
              if (oduRate != null) {
                extra = oduRate.name();
              }
            }
          }
        }
        else if("RTPHDR".equals(parm.getKey())) {
          // RTPHDR depends on the selected facility's CLKMD; example key X gives CLKMD_X.
          if (facList != null && !facList.isEmpty() && facList.get(0) != null) {
            ConstantI clkmdValue = (ConstantI) facList.get(0).getAttributes().getPropertyValue("CLKMD");
            if (clkmdValue != null) {
              extra = "CLKMD_" + clkmdValue.getKey();
            }
          }
        }
      }
    }      
    return extra;
  }
  
  /**
   * Also returns "" when nothing matches. For ETTP MAPPING on a TYPE2 XC carrier, the text after
   * the last hyphen of the first selected AID picks the qualifier, ignoring case: 4P1, 3P1 and
   * 2EP1 give ODU4, ODU3 and ODU2E, and 2P1 gives WAN. Example: an AID ending "-2p1" gives WAN.
   * For a PTP wavelength parameter the plug's PROVPEC is used when present.
   */
  private String getExtraForXCCard(EquipmentI carrierEqp, EquipmentI eqp, FacilityRateI facRate, ConstantI parm) {
    String extra = "";
    String pecType = EquipmentAndFacilityUtil.getType(carrierEqp);
    if (eqp != null && facRate != null) {
      List<FacilityI> facList = eqptFacModel.getEFPUtils().getSelectedFacs();
      
      if ("TYPE2".equals(pecType) && "ETTP".equals(facRate.getKey())
          && "MAPPING".equals(parm.getKey())) {
        if(facList != null && !facList.isEmpty() && facList.get(0) != null) {
          String facAid = facList.get(0).getAID();
          if(facAid.contains("-")) {
            String endString = facAid.substring(facAid.lastIndexOf("-") + 1);
            if("4P1".equalsIgnoreCase(endString)) {
              extra = "ODU4";
            } else if("3P1".equalsIgnoreCase(endString)) {
              extra = "ODU3";
            } else if("2EP1".equalsIgnoreCase(endString)) {
              extra = "ODU2E";
            } else if("2P1".equalsIgnoreCase(endString)) {
              extra = "WAN";
            }
          }
        }
      }
      
      if("PTP".equals(facRate.getKey()) && "OCHTXWVLNGTHPROV".equals(parm.getKey())) {
        Object psfpPEC = eqp.getAttributes().getPropertyValue("PROVPEC");
        if (psfpPEC != null) {
          extra = psfpPEC.toString();
        }
      }
    }
    
    return extra;
  }
  
  /**
   * True only for a pluggable or sub-module whose carrier type key is PTSIF or XC; other equipment
   * or a missing argument gives false.
   */
  private boolean isISorOOSdeleteSupported(EquipmentI equipment, FacilityRateI facilityRate) {
    if (eqptFacModel != null && equipment != null && facilityRate != null) {
      EquipmentI eqp = null;
      if (equipment.getType().isPluggable() ||  EquipmentAndFacilityUtil.isSubModule(equipment) ) {
        eqp = eqptFacModel.getCarrierEquipment(equipment.getId());
      }
      
      if(eqp!=null && ("PTSIF".equals(eqp.getType().getKey()) || "XC".equals(eqp.getType().getKey()))) {
        return true;
      }
    }
    return false;
  }
  /**
   * Lists the 1-based positions of the set bits in the low byte, counted from its top bit and
   * separated by commas. Example: "A0" is 1010 0000, so bits 1 and 3 are set and the result is
   * "1,3". "0" gives "", null or empty gives "-", and text that is not hexadecimal throws
   * NumberFormatException.
   */
  public static String getOnesPositionFromLeft(String hex) {
    String response = "";
    StringBuilder str = new StringBuilder();
    if (null != hex && !hex.isEmpty()) {
      int intValue = Integer.parseInt(hex, 16);
      for (int i = 1; intValue > 0; i++) {
        // Each shift moves the next lower bit into the 0x80 place, so step i tests bit 8 minus i
        // of the input.
        if ((0x80 & intValue) == 128) {
          str.append(i);
          str.append(',');
        }
        intValue <<= 1;
      }

      if (str.length() > 1) {
        response = str.substring(0, str.length() - 1);
      }
    }
    else {
      response = "-";
    }
    return response;
  }

  /**
   * Only PKTIWF, compared on the object's string form, counts as independent; null and every other
   * value give false.
   */
  public boolean isFacilityPrimaryStateIndependentOfParent(Object facObj) {
    if (facObj != null) {
      switch (facObj.toString()) {
        case "PKTIWF":
          return true;
        default:
          return false;
      }
    }
    return false;
  }
  
  /**
   * Keeps the default types whose names the plug catalog lists for this equipment, in their order.
   * If none survive, the original array is returned as is, so an unlisted plug keeps every default
   * type.
   */
  public static AddChildModel.FACILITY_TYPE[] getSupportedFacilityTypesOnPlug(EquipmentI equipment, AddChildModel.FACILITY_TYPE[] defaultTypes) {
    List<AddChildModel.FACILITY_TYPE> newTypes = new ArrayList<AddChildModel.FACILITY_TYPE>();
    Collections.addAll(newTypes, defaultTypes);
    Set<String> supportedFacTypeListOnPlug = PlugRateCatalog.getSupportedFacilities(equipment);
    for (Iterator<AddChildModel.FACILITY_TYPE> itr = newTypes.iterator(); itr.hasNext();) {
      AddChildModel.FACILITY_TYPE facType = itr.next();
      if (!supportedFacTypeListOnPlug.contains(facType.name())) {
        itr.remove();
      }
    }
    if (newTypes.size() > 0) {
      return newTypes.toArray(new AddChildModel.FACILITY_TYPE[newTypes.size()]);
    } else {
      return defaultTypes;
    }
  }
  
  /**
   * Same filtering for ODU rates, except that it always returns a new list, refilled with every
   * default when nothing matches.
   */
  public static List<AddChildModel.ODU_RATE> getSupportedFacilityRatesOnPlug(EquipmentI equipment, AddChildModel.ODU_RATE[] defaultODURates) {
    List<AddChildModel.ODU_RATE> newTypes = new ArrayList<AddChildModel.ODU_RATE>();
    Collections.addAll(newTypes, defaultODURates);
    Set<String> supportedRateListOnPlug = PlugRateCatalog.getSupportedRates(equipment);
    for (Iterator<AddChildModel.ODU_RATE> itr = newTypes.iterator(); itr.hasNext();) {
      AddChildModel.ODU_RATE oduRate = itr.next();
      if (!supportedRateListOnPlug.contains(oduRate.name())) {
        itr.remove();
      }
    }
    if (newTypes.size() == 0) {
      Collections.addAll(newTypes, defaultODURates);
    }
    return newTypes;
  }
  
  /**
   * A non-pluggable, a missing PROVPEC or a null from the catalog gives ""; otherwise the
   * catalog's default FEC state for that PEC and ODU rate.
   */
  public static String getFECDefaultState(EquipmentI equipment, String oduRate) {
    String defaultFECState = "";
    if (equipment.getType().isPluggable()) {
      Object pecCode = equipment.getAttributes().getPropertyValue("PROVPEC");
      if (pecCode != null) {
        defaultFECState = PlugRateCatalog.getDefaultFECState(pecCode.toString(), oduRate);
      }
    }
    return defaultFECState != null ? defaultFECState : "";
  }
  
  /**
   * Decodes a TSASSIGNMENT hex mask into the comma-separated, 1-based slots it occupies, four per
   * digit, top bit first, with hyphens skipped. The position rises before each bit test, so slots
   * count from 1. Example: "6-1" gives "2,3,8": 6 marks slots 2 and 3, the hyphen is skipped, and
   * 1 marks slot 8. Null, UNKNOWN and UNAVAILABLE give "", and the result is always a String.
   */
  public static Object getTsAssignmentAsString(Object tsAssignment) {

    StringBuilder occupiedSlots = new StringBuilder();
    int countTillMaxTS = 0;
    if (tsAssignment != null && !UNKNOWN.equalsIgnoreCase(tsAssignment.toString())
        && !UNAVAILABLE.equalsIgnoreCase(tsAssignment.toString())) {
      for (int i = 0; i < tsAssignment.toString().length(); i++) {
        char charInTsAssignment;
        if (HYPHEN_CHAR != (charInTsAssignment = tsAssignment.toString().charAt(i))) {
          Long tsAssignmentInLong = Long.parseLong(charInTsAssignment + "", 16);
          String tsAssignmentInBinary = Long.toBinaryString(tsAssignmentInLong);
          int numberOfLeadingZeroes = 4 - tsAssignmentInBinary.length();
          while (numberOfLeadingZeroes > 0) {
            numberOfLeadingZeroes--;
            countTillMaxTS++;
          }
          for (int j = 0; j < tsAssignmentInBinary.length(); j++) {
            countTillMaxTS++;
            if (tsAssignmentInBinary.charAt(j) == '1') {
              if (occupiedSlots.toString().equals("")) {
                occupiedSlots.append("" + countTillMaxTS);
              }
              else {
                occupiedSlots.append("," + countTillMaxTS);
              }
            }
          }
        }
      }
    }
    return occupiedSlots.toString();
  }

  /**
   * True when the RATE string contains ODUC or OTUC anywhere, so any longer name holding those
   * letters also matches; a null facility or missing RATE gives false.
   */
  public static boolean isFacRateOTUCnODUCn(FacilityI fac) {
    if (fac != null && fac.getAttributes().getPropertyValue("RATE") != null
        && (fac.getAttributes().getPropertyValue("RATE").toString().contains("ODUC")
            || fac.getAttributes().getPropertyValue("RATE").toString().contains("OTUC"))) {
      return true;
    }
    return false;
  }
  
  /**
   * Returns the adapter's text for the key, or the key itself when the lookup throws; a null
   * adapter also lands in the catch and returns the key.
   */
  public String getDisplayValueForLinkOptmode(String param, ResourceAdapter adapter) {
    try {
      return adapter.getStringSafely(param);
    }
    catch (Exception e) {
      return param;
    }
  }
  
  /**
   * Loads the resources named "equipment." followed by parm through EquipmentAdapter's class
   * loader; any failure gives null, which getDisplayValueForLinkOptmode then answers with the raw
   * key.
   */
  public ResourceAdapter getResourceAdapter(String parm) {
    try {
      return new ResourceAdapter("equipment." + parm, EquipmentAdapter.class.getClassLoader()); 
    }
    catch (Exception e) {
      return null;
    }
  }
}
