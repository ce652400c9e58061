/*
 * Drives a ring editor for two-fiber and four-fiber BLSR ring configurations: it holds one
 * Configuration, builds the Swing view on first request, and turns menu, toolbar, table and combo
 * events into edits, loads, saves, imports, exports and an apply step. Data enters `configuration`
 * from NE-provisioned data, local files, imports or a fresh empty ring, and updateAllViews then
 * pushes it into the viewpoint list, whichever of the 2F or 4F table models matches the ring type,
 * and the optional topology viewer. File and NE operations run asynchronously through the BLSR
 * topology model's base model and report back through completion listeners; load, delete and
 * save-as first refresh the local-file list and continue in a second step once that refresh
 * completes. The flags updatingRingName and updatingViewpoints stop the controller's own writes to
 * the view from feeding back through its listeners, and setViewWidgetsStates recomputes every
 * button and menu item state after most changes.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.AsyncOperationNextStep;
import com.jalnovel.common.client.app.multinodesblsr.shared.FourFiberLinkedNodeComponent;
import com.jalnovel.common.client.app.multinodesblsr.shared.FourFiberLinkedNodeRenderer;
import com.jalnovel.common.client.app.multinodesblsr.shared.FourFiberLinkedNodesTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.LinkedNodeComponent;
import com.jalnovel.common.client.app.multinodesblsr.shared.LinkedNodeRenderer;
import com.jalnovel.common.client.app.multinodesblsr.shared.LinkedNodesTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.client.app.multinodesblsr.viewer.ConfigurationViewerControler;
import com.jalnovel.common.print.PrintFunction;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.ImportCompletionListener;
import com.jalnovel.common.server.app.topology.base.NEModelPopulationListener;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Operation;
import com.jalnovel.common.server.app.topology.base.OperationCompletionListener;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.base.TopologyModel;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.server.app.topology.blsr.BLSRPort;
import com.jalnovel.common.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.common.server.app.topology.blsr.SameNodeInstanceMatchingStrategy;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterGeneric;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.equipment.FacilityI;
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
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
 * Controller for the Ring Editor.
 */
