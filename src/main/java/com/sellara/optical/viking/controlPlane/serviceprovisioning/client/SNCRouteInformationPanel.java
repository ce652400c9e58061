package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

/**
 * The routing information of an SNC in the add and edit SNC dialogs: the routing list (DTL set)
 * the SNC follows, "None" for none, whether the routes of that list are used exclusively, and the
 * maximum admin weight of its routes.
 */
public class SNCRouteInformationPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The first entry of the routing list combo: no routing list. */
    public static final String NONE = "None";

    private final ResourceAdapter bundle;
    private final String title;
    private final boolean exclusiveEnabled;

    private JLabel routingListLabel;
    private JComboBox<Object> routingListComboBox;
    private JCheckBox exclusiveCheckBox;
    private JLabel maxAdminWeightLabel;
    private JMarginTextField maxAdminWeightTextField;

    /**
     * @param exclusiveEnabled whether the exclusive choice is offered (the node supports it)
     */
    public SNCRouteInformationPanel(String title, ResourceAdapter bundle, boolean exclusiveEnabled) {
        this.title = title;
        this.bundle = bundle;
        this.exclusiveEnabled = exclusiveEnabled;
        initialize();
    }

    private void initialize() {
        if (title != null && !title.isEmpty()) {
            setBorder(new TitledBorder(null, title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
        }
        GridBagLayout layout = new GridBagLayout();
        // The label column is at least 80 pixels and does not grow; the combo column is at least
        // 100 pixels and takes the extra width.
        layout.columnWidths = new int[] {80, 100, 0};
        layout.columnWeights = new double[] {0.0, 1.0, Double.MIN_VALUE};
        setLayout(layout);

        routingListLabel = new JLabel(bundle.getStringSafely("sncRouteInformationPanel.routingList"));
        add(routingListLabel, constraints(0, 0, false));
        routingListComboBox = new JComboBox<Object>();
        // "None" is there from the start, so index 0 exists before any routing lists are set.
        routingListComboBox.addItem(NONE);
        add(routingListComboBox, constraints(1, 0, true));

        exclusiveCheckBox = new JCheckBox(bundle.getStringSafely("sncRouteInformationPanel.exclusive"));
        // When not offered the box is hidden as well as disabled. GridBagLayout skips hidden
        // components, so row 1 takes no space.
        exclusiveCheckBox.setEnabled(exclusiveEnabled);
        exclusiveCheckBox.setVisible(exclusiveEnabled);
        add(exclusiveCheckBox, constraints(1, 1, false));

        maxAdminWeightLabel = new JLabel(bundle.getStringSafely("sncRouteInformationPanel.maxAdminWeight"));
        add(maxAdminWeightLabel, constraints(0, 2, false));
        maxAdminWeightTextField = new JMarginTextField();
        add(maxAdminWeightTextField, constraints(1, 2, true));
    }

    private static GridBagConstraints constraints(int x, int y, boolean fill) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(5, 0, 5, 5);
        gc.gridx = x;
        gc.gridy = y;
        if (fill) {
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1.0;
        } else {
            // Labels in column 0 sit against their fields; the check box in column 1 sits at the
            // left.
            gc.anchor = x == 0 ? GridBagConstraints.EAST : GridBagConstraints.WEST;
        }
        return gc;
    }

    /** "None" followed by the routing lists, in the order given; "None" is selected. */
    public void setRoutingListValues(List<RoutingListsData> routingLists) {
        // Listeners on the combo see the removal and each addition; the selection ends on "None"
        // in every case.
        routingListComboBox.removeAllItems();
        routingListComboBox.addItem(NONE);
        if (routingLists != null) {
            for (RoutingListsData data : routingLists) {
                routingListComboBox.addItem(data);
            }
        }
        routingListComboBox.setSelectedIndex(0);
    }

    /**
     * Selects the routing list of the AID (such as DTLSET-1-5), or "None" for a null, empty,
     * "None" or NONE-... value. An AID the combo does not hold is added, so the SNC's current list
     * shows even when it is not offered for new SNCs.
     */
    public void setComboValue(String dtlSetAid) {
        // The prefix test ignores case, so "NONE-3" or "none" also select "None".
        if (dtlSetAid == null || dtlSetAid.trim().isEmpty() || NONE.equalsIgnoreCase(dtlSetAid)
                || dtlSetAid.toUpperCase().startsWith("NONE")) {
            // The combo is empty only if its items were removed from outside; "None" is put back
            // because setSelectedIndex(0) throws on an empty combo.
            if (routingListComboBox.getItemCount() == 0) {
                routingListComboBox.addItem(NONE);
            }
            routingListComboBox.setSelectedIndex(0);
            return;
        }
        for (int i = 0; i < routingListComboBox.getItemCount(); i++) {
            Object item = routingListComboBox.getItemAt(i);
            // Routing lists are matched by AID, other items (the "None" entry and added AIDs) by
            // their text. The match is exact and case-sensitive, and the value is not trimmed.
            String aid = item instanceof RoutingListsData ? ((RoutingListsData) item).getAid() : String.valueOf(item);
            if (dtlSetAid.equals(aid)) {
                routingListComboBox.setSelectedIndex(i);
                return;
            }
        }
        // The unknown AID is added as a plain String at the end, so a later call finds it by its
        // text and does not add it again.
        routingListComboBox.addItem(dtlSetAid);
        routingListComboBox.setSelectedItem(dtlSetAid);
    }

    /** The key of the routing list chosen ("None", a routing list, or an AID), or null. */
    public String getSelectedRoute() {
        Object item = routingListComboBox.getSelectedItem();
        // The item's toString(); an AID added by setComboValue comes back exactly as given.
        return item == null ? null : item.toString();
    }

    public JComboBox<Object> getRoutingListComboBox() {
        return routingListComboBox;
    }

    public JCheckBox getSncAddDialogRouteInfoExclusiveCheckBox() {
        return exclusiveCheckBox;
    }

    public JLabel getMaxAdminWeightLabel() {
        return maxAdminWeightLabel;
    }

    public JMarginTextField getMaxAdminWeightTextField() {
        return maxAdminWeightTextField;
    }

    /** Tells the listener of each change of the maximum admin weight. */
    public void addListenerToMaxAdmin(DocumentListener listener) {
        // Programmatic setText also notifies the listener, usually as a removal followed by an
        // insertion.
        maxAdminWeightTextField.getDocument().addDocumentListener(listener);
    }
}
