/*
 * Runs the edit and button logic for one kind of facility row, whose facility string is "OTUTTP".
 * setButtonStates applies the base rules first and then may turn off delete and hide the OSRP info
 * button. handleEditButton creates the edit dialog through getFacilityEditDialog and stores it in
 * facOperationsDialog before handleRateCombo and handleNumts read that field. It then adjusts
 * panel fields from the first selected facility and the equipment in the next slot, and attaches
 * listeners. The inner dialog keeps the RX and TX FEC combos in step and enables or disables the
 * signal-degrade fields. Its OK/Apply handler may ask for confirmation and then sends the edit
 * through the model.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.Rates;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Holds the panel components captured by the inner edit dialog, so that listener code outside
 * setEditDialogAttributeState can reach them.
 */
public class OTUTTPFacilityController extends GenericFacilityController
{
  /**
   * Assigned only when the panel has the RXFECFRMT, TXFECFRMT or OTUSDTHLEV key; otherwise left as
   * is. Every reader checks for null before use.
   */
  JComboBox                   fecOntxCombo;
  JComboBox                   fecOnRxCombo;
  JComboBox                   otuSignalDegradeCombo;
  /**
   * Pre-FEC threshold text fields from PREFECSDTHLEV and PREFECSFTHLEV. They are toggled only when
   * both are non-null and the carrier type is "TRM".
   */
  JTextField                  prefecsdthfield;
  JTextField                  prefecsfthField;

  public OTUTTPFacilityController(final EquipmentFacilityModelI eqpFacModel,
      final EquipFacApplicationContext efpContext)
  {
    super(eqpFacModel, efpContext);
  }

  /**
   * The base rules run first, so disableDelete can only switch an enabled delete button off and
   * never turns it back on.
   */
  @Override
  public void setButtonStates()
  {
    super.setButtonStates();
    disableDelete();
    if (!isOSRPInfoSupported())
    {
      eqpFacModel.getEFPUtils().getOsrpInfoButton().setVisible(false);
    }
  }

