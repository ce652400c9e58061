/*
 * Drives the roll wizard through its Swing view. It retrieves the connection of slot 12 port 1 and
 * checks that an ODU2 port is refused as the rolled port. It then checks that slot 12 port 2 is
 * accepted. Every widget access runs on the event thread through invokeAndWait. The retrieve
 * answers elsewhere, so the table is polled before it is read.
 */
package com.jalnovel.optical.viking.istr;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.wizard.WFWView;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The roll of the multiplexer's first OC48 line onto its second: its connection retrieved, the rolled port validated. */
class IstrWizardTest {

    /**
     * Walks depth first and keeps searching inside a component that matched, so nested matches are
     * found too. Results come in the order a panel's components are laid out.
     */
    private static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) found.add(type.cast(k));
            if (k instanceof Container) find((Container) k, type, found);
        }
        return found;
    }

    /**
     * Matches items by their string form and fails the test, naming the box, when the item is not
     * offered.
     */
    private static void pick(JComboBox<?> box, String item) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (String.valueOf(box.getItemAt(i)).equals(item)) { box.setSelectedIndex(i); return; }
        }
        fail(item + " not offered in " + box.getName());
    }

    /**
     * Combo boxes are told apart by component name, such as "Slot:". orElseThrow fails when no box
     * has that name.
     */
    private static JComboBox<?> box(Container filter, String name) {
        return find(filter, JComboBox.class, new ArrayList<>()).stream().filter(b -> name.equals(b.getName())).findFirst().orElseThrow();
    }

    @Test
    void theConnectionOfTheInitialPortRollsOntoTheRolledPort() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        // Equipment and facilities are refreshed first, so the wizard's slot and port boxes have
        // entries to pick from.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelf.getEquipmentModel())));
        WFWView[] made = new WFWView[1];
        // The view is built on the event thread. The one-element array carries it out of the
        // lambda, which can only capture effectively final locals.
        SwingUtilities.invokeAndWait(() -> made[0] = (WFWView) new IstrWizard(viking).getView());
        WFWView view = made[0];
        IstrConnectionFilter initial = find(view, IstrConnectionFilter.class, new ArrayList<>()).get(0);
        SwingUtilities.invokeAndWait(() -> {
            pick(box(initial, "Slot:"), "12");
            pick(box(initial, "Port:"), "1");
            assertEquals("1 to 48", initial.getChannelComboBox().getSelectedItem());
            initial.getRetrieveBtn().doClick();
        });
        JTable table = find(view, JTable.class, new ArrayList<>()).get(0);
        // Waits up to 200 × 50 ms = 10 seconds for the retrieved connection to reach the table.
        for (int i = 0; i < 200 && table.getRowCount() == 0; i++) Thread.sleep(50);
        // An empty task flushes events already queued, so the row counts checked next are settled.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, table.getRowCount());
        // Column 2 holds a ConstantI, and its key is compared as a string.
        assertEquals("STS1", String.valueOf(((com.jalnovel.optical.equipment.ConstantI) table.getModel().getValueAt(0, 2)).getKey()));

        SwingUtilities.invokeAndWait(() -> view.getNextButton().doClick());
        IstrEquipmentFilter rolled = find(view, IstrEquipmentFilter.class, new ArrayList<>()).get(0);
        SwingUtilities.invokeAndWait(() -> {
            pick(box(rolled, "Slot:"), "11");
            pick(box(rolled, "Port:"), "1");
            // Choosing slot 11 port 1 must disable Next and leave exactly one error, NoRollOver.
            assertFalse(view.getNextButton().isEnabled(), "an ODU2 port has no STS channel to take the roll");
            assertEquals(List.of("NoRollOver"), rolled.getErrorList());
            // Slot 12 port 2 carries the same 1 to 48 channel range as the initial port, which is
            // what enables Next here.
            pick(box(rolled, "Slot:"), "12");
            pick(box(rolled, "Port:"), "2");
            assertEquals("1 to 48", rolled.getSelectedChannel());
            assertTrue(view.getNextButton().isEnabled());
            view.getNextButton().doClick();
        });
        assertTrue(rolled.getErrorList().isEmpty());
    }
}
