/*
 * Builds the modal dialog that adds facilities to a piece of equipment and sends the add request
 * when the user confirms. The constructor puts the shared model into ADD mode. createDialog, or
 * getPanel followed by show, fill an OCnSelectionPanel with one FacProvPanel per addable facility
 * rate and wrap it in a GenericEditDialog. On OK or Apply, handleOkApplyButton builds one or more
 * AIDs from the equipment AID and the port and subport combos. It gathers the entered values
 * through getData, strips keys that must not be sent, and passes everything to the model's
 * addFacility.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCnSelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Dialog to add facility to Equipment.
 */
public class FacilityAddDialog extends FacilityOperationsDialog {

    /**
     * Separator placed between the secondary-state values that getData joins together.
     */
    private static final String AMPERSAND = "&";
	
	// Selection panel
    protected SelectionPanel selectionPanel;

    public FacilityAddDialog(
    		final EquipmentFacilityModelI eqpFacModel,
    		final FacilityControllerAdapter cardController) {
        super(eqpFacModel,cardController);
        // Switches the shared EFP utilities to ADD mode as soon as the dialog object exists,
        // before any panel is built.
        eqpFacModel.getEFPUtils().setOperationType(VikingEquipmentConstants.OPER_TYPE.ADD);
    }
    
    /**
     * Creates an edit panel for each addable facility rate, then
     * creates and shows the edit dialog.
     * @param cardController the facility controller for this card.
     * @param addableFacRates the list of facilities that can be added for this card.
     */
    public void createDialog(
    		final FacilityControllerAdapter cardController, final List<FacilityRateI> addableFacRates) {
    	StringBuilder addTitle = new StringBuilder(EquipFacResourcesI.ADD_FACILITY_TITLE);
		// The title is ADD_FACILITY_TITLE, then " to ", the equipment display string, " - " and
		// the session id. The session is cast to TL1Product here, outside the try block, so a cast
		// failure is not caught by the handler below.
		addTitle.append(" to ").append(getDisplayFacilityString(cardController.getEquipment().toString()))
				.append(" - " + ((TL1Product) eqpFacModel.getSession()).getId());
        FacProvPanel facilityProvPanel = null;
        SelectionPanel selectionPanel = (SelectionPanel)
        		new OCnSelectionPanel(eqpFacModel,cardController.getEquipment());
        // Each rate gets its own FacProvPanel registered under that rate, so choosing a rate in
        // the selection panel switches the edit panel; an empty list leaves no choices.
        for (FacilityRateI facRate : addableFacRates) {
        	facilityProvPanel = new FacProvPanel(eqpFacModel,cardController.getEquipment(),
        			facRate, cardController.getShelf(),2,null);
            if (facilityProvPanel != null) {
                // Fills the panel with the add view for this equipment before it is registered
                // with the selection panel.
                loadAddView(facilityProvPanel, cardController.getEquipment());
                selectionPanel.addSelectionType(facRate,facilityProvPanel);
            }
        }
        try {
            selectionPanel.init(EquipFacResourcesI.FACILITY_LABEL);
            provDialog = new GenericEditDialog(
            		Context.getFrame(getApplication()), addTitle.toString(), true,
                    selectionPanel);
            ((JButton) provDialog.getObject(3)).setVisible(false);
            // Runs only after provDialog is assigned and the button at index 3 is hidden; making
            // the dialog visible comes last.
            addListeners();
            provDialog.setVisible(true);
        } catch (RuntimeException exception) {
            Context.logError("Add Facility Dialog could not be created.", exception);
        }
    }

    /**
     * Creates an edit panel for each addable facility rate and keeps the
     * resulting selection panel.
     * @param addableFacRates the list of facilities that can be added for this card.
     * @return OCnSelectionPanel
     */
    public SelectionPanel getPanel(final List<FacilityRateI> addableFacRates) {
        FacProvPanel facilityProvPanel = null;
        // Builds the panels the same way as createDialog but stores the result in the field, so
        // show can use it later; each call replaces the panel from the previous call.
        selectionPanel = (SelectionPanel) new OCnSelectionPanel(eqpFacModel,cardController.getEquipment());
        for (FacilityRateI facRate : addableFacRates) {
        	facilityProvPanel = new FacProvPanel(eqpFacModel,cardController.getEquipment(),
        			facRate, cardController.getShelf(),2,null);
            if (facilityProvPanel != null) {
                loadAddView(facilityProvPanel, cardController.getEquipment());
                selectionPanel.addSelectionType(facRate,facilityProvPanel);
            }
        }
        return selectionPanel;
    }
    