public class RingEditorController implements
                                  Application,
                                  MultiNodesBLSRResource,
                                  NEModelPopulationListener {
    /**
     * Help ID attached to every component of the view when getView builds it, and detached again
     * in cleanup by setting the ID to null.
     */
    private final static String viewHelpId = "sm.ome.r4.ringapsconfig.window";

    /**
     * Parent for all dialogs and target of status messages; set through setFrame, and the
     * status-reporting handlers call getFrame() directly, so the frame has to be set before those
     * actions run.
     */
    private RingEditorFrame frame;

    /**
     * Built on the first getView call and set back to null by cleanup; most methods that touch
     * widgets return early while it is null, so they can be called before the window exists.
     */
    private RingEditorView view = null;

    /**
     * Listener instances are kept in fields so cleanup can deregister exactly the objects that
     * getView registered.
     */
    private ViewSelectionListener viewSelectionListener = null;

    private ViewMouseListener viewMouseListener = null;

    private ViewMouseMotionListener viewMouseMotionListener = null;

    private ViewpointComboListener viewpointComboListener = null;

    private RingTypeSelectionListener ringTypeComboListener = null;

    /**
     * Table model for two-fiber rings; getView creates it only when the view starts on the 2F ring
     * type, otherwise RingTypeSelectionListener creates it on the first switch to 2F, so it can be
     * null while the 4F model is in use.
     */
    private LinkedNodesTableModel configModel = null;

    /**
     * Table model for four-fiber rings, created under the same rules as configModel but for the 4F
     * ring type; at any moment one or both of the two models may exist.
     */
    private FourFiberLinkedNodesTableModel fourFiberConfigModel = null;

    /**
     * The configuration being edited. The constructor starts it as an empty ring; load, import,
     * clear and autoCreateNewConfig replace it wholesale, and a successful save-as may replace it
     * with a LOCAL_FILE-derived configuration.
     */
    private Configuration configuration = null;

    /**
     * Held only while the modal error dialog is showing, so cleanup can hide a dialog that is
     * still open.
     */
    private WarningDialog errorDialog = null;

    /**
     * Held while the modal yes/no dialog is showing and until isUserConfirmed reads the chosen
     * option from it.
     */
    private WarningDialog warningDialog = null;

    /**
     * Built on demand by getFileToImport or getFileToExport and set back to null after each use,
     * so every import or export builds a new chooser with its own title.
     */
    private FileChooserDialog fileChooser = null;

    /**
     * Parent directory of the last chosen import file; the next import chooser opens there instead
     * of the default data directory.
     */
    private File lastImportDirectory = null;

    /**
     * Parent directory of the last chosen export file, used the same way as lastImportDirectory
     * for the export chooser.
     */
    private File lastExportDirectory = null;

    /**
     * Each dialog controller field is set just before its modal dialog is shown and cleared
     * afterwards, so cleanup can close whichever dialog is open at that moment.
     */
    private InsertAndEditDialogController insertAndEditDialogController = null;

    private LoadNEDialogController loadNEDialogController = null;

    private FileConfigurationDialogController fileConfigurationDialogController = null;

    private AddRingMapController addRingMapController = null;

    /**
     * True while updateView writes the ring name into the text field, so RingNameDocumerntListener
     * does not copy that same text back into the configuration.
     */
    private boolean updatingRingName = false;

    /**
     * True while updateViewpointList replaces the combo contents; handleViewpointSelectionChange
     * ignores the selection events fired during that replacement.
     */
    private boolean updatingViewpoints = false;

    /**
     * Singleton BLSR topology model taken in the constructor; its base model lists, refreshes,
     * saves, exports, imports and deletes configurations.
     */
    private BLSRTopologyModel blsrTopologyModel;

    /* Need to handle 4F BLSR(WW,PW,WE,PE). */
    public static final String WW = "WW";

    public static final String PW = "PW";

    public static final String WE = "WE";

    public static final String PE = "PE";

    /**
     * W and E are the two port orientations of a two-fiber node; the four constants above are the
     * orientations of a four-fiber node. autoCreateNewConfig assigns them to the ports it creates.
     */
    public static final String W = "W";

    public static final String E = "E";

    /**
     * Each action below is created on the first call to its getter and then cached, so toolbar
     * buttons and menu items that ask for it share the same instance.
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
     * Menu items are built lazily by their getters through createMenuItem and cached;
     * setViewWidgetsStates and the enable helpers switch them on and off directly.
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

    final static boolean SUPPORTS_TOPOLOGY_VIEWER = false;

    /**
     * Created by handleShowTopologyViewer on first use; until then updateViewer and
     * updateViewerTitle do nothing.
     */
    private ConfigurationViewerControler viewerController = null;

    private AbstractAction showTopologyViewerAction = null;

    /**
     * Overwritten by every validateAppyToNodes(Node, boolean) call with the product of the node
     * being checked, so after a full validation it holds the product of the last node that reached
     * that point.
     */
    public Product theProduct;

    /**
     * Stored by showPortOrientation(boolean) and pushed into the table models only by
     * updateAllViews and when RingTypeSelectionListener creates a model.
     */
    private boolean showPortOrientation = false;

    /*
     * Constructor.
     */
    public RingEditorController() {

        // The view does not exist yet at this point, so getNewBLSRConfiguration takes its default
        // branch and the editor starts with an empty two-fiber ring.
        configuration = getNewBLSRConfiguration();
        blsrTopologyModel = BLSRTopologyModel.getModel();
        // The listener registration is added only here and removed in cleanup, so after cleanup
        // this controller receives no further NE population events.
        TopologyModel.getModel().addNEModelPopulationListener(this);

    }

    /*
     * Called the method to set the frame.
     */
    void setFrame(RingEditorFrame theFrame) {
        frame = theFrame;
    }

    /*
     * Get the frame.
     */
    public RingEditorFrame getFrame() {
        return frame;
    }

    /*
     * NEModelPopulationListener method.
     */
    /**
     * Method neModelPopulated.
     * 
     * @param products
     *            List
     * @see com.jalnovel.common.server.app.topology.base.NEModelPopulationListener
     *      #neModelPopulated(List)
     */
    public void neModelPopulated(List<Product> products) {
        // The Apply button depends on whether node products are logged in (see
        // validateAppyToNodes), so a newly populated NE model is answered by recomputing all
        // widget states.
        setViewWidgetsStates();
    }

    /*
     * Get the view components.
     */
    /**
     * Method getView.
     * 
     * @return Component
     * @see com.jalnovel.tnui.product.Application#getView()
     */
    public Component getView() {
        // The view is built only once; later calls return the same instance until cleanup nulls
        // it. Several handlers call getView purely to make sure the widgets exist before showing a
        // dialog.
        if (view == null) {
            // Create the view
            view = new RingEditorView(this);

            // Register help
            HelpSystem.setHelpIDForAll(view, viewHelpId);

            // Register listeners with the layout object
            view.setRingNameDocumentListener(new RingNameDocumerntListener());

            // The ring-type listener is registered before the table model is chosen, so later
            // combo changes can swap between the 2F and 4F models.
            ringTypeComboListener = new RingTypeSelectionListener();
            view.registerRingTypeComboListener(ringTypeComboListener);

            // Only the model matching the view's initial ring type is created here; the other
            // stays null until the user switches ring type.
            if (VAL_2FBLSR.equalsIgnoreCase(view.getSelectedRingType())) {
                configModel = new LinkedNodesTableModel(true, true, null);
                view.setTableModel(configModel);
            }
            else {
                fourFiberConfigModel = new FourFiberLinkedNodesTableModel(
                                                                          true,
                                                                          true,
                                                                          null);
                view.setTableModel(fourFiberConfigModel);
            }
            // Table selection changes re-run setViewWidgetsStates so the insert, edit and delete
            // controls follow the number of selected rows.
            viewSelectionListener = new ViewSelectionListener();
            view.registerSelectionListener(viewSelectionListener);

            viewMouseListener = new ViewMouseListener();
            view.registerMouseListener(viewMouseListener);

            viewMouseMotionListener = new ViewMouseMotionListener();
            view.registerMouseMotionListener(viewMouseMotionListener);

            viewpointComboListener = new ViewpointComboListener();
            view.registerViewpointComboListener(viewpointComboListener);

            // Enable/disable components as appropriate
            setViewWidgetsStates();

            // Set player GUI size
            Dimension prefSize = view.getPreferredSize();
            // The preferred size is widened by 38 and its height rebased on the minimum height;
            // for example a minimum height of 200 gives a preferred height of 480, whatever the
            // preferred height was before.
            Dimension minSize = view.getMinimumSize();
            prefSize.width += 38;
            prefSize.height = minSize.height + 280;
            view.setPreferredSize(prefSize);
        }

        return view;
    }

    /*
     * Start the view.
     */
    /**
     * Method start.
     * 
     * @see com.jalnovel.tnui.product.Application#start()
     */
    public void start() {
        // Starting the application refreshes every view from the current configuration.
        updateAllViews();
    }

    /*
     * Stop the view.
     */
    /**
     * Method stop.
     * 
     * @see com.jalnovel.tnui.product.Application#stop()
     */
    public void stop() {
        // no-op
    }

    /*
     * Disconnect.
     */
    /**
     * Method disconnect.
     * 
     * @see com.jalnovel.tnui.product.Application#disconnect()
     */
    public void disconnect() {
        // no-op
    }

    /*
     * Get the title.
     */
    /**
     * Method getTitle.
     * 
     * @return String
     * @see com.jalnovel.tnui.product.Application#getTitle()
     */
    public String getTitle() {
        // The title comes from the resource bundle key TITLE.RING_EDIT.
        return (bundle.getStringSafely("TITLE.RING_EDIT"));
    }

    /*
     * Clean up the view.
     */
    public void cleanup() {
        // Open dialogs are hidden first, then the view's listeners are deregistered and the view
        // discarded; both table models are dropped with the view, so a later getView builds
        // everything again.
        if (errorDialog != null) {
            errorDialog.setVisible(false);
            errorDialog = null;
        }

        if (warningDialog != null) {
            warningDialog.setVisible(false);
            warningDialog = null;
        }

        // Each dialog controller is closed only if its dialog is currently in use, since the
        // fields are null between uses.
        if (insertAndEditDialogController != null)
            insertAndEditDialogController.closeDialog();

        if (loadNEDialogController != null)
            loadNEDialogController.closeDialog();

        if (fileConfigurationDialogController != null)
            fileConfigurationDialogController.closeDialog();

        if (addRingMapController != null)
            addRingMapController.closeDialog();

        if (view != null) {
            // Clear help
            HelpSystem.setHelpIDForAll(view, null);

            // Unregister listeners that we are owning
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

            if (ringTypeComboListener != null) {
                view.deregisterRingTypeComboListener(ringTypeComboListener);
                ringTypeComboListener = null;
            }

            // The view is hidden before its own cleanup runs and before the reference is dropped.
            view.setVisible(false);
            view.cleanup();
            view = null;
            configModel = null;
            fourFiberConfigModel = null;
        }

        // Stop listening for NE model population
        TopologyModel.getModel().removeNEModelPopulationListener(this);
    }

    /*
     * Request to update data.
     */
    public void dataReceived(Configuration conf) {
        // A null configuration is ignored and the editor keeps its current one.
        if (conf == null)
            return;

        // The editor stores the configuration derived from conf rather than conf itself, then
        // refreshes all views.
        configuration = conf.deriveConfiguration(null);
        updateAllViews();
    }

    /*
     * Get a new BLSR configuration object.
     */
    private Configuration getNewBLSRConfiguration() {

        // The ring type is written both to the BLSR extension and to the Configuration it wraps,
        // and the wrapped Configuration is what gets returned.
        BLSRConfiguration blsrConf = new BLSRConfiguration(SourceType.LOCAL_FILE);

        // Without a view, such as during construction, the ring type defaults to two-fiber;
        // otherwise it follows the view's ring-type combo.
        if (view == null) {
            blsrConf.setRingType(VAL_2FBLSR);
            blsrConf.getConfiguration().setRingType(VAL_2FBLSR);
        }
        else {

            blsrConf.setRingType(view.getSelectedRingType());
            blsrConf.getConfiguration().setRingType(view.getSelectedRingType());
        }

        return (blsrConf.getConfiguration());
    }

    /*
     * Update the ring name field in the current configuration to match what's
     * in the view.
     */
    private void updateRingNameInConfiguration() {
        // Called from the ring-name document listener; does nothing before the view exists or when
        // there is no configuration.
        if (view == null || configuration == null)
            return;

        String newName = view.getRingNameFieldText();

        // Only a configuration whose domain extension is a BLSRConfiguration has a ring name to
        // update.
        if (!(configuration.getDomainExtention() instanceof BLSRConfiguration))
            return;

        BLSRConfiguration blsrConf = (BLSRConfiguration) configuration.getDomainExtention();
        blsrConf.setRingName(newName);
        // After the ring name changes, widget states are recomputed and the topology viewer title
        // follows the new name.
        setViewWidgetsStates();
        updateViewerTitle(newName);
    }

    /*
     * Update the configuration name field in the view to match the given
     * configuration.
     */
    private void updateConfigurationNameOnUI(Configuration conf) {
        // Used after an export names a previously unnamed configuration. A null name is shown as
        // an empty string, and the view is expected to exist when this is called.
        if (conf == null)
            return;

        String configurationName = conf.getSource().getNameWithIndex();
        if (configurationName == null) {
            configurationName = "";
        }

        view.getConfigurationNameField().setText(configurationName);
        if (viewerController != null)
            viewerController.setWindowTitle(configurationName);
    }

    /*
     * Update all the views as appropriate based on the current configuration
     * data model.
     */
    public void updateAllViews() {

        // The current port-orientation flag is pushed into whichever table models exist before
        // they are refilled.
        if (configModel != null) {
            configModel.showPortOrientation(showPortOrientation);
        }
        if (fourFiberConfigModel != null) {
            fourFiberConfigModel.showPortOrientation(showPortOrientation);
        }

        // The viewpoint list is rebuilt first so that updateView reads the selected viewpoint from
        // the new list, and the viewer is updated last.
        updateViewpointList();
        updateView();
        updateViewer();
    }

    // Update the main view. We need to do this when the data is changed for
    // some other reason, such as a load.
    private void updateView() {
        // Refreshes the configuration name, ring type combo, ring name field and the table for the
        // current ring type, then widget states.
        if (view == null)
            return;

        BLSRConfiguration blsrConf = null;
        String configurationName = null;
        String ringType = null;
        String ringName = null;

        // Remember whether the tables were empty before the update.
        boolean was2FRowCountZero = (configModel == null) ? true
                                                          : configModel.getRowCount() == 0;

        boolean was4FRowCountZero = (fourFiberConfigModel == null) ? true
                                                                   : fourFiberConfigModel.getRowCount() == 0;

        // Is there a configuration?
        if (configuration == null) {
            // With no configuration, both tables are emptied, the name fields are blanked, and the
            // ring type is taken from the view.
            configModel.clearData();
            fourFiberConfigModel.clearData();
            view.getConfigurationNameField().setText("");
            ringType = view.getSelectedRingType();
            view.setRingNameFieldText("");
        }
        else {
            // There is a configuration
            if (configuration.getDomainExtention() instanceof BLSRConfiguration) {

                blsrConf = (BLSRConfiguration) configuration.getDomainExtention();
                ringType = configuration.getRingType();

                // Is there a configuration name?
                configurationName = configuration.getSource().getNameWithIndex();
                if (configurationName == null) {
                    configurationName = "";
                }

                // Update the view
                view.getConfigurationNameField().setText(configurationName);

                // Check the ring type
                if ("".equals(ringType)) {
                    String blsrRingType = blsrConf.getRingType();
                    if (VAL_2FBLSR.equals(blsrRingType)
                        || "".equals(blsrRingType)) {
                        ringType = VAL_2FBLSR;
                        // Update the view
                        view.setSelectedRingType(DIS_2FBLSR);
                    }
                    else {
                        ringType = VAL_4FBLSR;
                        // Update the view
                        view.setSelectedRingType(DIS_4FBLSR);
                    }
                }
                else if (!ringType.equals(view.getSelectedRingType())) {
                    // Update the view
                    if (VAL_2FBLSR.equals(ringType)) {
                        view.setSelectedRingType(DIS_2FBLSR);
                    }
                    else {
                        view.setSelectedRingType(DIS_4FBLSR);
                    }
                }

                // Is there a ring name?
                ringName = blsrConf.getRingName();
                // A null or empty ring name is shown as an empty field.
                if (ringName == null || "".equals(ringName)) {
                    ringName = "";
                }

                // Update the view... Need to use a flag here because
                // calling setRingNameFieldText() triggers the document
                // listener, which would write the name back to the
                // configuration.
                updatingRingName = true;
                view.setRingNameFieldText(ringName);
                updatingRingName = false;
            }
        }

        // Calculate the ordered list of nodes beginning at the viewpoint.
        Viewpoint viewpoint = view.getSelectedViewpoint();
        Node viewpointNode = null;

        if (viewpoint != null) {
            viewpointNode = viewpoint.getNode();
        }

        // Update the table content
        if (VAL_2FBLSR.equalsIgnoreCase(ringType)) {
            // Update the data model
            if (blsrConf != null) {

                // Two-fiber ordering: the extension builds the list of each node's port toward the
                // next node, matching nodes by instance, and the table is refilled with that list
                // and the current time.
                List<Port> nodeList = blsrConf.getOrderedListOfPortToNext(viewpointNode,
                                                                          new SameNodeInstanceMatchingStrategy());
                configModel.setPortDataAndWrap(nodeList,
                                               new Date());
            }

            // If the row count has changed from 0 to non-zero or vice versa
            // then repaint the table.
            if (configModel != null
                && was2FRowCountZero != (configModel.getRowCount() == 0)) {
                view.repaintTable();
            }

            // Is the table empty?
            boolean is2FRowCountZero = (configModel == null) ? true
                                                             : configModel.getRowCount() == 0;

            // The order warning label depends on the first row's node: it is shown when that
            // node's odd port is not defined, and hidden when the table is empty.
            if (!is2FRowCountZero) {
                Node firstRowNode = configModel.getPortValueAt(0).getNode();

                if (firstRowNode != null) {
                    NodeExtentionInterface nodeExt = firstRowNode.getDomainExtention();

                    if (nodeExt instanceof BLSRNode) {
                        boolean oddDefined = ((BLSRNode) nodeExt).isOddPortDefined();
                        view.setVisibleOrderWarningLabel(!oddDefined);
                    }
                }
            }
            else {
                view.setVisibleOrderWarningLabel(false);
            }
        }
        else if (VAL_4FBLSR.equalsIgnoreCase(ringType)) {
            // Update the data model
            if (blsrConf != null) {

                // Four-fiber ordering uses the extension's 4F variant of the port-to-next list;
                // the repaint and warning-label rules below mirror the 2F branch.
                List<Port> nodeList = blsrConf.getOrderedListOfPortToNextFor4FBLSR(viewpointNode,
                                                                                   new SameNodeInstanceMatchingStrategy());

                fourFiberConfigModel.setPortDataAndWrap(nodeList,
                                                        new Date());
            }

            // If the row count has changed from 0 to non-zero or vice versa
            // then repaint the table.
            if (fourFiberConfigModel != null
                && was4FRowCountZero != (fourFiberConfigModel.getRowCount() == 0)) {
                view.repaintTable();
            }

            // Is the table empty?
            boolean is4FRowCountZero = (fourFiberConfigModel == null) ? true
                                                                      : fourFiberConfigModel.getRowCount() == 0;

            if (!is4FRowCountZero) {
                Node firstRowNode = fourFiberConfigModel.getPortValueAt(0).getNode();

                if (firstRowNode != null) {

                    NodeExtentionInterface nodeExt = firstRowNode.getDomainExtention();

                    if (nodeExt instanceof BLSRNode) {

                        boolean oddDefined = ((BLSRNode) nodeExt).isOddPortDefined();
                        view.setVisibleOrderWarningLabel(!oddDefined);
                    }
                }
            }
            else {
                view.setVisibleOrderWarningLabel(false);
            }
        }

        // Update button states
        setViewWidgetsStates();
    }

    // Update the viewpoint list based on the data currently in the model.
    private void updateViewpointList() {

        // Rebuilds the viewpoint combo from the configuration's nodes; with no configuration the
        // list is set to null.
        if (view == null)
            return;

        // Is there a configuration?
        if (configuration == null) {
            view.setViewpointList(null);
            return;
        }

        // The view takes a Vector for the viewpoint list, so build one
        // from the configuration's node list.
        List<Node> nodes = configuration.getNodes();
        // The vector is sized for every node, but nodes without a BLSRNode extension are skipped,
        // so it can end up shorter than the node list.
        Vector<Viewpoint> viewpoints = new Vector<Viewpoint>(nodes.size());
        for (Node node : nodes) {
            NodeExtentionInterface nodeExt = node.getDomainExtention();

            if (!(nodeExt instanceof BLSRNode)) {
                continue;
            }

            viewpoints.add(new Viewpoint((BLSRNode) nodeExt));
        }

        // Ignore selection changes while the list is replaced
        updatingViewpoints = true;
        view.setViewpointList(viewpoints);
        updatingViewpoints = false;
    }

    // The user selected a new viewpoint from the viewpoint combo box. Update
    // everything to reflect the new viewpoint.
    private void handleViewpointSelectionChange() {
        // Events fired while the controller replaces the viewpoint list are ignored; only a user
        // selection re-renders the table.
        if (updatingViewpoints)
            return;

        updateView();
    }

    /**
     * Pushes the current configuration into the topology viewer, if one has been opened.
     */
    private void updateViewer() {
        if (viewerController == null)
            return;

        viewerController.setConfiguration(configuration);
    }

    /**
     * Retitles the topology viewer with the ring name, if one has been opened.
     */
    private void updateViewerTitle(String ringName) {
        if (viewerController == null)
            return;

        viewerController.setViewerTitle(ringName);
    }

    // Returns true if the node belongs to a supported, logged-in product and
    // all of its ring facilities are defined.
    /**
     * Method validateAppyToNodes.
     * 
     * @param aNode
     *            Node
     * @param isNodePartOf2FConfig
     *            boolean
     * @return boolean
     */
    private boolean validateAppyToNodes(Node aNode, boolean isNodePartOf2FConfig) {
        // node must exist!
        BLSRNode blsrNode;

        // A null node can never be applied.
        if (aNode == null)
            return (false);

        // Any RuntimeException while reading the node, for example a domain extension that is not
        // a BLSRNode or a missing port, makes the node count as not applicable.
        try {
            blsrNode = ((BLSRNode) aNode.getDomainExtention());

            // Only supported product families qualify;
            // if the family is not present then NONE.

            theProduct = blsrNode.getProduct();

            // The node's product family must equal one of four supported family values, compared
            // ignoring case, and that product must also be logged in.
            if ((bundle.getStringSafely("Product.Viking").equalsIgnoreCase(theProduct.getFamily())
                 || PRODUCT_OME6100.equalsIgnoreCase(theProduct.getFamily())
                 || PRODUCT_6100.equalsIgnoreCase(theProduct.getFamily()) || PRODUCT_OME6200.equalsIgnoreCase(theProduct.getFamily()))
                && theProduct.isLoggedIn()) {

                // Two-fiber node: both the east and the west port must have a facility; if either
                // is null the node is not applicable.
                if (isNodePartOf2FConfig) {
                    Port pRemotePort;
                    Port pOwnPort;
                    FacilityI remoteFac;
                    FacilityI localFac;

                    pOwnPort = blsrNode.getEastPort();
                    pRemotePort = blsrNode.getWestPort();

                    localFac = ((BLSRPort) pOwnPort.getDomainExtention()).getFacility();
                    remoteFac = ((BLSRPort) pRemotePort.getDomainExtention()).getFacility();

                    if (localFac == null || remoteFac == null) {
                        return (false);
                    }
                    else {
                        return (true);
                    }
                }
                else {
                    // 4 fiber...
                    Port pFirstPort;
                    Port pNextPort;
                    Port pThirdPort;
                    Port pFourthPort;

                    // Four-fiber node: all four ports must have a facility; a null facility on any
                    // of them rejects the node.
                    pFirstPort = blsrNode.getFirstPort();
                    pNextPort = blsrNode.getNextPort();
                    pThirdPort = blsrNode.getThirdPort();
                    pFourthPort = blsrNode.getFourthPort();

                    FacilityI localFacFirst;
                    FacilityI localFacNext;
                    FacilityI localFacThird;
                    FacilityI localFacFourth;

                    localFacFirst = ((BLSRPort) pFirstPort.getDomainExtention()).getFacility();
                    localFacNext = ((BLSRPort) pNextPort.getDomainExtention()).getFacility();
                    localFacThird = ((BLSRPort) pThirdPort.getDomainExtention()).getFacility();
                    localFacFourth = ((BLSRPort) pFourthPort.getDomainExtention()).getFacility();

                    if (localFacFirst == null || localFacNext == null
                        || localFacThird == null || localFacFourth == null) {
                        return (false);
                    }
                    else {
                        return (true);
                    }

                }
            }
            else {
                return (false);
            }
        } // end of try...
        catch (RuntimeException e) {
            return (false);
        }
    }

    // A configuration can be applied only if at least one node is valid and
    // no two nodes share the same APS ID.
    /**
     * Method validateAppyToNodes.
     * 
     * @return boolean
     */
    private boolean validateAppyToNodes() {
        // Decides whether Apply is enabled: there must be a view and a non-empty configuration, at
        // least one node must pass the per-node check, and no two BLSR nodes may share an APS ID.
        boolean is2FConfig;
        boolean validNodeToApply = false;

        if (view == null)
            return (false);

        if (configuration == null)
            return (false);

        // every node must have a unique name..., is not needed here and
        // so not tested.
        TopologyModel.updateConfigurationRichness(configuration);

        final List<Node> nodes = configuration.getNodes();
        // An empty ring is never applicable.
        if (nodes.size() == 0) {
            return (false);
        }

        // loop over all the nodes
        is2FConfig = VAL_2FBLSR.equalsIgnoreCase(configuration.getRingType());

        for (final Node aNode : nodes) {

            // A single applicable node is enough to make validNodeToApply true; nodes that fail do
            // not block the others.
            if (validateAppyToNodes(aNode, is2FConfig) == true)
                validNodeToApply = true;

            final NodeExtentionInterface aNodeExt = aNode.getDomainExtention();

            if (!(aNodeExt instanceof BLSRNode)) {
                continue;
            }

            // If any other node in the ring has the same APS ID, the
            // configuration is not valid.
            for (final Node bNode : nodes) {

                if (bNode == aNode) {
                    continue;
                }

                final NodeExtentionInterface bNodeExt = bNode.getDomainExtention();

                if (!(bNodeExt instanceof BLSRNode)) {
                    continue;
                }

                if (((BLSRNode) bNodeExt).getAPSID() == ((BLSRNode) aNodeExt).getAPSID()) {
                    return (false);
                }
            }
        }
        return (validNodeToApply);
    }

    /**
     * Method setViewWidgetsStates.
     */

    public void setViewWidgetsStates() {
        // Central place where every button and menu item state is derived from the configuration,
        // its saved state and the table selection; does nothing before the view exists.
        if (view == null)
            return;

        boolean configurationHasData = false;

        int numNodes = 0;

        if (configuration != null) {
            numNodes = configuration.getNodeCount();
            // A configuration has data only when it has at least one node and its own hasData
            // check also passes.
            configurationHasData = (numNodes > 0 && configuration.hasData());
        }

        int numSelNodes = view.getTable().getSelectedRowCount();

        // Loading NE data stays enabled regardless of the current state.
        enableLoadNeData(true);
        view.getApplyButton().setEnabled(validateAppyToNodes());

        view.getTbClearButton().setEnabled(configurationHasData);
        getNewMenuItem().setEnabled(configurationHasData);

        // Saveable means there is data and at least one of: unsaved changes, a source that is not
        // a local file, no file yet, or a file outside the golden directory. An unmodified local
        // file already in the golden directory is therefore not saveable.
        boolean isSaveable = configurationHasData
                             && (configuration.isModified()
                                 || SourceType.LOCAL_FILE != configuration.getSource().getType()
                                 || configuration.getSource().getFile() == null || !TopologyModel.GOLDEN_DIRECTORY_PATH.equals(configuration.getSource().getFile().getParentFile()));
        enableSaveConfiguration(isSaveable);
        getSaveAsMenuItem().setEnabled(configurationHasData);

        view.getTbExportConfigurationButton().setEnabled(configurationHasData);
        getExportConfigurationMenuItem().setEnabled(configurationHasData);

        // Do not allow changing the ring type if there's a configuration.
        view.getRingTypeComboBox().setEnabled(!configurationHasData);

        // Insert is allowed in an empty ring, or with exactly one row selected, because insertNode
        // places the new node after the selected row; with 3 nodes and 2 rows selected it is
        // disabled.
        enableInsert((numNodes == 0 || numSelNodes == 1));

        // Enable the edit button only if there's exactly one element
        // in the table selected.
        enableEdit(numSelNodes == 1);

        // Enable the delete button if there's at least one node selected
        view.getTbDeleteNodeButton().setEnabled((numSelNodes > 0));
        getDeleteNodeMenuItem().setEnabled((numSelNodes > 0));
    }

    /**
     * Shows a modal error dialog with only an OK option; the field is set only while the dialog is
     * open so cleanup can hide it.
     */
    private void displayError(String errorWindowTitle, String localizedError) {
        // Create the error dialog
        errorDialog = new WarningDialog(getFrame(),
                                        errorWindowTitle,
                                        localizedError,
                                        Options.OK,
                                        Options.ok,
                                        OptionDialog.ERROR);
        // The dialog is modal so this blocks until the dialog goes away
        errorDialog.setVisible(true);
        errorDialog = null;
    }

    /**
     * The warning dialog offers yes and no with no as the default; the field stays set after the
     * dialog closes so isUserConfirmed can read the choice.
     */
    private void displayWarning(String warningWindowTitle, String localizedWarning) {
        warningDialog = new WarningDialog(getFrame(),
                                          warningWindowTitle,
                                          localizedWarning,
                                          Options.YES_NO,
                                          Options.no,
                                          OptionDialog.WARNING);
        // The dialog is modal so this blocks until the dialog goes away
        warningDialog.setVisible(true);
    }

    /**
     * Returns true only when the user picked yes. If the dialog field was cleared while the dialog
     * was open, for example by cleanup, the answer counts as no.
     */
    boolean isUserConfirmed(String warningWindowTitle, String localizedWarning) {
        boolean return_value;
        displayWarning(warningWindowTitle, localizedWarning);

        if (warningDialog != null) {
            return_value = (warningDialog.getSelectedOption() == Options.yes);
            warningDialog = null;
        }
        else {
            return_value = false;
        }
        return return_value;
    }

    /**
     * Returns true when the caller should stop. The user is asked only when the configuration is
     * modified and has data; answering no keeps the unsaved changes and aborts the operation,
     * answering yes lets it go ahead.
     */
    boolean abortDueToUnsavedData(String titleString) {

        if (configuration != null && configuration.isModified()
            && configuration.hasData()) {
            if (!isUserConfirmed(bundle.getStringSafely(titleString),
                                 bundle.getStringSafely("WARNING.UNSAVED_DATA"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the topology viewer controller on first use and reuses it afterwards.
     */
    private ConfigurationViewerControler getviewerController() {
        if (viewerController == null) {
            viewerController = new ConfigurationViewerControler();
        }
        return viewerController;
    }

    /**
     * Shows an import chooser filtered to .xml files and returns the chosen file, or null when the
     * user cancels or picks a file that does not exist.
     */
    private File getFileToImport() {
        File selectedFile = null;

        if (fileChooser == null) {
            FileFilter[] filter = new FileFilter[] {new FileFilterGeneric(".xml",
                                                                          bundle.getStringSafely("FILE_FILTER.CONF_TYPE_DESCRIPTION"))};

            fileChooser = new FileChooserDialog(getFrame(),
                                                filter,
                                                bundle.getStringSafely("DTITLE.IMPORT_CHOOSER"),
                                                1,
                                                0);
        }

        // Use the last directory in which we imported a file, or, the
        // default data directory otherwise
        File startDirectory = null;
        // The chooser opens in the last import directory, or in the default data directory on
        // first use.
        if (lastImportDirectory != null) {
            startDirectory = lastImportDirectory;
        }
        else {
            startDirectory = new File(GeneralPreferenceUtilities.getDefaultDataDirectory());
        }

        if (startDirectory != null) {
            fileChooser.setCurrentDirectory(startDirectory);
        }

        File result = fileChooser.showDialog();
        // A result counts only when the chooser's pop-down state is 0 and a file was returned; any
        // other outcome leaves selectedFile null.
        if ((fileChooser.getPopdownState() == 0)
            && (result != null)) {

            // Store the last directory we used.
            if (result.getParentFile().exists()) {
                lastImportDirectory = result.getParentFile();
            }

            // A chosen file that does not exist produces a beep and a null result instead of an
            // import attempt.
            if (result.exists()) {
                selectedFile = result;
            }
            else {
                // The selected file does not exist
                Toolkit.getDefaultToolkit().beep();
            }
        }

        // The chooser is dropped so the next import or export builds a new one with its own title.
        fileChooser = null;

        return selectedFile;
    }

    /**
     * Shows an export chooser preset to a suggested file name and returns the chosen file, or null
     * on cancel. Unlike import, the file's existence is not checked.
     */
    private File getFileToExport(String defaultFileName) {
        File selectedFile = null;

        if (fileChooser == null) {
            FileFilter[] filter = new FileFilter[] {new FileFilterGeneric(".xml",
                                                                          bundle.getStringSafely("FILE_FILTER.CONF_TYPE_DESCRIPTION"))};

            fileChooser = new FileChooserDialog(getFrame(),
                                                filter,
                                                bundle.getStringSafely("DTITLE.EXPORT_CHOOSER"),
                                                0,
                                                0);
        }

        // Use the last directory in which we exported a file, or, the
        // default data directory otherwise
        File startDirectory = null;
        if (lastExportDirectory != null) {
            startDirectory = lastExportDirectory;
        }
        else {
            startDirectory = new File(GeneralPreferenceUtilities.getDefaultDataDirectory());
        }
        // The suggested name is appended to the start directory; for example a start directory of
        // data and a name of R1-NE5 preselects data/R1-NE5.
        if (defaultFileName != null) {
            startDirectory = new File(startDirectory, defaultFileName);
        }

        if (startDirectory != null) {
            fileChooser.setCurrentFile(startDirectory);
        }

        File result = fileChooser.showDialog();
        if ((fileChooser.getPopdownState() == 0)
            && (result != null)) {

            // Store the last directory we used.
            if (result.getParentFile().exists()) {
                lastExportDirectory = result.getParentFile();
            }
            selectedFile = result;
        }

        fileChooser = null;

        return selectedFile;
    }

    /**
     * Asks the user for a configuration name through the save-mode dialog, given the existing
     * local configurations and a suggested name; returns null when the dialog is cancelled.
     */
    private String getFileNameToSave(List<Configuration> configurations,
                                     String defaultFileName) {
        String confName = null;

        // Make sure the UI is initialized
        getView();

        // Create and activate the dialog...
        fileConfigurationDialogController = new FileConfigurationDialogController(this,
                                                                                  FileConfigurationDialogController.Mode.SAVE);
        if (fileConfigurationDialogController.showDialog(configurations,
                                                         defaultFileName))
            confName = fileConfigurationDialogController.getConfigurationName();

        // Release the dialog so the next Save As starts fresh
        fileConfigurationDialogController = null;

        return confName;
    }

    /**
     * Suggests a file name: with no source NE, the source name if it has one, otherwise the ring
     * name (possibly null); with a source NE, ring name and NE name joined by a dash, for example
     * R1 and NE5 give R1-NE5, while an empty ring name gives just NE5.
     */
    private String getDefaultFileName(Configuration conf) {
        if (conf == null)
            return null;

        SourceNeInterface sourceNe = conf.getSource().getSourceNe();
        if (sourceNe == null) {
            // No node associated
            // The file name is the configuration name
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

        // If it did not come from an NE, suggest the ring name
        if (sourceNe == null)
            return ringName;

        // Otherwise, use a combination of ring name - node name
        StringBuffer buffer = new StringBuffer(100);
        if (ringName != null && ringName.length() > 0) {
            buffer.append(ringName);
        }
        if (buffer.length() > 0) {
            buffer.append("-");
        }
        buffer.append(sourceNe.getName());

        return buffer.toString();
    }

    /**
     * Local-file BLSR configurations from the base model; an empty vector when there is no
     * topology model.
     */
    Vector<Configuration> getLocalConfigurationList() {
        Vector<Configuration> list;
        if (blsrTopologyModel != null) {
            list = blsrTopologyModel.getBaseModel().getLocalFileConfigurations(Domain.BLSR);
        }
        else {
            list = new Vector<Configuration>(0);
        }
        return list;
    }

    /**
     * Shows a scanning status, then asks the base model to rescan local files asynchronously; when
     * it completes, the listener reports the outcome and then runs nextStep.
     */
    private void refreshFromLocalFiLes(AsyncOperationNextStep nextStep) {

        getFrame().showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL"));

        OperationCompletionListener listener = new RefreshFromLocalFiLesCompletionListener(nextStep);

        blsrTopologyModel.getBaseModel().refreshFromLocalFiles(listener, false);
    }

    /**
     * Carries the step to run after a local-file refresh; nextStep may be null when nothing
     * follows.
     */
    class RefreshFromLocalFiLesCompletionListener implements
                                                  OperationCompletionListener {
        private final AsyncOperationNextStep nextStep;

        RefreshFromLocalFiLesCompletionListener(AsyncOperationNextStep nextStep) {
            this.nextStep = nextStep;
        }

        /**
         * Method operationCompleted.
         * 
         * @param operation
         *            Operation
         * @param localizedError
         *            String
         * @see com.jalnovel.common.server.app.topology.base.OperationCompletionListener
         *      #operationCompleted(Operation,String)
         */
        public void operationCompleted(Operation operation,
                                       String localizedError) {
            // The outcome is reported first and nextStep runs afterwards whether or not the
            // refresh failed, so the follow-up step works on whatever list the model holds.
            handleRefreshFromLocalFiLesCompletion(localizedError);

            // Route back to callback if required
            if (nextStep != null) {
                nextStep.execute();
            }
        }
    };

    /**
     * A null error means success and only updates the status; otherwise the status shows failure
     * and a modal error dialog shows the localized error.
     */
    private void handleRefreshFromLocalFiLesCompletion(String localizedError) {
        if (localizedError == null) {
            getFrame().showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL_DONE"));
        }
        else {
            getFrame().showStatus(bundle.getStringSafely("STATUS.SCANNING_LOCAL_FAILED"));

            displayError(bundle.getStringSafely("DTITLE.SCANNING_ERROR"),
                         localizedError);
        }
    }

    /**
     * Each enable helper switches the toolbar button and the matching menu item together; the menu
     * getters create their items if needed. They do nothing before the view exists.
     */
    void enableLoadNeData(boolean enable) {

        if (view == null)
            return;
        view.getTbLoadNeDataButton().setEnabled(enable);
        getLoadNeDataMenuItem().setEnabled(enable);
    }

    void enableLoadConfiguration(boolean enable) {

        if (view == null)
            return;
        view.getTbLoadConfigurationButton().setEnabled(enable);
        getOpenMenuItem().setEnabled(enable);
    }

    /**
     * Save appears in three places: the toolbar, the File menu and the view's own Save button.
     */
    void enableSaveConfiguration(boolean enable) {

        if (view == null)
            return;
        /* Activate Toolbar icon and File -> Menu option */
        view.getTbSaveConfigurationButton().setEnabled(enable);
        getSaveMenuItem().setEnabled(enable);
        /*
         * Activate the Save button of the view as well.
         */
        view.getSaveButton().setEnabled(enable);
    }

    public void enableInsert(boolean enable) {

        if (view == null)
            return;

        view.getTbInsertNodeButton().setEnabled(enable);
        getInsertNodeMenuItem().setEnabled(enable);
    }

    public void enableEdit(boolean enable) {

        if (view == null)
            return;

        view.getTbEditNodeButton().setEnabled(enable);
        getEditNodeMenuItem().setEnabled(enable);
    }

    public void enableApplyButton(boolean enable) {

        if (view == null)
            return;

        view.getApplyButton().setEnabled(enable);
    }

    // Insert the node into the configuration after the currently selected node.
    /**
     * Method insertNode.
     * 
     * @param node
     *            Node
     * @param facToPrev
     *            Port
     * @param facToNext
     *            Port
     */
    public void insertNode(Node node, Port facToPrev, Port facToNext) {

        // Two-fiber insertion needs a configuration; nothing happens without one.
        if (configuration == null)
            return;

        // Is this the first node in the configuration?
        if (configuration.getNodeCount() > 0) {

            // Find out what the next row in the table is pointing to.
            // We need to insert into the configuration right there,
            // and update the existing ports with the new node.
            int previousRowIndex = view.getTable().getSelectedRow();
            if (previousRowIndex == -1)
                return;

            Port selPortToNext = configModel.getPortValueAt(previousRowIndex);
            if (selPortToNext == null)
                return;

            // Linking example: for ring A to B, where A's port toward next (selected) links to B's
            // port, the new node's prev port links to A's port and its next port links to B's
            // port, and both old ports are relinked to the new ones.
            Port remotePort = selPortToNext.getFirstRemotePort();

            // Insert the new port in between the selected port
            // and its remote port.
            facToPrev.setTwoPointsLink(selPortToNext);
            facToNext.setTwoPointsLink(remotePort);
            // Update the links for the selected port
            selPortToNext.setTwoPointsLink(facToPrev);
            // Update the links for the old remote port
            remotePort.setTwoPointsLink(facToNext);

            // Now insert the node into the configuration
            configuration.insertNode(selPortToNext.getNode(), node);
        }
        else {
            // Empty configuration: initialize the links of the new node
            facToPrev.setTwoPointsLink(facToNext);
            facToNext.setTwoPointsLink(facToPrev);

            // Add this node to the configuration
            configuration.addNode(node);
        }

        // Update the display
        updateAllViews();
    }

    // Insert the 4 fibers node into the configuration after the currently
    // selected node.
    /**
     * Method insertNode.
     * 
     * @param node
     *            Node
     * @param wwPort
     *            Port
     * @param pwPort
     *            Port
     * @param wePort
     *            Port
     * @param pePort
     *            Port
     */
    public void insertNode(Node node,
                           Port wwPort,
                           Port pwPort,
                           Port wePort,
                           Port pePort) {

        // Four-fiber insertion follows the 2F rules but links only the working ports WW and WE
        // into the ring; the protection ports PW and PE are not linked here.
        if (configuration == null)
            return;

        // Is this the first node in the configuration?
        if (configuration.getNodeCount() > 0) {

            // Find out what the next row in the table is pointing to.
            // We need to insert into the configuration right there,
            // and update the existing ports with the new node.
            int previousRowIndex = view.getTable().getSelectedRow();
            if (previousRowIndex == -1)
                return;

            Port selPortToNext = fourFiberConfigModel.getPortValueAt(previousRowIndex);
            if (selPortToNext == null)
                return;

            Port remotePort = selPortToNext.getFirstRemotePort();

            // A swapped node is linked mirrored: WE faces the selected port and WW faces the old
            // remote port; otherwise WW faces the selected port and WE the old remote.
            if (node.isNodeSwapped()) {

                // Insert the new port in between the selected port
                // and its remote port.
                wePort.setTwoPointsLink(selPortToNext);
                wwPort.setTwoPointsLink(remotePort);
                // Update the links for the selected port
                selPortToNext.setTwoPointsLink(wePort);
                // Update the links for the old remote port
                remotePort.setTwoPointsLink(wwPort);
            }
            else {
                // Insert the new port in between the selected port
                // and its remote port.
                wwPort.setTwoPointsLink(selPortToNext);
                wePort.setTwoPointsLink(remotePort);
                // Update the links for the selected port
                selPortToNext.setTwoPointsLink(wwPort);
                // Update the links for the old remote port
                remotePort.setTwoPointsLink(wePort);
            }
            // Now insert the node into the configuration
            configuration.insertNode(selPortToNext.getNode(), node);
        }
        else {
            // Empty configuration: initialize the links of the new node
            wwPort.setTwoPointsLink(wePort);
            wePort.setTwoPointsLink(wwPort);

            configuration.addNode(node);
        }

        updateAllViews();
    }

    /**
     * Loads a configuration built from NE-provisioned data, after the unsaved-data check.
     */
    private void handleLoadNEData() {
        if (abortDueToUnsavedData("DTITLE.LOAD_NE_DATA_W"))
            return;

        // NE-provisioned BLSR configurations are fetched from the base model; no list or an empty
        // list produces an error dialog instead of the selection dialog.
        List<Configuration> configurations = blsrTopologyModel.getBaseModel().getNeProvConfigurations(Domain.BLSR,
                                                                                                      false);

        if (configurations == null || configurations.size() == 0) {
            // Warn the user
            displayError(bundle.getStringSafely("DTITLE.LOAD_NE_DATA_W"),
                         bundle.getStringSafely("WARNING.NO_NE_DATA_CONF"));
            return;
        }

        // Make sure the UI is initialized
        getView();

        // Create and activate the dialog...
        loadNEDialogController = new LoadNEDialogController(this);
        // The dialog returns the user's choice, or null when cancelled, and a choice goes through
        // dataReceived so the editor works on a derived configuration.
        Configuration userSelection = loadNEDialogController.getSelectedConfiguration(configurations);

        if (userSelection != null) {
            dataReceived(userSelection);
        }

        loadNEDialogController = null;
    }

    /**
     * Loads the given configuration unless the user keeps unsaved changes.
     * 
     * @param config
     *            Configuration to load
     */
    public boolean autoLoadConfig(Configuration config) {
        // Abort if user does not want to discard any changes
        if (abortDueToUnsavedData("DTITLE.LOAD_CONF_W")) {
            return false;
        }
        // Now load the configuration
        dataReceived(config);
        return true;
    }

    /**
     * Load is two-step: refresh local files asynchronously, then show the selection list. The Load
     * controls are disabled during the refresh and re-enabled by the next step, which also runs
     * after a RuntimeException in part two because that exception is caught and printed.
     */
    private void handleLoadConfiguration() {
        if (abortDueToUnsavedData("DTITLE.LOAD_CONF_W"))
            return;

        // When the refresh completes, do the next step
        AsyncOperationNextStep nextStep = new AsyncOperationNextStep() {
            public void execute() {
                try {
                    handleLoadConfigurationPart_2();
                }
                catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // Re-enable the load configuration button
                enableLoadConfiguration(true);
            }
        };

        // Disable the load configuration button first
        enableLoadConfiguration(false);

        refreshFromLocalFiLes(nextStep);
    }

    /**
     * Lists the refreshed local configurations, lets the user pick one in the load-mode dialog,
     * and loads the pick through dataReceived; an empty list shows an error instead.
     */
    private void handleLoadConfigurationPart_2() {
        Vector<Configuration> configurations = getLocalConfigurationList();
        if (configurations == null || configurations.size() == 0) {
            // Warn the user
            displayError(bundle.getStringSafely("DTITLE.LOAD_CONF_W"),
                         bundle.getStringSafely("WARNING.NO_LOCAL_CONF"));
            return;
        }

        // Make sure the UI is initialized
        getView();

        // Create and show the dialog...
        fileConfigurationDialogController = new FileConfigurationDialogController(this,
                                                                                  FileConfigurationDialogController.Mode.LOAD);
        Configuration userSelection = null;

        if (fileConfigurationDialogController.showDialog(configurations, null)) {
            userSelection = fileConfigurationDialogController.getSelectedConfiguration();
        }

        if (userSelection != null) {
            dataReceived(userSelection);
        }

        fileConfigurationDialogController = null;
    }

    /**
     * Deleting asks no unsaved-data question up front; it refreshes local files first and then
     * lets the user choose what to delete.
     */
    private void handleDeleteConfiguration() {

        // When the refresh completes, do the next step
        AsyncOperationNextStep nextStep = new AsyncOperationNextStep() {
            public void execute() {
                try {
                    handleDeleteConfigurationPart_2();
                }
                catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };

        refreshFromLocalFiLes(nextStep);
    }

    private void handleDeleteConfigurationPart_2() {
        List<Configuration> configurations = getLocalConfigurationList();
        if (configurations == null || configurations.size() == 0) {
            // Warn the user
            displayError(bundle.getStringSafely("DTITLE.DELETE_CONF_W"),
                         bundle.getStringSafely("WARNING.NO_LOCAL_CONF"));
            return;
        }

        // Null or an empty selection means the user cancelled or declined, and nothing is deleted.
        List<Configuration> confToDelete = getConfigurationsToDelete(configurations);

        if (confToDelete == null || confToDelete.size() == 0)
            return;

        OperationCompletionListener listener = new DeleteConfigurationCompletionListener();

        // The file deletion runs asynchronously; its outcome is reported by
        // DeleteConfigurationCompletionListener.
        blsrTopologyModel.getBaseModel().deleteConfigurationFiles(confToDelete, listener);

        // Configurations are matched by toString; if the one being edited is among those deleted,
        // the editor is cleared, which may itself ask about unsaved changes.
        for (Configuration conf : confToDelete) {
            if (conf.toString().equals(configuration.toString())) {
                handleClear();
                break;
            }
        }
    }

    /**
     * Returns the configurations the user selected and then confirmed, or null when the selection
     * dialog was cancelled or the confirmation answered no.
     */
    private List<Configuration> getConfigurationsToDelete(List<Configuration> configurations) {
        List<Configuration> selConfigurations = null;

        // Make sure the UI is initialized
        getView();

        // Create and show the dialog...
        fileConfigurationDialogController = new FileConfigurationDialogController(this,
                                                                                  FileConfigurationDialogController.Mode.DELETE);

        if (fileConfigurationDialogController.showDialog(configurations, null)) {
            selConfigurations = fileConfigurationDialogController.getSelectedConfigurations();
        }

        // Release the dialog so the next Delete starts fresh
        fileConfigurationDialogController = null;

        // If the user cancelled, then nothing to delete
        if (selConfigurations == null)
            return null;

        // Get a confirmation from the user before actual deletion
        StringBuilder buffer = new StringBuilder(300);

        // The confirmation text is the localized prompt, a blank line, then one configuration per
        // line.
        buffer.append(bundle.getStringSafely("DLOG_LABEL.CONFIRM_DELETE"));
        buffer.append("\n\n");

        for (Configuration config : selConfigurations) {
            buffer.append(config.toString());
            buffer.append("\n");
        }
        if (!isUserConfirmed(bundle.getStringSafely("DTITLE.DELETE_CONF"),
                             buffer.toString()))
            return null;

        // User ok with the deletion, return the list to be delete
        return selConfigurations;
    }

    class DeleteConfigurationCompletionListener implements
                                               OperationCompletionListener {
        /**
         * Method operationCompleted.
         * 
         * @param operation
         *            Operation
         * @param localizedError
         *            String
         * @see com.jalnovel.common.server.app.topology.base.OperationCompletionListener
         *      #operationCompleted(Operation,String)
         */
        public void operationCompleted(Operation operation,
                                       String localizedError) {
            // Reports the deletion outcome in the status bar, adding an error dialog when the
            // operation returned an error.
            if (localizedError == null) {
                getFrame().showStatus(bundle.getStringSafely("STATUS.DELETE_CONFIG_DONE"));
            }
            else {
                getFrame().showStatus(bundle.getStringSafely("STATUS.DELETE_CONFIG_FAILED"));

                displayError(bundle.getStringSafely("DTITLE.DELETE_CONFIG_ERROR"),
                             localizedError);
            }
        }
    };

    /**
     * Import needs the topology model, an unsaved-data confirmation and an existing file; the base
     * model then imports it asynchronously.
     */
    private void handleImportConfiguration() {

        if (blsrTopologyModel == null)
            return;

        // Abort if user does not want to discard any changes
        if (abortDueToUnsavedData("DTITLE.IMPORT_CONF_W"))
            return;

        File fileToImport = getFileToImport();
        if (fileToImport == null)
            return;

        ImportCompletionListener listener = new ImportCompletionListener() {
            public void operationCompleted(Configuration theConf,
                                           String localizedError) {
                handleImportOperationStatus(theConf, localizedError);
            }
        };

        blsrTopologyModel.getBaseModel().importConfiguration(listener, fileToImport);
    }

    /**
     * On success the imported configuration replaces the current one as is, not through
     * dataReceived, and all views are refreshed; on failure the current configuration is kept.
     */
    private void handleImportOperationStatus(Configuration theConf,
                                             String localizedError) {
        if (localizedError != null) {
            getFrame().showStatus(bundle.getStringSafely("STATUS.IMPORT_FAILED"));
            displayError(bundle.getStringSafely("DTITLE.IMPORT_ERROR"),
                         localizedError);
        }
        else {
            // Use the new configuration and update the UI
            getFrame().showStatus(bundle.getStringSafely("STATUS.IMPORT_DONE"));
            configuration = theConf;
            updateAllViews();
        }
    }

    /**
     * Clearing replaces the configuration with an empty one of the ring type now selected in the
     * view, after the unsaved-data check.
     */
    private void handleClear() {
        if (abortDueToUnsavedData("DTITLE.CLEAR_CONF_W"))
            return;

        configuration = getNewBLSRConfiguration();
        updateAllViews();

        // Reset all widgets
        setViewWidgetsStates();
    }

    /**
     * Save takes the save-as path when forced, when there is no file yet, or when the file's
     * parent directory is not the golden directory; for example a configuration imported from
     * another folder is always saved under a new name.
     */
    private void handleSaveConfiguration(boolean forceSaveAs) {

        if (blsrTopologyModel == null || configuration == null)
            return;

        File theFile = configuration.getSource().getFile();

        if (forceSaveAs
            || theFile == null
            || !(TopologyModel.GOLDEN_DIRECTORY_PATH.getAbsolutePath()).equals(theFile.getParent())) {

            // When the refresh completes, do the next step
            AsyncOperationNextStep nextStep = new AsyncOperationNextStep() {
                public void execute() {
                    try {
                        handleSaveAsConfigurationPart_2();
                    }
                    catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // Re-enable the save configuration button
                    setViewWidgetsStates();
                }
            };

            // Disable the save configuration button first
            enableSaveConfiguration(false);
            refreshFromLocalFiLes(nextStep);

        }
        else {
            // This is a normal save...
            OperationCompletionListener listener = new OperationCompletionListener() {
                public void operationCompleted(Operation operation,
                                               String localizedError) {
                    handleSaveOperationStatus(operation, localizedError);
                }
            };

            blsrTopologyModel.getBaseModel().saveConfiguration(listener,
                                                               configuration);
        }
    }

    /**
     * Asks for a name, builds the golden-directory path for it, and saves the configuration under
     * that name; cancelling the name dialog stops here.
     */
    private void handleSaveAsConfigurationPart_2() {
        String defaultFileName = getDefaultFileName(configuration);
        List<Configuration> configurations = getLocalConfigurationList();

        String confName = getFileNameToSave(configurations, defaultFileName);
        if (confName == null)
            return;

        File saveAsFile = TopologyModel.buildGoldenPath(confName);

        OperationCompletionListener listener = new SaveAsCompletionListener(saveAsFile);

        blsrTopologyModel.getBaseModel().saveConfigurationAs(listener,
                                                             configuration,
                                                             confName);
    }

    /**
     * Remembers the target file so that, when the save completes, the configuration can be pointed
     * at it.
     */
    class SaveAsCompletionListener implements OperationCompletionListener {
        private final File theFile;

        SaveAsCompletionListener(File theFile) {
            this.theFile = theFile;
        }

        /**
         * Method operationCompleted.
         * 
         * @param operation
         *            Operation
         * @param localizedError
         *            String
         * @see com.jalnovel.common.server.app.topology.base.OperationCompletionListener
         *      #operationCompleted(Operation,String)
         */
        public void operationCompleted(Operation operation,
                                       String localizedError) {
            handleSaveAsOperationStatus(operation, localizedError, theFile);
        }
    }

    /**
     * On success a configuration from a non-local source is first replaced by one derived as
     * LOCAL_FILE, then pointed at the new file, so the later timestamp lookup reads that file. On
     * failure the configuration is left as it was.
     */
    private void handleSaveAsOperationStatus(Operation operation,
                                             String errText,
                                             File theFile) {
        if (errText == null) {
            if (configuration.getSource().getType() != SourceType.LOCAL_FILE) {
                configuration = configuration.deriveConfiguration(SourceType.LOCAL_FILE);
            }
            configuration.getSource().setFile(theFile,
                                              1);
            updateAllViews();
        }

        handleSaveOperationStatus(operation, errText);
    }

    /**
     * On success the file's timestamp is recorded and the modified flag cleared, which makes Save
     * disabled again for a golden-directory file; widget states are recomputed whether or not it
     * succeeded.
     */
    private void handleSaveOperationStatus(Operation operation, String errText) {
        if (errText == null) {
            getFrame().showStatus(bundle.getStringSafely("STATUS.SAVE_DONE"));

            File theFile = configuration.getSource().getFile();
            if (theFile != null) {
                configuration.getSource().setLastModified(theFile.lastModified());
            }
            configuration.setModified(false);
        }
        else { // Notify the user
            getFrame().showStatus(bundle.getStringSafely("STATUS.SAVE_FAILED"));

            displayError(bundle.getStringSafely("DTITLE.SAVE_ERROR"), errText);
        }
        setViewWidgetsStates();
    }

    /**
     * Export suggests the same default name as save-as, lets the user choose a file, and exports
     * asynchronously; cancelling the chooser stops here.
     */
    private void handleExportConfiguration() {

        if (blsrTopologyModel == null || configuration == null)
            return;

        String defaultFileName = getDefaultFileName(configuration);
        File fileToExport = getFileToExport(defaultFileName);
        if (fileToExport == null)
            return;

        OperationCompletionListener listener = new ExportCompletionListener(fileToExport);

        blsrTopologyModel.getBaseModel().exportConfiguration(listener,
                                                             configuration,
                                                             fileToExport);
    }

    /*
     * For setting the configuration name.
     */
    class ExportCompletionListener implements OperationCompletionListener {
        private final File fileToExport;

        ExportCompletionListener(File fileToExport) {
            this.fileToExport = fileToExport;
        }

        /**
         * Method operationCompleted.
         * 
         * @param operation
         *            Operation
         * @param localizedError
         *            String
         * @see com.jalnovel.common.server.app.topology.base.OperationCompletionListener
         *      #operationCompleted(Operation,String)
         */
        public void operationCompleted(Operation operation,
                                       String localizedError) {
            handleExportOperationStatus(operation,
                                        localizedError,
                                        fileToExport);
        }
    }

    /**
     * A successful export gives an unnamed configuration the exported file's name, extension
     * included, such as ring1.xml; a configuration that already has a name keeps it.
     */
    private void handleExportOperationStatus(Operation operation,
                                             String localizedError,
                                             File fileToExport) {
        if (localizedError == null) {
            getFrame().showStatus(bundle.getStringSafely("STATUS.EXPORT_DONE"));
            // An unnamed configuration takes the name of the exported file
            String confName = configuration.getSource().getName();
            if (confName == null || confName.length() == 0) {
                String fileName = fileToExport.getName();
                configuration.getSource().setName(fileName);
                updateConfigurationNameOnUI(configuration);
            }
        }
        else {
            getFrame().showStatus(bundle.getStringSafely("STATUS.EXPORT_FAILED"));

            displayError(bundle.getStringSafely("DTITLE.EXPORT_ERROR"),
                         localizedError);
        }
    }

    /**
     * The dialog controller is given the table model for the current ring type, so it reads rows
     * from the 2F or the 4F model; the field is cleared once the modal insert completes.
     */
    private void handleInsertNode(boolean is2FiberCfg) {
        // Make sure the UI is initialized
        getView();
        if (is2FiberCfg) {

            insertAndEditDialogController = new InsertAndEditDialogController(view,
                                                                              this,
                                                                              configuration,
                                                                              configModel);
        }
        else {

            insertAndEditDialogController = new InsertAndEditDialogController(view,
                                                                              this,
                                                                              configuration,
                                                                              fourFiberConfigModel);
        }

        // Create and show the modal dialog.
        insertAndEditDialogController.handleInsert();

        insertAndEditDialogController = null;
    }

    /**
     * Edit uses the same controller setup as insert but runs its edit path on the selected row.
     */
    private void handleEditNode(boolean is2FiberCfg) {
        // Make sure the UI is initialized
        getView();

        if (is2FiberCfg) {

            insertAndEditDialogController = new InsertAndEditDialogController(view,
                                                                              this,
                                                                              configuration,
                                                                              configModel);
        }
        else {

            insertAndEditDialogController = new InsertAndEditDialogController(view,
                                                                              this,
                                                                              configuration,
                                                                              fourFiberConfigModel);
        }

        // Create and show the dialog...
        insertAndEditDialogController.handleEdit();

        insertAndEditDialogController = null;
    }

    /**
     * Deletes the node of each selected row after joining its two neighbours to each other; needs
     * a view, at least one table model and a configuration.
     */
    private void handleDeleteNode() {
        if (view == null
            || (configModel == null && fourFiberConfigModel == null)
            || configuration == null)
            return;

        int[] selectedRowIndexes = view.getTable().getSelectedRows();

        if (selectedRowIndexes.length == 0)
            return;

        // The ring type is read from the view once and decides both which model supplies the rows
        // and how many ports a node must have.
        boolean is2FConfig = VAL_2FBLSR.equalsIgnoreCase(view.getSelectedRingType());

        for (int idx = 0; idx < selectedRowIndexes.length; idx++) {

            Port selPortToNext = null;
            // Find out what the selected row in the table is pointing to.
            if (is2FConfig && configModel != null) {
                selPortToNext = configModel.getPortValueAt(selectedRowIndexes[idx]);
            }
            else if (fourFiberConfigModel != null) {
                selPortToNext = fourFiberConfigModel.getPortValueAt(selectedRowIndexes[idx]);
            }

            if (selPortToNext == null)
                continue;

            Node nodeToDelete = selPortToNext.getNode();
            List<Port> localPorts = nodeToDelete.getPorts();

            // Only nodes with exactly 2 ports in a 2F ring, or exactly 4 in a 4F ring, are
            // deleted; others are skipped silently.
            if ((is2FConfig && localPorts.size() != 2)
                || (!is2FConfig && localPorts.size() != 4)) {
                // Don't allow deletion of nodes without valid port
                // definitions
                continue;
            }

            Port port3 = null;
            Port remotePortOfPort3 = null;

            Port port1 = localPorts.get(0);
            Port port2 = localPorts.get(1);

            if (!is2FConfig) {
                port3 = localPorts.get(2);
                remotePortOfPort3 = port3.getFirstRemotePort();
            }

            Port remotePortOfPort1 = port1.getFirstRemotePort();
            Port remotePortOfPort2 = port2.getFirstRemotePort();

            // Link the neighbours of the deleted node to each other
            if (is2FConfig) {
                remotePortOfPort2.setTwoPointsLink(remotePortOfPort1);
                remotePortOfPort1.setTwoPointsLink(remotePortOfPort2);
            }
            else {
                remotePortOfPort3.setTwoPointsLink(remotePortOfPort1);
                remotePortOfPort1.setTwoPointsLink(remotePortOfPort3);
            }

            // Delete the node from the configuration first (since
            // it uses these links).
            configuration.removeNode(nodeToDelete);

            // Now clear the links
            port1.clearLinks();
            port2.clearLinks();
            if (!is2FConfig) {
                port3.clearLinks();
            }
        }

        // Update the display
        updateAllViews();
    }

    /**
     * Copies the configuration's ring type into its BLSR extension, brings richness up to date,
     * then hands the configuration to AddRingMapController to add the ring maps to the NEs. The
     * controller stays in its field afterwards so cleanup can close its dialog.
     */
    private void handleApply() {
        if (configuration == null) {
            return;
        }

        if (configuration.getDomainExtention() instanceof BLSRConfiguration) {
            ((BLSRConfiguration) configuration.getDomainExtention()).setRingType(configuration.getRingType());
        }

        TopologyModel.updateConfigurationRichness(configuration);

        addRingMapController = new AddRingMapController(this);
        addRingMapController.addMapsToNE(configuration);
    }

    /**
     * Prints the whole frame; nothing happens before a frame is set.
     */
    private void handlePrint() {
        if (frame != null) {
            PrintFunction printFunction = PrintFunction.getPrintFunction();
            printFunction.print(frame);
        }
    }

    /**
     * Creates the viewer on first use, loads the current configuration into it, and shows it.
     */
    private void handleShowTopologyViewer() {
        viewerController = getviewerController();
        updateViewer();
        viewerController.setVisible(true);
    }

    /**
     * Closing first asks about unsaved changes and stops if the user keeps them.
     */
    private void handleClose() {
        if (abortDueToUnsavedData("DTITLE.CLOSE_CONF_W"))
            return;
        // Cleared so that the frame's own close check does not ask a second time.
        configuration.setModified(false);

        if (frame != null) {
            frame.closeWindow();
        }
    }

    /**
     * Builds and loads a one-node ring from the given node and facility names, after the
     * unsaved-data check; is4FRing chooses between two and four ports.
     */
    public void autoCreateNewConfig(SourceType type,
                                    String nodeString,
                                    String facToPrevStr,
                                    String protFacToPrevStr,
                                    String facToNextStr,
                                    String protFacToNextStr,
                                    boolean is4FRing) {

        // Abort if user does not want to discard any changes
        if (abortDueToUnsavedData("DTITLE.LOAD_CONF_W")) {
            return;
        }

        BLSRConfiguration blsrConf = new BLSRConfiguration(type);
        Configuration newConfig = blsrConf.getConfiguration();

        if (is4FRing) {
            blsrConf.setRingType(VAL_4FBLSR);
            newConfig.setRingType(VAL_4FBLSR);
        }
        else {
            blsrConf.setRingType(VAL_2FBLSR);
            newConfig.setRingType(VAL_2FBLSR);
        }

        // Create the node
        BLSRNode blsrNode = new BLSRNode(newConfig.getNewNodeUniqueId());
        Node node = blsrNode.getNode();

        blsrNode.setName(nodeString);
        blsrNode.setAPSID(0);

        // Create the ports
        Port facToPrev = null;
        Port facToNext = null;

        // A 2F node gets a W port toward the previous node and an E port toward the next, named
        // from the given strings.
        if (!is4FRing) {
            String portId = newConfig.getNewPortUniqueId();
            BLSRPort blsrPortToPrev = new BLSRPort(portId, node, is4FRing);

            blsrPortToPrev.setOrientation(W);
            facToPrev = blsrPortToPrev.getPort();
            blsrPortToPrev.setName(facToPrevStr);

            portId = newConfig.getNewPortUniqueId();
            BLSRPort blsrPortToNext = new BLSRPort(portId, node, is4FRing);

            blsrPortToNext.setOrientation(E);
            facToNext = blsrPortToNext.getPort();
            blsrPortToNext.setName(facToNextStr);
        }
        else {
            // A 4F node gets WW, PW, WE and PE ports; only WW and WE are kept as facToPrev and
            // facToNext, while PW and PE are created with names but not linked.
            String portId = newConfig.getNewPortUniqueId();
            BLSRPort blsrPortToPrev = new BLSRPort(portId, node, is4FRing);

            blsrPortToPrev.setOrientation(WW);
            facToPrev = blsrPortToPrev.getPort();
            blsrPortToPrev.setName(facToPrevStr);

            portId = newConfig.getNewPortUniqueId();
            BLSRPort blsrProtPortToPrev = new BLSRPort(portId, node, is4FRing);

            blsrProtPortToPrev.setOrientation(PW);
            blsrProtPortToPrev.setName(protFacToPrevStr);

            portId = newConfig.getNewPortUniqueId();
            BLSRPort blsrPortToNext = new BLSRPort(portId, node, is4FRing);

            blsrPortToNext.setOrientation(WE);
            facToNext = blsrPortToNext.getPort();
            blsrPortToNext.setName(facToNextStr);

            portId = newConfig.getNewPortUniqueId();
            BLSRPort blsrProtPortToNext = new BLSRPort(portId, node, is4FRing);

            blsrProtPortToNext.setOrientation(PE);
            blsrProtPortToNext.setName(protFacToNextStr);
        }

        // Setup the links
        facToPrev.setTwoPointsLink(facToNext);
        facToNext.setTwoPointsLink(facToPrev);

        // Add the node
        newConfig.addNode(blsrNode.getNode());

        // Ready... update the view
        configuration = newConfig;
        updateAllViews();
        configuration.setModified(true);
    }

    AbstractAction getApplyAction() {
        if (applyAction == null) {
            // Each action is built from resource keys for its label, tooltip and mnemonic plus an
            // optional icon and a command name; a null key means the action has no such property.
            applyAction = new RingEditorViewAction("BUTTON.APPLY",
                                                   null,
                                                   "TOOL_TIP.APPLY",
                                                   null,
                                                   null,
                                                   "apply") {

                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handleApply();
                }
            };
        }
        return applyAction;
    }

    AbstractAction getClearAction() {

        if (clearAction == null) {
            clearAction = new RingEditorViewAction("MENU_ITEM.NEW",
                                                   MultiNodesBLSRIcons.CLEAR_ICON,
                                                   "TOOL_TIP.CLEAR",
                                                   "MNEMONIC.NEW",
                                                   null,
                                                   "clear") {

                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handleClear();
                }
            };
        }
        return clearAction;
    }

    AbstractAction getShowTopologyViewerAction() {

        if (showTopologyViewerAction == null) {
            showTopologyViewerAction = new RingEditorViewAction("MENU_ITEM.SHOW_TOPOLOGY_VIEWER",
                                                                null,
                                                                "TOOL_TIP.SHOW_TOPOLOGY_VIEWER",
                                                                "MNEMONIC.SHOW_TOPOLOGY_VIEWER",
                                                                null,
                                                                "showTopologyViewer") {
                private static final long serialVersionUID = 1L;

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
                                                        MultiNodesBLSRIcons.DELETE_NODE_ICON,
                                                        "TOOL_TIP.DELETE_NODE",
                                                        "MNEMONIC.DELETE_NODE",
                                                        null,
                                                        "deleteNode") {
                private static final long serialVersionUID = 1L;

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
                                                      MultiNodesBLSRIcons.EDIT_NODE_ICON,
                                                      "TOOL_TIP.EDIT_NODE",
                                                      "MNEMONIC.EDIT_NODE",
                                                      null,
                                                      "editNode") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handleEditNode(VAL_2FBLSR.equalsIgnoreCase(view.getSelectedRingType()));
                }
            };
        }
        return editNodeAction;
    }

    AbstractAction getExportConfigurationAction() {

        if (exportConfigurationAction == null) {
            exportConfigurationAction = new RingEditorViewAction("MENU_ITEM.EXPORT_CONF",
                                                                 MultiNodesBLSRIcons.EXPORT_CONF_ICON,
                                                                 "TOOL_TIP.EXPORT_CONF",
                                                                 "MNEMONIC.EXPORT_CONF",
                                                                 null,
                                                                 "exportConfiguration") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handleExportConfiguration();
                }
            };
        }
        return exportConfigurationAction;
    }

    AbstractAction getImportConfigurationAction() {

        if (importConfigurationAction == null) {
            importConfigurationAction = new RingEditorViewAction("MENU_ITEM.IMPORT_CONF",
                                                                 MultiNodesBLSRIcons.IMPORT_CONF_ICON,
                                                                 "TOOL_TIP.IMPORT_CONF",
                                                                 "MNEMONIC.IMPORT_CONF",
                                                                 null,
                                                                 "importConfiguration") {
                private static final long serialVersionUID = 1L;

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
                                                        MultiNodesBLSRIcons.INSERT_NODE_ICON,
                                                        "TOOL_TIP.INSERT_NODE",
                                                        "MNEMONIC.INSERT_NODE",
                                                        null,
                                                        "insertNode") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handleInsertNode(VAL_2FBLSR.equalsIgnoreCase(view.getSelectedRingType()));
                }
            };
            // Insert Node gets Alt+Insert as its keyboard shortcut.
            KeyStroke accel = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,
                                                     InputEvent.ALT_MASK);
            if (accel != null) {
                insertNodeAction.putValue(Action.ACCELERATOR_KEY, accel);
            }
        }
        return insertNodeAction;
    }

    AbstractAction getLoadConfigurationAction() {

        if (loadConfigurationAction == null) {
            loadConfigurationAction = new RingEditorViewAction("MENU_ITEM.OPEN",
                                                               MultiNodesBLSRIcons.LOAD_CONF_ICON,
                                                               "TOOL_TIP.LOAD_CONF",
                                                               "MNEMONIC.OPEN",
                                                               null,
                                                               "loadConfiguration") {
                private static final long serialVersionUID = 1L;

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
                                                        MultiNodesBLSRIcons.LOAD_NE_DATA_ICON,
                                                        "TOOL_TIP.LOAD_NE",
                                                        "MNEMONIC.LOAD_NE",
                                                        null,
                                                        "loadNeData") {
                private static final long serialVersionUID = 1L;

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
                                                      MultiNodesBLSRIcons.SAVE_ICON,
                                                      "TOOL_TIP.SAVE_CONF",
                                                      "MNEMONIC.SAVE",
                                                      null,
                                                      "saveConfiguration") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handleSaveConfiguration(false);
                }
            };
            try {
                // The Save shortcut is read from the shared resource bundle; a missing key or a
                // value that is not a KeyStroke throws a RuntimeException, which is ignored and
                // leaves the action without a shortcut.
                KeyStroke accel = (KeyStroke) TnuiResource.bundle.getObject("SaveAs.keystroke");
                if (accel != null) {
                    saveConfAction.putValue(Action.ACCELERATOR_KEY, accel);
                }
            }
            catch (RuntimeException ex) {
                // Ignore
            }
        }
        return saveConfAction;
    }

    AbstractAction getSaveAsConfigurationAction() {
        if (saveAsConfAction == null) {
            saveAsConfAction = new RingEditorViewAction("MENU_ITEM.SAVE_AS",
                                                        null,
                                                        "TOOL_TIP.SAVE_AS_CONF",
                                                        "MNEMONIC.SAVE_AS",
                                                        null,
                                                        "saveConfigurationAs") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handleSaveConfiguration(true);
                }
            };
        }
        return saveAsConfAction;
    }

    AbstractAction getPrintAction() {
        if (printAction == null) {
            printAction = new RingEditorViewAction("MENU_ITEM.PRINT",
                                                   null,
                                                   null,
                                                   "MNEMONIC.PRINT",
                                                   null,
                                                   "print") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handlePrint();
                }
            };
            try {
                // The Print shortcut is read the same way, and any failure leaves the action
                // without a shortcut.
                KeyStroke accel = (KeyStroke) TnuiResource.bundle.getObject("Print.keystroke");
                if (accel != null) {
                    printAction.putValue(Action.ACCELERATOR_KEY, accel);
                }
            }
            catch (RuntimeException ex) {
                // Ignore
            }
        }
        return printAction;
    }

    AbstractAction getDeleteConfigurationAction() {
        if (deleteConfAction == null) {
            deleteConfAction = new RingEditorViewAction("MENU_ITEM.DELETE_CONF",
                                                        null,
                                                        null,
                                                        "MNEMONIC.DELETE_CONF",
                                                        null,
                                                        "deleteConfiguration") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handleDeleteConfiguration();
                }
            };
        }

        return deleteConfAction;
    }

    AbstractAction getCloseAction() {

        if (closeAction == null) {
            closeAction = new RingEditorViewAction("MENU_ITEM.CLOSE",
                                                   null,
                                                   null,
                                                   "MNEMONIC.CLOSE",
                                                   null,
                                                   "close") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    handleClose();
                }
            };
        }

        return closeAction;
    }

    // Get a JMenuItem that is ready to add to a menu
    private JMenuItem createMenuItem(AbstractAction action, boolean tooltip) {
        // Menu items never show the action's icon, and when tooltip is false the action's tooltip
        // is removed from the item.
        JMenuItem item = new JMenuItem(action);
        if (!tooltip)
            item.setToolTipText(null);

        // Menu items are shown without the action's icon
        item.setIcon(null);

        return item;
    }

    // //////////////////////////////////////////////////////////////////////////
    // Menu Items Code:

    public JMenuItem getNewMenuItem() {
        // Each menu item getter builds its item from the cached action on first call and returns
        // the same item afterwards.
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
            importConfigMenuItem = createMenuItem(getImportConfigurationAction(),
                                                  false);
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
            exportConfigMenuItem = createMenuItem(getExportConfigurationAction(),
                                                  false);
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
            deleteConfigMenuItem = createMenuItem(getDeleteConfigurationAction(),
                                                  false);
        }

        return deleteConfigMenuItem;
    }

    public JMenuItem getShowTopologyViewerMenuItem() {
        if (showTopologyMenuItem == null) {
            showTopologyMenuItem = createMenuItem(getShowTopologyViewerAction(),
                                                  false);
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

    private class ViewSelectionListener implements ListSelectionListener {

        /**
         * Method valueChanged.
         * 
         * @param e
         *            ListSelectionEvent
         * @see javax.swing.event.ListSelectionListener
         *      #valueChanged(ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent e) {
            // Any change in the table selection recomputes widget states.
            setViewWidgetsStates();
        }
    }

    private class ViewMouseListener extends MouseAdapter {
        /**
         * Method mouseClicked.
         * 
         * @param e
         *            MouseEvent
         * @see java.awt.event.MouseAdapter#mouseClicked(MouseEvent)
         */
        public void mouseClicked(MouseEvent e) {
            // A double click on the insert lozenge opens the insert dialog, and a double click on
            // the node rectangle opens the edit dialog; single clicks and clicks elsewhere do
            // nothing here.
            if (e.getClickCount() == 2) {
                Object obj = e.getSource();
                if (!(obj instanceof BasicTable))
                    return;

                BasicTable table = (BasicTable) obj;
                int rowHeight = table.getRowHeight();
                // The hit tests take the offset inside the row; for example a row height of 40 and
                // y = 125 gives an offset of 5 in row 3.
                int yOffsetInCell = e.getY() % rowHeight;

                // Check to see if we've double clicked on the insert lozenge
                // or the node name.
                boolean inLozenge = false;
                boolean InNodeRect = false;
                boolean is2FiberConfig = VAL_2FBLSR.equalsIgnoreCase(view.getSelectedRingType());
                if (is2FiberConfig) {
                    inLozenge = LinkedNodeComponent.isInInsertLozenge(e.getX(),
                                                                      yOffsetInCell);
                    InNodeRect = LinkedNodeComponent.isInNodeRect(e.getX(),
                                                                  yOffsetInCell);
                }
                else {
                    inLozenge = FourFiberLinkedNodeComponent.isInInsertLozenge(e.getX(),
                                                                               yOffsetInCell);
                    InNodeRect = FourFiberLinkedNodeComponent.isInNodeRect(e.getX(),
                                                                           yOffsetInCell);
                }

                // The lozenge is tested first, so a point that falls in both areas inserts rather
                // than edits.
                if (inLozenge) {
                    handleInsertNode(is2FiberConfig);
                }
                else if (InNodeRect) {
                    handleEditNode(is2FiberConfig);
                }
            }
        }

        /**
         * Method mouseExited.
         * 
         * @param e
         *            MouseEvent
         */
        public void mouseExited(MouseEvent e) {
            // When the mouse leaves the table, the renderer's lozenge and highlight rows are reset
            // to -1 and the table is repainted, so no row stays highlighted.
            Object obj = e.getSource();
            if (!(obj instanceof BasicTable))
                return;
            BasicTable table = (BasicTable) obj;

            // We need to repaint the rows to change the cursor
            TableCellRenderer renderer = table.getColumnModel().getColumn(0).getCellRenderer();

            if (VAL_2FBLSR.equalsIgnoreCase(view.getSelectedRingType())) {
                if (!(renderer instanceof LinkedNodeRenderer)) {
                    return;
                }

                LinkedNodeRenderer lnRenderer = (LinkedNodeRenderer) renderer;
                lnRenderer.setInsertLozengeRow(-1);
                lnRenderer.setRectHighlightRow(-1);
            }
            else {
                if (!(renderer instanceof FourFiberLinkedNodeRenderer)) {
                    return;
                }

                FourFiberLinkedNodeRenderer lnRenderer = (FourFiberLinkedNodeRenderer) renderer;
                // By making these -1, no lozenges or highlights will be drawn.
                lnRenderer.setInsertLozengeRow(-1);
                lnRenderer.setRectHighlightRow(-1);
            }

            table.repaint();
        }
    }

    private class ViewMouseMotionListener extends MouseMotionAdapter {

        /**
         * Row last painted with a hover effect, -1 before the first move; used to repaint that row
         * once the mouse moves to another row.
         */
        int lastRow = -1;

        /**
         * Method mouseMoved.
         * 
         * @param e
         *            MouseEvent
         * @see java.awt.event.MouseMotionAdapter
         *      #mouseMoved(MouseEvent)
         */
        public void mouseMoved(MouseEvent e) {
            Object obj = e.getSource();
            if (!(obj instanceof BasicTable))
                return;
            BasicTable table = (BasicTable) obj;
            int rowHeight = table.getRowHeight();
            int colWidth = table.getColumnModel().getColumn(0).getWidth();
            // Row and in-row offset come from the mouse y; for example a row height of 40 and y =
            // 125 give row 3 and offset 5.
            int rowIndex = e.getY() / rowHeight;
            int yOffsetInCell = e.getY() % rowHeight;

            if (VAL_2FBLSR.equalsIgnoreCase(view.getSelectedRingType())) {
                // Check to see if the mouse is over the insert lozenge. If so,
                // change
                // the cursor and draw the lozenge.
                boolean inLozenge = LinkedNodeComponent.isInInsertLozenge(e.getX(),
                                                                          yOffsetInCell);

                boolean InNodeRect = LinkedNodeComponent.isInNodeRect(e.getX(),
                                                                      yOffsetInCell);

                // We need to repaint the rows to change the cursor as we move
                // over them
                TableCellRenderer renderer = table.getColumnModel().getColumn(0).getCellRenderer();

                if (!(renderer instanceof LinkedNodeRenderer)) {
                    return;
                }

                LinkedNodeRenderer lnRenderer = (LinkedNodeRenderer) renderer;
                // Over the lozenge the renderer draws it on this row with a hand cursor, over the
                // node rectangle it highlights the row with a hand cursor, elsewhere it clears
                // both and restores the default cursor.
                if (inLozenge) {
                    lnRenderer.setInsertLozengeRow(rowIndex);
                    lnRenderer.setRectHighlightRow(-1);
                    table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
                else if (InNodeRect) {
                    lnRenderer.setInsertLozengeRow(-1);
                    lnRenderer.setRectHighlightRow(rowIndex);
                    table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
                else {
                    lnRenderer.setInsertLozengeRow(-1);
                    lnRenderer.setRectHighlightRow(-1);
                    table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
            else {
                // Check to see if the mouse is over the insert lozenge. If so,
                // change
                // the cursor and draw the lozenge.
                boolean inLozenge = FourFiberLinkedNodeComponent.isInInsertLozenge(e.getX(),
                                                                                   yOffsetInCell);

                boolean InNodeRect = FourFiberLinkedNodeComponent.isInNodeRect(e.getX(),
                                                                               yOffsetInCell);

                // We need to repaint the rows to change the cursor as we move
                // over them
                TableCellRenderer renderer = table.getColumnModel().getColumn(0).getCellRenderer();

                if (!(renderer instanceof FourFiberLinkedNodeRenderer)) {
                    return;
                }
                FourFiberLinkedNodeRenderer lnRenderer = (FourFiberLinkedNodeRenderer) renderer;
                if (inLozenge) {
                    lnRenderer.setInsertLozengeRow(rowIndex);
                    lnRenderer.setRectHighlightRow(-1);
                    table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
                else if (InNodeRect) {
                    lnRenderer.setInsertLozengeRow(-1);
                    lnRenderer.setRectHighlightRow(rowIndex);
                    table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
                else {
                    lnRenderer.setInsertLozengeRow(-1);
                    lnRenderer.setRectHighlightRow(-1);
                    table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
            // Repaint the previously hovered row when the row changes
            if (lastRow != rowIndex) {
                table.repaint(0, lastRow * rowHeight, colWidth, rowHeight);
                lastRow = rowIndex;
            }
            // The current row strip is repainted on every move so the renderer's new hover state
            // appears at once.
            table.repaint(0, rowIndex * rowHeight, colWidth, rowHeight);
        }
    }

    /**
     * Insert, remove and attribute changes to the ring-name field all copy the text into the
     * configuration, except while updateView is writing the field itself.
     */
    private class RingNameDocumerntListener implements DocumentListener {

        /**
         * Method insertUpdate.
         * 
         * @param e
         *            DocumentEvent
         * @see javax.swing.event.DocumentListener#insertUpdate(DocumentEvent)
         */
        public void insertUpdate(DocumentEvent e) {
            if (!updatingRingName) {
                updateRingNameInConfiguration();
            }
        }

        /**
         * Method removeUpdate.
         * 
         * @param e
         *            DocumentEvent
         * @see javax.swing.event.DocumentListener#removeUpdate(DocumentEvent)
         */
        public void removeUpdate(DocumentEvent e) {
            if (!updatingRingName) {
                updateRingNameInConfiguration();
            }
        }

        /**
         * Method changedUpdate.
         * 
         * @param e
         *            DocumentEvent
         * @see javax.swing.event.DocumentListener
         *      #changedUpdate(DocumentEvent)
         */
        public void changedUpdate(DocumentEvent e) {
            if (!updatingRingName) {
                updateRingNameInConfiguration();
            }
        }
    }

    // ViewPoint Combo listener.
    private class ViewpointComboListener implements ActionListener {

        /**
         * Method actionPerformed.
         * 
         * @param e
         *            ActionEvent
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // Viewpoint combo events are routed to handleViewpointSelectionChange, which ignores
            // those fired while the list is being rebuilt.
            handleViewpointSelectionChange();
        }

    }

    /**
     * Switching ring type reuses the matching table model, emptying its rows, or creates it with
     * the current orientation flag; the configuration's ring type follows, and the view is given
     * that model.
     */
    private class RingTypeSelectionListener implements ActionListener {

        /**
         * Method actionPerformed.
         * 
         * @param arg
         *            ActionEvent
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent arg) {
            // Initialize the table model if needed
            if (VAL_2FBLSR.equalsIgnoreCase(view.getSelectedRingType())) {
                if (configModel == null) {
                    configModel = new LinkedNodesTableModel(true, true, null);
                    configModel.showPortOrientation(showPortOrientation);
                }
                else {
                    configModel.clearData();
                }

                // Only the ring type is changed on the configuration; its nodes are left alone,
                // which is why setViewWidgetsStates locks the combo once the configuration has
                // data.
                configuration.setRingType(VAL_2FBLSR);
                view.setTableModel(configModel);
            }
            else if (VAL_4FBLSR.equalsIgnoreCase(view.getSelectedRingType())) {
                if (fourFiberConfigModel == null) {
                    fourFiberConfigModel = new FourFiberLinkedNodesTableModel(
                                                                              true,
                                                                              true,
                                                                              null);
                    fourFiberConfigModel.showPortOrientation(showPortOrientation);
                }
                else {
                    fourFiberConfigModel.clearData();
                }

                configuration.setRingType(VAL_4FBLSR);
                view.setTableModel(fourFiberConfigModel);
            }

        }
    }

    /**
     * Method main.
     * 
     * @param args
     *            String[]
     */
    public static void main(String[] args) {

        // Standalone start: the system look and feel is installed first, with the default Metal
        // theme when that look and feel is Metal.
        try {
            String lnfName = UIManager.getSystemLookAndFeelClassName();
            if (lnfName.equals("javax.swing.plaf.metal.MetalLookAndFeel")) {
                MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            }
            UIManager.setLookAndFeel(lnfName);
        }
        catch (Throwable exception) {
            // A look-and-feel failure is printed and startup continues with whatever look and feel
            // is active.
            System.err.println("Exception occurred in main() of RingEditorView");
            exception.printStackTrace(System.out);
        }

        // The controller is created first, the frame is built around it, and the frame is handed
        // back through setFrame before being shown, so dialogs and status calls have a parent.
        RingEditorController theController = new RingEditorController();
        RingEditorFrame theFrame = new RingEditorFrame(theController);
        theController.setFrame(theFrame);
        theFrame.setVisible(true);
    }

    /**
     * Only stores the flag; the tables show it after the next updateAllViews or when a table model
     * is created.
     */
    public void showPortOrientation(boolean showPortOrientation) {
        this.showPortOrientation = showPortOrientation;
    }

}
