/*
 * Lazily builds a ConfigTabPanel, attaches five listeners to it, and refills it from the
 * BLSRTopologyModel singleton whenever a configuration is added, modified or removed, or a data
 * source reloads. Each refresh reads the ring names into the ring set combo, then loads the
 * ConfigurationSet of the selected ring into the panel's tables. Button enabling is recomputed
 * from the current NE and file selections each time the panel reports a data change. cleanup
 * detaches every listener and drops the panel, so a later getPanel call builds a fresh panel with
 * new listeners.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorAction;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.ConfigurationSet;
import com.jalnovel.common.server.app.topology.base.DataSource;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.common.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.tnui.product.Product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Controller for the Config tab of MultiNodesBLSR Manager panel. Handles the populating of its UI from the BLSR
 * topology model and responding to UI actions.
 */
class ConfigTabController extends RingProvTabController implements MultiNodesBLSRResource
{
    /**
     * Used as the ring name when a configuration has no BLSR extension or a null ring name, so
     * showConfiguration never passes null to the panel.
     */
    private static final String EMPTY_STR = ""; //$NON-NLS-1$

    /**
     * Created only by getPanel; null before first use and after cleanup, which is why updateTables
     * and cleanup test the field instead of calling getPanel.
     */
    private ConfigTabPanel      panel;
    private RingProvController  mainController;
    // Action Listeners
    private ActionListener      ringSetComboListener;
    private ActionListener      editNEButtonListener;
    private ActionListener      copyMapButtonListener;
    private ActionListener      editFileButtonListener;
    private ProvAndConfigPanelListener provAndConfigPanelListener;
    /**
     * Non-null only while handleEditNE runs the dialog's handleEdit, so configurationModified and
     * cleanup can reach an open edit dialog.
     */
    private EditProvDialogController editProvDialogController = null;
    /**
     * True while the ring name list is being replaced; combo events fired during that window are
     * ignored so the tables are reloaded only once afterwards.
     */
    private boolean             refreshInProgress             = false;

    // ========================================
    // Constructors
    // ========================================

    /**
     * Main Controller
     */
    ConfigTabController(RingProvController mainController)
    {
        super();
        this.mainController = mainController;
    }

    /**
     * @return the main Controller
     */
    RingProvController getMainController()
    {
        return mainController;
    }

    /**
     * Call this before discarding
     */
    void cleanup()
    {
        // Nothing was built or attached yet, so there is nothing to detach.
        if (panel == null)
        {
            return;
        }

        if (this.ringSetComboListener != null)
        {
            this.panel.removeRingSetComboListener(this.ringSetComboListener);
            this.ringSetComboListener = null;
        }

        if (this.provAndConfigPanelListener != null)
        {
            this.panel.removeDataChangedListener(this.provAndConfigPanelListener);
            this.provAndConfigPanelListener = null;
        }

        if (this.editNEButtonListener != null)
        {
            this.panel.removeEditNEButtonListener(this.editNEButtonListener);
            this.editNEButtonListener = null;
        }

        if (this.copyMapButtonListener != null)
        {
            this.panel.removeCopyMapButtonListener(this.copyMapButtonListener);
            this.copyMapButtonListener = null;
        }

        if (this.editFileButtonListener != null)
        {
            this.panel.removeEditFileButtonListener(this.editFileButtonListener);
            this.editFileButtonListener = null;
        }

        if(this.editProvDialogController != null) {
        	this.editProvDialogController.closeDialog();
        }
        
        // Dropping the panel after its own cleanup forces getPanel to create a new one and
        // re-register listeners on any later use.
        this.panel.cleanup();
        this.panel = null;        
    }
    
