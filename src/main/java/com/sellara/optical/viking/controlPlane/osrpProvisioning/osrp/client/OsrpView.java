/*
 * Panel that shows the OSRP instance of one shelf in read-only fields, above add, edit and delete
 * buttons. The constructor stores the product and calls initialize. That method stacks a shelf
 * selector with a retrieve button, a titled details grid, a vertical filler and the button row.
 * The buttons, shelf selector and refresh panel are built lazily by their getters, which the
 * layout methods call. They therefore exist once construction returns, and each getter returns
 * that same instance afterwards. The panel wires no listeners: other code reaches the widgets
 * through the getters, writes the detail fields, shows or hides the UDP port row with
 * setUdpPortVisible and empties the fields with clearDetails.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The OSRP tab of the OSRP provisioning application: the OSRP instance (OSRP-shelf-node) of the
 * selected shelf, with the buttons that create, edit and delete it. The {@link OsrpController}
 * fills it and reacts to its buttons.
 */
public class OsrpView extends JPanel implements OsrpResourceAdapter, OsrpConstants {

    private static final long serialVersionUID = -1757713624592373620L;

    /**
     * Needed to build the shelf selector and its selection filter.
     */
    private final Viking product;

    /**
     * These stay null until the matching getter first runs, which is why code in this class goes
     * through the getters.
     */
    private ShelfSelectorPanel shelfSelectorPanel;
    private JButton retrieveButton;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JRefreshPanel refreshPanel;

    /**
     * Built during field initialization, before the constructor body runs initialize, so the
     * layout methods find them ready.
     */
    private final JMarginTextField aidTextField = readOnlyField();
    private final JMarginTextField nodeNameTextField = readOnlyField();
    private final JMarginTextField udpPortTextField = readOnlyField();
    private final JMarginTextField tl1IpAddrTextField = readOnlyField();
    private final JMarginTextField typeTextField = readOnlyField();

    /** The labels and fields of the UDP port, which only photonic and provisioning only shelves use. */
    private JLabel udpPortLabel;

    public OsrpView(Viking product) {
        super(new GridBagLayout());
        this.product = product;
        initialize();
    }

    private static JMarginTextField readOnlyField() {
        // Every detail field is read-only. GridBagLayout falls back to the 150 by 20 minimum size
        // when the panel is narrower than the 200-pixel preferred width.
        JMarginTextField field = new ControlPlaneHelper.CPJMarginTextField();
        field.setEditable(false);
        field.setPreferredSize(new Dimension(200, 20));
        field.setMinimumSize(new Dimension(150, 20));
        return field;
    }

    private void initialize() {
        // The panel is four rows in one column: selector and retrieve button, details, an empty
        // filler, and the buttons. The first, second and fourth rows stretch horizontally.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        gc.insets = new Insets(5, 3, 10, 10);
        add(getShelfRetrievePanel(), gc);

        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        gc.insets = new Insets(0, 3, 0, 6);
        add(getDetailsPanel(), gc);

        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 2;
        // The filler in row 2 is the only component with vertical weight. It takes all extra
        // height and so keeps the button row at the bottom.
        gc.weighty = 1.0;
        add(new JPanel(), gc);

        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 3;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.SOUTH;
        gc.weightx = 1.0;
        gc.insets = new Insets(0, 5, 5, 10);
        add(getButtonsPanel(), gc);
    }

