/*
 * Manages the facility add dialog for this card and keeps its port choices limited to ports and
 * subports not yet provisioned. handleAddButton builds an anonymous FacilityAddDialog whose
 * loadAddView calls back here to filter the PORT and SUBPORT combos, and whose show attaches the
 * PORT listener for sub-modules and CSFP plugs. updateAddEditDialog repeats that filtering when
 * the model changes while the add dialog is open. When filtering leaves a combo empty, the dialog
 * is disposed and facOperationsDialog is cleared, so getFacProvPanel and the handlers that use it
 * then do nothing. getAddablePortSet turns the typed port ranges into a set of port numbers that
 * excludes provisioned ports.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ETTPonPTSIFFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PATHonPTSIFFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PDHonPTSIFFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PKTIWFonPTSIFFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPonPTSIFFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.STTPOnPTSIFFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class PTSIFCardController extends GenericCardController {
    /**
     * Null until the first getFacilityControllers call, then reused, so every caller gets the same
     * controller instances.
     */
    private List<GenericFacilityController> facilityControllers;

    public PTSIFCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {

        super(eqpFacModel, efpContext);

    }

    /**
     * Reacts only to SELECTED events, so the DESELECTED event that Swing fires for the old item is
     * ignored, and null items are skipped.
     */
    class PortComboItemLister implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                ConstantI portValue = (ConstantI) e.getItem();
                if (portValue != null) {
                    handlePortComboItemSelection(portValue);
                }
            }
        }
    }

    @Override
    public List<GenericFacilityController> getFacilityControllers() {
        // Built only once and in a fixed order: PTP, STTP, ETTP, PDH, PATH, then PKTIWF.
        if (facilityControllers == null) {
            facilityControllers = new ArrayList<GenericFacilityController>(6);
            facilityControllers.add(new PTPonPTSIFFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new STTPOnPTSIFFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new ETTPonPTSIFFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new PDHonPTSIFFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new PATHonPTSIFFacilityController(eqpFacModel, efpContext));
            facilityControllers.add(new PKTIWFonPTSIFFacilityController(eqpFacModel, efpContext));
        }

        return facilityControllers;
    }

    @Override
    protected void handleAddButton() {

        // The anonymous subclass holds this controller so its hooks can call back into it, and it
        // is stored in the inherited facOperationsDialog field that the other methods read.
        facOperationsDialog = new FacilityAddDialog(eqpFacModel, this) {
            public void show() {
                super.show();

                // show the select ports button only for sub-modules and
                // CSFP plugs.
                if (provDialog != null
                        && (EquipmentAndFacilityUtil.isSubModule(PTSIFCardController.this.equipment) || (VikingEquipmentConstants.PLUG_TYPE.CSFP
                                .equals(EquipmentAndFacilityUtil.getPlugType(PTSIFCardController.this.equipment))))) {

                    // The prov dialog's object at index 3 is cast to JButton; a null entry is
                    // skipped, and the handlers below are still attached.
                    if (provDialog.getObject(3) != null) {
                        ((JButton) provDialog.getObject(3)).setVisible(true);
                    }

                    // Handlers are attached only after the base show, and only in this branch, so
                    // the PORT_RANGES enable logic applies only to sub-modules and CSFP plugs.
                    PTSIFCardController.this.addComponentHandlers(EquipmentAndFacilityUtil.getFacProvPanel(provDialog));
                }
            }

            protected void loadAddView(FacProvPanel editPanel, EquipmentI currentEqp) {
                super.loadAddView(editPanel, currentEqp);

                // Runs after the base view is built, so the combos already hold their full domains
                // when provisioned values are removed.
                PTSIFCardController.this.loadAddView(editPanel);
            };
        };
        // getPanel must run before show so that the dialog has its rate panels when it appears.
        List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(this.equipment.getType());
        ((FacilityAddDialog) facOperationsDialog).getPanel(addableRates);
        ((FacilityAddDialog) facOperationsDialog).show();

    }

    @Override
    public void updateAddEditDialog(FacilityModelChanged param) {
        // The base update runs first, and then the port combos are filtered again against the
        // current model.
        super.updateAddEditDialog(param);
        // if the Add DIalog is opened
        if (facOperationsDialog instanceof FacilityAddDialog) {
            List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(
                    this.equipment.getType());
            // Only the first rate of family 119 is refreshed; the return ends both the loop and
            // the method.
            for (FacilityRateI facilityRate : addableRates) {
                if (facilityRate.getFamily() == 119) {
                    FacProvPanel facProPanel = ((FacilityAddDialog) facOperationsDialog)
                            .getAlreadyCreatedfacProvPanel(facilityRate);
                    // If port filtering empties the combo, the dialog is cleaned up and
                    // facOperationsDialog becomes null; the subport call below still runs on the
                    // same panel, and any second cleanup returns at once because no dialog is
                    // left.
                    populatePortComboBoxForPTP(facProPanel);
                    populateSubPortComboBoxForPTP(facProPanel);
                    return;
                }
            }
        }
    }

    /**
     * Uses the same family check as updateAddEditDialog; a null panel or a null rate leaves the
     * view unchanged.
     */
    protected void loadAddView(FacProvPanel facProPanel) {
        if (facProPanel != null) {
            FacilityRateI currentFacRate = facProPanel.getFacRate();
            if (currentFacRate != null) {
                if (currentFacRate.getFamily() == 119) {
                    populatePortComboBoxForPTP(facProPanel);
                    populateSubPortComboBoxForPTP(facProPanel);
                }
            }
        }
    }

    /**
     * Adds the listener and then applies the current selection at once, so PORT_RANGES starts in
     * the right state before the user changes anything.
     */
    protected void addComponentHandlers(FacProvPanel facProvPanel) {
        if (facProvPanel != null) {
            JComboBox portCombo = (JComboBox) facProvPanel.getObject("PORT");

            if (portCombo != null) {
                portCombo.addItemListener(new PortComboItemLister());
                // getSelectedItem may be null, and handlePortComboItemSelection ignores a null
                // value.
                handlePortComboItemSelection((ConstantI) portCombo.getSelectedItem());
            }
        }
    }

    /**
     * Finds the panel through the open dialog, so it does nothing once facOperationsDialog is
     * null.
     */
    protected void removeComponentHandlers() {
        FacProvPanel facProvPanel = getFacProvPanel();
        if (facProvPanel != null) {
            JComboBox portCombo = (JComboBox) facProvPanel.getObject("PORT");

            if (portCombo != null) {
                portCombo.removeItemListener(new PortComboItemLister());
            }
        }
    }

    /**
     * Acts on the panel of the currently open dialog rather than on the combo that fired the
     * event.
     */
    protected void handlePortComboItemSelection(ConstantI portValue) {
        FacProvPanel facProvPanel = getFacProvPanel();
        if (portValue != null && facProvPanel != null) {
            JTextField portRanges = (JTextField) facProvPanel.getObject("PORT_RANGES");
            // The comparison ignores case, so "Multiple" also enables the field; any other value
            // disables it.
            if (portRanges != null) {
                // enable the ranges text field only if the selected Item is
                // multiple
                portRanges.setEnabled("MULTIPLE".equalsIgnoreCase(portValue.toString()));
            }
        }
    }

    /**
     * Provisioned ports are looked up under the key "PTP" for this equipment; a null list leaves
     * the combo as it is.
     */
    public void populatePortComboBoxForPTP(FacProvPanel facProPanel) {
        if (facProPanel != null) {
            JComboBox portCombo = (JComboBox) facProPanel.getObject("PORT");
            if (null != portCombo) {

                List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil
                        .getProvisionedPorts(equipment, "PTP");
                if (null != provisionedPorts) {
                    EquipmentAndFacilityUtil
                            .removeValuesFromCombo("PORT", provisionedPorts, facProPanel);

                    // if the combo box is empty then clean up the dialog
                    if (portCombo.getModel().getSize() == 0) {
                        // After cleanup there is no dialog, so later panel lookups return null.
                        cleanUpFacilityAddDialog();
                    }
                }
            }
        }
    }

    /**
     * Works like populatePortComboBoxForPTP but on the SUBPORT combo and on provisioned subports.
     */
    public void populateSubPortComboBoxForPTP(FacProvPanel facProPanel) {

        if (facProPanel != null) {
            JComboBox subPortCombo = (JComboBox) facProPanel.getObject("SUBPORT");

            if (null != subPortCombo) {

                List<ConstantI> provisionedSubPorts = EquipmentAndFacilityUtil
                        .getProvisionedSubPorts(equipment, "PTP");
                if (null != provisionedSubPorts) {
                    EquipmentAndFacilityUtil.removeValuesFromCombo("SUBPORT",
                            provisionedSubPorts, facProPanel);

                    // if the combo box is empty then clean up the dialog
                    if (subPortCombo.getModel().getSize() == 0) {
                        cleanUpFacilityAddDialog();

                    }
                }

            }
        }
    }

    /**
     * The order matters: removeComponentHandlers reads the panel through facOperationsDialog, so
     * it must run before that field is cleared, and busy is reset before dispose.
     */
    public void cleanUpFacilityAddDialog() {
        if (facOperationsDialog != null) {
            GenericEditDialog provDialog = facOperationsDialog.getProvDialog();
            if (provDialog != null) {
                provDialog.setBusy(false);
                facOperationsDialog.removeListeners();
                removeComponentHandlers();
                provDialog.dispose();
                provDialog = null;
                // With no dialog set, getFacProvPanel returns null and updateAddEditDialog skips
                // its refresh.
                facOperationsDialog = null;

            }
        }
    }

    /**
     * Returns null when no dialog is open; otherwise it returns whatever panel the utility finds
     * in the prov dialog.
     */
    public FacProvPanel getFacProvPanel() {
        FacProvPanel facProPanel = null;
        if (facOperationsDialog != null) {
            GenericEditDialog provDialog = facOperationsDialog.getProvDialog();
            facProPanel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog);
        }
        return facProPanel;
    }

    @Override
    // the ports typed in the port ranges field, minus the ports already
    // provisioned.
    public Set<Integer> getAddablePortSet(FacilityRateI facRate) {
        // Stays null when there is no panel or no PORT_RANGES field, and in that case an empty set
        // is returned at the end.
        Set<Integer> portSet = null;

        // Provisioned ports are looked up by this rate's key, not by the fixed "PTP" key used by
        // the combo filters.
        List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedPorts(
                equipment, facRate.getKey());

        // Stays 0 when the PORT domain is null or empty, and that bound is passed to the parser
        // unchanged.
        int maxPortRange = 0;

        List portRangeList = (ArrayList) eqpFacModel.getEFPUtils().getParamDomain(eqpFacModel,
                equipment, facRate, new Constant("PORT"));

        // The last entry left after MULTIPLE and ALL are removed is taken as the highest port. For
        // example, a domain of 1 to 8 plus MULTIPLE and ALL gives maxPortRange 8. parseInt throws
        // if that last key is not numeric.
        if (portRangeList != null && portRangeList.size() > 0) {
            portRangeList.remove(new Constant("MULTIPLE"));
            portRangeList.remove(new Constant("ALL"));
            ConstantI maxNumber = (ConstantI) portRangeList.get(portRangeList.size() - 1);
            maxPortRange = Integer.parseInt(maxNumber.getKey());
        }

        FacProvPanel facProvPanel = getFacProvPanel();
        if (facProvPanel != null) {
            JTextField portRanges = (JTextField) facProvPanel.getObject("PORT_RANGES");
            if (portRanges != null) {
                String ranges = portRanges.getText();
                portSet = this.parseNumericValuesFromTextRange(ranges, maxPortRange);

                // Removal goes through the iterator to avoid a ConcurrentModificationException.
                // For example, a parsed set {1, 2, 3} with port 2 already provisioned yields {1,
                // 3}.
                Iterator<Integer> itr = portSet.iterator();

                while (itr.hasNext()) {
                    Integer i = itr.next();
                    // Each number is wrapped as a Constant of its decimal string, so it matches a
                    // provisioned entry through Constant equality.
                    ConstantI val = new Constant(String.valueOf(i));
                    if (provisionedPorts.contains(val)) {
                        itr.remove();
                    }
                }
            }
        }

        return portSet == null ? new HashSet<Integer>() : portSet;
    }
}
