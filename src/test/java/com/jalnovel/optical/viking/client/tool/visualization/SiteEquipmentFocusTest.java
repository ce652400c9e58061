package com.jalnovel.optical.viking.client.tool.visualization;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.lib.Bay;
import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiController;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Visualization's site equipment view: the login shelf that the view focuses as it registers its
 * shelves, before it adds their bay, is the focus the view is shown on, so it gets its label and details.
 */
class SiteEquipmentFocusTest {

    @Test
    void theShelfFocusedBeforeItsBayIsAddedIsTheViewsFocus() {
        ViewType network = new ViewType("Photonic Network Visual");
        ViewType site = new ViewType("Site Equipment");
        // Both views are in one group, with the network view first.
        ZuiController zui = ZuiController.getInstance(List.of(network, site), new ViewType[][] {{network, site}});
        // The shelf id and the bay id are built from the same bay number.
        String bay = PhysicalUtilities.getInvalidBayNumber();
        GenericModuleId shelf = PhysicalUtilities.getGMIdForShelf(bay, "1", "NE1", "1", null);
        // The focus is set before the bay is added. Adding the bay must keep this shelf as the
        // site view's focus rather than replace it.
        zui.setFocusModuleId(shelf);
        zui.add(site, new Bay(site, PhysicalUtilities.getGMIdForBay(bay, "1", "NE1", "1",
                PhysicalUtilities.getInvalidPhyShelfNumber()), null, bay, null, false));
        // The focus is read per view, here for the site view.
        assertEquals(shelf, zui.getFocusModuleId(site));
    }
}
