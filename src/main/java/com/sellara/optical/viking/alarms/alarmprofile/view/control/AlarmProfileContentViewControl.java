/*
 * A JavaFX control behind the profile content tab: a multi-select table of alarm points with
 * status and SA/NSA severities, a text filter, a refresh button and an edit menu item. initialize
 * creates the view model, attaches the listeners, binds the columns and lists, and then registers
 * this control with the controller. A selection listener and a mouse-click filter both widen the
 * selection so that rows sharing an alarm point with a selected row, but having a different alarm
 * id, become selected too. The edit item is enabled only when a profile is selected, the shelf is
 * editable, security allows the operation, and the profile is not ALL ENABLED or ALL DISABLED.
 * disconnect releases the dialog, the model and the table.
 */
package com.sellara.optical.viking.alarms.alarmprofile.view.control;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmsProfileUtil;
import com.sellara.optical.viking.alarms.alarmprofile.controller.AlarmProfileFxController;
import com.sellara.optical.viking.alarms.alarmprofile.view.control.dialogs.EditAlarmPointDialogControl;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.ProfileContentTabViewModel;
import com.sellara.optical.viking.alarms.alarmprofile.view.model.ProfileContentTableRowEntry;
import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.view.control.common.PerformanceAbstractUIControl;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.FlowPane;

public class AlarmProfileContentViewControl extends PerformanceAbstractUIControl {

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/alarms/alarmprofile/view/fxml/AlarmProfileContentTabView.fxml";
	private AlarmProfileFxController controllerAlarmProfileFx;
	private ProfileContentTabViewModel modelAlarmProfileContentView;
	/**
	 * A new dialog control replaces this on each edit action. It is kept only so that disconnect
	 * can release it.
	 */
	private EditAlarmPointDialogControl controlEditAlarmPoint;
	/**
	 * The main view control; the edit-item rules read the currently selected profile from it.
	 */
	private AlarmProfileMainViewControl controlAlarmProfileTab;
	
	@FXML
	private TableColumn<?, ?> columnPeriod;
	@FXML
	private FlowPane flowPaneTableFilter;
	@FXML
	private TableColumn<ProfileContentTableRowEntry, String> columnAlarmPoint;
	@FXML
	private AnchorPane anchorPaneProfileContentTitledPaned;
	@FXML
	private TableColumn<ProfileContentTableRowEntry, String> columnStatus;
	@FXML
	private TableColumn<ProfileContentTableRowEntry, String> columnSaSeverity;
	@FXML
	private TableColumn<ProfileContentTableRowEntry, String> columnNsaSeverity;
	@FXML
	private Label labelTableFilterStatus, labelLastRefreshTime;
	@FXML
	private AnchorPane anchorPaneProfilesContentTabView;
	@FXML
	private Button buttonRefresh;
	@FXML
	private TextField textFieldTableFilter;
	@FXML
	private FlowPane flowPaneRefreshButton;
	@FXML
	private TextField textFieldRefreshTime;
	@FXML
	private TableView<ProfileContentTableRowEntry> tableViewProfileContent;
	@FXML
	private MenuItem menuItemEditValue;

	/**
	 * Builds a fresh edit dialog tied to this control and the controller, and opens it over the
	 * controller's parent window with its own title and help id.
	 */
	@FXML
	void menuItemEditValueAction(ActionEvent event) throws IOException {
		controlEditAlarmPoint = new EditAlarmPointDialogControl();
		controlEditAlarmPoint.initialize(this,controllerAlarmProfileFx);
		controlEditAlarmPoint.launchPMDialog(
				"Edit Alarm Point",
				"sm.ome.r1210.editalarmpoint.dialog",
				500,
				410, controllerAlarmProfileFx.getParentWindow());

	}

	/**
	 * initViewModel must run first, because initView binds the refresh button, the table items and
	 * the refresh-time field to the model it creates. The control registers itself with the
	 * controller only after it is fully wired.
	 */
	public void initialize(AlarmProfileMainViewControl controlAlarmActiveProfilesTab, final AlarmProfileFxController controllerAlarmProfileFx) {
		this.controllerAlarmProfileFx = controllerAlarmProfileFx;
		this.controlAlarmProfileTab = controlAlarmActiveProfilesTab;
		initViewModel();
		addListeners();
		initView();
		controllerAlarmProfileFx.setContentControl(this);
	}

	private void addListeners() {
		addProfileContentTableChangeListener();
		
	}

