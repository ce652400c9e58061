/*
 * Controls a JavaFX sessions table hosted in a Swing JDialog. Callers set the connector and
 * dialog, then call initialize, which creates the row list, subscribes to the connector's sessions
 * map, hides the columns the timing group's profile does not use and binds each remaining column
 * to a SessionsViewInfo property. After that, every change of the sessions map reloads the rows
 * for the stored tmgtpAid through setDataSource. OK disposes the dialog and Help shows the help
 * for it.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.view.model.SessionsViewInfo;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.jalnovel.tnui.help.HelpSystem;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Controller for the retrieve sessions view.
 */
public class SessionsViewControl extends SyncUIControl {
    /** 
     * The Resource Path where the JavaFX view definition is stored.
     **/
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/ieee1588/view/definition/SessionsView.fxml";
    
    @FXML
    private Button okButton;

    @FXML
    private TableColumn<SessionsViewInfo, String> ipAddressColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmrSYNCColumn;

    @FXML
    private Button helpButton;
    
    @FXML
    private TableView<SessionsViewInfo> sessionsTableView;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmrDespColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> rgdAnnColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmrAnnColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> rgdDespColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> rgdSyncColumn;
    
    @FXML
    private TableColumn<SessionsViewInfo, String> srcPortNumColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmClockClassColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmPriority1Column;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmOffScaledLogVarColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmClockIdColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmStepsRemovedColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmClockAccuracyColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmPriority2Column;
    
    @FXML
    private TableColumn<SessionsViewInfo, String> srcClockIdColumn;

    /**
     * The four group columns get no cell value factory; only rdgGroupColumn and gmrGroupColumn are
     * referenced, to hide them under G8275_1.
     */
    @FXML
    private TableColumn<?, ?> rdgGroupColumn;

    @FXML
    private TableColumn<?, ?> gmrGroupColumn;

    @FXML
    private TableColumn<?, ?> srcGroupColumn;

    @FXML
    private TableColumn<?, ?> gmGroupColumn;

    /**
     * Must be set before initialize, which reads its sessions map and the timing mode of the
     * selected group.
     */
    private IEEEConnector connector;
    
    /**
     * Key passed to connector.getSessionsList whenever the sessions map changes; it is read at
     * change time, so it holds the value given to the latest initialize.
     */
    private String tmgtpAid;

    private String selectedTimingGroupAid;

    /**
     * Swing dialog hosting the view; set it before initialize so help ids attach to it, and before
     * OK is pressed.
     */
    private JDialog dialog;
    
    private ObservableList<SessionsViewInfo> sessionsInfoList;

