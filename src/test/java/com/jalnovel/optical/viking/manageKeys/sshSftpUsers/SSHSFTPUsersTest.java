/*
 * Builds the SSH/SFTP users controller and view for a VikingSecurity given setInfo("5"). The test
 * waits for the shelf selector to list shelf 2, selects that shelf on the Swing thread, and waits
 * until the user list exists and retrieval has finished. It then runs a RtrvSshSftpUsersOperations
 * for SHELF-9 with the controller added as listener and expects a non-null result. Finally it
 * checks that Add turns off while the refresh button stays enabled.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The SSH/SFTP users tab offers its changes only while its last refresh held. */
class SSHSFTPUsersTest {

    @Test
    void aFailedRefreshTurnsAddOff() throws Exception {
        VikingSecurity admin = new VikingSecurity(1, 2);
        admin.setInfo("5");
        SSHSFTPUsersController controller = new SSHSFTPUsersController(StandIn.shared(), admin,
            new ManageKeysController(StandIn.shared(), admin));
        SSHSFTPUsersView view = (SSHSFTPUsersView) controller.getView();
        controller.addListener();
        ShelfSelector selector = view.getShelfSelectorPanel().getShelfSelector();
        // A one-element array lets the polling loop record the shelf and the later lambda read it.
        // A local variable reassigned in the loop could not be captured by the lambda.
        MemberShelf[] second = new MemberShelf[1];
        // Shelves arrive in the background, and up to 200 polls of 50 ms are allowed. If shelf 2
        // never appears, second[0] stays null and null is what gets selected.
        for (int i = 0; i < 200 && second[0] == null; i++) {
            Thread.sleep(50);
            for (MemberShelf shelf : selector.getAllShelves()) {
                if (shelf.getShelfNumber() == 2) {
                    second[0] = shelf;
                }
            }
        }
        // shelf 2 runs 12.80, a release that has the users; choosing it refreshes them
        SwingUtilities.invokeAndWait(() -> selector.setSelectedItem(second[0]));
        // The loop ends only once both hold: the user list is non-null and isRetrievalFinished is
        // true. It gives up after about 10 seconds.
        for (int i = 0; i < 200 && (controller.getModel().getSshSftpUserList() == null
                || !controller.getModel().isRetrievalFinished()); i++) {
            Thread.sleep(50);
        }
        // An empty invokeAndWait returns only after events already queued on the Swing thread have
        // run. This means button changes posted by the controller are applied before the
        // assertion.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(view.getAddButton().isEnabled());
        // a refresh of a shelf that the element does not have is denied
        RtrvSshSftpUsersOperations refresh = new RtrvSshSftpUsersOperations(controller.getModel(), admin);
        refresh.setAID("SHELF-9");
        // The controller is registered as listener so that this refresh's outcome reaches it and,
        // through it, the view.
        refresh.add(controller);
        assertNotNull(StandIn.run(refresh));
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(view.getAddButton().isEnabled());
        assertTrue(view.getRefreshPanel().getButton().isEnabled());
    }
}