  /**
   * Works only when delete is currently enabled and at least one facility is selected, and checks
   * only the first selected facility. It runs three usage lookups with different numeric codes,
   * the third being the TCM variant returning a plain list. Example: if the first lookup returns a
   * map with one rate entry, delete is disabled even when the other two are empty or null.
   */
  protected void disableDelete()
  {
    if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled())
    {
      List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils()
          .getSelectedFacs();
      if (!selectedFacilities.isEmpty())
      {
        Map<Rates, List<Integer>> usedTributaryPortsForODUCTP = eqpFacModel
            .getEFPUtils().getUsedTributaryPorts(equipment,
                selectedFacilities.get(0), 124);
        Map<Rates, List<Integer>> usedTributaryPortsForODUTTP = eqpFacModel
            .getEFPUtils().getUsedTributaryPorts(equipment,
                selectedFacilities.get(0), 123);
        List<Integer> usedTributaryPortsForTCMTTP = eqpFacModel.getEFPUtils()
            .getUsedTributaryPortsForTCMs(equipment,
                selectedFacilities.get(0), 125);
        // Each result counts only when it is non-null and non-empty; a null from any lookup is
        // treated as no usage.
        if ((usedTributaryPortsForODUCTP != null && !usedTributaryPortsForODUCTP
            .isEmpty())
            || (usedTributaryPortsForODUTTP != null && !usedTributaryPortsForODUTTP
                .isEmpty())
            || (usedTributaryPortsForTCMTTP != null && !usedTributaryPortsForTCMTTP
                .isEmpty()))
        {
          eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
        }
      }
    }

  }

  /**
   * Returns false only for equipment of type "40GOCLD" whose mated-equipment string contains
   * "EMOTR". Null equipment, any other type, or a null mated string gives true.
   */
  private boolean isOSRPInfoSupported()
  {
    if (equipment != null && equipment.getType().toString().equals("40GOCLD"))
    {
      String matedEqp = eqpFacModel.getEFPUtils().getMatedEquipment(equipment);
      if (matedEqp != null && matedEqp.contains("EMOTR"))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Factory used by handleEditButton; the returned dialog reads and writes this controller's
   * component fields.
   */
  protected FacilityEditDialog getFacilityEditDialog()
  {
    return new OTUTTPFacilityEditDialog(eqpFacModel, this);
  }

  /**
   * Edit dialog that wires the FEC combos, hides fields that do not apply, and checks traffic
   * impact before sending the edit.
   */
  protected class OTUTTPFacilityEditDialog extends FacilityEditDialog
  {
    /**
     * Registered on both the RX and TX FEC combos. A change on either copies the item to both,
     * then recomputes the signal-degrade enable state from the new values.
     */
    class FecComboListener implements ItemListener
    {

      public void itemStateChanged(ItemEvent e)
      {
        handleRXTXCombo(e);
        enableDisableOTUSignalDegrade();
      }

    }

    /**
     * Created lazily and reused, so removeItemListener in handleRXTXCombo removes the same
     * instance that addItemListener registered.
     */
    private FecComboListener comboListener = null;

    protected OTUTTPFacilityEditDialog(
        final EquipmentFacilityModelI eqpFacModel,
        final FacilityControllerAdapter cardController)
    {
      super(eqpFacModel, cardController);
    }

    /*
     * @Description : This method will initialize the Dialog,set its attributes
     * and add listeners.Also it will initialize the Rate and Rxfec, Txfec
     * Component based on the data given
     */
    @Override
    public void setEditDialogAttributeState()
    {
      // Base setup runs before this method reads the content panel from provDialog.
      super.setEditDialogAttributeState();
      FacProvPanel facProvPanel = (FacProvPanel) provDialog.getContent();
      if (facProvPanel.getObject("RATE") instanceof JComboBox)
      {
        JComboBox rateCombo = (JComboBox) facProvPanel
            .getObject("RATE");
        // The rate hook is called once with false for the initial state, then with true on every
        // later rate item event.
        OTUTTPFacilityController.this.handleRateChange(false);
        rateCombo.addItemListener(new ItemListener()
        {
          public void itemStateChanged(ItemEvent e)
          {
            OTUTTPFacilityController.this.handleRateChange(true);
          }
        });
      }

      // The same shared listener instance is attached to both FEC combos, so handleRXTXCombo can
      // detach and reattach it by identity.
      if (null != facProvPanel.getObject("RXFECFRMT"))
      {
        fecOnRxCombo = (JComboBox) facProvPanel.getObject("RXFECFRMT");
        fecOnRxCombo.addItemListener(getComboListenerInstance());
      }

      if (null != facProvPanel.getObject("TXFECFRMT"))
      {
        fecOntxCombo = (JComboBox) facProvPanel.getObject("TXFECFRMT");
        fecOntxCombo.addItemListener(getComboListenerInstance());
      }
      // These components are captured here so that enableDisableOTUSignalDegrade, which runs later
      // from listeners, can find them without looking them up again.
      if (null != facProvPanel.getObject("OTUSDTHLEV"))
      {
        otuSignalDegradeCombo = (JComboBox) facProvPanel
            .getObject("OTUSDTHLEV");
      }
      if (null != facProvPanel.getObject("PREFECSDTHLEV"))
      {
        prefecsdthfield = (JTextField) facProvPanel
            .getObject("PREFECSDTHLEV");
      }
      if (null != facProvPanel.getObject("PREFECSFTHLEV"))
      {
        prefecsfthField = (JTextField) facProvPanel
            .getObject("PREFECSFTHLEV");
      }
      // OTUOHNONTERM is hidden only for pluggable equipment whose carrier PROVPEC key equals
      // "NTK536BE" and whose PTP facility's SERVICETYPE key is neither "OTU2REGEN" nor
      // "OTU2EREGEN". Example: service type "OTU2REGEN" keeps the field visible.
      if (facProvPanel.getObject("OTUOHNONTERM") != null
          && OTUTTPFacilityController.this.equipment.getType().isPluggable())
      {
        // PROVPEC is cast to Constant and its key is compared, not its display text.
        String carrierEquipmentPec = ((Constant) eqpFacModel
            .getCarrierEquipment(OTUTTPFacilityController.this.equipment
                .getId()).getAttributes().getPropertyValue("PROVPEC"))
            .getKey();
        if (null != carrierEquipmentPec
            && "NTK536BE".equals(carrierEquipmentPec))
        {
          List<FacilityI> facList = eqpFacModel.getEFPUtils()
              .getSelectedFacs();
          // Uses only the first selected facility to find the PTP facility; an empty selection
          // leaves the field visible.
          if (facList.size() > 0)
          {
            FacilityI fac = facList.get(0);
            FacilityI ptpfac = eqpFacModel.getEFPUtils().getPTPFacility(fac);
            ConstantI con = (ConstantI) ptpfac.getAttributes().getPropertyValue(
                "SERVICETYPE");
            if (!"OTU2REGEN".equals(con.getKey())
                && !"OTU2EREGEN".equals(con.getKey()))
            {
              EquipmentAndFacilityUtil.setFieldVisibility(false,
                  "OTUOHNONTERM", facProvPanel);
            }
          }
        }
      }
      // Runs after all components are captured, so the initial enable state matches the FEC values
      // loaded into the panel.
      enableDisableOTUSignalDegrade();
      // Hides the two encryption fields when the equipment profile matches; this runs on every
      // dialog setup.
      removeEncryptionParameter();
    }

    /*
     * @Description : This method will initialize the ComboListener Class
     */
    private ItemListener getComboListenerInstance()
    {
      // Lazy single instance; see comboListener.
      if (comboListener == null)
      {
        comboListener = new FecComboListener();
      }
      return comboListener;
    }

    /*
     * @Description : This method will change the RX/TX combo based on the
     * combobox action
     * 
     * @param ItemEvent e - instance of ItemEvent
     */
    private void handleRXTXCombo(ItemEvent e)
    {
      // Copies the event item into both combos. Each combo's listener is removed around
      // setSelectedItem so the programmatic change does not fire FecComboListener again and
      // recurse. Components are looked up from the panel again, which also refreshes the stored
      // fields.
      FacProvPanel facProvPanel = (FacProvPanel) provDialog.getContent();
      if (null != facProvPanel.getObject("RXFECFRMT"))
      {
        fecOnRxCombo = (JComboBox) facProvPanel.getObject("RXFECFRMT");
        fecOnRxCombo.removeItemListener(getComboListenerInstance());
        fecOnRxCombo.setSelectedItem(e.getItem());
        fecOnRxCombo.addItemListener(getComboListenerInstance());
      }
      if (null != facProvPanel.getObject("TXFECFRMT"))
      {
        fecOntxCombo = (JComboBox) facProvPanel.getObject("TXFECFRMT");
        fecOntxCombo.removeItemListener(getComboListenerInstance());
        fecOntxCombo.setSelectedItem(e.getItem());
        fecOntxCombo.addItemListener(getComboListenerInstance());
      }
    }

    /*
     * @Description : This method will enable/disable otuSignalDegradeCombo
     * based on the fectxCombo and fecRxCombo values
     */
    void enableDisableOTUSignalDegrade()
    {
      // The result becomes true when either FEC combo currently shows "OFF", compared without
      // regard to case. Example: RX "RS8" and TX "off" gives true, so the signal-degrade combo is
      // enabled; under a "TRM" carrier both pre-FEC fields are disabled. Both FEC values other
      // than OFF reverse this.
      boolean result = false;
      if (null != fecOnRxCombo && null != fecOnRxCombo.getSelectedItem()
          && fecOnRxCombo.getSelectedItem().toString().equalsIgnoreCase("OFF"))
      {
        result = true;
      }

      if (null != fecOntxCombo && null != fecOntxCombo.getSelectedItem()
          && fecOntxCombo.getSelectedItem().toString().equalsIgnoreCase("OFF"))
      {
        result = true;
      }
      // Nothing changes when the panel has no OTUSDTHLEV combo, including the pre-FEC fields.
      if (null != otuSignalDegradeCombo)
      {
        otuSignalDegradeCombo.setEnabled(result);
        // Carrier equipment is looked up by this controller's equipment id; a null carrier skips
        // the pre-FEC toggle.
        VikingEquipmentI carrierEqp = eqpFacModel
            .getCarrierEquipment(OTUTTPFacilityController.this.equipment
                .getId());
        if (carrierEqp != null && "TRM"
            .equals(carrierEqp.getType().toString()))
        {
          if (prefecsdthfield != null && prefecsfthField != null)
          {
            prefecsdthfield.setEnabled(result ? false : true);
            prefecsfthField.setEnabled(result ? false : true);
          }
        }
      }
    }

    /**
     * Hides ENCRTCM and ENCRODU1 when the equipment's EQPTPROFILE text contains "2xBPSK100G". A
     * null profile leaves both fields visible.
     */
    private void removeEncryptionParameter()
    {

      Object eqpProf = OTUTTPFacilityController.this.equipment.getAttributes()
          .getPropertyValue("EQPTPROFILE");

      FacProvPanel facProvPanel = (FacProvPanel) provDialog.getContent();
      if (eqpProf != null && eqpProf.toString().contains("2xBPSK100G"))
      {
        EquipmentAndFacilityUtil.setFieldVisibility(false,
            "ENCRTCM", facProvPanel);
        EquipmentAndFacilityUtil.setFieldVisibility(false,
            "ENCRODU1", facProvPanel);
      }
    }

    /*
     * @Description : This method will check warning message for different
     * condition and invoke edit facility
     */
    @Override
    protected void handleOkApplyButton()
    {
      // updateSent records whether an edit request went out. If it did not, the dialog is cleaned
      // up and the button states are refreshed. The busy flag is cleared on a declined warning or
      // an exception, and stays set once an edit is sent.
      boolean updateSent = false;
      provDialog.setBusy(true);
      try
      {
        // With no facility rate on the controller, the dialog is cleaned up and nothing is sent.
        if (cardController.getFacilityRate() != null)
        {
          FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
          List<FacilityI> facSelected = eqpFacModel.getEFPUtils()
              .getSelectedFacs();
          // Reads the first selected facility, so at least one facility must be selected here.
          FacilityI currentFac = facSelected.get(0);
          HashMap<String, ConstantI> data = getData(currentFac);
          // An empty parameter map skips both the warning and the send, and leads to the cleanup
          // below.
          if (data.size() > 0)
          {
            // prepare data for warning
            PrimaryStateI newPrimaryState = null;
            JComboBox primaryStateCombo = (JComboBox) editPanel
                .getObject("PRIMARY_STATE");
            if (primaryStateCombo != null)
            {
              Object obj = primaryStateCombo.getSelectedItem();
              if (obj instanceof PrimaryStateI)
              {
                newPrimaryState = (PrimaryStateI) obj;
                PrimaryStateI oldPrimaryState = null;
                @SuppressWarnings("unchecked")
                List<FacilityI> facList = eqpFacModel.getEFPUtils()
                    .getSelectedFacs();
                // The old primary state is taken from the first selected facility, matching
                // currentFac.
                FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
                if (selectedFacs != null)
                {
                  oldPrimaryState = selectedFacs[0].getPrimaryState();
                }
                // Display warning dialog if a traffic impacting parameter changes
                boolean displayWarning = false;
                // A warning is needed when any parameter key that the OTN data wrapper lists as
                // traffic-impacting for this equipment and rate is present in the map. A null list
                // means no parameter forces a warning.
                @SuppressWarnings("unchecked")
                List<ConstantI> parameters = eqpFacModel.getOTNDataWrapper()
                    .getTrafficImpactingParameters(
                        OTUTTPFacilityController.this.equipment,
                        currentFac.getRate(), eqpFacModel);
                if (parameters != null)
                {
                  for (ConstantI param : parameters)
                  {
                    if (data.containsKey(param.getKey()))
                    {
                      displayWarning = true;
                      break;
                    }
                  }
                }
                // Warns when the chosen state is a real state (not BLANK_CONST or null), differs
                // from a known old state, and is not in service, or when a traffic-impacting key
                // is present. Example: in-service to an out-of-service state warns; an
                // out-of-service to in-service change alone does not.
                if ((newPrimaryState != BLANK_CONST && newPrimaryState != null
                    && oldPrimaryState != null
                    && !newPrimaryState.equals(oldPrimaryState)
                    && !newPrimaryState.isInService())
                    || displayWarning)
                {
                  warningDialog = new WarningDialog(provDialog,
                      EquipFacResourcesI.WARNING_TITLE,
                      EquipFacResourcesI.WARNING_OOS, new Object[]
                      { Options.yes, Options.no }, Options.no,
                      OptionDialog.WARNING);

                  warningDialog.setVisible(true);
                  // No selection, "no" or a closed dialog all cancel the request: busy is cleared
                  // and the method returns before any status or edit.
                  if (warningDialog.getSelectedOption() == null
                      || warningDialog.getSelectedOption() == Options.no
                      || warningDialog.getSelectedOption() == "CLOSED")
                  {
                    warningDialog = null;
                    provDialog.setBusy(false);
                    return;
                  }
                  warningDialog = null;
                }
              }
              warningDialog = null;
            }

            // Both branches below send the edit after this status message.
            cardController.getEfpContext().showStatus(EDIT_FAC);
            // When the map has both PREFECSDTHLEV and RXFECFRMT, the threshold is taken out into
            // its own map. Each selected facility gets two entries in order, threshold first and
            // the rest second. Example: facilities A and B give [A→{PREFECSDTHLEV}, A→rest,
            // B→{PREFECSDTHLEV}, B→rest], and every "rest" entry is the same map.
            if (getData(currentFac).containsKey("PREFECSDTHLEV")
                && getData(currentFac).containsKey("RXFECFRMT"))
            {
              Map mapPREFECSDTHLEV = new HashMap();
              mapPREFECSDTHLEV.put("PREFECSDTHLEV",
                  data.get("PREFECSDTHLEV"));
              data.remove("PREFECSDTHLEV");

              List facWithAllData = new ArrayList();
              for (FacilityI facility : eqpFacModel.getEFPUtils()
                  .getSelectedFacs())
              {
                Map facParamMap = new HashMap();
                facParamMap.put(facility.getAID(), mapPREFECSDTHLEV);
                facWithAllData.add(facParamMap);
                facParamMap = new HashMap();
                facParamMap.put(facility.getAID(), data);
                facWithAllData.add(facParamMap);
              }
              eqpFacModel.editFacility(cardController,
                  cardController.getEquipment().getType(),
                  cardController.getFacilityRate(),
                  facWithAllData);

            }
            else
            {
              // Otherwise the edit goes out with the rate's command verb and family, the selected
              // TL1 aid list, and a fresh parameter map from getData.
              List<String> currentFacs = new ArrayList<String>();
              for (FacilityI facs : eqpFacModel.getEFPUtils()
                  .getSelectedFacs())
              {
                currentFacs.add(facs.getAID());
              }
              eqpFacModel.editFacility((FacilityControllerI) cardController,
                  cardController.getEquipment().getType(),
                  cardController.getFacilityRate().getCommandVerb(),
                  eqpFacModel.getEFPUtils().getSelectedTL1AidList(),
                  cardController.getFacilityRate().getFamily(),
                  getData(currentFac),
                  cardController.getEquipment()
                      .getType()
                      .getAssociatedFacilityRate(),
                  (FacProvPanel) provDialog.getContent());
            }
            updateSent = true;
          }
          // Reached with updateSent false only when the parameter map was empty.
          if (!updateSent)
          {
            cleanUp();
            OTUTTPFacilityController.this.setButtonStates();
          }
        }
        else
        {
          cleanUp();
        }
      }
      catch (Exception exception)
      {
        // Any exception is logged and busy is cleared. Nothing is sent after the point of failure.
        Context.logError("Edit facility operation could not be completed",
            exception);
        provDialog.setBusy(false);
      }
    }
  }

  /**
   * Empty in this class. The edit dialog calls it with false once at setup and with true on each
   * rate combo event, and subclasses can override it.
   */
  protected void handleRateChange(boolean reset)
  {

  }

  /**
   * Builds the edit panel for the selection, adjusts it, and shows the dialog. All adjustments
   * need a non-empty selection; with none, the dialog is shown unchanged. facOperationsDialog is
   * assigned before handleRateCombo and handleNumts run, because both read it.
   */
  @Override
  protected void handleEditButton()
  {

    @SuppressWarnings("unchecked")
    List<FacilityI> facList = eqpFacModel.getEFPUtils()
        .getSelectedFacs();
    FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
    facOperationsDialog = getFacilityEditDialog();
    final FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog)
        .getPanel(selectedFacs);
    FacilityI parentPTPfacility = null;
    // Picks the equipment's first facility whose rate text is "PTP"; its TRANSMODE later drives
    // the rate combo refresh.
    FacilityI[] facilities = equipment.getFacilities();
    for (FacilityI facility : facilities)
    {
      if (facility.getRate() != null
          && facility.getRate().toString().equals("PTP"))
      {
        parentPTPfacility = facility;
        break;
      }
    }
    
    if (selectedFacs.length > 0)
	{
		// For an RS8 RX FEC, the threshold field gets a document allowing -1.0 to 2.00 with two
		// decimals and negative values. The stored value is then set again, because a newly set
		// document starts empty.
		if (null != selectedFacs[0].getAttributes().getPropertyValue("PREFECSDTHLEV") && null != selectedFacs[0].getAttributes().getPropertyValue("RXFECFRMT"))
		{
			String frwdErrorCorrectionRX =selectedFacs[0].getAttributes().getPropertyValue("RXFECFRMT").toString();
			if ("RS8".equals(frwdErrorCorrectionRX))
			{
				if (null != facProvPanel.getObject("PREFECSDTHLEV") && facProvPanel.getObject("PREFECSDTHLEV") instanceof JMarginTextField)
				{
					String value = selectedFacs[0].getAttributes().getPropertyValue("PREFECSDTHLEV").toString();
					DoubleFilterDocument doc = new DoubleFilterDocument();
					doc.setMinValue(-1.0);
					doc.setMaxValue(2.00);
					doc.setDecPlaces(2);
					doc.setPositiveOnly(false);
					((JMarginTextField) facProvPanel.getObject("PREFECSDTHLEV")).setDocument(doc);
					((JMarginTextField) facProvPanel.getObject("PREFECSDTHLEV")).setText(value);
				}
			}
		}

		// Existing routing-signalling-disabled "YES", compared without regard to case, locks
		// OSRPTCMLEVEL when it is a combo.
		if (null != selectedFacs[0].getAttributes().getPropertyValue("OSRPTCMLEVEL") && null != selectedFacs[0].getAttributes().getPropertyValue("ROUTSIGDISABLED"))
				{
					String enableOSRP =selectedFacs[0].getAttributes().getPropertyValue("ROUTSIGDISABLED").toString();
					if ("YES".equalsIgnoreCase(enableOSRP))
				{
					if (null != facProvPanel.getObject("OSRPTCMLEVEL") && facProvPanel.getObject("OSRPTCMLEVEL") instanceof JComboBox)
					{
						((JComboBox)facProvPanel.getObject("OSRPTCMLEVEL")).setEnabled(false);
					}
				}
				}

		if (null == selectedFacs[0].getAttributes().getPropertyValue("OSRPTCMLEVEL") && null == selectedFacs[0].getAttributes().getPropertyValue("ROUTSIGDISABLED"))
		{
			if (null != facProvPanel.getObject("OSRPTCMLEVEL"))
			{
				facProvPanel.getObject("OSRPTCMLEVEL").setEnabled(false);
			}
		}

		// A facility without an OSRPTCMLEVEL attribute gets that field disabled, whatever
		// ROUTSIGDISABLED holds.
		if (null == selectedFacs[0].getAttributes().getPropertyValue("OSRPTCMLEVEL"))
		{
			if (null != facProvPanel.getObject("OSRPTCMLEVEL"))
			{
				facProvPanel.getObject("OSRPTCMLEVEL").setEnabled(false);
			}
		}

		// Likewise, a missing ROUTSIGDISABLED attribute disables its field.
		if (null == selectedFacs[0].getAttributes().getPropertyValue("ROUTSIGDISABLED"))
		{
			if (null != facProvPanel.getObject("ROUTSIGDISABLED"))
			{
				facProvPanel.getObject("ROUTSIGDISABLED").setEnabled(false);
			}
		}
		
		
		//encrypt Keys
        if (selectedFacs[0].getAttributes().getPropertyValue("SECUREOH") != null)
        {
        	// Applied only when the facility has SECUREOH. "Mode2" forces ENCRTCM to "1" and
        	// ENCRODU1 to "R4C9" and locks both; any other mode unlocks them. The two target
        	// combos must both exist for either change.
        	final JComboBox secureCombo = (JComboBox)facProvPanel.getObject("SECUREOH");
            JComboBox tcmCombo = (JComboBox) facProvPanel.getObject("ENCRTCM");
            JComboBox encrypCombo = (JComboBox) facProvPanel.getObject("ENCRODU1");
            
            if (secureCombo != null
                    && secureCombo.getSelectedItem().toString()
                            .equalsIgnoreCase("Mode2"))
            {
                if (tcmCombo != null && encrypCombo != null)
                {
                	tcmCombo.setSelectedItem(new Constant("1"));
                	encrypCombo.setSelectedItem(new Constant("R4C9"));
                    EquipmentAndFacilityUtil.setFieldEnableDisble(false,"ENCRTCM" ,facProvPanel);
                    EquipmentAndFacilityUtil.setFieldEnableDisble(false,"ENCRODU1" ,facProvPanel);

                }
            }
            else
            {
                if (tcmCombo != null && encrypCombo != null)
                {
                	 EquipmentAndFacilityUtil.setFieldEnableDisble(true,"ENCRTCM" ,facProvPanel);
                     EquipmentAndFacilityUtil.setFieldEnableDisble(true,"ENCRODU1" ,facProvPanel);
                   
                }
            }
        }
		
		//get the next slot equipment
		IdI id = equipment.getId();
		// A plain Id reports shelf support directly; any other IdI counts as shelf-supported
		// unless its shelf id is Integer.MAX_VALUE.
		boolean isShelfSupported;
        if (id instanceof Id)
        {
            isShelfSupported = ((Id) id).isShelfIDSupported();
        }
        else
        {
            isShelfSupported = !(id.getShelfId() == Integer.MAX_VALUE);
        }
        // Builds the id of the adjacent slot on the same shelf and link. Example: slot 3 gives
        // slot 4.
        VikingId returnId = new VikingId(id.getSlot() + 1, null,id.getHLinkId(), id.getShelfId(), isShelfSupported);
        EquipmentI nextSlotEqp = eqpFacModel.getEqpModel().findEquipment(returnId);
        // An empty next slot gives null, and the 4x10G check is skipped.
        if (null != nextSlotEqp)
        {
        	//disable routing signalling configuration for a 4x10g XCIF
            if ("OTNXCIF".equals(nextSlotEqp.getType().getKey()))
            {
                // Only a Constant profile whose key equals "4X10G" triggers the lock; any other or
                // missing profile leaves ROUTSIGDISABLED as is.
                Object equipmenProfile = nextSlotEqp.getAttributes().getPropertyValue("EQPTPROFILE");
                if (equipmenProfile != null && equipmenProfile instanceof Constant && ((Constant)equipmenProfile).getKey().equals("4X10G"))
                {
					((JComboBox)facProvPanel.getObject("ROUTSIGDISABLED")).setEnabled(false);
                }
            }
        }
        
        //enable the OSRP TCM level combo box only while routing signalling is not disabled
        JComboBox combo = (JComboBox)facProvPanel.getObject("ROUTSIGDISABLED");
        // The listener reads the combo's current selection rather than the event item. Values
        // other than YES or NO leave OSRPTCMLEVEL unchanged.
        if (null != combo)
		{
        	combo.addItemListener(new ItemListener()
    		{
    			public void itemStateChanged(ItemEvent arg0)
    			{
    				String enableOSRP = ((JComboBox)arg0.getSource()).getSelectedItem().toString();
    				if("YES".equalsIgnoreCase(enableOSRP))
            		{
            			if (null != facProvPanel.getObject("OSRPTCMLEVEL") && facProvPanel.getObject("OSRPTCMLEVEL") instanceof JComboBox)
    					{
    						((JComboBox)facProvPanel.getObject("OSRPTCMLEVEL")).setEnabled(false);
    					}
            		}
            		else if("NO".equalsIgnoreCase(enableOSRP))
            		{
            			if (null != facProvPanel.getObject("OSRPTCMLEVEL") && facProvPanel.getObject("OSRPTCMLEVEL") instanceof JComboBox)
    					{
            				((JComboBox)facProvPanel.getObject("OSRPTCMLEVEL")).setEnabled(true);
    					}
            		}

    			}
    		});
		}
        
      //encrypt Key
        final JComboBox secureCombo = (JComboBox)facProvPanel.getObject("SECUREOH");
        // Reapplies the Mode2 encryption rule on every SECUREOH change, looking up the ENCRTCM and
        // ENCRODU1 combos from the panel each time.
        if (null != secureCombo)
		{
        	secureCombo.addItemListener(new ItemListener()
    		{
    			public void itemStateChanged(ItemEvent arg0)
    			{
    				 JComboBox tcmCombo = (JComboBox) facProvPanel.getObject("ENCRTCM");
    		            JComboBox encrypCombo = (JComboBox) facProvPanel.getObject("ENCRODU1");
    		            
    		            if (secureCombo != null
    		                    && secureCombo.getSelectedItem().toString()
    		                            .equalsIgnoreCase("Mode2"))
    		            {
    		                if (tcmCombo != null && encrypCombo != null)
    		                {
    		                	tcmCombo.setSelectedItem(new Constant("1"));
    		                	encrypCombo.setSelectedItem(new Constant("R4C9"));
    		                    EquipmentAndFacilityUtil.setFieldEnableDisble(false,"ENCRTCM" ,facProvPanel);
    		                    EquipmentAndFacilityUtil.setFieldEnableDisble(false,"ENCRODU1" ,facProvPanel);

    		                }
    		            }
    		            else
    		            {
    		                if (tcmCombo != null && encrypCombo != null)
    		                {
    		                	 EquipmentAndFacilityUtil.setFieldEnableDisble(true,"ENCRTCM" ,facProvPanel);
    		                     EquipmentAndFacilityUtil.setFieldEnableDisble(true,"ENCRODU1" ,facProvPanel);
    		                   
    		                }
    		            }

    			}
    		});
		}
        
      //lock routing signalling while the facility is in service with it disabled
        PrimaryStateI primaryState = selectedFacs[0].getPrimaryState();
        // Runs after the listeners are attached. Applies only when the stored attribute, not the
        // combo, reads "YES".
        if (primaryState != null && primaryState.isInService() && combo != null && selectedFacs[0].getAttributes().getPropertyValue("ROUTSIGDISABLED") != null)
		{
        	String encrypt = selectedFacs[0].getAttributes().getPropertyValue("ROUTSIGDISABLED").toString();
        	if(encrypt.equalsIgnoreCase("YES"))
        	{
        		facProvPanel.getObject("ROUTSIGDISABLED").setEnabled(false);
        	}
		}

        JComboBox rateComboBox = (JComboBox) facProvPanel.getObject("RATE");
        String rate = null;
        // In a regen hierarchy both NUMTS and RATE are locked, though they are still refreshed
        // below.
        if (isRegenHiearchy())
        {
          JComboBox numtsComboBox = (JComboBox) facProvPanel
              .getObject("NUMTS");
          if (null != numtsComboBox)
          {
            numtsComboBox.setEnabled(false);
          }
          if (null != rateComboBox)
          {
            rateComboBox.setEnabled(false);
          }
        }

        // The rate combo is repopulated only when both the combo and the PTP facility's TRANSMODE
        // exist.
        Object transMode = null;
        if (null != parentPTPfacility)
        {
          transMode = parentPTPfacility.getAttributes().getPropertyValue(
              "TRANSMODE");
        }
        if (null != rateComboBox && null != transMode)
        {
          handleRateCombo(rateComboBox, transMode.toString());

        }

        // Runs after handleRateCombo so the NUMTS refresh uses the restored rate, and again on
        // each RATE item event.
        handleNumts();

        if (null != rateComboBox)
        {
          rateComboBox.addItemListener(new ItemListener()
          {
            public void itemStateChanged(ItemEvent arg0)
            {
              handleNumts();
            }
          });
        }
	}

    ((FacilityEditDialog) facOperationsDialog).show();
  }
  /**
   * After the base handling, a successful edit locks ROUTSIGDISABLED again when the first selected
   * facility is in service and the combo now shows "YES". This mirrors the lock in
   * handleEditButton, but uses the panel's current selection.
   */
  @Override
  public void postEditFacility(boolean success, Object error)
  {
    super.postEditFacility(success, error);
    if(success)
    {
      if(facOperationsDialog != null && facOperationsDialog instanceof FacilityEditDialog)
      {
        if(facOperationsDialog.getProvDialog() != null)
        {
          FacProvPanel facProvPanel = (FacProvPanel) facOperationsDialog.getProvDialog().getContent();
          if(facProvPanel != null)
          {
            PrimaryStateI primaryState = eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getPrimaryState();
            if (primaryState != null && primaryState.isInService() && facProvPanel.getObject("ROUTSIGDISABLED") != null
                  && ((JComboBox) facProvPanel.getObject("ROUTSIGDISABLED")).getSelectedItem().toString().equalsIgnoreCase("YES"))
            {
                facProvPanel.getObject("ROUTSIGDISABLED").setEnabled(false);
            }
          }
        }
        
      }
    }
  }

  /**
   * Null arguments leave the field unchanged. An RS8 format sets the range -1.0 to 2.0 and any
   * other format -1.0 to 3.5, both with two decimals. Example: switching from RS8 to another
   * format widens the top of the range from 2.0 to 3.5.
   */
  void changeRangePREFECSDTHLEV(JMarginTextField prefecsdthLev,
      ConstantI rxfecFrmt)
  {
    if (null != prefecsdthLev && null != rxfecFrmt)
    {
      if (EquipmentAndFacilityUtil.areValuesEqual(rxfecFrmt,
          "RS8"))
      {
        EquipmentAndFacilityUtil.setRangeParamValues(prefecsdthLev,
            -1.0, 2.0,
            null, true, 2, false);
      }
      else
      {
        EquipmentAndFacilityUtil.setRangeParamValues(prefecsdthLev,
            -1.0,
            3.5, null, true, 2, false);
      }
    }

  }

  /**
   * Identifies this controller's facility kind to the shared framework.
   */
  @Override
  public String getFacilityString()
  {
    return "OTUTTP";
  }
  
  /*** This method will handle the auto populate functionality of 
   *   NUMTS combo on rate item selection 
   */
  protected void handleNumts()
  {
    // facOperationsDialog must already be set. The current NUMTS value is saved, the NUMTS list is
    // rebuilt for the selected rate text, the carrier equipment and the first selected facility's
    // rate, and then the saved value is selected again.
    FacProvPanel facProvPanel = (FacProvPanel) facOperationsDialog.getProvDialog().getContent();
    if (facProvPanel != null)
    {
      JComboBox numtsCombo = (JComboBox) facProvPanel
          .getObject("NUMTS");
      String numts = null;
      JComboBox rateCombo = (JComboBox) facProvPanel.getObject("RATE");
      if (numtsCombo != null && rateCombo != null)
      {
        numts = numtsCombo.getSelectedItem().toString();
      }

      if ((rateCombo != null))
      {
        Object rateSelected = rateCombo.getSelectedItem();
        // The refresh is skipped when NUMTS is absent or no rate is selected, because numts then
        // stays null or rateSelected is null.
        if (rateSelected != null && numts != null)
        {

          eqpFacModel.getEFPUtils().refreshComponent(numtsCombo, 
                      "NUMTS",
                      eqpFacModel.getCarrierEquipment(equipment
                          .getId()),
                      eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                              rateSelected.toString());
          // preserve the numts value
          numtsCombo.setSelectedItem(new Constant(numts));
        }

      }
    }

  }
  
  /*** This method will repopulate the Rate combo for the given
   *   transmission mode, preserving the selected rate
   */
  protected void handleRateCombo(JComboBox rateComboBox, String transMode)
  {
    // Saves the selected rate, rebuilds the RATE list for the transmission mode, carrier equipment
    // and first selected facility's rate, then selects the saved rate again.
    FacProvPanel facProvPanel = (FacProvPanel) facOperationsDialog.getProvDialog().getContent();
    if (facProvPanel != null)
    {
      String rate = rateComboBox.getSelectedItem().toString();
      JComboBox numtsComboBox = (JComboBox) facProvPanel
          .getObject("NUMTS");
      String numts = null;
      if (null != numtsComboBox)
      {
        numts = numtsComboBox.getSelectedItem().toString();
      }
      eqpFacModel.getEFPUtils().refreshComponent(rateComboBox, 
                  "RATE",
                  eqpFacModel.getCarrierEquipment(equipment
                  .getId()),
      eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
              transMode);
      // Restoring through a new Constant depends on Constant equality to match an entry in the
      // rebuilt list.
      rateComboBox.setSelectedItem(new Constant(rate));
    }
    
  }
  
}
