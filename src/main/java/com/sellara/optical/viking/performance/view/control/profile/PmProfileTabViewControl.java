package com.sellara.optical.viking.performance.view.control.profile;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.profile.PMProfileFxController;
import com.sellara.optical.viking.performance.view.control.PerformanceMainWindowControl;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;
import com.sellara.optical.viking.performance.view.control.common.SelectUserKeyComboBoxListener;
import com.sellara.optical.viking.performance.view.control.profile.dialogs.CopyProfileDialogControl;
import com.sellara.optical.viking.performance.view.model.profile.ActiveProfilesTableRowEntry;
import com.sellara.optical.viking.performance.view.model.profile.PmProfileTabViewModel;
import com.sellara.optical.viking.performance.view.model.profile.ProfilesTableRowEntry;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

/**
 * This is the core tab control class for PM profiles tab.
 * 
 *
 */
public class PmProfileTabViewControl extends PerformanceAbstractUIControl  {
	
	/**
	 * FXML resources path
	 */
	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/performance/view/fxml/profile/PmProfileTabView.fxml";


	/** control for copy profile dialog */
	private CopyProfileDialogControl controlCopyProfileDialog;

	/** control for profile content tab */
	private ProfileContentTabViewControl controlProfileContentTab;

	/** control for active profiles tab */
	private ActiveProfilesTabViewControl controlActiveProfilesTab;

	/** PM profile model view class */
	public PmProfileTabViewModel modelPmProfileTabView;

	/** class for handling all the controller related operations */
	private PMProfileFxController controllerPMProfileFx;
	
	/** PM main window control */
	private PerformanceMainWindowControl controlPerformanceMainWindow;

	/** flag to show if control is registered */
	private boolean isRegistered; 

	/** shelf passed from PM Summary contact facility. */
	private MemberShelf requestedShelf;

	/** type for passed from PM Summary contact facility */
	private String requestedType;

	/** shelf that was selected before the last shelf combo action */
	private MemberShelf lastSelectedShelf;

	/** custom resources */
	@FXML
	private ResourceBundle resources;

	/** FXML file location */
	@FXML
	private URL location;

	
	@FXML
	private VBox vBoxPmProfileTab;

	@FXML
	private AnchorPane anchorPaneInputsTitledPane;

	@FXML
	private AnchorPane anchorPanePmProfileSubTabs;

	@FXML
	private AnchorPane anchorPanePmProfileView;

	@FXML
	private AnchorPane anchorPaneProfilesTitledPane;

	@FXML
	private Button buttonCopyProfile;

	@FXML
	private Button buttonSetAsDefault;

	@FXML
	private MenuItem menuItemSetAsDefault;

	@FXML
	private TableColumn<ProfilesTableRowEntry, String> columnDefaultProfile;

	@FXML
	private TableColumn<ProfilesTableRowEntry, String> columnProfileName;

	@FXML
	private ComboBox<MemberShelf> comboShelf;

	@FXML
	private ComboBox<String> comboType;

	@FXML
	private Tab tabActiveProfiles;
	
	@FXML
	private TabPane tabPanePmProfileView;

	@FXML
	private Tab tabProfilesContent;

	@FXML
	private TableView<ProfilesTableRowEntry> tableViewProfiles;

	/**
	 * This method handles button copy profile action event.
	 * 
	 * @param event                   contains element that was interacted.
	 * 
	 */
	@FXML
	void buttonCopyProfileAction(ActionEvent event) throws IOException {

		// A new dialog control is built on each click; the previous one is replaced and only the
		// latest is disconnected in disconnect.
		controlCopyProfileDialog = new CopyProfileDialogControl();
		controlCopyProfileDialog.initialize(this, getControllerPMProfileFx());
		// The dialog is 400 by 210 and is owned by the controller's parent window.
		controlCopyProfileDialog.launchPMDialog(
				PerformanceUtil.getValueFromResource(
						"performance.pmprofile.dialog.copy.profile.title"),"sm.ome.r1.copyprofile.dialog",400,210,controllerPMProfileFx.getParentWindow());
		
	}

