/*
 * Adapts the TCMCTP facility controller to TYPE4 carrier cards. It derives the key used to fetch
 * parameters from a facility's port, TCM mode and supporting facility. It also sets the MT check
 * box of a freshly built edit dialog from the facility's secondary state.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class TCMCTPonTRMFacilityController extends TCMCTPFacilityController {

    public TCMCTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public String getExtraToFetchParams() {
        String extra = null;
        FacilityI curFac = null;
        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        int port = 0;
        String parentFac = null;
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() == 1) {
            curFac = selectedFacs.get(0);
        }
        if (null == curFac) {
            FacilityI[] facilities = equipment.getFacilities(rate);
            if (null != facilities) {
                curFac = facilities[0];
            }
        }

        if (eqpType != null && null != curFac && "TYPE4".equals(eqpType)) {

            port = curFac.getId().getPort();
            // SUPPTP must be present on the chosen facility, since toString is called on it
            // directly.
            parentFac = curFac.getAttributes().getPropertyValue("SUPPTP").toString();
            // Ports other than 41 and 42 are treated as client ports
            if (port == 41 || port == 42) {
                extra = eqpType;
            } else {
                extra = "CLIENT_" + eqpType;
            }
            // For example, a terminated TCMCTP on port 5 whose SUPPTP contains "ODUTTP" gives
            // "CLIENT_TYPE4_TERMINATED_ODU", while one on port 41 gives "TYPE4_TERMINATED_ODU".
            if (isTerminatedTCMCTP(curFac)) {
                extra += "_" + "TERMINATED";
                if (null != parentFac && parentFac.contains("ODUTTP")) {
                    extra += "_" + "ODU";
                }
            }
        }
        return extra;
    }

    private boolean isTerminatedTCMCTP(FacilityI facility) {
        // True only when the rate prints as "TCMCTP" and TCMMODE is a ConstantI keyed
        // "TERMINATED". Any non-ConstantI or missing mode counts as not terminated.
        if ("TCMCTP".equals(facility.getRate().toString())) {
            Object tcmMode = facility.getAttributes().getPropertyValue("TCMMODE");
            if (tcmMode instanceof ConstantI) {
                return "TERMINATED".equals(((ConstantI) tcmMode).getKey());
            }
        }
        return false;
    }

    @Override
    public void handleSecondaryState() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
        FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel(selectedFacs);

        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
        if (eqpType != null && "TYPE4".equals(eqpType) && null != facProvPanel) {
            if (null != facProvPanel) {
                Component editComp = facProvPanel.getObject("SECONDARY_STATE");
                if (null != editComp && editComp instanceof JPanel) {
                    if (null != selectedFacs[0]) {
                        // The MT check box sits at index 2 of the secondary state panel
                        JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
                        Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");
                        if (null != mtBox) {
                            if (paramValue.toString().contains("MT")) {
                                mtBox.setSelected(true);
                            } else {
                                mtBox.setSelected(false);
                            }
                            // Unlike the STTP variant, MT is disabled here whatever the secondary
                            // state holds.
                            mtBox.setEnabled(false);
                        }
                    }
                }
            }
        }
    }
}
