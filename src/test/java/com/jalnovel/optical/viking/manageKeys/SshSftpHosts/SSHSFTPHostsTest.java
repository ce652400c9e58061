package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The SSH/SFTP hosts tab shows the hosts its refresh retrieves. */
class SSHSFTPHostsTest {

    @Test
    void refreshFillsTheTable() throws Exception {
        VikingSecurity security = new VikingSecurity(1, 2);
        SSHSFTPHostsController controller = new SSHSFTPHostsController(StandIn.shared(), security,
            new ManageKeysController(StandIn.shared(), security));
        SSHSFTPHostsView view = (SSHSFTPHostsView) controller.getView();
        assertNull(StandIn.run(new RefreshSSHSFTPHostDetails(controller.getModel(), security)));
        assertEquals(1, view.getTable().getRowCount());
        assertEquals("SHELF-1 10.0.0.40 RSA 22 0a:1b:2c:3d", view.getTable().getValueAt(0, 0) + " "
            + view.getTable().getValueAt(0, 1) + " " + view.getTable().getValueAt(0, 2) + " "
            + view.getTable().getValueAt(0, 3) + " " + view.getTable().getValueAt(0, 4));
    }
}
