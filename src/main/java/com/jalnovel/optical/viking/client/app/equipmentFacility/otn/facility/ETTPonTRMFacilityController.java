/*
 * Drives the edit and add-child dialogs for ETTP facilities whose equipment sits on a TRM carrier
 * card, shaping each dialog by the carrier's type string from EquipmentAndFacilityUtil.getType.
 * handleEditButton reads the selected facilities, builds the edit dialog, refreshes the MAPPING,
 * CONDTYPE and HOLDOFF choices, and caches the pre-FEC threshold fields and the FEC format combo
 * in fields. It also hooks the combo so each new selection re-runs the threshold logic. The
 * dialog's getData override reads facProvPanel later, so handleEditButton must run first.
 * getParentData and the two extra-string methods serve the add-child flow, choosing the allowed
 * child types and the lookup keys from carrier type, parent rate and MAPPING.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.ASCIIEntryField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Controller class for the Facility controller of Facilities owned by an EQPT equipment
 * on an TRM plug-in equipment
 */
public class ETTPonTRMFacilityController extends ETTPFacilityController
{
	/**
	 * Signal degrade threshold field, cached from the edit panel by handleEditButton; while null,
	 * both threshold methods skip it.
	 */
	JTextField prefecsdthField = null;
	JTextField prefecsfthField = null;

	/**
	 * FEC format combo. enableSdthandSfth and handleSdthAndSfth read its selected item without a
	 * null check, so they need it set.
	 */
	JComboBox fecFrmtCombo=null;

	/**
	 * Panel of the current edit dialog, shared with the dialog's getData override and with
	 * handleSecondaryState.
	 */
	FacProvPanel facProvPanel;
	/**
	 * Facilities selected when the edit dialog opened; element 0 supplies the RATE, MAPPING,
	 * CONDTYPE and HOLDOFF values that seed the dialog.
	 */
	FacilityI[] selectedFacs;

