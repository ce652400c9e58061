/*
 * Returns the wavelength dialog for a service endpoint, or null when the control plane type is
 * null or not on layer 0. A photonic type gets the grid dialog. Any other layer 0 type gets a
 * WavelengthAddDialog, and its form depends on whether the endpoint's equipment has a fixed grid.
 * The caller's controller supplies both the application frame that owns the dialog and the
 * equipment model used to find that equipment.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import javax.swing.JFrame;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.client.WavelengthDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;

/**
 * Picks the wavelength selector of a service dialog by control plane type: the wavelength grid for a
 * photonic control plane, a single channel for a provisioning only one, none for layer 1.
 */
final class WavelengthDialogFactory {

    /**
     * There are no instances; the class offers only a static method.
     */
    private WavelengthDialogFactory() {
    }

    static WavelengthsAvailableDialog getWavelengthDialog(ControlPlaneType cpType, ServiceProvisioningController controller,
            String endPoint, String wlGridHexString, LinksMetricsData linkMetricsData, String mode) {
        // The null test comes first so getCPLayer is never called on null, and every layer other
        // than L0 yields null, which callers must handle.
        if (cpType == null || cpType.getCPLayer() != CPLayer.L0) {
            return null;
        }
        // The cast lets the frame be passed as the owner of each dialog built below.
        JFrame frame = (JFrame) Context.getFrame(controller.getApplication());
        if (cpType == ControlPlaneType.PHOTONIC) {
            return new WavelengthDialog(frame, mode, wlGridHexString, linkMetricsData);
        }
        // Only layer 0 types other than photonic reach this line, and the equipment holding the
        // endpoint facility decides which form is built.
        EquipmentI equipment = SNCHelper.getEquipmentForFacility(endPoint, controller.getEquipmentModel());
        if (SNCHelper.isFixedGridEquipment(equipment)) {
            // The fixed-grid form also receives the equipment's channels and the facility's
            // current wavelength.
            return new WavelengthAddDialog(frame, linkMetricsData, wlGridHexString, SNCHelper.getChannelsForCMD(equipment),
                    SNCHelper.getFacilityWavelength(endPoint, controller.getEquipmentModel()));
        }
        // The dialog for any other equipment gets only the link metrics and the grid string.
        return new WavelengthAddDialog(frame, linkMetricsData, wlGridHexString);
    }
}
