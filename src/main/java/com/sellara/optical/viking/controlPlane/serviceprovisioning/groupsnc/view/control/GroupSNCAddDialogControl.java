/*
 * Drives the JavaFX dialog that builds and sends a request to add a group SNC (SNCG). initialize
 * stores the controller and tab view control, attaches the remote node listener, and then initView
 * fills the combos from the controller, with a different set of controls for PHOTONIC, PROV_S and
 * PROV_T control planes. The user moves SNC rows from the available table to the included table.
 * The first included row fixes a band, and that band then filters the remaining SNCs, the routing
 * lists, the NV routing lists and the frequency range. OK and Apply read the fields into a
 * GroupSNC through getGroupSNCData, ask for confirmation when the peer SNCG is unknown, and hand
 * the object to the controller; only OK then closes the dialog. The checkbox and radio handlers
 * depend on one another, so each one resets the controls that the others read.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.control;

import com.sellara.optical.viking.controlPlane.ControlPlaneAbstractDialogControl;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.RestrictiveFxTextField;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants.BandInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCARD;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCReversion;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.ProtectionType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableRowEntry;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.AvailableSNCTableViewModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model.IncludedSNCTableViewModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.performance.common.PerformOperationI;
import com.sellara.optical.viking.performance.view.control.common.PMFxAlertDialogs;
import com.sellara.optical.viking.photonics.common.PhotonicsUtil;
import com.sellara.optical.viking.util.AidComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.util.Callback;

/**
 * The FXML view comes from getViewURL and the dialog is closed through dispose. The constants
 * interface is implemented so its names can be used without qualification.
 */
public class GroupSNCAddDialogControl extends ControlPlaneAbstractDialogControl implements ServiceProvisioningConstants{

	/**
	 * Resolved against this class's classpath location by getViewURL, so the FXML must stay beside
	 * this package's resources.
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/controlPlane/serviceprovisioning/groupsnc/view/fxml/AddGroupSNC.fxml";
	/**
	 * Set only by initialize. It must be assigned before any handler runs.
	 */
	private GroupSNCTabViewControl groupSNCtabViewControl; 
	/**
	 * Set by initialize. Almost every method reads from it, so the dialog is unusable until
	 * initialize has been called.
	 */
	private GroupSNCController groupSNCController; 
	/**
	 * Not declared in the FXML. initView places it in grid column 1, row 2 and limits it to 64
	 * characters.
	 */
	private RestrictiveFxTextField labelTextField = new RestrictiveFxTextField();
	/**
	 * Created lazily by getAvailableSNCTabView. Reach it through that getter so it is never null.
	 */
	private AvailableSNCTableViewModel availableSNCTabView;
	/**
	 * Created lazily by getIncludedSNCTabView. Its list is the one that getGroupSNCData turns into
	 * associated SNC AIDs.
	 */
	private IncludedSNCTableViewModel includedSNCTabView;
	private DecimalFormat decimalFormat_Frequency = new DecimalFormat("#.000000");
	private DecimalFormat decimalFormat_DeadBand = new DecimalFormat("#0.000");
	/**
	 * One shared tooltip for the routing list combo. Its text is recomputed in initView and
	 * whenever the remote node changes, and it is attached only when the label is non-empty.
	 */
	private Tooltip tooltip= new Tooltip();
	/**
	 * Holds the name of the remote node that initView selects first.
	 */
	private Tooltip remoteNodeToolTip = new Tooltip();
	/**
	 * Attached to the NV routing list combo only on photonic control planes, and only when the
	 * label of the selected list is non-empty.
	 */
	private Tooltip nvDTLToolTip = new Tooltip();
	/**
	 * Captured by setRoutingListValues before the routing combo is refilled. If the exclusive
	 * combo still offers this value afterwards, it is selected again.
	 */
	private String oldExclusiveValue;

	@FXML
	private TextField maxFreqDeadbandTextField		;


	@FXML
	private GridPane gridPaneContainer			;


	@FXML
	private AnchorPane mainAnchor				;

	@FXML
	private HBox buttonHBox					;

	@FXML
	private ComboBox<String> pstComboField								;


	@FXML
	private ComboBox<String> termNodeComboField								;

	@FXML
	private Label addDTLExclusiveLabel									;

	@FXML
	private ComboBox<String> addDTLExclusiveComboField								;

	@FXML
	private ComboBox<String> minFreqComboField			;


	@FXML
	private Label upperFreqFilterEdgeLabel										 ;

	@FXML
	private Button cancelBtn									;

	@FXML
	private TextField shelfTextField				;

	@FXML
	private TextField minFreqDeadbandTextField				;

	@FXML
	private ComboBox<String> idComboField				;

	@FXML
	private Button addSNCBtn				;

	@FXML
	private Button removeSNCBtn				;

	@FXML
	private Button okBtn										;

	@FXML
	private TableView<AvailableSNCTableRowEntry> includedSNCTable							;

	@FXML
	private TableView<AvailableSNCTableRowEntry> availableSNCTable							;

	@FXML
	private ComboBox<String> routingListComboField								;

	@FXML
	private CheckBox exclusiveCheckBoxField								;

	@FXML
	private Button applyBtn								;

	@FXML
	private Button helpBtn									;

	@FXML
	private ComboBox<String> maxFreqComboField		 ;

	@FXML
	private ComboBox<String> addProtectionClassComboField						;


	@FXML
	private ComboBox<String> addCapacityChangeModeComboField						;

	@FXML
	private ComboBox<String> addMeshRestorationModeComboField						;

	@FXML
	private TextField addPeerSncgTextField						;

	@FXML
	private TextField addTimeToRevertTextField					;

	@FXML
	private TextField addBackOffPeriodTextField 				;

	@FXML
	private TextField maxAdminWeightField 				;

	@FXML
	private ComboBox<String> addNvRoutingListComboField						;

	@FXML
	private Label addNVRoutingListLabel									;

	@FXML
	private TitledPane addConnectionParamTitledPane									;

	@FXML
	private CheckBox permanentSncgCheckBoxField							;

	@FXML
	private CheckBox sncgAutoCrossConnectCheckBoxField							;

	@FXML
	private CheckBox addArdCheckBoxField							;

	@FXML
	private RadioButton lineTypeWorkingRadioButton					;

	@FXML
	private RadioButton lineTypeProtectionRadioButton				;

	@FXML
	private RadioButton addReversionTypeNoneRadioButton							;

	@FXML
	private RadioButton addReversionTypeRevertiveRadioButton							;

	@FXML
	private CheckBox addMeshRestorableCheckBoxField							;

	@FXML
	private Label provCCModeLabel;

	@FXML
	private ComboBox<String> provCCModeComboField;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCPST;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCID    ;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLabel ;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCMeshRestorable ;


	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCCentralFrequency ;


	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCRMTEP ;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> columnSNCLEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCLEP;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCID;


	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCLabel ;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCPST;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnMeshRestorable ;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnCentralFrequency ;

	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnSNCRMTEP ;


	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> availableColumnCurrentFrequency ;


	@FXML
	private TableColumn<AvailableSNCTableRowEntry, String> includedColumnCurrentFrequency ;

	/**
	 * True when OK started the add and false for Apply. After the add command is sent, the dialog
	 * is disposed only when this is true.
	 */
	boolean flagPeerSNC;

