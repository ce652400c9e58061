/*
 * Exercises the login path and the login dialog's connection-type controllers. The first test
 * parses a command line into SiteManager and builds a profile from it with createProfile. It then
 * makes a gateway and a product from that profile and waits for the product's shelf model to
 * appear after startLogin. The cable and craft tests give their controller a
 * CommonLoginDialogController whose view methods return null or do nothing. The last test checks
 * the lock order of PropertyListComparator.
 */
package com.jalnovel.tnui.login;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.sm.login.CommonConnectionInformationPanelController;
import com.jalnovel.optical.sm.login.CommonLoginDialog;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.advanced.CraftConnTypeController;
import com.jalnovel.optical.sm.login.advanced.DirectCableConnTypeController;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.product.GatewayI;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The login of the node that the start's command line names, through the launcher's login classes. */
class LaunchLoginTest {

    @Test
    void theNodeOfTheCommandLineIsLoggedIn() throws Exception {
        Method parse = SiteManager.class.getDeclaredMethod("parseArguments", String[].class);
        parse.setAccessible(true);
        // The gateway port is the one StandIn.port() gives.
        parse.invoke(null, (Object) ("-loginNode NE1 product.Viking -gateway localhost " + StandIn.port()
            + " gateway.Viking -login ADMIN ADMIN").split(" "));
        // createProfile reads the fields that parseArguments has just set, so the two reflective
        // calls must come in this order.
        Method create = SiteManager.class.getDeclaredMethod("createProfile");
        create.setAccessible(true);
        PropertyList profile = (PropertyList) create.invoke(null);
        StandIn.context();
        GatewayI gateway = ConnectionController.createGateway(profile);
        // The gateway has to start before a product can be created on it.
        assertTrue(gateway.start());
        Viking product = (Viking) LoginController.createProduct(gateway, profile);
        product.startLogin(profile);
        // The shelf model may arrive after startLogin returns, so the test polls every 50 ms for
        // up to 10 s.
        for (int i = 0; i < 200 && product.getShelfModel() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(product.getShelfModel());
        assertEquals("NE1", product.getId());
        assertEquals("ADMIN", product.getUserId());
    }

    @Test
    void aDirectCablePortTypedAfterAHistoryEntryLeavesThatEntryAsItIs() throws Exception {
        StandIn.context();
        PropertyList entry = new PropertyList();
        entry.setProperty("SerialPort", "COM2");
        entry.setProperty("BitRate", "19200");
        ConnectionTypeControllerI cable = new DirectCableConnTypeController(true, "30", "false");
        CommonLoginDialogController dialog = new CommonLoginDialogController() {
            protected Window getParentFrame() { return null; }
            public CommonLoginDialog getView() { return null; }
            protected String getHelpTag() { return null; }
            protected boolean isViewVisible() { return false; }
            protected void setButtonState(boolean valid) { }
            protected String getProfileConnType() { return null; }
            protected String getProfileNEType() { return null; }
        };
        // getHistoricalData is overridden to offer the one entry, which the controller shows as
        // the selected item of its port box.
        cable.setConnectionInfoController(new CommonConnectionInformationPanelController(false, dialog) {
            @Override
            public List<PropertyList> getHistoricalData() {
                return List.of(entry);
            }
        });
        // The port combo box is taken to be component 1 of the panel; a change in the panel's
        // layout would move it.
        JComboBox ports = (JComboBox) cable.getView().getPanel().getComponent(1);
        // The history entry is selected first; the user then types another port.
        assertEquals("COM2", ports.getSelectedItem().toString());
        ((JTextField) ports.getEditor().getEditorComponent()).setText("COM3");
        // getLoginData must take the typed text COM3 rather than the selected history item, while
        // still taking the bit rate 19200 from that entry.
        PropertyList loginData = cable.getLoginData();
        assertEquals("COM3", loginData.getStringProperty("SerialPort"));
        assertEquals("19200", loginData.getStringProperty("BitRate"));
        // The history item in the box keeps COM2, so typing must not have rewritten it.
        assertEquals("COM2", ports.getItemAt(0).toString());
    }

    @Test
    void craftEthernetPickedBeforeItHadLoginDataShowsItsTelnetPort() throws Exception {
        StandIn.context();
        // The "23" passed here is the port the test expects back once the connection type is
        // picked.
        ConnectionTypeControllerI craft = new CraftConnTypeController(true, true, "23", "22", "true", "30", "false");
        CommonLoginDialogController dialog = new CommonLoginDialogController() {
            protected Window getParentFrame() { return null; }
            public CommonLoginDialog getView() { return null; }
            protected String getHelpTag() { return null; }
            protected boolean isViewVisible() { return false; }
            protected void setButtonState(boolean valid) { }
            protected String getProfileConnType() { return null; }
            protected String getProfileNEType() { return null; }
        };
        craft.setConnectionInfoController(new CommonConnectionInformationPanelController(false, dialog));
        // Picking the connection type tells the type's controller to announce its SSH choice.
        craft.notifySSHListener();
        // No login data was set beforehand, yet Port must still come out as the 23 given to the
        // constructor.
        assertEquals("23", craft.getLoginData().getStringProperty("Port"));
    }

    @Test
    void theComparatorDoesNotReadTheFirstListUnderTheSecondListsLock() {
        // pl1 has a Host value and pl0 has none, so compare must find them unequal.
        PropertyList pl1 = new PropertyList();
        pl1.setProperty("Host", "a");
        boolean[] reversed = new boolean[1];
        // pl0 records whether pl1's monitor is held at any moment while pl0 is being read.
        PropertyList pl0 = new PropertyList() {
            @Override
            public String getStringProperty(String key) {
                // The first pass locks pl0, then pl1; the reverse order can deadlock with it.
                reversed[0] |= Thread.holdsLock(pl1);
                return super.getStringProperty(key);
            }
        };
        assertNotEquals(0, new PropertyListComparator().compare(pl0, pl1));
        // False means pl0 was never read while pl1 was locked.
        assertFalse(reversed[0]);
    }
}