	/**
	 * This methods handles button set as default action event.
	 * 
	 * <p>
	 * It sets the selected profile as default.
	 * </p>
	 * 
	 * @param event                  contains element that was interacted.
	 * 
	 */
	@FXML
	void buttonSetAsDefaultAction(ActionEvent event) {

		// The controller reads the selected profile from this control to set it as default.
		controllerPMProfileFx.setPMDefaultProfile(this);

	}

	/**
	 * This method handle combo shelf action.
	 * 
	 * <p>
	 * It gets the selected shelf from combo shelf.
	 * It updates the type combo box values for the selected shelf,
	 * or reselects the type when the shelf did not change.
	 * It enables the copy profile button when the shelf is editable and the operation allowed.
	 * </p>
	 * 
	 * @param event
	 *            {@link ActionEvent}
	 */
	@FXML
	void comboShelfAction(ActionEvent event) {
		
		boolean diffShelfOnTypeSelected;
		MemberShelf newSelectedSelf;
		String selectedType;
		
		// The previous shelf is captured before the controller is updated, because the type
		// listener later compares it with the combo selection to decide whether profiles must be
		// retrieved again.
		lastSelectedShelf = controllerPMProfileFx.getSelectedShelf();
		
		newSelectedSelf = getSelectedShelfCombo();	
		
		if(newSelectedSelf != null)
		{			
			controllerPMProfileFx.setSelectedShelf(newSelectedSelf);
			
			// Shelves are compared by name rather than by object identity, so a reselection of the
			// same shelf by another instance counts as unchanged. This line expects the controller
			// to already hold a selected shelf from an earlier action.
			diffShelfOnTypeSelected = !newSelectedSelf.getName().equals(lastSelectedShelf.getName());
			
			if (diffShelfOnTypeSelected)
			{ 
				controllerPMProfileFx.updateTypeComboData(this);
			}
			else
			{
				// A type passed in through setSelectedContext wins over the controller's current
				// type; the type listener resets it to null once a type is applied, so it is used
				// only once.
				if(requestedType != null)
				{
					selectedType = requestedType;
				}
				else
				{
					selectedType =controllerPMProfileFx.getSelectedType();
				}
					
				// Selection is cleared first so that selecting the same type again still fires the
				// type selection listener; without this, an unchanged type would not refresh the
				// profile table.
				comboType.getSelectionModel().clearSelection();
				setSelectTypeCombo(selectedType);
			}
						
			// Copy profile needs both an editable shelf and an allowed operation for the current
			// security; in every other case it is disabled.
			if(controllerPMProfileFx.isShelfEditable()&&PerformanceUtil.isAllowedOperation(getControllerPMProfileFx().getSecurity())){
				
			    buttonCopyProfile.setDisable(false);
			}
			else
			{
				buttonCopyProfile.setDisable(true);
			}			
		}	
	}

	/**
	 * This method handles menu item set as default action event.
	 *   
	 * @param event
	 *            {@link ActionEvent}
	 */
	@FXML
	void menuItemSetAsDefaultAction(ActionEvent event) {

		controllerPMProfileFx.setPMDefaultProfile(this);
	}
	
	/**
	 * Method for combo type click action
	 * 
	 * @param event type of event.
	 * 
	 */
	@FXML
	void comboTypeAction(ActionEvent event) {

	}
	
	/**
	 * Closed tab event handler
	 * 
	 * @param event type of event.
	 * 
	 */
	@FXML
	void tabActiveProfilesOnClosedAction(Event event) {

	}
	
	/**
	 * Selection changed for active profile tab
	 * 
	 * @param event type of event.
	 * 
	 */
	@FXML
	void tabActiveProfilesOnSelectionChangedAction(Event event) {

	}
	
	/**
	 * Closed profile content tab event handler
	 * 
	 * @param event type of event.
	 * 
	 */
	@FXML
	void tabProfilesContentOnClosedAction(Event event) {

	}

	/**
	 * Selection changed for profile content tab event 
	 * 
	 * @param event type of event.
	 * 
	 */
	@FXML
	void tabProfilesContentOnSelectionChangedAction(Event event) {
		
		
	}

