/*
 * Edits one or several provisioned SNCs in a dialog whose panels depend on the control-plane type.
 * The constructor builds the widgets, adds the PROV_S flex-grid and CC-mode panels or the PROV_T
 * routing-list panel, and then setDialogState fills every field from selectedSNCList before it
 * attaches the validation listeners. After that, each edit runs doSNCValidation, which compares
 * the fields with the stored SNC values and enables OK and Apply only when something differs. OK
 * and Apply hand off to the controller, and getEditedSNCData turns the differences into an
 * attribute map per SNC. Changes to the local endpoint also update the wavelength grid, the
 * frequency range and the routing lists, using the equipment and band behind that endpoint.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import static com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.bundle;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants.BandInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants.PRIMARY_STATE;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client.PhotonicSNCEndpointController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.client.PhotonicSNCEndpointController.ENDPOINT;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Extends JBusyDialog so that Apply can show the busy state while the controller works. This class
 * only ever calls setBusy with true and leaves the dialog open after Apply, so the busy state is
 * cleared outside it.
 */
public class EditServiceDialog extends JBusyDialog {
	/**
	 * Use serialver to generate this if needed.
	 */
    private static final long serialVersionUID = 1L;

    /**
     * Help ID read from the bundle once at class load. It is used both by the Help button and by
     * HelpSystem.setHelpIDForAll in the constructor.
     */
    private static final String EDIT_SERVICE_HELP_ID = bundle.getStringSafely("dialog.editService.helpId");
	/**
	 * Format text shared by both updateFrequencyAndToolTip overloads. It is read once at class
	 * load, so changing the bundle at runtime does not change it.
	 */
	private static final String FREQUENCY_RANGE_TOOLTIP =  bundle.getStringSafely("flexGridPanel.freq.tooltip");
	
    /**
     * Primary states offered when exactly one SNC is edited. The static block fills it with IS and
     * OOS and then swaps in an unmodifiable view.
     */
    private static List<PRIMARY_STATE> sncStateListSingleSNC = new ArrayList<PRIMARY_STATE>();
    /**
     * Primary states offered when several SNCs are edited. It holds every PRIMARY_STATE value,
     * NO_CHANGE included, so a bulk edit can leave each state as it is.
     */
    private static List<PRIMARY_STATE> sncStateListMultipleSNC = new ArrayList<PRIMARY_STATE>();

	/**
	 * Holds the caller's list itself, not a copy. setRoutingListValues sorts it, getToolTip
	 * searches it and getRoutesListAsPerBand filters it.
	 */
	List<RoutingListsData> routingList = new ArrayList<RoutingListsData>();

    private JPanel          sncIdPanel;
    private JPanel          sncEndPointParametersPanel;
    private SNCEndPointPanel    localEndPointPanel;
    private SNCEndPointPanel    remoteEndPointPanel;
    private SNCStatusPanel      statusPanel;
    private SNCConnectionParametersPanel connectionParametersPanel;
    private JButton         okButton;
    private JButton         cancelButton;
    private JButton         applyButton;
    private JButton         helpButton;
    private JMarginTextField         sncIdTextField;
    private JLabel          sncIdLabel;
    private JLabel          sncLabel;
    private JMarginTextField         sncLabelTextField;
    private JLabel dataPathFaultAlarmTimeLabel;
    private JMarginTextField dataPathFaultAlarmTimeField;
    private JComboBox ccmodeCombo;

    private JPanel          dataPathFaultAlarmTimePanel;

    private ServiceProvisioningController   controller;
    private String[]                    helpReference;
    private List<SNCData>                   selectedSNCList;
    private PhotonicSNCEndpointController   localEndPointController;
    private PhotonicSNCEndpointController   remoteEndPointController;
    /**
     * Last endpoint the user applied in the local selector. The panel text, not this field, is
     * what validation and getEditedSNCData read.
     */
    private String modifiedLocalEndPoint;
    private String modifiedRemoteEndPoint;
    /**
     * Set to true by Apply and never reset in this class, so isApplyClicked reports whether Apply
     * was pressed at any time during the dialog's life.
     */
    private boolean isApplyClicked;
    /**
     * Non-null only while launchWavelengthSelector has the selector open.
     * isWavelengthSelectorDisplayed and refreshWavelengthSelector rely on this.
     */
    private WavelengthsAvailableDialog      wavelengthDialog;
    /**
     * Metrics cached when the wavelength button is pressed. refreshWavelengthGrid compares new
     * metrics against it and replaces it only when the user agrees to pick again.
     */
    private LinksMetricsData            linkMetricsData;
    private volatile boolean                isBandWidthDialogDisplayed;

	private CPTypeInfo cpTypeInfo;

	private SNCFlexGridPanel flexGridPanel;

	/**
	 * Source entries for comboFilter. Only the first size entries are scanned, so this list and
	 * size must be set together.
	 */
	private ArrayList<String> freqOptions;
	private String checkString = "0123456789.";
	/**
	 * Written by the routing-list renderer with the string form of the last highlighted popup
	 * item.
	 */
	private String toolTipText;
	private JPanel restorationModePanel;
	int size;
	String[] array;