    /**
     * Selects the given Configuration in the Config tab.
     * 
     * @param conf
     *            Configuration to display.
     */
    void showConfiguration(Configuration conf)
    {
        if (conf == null)
        {
            return;
        }

        // Example: a configuration whose extension is not a BLSRConfiguration selects the ring
        // named by EMPTY_STR.
        String ringName = EMPTY_STR;
        ConfigurationExtentionInterface confExt = conf.getDomainExtention();
        if (confExt instanceof BLSRConfiguration)
        {
            ringName = ((BLSRConfiguration)confExt).getRingName();
        }
        
        if (ringName == null)
        {
            ringName = EMPTY_STR;
        }

        // The ring is chosen before the configuration; if the panel fires its ring combo listener,
        // the tables are reloaded for that ring before the configuration is selected in them.
        getPanel().setSelectedRingSetName(ringName);
        getPanel().setSelectedConfiguration(conf);
    }

    // ========================================
    // Methods
    // ========================================

    /**
     * Returns view.
     * 
     * @return ConfigTabPanel
     */
    @Override
    protected ConfigTabPanel getPanel()
    {
        // The listeners are kept in fields so cleanup can remove exactly these instances.
        if (panel == null)
        {
            panel = new ConfigTabPanel();

            // Create and set listeners
            ringSetComboListener = new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    handleRingSetSelection();
                }
            };
            panel.addRingSetComboListener(ringSetComboListener);

