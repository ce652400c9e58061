/*
 * Shows a two-tab panel for site equipment: a shelf summary table and a navigator tree of sites,
 * bays and shelves. Choosing a table row or a bay or shelf node yields a GenericModuleId that is
 * passed to the owning SiteEquipmentApplication through setShelf or setBay. The table panel, its
 * model and the tree model are built lazily by their getters and cached in fields. Because of
 * that, initPanel adds the table tab first and only then fetches the table's selection model to
 * attach the single shared listener. cleanUp empties the containers and drops the tree model,
 * while dispose drops only the table panel.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.details.Utilities;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.PhysicalUtilities;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.NavTreeModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.BayNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.NavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.ShelfNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes.SiteNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationTabbedPane;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;
import com.jalnovel.optical.viking.server.tool.visualization.physical.site.ShelfSummaryInfoObject;
import com.jalnovel.optical.viking.server.tool.visualization.physical.site.ShelfSummaryTableModel;
import com.jalnovel.tool.visualization.VisualizationException;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class SiteEquipmentComponentPanel extends VisualizationTabbedPane implements SiteEquipmentViewResourceAdapter,
        VikingVisualizationResource {
    private static final long serialVersionUID = 1L;

    private JTabbedPane       tabbedPane                 = null;

    // shelf table
    private BasicTablePanel           shelfSummaryTablePane      = null;
    /**
     * The same model instance backs the table and is read by the selection listener, which uses
     * the selected row index to fetch a row object.
     */
    private ShelfSummaryTableModel    shelfSummaryTableModel     = null;

    /**
     * Receives every selection made in either tab; the constructor guarantees it is non-null.
     */
    private final SiteEquipmentApplication siteEquipmentApplication;
    /**
     * One listener instance is kept so initPanel can remove it before adding it, and so
     * resetShelfSelection can reach it.
     */
    private final ShelfSummaryListSelectionListener shelfListener;

    private JTree navTree;
    private Viking product;
    /**
     * Built on first use by getSiteNavTreeModel; cleanUp sets it back to null, so the next call
     * builds a fresh model.
     */
    private NavTreeModel siteEquipmentNavTreeModel;
    /**
     * The product must be non-null, because initPanel reaches getSiteNavTreeModel, which calls
     * product.isBayIDSupported().
     */
    public SiteEquipmentComponentPanel(SiteEquipmentApplication siteEquipmentApplication, Viking product) {
        if (siteEquipmentApplication == null) {
            throw new VisualizationException(
                    "SiteEquipmentApplication cannot be null", VisualizationException.ExceptionType.INVALID_ARGUMENT);
        }
        this.product = product;
        this.siteEquipmentApplication = siteEquipmentApplication;
        // Created before initPanel, since initPanel registers this listener on the table.
        shelfListener = new ShelfSummaryListSelectionListener();
        initPanel();
    }


    /**
     * Tabs end up in this order: shelf summary at index 0, navigator at index 1.
     */
    protected void initPanel() {
        addTab(vik_vis_bundle.getStringSafely(
                "SITE_EQUIP.COMPONENT_PANEL.SHELF_SUMMARY.LABEL"), getShelfSummaryTablePane());
        addBayNavTree();

        // Removing before adding keeps the listener registered exactly once, even if initPanel
        // runs again on the same panel.
        ListSelectionModel lsm = getListSelectionModelSafely();
        if (lsm != null) {
            // Single selection matches the listener, which reads only getSelectedRow.
            lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            lsm.removeListSelectionListener(shelfListener);
            lsm.addListSelectionListener(shelfListener);
        }
        else {
            VisualizationLogger.error("List Selection model null");
        }
    }

    /**
     * Returns the index of the tab just added, which is getTabCount() - 1; after the shelf summary
     * tab this is 1.
     */
    private int addBayNavTree ()
    {
        navTree = new JTree ();
        navTree.setModel(getSiteNavTreeModel());
        navTree.addTreeSelectionListener (new TreeSelectionListener() {

            @Override
            public void valueChanged(TreeSelectionEvent e)
            {
                // The lead path is null when the selection is cleared, and then nothing is sent to
                // the application.
                TreePath tp = e.getNewLeadSelectionPath ();
                if (tp != null) {
                    NavNode node = (NavNode)tp.getLastPathComponent ();
                    if (node instanceof BayNavNode) {
                        // A bay node's parent is cast to SiteNavNode to get the site id, and the
                        // root's display string is passed along with the bay and site ids.
                        BayNavNode bayNode = (BayNavNode)node.getNode (NavNode.NodeType.BAY);
                        GenericModuleId bayModuleId = PhysicalUtilities.getGMIdForValidBay (bayNode.getBayId (), ((SiteNavNode)node.getParent ()).getSiteId (), ((NavNode)getSiteNavTreeModel().getRoot ()).getRootDisplayString ());
                        siteEquipmentApplication.setBay (bayModuleId);
                    } if (node instanceof ShelfNavNode) {
                        ShelfNavNode shelfNode = (ShelfNavNode)node.getNode (NavNode.NodeType.SHELF);
                        GenericModuleId shelfModuleId = null;
                        // A shelf can hang under a bay or directly under a site. Under a bay, the
                        // bay id comes from the parent and the site id from the grandparent; under
                        // a site, the shelf node supplies its own bay id. For any other parent,
                        // shelfModuleId stays null and setShelf still receives null.
                        if (node.getParent () instanceof BayNavNode) {
                            shelfModuleId = PhysicalUtilities.getGMIdForShelf (((BayNavNode)node.getParent ()).getBayId (), ((SiteNavNode)node.getParent ().getParent ()).getSiteId (), ((NavNode)getSiteNavTreeModel().getRoot ()).getRootDisplayString (), shelfNode.getShelfId (), shelfNode.getPhyShelfId ());
                        } else if (node.getParent () instanceof SiteNavNode) {
                            shelfModuleId = PhysicalUtilities.getGMIdForShelf (shelfNode.getBayId (), ((SiteNavNode)node.getParent ()).getSiteId (), ((NavNode)getSiteNavTreeModel().getRoot ()).getRootDisplayString (), shelfNode.getShelfId (), shelfNode.getPhyShelfId ());
                        }
                        siteEquipmentApplication.setShelf (shelfModuleId);
                    }
                }
            }
        });
        JScrollPane scrollPane = new JScrollPane(navTree);
        // The renderer has its closed, open and leaf icons set to null, so nodes show only their
        // text.
        navTree.setCellRenderer(getTreeCellRenderer());

        addTab ("Navigator", scrollPane);
        return  getTabCount () - 1;
    }

    /**
     * The bay-ID support flag is read from the product only once, when the model is first created.
     */
    NavTreeModel getSiteNavTreeModel() {
        if (siteEquipmentNavTreeModel == null) {
            siteEquipmentNavTreeModel = new NavTreeModel(product.isBayIDSupported());
        }
        return siteEquipmentNavTreeModel;
    }

    private TreeCellRenderer getTreeCellRenderer() {
        DefaultTreeCellRenderer cellRenderer = new DefaultTreeCellRenderer();
        cellRenderer.setClosedIcon(null);
        cellRenderer.setOpenIcon(null);
        cellRenderer.setLeafIcon(null);

        return cellRenderer;
    }

    /**
     * Returns null when the table panel has no table; initPanel then logs an error instead of
     * registering the listener.
     */
    private ListSelectionModel getListSelectionModelSafely() {
        BasicTablePanel tablePanel = getShelfSummaryTablePane();
        JTable table = tablePanel.getTable();
        if (table != null) {
            return table.getSelectionModel();
        }
        return null;
    }

    protected JTabbedPane getTabbTablePane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
        }
        return tabbedPane;
    }

    /**
     * The table gets its model only on the first call, when the panel is built; later calls return
     * the cached panel unchanged.
     */
    protected BasicTablePanel getShelfSummaryTablePane() {
        if (shelfSummaryTablePane == null) {
            shelfSummaryTablePane = new BasicTablePanel();
            shelfSummaryTablePane.setBorder(new EmptyBorder(4, 4, 4, 4));
            shelfSummaryTablePane.setPreferredSize(new Dimension(277, 128));
            shelfSummaryTablePane.setAutoscrolls(true);

            JTable table = shelfSummaryTablePane.getTable();
            if (table != null) {
                table.setModel(getShelfSummaryTableModel());
            }
            else {
                VisualizationLogger.error("Table cannot be null.");
            }

        }
        return shelfSummaryTablePane;
    }

    protected ShelfSummaryTableModel getShelfSummaryTableModel() {
        if (shelfSummaryTableModel == null) {
            shelfSummaryTableModel = new ShelfSummaryTableModel();
        }
        return shelfSummaryTableModel;
    }

    /**
     * Calls refresh on the field directly; the model already exists because initPanel built the
     * table through the lazy getter.
     */
    protected void updatePanel() {
        shelfSummaryTableModel.refresh();
    }

    public void cleanUp() {
        Utilities.cleanContainer(this);
        Utilities.cleanContainer(shelfSummaryTablePane);
        Utilities.cleanContainer(navTree);
        siteEquipmentNavTreeModel = null;
    }

    /**
     * Only the table panel reference is dropped, so a later getShelfSummaryTablePane call builds a
     * new panel and binds it to the existing model.
     */
    public void dispose() {
        shelfSummaryTablePane     = null;
    }

    public void resetShelfSelection() {
        shelfListener.resetIgnoreId();
    }

    private class ShelfSummaryListSelectionListener implements ListSelectionListener {
        private GenericModuleId ignoreId;
        public void resetIgnoreId() {
            ignoreId = null;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Events fired while the selection is still adjusting are skipped, so setShelf runs
            // once per settled selection.
            if (!e.getValueIsAdjusting()) {

                int selectedRow = getShelfSummaryTablePane().getTable().getSelectedRow();

                // getSelectedRow returns -1 when no row is selected; the upper bound keeps
                // getRowValueAt within the model's current row count.
                if ((selectedRow >= 0) && (selectedRow < getShelfSummaryTableModel().getRowCount())) {
                    ShelfSummaryInfoObject infoObject = getShelfSummaryTableModel().getRowValueAt(selectedRow);

                    GenericModuleId shelfId = infoObject.getShelfModuleId();
                    // Rows without a module id cause no setShelf call.
                    if (shelfId != null) {
                        siteEquipmentApplication.setShelf(shelfId);
                    }

                }
            }
        }
    }

}
