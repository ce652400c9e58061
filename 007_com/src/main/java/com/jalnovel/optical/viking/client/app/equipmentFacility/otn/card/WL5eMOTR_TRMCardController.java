/*
 * Controller for a WL5eMOTR TRM card that builds the add-facility dialog, picks the facility
 * controllers, and decides when adding a facility is allowed. handleAddButton defines a
 * FacilityAddDialog subclass whose getPanel creates one provisioning panel per addable rate and
 * wires widget behaviour for ADJ and PTP. Its OK/Apply handler builds one or more AIDs from the
 * selected rate, the card's shelf and slot, and the port and subport choices, then strips some
 * attributes and passes the rest to eqpFacModel.addFacility. For pluggable equipment,
 * handleAddFacilityBlocking enables the Add button from the carrier's EQPTPROFILE, this
 * equipment's port, and the TRANSMODE of a PTP already on the carrier.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCnSelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WL5eMOTR_PTPonTRMFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMCTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_ETTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_FLEXO_TRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_ODUCTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_ODUTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_OTUTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_PTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class WL5eMOTR_TRMCardController extends TRMCardController {
    /**
     * Stays null until getFacilityControllers first runs; after that the same list is returned on
     * every call.
     */
    private List<GenericFacilityController> facilityControllers;

    /**
     * Constructor
     *
     * @param eqpFacModel The Equipment and Facility Model
     */
    public WL5eMOTR_TRMCardController(final EquipmentFacilityModelI eqpFacModel,EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }



    @Override
    public void handleAddButton() {
        // The same list feeds the dialog's getPanel call below and the family 119 setup loop, so
        // both see the same set of rates.
        List<FacilityRateI> addableRates = getAddableFacilityRates();
        // The anonymous subclass overrides panel building and the OK/Apply action;
        // facOperationsDialog is an inherited field that later code casts back to
        // FacilityAddDialog.
        facOperationsDialog = new FacilityAddDialog(eqpFacModel, this) {
            @Override
            public SelectionPanel getPanel(List<FacilityRateI> addableFacRates) {
                FacProvPanel facilityProvPanel = null;
                // A new selection panel is created on each getPanel call, so panels from an
                // earlier call are not reused.
                this.selectionPanel = new OCnSelectionPanel(eqpFacModel,
                        cardController.getEquipment());
                for (FacilityRateI facRate : addableFacRates) {
                    facilityProvPanel = new WL5eMOTR_PTPonTRMFacProvPanel(
                            eqpFacModel, cardController.getEquipment(), facRate,
                            cardController.getShelf(),2, null);
                    if (facilityProvPanel != null) {
                        // ***.START Expected Far End Address (PADDRFORM/PADDRLIST)
                        // Control Associated Widget Behavior/Data Entry
                        if (facRate.getKey().equals("ADJ")) {
                            // For the ADJ rate, the builder-dialog button is looked up inside the
                            // PADDRFORM edit list; the instanceof test also rejects a null result.
                            Component expFarEndAddButton = facilityProvPanel.getComponentFromEditPanelList("PADDRFORM",
                                    EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT);
                            if ((expFarEndAddButton != null) && (expFarEndAddButton instanceof JButton)) {
                                ((JButton) expFarEndAddButton).addActionListener(new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent evt) {
                                        cardController.expectedFarEndAddressButtonHandler(provDialog, (Viking)eqpFacModel.getSession());
                                    }
                                });
                            }
                            Object feAddrTextField = facilityProvPanel.getObject("PROVFEADDR");
                            String expFEAFLabel = facilityProvPanel.getAttributeLabel("PADDRFORM");
                            // The edit component map is keyed by the attribute's display label,
                            // not its name, and the first child of that form panel is taken to be
                            // the format combo.
                            JPanel expFarEndAddrFormPanel = (JPanel) facilityProvPanel.getEditComponentMap().get(expFEAFLabel);
                            Component expFarEndAddCombo = expFarEndAddrFormPanel.getComponent(0);
                            if ((expFarEndAddCombo != null) && (expFarEndAddCombo instanceof JComboBox)) {
                                ((JComboBox) expFarEndAddCombo).addActionListener(new ActionListener() {
                                    @Override
                                    public void actionPerformed(final ActionEvent evt) {
                                        // Choosing "NULL" disables the builder button and makes
                                        // the far-end address field read-only and empty. Any other
                                        // choice re-enables both but keeps whatever text the field
                                        // already holds.
                                        if (((JComboBox) expFarEndAddCombo).getSelectedItem().toString().equals("NULL")) {
                                            expFarEndAddButton.setEnabled(false);
                                            if (feAddrTextField instanceof JTextField) {
                                                ((JTextField) feAddrTextField).setEditable(false);
                                                ((JTextField) feAddrTextField).setText("");
                                            }
                                        } else {
                                            expFarEndAddButton.setEnabled(true);
                                            if (feAddrTextField instanceof JTextField) {
                                                ((JTextField) feAddrTextField).setEditable(true);
                                            }
                                        }
                                    }
                                });
                            }
                            cardController.updateExpFarEndAddrButton(facilityProvPanel);
                        }
                        // ***END Expected Far End Address (PADDRFORM/PADDRLIST)
                        // Control Associated Widget Behavior/Data Entry
                        if (facRate.getKey().equals("PTP")) {
                            // Labels are looked up by the hash code of the attribute name, and
                            // both texts are replaced only when both labels are found.
                            JLabel prefecsdthlev = facilityProvPanel.getLabel("PREFECSDTHLEV".hashCode());
                            JLabel prefecsfthlev = facilityProvPanel.getLabel("PREFECSFTHLEV".hashCode());
                            if((prefecsfthlev != null) && (prefecsdthlev != null)){
                                prefecsfthlev.setText("Pre-FEC signal fail threshold (dBE)");
                                prefecsdthlev.setText("Pre-FEC signal degrade threshold (dBE)");
                            }

                        }
                        loadAddView(facilityProvPanel,cardController.getEquipment());
                        // Registers the panel under its rate so that choosing that rate in the
                        // selection panel shows this panel.
                        this.selectionPanel.addSelectionType(facRate, facilityProvPanel);
                    }
                }
                return this.selectionPanel;
            }

            @Override
            protected void handleOkApplyButton() {
                // In this method the busy flag is cleared only in the catch block below.
                provDialog.setBusy(true);
                try {
                    // Nothing is added unless the dialog content is a SelectionPanel, because the
                    // selected rate comes from it.
                    if (provDialog.getContent() instanceof SelectionPanel) {
                        FacilityRateI selectedRate = (FacilityRateI) ((SelectionPanel)provDialog
                                .getContent()).getSelectedItem();
                        Id id = new VikingId(cardController.getEquipment().getAID(), false, true);

                        // The AID is built as RATE-shelf-slot-port, with an optional S-subport
                        // and, for PTP, a P1/P2 suffix. For example, rate PTP, shelf 1, slot 3,
                        // port combo "2" and subport "1" gives "PTP-1-3-2S1".
                        StringBuilder aid = new StringBuilder(selectedRate.getKey()).append("-");
                        aid.append(id.getShelfId()).append("-");
                        aid.append(id.getSlot()).append("-");

                        FacProvPanel facProvPanel =EquipmentAndFacilityUtil.getFacProvPanel(provDialog);

                        JComboBox subPort = null;
                        String subPortNumber = null;
                        // A port already in the equipment AID takes priority. Otherwise the PORT
                        // combo is used, and 11, the line port according to getPortType, is used
                        // when the panel or combo is missing.
                        if (id.getPort() > 0) {
                            aid.append(id.getPort());
                        }else{

                            int portNumber = 11;
                            if (null != facProvPanel) {
                                JComboBox port = (JComboBox) facProvPanel.getObject("PORT");

                                if (null != port) {
                                    // A non-numeric selection makes parseInt throw; the catch
                                    // below logs it and clears the busy flag.
                                    portNumber = Integer.parseInt(port.getSelectedItem().toString());
                                }


                            }
                            aid.append(portNumber);
                        }
                        subPort = (JComboBox) facProvPanel.getObject("SUBPORT");
                        // The subport choice is used only while its combo is visible and enabled;
                        // otherwise subPortNumber stays null and no S part is added.
                        if (null != subPort && subPort.isVisible() && subPort.isEnabled()) {

                            subPortNumber = subPort.getSelectedItem().toString();


                        }
                        List<StringBuilder> aidList = new ArrayList<StringBuilder>();
                        if (null != subPortNumber && !subPortNumber.equals("ALL")) {
                            // A single chosen subport is appended to the one base AID, for example
                            // "PTP-1-3-2" becomes "PTP-1-3-2S1".
                            aid.append("S" + subPortNumber);
                        }
                        StringBuilder tempAid = null;
                        // "ALL" expands to one AID per combo entry, with the ALL entry skipped by
                        // comparing it to a Constant built from "ALL". Entries ["ALL","1","2"]
                        // with base "X" give "XS1" and "XS2".
                        if (null != subPortNumber && subPortNumber.equals("ALL")) {

                            for (int subPortnum = 0; subPortnum < subPort.getItemCount(); subPortnum++) {
                                tempAid = new StringBuilder(aid + "S" + subPort.getItemAt(subPortnum));
                                if (!subPort.getItemAt(subPortnum).equals(new Constant("ALL"))) {
                                    aidList.add(tempAid);
                                }

                            }

                        }

                        if("PTP".equals(selectedRate.getKey()))
                        {
                            // Counts the PTP facilities already on this card; the count chooses
                            // between the P1 and P2 suffixes.
                            int count = 0;
                            FacilityI ptpFacility =null;
                            FacilityI[] facilities = WL5eMOTR_TRMCardController.this.equipment.getFacilities();
                            int usedPort = 0;
                            for (FacilityI facility : facilities) {
                                if (facility.getRate()!= null &&facility.getRate().toString().equals("PTP")) {
                                    count++;
                                    usedPort = facility.getId().getPort();
                                }
                            }
                            // Only for equipment whose PEC passes isiOPSPec: the first PTP gets
                            // "P1" and any later one gets "P2". For example, "PTP-1-3-2" with no
                            // existing PTP becomes "PTP-1-3-2P1".
                            if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(WL5eMOTR_TRMCardController.this.equipment))) {
                                if (count < 1) {
                                    aid.append("P1");
                                } else {
                                    aid.append("P2");

                                }
                            }

                        }
                        // tempAid is set only by the ALL expansion, so it is null exactly when the
                        // single base AID should be sent. When the subport combo holds only the
                        // ALL entry, tempAid is still set and the list stays empty.
                        if(tempAid==null) {
                            aidList.add(aid);
                        }
                        cardController.getEfpContext().showStatus(ADD_FAC);
                        Map<String, ConstantI> changedData = getData();
                        // PORT and SUBPORT are already encoded in the AID, so they are removed
                        // from the attribute map that is sent.
                        changedData.remove("PORT");
                        changedData.remove("SUBPORT");
                        if (changedData.containsKey("PAID")
                                && changedData.get("PAID").toString().equals("-")) {
                            // A PAID whose value is "-" is dropped rather than sent.
                            changedData.remove("PAID");
                        }
                        changedData.remove("TRANSMODETYPE");
                        changedData.remove("BAUD");
                        // The add request is sent only when a provisioning panel exists and
                        // validatePanelTextfieldRange returns false for the changed data.
                        if(null != facProvPanel && !validatePanelTextfieldRange(changedData,facProvPanel))
                         {
                           eqpFacModel.addFacility(cardController,
                                   cardController.getEquipment().getType(),
                                   selectedRate.getCommandVerb(), aidList,
                                   selectedRate.getFamily(), changedData,
                                   cardController.getEquipment().getType().getAssociatedFacilityRate());
                        }

                    }

                } catch (Exception exception) {
                    Context.logError("Add facility operation could not be completed", exception);
                    provDialog.setBusy(false);
                }
            }
        };

        // getPanel is called directly here with the same rates, so the family 119 panels below can
        // get extra setup before the dialog is shown.
        SelectionPanel selectionPanel = ((FacilityAddDialog) facOperationsDialog)
                .getPanel(addableRates);
        for (FacilityRateI facilityRate : addableRates) {
            // Only rates of family 119 get the wavelength and primary-state setup below.
            if (facilityRate.getFamily() == 119) {
                FacProvPanel  facProvPanel = (FacProvPanel) selectionPanel.getPanel(facilityRate);
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                for (FacilityI facility : facilities) {
                    // Counts PTP facilities on this card to decide whether the transmit wavelength
                    // can still be chosen.
                    if (facility.getRate()!= null && ((Object) facility.getRate()).toString().equals("PTP")) { 
                        count++;
                    }
                }

                JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
                // With no PTP yet, a spacing handler is attached and run once so the current
                // spacing takes effect immediately. With at least one PTP, the wavelength combo
                // and transmit frequency field are disabled, but only when both are present.
                if (null != wavlengthSpacing && (count < 1)) {
                    WaveLengthSpacingHandler wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel, currentFac,false);
                    wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
                    wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
                }else if(count >=1){

                    JComboBox wlCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
                    JMarginTextField txFreq = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
                    if ((null != wlCombo) && (null != txFreq)) {

                        wlCombo.setEnabled(false);
                        txFreq.setEnabled(false);
                    }
                }
                JComboBox primary = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
                // Applies the primary-state handling for the combo's current value before the
                // dialog opens.
                facProvPanel.handlePriValueChange(primary);

            }
        }
        ((FacilityAddDialog) facOperationsDialog).show();

    }




    @Override
    public List<GenericFacilityController> getFacilityControllers() {
        if (facilityControllers == null) {
            // The list is built once and cached. Nine controllers are added, so the initial
            // capacity of 6 grows as needed.
            facilityControllers = new ArrayList<GenericFacilityController>(6);
            facilityControllers.add(new GenericFacilityController(eqpFacModel,efpContext));
            facilityControllers.add(new WL5eMOTR_PTPonTRMFacilityController(eqpFacModel,efpContext));
            facilityControllers.add(new WL5eMOTR_OTUTTPonTRMFacilityController(eqpFacModel,efpContext));
            facilityControllers.add(new WL5eMOTR_ETTPonTRMFacilityController(eqpFacModel,efpContext));
            facilityControllers.add(new WL5eMOTR_ODUTTPonTRMFacilityController(eqpFacModel,efpContext));
            facilityControllers.add(new WL5eMOTR_ODUCTPonTRMFacilityController(eqpFacModel,efpContext));
            facilityControllers.add(new WL5eMOTR_FLEXO_TRMFacilityController(eqpFacModel,efpContext));
            facilityControllers.add(new TCMCTPonTRMFacilityController(eqpFacModel,efpContext));
            facilityControllers.add(new TCMTTPonTRMFacilityController(eqpFacModel,efpContext));
        }
        return facilityControllers;
    }

    public static AddChildModel.PORT_TYPE getPortType(int port) {

        // Port 11 is the line port; every other port is a client port
        if (port == 11) {
            return AddChildModel.PORT_TYPE.LINE;
        } else {
            return AddChildModel.PORT_TYPE.CLIENT;
        }

    }
    
    
    @Override
	public void handleAddFacilityBlocking(EquipmentI carrierEqp, String pluggable) {
		// Pluggable equipment gets the profile and port rules below; any other equipment always
		// has Add enabled.
		if (equipment.getType().isPluggable()) {
			eqpFacModel.getEFPUtils().getAddButton().setEnabled(isAddEnabled());
		}else {
			eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
		}
		
	}
	
	private boolean isAddEnabled() {
		// EQPTPROFILE is read from the carrier of this equipment, and the profile is null when the
		// property is absent. A missing or unrecognised profile disables Add.
		String eqptProfile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE") != null ? ((ConstantI)eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE")).getKey() : null;
		if (eqptProfile == null) {
			return false;
		}
		switch(eqptProfile) {
			case "PROFILE1":
				return isProfile1PortShadowingAllowsAddPTP();
				
			case "PROFILE2":
				return isProfile2PortShadowingAllowsAddPTP();
				
			default:
				return false;
		}
		
	}

	private boolean isProfile1PortShadowingAllowsAddPTP() {
		// Ports 1–4 and 6 use the shared rule; port 5 uses its own rule under PROFILE1. Any other
		// port disables Add.
		int port = equipment.getId().getPort();
		switch(port) {
			case 1:
			case 2:
			case 3:
			case 4:
					return portShadowingforPort1_4();
			case 5:
				return portShadowingforPort5Profile1();
			case 6:
					return portShadowingforPort1_4();
			default:
				return false;
		}
	}

	private boolean isProfile2PortShadowingAllowsAddPTP() {
		int port = equipment.getId().getPort();
		switch(port) {
			case 1:
			case 2:
			case 3:
			case 4:
					return portShadowingforPort1_4();
			// Under PROFILE2, port 5 never allows Add, whatever facilities exist.
			case 5:
				return false;
			case 6:
					return portShadowingforPort1_4();
			default:
				return false;
		}
	}

	private boolean portShadowingforPort1_4() {
		// Add is allowed when the carrier has no matching PTP, or when that PTP has no TRANSMODE.
		// With TRANSMODE set, Add is allowed only when this equipment's CTYPE text contains QSFP28
		// and the mode is FOIC1_2 or FOIC1_4. For example, QSFP28 with FOIC4_8 gives false, and a
		// non-QSFP28 CTYPE with FOIC1_2 also gives false.
		FacilityI ptpFac = getPTPFacilityAddedonOtherPorts();
		if (ptpFac == null) return true;

		String transmodeVal = ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null ? ((ConstantI)ptpFac.getAttributes().getPropertyValue("TRANSMODE")).getKey() : null;
		if (transmodeVal != null) {
			if(equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
				switch(transmodeVal) {
					case "FOIC1_2":
					case "FOIC1_4":
						return true;
					case "FOIC4_8":
						return false;
					default:
						return false;
				}
			}
			return false;
	    }
	    return true;
	}

	/**
	 * Same as the ports 1-4 rule except that the pack type is not checked.
	 */
	private boolean portShadowingforPort5Profile1() {
		FacilityI ptpFac = getPTPFacilityAddedonOtherPorts();
		if (ptpFac == null) return true;

		String transmodeVal = ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null ? ((ConstantI)ptpFac.getAttributes().getPropertyValue("TRANSMODE")).getKey() : null;
		if (transmodeVal != null) {
			// For example, an existing PTP with FOIC1_4 gives true and FOIC4_8 gives false,
			// whatever the pack type.
			switch(transmodeVal) {
				case "FOIC1_2":
				case "FOIC1_4":
					return true;
				case "FOIC4_8":
					return false;
				default:
					return false;
			}
	    }
	    return true;
	}

	/**
	 * Returns the first PTP on the carrier that is not on port 11, or null when there is none;
	 * facilities without a rate are skipped.
	 */
	private FacilityI getPTPFacilityAddedonOtherPorts() {
		VikingEquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		// Searches the carrier's facilities, not this equipment's. Only port 11 is excluded, so a
		// PTP on this equipment's own port also matches.
		FacilityI[] facilities = carrierEqp.getFacilities();
		// An empty facility array gives null, the same result as finding no match.
		if (facilities.length >= 1) {
			Optional<FacilityI> optional =  Arrays.stream(facilities).filter(fac -> fac.getRate() != null && fac.getRate().getKey().equals("PTP") && fac.getId().getPort() != 11).findFirst();
			return optional.isPresent() ? optional.get() : null ;
		}
		return null;
	}
	
	
	public static AttrInventoryModel getAttrInventoryModel(Viking viking){
		// Casts the session's shelf model to VikingShelfModel, so any other shelf model type fails
		// with a ClassCastException.
		return ((VikingShelfModel) viking.getShelfModel()).getAttrInventoryModel();
	}
}