	private void addProfileContentTableChangeListener() {
		
		
        // Selecting a row also selects every other row with the same alarm point and a different
        // alarm id. Example: with rows A/1, A/2 and B/3, selecting A/1 selects A/2 as well. That
        // selection fires this listener again for A/2, finds A/1 already selected, and stops, so
        // the isSelected check prevents endless reselection.
        getTableViewProfileContent().getSelectionModel().selectedItemProperty().addListener(new ChangeListener<ProfileContentTableRowEntry>() {

            @Override
            public void changed(ObservableValue<? extends ProfileContentTableRowEntry> observable, ProfileContentTableRowEntry oldSelectedRow, ProfileContentTableRowEntry newSelectedRow) {

            	if(newSelectedRow != null){
	            	for(ProfileContentTableRowEntry rowData : modelAlarmProfileContentView.getProfileContentTableData()){
	            		if(newSelectedRow.getAlarmPoint().equals(rowData.getAlarmPoint())){
	            			if(!newSelectedRow.getAlmId().equals(rowData.getAlmId())){
	                    		
	                    		int index = tableViewProfileContent.getItems().indexOf(rowData);
	                    		if(!tableViewProfileContent.getSelectionModel().isSelected(index)){
	                    			tableViewProfileContent.getSelectionModel().select(index);
	                    		}
	                    	}
	            		}
	            	}
            	}
            	
            	// Without a selected profile, the edit item keeps its previous state.
            	if(controlAlarmProfileTab.getSelectedProfile()!= null){

    	            // When the shelf is not editable or security refuses the operation, the item
    	            // is disabled, and the return skips the profile-name check.
    	            if(!controllerAlarmProfileFx.isShelfEditable()|| !AlarmsProfileUtil.isAllowedOperation(controllerAlarmProfileFx.getSecurity())){
    	            	menuItemEditValue.setDisable(true);
    	            	return;
    	            } 	

            		// The two built-in profiles are matched case-insensitively and never allow
            		// editing.
            		if(controlAlarmProfileTab.getSelectedProfile().getProfileNameColumnValue().equalsIgnoreCase("ALL ENABLED") || controlAlarmProfileTab.getSelectedProfile().getProfileNameColumnValue().equalsIgnoreCase("ALL DISABLED")){
            			menuItemEditValue.setDisable(true);
            		}else{
            			menuItemEditValue.setDisable(false);
            		}

            	}

            }
        });
        
        // On a primary click, the same partner-row expansion is applied to the whole
        // multi-selection. For each non-negative selected index, it walks every selected row and
        // selects that row's partners.
        getTableViewProfileContent().getSelectionModel().getTableView().addEventFilter(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent event) {
            	if(event.getButton().equals(MouseButton.PRIMARY)){
            		// The indices are copied so that calling select below does not change the list
            		// being looped over.
            		List<Integer> selectedIndices = new ArrayList<> (tableViewProfileContent.getSelectionModel().getSelectedIndices());
            		
            		for(int i=0;i<selectedIndices.size();i++){
            			int index = selectedIndices.get(i);
                    	if(index >= 0){
                    		ObservableList<ProfileContentTableRowEntry> allSelectedPoints = tableViewProfileContent.getSelectionModel().getSelectedItems();
                    		
                    		if(allSelectedPoints == null){
                    			continue;
                    		}
                    		
                    		for(ProfileContentTableRowEntry selectedRow : allSelectedPoints){
	                    		if(selectedRow != null){
	                    			for(ProfileContentTableRowEntry rowData : modelAlarmProfileContentView.getProfileContentTableData()){
	                            		if(selectedRow.getAlarmPoint().equals(rowData.getAlarmPoint())){
	                            			if(!selectedRow.getAlmId().equals(rowData.getAlmId())){
	                                    		
	                                    		int j = tableViewProfileContent.getItems().indexOf(rowData);
	                                    		if(!tableViewProfileContent.getSelectionModel().isSelected(j)){
	                                    			tableViewProfileContent.getSelectionModel().select(j);
	                                    		}
	                                    	}
	                            		}
	                            	}
	                    		}
                    		}
                    	}	
            		}
            	}
            }
        });				
		
	}

	/**
	 * The edit item starts disabled until a selection enables it. The refresh button stays
	 * disabled while the content list is empty.
	 */
	private void initView() {
    	addDataSource();
    	menuItemEditValue.setDisable(true);

    	buttonRefresh.disableProperty().bind(Bindings.isEmpty(modelAlarmProfileContentView.getProfileContentTableData()));

	}

	/**
	 * Multiple selection is needed for the partner-row expansion and for
	 * getAllSelectedAlarmPoints.
	 */
	private void initViewModel() {
		modelAlarmProfileContentView = new ProfileContentTabViewModel();
		tableViewProfileContent.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);	
	}

    private void addDataSource() {
        addColumnDataSource();


        // The refresh-time text field and the model's refresh-time property update each other in
        // both directions.
        Bindings.bindBidirectional(textFieldRefreshTime.textProperty(), modelAlarmProfileContentView.getRefreshTime());
        
        tableViewProfileContent.setItems(modelAlarmProfileContentView.getProfileContentTableData());
        setTableViewFilter(textFieldTableFilter,labelTableFilterStatus);

    }
    
    public void setTableViewFilter(TextField filterTextField,Label filterStatus) {
    	FXSellaraUtil.setTableViewFilter(tableViewProfileContent, modelAlarmProfileContentView.getProfileContentTableData(), filterTextField, new Filter(this), filterStatus);
    }

    /**
     * A case-insensitive substring match over the visible columns only. A null or empty filter
     * accepts every row, and null cell values never match. Example: filter "ABL" becomes "abl",
     * which is found in status "Enabled", so the row is accepted while the status column is
     * visible. If that column is hidden and no other visible column matches, the row is rejected.
     */
    protected class Filter implements FXSellaraUtil.StringFilter<ProfileContentTableRowEntry> {
        protected AlarmProfileContentViewControl viewControl;

        public Filter(AlarmProfileContentViewControl viewControl) {
            this.viewControl = viewControl;
        }

        @Override
        public boolean accept(String filter, ProfileContentTableRowEntry data) {
            // The column fields read below belong to the enclosing control. viewControl is only
            // tested for null here.
            if(viewControl == null || filter == null ||filter.length() == 0) {
                return true;
            }

            String f = filter.toLowerCase();
            if(columnAlarmPoint.isVisible() && data.getAlarmPoint() != null && data.getAlarmPoint().toLowerCase().contains(f)) return true;
            if(columnStatus.isVisible() && data.getStatus() != null && data.getStatus().toLowerCase().contains(f)) return true;
            if(columnSaSeverity.isVisible() && data.getSaSeverity() != null && data.getSaSeverity().toLowerCase().contains(f)) return true;
            if(columnNsaSeverity.isVisible() && data.getNsaSeverity() != null && data.getNsaSeverity().toLowerCase().contains(f)) return true;
            return false;
        }
    }

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addColumnDataSource() {
		// PropertyValueFactory finds each property by name on the row entry, for example
		// alarmPointProperty or getAlarmPoint, so these strings must match the entry's members.
		columnAlarmPoint.setCellValueFactory(new PropertyValueFactory("alarmPoint"));
		columnStatus.setCellValueFactory(new PropertyValueFactory("status"));
		columnSaSeverity.setCellValueFactory(new PropertyValueFactory("saSeverity"));
		columnNsaSeverity.setCellValueFactory(new PropertyValueFactory("nsaSeverity"));

	}

	public Button getButtonRefresh() {
		return buttonRefresh;
	}

	@FXML
	void buttonRefreshAction(ActionEvent event) {
		
		// The controller is given this control so that it can fill in the retrieved content.
		controllerAlarmProfileFx.retrieveAlarmProfileContent(this);
	}

	public ProfileContentTabViewModel getModelAlarmProfileContentView() {
		return modelAlarmProfileContentView;
	}

	public TableView<ProfileContentTableRowEntry> getTableViewProfileContent() {
		return tableViewProfileContent;
	}

	public ProfileContentTableRowEntry getSelectedProfileContent() {

	     // Returns the single selected item, or null when nothing is selected.
	     return getTableViewProfileContent().getSelectionModel().getSelectedItem();
	}
	
	public ObservableList<ProfileContentTableRowEntry> getAllSelectedAlarmPoints() {
		// Returns the selection model's live list of all selected rows, including partner rows
		// added by the listeners.
		return getTableViewProfileContent().getSelectionModel().getSelectedItems();
	}

	public AlarmProfileContentViewControl() throws IOException {
		super();
	}
	
	public MenuItem getMenuItemEditValue() {
		return menuItemEditValue;
	}

	@Override
	protected ResourceBundle getResources() {
		return PerformanceUtil.bundle;
	}

	@Override
	protected URL getViewURL() {
		// The FXML is resolved relative to this class's classpath.
		return getClass().getResource(FXML_RESOURCE_PATH);
	}

	/**
	 * Every block is guarded by a null check and clears its reference, so a second call does
	 * nothing further. The table's items are cleared, and its context menu, row factory and
	 * selection model are detached, before the table reference is dropped.
	 */
	@Override
	public void disconnect() {
		if (controlEditAlarmPoint != null) {
			controlEditAlarmPoint.disconnect();
			controlEditAlarmPoint = null;
		}
		if(modelAlarmProfileContentView != null){
			modelAlarmProfileContentView.clean();
			modelAlarmProfileContentView = null;
		}
	    if(tableViewProfileContent!=null){
	    	tableViewProfileContent.getItems().clear();
	    	tableViewProfileContent.setContextMenu(null);
	    	tableViewProfileContent.setRowFactory(null);
	    	tableViewProfileContent.setSelectionModel(null);
	    	tableViewProfileContent=null;
	    }
	    controlAlarmProfileTab = null;
	    controllerAlarmProfileFx=null;
	}
}
