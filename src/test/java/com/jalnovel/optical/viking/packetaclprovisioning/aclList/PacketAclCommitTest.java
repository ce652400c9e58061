/*
 * Commits an edited packet ACL list and reads it back after a refresh. The list holds two rules. A
 * second test edits the first row in the dialog model and checks that the rule keeps its priority.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLController;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Committing an edited list deletes the shelf's list, enters each rule and commits it for the service chosen. */
class PacketAclCommitTest {

    @Test
    void theCommittedRulesReplaceTheList() throws Exception {
        Viking viking = StandIn.shared();
        PacketACLController acl = new PacketACLController(viking, new VikingSecurity(1, 2));
        // The edit model holds the rules that the commit command set sends.
        PacketAclListEditDialogModel edit = new PacketAclListEditDialogModel(
            new PacketAclListEditDialogController(viking, acl.getPacketAclListController()), viking, new SortedTableMap());
        Vector<PacketAclListEditDialogTableModel> rules = new Vector<>();
        // The first argument is the priority. The same argument order is used by
        // aclDialogEditOperation below.
        rules.add(new PacketAclListEditDialogTableModel("1", "IPV4", "24", "192.168.1.0", "0", "0", "0", "", "0", "0", "DENY", "UDP"));
        rules.add(new PacketAclListEditDialogTableModel("2", "IPV4", "0", "", "0", "0", "0", "", "0", "0", "ALLOW", "TCP"));
        edit.setAclList(rules);
        CompletableFuture<Object> done = new CompletableFuture<>();
        // Both outcomes complete the future: "COMPLD" on success, or the failing command's text
        // and error, which then show in the assertion message.
        PacketACLListCommitCommandSet commit = new PacketACLListCommitCommandSet(edit) {
            public void completed() { done.complete("COMPLD"); }
            public void handleError(InputCommand command, String error) { done.complete(command.getCommandText() + " " + error); }
        };
        // The service choice is given before send.
        commit.addCommand("TEMPORARY");
        commit.send();
        // Waits up to 30 seconds for the commit to finish.
        assertEquals("COMPLD", done.get(30, TimeUnit.SECONDS));

        BasicTableModel list = (BasicTableModel) acl.getPacketAclListController().getModel();
        acl.getPacketAclListController().refreshHandler();
        // Polls up to 10 seconds until the first row's source IP reads 192.168.1.0. The row count
        // check avoids reading an empty table.
        for (int i = 0; i < 200 && !"192.168.1.0".equals(list.getRowCount() > 0 ? list.getValue(0, 2) : null); i++) {
            Thread.sleep(50);
        }
        assertEquals(2, list.getRowCount());
        // Reads columns 0, 2, 3, 6 and 11 of the first row: priority, source IP, prefix, protocol
        // and action, as the expected string shows.
        assertEquals("1 192.168.1.0 24 UDP DENY", list.getValue(0, 0) + " " + list.getValue(0, 2) + " "
            + list.getValue(0, 3) + " " + list.getValue(0, 6) + " " + list.getValue(0, 11));
    }

    @Test
    void anEditedRuleStaysInItsRow() throws Exception {
        Viking viking = StandIn.shared();
        PacketACLController acl = new PacketACLController(viking, new VikingSecurity(1, 2));
        PacketAclListEditDialogModel edit = new PacketAclListEditDialogModel(
            new PacketAclListEditDialogController(viking, acl.getPacketAclListController()), viking, new SortedTableMap());
        Vector<PacketAclListEditDialogTableModel> rules = new Vector<>();
        rules.add(new PacketAclListEditDialogTableModel("1", "IPV4", "24", "192.168.1.0", "0", "0", "0", "", "0", "0", "DENY", "UDP"));
        rules.add(new PacketAclListEditDialogTableModel("2", "IPV4", "0", "", "0", "0", "0", "", "0", "0", "ALLOW", "TCP"));
        edit.setAclList(rules);
        // as the dialog edits the first row: its model row, then the new values
        edit.aclDialogEditOperation("0", "IPV4", "24", "192.168.2.0", "0", "0", "0", "", "0", "0", "DENY", "UDP");
        assertEquals("1 192.168.2.0", edit.getAclEntry(0).getPriority() + " " + edit.getAclEntry(0).getSrcip());
    }
}
