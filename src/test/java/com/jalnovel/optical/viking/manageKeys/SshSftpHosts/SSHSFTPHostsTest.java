/*
 * Exercises the SSH/SFTP hosts controller through its operations. A refresh fills the model with
 * two hosts. An added host appears, and after a delete and a refresh only the original two remain.
 * For a user whose info is level 3, choosing shelf 2 in the selector triggers the refresh.
 * Afterwards Add ends disabled and Refresh enabled. Hosts are compared through a sorted string, so
 * their order in the model does not matter.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The SSH/SFTP hosts tab shows the hosts its refresh retrieves; a host added shows, a host deleted goes. */
class SSHSFTPHostsTest {

    /**
     * Shared by the first two tests. The third test builds its own security object so that setInfo
     * does not touch this one.
     */
    private final VikingSecurity security = new VikingSecurity(1, 2);

    @Test
    void refreshFillsTheTable() throws Exception {
        SSHSFTPHostsController controller = new SSHSFTPHostsController(StandIn.shared(), security,
            new ManageKeysController(StandIn.shared(), security));
        // A null result from StandIn.run is what each operation in this class is expected to
        // return.
        assertNull(StandIn.run(new RefreshSSHSFTPHostDetails(controller.getModel(), security)));
        // Each entry is aid, IP, key type, SSH port and MD5 fingerprint, sorted as strings.
        assertEquals("[1 10.0.0.40 RSA 22 0a:1b:2c:3d, 1 10.0.0.42 ECDSA 830 5a:6b:7c:8d]", hosts(controller));
    }

    @Test
    void anAddedHostShowsAndADeletedHostGoes() throws Exception {
        SSHSFTPHostsController controller = new SSHSFTPHostsController(StandIn.shared(), security,
            new ManageKeysController(StandIn.shared(), security));
        SSHSFTPHosts host = new SSHSFTPHosts();
        // An IPv6 address, written fully expanded as the host list reports it.
        host.sethostIP("FD00:0:0:0:0:0:0:41");
        host.setsshPort("22");
        host.setPublicKey("AAAAB3NzaC1yc2EAAAADAQAB");
        host.setAid("SHELF-1");
        assertNull(StandIn.run(new AddSSHSFTPHostOperation(controller.getModel(), security, host)));
        // No key type is set on the added host, so its key type prints as "null". The check uses
        // contains because the fingerprint at the end is not asserted.
        assertTrue(hosts(controller).contains("1 FD00:0:0:0:0:0:0:41 null 22"), hosts(controller));
        // The delete carries no model, so the refresh that follows is what brings the table back
        // in line with the shelf.
        assertNull(StandIn.run(new DeleteSSHSFTPHostsOperation(StandIn.shared(), "SHELF-1", null, host)));
        assertNull(StandIn.run(new RefreshSSHSFTPHostDetails(controller.getModel(), security)));
        assertEquals(2, controller.getModel().getHosts().size(), hosts(controller));
        assertFalse(hosts(controller).contains("FD00"));
    }

    /** A user of level 3 may read the hosts but not change them: after a refresh, Refresh stays on and Add goes off. */
    @Test
    void aReadingUserCanRefreshAgain() throws Exception {
        VikingSecurity reader = new VikingSecurity(1, 2);
        // Sets the user's level to 3, the read-only level that the later assertions depend on.
        reader.setInfo("3");
        SSHSFTPHostsController controller = new SSHSFTPHostsController(StandIn.shared(), reader,
            new ManageKeysController(StandIn.shared(), reader));
        SSHSFTPHostsView view = (SSHSFTPHostsView) controller.getView();
        // Registers the listeners, so a shelf chosen in the selector starts a refresh.
        controller.addListener();
        ShelfSelector selector = view.getShelfSelectorPanel().getShelfSelector();
        MemberShelf[] second = new MemberShelf[1];
        // Polls up to 10 seconds for shelf 2 to appear among the selector's shelves. The shelves
        // load after the view is built.
        for (int i = 0; i < 200 && second[0] == null; i++) {
            Thread.sleep(50);
            for (MemberShelf shelf : selector.getAllShelves()) {
                if (shelf.getShelfNumber() == 2) {
                    second[0] = shelf;
                }
            }
        }
        // shelf 2 runs 12.80, a release that has the hosts; choosing it refreshes them
        SwingUtilities.invokeAndWait(() -> selector.setSelectedItem(second[0]));
        // Add starts enabled and goes off once the refresh finishes for this user, so the loop
        // waits for that change.
        for (int i = 0; i < 200 && view.getAddButton().isEnabled(); i++) {
            Thread.sleep(50);
        }
        // Flushes the event queue so both button states are final before they are read.
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(view.getAddButton().isEnabled());
        assertTrue(view.getRefreshPanel().getButton().isEnabled());
    }

    /**
     * Copies each host into one line and sorts the lines, so the string does not depend on the
     * model's order.
     */
    private static String hosts(SSHSFTPHostsController controller) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (SSHSFTPHosts h : controller.getModel().getHosts()) {
            rows.add(h.getAid() + " " + h.gethostIP() + " " + h.getKeyType() + " " + h.getSshPort() + " " + h.getmd5Fingerprint());
        }
        java.util.Collections.sort(rows);
        return rows.toString();
    }
}
