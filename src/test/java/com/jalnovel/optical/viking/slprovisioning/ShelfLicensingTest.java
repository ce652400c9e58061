/*
 * Builds the shelf licensing controller, takes its licence information tab, starts a refresh and
 * polls the tab's table model until a row appears, then checks the four columns of the first row.
 */
package com.jalnovel.optical.viking.slprovisioning;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.slprovisioning.model.ShelfLicensingInformationTableModel;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The licences of the shelves, one row a shelf and feature. */
class ShelfLicensingTest {

    @Test
    void refreshShowsTheLicences() throws Exception {
        VikingSecurity security = new VikingSecurity(1, 2);
        // The same security object is passed for both security arguments.
        ShelfLicensingProvisioningController controller = new ShelfLicensingProvisioningController(StandIn.shared(),
            security, security);
        ShelfLicensingInformationController info = (ShelfLicensingInformationController) controller
            .getKeysController(ShelfLicensingProvisioningController.TabsApplication.SL_LI);
        ShelfLicensingInformationTableModel licences = info.getModel();
        // The refresh fills the model later, so the loop polls up to 200 times at 50 ms, about ten
        // seconds, and stops at the first row.
        info.refreshHandler();
        for (int i = 0; i < 200 && licences.getRowCount() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals("SHELF-1 OTN_SWITCHING 2 0", licences.getValue(0, 0) + " " + licences.getValue(0, 1) + " "
            + licences.getValue(0, 2) + " " + licences.getValue(0, 3));
    }
}