    /**
     * Gets the cached FacProvPanel of FacilityRateI.
     * 
     * @param facRate
     *            - FacilityRateI.
     * @return FacProvPanel - FacProvPanel.
     */
    public FacProvPanel getAlreadyCreatedfacProvPanel(final FacilityRateI facRate) {
    	 // Returns null until getPanel has run; otherwise returns whatever panel was registered
    	 // for facRate.
    	 if(null != selectionPanel) {
             return (FacProvPanel)selectionPanel.getPanel(facRate);
         }
    	 return null;
    }

    /**
     * Shows the edit dialog.
     */
    public void show() {
        // Does nothing at all when getPanel has not been called first.
        if(selectionPanel != null) {
		StringBuilder addTitle = new StringBuilder(EquipFacResourcesI.ADD_FACILITY_TITLE);
		addTitle.append(" to ")
				.append(getDisplayFacilityString(cardController.getEquipment().toString()))
				.append(" - " + ((TL1Product) eqpFacModel.getSession()).getId());
        try {
            selectionPanel.init(EquipFacResourcesI.FACILITY_LABEL);
            provDialog = new GenericEditDialog(
            		Context.getFrame(getApplication()), addTitle.toString(), true,
                    selectionPanel);
			// The type and PEC type of the card decide below whether the button at index 3 is
			// shown.
			String equipmentType = cardController.getEquipment().getType().toString();
			String pecValue = EquipmentAndFacilityUtil.getEquipmentPEC(cardController.getEquipment());
			String pecSmType = eqpFacModel.getAdapter().getEquipmentPECType(equipmentType, pecValue);
			EquipmentI equip=cardController.getEquipment();
			// For pluggable equipment, the type and PEC type are taken from the carrier equipment
			// looked up by the plug's id, not from the plug itself.
			if (equip.getType().isPluggable()) {
				equip = eqpFacModel.getCarrierEquipment(equip.getId());
				pecSmType=EquipmentAndFacilityUtil.getType(equip);
				equipmentType = equip.getType().toString();
			}
			// The button at index 3 is shown only for type "PKTOTN" with PEC type "TYPE6" or
			// "TYPE14". For example, "PKTOTN" with "TYPE14" shows it, while "PKTOTN" with any
			// other PEC type hides it.
			if ("PKTOTN".equals(equipmentType)
					&& ("TYPE6".equals(pecSmType) || "TYPE14".equals(pecSmType))) {
				((JButton) provDialog.getObject(3)).setVisible(true);
			} else {
				((JButton) provDialog.getObject(3)).setVisible(false);
			}
            addListeners();

            // Opening the dialog is queued on the Swing event thread, so show returns before the
            // modal dialog opens and blocks.
            SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					provDialog.setVisible(true);
				}
				});
        } catch (RuntimeException exception) {
            Context.logError("Add Facility Dialog could not be created.", exception);
        }
    }
    }
    
    @Override
    protected void handleOkApplyButton() {
        // Busy is cleared on the early return for an empty port set, on an exception and when a
        // bulk add starts; after a single add it is left set here.
        provDialog.setBusy(true);
        try {
            if (provDialog.getContent() instanceof SelectionPanel) {
                FacilityRateI selectedRate =
                		(FacilityRateI) ((SelectionPanel) provDialog.getContent()).getSelectedItem();

                Id id = new VikingId(cardController.getEquipment().getAID(), false, true);
                List<StringBuilder> aidList = new ArrayList<StringBuilder>();

                // The AID prefix is rate key, shelf, slot, an optional "S" plus subslot, and a
                // trailing dash. For example, key "K", shelf 1, slot 3 and subslot 2 give
                // "K-1-3S2-".
                StringBuilder aid = new StringBuilder(selectedRate.getKey()).append("-");
                aid.append(id.getShelfId()).append("-");
                aid.append(id.getSlot());
                if (id.getSubSlotForRelease11AndAbove() > 0) {
                  aid.append("S").append(id.getSubSlotForRelease11AndAbove());
                }
                aid.append("-");

                FacProvPanel facProvPanel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog);
                JComboBox subPort = null;
                int subPortNumber = 0;
                // When the equipment AID already carries a port, that port is appended and the
                // port combo is not read.
                if (id.getPort() > 0) {
                    aid.append(id.getPort());
                } else {
                	// Port used when no visible, enabled port combo exists; the prefix then ends
                	// in "-1".
                	int portNumber = 1;
	                if (null != facProvPanel) {
						JComboBox port = (JComboBox) facProvPanel.getObject("PORT");
						if (null != port && port.isVisible() && port.isEnabled()) {
							// "ALL" expands to one AID per numeric item, skipping "ALL",
							// "MULTIPLE" and zero. For example, items ALL, 1, 2 with prefix
							// "K-1-3-" give "K-1-3-1" and "K-1-3-2". Any other non-numeric item
							// throws NumberFormatException, which the outer catch logs.
							if ("ALL".equalsIgnoreCase(port.getSelectedItem().toString())) {
								for (int i = 0; i < port.getItemCount(); i++) {
									Object portObj = port.getItemAt(i);
									if (portObj != null && !"ALL".equalsIgnoreCase(portObj.toString())
											&& !"MULTIPLE".equalsIgnoreCase(portObj.toString())) {
										portNumber = Integer.parseInt(port.getItemAt(i).toString());
										if (portNumber != 0) {
											aidList.add(new StringBuilder(aid.toString() + portNumber));
										}
									}
								}
							} else if ("MULTIPLE".equalsIgnoreCase(port.getSelectedItem().toString())) {
								// "MULTIPLE" takes the ports from the controller's addable set for
								// this rate. An empty set shows the port-range warning, clears
								// busy and returns without sending anything.
								Set<Integer> portSet = cardController.getAddablePortSet(selectedRate);
								if(portSet.size()==0) {
									displayError(WARNING_PORT_RANGES,null);
									provDialog.setBusy(false);
									return;
								}
								portSet.stream().forEach(portVal->aidList.add(new StringBuilder(aid.toString() + portVal)));
							} else {
								// A single chosen port gives one AID; a port of 0 adds no entry.
								portNumber = Integer.parseInt(port.getSelectedItem().toString());
								if (portNumber != 0) {
									aidList.add(new StringBuilder(aid.toString() + portNumber));
								}
							}
						}
					}

                    // The port appended here is the last item parsed after "ALL", the chosen port
                    // after a single choice, and 1 after "MULTIPLE" or when no combo was used.
                    aid.append(portNumber);
                }
                // facProvPanel is dereferenced here without the null check used for the port combo
                // above.
                subPort = (JComboBox) facProvPanel.getObject("SUBPORT");
                if (null != subPort && subPort.isVisible() && subPort.isEnabled()) {
            		String selectedSubPort = subPort.getSelectedItem().toString();
            		// "ALL" adds the AID plus "S" and each non-zero numeric item, silently
            		// skipping text items. For example, AID "K-1-3-1" with items 1 and 2 gives
            		// "K-1-3-1S1" and "K-1-3-1S2".
            		if("ALL".equalsIgnoreCase(selectedSubPort)) {
            			for (int i = 0; i < subPort.getItemCount(); i++) {
							Object subPortObj = subPort.getItemAt(i);
							if (subPortObj != null) {
								try {
									subPortNumber = Integer.parseInt(subPort.getItemAt(i).toString());
									if (subPortNumber != 0) {
										aidList.add(new StringBuilder(aid + "S" + subPortNumber));
									}
								} catch (NumberFormatException e) {
									// Non-numeric sub port entries are skipped.
								}
							}
						}
            		} else {
            			try {
                			// A single non-zero subport is appended to the base AID itself, not to
                			// entries already placed in aidList.
                			subPortNumber = Integer.parseInt(subPort.getSelectedItem().toString());
                			if(subPortNumber!= 0) {
                				aid.append("S"+subPortNumber);
                			}
            			} catch (NumberFormatException e) {
							// Non-numeric sub port selection adds no sub port.
            			}
            		}
                }
                // The base AID is sent alone only when neither the port nor the subport expansion
                // produced any entries.
                if (aidList.size() == 0) { // Only a single element
                	aidList.add(aid);
                }

                // The add status is shown before the data is gathered and validated.
                cardController.getEfpContext().showStatus(ADD_FAC);

                Map<String, ConstantI> changedData = getData();

                // Don't send PORT or SUBPORT in data.
                changedData.remove("PORT");
                changedData.remove("SUBPORT");
                // Don't send PORT_RANGES in data.
                changedData.remove("PORT_RANGES");
                // A PAID whose value is just "-" is removed, so it is not sent.
                if (changedData.containsKey("PAID")
                        && changedData.get("PAID").toString().equals("-")) {
                    changedData.remove("PAID");
                }

				// Remove OCHTXWVLNGTHPROV from the data if it is empty
				removeOchtxwvlngthprovIfEmpty(selectedRate, changedData);
                if (null != facProvPanel) {
                	// A true result from validatePanelTextfieldRange blocks the add, and so does a
                	// null facProvPanel; in both cases the dialog stays busy.
                	boolean showError = validatePanelTextfieldRange(changedData, facProvPanel);
	                if (!showError) {
	                    eqpFacModel.addFacility(cardController,
	                        cardController.getEquipment().getType(),
	                        selectedRate.getCommandVerb(), aidList,
	                        selectedRate.getFamily(), changedData, cardController.getEquipment().getType().getAssociatedFacilityRate());
	                    // With more than one AID the add becomes a bulk operation: busy is
	                    // cleared, the controller is set to progress and the bulk progress dialog
	                    // opens.
	                    if (aidList.size() > 1) {
	                    	provDialog.setBusy(false);
	                        cardController.setProgress(true);
	                        cardController.showBulkOperationProgressDialog(VikingEquipmentConstants.OPER_TYPE.ADD);
	                    }
	                }
                }
            }
        } catch (Exception exception) {
            // Any failure in building the AIDs or sending them is logged and busy is cleared, so
            // the dialog becomes usable again.
            Context.logError("Add facility operation could not be completed", exception);
            provDialog.setBusy(false);
        }
    }

    /**
     * Gets the modified data (that was set).
     * @return the modified ConstantI data
     */
    protected HashMap<String, ConstantI> getData() {
        // Values come from the selected panel of a SelectionPanel or from a bare FacProvPanel; any
        // other content gives an empty map.
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();

        FacProvPanel editPanel = null;
        if (provDialog.getContent() instanceof SelectionPanel) {
            editPanel = (FacProvPanel) ((SelectionPanel) provDialog.getContent()).getSelectedPanel();
        } else if (provDialog.getContent() instanceof FacProvPanel) {
            editPanel = (FacProvPanel) provDialog.getContent();
        }
        if (editPanel != null) {
            List<ConstantI> parmList = editPanel.getParameterList();
            for (ConstantI parm : parmList) {
                String paramKey = parm.getKey();
                ConstantI paramValue = null;
                String curValue = null;
                // The component is fetched before the NODE_TYPE check; every other key is expected
                // to have a component, since it is dereferenced next.
                Component editComp = editPanel.getObject(paramKey);
                // Skip the NODE_TYPE parameter
                if ("NODE_TYPE".equals(paramKey)) {
                    continue;
                }
                // Disabled components add nothing, so their keys are left out of the map.
                if (editComp.isEnabled()) {
                    if (editComp instanceof JComboBox && ((JComboBox) editComp).getSelectedItem() != null) {
						// Combo items that are ConstantI are used as they are; any other item is
						// wrapped through its toString.
						if (((JComboBox) editComp).getSelectedItem() instanceof ConstantI) {
							paramValue = (ConstantI) ((JComboBox) editComp).getSelectedItem();
						} else {
							Constant value = new Constant(((JComboBox) editComp).getSelectedItem().toString());
							paramValue = value;
						}
                    } else if (editComp instanceof JTextField) {
                        curValue = ((JTextField) editComp).getText();
                        // Empty text leaves the parameter out instead of sending a blank value.
                        if (curValue != null && curValue.length() > 0) {
                            Constant value = new Constant(curValue);
                            paramValue = value;
                        }
                    } else if (editComp instanceof JPanel && paramKey.equals("SECONDARY_STATE")) {

						// SECONDARY_STATE joins the AINS, TS and MT check values in that order,
						// with "&" between them. For example, AINS "A" and MT "M" with TS null
						// give "A&M"; if none is set, nothing is added.
						StringBuilder secondaryState = new StringBuilder();
						if (editPanel.getAinsCheck() != null) {
							secondaryState.append(editPanel.getAinsCheck());
						}
						if (editPanel.getTSCheck() != null) {
							if (secondaryState.length() == 0) {
								secondaryState.append(editPanel.getTSCheck());
							} else {
								secondaryState.append(AMPERSAND).append(editPanel.getTSCheck());
							}
						}
						if (editPanel.getMTCheck() != null) {
							if (secondaryState.length() == 0) {
								secondaryState.append(editPanel.getMTCheck());
							} else {
								secondaryState.append(AMPERSAND).append(editPanel.getMTCheck());
							}
						}
						if (secondaryState.length() != 0) {
							paramValue = new Constant(secondaryState.toString());
						}
					}
                }
                if (paramValue != null) {
                    try {
                        // Keys that need quoting are converted through the session's stringToTL1;
                        // all others are rewrapped as a plain Constant of their key. If quoting
                        // fails, the error is logged and only that parameter is dropped.
                        if (requiresQuotes(paramKey)) {
                            // use the session to get the quoted TL1 form
                            paramValue = new Constant(((Viking) eqpFacModel.getSession()).stringToTL1(
                                    paramValue.getKey()));
                        } else {
                            paramValue = new Constant(paramValue.getKey());
                        }
                        data.put(paramKey, paramValue);
                    } catch (RuntimeException e) {
                        Context.logError("Could not properly quote facility parameter: " + paramKey, e);
                    }
                }
            }
        }
        return data;
    }
    
    @Override
    protected void handleCancelButton()
    {
        // Cancel only re-enables the shared Add button, so another add can be started.
        eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
    }

    @Override
    protected void handleHelpButton() {
        // Expects the content to be a SelectionPanel; the help tag comes from the selected rate
        // with index 1.
        SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();
        FacilityRateI selRate = (FacilityRateI) selPanel.getSelectedItem();
        HelpSystem.showHelpFor(
            eqpFacModel.getHelpReference(),
            eqpFacModel.getHelpTag(selRate, 1), provDialog);
    }
}
