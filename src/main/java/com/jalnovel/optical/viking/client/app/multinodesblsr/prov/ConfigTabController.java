/*
 * Drives the configuration tab. The ConfigTabPanel is built lazily, and its ring-set combo,
 * edit-NE, copy-map and edit-file buttons and its data-changed event are wired to handler methods
 * here. Each topology model event repopulates the ring-set combo and then reloads the tables for
 * the selected ring set. The refreshInProgress flag ignores combo action events fired while the
 * name list is replaced, and the tables are then refreshed once afterwards. cleanup detaches every
 * listener, closes an open edit dialog and drops the panel, so the next getPanel call builds a new
 * panel with new listeners.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor.RingEditorAction;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSet;
import com.jalnovel.optical.viking.server.app.topology.base.DataSource;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.tnui.product.Product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Implements ConfigTab behaviors.
 * 
 */
class ConfigTabController extends RingProvTabController implements
        MultiNodesBLSRResource {

    private static final String EMPTY_STR = ""; //$NON-NLS-1$

    private ConfigTabPanel panel;

    private RingProvController mainController;

    private ActionListener ringSetComboListener;

    private ActionListener editNEButtonListener;

    private ActionListener copyMapButtonListener;

    private ActionListener editFileButtonListener;

    private ProvAndConfigPanelListener provAndConfigPanelListener;

    /** Controller for Edit RingProv Dialog. */
    private EditProvDialogController editProvDialogController;

    /**
     * Flag indicating whether a refresh is currently in progress (between call
     * to panel methods and reception of subsequent action events).
     */
    private boolean refreshInProgress;

    /**
     * Constructor.
     * 
     * @param mainController
     *            the mainController.
     */
    ConfigTabController(RingProvController mainController) {
        super();
        refreshInProgress = false;
        editProvDialogController = null;
        this.mainController = mainController;
    }

    /**
     * @return RingProvController.
     */
    RingProvController getMainController() {
        return mainController;
    }

    /**
     * Cleans up
     */
    void cleanup() {
        // Calling cleanup before the panel has been built does nothing.
        if (panel == null) {
            return;
        }
        // Each listener is removed from the panel and its field cleared, so a repeated cleanup
        // does not try to remove it again.
        if (ringSetComboListener != null) {
            panel.removeRingSetComboListener(ringSetComboListener);
            ringSetComboListener = null;
        }
        if (provAndConfigPanelListener != null) {
            panel.removeDataChangedListener(provAndConfigPanelListener);
            provAndConfigPanelListener = null;
        }
        if (editNEButtonListener != null) {
            panel.removeEditNEButtonListener(editNEButtonListener);
            editNEButtonListener = null;
        }
        if (copyMapButtonListener != null) {
            panel.removeCopyMapButtonListener(copyMapButtonListener);
            copyMapButtonListener = null;
        }
        if (editFileButtonListener != null) {
            panel.removeEditFileButtonListener(editFileButtonListener);
            editFileButtonListener = null;
        }
        // Closes the edit dialog if handleEdit is still running. The field is only non-null
        // between its assignment and the reset in handleEditNE.
        if (editProvDialogController != null) {
            editProvDialogController.closeDialog();
        }
        // The panel is cleaned up only after its listeners are detached. Nulling it makes getPanel
        // create and wire a new panel on the next call.
        this.panel.cleanup();
        this.panel = null;

    }

    /**
     * Shows the configuration in the configs panel, selecting its ring set.
     * 
     * @param conf
     *            the configuration.
     */
    void showConfiguration(Configuration conf) {
        // A null configuration leaves the current selection unchanged.
        if (conf == null) {
            return;
        }
        // The ring name falls back to the empty string when the extension is not a
        // BLSRConfiguration or its ring name is null.
        String ringName = EMPTY_STR;
        ConfigurationExtentionInterface confExt = conf.getDomainExtention();
        if (confExt instanceof BLSRConfiguration) {
            ringName = ((BLSRConfiguration) confExt).getRingName();
        }
        if (ringName == null) {
            ringName = EMPTY_STR;
        }
        // The ring set is selected before the configuration, so the configuration is chosen within
        // the tables of that ring set.
        getPanel().setSelectedRingSetName(ringName);
        getPanel().setSelectedConfiguration(conf);
    }

    /**
     * Gets the panel.
     * 
     * @return Panel.
     */
    @Override
    protected ConfigTabPanel getPanel() {
        // Listeners are kept in fields so that cleanup can remove exactly these instances later.
        if (panel == null) {
            panel = new ConfigTabPanel();
            ringSetComboListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ConfigTabController.this.handleRingSetSelection();
                }
            };
            panel.addRingSetComboListener(ringSetComboListener);
            editNEButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ConfigTabController.this.handleEditNE();
                }
            };
            panel.addEditNEButtonListener(editNEButtonListener);
            copyMapButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ConfigTabController.this.handleCopyMap();
                }
            };
            panel.addCopyMapButtonListener(copyMapButtonListener);
            editFileButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ConfigTabController.this.handleEditFile();
                }
            };
            panel.addEditFileButtonListener(editFileButtonListener);
            provAndConfigPanelListener = new ProvAndConfigPanelListener() {
                @Override
                public void dataChanged() {
                    ConfigTabController.this.setViewWidgetsStates();
                }
            };
            panel.addDataChangedListener(provAndConfigPanelListener);
            // Sets the initial button states once all listeners are attached.
            setViewWidgetsStates();
        }
        return panel;
    }

    /**
     * Populates the panel with the model's current data.
     */
    @Override
    protected void loadDataSet() {
        // Clears the inherited stale-data flag before the panel is refilled from the model.
        isDataOld = false;
        populateTabPanel();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener#neModelPopulated(java.util.List)
     */
    @Override
    public void neModelPopulated(List<Product> products) {
        // Not used in this app
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener#configurationAdded(com.jalnovel.optical.viking.server.app.topology.base.Configuration)
     */
    @Override
    public void configurationAdded(Configuration conf) {
        // Each model event repopulates the whole tab, not just the affected configuration.
        populateTabPanel();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener#configurationModified(com.jalnovel.optical.viking.server.app.topology.base.Configuration)
     */
    @Override
    public void configurationModified(Configuration conf) {
        populateTabPanel();
        // The tab is refreshed first, and then the modified configuration is forwarded to the edit
        // dialog, if one is open.
        updateEditdialog(conf);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener#configurationRemoved(com.jalnovel.optical.viking.server.app.topology.base.Configuration)
     */
    @Override
    public void configurationRemoved(Configuration conf) {
        populateTabPanel();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener#modelChanged(DataSource source)
     */
    @Override
    public void modelChanged(DataSource source) {
        populateTabPanel();
    }

    /**
     * Forwards a modified configuration to the open edit dialog, if any.
     */
    private void updateEditdialog(Configuration conf) {
        if (editProvDialogController != null) {
            editProvDialogController.dataModified(conf);
        }
    }

    /**
     * Populates ring name combo and table.
     */
    private void populateTabPanel() {
        populateRingSetCombo();
    }

    /**
     * Populates the ring set name combo box.
     * 
     * All configuration set names are added to the combo box, regardless of
     * whether they have a valid configuration or not.
     */
    private void populateRingSetCombo() {
        // The list holds every ring set name known to the model.
        List<String> nameList = BLSRTopologyModel.getModel()
                .getRingNameList();
        // Replacing the combo's items fires action events. The flag makes handleRingSetSelection
        // ignore them, so the tables are not reloaded once per item change.
        refreshInProgress = true;
        getPanel().setRingSetNameList(nameList);
        refreshInProgress = false;
        // Because the combo events were ignored, the tables are refreshed once here for whatever
        // selection the combo holds after the refresh.
        updateTables();
    }

    /**
     * Refresh the ring set table.
     */
    private void updateTables() {
        // Before the panel exists there are no tables to update.
        if (panel == null) {
            return;
        }
        String ringName = getPanel().getSelectedRingSetName();
        // With no ring set selected, the tables are cleared by passing null.
        if (ringName == null) {
            panel.updateTables(null);
            return;
        }
        ConfigurationSet theSet = BLSRTopologyModel.getModel()
                .getConfigurationSet(ringName);
        panel.updateTables(theSet);
    }

    /**
     * Ring set selection changed in combo box.
     */
    private void handleRingSetSelection() {
        // Events raised during populateRingSetCombo are skipped because that method refreshes the
        // tables itself.
        if (refreshInProgress) {
            return;
        }
        updateTables();
    }

    /**
     * Handles edit selected NE provisioning.
     * <p>
     * Only NE provisioning configurations are edited.
     */
    private void handleEditNE() {
        Configuration selConf = getPanel().getSelectedNeConfiguration();
        // Only configurations whose source type is NE_PROV can be edited. A missing selection or
        // any other source type does nothing.
        if (selConf == null
                || selConf.getSource().getType() != SourceType.NE_PROV) {
            return;
        }
        if (mainController == null) {
            return;
        }
        // The dialog edits the whole configuration set that holds the selected configuration.
        ConfigurationSet configurationSet = BLSRTopologyModel.getModel()
                .getConfigurationSet(selConf);
        editProvDialogController = new EditProvDialogController(
                mainController, configurationSet);
        // The controller is kept in the field only while handleEdit runs, so configurationModified
        // and cleanup reach the dialog only during that call.
        editProvDialogController.handleEdit();
        editProvDialogController = null;
    }

    /**
     * Handles edit of configuration file.
     */
    private void handleEditFile() {
        Configuration selectedConfig = getPanel()
                .getSelectedFileConfiguration();
        // A selected configuration without data stops here. A null selection passes this check and
        // is passed on to autoLoadConfig as null.
        if (selectedConfig != null && !selectedConfig.hasData()) {
            return;
        }
        RingEditorAction ringAction = new RingEditorAction();
        ringAction.getApplication().autoLoadConfig(selectedConfig);
        // A synthetic ActionEvent, with this controller as source and command "editFile", opens
        // the ring editor as if the action had been invoked directly.
        ActionEvent fakeEvent = new ActionEvent(this, 0, "editFile");
        ringAction.actionPerformed(fakeEvent);
    }

    /**
     * Handles Copy Map.
     */
    private void handleCopyMap() {
        // Copies the map data of the currently selected NE configuration, and then reports it in
        // the main frame's status line.
        NodalBLSRUtil
                .copyMapData(getPanel().getSelectedNeConfiguration());
        mainController.getFrame().showStatus(
                bundle.getStringSafely("STATUS.COPY_MAP")); //$NON-NLS-1$
    }

    /**
     * Sets states of write widgets.
     */
    private void setViewWidgetsStates() {
        // All three buttons are disabled first, so each one ends up enabled only when its own
        // condition below holds.
        getPanel().setEditNEButtonEnabled(false);
        getPanel().setCopyMapButtonEnabled(false);
        getPanel().setEditFileButtonEnabled(false);
        Configuration selectedNEConf = getPanel()
                .getSelectedNeConfiguration();
        // The edit-NE button depends on the inherited editable-or-deletable check, not on whether
        // the configuration has data.
        if (isConfigEditableOrDeletable(selectedNEConf)) {
            getPanel().setEditNEButtonEnabled(true);
        }
        // Copy-map needs a selected NE configuration that has data.
        if (selectedNEConf != null && selectedNEConf.hasData()) {
            getPanel().setCopyMapButtonEnabled(true);
        }
        Configuration selectedFileConf = getPanel()
                .getSelectedFileConfiguration();
        // Edit-file is enabled only for a selected file configuration that has data.
        if (selectedFileConf != null && selectedFileConf.hasData()) {
            getPanel().setEditFileButtonEnabled(true);
        }
    }

}