	/**
	 * Refreshes the tooltip, then sets the exclusivity control for the new routing list choice.
	 * "None" makes exclusivity meaningless, so photonic planes switch the combo to its
	 * not-applicable options and other planes clear and disable the checkbox. Any real list
	 * restores the choices.
	 */
	@FXML
	void  routingListChangeAction(ActionEvent event) {
		// The label is tested with isEmpty, so the controller must return a non-null string even
		// for a null selection.
		String toolTipText= groupSNCController.getRoutingListLabel(this.getSelectedRoutinglist());
		if (!toolTipText.isEmpty()){
			Tooltip.install(this.routingListComboField, new Tooltip(toolTipText));
		}
		else
		{
			Tooltip.uninstall(this.routingListComboField, new Tooltip(toolTipText));
		}
		// The emptiness and null checks guard the equalsIgnoreCase call. This handler also fires
		// while the combo is being cleared and refilled.
		if(!this.routingListComboField.getItems().isEmpty()&&routingListComboField.getSelectionModel().getSelectedItem()!=null && (routingListComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase("None"))
		{
			if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
				setDTLExclusiveComboToNotApplicable();
			}
			else{
				// On non-photonic planes the checkbox is both unticked and disabled, so
				// getGroupSNCData sends route exclusive "NO" for a "None" route.
				this.exclusiveCheckBoxField.setDisable(true);
				this.exclusiveCheckBoxField.setSelected(false);
			}
		}
		else
		{
			if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
				// The exclusive options depend on the name of the selected DTL set and on the auto
				// cross-connect checkbox, so they are rebuilt instead of just enabled.
				setDTLExclusiveValues(getSelectedRoutinglist());
			}
			this.exclusiveCheckBoxField.setDisable(false);
		}
		// Every change of routing list can change whether OK and Apply are allowed.
		handleOkApplyButtonState();
	}

	public ComboBox<String> getExclusiveCombo(){
		return this.addDTLExclusiveComboField;
	}

	/**
	 * Picks the option set for the exclusive combo from the upper-cased prefix of the selected DTL
	 * set name. A "NONE" prefix gives the not-applicable options. A "DTL" prefix gives the SNCGP
	 * options when auto cross-connect is ticked, and the DTLSET options with "Preferred" selected
	 * when it is not. A null name, or any other prefix, only enables the combo and keeps its
	 * items.
	 */
	private void setDTLExclusiveValues(Object selectedDTLSet) {
		// The combo is enabled before the prefix is checked, so it ends up enabled even when
		// neither prefix matches.
		getExclusiveCombo().setDisable(false);
		if(selectedDTLSet!=null && (selectedDTLSet.toString().toUpperCase()).startsWith("NONE")) {
			this.setDTLExclusiveComboToNotApplicable();
		}
		else if (selectedDTLSet!=null && (selectedDTLSet.toString().toUpperCase()).startsWith("DTL")) {
			if (sncgAutoCrossConnectCheckBoxField.isSelected()) {
				this.setDTLExclusiveComboForSNCGP();
			}
			else {
				this.setDTLExclusiveComboForSNCG();
			}
		}
	}

	/**
	 * Shows the label of the selected NV routing list as a tooltip, then re-evaluates OK and
	 * Apply.
	 */
	@FXML
	void nvRoutingListChangeAction(ActionEvent event) {
		String nvToolTipText = this.groupSNCController.getNVRoutingListLabel(this.getSelectedNVRoutinglist());
		if (!nvToolTipText.isEmpty()){
			Tooltip.install(this.addNvRoutingListComboField, new Tooltip(nvToolTipText));
		}else
		{
			Tooltip.uninstall(this.addNvRoutingListComboField, new Tooltip(nvToolTipText));
		}

		handleOkApplyButtonState();
	}

	/**
	 * The order matters. Line type and peer are reset first, mesh handling then hides or shows ARD
	 * according to the new auto cross-connect state, and only after that is the routing combo
	 * adjusted, where "None" is removed or restored.
	 */
	@FXML
	void  sncgpAutoCrossConnectSelectionAction(ActionEvent event) {
		//Enable or disable line type and peer SNCG based on autoCrossConnectCheckBox
		sncgpCheckBoxHandling();
		//Update ARD, mesh restoration mode, reversion and permanent SNCG controls
		meshRestorableCheckBoxHandling();
		//Update routing list and route exclusive options
		this.populateRouteInfoDtlSetCombo();
	}

	/**
	 * Runs when the non-revertive radio button is chosen; it disables and empties the
	 * time-to-revert field.
	 */
	@FXML
	void  noneReversionRadioButtonSelectAction(ActionEvent event) {
		noneReversionRadioButtonHandling();
	}

	/**
	 * Runs when the revertive radio button is chosen; it enables the time-to-revert field and puts
	 * the default value 300 in it.
	 */
	@FXML
	void  revertiveReversionRadioButtonSelectAction(ActionEvent event) {
		revertiveReversionRadioButtonHandling();
	}

	/**
	 * permCheckBoxHandling already calls the mesh handling. The second call applies it once more
	 * after the permanent checkbox itself has settled.
	 */
	@FXML
	void  permSNCGCheckBoxSelectAction(ActionEvent event) {
		//Update reversion and mesh restorable controls for the permanent SNCG selection
		permCheckBoxHandling();
		//Update ARD, mesh restoration mode, reversion and permanent SNCG controls
		meshRestorableCheckBoxHandling();
	}

	/**
	 * Keeps ARD, the mesh restoration mode, the reversion choice and the permanent SNCG checkbox
	 * consistent with the mesh restorable tick.
	 */
	@FXML
	void  meshRestorableSelectionAction(ActionEvent event) {
		//Update ARD, mesh restoration mode, reversion and permanent SNCG controls
		meshRestorableCheckBoxHandling();
	}

	/**
	 * Moving rows clears the selection in both tables, so both button states are recomputed after
	 * the move.
	 */
	@FXML
	void  addSNCButoonAction(ActionEvent event) {
		addSNCToIncludeTable();
		addAvailableSNCTableChangeListener();
		addIncludedSNCTableChangeListener();
	}

	/**
	 * Same as adding, in reverse. After the move the selections are different, so both buttons are
	 * re-evaluated.
	 */
	@FXML
	void  removeSNCButtonAction(ActionEvent event) {
		removeSNCFromIncludeTable();
		addIncludedSNCTableChangeListener();
		addAvailableSNCTableChangeListener();
	}

	/**
	 * The flag must be set before addGroupSNCOperation, because the confirmation callback reads it
	 * later.
	 */
	@FXML
	void  okButtonAction(ActionEvent event) {
		flagPeerSNC=true;
		addGroupSNCOperation();
	}

	/**
	 * Nothing is sent; the dialog is just disposed.
	 */
	@FXML
	void  cancelButtonAction(ActionEvent event) {
		disconnect();
	}

	/**
	 * Apply sends the same request as OK but leaves the dialog open for another entry.
	 */
	@FXML
	void  applyButtonAction(ActionEvent event) {
		flagPeerSNC=false;
		addGroupSNCOperation();
	}

	@FXML
	void  helpButtonAction(ActionEvent event) {
		// Opens the help page registered under this key, with the dialog as the owner window.
		HelpSystem.showHelpFor("sm.6500.r11.6.groupsncadddialog.window", getjDialog());
	}

	/**
	 * Keeps the frequency pair valid. A lower frequency is forced if none is selected, the upper
	 * list is rebuilt to start just above it, and the highest upper value is taken when nothing is
	 * selected there.
	 */
	@FXML
	void lowerFreqComboAction(ActionEvent event) {
		if( null== minFreqComboField.getSelectionModel().getSelectedItem()){
			minFreqComboField.getSelectionModel().selectFirst();
		}
		// setUpperFreqCombo reads the selected lower frequency, so the lower selection must
		// already exist.
		setUpperFreqCombo();
		if( null== maxFreqComboField.getSelectionModel().getSelectedItem()){
			maxFreqComboField.getSelectionModel().selectLast();
		}

	}
	public ComboBox<String> getIDCombo(){
		return this.idComboField;
	}
	public TextField getMaxAdminWeightField(){
		return maxAdminWeightField;
	}

	/**
	 * Does nothing itself. The FXML fields stay unusable for this class until initialize runs.
	 */
	public GroupSNCAddDialogControl() throws IOException {
	}

	@Override
	protected ResourceBundle getResources() {
		// Returns null, so no resource bundle is supplied through this hook.
		return null;
	}

	@Override
	protected URL getViewURL() {
		// Returns null if the FXML file is not found at FXML_RESOURCE_PATH.
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	@Override
	public void disconnect() {
		// Used by Cancel. The add paths call dispose directly.
		dispose();	
	}

	/**
	 * Must be called once, after the FXML fields are injected. The controller is stored first
	 * because both the listener and initView use it. The listener is attached before initView, so
	 * the first remote node selected in initView already fires it, which loads the routing lists
	 * and the available SNCs for that node.
	 */
	public void initialize(GroupSNCTabViewControl groupSNCtabViewControl, GroupSNCController groupSNCController){
		this.groupSNCController = groupSNCController;
		this.groupSNCtabViewControl = groupSNCtabViewControl;
		this.addremoteNodeComboChangeListener();
		initView();
	}

	/**
	 * Replaces the exclusive combo items with a copy of the not-applicable option array and
	 * selects the first item. An empty array leaves the combo empty with nothing selected.
	 */
	private void setDTLExclusiveComboToNotApplicable()
	{
		ObservableList<String> list = FXCollections.observableArrayList();
		for(int i=0; i < SNCConstants.DTLExclusiveOptions.getOptionsForNone().length; i++){
			list.add(SNCConstants.DTLExclusiveOptions.getOptionsForNone()[i]);
		}
		addDTLExclusiveComboField.setItems(list);
		if(list.size() > 0){
			addDTLExclusiveComboField.getSelectionModel().selectFirst();
		}
	}

	/**
	 * Same as the not-applicable variant, but loads the SNCGP options and selects the first one.
	 */
	private void setDTLExclusiveComboForSNCGP()
	{
		ObservableList<String> list = FXCollections.observableArrayList();
		for(int i=0; i < SNCConstants.DTLExclusiveOptions.getOptionsForSNCP().length; i++){
			list.add(SNCConstants.DTLExclusiveOptions.getOptionsForSNCP()[i]);
		}
		addDTLExclusiveComboField.setItems(list);
		if(list.size() > 0){
			addDTLExclusiveComboField.getSelectionModel().selectFirst();
		}
	}
	/**
	 * Loads the DTLSET exclusive options.
	 */
	private void setDTLExclusiveComboForSNCG()
	{
		ObservableList<String> list = FXCollections.observableArrayList();
		for(int i=0; i < SNCConstants.DTLExclusiveOptions.getOptionsForDTLSET().length; i++){
			list.add(SNCConstants.DTLExclusiveOptions.getOptionsForDTLSET()[i]);
		}
		addDTLExclusiveComboField.setItems(list);
		if(list.size() > 0){
			// "Preferred" is selected by value, so it only takes effect as intended while the
			// DTLSET option array contains that exact string.
			addDTLExclusiveComboField.getSelectionModel().select("Preferred");
		}
	}

	/**
	 * Builds the starting state of the dialog. The order matters: the remote node must be selected
	 * before the routing lists and available SNCs are loaded for it, and the routing combo must
	 * hold a selection before the "None" check further down.
	 */
	private void initView(){

		// labelTextField is created in code, so it is placed into the grid here.
		gridPaneContainer.add(this.labelTextField, 1, 2);
		// If reading the index list throws, the exception is printed and the ID combo stays empty.
		// In that case the SNCG AID will end with "null".
		try {
			idComboField.setItems(groupSNCController.getGroupSNCTabViewControl().getgroupSNCTabView().getGroupSNCIndexList());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Lets the controller act on this dialog before the fields below are filled.
		groupSNCController.updateGroupSNCAddDialogView(this);
		// The shelf field shows the selected shelf number after conversion by
		// checkAndGetBayShelfID. getGroupSNCData later turns this text back into a logical shelf
		// ID.
		shelfTextField.setText(((Viking)groupSNCController.getProduct()).checkAndGetBayShelfID(String.valueOf(groupSNCController.getSelectedShelf().getShelfNumber())));

		// Setting the items does not select anything, so the listener does not fire here.
		termNodeComboField.setItems(groupSNCController.getOSRPRemoteNodes());
		// Photonic planes pick exclusivity from a combo. Other planes use a checkbox, hide the
		// combo and collapse grid rows 7, 13 and 14 to zero height. These row indexes follow the
		// FXML layout and must change with it.
		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){			
			this.exclusiveCheckBoxField.setVisible(false);
			this.addDTLExclusiveLabel.setVisible(true);
			this.addDTLExclusiveComboField.setVisible(true);
			this.setDTLExclusiveComboToNotApplicable();
		}
		else{
			this.addDTLExclusiveLabel.setVisible(false);
			this.addDTLExclusiveComboField.setVisible(false);
			this.addDTLExclusiveComboField.setEditable(false);
			this.addDTLExclusiveComboField.setDisable(true);
			this.gridPaneContainer.getRowConstraints().get(7).setMinHeight(0.0);
			this.gridPaneContainer.getRowConstraints().get(7).setMaxHeight(0.0);
			this.gridPaneContainer.getRowConstraints().get(7).setPrefHeight(0.0);
			this.gridPaneContainer.getRowConstraints().get(14).setMinHeight(0.0);
			this.gridPaneContainer.getRowConstraints().get(14).setMaxHeight(0.0);
			this.gridPaneContainer.getRowConstraints().get(14).setPrefHeight(0.0);
			this.gridPaneContainer.getRowConstraints().get(13).setMinHeight(0.0);
			this.gridPaneContainer.getRowConstraints().get(13).setMaxHeight(0.0);
			this.gridPaneContainer.getRowConstraints().get(13).setPrefHeight(0.0);
		}
		// Selecting the first node changes the combo value from null. That fires the listener from
		// addremoteNodeComboChangeListener, which loads routing lists, NV lists and available SNCs
		// and empties the included list.
		if(!termNodeComboField.getItems().isEmpty()){
			termNodeComboField.getSelectionModel().selectFirst();
			remoteNodeToolTip.setText(termNodeComboField.getSelectionModel().getSelectedItem());
			termNodeComboField.setTooltip(remoteNodeToolTip);
		}
		// Each dropdown cell shows the node name as both text and tooltip. The cell matching the
		// current selection also installs its tooltip on the combo itself.
		termNodeComboField.setCellFactory(new Callback<ListView<String>, ListCell<String>>() {
			@SuppressWarnings({ "rawtypes", "null", "unused" })
			public ListCell<String> call(ListView<String> list) {
				ListCell<String> shelfComboCell = new ListCell<String>() {
					@Override public void updateItem(String item,
							boolean empty) {
						// super.updateItem is called only for non-null items, so a cell whose item
						// becomes null keeps its previous text.
						if (item != null) {
							super.updateItem(item, empty);
							setText(item.toString());
							String toolTipText = item.toString();
							if (!toolTipText.isEmpty()){
								this.setTooltip(new Tooltip(toolTipText));
								if( termNodeComboField.getSelectionModel().getSelectedItem()!=null && (termNodeComboField.getSelectionModel().
										getSelectedItem()).equals(item))
								{
									Tooltip.install(termNodeComboField, new Tooltip(toolTipText));
								}
							}
						}
					}

				};
				return shelfComboCell;
			}
		});

		// Loads the routing lists for the selected node again, this time on the initView path.
		// setRoutingListValues always leaves some entry selected, so the "None" comparison below
		// has a non-null selection.
		this.setRoutingListValues(groupSNCController.getRoutingList(this.getSelectedRemoteNode()));	
		// Only photonic planes use the NV routing list, protection class, capacity change mode and
		// mesh restoration mode controls.
		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){			
			nvDTLToolTip.setText(groupSNCController.getNVRoutingListLabel(this.getSelectedNVRoutinglist()));   	    
			if (!nvDTLToolTip.getText().isEmpty()){
				addNvRoutingListComboField.setTooltip(nvDTLToolTip);
			}
			addNvRoutingListComboField.setCellFactory(new Callback<ListView<String>, ListCell<String>>() {
				@SuppressWarnings({ "rawtypes", "null", "unused" })
				public ListCell<String> call(ListView<String> list) {
					ListCell<String> shelfComboCell = new ListCell<String>() {
						@Override public void updateItem(String item,
								boolean empty) {
							if (item != null) {
								super.updateItem(item, empty);
								setText(item.toString());
								String toolTipText = groupSNCController.getNVRoutingListLabel(item);
								if (!toolTipText.isEmpty()){
									this.setTooltip(new Tooltip(toolTipText));
									if(addNvRoutingListComboField.getSelectionModel().getSelectedItem()!=null && (addNvRoutingListComboField.getSelectionModel().
											getSelectedItem()).equals(item))
									{
										Tooltip.install(addNvRoutingListComboField, new Tooltip(toolTipText));
									}
									// Adds the label in parentheses when one exists. For example,
									// item "DTLSET0-3" with label "east" is shown as "DTLSET0-3
									// (east)"; the selected value stays the bare item.
									setText(item.toString()+" ("+toolTipText+")");//need to translate
								}
							}
						}
					};
					return shelfComboCell;
				}
			});
			// This fills the NV list for the selected node with "None" selected first, then the
			// protection class and both mode combos.
			this.setNVRoutingListValues();
			this.setProtectionClassValues();
			this.setCCModeValues();
			this.setMRModeValues();
		}
		// On PROV planes setCCModeValues fills provCCModeComboField. setMRModeValues changes
		// nothing outside photonic planes.
		if (ControlPlaneType.PROV_S.equals(groupSNCController.getMainController().getCPType()) || ControlPlaneType.PROV_T.equals(groupSNCController.getMainController().getCPType())){
			this.setCCModeValues();
			this.setMRModeValues();
		}
		// Without a routing list, exclusivity cannot apply, so the checkbox is disabled when
		// "None" is selected.
		if((routingListComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase("None")){
			this.exclusiveCheckBoxField.setDisable(true);
		}
		else
		{
			this.exclusiveCheckBoxField.setDisable(false);
		}

		// The tooltip is attached only when the selected list has a label.
		tooltip.setText(groupSNCController.getRoutingListLabel(this.getSelectedRoutinglist()));   	    
		if (!tooltip.getText().isEmpty()){
			routingListComboField.setTooltip(tooltip);
		}
		// Same cell behaviour as the NV combo, using the routing list label in the tooltip and the
		// "item (label)" text.
		routingListComboField.setCellFactory(new Callback<ListView<String>, ListCell<String>>() {
			@SuppressWarnings({ "rawtypes", "null", "unused" })
			public ListCell<String> call(ListView<String> list) {
				ListCell<String> shelfComboCell = new ListCell<String>() {
					@Override public void updateItem(String item,
							boolean empty) {
						if (item != null) {
							super.updateItem(item, empty);
							setText(item.toString());
							String toolTipText = groupSNCController.getRoutingListLabel(item);
							if (!toolTipText.isEmpty()){
								this.setTooltip(new Tooltip(toolTipText));
								if( routingListComboField.getSelectionModel().getSelectedItem()!=null && (routingListComboField.getSelectionModel().
										getSelectedItem()).equals(item))
								{
									Tooltip.install(routingListComboField, new Tooltip(toolTipText));
								}
								setText(item.toString()+" ("+toolTipText+")");//need to translate
							}
						}
					}
				};
				return shelfComboCell;
			}
		});
		// If the controller's PST list is empty, selectFirst selects nothing and getGroupSNCData's
		// PST comparison has no value to read.
		pstComboField.setItems(groupSNCController.getPSTValues());
		pstComboField.getSelectionModel().selectFirst();
		// Limits the label to 64 characters through RestrictiveFxTextField.
		labelTextField.setMaxLength(64);

		// Typed characters outside 0 to 9 are consumed before the field sees them, so keyboard
		// entry gives digits only.
		this.maxAdminWeightField.addEventHandler(KeyEvent.KEY_TYPED, new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent keyEvent) {
				if(!"0123456789".contains(keyEvent.getCharacter())){
					keyEvent.consume();
				}
			}
		});
		// Formatting with Locale.ENGLISH keeps '.' as the decimal separator, which
		// Double.parseDouble in getGroupSNCData needs. For example, a default of 0.5 becomes
		// "0.500".
		minFreqDeadbandTextField.setText(String.format(Locale.ENGLISH, "%.3f", groupSNCController.getDefaultDeadBand()));
		maxFreqDeadbandTextField.setText(String.format(Locale.ENGLISH, "%.3f", groupSNCController.getDefaultDeadBand()));
		// Runs the same handlers the user would trigger, so the dependent controls start out
		// consistent with the checkbox defaults from the FXML.
		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){

			//Enable or disable line type and peer SNCG based on autoCrossConnectCheckBox
			sncgpCheckBoxHandling();
			//Update reversion and mesh restorable controls for the permanent SNCG selection
			permCheckBoxHandling();
			// Brings the time-to-revert field in line with whichever reversion radio button the
			// FXML selects.
			noneReversionRadioButtonHandling();
			// Runs last so that ARD visibility, mesh mode enablement and the permanent checkbox
			// follow the final mesh restorable state.
			meshRestorableCheckBoxHandling();
		}
		//Populate Available table
		groupSNCController.populateAvailableSNCTable(this.getSelectedRemoteNode());

		// Both tables are bound to the view model lists, so adding to or removing from those lists
		// updates the tables directly.
		availableSNCTable.setItems(getAvailableSNCTabView().getAvailableSNCTableData());
		includedSNCTable.setItems(getIncludedSNCTabView().getIncludedSNCTableData());
		this.addAvailableTableColumnDataSource();
		this.addIncludedTableColumnDataSource();
		// Single selection on the available table makes the first add include exactly one SNC.
		// That SNC fixes the band before any multi-select is allowed.
		getAvailableSNCTable().getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		getIncludedSNCTable().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		// These listeners keep Add and Remove enabled only while the matching table has a
		// selection.
		this.addAvailableSNCTableSelectionChangeListener();
		this.addIncludedSNCTableSelectionChangeListener();
		// Sets the initial Add and Remove state. At this point nothing is selected, so both start
		// disabled.
		this.addAvailableSNCTableChangeListener();
		this.addIncludedSNCTableChangeListener();

		/* hide options for non-photonic */
		if (ControlPlaneType.PROV_S.equals(groupSNCController.getMainController().getCPType())){
			// Only PROV_S hides the NV list, the SNCG type checkboxes, the connection parameter
			// pane and the mesh columns, and shrinks the dialog.
			hideAttributesForPROV(false);
		}
		// Hides the PROV restoration mode row on every plane except PROV_S and PROV_T.
		if (!ControlPlaneType.PROV_S.equals(groupSNCController.getMainController().getCPType()) && !ControlPlaneType.PROV_T.equals(groupSNCController.getMainController().getCPType())){
			hideRestorationModeAttributesForPhotonic(false);
		}
	}

	/**
	 * Resets the form for another entry and empties the included list. The routing lists and
	 * available SNCs are reloaded only through the remote node listener, which fires only if
	 * selecting the first node changes the value.
	 */
	public void repopulateAddDialog(){
		labelTextField.setText("");
		pstComboField.getSelectionModel().selectFirst();
		termNodeComboField.getSelectionModel().selectFirst();
		minFreqComboField.getSelectionModel().selectFirst();
		maxFreqComboField.getSelectionModel().selectLast();
		minFreqDeadbandTextField.setText(String.format(Locale.ENGLISH, "%.3f", groupSNCController.getDefaultDeadBand()));
		maxFreqDeadbandTextField.setText(String.format(Locale.ENGLISH, "%.3f", groupSNCController.getDefaultDeadBand()));
		// Clearing the included list leaves the available table as it is, including any band
		// filtering already applied to it.
		getIncludedSNCTabView().clean();
		this.addIncludedSNCTableChangeListener();
		this.addAvailableSNCTableChangeListener();
	}

	/**
	 * PropertyValueFactory reads the named bean properties of AvailableSNCTableRowEntry, so these
	 * strings must match its property names. The ID, LEP and RMTEP columns display AIDs through
	 * the bay-shelf cell factory.
	 */
	private void addAvailableTableColumnDataSource(){

		columnSNCID.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("sncId"));
		setCellFactory(columnSNCID);
		columnSNCLabel.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("label"));
		columnSNCPST.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("pst"));    	
		columnSNCLEP.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("lep"));
		setCellFactory(columnSNCLEP);
		columnSNCRMTEP.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("rmtep"));
		setCellFactory(columnSNCRMTEP);
		columnSNCCentralFrequency.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("frequency"));
		availableColumnCurrentFrequency.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("currentFrequency"));
		columnSNCMeshRestorable.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("meshRestorable"));
		// IDs sort with the LAG AID comparator instead of plain string order.
		columnSNCID.setComparator(ControlPlaneHelper.getLagAidComparator());
	}

	/**
	 * Mirrors the available table setup for the included table, using the same property names, AID
	 * cell factory and ID comparator.
	 */
	private void addIncludedTableColumnDataSource(){

		includedColumnSNCID.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("sncId"));
		setCellFactory(includedColumnSNCID);
		includedColumnSNCLabel.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("label"));
		includedColumnSNCLEP.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("lep"));
		setCellFactory(includedColumnSNCLEP);
		includedColumnSNCRMTEP.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("rmtep"));
		setCellFactory(includedColumnSNCRMTEP);
		includedColumnSNCPST.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("pst"));
		includedColumnCentralFrequency.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("frequency"));
		includedColumnCurrentFrequency.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("currentFrequency"));
		includedColumnMeshRestorable.setCellValueFactory(new PropertyValueFactory<AvailableSNCTableRowEntry,String>("meshRestorable"));
		includedColumnSNCID.setComparator(ControlPlaneHelper.getLagAidComparator());
	}

	/**
	 * Reacts to a change of remote node. The routing lists, NV lists and available SNCs all depend
	 * on the node, so they are reloaded. The included list is emptied, because its SNCs and band
	 * belong to the previous node.
	 */
	private void addremoteNodeComboChangeListener()	{

		termNodeComboField.valueProperty().addListener(
				(ChangeListener<? super String>) (observable, oldValue, newValue) -> 
				{
					// A null or empty node skips the reload, but the OK and Apply state below is
					// still re-evaluated.
					if(( newValue != null )&& (!newValue.isEmpty())){
						String toolTipText = newValue;
						if (!toolTipText.isEmpty()){
							Tooltip.install(termNodeComboField, new Tooltip(toolTipText));
						}
						else
						{
							Tooltip.uninstall(termNodeComboField, new Tooltip(toolTipText));
						}
						// Loading the routing lists first lets the tooltip below read the new
						// selection.
						this.setRoutingListValues(groupSNCController.getRoutingList(this.getSelectedRemoteNode()));
						this.setNVRoutingListValues();
						tooltip.setText(groupSNCController.getRoutingListLabel(this.getSelectedRoutinglist()));   	    
						if (!tooltip.getText().isEmpty()){
							routingListComboField.setTooltip(tooltip);
						}
						// The value from the listener is used directly, and it matches
						// getSelectedRemoteNode here.
						groupSNCController.populateAvailableSNCTable(newValue);
						this.addAvailableSNCTableChangeListener(); // to disable the 'add' SNC button when a remote node is selected
						// Emptying the included list drops the band restriction, so single
						// selection is restored on the next line.
						getIncludedSNCTabView().clean();
						availableSNCTable.getSelectionModel().setSelectionMode(SelectionMode.SINGLE); //Reset selection mode to single
					}
					this.handleOkApplyButtonState();
				});

	}

	/**
	 * Fires on every change to the available selection list and recomputes whether Add is enabled.
	 */
	private void addAvailableSNCTableSelectionChangeListener()	{
		getAvailableSNCTable().getSelectionModel().getSelectedItems().addListener(new ListChangeListener<AvailableSNCTableRowEntry>(){
			@Override
			public void onChanged(javafx.collections.ListChangeListener.Change<? extends AvailableSNCTableRowEntry> change) {
				GroupSNCAddDialogControl.this.addAvailableSNCTableChangeListener();
			}
		});

	}

	/**
	 * Fires on every change to the included selection list and recomputes whether Remove is
	 * enabled.
	 */
	private void addIncludedSNCTableSelectionChangeListener()	{
		getIncludedSNCTable().getSelectionModel().getSelectedItems().addListener(new ListChangeListener<AvailableSNCTableRowEntry>(){
			@Override
			public void onChanged(javafx.collections.ListChangeListener.Change<? extends AvailableSNCTableRowEntry> change) {
				GroupSNCAddDialogControl.this.addIncludedSNCTableChangeListener();
			}
		});

	}

	/**
	 * Despite its name, this attaches no listener. It enables Add when at least one available row
	 * is selected and disables it otherwise.
	 */
	private void addAvailableSNCTableChangeListener()	{
		if (getAvailableSNCTable().getSelectionModel().getSelectedItems().size() >= 1){
			addSNCBtn.setDisable(false);
		}else {
			addSNCBtn.setDisable(true);
		}							
	}

	/**
	 * Enables Remove when at least one included row is selected and disables it otherwise.
	 */
	private void addIncludedSNCTableChangeListener()	{

		if (getIncludedSNCTable().getSelectionModel().getSelectedItems().size() >= 1){
			removeSNCBtn.setDisable(false);
		}else {
			removeSNCBtn.setDisable(true);
		}

	}

	/**
	 * Precondition: the available table has a selection. Add is disabled otherwise, and get(0)
	 * would fail without one.
	 */
	private void addSNCToIncludeTable(){

		availableSNCTable.getSelectionModel().getSelectedIndices();
		ObservableList<AvailableSNCTableRowEntry> selectedItems = availableSNCTable.getSelectionModel().getSelectedItems();
		// Captured before the rows are moved, because removing them from the available list also
		// clears this live selection list.
		AvailableSNCTableRowEntry firstSelectedItem = selectedItems.get(0);
		// Adds before removing, while selectedItems still holds the rows to move.
		getIncludedSNCTabView().getIncludedSNCTableData().addAll(selectedItems);
		getAvailableSNCTabView().getAvailableSNCTableData().removeAll(selectedItems);
		// The included list is kept sorted by SNC AID, which is also the order getGroupSNCData
		// sends.
		getIncludedSNCTabView().getIncludedSNCTableData().sort(ControlPlaneHelper.getSNCAidComparator());
		handleOkApplyButtonState();

		/* When the first SNC is included, restrict the available SNCs, routing lists,
		 * NV routing lists and frequency range to the band of that SNC. */
		if(getIncludedSNCTabView().getIncludedSNCTableData().size()==1){

			// Example: including one SNC of band X removes every available SNC of another band. It
			// also keeps only routing and NV lists whose routes are in X, limits the frequencies
			// to X, and then allows multi-select for the rest.
			if(firstSelectedItem != null){
				//Fetch band of first selected SNC
				BandInfo includedSncBandInfo =  getBandInfo(firstSelectedItem);
				//1. Remove SNC's of other band from available list
				filterAvailableSNCAsPerBand(includedSncBandInfo);
				//2. Filter the routing list to allow only matching band DTL's
				updateRoutingListAsPerBand(includedSncBandInfo);
				//3. Filter the nv routing list to allow only matching band DTL's
				updateNVRoutingListAsPerBand(includedSncBandInfo);					
				//4. Set the frequency combo boxes to the band's frequency range
				updateFrequencyRangeAsPerBand(includedSncBandInfo);

				// Multi-select is safe from here on, because the available table now holds only
				// SNCs of the chosen band.
				availableSNCTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE); //After selecting First SNC, allow user to select the remaining SNC's					
			}
		}

	}

	/**
	 * Fills the max combo with the band's full frequency list and the min combo with the same list
	 * minus its last entry, so the lowest max is always selectable above any min. Example: band
	 * values [a, b, c] give max [a, b, c] with c selected and min [a, b] with a selected.
	 */
	private void updateFrequencyRangeAsPerBand(BandInfo requiredBandInfo) {
		ObservableList<String> freqList = null;
		// The controller is called twice so that the two combos get separate lists, and removing
		// the last entry from this one does not touch the max combo's list.
		freqList = this.groupSNCController.getFreqValuesAsPerBand(requiredBandInfo);
		this.maxFreqComboField.setItems(this.groupSNCController.getFreqValuesAsPerBand(requiredBandInfo));
		this.maxFreqComboField.getSelectionModel().selectLast();
		freqList.remove(freqList.size() -1);
		this.minFreqComboField.setItems(freqList);
		this.minFreqComboField.getSelectionModel().selectFirst();
	}

	/**
	 * Replaces the NV routing list choices with the lists whose routes are in the included SNC's
	 * band, keeping "None" first and the previous selection where still present.
	 */
	private void updateNVRoutingListAsPerBand(BandInfo includedSncBandInfo) {
		ObservableList<String> updatedNVRoutingList = getNVRoutingListAsPerBand(includedSncBandInfo);
		this.setNVRoutingListValues(updatedNVRoutingList);
	}

	/**
	 * Replaces the routing list choices with the DTL sets whose working route is in the given
	 * band. The earlier selection and the exclusivity state are kept where still possible.
	 */
	private void updateRoutingListAsPerBand(BandInfo includedSncBandInfo) {
		ObservableList<String> updatedRoutingList = getRoutingListAsPerBand(includedSncBandInfo);
		this.setRoutingListValues(updatedRoutingList);
	}

	/**
	 * Keeps an NV routing list only if its AID contains "DTLSET0", its destination matches the
	 * selected remote node ignoring case, and its first route is in the required band. Lists
	 * without routes are skipped. The accepted AIDs get the bay-shelf display form.
	 */
	private ObservableList<String> getNVRoutingListAsPerBand(BandInfo requiredBand) {
		ObservableList<String> nvRoutingListToAdd = FXCollections.observableArrayList();

		CPTypeInfo cpTypeInfo = null;
		if (null != groupSNCController.getApplication().getController().getCpTypeInfo()){
			cpTypeInfo = groupSNCController.getApplication().getController().getCpTypeInfo();
		}
		// cpTypeInfo may still be null here when the controller has none.
		List<NVListsData> allNVDTLSet= groupSNCController.getGroupSNCModel().populateNVRoutingLists(cpTypeInfo);
		RoutesModel routesModel = groupSNCController.getGroupSNCModel().getSNCModel().getRoutesModel();

		if ( (allNVDTLSet != null) && (!allNVDTLSet.isEmpty())){
			for(Iterator<NVListsData> listIter = allNVDTLSet.iterator(); listIter.hasNext();){
				NVListsData nvRoutingListsData = listIter.next();
				if (nvRoutingListsData.getAid().contains("DTLSET0") && nvRoutingListsData.getDestinationNode() != null && nvRoutingListsData.getDestinationNode().equalsIgnoreCase(this.getSelectedRemoteNode())){
					List<RoutesData> listRoutes = nvRoutingListsData.getRoutesData();

					/* all the routes should have same band, so taking band of first route of the list */				
					if(listRoutes.size() >0){
						// Only the first route is checked; the code relies on all routes in a list
						// sharing a band.
						BandInfo routeBandInfo = routesModel.getBandInfo(listRoutes.get(0)); // get BandInfo of the first element
						// BandInfo values are compared with ==, so getBandInfo must return the
						// same instance as the one used for the required band.
						if(routeBandInfo == requiredBand){
							nvRoutingListToAdd.add(((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(nvRoutingListsData.getAid()));
						}
					}
				}
			}
		}

		return nvRoutingListToAdd;
	}

	/**
	 * Keeps a DTL set only if its AID contains "DTLSET0", its destination matches the selected
	 * remote node ignoring case, and its working route is in the required band. A cascaded working
	 * route is judged by the first DTL it contains.
	 */
	private ObservableList<String> getRoutingListAsPerBand(BandInfo requiredBand) {
		ObservableList<String> routingListToAdd = FXCollections.observableArrayList();

		List<RoutingListsData> allDTLSet= groupSNCController.getGroupSNCModel().populateRoutingLists();
		RoutesModel routesModel = groupSNCController.getGroupSNCModel().getSNCModel().getRoutesModel();

		if ( (allDTLSet != null) && (!allDTLSet.isEmpty())){
			for(Iterator<RoutingListsData> listIter = allDTLSet.iterator(); listIter.hasNext();){
				RoutingListsData routingListsData = listIter.next();
				// The destination is checked for null before equalsIgnoreCase, so sets without a
				// destination are skipped.
				if ((routingListsData.getAid().contains("DTLSET0")) && (routingListsData.getDestinationNode() != null) && (routingListsData.getDestinationNode().equalsIgnoreCase(this.getSelectedRemoteNode()))){
					/* add only DTL sets whose working route is of the required band */

					//for a cascaded working route, use its first contained DTL
					String workingRouteAid = routingListsData.getWorkingRoute();
					RoutesData routesData = null;
					CascadedRoutesData cascData = null;
					// A cascaded working route has no band of its own, so its entry is looked up
					// among the set's cascaded routes.
					if (ControlPlaneHelper.isCascDTL(workingRouteAid)){
						List<CascadedRoutesData> listCascDTL = routingListsData.getCascRoutesData();
						for (Iterator<CascadedRoutesData> listCascIter = listCascDTL.iterator(); listCascIter.hasNext();){
							CascadedRoutesData tempCascData = listCascIter.next();
							// The loop does not stop at a match, so if several entries share the
							// AID, the last one is used.
							if (tempCascData.getAid().equals(workingRouteAid)){
								cascData = tempCascData;
							}
						}
						//get the first dtl mapped to cascDTL
						routesData = routesModel.getRoutesData(cascData.getContainedDTList().get(0));
					}
					else{//get the working dtl
						// A plain working route is looked up directly by its AID.
						routesData = routesModel.getRoutesData(workingRouteAid);
					}       		

					// The band found is compared by identity with the required band, as in the NV
					// list filter.
					BandInfo routeBandInfo = routesModel.getBandInfo(routesData);
					if(routeBandInfo == requiredBand){
						routingListToAdd.add(((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(routingListsData.getAid()));
					}
				}
			}
		}

		return routingListToAdd;
	}

	/**
	 * Removes from the available list every SNC whose band differs from the included SNC's band. A
	 * band of null counts as a value: SNCs with no band are removed when the included band is set,
	 * and they are the only ones kept when it is null.
	 */
	private void filterAvailableSNCAsPerBand(BandInfo includedSncBandInfo) {
		// The rows are collected first and removed after the loop, because removing them while
		// iterating the same observable list would throw ConcurrentModificationException.
		ObservableList<AvailableSNCTableRowEntry> sncListToRemove = FXCollections.observableArrayList();
		ObservableList<AvailableSNCTableRowEntry> availableSncList = this.getAvailableSNCTabView().getAvailableSNCTableData();
		for (AvailableSNCTableRowEntry availableSNC : availableSncList) {
			availableSNC.getLep();

			BandInfo availableSNCBandInfo = getBandInfo(availableSNC);

			if(availableSNCBandInfo != includedSncBandInfo)	{
				sncListToRemove.add(availableSNC);
			}			
		}
		if(! sncListToRemove.isEmpty()){
			this.getAvailableSNCTabView().getAvailableSNCTableData().removeAll(sncListToRemove);
		}
	}

	/* Band of the equipment at the SNC's local end point, or null if not found */
	private BandInfo getBandInfo(AvailableSNCTableRowEntry sncTableRowEntry) {

		// The band comes from the equipment behind the local end point, found through the SNC
		// model's equipment model. The equipment band type read from its configuration is
		// converted to its string form and looked up as a BandInfo. A null or empty LEP, or an LEP
		// with no equipment, gives null.
		String localEndPoint = sncTableRowEntry.getLep();
		BandInfo sncBandInfo = null;
		if(localEndPoint != null && !localEndPoint.isEmpty()){
			EquipmentModel equipmentModel = (EquipmentModel)groupSNCController.getGroupSNCModel().getSNCModel().getEquipmentModel();
			EquipmentI equipment = null;
			equipment = SNCHelper.getEquipmentForFacility(localEndPoint, equipmentModel);
			if (equipment!=null){
				sncBandInfo = BandInfo.getBandInfo(PhotonicsUtil.getEqptBandTypeFromConfiguration(equipment, (Viking)groupSNCController.getSession()).toString());		
			}
		}

		return sncBandInfo;
	}

	/**
	 * Moves the selected included rows back to the available table and keeps it sorted by AID.
	 * When the included list becomes empty, the band restriction is undone: the available SNCs,
	 * routing lists and NV lists are reloaded for the node and the frequency combos are emptied.
	 */
	private void removeSNCFromIncludeTable(){

		includedSNCTable.getSelectionModel().getSelectedIndices();

		ObservableList<AvailableSNCTableRowEntry> selectedItems = includedSNCTable.getSelectionModel().getSelectedItems();
		// The available rows are added first, while selectedItems still refers to the rows being
		// moved.
		getAvailableSNCTabView().getAvailableSNCTableData().addAll(selectedItems);
		getAvailableSNCTabView().getAvailableSNCTableData().sort(ControlPlaneHelper.getSNCAidComparator());
		getIncludedSNCTabView().getIncludedSNCTableData().removeAll(selectedItems);
		// Only the last removal resets the band. Removing some rows keeps the current band
		// filtering.
		if(getIncludedSNCTabView().getIncludedSNCTableData().isEmpty())
		{
			// The available table is rebuilt from the controller, so SNCs that the band filter
			// removed earlier come back.
			groupSNCController.populateAvailableSNCTable(this.getSelectedRemoteNode());
			// Back to single selection, so that the next first add again fixes a single band.
			availableSNCTable.getSelectionModel().setSelectionMode(SelectionMode.SINGLE); 
			this.setRoutingListValues(groupSNCController.getRoutingList(this.getSelectedRemoteNode()));
			this.setNVRoutingListValues();
			maxFreqComboField.getItems().clear();
			minFreqComboField.getItems().clear();
		}
		handleOkApplyButtonState();
	}



	/**
	 * Creates the view model on first use. Any code reading the available list should go through
	 * this getter.
	 */
	public AvailableSNCTableViewModel getAvailableSNCTabView() {
		if(availableSNCTabView==null) {
			availableSNCTabView = new AvailableSNCTableViewModel();
		}
		return availableSNCTabView;
	}

	/**
	 * Creates the included view model on first use, the same way.
	 */
	public IncludedSNCTableViewModel getIncludedSNCTabView() {
		if(includedSNCTabView==null) {
			includedSNCTabView = new IncludedSNCTableViewModel();
		}
		return includedSNCTabView;
	}

	/**
	 * Returns null while no remote node is selected. handleOkApplyButtonState treats that as not
	 * ready.
	 */
	public String getSelectedRemoteNode() {
		return termNodeComboField.getSelectionModel().getSelectedItem();
	}

	public String getSelectedRoutinglist() {
		return routingListComboField.getSelectionModel().getSelectedItem();
	}

	public String getSelectedNVRoutinglist() {
		return addNvRoutingListComboField.getSelectionModel().getSelectedItem();
	}	

	public TableView<AvailableSNCTableRowEntry> getAvailableSNCTable() {
		return availableSNCTable;
	}

	public TableView<AvailableSNCTableRowEntry> getIncludedSNCTable() {
		return includedSNCTable;
	}

	/**
	 * The list passed in becomes the combo's own item list. It is sorted in place and may get
	 * "None" inserted at index 0, so callers must not reuse it. With auto cross-connect ticked and
	 * at least one list, "None" is not offered and exclusivity is turned on. The previous
	 * selection, the checkbox state and the exclusive value are restored when still present.
	 */
	public void setRoutingListValues(ObservableList<String> routingLists) {
		// Saved before clearing, because refilling the combo resets its selection.
		String selectedItem = this.routingListComboField.getSelectionModel().getSelectedItem();		
		oldExclusiveValue = this.addDTLExclusiveComboField.getSelectionModel().getSelectedItem();
		boolean exclusiveCheckBoxPreviousSelectedState = exclusiveCheckBoxField.isSelected();
		boolean exclusiveCheckBoxPreviousDisableState = exclusiveCheckBoxField.isDisabled();
		// Empties the current item list, which is not the one passed in, before it is replaced.
		if(!this.routingListComboField.getItems().isEmpty()){
			this.routingListComboField.getItems().clear();
		}
		// Sorting uses AidComparator, so any "None" entry is added only after the sort and stays
		// at index 0.
		routingLists.sort(new AidComparator());
		// An empty list keeps the combo's current, now empty, item list instead of installing the
		// new one.
		if (routingLists.isEmpty()){
			this.routingListComboField.getItems().clear();
		} else {
			this.routingListComboField.setItems(routingLists);
		}
		// With auto cross-connect, a real route is selected and exclusivity defaults to on:
		// photonic planes load the SNCGP exclusive options and other planes tick the checkbox.
		if (sncgAutoCrossConnectCheckBoxField.isSelected() && routingLists.size() >0){
			this.routingListComboField.setDisable(false);
			this.routingListComboField.getSelectionModel().selectFirst();
			if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
				this.setDTLExclusiveComboForSNCGP();
			}
			else{
				this.exclusiveCheckBoxField.setDisable(false);
				this.exclusiveCheckBoxField.setSelected(true);	
			}
		} else {
			// Without auto cross-connect, or with no lists at all, "None" is inserted first and
			// selected. The combo therefore always ends with a selection.
			this.routingListComboField.getItems().add(0,"None");
			this.routingListComboField.getSelectionModel().selectFirst();
		}
		// Example: if "DTLSET0-2" was selected and is still offered, it is selected again and the
		// checkbox gets back its earlier ticked and disabled states.
		if(this.routingListComboField.getItems().contains(selectedItem))
		{
			this.routingListComboField.getSelectionModel().select(selectedItem);
			this.exclusiveCheckBoxField.setSelected(exclusiveCheckBoxPreviousSelectedState);
			this.exclusiveCheckBoxField.setDisable(exclusiveCheckBoxPreviousDisableState);
		}	

		// Restores the exclusive combo value saved at the top, if the current option set still
		// offers it.
		if (this.addDTLExclusiveComboField.getItems().contains(oldExclusiveValue)){
			this.addDTLExclusiveComboField.getSelectionModel().select(oldExclusiveValue);
		}
	}

	/**
	 * Like setRoutingListValues for NV lists, but "None" is always offered first and selected. The
	 * list passed in is sorted and gets "None" at index 0, and the previous selection is restored
	 * when present.
	 */
	public void setNVRoutingListValues(ObservableList<String> nvRoutingLists) {
		String selectedItem = this.addNvRoutingListComboField.getSelectionModel().getSelectedItem();
		if(!this.addNvRoutingListComboField.getItems().isEmpty()){
			this.addNvRoutingListComboField.getItems().clear();
		}
		// Sorts before "None" is inserted, so "None" stays at index 0.
		nvRoutingLists.sort(new AidComparator());
		this.addNvRoutingListComboField.setItems(nvRoutingLists);
		this.addNvRoutingListComboField.getItems().add(0,"None");
		this.addNvRoutingListComboField.getSelectionModel().selectFirst();
		// The previous value, which can be "None", replaces the default first entry only if it is
		// still offered.
		if(this.addNvRoutingListComboField.getItems().contains(selectedItem))
		{

			this.addNvRoutingListComboField.getSelectionModel().select(selectedItem);
		}
	}

	/**
	 * Reloads the NV lists for the selected remote node. Unlike the overload, it always ends with
	 * "None" selected and does not restore the earlier choice.
	 */
	public void setNVRoutingListValues(){
		// The controller's list is sorted and gets "None" inserted, so it becomes the combo's own
		// list.
		ObservableList<String> nvRoutingLists = groupSNCController.getNVRoutingList(getSelectedRemoteNode());
		if(!this.addNvRoutingListComboField.getItems().isEmpty()){
			this.addNvRoutingListComboField.getItems().clear();
		}
		nvRoutingLists.sort(new AidComparator());
		this.addNvRoutingListComboField.setItems(nvRoutingLists);
		this.addNvRoutingListComboField.getItems().add(0,"None");
		this.addNvRoutingListComboField.getSelectionModel().selectFirst();
	}


	/**
	 * Offers HIGH and then LOW with HIGH selected. getGroupSNCData maps HIGH to UNPROTECTED_HIGH
	 * and any other choice to UNPROTECTED_LOW.
	 */
	public void setProtectionClassValues() {
		ObservableList<String> protectionClassLists = FXCollections.observableArrayList();

		if(!this.addProtectionClassComboField.getItems().isEmpty()){
			this.addProtectionClassComboField.getItems().clear();
		}
		protectionClassLists.add(ProtectionType.HIGH.getValue());
		protectionClassLists.add(ProtectionType.LOW.getValue());
		this.addProtectionClassComboField.setItems(protectionClassLists);
		this.addProtectionClassComboField.getSelectionModel().selectFirst();
	}

	public void setCCModeValues() {
		// All values of restorationSpeedModes, each shown as a display string. getGroupSNCData
		// maps them back to keys.
		ObservableList<String> modeList = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());
		// Photonic planes use the capacity change mode combo, and every other plane uses the PROV
		// mode combo.
		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
			if(!this.addCapacityChangeModeComboField.getItems().isEmpty()){
				this.addCapacityChangeModeComboField.getItems().clear();
			}					
			this.addCapacityChangeModeComboField.setItems(modeList);
			this.addCapacityChangeModeComboField.getSelectionModel().selectFirst();
		}
		else{
			if(!this.provCCModeComboField.getItems().isEmpty()){
				this.provCCModeComboField.getItems().clear();
			}
			this.provCCModeComboField.setItems(modeList);
			this.provCCModeComboField.getSelectionModel().selectFirst();
		}
	}

	/**
	 * Only photonic planes have a mesh restoration mode, so on other planes this method does
	 * nothing.
	 */
	public void setMRModeValues() {
		ObservableList<String> modeList = FXCollections.observableArrayList(SNCConstants.restorationSpeedModes.values());
		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
			if(!this.addMeshRestorationModeComboField.getItems().isEmpty()){
				this.addMeshRestorationModeComboField.getItems().clear();
			}
			this.addMeshRestorationModeComboField.setItems(modeList);
			this.addMeshRestorationModeComboField.getSelectionModel().selectFirst();
		}
	}

	/**
	 * A null result from getGroupSNCData means a deadband value did not parse, and nothing is
	 * sent. If the peer SNCG is unknown, the user has to confirm before the add goes out. In both
	 * paths, OK then closes the dialog and Apply keeps it open.
	 */
	private void addGroupSNCOperation(){
		// Declared final so the confirmation callback can send this same object.
		final GroupSNC addedData = getGroupSNCData(); 
		if (addedData != null){
			// validatePeerSNC builds a second GroupSNC from the same fields. This is the only path
			// shown that calls it, and it runs only after a non-null build.
			if (!validatePeerSNC()){
				ControlPlaneHelper.showConfirmationDialog(new PerformOperationI() {

					@Override
					public void doConfirmOperation(PMFxAlertDialogs.Response response) {
						// Any answer other than YES drops the add and leaves the dialog open.
						if (response.equals(PMFxAlertDialogs.Response.YES)) {
							addGroupSNCCommand(addedData);
							if (flagPeerSNC) {
								dispose();
							}
						}						
					}
				}, "Warning", "Peer SNCG", "Peer SNCG: "+addedData.getSncgpPeer()+" does not exist. Do you want to continue?");
			}else {
				// A known, empty or unset peer needs no confirmation.
				addGroupSNCCommand(addedData);
				if (flagPeerSNC) {
					dispose();
				}
			}
		}		
	}

	/**
	 * Shows the in-progress status before the controller performs the add.
	 */
	public void addGroupSNCCommand(GroupSNC gSNC){
		Context.showStatus(groupSNCController.getApplication(), SubNetworkResourceAdapter.bundle.getStringSafely("Add_in_Progress"));
		groupSNCController.addGroupSNC(gSNC);
	}

	/**
	 * Reads every field into a new GroupSNC. The fields read depend on the control plane type, and
	 * on photonic planes also on the auto cross-connect, mesh restorable and reversion choices.
	 * Returns null only when a deadband text is not a number. The associated SNCs are the included
	 * rows in table order.
	 */
	private GroupSNC getGroupSNCData(){

		// Builds the AID from "SNCG0-", the logical shelf ID converted from the shelf field, and
		// the selected index. For example, logical shelf "1" and index "5" give "SNCG0-1-5".
		GroupSNC addedData = new GroupSNC("SNCG0-"+((Viking)groupSNCController.getProduct()).checkAndGetLogicalShelID(shelfTextField.getText())+"-"+this.idComboField.getSelectionModel().getSelectedItem());	
		addedData.setLabel(this.labelTextField.getText());
		// "OOS" is sent as "OOS-MA"; every other PST value is sent unchanged.
		if((this.pstComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase("OOS")){
			addedData.setPrimaryState("OOS-MA");
		}else{
			addedData.setPrimaryState(this.pstComboField.getSelectionModel().getSelectedItem());
		}
		addedData.setRmtNode(this.termNodeComboField.getSelectionModel().getSelectedItem());
		// "None" becomes "NONE-" plus the selected shelf number, for example "NONE-3" on shelf 3.
		// A real list is converted from its display form to the logical shelf AID.
		if((routingListComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase("None")){
			addedData.setRoute("NONE-"+groupSNCController.getSelectedShelf().getShelfNumber());
		}else{
			addedData.setRoute(((Viking)groupSNCController.getProduct()).checkAndGetAIDWithLogicalShelf(this.routingListComboField.getSelectionModel().getSelectedItem()).toString());
		}
		// On photonic planes, "Not Applicable" becomes "NO" and any other choice is mapped to its
		// TL1 form. Other planes send "YES" or "NO" from the checkbox.
		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){			
			String _exclusive = getExclusiveCombo().getSelectionModel().getSelectedItem().toString();
			if (_exclusive.equalsIgnoreCase("Not Applicable")){
				addedData.setRouteExclusive("NO");//set hardcoded to no  
			} 
			else {
				addedData.setRouteExclusive(SNCConstants.DTLExclusiveOptions.getTl1Options(getExclusiveCombo().getSelectionModel().getSelectedItem().toString()));
			}	
		}else{
			addedData.setRouteExclusive((exclusiveCheckBoxField.isSelected() == true)? "YES" : "NO");
		}
		// The frequency combos stay empty until an SNC is included, so the min and max are left
		// unset until then.
		if( null!= minFreqComboField.getSelectionModel().getSelectedItem()){
			addedData.setMinFreq(Double.parseDouble(minFreqComboField.getSelectionModel().getSelectedItem()));
		}
		if( null!= maxFreqComboField.getSelectionModel().getSelectedItem()){
			addedData.setMaxFreq(Double.parseDouble(maxFreqComboField.getSelectionModel().getSelectedItem()));
		}
		// Empty deadband fields leave the values unset. Text that does not parse reports a status
		// and returns null, which makes addGroupSNCOperation abort.
		try {
			if(!minFreqDeadbandTextField.getText().isEmpty()){
				addedData.setDbMinFreq(Double.parseDouble(minFreqDeadbandTextField.getText()));	
			}
			if(!maxFreqDeadbandTextField.getText().isEmpty()){
				addedData.setdBMaxFreq(Double.parseDouble(maxFreqDeadbandTextField.getText()));	
			}
		} catch (NumberFormatException e) {
			// This message is a literal string, not one looked up through the resource bundle.
			Context.showStatus(groupSNCController.getApplication(), "Invalid deadband value");
			return null;
		}
		// Only photonic planes send the NV list, SNCG type, reversion, protection class, modes,
		// back-off period, mesh restore and admin weight.
		if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
			// "None" is sent as "NONE-" plus the shelf number, the same way as the routing list.
			if((addNvRoutingListComboField.getSelectionModel().getSelectedItem()).equalsIgnoreCase("None")){
				addedData.setNvRoutingList("NONE-"+groupSNCController.getSelectedShelf().getShelfNumber());
			}else{
				addedData.setNvRoutingList(((Viking)groupSNCController.getProduct()).checkAndGetAIDWithLogicalShelf(this.addNvRoutingListComboField.getSelectionModel().getSelectedItem()).toString());
			}
			// A ticked permanent checkbox sends PERM; an unticked one sends DYNAMIC.
			addedData.setSncgType(this.permanentSncgCheckBoxField.isSelected() ? GroupSNCType.fromString("PERM") :GroupSNCType.fromString("DYNAMIC"));

			// The SNCGP fields are sent only with auto cross-connect, which is also the only case
			// where the line type and peer controls are enabled.
			if(this.sncgAutoCrossConnectCheckBoxField.isSelected()){
				// With neither line type radio button selected, no line type is sent.
				if(this.lineTypeWorkingRadioButton.isSelected())
					addedData.setSncgpLineType("WORKING");
				else if(this.lineTypeProtectionRadioButton.isSelected())
					addedData.setSncgpLineType("PROTECT");

				// The peer has its bay-shelf part removed by checkAndSupressBayShelfAID before it
				// is stored. validatePeerSNC compares this stored form with the model AIDs.
				if(!addPeerSncgTextField.getText().isEmpty()){
					addedData.setSncgpPeer(((Viking)groupSNCController.getProduct()).checkAndSupressBayShelfAID(addPeerSncgTextField.getText()));
				}
				// The local node is looked up twice, once for the null check and once for the
				// value.
				if(null !=  groupSNCController.getGroupSNCModel().getOSRPLocalNode(groupSNCController.getApplication().getController().getCpTypeInfo())){
					addedData.setSncgpOrigin(groupSNCController.getGroupSNCModel().getOSRPLocalNode(groupSNCController.getApplication().getController().getCpTypeInfo()));	//Get the local Node value
				}
				// ARD is sent only when mesh restorable is ticked and ARD is shown, which
				// meshRestorableCheckBoxHandling allows only with auto cross-connect.
				if(this.addMeshRestorableCheckBoxField.isSelected() && addArdCheckBoxField.isVisible())//set value for ARD only if visible
					addedData.setSncgARD(this.addArdCheckBoxField.isSelected() ? GroupSNCARD.fromString("ON") : GroupSNCARD.fromString("OFF"));

			}

			// Non-revertive sends SNC_NO_REVERT. Revertive sends SNC_DELAY and, when the field is
			// non-empty, the time to revert as typed.
			if (this.addReversionTypeNoneRadioButton.isSelected())
				addedData.setSncgReversion(GroupSNCReversion.fromString("SNC_NO_REVERT"));
			else if(this.addReversionTypeRevertiveRadioButton.isSelected()){
				addedData.setSncgReversion(GroupSNCReversion.fromString("SNC_DELAY"));
				if(!addTimeToRevertTextField.getText().isEmpty()){
					addedData.setSncgTimeToRevert(addTimeToRevertTextField.getText());
				}
			}
			// Throws if no protection class is selected, so setProtectionClassValues must have
			// run, which initView does on photonic planes.
			addedData.setPrtt(ProtectionType.fromString(this.addProtectionClassComboField
					.getSelectionModel().getSelectedItem().equalsIgnoreCase(ProtectionType.HIGH.getValue())?"UNPROTECTED_HIGH":"UNPROTECTED_LOW" ));  			
			// Both display strings are converted back to mode keys with
			// getRestorationSpeedModeKey.
			addedData.setCCmode(SNCConstants.getRestorationSpeedModeKey(addCapacityChangeModeComboField.getSelectionModel().getSelectedItem()));
			addedData.setMRCCmode(SNCConstants.getRestorationSpeedModeKey(addMeshRestorationModeComboField.getSelectionModel().getSelectedItem()));
			if(!addBackOffPeriodTextField.getText().isEmpty()){
				addedData.setSncgBackOffPeriod(addBackOffPeriodTextField.getText()); 
			} 
			// When the mesh restorable checkbox is disabled, as it is for a permanent SNCG, mesh
			// restore is left unset instead of sent as OFF.
			if(!this.addMeshRestorableCheckBoxField.isDisabled()){
				addedData.setMeshRestore(this.addMeshRestorableCheckBoxField.isSelected() ? "ON" : "OFF");	//default ON 
			}
			// The weight is sent as the typed digit string, without parsing.
			if(!getMaxAdminWeightField().getText().isEmpty()){
				addedData.setMaxAdminWeight(getMaxAdminWeightField().getText());
			}

		}else if(ControlPlaneType.PROV_S.equals(groupSNCController.getMainController().getCPType()) || ControlPlaneType.PROV_T.equals(groupSNCController.getMainController().getCPType())){
			// PROV planes send only the capacity change mode, from the PROV combo.
			addedData.setCCmode(SNCConstants.getRestorationSpeedModeKey(provCCModeComboField.getSelectionModel().getSelectedItem()));
		}

		// The included list has been sorted by AID on every add, so the AIDs are sent in that
		// order.
		List<AvailableSNCTableRowEntry> includedSNCs = getIncludedSNCTabView().getIncludedSNCTableData();
		List<String> includedSNCAIds = new ArrayList<String>();
		for (AvailableSNCTableRowEntry includedSNC : includedSNCs) {
			includedSNCAIds.add(includedSNC.getSncId());
		}
		addedData.setAssociatedSNCs(includedSNCAIds);

		return addedData;
	}

	/**
	 * OK and Apply are enabled only when both a remote node and a routing list, which may be
	 * "None", are selected and non-empty. Despite the flag's name, the table contents are not
	 * checked, so a group with no included SNCs can still be sent.
	 */
	private void handleOkApplyButtonState() {
		boolean availableSNCTableIsEmpty = false;
		if(null== getSelectedRemoteNode() || getSelectedRemoteNode().isEmpty()
				|| null== getSelectedRoutinglist() || getSelectedRoutinglist().isEmpty()){
			availableSNCTableIsEmpty = true;
		}

		if(availableSNCTableIsEmpty){
			this.okBtn.setDisable(true);
			this.applyBtn.setDisable(true);
		}else{

			this.okBtn.setDisable(false);
			this.applyBtn.setDisable(false);
		}

	}

	/**
	 * Removing the selected "None" clears the combo selection, so callers reselect after calling
	 * this.
	 */
	private void removeNoneFromDTLCombo(){
		if (this.routingListComboField.getItems().contains("None")) this.routingListComboField.getItems().remove("None");
	}
	/**
	 * Inserting at index 0 keeps "None" as the first choice, matching setRoutingListValues.
	 */
	private void addNoneToDTLCombo(){
		if (!this.routingListComboField.getItems().contains("None")) this.routingListComboField.getItems().add(0,"None");
	}

	/**
	 * Adjusts the routing combo after auto cross-connect is toggled. With auto cross-connect a
	 * real route is required, so "None" is removed and exclusivity turned on, or the combo is
	 * disabled if no real route exists. Without it, "None" returns and exclusivity is recomputed
	 * or turned off. Example: items [None, DTLSET0-1, DTLSET0-2] with "None" selected and auto
	 * ticked end as [DTLSET0-1, DTLSET0-2] with DTLSET0-1 selected.
	 */
	private void populateRouteInfoDtlSetCombo() {	
		// "None" is left out of the count, so only real routing lists are counted.
		int dtlListSize = this.routingListComboField.getItems().size();
		if (this.routingListComboField.getItems().contains("None")) dtlListSize--;
		if(this.sncgAutoCrossConnectCheckBoxField.isSelected()){
			// With no real list, "None" stays selected but the combo is disabled.
			if (0 == dtlListSize){
				this.routingListComboField.setDisable(true);
				if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
					setDTLExclusiveComboToNotApplicable();
				}	
				else{
					this.exclusiveCheckBoxField.setSelected(false);
				}
			}
			else {
				String optionSelected = this.routingListComboField.getSelectionModel().getSelectedItem();
				// When "None" was selected, removing it leaves nothing selected, so the first real
				// list is selected.
				if ("None".equalsIgnoreCase(optionSelected)){
					removeNoneFromDTLCombo();
					this.routingListComboField.getSelectionModel().selectFirst();
				}
				else
					removeNoneFromDTLCombo();
				// Photonic planes rebuild the exclusive options for the now selected DTL set.
				// Other planes enable and tick the checkbox.
				if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
					this.setDTLExclusiveValues(this.getSelectedRoutinglist());
				}
				else{
					this.exclusiveCheckBoxField.setDisable(false);
					this.exclusiveCheckBoxField.setSelected(true);
				}
			}
		}else{
			// Without auto cross-connect, "None" becomes valid again, and on non-photonic planes
			// exclusivity is unticked.
			addNoneToDTLCombo();
			this.routingListComboField.setDisable(false);
			if (ControlPlaneType.PHOTONIC.equals(groupSNCController.getMainController().getCPType())){
				this.setDTLExclusiveValues(this.getSelectedRoutinglist());
			}
			else{
				this.exclusiveCheckBoxField.setSelected(false);
			}
		}
	}

	/**
	 * Line type and peer SNCG are only meaningful with auto cross-connect, so they are enabled
	 * only when it is ticked. The peer text is cleared in both cases.
	 */
	private void sncgpCheckBoxHandling(){

		if(this.sncgAutoCrossConnectCheckBoxField.isSelected()){
			this.lineTypeWorkingRadioButton.setDisable(false);
			this.lineTypeProtectionRadioButton.setDisable(false);
			addPeerSncgTextField.setText("");
			addPeerSncgTextField.setDisable(false);
		}
		else{
			this.lineTypeWorkingRadioButton.setDisable(true);
			this.lineTypeProtectionRadioButton.setDisable(true);
			addPeerSncgTextField.setText("");
			addPeerSncgTextField.setDisable(true);
		}
	}

	/**
	 * Non-revertive disables and empties time to revert. Any other state enables it and puts in
	 * the default of 300.
	 */
	private void noneReversionRadioButtonHandling(){
		if(this.addReversionTypeNoneRadioButton.isSelected()){
			this.addTimeToRevertTextField.setDisable(true);
			this.addTimeToRevertTextField.setText("");
		}
		else{
			this.addTimeToRevertTextField.setDisable(false);
			this.addTimeToRevertTextField.setText("300");
		}
	}

	/**
	 * Does nothing unless revertive is selected, so callers can run it whatever the reversion
	 * state.
	 */
	private void revertiveReversionRadioButtonHandling() {

		if(this.addReversionTypeRevertiveRadioButton.isSelected()){
			this.addTimeToRevertTextField.setDisable(false);
			this.addTimeToRevertTextField.setText("300");
		}
	}
	/**
	 * Keeps permanent SNCG and mesh restoration mutually exclusive. A permanent SNCG forces
	 * non-revertive and unticks and disables mesh restorable. Unticking permanent re-enables both
	 * and ticks mesh restorable, and the mesh handling then disables the permanent checkbox until
	 * mesh restorable is unticked.
	 */
	private void permCheckBoxHandling() {
		if(this.permanentSncgCheckBoxField.isSelected()){
			this.addReversionTypeRevertiveRadioButton.setDisable(true);
			this.addReversionTypeNoneRadioButton.setSelected(true);
			noneReversionRadioButtonHandling();

			// Unticked mesh restorable makes the mesh handling re-enable the permanent checkbox,
			// so the user can still untick it.
			this.addMeshRestorableCheckBoxField.setDisable(true);
			this.addMeshRestorableCheckBoxField.setSelected(false);
			meshRestorableCheckBoxHandling();
		} else {
			this.addReversionTypeRevertiveRadioButton.setDisable(false);
			this.addMeshRestorableCheckBoxField.setDisable(false);
			// Ticking mesh restorable here makes the mesh handling disable the permanent checkbox
			// on the next line.
			this.addMeshRestorableCheckBoxField.setSelected(true);
			meshRestorableCheckBoxHandling();
		}
	}

	/**
	 * Applies the mesh restorable state to the dependent controls. When ticked, the mesh mode and
	 * revertive option are enabled, ARD is shown only with auto cross-connect, and permanent SNCG
	 * is locked. When unticked, the reversion is forced to non-revertive, ARD is hidden and
	 * cleared, the mesh mode is disabled and permanent SNCG is unlocked.
	 */
	private void meshRestorableCheckBoxHandling()
	{
		if(this.addMeshRestorableCheckBoxField.isSelected()){
			// ARD is hidden and cleared whenever auto cross-connect is off, so getGroupSNCData
			// never sends ARD without it.
			if(this.sncgAutoCrossConnectCheckBoxField.isSelected())//when mesh checkbox is enabled by default, make sure that this ARD checkbox is visible only when sncgp is enabled
				this.addArdCheckBoxField.setVisible(true); 
			else{
				this.addArdCheckBoxField.setVisible(false);
				this.addArdCheckBoxField.setSelected(false);
			}
			this.addMeshRestorationModeComboField.setDisable(false);
			this.addReversionTypeRevertiveRadioButton.setDisable(false);
			this.revertiveReversionRadioButtonHandling();
			// Mesh restoration and a permanent SNCG exclude each other, so the permanent checkbox
			// is locked while mesh restorable is ticked.
			this.permanentSncgCheckBoxField.setDisable(true);
		} else {
			// Without mesh restoration only non-revertive is allowed, so the revertive radio
			// button is disabled and the none option is selected.
			this.addReversionTypeRevertiveRadioButton.setDisable(true);
			this.addReversionTypeNoneRadioButton.setSelected(true);
			this.noneReversionRadioButtonHandling();
			this.addArdCheckBoxField.setVisible(false);
			this.addArdCheckBoxField.setSelected(false);
			this.addMeshRestorationModeComboField.setDisable(true);
			this.permanentSncgCheckBoxField.setDisable(false);
		}
	}

	/**
	 * Every control is set to the given visibility, but grid row 6 is always collapsed and the
	 * sizes are always fixed, whatever value is passed. The row index and pixel sizes match the
	 * FXML layout for the PROV form.
	 */
	public void hideAttributesForPROV(boolean isVisible){
		/*add dialog*/
		this.addNVRoutingListLabel.setVisible(isVisible);
		this.addNvRoutingListComboField.setVisible(isVisible);
		this.gridPaneContainer.getRowConstraints().get(6).setMinHeight(0.0);
		this.gridPaneContainer.getRowConstraints().get(6).setMaxHeight(0.0);
		this.gridPaneContainer.getRowConstraints().get(6).setPrefHeight(0.0);
		this.gridPaneContainer.setPrefSize(403.0, 330.0);
		this.permanentSncgCheckBoxField.setVisible(isVisible);
		this.sncgAutoCrossConnectCheckBoxField.setVisible(isVisible);
		this.addConnectionParamTitledPane.setVisible(isVisible);
		this.columnSNCMeshRestorable.setVisible(isVisible);
		this.includedColumnMeshRestorable.setVisible(isVisible);
		// Fixes the dialog height at 460 once the photonic-only rows are gone.
		this.mainAnchor.setMinHeight(460);
		this.mainAnchor.setMaxHeight(460);
	}

	/**
	 * Hides the PROV restoration mode label and combo and always collapses grid row 12, whatever
	 * value is passed.
	 */
	public void hideRestorationModeAttributesForPhotonic(boolean isVisible){
		//Restoration mode
		this.provCCModeLabel.setVisible(isVisible);
		this.provCCModeComboField.setVisible(isVisible);
		this.gridPaneContainer.getRowConstraints().get(12).setMinHeight(0.0);
		this.gridPaneContainer.getRowConstraints().get(12).setMaxHeight(0.0);
		this.gridPaneContainer.getRowConstraints().get(12).setPrefHeight(0.0);
	}

	/**
	 * Rebuilds the max frequency list from one step above the selected lower frequency up to the
	 * band's maximum, in steps of 6250 in the units of the digit strings. Example: "191.325000"
	 * becomes 191325000, so the list starts at 191331250, shown as "191.331250". The band comes
	 * from the first lower item, not from the selected one.
	 */
	private void setUpperFreqCombo(){
		if (!this.minFreqComboField.getItems().isEmpty())
		{
			// An empty min list leaves the max combo unchanged.
			String lowerFrequency = minFreqComboField.getItems().get(0);
			BandInfo bandInfo = BandInfo.getBandInfoForLowerFreq(lowerFrequency);
			// The dot is removed to get an integer. This only compares correctly when the band
			// maximum and the combo values have the same number of decimal digits.
			long upperBound =Long.parseLong(bandInfo.getMaxFreq().replace(".", ""));
			// Needs a selected lower frequency. lowerFreqComboAction selects one before calling
			// this.
			long lowerFreqSelected= Long.parseLong(minFreqComboField.getSelectionModel().getSelectedItem().replace(".", ""));
			// Starting one step above the lower frequency keeps every max value strictly greater
			// than the min.
			lowerFreqSelected += 6250;
			ObservableList<String> freqList = FXCollections.observableArrayList();
			for (long i = lowerFreqSelected; i <= upperBound; i= i +6250)
			{				
				String temp = String.valueOf(i);
				// Puts the dot back after the first three digits, which assumes three integer
				// digits as in the example above.
				temp = temp.substring(0,3)+"."+temp.substring(3,temp.length());
				freqList.add(temp);
			}

			// Replaces the max items. lowerFreqComboAction then selects the last one if nothing is
			// selected.
			maxFreqComboField.setItems(freqList);	
		}
	}

	/**
	 * Makes AID columns display each value in its bay-shelf form from checkAndAppendBayShelfID,
	 * while the cell value and sorting use the raw AID. A null or empty value shows no text.
	 */
	private void setCellFactory(TableColumn tableColumn){
		tableColumn.setCellFactory(new Callback<TableColumn<AvailableSNCTableRowEntry, String>, TableCell<AvailableSNCTableRowEntry,String>>() {
			@Override
			public TableCell<AvailableSNCTableRowEntry, String> call(TableColumn<AvailableSNCTableRowEntry, String> param) {
				TableCell<AvailableSNCTableRowEntry, String> cell = new TableCell<AvailableSNCTableRowEntry, String>() {
					@Override
					public void updateItem(String t, boolean empty) {
						// Called first so the cell's empty and item state is updated before the
						// text is set.
						super.updateItem(t, empty);
						if (t!=null && !t.isEmpty()){									
							setText(((Viking)groupSNCController.getProduct()).checkAndAppendBayShelfID(t));
						}
						else{
							setText(null);
						}
					}
				};	
				return cell;
			}
		});
	}
	/**
	 * Returns false only when a peer SNCG is set, is non-empty, is not the literal two-quote text,
	 * and matches no AID of the group SNCs in the model. The match is exact and case-sensitive.
	 * The peer is set only on photonic planes with auto cross-connect and a non-empty field, so in
	 * every other case this returns true.
	 */
	public boolean validatePeerSNC(){
		boolean retVal = true;
		/*Check for Peer SNCG*/
		GroupSNC addedData = getGroupSNCData();
		List<String> aid = new ArrayList<>();
		// Collects the AIDs of every group SNC the model currently holds.
		groupSNCController.getGroupSNCModel().getData().stream().forEach(i -> aid.add(i.getAid()));

		// The peer is checked for null first, because it stays unset unless the peer field had
		// text.
		if (null!=addedData.getSncgpPeer() && !aid.contains(addedData.getSncgpPeer()) && 
				!addedData.getSncgpPeer().isEmpty() && !addedData.getSncgpPeer().equalsIgnoreCase("\"\"") ){
			retVal = false;	
		}
		return retVal;		
	}
}
