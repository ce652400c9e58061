/*
 * Builds the dialog for adding a facility to a card, and sends the add command when OK or Apply is
 * handled. Each addable facility rate gets a FacProvPanel loaded with the add view, and that panel
 * is registered in an OCnSelectionPanel under its rate. A GenericEditDialog then wraps the
 * selection panel. On OK or Apply, the selected rate and the card's AID parts are joined into one
 * AID, the chosen panel's widgets are read into a parameter map, and both go to the model's
 * addFacility. getPanel fills the selectionPanel field that show and getAlreadyCreatedfacProvPanel
 * read, while createDialog keeps its own local panel.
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FacilityAddDialog extends FacilityOperationsDialog {

    /**
     * Separator placed between secondary-state values in getData when more than one state check is
     * set.
     */
    private static final String AMPERSAND = "&";

    /**
     * Set only by getPanel and read by show and getAlreadyCreatedfacProvPanel. It stays null until
     * getPanel runs, because createDialog builds into a local variable of the same name.
     */
    protected SelectionPanel selectionPanel;

    public FacilityAddDialog(final EquipmentFacilityModelI eqpFacModel,
            final FacilityControllerAdapter cardController) {
        super(eqpFacModel, cardController);
    }

    /**
     * Builds the panels and the dialog in one pass and shows the dialog immediately. The title is
     * ADD_FACILITY_TITLE, " to ", the card's display string, " - " and the session id. Button
     * index 3 is always hidden here, whereas show decides it by card type. A RuntimeException
     * while building or showing is logged instead of thrown.
     */
    public void createDialog(final FacilityControllerAdapter cardController,
            List<FacilityRateI> addableFacRates) {
        StringBuilder addTitle = new StringBuilder(EquipFacResourcesI.ADD_FACILITY_TITLE);

        addTitle.append(" to ")
                .append(getDisplayFacilityString(cardController.getEquipment().toString()))
                .append(" - " + ((TL1Product) this.eqpFacModel.getSession()).getId());
        FacProvPanel facilityProvPanel = null;
        SelectionPanel selectionPanel =
                new OCnSelectionPanel(this.eqpFacModel, cardController.getEquipment());
        // Each rate gets its own FacProvPanel, filled with the add view for this card and
        // registered under that rate. The selection panel can later return the panel for whichever
        // rate is chosen.
        for (FacilityRateI facRate : addableFacRates) {
            facilityProvPanel =
                    new FacProvPanel(this.eqpFacModel, cardController.getEquipment(), facRate,
                            cardController.getShelf(), 2, null);
            if (facilityProvPanel != null) {
                loadAddView(facilityProvPanel, cardController.getEquipment());
                selectionPanel.addSelectionType(facRate, facilityProvPanel);
            }
        }

        try {
            // The selection panel is initialised with the facility label before the dialog wraps
            // it.
            selectionPanel.init(EquipFacResourcesI.FACILITY_LABEL);
            this.provDialog =
                    new GenericEditDialog(Context.getFrame(getApplication()), addTitle.toString(),
                            true, selectionPanel);
            ((JButton) this.provDialog.getObject(3)).setVisible(false);
            // addListeners works on provDialog, so it can only run once the dialog has been
            // constructed.
            addListeners();
            this.provDialog.setVisible(true);
        } catch (RuntimeException exception) {
            Context.logError("Add Facility Dialog could not be created.", exception);
        }

    }

    /**
     * Runs the same panel-building loop as createDialog, but keeps the result in the
     * selectionPanel field and creates no dialog. A caller can therefore prepare panels first and
     * call show later. Calling it again replaces the previously built set.
     */
    public SelectionPanel getPanel(List<FacilityRateI> addableFacRates) {
        FacProvPanel facilityProvPanel = null;
        this.selectionPanel =
                new OCnSelectionPanel(this.eqpFacModel, this.cardController.getEquipment());
        for (FacilityRateI facRate : addableFacRates) {
            facilityProvPanel =
                    new FacProvPanel(this.eqpFacModel, this.cardController.getEquipment(), facRate,
                            this.cardController.getShelf(), 2, null);
            if (facilityProvPanel != null) {
                loadAddView(facilityProvPanel, this.cardController.getEquipment());
                this.selectionPanel.addSelectionType(facRate, facilityProvPanel);
            }
        }
        return this.selectionPanel;
    }

    /**
     * Returns the panel already registered for a rate, or null when getPanel has not run yet. The
     * cast holds for panels added by getPanel, which are all FacProvPanel instances.
     */
    public FacProvPanel getAlreadyCreatedfacProvPanel(FacilityRateI facRate) {
        if (null != this.selectionPanel) {
            return (FacProvPanel) this.selectionPanel.getPanel(facRate);
        }
        return null;
    }

    /**
     * Builds and displays a dialog around the panel prepared by getPanel, and does nothing when
     * that panel is absent. Unlike createDialog, it shows or hides button index 3 based on the
     * card type and pecSmType. It also queues the setVisible call on the Swing event thread.
     */
    public void show() {
        if (this.selectionPanel != null) {
            StringBuilder addTitle = new StringBuilder(EquipFacResourcesI.ADD_FACILITY_TITLE);
            addTitle.append(" to ")
                    .append(getDisplayFacilityString(this.cardController.getEquipment().toString()))
                    .append(" - " + ((TL1Product) this.eqpFacModel.getSession()).getId());

            try {
                this.selectionPanel.init(EquipFacResourcesI.FACILITY_LABEL);
                this.provDialog = new GenericEditDialog(Context.getFrame(getApplication()),
                        addTitle.toString(), true, this.selectionPanel);
                String equipmentType = this.cardController.getEquipment().getType().toString();
                String pecValue = EquipmentAndFacilityUtil.getEquipmentPEC(this.cardController
                        .getEquipment());
                String pecSmType =
                        this.eqpFacModel.getAdapter().getEquipmentPECType(equipmentType, pecValue);
                EquipmentI equip = this.cardController.getEquipment();
                // For a pluggable card, the type and pecSmType are taken from its carrier
                // equipment, so the button rule below is judged on the carrier and not on the
                // plug-in.
                if (equip.getType().isPluggable()) {
                    equip = this.eqpFacModel.getCarrierEquipment(equip.getId());
                    pecSmType = EquipmentAndFacilityUtil.getType(equip);
                    equipmentType = equip.getType().toString();
                }

                // Because && binds tighter than ||, this reads as two independent tests. The
                // button shows for PKTOTN with pecSmType TYPE6, TYPE14 or TYPE15, or for USSM with
                // any pecSmType other than TYPE1. For example, USSM with TYPE1 hides it, and
                // PKTOTN with TYPE14 shows it.
                if ("PKTOTN".equals(equipmentType)
                        && ("TYPE6".equals(pecSmType) || "TYPE14".equals(pecSmType) || "TYPE15"
                                .equals(pecSmType))
                        || "USSM".equals(equipmentType) && !"TYPE1".equals(pecSmType)) {
                    ((JButton) this.provDialog.getObject(3))
                            .setVisible(true);
                } else {
                    ((JButton) this.provDialog.getObject(3))
                            .setVisible(false);
                }
                addListeners();
                // Showing is deferred with invokeLater, so show returns before the dialog appears.
                // An exception raised while making the dialog visible is therefore not caught by
                // the catch block below.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        FacilityAddDialog.this.provDialog.setVisible(true);
                    }
                });
            } catch (RuntimeException exception) {
                Context.logError("Add Facility Dialog could not be created.", exception);
            }
        }
    }

    /**
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility .otn.util.dialog.FacilityOperationsDialog#
     *      handleOkApplyButton()
     */
    @Override
    protected void handleOkApplyButton() {
        // Marks the dialog busy while the command is built. The catch block below clears the flag
        // again if any step throws.
        this.provDialog.setBusy(true);
        try {
            if (this.provDialog.getContent() instanceof SelectionPanel) {
                FacilityRateI selectedRate =
                        (FacilityRateI) ((SelectionPanel) this.provDialog.getContent())
                                .getSelectedItem();

                // Parses the card's AID so the shelf, slot, sub-slot and port can be read
                // separately. The two flags are passed exactly as given.
                Id id = new VikingId(this.cardController.getEquipment().getAID(), false, true);

                // Set AID - <facId>-<shelfId>-<slotId>-<portId>
                StringBuilder aid = new StringBuilder(selectedRate.getKey()).append("-");
                aid.append(id.getShelfId()).append("-");
                aid.append(id.getSlot());

                // If we are associated with a plug-in card, add the sub-slot.
                if (id.getSubSlotForRelease11AndAbove() > 0) {
                    // Example: rate key K, shelf 1, slot 5 and sub-slot 2 give "K-1-5S2-" so far.
                    // With no sub-slot the same card gives "K-1-5-".
                    aid.append("S").append(id.getSubSlotForRelease11AndAbove());
                }
                aid.append("-");

                FacProvPanel facProvPanel =
                        EquipmentAndFacilityUtil.getFacProvPanel(this.provDialog);
                JComboBox subPort = null;
                int subPortNumber = 0;
                // A port from the card's own AID takes precedence. Otherwise the panel's PORT
                // combo supplies the port, and 1 is used when there is no panel or no PORT combo.
                // Example: an AID without a port and PORT set to 3 give "K-1-5-3".
                if (id.getPort() > 0) {
                    aid.append(id.getPort());
                } else {
                    int portNumber = 1;
                    if (null != facProvPanel) {
                        JComboBox port = (JComboBox) facProvPanel.getObject("PORT");
                        if (null != port) {// PORT IS NOT AVAILABLE FOR SOME
                            // EQUIPMENT TYPES
                            portNumber = Integer.parseInt(port.getSelectedItem().toString());
                        }
                    }
                    aid.append(portNumber);
                }

                // SUBPORT is appended only when its combo is present, visible and enabled and its
                // value is non-zero, written as "S" plus the number. Example: sub-port 2 turns
                // "K-1-5-3" into "K-1-5-3S2".
                subPort = (JComboBox) facProvPanel.getObject("SUBPORT");

                if (null != subPort && subPort.isVisible() && subPort.isEnabled()) {
                    subPortNumber = Integer.parseInt(subPort.getSelectedItem().toString());
                }
                if (null != subPort && subPortNumber != 0) {
                    aid.append("S" + subPortNumber);
                }

                // addFacility takes a list of AIDs, and a single add passes exactly one entry.
                List<StringBuilder> aidList = new ArrayList<StringBuilder>();
                aidList.add(aid);

                this.cardController.getEfpContext().showStatus(ADD_FAC);

                Map<String, ConstantI> changedData = this.getData();
                // PORT and SUBPORT are already folded into the AID above, so they are not also
                // sent as command parameters.
                changedData.remove("PORT");
                changedData.remove("SUBPORT");
                // remove the PAID parameter, if it is empty.
                if (changedData.containsKey("PAID")
                        && (changedData.get("PAID").toString().equals("-"))) {
                    changedData.remove("PAID");
                }
                this.removeOchtxwvlngthprovIfEmpty(selectedRate, changedData);

                // Execute command
                if ((null != facProvPanel) && (!this.validatePanelTextfieldRange(changedData,
                        facProvPanel))) {
                    // The add is sent only when a provisioning panel exists and
                    // validatePanelTextfieldRange returns false for the collected values. The verb
                    // and family come from the rate selected in the panel. The last argument is
                    // the card type's own associated rate.
                    this.eqpFacModel
                            .addFacility(
                                    this.cardController,
                                    this.cardController.getEquipment().getType(),
                                    // It is required to use the
                                    // facility rate from the panel
                                    // and not the associated
                                    // facility rate of the
                                    // equipment, if the panel is
                                    // changed
                                    selectedRate.getCommandVerb(), aidList,
                                    selectedRate.getFamily(),
                                    changedData,
                                    this.cardController.getEquipment().getType()
                                            .getAssociatedFacilityRate());
                }
            }
        } catch (Exception exception) {
            // Any failure, such as a NumberFormatException from parsing a PORT or SUBPORT entry or
            // a failed cast, is logged. The busy flag is then cleared so the dialog responds
            // again.
            Context.logError("Add facility operation could not be completed", exception);
            this.provDialog.setBusy(false);
        }
    }

    /**
     * Reads the panel currently shown in the dialog into a map keyed by parameter key. That panel
     * is either the selected panel of a SelectionPanel or a bare FacProvPanel, and the map is
     * empty when neither is present. Only enabled widgets are read, except that LINKOPTMODE,
     * TRANSMODE, OCHTXDISPPROV and OCHTXMODE are also read while disabled on TRM or USSM cards.
     * Blank or unselected values leave their key out of the map.
     */
    protected HashMap<String, ConstantI> getData() {
        HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();

        FacProvPanel editPanel = null;
        if (this.provDialog.getContent() instanceof SelectionPanel) {
            editPanel = (FacProvPanel) ((SelectionPanel) this.provDialog.getContent()).getSelectedPanel();
        } else if (this.provDialog.getContent() instanceof FacProvPanel) {
            editPanel = (FacProvPanel) this.provDialog.getContent();
        }

        if (editPanel != null) {
            List<ConstantI> parmList = editPanel.getParameterList();
            String equipmentType = this.cardController.getEquipment().getType().toString();

            for (ConstantI parm : parmList) {
                String paramKey = parm.getKey();
                ConstantI paramValue = null;
                String curValue = null;
                Component editComp = editPanel.getObject(paramKey);

                // NODE_TYPE is never included in the command parameters.
                if ("NODE_TYPE".equals(paramKey)) {
                    continue;
                }
                /*
                 * find out if data exists for key - if so use value to add to map, else ignore the
                 * key
                 */
                if (editComp.isEnabled()
                        || (((paramKey.equals("LINKOPTMODE"))
                                || (paramKey.equals("TRANSMODE"))
                                || (paramKey.equals("OCHTXDISPPROV")) || (paramKey
                                    .equals("OCHTXMODE")))
                                && ((equipmentType.equalsIgnoreCase("TRM"))
                                        || (equipmentType.equalsIgnoreCase("USSM"))) && !editComp
                                .isEnabled())) {
                    // A combo value that is already a ConstantI is used as is; any other selection
                    // is wrapped as a Constant from its text. A combo with nothing selected adds
                    // no entry.
                    if ((editComp instanceof JComboBox)
                            && (((JComboBox) editComp).getSelectedItem() != null)) {
                        if (((JComboBox) editComp).getSelectedItem() instanceof ConstantI) {
                            paramValue = (ConstantI) ((JComboBox) editComp).getSelectedItem();
                        } else {
                            paramValue =
                                    new Constant(((JComboBox) editComp).getSelectedItem()
                                            .toString());
                        }
                    } else if (editComp instanceof JTextField) {
                        // Empty text fields are skipped instead of being sent as blank values.
                        curValue = ((JTextField) editComp).getText();
                        if ((curValue != null) && (curValue.length() > 0)) {
                            paramValue = new Constant(curValue);
                        } else {
                            continue;
                        }
                    } else {
                        if (editComp instanceof JPanel) {
                            // Not all facilties have secondary states
                            // assigned.
                            if (paramKey.equals("SECONDARY_STATE")) {
                                // Joins the AINS, TS and MT check values that are set, in that
                                // order, with AMPERSAND. For example, with AINS unset and TS and
                                // MT set, the result is the TS value, "&", then the MT value. When
                                // none is set, the key is left out.
                                StringBuilder secondaryState = new StringBuilder();
                                if (editPanel.getAinsCheck() != null) {
                                    secondaryState.append(editPanel.getAinsCheck());
                                }

                                if (editPanel.getTSCheck() != null) {
                                    if (secondaryState.length() == 0) {
                                        secondaryState.append(editPanel.getTSCheck());
                                    } else {
                                        secondaryState.append(AMPERSAND).append(
                                                editPanel.getTSCheck());
                                    }
                                }
                                if (editPanel.getMTCheck() != null) {
                                    if (secondaryState.length() == 0) {
                                        secondaryState.append(editPanel.getMTCheck());
                                    } else {
                                        secondaryState.append(AMPERSAND).append(
                                                editPanel.getMTCheck());
                                    }
                                }
                                if (secondaryState.length() != 0) {
                                    paramValue = new Constant(secondaryState.toString());
                                }
                            }

                            // At this point, paramValue might be null
                            // (secondary state not selected).
                            // If null, then move on...
                            if (paramValue == null) {
                                continue;
                            }

                        } else {
                            // Widgets of any other type contribute nothing.
                            continue;
                        }
                    }

                    if (paramValue != null) { // DEFENSIVE
                        try {
                            // Every value is rebuilt as a new Constant from its key. For keys that
                            // requiresQuotes selects, the key is first passed through the
                            // session's stringToTL1. If that fails, only this parameter is
                            // dropped, after logging.
                            if (requiresQuotes(paramKey)) {
                                paramValue =
                                        new Constant(((Viking) this.eqpFacModel.getSession())
                                                .stringToTL1(paramValue.getKey()));
                            } else {
                                paramValue = new Constant(paramValue.getKey());
                            }
                            data.put(paramKey, paramValue);
                        } catch (RuntimeException e) {
                            Context.logError("Could not properly quote facility parameter: "
                                    + paramKey, e);
                        }
                    }
                }
            }
        }

        return data;
    }

    /**
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility .otn.util.dialog.FacilityOperationsDialog#
     *      handleCancelButton()
     */
    @Override
    protected void handleCancelButton() {
        // Cancelling only re-enables the Add button on the facility panel.
        this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
    }

    /**
     * (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility .otn.util.dialog.FacilityOperationsDialog#
     *      handleHelpButton()
     */
    @Override
    protected void handleHelpButton() {
        // The help topic comes from the rate currently selected in the dialog, with 1 passed to
        // getHelpTag. The provisioning status dialog passes 7 for its own help.
        SelectionPanel selPanel = (SelectionPanel) this.provDialog.getContent();
        FacilityRateI selRate = (FacilityRateI) selPanel.getSelectedItem();
        HelpSystem.showHelpFor(this.eqpFacModel.getHelpReference(),
                this.eqpFacModel.getHelpTag(selRate, 1), this.provDialog);
    }

}