    private JPanel getShelfRetrievePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 3, 0, 6);
        panel.add(getShelfSelectorPanel(), gc);
        gc = new GridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.weightx = 1.0;
        // The 16-pixel top inset lowers the retrieve button relative to the selector, whose label
        // sits above it (LabelLocation.TOP).
        gc.insets = new Insets(16, 4, 0, 0);
        panel.add(getRetrieveButton(), gc);
        return panel;
    }

    private JPanel getDetailsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(bundle.getStringSafely("Title.OsrpDetails")));
        // Unlike the other labels, this one is kept in a field so setUdpPortVisible can hide it
        // together with its text field.
        udpPortLabel = new JLabel(UDP_PORT + ":");
        // Label and field pairs in display order. The loop puts labels right-aligned in column 0
        // and fields left-aligned in column 1.
        Object[][] rows = {
                {new JLabel(bundle.getStringSafely("label.OsrpInstance") + ":"), aidTextField},
                {new JLabel(NODE_NAME + ":"), nodeNameTextField},
                {new JLabel(CP_TYPE + ":"), typeTextField},
                {new JLabel(TL1_IP_ADDR + ":"), tl1IpAddrTextField},
                {udpPortLabel, udpPortTextField}};
        int row = 0;
        for (Object[] entry : rows) {
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = row;
            gc.anchor = GridBagConstraints.EAST;
            gc.insets = new Insets(2, 4, 2, 4);
            panel.add((JComponent) entry[0], gc);
            gc = new GridBagConstraints();
            gc.gridx = 1;
            gc.gridy = row;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(2, 4, 2, 4);
            panel.add((JComponent) entry[1], gc);
            row++;
        }
        // An empty panel in column 2 with horizontal weight absorbs extra width, so the label and
        // field columns stay at the left.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 1.0;
        panel.add(new JPanel(), gc);
        return panel;
    }

    private JPanel getButtonsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        // Add, edit and delete take columns 0 to 2. The refresh panel then takes column 3
        // (buttons.length), anchored east and given all the extra width.
        JButton[] buttons = {getAddButton(), getEditButton(), getDeleteButton()};
        for (int i = 0; i < buttons.length; i++) {
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = i;
            gc.gridy = 0;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(0, 4, 0, 0);
            panel.add(buttons[i], gc);
        }
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = buttons.length;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.EAST;
        gc.weightx = 1.0;
        gc.insets = new Insets(0, 4, 0, 0);
        panel.add(getRefreshPanel(), gc);
        // The refresh panel's own button is sized along with the three action buttons.
        Component[] sized = {getAddButton(), getEditButton(), getDeleteButton(), getRefreshPanel().getButton()};
        WidgetUtilities.matchWidth(sized, 75, 21);
        return panel;
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        // The selector is created once, and later calls from initialize and from other code all
        // get this instance. The two shelf-selector calls below have already been made on it.
        if (shelfSelectorPanel == null) {
            shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product),
                    ShelfSelectorPanel.LabelLocation.TOP);
            shelfSelectorPanel.getShelfSelector().registerChanges();
            shelfSelectorPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return shelfSelectorPanel;
    }

    public JButton getRetrieveButton() {
        if (retrieveButton == null) {
            retrieveButton = new JButton(bundle.getStringSafely("Button.Retrieve"));
        }
        return retrieveButton;
    }

    public JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton(bundle.getStringSafely("Button.Add"));
        }
        return addButton;
    }

    public JButton getEditButton() {
        if (editButton == null) {
            editButton = new JButton(bundle.getStringSafely("Button.Edit"));
        }
        return editButton;
    }

    public JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new JButton(bundle.getStringSafely("Button.Delete"));
        }
        return deleteButton;
    }

    public JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            refreshPanel = new JRefreshPanel();
            refreshPanel.setName("UpdatePanel");
        }
        return refreshPanel;
    }

    public JMarginTextField getAidTextField() {
        return aidTextField;
    }

    public JMarginTextField getNodeNameTextField() {
        return nodeNameTextField;
    }

    public JMarginTextField getUdpPortTextField() {
        return udpPortTextField;
    }

    public JMarginTextField getTL1IpAddrTextField() {
        return tl1IpAddrTextField;
    }

    public JMarginTextField getTypeTextField() {
        return typeTextField;
    }

    /** Shows the UDP port row only for photonic and provisioning only shelves. */
    public void setUdpPortVisible(boolean visible) {
        // udpPortLabel is assigned by getDetailsPanel during construction, so it is not null here.
        // Only the row's visibility changes, not its text.
        udpPortLabel.setVisible(visible);
        udpPortTextField.setVisible(visible);
    }

    /** Empties the details. */
    public void clearDetails() {
        // Only the texts are cleared; the UDP port row keeps its current visibility.
        aidTextField.setText("");
        nodeNameTextField.setText("");
        udpPortTextField.setText("");
        tl1IpAddrTextField.setText("");
        typeTextField.setText("");
    }
}
