package com.sellara.optical.viking.submarine.framework;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.packaging.BuildServices;
import com.sellara.optical.viking.submarine.powerEq.PEQAction;
import com.sellara.product.licensedapp.LicensedMenusMain;
import javax.swing.AbstractAction;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The launcher's Submarine tools submenu, a release tool of the packaging data: Power Equalization
 * is a licensed feature, so without a licence file the submenu holds no entry and stays hidden.
 */
class SubmarineToolSubmenuTest {

    @Test
    void powerEqualizationStaysHiddenWithoutALicence() throws Exception {
        StandIn.context();
        // The submenu class must be among the base custom release tools.
        assertTrue(new BuildServices().getCustomReleaseTools("base").contains(SubmarineToolSubmenu.class.getName()));
        String title = (String) new PEQAction().getValue(AbstractAction.NAME);
        assertEquals("Power Equalization", title);
        // The action's title is the key looked up in the licence file. Without a licence it is not
        // allowed, so the menu checked below is empty and hidden.
        assertFalse(LicensedMenusMain.getInstance().isAllowInLicenseFile(title));
        assertFalse(new SubmarineToolSubmenu().getMenu().isVisible());
        assertEquals(0, new SubmarineToolSubmenu().getMenu().getItemCount());
    }
}