    @FXML
    /**
     * Handle action related to pressing OK on the sessions view.
     * @param event Event on the control.
     */
    void handleOkButtonAction(ActionEvent event) {
        // FXML handlers run on the JavaFX application thread, while the JDialog is a Swing
        // component, so disposing is handed to the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.dispose();     
            }
        });    	
    }

    @FXML
    /**
     * Handle action related to pressing the Help button on the sessions view.
     * @param event Event on the control.
     */
    void handleHelpButtonAction(ActionEvent event) {
        // Load the help when requested.
    	HelpSystem.showHelpFor("sm.ome.r130.synchronization.ieee.retrieve.sessions.dialog", dialog);
    }
    
    /**
     * Default constructor that loads and sets up the FXML hierarchy from the 
     * resource
     */
    public SessionsViewControl() throws IOException {
    }
    
    /**
     * Obtain the resource bundle used to obtain localized strings.
     *
     * @return the Resource Bundle for the Control.
     */
    @Override
    protected ResourceBundle getResources() {
        return IEEEConstants.bundle;
    }

    @Override
    protected URL getViewURL() {
        // The leading slash resolves the path from the classpath root; Class.getResource returns
        // null when the file is absent.
        return getClass().getResource(FXML_RESOURCE_PATH);
    }
    
    private void initView() {

    	initProfileView();

    	// Each PropertyValueFactory looks up, by reflection, a method named after the string on
    	// SessionsViewInfo (for ipAddr, ipAddrProperty or else getIpAddr); a name with no match
    	// leaves that column's cells empty.
    	ipAddressColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("ipAddr"));
    	gmrAnnColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmrAnn"));
    	gmrDespColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmrDresp"));
    	gmrSYNCColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmrSync"));
    	rgdAnnColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("rdgAnn"));
    	rgdDespColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("rdgDresp"));
    	rgdSyncColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("rdgSync"));
    	gmClockIdColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmClockId"));
    	srcPortNumColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("srcPortNum"));
    	gmClockClassColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmClockClass"));
    	gmClockAccuracyColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmClockAccuracy"));
    	gmOffScaledLogVarColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmOffScaledLogVar"));
    	gmPriority1Column.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmPriority1"));
    	gmPriority2Column.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmPriority2"));
    	gmStepsRemovedColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmStepsRemoved"));
    	srcClockIdColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("srcClockId"));

    	// Binds the table to the list itself, so later setAll calls in setDataSource show without
    	// rebinding.
    	sessionsTableView.setItems(sessionsInfoList);
        		
    }
    
    private void initProfileView(){
    	// The profile must not be null, since a switch on a null String throws
    	// NullPointerException. Any profile other than the two cases leaves every column visible.
    	String profile = connector.getTimingMode(selectedTimingGroupAid).getProfile();

    	switch(profile){
    	// G8265_1 keeps the IP and gmr/rdg message columns and hides the grandmaster and source
    	// clock columns, leaving their group headers in place.
    	case "G8265_1":
        	gmClockIdColumn.setVisible(false);
        	srcPortNumColumn.setVisible(false);
        	gmClockClassColumn.setVisible(false);
        	gmClockAccuracyColumn.setVisible(false);
        	gmOffScaledLogVarColumn.setVisible(false);
        	gmPriority1Column.setVisible(false);
        	gmPriority2Column.setVisible(false);
        	gmStepsRemovedColumn.setVisible(false);
        	srcClockIdColumn.setVisible(false);
        	break;
    	// G8275_1 is the reverse: it hides the IP column and the gmr and rdg columns together with
    	// their two group headers.
    	case "G8275_1":
        	gmrGroupColumn.setVisible(false);
        	rdgGroupColumn.setVisible(false);
        	ipAddressColumn.setVisible(false);
        	gmrAnnColumn.setVisible(false);
        	gmrDespColumn.setVisible(false);
        	gmrSYNCColumn.setVisible(false);
        	rgdAnnColumn.setVisible(false);
        	rgdDespColumn.setVisible(false);
        	rgdSyncColumn.setVisible(false);
        	break;
        }
    	
    
    }
    
    public void setConnector(IEEEConnector connector) {
    	this.connector = connector;
    }
    
    public void setDialog(JDialog dialog){
    	this.dialog = dialog;
    }
    
    public void initialize(String tmgtpAid, String selectedTimingGroupAid){
    	// Order matters: the list must exist before the listener can call setDataSource and before
    	// initView hands it to the table, and the connector must already be set.
    	sessionsInfoList = FXCollections.observableArrayList();
        connector.getSessionsInfoMap().addListener(sessionsMapChangeListener);
    	
    	this.tmgtpAid = tmgtpAid;
    	this.selectedTimingGroupAid = selectedTimingGroupAid;

    	initView();

    	initializeHelp();

    }
    
    private void initializeHelp(){
        // Associate the help viewer with the UI component, using the help id prop.
        HelpSystem.setHelpIDForAll(dialog, "sm.ome.r130.synchronization.ieee.retrieve.sessions.dialog");
    }
    
    /**
     * Replaces the rows already shown with the entries of each delivery; null is ignored.
     */
    public void setDataSource(List<SessionsViewInfo> sessionsViewInfoList){
    	// A null list keeps the current rows; an empty list clears them.
    	if(sessionsViewInfoList != null){
    		sessionsInfoList.setAll(sessionsViewInfoList);

    	}
    }

	private MapChangeListener<String, List<SessionsViewInfo>> sessionsMapChangeListener = new MapChangeListener<String, List<SessionsViewInfo>>() {
		@Override
		public void onChanged(Change<? extends String, ? extends List<SessionsViewInfo>> change) {
			// The change's key and value are not used: any add, removal or replacement in the map
			// refetches the whole list for tmgtpAid, so an update under another key still reloads
			// this dialog's rows.
			SessionsViewControl.this.setDataSource(connector.getSessionsList(tmgtpAid));
		}
	};
	
}
