/*
 * Builds a test access connection model over the shared session's shelf, opens the Test Toolkit on
 * member shelf 1, and checks each change to its sessions three ways: the view's table row count, a
 * fresh refresh read back through refreshed, and the last status line. Sessions are added and
 * edited through the model and deleted through the view's Delete button. Each change is awaited by
 * polling with waitFor, since the model is updated only when replies arrive. The second test
 * checks how AU4-mapped payload AIDs become STS AIDs. The helpers button and table search the
 * component tree depth first.
 */
package com.jalnovel.optical.viking.testtoolkit;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.testtoolkit.testAccessChannel.TestAccessChannelModel;
import com.jalnovel.optical.viking.testtoolkit.testaccess.Constants;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TL1TestAccessCommand;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TL1TestAccessPTSSessionAdd;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessConnectionModel;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessSession;
import java.awt.Component;
import java.awt.Container;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The Test Toolkit: the test access sessions of the shelf's test port, one added, edited and deleted, each change read back by a refresh and told done on the status line. */
class TestToolkitTest {

    @Test
    void sessionsListAndOneIsAddedEditedAndDeleted() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        TestAccessConnectionModel model = new TestAccessConnectionModel(viking, shelf.getEquipmentModel(), shelf.getCrossConnectModel());
        // Gives the connection model a new channel model before the application is built on it.
        model.setTACModel(new TestAccessChannelModel());
        TestToolKitApplication app = new TestToolKitApplication(shelf.getMemberShelfModel().getMemberShelf(1), model);
        // The table is found before start, so the same JTable is polled while the first retrieve
        // fills it; table returns null if the view holds none.
        JTable table = table(app.getView());
        app.start();
        waitFor(() -> table.getRowCount() == 2);
        // refreshed sorts its entries, so this order is alphabetical and not the element's.
        assertEquals("[PKTIWF-1-16-1-1>PKTIWF-1-17-1-1 MONE, PKTIWF-1-16-1-2>PKTIWF-1-17-1-2 MONF]", refreshed(model));

        // the session that the add dialog makes of a test access port and an end point
        TestAccessSession added = new TestAccessSession(endPoint(shelf, "PKTIWF-1-16-1-3"), null,
            endPoint(shelf, "PKTIWF-1-17-1-3"), Constants.MONE, null, null);
        // The logged TL1 string of the add command must name both AIDs, the end point followed by
        // a colon; a separate command is built for each check.
        assertTrue(new TL1TestAccessPTSSessionAdd(model, added).getTL1StringToLog().contains("PKTIWF-1-17-1-3:")
            && new TL1TestAccessPTSSessionAdd(model, added).getTL1StringToLog().contains("PKTIWF-1-16-1-3"));
        // add sends the session, and the table reaching three rows shows that the reply was
        // applied.
        model.add(added);
        waitFor(() -> table.getRowCount() == 3);
        assertTrue(refreshed(model).contains("PKTIWF-1-16-1-3>PKTIWF-1-17-1-3 MONE"));

        // Finds the session on test access port PKTIWF-1-16-1-1; get throws if it is absent.
        TestAccessSession first = model.getModelData().stream()
            .filter(s -> s.getTestAccessPortEndPoint().toString().equals("PKTIWF-1-16-1-1")).findFirst().get();
        // as the edit dialog does once the user confirms
        app.getTAController().freezeScreen("Editing the test access session...");
        // The replacement keeps the first session's ports and rate and changes only its mode, from
        // MONE to MONF.
        model.edit(first, new TestAccessSession(first.getTestAccessPortEndPoint(), null, first.getConnectionEndPoint(),
            Constants.MONF, first.getRate(), null));
        waitFor(() -> model.getModelData().stream().anyMatch(s -> s.getMode() == Constants.MONF
            && s.getTestAccessPortEndPoint().toString().equals("PKTIWF-1-16-1-1")));
        // The last status entry becomes the text given to freezeScreen with Done appended, which
        // shows the edit finished its screen cycle.
        waitFor(() -> StandIn.statuses.get(StandIn.statuses.size() - 1).equals("Editing the test access session...Done"));
        assertTrue(refreshed(model).contains("PKTIWF-1-16-1-1>PKTIWF-1-17-1-1 MONF"));