	/**
	 * This is the public constructor of class
	 * 
	 * @throws IOException throws exception if problem in loading
	 * 
	 */
	public PmProfileTabViewControl() throws IOException {

	}
	
	/**
	 * This method returns combo box for selecting shelf
	 * 
	 * @return comboShelf
	*/
	public ComboBox<MemberShelf> getComboShelf() {
	   
		return comboShelf;
	}

	/**
	 * This method sets background color for anchor panes
	 *
	 */
	private void setBackground()
	{
		XFXUtil.setSellaraBackground(anchorPanePmProfileView);
		XFXUtil.setSellaraBackground(vBoxPmProfileTab);
		XFXUtil.setSellaraBackground(anchorPanePmProfileSubTabs);
		XFXUtil.setSellaraBackground(anchorPaneInputsTitledPane);
		XFXUtil.setSellaraBackground(anchorPaneProfilesTitledPane);
 	}
	
	/**
	 * This method initializes FXML controller.
	 * 
	 * 
	 * @param controlPerformanceMainWindow perfomance main window control
	 * @param controllerPMProfileFx controller class for PM profile 
	 */
	public void initialize(PerformanceMainWindowControl controlPerformanceMainWindow, PMProfileFxController controllerPMProfileFx) {
		try {
			
			this.controllerPMProfileFx = controllerPMProfileFx;
			this.controlPerformanceMainWindow = controlPerformanceMainWindow;	
			
			// The view model is created before listeners and view setup, because setDataSource
			// binds combos and table to its lists.
			initViewModel();
			// Listeners are added before the tabs are created; they read controlActiveProfilesTab
			// and controlProfileContentTab only when fired, which is after initView.
			addListeners();

			// An IOException from loading a sub tab is logged and stops the rest of
			// initialization; the method itself does not throw.
			initView();
		} catch (IOException e) {
			Context.logError(e);
		}

	}
	
	/**
	 * This method initializes the view model.
	 * 
	 */
	private void initViewModel()
	{
		modelPmProfileTabView = new PmProfileTabViewModel();
	}

	/**
	 * This method initializes the FXML nodes.
	 * 
	 * 
	 * @throws IOException indicates the exception occurred during FMXML view control initialization.
	 */
	private void initView() throws IOException{

		// Both sub tab controls must exist before their listeners and event handlers are attached
		// in addActiveProfileTab.
		addProfilesContentTab();
		addActiveProfileTab();

		setDataSource();
		setToolTips();

		// Set as default starts disabled until a profile row is selected.
		menuItemSetAsDefault.setDisable(true);
		buttonSetAsDefault.setDisable(true);

	}

	/**
	 * This method adds listeners
	 *
	 */
	private void addListeners()
	{
		addSelectUserKeyListenerForCombos();
		addComboTypeChangeListener();
		addProfileTableChangeListener();
	}
	
	/**
	 * This method add user key listeners.
	 *
	 */
	private void addSelectUserKeyListenerForCombos()
	{
		// Only the type combo gets the key listener; the shelf combo keeps default key handling.
		TypeComboBoxKeyListener listenerForType = new TypeComboBoxKeyListener(comboType);
		comboType.setOnKeyPressed(listenerForType);
	}
	
	/**
	 * This method will add a selection listener to the active profile tab table
	 * <p>
	 * When the model selection changes, it will update the label with the number of selected items.
	 * </p>
	 */
	private void addControlActiveProfilesTabSelectionListener(){
		controlActiveProfilesTab
		.getTableViewActiveProfiles()
		.getSelectionModel().selectedItemProperty()
		.addListener((observable, oldValue, newValue) -> {
			// The counter is updated only while a row is selected; clearing the selection leaves
			// the last count shown.
			if (controlActiveProfilesTab.getTableViewActiveProfiles().getSelectionModel().getSelectedItem() != null) {
				// The label reads the number of selected indices, for example three selected rows
				// give "3 rows selected".
				controlActiveProfilesTab.getSelectedFacilitiesCount().setText(String.valueOf(controlActiveProfilesTab.getTableViewActiveProfiles().getSelectionModel().getSelectedIndices().size())+" rows selected");
			}
		});
	}
	
