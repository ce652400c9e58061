/*
 * Builds a tabbed pane with three tabs: an OTS navigator tree, a DWDM navigator tree and an
 * adjacency details table. Each tab's model is created lazily from the shared product. Choosing a
 * CMD node in the OTS tree builds a module id from the site id and the node's path, then hands it
 * to the broadband application. setCmdDwdmData stores a map, and updatePanel later pushes that map
 * into the adjacency table model and refreshes it. setSiteId has to run before a tree selection
 * for the site to appear in the built id.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.details.Utilities;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.DwdmNavTreeModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes.BbShelfNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes.BroadBandDwdmNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.OtsNavTreeModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes.BroadBandOtsNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes.CmdNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes.DwdmNavNode;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.tableModels.AdjDetailsTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationTabbedPane;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;
import com.jalnovel.tool.visualization.VisualizationException;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Dimension;
import java.util.TreeMap;

import javax.swing.JScrollPane;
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

/**
 * <code>BroadBandComponentPanel</code>
 * The panel housing different tabs.
 */
public class BroadBandComponentPanel extends VisualizationTabbedPane
				implements SiteEquipmentViewResourceAdapter, VikingVisualizationResource {

	private static final long serialVersionUID = 1L;
	private final BroadBandApplication broadBandApplication;
	private BasicTablePanel adjTablePane = null;
	private AdjDetailsTableModel adjTableModel = null;
	/**
	 * One listener instance is kept so that addAdjDetailsTab can remove it and add it again
	 * without registering it twice.
	 */
	private AdjDetailsListSelectionListener adjListener ;
	private JTree otsNavTree;
	private JTree dwdmNavTree;
	/**
	 * This becomes the third part of each CMD module id, and it stays empty until setSiteId is
	 * called.
	 */
	private String siteId ="";
	private OtsNavTreeModel otsNavTreeModel;
	private DwdmNavTreeModel dwdmNavTreeModel;
	/**
	 * This stays null until setCmdDwdmData is called, and it is passed as is to the table model in
	 * updatePanel.
	 */
	private TreeMap<String, String> cmdDwdmMap;
	private Viking product;



	/**
	 * Creates a new instance.
	 * @param broadBandApp  A <code>BroadBandApplication</code> instance
	 * @param product  A <code>Viking</code> instance
	 */
	public BroadBandComponentPanel(final BroadBandApplication broadBandApp, final Viking product) {
		// The application is needed later, when the OTS tree listener calls setCmd, so a null
		// value is rejected at once.
		if (broadBandApp == null) {
			throw new VisualizationException("Shelf App cannot be null",
											 VisualizationException.ExceptionType.INVALID_ARGUMENT);
		}
		broadBandApplication = broadBandApp;
		this.product = product;
		// The listener must exist before initPanel, because addAdjDetailsTab registers it on the
		// table's selection model.
		adjListener = new AdjDetailsListSelectionListener();
		// The tab order that follows is OTS Navigator, DWDM Navigator, then Adjacency Details, at
		// indices 0, 1 and 2.
		initPanel();
	}

	/**
	 * return the ots nav tree Model.
	 * @return OtsNavTreeModel
	 */
	public OtsNavTreeModel getOtsNavTreeModel() {
		// The model is built on first call and reused afterwards, so the tree and any outside
		// caller share one instance.
		if (otsNavTreeModel == null) {
			otsNavTreeModel = new OtsNavTreeModel(product);
		}
		return otsNavTreeModel;
	}

	/**
	 * return the dwdm nav tree Model.
	 * @return dwdmNavTreeModel
	 */
	public DwdmNavTreeModel getDwdmNavTreeModel() {
		if (dwdmNavTreeModel == null) {
			dwdmNavTreeModel = new DwdmNavTreeModel(product);
		}
		return dwdmNavTreeModel;
	}

	/**
	 * return the ADJ details table Model.
	 * @return adjTableModel
	 */
	protected AdjDetailsTableModel getAdjTableModel() {
		if (adjTableModel == null) {
			adjTableModel = new AdjDetailsTableModel(product);
		}
		return adjTableModel;
	}

	/**
	 * init the panel. Add the different tabs.
	 */
	protected void initPanel() {
		addOtsNavTree();
		addDwdmNavTree();
		addAdjDetailsTab();
	}

	/**
	 *  Create and display ADJ Details related info.
	 */
	public void addAdjDetailsTab() {
		// getAdjTablePane returns the same lazily built pane on every call, so the tab and the
		// table lookup refer to one component.
		addTab("Adjacency Details", getAdjTablePane());
        JTable table = getAdjTablePane().getTable();
        if(table != null) {
        	// The table's model is replaced with the adjacency model, which also creates that
        	// model if it does not yet exist.
        	table.setModel(getAdjTableModel());
	        ListSelectionModel lsm = table.getSelectionModel();
	        if ( lsm !=null) {
	           lsm.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
	           // Removing before adding means repeated calls to this method leave exactly one
	           // registration of the listener.
	           lsm.removeListSelectionListener(adjListener);//be sure to remove the old listener
	           lsm.addListSelectionListener(adjListener);
	        } else {
	        	VisualizationLogger.error("BB view: ADJ details table: List Selection model null");
	        }
        } else {
        	VisualizationLogger.error("BB view: ADJ details table cannot be null.");
        }
    }

	/**
	 * set the site id for processing the tree selections
	 */
	public void setSiteId(final String siteId) {
	   this.siteId=siteId;
	}

	/** Call this method to populate the ots Nav Tree.
	 */
	private void addOtsNavTree() {
		otsNavTree = new JTree();
		otsNavTree.setModel(getOtsNavTreeModel());
		otsNavTree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// The path is null when the selection is cleared, and then nothing is done.
				TreePath tp = e.getNewLeadSelectionPath();
				if (tp != null) {
					// This cast assumes every node in the OTS model is a BroadBandOtsNavNode; any
					// other node type would throw ClassCastException here.
					BroadBandOtsNavNode node = (BroadBandOtsNavNode)(tp.getLastPathComponent());
					if (node instanceof CmdNavNode) {
					    GenericModuleId cmdModuleId ;
					    // The id parts are CMDUnit, OtsModule, the site id, the root text, the
					    // parent text and the node text; when bay ids are supported, the parent
					    // and node texts first go through suppressBayId.
					    if (product.isBayIDSupported()) {
					        cmdModuleId = new GenericModuleId(new String[]{"CMDUnit", "OtsModule",
									                                        siteId, node.getRoot().toString(),
									                                        product.suppressBayId(node.getParent().toString()),
									                                        product.suppressBayId(node.toString())});
					    } else {
					      cmdModuleId = new GenericModuleId(new String[]{"CMDUnit", "OtsModule",
								                                        siteId, node.getRoot().toString(),
								                                        node.getParent().toString(),
								                                        node.toString()});
					    }
						broadBandApplication.setCmd(cmdModuleId);
					}
					if (node instanceof DwdmNavNode) {
					}
				}
			}
		});
		JScrollPane scrollPane = new JScrollPane(otsNavTree);
		// Each tree gets its own renderer instance from getTreeCellRenderer.
		otsNavTree.setCellRenderer(getTreeCellRenderer());
		addTab("OTS Navigator", scrollPane);
	}

	/** Call this method to populate the dwdm Nav Tree.
	 */
	private void addDwdmNavTree() {
		dwdmNavTree = new JTree();
		dwdmNavTree.setModel(getDwdmNavTreeModel());
		dwdmNavTree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				TreePath tp = e.getNewLeadSelectionPath();
				if (tp != null) {
					// As in the OTS tree, this cast requires every node in the DWDM model to be a
					// BroadBandDwdmNavNode.
					BroadBandDwdmNavNode node = (BroadBandDwdmNavNode)(tp.getLastPathComponent());
					if (node instanceof BbShelfNavNode) {
					}
				}
			}
		});
		JScrollPane scrollPane = new JScrollPane(dwdmNavTree);
		dwdmNavTree.setCellRenderer(getTreeCellRenderer());
		addTab("DWDM Navigator", scrollPane);
	}

	/**   get a tree cell renderer without icons */
	private TreeCellRenderer getTreeCellRenderer() {
        // With the closed, open and leaf icons set to null, nodes are drawn as text only.
        DefaultTreeCellRenderer cellRenderer = new DefaultTreeCellRenderer();
        cellRenderer.setClosedIcon(null);
        cellRenderer.setOpenIcon(null);
        cellRenderer.setLeafIcon(null);
        return cellRenderer;
	}

	/**
	 * Update the panel.
	 * @param contextId   <code>GenericModuleId</code> instance
	 */
	public void updatePanel(final GenericModuleId contextId) {
		// adjTableModel is read directly instead of through its getter; it is already set once the
		// constructor has run addAdjDetailsTab. contextId is not read, and the map is null unless
		// setCmdDwdmData was called first.
		adjTableModel.setAdjData(cmdDwdmMap);
		adjTableModel.refresh();
	}

	/**   clean up components. */
	public void cleanUp() {
		Utilities.cleanContainer(this);
	}

	/**   Clean up and release components. */
	public void dispose() {
		cleanUp();
	}

    /** Selection listener for the ADJ details table. */
    private class AdjDetailsListSelectionListener implements ListSelectionListener {
        @Override
        public void valueChanged(final ListSelectionEvent e) {
            // Events fired while the selection is still adjusting are skipped, so only the final
            // selection would be handled.
            if(!e.getValueIsAdjusting()) {
            }
        }
    }


    /**   get a JPanel instance for ADJ Details */
    protected BasicTablePanel getAdjTablePane() {
        if(adjTablePane == null) {
            // The pane is created once, with a 4-pixel empty border and a preferred size of 277 by
            // 128.
            adjTablePane=new BasicTablePanel();
            adjTablePane.setBorder(new EmptyBorder(4,4,4,4));
            adjTablePane.setPreferredSize(new Dimension(277,128));
            adjTablePane.setAutoscrolls(true);
        }
        return adjTablePane;
    }

	/**
	 * Sets the map of cmd to dwdm
	 * @param cmdDwdmMap
	 */
    public void setCmdDwdmData(final TreeMap<String, String> cmdDwdmMap) {
    	// Only the reference is stored, so any change to the map after this call shows up at the
    	// next updatePanel.
    	this.cmdDwdmMap = cmdDwdmMap;
    }

}