        // Selects the row whose first column is PKTIWF-1-16-1-2, so that the Delete button acts on
        // that session.
        for (int row = 0; row < table.getRowCount(); row++) {
            if (table.getValueAt(row, 0).toString().equals("PKTIWF-1-16-1-2")) {
                table.setRowSelectionInterval(row, row);
            }
        }
        // button returns null if no Delete button is found, and this line then throws; doClick
        // runs the action as a user click would.
        button(app.getView(), "Delete").doClick();
        waitFor(() -> table.getRowCount() == 2);
        waitFor(() -> StandIn.statuses.get(StandIn.statuses.size() - 1).equals("Deleting the test access session...Done"));
        // The two remaining sessions are the edited first one and the added one, sorted.
        assertEquals("[PKTIWF-1-16-1-1>PKTIWF-1-17-1-1 MONF, PKTIWF-1-16-1-3>PKTIWF-1-17-1-3 MONE]", refreshed(model));
    }

    @Test
    void au4MappedPayloadsOfDifferentTug3sNameDifferentSts() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        TestAccessConnectionModel model = new TestAccessConnectionModel(viking, shelf.getEquipmentModel(), shelf.getCrossConnectModel());
        // A session add command is built here only to reach its AU4 conversion.
        TL1TestAccessCommand command = new TL1TestAccessPTSSessionAdd(model, new TestAccessSession(
            endPoint(shelf, "PKTIWF-1-16-1-3"), null, endPoint(shelf, "PKTIWF-1-17-1-3"), Constants.MONE, null, null));
        FacilityI port = shelf.getEquipmentModel().getFacilityModel().getFacility("ETH-1-17-1");
        // AU4 2, TUG3 1 is the fourth STS of the port, AU4 1, TUG3 2 its second
        assertEquals("ETH-1-17-1-4", command.convertFromAU4MappedPayloadString(port, "ETH-1-17-1-2-1"));
        // Both expectations fit three TUG3s per AU4: (2 − 1) × 3 + 1 = 4 and (1 − 1) × 3 + 2 = 2.
        assertEquals("ETH-1-17-1-2", command.convertFromAU4MappedPayloadString(port, "ETH-1-17-1-1-2"));
    }

    /**
     * Searches depth first for the first button whose text equals the label exactly, and returns
     * null if none matches.
     */
    private static AbstractButton button(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
            return (AbstractButton) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                AbstractButton b = button(k, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** @return the sessions that a refresh reads from the element, each its test access port, end point and mode, in order */
    private static String refreshed(TestAccessConnectionModel model) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        RetrievalObserver observer = new RetrievalObserver() {
            public void retrievalProgress(SharedModel m, String message) { }
            public void retrievalCompleted(SharedModel m) { done.complete(null); }
            public void retrievalError(SharedModel m, ModelError error) { done.complete(error); }
        };
        // The observer is added before refresh so the completion cannot be missed, and it is
        // removed afterwards so observers do not pile up on the model across calls.
        model.add(observer);
        model.refresh();
        // A retrieval error completes the future with its ModelError, so null means the retrieval
        // completed; get fails after ten seconds.
        assertNull(done.get(10, TimeUnit.SECONDS));
        model.remove(observer);
        // A TreeSet sorts the entries and drops duplicates, so the string does not depend on the
        // model's order.
        return new TreeSet<>(model.getModelData().stream().map(s -> s.getTestAccessPortEndPoint() + ">"
            + s.getConnectionEndPoint() + " " + s.getMode()).collect(Collectors.toList())).toString();
    }

    /**
     * Builds an end point as the add dialog does: the facility for the AID, the equipment that
     * holds it, and the payload rate mapped from the facility's rate name.
     */
    private static EndPoint endPoint(VikingShelfModel shelf, String aid) {
        EquipmentModel equipment = shelf.getEquipmentModel();
        FacilityI facility = equipment.getFacilityModel().getFacility(aid);
        return new EndPoint(equipment.findEquipment(facility), facility, null,
            equipment.getAdapter().getPayloadRate(facility.getRate().toString()));
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, and stops once the condition holds; the
     * final assert evaluates it once more and fails if it still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first JTable found depth first in the component tree, or null if there is none.
     */
    private static JTable table(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                JTable t = table(k);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
