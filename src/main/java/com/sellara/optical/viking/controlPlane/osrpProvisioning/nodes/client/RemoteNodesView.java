/*
 * Lays out a panel with four parts. Along the top, across both columns, is the selection strip:
 * the shelf selector, the locality and state filter combos, and Retrieve. Below it sit the
 * scrolled table on the left and the read-only node details on the right, with the refresh panel
 * at the bottom right. Widgets are built lazily by their getters, each at most once, so callers
 * get the same instance whatever the order. Both combos share one listener that rebuilds the table
 * filter on every new selection. handleComponentDisplay shows or hides the OTN-only capability
 * boxes, and cleanUp detaches the shared listener.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionFilter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The remote nodes part of the OSRP Nodes tab: the OSRP nodes the selected shelf knows, in a table
 * that can be narrowed to one locality (neighbor or remote) and one blocked operational state, with
 * the details of the selected node beside it. The {@link RemoteNodesController} fills it.
 */
public class RemoteNodesView extends JPanel implements OsrpResourceAdapter, OsrpConstants {

    private static final long serialVersionUID = -2364418016640779214L;

    /** Table definition keys (remoteNodes.TableView.*) in the OSRP bundle. */
    private static final String TABLE_PREFIX = "remoteNodes.";

    /**
     * Must be set before initialize runs, since building the shelf selector and its selection
     * filter uses it.
     */
    private final Viking product;

    private ShelfSelectorPanel shelfSelectorPanel;
    private JComboBox<String> sourceComboBox;
    private JComboBox<String> opStateComboBox;
    private JButton retrieveButton;
    private JRefreshPanel refreshPanel;

    private RemoteNodesTableModel tableModel;
    private SiteManagerTable table;

    /**
     * Field initializers run before the constructor body, so every details field exists when
     * initialize lays out the details panel.
     */
    private final JMarginTextField nodeTextField = readOnlyField();
    private final JMarginTextField nodeTypeTextField = readOnlyField();
    private final JMarginTextField localityTextField = readOnlyField();
    private final JMarginTextField ipAddressTextField = readOnlyField();
    private final JMarginTextField neighborNodeTextField = readOnlyField();
    private final JMarginTextField nodeIdTextField = readOnlyField();
    private final JMarginTextField opStateTextField = readOnlyField();
    /**
     * Disabled in getDetailsPanel, so they only show a node's capability and cannot be clicked.
     */
    private final JCheckBox mbbCapability = new JCheckBox();
    private final JCheckBox rhpCapability = new JCheckBox();

    /** The OTN-only rows of the details panel. */
    private final JComponent[] otnOnly = {mbbCapability, rhpCapability};

    public RemoteNodesView(Viking product) {
        super(new GridBagLayout());
        // Assigned before initialize because initialize reaches getShelfSelectorPanel, which
        // passes product on.
        this.product = product;
        initialize();
    }

    /**
     * Every details field is a non-editable CPJMarginTextField, 180 wide when there is room and
     * able to shrink to 120.
     */
    private static JMarginTextField readOnlyField() {
        JMarginTextField field = new ControlPlaneHelper.CPJMarginTextField();
        field.setEditable(false);
        field.setPreferredSize(new Dimension(180, 20));
        field.setMinimumSize(new Dimension(120, 20));
        return field;
    }

    private void initialize() {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        // The selection strip spans both the table column and the details column.
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        gc.insets = new Insets(5, 3, 5, 6);
        add(getSelectionPanel(), gc);

        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 1;
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 1.0;
        // Only the table cell takes spare width and height; the details column keeps its preferred
        // width and just stretches vertically.
        gc.weighty = 1.0;
        gc.insets = new Insets(0, 3, 5, 6);
        // The first getTable call also creates the table model, which the table is bound to.
        JScrollPane scroll = new JScrollPane(getTable().getComponent());
        scroll.setPreferredSize(new Dimension(500, 300));
        add(scroll, gc);

        gc = new GridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.VERTICAL;
        gc.insets = new Insets(0, 3, 5, 6);
        add(getDetailsPanel(), gc);

        gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 2;
        gc.gridwidth = 2;
        gc.anchor = GridBagConstraints.EAST;
        gc.insets = new Insets(0, 5, 5, 10);
        add(getRefreshPanel(), gc);
    }

