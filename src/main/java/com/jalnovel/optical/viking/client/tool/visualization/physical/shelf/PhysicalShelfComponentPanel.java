/*
 * Builds a Swing panel whose tabbed pane holds a circuit pack summary table, a shelf table and a
 * navigator tree, and sends selections in the table and the tree back to a shelf application or a
 * port application. updatePanel picks a VikingSLGModel from moduleMap by context id, or reuses the
 * last one, loads it into both table models, refreshes them and then restores the earlier row
 * selection. The list listener remembers the module ids it last sent, so restoring a selection
 * does not send the same ids again. Panes and models are built lazily by their getters; dispose
 * drops them.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.details.Utilities;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.NavTreeModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.BayNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.NavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.ShelfNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.SiteNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.port.PhysicalPortApplication;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tool.visualization.VisualizationException;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class PhysicalShelfComponentPanel extends PhysicalDataPanel implements VikingVisualizationResource {
    private static final long serialVersionUID = 1L;

    /**
     * Built lazily by getTabbTablePane; initPanel adds the circuit pack summary tab, the shelf tab
     * and the navigator tab in that order.
     */
    private JTabbedPane tabbedPane = null;
    private BasicTablePanel circuitPackSummaryTablePane = null;
    private CircuitPackSummaryTableModel circuitPackSummaryTableModel = null;
    private BasicTablePanel shelfTablePane = null;
    private ShelfTableModel shelfTableModel = null;
    /**
     * Index of the first tab added, which is the circuit pack summary tab.
     */
    private static final int TAB_SHELF_DETAIL = 0;

    private final PhysicalShelfApp shelfApp;
    /**
     * Model shown last; used when updatePanel gets a null context id and to decide whether a new
     * model needs a refresh.
     */
    private VikingSLGModel lastModel;
    private final PhysicalPortApplication portApp;
    private JTree navTree;
    private NavTreeModel physicalShelfNavTreeModel;
    private boolean isBayIDSupported;

    /**
     * Used only by main to show the panel in a test frame, with neither application set.
     */
    private PhysicalShelfComponentPanel() {
        shelfApp = null;
        portApp = null;
        initPanel();
    }

    /**
     * Any tree or list selection is sent to shelfApp; portApp stays null.
     */
    public PhysicalShelfComponentPanel(final PhysicalShelfApp shelfApp, boolean isBayIDSupported) {
        if (shelfApp == null) {
            throw new VisualizationException("Shelf App cannot be null",
                    VisualizationException.ExceptionType.INVALID_ARGUMENT);

        }
        this.isBayIDSupported = isBayIDSupported;
        this.shelfApp = shelfApp;
        this.portApp = null;
        initPanel();
    }

    /**
     * isBayIDSupported keeps its default of false here, so the navigator model is built without
     * bay ids, and tree selections are ignored because shelfApp is null.
     */
    public PhysicalShelfComponentPanel(PhysicalPortApplication portApp) {
        if (portApp == null) {
            throw new VisualizationException("Shelf App cannot be null",
                    VisualizationException.ExceptionType.INVALID_ARGUMENT);

        }
        this.portApp = portApp;
        shelfApp = null;
        initPanel();

    }

    /**
     * Field initializers run before a constructor body, so cpListener already exists when it is
     * registered below.
     */
    protected void initPanel() {

        setLayout(new GridBagLayout());

        // Initialize master list table
        getCircuitPackSummaryTablePane().getTable().setModel(getCircuitPackSummaryTableModel());

        GridBagConstraints constraints = new GridBagConstraints();

        // Add circuit pack summary tab to tabbed pane
        getTabbTablePane().addTab(
                vik_vis_bundle.getStringSafely("Componentpane.circuitpacksummary.tab"),
                getCircuitPackSummaryTablePane());
        // The circuit pack summary tab is still the only tab at this point, so index 0 refers to
        // it.
        getTabbTablePane().setEnabledAt(TAB_SHELF_DETAIL, true);

        // Single selection is set, although the listener below still handles a list of selected
        // rows.
        ListSelectionModel lsm = getCircuitPackListSelectionModelSafely();
        if (lsm != null) {
            lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            lsm.addListSelectionListener(cpListener);
        }

        // Add tabbed pane to panel
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(0, 6, 0, 6);
        constraints.fill = GridBagConstraints.BOTH;
        add(tabbedPane, constraints);

        getShelfTablePane().getTable().setModel(getShelfTableModel());

        constraints = new GridBagConstraints();

        // Add shelf tab to tabbed pane
        getTabbTablePane().addTab(vik_vis_bundle.getStringSafely("Componentpane.shelf.tab"), getShelfTablePane());

        // Add tabbed pane to panel
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new Insets(0, 6, 0, 6);
        constraints.fill = GridBagConstraints.BOTH;
        add(tabbedPane, constraints);
        addPhysicalShelfNavTree();
    }

    /**
     * Adds navigation tree to the physical shelf view
     */
    private void addPhysicalShelfNavTree() {
        // The Navigator tab is added last and then selected, so the panel opens on the tree rather
        // than on a table.
        navTree = new JTree();
        navTree.setModel(getShelfNavTreeModel());
        navTree.addTreeSelectionListener(createTreeSelectionListener());
        JScrollPane scrollPane = new JScrollPane(navTree);
        navTree.setCellRenderer(getTreeCellRenderer());

        // Add navigator tab to tabbed pane
        getTabbTablePane().addTab("Navigator", scrollPane);
        getTabbTablePane().setSelectedComponent(scrollPane);
    }

    /**
     * Bay and shelf nodes are mapped to module ids and sent to shelfApp; with a port application,
     * or with no path, nothing happens.
     */
    private TreeSelectionListener createTreeSelectionListener() {
        TreeSelectionListener treeListener = new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent e) {
                TreePath tp = e.getNewLeadSelectionPath();
                if (tp != null && shelfApp != null) {
                    NavNode node = (NavNode) tp.getLastPathComponent();
                    if (node instanceof BayNavNode) {
                        // A bay's module id is built from its bay id, the site id of its parent
                        // node and the root node's display string.
                        BayNavNode bayNode = (BayNavNode) node.getNode(NavNode.NodeType.BAY);
                        GenericModuleId bayModuleId = PhysicalUtilities
                                .getGMIdForBay(bayNode.getBayId(), ((SiteNavNode) node
                                        .getParent()).getSiteId(),
                                        ((NavNode) getShelfNavTreeModel().getRoot())
                                                .getRootDisplayString(), null, null);
                        shelfApp.setBay(bayModuleId);

                    }
                    if (node instanceof ShelfNavNode) {
                        GenericModuleId shelfModuleId = null;
                        ShelfNavNode shelfNode = (ShelfNavNode) node
                                .getNode(NavNode.NodeType.SHELF);
                        // A shelf under a bay takes its bay id from the parent and its site id
                        // from the grandparent; a shelf directly under a site takes its bay id
                        // from the shelf node itself.
                        if (node.getParent() instanceof BayNavNode) {
                            shelfModuleId = PhysicalUtilities.getGMIdForShelf(
                                    ((BayNavNode) node.getParent()).getBayId(),
                                    ((SiteNavNode) node.getParent().getParent()).getSiteId(),
                                    ((NavNode) getShelfNavTreeModel().getRoot())
                                            .getRootDisplayString(),
                                    shelfNode.getShelfId(), shelfNode.getPhyShelfId());

                        } else if (node.getParent() instanceof SiteNavNode) {

                            shelfModuleId = PhysicalUtilities.getGMIdForShelf(shelfNode.getBayId(),
                                    ((SiteNavNode) node.getParent()).getSiteId(),
                                    ((NavNode) getShelfNavTreeModel().getRoot())
                                            .getRootDisplayString(),
                                    shelfNode.getShelfId(), shelfNode.getPhyShelfId());
                        }
                        // The shelf id is rebuilt as a component path: split the sub-component
                        // string on '-', replace its first part with the shelf border class's
                        // simple name and append "ShelfBackground".
                        List<String> shelfIdList = StringParser.split(
                                shelfModuleId.getSubComponentIdString(), '-');
                        // For example, a split of [a, b, c] gives an array of four: [border name,
                        // b, c, "ShelfBackground"].
                        String[] component = new String[shelfIdList.size() + 1];
                        String[] tempComponent = new String[shelfIdList.size()];
                        shelfIdList.toArray(tempComponent);
                        component[0] = PhysicalShelfViewController.shelfBorderClass
                                .getSimpleName();
                        // Copies parts 1 to n-1 into slots 1 to n-1, which leaves the last slot
                        // for the background name.
                        System.arraycopy(tempComponent, 1, component, 1, tempComponent.length - 1);
                        component[component.length - 1] = "ShelfBackground";
                        shelfModuleId = new GenericModuleId(component);
                        shelfApp.setShelf(shelfModuleId);
                    }
                }

            }

        };
        return treeListener;
    }

    /*
     * Getter for Physical Shelf Navigator Tree model
     */
    NavTreeModel getShelfNavTreeModel() {
        // Built once and reused until cleanUp or dispose clears it, after which the next call
        // makes a new model.
        if (physicalShelfNavTreeModel == null) {
            physicalShelfNavTreeModel = new NavTreeModel(isBayIDSupported);
        }
        return physicalShelfNavTreeModel;
    }

    private TreeCellRenderer getTreeCellRenderer() {
        // Closed, open and leaf icons are removed, so tree nodes show text only.
        DefaultTreeCellRenderer cellRenderer = new DefaultTreeCellRenderer();
        cellRenderer.setClosedIcon(null);
        cellRenderer.setOpenIcon(null);
        cellRenderer.setLeafIcon(null);
        return cellRenderer;
    }

    /**
     * Sends the ids of the selected circuit packs to the application, but skips a selection that
     * matches the ids sent last, such as one restored by updatePanel.
     */
    private class CircuitPackSummaryListSelectionListener implements ListSelectionListener {

        /**
         * Ids sent last, or set by updatePanel before it restores a selection; each setter
         * replaces the whole list.
         */
        private List<GenericModuleId> ignoreIds = new ArrayList<GenericModuleId>();

        public void setIgnoreId(GenericModuleId ignoreId) {
            this.ignoreIds.clear();
            this.ignoreIds.add(ignoreId);
        }

        public void setIgnoreId(List<GenericModuleId> ignoreId) {
            this.ignoreIds.clear();
            this.ignoreIds.addAll(ignoreId);
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {

            // Events fired while a selection is still changing are skipped, so a drag sends one
            // update.
            if (!e.getValueIsAdjusting()) {

                int[] selectedRow = getCircuitPackSummaryTablePane().getTable().getSelectedRows();
                List<GenericModuleId> gmIds = new ArrayList<GenericModuleId>(
                        getCircuitPackSummaryTablePane().getTable().getSelectedRowCount());

                if (selectedRow == null) {
                    return;
                }
                for (int index : selectedRow) {
                    CircuitPackInfoObject cpInfoObject = getCircuitPackSummaryTableModel()
                            .getRowValueAt(index);

                    // Rows whose circuit pack has no GenericModuleId stored under this key add
                    // nothing to the list.
                    Object gmIdObject = cpInfoObject.getCircuitPack().getApplicationData(
                            "PhysicalShelfApp.GMID");
                    if (gmIdObject instanceof GenericModuleId) {
                        gmIds.add((GenericModuleId) gmIdObject);
                    }
                }
                // Order does not matter here: with ignore [A, B], a selection of [B, A] sends
                // nothing, while [A] or [A, B, C] is sent. An empty selection is sent only if the
                // ignore list was not empty.
                if (!ignoreIds.containsAll(gmIds) || ignoreIds.size() != gmIds.size()) {
                    if (portApp != null) {
                        // The port application takes a single slot, so only the first selected id
                        // is used and an empty selection sends nothing.
                        if (!gmIds.isEmpty()) {
                            portApp.setPrimarySelectedSlot(gmIds.get(0));
                        }
                    } else {
                        shelfApp.setPrimarySelectedSlots(gmIds);
                    }
                    // Recorded so that a repeat of this same selection does not trigger another
                    // call.
                    this.setIgnoreId(gmIds);
                }
            }
        }
    };
    private CircuitPackSummaryListSelectionListener cpListener = new CircuitPackSummaryListSelectionListener();

    /**
     * This method initializes jTabbedPane
     *
     * @return javax.swing.JTabbedPane
     */
    protected JTabbedPane getTabbTablePane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
        }
        return tabbedPane;
    }

    /**
     * This method initializes circuitPackSummaryTablePane
     *
     * @return BasicTablePanel
     */
    protected BasicTablePanel getCircuitPackSummaryTablePane() {
        // Built on first call, even after dispose has set the field to null.
        if (circuitPackSummaryTablePane == null) {

            // Initialize master list table
            PhysicalShelfTable pst = new PhysicalShelfTable();

            // Initialize selection listener
            pst.initSelectionListener();

            circuitPackSummaryTablePane = new BasicTablePanel(pst);

            circuitPackSummaryTablePane.setBorder(new EmptyBorder(4, 4, 4, 4));
            circuitPackSummaryTablePane.setPreferredSize(new Dimension(277, 128));
            circuitPackSummaryTablePane.setAutoscrolls(true);
        }
        return circuitPackSummaryTablePane;
    }

    /**
     * This method initializes circuitPackSummaryTableModel
     *
     * @return CircuitPackSummaryTableModel
     */
    protected CircuitPackSummaryTableModel getCircuitPackSummaryTableModel() {

        if (circuitPackSummaryTableModel == null) {
            circuitPackSummaryTableModel = new CircuitPackSummaryTableModel();
        }
        return circuitPackSummaryTableModel;

    }

    public CircuitPackSummaryTableModel getCPSummaryTableModel() {

        return getCircuitPackSummaryTableModel();

    }

    /**
     * This method initializes shelfTablePane
     */
    protected BasicTablePanel getShelfTablePane() {

        if (shelfTablePane == null) {
            shelfTablePane = new BasicTablePanel();
            shelfTablePane.setBorder(new EmptyBorder(4, 4, 4, 4));
            shelfTablePane.setPreferredSize(new Dimension(277, 128));
            shelfTablePane.setAutoscrolls(true);
        }

        return shelfTablePane;

    }

    /**
     * This method initializes shelfTableModel
     */
    protected ShelfTableModel getShelfTableModel() {

        if (shelfTableModel == null) {

            shelfTableModel = new ShelfTableModel();

        }

        return shelfTableModel;
    }

    protected void updatePanel(GenericModuleId contextId) {

        VikingSLGModel newModel;

        // A null context id keeps the model already shown; otherwise the model registered for that
        // id in moduleMap is used.
        if (contextId == null) {
            newModel = lastModel;
        } else {
            newModel = moduleMap.get(contextId);
        }

        // A refresh is needed only for a non-null model that is new or whose equipment has
        // changed; the same unchanged model, or an id missing from moduleMap, returns early.
        boolean newInfo = newModel != null
                && (newModel.hasEquipmentChanged() || lastModel != newModel);

        if (!newInfo) {
            return;
        }
        lastModel = newModel;

        // Uses the model fields directly, so initPanel must have created them and dispose must not
        // have cleared them.
        this.shelfTableModel.setCurrentSlgModel(newModel);
        this.circuitPackSummaryTableModel.setCurrentSlgModel(newModel);

        this.shelfTableModel.refresh();
        this.circuitPackSummaryTableModel.refresh();

        PhysicalShelfTable pst = (PhysicalShelfTable) circuitPackSummaryTablePane.getTable();
        // The ignore list is set before the selection is restored, so the selection event that
        // follows does not send the same slots back to the application.
        this.cpListener.setIgnoreId(pst.getLastSelected());

        // set the table selection since resetting the table clears it.
        pst.setToLastSelection();

    }

    /**
     * Public entry point for updatePanel.
     */
    public void getUpdatePanel(GenericModuleId contextId) {
        updatePanel(contextId);
    }

    public void cleanUp() {
        Utilities.cleanContainer(this);
        Utilities.cleanContainer(circuitPackSummaryTablePane);
        Utilities.cleanContainer(shelfTablePane);
        Utilities.cleanContainer(tabbedPane);
        // Cleared so that the next getShelfNavTreeModel call builds a new tree model.
        physicalShelfNavTreeModel = null;
    }

    @Override
    public void dispose() {

        // The parent's dispose runs first, then the containers are cleaned and every lazily built
        // field is set to null.
        super.dispose();

        cleanUp();
        circuitPackSummaryTablePane = null;
        shelfTablePane = null;
        circuitPackSummaryTableModel = null;
        shelfTableModel = null;
        physicalShelfNavTreeModel = null;
        navTree = null;
    }

    /*
     * Return selection model associated with circuitPacktable.
     */
    public ListSelectionModel getCircuitPackListSelectionModelSafely() {
        // shelf panel can call clean up wiping the references to the BasicTable and the selection
        // model. Hence the defensive checks.
        BasicTablePanel circuitPackTablePanel = getCircuitPackSummaryTablePane();
        // getCircuitPackSummaryTablePane creates the pane when the field is null, so in practice
        // only a missing table reaches the error log.
        if (circuitPackTablePanel != null) {
            JTable myTable = circuitPackTablePanel.getTable();
            if (myTable != null) {
                return myTable.getSelectionModel();
            }
        }
        // Callers get null after this error is logged and must check for it, as initPanel does.
        VisualizationLogger
                .error(vik_vis_bundle.getStringSafely("ERROR.PHY_SHELF.NO_LIST_SELECTION"));
        return null;
    }

    /**
     * Shows the panel alone in a frame built by the private constructor, on the event dispatch
     * thread.
     */
    public static void main(String[] args) {

        final Runnable swingRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    JFrame frame = new JFrame();

                    PhysicalShelfComponentPanel componentPanel =

                    new PhysicalShelfComponentPanel();
                    frame.setContentPane(componentPanel);
                    frame.pack();

                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.setTitle("PhysicalShelfComponentPanel test frame.");

                    // The frame's size after pack is increased by its insets on each side.
                    Insets insets = frame.getInsets();
                    frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight()
                            + insets.top + insets.bottom);

                    frame.setVisible(true);

                } catch (Exception ex) {
                    System.err.println("Exception occurred in main() of javax.swing.JPanel");
                    ex.printStackTrace(System.err);
                }
            }
        };

        // Runs at once when already on the event dispatch thread; otherwise it is queued with
        // invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            swingRunnable.run();
        } else {
            SwingUtilities.invokeLater(swingRunnable);
        }

    }

}
