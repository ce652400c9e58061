/*
 * Checks three things. BuildServices lists ReconfigSubmenu among the custom release tools of base.
 * Its menu is built hidden and holds the seven tool titles in alphabetical order. The shelf model
 * gives a tool the NetworkReconfigModel kept under its tool ID, with TID NE1.
 */
package com.sellara.optical.viking.reconfig.fwk.util.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.jalnovel.tnui.packaging.BuildServices;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JMenu;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The launcher's Reconfiguration submenu, a release tool of the packaging data: it holds the seven
 * reconfiguration tools by their titles and stays hidden until its own login.
 */
class ReconfigSubmenuTest {

    @Test
    void theSevenToolsWaitInTheHiddenSubmenu() throws Exception {
        // The returned Viking is not used; the call is made before the menu is built.
        StandIn.shared();
        assertTrue(new BuildServices().getCustomReleaseTools("base").contains(ReconfigSubmenu.class.getName()));
        JMenu menu = new ReconfigSubmenu().getMenu();
        assertFalse(menu.isVisible());
        List<String> titles = new ArrayList<>();
        // Texts are collected in menu order, so the list assertion also checks that order.
        for (int i = 0; i < menu.getItemCount(); i++) {
            titles.add(menu.getItem(i).getText());
        }
        assertEquals(Arrays.asList("DOC Split Tool...", "DOC Tool...", "Flexgrid Conversion Tool...", "OTS Conversion Tool...",
                "Primary Move Tool...", "Shelf ID Change Tool...", "TID Change Tool..."), titles);
    }

    @Test
    void aToolReadsTheShelfsReconfigurationDataKeptForIt() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        NetworkReconfigModel model = (NetworkReconfigModel) shelfModel.getNetworkReconfigModel("tidChangeTool");
        assertEquals("NE1", model.getTid());
        assertEquals("tidChangeTool", model.getToolID());
        // A second lookup with the same tool ID returns the same instance, so data kept on it
        // stays visible to the tool.
        assertSame(model, shelfModel.getNetworkReconfigModel("tidChangeTool"));
    }
}
