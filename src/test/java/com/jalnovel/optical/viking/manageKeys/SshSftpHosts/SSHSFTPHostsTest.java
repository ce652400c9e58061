package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The SSH/SFTP hosts tab shows the hosts its refresh retrieves; a host added shows, a host deleted goes. */
class SSHSFTPHostsTest {

    private final VikingSecurity security = new VikingSecurity(1, 2);

    @Test
    void refreshFillsTheTable() throws Exception {
        SSHSFTPHostsController controller = new SSHSFTPHostsController(StandIn.shared(), security,
            new ManageKeysController(StandIn.shared(), security));
        assertNull(StandIn.run(new RefreshSSHSFTPHostDetails(controller.getModel(), security)));
        assertEquals("[1 10.0.0.40 RSA 22 0a:1b:2c:3d, 1 10.0.0.42 ECDSA 830 5a:6b:7c:8d]", hosts(controller));
    }

    @Test
    void anAddedHostShowsAndADeletedHostGoes() throws Exception {
        SSHSFTPHostsController controller = new SSHSFTPHostsController(StandIn.shared(), security,
            new ManageKeysController(StandIn.shared(), security));
        SSHSFTPHosts host = new SSHSFTPHosts();
        host.sethostIP("FD00:0:0:0:0:0:0:41");
        host.setsshPort("22");
        host.setPublicKey("AAAAB3NzaC1yc2EAAAADAQAB");
        host.setAid("SHELF-1");
        assertNull(StandIn.run(new AddSSHSFTPHostOperation(controller.getModel(), security, host)));
        // The added host shows before any refresh, with no key type.
        assertTrue(hosts(controller).contains("1 FD00:0:0:0:0:0:0:41 null 22"), hosts(controller));
        assertNull(StandIn.run(new DeleteSSHSFTPHostsOperation(StandIn.shared(), "SHELF-1", null, host)));
        // After the delete, a refresh must show only the two hosts retrieved at the start.
        assertNull(StandIn.run(new RefreshSSHSFTPHostDetails(controller.getModel(), security)));
        assertEquals(2, controller.getModel().getHosts().size(), hosts(controller));
        assertFalse(hosts(controller).contains("FD00"));
    }

    /**
     * Each host becomes aid, address, key type, port and MD5 fingerprint. Rows are sorted so the
     * result does not depend on retrieve order.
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