	/**
	 * This method will add a key event/mouse event to the active profile tab table
	 * <p>
	 * When the model selection changes, it will update the label with the number of selected items.
	 * </p>
	 */
	@SuppressWarnings("restriction")
	private void addControlActiveProfilesTabEventHandler() {
		// CONTROL_ANY matches Ctrl+A whether or not the control key is required as pressed or
		// released state, so select all also refreshes the count.
		KeyCombination keyComb = new KeyCodeCombination(KeyCode.A, KeyCombination.CONTROL_ANY);
		controlActiveProfilesTab
		.getTableViewActiveProfiles()
		.getSelectionModel()
		.getTableView()
		.setOnKeyReleased(new EventHandler<KeyEvent>() {
			public void handle(KeyEvent event) {
				if (keyComb.match(event)) {
					if (controlActiveProfilesTab.getTableViewActiveProfiles().getSelectionModel().getSelectedItem() != null) {
						controlActiveProfilesTab.getSelectedFacilitiesCount().setText(String.valueOf(controlActiveProfilesTab.getTableViewActiveProfiles().getSelectionModel().getSelectedIndices().size()) + " rows selected");
					}
				}
			}
		});
		controlActiveProfilesTab
		.getTableViewActiveProfiles()
		.getSelectionModel()
		.getTableView()
		.setOnMouseReleased(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				if (event.getEventType().equals(MouseEvent.MOUSE_PRESSED) || event.getEventType().equals(MouseEvent.MOUSE_RELEASED)) {
					if (controlActiveProfilesTab.getTableViewActiveProfiles().getSelectionModel().getSelectedItem() != null) {
						controlActiveProfilesTab.getSelectedFacilitiesCount().setText(String.valueOf(controlActiveProfilesTab.getTableViewActiveProfiles().getSelectionModel().getSelectedIndices().size()) + " rows selected");
					}
				}
			}
		});
	}
	
	/**
	 * This method adds listener to combo type.
	 *
	 */
	private void addComboTypeChangeListener()
	{
		comboType.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> arg0, String oldValue, String newValue) {
				String previousType;
				String shelfMode;
				
				if(getSelectedTypeCombo()!=null)
				{	
					// The selected rows counter is reset because the active profiles filter
					// changes below.
					controlActiveProfilesTab.getSelectedFacilitiesCount().setText("0 rows selected");
					previousType=controllerPMProfileFx.getSelectedType();
					// The controller stores the type in its translated form, so the comparison
					// below also translates the combo value before comparing.
					controllerPMProfileFx.setSelectedType(controllerPMProfileFx.getTranslatedFacilityTypeForTL1(getSelectedTypeCombo()));
					// The requested type is consumed here so later shelf reselections fall back to
					// the controller's type.
					requestedType=null;
					comboType.hide();
					
					// Profiles are retrieved again only when no type was set before, the shelf
					// changed, or the translated type differs. Otherwise only the active profile
					// filter below is refreshed, which keeps the profile table and content as they
					// are.
					if(previousType == null ||
							!lastSelectedShelf.equals(getSelectedShelfCombo()) ||
							!(previousType.equals(controllerPMProfileFx.getTranslatedFacilityTypeForTL1(getSelectedTypeCombo())))
							)
					{
						// A type label containing " / " shows both the SONET and SDH monitor type
						// columns, each with its own header; any other type shows exactly one
						// column, chosen from the shelf mode.
						if(getSelectedTypeCombo().contains(" / "))
						{
							controlProfileContentTab.getColumnMonitorTypeSDH().setVisible(true);
							controlProfileContentTab.getColumnMonitorTypeSonet().setVisible(true);
							controlProfileContentTab.getColumnMonitorTypeSonet().setText(PerformanceUtil.getValueFromResource("performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type.sonet"));
							controlProfileContentTab.getColumnMonitorTypeSDH().setText(PerformanceUtil.getValueFromResource("performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type.sdh"));

						}
						else
						{
							shelfMode = controllerPMProfileFx.getShelfMode();

							// Both "SDH" and "SDH-J" modes, compared without case, select the SDH
							// column; every other mode, including null, falls through to the SONET
							// column.
							if("SDH".equalsIgnoreCase(shelfMode) ||
									"SDH-J".equalsIgnoreCase(shelfMode))
							{
								controlProfileContentTab.getColumnMonitorTypeSDH().setVisible(true);
								controlProfileContentTab.getColumnMonitorTypeSonet().setVisible(false);
								controlProfileContentTab.getColumnMonitorTypeSDH().setText(PerformanceUtil.getValueFromResource("performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type"));
							}
							else
							{
								controlProfileContentTab.getColumnMonitorTypeSonet().setVisible(true);
								controlProfileContentTab.getColumnMonitorTypeSDH().setVisible(false);
								controlProfileContentTab.getColumnMonitorTypeSonet().setText(PerformanceUtil.getValueFromResource("performance.pmprofile.profile.content.tab.content.table.column.header.monitor.type"));

							}	
						}

						controllerPMProfileFx.retrievePMProfiles(PmProfileTabViewControl.this);

						// The set as default actions stay disabled until a profile row is
						// selected, because the retrieval replaces the table rows.
						menuItemSetAsDefault.setDisable(true);
						buttonSetAsDefault.setDisable(true);


						// Content from the previous profile is cleared so it is not shown beside a
						// profile list for another type.
						controlProfileContentTab.getModelProfileContentTabView().getProfileContentTableData().clear();

						controlProfileContentTab.setEditValueDisable(true);
					}

					controllerPMProfileFx.updateActiveProfileTabFilter(controlActiveProfilesTab);
				}
			}
		});
	}

		
	/**
	 * Add listener to profile table change.
	 *
	 */
	private void addProfileTableChangeListener()
	{

		getTableViewProfiles().getSelectionModel().selectedItemProperty().addListener(new ChangeListener<ProfilesTableRowEntry>() {
			public void changed(ObservableValue<? extends ProfilesTableRowEntry> arg0, ProfilesTableRowEntry oldSelectedRow, ProfilesTableRowEntry newSelectedRow) {
				
				// A cleared table selection leaves the buttons and content as they were.
				if(getSelectedProfile()!=null)
				{
					
				 // Set as default is enabled only when the shelf is editable, the user's security
				 // allows the operation, and the row is not already marked with the default
				 // profile text from the resource bundle.
				 if(controllerPMProfileFx.isShelfEditable()&&PerformanceUtil.isAllowedOperation(getControllerPMProfileFx().getSecurity())
						 &&!(getSelectedProfile().getDefaultProfileColumnValue().equalsIgnoreCase(PerformanceUtil.getValueFromResource("performance.pmprofile.profiles.table.column.default.profile.value")))){
					 
					    buttonSetAsDefault.setDisable(false);
					    menuItemSetAsDefault.setDisable(false);
					}
					else{
						buttonSetAsDefault.setDisable(true);
						menuItemSetAsDefault.setDisable(true);
					}
					
					// Content is fetched again unless the same profile is already selected in the
					// controller and its content table is non-empty; this avoids a repeated
					// retrieval when the same row is reselected.
					if(!( controllerPMProfileFx.getSelectedProfile()!=null && !controlProfileContentTab.getTableViewProfileContent().getItems().isEmpty()
							&& (getSelectedProfile().getProfileNameColumnValue().equals(controllerPMProfileFx.getSelectedProfile().getProfileName()))) ){
						controllerPMProfileFx.setSelectedProfile(getSelectedProfile().getProfileNameColumnValue());
						controllerPMProfileFx.retrievePMProfileContent(controlProfileContentTab);
					}

					
					// Editing stays disabled after every profile selection, whether or not content
					// was fetched again.
					controlProfileContentTab.setEditValueDisable(true);
				}
			}
		});	
	}
	
	
	/**
	 * This method sets all the screen data sources.
	 * 
	 * @throws IOException indicates exception while setting data source.
	 */
	private void setDataSource() throws IOException {
	
		setComboDataSource();
		addColumnDataSource();
		setCellFactoryShelfCombo();
		
		tableViewProfiles.setItems(modelPmProfileTabView.getProfilesTableList());
	}
	
	/**
	 * This method sets tool tips for controls.
	 * 
	 */
	private void setToolTips() {

		buttonSetAsDefault.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmprofile.tooltip.setasdefault.button")));
		buttonCopyProfile.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmprofile.tooltip.copy.profile.button")));
		comboType.setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmprofile.tooltip.type.combo.button")));
		
		setTooltipOnTableRow();

	}

	/**
	 * This method sets tool tips on table rows.
	 * 
	 */
	private void setTooltipOnTableRow()
	{

		// Set row factory
		tableViewProfiles.setRowFactory(new Callback<TableView<ProfilesTableRowEntry>, TableRow<ProfilesTableRowEntry>>() {
			public TableRow<ProfilesTableRowEntry> call(TableView<ProfilesTableRowEntry> tableView) {
				final TableRow<ProfilesTableRowEntry> row = new TableRow<ProfilesTableRowEntry>() {
					@Override
					public void updateItem(ProfilesTableRowEntry tableRow, boolean empty) {
						super.updateItem(tableRow, empty);

						// Rows with no item get no tooltip, so empty filler rows below the data
						// show nothing.
						if (tableRow == null) {
							// Reset tooltip
							setTooltip(null);
						} else
							setTooltip(new Tooltip(PerformanceUtil.getValueFromResource("performance.pmprofile.tooltip.profiles.table.row.click")));
					}
				};
				return row;
			}
		});
	}
	
	/***
	 * 
	 * Method invoked to set the {@link ListCell} factory for the shelf list cells.
	 * 
	 */
	private void setCellFactoryShelfCombo() {
		Callback<ListView<MemberShelf>, ListCell<MemberShelf>> factory = new Callback<ListView<MemberShelf>, ListCell<MemberShelf>>() {
			@Override
			public ListCell<MemberShelf> call(ListView<MemberShelf> list) {
				ListCell<MemberShelf> shelfComboCell = new ListCell<MemberShelf>() {
					@Override
					public void updateItem(MemberShelf item, boolean empty) {
						// Empty or null cells return before calling the superclass, so a reused
						// cell keeps its earlier text and tooltip.
						if (item != null) {
							super.updateItem(item, empty);
							setText(item.toString());
							String toolTipShelfComboCell =controllerPMProfileFx.getTooltipStringForShelf(item);
							setTooltip(new Tooltip(toolTipShelfComboCell));

							// The cell for the currently selected shelf also installs its tooltip
							// on the combo itself, so the closed combo shows the selected shelf's
							// tooltip.
							if((getSelectedShelfCombo()!=null)&&(getSelectedShelfCombo().equals(item)))
							{
								Tooltip.install(comboShelf,new Tooltip(toolTipShelfComboCell));
							}
						}
					}
				};
				return shelfComboCell;
			}
		};

		((ComboBox) comboShelf).setCellFactory(factory);
		((ComboBox) comboShelf).setButtonCell(factory.call(null));
	}
	
	/**
	 * This method sets data source to combo.
	 * 
	 */
	private void setComboDataSource()
	{
		comboShelf.setItems(modelPmProfileTabView.getShelves());
		comboType.setItems(modelPmProfileTabView.getTypes());
	}
	
	/**
	 * This method sets data source to column.
	 * 
	 */
	private void addColumnDataSource()
	{
		columnProfileName.setCellValueFactory(new PropertyValueFactory<ProfilesTableRowEntry, String>(
				"profileNameColumnValue"));
		columnDefaultProfile.setCellValueFactory(new PropertyValueFactory<ProfilesTableRowEntry, String>(
				"defaultProfileColumnValue"));
	}
	
	/**
	 * This method adds the profile content tab.
	 * 
	 * @throws IOException throws in case of error.
	 */
	private void addProfilesContentTab() throws IOException {
	    
		controlProfileContentTab = new ProfileContentTabViewControl();
		getControlProfileContentTab().initialize(this, getControllerPMProfileFx());
		getTabProfilesContent().setContent(getControlProfileContentTab());

	}
	
	/**
	 * This method adds the active profile tab.
	 * 
	 * @throws IOException throws in case of error.
	 */
	private void addActiveProfileTab() throws IOException {

		controlActiveProfilesTab = new ActiveProfilesTabViewControl();
		getControlActiveProfilesTab().initialize(this, getControllerPMProfileFx());
		getTabActiveProfiles().setContent(getControlActiveProfilesTab());
		addControlActiveProfilesTabSelectionListener();
		addControlActiveProfilesTabEventHandler();
	}
	
	public void controlRegistered() {
		
		// Nothing implemented to override the abstract super class.
	}

	/**
	 * @return the {@code true} if this panel has been been registered, else {@code false}
	 */
	public boolean isRegistered() {
		return isRegistered;
	}

	/**
	 * @param isRegistered the flag to indicate if this panel has been registered. 
	 */
	public void setRegistered(boolean isRegistered) {
		this.isRegistered = isRegistered;
	}
	
	/**
	 * This method sets the selection of the shelf combo.
	 * 
	 * @param shelf shelf to be selected in shelf combo
	 */
	public void setSelectShelfCombo(MemberShelf shelf) {
		// Selection is skipped when the combo has no item list.
		if (comboShelf.getItems() != null) {
			comboShelf.getSelectionModel().select(shelf);
			// Selecting programmatically may not raise the combo's action event on its own, so the
			// helper is called to run comboShelfAction.
			PerformanceUtil.invokeComboOnActionWorkaround(comboShelf); 
		}
	}
	

	/**
	 * This method sets passed contexts.
	 * 
	 * @param shelf requested shelf for the selection
	 * @param type requested type for the selection.
	 * 
	 */
	public void setSelectedContext(MemberShelf shelf, String type) {
		// Only stores the requested shelf and type; nothing is selected until the combo actions
		// run.
		requestedType = type;
	
		requestedShelf = shelf;
		
	}
	 
	/**
	 * This method sets the selection of the type combo.
	 * 
	 * @param type item to be selected on Combo Box
	 */
	public void setSelectTypeCombo(String type) {
		// A type not present in the current combo items is ignored, so neither selection nor
		// prompt text changes.
		if (comboType.getItems().contains(type)) {
			comboType.getSelectionModel().select(type);
			comboType.setPromptText(type);
		}
	}
	
	/**
	 * This method returns shelf property of selected item on Combo Box. 
	 * 
	 * @return selectedShelf
	 */
	public MemberShelf getSelectedShelfCombo() {
		return comboShelf.getSelectionModel().getSelectedItem();
	}
	
	/**
	 * This method returns type property of selected item on Combo Box.
	 * 
	 * @return selectedType
	 */
	public String getSelectedTypeCombo() {
		return comboType.getSelectionModel().getSelectedItem();
	}
	
	/**
	 * This method returns type property of selected Profile on Table View.
	 * 
	 * @return selectedProfile
	 */
	public ProfilesTableRowEntry getSelectedProfile() {
		return tableViewProfiles.getSelectionModel().getSelectedItem();
		 
	}
	
	/**
	 * This method returns active profile tab 
	 * @return tabActiveProfiles
	 */
	public Tab getTabActiveProfiles() {
		return tabActiveProfiles;
	}

	
	/**
	 * This method will get the profiles table.
	 * 
	 * @return TableView<ProfilesTableRowEntry>
	 */
	public TableView<ProfilesTableRowEntry> getTableViewProfiles() {
		return tableViewProfiles;
	}
	
	/**
	 * This method returns type combo box.
	 * 
	 * @return ComboBox<String>
	 */
	public ComboBox<String> getComboType() {
		return comboType;
	}
	
	/**
	 * This method returns requested type
	 * 
	 * @return requestedType.
	 */
	public String getRequestedType() {
		return requestedType;
	}
	
	/**
	 * This method returns requested shelf.
	 * 
	 * @return requestedShelf
	 */
	public MemberShelf getRequestedShelf() {
		return requestedShelf;
	}
	
	/**
	 * This method returns tab pane PM profile view
	 * 
	 * @return tabPanePmProfileView
	 */
	public TabPane getTabPanePmProfileView() {
		return tabPanePmProfileView;
	}

	/**
	 * This method returns profile content tab.
	 * 
	 * @return tabProfilesContent
	 */
	public Tab getTabProfilesContent() {
		return tabProfilesContent;
	}

	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	@Override
	protected URL getViewURL() {
		// The FXML path is resolved against this class, so the resource must be on the same class
		// path.
		return this.getClass().getResource(FXML_RESOURCE_PATH);
	}
	
	/**
	 * This method returns model class for PM profile
	 * 
	 * @return modelPmProfileTabView
	 */
	public PmProfileTabViewModel getModelPmProfileTabView() {
		return  modelPmProfileTabView;
	}	
	
	/**
	 * This method returns PM profile content tab control
	 * 
	 * @return controlProfileContentTab
	 */
	public ProfileContentTabViewControl getControlProfileContentTab()
	{
		return controlProfileContentTab;
	}
	
	/**
	 * This method returns active profile tab control
	 * 
	 * @return controlActiveProfilesTab
	 */
	public ActiveProfilesTabViewControl getControlActiveProfilesTab()
	{
		return controlActiveProfilesTab;
	}
	
	/**
	 * This method returns PM profile controller
	 * 
	 * @return controllerPMProfileFx
	 */
	public PMProfileFxController getControllerPMProfileFx()
	{
		return controllerPMProfileFx;
	}

	/**
	 * This method returns performance main window control
	 * 
	 * @return controlPerformanceMainWindow
	 */
	public PerformanceMainWindowControl getControlPerformanceMainWindow() {
	    
		return controlPerformanceMainWindow;
	}

	/**
	 * This method returns controlCopyProfileDialog
	 * 
	 * @return controlCopyProfileDialog
	 */
	public CopyProfileDialogControl getControlCopyProfileDialog() {
		return controlCopyProfileDialog;
	}

	@Override
	public void disconnect() {
		// Child controls are disconnected before their references are cleared, and each is checked
		// for null so disconnect can run even if initialization stopped early.
		if(controlCopyProfileDialog!=null)
		{
			controlCopyProfileDialog.disconnect();
			controlCopyProfileDialog=null;
		}
		
		if(controlActiveProfilesTab!=null)
		{
			controlActiveProfilesTab.disconnect();
			controlActiveProfilesTab=null;
		}
		
		if(controlProfileContentTab!=null)
		{
			controlProfileContentTab.disconnect();
			controlProfileContentTab = null;
		}
		
		controlPerformanceMainWindow = null;

		if (tableViewProfiles != null) {
			// The table is emptied and given a new empty list, then stripped of factories,
			// selection model and columns so it keeps no references to the model rows.
			tableViewProfiles.getItems().clear();
			tableViewProfiles.setItems(FXCollections.observableArrayList());
			tableViewProfiles.setContextMenu(null);
			tableViewProfiles.setRowFactory(null);
			tableViewProfiles.setSelectionModel(null);
			tableViewProfiles.getColumns().clear();
			tableViewProfiles = null;
		}
		
		
		// Removing the tabs drops the sub tab content nodes from the pane.
		tabPanePmProfileView.getTabs().clear();
		
		if(modelPmProfileTabView!=null)
		{
			// The model is cleaned after the table stops using its list.
			modelPmProfileTabView.clean();
			modelPmProfileTabView=null;
		}

		controllerPMProfileFx = null;
	}
	
	/**
	 * This class introduces Type key listener to pm type combo.
	 * 
	 *
	 */
	class TypeComboBoxKeyListener extends SelectUserKeyComboBoxListener {

		/**
		 * Creates the key listener for the given combo box.
		 * 
		 * @param comboBox combo box to listen on
		 */
		public TypeComboBoxKeyListener(ComboBox comboBox) {
			super(comboBox);
		}

		@SuppressWarnings("rawtypes") // NOSONAR
		@Override
		public void handle(KeyEvent event) {
			super.handle(event);
			
			// Consume events for up and down
			if (!controllerPMProfileFx.isTablePopulated() && ( event.getCode() == KeyCode.DOWN || event.getCode() == KeyCode.UP ))
			{
				event.consume();
			}
			
		}
	}
}