            editNEButtonListener = new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    handleEditNE();
                }
            };
            panel.addEditNEButtonListener(editNEButtonListener);

            copyMapButtonListener = new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    handleCopyMap();
                }
            };
            panel.addCopyMapButtonListener(copyMapButtonListener);

            editFileButtonListener = new ActionListener()
            {

                public void actionPerformed(ActionEvent e)
                {
                    handleEditFile();
                }
            };
            panel.addEditFileButtonListener(editFileButtonListener);

            provAndConfigPanelListener = new ProvAndConfigPanelListener()
            {

                public void dataChanged()
                {
                    setViewWidgetsStates();
                }
            };
            panel.addDataChangedListener(provAndConfigPanelListener);

            // The panel field is already set here, so the getPanel calls inside
            // setViewWidgetsStates return it instead of recursing.
            setViewWidgetsStates();
        }
        return panel;
    }

    /*
     * Populates the ring set combo with rings from the topology model.
     */
    @Override
    protected void loadDataSet()
    {
        // Clears the inherited stale-data flag before reloading.
        isDataOld = false;
        this.populateTabPanel();
    }

    /**
     * Notification that the NE model has been populated.
     * 
     * @param neModel
     *            list of products
     */
    public void neModelPopulated(List<Product> neModel)
    {
        // do nothing
    }

    /**
     * Notification that a configuration is added.
     * 
     * @param conf
     *            newly created configuration
     */
    public void configurationAdded(Configuration conf)
    {
        populateTabPanel();
    }

    /**
     * Notification that a configuration is modified.
     * 
     * @param conf
     *            modified configuration
     */
    public void configurationModified(Configuration conf)
    {
        populateTabPanel();
        // Tables are repopulated first, then any open edit dialog receives the modified
        // configuration.
        this.updateEditdialog(conf);
    }

    /**
     * Notification that a configuration is removed.
     * 
     * @param conf
     *            deleted configuration
     */
    public void configurationRemoved(Configuration conf)
    {
        // The model is refreshed before repopulating, so the ring names and sets read next come
        // from the refreshed model.
        BLSRTopologyModel.getModel().refresh(null, false);
        populateTabPanel();
    }

    /**
     * Notification that a data configuration source has been (re)loaded.
     */
    public void modelChanged(DataSource source)
    {
        populateTabPanel();
    }

    // ========================================
    // Private contents
    // ========================================
    /**
     * Update the configuration in the NE provisioning edit dialog, if one is open.
     * 
     * @param conf
     */
    private void updateEditdialog(Configuration conf)
    {
        if(editProvDialogController != null) {
        	editProvDialogController.dataModified(conf);
        }
    }
    
    private void populateTabPanel()
    {       
        this.populateRingSetCombo();
    }

    private void populateRingSetCombo()
    {
        List<String> nameList = BLSRTopologyModel.getModel().getRingNameList();
        // Combo events raised while the list is replaced are ignored by handleRingSetSelection.
        refreshInProgress = true;
        getPanel().setRingSetNameList(nameList);
        refreshInProgress = false;
        // One explicit reload replaces the suppressed combo events, using whatever ring the combo
        // holds after the new list is set.
        updateTables();
    }

    private void updateTables()
    {
        // Returns without creating a panel, for example after cleanup.
        if (panel == null)
        {
            return;
        }

        String ringName = getPanel().getSelectedRingSetName();
        // With no ring selected, the tables are cleared by passing a null set.
        if (ringName == null)
        {
            panel.updateTables(null);
            
            return;
        }
       
        ConfigurationSet theSet = BLSRTopologyModel.getModel().getConfigurationSet(ringName);
        panel.updateTables(theSet);
    }

    /*
     * Listener
     */
    private void handleRingSetSelection()
    {
        // Skips events caused by populateRingSetCombo itself.
        if (refreshInProgress)
        {
            return;
        }
        updateTables();
    }

    /*
     * Listener
     */
    private void handleEditNE()
    {
        Configuration selConf = getPanel().getSelectedNeConfiguration();
        // Only configurations whose source type is NE_PROV open the provisioning edit dialog;
        // other selections are ignored.
        if ((selConf == null) || (selConf.getSource().getType() != SourceType.NE_PROV))
        {
            return;
        }
        if (this.mainController == null)
        {
            return;
        }
        // The dialog works on the whole configuration set that contains the selected
        // configuration, not just that one.
        ConfigurationSet configurationSet = BLSRTopologyModel.getModel().getConfigurationSet(selConf);
        // Stored in the field while handleEdit runs so modification notices and cleanup reach this
        // dialog.
        this.editProvDialogController = new EditProvDialogController(this.mainController, configurationSet);
        this.editProvDialogController.handleEdit();
        this.editProvDialogController = null;
    }

    /*
     * Listener
     */
    private void handleEditFile()
    {
        Configuration selectedConfig = getPanel().getSelectedFileConfiguration();
        // Returns only when a selected configuration has no data; with nothing selected, the
        // editor still opens and autoLoadConfig receives null.
        if ((selectedConfig != null) && !selectedConfig.hasData())
        {
            return;
        }
        RingEditorAction ringAction = new RingEditorAction();
        // The configuration is queued for auto-load before the action runs, so the editor opens
        // with it.
        ringAction.getApplication().autoLoadConfig(selectedConfig);
        // A synthetic event with id 0 and command "editFile" triggers the editor action as a user
        // action would.
        ActionEvent fakeEvent = new ActionEvent(this, 0, "editFile");
        ringAction.actionPerformed(fakeEvent);
    }

    /*
     * Copies the channel map data of the selected NE configuration.
     */
    private void handleCopyMap()
    {
        Configuration selConf = getPanel().getSelectedNeConfiguration();
        NodalBLSRUtil.copyMapData(selConf);
        
        // Reports the copy in the frame's status bar using a localized message.
        mainController.getFrame().showStatus(bundle.getStringSafely("STATUS.COPY_MAP"));
    }

    private void setViewWidgetsStates()
    {
        // All three buttons are disabled first and each is re-enabled only if its own condition
        // holds, so no enablement from a previous selection survives.
        getPanel().setEditNEButtonEnabled(false);
        getPanel().setCopyMapButtonEnabled(false);
        getPanel().setEditFileButtonEnabled(false);

        Configuration selectedNEConf = getPanel().getSelectedNeConfiguration();
        // Edit depends on the inherited editable-or-deletable check of the selected NE
        // configuration.
        if (this.isConfigEditableOrDeletable(selectedNEConf))
        {
            getPanel().setEditNEButtonEnabled(true);
        }
        // Example: a selected NE configuration without data leaves Copy Map disabled, even when
        // Edit NE is enabled.
        if ((selectedNEConf != null) && selectedNEConf.hasData())
        {
            getPanel().setCopyMapButtonEnabled(true);
        }
        Configuration selectedFileConf = getPanel().getSelectedFileConfiguration();        
        // Edit File needs a selected file configuration that holds data.
        if (selectedFileConf != null && selectedFileConf.hasData())
        {
            getPanel().setEditFileButtonEnabled(true);
        }
    }
}
