/*
 * Gives a card its own facility controllers and tailors the facility add dialog so that ports
 * already provisioned as PTP are not offered again. handleAddButton builds an anonymous
 * FacilityAddDialog whose loadAddView hook calls this controller's loadAddView once the superclass
 * has built each panel. updateAddEditDialog repeats the port pruning when the facility model
 * changes. When pruning leaves the PORT combo empty, cleanUpFacilityAddDialog disposes the dialog
 * and clears facOperationsDialog, which later calls depend on.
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
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class PTSIFCardController extends GenericCardController {

    /**
     * Null until the first getFacilityControllers call; after that the same list is returned each
     * time.
     */
    private List<GenericFacilityController> facilityControllers;

    public PTSIFCardController(EquipmentFacilityModelI eqpFacModel,
            EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public List<GenericFacilityController> getFacilityControllers() {
        // The six controllers are built once, using the model and context held when this first
        // runs.
        if (facilityControllers == null) {
            facilityControllers = new ArrayList<GenericFacilityController>(6);
            facilityControllers.add(new PTPonPTSIFFacilityController(eqpFacModel,
                    efpContext));
            facilityControllers.add(new STTPOnPTSIFFacilityController(eqpFacModel,
                    efpContext));
            facilityControllers.add(new ETTPonPTSIFFacilityController(eqpFacModel,
                    efpContext));
            facilityControllers.add(new PDHonPTSIFFacilityController(eqpFacModel,
                    efpContext));
            facilityControllers.add(new PATHonPTSIFFacilityController(eqpFacModel,
                    efpContext));
            facilityControllers.add(new PKTIWFonPTSIFFacilityController(eqpFacModel,
                    efpContext));
        }

        return facilityControllers;
    }

    @Override
    protected void handleAddButton() {
        // The anonymous subclass hooks show and loadAddView so that port pruning runs whenever a
        // rate's add view is loaded.
        facOperationsDialog = new FacilityAddDialog(eqpFacModel, this) {
            @Override
            public void show() {
                super.show();
                // The advanced button is shown only when provDialog exists and the card's
                // equipment is a submodule; the object at index 3 is cast to JButton and assumed
                // to be that button.
                if (null != provDialog
                        && EquipmentAndFacilityUtil.isSubModule(PTSIFCardController.this.equipment)) {
                    JButton advButton = (JButton) provDialog.getObject(3);
                    if (null != advButton) {
                        advButton.setVisible(true);
                    }
                }
            }

            @Override
            protected void loadAddView(FacProvPanel editPanel, EquipmentI currentEqp) {
                super.loadAddView(editPanel, currentEqp);
                // Runs after super.loadAddView, so the PORT combo already holds its values when
                // they are pruned.
                PTSIFCardController.this.loadAddView(editPanel);
            }
        };
        // Rates come from the equipment type; getPanel runs before show so the dialog has panels
        // for these rates when it appears.
        List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(equipment.getType());
        ((FacilityAddDialog) facOperationsDialog).getPanel(addableRates);
        ((FacilityAddDialog) facOperationsDialog).show();
    }

    @Override
    public void updateAddEditDialog(FacilityModelChanged param) {
        super.updateAddEditDialog(param);
        // Only an open add dialog is refreshed; null or any other dialog type is skipped.
        if (facOperationsDialog instanceof FacilityAddDialog) {
            List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(equipment.getType());
            for (FacilityRateI facilityRate : addableRates) {
                // Only the first rate of family 119 is handled; the return skips any later rate of
                // that family.
                if (facilityRate.getFamily() == 119) {
                    FacProvPanel facProPanel = ((FacilityAddDialog) facOperationsDialog).getAlreadyCreatedfacProvPanel(facilityRate);
                    populatePortComboBoxForPTP(facProPanel);
                    return;
                }
            }
        }
    }

    /**
     * A null panel, a null rate, or a family other than 119 leaves the panel unchanged.
     */
    protected void loadAddView(FacProvPanel facProPanel) {
        if (facProPanel == null) {
            return;
        }
        FacilityRateI currentFacRate = facProPanel.getFacRate();
        if (currentFacRate == null) {
            return;
        }
        if (currentFacRate.getFamily() != 119) {
            return;
        }

        populatePortComboBoxForPTP(facProPanel);
    }

    /**
     * Removes the already provisioned PTP ports from the PORT combo and closes the
     * add dialog when no port is left.
     * 
     * @param facProPanel the facility provisioning panel
     */
    public void populatePortComboBoxForPTP(FacProvPanel facProPanel) {

        if (facProPanel != null) {
            JComboBox portCombo = (JComboBox) facProPanel.getObject("PORT");
            if (null != portCombo) {
                List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedPorts(equipment,
                        "PTP");
                // A null list means nothing is removed and the dialog stays open.
                if (null != provisionedPorts) {
                    // Populate the corresponding combo
                    EquipmentAndFacilityUtil.removeValuesFromCombo("PORT",
                            provisionedPorts, facProPanel);
                    // An empty combo means every port is already provisioned, so the dialog is
                    // closed rather than left with nothing to choose.
                    if (portCombo.getModel().getSize() == 0) {
                        cleanUpFacilityAddDialog();
                    }
                }
            }
        }
    }

    /**
     * Removes the dialog if it exist
     */
    public void cleanUpFacilityAddDialog() {
        if (facOperationsDialog != null) {
            GenericEditDialog provDialog = facOperationsDialog.getProvDialog();
            // If there is no prov dialog, nothing is cleaned up and facOperationsDialog stays set.
            if (provDialog != null) {
                provDialog.setBusy(false); // no longer busy
                facOperationsDialog.removeListeners();
                provDialog.dispose();
                provDialog = null;
                // Once this is null, updateAddEditDialog skips its refresh, and the next
                // handleAddButton builds a new dialog.
                facOperationsDialog = null;
            }
        }
    }

}