	/**
	 * Facility controller constructor
	 *
	 * @param eqpFacModel The equipment and facility board model
	 * @param efpContext The equipment and facility perspective context
	 */
	public ETTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext)
	{
		super(eqpFacModel, efpContext);
	}

	/**
	 * Method to handles Edit button pressed event.This will show the Facility Edit dialog
	 */
	@Override
	protected void handleEditButton()
	{
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		selectedFacs = (FacilityI[])facList.toArray();
		facOperationsDialog = getFacilityEditDialog();

		// Every later lookup by parameter key goes through this panel, and the null checks below
		// treat a missing key as "component not shown".
		facProvPanel = ((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);

		if ((facProvPanel.getObject("CONDTYPE") != null) &&
				(((JComboBox)facProvPanel.getObject("CONDTYPE")).getItemCount() < 2))
		{
			// If we only have the current condition type as the only choice
			((JComboBox)facProvPanel.getObject("CONDTYPE")).setEnabled(false);
		}
		if(facProvPanel.getObject("MAPPING") != null)
		{
			EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			// Only a TRM carrier of type TYPE2 or TYPE3 gets its MAPPING list re-fetched, keyed by
			// the first selected facility's rate and its RATE text. The refresh can replace the
			// items, so the facility's stored mapping is selected again afterwards.
			if(carrierEqp!=null && "TRM".equals(carrierEqp.getType().toString()))
			{
				if(EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2") ||
						EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE3"))
				{

					JComboBox mappingBox = (JComboBox)
							facProvPanel.getObject("MAPPING");

					eqpFacModel.getEFPUtils().refreshComponent(mappingBox, "MAPPING",
							eqpFacModel.getCarrierEquipment(equipment.getId()),
							eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
							selectedFacs[0].getAttributes().getPropertyValue
							("RATE").toString());

					// Set the MAPPING
					 ((JComboBox)facProvPanel.getObject("MAPPING")).setSelectedItem(
				                selectedFacs[0].getAttributes().getPropertyValue("MAPPING"));

				}
			}
			// This check runs for any carrier and after any refresh, so it sees the final item
			// count.
			if (((JComboBox)facProvPanel.getObject("MAPPING")).getItemCount() < 2)
			{
				// If we only have the current Mapping  type as the only choice
				 ((JComboBox)facProvPanel.getObject("MAPPING")).setEnabled(false);
			}
		}

	    if(facProvPanel.getObject("PREFECSDTHLEV") != null)
	    {
	      prefecsdthField = ((JTextField)facProvPanel.getObject("PREFECSDTHLEV"));
	    }

	    if(facProvPanel.getObject("PREFECSFTHLEV") != null)
	    {
	      prefecsfthField = ((JTextField)facProvPanel.getObject("PREFECSFTHLEV"));
	    }

	    if(facProvPanel.getObject("FECFRMT") != null)
	    {
	      fecFrmtCombo = ((JComboBox)facProvPanel.getObject("FECFRMT"));

	      // Editable state is set once from the initial FEC format. After the listener is
	      // attached, each selection goes through handleSdthAndSfth, which also resets the
	      // threshold values.
	      enableSdthandSfth();

	      fecFrmtCombo.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent evt) {
	          handleSdthAndSfth();
	        }
	      });
	    }

		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

		// For TYPE4 carriers the extra key is the first facility's RATE text joined to the carrier
		// type, so RATE ETH10G gives "ETH10G_TYPE4". MAPPING, CONDTYPE and HOLDOFF are each
		// refreshed with that key and then set back to the facility's stored value, which is read
		// before the refresh.
		if("TYPE4".equals(curEqpProvPecType))
		{
			String extra = selectedFacs[0].getAttributes().getPropertyValue("RATE").toString()+"_"+curEqpProvPecType;

			JComboBox mappingCombo = ((JComboBox)(facProvPanel.getObject("MAPPING")));
			Object mappingValue = selectedFacs[0].getAttributes().getPropertyValue("MAPPING");
			eqpFacModel.getEFPUtils().refreshComponent(mappingCombo,
					"MAPPING", eqpFacModel.getCarrierEquipment(equipment.getId()),
					eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),extra);

			mappingCombo.setSelectedItem(mappingValue)	;
			// Re-enables the combo when the refresh left more than one choice, undoing the earlier
			// disabling that a shorter list caused.
			if((null!=mappingCombo)&&(mappingCombo.getItemCount()>1))
			{
				mappingCombo.setEnabled(true);
			}

			JComboBox condTypeCombo = ((JComboBox)(facProvPanel.getObject("CONDTYPE")));
			Object condTypeValue = selectedFacs[0].getAttributes().getPropertyValue("CONDTYPE");
			eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo,
					"CONDTYPE", eqpFacModel.getCarrierEquipment(equipment.getId()),
					eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);

			condTypeCombo.setSelectedItem(condTypeValue);
			if((null!=condTypeCombo)&&(condTypeCombo.getItemCount()>1))
			{
				condTypeCombo.setEnabled(true);
			}

			JComboBox holdoffCombo = ((JComboBox)(facProvPanel.getObject("HOLDOFF")));
			Object holdoffValue = selectedFacs[0].getAttributes().getPropertyValue("HOLDOFF");
			eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo,
					"HOLDOFF", eqpFacModel.getCarrierEquipment(equipment.getId()),
					eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);

			// HOLDOFF gets its stored value back but no enable or disable step.
			holdoffCombo.setSelectedItem(holdoffValue);
		}

		// remove the OFF FEC format value for AOC/DAC plugs on ETH100G

		if(equipment.getType().isPluggable()
				&& selectedFacs[0].getAttributes().getPropertyValue("RATE").toString()
	           .equals("ETH100G") && eqpFacModel.getEFPUtils().isAocDacPlug(equipment))
	    	  {
	    		 fecFrmtCombo.removeItem(new Constant("OFF"));// remove offvalue
	    	  }


		// To hide the MT secondary state checkbox based on carrier card
		handleSecondaryState();

		//To make other components as enable/disable for ETTP, based on carrier card
		handleOtherComponents();

		((FacilityEditDialog)facOperationsDialog).show();
	}
