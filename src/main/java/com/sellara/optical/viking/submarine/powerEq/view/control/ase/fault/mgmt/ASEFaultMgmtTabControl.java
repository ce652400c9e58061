/*
 * JavaFX controller for a fault-management tab. The user picks a TID and a WSSOPM from two combos,
 * lists CHC rows for them, and then NMCC rows for the chosen CHC. Actions are passed to the
 * power-eq controller reached through the main window control. initialize must be called with the
 * main window control first: it builds the view model, whose observable lists back both combos and
 * both tables, and then binds the widgets to those lists. Changing either combo clears the model
 * and disables the three action buttons; selecting a CHC row refills the NMCC list and enables
 * them again unless that row is opaque.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.ase.fault.mgmt;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt.ASEFaultMgmtCHCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt.ASEFaultMgmtNMCCTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.ase.fault.mgmt.ASEFaultMgmtTabViewModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.AnchorPane;

public class ASEFaultMgmtTabControl extends PEQAbstractUIControl {
	/** Path to the view FXML resource. */
	private final static String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/ase/fault/mgmt/ASEFaultMgmtTabView.fxml";
		
	/**
	 * Set only by initialize. Every handler and getter that reaches the power-eq controller goes
	 * through this reference, so any of them called before initialize throws a
	 * NullPointerException.
	 */
	private PEQMainWindowControl controlEqMainWindow;
	/**
	 * Created in initializeViewModel. Its lists are wrapped by the table SortedLists and set as
	 * combo items, so replacing this object after binding would leave the view showing the old
	 * lists.
	 */
	private ASEFaultMgmtTabViewModel modelASEFaultMgmt;
	/**
	 * Filled by the CHC selection listener with the WSS facility whose AID matches the selected
	 * row. It is not reset when the selection is cleared or a combo changes, so it can still hold
	 * an earlier CHC.
	 */
	private ASEFaultMgmtDataFacilityCHC selectedChcEntry;

	@FXML  private ResourceBundle resources;
	@FXML  private URL location;
	@FXML  private AnchorPane anchorPaneASEFaultMgmt;
	@FXML  private ComboBox<String> comboTid;
	@FXML  private Label labelTid;
	@FXML  private ComboBox<String> comboWSSOPM;
	@FXML  private Label labelWSSOPMAid;
	@FXML  private TableView<ASEFaultMgmtCHCTableRowEntry> tableViewCHC;
	@FXML  private TableView<ASEFaultMgmtNMCCTableRowEntry> tableViewNMCC;
	@FXML  private TableColumn<ASEFaultMgmtCHCTableRowEntry, String> tableColumnCHCAid;
	@FXML  private TableColumn<ASEFaultMgmtCHCTableRowEntry, Integer> tableColumnTargetSwitchSelector;
	@FXML  private TableColumn<ASEFaultMgmtCHCTableRowEntry, Integer> tableColumnSwitchSelector;
	@FXML  private TableColumn<ASEFaultMgmtCHCTableRowEntry, Integer> tableColumnOpacity;
	@FXML  private TableColumn<ASEFaultMgmtCHCTableRowEntry, String> tableColumnMode;
	@FXML  private TableColumn<ASEFaultMgmtCHCTableRowEntry, Double> tableColumnMinFrequency;
	@FXML  private TableColumn<ASEFaultMgmtCHCTableRowEntry, Double> tableColumnMaxFrequency;
	@FXML  private TableColumn<ASEFaultMgmtCHCTableRowEntry, Double> tableColumnBanwidth;
	@FXML  private TableColumn<ASEFaultMgmtCHCTableRowEntry, String> tableColumnChannelStatus;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, CheckBox> tableColumnRowSelectionNmcc;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, String> tableColumnNMCCAid;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, Double> tableColumnCenterFrequency;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, Double> tableColumnSpectralWidth;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, Double> tableColumnControllerOutputPower;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, Double> tableColumnInputPowerSource;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, Double> tableColumnDerivedInput;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, Double> tableColumnReferenceInput;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, Double> tableColumnSignalMonitoringDelta;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, String> tableColumnSignalStatus;
	@FXML  private TableColumn<ASEFaultMgmtNMCCTableRowEntry, Double> tableColumnBaseTargetPowerSSC;
	@FXML  private Button buttonSwitchToASE;
	@FXML  private Button buttonSwitchToTraffic;
	@FXML  private Button buttonASEReOptimization;
	@FXML  private Button buttonShowCHC;
	@FXML  private Button buttonHelp;

	
	/**
	 * Constructor.
	 */
	public ASEFaultMgmtTabControl() throws IOException {
		super();
	}

    
	@FXML
    void buttonHelpAction(ActionEvent event) {
        HelpSystem.showHelpFor(getControlEqMainWindow().getApplicationPowerEq().getView(), null);
    }
	
	
    /**
     * This handler and the next two only forward to the power-eq controller. Their buttons can be
     * clicked only after setButtonsDisableProperty(false) has run.
     */
    @FXML
    void buttonSwitchToTraffic(ActionEvent event) {
    	getControlEqMainWindow().getControllerPowerEq().switchToTraffic();
    }
    
    
    @FXML
    void buttonSwitchToASE(ActionEvent event) {
    	getControlEqMainWindow().getControllerPowerEq().switchToASE();
    }

    
    @FXML
    void buttonASEReOptimization(ActionEvent event) {
    	getControlEqMainWindow().getControllerPowerEq().aseReOptimization();
    }


    @FXML
    void buttonShowCHCAction(ActionEvent event) {
    	// Show CHC is disabled while the WSSOPM combo has no value, through the binding in
    	// bindShowChcButtonProperties, so this runs only once a WSSOPM is chosen.
    	getControlEqMainWindow().getControllerPowerEq().populateASEFaultMgmtCHCTable();
    }

    
    @FXML
    void comboTidAction(ActionEvent event) {
    	// Old CHC and NMCC rows are cleared and the actions are disabled before the WSSOPM list
    	// for the new TID is requested. This control is passed along with the TID.
    	ASEFaultMgmtTabControl controlASEFaultMgmtControl = getControlEqMainWindow().getControlASEFaultMgmtTab();
    	controlASEFaultMgmtControl.getModelASEFaultMgmt().clean();
    	setButtonsDisableProperty(true);
    	getControlEqMainWindow().getControllerPowerEq().populateWssopms(getSelectedTid(),this);
    }


    @FXML
    void comboWSSOPMAction(ActionEvent event) {
    	ASEFaultMgmtTabControl controlASEFaultMgmtControl = getControlEqMainWindow().getControlASEFaultMgmtTab();
    	// A WSSOPM change only clears the model and disables the actions. CHC rows come back only
    	// when Show CHC is pressed again.
    	controlASEFaultMgmtControl.getModelASEFaultMgmt().clean();
    	setButtonsDisableProperty(true);
    }
    

	/**
	 * Initialize the control. 
	 * 
	 * @param controlEqMainWindow - the main window control.
	 */
	public void initialize(PEQMainWindowControl controlEqMainWindow) {
		this.controlEqMainWindow = controlEqMainWindow;
		
        // The view model must exist before initializeView, because every bind method reads its
        // lists.
        initializeViewModel(controlEqMainWindow);
        initializeView();
	}
	
	
    private void initializeViewModel(PEQMainWindowControl controlMainWindow) {
		modelASEFaultMgmt = new ASEFaultMgmtTabViewModel(controlMainWindow);
	}

	
    private void initializeView() {
		// bindProperties selects the first TID and WSSOPM. If a list is still empty, selectFirst
		// selects nothing and that combo stays null.
		bindProperties();
		bindDataSource();
    }

    
    private void bindDataSource() {
		bindShowChcButtonProperties();
		// The data sources are bound before the comparators, so the default sort orders below
		// apply to the SortedLists already installed as table items.
		bindChcTableDataSource();
		bindNmccTableDataSource();
		bindChcTableRowSelection();
		bindChcTableColumnComparator();
		bindNmccTableColumnComparator();
		
		// The actions start disabled and stay disabled until a non-opaque CHC row is selected.
		setButtonsDisableProperty(true);
	}


	/**
	 * Public so callers outside this class can toggle the three actions together. Show CHC and
	 * Help are not affected here.
	 */
	public void setButtonsDisableProperty(boolean isDisable) {
		buttonSwitchToASE.setDisable(isDisable);
		buttonSwitchToTraffic.setDisable(isDisable);
		buttonASEReOptimization.setDisable(isDisable);
	}

	
	private void bindShowChcButtonProperties() {
		// Because disableProperty is bound, calling setDisable on this button would throw; its
		// state follows the WSSOPM value only.
		buttonShowCHC.disableProperty().bind(comboWSSOPM.valueProperty().isNull());
	}


	private void bindChcTableColumnComparator() {
		tableColumnMinFrequency.setComparator(new IdComparator());
		tableColumnMinFrequency.setSortType(TableColumn.SortType.ASCENDING);
        // Putting the column in the sort order makes the CHC table sort ascending by minimum
        // frequency from the start, with IdComparator comparing the cells.
        getTableViewCHC().getSortOrder().add(tableColumnMinFrequency);
	}
	
	
	private void bindNmccTableColumnComparator() {
		tableColumnCenterFrequency.setComparator(new IdComparator());
		tableColumnCenterFrequency.setSortType(TableColumn.SortType.ASCENDING);
        // The same default applies to NMCC rows, sorted ascending by centre frequency.
        getTableViewNMCC().getSortOrder().add(tableColumnCenterFrequency);
	}

	
	private void bindChcTableRowSelection() {
		getTableViewCHC().getSelectionModel().selectedItemProperty().addListener((ChangeListener<? super ASEFaultMgmtCHCTableRowEntry>) (observable, oldSelectedRow, newSelectedRow) -> {

			// Rows are matched by AID, not by identity. The new row is flagged before the old one
			// is cleared, so if both share an AID the flag ends false. Example: switching from A
			// to B sets B true and then A false.
			for (ASEFaultMgmtCHCTableRowEntry row : getModelASEFaultMgmt().getCHCTableData()) {
				if ( newSelectedRow != null && newSelectedRow.getAidCHC().equals( row.getAidCHC() ) ) {
					row.getDataCHC().setIsSelected(true);
				}
				if ( oldSelectedRow != null && oldSelectedRow.getAidCHC().equals( row.getAidCHC() ) ) {
					row.getDataCHC().setIsSelected(false);
				}
			}

			// Inside the listener this equals newSelectedRow. When the selection is cleared it is
			// null, and the NMCC rows and button states are left unchanged.
			if (getSelectedProfile() != null) {
				String selectedTid = getControlEqMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
				String selectedWssopm = getControlEqMainWindow().getControlASEFaultMgmtTab().getSelectedWssopm();
				// The WSSOPM goes through getSelectedWssopm, so the bay ID is already removed when
				// the product supports it, before the repository lookup.
				PEQDataWSS wssTx = getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);
				
				setSelectedChcEntry( wssTx.getFaultMgmtCHCFacilities().get(newSelectedRow.getDataCHC().getAidCHC()) );

				// Clearing first stops NMCC rows of the previous CHC from mixing with those added
				// for the new one.
				getModelASEFaultMgmt().getNMCCTableData().clear();

				getControlEqMainWindow().getControllerPowerEq().populateASEFaultMgmtNMCCTable( getSelectedProfile(), oldSelectedRow);
				
				// An opaque row disables the actions. For example, getOpaqueCHC true disables all
				// three buttons, and false enables them.
				setButtonsDisableProperty(newSelectedRow.getOpaqueCHC());
			}
		});
	}

	
	private void bindChcTableDataSource() {
		// The SortedList wraps the model list, so header sorting never reorders the model itself.
		// Rows must be added to the model list, because the SortedList cannot be modified.
		SortedList<ASEFaultMgmtCHCTableRowEntry> sortedItems = new SortedList<ASEFaultMgmtCHCTableRowEntry>(getModelASEFaultMgmt().getCHCTableData());
		getTableViewCHC().setItems(sortedItems);

		// Single selection means the listener always sees at most one CHC row, which its AID
		// matching relies on.
		getTableViewCHC().getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		
		// Each name must match a property or getter on the row entry, or that column shows empty
		// cells.
		tableColumnCHCAid.setCellValueFactory(new PropertyValueFactory<>("aidCHC"));
		tableColumnTargetSwitchSelector.setCellValueFactory(new PropertyValueFactory<>("targetSwitchSelectorCHC"));
		tableColumnSwitchSelector.setCellValueFactory(new PropertyValueFactory<>("switchSelectorCHC"));
		tableColumnOpacity.setCellValueFactory(new PropertyValueFactory<>("opaqueCHC"));
		tableColumnMode.setCellValueFactory(new PropertyValueFactory<>("modeCHC"));
		tableColumnMinFrequency.setCellValueFactory(new PropertyValueFactory<>("minFrequencyCHC"));
		tableColumnMaxFrequency.setCellValueFactory(new PropertyValueFactory<>("maxFrequencyCHC"));
		tableColumnBanwidth.setCellValueFactory(new PropertyValueFactory<>("channelWidthCHC"));
		tableColumnChannelStatus.setCellValueFactory(new PropertyValueFactory<>("channelStatus"));

		// Binding to the table comparator makes header clicks and the default sort order re-sort
		// the SortedList.
		sortedItems.comparatorProperty().bind(getTableViewCHC().comparatorProperty());
	}
	
	
	private void bindNmccTableDataSource() {
		SortedList<ASEFaultMgmtNMCCTableRowEntry> sortedItems = new SortedList<ASEFaultMgmtNMCCTableRowEntry>(getModelASEFaultMgmt().getNMCCTableData());
		getTableViewNMCC().setItems(sortedItems);

		// Unlike CHC, NMCC rows allow several rows to be selected at once.
		getTableViewNMCC().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		
		tableColumnNMCCAid.setCellValueFactory(new PropertyValueFactory<>("aidNMCC"));
		tableColumnCenterFrequency.setCellValueFactory(new PropertyValueFactory<>("centralFreqNMCC"));
		tableColumnSpectralWidth.setCellValueFactory(new PropertyValueFactory<>("spectralWidthNMCC"));
		tableColumnControllerOutputPower.setCellValueFactory(new PropertyValueFactory<>("controllerOutputPowerNMCC"));
		tableColumnInputPowerSource.setCellValueFactory(new PropertyValueFactory<>("inputPowerSourceNMCC"));
		tableColumnDerivedInput.setCellValueFactory(new PropertyValueFactory<>("derivedInputPowerNMCC"));
		tableColumnReferenceInput.setCellValueFactory(new PropertyValueFactory<>("referenceInputPowerNMCC"));
		tableColumnSignalMonitoringDelta.setCellValueFactory(new PropertyValueFactory<>("signalMonitoringDelta"));
		tableColumnSignalStatus.setCellValueFactory(new PropertyValueFactory<>("signalStatus"));
		tableColumnBaseTargetPowerSSC.setCellValueFactory(new PropertyValueFactory<>("baseTargetPowerSSC"));

		sortedItems.comparatorProperty().bind(getTableViewNMCC().comparatorProperty());
	}


	private void bindProperties() {
		// The combos show the model lists directly, so filling those lists elsewhere updates the
		// choices without any further binding.
		getComboTid().setItems(getModelASEFaultMgmt().getTids());
		getComboWSSOPM().setItems(getModelASEFaultMgmt().getWssopms());
		getComboTid().getSelectionModel().selectFirst();
		getComboWSSOPM().getSelectionModel().selectFirst();
	}


	@Override
	protected ResourceBundle getResources() {
		// The bundle is shared through PEQUtils rather than using the injected resources field.
		return PEQUtils.resourcesEqTool;
	}


	@Override
	protected URL getViewURL() {
		return  getClass().getResource(FXML_RESOURCE_PATH);
	}
	
	
	/**
	 * Nothing is released here; bindings and listeners stay attached to the widgets.
	 */
	@Override
	public void disconnect() {
	}

	
	public PEQMainWindowControl getControlEqMainWindow() {
		return controlEqMainWindow;
	}
	

	public ComboBox<String> getComboTid() {
		return comboTid;
	}
	
	
	public ComboBox<String> getComboWSSOPM() {
		return comboWSSOPM;
	}

	
	public ASEFaultMgmtTabViewModel getModelASEFaultMgmt() {
		return modelASEFaultMgmt;
	}


	public String getSelectedTid() {
		// Null while the TID combo has no selection.
		return getComboTid().getSelectionModel().getSelectedItem();
	}


	public String getSelectedWssopm() {
		String selectedWssopm = getComboWSSOPM().getSelectionModel().getSelectedItem();
		// When the product of the selected TID supports bay IDs, the combo text is passed through
		// suppressBayId before it is returned; otherwise it is returned exactly as shown.
		if (getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getDataRepository().getTidMap().get(getSelectedTid()).getProduct().isBayIDSupported()) {
			selectedWssopm = getControlEqMainWindow().getControllerPowerEq().getModelPowerEq().getDataRepository().getTidMap().get(getSelectedTid()).getProduct().suppressBayId(selectedWssopm);
		}
		return selectedWssopm;
	}


	public TableView<ASEFaultMgmtCHCTableRowEntry> getTableViewCHC() {
		return tableViewCHC;
	}

	
	public TableView<ASEFaultMgmtNMCCTableRowEntry> getTableViewNMCC() {
		return tableViewNMCC;
	}


	public Button getButtonSwitchToASE() {
		return buttonSwitchToASE;
	}


	public Button getButtonSwitchToTraffic() {
		return buttonSwitchToTraffic;
	}


	public Button getButtonASEReOptimization() {
		return buttonASEReOptimization;
	}


	public ASEFaultMgmtCHCTableRowEntry getSelectedProfile() {
		// Read live from the CHC table selection, so it is null whenever no row is selected.
		return tableViewCHC.getSelectionModel().getSelectedItem();
	}

	public ASEFaultMgmtDataFacilityCHC getSelectedChcEntry() {
		return selectedChcEntry;
	}


	public void setSelectedChcEntry(ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
		this.selectedChcEntry = selectedChcEntry;
	}
}