    private JPanel getSelectionPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        // Spans the label row and the combo row, because the filter labels sit above their combos.
        gc.gridheight = 2;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 3, 0, 6);
        panel.add(getShelfSelectorPanel(), gc);

        gc = new GridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(2, 5, 0, 0);
        panel.add(new JLabel(LOCALITY), gc);
        gc = new GridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 4, 0, 0);
        panel.add(getSourceComboBox(), gc);

        gc = new GridBagConstraints();
        gc.gridx = 2;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(2, 5, 0, 0);
        panel.add(new JLabel(OPSTATE), gc);
        gc = new GridBagConstraints();
        gc.gridx = 2;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(0, 4, 0, 0);
        panel.add(getOPStateComboBox(), gc);

        gc = new GridBagConstraints();
        gc.gridx = 3;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.WEST;
        // The last cell absorbs spare width, keeping the earlier controls packed to the left.
        gc.weightx = 1.0;
        gc.insets = new Insets(0, 8, 0, 0);
        panel.add(getRetrieveButton(), gc);
        return panel;
    }

    private JPanel getDetailsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(bundle.getStringSafely("Title.NodeDetails")));
        // Each pair is a label text and its field, listed top to bottom; the loop appends ":" to
        // each label.
        Object[][] rows = {
                {NODE_NAME, nodeTextField},
                {NODE_TYPE, nodeTypeTextField},
                {LOCALITY, localityTextField},
                {bundle.getStringSafely("label.IPAddress"), ipAddressTextField},
                {bundle.getStringSafely("label.NeighborState"), neighborNodeTextField},
                {NODE_ID, nodeIdTextField},
                {OPSTATE, opStateTextField}};
        int row = 0;
        for (Object[] entry : rows) {
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = row;
            gc.anchor = GridBagConstraints.EAST;
            gc.insets = new Insets(2, 4, 2, 4);
            panel.add(new JLabel(entry[0] + ":"), gc);
            gc = new GridBagConstraints();
            gc.gridx = 1;
            gc.gridy = row;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1.0;
            gc.insets = new Insets(2, 4, 2, 4);
            panel.add((JComponent) entry[1], gc);
            row++;
        }
        mbbCapability.setText(LocalNodeComponentDetails.MBB_ENABLED.getLabelName());
        mbbCapability.setToolTipText(LocalNodeComponentDetails.MBB_ENABLED.getTTip());
        mbbCapability.setEnabled(false);
        rhpCapability.setText(LocalNodeComponentDetails.RHP_ENABLED.getLabelName());
        rhpCapability.setToolTipText(LocalNodeComponentDetails.RHP_ENABLED.getTTip());
        rhpCapability.setEnabled(false);
        // The boxes go in the value column, without labels, in the rows after the seven text rows
        // (rows 7 and 8).
        for (JCheckBox box : new JCheckBox[] {mbbCapability, rhpCapability}) {
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 1;
            gc.gridy = row++;
            gc.anchor = GridBagConstraints.WEST;
            gc.insets = new Insets(2, 4, 2, 4);
            panel.add(box, gc);
        }
        // A filler with weighty 1 takes the leftover height, so the rows stay packed at the top.
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = row;
        gc.weighty = 1.0;
        panel.add(new JPanel(), gc);
        return panel;
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfSelectorPanel == null) {
            shelfSelectorPanel = new ShelfSelectorPanel(product, new ControlPlaneShelfSelectionFilter(product),
                    ShelfSelectorPanel.LabelLocation.TOP);
            shelfSelectorPanel.getShelfSelector().registerChanges();
            shelfSelectorPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return shelfSelectorPanel;
    }

    /** The locality filter: ALL, or the display text of NEIGHBOR or REMOTE. */
    public JComboBox<String> getSourceComboBox() {
        if (sourceComboBox == null) {
            // These items are the same toString texts that RemoteNodesTableModel returns for the
            // locality column, which lets the EQUALS filter match cell values.
            sourceComboBox = new JComboBox<String>(new String[] {ALL, neighbor.toString(), remote.toString()});
            sourceComboBox.addItemListener(getFilterListener());
        }
        return sourceComboBox;
    }

    /** The blocked operational state filter: ALL, or the display text of ENABLED or DISABLED. */
    public JComboBox<String> getOPStateComboBox() {
        if (opStateComboBox == null) {
            opStateComboBox = new JComboBox<String>(new String[] {ALL, enable.toString(), disable.toString()});
            opStateComboBox.addItemListener(getFilterListener());
        }
        return opStateComboBox;
    }

    /**
     * Kept as one instance so that cleanUp removes exactly the listener both combos were given;
     * transient leaves it out of serialization.
     */
    private transient ItemListener filterListener;

    private ItemListener getFilterListener() {
        if (filterListener == null) {
            filterListener = new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // A change of selection fires DESELECTED for the old item and SELECTED for the
                    // new one; acting only on SELECTED applies the filter once per change.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        applyFilter();
                    }
                }
            };
        }
        return filterListener;
    }

    /** Narrows the table to the locality and operational state chosen ("ALL" does not narrow). */
    public void applyFilter() {
        // Until both combos exist there is no pair of choices to combine.
        if (sourceComboBox == null || opStateComboBox == null) {
            return;
        }
        String locality = (String) sourceComboBox.getSelectedItem();
        String opState = (String) opStateComboBox.getSelectedItem();
        TableFilterPredicate filter = null;
        // A null selection counts as ALL, and the comparison ignores case.
        boolean allLocalities = locality == null || ALL.equalsIgnoreCase(locality);
        boolean allStates = opState == null || ALL.equalsIgnoreCase(opState);
        // Only a state chosen: one OPSTATE predicate. If both are ALL, none of the branches runs
        // and filter stays null.
        if (allLocalities && !allStates) {
            filter = new TableFilterPredicate(OPSTATE, TableFilterPredicate.Operator.EQUALS, opState,
                    TableFilterPredicate.Conjunction.NONE, null);
        } else if (!allLocalities && allStates) {
            filter = new TableFilterPredicate(LOCALITY, TableFilterPredicate.Operator.EQUALS, locality,
                    TableFilterPredicate.Conjunction.NONE, null);
        } else if (!allLocalities) {
            filter = new TableFilterPredicate(OPSTATE, TableFilterPredicate.Operator.EQUALS, opState,
                    TableFilterPredicate.Conjunction.AND, new TableFilterPredicate(LOCALITY,
                            TableFilterPredicate.Operator.EQUALS, locality, TableFilterPredicate.Conjunction.NONE,
                            null));
        }
        // Called even when filter is null, i.e. both combos on ALL.
        getTable().setFilter(filter);
    }

    public JButton getRetrieveButton() {
        if (retrieveButton == null) {
            retrieveButton = new JButton(bundle.getStringSafely("Button.Retrieve"));
        }
        return retrieveButton;
    }

    public JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            refreshPanel = new JRefreshPanel();
            refreshPanel.setName("UpdatePanel");
        }
        return refreshPanel;
    }

    public RemoteNodesTableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new RemoteNodesTableModel();
        }
        return tableModel;
    }

    public SMTable getTable() {
        if (table == null) {
            TableViewDefinition definition = null;
            // Column definitions come from the keys starting with remoteNodes. in the general OSRP
            // bundle; if loading throws, the trace is printed and the table is built with a null
            // definition.
            try {
                definition = new PropertiesTableView(new ResourceAdapter("controlPlane.osrpProvisioning.general",
                        RemoteNodesView.class.getClassLoader()), TABLE_PREFIX);
            } catch (Exception e) {
                e.printStackTrace();
            }
            table = new SiteManagerTable(definition, getTableModel(), null);
        }
        return table;
    }

    public void addOsrpTableSelectionListener(TableRowListener listener) {
        getTable().addTableRowListener(listener);
    }

    /** Shows the rows that apply to the shelf's control plane type (MBB and RHP for OTN only). */
    public void handleComponentDisplay(ControlPlaneHelper.CPShelfType shelfType) {
        // Any shelf type but OTN, null included, hides the MBB and RHP boxes.
        boolean otn = shelfType == ControlPlaneHelper.CPShelfType.OTN;
        for (JComponent component : otnOnly) {
            component.setVisible(otn);
        }
        // Visibility changes alter the layout, so the panel is laid out and painted again.
        revalidate();
        repaint();
    }

    public JMarginTextField getNodeTextField() {
        return nodeTextField;
    }

    public JMarginTextField getNodeTypeTextField() {
        return nodeTypeTextField;
    }

    public JMarginTextField getLocalityTextField() {
        return localityTextField;
    }

    public JMarginTextField getIpAddressTextField() {
        return ipAddressTextField;
    }

    public JMarginTextField getNeighborNodeTextField() {
        return neighborNodeTextField;
    }

    public JMarginTextField getNodeIdTextField() {
        return nodeIdTextField;
    }

    public JMarginTextField getOpStateTextField() {
        return opStateTextField;
    }

    public JCheckBox getMbbCapability() {
        return mbbCapability;
    }

    public JCheckBox getRhpCapability() {
        return rhpCapability;
    }

    /** Drops the filter listener; the view is not used afterwards. */
    public void cleanUp() {
        if (sourceComboBox != null) {
            // getFilterListener returns the instance that was added, so removal matches; a combo
            // that was never created is skipped.
            sourceComboBox.removeItemListener(getFilterListener());
        }
        if (opStateComboBox != null) {
            opStateComboBox.removeItemListener(getFilterListener());
        }
    }
}