/**
 *
 * handleSdthAndSfth() updates Signal Degrade Threshold Level and Signal FailThreshold Level boxes based on the FEC Format selected
 *
 */
  protected void handleSdthAndSfth()
  {
    // Editable state is updated first. Then each threshold field gets the fixed text -1.00 while
    // FEC is OFF; otherwise refreshComponent reloads it from the carrier and the first selected
    // facility's rate, with no extra key.
    enableSdthandSfth();

    if(prefecsdthField != null) {
      // The item's text is upper-cased before the test, so "Off" and "off" also count as OFF.
      if("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase())) {
         prefecsdthField.setText("-1.00");
      } else {
    	  eqpFacModel.getEFPUtils().refreshComponent(prefecsdthField, "PREFECSDTHLEV",
                  eqpFacModel.getCarrierEquipment(equipment.getId()),
                  eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), null);
      }
    }

    if(prefecsfthField != null) {
      if("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase())) {
        prefecsfthField.setText("-1.00");
      } else {
    	  eqpFacModel.getEFPUtils().refreshComponent(prefecsfthField, "PREFECSFTHLEV",
                  eqpFacModel.getCarrierEquipment(equipment.getId()),
                  eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), null);
      }
    }
  }

  /**
   *
   * enableSdthandSfth() enables or disables Signal Degrade Threshold Level and Signal FailThreshold Level input boxes based on FEC format's value
   *
   */
  protected void enableSdthandSfth()
  {
    // Thresholds are editable only while FEC is not OFF, so the -1.00 that handleSdthAndSfth
    // writes can't be typed over. getData checks visibility and enablement, not editability, so it
    // still reads these fields.
    boolean isFecOff = "OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase());

    if(prefecsdthField != null)
    {
      prefecsdthField.setEditable(!isFecOff);
    }

    if(prefecsfthField != null)
    {
      prefecsfthField.setEditable(!isFecOff);
    }
  }

	/**
	 * This method gets parent facility data which will be needed for creating the child.
	 *
	 * @param parentAid
	 *            The AID of the parent facility.
	 */
	@Override
	public ParentData getParentData(String parentAid)
	{
		// get the parent facility
		FacilityI facilityI = null;
		// Linear search of the equipment's facilities by exact AID; the first match wins, and an
		// unknown AID returns null.
		FacilityI[] facs = equipment.getFacilities();
		for (FacilityI fac: facs)
		{
			if (fac.getAID().equals(parentAid))
			{
				facilityI = fac;
				break;
			}
		}
		if (facilityI == null)
		{
			return null;
		}
		// get parent rate
		Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj != null)
		{
			// RATE must be a ConstantI whose key names a PARENT_RATE constant; valueOf throws
			// IllegalArgumentException for any other key.
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI)rateObj).getKey());
		}
		EquipmentI carrierEqp = null;
		// Pluggable equipment answers for its carrier card; other equipment is its own carrier.
		if (equipment.getType().isPluggable())
		{
			carrierEqp = eqpFacModel.getCarrierEquipment(
				equipment.getId());
		}
		else
		{
			carrierEqp = equipment;
		}
		boolean isInService = false;
		if (facilityI.getPrimaryState() != null)
		{
			isInService = facilityI.getPrimaryState().isInService();
		}
		List<SiblingData> allSiblings = getAllSiblingData(parentAid);
		// A facility without RATE yields null here, even though its siblings were already
		// gathered.
		if (null == parentRate)
		{
			return null;
		}

		// Port is fixed at 0, so the port type depends only on the carrier type string.
		int port = 0;

		AddChildModel.PORT_TYPE portType = null;
		String curEqpProvPecType =
			EquipmentAndFacilityUtil.getType(carrierEqp);
			portType = TRMCardController.getPortType(port, curEqpProvPecType);

        // The anonymous subclass narrows the allowed child facility types by carrier type, parent
        // rate and parent MAPPING.
        ParentData pData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, parentRate, null,
                null, null, allSiblings, portType, equipment, null, null, null, true,
                null, curEqpProvPecType)
		{
			@Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes()
			{
				AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
				types = super.createSupportedFacilityTypes();
				// A switch on a String throws NullPointerException when the carrier type is null.
				switch (curEqpProvPecType)
				{
					case "TYPE4":
						{
							// TYPE4 with an ETH10G parent: mapping PROP237 allows ODUCTP and
							// TCMCTP, and GFPSTD or GFPMACOSTR allows only WAN (only the latter
							// ignores case). Any other mapping, or none (read as ""), keeps the
							// superclass list. An ETH1G parent allows WAN and TCMCTP, and other
							// rates keep the superclass list.
							if (this.parentRate.equals(AddChildModel.PARENT_RATE.ETH10G))
							{
								// The parent is looked up again through the facility model by
								// this.aid, not taken from the loop above.
								FacilityI facility =
										eqpFacModel.getEqpModel().
										getFacilityModel().getFacility(this.aid);

								String mapping = (facility.getAttributes().
										getPropertyValue("MAPPING") == null) ? "" :
											((Constant)facility.getAttributes().
													getPropertyValue("MAPPING")).getKey();

								if(mapping.equals("PROP237"))
								{
										types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP,
										AddChildModel.FACILITY_TYPE.TCMCTP };
								}
								else if(mapping.equals("GFPSTD") ||
										mapping.equalsIgnoreCase("GFPMACOSTR"))
								{
										types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.WAN};
								}

							}
							else if (this.parentRate.equals(AddChildModel.PARENT_RATE.ETH1G))
							{
								types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.WAN,
										AddChildModel.FACILITY_TYPE.TCMCTP };
							}
							break;
						}
					case "TYPE2":
					// TYPE2, TYPE3 and TYPE5 carriers all allow ODUCTP and TCMCTP; any other
					// carrier type also allows TCMTTP.
					case "TYPE3":
						{
							types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP,
									AddChildModel.FACILITY_TYPE.TCMCTP };
							break;
						}
					case "TYPE5":
						{
							types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP,
									AddChildModel.FACILITY_TYPE.TCMCTP };
							break;
						}
					default :
						{
							types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUCTP,
											AddChildModel.FACILITY_TYPE.TCMTTP,
											AddChildModel.FACILITY_TYPE.TCMCTP };
						}
				}
				// Whichever list was chosen, types already in use are filtered out before the
				// dialog sees it.
				types = removeUsedSupportedTypesFromList(types);
				return types;
			}
		};
		return pData;
	}

	/**
	 * Returns the Facility Edit dialog
	 *
	 * @return The facility edit dialog
	 */
	protected FacilityEditDialog getFacilityEditDialog()
	{
		// A new dialog is built on each call. Its overrides reach back into this controller's
		// facProvPanel and FEC fields, so those must belong to the dialog being shown.
		FacilityEditDialog facilityEditDialog = new FacilityEditDialog(eqpFacModel, this)
		{
			@Override
			public HashMap<String,ConstantI> getData(FacilityI currentFac)
			{
				// Starts from the superclass map and adds at most the two pre-FEC threshold keys;
				// every other key is left as the superclass produced it.
				HashMap<String, ConstantI> data = super.getData(currentFac);
				Iterator i = ETTPonTRMFacilityController.this.facProvPanel.getParameterList().iterator();
				// Without an equipment model the loop is skipped and the superclass data comes
				// back unchanged.
				EquipmentModelI eqpModel  = eqpFacModel.getEqpModel();
				if(eqpModel != null)
				{
					FacilityModel facModel = (FacilityModel)eqpModel.getFacilityModel();
					while (i.hasNext())
					{
						String paramKey = ((ConstantI)i.next()).getKey();
						ConstantI oldParamValue = null;
						ConstantI newParamValue = null;
						if (currentFac != null)
						{
							oldParamValue = (ConstantI)currentFac.getAttributes().getPropertyValue(
								paramKey);
						}
						Component editComp = ETTPonTRMFacilityController.this.facProvPanel.getObject(paramKey);

						// Only visible, enabled components count, and only text fields for
						// PREFECSFTHLEV or PREFECSDTHLEV produce a value. For any other key
						// newParamValue stays null and nothing is added.
						if (editComp != null && editComp.isVisible() && editComp.isEnabled())
						{
							if ((editComp instanceof JTextField)
									&& ("PREFECSFTHLEV".equals(paramKey)
									|| "PREFECSDTHLEV".equals(paramKey)))
							{
								String newText = ((JTextField)editComp).getText();
								newParamValue = new Constant(newText);
							}
						}
						// A value is stored when there was no old value and the text is non-empty,
						// or when the old value differs by equals. For example, no old value and
						// text "" adds nothing, while no old value and text "-2.00" stores
						// "-2.00".
						if (newParamValue != null
								&& (((oldParamValue == null) && !newParamValue.getKey().equals(""))
								|| ((oldParamValue != null)
										&& (!oldParamValue.equals(newParamValue)))))
						{
							newParamValue = new Constant(newParamValue.getKey());
							data.put(paramKey, newParamValue);
						}
					}
				}
				return data;
			}

			@Override
			public void setStatusForPTP()
			{
				// After the superclass applies the status, threshold editability (only when the
				// FEC combo was found), the MT checkbox and the other components are handled
				// again, so they keep their settings after the status change.
				super.setStatusForPTP();
				if (fecFrmtCombo != null)
			    {
					enableSdthandSfth();
			    }


				handleSecondaryState();

				//To make other components as enable/disable for ETTP, based on carrier card
				handleOtherComponents();
			}
		};
		return facilityEditDialog;
	}

	@Override
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData)
	{
		// Three checks run in order and a later match overwrites an earlier one; with no match the
		// result is null. rate is an inherited field choosing which facilities are read.
		String extra = null;
		FacilityI[] facilities = equipment.getFacilities(rate);
		Object rateValue = null;
		if(facilities != null && facilities.length > 0)
        {
			rateValue = facilities[0].getAttributes().getPropertyValue("RATE");
        }
		String eqpType = EquipmentAndFacilityUtil.getType(
                eqpFacModel.getCarrierEquipment(equipment.getId()));
		// A TYPE2 pluggable whose first facility is ETH10G yields "ETH10G".
		if (equipment!=null && equipment.getType().isPluggable()
				&& "TYPE2".equals(eqpType) && rateValue != null
				&& "ETH10G".equals(rateValue.toString()))
		{
			extra = rateValue.toString();

		}

		 // TYPE4 yields "TYPE4", or for a WAN child with a known rate, the type joined to the
		 // rate, e.g. "TYPE4_ETH10G". A PSFP-like plug whose first facility maps PROP237 replaces
		 // it with "CLIENT_TYPE4_PSFP_PROP237".
		 if(equipment!=null && equipment.getType().isPluggable() &&
				"TYPE4".equals(eqpType))
		{
			extra=eqpType;
			if("WAN".equals(facilityType.toString()) && rateValue != null)
			{
				extra=extra+"_"+rateValue;
			}
			if(equipment.getAID().toString().contains("PSFP")
					|| TRMCardController.isLikePSFP(eqpType,equipment.getType().toString()))
			{
				Object mapping = facilities[0].getAttributes().getPropertyValue("MAPPING");
				if(null != mapping && (mapping instanceof Constant)
						&& ((Constant)mapping).getKey().equals("PROP237"))
				{
					extra = "CLIENT_"+eqpType+"_"+"PSFP"+"_"+"PROP237";
				}
			}
		}

		// Any TYPE5 pluggable yields "CLIENT_TERMINATED", whatever the earlier checks set.
		if(equipment!=null && equipment.getType().isPluggable() &&
			"TYPE5".equals(eqpType))
		{
		    extra="CLIENT_TERMINATED";
		}
		return extra;
	}

	/**
	 * This is to get specific parameter value to be used for fetching parameters
	 */
	@Override
	public String getExtraToFetchParams()
	{
		String extra = null;
		String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(
                equipment.getId()));
		// TYPE2 yields "ETH10G" only when the first facility of the current rate is ETH10G;
		// otherwise extra stays null for this branch.
		if (equipment!=null && equipment.getType().isPluggable() && "TYPE2".
				equals(EquipmentAndFacilityUtil.getType(
                eqpFacModel.getCarrierEquipment(equipment.getId()))))
		{
			FacilityI[] facilities = equipment.getFacilities(rate);
			// make sure at least one facility is returned
			if(facilities != null && facilities.length > 0)
			{
				Object rateValue = facilities[0].getAttributes().getPropertyValue("RATE");
				if (rateValue != null && "ETH10G".equals(rateValue.toString()))
				{
					extra = rateValue.toString();
				}
			}
		}

		// TYPE4 yields "TYPE4", a PSFP-like plug "TYPE4_PSFP", and one whose CTYPE text contains
		// "SFP+" "TYPE4_PSFP_PLUS". CTYPE must be set, since its toString is called.
		if(equipment!=null && equipment.getType().isPluggable() && "TYPE4".
				equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))
		{
			extra=EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			if(equipment.getAID().toString().contains("PSFP")
					|| TRMCardController.isLikePSFP(eqpType,equipment.getType().toString()))
			{
				extra=extra+"_"+ "PSFP";
				if(equipment.getAttributes().
						getPropertyValue("CTYPE").
						toString().contains("SFP+"))
				{
					extra =extra+"_"+"PLUS";
				}
			}
		}
		return extra;
	}

	/**
	 * This method sets the different button states based on facility status
	 */
	@Override
	public void setButtonStates()
	{
		super.setButtonStates();
		List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
		//Enables the test button when a single facility is selected and it is not in service
		//or its secondary state contains MT

		eqpFacModel.getEFPUtils().getTestButton().setVisible(equipment.getType().isPluggable());

		// Enabled only for exactly one selected facility on pluggable equipment that has a
		// secondary state and is either out of service or has MT in its secondary state. For
		// example, one out-of-service facility with any secondary state enables it.
		eqpFacModel.getEFPUtils().getTestButton().setEnabled(selectedFacilities != null
                && !selectedFacilities.isEmpty() && selectedFacilities.size() == 1
                && equipment.getType().isPluggable() && (selectedFacilities.get(0).getSecondaryState() != null)
                &&(!selectedFacilities.get(0).getPrimaryState().isInService()|| selectedFacilities.get(0).getSecondaryState().contains("MT")));
		// We disable the delete button if the selected facility has children
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled() && !selectedFacilities.isEmpty())
		{
			// Delete stays enabled only when getParentData reports no siblings for the first
			// selected facility's AID.
			List<SiblingData> getSibling = getParentData(selectedFacilities.get(0).getAID()).getAllSiblings();
			if (!(getSibling.isEmpty()))
			{
				eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
			}
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap)
	{
		// Only TYPE4 carriers change the map: TCMMODE is always dropped, and GFPCMFUPI is dropped
		// when its value prints as an empty string. Other carrier types leave the map as it is.
		String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		switch(equipmentType)
		{
			case "TYPE4":
			{
				if(parmsMap.containsKey("TCMMODE"))
				{
					parmsMap.remove("TCMMODE");
				}
				Object paramValue=null;
				if(parmsMap.containsKey("GFPCMFUPI"))
				{
					paramValue=parmsMap.get(GFPCMFUPI);
				}

				if(null != paramValue && "".equals(paramValue.toString()))
				{
					parmsMap.remove("GFPCMFUPI");
				}
				break;
			}
			default:
			{
				break;
			}
		}
	}

	@Override
	public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility)
	{
		EquipmentI carrierEqp=eqpFacModel.getCarrierEquipment(equipment.getId());
		FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
		String curEqpProvPecType =
				EquipmentAndFacilityUtil.getType(carrierEqp);

		// Only TYPE4 carriers get child-dialog adjustments here.
		if("TYPE4".equals(curEqpProvPecType))
		{
			if ("ODUCTP".equalsIgnoreCase(selectedFacilityType.getKey()))
			{
				Object  condTypeData= addChildPanel.getCondTypeCombo();
				if (null != condTypeData && (condTypeData instanceof JComboBox))
				{
					// An ODUCTP child of a PROP237-mapped parent gets CONDTYPE refreshed with the
					// key "TYPE4_ETTP"; otherwise CONDTYPE keeps its current choices.
					if (null != parentFacility)
					{
						// Refresh CONDTYPE for an ODUCTP child of a PROP237 mapped parent
						JComboBox condTypeCombo = (JComboBox)condTypeData;
						String extra=curEqpProvPecType;
						Object mapping = parentFacility.getAttributes().getPropertyValue("MAPPING");
						if(null != mapping && (mapping instanceof Constant)
								&& ((Constant)mapping).getKey().equals("PROP237"))
						{
							extra = extra+"_"+"ETTP";
							eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE",
									eqpFacModel.getCarrierEquipment(equipment.getId()),
									selectedFacilityType, extra);
						}

					}
				}
			}
			// For a WAN child both user label components are hidden. GFPCMFUPI is then tied to
			// CONDTYPE, applied once now and again on each CONDTYPE selection.
			if ("WAN".equalsIgnoreCase(selectedFacilityType.getKey()))
			{
				Object labelTextFieldObj = addChildPanel.getLabelField();
				Object userLabelObj =addChildPanel.getUserLabelLabel();
				Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();
				JComboBox condTypeCombo =(JComboBox)componentValues.get("CONDTYPE");
				JMarginTextField gfpCmfUpi =(JMarginTextField)componentValues.get("GFPCMFUPI");
				//For a WAN child on the TRM card, hide the user label
				if( null != labelTextFieldObj && (labelTextFieldObj instanceof ASCIIEntryField))
				{
					ASCIIEntryField labelTextField = (ASCIIEntryField)labelTextFieldObj;
					labelTextField.setVisible(false);
				}
				if( null != userLabelObj && (userLabelObj instanceof JLabel))
				{
					JLabel userLabel = (JLabel)userLabelObj;
					userLabel.setVisible(false);
				}

				if(null != condTypeCombo && null != gfpCmfUpi)
				{
					disableEnableGfpCmfUpi(condTypeCombo,gfpCmfUpi);
					condTypeCombo.addActionListener(new ActionListener()
					{
						@Override
						public void actionPerformed(ActionEvent evt)
						{
							disableEnableGfpCmfUpi(condTypeCombo,gfpCmfUpi);
						}
					});
				}
			}
		}
	}

	/**
	 * Only TYPE4 carriers hide the MT checkbox, and only once an edit panel exists. selectedFacs
	 * must be set, since its first element is read.
	 */
	protected void handleSecondaryState()
	{
		String curEqpProvPecType =
				EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		if("TYPE4".equals(curEqpProvPecType) && null != facProvPanel)
		{
			Component editComp = facProvPanel.getObject("SECONDARY_STATE");
			// getComponent(2) throws ArrayIndexOutOfBoundsException if the secondary state panel
			// holds fewer than three components.
			if(null != editComp && (editComp instanceof JPanel) && null != selectedFacs[0])
			{
				// the MT checkbox is the third component of the secondary state panel
				JCheckBox mtBox = (JCheckBox) (((JPanel) editComp).
						getComponent(2));
				if(mtBox != null)
				{
					mtBox.setVisible(false);
				}
			}
		}
	}

	/**
	 * Empty hook that handleEditButton and setStatusForPTP call last; a subclass can override it
	 * to adjust components for its carrier.
	 */
	protected void handleOtherComponents() {}


	/**
	 * For TYPE4 carriers, selecting "GFP CMF" fixes the UPI at "01" and makes it read-only. Any
	 * other selection writes "03" and makes it editable, replacing whatever was typed.
	 */
	private void disableEnableGfpCmfUpi(JComboBox condTypeCombo,JMarginTextField gfpCmfUpi)
	{
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
		if(null != curEqpProvPecType && "TYPE4".equals(curEqpProvPecType))
		{
			if(null != gfpCmfUpi && null != condTypeCombo)
			{
				// The combo must have a selected item, since its toString is called.
				if (condTypeCombo.getSelectedItem().toString().equals("GFP CMF"))
				{
					gfpCmfUpi.setText("01");
					gfpCmfUpi.setEditable(false);
				}
				else
				{
					gfpCmfUpi.setText("03");
					gfpCmfUpi.setEditable(true);
				}
			}
		}
	}
}
