package com.jalnovel.optical.viking.synchronization;

import com.sellara.optical.viking.sync.ieee1588.view.control.IEEEConnector;
import com.sellara.optical.viking.sync.ieee1588.view.control.IEEEMainWindowControl;
import com.sellara.optical.viking.sync.view.control.FxConnector;
import com.sellara.optical.viking.sync.view.control.MainWindowControl;
import com.jalnovel.common.widgets.TabChangeListener;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SortEvent;
import com.jalnovel.common.widgets.table.SortListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.util.FormatTL1Date;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.ProgressDialog;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * SyncController.java
 *
 * This is class defines the facade for the synchronization GUI class.
 * In conjunction with the model class (SyncModel.java) this class plays the
 * role of the controller class of the MVC design pattern and it is the facade
 * for the macros which implement the synchronization GUIs.
 *
 */

public class SyncController
    implements
        Application,
        ClosableApp,
        ActionListener,
        SyncCmdListener,
        SyncResourceConstant,
        ShelfSelectorListenerI
{
        
    /**
     * Reference to the SyncModel class.
     */
    protected SyncModel syncModel;

    /**
     * Reference to the SyncView class.
     */
    protected SyncView syncView;
    
    private JTabbedPane syncTabbedPane; 
    
    /**
     * Reference to the Incoming Sources Combo Box.
     */
    protected JComboBox incomingQualityCombo;

    /**
     * Reference to the Outgoing Sources Combo Box.
     */
    protected JComboBox outgoingQualityCombo;

    /**
     * The quality which is currently selected in the incoming sources.
     * Holds the value without the bay ID appended.
     */
    protected ConstantI currentIncomingSelection;

    /**
     * The quality which is currently selected in the incoming sources.
     * Holds the value with the bay ID, if the shelf supports bay ID.
     */
    protected Object currentIncomingWithBay;

    /**
     * The quality which is currently selected in the outgoing sources.
     * Holds the value without the bay ID appended.
     */
    protected ConstantI currentOutgoingSelection;

    /**
     * The quality which is currently selected in the outgoing sources.
     * Holds the value with the bay ID, if the shelf supports bay ID.
     */
    protected Object currentOutgoingWithBay;

    /**
     * Reference to the Synchronization Security Class.
     */
    protected VikingSyncSecurity syncSecurity;
    
    /**
     * Reference to the Timing Generator Edit Button.
     */
    protected JButton timingGenEditButton;

    /**
     * Reference to the Timing Distrubutor Edit Button.
     */
    protected JButton timingDistEditButton;

    /**
     * Reference to the Quality Edit Button.
     */
    protected JButton qualityEditButton;

    /**
     * Reference to the ESI Edit Button.
     */
    protected JButton esiEditButton;

    /**
     * Reference to the Update Button.
     */
    protected UpdatePanel syncUpdatePanel;
    
    private TabChangeListener tcl = new TabChangeListener();
    
    /**
     * The ProgressDialog displayed when the initial data is retrieved.
     */
    protected ProgressDialog retrieveDialog = null;
    
    private Thread retrieveDialogThread;
    
    /**
     * The Runnable object which refreshes the table model data.
     */
    protected Runnable RefreshThread = new Runnable()
    {
        @Override
		public void run()
        {
            refreshModel();
        }
    };
    
    /**
     * Holds the current reference of the SyncEditController object.
     */
    protected SyncDialogController syncEditController = null;
    
    private int rtrv_all_progress = 0;
    
    /**
     * Timing group table selection listener.
     */
    protected ListSelectionListener timingGroupTableSelectionListener = null;

    /**
     * True if and only if the timing group needs to reset to first timing group.
     */
    private boolean firstTime = true;
    
    /**
     * Indicates if the application is active or not.
     */
    private boolean isAppActive = false; 
    
    /**
     * Keeps track of the selected shelf.
     */
    private MemberShelf selectedShelf = null; 
    
    /**
	 * Keeps reference to the Viking session object.
	 */
	private Viking viking = null;
    
    /**
     * Timing Group table sorting listener.
     */
    private SortListenerI timingGroupTableSortingListener = null;
    
    /**
     * <code>TRUE</code> if and only if the table containing the timing groups is being sorted.
     */
    private volatile boolean isTimingGroupTableBeingSorted = false;

    /**
     * Main tab panel that also houses the eMOTR panel.
     */
    private JTabbedPane mainTabbedPane;

    /** 
     * Creates the controller together with its model and view.
     */
    public SyncController(VikingShelfModel shelfModel, Viking session, VikingSyncSecurity syncSecurity)
    {
        syncModel = new SyncModel(this,shelfModel, session);
        this.syncSecurity = syncSecurity;
        this.viking=session;
        syncView = new SyncView(syncModel);
        syncView.getShelfIdPanel().getShelfSelector().resetToUserSelectionOnNextRefresh();
        syncView.getShelfIdPanel().getShelfSelector().addListener(this);
        timingGenEditButton = syncView.getTimingGenEditButton();
        timingDistEditButton = syncView.getTimingDistEditButton();
        qualityEditButton = syncView.getQualityEditButton();
        esiEditButton = syncView.getESIEditButton();
        syncUpdatePanel = syncView.getSyncUpdatePanel();
        syncTabbedPane = syncView.getSyncTabbedPane(); 
        syncTabbedPane.addChangeListener(tcl); 
        incomingQualityCombo = syncView.getIncomingSSMPanel().getQProvSourceComboBox();
        outgoingQualityCombo = syncView.getOutgoingSSMPanel().getQProvSourceComboBox();
        // The initial selections are captured before the action listeners are attached, so the
        // first real change can be compared against them.
        if(incomingQualityCombo.getSelectedItem()!=null)
        {
        if (viking != null && viking.isBayIDSupported())
        {
            currentIncomingWithBay =
                incomingQualityCombo.getSelectedItem();
            currentIncomingSelection =
                viking.suppressBayIdForCombo( 
                    currentIncomingWithBay.toString());
        }
        else
        {
            currentIncomingSelection =
                (ConstantI)incomingQualityCombo.getSelectedItem();
        }
        }
        else
        {
        	currentIncomingSelection =null;
            currentIncomingWithBay = null;
        }
        if(outgoingQualityCombo.getSelectedItem()!=null)
        {
        if (viking != null && viking.isBayIDSupported())
        {
            currentOutgoingWithBay =
                outgoingQualityCombo.getSelectedItem();
            currentOutgoingSelection =
                viking.suppressBayIdForCombo(
                    currentOutgoingWithBay.toString());
        }
        else
        {
            currentOutgoingSelection =
                (ConstantI)outgoingQualityCombo.getSelectedItem();
        }
        }
        else
        {
        	currentOutgoingSelection=null;
        	currentOutgoingWithBay =null;
        }
        incomingQualityCombo.addActionListener(this);
        outgoingQualityCombo.addActionListener(this);
        timingGroupTableSelectionListener =
            getTimingGroupTableSelectionListener(); 
        syncView.getTimingGroupPanel().getTimingGroupTable().
            getSelectionModel().
                addListSelectionListener(timingGroupTableSelectionListener);
        timingGroupTableSortingListener = getTimingGroupTableSortingListener();
        syncView.getTimingGroupPanel().getTimingGroupTable().
            addSortListener(timingGroupTableSortingListener);
        mainTabbedPane = new JTabbedPane();
        mainTabbedPane.addTab("Synchronization", syncView);
        
        final JFXPanel panel = new JFXPanel();
        panel.setPreferredSize(new Dimension(100, 100));

        // The eMOTR tab is added only when SyncUtils reports FX support. Its scene is built later
        // on the FX thread, and any failure there is only printed.
        if(SyncUtils.isFXSupported())
        {
            mainTabbedPane.addTab("eMOTR Sync Management", panel);
            HelpSystem.setHelpIDForAll( mainTabbedPane,"tnui.express.r1.synchronization.window");
    
            // Initialize the UI components.
            Platform.runLater(new Runnable()
            {
               @Override
              public void run()
              {
                 try
                 {
                    // Create the model.
                    com.sellara.optical.viking.sync.model.SyncModel syncModel =
                        new com.sellara.optical.viking.sync.model.SyncModel(
                            SyncController.this.syncModel.getEquipmentModel (), session);

                    // Create the FX connector for plugging Swing to FX.
                    FxConnector connector = new FxConnector(viking);
                    connector.setApplication(SyncController.this);

                    // Create the main window control.
                    MainWindowControl control = new MainWindowControl();
                    control.setParentPanel(panel);

                    // Inject the connector into the control class.
                    control.initialize(connector);

                    // Set the model.
                    connector.plug(syncModel);

                    // Create the JavaFX scene, set the main window view (initial
                    // page) and set it to the panel.
                    Scene scene = new Scene(control);
                    panel.setScene(scene);
                 }
                 catch (Exception ex)
                 {
                    ex.printStackTrace();
                 }
              }
            });

            // The IEEE 1588 clocks and timing ports of the timing groups, on a model of their own.
            final JFXPanel ieeePanel = new JFXPanel();
            mainTabbedPane.addTab("IEEE 1588 Sync Management", ieeePanel);
            Platform.runLater(new Runnable()
            {
               @Override
              public void run()
              {
                 try
                 {
                    com.sellara.optical.viking.sync.ieee1588.model.SyncModel ieeeModel =
                        new com.sellara.optical.viking.sync.ieee1588.model.SyncModel(
                            SyncController.this.syncModel.getEquipmentModel (), session);
                    IEEEConnector connector = new IEEEConnector(viking);
                    connector.setApplication(SyncController.this);
                    IEEEMainWindowControl control = new IEEEMainWindowControl(SyncController.this.syncSecurity);
                    control.setParentPanel(ieeePanel);
                    control.initialize(connector);
                    connector.plug(ieeeModel);
                    ieeePanel.setScene(new Scene(control));
                 }
                 catch (Exception ex)
                 {
                    ex.printStackTrace();
                 }
              }
            });
        }    
    }
    
    /**
     * Action Event Handling.
     * 
     * @param event
     *            the ActionEvent.
     */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        
        if(event.getSource() instanceof UpdatePanel)
        {
            refresh();
        }
        else if((event.getSource() == timingGenEditButton)
            || (event.getSource() == timingDistEditButton)
            || (event.getSource() == qualityEditButton)
            || (event.getSource() == esiEditButton))
        {
            handleEditButton();
            getCurrentOutgoingQuality();
            getCurrentIncomingQuality();
        }
        else if(event.getSource() == incomingQualityCombo)
        {

            // Setting the combo programmatically also fires this listener. When the item is
            // unchanged, whether it is compared with or without the bay ID, no retrieve is sent.
            // The comparison is by identity, not by equals.
            if ((incomingQualityCombo.getSelectedItem() == null)
                || (incomingQualityCombo.getSelectedItem()
                        == currentIncomingSelection)
                || (incomingQualityCombo.getSelectedItem()
                        == currentIncomingWithBay))
            {
                return;
            }
            getCurrentIncomingQuality();
        }
        else if(event.getSource() == outgoingQualityCombo)
        {
            // This is the same guard as for the incoming combo. An unchanged or empty outgoing
            // selection sends no retrieve.
            if ((outgoingQualityCombo.getSelectedItem() == null)
                || (outgoingQualityCombo.getSelectedItem()
                        == currentOutgoingSelection)
                || (outgoingQualityCombo.getSelectedItem()
                        == currentOutgoingWithBay))
            {
                return;
            }
            getCurrentOutgoingQuality();
        }
    }
    
    /**
     * Retrieves the currently selected Incoming Sync Source Quality.
     */
    protected void getCurrentIncomingQuality()
    {
        if(selectedShelf != null)
        {
            // An unavailable shelf, or one without timing reference support, skips the SSM
            // retrieve entirely.
            if ((selectedShelf.isAvailable() == false)||
                (syncModel.getSupportsTimingReference() == false ))
                   return;  
        }
        
        if (viking != null && viking.isBayIDSupported())
        {
            currentIncomingWithBay =
                incomingQualityCombo.getSelectedItem();
            if (currentIncomingWithBay != null)
            {
                currentIncomingSelection =
                    viking.suppressBayIdForCombo(
                        currentIncomingWithBay.toString());
            }
            else
            {
                currentIncomingSelection = null;
            }
        }
        else
        {
            currentIncomingSelection =
                (ConstantI)incomingQualityCombo.getSelectedItem();
        }
        // An empty combo sends no retrieve.
        if (currentIncomingSelection == null)
        {
            return;
        }
        Context.showActivity(
            SyncController.this,
            true);
        Context.showStatus(
            SyncController.this,
            syncBundle.getStringSafely("RETRIEVE_IN_SSM")
                + currentIncomingSelection);
        RetrieveIncomingSSM getIncomingSSM =
                new RetrieveIncomingSSM(
                    syncModel.ne,
                    syncModel,
                    currentIncomingSelection.getKey());
        getIncomingSSM.send();
    }

    /**
     * Retrieves the currently selected Outgoing Sync Source Quality.
     */
    protected void getCurrentOutgoingQuality()
    {

        if(selectedShelf != null)
        {
            if ((selectedShelf.isAvailable() == false)||
                 (syncModel.getSupportsTimingReference() == false ))
                return;  
        }
        
        if (viking != null
            && viking.isBayIDSupported())
        {
            currentOutgoingWithBay = 
                outgoingQualityCombo.getSelectedItem();
            if (currentOutgoingWithBay != null)
            {
                currentOutgoingSelection = 
                    viking.suppressBayIdForCombo( 
                        currentOutgoingWithBay.toString());
            }
            else
            {
                currentOutgoingSelection = null;
            }
        }
        else
        {
            currentOutgoingSelection = 
                (ConstantI)outgoingQualityCombo.getSelectedItem();
        }
        if ( currentOutgoingSelection == null )
        {
             return;
        }
        Context.showActivity(
            SyncController.this,
            false);
        Context.showStatus(
            SyncController.this,
             syncBundle.getStringSafely("RETRIEVE_OUT_SSM")
                 + currentOutgoingSelection);
        RetrieveOutgoingSSM getOutgoingSSM =
             new RetrieveOutgoingSSM(
                syncModel.ne,
                syncModel,
                currentOutgoingSelection.getKey());
        getOutgoingSSM.send();
    }
    
     /**
     * Creates the thread responsible to refresh the data.
     */
    public void createRetrievalThread()
    {
        retrieveDialogThread = new Thread()
        {
            @Override
            public void run()
            {
                syncModel.buildData();
            }
        };
        retrieveDialogThread.start();
    }
    
    /**
     * Releases the resources held by this controller; called from disconnect().
     */
    private void destroy()
    {
        HelpSystem.setHelpIDForAll(getView(), null);
        if (syncEditController != null)
        {
            syncEditController.cleanUpDialog();
        }
        syncEditController = null;
        if (retrieveDialog != null)
        {
            deleteRetrieveDialog();
        }
        if(syncTabbedPane!=null)
        {
            syncTabbedPane.removeChangeListener(tcl);  
            syncTabbedPane = null; 
        }
        // This removes the same listener instance that was added in the constructor.
        syncView.getTimingGroupPanel().getTimingGroupTable().
            getSelectionModel().
                removeListSelectionListener(timingGroupTableSelectionListener);
        timingGroupTableSelectionListener = null;
        syncView = null;
        syncModel = null;
    }

    /**
     * Called when this Application is to be disconnected from its
     * management view.
     *
     * @see Application#disconnect()
     */
    @Override
	public void disconnect()
    {
        // stop must run before destroy, because destroy sets syncModel and syncView to null and
        // stop checks syncModel.
        stop();
        destroy();
    }

    /**
     * Return the title of this Application.
     *
     * @see com.jalnovel.tnui.product.Application#getTitle()
     */
    @Override
	public String getTitle()
    {
        return(syncBundle.getStringSafely("Synchronization Title"));
    }

    /**
     * Get the view for this Application.
     *
     * @see com.jalnovel.tnui.product.Application#getView()
     */
    @Override
	public java.awt.Component getView()
    {
        return mainTabbedPane;
    }

    /**
     * Handles pressing of any of the EDIT buttons.
     */
    protected void handleEditButton()
    {
        if (syncEditController == null)
        {
            // A new edit controller is created for each press and dropped once showDialog returns.
            syncEditController = new SyncEditController(this, syncModel);
        }

        Context.showActivity(SyncController.this, true);
        // The source facilities are looked up again before the dialog opens, so it reflects the
        // selected shelf.
        syncModel.findSourceFacilities(syncModel.getSelectedShelfId());
        Context.showActivity(SyncController.this, false);

        // The selected sub-tab index tells the dialog which section to open.
        syncEditController.showDialog(Context.getFrame(this), syncView.syncTabbedPane.getSelectedIndex());
        syncEditController = null;
    }

    /**
     * Maps the command ID to the model ID.
     * 
     * @param cmdId
     *            the command ID.
     * @return the model ID, or 0 for an unknown command.
     */
    protected int mapModelID(int cmdId)
    {
        // Command IDs 1 to 7 map to the same model IDs; anything else gives 0.
        int modelID = 0;
        switch (cmdId)
        {
            case 1:
                modelID = 1;
                break;
            case 2:
                modelID = 2;
                break;
            case 3:
                modelID = 3;
                break;
            case 4:
                modelID = 4;
                break;
            case 5:
                modelID = 5;
                break;
            case 6:
                modelID = 6;
                break;
            case 7:
                modelID = 7;
                break;
        }
        return modelID;
    }

    /**
     * Calls the SyncView updateView method.
     * 
     * @param id
     *            the model id.
     */
    protected void modelChanged(int id)
    {
        switch (id)
        {
            // Model id 9 drives view 8, the BITS mode view.
            case 9:
                syncView.setView(
                    8,
                    syncModel.getBITSMode());
                break;
            case 3:
                syncView.setView(
                    3,
                    syncModel.getBITSIn(3));
                break;
            case 4:
                syncView.setView(
                    4,
                    syncModel.getBITSIn(4));
                break;
            case 5:
                syncView.setView(
                    5,
                    syncModel.getBITSOut(5));
                break;
            case 6:
                syncView.setView(
                    6,
                    syncModel.getBITSOut(6));
                break;
            case 7:
                syncView.setView(
                    7,
                    syncModel.getBITSOut(7),
                    syncModel.selectedTimingGroup);
                break;
            case 1:
                // The timing mode is only shown once a timing group has been selected.
                if (syncModel.selectedTimingGroup != null)
                {
                    syncView.setView(
                        1,
                        syncModel.getTimingMode(
                                syncModel.selectedTimingGroup));
                }
                break;
            case 2:
                syncView.setView(
                    2,
                    syncModel.getTimingReference(
                        syncModel.selectedTimingGroup),
                        syncModel.selectedTimingGroup);
                break;
            case 0:
                syncView.setView(
                    0,
                    syncModel.getTimingGroupList());
                break;
            default: break;
        }
    }

    /**
     * Calls the SyncView setFailView method.
     * 
     * @param id
     *            the model id.
     */
    protected void modelChangeFailed(int id)
    {
        syncView.setFailView(id);
    }
    
   /**
    * Refresh Button Pressed.
    */
   protected void refresh()
   {
       // The dialog has to exist before retrieveState, which calls setVisible on it.
       createRetrieveDialog();
       updateProgress(0);
       // The refresh runs on its own thread. retrieveState then starts a second thread that runs
       // buildData, so the two run at the same time.
       new Thread(RefreshThread).start();
       retrieveState();
   }
   
   /**
    * Calls the SyncModel refresh method.
    */
   protected void refreshModel()
   {
       syncModel.refresh();
   }
   
   
   /**
    * Called when the retrieveAll is completed .
    */
   protected void retrieveAllCompleted()
   {
      updateProgress(100); 
      syncUpdatePanel.setDate(FormatTL1Date.formatToDate(syncModel.getTimeStamp()));
      syncUpdatePanel.setEnabled(true);
      Context.showStatus(SyncController.this, syncBundle
          .getStringSafely("RETRIEVE MESSAGE STATUS")
          + syncBundle.getStringSafely("FINISH MESSAGE"));

      /*
       * enable the Edit buttons
       */
       enableEditButtons();
       Context.showActivity(SyncController.this, false);
       // The dialog is disposed and its field cleared, so the next retrieval creates a new one.
       deleteRetrieveDialog();
   }
   
   /**
    * Disable all the  edit buttons.
    */
   void disableEditButtons()
   {
       esiEditButton.setEnabled(false);
       timingGenEditButton.setEnabled(false);
       timingDistEditButton.setEnabled(false);
       qualityEditButton.setEnabled(false);
   }
   
   /**
    * Sets the state of the refresh button.
    * 
    * @param state
    *           <code>true</code> if and only if the refresh
    *           button is to be enabled or <code>false</code> if
    *           otherwise.
    */
   void refreshButtonEnabled(boolean state)
   {
       syncUpdatePanel.setEnabled(state);
   }
   
   /**
    * Enables or diables the edit buttons depending on the capabilities.
    */
   protected void enableEditButtons()
   {
       
       if(!syncSecurity.isEditable())
       {
          timingGenEditButton.setEnabled(syncSecurity.isEditable());
          timingDistEditButton.setEnabled(syncSecurity.isEditable());
          qualityEditButton.setEnabled(syncSecurity.isEditable());
          esiEditButton.setEnabled(syncSecurity.isEditable());
       }
       else
       {
       if(syncModel.supportBITSIn())
           esiEditButton.setEnabled(true);
       else
           esiEditButton.setEnabled(false);
             
       if(syncModel.getSupportsTimingReference())
           timingGenEditButton.setEnabled(true);
       else
           timingGenEditButton.setEnabled(false);
       
       if(syncModel.supportBITSOut())
           timingDistEditButton.setEnabled(true);
       else
           timingDistEditButton.setEnabled(false);
       
       if(syncModel.supportOverrides())
           qualityEditButton.setEnabled(true);
       else
           qualityEditButton.setEnabled(false);
       }
   }
   
   /**
    * Called when the retrieveAll is completed with error.
    * 
    * @param errorMsg
    *            the error message.
    */
   protected void retrieveAllCompletedWithError(String errorMsg)
   {
       retrieveAllCompleted();
       
       OptionDialog.showError(
           Context.getFrame(this),
           syncBundle.getStringSafely("RETRIEVE MESSAGE STATUS"),
           errorMsg,
           Options.OK,
           Options.OK);
       Context.showStatus(
            SyncController.this,
            "");
   }
   
   /**
    * Called when the retrieve of Incoming SSM is completed.
    */
   protected void retrieveIncomingSSMCompleted()
   {
       Context.showStatus(SyncController.this, syncBundle
           .getStringSafely("RETRIEVE_IN_SSM")
           + syncBundle.getStringSafely("FINISH MESSAGE"));
       Context.showActivity(SyncController.this, false);
       if(currentIncomingSelection != null)
       {  
           SyncDataParameters syncData = syncModel.getIncomingSourceSSM().
               get(currentIncomingSelection);
           if(syncData != null)
           {
               if(syncData.getQuality() != null)
               {
                   syncView.getIncomingSSMPanel().
                       setCurrentQuality(syncData.getQuality().toString());
               }
               if(syncData.getDusoverride() != null)
               {
                   syncView.getIncomingSSMPanel().
                       setCurrentDusOverride(syncData.getDusoverride());
               }
           }
       }
       
   }
   
   /**
    * Called when the retrieve of Incoming SSM is completed with error.
    * 
    * @param errorMsg
    *            the error message.
    */
   protected void retrieveIncomingSSMCompletedWithError(String errorMsg)
   {
       retrieveIncomingSSMCompleted();
       OptionDialog.showError(
           Context.getFrame(this),
           syncBundle.getStringSafely("RETRIEVE MESSAGE STATUS"),
           errorMsg,
           Options.OK,
           Options.OK);
       Context.showStatus(
            SyncController.this,
            "");
       syncView.getIncomingSSMPanel().getCurrentValueTextField().
            setText(syncBundle.getStringSafely("Unavailable"));
   }
   
   /**
    * Called when the retrieve of Outgoing SSM is completed.
    */
   protected void retrieveOutgoingSSMCompleted()
   {
       Context.showStatus(SyncController.this, syncBundle
           .getStringSafely("RETRIEVE_OUT_SSM")
           + syncBundle.getStringSafely("FINISH MESSAGE"));
       Context.showActivity(SyncController.this, false);
       if(currentOutgoingSelection != null)
       {
           SyncDataParameters syncData = syncModel.getOutgoingSourceSSM().
               get(currentOutgoingSelection);
           if(syncData != null)
           {
               if(syncData.getQuality() != null)
               {
                syncView.getOutgoingSSMPanel().
                   getCurrentValueTextField().setText(syncData.getQuality().toString());
               }
               if(syncData.getSyncStatusMessage() != null)
               {
                   syncView.getOutgoingSSMPanel().setSyncStatusText(syncData.getSyncStatusMessage());
               }
           }
       }
       
   }
   
   /**
    * Called when the retrieve of Outgoing SSM is completed with error.
    * 
    * @param errorMsg
    *            the error message.
    */
   protected void retrieveOutgoingSSMCompletedWithError(String errorMsg)
   {
       retrieveOutgoingSSMCompleted();
       OptionDialog.showError(
           Context.getFrame(this),
           syncBundle.getStringSafely("RETRIEVE MESSAGE STATUS"),
           errorMsg,
           Options.OK,
           Options.OK);
       Context.showStatus(
            SyncController.this,
            "");
       
       syncView.getOutgoingSSMPanel().getCurrentValueTextField().
            setText(syncBundle.getStringSafely("Unavailable"));
       syncView.getOutgoingSSMPanel().setSyncStatusText(syncBundle.getStringSafely("Unavailable"));
   }
   
   /**
    * Called to retrieve the state of the model.
    * 
    */
   protected void retrieveState()
   {
       createRetrievalThread();
       syncUpdatePanel.setEnabled(false);
       Context.showActivity(SyncController.this, true);
       Context.showStatus(SyncController.this, syncBundle
           .getStringSafely("RETRIEVE MESSAGE STATUS"));
       // The retrieve thread is started before the dialog is made visible, so completion callbacks
       // can arrive before this line runs.
       retrieveDialog.setVisible(true);
   }
   
   /**
    * Called to create the retrieve details dialog.
    * 
    * @return ProgressDialog.
    */
   private ProgressDialog createRetrieveDialog()
   {
       // Only one progress dialog is kept at a time. It is created lazily and reused until
       // deleteRetrieveDialog clears it.
       if (retrieveDialog == null)
       {
           String title =
               WidgetUtilities.getTitleManagementSystem() + " "
                   + syncBundle.getStringSafely("RETRIEVE TITLE");
           retrieveDialog = new ProgressDialog(Context.getFrame(this), title, 
               syncBundle.getStringSafely("RETRIEVE MESSAGE"), null);
       }
       return retrieveDialog;
   }
   
   /**
    * Called to delete  retrieve details dialog.
    * 
    *
    */
   private void deleteRetrieveDialog()
   {
       if (retrieveDialog != null)
       {
           retrieveDialog.dispose();
           retrieveDialog = null;
       }
   }
   
   /**
    * Get supported signal formats and set data accordingly.
    */
   private void setInitialView()
   {
       Domain supportedSignalFormatsESI = syncModel.getSupportedSignalFormatsESI();
       Domain supportedSignalFormatsESO = syncModel.getSupportedSignalFormatsESO();
       // The SAN fields are shown only for E1. The frame format fields are shown for DS1 or E1 on
       // either side, and for 64 kHz on the inputs only. Fields are only ever made visible here,
       // never hidden.
       if (supportedSignalFormatsESI.find(E1_SIGNAL.getKey()) != null ||
           supportedSignalFormatsESO.find(E1_SIGNAL.getKey()) != null)
       {
           syncView.getBITSInAPanel().getSanLabel().setVisible(true);
           syncView.getBITSInAPanel().getSanTextField().setVisible(true);
           syncView.getBITSInBPanel().getSanLabel().setVisible(true);
           syncView.getBITSInBPanel().getSanTextField().setVisible(true);
           syncView.getBITSOutAAttribPanel().getSanLabel().setVisible(true);
           syncView.getBITSOutAAttribPanel().getSanTextField().setVisible(true);
           syncView.getBITSOutBAttribPanel().getSanLabel().setVisible(true);
           syncView.getBITSOutBAttribPanel().getSanTextField().setVisible(true);
       }
       
       if (supportedSignalFormatsESI.find(DS1_SIGNAL.getKey()) != null ||
               supportedSignalFormatsESI.find(E1_SIGNAL.getKey()) != null ||
               supportedSignalFormatsESO.find(DS1_SIGNAL.getKey()) != null ||
               supportedSignalFormatsESO.find(E1_SIGNAL.getKey()) != null)
       {
           syncView.getBITSInAPanel().getFrameFormatLabel().setVisible(true);
           syncView.getBITSInAPanel().getFrameFormatTextField().setVisible(true);
           syncView.getBITSInBPanel().getFrameFormatLabel().setVisible(true);
           syncView.getBITSInBPanel().getFrameFormatTextField().setVisible(true);
           syncView.getBITSOutAAttribPanel().getFrameFormatLabel().setVisible(true);
           syncView.getBITSOutAAttribPanel().getFrameFormatTextField().setVisible(true);
           syncView.getBITSOutBAttribPanel().getFrameFormatLabel().setVisible(true);
           syncView.getBITSOutBAttribPanel().getFrameFormatTextField().setVisible(true);
       }
       
       if (supportedSignalFormatsESI.find(KHZ64_SIGNAL.getKey()) != null)
       {
           syncView.getBITSInAPanel().getFrameFormatLabel().setVisible(true);
           syncView.getBITSInAPanel().getFrameFormatTextField().setVisible(true);
           syncView.getBITSInBPanel().getFrameFormatLabel().setVisible(true);
           syncView.getBITSInBPanel().getFrameFormatTextField().setVisible(true);    
       }
   }

   /**
    * Attempt to set a given view depending on the model capabilities and state.
    * 
    */
   protected void setupView()
   {
       setInitialView();
       // Timing group list view.
       if (!syncModel.isTimingGroupSupported())
       {
           syncView.disableView(0);
       }
       else
       {
           syncView.enableView(0);
           modelChanged(0);
       }
       // BITS mode view.
       if (!syncModel.isBITSModeSupported())
       {
           syncView.disableView(8);
       }
       else
       {
           syncView.enableView(8);
           // The BITS mode view is refreshed through model id 9, which modelChanged maps to view
           // 8.
           modelChanged(9);
       }
       if (!syncModel.supportBITSOut())
       {
           syncView.disableView(5);
           syncView.disableView(6);
           syncView.disableView(7);
       }
       else
       {
           syncView.enableView(5);
           syncView.enableView(6);
           syncView.enableView(7);
           modelChanged(5);
           modelChanged(6);
           modelChanged(7);
       }
       
       if (!syncModel.supportBITSIn())
       {
           syncView.disableView(3);
           syncView.disableView(4);
       }
       else
       {
           syncView.enableView(3);
           syncView.enableView(4);
           modelChanged(3);
           modelChanged(4);
       }
       
       if (!syncModel.getSupportsTimingReference())
       {
           syncView.disableView(1);
           syncView.disableView(2);
       }
       else
       {
           syncView.enableView(1);
           syncView.enableView(2);
           modelChanged(1);
           modelChanged(2);
       }
       if(!syncModel.supportOverrides())
       {
           syncView.getIncomingSSMPanel().disableAll();
           syncView.getOutgoingSSMPanel().disableAll();
       }
       else
       {
           syncView.getIncomingSSMPanel().enableAll();
           syncView.getOutgoingSSMPanel().enableAll();
           // modelChanged has no case for 8, so this call falls to the default branch.
           modelChanged(8);
       }
   }
   
   
   /**
    * Set the current view to the view passed in.
    * 
    * @param state
    *            <code>TRUE</code> if and only if the view can be shown.
    */
   protected void setView(boolean state)
   {
       syncView.setView(state);
   }
   
   /**
    * This method is called upon selection of this application from the main
    * menu it is the responsibility of the application to populate its view.
    *
    * @see Application#start()
    */
    @Override
	public void start()
    {
        // While the eMOTR tab is showing, start returns at once. No listeners are attached and no
        // retrieve is started for the Swing view.
        Component tempComp = mainTabbedPane.getSelectedComponent();
        
        // Abort if the eMOTR tab is selected.
        if (tempComp != null && tempComp instanceof JFXPanel)
        {
            return;
        }

        Context.showStatus(
            SyncController.this,
            "");
        enableEditButtons();
        isAppActive = true;
        syncModel.addSyncCmdListener(this);
        syncModel.addEquipmentModelListener();
        syncView.getShelfIdPanel().getShelfSelector().refreshDisplayList();
        syncModel.setSelectedShelfId( syncView.getSelectedShelfId());
        selectedShelf = syncView.getShelfIdPanel().getShelfSelector().getSelectedShelf();
        syncModel.initModel();
        // Only the first start retrieves data. Later starts rebuild the view from the shelf's
        // cached sync data.
        if (!syncModel.modelInit)
        {
            syncModel.modelInit = true;
            createRetrieveDialog();
            updateProgress(0);
            retrieveDialog.showProgressBar(true);
            /*
             * Check if the equipmentModel is populated, if not retrieve the
             * state of equipment model, otherwise populate the quality lists
             */
            if (!syncModel.isEqpModelPopulated())
            {
                retrieveState();
            }
            /*
             * initiate the retrieval process.
             */
            else
            {
                Context.showActivity(SyncController.this, true);
                Context.showStatus(SyncController.this, syncBundle
                    .getStringSafely("RETRIEVE MESSAGE STATUS"));
                syncModel.retrieveAll();
            }
        }
        else
        {
            updateQualityLists( syncModel.getSelectedShelfId());
            if (syncModel.getSyncDataForTheShelf(syncModel.getSelectedShelfId()) != null)
            {
                syncModel.setSyncData(syncModel.getSyncDataForTheShelf(syncModel.getSelectedShelfId()));
            }
            setupView();
        }
        // The button listeners are added on every start. stop removes them, so start and stop must
        // stay paired or events will be handled twice.
        timingGenEditButton.addActionListener(this);
        timingDistEditButton.addActionListener(this);
        qualityEditButton.addActionListener(this);
        esiEditButton.addActionListener(this);
        syncUpdatePanel.addActionListener(this);
        // selectedShelf is read from the shelf selector above and is dereferenced here without a
        // null check.
        if (!selectedShelf.isAvailable())
        {
            setView(false);
            syncView.getIncomingSSMPanel().getQProvSourceComboBox().setEnabled(false);
            syncView.getOutgoingSSMPanel().getQProvSourceComboBox().setEnabled(false);
            disableEditButtons();
            refreshButtonEnabled(false);
        }
    }
    
    /**
     * Update the progress dialog.
     * 
     * @param percentDone
     *            percent done.
     */
    public void updateProgress(int percentDone)
    {
        if (retrieveDialog != null)
        {
            // A value of exactly 100 is shown and then rtrv_all_progress is reset to 0 below, so
            // the next retrieval counts up from zero.
            if(percentDone <= 100 )
            {
                retrieveDialog.setProgress(percentDone);
                rtrv_all_progress = percentDone;
            }
            else
            {
                 retrieveDialog.setProgress(99);
                 rtrv_all_progress = 99;
            }
        }
        // This test runs even when no dialog exists, so reaching 100 always resets the running
        // total.
        if(percentDone == 100)
        {
            rtrv_all_progress = 0;
        }
    }
    
    /**
     * Updates the quality lists by retrieving facilities from the model and
     * populating the combo boxes.
     * 
     * @param shelfId
     *            the shelf Id.
     */
    private void updateQualityLists(int shelfId)
    {
        ArrayList sortedList = new ArrayList();
        ConstantI oldIncoming  =  null;
        ConstantI oldOutgoing  =  null;
        JComboBox incomingCombo;
        JComboBox outgoingCombo;
        incomingCombo = syncView.getIncomingSSMPanel().getQProvSourceComboBox();
        outgoingCombo = syncView.getOutgoingSSMPanel().getQProvSourceComboBox();
        Hashtable sourceSSM = null;
        Object key;
        if ((incomingCombo == null) || (outgoingCombo == null))
        {
            System.err.println(
                "The Sync Incoming/Outgoing" + " source list is null");
            return;
        }

             
        if(incomingCombo.getSelectedItem() != null)
        { 
            if (viking != null 
                && viking.isBayIDSupported()
                && incomingCombo.getSelectedItem() != null)
            {
                // The bay ID is stripped before comparing, because the rebuilt items get a fresh
                // bay ID appended and the plain form is what matches across rebuilds.
                oldIncoming =
                    viking.suppressBayIdForCombo(
                        incomingCombo.getSelectedItem().toString());
            }
            else
            {
                oldIncoming =
                    (ConstantI)incomingCombo.getSelectedItem();
            }
        }
        if(outgoingCombo.getSelectedItem() != null)
        {
            if (viking != null && viking.isBayIDSupported()
                && outgoingCombo.getSelectedItem() != null)
            {
                oldOutgoing =
                    viking.suppressBayIdForCombo(
                        outgoingCombo.getSelectedItem().toString());
            }
            else
            {
                oldOutgoing =
                    (ConstantI)outgoingCombo.getSelectedItem();
            }
        }
        // The listeners come off while the combos are emptied and refilled, so the rebuild does
        // not fire SSM retrieves. They are only re-added at the end under the same condition, so
        // both checks must stay identical.
        if ((oldIncoming != null)
            || (oldOutgoing != null))
        {
            incomingQualityCombo.removeActionListener(this);
            outgoingQualityCombo.removeActionListener(this);
        }
        incomingCombo.removeAllItems();
        outgoingCombo.removeAllItems();
        // populate the source list from the source facility including the
        // special facilities if needed.
        syncModel.findSourceFacilities(shelfId);
        syncModel.populateIncomingSSMSourceList(syncModel.getCurrentTimingGroup());
        syncModel.populateOutgoingSSMSourceList();
        sourceSSM = syncModel.getIncomingSourceSSM();
        if ((sourceSSM != null) && (sourceSSM.size() > 0))
        {
            Enumeration anEnum = sourceSSM.keys();
            while (anEnum.hasMoreElements())
            {
                key = anEnum.nextElement();
                sortedList.add(key);
            }
            if (sortedList.size() > 1)
            {
                // Hashtable keys come in no defined order, so they are sorted with IdComparator to
                // give a stable combo order.
                Collections.sort(sortedList, new IdComparator());
            }
            for (int i = 0; i < sortedList.size(); i++)
            {
                if (viking != null && viking.isBayIDSupported())
                {
                    // When bay ID is supported, each item is wrapped in a new Constant carrying
                    // the bay ID. Matching therefore has to strip the bay ID again and cannot use
                    // the key object itself.
                    incomingCombo.addItem(
                     new Constant( 
                        viking.appendBayId(sortedList.get(i).toString())));
                }
                    
                else
                    incomingCombo.addItem(sortedList.get(i));
                
            }
            incomingCombo.invalidate();
            if (syncModel.supportOverrides())
            {
                // The combo is enabled only when overrides are supported and it has items.
                // Otherwise its previous enabled state stays.
                if (incomingCombo.getItemCount() > 0)
                    incomingCombo.setEnabled(true);
            }
        }
        else
        {
            syncView.getIncomingSSMPanel().getCurrentValueTextField().
                setText("");
            syncView.getIncomingSSMPanel().getNewValueComboBox().removeAllItems();
            incomingCombo.setEnabled(false);
            
        }
        sortedList.clear();
        sourceSSM =
            syncModel.getOutgoingSourceSSMForSelectedTimingGroup();
        if ((sourceSSM != null) && (sourceSSM.size() > 0))
        {
            Enumeration anEnum = sourceSSM.keys();
            while (anEnum.hasMoreElements())
            {
                key = anEnum.nextElement();
                sortedList.add(key);
            }
            if (sortedList.size() > 1)
            {
                Collections.sort(sortedList, new IdComparator());
            }
            for (int i = 0; i < sortedList.size(); i++)
            {
            if (viking != null && viking.isBayIDSupported())
            {
                outgoingCombo.addItem(
                    new Constant(
                        viking.appendBayId(sortedList.get(i).toString())));
            }
            else
                outgoingCombo.addItem(sortedList.get(i));
            }
            outgoingCombo.invalidate();
            if (syncModel.supportOverrides())
            {
              if (outgoingCombo.getItemCount() > 0)
                outgoingCombo.setEnabled(true);
            }
        }
        else
        {
           syncView.getOutgoingSSMPanel().getCurrentValueTextField().
           setText("");
           syncView.getOutgoingSSMPanel().getNewValueComboBox().removeAllItems();
           outgoingCombo.setEnabled(false);
        } 

        // The previous selection is restored by value. If it is no longer in the list, the combo
        // keeps whatever item was added first.
        if ((oldIncoming != null)
            && (incomingCombo.getItemCount() > 0))
        {
            Object oldSelectionWithBay = null;
            for (int i = 0;
                i < incomingCombo.getItemCount();
                i++)
            {
                if (viking != null && viking.isBayIDSupported())
                {
                    oldSelectionWithBay =
                        viking.suppressBayIdForCombo( 
                            incomingCombo.getItemAt(i).toString());
                }
                else
                {
                    oldSelectionWithBay =
                        incomingCombo.getItemAt(i);
                }
                // equals is used here, not identity, because the items were just recreated.
                if (oldIncoming.equals(oldSelectionWithBay))
                {
                    incomingCombo.setSelectedIndex(i);
                    if (viking != null && viking.isBayIDSupported())
                    {
                        currentIncomingWithBay =
                            incomingCombo.getItemAt(i);
                        currentIncomingSelection =
                            viking.suppressBayIdForCombo(
                                currentIncomingWithBay.toString());
                    }
                    else
                    {
                        currentIncomingSelection = 
                        (ConstantI)incomingCombo.getItemAt(i);
                    }
                    break;
                }
            }
        }
        if ((oldOutgoing != null)
            && (outgoingCombo.getItemCount() > 0))
        {
            Object oldSelectionWithBay = null;
            for (int i = 0;
                i < outgoingCombo.getItemCount();
                i++)
            {
                if (viking != null && viking.isBayIDSupported())
                {
                    oldSelectionWithBay =
                        viking.suppressBayIdForCombo( 
                            outgoingCombo.getItemAt(i).toString());
                }
                else
                {
                    oldSelectionWithBay = 
                        outgoingCombo.getItemAt(i);
                }
                if (oldOutgoing.equals(oldSelectionWithBay))
                {
                    outgoingCombo.setSelectedIndex(i);
                    if (viking != null && viking.isBayIDSupported())
                    {
                        currentOutgoingWithBay =
                            outgoingCombo.getItemAt(i);
                        currentOutgoingSelection = 
                            viking.suppressBayIdForCombo(
                                currentOutgoingWithBay.toString());
                    }
                    else
                    {
                          currentOutgoingSelection =
                        (ConstantI)outgoingCombo.getItemAt(i);
                 
                    }
                    break;
                }
            }
        }
        if ((oldIncoming != null)
            || (oldOutgoing != null))
        {
            incomingQualityCombo.addActionListener(this);
            outgoingQualityCombo.addActionListener(this);
        }
    }
     
    /**
     * This method is called to indicate that the application is about to be
     * hidden. All active threads must be stopped or risk leakage.
     *
     * @see Application#stop()
     */
    @Override
	public void stop()
    {
        Context.showStatus(SyncController.this, "");
        Context.showActivity(SyncController.this, false);
        isAppActive = false;
        if (syncModel != null)
        {
            syncModel.removeEquipmentModelListener();
            syncModel.removeSyncCmdListener(this);
        }
        timingGenEditButton.removeActionListener(this);
        timingDistEditButton.removeActionListener(this);
        qualityEditButton.removeActionListener(this);
        esiEditButton.removeActionListener(this);
        // The combo listeners are removed here as well. The constructor added them only once and
        // start does not re-add them.
        syncUpdatePanel.removeActionListener(this);
        incomingQualityCombo.removeActionListener(this);
        outgoingQualityCombo.removeActionListener(this);
    }
    
    /**
    *	This method is called when the tnui application is requested to close
    *	by the user or manager.  In response to this, the SyncController
    *	resets the selectedShelf in the ShelfSelector.
    */
    @Override
	public void closeApp()
    {
        // This clears the shelf selector so it reverts to the user's choice on its next refresh.
        syncView.getShelfIdPanel().getShelfSelector().resetToUserSelectionOnNextRefresh();
        stop();
    }


    /**
     * This method is invoked upon completion of a synchronization command.
     *
     * @param cmdId
     *            contains the ID of the command that completed.
     * @param isSuccess
     *            is set to true when the operation has been successful, false
     *            otherwise.
     */
    @Override
    public void syncCmdComplete(int cmdId, boolean isSuccess)
    {
        int modelID;
        if (isSuccess)
        {
            syncModel.saveSyncDataForTheShelf(
                syncModel.getSelectedShelfId(),
                syncModel.getSyncData());
        }
        switch (cmdId)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                modelID = mapModelID(cmdId);
                if (isSuccess)
                {
                    modelChanged(modelID);
                }
                else
                {
                    modelChangeFailed(modelID);
                }
                // Each partial retrieve moves the bar by 12 from the last recorded value.
                // updateProgress caps anything over 100 at 99, so only retrieveAllCompleted shows
                // 100. For example, 96 plus 12 gives 108, which shows as 99.
                updateProgress(rtrv_all_progress+12);
                break;
            case 8:
                if (isSuccess)
                {
                    retrieveIncomingSSMCompleted();
                }
                else
                {
                    retrieveIncomingSSMCompletedWithError(
                        syncModel.buildErrorMsg());
                }
                updateProgress(rtrv_all_progress+12);
                break;
            case 9:
                if (isSuccess)
                {
                    retrieveOutgoingSSMCompleted();
                }
                else
                {
                    retrieveOutgoingSSMCompletedWithError(
                        syncModel.buildErrorMsg());
                }
                updateProgress(rtrv_all_progress+12);
                break;
            // setupView runs before the success or failure branch, so the panels match the model's
            // capabilities even when the full retrieve failed.
            case 19:
                setupView();
                if (isSuccess)
                {
                    retrieveAllCompleted();
                    // The quality lists are rebuilt only after a successful full retrieve, because
                    // they depend on the retrieved source facilities.
                    updateQualityLists( syncModel.getSelectedShelfId());
                }
                else
                {
                    retrieveAllCompletedWithError(syncModel.buildErrorMsg());
                }
                break;
            case 10:
                if (isSuccess)
                {
                    modelChanged(1);
                }
                
                break;
            case 12:
                if(isSuccess)
                {
                     modelChanged(3);
                }
                break;
            case 13:
                if(isSuccess)
                {
                     modelChanged(4);
                }
                break;
            // These commands rebuild the quality lists whether they succeed or fail.
            case 20:
            case 21:
            case 24:
            case 26:
                updateQualityLists( syncModel.getSelectedShelfId());
                break;
            case 25:
                if(!isSuccess)
                {
                    retrieveAllCompletedWithError(syncModel.buildErrorMsg());
                }
                updateProgress(rtrv_all_progress+12);
                break;
            case 27:
                updateProgress(rtrv_all_progress+12);
                break;
        }
    }
    
    /***************************************************************************
     * Called when the memberShelfTable has been completely refreshed externally
     * to this class.
     * 
     **************************************************************************/
    public void autoUpdateCompleted()
    {
        if (isAppActive == true)
        {
            setupView();
        }
    }
    
    /***************************************************************************
     * This method handles a change in the shelf selected.
     * 
     * @param selectedShelf
     *            the newly selected shelf.
     **************************************************************************/
    protected void handleShelfComboChange(MemberShelf selectedShelf)
    {
        syncModel.setSelectedShelfId(selectedShelf.getShelfNumber());
        if (syncModel.getSyncDataForTheShelf(syncModel.selectedShelfId) != null)
        {
            syncModel.setSyncData(syncModel.getSyncDataForTheShelf(syncModel.selectedShelfId));
        }
        else
        {
            // An unavailable shelf with no cached data is not retrieved, and its quality lists are
            // left as they are.
            if ( selectedShelf.isAvailable())
            {    
                syncModel.retrieveAll();
            }
        }
        syncModel.initModel();
        syncModel.constructSpecialSyncFacilities();
        if(selectedShelf.isAvailable() )
            updateQualityLists( syncModel.getSelectedShelfId());
        setupView();
        enableEditButtons();
    }
    
    
    /**
     * This method handles a change in the timing group selected.
     */
    protected void handleTimingGroupChange()
    {
        syncView.setView(
            2,
            syncModel.getTimingReference(syncModel.getCurrentTimingGroup()),
                syncModel.getCurrentTimingGroup());
        syncView.setView(
            1,
            syncModel.getTimingMode(syncModel.getCurrentTimingGroup()));
        if (!syncModel.supportOverrides())
        {
            syncView.getIncomingSSMPanel().disableAll();
            syncView.getOutgoingSSMPanel().disableAll();
        }
        else
        {
            updateQualityLists( syncModel.getSelectedShelfId());
            syncView.getIncomingSSMPanel().
                enableDisableComponentForTimingGroupForCombo(
                    syncModel.getCurrentTimingGroup(), true);
            syncView.getOutgoingSSMPanel().
                enableDisableComponentForTimingGroupForCombo(
                    syncModel.getCurrentTimingGroup(), true);
            // The SSM values are fetched only on the first change after a table selection.
            // Outgoing is fetched before incoming.
            if(firstTime == true)
            {
                getCurrentOutgoingQuality();
                getCurrentIncomingQuality();
                firstTime = false;
            }
        }
        // Sub-tabs 1 and 2 are only available for timing groups whose names start with SHELF. If
        // one of them is selected when they are disabled, the selection moves to tab 0.
        if (!syncModel.getCurrentTimingGroup().startsWith("SHELF")) 
        {
           syncView.getSyncTabbedPane().setEnabledAt(1,false);
           syncView.getSyncTabbedPane().setEnabledAt(2,false);
           if((syncView.getSyncTabbedPane().getSelectedIndex() == 1) || (syncView.getSyncTabbedPane().getSelectedIndex() == 2))
           {
               syncView.getSyncTabbedPane().setSelectedIndex(0);
           }
        }
        else
        {
           syncView.getSyncTabbedPane().setEnabledAt(1,true);
           syncView.getSyncTabbedPane().setEnabledAt(2,true);
        }
    }
    
    /***************************************************************************
     * This method returns a ListSelectionListener to handle any change in the
     * selected timing group.
     * 
     * @return the timing group table selection listener.
     **************************************************************************/
    protected ListSelectionListener getTimingGroupTableSelectionListener()
    {
        // The listener is created once and then reused. removal in destroy and the re-add after a
        // selection rewrite both need the same instance.
        if (timingGroupTableSelectionListener == null)
        {
            timingGroupTableSelectionListener = 
                new ListSelectionListener()
                {
                    @Override
                    public void valueChanged(ListSelectionEvent e)
                    {
                        timingGroupTableSelectionChanged(e);
                        // This is set after the handler runs, so the next handleTimingGroupChange
                        // also fetches the current incoming and outgoing quality.
                        firstTime = true;
                    }
                };
        }
        return timingGroupTableSelectionListener;
    }
    
    /**
     * Return the tables sort listener.
     */
    protected SortListenerI getTimingGroupTableSortingListener()
    {
        if (timingGroupTableSortingListener == null)
        {
            timingGroupTableSortingListener = new SortListenerI()
            {
                public void sortStateChanged(SortEvent e)
                {
                    // A state change of 1 marks the start of a sort.
                    isTimingGroupTableBeingSorted = 
                        (e.getStateChange() == 1)
                            ? true : false;
                }
            };
        }
        return timingGroupTableSortingListener;
    }
    
    /**
     * This method handles a change in the timing group selected.
     * 
     * @param event
     *            the list selection event.
     */
    protected void timingGroupTableSelectionChanged(ListSelectionEvent event)
    {
        /*
         * If the timing group table is being sorted, do not trouble with the
         * selection, simply ignore it. The following code changes the
         * selection model, so do not respond to changes to the selection
         * during a sort.
         */
        if (isTimingGroupTableBeingSorted || event.getValueIsAdjusting())
        {
            // A sort rewrites the selection model, and a value-adjusting event is only an
            // intermediate step, so both are ignored. Acting on them would switch timing groups
            // part way through a change.
            return;
        }
        // This is a fresh, empty TimingGroup used only as a comparison baseline. Any non-null row
        // that differs from it triggers a timing group change.
        TimingGroup selectedtimingGroup = new TimingGroup();
        BasicTable timingGroupTable =
            syncView.getTimingGroupPanel().getTimingGroupTable();
        TimingGroupTableModel timingGroupTableModel =
            syncView.getTimingGroupPanel().getTimingGroupTableModel();
        DefaultListSelectionModel listSelectionModel =
            (DefaultListSelectionModel)event.getSource();
        if (listSelectionModel.isSelectionEmpty())
        {
            return;
        }
        int modelRow = timingGroupTable.getSelectedModelRow();
        TimingGroup tempGroup =
            (TimingGroup)timingGroupTableModel.getRowAt(modelRow);
        if ((tempGroup != null) && (!tempGroup.equals(selectedtimingGroup)))
        {
            selectedtimingGroup = tempGroup;
            syncModel.setCurrentTimingGroup(selectedtimingGroup.getName());
            handleTimingGroupChange();
        }
        /*
         * Select every row that holds the selected timing group.
         * Get the number of rows in the table.
         */
        if (tempGroup != null)
        {
            int rowCount = timingGroupTableModel.getRowCount();
            /*
             * Declare an array list to keep track of rows that need to be selected.
             */
            List<Integer> newSelection = new ArrayList<Integer>();
            /*
             * Loop through all the rows in the table looking for the same timing group name.
             */
            for (
                int rowNum = 0;
                rowNum < rowCount;
                rowNum++)
            {
                TimingGroup group =
                    (TimingGroup)timingGroupTableModel.getRowAt(rowNum);
                // Several rows can share one timing group name, and every row with that name is
                // selected together.
                if (group.getName().equals(tempGroup.getName()))
                {
                    /*
                     * Save the view index of the row to be selected.
                     */
                    newSelection.add(
                        Integer.valueOf(
                            timingGroupTableModel.convertRowIndexToView(rowNum)));
                }
            }
            /*
             * If the row or rows that need to be selected exist, select them now.
             */
            if (!newSelection.isEmpty())
            {
                /*
                 * Remove the listener so the selection changes below do not
                 * re-enter this method.
                 */
                listSelectionModel.removeListSelectionListener(timingGroupTableSelectionListener);
                /*
                 * Clear the selection in the table.
                 */
                timingGroupTable.clearSelection();
                /*
                 * Finally interate through all rows that need to be selected and
                 * add them to the selection.
                 */
                for (int rowNum : newSelection)
                {
                    // These are view indices from convertRowIndexToView, so the selection still
                    // points at the same groups after the table has been sorted.
                    listSelectionModel.addSelectionInterval(rowNum, rowNum);
                }
                /*
                 * Always replace the listener otherwise future selections will
                 * never be registered.
                 */
                listSelectionModel.addListSelectionListener(getTimingGroupTableSelectionListener());
            }
        }
    }
    
    /***************************************************************************
     * This method is called when a shelf is added to the network.
     * 
     * @param shelfAdded
     *            the shelf that was just added.
     **************************************************************************/
	public void shelfAdded(MemberShelf shelfAdded)
    {
    }
    
    /***************************************************************************
     * This method is called when a shelf is removed from the network.
     * 
     * @param shelfRemoved
     *            the shelf that was just removed.
     **************************************************************************/
	public void shelfRemoved(MemberShelf shelfRemoved)
    {
    }
    
    /***************************************************************************
     * Called when the session of a member shelf has been made
     * loss-of-availability.
     * 
     * @param sessionChange
     *            reference to the MemberShelfSessionChanged event object.
     **************************************************************************/
	public void shelfLOA(MemberShelfSessionChanged sessionChange)
    {
        // Only a change in availability of the currently selected shelf affects this view.
        if (syncModel.getSelectedShelfId() == sessionChange.getMemberShelf().getShelfNumber())
        {
            selectedShelf = sessionChange.getMemberShelf();
            syncModel.setSelectedShelfId(sessionChange.getMemberShelf().getShelfNumber());
            handleShelfComboChange(selectedShelf);
            setView(false);
            syncView.getIncomingSSMPanel().getQProvSourceComboBox().setEnabled(false);
            syncView.getOutgoingSSMPanel().getQProvSourceComboBox().setEnabled(false);
            disableEditButtons();
            refreshButtonEnabled(false);
        }
    }
    
    /***************************************************************************
     * Called when the session of a member shelf has made goal-of-availability.
     * 
     * @param sessionChange
     *            reference to the MemberShelfSessionChanged event object.
     **************************************************************************/
	public void shelfGOA(MemberShelfSessionChanged sessionChange)
    {
        if (syncModel.getSelectedShelfId() == sessionChange.getMemberShelf().getShelfNumber())
        {
            selectedShelf = sessionChange.getMemberShelf();
            syncModel.setSelectedShelfId(sessionChange.getMemberShelf().getShelfNumber());
            // Cached data for a shelf that regains availability is cleared, which forces
            // handleShelfComboChange to retrieve it fresh.
            if (syncModel.getSyncDataForTheShelf(syncModel.selectedShelfId) != null)
            {
                syncModel.saveSyncDataForTheShelf(syncModel.selectedShelfId, null);
            }
            handleShelfComboChange(selectedShelf);
            setView(true);
            refreshButtonEnabled(true);
        }
    }
    
    /***************************************************************************
     * Called when any of the attributes for a shelf have changed.
     * 
     * @param shelf
     *            the shelf that has had a change.
     **************************************************************************/
	public void shelfChanged(MemberShelf shelf)
    {
    }

    /***************************************************************************
     * Handle a change in the selected shelf.
     * 
     * @param newlySelectedShelf
     *            the shelfListItem of the newly selected shelf.
     **************************************************************************/
    public void selectedShelfChanged(MemberShelf newlySelectedShelf)
    {
        if (newlySelectedShelf != null)
        {
            selectedShelf = newlySelectedShelf;
            handleShelfComboChange(newlySelectedShelf);
        }

        // Selecting an unavailable shelf disables the view, the quality combos, the edit buttons
        // and refresh.
        if (newlySelectedShelf != null && !newlySelectedShelf.isAvailable())
        {
            setView(false);
            syncView.getIncomingSSMPanel().
                getQProvSourceComboBox().setEnabled(false);
            syncView.getOutgoingSSMPanel().
                getQProvSourceComboBox().setEnabled(false);
            disableEditButtons();
            refreshButtonEnabled(false);
        }
    }
}