	/**
	 * A new endpoint controller is built on each click. The grid is cleared only when a non-empty
	 * previous endpoint is replaced by a different one.
	 */
	private ActionListener localEndPointBtnListener =  new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // A fresh controller on every click means no selector state carries over from an
            // earlier selection.
            localEndPointController =
                new PhotonicSNCEndpointController(controller.getEquipmentModel(), controller.getSNCModel());
            // The endpoint is captured before the selector opens, so it can be compared with what
            // the user applies.
            String previousEndPoint = localEndPointPanel.getEndPoint();
            localEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.LOCAL);
            // Cancelling the selector leaves the panel, the grid and modifiedLocalEndPoint
            // untouched.
            if (localEndPointController.getSNCEndPointSelector().isSelectionApplied()) {
                modifiedLocalEndPoint = localEndPointController.getSNCEndPointSelector().getSNCEndpointValue();
                //clear the wavelength grid when the local endpoint has changed
                if (null != modifiedLocalEndPoint && null != previousEndPoint && !previousEndPoint.isEmpty() &&
                		!modifiedLocalEndPoint.equals(previousEndPoint)){
                    connectionParametersPanel.setWavelengthGridText("");
                }
                // Setting the endpoint text is what the local endpoint document listeners react
                // to, so the band, wavelength and validation handling follows from this call.
                localEndPointPanel.setEndPoint(modifiedLocalEndPoint);
            }
        }
    };

    /**
     * Unlike the local listener, applying a new remote endpoint never clears the wavelength grid.
     * It only updates the panel text.
     */
    private ActionListener remoteEndPointBtnListener =  new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            remoteEndPointController =
                new PhotonicSNCEndpointController(controller.getEquipmentModel(), controller.getSNCModel());
            remoteEndPointController.launchPhotonicSNCEndPointSelector(ENDPOINT.REMOTE);
            if (remoteEndPointController.getSNCEndPointSelector().isSelectionApplied()) {
                modifiedRemoteEndPoint = remoteEndPointController.getSNCEndPointSelector().getSNCEndpointValue();
                remoteEndPointPanel.setEndPoint(modifiedRemoteEndPoint);
            }
        }
   };

   /**
    * Link metrics need both the local OSRP node and the first SNC's remote node. A missing node or
    * missing metrics shows the same error.
    */
   private ActionListener wavelengthSelectorBtnListener =  new ActionListener() {
       public void actionPerformed(ActionEvent e) {
    	   String sourceNode = controller.getOSRPLocalNode();
    	   // The remote node always comes from the first selected SNC, even when several are
    	   // selected.
    	   String destinationNode = selectedSNCList.get(0).getRMTNODE();
    	   if(sourceNode == null || destinationNode == null) {
			   ControlPlaneHelper.showErrorDialog(controller.getApplication(),
			   bundle.getStringSafely("dialog.editService.error.linkMetrics.title"),
			   bundle.getStringSafely("dialog.editService.error.linkMetrics.message"));
    		   return;
    	   }
    	   // The fetched metrics are kept in the field, which gives refreshWavelengthGrid a
    	   // baseline for spotting later bandwidth changes.
    	   linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
    	   if(linkMetricsData != null) {
    	       launchWavelengthSelector();
    	   }
       
    	   else {
    		   ControlPlaneHelper.showErrorDialog(controller.getApplication(),
    				   bundle.getStringSafely("dialog.editService.error.linkMetrics.title"),
    				   bundle.getStringSafely("dialog.editService.error.linkMetrics.message"));
    		}
       }
   };

   private ActionListener primaryStateChangeListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // The guard is needed because handlePrimaryState reads element 0 without checking.
            if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
                handlePrimaryState();
            }
        }
   };

   /**
    * Shared by every editable text field that setDialogState wires up. Any insert, remove or
    * attribute change re-runs the full diff in isEditSNCDataValid.
    */
   private DocumentListener textValidationListener = new DocumentListener(){
        public void removeUpdate(DocumentEvent e) {  doSNCValidation(); }
        public void insertUpdate(DocumentEvent e) {  doSNCValidation(); }
        public void changedUpdate(DocumentEvent e) { doSNCValidation(); }
   };

   /**
    * Under PROV_CS, fixed-grid equipment gets its grid and tooltip derived from the facility
    * wavelength. All three document events take the same path.
    */
   private DocumentListener localEndPointTextListener = new DocumentListener(){
        public void removeUpdate(DocumentEvent e) {
        	if (ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())){
        		selectColoredWavelength();
        	}
	        handleAttributesState();
        	}
        public void insertUpdate(DocumentEvent e) {
	        if (ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())){
	            selectColoredWavelength();
        	}
            handleAttributesState();
        	}

        public void changedUpdate(DocumentEvent e) {
        	if (ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())){
        		selectColoredWavelength();
        	}
	        handleAttributesState();
        }

        // Runs only when the local endpoint is on fixed-grid equipment and link metrics exist
        // between the OSRP local node and the first SNC's remote node. The metrics only supply the
        // grid type, and the grid itself is derived from the facility's wavelength.
        private void selectColoredWavelength(){
	        EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
	        if (SNCHelper.isFixedGridEquipment(equipment)) {
	            String sourceNode = controller.getOSRPLocalNode();
	            String destinationNode = selectedSNCList.get(0).getRMTNODE();
	            if(sourceNode != null && destinationNode != null) {
	                LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
                    if (linkMetricsData != null) {
                        String wavelength = SNCHelper.getFacilityWavelength(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
                        String channeNumber = SNCHelper.getChannelfromWavelength(wavelength);
                        // A null grid, meaning no grid matches this wavelength and grid type,
                        // leaves both the grid text and the tooltip as they were.
                        String wavelengthGrid = WavelengthsAvailableDialog.getWavelengthGridForSelectedChannel(WavelengthsAvailableDialog.getGridType(linkMetricsData), wavelength);
                        if(wavelengthGrid != null) {
                            connectionParametersPanel.setWavelengthGridText(wavelengthGrid);
                            // The tooltip combines the formatted wavelength and channel number
                            // with the grid, in the same way launchWavelengthSelector and
                            // initializeWavelengthForEdit build it.
                            String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength, channeNumber);
                            connectionParametersPanel.getWavelengthGridTextField().setToolTipText(WavelengthAddDialog.getToolTipForWavelengthGrid(waveLengthChannelNo, wavelengthGrid));
                        }
                    }
	            }
	        }
        }

        // When the equipment takes no grid or frequency, the wavelength panel is locked and reset
        // to the stored grid. PROV_S also rebuilds frequency and routing for the band.
        private void handleAttributesState(){
		 	// Applicability is worked out once per event from the current endpoint text and then
		 	// used by the branch for each type.
		 	boolean isWavelengthGridApplicable = SNCHelper.isWavelengthGridAndFreqApplicable(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
			if (ControlPlaneType.PROV_CS.equals(controller.getCPTypeInfo().getCpType())){
            	if (!isWavelengthGridApplicable) {
            		connectionParametersPanel.setWavelengthPanelEnabled(false);
                    setWavelengthDefault();
                }
            	else {
		            connectionParametersPanel.setWavelengthPanelEnabled(true);
                }
			}
			else if (ControlPlaneType.PROV_S.equals(controller.getCPTypeInfo().getCpType())){
		      if (!isWavelengthGridApplicable) {
		            handleAttributesAsPerLEP(false);
		      }
		      else {
                handleAttributesAsPerLEP(true);
		      }
		      // The band handling runs whatever the applicability, so under PROV_S the routing
		      // lists are rebuilt for every endpoint text change.
		      handleAttributesAsPerBand();
			}

			else if (ControlPlaneType.PROV_T.equals(controller.getCPTypeInfo().getCpType())){
			    if (!isWavelengthGridApplicable) {
                     connectionParametersPanel.setWavelengthPanelEnabled(false);
                     setWavelengthDefault();
                 }
                 else {
                     connectionParametersPanel.setWavelengthPanelEnabled(true);
                 }
            }
        }
   };

   private ItemListener restorationModeChangeListener = new ItemListener(){
       public void itemStateChanged(ItemEvent e) {
           // Same guard as the primary-state listener. Before any SNC is set, the validation would
           // have nothing to compare against.
           if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
               doSNCValidation();
           }
       }
  };

    static  {
        // A single SNC can only be moved between IS and OOS, so NO_CHANGE is not offered.
        Collections.addAll(sncStateListSingleSNC, new PRIMARY_STATE[] {PRIMARY_STATE.IS, PRIMARY_STATE.OOS});
        // Both lists are static and shared by every dialog, so the panel gets views that reject
        // changes.
        sncStateListSingleSNC = Collections.unmodifiableList(sncStateListSingleSNC);
        Collections.addAll(sncStateListMultipleSNC, PRIMARY_STATE.values());
        sncStateListMultipleSNC = Collections.unmodifiableList(sncStateListMultipleSNC);
    }

    /**
     * The extra panels must be added after initialize and before pack, and setDialogState needs
     * them, so this order must be kept.
     */
    public EditServiceDialog(Frame frame, ServiceProvisioningController controller, String[] helpReference,
                                List<SNCData> selectedSNCList, List<RoutingListsData> routingListSet,CPTypeInfo cpTypeInfo) {
        // Every field is assigned before initialize. getDataPathFaultAlarmTimeField, called from
        // initialize, already reads cpTypeInfo.
        super(frame, bundle.getStringSafely("dialog.editService.title"), true);
        this.routingList=routingListSet;
        this.controller = controller;
        this.helpReference = helpReference;
        this.selectedSNCList = selectedSNCList;
        this.cpTypeInfo = cpTypeInfo;

        // Must come first, because the add methods below put their panels into
        // sncEndPointParametersPanel, which initialize creates.
        initialize();
        // Any type other than PROV_S or PROV_T leaves flexGridPanel and restorationModePanel null.
        if(cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S))
        {
        	addFlexGridAttributes();
        	addRestorationModeAttributes();
        }
        else if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_T))
        {
        	addRoutingListComboPanel();
        }
        // pack runs after the type-specific panels are added, so the preferred size includes them.
        // setDialogState may still move or hide panels afterwards.
        pack();
        setResizable(false);
        WidgetUtilities.center(frame, this);
        // Called after every child exists, so each component, including the type-specific panels,
        // gets the edit help ID.
        HelpSystem.setHelpIDForAll(this, EDIT_SERVICE_HELP_ID);
        setDialogState();
    }

    /**
     * Lays out the dialog in three regions: buttons at the bottom, the parameter grid in the
     * centre and the ID and label fields at the top. It then wires the endpoint, wavelength,
     * primary-state and CC-mode listeners. Validation listeners on the text fields are not wired
     * here.
     */
    public void initialize() {
        JPanel buttonsPanel = new JPanel();
        this.getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

        okButton = new JButton(bundle.getStringSafely("dialog.editService.ok.button"));
        okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // The controller is called before dispose, so the dialog's fields can still be
                // read while the OK is handled.
                controller.handleEditDialogOkButton();
                EditServiceDialog.this.dispose();
                }
            });
        buttonsPanel.add(okButton);

        cancelButton = new JButton(bundle.getStringSafely("dialog.addService.cancel.button"));
        cancelButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Cancel sends nothing. The dialog is simply disposed with whatever was typed.
                EditServiceDialog.this.dispose();
            }
        });
        buttonsPanel.add(cancelButton);

        applyButton = new JButton(bundle.getStringSafely("dialog.addService.apply.button"));
        applyButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // The flag is set before the controller is called, so the controller can already
                // see it through isApplyClicked. The dialog stays open after Apply.
                isApplyClicked = true;
                setBusy(true);
                controller.handleEditDialogApplyButton();
            }
        });
        buttonsPanel.add(applyButton);

        helpButton = new JButton(bundle.getStringSafely("dialog.addService.help.button"));
        helpButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                HelpSystem.showHelpFor(EDIT_SERVICE_HELP_ID, EditServiceDialog.this);
            }
        });
        buttonsPanel.add(helpButton);
        sncEndPointParametersPanel = new JPanel();
        this.getContentPane().add(sncEndPointParametersPanel, BorderLayout.CENTER);
        GridBagLayout gbl_sncEndPointParametersPanel = new GridBagLayout();
        // The trailing Double.MIN_VALUE weights are the usual filler entries for GridBagLayout.
        // Placement comes from each component's own constraints.
        gbl_sncEndPointParametersPanel.columnWidths = new int[]{0, 0, 0};
        gbl_sncEndPointParametersPanel.rowHeights = new int[]{0, 0, 0};
        gbl_sncEndPointParametersPanel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        gbl_sncEndPointParametersPanel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        sncEndPointParametersPanel.setLayout(gbl_sncEndPointParametersPanel);

        localEndPointPanel = new SNCEndPointPanel(bundle.getStringSafely("dialog.editService.localEndPointPanel.label"), bundle,controller);
        GridBagConstraints gbc_localEndPointPanel = new GridBagConstraints();
        gbc_localEndPointPanel.insets = new Insets(5, 5, 5, 5);
        gbc_localEndPointPanel.fill = GridBagConstraints.BOTH;
        // Parameter grid cells: local endpoint (0,0), remote (1,0), status (0,1), fault-alarm
        // timer (1,1), connection parameters (1,2), then the flex grid (0,2) over two columns and
        // CC mode (0,3) when added.
        gbc_localEndPointPanel.gridx = 0;
        gbc_localEndPointPanel.gridy = 0;
        gbc_localEndPointPanel.weightx = 1.0;
        sncEndPointParametersPanel.add(localEndPointPanel, gbc_localEndPointPanel);

        remoteEndPointPanel = new SNCEndPointPanel(bundle.getStringSafely("dialog.editService.remoteEndPointPanel.label"), bundle,controller);
        GridBagConstraints gbc_remoteEndPointPanel = new GridBagConstraints();
        gbc_remoteEndPointPanel.insets = new Insets(5, 5, 5, 5);
        gbc_remoteEndPointPanel.fill = GridBagConstraints.BOTH;
        gbc_remoteEndPointPanel.gridx = 1;
        gbc_remoteEndPointPanel.gridy = 0;
        gbc_remoteEndPointPanel.weightx = 1.0;
        sncEndPointParametersPanel.add(remoteEndPointPanel, gbc_remoteEndPointPanel);
        statusPanel = new SNCStatusPanel(bundle.getStringSafely("dialog.editService.statusPanel.label"), bundle);
        GridBagConstraints gbc_statusPanel = new GridBagConstraints();
        gbc_statusPanel.insets = new Insets(5, 5, 5, 5);
        gbc_statusPanel.fill = GridBagConstraints.BOTH;
        gbc_statusPanel.gridx = 0;
        gbc_statusPanel.gridy = 1;
        sncEndPointParametersPanel.add(statusPanel, gbc_statusPanel);

        connectionParametersPanel =
            new SNCConnectionParametersPanel(bundle.getStringSafely("dialog.editService.connectionParametersPanel.label"), bundle);
        GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
        gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
        gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
        gbc_connectionParametersPanel.gridx = 1;
        // This cell is not always final. setDialogState re-adds the panel at column 0 for types
        // other than PROV_S and PROV_T, and moves it into flexGridPanel for PROV_S. Swing removes
        // a component from its old place when it is added again.
        gbc_connectionParametersPanel.gridy = 2;
        sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);
        dataPathFaultAlarmTimePanel = new JPanel();
        GridBagLayout gridBagLayout = new GridBagLayout();
	    dataPathFaultAlarmTimePanel.setLayout(gridBagLayout);
        GridBagConstraints gbc_dataPathFaultAlarmTimePanel = new GridBagConstraints();
        gbc_dataPathFaultAlarmTimePanel.insets = new Insets(5, 5, 5, 5);
        gbc_dataPathFaultAlarmTimePanel.fill = GridBagConstraints.CENTER;
        gbc_dataPathFaultAlarmTimePanel.weightx = 1.0;
        gbc_dataPathFaultAlarmTimePanel.gridx = 1;
        gbc_dataPathFaultAlarmTimePanel.gridy = 1;
        dataPathFaultAlarmTimeLabel = new JLabel(bundle.getStringSafely("label.dataPathFaultAlarmTimer"));
        
        dataPathFaultAlarmTimeLabel.setToolTipText(bundle.getStringSafely("tooltip.dataPathFaultAlarmTimer"));
        GridBagConstraints gbc_dataPathFaultAlarmTimeLabel = new GridBagConstraints();
        gbc_dataPathFaultAlarmTimeLabel.insets = new Insets(0, 0, 0, 5);
        gbc_dataPathFaultAlarmTimeLabel.anchor = GridBagConstraints.EAST;
        gbc_dataPathFaultAlarmTimeLabel.gridx = 0;
        gbc_dataPathFaultAlarmTimeLabel.gridy = 0;
        gbc_dataPathFaultAlarmTimeLabel.weightx = 1.0;
        dataPathFaultAlarmTimePanel.add(dataPathFaultAlarmTimeLabel, gbc_dataPathFaultAlarmTimeLabel);
        GridBagConstraints gbc_dataPathFaultAlarmTimeField = new GridBagConstraints();
        gbc_dataPathFaultAlarmTimeField.insets = new Insets(5,5, 5, 5);
        gbc_dataPathFaultAlarmTimeField.fill = GridBagConstraints.HORIZONTAL;
        gbc_dataPathFaultAlarmTimeField.gridx = 1;
        gbc_dataPathFaultAlarmTimeField.gridy = 0;
        gbc_dataPathFaultAlarmTimeField.weightx = 1.0;
        // The field is created lazily through its getter, so every later caller gets this same
        // instance.
        dataPathFaultAlarmTimePanel.add(getDataPathFaultAlarmTimeField(), gbc_dataPathFaultAlarmTimeField);
        sncEndPointParametersPanel.add(dataPathFaultAlarmTimePanel,gbc_dataPathFaultAlarmTimePanel);


        sncIdPanel = new JPanel();
        this.getContentPane().add(sncIdPanel, BorderLayout.NORTH);
        GridBagLayout gbl_sncIdPanel = new GridBagLayout();
        gbl_sncIdPanel.columnWidths = new int[]{48, 184, 0};
        gbl_sncIdPanel.rowHeights = new int[]{20, 20, 0};
        gbl_sncIdPanel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        gbl_sncIdPanel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        sncIdPanel.setLayout(gbl_sncIdPanel);
        sncIdLabel = new JLabel("ID:");
        GridBagConstraints gbc_sncIdLabel = new GridBagConstraints();
        gbc_sncIdLabel.insets = new Insets(0, 0, 5, 5);
        gbc_sncIdLabel.anchor = GridBagConstraints.EAST;
        gbc_sncIdLabel.gridx = 0;
        gbc_sncIdLabel.gridy = 0;
        sncIdPanel.add(sncIdLabel, gbc_sncIdLabel);
        sncIdTextField = new JMarginTextField();
        // The ID is display-only and never part of the diff or the edited attributes.
        sncIdTextField.setEditable(false);
        sncIdTextField.setPreferredSize(new Dimension(80, 16));
        sncIdTextField.setMaximumSize(new Dimension(80, 16));
        GridBagConstraints gbc_sncIdTextField = new GridBagConstraints();
        gbc_sncIdTextField.insets = new Insets(3, 0, 3, 0);
        gbc_sncIdTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_sncIdTextField.gridx = 1;
        gbc_sncIdTextField.gridy = 0;
        sncIdPanel.add(sncIdTextField, gbc_sncIdTextField);
        sncLabel = new JLabel("Label:");
        GridBagConstraints gbc_sncLabel = new GridBagConstraints();
        gbc_sncLabel.anchor = GridBagConstraints.EAST;
        gbc_sncLabel.insets = new Insets(0, 0, 0, 5);
        gbc_sncLabel.gridx = 0;
        gbc_sncLabel.gridy = 1;
        sncIdPanel.add(sncLabel, gbc_sncLabel);
        sncLabelTextField = new JMarginTextField();
        sncLabelTextField.setPreferredSize(new Dimension(80, 16));
        sncLabelTextField.setMaximumSize(new Dimension(80, 16));
        // The filtering document replaces the default one before any listener is attached.
        // textValidationListener is later added to getDocument, so it observes this filtered
        // document.
        sncLabelTextField.setDocument(SNCHelper.getFltrDocForSrvcProvLblFld());
        GridBagConstraints gbc_sncLabelTextField = new GridBagConstraints();
        gbc_sncLabelTextField.fill = GridBagConstraints.HORIZONTAL;
        gbc_sncLabelTextField.gridx = 1;
        gbc_sncLabelTextField.gridy = 1;
        sncIdPanel.add(sncLabelTextField, gbc_sncLabelTextField);

        localEndPointPanel.setOsrpNodeVisibility(false);
        remoteEndPointPanel.setOsrpNodeVisibility(false);
        localEndPointPanel.setSNCTypeVisible(false);
        remoteEndPointPanel.setSNCTypeVisible(false);
        localEndPointPanel.setFilterdocument();
        remoteEndPointPanel.setFilterdocument();
        localEndPointPanel.addListenerToEndPointSelectorButton(localEndPointBtnListener);
        // Attached here rather than in setDialogState, so filling the local endpoint during
        // setDialogState already runs the wavelength and band handling. textValidationListener is
        // attached only after the fields are filled.
        localEndPointPanel.addListenerToEndPoint(localEndPointTextListener);
        remoteEndPointPanel.addListenerToEndPointSelectorButton(remoteEndPointBtnListener);
        connectionParametersPanel.addListenerToWavelengthSelectorButton(wavelengthSelectorBtnListener);
        statusPanel.addListenerToPrimaryStateChange(primaryStateChangeListener);
        // Creates the CC-mode combo for every type. Only addRestorationModeAttributes, used for
        // PROV_S, ever places it in the dialog.
        getCCmodeComboBox().addItemListener(restorationModeChangeListener);
    }

	/**
	 * Puts the CC-mode label and combo in row 3 of the parameter grid, spanning both columns below
	 * the flex grid.
	 */
	public void addRestorationModeAttributes() {
		
		restorationModePanel = new JPanel();
		restorationModePanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc_restorationModePanel = new GridBagConstraints();
		gbc_restorationModePanel.insets = new Insets(5, 15, 5, 5);
		gbc_restorationModePanel.anchor = GridBagConstraints.WEST;
		gbc_restorationModePanel.gridwidth = 2;
		gbc_restorationModePanel.gridx = 0;
		gbc_restorationModePanel.gridy = 3;

		JLabel ccmodeFieldLabel = new JLabel(bundle.getStringSafely("dialog.addService.capacityChangeMode"));
		GridBagConstraints gbc_ccmodeLabel = new GridBagConstraints();
		gbc_ccmodeLabel.insets = new Insets(5, 0, 5, 15);
		gbc_ccmodeLabel.anchor = GridBagConstraints.EAST;
		gbc_ccmodeLabel.gridx = 0;
		gbc_ccmodeLabel.gridy = 0;
		restorationModePanel.add(ccmodeFieldLabel, gbc_ccmodeLabel);

		GridBagConstraints gbc_ccmodeCombo = new GridBagConstraints();
		gbc_ccmodeCombo.insets = new Insets(5, 0, 5, 5);
		gbc_ccmodeCombo.anchor = GridBagConstraints.WEST;
		gbc_ccmodeCombo.fill = GridBagConstraints.BOTH;
		gbc_ccmodeCombo.gridx = 1;
		gbc_ccmodeCombo.gridy = 0;
		restorationModePanel.add(getCCmodeComboBox(), gbc_ccmodeCombo);

		sncEndPointParametersPanel.add(restorationModePanel, gbc_restorationModePanel);

	}

	/**
	 * PROV_S panel. Every control whose value is part of the diff gets a listener that re-runs
	 * validation. The centre frequency field also decides whether the min and max fields are
	 * locked.
	 */
	public void addFlexGridAttributes() {

		// The controller decides whether the routing-list exclusive box can be used at all.
		flexGridPanel = new SNCFlexGridPanel("",bundle, controller.enableExclusiveCheckBox());
		GridBagConstraints gbc_flexGridPanel = new GridBagConstraints();
		gbc_flexGridPanel.insets = new Insets(5, 5, 5, 5);
		gbc_flexGridPanel.fill = GridBagConstraints.BOTH;
		gbc_flexGridPanel.gridx = 0;
		gbc_flexGridPanel.gridy = 2;
		gbc_flexGridPanel.gridwidth = 2;
		sncEndPointParametersPanel.add(flexGridPanel, gbc_flexGridPanel);
		flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// removeAllItems in setRoutingListValues can fire this listener with no selection,
				// so the tooltip is updated only when an item is selected.
				if (null!=flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem()){
			    flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setToolTipText(getToolTip(flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString()));}
                doSNCValidation();

			}
		});
		// A ChangeListener fires on every button-model change, including rollover and press, so
		// validation runs often. It only recomputes the button state.
		flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().addChangeListener(new ChangeListener() {

					@Override
					public void stateChanged(ChangeEvent e) {
						doSNCValidation();
					}
				});
		 flexGridPanel.getGroupedCheckBox().addActionListener(new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                	// Locking or unlocking comes before validation, so the diff sees the
	                	// restored routing list and range when grouping is switched on.
	                	if (flexGridPanel.getGroupedCheckBox().isSelected()){
	                	disableOnGroupSelection();
	                }
					else {
						enableOnGroupSelection();
					}
	                	doSNCValidation();
	             }
	           });

		flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSNCValidation();
			}
		});
		
		flexGridPanel.getGroupedCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSNCValidation();
			}
		});

		// Action events on a text field come from pressing Enter. Typing is covered by the
		// document listener added below and by textValidationListener.
		flexGridPanel.getFreqTextField().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSNCValidation();
			}
		});
		
		handleRoutingListTooltip();

		flexGridPanel.getFreqTextField().getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				handleState();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				handleState();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				handleState();
			}

			// A non-zero centre frequency fixes the range, so min/max are locked and refilled.
			// Only "0" or "0.000000" unlocks them, and only when not grouped and the equipment
			// takes frequency.
			public void handleState() {
				if (!(flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0") || flexGridPanel
						.getFreqTextField().getText().equalsIgnoreCase("0.000000"))) {
					flexGridPanel.getMinFreqTextField().setEnabled(false);
					flexGridPanel.getMaxFreqTextField().setEnabled(false);
					// With a fixed centre frequency, min and max are refilled from the stored
					// range, or from the new band's full range under PROV_S.
					setMinMaxFrequency();
				} else {
					EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
					// Unlocking also needs the grouped box to be clear, because grouping locks the
					// range whatever the centre frequency.
					if (!flexGridPanel.getGroupedCheckBox().isSelected() && SNCHelper.isWavelengthGridAndFreqApplicable(equipment)){
						flexGridPanel.getMinFreqTextField().setEnabled(true);
						flexGridPanel.getMaxFreqTextField().setEnabled(true);
					}
				}
			}

		});

		flexGridPanel.getMinFreqTextField().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSNCValidation();
			}
		});
		
		flexGridPanel.getMaxFreqTextField().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSNCValidation();
			}
		});
		{   // Add Takeover CheckBox
	        // The takeover box goes to column 1, row 0 of the group-and-frequency panel. Under
	        // PROV_S, setDialogState later puts the grouped box at column 0 of the same row.
	        GridBagConstraints gbc_inServiceTakeover = new GridBagConstraints();
	        gbc_inServiceTakeover.insets = new Insets(5, 0, 5, 0);
	        gbc_inServiceTakeover.gridx = 1;
	        gbc_inServiceTakeover.gridy = 0;
	        flexGridPanel.getGroupAndFrequenyPanel().add(flexGridPanel.getInServiceTakeoverCheckBox(), gbc_inServiceTakeover);
	    }
		flexGridPanel.getInServiceTakeoverCheckBox().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSNCValidation();
			}
		});
	}

	/**
	 * Scans only the first size entries of freqOptions. size must not exceed freqOptions.size(),
	 * and freqOptions must be set before this is called. The combo model is replaced only when
	 * something matches, so with no match the old items stay.
	 */
	public void comboFilter(String enteredText, JComboBox<String> comboBoxObject) {

		// The popup is hidden before the model is swapped and shown again only when there are
		// matches. For example, with freqOptions ["191.3", "191.35", "192.1"], size 3 and entered
		// text "191.3", the first two stay and the popup reopens with them.
		comboBoxObject.hidePopup();
		ArrayList<String> filterArray = new ArrayList<String>();
		// startsWith is case-sensitive, and an empty entered text matches every entry.
		for (int i = 0; i < size; i++) {
			if (freqOptions.get(i).startsWith(enteredText)) {
				filterArray.add(freqOptions.get(i));
			}
		}
		if (filterArray.size() > 0) {
			comboBoxObject.setModel(new DefaultComboBoxModel<String>(filterArray.toArray(new String[filterArray.size()])));
			comboBoxObject.showPopup();
		} else {
			comboBoxObject.hidePopup();
		}
	}

	/**
	 * PROV_T variant. It has the same routing combo with tooltip and validation, but no frequency,
	 * grouping or takeover listeners, and the panel takes a single grid column.
	 */
	public void addRoutingListComboPanel() {
		flexGridPanel = new SNCFlexGridPanel("",bundle,controller.enableExclusiveCheckBox());
		GridBagConstraints gbc_flexGridPanel = new GridBagConstraints();
		gbc_flexGridPanel.insets = new Insets(5, 5, 5, 5);
		gbc_flexGridPanel.fill = GridBagConstraints.BOTH;
		gbc_flexGridPanel.gridx = 0;
		gbc_flexGridPanel.gridy = 2;
		sncEndPointParametersPanel.add(flexGridPanel, gbc_flexGridPanel);
		flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (null!=flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem() ){
			    flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setToolTipText(getToolTip(flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString()));}
                doSNCValidation();

			}
		});

		handleRoutingListTooltip();

	}
	
	/**
	 * While an item is highlighted, the list tooltip shows that routing list's label. The text
	 * gets the bay/shelf ID, with the label in parentheses when it is non-empty.
	 */
	private void handleRoutingListTooltip(){
		// Replaces the combo's renderer, so every row, including the closed combo's own display,
		// goes through this code.
		flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setRenderer(new BasicComboBoxRenderer() {
					@Override
					public Component getListCellRendererComponent(JList list, Object value, int index,
							boolean isSelected, boolean cellHasFocus) {
						if (isSelected) {
							setBackground(list.getSelectionBackground());
							setForeground(list.getSelectionForeground());
							// Index -1 is the combo's own display rather than a popup row. Only
							// highlighted popup rows update the list tooltip and toolTipText.
							if (index > -1) {
								list.setToolTipText(getToolTip(value.toString()));
								toolTipText = value.toString();
							}
						} else {
							setBackground(list.getBackground());
							setForeground(list.getForeground());
						}
						setFont(list.getFont());
						// The "None" entry is a plain String and takes the else branch. A list
						// with AID "DTLSET0-1" and label "east" shows
						// checkAndAppendBayShelfID("DTLSET0-1") followed by " (east)".
						if (value != null && value instanceof RoutingListsData && !(((RoutingListsData) value).getLabel()
								.equals(""))) {
							setText((value == null ? "" : controller.getProduct().checkAndAppendBayShelfID(value
									.toString())) + " (" + ((RoutingListsData) value).getLabel() + ")");
						} else {
							setText(value == null ? "" : controller.getProduct().checkAndAppendBayShelfID(value.toString()));
						}
						return this;
					}

				});		
	}
    /**
     * Built lazily so initialize and later callers share one field. Under PROV_CS it is read-only.
     */
    public JMarginTextField getDataPathFaultAlarmTimeField() {
        if (dataPathFaultAlarmTimeField == null) {
            dataPathFaultAlarmTimeField = new JMarginTextField();
            dataPathFaultAlarmTimeField.setMinimumSize(new Dimension(30, 18));
            dataPathFaultAlarmTimeField.setPreferredSize(new Dimension(30, 18));
            if (ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())){
                dataPathFaultAlarmTimeField.setEnabled(false);
                dataPathFaultAlarmTimeField.setEditable(false);
                dataPathFaultAlarmTimeField.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimerText"));
            }
            else{
                dataPathFaultAlarmTimeField.setToolTipText(ServiceProvisioningConstants.bundle.getStringSafely("tooltip.dataPathFaultAlarmTimerText_general"));
            }
            // Starting value from the bundle. For a single SNC, setDialogState overwrites it with
            // the stored timer.
            dataPathFaultAlarmTimeField.setText(ServiceProvisioningConstants.bundle.getStringSafely("value.dataPathFaultAlarmTimerField"));

        }
        return dataPathFaultAlarmTimeField;
    }

    /**
     * Built lazily and filled from restorationSpeedModes. The first option added becomes the
     * selection.
     */
    public JComboBox getCCmodeComboBox(){
        if (ccmodeCombo == null){
            ccmodeCombo = new JComboBox();
            ccmodeCombo.setName(ServiceProvisioningConstants.bundle.getStringSafely("dialog.label.ccmode"));
            // The iteration order of restorationSpeedModes sets the item order. Index 0 is what
            // disableOnGroupSelection forces when grouping is checked.
            for(String option : SNCConstants.restorationSpeedModes.values()) {
            	ccmodeCombo.addItem(option);
            }
        }
        return ccmodeCombo;
    }

	/**
	 * Restores only the stored centre frequency, and only for a single non-null SNC. With several
	 * SNCs the field is left alone.
	 */
	private void setCenterFreqDeaultValues() {
		if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			SNCData editSNC = selectedSNCList.get(0);
			if (selectedSNCList.size() == 1 && editSNC != null) {
				flexGridPanel.getFreqTextField().setText(editSNC.getFreq());
			}
		}
	}

	/**
	 * Copies the stored min and max without the band check that setMinMaxFrequency applies.
	 */
	private void setFreqDeaultValues() {
		if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			SNCData editSNC = selectedSNCList.get(0);
			if (selectedSNCList.size() == 1 && editSNC != null) {
				flexGridPanel.getMinFreqTextField().setText(editSNC.getMinFreq());
				flexGridPanel.getMaxFreqTextField().setText(editSNC.getMaxFreq());
			}

		}
	}
	
	/**
	 * Defaults min/max to the SNC's stored range. Under PROV_S, if the edited local endpoint sits
	 * on equipment of a different band, the new band's full range is used instead.
	 */
	private void setMinMaxFrequency(){
		if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			SNCData editSNC = selectedSNCList.get(0);
			if (selectedSNCList.size() == 1 && editSNC != null) {
				String minFrequency = editSNC.getMinFreq();
		        String maxFrequency = editSNC.getMaxFreq();

		        if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
		        	String localEndPoint = localEndPointPanel.getEndPoint();
		        	String selectedSncLocalEndPoint = editSNC.getLEP();
		        	if(localEndPoint != null && !localEndPoint.isEmpty() && !localEndPoint.equals(selectedSncLocalEndPoint)) {
		        		EquipmentI oldEquipment = SNCHelper.getEquipmentForFacility(selectedSncLocalEndPoint, controller.getEquipmentModel());
		        		EquipmentI changedEquipment = SNCHelper.getEquipmentForFacility(localEndPoint, controller.getEquipmentModel());
		        		if(oldEquipment != null && changedEquipment != null) {
		        			// Bands are taken from each equipment's configuration through
		        			// PhotonicsUtil and looked up as BandInfo values.
		        			BandInfo oldEqptBandInfo = BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(oldEquipment, controller.getProduct()).toString());
		        			BandInfo changedEqptBandInfo = BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(changedEquipment,controller.getProduct()).toString());
		        			if(oldEqptBandInfo != changedEqptBandInfo) {
		    					minFrequency = changedEqptBandInfo.getMinFreq();
		    					maxFrequency = changedEqptBandInfo.getMaxFreq();
		        				
		        			}
		        		}
		        	}
		        }
				flexGridPanel.getMinFreqTextField().setText(minFrequency);
				flexGridPanel.getMaxFreqTextField().setText(maxFrequency);
			}
		}
		
	}
	
	/**
	 * A stored DTLsn starting with NONE, for example "NONE-2", is shown as the combo's "None"
	 * entry. Any other value is selected as stored.
	 */
	private void setRouitngListDefault() {
		if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			SNCData editSNC = selectedSNCList.get(0);
			if (selectedSNCList.size() == 1 && editSNC != null) {
				if(editSNC.getDTLsn().startsWith("NONE")){
				flexGridPanel.getRoutingListPanel().setComboValue("None");} else {
				flexGridPanel.getRoutingListPanel().setComboValue(editSNC.getDTLsn());
				}
				// The stored exclusivity is matched to YES ignoring case, so any other value
				// leaves the box clear.
				if (editSNC.getDTLexcl().equalsIgnoreCase("YES")) {
					flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(true);
				}
				else{
					flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(false);
				}
			}
		}
	}
	
	/**
	 * Puts back the stored grid text. The grid listeners then fire, so validation sees the reset.
	 */
	private void setWavelengthDefault() {
		if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			SNCData editSNC = selectedSNCList.get(0);
			if (selectedSNCList.size() == 1 && editSNC != null) {
				connectionParametersPanel.setWavelengthGridText(editSNC.getWavelengthGrid());
			}
		}
	}

	/**
	 * Grouping restores the stored routing list and frequency range, then locks them. Under PROV_S
	 * it also forces CC mode to the first option.
	 */
	public void disableOnGroupSelection() {
		setRouitngListDefault();
		setMinMaxFrequency();
		flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(false);
		flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setEnabled(false);
		flexGridPanel.getMaxFreqTextField().setEnabled(false);
		flexGridPanel.getMinFreqTextField().setEnabled(false);
		// Types are compared by name here, while other methods compare the enum values directly.
		// Both give the same result for PROV_S.
		if (ControlPlaneType.PROV_S.name().equals(controller.getCPTypeInfo().getCpType().name())) {
			getCCmodeComboBox().setSelectedIndex(0);
			getCCmodeComboBox().setEnabled(false);
		}
	}

	/**
	 * Unlocks only when OOS is chosen or the SNC is OOS-MA. The min/max range unlocks only while
	 * the centre frequency is zero, and the exclusive box only for a real routing list.
	 */
	public void enableOnGroupSelection() {
		EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
        String state = null;
        if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
			SNCData selectedSNC = selectedSNCList.get(0);
			if (selectedSNCList.size() == 1 && selectedSNC != null) {
				state = selectedSNC.getPrimaryState();
			}
        }
        // OOS is tested against the current selection in the status panel, while OOS-MA is tested
        // against the state stored for the SNC.
        if(PRIMARY_STATE.OOS.equals(statusPanel.getSelectedPrimaryState()) || (null != state && SNCConstants.OOSMA.getKey().equals(state))) {
			if (SNCHelper.isWavelengthGridAndFreqApplicable(equipment)
					&& (flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0") || flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0.000000"))) {
				flexGridPanel.getMaxFreqTextField().setEnabled(true);
				flexGridPanel.getMinFreqTextField().setEnabled(true);
			}
			flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(true);
			Object selectedDTLSet = flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem();
			if (selectedDTLSet != null && !selectedDTLSet.toString().toUpperCase().startsWith("NONE")) {
				flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setEnabled(true);
			}
		}
		if (ControlPlaneType.PROV_S.name().equals(controller.getCPTypeInfo().getCpType().name()) && (selectedSNCList != null && !selectedSNCList.isEmpty())) {
			// Restores the stored CC mode by mapping its key through restorationSpeedModes. Unlike
			// the lock branch, this runs whatever the primary state is.
			getCCmodeComboBox().setSelectedItem(SNCConstants.restorationSpeedModes.get(selectedSNCList.get(0).getCCMODE()));
			getCCmodeComboBox().setEnabled(true);
		}
	}
	
	/**
	 * Matches the AID ignoring case. Returns "" when no list matches or the list is empty.
	 */
	public String getToolTip(String selectedValue)
	{
		if (routingList != null && !routingList.isEmpty()) {
			for( RoutingListsData routingListsData : routingList){
				// For example, routing lists with AIDs "DTLSET0-1" and "DTLSET0-2" and a selected
				// value "dtlset0-2" return the second list's label. The loop stops at the first
				// match.
				if(routingListsData.getAid().equalsIgnoreCase(selectedValue))
					return routingListsData.getLabel();
			}
		}
		return "";
	}

    /**
     * Order matters: buttons start disabled, fields are filled, then the validation listeners are
     * attached. Filling the fields first keeps those set calls from running validation against a
     * half-built dialog. doSNCValidation runs once at the end.
     */
    private void setDialogState() {
        enableOkApplyButtons(false);
        if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
        	// The equipment is looked up before the endpoint text is set below. On first display
        	// this uses whatever the panel held at construction.
        	EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
            if (selectedSNCList.size() == 1) {
                SNCData selectedSNC = selectedSNCList.get(0);
                // The ID and both endpoints go through checkAndAppendBayShelfID. The endpoints are
                // also normalised with subSlotSubPortHandling, which getEditedSNCData later undoes
                // with subSlotTl1Handling.
                sncIdTextField.setText(controller.getProduct().checkAndAppendBayShelfID(selectedSNC.getAid()));
                sncLabelTextField.setText(selectedSNC.getLabel());
                localEndPointPanel.setEndPoint(SNCHelper.subSlotSubPortHandling(controller.getProduct().checkAndAppendBayShelfID(selectedSNC.getLEP())));
                remoteEndPointPanel.setEndPoint(SNCHelper.subSlotSubPortHandling(controller.getProduct().checkAndAppendBayShelfID(selectedSNC.getRemoteEndPoint())));
                statusPanel.setPrimaryStateValues(sncStateListSingleSNC);
                // The status panel is limited to IS and OOS first, so the stored state is chosen
                // from that reduced list.
                statusPanel.setSelectedPrimaryState(PRIMARY_STATE.getPrimaryStateFromString(selectedSNC.getPrimaryState()));
                connectionParametersPanel.setWavelengthGridText(selectedSNC.getWavelengthGrid());
                // enable the wavelength panel only when wavelength grid and frequency apply to the local endpoint's equipment
                
                if(SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                    connectionParametersPanel.setWavelengthPanelEnabled(true);
                }else {
                    connectionParametersPanel.setWavelengthPanelEnabled(false);
                }
                // setDataPathFaultAlarmText writes to the field directly. initialize has already
                // created it through the getter, so this cannot hit a null field.
                setDataPathFaultAlarmText(selectedSNC.getDataPathFaultAlarmTimer());
                initializeWavelengthForEdit(selectedSNC);
			// flexGridPanel exists only for PROV_T and PROV_S, created by addRoutingListComboPanel
			// or addFlexGridAttributes in the constructor. Other types must not reach
			// flexGridPanel code.
			if (ControlPlaneType.PROV_T.name().equals(controller.getCPTypeInfo().getCpType().name())) {
				// The combo is rebuilt before setComboValue, so the stored routing list is among
				// the items when it is selected.
				setRoutingListValues(routingList,selectedSNC.getRMTNODE());
				flexGridPanel.setLayout(new GridBagLayout());
				flexGridPanel.getRoutingListPanel().setVisible(true);
				flexGridPanel.getRoutingListPanel().setComboValue(selectedSNC.getDTLsn());
				flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().setText(selectedSNC.getMaxadminWeight());
				if (selectedSNC.getDTLexcl().equalsIgnoreCase("YES")) {
					flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(true);
				}
				else{
					flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(false);
				}
				// PROV_T has no grouping or frequency, so those parts of the shared flex-grid
				// panel are hidden and only the routing list is shown.
				flexGridPanel.getGroupedCheckBox().setVisible(false);
				flexGridPanel.getCenterFrequencyPanel().setVisible(false);
				flexGridPanel.getFrequencyRangePanel().setVisible(false);
				flexGridPanel.setBorder(BorderFactory.createTitledBorder("Routing Information"));
			}
			else if (ControlPlaneType.PROV_S.name().equals(controller.getCPTypeInfo().getCpType().name())){
				 setRoutingListValues(routingList,selectedSNC.getRMTNODE());
				 flexGridPanel.getRoutingListPanel().setBorder(BorderFactory.createTitledBorder("Routing Information"));
				 flexGridPanel.getRoutingListPanel().setComboValue(selectedSNC.getDTLsn());
				 flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().setText(selectedSNC.getMaxadminWeight());
				 if (selectedSNC.getDTLexcl().equalsIgnoreCase("YES")) {
						flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(true);
				 }
				else {
					flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(false);
				}
				 
				// A grouped SNC cannot be ungrouped in this dialog, so its box is checked and
				// locked. For an ungrouped SNC the box is enabled but its selection is not touched
				// here.
				if (selectedSNC.getGroupedStatus().equalsIgnoreCase("YES")) {
					flexGridPanel.getGroupedCheckBox().setSelected(true);
					flexGridPanel.getGroupedCheckBox().setEnabled(false);

				}
				else
				{
					 flexGridPanel.getGroupedCheckBox().setEnabled(true);
				}

				 if (flexGridPanel.getGroupedCheckBox().isSelected())
				 {
					 flexGridPanel.getMaxFreqTextField().setEnabled(false);
					 flexGridPanel.getMinFreqTextField().setEnabled(false);
	                flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(false);
					flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setEnabled(false);
				 }
				 flexGridPanel.getRoutingListPanel().setVisible(true);
				 flexGridPanel.getRoutingListPanel().getMaxAdminWeightLabel().setVisible(false);
				 flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().setVisible(false);
				 // Hidden for now. Whether the wavelength panel is shown again is decided below by
				 // showHideWavelength.
				 connectionParametersPanel.setVisible(false);
				 // Setting the centre frequency fires the handleState listener, which may lock and
				 // refill min and max. The next two calls then write the stored range back.
				 flexGridPanel.getFreqTextField().setText(selectedSNC.getFreq());
				 flexGridPanel.getMaxFreqTextField().setText(selectedSNC.getMaxFreq());
				 flexGridPanel.getMinFreqTextField().setText(selectedSNC.getMinFreq());
				 // getSelectedItem is dereferenced. setRoutingListValues always adds "None" first,
				 // so the combo is never empty here.
				 flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setToolTipText(getToolTip(flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString()));
				 GridBagConstraints gbc_connectionPanel = new GridBagConstraints();
				 // The negative top inset pulls the wavelength panel up into the row above, inside
				 // flexGridPanel.
				 gbc_connectionPanel.insets = new Insets(-20, 70, 5, 50);
				    gbc_connectionPanel.gridx = 1;
				    gbc_connectionPanel.gridy = 1;
				 // Adding the panel to flexGridPanel takes it out of the parameter grid, so it now
				 // sits in the flex-grid layout.
				 flexGridPanel.add(connectionParametersPanel, gbc_connectionPanel);
				 JPanel grpAndFrqPnl = flexGridPanel.getGroupAndFrequenyPanel();
				 flexGridPanel.getFrequencyCheckBox().setVisible(false);
			     GridBagConstraints gbc_GroupedFieldText = new GridBagConstraints();
			     gbc_GroupedFieldText.insets = new Insets(5, 0, 5, 0);
			     gbc_GroupedFieldText.gridx = 0;
			     gbc_GroupedFieldText.gridy = 0;
			     // The grouped box joins the takeover box in the shared group-and-frequency panel.
			     // The frequency check box added next stays hidden.
			     grpAndFrqPnl.add(flexGridPanel.getGroupedCheckBox(),gbc_GroupedFieldText);
			     GridBagConstraints gbc_FrequencyFieldText = new GridBagConstraints();
			     // These calls change gbc_GroupedFieldText after it was already used, so
			     // gbc_FrequencyFieldText is added with default constraints.
			     gbc_GroupedFieldText.insets = new Insets(5, 0, 5, 0);
			     gbc_GroupedFieldText.gridx = 1;
			     gbc_GroupedFieldText.gridy = 0;
			     grpAndFrqPnl.add(flexGridPanel.getFrequencyCheckBox(), gbc_FrequencyFieldText);
			 	 GridBagConstraints gbc_grpAndFrqPanel = new GridBagConstraints();
			 	 gbc_grpAndFrqPanel.insets = new Insets(5, 0, 5, 110);
			     gbc_GroupedFieldText.anchor = GridBagConstraints.EAST;
			     gbc_grpAndFrqPanel.gridx = 0;
			     gbc_grpAndFrqPanel.gridy = 0;
			     flexGridPanel.add(grpAndFrqPnl,gbc_grpAndFrqPanel);
				 // Both are hidden first, so exactly one of them is shown again by the choice
				 // below.
				 showHideFrequency(false);
			     showHideWavelength(false);
			     setInServiceTakeoverState(selectedSNC);

				// Only one of frequency and wavelength is shown. Frequency is shown for grouped
				// SNCs or an all-zero wavelength grid, and wavelength is shown otherwise.
				if (selectedSNC.getGroupedStatus().equalsIgnoreCase("yes")) {
					showHideFrequency(true);
				} else if (SNCHelper.isAllZeros(selectedSNC.getWavelengthGrid())) {
					showHideFrequency(true);
				} else {
					showHideWavelength(true);
				}
				// Equipment that takes no grid or frequency restores and locks the frequency and
				// wavelength fields, using the equipment looked up at the top of the method.
				if (!SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
					handleAttributesAsPerLEP(false);
				}
				
				if (flexGridPanel.getGroupedCheckBox().isSelected()) {
					getCCmodeComboBox().setEnabled(false);
				} else {
					// An ungrouped SNC shows its stored CC mode. A grouped one keeps the combo's
					// first item and is locked.
					getCCmodeComboBox().setSelectedItem(SNCConstants.restorationSpeedModes.get(selectedSNC.getCCMODE()));
				}
			} else {
				// Covers PROV_CS and any other type without a flex grid. The connection panel
				// moves from column 1 to column 0 of row 2.
				GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
				gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
				gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
				gbc_connectionParametersPanel.gridx = 0;
				gbc_connectionParametersPanel.gridy = 2;
				sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);

				}
                // Locking according to the primary state comes last in the single-SNC path, after
                // every field holds its stored value.
                handlePrimaryState();
            } // end: if (selectedSNCList.size() == 1)
            else {

                // Several SNCs under PROV_CS: the connection panel moves to column 0, as in the
                // single-SNC path, and is then disabled below.
                if (ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())) {
					GridBagConstraints gbc_connectionParametersPanel = new GridBagConstraints();
					gbc_connectionParametersPanel.insets = new Insets(5, 5, 5, 5);
					gbc_connectionParametersPanel.fill = GridBagConstraints.BOTH;
					gbc_connectionParametersPanel.gridx = 0;
					gbc_connectionParametersPanel.gridy = 2;
					sncEndPointParametersPanel.add(connectionParametersPanel, gbc_connectionParametersPanel);
				}

				sncLabelTextField.setEnabled(false);
                localEndPointPanel.setEndPointEnabled(false);
                remoteEndPointPanel.setEndPointEnabled(false);
                connectionParametersPanel.setWavelengthPanelEnabled(false);
                statusPanel.setPrimaryStateValues(sncStateListMultipleSNC);
                statusPanel.setSelectedPrimaryState(PRIMARY_STATE.NO_CHANGE);
                // With several SNCs selected, only the primary state stays editable, and it starts
                // at NO_CHANGE.
                if(ControlPlaneType.PROV_T.equals(controller.getCPTypeInfo().getCpType())|| ControlPlaneType.PROV_S.equals(controller.getCPTypeInfo().getCpType()))
                {
                	flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().setEnabled(false);
                	flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(false);
                }
                if(ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                	flexGridPanel.getGroupedCheckBox().setEnabled(false);
                	flexGridPanel.getFreqTextField().setEnabled(false);
	        		flexGridPanel.getMaxFreqTextField().setEnabled(false);
	        		flexGridPanel.getMinFreqTextField().setEnabled(false);
                	connectionParametersPanel.setVisible(false);
                	flexGridPanel.getInServiceTakeoverCheckBox().setEnabled(false);
                	getCCmodeComboBox().setEnabled(false);
                }
            }

            // Validation listeners are attached only now, after all stored values are in place,
            // for both single and multiple selections.
            if (ControlPlaneType.PROV_T.equals(controller.getCPTypeInfo().getCpType())|| ControlPlaneType.PROV_S.equals(controller.getCPTypeInfo().getCpType())) {
				flexGridPanel.getRoutingListPanel().setVisible(true);
				flexGridPanel.getRoutingListPanel().addListenerToMaxAdmin(textValidationListener);
        	 }
            if(ControlPlaneType.PROV_S.equals(controller.getCPTypeInfo().getCpType())) {
            	flexGridPanel.getFreqTextField().getDocument().addDocumentListener(textValidationListener);
            	flexGridPanel.getMaxFreqTextField().getDocument().addDocumentListener(textValidationListener);
            	flexGridPanel.getMinFreqTextField().getDocument().addDocumentListener(textValidationListener);
            }
            sncLabelTextField.getDocument().addDocumentListener(textValidationListener);
            localEndPointPanel.addListenerToEndPoint(textValidationListener);
            remoteEndPointPanel.addListenerToEndPoint(textValidationListener);
            connectionParametersPanel.addListenerToWavelengthGridTextField(textValidationListener);
            getDataPathFaultAlarmTimeField().getDocument().addDocumentListener(textValidationListener);
            // One run sets the initial OK and Apply state. Right after filling, this is usually
            // disabled because nothing differs yet.
            doSNCValidation();
        }
    }

    /**
     * Disabling first restores the stored centre frequency and grid. Frequency fields are touched
     * only when not grouped, because grouping already locks them.
     */
    private void handleAttributesAsPerLEP(boolean isEnable) {
        if(!isEnable) {
            setCenterFreqDeaultValues();
    		setWavelengthDefault();
		    }
	      // Runs whether the fields are being enabled or disabled, so min and max always show the
	      // stored range or the new band's range.
	      setMinMaxFrequency();
		    if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
			flexGridPanel.getFreqTextField().setEnabled(isEnable);
			flexGridPanel.getMinFreqTextField().setEnabled(isEnable);
			flexGridPanel.getMaxFreqTextField().setEnabled(isEnable);
	        }

            // Unlike the frequency fields, the wavelength panel follows isEnable even for grouped
            // SNCs.
            connectionParametersPanel.setWavelengthPanelEnabled(isEnable);
	}

	/**
	 * PROV_S only, single SNC. If the new local endpoint's band differs from the SNC's original
	 * equipment band, the routing lists are rebuilt for the new band and min/max frequency is
	 * reset to that band's range. Otherwise the stored routing list and frequencies are kept. The
	 * routing lists are always repopulated at least once.
	 */
	private void handleAttributesAsPerBand() {
		if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
	    	boolean isRoutingListSet = false;
			if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
				SNCData editSNC = selectedSNCList.get(0);
				if (selectedSNCList.size() == 1 && editSNC != null) {
					String localEndPoint = localEndPointPanel.getEndPoint();
		        	String selectedSncLocalEndPoint = editSNC.getLEP();
		        	if(localEndPoint != null && !localEndPoint.isEmpty()) {
		        		// The old equipment comes from the stored LEP as it is, while the changed
		        		// one comes from the panel text.
		        		EquipmentI oldEquipment = SNCHelper.getEquipmentForFacility(selectedSncLocalEndPoint, controller.getEquipmentModel());
		        		EquipmentI changedEquipment = SNCHelper.getEquipmentForFacility(localEndPoint, controller.getEquipmentModel());
		        		BandInfo oldEqptBandInfo = null;
		        		BandInfo changedEqptBandInfo = null;
		        		if(oldEquipment != null && changedEquipment != null) {
		        			oldEqptBandInfo = BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(oldEquipment, controller.getProduct()).toString());
		        			changedEqptBandInfo = BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(changedEquipment,controller.getProduct()).toString());
		        			// BandInfo values are compared by identity, which works because
		        			// getBandInfo returns shared constants.
		        			if(oldEqptBandInfo != changedEqptBandInfo) {
		        				// A grouped SNC keeps its routing combo untouched when the band
		        				// changes. Only the frequency range and tooltip move to the new
		        				// band.
		        				if(!flexGridPanel.getGroupedCheckBox().isSelected()) {
					        		// No setComboValue follows, so after the rebuild the combo
					        		// stays on "None", the first item added.
					        		setRoutingListValues(routingList, editSNC.getRMTNODE());
					        		isRoutingListSet = true;
		        				}
		        				updateFrequencyAndToolTip(changedEqptBandInfo);
		        			} else {
				        		if(!flexGridPanel.getGroupedCheckBox().isSelected()) {
					        		setRoutingListValues(routingList, editSNC.getRMTNODE());
					        		flexGridPanel.getRoutingListPanel().setComboValue(editSNC.getDTLsn());
					        		isRoutingListSet = true;
				        		}
				        		// With the band unchanged, the tooltip still shows the band's
				        		// range, but the fields go back to the SNC's own min and max.
				        		updateFrequencyAndToolTip(editSNC, oldEqptBandInfo);
				        	}
		        		}
		        	}
		        	// Covers an empty endpoint, equipment that cannot be found and a grouped SNC.
		        	// The combo is rebuilt for the current band without restoring the stored
		        	// DTLsn.
		        	if(!isRoutingListSet) {
		        		setRoutingListValues(routingList, editSNC.getRMTNODE());
		        	}
				}
			}
    	}
    }
    
	/**
	 * The tooltip shows the band range, formatted into FREQUENCY_RANGE_TOOLTIP's two placeholders
	 * as min then max.
	 */
	private void updateFrequencyAndToolTip(BandInfo bandInfo) {
        String minFrequency = bandInfo.getMinFreq();
        String maxFrequency = bandInfo.getMaxFreq();
        String toolTip = String.format(FREQUENCY_RANGE_TOOLTIP,  minFrequency, maxFrequency);
        flexGridPanel.getMinFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getMaxFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getMinFreqTextField().setText(minFrequency);
        flexGridPanel.getMaxFreqTextField().setText(maxFrequency);
	}
	
	/**
	 * The tooltip shows the band range, while the fields keep the SNC's own provisioned min/max.
	 */
	private void updateFrequencyAndToolTip(SNCData editSNC, BandInfo bandInfo) {
		String freqRangeStart = bandInfo.getMinFreq();
		String freqRangeEnd = bandInfo.getMaxFreq();
		String minFrequency = editSNC.getMinFreq();
        String maxFrequency = editSNC.getMaxFreq();
        String toolTip = String.format(FREQUENCY_RANGE_TOOLTIP, freqRangeStart, freqRangeEnd);
        flexGridPanel.getMinFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getMaxFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getFreqTextField().setToolTipText(toolTip);
        flexGridPanel.getMinFreqTextField().setText(minFrequency);
        flexGridPanel.getMaxFreqTextField().setText(maxFrequency);
	}
	
	/**
	 * Keeps the routing lists whose working route has exactly the required BandInfo constant.
	 * Unlike getRoutingListBandInfo, a cascaded working route is looked up directly by its AID.
	 */
	private List<RoutingListsData> getRoutesListAsPerBand(BandInfo requiredBand) {
		List<RoutingListsData> lBandRoutesList = new ArrayList<RoutingListsData>();
		if (routingList != null) {
			RoutesModel routesModel = controller.getRoutesModel();
			for (RoutingListsData routingListsData : routingList) {
				String workingRouteAid = routingListsData.getWorkingRoute();
				RoutesData routesData = routesModel.getRoutesData(workingRouteAid);
				BandInfo routeBandInfo = routesModel.getBandInfo(routesData);
				if (routeBandInfo == requiredBand) {
					lBandRoutesList.add(routingListsData);
				}
			}
		}
		return lBandRoutesList;
	}
    
    /**
     * Toggles the range panel, the centre frequency field and its label together, so they are
     * always shown or hidden as one.
     */
    private void showHideFrequency(boolean isVisible) {
        flexGridPanel.getFrequencyRangePanel().setVisible(isVisible);
        flexGridPanel.getFreqTextField().setVisible(isVisible);
        flexGridPanel.getFreqFieldLabel().setVisible(isVisible);
    }
    
    /**
     * The takeover box is enabled only when takeover is already YES and the SNC is neither IS nor
     * OOS-AU. Without takeover it is always unchecked and disabled.
     */
    private void setInServiceTakeoverState(SNCData selectedSNC){
      if ("YES".equals(selectedSNC.getInServiceTakeover())) { 
          flexGridPanel.getInServiceTakeoverCheckBox().setSelected(true);
          // When takeover is YES and the SNC is in neither state, the box's enabled state is not
          // changed here and keeps its current value.
          if (selectedSNC.getPrimaryState().startsWith(SNCConstants.IS.getKey()) || SNCConstants.OOSAU.getKey().equals(selectedSNC.getPrimaryState())) {
              flexGridPanel.getInServiceTakeoverCheckBox().setEnabled(false);
        }
      } else {
          flexGridPanel.getInServiceTakeoverCheckBox().setSelected(false); 
          flexGridPanel.getInServiceTakeoverCheckBox().setEnabled(false);  
      }
    }
    /**
     * The connection parameters panel is the only wavelength UI, so showing wavelength means
     * showing that panel.
     */
    private void showHideWavelength(boolean isVisible) {
        connectionParametersPanel.setVisible(isVisible);
    }

    /**
     * A grouped SNC keeps the grouped box checked and locked, since ungrouping is not offered.
     */
    private void handleGroupedStatus(List<SNCData>  selectedSNCList) {
		if (ControlPlaneType.PROV_S.name().equals(controller.getCPTypeInfo().getCpType().name())) {
			if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
				flexGridPanel.getRoutingListPanel().setBorder(BorderFactory.createTitledBorder("Routing Information"));
				// Reads the first SNC even when the list holds more than one. setSNCData calls
				// this only for a single SNC.
				if (selectedSNCList.get(0).getGroupedStatus().equalsIgnoreCase("YES") ){
				flexGridPanel.getGroupedCheckBox().setSelected(true);
				flexGridPanel.getGroupedCheckBox().setEnabled(false);

				}
				else {
					flexGridPanel.getGroupedCheckBox().setSelected(false);
					flexGridPanel.getGroupedCheckBox().setEnabled(true);
					
				}
			}
		}
	}

    /**
     * Reads element 0 without a size check. Callers guard for a non-empty list, and setDialogState
     * calls this only in the single-SNC branch.
     */
    private void handlePrimaryState() {
        SNCData selectedSNC = selectedSNCList.get(0);
        // Choosing IS for an SNC already IS or OOS-AU locks every edit field and restores stored
        // values. Any partial edits are discarded, so isEditSNCDataValid then sees only the state
        // change.
        if (PRIMARY_STATE.IS.equals(statusPanel.getSelectedPrimaryState()) && (SNCConstants.OOSAU.getKey().equals(selectedSNC.getPrimaryState())
        		|| SNCConstants.IS.getKey().equals(selectedSNC.getPrimaryState()))){
            localEndPointPanel.setEndPointEnabled(false);
            localEndPointPanel.setEndPoint(SNCHelper.subSlotSubPortHandling(controller.getProduct().checkAndAppendBayShelfID(selectedSNC.getLEP())));
            remoteEndPointPanel.setEndPointEnabled(false);
            remoteEndPointPanel.setEndPoint(SNCHelper.subSlotSubPortHandling(controller.getProduct().checkAndAppendBayShelfID(selectedSNC.getRemoteEndPoint())));
            connectionParametersPanel.setWavelengthPanelEnabled(false);
            connectionParametersPanel.setWavelengthGridText(selectedSNC.getWavelengthGrid());
            getDataPathFaultAlarmTimeField().setEnabled(false);
            getDataPathFaultAlarmTimeField().setEditable(false);
            getDataPathFaultAlarmTimeField().setText(selectedSNC.getDataPathFaultAlarmTimer());

            // Non-PROV_CS means PROV_S or PROV_T here, the two types for which the constructor
            // creates flexGridPanel.
            if(!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS)) {
		            flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(false);
		            if(selectedSNC.getDTLsn().startsWith("NONE")) {
		            flexGridPanel.getRoutingListPanel().setComboValue("None");
		            } else {
		            flexGridPanel.getRoutingListPanel().setComboValue(selectedSNC.getDTLsn());
		            }
		            flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().setEnabled(false);
		            flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().setText(selectedSNC.getMaxadminWeight());
            }
            if(cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
                flexGridPanel.getFreqTextField().setEnabled(false);
                flexGridPanel.getMaxFreqTextField().setEnabled(false);
                flexGridPanel.getMinFreqTextField().setEnabled(false);
                flexGridPanel.getMinFreqTextField().setText(selectedSNC.getMinFreq());
                flexGridPanel.getMaxFreqTextField().setText(selectedSNC.getMaxFreq());
                flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(false);

                if(selectedSNC.getDTLsn().startsWith("NONE")) {
                flexGridPanel.getRoutingListPanel().setComboValue("None");
                } else {
                flexGridPanel.getRoutingListPanel().setComboValue(selectedSNC.getDTLsn());
                }
                
                flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setEnabled(false);
                if (selectedSNC.getDTLexcl().equalsIgnoreCase("YES")) {
                    flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(true);
                }
                else{
                    flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setSelected(false);
                }
                if ("YES".equals(selectedSNC.getInServiceTakeover())) {           
                    flexGridPanel.getInServiceTakeoverCheckBox().setSelected(true);             
                } else {
                  flexGridPanel.getInServiceTakeoverCheckBox().setSelected(false);
                }
                flexGridPanel.getInServiceTakeoverCheckBox().setEnabled(false);
            }
        }
        else if (PRIMARY_STATE.OOS.equals(statusPanel.getSelectedPrimaryState()) || SNCConstants.OOSMA.getKey().equals(selectedSNC.getPrimaryState())) {
        	EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
            if (selectedSNCList != null && selectedSNCList.size() == 1) {
                localEndPointPanel.setEndPointEnabled(true);
                remoteEndPointPanel.setEndPointEnabled(true);
		        // This branch only enables fields and never disables them. Fields locked earlier
		        // for equipment without grid or frequency stay locked.
		        if(SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
		            connectionParametersPanel.setWavelengthPanelEnabled(true);
		        }
		        if(!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS)) {
		            flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().setEnabled(true);
		        }
                if(cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
                	// A grouped SNC's box stays locked, matching setDialogState.
                	if (!selectedSNC.getGroupedStatus().equalsIgnoreCase("YES")) {
                		flexGridPanel.getGroupedCheckBox().setEnabled(true);
                	}
		    if(SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
                    flexGridPanel.getFreqTextField().setEnabled(true);
                    flexGridPanel.getFreqTextField().setEditable(true);
                    }
                // The takeover box is re-enabled only for SNCs whose stored takeover is YES.
                if("YES".equals(selectedSNC.getInServiceTakeover())){              
                    flexGridPanel.getInServiceTakeoverCheckBox().setEnabled(true);              
                }
             
		        if (!flexGridPanel.getGroupedCheckBox().isSelected()) {
				// Min/max range fields unlock only while the centre frequency is "0" or
				// "0.000000". A non-zero centre frequency fixes the range.
				if ((flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0")
						|| flexGridPanel.getFreqTextField().getText().equalsIgnoreCase("0.000000")) && SNCHelper.isWavelengthGridAndFreqApplicable(equipment)) {
					flexGridPanel.getMaxFreqTextField().setEnabled(true);
		        	flexGridPanel.getMinFreqTextField().setEnabled(true);
		        }
		            flexGridPanel.getRoutingListPanel().getRoutingListComboBox().setEnabled(true);
					Object selectedItem = flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem();
					// The exclusive box is enabled only for a real routing list. Items whose text
					// starts with NONE leave it disabled.
					if (selectedItem != null && !selectedItem.toString().toUpperCase().startsWith("NONE")) {
						flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().setEnabled(true);
					}
                }
                }
                // PROV_CS keeps the fault-alarm timer read-only, as set up when the field was
                // created.
                if(!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS)) {
                    getDataPathFaultAlarmTimeField().setEnabled(true);
                    getDataPathFaultAlarmTimeField().setEditable(true);
                }

            }
        }
        // Runs in every branch so the OK/Apply state reflects the new locking.
        doSNCValidation();
    }
	private void handleRestorationMode() {
	}
    /**
     * Returns true only when some field differs from the provisioned SNC, so OK and Apply stay
     * disabled until the user actually changes something. With several SNCs selected, only a
     * primary state other than NO_CHANGE counts.
     */
    private boolean isEditSNCDataValid() {
        boolean result = false;
        if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
            if (selectedSNCList.size() == 1) {
                SNCData selectedSNC = selectedSNCList.get(0);
                // A null stored label never counts as a change here, even if the user typed one.
                result = selectedSNC.getLabel() != null ? !selectedSNC.getLabel().equals(sncLabelTextField.getText().trim()) : false;
                // Endpoint edits count only while the endpoint field is enabled.
                // handlePrimaryState disables it for in-service SNCs, so a forced reset of the
                // text is not seen as an edit.
                result = localEndPointPanel.isEndPointEnabled() ? result || !selectedSNC.getLEP().equals(localEndPointPanel.getEndPoint()) : result;
                result = remoteEndPointPanel.isEndPointEnabled() ?
                            result || !selectedSNC.getRemoteEndPoint().equals(remoteEndPointPanel.getEndPoint()) : result;
                // The stored state string is turned into the enum before it is compared with the
                // status panel's selection.
                result = result || !statusPanel.getSelectedPrimaryState().equals(PRIMARY_STATE.getPrimaryStateFromString(selectedSNC.getPrimaryState()));
                // The timer text is compared untrimmed, so an added space counts as a change.
                result = result || !getDataPathFaultAlarmText().equals(selectedSNC.getDataPathFaultAlarmTimer());
                // The grid text is trimmed before the comparison, so spaces alone never count as a
                // change.
                result = result || !selectedSNC.getWavelengthGrid().equals(connectionParametersPanel.getWavelengthGridText().trim());
                if(cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
	                // An empty frequency field is ignored rather than treated as a change to
	                // blank.
	                if(!"".equals(flexGridPanel.getFreqTextField().getText())) {
	        		result = (result || !selectedSNC.getFreq().equalsIgnoreCase(flexGridPanel.getFreqTextField().getText()));
	        	}
	        	// Min/max frequency, routing and grouping are compared only for SNCs not already
	        	// grouped. Once grouped, the grouped box is locked and these fields are disabled.
	        	if (!selectedSNC.getGroupedStatus().equalsIgnoreCase("YES")){

                        if(!"".equals(flexGridPanel.getMinFreqTextField().getText())) {
                        result = result || !selectedSNC.getMinFreq().equalsIgnoreCase(flexGridPanel.getMinFreqTextField().getText());
                        }
	        		if(!"".equals(flexGridPanel.getMaxFreqTextField().getText())) {
	        			result = result || !selectedSNC.getMaxFreq().equalsIgnoreCase(flexGridPanel.getMaxFreqTextField().getText());
		    		}
	        		// Compared only while a routing list is showing and selected, so an emptied
	        		// combo adds nothing.
	        		if( flexGridPanel.getRoutingListPanel().isVisible() && flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem() != null) {
				result = result || !SNCHelper.getSelectedSNC(selectedSNC).equals(
						flexGridPanel.getRoutingListPanel().getSelectedRoute());
				// When the only change is a routing list whose name equals the stored DTLsn, this
				// resets the flag to false, even if the route comparison above had set it.
				result = (!result && selectedSNC.getDTLsn().equalsIgnoreCase(
								flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem().toString())) ? false
								: result;
	        		// Operator precedence makes this result || (weight differs && field not
	        		// empty), so an emptied max admin weight field never counts as a change.
	        		result = (result || !selectedSNC.getMaxadminWeight().equals(flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText()) && !flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText().equals(""));
	        		// Exclusivity is turned into YES or NO and compared with the stored value
	        		// ignoring case.
	        		result = result
							|| !selectedSNC.getDTLexcl().equalsIgnoreCase(
									flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().isSelected() ? "YES"
											: "NO");
	        		result = result|| !selectedSNC.getGroupedStatus().equalsIgnoreCase(flexGridPanel.getGroupedCheckBox().isSelected() ? "YES" : "NO");
			    // Takeover is compared in the same way, so switching the box in either direction
			    // counts as a change.
			    result = (result ||!selectedSNC.getInServiceTakeover().equalsIgnoreCase(flexGridPanel.getInServiceTakeoverCheckBox().isSelected()? "YES":"NO"));
		        }
	        	}
		    // getSelectedItem is dereferenced, so the CC mode combo must always hold a selection.
		    // getCCmodeComboBox fills it, and the first added item becomes selected.
		    result = (result || !selectedSNC.getCCMODE().equals(SNCConstants.getRestorationSpeedModeKey(getCCmodeComboBox().getSelectedItem().toString())));

                } else {
                	// PROV_T and PROV_CS path. The grid is compared again and, for PROV_T,
                	// routing, weight and exclusivity are compared too, without the DTLsn name
                	// reset.
                	result = result || !selectedSNC.getWavelengthGrid().equals(connectionParametersPanel.getWavelengthGridText().trim());
                	if (!(cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS)) && flexGridPanel.getRoutingListPanel().isVisible() && flexGridPanel.getRoutingListPanel().getRoutingListComboBox().getSelectedItem() != null) {
        			result = result || !SNCHelper.getSelectedSNC(selectedSNC).equals(
        					flexGridPanel.getRoutingListPanel().getSelectedRoute());
		        		result = result || !selectedSNC.getMaxadminWeight().equals(flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText()) && !flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText().equals("");

				// Here exclusivity is compared case-sensitively with equals, unlike the PROV_S
				// path.
				result = result
								|| !selectedSNC.getDTLexcl().equals(
										flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().isSelected() ? "YES"
												: "NO");
                }
            }
            }
            else {
                // For a bulk edit, choosing any state other than NO_CHANGE makes the dialog valid.
                result = !PRIMARY_STATE.NO_CHANGE.equals(statusPanel.getSelectedPrimaryState());
            }
        }
        return result;
    }

    private void doSNCValidation() {
        // Every validation trigger comes through here, so OK and Apply are always enabled or
        // disabled together.
        if (isEditSNCDataValid()) { enableOkApplyButtons(true); }
        else { enableOkApplyButtons(false); }
    }

    private void enableOkApplyButtons(boolean enable) {
        okButton.setEnabled(enable);
        applyButton.setEnabled(enable);
    }

    /**
     * Builds one SNCData per target holding only the attributes that differ from the provisioned
     * values, keyed by the attribute names the controller sends on. A single SNC can yield an
     * empty map if nothing differs. With several SNCs, every SNC gets only "pst", even when the
     * state is NO_CHANGE.
     */
    public List<SNCData> getEditedSNCData() {
        List<SNCData> editedData = new ArrayList<SNCData>();
        if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
            if (selectedSNCList.size() == 1) {
            	// The equipment is looked up from the current local endpoint, so the grid and
            	// frequency attributes depend on the endpoint being sent.
            	EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPointPanel.getEndPoint(), controller.getEquipmentModel());
                SNCData selectedSNC = selectedSNCList.get(0);
                Map<String, String> editedSNCAttributes = new HashMap<String, String>();
                // The comparison uses the untrimmed text, while the value sent is trimmed. A
                // stored label "A" with field text "A " still sends LABEL, converted from "A" by
                // stringToTL1.
                if (!sncLabelTextField.getText().equals(selectedSNC.getLabel())) {
                        editedSNCAttributes.put("LABEL",
                                                controller.getProduct().stringToTL1(sncLabelTextField.getText().trim()));
                }
                // The stored LEP is normalised with subSlotSubPortHandling before comparing,
                // matching how setDialogState filled the field. The value is converted back with
                // subSlotTl1Handling before it is stored.
                if (localEndPointPanel.isEndPointEnabled() &&
                    !localEndPointPanel.getEndPoint().equals(SNCHelper.subSlotSubPortHandling(selectedSNC.getLEP()))) {
                    editedSNCAttributes.put("LEP",
                                            SNCHelper.subSlotTl1Handling(localEndPointPanel.getEndPoint()));
                    }
                if (remoteEndPointPanel.isEndPointEnabled() &&
                    !remoteEndPointPanel.getEndPoint().equals(SNCHelper.subSlotSubPortHandling(selectedSNC.getRemoteEndPoint()))) {
                    editedSNCAttributes.put("RMTEP",
                                            SNCHelper.subSlotTl1Handling(remoteEndPointPanel.getEndPoint()));
                    }
                if (!statusPanel.getSelectedPrimaryState().equals(PRIMARY_STATE.getPrimaryStateFromString(selectedSNC.getPrimaryState()))) {
                    // The enum's toString is sent as the new state.
                    editedSNCAttributes.put("pst", statusPanel.getSelectedPrimaryState().toString());
                }
                if (!selectedSNC.getWavelengthGrid().equals(connectionParametersPanel.getWavelengthGridText().trim())) {
                	// A changed grid is dropped silently when the local endpoint's equipment takes
                	// no grid or frequency.
                	if(SNCHelper.isWavelengthGridAndFreqApplicable(equipment))
                    editedSNCAttributes.put("WVLGRID", connectionParametersPanel.getWavelengthGridText().trim());
                    }
                // The timer is sent as typed, compared with the stored value character for
                // character.
                if (!selectedSNC.getDataPathFaultAlarmTimer().equals(getDataPathFaultAlarmText())) {
                    editedSNCAttributes.put("DPFLTALMTIME", getDataPathFaultAlarmText());
                }
                // Everything in this block uses flexGridPanel, which only PROV_S and PROV_T have.
                if (!cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_CS)) {
	                if(flexGridPanel.getRoutingListPanel().isVisible() && !selectedSNC.getMaxadminWeight().equals(flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText())) {
	        			editedSNCAttributes.put("MAXADMWEIGHT", flexGridPanel.getRoutingListPanel().getMaxAdminWeightTextField().getText());
	        		}
	        		// The centre frequency is compared ignoring case, and a change is sent only
	        		// when the equipment takes grid and frequency.
	        		if(!selectedSNC.getFreq().equalsIgnoreCase(flexGridPanel.getFreqTextField().getText())) {
	    			if(SNCHelper.isWavelengthGridAndFreqApplicable(equipment))
	        		editedSNCAttributes.put("FREQUENCY", flexGridPanel.getFreqTextField().getText());
	    		    }
	        		// Only a switch from ungrouped to grouped is sent, because the grouped box
	        		// cannot be cleared once the SNC is grouped.
	        		if(flexGridPanel.getRoutingListPanel().isVisible() && flexGridPanel.getGroupedCheckBox().isSelected()) {
	        			if (!selectedSNC.getGroupedStatus().equalsIgnoreCase("YES"))
	        				editedSNCAttributes.put("GROUPED","YES");
	        		}
		    // Routing, exclusivity and min/max frequency are sent only when the SNC is neither
		    // grouped already nor being grouped now.
		    if(!selectedSNC.getGroupedStatus().equalsIgnoreCase("YES") && !flexGridPanel.getGroupedCheckBox().isSelected()) {
		    // The stored DTLsn is normalised first. A stored "NONE-2" with "None" selected sends
		    // nothing, while selecting "DTLSET0-5" sends DTLSN "DTLSET0-5".
		    if (flexGridPanel.getRoutingListPanel().isVisible() && !((selectedSNC.getDTLsn()
					.toUpperCase().startsWith("NONE")) ? "None" : selectedSNC
					.getDTLsn()).equals(flexGridPanel.getRoutingListPanel()
					.getSelectedRoute())) {
				// Choosing "None" is sent as "None-" followed by the SNC's shelf, not as bare
				// "None".
				editedSNCAttributes.put(
						"DTLSN",
						(flexGridPanel.getRoutingListPanel()
								.getSelectedRoute().startsWith("None") ? "None-"
								+ selectedSNC.getShelf() : flexGridPanel
								.getRoutingListPanel().getSelectedRoute()));
			}

	        		// Exclusivity is sent as YES or NO whenever it differs from the stored value,
	        		// ignoring case.
	        		if(flexGridPanel.getRoutingListPanel().isVisible() && !selectedSNC.getDTLexcl().equalsIgnoreCase(flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().isSelected()? "YES" : "NO"))
	        		editedSNCAttributes.put("DTLEXCL", flexGridPanel.getRoutingListPanel().getSncAddDialogRouteInfoExclusiveCheckBox().isSelected()? "YES" : "NO");
	
	    		// Min and max frequency are each sent only when they differ and the equipment
	    		// takes grid and frequency, as with the centre frequency.
	    		if(flexGridPanel.getRoutingListPanel().isVisible() && !selectedSNC.getMinFreq().equalsIgnoreCase(flexGridPanel.getMinFreqTextField().getText())) {
	    		    if(SNCHelper.isWavelengthGridAndFreqApplicable(equipment))
	    		    editedSNCAttributes.put("MINFREQ", flexGridPanel.getMinFreqTextField().getText());
	    		}
	    		if(flexGridPanel.getRoutingListPanel().isVisible() && !selectedSNC.getMaxFreq().equalsIgnoreCase(flexGridPanel.getMaxFreqTextField().getText())) {
	    		    if(SNCHelper.isWavelengthGridAndFreqApplicable(equipment))
	        		editedSNCAttributes.put("MAXFREQ", flexGridPanel.getMaxFreqTextField().getText());
	    		 }
		    	}	
				// MP2CP is sent only while the takeover box is enabled, and only on a real YES/NO
				// flip. setInServiceTakeoverState leaves it disabled unless the SNC already has
				// takeover YES and is not in service.
				if (flexGridPanel.getInServiceTakeoverCheckBox().isEnabled()==true)
				{
					String inServiceTakeover = null;
					if (flexGridPanel.getInServiceTakeoverCheckBox().isSelected()
							&& "NO".equals(selectedSNC.getInServiceTakeover())) {
						inServiceTakeover = "YES";
						editedSNCAttributes.put("MP2CP", inServiceTakeover);
					} else if (!flexGridPanel.getInServiceTakeoverCheckBox().isSelected()
							&& "YES".equals(selectedSNC.getInServiceTakeover())) {
						inServiceTakeover = "NO";
						editedSNCAttributes.put("MP2CP", inServiceTakeover);
					}
				}
                }
            	// CCMODE is sent only for PROV_S. The combo text is mapped back to its key before
            	// the comparison and again for the value sent.
            	if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
				if (!selectedSNC.getCCMODE().equals(
						SNCConstants.getRestorationSpeedModeKey(getCCmodeComboBox().getSelectedItem().toString())))
					editedSNCAttributes.put(
							"CCMODE",
							SNCConstants.getRestorationSpeedModeKey(getCCmodeComboBox().getSelectedItem()
									.toString()));
                }
                // The edited SNC keeps the original AID and holds only the changed attributes.
                SNCData editedSNC  = new SNCData(selectedSNC.getAid(), editedSNCAttributes);
                editedData.add(editedSNC);
            }
            else {
                for (SNCData data : selectedSNCList) {
                    Map<String, String> editedSNCAttributes = new HashMap<String, String>();
                    // Each SNC receives the same state string.
                    editedSNCAttributes.put("pst", statusPanel.getSelectedPrimaryState().toString());
                    SNCData editedSNC  = new SNCData(data.getAid(), editedSNCAttributes);
                    editedData.add(editedSNC);
                }
            }
        }
        return editedData;
    }

    /**
     * Copies the caller's list. Grouped status is refreshed only for a single SNC. An empty or
     * null list leaves the previous selection in place with the buttons disabled.
     */
    public void setSNCData(List<SNCData>  selectedSNCList) {
        enableOkApplyButtons(false);
        if (selectedSNCList != null && !selectedSNCList.isEmpty()) {
            // A defensive copy, so later changes to the caller's list do not affect what the
            // dialog edits.
            this.selectedSNCList = new ArrayList<SNCData>(selectedSNCList);
            if(this.selectedSNCList.size() == 1) {
            	// Handed the caller's list, which has the same contents as the copy just made.
            	handleGroupedStatus(selectedSNCList);
            	doSNCValidation();
            }
            else {
                // A new bulk selection resets the status panel to NO_CHANGE, and OK and Apply stay
                // disabled until a state is chosen.
                statusPanel.setSelectedPrimaryState(PRIMARY_STATE.NO_CHANGE);
                
            }
        }
    }

    public boolean isApplyClicked() {
        return isApplyClicked;
    }

    /**
     * Unlike isEditSNCDataValid, the grid text is not trimmed here, and any selection other than
     * exactly one SNC returns false.
     */
    public boolean isWavelengthSelectionModified() {
        boolean result = false;
        if(selectedSNCList != null && selectedSNCList.size() == 1) {
            String provisionedWavelength = selectedSNCList.get(0).getWavelengthGrid();
            String currentWaveString = connectionParametersPanel.getWavelengthGridText();
            if (!provisionedWavelength.equals(currentWaveString)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Modal. The grid text and tooltip change only when the user accepts.
     */
    private void launchWavelengthSelector() {
        // The factory chooses the dialog from the control-plane type. A null result leaves both
        // the field and the grid unchanged.
        wavelengthDialog = WavelengthDialogFactory.getWavelengthDialog(cpTypeInfo.getCpType(), controller, localEndPointPanel.getEndPoint(), connectionParametersPanel.getWavelengthGridText(), linkMetricsData, "CONF");
	    if(wavelengthDialog != null) {
	        wavelengthDialog.pack();
	        WidgetUtilities.center(this, wavelengthDialog);
	        wavelengthDialog.setVisible(true);
	        if(wavelengthDialog.isAccepted()) {
	            connectionParametersPanel.setWavelengthGridText(wavelengthDialog.getWLGridHexString());
	            connectionParametersPanel.getWavelengthGridTextField().setToolTipText(WavelengthAddDialog.getToolTipForWavelengthGrid(wavelengthDialog.waveLengthForSelectedCheckBox(), wavelengthDialog.getWLGridHexString()));
	        }
	        // setVisible blocks while the dialog is shown, so clearing the field here makes
	        // isWavelengthSelectorDisplayed false once it closes.
	        wavelengthDialog = null;
	      }
    }

    private void initializeWavelengthForEdit(SNCData sncData){
        String wavelengthGrid = sncData.getWavelengthGrid();
        // No tooltip is set for an empty grid or one equal to DEF_HEX_VALUES. PROV_S also gets no
        // tooltip here, because its wavelength panel is shown only for non-zero grids.
        if (wavelengthGrid != null  && !"".equals(wavelengthGrid) && !wavelengthGrid.equals(WavelengthsAvailableDialog.DEF_HEX_VALUES)){
        	if (!ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())){
        		String wavelength = sncData.getWavelength();
        		String channeNumber = sncData.getWavelengthNo();
                String waveLengthChannelNo = WavelengthAddDialog.formattedWavelengthChannelNumber(wavelength, channeNumber);
                connectionParametersPanel.getWavelengthGridTextField().setToolTipText(WavelengthAddDialog.getToolTipForWavelengthGrid(waveLengthChannelNo, wavelengthGrid));
        	}
        }
    }

    /**
     * Re-prompts only when the link is the same but its advertised bandwidth changed while a grid
     * is set. The volatile flag keeps a second prompt from opening while one is showing.
     */
    public void refreshWavelengthGrid() {
        if (linkMetricsData != null && selectedSNCList != null && selectedSNCList.size() == 1) {
            String sourceNode = controller.getOSRPLocalNode();
            String destinationNode = selectedSNCList.get(0).getRMTNODE();
            if(sourceNode == null || destinationNode == null) return;
            // The new metrics are kept in a local variable. The field keeps the old baseline until
            // the user agrees to pick again.
            LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
            String wavelengthGridString = connectionParametersPanel.getWavelengthGridText();
            if (wavelengthGridString != null  &&
                !"".equals(wavelengthGridString.trim()) &&
                this.linkMetricsData != null && this.linkMetricsData.equals(linkMetricsData)) {
                if (!this.linkMetricsData.getAdvertisedBandWidthString().equals(linkMetricsData.getAdvertisedBandWidthString())) {
                    if (!isBandWidthDialogDisplayed) {
                        isBandWidthDialogDisplayed = true;
                        String returValue = ControlPlaneHelper.showConfirmationDialog(bundle.getStringSafely("dialog.editService.error.linkMetricsChanged.title"),
                                                                bundle.getStringSafely("dialog.editService.error.linkMetricsChanged.message"),
                                                                controller.getApplication());

                        // Declining keeps the old baseline, so a later refresh with the same new
                        // bandwidth asks again.
                        if (Options.yes.equals(returValue)){
                            this.linkMetricsData = linkMetricsData;
                            launchWavelengthSelector();
                        }
                        // Cleared only after the confirmation, and any selector it opened, have
                        // closed.
                        isBandWidthDialogDisplayed=false;
                    }
                }
            }
        }
    }

    public boolean isWavelengthSelectorDisplayed() {
        return wavelengthDialog != null ? true : false;
    }

    /**
     * Reads the field directly, so initialize must have created it through
     * getDataPathFaultAlarmTimeField first.
     */
    public String getDataPathFaultAlarmText() {
        return dataPathFaultAlarmTimeField.getText();
    }

    public void setDataPathFaultAlarmText(String value) {
        dataPathFaultAlarmTimeField.setText(value);
    }

    /**
     * Reads the wavelengthDialog field, which launchWavelengthSelector sets while the selector is
     * open.
     */
    public void refreshWavelengthSelector() {
        String sourceNode = controller.getOSRPLocalNode();
        // Needs a non-empty selection, because it reads the first SNC without checking.
        String destinationNode = selectedSNCList.get(0).getRMTNODE();
        if(sourceNode == null || destinationNode == null) return;
        LinksMetricsData linkMetricsData = controller.getLinkMetricsData(sourceNode, destinationNode);
        // The new metrics reach the selector only while it is open. Otherwise the fetched data is
        // dropped.
        if (wavelengthDialog != null) { wavelengthDialog.refreshWavelengthGrid(linkMetricsData); }
    }
    
    /**
     * Rebuilds the combo: "None" first, then AID-sorted lists whose AID contains DTLSET0 and whose
     * destination equals remoteNode, ignoring case. Under PROV_S with a known local band, only
     * lists whose working route has the same band are kept. Sorting reorders the caller's list in
     * place.
     */
    public void setRoutingListValues(List<RoutingListsData> routingLists, String remoteNode) {
    	// Clearing the combo can fire its action listeners with no selection, which those
    	// listeners guard against.
    	flexGridPanel.getRoutingListPanel().getRoutingListComboBox().removeAllItems();
		flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addItem("None");
		if (routingLists != null) {
			routingLists.sort(new AidComparator());
		}
		// The local band is worked out once, before the loop. A null band means no band filtering.
		BandInfo localEndPointBandInfo = getLocalEndPointBandInfo();
    	if (routingLists != null && !routingLists.isEmpty()) {
    		for(RoutingListsData routingListsData:routingLists) {
    			// For example, with remoteNode "NodeB", a list with AID "DTLSET0-1" and
    			// destination "nodeb" passes this test, while a list with AID "DTLSET1-1" does
    			// not.
    			if (routingListsData.getAid().contains("DTLSET0") && routingListsData.getDestinationNode() != null && remoteNode != null && routingListsData.getDestinationNode().equalsIgnoreCase(remoteNode)) {
    			    BandInfo routingListBandInfo = getRoutingListBandInfo(routingListsData);
    				// When the local band is known but a routing list's band is null, that list is
    				// left out.
    				if(localEndPointBandInfo != null && routingListBandInfo != null && localEndPointBandInfo == routingListBandInfo) {
    					flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addItem(routingListsData);
    				} else if(localEndPointBandInfo == null) {
    					flexGridPanel.getRoutingListPanel().getRoutingListComboBox().addItem(routingListsData);
    				}
    			}
    		}
    	}
	}

	/**
	 * Returns null for any type other than PROV_S, for an empty endpoint or for equipment that
	 * cannot be found. setRoutingListValues then adds every list that matches its AID and
	 * destination tests.
	 */
	private BandInfo getLocalEndPointBandInfo() {
		BandInfo localEndPointBandInfo = null;
		if (cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
			String localEndPoint = localEndPointPanel.getEndPoint();
			if (localEndPoint != null && !localEndPoint.isEmpty()) {
				EquipmentI equipment = SNCHelper.getEquipmentForFacility(localEndPoint, controller.getEquipmentModel());
				if (equipment != null) {
					localEndPointBandInfo = BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(
							equipment, controller.getProduct()).toString());
				}
			}
		}
		return localEndPointBandInfo;
	}
	
	/**
	 * For a cascaded working route, the band comes from the first contained route of the matching
	 * cascaded entry. If no entry's AID matches, cascRoutesData stays null and the call below
	 * throws.
	 */
	private BandInfo getRoutingListBandInfo(RoutingListsData routingListsData) {
	    BandInfo routingListBandInfo = null;
	    if(routingListsData != null) {
    	    RoutesModel routesModel = controller.getRoutesModel();
			String workingRouteAid = routingListsData.getWorkingRoute();
			CascadedRoutesData cascRoutesData = null;
			RoutesData routesData = null;
			// isCascDTL decides from the working route's AID whether its band comes from a
			// contained route.
			if(ControlPlaneHelper.isCascDTL(workingRouteAid)){
				List<CascadedRoutesData> listCascDTL = routingListsData.getCascRoutesData();
				for (CascadedRoutesData tempCascData : listCascDTL) {
					if (tempCascData.getAid().equals(workingRouteAid)) {
						cascRoutesData = tempCascData;
						break;
					}
				}
				routesData = routesModel.getRoutesData(cascRoutesData.getContainedDTList().get(0));
			} else {
				routesData = routesModel.getRoutesData(workingRouteAid);
			}
			// Whether the route is direct or cascaded, the RoutesModel maps the route to its band.
			routingListBandInfo = routesModel.getBandInfo(routesData);
	    }
		return routingListBandInfo;
	}
}
