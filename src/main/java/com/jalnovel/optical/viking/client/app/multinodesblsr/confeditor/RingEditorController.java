/*
 * Runs the BLSR ring configuration editor: it holds one Configuration being edited, builds the
 * view on demand, and fills a LinkedNodesTableModel with the ring's ports in order, starting from
 * the node picked in the viewpoint combo. Toolbar buttons and menu items share lazily built
 * actions whose handlers load, import, save, export and delete configurations through the BLSR
 * topology model's base model, mostly asynchronously with completion listeners that report status
 * and errors. Any change to the configuration field is followed by updateAllViews, which refreshes
 * the viewpoint list, the table and the optional topology viewer, and then setViewWidgetsStates
 * recomputes which buttons and menu items are enabled. getView must have built the view before the
 * table-driven operations do anything, and cleanup undoes the listener registrations made in
 * getView and the constructor.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.print.PrintFunction;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterGeneric;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.AsyncOperationNextStep;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.LinkedNodeComponent;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.LinkedNodeRenderer;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.LinkedNodesTableModel;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.client.app.multinodesblsr.viewer.ConfigurationViewerControler;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.ImportCompletionListener;
import com.jalnovel.optical.viking.server.app.topology.base.NEModelPopulationListener;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Operation;
import com.jalnovel.optical.viking.server.app.topology.base.OperationCompletionListener;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModel;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRPort;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.optical.viking.server.app.topology.blsr.SameNodeInstanceMatchingStrategy;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.preferences.GeneralPreferenceUtilities;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.TableCellRenderer;

/**
 * Controller for the Multi Nodes BLSR Editor view.
 */
public class RingEditorController implements Application,
        MultiNodesBLSRResource, NEModelPopulationListener {
    /**
     * Help ID applied to every component of the view when it is built, and reset to null in
     * cleanup.
     */
    private static final String viewHelpId = "sm.ome.r4.ringapsconfig.window";
    /**
     * Used in place of null names so the text fields are given blank text instead of null.
     */
    private static final String EMPTY_STR = "";

    /**
     * Owning frame, attached after construction through setFrame. It is the parent of every dialog
     * and shows status messages, so it must be set before any handler runs.
     */
    private RingEditorFrame frame;
    /**
     * Built lazily by getView and dropped by cleanup. Most update and enable methods return early
     * while it is null.
     */
    private RingEditorView view = null;
    /**
     * The view listeners are kept in fields so that cleanup can deregister the same instances that
     * getView registered.
     */
    private ViewSelectionListener viewSelectionListener = null;
    private ViewMouseListener viewMouseListener = null;
    private ViewMouseMotionListener viewMouseMotionListener = null;
    private ViewpointComboListener viewpointComboListener = null;
    /**
     * Table model created together with the view and nulled with it. Each row holds a Port that
     * links a node to the next node in the ring.
     */
    private LinkedNodesTableModel configModel = null;
    /**
     * Configuration being edited. It starts as an empty BLSR configuration and is replaced by
     * load, import, clear, auto-create and, on save-as, by a derived LOCAL_FILE configuration.
     */
    private Configuration configuration = null;
    /**
     * Points to an error dialog only while it is being shown, so that cleanup can hide it.
     */
    private WarningDialog errorDialog = null;
    /**
     * Kept after displayWarning returns so that isUserConfirmed can read the chosen option. It is
     * cleared there once the answer has been read.
     */
    private WarningDialog warningDialog = null;
    /**
     * Rebuilt for each import or export request and nulled afterwards, so each chooser gets its
     * own title and mode arguments.
     */
    private FileChooserDialog fileChooser = null;
    /**
     * Folders of the last accepted import and export choices, used as the starting folder of the
     * next chooser. While null, the default data directory is used.
     */
    private File lastImportDirectory = null;
    private File lastExportDirectory = null;
    /**
     * Dialog controllers are stored only while their dialogs are open, so cleanup can close them.
     * The handlers set each one back to null when the dialog returns.
     */
    private InsertAndEditDialogController insertAndEditDialogController = null;
    private LoadNEDialogController loadNEDialogController = null;
    private FileConfigurationDialogController fileConfigurationDialogController = null;
    private AddRingMapController addRingMapController = null;
    /**
     * Set while updateView writes the ring name into the field, so the document listener does not
     * write that same text back into the configuration.
     */
    private boolean updatingRingName = false;
    /**
     * Set while updateViewpointList replaces the combo items, so the combo listener does not
     * rebuild the table for every intermediate selection.
     */
    private boolean updatingViewpoints = false;
    /**
     * BLSR topology model, taken once in the constructor. Its base model performs every file and
     * NE operation used here.
     */
    private BLSRTopologyModel blsrTopologyModel;

    /**
     * Actions are built on first request by their accessors. Menu items wrap the same action
     * objects, while widget enabling is applied to the buttons and menu items themselves.
     */
    private AbstractAction printAction = null;
    private AbstractAction deleteConfAction = null;
    private AbstractAction closeAction = null;
    private AbstractAction loadNeDataAction = null;
    private AbstractAction loadConfigurationAction = null;
    private AbstractAction importConfigurationAction = null;
    private AbstractAction clearAction = null;
    private AbstractAction saveConfAction = null;
    private AbstractAction saveAsConfAction = null;
    private AbstractAction exportConfigurationAction = null;
    private AbstractAction insertNodeAction = null;
    private AbstractAction editNodeAction = null;
    private AbstractAction deleteNodeAction = null;
    private AbstractAction applyAction = null;

    /**
     * Menu items created on first request. setViewWidgetsStates enables and disables several of
     * them directly, which creates them if they do not exist yet.
     */
    private JMenuItem newMenuItem = null;
    private JMenuItem openMenuItem = null;
    private JMenuItem loadNeDataMenuItem = null;
    private JMenuItem importConfigMenuItem = null;
    private JMenuItem saveMenuItem = null;
    private JMenuItem saveAsMenuItem = null;
    private JMenuItem exportConfigMenuItem = null;
    private JMenuItem printMenuItem = null;
    private JMenuItem deleteConfigMenuItem = null;
    private JMenuItem showTopologyMenuItem = null;
    private JMenuItem closeMenuItem = null;
    private JMenuItem insertNodeMenuItem = null;
    private JMenuItem editNodeMenuItem = null;
    private JMenuItem deleteNodeMenuItem = null;

    static final boolean SUPPORTS_TOPOLOGY_VIEWER = false;

    /**
     * Topology viewer, created the first time it is shown. updateViewer and updateViewerTitle do
     * nothing while it is null.
     */
    private ConfigurationViewerControler viewerController = null;
    private AbstractAction showTopologyViewerAction = null;

    /**
     * The Controller
     */
    public RingEditorController() {
        // create a starter configuration
        configuration = getNewBLSRConfiguration();
        // Taken before the view exists, so the load, save and delete handlers can reach the base
        // model.
        blsrTopologyModel = BLSRTopologyModel.getModel();
        // register view as NE Model listener
        TopologyModel.getModel().addNEModelPopulationListener(this);
    }

    /**
     * Must be called before any handler runs, because displayError, displayWarning and the status
     * messages all go through getFrame().
     */
    void setFrame(RingEditorFrame theFrame) {
        frame = theFrame;
    }

    RingEditorFrame getFrame() {
        return frame;
    }

    // implementation of NEModelPopulationListener interface
    @Override
    public void neModelPopulated(List<Product> products) {
        // New NE data can change which node products are logged in, which validateAppyToNodes
        // checks, so the Apply button and the other widgets are recomputed.
        setViewWidgetsStates();
    }

    /**
     * Get the view.
     */
    @Override
    public Component getView() {
        // The view is built once. Later calls return the same instance until cleanup clears it,
        // after which the next call builds a new view with a fresh table model.
        if (view == null) {
            // create the view
            view = new RingEditorView(this);
            HelpSystem.setHelpIDForAll(view, viewHelpId);
            // adding listeners
            view.setRingNameDocumentListener(new RingNameDocumerntListener());
            // create an empty table model and initialize the view
            configModel = new LinkedNodesTableModel(true, true, null);
            // The table model is attached before the widget-state pass, because
            // setViewWidgetsStates reads the table's selection.
            view.setTableModel(configModel);
            viewSelectionListener = new ViewSelectionListener();
            view.registerSelectionListener(viewSelectionListener);
            viewMouseListener = new ViewMouseListener();
            view.registerMouseListener(viewMouseListener);
            viewMouseMotionListener = new ViewMouseMotionListener();
            view.registerMouseMotionListener(viewMouseMotionListener);
            viewpointComboListener = new ViewpointComboListener();
            view.registerViewpointComboListener(viewpointComboListener);
            // set view widgets states
            setViewWidgetsStates();
            // compute preferred size
            Dimension prefSize = view.getPreferredSize();
            Dimension minSize = view.getMinimumSize();
            // Only the height is changed: it becomes the minimum height plus 280 pixels, so a view
            // with a 320-pixel minimum asks for 600. The preferred width is kept as it was.
            prefSize.height = minSize.height + 280;
            view.setPreferredSize(prefSize);
        }

        return view;
    }

    /**
     * Start the view. It calls update methods to fill the view with data.
     */
    @Override
    public void start() {
        // If getView has not run yet, the view updates return early and only the viewer (when
        // present) is refreshed.
        updateAllViews();
    }

    /**
     * Stop the view.
     */
    @Override
    public void stop() {
    }

    /**
     * Disconnect the view.
     */
    @Override
    public void disconnect() {
    }

    /**
     * Get the title.
     */
    @Override
    public String getTitle() {
        return bundle.getStringSafely("TITLE.RING_EDIT");
    }

    /**
     * Cleanup the view.
     */
    public void cleanup() {
        // closing dialogs
        if (errorDialog != null) {
            // Open dialogs are closed first, then the view listeners are removed, the view is
            // destroyed and finally the NE-model registration made by the constructor is dropped.
            errorDialog.setVisible(false);
            errorDialog = null;
        }
        if (warningDialog != null) {
            warningDialog.setVisible(false);
            warningDialog = null;
        }
        if (insertAndEditDialogController != null) {
            insertAndEditDialogController.closeDialog();
        }
        if (loadNEDialogController != null) {
            loadNEDialogController.closeDialog();
        }
        if (fileConfigurationDialogController != null) {
            fileConfigurationDialogController.closeDialog();
        }
        if (addRingMapController != null) {
            addRingMapController.closeDialog();
        }

        if (view != null) {
            // Help IDs are reset before the view is discarded.
            HelpSystem.setHelpIDForAll(view, null);
            // removing listeners
            if (viewSelectionListener != null) {
                view.deregisterSelectionListener(viewSelectionListener);
                viewSelectionListener = null;
            }
            if (viewMouseListener != null) {
                view.deregisterMouseListener(viewMouseListener);
                viewMouseListener = null;
            }
            if (viewMouseMotionListener != null) {
                view.deregisterMouseMotionListener(viewMouseMotionListener);
                viewMouseMotionListener = null;
            }
            if (viewpointComboListener != null) {
                view.deregisterViewpointComboListener(viewpointComboListener);
                viewpointComboListener = null;
            }
            // destroy view
            view.setVisible(false);
            // The table model goes with the view, because getView builds a new one together with
            // the next view.
            view.cleanup();
            view = null;
            configModel = null;
        }

        // de-register view as NE Model listener
        TopologyModel.getModel().removeNEModelPopulationListener(this);
    }

    /**
     * Method called from the Load NE Data dialog and the Load Configuration
     * dialog in case a configuration is selected
     */
    public void dataReceived(Configuration conf) {
        if (conf == null) {
            return;
        }
        // A null argument leaves the current configuration unchanged. Otherwise the editor works
        // on the configuration returned by deriveConfiguration(null), not on conf itself, and
        // refreshes all views.
        configuration = conf.deriveConfiguration(null);
        updateAllViews();
    }

    private Configuration getNewBLSRConfiguration() {
        // New configurations start with a LOCAL_FILE source without a file, which
        // setViewWidgetsStates treats as saveable once it has data.
        BLSRConfiguration blsrConf = new BLSRConfiguration(
                SourceType.LOCAL_FILE);
        return blsrConf.getConfiguration();
    }

    /**
     * Called when the user has changed the Ring Name field in the view
     */
    private void updateRingNameInConfiguration() {
        // Does nothing without a view or a configuration. The field text is copied as typed,
        // including blank text.
        if ((view != null) && (configuration != null)) {
            String newName = view.getRingNameFieldText();
            if (!(configuration.getDomainExtention() instanceof BLSRConfiguration)) {
                // A non-BLSR extension has no ring name to hold, so neither the widgets nor the
                // viewer title are touched.
                return; // bad extention
            }
            BLSRConfiguration blsrConf = (BLSRConfiguration) configuration
                    .getDomainExtention();
            blsrConf.setRingName(newName);
            // update widgets states
            setViewWidgetsStates();
            // update title in viewer
            updateViewerTitle(newName);
        }
    }

    /**
     * Update view to match the configuration param
     */
    private void updateConfigurationNameOnUI(Configuration conf) {
        if (conf == null) {
            return;
        }
        // The displayed name is the source's name with its index, and null becomes blank. The view
        // must exist: this is only reached from export completion, after the editor has been
        // shown.
        String configurationName = conf.getSource().getNameWithIndex();
        if (configurationName == null) {
            configurationName = EMPTY_STR;
        }
        view.getConfigurationNameField().setText(configurationName);
        // update viewer configuration title
        if (viewerController != null) {
            viewerController.setWindowTitle(configurationName);
        }
    }

    /**
     * Update view to match the entire memory model
     */

    void updateAllViews() {
        // The viewpoint list is rebuilt first, so updateView reads the new combo selection when it
        // orders the table. The viewer is refreshed last.
        updateViewpointList();
        updateView();
        updateViewer();
    }

    /**
     * Update view to match the configuration memory model
     */
    private void updateView() {
        if (view == null) {
            return;
        }
        // The row count is taken before the model changes, so a switch between empty and non-empty
        // can be detected afterwards.
        boolean wasRowCountZero = (configModel == null) ? true
                : (configModel.getRowCount() == 0);
        // With no configuration the table and both name fields are emptied.
        if (configuration == null) {
            // empty the table
            configModel.clearData();
            // empty configuration and ring names
            view.getConfigurationNameField().setText(EMPTY_STR);
            view.setRingNameFieldText(EMPTY_STR);
        } else {
            // With no viewpoint selected, viewpointNode stays null and is passed as such to
            // getOrderedListOfPortToNext.
            Viewpoint viewpoint = view.getSelectedViewpoint();
            Node viewpointNode = null;
            if (viewpoint != null) {
                viewpointNode = viewpoint.getNode();
            }
            // Only a BLSR extension updates the table. For any other extension the table and name
            // fields keep their previous contents.
            if (configuration.getDomainExtention() instanceof BLSRConfiguration) {
                BLSRConfiguration blsrConf = (BLSRConfiguration) configuration
                        .getDomainExtention();
                // Builds the port-to-next list in ring order starting from the viewpoint node,
                // matching nodes by instance through SameNodeInstanceMatchingStrategy.
                List<Port> nodeList = blsrConf.getOrderedListOfPortToNext(
                        viewpointNode, new SameNodeInstanceMatchingStrategy());
                // fill table from an ordered list of Port
                configModel.setPortDataAndWrap(nodeList, new Date());
                // set the configuration name in the view
                String configurationName = configuration.getSource()
                        .getNameWithIndex();
                if (configurationName == null) {
                    configurationName = EMPTY_STR;
                }
                view.getConfigurationNameField().setText(configurationName);

                // set the ring name in the view
                String ringName = blsrConf.getRingName();
                if (ringName == null) {
                    ringName = EMPTY_STR;
                }
                // controlling document listener
                updatingRingName = true;
                view.setRingNameFieldText(ringName);
                updatingRingName = false;
            }
        }

        // repaint the table when it switches between empty and non-empty
        if ((configModel != null)
                && (wasRowCountZero != (configModel.getRowCount() == 0))) {
            view.repaintTable();
        }
        // update or hide Order Warning Label
        boolean isRowCountZero = (configModel == null) ? true
                : (configModel.getRowCount() == 0);
        // The order warning follows the first row's node: it is shown when that BLSRNode has no
        // odd port defined and hidden when it has one. An empty table hides it.
        if (!isRowCountZero) {
            Node firstRowNode = configModel.getPortValueAt(0).getNode();
            if (firstRowNode != null) {
                NodeExtentionInterface nodeExt = firstRowNode
                        .getDomainExtention();
                if (nodeExt instanceof BLSRNode) {
                    // if odd port is defined, the order must be correct
                    boolean oddDefined = ((BLSRNode) nodeExt).isOddPortDefined();
                    view.setVisibleOrderWarningLabel(!oddDefined);
                }
            }
        } else {
            // empty table, hide warning
            view.setVisibleOrderWarningLabel(false);
        }
        // view widgets states updating
        setViewWidgetsStates();
    }

    /**
     * Rebuilds the viewpoint combo with one entry per node whose extension is a BLSRNode, keeping
     * the configuration's node order. A null configuration clears the list.
     */
    private void updateViewpointList() {
        if (view == null) {
            return;
        }
        if (configuration == null) {
            view.setViewpointList(null);
            return;
        }
        List<Node> nodes = configuration.getNodes();
        Vector<Viewpoint> viewpoints = new Vector<Viewpoint>(nodes.size());
        for (Node node : nodes) {
            NodeExtentionInterface nodeExt = node.getDomainExtention();
            if (!(nodeExt instanceof BLSRNode)) {
                continue;
            }
            viewpoints.add(new Viewpoint((BLSRNode) nodeExt));
        }
        // controlling call from combo listener
        updatingViewpoints = true;
        view.setViewpointList(viewpoints);
        updatingViewpoints = false;
    }

    /**
     * User selections reorder the table from the chosen node. Selections made while the list is
     * being rebuilt are skipped, because updateAllViews calls updateView right after.
     */
    private void handleViewpointSelectionChange() {
        if (updatingViewpoints) {
            return;
        }
        updateView();
    }

    /**
     * updating viewer configuration
     */
    private void updateViewer() {
        if (viewerController == null) {
            return;
        }
        // Gives the viewer the current configuration, including null after a clear that failed to
        // build one.
        viewerController.setConfiguration(configuration);
    }

    /**
     * updating viewer title bar
     */
    private void updateViewerTitle(String ringName) {
        if (viewerController == null) {
            return;
        }
        viewerController.setViewerTitle(ringName);
    }

    /**
     * Return true if the configuration node is a valid potential node to
     * addRingMap.
     */
    private boolean validateAppyToNodes(Node aNode) {
        // A node qualifies for Apply when its extension is a BLSRNode whose product is a logged-in
        // Viking and both its odd and even ports carry a facility. A failed cast or a missing port
        // throws a RuntimeException, which is treated as not qualifying.
        if (aNode == null) {
            return false;
        }
        try {
            BLSRNode blsrNode = (BLSRNode) aNode.getDomainExtention();
            Product theProduct = blsrNode.getProduct();
            if (!(theProduct instanceof Viking)) {
                return false;
            }
            if (!theProduct.isLoggedIn()) {
                return false;
            }

            // odd and even facilities must exist
            Port oddPort = blsrNode.getOddPort();
            Port evenPort = blsrNode.getEvenPort();
            FacilityI oddFac = ((BLSRPort) oddPort.getDomainExtention())
                    .getFacility();
            FacilityI evenFac = ((BLSRPort) evenPort.getDomainExtention())
                    .getFacility();
            if (oddFac == null || evenFac == null) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    /**
     * Return true if the configuration has potential nodes to to addRingMap and
     * that each APS ID is different.
     */
    private boolean validateAppyToNodes() {
        // True only when at least one node qualifies and no two BLSR nodes share an APS ID. For
        // example, IDs 1, 2 and 1 give false even when every node qualifies. An empty node list, a
        // missing view or a null configuration also give false.
        boolean validNodeToApply = false;
        if (view == null) {
            return false;
        }
        if (configuration == null) {
            return false;
        }
        // configuration ring map information is updated to reflect last NE data
        TopologyModel.updateConfigurationRichness(configuration);

        List<Node> nodes = configuration.getNodes();
        if (nodes.size() == 0) {
            return false;
        }
        for (Node aNode : nodes) {
            if (validateAppyToNodes(aNode)) {
                validNodeToApply = true;
            }
            // checking unique APS ID
            NodeExtentionInterface aNodeExt = aNode.getDomainExtention();
            if (!(aNodeExt instanceof BLSRNode)) {
                continue; // next node
            }
            for (Node bNode : nodes) {
                // Nodes are compared by identity, so a node is never matched against its own APS
                // ID. Each pair is checked twice, once from each side.
                if (bNode == aNode) {
                    continue;
                }
                NodeExtentionInterface bNodeExt = bNode.getDomainExtention();
                if (!(bNodeExt instanceof BLSRNode)) {
                    continue; // next node
                }
                if (((BLSRNode) bNodeExt).getAPSID() == ((BLSRNode) aNodeExt)
                        .getAPSID()) {
                    // One duplicate ends the whole check at once, regardless of how many nodes
                    // qualified.
                    return false;
                }
            }
        }

        return validNodeToApply;
    }

    /**
     * Enable or disable buttons
     * 
     */
    void setViewWidgetsStates() {
        // Recomputes every button and menu item state from the configuration and the table
        // selection. It is called after each model change, selection change and save completion.
        if (view == null) {
            return;
        }
        boolean configurationHasData = false;
        int numNodes = 0;
        if (configuration != null) {
            configurationHasData = configuration.hasData();
            numNodes = configuration.getNodeCount();
        }
        int numSelNodes = view.getTable().getSelectedRowCount();

        // buttons
        enableLoadNeData(true);
        view.getApplyButton().setEnabled(validateAppyToNodes());
        view.getTbClearButton().setEnabled(configurationHasData);
        // Menu Items
        getNewMenuItem().setEnabled(configurationHasData);

        // Save is enabled only when the configuration has data and is modified, or its source is
        // not LOCAL_FILE, or it has no file, or its file is not in the golden directory. An
        // unmodified local configuration opened from the golden directory therefore disables Save.
        boolean isSaveable = configurationHasData
                && ((configuration.isModified()
                        || (SourceType.LOCAL_FILE != configuration
                                .getSource().getType())
                        || (configuration.getSource().getFile() == null) || !TopologyModel.GOLDEN_DIRECTORY_PATH
                            .equals(configuration.getSource().getFile()
                                    .getParentFile())));
        enableSaveConfiguration(isSaveable);

        getSaveAsMenuItem().setEnabled(configurationHasData);
        view.getTbExportConfigurationButton().setEnabled(configurationHasData);
        getExportConfigurationMenuItem().setEnabled(configurationHasData);

        // Insert needs either an empty configuration (to add the first node) or exactly one
        // selected row (the node to insert after). With 2 rows selected it is disabled.
        enableInsert(numNodes == 0 || numSelNodes == 1);
        enableEdit(numSelNodes == 1);
        // Delete is enabled for any non-empty selection, since handleDeleteNode loops over every
        // selected row.
        view.getTbDeleteNodeButton().setEnabled(numSelNodes > 0);
        getDeleteNodeMenuItem().setEnabled(numSelNodes > 0);
    }

    /***************************************************************************
     * Display a dialog error with localizedError message
     */
    private void displayError(String errorWindowTitle, String localizedError) {
        // Shows an OK-only error dialog. The field points to it only until setVisible returns, so
        // cleanup can hide it while it is up.
        errorDialog = new WarningDialog(getFrame(), errorWindowTitle,
                localizedError, Options.OK, Options.ok, OptionDialog.ERROR);
        errorDialog.setVisible(true);
        errorDialog = null;
    }

    /***************************************************************************
     * Display a dialog warning with localizedWarning message
     */
    private void displayWarning(String warningWindowTitle,
            String localizedWarning) {
        // Yes/No warning whose default option is No. The field is left set, so the caller can read
        // the answer.
        warningDialog = new WarningDialog(getFrame(), warningWindowTitle,
                localizedWarning, Options.YES_NO, Options.no,
                OptionDialog.WARNING);
        warningDialog.setVisible(true);
    }

    /***************************************************************************
     * Display a dialog warning with localizedWarning message Return true if
     * user confirms that he wants to procede
     */
    boolean isUserConfirmed(String warningWindowTitle, String localizedWarning) {
        // Returns true only when the user picked Yes. If the dialog field was cleared while it was
        // shown, for example by cleanup, the answer counts as No.
        displayWarning(warningWindowTitle, localizedWarning);
        if (warningDialog != null) {
            // user has confirmed.
            if (warningDialog.getSelectedOption() == Options.yes) {
                warningDialog = null;
                return true;
            }
            warningDialog = null;
            // the user must have aborted.
        }
        return false;
    }

    /***************************************************************************
     * @return true if the configuration has unsaved data and user asks to abort
     *         operation
     */
    boolean abortDueToUnsavedData(String titleString) {
        // Prompts only when the configuration is both modified and holding data. The title key is
        // looked up in the bundle, and a true result tells the caller to stop.
        if ((configuration != null) && (configuration.isModified())
                && (configuration.hasData())
                && !isUserConfirmed(bundle.getStringSafely(titleString),
                        bundle.getStringSafely("WARNING.UNSAVED_DATA"))) {
            // the user must have aborted.
            return true;
        }
        return false;
    }

    /**************************************************************************
     * Return the viewerController, creates one if necessary
     */
    private ConfigurationViewerControler getviewerController() {
        // The viewer controller is created on first use and then reused for the life of this
        // controller.
        if (viewerController == null) {
            viewerController = new ConfigurationViewerControler();
        }
        return viewerController;
    }

    /*******************************************************************************
     * Get the file to be imported
     */
    private File getFileToImport() {
        // The chooser opens in the last import folder, or else in the default data directory. A
        // file is returned only when the chooser's popdown state is 0, a file was chosen and it
        // exists. A chosen name that does not exist beeps and returns null.
        File selectedFile = null;
        if (fileChooser == null) {
            FileFilter[] filter = new FileFilter[] { new FileFilterGeneric(
                    ".xml",
                    bundle.getStringSafely("FILE_FILTER.CONF_TYPE_DESCRIPTION")) };
            fileChooser = new FileChooserDialog(getFrame(), filter,
                    bundle.getStringSafely("DTITLE.IMPORT_CHOOSER"),
                    1, 0);
        }
        File startDirectory = null;
        if (lastImportDirectory != null) {
            startDirectory = lastImportDirectory;
        } else {
            startDirectory = new File(
                    GeneralPreferenceUtilities.getDefaultDataDirectory());
        }
        if (startDirectory != null) {
            fileChooser.setCurrentDirectory(startDirectory);
        }

        File result = fileChooser.showDialog();

        if (fileChooser.getPopdownState() == 0) {
            if (result != null) {
                // The chosen file's folder is remembered whenever it exists, even when the file
                // itself does not, so the next import starts there.
                if (result.getParentFile().exists()) {
                    lastImportDirectory = result.getParentFile();
                }
                if (result.exists()) {
                    selectedFile = result;
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        }
        // The chooser is dropped so the next import or export builds one with its own title.
        fileChooser = null;
        return selectedFile;
    }

    /***********************************************************************************
     * Get the file to be exported
     */
    private File getFileToExport(String defaultFileName) {
        // Unlike import, the chosen file need not exist, since export may create it. The default
        // name is joined to the start folder and preselected, so folder dir and name RingA-NE1
        // preselect dir/RingA-NE1.
        File selectedFile = null;
        if (fileChooser == null) {
            FileFilter[] filter = new FileFilter[] { new FileFilterGeneric(
                    ".xml",
                    bundle.getStringSafely("FILE_FILTER.CONF_TYPE_DESCRIPTION")) };
            fileChooser = new FileChooserDialog(getFrame(), filter,
                    bundle.getStringSafely("DTITLE.EXPORT_CHOOSER"),
                    0, 0);
        }
        File startDirectory = null;
        if (lastExportDirectory != null) {
            startDirectory = lastExportDirectory;
        } else {
            startDirectory = new File(
                    GeneralPreferenceUtilities.getDefaultDataDirectory());
        }
        if (defaultFileName != null) {
            // the start "directory" now points to the default file
            startDirectory = new File(startDirectory, defaultFileName);
        }
        if (startDirectory != null) {
            fileChooser.setCurrentFile(startDirectory);
        }

        File result = fileChooser.showDialog();

        if (fileChooser.getPopdownState() == 0) {
            if (result != null) {
                if (result.getParentFile().exists()) {
                    lastExportDirectory = result.getParentFile();
                }
                selectedFile = result;
            }
        }
        fileChooser = null;
        return selectedFile;
    }

    /***********************************************************************************
     * Get a configuration file name for saving
     * (operator cancels or name selected).
     */
    private String getFileNameToSave(List<Configuration> configurations,
            String defaultFileName) {
        // Makes sure the view has been built before the save dialog opens.
        getView();
        fileConfigurationDialogController = new FileConfigurationDialogController(this,
                FileConfigurationDialogController.Mode.SAVE);
        String confName = null;
        // The name is read only when showDialog reports the dialog was confirmed. On cancel null
        // is returned, which the caller treats as abort.
        if (fileConfigurationDialogController.showDialog(configurations,
                defaultFileName)) {
            confName = fileConfigurationDialogController
                    .getConfigurationName();
        }
        fileConfigurationDialogController = null;
        return confName;
    }

    /*****************************************************************************************
     * Without a source NE, return the source name or else the ring name; with a
     * source NE, return the ring name and NE name joined by "-"
     */
    private String getDefaultFileName(Configuration conf) {
        // With no source NE, the source name wins and the ring name is the fallback (possibly
        // null). With a source NE, ring East and NE NE7 give East-NE7, and a blank ring name gives
        // NE7.
        if (conf == null) {
            return null;
        }
        SourceNeInterface sourceNe = conf.getSource().getSourceNe();
        if (sourceNe == null) {
            String fileName = conf.getSource().getName();
            if (fileName != null) {
                return fileName;
            }
        }
        String ringName = null;
        Object blsrConfObj = conf.getDomainExtention();
        if (blsrConfObj instanceof BLSRConfiguration) {
            ringName = ((BLSRConfiguration) blsrConfObj).getRingName();
        }
        if (sourceNe == null) {
            return ringName; // handles null
        }

        StringBuffer buffer = new StringBuffer(100);
        if (ringName != null && ringName.length() > 0) {
            buffer.append(ringName);
        }
        if (buffer.length() > 0) {
            buffer.append("-"); //$NON-NLS-1$
        }
        buffer.append(sourceNe.getName());

        return buffer.toString();
    }

    /*****************************************************************************************
     * get the list of local configurations
     */
    Vector<Configuration> getLocalConfigurationList() {
        // get the list of local configurations
        Vector<Configuration> list;
        // Without a topology model an empty list is returned, and callers report that no local
        // configuration exists.
        if (blsrTopologyModel != null) {
            list = blsrTopologyModel.getBaseModel()
                    .getLocalFileConfigurations(Domain.BLSR);
        } else {
            list = new Vector<Configuration>(0);
        }
        return list;
    }

    /*****************************************************************************************
     * Refresh Model from local files. This method is asynchronous; nextStep,
     * if not null, will be executed when done.
     */
    private void refreshFromLocalFiLes(AsyncOperationNextStep nextStep) {
        // Asynchronous: the scan status is shown now, and the completion listener reports the
        // result before running nextStep.
        getFrame().showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL"));
        OperationCompletionListener listener = new RefreshFromLocalFiLesCompletionListener(
                nextStep);
        blsrTopologyModel.getBaseModel().refreshFromLocalFiles(
                listener, false);
    }

    /**
     * Links the end of a local-file scan to an optional next step. The status or error is shown
     * first, and nextStep runs whether the scan succeeded or failed.
     */
    class RefreshFromLocalFiLesCompletionListener implements
            OperationCompletionListener {
        private final AsyncOperationNextStep nextStep;

        RefreshFromLocalFiLesCompletionListener(
                AsyncOperationNextStep nextStep) {
            this.nextStep = nextStep;
        }

        @Override
        public void operationCompleted(Operation operation, String localizedError) {
            handleRefreshFromLocalFiLesCompletion(localizedError);
            if (nextStep != null) {
                nextStep.execute();
            }
        }
    }

    /**
     * A null error means success. Otherwise a failure status is shown and the localized error
     * appears in a modal error dialog.
     */
    private void handleRefreshFromLocalFiLesCompletion(String localizedError) {
        if (localizedError == null) {
            // no error
            getFrame().showStatus(
                    bundle.getStringSafely("STATUS.SCANNING_LOCAL_DONE"));
        } else {
            // handle error
            getFrame().showStatus(
                    bundle.getStringSafely("STATUS.SCANNING_LOCAL_FAILED"));
            displayError(bundle.getStringSafely("DTITLE.SCANNING_ERROR"),
                    localizedError);
        }
    }

    // ==================== Button States enablers ====================

    void enableLoadNeData(boolean enable) {
        // Each enabler does nothing while there is no view, and sets the toolbar button and its
        // matching menu item together.
        if (view == null) {
            return;
        }
        view.getTbLoadNeDataButton().setEnabled(enable);
        getLoadNeDataMenuItem().setEnabled(enable);
    }

    void enableLoadConfiguration(boolean enable) {
        if (view == null) {
            return;
        }
        view.getTbLoadConfigurationButton().setEnabled(enable);
        getOpenMenuItem().setEnabled(enable);
    }

    /**
     * Save has three widgets: the toolbar button, the menu item and the view's Save button.
     */
    void enableSaveConfiguration(boolean enable) {
        if (view == null) {
            return;
        }
        view.getTbSaveConfigurationButton().setEnabled(enable);
        getSaveMenuItem().setEnabled(enable);
        view.getSaveButton().setEnabled(enable);
    }

    void enableInsert(boolean enable) {
        if (view == null) {
            return;
        }
        view.getTbInsertNodeButton().setEnabled(enable);
        getInsertNodeMenuItem().setEnabled(enable);
    }

    void enableEdit(boolean enable) {
        if (view == null) {
            return;
        }
        view.getTbEditNodeButton().setEnabled(enable);
        getEditNodeMenuItem().setEnabled(enable);
    }

    void enableApplyButton(boolean enable) {
        if (view == null) {
            return;
        }
        view.getApplyButton().setEnabled(enable);
    }

    /*****************************************************************************************
     * Called from the Insert dialog; the ports must be non-null and valid.
     * Inserts the node after the node of the selected row, linking its ports
     * between that node and its neighbour, or makes it the only node of an
     * empty configuration.
     */
    void insertNode(Node node, Port facToPrev, Port facToNext) {
        // Inserting N after A in ring A-B links N's previous port to A's port-to-next and N's next
        // port to the port it pointed to on B, giving A-N-B. With nodes present, a selected row is
        // required, otherwise nothing happens.
        if (configuration == null) {
            return;
        }
        if (configuration.getNodeCount() > 0) {
            int previousRowIndex = view.getTable().getSelectedRow();
            if (previousRowIndex == -1) {
                return;
            }
            Port selPortToNext = configModel.getPortValueAt(previousRowIndex);
            if (selPortToNext == null) {
                return;
            }
            // Read before any relinking, so it still names the old neighbour's port.
            Port remotePort = selPortToNext.getFirstRemotePort();

            facToPrev.setTwoPointsLink(selPortToNext);
            facToNext.setTwoPointsLink(remotePort);
            selPortToNext.setTwoPointsLink(facToPrev);
            remotePort.setTwoPointsLink(facToNext);
            configuration.insertNode(selPortToNext.getNode(), node);
        } else {
            // single node: its two ports are linked to each other
            facToPrev.setTwoPointsLink(facToNext);
            facToNext.setTwoPointsLink(facToPrev);
            configuration.addNode(node);
        }
        updateAllViews();
    }

    private void handleLoadNEData() {

        // user must confirm to discard unsaved data
        if (abortDueToUnsavedData("DTITLE.LOAD_NE_DATA_W")) {
            return;
        }

        // Loads the NE-provisioned BLSR configurations. If there are none, an error is shown and
        // no dialog opens.
        List<Configuration> configurations = blsrTopologyModel
                .getBaseModel().getNeProvConfigurations(Domain.BLSR, false);

        if ((configurations == null) || (configurations.size() == 0)) {
            displayError(bundle.getStringSafely("DTITLE.LOAD_NE_DATA_W"),
                    bundle.getStringSafely("WARNING.NO_NE_DATA_CONF"));
            return;
        }
        getView();
        loadNEDialogController = new LoadNEDialogController(this);
        // Returns the user's choice or null on cancel. A choice goes through dataReceived, so a
        // derived copy is edited.
        Configuration userSelection = loadNEDialogController
                .getSelectedConfiguration(configurations);
        if (userSelection != null) {
            dataReceived(userSelection);
        }
        loadNEDialogController = null;
    }

    /**
     * Load the given configuration, once the user agrees to discard unsaved
     * data.
     */
    public boolean autoLoadConfig(Configuration config) {
        // user must confirm to discard unsaved data
        if (abortDueToUnsavedData("DTITLE.LOAD_CONF_W")) {
            return false;
        }

        dataReceived(config);
        return true;
    }

    private void handleLoadConfiguration() {
        // user must confirm to discard unsaved data
        if (abortDueToUnsavedData("DTITLE.LOAD_CONF_W")) {
            return;
        }

        // Runs after the local scan: it shows the load dialog and then re-enables Load
        // Configuration, even when the dialog step throws a RuntimeException.
        AsyncOperationNextStep nextStep = new AsyncOperationNextStep() {
            @Override
            public void execute() {
                try {
                    handleLoadConfigurationPart_2();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                enableLoadConfiguration(true);
            }
        };

        // Load Configuration is disabled while the asynchronous scan runs, so it cannot be started
        // twice.
        enableLoadConfiguration(false);
        refreshFromLocalFiLes(nextStep);
    }

    private void handleLoadConfigurationPart_2() {
        // get the list of local configurations
        Vector<Configuration> configurations = getLocalConfigurationList();
        // The list is read after the scan, so it reflects the files currently on disk.
        if ((configurations == null) || (configurations.size() == 0)) {
            displayError(bundle.getStringSafely("DTITLE.LOAD_CONF_W"),
                    bundle.getStringSafely("WARNING.NO_LOCAL_CONF"));
            return;
        }
        getView();
        fileConfigurationDialogController = new FileConfigurationDialogController(this,
                FileConfigurationDialogController.Mode.LOAD);

        Configuration userSelection = null;
        if (fileConfigurationDialogController.showDialog(configurations, null)) {
            userSelection = fileConfigurationDialogController
                    .getSelectedConfiguration();
        }

        if (userSelection != null) {
            dataReceived(userSelection);
        }
        fileConfigurationDialogController = null;
    }

    private void handleDeleteConfiguration() {

        // Deleting files does not replace the edited configuration, so there is no unsaved-data
        // prompt. The scan refreshes the list before the dialog opens.
        AsyncOperationNextStep nextStep = new AsyncOperationNextStep() {
            @Override
            public void execute() {
                try {
                    handleDeleteConfigurationPart_2();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };

        refreshFromLocalFiLes(nextStep);
    }

    private void handleDeleteConfigurationPart_2() {
        // get the list of local configurations
        List<Configuration> configurations = getLocalConfigurationList();
        if ((configurations == null) || (configurations.size() == 0)) {
            displayError(bundle.getStringSafely("DTITLE.DELETE_CONF_W"),
                    bundle.getStringSafely("WARNING.NO_LOCAL_CONF"));
            return;
        }
        // A null or empty result means the user cancelled either the selection or the
        // confirmation.
        List<Configuration> confToDelete = getConfigurationsToDelete(configurations);
        if ((confToDelete == null) || (confToDelete.size() == 0)) {
            return;
        }
        // Deletion is asynchronous, and its result is reported by the completion listener.
        OperationCompletionListener listener = new DeleteConfigurationCompletionListener();

        // Delete configurations
        blsrTopologyModel.getBaseModel().deleteConfigurationFiles(
                confToDelete, listener);
    }

    /**
     * Two steps: a selection dialog, then a Yes/No confirmation listing each selected
     * configuration's toString on its own line. Cancelling either step returns null.
     */
    private List<Configuration> getConfigurationsToDelete(
            List<Configuration> configurations) {
        getView();
        List<Configuration> selConfigurations = null;
        fileConfigurationDialogController = new FileConfigurationDialogController(this,
                FileConfigurationDialogController.Mode.DELETE);
        if (fileConfigurationDialogController.showDialog(configurations, null)) {
            selConfigurations = fileConfigurationDialogController
                    .getSelectedConfigurations();
        }
        fileConfigurationDialogController = null;
        if (selConfigurations == null) {
            return null;// user abort
        }
        StringBuffer buffer = new StringBuffer(300);
        buffer.append(bundle.getStringSafely("DLOG_LABEL.CONFIRM_DELETE"));
        buffer.append("\n\n");
        for (Configuration config : selConfigurations) {
            buffer.append(config.toString());
            buffer.append("\n");
        }
        if (!isUserConfirmed(bundle.getStringSafely("DTITLE.DELETE_CONF"), buffer
                .toString())) {
            return null;// user abort
        }
        return selConfigurations;
    }

    class DeleteConfigurationCompletionListener implements
            OperationCompletionListener {

        @Override
        public void operationCompleted(Operation operation, String localizedError) {
            // Reports the outcome only. The edited configuration and the widget states are left as
            // they are.
            if (localizedError == null) {
                // no error
                getFrame().showStatus(
                        bundle.getStringSafely("STATUS.DELETE_CONFIG_DONE"));
            } else {
                // feedback error
                getFrame().showStatus(
                        bundle.getStringSafely("STATUS.DELETE_CONFIG_FAILED"));
                displayError(bundle
                        .getStringSafely("DTITLE.DELETE_CONFIG_ERROR"),
                        localizedError);
            }
        }
    }

    /**
     * The unsaved-data check comes before the file chooser, so aborting leaves the configuration
     * untouched. No file chosen also ends the request.
     */
    private void handleImportConfiguration() {
        if (blsrTopologyModel == null) {
            return;
        }
        // user must confirm to discard unsaved data
        if (abortDueToUnsavedData("DTITLE.IMPORT_CONF_W")) {
            return;
        }

        File fileToImport = getFileToImport();
        if (fileToImport == null) {
            return;
        }
        ImportCompletionListener listener = new ImportCompletionListener() {
            @Override
            public void operationCompleted(Configuration theConf, String localizedError) {
                // Import is asynchronous, and its result arrives here.
                handleImportOperationStatus(theConf, localizedError);
            }
        };
        blsrTopologyModel.getBaseModel().importConfiguration(
                listener, fileToImport);
    }

    private void handleImportOperationStatus(Configuration theConf,
            String localizedError) {
        if (localizedError != null) {
            getFrame().showStatus(bundle.getStringSafely("STATUS.IMPORT_FAILED"));
            displayError(bundle.getStringSafely("DTITLE.IMPORT_ERROR"),
                    localizedError);
        } else {
            getFrame().showStatus(bundle.getStringSafely("STATUS.IMPORT_DONE"));
            // replace configuration, update view
            configuration = theConf;
            updateAllViews();
        }
    }

    private void handleClear() {
        // user must confirm to discard unsaved data
        if (abortDueToUnsavedData("DTITLE.CLEAR_CONF_W")) {
            return;
        }
        // Replaces the configuration with a fresh empty BLSR one after the unsaved-data check.
        configuration = getNewBLSRConfiguration();
        // update view
        updateAllViews();
        setViewWidgetsStates();
    }

    private void handleSaveConfiguration(boolean forceSaveAs) {
        if (blsrTopologyModel == null) {
            return;
        }
        if (configuration == null) {
            return;
        }

        // Save As is used when forced, when there is no file, or when the file's parent path
        // differs from the golden directory's absolute path. For example, a configuration imported
        // from elsewhere is saved into the golden directory under a chosen name; otherwise it is
        // saved in place.
        File theFile = configuration.getSource().getFile();
        if (forceSaveAs
                || (theFile == null)
                || !TopologyModel.GOLDEN_DIRECTORY_PATH.getAbsolutePath()
                        .equals(theFile.getParent())) {
            // first time saving
            // this asynchronous operation will be followed by a save as
            // operation
            AsyncOperationNextStep nextStep = new AsyncOperationNextStep() {
                @Override
                public void execute() {
                    try {
                        handleSaveAsConfigurationPart_2();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    setViewWidgetsStates();
                }
            };

            // Save is disabled while the local scan runs, and setViewWidgetsStates in the next
            // step re-enables it as appropriate.
            enableSaveConfiguration(false);
            refreshFromLocalFiLes(nextStep);

        } else {
            OperationCompletionListener listener = new OperationCompletionListener() {
                @Override
                public void operationCompleted(Operation operation,
                        String localizedError) {
                    handleSaveOperationStatus(operation, localizedError);
                }
            };

            // An in-place save is asynchronous, and its result goes to handleSaveOperationStatus.
            blsrTopologyModel.getBaseModel().saveConfiguration(
                    listener, configuration);
        }
    }

    private void handleSaveAsConfigurationPart_2() {
        // The dialog is given the existing local configurations and a default name from
        // getDefaultFileName. Cancelling returns null and ends the save.
        String defaultFileName = getDefaultFileName(configuration);
        // getting Local-stored configurations
        List<Configuration> configurations = getLocalConfigurationList();
        // getting chosen path and file name (without ".xml")
        String confName = getFileNameToSave(configurations, defaultFileName);
        if (confName == null) {
            return;
        }

        // The golden-directory path for the chosen name is built here and kept by the listener, so
        // the configuration can be pointed at that file on success.
        final File saveAsFile = TopologyModel.buildGoldenPath(confName);
        OperationCompletionListener listener = new SaveAsCompletionListener(saveAsFile);
        blsrTopologyModel.getBaseModel().saveConfigurationAs(
                listener, configuration, confName);
    }

    /**
     * Carries the target file into the completion callback.
     */
    class SaveAsCompletionListener implements OperationCompletionListener {
        private final File theFile;

        SaveAsCompletionListener(File theFile) {
            this.theFile = theFile;
        }

        @Override
        public void operationCompleted(Operation operation, String localizedError) {
            handleSaveAsOperationStatus(operation, localizedError, theFile);
        }
    }

    /**
     * On success a non-local configuration is first derived as LOCAL_FILE, then given the saved
     * file with index 1 and redisplayed. Success and failure both end with the common save
     * handling.
     */
    private void handleSaveAsOperationStatus(Operation operation,
            String errText, File theFile) {
        if (errText == null) {
            // change source type to local config
            if (configuration.getSource().getType() != SourceType.LOCAL_FILE) {
                configuration = configuration
                        .deriveConfiguration(SourceType.LOCAL_FILE);
            }
            configuration.getSource().setFile(theFile, 1);
            // update view
            updateAllViews();
        }
        // normal behavior handling
        handleSaveOperationStatus(operation, errText);
    }

    /**
     * On success the file's last-modified time is recorded and the modified flag is cleared.
     * Widget states are recomputed in both outcomes, which can disable Save.
     */
    private void handleSaveOperationStatus(Operation operation, String errText) {
        if (errText == null) {
            // no error
            getFrame().showStatus(bundle.getStringSafely("STATUS.SAVE_DONE"));

            File theFile = configuration.getSource().getFile();
            if (theFile != null) {
                configuration.getSource()
                        .setLastModified(theFile.lastModified());
            }

            configuration.setModified(false);
        } else {
            // handle error
            getFrame().showStatus(bundle.getStringSafely("STATUS.SAVE_FAILED"));
            displayError(bundle.getStringSafely("DTITLE.SAVE_ERROR"), errText);
        }

        setViewWidgetsStates();
    }

    /**
     * Export writes a copy and leaves the source file and the modified flag as they are. Only a
     * configuration with no source name takes the exported file's name.
     */
    private void handleExportConfiguration() {
        if (blsrTopologyModel == null) {
            return;
        }
        if (configuration == null) {
            return;
        }
        String defaultFileName = getDefaultFileName(configuration);
        File fileToExport = getFileToExport(defaultFileName);
        if (fileToExport == null) {
            return;
        }

        OperationCompletionListener listener = new ExportCompletionListener(
                fileToExport);

        blsrTopologyModel.getBaseModel().exportConfiguration(
                listener, configuration, fileToExport);
    }

    class ExportCompletionListener implements OperationCompletionListener {

        private final File fileToExport;

        ExportCompletionListener(File fileToExport) {
            this.fileToExport = fileToExport;
        }

        @Override
        public void operationCompleted(Operation operation, String localizedError) {
            handleExportOperationStatus(operation, localizedError, fileToExport);
        }
    }

    private void handleExportOperationStatus(Operation operation,
            String localizedError, File fileToExport) {
        if (localizedError == null) {
            // no error
            getFrame().showStatus(bundle.getStringSafely("STATUS.EXPORT_DONE"));

            // A blank or null source name is replaced by the exported file's name, and the name
            // field and viewer title are updated to match.
            String confName = configuration.getSource().getName();
            if ((confName == null) || (confName.length() == 0)) {
                String fileName = fileToExport.getName();
                configuration.getSource().setName(fileName);

                updateConfigurationNameOnUI(configuration);
            }

        } else {
            // handle error
            getFrame().showStatus(bundle.getStringSafely("STATUS.EXPORT_FAILED"));
            displayError(bundle.getStringSafely("DTITLE.EXPORT_ERROR"),
                    localizedError);
        }
    }

    private void handleInsertNode() {
        getView();
        // The dialog controller gets the view, this controller, the configuration and the table
        // model. Insertion comes back through insertNode.
        insertAndEditDialogController = new InsertAndEditDialogController(view,
                this, configuration, configModel);
        // blocks on the show
        insertAndEditDialogController.handleInsert();

        insertAndEditDialogController = null;
    }

    private void handleEditNode() {
        getView();
        insertAndEditDialogController = new InsertAndEditDialogController(view,
                this, configuration, configModel);
        // blocks on the show
        insertAndEditDialogController.handleEdit();

        insertAndEditDialogController = null;
    }

    /**
     * For each selected row, the neighbours of the row's node are linked to each other, the node
     * is removed and its own ports are unlinked. Deleting B from A-B-C links A's port directly to
     * C's.
     */
    private void handleDeleteNode() {
        if ((view == null) || (configModel == null) || (configuration == null)) {
            return;
        }

        int[] selectedRowIndexes = view.getTable().getSelectedRows();
        if (selectedRowIndexes.length == 0) {
            return;
        }
        // foreach selected row
        for (int idx = 0; idx < selectedRowIndexes.length; idx++) {
            // The table is refreshed only after the loop, so the selected indexes keep pointing at
            // the rows that were shown.
            Port selPortToNext = configModel
                    .getPortValueAt(selectedRowIndexes[idx]);
            if (selPortToNext == null) {
                continue;
            }

            Node nodeToDelete = selPortToNext.getNode();
            // checking facilities links
            List<Port> localPorts = nodeToDelete.getPorts();
            // Only nodes with exactly two ports are deleted. Other rows are skipped.
            if (localPorts.size() != 2) // only 2 ports per node
            {
                continue;
            }
            Port port1 = localPorts.get(0);
            Port port2 = localPorts.get(1);
            Port remotePortOfPort1 = port1.getFirstRemotePort();
            Port remotePortOfPort2 = port2.getFirstRemotePort();
            // rebuild link
            remotePortOfPort1.setTwoPointsLink(remotePortOfPort2);
            remotePortOfPort2.setTwoPointsLink(remotePortOfPort1);
            // delete node
            configuration.removeNode(nodeToDelete);
            // facilities no more linked, clear link
            port1.clearLinks();
            port2.clearLinks();
        }
        updateAllViews();
    }

    private void handleApply() {
        if (configuration == null) {
            return;
        }

        // make sure that ring map information is updated to reflect the NE
        // data
        TopologyModel.updateConfigurationRichness(configuration);

        // The controller stays in the field so cleanup can close its dialog. Ring map information
        // is refreshed just before the maps are sent.
        addRingMapController = new AddRingMapController(this);
        addRingMapController.addMapsToNE(configuration);

    }

    private void handlePrint() {
        // Printing needs the frame, and nothing happens without one.
        if (frame != null) {
            PrintFunction printFunction = PrintFunction.getPrintFunction();
            printFunction.print(frame);
        }
    }

    private void handleShowTopologyViewer() {
        // The viewer is loaded with the current configuration before it becomes visible.
        viewerController = getviewerController();
        updateViewer();
        viewerController.setVisible(true);
    }

    /**
     * After the user agrees to discard unsaved data, the modified flag is cleared and the frame is
     * asked to close.
     */
    private void handleClose() {
        // user must confirm to discard unsaved data
        if (abortDueToUnsavedData("DTITLE.CLOSE_CONF_W")) {
            return;
        }
        // Cleared so that the frame's own close check does not ask a second time.
        configuration.setModified(false);
        if (frame != null) {
            frame.closeWindow();
        }
    }

    /**
     * Create a new configuration with a single node (node name and 2 facs
     * supplied).
     */
    public void autoCreateNewConfig(SourceType type, String nodeString,
            String oddFacility, String evenFacility) {
        // user must confirm to discard unsaved data
        if (abortDueToUnsavedData("DTITLE.LOAD_CONF_W")) {
            return;
        }

        // create ring config
        BLSRConfiguration blsrConf = new BLSRConfiguration(type);
        Configuration newConfig = blsrConf.getConfiguration();
        // create node
        BLSRNode blsrNode = new BLSRNode(newConfig.getNewNodeUniqueId());
        Node node = blsrNode.getNode();
        blsrNode.setName(nodeString);
        blsrNode.setAPSID(0);
        // create facilities ports
        String portId = newConfig.getNewPortUniqueId();
        BLSRPort blsrPortToPrev = new BLSRPort(portId, node);
        Port facToPrev = blsrPortToPrev.getPort();
        blsrPortToPrev.setName(oddFacility);
        portId = newConfig.getNewPortUniqueId();
        BLSRPort blsrPortToNext = new BLSRPort(portId, node);
        Port facToNext = blsrPortToNext.getPort();
        blsrPortToNext.setName(evenFacility);
        facToPrev.setTwoPointsLink(facToNext);
        facToNext.setTwoPointsLink(facToPrev);
        // assemble components
        newConfig.addNode(blsrNode.getNode());
        configuration = newConfig;
        // update view
        updateAllViews();
        configuration.setModified(true);
    }

    /*******************************************************************************
     * ************************ Accessors for Action and Menu Items
     * ********************************
     */

    AbstractAction getApplyAction() {
        // Every action is built once and cached. actionPerformed only forwards to the matching
        // handle method.
        if (applyAction == null) {
            applyAction = new RingEditorViewAction("BUTTON.APPLY", null,
                    "TOOL_TIP.APPLY", null, null, "apply") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleApply();
                }
            };
        }
        return applyAction;
    }

    AbstractAction getClearAction() {
        if (clearAction == null) {
            // The Clear action carries the New label and mnemonic, and getNewMenuItem wraps it.
            clearAction = new RingEditorViewAction("MENU_ITEM.NEW",
                    MultiNodesBLSRIcons.CLEAR_ICON, "TOOL_TIP.CLEAR",
                    "MNEMONIC.NEW", null, "clear") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleClear();
                }
            };
        }
        return clearAction;
    }

    AbstractAction getShowTopologyViewerAction() {
        if (showTopologyViewerAction == null) {
            showTopologyViewerAction = new RingEditorViewAction(
                    "MENU_ITEM.SHOW_TOPOLOGY_VIEWER", null,
                    "TOOL_TIP.SHOW_TOPOLOGY_VIEWER",
                    "MNEMONIC.SHOW_TOPOLOGY_VIEWER", null, "showTopologyViewer") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleShowTopologyViewer();
                }
            };
        }
        return showTopologyViewerAction;
    }

    AbstractAction getDeleteNodeAction() {
        if (deleteNodeAction == null) {
            deleteNodeAction = new RingEditorViewAction("MENU_ITEM.DELETE_NODE",
                    MultiNodesBLSRIcons.DELETE_NODE_ICON, "TOOL_TIP.DELETE_NODE",
                    "MNEMONIC.DELETE_NODE", null, "deleteNode") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleDeleteNode();
                }
            };
        }
        return deleteNodeAction;
    }

    AbstractAction getEditNodeAction() {
        if (editNodeAction == null) {
            editNodeAction = new RingEditorViewAction("MENU_ITEM.EDIT_NODE",
                    MultiNodesBLSRIcons.EDIT_NODE_ICON, "TOOL_TIP.EDIT_NODE",
                    "MNEMONIC.EDIT_NODE", null, "editNode") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleEditNode();
                }
            };
        }
        return editNodeAction;
    }

    AbstractAction getExportConfigurationAction() {
        if (exportConfigurationAction == null) {
            exportConfigurationAction = new RingEditorViewAction(
                    "MENU_ITEM.EXPORT_CONF",
                    MultiNodesBLSRIcons.EXPORT_CONF_ICON, "TOOL_TIP.EXPORT_CONF",
                    "MNEMONIC.EXPORT_CONF", null, "exportConfiguration") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleExportConfiguration();
                }
            };
        }
        return exportConfigurationAction;
    }

    AbstractAction getImportConfigurationAction() {
        if (importConfigurationAction == null) {
            importConfigurationAction = new RingEditorViewAction(
                    "MENU_ITEM.IMPORT_CONF",
                    MultiNodesBLSRIcons.IMPORT_CONF_ICON, "TOOL_TIP.IMPORT_CONF",
                    "MNEMONIC.IMPORT_CONF", null, "importConfiguration") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleImportConfiguration();
                }
            };
        }
        return importConfigurationAction;
    }

    AbstractAction getInsertNodeAction() {
        if (insertNodeAction == null) {
            insertNodeAction = new RingEditorViewAction("MENU_ITEM.INSERT_NODE",
                    MultiNodesBLSRIcons.INSERT_NODE_ICON, "TOOL_TIP.INSERT_NODE",
                    "MNEMONIC.INSERT_NODE", null, "insertNode") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleInsertNode();
                }
            };
            // Alt+Insert is bound as the accelerator for Insert Node.
            KeyStroke accel = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,
                    ActionEvent.ALT_MASK);
            if (accel != null) {
                insertNodeAction.putValue(AbstractAction.ACCELERATOR_KEY, accel);
            }
        }
        return insertNodeAction;
    }

    AbstractAction getLoadConfigurationAction() {
        if (loadConfigurationAction == null) {
            loadConfigurationAction = new RingEditorViewAction("MENU_ITEM.OPEN",
                    MultiNodesBLSRIcons.LOAD_CONF_ICON, "TOOL_TIP.LOAD_CONF",
                    "MNEMONIC.OPEN", null, "loadConfiguration") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleLoadConfiguration();
                }
            };
        }
        return loadConfigurationAction;
    }

    AbstractAction getLoadNeDataAction() {
        if (loadNeDataAction == null) {
            loadNeDataAction = new RingEditorViewAction("MENU_ITEM.LOAD_NE",
                    MultiNodesBLSRIcons.LOAD_NE_DATA_ICON, "TOOL_TIP.LOAD_NE",
                    "MNEMONIC.LOAD_NE", null, "loadNeData") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleLoadNEData();
                }
            };
        }
        return loadNeDataAction;
    }

    AbstractAction getSaveConfigurationAction() {
        if (saveConfAction == null) {
            saveConfAction = new RingEditorViewAction("MENU_ITEM.SAVE",
                    MultiNodesBLSRIcons.SAVE_ICON, "TOOL_TIP.SAVE_CONF",
                    "MNEMONIC.SAVE", null, "saveConfiguration") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleSaveConfiguration(false);
                }
            };
            // Add the accelerator for "Save"
            try {
                // The Save accelerator comes from the shared TnuiResource bundle. A missing key or
                // an object that is not a KeyStroke raises a RuntimeException, which leaves the
                // action without an accelerator.
                KeyStroke accel = (KeyStroke) TnuiResource.bundle
                        .getObject("SaveAs.keystroke");
                if (accel != null) {
                    saveConfAction.putValue(AbstractAction.ACCELERATOR_KEY, accel);
                }
            } catch (RuntimeException e1) {
                // If no accelerator, no big deal
            }
        }
        return saveConfAction;
    }

    AbstractAction getSaveAsConfigurationAction() {
        if (saveAsConfAction == null) {
            saveAsConfAction = new RingEditorViewAction("MENU_ITEM.SAVE_AS",
                    null, "TOOL_TIP.SAVE_AS_CONF",
                    "MNEMONIC.SAVE_AS", null, "saveConfigurationAs") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleSaveConfiguration(true);
                }
            };
        }
        return saveAsConfAction;
    }

    AbstractAction getPrintAction() {
        if (printAction == null) {
            printAction = new RingEditorViewAction("MENU_ITEM.PRINT", null, null,
                    "MNEMONIC.PRINT", null, "print") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handlePrint();
                }
            };
            // Add the accelerator for "Print"
            try {
                // Same lookup as for Save, using the Print keystroke key.
                KeyStroke accel = (KeyStroke) TnuiResource.bundle
                        .getObject("Print.keystroke");
                if (accel != null) {
                    printAction.putValue(AbstractAction.ACCELERATOR_KEY, accel);
                }
            } catch (RuntimeException e1) {
                // If no accelerator, no big deal
            }
        }
        return printAction;
    }

    AbstractAction getDeleteConfigurationAction() {
        if (deleteConfAction == null) {
            deleteConfAction = new RingEditorViewAction("MENU_ITEM.DELETE_CONF",
                    null, null, "MNEMONIC.DELETE_CONF", null,
                    "deleteConfiguration") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleDeleteConfiguration();
                }
            };
        }
        return deleteConfAction;
    }

    AbstractAction getCloseAction() {
        if (closeAction == null) {
            closeAction = new RingEditorViewAction("MENU_ITEM.CLOSE", null, null,
                    "MNEMONIC.CLOSE", null, "close") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleClose();
                }
            };
        }
        return closeAction;
    }

    /**
     * Create a Menu Item for the action, without icon and, unless asked,
     * without tooltip
     */

    private JMenuItem createMenuItem(AbstractAction action, boolean tooltip) {
        // The icon is always removed from the menu item, and the action's tooltip is removed
        // unless tooltip is true.
        JMenuItem item = new JMenuItem(action);
        if (!tooltip) {
            item.setToolTipText(null);
        }
        item.setIcon(null);
        return item;
    }

    /**
     * Menu item getters cache their item. setViewWidgetsStates enables several of them directly,
     * which creates them on first use.
     */
    public JMenuItem getNewMenuItem() {
        if (newMenuItem == null) {
            newMenuItem = createMenuItem(getClearAction(), true);
        }
        return newMenuItem;
    }

    public JMenuItem getOpenMenuItem() {
        if (openMenuItem == null) {
            openMenuItem = createMenuItem(getLoadConfigurationAction(), true);
        }
        return openMenuItem;
    }

    public JMenuItem getLoadNeDataMenuItem() {
        if (loadNeDataMenuItem == null) {
            loadNeDataMenuItem = createMenuItem(getLoadNeDataAction(), false);
        }
        return loadNeDataMenuItem;
    }

    public JMenuItem getImportConfigurationMenuItem() {
        if (importConfigMenuItem == null) {
            importConfigMenuItem = createMenuItem(
                    getImportConfigurationAction(), false);
        }
        return importConfigMenuItem;
    }

    public JMenuItem getSaveMenuItem() {
        if (saveMenuItem == null) {
            saveMenuItem = createMenuItem(getSaveConfigurationAction(), true);
        }
        return saveMenuItem;
    }

    public JMenuItem getSaveAsMenuItem() {
        if (saveAsMenuItem == null) {
            saveAsMenuItem = createMenuItem(getSaveAsConfigurationAction(),
                    true);
        }
        return saveAsMenuItem;
    }

    public JMenuItem getExportConfigurationMenuItem() {
        if (exportConfigMenuItem == null) {
            exportConfigMenuItem = createMenuItem(
                    getExportConfigurationAction(), false);
        }
        return exportConfigMenuItem;
    }

    public JMenuItem getPrintMenuItem() {
        if (printMenuItem == null) {
            printMenuItem = createMenuItem(getPrintAction(), false);
        }
        return printMenuItem;
    }

    public JMenuItem getDeleteConfigurationMenuItem() {
        if (deleteConfigMenuItem == null) {
            deleteConfigMenuItem = createMenuItem(
                    getDeleteConfigurationAction(), false);
        }
        return deleteConfigMenuItem;
    }

    public JMenuItem getShowTopologyViewerMenuItem() {
        if (showTopologyMenuItem == null) {
            showTopologyMenuItem = createMenuItem(
                    getShowTopologyViewerAction(), false);
        }
        return showTopologyMenuItem;
    }

    public JMenuItem getCloseMenuItem() {
        if (closeMenuItem == null) {
            closeMenuItem = createMenuItem(getCloseAction(), false);
        }
        return closeMenuItem;
    }

    public JMenuItem getInsertNodeMenuItem() {
        if (insertNodeMenuItem == null) {
            insertNodeMenuItem = createMenuItem(getInsertNodeAction(), false);
        }
        return insertNodeMenuItem;
    }

    public JMenuItem getEditNodeMenuItem() {
        if (editNodeMenuItem == null) {
            editNodeMenuItem = createMenuItem(getEditNodeAction(), false);
        }
        return editNodeMenuItem;
    }

    public JMenuItem getDeleteNodeMenuItem() {
        if (deleteNodeMenuItem == null) {
            deleteNodeMenuItem = createMenuItem(getDeleteNodeAction(), false);
        }
        return deleteNodeMenuItem;
    }

    /**
     * Listener on table selection changes
     */
    private class ViewSelectionListener implements ListSelectionListener {
        /**
         * Any selection change can change Insert, Edit and Delete availability, so every widget
         * state is recomputed.
         */
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // enable or disable buttons
            setViewWidgetsStates();
        }
    }

    /**
     * Mouse Listener on table to control insert or edit
     */
    private class ViewMouseListener extends MouseAdapter {
        /**
         * Call Insert or Edit method depending on mouse location
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            // Only double-clicks count. The hit test uses the offset within the row: with 20-pixel
            // rows, y=47 gives offset 7. A hit on the insert lozenge wins over a hit on the node
            // rectangle.
            if (e.getClickCount() != 2) {
                return;
            }
            Object obj = e.getSource();
            if (!(obj instanceof BasicTable)) {
                return;
            }
            BasicTable table = (BasicTable) obj;
            int rowHeight = table.getRowHeight();
            int yOffsetInCell = e.getY() % rowHeight;
            boolean inLozenge = LinkedNodeComponent.isInInsertLozenge(e.getX(),
                    yOffsetInCell);
            boolean InNodeRect = LinkedNodeComponent.isInNodeRect(e.getX(),
                    yOffsetInCell);
            if (inLozenge) {
                handleInsertNode();
            } else if (InNodeRect) {
                handleEditNode();
            }
        }

        @Override
        public void mouseExited(MouseEvent e) {
            // When the pointer leaves the table, both highlights are cleared, provided the first
            // column is drawn by a LinkedNodeRenderer.
            Object obj = e.getSource();
            if (!(obj instanceof BasicTable)) {
                return;
            }
            BasicTable table = (BasicTable) obj;
            TableCellRenderer renderer = table.getColumnModel().getColumn(0)
                    .getCellRenderer();
            if (!(renderer instanceof LinkedNodeRenderer)) {
                return;
            }
            LinkedNodeRenderer lnRenderer = (LinkedNodeRenderer) renderer;
            // set renderer state to hide insertion lozenge
            lnRenderer.setInsertLozengeRow(-1);
            lnRenderer.setRectHighlightRow(-1);
            table.repaint();
        }
    }

    /**
     * Mouse Motion Listener on table to display insert lozenge
     */
    private class ViewMouseMotionListener extends MouseMotionAdapter {
        /**
         * Row highlighted by the previous move. When the pointer moves to another row, that row is
         * repainted so its highlight disappears.
         */
        int lastRow = -1;

        @Override
        public void mouseMoved(MouseEvent e) {
            Object obj = e.getSource();
            if (!(obj instanceof BasicTable)) {
                return;
            }
            BasicTable table = (BasicTable) obj;
            int rowHeight = table.getRowHeight();
            int colWidth = table.getColumnModel().getColumn(0).getWidth();
            // With 20-pixel rows, y=47 gives row 2 and offset 7. The offset is tested against the
            // lozenge and the node rectangle.
            int rowIndex = e.getY() / rowHeight;
            int yOffsetInCell = e.getY() % rowHeight;
            boolean inLozenge = LinkedNodeComponent.isInInsertLozenge(e.getX(),
                    yOffsetInCell);
            boolean InNodeRect = LinkedNodeComponent.isInNodeRect(e.getX(),
                    yOffsetInCell);

            TableCellRenderer renderer = table.getColumnModel().getColumn(0)
                    .getCellRenderer();
            if (!(renderer instanceof LinkedNodeRenderer)) {
                return;
            }
            LinkedNodeRenderer lnRenderer = (LinkedNodeRenderer) renderer;
            // set renderer state to display insertion lozenge
            if (inLozenge) {
                lnRenderer.setInsertLozengeRow(rowIndex);
                lnRenderer.setRectHighlightRow(-1);
                table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else if (InNodeRect) {
                lnRenderer.setInsertLozengeRow(-1);
                lnRenderer.setRectHighlightRow(rowIndex);
                table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else {
                lnRenderer.setInsertLozengeRow(-1);
                lnRenderer.setRectHighlightRow(-1);
                table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            // repaint
            if (lastRow != rowIndex) {
                // Only the first-column strip of the old row is repainted, and then the current
                // row, keeping repaints small as the mouse moves.
                table.repaint(0, (lastRow * rowHeight), colWidth, rowHeight);
                lastRow = rowIndex;
            }
            // repaint
            table.repaint(0, (rowIndex * rowHeight), colWidth, rowHeight);
        }
    }

    /**
     * Document Listener to reflect the view text in the memory model.
     */
    private class RingNameDocumerntListener implements
            DocumentListener {
        @Override
        public void insertUpdate(DocumentEvent e) {
            // All three document events copy the field into the configuration unless updateView is
            // writing the field.
            if (!updatingRingName) {
                updateRingNameInConfiguration();
            }
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            if (!updatingRingName) {
                updateRingNameInConfiguration();
            }
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            if (!updatingRingName) {
                updateRingNameInConfiguration();
            }
        }
    }

    /**
     * Listener on the viewpoint combo selection
     */
    private class ViewpointComboListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Every combo action goes through the guard in handleViewpointSelectionChange.
            handleViewpointSelectionChange();
        }
    }

    /**
     * This main is for testing purposes of the Multi Nodes BLSR Editor View.
     */
    public static void main(String[] args) {
        // Look for the system Look and Feel
        try {
            // Uses the system look and feel. Metal gets its default theme first. Any failure is
            // printed, and the program goes on with the current look and feel.
            String lnfName = UIManager.getSystemLookAndFeelClassName();
            if (lnfName.equals("javax.swing.plaf.metal.MetalLookAndFeel")) {
                MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            }
            UIManager.setLookAndFeel(lnfName);
        } catch (Throwable exception) {
            System.err
                    .println("Exception occurred in main() of RingEditorView");
            exception.printStackTrace(System.out);
        }

        // The frame is attached to the controller before it is shown, because dialogs and status
        // messages go through getFrame().
        RingEditorController theController = new RingEditorController();
        RingEditorFrame theFrame = new RingEditorFrame(theController);
        theController.setFrame(theFrame);

        theFrame.setVisible(true);
    }

}
